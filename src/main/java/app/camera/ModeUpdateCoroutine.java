/*
 * Coroutine body that works out the capture template from a set of use cases and refreshes the
 * control state when the template changes. SessionConfigAdapter turns the set into a
 * SessionConfig. If that config is valid and its repeating capture config names a template, that
 * template is used, otherwise the preview template. The new template is stored under the state
 * lock, and update is called only when the value actually changed.
 */
package app.camera;

import android.hardware.camera2.CameraDevice;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import session.SessionConfigAdapter;

import java.util.Set;

public final class ModeUpdateCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Set modes;
    public final ControlState state;

    public ModeUpdateCoroutine(Continuation completion, Set modes, ControlState controlState) {
        super(2, completion);
        this.modes = modes;
        this.state = controlState;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // Runs the body once on a fresh copy; there are no suspension points, so it finishes
        // before invoke returns Unit.
        ModeUpdateCoroutine modeUpdateCoroutine = (ModeUpdateCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        modeUpdateCoroutine.invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation create(Object obj, Continuation completion) {
        return new ModeUpdateCoroutine(completion, this.modes, this.state);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        int template;
        ResultKt.throwOnFailure(obj);
        // An empty set leaves the template as it is and triggers no update.
        if (!this.modes.isEmpty()) {
            ControlState controlState = this.state;
            controlState.getClass();
            SessionConfigAdapter adapter = new SessionConfigAdapter(this.modes, true);
            // If the validating builder reports invalid, no config is used and the template falls
            // back to preview.
            impl.SessionConfig sessionConfig = ((impl.ValidatingBuilder) adapter.validatingBuilder.getValue()).isValid() ? (impl.SessionConfig) adapter.sessionConfig.getValue() : null;
            // A template type of -1 means none was set; fall back to the preview template
            Integer templateType = null;
            if (sessionConfig != null) {
                impl.CaptureConfig captureConfig = sessionConfig.repeatingCaptureConfig;
                if (captureConfig != null && captureConfig.templateType != -1) {
                    templateType = captureConfig.templateType;
                }
            }
            template = templateType != null ? templateType : CameraDevice.TEMPLATE_PREVIEW;
            boolean changed = false;
            synchronized (this.state.lock) {
                ControlState current = this.state;
                if (current.template != template) {
                    current.template = template;
                    changed = true;
                }
            }
            // update runs outside the lock and only on a real change; for example, if the template
            // is already preview and preview is chosen again, update is not called.
            if (changed) {
                controlState.update();
            }
        }
        return Unit.INSTANCE;
    }
}
