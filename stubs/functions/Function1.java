// Stand-in for the Kotlin runtime's one-argument function type.
package functions;

public interface Function1 {
    Object invoke(Object obj);
}
