// Stand-in for the coroutine library's completable deferred value.
package coroutines;

public interface CompletableDeferred extends Deferred {
}
