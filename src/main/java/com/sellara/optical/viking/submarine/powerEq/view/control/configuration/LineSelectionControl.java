/*
 * Lets the user pick a transmit and a receive line identifier from two combo boxes, and reacts to
 * each choice by calling the main window's controller. initialize must run first. It stores the
 * main window, creates the view model and points both combos at the model's transmit and receive
 * lists, preselecting the first entry of each. The action handlers and the far-end lookups read
 * the current selection through getSelectedTxLineId and getSelectedRxLineId, which turn a missing
 * selection into null. The stored main window reference is the shared state every handler depends
 * on.
 */
package com.sellara.optical.viking.submarine.powerEq.view.control.configuration;

import com.sellara.optical.viking.submarine.powerEq.common.PEQUtils;
import com.sellara.optical.viking.submarine.powerEq.model.data.PEQLineIdentifier;
import com.sellara.optical.viking.submarine.powerEq.view.common.PEQAbstractUIControl;
import com.sellara.optical.viking.submarine.powerEq.view.control.PEQMainWindowControl;
import com.sellara.optical.viking.submarine.powerEq.view.model.configuration.LineSelectionViewModel;

import java.io.IOException;
import java.net.URL;
import java.util.ResourceBundle;

import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.control.TitledPane;
import javafx.scene.layout.AnchorPane;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;

/**
 * This class is provides an interface to select Tx/Rx line.
 */

public class LineSelectionControl extends PEQAbstractUIControl {

	/**
	 * Classpath location of the layout that getViewURL returns; getResource yields null if nothing
	 * exists at this path.
	 */
	private static final String FXML_RESOURCE_PATH = "/com/sellara/optical/viking/submarine/powerEq/view/fxml/configuration/LineSelectionView.fxml";
	private PEQMainWindowControl controlEqMainWindow;
	private LineSelectionViewModel modelLineSelection;

	@FXML
	private ComboBox<PEQLineIdentifier> comboTransmit;

	@FXML
	private HBox hBoxTransmit;

	@FXML
	private ComboBox<PEQLineIdentifier> comboReceive;

	@FXML
	private GridPane gridPaneTransmit;

	@FXML
	private AnchorPane anchorPaneLineSelection;

	@FXML
	private Label labelTransmit;

	@FXML
	private TitledPane titledPaneLineSelection;

	@FXML
	private Label labelReceive;

	/**
	 * Runs the controller's two transmit populate calls, then passes the selected transmit id,
	 * which may be null, so a matching receive line can be chosen. With no transmit selection, the
	 * transmit and WSS topology models are cleaned. The license map is cleared on every call,
	 * whatever the selection.
	 */
	@FXML
	void comboTransmitAction(ActionEvent event) {
		
		getControlEqMainWindow().getControllerPowerEq().populateTopologyTransmit();
		getControlEqMainWindow().getControllerPowerEq().populateTopologyWssTx();
		getControlEqMainWindow().getControllerPowerEq().selectRxLineIdForTxLine(getSelectedTxLineId());

		if (getSelectedTxLineId() == null) {
			getControlEqMainWindow().getControlTopologyDetails().getControlTransmitTopology()
					.getModelTransmitTopologyDetails().clean();
			getControlEqMainWindow().getControlTopologyDetails().getControlWssTopology()
			.getModelWssTxTopologyDetails().clean();
		}

		getControlEqMainWindow().getControllerPowerEq().getModelPowerEq().getLicenseMap().clear();
	}

	/**
	 * Repopulates the receive topology. When nothing is selected, the receive topology model is
	 * cleaned as well.
	 */
	@FXML
	void comboReceiveAction(ActionEvent event) {

		getControlEqMainWindow().getControllerPowerEq().populateTopologyReceive();

		if (getSelectedRxLineId() == null) {
			getControlEqMainWindow().getControlTopologyDetails().getControlReceiveTopology()
					.getModelReceiveTopologyDetails().clean();
		}
	}

	public LineSelectionControl() throws IOException {

	}

	/**
	 * Must be called before either combo handler or far-end getter, since they all dereference
	 * controlEqMainWindow. The field is assigned before initView, so it is already in place when
	 * the combos are filled.
	 */
	public void initialize(PEQMainWindowControl controlEqMainWindow) {
		this.controlEqMainWindow = controlEqMainWindow;
		initViewModel();
		initView();
	}

	private void initViewModel() {
		this.modelLineSelection = new LineSelectionViewModel();
	}

	/**
	 * This method is used to initialize all widgets.
	 */
	private void initView() {

		bindDataSource();
	}

	private void bindDataSource() {

		bindCombosDataSource();
	}

	/**
	 * The items are the view model's observable lists, so later changes to those lists show in the
	 * combos. On an empty list, selectFirst leaves the selection null.
	 */
	private void bindCombosDataSource() {

		getComboReceive().setItems(getModelLineSelection().getReceiveNodes());
		getComboTransmit().setItems(getModelLineSelection().getTransmitNodes());
		getComboReceive().getSelectionModel().selectFirst();
		getComboTransmit().getSelectionModel().selectFirst();
	}

	private void setComboRecieveStyle() {

		getComboReceive().setDisable(true);
		getComboReceive()
				.setStyle("-fx-opacity: 1;-fx-text-fill: black;-fx-background-color: white;-fx-font-weight: bold;");
	}

	@Override
	protected ResourceBundle getResources() {
		return PEQUtils.resourcesEqTool;
	}

	@Override
	protected URL getViewURL() {
		return getClass().getResource(FXML_RESOURCE_PATH);
	}

	@Override
	public void disconnect() {

	}

	public PEQMainWindowControl getControlEqMainWindow() {
		return controlEqMainWindow;
	}

	public ComboBox<PEQLineIdentifier> getComboTransmit() {
		return comboTransmit;
	}

	public HBox gethBoxTransmit() {
		return hBoxTransmit;
	}

	public ComboBox<PEQLineIdentifier> getComboReceive() {
		return comboReceive;
	}

	public GridPane getGridPaneTransmit() {
		return gridPaneTransmit;
	}

	public AnchorPane getAnchorPaneLineSelection() {
		return anchorPaneLineSelection;
	}

	public Label getLabelTransmit() {
		return labelTransmit;
	}

	public TitledPane getTitledPaneLineSelection() {
		return titledPaneLineSelection;
	}

	public Label getLabelReceive() {
		return labelReceive;
	}

	public LineSelectionViewModel getModelLineSelection() {
		return modelLineSelection;
	}

	/**
	 * Delegates the lookup to the controller. The id passed is null when no transmit line is
	 * selected.
	 */
	public String getSelectedTxLineFarEndAddr() {
		return getControlEqMainWindow().getControllerPowerEq().getFarEndAddrUsingTxLineId(getSelectedTxLineId());
	}

	public String getSelectedRxLineFarEndAddr() {
		return getControlEqMainWindow().getControllerPowerEq().getFarEndAddrUsingRxLineId(getSelectedRxLineId());
	}

	/**
	 * Returns the identifier string of the selected transmit entry, or null when the combo has no
	 * selection.
	 */
	public String getSelectedTxLineId() {
		PEQLineIdentifier peqLineIdentifier = getComboTransmit().getSelectionModel().getSelectedItem();
		if(peqLineIdentifier == null) {
			return null;
		}
		return peqLineIdentifier.getLineIdentifier();
	}

	/**
	 * Same as the transmit lookup, but for the receive combo.
	 */
	public String getSelectedRxLineId() {
		PEQLineIdentifier peqLineIdentifier = getComboReceive().getSelectionModel().getSelectedItem();
		if(peqLineIdentifier == null) {
			return null;
		}
		return peqLineIdentifier.getLineIdentifier();
	}
}
