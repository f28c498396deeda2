// Stand-in for ShareSDK's PlatformDb, written for this project (a sign-in service that is not rebuilt here):
// the user signed in on a platform.
package cn.sharesdk.framework;

public class PlatformDb {

    private String userId, userName;

    void set(String userId, String userName) {
        this.userId = userId;
        this.userName = userName;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    /** The user's avatar URL; the stand-in's identities have none. */
    public String getUserIcon() {
        return null;
    }
}
