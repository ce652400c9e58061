package com.sellara.optical.viking.submarine.powerEq.view.common;

import java.io.IOException;
import java.net.URL;
import java.util.ResourceBundle;

import javafx.fxml.FXMLLoader;
import javafx.scene.layout.AnchorPane;

/**
 * A JavaFX view of the power equalization tool: it loads the FXML its subclass names, with the
 * subclass's resources, and is itself the root and the controller of that FXML, so the
 * {@code @FXML} fields of the subclass are filled when the constructor returns.
 */
public abstract class PEQAbstractUIControl extends AnchorPane {

    /**
     * Loads the view.
     *
     * @throws IOException when the FXML cannot be read
     */
    public PEQAbstractUIControl() throws IOException {
        // getViewURL and getResources run here, before the subclass's own fields are set, so they
        // can use only static data. Root and controller are set before load, as an fx:root FXML
        // needs.
        FXMLLoader loader = new FXMLLoader(getViewURL(), getResources());
        loader.setRoot(this);
        loader.setController(this);
        loader.load();
    }

    /**
     * @return the strings the FXML refers to
     */
    protected abstract ResourceBundle getResources();

    /**
     * @return the FXML of the view
     */
    protected abstract URL getViewURL();

    /**
     * Releases what the view listens to when the tool closes.
     */
    public abstract void disconnect();
}
