/*
 * Drives a logged-in student's balance screen, its detail tabs and its withdrawal screen against
 * the test server, then checks the withdrawal recorded in the shared store. The test runs one
 * fixed sequence. It reads the balance, waits for the detail tabs, loads a second page, filters
 * recharges by channel and recreates the detail screen. It then withdraws, is refused once,
 * changes the account through a returned result and withdraws again. rows and cell are package
 * helpers that ProgressTest also imports.
 */
package com.landavik.jdriver.misc;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.landavik.jdriver.R;
import com.landavik.jdriver.ServerTestCase;
import com.landavik.jdriver.model.Mine;
import com.landavik.jdriver.view.activity.addprice.AccountMannagerActivity;
import com.landavik.jdriver.view.activity.addprice.AddPriceActiviy;
import com.landavik.jdriver.view.activity.addprice.DetailActivity;
import com.landavik.jdriver.view.activity.addprice.DrawMoneyActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Balance, transaction details by tab and channel, withdrawal. */
public class MoneyTest extends ServerTestCase {

	/**
	 * Counts data rows only, so a load-more footer or a header never counts. For example, 13
	 * adapter items with one header and one footer give 11.
	 */
	static int rows(ListView list) {
		return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	/**
	 * Asks the adapter for a fresh row view instead of reading an attached child, so it works for
	 * any position whether or not the ListView has laid it out.
	 */
	static TextView cell(ListView list, int position, int id) {
		return (TextView) list.getAdapter().getView(position, null, list).findViewById(id);
	}

	/**
	 * Looks the page fragment up by the "android:switcher:<pager id>:<index>" tag that
	 * FragmentPagerAdapter gives its pages; the page must already have been created and given a
	 * view.
	 */
	private ListView tab(DetailActivity a, int i) {
		Fragment f = a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + i);
		return (ListView) f.getView().findViewById(R.id.list);
	}

	@Test
	public void balanceDetailsAndWithdrawal() {
		Mine mine = login(ZHANGSAN);
		AddPriceActiviy balance = start(AddPriceActiviy.class, extras("mine", mine));
		// The starting balance of 500 is shown as a double's text.
		assertEquals("500.0", ((TextView) balance.findViewById(R.id.add_price_balance)).getText().toString());
		click(balance, R.id.add_price_detail);
		DetailActivity detail = start(DetailActivity.class, nextStarted(balance).getExtras());
		// Tab 0 is only checked for an adapter here because its row count is asserted just after;
		// tabs 1 and 2 hold a first page of 10 and 3 rows.
		waitUntil(() -> tab(detail, 0).getAdapter() != null && rows(tab(detail, 1)) == 10 && rows(tab(detail, 2)) == 3);
		assertEquals(3, rows(tab(detail, 0)));
		assertEquals("待处理", cell(tab(detail, 2), 1, R.id.tixian_state).getText().toString());
		ListView fees = tab(detail, 1);
		// The last adapter position is the row after the data, so clicking it asks for the next
		// page; the fee tab grows from 10 to 12 rows.
		fees.getAdapter().getView(fees.getCount() - 1, null, fees).performClick();
		waitUntil(() -> rows(fees) == 12);
		click(detail, R.id.detail_chongzhi);
		// The channel choice sits in a popup window, so it is reached through the application
		// shadow's latest popup rather than the activity's views.
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.chongzhi_weixin).performClick();
		// Choosing the WeChat channel reloads tab 0 with only that channel's recharges, 2 rows.
		waitUntil(() -> tab(detail, 0).getAdapter() != null && rows(tab(detail, 0)) == 2);
		assertEquals("微信充值", cell(tab(detail, 0), 1, R.id.chongzhi_item_title).getText().toString());
		// A recreated screen built from the same intent must load the fee tab's first page again.
		DetailActivity turned = Robolectric.buildActivity(DetailActivity.class, detail.getIntent()).setup().recreate().get();
		waitUntil(() -> rows(tab(turned, 1)) == 10);

		click(balance, R.id.add_price_draw);
		DrawMoneyActivity draw = start(DrawMoneyActivity.class, nextStarted(balance).getExtras());
		TextView account = (TextView) draw.findViewById(R.id.drawmoney_account);
		// The withdrawal account arrives from the server after start, so it is polled for.
		waitUntil(() -> "zhangsan@example.com".equals(account.getText().toString()));
		((EditText) draw.findViewById(R.id.drawmoney_price)).setText("501");
		click(draw, R.id.drawmoney_submit);
		assertEquals("请输入正确的提现金额", toast());
		click(draw, R.id.titlebar_right_text);
		Intent asked = shadowOf(draw).getNextStartedActivity();
		assertEquals(AccountMannagerActivity.class.getName(), asked.getComponent().getClassName());
		// Robolectric does not launch the next activity itself, so the account manager is started
		// here and its result is handed back to the withdrawal screen by hand.
		AccountMannagerActivity manager = start(AccountMannagerActivity.class, null);
		((EditText) manager.findViewById(R.id.account_manager_account)).setText("new@example.com");
		click(manager, R.id.titlebar_right_text);
		shadowOf(draw).receiveResult(asked, shadowOf(manager).getResultCode(), shadowOf(manager).getResultIntent());
		((EditText) draw.findViewById(R.id.drawmoney_price)).setText("200");
		click(draw, R.id.drawmoney_submit);
		waitUntil(draw::isFinishing);
		assertEquals("申请提现成功", toast());
		// The store is locked while it is read, keeping a server-side change from landing between
		// these reads.
		synchronized (store) {
			Store.Withdrawal w = store.withdrawals.get(store.withdrawals.size() - 1);
			assertTrue(w.student.id == ZHANGSAN && w.amount == 200 && w.state == 0 && "new@example.com".equals(w.account));
			// 500 minus the 200 withdrawn leaves 300.
			assertEquals(300, store.student(ZHANGSAN).balance);
		}
	}
}
