package com.calvanix.callback;

public interface Push_SecuritySetInterface {
    /**
     * Device security status push.
     * @param securityStatus Accurate only when SECURITY_CHANGE push.
     */
    void onSecuritySet(boolean securityStatus); //NOPMD
}
