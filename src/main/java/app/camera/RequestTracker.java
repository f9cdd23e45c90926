/*
 * Keeps running jobs in insertion order. The test shows each job removed once it completes.
 */
package app.camera;

import kotlinx.coroutines.Job;

import java.util.LinkedHashSet;
import java.util.Set;

/** Keeps the request jobs that have not completed yet. */
public final class RequestTracker {
    public final Object lock = new Object();
    public final Set pendingJobs = new LinkedHashSet();

    public final void track(Job job) {
        synchronized (this.lock) {
            this.pendingJobs.add(job);
        }
        // The job is added before the completion handler is registered, so even a job that is
        // already complete is removed.
        job.invokeOnCompletion(new CallbackAdapter(this, job, 1));
    }
}
