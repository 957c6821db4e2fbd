package com.hyphenate.chatuidemo.ui;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.Spinner;

import com.hyphenate.chatuidemo.R;

import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import testsupport.RobolectricBase;
import testsupport.Shops;

/** Editing the supermarket from its goods list (编辑超市). */
public class EditSupermarketJobTest extends RobolectricBase
{
	@Test
	public void editsTheSupermarketShownAsItIs()
	{
		Map<String, String> user = logIn();
		Map<String, String> shop = Shops.open(user, "231", "好又多超市");
		GoodsListActivity list = Robolectric.buildActivity(GoodsListActivity.class).setup().get();
		list.findViewById(R.id.edit_chaoshi).performClick();
		EditChaoShiActivity screen = open(list, EditChaoShiActivity.class);
		EditText name = screen.findViewById(R.id.zhuce_chaoshiname);
		Spinner kinds = screen.findViewById(R.id.chaoshi_lei_biess);
		waitFor(() -> name.getText().toString().equals("好又多超市") && kinds.getCount() == 3);
		assertEquals("水果店", kinds.getSelectedItem());
		assertEquals("王小明", text(screen, R.id.zhuce_lxr));
		name.setText("好又多生鲜");
		screen.findViewById(R.id.sure).performClick();
		assertEquals(GoodsListActivity.class.getName(), started(screen).getComponent().getClassName());
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
		assertEquals("好又多生鲜|231|228", String.join("|", shop.get("sname"), shop.get("cat_id"), shop.get("fid")));
	}
}
