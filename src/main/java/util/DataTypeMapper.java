/*
 * Turns a one-based type code into its zero-based slot, so code 5 gives slot 4.
 */
package util;

/** Type codes 1-8 (int, float, color, color drawable, string, boolean, dimension, reference) to value slots 0-7. */
public final class DataTypeMapper {
    public static int ordinal(int type) {
        return type - 1;
    }
}
