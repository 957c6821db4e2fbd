package com.hyphenate.chatuidemo.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.belderio.update.BiaoshiInstallationID;
import com.hyphenate.chat.EMClient;

import org.junit.Test;
import org.robolectric.Robolectric;

import testsupport.RobolectricBase;

/** The silent chat account of the device: made and logged in, named after the installation id. */
public class ChatAccountJobTest extends RobolectricBase
{
	@Test
	public void makesTheDevicesChatAccountThenOpensTheHomeScreen()
	{
		Register2Activity screen = Robolectric.buildActivity(Register2Activity.class).setup().get();
		waitFor(screen::isFinishing);
		assertEquals(BiaoshiInstallationID.GetBiaoshiID(screen).replace("-", ""), EMClient.getInstance().getCurrentUser());
		assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
	}
}
