// Stand-in for the camera library's use case config: a map of options.
package impl;

import java.util.Map;

public final class UseCaseConfig {
    public final Map<Object, Object> options;

    public UseCaseConfig(Map options) {
        this.options = options;
    }
}
