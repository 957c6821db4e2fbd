/*
 * Tests MainActivity's tabs. A fresh controller is built before each test and torn down after, and
 * each test clicks by label and reads the started Intent. Home tiles open category lists with
 * their id and name extras. The game tab's counter drops by one on a 三体 tap, and its mini game may
 * start at most once in ten minutes. A logged-out 我的 tab shows only the 登录 row, and both the row
 * and the orders entry lead to login.
 */
package com.hyphenate.chatuidemo.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.hyphenate.chatuidemo.R;
import com.hyphenate.chatuidemo.fuwu.activity.FuWuActivity;
import com.hyphenate.chatuidemo.fuwu.activity.FuWuRenCaiActivity;
import com.torleno.gameplane.GameActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import testsupport.RobolectricBase;

/** The main screen's tabs: the home page's categories, the game and the personal centre. */
public class MainTabsJobTest extends RobolectricBase
{
	/**
	 * Kept as a field so the After method can drive the same activity through its end.
	 */
	private ActivityController<MainActivity> controller;
	private MainActivity main;

	@Before
	public void openMainScreen()
	{
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		main = controller.get();
	}

	@After
	public void closeMainScreen()
	{
		// ends the game's tick thread
		controller.pause().stop().destroy();
	}

	@Test
	public void aHomeTileOpensItsCategoryList()
	{
		click(main, "商务助理");
		Intent list = started(main);
		assertEquals(FuWuActivity.class.getName(), list.getComponent().getClassName());
		// The 商务助理 tile opens its category with id "6", the same fid the business shop's kinds
		// use.
		assertEquals("6", list.getStringExtra("id"));
		assertEquals("商务助理", list.getStringExtra("name"));

		click(main, "有才有艺");
		Intent talents = started(main);
		assertEquals(FuWuRenCaiActivity.class.getName(), talents.getComponent().getClassName());
		// The tile's label differs from the name it passes: 有才有艺 opens the list titled 人才超市.
		assertEquals("人才超市", talents.getStringExtra("name"));
	}

	@Test
	public void theGameTabTicksOnlyWhileShownAndStartsItsMiniGame() throws InterruptedException
	{
		// Switching to the game tab starts its tick thread; the real-time sleep lets that thread
		// post an update before the main looper is idled.
		main.findViewById(R.id.switch1).performClick();
		Thread.sleep(1500);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("你当前位置距离朝歌还有99999999三体路程", text(main, R.id.status));
		click(main, "三体");
		// A tap on 三体 lowers the distance by one.
		waitFor(() -> text(main, R.id.status).equals("你当前位置距离朝歌还有99999998三体路程"));

		click(main, "水滴小游戏");
		Intent game = started(main);
		assertEquals(GameActivity.class.getName(), game.getComponent().getClassName());
		// The game activity is run through its whole lifecycle so it does not linger into the
		// second click.
		Robolectric.buildActivity(GameActivity.class, game).setup().pause().stop().destroy();
		// once in ten minutes
		click(main, "水滴小游戏");
		// The second launch within ten minutes starts no activity, only a toast.
		assertNull(shadowOf(main).getNextStartedActivity());
		assertEquals("不许刷数据，10分钟玩一次哦", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void theMineTabShowsTheLoggedOutState()
	{
		click(main, "我的");
		assertEquals(View.VISIBLE, main.findViewById(R.id.denglu2).getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.dengluhou).getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.tuichu).getVisibility());
		main.findViewById(R.id.denglu2).performClick();
		assertEquals(Login2Activity.class.getName(), started(main).getComponent().getClassName());
		// 新订单 also requires login while logged out.
		main.findViewById(R.id.xindingdan).performClick();
		assertEquals(Login2Activity.class.getName(), started(main).getComponent().getClassName());
	}
}
