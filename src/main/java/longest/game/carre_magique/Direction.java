package longest.game.carre_magique;

import java.util.Random;

/**
 * Les quatre sens de déplacement de la case vide.
 */
public enum Direction {
	LEFT, RIGHT, TOP, BOTTOM;

	private static final Random RANDOM = new Random();

	/**
	 * Un sens au hasard, pour mélanger la grille.
	 */
	public static Direction randomDir() {
		// Each of the four values is equally likely, from one shared generator.
		return values()[RANDOM.nextInt(values().length)];
	}
}
