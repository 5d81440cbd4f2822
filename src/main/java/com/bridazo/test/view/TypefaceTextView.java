/*
 * Text view that reads a font file name from its XML attributes and applies the typeface that
 * TypefaceCache loads from "fonts/" plus that name. The one-argument constructor has no
 * attributes, so it keeps the default typeface.
 */
package com.bridazo.test.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import android.support.v7.widget.AppCompatTextView;

import com.fast.proxy.unblock.personal.vpn.free.network.R;
import com.fast.proxy.unblock.personal.vpn.free.network.TypefaceCache;

public class TypefaceTextView extends AppCompatTextView {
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
                    attributeSet, R.styleable.TypefaceTextView);
            // Index 0 is the first attribute of the TypefaceTextView styleable; it is null when
            // the layout does not set it.
            String typefaceAssetPath = a.getString(0);
            // The TypedArray is recycled right after the string is read; the string stays usable
            // afterwards.
            a.recycle();

            if (typefaceAssetPath != null) {
                setTypeface(TypefaceCache.loadTypeface(context, "fonts/" + typefaceAssetPath));
            }
        }
    }
}
