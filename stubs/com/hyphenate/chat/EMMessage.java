// Stand-in for the Hyphenate chat SDK's message (the SDK is not served by any registry): a text message,
// which the chat stand-in keeps but has no other user to deliver to.
package com.hyphenate.chat;

public class EMMessage {
    public enum ChatType {
        Chat, GroupChat
    }

    private final String content;
    private final String to;
    private ChatType chatType = ChatType.Chat;

    private EMMessage(String content, String to) {
        this.content = content;
        this.to = to;
    }

    /** A text message to a user or group id; a one-to-one chat until setChatType says otherwise. */
    public static EMMessage createTxtSendMessage(String content, String username) {
        return new EMMessage(content, username);
    }

    public void setChatType(ChatType chatType) {
        this.chatType = chatType;
    }
}
