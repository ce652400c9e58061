package com.sellara.optical.viking.client.model.common;

import java.awt.geom.Rectangle2D;

/**
 * The position and size of an element's panel in the shelf level view.
 */
public class XRectangle extends Rectangle2D.Double {

    private static final long serialVersionUID = 1L;

    public XRectangle(double x, double y, double width, double height) {
        super(x, y, width, height);
    }

    /**
     * Changes only the size. The x and y fields are left as they are.
     */
    public void setWidth(double width) {
        this.width = width;
    }

    public void setHeight(double height) {
        this.height = height;
    }
}
