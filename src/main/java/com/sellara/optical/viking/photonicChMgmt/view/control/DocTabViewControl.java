/*
 * Shows the DOCs held by the DOC model in a single-selection table and lets the user edit the
 * selected one or retrieve all of them again. The retrieve button goes through the controller to
 * the model's RTRV-DOC retrieval. The table's rows change only when refresh() copies the model's
 * data in, so the model's change reports have to lead to a call of refresh() before new values
 * appear. Editing builds a dialog on the calling thread and launches it later on the Swing event
 * thread.
 */
package com.sellara.optical.viking.photonicChMgmt.view.control;

import com.jalnovel.tnui.app.Context;
import com.sellara.optical.viking.photonicChMgmt.common.utils.PhotonicChMgmtUtil;
import com.sellara.optical.viking.photonicChMgmt.controller.DocFxController;
import com.sellara.optical.viking.photonicChMgmt.model.PhotonicControllerData;

import java.util.List;

import javafx.beans.property.ReadOnlyStringWrapper;
import javafx.geometry.Insets;
import javafx.scene.control.Button;
import javafx.scene.control.SelectionMode;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.HBox;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * The DOC tab: the domain optical controllers with their state and settings, the button that edits
 * the one selected and the one that retrieves them again.
 */
public class DocTabViewControl extends BorderPane {

    /**
     * TL1 names of the DOC parameters, one column each, in this order; the primary state column is
     * inserted after AID in the constructor.
     */
    private static final String[] COLUMNS = {"AID", "DOCMODE", "DOCAUTOADD", "DOCAUTODEL", "DOCAUTODELLOS"};

    private final DocFxController docFxController;

    private final TableView<PhotonicControllerData> docTable = new TableView<>();

    private final Button editButton = new Button(PhotonicChMgmtUtil.getValueFromResource("photonicChMgmt.doc.edit.button"));

    private final Button retrieveButton = new Button(PhotonicChMgmtUtil.getValueFromResource("photonicChMgmt.doc.retrieve.button"));

    public DocTabViewControl(DocFxController docFxController) {
        this.docFxController = docFxController;
        // The primary state column reads its value through getPrimaryState rather than a TL1 name,
        // so it is built apart from the loop below.
        TableColumn<PhotonicControllerData, String> state = new TableColumn<>(
                PhotonicChMgmtUtil.getValueFromResource("photonicChMgmt.doc.column.PRIMARYSTATE"));
        state.setCellValueFactory(cell -> new ReadOnlyStringWrapper(cell.getValue().getPrimaryState()));
        // Each pass of the enhanced for loop has its own key variable, so each column's cell
        // factory keeps reading the parameter it was built for.
        for (String key : COLUMNS) {
            TableColumn<PhotonicControllerData, String> column = new TableColumn<>(
                    PhotonicChMgmtUtil.getValueFromResource("photonicChMgmt.doc.column." + key));
            column.setCellValueFactory(cell -> new ReadOnlyStringWrapper(cell.getValue().getValue(key)));
            docTable.getColumns().add(column);
        }
        // Index 1 puts the state right after AID, giving AID, PRIMARYSTATE, DOCMODE, DOCAUTOADD,
        // DOCAUTODEL, DOCAUTODELLOS.
        docTable.getColumns().add(1, state);
        docTable.getSelectionModel().setSelectionMode(SelectionMode.SINGLE);
        // Edit is enabled only while a row is selected; clearing the selection, or replacing the
        // items so that nothing is selected, disables it again.
        docTable.getSelectionModel().selectedItemProperty().addListener((o, old, selected) -> editButton.setDisable(selected == null));
        // Nothing is selected when the table is built, and the listener fires only on a later
        // change, so the initial state has to be set here.
        editButton.setDisable(true);
        editButton.setOnAction(e -> editSelectedDoc());
        // Retrieves every DOC with the AID ALL; each retrieved line replaces the model's entry of
        // that AID, and the table shows it only after the next refresh().
        retrieveButton.setOnAction(e -> docFxController.refreshDocData("ALL"));
        HBox buttons = new HBox(6, editButton, retrieveButton);
        buttons.setPadding(new Insets(6));
        setCenter(docTable);
        setBottom(buttons);
    }

    public DocFxController getDocFxController() {
        return docFxController;
    }

    public String getDocEditdialogHelpId() {
        return "sm.ome.photonicchmgmt.doc.editdialog";
    }

    /**
     * The selection model's live list of selected items; with SINGLE selection it holds at most
     * one DOC.
     */
    public List<PhotonicControllerData> getSelectedDocRowEntry() {
        return docTable.getSelectionModel().getSelectedItems();
    }

    /** Shows the DOCs of the model, keeping the one selected. */
    public void refresh() {
        PhotonicControllerData selected = docTable.getSelectionModel().getSelectedItem();
        // setAll replaces every row with copies of the model's current DOC objects, which can drop
        // the old selection, so the selected DOC is saved first.
        docTable.getItems().setAll(docFxController.getDocModel().getData());
        if (selected != null) {
            // The new rows are new objects, so the one to reselect is found again by AID through
            // the model rather than reusing the old reference.
            docTable.getSelectionModel().select(docFxController.getDocModel().getDocTableRowEntry(selected.getAid()));
        }
    }

    /** Opens the dialog that edits the settings and the state of the DOC selected. */
    private void editSelectedDoc() {
        try {
            // Building and populating the dialog happen here, on the calling thread, before the
            // launch is queued.
            DocEditDialogViewControl dialog = new DocEditDialogViewControl(docFxController, this);
            dialog.populateDocInstance();
            dialog.populateAutomationModeComboValues();
            // The launch runs later on the Swing event thread, outside this try, so only failures
            // while building and populating the dialog reach the catch below. The owner is the
            // JFrame ancestor of the application frame.
            SwingUtilities.invokeLater(() -> dialog.launchFxDialog(
                    PhotonicChMgmtUtil.getValueFromResource("photonicChMgmt.doc.editdoc.title"), getDocEditdialogHelpId(),
                    420, 360, (JFrame) SwingUtilities.getAncestorOfClass(JFrame.class, Context.getFrame())));
        } catch (Exception e) {
            // A failure is only logged; no dialog opens and the tab stays as it was.
            Context.logError(e);
        }
    }
}
