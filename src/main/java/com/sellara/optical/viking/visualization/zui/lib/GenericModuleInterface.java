package com.sellara.optical.viking.visualization.zui.lib;

import java.awt.geom.Rectangle2D;

/**
 * The area a module takes in its view.
 */
public interface GenericModuleInterface {

    /**
     * Which bounds of a module: those of its external graphics, drawn when it is seen from outside,
     * or of its internal graphics, drawn when the view is inside it.
     */
    enum Bounds {
        /**
         * Each constant picks one set of graphics. getBounds returns the union for that set only.
         */
        PRIMARY_EXTERNAL, PRIMARY_INTERNAL
    }

    /**
     * @return the union of the bounds of the graphics, in world coordinates
     */
    Rectangle2D getBounds(Bounds bounds);
}
