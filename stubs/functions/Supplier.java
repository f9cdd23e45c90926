// Stand-in for a value supplier.
package functions;

public interface Supplier {
    Object get();
}
