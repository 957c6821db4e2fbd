package com.hyphenate.chatuidemo.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.EditText;
import android.widget.RadioButton;

import com.belderio.update.IsLogin;
import com.hyphenate.chatuidemo.R;

import backend.Store;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import testsupport.RobolectricBase;

/** Completing the profile and real-name data, with the avatar and both sides of the ID card. */
public class ProfileJobTest extends RobolectricBase
{
	/** Taps the photo, chooses 相册 and picks the picture, then waits until it is uploaded to its slot. */
	private static void pickPhoto(ZhuceActivity screen, int id, File picture, final String uploaded)
	{
		screen.findViewById(id).performClick();
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent pick = shadowOf(screen).getNextStartedActivity();
		shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
		waitFor(() -> Store.files.containsKey(uploaded) && "上传成功！".equals(ShadowToast.getTextOfLatestToast()));
	}

	private static void type(Activity screen, int id, String text)
	{
		((EditText) screen.findViewById(id)).setText(text);
	}

	@Test
	public void completesTheProfileWithPhotosThenReopensItWhileTheAuditRejects() throws Exception
	{
		Map<String, String> user = logIn();
		user.put("is_sh", "2");// the audit found the data wrong
		IsLogin.saveIsSheHe(RuntimeEnvironment.getApplication(), "2");
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		final ZhuceActivity screen = Robolectric.buildActivity(ZhuceActivity.class).setup().get();
		waitFor(() -> ((EditText) screen.findViewById(R.id.zhuce_shoujihao)).getText().toString().equals(user.get("user")));
		File picture = new File(screen.getCacheDir(), "photo.png");
		FileOutputStream out = new FileOutputStream(picture);
		Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		String folder = "upfile/user/1/" + user.get("id");
		pickPhoto(screen, R.id.zhuce_image_shangchuantupian, picture, folder + "_t.jpg");
		pickPhoto(screen, R.id.zhaopian_paizhaoeiv, picture, folder + "_z.jpg");
		pickPhoto(screen, R.id.zhaopian_paizhaoeiv2, picture, folder + "_f.jpg");
		type(screen, R.id.zhuce_xinming, "张三");
		type(screen, R.id.zhuce_nicheng, "小张");
		((RadioButton) screen.findViewById(R.id.zhuce_nan)).setChecked(true);
		type(screen, R.id.zhuce_zhufubao, "zhang@pay.example");
		type(screen, R.id.zhuce_weixinhao, "zhang_wx");
		type(screen, R.id.zhengjianhaoma, "110101199003071234");
		type(screen, R.id.zhuce_fuwuxiangmu, "家电维修");
		type(screen, R.id.zhuce_fuwujiage, "城区");
		type(screen, R.id.zhuce_qm, "诚信服务");
		type(screen, R.id.zhuce_xianjuzhudi, "人民路1号");
		screen.findViewById(R.id.sure).performClick();
		waitFor(screen::isFinishing);
		assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
		assertEquals("张三", user.get("lxr"));
		assertEquals("110101199003071234", user.get("sfz"));
		assertEquals("张先生", IsLogin.getMinzi(screen));
		// audit status "2" opens the profile again besides the home screen (latest started first)
		assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		assertEquals(ZhuceActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
	}
}
