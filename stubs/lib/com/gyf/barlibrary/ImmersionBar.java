// Stand-in for ImmersionBar (com.gyf.barlibrary); written for this app, not the library's code. The app only declares a field of it.
package com.gyf.barlibrary;

/**
 * Empty here, unlike the library's ImmersionBar, which offers with(Activity) and bar settings.
 */
public class ImmersionBar {
}
