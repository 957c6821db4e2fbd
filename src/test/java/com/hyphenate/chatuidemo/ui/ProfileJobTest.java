package com.hyphenate.chatuidemo.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.widget.RadioButton;

import com.belderio.update.IsLogin;
import com.hyphenate.chatuidemo.R;

import backend.Store;

import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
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
