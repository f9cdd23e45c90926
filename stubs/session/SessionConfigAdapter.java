// Stand-in for the camera library's adapter from use cases to one session config.
package session;

import camerax.UseCase;
import impl.SessionConfig;
import impl.ValidatingBuilder;
import kotlin.Lazy;
import kotlin.LazyKt;

import java.util.Set;

public final class SessionConfigAdapter {
    public final Lazy<ValidatingBuilder> validatingBuilder;
    public final Lazy<SessionConfig> sessionConfig;

    public SessionConfigAdapter(Set<UseCase> useCases, boolean flag) {
        this.validatingBuilder = LazyKt.lazy(() -> {
            ValidatingBuilder builder = new ValidatingBuilder();
            for (UseCase useCase : useCases) {
                builder.add(useCase.sessionConfig);
            }
            return builder;
        });
        this.sessionConfig = LazyKt.lazy(() -> this.validatingBuilder.getValue().build());
    }
}
