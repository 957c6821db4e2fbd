/*
 * Shows an expandable two-level list of talent-service categories and opens a detail screen when a
 * sub-item is tapped. In onCreate, a worker thread asks the publish presenter for categories. Its
 * onhandlePublish callback keeps the entries that getPulishListDal.isTalent accepts, then adds the
 * header and the adapter on the UI thread. At the same time, jiazai loads the category JSON from
 * ACache, or from the /cats/ endpoint on a cache miss, and posts it to handler1, which records the
 * intent's "id" extra as kinds_id. A group click refills the shared childDetails and list_kinds
 * lists that the adapter and the child click listener read.
 */
package com.hyphenate.chatuidemo.fuwu.activity;

import ASimpleCache.org.afinal.simplecache.ACache;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.symezo.db.Fabu;
import com.symezo.myhttp.AsyncHttpResponseHandler;
import com.symezo.myhttp.HttpClientUtils;
import com.symezo.myhttp.HttpParams;
import com.hyphenate.chatuidemo.DemoApplication;
import com.hyphenate.chatuidemo.FabuNewActivity;
import com.hyphenate.chatuidemo.R;
import com.hyphenate.chatuidemo.fuwu.adapter.FuWuRenCaiAdapter;
import com.hyphenate.chatuidemo.publish.dao.getPulishListDal;
import com.hyphenate.chatuidemo.publish.entity.PublishDetail;
import com.hyphenate.chatuidemo.publish.entity.newPublish;
import com.hyphenate.chatuidemo.publish.presenter.IPublishPresenterlmp;
import com.hyphenate.chatuidemo.publish.view.IPublishView;
import com.hyphenate.chatuidemo.ui.Login2Activity;
import com.belderio.update.IsLogin;
import com.belderio.update.MyData;
import com.belderio.update.XinxiDB;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements IPublishView so that the presenter created in initPresenter can hand its parsed
 * results back through the onhandle callbacks below.
 */
public class FuWuRenCaiActivity extends Activity implements IPublishView {

    String name = "";
    private String Rencainame;
    String zt, cat, weidu, jindu, jiage, cod, zhuangtai, fanwei, id1, count, kinds_id;
    private String listId;
    JSONArray list;
    /**
     * Keys of the category groups that the parsing methods look up in the cached JSON object;
     * checkei indexes into it.
     */
    String[] strArray = {"118", "119", "120", "121", "122", "123", "124", "125", "126"};
    /**
     * The three lists below are replaced with new lists by each JSON parsing method. list_kinds is
     * also cleared and refilled in onGroupClick with one entry per talent group, and it is the
     * list passed to the detail screen.
     */
    List<XinxiDB> list_chaoshi = new ArrayList<>();
    List<XinxiDB> list_kinds = new ArrayList<>();
    List<XinxiDB> list_info = new ArrayList<>();
    List<String> listgh;
    List<Fabu> liFabus;
    ProgressDialog wait;
    private int index;
    private boolean isClick;
    private Thread update;
    private Object obj;
    private Thread loadViews;
    private boolean looper;
    private Context context;

    String id, uid, sex, sname, xueli, lxr, shoujihao, fid, quyu, jyan,
            gh, shuoming, title, cid;
    /**
     * checkei is never assigned in this class, so it stays 0 and strArray[checkei] is always the
     * first key.
     */
    int mb, leibieXuan, checkei;
    private ExpandableListView exLV;
    TextView first_name;
    Button back, fabu_btn;
    private List<PublishDetail> listDetails;
    /**
     * Written as a side effect of the adapter's getGroupId, so it holds the position most recently
     * queried, not necessarily the one clicked.
     */
    private int clickIndex;
    private boolean isLogin;
    private String str;
    /**
     * Null until the first group click; onGroupClick fills it with the clicked group's children,
     * and the adapter reports these for whichever group is expanded.
     */
    private List<PublishDetail> childDetails;
    /**
     * Talent-only subset of the presenter result. It is assigned before the adapter is built, and
     * the adapter's group count and titles come from it.
     */
    private List<newPublish> TalentPublish;
    /**
     * Starts at 1 and flips sign on every expand or collapse done in onGroupClick.
     */
    private int n = 1;
    private FuWuRenCaiAdapter adapter;
    private List<newPublish> publish;
    private List<XinxiDB> newList_kinds;

    /**
     * Created by a field initializer while the activity is constructed on the main thread, so
     * handleMessage runs there even when the HTTP callbacks post from elsewhere.
     */
    Handler handler1 = new Handler() {
        public void handleMessage(Message msg) {

            // What 444 is posted by jiazai on a cache hit and by jiexi4 after a network load; it
            // only copies the "id" extra into kinds_id.
            if (msg.what == 444) {
                kinds_id = getIntent().getStringExtra("id");
                Log.e("tedu", "444");
            }
            // What 333 comes only from jiexi3 and parses the first group (checkei is 0) into
            // list_kinds via jeXiDetailRenCai.
            if (msg.what == 333) {

                Log.e("tedu", "333");
                listId = getIntent().getStringExtra("id");
                jeXiDetailRenCai((JSONObject) msg.obj, strArray[checkei]);
            }
            // Runs for every message, whatever its what code, and works from the current contents
            // of list_chaoshi.
            ACache aCache = ACache.get(context);
            aCache.getAsJSONObject("58_list_libiao2");
            List<String> listTitles = new ArrayList<String>();
            Iterator<XinxiDB> iterator = list_chaoshi.iterator();
            while (iterator.hasNext()) {
                XinxiDB db = iterator.next();
                listTitles.add(db.getTitle());
            }
            // A LinkedHashSet drops repeated titles but keeps first-seen order, so the titles A,
            // B, A become A, B.
            Set<String> set = new LinkedHashSet<>();
            set.addAll(listTitles);
            List<String> listTitles2 = new ArrayList<>();
            for (int i = 0; i < set.size(); i++) {
                listTitles2.add((String) set.toArray()[i]);
            }
            new ArrayList<String>();
            new ArrayList<String>();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_fuwu_rencai_new);
        context = this;
        looper = true;
        obj = new Object();
        initintents();
        initViews();
        // The presenter call runs off the UI thread. Its result comes back through
        // onhandlePublish, which switches to the UI thread before touching views.
        new Thread() {
            @Override
            public void run() {
                initPresenter();
            }
        }.start();
        // Runs alongside the presenter thread with no ordering between them. Both handler1 and
        // onhandlePublish take kinds_id from the same "id" extra, so either order gives the same
        // value.
        jiazai();
    }


    protected void initPresenter() {
        IPublishPresenterlmp p = new IPublishPresenterlmp(this);
        p.onGetPublish();
    }

    private void initintents() {
        Rencainame = getIntent().getStringExtra("name");
    }

    private void initViews() {
        back = (Button) findViewById(R.id.back);
        exLV = (ExpandableListView) findViewById(R.id.list_leibie1);
        first_name = (TextView) findViewById(R.id.first_name);
        first_name.setText(getIntent().getStringExtra("name"));
        fabu_btn = (Button) findViewById(R.id.fabu);
        // Reads the static login flag once for the initial label; onResume repeats this check each
        // time the screen comes to the front.
        if (IsLogin.isLogin) {
            fabu_btn.setText("立即发布");
        } else {
            fabu_btn.setText("立即注册");
        }

    }

    // 读取缓存，若缓存里没有读网络 ，并缓存
    private void jiazai() {

        ACache aCache = ACache.get(context);
        JSONObject aJsonObject = aCache.getAsJSONObject("58_list_libiao2");
        // On a cache miss, jiexi4 fetches the categories and stores them, so the next visit takes
        // the else branch.
        if (aJsonObject == null) {
            jiexi4();
        } else {
            Message message = new Message();// 包含一个数据和一系列的信息
            message.what = 444;//网络缓存标记
            message.obj = aJsonObject;
            handler1.sendMessage(message);
        }
    }

    /**
     * Same request and caching as jiexi4, but it tags the message 333 so that handler1 also parses
     * the first group.
     */
    public void jiexi3() {
        HttpParams params = new HttpParams();

        HttpClientUtils.getInstance().get(MyData.getHighway_OUT_URL(), "/cats/", params,
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(JSONObject jsonObject) {

                        // The response is cached before it is posted, so a later jiazai call finds
                        // it even if this screen is gone.
                        ACache.get(context).put("58_list_libiao2", jsonObject);

                        Message message = new Message();// 包含一个数据和一系列的信息
                        message.obj = jsonObject;
                        message.what = 333;
                        handler1.sendMessage(message);
                    }
                }
                , context);
    }

    /**
     * Walks every group key in strArray. Each group becomes one entry in list_chaoshi, and each
     * item of its "list" becomes an entry in list_kinds that carries the group's count and cod.
     */
    private ArrayList<XinxiDB> jiexiRenCai2(JSONObject jsonObjects) throws JSONException {

        list_chaoshi = new ArrayList<>();
        list_kinds = new ArrayList<>();
        list_info = new ArrayList<>();

        // The outer loop runs once per top-level key of jsonObjects, and each pass rescans all of
        // strArray. With 3 top-level keys, every group and child is appended 3 times.
        for (int i = 0; i < jsonObjects.length(); i++) {
            for (int j = 0; j < strArray.length; j++) {
                // getJSONObject throws JSONException when the key is absent, and that exception
                // leaves the method through its throws clause.
                JSONObject js = jsonObjects.getJSONObject(strArray[j]);
                if (js != null) {
                    id = js.optString("id");
                    title = (js.optString("title"));
                    cod = (js.optString("cod"));
                    count = (js.optString("count"));
                    list = js.getJSONArray("list");
                    list_chaoshi.add(new XinxiDB(id, title, count, cod));
                    for (int k = 0; k < list.length(); k++) {
                        JSONObject jsonObject2 = list.getJSONObject(k);
                        id = jsonObject2.optString("id");
                        title = (jsonObject2.optString("title"));
                        list_kinds.add(new XinxiDB(id, title, count, cod));
                    }
                }
            }
        }
        return (ArrayList<XinxiDB>) list_chaoshi;
    }

    // 网络读取模块
    public void jiexi4() {
        HttpParams params = new HttpParams();

        HttpClientUtils.getInstance().get(MyData.getHighway_OUT_URL(), "/cats/", params,
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(JSONObject jsonObject) {

                        ACache.get(context).put("58_list_libiao2", jsonObject);

                        Message message = new Message();// 包含一个数据和一系列的信息
                        message.obj = jsonObject;
                        message.what = 444;
                        handler1.sendMessage(message);
                    }
                }
                , context);
    }


    /**
     * Shows the first non-empty cod among the talent groups, with quotes stripped. If every cod
     * is empty, the header keeps its layout text. Each cod read here must be non-null because
     * length() is called on it.
     */
    private void addHeader(ExpandableListView exlv) {
        View parent = LayoutInflater.from(context).inflate(R.layout.header_activity_fuwu_new, null);
        TextView cod = (TextView) parent.findViewById(R.id.cod);
        for (int i = 0; i < TalentPublish.size(); i++) {
            if (TalentPublish.get(i).getCod().length() != 0) {
                cod.setText(getPulishListDal.removeQuotatoinMarks(TalentPublish.get(i).getCod()));
                break;
            }
        }
        exlv.addHeaderView(parent);
    }


    /**
     * Resets the three lists and fills list_kinds from the "list" array of the group under str.
     * Children get that group's cod, but the count field keeps whatever an earlier parse left in
     * it, because count is not read here.
     */
    private ArrayList<XinxiDB> jeXiDetailRenCai(JSONObject jsonObjects, String str) {
        list_chaoshi = new ArrayList<>();
        list_kinds = new ArrayList<>();
        list_info = new ArrayList<>();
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

        // Each child is read with optString, so a child without "id" or "title" gets an empty
        // string rather than an exception.
        for (int m = 0; m < list.length(); m++) {
            JSONObject jsonObject2 = null;
            try {
                jsonObject2 = list.getJSONObject(m);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            id = jsonObject2.optString("id");
            title = (jsonObject2.optString("title"));
            list_kinds.add(new XinxiDB(id, title, count, cod));
        }
        return (ArrayList<XinxiDB>) list_kinds;
    }

    // 类别子列。。。
    public void startActivity(List<XinxiDB> listkinds) {

        Intent intent = new Intent(context, DetailFuWuRenCaiActivity.class);
        intent.putExtra("is_login", isLogin);
    }

    /**
     * Reads the group under kinds_id, adds it to list_info, and appends its children to
     * list_kinds. It returns list_chaoshi, which this method leaves as it found it.
     */
    private ArrayList<XinxiDB> searchJSON1(JSONObject jsonObjects) {
        JSONObject js = null;
        try {
            js = jsonObjects.getJSONObject(kinds_id);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        JSONArray list = null;
        // The loop runs js.length() times over the same object. Each pass appends two list_info
        // entries, the first with the previously held count and the second with this group's
        // count.
        for (int i = 0; i < js.length(); i++) {
            id = js.optString("id");
            title = (js.optString("title"));
            cod = (js.optString("cod"));
            list_info.add(new XinxiDB(id, title, count, cod));

            count = (js.optString("count"));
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
            title = (jsonObject2.optString("title"));
            list_kinds.add(new XinxiDB(id, title, count, cod));
        }

        return (ArrayList<XinxiDB>) list_chaoshi;
    }

    /**
     * 按钮监听器
     *
     * @param view
     */
    public void myon(View view) {

        switch (view.getId()) {
            case R.id.back:
                this.finish();
                break;
            case R.id.fabu:
                Intent intent2 = new Intent();
                // Every branch of the title checks opens FabuNewActivity with an intent that has
                // no extras, so only the login flag changes where this button leads.
                if (IsLogin.isLogin) {
                    // 1. 调用发布页面
                    String indId = first_name.getText().toString();
                    if (indId.contains("家政")) {
                        intent2.setClass(context, FabuNewActivity.class);
                        this.startActivity(intent2);
                    } else if (indId.contains("清洗")) {
                        intent2.setClass(context, FabuNewActivity.class);
                        this.startActivity(intent2);
                    } else if (indId.contains("维修")) {
                        intent2.setClass(context, FabuNewActivity.class);
                        this.startActivity(intent2);
                    } else if (indId.contains("学习")) {
                        intent2.setClass(context, FabuNewActivity.class);
                        this.startActivity(intent2);
                    } else if (indId.contains("旅游交通")) {
                        intent2.setClass(context, FabuNewActivity.class);
                        this.startActivity(intent2);
                    } else if (indId.contains("人才")) {
                        if (indId.contains("工作")) {
                            intent2.setClass(context, FabuNewActivity.class);
                            this.startActivity(intent2);
                        } else {
                            intent2.setClass(context, FabuNewActivity.class);
                            this.startActivity(intent2);
                        }
                    } else if (indId.contains("商务服务")) {
                        intent2.setClass(context, FabuNewActivity.class);
                        this.startActivity(intent2);
                    } else {
                        intent2.setClass(context, FabuNewActivity.class);
                        this.startActivity(intent2);
                    }
                } else {
                    // Logged-out users go to the login screen, and this screen is finished, so
                    // Back from login does not return here.
                    intent2.setClass(context, Login2Activity.class);
                    this.startActivity(intent2);
                    this.finish();
                }
                break;
        }
    }

    // 提示信息
    public void makeToast(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshed on every resume so that the button label and the is_login flag follow a login
        // made on another screen.
        isLogin = IsLogin.isLogin;
        if (isLogin) {
            fabu_btn.setText("立即发布");
        } else {
            fabu_btn.setText("立即注册");
        }
    }

    /**
     * Parses group str through jeXiDetailRenCai, which also replaces list_chaoshi, list_kinds and
     * list_info, then appends each parsed title to listTitles3.
     */
    public void setDataBeforMaps(List<XinxiDB> list_kinds, JSONObject jsonObject, String str, List<String> listTitles3, List<String> listTitles4) {

        List<XinxiDB> list = jeXiDetailRenCai(jsonObject, str);
        for (int hh = 0; hh < list.size(); hh++) {
            listTitles3.add(list.get(hh).getTitle());
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The thread fields are only dropped as references here, and looper is set to false.
        looper = false;
        if (update != null) {
            update = null;
        }
        if (loadViews != null) {
            loadViews = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean bool = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            looper = false;
            if (update != null) {
                update = null;
            }
            if (loadViews != null) {
                loadViews = null;
            }
            this.finish();
            bool = true;

            // Called right after finish so that this exit uses the slide-back animation instead of
            // the default transition.
            overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
        } else { // 这块不能少，否则不能响应菜单和主页这些
            bool = super.onKeyDown(keyCode, event);
        }
        return bool;
    }

    @Override
    public void onhandlePublish(JSONObject jsonObject) {

    }

    @Override
    public void onhandlePublish(JSONArray jsonArray) {

        // Called on the thread that runs initPresenter, so only data work happens here and views
        // are touched later through runOnUiThread.
        publish = getPulishListDal.getPublishDetail(jsonArray);

        // Assigned before the null check, so if parsing returns null the header and adapter still
        // get an empty list and show no groups.
        TalentPublish = new ArrayList<>();

        // Fallback for when this callback arrives before handler1 has handled its 444 message.
        if (kinds_id == null) {
            kinds_id = getIntent().getStringExtra("id");
        }
        if (publish != null) {

            for (int i = 0; i < publish.size(); i++) {
                String id1 = publish.get(i).getId();
                // Keeps only entries whose id getPulishListDal.isTalent accepts; their order
                // follows the presenter result.
                boolean flag = getPulishListDal.isTalent(id1);
                if (flag) {
                    TalentPublish.add(publish.get(i));
                }
            }
            Log.e("tedu", "TalentPublish+rencai" + TalentPublish);

            for (int i = 0; i < TalentPublish.size(); i++) {
                for (int j = 0; j < TalentPublish.get(i).getList().size(); j++) {
                    // A new list is made for every sub-list, so after both loops listDetails holds
                    // only the items of the last sub-list of the last talent group.
                    listDetails = new ArrayList<>();
                    for (int k = 0; k < TalentPublish.get(i).getList().get(j).size(); k++) {
                        String title = TalentPublish.get(i).getList().get(j).get(k).getTitle();
                        String id = TalentPublish.get(i).getList().get(j).get(k).getId();
                        PublishDetail detail = new PublishDetail(id, title);
                        listDetails.add(detail);
                    }
                }
            }
        }
        // View changes must run on the UI thread; the header is added before the adapter is set.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                addHeader(exLV);
                setadapter();
            }
        });

    }

    @Override
    public void onhandleUAll(JSONArray jsonArray) {

    }

    private void setadapter() {

        // Built anew on each call. Groups are the talent entries, and children come from the
        // single shared childDetails list.
        ExpandableListAdapter adapter = new ExpandableListAdapter() {
            @Override
            public void registerDataSetObserver(DataSetObserver observer) {

            }

            @Override
            public void unregisterDataSetObserver(DataSetObserver observer) {

            }

            @Override
            public int getGroupCount() {
                return TalentPublish.size();
            }

            @Override
            public int getChildrenCount(int groupPosition) {
                // The same count is returned for every group. This works because onGroupClick
                // fills childDetails before expanding and keeps only the clicked group open.
                return childDetails.size();
            }

            @Override
            public Object getGroup(int groupPosition) {
                return TalentPublish.get(groupPosition).getTitle();
            }

            @Override
            public Object getChild(final int groupPosition, final int childPosition) {
                return childDetails.get(childPosition).getTitle();
            }

            @Override
            public long getGroupId(int groupPosition) {
                // Besides returning the position as the id, this records it in clickIndex each
                // time the list asks for it.
                clickIndex = groupPosition;
                return groupPosition;
            }

            @Override
            public long getChildId(int groupPosition, int childPosition) {
                return childPosition;
            }

            @Override
            public boolean hasStableIds() {
                return false;
            }

            @Override
            public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
                ParentViewHolder holder;
                // A recycled row keeps its ParentViewHolder in the tag, which avoids another
                // findViewById call.
                if (convertView == null) {
                    holder = new ParentViewHolder();
                    // Inflated with the application context and a null parent, so attributes that
                    // depend on the parent are not applied.
                    convertView = LayoutInflater.from(DemoApplication.app).inflate(R.layout.item_fuwu_rencai, null);
                    holder.tvP = (TextView) convertView.findViewById(R.id.name_group);
                    convertView.setTag(holder);
                } else {
                    holder = (ParentViewHolder) convertView.getTag();
                }
                holder.tvP.setText((String) getGroup(groupPosition));
                return convertView;
            }

            @Override
            public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
                ChildViewHolder holder;
                LayoutInflater flater = LayoutInflater.from(DemoApplication.app);
                if (convertView == null) {
                    holder = new ChildViewHolder();
                    convertView = flater.inflate(R.layout.item_fuwu_rencai_child, null);
                    holder.tvc = (TextView) convertView.findViewById(R.id.name_child);
                    holder.ll_fuwu_rencai_item = (LinearLayout) convertView.findViewById(R.id.ll_fuwu_rencai_item);

                    convertView.setTag(holder);
                } else {
                    holder = (ChildViewHolder) convertView.getTag();
                }
                if (childPosition <= childDetails.size()) {
                    holder.tvc.setText(childDetails.get(childPosition).getTitle());
                }
                // The listener is attached on every bind, so a recycled row always captures the
                // positions of the row it now shows.
                holder.ll_fuwu_rencai_item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(DemoApplication.app, DetailFuWuRenCaiActivity.class);
                        int leibiexuan = childPosition;
                        intent.putExtra("isChaoshi", "0");
                        intent.putExtra("str", childDetails.get(childPosition).getId());
                        intent.putExtra("contentName", childDetails.get(childPosition).getTitle());
                        intent.putExtra("name", TalentPublish.get(groupPosition).getTitle());
                        // list_kinds was rebuilt in onGroupClick with one entry per talent group,
                        // in the same order as TalentPublish.
                        intent.putParcelableArrayListExtra("listkinds", (ArrayList<? extends Parcelable>) list_kinds);
                        intent.putExtra("leibiexuan", leibiexuan);
                        intent.putExtra("str", childDetails.get(childPosition).getId());
                        // Because of that shared order, index groupPosition in list_kinds is the
                        // clicked group's own id.
                        intent.putExtra("kind_id", list_kinds.get(groupPosition).getId());
                        Log.e("tedu", "list_kinds.get(arg1).getId()" + list_kinds.get(groupPosition).getId());
                        getPulishListDal.getPublishwithGh(childDetails.get(childPosition).getId(), kinds_id);
                        // An Intent argument resolves to Activity.startActivity, not to this
                        // class's startActivity(List) overload.
                        startActivity(intent);
                        overridePendingTransition(R.anim.out_to_left,
                                R.anim.in_from_right);
                    }
                });
                return convertView;
            }

            @Override
            public boolean isChildSelectable(int groupPosition, int childPosition) {
                return true;
            }

            @Override
            public boolean areAllItemsEnabled() {
                return false;
            }

            @Override
            public boolean isEmpty() {
                // Reports the adapter as non-empty even when TalentPublish holds no groups.
                return false;
            }

            @Override
            public void onGroupExpanded(int groupPosition) {

            }

            @Override
            public void onGroupCollapsed(int groupPosition) {

            }

            @Override
            public long getCombinedChildId(long groupId, long childId) {
                return 0;
            }

            @Override
            public long getCombinedGroupId(long groupId) {
                return 0;
            }
        };
        exLV.setAdapter(adapter);

        //  里面点击事件也需要
        exLV.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view, final int groupPosition, long l) {

                // Cleared in place rather than replaced, so the adapter keeps reading the same
                // list object.
                if (childDetails != null) {
                    childDetails.clear();
                } else {
                    childDetails = new ArrayList<>();
                }
                // Flattens every sub-list of the clicked group into one child list. Sub-lists of 2
                // and 3 items give 5 children.
                for (int i = 0; i < TalentPublish.get(groupPosition).getList().size(); i++) {
                    childDetails.addAll(TalentPublish.get(groupPosition).getList().get(i));
                }
                if (list_kinds != null) {
                    list_kinds.clear();
                }
                if (list_kinds == null) {
                    list_kinds = new ArrayList<>();
                }
                if (TalentPublish.size() != 0) {

                    // Collapses every other group, so only the clicked group can stay open while
                    // the groups share childDetails.
                    for (int i = 0; i < TalentPublish.size(); i++) {
                        if (groupPosition != i) {
                            exLV.collapseGroup(i);
                        }
                        String title = TalentPublish.get(i).getTitle();
                        String cid = TalentPublish.get(i).getId();
                        String count = TalentPublish.get(i).getCount();
                        String cod = TalentPublish.get(i).getCod();
                        XinxiDB db = new XinxiDB(cid, title, count, cod);
                        list_kinds.add(db);
                    }
                    // A collapsed group is expanded and an expanded group is collapsed. n still
                    // flips its sign on each click. Returning true stops ExpandableListView
                    // from also toggling the group itself.
                    if (!exLV.isGroupExpanded(groupPosition)) {
                        exLV.expandGroup(groupPosition);
                        n = n * -1;
                        return true;
                    } else {
                        exLV.collapseGroup(groupPosition);
                        n = n * -1;
                    }
                    return true;
                }
                // With no talent groups, the click is consumed and nothing expands.
                return true;
            }
        });

    }

    /**
     * Caches the group title view on the row's tag for reuse in getGroupView.
     */
    public class ParentViewHolder {
        private TextView tvP;
    }

    /**
     * Caches the child title view and its clickable row container for reuse in getChildView.
     */
    public class ChildViewHolder {
        private TextView tvc;

        private LinearLayout ll_fuwu_rencai_item;
    }

}
