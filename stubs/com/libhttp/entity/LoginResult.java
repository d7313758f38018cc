// Stand-in for the Gwell P2P camera SDK's HTTP part (com.libhttp): the answer of a login, with the
// account's id, session ids and the two P2P verify codes (decimal numbers as text).
// Own code written from the app's calls, not the vendor's code.
package com.libhttp.entity;

public class LoginResult extends HttpResult {

    private String userID;
    private String p2pVerifyCode1;
    private String p2pVerifyCode2;
    private String sessionID;
    private String sessionID2;
    private String email;
    private String phoneNO;
    private String countryCode;

    public LoginResult() {
    }

    public LoginResult(String errorCode, String error) {
        super(errorCode, error);
    }

    public String getUserID() { return userID; }
    public void setUserID(String userID) { this.userID = userID; }
    public String getP2PVerifyCode1() { return p2pVerifyCode1; }
    public void setP2PVerifyCode1(String code) { this.p2pVerifyCode1 = code; }
    public String getP2PVerifyCode2() { return p2pVerifyCode2; }
    public void setP2PVerifyCode2(String code) { this.p2pVerifyCode2 = code; }
    public String getSessionID() { return sessionID; }
    public void setSessionID(String sessionID) { this.sessionID = sessionID; }
    public String getSessionID2() { return sessionID2; }
    public void setSessionID2(String sessionID2) { this.sessionID2 = sessionID2; }
    public String getEmail() { return email; }
    public void setEmail(String email) { this.email = email; }
    public String getPhoneNO() { return phoneNO; }
    public void setPhoneNO(String phoneNO) { this.phoneNO = phoneNO; }
    public String getCountryCode() { return countryCode; }
    public void setCountryCode(String countryCode) { this.countryCode = countryCode; }
}
