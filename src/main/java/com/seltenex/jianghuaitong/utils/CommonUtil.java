package com.seltenex.jianghuaitong.utils;

import android.text.TextUtils;

import com.seltenex.jianghuaitong.module.login.http.CLoginManager;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CommonUtil {

    private static final Pattern URL = Pattern.compile(
            "https?://[-A-Za-z0-9+&@#/%?=~_|!:,.;]*[-A-Za-z0-9+&@#/%=~_|]");

    /**
     * The first http(s) address in a shared text, exactly as it appears there; "" when there is none.
     */
    public static String getCompleteUrl(String text) {
        Matcher matcher = URL.matcher(text);
        return matcher.find() ? matcher.group() : "";
    }

    /**
     * 13812345678 becomes 138****5678; a number shorter than 7 characters is returned as it is.
     */
    public static String replaceMobileNumberWithChar(String mobile) {
        if (mobile == null || mobile.length() < 7) {
            return mobile;
        }
        return mobile.substring(0, 3) + "****" + mobile.substring(mobile.length() - 4);
    }

    /**
     * The server's plain-text job description as HTML: markup characters escaped, line breaks kept.
     */
    public static String replaceJobDetailContent(String content) {
        if (content == null) {
            return "";
        }
        return TextUtils.htmlEncode(content).replace("\r\n", "<br/>").replace("\n", "<br/>").replace("\r", "<br/>");
    }

    /**
     * Asks the backend for the forum's real address; blocks, so call it off the main thread. Null on failure.
     */
    public static String getLoginRealAddress() {
        return CLoginManager.getInstance().getForumRealAddress();
    }
}
