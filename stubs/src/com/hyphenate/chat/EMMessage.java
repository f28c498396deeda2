// Stand-in for the Hyphenate chat SDK's EMMessage, written for this project (a chat service that is not
// rebuilt here): a message with its type, body, sender, receiver, chat type, direction, status and
// attributes. It is Parcelable (a text body travels with it; other bodies are not kept in a Parcel).
package com.hyphenate.chat;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds one chat message in memory; setDirection also sets the unread flag (true only for
 * RECEIVE), which EMConversation counts. writeToParcel writes the fields in a fixed order that
 * CREATOR reads back in the same order. Only a text body survives a Parcel, so any other body
 * comes back as null.
 */
public class EMMessage implements Parcelable {

    public enum Type { TXT, IMAGE, VIDEO, LOCATION, VOICE, FILE, CMD }

    public enum ChatType { Chat, GroupChat, ChatRoom }

    public enum Direct { SEND, RECEIVE }

    public enum Status { CREATE, INPROGRESS, SUCCESS, FAIL }

    private Type type;
    private EMMessageBody body;
    private String from, to;
    private ChatType chatType = ChatType.Chat;
    private Direct direct = Direct.SEND;
    private Status status = Status.CREATE;
    private boolean unread;
    private final Map<String, Object> ext = new HashMap<>();

    private EMMessage(Type type) {
        this.type = type;
    }

    public static EMMessage createSendMessage(Type type) {
        EMMessage message = new EMMessage(type);
        message.from = EMClient.getInstance().getCurrentUser();
        return message;
    }

    public static EMMessage createTxtSendMessage(String content, String username) {
        EMMessage message = createSendMessage(Type.TXT);
        message.addBody(new EMTextMessageBody(content));
        message.to = username;
        return message;
    }

    public Type getType() {
        return type;
    }

    public EMMessageBody getBody() {
        return body;
    }

    public void addBody(EMMessageBody body) {
        this.body = body;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public void setChatType(ChatType chatType) {
        this.chatType = chatType;
    }

    public void setDirection(Direct direct) {
        this.direct = direct;
        unread = direct == Direct.RECEIVE;
    }

    void setStatus(Status status) {
        this.status = status;
    }

    boolean isUnread() {
        return unread;
    }

    public Map<String, Object> ext() {
        return ext;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type.name());
        dest.writeString(body instanceof EMTextMessageBody ? ((EMTextMessageBody) body).getMessage() : null);
        dest.writeString(from);
        dest.writeString(to);
        dest.writeString(chatType.name());
        dest.writeString(direct.name());
        dest.writeString(status.name());
        dest.writeInt(unread ? 1 : 0);
        dest.writeMap(ext);
    }

    public static final Creator<EMMessage> CREATOR = new Creator<EMMessage>() {
        @Override
        @SuppressWarnings("unchecked")
        public EMMessage createFromParcel(Parcel in) {
            EMMessage message = new EMMessage(Type.valueOf(in.readString()));
            String text = in.readString();
            if (text != null) message.body = new EMTextMessageBody(text);
            message.from = in.readString();
            message.to = in.readString();
            message.chatType = ChatType.valueOf(in.readString());
            message.direct = Direct.valueOf(in.readString());
            message.status = Status.valueOf(in.readString());
            message.unread = in.readInt() == 1;
            in.readMap(message.ext, EMMessage.class.getClassLoader());
            return message;
        }

        @Override
        public EMMessage[] newArray(int size) {
            return new EMMessage[size];
        }
    };
}
