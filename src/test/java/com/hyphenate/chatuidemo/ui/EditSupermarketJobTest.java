/*
 * Tests editing a supermarket through 编辑超市, reached from GoodsListActivity for a shop opened with
 * kind 231. The editor loads the shop before it can be changed, and saving returns to the goods
 * list with 修改成功. Further tests cover a changed phone that must be confirmed by SMS, the camera
 * route that uploads the _c.jpg photo, and bad photo sources, which must not crash the screen.
 */
package com.hyphenate.chatuidemo.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.hyphenate.chatuidemo.R;

import backend.Store;

import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import testsupport.RobolectricBase;
import testsupport.Shops;

/** Editing the supermarket from its goods list (编辑超市). */
public class EditSupermarketJobTest extends RobolectricBase
{
	/** Opens 编辑超市 from the goods list of the user's shop 好又多超市 and waits for the shop to fill the form. */
	private static EditChaoShiActivity openEditor(Map<String, String> user)
	{
		// Opens the shop before the list is built, since the list and editor read the user's shop
		// as they start.
		Shops.open(user, "231", "好又多超市");
		GoodsListActivity list = Robolectric.buildActivity(GoodsListActivity.class).setup().get();
		list.findViewById(R.id.edit_chaoshi).performClick();
		EditChaoShiActivity screen = open(list, EditChaoShiActivity.class);
		// The form fills asynchronously; its name showing is the sign that loading is complete.
		waitFor(() -> text(screen, R.id.zhuce_chaoshiname).equals("好又多超市"));
		return screen;
	}

	@Test
	public void editsTheSupermarketShownAsItIs()
	{
		Map<String, String> user = logIn();
		Map<String, String> shop = Shops.open(user, "231", "好又多超市");
		GoodsListActivity list = Robolectric.buildActivity(GoodsListActivity.class).setup().get();
		list.findViewById(R.id.edit_chaoshi).performClick();
		EditChaoShiActivity screen = open(list, EditChaoShiActivity.class);
		EditText name = screen.findViewById(R.id.zhuce_chaoshiname);
		Spinner kinds = screen.findViewById(R.id.chaoshi_lei_biess);
		// Name and kinds load separately; the kind is read only when both have arrived.
		waitFor(() -> name.getText().toString().equals("好又多超市") && kinds.getCount() == 3);
		// Kind 231 shows as 水果店.
		assertEquals("水果店", kinds.getSelectedItem());
		assertEquals("王小明", text(screen, R.id.zhuce_lxr));
		name.setText("好又多生鲜");
		screen.findViewById(R.id.sure).performClick();
		assertEquals(GoodsListActivity.class.getName(), started(screen).getComponent().getClassName());
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
		// fid 228 is the parent kept with kind 231; renaming leaves both unchanged.
		assertEquals("好又多生鲜|231|228", String.join("|", shop.get("sname"), shop.get("cat_id"), shop.get("fid")));
	}

	@Test
	public void aChangedPhoneIsSavedOnlyWithTheCodeSentToIt()
	{
		Map<String, String> user = logIn();
		EditChaoShiActivity screen = openEditor(user);
		Map<String, String> shop = Store.find(Store.listings, "uid", user.get("id"));
		// The callback runs while the code is still pending: the code field is visible and the
		// stored phone is still the old 13800000001. The new phone is saved only after the code.
		Intent next = submitWithAnotherPhone(screen, "13900000002", () -> {
			assertEquals(View.VISIBLE, screen.findViewById(R.id.yanzhenma_id).getVisibility());
			assertEquals("13800000001", shop.get("sj"));
		});
		assertEquals(GoodsListActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("13900000002", shop.get("sj"));
	}

	@Test
	public void theCameraNeedsStorageAndSendsItsFullPhoto()
	{
		Map<String, String> user = logIn();
		EditChaoShiActivity screen = openEditor(user);
		cameraWithoutStorage(screen, R.id.zhuce_image_shangchuantupian);
		putOffTheCamera(screen, R.id.zhuce_image_shangchuantupian);
		takePhoto(screen, R.id.zhuce_image_shangchuantupian);
		waitFor(() -> "上传成功！".equals(ShadowToast.getTextOfLatestToast()));
		// The supermarket photo is stored as _c.jpg, where the business shop uses _s.jpg.
		assertNotNull(Store.files.get("upfile/user/1/" + user.get("id") + "_c.jpg"));
	}

	/** A gallery item that cannot be opened is passed over; with the photo folder blocked a picture, a photo or a small photo is still taken, though not sent. */
	@Test
	public void aBrokenPictureOrABlockedFolderIsNoCrash() throws Exception
	{
		Map<String, String> user = logIn();
		// Storage must be mounted so the picture and folder handling is reached.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		EditChaoShiActivity screen = openEditor(user);
		brokenPictureThenBlockedFolder(screen);
		// No picture reaches the server in this flow.
		assertFalse(ShadowToast.showedToast("上传成功！"));
	}
}
