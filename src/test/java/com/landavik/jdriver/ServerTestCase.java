package com.landavik.jdriver;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import com.landavik.jdriver.model.Coach;
import com.landavik.jdriver.model.Mine;
import com.landavik.jdriver.network.BaseResult;
import com.landavik.jdriver.network.JsonUtils;
import com.landavik.jdriver.network.NetInterface;
import com.landavik.jdriver.network.NetWorkCallBack;
import com.landavik.jdriver.network.NetWorkUtils;
import com.landavik.jdriver.util.SystemUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import backend.Store;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the stand-in backend on a loopback port for each test and points the app at it; waits
 * for replies, which Volley hands to the main looper; logs a seeded student in.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTestCase {
	/** Seeded students: 张三 (named, with orders and balance), one without a name, a frozen one, 李四 (clean). */
	protected static final int ZHANGSAN = 1001, NO_NAME = 1002, FROZEN = 1003, LISI = 1004;

	protected BackendServer server;
	protected Store store;

	@Before
	public void startServer() throws Exception {
		server = BackendServer.start(0);
		store = server.store();
		// NetInterface.IP is static, so each test must repoint it at its own server before any
		// request is made.
		NetInterface.IP = server.url();
		// The image base is derived from IP, so it is reassigned after IP, never before.
		NetInterface.IMAGE = NetInterface.IP + "images/";
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** Runs the main looper until the condition holds; fails after ten seconds. */
	protected void waitUntil(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			// Robolectric runs main-looper work only when idled, so replies are delivered here
			// before each check.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			try {
				// The short sleep gives the network thread time to post a reply between rounds.
				Thread.sleep(20);
			} catch (InterruptedException e) {
				// The interrupt is rethrown unchecked so callers need not declare it.
				throw new RuntimeException(e);
			}
		}
		fail("timed out waiting");
	}

	/** Logs the student in as LoginActivity leaves it: the user in App and the uid remembered. */
	protected Mine login(int uid) {
		// One-element array, because the anonymous callback can only write through an effectively
		// final local.
		final Mine[] mine = new Mine[1];
		NetWorkUtils.getInstance().work(NetInterface.getInstance().queryMineDetail(uid), new NetWorkCallBack<BaseResult>() {
			@Override
			public void onComplete(String json) {
				mine[0] = JsonUtils.parseMine(json);
			}
		});
		waitUntil(() -> mine[0] != null);
		// Set only after the reply arrived, so App never holds a null user.
		App.put("mine", mine[0]);
		SystemUtil su = new SystemUtil(RuntimeEnvironment.getApplication());
		su.saveRemember(1);
		su.saveUid(uid);
		return mine[0];
	}

	/** A seeded coach as the coach list reply gives it (schools 1201 and 1202). */
	protected Coach coach(int coachId) {
		List<Coach> list = new ArrayList<>();
		// Ids below 520 are looked up in school 1201 and all others in 1202.
		NetWorkUtils.getInstance().work(NetInterface.getInstance().queryCoachList(coachId < 520 ? 1201 : 1202, 20, 1, 1,
				"108.94", "34.34"), new NetWorkCallBack<BaseResult>() {
			@Override
			public void onComplete(String json) {
				list.addAll(JsonUtils.parseCoachList(json));
			}
		});
		// Waits for a non-empty list, so a school with no coaches times out here.
		waitUntil(() -> !list.isEmpty());
		// get() throws if the id is not in that reply, failing the test at the lookup.
		return list.stream().filter(c -> c.getId() == coachId).findFirst().get();
	}

	protected <T extends Activity> T start(Class<T> cls, Bundle extras) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls);
		if (extras != null) {
			intent.putExtras(extras);
		}
		// setup() runs create, start, resume and visible, so the activity has already sent its
		// first requests.
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	protected static Bundle extras(Object... keysAndValues) {
		Bundle b = new Bundle();
		// Arguments come in key, value pairs, and an odd count throws. A null value falls to
		// putSerializable, which is how an empty "mine" is passed.
		for (int i = 0; i < keysAndValues.length; i += 2) {
			Object v = keysAndValues[i + 1];
			if (v instanceof String) {
				b.putString((String) keysAndValues[i], (String) v);
			} else if (v instanceof Integer) {
				b.putInt((String) keysAndValues[i], (Integer) v);
			} else if (v instanceof Double) {
				b.putDouble((String) keysAndValues[i], (Double) v);
			} else {
				b.putSerializable((String) keysAndValues[i], (java.io.Serializable) v);
			}
		}
		return b;
	}

	protected static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	protected static void click(Activity activity, int id) {
		View view = activity.findViewById(id);
		view.performClick();
		// Idles so the work posted by the click has run before the caller checks.
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static Intent nextStarted(Activity activity) {
		// Each call consumes one recorded intent, so a second call gives the next one or null.
		return shadowOf(activity).getNextStartedActivity();
	}
}
