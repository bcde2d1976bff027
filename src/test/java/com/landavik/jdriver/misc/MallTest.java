/*
 * Covers the mall, activity list and settings screens. The mall list pages from ten to twelve
 * items through its footer, and the activity list's three rows are read by position. The settings
 * update check first shows a dialog for a newer server version whose download button starts an
 * intent for the APK URL. After the store's version is replaced under its lock, the same check
 * toasts that the app is up to date.
 */
package com.landavik.jdriver.misc;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.landavik.jdriver.R;
import com.landavik.jdriver.ServerTestCase;
import com.landavik.jdriver.view.activity.home.ActListActivity;
import com.landavik.jdriver.view.activity.mall.MallActivity;
import com.landavik.jdriver.view.activity.more.MoreActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static com.landavik.jdriver.misc.MoneyTest.cell;
import static com.landavik.jdriver.misc.MoneyTest.rows;
import static org.junit.Assert.assertEquals;

/** Mall pages, the activity list, more settings with the update check. */
public class MallTest extends ServerTestCase {

	@Test
	public void mallPagesAndActivities() {
		MallActivity mall = start(MallActivity.class, null);
		ListView list = (ListView) mall.findViewById(R.id.list);
		waitUntil(() -> rows(list) == 10);
		list.getAdapter().getView(list.getCount() - 1, null, list).performClick();
		// Two more items arrive, and the footer is removed because nothing remains to load.
		waitUntil(() -> rows(list) == 12 && list.getFooterViewsCount() == 0);
		// With one header row, position 12 is the twelfth and last item.
		assertEquals("纪念T恤", cell(list, 12, R.id.mall_item_title).getText().toString());
		assertEquals("270哈哈币", cell(list, 12, R.id.mall_item_content).getText().toString());

		ActListActivity acts = start(ActListActivity.class, null);
		ListView actList = (ListView) acts.findViewById(R.id.act_list_list);
		// getCount is used here, not rows, so the raw count of 3 is expected.
		waitUntil(() -> actList.getCount() == 3);
		assertEquals("评价赢好礼", cell(actList, 1, R.id.act_list_item_title).getText().toString());
		assertEquals("奖励：10哈哈币", cell(actList, 1, R.id.act_list_item_jiang).getText().toString());
	}

	@Test
	public void updateCheckShowsTheNewerVersion() {
		MoreActivity more = start(MoreActivity.class, null);
		assertEquals("V1.0", ((TextView) more.findViewById(R.id.more_version)).getText().toString());
		click(more, R.id.more_check);
		// The dialog appears only after the server answers the check.
		waitUntil(() -> ShadowDialog.getLatestDialog() != null);
		Dialog d = ShadowDialog.getLatestDialog();
		assertEquals("发现新版本 1.1.0", ((TextView) d.findViewById(R.id.dialog_nifty_title)).getText().toString());
		assertEquals("1. 新增活动列表\n2. 余额支付订单\n3. 修复已知问题",
				((TextView) d.findViewById(R.id.dialog_nifty_message)).getText().toString());
		d.findViewById(R.id.dialog_nifty_button1).performClick();
		Intent download = nextStarted(more);
		// The download intent's data is the APK path under the test server's base URL.
		assertEquals(server.url() + "download/jdriver-1.1.0.apk", download.getDataString());

		synchronized (store) {
			// Replaces the served version with one the app does not see as newer, so the next
			// check shows only a toast.
			store.version = new backend.Store.Version(1, "1.0", "", "", 1, "", "1.0", 0);
		}
		click(more, R.id.more_check);
		waitUntil(() -> "已是最新版本".equals(toast()));
	}
}
