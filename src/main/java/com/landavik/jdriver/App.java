package com.landavik.jdriver;

import android.app.Application;

import com.landavik.jdriver.network.InitVolley;

import java.util.HashMap;
import java.util.Map;

/**
 * The application: sets up the network queue and keeps the app's global store, a key/value map
 * that the screens share ("mine" holds the logged-in Mine or null, and "city", "xian",
 * "SearchCoach", "filter_subject", "FilterTime", "jiashizheng", "fangshi" the user's choices).
 */
public class App extends Application {

	/**
	 * Static, so it lasts as long as the process and outlives every screen; every access locks the
	 * map because HashMap is not thread-safe.
	 */
	private static final Map<String, Object> store = new HashMap<String, Object>();

	@Override
	public void onCreate() {
		super.onCreate();
		// A new process starts with an empty store
		synchronized (store) {
			store.clear();
		}
		// 初始化网络请求队列
		InitVolley.getInstance().init(this);
	}

	/**
	 * Stores a value under the key; null is kept as "no value".
	 */
	public static void put(String key, Object value) {
		synchronized (store) {
			// A null value keeps the key, but get returns null for it and for a missing key alike.
			store.put(key, value);
		}
	}

	/**
	 * The value stored under the key, or null when there is none.
	 */
	public static Object get(String key) {
		synchronized (store) {
			return store.get(key);
		}
	}
}
