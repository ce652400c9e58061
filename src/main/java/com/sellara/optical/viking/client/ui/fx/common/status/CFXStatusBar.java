/*
 * Builds a padded bar with an empty left box, an empty centered column and, on the right, a label
 * showing the last refresh time next to a Refresh button. The time comes from the LastRefresh
 * property of the container's element, or is passed straight to setDate. The button runs whatever
 * handler the caller installs, and cleanUp removes that handler again.
 */
package com.sellara.optical.viking.client.ui.fx.common.status;

import com.sellara.optical.viking.client.model.common.CNE;
import com.sellara.optical.viking.client.model.common.CNEContainer;
import com.sellara.optical.viking.client.ui.fx.common.CFXCleanable;
import com.sellara.optical.viking.client.ui.fx.common.CFXUtil;
import com.jalnovel.common.components.CommonDateFormat;

import java.util.Date;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;

/**
 * 
 * Status Bar
 * <p>
 * This class implements a status bar. It displays the last refresh time and
 * includes a refresh button.
 * 
 */
public class CFXStatusBar extends BorderPane implements CFXCleanable {
	protected CNEContainer neContainer;
	protected HBox leftHB;
	protected VBox centerVB;
	protected HBox rigthHB;
	protected Label statusLB;
	protected Button statusBT;

	public CFXStatusBar() {
		this(null);
	}

	/**
	 * The Refresh Time text is replaced at once by setNEContainer, so a bar built with a null
	 * container shows Last Refresh:  <null>.
	 */
	public CFXStatusBar(CNEContainer neContainer) {
		CFXUtil.setSellaraBackground(this);
		setPadding(new Insets(8, 8, 8, 8));
		setLeft(leftHB = new HBox(5));
		leftHB.setAlignment(Pos.CENTER);
		setCenter(centerVB = new VBox(3));
		centerVB.setAlignment(Pos.CENTER);
		setRight(rigthHB = new HBox(5));
		rigthHB.setAlignment(Pos.CENTER);
		rigthHB.getChildren().add(statusLB = new Label("Refresh Time"));
		rigthHB.getChildren().add(statusBT = new Button("Refresh"));
		setNEContainer(neContainer);
	}

	public HBox getRightHB() {
		return rigthHB;
	}

	public Label getStatusLB() {
		return statusLB;
	}

	public Button getStatusBT() {
		return statusBT;
	}

	/**
	 * A null container, or a container whose getNE returns null, falls through to setDate(null).
	 */
	public void setNEContainer(CNEContainer neContainer) {
		CNE ne = (neContainer != null ? neContainer.getNE() : null);
		setDate(ne != null ? ne.getProperty("LastRefresh", Date.class) : null);
	}

	public void setDate(Date date) {
		// CommonDateFormat.refreshFormat is called only for a non-null date; otherwise the literal
		// <null> is shown.
		statusLB.setText("Last Refresh:  " + (date != null ? CommonDateFormat.refreshFormat(date) : "<null>"));
	}

	public void setRefreshEventHandler(EventHandler<ActionEvent> eventHandler) {
		statusBT.setOnAction(eventHandler);
	}

	@Override
	public void cleanUp() {
		statusBT.setOnAction(null);
	}
}
