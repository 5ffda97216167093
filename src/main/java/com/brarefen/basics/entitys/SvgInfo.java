/*
 * Carries one drawable resource id; Serializable so it can travel as an Intent extra.
 */
package com.brarefen.basics.entitys;

import java.io.Serializable;

public class SvgInfo implements Serializable {

    public int pic;

    public SvgInfo(int pic) {
        this.pic = pic;
    }
}
