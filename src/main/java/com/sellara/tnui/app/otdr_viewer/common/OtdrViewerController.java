package com.sellara.tnui.app.otdr_viewer.common;

import java.awt.Component;
import java.io.InputStream;

/**
 * The controller of the OTDR viewer: it loads SOR files into its viewer panel.
 */
public interface OtdrViewerController {

    void setViewerPanel(OtdrViewerPanel thePanel);

    OtdrViewerPanel getViewerPanel();

    /**
     * The Swing component that OtdrViewerAction shows as the tool window's view.
     */
    Component getPanel();

    void start();

    void stop();

    void loadTrace(String fileName);

    void loadTrace(InputStream in, String fileName);
}
