// Stand-in for the Gwell P2P camera SDK's demo-app layer (com.jwkj): the saved P2P account.
// Own code written from the app's calls, not the vendor's code.
package com.jwkj.entity;

public class Account {

    public String three_number;
    public String email;
    public String phone;
    public String countryCode;
    public String sessionId;
    public String sessionId2;
    public String rCode1;
    public String rCode2;

    public Account() {
    }
}
