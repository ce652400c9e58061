/*
 * Holds FXML-injected nodes for the local-node side of a panel: the node text, a node label, and
 * forward and reverse OTS texts. getViewURL points to the layout, the getters hand the injected
 * nodes to callers that fill them in, and setTooltip, called after that, gives each node a tooltip
 * with its text.
 */
package com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.client;

import com.sellara.optical.viking.controlPlane.ControlPlaneAbstarctUIControl;

import java.io.IOException;
import java.net.URL;
import java.util.ResourceBundle;

import javafx.fxml.FXML;
import javafx.scene.control.Label;
import javafx.scene.control.Tooltip;
import javafx.scene.text.Text;

/**
 * SNCEEDLocalNodeFxPanel
 *
 */
public class SNCEEDLocalNodeFxPanel extends ControlPlaneAbstarctUIControl {

  /**
   * Starts with a slash, so getViewURL resolves it from the classpath root rather than relative to
   * this class's package.
   */
  private static final String FXML_RESOURCE_PATH =
      "/com/sellara/optical/viking/controlPlane/subnetworkConnection/snc/client/SNCEEDLocalNodeFXPanel.fxml";

  @FXML
  private Text localNode;

  @FXML
  private Text textOTSForward;

  @FXML
  private Text textOTSReverse;

  @FXML
  private Label labelLocalNode;

  /**
   * Creates a panel instance for this view control.
   * @throws IOException
   *           IOException
   */
  public SNCEEDLocalNodeFxPanel() throws IOException {

  }

  /**
   * getTextOTSForward
   * @return
   * 		TextOTSForward
   */
  public Text getTextOTSForward() {
    return textOTSForward;
  }

  /**
   * getLabelLocalNode
   * @return
   * 		LabelLocalNode
   */
  public Label getLabelLocalNode() {
    return labelLocalNode;
  }

  /**
   * getTextOTSReverse
   * @return
   * 		TextOTSReverse
   */
  public Text getTextOTSReverse() {
    return textOTSReverse;
  }

  /*
   * (non-Javadoc)
   * @see
   * com.sellara.optical.viking.controlPlane.ControlPlaneAbstarctUIControl#getResources()
   */
  @Override
  protected ResourceBundle getResources() {
    // No resource bundle is supplied for this panel's layout.
    return null;
  }

  /*
   * (non-Javadoc)
   * @see
   * com.sellara.optical.viking.controlPlane.ControlPlaneAbstarctUIControl#getViewURL()
   */
  @Override
  protected URL getViewURL() {
    return this.getClass().getResource(FXML_RESOURCE_PATH);
  }

  /*
   * (non-Javadoc)
   * @see com.sellara.optical.viking.controlPlane.ControlPlaneAbstarctUIControl#disconnect()
   */
  @Override
  public void disconnect() {
    // not used
  }

  /**
   * setTooltip
   */
  public void setTooltip() {

    // Each tooltip copies the node's text at the moment of the call, so later text changes are not
    // shown until setTooltip runs again.
    Tooltip labelLocalNodeToolTip = new Tooltip(getLabelLocalNode().getText());
    // The label is a Control and takes its tooltip through setTooltip; the Text nodes below are
    // not Controls and need Tooltip.install instead.
    getLabelLocalNode().setTooltip(labelLocalNodeToolTip);
    Tooltip.install(getTextOTSForward(), new Tooltip(getTextOTSForward().getText()));
    Tooltip.install(getTextOTSReverse(), new Tooltip(getTextOTSReverse().getText()));
    Tooltip.install(localNode, new Tooltip(localNode.getText()));
  }
}
