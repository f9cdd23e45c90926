/*
 * A coroutine body that restarts every component of a state handler with a given request control.
 * invoke builds a fresh instance bound to the caller's continuation and runs its body at once. The
 * body rethrows a failed resume value, calls restart and returns without suspending.
 */
package app.camera;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Arity 2 in the super call matches Function2, whose two arguments are the scope and the
 * continuation.
 */
public final class RestartCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final CameraStateHandler stateHandler;
    public final RequestControl requestControl;
    public final SessionHolder sessionHolder;

    public RestartCoroutine(CameraStateHandler stateHandler, RequestControl requestControl, SessionHolder sessionHolder, Continuation completion) {
        super(2, completion);
        this.stateHandler = stateHandler;
        this.requestControl = requestControl;
        this.sessionHolder = sessionHolder;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // create copies the three captured values, so each call runs on its own instance with its
        // own continuation.
        RestartCoroutine restartCoroutine = (RestartCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        restartCoroutine.invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation create(Object obj, Continuation completion) {
        return new RestartCoroutine(this.stateHandler, this.requestControl, this.sessionHolder, completion);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if resumed with a failure, before any component is touched.
        ResultKt.throwOnFailure(obj);
        this.stateHandler.restart(this.requestControl);
        return Unit.INSTANCE;
    }
}
