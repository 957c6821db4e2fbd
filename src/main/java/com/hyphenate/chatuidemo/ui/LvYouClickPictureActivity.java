package com.hyphenate.chatuidemo.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.belderio.update.MyData;
import com.hyphenate.chatuidemo.R;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * A travel listing's car photo on the whole screen: "id" is the listing, "q" the photo ("cn" inside
 * the car, "cw" outside). A tap closes it.
 */
public class LvYouClickPictureActivity extends Activity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lvyou_click_picture);
		ImageView picture = (ImageView) findViewById(R.id.lvyou_picture);
		ImageLoader.getInstance().displayImage(MyData.getLvzhaopian() + getIntent().getStringExtra("id") + "_"
				+ getIntent().getStringExtra("q") + ".jpg", picture);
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
