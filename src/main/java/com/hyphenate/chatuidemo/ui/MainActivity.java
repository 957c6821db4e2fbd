package com.hyphenate.chatuidemo.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.belderio.update.IsLogin;
import com.hyphenate.chatuidemo.R;

/**
 * The main screen: the home page (MineFragment), the game (GameFragment) and the personal centre
 * (MineYesFragment) as tabs. All three are added at once and only shown or hidden, so the views
 * that the fragments look up through the activity are always in its tree. Declared singleTask, so
 * starting it again brings this one back instead of stacking another.
 */
public class MainActivity extends FragmentActivity {

	private static final String[] TAGS = { "home", "game", "mine" };

	private Fragment[] fragments;
	private Button[] tabs;
	private int currentTabIndex;
	private MineYesFragment mineYesFragment;
	/** Kept in the saved state; the tabs skip their setup when it is set. */
	private boolean isConflict;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		tabs = new Button[] { (Button) findViewById(R.id.btn_home), (Button) findViewById(R.id.btn_game),
				(Button) findViewById(R.id.btn_mine) };
		if (savedInstanceState != null) {
			isConflict = savedInstanceState.getBoolean("isConflict", false);
			currentTabIndex = savedInstanceState.getInt("currentTabIndex", 0);
			// the fragment manager has put the tabs back itself
			fragments = new Fragment[TAGS.length];
			for (int i = 0; i < TAGS.length; i++)
				fragments[i] = getSupportFragmentManager().findFragmentByTag(TAGS[i]);
		} else {
			fragments = new Fragment[] { new MineFragment(), new GameFragment(), new MineYesFragment() };
			FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
			for (int i = 0; i < fragments.length; i++) {
				transaction.add(R.id.fragment_container, fragments[i], TAGS[i]);
				if (i != currentTabIndex)
					transaction.hide(fragments[i]);
			}
			transaction.commit();
		}
		mineYesFragment = (MineYesFragment) fragments[2];
		tabs[currentTabIndex].setSelected(true);
		locate();
	}

	/**
	 * Takes one fix of the user's position and keeps it as "lat_lng" (IsLogin.saveJingweidu), where the
	 * lists by distance, the forms and the orders read it.
	 */
	private void locate() {
		AMapLocationClient client = new AMapLocationClient(getApplicationContext());
		client.setLocationOption(new AMapLocationClientOption().setOnceLocation(true));
		client.setLocationListener(new AMapLocationListener() {
			@Override
			public void onLocationChanged(AMapLocation location) {
				if (location != null && location.getErrorCode() == AMapLocation.LOCATION_SUCCESS)
					IsLogin.saveJingweidu(MainActivity.this, location.getLatitude() + "_" + location.getLongitude());
			}
		});
		client.startLocation();
	}

	/** The tab buttons: hides the current tab and shows the one clicked. */
	public void onTabClicked(View view) {
		int index = 0;
		while (tabs[index] != view)
			index++;
		if (index != currentTabIndex) {
			getSupportFragmentManager().beginTransaction().hide(fragments[currentTabIndex]).show(fragments[index])
					.commit();
			tabs[currentTabIndex].setSelected(false);
			tabs[index].setSelected(true);
			currentTabIndex = index;
		}
	}

	/** android:onClick="myon" in the personal centre's layout lands here. */
	public void myon(View v) {
		mineYesFragment.myon(v);
	}

	/** Shows a short message; the game calls it from its tick thread too. */
	public void toast(final String text) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(MainActivity.this, text, Toast.LENGTH_SHORT).show();
			}
		});
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		outState.putBoolean("isConflict", isConflict);
		outState.putInt("currentTabIndex", currentTabIndex);
		super.onSaveInstanceState(outState);
	}
}
