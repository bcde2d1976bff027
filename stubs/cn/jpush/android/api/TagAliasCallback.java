// Stand-in for the JPush push-service SDK: the callback that reports the result of setting an alias.
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {

	/** responseCode 0 means the alias was set. */
	void gotResult(int responseCode, String alias, Set<String> tags);
}
