// Stand-in for MarqueeView's SimpleMarqueeView; written for this app, not the library's code.
package com.gongwen.marqueen;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;
import android.widget.ViewFlipper;

/** A ViewFlipper over its factory's TextViews: flipping shows them one after another. */
public class SimpleMarqueeView<E> extends ViewFlipper {
    private SimpleMF<E> factory;

    public SimpleMarqueeView(Context context) {
        this(context, null);
    }

    public SimpleMarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMarqueeFactory(SimpleMF<E> factory) {
        this.factory = factory;
        factory.marqueeView = this;
        refresh();
    }

    void refresh() {
        removeAllViews();
        for (TextView tv : factory.views) {
            addView(tv, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }
}
