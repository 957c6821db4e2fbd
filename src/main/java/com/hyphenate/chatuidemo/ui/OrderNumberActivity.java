/*
 * Collects either an amount or a quantity in a small window and hands it back to the caller. The
 * presence of the "istalent" extra picks the mode: either only the price input is shown and
 * watched, or only the quantity input is. Each watcher checks the typed text with isNumberF and
 * pops an alert when the check fails. The confirm button writes the raw text into the launching
 * intent and finishes with RESULT_OK, so the caller reads it in onActivityResult.
 */
package com.hyphenate.chatuidemo.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hyphenate.chatuidemo.R;

import java.math.BigDecimal;

public class OrderNumberActivity extends Activity {

	String orderNumberss = "1";
	/**
	 * Only looked up in quantity mode, so it stays null in price mode; the confirm handler tests
	 * the same extra before reading it.
	 */
	EditText orderNumbers;
	EditText orderPrice;
	//协议数金额
	String orderPriceStr;
	private Button sures,cancels;
	private Context context;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//点击窗口外部时关闭activity
		setFinishOnTouchOutside(true);
		setContentView(R.layout.ordernumber_activity);
	    context = this;
		sures = (Button) findViewById(R.id.sures);
		
		LinearLayout ll_price = (LinearLayout) findViewById(R.id.ll_order_price_edit);
		LinearLayout ll_number_outter = (LinearLayout) findViewById(R.id.ll_order_number_outter);
		LinearLayout ll_number_inner = (LinearLayout) findViewById(R.id.ll_order_number_inner);
		TextView tv_price = (TextView) findViewById(R.id.tv_order_price_edit);
		orderPrice = (EditText) findViewById(R.id.et_order_price_edit);
		//传入istalent时显示输入金额的栏，否则显示输入数量的栏
		Log.e("tedu", "getIntent().getStringExtra(GenerateConsts.IS_TALENT"+getIntent().getStringExtra("istalent"));
		// Only presence is tested, so any value of the extra, even an empty string, selects price
		// mode.
		if(getIntent().getStringExtra("istalent") != null){
			ll_number_outter.setVisibility(View.GONE);
			ll_number_inner.setVisibility(View.GONE);
			ll_price.setVisibility(View.VISIBLE);
			orderPrice.setVisibility(View.VISIBLE);
			tv_price.setVisibility(View.VISIBLE);
			
			orderPrice.addTextChangedListener(new TextWatcher() {
				
				@Override
				public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
					
				}
				
				@Override
				public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
					
				}
				
				@Override
				public void afterTextChanged(Editable arg0) {
					if(arg0.length() > 0){
					// isNumberF guards Float.valueOf, so invalid text becomes 0 instead of
					// throwing; the value is then rounded half up to two places, so 2.125 becomes
					// 2.13.
					float text = isNumberF(arg0.toString()) ? Float.valueOf(arg0.toString()) : 0f;//把字符串型的float数值转为浮点型
					//对具体数目进行四舍五入
				BigDecimal num = new BigDecimal(text).setScale(2, BigDecimal.ROUND_HALF_UP);	
				//把BigDecimal转为浮点型
				float flo = num.floatValue();
				//正则表达式判断是否是合法的数字
				boolean isnumberf = isNumberF(arg0.toString());
				//如果返回值为false就证明里面包含非法的数字
				if(isnumberf == false){
					//警告框
					AlertDialog.Builder builder = new AlertDialog.Builder(context);
					builder.setTitle("您输入的协议数内包含非法数字");
					builder.setPositiveButton("返回重新输入", new android.content.DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface arg0, int arg1) {
							
						}
					});
					// Shown on each edit that leaves the text invalid; its button only dismisses
					// the dialog, and the text stays as typed.
					builder.show();
				}
					}
				}
			});
		}else{
			ll_price.setVisibility(View.GONE);
			orderPrice.setVisibility(View.GONE);
			tv_price.setVisibility(View.GONE);
			
			ll_number_outter.setVisibility(View.VISIBLE);
			ll_number_inner.setVisibility(View.VISIBLE);
			orderNumbers = (EditText) findViewById(R.id.order_number);
			orderNumbers.addTextChangedListener(new TextWatcher() {
				
				@Override
				public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
					
				}
				
				@Override
				public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
					
				}
				
				@Override
				public void afterTextChanged(Editable arg0) {
					// Quantity text is only checked from two characters on, so a single character
					// such as "a" raises no alert while "ab" does.
					if(arg0.length() > 1){
							
					
					// Rounded half up to one decimal, so 2.25 becomes 2.3.
					float text = isNumberF(arg0.toString()) ? Float.valueOf(arg0.toString()) : 0f;//把字符串型的float数值转为浮点型
					//对具体数目进行四舍五入
				BigDecimal num = new BigDecimal(text).setScale(1, BigDecimal.ROUND_HALF_UP);	
				//把BigDecimal转为浮点型
				float flo = num.floatValue();
				//正则表达式判断是否是合法的数字
				boolean isnumberf = isNumberF(arg0.toString());
				//如果返回值为false就证明里面包含非法的数字
				if(isnumberf == false){
					//警告框
					AlertDialog.Builder builder = new AlertDialog.Builder(context);
					builder.setTitle("您输入的协议数内包含非法数字");
					builder.setPositiveButton("返回重新输入", new android.content.DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface arg0, int arg1) {
							
						}
					});
					builder.show();
				}
					}
				
				}
			});
		}
		
		
		sures.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Reuses the launching intent, so its own extras, istalent included, go back with
				// the result; the text is returned raw, not rounded, and may be empty.
				Intent intents = getIntent();
				if(getIntent().getStringExtra("istalent") != null){
				   intents.putExtra("orderPrice", orderPrice.getText().toString());	
				}else{
				intents.putExtra("orderNumbers", orderNumbers.getText().toString());
				}
				setResult(Activity.RESULT_OK, intents);
				finish();
			}
		});
	}

	/**
	 * Accepts digits with an optional dot and more digits, or a dot followed by digits: "12",
	 * "12." and ".5" pass, while "", ".", "-1" and "1e3" fail.
	 */
	public boolean isNumberF(String value){				
	String s = "^([0-9]+\\.?[0-9]*|\\.[0-9]+)$";
		return value.matches(s);
		}

}
