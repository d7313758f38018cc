// Stand-in for the Gwell P2P camera SDK's demo-app layer (com.jwkj): keeps the active P2P account in
// SharedPreferences ("jwkj_account"). Own code written from the app's calls, not the vendor's code.
package com.jwkj.global;

import android.content.Context;
import android.content.SharedPreferences;

import com.jwkj.data.DataManager;
import com.jwkj.entity.Account;

public class AccountPersist {

    private static final String PREFS = "jwkj_account";

    private static final AccountPersist INSTANCE = new AccountPersist();

    public static AccountPersist getInstance() {
        return INSTANCE;
    }

    private static SharedPreferences prefs(Context context) {
        return DataManager.remember(context).getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** The saved account, or null when none was saved. */
    public synchronized Account getActiveAccountInfo(Context context) {
        SharedPreferences p = prefs(context);
        String id = p.getString("three_number", null);
        if (id == null || id.isEmpty()) return null;
        Account a = new Account();
        a.three_number = id;
        a.email = p.getString("email", "");
        a.phone = p.getString("phone", "");
        a.countryCode = p.getString("countryCode", "");
        a.sessionId = p.getString("sessionId", "");
        a.sessionId2 = p.getString("sessionId2", "");
        a.rCode1 = p.getString("rCode1", "");
        a.rCode2 = p.getString("rCode2", "");
        return a;
    }

    public synchronized void setActiveAccount(Context context, Account account) {
        SharedPreferences.Editor e = prefs(context).edit();
        if (account == null) {
            e.clear();
        } else {
            e.putString("three_number", account.three_number)
                    .putString("email", account.email)
                    .putString("phone", account.phone)
                    .putString("countryCode", account.countryCode)
                    .putString("sessionId", account.sessionId)
                    .putString("sessionId2", account.sessionId2)
                    .putString("rCode1", account.rCode1)
                    .putString("rCode2", account.rCode2);
        }
        e.commit();
    }
}
