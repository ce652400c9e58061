/*
 * Builds a modal dialog, so the constructor returns only after the dialog closes. The member combo
 * lists the channels' toString names, and members maps the chosen name back to its channel on OK.
 * operate() asks the controller for confirmation, builds the request map with key names taken from
 * the bundle, closes the dialog, updates the controller's status and activity display, starts the
 * model's switch and disables the operate button.
 */
package com.sellara.optical.viking.otnprotection.otnprotectionstatus.client;

import com.sellara.optical.viking.otnprotection.otnprotectionstatus.common.OTNProtStatusResources;
import com.jalnovel.optical.viking.util.Constant;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Dialog to operate a protection switch on one of the selected members of an OTN protection
 * group; the switch runs through the status model, which retrieves the group's status afterwards.
 */
public class OTNProtStatusOperateSwitchController implements OTNProtStatusResources {

    private final OTNProtStatusController controller;
    private final JDialog dialog;
    private final JComboBox memberCombo;
    /** The members by their facility: the combo lists these names, as the channels of a group are equal to one another. */
    private final Map<String, OTNProtStatusChannel> members = new TreeMap<String, OTNProtStatusChannel>();
    /**
     * Offers only the manual, forced and lockout constants; the chosen one's key goes into the
     * request.
     */
    private final JComboBox switchCombo = new JComboBox(new Constant[] {MANUAL, FORCED, LOCKOUT});

    public OTNProtStatusOperateSwitchController(Frame frame, String title, OTNProtStatusController controller,
            Set<OTNProtStatusChannel> channels) {
        this.controller = controller;
        for (OTNProtStatusChannel channel : channels) {
            // Channels with equal names replace one another, so the combo shows each name once, in
            // the TreeMap's sorted order.
            members.put(channel.toString(), channel);
        }
        memberCombo = new JComboBox(members.keySet().toArray());
        dialog = new JDialog(frame, title, true);
        JPanel fields = new JPanel(new GridLayout(2, 2, 4, 4));
        fields.add(new JLabel(bundle.getStringSafely("OTNProtStatus.facility")));
        fields.add(memberCombo);
        fields.add(new JLabel(bundle.getStringSafely("OTNProtStatus.switch")));
        fields.add(switchCombo);
        JButton okButton = new JButton(bundle.getStringSafely("OTNProtStatus.button.operate"));
        okButton.addActionListener(e -> operate());
        JButton cancelButton = new JButton(bundle.getStringSafely("OTNProtStatus.button.cancel"));
        cancelButton.addActionListener(e -> dialog.dispose());
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(okButton);
        buttons.add(cancelButton);
        dialog.getContentPane().add(fields, BorderLayout.CENTER);
        dialog.getContentPane().add(buttons, BorderLayout.SOUTH);
        dialog.pack();
        dialog.setLocationRelativeTo(frame);
        // Blocks here until the dialog is disposed, because the dialog is modal.
        dialog.setVisible(true);
    }

    private void operate() {
        // With no matching selection the channel is null, and the method returns without asking
        // for confirmation.
        OTNProtStatusChannel channel = members.get(memberCombo.getSelectedItem());
        if (channel == null || !controller.popupConfirmation(dialog.getTitle(),
                bundle.getStringSafely("OTNProtStatus.OperateSwitchMsg"))) {
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        // The parameter names come from the bundle, so the request's keys depend on those resource
        // entries.
        params.put(bundle.getStringSafely("OTNProtStatus.unit"), channel.getUnit());
        params.put(bundle.getStringSafely("OTNProtStatus.channel"), channel.getFacilityAID());
        params.put(bundle.getStringSafely("OTNProtStatus.switch"), ((Constant) switchCombo.getSelectedItem()).getKey());
        // The dialog closes before the switch starts, so progress shows in the controller's status
        // line and activity display.
        dialog.dispose();
        controller.lastStatusMessage = bundle.getStringSafely("OTNProtStatus.oprSwitch");
        controller.showStatus(controller.lastStatusMessage);
        controller.showActivity(true);
        controller.getModel().operateSwitch(params);
        // The operate button is disabled right after the switch request is sent to the model.
        controller.setOperateBtnEnabled(false);
    }
}
