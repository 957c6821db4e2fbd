/*
 * Shows the sub-entries of one service category chosen on the previous screen, and sends taps
 * either to a detail screen or to the login, registration or publish screens. onCreate reads the
 * category id and title from the Intent and builds the views. It then starts a presenter on a
 * background thread, which reports back through onhandlePublish. That callback filters the parsed
 * publish entries by kinds_id, flattens the matching entry's sub-lists into list_kinds, and binds
 * them under a header on the UI thread. list_kinds is the state shared with the item-click
 * handler, and isLogin, refreshed in onResume, decides what the publish button does.
 */
package com.hyphenate.chatuidemo.fuwu.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.chatuidemo.FabuNewActivity;
import com.hyphenate.chatuidemo.R;
import com.hyphenate.chatuidemo.fuwu.adapter.FuwuAdapter;
import com.hyphenate.chatuidemo.publish.dao.getPulishListDal;
import com.hyphenate.chatuidemo.publish.entity.PublishDetail;
import com.hyphenate.chatuidemo.publish.entity.newPublish;
import com.hyphenate.chatuidemo.publish.presenter.IPublishPresenterlmp;
import com.hyphenate.chatuidemo.publish.view.IPublishView;
import com.hyphenate.chatuidemo.ui.Login2Activity;
import com.hyphenate.chatuidemo.ui.ZhuceActivity;
import com.belderio.update.IsLogin;
import com.belderio.update.XinxiDB;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FuWuActivity extends Activity implements IPublishView{
	private Context context;
	int leibiexuan ;
	String[] strArray = new String[]{"118", "119", "120","121" ,"122","123","124","125","126"};
	/**
	 * kinds_id holds the category id from the Intent extra "id". The other strings are scratch
	 * values that the JSON helpers overwrite for each entry they read.
	 */
	String kinds_id,id,title,str,count,cod,zhuangtai;
	JSONArray list ;
	String firstName;
	List<XinxiDB>list_chaoshi=new ArrayList<>();
	/**
	 * list_kinds is what the ListView shows. The click handler indexes into it and passes it whole
	 * to the detail screen, so it must stay in step with the adapter.
	 */
	List<XinxiDB>list_kinds=new ArrayList<>();
	List<XinxiDB>list_info=new ArrayList<>();
	Button fabu_btn,btn_back;
	int checkeIndex ;
	ListView leibie;
	int mb;
	private List<newPublish> publish;
	String name ="";
	/**
	 * isLogin starts false and is only refreshed from IsLogin.isLogin in onResume.
	 */
	private boolean isLogin;
	TextView first_name;
	private List<PublishDetail> details;
	/**
	 * These four fields take the values of the category entry matched in onhandlePublish and stay
	 * null if no entry matches.
	 */
	private String listCid;
	private String listTitle;
	private String listCod;
	private String listCount;
	int leibieXuan ;
	TextView codTextView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_fuwu_new);
		context = this;
		// initIntent must run before initViews, because initViews puts firstName into the title
		// view.
		initIntent();
		initViews();
		// the publish list is loaded off the main thread
		new Thread(){
			public void run() {
                initPresenter();
				};
		}.start();
		// Listeners are set while the load may still be running; the item handler checks
		// list_kinds.size() so that early taps do nothing.
		setListeners();
	}

	private void initPresenter() {
    	// The presenter gets this activity as its IPublishView, so its results come back through
    	// the onhandle callbacks below.
    	IPublishPresenterlmp p = new IPublishPresenterlmp(this);
    	p.onGetPublish();
    }
	private void initIntent() {
		firstName = getIntent().getStringExtra("name");
		kinds_id = getIntent().getStringExtra("id");
		str = kinds_id;
	}
	private void initViews() {
		btn_back = (Button) findViewById(R.id.back);
		first_name = (TextView) findViewById(R.id.first_name);
		first_name.setText(firstName);
		leibie = (ListView) findViewById(R.id.list_leibie1);
		fabu_btn = (Button) findViewById(R.id.fabu);
		// During onCreate isLogin is still false, so this takes the else branch; onResume sets the
		// real text right after.
		if(isLogin){
			fabu_btn.setText("\u7acb\u5373\u53d1\u5e03");
			isLogin = true;
		}else{
			fabu_btn.setText("\u7acb\u5373\u6ce8\u518c");
			isLogin = false;
		}
	}

	private void setListeners() {
		btn_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				FuWuActivity.this.finish();
				// Slides back out to the right, the reverse of the in_from_right transition used
				// when opening screens.
				FuWuActivity.this.overridePendingTransition( R.anim.in_from_left, R.anim.out_to_right);
			}
		});
		fabu_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// If the user is not logged in, the tap goes to Login2Activity. Once they come
				// back, onResume rereads the flag so the next tap can publish.
				if(isLogin){
					// status "2" sends the user to registration instead of publishing
					if(!IsLogin.getIsSheHe(context).equals("2")){
						startActivity(new Intent(context, FabuNewActivity.class));
						overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
					}else{
						startActivity(new Intent(context,ZhuceActivity.class));
						overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
					}
				}else{
					startActivity(new Intent(context, Login2Activity.class));
				}
			}
		});
		
		leibie.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View view,
									int position, long arg3) {
				int klositem ;
				// position 0 is the list header
				if(position==0){}else{
					if(position>0){
						// Because of the header, a tap on list position 3 maps to list_kinds index
						// 2.
						klositem = position-1;}
					else{
						klositem = 0;}
					if(list_kinds.size()>0){
						leibieXuan = klositem;
						String ids_onItemgetItem = list_kinds.get(klositem).getId();
						String kinds = list_kinds.get(klositem).getId();
							leibiexuan = klositem;
							Intent okdetailAc = new Intent(context, DetailFuWuActivity.class);
							// kinds_id must be a numeric string here, or parseInt throws. Category
							// 228 is flagged to the detail screen with isChaoshi "1", and every
							// other category gets "0".
							if(Integer.parseInt(kinds_id)==Integer.parseInt("228")){
								okdetailAc.putExtra("isChaoshi", "1");
							}else{
								okdetailAc.putExtra("isChaoshi", "0");
							}
							okdetailAc.putExtra("is_login", isLogin);
							okdetailAc.putExtra("first_name", list_kinds.get(klositem).getTitle());
							okdetailAc.putExtra("kind_id", kinds);
							okdetailAc.putExtra("str", ids_onItemgetItem);
							// The cast holds because list_kinds is always created as an ArrayList
							// in this class. XinxiDB must be Parcelable for this extra.
							okdetailAc.putParcelableArrayListExtra("listkinds", (ArrayList<? extends Parcelable>) list_kinds);
							// The chosen index goes along with the full list so the detail screen
							// knows which entry was tapped.
							okdetailAc.putExtra("leibiexuan", leibiexuan);
							startActivity(okdetailAc);
							overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
					}}
			}
		});
	}
	/**
	 * Resets all three lists, reads the object under key str for its "cod" and "list". Each list
	 * item's id and title become a XinxiDB carrying the current count field and that cod.
	 */
	private ArrayList<XinxiDB> jeXiDetailRenCai(JSONObject jsonObjects,String str) {
		list_chaoshi = new ArrayList<>();
		list_kinds = new ArrayList<>();
		list_info = new ArrayList<>();
		JSONObject js = null;
		try {
			js = jsonObjects.getJSONObject(str);
		} catch (JSONException e2) {
			e2.printStackTrace();
		}
		try {
			cod = js.getString("cod");
			list = js.getJSONArray("list");
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		for (int m = 0; m < list.length(); m++) {
			JSONObject jsonObject2 = null;
			try {
				jsonObject2 = list.getJSONObject(m);
			} catch (JSONException e) {
				e.printStackTrace();
			}
				id = jsonObject2.optString("id");
				title = jsonObject2.optString("title");
				list_kinds.add(new XinxiDB(id, title, count, cod));
		}
		
		return (ArrayList<XinxiDB>) list_kinds;
		}
		
		/**
		 * Reads the object under kinds_id, storing its id, title, cod and count into list_info. It
		 * then appends one XinxiDB per item of its "list" array to list_kinds, using the last
		 * count and cod read.
		 */
		private ArrayList<XinxiDB> searchJSON1(JSONObject jsonObjects) {
			JSONObject js = null;
			try {
				js = jsonObjects.getJSONObject(kinds_id);
			} catch (JSONException e2) {
				e2.printStackTrace();
			}
			JSONArray list = null;
			for (int i = 0; i < js.length(); i++) {
				id = js.optString("id");
				title = js.optString("title");
				cod = js.optString("cod");
				list_info.add(new XinxiDB(id, title, count, cod));
				count = js.optString("count");
				list_info.add(new XinxiDB(id, title, count, cod));
				try {
					list = js.getJSONArray("list");
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			
			for (int m = 0; m < list.length(); m++) {
				JSONObject jsonObject2 = null;
				try {
					jsonObject2 = list.getJSONObject(m);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				id = jsonObject2.optString("id");
				title = jsonObject2.optString("title");
				list_kinds.add(new XinxiDB(id, title, count, cod));
			}
			return (ArrayList<XinxiDB>) list_chaoshi;
		}
	
		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			if(keyCode == KeyEvent.KEYCODE_BACK){
				// The hardware back key is consumed and behaves like the on-screen back button,
				// with the same slide-out animation.
				finish();
				this.overridePendingTransition( R.anim.in_from_left, R.anim.out_to_right);
				return true;
			}
			return super.onKeyDown(keyCode, event);
		}

		@Override
		protected void onResume() {
			super.onResume();
			// The static login flag is reread on every resume, so returning from Login2Activity
			// updates both the button text and the click route.
			isLogin = IsLogin.isLogin;
			if(isLogin){
				fabu_btn.setText("\u7acb\u5373\u53d1\u5e03");
			}else{
				fabu_btn.setText("\u7acb\u5373\u6ce8\u518c");
			}
		}

		@Override
		protected void onDestroy() {
			super.onDestroy();
		}

		@Override
		public void onhandlePublish(JSONArray obj) {
			Log.e("tedu","fuwu+list+array"+obj);
			// Parses the raw array into newPublish entries, one per top-level category.
			publish = getPulishListDal.getPublishDetail(obj);
			Log.e("tedu","fuwu+list+array"+list);
			details = new ArrayList<>();
			// collect the sub-entries of the category matching kinds_id
			for (int i = 0; i < publish.size(); i++) {
				// Ids may arrive wrapped in quotation marks, so they are stripped before comparing
				// with kinds_id.
				String removeQuotatoinMarks = getPulishListDal.removeQuotatoinMarks(publish.get(i).getId());
				// Only kinds_id values 1, 2, 228, 3, 6, 4 and 5 are matched, each by an identical
				// branch. Any other id leaves details empty and the list shows only the header. If
				// several entries match, details accumulates all their items and listCid to
				// listCount keep the last match.
				if(kinds_id.equals("1")){
					if (kinds_id.equals(removeQuotatoinMarks)) {
						listCid = publish.get(i).getId();
						listTitle = publish.get(i).getTitle();
						listCod = publish.get(i).getCod();
						listCount = publish.get(i).getCount();
						for (int j = 0; j < publish.get(i).getList().size(); j++) {
							// Each element of getList() is itself a collection, so it is cast raw
							// and flattened into details.
							details.addAll((Collection) publish.get(i).getList().get(j));
						}
					}
				}
				if(kinds_id.equals("2")){
					if (kinds_id.equals(removeQuotatoinMarks)) {
						listCid = publish.get(i).getId();
						listTitle = publish.get(i).getTitle();
						listCod = publish.get(i).getCod();
						listCount = publish.get(i).getCount();
						for (int j = 0; j < publish.get(i).getList().size(); j++) {
							details.addAll((Collection) publish.get(i).getList().get(j));
						}
					}
				}
               if(kinds_id.equals("228")){
            	   Log.e("tedu", "shenghuopeisong" + removeQuotatoinMarks + "kinds_id"+kinds_id);
            	   if (kinds_id.equals(removeQuotatoinMarks)) {
            		   listCid = publish.get(i).getId();
            		   listTitle = publish.get(i).getTitle();
            		   listCod = publish.get(i).getCod();
            		   listCount = publish.get(i).getCount();
            		   for (int j = 0; j < publish.get(i).getList().size(); j++) {
            			   details.addAll((Collection) publish.get(i).getList().get(j));
            		   }
            	   }
               }
				if(kinds_id.equals("3")){
					if (kinds_id.equals(removeQuotatoinMarks)) {
						listCid = publish.get(i).getId();
						listTitle = publish.get(i).getTitle();
						listCod = publish.get(i).getCod();
						listCount = publish.get(i).getCount();
						for (int j = 0; j < publish.get(i).getList().size(); j++) {
							details.addAll((Collection) publish.get(i).getList().get(j));
						}
					}
				}
				if(kinds_id.equals("6")){
					if (kinds_id.equals(removeQuotatoinMarks)) {
						listCid = publish.get(i).getId();
						listTitle = publish.get(i).getTitle();
						listCod = publish.get(i).getCod();
						listCount = publish.get(i).getCount();
						for (int j = 0; j < publish.get(i).getList().size(); j++) {
							details.addAll((Collection) publish.get(i).getList().get(j));
						}
					}
				}
				if(kinds_id.equals("4")){
					if (kinds_id.equals(removeQuotatoinMarks)) {
						listCid = publish.get(i).getId();
						listTitle = publish.get(i).getTitle();
						listCod = publish.get(i).getCod();
						listCount = publish.get(i).getCount();
						for (int j = 0; j < publish.get(i).getList().size(); j++) {
							details.addAll((Collection) publish.get(i).getList().get(j));
						}
					}
				}
				if(kinds_id.equals("5")){
					if (kinds_id.equals(removeQuotatoinMarks)) {
						listCid = publish.get(i).getId();
						listTitle = publish.get(i).getTitle();
						listCod = publish.get(i).getCod();
						listCount = publish.get(i).getCount();
						for (int j = 0; j < publish.get(i).getList().size(); j++) {
							details.addAll((Collection) publish.get(i).getList().get(j));
						}
					}
				}
			}
			if(list_kinds!=null){
				// The list is emptied in place rather than replaced, so the reference handed out
				// earlier sees the new contents.
				list_kinds.clear();
			}
			
			if(list_kinds==null){
				list_kinds = new ArrayList<XinxiDB>();
			}
			
			// The header is inflated with no parent because it is attached later through
			// addHeaderView.
			final View header = LayoutInflater.from(context).inflate(R.layout.header_activity_fuwu_new, null);
			codTextView = (TextView) header.findViewById(R.id.cod);
			for (int j = 0; j < details.size(); j++) {
				// Every row gets the matched category's count and cod, so all rows share those two
				// values.
				list_kinds.add(new XinxiDB(details.get(j).getId(), details.get(j).getTitle(), listCount, listCod));
			}
			// the header shows the matched category's cod; without one it keeps its inflated text
			if(listCod!=null && listCod.length()!=0){
				codTextView.setText(listCod);
			}
			final FuwuAdapter adapter = new FuwuAdapter(context,1, list_kinds);
			// View changes must happen on the main thread, and this callback runs after loading
			// off it. The header is added before setAdapter, which older Android versions require.
			runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					leibie.addHeaderView(header);
					leibie.setAdapter(adapter);
				}
			});
			Log.e("tedu","listkinds"+list_kinds);
			Log.e("tedu","details"+details);
		}

		/**
		 * This screen takes no action in the other two presenter callbacks; only the JSONArray
		 * form of onhandlePublish fills the list.
		 */
		@Override
		public void onhandleUAll(JSONArray array) {
			
		}

		@Override
		public void onhandlePublish(JSONObject obj) {
			
		}


}
