package com.landavik.jdriver.util;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

/**
 * Sends a list to a Handler: Message.what = what, the list in the Bundle under the key
 * (read back with getData().getSerializable(key)).
 */
public class MessageUtil {

	public static void sendMessage(Handler handler, int what, String key,
			ArrayList<com.landavik.jdriver.model.Message> list) {
		// A null handler drops the message. The receiver must read the list with the same key, and
		// a null list arrives as null.
		if (handler == null) {
			return;
		}
		// obtainMessage takes a pooled Message already aimed at this handler.
		Message msg = handler.obtainMessage(what);
		Bundle b = new Bundle();
		b.putSerializable(key, list);
		msg.setData(b);
		handler.sendMessage(msg);
	}
}
