package com.seltenex.jianghuaitong;

import android.app.Application;

public class BaseApplication extends Application {

    /**
     * The forum's address as the backend resolves it after a login.
     */
    public String forumRealAddress;
}
