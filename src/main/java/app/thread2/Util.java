/*
 * Shared helpers: a UTF-8 default, ordinal string comparison, set intersection, quiet closing and
 * locale-stable formatting.
 */
package app.thread2;

import java.io.Closeable;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Small helpers of the HTTP copies.
 */
public final class Util {
    public static final Charset DEFAULT_CHARSET = StandardCharsets.UTF_8;
    /**
     * Compares strings by UTF-16 code unit, so the comparison is case-sensitive.
     */
    public static final Comparator<String> NATURAL_ORDER = String::compareTo;

    /**
     * The entries of first that second also has, in first's order.
     */
    public static String[] intersect(Comparator<? super String> comparator, String[] first, String[] second) {
        List<String> result = new ArrayList<>();
        // Every pair is compared, and the break adds each entry of first at most once. For
        // example, [a, b, c] and [c, a] give [a, c]. Duplicates in first are each kept.
        for (String a : first) {
            for (String b : second) {
                if (comparator.compare(a, b) == 0) {
                    result.add(a);
                    break;
                }
            }
        }
        return result.toArray(new String[0]);
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (RuntimeException rethrown) {
                throw rethrown;
            } catch (Exception ignored) {
            }
        }
    }

    public static String format(String format, Object... args) {
        // Locale.US keeps digits and separators the same on every device locale.
        return String.format(Locale.US, format, args);
    }
}
