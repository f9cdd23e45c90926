// Stand-in for the coroutine library's completable deferred implementation.
package coroutines;

public class ContinuationSink extends JobSupport implements CompletableDeferred {
    public final boolean complete(Object value) {
        return finish(value, null);
    }

    public final boolean completeExceptionally(Throwable cause) {
        return finish(null, cause);
    }

    @Override
    public final synchronized Object getCompleted() {
        if (!this.completed) {
            throw new IllegalStateException("This job has not completed yet");
        }
        util.Results.throwOnFailure(this.cause);
        return this.value;
    }

    public final synchronized Object getCompletedInternal() {
        return this.value;
    }
}
