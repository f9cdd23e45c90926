// Stand-in for the Kotlin runtime's continuation (a marker here).
package continuations;

public interface Continuation {
}
