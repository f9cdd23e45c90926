package app.camera;

import android.os.Handler;
import android.os.Looper;

import coroutines.CoroutineScope;
import kotlin.jvm.internal.Intrinsics;

import java.util.concurrent.Executor;

public final class CameraScope {
    public final CoroutineScope scope;
    public final Executor backgroundExecutor;
    public final executors.SerialExecutor serialExecutor;
    public final ThreadLocal threadLocal;
    public final ExecutorAdapter dispatcher;
    public final scopes.ContextScope coroutineScope;

    public CameraScope(CoroutineScope scope, Executor backgroundExecutor, coroutines.ExecutorDispatcher executorDispatcher) {
        Intrinsics.checkNotNullParameter(scope, "scope");
        Intrinsics.checkNotNullParameter(backgroundExecutor, "backgroundExecutor");
        this.scope = scope;
        this.backgroundExecutor = backgroundExecutor;
        // This Handler is created but never stored.
        new Handler(Looper.getMainLooper());
        this.serialExecutor = new executors.SerialExecutor(backgroundExecutor);
        this.threadLocal = new ThreadLocal();
        // Coroutines in coroutineScope dispatch through this adapter and so run on serialExecutor,
        // which is backed by backgroundExecutor.
        ExecutorAdapter executorAdapter = new ExecutorAdapter(this, 0);
        this.dispatcher = executorAdapter;
        coroutines.ExecutorDispatcher adapterDispatcher = new coroutines.ExecutorDispatcher(executorAdapter);
        // Keeps the outer scope's context but adds a new ScopeJob and replaces the dispatcher with
        // the adapter-based one.
        this.coroutineScope = coroutines.CoroutineBuilders.scopeOf(scope.getCoroutineContext().plus(new coroutines.ScopeJob(null)).plus(adapterDispatcher));
    }
}
