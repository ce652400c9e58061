/*
 * Connects an IpPKTNView to the IP-PKTN model held by the product's shelf model. It listens to the
 * model from construction onward. Whenever the model changes or refreshes, or the selected shelf
 * changes, it copies the selected shelf's list into the view. The view is built on the first
 * getIpPKTNView call, and cleanUp detaches the listener and drops the view.
 */
package com.sellara.optical.viking.inband_comms_services.ippktn;

import com.jalnovel.common.model.ModelListenerI;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.tnui.app.Context;
import com.sellara.optical.viking.inband_comms_services.InBandCommsServicesController;

import java.util.ArrayList;

/** Shows the packet network IP interfaces of the selected shelf from the shelf's IP-PKTN model. */
public class IpPKTNController implements ModelListenerI<Object, Object> {

    private final InBandCommsServicesController appController;

    private final IpPKTNModel model;

    private IpPKTNView view = null;

    public IpPKTNController(InBandCommsServicesController mainController) {
        appController = mainController;
        // The cast assumes the product's shelf model is a VikingShelfModel.
        model = ((VikingShelfModel) appController.getProduct().getShelfModel()).getIpPKTNModel();
        model.addModelListener(this);
    }

    public IpPKTNView getIpPKTNView() {
        // Built only once, so the selector's listener is also added only once.
        if (view == null) {
            view = new IpPKTNView(appController.getProduct());
            view.getShelfSelectorPanel().getShelfSelector().addActionListener(e -> updateViewBasedOnShelf());
            // Fills the new view for the shelf that is selected at the start.
            updateViewBasedOnShelf();
        }
        return view;
    }

    public void updateViewBasedOnShelf() {
        // Going through getIpPKTNView ensures the view exists, so the view field is set when used
        // below.
        MemberShelf shelf = getIpPKTNView().getShelfSelectorPanel().getShelfSelector().getSelectedItem();
        if (shelf != null && shelf.isAvailable()) {
            view.setTableData(model.getData(shelf.getShelfNumber()));
        } else {
            view.setTableData(new ArrayList<>());
        }
    }

    public void cleanUp() {
        model.removeModelListener(this);
        view = null;
    }

    @Override
    public void modelChanged(Object aModel, Object aEvent) {
        // Events that arrive before the view exists are skipped, so they don't build it.
        if (view != null) {
            updateViewBasedOnShelf();
        }
    }

    @Override
    public void modelDisposed(Object aModel, Object aEvent) {
    }

    @Override
    public void modelError(Object aModel, Object error) {
        Context.showStatus(appController, ((OperationError) error).userErrorText);
    }

    @Override
    public void modelRefreshed(Object aModel, Object data) {
        // A refresh is handled as a change.
        modelChanged(aModel, data);
    }
}
