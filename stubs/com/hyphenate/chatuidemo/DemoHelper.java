// Stand-in for the chat kit's DemoHelper (outside code of the chat SDK's demo, not served by any registry):
// the login state of the chat stand-in (EMClient).
package com.hyphenate.chatuidemo;

import com.hyphenate.chat.EMClient;

public class DemoHelper {
    private static final DemoHelper instance = new DemoHelper();

    private final UserProfileManager userProfileManager = new UserProfileManager();

    public static DemoHelper getInstance() {
        return instance;
    }

    /** The kit keeps the name for its own chat screens; the stand-in screens need none. */
    public void setCurrentUserName(String username) {
    }

    /** True after a successful chat login. */
    public boolean isLoggedIn() {
        return EMClient.getInstance().isLoggedInBefore();
    }

    public UserProfileManager getUserProfileManager() {
        return userProfileManager;
    }

    public static class UserProfileManager {
        /** The kit fetches the user's own profile from its server; the chat stand-in holds it already. */
        public void asyncGetCurrentUserInfo() {
        }
    }
}
