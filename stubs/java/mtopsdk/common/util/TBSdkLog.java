// Stand-in for the mtop SDK (mtopsdk): its log, written to android.util.Log.
package mtopsdk.common.util;

import android.util.Log;

public final class TBSdkLog {

    private TBSdkLog() {
    }

    /** Logs an error with its cause. */
    public static void g(String tag, String message, Throwable e) {
        Log.e(tag, message, e);
    }
}
