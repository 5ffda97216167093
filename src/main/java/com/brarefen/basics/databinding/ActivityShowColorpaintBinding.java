/*
 * Holds color_paint_view, found once in the given root; the public View constructor is the form
 * BaseActivity.bind needs.
 */
package com.brarefen.basics.databinding;

import android.view.View;
import android.widget.ImageView;

import com.brarefen.basics.R;

public class ActivityShowColorpaintBinding {

    public final ImageView colorPaintView;

    public ActivityShowColorpaintBinding(View root) {
        colorPaintView = root.findViewById(R.id.color_paint_view);
    }
}
