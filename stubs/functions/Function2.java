// Stand-in for the Kotlin runtime's two-argument function type.
package functions;

public interface Function2 {
    Object invoke(Object obj, Object obj2);
}
