package com.sellara.optical.viking.sync.view.control;

import java.io.IOException;
import java.net.URL;
import java.util.ResourceBundle;

import javafx.fxml.FXMLLoader;
import javafx.scene.layout.AnchorPane;

/**
 * A synchronization view: the node is the root of its FXML view (fx:root) and its own controller.
 */
public abstract class SyncUIControl extends AnchorPane {

    protected SyncUIControl() throws IOException {
        FXMLLoader loader = new FXMLLoader(getViewURL(), getResources());
        loader.setRoot(this);
        loader.setController(this);
        loader.load();
    }

    /**
     * @return the strings of the view
     */
    protected abstract ResourceBundle getResources();

    /**
     * @return the FXML view
     */
    protected abstract URL getViewURL();
}
