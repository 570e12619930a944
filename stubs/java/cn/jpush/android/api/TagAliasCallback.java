/*
 * Stand-in for JPush's alias/tags result callback (cn.jpush.android.api.TagAliasCallback), which no
 * registry serves. JPushInterface.setAliasAndTags calls it with code 0 for success.
 */
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {

    void gotResult(int code, String alias, Set<String> tags);
}
