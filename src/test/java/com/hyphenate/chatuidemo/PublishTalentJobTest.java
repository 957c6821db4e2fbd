/*
 * Follows one talent entry through its life in a single test. FabuShowActivity publishes it from
 * two dependent spinners and typed fields. LiebiaoActivity's edit button reopens it in
 * FabuShowActivity, where only the area changes. RenCaiActivity then shows the entry and places an
 * order. The listing map is fetched from Store once and asserted again after the edit, so the edit
 * has to update that stored map.
 */
package com.hyphenate.chatuidemo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;

import com.belderio.update.IsLogin;
import com.hyphenate.chatuidemo.ui.LiebiaoActivity;
import com.hyphenate.chatuidemo.ui.RenCaiActivity;

import backend.Store;

import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import testsupport.Listings;
import testsupport.RobolectricBase;

/** Publishing a talent entry (人才) from the publish menu's row, editing it from 我的发布; it opens and can be ordered. */
public class PublishTalentJobTest extends RobolectricBase
{
	@Test
	public void publishesEditsAndOrdersATalentEntry()
	{
		Map<String, String> user = logIn();
		IsLogin.saveJingweidu(RuntimeEnvironment.getApplication(), "30.0_104.0");
		final FabuShowActivity screen = Robolectric.buildActivity(FabuShowActivity.class,
				new Intent().putExtra("id", "0")).setup().get();
		final Spinner groups = screen.findViewById(R.id.zhuce_gangwei);
		final Spinner jobs = screen.findViewById(R.id.zhuce_gangwei2);
		// Nine groups must load and the publish button must get its listener before anything is
		// picked or tapped.
		waitFor(() -> groups.getCount() == 9 && screen.findViewById(R.id.fabujinali).hasOnClickListeners());
		groups.setSelection(1);// 餐饮酒店
		// The job spinner depends on the group spinner: its two entries appear only after a group
		// is chosen.
		waitFor(() -> jobs.getCount() == 2);
		jobs.setSelection(1);// 服务员
		// Idling lets the job selection settle before the remaining fields are typed.
		shadowOf(screen.getMainLooper()).idle();
		type(screen, R.id.zhuce_xinming, "李红");
		((RadioButton) screen.findViewById(R.id.zhuce_nv)).setChecked(true);
		type(screen, R.id.zhuce_quyu, "城西区");
		type(screen, R.id.zhuce_nianfen, "1990");
		type(screen, R.id.zhuce_xueli, "高中");
		((Spinner) screen.findViewById(R.id.zhuce_xinzi)).setSelection(2);
		((Spinner) screen.findViewById(R.id.worksYears)).setSelection(1);
		type(screen, R.id.zhuce_pinjia, "吃苦耐劳");
		shadowOf(screen.getMainLooper()).idle();

		screen.findViewById(R.id.fabujinali).performClick();
		assertEquals(LiebiaoActivity.class.getName(), started(screen).getComponent().getClassName());
		assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
		Map<String, String> listing = Store.find(Store.listings, "uid", user.get("id"));
		// Choosing 服务员 under 餐饮酒店 should store cat_id 130 and fid 119, with mb 3 and the job's
		// name in cat.
		assertEquals("130|119|3|服务员", String.join("|", listing.get("cat_id"), listing.get("fid"), listing.get("mb"), listing.get("cat")));
		// The spinner choices are stored as values: xinzi index 2 becomes 3000 and worksYears
		// index 1 becomes 1-3年. zhuce_nianfen's text lands in chusheng, and zhuce_pinjia's
		// self-description lands in code.
		assertEquals("李红|女|城西区|1990|高中|3000|1-3年|吃苦耐劳", String.join("|", listing.get("lxr"), listing.get("sex"),
				listing.get("quyu"), listing.get("chusheng"), listing.get("xueli"), listing.get("xinzi"), listing.get("jyan"),
				listing.get("code")));

		// an edit of the area only keeps the category and the sex
		LiebiaoActivity mine = Robolectric.buildActivity(LiebiaoActivity.class).setup().get();
		ListView rows = mine.findViewById(R.id.list_liebiao);
		// Row 0 is read only once the adapter exists, that is, after the user's entries have
		// arrived.
		waitFor(() -> rows.getAdapter() != null);
		rows.getAdapter().getView(0, null, rows).findViewById(R.id.list_xiugai).performClick();
		FabuShowActivity edit = open(mine, FabuShowActivity.class);
		Spinner editJobs = edit.findViewById(R.id.zhuce_gangwei2);
		// Typing is held back until the form shows the stored area and job and the button is
		// wired, so the edit starts from the saved values.
		waitFor(() -> text(edit, R.id.zhuce_quyu).equals("城西区") && "服务员".equals(editJobs.getSelectedItem())
				&& edit.findViewById(R.id.fabujinali).hasOnClickListeners());
		type(edit, R.id.zhuce_quyu, "城东区");
		edit.findViewById(R.id.fabujinali).performClick();
		waitFor(edit::isFinishing);
		// The category and sex assertions show that the edit resubmits the loaded values rather
		// than blanks.
		assertEquals("城东区|130|女", String.join("|", listing.get("quyu"), listing.get("cat_id"), listing.get("sex")));

		// the talent's page opens, and an order of 1 comes to the salary
		RenCaiActivity page = Listings.open(RenCaiActivity.class, listing, "istalent", "istalent");
		waitFor(() -> text(page, R.id.xinzi_suiping).equals("3000"));
		page.findViewById(R.id.xiadan).performClick();
		IntentForResult confirm = shadowOf(page).getNextStartedActivityForResult();
		// The confirmation's result is supplied directly with orderPrice 1, so the order should
		// come to 1 × the 3000 salary.
		shadowOf(page).receiveResult(confirm.intent, Activity.RESULT_OK, new Intent().putExtra("orderPrice", "1"));
		waitFor(() -> !Store.orders.isEmpty());
		// money is stored as a double string, 3000.0. touid is the publisher, here the same
		// logged-in user.
		assertEquals("3000.0|" + user.get("id"), Store.orders.get(0).get("money") + "|" + Store.orders.get(0).get("touid"));
	}
}
