package blob.util;

import java.util.Arrays;

public final class ArrayUtils {
    public static boolean contains(Object[] array, Object value) {
        // Compares with equals. A null array throws NullPointerException.
        return Arrays.asList(array).contains(value);
    }
}
