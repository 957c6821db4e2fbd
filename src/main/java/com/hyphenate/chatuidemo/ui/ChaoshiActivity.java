/*
 * Shows one shop's details and goods list and places an order for the goods the user picks.
 * Creating the screen reads the shop keys from the launching intent and fetches "detail/" once.
 * The reply becomes message 888 on handler, which fills the contact fields (clxrid, hx, lxrs, sjh,
 * coordinates), and, when a "list" array is present, message 333, which binds the parsed
 * lChaoshiDBs to the adapter. The order button, and a 1010 activity result, post to "add_dd/";
 * xHandler parses the reply text for an order ID and amount and opens a confirmation screen.
 * Contact, map and order actions read fields set by message 888, and login-gated actions fall back
 * to a dialog whose login screens report back through onActivityResult.
 */
package com.hyphenate.chatuidemo.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.symezo.db.MyOrderGoods;
import com.symezo.myhttp.AsyncHttpClient;
import com.symezo.myhttp.AsyncHttpResponseHandler;
import com.symezo.myhttp.HttpClientUtils;
import com.symezo.myhttp.HttpParams;
import com.example.daojishi.OnClickFastListener;
import com.google.gson.Gson;
import com.hyphenate.chatuidemo.DemoApplication;
import com.hyphenate.chatuidemo.R;
import com.hyphenate.chatuidemo.newditu.GaoDeDao;
import com.hyphenate.chatuidemo.newditu.NewDiTuActivitybywebview;
import com.hyphenate.chatuidemo.utils.JingWeiDu;
import com.hyphenate.chatuidemo.video.util.JsonUtil;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.tencent.map.geolocation.TencentLocationManager;
import com.dortefen.adapter.ChaoshiAdapter;
import com.belderio.update.ChaoshiDB;
import com.belderio.update.IsLogin;
import com.belderio.update.MyData;

import java.io.IOException;
import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChaoshiActivity extends Activity {
	/**
	 * Static, so shared by every instance of this screen; it is passed by value to ChaoshiAdapter
	 * when message 333 builds the adapter.
	 */
	public static float toatlQian;
	ListView listView;
	private ChaoshiAdapter chaoShiAdapter;
	/**
	 * Shop key from the "id" intent extra, sent as "id" to detail/; cid and fid travel the same
	 * way as "cat_id" and "fid".
	 */
	String chaoShiID;
	String cid;
	/**
	 * Shop owner's uid from the detail reply. It is sent as touid with every order and passed to
	 * the comment and confirmation screens, so it is null until message 888 runs.
	 */
	String clxrid;
	private String list_distance;
	private TextView distance;
	private TextView lxrname;
	/**
	 * The detail reply's "sj" value, sent as touser in both order requests.
	 */
	String sjh;
	static DisplayImageOptions options;
	private TextView gonghao2;
	private TextView gonghao;
	private ImageView iv_status;
	TextView firstname;
	/**
	 * lxr holds the reply's "lxr" value and lxrs its "sname"; lxrs is the name sent as tolxr and
	 * shown in firstname, lxr is shown in gonghao.
	 */
	String lxr;
	String lxrs;
	private TextView chaoshi_yuanjia;
	public List<String> isXiaDan;
	LinearLayout shezhi;
	double weidu;
	JingWeiDu jingWeiDu;
	Handler mHandler;
	Button back;
	String jd;
	private int mb;
	String wd;
	String name;
	ImageView ima;
	/**
	 * Static order code rebuilt on each order tap as name||price||quantity; entries, e.g. two
	 * picked goods give "A||3||2;B||5||1;".
	 */
	static String allGoods;
	ProgressDialog wait;
	private String line;
	String xiaDanID;
	/**
	 * initViews overwrites this with the "fid" extra, which may be null; message 888 calls
	 * fid.equals, so the launching intent must supply "fid".
	 */
	String fid = "";
	String gh;
	String cWeiDu;
	String dizhis;
	ImageView touxiang;
	private TextView tv_id_check;
	private TextView tv_phone_check;
	private LinearLayout ll_hide;
	String cJinDu;
	String cun;
	String jiedao;
	double distances;
	String zhen;
	 TextView chaoshi_dazhe;
  ImageView xiadan;
  TextView search_comments;
  private TencentLocationManager locationManager;
	static float totalMoneys;
  /**
   * resultMoney is the formatted amount xiaDan sends; resultMoneys is the extra amount parsed from
   * the reply, or "ss" when there is none.
   */
  String solveDingDan="";
  String resultMoney="";
  String resultMoneys="";
  String jinduu;
  String weiduu;
  double jindu;
  
  	/**
  	 * Handler() binds to the main looper here, so the order and charge callbacks act on views from
  	 * the main thread. 555 and 777 are accepted orders, 666 and 124 are rejections shown as
  	 * toasts, and other codes are ignored.
  	 */
  	Handler xHandler=new Handler(){
  		public void handleMessage(android.os.Message msg) {
  			switch (msg.what) {
			case 124:
				// Drops the first three characters of the reply before showing it, e.g. "abcXYZ"
				// toasts "XYZ"; a reply shorter than three characters makes substring throw.
				Toast.makeText(ChaoshiActivity.this, msg.obj.toString().substring(3, msg.obj.toString().length()),
						1000).show();
				break;
			case 555:
				Log.e("tedu", "case 555");
				String resule=(String) msg.obj;
				
		           // With more than three "&" parts the last is the extra amount and the one
		           // before it the order ID: "ok&a&123&5.00" gives ID "123" and amount "5.00".
		           // With three or fewer, e.g. "ok&123", the last part is the ID and the amount
		           // becomes "ss".
		           String[] array = resule.split("&");
		           
		          if(array.length>3){
		           Log.e("MMMMM", array[array.length-1]);
		           resultMoneys=array[array.length-1];
					xiaDanID = array[array.length-2];
					
		           // Only a last field of spaces, as in "ok&a&123& ", reaches this fallback;
		           // String.split drops trailing empty strings, so "ok&a&123&" has three parts and
		           // takes the else branch with ID "123".
		           if("".equals(resultMoneys.trim())){
		        	   resultMoneys="ss";
		           }
		          Log.e("uuu", array.toString());
		          }else{
		        	  xiaDanID = array[array.length-1];
		        	  resultMoneys="ss";
		          }
					
					
				
            Log.e("订单ID", xiaDanID);
				Log.e("result的值", resule);
				
				solveDingDan = "处理成功";
				
				// Gives the confirmation screen the goods built by the order button, the parsed ID
				// and resultMoney as formatted by xiaDan; the Serializable cast works because
				// orderGoods is an ArrayList.
				Intent intents=new Intent(ChaoshiActivity.this, SureDingDanActivity.class);
				intents.putExtra("lists", (Serializable)orderGoods);
				intents.putExtra("dingDanID", xiaDanID);
				
				intents.putExtra("supermarketName", lxrs);
				intents.putExtra("supermarketContact",lxr);
				
				intents.putExtra("totalMoney",resultMoney);
				intents.putExtra("touid", clxrid);
				intents.putExtra("totalJIaMoney", resultMoneys);
				// issupermarket receives the same value as totalJIaMoney.
				intents.putExtra("issupermarket", resultMoneys);
				ChaoshiActivity.this.startActivity(intents);
			
				Toast.makeText(ChaoshiActivity.this, "处理成功",
						2000).show();
				break;
			case 666:
				Toast.makeText(ChaoshiActivity.this, msg.obj.toString().substring(3, msg.obj.toString().length()),
						1000).show();
				break;
			case 777:
				Log.e("tedu", "case 777");
				String resulett=(String) msg.obj;
				
		           // Parses the reply exactly as case 555 does.
		           String[] arrays = resulett.split("&");
		           
		          if(arrays.length>3){
		           Log.e("MMMMM", arrays[arrays.length-1]);
		           resultMoneys=arrays[arrays.length-1];
					xiaDanID = arrays[arrays.length-2];
					
		           if("".equals(resultMoneys.trim())){
		        	   resultMoneys="ss";
		           }
		          Log.e("uuu", arrays.toString());
		          }else{
		        	  xiaDanID = arrays[arrays.length-1];
		        	  resultMoneys="ss";
		          }
					
					
				
            Log.e("订单ID", xiaDanID);
				Log.e("result的值", resulett);
				
				solveDingDan = "处理成功";
				
				Toast.makeText(ChaoshiActivity.this, "处理成功",
						2000).show();
				// Confirmation for the amount-only order from noMoneyXiaDan: fact_orderNumbers
				// goes out as both price and order_numbersa, with a fixed quantity of one and kind
				// "cs".
				Intent intentt=new Intent(ChaoshiActivity.this, MeirongSureDingDanActivity.class);
				intentt.putExtra("goodsName", lxrs);
				intentt.putExtra("xiadanID", xiaDanID);
				intentt.putExtra("price", fact_orderNumbers);
				intentt.putExtra("goodsNumber", "1");
				
				intentt.putExtra("jiagedanwei", "");
				intentt.putExtra("kinds", "cs");
				
				intentt.putExtra("touid", clxrid);
				intentt.putExtra("order_numbersa", fact_orderNumbers);
				intentt.putExtra("totalJIaMoney", resultMoneys);
			
				ChaoshiActivity.this.startActivity(intentt);
				
				
				break;

			default:
				break;
			}
  		};
  	};
  		/**
  		 * Shared with onActivityResult: the login dialogs are stored here so a returning login
  		 * screen can dismiss them.
  		 */
  		AlertDialog.Builder buidler = null;
		Dialog noticeDialog = null;
		
		@Override
		protected  void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_chaoshi);
			initViews();
			setlisteners();
		}
		
		/**
		 * Requires the intent to carry "line" as an integer string, since Integer.valueOf throws
		 * on null, and to have non-null extras for the distance log.
		 */
		private void initViews() {
			ll_hide=(LinearLayout) findViewById(R.id.ll_chaoshi_hide);
			tv_id_check=(TextView) findViewById(R.id.tv_id_check_chaoshi_hide);
			tv_phone_check=(TextView) findViewById(R.id.tv_phone_check_chaoshi_hide);
			search_comments=(TextView) findViewById(R.id.search_comments);
			Gson gson = new Gson();
			// Default address payload from the stored country, city and district; sent as dz with
			// orders and replaced only if getAddress runs.
			Addresses adds=new Addresses(IsLogin.getCountrys(this),IsLogin.getCitys(this),IsLogin.getDistricts(this));
			strJson=JsonUtil.toJson(adds);
			Log.e("strJson", strJson);
			ima = (ImageView) findViewById(R.id.call);
			firstname = (TextView) findViewById(R.id.first_name);
			listView = (ListView) findViewById(R.id.chaoshi_list);
			touxiang = (ImageView) findViewById(R.id.touxiang);
			xiadan=(ImageView) findViewById(R.id.xiadan);
			gonghao = (TextView) findViewById(R.id.gonghao1);
			shezhi = (LinearLayout) findViewById(R.id.shezhi);
			gonghao2 = (TextView) findViewById(R.id.gonghao2);
              	
			chaoShiID = getIntent().getStringExtra("id");
			fid=getIntent().getStringExtra("fid");
			cid = getIntent().getStringExtra("cid");	
			// A missing distance gives 0 and shows "0.0米"; 350.0 shows as "350.0米".
			list_distance=String.valueOf(getIntent().getDoubleExtra("distance", 0));
			Log.e("tedu", "得到的距离0"+getIntent().getExtras().getSerializable("distance"));
			Log.e("tedu", "得到的距离"+getIntent().getDoubleExtra("distance", 0));
			distance = (TextView) findViewById(R.id.distance);
			
			distance.setText(list_distance+"米");
			chaoshi_yuanjia = (TextView) findViewById(R.id.chaoshi_yuanjia);
			back = (Button) findViewById(R.id.back);
			
			 iv_status = (ImageView) findViewById(R.id.iv_status_online_chaoshi);
			line=(String) getIntent().getStringExtra("line");
			 int status = Integer.valueOf(line);
				// Status 1, 2 and 3 pick the online, busy and leave icons; any other number keeps
				// the layout's image.
				if (status == 1) {
					//当前状态是：在线

					iv_status.setImageResource(R.drawable.online);
				}
				if (status == 2) {
					//当前状态是：忙碌

					iv_status.setImageResource(R.drawable.iv_status_busy_32);
				}
				if (status ==3) {
					//当前状态是：离开

					iv_status.setImageResource(R.drawable.iv_status_leave_32);
				}
				mb = getIntent().getIntExtra("mb", 0);
		}
		/**
		 * Wires every click handler, then builds options before initImageLoader because the loader
		 * takes options as its default; the detail fetch starts last.
		 */
		private void setlisteners() {
			search_comments.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intnts=new Intent(ChaoshiActivity.this, DetailCommentActivity.class);
					// The comment screen is keyed by the shop owner's uid, which is null until
					// message 888.
					intnts.putExtra("uid", clxrid);
					startActivity(intnts);
				}
			});
			xiadan.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
				
					// Each tap starts from an empty selection, so repeated taps never carry goods
					// over from the previous order.
					isOpen="0";
                   allGoods="";
                   orderGoods.removeAll(orderGoods);
					// The price label must be a number followed by one character, e.g. "12.5￥"
					// parses to 12.5; any other text throws before the login check.
					Double resultMoney=Double.parseDouble(chaoshi_yuanjia.getText().toString().substring(0, chaoshi_yuanjia.getText().toString().length()-1));
					
					if (IsLogin.isLogin) {
						
						Double yue=Double.parseDouble(IsLogin.getYue(ChaoshiActivity.this));
						Double yues=(Double.parseDouble(IsLogin.getYue(ChaoshiActivity.this))-resultMoney);
						Double juzhen=(resultMoney-Double.parseDouble(IsLogin.getYue(ChaoshiActivity.this)));
						// Only goods whose xuanzhe flag is "yes" join the order; jsonJieXi starts
						// every item at "no".
						for (int i = 0; i < lChaoshiDBs.size(); i++) {
							if (lChaoshiDBs.get(i).getXuanzhe() == "yes") {
								// Each picked item appends name||price||quantity; to the code,
								// e.g. "Milk||3||2;", and a matching MyOrderGoods to the list the
								// confirmation screen receives.
								allGoods += lChaoshiDBs.get(i)
										.getName()
										+"||"
										+lChaoshiDBs.get(i).getQianqian()
										+"||"
										+lChaoshiDBs.get(i).getSuliang()
										+";";
                                   
		MyOrderGoods shopping = new MyOrderGoods(
												lChaoshiDBs.get(i)
														.getName(),
												lChaoshiDBs.get(i).getQianqian(),
												lChaoshiDBs.get(i)
														.getSuliang());
								orderGoods.add(shopping);
							}
							
							}
					
						Log.e("allGoods的值", allGoods);
						// With nothing picked the code stays empty and only the toast appears;
						// otherwise the order is posted.
						if (allGoods != "") {
							xiaDan(allGoods);
						} else{
							Log.e("tedu", "allgoodsnull");
							Toast.makeText(DemoApplication.app, "未选择商品", 0 ).show();
						}
						
					} else {
						// Not logged in: the dialog starts ZhuOne with request 101 or
						// Login2Activity with request 102, and onActivityResult dismisses it when
						// either returns RESULT_OK.
						buidler = new AlertDialog.Builder(ChaoshiActivity.this);
						ViewGroup.MarginLayoutParams mls = new ViewGroup.MarginLayoutParams(
								2, 2);
						LinearLayout layouitt = new LinearLayout(ChaoshiActivity.this);
						layouitt.setOrientation(android.widget.LinearLayout.VERTICAL);
						Button zhuceBtn = new Button(ChaoshiActivity.this);
						zhuceBtn.setText("手机验证码登陆");
						zhuceBtn.setOnClickListener(new OnClickListener() {
							public void onClick(View v) {
								Intent intents = new Intent();
								intents.setClass(ChaoshiActivity.this, ZhuOne.class);
								ChaoshiActivity.this.startActivityForResult(intents,
										101);
							}
						});
						layouitt.addView(zhuceBtn);
						Button loginBtn = new Button(ChaoshiActivity.this);
						loginBtn.setText("已有账号登录");
						loginBtn.setOnClickListener(new OnClickListener() {
							public void onClick(View v) {
								Intent intents = new Intent();
								intents.setClass(ChaoshiActivity.this,
										Login2Activity.class);
								ChaoshiActivity.this.startActivityForResult(intents,
										102);
							}
						});
						layouitt.addView(loginBtn);
						buidler.setView(layouitt);
						noticeDialog = buidler.create();
						noticeDialog.show();
					}
				}
			});
			// onFastClick replaces onClick here; when logged in it offers a video call, chat or
			// voice call to the hx account set by message 888.
			ima.setOnClickListener(new OnClickFastListener() {
				
				@Override
				public void onFastClick(View v) {
					if (IsLogin.isLogin) {

						AlertDialog.Builder buidler = new AlertDialog.Builder(
								ChaoshiActivity.this);
						buidler.setPositiveButton("视频通话",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {
										String toUser=hx;
										Intent intent = new Intent(ChaoshiActivity.this, VideoCallActivity.class);

	                          			intent.putExtra("username", toUser);
	                          			intent.putExtra("isComingCall", false);
	                          			startActivity(intent);
									}
								});
						buidler.setNeutralButton("发信息",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										String toUser=hx;
										Intent intent = new Intent(ChaoshiActivity.this, ChatActivity.class);
										intent.putExtra("userId",toUser);
										startActivity(intent);
										
									}
								});
						buidler.setNegativeButton("语音通话",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										
										String toUser=hx;
										Intent intent = new Intent(ChaoshiActivity.this, VoiceCallActivity.class);
	                          			intent.putExtra("username", toUser);
	                          			intent.putExtra("isComingCall", false);
	                          			startActivity(intent);
									}
								});
						// This dialog lives in a local that shadows the field, so the field
						// noticeDialog still holds the last login dialog.
						Dialog noticeDialog = buidler.create();
						noticeDialog.show();
					}else {
						// Both login screens use request 0 here, so onActivityResult checks isOpen
						// and, unless it is "0", swaps this dialog for the contact dialog.
						buidler = new AlertDialog.Builder(ChaoshiActivity.this);
						ViewGroup.MarginLayoutParams mls = new ViewGroup.MarginLayoutParams(
								2, 2);
						LinearLayout layouitt = new LinearLayout(ChaoshiActivity.this);
						layouitt.setOrientation(android.widget.LinearLayout.VERTICAL);
						Button zhuceBtn = new Button(ChaoshiActivity.this);
						zhuceBtn.setText("手机验证码登陆");
						zhuceBtn.setOnClickListener(new OnClickListener() {
							public void onClick(View v) {
								Intent intents = new Intent();
								intents.setClass(ChaoshiActivity.this, ZhuOne.class);
								ChaoshiActivity.this.startActivityForResult(intents,
										0);
							}
						});
						layouitt.addView(zhuceBtn);
						Button loginBtn = new Button(ChaoshiActivity.this);
						loginBtn.setText("已有账号登录");
						loginBtn.setOnClickListener(new OnClickListener() {
							public void onClick(View v) {
								Intent intents = new Intent();
								intents.setClass(ChaoshiActivity.this,
										Login2Activity.class);
								ChaoshiActivity.this.startActivityForResult(intents,
										0);
							}
						});
						layouitt.addView(loginBtn);
						buidler.setView(layouitt);
						noticeDialog = buidler.create();
						noticeDialog.show();
						
					}
					}
				
			});
			
			// Opens the map with the shop's coordinates; jingWeiDu is created only by message 888,
			// so a tap before the detail reply throws NullPointerException.
			shezhi.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
	                        Intent intent = new Intent(ChaoshiActivity.this, NewDiTuActivitybywebview.class);
	                        intent.putExtra("mi", list_distance);
                            intent.putExtra("jindu", jingWeiDu.getJindu());
                            intent.putExtra("weidu", jingWeiDu.getWeidu());
                            intent.putExtra("name", lxrs);
                          
	                        startActivity(intent);
				}
			});
			// Closes with the slide-right transition, the same one the back key uses in onKeyDown.
			back.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					finish();
					overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);

				}
			});
			// Radius-12 rounded images with one placeholder for loading, empty URL and failure;
			// kept static so initImageLoader can read it.
			options = new DisplayImageOptions.Builder()
			.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
			.showStubImage(R.drawable.shenwukong120x120)
			.showImageForEmptyUri(R.drawable.shenwukong120x120)// 如果图片为空，即空URL
			.showImageOnFail(R.drawable.shenwukong120x120)// 连接失败时
			.bitmapConfig(Bitmap.Config.ARGB_8888).displayer(new RoundedBitmapDisplayer(12)).build();// 设为圆角


			initImageLoader(getApplicationContext());
			getlChaoshiDBAll();
		}
		/**
		 * Shows the hidden login panel with two shortcuts; each starts its login screen and then
		 * slides the panel away.
		 */
		protected void showllHide() {
			setText();
			startAnimation();
			tv_phone_check.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intents =new Intent();
					intents.setClass(ChaoshiActivity.this, ZhuOne.class);
					startActivity(intents);
					overridePendingTransition(R.anim.in_from_right,
							R.anim.out_to_left);
					stopAnimation();
				}
			});
			tv_id_check.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intents =new Intent();
					intents.setClass(ChaoshiActivity.this, Login2Activity.class);
					startActivity(intents);
					overridePendingTransition(R.anim.in_from_right,
							R.anim.out_to_left);
					stopAnimation();
				}
			});
		}
		protected void setText() {
				tv_id_check.setText("已有账号登录");
				tv_phone_check.setText("手机验证码登陆");
			
		}
		private void startAnimation() {
			ll_hide.setVisibility(View.VISIBLE);

			// Starts one panel height below its place; getHeight returns 0 until the panel has
			// been laid out.
			Animation animation = new TranslateAnimation(0,// fromXDelta
					0,// toXDelta
					ll_hide.getHeight(),// fromYDelta
					0);// toYDelta

			// Returning 1 for every input puts the animation at its end state from the first
			// frame, so for 2000 ms the panel is drawn at toYDelta 0.
			animation.setInterpolator(new Interpolator() {

				@Override
				public float getInterpolation(float input) {
					return 1;
				}
			});

			animation.setDuration(2000);

			ll_hide.startAnimation(animation);

		}
		/**
		 * Called by both login shortcuts and by the back key while the panel is visible.
		 */
		private void stopAnimation() {

			Animation animation = new TranslateAnimation(0,// fromXDelta
					0,// toXDelta
					0,// fromYDelta
					ll_hide.getHeight());// toYDelta

			animation.setInterpolator(new Interpolator() {

				@Override
				public float getInterpolation(float input) {
					return 1;
				}
			});

			animation.setDuration(2000);

			ll_hide.startAnimation(animation);

			ll_hide.setVisibility(View.GONE);
		}
			 
		@Override
	    public boolean onKeyDown(int keyCode, KeyEvent event) {
			
					// Back is always consumed: it hides the login panel if shown, and only a press
					// with the panel hidden finishes the screen; other keys get the default
					// handling.
					boolean isBack = true;
			               if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			           		if (ll_hide.getVisibility() == View.VISIBLE) {
			           			stopAnimation();
			           		}else{
							finish();
							overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);

							}
		                return true;
		            } else {
		        	isBack = super.onKeyDown(keyCode, event);
		            }
		      
		              return isBack;
		       }
		

		
		/**
		 * JSON payload for the dz order parameter; JsonUtil serialises its three fields, filled
		 * from the stored login location or from getAddress.
		 */
		class Addresses
		{
			String sheng;
			String shi;
			 String qu;
			public Addresses(String sheng,String shi,String qu){
					this.sheng=sheng;
					this.shi=shi;
					this.qu = qu;
			};
		};
		String strJson=null;
		String sheng="";
		 String shi="";
		 String qu="";

		
		/**
		 * Reverse-geocodes one point and replaces strJson. Geocoder.getFromLocation takes latitude
		 * then longitude, so jindu is read as the latitude and weidu as the longitude. On
		 * IOException strJson keeps its old value; an empty result list makes get(0) throw.
		 */
		public void getAddress(String jindu,String weidu){
			Geocoder gc = new Geocoder(this, Locale.getDefault());
			List<Address> locationList = null;
		        try {
		        	locationList = gc.getFromLocation(Double.parseDouble(jindu), Double.parseDouble(weidu), 1);

		        	}
		            catch (IOException e) {
		            e.printStackTrace();
		            return;
		        }
		     Address address = locationList.get(0);//只有一个
		     address.getCountryName();
		     Log.i("CC", "countryName = " + address.getCountryCode());
		     shi = address.getLocality();
		     Log.i("BB", "locality = " + shi);//xx市
		     int i = 0;
		     while(true){
		       String addressLine = address.getAddressLine(i);
		         if(addressLine == null){
		    	   break;
		          }
		         Log.i("DD", "addressLine = " +addressLine);//xx县
		         if(i==1){
		           qu = addressLine;
		            break;
		          }
		       i++;
		  }
		// shi + "" turns a null locality into the text "null", and that value fills both of the
		// payload's first two fields.
		zhen=shi+"";
		 Gson gson = new Gson();
		  Addresses adds=new Addresses(zhen,zhen,qu);
		  strJson=JsonUtil.toJson(adds);
		  Log.e("strJson1", strJson);
		}

		@Override
		public boolean onCreateOptionsMenu(Menu menu) {
			// Inflate the menu; this adds items to the action bar if it is present.
			getMenuInflater().inflate(R.menu.chaoshi, menu);
			return true;
		}
		  /**
		   * Amount from the 1010 result; starts as "1", is sent by noMoneyXiaDan and forwarded by
		   * case 777.
		   */
		  String fact_orderNumbers="1";

		/**
		 * Posts the picked goods as one order. The amount is the price label's text before "￥",
		 * rescaled as described below, and is kept in resultMoney for case 555 to forward.
		 */
		public void xiaDan(String allGoods) {

			HttpParams parms = new HttpParams();
			//获取经纬度坐标
						String jingweidu = IsLogin.getJingweidu(this);
						// The stored location is sent only in lat_lng form with exactly two parts;
						// otherwise lat and lng are left out.
						if (jingweidu != null) {
							String[] split = jingweidu.split("_");
							if (split.length == 2) {
								parms.put("lat", split[0]);
								parms.put("lng", split[1]);
							}
						} else {
							Log.e("tedu", "经纬度为空");
						}

			String orderNumbers = chaoshi_yuanjia.getText().toString().substring(0, chaoshi_yuanjia.getText().toString().indexOf("￥"));
			// Without a decimal point, the amount is sent as shown. Otherwise the scale
			// depends on where the point sits. "12.345" (point at index 2, three decimals) gets
			// scale 3 and stays "12.345". "12.5" (one decimal) gets scale 2 and becomes "12.50".
			if (orderNumbers.contains(".")) {
				// Rounding is HALF_UP, so the scale can cut decimals: "1.235" has its point at
				// index 1, gets scale 2 and becomes "1.24"; ".5" gets scale 0 and becomes "1".
				if(orderNumbers.substring(orderNumbers.indexOf("."), orderNumbers.length()).length()-2>0){
					resultMoney = new BigDecimal(orderNumbers).setScale(
							orderNumbers.indexOf(".") + 1, BigDecimal.ROUND_HALF_UP)
							.toString();
			}else{
				resultMoney = new BigDecimal(orderNumbers).setScale(
						orderNumbers.indexOf("."), BigDecimal.ROUND_HALF_UP)
						.toString();
			}
			} else {
				resultMoney = orderNumbers;
			}
			Log.e("resultMoney", resultMoney);
			parms.put("money", resultMoney);
			parms.put("uid", IsLogin.getId(this));
			parms.put("code", allGoods);
			parms.put("sub", "sub");
			parms.put("touid", clxrid);
			Log.e("tolxr",lxr);
			parms.put("tolxr",lxrs);
			parms.put("touser", sjh);
			parms.put("user" , IsLogin.getName(this));
			parms.put("lxr" , IsLogin.getUserAllName(this));
			Log.e("用户名", IsLogin.getUserAllName(this));
			parms.put("dz" , strJson);
			// Only onFailure is overridden, and it reads the reply text: text containing "ok" is
			// an accepted order (555), anything else is shown as an error (666).
			HttpClientUtils.getInstance().post(MyData.getHighway_OUT_URL(),
					"add_dd/", parms, new AsyncHttpResponseHandler() {
						@Override
						public void onFailure(String result, int statusCode, String errorResponse) {

							if (result.contains("ok")) {
								Message msg=new Message();
								msg.what=555;
								msg.obj=result;
								xHandler.sendMessage(msg);

							} else{
								Message msg=new Message();
								msg.what=666;
								msg.obj=result;
								xHandler.sendMessage(msg);

							}

							
						};
					}, this);
		}
		
		/**
		 * Posts an order for an amount alone, with the fixed code "100" instead of a goods list;
		 * called for request 1010 and answered through case 777 or 666.
		 */
		public void noMoneyXiaDan(String orderNumbers) {

			HttpParams parms = new HttpParams();
			//获取经纬度坐标
						String jingweidu = IsLogin.getJingweidu(this);
						if (jingweidu != null) {
							String[] split = jingweidu.split("_");
							if (split.length == 2) {
								parms.put("lat", split[0]);
								parms.put("lng", split[1]);
							}
						} else {
							Log.e("经纬度为空", "是的");
						}

			parms.put("money", orderNumbers);
			parms.put("uid", IsLogin.getId(this));
			parms.put("code", "100");
			parms.put("sub", "sub");
			parms.put("touid", clxrid);
			parms.put("tolxr",lxrs);
			parms.put("touser", sjh);
			parms.put("dz" , strJson);
			parms.put("user" , IsLogin.getName(this));
			parms.put("lxr" , IsLogin.getUserAllName(this));
			HttpClientUtils.getInstance().post(MyData.getHighway_OUT_URL(),
					"add_dd/", parms, new AsyncHttpResponseHandler() {
						@Override
						public void onFailure(String result, int statusCode, String errorResponse) {

							if (result.contains("ok")) {
								Message msg=new Message();
								msg.what=777;
								msg.obj=result;
								xHandler.sendMessage(msg);
								
							} else{
								Message msg=new Message();
								msg.what=666;
								msg.obj=result;
								xHandler.sendMessage(msg);

							}

							
						};
					}, this);
		}
		
		
		/**
		 * Posts the order ID to "kfcl/". A reply without "ok" toasts through case 124; an "ok"
		 * reply is sent as 123, which has no case in xHandler and so shows nothing.
		 */
		public void kouFei(String orderID){
			HttpParams parm =new HttpParams();
			parm.put("id", orderID);
			parm.put("sub", "sub");
			parm.put("uid", IsLogin.getId(this));
			HttpClientUtils.getInstance().post(MyData.getHighway_OUT_URL(),
					"kfcl/", parm, new AsyncHttpResponseHandler() {
						@Override
						public void onFailure(String result, int statusCode, String errorResponse) {
							if (result.contains("ok")) {
								Message msg=new Message();
								msg.what=123;
								msg.obj=result;
								xHandler.sendMessage(msg);
							}else{
								
								Message msg=new Message();
								msg.what=124;
								msg.obj=result;
								xHandler.sendMessage(msg);

							}
							
						};
					
						
						
					}, this);
		}
		/**
		 * Login result flag read back for request 0; the order tap resets it to "0".
		 */
		String isOpen = "0";
		/**
		 * Goods of the current order, cleared and refilled on each order tap and handed to
		 * SureDingDanActivity.
		 */
		List<MyOrderGoods> orderGoods=new ArrayList<MyOrderGoods>();
		@Override
		protected void onActivityResult(int requestCode, int resultCode, Intent data) {
			// Only RESULT_OK is handled: request 0 is login from the contact icon, 101 and 102 are
			// login from the order button, and 1010 brings an amount for noMoneyXiaDan.
			if (resultCode == RESULT_OK) {
				
				if (requestCode == 0){
					
					isOpen = data.getExtras().getString("isOpen");
					// isOpen "0" leaves the login dialog open; any other integer string replaces
					// it with the contact dialog. A missing or non-numeric extra makes parseInt
					// throw.
					if (Integer.parseInt(isOpen) == Integer.parseInt("0")) {
						return ;
					}
					noticeDialog.dismiss();
						AlertDialog.Builder buidler = new AlertDialog.Builder(
						ChaoshiActivity.this);
						buidler.setPositiveButton("视频通话",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								String toUser=hx;
								Intent intent = new Intent(ChaoshiActivity.this, VideoCallActivity.class);

                     			intent.putExtra("username", toUser);
                     			intent.putExtra("isComingCall", false);
                     			startActivity(intent);
							}
						});
						buidler.setNeutralButton("发信息",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								String toUser=hx;
								Intent intent = new Intent(ChaoshiActivity.this, ChatActivity.class);
								intent.putExtra("userId",toUser);
								startActivity(intent);
								
							}
						});
						buidler.setNegativeButton("语音通话",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								String toUser=hx;
								Intent intent = new Intent(ChaoshiActivity.this, VoiceCallActivity.class);
                     			intent.putExtra("username", toUser);
                     			intent.putExtra("isComingCall", false);
                     			startActivity(intent);
							}
						});
						Dialog noticeDialog = buidler.create();
						noticeDialog.show();
				}
				if (requestCode == 101) {
					noticeDialog.dismiss();
				}if (requestCode == 102) {
					noticeDialog.dismiss();
					
				}if (requestCode == 1010) {
					// The result must carry "orderNumbers"; that text goes out unchanged as the
					// order money.
					fact_orderNumbers=data.getExtras().getString("orderNumbers");
					noMoneyXiaDan(fact_orderNumbers);
									}

					
				}

		
		}
		
		/**
		 * Fetches shop details and goods with cat_id, id and fid behind a spinner. onSuccess posts
		 * 888 before parsing the goods, so the handler runs 888 first; both messages cancel the
		 * spinner, so it closes even when the goods list is missing.
		 */
		private void getlChaoshiDBAll(){
			HttpParams parms = new HttpParams();
			parms.put("cat_id", cid);
			parms.put("id", chaoShiID);
			parms.put("fid", fid);
			wait = new ProgressDialog(this);
			wait.setMessage("加载中...");
			wait.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			wait.show();
			AsyncHttpClient.getInstance().get(MyData.getHighway_OUT_URL(),
					"detail/", parms, new AsyncHttpResponseHandler() {
					

						@Override
						public void onSuccess(JSONObject jsonObject) {
							Message msg=new Message();
					  	 	msg.obj=jsonObject;
					  	 	msg.what=888;
							handler.sendMessage(msg);
							  jsonJieXiChaoShiDB(jsonObject);
							
							
						}
						
					}, this);
			
		}
		/**
		 * Goods backing the adapter; jsonJieXi appends without clearing, and the order button
		 * scans it for picked items.
		 */
		List<ChaoshiDB> lChaoshiDBs = new ArrayList<ChaoshiDB>();
		String ids = "";
		 /**
		  * Chat and call account from the detail reply; empty until message 888 runs.
		  */
		 String hx = "";
		 /**
		  * Handles the detail fetch on the main looper: 333 binds the parsed goods, 888 applies
		  * the shop fields.
		  */
		 Handler handler=new Handler(){
		  	public void handleMessage(Message msg) {
		  		switch (msg.what) {
				case 333:
					if (wait!=null) {
						wait.cancel();
						}
					// The adapter receives the price label chaoshi_yuanjia, the same view the
					// order button parses.
					chaoShiAdapter = new ChaoshiAdapter(lChaoshiDBs, ChaoshiActivity.this, toatlQian, chaoshi_yuanjia, listView);
					listView.setAdapter(chaoShiAdapter);
					break;
				case 888:
					if (wait!=null) {
						wait.cancel();
						}
					JSONObject jsobject=(JSONObject) msg.obj;
					// These fields feed the order requests (clxrid, lxrs, sjh), the contact dialog
					// (hx) and the map (jingWeiDu).
					clxrid = jsobject.optString("uid");
					gh = jsobject.optString("gh");
					hx=jsobject.optString("hx");
					sjh = jsobject.optString("sj");
					lxrs = jsobject.optString("sname");
					jd = jsobject.optString("lat");// 纬度
					wd = jsobject.optString("lng");// 经度
					lxr=jsobject.optString("lxr");
					// jd holds the reply's "lat" and wd its "lng", passed in that order.
					jingWeiDu = new JingWeiDu(jd,wd);
					gonghao2.setText(gh);
					firstname.setText(lxrs);
					gonghao.setText(lxr);
					
					String jingweidu=IsLogin.getJingweidu(ChaoshiActivity.this);
					// A null stored location is skipped. Distance is computed only when it
					// has the lat_lng form.
					String [] jwd=jingweidu==null?new String[0]:jingweidu.split("_");
					if(jwd.length==2){
						// Both coordinate fields must parse as numbers; optString gives "" for a
						// missing key, and parseDouble throws on it.
						weidu=Double.parseDouble(jsobject.optString("lat"));
						jindu=Double.parseDouble(jsobject.optString("lng"));
						Double distance=GaoDeDao.getDistance(weidu,jindu, Double.parseDouble(jwd[0]), Double.parseDouble(jwd[1]));
							Log.e("tedu", "超市纬度"+jwd[0]+"超市经度"+jwd[1]);
							Log.e("tedu", "超市得到纬度"+weidu+"得到经度"+jindu);
					}
					
					// fid "6" loads the _s.jpg avatar under MyData.getZhaopian(); any other fid
					// loads the _c.jpg one.
					if (fid.equals("6")) {
						 ImageLoader.getInstance().displayImage(
								MyData.getZhaopian()+jsobject.optString("uid")+"_s.jpg", touxiang);
					} else{
						 ImageLoader.getInstance().displayImage(
								MyData.getZhaopian()+jsobject.optString("uid")+"_c.jpg", touxiang);
					}
					
						
					break;	
					
				default:
					break;
				
				}
		  		
		  	};
		   }; 
/**
 * Turns each element into a ChaoshiDB with xuanzhe "no" and an empty quantity, then sends 333. An
 * element that is not an object is skipped, and an empty array still sends 333 and binds an empty
 * list.
 */
public List<ChaoshiDB> jsonJieXi(JSONArray jsonArray) {
		
			for (int i = 0; i < jsonArray.length(); i++) {
				try {
					JSONObject jsonObject = jsonArray.getJSONObject(i);
					ChaoshiDB csDB = new ChaoshiDB();
					csDB.setName(jsonObject.optString("title"));
					csDB.setQianqian(jsonObject.optString("money"));// 钱钱
					csDB.setId(jsonObject.optString("id"));// 商品id
					csDB.setCode(jsonObject.optString("code"));
					csDB.setXuanzhe("no");
					csDB.setSuliang("");
					csDB.setImagePath(jsonObject.optString("img"));


					lChaoshiDBs.add(csDB);
				} catch (JSONException e) {
					e.printStackTrace();
				}
		}
			Message msg=new Message();
			msg.what=333;
			handler.sendMessage(msg);
			
			return lChaoshiDBs;
		}
		
		
		/**
		 * Configures the process-wide ImageLoader singleton. It takes the static options as the
		 * default display options, so setlisteners must build options before calling this.
		 */
		public static void initImageLoader(Context context) {
			ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(
					context);
			config.threadPriority(Thread.NORM_PRIORITY - 1);
			config.memoryCacheExtraOptions(150, 150);

			config.discCacheExtraOptions(150, 150, Bitmap.CompressFormat.JPEG, 75,
					null);// 设置硬盘缓存选项

			config.memoryCacheSize(8 * 1024 * 1024);
			// 设置内存缓存大小
			config.threadPoolSize(5);// 设置线程池大小
			config.discCacheSize(50 * 1024 * 1024); // 可用硬盘缓存大小
			config.discCacheFileCount(1000); // 设置可用硬盘文件数量
			// Keeps one decoded size per image URI in the memory cache.
			config.denyCacheImageMultipleSizesInMemory();
			config.discCacheFileNameGenerator(new HashCodeFileNameGenerator()); // 用URI的HASHCODE作为保存的文件名
			config.imageDownloader(new BaseImageDownloader(context, 500, 5000)); // 连接超时500毫秒，读取超时5秒
			config.defaultDisplayImageOptions(options);
			ImageLoader.getInstance().init(config.build());
		

		}
		  
			
		/**
		 * Reads the "list" array; if it is missing, the JSONException is printed, no 333 is sent
		 * and the list stays unbound.
		 */
		public void jsonJieXiChaoShiDB(JSONObject jsonObject){
			JSONArray jsonGoodsArray;
			try {
				jsonGoodsArray = jsonObject.getJSONArray("list");
				jsonJieXi(jsonGoodsArray);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
		}
		
		 
	}
