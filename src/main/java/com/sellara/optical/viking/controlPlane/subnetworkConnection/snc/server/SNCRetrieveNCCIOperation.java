/*
 * Retrieves the network call correlation information of one circuit and shows it. The constructor
 * empties the controller's innerData, parseLine copies every name and value of each reply line
 * into it, and the completion listener then opens the NCCI dialog, which is given the same
 * controller. The data and the dialog are tied only through that shared controller field.
 */
package com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.server;

import com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.client.SNCController;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.client.SNCNCCIDialog;
import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.common.widgets.WidgetUtilities;
import com.jalnovel.optical.viking.util.BasicTL1Operation;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.protocol.tl1.TL1Line;
import com.jalnovel.tnui.util.TL1Token;

import javax.swing.SwingUtilities;

/**
 * RTRV-NCCI of the circuit of an SNC: the network call correlation information goes into the
 * controller's NCCI data, and the NCCI dialog shows it.
 */
public class SNCRetrieveNCCIOperation extends BasicTL1Operation {

    private final SNCController controller;

    public SNCRetrieveNCCIOperation(final SNCController controller, Object session, String circuitId) {
        super(session);
        this.controller = controller;
        setCommand("RTRV-NCCI");
        // The circuit ID is sent quoted, through getQuotedString, as the CKTID parameter.
        setParameter(COMMAND_DEFAULT_ND_BLOCKNUM, "CKTID", getQuotedString(circuitId));
        // Cleared at construction so the dialog shows only what this reply brings.
        controller.innerData.clear();
        add(new CommandListenerI() {
            @Override
            public void operationCompleted(Operation operation, Object userObject) {
                // The dialog is built on the Swing event thread and centred on the main frame;
                // only completion opens it, so a failed or cancelled retrieval shows nothing.
                SwingUtilities.invokeLater(() -> {
                    SNCNCCIDialog dialog = new SNCNCCIDialog(Context.getFrame(), true, controller);
                    WidgetUtilities.center(Context.getFrame(), dialog);
                    dialog.setVisible(true);
                });
            }

            @Override
            public void operationFailed(Operation operation, OperationError error, Object userObject) {
            }

            @Override
            public void operationCancelled(Operation operation, Object userObject) {
            }

            @Override
            public void operationProgress(Operation operation, String progressText, Object userObject) {
            }

            @Override
            public void operationStarted(Operation operation, Object userObject) {
            }
        });
    }

    @Override
    protected void parseLine(TL1Line line) {
        // Each name and value of the line goes into innerData under its TL1 name.
        while (line.hasMoreNameItems()) {
            TL1Token token = line.getNextNameItem();
            controller.innerData.put(token.key, token.value);
        }
    }
}
