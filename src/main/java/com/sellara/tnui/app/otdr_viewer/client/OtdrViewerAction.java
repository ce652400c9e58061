/*
 * Opens one OTDR viewer window per use. Each call builds its own Guice injector from the viewer
 * module and takes a controller from it. The controller is wrapped in a ToolFrame through an
 * anonymous Application whose view, start and stop all delegate to that controller. The frame is
 * registered with Context, the viewer is started, and only then is the window shown.
 */
package com.sellara.tnui.app.otdr_viewer.client;

import com.google.inject.Guice;
import com.jalnovel.optical.sm.tools.utils.ToolFrame;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.product.Application;
import com.sellara.tnui.app.otdr_viewer.common.OtdrViewerController;

import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * The launcher's Tools entry of the OTDR trace viewer: each use opens a viewer window, whose Add
 * Trace button loads SOR files.
 */
public class OtdrViewerAction extends AbstractAction {

    private static final long serialVersionUID = 1L;

    public OtdrViewerAction() {
        super("OTDR Viewer");
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        // Each click builds a new injector, so anything scoped to an injector is not shared
        // between viewer windows.
        final OtdrViewerController viewer = Guice.createInjector(new OtdrViewerControllerModule())
                .getInstance(OtdrViewerControllerImpl.class);
        ToolFrame frame = new ToolFrame(new Application() {
            public Component getView() {
                return viewer.getPanel();
            }

            public void start() {
                viewer.start();
            }

            public void stop() {
                viewer.stop();
            }

            // Left empty: disconnecting does nothing for this tool.
            public void disconnect() {
            }

            // The window title is the action's name, set in the constructor.
            public String getTitle() {
                return (String) getValue(NAME);
            }
        });
        Context.windowStarted(frame);
        viewer.start();
        frame.setVisible(true);
    }
}
