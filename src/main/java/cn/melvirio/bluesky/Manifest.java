/*
 * Holds the custom JPush message permission name as a string constant.
 */
package cn.melvirio.bluesky;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE = "cn.melvirio.bluesky.permission.JPUSH_MESSAGE";
    }
}
