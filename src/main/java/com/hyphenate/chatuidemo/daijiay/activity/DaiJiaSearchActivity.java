/*
 * Lets the user pick a ride's start or destination by keyword. Each edit of the search box sends
 * the text and the launch city, with any trailing 市 removed, to the presenter, which is built with
 * this activity as its view. A List<Tip> passed to setListWhenInputSearched is shown as rows of
 * name and district. The istofrom and istoto launch flags decide whether a chosen row fills the
 * start or the destination fields on DemoApplication. Choosing a row, tapping cancel or pressing
 * back all start DaiJiaMapViewActivity with one shared intent and then finish this screen.
 */
package com.hyphenate.chatuidemo.daijiay.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.services.help.Tip;
import com.hyphenate.chatuidemo.DemoApplication;
import com.hyphenate.chatuidemo.R;
import com.hyphenate.chatuidemo.daijiay.View.MyDaiJiaSearchView;
import com.hyphenate.chatuidemo.daijiay.adapter.MyDaijiaAdapter;
import com.hyphenate.chatuidemo.daijiay.presenter.iml.MyDaiJiaPresenterImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索界面
 */
public class DaiJiaSearchActivity extends Activity implements MyDaiJiaSearchView {

// 全局变量
    /**
     * The Sjh.
     */
    String sjh = "";
    /**
     * The Lxr.
     */
    String lxr = "";
    /**
     * The Uid.
     */
    String uid = "";

    /**
     * The Tv cancle.
     */
    private TextView tv_cancle;
    /**
     * The Tv add title searchactivity.
     */
    private TextView tv_add_title_searchactivity;
    /**
     * The Et hint.
     */
    private EditText etHint;
    /**
     * The Lv searchactivity.
     */
    private ListView lv_searchactivity;

    /**
     * The Input.
     */
    private String input;//用户输入的字符
    /**
     * The City.
     */
    private String city;//输入最后一个字符时候请求的城市
    /**
     * The Hint.
     */
    private String hint;//输入框里的
    /**
     * The Location latitude.
     */
    private double locationLatitude;//定位的经纬度
    /**
     * The Location longitude.
     */
    private double locationLongitude;

    /**
     * The Names.
     */
    private List<String> names;
    /**
     * The Adds.
     */
    private List<String> adds;
    /**
     * The Name.
     */
    private String name;

    /**
     * The Is to from.
     */
    private boolean isToFrom;
    /**
     * The Is to to.
     */
    private boolean isToTo;
    /**
     * The Is from.
     */
    private boolean IsFrom = false;
    /**
     * The Is to.
     */
    private boolean IsTo = false;
    /**
     * The Back to map view intent.
     */
    private Intent backToMapViewIntent;

    /**
     * The Is calculate.
     */
    private boolean IsCalculate = false;

    /**
     * The Presenter impl.
     */
    private MyDaiJiaPresenterImpl presenterImpl;
    /**
     * The Context.
     */
    private Context context;//上下文

    /* (non-Javadoc)
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        context = this;
        presenterImpl = new MyDaiJiaPresenterImpl(context, this);
        names = new ArrayList<>();
        adds = new ArrayList<>();
        // One intent is shared by initViews, the cancel button, the back key and row clicks, so
        // extras put earlier (such as backtoslide) stay on it unless a later put overwrites them.
        backToMapViewIntent = new Intent(context, DaiJiaMapViewActivity.class);
        // initIntents must run before initViews, because initViews reads city and the two flags it
        // sets.
        initIntents();
        initViews();
        setListeners();
    }

    /**
     * Init intents.
     */
    private void initIntents() {
        Intent intent = getIntent();
        isToFrom = intent.getBooleanExtra("istofrom",false);
        isToTo = intent.getBooleanExtra("istoto",false);
        city = intent.getStringExtra("city");
        // 去掉城市名末尾的“市”
        int cityEnd = city.indexOf("市");
        if (cityEnd >= 0) {
            city = city.substring(0,cityEnd);
        }
        hint = intent.getStringExtra("hint");
        // Both coordinates default to 0 when the launching intent has no such extra.
        locationLatitude = intent.getDoubleExtra("latitude",0);
        locationLongitude = intent.getDoubleExtra("longitude",0);
    }

    /**
     * Init views.
     */
    private void initViews() {
        tv_cancle = (TextView) findViewById(R.id.tv_cancle_title_searchactivity);
        tv_add_title_searchactivity = (TextView) findViewById(R.id.tv_add_title_searchactivity);
        etHint = (EditText) findViewById(R.id.et_search_title_searchactivity);
        // The title shows the trimmed city, the same value that is sent with every search.
        tv_add_title_searchactivity.setText(city);
        if (isToFrom) {
            // A start address already present in DemoApplication.FROMBYSLIDE becomes the hint and
            // is searched at once, without waiting for typing. Otherwise the hint from the intent
            // is shown.
            if (DemoApplication.FROMBYSLIDE!=null){
                etHint.setHint(DemoApplication.FROMBYSLIDE);
                presenterImpl.setinputSearch(DemoApplication.FROMBYSLIDE,city);
            }else {
                etHint.setHint(hint);
            }
        }
        if (isToTo) {
            // A destination held in TOBYSLIDE is treated as the current destination: it is copied
            // to I_WANT_TO, put on the return intent as backtoslide, and searched at once.
            if (DemoApplication.TOBYSLIDE!=null){
                etHint.setHint(DemoApplication.TOBYSLIDE);
                DemoApplication.I_WANT_TO = DemoApplication.TOBYSLIDE;
                backToMapViewIntent.putExtra("backtoslide",DemoApplication.TOBYSLIDE);
                presenterImpl.setinputSearch(DemoApplication.TOBYSLIDE,city);
            }else {
                etHint.setHint("你要去哪儿");
            }
        }
        lv_searchactivity = (ListView) findViewById(R.id.lv_searchactivity);
    }

    /**
     * Sets listeners.
     */
    private void setListeners() {
        etHint.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit, including one that clears the box, sends the whole current text
                // rather than just the changed part.
                input = s.toString();
                presenterImpl.setinputSearch(input, city);
            }
        });
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When leaving without a pick, the from or to flag is still set true for the side
                // this screen was opened for.
                if (isToFrom){
                    IsFrom = true;
                    backToMapViewIntent.putExtra("from", IsFrom);
                }
                if (isToTo){
                    IsTo = true;
                    // TOBYSLIDE is cleared first, so the backtoslide extra put next is null and
                    // replaces any value set in initViews.
                    DemoApplication.TOBYSLIDE = null;
                    backToMapViewIntent.putExtra("backtoslide",DemoApplication.TOBYSLIDE);
                    backToMapViewIntent.putExtra("to",IsTo);
                }
                startActivity(backToMapViewIntent);
                DaiJiaSearchActivity.this.finish();
                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
            }
        });
    }

    /**
     * 根据关键字进行搜索，设置搜索出来的地址
     *
     * @param o
     */
    @Override
    public void setListWhenInputSearched(Object o) {
        // Assumes a List<Tip> whose tips have a point; an empty list (a cleared box) shows no
        // rows.
        final List<Tip> tips = (List<Tip>) o;
        // A result list is kept globally only when it is non-empty and its first tip has a
        // non-zero latitude. Any other list is still shown but leaves TIPSFROM and TIPSTO as they
        // were.
        if (isToFrom) {
            if (!tips.isEmpty() && tips.get(0).getPoint().getLatitude() != 0){
                DemoApplication.TIPSFROM = tips;
            }
        }
        if (isToTo) {
            if (!tips.isEmpty() && tips.get(0).getPoint().getLatitude() != 0){
                DemoApplication.TIPSTO = tips;
            }
        }
        // Both lists are created in onCreate, so the check passes. Clearing them stops the rows of
        // an earlier search from being added to the new ones.
        if (names != null && adds != null) {
            names.clear();
            adds.clear();
        }
        // Row i is built from tips.get(i), so list positions line up with the tips the click
        // listener reads.
        for (int i = 0; i < tips.size(); i++) {
            name = tips.get(i).getName();
            String add = tips.get(i).getDistrict();
            names.add(name);
            adds.add(add);
        }
        // The casts work only because onCreate creates both lists as ArrayList instances.
        MyDaijiaAdapter adapter = new MyDaijiaAdapter((ArrayList<String>) names, (ArrayList<String>) adds, context);
        lv_searchactivity.setAdapter(adapter);
        // The listener is registered again on every search and captures this call's tips, so a
        // click always reads the list currently on screen.
        lv_searchactivity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The chosen point is put on the intent for either side. For example, picking row
                // 2 sends tips.get(2)'s latitude and longitude.
                backToMapViewIntent.putExtra("latitude", tips.get(position).getPoint().getLatitude());
                backToMapViewIntent.putExtra("longitude", tips.get(position).getPoint().getLongitude());
                if (isToFrom) {
                    IsFrom = true;
                    // The chosen start is written to DemoApplication, and ISFROM marks that a
                    // start has been picked.
                    DemoApplication.SEARCHEDLATITUDEFROM = tips.get(position).getPoint().getLatitude();
                    DemoApplication.SEARCHEDLONGITUDEEFROM = tips.get(position).getPoint().getLongitude();
                    DemoApplication.ISFROM = true;
                    DemoApplication.I_WANT_FROM = tips.get(position).getName();
                    isToFrom = false;//一旦关键字搜索点击过了，就防止他再取值
                }
                if (isToTo) {
                    DemoApplication.SEARCHEDLATITUDETO = tips.get(position).getPoint().getLatitude();
                    DemoApplication.SEARCHEDLONGITUDETO = tips.get(position).getPoint().getLongitude();
                    IsTo = true;
                    DemoApplication.I_WANT_TO = tips.get(position).getName();
                    isToTo = false;//一旦关键字搜索点击过了，就防止他再取值
                }
                // Both flags are always put. The side this screen was not opened for carries its
                // current field value, which starts as false.
                backToMapViewIntent.putExtra("from",IsFrom);
                backToMapViewIntent.putExtra("to",IsTo);
                startActivity(backToMapViewIntent);
                DaiJiaSearchActivity.this.finish();
                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
            }
        });
    }


    /* (non-Javadoc)
     * @see android.app.Activity#onKeyDown(int, android.view.KeyEvent)
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A back press is handled here and returns true. Any other key gets the default handling.
        boolean isKeyDown = false;
        int keyCodeBack = KeyEvent.KEYCODE_BACK;
        // This repeats the cancel-button path: it sets the flags, clears TOBYSLIDE for the
        // destination side, returns to the map and finishes.
        if (keyCode == keyCodeBack) {
            if (isToFrom){
                IsFrom = true;
                backToMapViewIntent.putExtra("from", IsFrom);
            }
            if (isToTo){
                IsTo = true;
                DemoApplication.TOBYSLIDE = null;
                backToMapViewIntent.putExtra("backtoslide",DemoApplication.TOBYSLIDE);
                backToMapViewIntent.putExtra("to",IsTo);
            }
            startActivity(backToMapViewIntent);
            DaiJiaSearchActivity.this.finish();
            overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
            isKeyDown = true;
        } else {
            isKeyDown = super.onKeyDown(keyCode, event);
        }
        return isKeyDown;
    }


    /**
     * Make toast.
     *
     * @param str the str
     */
    public void makeToast(String str) {
        Toast.makeText(context, str, Toast.LENGTH_SHORT).show();
    }


}
