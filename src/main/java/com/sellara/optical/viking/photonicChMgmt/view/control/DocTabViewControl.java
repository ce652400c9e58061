package com.sellara.optical.viking.photonicChMgmt.view.control;

import com.sellara.optical.viking.photonicChMgmt.controller.DocFxController;
import com.sellara.optical.viking.photonicChMgmt.model.PhotonicControllerData;

import java.util.List;

import javafx.beans.property.ReadOnlyStringWrapper;
import javafx.scene.control.SelectionMode;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.layout.BorderPane;

/**
 * The DOC tab: the domain optical controllers with their state and settings.
 */
public class DocTabViewControl extends BorderPane {

    private static final String[] COLUMNS = {"AID", "DOCMODE", "DOCAUTOADD", "DOCAUTODEL", "DOCAUTODELLOS"};

    private final DocFxController docFxController;

    private final TableView<PhotonicControllerData> docTable = new TableView<>();

    public DocTabViewControl(DocFxController docFxController) {
        this.docFxController = docFxController;
        TableColumn<PhotonicControllerData, String> state = new TableColumn<>("Primary State");
        state.setCellValueFactory(cell -> new ReadOnlyStringWrapper(cell.getValue().getPrimaryState()));
        for (String key : COLUMNS) {
            TableColumn<PhotonicControllerData, String> column = new TableColumn<>(key);
            column.setCellValueFactory(cell -> new ReadOnlyStringWrapper(cell.getValue().getValue(key)));
            docTable.getColumns().add(column);
        }
        docTable.getColumns().add(1, state);
        docTable.getSelectionModel().setSelectionMode(SelectionMode.SINGLE);
        setCenter(docTable);
    }

    public DocFxController getDocFxController() {
        return docFxController;
    }

    public String getDocEditdialogHelpId() {
        return "sm.ome.photonicchmgmt.doc.editdialog";
    }

    public List<PhotonicControllerData> getSelectedDocRowEntry() {
        return docTable.getSelectionModel().getSelectedItems();
    }
}
