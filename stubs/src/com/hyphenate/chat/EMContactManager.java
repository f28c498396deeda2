// Stand-in for the Hyphenate chat SDK's EMContactManager, written for this project (a chat service that is not
// rebuilt here): each signed-in user's blacklist, kept in memory.
package com.hyphenate.chat;

import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class EMContactManager {

    private final Map<String, Set<String>> blackLists = new HashMap<>();

    /** both: whether the blocked user also stops getting this user's messages (kept as one list here). */
    public synchronized void addUserToBlackList(String username, boolean both) throws HyphenateException {
        blackList().add(username);
    }

    public synchronized void removeUserFromBlackList(String username) throws HyphenateException {
        blackList().remove(username);
    }

    public synchronized List<String> getBlackListUsernames() {
        Set<String> list = blackLists.get(EMClient.getInstance().getCurrentUser());
        return list == null ? new ArrayList<String>() : new ArrayList<>(list);
    }

    private Set<String> blackList() throws HyphenateException {
        EMClient.getInstance().checkLoggedIn();
        String user = EMClient.getInstance().getCurrentUser();
        if (!blackLists.containsKey(user)) {
            blackLists.put(user, new LinkedHashSet<String>());
        }
        return blackLists.get(user);
    }
}
