/*
 * Replaces each bracketed code found in a fixed table with its emoji character and returns the
 * result as a Spannable. Codes that are not in the table stay as they are, and the context
 * argument is not read.
 */
package com.seltenex.jianghuaitong.utils;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Shows the expression codes that comments carry, such as "[微笑]", as emoji.
 */
public class EaseSmileUtils {
    /**
     * The map keeps insertion order, so codes are replaced in the order they are added below.
     */
    private static final Map<String, String> EMOTICONS = new LinkedHashMap<>();

    static {
        add("[微笑]", 0x1F60A);
        add("[大笑]", 0x1F604);
        add("[哭]", 0x1F622);
        add("[生气]", 0x1F620);
        add("[惊讶]", 0x1F62E);
        add("[害羞]", 0x1F633);
        add("[调皮]", 0x1F61C);
        add("[酷]", 0x1F60E);
        add("[爱心]", 0x2764);
        add("[赞]", 0x1F44D);
        add("[鼓掌]", 0x1F44F);
        add("[玫瑰]", 0x1F339);
    }

    private static void add(String code, int codePoint) {
        // Character.toChars turns a code point above 0xFFFF into a surrogate pair, so the stored
        // value may be two chars long.
        EMOTICONS.put(code, new String(Character.toChars(codePoint)));
    }

    public static Spannable getSmiledText(Context context, CharSequence text) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text == null ? "" : text);
        for (Map.Entry<String, String> entry : EMOTICONS.entrySet()) {
            String code = entry.getKey();
            int index;
            // After each replacement the search starts again from the beginning, until the code no
            // longer occurs. A null text yields an empty builder.
            while ((index = builder.toString().indexOf(code)) >= 0) {
                builder.replace(index, index + code.length(), entry.getValue());
            }
        }
        return builder;
    }
}
