/*
 * Covers PictureUP, the supermarket form reached from FabuNewActivity's ll_peisong row.
 * tapSupermarketRow and fillForm bring each test to a filled form. The tests then check the photo
 * upload into Store.files, the saved listing, the name check, saving with another phone, the
 * camera path, and gallery or storage failures. The main test taps the same row twice, and the two
 * taps go to different screens. First it opens PictureUP. Once the user has a supermarket, it
 * opens GoodsListActivity carrying the shop's id.
 */
package com.hyphenate.chatuidemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.widget.Spinner;

import com.belderio.update.IsLogin;
import com.hyphenate.chatuidemo.ui.GoodsListActivity;

import backend.Store;

import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import testsupport.RobolectricBase;

/** Opening a supermarket (超市配送) from the publish menu's row: the shop form, its photo, the way to its goods. */
public class OpenSupermarketJobTest extends RobolectricBase
{
	/** Taps the supermarket row of the publish menu; returns the screen it opens. */
	private static Intent tapSupermarketRow()
	{
		FabuNewActivity menu = Robolectric.buildActivity(FabuNewActivity.class).setup().get();
		menu.findViewById(R.id.ll_peisong).performClick();
		// Returns the intent the click started rather than a built activity, so callers can check
		// which screen the row chose.
		return started(menu);
	}

	/** Opens the form, waits for the kinds of supermarket, picks 生鲜超市 and types the shop's name and contact. */
	private static PictureUP fillForm()
	{
		PictureUP screen = Robolectric.buildActivity(PictureUP.class).setup().get();
		Spinner kinds = screen.findViewById(R.id.chaoshi_lei_biess);
		// Three kinds are expected before any is picked; selecting index 1 before they arrive
		// would select nothing.
		waitFor(() -> kinds.getCount() == 3);
		kinds.setSelection(1);
		// Idling runs the work queued by the selection before the text fields are typed.
		shadowOf(screen.getMainLooper()).idle();
		type(screen, R.id.zhuce_chaoshiname, "好又多超市");
		type(screen, R.id.zhuce_lxr, "王小明");
		return screen;
	}

	@Test
	public void opensASupermarketWithItsPhotoAndTheRowThenLeadsToItsGoods() throws Exception
	{
		Map<String, String> user = logIn();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		assertEquals(PictureUP.class.getName(), tapSupermarketRow().getComponent().getClassName());
		PictureUP screen = fillForm();
		pickPhoto(screen, R.id.zhuce_image_shangchuantupian);
		waitFor(() -> "上传成功！".equals(ShadowToast.getTextOfLatestToast()));
		// The upload key is a fixed folder, the user's id and a _c suffix; for example, id 7 gives
		// upfile/user/1/7_c.jpg.
		assertNotNull(Store.files.get("upfile/user/1/" + user.get("id") + "_c.jpg"));

		screen.findViewById(R.id.sure).performClick();
		assertEquals(GoodsListActivity.class.getName(), started(screen).getComponent().getClassName());
		assertEquals("开通成功", ShadowToast.getTextOfLatestToast());
		Map<String, String> shop = Store.find(Store.listings, "uid", user.get("id"));
		// Seven fields are checked in one go: the category pair 230/228, mb 2, the typed name and
		// contact, sex 男 with no choice made in the form, and the phone 13800000001.
		assertEquals("230|228|2|好又多超市|王小明|男|13800000001", String.join("|", shop.get("cat_id"), shop.get("fid"),
				shop.get("mb"), shop.get("sname"), shop.get("lxr"), shop.get("sex"), shop.get("sj")));
		// IsLogin must hold the new shop's id; the second tap below expects the row to lead to the
		// goods list with that id as grid.
		assertEquals(shop.get("id"), IsLogin.getChaoshiId(screen));

		// With a shop now on record, tapping the row again leads to GoodsListActivity instead of
		// the form.
		Intent goods = tapSupermarketRow();
		assertEquals(GoodsListActivity.class.getName(), goods.getComponent().getClassName());
		assertEquals(shop.get("id"), goods.getStringExtra("grid"));
	}

	@Test
	public void aSupermarketNeedsItsName()
	{
		logIn();
		PictureUP screen = fillForm();
		// Only the name is cleared after fillForm, so the name check is the one rule being tested.
		type(screen, R.id.zhuce_chaoshiname, "");
		screen.findViewById(R.id.sure).performClick();
		assertEquals("请输入超市名字", ShadowToast.getTextOfLatestToast());
		// Idling after the click shows that no listing is saved later either, not only at the
		// moment of the toast.
		shadowOf(screen.getMainLooper()).idle();
		assertTrue(Store.listings.isEmpty());
	}

	@Test
	public void anotherPhoneIsSavedOnlyWithTheCodeSentToIt()
	{
		logIn();
		PictureUP screen = fillForm();
		// The check passed in asserts that no listing exists yet at the point the helper runs it.
		// Afterwards the saved listing carries the other phone as sj.
		Intent next = submitWithAnotherPhone(screen, "13900000002", () -> assertTrue(Store.listings.isEmpty()));
		assertEquals(GoodsListActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("13900000002", Store.listings.get(0).get("sj"));
	}

	@Test
	public void theCameraNeedsStorageAndSendsItsFullPhoto()
	{
		Map<String, String> user = logIn();
		PictureUP screen = Robolectric.buildActivity(PictureUP.class).setup().get();
		// The same image button goes through three steps: storage refused, then the camera put
		// off, then a photo taken. Only after the last step does the upload toast appear and the
		// file land in Store.
		cameraWithoutStorage(screen, R.id.zhuce_image_shangchuantupian);
		putOffTheCamera(screen, R.id.zhuce_image_shangchuantupian);
		takePhoto(screen, R.id.zhuce_image_shangchuantupian);
		waitFor(() -> "上传成功！".equals(ShadowToast.getTextOfLatestToast()));
		assertNotNull(Store.files.get("upfile/user/1/" + user.get("id") + "_c.jpg"));
	}

	/** A gallery item that cannot be opened is passed over; with the photo folder blocked a picture, a photo or a small photo is still taken, though not sent. */
	@Test
	public void aBrokenPictureOrABlockedFolderIsNoCrash() throws Exception
	{
		logIn();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		PictureUP screen = Robolectric.buildActivity(PictureUP.class).setup().get();
		// Reaching this assertion shows that no exception escaped, and no step may report a
		// successful upload.
		brokenPictureThenBlockedFolder(screen);
		assertFalse(ShadowToast.showedToast("上传成功！"));
	}
}
