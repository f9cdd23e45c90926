// Stand-in for the camera library's request listener registry.
package listeners;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public final class ListenerRegistry {
    public final Set<RequestListener> listeners = new CopyOnWriteArraySet<>();

    public void addListener(RequestListener listener) {
        this.listeners.add(listener);
    }

    public void removeListener(RequestListener listener) {
        this.listeners.remove(listener);
    }
}
