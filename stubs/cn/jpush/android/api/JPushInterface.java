// Stand-in for the JPush push-service SDK: there is no push service here, so setAlias keeps the
// alias on the device (SharedPreferences "jpush", key "alias"; "" clears it) and reports success
// (code 0) to the callback on the main looper.
package cn.jpush.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;

public class JPushInterface {

	private JPushInterface() {
	}

	public static void setAlias(Context context, final String alias, final TagAliasCallback callback) {
		context.getApplicationContext().getSharedPreferences("jpush", Context.MODE_PRIVATE)
				.edit().putString("alias", alias == null ? "" : alias).apply();
		if (callback != null) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					callback.gotResult(0, alias, Collections.<String>emptySet());
				}
			});
		}
	}
}
