// Stand-in for the chat kit's chat screen (outside code of the chat SDK's demo): shows whom the user would
// chat with (extra "userId", a chat user id).
package com.hyphenate.chatuidemo.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class ChatActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText("聊天：" + getIntent().getStringExtra("userId"));
        setContentView(text);
    }
}
