// Stand-in for ShareSDK's Platform, written for this project (a sign-in and share service that is not rebuilt
// here; no network, no other app). showUser signs in as the identity that the Java system property
// sharesdk.user.<platform name> gives (the uid; sharesdk.name.<platform name> gives the user name, else the
// uid), read when the call happens, and reports onComplete with the user in getDb(); with no identity set it
// reports onError. share() records the params (getLastShareParams) and reports onComplete. The listener is
// called on the main thread.
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.HashMap;

public class Platform {

    public static final int ACTION_USER_INFOR = 8, ACTION_SHARE = 9;
    public static final int SHARE_TEXT = 1, SHARE_WEBPAGE = 4;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final String name;
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;
    private ShareParams lastShareParams;

    protected Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public PlatformDb getDb() {
        return db;
    }

    /** Whether the platform's own app is installed; the stand-in counts it as installed. */
    public boolean isClientValid() {
        return true;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /** disable: sign in through a web page instead of the platform's app; both ways are the same here. */
    public void SSOSetting(boolean disable) {
    }

    public void showUser(String account) {
        final PlatformActionListener l = listener;
        final String uid = System.getProperty("sharesdk.user." + name);
        if (TextUtils.isEmpty(uid)) {
            final Throwable error = new IllegalStateException("no " + name + " identity: sharesdk.user." + name + " is not set");
            MAIN.post(() -> {
                if (l != null) l.onError(this, ACTION_USER_INFOR, error);
            });
            return;
        }
        db.set(uid, System.getProperty("sharesdk.name." + name, uid));
        final HashMap<String, Object> res = new HashMap<>();
        res.put("id", db.getUserId());
        res.put("nickname", db.getUserName());
        MAIN.post(() -> {
            if (l != null) l.onComplete(this, ACTION_USER_INFOR, res);
        });
    }

    public void share(ShareParams params) {
        final PlatformActionListener l = listener;
        lastShareParams = params;
        MAIN.post(() -> {
            if (l != null) l.onComplete(this, ACTION_SHARE, new HashMap<String, Object>());
        });
    }

    public ShareParams getLastShareParams() {
        return lastShareParams;
    }

    public static class ShareParams {
        private int shareType;
        private String title, text, url, imageUrl;

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }
    }
}
