// Stand-in for the chat kit's DemoDBManager (outside code of the chat SDK's demo, not served by any
// registry): the owner of the local chat database, which the chat stand-in keeps in memory instead.
package com.hyphenate.chatuidemo.db;

public class DemoDBManager {
    private static final DemoDBManager instance = new DemoDBManager();

    public static DemoDBManager getInstance() {
        return instance;
    }

    /** Closes the chat database; there is none open, so nothing to do. */
    public void closeDB() {
    }
}
