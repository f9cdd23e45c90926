// Stand-in for the coroutine library's builders: a launched body runs to its end when dispatched.
package coroutines;

import kotlin.jvm.functions.Function2;
import kotlin.coroutines.CoroutineContext;
import kotlin.Unit;
import scopes.ContextScope;

public final class CoroutineBuilders {
    public static ContextScope scopeOf(CoroutineContext context) {
        return new ContextScope(context);
    }

    /** Runs the block through the context's dispatcher, at once when there is none. */
    public static JobSupport launch(CoroutineScope scope, CoroutineContext context, Function2 block, int defaults) {
        CoroutineContext merged = context == null ? scope.getCoroutineContext() : scope.getCoroutineContext().plus(context);
        ContinuationSink job = new ContinuationSink();
        Runnable body = () -> {
            try {
                block.invoke(scope, null);
                job.complete(Unit.INSTANCE);
            } catch (Throwable t) {
                job.completeExceptionally(t);
            }
        };
        ExecutorDispatcher dispatcher = merged.get(ExecutorDispatcher.KEY);
        if (dispatcher == null) {
            body.run();
        } else {
            dispatcher.executor.execute(body);
        }
        return job;
    }
}
