// Stand-in for the Hyphenate chat SDK's group manager (the SDK is not served by any registry).
package com.hyphenate.chat;

public class EMGroupManager {
    /** The SDK loads the groups from its local database into memory; the stand-in keeps none on disk. */
    public void loadAllGroups() {
    }
}
