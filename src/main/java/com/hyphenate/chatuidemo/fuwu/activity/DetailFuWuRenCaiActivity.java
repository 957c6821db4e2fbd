/*
 * Shows the listings of one service category, ordered by distance, and opens a detail screen for a
 * tapped row that the server's response chooses. onCreate reads the category ids from the
 * launching intent and builds the views. It then starts a thread that hands this activity, as its
 * IPublishView, to IPublishPresenterlmp. The onhandlePublish(JSONArray) callback rebuilds the rows
 * from the app cache, sorts them by distance and posts the adapter to the UI thread. Item clicks
 * index into newlifabus, which stays null until that callback has run, so the list has no rows to
 * tap before then.
 */
package com.hyphenate.chatuidemo.fuwu.activity;

import ASimpleCache.org.afinal.simplecache.ACache;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.symezo.db.Fabu;
import com.symezo.myhttp.AsyncHttpResponseHandler;
import com.symezo.myhttp.HttpClientUtils;
import com.symezo.myhttp.HttpParams;
import com.hyphenate.chatuidemo.DemoApplication;
import com.hyphenate.chatuidemo.FabuNewActivity;
import com.hyphenate.chatuidemo.R;
import com.hyphenate.chatuidemo.fuwu.adapter.FuWuDetailNewAdapter;
import com.hyphenate.chatuidemo.fuwu.dal.SetNewListWithDistance;
import com.hyphenate.chatuidemo.fuwu.entity.NewFaBuWithDistance;
import com.hyphenate.chatuidemo.publish.dao.getPulishListDal;
import com.hyphenate.chatuidemo.publish.entity.PublishDetailWithGH;
import com.hyphenate.chatuidemo.publish.presenter.IPublishPresenterlmp;
import com.hyphenate.chatuidemo.publish.view.IPublishView;
import com.hyphenate.chatuidemo.ui.ChaoshiActivity;
import com.hyphenate.chatuidemo.ui.Login2Activity;
import com.hyphenate.chatuidemo.ui.LvYouActivity;
import com.hyphenate.chatuidemo.ui.MeirongActivity;
import com.hyphenate.chatuidemo.ui.RenCaiActivity;
import com.belderio.update.IsLogin;
import com.belderio.update.MyData;
import com.belderio.update.XinxiDB;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DetailFuWuRenCaiActivity extends Activity implements IPublishView {
	private Context context;
	private ListView workerInfoDetail;
	private String str;
	private List<Fabu> liFabus;
	private String contentName;
	private String kinds_id;
	private List<XinxiDB> list_kinds;
	private List<PublishDetailWithGH> list_withGh;
	private List<String> list_gh;
	private List<String> listgh;
	private int leibiexuan;
	private String firstName;
	private TextView tv_firstName;
	private Button btn_fabu, btn_back;
	private boolean isLogin;
	private Activity activity;
	private Thread loadViews;
	private Object obj;
	/**
	 * Distance-ordered rows handed to the adapter; the item click listener reads ids, gh, line and
	 * distance from it by list position.
	 */
	private List<NewFaBuWithDistance> newlifabus;
	private ProgressDialog wait;
	String isChaoshi;
	/**
	 * Scratch fields overwritten for each matching row in onhandlePublish and copied into a Fabu;
	 * the click listener declares its own local cid and fid, which hide these.
	 */
	String id1, fid, cid, sex, shoujihao, jiage, quyu, fanwei, gh, uid, zt,
			xueli, jyan, lxr, shuoming, cat, jindu, weidu, line;
	private String sname;
	private int mb;
	private Thread update;
	private boolean looper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_fuwu_detail_new);
		looper = true;
		obj = new Object();
		activity = this;
		this.context = this;
		// Read before initViews because the publish button label is chosen from this flag only
		// once, there.
		isLogin = IsLogin.isLogin;
		initIntent();
		initViews();
		// The presenter call runs off the main thread; onCreate goes on to setListeners without
		// waiting for it.
		new Thread() {
			public void run() {
				initPresenter();
			}
		}.start();
		setListeners();
	}

	protected void initPresenter() {
		IPublishPresenterlmp p = new IPublishPresenterlmp(this);
		p.onGetGonghao(str, kinds_id);
	}

	private void initIntent() {
		Intent transferToDetailFuwu = getIntent();
		contentName = transferToDetailFuwu.getStringExtra("name");
		str = transferToDetailFuwu.getStringExtra("str");
		kinds_id = transferToDetailFuwu.getStringExtra("kind_id");
		// Unchecked cast of a serialized list; the mb == 2 branch indexes it with leibiexuan, so
		// it needs at least leibiexuan + 1 entries.
		list_kinds = (List<XinxiDB>) transferToDetailFuwu
				.getSerializableExtra("listkinds");
		// Defaults to 0 when the extra is absent, selecting the first entry of list_kinds.
		leibiexuan = transferToDetailFuwu.getIntExtra("leibiexuan", 0);
		firstName = transferToDetailFuwu.getStringExtra("contentName");
		isChaoshi = transferToDetailFuwu.getStringExtra("isChaoshi");
		// Called with the same ids again at the start of onhandlePublish.
		getPulishListDal.getPublishwithGh(str, kinds_id);

	}

	private void initViews() {
		tv_firstName = (TextView) findViewById(R.id.first_name);
		tv_firstName.setText(firstName);
		workerInfoDetail = (ListView) findViewById(R.id.lv_fuwu_leibie2);
		btn_fabu = (Button) findViewById(R.id.fabu);
		btn_back = (Button) findViewById(R.id.back);
		if (isLogin) {
			btn_fabu.setText("立即发布");
		} else {
			btn_fabu.setText("立即注册");
		}

	}

	private void setListeners() {
		btn_back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(R.anim.in_from_left,
						R.anim.out_to_right);

			}
		});
		btn_fabu.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (isLogin) {
					// Uses the current isLogin, which onResume re-reads from IsLogin.isLogin,
					// rather than the value the label was built from.
					startActivity(new Intent(context, FabuNewActivity.class));
					overridePendingTransition(R.anim.out_to_right,
							R.anim.in_from_left);
				} else {
					startActivity(new Intent(context, Login2Activity.class));
					overridePendingTransition(R.anim.out_to_right,
							R.anim.in_from_left);
				}

			}
		});
		workerInfoDetail.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					final int position, long rowId) {
				// Position indexes newlifabus, the distance-sorted list, so the ids sent belong to
				// the entry at that sorted position.
				final String cid = newlifabus.get(position).getCid();
				final String id = newlifabus.get(position).getId();
				final String fid = newlifabus.get(position).getFu_id();
				HttpParams parms = new HttpParams();
				parms.put("cat_id", cid);
				parms.put("id", id);
				parms.put("fid", fid);
				Log.e("tedu", "cat_id" + cid);
				// GET on "detail/" with cat_id, id and fid; the "mb" field of the JSON reply picks
				// which screen to open.
				HttpClientUtils.getInstance().get(MyData.getHighway_OUT_URL(),
						"detail/", parms, new AsyncHttpResponseHandler() {
							@Override
							public void onSuccess(final JSONObject jsonObject) {
								Log.e("tedu", "detailrencai+jsonObject"
										+ jsonObject);
								// optInt gives 0 when "mb" is absent or not numeric, which
								// opens the talent page like any other value but 1, 2 and 4.
								mb = jsonObject.optInt("mb");
								Log.e("mb", mb + "");
								// Branches by mb: 2 opens ChaoshiActivity, 1 MeirongActivity, 4
								// LvYouActivity, and any other value RenCaiActivity; for example a
								// reply of {"mb":4} saves the detail name and opens LvYouActivity.
								if (mb == 2) {
									Log.e("tedu", "detailrencai+mb" + mb);

									Intent intent = new Intent();
									intent.putExtra("id", id);
									intent.putExtra("cid", cid);
									intent.putExtra("gh",
											newlifabus.get(position).getGh());
									// Sends the fixed fid "228" instead of the row's fid, together
									// with the category title taken from list_kinds at leibiexuan.
									intent.putExtra("fid", "228");
									intent.putExtra("leibie", list_kinds.get(
											leibiexuan).getTitle());
									intent.setClass(context,
											ChaoshiActivity.class);
									startActivity(intent);
								} else {
									if (mb == 1) {
										Log.e("mb", "detailrencai+mb" + mb);
										Intent intent = new Intent();
										intent.putExtra("id", id);
										intent.putExtra("cid", cid);
										intent.putExtra("fid", fid);
										intent.putExtra("gh",
												newlifabus.get(position)
														.getGh());

										intent.setClass(context,
												MeirongActivity.class);
										startActivity(intent);
									} else {
										if (mb == 4) {
											Log.e("tedu", "detailrencai+mb"
													+ mb);
											Intent intent = new Intent();
											intent.putExtra("id", id);
											intent.putExtra("cid", cid);
											intent.putExtra("fid", fid);
											// The detail name comes from the launching intent's
											// "first_name" extra, not the "contentName" extra used
											// for the header, and the same value is also stored
											// through IsLogin.saveDetailName.
											intent.putExtra("detailname",
													getIntent()
															.getStringExtra(
																	"first_name"));
											IsLogin.saveDetailName(
													DetailFuWuRenCaiActivity.this,
													getIntent()
															.getStringExtra(
																	"first_name"));
											intent.putExtra("gh",
													newlifabus.get(position)
															.getGh());

											intent.setClass(context,
													LvYouActivity.class);
											startActivity(intent);
										} else {
											Log.e("tedu", "detailrencai+jsonObject"
													+ jsonObject);
											Intent intent = new Intent();
											intent.putExtra("id", id);
											intent.putExtra("cid", cid);
											intent.putExtra("fid", fid);
											intent.putExtra("gh",
													newlifabus.get(position)
															.getGh());
											// The talent screen is the only branch that also gets
											// line, the "istalent" marker and the row's distance
											// as a double.
											intent.putExtra("line",
													newlifabus.get(position)
															.getLine());
											intent.putExtra("istalent",
													"istalent");
											double doubledistance = newlifabus
													.get(position).getDistance();
											intent.putExtra("distance",
													doubledistance);
											intent.setClass(context,
													RenCaiActivity.class);
											startActivity(intent);
											overridePendingTransition(
													R.anim.in_from_right,
													R.anim.out_to_right);
										}

									}

								}
							}
						}, context);
			}
		});
	}

	/**
	 * Handles the back key like the back button, with the same slide animation, and returns true
	 * so the default back handling does not run as well.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Refreshes only the flag the publish click reads; the button text set in initViews stays as
	 * it was.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		isLogin = IsLogin.isLogin;

	}

	/**
	 * No-op; this screen builds its list only in the JSONArray callback.
	 */
	@Override
	public void onhandlePublish(JSONObject obj) {

	}

	public void makeToast(String str) {
		Toast.makeText(context, str, Toast.LENGTH_LONG).show();

	}

	/**
	 * Clears looper and nulls the update and loadViews references; dropping a reference doesn't
	 * stop a thread that is still running.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		looper = false;
		if (update != null) {
			update = null;
		}
		if (loadViews != null) {
			loadViews = null;
		}
	}

	@Override
	public void onhandlePublish(JSONArray array) {
		// Falls back to the intent extras when either id is null; str must be non-null by the loop
		// below, which calls str.equals.
		if (str == null || kinds_id == null) {
			str = getIntent().getStringExtra("str");
			kinds_id = getIntent().getStringExtra("kind_id");
		}
		getPulishListDal.getPublishwithGh(str, kinds_id);
		// Rows are parsed from the ACache entry "publish_jsonarray_with_gh" of the application
		// cache, not from the array parameter.
		list_withGh = getPulishListDal
				.getPublishwithGhList(ACache.get(DemoApplication.app)
						.getAsJSONArray("publish_jsonarray_with_gh"));
		// Job-number list passed to SetNewListWithDistance along with the filtered rows.
		list_gh = getPulishListDal.getGhList(list_withGh);

		// Reuses and empties an existing list, or creates one on the first call, so repeated
		// callbacks don't pile up rows from earlier calls.
		if (liFabus != null) {
			liFabus.clear();
		}
		if (liFabus == null) {
			liFabus = new ArrayList<Fabu>();
		}

		for (int i = 0; i < list_withGh.size(); i++) {
			// Keeps only rows whose cat_id equals str; if none match, the list, the sorted list
			// and the adapter are all empty.
			if (str.equals(list_withGh.get(i).getCat_id())) {
				id1 = list_withGh.get(i).getId();
				uid = list_withGh.get(i).getUid();
				cid = list_withGh.get(i).getCat_id();
				sname = list_withGh.get(i).getSname();
				lxr = list_withGh.get(i).getLxr();
				sex = list_withGh.get(i).getSex();
				shoujihao = list_withGh.get(i).getSj();
				jiage = list_withGh.get(i).getMoney();
				fanwei = list_withGh.get(i).getFanwei();
				quyu = list_withGh.get(i).getQuyu();
				shuoming = list_withGh.get(i).getCode();
				cat = list_withGh.get(i).getCat();
				zt = list_withGh.get(i).getZt();
				// getLat goes into jindu and getLng into weidu, and they are passed to Fabu in
				// that order, so the two stay paired with its constructor parameters.
				jindu = list_withGh.get(i).getLat();
				weidu = list_withGh.get(i).getLng();
				xueli = list_withGh.get(i).getXueli();
				jyan = list_withGh.get(i).getJyan();
				gh = list_withGh.get(i).getGh();
				fid = list_withGh.get(i).getFid();
				line = list_withGh.get(i).getLine();
				liFabus.add(new Fabu(id1, lxr, sex, shoujihao, jiage, cat,
						quyu, shuoming, fanwei, cid, jindu, weidu, uid, zt,
						xueli, jyan, fid, sname, line));

			}

		}
		// Builds the distance-ordered list that the click listener indexes, from the filtered rows
		// and list_gh.
		newlifabus = new SetNewListWithDistance(context, liFabus, list_gh)
				.setOrderofDistance();
		// Receives both the unsorted liFabus and the sorted newlifabus, so which list the adapter
		// shows decides whether rows line up with click positions.
		final FuWuDetailNewAdapter adapter = new FuWuDetailNewAdapter(liFabus,
				list_kinds, listgh, context, firstName, newlifabus);
		// The callback can run on the thread started in onCreate, so setting the adapter is posted
		// to the UI thread.
		this.runOnUiThread(new Runnable() {

			@Override
			public void run() {

				workerInfoDetail.setAdapter(adapter);
			}
		});

	}

	/**
	 * No-op for this screen.
	 */
	@Override
	public void onhandleUAll(JSONArray array) {

	}

}
