// Stand-in for ShareSDK's WechatFavorite platform, written for this project (a sign-in and share service that is not
// rebuilt here); it behaves as Platform does.
package cn.sharesdk.wechat.favorite;

import cn.sharesdk.framework.Platform;

public class WechatFavorite extends Platform {

    public static final String NAME = "WechatFavorite";

    public WechatFavorite() {
        super(NAME);
    }
}
