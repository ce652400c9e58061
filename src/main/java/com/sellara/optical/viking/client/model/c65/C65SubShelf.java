/*
 * C65 sub-shelf that finds its role by trimming the property under C65Static.SLOT_TYPE and
 * matching it exactly; C65Shelf uses these checks to pick out its access panel, back plane and fan
 * housing.
 */
package com.sellara.optical.viking.client.model.c65;

import com.sellara.optical.viking.client.model.common.CSubShelf;

/**
 * C65 Sub-Shelf element ...
 */
public class C65SubShelf extends CSubShelf {

    public C65SubShelf(String aid) {
        super(aid);
    }

    public boolean isAccessPanel() {
        return "Access Panel".equals(getProperty(C65Static.SLOT_TYPE, String.class).trim());
    }

    public boolean isBackPlane() {
        return "Back Plane".equals(getProperty(C65Static.SLOT_TYPE, String.class).trim());
    }

    public boolean isFanHousing() {
        return "Fan Housing".equals(getProperty(C65Static.SLOT_TYPE, String.class).trim());
    }
}
