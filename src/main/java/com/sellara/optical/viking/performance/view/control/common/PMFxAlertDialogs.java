package com.sellara.optical.viking.performance.view.control.common;

import com.sellara.optical.viking.performance.common.PerformOperationI;

import javafx.scene.control.Alert;
import javafx.scene.control.ButtonType;

/** The JavaFX message and confirmation dialogs of the performance applications. */
public class PMFxAlertDialogs {

    /** The answer to a confirmation. */
    public enum Response {
        YES, NO
    }

    private final String title;

    public PMFxAlertDialogs(String title) {
        this.title = title;
    }

    /** Shows a message; type 1 is an error, 0 a warning, anything else information. */
    public void showMessageDialog(String message, String header, int type) {
        Alert.AlertType alertType = type == 1 ? Alert.AlertType.ERROR
                : type == 0 ? Alert.AlertType.WARNING : Alert.AlertType.INFORMATION;
        Alert alert = new Alert(alertType, message, ButtonType.OK);
        alert.setTitle(title);
        alert.setHeaderText(header);
        // Blocks until the user closes the dialog; like any showAndWait, it must run on the JavaFX
        // application thread.
        alert.showAndWait();
    }

    /** Asks a yes or no question and hands the answer to the operation. */
    public void showConfirmDialog(PerformOperationI operation, String message, String header) {
        Alert alert = new Alert(Alert.AlertType.CONFIRMATION, message, ButtonType.YES, ButtonType.NO);
        alert.setTitle(title);
        alert.setHeaderText(header);
        // Anything but YES, including no button at all, is passed on as NO.
        boolean yes = alert.showAndWait().filter(ButtonType.YES::equals).isPresent();
        // The operation is called once, after the dialog has closed.
        operation.doConfirmOperation(yes ? Response.YES : Response.NO);
    }
}
