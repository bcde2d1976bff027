/*
 * Covers feedback and private letters. The feedback list loads ten rows, opens a reply chat and
 * pages one more row in through its footer. Writing feedback saves it in the store, and the
 * writer's result is handed back to the list by hand, which then shows the new entry first. The
 * private letter list opens a nine-message chat, and the feedback centre WebView loads a server
 * page whose HTML the test fetches directly. chat reads a cell's text through MoneyTest.cell.
 */
package com.landavik.jdriver.misc;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import com.landavik.jdriver.R;
import com.landavik.jdriver.ServerTestCase;
import com.landavik.jdriver.model.Mine;
import com.landavik.jdriver.view.activity.feedback.FeedBackChatActivity;
import com.landavik.jdriver.view.activity.feedback.FeedBackListActivity;
import com.landavik.jdriver.view.activity.feedback.PrivateLetterChatActivity;
import com.landavik.jdriver.view.activity.feedback.PrivateLetterListActivity;
import com.landavik.jdriver.view.activity.feedback.WriteFeedBackActivity;
import com.landavik.jdriver.view.activity.home.FeedBackCenterActivity;

import org.junit.Test;

import java.net.URL;

import static com.landavik.jdriver.misc.MoneyTest.cell;
import static com.landavik.jdriver.misc.MoneyTest.rows;
import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Feedback list, reply chat, writing; private letters; the feedback centre page. */
public class FeedbackTest extends ServerTestCase {

	private static String chat(ListView list, int position, int id) {
		return cell(list, position, id).getText().toString();
	}

	@Test
	public void feedbackReplyChatAndWriting() {
		Mine mine = login(ZHANGSAN);
		FeedBackListActivity a = start(FeedBackListActivity.class, extras("mine", mine));
		ListView list = (ListView) a.findViewById(R.id.list);
		waitUntil(() -> rows(list) == 10);
		// Position 1 is the first feedback row; it is already answered.
		assertEquals("已处理", chat(list, 1, R.id.feedback_item_state));
		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
		// Robolectric records started intents without launching them, so the chat activity is
		// started here with the captured extras.
		FeedBackChatActivity c = start(FeedBackChatActivity.class, nextStarted(a).getExtras());
		ListView talk = (ListView) c.findViewById(R.id.listview);
		// Row 0 is the student's own feedback and row 1 is the reply under it.
		assertEquals("我 反馈11：希望增加晚上的练车时段", chat(talk, 0, R.id.item_chat_msg_name) + " " + chat(talk, 0, R.id.item_chat_msg_text));
		assertEquals("小哈 感谢反馈，我们会尽快安排。", chat(talk, 1, R.id.item_chat_msg_name) + " " + chat(talk, 1, R.id.item_chat_msg_text));
		// Clicking the footer row at the last position loads the eleventh feedback.
		list.getAdapter().getView(list.getCount() - 1, null, list).performClick();
		waitUntil(() -> rows(list) == 11);

		click(a, R.id.titlebar_right_text);
		// Keeps the write request's intent so its result can be delivered back to the list later.
		Intent asked = nextStarted(a);
		WriteFeedBackActivity w = start(WriteFeedBackActivity.class, null);
		((EditText) w.findViewById(R.id.write_remark)).setText("周末能加开练车时段吗");
		click(w, R.id.write_submit);
		waitUntil(w::isFinishing);
		synchronized (store) {
			assertEquals("周末能加开练车时段吗", store.feedbacks.get(store.feedbacks.size() - 1).text);
		}
		// Robolectric does not return results between activities, so the writer's result code and
		// intent are passed to the list by hand.
		shadowOf(a).receiveResult(asked, shadowOf(w).getResultCode(), shadowOf(w).getResultIntent());
		// After the result the list reloads, and the new, unanswered feedback sits at position 1.
		waitUntil(() -> "周末能加开练车时段吗".equals(chat(list, 1, R.id.feedback_item_title)));
		assertEquals("处理中", chat(list, 1, R.id.feedback_item_state));
	}

	@Test
	public void privateLettersAndFeedbackCentre() throws Exception {
		Mine mine = login(ZHANGSAN);
		PrivateLetterListActivity a = start(PrivateLetterListActivity.class, extras("mine", mine));
		ListView list = (ListView) a.findViewById(R.id.list);
		waitUntil(() -> rows(list) == 1);
		// Position 1 is the only letter row.
		list.getAdapter().getView(1, null, list).performClick();
		assertEquals(PrivateLetterChatActivity.class.getName(), nextStarted(a).getComponent().getClassName());
		PrivateLetterChatActivity c = start(PrivateLetterChatActivity.class, null);
		ListView talk = (ListView) c.findViewById(R.id.listview);
		assertEquals(9, talk.getCount());
		assertEquals("教练 2货", chat(talk, 8, R.id.item_chat_msg_name) + " " + chat(talk, 8, R.id.item_chat_msg_text));

		FeedBackCenterActivity f = start(FeedBackCenterActivity.class, extras("mine", mine));
		String url = shadowOf((WebView) f.findViewById(R.id.webview)).getLastLoadedUrl();
		// The path segment is percent-encoded, and the uid matches the logged-in student.
		assertEquals(server.url() + "User_FanKui/%E6%89%8B%E6%9C%BA%E7%AB%AF/Mobile_Fankui.aspx?uid=1001", url);
		// Reads the page straight from the test server over HTTP, because the shadow WebView
		// renders nothing.
		assertTrue(new String(new URL(url).openStream().readAllBytes(), UTF_8).contains("张三的反馈（共11条）"));
	}
}
