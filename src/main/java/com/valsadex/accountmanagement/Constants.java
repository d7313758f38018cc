/*
 * String codes the account service expects, grouped as nested classes of constants: operation
 * types for verification messages, account types for login and binding, message delivery ways, and
 * app types.
 */
package com.valsadex.accountmanagement;

public class Constants {
    public class MessageOperationType {
        public static final String REGISTER = "register";
        public static final String LOGIN = "login";
        public static final String MOFITY_PASSWORD = "upd_pwd";
        public static final String OTHER = "other";
    }

    public class AccountType {
        public static final String PHONE_ID = "app";
        public static final String WECHAT = "wechat";
        public static final String ACCOUNT = "account";
        /**
         * AccountManager sends this type for both phone and email logins.
         */
        public static final String MOBILE = "mobile";
    }

    public class SendMessageWay {
        public static final String VOICE = "voice";
        public static final String TEXT = "text";
    }

    public class AppType {
        public static final String JOINT_CONTROL = "smart";
        /**
         * AccountManager's app type until init sets another.
         */
        public static final String SMART_HOME = "full";
        public static final String WIFI_PROJECT = "wifi";
        public static final String MUSIC_PLAYER = "music";
    }
}
