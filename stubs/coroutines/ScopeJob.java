// Stand-in for the coroutine library's scope job: a context element with a parent.
package coroutines;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;

public final class ScopeJob extends AbstractCoroutineContextElement {
    public static final CoroutineContext.Key<ScopeJob> KEY = new CoroutineContext.Key<ScopeJob>() {
    };
    public final ScopeJob parent;

    public ScopeJob(ScopeJob parent) {
        super(KEY);
        this.parent = parent;
    }
}
