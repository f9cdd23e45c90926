// Stand-in for the coroutine library's mutex waiter (a marker here).
package sync;

public interface MutexWaiter {
}
