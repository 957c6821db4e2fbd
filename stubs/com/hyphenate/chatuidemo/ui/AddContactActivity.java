// Stand-in for the chat kit's add-contact screen (outside code of the chat SDK's demo): shows whom the user
// would add (extra "cid").
package com.hyphenate.chatuidemo.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class AddContactActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText("添加好友：" + getIntent().getStringExtra("cid"));
        setContentView(text);
    }
}
