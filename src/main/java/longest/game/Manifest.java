/*
 * Holds one permission name string inside a nested permission class.
 */
package longest.game;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "longest.game.permission.C2D_MESSAGE";
    }
}
