/*
 * Screen contract: a layout resource id and view setup from saved state.
 */
package cn.melvirio.bluesky.interf;

import android.os.Bundle;

public interface Base {

    int getLayoutResId();

    void initView(Bundle savedInstanceState);

}
