/*
 * Runs the Protection Status screen for one shelf as a chain of retrievals. refresh first makes
 * sure equipment and facilities are held, then reloads the protection groups into the shelf's
 * FFPModel. It then sends the status retrieve, with an RTRV-FFP group retrieve placed before each
 * facility's RTRV-PROTNSW. Replies land in the EquipmentProtectionModel. When that model reports a
 * refresh, show loads the shelf's switch counts into the table on the Swing thread.
 */
package com.jalnovel.optical.viking.protection.status;

import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.ModelListenerI;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.optical.cpl.facilities.common.FacilityResourcesI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.equipment.EquipmentModel;
import com.jalnovel.optical.viking.equipment.operation.RefreshEqpFacOperation;
import com.jalnovel.optical.viking.protection.provisioning.ProtectionGroup;
import com.jalnovel.optical.viking.util.Constant;
import com.jalnovel.optical.viking.util.VikingProperties;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.product.Application;
import com.jalnovel.tnui.protocol.tl1.InputCommand;
import com.jalnovel.tnui.protocol.tl1.TL1Line;
import com.jalnovel.tnui.util.TL1Token;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.util.Collections;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

/**
 * The Protection Status application of a network element: the switch status of each protected
 * equipment and facility of its shelf (UpdateEquipmentStatus, RTRV-PROTNSW of each provisioned
 * type), in the equipment protection table, retrieved again with its Retrieve button. The
 * protection groups of the members are those of the shelf's protection provisioning model.
 */
public class ProtectionStatusController implements Application, StatusConstants {

    private final Viking viking;

    private final EquipmentProtectionModel model;

    private final EquipmentTableModel tableModel;

    private JPanel view;

    private JLabel title;

    public ProtectionStatusController(Viking viking) {
        this.viking = viking;
        model = new EquipmentProtectionModel(viking);
        tableModel = new EquipmentTableModel(true, viking);
        // invokeLater runs show on the Swing event thread, whichever thread fires the refresh.
        model.addModelListener(new ModelListenerI<Object, ProtectionStatusModel>() {
            public void modelRefreshed(ProtectionStatusModel aModel, Object data) {
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        show();
                    }
                });
            }

            public void modelChanged(ProtectionStatusModel aModel, Object change) {
            }

            public void modelDisposed(ProtectionStatusModel aModel, Object event) {
            }

            // Only a status line is shown on error; the table keeps its earlier rows.
            public void modelError(ProtectionStatusModel aModel, Object error) {
                Context.showStatus(ProtectionStatusController.this, bundle.getStringSafely("retrieval error"));
            }
        });
    }

    public EquipmentProtectionModel getModel() {
        return model;
    }

    public EquipmentTableModel getTableModel() {
        return tableModel;
    }

    public String getTitle() {
        return bundle.getStringSafely("application title");
    }

    public Component getView() {
        // The panel is built on first request and reused afterwards; its button starts the same
        // chain as start.
        if (view == null) {
            view = new JPanel(new BorderLayout());
            title = new JLabel(bundle.getStringSafely("application detail table title"));
            view.add(title, BorderLayout.NORTH);
            view.add(new JScrollPane(new JTable(tableModel)), BorderLayout.CENTER);
            JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
            JButton retrieve = new JButton(bundle.getStringSafely("refresh warning title"));
            retrieve.addActionListener(e -> refresh());
            buttons.add(retrieve);
            view.add(buttons, BorderLayout.SOUTH);
        }
        return view;
    }

    public void start() {
        refresh();
    }

    /**
     * Retrieves the switch status of the shelf's protected equipment and facilities; the
     * equipment and facilities and the protection groups are retrieved first when none are held.
     */
    public void refresh() {
        final EquipmentModel equipment = ((VikingShelfModel) viking.getShelfModel()).getEquipmentModel();
        // With equipment already held, the slow equipment retrieve is skipped.
        if (equipment.isPopulated()) {
            retrieveGroups();
            return;
        }
        Context.showStatus(this, bundle.getStringSafely("retrieve equipment"));
        RefreshEqpFacOperation refresh = new RefreshEqpFacOperation(viking, equipment);
        refresh.add(new CommandListenerI() {
            public void operationStarted(Operation operation, Object obj) {
            }

            public void operationProgress(Operation operation, String progressText, Object obj) {
            }

            public void operationCancelled(Operation operation, Object obj) {
            }

            public void operationFailed(Operation operation, OperationError error, Object obj) {
                // On failure the chain stops here: neither groups nor status are retrieved.
                Context.showStatus(ProtectionStatusController.this, error == null ? "" : error.userErrorText);
            }

            public void operationCompleted(Operation operation, Object obj) {
                retrieveGroups();
            }
        });
        refresh.execute();
    }

    private void retrieveGroups() {
        model.protectionModel.execute(new com.jalnovel.optical.viking.protection.provisioning.server.RetrieveFFPProtGroupOperation(
                viking, model.protectionModel, null) {
            // Status follows the group retrieve whether it succeeds or fails. After a failure,
            // members whose groups are not held show not applicable and an unprotected scheme.
            protected void commandCompleted() {
                super.commandCompleted();
                retrieveStatus();
            }

            protected void commandFailed(String rawError, String errorDescription) {
                super.commandFailed(rawError, errorDescription);
                retrieveStatus();
            }
        });
    }

    private void retrieveStatus() {
        Context.showStatus(this, bundle.getStringSafely("retrieve equipment status"));
        // Marked busy before sending; equipmentStatusComplete clears it.
        model.setRetrievalInProgress(true);
        new UpdateEquipmentStatus(model, viking.getShelfID()) {
            {
                // before the status of each kind of facility, its protection (RTRV-FFP): the working
                // and protection AIDs and the scheme, whose groups give the members their scheme
                for (int i = commands.size() - 1; i >= 0; i--) {
                    // The loop walks backwards, so the insertions before index i never shift the
                    // commands still to visit. Each command text must begin with "RTRV-PROTNSW-".
                    // For example, [PROTNSW-EQPT, PROTNSW-X] becomes [PROTNSW-EQPT, FFP-X,
                    // PROTNSW-X].
                    String verb = ((InputCommand) commands.get(i)).getCommandText().substring("RTRV-PROTNSW-".length());
                    // Equipment and PROTGRP status get no RTRV-FFP in front of them.
                    if (!verb.equals("EQPT") && !verb.equals("PROTGRP")) {
                        add(retrieveFacilityGroups(verb));
                        // add appends the new retrieve at the end; it is moved to index i so it
                        // runs just before the status of its kind.
                        commands.add(i, commands.remove(commands.size() - 1));
                    }
                }
            }
        }.send();
    }

    /** RTRV-FFP of a kind of facility of the shelf: each line a group of a working and a protection AID. */
    private InputCommand retrieveFacilityGroups(String verb) {
        RetrieveStatusCommand retrieve = new RetrieveStatusCommand("RTRV-FFP-" + verb, viking, model) {
            // Null suppresses the progress line for group retrieves.
            protected String getProgressMessage(int lines) {
                return null;
            }

            // Each named item becomes a Constant attribute, and the first two positional items
            // give the working and protection AIDs. One group is added per reply line.
            protected void parseLine(TL1Line line) {
                VikingProperties attributes = new VikingProperties();
                while (line.hasMoreNameItems()) {
                    TL1Token item = line.getNextNameItem();
                    attributes.setPropertyValue(item.key, new Constant(item.value));
                }
                model.protectionModel.addProtectionGroups(new ProtectionGroup[] { new ProtectionGroup(
                        model.protectionModel, line.getItem(0, 0), line.getItem(0, 1), attributes) });
            }
        };
        // For example, kind X on shelf 1 is retrieved with AID "X-1-ALL".
        retrieve.setAID(verb + "-" + viking.getShelfID() + "-ALL");
        return retrieve;
    }

    /** Shows every switch count of the shelf in the table. */
    void show() {
        // The shelf's counts are copied, so the table does not share the model's maps.
        List<SwitchCount> counts = Collections.list(model.getData(viking.getShelfID()));
        tableModel.setCount(model, counts.toArray(new SwitchCount[0]));
        Context.showStatus(this, bundle.getStringSafely("retrieve equipment status") + FacilityResourcesI.DONE);
    }

    public void stop() {
    }

    public void disconnect() {
    }
}
