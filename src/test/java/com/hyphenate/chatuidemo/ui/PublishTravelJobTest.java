package com.hyphenate.chatuidemo.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.widget.EditText;
import android.widget.Spinner;

import com.hyphenate.chatuidemo.R;

import backend.Store;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import testsupport.RobolectricBase;

/** Publishing a travel and transport info (旅游交通运输服务) with its two car photos. */
public class PublishTravelJobTest extends RobolectricBase
{
	/** Taps a photo slot, picks 相册 and hands back a picture from the gallery. */
	static void pickPhoto(Activity screen, int slot, int number)
	{
		screen.findViewById(slot).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(screen.getMainLooper()).idle();
		Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
		Uri photo = Uri.parse("content://media/external/images/media/" + number);
		shadowOf(screen.getContentResolver()).registerInputStream(photo, new ByteArrayInputStream(png.toByteArray()));
		shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
	}

	@Test
	public void publishesATravelInfoWithItsCarPhotos()
	{
		Map<String, String> user = logIn();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		final LvYouXinXiActivity screen = Robolectric.buildActivity(LvYouXinXiActivity.class,
				new Intent().putExtra("id", "5").putExtra("name", "旅游交通运输服务")).setup().get();
		final Spinner items = screen.findViewById(R.id.zhuce_fuwuxiangmu);
		waitFor(() -> items.getCount() == 3);
		items.setSelection(2);// 搬家
		((EditText) screen.findViewById(R.id.zhuce_xinming)).setText("赵师傅");
		((EditText) screen.findViewById(R.id.zhuce_jiage)).setText("300");
		((EditText) screen.findViewById(R.id.zhuce_jiage_danwei)).setText("车");
		((EditText) screen.findViewById(R.id.zhuce_quyu)).setText("全市");
		((EditText) screen.findViewById(R.id.zhuce_fanwei2)).setText("五十公里内");
		((EditText) screen.findViewById(R.id.zhuce_shuoming)).setText("厢式货车");

		screen.findViewById(R.id.fabujinali).performClick();
		assertEquals("请上传车内照片", ShadowToast.getTextOfLatestToast());
		pickPhoto(screen, R.id.chenei, 1);
		pickPhoto(screen, R.id.chewai, 2);
		screen.findViewById(R.id.fabujinali).performClick();

		waitFor(() -> Store.files.size() == 3);// the site's image and the two photos
		Map<String, String> listing = Store.find(Store.listings, "uid", user.get("id"));
		assertEquals("24|5|4|300|车|车", String.join("|", listing.get("cat_id"), listing.get("fid"), listing.get("mb"),
				listing.get("money"), listing.get("money_dw"), listing.get("money_yun")));
		assertNotNull(Store.files.get("upfile/grfw/1/" + listing.get("id") + "_cn.jpg"));
		assertNotNull(Store.files.get("upfile/grfw/1/" + listing.get("id") + "_cw.jpg"));
		assertEquals(LiebiaoActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
	}
}
