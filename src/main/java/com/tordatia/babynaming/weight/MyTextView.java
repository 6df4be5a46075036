/*
 * Adds no behaviour to TextView: each constructor passes its arguments straight through, so the
 * view can be built from code or inflated from layout XML.
 */
package com.tordatia.babynaming.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 解名说明用的文本控件
 */
public class MyTextView extends TextView {
    public MyTextView(Context context) {
        super(context);
    }

    public MyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
