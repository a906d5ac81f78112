/*
 * Image view that plays an animated GIF named by its gif layout attribute, loading it into itself
 * with Glide.
 */
package com.garbemex.novak.mp.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.bumptech.glide.Glide;
import com.garbemex.novak.mp.R;

public class GifImageView extends AppCompatImageView {

    /**
     * Created in code without attributes, this view loads no GIF.
     */
    public GifImageView(Context context) {
        super(context);
    }

    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public GifImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {

        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.GifImageView, 0, 0);
        try {
            // 0 when the gif attribute is unset.
            int gifId = typedArray.getResourceId(R.styleable.GifImageView_gif, 0);
            Glide.with(getContext())
                    .asGif()
                    .load(gifId)
                    .into(this);
        } finally {
            // Recycled in finally, so the styled attributes are released even if the Glide call
            // throws.
            typedArray.recycle();
        }
    }
}
