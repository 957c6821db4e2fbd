/*
 * Runs a form screen for creating or editing one service listing: contact name, sex, phone, price
 * and unit, a subcategory chosen in a spinner, area, range, description and two photo slots. The
 * launching intent picks the mode. With the "id" extra equal to 1 the screen edits: it fetches the
 * user's listings, keeps the one whose id equals cid, fills the form, then loads the category tree
 * and puts the listing's current subcategory first. Otherwise it adds a listing, using the
 * subcategories of the parent whose title equals the "name" extra. Network callbacks post Message
 * codes to handlers, which run the next step on the main thread, so fields such as cid, listDbs3,
 * fabuid, idxiugai and the photo flags carry state between steps. On submit the form is checked, a
 * changed phone number first needs its SMS code confirmed, then the add or edit request is posted,
 * and on success the picked photos are uploaded under the listing id.
 */
package com.hyphenate.chatuidemo.ui;

import ASimpleCache.org.afinal.simplecache.ACache;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.symezo.myhttp.AsyncHttpResponseHandler;
import com.symezo.myhttp.HttpClientUtils;
import com.symezo.myhttp.HttpParams;
import com.example.filter.InputFilterMoney;
import com.hyphenate.chatuidemo.MyFabu;
import com.hyphenate.chatuidemo.R;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.belderio.update.FileUtil;
import com.belderio.update.IsLogin;
import com.belderio.update.MyData;
import com.belderio.update.UploadUtil;
import com.belderio.update.XinxiDB;

import in.srain.cube.image.CubeImageView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen for adding or editing a listing. The layout wires its buttons to myon and its photo slots
 * to myon1, and all network results come back through the Handler fields below.
 */
public class EditLvYouActivity extends Activity {
    /**
     * Absolute path of the image last saved for the first photo slot. The upload reads the path
     * back through IsLogin.getCheNeiPath rather than from this field.
     */
    String cheNeiPath;
    /**
     * Absolute path of the image last saved for the second photo slot, also kept in IsLogin
     * storage for the upload step.
     */
    String cheWaiPath;
    private CubeImageView chenei;
    private CubeImageView chewai;
    /**
     * Subcategory spinner. It gets an adapter only when a parsed subcategory list is non-empty,
     * and submit maps its selected title back to an id through listDbs3.
     */
    private Spinner hwname_fhsp;

    /**
     * Form values read by myon after checking them. jiexi_fabu and jiexi_fabu2 send these fields,
     * so they must be set before either runs.
     */
    String lxr;
    String shoujihao;
    String sex;
    String quyu;
    String fanwei;
    String shuoming;
    String fuwuxiangmu;
    String jiage;
    /**
     * Raw values of the listing being edited, filled by jsonjiexi from the /uall/ reply and packed
     * into myFabu.
     */
    String fanweis;
    String lxrs;
    String shoujihaos;
    String jiages;
    String quyus;
    String shuomings;
    String zts;
    String ids;
    String cats;
    String uids;
    String cids;
    /**
     * Current cat_id of the edited listing. jsonjiexi sets it only in edit mode, and case 9999
     * uses it to move that subcategory to the top of the spinner.
     */
    String catids;
    String fids;
    String fidss;
    String xuelis;
    String jyans;
    String snames;
    String sexs;
    String jiageDanweis;
    /**
     * Id of the subcategory whose title matches the spinner selection. It is sent as cat_id on add
     * and edit, and it keeps its old value when no title matches.
     */
    String fabuid;
    String fuwuxiangmu2;
    String jiagedanwei;

    /**
     * The "list" array of the last parent category read by searchJSON3 or searchJSON4.
     */
    JSONArray list;
    /**
     * Subcategories shown in the spinner. It is null until the first parse, and each parse
     * replaces it with a new list.
     */
    List<XinxiDB> listDbs3;
    /**
     * MediaStore row created by pz_pzscInfo1 as the camera's output target. The camera result
     * reads the full photo from here when no thumbnail comes back.
     */
    Uri photoUri;
    AlertDialog.Builder builder;
    String path;
    TextView zhuce_xinming;
    EditText zhucejiage;
    TextView first_name;
    EditText yanzhengma;
    /**
     * Photo slot that the next image result fills: true for the first slot (chenei), false for the
     * second (chewai). myon1 sets it before the picker opens.
     */
    boolean isCheNei;
    /**
     * Scratch fields overwritten while parsing category JSON. After a parse they hold the values
     * of the last item read.
     */
    String id;
    String title;
    String count;
    String cod;
    String code;
    String msg;
    String uid;
    EditText jiageDanwei;

    /**
     * Spinner dialog shown in onCreate. Cases 333, 3333 and 9999 of handler1 dismiss it when data
     * arrives.
     */
    ProgressDialog wait;
    /**
     * Posted only by onCreate in edit mode. The Handler is built during construction on the main
     * thread, so jiexi_fabuAll runs there after onCreate has returned.
     */
    Handler handlerss = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 123:
                    jiexi_fabuAll();
                    break;
            }
        }

    };

    /**
     * Listing picked out of the /uall/ reply. While it is null, case 3333 leaves the form empty
     * and never loads the category step.
     */
    MyFabu myFabu = null;
    /**
     * Overwritten by searchJSON3 and searchJSON4 with each parent id they read, so it ends up as
     * the last parent's id.
     */
    String fid = "";

    /**
     * Main-thread continuation for the category loads (333 add mode, 9999 edit mode), the listing
     * load (3333) and submit success (111 add, 1111 edit).
     */
    Handler handler1 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Add mode: keeps the subcategories of the parent titled `name`, then fills the
                // spinner in server order.
                case 333:
                    searchJSON3((JSONArray) msg.obj, xuanzhe);
                    if (wait != null) {
                        wait.cancel();
                    }
                    // With no matching parent the list is empty, no adapter is set, and submit
                    // will then stop at the missing subcategory check.
                    if (listDbs3.size() != 0) {
                        ArrayAdapter<String> adapter = new ArrayAdapter<String>(EditLvYouActivity.this, R.layout.text_item);
                        for (int i = 0; i < listDbs3.size(); i++) {
                            adapter.add(listDbs3.get(i).getTitle());
                        }
                        hwname_fhsp.setAdapter(adapter);
                    }

                    break;
                // Edit mode, after jsonjiexi has run: copies myFabu into the form fields and photo
                // views.
                case 3333:
                    if (wait != null) {
                        wait.cancel();
                    }
                    EditText lxred = (EditText) findViewById(R.id.zhuce_xinming);
                    EditText zhuce_jiage = (EditText) findViewById(R.id.zhuce_jiage);
                    EditText zhuce_shoujihao = (EditText) findViewById(R.id.zhuce_shoujihao);
                    Spinner zhuce_fuwuxiangmu = (Spinner) findViewById(R.id.zhuce_fuwuxiangmu);
                    EditText zhuce_quyu = (EditText) findViewById(R.id.zhuce_quyu);
                    EditText zhuce_fanwei2 = (EditText) findViewById(R.id.zhuce_fanwei2);
                    EditText zhuce_shuoming = (EditText) findViewById(R.id.zhuce_shuoming);
                    RadioButton nan = (RadioButton) findViewById(R.id.zhuce_nan);
                    RadioButton nv = (RadioButton) findViewById(R.id.zhuce_nv);
                    if (myFabu != null) {
                        // A stored sex of "男" checks the first radio button. Any other value,
                        // including an empty one, checks the second.
                        if (myFabu.getSex().equals("男")) {
                            nan.setChecked(true);
                        } else {
                            nv.setChecked(true);
                        }
                        // The price unit comes from the field jsonjiexi filled from money_dw, not
                        // from myFabu.
                        jiageDanwei.setText(jiageDanweis);
                        zhuce_shoujihao.setText(myFabu.getShoujihao());
                        lxred.setText(myFabu.getLxr());
                        zhuce_jiage.setText(myFabu.getJiage());
                        zhuce_fanwei2.setText(myFabu.getFanwei());
                        zhuce_quyu.setText(myFabu.getQuyu());
                        zhuce_shuoming.setText(myFabu.getShuoming());
                        // cid equals the listing id matched in jsonjiexi. It stays the key for the
                        // edit request and for the photo upload names.
                        cid = myFabu.getId();
                        fuwuxiangmu2 = myFabu.getFuwuxiangmu();
                        Log.e("cccccccccc",cid);
                        // Server photos are addressed by listing id plus a slot suffix. For cid
                        // "57" the first slot loads MyData.getLvzhaopian() + "57_cn.jpg" and the
                        // second "57_cw.jpg".
                        ImageLoader.getInstance().displayImage(MyData.getLvzhaopian() + cid + "_cn.jpg", chenei);
                        ImageLoader.getInstance().displayImage(MyData.getLvzhaopian() + cid + "_cw.jpg", chewai);

                        // Set again so that a verified SMS code (mHandler case 222) goes to the
                        // edit request and not the add request.
                        idxiugai = true;

                        // Reuses the category tree cached by jiexi3 or jiexi4. Sending the cached
                        // array as message 9999 makes both sources take the same path. Otherwise
                        // jiexi4 fetches it, caches it and posts 9999 itself.
                        JSONArray aJsonArray = ACache.get(EditLvYouActivity.this).getAsJSONArray("58_list_liebiao3");
                        if (aJsonArray == null) {
                            jiexi4();
                        } else {
                            Message message = new Message();
                            message.what = 9999;
                            message.obj = aJsonArray;
                            handler1.sendMessage(message);
                        }

                    }

                    break;
                // Edit mode category step: keeps the children of the parent whose numeric id
                // equals xuanzhe, the "fid" extra.
                case 9999:
                    searchJSON4((JSONArray) msg.obj, xuanzhe);
                    if (wait != null) {
                        wait.cancel();
                    }
                    if (listDbs3.size() != 0) {
                        ArrayAdapter<String> adapter = new ArrayAdapter<String>(EditLvYouActivity.this, R.layout.text_item);
                        for (int i = 0; i < listDbs3.size(); i++) {
                            // The first pass adds the subcategory whose id equals the listing's
                            // catids, so it sits at position 0 and the spinner selects it by
                            // default. Example: catids "7" and children (5,A),(7,B),(9,C) give the
                            // order B, A, C.
                            if (Integer.parseInt(catids) == Integer.parseInt(listDbs3.get(i).getId())) {
                                leibeiName = listDbs3.get(i).getTitle();
                                adapter.add(listDbs3.get(i).getTitle());
                            }
                        }
                        // The second pass adds the remaining titles and skips any title equal to
                        // leibeiName, so the current one is not listed twice. When nothing matched
                        // in the first pass, leibeiName is null and every title is added.
                        for (int i = 0; i < listDbs3.size(); i++) {
                            if (leibeiName == null || !leibeiName.equals(listDbs3.get(i).getTitle())) {
                                adapter.add(listDbs3.get(i).getTitle());
                            }
                        }
                        hwname_fhsp.setAdapter(adapter);
                    }
                    break;

                // After a successful add the picked photos are uploaded under the new id in cid,
                // and the screen moves on to the list screen. This case does not read msg.obj.
                case 111:
                    // A flag is set only after an image result for that slot, so a slot the user
                    // never touched is not uploaded. Each upload runs on its own thread and keeps
                    // going after finish(); its reply goes to xhanler.
                    if (isCheNeiTiJiao)
                        upImageCheNei(cid, IsLogin.getCheNeiPath(EditLvYouActivity.this));
                    if (isCheWaiTiJiao)
                        upImageCheWai(cid, IsLogin.getCheWaiPath(EditLvYouActivity.this));
                    Intent intent = new Intent();
                    intent.setClass(EditLvYouActivity.this, LiebiaoActivity.class);
                    startActivity(intent);
                    finish();
                    break;
                // Edit succeeded: uploads any newly picked photos under the existing listing id,
                // then closes the screen without opening the list screen.
                case 1111:
                    if (isCheNeiTiJiao)
                        upImageCheNei(cid, IsLogin.getCheNeiPath(EditLvYouActivity.this));
                    if (isCheWaiTiJiao)
                        upImageCheWai(cid, IsLogin.getCheWaiPath(EditLvYouActivity.this));
                    Toast.makeText(EditLvYouActivity.this, "修改成功", 1000).show();
                    finish();
                    break;

            }
        }
    };

    /**
     * Parent category id. It defaults to 1 and is replaced by the "fid" extra in edit mode, and
     * searchJSON4 matches parents against it.
     */
    int xuanzhe = 1;
    /**
     * Parent category title from the "name" extra in add mode, which searchJSON3 matches against.
     * It stays empty in edit mode.
     */
    String name = "";
    /**
     * Countdown started after an SMS is sent. onDestroy cancels it.
     */
    private MyCount mc;
    /**
     * Title of the edited listing's current subcategory, found in case 9999. It stays null when
     * catids matches no child.
     */
    String leibeiName = null;

    /**
     * Set when an image is saved for the matching slot. Cases 111 and 1111 only upload slots whose
     * flag is set.
     */
    boolean isCheNeiTiJiao = false;
    boolean isCheWaiTiJiao = false;

    /**
     * 搜索json 获取小类信息
     */
    private void searchJSON3(JSONArray jsonArray, int fid) {
        // A new list on every call, so a repeated load replaces the spinner's source instead of
        // adding to it.
        listDbs3 = new ArrayList<XinxiDB>();
        try {
            // The reply is nested: element 0 of the outer array holds the parent categories, and
            // each parent has id, title, count, cod and a "list" of children with id and title.
            jsonArray = jsonArray.getJSONArray(0);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                this.fid = jsonObject.optString("id");

                title = jsonObject.optString("title");
                count = jsonObject.optString("count");
                cod = jsonObject.optString("cod");
                list = jsonObject.getJSONArray("list");
                // Only parents whose title equals `name` add children. Each child is stored with
                // its own id and title and the parent's count and cod. The title field is
                // reassigned from the child here, but the next parent reads its own title first.
                if (title.equals(name)) {
                    for (int j = 0; j < list.length(); j++) {
                        JSONObject jsonObject2 = list.getJSONObject(j);
                        id = jsonObject2.optString("id");
                        title = jsonObject2.optString("title");

                        listDbs3.add(new XinxiDB(id, title, count, cod));
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same walk as searchJSON3, but the parent is chosen by comparing its id as an integer with
     * the fid parameter (xuanzhe).
     */
    private void searchJSON4(JSONArray jsonArray, int fid) {
        listDbs3 = new ArrayList<XinxiDB>();
        try {
            jsonArray  = jsonArray.getJSONArray(0);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                this.fid = jsonObject.optString("id");
                Log.e("fiddddddd", this.fid);
                Log.e("xxxxxxxxxxx", fid + "");
                // Each parent id must be a decimal integer string. Integer.parseInt throws
                // NumberFormatException, which is not a JSONException and so escapes the catch
                // below.
                if (fid == Integer.parseInt(this.fid)) {
                    title = jsonObject.optString("title");
                    count = jsonObject.optString("count");
                    cod = jsonObject.optString("cod");
                    list = jsonObject.getJSONArray("list");
                    for (int j = 0; j < list.length(); j++) {
                        JSONObject jsonObject2 = list.getJSONObject(j);
                        id = jsonObject2.optString("id");
                        title = jsonObject2.optString("title");
                        listDbs3.add(new XinxiDB(id, title, count, cod));
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private byte[] mContent;
    /**
     * True in edit mode. It decides whether submit and a verified SMS code call jiexi_fabu2 (edit)
     * or jiexi_fabu (add), and case 3333 sets it again.
     */
    boolean idxiugai = false;
    /**
     * Listing id. In edit mode it comes from the "myfabu_id" extra, and after a successful add
     * jiexi_fabu sets it from the reply. Either way cid is the grid value for the photo uploads.
     */
    String cid = "";
    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler() {
        @SuppressLint("ShowToast")
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case 111:
                    // Binds the field used by MyCount. onCreate only binds a local variable of the
                    // same name, so the countdown must not start before this assignment.
                    fasong = (Button) findViewById(R.id.fasong);
                    Toast.makeText(EditLvYouActivity.this, "短信发送成功", 1000).show();
                    // Counts down 30000 ms in 1000 ms ticks, keeping the send button disabled for
                    // about 30 seconds.
                    mc = new MyCount(30000, 1000);
                    mc.start();
                    break;
                // Code accepted: carries on with the submit, which myon held back until the phone
                // was checked.
                case 222:
                    if (idxiugai) {
                        jiexi_fabu2();
                    } else {
                        jiexi_fabu();

                    }

                    break;
                // The reply to the code check had no "ok". Nothing is sent, and the user can
                // correct the code and submit again.
                case 333:
                    Toast.makeText(EditLvYouActivity.this, "验证码错误", 1000).show();
                    break;
                // The obj set by fasong() for this case is not read. Only the toast is shown.
                case 3333:
                    Toast.makeText(EditLvYouActivity.this, "短信发送失败", 1000).show();
                    break;
            }
        }
    };
    Button fasong;

    /**
     * Drives the send button label and clickability while a sent code is still fresh.
     */
    class MyCount extends CountDownTimer {

        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Once the countdown ends the button accepts clicks again, so a new code can be
            // requested.
            fasong.setClickable(true);
            fasong.setText("重新发送");
        }

        @Override
        public void onTick(long millisUntilFinished) {
            fasong.setClickable(false);
            // Shows whole seconds left. Example: 29500 ms remaining gives 29500 / 1000 = 29 in the
            // label.
            fasong.setText("发送成功" + "(" + millisUntilFinished / 1000 + ")...");
        }

    }

    // 保存图片的目录
    private String localTempImgDir = "/wuba/lv";
    // 图片的id
    private String newid = "";
    // 存放图片的路径
    private String saveDir = Environment.getExternalStorageDirectory().getPath() + "/wuba/lv";
    /**
     * Storage state read once when the activity is built. The gallery buttons check this snapshot,
     * while the camera buttons read the state again on each click.
     */
    final String start = Environment.getExternalStorageState();
    boolean shifou_istouxiang = true;
    boolean isfan = false;
    String q = "";
    // 上传图片 返回图片id 接收上传返回的接口
    @SuppressLint("HandlerLeak")
    private Handler xhanler = new Handler() {

        // 接受上传图片的返回值
        @SuppressLint("ShowToast")
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {

                case 333:
                    // An upload reply counts as success only if it contains "jpg". Example:
                    // "ok&57_cn.jpg" becomes imgid "57_cn.jpg" after "ok&" is removed.
                    if (msg.obj.toString().trim().contains("jpg")) {
                        Toast.makeText(getApplication(), "上传成功！", Toast.LENGTH_SHORT).show();
                        String string2 = msg.obj.toString().trim();
                        imgid = string2.replace("ok&", "");
                    } else {
                        Toast.makeText(getApplication(), "提交失败！", Toast.LENGTH_SHORT).show();
                    }

                    break;
            }

        }

    };

    /**
     * Last uploaded image name. Each new upload reply replaces it.
     */
    String imgid = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lvyou_xinxi);
        // Makes sure the photo folder exists before any picker result tries to write an image into
        // it.
        File dir = new File(saveDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }

        // Stays on screen until the first data step (case 333, 3333 or 9999 of handler1) dismisses
        // it.
        wait = new ProgressDialog(EditLvYouActivity.this);
        wait.setMessage("加载中...");
        wait.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        wait.show();

        zhuce_xinming = (TextView) this.findViewById(R.id.zhuce_xinming);
        // Prefills the contact name with the name stored at login.
        zhuce_xinming.setText(IsLogin.getMinzi(this));
        zhucejiage = (EditText) this.findViewById(R.id.zhuce_jiage);
        InputFilterMoney.setXiaoShu(zhucejiage);
        first_name = (TextView) this.findViewById(R.id.first_name);
        jiageDanwei = (EditText) this.findViewById(R.id.zhuce_jiage_danwei);
        hwname_fhsp = (Spinner) this.findViewById(R.id.zhuce_fuwuxiangmu);
        chenei = (CubeImageView) this.findViewById(R.id.chenei);
        chewai = (CubeImageView) this.findViewById(R.id.chewai);


        // The "id" extra decides the mode: 1 means edit and any other value, including the default
        // 0, means add. In edit mode "fid" must be a numeric string because of the parseInt.
        if (getIntent().getIntExtra("id",0) == 1) {
            cid =  getIntent().getStringExtra("myfabu_id");
            Log.e("发布的ID", cid);
            fidss =  getIntent().getStringExtra("fid");
            xuanzhe = Integer.parseInt(fidss);
            Log.e("发布的fid", fidss);
            idxiugai = true;
            first_name.setText("修改资料");

            // Starts the edit load through handlerss, so jiexi_fabuAll runs after onCreate has
            // finished setting up the views.
            Message message = new Message();
            message.what = 123;
            handlerss.sendMessage(message);
        } else {
            name = getIntent().getStringExtra("name");
            first_name.setText(name);
            idxiugai = false;
            // Add mode uses the cached category tree when there is one. Otherwise jiexi3 fetches
            // it and posts the same message 333.
            JSONArray aJsonArray = ACache.get(this).getAsJSONArray("58_list_liebiao3");
            if (aJsonArray == null) {
                jiexi3();
            } else {
                Message message = new Message();
                message.what = 333;
                message.obj = aJsonArray;
                handler1.sendMessage(message);
            }
        }

        // The phone field starts as the stored login name, which serves as the already verified
        // number. The code row and send button appear only while the text differs from it.
        final EditText shoujihaoText = (EditText) this.findViewById(R.id.zhuce_shoujihao);
        // A local variable with the same name as the field. The MyCount countdown uses the field,
        // which mHandler case 111 binds.
        final Button fasong = (Button) this.findViewById(R.id.fasong);
        final LinearLayout yanzhenma_id = (LinearLayout) this.findViewById(R.id.yanzhenma_id);
        shoujihaoText.setText(IsLogin.getName(this));
        shoujihaoText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
                // Checked on every edit, so typing back the stored number hides the code row and
                // send button again.
                if (!shoujihaoText.getText().toString().equals(IsLogin.getName(EditLvYouActivity.this))) {
                    yanzhenma_id.setVisibility(View.VISIBLE);
                    fasong.setVisibility(View.VISIBLE);

                } else {
                    yanzhenma_id.setVisibility(View.GONE);
                    fasong.setVisibility(View.GONE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

            }

            @Override
            public void afterTextChanged(Editable arg0) {

            }
        });

        // Built before initImageLoader because the loader configuration takes this static value as
        // its default display options.
        options = new DisplayImageOptions.Builder().imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .showStubImage(R.drawable.shenwukong120x120) // 设置图片下载期间显示的图片
                .showImageForEmptyUri(R.drawable.shenwukong120x120) // 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.drawable.shenwukong120x120).bitmapConfig(Bitmap.Config.ARGB_8888)
                .displayer(new RoundedBitmapDisplayer(8)) // 设置成圆角图片
                .build(); // 创建配置过得DisplayImageOption对象

        // 初始化ImageLoader
        initImageLoader(getApplicationContext());
    }

    static DisplayImageOptions options;

    /**
     * Sets up the shared ImageLoader: 8 MB memory cache (8*1024*1024 = 8388608 bytes), 50 MB disk
     * cache capped at 1000 files, 5 worker threads, disk copies sized to 150x150 JPEG at quality
     * 75, and a 500 ms connect and 5000 ms read timeout.
     */
    public static void initImageLoader(Context context) {

        ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(context);
        config.threadPriority(Thread.NORM_PRIORITY - 1);
        config.memoryCacheExtraOptions(150, 150); // default = device screen
        // dimensions
        config.discCacheExtraOptions(150, 150, Bitmap.CompressFormat.JPEG, 75, null);
        config.memoryCacheSize(8 * 1024 * 1024);
        config.threadPoolSize(5);
        config.discCacheSize(50 * 1024 * 1024);
        config.discCacheFileCount(1000);
        config.denyCacheImageMultipleSizesInMemory();
        config.discCacheFileNameGenerator(new HashCodeFileNameGenerator());
        config.imageDownloader(new BaseImageDownloader(context, 500, 5000));
        config.defaultDisplayImageOptions(options);

        ImageLoader.getInstance().init(config.build());
    }

    /**
     * Fetches the logged-in user's listings from /uall/. jsonjiexi then picks out the one being
     * edited, and message 3333 fills the form.
     */
    public void jiexi_fabuAll() {
        HttpClientUtils h = HttpClientUtils.getInstance();

        HttpParams hr = new HttpParams();
        // Stored coordinates have the form "lat_lng". Example: "30.1_120.2" sends lat 30.1 and lng
        // 120.2. Any other number of parts sends no coordinates.
        String[] fs = IsLogin.getJingweidu(EditLvYouActivity.this).split("_");
        if (fs.length == 2) {
            hr.put("lat", fs[0]);
            hr.put("lng", fs[1]);
        }
        hr.put("uid", IsLogin.getId(EditLvYouActivity.this));
        h.get(MyData.getHighway_OUT_URL(), "/uall/", hr, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(JSONArray jsonArray) {
                jsonjiexi(jsonArray);
                Message message = new Message();
                message.what = 3333;
                handler1.sendMessage(message);
            }

        }, this);

    }

    /**
     * Scans the reply for the object whose id equals cid as an integer, so "057" and "57" match.
     * If several match, the last one ends up in myFabu.
     */
    public void jsonjiexi(JSONArray jsonArray) {
        try {
            for (int i = 0; i < jsonArray.length(); i++) {

                JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                if (Integer.parseInt(cid) == Integer.parseInt(jsonObject.optString("id"))) {
                    ids = jsonObject.optString("id");
                    uids = jsonObject.optString("uid");
                    cids = jsonObject.optString("cat_id");
                    // Only edit mode copies cat_id into catids, and case 9999 uses it to put the
                    // current subcategory first.
                    if(idxiugai){
                    catids = cids;
                    }
                    Log.e("cat_id",	cids);
                    lxrs = jsonObject.optString("lxr");
                    sexs = jsonObject.optString("sex");
                    shoujihaos = jsonObject.optString("sj");
                    jiages = jsonObject.optString("money");
                    fanweis = jsonObject.optString("fanwei");
                    quyus = jsonObject.optString("quyu");
                    // The server's "code" field carries the listing description. The add and edit
                    // requests send the description under the same key.
                    shuomings = jsonObject.optString("code");
                    zts = jsonObject.optString("zt");
                    cats = jsonObject.optString("cat");
                    xuelis = jsonObject.optString("xueli");
                    jyans = jsonObject.optString("jyan");
                    fids = jsonObject.optString("fid");
                    snames = jsonObject.optString("sname");
                    jiageDanweis = jsonObject.optString("money_dw");
                    myFabu = new MyFabu(ids, lxrs, sexs, shoujihaos, jiages, cats, quyus, shuomings, fanweis, cids, "", "",
                            uids, zts, xuelis, jyans, fids, snames, jiageDanweis,"");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static boolean isEmail(String strEmail) {
        String strPattern = "^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$";
        Pattern p = Pattern.compile(strPattern);
        Matcher m = p.matcher(strEmail);
        return m.matches();

    }

    /**
     * 电话。手机
     */
    public static boolean isMobileNO(String mobiles) {
        // Accepts 4 to 40 ASCII letters or digits with nothing else. Example: "abc1" passes, "123"
        // is too short and "12-34" fails.
        Pattern p = Pattern
                .compile("^[A-Za-z0-9]{4,40}$");
        Matcher m = p.matcher(mobiles);
        return m.matches();
    }

    /**
     * 是否全为汉字
     */

    public static boolean isSHM(String mobiles) {
        // True only when every character is in the CJK range U+4E00 to U+9FA5. Because of {0,} the
        // empty string also returns true.
        Pattern p = Pattern.compile("^[\u4e00-\u9fa5]{0,}$");
        Matcher m = p.matcher(mobiles);
        return m.matches();
    }

    /**
     * Add mode category load: GET /cat/ without parameters. The reply is cached before message 333
     * is posted, so later screens skip the request.
     */
    public void jiexi3() {
        HttpClientUtils h = HttpClientUtils.getInstance();

        HttpParams hr = new HttpParams();

        h.get(MyData.getHighway_OUT_URL(), "/cat/", hr, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(JSONArray jsonArray) {
                ACache.get(EditLvYouActivity.this).put("58_list_liebiao3", jsonArray);
                Message message = new Message();
                message.what = 333;
                message.obj = jsonArray;
                handler1.sendMessage(message);
            }

        }, this);
    }

    /**
     * Same request and caching as jiexi3, but it posts 9999 so the edit-mode ordering of case 9999
     * is applied.
     */
    public void jiexi4() {
        HttpClientUtils h = HttpClientUtils.getInstance();

        HttpParams hr = new HttpParams();
        h.get(MyData.getHighway_OUT_URL(), "/cat/", hr, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(JSONArray jsonArray) {
                ACache.get(EditLvYouActivity.this).put("58_list_liebiao3", jsonArray);
                Message message = new Message();
                message.what = 9999;
                message.obj = jsonArray;
                handler1.sendMessage(message);
            }

        }, this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.fabu_xinxi, menu);
        return true;
    }

    /**
     * Click handler for the back, submit and send-code buttons.
     */
    public void myon(View v) {
        switch (v.getId()) {
            case R.id.back:// 返回
                finish();
                // Called right after finish() so the closing screen slides out to the right.
                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                break;
            // The checks run in form order, and the first empty or bad field shows a toast and
            // returns before anything is sent.
            case R.id.fabujinali:// 发布键

                EditText lxred = (EditText) findViewById(R.id.zhuce_xinming);
                EditText zhuce_jiage = (EditText) findViewById(R.id.zhuce_jiage);
                EditText zhuce_shoujihao = (EditText) findViewById(R.id.zhuce_shoujihao);
                Spinner zhuce_fuwuxiangmu = (Spinner) findViewById(R.id.zhuce_fuwuxiangmu);
                EditText zhuce_quyu = (EditText) findViewById(R.id.zhuce_quyu);
                EditText zhuce_fanwei2 = (EditText) findViewById(R.id.zhuce_fanwei2);
                EditText zhuce_shuoming = (EditText) findViewById(R.id.zhuce_shuoming);
                RadioButton nan = (RadioButton) findViewById(R.id.zhuce_nan);
                RadioButton nv = (RadioButton) findViewById(R.id.zhuce_nv);
                if (nan.isChecked()) {
                    sex = "男";
                } else {
                    sex = "女";
                }

                if (lxred.getText().toString().equals("")) {
                    Toast.makeText(EditLvYouActivity.this, "请输入姓名", 1000).show();
                    return;
                }
                lxr = lxred.getText().toString();

                if (zhuce_shoujihao.getText().toString().equals("")) {
                    Toast.makeText(EditLvYouActivity.this, "请输入手机号", 1000).show();
                    return;
                }
                shoujihao = zhuce_shoujihao.getText().toString();
                if (zhuce_jiage.getText().toString().equals("")) {
                    Toast.makeText(EditLvYouActivity.this, "请输入价格", 1000).show();
                    return;
                }
                jiage = zhuce_jiage.getText().toString();
                if (jiageDanwei.getText().toString().equals("")) {
                    Toast.makeText(EditLvYouActivity.this, "请输入价格单位", 1000).show();
                    return;
                }
                jiagedanwei =jiageDanwei.getText().toString();
                // Submit accepts 7 to 11 characters inclusive. Example: "1234567" passes and
                // "123456" is rejected. Sending a code requires exactly 11 characters.
                if (!(zhuce_shoujihao.getText().toString().length() <= 11 && zhuce_shoujihao.getText().toString()
                        .length() >= 7)) {
                    Toast.makeText(EditLvYouActivity.this, "请正确填写电话号码", 1000).show();
                    return;
                }
                // The spinner only gets an adapter when a non-empty category list arrived. An
                // empty spinner has no selected item and counts as missing.
                if (zhuce_fuwuxiangmu.getSelectedItem() == null || zhuce_fuwuxiangmu.getSelectedItem().toString().equals("")) {
                    Toast.makeText(EditLvYouActivity.this, "请输入服务项目", 1000).show();
                    return;
                }

                fuwuxiangmu = zhuce_fuwuxiangmu.getSelectedItem().toString();
                // Maps the selected title back to a subcategory id. With repeated titles the last
                // match wins, and with no match fabuid keeps its earlier value.
                if (listDbs3 != null) {
                    for (int i = 0; i < listDbs3.size(); i++) {
                        if (zhuce_fuwuxiangmu.getSelectedItem().toString().equals(listDbs3.get(i).getTitle())) {
                            fabuid = listDbs3.get(i).getId();
                        }
                    }
                }
                Log.e("fabuid", fabuid);
                if (zhuce_quyu.getText().toString().equals("")) {
                    Toast.makeText(EditLvYouActivity.this, "请输入区域 ", 1000).show();
                    return;
                }
                quyu = zhuce_quyu.getText().toString();

                if (zhuce_fanwei2.getText().toString().equals("")) {
                    Toast.makeText(EditLvYouActivity.this, "请输入范围  ", 1000).show();
                    return;
                }
                fanwei = zhuce_fanwei2.getText().toString();

                if (zhuce_shuoming.getText().toString().equals("")) {
                    Toast.makeText(EditLvYouActivity.this, "请输入说明", 1000).show();
                    return;
                }
                shuoming = zhuce_shuoming.getText().toString();

                // An unchanged login number is submitted at once. Any other number goes through
                // yanzhen(), and only its "ok" result (mHandler case 222) continues the submit.
                final EditText edit_shouji = (EditText) this.findViewById(R.id.zhuce_shoujihao);
                if (edit_shouji.getText().toString().equals(IsLogin.getName(EditLvYouActivity.this))) {
                    if (idxiugai) {
                        jiexi_fabu2();
                    } else {
                        jiexi_fabu();
                    }

                } else {
                    yanzhen();
                }
                break;
            // A code can only be requested for an 11-character number, stricter than the 7 to 11
            // characters the submit accepts.
            case R.id.fasong:// 发送键
                final EditText edit_shouji1 = (EditText) this.findViewById(R.id.zhuce_shoujihao);
                if (edit_shouji1.getText().toString().equals("")) {
                    Toast.makeText(EditLvYouActivity.this, "请输入手机号", 2000).show();
                    return;
                }
                if (edit_shouji1.getText().toString().length() != 11) {
                    Toast.makeText(EditLvYouActivity.this, "您输入的手机号码不正确", 1000).show();
                    return;
                }

                fasong();
                break;

            default:
                break;
        }

    }

    /**
     * Asks /dx/ to text a code to the typed number. Array, object and failure replies are each
     * handled, and any reply containing "ok" posts 111 to start the countdown.
     */
    private void fasong() {
        EditText edit_shouji = (EditText) this.findViewById(R.id.zhuce_shoujihao);
        String sj = edit_shouji.getText().toString();
        HttpParams hr = new HttpParams();
        hr.put("sj", sj);
        HttpClientUtils h = HttpClientUtils.getInstance();

        h.get(MyData.getHighway_OUT_URL(), "/dx/", hr, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(JSONArray jsonArray) {
                if (jsonArray.toString().contains("ok")) {
                    Message message = new Message();
                    message.what = 111;
                    mHandler.sendMessage(message);
                } else {
                    Message message = new Message();
                    message.what = 3333;
                    message.obj = jsonArray.toString();
                    mHandler.sendMessage(message);
                }
            }

            @Override
            public void onSuccess(JSONObject jsonObject) {
                // For an object reply only its "code" field is tested, and searchJSON also stores
                // "msg" in the field of the same name.
                String msg = searchJSON(jsonObject);
                if (msg.contains("ok")) {
                    Message message = new Message();
                    message.what = 111;
                    mHandler.sendMessage(message);
                } else {
                    Message message = new Message();
                    message.what = 3333;
                    // Passes the msg field last set by searchJSON. mHandler case 3333 does not
                    // read obj.
                    message.obj = EditLvYouActivity.this.msg;
                    mHandler.sendMessage(message);
                }

            }

            @Override
            public void onFailure(String result, int statusCode, String errorResponse) {
                super.onFailure(result, statusCode, errorResponse);

                // Even the failure callback checks the reply body, so a failure status whose text
                // contains "ok" still counts as sent.
                if (result.contains("ok")) {
                    Message message = new Message();
                    message.what = 111;
                    mHandler.sendMessage(message);
                } else {
                    Message message = new Message();
                    message.what = 3333;
                    message.obj = EditLvYouActivity.this.msg;
                    mHandler.sendMessage(message);
                }

            }
        }, this);
    }

    /**
     * Stores the reply's code and msg in fields and returns the code. optString gives "" for a
     * missing key, so a caller testing for "ok" treats that as failure.
     */
    private String searchJSON(JSONObject jsonObject2) {

        code = jsonObject2.optString("code");
        msg = jsonObject2.optString("msg");

        return code;
    }

    /**
     * Posts the number and the typed code to /yzdx/. Only an array reply is handled: one
     * containing "ok" posts 222 and any other posts 333.
     */
    private void yanzhen() {
        EditText edit_shouji = (EditText) this.findViewById(R.id.zhuce_shoujihao);
        String sj = edit_shouji.getText().toString();
        yanzhengma = (EditText) this.findViewById(R.id.yanzhengma);
        String shoujiCode = yanzhengma.getText().toString();
        HttpParams hr = new HttpParams();
        hr.put("sub", "sub");
        hr.put("shoujihao", sj);
        hr.put("shoujiCode", shoujiCode);
        HttpClientUtils h = HttpClientUtils.getInstance();

        h.post(MyData.getHighway_OUT_URL(), "/yzdx/", hr, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(JSONArray jsonArray) {
                if (jsonArray.toString().contains("ok")) {
                    Message message = new Message();
                    message.what = 222;
                    mHandler.sendMessage(message);
                } else {
                    Message message = new Message();
                    message.what = 333;
                    message.obj = jsonArray.toString();
                    mHandler.sendMessage(message);
                }

            }
        }, this);
    }

    /**
     * Creates a new listing through /add_grfw/ from the fields myon has set. The price unit is
     * sent under both money_dw and money_yun.
     */
    public void jiexi_fabu() {
        HttpClientUtils h = HttpClientUtils.getInstance();

        HttpParams hr = new HttpParams();
        String[] fs = IsLogin.getJingweidu(EditLvYouActivity.this).split("_");
        if (fs.length == 2) {
            hr.put("lat", fs[0]);
            hr.put("lng", fs[1]);
        }
        hr.put("uid", IsLogin.getId(EditLvYouActivity.this));
        hr.put("lxr", lxr);
        hr.put("sex", sex);
        hr.put("sj", shoujihao);
        hr.put("money", jiage);
        hr.put("gh",IsLogin.getGonghao(this));
        Log.e("商务服务cat_id",fabuid);
        hr.put("cat_id",fabuid);
        hr.put("quyu", quyu); // 具体
        hr.put("fanwei", fanwei);// 范围
        hr.put("code", shuoming);
        hr.put("sub", "sub");
        hr.put("money_dw", jiagedanwei);
        hr.put("money_yun", jiagedanwei);
        h.post(MyData.getHighway_OUT_URL(), "/add_grfw/", hr, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(JSONArray jsonArray) {

                // A reply counts as success only with "ok" and exactly three "&" parts. Example:
                // ["ok&x&57"] serialises to the text ["ok&x&57"], whose third part 57"] loses its
                // last two characters to leave cid "57".
                String[] fs = jsonArray.toString().split("&");
                if (jsonArray.toString().contains("ok") && fs.length == 3) {
                    cid = fs[2];
                    cid = cid.substring(0,cid.length()-2);
                    Log.e("bnbnbn", cid);
                    Message message = new Message();
                    // The second reply part is attached, but case 111 reads only cid. Any other
                    // reply leaves the screen as it is with no message.
                    message.obj = fs[1];
                    message.what = 111;
                    handler1.sendMessage(message);
                }
            }

        }, this);

    }

    /**
     * Updates the listing with id cid through /edit_grfw/, using the same fields as the add
     * request. A reply containing "ok" posts 1111.
     */
    public void jiexi_fabu2() {
        HttpClientUtils h = HttpClientUtils.getInstance();

        HttpParams hr = new HttpParams();
        String[] fs = IsLogin.getJingweidu(EditLvYouActivity.this).split("_");
        if (fs.length == 2) {
            hr.put("lat", fs[0]);
            hr.put("lng", fs[1]);
        }
        hr.put("uid", IsLogin.getId(EditLvYouActivity.this));
        hr.put("lxr", lxr);
        hr.put("sex", sex);
        hr.put("id", cid);
        hr.put("sj", shoujihao);
        hr.put("money", jiage);
        hr.put("cat_id",fabuid);
        hr.put("gh",IsLogin.getGonghao(this));
        hr.put("quyu", quyu); // 具体
        hr.put("fanwei", fanwei);// 范围
        hr.put("code", shuoming);
        hr.put("sub", "sub");
        hr.put("money_dw", jiagedanwei);
        hr.put("money_yun", jiagedanwei);
        h.post(MyData.getHighway_OUT_URL(), "/edit_grfw/", hr, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(JSONArray jsonArray) {
                if (jsonArray.toString().contains("ok")) {
                    Message message = new Message();
                    message.what = 1111;
                    handler1.sendMessage(message);
                }
            }

        }, this);

    }

    /**
     * The back key closes the screen with the same slide as the back button and consumes the
     * event.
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
     * Photo slot click: records which slot the result fills, then offers camera, gallery or
     * cancel.
     */
    public void myon1(View v) {
        switch (v.getId()) {
            case R.id.chenei:// chenei
                isCheNei = true;
                shifou_istouxiang = false;
                q = "cn";
                isfan = false;
                builder = new AlertDialog.Builder(this);
                builder.setTitle("上传照片");
                builder.setNeutralButton("相机", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The storage check runs on a new thread. The toast is posted back with
                        // runOnUiThread because a Toast must be shown from the main thread.
                        new Thread() {

                            @Override
                            public void run() {
                                if (Environment.getExternalStorageState().equals(
                                        Environment.MEDIA_MOUNTED)) {
                                    pz_pzscInfo1();
                                } else {
                                    runOnUiThread(new Runnable() {
                                        public void run() {
                                            Toast.makeText(getApplication(), "SD卡不可用", Toast.LENGTH_LONG).show();
                                        }
                                    });
                                }

                            }

                        }.start();
                    }
                });
                builder.setNegativeButton("相册", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // 相册
                        if (start.equals(Environment.MEDIA_MOUNTED)) {
                            String str = timenow();
                            // Names the next image file: the 14-character timenow() stamp plus one
                            // random digit 0 to 9. Each image branch in onActivityResult writes to
                            // this name.
                            newid = str + String.valueOf((int) (Math.random() * 10));
                            Intent getImage = new Intent(Intent.ACTION_PICK);
                            getImage.setType("image/*");
                            // Gallery pick uses request 0, which onActivityResult decodes from the
                            // returned content Uri.
                            startActivityForResult(getImage, 0);
                        }
                    }

                });

                builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                    }

                });
                builder.show();
                break;
            case R.id.chewai:// chewai
                // Second slot: same dialog as the first slot, but isCheNei is false, so the result
                // lands in chewai.
                shifou_istouxiang = false;

                q = "cw";
                isfan = true;
                isCheNei = false;
                builder = new AlertDialog.Builder(this);
                builder.setTitle("上传照片");
                builder.setNeutralButton("相机", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        new Thread() {

                            @Override
                            public void run() {
                                if (Environment.getExternalStorageState().equals(
                                        Environment.MEDIA_MOUNTED)) {
                                    pz_pzscInfo1();
                                } else {
                                    runOnUiThread(new Runnable() {
                                        public void run() {
                                            Toast.makeText(getApplication(), "SD卡不可用", Toast.LENGTH_LONG).show();
                                        }
                                    });
                                }

                            }

                        }.start();
                    }
                });
                builder.setNegativeButton("相册", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // 相册
                        if (start.equals(Environment.MEDIA_MOUNTED)) {
                            String str = timenow();
                            newid = str + String.valueOf((int) (Math.random() * 10));
                            Intent getImage = new Intent(Intent.ACTION_PICK);
                            getImage.setType("image/*");
                            startActivityForResult(getImage, 0);
                        }
                    }

                });
                builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                    }

                });
                builder.show();
                break;

            default:
                break;
        }

    }

    /**
     * Launches the camera under request 100, asking it to write the full photo to photoUri. A
     * camera that ignores that returns a thumbnail in the "data" extra.
     */
    public void pz_pzscInfo1() {
        String str = timenow();
        newid = str + String.valueOf((int) (Math.random() * 10));
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // A freshly built Intent has no data, so a new MediaStore row titled newid is always
        // created and passed as the camera's output.
        if (intent.getData() == null) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.TITLE, newid);
            photoUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        }

        startActivityForResult(intent, 100);
    }

    /**
     * Formats the time as "yyyyMMddhhmmss". hh is the 12-hour field, so the hour is 01 to 12 and
     * the result is 14 digits.
     */
    public static String timenow() {
        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyyMMddhhmmss");
        String date = sDateFormat.format(new java.util.Date());
        date = date.replaceAll("\\s", "");
        return date;
    }

    /**
     * Handles each picker result by request code. Each branch saves an image as newid + ".jpg" in
     * the photo folder, shows it on the slot chosen by isCheNei, sets that slot's upload flag and
     * stores the path through IsLogin.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request 123: takes the thumbnail bitmap from the "data" extra and scales each side to
        // one eighth before writing it. Example: 160x120 becomes 20x15.
        if (requestCode == 123) {
            String status = Environment.getExternalStorageState();
            if (!status.equals(Environment.MEDIA_MOUNTED)) {
                return;
            }
            if (data != null) {
                Bundle bundle = data.getExtras();
                Bitmap bm = (Bitmap) bundle.get("data");// 获取相机拍摄的图片
                FileOutputStream b = null;
                try {
                    try {
                        b = new FileOutputStream(Environment.getExternalStorageDirectory() + "/"
                                + localTempImgDir + "/" + newid + ".jpg");
                        // 把数据写入文件
                        int bitWidth = bm.getWidth();
                        int bitHeight = bm.getHeight();
                        // Setup target width/height based on multiplier
                        int newWidth = (int) (bitWidth * (0.125));// 宽度的放小比例
                        int newHeight = (int) (bitHeight * (0.125));// 高度的放小比例
                        int newWidth2 = (int) (newWidth * (1));
                        int newHeight2 = (int) (newHeight * (1));
                        bm = FileUtil.zoomBitmap(bm, newWidth2, newHeight2);
                        bm = FileUtil.zoomBitmap(bm, bm.getWidth(), bm.getHeight());
                        bm.compress(Bitmap.CompressFormat.JPEG, 60, b);
                        bm.compress(Bitmap.CompressFormat.JPEG, 100, b);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                } finally {
                    try {
                        if (b != null) {
                            b.flush();
                            b.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                Bitmap bm1;
                bm1 = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory() + "/" + localTempImgDir
                        + "/" + newid + ".jpg", null);
                chenei = (CubeImageView) findViewById(R.id.chenei);
                chewai = (CubeImageView) findViewById(R.id.chewai);
                BitmapDrawable bitmapDrawable = new BitmapDrawable(bm1);
                if (isCheNei) {
                    isCheNeiTiJiao = true;
                    chenei.setBackgroundDrawable(bitmapDrawable);
                    cheNeiPath = Environment.getExternalStorageDirectory() + "/" + localTempImgDir + "/" + newid
                            + ".jpg";
                    IsLogin.saveCheNeiPath(EditLvYouActivity.this,cheNeiPath);
                } else {
                    isCheWaiTiJiao = true;
                    chewai.setBackgroundDrawable(bitmapDrawable);
                    cheWaiPath = Environment.getExternalStorageDirectory() + "/" + localTempImgDir + "/" + newid
                            + ".jpg";
                    cheNeiPath = Environment.getExternalStorageDirectory() + "/" + localTempImgDir + "/" + newid
                            + ".jpg";
                    IsLogin.saveCheWaiPath(EditLvYouActivity.this, cheWaiPath);
                }
            }
        }

        // Request 10: inserts the file at newid.jpg into MediaStore, reloads it from the returned
        // Uri, scales it to one eighth and writes it back to the same path.
        if (requestCode == 10) {
            // 设置文件保存路径
            File dir = new File(Environment.getExternalStorageDirectory() + "/" + localTempImgDir);
            File f = new File(dir, newid + ".jpg");
            Uri u;
            try {
                u = Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(), f.getAbsolutePath(), null,
                        null));
                Bitmap bitmap;
                try {
                    bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), u);
                    FileOutputStream b = null;
                    try {
                        try {
                            b = new FileOutputStream(Environment.getExternalStorageDirectory() + "/"
                                    + localTempImgDir + "/" + newid + ".jpg");// 把数据写入文件
                            int bitWidth = bitmap.getWidth();
                            int bitHeight = bitmap.getHeight();
                            // Setup target width/height based on multiplier
                            int newWidth = (int) (bitWidth * (0.125));
                            int newHeight = (int) (bitHeight * (0.125));
                            bitmap = FileUtil.zoomBitmap(bitmap, newWidth, newHeight);
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 60, b);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                    } finally {
                        try {
                            if (b != null) {
                                b.flush();
                                b.close();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    Bitmap bm1;
                    bm1 = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory() + "/"
                            + localTempImgDir + "/" + newid + ".jpg", null);
                    chenei = (CubeImageView) findViewById(R.id.chenei);
                    chewai = (CubeImageView) findViewById(R.id.chewai);
                    BitmapDrawable bitmapDrawable = new BitmapDrawable(bm1);
                    if (isCheNei) {
                        isCheNeiTiJiao = true;
                        chenei.setBackgroundDrawable(bitmapDrawable);
                        cheNeiPath = Environment.getExternalStorageDirectory() + "/" + localTempImgDir + "/"
                                + newid + ".jpg";
                        IsLogin.saveCheNeiPath(EditLvYouActivity.this,cheNeiPath);
                    } else {
                        isCheWaiTiJiao = true;
                        chewai.setBackgroundDrawable(bitmapDrawable);
                        cheWaiPath = Environment.getExternalStorageDirectory() + "/" + localTempImgDir + "/"
                                + newid + ".jpg";
                        cheNeiPath = Environment.getExternalStorageDirectory() + "/" + localTempImgDir + "/"
                                + newid + ".jpg";
                        IsLogin.saveCheWaiPath(EditLvYouActivity.this, cheWaiPath);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } catch (FileNotFoundException e1) {
                e1.printStackTrace();
            }
        }
        // Camera result: only a successful capture is handled, and only while external storage is
        // mounted.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            String status = Environment.getExternalStorageState();
            if (!status.equals(Environment.MEDIA_MOUNTED)) {
                Log.v("TestFile", "SD卡不可用。");
                return;
            }

            // A result with extras holds a thumbnail in "data". A result whose extras bundle is
            // null is dropped without changing either slot.
            if (data != null) {
                Bundle bundle = data.getExtras();
                if (bundle == null) {
                    return;
                }
                Bitmap bitmap = (Bitmap) bundle.get("data");
                File file = new File(saveDir);
                file.mkdirs();
                FileOutputStream b = null;
                String fileName = saveDir + "/" + newid + ".jpg";
                try {
                    try {
                        b = new FileOutputStream(fileName);
                        // 把数据写入文件
                        bitmap = FileUtil.zoomBitmap(bitmap, bitmap.getWidth() / 8, bitmap.getHeight() / 8);
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, b);

                        chenei = (CubeImageView) findViewById(R.id.chenei);
                        chewai = (CubeImageView) findViewById(R.id.chewai);
                        BitmapDrawable bitmapDrawable = new BitmapDrawable(bitmap);
                        if (isCheNei) {
                            isCheNeiTiJiao = true;
                            chenei.setBackgroundDrawable(bitmapDrawable);
                            cheNeiPath = Environment.getExternalStorageDirectory() + "/" + localTempImgDir + "/"
                                    + newid + ".jpg";
                            IsLogin.saveCheNeiPath(EditLvYouActivity.this,cheNeiPath);
                        } else {
                            isCheWaiTiJiao = true;
                            chewai.setBackgroundDrawable(bitmapDrawable);
                            cheWaiPath = Environment.getExternalStorageDirectory() + "/" + localTempImgDir + "/"
                                    + newid + ".jpg";
                            cheNeiPath = Environment.getExternalStorageDirectory() + "/" + localTempImgDir + "/"
                                    + newid + ".jpg";
                            IsLogin.saveCheWaiPath(EditLvYouActivity.this, cheWaiPath);
                        }
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                } finally {
                    try {
                        if (b != null) {
                            b.flush();
                            b.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

            } else {
                // With no returned data the full photo is read from photoUri. inSampleSize 2
                // halves each side while decoding, so 4000x3000 decodes to 2000x1500.
                if (photoUri != null) {
                    ContentResolver resolver = getContentResolver();
                    Bitmap myBitmap = null;
                    BitmapFactory.Options opts = new BitmapFactory.Options();
                    opts.inSampleSize = 2;
                    try {
                        myBitmap = BitmapFactory.decodeStream(resolver.openInputStream(photoUri), null, opts);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                    FileOutputStream b = null;
                    try {
                        try {
                            b = new FileOutputStream(Environment.getExternalStorageDirectory() + "/"
                                    + localTempImgDir + "/" + newid + ".jpg");
                            // 把数据写入文件
                            myBitmap = FileUtil.zoomBitmap(myBitmap, myBitmap.getWidth() / 0.8,
                                    myBitmap.getHeight() / 0.8);
                            myBitmap.compress(Bitmap.CompressFormat.JPEG, 60, b);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                    } finally {
                        try {
                            if (b != null) {
                                b.flush();
                                b.close();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
                    Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
                    String str = formatter.format(curDate);
                    // The slot preview is scaled to exactly 200x200, and local() also saves a copy
                    // under a timestamp name whose path goes into `path`.
                    Bitmap bitmap = scaleImg(myBitmap, 200, 200);
                    path = local(myBitmap, str);
                    BitmapDrawable bitmapDrawable = new BitmapDrawable(bitmap);

                    chenei = (CubeImageView) findViewById(R.id.chenei);
                    chewai = (CubeImageView) findViewById(R.id.chewai);

                    if (isCheNei) {
                        isCheNeiTiJiao = true;
                        chenei.setBackgroundDrawable(bitmapDrawable);
                        cheNeiPath = Environment.getExternalStorageDirectory() + "/" + localTempImgDir + "/"
                                + newid + ".jpg";
                        IsLogin.saveCheNeiPath(EditLvYouActivity.this,cheNeiPath);
                    } else {
                        isCheWaiTiJiao = true;
                        chewai.setBackgroundDrawable(bitmapDrawable);
                        cheWaiPath = Environment.getExternalStorageDirectory() + "/" + localTempImgDir + "/"
                                + newid + ".jpg";
                        cheNeiPath = Environment.getExternalStorageDirectory() + "/" + localTempImgDir + "/"
                                + newid + ".jpg";
                        IsLogin.saveCheWaiPath(EditLvYouActivity.this, cheWaiPath);
                    }

                }
            }
        }

        // Gallery result. A cancelled pick has null data, so getData throws, the catch returns and
        // neither slot changes.
        if (requestCode == 0) {
            Uri originalUri = null;
            try {
                originalUri = data.getData();
            } catch (Exception e) {
                return;
            }
            ContentResolver resolver = getContentResolver();
            Bitmap myBitmap = null;
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inSampleSize = 2;
            try {
                // Decodes at half width and half height to keep memory down before the image is
                // resized and saved.
                myBitmap = BitmapFactory.decodeStream(resolver.openInputStream(originalUri), null, opts);
            } catch (FileNotFoundException e) {

                e.printStackTrace();
            }
            // An item that can't be opened or decoded ends handling here as a cancelled pick does.
            if (myBitmap == null) {
                return;
            }
            FileOutputStream b = null;
            try {
                try {
                    b = new FileOutputStream(Environment.getExternalStorageDirectory() + "/" + localTempImgDir
                            + "/" + newid + ".jpg");
                    // 把数据写入文件
                    myBitmap = FileUtil.zoomBitmap(myBitmap, myBitmap.getWidth() / 0.8, myBitmap.getHeight() / 0.8);
                    myBitmap.compress(Bitmap.CompressFormat.JPEG, 60, b);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            } finally {
                try {
                    if (b != null) {
                        b.flush();
                        b.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
            Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
            String str = formatter.format(curDate);
            // The preview is forced to 200x200 whatever the source's aspect ratio.
            Bitmap bitmap = scaleImg(myBitmap, 200, 200);// 缩放后的预览图

            // Writes a second full-size copy to <external>/lv/ under a "yyyyMMddHHmmss" name. That
            // path goes into `path`, while upload uses the newid file.
            path = local(myBitmap, str);// 保存这张图片
            BitmapDrawable bitmapDrawable = new BitmapDrawable(bitmap);

            chenei = (CubeImageView) findViewById(R.id.chenei);
            chewai = (CubeImageView) findViewById(R.id.chewai);

            if (isCheNei) {
                isCheNeiTiJiao = true;
                chenei.setBackgroundDrawable(bitmapDrawable);
                cheNeiPath = Environment.getExternalStorageDirectory() + "/" + localTempImgDir + "/" + newid + ".jpg";
                IsLogin.saveCheNeiPath(EditLvYouActivity.this,cheNeiPath);
            } else {
                isCheWaiTiJiao = true;
                chewai.setBackgroundDrawable(bitmapDrawable);
                cheWaiPath = Environment.getExternalStorageDirectory() + "/" + localTempImgDir + "/" + newid + ".jpg";
                cheNeiPath = Environment.getExternalStorageDirectory() + "/" + localTempImgDir + "/" + newid + ".jpg";
                IsLogin.saveCheWaiPath(EditLvYouActivity.this, cheWaiPath);
            }

            // Frees the decoded bitmap once both files and the preview have been made from it.
            if (myBitmap != null && !myBitmap.isRecycled()) {
                myBitmap.recycle();
            }
        }

    }

    /**
     * Scales to an exact size with separate x and y factors, so the aspect ratio is not kept.
     * Example: 400x300 to 200x200 uses 0.5 and about 0.667. The last argument turns on bilinear
     * filtering.
     */
    public static Bitmap scaleImg(Bitmap bm, int newWidth, int newHeight) {
        int width = bm.getWidth();
        Log.i("gao", width + "");
        int height = bm.getHeight();
        Log.i("gao", height + "");

        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;

        // create a matrix for the manipulation
        Matrix matrix = new Matrix();
        // resize the bit map
        matrix.postScale(scaleWidth, scaleHeight); // 长和宽放大缩小的比例

        // recreate the new Bitmap
        Bitmap resizeBitmap = Bitmap.createBitmap(bm, 0, 0, width, height, matrix, true);

        return resizeBitmap;
    }

    /**
     * Saves the bitmap as JPEG quality 100 to <external>/lv/<str>.jpg and returns that path. It
     * returns null when external storage is not mounted, and the path is still returned if writing
     * throws.
     */
    @SuppressLint("SdCardPath")
    public static String local(Bitmap bitmap, String str) {
        String pathUrl = null;
        if (!(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))) {
            return null;
        } else {
            File file = new File(Environment.getExternalStorageDirectory().getPath() + "/lv/");
            if (!file.exists()) {
                file.mkdirs();
            }
            pathUrl = Environment.getExternalStorageDirectory().getPath() + "/lv/" + str + ".jpg";

            try {
                FileOutputStream fileOutputStream;

                fileOutputStream = new FileOutputStream(pathUrl);
                if (bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream)) {
                    fileOutputStream.flush();
                    fileOutputStream.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return pathUrl;
        }

    }

    /**
     * Uploads the first slot's image on a background thread. Example: grid "57" posts to base +
     * "add_grfw_tp/grid=57&q=cn", also sending q=cn as a form field. UploadUtil's reply goes to
     * xhanler as message 333.
     */
    public void upImageCheNei(final String grid, final String cheNeiPath) {
        new Thread() {

            @Override
            public void run() {
                File file = new File(cheNeiPath);
                Map<String, String> params = new HashMap<String, String>();
                params.put("q", "cn");
                String paizhaopDate = UploadUtil.uploadFile(file,
                        (MyData.getHighway_OUT_URL() + "add_grfw_tp/grid=" + grid) + "&q=" + "cn", params, EditLvYouActivity.this);
                Message msg = new Message();
                msg.obj = paizhaopDate;
                msg.what = 333;
                msg.obj = paizhaopDate;
                xhanler.sendMessage(msg);
            }
        }.start();
    }

    /**
     * Uploads the second slot's image on a background thread, like upImageCheNei but with q=cw in
     * both the URL and the form fields.
     */
    public void upImageCheWai(final String grid, final String cheWaiPath) {
        new Thread() {

            @Override
            public void run() {
                File file = new File(cheWaiPath);
                Map<String, String> params = new HashMap<String, String>();
                params.put("q", "cw");
                String paizhaopDate = UploadUtil.uploadFile(file,
                        (MyData.getHighway_OUT_URL() + "add_grfw_tp/grid=" + grid) + "&q=" + "cw", params, EditLvYouActivity.this);
                Message msg = new Message();
                msg.obj = paizhaopDate;
                msg.what = 333;
                msg.obj = paizhaopDate;
                xhanler.sendMessage(msg);
            }
        }.start();
    }

    /**
     * Cancels the SMS countdown so its ticks stop changing the send button after the screen is
     * gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mc != null) {
            mc.cancel();
        }
    }
}
