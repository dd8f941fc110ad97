/*
 * Declares one callback, onSelect, that receives an int selection.
 */
package cn.melvirio.bluesky.dialog.interf;

public interface OnDialogResultListener {
    void onSelect(int which);
}
