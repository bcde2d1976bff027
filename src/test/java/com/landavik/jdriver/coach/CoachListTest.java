/*
 * Checks CoachListActivity and FilterActivity against the seeded coaches. It covers narrowing by
 * car type and district, paging through a footer row, the four sort options, and the subject, date
 * and name picked on the filter screen reaching the list it opens. Rows are read with
 * MapCoachPanelTest's rows and text helpers. Tests wait for the list's adapter to be replaced,
 * since each reply brings a new adapter.
 */
package com.landavik.jdriver.coach;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RatingBar;

import com.landavik.jdriver.R;
import com.landavik.jdriver.ServerTestCase;
import com.landavik.jdriver.view.activity.home.CoachListActivity;
import com.landavik.jdriver.view.activity.home.FilterActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;
import java.time.temporal.TemporalAdjusters;
import java.util.Comparator;
import java.util.List;

import static com.landavik.jdriver.coach.MapCoachPanelTest.rows;
import static com.landavik.jdriver.coach.MapCoachPanelTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The coach list's car type, district grid, sort and paging; the filter screen's choices as the list asks for them. */
public class CoachListTest extends ServerTestCase {

	/** Taps 查询 on the filter screen, opens the coach list it starts and waits for its first page. */
	private ListView search(FilterActivity filter, String name) {
		((EditText) filter.findViewById(R.id.filter_search_edt)).setText(name);
		// The filter screen starts the list but shows no results itself, so the list activity is
		// built from the captured intent.
		click(filter, R.id.filter_search);
		Intent next = nextStarted(filter);
		assertEquals(CoachListActivity.class.getName(), next.getComponent().getClassName());
		ListView list = (ListView) Robolectric.buildActivity(CoachListActivity.class, next).setup().get().findViewById(R.id.list);
		waitUntil(() -> list.getAdapter() != null);
		return list;
	}

	/**
	 * Opens the sort popup and taps an option. A new adapter marks that the reply for the new sort
	 * has arrived.
	 */
	private void pick(CoachListActivity activity, int option, ListView list) {
		Object before = list.getAdapter();
		click(activity, R.id.coach_list_filter);
		click(activity, option);
		waitUntil(() -> list.getAdapter() != before);
	}

	private CoachListActivity openList() {
		return start(CoachListActivity.class, extras("lng", 108.94, "lat", 34.34, "city", "西安市", "mine", login(LISI)));
	}

	@Test
	public void carTypeAndDistrictNarrowTheListAndMorePagesLoad() {
		CoachListActivity activity = openList();
		View screen = activity.getWindow().getDecorView();
		ListView list = (ListView) activity.findViewById(R.id.list);
		GridView grid = (GridView) activity.findViewById(R.id.grid);
		// The first page shows ten coaches, and the district grid has seven cells.
		waitUntil(() -> rows(list, v -> v).size() == 10 && grid.getCount() == 7);
		click(activity, R.id.coach_list_style);
		click(activity, R.id.style_c2);
		waitUntil(() -> rows(list, v -> v).size() == 6);
		assertEquals("C2自动挡", text(screen, R.id.coach_list_style));
		click(activity, R.id.coach_list_city);
		// Grid position 2 narrows the list to a single district. Position 0, used below, means the
		// whole city.
		grid.performItemClick(null, 2, 2);
		waitUntil(() -> rows(list, v -> v).size() == 1);
		assertEquals("碑林区", text(screen, R.id.coach_list_city));
		assertEquals(List.of("何平"), rows(list, v -> text(v, R.id.coach_item_name)));
		click(activity, R.id.coach_list_style);
		click(activity, R.id.style_c1);
		waitUntil(() -> rows(list, v -> v).size() == 3);
		click(activity, R.id.coach_list_city);
		grid.performItemClick(null, 0, 0);
		waitUntil(() -> rows(list, v -> v).size() == 10);
		assertEquals("全城", text(screen, R.id.coach_list_city));
		// The last row is the load-more footer. One tap adds seven coaches to make 17, and the
		// footer goes because no page remains.
		list.getAdapter().getView(list.getCount() - 1, null, list).performClick();
		waitUntil(() -> rows(list, v -> v).size() == 17);
		assertEquals(0, list.getFooterViewsCount());
	}

	@Test
	public void filterSubjectDateAndNameDecideTheCoachList() {
		FilterActivity filter = start(FilterActivity.class, extras("lat", 34.34, "lng", 108.94, "city", "西安市", "mine", login(LISI)));
		click(filter, R.id.kemusan_rad);
		// Each right tap moves the date one day ahead. When tomorrow is the rest day of coach 504,
		// a second tap moves past it.
		int ahead = LocalDate.now().plusDays(1).getDayOfWeek() == store.coach(504).restDay ? 2 : 1;
		for (int i = 0; i < ahead; i++) {
			click(filter, R.id.filter_right_img);
		}
		assertEquals(LocalDate.now().plusDays(ahead).toString(), text(filter.getWindow().getDecorView(), R.id.date_content));
		assertEquals(List.of("刘洋"), rows(search(filter, "刘"), v -> text(v, R.id.coach_item_name)));
	}

	@Test
	public void dateStaysFromTodayOnAndThePickedDayReachesTheList() {
		FilterActivity filter = start(FilterActivity.class, extras("lat", 34.34, "lng", 108.94, "city", "西安市", "mine", null));
		View screen = filter.getWindow().getDecorView();
		// A left tap on today stays on today; the date never goes before it.
		click(filter, R.id.filter_left_img);
		assertEquals(LocalDate.now().toString(), text(screen, R.id.date_content));
		click(filter, R.id.filter_right_img);
		click(filter, R.id.filter_right_img);
		click(filter, R.id.filter_left_img);
		assertEquals(LocalDate.now().plusDays(1).toString(), text(screen, R.id.date_content));
		// The first rest day of coach 504 from tomorrow on. Searching 刘 on that day finds no
		// coach.
		LocalDate rest = LocalDate.now().plusDays(1).with(TemporalAdjusters.nextOrSame(store.coach(504).restDay));
		click(filter, R.id.date_content);
		PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		((DatePicker) pop.getContentView().findViewById(R.id.pop_date_picker)).updateDate(rest.getYear(), rest.getMonthValue() - 1, rest.getDayOfMonth());
		pop.getContentView().findViewById(R.id.pop_date_ok).performClick();
		waitUntil(() -> rest.toString().equals(text(screen, R.id.date_content)));
		assertFalse(pop.isShowing());
		assertEquals(List.of(), rows(search(filter, "刘"), v -> v));
	}

	@Test
	public void resetClearsSubjectAndName() {
		FilterActivity filter = start(FilterActivity.class, extras("lat", 34.34, "lng", 108.94, "city", "西安市", "mine", null));
		click(filter, R.id.kemuer_rad);
		EditText name = (EditText) filter.findViewById(R.id.filter_search_edt);
		name.setText("刘");
		// Reset checks the unrestricted subject again and clears the name field.
		click(filter, R.id.filter_reset);
		assertTrue(((RadioButton) filter.findViewById(R.id.buxian_rad)).isChecked());
		assertEquals("", name.getText().toString());
		assertEquals(List.of("刘洋"), rows(search(filter, "刘"), v -> text(v, R.id.coach_item_name)));
	}

	@Test
	public void listSortOptionsUseTheListsOwnCodes() {
		CoachListActivity activity = openList();
		ListView list = (ListView) activity.findViewById(R.id.list);
		waitUntil(() -> rows(list, v -> v).size() == 10);
		List<String> smart = rows(list, v -> text(v, R.id.coach_item_name));
		pick(activity, R.id.filter_2, list);
		List<Double> km = rows(list, v -> Double.valueOf(text(v, R.id.coach_item_distance).replace("km", "")));
		// The distance sort must ascend. The km suffix is stripped before parsing.
		assertEquals(km.stream().sorted().toList(), km);
		pick(activity, R.id.filter_3, list);
		List<Integer> taught = rows(list, v -> Integer.valueOf(text(v, R.id.coach_item_teachnum).replace("人学过", "")));
		// The count of students taught and the rating both sort in descending order.
		assertEquals(taught.stream().sorted(Comparator.reverseOrder()).toList(), taught);
		pick(activity, R.id.filter_4, list);
		List<Float> stars = rows(list, v -> ((RatingBar) v.findViewById(R.id.coach_item_rating)).getRating());
		assertEquals(stars.stream().sorted(Comparator.reverseOrder()).toList(), stars);
		pick(activity, R.id.filter_1, list);
		// Option 1 gives back the same first page that was seen before any sort was chosen.
		assertEquals(smart, rows(list, v -> text(v, R.id.coach_item_name)));
		assertEquals("智能排序", text(activity.getWindow().getDecorView(), R.id.coach_list_filter));
	}

	@Test
	public void sortChangedWhileTheNextPageLoadsShowsOnlyTheNewSort() throws Exception {
		CoachListActivity activity = openList();
		ListView list = (ListView) activity.findViewById(R.id.list);
		waitUntil(() -> rows(list, v -> v).size() == 10);
		list.getAdapter().getView(list.getCount() - 1, null, list).performClick();
		// Waits at most 500 rounds of 20 ms, ten seconds in all.
		for (int i = 0; i < 500 && shadowOf(Looper.getMainLooper()).isIdle(); i++) {
			Thread.sleep(20); // until the second page's reply waits on the main looper
		}
		Object before = list.getAdapter();
		// The sort tap lands while the old page's reply is still queued. Afterwards the list must
		// hold only ten rows, in the new order.
		activity.findViewById(R.id.filter_3).performClick();
		waitUntil(() -> list.getAdapter() != before);
		List<Integer> taught = rows(list, v -> Integer.valueOf(text(v, R.id.coach_item_teachnum).replace("人学过", "")));
		assertEquals(10, taught.size());
		assertEquals(taught.stream().sorted(Comparator.reverseOrder()).toList(), taught);
	}

	@Test
	public void exactlyTwentyCoachesMakeTwoPagesAndNoMore() {
		synchronized (store) {
			// Removing the coaches of school 1301 and coach 514 leaves twenty. Two full pages
			// load, and then no footer remains.
			store.coaches.removeIf(c -> c.school.id == 1301 || c.id == 514);
		}
		CoachListActivity activity = openList();
		ListView list = (ListView) activity.findViewById(R.id.list);
		waitUntil(() -> rows(list, v -> v).size() == 10);
		list.getAdapter().getView(list.getCount() - 1, null, list).performClick();
		waitUntil(() -> rows(list, v -> v).size() == 20);
		assertEquals(0, list.getFooterViewsCount());
	}
}
