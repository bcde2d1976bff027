/*
 * Drives the app from launch to its first loaded screen inside one Robolectric test JVM. It starts
 * the local backend on a free port and puts its URL in the "jdriver.server" system property before
 * the launcher activity is built. It then feeds the LocationManager a network fix whose extras
 * carry province, city and district. Next it pumps the main looper until ModeFragment's private
 * schoolList, read by reflection, stops being null. Finally it prints the schools and every
 * visible text, and renders the decor view to a PNG.
 */
package com.landavik.jdriver;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.landavik.jdriver.model.School;
import com.landavik.jdriver.view.activity.home.FragmentChangeActivity;
import com.landavik.jdriver.view.activity.home.ModeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.List;

import backend.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start (README): the host's part only. Starts the stand-in backend, points the app at it,
 * runs the launcher under Robolectric with a location fix, lets the first screen load, prints what it
 * shows and writes target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		// Port 0 lets the system pick a free port, and url() then reports the port actually bound.
		BackendServer server = BackendServer.start(0);
		System.setProperty("jdriver.server", server.url());
		FragmentActivity activity = Robolectric.buildActivity(FragmentChangeActivity.class).setup().get();

		Location fix = new Location(LocationManager.NETWORK_PROVIDER);
		// Each of lat, lng, city and district can be overridden with a -D system property, so
		// other places can be tried without editing the test.
		fix.setLatitude(Double.parseDouble(System.getProperty("lat", "34.34")));
		fix.setLongitude(Double.parseDouble(System.getProperty("lng", "108.94")));
		fix.setAccuracy(20);
		fix.setTime(System.currentTimeMillis());
		Bundle place = new Bundle();
		place.putString("province", "陕西省");
		place.putString("city", System.getProperty("city", "西安市"));
		place.putString("district", System.getProperty("district", "雁塔区"));
		fix.setExtras(place);
		// Hands the fix to Robolectric's shadow LocationManager, which passes it on to the
		// location listeners the activity has registered.
		shadowOf((LocationManager) activity.getSystemService(Activity.LOCATION_SERVICE)).simulateLocation(fix);

		// Waits at most 100 rounds of 50 ms, about 5 s. Sleeping gives the backend's threads time
		// to answer, and idle() runs work posted to the main thread. If the list is still null
		// afterwards, the loop over schools below throws NullPointerException.
		for (int i = 0; i < 100 && schools(activity) == null; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// Ten more rounds (about 0.5 s) after the list appears, so that work posted after the
		// markers can run before the screen is read.
		for (int i = 0; i < 10; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		System.out.println("== Server: " + server.url());
		System.out.println("== School markers:");
		for (School school : schools(activity)) {
			System.out.println("  " + school.getName() + " (school " + school.getBianhaoId() + ", "
					+ school.getCoachNum() + " coaches, " + school.getDistance() + " km)");
		}
		System.out.println("== Texts on screen:");
		printTexts(activity.getWindow().getDecorView());

		View root = activity.getWindow().getDecorView();
		// Bitmap.createBitmap rejects a width or height of 0, which a decor view that was never
		// laid out reports, so each side is at least 1 pixel.
		Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// The target directory must already exist; otherwise FileOutputStream throws
		// FileNotFoundException.
		FileOutputStream out = new FileOutputStream("target/start.png");
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("== Screenshot: target/start.png");
		server.stop();
	}

	/** The schools ModeFragment has put on the map as markers (null until they are loaded). */
	@SuppressWarnings("unchecked")
	private static List<School> schools(FragmentActivity activity) throws Exception {
		// The tag FragmentPagerAdapter gives the page at position 1 of that pager. The fragment
		// must exist by this time, because field.get on a null fragment throws.
		Fragment map = activity.getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.fragment_change_pager + ":1");
		Field field = ModeFragment.class.getDeclaredField("schoolList");
		field.setAccessible(true);
		return (List<School>) field.get(map);
	}

	/**
	 * Walks the view tree depth first in layout order. A view that is not VISIBLE (INVISIBLE or
	 * GONE) is skipped together with all its children. TextView subclasses such as Button are
	 * printed too.
	 */
	private static void printTexts(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("  " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
