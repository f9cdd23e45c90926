package app.camera;

/** Runs a task of the camera scope with the scope's thread mark set (kind 3, the only one built). */
public final class RunnableAdapter implements Runnable {
    public final int kind;
    public final Object target;
    public final Runnable runnable;

    public RunnableAdapter(Object target, Runnable runnable, int kind) {
        this.kind = kind;
        this.target = target;
        this.runnable = runnable;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ThreadLocal threadLocal = ((CameraScope) this.target).threadLocal;
        threadLocal.set(Boolean.TRUE);
        try {
            this.runnable.run();
        } finally {
            threadLocal.remove();
        }
    }
}
