package cn.melvirio.bluesky.utils;

/**
 * A callback that gets the response text on success and no details on error.
 */
public interface RequestListener {

    void onSuccess(String result);

    void onError();
}
