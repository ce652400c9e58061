package com.sellara.tnui.app.otdr_viewer.client;

import com.sellara.tnui.app.otdr_viewer.common.OtdrViewerPanel;
import com.google.inject.AbstractModule;

/**
 * Guice bindings of the OTDR viewer: the viewer panel that the controller is given.
 */
public class OtdrViewerControllerModule extends AbstractModule {

    @Override
    protected void configure() {
        // No scope is set, so each injection gets a new OtdrViewerPanelImpl.
        bind(OtdrViewerPanel.class).to(OtdrViewerPanelImpl.class);
    }
}
