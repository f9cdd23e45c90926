/*
 * Packs three unrelated callbacks into one Function1, chosen by the kind that each constructor
 * fixes and that invoke switches on. Kind 0 reacts to a camera failure by launching a restart
 * coroutine in the state handler's camera scope. Kind 1 binds a camera target using a context
 * looked up from the host. Kind 2 hands a finished Deferred's value to a consumer and then
 * completes a CompletableDeferred. The three arg fields hold each kind's captured objects, so
 * their types depend on kind.
 */
package app.camera;

import android.content.Context;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CompletableDeferred;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Deferred;

import java.util.concurrent.CancellationException;

public final class ActionCallback implements Function1 {
    public final int kind;
    public final Object arg0;
    public final Object arg1;
    public final Object arg2;

    public ActionCallback(CameraStateHandler stateHandler, Deferred deferred, SessionHolder sessionHolder, RequestControl requestControl) {
        this.kind = 0;
        this.arg0 = stateHandler;
        this.arg1 = deferred;
        this.arg2 = requestControl;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // Each cast below relies on the arg fields matching the constructor that set this kind;
        // any kind other than 0 or 1 runs the default branch.
        switch (this.kind) {
            case 0:
                Throwable error = (Throwable) obj;
                // Only a CameraOperationException with error code 3 starts a restart; a null
                // input, any other throwable or any other code returns Unit without doing
                // anything.
                if (!(error instanceof camerax.CameraOperationException) || ((camerax.CameraOperationException) error).errorCode != 3) {
                    return Unit.INSTANCE;
                }
                CameraStateHandler stateHandler = (CameraStateHandler) this.arg0;
                // The restart is launched, not awaited, so invoke returns without waiting for it
                // to run.
                BuildersKt.launch(stateHandler.cameraScope.coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new RestartCoroutine(stateHandler, (RequestControl) this.arg2, null, null));
                return Unit.INSTANCE;
            case 1:
                Void result = (Void) obj;
                Context context = utils.ContextLookup.contextOf((androidx.fragment.app.M_2) this.arg2);
                ((launcher.CameraBinder) this.arg0).bind((camerax.CameraTarget) this.arg1, context);
                // Returns the Void input unchanged, which can only be null.
                return result;
            default:
                Throwable completionError = (Throwable) obj;
                CompletableDeferred continuationSink = (CompletableDeferred) this.arg0;
                Deferred deferred = (Deferred) this.arg1;
                ResultConsumer resultConsumer = (ResultConsumer) this.arg2;
                // A CancellationException cancels the sink and any other error fails it; in both
                // cases the consumer is never called.
                if (completionError != null) {
                    if (completionError instanceof CancellationException) {
                        continuationSink.cancel((CancellationException) completionError);
                    } else {
                        continuationSink.completeExceptionally(completionError);
                    }
                } else {
                    // getCompleted is reached only when no error was passed, so the deferred has a
                    // value; the consumer runs before the sink completes, so anything awaiting the
                    // sink sees the consumer's effects.
                    resultConsumer.accept(deferred.getCompleted());
                    continuationSink.complete(Unit.INSTANCE);
                }
                return Unit.INSTANCE;
        }
    }

    public ActionCallback(launcher.CameraBinder cameraBinder, camerax.CameraTarget cameraTarget, androidx.fragment.app.M_2 host) {
        this.kind = 1;
        this.arg0 = cameraBinder;
        this.arg1 = cameraTarget;
        this.arg2 = host;
    }

    public ActionCallback(Deferred deferred, CompletableDeferred continuationSink, ResultConsumer resultConsumer) {
        this.kind = 2;
        // The sink goes in arg0 and the source deferred in arg1, the reverse of the parameter
        // order, to match the reads in invoke's default branch.
        this.arg1 = deferred;
        this.arg0 = continuationSink;
        this.arg2 = resultConsumer;
    }
}
