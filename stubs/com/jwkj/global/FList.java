// Stand-in for the Gwell P2P camera SDK's demo-app layer (com.jwkj): the list of the logged-in
// account's cameras (contacts), in memory and in the contact store (DataManager). Online and
// defence states are asked from the cameras through P2PHandler; the answers reach the app's
// listeners (com.jwkj.P2PListener / SettingListener), which write them back here.
// Own code written from the app's calls, not the vendor's code.
package com.jwkj.global;

import android.content.Context;
import android.os.Handler;

import com.jwkj.data.Contact;
import com.jwkj.data.DataManager;
import com.p2p.core.P2PHandler;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FList {

    /** What a Handler given to delete() receives when the contact is gone. */
    public static final int MSG_DELETED = 0;

    private static FList manager;

    private final List<Contact> list = new ArrayList<>();
    private final Map<String, Contact> map = new HashMap<>();
    /** Cameras found on the local network, by id (none are searched for on this machine). */
    private final Map<String, InetAddress> localDevices = new HashMap<>();

    /** Becomes the list of the current account (NpcCommon.mThreeNum), read from the contact store. */
    public FList() {
        Context context = DataManager.remember(null);
        if (context != null) {
            for (Contact c : DataManager.findContactByActiveUser(context, NpcCommon.mThreeNum)) {
                list.add(c);
                map.put(c.contactId, c);
            }
        }
        synchronized (FList.class) {
            manager = this;
        }
    }

    public static FList getInstance() {
        synchronized (FList.class) {
            if (manager != null) return manager;
        }
        return new FList();
    }

    /** The contact with this id, or null. */
    public static Contact isContact(String contactId) {
        return getInstance().get(contactId);
    }

    private synchronized Contact get(String contactId) {
        return contactId == null ? null : map.get(contactId);
    }

    /** A snapshot of the contacts. */
    public synchronized List<Contact> list() {
        return new ArrayList<>(list);
    }

    /** A snapshot of the contacts by id. */
    public synchronized Map<String, Contact> map() {
        return new HashMap<>(map);
    }

    /**
     * Adds the contact (or replaces the one with the same id) and stores it. With askState the
     * camera is asked for its online and defence state at once.
     */
    public void insert(Contact contact, Context context, boolean askState) {
        if (contact == null || contact.contactId == null) return;
        synchronized (this) {
            Contact old = map.get(contact.contactId);
            if (old != null) {
                list.set(list.indexOf(old), contact);
            } else {
                list.add(contact);
            }
            map.put(contact.contactId, contact);
        }
        if (context != null) DataManager.insertContact(context, contact);
        if (askState) {
            P2PHandler.getInstance().getFriendStatus(new String[]{contact.contactId});
            P2PHandler.getInstance().getDefenceStates(contact.contactId, contact.contactPassword, 0);
        }
    }

    /** Removes the contact (found by its id; position is only a hint) and tells the handler. */
    public void delete(Contact contact, int position, Handler handler) {
        if (contact == null) return;
        Contact removed;
        synchronized (this) {
            removed = map.remove(contact.contactId);
            if (removed != null) {
                if (position >= 0 && position < list.size() && list.get(position) == removed) {
                    list.remove(position);
                } else {
                    list.remove(removed);
                }
            }
        }
        Context context = DataManager.remember(null);
        if (context != null) {
            DataManager.deleteContactByActiveUserAndContactId(context,
                    contact.activeUser != null ? contact.activeUser : NpcCommon.mThreeNum, contact.contactId);
        }
        if (handler != null) handler.sendEmptyMessage(MSG_DELETED);
    }

    /** Replaces the contact with the same id and stores it. */
    public void update(Contact contact) {
        if (contact == null || contact.contactId == null) return;
        synchronized (this) {
            Contact old = map.get(contact.contactId);
            if (old == null) return;
            if (old != contact) {
                contact.onLineState = old.onLineState;
                contact.defenceState = old.defenceState;
                list.set(list.indexOf(old), contact);
                map.put(contact.contactId, contact);
            }
        }
        Context context = DataManager.remember(null);
        if (context != null) DataManager.updateContact(context, contact);
    }

    /** The contact with this id if it has no password yet, else null. */
    public synchronized Contact isContactUnSetPassword(String contactId) {
        Contact c = get(contactId);
        if (c != null && (c.contactPassword == null || c.contactPassword.isEmpty())) return c;
        return null;
    }

    /** Cameras found on the local network that are not contacts (none here). */
    public synchronized List<Contact> getLocalDevices() {
        return new ArrayList<>();
    }

    /** Asks every camera whether it is online; the answer comes to the app's P2PListener. */
    public void updateOnlineState() {
        String[] ids;
        synchronized (this) {
            ids = new String[list.size()];
            for (int i = 0; i < ids.length; i++) ids[i] = list.get(i).contactId;
        }
        if (ids.length > 0) P2PHandler.getInstance().getFriendStatus(ids);
    }

    /** Asks every camera for its defence state; the answers come to the app's SettingListener. */
    public void getModeState() {
        for (Contact c : list()) {
            P2PHandler.getInstance().getDefenceStates(c.contactId, c.contactPassword, 0);
        }
    }

    public synchronized void setIsClickGetDefenceState(String contactId, boolean clicked) {
        Contact c = get(contactId);
        if (c != null) c.isClickGetDefenceState = clicked;
    }

    /** Records an online state (and, when known, the kind of device) reported by a camera. */
    public synchronized void setState(String contactId, int onlineState, int contactType) {
        Contact c = get(contactId);
        if (c == null) return;
        c.onLineState = onlineState;
        if (contactType > 0 && c.contactType != contactType) {
            c.contactType = contactType;
            // the kind is kept in the contact store too, where screens look the contact up
            if (DataManager.remember(null) != null) DataManager.updateContact(DataManager.remember(null), c);
        }
    }

    /** Records a defence state reported by a camera. */
    public synchronized void setDefenceState(String contactId, int state) {
        Contact c = get(contactId);
        if (c != null) c.defenceState = state;
    }

    /** Gives every contact the local-network address found for it (or none). */
    public static void updateLocalDeviceWithLocalFriends() {
        FList f = getInstance();
        synchronized (f) {
            for (Contact c : f.list) {
                c.ipadressAddress = f.localDevices.get(c.contactId);
            }
        }
    }
}
