// Stand-in for youth Banner 1.4's BannerConfig; written for this app, not the library's code.
package com.youth.banner;

public class BannerConfig {
    public static final int CIRCLE_INDICATOR = 1;
    public static final int NUM_INDICATOR = 2;
    public static final int CENTER = 6;
}
