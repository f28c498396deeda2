// Stand-in for the Hyphenate chat SDK's EMClient, written for this project (a chat service that is not rebuilt
// here; no network). It holds the signed-in user (set by ChatClient.login) and hands out the
// contact, group and chat managers, which keep their state in memory.
package com.hyphenate.chat;

public class EMClient {

    static final int ERROR_INVALID_USER_NAME = 101, ERROR_USER_NOT_LOGIN = 201, ERROR_GROUP_NOT_EXIST = 600;

    private static final EMClient INSTANCE = new EMClient();

    private final EMContactManager contactManager = new EMContactManager();
    private final EMGroupManager groupManager = new EMGroupManager();
    private final EMChatManager chatManager = new EMChatManager();
    private volatile String currentUser;

    public static EMClient getInstance() {
        return INSTANCE;
    }

    public EMContactManager contactManager() {
        return contactManager;
    }

    public EMGroupManager groupManager() {
        return groupManager;
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public String getCurrentUser() {
        return currentUser;
    }

    void setCurrentUser(String user) {
        currentUser = user;
    }

    public boolean updateCurrentUserNick(String nickname) {
        return currentUser != null;
    }

    void checkLoggedIn() throws com.hyphenate.exceptions.HyphenateException {
        if (currentUser == null) {
            throw new com.hyphenate.exceptions.HyphenateException(ERROR_USER_NOT_LOGIN, "User is not logged in");
        }
    }
}
