// Stand-in for the Kotlin runtime's collection size hint.
package collections;

import java.util.Collection;

public final class Iterables {
    public static int sizeOrDefault(Iterable iterable) {
        return iterable instanceof Collection ? ((Collection) iterable).size() : 10;
    }
}
