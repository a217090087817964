package barcode;

import java.math.BigInteger;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * Encodes text, byte and numeric segments into codewords.
 */
public final class TextEncoder {
    public static final byte[] UPPER_CHARS = {48, 49, 50, 51, 52, 53, 54, 55, 56, 57, 38, 13, 9, 44, 58, 35, 45, 46, 36, 47, 43, 37, 42, 61, 94, 0, 32, 0, 0, 0};
    public static final byte[] LOWER_CHARS = {59, 60, 62, 64, 91, 92, 93, 95, 96, 126, 33, 13, 9, 44, 58, 10, 45, 46, 36, 47, 34, 124, 42, 40, 41, 63, 123, 125, 39, 0};
    public static final byte[] UPPER_INDEX = new byte[128];
    public static final byte[] LOWER_INDEX = new byte[128];
    public static final Charset LATIN1;

    static {
        Arrays.fill(UPPER_INDEX, (byte) -1);
        for (int i = 0; i < UPPER_CHARS.length; i++) {
            if (UPPER_CHARS[i] > 0) {
                UPPER_INDEX[(int) UPPER_CHARS[i]] = (byte) i;
            }
        }
        Arrays.fill(LOWER_INDEX, (byte) -1);
        for (int i = 0; i < LOWER_CHARS.length; i++) {
            if (LOWER_CHARS[i] > 0) {
                LOWER_INDEX[(int) LOWER_CHARS[i]] = (byte) i;
            }
        }
        LATIN1 = StandardCharsets.ISO_8859_1;
    }

    public static void encodeBytes(byte[] bytes, int count, int startMode, StringBuilder codewords) {
        /* initialize a byte mode latch */
        if (count == 1 && startMode == 0)
            codewords.append((char) 913);
        else if (count % 6 == 0)
            codewords.append((char) 924);
        else codewords.append((char) 901);
        /* index used to iterate through input byte array */
        int i = 0;

        /* if the input byte array holds at least 6 bytes */
        if (count >= 6) {
            /* codeword array used to temporarily hold 5 codewords forming a segment */
            char[] longArray = new char[5];
            /* iterating through the input byte array until there is less then 6 bytes remaining */
            for (; 0 + count - i >= 6; i += 6) {
                /* the 6 bytes of the segment are packed into one long */
                long segment = 0L;
                for (int j = 0; j < 6; j++) {
                    /* shifting the value to make room for the next byte */
                    segment <<= 8;
                    /* adds the byte as an unsigned value */
                    segment += (bytes[i + j] & 0xff);
                }
                /* split the segment into 5 base 900 digits, least significant first */
                for (int j = 0; j < 5; j++) {
                    /* this is a modulus operation which is equivalent to a segment mod 900 */
                    longArray[j] = (char) (segment % 900);

                    /* we are just dividing by 900 */
                    segment /= 900;
                }
                /* append the digits, most significant first */
                for (int j = 4; j >= 0; j--) {
                    codewords.append(longArray[j]);
                }
            }
        }
        /* the remaining bytes are appended one codeword each */
        for (; i < 0 + count; i++) {
            /* append the unsigned value */
            codewords.append((char) (bytes[i] & 0xFF));
        }
    }

    public static void encodeNumeric(int start, int count, String msg, StringBuilder builder) {
        /* the number of the current group */
        BigInteger value;
        BigInteger num900 = BigInteger.valueOf(900);
        BigInteger zero = BigInteger.valueOf(0);
        StringBuilder resultString;
        /* the digits are taken in groups of at most 44 */
        for (int j = 0; j < count; j += 44) {
            resultString = new StringBuilder((count / 3) + 1);
            /* the remaining digits should always be at maximum of 44 characters*/
            int groupSize = Math.min(44, count - j);
            /* prepend 1 in order to preserve leading zeros */
            String s = "1" + msg.substring(start + j, start + j + groupSize);
            /* read the group as one big number */
            value = new BigInteger(s);
            /* do while loop to iterate through the bigInt, by dividing by 900 in intervals */
            do {
                resultString.append((char) value.mod(num900).intValue());
                /* gets quotient */
                value = value.divide(num900);
                /* if the quotient is 0 that means there nothing left to divide by 900, so therefore we finished encoding the numeric string */
            } while (!value.equals(zero));
            /* append the condensed stringBuilder to our code array */
            for (int m = resultString.length() - 1; m >= 0; m--) {
                builder.append(resultString.charAt(m));
            }
        }
    }

    public static int encodeText(CharSequence msg, int start, int count, StringBuilder codewords, int mode) {
        /* token array used to keep track which tokens need to be appended to the codewords array */
        StringBuilder tokens = new StringBuilder(count);
        /* boolean controlling when to exit loop */
        boolean done = false;
        /* iterating through the input string */
        int i = 0;
        /* while done is false keep running */
        while (!done) {
            /* c = the ith character in message string */
            char c = msg.charAt(start + i);
            byte[] arrayLower = LOWER_INDEX;
            byte[] arrayUpper = UPPER_INDEX;

            /* a latch changes the mode and handles the same character again, a shift does not */
            switch (mode) {
                case 0:
                    /* if c is in upper alphabet */
                    if (isUpperOrSpace(c)) {
                        /* if c is space, append the index of space */
                        if (c == 32) tokens.append((char) 26);
                        else {
                            /* converting the letter into its index */
                            c -= 65;
                            tokens.append(c);
                        }
                        /* if c is in lower alphabet */
                    } else if (isLowerOrSpace(c)) {
                        /* latch to lower */
                        tokens.append((char) 27);
                        mode = 1;
                        continue;
                    } else if (arrayUpper[c] != -1) {
                        /* latch to mode 2 */
                        tokens.append((char) 28);
                        mode = 2;
                        continue;
                    } else {
                        /* shift for a single character */
                        tokens.append((char) 29);
                        tokens.append((char) arrayLower[c]);
                    }
                    break;


                case 1:
                    /* if c is in lower alphabet */
                    if (isLowerOrSpace(c)) {
                        /* if c is space, append the index of space */
                        if (c == 32) {
                            tokens.append((char) 26);
                        } else {
                            /* converting the letter into its index */
                            c -= 97;
                            tokens.append(c);
                        }
                        /* if c is in upper alphabet */
                    } else if (isUpperOrSpace(c)) {
                        /* shift for a single upper case letter */
                        tokens.append((char) 27);
                        c -= 65;
                        tokens.append(c);
                    } else if (arrayUpper[c] != -1) {
                        /* latch to mode 2 */
                        tokens.append((char) 28);
                        mode = 2;
                        continue;
                    } else {
                        /* shift for a single character */
                        tokens.append((char) 29);
                        tokens.append((char) arrayLower[c]);
                    }
                    break;


                case 2:
                    if (arrayUpper[c] != -1) {
                        tokens.append((char) arrayUpper[c]);
                    } else if (isUpperOrSpace(c)) {
                        /* latch to upper */
                        tokens.append((char) 28);
                        mode = 0;
                        continue;
                    } else if (isLowerOrSpace(c)) {
                        /* latch to lower */
                        tokens.append((char) 27);
                        mode = 1;
                        continue;
                    } else if (start + i + 1 < count && arrayLower[msg.charAt(start + i + 1)] != -1) {
                        /* the next character is in the same table too, so latch to mode 3 */
                        tokens.append((char) 25);
                        mode = 3;
                        continue;
                    } else {
                        /* shift for a single character */
                        tokens.append((char) 29);
                        tokens.append((char) arrayLower[c]);
                    }
                    break;


                default:
                    if (arrayLower[c] != -1) {
                        tokens.append((char) arrayLower[c]);
                    } else {
                        /* latch back to upper */
                        tokens.append((char) 29);
                        mode = 0;
                        continue;
                    }
                    break;

            }
            /* for some char c we increase i to get next char */
            i++;
            /* if i == message.length we have exited the loop */
            if (i >= count) {
                done = true;
            }
        }
        /* holds the first token of a pair */
        int high = 0;
        char codeword;
        /* get length and pass it to tkns to iterate through every value */
        int tokenSize = tokens.length();

        for (int t = 0; t < tokenSize; t++) {
            /* seperate token values into a MSB and LSB pair by multipling first value by 30 and summing with LSB */
            if (t % 2 != 0) {
                /* the pair value is the first token times 30 plus the second token */
                high = ((high) * 30) + tokens.charAt(t);

                codeword = (char) high;
                codewords.append(codeword);
            }
            /* we want to set the MSB value because did a mod 2 */
            else {
                /* when i is even, it is first */
                high = tokens.charAt(t);
                /* we want to hold this value until next codeword */
            }
        }

        /* we check for even or odd length */
        /* if it is odd */
        if (tokenSize % 2 != 0) {
            /* then we pair the last token value */
            codeword = (char) (high * 30 + 29);
            codewords.append(codeword);
        }
        return mode;
    }

    public static boolean isLowerOrSpace(char m) {
        return m == ' ' || (m >= 'a' && m <= 'z');
    }

    public static boolean isUpperOrSpace(char m) {
        return m == ' ' || (m >= 'A' && m <= 'Z');
    }
}
