/*
 * Expands a compressed code of seven or eight characters into its long form. It keeps the first
 * character, moves the six middle digits around a run of zeros whose place is set by the sixth of
 * them, and copies an eighth character when one is present.
 */
package codes;

public final class CodeFormatter extends BarcodeReader {
    public static final int[][] tables;

    static {
        tables = new int[][] {
            {56, 52, 50, 49, 44, 38, 35, 42, 41, 37},
            {7, 11, 13, 14, 19, 25, 28, 21, 22, 26}
        };
    }

    // Expands the six compressed digits of a short code to the full form, depending on the last digit
    public static String formatCode(String str) {
        char[] digits = new char[6];
        // Copies characters 1 to 6 into digits, so str must hold at least seven characters or
        // getChars throws.
        str.getChars(1, 7, digits, 0);
        StringBuilder builder = new StringBuilder(12);
        builder.append(str.charAt(0));
        char last = digits[5];
        // Example: "01234531" gives digits 1,2,3,4,5,3 with last '3', so the result is "0", "123",
        // "00000", "45" and then the trailing "1", which is "012300000451".
        switch(last) {
            case '0':
            case '1':
            case '2':
                builder.append(digits, 0, 2);
                builder.append(last);
                builder.append("0000");
                builder.append(digits, 2, 3);
                break;
            case '3':
                builder.append(digits, 0, 3);
                builder.append("00000");
                builder.append(digits, 3, 2);
                break;
            case '4':
                builder.append(digits, 0, 4);
                builder.append("00000");
                builder.append(digits[4]);
                break;
            default:
                builder.append(digits, 0, 5);
                builder.append("0000");
                builder.append(last);
                break;
        }
        // Only the eighth character is carried over, and anything after it is dropped.
        if (str.length() >= 8) builder.append(str.charAt(7));
        return builder.toString();
    }
}
