/*
 * Callback contract with a single method, onResult, which takes no arguments and returns nothing.
 */
package cn.melvirio.bluesky.merchant;

public interface PM {
    /**
     * 当界面操作有最终结果时调用的方法
     */
    void onResult();
}
