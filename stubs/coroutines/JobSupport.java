// Stand-in for the coroutine library's job: completes once and then runs its completion handlers.
package coroutines;

import kotlin.jvm.functions.Function1;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CancellationException;

public class JobSupport {
    private final List<Function1> handlers = new ArrayList<>();
    protected boolean completed;
    protected Object value;
    protected Throwable cause;

    /** Returns false when the job had already completed. */
    protected final boolean finish(Object value, Throwable cause) {
        List<Function1> toRun;
        synchronized (this) {
            if (this.completed) {
                return false;
            }
            this.completed = true;
            this.value = value;
            this.cause = cause;
            toRun = new ArrayList<>(this.handlers);
            this.handlers.clear();
        }
        for (Function1 handler : toRun) {
            handler.invoke(cause);
        }
        return true;
    }

    /** The handler gets the cause, null on success; at once when the job is already complete. */
    public final void invokeOnCompletion(Function1 handler) {
        synchronized (this) {
            if (!this.completed) {
                this.handlers.add(handler);
                return;
            }
        }
        handler.invoke(this.cause);
    }

    public final boolean cancel(CancellationException cause) {
        return finish(null, cause);
    }
}
