// Stands in for Glide's Util hex table.
package util;

public class TextUtil {
    public static final char[] CHAR_TABLE = "0123456789abcdef".toCharArray();
}
