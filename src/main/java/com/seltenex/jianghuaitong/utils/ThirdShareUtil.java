/*
 * A single instance, created on first use, builds the share parameters, picks a WeChat platform by
 * target and registers itself as that platform's listener. Each outcome callback becomes a toast
 * posted to the main looper.
 */
package com.seltenex.jianghuaitong.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.seltenex.jianghuaitong.R;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.favorite.WechatFavorite;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

/**
 * Shares to WeChat through ShareSDK: target 0 = a friend, 1 = Moments, 2 = favourites. The outcome
 * is shown as a toast.
 */
public class ThirdShareUtil implements PlatformActionListener {
    private static ThirdShareUtil sInstance;
    private final Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private ThirdShareUtil(Context context) {
        // Keeping only the application context stops the long-lived instance from holding an
        // activity. Once the instance exists, the contexts passed in later calls are ignored.
        mContext = context.getApplicationContext();
    }

    public static synchronized ThirdShareUtil getInstant(Context context) {
        if (sInstance == null) {
            sInstance = new ThirdShareUtil(context);
        }
        return sInstance;
    }

    /**
     * @param type "web.url" shares a web page; anything else shares the text only
     */
    public void share(String type, String title, String text, String url, String imageUrl, int target) {
        Platform.ShareParams params = new Platform.ShareParams();
        // equals is called on the literal, so a null type selects a text share.
        params.setShareType("web.url".equals(type) ? Platform.SHARE_WEBPAGE : Platform.SHARE_TEXT);
        params.setTitle(title);
        params.setText(text);
        params.setUrl(url);
        params.setImageUrl(imageUrl);
        // 1 picks Moments and 2 picks favourites. Any other value, including 0 or a negative
        // number, picks the friend chat.
        String name = target == 1 ? WechatMoments.NAME : target == 2 ? WechatFavorite.NAME : Wechat.NAME;
        Platform platform = ShareSDK.getPlatform(name);
        platform.setPlatformActionListener(this);
        platform.share(params);
    }

    private void toast(final int textRes) {
        // Posting to the main-looper handler shows the toast on the main thread, whatever thread
        // the callback came on.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                ToastUtils.show(mContext, mContext.getString(textRes));
            }
        });
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
        toast(R.string.share_success);
    }

    @Override
    public void onError(Platform platform, int action, Throwable throwable) {
        toast(R.string.video_share_failed);
    }

    @Override
    public void onCancel(Platform platform, int action) {
        toast(R.string.video_share_cancel);
    }
}
