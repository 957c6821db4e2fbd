// Stand-in for the Hyphenate (Easemob) chat SDK's client: the SDK is not served by any registry and its
// servers can't be reached. Accounts and the logged-in user live in this process's memory; a login answers
// on a worker thread, as the SDK's does.
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;
import com.hyphenate.exceptions.HyphenateException;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class EMClient {
    // the SDK's error codes
    private static final int INVALID_USER_NAME = 101;
    private static final int INVALID_PASSWORD = 102;
    private static final int USER_AUTHENTICATION_FAILED = 202;
    private static final int USER_ALREADY_EXIST = 203;
    private static final int USER_NOT_FOUND = 204;

    private static final EMClient instance = new EMClient();

    private final Map<String, String> passwords = new HashMap<String, String>();
    private final EMGroupManager groupManager = new EMGroupManager();
    private final EMChatManager chatManager = new EMChatManager();
    private final ExecutorService worker = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "EMClient");
        thread.setDaemon(true);
        return thread;
    });
    private volatile String currentUser;

    public static EMClient getInstance() {
        return instance;
    }

    /** Registers an account; one that exists already, or an empty name or password, throws. */
    public synchronized void createAccount(String username, String password) throws HyphenateException {
        if (username == null || username.isEmpty()) {
            throw new HyphenateException(INVALID_USER_NAME, "用户名为空");
        }
        if (password == null || password.isEmpty()) {
            throw new HyphenateException(INVALID_PASSWORD, "密码为空");
        }
        if (passwords.containsKey(username)) {
            throw new HyphenateException(USER_ALREADY_EXIST, "用户已存在");
        }
        passwords.put(username, password);
    }

    /** Logs in on the worker thread: onSuccess for an account's own password, else onError. */
    public void login(final String username, final String password, final EMCallBack callback) {
        worker.execute(() -> {
            String stored;
            synchronized (EMClient.this) {
                stored = passwords.get(username);
                if (stored != null && stored.equals(password)) {
                    currentUser = username;
                }
            }
            if (stored == null) {
                callback.onError(USER_NOT_FOUND, "用户不存在");
            } else if (!stored.equals(password)) {
                callback.onError(USER_AUTHENTICATION_FAILED, "用户名或密码错误");
            } else {
                callback.onSuccess();
            }
        });
    }

    /** True once a login has succeeded. */
    public boolean isLoggedInBefore() {
        return currentUser != null;
    }

    public String getCurrentUser() {
        return currentUser;
    }

    /** The SDK sends the nick to its server for other users' screens; there are none here. False when nobody is logged in. */
    public boolean updateCurrentUserNick(String nick) {
        return currentUser != null;
    }

    public EMGroupManager groupManager() {
        return groupManager;
    }

    public EMChatManager chatManager() {
        return chatManager;
    }
}
