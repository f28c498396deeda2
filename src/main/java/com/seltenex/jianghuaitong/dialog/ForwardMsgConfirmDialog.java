/*
 * The caller builds this confirmation, sets the listener, message, avatar and name, and then shows
 * it. Cancel only closes it. Confirm closes it and then passes the confirm button's view to the
 * listener. setMessage shows a text body word for word, shows images and all other types as fixed
 * strings, and shows an empty preview for null.
 */
package com.seltenex.jianghuaitong.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.widget.AvatarImageView;
import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.module.NetPublic.IParams;

/**
 * Asks before a message is forwarded: the receiver's avatar and name and a preview of the message.
 */
public class ForwardMsgConfirmDialog extends Dialog {
    private final AvatarImageView mAvatar;
    private final TextView mUsername;
    private final TextView mContent;
    /**
     * May stay null, in which case confirm only closes the dialog.
     */
    private OnConfirmDialogClickListener mListener;

    public interface OnConfirmDialogClickListener {
        void onDialogClick(View v);
    }

    public ForwardMsgConfirmDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_forward_msg_confirm);
        mAvatar = (AvatarImageView) findViewById(R.id.forward_avatar);
        mUsername = (TextView) findViewById(R.id.forward_username);
        mContent = (TextView) findViewById(R.id.forward_content);
        findViewById(R.id.forward_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.forward_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is closed before the listener runs, so any screen the listener opens
                // is not covered by it.
                dismiss();
                if (mListener != null) {
                    mListener.onDialogClick(v);
                }
            }
        });
    }

    public void setListener(OnConfirmDialogClickListener listener) {
        mListener = listener;
    }

    public void setMessage(EMMessage message) {
        if (message == null) {
            mContent.setText("");
        } else if (message.getType() == EMMessage.Type.TXT) {
            // For TXT messages the body is an EMTextMessageBody, so the cast gives the plain text.
            mContent.setText(((EMTextMessageBody) message.getBody()).getMessage());
        } else if (message.getType() == EMMessage.Type.IMAGE) {
            mContent.setText(R.string.msg_image);
        } else {
            mContent.setText(R.string.msg_other);
        }
    }

    /**
     * Without a logo the last two characters of the name are drawn as the avatar.
     */
    public void setAvatarUrl(String userLogo, String userName) {
        if (TextUtils.isEmpty(userLogo)) {
            // A null name is treated as empty and shows a blank avatar.
            String text = userName == null ? "" : userName;
            // Names longer than two characters keep only their last two, so "abcde" shows "de",
            // while "ab" or "a" is shown whole.
            mAvatar.setTextAndColor(text.length() > 2 ? text.substring(text.length() - 2) : text,
                    ContextCompat.getColor(getContext(), R.color.avatar_image_bg_color));
        } else {
            // Underscores become slashes before the path is appended to HOST_IMAGE_URL. replaceAll
            // takes "_" as a regex, but it has no special meaning there, so each underscore is
            // matched literally, just as replace does.
            Glide.with(getContext()).load(IParams.URL.HOST_IMAGE_URL + userLogo.replaceAll("_", "/"))
                    .placeholder(R.drawable.default_icon_load).error(R.drawable.ic_default_avatar).into(mAvatar);
        }
    }

    public void setUsername(String username) {
        mUsername.setText(username);
    }
}
