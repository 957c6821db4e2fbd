/*
 * Shows the personal-centre screen: one row opens LianxiActivity, and the zhuce button opens
 * Register2Activity only for a user who is not logged in.
 */
package com.hyphenate.chatuidemo.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hyphenate.chatuidemo.DemoHelper;
import com.hyphenate.chatuidemo.R;

public class MineActivity extends Activity{
	RelativeLayout rel_jifenJiLu;
	TextView textViewjifen;
	RelativeLayout relativeLayout,relativelianxiwomen;
	Button zhuce;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ge_ren_zhong_xin);
		 textViewjifen=(TextView) findViewById(R.id.textViewjifen);
		 relativeLayout=(RelativeLayout) findViewById(R.id.tuichu);
		 relativelianxiwomen=(RelativeLayout) findViewById(R.id.lianxiwomen);
		 relativelianxiwomen.setOnClickListener(new View.OnClickListener() {//联系我们的点击事件
				
				@Override
				public void onClick(View v) {//进入联系我们界面
					Intent intent = new Intent();
					intent.setClass(MineActivity.this, LianxiActivity.class);
					startActivity(intent);
					
				}
			});
		 zhuce=(Button) findViewById(R.id.zhuce);
		 // Checked once at creation; the label does not change if the login state changes later.
		 if(DemoHelper.getInstance().isLoggedIn()){
			 zhuce.setText("已登陆");
			 zhuce.setFocusable(false);
			 zhuce.setClickable(false);
		 }
		 zhuce.setOnClickListener(new View.OnClickListener() {//点击进入注册
			
			@Override
			public void onClick(View v) {
				// Checked again on each click; setOnClickListener makes the button clickable
				// again, so this return is what keeps a logged-in user out of registration.
				if(DemoHelper.getInstance().isLoggedIn()){
					return;
				}
				Intent intent=new Intent();
				intent.setClass(MineActivity.this, Register2Activity.class);
				startActivity(intent);
			}
		});
		 
	}
}
