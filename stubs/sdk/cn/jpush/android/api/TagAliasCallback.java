/*
 * Stand-in for the JPush SDK's TagAliasCallback (cn.jpush.android.api): the answer to
 * JPushInterface.setAliasAndTags, code 0 when the alias and tags were set.
 */
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
    void gotResult(int code, String alias, Set<String> tags);
}
