/*
 * Keeps the adapter, Swing dialog and selected SOR rows that initialize supplies, then answers the
 * two FXML buttons: yes baselines the rows and closes the dialog, no only closes it.
 */
package com.sellara.optical.viking.otdr.fx.client;

import com.sellara.optical.viking.client.ui.fx.common.XFXUtil;
import com.sellara.optical.viking.otdr.fx.common.SorData;

import java.util.List;

import javafx.event.ActionEvent;
import javafx.fxml.FXML;

import javax.swing.JDialog;

/**
 * Controller of the dialog that asks before the selected SOR files become the baseline.
 */
public class ConfirmationDialogController {

    private OtdrFxViewAdapter adapter;
    private JDialog dialog;
    private List<SorData> sorDataList;

    /**
     * Must be called before either button can be pressed, since both handlers dereference these
     * fields.
     */
    void initialize(OtdrFxViewAdapter adapter, JDialog dialog, List<SorData> sorDataList) {
        this.adapter = adapter;
        this.dialog = dialog;
        this.sorDataList = sorDataList;
    }

    @FXML
    void handleYesButton(ActionEvent event) {
        adapter.baselineSorFile(sorDataList);
        close();
    }

    @FXML
    void handleNoButton(ActionEvent event) {
        close();
    }

    private void close() {
        // The FXML handlers run on the JavaFX thread, but the dialog is a Swing JDialog, so
        // disposal is handed to the Swing side.
        XFXUtil.runSwingTask(new Runnable() {
            @Override
            public void run() {
                dialog.dispose();
            }
        });
    }
}
