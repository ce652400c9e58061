package com.sellara.optical.viking.controlPlane;

import java.io.IOException;
import java.net.URL;
import java.util.ResourceBundle;

import javafx.fxml.FXMLLoader;
import javafx.scene.layout.AnchorPane;

/**
 * A JavaFX view of the control plane applications: it loads its FXML with itself as root and
 * controller.
 */
public abstract class ControlPlaneAbstarctUIControl extends AnchorPane {

    /**
     * getViewURL and getResources are called from this constructor, before the subclass's own
     * fields are set, so they must not read those fields.
     */
    public ControlPlaneAbstarctUIControl() throws IOException {
        FXMLLoader loader = new FXMLLoader(getViewURL(), getResources());
        loader.setRoot(this);
        loader.setController(this);
        loader.load();
    }

    protected abstract ResourceBundle getResources();

    protected abstract URL getViewURL();

    public abstract void disconnect();
}
