package com.belderio.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chatuidemo.R;
import com.hyphenate.chatuidemo.ui.MainActivity;
import com.hyphenate.chatuidemo.ui.Register2Activity;

import backend.Store;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import testsupport.RobolectricBase;

/** The start: the launch screen checks for an update, makes the device's chat account and goes on to the main screen. */
public class StartJobTest extends RobolectricBase
{
	@Test
	public void reachesTheMainScreenWithItsHomeTiles()
	{
		ActivityController<MainActivity> main = launch();
		// the device's chat account, named after the installation id, is made and logged in
		assertEquals(BiaoshiInstallationID.GetBiaoshiID(main.get()).replace("-", ""), EMClient.getInstance().getCurrentUser());
		TextView homeLabor = (TextView) main.get().findViewById(R.id.tv_homelabor);
		assertTrue(homeLabor.isShown());
		assertEquals("家庭劳务", homeLabor.getText().toString());
		assertTrue(main.get().findViewById(R.id.tv_talents).isShown());
		// the user's position is kept, as the lists by distance read it: lat_lng
		waitFor(() -> !IsLogin.getJingweidu(main.get()).isEmpty());
		assertEquals("30.65742_104.06589", IsLogin.getJingweidu(main.get()));
		// a later start without a network: the account is made already, and the login says why it stops
		shadowOf(main.get().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		Robolectric.buildActivity(Register2Activity.class).setup();
		waitFor(() -> main.get().getString(R.string.network_isnot_available).equals(ShadowToast.getTextOfLatestToast()));
		main.pause().stop().destroy();
	}

	@Test
	public void offersANewerVersionUntilPutOff()
	{
		Store.site.put("versionCode", "2");
		Store.site.put("versionName", "2.0");
		HuanyinActivity splash = Robolectric.buildActivity(HuanyinActivity.class).setup().get();
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(shadowOf(dialog).getMessage().toString().contains("2.0"));
		assertNull(shadowOf(splash).getNextStartedActivity());

		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		waitFor(splash::isFinishing);
		assertEquals(Register2Activity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());

		// put off: the next start goes straight on
		ShadowAlertDialog.reset();
		launch().pause().stop().destroy();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}
}
