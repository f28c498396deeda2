// Stand-in for the Hyphenate help-desk SDK's ChatClient, written for this project (a chat service that is not
// rebuilt here; no network). Sign-in accepts any non-empty IM number, whatever the password, and makes it
// EMClient's current user; the callback is called at once on the calling thread.
package com.hyphenate.chat;

import android.text.TextUtils;

import com.hyphenate.helpdesk.callback.Callback;

public class ChatClient {

    private static final ChatClient INSTANCE = new ChatClient();

    public static ChatClient getInstance() {
        return INSTANCE;
    }

    public void login(String username, String password, Callback callback) {
        if (TextUtils.isEmpty(username)) {
            callback.onError(EMClient.ERROR_INVALID_USER_NAME, "invalid user name");
        } else {
            EMClient.getInstance().setCurrentUser(username);
            callback.onSuccess();
        }
    }
}
