package cn.melvirio.bluesky.common;

import android.content.Context;

import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.service.JPushMessageReceiver;

/**
 * Declared in the manifest for "cn.jpush.android.intent.RECEIVE_MESSAGE": hands the alias results
 * to TagAliasOperatorHelper, which stores "SET_ALIAS" or retries.
 */
public class PushAliasReceiver extends JPushMessageReceiver {

    /**
     * Only alias results are forwarded; every other push callback keeps the base receiver's own
     * behaviour.
     */
    @Override
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        TagAliasOperatorHelper.getInstance().onAliasOperatorResult(context, jPushMessage);
    }
}
