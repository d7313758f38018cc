// Stand-in for the Gwell P2P camera SDK's demo-app layer (com.jwkj): one camera in the user's
// contact list. Serializable, as the app passes it between screens.
// Own code written from the app's calls, not the vendor's code.
package com.jwkj.data;

import java.io.Serializable;
import java.net.InetAddress;

public class Contact implements Serializable {

    private static final long serialVersionUID = 1L;

    /** Online states (onLineState). */
    public static final int OFFLINE = 0;
    public static final int ONLINE = 1;

    public int id;
    public String contactId;
    public String contactName;
    /** The password in the form P2PHandler.EntryPassword gives. */
    public String contactPassword;
    public int contactType;
    /** The account (NpcCommon.mThreeNum) this contact belongs to. */
    public String activeUser;
    public int messageCount;
    /** Defence state as last reported (ISetting.DEFENCE_*); -1 until known. */
    public int defenceState = -1;
    public int onLineState = OFFLINE;
    /** The camera's address on the local network, when it was found there. */
    public InetAddress ipadressAddress;
    /** Set while the user waits for a defence state he asked for. */
    public boolean isClickGetDefenceState;

    public Contact() {
    }

    @Override
    public String toString() {
        return "Contact{" + id + " " + contactId + " '" + contactName + "' type=" + contactType
                + " user=" + activeUser + " online=" + onLineState + " defence=" + defenceState + "}";
    }
}
