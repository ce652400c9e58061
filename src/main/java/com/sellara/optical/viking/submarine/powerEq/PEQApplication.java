/*
 * Builds the power equalization tool. The model and controller are made with the object, while the
 * frame and the JavaFX main window are made on the first show. The main window's scene is set by a
 * JavaFX task into a Swing JFXPanel, which is the view the frame shows. Stop and disconnect pass
 * shutdown to the main window, and disconnect also drops the frame so that a later show builds a
 * fresh one.
 */
package com.sellara.optical.viking.submarine.powerEq;

import com.jalnovel.optical.sm.tools.utils.ToolFrame;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.product.Application;
import com.sellara.optical.viking.submarine.powerEq.common.PEQUtils;
import com.sellara.optical.viking.submarine.powerEq.controller.PEQController;
import com.sellara.optical.viking.submarine.powerEq.model.PEQModel;
import com.sellara.optical.viking.submarine.powerEq.view.control.PEQMainWindowControl;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.io.IOException;

import javafx.embed.swing.JFXPanel;
import javafx.scene.Scene;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

/**
 * The power equalization tool: its model of the logged-in nodes, its controller and its JavaFX
 * main window, shown in a tool frame with a status area and a progress bar.
 */
public class PEQApplication implements Application {

    private final JFXPanel fxPanel = new JFXPanel();
    private final PEQModel modelPowerEq = new PEQModel();
    /**
     * Field order matters here: the model declared above is already set when the controller is
     * made with this application and that model.
     */
    private final PEQController controllerPowerEq = new PEQController(this, modelPowerEq);
    private PEQFrame frame;
    private PEQMainWindowControl controlMainWindow;

    /** Opens the tool's frame, built on first use. */
    public void show() {
        // The frame is made, passed to Context.windowStarted and filled only when it is missing,
        // which is on first use or after disconnect cleared it.
        if (frame == null) {
            frame = new PEQFrame(this);
            Context.windowStarted(frame);
            start();
        }
        // Restores a minimized frame before raising it.
        frame.setState(java.awt.Frame.NORMAL);
        frame.toFront();
    }

    @Override
    public void start() {
        // The main window is built on a JavaFX task, so it may not exist yet when show returns. An
        // IOException from initialize is logged and leaves the panel without a scene.
        PEQUtils.runFXTask(() -> {
            try {
                controlMainWindow = new PEQMainWindowControl();
                controlMainWindow.initialize(this, controllerPowerEq);
                fxPanel.setScene(new Scene(controlMainWindow));
            } catch (IOException e) {
                Context.logError(e);
            }
        });
    }

    @Override
    public void stop() {
        // Null until the JavaFX task has made the main window.
        if (controlMainWindow != null) {
            controlMainWindow.disconnect();
        }
    }

    @Override
    public void disconnect() {
        stop();
        // Cleared so that the next show builds a new frame and calls start again.
        frame = null;
    }

    @Override
    public String getTitle() {
        return PEQUtils.getValueFromSubmarineToolsResource("PowerEqualization.Title");
    }

    @Override
    public Component getView() {
        return fxPanel;
    }

    public JFXPanel getFxPanel() {
        return fxPanel;
    }

    public ToolFrame getFrame() {
        return frame;
    }

    /**
     * Returns the same frame as getFrame, typed as PEQFrame; it is null before the first show or
     * after disconnect.
     */
    public PEQFrame getToolFrameInfo() {
        return frame;
    }

    /** The tool's window: the main window, and below it the status area and the progress bar. */
    public static class PEQFrame extends ToolFrame {

        private static final long serialVersionUID = 1L;

        private final JProgressBar progressBar = new JProgressBar();

        PEQFrame(PEQApplication application) {
            super(application);
            // The inherited status panel is moved into the center of a new south panel, with the
            // fixed-size progress bar to its east.
            getContentPane().remove(statusPanel);
            JPanel southPanel = new JPanel(new BorderLayout());
            southPanel.add(statusPanel, BorderLayout.CENTER);
            progressBar.setPreferredSize(new Dimension(150, 25));
            southPanel.add(progressBar, BorderLayout.EAST);
            getContentPane().add(southPanel, BorderLayout.SOUTH);
            setSize(new Dimension(1200, 800));
        }

        public JProgressBar getProgressBar() {
            return progressBar;
        }
    }
}
