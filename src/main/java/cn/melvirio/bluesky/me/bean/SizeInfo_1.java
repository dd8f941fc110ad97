/*
 * Holds a single int count, the entry type in Size_1's data list.
 */
package cn.melvirio.bluesky.me.bean;

public class SizeInfo_1 {

    private int count;

    public int getCount() { return count; }
    public void setCount(int count) { this.count = count; }
}
