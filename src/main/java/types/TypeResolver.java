/*
 * Shifts a one-based type code down by one, so type 3 becomes branch 2.
 */
package types;

public final class TypeResolver {
    /**
     * Maps a stored type 1..8 (int, float, color, color drawable, string, boolean, dimension,
     * reference) to the branch 0..7 that CustomAttribute.setValue switches on.
     */
    public static int ordinal(int type) {
        return type - 1;
    }
}
