/*
 * Base of the modal dialogs that set up a layer 2 end point: a setup view above OK, Cancel, Apply
 * and Help. OK and Cancel record whether the user accepted and hide the dialog; Apply, Help and
 * every port change go to subclass hooks, and each port change also turns OK and Apply on or off
 * by whether a port is selected. A caller shows it with popUp, reads isAccepted, and uses fill to
 * copy the chosen port and interface type into an end point.
 */
package com.jalnovel.optical.viking.client.app.layer2Service.util;

import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.viking.client.app.layer2Service.endPoint.EndpointResourcesI;
import com.jalnovel.optical.viking.common.app.layer2Service.ServiceManagementAdapterI;
import com.jalnovel.optical.viking.util.Constant;
import com.jalnovel.optical.viking.util.VikingProperties;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.product.Application;
import com.jalnovel.tnui.widgets.JBusyDialog;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * Base of the dialogs that set up a layer 2 end point (or a PBT entry): the setup view, with OK
 * (accept and close), Cancel, Apply (handleApply) and Help (handleHelpButton). OK and Apply are
 * on while a port is chosen.
 */
public abstract class EndPointDialog extends JBusyDialog {

    private static final long serialVersionUID = 1L;

    protected final Application app;

    protected final JPanel dialogContentPane = new JPanel(new BorderLayout());

    protected final JButton okButton = new JButton(EndpointResourcesI.layer2Bundle.getStringSafely("OK"));

    protected final JButton cancelButton = new JButton(EndpointResourcesI.layer2Bundle.getStringSafely("CANCEL"));

    protected final JButton applyButton = new JButton(EndpointResourcesI.layer2Bundle.getStringSafely("APPLY"));

    protected final JButton helpButton = new JButton(EndpointResourcesI.layer2Bundle.getStringSafely("HELP"));

    private final EndPointSetupView setupView = new EndPointSetupView();

    /**
     * Not set by the constructor; stays null until setAdapter is called.
     */
    private ServiceManagementAdapterI adapter;

    private boolean accepted = false;

    protected EndPointDialog(Application app) {
        // Owned by the frame from Context, which popUp also centres the dialog over.
        super(Context.getFrame(), true);
        this.app = app;
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(okButton);
        buttons.add(cancelButton);
        buttons.add(applyButton);
        buttons.add(helpButton);
        dialogContentPane.add(setupView, BorderLayout.CENTER);
        dialogContentPane.add(buttons, BorderLayout.SOUTH);
        setContentPane(dialogContentPane);
        okButton.addActionListener(e -> {
            // OK only records acceptance and hides; the caller adds the end point after reading
            // isAccepted.
            accepted = true;
            setVisible(false);
        });
        cancelButton.addActionListener(e -> {
            // Cancel clears any earlier acceptance, such as one set through setAccepted.
            accepted = false;
            setVisible(false);
        });
        // Apply goes to the subclass and neither closes the dialog nor changes accepted.
        applyButton.addActionListener(this::handleApply);
        helpButton.addActionListener(e -> handleHelpButton());
        setupView.getVceAidPanel().getPortComboBox().addActionListener(e -> {
            // Refreshed on each action of the port box; when the setup view clears it, nothing is
            // selected and both buttons go off.
            boolean chosen = setupView.getVceAidPanel().getPortComboBox().getSelectedItem() != null;
            okButton.setEnabled(chosen);
            applyButton.setEnabled(chosen);
            handleStateChange(e);
        });
    }

    protected abstract void handleApply(ActionEvent evt);

    protected abstract void handleStateChange(ActionEvent evt);

    public abstract void handleHelpButton();

    /** Shows the dialog, modal, over the frame. */
    public void popUp() {
        // Sized to its contents first, so the centring uses the final size.
        pack();
        setLocationRelativeTo(getOwner());
        setVisible(true);
    }

    public EndPointSetupView getSetupView() {
        return setupView;
    }

    public ServiceManagementAdapterI getAdapter() {
        return adapter;
    }

    public void setAdapter(ServiceManagementAdapterI adapter) {
        this.adapter = adapter;
    }

    public boolean isAccepted() {
        return accepted;
    }

    public void setAccepted(boolean accepted) {
        this.accepted = accepted;
    }

    /** Puts the port chosen (AID) and the interface type (IFTYPE) in the end point given. */
    public <T extends VikingProperties> T fill(T endPoint) {
        Object port = setupView.getVceAidPanel().getPortComboBox().getSelectedItem();
        // A facility or a card both give an AID; any other item or no selection gives null.
        String aid = port instanceof FacilityI ? ((FacilityI) port).getAID()
                : port instanceof EquipmentI ? ((EquipmentI) port).getAID() : null;
        // With no port chosen, the end point's AID is left as it was.
        if (aid != null) {
            endPoint.setPropertyValue("AID", new Constant(aid));
        }
        // The setup view offers only NNI or UNI, so IFTYPE is normally set; only a null selection
        // skips it.
        if (setupView.getInterfacingType() != null) {
            endPoint.setPropertyValue("IFTYPE", new Constant(setupView.getInterfacingType()));
        }
        return endPoint;
    }
}
