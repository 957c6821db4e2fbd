// Stand-in for the Hyphenate chat SDK's chat manager (the SDK is not served by any registry): its servers
// and the other users' devices can't be reached, so sent messages are only kept in memory.
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

public class EMChatManager {
    private final List<EMMessage> sentMessages = new ArrayList<EMMessage>();

    /** The SDK loads the conversations from its local database into memory; the stand-in keeps none. */
    public void loadAllConversations() {
    }

    public synchronized void sendMessage(EMMessage message) {
        sentMessages.add(message);
    }
}
