// Stand-in for the crash-reporting SDK's start call, under the shortened name the app calls it by;
// no registry here serves that SDK. Starting it does nothing: no crash is reported anywhere.
package b.a.a.a;

import android.content.Context;

public class c_2 {

    /** Starts crash reporting with the given kits. */
    public static c_2 a(Context context, Object... kits) {
        return new c_2();
    }
}
