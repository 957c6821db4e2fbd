/*
 * Lets the user rate and comment on an order. The order id and a user id come from the Intent, the
 * spinner position sets a score from 1 to 5, and the button posts the comment. The server's reply
 * string is passed through a Handler, which shows the text after the first "&" and closes the
 * screen only when the reply contains "ok".
 */
package com.hyphenate.chatuidemo.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.symezo.myhttp.AsyncHttpResponseHandler;
import com.symezo.myhttp.HttpClientUtils;
import com.symezo.myhttp.HttpParams;
import com.hyphenate.chatuidemo.R;
import com.belderio.update.IsLogin;
import com.belderio.update.MyData;

/**
 * 评论类
 */
public class CommentActivity extends Activity {
	Spinner comment_points;
	Button sures;
	String pointss;
	EditText comment_contents;
	String orderID;
	String uid;
	String pnc;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_comment);

		// Both Intent extras are sent with the comment, orderID as did and uid as uid.
		orderID = getIntent().getStringExtra("orderID");
		Log.e("orderID", orderID);

		uid = getIntent().getStringExtra("uid");
		Log.e("uid", uid);

		comment_points = (Spinner) findViewById(R.id.comment_points);
		sures = (Button) findViewById(R.id.sures);
		sures.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The field is read at click time, so its assignment, which comes after this
				// listener in onCreate, has already run before any use.
				if (comment_contents.getText().toString().equals("")) {
					Toast.makeText(CommentActivity.this, "评论内容不能为空", 1000).show();
				} else {
					subComments();
				}
			}
		});
		comment_contents = (EditText) findViewById(R.id.comment_contents);
		comment_points.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				// The score is the spinner position plus one: position 0 gives "1" and position 4
				// gives "5". Any other position leaves the previous score.
				switch (arg2) {
				case 0:
					pointss = "1";
					break;
				case 1:
					pointss = "2";
					break;
				case 2:
					pointss = "3";
					break;
				case 3:
					pointss = "4";
					break;
				case 4:
					pointss = "5";
					break;
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});
	}

	public void subComments() {
		HttpParams parms = new HttpParams();
		// uid is the id from the Intent and puid is the signed-in user's id. fen carries whatever
		// score the spinner last set.
		parms.put("uid", uid);
		parms.put("puid", IsLogin.getId(CommentActivity.this));
		parms.put("did", orderID);
		parms.put("fen", pointss);
		parms.put("pnc",IsLogin.getUserAllName(CommentActivity.this));
		parms.put("code", comment_contents.getText().toString());
		parms.put("sub", "sub");

		HttpClientUtils.getInstance().post(MyData.getHighway_OUT_URL(), "add_pl/", parms, new AsyncHttpResponseHandler() {
			@Override
			public void onFailure(String result, int statusCode, String errorResponse) {
				// Only onFailure is overridden, and its result string decides the outcome: a reply
				// containing "ok" anywhere sends 111, and any other reply sends 222.
				if (result.contains("ok")) {
					Message msg = new Message();
					msg.what = 111;
					msg.obj = result;
					// Sending through the handler moves the toast and finish onto the handler's
					// thread.
					handler.sendMessage(msg);
				} else {
					Message msg = new Message();
					msg.what = 222;
					msg.obj = result;
					handler.sendMessage(msg);
				}
			}
		}, CommentActivity.this);
	}

	// 111: 评论成功后关闭页面；222: 仅提示返回信息
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 111:
				// The text shown is the part after the first "&", so "ok&Thanks" shows "Thanks". A
				// reply without "&" shows nothing but still closes the screen.
				String[] arr = ((String) msg.obj).split("&");
				if (arr.length > 1) {
					Toast.makeText(CommentActivity.this, arr[1], 1000).show();
				}
				finish();
				break;
			case 222:
				// The reply is parsed the same way as for 111, but the screen stays open.
				String[] arrs = ((String) msg.obj).split("&");
				if (arrs.length > 1) {
					Toast.makeText(CommentActivity.this, arrs[1], 1000).show();
				}
				break;
			}
		}
	};

}
