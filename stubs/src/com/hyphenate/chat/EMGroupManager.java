// Stand-in for the Hyphenate chat SDK's EMGroupManager, written for this project (a chat service that is not
// rebuilt here): the groups are kept in memory, in the list that getAllGroups returns; "from the server" reads
// from that list.
package com.hyphenate.chat;

import com.hyphenate.exceptions.HyphenateException;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMGroupManager {

    private final List<EMGroup> groups = new CopyOnWriteArrayList<>();

    /** Loads the groups into memory; the stand-in keeps them there already. */
    public void loadAllGroups() {
    }

    public List<EMGroup> getAllGroups() {
        return groups;
    }

    public EMGroup getGroupFromServer(String groupId) throws HyphenateException {
        EMClient.getInstance().checkLoggedIn();
        for (EMGroup group : groups) {
            if (group.getGroupId().equals(groupId)) {
                return group;
            }
        }
        throw new HyphenateException(EMClient.ERROR_GROUP_NOT_EXIST, "group not exist: " + groupId);
    }
}
