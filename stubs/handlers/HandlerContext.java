// Stand-in for the coroutine library's Android handler dispatcher.
package handlers;

import android.os.Handler;

public final class HandlerContext {
    public final Handler handler;

    public HandlerContext(Handler handler) {
        this.handler = handler;
    }
}
