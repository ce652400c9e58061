/*
 * Provides a JavaFX control for one intermediate node of the end-to-end diagnostics chain. The
 * @FXML fields are filled from the matching fx:id elements of the FXML view whose location
 * getViewURL supplies. Callers write the node name and the forward and reverse OTS text through
 * the getters.
 */
package com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.client;

import com.sellara.optical.viking.controlPlane.ControlPlaneAbstarctUIControl;

import java.io.IOException;
import java.net.URL;
import java.util.ResourceBundle;

import javafx.fxml.FXML;
import javafx.scene.control.Label;
import javafx.scene.text.Text;

/**
 * A node between the two ends of an SNC in the end-to-end diagnostics chain, with the OTS
 * instance and link of each direction.
 */
public class SNCEEDNodesFXPanel extends ControlPlaneAbstarctUIControl {

    /**
     * The path begins with a slash, so getResource resolves it from the class path root rather
     * than relative to this class.
     */
    private static final String FXML_RESOURCE_PATH =
            "/com/sellara/optical/viking/controlPlane/subnetworkConnection/snc/client/SNCEEDNodesFXPanel.fxml";

    @FXML
    private Text textOTSForward;

    @FXML
    private Text textOTSReverse;

    @FXML
    private Label labelNode;

    /**
     * Declares IOException, which callers must handle when creating the panel.
     */
    public SNCEEDNodesFXPanel() throws IOException {
    }

    public Text getTextOTSForward() {
        return textOTSForward;
    }

    public Text getTextOTSReverse() {
        return textOTSReverse;
    }

    public Label getLabelNode() {
        return labelNode;
    }

    @Override
    protected ResourceBundle getResources() {
        // No resource bundle is supplied for the view.
        return null;
    }

    @Override
    protected URL getViewURL() {
        return getClass().getResource(FXML_RESOURCE_PATH);
    }

    @Override
    public void disconnect() {
    }
}
