// Stand-in for the coroutine library's executor dispatcher: a context element holding the executor.
package coroutines;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;

import java.util.concurrent.Executor;

public final class ExecutorDispatcher extends AbstractCoroutineContextElement {
    public static final CoroutineContext.Key<ExecutorDispatcher> KEY = new CoroutineContext.Key<ExecutorDispatcher>() {
    };
    public final Executor executor;

    public ExecutorDispatcher(Executor executor) {
        super(KEY);
        this.executor = executor;
    }
}
