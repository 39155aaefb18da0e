/*
 * Creates an ArrayList with the given initial capacity and an inferred element type.
 */
package sina.mobile.tianqitongstv.module.tools;

import java.util.ArrayList;

public class ListFactory {
    public static <E> ArrayList<E> newArrayList(int capacity) {
        return new ArrayList<E>(capacity);
    }
}
