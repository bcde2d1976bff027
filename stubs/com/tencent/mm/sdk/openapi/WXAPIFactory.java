// Stand-in for the WeChat open SDK: there is no WeChat here, so the handle only keeps the app id it
// was made with or registered (an empty id is refused).
package com.tencent.mm.sdk.openapi;

import android.content.Context;

public class WXAPIFactory {

	private WXAPIFactory() {
	}

	/**
	 * Ignores context, unlike the real SDK, which needs it.
	 */
	public static IWXAPI createWXAPI(Context context, String appId) {
		return new LocalWXAPI(appId);
	}

	private static class LocalWXAPI implements IWXAPI {
		private String appId;

		LocalWXAPI(String appId) {
			this.appId = appId;
		}

		@Override
		public boolean registerApp(String appId) {
			if (appId == null || appId.length() == 0) {
				return false;
			}
			this.appId = appId;
			return true;
		}
	}
}
