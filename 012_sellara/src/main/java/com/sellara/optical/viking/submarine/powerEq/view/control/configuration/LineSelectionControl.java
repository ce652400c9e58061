package com.sellara.optical.viking.submarine.powerEq.view.control.configuration;

import com.sellara.optical.viking.submarine.powerEq.common.PEQUtils;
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
 * This class is meant for handling Line Selection UI during the configuration
 * steps.
 */
public class LineSelectionControl
        extends
            PEQAbstractUIControl {

    @FXML
    private ComboBox<String>                comboTransmit;

    @FXML
    private ComboBox<String>                comboReceive;

    @FXML
    private HBox                            hBoxTransmit;

    @FXML
    private GridPane                        gridPaneTransmit;

    @FXML
    private AnchorPane                      anchorPaneLineSelection;

    @FXML
    private Label                           labelTransmit;

    @FXML
    private TitledPane                      titledPaneLineSelection;

    @FXML
    private Label                           labelReceive;

    /**
     * Reference to the power equalizer control UI.
     */
    private PEQMainWindowControl            controlEqMainWindow;

    /**
     * Model data to be binded with this control UI.
     */
    private LineSelectionViewModel          modelLineSelection;

    /**
     * Relative path of the FXML resource.
     */
    private static final String             FXML_RESOURCE_PATH = "/com/sellara/optical/viking/submarine/powerEq/view/fxml/configuration/LineSelectionView.fxml";

    /**
     * Constructor.
     *
     * @throws IOException
     *             exception thrown when an error occurs.
     */
    public LineSelectionControl() throws IOException {
    }

    /**
     * This method is used to initialize the power equalizer control UI model as
     * well as the control UI itself.
     *
     * @param controlEqMainWindow
     *            main window control of Power Equalizer Tool.
     */
    public void initialize(PEQMainWindowControl controlEqMainWindow) {
        // The main window reference must be set before initView, because later handlers reach the
        // controller through it; calling any handler before initialize fails on a null reference.
        this.controlEqMainWindow = controlEqMainWindow;

        // The model is created before binding, since bindCombosDataSource reads its node lists;
        // reversing these two calls would bind null lists.
        initViewModel();
        initView();
    }

    /**
     * This method creates the model that you will bind to the view.
     *
     */
    private void initViewModel() {

        // Create the model for this view
        modelLineSelection = new LineSelectionViewModel();
    }

    /**
     * This method initializes the view, with properties custom settings.
     *
     */
    private void initView() {

        bindDataSource();
    }

    /**
     * This method is used to bind data sources to the view.
     *
     */
    private void bindDataSource() {

        bindCombosDataSource();
    }

    /**
     * This method is used to bind datasource to the drop down lists.
     *
     */
    private void bindCombosDataSource() {
        // The combos share the model's lists rather than copies, so later changes to those lists
        // appear in the drop-downs without rebinding.
        getComboReceive().setItems(getModelLineSelection().getReceiveNodes());
        getComboTransmit().setItems(getModelLineSelection().getTransmitNodes());

        // Selecting the first item leaves no selection when a list is empty, so the selected line
        // ids can be null until nodes are added.
        getComboReceive().getSelectionModel().selectFirst();
        getComboTransmit().getSelectionModel().selectFirst();
    }

    /**
     * This method is used to set the receive combo box style.
     *
     */
    private void setComboRecieveStyle() {
        // This method is not called from the code shown here; it disables the receive combo and
        // restyles it so it still reads as plain bold text.
        getComboReceive().setDisable(true);
        getComboReceive().setStyle("-fx-opacity: 1;-fx-text-fill: black;-fx-background-color: white;-fx-font-weight: bold;");
    }

    @Override
    protected ResourceBundle getResources() {
        // Peq Resource Bundle
        return PEQUtils.resourcesEqTool;
    }

    @Override
    protected URL getViewURL() {
        return getClass().getResource(FXML_RESOURCE_PATH);
    }

    @Override
    public void disconnect() {
    }

    /**
     * This method is used to return the reference to equalizer control UI.
     *
     * @return PEQMainWindowControl power equalizer control UI model.
     */
    public PEQMainWindowControl getControlEqMainWindow() {
        return controlEqMainWindow;
    }

    /**
     * This method is used to return the Transmit combo box.
     *
     * @return ComboBox<String> Transmit line id combo box.
     */
    public ComboBox<String> getComboTransmit() {
        return comboTransmit;
    }

    /**
     * This method is used to return Transmit HBox.
     *
     * @return HBox Transmit HBox.
     */
    public HBox gethBoxTransmit() {
        return hBoxTransmit;
    }

    /**
     * This method is used to return Receive combo box.
     *
     * @return ComboBox<String> Receive combo box.
     */
    public ComboBox<String> getComboReceive() {
        return comboReceive;
    }

    /**
     * This method is used to return Gridpane transmit.
     *
     * @return GridPane Transmit gridpane.
     */
    public GridPane getGridPaneTransmit() {
        return gridPaneTransmit;
    }

    /**
     * This method is used to return anchor pane LINE SELECTION.
     *
     * @return AnchorPane LINE SELECTION anchor pane.
     */
    public AnchorPane getAnchorPaneLineSelection() {
        return anchorPaneLineSelection;
    }

    /**
     * This method is used to return label transmit.
     *
     * @return Label transmit label.
     */
    public Label getLabelTransmit() {
        return labelTransmit;
    }

    /**
     * This method is used to return TitlePane LINE SELECTION.
     *
     * @return TitledPane LINE SELECTION titled pane.
     */
    public TitledPane getTitledPaneLineSelection() {
        return titledPaneLineSelection;
    }

    /**
     * This method is used to return Receive label.
     *
     * @return Label Receive label.
     */
    public Label getLabelReceive() {
        return labelReceive;
    }

    /**
     * This method is used to return line selection view model reference.
     *
     * @return LineSelectionViewModel Line selection model.
     */
    public LineSelectionViewModel getModelLineSelection() {
        return modelLineSelection;
    }

    /**
     * This method is used to get far end address of the tx line id selected in
     * combo box.
     *
     * @return String far end address of the line.
     */
    public String getSelectedTxLineFarEndAddr() {
        // The far end address comes from the controller using the currently selected tx line id,
        // which may be null when nothing is selected.
        return getControlEqMainWindow().getControllerPowerEq().getFarEndAddrUsingTxLineId(getSelectedTxLineId());
    }

    /**
     * This method is used to get far end address of the rx line id selected in
     * combo box.
     *
     * @return String far end address of the line.
     */
    public String getSelectedRxLineFarEndAddr() {
        return getControlEqMainWindow().getControllerPowerEq().getFarEndAddrUsingRxLineId(getSelectedRxLineId());
    }

    /**
     * This method is used to get the tx line id selected in the transmit combo
     * box.
     *
     * @return String selected tx line id.
     */
    public String getSelectedTxLineId() {
        return getComboTransmit().getSelectionModel().getSelectedItem();
    }

    /**
     * This method is used to get the rx line id selected in the receive combo
     * box.
     *
     * @return String selected rx line id.
     */
    public String getSelectedRxLineId() {
        return getComboReceive().getSelectionModel().getSelectedItem();
    }

    @FXML
    void comboTransmitAction(ActionEvent event) {
        // The transmit and WSS tx topologies are refreshed first, and only then is the matching rx
        // line id selected, which can also update the receive side.
        getControlEqMainWindow().getControllerPowerEq().populateTopologyTransmit();
        getControlEqMainWindow().getControllerPowerEq().populateTopologyWssTx();
        getControlEqMainWindow().getControllerPowerEq().selectRxLineIdForTxLine(getSelectedTxLineId());
        // When no tx line is selected, the transmit and WSS tx topology models are cleared so they
        // do not keep data from the previous line.
        if (getSelectedTxLineId() == null) {
            getControlEqMainWindow().getControlTopologyDetails().getControlTransmitTopology().getModelTransmitTopologyDetails().clean();
            getControlEqMainWindow().getControlTopologyDetails().getControlWssTopology().getModelWssTxTopologyDetails().clean();
        }
    }

    @FXML
    void comboReceiveAction(ActionEvent event) {
        // The receive topology is refreshed on every change; a null selection then also clears the
        // receive topology model.
        getControlEqMainWindow().getControllerPowerEq().populateTopologyReceive();
        if (getSelectedRxLineId() == null) {
            getControlEqMainWindow().getControlTopologyDetails().getControlReceiveTopology().getModelReceiveTopologyDetails().clean();
        }
    }
}
