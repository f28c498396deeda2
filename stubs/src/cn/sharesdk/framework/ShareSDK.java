// Stand-in for ShareSDK's ShareSDK, written for this project (a sign-in and share service that is not rebuilt
// here): one Platform object per known platform name, kept so that its signed-in user can be read again.
package cn.sharesdk.framework;

import java.util.HashMap;
import java.util.Map;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.favorite.WechatFavorite;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

public class ShareSDK {

    private static final Map<String, Platform> PLATFORMS = new HashMap<>();

    /** The platform of that name, or null for a name that no platform has. */
    public static synchronized Platform getPlatform(String name) {
        Platform platform = PLATFORMS.get(name);
        if (platform == null) {
            platform = QQ.NAME.equals(name) ? new QQ() : Wechat.NAME.equals(name) ? new Wechat()
                    : WechatMoments.NAME.equals(name) ? new WechatMoments()
                    : WechatFavorite.NAME.equals(name) ? new WechatFavorite()
                    : SinaWeibo.NAME.equals(name) ? new SinaWeibo() : null;
            if (platform != null) PLATFORMS.put(name, platform);
        }
        return platform;
    }
}
