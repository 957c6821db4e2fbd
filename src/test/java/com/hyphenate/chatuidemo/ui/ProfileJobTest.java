package com.hyphenate.chatuidemo.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.RadioButton;

import com.belderio.update.IsLogin;
import com.hyphenate.chatuidemo.R;

import backend.Store;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import testsupport.RobolectricBase;

/** Completing the profile and real-name data, with the avatar and both sides of the ID card. */
public class ProfileJobTest extends RobolectricBase
{
	@Test
	public void completesTheProfileWithPhotosThenReopensItWhileTheAuditRejects()
	{
		Map<String, String> user = logIn();
		user.put("is_sh", "2");// the audit found the data wrong
		IsLogin.saveIsSheHe(RuntimeEnvironment.getApplication(), "2");
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		final ZhuceActivity screen = Robolectric.buildActivity(ZhuceActivity.class).setup().get();
		waitFor(() -> text(screen, R.id.zhuce_shoujihao).equals(user.get("user")));
		String folder = "upfile/user/1/" + user.get("id");
		int[] photos = { R.id.zhuce_image_shangchuantupian, R.id.zhaopian_paizhaoeiv, R.id.zhaopian_paizhaoeiv2 };
		String[] slots = { "_t.jpg", "_z.jpg", "_f.jpg" };// avatar, the ID card's two sides
		for (int i = 0; i < photos.length; i++) {
			pickPhoto(screen, photos[i]);
			String uploaded = folder + slots[i];
			waitFor(() -> Store.files.containsKey(uploaded) && "上传成功！".equals(ShadowToast.getTextOfLatestToast()));
		}
		fillAndSubmit(screen);
		waitFor(screen::isFinishing);
		assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
		assertEquals("张三", user.get("lxr"));
		assertEquals("11010119900307123X", user.get("sfz"));// an ID card number may end in X
		assertEquals("张先生", IsLogin.getMinzi(screen));
		// audit status "2" opens the profile again besides the home screen (latest started first)
		assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		assertEquals(ZhuceActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void saysWhenThereIsNoStorageForTheCameraThenTakesTheIdCardAndTheAvatarWithIt() throws Exception
	{
		Map<String, String> user = logIn();
		final ZhuceActivity screen = Robolectric.buildActivity(ZhuceActivity.class).setup().get();
		waitFor(() -> text(screen, R.id.zhuce_shoujihao).equals(user.get("user")));
		for (int photo : new int[] { R.id.zhaopian_paizhaoeiv, R.id.zhaopian_paizhaoeiv2, R.id.zhuce_image_shangchuantupian })
			cameraWithoutStorage(screen, photo);
		String folder = "upfile/user/1/" + user.get("id");
		pickCamera(screen, R.id.zhaopian_paizhaoeiv);
		takePhoto(screen, 60, 40);
		waitFor(() -> Store.files.containsKey(folder + "_z.jpg"));
		pickCamera(screen, R.id.zhuce_image_shangchuantupian);
		takePhoto(screen, 40, 30);
		waitFor(() -> Store.files.containsKey(folder + "_t.jpg"));
		assertFalse(Arrays.equals(Store.files.get(folder + "_z.jpg"), Store.files.get(folder + "_t.jpg")));
		// the slots show the photos, where 确定 looks for them
		assertNotNull(screen.findViewById(R.id.zhaopian_paizhaoeiv).getBackground());
		assertNotNull(screen.findViewById(R.id.zhuce_image_shangchuantupian).getBackground());
	}

	@Test
	public void leavingTheScreenEndsItsThreads() throws Exception
	{
		logIn();
		Set<Thread> before = Thread.getAllStackTraces().keySet();
		ActivityController<ZhuceActivity> screen = Robolectric.buildActivity(ZhuceActivity.class).setup();
		List<Thread> own = new ArrayList<Thread>();
		for (Thread thread : Thread.getAllStackTraces().keySet())
			if (!before.contains(thread) && Arrays.toString(thread.getStackTrace()).contains(ZhuceActivity.class.getName() + "$"))
				own.add(thread);
		assertFalse(own.isEmpty());
		screen.pause().stop().destroy();
		for (Thread thread : own) {
			thread.join(10000);
			assertFalse(thread.isAlive());
		}
	}

	/** 确定 before the profile has come (here it never does, the server being out of reach) asks for the photos. */
	@Test
	public void asksForThePhotosBeforeTheProfileHasCome()
	{
		logIn();
		offline(() -> {
			ZhuceActivity screen = Robolectric.buildActivity(ZhuceActivity.class).setup().get();
			type(screen, R.id.zhuce_shoujihao, "13900000001");
			fillAndSubmit(screen);
			assertEquals("请上传身份证正面照", ShadowToast.getTextOfLatestToast());
		});
	}

	/** A gallery item that cannot be opened is passed over; with the photo folder blocked a picture is still taken, though not sent. */
	@Test
	public void aBrokenPictureOrABlockedFolderIsNoCrash() throws Exception
	{
		logIn();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ZhuceActivity screen = Robolectric.buildActivity(ZhuceActivity.class).setup().get();
		pickMissingThenBlocked(screen, R.id.zhaopian_paizhaoeiv, "wuba/zhuce");
		assertNotNull(screen.findViewById(R.id.zhaopian_paizhaoeiv).getBackground());
		waitFor(() -> "提交失败！".equals(ShadowToast.getTextOfLatestToast()));// no file to send
	}

	/** Fills the form's texts and taps 确定. */
	private static void fillAndSubmit(ZhuceActivity screen)
	{
		type(screen, R.id.zhuce_xinming, "张三");
		type(screen, R.id.zhuce_nicheng, "小张");
		((RadioButton) screen.findViewById(R.id.zhuce_nan)).setChecked(true);
		type(screen, R.id.zhuce_zhufubao, "zhang@pay.example");
		type(screen, R.id.zhuce_weixinhao, "zhang_wx");
		type(screen, R.id.zhengjianhaoma, "11010119900307123X");
		type(screen, R.id.zhuce_fuwuxiangmu, "家电维修");
		type(screen, R.id.zhuce_fuwujiage, "城区");
		type(screen, R.id.zhuce_qm, "诚信服务");
		type(screen, R.id.zhuce_xianjuzhudi, "人民路1号");
		screen.findViewById(R.id.sure).performClick();
	}

	/** Answers the camera the screen opened as a camera does: into the file it names, else a small picture in "data". */
	private static void takePhoto(ZhuceActivity screen, int width, int height) throws Exception
	{
		waitFor(() -> shadowOf(screen).peekNextStartedActivityForResult() != null);
		Intent camera = shadowOf(screen).getNextStartedActivityForResult().intent;
		Bitmap photo = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Uri file = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		Intent result = new Intent();
		if (file == null) {
			result.putExtra("data", photo);
		} else {
			try (FileOutputStream out = new FileOutputStream(file.getPath())) {
				photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
			}
		}
		shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, result);
	}
}
