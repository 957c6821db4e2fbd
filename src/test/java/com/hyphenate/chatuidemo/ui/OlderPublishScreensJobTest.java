/*
 * Drives two older publish screens through the same Store routes as the newer forms.
 * FabuXinxi2Activity publishes a recruitment entry and also saves a local Fabu copy through DD;
 * its edit mode reloads that copy by the listing id. EditLvYouActivity publishes or edits a travel
 * entry and uploads its photos under upfile/grfw/1/. Tests fill spinners and fields, idle or poll
 * until asynchronous loads end, and press fabujinali. They then wait for the screen to finish and
 * compare Store rows, stored files and toasts.
 */
package com.hyphenate.chatuidemo.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.widget.EditText;
import android.widget.Spinner;

import com.hans.mydb.in.DD;
import com.hans.mydb.model.SeLectInfo;
import com.hyphenate.chatuidemo.R;
import com.symezo.db.Fabu;

import backend.Store;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import testsupport.RobolectricBase;

/** The older publish screens go through the same routes: a recruitment entry and its edit (FabuXinxi2Activity), a travel entry and its edit (EditLvYouActivity). */
public class OlderPublishScreensJobTest extends RobolectricBase
{
	@Test
	public void publishesARecruitmentAndEditsItFromTheLocalCopy()
	{
		Map<String, String> user = logIn();
		final FabuXinxi2Activity screen = Robolectric.buildActivity(FabuXinxi2Activity.class,
				new Intent().putExtra("name", "招聘")).setup().get();
		final Spinner groups = screen.findViewById(R.id.zhuce_gangwei);
		final Spinner jobs = screen.findViewById(R.id.zhuce_gangwei2);
		// The nine job groups load asynchronously; picking group 1 reloads the second spinner with
		// that group's two jobs.
		waitFor(() -> groups.getCount() == 9);
		groups.setSelection(1);// 餐饮酒店
		waitFor(() -> jobs.getCount() == 2);
		jobs.setSelection(0);// 厨师
		type(screen, R.id.zhuce_xinming, "张经理");
		type(screen, R.id.zhuce_quyu, "城南区");
		type(screen, R.id.zhuce_nianfen, "1985");
		type(screen, R.id.zhuce_xueli, "大专");
		((Spinner) screen.findViewById(R.id.zhuce_xinzi)).setSelection(3);
		type(screen, R.id.zhuce_pinjia, "包吃住");
		// Runs the spinner listeners queued on the main looper so both selections apply before
		// publishing.
		shadowOf(screen.getMainLooper()).idle();

		screen.findViewById(R.id.fabujinali).performClick();
		waitFor(screen::isFinishing);
		// Publishing finishes the form and opens the my-publications list.
		assertEquals(LiebiaoActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		Map<String, String> listing = Store.find(Store.listings, "uid", user.get("id"));
		// The expected fields show how the form maps: 1985 is stored in quyu, 城南区 in fanwei, 大专 in
		// mingc, and salary choice 3 becomes 5000; 厨师 gives cat_id 129 and zt is 1.
		assertEquals("129|1|张经理|1985|城南区|大专|5000", String.join("|", listing.get("cat_id"), listing.get("zt"),
				listing.get("lxr"), listing.get("quyu"), listing.get("fanwei"), listing.get("mingc"), listing.get("xinzi")));
		// The local copy is keyed by the server's listing id, and getCid holds category 129.
		List<Fabu> copy = DD.get(Fabu.class, new SeLectInfo().selection("id = ?").selectionArgs(new String[] { listing.get("id") }));
		assertEquals("张经理|129", copy.get(0).getLxr() + "|" + copy.get(0).getCid());

		// editing it again starts from that copy
		final FabuXinxi2Activity edit = Robolectric.buildActivity(FabuXinxi2Activity.class,
				new Intent().putExtra("id", 1).putExtra("cid", listing.get("id"))).setup().get();
		// Edit mode comes from "id" 1 with the listing id in "cid", and the area field is filled
		// from the local copy.
		final EditText area = edit.findViewById(R.id.zhuce_quyu);
		// Waits for both the copy's area and the jobs spinner, so the edit does not race either
		// load.
		waitFor(() -> area.getText().toString().equals("城南区") && ((Spinner) edit.findViewById(R.id.zhuce_gangwei2)).getCount() > 0);
		area.setText("城东区");
		edit.findViewById(R.id.fabujinali).performClick();
		waitFor(edit::isFinishing);
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
		// The edit updates the same Store row: fanwei changes and no second listing appears.
		assertEquals("城东区|1", listing.get("fanwei") + "|" + Store.listings.size());
	}

	@Test
	public void anEditKeepsTheCategoryAndTheReviewOfTheLocalCopy()
	{
		Map<String, String> user = logIn();
		// A bare server row with zt 1 and few fields; the form's values come from the local copy
		// saved below.
		Map<String, String> listing = Store.insert(Store.listings, Store.row("uid", user.get("id"), "cat_id", "129",
				"zt", "1", "lxr", "张经理"));
		listing.put("id", "90");// the local copies outlive a test: an id that no other test's copy has
		// The copy must exist before the screen opens, because the edit form reads it at startup.
		DD.saveSingle(new Fabu(listing.get("id"), "张经理", "男", user.get("user"), "5000", "厨师", "城南区", "包吃住",
				"1985", "129", "", "", user.get("id"), "1", "大专", "1-3年", "", "", ""));
		final FabuXinxi2Activity edit = Robolectric.buildActivity(FabuXinxi2Activity.class,
				new Intent().putExtra("id", 1).putExtra("cid", listing.get("id"))).setup().get();
		waitFor(() -> text(edit, R.id.zhuce_quyu).equals("城南区") && ((Spinner) edit.findViewById(R.id.zhuce_gangwei2)).getCount() > 0);
		type(edit, R.id.zhuce_quyu, "城东区");
		edit.findViewById(R.id.fabujinali).performClick();
		waitFor(edit::isFinishing);
		List<Fabu> copy = DD.get(Fabu.class, new SeLectInfo().selection("id = ?").selectionArgs(new String[] { listing.get("id") }));
		// The Store row keeps category 129, and the copy keeps its description and its fanwei
		// value 1985; only the area was changed.
		assertEquals("129|包吃住|1985", listing.get("cat_id") + "|" + copy.get(0).getShuoming() + "|" + copy.get(0).getFanwei());
	}

	@Test
	public void editsATravelInfo()
	{
		Map<String, String> user = logIn();
		// The photo slots need mounted external storage, so it is set before the activity is
		// built.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// A travel listing in category 23 under parent 5, priced at 300.
		Map<String, String> listing = Store.insert(Store.listings, Store.row("uid", user.get("id"), "cat_id", "23",
				"fid", "5", "cat", "货运", "mb", "4", "zt", "0", "lxr", "赵师傅", "sex", "男", "sj", user.get("user"),
				"money", "300", "money_dw", "车", "money_yun", "车", "quyu", "全市", "fanwei", "五十公里内", "code", "厢式货车"));
		// Edit mode: "id" 1, the listing id as myfabu_id and parent fid 5, whose three items fill
		// the spinner.
		final EditLvYouActivity screen = Robolectric.buildActivity(EditLvYouActivity.class, new Intent().putExtra("id", 1)
				.putExtra("myfabu_id", listing.get("id")).putExtra("fid", "5")).setup().get();
		final Spinner items = screen.findViewById(R.id.zhuce_fuwuxiangmu);
		final EditText price = screen.findViewById(R.id.zhuce_jiage);
		waitFor(() -> price.getText().toString().equals("300") && items.getCount() == 3);
		assertEquals("货运", items.getSelectedItem());// the listing's own item comes first
		price.setText("350");
		pickPhoto(screen, R.id.chenei);// a new inside photo, no new outside one
		screen.findViewById(R.id.fabujinali).performClick();
		// The inside photo is stored as the listing id plus "_cn.jpg", and the upload toast
		// follows.
		waitFor(() -> screen.isFinishing() && Store.files.containsKey("upfile/grfw/1/" + listing.get("id") + "_cn.jpg")
				&& "上传成功！".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(ShadowToast.showedToast("修改成功"));
		assertFalse(ShadowToast.showedToast("提交失败！"));// no upload of an outside photo
		// Price is now 350, while category and contact are kept.
		assertEquals("350|23|赵师傅", String.join("|", listing.get("money"), listing.get("cat_id"), listing.get("lxr")));
	}

	@Test
	public void publishesATravelInfoWithTheCamerasPhoto()
	{
		logIn();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		final EditLvYouActivity screen = Robolectric.buildActivity(EditLvYouActivity.class,
				new Intent().putExtra("name", "旅游交通运输服务")).setup().get();
		final Spinner items = screen.findViewById(R.id.zhuce_fuwuxiangmu);
		// The name 旅游交通运输服务 loads three service items.
		waitFor(() -> items.getCount() == 3);
		// Two camera attempts that end without a photo on the inside slot come first; the real
		// photo is taken below and publishing must still work.
		cameraWithoutStorage(screen, R.id.chenei);
		putOffTheCamera(screen, R.id.chenei);
		type(screen, R.id.zhuce_jiage, "300");
		type(screen, R.id.zhuce_jiage_danwei, "10");
		type(screen, R.id.zhuce_quyu, "全市");
		type(screen, R.id.zhuce_fanwei2, "五十公里内");
		type(screen, R.id.zhuce_shuoming, "厢式货车");
		takePhoto(screen, R.id.chenei);
		screen.findViewById(R.id.fabujinali).performClick();
		// The new listing's id names the uploaded _cn file.
		waitFor(() -> screen.isFinishing() && Store.listings.size() == 1
				&& Store.files.containsKey("upfile/grfw/1/" + Store.listings.get(0).get("id") + "_cn.jpg"));
	}

	/** A new travel entry under a name that no category has gets no items, and 发布 asks for one. */
	@Test
	public void aNameWithoutItemsAsksForAnItem()
	{
		logIn();
		final EditLvYouActivity screen = Robolectric.buildActivity(EditLvYouActivity.class,
				new Intent().putExtra("name", "跑腿服务")).setup().get();
		// 跑腿服务 matches no category, so once the load ends the spinner stays empty.
		waitFor(() -> !screen.wait.isShowing());
		type(screen, R.id.zhuce_jiage, "300");
		type(screen, R.id.zhuce_jiage_danwei, "10");
		screen.findViewById(R.id.fabujinali).performClick();
		// With no item to choose, publishing stops with a toast.
		assertEquals(0, ((Spinner) screen.findViewById(R.id.zhuce_fuwuxiangmu)).getCount());
		assertEquals("请输入服务项目", ShadowToast.getTextOfLatestToast());
	}

	/** A gallery item that cannot be opened is passed over; with the photo folder blocked a picture or a photo is still taken. */
	@Test
	public void aBrokenPictureOrABlockedFolderIsNoCrash() throws Exception
	{
		logIn();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Runs the slot checks from PublishTravelJobTest on this screen, opened with the travel
		// name.
		PublishTravelJobTest.slotsPassOverABrokenPictureAndABlockedFolder(Robolectric.buildActivity(EditLvYouActivity.class,
				new Intent().putExtra("name", "旅游交通运输服务")).setup().get());
	}
}
