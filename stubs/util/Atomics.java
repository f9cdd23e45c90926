// Stand-in for the atomic library's factory.
package util;

import atomic.AtomicInt;

public final class Atomics {
    public static AtomicInt atomic(int initial) {
        return new AtomicInt(initial);
    }
}
