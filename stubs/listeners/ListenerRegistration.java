// Stand-in for the camera library's listener registration.
package listeners;

public final class ListenerRegistration {
    public final ListenerRegistry registry;

    public ListenerRegistration(ListenerRegistry registry) {
        this.registry = registry;
    }
}
