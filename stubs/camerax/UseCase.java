// Stand-in for the camera library's use case: its own config and session config.
package camerax;

import impl.CameraInfoInternal;
import impl.SessionConfig;
import impl.UseCaseConfig;

import java.util.LinkedHashMap;
import java.util.Map;

public class UseCase {
    public final UseCaseConfig config;
    public final SessionConfig sessionConfig;

    public UseCase(UseCaseConfig config, SessionConfig sessionConfig) {
        this.config = config;
        this.sessionConfig = sessionConfig;
    }

    /** The default options, overridden by this use case's own, overridden by the extended ones. */
    public UseCaseConfig mergeConfigs(CameraInfoInternal cameraInfo, UseCaseConfig extendedConfig, UseCaseConfig defaultConfig) {
        Map<Object, Object> options = new LinkedHashMap<>();
        for (UseCaseConfig layer : new UseCaseConfig[] {defaultConfig, this.config, extendedConfig}) {
            if (layer != null) {
                options.putAll(layer.options);
            }
        }
        return new UseCaseConfig(options);
    }
}
