// Stand-in for ShareSDK's SinaWeibo platform, written for this project (a sign-in and share service that is not
// rebuilt here); it behaves as Platform does.
package cn.sharesdk.sina.weibo;

import cn.sharesdk.framework.Platform;

public class SinaWeibo extends Platform {

    public static final String NAME = "SinaWeibo";

    public SinaWeibo() {
        super(NAME);
    }
}
