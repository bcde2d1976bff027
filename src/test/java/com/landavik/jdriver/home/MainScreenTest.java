/*
 * Covers the main screen. giveFix sends a Xi'an network fix with province, city and district
 * extras and returns the map page at pager position 1. field reads private state by reflection, so
 * the test can wait for the fragment's schoolList and QQ fields and check the loaded schools.
 * Other tests check the side menu name for a remembered student, the sign-up notice dialog, and
 * that the update notice frame closes only on its "know" button, which leaves
 * SystemUtil.showUpdate at 1.
 */
package com.landavik.jdriver.home;

import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.landavik.jdriver.R;
import com.landavik.jdriver.ServerTestCase;
import com.landavik.jdriver.model.School;
import com.landavik.jdriver.util.SystemUtil;
import com.landavik.jdriver.view.activity.home.FragmentChangeActivity;
import com.landavik.jdriver.view.activity.home.ModeFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The main screen loads the schools near a fix, and the side menu shows guest or student. */
public class MainScreenTest extends ServerTestCase {

	/**
	 * Looks up only fields declared on the target's own runtime class, so a field declared in a
	 * superclass throws NoSuchFieldException.
	 */
	static Object field(Object target, String name) throws Exception {
		Field f = target.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(target);
	}

	static ModeFragment giveFix(FragmentActivity activity) {
		Location fix = new Location(LocationManager.NETWORK_PROVIDER);
		fix.setLatitude(34.34);
		fix.setLongitude(108.94);
		// Stamps the fix with the current time, unlike the copy in MapCoachPanelTest.
		fix.setTime(System.currentTimeMillis());
		Bundle place = new Bundle();
		place.putString("province", "陕西省");
		place.putString("city", "西安市");
		place.putString("district", "雁塔区");
		fix.setExtras(place);
		shadowOf((LocationManager) activity.getSystemService(FragmentActivity.LOCATION_SERVICE)).simulateLocation(fix);
		// The tag is the one FragmentPagerAdapter gives the page at position 1 of
		// fragment_change_pager.
		return (ModeFragment) activity.getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.fragment_change_pager + ":1");
	}

	@Test
	@SuppressWarnings("unchecked")
	public void fixLoadsNearbySchoolsAndCityGroupForGuest() throws Exception {
		FragmentChangeActivity activity = start(FragmentChangeActivity.class, null);
		ModeFragment map = giveFix(activity);
		waitUntil(() -> {
			try {
				// Waits until both private fields are set; the checked exception from reflection
				// is rethrown unchecked so it can escape the lambda.
				return field(map, "schoolList") != null && field(map, "QQ") != null;
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		List<School> schools = (List<School>) field(map, "schoolList");
		assertEquals("雁塔驾校", schools.get(0).getName());
		// Nearest-first is not asserted, only that 雁塔驾校 is first among the three schools.
		assertEquals(3, schools.size());
		// With no login, the menu's phone line shows the guest text.
		assertEquals("未登录", ((TextView) activity.findViewById(R.id.mine_phone)).getText().toString());
	}

	@Test
	public void rememberedStudentShowsInTheMenu() {
		// The login happens before the activity is created, so the menu has a remembered student
		// from the start.
		login(ZHANGSAN);
		FragmentChangeActivity activity = start(FragmentChangeActivity.class, null);
		TextView name = (TextView) activity.findViewById(R.id.mine_name);
		// The wait is itself the check: the test only passes once the menu name reads 张三.
		waitUntil(() -> "张三".equals(name.getText().toString()));
	}

	@Test
	public void signUpNoticeShowsAndUpdateNoticeClosesOnlyOnKnow() {
		FragmentChangeActivity activity = start(FragmentChangeActivity.class, null);
		activity.findViewById(R.id.map_signup_notice).performClick();
		TextView notice = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_nifty_message);
		assertEquals(activity.getString(R.string.signup_notice), notice.getText().toString());
		View frame = activity.findViewById(R.id.update_version_frame);
		activity.findViewById(R.id.update_version_check).performClick();
		// The update frame stays open after the check button is clicked.
		assertEquals(View.VISIBLE, frame.getVisibility());
		activity.findViewById(R.id.update_version_know).performClick();
		assertEquals(View.GONE, frame.getVisibility());
		// After 知道 is clicked, the stored update flag reads 1.
		assertEquals(1, new SystemUtil(activity).showUpdate());
	}
}
