package androidx.activity.result;

import java.util.List;
import java.util.TreeMap;

/**
 * Request parameters and list helpers shared by the screens.
 */
public class c_2 {

    public static String f(String first, long value, String last) {
        return first + value + last;
    }

    public static String g(String first, long value, String middle, long value2) {
        return first + value + middle + value2;
    }

    /**
     * A map of one query parameter.
     */
    public static TreeMap<String, String> m(String key, String value) {
        TreeMap<String, String> map = new TreeMap<>();
        map.put(key, value);
        return map;
    }

    /**
     * A map of one POST parameter.
     */
    public static TreeMap<String, String> n(String key, String value) {
        return m(key, value);
    }

    /**
     * Removes the last count elements, such as the loading row at the end of a page.
     */
    public static void r(List<?> list, int count) {
        for (int i = 0; i < count && !list.isEmpty(); i++) {
            list.remove(list.size() - 1);
        }
    }
}
