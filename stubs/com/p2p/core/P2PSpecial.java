// Stand-in for the Gwell P2P camera SDK (com.p2p.core): the account service (HttpSend). Accounts
// live in memory on this machine: register creates one, login checks it; nothing goes to any vendor
// host. Answers come on the main thread. Error codes: "0" success, "10902011" no such account,
// "10902021" account exists already, "10902003" wrong password, "10902006" bad input.
// Own code written from the app's calls, not the vendor's code.
package com.p2p.core;

import android.os.Handler;
import android.os.Looper;

import com.libhttp.entity.HttpResult;
import com.libhttp.entity.LoginResult;
import com.libhttp.subscribers.SubscriberListener;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class P2PSpecial {

    public static final String OK = "0";
    public static final String NO_SUCH_ACCOUNT = "10902011";
    public static final String ACCOUNT_EXISTS = "10902021";
    public static final String WRONG_PASSWORD = "10902003";
    public static final String BAD_INPUT = "10902006";

    public static class HttpSend {

        private static final HttpSend INSTANCE = new HttpSend();

        private static class AccountRecord {
            String userId;
            String email;
            String phone;
            String countryCode;
            String password;
            long code1;
            long code2;
        }

        private final Map<String, AccountRecord> accounts = new HashMap<>();
        private final Random random = new Random();
        private int nextUserId = 1000001;

        public static HttpSend getInstance() {
            return INSTANCE;
        }

        private <T> void answer(final SubscriberListener<T> listener, final T result) {
            if (listener == null) return;
            listener.onStart();
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onNext(result);
                }
            });
        }

        /** name: the e-mail address (or phone number) the account was registered with. */
        public void login(String name, String password, SubscriberListener<LoginResult> listener) {
            LoginResult r;
            synchronized (this) {
                AccountRecord a = name == null ? null : accounts.get(name);
                if (a == null) {
                    r = new LoginResult(NO_SUCH_ACCOUNT, "account does not exist");
                } else if (password == null || !password.equals(a.password)) {
                    r = new LoginResult(WRONG_PASSWORD, "wrong password");
                } else {
                    r = new LoginResult(OK, "ok");
                    r.setUserID(a.userId);
                    r.setEmail(a.email);
                    r.setPhoneNO(a.phone);
                    r.setCountryCode(a.countryCode);
                    r.setP2PVerifyCode1(String.valueOf(a.code1));
                    r.setP2PVerifyCode2(String.valueOf(a.code2));
                    r.setSessionID(String.valueOf(Math.abs(random.nextInt())));
                    r.setSessionID2(String.valueOf(Math.abs(random.nextInt())));
                }
            }
            answer(listener, r);
        }

        /**
         * Creates an account. type "1" registers by e-mail, any other by phone number; the password
         * must be given twice alike. The remaining parameters (verify code, flags) are not checked.
         */
        public void register(String type, String email, String countryCode, String phone, String password,
                             String repeatPassword, String verifyCode, String flag, String reserved1,
                             String reserved2, SubscriberListener<HttpResult> listener) {
            HttpResult r;
            synchronized (this) {
                String name = "1".equals(type) ? email : phone;
                if (name == null || name.isEmpty() || password == null || password.isEmpty()
                        || !password.equals(repeatPassword)) {
                    r = new HttpResult(BAD_INPUT, "bad account name or password");
                } else if (accounts.containsKey(name)) {
                    r = new HttpResult(ACCOUNT_EXISTS, "account exists");
                } else {
                    AccountRecord a = new AccountRecord();
                    a.userId = "0" + (nextUserId++);
                    a.email = "1".equals(type) ? email : "";
                    a.phone = "1".equals(type) ? "" : phone;
                    a.countryCode = countryCode == null ? "" : countryCode;
                    a.password = password;
                    a.code1 = 1 + (random.nextInt() & 0x7fffffffL);
                    a.code2 = 1 + (random.nextInt() & 0x7fffffffL);
                    accounts.put(name, a);
                    r = new HttpResult(OK, "ok");
                }
            }
            answer(listener, r);
        }
    }
}
