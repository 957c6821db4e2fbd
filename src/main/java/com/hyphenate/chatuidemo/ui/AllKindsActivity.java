/*
 * Shows the subcategories of one service category and, once a subcategory is tapped, the postings
 * in it; tapping a posting opens a detail screen. The category tree comes from the "/cats/"
 * endpoint and is cached under one ACache key. firstJiaZhai, jiexi3 and jiexi4 differ only in the
 * message code they post to handler1, which parses the tree and binds the lists. Parsers write
 * into shared fields (list_kinds, list_chaoshi, list_info, liFabus, listgh and the scalar
 * strings), and the handler reads those fields right after parsing. When the intent id is "0", a
 * row of nine radio buttons picks one of the strArray categories; otherwise the intent id itself
 * selects the category.
 */
package com.hyphenate.chatuidemo.ui;

import ASimpleCache.org.afinal.simplecache.ACache;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.symezo.db.Fabu;
import com.symezo.myhttp.AsyncHttpResponseHandler;
import com.symezo.myhttp.HttpClientUtils;
import com.symezo.myhttp.HttpParams;
import com.hyphenate.chatuidemo.FabuNewActivity;
import com.hyphenate.chatuidemo.R;
import com.hyphenate.chatuidemo.adapter.ChaoShiLieBiaoAdapter;
import com.hyphenate.chatuidemo.adapter.KindsAdapter;
import com.dortefen.adapter.JiFenJiLuAdapter;
import com.belderio.update.IsLogin;
import com.belderio.update.MyData;
import com.belderio.update.XinxiDB;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Expects the intent extras "name" (shown as the title and matched by the publish button) and "id"
 * (the category key, compared with "0" and parsed as an integer on subcategory taps).
 */
public class AllKindsActivity extends Activity{
	TextView first_name,codTextView;
	ListView leibie,leibie2;
	private Context context;
	/**
	 * Keys of the nine categories looked up in the "/cats/" response. checkeIndex indexes this
	 * array, and position k matches radio button first_(k+1), so the array and the nine buttons
	 * must stay the same size.
	 */
	String[] strArray = new String[] { "118", "119", "120", "121", "122",
			"123", "124", "125" ,"126"};
	RadioGroup group;
	/**
	 * One entry per category found under a strArray key, filled by jiexiRenCai2; its first nine
	 * titles label the radio buttons.
	 */
	List<XinxiDB> list_chaoshi = new ArrayList<XinxiDB>();
	/**
	 * Subcategories shown in leibie. A leibie row position indexes this list, and its first entry
	 * supplies the cod text when a postings list comes back empty.
	 */
	List<XinxiDB> list_kinds = new ArrayList<XinxiDB>();
	/**
	 * Entries for the intent's own category, built by searchJSON1; only the first entry's cod is
	 * read.
	 */
	List<XinxiDB> list_info = new ArrayList<XinxiDB>();
	/**
	 * Postings of the tapped subcategory, rebuilt by leiBie2JX or leiBie3JX; listgh holds each
	 * posting's "gh" at the same index.
	 */
	List<Fabu> liFabus;
	HorizontalScrollView scorll,chaoshi_iteme;
	/**
	 * Scratch fields that the parsers overwrite for each JSON item before building a XinxiDB or
	 * Fabu; values carry over from one parse to the next.
	 */
	String id1,uid,cid,title,sname,lxr,sex,shoujihao,jiage,shuoming,cat,fanwei,quyu,count,zt,zhuangtai,jindu,weidu,xueli,jyan,gh,fid,line,kinds_id;
	int mb;
	/**
	 * Last "list" array read by jiexiRenCai2 or jeXiDetailRenCai.
	 */
	JSONArray list;
	String cod;
	/**
	 * Index of the checked radio button, 0 to 8, default 0; case 333 reads it, so the listener
	 * sets it before calling groupChangeJieXi.
	 */
	int checkeIndex;
	String id,name = "";
	Button fabu_btn;
	/**
	 * Spinner shown while a subcategory's postings load; cases 1111 and 5555 and request failures
	 * cancel it.
	 */
	ProgressDialog wait;
	/**
	 * Position of the last tapped subcategory, used to pass its title to ChaoshiActivity.
	 */
	int leibieXuan;
	List<String> listgh;
	/**
	 * The no-argument Handler binds to the looper of the thread that creates the activity, the
	 * main thread, so views can be changed here. Codes: 222 shows the intent's category, 444
	 * labels the radio buttons then falls into 333, 333 shows the checked category, and 1111 and
	 * 5555 show postings with different adapters.
	 */
	Handler handler1 = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 222:
				makeToast("222");
				// searchJSON1 appends to list_kinds and list_info without clearing them; the
				// adapter is then built from list_kinds.
				searchJSON1((JSONObject) msg.obj);
				KindsAdapter adapter2 = new KindsAdapter(
						AllKindsActivity.this,1,list_kinds);
				// list_info stays empty when kinds_id is not a key of the tree, so the label is
				// set only if an entry exists.
				if (list_info.size() > 0) {
					codTextView.setText(list_info.get(0).getCod());
				}
				leibie.setAdapter(adapter2);
				break;
			case 444:
				try {
					// Rebuilds all three lists from the strArray keys; a missing key throws
					// JSONException, which skips the label line and leaves the lists partly
					// filled.
					jiexiRenCai2((JSONObject) msg.obj);
					codTextView.setText(list_chaoshi.get(0).getCod());
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// Titles are applied only when at least nine categories were parsed. Example: nine
				// keys found, so first_1 to first_9 get the titles at indexes 0 to 8; with fewer,
				// the buttons keep their layout text.
				if (list_chaoshi.size() >= strArray.length) {
					RadioButton textView1 = (RadioButton) findViewById(R.id.first_1);
					RadioButton textView2 = (RadioButton) findViewById(R.id.first_2);
					RadioButton textView3 = (RadioButton) findViewById(R.id.first_3);
					RadioButton textView4 = (RadioButton) findViewById(R.id.first_4);
					RadioButton textView5 = (RadioButton) findViewById(R.id.first_5);
					RadioButton textView6 = (RadioButton) findViewById(R.id.first_6);
					RadioButton textView7 = (RadioButton) findViewById(R.id.first_7);
					RadioButton textView8 = (RadioButton) findViewById(R.id.first_8);
					RadioButton textView9 = (RadioButton) findViewById(R.id.first_9);
					textView1.setText(list_chaoshi.get(0).getTitle());
					textView2.setText(list_chaoshi.get(1).getTitle());
					textView3.setText(list_chaoshi.get(2).getTitle());
					textView4.setText(list_chaoshi.get(3).getTitle());
					textView5.setText(list_chaoshi.get(4).getTitle());
					textView6.setText(list_chaoshi.get(5).getTitle());
					textView7.setText(list_chaoshi.get(6).getTitle());
					textView8.setText(list_chaoshi.get(7).getTitle());
					textView9.setText(list_chaoshi.get(8).getTitle());
				}
				// falls through: show the list of the selected category
			case 333:
				// Rebuilds list_kinds from the category at strArray[checkeIndex]; on first load
				// the index is 0, so the first key is shown.
				jeXiDetailRenCai((JSONObject) msg.obj, strArray[checkeIndex]);
				KindsAdapter adapter1 = new KindsAdapter(
						AllKindsActivity.this,1,list_kinds);
				// cod was just set by jeXiDetailRenCai to the selected category's "cod".
				codTextView.setText(cod);
				leibie.setAdapter(adapter1);
				break;
			case 1111:   //种类点击监听
				makeToast("1111");
				// Closes the spinner opened by the leibie tap before the result is shown.
				if(wait != null){
					wait.cancel();
				}
				// A non-empty result replaces the cod label with the postings list; an empty one
				// hides the list and shows the first subcategory's cod.
				if(liFabus.size() != 0){
					leibie2.setVisibility(View.VISIBLE);
					codTextView.setVisibility(View.GONE);
					JiFenJiLuAdapter adapter3 = new JiFenJiLuAdapter(liFabus,list_kinds,listgh,AllKindsActivity.this);
					leibie2.setAdapter(adapter3);
				}else{
					leibie2.setVisibility(View.GONE);
					codTextView.setVisibility(View.VISIBLE);
					codTextView.setText(list_kinds.get(0).getCod());
				}
				break;
			// Same display rule as 1111 but with ChaoShiLieBiaoAdapter; only the 228 category
			// posts this code.
			case 5555:   //种类点击监听
				makeToast("5555");
				if(wait != null){
					wait.cancel();
				}
				leibie2.setVisibility(View.VISIBLE);
				if(liFabus.size() != 0){
					leibie2.setVisibility(View.VISIBLE);
					codTextView.setVisibility(View.GONE);
					ChaoShiLieBiaoAdapter adapter4 = new ChaoShiLieBiaoAdapter(liFabus,list_kinds,listgh,AllKindsActivity.this);
					leibie2.setAdapter(adapter4);
				}else{
					leibie2.setVisibility(View.GONE);
					codTextView.setVisibility(View.VISIBLE);
					codTextView.setText(list_kinds.get(0).getCod());
					new ChaoShiLieBiaoAdapter(liFabus,list_kinds,listgh,AllKindsActivity.this);
				}
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {	
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_jiazhen_fuwu);
		// Set before any message is posted, because the handler's makeToast calls need it.
		this.context = AllKindsActivity.this;
		first_name = (TextView) findViewById(R.id.first_name);
		// myon later matches words in this title text.
		first_name.setText(getIntent().getStringExtra("name"));
		scorll = (HorizontalScrollView) findViewById(R.id.chaoshi_iteme);
		leibie = (ListView) findViewById(R.id.list_leibie1);
		kinds_id = getIntent().getStringExtra("id");
		fabu_btn = (Button) findViewById(R.id.fabu);
		leibie2 = (ListView) findViewById(R.id.list_leibie2);
		chaoshi_iteme = (HorizontalScrollView) findViewById(R.id.chaoshi_iteme);
		codTextView = (TextView) findViewById(R.id.cod);
		// The label reflects IsLogin.isLogin at creation; myon reads the flag again on click.
		if(IsLogin.isLogin){
			fabu_btn.setText("立即发布");
		}else{
			fabu_btn.setText("立即注册");
		}
		leibie.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long rowId) {
				// Taps are ignored until list_kinds has entries.
				if (list_kinds.size() > 0) {
					leibieXuan = position;
					String str = list_kinds.get(position).getId();
					wait = new ProgressDialog(AllKindsActivity.this);
					wait.setMessage("加载中...");
					wait.setProgressStyle(ProgressDialog.STYLE_SPINNER);
					wait.show();
					// kinds_id must be a decimal integer here or parseInt throws
					// NumberFormatException. Category 228 goes through leiBie3JX and case 5555;
					// every other category goes through leiBie2JX and case 1111, sending kinds_id
					// as fid.
					if(Integer.parseInt(kinds_id) == Integer.parseInt("228")){
						chaoShiPeiSongJX(str,"228");
					}else{
						leiBieChooiceJX(str,kinds_id);
					}
				}
			}
		});		
		
		leibie2.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					final int position, long rowId) {
				// liFabus is the list the current leibie2 adapter was built from, so position
				// indexes it and listgh alike.
				final String cid = liFabus.get(position).getCid();
				final String id = liFabus.get(position).getId();
				final String fid = liFabus.get(position).getFu_id();
				HttpParams parms = new HttpParams();
				parms.put("cat_id", cid);
				parms.put("id", id);
				parms.put("fid", fid);
				Log.e("id", cid);
				Log.e("cat_id", id);
				Log.e("fid", fid);
				// The detail request serves only to read "mb", which picks the target screen; the
				// response itself is not passed on.
				HttpClientUtils.getInstance().get(MyData.getHighway_OUT_URL(),"detail/", parms,
						new AsyncHttpResponseHandler(){
					@Override
					public void onSuccess(JSONObject jsonObject) {
						// optInt gives 0 for a missing or non-numeric "mb". 2 opens ChaoshiActivity,
						// 1 opens MeirongActivity, and any other number opens RenCaiActivity.
						mb = jsonObject.optInt("mb");
						Log.e("mb", mb+"");
						if(mb == 2){
				             Intent intent=new Intent();
				             intent.putExtra("id", id);
				             intent.putExtra("cid", cid);
				             intent.putExtra("gh",listgh.get(position));
				             // This branch sends fid "228" and the title of the subcategory at
				             // leibieXuan, not the posting's own fid.
				             intent.putExtra("fid", "228");
				             intent.putExtra("leibie", list_kinds.get(leibieXuan).getTitle());
				             intent.setClass(AllKindsActivity.this, ChaoshiActivity.class);
				             startActivity(intent);
						}else if(mb == 1){
				             Intent intent=new Intent();
				             intent.putExtra("id", id);
				             intent.putExtra("cid", cid);
				             intent.putExtra("fid", fid);
				             intent.putExtra("gh",listgh.get(position));
				             intent.setClass(AllKindsActivity.this, MeirongActivity.class);
				             startActivity(intent);
						}else{
				             Intent intent=new Intent();
				             intent.putExtra("id", id);
				             intent.putExtra("cid", cid);
				             intent.putExtra("fid", fid);
				             intent.putExtra("gh",listgh.get(position));
				             intent.setClass(AllKindsActivity.this, RenCaiActivity.class);
				             startActivity(intent);
						}
					}

					
				}, AllKindsActivity.this);
				
			}
		});
		
		// Both branches read the same cached tree. A hit posts it at once and a miss fetches it;
		// "0" shows the radio row and uses 444, while any other id hides the row and uses 222.
		if(kinds_id.equals("0")){
			chaoshi_iteme.setVisibility(View.VISIBLE);
			JSONObject aJsonObject = ACache.get(this).getAsJSONObject("58_list_libiao2");
			if (aJsonObject == null) {
				jiexi4();
			} else {
				Message message = new Message();
				message.what = 444;
				message.obj = aJsonObject;
				handler1.sendMessage(message);
			}
		}else{
			chaoshi_iteme.setVisibility(View.GONE);
			JSONObject aJsonObject = ACache.get(this).getAsJSONObject("58_list_libiao2");
			if (aJsonObject == null) {
				firstJiaZhai();
			} else {
				Message message = new Message();
				message.what = 222;
				message.obj = aJsonObject;
				handler1.sendMessage(message);
			}
		}
		
		
		group = (RadioGroup) findViewById(R.id.main_radio);
		// Each button stores its position in checkeIndex before groupChangeJieXi runs, because
		// message 333 reads that index.
		group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.first_1:
					checkeIndex = 0;
					groupChangeJieXi(0);
					break;
				case R.id.first_2:
					checkeIndex = 1;
					groupChangeJieXi(1);

					break;
				case R.id.first_3:
					checkeIndex = 2;
					groupChangeJieXi(2);

					break;
				case R.id.first_4:
					checkeIndex = 3;
					groupChangeJieXi(3);

					break;
				case R.id.first_5:
					checkeIndex = 4;
					groupChangeJieXi(4);

					break;
				case R.id.first_6:
					checkeIndex = 5;
					groupChangeJieXi(5);

					break;
				case R.id.first_7:
					checkeIndex = 6;
					groupChangeJieXi(6);

					break;
				case R.id.first_8:
					checkeIndex = 7;
					groupChangeJieXi(7);
					break;
				case R.id.first_9:
					checkeIndex = 8;
					groupChangeJieXi(8);
					break;
				}
			}
		});
	}
	
	
	private void jieXiMb(String ccid, String iid) {
		
	}


	/**
	 * 分类点击请求
	 */
	private void leiBieChooiceJX(String str, String kinds_id) {
		// cat_id is the tapped subcategory id and fid is the parent category. The array response
		// is parsed in the callback before 1111 is posted, so the handler finds liFabus and listgh
		// filled.
		HttpParams params = new HttpParams();
		params.put("cat_id", str);
		params.put("fid", kinds_id);
		
		HttpClientUtils.getInstance().get(MyData.getHighway_OUT_URL(),"/all/", params,
				new AsyncHttpResponseHandler(){
			@Override
			public void onSuccess(JSONArray jsonArray) {
				leiBie2JX(jsonArray);
				Message message = new Message();
				message.what = 1111;
				handler1.sendMessage(message);
				}

			@Override
			public void onFailure(String result, int statusCode, String errorResponse) {
				// Only closes the spinner; the postings shown before stay on screen.
				wait.cancel();
			}
		}, this);
	}
	
	/**
	 * 超市配送
	 */
	private void chaoShiPeiSongJX(String str, String kinds_id) {
		// Same request as leiBieChooiceJX, with the caller passing "228" as fid; leiBie3JX parses
		// the reply and message 5555 shows it.
		HttpParams params = new HttpParams();
		params.put("cat_id", str);
		params.put("fid", kinds_id);
		
		HttpClientUtils.getInstance().get(MyData.getHighway_OUT_URL(),"/all/", params,
				new AsyncHttpResponseHandler(){
			@Override
			public void onSuccess(JSONArray jsonArray) {
				leiBie3JX(jsonArray);
				Message message = new Message();
				message.what = 5555;
				handler1.sendMessage(message);
			}

			@Override
			public void onFailure(String result, int statusCode, String errorResponse) {
				wait.cancel();
			}
		}, this);
	}
	
	/**
	 * Replaces liFabus and listgh with fresh lists, adding one Fabu and one gh per array item in
	 * order. The values go to Fabu's constructor by position, so the argument order must match it.
	 * A JSONException ends the loop, keeping the items read so far.
	 */
	private void leiBie2JX(JSONArray jsonArray){
		liFabus = new ArrayList<Fabu>();
		listgh = new ArrayList<String>();
		try {
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonObject = (JSONObject) jsonArray.get(i);
			    // optString yields an empty string for a missing key, so an item without some
			    // fields still produces a Fabu.
			    id1=jsonObject.optString("id");
				uid=jsonObject.optString("uid");
				cid=jsonObject.optString("cat_id");
				sname=jsonObject.optString("sname");
				lxr=jsonObject.optString("lxr");
				sex=jsonObject.optString("sex");
				shoujihao=jsonObject.optString("sj");
				jiage=jsonObject.optString("money");
				fanwei=jsonObject.optString("fanwei");
				quyu=jsonObject.optString("quyu");
				shuoming=jsonObject.optString("code");
				cat=jsonObject.optString("cat");
				zt=jsonObject.optString("zt");
				jindu=jsonObject.optString("lat");
				weidu=jsonObject.optString("lng");
				xueli=jsonObject.optString("xueli");
				jyan=jsonObject.optString("jyan");
				gh=jsonObject.optString("gh");
				fid=jsonObject.optString("fid");
				line=jsonObject.optString("line");
				liFabus.add(new Fabu(id1, lxr, sex, shoujihao, jiage, cat,
						quyu, shuoming, fanwei, cid,jindu,weidu, uid, zt,xueli,jyan,fid, sname,line));
				listgh.add(gh);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			}
	}
	
	/**
	 * 超市配送
	 */
	private void leiBie3JX(JSONArray jsonArray) {
		// Parses exactly like leiBie2JX; it serves the 228 path.
		liFabus = new ArrayList<Fabu>();
		 listgh = new ArrayList<String>();
		try {
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonObject = (JSONObject) jsonArray.get(i);
			    id1=jsonObject.optString("id");
				uid=jsonObject.optString("uid");
				cid=jsonObject.optString("cat_id");
				sname=jsonObject.optString("sname");
				lxr=jsonObject.optString("lxr");
				sex=jsonObject.optString("sex");
				shoujihao=jsonObject.optString("sj");
				jiage=jsonObject.optString("money");
				fanwei=jsonObject.optString("fanwei");
				quyu=jsonObject.optString("quyu");
				shuoming=jsonObject.optString("code");
				cat=jsonObject.optString("cat");
				zt=jsonObject.optString("zt");
				jindu=jsonObject.optString("lat");
				weidu=jsonObject.optString("lng");
				xueli=jsonObject.optString("xueli");
				jyan=jsonObject.optString("jyan");
				gh=jsonObject.optString("gh");
				fid=jsonObject.optString("fid");
				line=jsonObject.optString("line");
				liFabus.add(new Fabu(id1, lxr, sex, shoujihao, jiage, cat,
						quyu, shuoming, fanwei, cid, jindu, weidu, uid, zt,xueli,jyan,fid, sname,line));
				listgh.add(gh);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Colours the button at index black and the other eight white, and stores the checked button's
	 * text in name. It then shows that category from the cache or through jiexi3. Example: index 2
	 * makes first_3 black, sets name to its text, and message 333 later reads strArray[2].
	 */
	private void groupChangeJieXi(int index) {
		RadioButton textView1 = (RadioButton) findViewById(R.id.first_1);
		RadioButton textView2 = (RadioButton) findViewById(R.id.first_2);
		RadioButton textView3 = (RadioButton) findViewById(R.id.first_3);
		RadioButton textView4 = (RadioButton) findViewById(R.id.first_4);
		RadioButton textView5 = (RadioButton) findViewById(R.id.first_5);
		RadioButton textView6 = (RadioButton) findViewById(R.id.first_6);
		RadioButton textView7 = (RadioButton) findViewById(R.id.first_7);
		RadioButton textView8 = (RadioButton) findViewById(R.id.first_8);
		RadioButton textView9 = (RadioButton) findViewById(R.id.first_9);
		if (index == 0) {
			textView1.setTextColor(getResources().getColor(R.color.black));
			name = textView1.getText().toString();
		} else {
			textView1.setTextColor(getResources().getColor(R.color.white));
		}
		if (index == 1) {
			textView2.setTextColor(getResources().getColor(R.color.black));
			name = textView2.getText().toString();
		} else {
			textView2.setTextColor(getResources().getColor(R.color.white));
		}
		if (index == 2) {
			textView3.setTextColor(getResources().getColor(R.color.black));
			name = textView3.getText().toString();
		} else {
			textView3.setTextColor(getResources().getColor(R.color.white));
		}
		if (index == 3) {
			textView4.setTextColor(getResources().getColor(R.color.black));
			name = textView4.getText().toString();
		} else {
			textView4.setTextColor(getResources().getColor(R.color.white));
		}
		if (index == 4) {
			textView5.setTextColor(getResources().getColor(R.color.black));
			name = textView5.getText().toString();
		} else {
			textView5.setTextColor(getResources().getColor(R.color.white));
		}
		if (index == 5) {
			textView6.setTextColor(getResources().getColor(R.color.black));
			name = textView6.getText().toString();
		} else {
			textView6.setTextColor(getResources().getColor(R.color.white));
		}
		if (index == 6) {
			textView7.setTextColor(getResources().getColor(R.color.black));
			name = textView7.getText().toString();
		} else {
			textView7.setTextColor(getResources().getColor(R.color.white));
		}
		if (index == 7) {
			textView8.setTextColor(getResources().getColor(R.color.black));
			name = textView8.getText().toString();
		} else {
			textView8.setTextColor(getResources().getColor(R.color.white));
		}
		if (index == 8) {
			textView9.setTextColor(getResources().getColor(R.color.black));
			name = textView9.getText().toString();
		} else {
			textView9.setTextColor(getResources().getColor(R.color.white));
		}
		JSONObject aJsonObject = ACache.get(this).getAsJSONObject("58_list_libiao2");
		if (aJsonObject == null) {
			jiexi3();
		} else {
			Message message = new Message();
			message.what = 333;
			message.obj = aJsonObject;
			handler1.sendMessage(message);
		}
	}
	
	/**
	 * Fetches the whole tree with no parameters and caches it under the shared key, so later
	 * selections skip the request; it then posts 333.
	 */
	public void jiexi3() {
		HttpParams params = new HttpParams();
		
		HttpClientUtils.getInstance().get(MyData.getHighway_OUT_URL(),"/cats/", params,
				new AsyncHttpResponseHandler(){
			@Override
			public void onSuccess(JSONObject jsonObject) {
				ACache.get(AllKindsActivity.this).put("58_list_libiao2", jsonObject);

				Message message = new Message();
				message.obj = jsonObject;
				message.what = 333;
				handler1.sendMessage(message);
		
				}
		}, this);
	}

	/**
	 * Empties list_info and rebuilds list_chaoshi (categories) and list_kinds (their
	 * subcategories, each tagged with its category's count and cod). getJSONObject and
	 * getJSONArray throw on a missing key, which ends the parse.
	 */
	private ArrayList<XinxiDB> jiexiRenCai2(JSONObject jsonObjects)
			throws JSONException {
		list_chaoshi = new ArrayList<XinxiDB>();
		list_kinds = new ArrayList<XinxiDB>();
		list_info = new ArrayList<XinxiDB>();
		// Each pass of the outer loop, one per top-level key, repeats the nine strArray lookups.
		// The lists therefore hold the categories in strArray order once per pass, and indexes 0
		// to 8 come from the first pass.
		for(int a=0;a<jsonObjects.length();a++){
		for (int b = 0; b < strArray.length; b++) {
			JSONObject js = jsonObjects.getJSONObject(strArray[b]);
			if (js != null) {
				id=js.optString("id");
				title=js
						.optString("title");
				cod = js.optString("cod");
				count = js.optString("count");
				list = js.getJSONArray("list");
				list_chaoshi
						.add(new XinxiDB(id, title, count, cod));
				for (int i = 0; i < list.length(); i++) {
					JSONObject jsonObject2 = list.getJSONObject(i);
					id = jsonObject2.optString("id");
					title = jsonObject2.optString(String
							.valueOf("title"));
					list_kinds.add(new XinxiDB(id,title,count,cod));
				}
			}
		}
	}
		return (ArrayList<XinxiDB>) list_chaoshi;
	}

	/**
	 * Same request and caching as jiexi3, but posts 222 so that kinds_id picks the category.
	 */
	private void firstJiaZhai() {
		HttpParams params = new HttpParams();

		HttpClientUtils.getInstance().get(MyData.getHighway_OUT_URL(),"/cats/", params,
				new AsyncHttpResponseHandler(){
			@Override
			public void onSuccess(JSONObject jsonObject) {
				ACache.get(AllKindsActivity.this).put("58_list_libiao2", jsonObject);

				Message message = new Message();
				message.obj = jsonObject;
				message.what = 222;
				handler1.sendMessage(message);
		
				}
		}, this);
	}
	
	/**
	 * Same request and caching as jiexi3, but posts 444 so the radio labels are set before the
	 * checked category is shown.
	 */
	public void jiexi4() {
		HttpParams params = new HttpParams();
		
		HttpClientUtils.getInstance().get(MyData.getHighway_OUT_URL(),"/cats/", params,
				new AsyncHttpResponseHandler(){
			@Override
			public void onSuccess(JSONObject jsonObject) {
				ACache.get(AllKindsActivity.this).put("58_list_libiao2", jsonObject);

				Message message = new Message();
				message.obj = jsonObject;
				message.what = 444;
				handler1.sendMessage(message);
		
				}
		}, this);
	}
	
	/**
	 * Clears the three lists, then fills list_kinds with the subcategories under key str and sets
	 * cod from that category. count is not read here, so each entry carries the count field as the
	 * last parse left it. A missing "cod" or "list" is caught, leaving cod and list with their
	 * earlier values.
	 */
	private ArrayList<XinxiDB> jeXiDetailRenCai(JSONObject jsonObjects,
			String str) {
		list_chaoshi = new ArrayList<XinxiDB>();
		list_kinds = new ArrayList<XinxiDB>();
		list_info = new ArrayList<XinxiDB>();
		JSONObject js = null;
			try {
				js = jsonObjects.getJSONObject(str);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			try {
				cod = js.getString("cod");
                list = js.getJSONArray("list");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			for (int m = 0; m < list.length(); m++) {
				JSONObject jsonObject2 = null;
				try {
					jsonObject2 = list.getJSONObject(m);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				id = jsonObject2.optString("id");
				title = jsonObject2.optString(String
						.valueOf("title"));
				list_kinds.add(new XinxiDB(id, title, count,
						cod));
			}

		// The handler ignores this return value and reads list_kinds directly.
		return (ArrayList<XinxiDB>) list_kinds;
	}
	
	/**
	 * Reads the category under kinds_id and returns without touching any list if the key is
	 * absent. It appends rather than replaces: for each key of the category object, list_info gets
	 * two entries with the same id, title and cod, and the category's "list" items are added to
	 * list_kinds. It returns list_chaoshi, which the caller ignores.
	 */
	private ArrayList<XinxiDB> searchJSON1(JSONObject jsonObjects) {
			JSONObject js = null;
			try {
				js = jsonObjects.getJSONObject(kinds_id);
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			if (js == null) {
				return (ArrayList<XinxiDB>) list_chaoshi;
			}
			JSONArray list = null;
			for (int i = 0; i < js.length(); i++) {
				id=js.optString("id");
				title=js
						.optString("title");
				cod = js.optString("cod");
				list_info.add(new XinxiDB(id, title,
						count, cod));
				count=js.optString("count");
				list_info.add(new XinxiDB(id, title,
						count, cod));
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
				title = jsonObject2.optString(String
						.valueOf("title"));
				list_kinds.add(new XinxiDB(id, title, count,
						cod));
			}
		return (ArrayList<XinxiDB>) list_chaoshi;
	}

	
	/**
	 * Public and takes a View, the signature an android:onClick attribute needs, and branches on
	 * the view id.
	 */
	public void myon(View view) {
		switch (view.getId()) {
		case R.id.back:
			onBackPressed();
			// finish follows onBackPressed so the screen closes even if the back handling does
			// not.
			finish();
			break;
		case R.id.fabu: // 家政点击发布响应  
			Intent intent = new Intent();
			// Every logged-in branch opens FabuNewActivity, whatever words the title holds; a
			// guest is sent to Login2Activity and this screen closes.
			if(IsLogin.isLogin){ //用户登录
				String string = first_name.getText().toString();
				if(string.contains("家政")){
					intent.setClass(AllKindsActivity.this,
							FabuNewActivity.class);
					startActivity(intent);
				}else if(string.contains("清洗")){
					intent.setClass(AllKindsActivity.this,
							FabuNewActivity.class);
					startActivity(intent);
				}else if(string.contains("维修")){
					intent.setClass(AllKindsActivity.this,
							FabuNewActivity.class);
					startActivity(intent);
				}else if(string.contains("学习")){
					intent.setClass(AllKindsActivity.this,
							FabuNewActivity.class);
					startActivity(intent);
				}else if(string.contains("旅游交通")){
					intent.setClass(AllKindsActivity.this,
							FabuNewActivity.class);
					startActivity(intent);
				}else if(string.contains("人才")){
					if(string.contains("工作")){
						intent.setClass(AllKindsActivity.this,
								FabuNewActivity.class);
						startActivity(intent);
					}else{
					intent.setClass(AllKindsActivity.this,
							FabuNewActivity.class);
					startActivity(intent);
					}
				}else if(string.contains("商务服务")){
					intent.setClass(AllKindsActivity.this,
							FabuNewActivity.class);
					startActivity(intent);
				}else{
					intent.setClass(AllKindsActivity.this,
							FabuNewActivity.class);
					startActivity(intent);
				}
			}else{
				intent.setClass(AllKindsActivity.this,
						Login2Activity.class);
				startActivity(intent);
				finish();
			}
			break;
		}
	}
	
	/**
	 * Uses the context set first in onCreate; the handler shows its message code with it.
	 */
	public void makeToast(String s) {
		Toast.makeText(context, s, Toast.LENGTH_LONG).show();
	}
}
