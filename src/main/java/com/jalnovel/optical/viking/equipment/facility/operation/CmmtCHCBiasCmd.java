/*
 * Sends one commit command for a single AID, then resets the controller's button states on the
 * Swing event thread, both when a response is parsed and when an error arrives. Only errors,
 * including flow control, also raise an error dialog naming the AID, while a timeout does nothing
 * here.
 */
package com.jalnovel.optical.viking.equipment.facility.operation;

import com.jalnovel.common.widgets.dialog.OptionDialog;
import com.jalnovel.common.widgets.dialog.Options;
import com.jalnovel.common.widgets.dialog.WarningDialog;
import com.jalnovel.optical.viking.client.app.equipmentFacility.DefaultFacilityController;
import com.jalnovel.optical.viking.client.app.equipmentFacility.EquipFacResourcesI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentFacilityModelI;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.InputCommand;

import javax.swing.SwingUtilities;

/**
 * Issues CMMT-SSCBIAS-CHC for one CHC AID: the pending bias (TARGBIAS) of its SSCs is committed.
 * The facilities are refreshed from the database change this reports; a failure is shown.
 */
public class CmmtCHCBiasCmd extends InputCommand implements EquipFacResourcesI {

    private static final String CMMT_SSCBIAS_CHC = "CMMT-SSCBIAS-CHC";

    private final DefaultFacilityController controller;

    private final String aid;

    public CmmtCHCBiasCmd(Session session, String aid, DefaultFacilityController controller,
            EquipmentFacilityModelI model) {
        super(CMMT_SSCBIAS_CHC, session);
        this.controller = controller;
        this.aid = aid;
        setAID(aid);
    }

    protected String getLocalizedCommand() {
        return CommandResourceAdapter.resources.getStringSafely(CMMT_SSCBIAS_CHC);
    }

    protected void handleError(final String error) {
        // The session turns the error into text and the AID is put in front of it, for example
        // "CHC-1-2: " followed by that text, before any Swing work is queued.
        final String text = aid + ": " + session.handleError(error);
        // Button updates and the dialog are Swing work, so both are queued onto the event dispatch
        // thread rather than run in this callback.
        SwingUtilities.invokeLater(() -> {
            controller.setButtonStates();
            new WarningDialog(Context.getFrame(), ERROR_TITLE, text, new Object[] { Options.ok }, Options.ok,
                    OptionDialog.ERROR).setVisible(true);
        });
    }

    protected void flowControlled() {
        handleError("flowControl");
    }

    protected void handleTimeOut() {
    }

    protected void parse() {
        // A parsed response only resets the buttons and leaves the model untouched.
        SwingUtilities.invokeLater(controller::setButtonStates);
    }
}
