/*
 * Shows a grid of service tiles and opens the matching list screen when one is tapped.
 * onCreateView inflates the layout and keeps the root view, host activity and application context.
 * onActivityCreated then runs later and hands each tile's view id to tile(), which attaches a
 * click listener. Seven tiles open FuWuActivity with a category id and their own label, and the
 * talents tile opens FuWuRenCaiActivity without an id. onDestroy clears the looper flag and drops
 * the thread references.
 */
package com.hyphenate.chatuidemo.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hyphenate.chatuidemo.DemoApplication;
import com.hyphenate.chatuidemo.R;
import com.hyphenate.chatuidemo.fuwu.activity.FuWuActivity;
import com.hyphenate.chatuidemo.fuwu.activity.FuWuRenCaiActivity;
import com.hyphenate.chatuidemo.publish.entity.Publish;
import com.hyphenate.chatuidemo.utils.GenerateConsts;

import java.util.List;

public class MineFragment extends  Fragment{



    /**
     * Set true in onCreateView and reset to false in onDestroy.
     */
    private boolean looper;
    private Object obj;
    private List<Publish> publish;
    Button zhuce ;
    TextView textViewjifen;

    RelativeLayout rel_jifenJiLu,relativeLayout,relativelianxiwomen;


    /**
     * Only cleared in onDestroy; dropping the reference does not stop a thread that is running.
     */
    private Thread update;
    private Thread loadViews;

    private TextView tv_business_assistant;   //    商务助理
    private TextView tv_study_assisstant;     //     学习助理
    private TextView tv_homelabor;            //    家庭劳务
    private TextView tv_instal_repair;        //    安装修理
    private TextView tv_travel_transportation;// 旅行和交通
    private TextView tv_clean_service;        //  清洁服务
    private TextView tv_native_logistic;      //    本地物流
    private TextView tv_talents;              // 有才有艺

    private List<String> titles;
    private Activity activity;
    private Context context;
    private View view;
	
    /**
     * Inflated with a null parent, so the layout's root parameters are not applied; the view must
     * be kept because tile() looks up ids in it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        obj = new Object();
        looper = true;
        // Application-wide context from DemoApplication; it is not tied to the fragment's
        // lifecycle.
        context = DemoApplication.app;
        activity = getActivity();
        view = inflater.inflate(R.layout.activity_wukong, null);
       
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(looper){
            looper = false;
        }
        if(update!=null){
            update = null;
        }
        if(loadViews!=null){
            loadViews = null;
        }
    }

    /**
     * Runs after onCreateView, so view and activity are set before the tiles are bound.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
    	super.onActivityCreated(savedInstanceState);
        tv_business_assistant = tile(R.id.tv_business_assistant, FuWuActivity.class, GenerateConsts.BUSINESS_SERIVICE);
        tv_study_assisstant = tile(R.id.tv_study_assisstant, FuWuActivity.class, GenerateConsts.STUDY_ASSIST);
        tv_homelabor = tile(R.id.tv_homelabor, FuWuActivity.class, GenerateConsts.HOME_LABOR);
        tv_instal_repair = tile(R.id.tv_instal_repair, FuWuActivity.class, GenerateConsts.INSTAL_REPAIR);
        tv_travel_transportation = tile(R.id.tv_travel_transportation, FuWuActivity.class, GenerateConsts.TRAVLE_TRANSP);
        tv_clean_service = tile(R.id.tv_clean_service, FuWuActivity.class, GenerateConsts.CLEAN_SERVICE);
        tv_native_logistic = tile(R.id.tv_native_logistic, FuWuActivity.class, GenerateConsts.NATIVE_LOGISTIC);
        // Passing null as the kind selects the talents name in tile(), and the "id" extra is then
        // null.
        tv_talents = tile(R.id.tv_talents, FuWuRenCaiActivity.class, null);
    }

    /** A home tile: opens the list of category kindId titled as the tile, or without one the talents list. */
    private TextView tile(int id, final Class<?> screen, final String kindId) {
        final TextView tile = (TextView) view.findViewById(id);
        tile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The activity captured in onCreateView starts the screen; the label is read at
                // click time, so changes to the tile's text show up in the "name" extra.
                startActivity(new Intent(activity, screen).putExtra("id", kindId)
                        .putExtra("name", kindId == null ? GenerateConsts.TALENTS_NAME : tile.getText().toString()));
            }
        });
        return tile;
    }


}
