// Stands in for a collections helper that makes fixed lists.
package collect;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class ListFactory {
    public static List<Object> singleton(Object item) {
        return Collections.singletonList(item);
    }

    public static List<Object> fromArray(Object[] items) {
        return Arrays.asList(items);
    }
}
