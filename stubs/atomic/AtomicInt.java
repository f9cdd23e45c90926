// Stand-in for the atomic library's int box.
package atomic;

public final class AtomicInt {
    public volatile int value;

    public AtomicInt(int value) {
        this.value = value;
    }
}
