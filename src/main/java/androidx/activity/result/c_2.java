/*
 * Small builders for request strings and single-entry parameter maps, plus trimming of a list's
 * tail that paging uses to drop a footer row.
 */
package androidx.activity.result;

import java.util.HashMap;
import java.util.List;
import java.util.TreeMap;

/**
 * Request parameters and list helpers shared by the screens.
 */
public class c_2 {

    public static String f(String first, long value, String last) {
        // The long is appended in decimal, so f("p", 12L, "x") gives "p12x".
        return first + value + last;
    }

    public static String g(String first, long value, String middle, long value2) {
        return first + value + middle + value2;
    }

    /**
     * A map of one query parameter.
     */
    public static HashMap<String, Object> m(String key, Object value) {
        HashMap<String, Object> map = new HashMap<>();
        map.put(key, value);
        return map;
    }

    /**
     * A map of one POST parameter.
     */
    public static TreeMap<String, Object> n(String key, Object value) {
        // The TreeMap keeps any later puts in key order, unlike the HashMap of m.
        TreeMap<String, Object> map = new TreeMap<>();
        map.put(key, value);
        return map;
    }

    /**
     * Removes the last count elements, such as the loading row at the end of a page.
     */
    public static void r(List<?> list, int count) {
        // Stops early once the list is empty, so r on a 2-element list with count 5 just empties
        // it; a count of 0 or less removes nothing.
        for (int i = 0; i < count && !list.isEmpty(); i++) {
            list.remove(list.size() - 1);
        }
    }
}
