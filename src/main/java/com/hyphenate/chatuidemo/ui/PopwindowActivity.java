/*
 * An activity with no layout, fields or behaviour of its own.
 */
package com.hyphenate.chatuidemo.ui;

import android.app.Activity;

public class PopwindowActivity extends Activity {

}
