/*
 * Shows the comments for the user id passed in the "uid" extra. onCreate posts message 333 to
 * coment_handler, which calls getComment to send a GET to "list_pl/" with that uid. A non-empty
 * JSONArray reply returns as message 111. For each element, the handler turns "pnc", "code" and
 * "addtime" into a MyComment and sets a CommentAdapter on the list view. Empty replies are sent as
 * 222, which the handler has no case for, so the list is left unchanged.
 */
package com.hyphenate.chatuidemo.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.symezo.myhttp.AsyncHttpResponseHandler;
import com.symezo.myhttp.HttpClientUtils;
import com.symezo.myhttp.HttpParams;
import com.hyphenate.chatuidemo.R;
import com.hyphenate.chatuidemo.adapter.CommentAdapter;
import com.hyphenate.chatuidemo.db.MyComment;
import com.belderio.update.MyData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DetailCommentActivity extends Activity {
	
	ListView comment_list_view;
	List<MyComment> commentListData;
	String uid;
	Button back;
	String  commentContents,nicheng,commentTime;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_detail_comment);
		// Null when the extra is absent; it is sent to the server as given.
		uid=getIntent().getStringExtra("uid");
		comment_list_view=(ListView)findViewById(R.id.list_liebiao);
		back=(Button)findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		// Posting 333 instead of calling getComment directly delays the request until the main
		// looper handles the message, after onCreate returns.
		Message msg=new Message();
		msg.what=333;
		coment_handler.sendMessage(msg);
	}
	
	@SuppressWarnings("deprecation")
	Handler coment_handler=new Handler(){

		@Override
		public void handleMessage(Message msg) {
			switch(msg.what){
			case 111:
				JSONArray array=(JSONArray)msg.obj;
				commentListData=new ArrayList<MyComment>(); 
				// An element missing any of the three keys makes getString throw and is skipped.
				// The list can therefore be shorter than the array.
				for(int i=0;i<array.length();i++){
					try {
						JSONObject jsonObj=array.getJSONObject(i);
						nicheng=jsonObj.getString("pnc");
						commentContents=jsonObj.getString("code");
						commentTime=jsonObj.getString("addtime");
						MyComment comment=new MyComment();
						comment.setComment_contents(commentContents);
						comment.setComment_time(commentTime);
						comment.setNicheng(nicheng);
						commentListData.add(comment);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				// The adapter is set only when at least one comment parsed. Otherwise the list
				// view keeps its current adapter.
				if(commentListData.size()>0){
					CommentAdapter adapter=new CommentAdapter( commentListData,DetailCommentActivity.this);
					comment_list_view.setAdapter(adapter);
				}
				break;
			case 333:
				
				getComment();
				break;
			}
		}
		
	};
	/**
	 * Always returns null. The comments arrive later, through coment_handler message 111.
	 */
	public List<MyComment> getComment() {
		HttpParams parms=new HttpParams();
		parms.put("uid", uid);
		HttpClientUtils.getInstance().get(MyData.getHighway_OUT_URL(), "list_pl/", parms, new AsyncHttpResponseHandler() {  
            @Override
            public void onSuccess(JSONArray response) {
                // Both branches pass the array in obj. Only the non-empty one uses what 111, which
                // the handler renders.
                if(response.length()>0){
                	Message msg=new Message();
                	msg.what=111;
                	msg.obj=response;
                	coment_handler.sendMessage(msg);
                }
                else{
                	Message msg=new Message();
                	msg.what=222;
                	msg.obj=response;
                	coment_handler.sendMessage(msg);
                }
            }          
        }, this);
		return null;
	}
	
	

}
