/*
 * Appends two strings to a caller's builder, which stays modified. For example, "a" plus "b" and
 * ";" gives "ab;".
 */
package app.text;

public final class StringBuilders {
    // Appends value, then suffix, and returns the whole text.
    public static String appendWithSuffix(StringBuilder builder, String value, String suffix) {
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }
}
