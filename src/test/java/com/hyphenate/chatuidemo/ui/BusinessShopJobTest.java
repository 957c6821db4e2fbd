/*
 * Drives a business shop through its screens against the in-memory Store backend. Tests tap the
 * publish menu's business row, fill ShangWuCreate, and assert on the Intent started next and on
 * the Store rows it leaves. Whether the 240 fee is paid decides the route: an unpaid fee makes a
 * fee order and leads to payment, a paid fee (a user id in Store.feePaid) makes the shop and leads
 * to its goods list. Later tests seed the shop with Shops.open and then add goods, edit the shop,
 * or take photos through each form.
 */
package com.hyphenate.chatuidemo.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.belderio.update.IsLogin;
import com.hyphenate.chatuidemo.FabuNewActivity;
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

/** A business shop (商务服务): opening it behind the 240 fee, adding its goods, editing it. */
public class BusinessShopJobTest extends RobolectricBase
{
	/** Taps the business row of the publish menu; returns the screen it opens. */
	private static Intent tapBusinessRow()
	{
		// A fresh menu activity on each call, so every tap starts from the same state and
		// started(menu) returns only the Intent from this tap.
		FabuNewActivity menu = Robolectric.buildActivity(FabuNewActivity.class).setup().get();
		menu.findViewById(R.id.ll_shangwu).performClick();
		return started(menu);
	}

	/** Opens the form from the menu, picks 办公用品, types the shop's name and contact and submits it. */
	private static ShangWuCreate submitNewShop()
	{
		// Before the shop exists, the business row must lead to the creation form; once it exists,
		// the same row leads to the list (see the paid-fee test).
		assertEquals(ShangWuCreate.class.getName(), tapBusinessRow().getComponent().getClassName());
		ShangWuCreate screen = Robolectric.buildActivity(ShangWuCreate.class).setup().get();
		Spinner kinds = screen.findViewById(R.id.chaoshi_lei_biess);
		// The kinds spinner fills asynchronously; selecting before its three entries arrive would
		// select nothing.
		waitFor(() -> kinds.getCount() == 3);
		// Index 1 is 办公用品, which the paid-fee test expects to be saved as cat_id 26 under fid 6.
		kinds.setSelection(1);
		// Runs the spinner's selection callback so the form records the kind before submit.
		shadowOf(screen.getMainLooper()).idle();
		type(screen, R.id.zhuce_chaoshiname, "快印店");
		type(screen, R.id.zhuce_lxr, "王小明");
		screen.findViewById(R.id.sure).performClick();
		// Submission is asynchronous; the helper returns only once the form has started its next
		// screen, leaving that Intent for the caller to read.
		waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
		return screen;
	}

	@Test
	public void anUnpaidFeeStopsAtThePaymentWhichDoesNotGoThrough()
	{
		Map<String, String> user = logIn();
		Intent fee = shadowOf(submitNewShop()).getNextStartedActivity();
		assertEquals(ShangWuJiaoFeiActivity.class.getName(), fee.getComponent().getClassName());
		// With no fee recorded, submitting creates an order instead of a shop; its id travels to
		// the payment screen as xiadanID.
		Map<String, String> order = Store.orders.get(0);
		assertEquals(order.get("id"), fee.getStringExtra("xiadanID"));
		// The user pays themselves: uid and touid are both the user. The code lists the kind, a
		// price of 240 and a quantity of 1.
		assertEquals(user.get("id") + "|" + user.get("id") + "|240|办公用品||240 ||1;", String.join("|", order.get("uid"),
				order.get("touid"), order.get("money"), order.get("code")));
		// No listing exists until the fee is paid.
		assertNull(Store.find(Store.listings, "uid", user.get("id")));

		ShangWuJiaoFeiActivity pay = Robolectric.buildActivity(ShangWuJiaoFeiActivity.class, fee).setup().get();
		assertEquals("合计:￥240", text(pay, R.id.meirong_sure_money));
		pay.findViewById(R.id.meirong_sure_ok).performClick();
		// The backend declines the payment, so feePaid stays empty and the order's zt stays "0".
		assertEquals("支付未成功，订单未付款", text(pay, R.id.meirong_sure_state));
		assertTrue(Store.feePaid.isEmpty());
		assertEquals("0", order.get("zt"));
	}

	@Test
	public void aPaidFeeOpensTheShopAndItsGoodsList()
	{
		Map<String, String> user = logIn();
		// Marking the fee paid up front skips the payment step, so submitting goes straight to the
		// goods list.
		Store.feePaid.add(user.get("id"));
		ShangWuCreate screen = submitNewShop();
		assertEquals(ShangWuListActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		Map<String, String> shop = Store.find(Store.listings, "uid", user.get("id"));
		assertEquals("26|6|快印店|王小明", String.join("|", shop.get("cat_id"), shop.get("fid"), shop.get("sname"), shop.get("lxr")));
		// The form keeps the new shop's id in the login store, where the goods screens can find
		// it.
		assertEquals(shop.get("id"), IsLogin.getFuWuId(screen));
		// A paid fee creates no order.
		assertTrue(Store.orders.isEmpty());

		assertEquals(ShangWuListActivity.class.getName(), tapBusinessRow().getComponent().getClassName());
		ShangWuListActivity list = Robolectric.buildActivity(ShangWuListActivity.class).setup().get();
		ListView rows = list.findViewById(R.id.list_view);
		waitFor(() -> rows.getAdapter() != null);
		// A new shop starts with no goods. The adapter is set only after loading, hence the wait
		// before counting.
		assertEquals(0, rows.getAdapter().getCount());
		list.findViewById(R.id.insert_goods).performClick();
		assertEquals(ShangWuAddGoods.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void addsGoodsToTheBusinessShop()
	{
		Map<String, String> user = logIn();
		Shops.open(user, "229", "好又多超市");
		Map<String, String> shop = Shops.open(user, "25", "快印店");
		ShangWuAddGoods add = Robolectric.buildActivity(ShangWuAddGoods.class).setup().get();
		type(add, R.id.zhuce_nicheng, "名片印刷");
		type(add, R.id.zhuce_jiage, "50");
		add.findViewById(R.id.insert).performClick();
		// The failed photo upload does not stop the goods row from being saved, and the
		// confirmation dialog still follows.
		waitFor(() -> "提交失败！".equals(ShadowToast.getTextOfLatestToast()));// no photo here: its upload fails
		assertEquals(shop.get("id"), Store.goods.get(0).get("grid"));
		waitFor(() -> "添加成功，继续添加吗？".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
		// The negative button declines adding more and goes to the list; idling afterwards lets
		// its handler start that activity.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();// 取消: to the list
		shadowOf(add.getMainLooper()).idle();
		assertEquals(ShangWuListActivity.class.getName(), shadowOf(add).getNextStartedActivity().getComponent().getClassName());

		ShangWuListActivity list = Robolectric.buildActivity(ShangWuListActivity.class).setup().get();
		ListView rows = list.findViewById(R.id.list_view);
		waitFor(() -> rows.getAdapter() != null);
		assertEquals(1, rows.getAdapter().getCount());
		TextView name = rows.getAdapter().getView(0, null, rows).findViewById(R.id.goods_name);
		assertEquals("名片印刷", name.getText().toString());
	}

	@Test
	public void editsTheBusinessShop()
	{
		Map<String, String> user = logIn();
		Store.feePaid.add(user.get("id"));
		Map<String, String> shop = Shops.open(user, "27", "会务公司");
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		EditShangWu<?> screen = Robolectric.buildActivity(EditShangWu.class).setup().get();
		EditText contact = screen.findViewById(R.id.zhuce_lxr);
		Spinner kinds = screen.findViewById(R.id.chaoshi_lei_biess);
		// The contact and the kinds both load asynchronously. The selected kind is checked only
		// after both have arrived, since 会务服务 is what cat_id 27 should select.
		waitFor(() -> contact.getText().toString().equals("王小明") && kinds.getCount() == 3);
		assertEquals("会务服务", kinds.getSelectedItem());
		contact.setText("李经理");
		pickPhoto(screen, R.id.zhuce_image_shangchuantupian);// stored as the business shop's photo, not the supermarket's
		// The business photo ends in _s.jpg; the supermarket editor writes _c.jpg.
		waitFor(() -> Store.files.containsKey("upfile/user/1/" + user.get("id") + "_s.jpg"));
		screen.findViewById(R.id.sure).performClick();
		assertEquals(ShangWuListActivity.class.getName(), started(screen).getComponent().getClassName());
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
		// The map from Shops.open is read after the edit, so the change must reach that same Store
		// row. Name and kind are unchanged because only the contact was edited.
		assertEquals("李经理|会务公司|27", String.join("|", shop.get("lxr"), shop.get("sname"), shop.get("cat_id")));
	}

	@Test
	public void anotherPhoneNeedsTheCodeSentToIt()
	{
		Map<String, String> user = logIn();
		Store.feePaid.add(user.get("id"));
		ShangWuCreate create = Robolectric.buildActivity(ShangWuCreate.class).setup().get();
		waitFor(() -> ((Spinner) create.findViewById(R.id.chaoshi_lei_biess)).getCount() == 3);
		type(create, R.id.zhuce_chaoshiname, "快印店");
		type(create, R.id.zhuce_lxr, "王小明");
		// Submits with a different phone through the code-confirmation step; the empty callback
		// adds no checks mid-way. The new shop's sj must then hold that phone.
		submitWithAnotherPhone(create, "13900000002", () -> {});
		Map<String, String> shop = Store.find(Store.listings, "uid", user.get("id"));
		assertEquals("13900000002", shop.get("sj"));

		EditShangWu<?> edit = Robolectric.buildActivity(EditShangWu.class).setup().get();
		Spinner kinds = edit.findViewById(R.id.chaoshi_lei_biess);
		// The editor must first show the stored phone, or changing it would not register as a
		// different number.
		waitFor(() -> text(edit, R.id.zhuce_shoujihao).equals("13900000002") && kinds.getCount() == 3);
		submitWithAnotherPhone(edit, "13900000003", () -> {});
		assertEquals("13900000003", shop.get("sj"));
	}

	/** Picks 相机 for the photo: refused without storage, then put off once, then taken (its full photo). */
	static void takePhotoAfterNoStorageAndACancel(Activity screen)
	{
		// The order matters: refused without storage, then the camera put off, then a real photo.
		// This covers each branch of the camera pick on one screen.
		cameraWithoutStorage(screen, R.id.zhuce_image_shangchuantupian);
		putOffTheCamera(screen, R.id.zhuce_image_shangchuantupian);
		takePhoto(screen, R.id.zhuce_image_shangchuantupian);
	}

	@Test
	public void theCameraNeedsStorageAndMayBeCancelled()
	{
		Map<String, String> user = logIn();
		Shops.open(user, "27", "会务公司");
		// Both the create and the edit form upload to the same path, the business photo for this
		// user.
		String photo = "upfile/user/1/" + user.get("id") + "_s.jpg";
		for (Activity screen : new Activity[] { Robolectric.buildActivity(ShangWuCreate.class).setup().get(),
				Robolectric.buildActivity(EditShangWu.class).setup().get() }) {
			takePhotoAfterNoStorageAndACancel(screen);
			// Removing the file both confirms the upload and clears the entry, so the second
			// screen's upload is seen afresh and not passed by the first one's file.
			waitFor(() -> Store.files.remove(photo) != null);
		}
		ShangWuAddGoods add = Robolectric.buildActivity(ShangWuAddGoods.class).setup().get();
		takePhotoAfterNoStorageAndACancel(add);
		// The goods form uploads nothing here; the taken photo only becomes the image view's
		// background.
		assertNotNull(add.findViewById(R.id.zhuce_image_shangchuantupian).getBackground());
	}

	@Test
	public void openingTheShopPassesOverABrokenPictureAndABlockedFolder() throws Exception
	{
		logIn();
		// The broken-picture and blocked-folder cases need mounted storage to reach the
		// file-handling code.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		brokenPictureThenBlockedFolder(Robolectric.buildActivity(ShangWuCreate.class).setup().get());
	}

	@Test
	public void editingTheShopPassesOverABrokenPictureAndABlockedFolder() throws Exception
	{
		Shops.open(logIn(), "27", "会务公司");
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		brokenPictureThenBlockedFolder(Robolectric.buildActivity(EditShangWu.class).setup().get());
	}

	/** A gallery item that cannot be opened is passed over; with the photo folder blocked a picture, a photo or a small photo is still taken. */
	@Test
	public void addingGoodsPassesOverABrokenPictureAndABlockedFolder() throws Exception
	{
		// The goods form needs an existing business shop, opened here under kind 25.
		Shops.open(logIn(), "25", "快印店");
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShangWuAddGoods add = Robolectric.buildActivity(ShangWuAddGoods.class).setup().get();
		// Opens a missing gallery item, then tries the pick with the goods folder wuba/goods
		// blocked; the photo and small photo that follow must still set the image.
		pickMissingThenBlocked(add, R.id.zhuce_image_shangchuantupian, "wuba/goods");
		takePhoto(add, R.id.zhuce_image_shangchuantupian);
		takeSmallPhoto(add);
		assertNotNull(add.findViewById(R.id.zhuce_image_shangchuantupian).getBackground());
	}
}
