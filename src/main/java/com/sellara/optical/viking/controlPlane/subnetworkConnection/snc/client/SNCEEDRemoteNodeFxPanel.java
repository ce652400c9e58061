/*
 * Holds FXML-injected nodes for the remote-node side of a panel: the node text, a node label, a
 * group, and forward and reverse OTS texts. getViewURL supplies the layout path from the classpath
 * root, the getters expose the injected nodes to callers that set their content, and setTooltip,
 * called after the text is set, gives each text-bearing node a tooltip showing that text.
 */
package com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.client;

import com.sellara.optical.viking.controlPlane.ControlPlaneAbstarctUIControl;

import java.io.IOException;
import java.net.URL;
import java.util.ResourceBundle;

import javafx.fxml.FXML;
import javafx.scene.Group;
import javafx.scene.control.Label;
import javafx.scene.control.Tooltip;
import javafx.scene.text.Text;

/**
 * SNCEEDRemoteNodeFxPanel
 *
 */
public class SNCEEDRemoteNodeFxPanel extends ControlPlaneAbstarctUIControl {

  private static final String FXML_RESOURCE_PATH =
      "/com/sellara/optical/viking/controlPlane/subnetworkConnection/snc/client/SNCEEDRemoteNodeFXPanel.fxml";

  @FXML
  private Text remoteNode;

  @FXML
  private Label labelRemoteNode;

  /**
   * Exposed through getGroupRemoteNode; setTooltip gives it no tooltip.
   */
  @FXML
  private Group groupRemoteNode;

  @FXML
  private Text textOTSReverse;

  @FXML
  private Text textOTSForward;

  /**
   * Creates a panel instance for this view control.
   * @throws IOException
   *           IOException
   */
  public SNCEEDRemoteNodeFxPanel() throws IOException {

  }

  /**
   * getLabelRemoteNode
   * @return
   * 		LabelRemoteNode
   */
  public Label getLabelRemoteNode() {
    return labelRemoteNode;
  }

  /**
   * getGroupRemoteNode
   * @return
   * 		GroupRemoteNode
   */
  public Group getGroupRemoteNode() {
    return groupRemoteNode;
  }

  /**
   * getTextOTSReverse
   * @return
   * 		TextOTSReverse
   */
  public Text getTextOTSReverse() {
    return textOTSReverse;
  }

  /**
   * getTextOTSForward
   * @return
   * 		TextOTSForward
   */
  public Text getTextOTSForward() {
    return textOTSForward;
  }

  /*
   * (non-Javadoc)
   * @see com.sellara.optical.viking.controlPlane.ControlPlaneAbstarctUIControl#getResources()
   */
  @Override
  protected ResourceBundle getResources() {
    // No resource bundle is supplied for this panel's layout.
    return null;
  }

  /*
   * (non-Javadoc)
   * @see com.sellara.optical.viking.controlPlane.ControlPlaneAbstarctUIControl#getViewURL()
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
    // Unlike the local panel, the label here gets its tooltip through Tooltip.install rather than
    // setTooltip; each tooltip holds a copy of the text read now, so it stays unchanged if the
    // node's text changes later.
    Tooltip.install(getLabelRemoteNode(), new Tooltip(getLabelRemoteNode().getText()));
    Tooltip.install(getTextOTSForward(), new Tooltip(getTextOTSForward().getText()));
    Tooltip.install(getTextOTSReverse(), new Tooltip(getTextOTSReverse().getText()));
    Tooltip.install(remoteNode, new Tooltip(remoteNode.getText()));
  }
}
