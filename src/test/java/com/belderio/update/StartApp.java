package com.belderio.update;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hyphenate.chatuidemo.ui.MainActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import testsupport.RobolectricBase;

/**
 * The start (README): runs the app from its launch screen with the backend stand-in running, goes
 * through the update check and the device's chat account to the main screen, prints the texts that
 * screen shows and saves a screenshot of it as target/start-screen.png. Surefire's default includes don't match its name:
 * mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends RobolectricBase
{
	@Test
	public void start() throws Exception
	{
		ActivityController<MainActivity> main = launch();
		View screen = main.get().getWindow().getDecorView();
		System.out.println("main screen: " + texts(screen, new StringBuilder()));

		screen.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
		screen.layout(0, 0, 720, 1280);
		Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(0xFFFFFFFF);
		screen.draw(new Canvas(bitmap));
		File file = new File("target/start-screen.png");
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screenshot: " + file.getAbsolutePath());
		main.pause().stop().destroy();
	}

	/** The texts of the shown views under view, in screen order, joined by " | ". */
	private static StringBuilder texts(View view, StringBuilder out)
	{
		if (!view.isShown())
			return out;
		if (view instanceof TextView && ((TextView) view).getText().length() > 0)
			out.append(out.length() > 0 ? " | " : "").append(((TextView) view).getText());
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				texts(((ViewGroup) view).getChildAt(i), out);
		}
		return out;
	}
}
