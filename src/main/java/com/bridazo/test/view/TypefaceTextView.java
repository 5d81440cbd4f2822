package com.bridazo.test.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.fast.proxy.unblock.personal.vpn.free.network.AttrIds;
import com.fast.proxy.unblock.personal.vpn.free.network.BaseTextView;
import com.fast.proxy.unblock.personal.vpn.free.network.TypefaceCache;

public class TypefaceTextView extends BaseTextView {
    /**
     * No attributes are available here, so no custom typeface is applied.
     */
    public TypefaceTextView(Context context) {
        super(context);
    }

    public TypefaceTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyTypeface(context, attrs);
    }

    public TypefaceTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyTypeface(context, attrs);
    }

    private void applyTypeface(Context context, AttributeSet attributeSet) {
        if (context != null && attributeSet != null) {
            TypedArray a = context.obtainStyledAttributes(
                    attributeSet, AttrIds.StyleAttrs.TypefaceStyle);
            // The path is relative to the fonts folder in assets; "a.ttf" is loaded as
            // "fonts/a.ttf".
            String typefaceAssetPath = a.getString(0);
            // The string is already read out, so the array can be recycled before use.
            a.recycle();

            // A missing attribute leaves the default typeface in place.
            if (typefaceAssetPath != null) {
                setTypeface(TypefaceCache.loadTypeface(context, "fonts/" + typefaceAssetPath));
            }
        }
    }
}
