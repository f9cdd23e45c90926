/*
 * Sets up the coroutine scope for camera work. It wraps backgroundExecutor in a SerialExecutor and
 * exposes an ExecutorAdapter (kind 0) as the dispatcher, which hands every task to that serial
 * executor. coroutineScope inherits the outer scope's context but has its own Job and this
 * dispatcher, so coroutines launched in it run through serialExecutor.
 */
package app.camera;

import android.os.Handler;
import android.os.Looper;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.ExecutorCoroutineDispatcher;
import kotlinx.coroutines.ExecutorsKt;
import kotlinx.coroutines.JobKt;

import java.util.concurrent.Executor;

public final class CameraScope {
    public final CoroutineScope scope;
    public final Executor backgroundExecutor;
    public final executors.SerialExecutor serialExecutor;
    public final ThreadLocal threadLocal;
    public final ExecutorAdapter dispatcher;
    public final CoroutineScope coroutineScope;

    public CameraScope(CoroutineScope scope, Executor backgroundExecutor, ExecutorCoroutineDispatcher executorDispatcher) {
        Intrinsics.checkNotNullParameter(scope, "scope");
        Intrinsics.checkNotNullParameter(backgroundExecutor, "backgroundExecutor");
        this.scope = scope;
        this.backgroundExecutor = backgroundExecutor;
        new Handler(Looper.getMainLooper());
        this.serialExecutor = new executors.SerialExecutor(backgroundExecutor);
        this.threadLocal = new ThreadLocal();
        ExecutorAdapter executorAdapter = new ExecutorAdapter(this, 0);
        this.dispatcher = executorAdapter;
        // ExecutorsKt.from wraps the adapter as a CoroutineDispatcher. Job(null) below has no
        // parent, so cancelling the outer scope's job does not cancel coroutines launched in
        // coroutineScope.
        CoroutineDispatcher adapterDispatcher = ExecutorsKt.from(executorAdapter);
        // Keeps the outer scope's context but adds a new Job and replaces the dispatcher with
        // the adapter-based one.
        this.coroutineScope = CoroutineScopeKt.CoroutineScope(scope.getCoroutineContext().plus(JobKt.Job(null)).plus(adapterDispatcher));
    }
}
