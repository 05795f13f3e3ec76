/*
 * Drives the bank card screens for user 1, whose row lists two cards. Rows are found by their text
 * through MineTestBase helpers. To delete a card, a left swipe must first open the row's
 * SlideView, and only then can its delete holder be tapped. Adding a card passes through the field
 * checks, the bank chooser and the server, then returns to the list.
 */
package com.brameria.jinhengshan.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;
import java.util.Arrays;

import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import com.alibaba.fastjson.JSONObject;
import com.brameria.jinhengshan.Phone;
import com.brameria.jinhengshan.R;
import com.brameria.jinhengshan.mine.activity.AddYinhangkaActivity;
import com.brameria.jinhengshan.mine.activity.ChooseBankActivity;
import com.brameria.jinhengshan.mine.activity.MyYinhangkaActivity;
import com.brameria.jinhengshan.mine.view.SlideView;

/** The bank card list, deleting a card by sliding its row open, adding a card. */
@RunWith(RobolectricTestRunner.class)
public class MineBankCardTest extends MineTestBase {

	@Test
	public void cardListShowsTheUsersCards() throws Exception {
		openMineTab("13800000001");
		assertTrue(Phone.tap("ll_9") instanceof MyYinhangkaActivity);
		// Each card shows its bank and the last four digits of its number.
		assertTrue(Phone.texts().containsAll(Arrays.asList("我的银行卡", "工商银行", "3445", "建设银行", "5678")));
	}

	@Test
	public void slidingARowOpenDeletesTheCardWithTheLoginPassword() throws Exception {
		openMineTab("13800000001");
		Phone.tap("ll_9");
		// The bank name's TextView sits four levels under the row's SlideView, and the cast throws
		// if the item layout nests in any other way.
		SlideView row = (SlideView) view(Phone.top().getWindow().getDecorView(), "工商银行").getParent().getParent().getParent().getParent();
		swipeLeft(row);
		// The row is fully open when it has scrolled by exactly the width of the delete holder.
		assertEquals(row.findViewById(R.id.holder).getWidth(), row.getScrollX());
		row.findViewById(R.id.holder).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		// The dialog shows the card's last four digits in brackets.
		assertEquals("(3445)", ((TextView) dialog.findViewById(R.id.card_num)).getText().toString());
		((EditText) dialog.findViewById(R.id.et_card)).setText("111111");
		dialog.findViewById(R.id.btn_ok).performClick();
		// The dialog checks the login password, and a wrong one keeps the card.
		assertToast("登录密码不正确");
		((EditText) dialog.findViewById(R.id.et_card)).setText("123456");
		dialog.findViewById(R.id.btn_ok).performClick();
		Phone.settle();
		// Card 1 is gone from the server, and the reloaded list shows only the other card.
		assertNull(server.db().find("cards", "id", "1"));
		assertTrue(Phone.texts().contains("建设银行"));
		assertFalse(Phone.texts().contains("工商银行"));
	}

	/** A finger moving from the row's right edge to its left, as the row sees it. */
	private static void swipeLeft(View row) {
		// All events share one down time. The moves come 10 ms later and the lift 20 ms later.
		long t = SystemClock.uptimeMillis();
		int y = row.getHeight() / 2, right = row.getWidth() - 5;
		row.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, right, y, 0));
		// Moves in steps of 40 pixels toward the left edge. A row 300 wide starts at 295 and moves
		// through 255, 215 and so on down to 15.
		for (int x = right - 40; x > 0; x -= 40) {
			row.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x, y, 0));
		}
		// Lifts the finger at x = 5, near the left edge.
		row.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 5, y, 0));
		// Lets one second of main-looper time pass, so the row finishes scrolling before its
		// scroll is read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	@Test
	public void addingACardWithTheChosenBank() throws Exception {
		openMineTab("13800000001");
		Phone.tap("ll_9");
		assertTrue(Phone.tap("add_card") instanceof AddYinhangkaActivity);
		// The card holder's name comes from the user's real-name data.
		assertEquals("张三", ((TextView) Phone.find("tv_people")).getText().toString());
		Phone.type("et_card_num", "62284800");
		Phone.tap("btn_tianjia");
		// The empty province is the first check to fail, and it gets both a toast and a field
		// error, while the short number is not flagged yet.
		assertToast("请填写银行卡开户省");
		assertEquals("银行卡开户省为空", ((EditText) Phone.find("et_card_province")).getError().toString());
		assertNull(((EditText) Phone.find("et_card_num")).getError());
		Phone.type("et_card_province", "河北");
		Phone.tap("btn_tianjia");
		// Once the province is filled, the empty city is flagged next.
		assertEquals("银行卡开户市为空", ((EditText) Phone.find("et_card_city")).getError().toString());
		Phone.type("et_card_city", "保定");
		Phone.tap("btn_tianjia");
		// With province and city filled, the next refusal comes from the card number check.
		assertToast("银行卡号校检失败");

		assertTrue(Phone.tap("ll_kaihuhang") instanceof ChooseBankActivity);
		// Choosing a row in the bank list returns to the add screen with the bank name filled in.
		tapRow("农业银行");
		assertEquals("农业银行", ((TextView) Phone.find("tv_card_kaihuhang")).getText().toString());
		Phone.type("et_card_num", "6228480010012345678");
		// a bank without a logo of its own shows the plain card, also on a row that showed another bank's logo
		server.db().find("cards", "id", "2").put("bankname", "渤海银行");
		// Card 2 is renamed on the server before submitting, so the reloaded list shows it with a
		// bank that has no logo of its own.
		assertTrue(Phone.tap("btn_tianjia") instanceof MyYinhangkaActivity);
		assertTrue(Phone.texts().containsAll(Arrays.asList("农业银行", "5678", "工商银行")));
		ImageView logo = (ImageView) row("渤海银行").findViewById(R.id.img_banklogo);
		// getCreatedFromResId tells which drawable resource the logo was built from, and here it
		// is the plain card image.
		assertEquals(R.drawable.card_avatar, shadowOf(logo.getDrawable()).getCreatedFromResId());
		JSONObject card = server.db().find("cards", "bankcard", "6228480010012345678");
		assertEquals("1", card.getString("userid"));
		// The new card row keeps the chooser's id for the bank, the account holder and the
		// province.
		assertEquals("3", card.getString("bankid"));
		assertEquals("农业银行", card.getString("bankname"));
		assertEquals("张三", card.getString("accountholder"));
		assertEquals("河北", card.getString("province"));
	}
}
