/*
 * Executor whose behaviour is chosen by kind. Kind 0 wraps each task in a RunnableAdapter and
 * queues it on the CameraScope's serial executor, and kind 1 posts it to an Android Handler. Any
 * other kind passes the target, as Metadata, and the task to ParsingReader.a.
 */
package app.camera;

import android.os.Handler;

import java.util.concurrent.Executor;

import org.apache.tika.metadata.Metadata;
import org.apache.tika.parser.ParsingReader;

public final class ExecutorAdapter implements Executor {
    public final int kind;
    public final Object target;

    public ExecutorAdapter(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // java.util.concurrent.Executor
    public final void execute(Runnable runnable) {
        switch (this.kind) {
            case 0:
                RunnableAdapter runnableAdapter = new RunnableAdapter((CameraScope) this.target, runnable, 3);
                ((CameraScope) this.target).serialExecutor.execute(runnableAdapter);
                return;
            case 1:
                ((Handler) this.target).post(runnable);
                return;
            default:
                ParsingReader.a((Metadata) this.target, runnable);
                return;
        }
    }
}
