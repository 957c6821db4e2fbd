package com.hyphenate.chatuidemo.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hyphenate.chatuidemo.R;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * A goods picture from a shop's list: the image at "uri" and the goods' description "code" ("ofalse"
 * when it has none). A tap on the picture closes it.
 */
public class MyActivity extends Activity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_goods_picture);
		ImageView picture = (ImageView) findViewById(R.id.goods_picture);
		ImageLoader.getInstance().displayImage(getIntent().getStringExtra("uri"), picture);
		String code = getIntent().getStringExtra("code");
		((TextView) findViewById(R.id.goods_code)).setText("ofalse".equals(code) ? "" : code);
		picture.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				finish();
			}
		});
	}
}
