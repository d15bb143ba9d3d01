/*
 * Reads list elements by position; with size 5, index -1 reads 4 and -5 reads 0.
 */
package android.support.v4.media.session;

import java.util.List;

/**
 * List access from the end.
 */
public class b_2 {

    /**
     * The element at index, counting from the end when index is negative (-1 is the last).
     */
    public static <T> T g(List<T> list, int index) {
        return list.get(index < 0 ? list.size() + index : index);
    }
}
