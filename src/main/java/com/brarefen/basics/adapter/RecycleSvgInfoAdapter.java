/*
 * Binds SvgInfo entries to rows that the base list adapter inflates from item_svg_info.
 */
package com.brarefen.basics.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.brarefen.basics.R;
import com.brarefen.basics.entitys.SvgInfo;
import com.killua.ui.adapter.BaseRecyclerAdapter;

import java.util.List;

public class RecycleSvgInfoAdapter extends BaseRecyclerAdapter<SvgInfo> {

    public RecycleSvgInfoAdapter(Context context, List<SvgInfo> list) {
        super(context, list);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_svg_info;
    }

    /**
     * The cast requires item_svg_info's root view to be an ImageView itself; pic is treated as a
     * drawable resource id.
     */
    @Override
    protected void bindData(View itemView, SvgInfo svgInfo) {
        ((ImageView) itemView).setImageResource(svgInfo.pic);
    }
}
