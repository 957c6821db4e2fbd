/*
 * Tests registration on Register3Activity against the backend. fill drives the form in the order a
 * user would: wait for the agreement, type the phone, send the code, wait for the send toast, then
 * enter the code, both passwords and the checkbox before tapping 注册. The tests cover these cases:
 * a good registration stores the password; a wrong code or mismatched passwords leave no user; the
 * cached agreement is shown; an unreachable server is reported by a ConnectException toast with
 * the dialog closed; only a photo actually taken is uploaded.
 */
package com.hyphenate.chatuidemo.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.CheckBox;

import ASimpleCache.org.afinal.simplecache.ACache;

import com.hyphenate.chatuidemo.R;

import backend.Backend;
import backend.Store;

import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import testsupport.RobolectricBase;

/** Registering with a phone number, the SMS code sent to it and a password (also the HTTP/backend job test). */
public class RegisterJobTest extends RobolectricBase
{
	/**
	 * The number is typed into the form and also used as the "user" key when the test looks the
	 * account up in the store.
	 */
	private static final String PHONE = "13900000002";

	/** Opens the screen, asks for a code and fills the form; the code typed is the one sent, unless given. */
	private Register3Activity fill(String code, String password, String confirm)
	{
		final Register3Activity screen = Robolectric.buildActivity(Register3Activity.class).setup().get();
		// The agreement arrives asynchronously, so waiting for it means the screen's startup
		// request has completed before the form is driven.
		waitFor(() -> text(screen, R.id.user_need_know).startsWith("用户协议"));
		type(screen, R.id.edit_shouji, PHONE);
		screen.findViewById(R.id.fasong).performClick();
		// The code must have been sent before Backend.lastSms can return it.
		waitFor(() -> "短信发送成功".equals(ShadowToast.getTextOfLatestToast()));
		// A null code means "use the one the backend last sent to PHONE".
		type(screen, R.id.yanzhengma, code == null ? Backend.lastSms(PHONE) : code);
		type(screen, R.id.password, password);
		type(screen, R.id.confirm_password, confirm);
		((CheckBox) screen.findViewById(R.id.is_open)).setChecked(true);
		// The checkbox is ticked before 注册 is tapped, so the agreement is accepted when the form
		// is submitted.
		click(screen, "注册");
		return screen;
	}

	@Test
	public void registersWithTheCodeSentToThePhone()
	{
		Register3Activity screen = fill(null, "abc123", "abc123");
		// The screen finishing is the signal that registration went through.
		waitFor(screen::isFinishing);
		assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
		// The stored "pwd" must equal the typed password.
		assertEquals("abc123", Store.find(Store.users, "user", PHONE).get("pwd"));
	}

	@Test
	public void refusesAWrongCodeAndMismatchedPasswords()
	{
		Register3Activity screen = fill("1234567", "abc123", "abc123");// codes have 6 digits
		waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
		// fill builds a fresh screen. The mismatch toast is asserted without waiting, so the
		// refusal happens on the tap itself, before any request.
		screen = fill(null, "abc123", "abc124");
		assertEquals("两次密码输入不一致", ShadowToast.getTextOfLatestToast());
		assertFalse(screen.isFinishing());
		// Neither refused attempt may have created a user.
		assertNull(Store.find(Store.users, "user", PHONE));
	}

	@Test
	public void showsTheCachedAgreementAndSaysWhenAPhotoHasNoStorage()
	{
		// A JSON value is put under the key the screen reads its cached agreement from. The wait
		// proves its "code" field is what gets shown.
		ACache.get(RuntimeEnvironment.getApplication()).put("58_list_liebiao3", "{\"code\":\"用户协议（已存）\"}");
		Register3Activity screen = Robolectric.buildActivity(Register3Activity.class).setup().get();
		waitFor(() -> text(screen, R.id.user_need_know).equals("用户协议（已存）"));
		// cameraWithoutStorage removes storage, waits for the "SD卡不可用" toast and then mounts
		// storage again.
		cameraWithoutStorage(screen, R.id.paizhao_paizhaobtn);
	}

	@Test
	public void saysWhyWhenTheServerCannotBeReached() throws Exception
	{
		// no code can be sent: the wait ends with the reason
		Register3Activity screen = Robolectric.buildActivity(Register3Activity.class).setup().get();
		type(screen, R.id.edit_shouji, PHONE);
		// The wait stays inside offline so the request fails while the base addresses still point
		// at the unreachable port.
		offline(() -> {
			screen.findViewById(R.id.fasong).performClick();
			waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("ConnectException"));
		});
		// After the failure the latest dialog, the one shown while waiting, must be closed.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		// the code is accepted, then the registration can't reach the server
		fill(null, "abc123", "abc123");
		// the server's yes to the code waits on the main thread; the registration goes out when it runs
		long end = System.currentTimeMillis() + 10000;
		// The loop sleeps until the main looper has a task queued, meaning the server's answer to
		// the code check has arrived. The wait is capped at 10 s. That queued task sends the
		// registration, and it runs only in the next waitFor, inside offline.
		while (shadowOf(Looper.getMainLooper()).isIdle() && System.currentTimeMillis() < end)
			Thread.sleep(20);
		offline(() -> {
			// Resetting the toasts keeps the earlier ConnectException toast from satisfying this
			// wait.
			ShadowToast.reset();
			waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("ConnectException"));
		});
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		// With the registration unreachable, no user may exist.
		assertNull(Store.find(Store.users, "user", PHONE));
	}

	/** A camera put off uploads nothing; a photo taken is uploaded. */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void uploadsOnlyAPhotoTaken() throws Exception
	{
		// Storage must be mounted, or the camera choice is refused with a toast.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Register3Activity screen = Robolectric.buildActivity(Register3Activity.class).setup().get();
		// This cancels the camera.
		putOffTheCamera(screen, R.id.paizhao_paizhaobtn);
		// Each of the screen's inner-class threads is joined for up to 10 s, so any upload started
		// by the cancel has ended before the toast count is read.
		for (Thread thread : Thread.getAllStackTraces().keySet())// the screen's own threads
			if (thread.getClass().getName().startsWith(Register3Activity.class.getName() + "$"))
				thread.join(10000);
		shadowOf(Looper.getMainLooper()).idle();
		// No toast at all means no upload was tried, whether it would have succeeded or failed.
		assertEquals(0, ShadowToast.shownToastCount());
		pickCamera(screen, R.id.paizhao_paizhaobtn);
		Intent camera = started(screen);
		// The output uri is a file uri. Writing a 400×300 JPEG at its path does what a camera
		// would do.
		Uri file = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		try (FileOutputStream out = new FileOutputStream(file.getPath())) {
			Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		// The result carries no data intent, so the screen has to read the photo from the output
		// file it chose.
		shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, null);
		waitFor(() -> "上传成功！".equals(ShadowToast.getTextOfLatestToast()));
	}
}
