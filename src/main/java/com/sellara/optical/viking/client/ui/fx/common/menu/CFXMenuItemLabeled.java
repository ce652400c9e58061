/*
 * Separator menu entry that draws a label over a thin horizontal line and serves as a titled
 * divider. CFXContextMenu sets its text to the current element's key.
 */
package com.sellara.optical.viking.client.ui.fx.common.menu;

import javafx.geometry.Insets;
import javafx.scene.Node;
import javafx.scene.control.Label;
import javafx.scene.control.SeparatorMenuItem;
import javafx.scene.layout.HBox;
import javafx.scene.layout.StackPane;

public class CFXMenuItemLabeled extends SeparatorMenuItem {

  protected Label label;

  public CFXMenuItemLabeled() {
    this("");
  }
  
  public CFXMenuItemLabeled(String text) {
    this(text, true);
  }
  
  /**
   * The StackPane layers the 2-pixel line under the label, and the style classes line and
   * label-separator leave the look to CSS. topPading adds 6 pixels above and below.
   */
  public CFXMenuItemLabeled(String text, boolean topPading) {
    final StackPane pane = new StackPane();
    final HBox line=new HBox();
    line.getStyleClass().add("line");
    line.setMinHeight(2);
    line.setPrefHeight(2);
    line.setPrefWidth(Double.NEGATIVE_INFINITY);
    line.setMaxHeight(Double.NEGATIVE_INFINITY);
    if (topPading == true) pane.setPadding(new Insets(6, 0, 6, 0));
    this.label=new Label(text);
    pane.getChildren().addAll(new Node[]{line, label});
    pane.getStyleClass().add("label-separator");
    pane.setPrefHeight(-1.0d);
    pane.setMinHeight(Double.NEGATIVE_INFINITY);
    setContent(pane);
  }
  
  public String getLabel () {
    return label.getText();
  }
  
  public void setLabel (String text) {
    label.textProperty().set(text);
  }
}
