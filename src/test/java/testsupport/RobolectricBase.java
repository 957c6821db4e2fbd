package testsupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belderio.update.HuanyinActivity;
import com.belderio.update.IsLogin;
import com.belderio.update.MyData;
import com.hyphenate.chatuidemo.R;
import com.hyphenate.chatuidemo.ui.MainActivity;
import com.hyphenate.chatuidemo.ui.Register2Activity;

import backend.Backend;
import backend.Store;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Base of the app's tests: Robolectric, with the backend stand-in running and its store fresh. */
@RunWith(RobolectricBase.Runner.class)
public abstract class RobolectricBase
{
	/** Robolectric's runner, loading the backend outside the sandboxes: one server and store for all. */
	public static class Runner extends RobolectricTestRunner
	{
		public Runner(Class<?> testClass) throws InitializationError
		{
			super(testClass);
		}

		@Override
		protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method)
		{
			return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
					.doNotAcquirePackage("backend.").build();
		}
	}

	@Before
	public void startBackend()
	{
		Backend.start();
		Store.reset();
		IsLogin.isLogin = false;
	}

	/** Puts a logged-in user in place as Login2Activity stores one, the user in Store too; returns its row. */
	protected static Map<String, String> logIn()
	{
		Map<String, String> user = Store.newUser("13800000001", "123456", "0f8e2b6c-1d3a-4e5f-9a7b-2c4d6e8f0a1b");
		user.put("lxr", "王小明");
		user.put("sex", "男");
		Context context = RuntimeEnvironment.getApplication();
		IsLogin.isLogin = true;
		IsLogin.saveUserStatus(context, true);
		IsLogin.hX = user.get("hx");
		IsLogin.hxMM = user.get("hxmm");
		IsLogin.saveUserAllName(context, user.get("lxr"));
		IsLogin.saveIsSheHe(context, user.get("is_sh"));
		IsLogin.saveHx(context, user.get("hx"));
		IsLogin.saveHxMM(context, user.get("hxmm"));
		IsLogin.saveName(context, user.get("user"));
		IsLogin.saveMima(context, user.get("pwd"));
		IsLogin.saveId(context, user.get("id"));
		IsLogin.saveGongsi(context, "");
		IsLogin.saveMinzi(context, "王先生");
		IsLogin.saveGonghao(context, user.get("gh"));
		IsLogin.saveYue(context, user.get("money_yu"));
		return user;
	}

	/** Runs the start as the app does: the launch screen, the device's chat account, then the main screen. */
	protected static ActivityController<MainActivity> launch()
	{
		HuanyinActivity splash = Robolectric.buildActivity(HuanyinActivity.class).setup().get();
		waitFor(splash::isFinishing);
		Intent main = started(open(splash, Register2Activity.class));
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
		return Robolectric.buildActivity(MainActivity.class, main).setup();
	}

	/** Taps the view of the screen that shows exactly this text (a button without an id), running its onClick. */
	protected static void click(Activity activity, String text)
	{
		ArrayList<View> views = new ArrayList<View>();
		activity.getWindow().getDecorView().findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT);
		for (View view : views) {
			if (((TextView) view).getText().toString().equals(text) && view.performClick())
				return;
		}
		fail("no view shows " + text);
	}

	/** Clears the field and types the text one key at a time, as a keyboard does. */
	protected static void type(Activity screen, int id, String text)
	{
		EditText field = screen.findViewById(id);
		field.setText("");
		for (char c : text.toCharArray())
			field.append(String.valueOf(c));
	}

	/** The text that the view with this id shows. */
	protected static String text(Activity screen, int id)
	{
		return text(screen.getWindow().getDecorView(), id);
	}

	protected static String text(View view, int id)
	{
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	/** Waits until the screen has started another; returns that one. */
	protected static Intent started(Activity screen)
	{
		waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
		return shadowOf(screen).getNextStartedActivity();
	}

	/** Waits until the screen has started the other screen and brings that one up with the same intent. */
	protected static <T extends Activity> T open(Activity from, Class<T> screen)
	{
		Intent next = started(from);
		assertEquals(screen.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(screen, next).setup().get();
	}

	/** Taps the photo, picks 相册 and hands back a picture from the gallery. */
	protected static void pickPhoto(Activity screen, int photo)
	{
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
		Uri picture = Uri.parse("content://media/external/images/media/1");
		shadowOf(screen.getContentResolver()).registerInputStream(picture, new ByteArrayInputStream(png.toByteArray()));
		pick(screen, photo, picture);
	}

	/** Taps the photo, picks 相册 and hands back a gallery item that can't be opened, its file being gone. */
	protected static void pickMissingPhoto(Activity screen, int photo)
	{
		pick(screen, photo, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "gone.jpg")));
	}

	private static void pick(Activity screen, int photo, Uri item)
	{
		screen.findViewById(photo).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(screen.getMainLooper()).idle();
		Intent pick = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(item));
	}

	/** Puts a plain file where the folder (under the storage) would be, so that no file can be made in it. */
	protected static void blockFolder(String folder) throws IOException
	{
		Path path = new File(Environment.getExternalStorageDirectory(), folder).toPath();
		if (Files.exists(path))
			try (Stream<Path> inside = Files.walk(path)) {
				for (Path each : inside.sorted(Comparator.reverseOrder()).toArray(Path[]::new))
					Files.delete(each);
			}
		Files.createDirectories(path.getParent());
		Files.createFile(path);
	}

	/** Taps the photo and picks 相机. */
	protected static void pickCamera(Activity screen, int photo)
	{
		screen.findViewById(photo).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
	}

	/** Picks 相机 with no storage, which the screen refuses with a toast; the storage is back afterwards. */
	protected static void cameraWithoutStorage(Activity screen, int photo)
	{
		ShadowToast.reset();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		pickCamera(screen, photo);
		waitFor(() -> "SD卡不可用".equals(ShadowToast.getTextOfLatestToast()));
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	/** Picks a gallery item that can't be opened, which leaves the photo empty; then blocks the folder and picks a picture. */
	protected static void pickMissingThenBlocked(Activity screen, int photo, String folder) throws IOException
	{
		pickMissingPhoto(screen, photo);
		assertNull(screen.findViewById(photo).getBackground());
		blockFolder(folder);
		pickPhoto(screen, photo);
	}

	/**
	 * On a shop form's photo: a gallery item that cannot be opened is passed over; with the photo folder blocked a
	 * picture, a photo and a small photo still show, their uploads failing as their files could not be written.
	 */
	protected static void brokenPictureThenBlockedFolder(Activity screen) throws IOException
	{
		pickMissingThenBlocked(screen, R.id.zhuce_image_shangchuantupian, "wuba/chaoshi");
		waitFor(() -> "提交失败！".equals(ShadowToast.getTextOfLatestToast()));
		ShadowToast.reset();
		takePhoto(screen, R.id.zhuce_image_shangchuantupian);
		waitFor(() -> "提交失败！".equals(ShadowToast.getTextOfLatestToast()));
		ShadowToast.reset();
		takeSmallPhoto(screen);
		waitFor(() -> "提交失败！".equals(ShadowToast.getTextOfLatestToast()));
		assertNotNull(screen.findViewById(R.id.zhuce_image_shangchuantupian).getBackground());
	}

	/** Picks 相机 and gets back only the camera's small picture, in the result's "data" extra. */
	protected static void takeSmallPhoto(Activity screen)
	{
		pickCamera(screen, R.id.zhuce_image_shangchuantupian);
		shadowOf(screen).receiveResult(started(screen), Activity.RESULT_OK,
				new Intent().putExtra("data", Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888)));
	}

	/** Picks 相机 and puts the camera off without a photo. */
	protected static void putOffTheCamera(Activity screen, int photo)
	{
		pickCamera(screen, photo);
		shadowOf(screen).receiveResult(started(screen), Activity.RESULT_CANCELED, null);
	}

	/** Picks 相机 and hands back a picture that the camera wrote where the screen told it to. */
	protected static void takePhoto(Activity screen, int photo)
	{
		pickCamera(screen, photo);
		Intent camera = started(screen);
		Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		assertNotNull(output);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
		shadowOf(screen.getContentResolver()).registerInputStream(output, new ByteArrayInputStream(png.toByteArray()));
		shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, null);
	}

	/**
	 * Types another phone on a form whose code row it opens, has the code sent to it (once in vain, offline), submits a
	 * wrong code, which is refused with 验证码错误额 (then runs the check), then the right one; returns the screen started.
	 */
	protected static Intent submitWithAnotherPhone(Activity screen, String phone, Runnable refused)
	{
		type(screen, R.id.zhuce_shoujihao, phone);
		offline(() -> {
			screen.findViewById(R.id.fasong).performClick();
			waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("ConnectException"));
		});
		screen.findViewById(R.id.fasong).performClick();
		waitFor(() -> "短信发送成功".equals(ShadowToast.getTextOfLatestToast()));
		type(screen, R.id.yanzhengma, "1234567");// codes have 6 digits
		screen.findViewById(R.id.sure).performClick();
		waitFor(() -> "验证码错误额".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(shadowOf(screen).peekNextStartedActivity());
		refused.run();
		type(screen, R.id.yanzhengma, Backend.lastSms(phone));
		screen.findViewById(R.id.sure).performClick();
		return started(screen);
	}

	/** Runs the steps with the server out of reach (the app's base addresses on a port where nothing listens), then puts it back. */
	protected static void offline(Runnable steps)
	{
		String server = MyData.getHighway_OUT_URL(), same = MyData.getSame();
		MyData.setHighway_OUT_URL("http://api.example:1/app/");
		MyData.setSame("http://api.example:1/app");
		try {
			steps.run();
		} finally {
			MyData.setHighway_OUT_URL(server);
			MyData.setSame(same);
		}
	}

	/** Idles the main looper until the condition holds; fails the test after 10 s. */
	protected static void waitFor(BooleanSupplier condition)
	{
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean())
				return;
			if (System.currentTimeMillis() > end)
				fail("the condition still fails after 10 s");
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}
}
