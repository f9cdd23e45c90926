// Stand-in for the host fragment: holds its context, null while detached.
package androidx.fragment.app;

import android.content.Context;

public class M_2 {
    public Context context;

    public M_2(Context context) {
        this.context = context;
    }
}
