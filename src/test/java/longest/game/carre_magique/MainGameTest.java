/*
 * Checks MainGame on its own, without Android: a new game is solved with the empty cell last, next
 * moves the empty cell one step or not at all at an edge, and shuffle keeps the tiles a
 * permutation.
 */
package longest.game.carre_magique;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

public class MainGameTest {
	private static final int X = Integer.MAX_VALUE;

	@Test
	public void newGameIsInOrderAndWon() {
		// Width comes first: 3 columns, 2 rows.
		MainGame game = new MainGame(3, 2);
		assertArrayEquals(new int[][] { { 1, 2, 3 }, { 4, 5, X } }, game.getBoard());
		assertEquals(1, game.get_i(game.getPos()));
		assertEquals(2, game.get_j(game.getPos()));
		assertTrue(game.isWon());
		// Rows print in brackets with the empty cell as XX, followed by isWon.
		assertEquals("[1  2  3  ]\n[4  5  XX  ]\ntrue  15", game.toString());
	}

	@Test
	public void nextMovesTheEmptyCellEachWayAndStopsAtEdges() {
		// At the bottom-right corner, moving the empty cell right or down changes nothing.
		MainGame game = new MainGame(3, 2).next(Direction.RIGHT).next(Direction.BOTTOM);
		assertArrayEquals(new int[][] { { 1, 2, 3 }, { 4, 5, X } }, game.getBoard());
		// The direction is the empty cell's: LEFT swaps it with the 5 on its left.
		game = game.next(Direction.LEFT);
		assertArrayEquals(new int[][] { { 1, 2, 3 }, { 4, X, 5 } }, game.getBoard());
		assertFalse(game.isWon());
		game = game.next(Direction.TOP);
		assertArrayEquals(new int[][] { { 1, X, 3 }, { 4, 2, 5 } }, game.getBoard());
		assertEquals(2, game.getPos());
		game = game.next(Direction.TOP).next(Direction.RIGHT);
		assertArrayEquals(new int[][] { { 1, 3, X }, { 4, 2, 5 } }, game.getBoard());
		game = game.next(Direction.BOTTOM);
		assertArrayEquals(new int[][] { { 1, 3, 5 }, { 4, 2, X } }, game.getBoard());
		assertEquals("[1  3  5  ]\n[4  2  XX  ]\nfalse  15", game.toString());
	}

	@Test
	public void shuffleKeepsEachTileOnce() {
		// After shuffle(256), the tiles must still be 1 to 15 once each plus one empty cell, and
		// the position must still point at that empty cell.
		MainGame game = new MainGame(4, 4).shuffle(256);
		int[] tiles = Arrays.stream(game.getBoard()).flatMapToInt(Arrays::stream).sorted().toArray();
		int[] expected = new int[16];
		Arrays.setAll(expected, k -> k < 15 ? k + 1 : X);
		assertArrayEquals(expected, tiles);
		assertEquals(X, game.getBoard()[game.get_i(game.getPos())][game.get_j(game.getPos())]);
	}
}
