/*
 * Opens a black, full-screen dialog showing an AvatarImageView that draws the given text on the
 * app's avatar background color. A click on the window's content frame dismisses it.
 */
package com.seltenex.jianghuaitong.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.hyphenate.easeui.widget.AvatarImageView;
import com.seltenex.jianghuaitong.R;

/**
 * Full-screen text avatar for a contact without a logo; a tap closes it.
 */
public class AvatarImageViewDialog extends Dialog {

    public AvatarImageViewDialog(Context context, String text) {
        super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        setContentView(R.layout.dialog_avatar_image_view);
        AvatarImageView avatar = (AvatarImageView) findViewById(R.id.dlg_avatar);
        // The text is drawn as it is given, with no cutting to two characters, so the caller picks
        // what to show.
        avatar.setTextAndColor(text, ContextCompat.getColor(context, R.color.avatar_image_bg_color));
        findViewById(android.R.id.content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
