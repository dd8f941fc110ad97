/*
 * Callback interface that reports a single integer result state.
 */
package cn.melvirio.bluesky.interf;

public interface OnResultListener {
    void result(int state);
}
