package com.sellara.optical.viking.photonics;

import com.sellara.optical.viking.controlPlane.ControlPlaneAbstractDialogControl;

import java.io.IOException;

import javax.swing.SwingUtilities;

/**
 * A JavaFX dialog of the photonic applications, shown in a Swing dialog as the control plane
 * dialogs are; it can also be hidden and shown again.
 */
public abstract class PhotonicsAbstractDialogControl extends ControlPlaneAbstractDialogControl {

    public PhotonicsAbstractDialogControl() throws IOException {
        super();
    }

    public void hideDialog() {
        // Hiding runs on the Swing event thread. The null check is made there too, since the
        // dialog may not exist yet.
        SwingUtilities.invokeLater(() -> {
            if (getjDialog() != null) {
                getjDialog().setVisible(false);
            }
        });
    }
}
