/*
 * Tests FuWuRenCaiActivity's expandable talent groups and the DetailFuWuRenCaiActivity lists their
 * professions open. The first test seeds three providers with zt 2 in two professions, opens the
 * first profession of group 0 and checks its order and page. It then opens a second profession
 * while Store's class monitor is held for half a second. The second test checks that expanding one
 * group collapses the other.
 */
package com.hyphenate.chatuidemo.fuwu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.belderio.update.IsLogin;
import com.hyphenate.chatuidemo.R;
import com.hyphenate.chatuidemo.ui.RenCaiActivity;

import backend.Store;

import java.util.Arrays;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import testsupport.Listings;
import testsupport.RobolectricBase;

/** J18: the talent groups, a profession's people nearest first, a person's talent page, another profession. */
public class BrowseTalentJobTest extends RobolectricBase
{
	@Test
	public void aProfessionListsItsPeopleAndOpensTheirTalentPage() throws InterruptedException
	{
		IsLogin.saveJingweidu(RuntimeEnvironment.getApplication(), "30.0_104.0");
		// 孙七 and 周八 share profession 127, while 吴九 sits on the stored position under 128.
		Listings.provider("127", "孙七", "男", 30.02, 104.0, "zt", "2");
		Map<String, String> nearest = Listings.provider("127", "周八", "女", 30.01, 104.0, "zt", "2");
		Listings.provider("128", "吴九", "男", 30.0, 104.0, "zt", "2");
		Intent start = new Intent(RuntimeEnvironment.getApplication(), FuWuRenCaiActivity.class).putExtra("id", "0").putExtra("name", "人才超市");
		FuWuRenCaiActivity groups = Robolectric.buildActivity(FuWuRenCaiActivity.class, start).setup().get();
		ExpandableListView list = groups.findViewById(R.id.list_leibie1);
		waitFor(() -> list.getExpandableListAdapter() != null);
		assertEquals("销售客服", list.getExpandableListAdapter().getGroup(0));
		// the header shows the talent groups' intro, not another kind's
		assertEquals("销售、客服人才", text(groups, R.id.cod));

		// Expanding group 0 is what makes getChild(0, 0) and its child view available below.
		list.performItemClick(list.getExpandableListAdapter().getGroupView(0, false, null, list), 1, 0);
		assertEquals("销售代表", list.getExpandableListAdapter().getChild(0, 0));
		View child = list.getExpandableListAdapter().getChildView(0, 0, false, null, list);
		child.findViewById(R.id.ll_fuwu_rencai_item).performClick();
		DetailFuWuRenCaiActivity people = open(groups, DetailFuWuRenCaiActivity.class);
		ListView rows = people.findViewById(R.id.lv_fuwu_leibie2);
		waitFor(() -> rows.getAdapter() != null);
		// Only the two 127 providers appear: 0.01° of latitude is 1113 m and 0.02° is 2226 m, so
		// 周女士 leads.
		assertEquals(Arrays.asList("周女士 1113米", "孙先生 2226米"), Listings.shown(rows));

		rows.performItemClick(null, 0, 0);
		Intent page = started(people);
		assertEquals(RenCaiActivity.class.getName(), page.getComponent().getClassName());
		assertEquals(nearest.get("id"), page.getStringExtra("id"));
		// The istalent extra holds the string istalent itself.
		assertEquals("istalent", page.getStringExtra("istalent"));

		// the next profession opened lists its own people, even when the reply takes half a second
		DetailFuWuRenCaiActivity other;
		// The tap, the opening and the 500 ms sleep all happen inside the lock, so the list below
		// can only be filled by a reply that came after the delay.
		synchronized (Store.class) {// the stand-in answers nothing while this is held
			list.getExpandableListAdapter().getChildView(0, 1, false, null, list).findViewById(R.id.ll_fuwu_rencai_item).performClick();
			other = open(groups, DetailFuWuRenCaiActivity.class);
			Thread.sleep(500);
		}
		ListView others = other.findViewById(R.id.lv_fuwu_leibie2);
		waitFor(() -> others.getAdapter() != null);
		// 吴九 sits exactly on the stored position, giving 0 m, and no 127 provider may appear in
		// this list.
		assertEquals(Arrays.asList("吴先生 0米"), Listings.shown(others));
	}

	@Test
	public void tappingAnotherGroupOpensItAtOnce()
	{
		Intent start = new Intent(RuntimeEnvironment.getApplication(), FuWuRenCaiActivity.class).putExtra("id", "0").putExtra("name", "人才超市");
		FuWuRenCaiActivity groups = Robolectric.buildActivity(FuWuRenCaiActivity.class, start).setup().get();
		ExpandableListView list = groups.findViewById(R.id.list_leibie1);
		waitFor(() -> list.getExpandableListAdapter() != null);
		// Each click passes the group's real flat position and its index as id; group 0 is
		// expanded first, then group 1.
		for (int group = 0; group < 2; group++)
			list.performItemClick(list.getExpandableListAdapter().getGroupView(group, false, null, list),
					list.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(group)), group);
		// Opening group 1 should collapse group 0, leaving only one group expanded.
		assertTrue(list.isGroupExpanded(1));
		assertFalse(list.isGroupExpanded(0));
	}
}
