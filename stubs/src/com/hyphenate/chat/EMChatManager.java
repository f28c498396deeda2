// Stand-in for the Hyphenate chat SDK's EMChatManager, written for this project (a chat service that is not
// rebuilt here; no network): a sent message goes into the conversation with its receiver, kept in memory,
// and succeeds while a user is signed in (else its status is FAIL).
package com.hyphenate.chat;

import java.util.LinkedHashMap;
import java.util.Map;

public class EMChatManager {

    private final Map<String, EMConversation> conversations = new LinkedHashMap<>();

    /** Loads the conversations into memory; the stand-in keeps them there already. */
    public void loadAllConversations() {
    }

    public void sendMessage(EMMessage message) {
        String user = EMClient.getInstance().getCurrentUser();
        if (message.getFrom() == null) {
            message.setFrom(user);
        }
        message.setStatus(user == null || message.getTo() == null ? EMMessage.Status.FAIL : EMMessage.Status.SUCCESS);
        if (message.getTo() != null) {
            conversation(message.getTo()).appendMessage(message);
        }
    }

    public synchronized EMConversation getConversation(String username) {
        return conversations.get(username);
    }

    public synchronized int getUnreadMessageCount() {
        int count = 0;
        for (EMConversation conversation : conversations.values()) {
            count += conversation.getUnreadMsgCount();
        }
        return count;
    }

    private synchronized EMConversation conversation(String username) {
        EMConversation conversation = conversations.get(username);
        if (conversation == null) {
            conversation = new EMConversation();
            conversations.put(username, conversation);
        }
        return conversation;
    }
}
