// Stand-in for the futures library's completer: completes a CompletableFuture.
package futures;

import java.util.concurrent.CompletableFuture;

public final class Completer {
    public final CompletableFuture<Object> future = new CompletableFuture<>();

    public boolean set(Object value) {
        return this.future.complete(value);
    }

    public boolean setException(Throwable t) {
        return this.future.completeExceptionally(t);
    }

    public boolean setCancelled() {
        return this.future.cancel(true);
    }
}
