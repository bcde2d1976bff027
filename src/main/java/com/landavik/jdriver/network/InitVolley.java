package com.landavik.jdriver.network;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

/**
 * The app's one Volley RequestQueue and ImageLoader. App.onCreate calls init(context).
 */
public class InitVolley {
	private static InitVolley instance;

	/** Size of the picture memory cache in bytes. */
	private static final int CACHE_SIZE = 4 * 1024 * 1024;

	private RequestQueue requestQueue;
	private ImageLoader imageLoader;

	private InitVolley() {
	}

	public static synchronized InitVolley getInstance() {
		if (instance == null) {
			instance = new InitVolley();
		}
		return instance;
	}

	/**
	 * Creates the request queue for this application context; a queue made for an earlier
	 * context is stopped and replaced.
	 */
	public synchronized void init(Context context) {
		if (requestQueue != null) {
			// Stops the old queue's threads before replacing it, so calling init again does not
			// leave two queues running.
			requestQueue.stop();
		}
		// The application context outlives the screens, so the queue never holds an activity.
		requestQueue = Volley.newRequestQueue(context.getApplicationContext() != null
				? context.getApplicationContext() : context);
		imageLoader = new ImageLoader(requestQueue, new BitmapCache());
	}

	public synchronized RequestQueue getRequestQueue() {
		if (requestQueue == null) {
			throw new IllegalStateException("InitVolley.init(Context) has not been called (App.onCreate does it)");
		}
		return requestQueue;
	}

	public synchronized ImageLoader getImageLoader() {
		// Called only for its check, so a null ImageLoader is never returned before init.
		getRequestQueue();
		return imageLoader;
	}

	/**
	 * 图片内存缓存
	 */
	private static class BitmapCache implements ImageLoader.ImageCache {
		private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(CACHE_SIZE) {
			@Override
			protected int sizeOf(String key, Bitmap bitmap) {
				// The cost is the bitmap's pixel bytes. For example, a 100x100 ARGB_8888 bitmap
				// costs 400 x 100 = 40,000 of the 4 MiB.
				return bitmap.getRowBytes() * bitmap.getHeight();
			}
		};

		@Override
		public Bitmap getBitmap(String url) {
			return cache.get(url);
		}

		@Override
		public void putBitmap(String url, Bitmap bitmap) {
			cache.put(url, bitmap);
		}
	}
}
