package com.sellara.optical.viking.performance.view.control.common;

import com.sellara.optical.viking.controlPlane.ControlPlaneAbstarctUIControl;

import java.io.IOException;

/**
 * A JavaFX view of the performance applications: it loads its FXML with itself as root and
 * controller, as the control plane views do.
 */
public abstract class PerformanceAbstractUIControl extends ControlPlaneAbstarctUIControl {

    /**
     * The superclass constructor throws IOException, so every subclass constructor has to declare
     * it too.
     */
    public PerformanceAbstractUIControl() throws IOException {
        super();
    }
}
