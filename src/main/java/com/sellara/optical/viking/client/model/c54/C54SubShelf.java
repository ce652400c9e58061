/*
 * C54 sub-shelf that tells its role by trimming its Slot Type property and matching it exactly
 * against Access Panel, Back Plane or Fan Housing.
 */
package com.sellara.optical.viking.client.model.c54;

import com.sellara.optical.viking.client.model.common.CSubShelf;

/**
 * C54 Sub-Shelf element ...
 */
public class C54SubShelf extends CSubShelf {

    public C54SubShelf(String aid) {
        super(aid);
    }

    /**
     * Trimming lets values with padding still match.
     */
    public boolean isAccessPanel() {
        return "Access Panel".equals(getProperty("Slot Type", String.class).trim());
    }

    public boolean isBackPlane() {
        return "Back Plane".equals(getProperty("Slot Type", String.class).trim());
    }

    public boolean isFanHousing() {
        return "Fan Housing".equals(getProperty("Slot Type", String.class).trim());
    }
}
