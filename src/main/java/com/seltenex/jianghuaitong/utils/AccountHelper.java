package com.seltenex.jianghuaitong.utils;

import java.util.regex.Pattern;

public class AccountHelper {

    private static final Pattern MOBILE = Pattern.compile("^1\\d{10}$");

    /**
     * True for a mainland mobile number: 11 digits starting with 1.
     */
    public static boolean accountCheck(String account) {
        return account != null && MOBILE.matcher(account).matches();
    }
}
