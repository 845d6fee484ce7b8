/*
 * Stand-in for AIDE's debug log bridge (adrt.ADRTLogCatReader), which passes the app's log to the
 * AIDE IDE app on the phone. There is no IDE here, so it does nothing.
 */
package adrt;

import android.content.Context;

public class ADRTLogCatReader {

	public static void onContext(Context context, String debuggerPackageName) {
	}
}
