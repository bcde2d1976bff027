package com.landavik.jdriver.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

/**
 * Sends a RestEntity with Volley and hands the reply text to the callback's onComplete on the
 * main thread. It may be called from any thread. A failed request hands over "", which every
 * JsonUtils parser reads as its default.
 */
public class NetWorkUtils {
	private static NetWorkUtils instance;

	/** 超时时间 */
	private static final int TIMEOUT_MS = 15000;

	public NetWorkUtils() {
	}

	/**
	 * Synchronized, so threads calling at the same moment share one instance.
	 */
	public static synchronized NetWorkUtils getInstance() {
		if (instance == null) {
			instance = new NetWorkUtils();
		}
		return instance;
	}

	/**
	 * Both outcomes end in onComplete. A failure and an empty reply both arrive as "", so a
	 * callback cannot tell them apart. A null callback still sends the request and drops the
	 * reply.
	 */
	public void work(RestEntity entity, final NetWorkCallBack<?> callBack) {
		String url = toTransportUrl(entity.getUrl());
		final HashMap<String, String> params = entity.getParams();
		// Any type other than RestEntity.POST is sent as GET.
		int method = entity.getType() == RestEntity.POST ? Request.Method.POST : Request.Method.GET;
		StringRequest request = new StringRequest(method, url, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				if (callBack != null) {
					callBack.onComplete(response == null ? "" : response);
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				if (callBack != null) {
					callBack.onComplete("");
				}
			}
		}) {
			@Override
			protected Map<String, String> getParams() {
				// A null value goes as the text "null", as it does in a GET url
				HashMap<String, String> form = new HashMap<String, String>();
				if (params != null) {
					for (Map.Entry<String, String> e : params.entrySet()) {
						form.put(e.getKey(), String.valueOf(e.getValue()));
					}
				}
				return form;
			}
		};
		// Replies are live data, and a write must not be sent twice
		request.setShouldCache(false);
		// One try of 15000 ms. There are 0 retries, so the 1f backoff multiplier is never applied.
		request.setRetryPolicy(new DefaultRetryPolicy(TIMEOUT_MS, 0, 1f));
		// RequestQueue.add is thread-safe; Volley delivers on the main looper
		InitVolley.getInstance().getRequestQueue().add(request);
	}

	/**
	 * The url as it can go on the wire: NetInterface puts the values in raw, and characters that
	 * a request line cannot carry (spaces, controls, non-ASCII such as Chinese) are sent
	 * percent-encoded as UTF-8, which the server decodes back to the same text. Everything else,
	 * "%" included, is left as it is.
	 */
	static String toTransportUrl(String url) {
		if (url == null) {
			return "";
		}
		byte[] bytes;
		try {
			// Every byte of a multi-byte UTF-8 character is 0x80 or above, so the test below
			// escapes whole characters. "é" (U+00E9) is C3 A9 and goes out as "%C3%A9"; a space
			// goes as "%20".
			bytes = url.getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			// Every Java platform must support UTF-8, so this fallback does not run in practice.
			return url;
		}
		StringBuilder sb = new StringBuilder(bytes.length);
		for (byte b : bytes) {
			int c = b & 0xff;
			if (c <= 0x20 || c >= 0x7f || c == '"' || c == '<' || c == '>' || c == '\\' || c == '^'
					|| c == '`' || c == '{' || c == '|' || c == '}') {
				sb.append('%');
				// forDigit gives lowercase hex digits. They are uppercased so 0xC3 becomes "C3",
				// not "c3".
				sb.append(Character.toUpperCase(Character.forDigit(c >> 4, 16)));
				sb.append(Character.toUpperCase(Character.forDigit(c & 0xf, 16)));
			} else {
				sb.append((char) c);
			}
		}
		return sb.toString();
	}

	/**
	 * 检查网络是否可用
	 */
	public static boolean checkNet(Context context) {
		// False for a null context or a missing ConnectivityManager. Only the active network's
		// connected state is checked, not whether the server answers.
		if (context == null) {
			return false;
		}
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null) {
			return false;
		}
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
