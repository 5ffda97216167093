/*
 * Serves fixed pages of drawable ids, wrapping each id in a new SvgInfo; page 0 holds seven
 * pictures and page 1 holds four.
 */
package com.brarefen.basics.utils;

import com.brarefen.basics.R;
import com.brarefen.basics.entitys.SvgInfo;

import java.util.ArrayList;
import java.util.List;

public class SvgDataProvide {

    private static final int[][] PAGES = {
            {R.drawable.pic_red_circle, R.drawable.pic_orange_square, R.drawable.pic_yellow_triangle,
                    R.drawable.pic_green_diamond, R.drawable.pic_blue_ring, R.drawable.pic_purple_cross,
                    R.drawable.pic_brown_bar},
            {R.drawable.pic_pink_circle, R.drawable.pic_teal_square, R.drawable.pic_grey_triangle,
                    R.drawable.pic_navy_diamond}
    };

    public static SvgDataProvide getInstance() {
        return new SvgDataProvide();
    }

    /**
     * A pageIndex outside 0 to 1 throws ArrayIndexOutOfBoundsException; every call builds a new
     * list, so a caller can edit it without affecting other callers.
     */
    public List<SvgInfo> getSvgInfos(int pageIndex) {
        List<SvgInfo> list = new ArrayList<>();
        for (int pic : PAGES[pageIndex]) {
            list.add(new SvgInfo(pic));
        }
        return list;
    }
}
