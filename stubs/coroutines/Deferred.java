// Stand-in for the coroutine library's deferred value.
package coroutines;

public interface Deferred {
    /** The value; throws the failure, or IllegalStateException while still active. */
    Object getCompleted();
}
