// Stand-in for ShareSDK's QQ platform, written for this project (a sign-in and share service that is not
// rebuilt here); it behaves as Platform does.
package cn.sharesdk.tencent.qq;

import cn.sharesdk.framework.Platform;

public class QQ extends Platform {

    public static final String NAME = "QQ";

    public QQ() {
        super(NAME);
    }
}
