/*
 * Builds a 2-by-1 ZuiFactory with a network view at 0,0 and a site view with fixed zoom bounds at
 * 1,0. It checks that the created controller maps a new ViewType of the same name back to that
 * site instance.
 */
package com.sellara.optical.viking.visualization.zui.controller;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

/** The zoomable UI's factory: every view of its matrix reaches the controller it builds. */
class ZuiFactoryTest {

    @Test
    void aViewWithFixedZoomBoundsReachesTheController() {
        ViewType network = new ViewType("Photonic Network Visual");
        ViewType site = new ViewType("Site Equipment");
        site.setBounds(0.5f, 0.1f, 0.2f);
        ZuiFactory factory = new ZuiFactory(2, 1);
        factory.addViewType(network, 0, 0);
        factory.addViewType(site, 1, 0);

        ZuiControllerI controller = factory.createZuiController();
        assertSame(site, controller.convertViewType(new ViewType("Site Equipment")));
    }
}
