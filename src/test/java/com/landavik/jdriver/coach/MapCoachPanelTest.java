/*
 * Drives the main screen's map panel. A network fix with place extras goes through Robolectric's
 * LocationManager shadow, and the test waits by reflection until ModeFragment's schoolList is set.
 * It then taps the screen point the map projection gives for a coordinate and returns the coach
 * list panel. rows reads only the adapter positions between header and footer views, and pick
 * clicks a sort option and waits for the list to get a new adapter object. The tests check the
 * panel texts, paging through the footer row, the order each sort produces and the coach detail
 * intent, plus a panel with no school and a school trimmed to one page.
 */
package com.landavik.jdriver.coach;

import android.content.Intent;
import android.graphics.Point;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;
import com.landavik.jdriver.R;
import com.landavik.jdriver.ServerTestCase;
import com.landavik.jdriver.model.Coach;
import com.landavik.jdriver.view.CustomListView;
import com.landavik.jdriver.view.activity.home.FragmentChangeActivity;
import com.landavik.jdriver.view.activity.home.ModeFragment;
import com.landavik.jdriver.view.activity.order.CoachDetailActivity;

import org.junit.Test;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Function;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A school marker on the main map opens its coach panel: sort, more pages, coach detail. */
public class MapCoachPanelTest extends ServerTestCase {

	/** Gives the main screen a fix in Xi'an and taps 雁塔驾校's marker where the map draws it. */
	private View tapSchoolMarker() throws Exception {
		// The fix and the tapped point are separate coordinates; only the second is projected to
		// pixels and tapped.
		return tapMarker("西安市", new LatLng(34.34, 108.94), new LatLng(34.335, 108.948));
	}

	/** Gives the main screen a fix in the city and taps the map where it draws the given point. */
	private View tapMarker(String city, LatLng here, LatLng at) throws Exception {
		FragmentChangeActivity activity = start(FragmentChangeActivity.class, null);
		Location fix = new Location(LocationManager.NETWORK_PROVIDER);
		fix.setLatitude(here.latitude);
		fix.setLongitude(here.longitude);
		Bundle place = new Bundle();
		place.putString("province", "陕西省");
		place.putString("city", city);
		place.putString("district", "雁塔区");
		fix.setExtras(place);
		// Robolectric's shadow hands this fix, extras included, to whatever location listeners the
		// activity registered.
		shadowOf(activity.getSystemService(LocationManager.class)).simulateLocation(fix);
		// FragmentPagerAdapter tags its fragments "android:switcher:<pager id>:<position>", so
		// this is the pager's page at position 1.
		Object map = activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.fragment_change_pager + ":1");
		Field schools = ModeFragment.class.getDeclaredField("schoolList");
		schools.setAccessible(true);
		// The tap must come after the fragment's private schoolList is set; the checked
		// IllegalAccessException is wrapped because the condition lambda cannot throw it.
		waitUntil(() -> { try { return schools.get(map) != null; } catch (IllegalAccessException e) { throw new RuntimeException(e); } });
		MapView mapView = (MapView) activity.findViewById(R.id.map);
		// Converts the geographic point into pixel coordinates inside this MapView, so the tap
		// lands where the map currently draws that point.
		Point p = mapView.getMap().getProjection().toScreenLocation(at);
		long t = SystemClock.uptimeMillis();
		// A down and an up event at the same pixel, sharing downTime t and 50 ms apart, make up a
		// single tap.
		mapView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, p.x, p.y, 0));
		mapView.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, p.x, p.y, 0));
		// Advances the main looper's clock by 500 ms so delayed work posted by the tap runs before
		// the panel is read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		// Returns the panel whatever its visibility; callers assert that it is visible.
		return activity.findViewById(R.id.map_coachlist_rela);
	}

	/** The coach rows the list shows, each read through the given view-to-value function. */
	static <T> List<T> rows(ListView list, Function<View, T> read) {
		List<T> rows = new ArrayList<>();
		ListAdapter adapter = list.getAdapter();
		for (int i = list.getHeaderViewsCount(); adapter != null && i < adapter.getCount() - list.getFooterViewsCount(); i++) {
			// A null convertView makes the adapter build a fresh row view for each position.
			rows.add(read.apply(adapter.getView(i, null, list)));
		}
		return rows;
	}

	static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	/**
	 * Clicks a sort option and returns only once the list holds a different adapter instance than
	 * before the click; if an option kept the same adapter, the wait would never be met.
	 */
	private void pick(View option, ListView list) {
		Object before = list.getAdapter();
		option.performClick();
		waitUntil(() -> list.getAdapter() != before);
	}

	@Test
	public void markerOpensPanelSortedByRatingWithMorePagesAndCoachDetail() throws Exception {
		View panel = tapSchoolMarker();
		CustomListView list = (CustomListView) panel.findViewById(R.id.list);
		// The first page holds ten coach rows.
		waitUntil(() -> rows(list, v -> v).size() == 10);
		assertEquals(View.VISIBLE, panel.getVisibility());
		assertEquals("雁塔驾校", text(panel, R.id.map_coachlist_schoolname));
		// The school has 14 coaches, which is four more than the first page shows.
		assertEquals("共有14名教练", text(panel, R.id.map_coachlist_coachnum));
		// Opens the sort menu; filter_4 is the option the label below reads as 评价最高.
		panel.findViewById(R.id.map_coachlist_filter).performClick();
		pick(panel.findViewById(R.id.filter_4), list);
		assertEquals("评价最高", text(panel, R.id.map_coachlist_filtertxt));
		// The last adapter position is the footer row, and clicking it loads the next page.
		list.getAdapter().getView(list.getCount() - 1, null, list).performClick();
		// 10 rows on the first page plus the remaining 4 make 14, after which the footer is gone.
		waitUntil(() -> rows(list, v -> v).size() == 14);
		assertEquals(0, list.getFooterViewsCount());
		List<Float> stars = rows(list, v -> ((RatingBar) v.findViewById(R.id.coach_item_rating)).getRating());
		// The ratings must already be in non-increasing order.
		assertEquals(stars.stream().sorted(Comparator.reverseOrder()).toList(), stars);
		// With one header row, adapter position 14 is the last coach, which is rows index 13 in
		// the check below.
		list.performItemClick(null, 14, 14);
		Intent detail = nextStarted((FragmentChangeActivity) panel.getContext());
		assertEquals(CoachDetailActivity.class.getName(), detail.getComponent().getClassName());
		// The Coach carried in the "coach" extra must be the one in the clicked row.
		assertEquals(rows(list, v -> text(v, R.id.coach_item_name)).get(13), ((Coach) detail.getSerializableExtra("coach")).getName());
	}

	@Test
	public void panelSortOptionsReachTheServerAsTheirOrders() throws Exception {
		View panel = tapSchoolMarker();
		CustomListView list = (CustomListView) panel.findViewById(R.id.list);
		waitUntil(() -> rows(list, v -> v).size() == 10);
		// Records the default order so that switching back to filter_1 can be compared with it.
		List<String> smart = rows(list, v -> text(v, R.id.coach_item_name));
		pick(panel.findViewById(R.id.filter_2), list);
		// Distance text such as "1.2km" is parsed after dropping the "km" suffix and must be
		// ascending.
		List<Double> km = rows(list, v -> Double.valueOf(text(v, R.id.coach_item_distance).replace("km", "")));
		assertEquals(km.stream().sorted().toList(), km);
		pick(panel.findViewById(R.id.filter_3), list);
		// The taught count is parsed after dropping its "人学过" suffix and must be descending.
		List<Integer> taught = rows(list, v -> Integer.valueOf(text(v, R.id.coach_item_teachnum).replace("人学过", "")));
		assertEquals(taught.stream().sorted(Comparator.reverseOrder()).toList(), taught);
		pick(panel.findViewById(R.id.filter_1), list);
		assertEquals("智能排序", text(panel, R.id.map_coachlist_filtertxt));
		assertEquals(smart, rows(list, v -> text(v, R.id.coach_item_name)));
	}

	@Test
	public void sortOnThePanelOfTheNoSchoolMarkerLoadsNothing() throws Exception {
		LatLng beijing = new LatLng(39.9, 116.4);
		View panel = tapMarker("北京市", beijing, beijing);
		assertEquals(View.VISIBLE, panel.getVisibility());
		// Clicked directly rather than through pick, because no new adapter is expected here.
		panel.findViewById(R.id.filter_2).performClick();
		assertEquals("练车最近", text(panel, R.id.map_coachlist_filtertxt));
		assertEquals(0, rows((ListView) panel.findViewById(R.id.list), v -> v).size());
	}

	@Test
	public void schoolWithTenCoachesHasOnePageOnly() throws Exception {
		// Edits the server's store under its monitor, the same lock the other tests take around
		// store access.
		synchronized (store) {
			// Drops school 1201's coaches with ids above 510, which leaves ten according to the
			// count text checked below, so one page fills the list and no footer is added.
			store.coaches.removeIf(c -> c.id > 510 && c.school.id == 1201);
		}
		View panel = tapSchoolMarker();
		CustomListView list = (CustomListView) panel.findViewById(R.id.list);
		waitUntil(() -> rows(list, v -> v).size() == 10);
		assertEquals("共有10名教练", text(panel, R.id.map_coachlist_coachnum));
		assertEquals(0, list.getFooterViewsCount());
	}
}
