/*
 * Shows end-to-end diagnostics for a subnetwork connection in two JavaFX tables, one for the
 * forward direction and one for the reverse, each with the same six columns bound by property name
 * to SNCEETableRowEntry. After the FXML fields are injected, inititalize must run: it stores the
 * controller, binds both tables to this dialog's observable lists and sets up the columns. The
 * controller fills the rows through the list getters and gethBox. Refresh empties both lists and
 * the HBox, then hands over to the controller. Close and disconnect empty the lists and dispose
 * the stage.
 */
package com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.client;

import com.sellara.optical.viking.controlPlane.ControlPlaneAbstractDialogControl;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.common.util.SubNetworkResourceAdapter;
import com.jalnovel.tnui.help.HelpSystem;

import java.io.IOException;
import java.net.URL;
import java.util.ResourceBundle;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.TableCell;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.Tooltip;
import javafx.scene.control.cell.PropertyValueFactory;
import javafx.scene.layout.HBox;
import javafx.util.Callback;

public class SNCEndToEndFXDialog extends ControlPlaneAbstractDialogControl {

    /**
     * getViewURL resolves this path with Class.getResource, so the leading slash makes it absolute
     * on the classpath.
     */
    private static final String FXML_RESOURCE_PATH     = "/com/sellara/optical/viking/controlPlane/subnetworkConnection/snc/client/SNCEEDFXDialog.fxml";
    /**
     * Help topic id that buttonHelpAction opens against the dialog window.
     */
    private static final String helpID = "sm.6500.r10_2.sncendtoenddiagdialog.window";
    /**
     * Set only by inititalize. It must be set before refresh is pressed or any OTS cell renders,
     * because both read it.
     */
    private SNCEndToEndDiagController snceedController;
    
    /**
     * Each direction keeps the same list instance for the dialog's lifetime. Clearing it empties
     * the bound table in place, and the getters hand the same instance to the controller.
     */
    private ObservableList<SNCEETableRowEntry> sncEEDTableDataForward = FXCollections.observableArrayList();
    private ObservableList<SNCEETableRowEntry> sncEEDTableDataReverse = FXCollections.observableArrayList();

    @FXML
    private TableColumn<SNCEETableRowEntry, String> columnNodeNameForward;
    
    @FXML
    private TableColumn<SNCEETableRowEntry, String> columnNodeNameReverse;

    @FXML
    private TableColumn<SNCEETableRowEntry, String> columnOpticalReverse;

    @FXML
    private TableColumn<SNCEETableRowEntry, String> columnOpticalForward;

    @FXML
    private TableColumn<SNCEETableRowEntry, String> columnFaultForward;

    @FXML
    private TableColumn<SNCEETableRowEntry, String> columnOTSReverse;

    @FXML
    private TableColumn<SNCEETableRowEntry, String> columnDOCForward;

    @FXML
    private TableColumn<SNCEETableRowEntry, String> columnDOCReverse;

    @FXML
    private TableView<SNCEETableRowEntry> tableViewForward;

    @FXML
    private TableColumn<SNCEETableRowEntry, String> columnLinkIdForward;

    @FXML
    private TableView<SNCEETableRowEntry> tableViewReverse;

    @FXML
    private TableColumn<SNCEETableRowEntry, String> columnLinkIdReverse;

    @FXML
    private TableColumn<SNCEETableRowEntry, String> columnOTSForward;

    @FXML
    private TableColumn<SNCEETableRowEntry, String> columnFaultReverse;

    @FXML
    private HBox hBox;

    @FXML
    private Button refreshButton;
    
    @FXML
    void buttonRefreshAction(ActionEvent event) {
    	// Disabling first blocks repeated clicks during a refresh. Nothing in this class enables
    	// the button again, so that must be done through getRefreshButton.
    	refreshButton.setDisable(true);
    	sncEEDTableDataForward.clear();
    	sncEEDTableDataReverse.clear();
    	// The HBox content is cleared along with both tables, so the refresh starts from an empty
    	// view.
    	hBox.getChildren().clear();
    	snceedController.sncEndToEndRefreshAction();
    }

    @FXML
    void buttonCloseAction(final ActionEvent event) {
    	// Closing delegates to disconnect, which empties the tables before the stage is disposed.
    	disconnect();
    }

    /**
     * Returns the refresh button of the snc End-To-End Diagnostics dialog.
     */
    public Button getRefreshButton() {
    	return refreshButton;
    }

    @FXML
    void buttonHelpAction(final ActionEvent event) {
        HelpSystem.showHelpFor(helpID, getjDialog());
    }

	/**
	 * No setup happens here; the tables are bound only in inititalize.
	 */
	public SNCEndToEndFXDialog() throws IOException {

	}

	/**
	 * The controller is stored before the columns are configured because the OTS cell factories
	 * read it whenever a cell updates.
	 */
	public void inititalize(final SNCEndToEndDiagController snceedController) {
		this.snceedController = snceedController;
		tableViewForward.setItems(sncEEDTableDataForward);
		tableViewReverse.setItems(sncEEDTableDataReverse);
		addColumnDataSource();
	}

	/**
	 * Configures each of the six properties identically on the forward and reverse columns. Each
	 * column gets a PropertyValueFactory, a cell factory that shows the text with a matching
	 * tooltip, and a header Label with the localized title as both text and tooltip. A separate
	 * Label is built per column because a JavaFX Node can have only one parent.
	 */
	private void addColumnDataSource() {
		final String linkId = getResources().getString(
				"SNCEEDiag.TableView.ColumnName.linkid");
		final String nodeName = getResources().getString(
				"SNCEEDiag.TableView.ColumnName.nodeName");
		final String ots = getResources().getString(
				"SNCEEDiag.TableView.ColumnName.ots");
		final String docStatus = getResources().getString(
				"SNCEEDiag.TableView.ColumnName.docStatus");
		final String opticalStatus = getResources().getString(
				"SNCEEDiag.TableView.ColumnName.opticalStatus");
		final String faultStatus = getResources().getString(
				"SNCEEDiag.TableView.ColumnName.faultStatus");

		// PropertyValueFactory finds linkIdProperty() or getLinkId() on the row by reflection. A
		// misspelled name gives empty cells, not an exception.
		columnLinkIdForward.setCellValueFactory(new PropertyValueFactory<>(
				"linkId"));
		setToolTip(columnLinkIdForward);
		final Label columnLinkIdForwardLabel = new Label(linkId);
		columnLinkIdForwardLabel.setTooltip(new Tooltip(linkId));
		columnLinkIdForward.setGraphic(columnLinkIdForwardLabel);

		columnLinkIdReverse.setCellValueFactory(new PropertyValueFactory<>(
				"linkId"));
		setToolTip(columnLinkIdReverse);
		final Label columnLinkIdReverseLabel = new Label(linkId);
		columnLinkIdReverseLabel.setTooltip(new Tooltip(linkId));
		columnLinkIdReverse.setGraphic(columnLinkIdReverseLabel);

		columnNodeNameForward.setCellValueFactory(new PropertyValueFactory<>(
				"nodeName"));
		setToolTip(columnNodeNameForward);
		final Label columnNodeNameForwardLabel = new Label(nodeName);
		columnNodeNameForwardLabel.setTooltip(new Tooltip(nodeName));
		columnNodeNameForward.setGraphic(columnNodeNameForwardLabel);

		columnNodeNameReverse.setCellValueFactory(new PropertyValueFactory<>(
				"nodeName"));
		setToolTip(columnNodeNameReverse);
		final Label columnNodeNameReverseLabel = new Label(nodeName);
		columnNodeNameReverseLabel.setTooltip(new Tooltip(nodeName));
		columnNodeNameReverse.setGraphic(columnNodeNameReverseLabel);

		// The OTS columns use the bay/shelf cell factory, so their text can differ from the raw
		// property value.
		columnOTSForward.setCellValueFactory(new PropertyValueFactory<>(
				"OTSinstance"));
		setToolTipForBayShelfSupport(columnOTSForward);
		final Label columnOTSForwardLabel = new Label(ots);
		columnOTSForwardLabel.setTooltip(new Tooltip(ots));
		columnOTSForward.setGraphic(columnOTSForwardLabel);

		columnOTSReverse.setCellValueFactory(new PropertyValueFactory<>(
				"OTSinstance"));
		setToolTipForBayShelfSupport(columnOTSReverse);
		final Label columnOTSReverseLabel = new Label(ots);
		columnOTSReverseLabel.setTooltip(new Tooltip(ots));
		columnOTSReverse.setGraphic(columnOTSReverseLabel);

		columnOpticalForward.setCellValueFactory(new PropertyValueFactory<>(
				"opticalStatus"));
		setToolTip(columnOpticalForward);
		final Label columnOpticalForwardLabel = new Label(opticalStatus);
		columnOpticalForwardLabel.setTooltip(new Tooltip(opticalStatus));
		columnOpticalForward.setGraphic(columnOpticalForwardLabel);

		columnOpticalReverse.setCellValueFactory(new PropertyValueFactory<>(
				"opticalStatus"));
		setToolTip(columnOpticalReverse);
		final Label columnOpticalReverseLabel = new Label(opticalStatus);
		columnOpticalReverseLabel.setTooltip(new Tooltip(opticalStatus));
		columnOpticalReverse.setGraphic(columnOpticalReverseLabel);

		columnFaultForward.setCellValueFactory(new PropertyValueFactory<>(
				"faultStatus"));
		setToolTip(columnFaultForward);
		final Label columnFaultForwardLabel = new Label(faultStatus);
		columnFaultForwardLabel.setTooltip(new Tooltip(faultStatus));
		columnFaultForward.setGraphic(columnFaultForwardLabel);

		columnFaultReverse.setCellValueFactory(new PropertyValueFactory<>(
				"faultStatus"));
		setToolTip(columnFaultReverse);
		final Label columnFaultReverseLabel = new Label(faultStatus);
		columnFaultReverseLabel.setTooltip(new Tooltip(faultStatus));
		columnFaultReverse.setGraphic(columnFaultReverseLabel);

		columnDOCForward.setCellValueFactory(new PropertyValueFactory<>(
				"docStatus"));
		setToolTip(columnDOCForward);
		final Label columnDOCForwardLabel = new Label(docStatus);
		columnDOCForwardLabel.setTooltip(new Tooltip(docStatus));
		columnDOCForward.setGraphic(columnDOCForwardLabel);

		columnDOCReverse.setCellValueFactory(new PropertyValueFactory<>(
				"docStatus"));
		setToolTip(columnDOCReverse);
		final Label columnDOCReverseLabel = new Label(docStatus);
		columnDOCReverseLabel.setTooltip(new Tooltip(docStatus));
		columnDOCReverse.setGraphic(columnDOCReverseLabel);

	}

	public ObservableList<SNCEETableRowEntry> getSncEEDTableDataForward(){
		return sncEEDTableDataForward;
	}

	public ObservableList<SNCEETableRowEntry> getSncEEDTableDataReverse(){
		return sncEEDTableDataReverse;
	}

	public HBox gethBox(){
		return hBox;
	}

	@Override
	protected ResourceBundle getResources() {
		return SubNetworkResourceAdapter.resourceBundle;
	}

	@Override
	protected URL getViewURL() {
		// Class.getResource returns null when the FXML file is not on the classpath.
		return getClass().getResource(FXML_RESOURCE_PATH);
	}

	@Override
	public void disconnect() {
		// Clearing first leaves both tables empty if the dialog is reused after disposal.
		sncEEDTableDataForward.clear();
    	sncEEDTableDataReverse.clear();
    	disposeStage();
	}

	/**
	 * The raw TableColumn parameter lets any column be passed without a generic check. Each cell
	 * created shows its String value as text and as a tooltip.
	 */
	private void setToolTip(final TableColumn tableColumn) {
		tableColumn
        .setCellFactory(new Callback<TableColumn<SNCEETableRowEntry, String>, TableCell<SNCEETableRowEntry, String>>() {
            @Override
            public TableCell<SNCEETableRowEntry, String> call(
                    final TableColumn<SNCEETableRowEntry, String> param) {
                return new TableCell<SNCEETableRowEntry, String>() {
                    @Override
                    public void updateItem(final String item, final boolean empty) {
                        super.updateItem(item, empty);
                        // Null covers empty or reused cells, and empty strings are treated the
                        // same, so no blank tooltip ever appears.
                        if ((item == null) || item.isEmpty()) {
                            setTooltip(null);
                                setText(null);
                        } else {
                            // A new Tooltip is built on every update so it always matches the
                            // current text.
                            final Tooltip tooltip = new Tooltip();
                            tooltip.setText(item);
                            setTooltip(tooltip);
                            setText(item);
                        }
                    }
                };
            }
        });
	}

	private void setToolTipForBayShelfSupport(final TableColumn tableColumn) {
		tableColumn
        .setCellFactory(new Callback<TableColumn<SNCEETableRowEntry, String>, TableCell<SNCEETableRowEntry, String>>() {
            @Override
            public TableCell<SNCEETableRowEntry, String> call(
                    final TableColumn<SNCEETableRowEntry, String> param) {
                return new TableCell<SNCEETableRowEntry, String>() {
                    @Override
                    public void updateItem(final String item, final boolean empty) {
                        super.updateItem(item, empty);
                        if ((item == null) || item.isEmpty()) {
                            setTooltip(null);
                            setText(null);
                        } else {
                            final Tooltip tooltip = new Tooltip();
                            // Both tooltip and text go through the product's
                            // checkAndAppendBayShelfID, which runs twice per update. If the
                            // product returns the value unchanged, the cell looks like the plain
                            // columns.
                            tooltip.setText(snceedController.getProduct().
                            		checkAndAppendBayShelfID(item));
                            setTooltip(tooltip);
                            setText(snceedController.getProduct().
                            		checkAndAppendBayShelfID(item));
                        }
                    }
                };
            }
        });
	}
}
