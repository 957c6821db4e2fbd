package testsupport;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.belderio.update.IsLogin;

import backend.Store;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Map;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** For the shop tests: a user's shop already open; a photo picked from the gallery. */
public class Shops
{
	/** The user's shop in the sub-category catId as add_chaoshi/ keeps one, its id saved as the app saves it. */
	public static Map<String, String> open(Map<String, String> user, String catId, String sname)
	{
		Map<String, String> cat = Store.find(Store.categories, "id", catId);
		Map<String, String> shop = Store.insert(Store.listings, Store.row("uid", user.get("id"), "cat_id", catId,
				"fid", cat.get("fid"), "cat", cat.get("title"), "mb", cat.get("mb"), "sname", sname,
				"lxr", user.get("lxr"), "sex", user.get("sex"), "sj", user.get("user"), "gh", user.get("gh"),
				"lat", "", "lng", "", "zt", "0", "addtime", Store.now()));
		Context context = RuntimeEnvironment.getApplication();
		if (cat.get("fid").equals("228"))
			IsLogin.saveChaoshiId(context, shop.get("id"));
		else
			IsLogin.saveFuWuId(context, shop.get("id"));
		return shop;
	}

	/** Taps the photo, picks 相册 and hands back a picture from the gallery. */
	public static void pickPhoto(Activity screen, int photo)
	{
		screen.findViewById(photo).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(screen.getMainLooper()).idle();
		Intent pick = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
		Uri picture = Uri.parse("content://media/external/images/media/1");
		shadowOf(screen.getContentResolver()).registerInputStream(picture, new ByteArrayInputStream(png.toByteArray()));
		shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));
	}
}
