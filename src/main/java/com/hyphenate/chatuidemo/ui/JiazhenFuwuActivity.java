/*
 * Shows a two-level list of service categories for the service named by the "name" intent extra
 * and, once a sub-category is tapped, the posts the server returns for it. The category tree comes
 * from the "/cat/" endpoint and is cached in ACache under "58_list_liebiao". Cache hits and
 * network callbacks are both sent to handler1 as a Message, and its code (111, 222, 333 or 1111)
 * picks which parser refills listDbs, listDbs2 and listDbs3 and which views change. For names
 * containing "人才服务类", a strip of nine radio buttons shows the second group's top-level titles, and
 * picking one reloads that entry's sub-categories; otherwise the first group's matching entries
 * give them. The parsers share scratch fields (id, title, count, cod, list) and replace all three
 * lists on every run.
 */
package com.hyphenate.chatuidemo.ui;

import ASimpleCache.org.afinal.simplecache.ACache;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.symezo.db.Fabu;
import com.symezo.myhttp.AsyncHttpResponseHandler;
import com.symezo.myhttp.HttpClientUtils;
import com.symezo.myhttp.HttpParams;
import com.hyphenate.chatuidemo.FabuNewActivity;
import com.hyphenate.chatuidemo.R;
import com.dortefen.adapter.JiFenJiLuAdapter;
import com.belderio.update.IsLogin;
import com.belderio.update.MyData;
import com.belderio.update.XinxiDB;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JiazhenFuwuActivity extends Activity{
	boolean isShowCod = true;
	RadioGroup group;
	/**
	 * leibie1 lists sub-category titles; leibie2 lists the posts for the tapped sub-category, and
	 * the two are shown or hidden in turn.
	 */
	ListView leibie1,leibie2;
	/**
	 * Scratch field: holds the "list" array of whichever top-level entry a parser is reading.
	 */
	JSONArray list;
	/**
	 * Sub-categories for the non-talent path, filled by searchJSON; the leibie1 click listener
	 * falls back to it when listDbs3 is empty.
	 */
	List<XinxiDB> listDbs;
	/**
	 * Top-level entries of the second group; their titles label the radio buttons in case 222.
	 */
	List<XinxiDB> listDbs2;
	/**
	 * Sub-categories shown for the talent path; searchJSON3 limits it to the selected radio entry.
	 */
	List<XinxiDB> listDbs3;
	/**
	 * Posts from the last "/all/" response; listgh is filled in step, so index i of both lists
	 * describes the same post.
	 */
	List<Fabu> liFabus;
	String lxr, sex, uid, cod, shoujihao, jiage, fanwei,cid, quyu, shuoming, cat, zt,
			gh,fid, id1, title,jindu,weidu,xueli,jyan,count;
	List<String> listgh;
	TextView first_name,codTextView;
	HorizontalScrollView chaoshi_iteme;
	/**
	 * Created during activity construction, so it is tied to the main looper. Every result, cached
	 * or fetched, goes through here, so the views are updated in handleMessage.
	 */
	Handler handler1 = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			// Non-talent path: rebuilds listDbs and shows its titles. ids gathers their ids joined
			// by "-"; for ids 5 then 7 it goes "" -> "5" -> "5-7".
			case 111:
				searchJSON((JSONArray) msg.obj);
				if(listDbs.size()!=0){
				ArrayAdapter<String> adapter = new ArrayAdapter<String>(JiazhenFuwuActivity.this, R.layout.item);
				for(int i=0;i<listDbs.size();i++){
					adapter.add(listDbs.get(i).getTitle());
					if(ids.equals("")){
						ids=listDbs.get(i).getId();
					}else{
						ids=ids+"-"+listDbs.get(i).getId();
					}
				}
				// Each listDbs entry carries the cod of the top-level entry it came from, so the
				// first one gives the code shown above the list.
				codTextView.setText(listDbs.get(0).getCod());
				leibie1.setAdapter(adapter);
				}
				break;
			// Talent path: labels first_1..first_9 by index from listDbs2. With 4 entries, only
			// the first four buttons get new text, and entries past the ninth are never shown.
			case 222:
				searchJSON1((JSONArray) msg.obj);
				if(listDbs2.size()!=0){
				RadioButton textView1 = (RadioButton) findViewById(R.id.first_1);
				RadioButton textView2 = (RadioButton) findViewById(R.id.first_2);
				RadioButton textView3 = (RadioButton) findViewById(R.id.first_3);
				RadioButton textView4 = (RadioButton) findViewById(R.id.first_4);
				RadioButton textView5 = (RadioButton) findViewById(R.id.first_5);
				RadioButton textView6 = (RadioButton) findViewById(R.id.first_6);
				RadioButton textView7 = (RadioButton) findViewById(R.id.first_7);
				RadioButton textView8 = (RadioButton) findViewById(R.id.first_8);
				RadioButton textView9 = (RadioButton) findViewById(R.id.first_9);
				if(listDbs2.size()>0){
					textView1.setText(listDbs2.get(0).getTitle());
				}
				if(listDbs2.size()>1){
					textView2.setText(listDbs2.get(1).getTitle());
				}
				if(listDbs2.size()>2){
					textView3.setText(listDbs2.get(2).getTitle());
				}
				if(listDbs2.size()>3){
					textView4.setText(listDbs2.get(3).getTitle());
				}
				if(listDbs2.size()>4){
					textView5.setText(listDbs2.get(4).getTitle());
				}
				if(listDbs2.size()>5){
					textView6.setText(listDbs2.get(5).getTitle());
				}
				if(listDbs2.size()>6){
					textView7.setText(listDbs2.get(6).getTitle());
				}
				if(listDbs2.size()>7){
					textView8.setText(listDbs2.get(7).getTitle());
				}
				if(listDbs2.size()>8){
					textView9.setText(listDbs2.get(8).getTitle());
				}
				}
				break;
			// Sent once jsonjiexi has refilled liFabus. The adapter gets listDbs3 when listDbs is
			// null or empty (the talent path) and listDbs otherwise; an empty result clears
			// leibie2.
			case 1111:
				if (liFabus.size() != 0) {
					if (listDbs==null||listDbs.size() == 0) {
						JiFenJiLuAdapter adapter2=new JiFenJiLuAdapter(liFabus,listDbs3, listgh, JiazhenFuwuActivity.this);
						leibie2.setAdapter(adapter2);
					} else {
						JiFenJiLuAdapter adapter2=new JiFenJiLuAdapter(liFabus,listDbs, listgh, JiazhenFuwuActivity.this);
						leibie2.setAdapter(adapter2);
					}
					
				}
				if(liFabus.size() == 0){
					leibie2.setAdapter(null);
				}
				break;
			// Talent path: rebuilds listDbs3 for the selected radio entry and shows it. ids2 is
			// cleared by changetextcol first, so it holds only this selection's ids.
			case 333:
				searchJSON3((JSONArray) msg.obj,xuanzhe);
				if(listDbs3.size()!=0){
				ArrayAdapter<String> adapter = new ArrayAdapter<String>(JiazhenFuwuActivity.this, R.layout.item);
				for(int i=0;i<listDbs3.size();i++){
					adapter.add(listDbs3.get(i).getTitle());
					if(ids2.equals("")){
						ids2=listDbs3.get(i).getId();
					}else{
						ids2=ids2+"-"+listDbs3.get(i).getId();
					}
				}
				// Every entry in listDbs3 carries the cod of the chosen group, so the first one
				// gives that group's code.
				codTextView.setText(listDbs3.get(0).getCod());
				leibie1.setAdapter(adapter);
				}
			default:
				break;
			}
		};
	};
	/**
	 * Hyphen-joined ids of the sub-categories shown for each path (ids for 111, ids2 for 333).
	 */
	String ids="";
	String ids2="";
	String id;
	Button fabu_btn;
	String stringExtra,stringExtra2;
	/**
	 * Sent as "zt" with every post request: "1" when the name contains "找工作", "2" for other talent
	 * names. It is never assigned on the non-talent path.
	 */
	String zhuangtai;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_jiazhen_fuwu);
		
		first_name = (TextView) findViewById(R.id.first_name);
		first_name.setText(getIntent().getStringExtra("name"));
		leibie1 = (ListView) findViewById(R.id.list_leibie1);
		fabu_btn=(Button) findViewById(R.id.fabu);
		Drawable drawable= getResources().getDrawable(R.drawable.a0068b7);
		leibie1.setSelector(drawable);
		leibie2 = (ListView) findViewById(R.id.list_leibie2);
		codTextView = (TextView) findViewById(R.id.cod);
		chaoshi_iteme=(HorizontalScrollView) findViewById(R.id.chaoshi_iteme);
		// searchJSON matches titles against this. The messages sent below are queued on the main
		// looper and handled after onCreate returns, so this is set by then.
		stringExtra2 = getIntent().getStringExtra("name");
		// The same button sends a logged-out user to login in myon, so its label follows
		// IsLogin.isLogin.
		if(IsLogin.isLogin){
			fabu_btn.setText("立即发布");
		}else{
			fabu_btn.setText("立即注册");
		}
		
		JSONArray jsonArray;
		// Non-talent names hide the radio strip and read only the first group of the tree.
		if(!getIntent().getStringExtra("name").contains("人才服务类")){
			chaoshi_iteme.setVisibility(View.GONE);
			// All reads and writes of the tree use this one key, so a tree fetched on any path
			// serves every later read.
			jsonArray = ACache.get(this).getAsJSONArray("58_list_liebiao");
			if (jsonArray == null) {
				jiexi();
			} else {
				Message message = new Message();
				message.what = 111;
				message.obj = jsonArray;
				handler1.sendMessage(message);
			}
		}else{
			if(getIntent().getStringExtra("name").contains("找工作")){
				zhuangtai="1";
			}else{
				zhuangtai="2";
			}
			chaoshi_iteme.setVisibility(View.VISIBLE);
			jsonArray = ACache.get(this).getAsJSONArray("58_list_liebiao");
			if (jsonArray == null) {
				// With no cached tree, jiexi2 here and jiexi3 below each fetch it. Both callbacks
				// cache it and send their own message code.
				jiexi2();
			} else {
				Message message = new Message();
				message.what = 222;
				message.obj = jsonArray;
				handler1.sendMessage(message);
			}
		}
		
		
		stringExtra = getIntent().getStringExtra("name");
		// Passes the id, cid and gh at the tapped position to MeirongActivity and then closes this
		// screen, so returning from there does not come back here.
		leibie2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent();
				intent.putExtra("id", liFabus.get(position).getId());
				intent.putExtra("cid", liFabus.get(position).getCid());
				intent.putExtra("gh", listgh.get(position));
				intent.setClass(JiazhenFuwuActivity.this, MeirongActivity.class);
				startActivity(intent);
				finish();
			}
		});
		// Hides the code line, shows the posts list and requests posts for the tapped
		// sub-category. The position indexes listDbs3 or listDbs because the adapter was filled
		// from that list in the same order.
		leibie1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            	codTextView.setVisibility(View.GONE);
            	leibie2.setVisibility(View.VISIBLE);
            	parent.getAdapter().getItem(position).toString();
            	if(listDbs3.size()!=0){
            	jiexi_fabu(listDbs3.get(position).getId());
            	}else{
            	jiexi_fabu(listDbs.get(position).getId());
            	}
            }
        });
		
		
		
		group = (RadioGroup) findViewById(R.id.main_radio);
		
		// The change listener is attached only further down, so this first check does not run
		// changetextcol. name stays empty, and searchJSON3 then uses the first entry of the group.
		group.check(R.id.first_1);
		RadioButton textView1 = (RadioButton) findViewById(R.id.first_1);
		textView1.setTextColor(getResources().getColor(R.color.black));
		
		// On the talent path a 333 message follows the 222 above. Both are queued in order, so the
		// buttons get labelled before the sub-category list is built.
		jsonArray = ACache.get(this).getAsJSONArray("58_list_liebiao");
		if(getIntent().getStringExtra("name").contains("人才服务类")){
			if (jsonArray == null) {
				jiexi3();
			} else {
				Message message = new Message();
				message.what = 333;
				message.obj = jsonArray;
				handler1.sendMessage(message);
			}
		}
		// Any change of selection returns to the category view (code visible, posts hidden) and
		// reloads the sub-categories for the new button.
		group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group,int checkedId) {
						codTextView.setVisibility(View.VISIBLE);
						leibie2.setVisibility(View.GONE);
						switch (checkedId) {
						case R.id.first_1:
							changetextcol(1);
							break;
						case R.id.first_2:
							changetextcol(2);
							break;
						case R.id.first_3:
							changetextcol(3);
							break;
						case R.id.first_4:
							changetextcol(4);
							break;
						case R.id.first_5:
							changetextcol(5);
							break;
						case R.id.first_6:
							changetextcol(6);
							break;
						case R.id.first_7:
							changetextcol(7);
							break;
						case R.id.first_8:
							changetextcol(8);
							break;
						case R.id.first_9:
							changetextcol(9);
							break;
						default:
							break;
						}
					}
				});

	}
	
	
	/////////////////////发布
	public void jiexi_fabu(String id) {
		HttpParams params = new HttpParams();
		// The location string is split on "_". "30.5_114.3" gives lat 30.5 and lng 114.3; any
		// other number of parts sends no coordinates.
		String jingweidu = IsLogin.getJingweidu(this);
		
		String[] split = jingweidu.split("_");
		if(split.length==2){
			params.put("lat", split[0]);
			params.put("lng", split[1]);
		}
		params.put("zt", zhuangtai);
		params.put("cat_id", id);
		
		// GET on the base URL plus "/all/". The callback refills liFabus and listgh before sending
		// 1111, which carries no payload; the handler reads those fields.
		HttpClientUtils.getInstance().get(MyData.getHighway_OUT_URL(),"/all/", params, new AsyncHttpResponseHandler() {
			public void onSuccess(org.json.JSONArray jSONArray) {
				jsonjiexi(jSONArray);
					Message message = new Message();
					message.what = 1111;
					handler1.sendMessage(message);
			};
		}, this);
	}
	/**
	 * Sends the same request and callback as jiexi_fabu, with the parameters added in a different
	 * order.
	 */
	public void jiexi_fabus(String id) {
		HttpParams params = new HttpParams();
		params.put("cat_id", id);
		String jingweidu = IsLogin.getJingweidu(this);
		String[] split = jingweidu.split("_");
		params.put("zt", zhuangtai);
		if(split.length==2){
			params.put("lat", split[0]);
			params.put("lng", split[1]);
		}
		HttpClientUtils.getInstance().get(MyData.getHighway_OUT_URL(),"/all/", params, new AsyncHttpResponseHandler() {
			public void onSuccess(org.json.JSONArray jSONArray) {
				jsonjiexi(jSONArray);
					Message message = new Message();
					message.what = 1111;
					handler1.sendMessage(message);
			};
		}, this);
	}
	/**
	 * Replaces liFabus and listgh with fresh lists and adds one Fabu plus its "gh" string per
	 * array element, keeping the two lists at the same index. The server's "code" goes into
	 * shuoming, and "lat"/"lng" go into jindu/weidu. A JSONException stops the loop, leaving the
	 * entries parsed so far.
	 */
	public void jsonjiexi(JSONArray jSONArray) {
		liFabus=new ArrayList<>();
		listgh=new ArrayList<>();
		try {
			for (int i = 0; i < jSONArray.length(); i++) {
				JSONObject ss = (JSONObject) jSONArray.get(i);
				id1 = ss.optString("id");
				uid = ss.optString("uid");
				cid = ss.optString("cat_id");
				lxr = ss.optString("lxr");
				sex = ss.optString("sex");
				shoujihao = ss.optString("sj");
				jiage = ss.optString("money");
				fanwei = ss.optString("fanwei");
				quyu = ss.optString("quyu");
				shuoming = ss.optString("code");
				cat = ss.optString("cat");
				zt = ss.optString("zt");
				jindu = ss.optString("lat");
				weidu = ss.optString("lng");
				xueli = ss.optString("xueli");
				jyan = ss.optString("jyan");
				gh = ss.optString("gh");
				fid = ss.optString("fid");
				liFabus.add(new Fabu(id1, lxr, sex, shoujihao, jiage, cat, quyu, shuoming, fanwei,cid,jindu,weidu,uid,zt,xueli
						,jyan,fid,"",""));
				listgh.add(gh);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Index (1 to 9) of the selected radio button, set by changetextcol and passed to searchJSON3.
	 */
	int xuanzhe=1;
	/**
	 * Title of the selected radio button. It stays empty until the selection first changes, and
	 * searchJSON3 compares top-level titles to it.
	 */
	String name="";
	/**
	 * Clears ids2, colours the selected button black and the rest white, and records its title in
	 * name. It then rebuilds the sub-category list from the cached tree, or fetches the tree when
	 * the cache lookup returns null.
	 */
	public void changetextcol(int index) {
		ids2="";
		xuanzhe=index;
		RadioButton textView1 = (RadioButton) findViewById(R.id.first_1);
		RadioButton textView2 = (RadioButton) findViewById(R.id.first_2);
		RadioButton textView3 = (RadioButton) findViewById(R.id.first_3);
		RadioButton textView4 = (RadioButton) findViewById(R.id.first_4);
		RadioButton textView5 = (RadioButton) findViewById(R.id.first_5);
		RadioButton textView6 = (RadioButton) findViewById(R.id.first_6);
		RadioButton textView7 = (RadioButton) findViewById(R.id.first_7);
		RadioButton textView8 = (RadioButton) findViewById(R.id.first_8);
		RadioButton textView9 = (RadioButton) findViewById(R.id.first_9);
		
		if(index==1){
			textView1.setTextColor(getResources().getColor(R.color.black));
			name=textView1.getText().toString();
			
		}else{
			textView1.setTextColor(getResources().getColor(R.color.white));
		}
		if(index==2){
			textView2.setTextColor(getResources().getColor(R.color.black));
			name=textView2.getText().toString();
		}else{
			textView2.setTextColor(getResources().getColor(R.color.white));
		}
		if(index==3){
			textView3.setTextColor(getResources().getColor(R.color.black));
			name=textView3.getText().toString();
		}else{
			textView3.setTextColor(getResources().getColor(R.color.white));
		}
		if(index==4){
			textView4.setTextColor(getResources().getColor(R.color.black));
			name=textView4.getText().toString();
		}else{
			textView4.setTextColor(getResources().getColor(R.color.white));
		}
		if(index==5){
			textView5.setTextColor(getResources().getColor(R.color.black));
			name=textView5.getText().toString();
		}else{
			textView5.setTextColor(getResources().getColor(R.color.white));
		}
		if(index==6){
			textView6.setTextColor(getResources().getColor(R.color.black));
			name=textView6.getText().toString();
		}else{
			textView6.setTextColor(getResources().getColor(R.color.white));
		}
		if(index==7){
			textView7.setTextColor(getResources().getColor(R.color.black));
			name=textView7.getText().toString();
		}else{
			textView7.setTextColor(getResources().getColor(R.color.white));
		}
		if(index==8){
			textView8.setTextColor(getResources().getColor(R.color.black));
			name=textView8.getText().toString();
		}else{
			textView8.setTextColor(getResources().getColor(R.color.white));
		}
		if(index==9){
			textView9.setTextColor(getResources().getColor(R.color.black));
			name=textView9.getText().toString();
		}else{
			textView9.setTextColor(getResources().getColor(R.color.white));
		}
		
		JSONArray jsonArray;
		jsonArray = ACache.get(this).getAsJSONArray("58_list_liebiao");
		if (jsonArray == null) {
			jiexi3();
		} else {
			Message message = new Message();
			message.what = 333;
			message.obj = jsonArray;
			handler1.sendMessage(message);
		}
	}
	
	
	
	/**
	 * Fetches the whole category tree, caches it and sends 111. jiexi2 and jiexi3 do the same with
	 * codes 222 and 333.
	 */
	public void jiexi() {
		HttpParams params = new HttpParams();
		HttpClientUtils.getInstance().get(MyData.getHighway_OUT_URL(),"/cat/", params, new AsyncHttpResponseHandler() {
			public void onSuccess(org.json.JSONArray jSONArray) {
				ACache.get(JiazhenFuwuActivity.this).put("58_list_liebiao", jSONArray);
					Message message = new Message();
					message.obj = jSONArray;
					message.what = 111;
					handler1.sendMessage(message);
			};
		}, this);
	}
	//人才服务类
	public void jiexi2() {
		HttpParams params = new HttpParams();
		HttpClientUtils.getInstance().get(MyData.getHighway_OUT_URL(),"/cat/", params, new AsyncHttpResponseHandler() {
			public void onSuccess(org.json.JSONArray jSONArray) {
				ACache.get(JiazhenFuwuActivity.this).put("58_list_liebiao", jSONArray);
					Message message = new Message();
					message.obj = jSONArray;
					message.what = 222;
					handler1.sendMessage(message);	
			};
		}, this);
	}
	public void jiexi3() {
		HttpParams params = new HttpParams();
		HttpClientUtils.getInstance().get(MyData.getHighway_OUT_URL(),"/cat/", params, new AsyncHttpResponseHandler() {
			public void onSuccess(org.json.JSONArray jSONArray) {
				ACache.get(JiazhenFuwuActivity.this).put("58_list_liebiao", jSONArray);
					Message message = new Message();
					message.obj = jSONArray;
					message.what = 333;
					handler1.sendMessage(message);	
			};
		}, this);
	}
	
	
	/**
	 * The response is an array of groups, and this path reads group 0. Each top-level entry whose
	 * title appears inside the name extra adds its sub-entries, carrying that entry's count and
	 * cod. An entry titled "Home" matches the name "Home services", and an empty title matches any
	 * name. listDbs2 and listDbs3 are left empty.
	 */
	private ArrayList<XinxiDB> searchJSON(JSONArray jSONArray) {
		listDbs = new ArrayList<XinxiDB>();
		listDbs2 = new ArrayList<XinxiDB>();
		listDbs3 = new ArrayList<XinxiDB>();
		try {
			// A missing group or a bad entry throws JSONException, caught below, so the lists keep
			// whatever was added before it.
			JSONArray array = jSONArray.getJSONArray(0);
			for (int i = 0; i < array.length(); i++) {
				JSONObject product_object = array.getJSONObject(i);
				id = product_object.optString("id");
				title = product_object.optString("title");
				if(stringExtra2.contains(title)){
				count = product_object.optString("count");
				cod = product_object.optString("cod");
				list = product_object.getJSONArray("list");
				for (int j = 0; j < list.length(); j++) {
					JSONObject product_obj = list.getJSONObject(j);
					id = product_obj.optString("id");
					title = product_obj.optString("title");
					listDbs.add(new XinxiDB(id,title,count,cod));
				}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return (ArrayList<XinxiDB>) listDbs;
	}
	/**
	 * Reads group 1: every top-level entry goes into listDbs2 and every sub-entry of every entry
	 * into listDbs3. The 333 message queued after it rebuilds listDbs3 for one entry only.
	 */
	private ArrayList<XinxiDB> searchJSON1(JSONArray jSONArray) {
		listDbs = new ArrayList<XinxiDB>();
		listDbs2 = new ArrayList<XinxiDB>();
		listDbs3 = new ArrayList<XinxiDB>();
		try {
			JSONArray array = jSONArray.getJSONArray(1);
			for (int i = 0; i < array.length(); i++) {
				JSONObject product_object = array.getJSONObject(i);
				id = product_object.optString("id");
				title = product_object.optString("title");
				cod = product_object.optString("cod");
				listDbs2.add(new XinxiDB(id,title,count,cod));
				count = product_object.optString("count");
				list = product_object.getJSONArray("list");
				for (int j = 0; j < list.length(); j++) {
					JSONObject product_obj = list.getJSONObject(j);
					id = product_obj.optString("id");
					title = product_obj.optString("title");
					listDbs3.add(new XinxiDB(id,title,count,cod));
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return (ArrayList<XinxiDB>) listDbs;
	}
	/**
	 * Reads group 1: all top-level entries go into listDbs2, and listDbs3 gets the sub-entries of
	 * the entry whose title equals name. When name is empty, it gets those of entry 0. If no title
	 * matches a non-empty name, listDbs3 stays empty and case 333 leaves leibie1 as it was.
	 */
	private ArrayList<XinxiDB> searchJSON3(JSONArray jSONArray,int index) {
		listDbs = new ArrayList<XinxiDB>();
		listDbs2 = new ArrayList<XinxiDB>();
		listDbs3 = new ArrayList<XinxiDB>();
		try {
			JSONArray array = jSONArray.getJSONArray(1);
			for (int i = 0; i < array.length(); i++) {
				JSONObject product_object = array.getJSONObject(i);
				id = product_object.optString("id");
				title = product_object.optString("title");
				count = product_object.optString("count");
				cod = product_object.optString("cod");
				listDbs2.add(new XinxiDB(id,title,count,cod));
				
				count = product_object.optString("count");
				list = product_object.getJSONArray("list");
				// title is tested before the inner loop overwrites it with sub-entry titles.
				if(title.equals(name)){
				for (int j = 0; j < list.length(); j++) {
					JSONObject product_obj = list.getJSONObject(j);
					id = product_obj.optString("id");
					title = product_obj.optString("title");
					cod = product_object.optString("cod");
					listDbs3.add(new XinxiDB(id,title,count,cod));
				}
				}
				if(name.equals("")){
					if(i==0){
				for (int j = 0; j < list.length(); j++) {
					JSONObject product_obj = list.getJSONObject(j);
					id = product_obj.optString("id");
					title = product_obj.optString("title");
					
					listDbs3.add(new XinxiDB(id,title,count,cod));
				}
					}
				}
				
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return (ArrayList<XinxiDB>) listDbs;
	}
	
	
	/**
	 * Handles the back and fabu views. A logged-out tap on fabu opens Login2Activity and closes
	 * this screen. For a logged-in user, every branch of the title checks opens FabuNewActivity
	 * with no extras.
	 */
	public void myon(View v){
		switch (v.getId()) {
		case R.id.back:
			onBackPressed();
			finish();
			break;
		case R.id.fabu:
			Intent intent = new Intent();
			if(!IsLogin.isLogin){
				intent.setClass(this, Login2Activity.class);
				startActivity(intent);
				finish();
				return;
			}
			String string = first_name.getText().toString();
			if(string.contains("家政")){
			intent.setClass(this, FabuNewActivity.class);
			startActivity(intent);
			
			}else if(string.contains("清洗")){
				intent.setClass(this, FabuNewActivity.class);
				startActivity(intent);
			}else if(string.contains("维修")){
				intent.setClass(this, FabuNewActivity.class);
				startActivity(intent);
			}else if(string.contains("学习")){
				intent.setClass(this, FabuNewActivity.class);
				startActivity(intent);
			}else if(string.contains("旅游交通")){
				intent.setClass(this, FabuNewActivity.class);
				startActivity(intent);
			}else if(string.contains("人才")){
				if(string.contains("工作")){
					intent.setClass(this, FabuNewActivity.class);
					startActivity(intent);
				}else{
					intent.setClass(this, FabuNewActivity.class);
					startActivity(intent);
				}
			}else if(string.contains("商务服务")){
				intent.setClass(this, FabuNewActivity.class);
				startActivity(intent);
			}else{
				intent.setClass(this, FabuNewActivity.class);
				startActivity(intent);
			}
			break;

		default:
			break;
		}
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.jiazhen_fuwu, menu);
		return true;
	}

}
