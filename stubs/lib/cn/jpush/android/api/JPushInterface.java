// Stand-in for JPush's JPushInterface (a push service); written for this app, not the library's code.
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

/**
 * Keeps the device's alias in its own preferences and answers each operation with a broadcast
 * to this app (action RECEIVE_MESSAGE: sequence, errorCode 0, alias), which a
 * JPushMessageReceiver in the manifest turns into onAliasOperatorResult.
 */
public class JPushInterface {
    public static final String ACTION_RECEIVE_MESSAGE = "cn.jpush.android.intent.RECEIVE_MESSAGE";
    private static final String KEY_ALIAS = "alias";

    public static void setAlias(Context context, int sequence, String alias) {
        prefs(context).edit().putString(KEY_ALIAS, alias).apply();
        answer(context, sequence, alias);
    }

    public static void getAlias(Context context, int sequence) {
        answer(context, sequence, prefs(context).getString(KEY_ALIAS, null));
    }

    public static void deleteAlias(Context context, int sequence) {
        prefs(context).edit().remove(KEY_ALIAS).apply();
        answer(context, sequence, null);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("jpush_alias", Context.MODE_PRIVATE);
    }

    private static void answer(Context context, int sequence, String alias) {
        Intent intent = new Intent(ACTION_RECEIVE_MESSAGE);
        intent.setPackage(context.getPackageName());
        intent.putExtra("sequence", sequence);
        // Always 0 here, unlike JPush, which reports a nonzero code when an alias operation fails.
        intent.putExtra("errorCode", 0);
        intent.putExtra("alias", alias);
        context.sendBroadcast(intent);
    }
}
