package com.seltenex.jianghuaitong.utils;

import com.hyphenate.chat.EMMessage;
import com.seltenex.jianghuaitong.module.message.entity.ICollectionInfo;

/**
 * Builds the outgoing copy of a message to forward; the caller sets its receiver and sends it.
 */
public class ForwardMessageUtil {

    public static EMMessage createForwardMessage(EMMessage src) {
        EMMessage message = EMMessage.createSendMessage(src.getType());
        message.addBody(src.getBody());
        message.ext().putAll(src.ext());
        return message;
    }

    /**
     * A collected text goes as that text, a collected image as its URL.
     */
    public static EMMessage createForwardMessage(ICollectionInfo info) {
        return EMMessage.createTxtSendMessage(info.getContent(), null);
    }
}
