// Stand-in for the fragment library's context lookup.
package utils;

import android.content.Context;

import androidx.fragment.app.M_2;

public final class ContextLookup {
    public static Context contextOf(M_2 host) {
        if (host.context == null) {
            throw new IllegalStateException("Fragment " + host + " not attached to a context.");
        }
        return host.context;
    }
}
