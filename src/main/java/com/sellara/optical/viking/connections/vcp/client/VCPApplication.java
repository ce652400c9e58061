/*
 * Joins the VCP controller to a generic table browser that supplies the view. Starting retrieves
 * the VCPs of the selected shelf, disconnecting detaches the controller from the model, and status
 * text goes through the shared context.
 */
package com.sellara.optical.viking.connections.vcp.client;

import com.jalnovel.optical.viking.Viking;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.product.Application;
import com.jalnovel.tnui.product.Security;
import com.sellara.optical.metro.genericapps.tablebrowser.SMTableBrowserApplication;
import com.sellara.optical.metro.genericapps.tablebrowser.SMTableBrowserApplicationExp;

import java.awt.Component;

/**
 * The virtual concatenation path application of a network element: the VCPs of a shelf, which
 * the user may add and delete.
 */
public class VCPApplication implements Application {

    private final Viking session;
    private final Security security;
    private final VCPController vcpController;
    private final SMTableBrowserApplication control;

    public VCPApplication(Viking session, Security security) {
        this.session = session;
        this.security = security;
        // The controller is built first because the table browser takes it as the source of its
        // table, actions and show panel.
        vcpController = new VCPController(this, session);
        control = new SMTableBrowserApplicationExp(vcpController, 0, false, true);
    }

    public Viking getSession() {
        return session;
    }

    public Security getSecurity() {
        return security;
    }

    public VCPController getVCPController() {
        return vcpController;
    }

    public SMTableBrowserApplication getControl() {
        return control;
    }

    /**
     * Package-private so the controller can report progress and errors under this application.
     */
    void showStatus(String status) {
        Context.showStatus(this, status);
    }

    @Override
    public String getTitle() {
        return "VCP Connections";
    }

    @Override
    public Component getView() {
        return control.getView();
    }

    @Override
    public void start() {
        // Each start retrieves the VCPs again for the shelf selected in the controller's combo.
        vcpController.refresh();
    }

    @Override
    public void stop() {
    }

    @Override
    public void disconnect() {
        vcpController.disconnect();
    }
}
