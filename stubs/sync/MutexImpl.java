// Stand-in for the coroutine library's mutex.
package sync;

public final class MutexImpl {
    private boolean locked;

    public MutexImpl(boolean locked) {
        this.locked = locked;
    }

    public synchronized void unlock(Object owner) {
        if (!this.locked) {
            throw new IllegalStateException("This mutex is not locked");
        }
        this.locked = false;
    }
}
