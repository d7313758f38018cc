// Stand-in for the Gwell P2P camera SDK's demo-app layer (com.jwkj): global values of the logged-in
// P2P account. Own code written from the app's calls, not the vendor's code.
package com.jwkj.global;

public class NpcCommon {

    /** The id of the logged-in P2P account (LoginResult.getUserID()); null before login. */
    public static String mThreeNum;
}
