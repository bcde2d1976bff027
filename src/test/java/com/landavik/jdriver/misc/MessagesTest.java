/*
 * Covers messages and notices. tap builds a row view, clicks it and idles the main looper so the
 * click's posted work runs; it is used for footers and for selecting rows. noticeIds snapshots the
 * store's notice ids under its lock. The tests page the message list from ten to twelve rows, open
 * a message, and delete notices in selection mode, first two chosen rows and then all at once.
 */
package com.landavik.jdriver.misc;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.landavik.jdriver.R;
import com.landavik.jdriver.ServerTestCase;
import com.landavik.jdriver.view.activity.message.MessageActivity;
import com.landavik.jdriver.view.activity.message.MessageListActivity;
import com.landavik.jdriver.view.activity.message.NoticeListActivity;

import org.junit.Test;

import java.util.List;

import static com.landavik.jdriver.misc.MoneyTest.cell;
import static com.landavik.jdriver.misc.MoneyTest.rows;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Messages and their detail; notices deleted by choice and all at once. */
public class MessagesTest extends ServerTestCase {

	private static void tap(ListView list, int position) {
		list.getAdapter().getView(position, null, list).performClick();
		// Without idling, work the click posts would not have run when the next assertion looks.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private List<Integer> noticeIds() {
		synchronized (store) {
			// toList returns an unmodifiable copy made while the lock is held.
			return store.notices.stream().map(n -> n.id).toList();
		}
	}

	@Test
	public void messageListOpensTheMessage() {
		MessageListActivity a = start(MessageListActivity.class, null);
		ListView list = (ListView) a.findViewById(R.id.list);
		waitUntil(() -> rows(list) == 10);
		tap(list, list.getCount() - 1);
		waitUntil(() -> rows(list) == 12);
		assertEquals("科目二考试安排", cell(list, 2, R.id.item_message_title).getText().toString());
		// Passes the title cell as the clicked view; position and id are both 2.
		list.performItemClick(cell(list, 2, R.id.item_message_title), 2, 2);
		Intent opened = nextStarted(a);
		// The opened message activity is started by hand with the intent's extras, since
		// Robolectric only records the start.
		MessageActivity m = start(MessageActivity.class, opened.getExtras());
		assertEquals("科目二考试安排", ((TextView) m.findViewById(R.id.message_title)).getText().toString());
		assertEquals("科目二考试安排：详情请咨询所在驾校客服，或在本应用中查看最新安排。",
				((TextView) m.findViewById(R.id.message_content)).getText().toString());
	}

	@Test
	public void noticesDeletedByChoiceThenAll() {
		login(ZHANGSAN);
		NoticeListActivity a = start(NoticeListActivity.class, null);
		ListView list = (ListView) a.findViewById(R.id.list);
		waitUntil(() -> rows(list) == 10);
		tap(list, list.getCount() - 1);
		waitUntil(() -> rows(list) == 12);
		click(a, R.id.message_list_delete);
		// Deleting with nothing selected is refused with a toast and no server call.
		assertEquals("您还没有选择要删除的通知", toast());
		// The title bar image switches to selection mode, which shows the bottom delete bar.
		click(a, R.id.titlebar_right_image);
		assertEquals(View.VISIBLE, a.findViewById(R.id.message_list_bottom).getVisibility());
		tap(list, 1);
		tap(list, 3);
		// The delete button's label counts the selected rows: two here.
		assertEquals("删除（2）", ((Button) a.findViewById(R.id.message_list_delete)).getText().toString());
		click(a, R.id.message_list_delete);
		waitUntil(() -> rows(list) == 10);
		assertEquals("删除成功", toast());
		// The two deleted notices are 310 and 312; every other id is still in the store.
		assertEquals(List.of(301, 302, 303, 304, 305, 306, 307, 308, 309, 311, 313), noticeIds());
		click(a, R.id.titlebar_right_image);
		click(a, R.id.message_list_delete);
		// After reopening selection mode the earlier choice is gone, so delete is refused again.
		assertEquals("您还没有选择要删除的通知", toast());
		click(a, R.id.message_list_full);
		waitUntil(() -> rows(list) == 0);
		// The list ends empty while the store still holds notice 313.
		assertEquals(List.of(313), noticeIds());
	}
}
