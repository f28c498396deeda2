// Stand-in for ShareSDK's Wechat platform, written for this project (a sign-in and share service that is not
// rebuilt here); it behaves as Platform does.
package cn.sharesdk.wechat.friends;

import cn.sharesdk.framework.Platform;

public class Wechat extends Platform {

    public static final String NAME = "Wechat";

    public Wechat() {
        super(NAME);
    }
}
