package com.hyphenate.chatuidemo.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.widget.Spinner;

import com.belderio.update.IsLogin;
import com.hyphenate.chatuidemo.R;

import backend.Store;

import java.io.File;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import testsupport.RobolectricBase;

/** Publishing a travel and transport info (旅游交通运输服务) with its two car photos, and editing it with new ones. */
public class PublishTravelJobTest extends RobolectricBase
{
	@Test
	public void publishesATravelInfoWithItsCarPhotosAndEditsIt()
	{
		Map<String, String> user = logIn();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		final LvYouXinXiActivity screen = Robolectric.buildActivity(LvYouXinXiActivity.class,
				new Intent().putExtra("id", "5").putExtra("name", "旅游交通运输服务")).setup().get();
		final Spinner items = screen.findViewById(R.id.zhuce_fuwuxiangmu);
		waitFor(() -> items.getCount() == 3);
		items.setSelection(2);// 搬家
		type(screen, R.id.zhuce_xinming, "赵师傅");
		type(screen, R.id.zhuce_jiage, "300");
		type(screen, R.id.zhuce_jiage_danwei, "10");// a number field here, sent as the start fee too
		type(screen, R.id.zhuce_quyu, "全市");
		type(screen, R.id.zhuce_fanwei2, "五十公里内");
		type(screen, R.id.zhuce_shuoming, "厢式货车");

		screen.findViewById(R.id.fabujinali).performClick();
		assertEquals("请上传车内照片", ShadowToast.getTextOfLatestToast());
		pickPhoto(screen, R.id.chenei);
		pickPhoto(screen, R.id.chewai);
		screen.findViewById(R.id.fabujinali).performClick();

		waitFor(() -> Store.files.size() == 3);// the site's image and the two photos
		Map<String, String> listing = Store.find(Store.listings, "uid", user.get("id"));
		assertEquals("24|5|4|300|10|10", String.join("|", listing.get("cat_id"), listing.get("fid"), listing.get("mb"),
				listing.get("money"), listing.get("money_dw"), listing.get("money_yun")));
		assertNotNull(Store.files.get("upfile/grfw/1/" + listing.get("id") + "_cn.jpg"));
		assertNotNull(Store.files.get("upfile/grfw/1/" + listing.get("id") + "_cw.jpg"));
		assertEquals(LiebiaoActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

		// the edit asks for both photos again and stores them
		Store.files.clear();
		LvYouXinXiActivity edit = Robolectric.buildActivity(LvYouXinXiActivity.class, new Intent().putExtra("modify", "modify")
				.putExtra("id", "5").putExtra("myfabu_id", listing.get("id")).putExtra("fid", "5")).setup().get();
		waitFor(() -> text(edit, R.id.zhuce_jiage).equals("300") && ((Spinner) edit.findViewById(R.id.zhuce_fuwuxiangmu)).getCount() == 3);
		pickPhoto(edit, R.id.chenei);
		pickPhoto(edit, R.id.chewai);
		edit.findViewById(R.id.fabujinali).performClick();
		waitFor(() -> edit.isFinishing() && Store.files.size() == 2);// its two photos
	}

	@Test
	public void theCameraNeedsStorageAndReturnsTheFullPhoto()
	{
		Map<String, String> user = logIn();
		LvYouXinXiActivity screen = Robolectric.buildActivity(LvYouXinXiActivity.class,
				new Intent().putExtra("id", "5").putExtra("name", "旅游交通运输服务")).setup().get();
		cameraWithoutStorage(screen, R.id.chenei);
		putOffTheCamera(screen, R.id.chenei);// nothing changes
		assertEquals("", IsLogin.getCheNeiPath(screen));
		takePhoto(screen, R.id.chenei);
		assertTrue(new File(IsLogin.getCheNeiPath(screen)).length() > 0);
	}

	/** A gallery item that cannot be opened is passed over; with the photo folder blocked a picture or a photo is still taken. */
	@Test
	public void aBrokenPictureOrABlockedFolderIsNoCrash() throws Exception
	{
		logIn();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		slotsPassOverABrokenPictureAndABlockedFolder(Robolectric.buildActivity(LvYouXinXiActivity.class,
				new Intent().putExtra("id", "5").putExtra("name", "旅游交通运输服务")).setup().get());
	}

	/** On a travel form: a picture, then a photo, into the slots chenei and chewai (shared with EditLvYouActivity's test). */
	static void slotsPassOverABrokenPictureAndABlockedFolder(Activity screen) throws Exception
	{
		Drawable empty = screen.findViewById(R.id.chenei).getBackground();
		pickMissingPhoto(screen, R.id.chenei);
		assertSame(empty, screen.findViewById(R.id.chenei).getBackground());
		assertEquals("", IsLogin.getCheNeiPath(screen));
		blockFolder("wuba/lv");
		pickPhoto(screen, R.id.chenei);
		takePhoto(screen, R.id.chewai);
		assertNotSame(empty, screen.findViewById(R.id.chenei).getBackground());
		assertNotSame(empty, screen.findViewById(R.id.chewai).getBackground());
	}
}
