package com.sellara.optical.viking.connectionValidation;

import com.sellara.optical.viking.opticalloopback.AutomaticLoopbackControler;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingSecurity;
import com.jalnovel.tnui.product.Application;
import com.jalnovel.tnui.product.Product;
import com.jalnovel.tnui.product.Security;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JPanel;

/**
 * The connection validation application of a photonic network element: it checks the fibers
 * between the shelf's optical ports, automatically by optical loopbacks on the adjacencies or
 * manually (cross-connecting channels and measuring them), in the view of the
 * {@link AutomaticLoopbackControler}, which hosts the manual validation screens of its
 * ManualValidationController.
 */
public class ConnectionValidationMainController implements Application, ConnectionValidationResourceI {

    /**
     * The constructor casts the product to Viking unchecked, so any other Product fails with a
     * ClassCastException.
     */
    private final Viking product;
    private final VikingSecurity security;
    private AutomaticLoopbackControler automaticLoopbackController;
    private JPanel view;
    private boolean firstStart = true;

    public ConnectionValidationMainController(Product product, Security security) {
        this.product = (Viking) product;
        // Any other kind of Security leaves this null, and the loopback controller then receives
        // null.
        this.security = security instanceof VikingSecurity ? (VikingSecurity) security : null;
    }

    /** The controller of the loopback (and manual validation) screens, made on first use. */
    public AutomaticLoopbackControler getAutomaticLoopbackController() {
        // Built on first use, and set back to null by disconnect so that the next use builds a
        // fresh one.
        if (automaticLoopbackController == null) {
            automaticLoopbackController = new AutomaticLoopbackControler(this, security, product);
        }
        return automaticLoopbackController;
    }

    public Viking getProduct() {
        return product;
    }

    public VikingSecurity getSecurity() {
        return security;
    }

    @Override
    public Component getView() {
        if (view == null) {
            view = new JPanel(new BorderLayout());
            view.add(getAutomaticLoopbackController().getView(), BorderLayout.CENTER);
        }
        return view;
    }

    @Override
    public void start() {
        // The view, and with it the loopback controller, must exist before the start action is
        // handled.
        getView();
        getAutomaticLoopbackController().handleStartAppAction();
        firstStart = false;
    }

    @Override
    public void stop() {
        // A stop that comes before any start does nothing, since there is no data to clear yet.
        if (automaticLoopbackController != null && !firstStart) {
            automaticLoopbackController.clearData();
        }
    }

    @Override
    public void disconnect() {
        if (automaticLoopbackController != null) {
            automaticLoopbackController.disconnectLoopbackApp();
            // Both the controller and the view are dropped, so getView rebuilds the whole screen
            // after a reconnect.
            automaticLoopbackController = null;
        }
        view = null;
    }

    @Override
    public String getTitle() {
        return smBundle.getStringSafely("ConnectionValidation.title");
    }
}
