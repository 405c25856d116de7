package blob.ac;

public final class StringCipher {
    /** Shifts letters by n around the alphabet and digits by n around 0-9 */
    public static String transform(String text, int n) {
        StringBuilder b = new StringBuilder(text.length());
        for (char c : text.toCharArray()) {
            if (c >= 'a' && c <= 'z') c = shift(c, 'a', 26, n);
            else if (c >= 'A' && c <= 'Z') c = shift(c, 'A', 26, n);
            else if (c >= '0' && c <= '9') c = shift(c, '0', 10, n);
            b.append(c);
        }
        return b.toString();
    }

    private static char shift(char c, char base, int size, int n) {
        // floorMod keeps a negative n in range: 'a' shifted by -1 gives 'z', '0' gives '9';
        // transform(s, -n) undoes transform(s, n).
        return (char) (base + Math.floorMod(c - base + n, size));
    }
}
