/*
 * Builds the performance monitoring application. The constructor creates the counts, profile and
 * graph controllers, gives models to the counts and graph ones, and hands all three to a JavaFX
 * main window. That window is built in a task passed to runFXTask and placed in a JFXPanel inside
 * the Swing view. start and stop pass on to the window once it exists, and disconnect releases the
 * controllers before the window.
 */
package com.sellara.optical.viking.performance;

import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingSecurity;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.product.Application;
import com.sellara.optical.viking.performance.common.PerformanceUtil;
import com.sellara.optical.viking.performance.controller.counts.PMCountsFxController;
import com.sellara.optical.viking.performance.controller.graph.PMGraphFxController;
import com.sellara.optical.viking.performance.controller.profile.PMProfileFxController;
import com.sellara.optical.viking.performance.model.graph.PMGraphModel;
import com.sellara.optical.viking.performance.view.control.PerformanceMainWindowControl;

import java.awt.BorderLayout;
import java.awt.Component;

import javafx.application.Platform;
import javafx.embed.swing.JFXPanel;
import javafx.scene.Scene;

import javax.swing.JPanel;

/**
 * The performance monitoring application of a network element: its PM counts, PM profiles and PM
 * graphs in one JavaFX window, hosted in a Swing panel.
 */
public class PerformanceApplication implements Application {

    private final PMCountsFxController controllerPMCountsFx;
    private final PMProfileFxController controllerPMProfileFx;
    private final PMGraphFxController controllerPMGraphFx;
    private final JPanel view = new JPanel(new BorderLayout());
    private PerformanceMainWindowControl controlMainWindow;

    public PerformanceApplication(Viking product, VikingSecurity security) {
        controllerPMCountsFx = new PMCountsFxController(product, security, this);
        // The shelf model must be a VikingShelfModel, or the cast throws ClassCastException and
        // construction fails; the profile controller is the only one given no model here.
        controllerPMCountsFx.plugModel(((VikingShelfModel) product.getShelfModel()).getPMCountsModel());
        controllerPMProfileFx = new PMProfileFxController(product, security, this);
        controllerPMGraphFx = new PMGraphFxController(product, security, this);
        controllerPMGraphFx.plugModel(new PMGraphModel(product));
        // Creating a JFXPanel starts the JavaFX runtime that the Scene built in the task below
        // needs, so it comes before runFXTask.
        final JFXPanel fxPanel = new JFXPanel();
        // Keeps the JavaFX runtime alive after its last window closes, so closing one view does
        // not stop JavaFX for later panels.
        Platform.setImplicitExit(false);
        view.add(fxPanel, BorderLayout.CENTER);
        PerformanceUtil.runFXTask(() -> {
            try {
                controlMainWindow = new PerformanceMainWindowControl();
                controlMainWindow.initialize(controllerPMCountsFx, controllerPMProfileFx, controllerPMGraphFx);
                fxPanel.setScene(new Scene(controlMainWindow));
            } catch (Exception e) {
                // A failure while building the window is only logged, and the Swing view then
                // holds a JFXPanel with no scene.
                Context.logError(e);
            }
        });
    }

    /** The window of the application; null until the JavaFX thread has built it. */
    public PerformanceMainWindowControl getControlMainWindow() {
        return controlMainWindow;
    }

    @Override
    public String getTitle() {
        return PerformanceUtil.getPerformanceApplicationMenuTitle();
    }

    @Override
    public Component getView() {
        return view;
    }

    @Override
    public void start() {
        // While the window is not yet built, start and stop are skipped, not deferred.
        if (controlMainWindow != null) {
            controlMainWindow.start();
        }
    }

    @Override
    public void stop() {
        if (controlMainWindow != null) {
            controlMainWindow.stop();
        }
    }

    @Override
    public void disconnect() {
        // Controllers are disconnected on the calling thread first; the window's null check is
        // made inside the task, at the time it runs.
        controllerPMCountsFx.disconnect();
        controllerPMProfileFx.disconnect();
        controllerPMGraphFx.disconnect();
        PerformanceUtil.runFXTask(() -> {
            if (controlMainWindow != null) {
                controlMainWindow.disconnect();
            }
        });
    }
}
