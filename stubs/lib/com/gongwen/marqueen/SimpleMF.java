// Stand-in for MarqueeView's SimpleMF; written for this app, not the library's code.
package com.gongwen.marqueen;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/** Makes one TextView per item (its toString) for the SimpleMarqueeView it is set on. */
public class SimpleMF<E> {
    private final Context context;
    final List<TextView> views = new ArrayList<>();
    SimpleMarqueeView<E> marqueeView;

    public SimpleMF(Context context) {
        this.context = context;
    }

    public void setData(List<E> data) {
        views.clear();
        if (data != null) {
            for (E item : data) {
                TextView tv = new TextView(context);
                tv.setSingleLine(true);
                tv.setGravity(Gravity.CENTER_VERTICAL);
                tv.setText(String.valueOf(item));
                views.add(tv);
            }
        }
        if (marqueeView != null) {
            marqueeView.refresh();
        }
    }
}
