/*
 * Plugs the DOC screen into a Swing host: it builds a controller and model, embeds a JavaFX scene
 * in a JFXPanel that is returned as the view, and refreshes the tab whenever the model reports a
 * change or a refresh. start asks for the retrieval, and model events then move the redraw onto
 * the JavaFX thread. disconnect detaches the listener, after which model events no longer reach
 * the tab.
 */
package com.sellara.optical.viking.photonicChMgmt;

import com.jalnovel.common.model.ModelListenerI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.otsMgmt.OTSModel;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.product.Application;
import com.sellara.optical.viking.photonicChMgmt.common.utils.PhotonicChMgmtUtil;
import com.sellara.optical.viking.photonicChMgmt.controller.DocFxController;
import com.sellara.optical.viking.photonicChMgmt.model.DocModel;
import com.sellara.optical.viking.photonicChMgmt.view.control.DocTabViewControl;

import java.awt.Component;

import javafx.application.Platform;
import javafx.embed.swing.JFXPanel;
import javafx.scene.Scene;

/**
 * Photonic channel management: the domain optical controllers (DOC) of the network element in its
 * DOC tab, which retrieves them (RTRV-DOC) and edits one (ED-DOC, RST-DOC, RMV-DOC).
 */
public class PhotonicChMgmtApplication implements Application {

    private final Viking viking;

    private final DocFxController docFxController;

    private final JFXPanel fxPanel = new JFXPanel();

    /**
     * Set on the JavaFX thread after construction, so it stays null until that task runs; show
     * checks for this.
     */
    private DocTabViewControl docTab;

    /**
     * Change and refresh events both go through show, which queues a redraw on the JavaFX thread;
     * errors only post a status text, and disposal does nothing.
     */
    private final ModelListenerI listener = new ModelListenerI() {
        public void modelChanged(Object model, Object change) {
            show();
        }

        public void modelRefreshed(Object model, Object data) {
            show();
        }

        public void modelDisposed(Object model, Object data) {
        }

        public void modelError(Object model, Object error) {
            Context.showStatus(PhotonicChMgmtApplication.this, String.valueOf(error));
        }
    };

    public PhotonicChMgmtApplication(Viking viking) {
        this.viking = viking;
        docFxController = new DocFxController(viking, new DocModel(viking));
        docFxController.getDocModel().addModelListener(listener);
        // Keeps the JavaFX runtime alive when its last window closes, since the scene lives inside
        // a Swing panel rather than a JavaFX window.
        Platform.setImplicitExit(false);
        // The scene must be built on the JavaFX thread; creating the JFXPanel field has already
        // started the toolkit, so runLater can be used here.
        Platform.runLater(() -> {
            docTab = new DocTabViewControl(docFxController);
            fxPanel.setScene(new Scene(docTab, 700, 400));
            docTab.refresh();
        });
    }

    private void show() {
        Platform.runLater(() -> {
            // A model event can arrive before the tab is built; this redraw is then skipped, and
            // the tab's own first refresh in the constructor task covers it.
            if (docTab != null) {
                docTab.refresh();
            }
        });
    }

    @Override
    public Component getView() {
        return fxPanel;
    }

    /** Retrieves the DOCs, and the OTSs they control when none is held yet. */
    @Override
    public void start() {
        OTSModel otsModel = ((VikingShelfModel) viking.getShelfModel()).getOTSModel();
        if (!otsModel.isPopulated()) {
            otsModel.refresh(null);
        }
        docFxController.refreshDocData("ALL");
    }

    @Override
    public void stop() {
    }

    @Override
    public void disconnect() {
        // Only the listener is removed; the panel, controller and model stay in place, and stop
        // does nothing.
        docFxController.getDocModel().removeModelListener(listener);
    }

    @Override
    public String getTitle() {
        return PhotonicChMgmtUtil.getValueFromResource("photonicChMgmt.title");
    }
}
