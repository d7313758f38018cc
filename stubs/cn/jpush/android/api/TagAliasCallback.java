// Stand-in for the JPush SDK (cn.jpush.android): told the result of setting tags or an alias
// (responseCode 0 = done). Own code written from the app's calls, not the vendor's code.
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {

    void gotResult(int responseCode, String alias, Set<String> tags);
}
