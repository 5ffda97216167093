/*
 * Holds the rv_svg list, found once in the given root; the public View constructor is the form
 * BaseActivity.bind needs.
 */
package com.brarefen.basics.databinding;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.brarefen.basics.R;

public class FragmentFillingColorListBinding {

    public final RecyclerView rvSvg;

    public FragmentFillingColorListBinding(View root) {
        rvSvg = root.findViewById(R.id.rv_svg);
    }
}
