/*
 * Tests the goods screens for the logged-in user's shop, opened with Shops.open. The first test
 * adds an item with a gallery photo and checks the stored row and the uploaded file. It then takes
 * the 取消 path to the list, checks the row shown and deletes it, which must remove both the row and
 * the file. The other tests cover the required fields, the camera without storage or cancelled,
 * and a broken gallery item or blocked photo folder, none of which may crash the screen.
 */
package com.hyphenate.chatuidemo.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;

import com.hyphenate.chatuidemo.R;

import backend.Store;

import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import testsupport.RobolectricBase;
import testsupport.Shops;

/** The supermarket's goods: adding one with its photo, the list, deleting one. */
public class SupermarketGoodsJobTest extends RobolectricBase
{
	@Test
	public void addsGoodsWithAPhotoListsThemAndDeletesOne()
	{
		Map<String, String> user = logIn();
		// The shop's id is what the new goods row must carry in "grid".
		Map<String, String> shop = Shops.open(user, "229", "好又多超市");
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		GoodsActivity add = Robolectric.buildActivity(GoodsActivity.class).setup().get();
		// pickPhoto serves a 40×30 PNG at a media uri and returns it through the ACTION_PICK
		// result.
		pickPhoto(add, R.id.zhuce_image_shangchuantupian);
		type(add, R.id.zhuce_nicheng, "苹果");
		type(add, R.id.zhuce_jiage, "12.5");
		type(add, R.id.goods_code, "一斤");
		add.findViewById(R.id.insert).performClick();
		waitFor(() -> "上传成功！".equals(ShadowToast.getTextOfLatestToast()));
		// The store is reset before each test, so index 0 is the item just added.
		Map<String, String> goods = Store.goods.get(0);
		// The four fields are joined with "|", so one assertion checks them all, for example
		// "<shop id>|苹果|12.5|一斤".
		assertEquals(shop.get("id") + "|苹果|12.5|一斤", String.join("|", goods.get("grid"), goods.get("title"),
				goods.get("money"), goods.get("code")));
		// The upload is stored under a path built from the new goods id.
		assertNotNull(Store.files.get("upfile/cp/1/" + goods.get("id") + ".jpg"));
		// String.valueOf turns a missing message into "null", so the wait keeps polling until the
		// dialog appears.
		waitFor(() -> "添加成功，继续添加吗？".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();// 取消: to the list
		// Idling runs the start that the negative button queues.
		shadowOf(add.getMainLooper()).idle();
		assertEquals(GoodsListActivity.class.getName(), shadowOf(add).getNextStartedActivity().getComponent().getClassName());

		GoodsListActivity list = Robolectric.buildActivity(GoodsListActivity.class).setup().get();
		ListView rows = list.findViewById(R.id.list_view);
		waitFor(() -> rows.getAdapter() != null);
		// getView with a null convertView renders row 0 directly, with no layout pass needed.
		View row = rows.getAdapter().getView(0, null, rows);
		assertEquals("苹果", text(row, R.id.goods_name));
		// The price is shown with a "￥" prefix on the stored "12.5".
		assertEquals("￥12.5", text(row, R.id.goods_price));
		row.findViewById(R.id.delete).performClick();
		waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
		// After the deletion, the adapter, the store and the uploaded file must all be empty.
		assertEquals(0, rows.getAdapter().getCount());
		assertTrue(Store.goods.isEmpty());
		assertNull(Store.files.get("upfile/cp/1/" + goods.get("id") + ".jpg"));
	}

	@Test
	public void goodsNeedANameAndAPrice()
	{
		// Both refusals are asserted without waiting, so they come on the tap itself, before any
		// request.
		logIn();
		GoodsActivity add = Robolectric.buildActivity(GoodsActivity.class).setup().get();
		add.findViewById(R.id.insert).performClick();
		assertEquals("请输入商品名称", ShadowToast.getTextOfLatestToast());
		type(add, R.id.zhuce_nicheng, "苹果");
		add.findViewById(R.id.insert).performClick();
		assertEquals("请输入商品价格", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void theCameraNeedsStorageAndMayBeCancelled()
	{
		Shops.open(logIn(), "229", "好又多超市");
		GoodsActivity add = Robolectric.buildActivity(GoodsActivity.class).setup().get();
		// The photo steps are shared with BusinessShopJobTest.
		BusinessShopJobTest.takePhotoAfterNoStorageAndACancel(add);
		// A background on the photo view means a photo ended up shown after the storage refusal
		// and the cancel.
		assertNotNull(add.findViewById(R.id.zhuce_image_shangchuantupian).getBackground());
	}

	/** A gallery item that cannot be opened is passed over; with the photo folder blocked a picture or a photo is still taken. */
	@Test
	public void aBrokenPictureOrABlockedFolderIsNoCrash() throws Exception
	{
		Shops.open(logIn(), "229", "好又多超市");
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		GoodsActivity add = Robolectric.buildActivity(GoodsActivity.class).setup().get();
		// The missing item must leave the photo empty. A plain file then stands at "wuba/goods",
		// so nothing can be saved in that folder.
		pickMissingThenBlocked(add, R.id.zhuce_image_shangchuantupian, "wuba/goods");
		// The camera is used with the folder still blocked.
		takePhoto(add, R.id.zhuce_image_shangchuantupian);
		// A background means a photo is still shown despite the blocked folder.
		assertNotNull(add.findViewById(R.id.zhuce_image_shangchuantupian).getBackground());
	}
}
