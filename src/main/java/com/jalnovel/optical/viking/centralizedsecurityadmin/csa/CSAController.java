/*
 * Shows two security pages in one tabbed view: the page of the wrapped radius controller and a
 * TACACS page built on a shared CSAModel. start builds the view if needed and starts the radius
 * side. On the first start after construction or after a disconnect, it registers the TACACS
 * controller with the model and refreshes the model. disconnect unregisters that controller and
 * drops the view, so the next start builds a new TACACS controller and registers it again.
 */
package com.jalnovel.optical.viking.centralizedsecurityadmin.csa;

import com.jalnovel.optical.viking.ShelfModel;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.centralizedsecurityadmin.csa.tacacs.controller.TACACSController;
import com.jalnovel.tnui.product.Application;

import java.awt.Component;

import javax.swing.JTabbedPane;

/**
 * The centralized security administration application: a RADIUS page, the RADIUS application of
 * the element, and a TACACS+ page on the model of the TACACS+ settings of the logged-in shelf,
 * retrieved when the application first starts and when it starts again after a disconnect.
 */
public class CSAController implements Application, CSAResourceAdapter {

    private final Viking ne;

    private final com.jalnovel.optical.viking.centralizedsecurityadmin.CSAController radius;

    private TACACSController tacacs;

    private CSAModel csaModel;

    private JTabbedPane view;

    private boolean started = false;

    public CSAController(Viking myNE) {
        this.ne = myNE;
        radius = new com.jalnovel.optical.viking.centralizedsecurityadmin.CSAController(myNE);
    }

    /**
     * The model is built on first use and reused after that. When the element's shelf model is a
     * ShelfModel, the member shelf for the element's shelf ID is selected; otherwise no shelf is
     * set. The method is synchronized, so two first calls at once still create only one model.
     */
    public synchronized CSAModel getCSAModel() {
        if (csaModel == null) {
            csaModel = new CSAModel(ne);
            if (ne.getShelfModel() instanceof ShelfModel) {
                csaModel.setSelectedShelf(((ShelfModel) ne.getShelfModel()).getMemberShelfModel()
                        .getMemberShelf(ne.getShelfID()));
            }
        }
        return csaModel;
    }

    @Override
    public Component getView() {
        if (view == null) {
            tacacs = new TACACSController(this, ne);
            view = new JTabbedPane();
            view.addTab(CSAResourceBundle.getStringSafely("RADIUS_TAB_LABEL"), radius.getView());
            view.addTab(CSAResourceBundle.getStringSafely("TACACS_TAB_LABEL"), tacacs.getView());
        }
        return view;
    }

    @Override
    public void start() {
        getView();
        radius.start();
        // disconnect resets started, so the model registers the TACACS controller and refreshes
        // once per connection; later starts only restart both controllers.
        if (!started) {
            started = true;
            getCSAModel().add(tacacs);
            getCSAModel().refresh();
        }
        tacacs.start();
    }

    @Override
    public void stop() {
        radius.stop();
        if (tacacs != null) {
            tacacs.stop();
        }
    }

    @Override
    public void disconnect() {
        radius.disconnect();
        if (tacacs != null) {
            getCSAModel().remove(tacacs);
            tacacs.disconnect();
        }
        view = null;
        started = false;
    }

    @Override
    public String getTitle() {
        return radius.getTitle();
    }
}
