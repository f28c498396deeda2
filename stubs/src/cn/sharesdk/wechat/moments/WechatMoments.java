// Stand-in for ShareSDK's WechatMoments platform, written for this project (a sign-in and share service that is not
// rebuilt here); it behaves as Platform does.
package cn.sharesdk.wechat.moments;

import cn.sharesdk.framework.Platform;

public class WechatMoments extends Platform {

    public static final String NAME = "WechatMoments";

    public WechatMoments() {
        super(NAME);
    }
}
