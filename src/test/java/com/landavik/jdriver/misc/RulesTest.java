/*
 * Covers WeChat app registration on a refresh broadcast, the URLs and parameters of
 * practice-driving requests, and the parsing and date rules the screens rely on. A Robolectric
 * shadow replaces the WeChat API factory and records the id it is asked to register. The JsonUtils
 * cases feed small hand-built replies and check defaults for missing fields, dropped entries,
 * rounding and list cut-offs. The DateUtil cases use day arithmetic around one fixed date.
 */
package com.landavik.jdriver.misc;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.landavik.jdriver.model.Chongzhi;
import com.landavik.jdriver.model.Coach;
import com.landavik.jdriver.model.Mine;
import com.landavik.jdriver.model.TimeTitle;
import com.landavik.jdriver.model.Version;
import com.landavik.jdriver.network.JsonUtils;
import com.landavik.jdriver.network.PeilianNetInterface;
import com.landavik.jdriver.network.RestEntity;
import com.landavik.jdriver.ServerTestCase;
import com.landavik.jdriver.util.DateUtil;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** WeChat registration, practice-driving requests, and the JsonUtils/DateUtil rules the screens rest on. */
public class RulesTest extends ServerTestCase {

	/**
	 * Shadow for WXAPIFactory: the IWXAPI it returns is a lambda that stores whatever id it
	 * receives in registered and reports whether that id was non-null.
	 */
	@Implements(WXAPIFactory.class)
	public static class WeChat {
		/**
		 * Static, so it keeps its value between tests in the same class loader; it is only set
		 * when the shadowed API is called.
		 */
		static String registered;

		@Implementation
		protected static IWXAPI createWXAPI(Context context, String appId) {
			return id -> (registered = id) != null;
		}
	}

	/**
	 * The SDK package must be instrumented, or the shadow would not replace the factory method.
	 */
	@Test
	@Config(shadows = WeChat.class, instrumentedPackages = "com.tencent.mm.sdk.openapi")
	public void weChatRefreshBroadcastRegistersTheApp() {
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
		// The broadcast is delivered on the main looper, so the looper is idled before the
		// recorded id is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("YOUR_WX_APP_ID", WeChat.registered);
	}

	@Test
	public void practiceRequestsUseTheSetting() {
		// Requests go to a local server on any port; the pattern checks host and trailing slash
		// only.
		assertTrue(PeilianNetInterface.IP.matches("http://127\\.0\\.0\\.1:\\d+/"));
		RestEntity get = PeilianNetInterface.getInstance().queryCoachDetail(501);
		// A coach-detail query is a GET-style URL with the action and coach id in its query
		// string.
		assertEquals(PeilianNetInterface.IP + "peilian/coach.aspx?action=get_coach&jid=501", get.getUrl());
		RestEntity post = PeilianNetInterface.getInstance().order(1001, 501, 1, "2015-06-26", "0", 2, "雁塔");
		// An order goes to its own URL with only the action in the query string; the order fields
		// travel as parameters and the type is 1.
		assertEquals(PeilianNetInterface.IP + "peilian/order.aspx?action=submit_order_peilian", post.getUrl());
		assertEquals(1, post.getType());
		assertEquals("2015-06-26 2 雁塔", post.getParams().get("riqi") + " " + post.getParams().get("shichang") + " "
				+ post.getParams().get("addressbegin"));
	}

	@Test
	public void jsonDefaultsAndPartialReplies() {
		// A reply that is not JSON and a JSON reply without a msg field both give -1.
		assertEquals(-1, JsonUtils.parseMsg("<html>"));
		assertEquals(-1, JsonUtils.parseMsg("{}"));
		assertEquals(0, JsonUtils.parseCount("{\"returnData\":[]}"));
		// Without msg the withdrawal info is an empty list, even when other fields are present;
		// with msg it holds just that value.
		assertEquals(List.of(), JsonUtils.parseDrawInfo("{\"djjine\":\"5\"}"));
		assertEquals(List.of("a@b.c"), JsonUtils.parseDrawInfo("{\"msg\":\"a@b.c\"}"));
		// Only the two subject counts are taken, in subject order; the minutes field is not part
		// of the list.
		assertEquals(List.of(3, 1), JsonUtils.parsePlan("{\"kemu2\":3,\"kemu3\":1,\"kemu2Minute\":180}"));
		Version v = JsonUtils.parseVersion("{\"BanbenId\":2,\"Banbenhao\":\"1.1\",\"VersionCode\":9}");
		// With no url field the url is null, and this reply gives a version code of 0.
		assertEquals("2 1.1 null 0", v.getId() + " " + v.getVersion() + " " + v.getUrl() + " " + v.getVersionCode());
		String mine = "{\"Uid\":7,\"Xingming\":\"\",\"Dianhua\":\"1\",\"Youhuiquan\":0,\"Ebi\":0,\"Yue\":12,\"Xingbie\":1,"
				+ "\"Touxiang\":\"\",\"QuxiaoDingdanShichang\":120";
		Mine bare = JsonUtils.parseMine(mine + "}");
		Mine student = JsonUtils.parseMine(mine + ",\"Quanxian_xueche\":\"1\",\"Quanxian_peilian\":\"0\"}");
		// The reply without permission fields gives balance 12.0, cancel time 0 despite carrying
		// 120, and a null authority.
		assertEquals("12.0 0 null", bare.getPrice() + " " + bare.getCancelTime() + " " + bare.getAuthority());
		// With the permission fields present, the cancel time 120 is read and this permission pair
		// maps to authorityS.
		assertEquals("120 authorityS", student.getCancelTime() + " " + student.getAuthority());
	}

	@Test
	public void jsonCutOffsAndFormats() {
		// Builds seven days, 2015-06-01 to 2015-06-07, with week labels W1 to W7.
		StringBuilder days = new StringBuilder("{\"returnData\":[");
		for (int i = 1; i <= 7; i++)
			days.append(i > 1 ? "," : "").append("{\"Riqi\":\"2015-06-0").append(i).append("\",\"week\":\"W").append(i).append("\"}");
		ArrayList<TimeTitle> titles = JsonUtils.parseTimeTitleList(days + "]}");
		// Only the first five days are kept; the first two get fixed labels in place of W1 and W2,
		// and from the third on the week label is kept.
		assertEquals(5, titles.size());
		assertEquals("今天 明天 W3 2015-06-05", titles.get(0).getWeek() + " " + titles.get(1).getWeek() + " "
				+ titles.get(2).getWeek() + " " + titles.get(4).getTime());
		String coach = "{\"Uid\":%d,\"JiaolianId\":\"J\",\"Jiedanshu\":1,\"Jiaoling\":2,\"Xingji\":4.5,\"Xingming\":\"%s\","
				+ "\"Touxiang\":\"\",\"Jiguan\":\"\",\"JxId\":1,\"Dianhua\":\"\",\"Address\":\"\",\"Tichengbili\":0.15%s}";
		// Four coaches are sent, differing only in id, name and distance field, and only two of
		// them are returned.
		List<Coach> coaches = JsonUtils.parseCoachList("{\"returnData\":[" + String.format(coach, 1, "甲", ",\"Juli\":3.456") + ","
				+ String.format(coach, 2, "乙", ",\"Juli\":3.0") + "," + String.format(coach, 3, "丙", "") + ","
				+ String.format(coach, 4, "丁", ",\"Juli\":1") + "]}");
		assertEquals(2, coaches.size());
		// A distance of 3.456 rounds to 3.46 and 3.0 shows as 3; a commission rate of 0.15 becomes
		// 15.0.
		assertEquals("3.46 3 15.0 4.5", coaches.get(0).getDistance() + " " + coaches.get(1).getDistance() + " "
				+ coaches.get(0).getPer() + " " + coaches.get(0).getStar());
		assertEquals(4.5f, JsonUtils.parseCoachDetail(String.format(coach, 1, "甲", ",\"JiaxiaoLat\":34")).getStar(), 0);
		// A successful order reply gives five strings in the order msg, order ids, periods, total,
		// subject.
		assertEquals(List.of("1", "7001,7002", "09:00-10:00,10:00-11:00", "240", "科目二"), JsonUtils.parseMsgOrder(
				"{\"msg\":1,\"orderid\":\"7001,7002\",\"Shijianduan\":\"09:00-10:00,10:00-11:00\",\"DingdanZongjine\":\"240\",\"Kemu\":\"科目二\"}"));
		// A refused order gives just the code and the refusal text.
		assertEquals(List.of("12", "该时段已约满"), JsonUtils.parseMsgOrder("{\"msg\":12,\"yuyuezhuangtaiinfo\":\"该时段已约满\"}"));
		// An empty returnData still yields one default area first, while a reply without
		// returnData yields none.
		assertEquals("全城", JsonUtils.parseArea("{\"returnData\":[]}").get(0).getName());
		assertEquals(0, JsonUtils.parseArea("{}").size());
		// The entry carrying a return field is dropped; the channel name passed in is set on each
		// kept entry.
		List<Chongzhi> paid = JsonUtils.parseChongzhiList("{\"returnData\":[{\"return\":0},{\"jiaoyijine\":\"100\"}]}", "微信充值");
		assertEquals("1 微信充值 100", paid.size() + " " + paid.get(0).getChannel() + " " + paid.get(0).getPrice());
	}

	@Test
	public void dateUtilDaysAndFormats() {
		Date start = DateUtil.parseCalander("2015-06-26");
		// Adding days crosses into the next day or back into the previous one by calendar date.
		assertEquals("2015-06-28", DateUtil.formatDateToString(DateUtil.addDate(start, 2), "yyyy-MM-dd"));
		assertEquals("2015-06-25", DateUtil.formatDateToString(DateUtil.addDate(start, -1), "yyyy-MM-dd"));
		Date later = new Date(start.getTime() + 36 * 3600 * 1000L);
		// diffDate counts whole days and its sign follows argument order: 36 hours later is 1 day,
		// and swapped it is -1.
		assertEquals(1, DateUtil.diffDate(later, start));
		assertEquals(-1, DateUtil.diffDate(start, later));
		// 23 hours is less than a whole day, so the difference is 0.
		assertEquals(0, DateUtil.diffDate(start, new Date(start.getTime() + 23 * 3600 * 1000L)));
		// A null date formats to an empty string rather than failing.
		assertEquals("", DateUtil.formatDateToString(null, "yyyy-MM-dd"));
		assertEquals(start.getTime(), DateUtil.getMillis("2015-06-26"));
		assertEquals(DateUtil.parseCalander("2016-06-26").getTime(), DateUtil.getNextYear(start));
		assertEquals(start, DateUtil.parseDate("2015-06-26"));
		// Text that is not a yyyy-MM-dd date gives null.
		assertEquals(null, DateUtil.parseDate("明天"));
		// Order numbers start with the current year and month and end in exactly 11 digits.
		assertTrue(DateUtil.getOrderNum().matches(DateUtil.getCurrentDate("yyyyMM") + "\\d{11}"));
	}
}
