package com.sellara.optical.viking.submarine.powerEq.view.control.configuration;

import com.sellara.optical.viking.submarine.powerEq.common.PEQConstantsI;
import com.sellara.optical.viking.submarine.powerEq.common.PEQUtils;
import com.sellara.optical.viking.submarine.powerEq.model.data.TypeGridConfiguration;
import com.sellara.optical.viking.submarine.powerEq.view.common.PEQAbstractUIControl;
import com.sellara.optical.viking.submarine.powerEq.view.control.PEQMainWindowControl;
import com.jalnovel.tnui.app.Context;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.ResourceBundle;

import javafx.event.ActionEvent;
import javafx.event.Event;
import javafx.event.EventHandler;
import javafx.fxml.FXML;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.TextField;
import javafx.scene.control.TitledPane;
import javafx.scene.control.Tooltip;
import javafx.scene.layout.AnchorPane;
import javafx.scene.layout.HBox;
import javafx.stage.FileChooser;
import javafx.stage.Stage;

/**
 * This class is meant for customizing power levels provisioned on blades.
 */
public class ProvisionPowerLevelsControl
        extends
            PEQAbstractUIControl
        implements
            PEQConstantsI {

    @FXML
    private TitledPane                titledPanePowerLevels;

    @FXML
    private TextField                 textFieldTopRx;

    @FXML
    private TextField                 textFieldTopTx;

    @FXML
    private Button                    buttonCreateTemplate;

    @FXML
    private AnchorPane                anchorPanePowerLevels;

    @FXML
    private TextField                 textFieldAse;

    @FXML
    private TextField                 textFieldChannel;

    @FXML
    private HBox                      hBoxPowerLevels;

    @FXML
    private Label                     labelAse;

    @FXML
    private TextField                 textFieldSlic10;

    @FXML
    private Button                    buttonImport;

    @FXML
    private Label                     labelTopTx;

    @FXML
    private Label                     labelTopRx;

    @FXML
    private Label                     labelChannel;

    @FXML
    private Label                     labelSlic10;

    /**
     * Reference of the power equalizer tool's main window control UI.
     */
    private PEQMainWindowControl      controlEqMainWindow;

    /**
     * Path of the FXML view; it is resolved against the class path in getViewURL and can also be
     * read through getFxmlResourcePath.
     */
    private static final String       FXML_RESOURCE_PATH = "/com/sellara/optical/viking/submarine/powerEq/view/fxml/configuration/ProvisionPowerLevelsView.fxml";

    /**
     * JFX specific stage. This is just like a native dialog in JFX it is used
     * to display the dialog box.
     */
    public final static Stage         myDialog           = new Stage();

    /**
     * Directory used in create template.
     */
    private File                      directoryUsedCreateTemplate;

    /**
     * Directory used in import export.
     */
    public static File                directoryUsedImportExport;

    /**
     * Constructor.
     *
     * @throws IOException
     *             exception thrown when an error occurs.
     */
    public ProvisionPowerLevelsControl() throws IOException {
    }

    /**
     * This method is used to initialize the power equalizer control UI model as
     * well as the control UI itself.
     *
     * @param controlEqMainWindow
     *            main window control.
     */
    public void initialize(PEQMainWindowControl controlEqMainWindow) {
        this.controlEqMainWindow = controlEqMainWindow;

        addToolTips();
    }

    /**
     * This method is used to add tool tips.
     * 
     */
    private void addToolTips() {

        getTextFieldTopTx().setTooltip(new Tooltip(PEQUtils.getValueFromEqResource("configuration.tab.provision.power.levels.top.tx.tooltip")));
        getTextFieldTopRx().setTooltip(new Tooltip(PEQUtils.getValueFromEqResource("configuration.tab.provision.power.levels.top.rx.tooltip")));
        getTextFieldChannel().setTooltip(new Tooltip(PEQUtils.getValueFromEqResource("configuration.tab.provision.power.levels.traffic.tooltip")));
        getTextFieldSlic10().setTooltip(new Tooltip(PEQUtils.getValueFromEqResource("configuration.tab.provision.power.levels.slic.tooltip")));
        getTextFieldAse().setTooltip(new Tooltip(PEQUtils.getValueFromEqResource("configuration.tab.provision.power.levels.ase.tooltip")));
    }

    @FXML
    void buttonCreateTemplateAction(ActionEvent event) {
        try {
            // Busy is set before the file chooser opens and is cleared on every path, including
            // the exception path, so the tool never stays locked.
            getControlEqMainWindow().getControllerPowerEq().setBusy(true);

            FileChooser fileChooser = new FileChooser();
            fileChooser.setTitle(PEQUtils.getValueFromEqResource("power.eq.title.create.template"));
            fileChooser.getExtensionFilters().add(new FileChooser.ExtensionFilter("CSV-Comma delimited", "*.csv"));
            // The last parent directory is reused as the start folder; it stays null until a file
            // is first chosen, and the chooser then opens at its default location.
            if (getDirectoryLastUsed() != null) {
                fileChooser.setInitialDirectory(getDirectoryLastUsed());
            }
            File fileToSave = fileChooser.showSaveDialog(getControlEqMainWindow().getApplicationPowerEq().getFxPanel().getScene().getWindow());
            // A null file means the user cancelled the dialog, so nothing is exported and the last
            // used directory stays as it was.
            if (fileToSave != null) {
                setDirectoryLastUsed(fileToSave.getParentFile());
                getControlEqMainWindow().getControllerPowerEq().exportCustomPowers(fileToSave.getAbsolutePath());
            }
            getControlEqMainWindow().getControllerPowerEq().setBusy(false);

        } catch (Exception e) {
            getControlEqMainWindow().getControllerPowerEq().setBusy(false);
            Context.logError(e);
        }
    }

    @FXML
    void buttonImportAction(ActionEvent event) {
        try {
            // Import and create template share one last used directory field, so the folder picked
            // in either dialog becomes the start folder of both.
            getControlEqMainWindow().getControllerPowerEq().setBusy(true);

            FileChooser fileChooser = new FileChooser();
            fileChooser.setTitle(PEQUtils.getValueFromEqResource("power.eq.title.import.powers"));
            fileChooser.getExtensionFilters().add(new FileChooser.ExtensionFilter("CSV-Comma delimited", "*.csv"));
            if (getDirectoryLastUsed() != null) {
                fileChooser.setInitialDirectory(getDirectoryLastUsed());
            }
            File fileToImport = fileChooser.showOpenDialog(getControlEqMainWindow().getApplicationPowerEq().getFxPanel().getScene().getWindow());
            // A cancelled open dialog returns null; no import runs and the remembered directory is
            // not changed.
            if (fileToImport != null) {
                setDirectoryLastUsed(fileToImport.getParentFile());
                getControlEqMainWindow().getControllerPowerEq().importCustomPowers(fileToImport.getAbsolutePath());
            }
            getControlEqMainWindow().getControllerPowerEq().setBusy(false);
        } catch (Exception e) {
            getControlEqMainWindow().getControllerPowerEq().setBusy(false);
            Context.logError(e);
        }
    }

    @FXML
    void buttonProvisionPowerAction(ActionEvent event) {
        try {
            myDialog.setTitle(PEQUtils.getValueFromEqResource("power.eq.provision.power"));

            Scene scene = null;
            // The grid type and the computed state are looked up by the far end address of the
            // selected tx line, not by the line id itself.
            String lineTx = getControlEqMainWindow().getControllerPowerEq().getControlMainWindow().getControlLineSelection().getSelectedTxLineFarEndAddr();
            final TypeGridConfiguration gridConfig = getControlEqMainWindow().getControllerPowerEq().getModelPowerEq().getDataRepository().getGridType(lineTx);
            // Busy is set only after the lookups above; an exception there is caught below, which
            // clears busy anyway.
            getControlEqMainWindow().getControllerPowerEq().setBusy(true);

            // Provisioning needs powers already computed for this line; otherwise an error is
            // shown, busy is cleared and no dialog opens.
            if (!getControlEqMainWindow().getControllerPowerEq().getModelPowerEq().getDataRepository().isPowersComputed(lineTx)) {

                PEQUtils.showDialogError(PEQUtils.getValueFromEqResource("power.eq.error.header.provision.power.data.invalid"),
                        PEQUtils.getValueFromEqResource("power.eq.error.message.provision.power.data.invalid"));

                // Re Enable everything.
                getControlEqMainWindow().getControllerPowerEq().setBusy(false);
                return;
            }

            /* declare and initialize these attributes here and use final */
            final NMCCustomPowerLevelsControl nmccCustomPowerLevelsControl = new NMCCustomPowerLevelsControl();
            // Both controls are created up front and are final, so the close handler below can
            // capture them whatever the grid type turns out to be.
            final CHCCustomPowerLevelsControl chcCustomPowerLevelsControl = new CHCCustomPowerLevelsControl();

            // A flexible grid uses the NMCC table and a fixed grid uses the CHC table; any other
            // grid type leaves the scene null and no dialog is shown.
            if (gridConfig.equals(TypeGridConfiguration.FLEXIBLE_GRID)) {
                nmccCustomPowerLevelsControl.initialize(getControlEqMainWindow());
                if (!getControlEqMainWindow().getControllerPowerEq().populateTableCustomPowersNMCC(nmccCustomPowerLevelsControl)) {
                    // Update table was not successful
                    getControlEqMainWindow().getControllerPowerEq()
                            .showStatus(PEQUtils.getValueFromEqResource("power.eq.status.message.provision.power.levels")
                                    + PEQUtils.getValueFromEqResource("power.eq.status.message.error"));

                    PEQUtils.showDialogError(PEQUtils.getValueFromEqResource("power.eq.error.header.power.import.failure"),
                            PEQUtils.getValueFromEqResource("power.eq.error.message.provision.nmcc.power"));
                    getControlEqMainWindow().getControllerPowerEq().setBusy(false);
                    return;
                }

                // The current TOP field is filled from the Top Tx field before setWantedTOPText
                // runs, so the wanted value is set after the current one is in place.
                nmccCustomPowerLevelsControl.getTextFieldCurrentTOP().setText(getTextFieldTopTx().getText());
                nmccCustomPowerLevelsControl.setWantedTOPText();
                scene = new Scene(nmccCustomPowerLevelsControl);
                getControlEqMainWindow().getControllerPowerEq()
                        .showStatus(PEQUtils.getValueFromEqResource("power.eq.status.message.provision.power.levels"));

            } else if (gridConfig.equals(TypeGridConfiguration.FIXED_GRID)) {

                chcCustomPowerLevelsControl.initialize(getControlEqMainWindow());
                if (!getControlEqMainWindow().getControllerPowerEq().populateTableCustomPowersCHC(chcCustomPowerLevelsControl)) {
                    // Update table was not successful
                    getControlEqMainWindow().getControllerPowerEq()
                            .showStatus(PEQUtils.getValueFromEqResource("power.eq.status.message.provision.power.levels")
                                    + PEQUtils.getValueFromEqResource("power.eq.status.message.error"));

                    PEQUtils.showDialogError(PEQUtils.getValueFromEqResource("power.eq.error.header.power.import.failure"),
                            PEQUtils.getValueFromEqResource("power.eq.error.message.provision.chc.power"));
                    getControlEqMainWindow().getControllerPowerEq().setBusy(false);
                    return;
                }
                chcCustomPowerLevelsControl.getTextFieldCurrentTOP().setText(getTextFieldTopTx().getText());
                scene = new Scene(chcCustomPowerLevelsControl);
                getControlEqMainWindow().getControllerPowerEq()
                        .showStatus(PEQUtils.getValueFromEqResource("power.eq.status.message.provision.power.levels"));
            }

            // Busy stays set while the dialog is open; it is only cleared in the close handler,
            // or right away when no scene was built.
            if (scene != null) {
                myDialog.setScene(scene);
                myDialog.show();

                // The handler is registered again on every request, replacing the previous one, so
                // it always captures the controls and grid type of the latest request.
                myDialog.setOnCloseRequest(new EventHandler() {
                    @Override
                    public void handle(Event t) {
                        // On close, the custom levels from the dialog are passed back to the
                        // controller for the grid type chosen when the dialog opened.
                        if (gridConfig.equals(TypeGridConfiguration.FLEXIBLE_GRID)) {
                            getControlEqMainWindow().getControllerPowerEq().setNMCCPowerLevelsCustom(nmccCustomPowerLevelsControl);
                        } else if (gridConfig.equals(TypeGridConfiguration.FIXED_GRID)) {
                            getControlEqMainWindow().getControllerPowerEq().setCHCPowerLevelsCustom(chcCustomPowerLevelsControl);
                        }
                        myDialog.close();
                        // The progress bar is reset to zero and the done status is shown before
                        // busy is released.
                        getControlEqMainWindow().getControllerPowerEq().getProgressBar().setValue(0);
                        getControlEqMainWindow().getControllerPowerEq()
                                .showStatus(PEQUtils.getValueFromEqResource("power.eq.status.message.provision.power.levels")
                                        + PEQUtils.getValueFromEqResource("power.eq.status.message.done"));
                        getControlEqMainWindow().getControllerPowerEq().setBusy(false);
                    }
                });
            } else {
                getControlEqMainWindow().getControllerPowerEq().setBusy(false);
            }
        } catch (Exception ex) {
            // Re Enable everything.
            getControlEqMainWindow().getControllerPowerEq().setBusy(false);
            Context.logError(ex);
        }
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
     * This method is used to return the title panel of power levels.
     *
     * @return titledPanePowerLevels powerlevels titled panel.
     */
    public TitledPane getTitledPanePowerLevels() {
        return titledPanePowerLevels;
    }

    /**
     * This method is used to return text field of TOP RX.
     *
     * @return textFieldTopRx text field of TOP RX.
     */
    public TextField getTextFieldTopRx() {
        return textFieldTopRx;
    }

    /**
     * This method is used to return the text field of TOP TX.
     *
     * @return textFieldTopTx text field of TOP TX.
     */
    public TextField getTextFieldTopTx() {
        return textFieldTopTx;
    }

    /**
     * This method is used to return the button of create template.
     *
     * @return buttonCreateTemplate button of create template.
     */
    public Button getButtonCreateTemplate() {
        return buttonCreateTemplate;
    }

    /**
     * This method is used to return anchor pane of power levels.
     *
     * @return anchorPanePowerLevels anchor pane of power levels.
     */
    public AnchorPane getAnchorPanePowerLevels() {
        return anchorPanePowerLevels;
    }

    /**
     * This method is used to return the text field of ASE.
     *
     * @return textFieldAse text field of ASE.
     */
    public TextField getTextFieldAse() {
        return textFieldAse;
    }

    /**
     * This method is used to return the text field of channel.
     *
     * @return textFieldChannel text field of channel.
     */
    public TextField getTextFieldChannel() {
        return textFieldChannel;
    }

    /**
     * This method is used to return the horizontal box of power levels.
     *
     * @return hBoxPowerLevels horizontal box of power levels.
     */
    public HBox gethBoxPowerLevels() {
        return hBoxPowerLevels;
    }

    /**
     * This method is used to return the label of ASE.
     *
     * @return labelAse labelf of ASE.
     */
    public Label getLabelAse() {
        return labelAse;
    }

    /**
     * This method is used to return the text field of SLIC.
     *
     * @return textFieldSlic10 text field of SLIC.
     */
    public TextField getTextFieldSlic10() {
        return textFieldSlic10;
    }

    /**
     * This method is used to return the button of import.
     *
     * @return buttonImport button of import.
     */
    public Button getButtonImport() {
        return buttonImport;
    }

    /**
     * This method is used to return the label of TOP TX.
     *
     * @return labelTopTx label of TOP TX.
     */
    public Label getLabelTopTx() {
        return labelTopTx;
    }

    /**
     * This method is used to return the label of TOP RX.
     *
     * @return labelTopRx label of TOP RX.
     */
    public Label getLabelTopRx() {
        return labelTopRx;
    }

    /**
     * This method is used to return the label of channel.
     *
     * @return labelChannel label of channel.
     */
    public Label getLabelChannel() {
        return labelChannel;
    }

    /**
     * This method is used to return the label of SLIC1-0.
     *
     * @return labelSlic10 label of SLIC1-0.
     */
    public Label getLabelSlic10() {
        return labelSlic10;
    }

    /**
     * This method is used to return the reference to power equalizer main
     * window control.
     *
     * @return controlEqMainWindow reference of power equalizer main window.
     */
    public PEQMainWindowControl getControlEqMainWindow() {
        return controlEqMainWindow;
    }

    /**
     * This method is used to return the reference to FXML resource path.
     *
     * @return FXML_RESOURCE_PATH fxml resource path.
     */
    public static String getFxmlResourcePath() {
        return FXML_RESOURCE_PATH;
    }

    /**
     * This method is used to return the reference to directory used to create
     * template.
     *
     * @return directoryLastUsed.
     */
    public File getDirectoryLastUsed() {
        // Despite the field name, this directory is shared by both the create template and the
        // import dialogs.
        return directoryUsedCreateTemplate;
    }

    /**
     * This method is used to set the reference to directory used to create
     * template.
     *
     * @param directoryLastUsed.
     */
    public void setDirectoryLastUsed(File directoryLastUsed) {
        this.directoryUsedCreateTemplate = directoryLastUsed;
    }
}
