// Stand-in for the Kotlin runtime's shared long box.
package intrinsics;

public final class LongRef {
    public long element;
}
