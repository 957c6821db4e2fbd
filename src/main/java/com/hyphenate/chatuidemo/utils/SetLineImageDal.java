/*
 * Shows a presence icon in an ImageView by status code: 1 online, 2 busy, 3 leave. Any other code
 * leaves the current image in place, and a null view is ignored.
 */
package com.hyphenate.chatuidemo.utils;

import android.widget.ImageView;

import com.hyphenate.chatuidemo.R;

public class SetLineImageDal {
    public static void setLineStatus(int status, ImageView iv_status) {
        if (iv_status != null) {
            if (status == 1) {
                iv_status.setImageResource(R.drawable.online);
            }
            if (status == 2) {
                iv_status.setImageResource(R.drawable.iv_status_busy_32);
            }
            if (status == 3) {
                iv_status.setImageResource(R.drawable.iv_status_leave_32);
            }
        }
    }
}
