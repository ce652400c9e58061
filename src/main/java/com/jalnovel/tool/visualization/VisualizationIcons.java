package com.jalnovel.tool.visualization;

import java.net.URL;

import javax.swing.ImageIcon;

/**
 * {@code VisualizationIcons} stores the visualization icons.
 *
 */
public class VisualizationIcons implements VisualizationResource {

    // -----------------------------------------------------------------------
    // ---------------------------------------------------- Controller toolbar
    public static ImageIcon REFRESH_ICON = VisualizationIcons.getIcon(
    "/Icon_ManualRefresh_Enabled.gif"); //$NON-NLS-1$
    
    public static ImageIcon RECENTER_ICON = VisualizationIcons.getIcon(
    "/Icon_Center.gif"); //$NON-NLS-1$

    public static ImageIcon ZOOMIN_ICON = VisualizationIcons.getIcon(
    "/Icon_ZoomIn.gif"); //$NON-NLS-1$

    public static ImageIcon ZOOMOUT_ICON = VisualizationIcons.getIcon(
    "/Icon_ZoomOut.gif"); //$NON-NLS-1$
    
    /**
     * @param iconPath icon path and name
     * @return the icon loaded as a resource, or null if it was not found
     */
    private static ImageIcon getIcon(String iconPath) {
        ImageIcon icon = null;
        // Leading slash makes the path absolute from the classpath root instead of relative to
        // this package.
        URL imageURL = VisualizationIcons.class.getResource(iconPath);
        if (imageURL != null) {
            icon = new ImageIcon(imageURL);
        }

        // A missing icon is reported and returns null, so these static fields can be null and
        // users of them must allow for that.
        if (icon == null) {
            System.err.println(VisualizationIcons.class.getName()
                    + "$getIcons(String) "
                    + visualizationBundle
                            .getStringSafely("ERROR.LOADING_ICON")
                    + iconPath);
        }
        return icon;
    }
}
