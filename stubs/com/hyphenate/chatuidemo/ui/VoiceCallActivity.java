// Stand-in for the chat kit's voice call screen (outside code of the chat SDK's demo): shows whom the user
// would call (extra "username", a chat user id) and whether the call comes in ("isComingCall").
package com.hyphenate.chatuidemo.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class VoiceCallActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        boolean coming = getIntent().getBooleanExtra("isComingCall", false);
        text.setText((coming ? "语音来电：" : "语音通话：") + getIntent().getStringExtra("username"));
        setContentView(text);
    }
}
