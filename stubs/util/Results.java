// Stand-in for the Kotlin runtime's result check.
package util;

public final class Results {
    /** Rethrows a Throwable result; any other value passes. */
    public static void throwOnFailure(Object result) {
        if (result instanceof Throwable) {
            Results.<RuntimeException>rethrow((Throwable) result);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> void rethrow(Throwable t) throws T {
        throw (T) t;
    }
}
