/*
 * Shows a list of service posts for one category, fetched from the server and reordered by
 * distance, and opens a detail screen for a tapped post, with the screen chosen by the server.
 * onCreate reads the category and flags from the launching Intent, shows a spinner and starts a
 * thread that calls setData. setData requests the "/all/" list, and a parser turns each item into
 * a Fabu plus a matching entry in a gh list. The success callback posts 1111 to myhandler, which
 * orders the posts, binds the adapter and drops the spinner. The publish button opens login, opens
 * the publish screen, or first repeats the login through denglu, whose reply reaches mHandler and
 * relabels the button via onResume.
 */
package com.hyphenate.chatuidemo.fuwu.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.symezo.db.Fabu;
import com.symezo.myhttp.AsyncHttpResponseHandler;
import com.symezo.myhttp.HttpClientUtils;
import com.symezo.myhttp.HttpParams;
import com.google.gson.Gson;
import com.hyphenate.chatuidemo.FabuNewActivity;
import com.hyphenate.chatuidemo.R;
import com.hyphenate.chatuidemo.fuwu.adapter.FuWuDetailNewAdapter;
import com.hyphenate.chatuidemo.fuwu.dal.SetNewListWithDistance;
import com.hyphenate.chatuidemo.fuwu.entity.NewFaBuWithDistance;
import com.hyphenate.chatuidemo.publish.view.IPublishView;
import com.hyphenate.chatuidemo.ui.ChaoshiActivity;
import com.hyphenate.chatuidemo.ui.Login2Activity;
import com.hyphenate.chatuidemo.ui.LvYouActivity;
import com.hyphenate.chatuidemo.ui.MeirongActivity;
import com.hyphenate.chatuidemo.ui.RenCaiActivity;
import com.hyphenate.chatuidemo.video.util.JsonUtil;
import com.belderio.update.BiaoshiInstallationID;
import com.belderio.update.IsLogin;
import com.belderio.update.MD5;
import com.belderio.update.MyData;
import com.belderio.update.XinxiDB;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务详情界面
 */
public class DetailFuWuActivity extends Activity implements IPublishView {
    /**
     * newlifabus is the distance-ordered list built in myhandler; liFabus keeps server order and
     * shares its indexes with listgh.
     */
    private List<NewFaBuWithDistance> newlifabus;
    private List<Fabu> liFabus;
    /**
     * Apart from strJson, the fields from id1 to line are scratch slots that the parsers overwrite
     * for every JSON item, so afterwards they hold only the last item's values.
     */
    String id1;
    String uid;
    String cid;
    String lxr;
    String sex;
    String shoujihao;
    String jiage;
    String fanwei;
    String quyu;
    String shuoming;
    String cat;
    String zt;
    String jindu;
    String jyan;
    String strJson;
    String weidu;
    String xueli;
    String gh;
    String fid;
    String line;
    String shs;
    String isChaoshi;
    private ProgressDialog wait;
    private List<XinxiDB> list_kinds;
    private TextView tv_firstName;
    private String firstName;
    private ListView workerInfoDetail;
    private Button btn_fabu;
    private Button btn_back;
    private Context context;
    /**
     * Holds the three address parts sent as the dz parameter of the login request; initIntent
     * serialises one instance into strJson.
     */
    class Addresses {//内部类
        String sheng;
        String shi;
        String qu;

        public Addresses(String sheng, String shi, String qu) {
            this.sheng = sheng;
            this.shi = shi;
            this.qu = qu;
        }
    }

    /**
     * Reads the launch extras. leibiexuan defaults to 0 when absent and indexes list_kinds in the
     * supermarket branch of onItemClick. str and kinds_id become the list query's parameters,
     * isChaoshi picks the parser, and the stored address is turned into strJson.
     */
    private void initIntent() {
        Intent transferToDetailFuwu = getIntent();
        leibiexuan = transferToDetailFuwu.getIntExtra("leibiexuan", 0);
        str = transferToDetailFuwu.getStringExtra("str");
        kinds_id = transferToDetailFuwu.getStringExtra("kind_id");
        firstName = transferToDetailFuwu.getStringExtra("first_name");
        list_kinds = (List<XinxiDB>) transferToDetailFuwu.getSerializableExtra("listkinds");
        isChaoshi = transferToDetailFuwu.getStringExtra("isChaoshi");//是否是超市
        Gson gson = new Gson();
        // With an empty country the city fills both the first and second slots, e.g. country ""
        // and city C give sheng=C, shi=C, qu=district.
        if (IsLogin.getCountrys(getApplicationContext()).equals("")) {
            Addresses adds = new Addresses(IsLogin.getCitys(getApplicationContext()), IsLogin.getCitys(getApplicationContext()), IsLogin.getDistricts(getApplicationContext()));
            strJson = JsonUtil.toJson(adds);
        } else {
            Addresses adds = new Addresses(IsLogin.getCountrys(getApplicationContext()), IsLogin.getCitys(getApplicationContext()), IsLogin.getDistricts(getApplicationContext()));
            strJson = JsonUtil.toJson(adds);
        }

    }

    /**
     * Relies on context, which onCreate sets before calling this, to build the ProgressDialog.
     */
    private void initViews() {
        wait = new ProgressDialog(context);
        wait.setMessage("跳转中...");
        wait.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // The spinner stays up until myhandler receives 1111 from a finished list download, or
        // until the download fails.
        wait.show();
        tv_firstName = (TextView) findViewById(R.id.first_name);
        tv_firstName.setText(firstName);
        workerInfoDetail = (ListView) findViewById(R.id.lv_fuwu_leibie2);
        btn_fabu = (Button) findViewById(R.id.fabu);
        btn_back = (Button) findViewById(R.id.back);
        // The label reflects the flag read in onCreate; onResume updates isLogin and relabels the
        // button.
        if (isLogin) {
            btn_fabu.setText("立即发布");//已登录
        } else {
            btn_fabu.setText("立即注册");//未登录
        }

    }

    /**
     * Runs on the thread started in onCreate. isChaoshi must be a numeric string: "0" selects the
     * general request, any other number the supermarket one, and a null or non-numeric value makes
     * parseInt throw NumberFormatException on that thread.
     */
    private void setData(final String isChaoshi) {
        if (Integer.parseInt(isChaoshi) == Integer.parseInt("0")) {
            leiBieChooiceJX(str, kinds_id);//非超市使用
        } else {
            chaoShiPeiSongJX(str, kinds_id);//超市使用
        }
    }

    /**
     * Copy of the static IsLogin.isLogin, taken in onCreate and again in every onResume; both the
     * button label and the publish click read this copy.
     */
    private boolean isLogin;

    /**
     * Posts the stored credentials, address JSON and position to "/login/" so the review status
     * can be refreshed before publishing.
     */
    private void denglu() {
        String stringid = BiaoshiInstallationID.GetBiaoshiID(this);
        HttpParams params = new HttpParams();
        params.put("sub", "sub");
        params.put("mid", stringid);
        params.put("user", IsLogin.getName(this));

        String mima2 = IsLogin.getMima(this);
        // The static flag is set to true before the request goes out, whatever the server later
        // answers.
        IsLogin.isLogin = true;
        // The stored password is hashed twice, each round appending the value from
        // getWeiYibujiami: md5(md5(pwd + w) + w).
        mima2 = MD5.md5(mima2 + IsLogin.getWeiYibujiami(this));
        mima2 = MD5.md5(mima2 + IsLogin.getWeiYibujiami(this));
        params.put("pwd", mima2);
        params.put("dz", strJson);
        String positon = IsLogin.getJingweidu(this);
        // getJingweidu is read as "lat_lng"; e.g. "30.5_114.3" sends lat 30.5 and lng 114.3, while
        // a string that does not split into exactly two parts sends neither.
        String[] split = positon.split("_");
        Log.e("vvvvvvvvvvvv", IsLogin.getJingweidu(this));
        if (split.length == 2) {
            params.put("lat", split[0]);
            params.put("lng", split[1]);
        }


        HttpClientUtils.getInstance().post(MyData.getHighway_OUT_URL(), "/login/", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(JSONObject jsonobj) {
                // Success means the substring "ok" appears anywhere in the reply text. 1111 is
                // sent even when searchJSON throws, and the 3333 message carrying the raw reply
                // falls into mHandler's default branch.
                if (jsonobj.toString().contains("ok")) {
                    try {
                        searchJSON(jsonobj);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    Message msg = new Message();
                    msg.what = 1111;
                    mHandler.sendMessage(msg);
                } else {
                    Message msg = new Message();
                    msg.what = 3333;
                    msg.obj = jsonobj.toString();
                    mHandler.sendMessage(msg);

                }
            }
        }, this);
    }

    JSONObject u;

    /**
     * Stores the "sh" field of the "u" object with IsLogin.saveIsSheHe, which the publish button
     * reads back through getIsSheHe. optString yields "" when "sh" is absent, and a missing "u"
     * makes getJSONObject throw JSONException, which denglu catches.
     */
    private String searchJSON(JSONObject jsonobj) throws JSONException {
        u = jsonobj.getJSONObject("u");
        if (u != null) {

            shs = u.optString(String.valueOf(("sh")));
            IsLogin.saveIsSheHe(this, shs);
            Log.e("审核状态" ,shs);
        }
        return shs;

    }

    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler() {
        @SuppressLint("ShowToast")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1111:
                    DetailFuWuActivity.this.onResume();
                    break;

                default:
                    break;

            }
        }

        ;

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 无标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_fuwu_detail_new);
        // context must be set before initViews, which builds the dialog from it, and initIntent
        // must run before the thread so setData sees isChaoshi, str and kinds_id.
        context = this;
        initIntent();
        isLogin = IsLogin.isLogin;
        initViews();
        // The list request is started off the main thread; its results reach the views only
        // through myhandler.
        new Thread() {
            public void run() {
                setData(isChaoshi);
            }

            ;

        }.start();
        setListeners();

    }

    private List<String> listgh;
    /**
     * Created with the activity, so its messages run on the main thread, where the ListView may be
     * touched. 1111 arrives after a parser has filled liFabus and listgh.
     */
    Handler myhandler = new Handler() {
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case 1111:
                    //按距离排列
                    SetNewListWithDistance setDao = new SetNewListWithDistance(context, liFabus, listgh);
                    // newlifabus is assigned here, at the same moment the adapter is set, so it
                    // exists whenever list items exist.
                    newlifabus = setDao.setOrderofDistance();
                    FuWuDetailNewAdapter adapter = new FuWuDetailNewAdapter(liFabus, list_kinds, listgh, context, firstName, newlifabus);
                    // Click handling reads positions from newlifabus, not liFabus, and the adapter
                    // receives both lists.
                    workerInfoDetail.setAdapter(adapter);
                    Handler handler = new Handler();
                    // The spinner is cancelled one second after the adapter is set, not
                    // immediately.
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            wait.cancel();
                        }
                    }, 1000);
                    break;


            }
        }

        ;

    };

    /**
     * Back and the hardware back key both finish with the same slide-right animation. The publish
     * button and list clicks depend on login state and server replies.
     */
    private void setListeners() {
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                finish();
                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
            }
        });
        btn_fabu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (isLogin) {
                    // A stored review status of "2" triggers a fresh login first. denglu is
                    // asynchronous, so FabuNewActivity starts without waiting for its reply.
                    String isShenHe = IsLogin.getIsSheHe(DetailFuWuActivity.this);
                    if (!isShenHe.equals("2")) {
                        startActivity(new Intent(context, FabuNewActivity.class));
                    } else {
                        denglu();
                        startActivity(new Intent(context, FabuNewActivity.class));
                    }

                } else {
                    startActivity(new Intent(context, Login2Activity.class));
                }
            }
        });
        workerInfoDetail.setOnItemClickListener(new AdapterView.OnItemClickListener() {


            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, final int position,
                                    long arg3) {
                // Each tap sends the post's cat_id, id and fu_id to "detail/"; the reply's mb
                // value, not the list, decides which screen opens.
                final String cid_id = newlifabus.get(position).getCid();
                final String id_id = newlifabus.get(position).getId();
                final String fid_id = newlifabus.get(position).getFu_id();
                HttpParams parms = new HttpParams();
                parms.put("cat_id", cid_id);
                parms.put("id", id_id);
                parms.put("fid", fid_id);

                Log.e("id", id_id);
                Log.e("cat_id", cid_id);
                Log.e("fid", fid_id);

                HttpClientUtils.getInstance().get(MyData.getHighway_OUT_URL(), "detail/", parms, new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        // mb 由服务器返回，决定跳转的详情页类型
                        Log.e("tedu", "detail+mb" + detailmb);
                        // optInt gives 0 when "mb" is absent or not numeric.
                        // Values: 2 supermarket, 1 beauty, 4 travel, 3 recruitment; any other
                        // value opens nothing.
                        detailmb = response.optInt("mb");

                        if (detailmb == 2) {
                            Log.e("tedu", "mb=2");
                            //超市
                            Intent intent = new Intent(context, ChaoshiActivity.class);
                            intent.putExtra("mb", detailmb);
                            intent.putExtra("id", id_id);
                            intent.putExtra("cid", cid_id);
                            intent.putExtra("gh", newlifabus.get(position).getGh());
                            intent.putExtra("fid", fid_id);
                            // The supermarket branch is the only one that sends a leibie title,
                            // taken from list_kinds at the launch index leibiexuan, which is 0 by
                            // default.
                            intent.putExtra("leibie", list_kinds.get(leibiexuan).getTitle());
                            intent.putExtra("line", newlifabus.get(position).getLine());
                            intent.putExtra("distance", newlifabus.get(position).getDistance());
                            startActivity(intent);
                            overridePendingTransition(R.anim.in_from_right, R.anim.out_to_right);
                        } else if (detailmb == 1) {
                            Log.e("tedu", "mb=1");
                            // 调到美容
                            Intent intent = new Intent();
                            intent.putExtra("id", id_id);
                            intent.putExtra("cid", cid_id);
                            intent.putExtra("fid", fid_id);
                            intent.putExtra("gh", newlifabus.get(position).getGh());
                            intent.putExtra("line", newlifabus.get(position).getLine());
                            intent.putExtra("distance", newlifabus.get(position).getDistance());

                            intent.setClass(context, MeirongActivity.class);
                            startActivity(intent);
                            overridePendingTransition(R.anim.in_from_right, R.anim.out_to_right);
                        } else if (detailmb == 4) {
                            Log.e("tedu", "mb=4");
                            // 调到旅游
                            Intent intently = new Intent();
                            intently.putExtra("id", id_id);
                            intently.putExtra("cid", cid_id);
                            intently.putExtra("fid", fid_id);
                            // Only the travel branch passes the launching Intent's first_name, as
                            // detailname, and it also saves it with IsLogin.saveDetailName.
                            intently.putExtra("detailname", getIntent().getStringExtra("first_name"));
                            intently.putExtra("distance", newlifabus.get(position).getDistance());
                            intently.putExtra("line", newlifabus.get(position).getLine());
                            Log.e("firstName", getIntent().getStringExtra("first_name"));
                            IsLogin.saveDetailName(DetailFuWuActivity.this, getIntent().getStringExtra("first_name"));
                            intently.putExtra("gh", newlifabus.get(position).getGh());
                            intently.setClass(context, LvYouActivity.class);
                            startActivity(intently);
                            overridePendingTransition(R.anim.in_from_right, R.anim.out_to_right);

                        } else if (detailmb == 3) {
                            Log.e("tedu", "mb=3");

                            // 调到人才招聘
                            Intent intentrc = new Intent();
                            intentrc.putExtra("id", id_id);
                            intentrc.putExtra("cid", cid_id);
                            intentrc.putExtra("fid", fid_id);
                            intentrc.putExtra("gh", newlifabus.get(position).getGh());
                            intentrc.putExtra("line", newlifabus.get(position).getLine());
                            intentrc.putExtra("distance", newlifabus.get(position).getDistance());
                            intentrc.setClass(context, RenCaiActivity.class);
                            startActivity(intentrc);
                            overridePendingTransition(R.anim.in_from_right, R.anim.out_to_right);

                        }

                    }

                }, context);


            }
        });
    }

    /**
     * detailmb holds the mb value of the most recent detail reply.
     */
    private int detailmb;
    private int leibiexuan;
    /**
     * str and kinds_id are sent as cat_id and fid of the "/all/" list query.
     */
    private String str;
    private String kinds_id;
    private String sname;

    /**
     * Requests the general list. On success it parses with leiBie2JX and then posts 1111 to
     * myhandler; on failure it only cancels the spinner, so the list stays empty and no adapter is
     * set.
     */
    private void leiBieChooiceJX(String str, String kinds_id) {
        final HttpParams params = new HttpParams();
        params.put("cat_id", str);
        params.put("fid", kinds_id);

        HttpClientUtils.getInstance().get(MyData.getHighway_OUT_URL(), "/all/", params, new AsyncHttpResponseHandler() {
            //下载数据
            @Override
            public void onSuccess(JSONArray arrayjson) {
                leiBie2JX(arrayjson);
                Message msg = new Message();
                msg.what = 1111;
                myhandler.sendMessage(msg);
            }


            @Override
            public void onFailure(String result, int statusCode, String errorResponse) {
                wait.cancel();
            }
        }, context);
    }

    /**
     * Rebuilds liFabus and listgh from the array, adding one Fabu and one gh per element so the
     * two lists share indexes. Each key is read with optString, which gives "" when missing; lat
     * goes to jindu and lng to weidu. A JSONException stops the loop but keeps the items added so
     * far, and the caller still posts 1111.
     */
    private void leiBie2JX(JSONArray arrayjson) {
        // Toast needs a Looper on the calling thread; Looper.prepare gives this thread one.
        Looper.prepare();
        Toast.makeText(context, "jsonarray" + arrayjson, Toast.LENGTH_LONG).show();
        liFabus = new ArrayList<Fabu>();
        listgh = new ArrayList<String>();
        try {
            for (int i = 0; i < arrayjson.length(); i++) {
                JSONObject obj = (JSONObject) arrayjson.get(i);
                id1 = obj.optString("id");
                uid = obj.optString("uid");
                cid = obj.optString("cat_id");
                sname = obj.optString("sname");
                lxr = obj.optString("lxr");
                sex = obj.optString("sex");
                shoujihao = obj.optString("sj");
                jiage = obj.optString("money");
                fanwei = obj.optString("fanwei");
                quyu = obj.optString("quyu");
                shuoming = obj.optString("code");
                cat = obj.optString("cat");
                zt = obj.optString("zt");
                jindu = obj.optString("lat");
                weidu = obj.optString("lng");
                xueli = obj.optString("xueli");
                jyan = obj.optString("jyan");
                gh = obj.optString("gh");
                fid = obj.optString("fid");
                line = obj.optString("line");

                // Argument order must match the Fabu constructor; sname and line come last.
                liFabus.add(new Fabu(id1, lxr, sex, shoujihao, jiage, cat, quyu, shuoming, fanwei, cid, jindu, weidu, uid, zt, xueli, jyan, fid, sname,
                        line));
                listgh.add(gh);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Sends the same "/all/" query as leiBieChooiceJX and differs only in parsing the reply with
     * leiBie3JX.
     */
    private void chaoShiPeiSongJX(String str, String kinds_id) {
        final HttpParams params = new HttpParams();
        params.put("cat_id", str);
        params.put("fid", kinds_id);
        HttpClientUtils.getInstance().get(MyData.getHighway_OUT_URL(), "/all/", params, new AsyncHttpResponseHandler() {
            //下载数据
            @Override
            public void onSuccess(JSONArray arrayjson) {

                leiBie3JX(arrayjson);
                Message msg = new Message();
                msg.what = 1111;
                myhandler.sendMessage(msg);
            }

            @Override
            public void onFailure(String result, int statusCode, String errorResponse) {
                wait.cancel();
            }
        }, context);
    }

    /**
     * Same mapping as leiBie2JX, and the same index pairing of liFabus and listgh, but with no
     * Looper setup or toast; each sname is logged instead.
     */
    private void leiBie3JX(JSONArray arrayjson) {
        liFabus = new ArrayList<Fabu>();
        listgh = new ArrayList<String>();
        try {
            for (int i = 0; i < arrayjson.length(); i++) {
                JSONObject obj = (JSONObject) arrayjson.get(i);
                id1 = obj.optString("id");
                uid = obj.optString("uid");
                cid = obj.optString("cat_id");
                sname = obj.optString("sname");
                Log.e("sname", sname);
                lxr = obj.optString("lxr");
                sex = obj.optString("sex");
                shoujihao = obj.optString("sj");
                jiage = obj.optString("money");
                fanwei = obj.optString("fanwei");
                quyu = obj.optString("quyu");
                shuoming = obj.optString("code");
                cat = obj.optString("cat");
                zt = obj.optString("zt");
                jindu = obj.optString("lat");
                weidu = obj.optString("lng");
                xueli = obj.optString("xueli");

                jyan = obj.optString("jyan");
                gh = obj.optString("gh");
                fid = obj.optString("fid");
                line = obj.optString("line");
                liFabus.add(new Fabu(id1, lxr, sex, shoujihao, jiage, cat, quyu, shuoming, fanwei, cid, jindu, weidu, uid, zt, xueli, jyan, fid, sname,
                        line));
                listgh.add(gh);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * This IPublishView callback and both onhandlePublish overloads do nothing here.
     */
    @Override
    public void onhandleUAll(JSONArray array) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled;
        // The back key finishes with the same animation as btn_back; other keys get the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
            handled = true;
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    @Override
    public void onhandlePublish(JSONArray array) {

    }

    @Override
    public void onhandlePublish(JSONObject object) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        isLogin = IsLogin.isLogin;
        btn_fabu.setText(isLogin ? "立即发布" : "立即注册");
    }

    /**
     * Shows a short toast through the activity context.
     */
    public void makeToast(String keyword) {
        Toast.makeText(context, keyword, Toast.LENGTH_SHORT).show();
    }
}
