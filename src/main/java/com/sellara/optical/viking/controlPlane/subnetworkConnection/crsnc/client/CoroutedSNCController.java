/*
 * Drives the co-routed SNC tab. It copies the shelf model's co-routed SNC groups into a group
 * table, and when exactly one group is selected it fills a member table with the SNCs whose
 * co-routed association equals that group's AID. Every button reaches its operation through one
 * shared listener, and each operation sends requests to the model. The model answers through the
 * listener callbacks, which move onto the Swing event thread before redrawing or showing an error.
 * start and stop add and remove that model listener, with a flag keeping it registered at most
 * once.
 */
package com.sellara.optical.viking.controlPlane.subnetworkConnection.crsnc.client;

import com.sellara.optical.viking.controlPlane.ControlPlaneHelper;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.common.SNCControllerI;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.common.SubNetworkApplication;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.crsnc.server.CoroutedSNCData;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.crsnc.server.CoroutedSNCModel;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.client.SNCController;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.server.SNCData;
import com.jalnovel.common.model.ModelListenerI;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.common.widgets.WidgetUtilities;
import com.jalnovel.common.widgets.smtable.TableRowListener;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.tnui.app.Context;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

/**
 * Controller of the co-routed SNC tab of the subnetwork connection application: it shows the
 * co-routed SNC groups (RTRV-CRSNC) of the selected OTN shelf with their member SNCs, and creates
 * (ENT-CRSNC), edits (ED-CRSNC, RST-/RMV-CRSNC), regrooms and deletes (DLT-CRSNC) groups and adds and
 * removes their members (ED-CRSNC ADDMBR/DLTMBR) through the shelf model's
 * {@link CoroutedSNCModel}. The members are the SNCs of the SNC tab's model that name the group.
 */
public class CoroutedSNCController implements SNCControllerI, ModelListenerI {

    private final SubNetworkApplication application;
    private final SNCController sncController;
    private final CoroutedSNCModel model;
    private final CoroutedSNCView view = new CoroutedSNCView();
    /**
     * Tracks whether this controller is registered on the model, so the constructor and start do
     * not add it twice and stop does not remove it twice.
     */
    private boolean listening = false;

    /**
     * A source that is not one of the six named buttons, in practice the refresh panel, falls
     * through to a fresh retrieve.
     */
    private final ActionListener buttonListener = new ActionListener() {
        @Override
        public void actionPerformed(ActionEvent e) {
            Object source = e.getSource();
            if (source == view.getAddButton()) {
                launchDialog(true);
            } else if (source == view.getEditButton()) {
                launchDialog(false);
            } else if (source == view.getDeleteButton()) {
                deleteSelected();
            } else if (source == view.getRegroomButton()) {
                regroomSelected();
            } else if (source == view.getAddMemberButton()) {
                addMember();
            } else if (source == view.getRemoveMemberButton()) {
                removeMembers();
            } else {
                processRetriveButtonAction();
            }
        }
    };

    public CoroutedSNCController(SubNetworkApplication application, SNCController sncController) {
        this.application = application;
        this.sncController = sncController;
        // The model belongs to the product's shelf model and is shared, so its data and events may
        // also serve other users of that shelf model.
        this.model = ((VikingShelfModel) application.getProduct().getShelfModel()).getCoroutedSNCModel();
        view.getAddButton().addActionListener(buttonListener);
        view.getEditButton().addActionListener(buttonListener);
        view.getDeleteButton().addActionListener(buttonListener);
        view.getRegroomButton().addActionListener(buttonListener);
        view.getAddMemberButton().addActionListener(buttonListener);
        view.getRemoveMemberButton().addActionListener(buttonListener);
        view.getRefreshPanel().addActionListener(buttonListener);
        // A change in group selection rebuilds the member table, which in turn updates the
        // buttons.
        view.getCRSNCTable().addTableRowListener(new TableRowListener() {
            @Override
            public void rowsSelected(List<Integer> modelRowIndexes) {
                showMembers();
            }

            @Override
            public void rowsVisible(int rowCount) {
            }
        });
        view.getMemberTable().addTableRowListener(new TableRowListener() {
            @Override
            public void rowsSelected(List<Integer> modelRowIndexes) {
                updateButtons();
            }

            @Override
            public void rowsVisible(int rowCount) {
            }
        });
        // The constructor already registers the listener, so the start that follows finds the flag
        // set and only redraws.
        startListening();
        updateButtons();
    }

    public CoroutedSNCView getView() {
        return view;
    }

    public SNCController getSNCController() {
        return sncController;
    }

    private void startListening() {
        if (!listening) {
            model.addModelListener(this);
            listening = true;
        }
    }

    private int getShelfNumber() {
        return application.getController().getShelfNumber();
    }

    private Viking getProduct() {
        return application.getProduct();
    }

    private Frame getFrame() {
        return Context.getFrame(application);
    }

    // ------------------------------------------------------------------ SNCControllerI

    @Override
    public void start() {
        startListening();
        updateView();
    }

    @Override
    public void stop() {
        if (listening) {
            model.removeModelListener(this);
            listening = false;
        }
    }

    @Override
    public void disconnect() {
        stop();
    }

    /** Shows the groups the model holds for the selected shelf. */
    @Override
    public void updateView() {
        // A shelf number of -1 means no shelf is chosen, so the table is emptied instead of asking
        // the model.
        List<CoroutedSNCData> groups = getShelfNumber() == -1 ? new ArrayList<CoroutedSNCData>()
                : model.getData(application.getController().getCpTypeInfo());
        view.getCRSNCTableModel().setData(groups);
        // Clearing the selection first means showMembers sees no group and empties the member
        // table as well.
        view.getCRSNCTable().clearSelection();
        showMembers();
        // The refresh panel keeps its previous time when the model has no retrieval date.
        if (model.getDate() != null) {
            view.getRefreshPanel().setDate(model.getDate());
        }
    }

    @Override
    public void populateFilter() {
        // the shared filter of the application applies; nothing of this tab's own
    }

    /** Retrieves the groups of the selected shelf again (RTRV-CRSNC). */
    @Override
    public void processRetriveButtonAction() {
        int shelf = getShelfNumber();
        if (shelf != -1) {
            Context.showStatus(application, CoroutedSNCView.text("crsnc.status.retrieve", "Retrieving co-routed SNCs..."));
            model.retrieveCRSNCOnShelf(String.valueOf(shelf));
        }
        // Redraws at once from the data the model holds now, whether or not a retrieve was sent.
        updateView();
    }

    @Override
    public void selectContextSNC() {
        // co-routed SNCs are not opened from another application
    }

    // ------------------------------------------------------------------ selection

    private List<CoroutedSNCData> getSelectedGroups() {
        List<CoroutedSNCData> selected = new ArrayList<CoroutedSNCData>();
        List<CoroutedSNCData> data = view.getCRSNCTableModel().getData();
        // Skips selected rows beyond the data, which can happen when the selection is read while
        // the data is being replaced.
        for (int row : view.getCRSNCTable().getSelectedModelRows()) {
            if (row < data.size()) {
                selected.add(data.get(row));
            }
        }
        return selected;
    }

    private List<SNCData> getSelectedMembers() {
        List<SNCData> selected = new ArrayList<SNCData>();
        List<SNCData> data = view.getMemberTableModel().getData();
        for (int row : view.getMemberTable().getSelectedModelRows()) {
            if (row < data.size()) {
                selected.add(data.get(row));
            }
        }
        return selected;
    }

    /** The SNCs of the shelf, each group's members naming it. */
    private List<SNCData> getSNCs() {
        List<SNCData> sncs = model.populateAndGetSNCData();
        return sncs == null ? new ArrayList<SNCData>() : sncs;
    }

    private void showMembers() {
        List<CoroutedSNCData> groups = getSelectedGroups();
        List<SNCData> members = new ArrayList<SNCData>();
        // Members are shown only for a single selected group; zero or several selected groups give
        // an empty member table.
        if (groups.size() == 1) {
            String aid = groups.get(0).getAid();
            for (SNCData snc : getSNCs()) {
                // Calling equals on the group AID means an SNC with a null association is simply
                // skipped.
                if (aid.equals(snc.getCRSNCAssociation())) {
                    members.add(snc);
                }
            }
        }
        view.getMemberTableModel().setData(members);
        updateButtons();
    }

    /**
     * Recomputes each button from the current selection. Add needs a shelf, Delete one or more
     * groups, and Edit, Regroom and Add Member exactly one group; Remove Member also needs at
     * least one selected member.
     */
    private void updateButtons() {
        boolean write = application.getController().isReadOnlyPermission();
        int groups = getSelectedGroups().size();
        view.getAddButton().setEnabled(write && getShelfNumber() != -1);
        view.getEditButton().setEnabled(write && groups == 1);
        view.getDeleteButton().setEnabled(write && groups > 0);
        view.getRegroomButton().setEnabled(write && groups == 1);
        view.getAddMemberButton().setEnabled(write && groups == 1);
        view.getRemoveMemberButton().setEnabled(write && groups == 1 && !getSelectedMembers().isEmpty());
    }

    // ------------------------------------------------------------------ operations

    private void launchDialog(final boolean isAdd) {
        final int shelf = getShelfNumber();
        List<CoroutedSNCData> selected = getSelectedGroups();
        // Add needs only a shelf, while Edit also needs exactly one selected group.
        if (shelf == -1 || (!isAdd && selected.size() != 1)) {
            return;
        }
        final CoroutedSNCData old = isAdd ? null : selected.get(0);
        final CoroutedSNCDialog dialog = new CoroutedSNCDialog(getFrame(), isAdd,
                isAdd ? model.getValidIdData(application.getController().getCpTypeInfo()) : null);
        if (old != null) {
            String aid = old.getAid();
            // The dialog is given the last dash field of the AID as the id, so "CRSNC-3-12" gives
            // "12", along with the group's current parameter map.
            dialog.setValues(aid.substring(aid.lastIndexOf('-') + 1), old.getCRSNCDataList());
        }
        dialog.getOkButton().addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // The values are read before dispose so the dialog's fields are still available
                // when they are collected.
                Map<String, String> values = dialog.getValues();
                dialog.dispose();
                if (isAdd) {
                    // An add with no id chosen sends nothing.
                    if (dialog.getId().isEmpty()) {
                        return;
                    }
                    // Builds the AID from the shelf and the chosen id: shelf 3 with id 12 gives
                    // "CRSNC-3-12".
                    CoroutedSNCData data = new CoroutedSNCData("CRSNC-" + shelf + "-" + dialog.getId(), values);
                    model.addCoroutedSNCOperation(getProduct(), data, shelf);
                    // Retrieves the shelf again after the add so the table can pick up the new
                    // group.
                    model.retrieveCRSNCOnShelf(String.valueOf(shelf));
                } else {
                    Map<String, String> changes = new LinkedHashMap<String, String>();
                    for (Map.Entry<String, String> value : values.entrySet()) {
                        // The state is skipped here and handled after the loop, because it is
                        // compared by prefix rather than by equality.
                        if ("pst".equals(value.getKey())) {
                            continue;
                        }
                        String before = old.getCRSNCDataList().get(value.getKey());
                        // A parameter the old group lacks counts as "", so an empty field left
                        // empty is not sent as a change.
                        if (!value.getValue().equals(before == null ? "" : before)) {
                            changes.put(value.getKey(), value.getValue());
                        }
                    }
                    String oldState = old.getPst() == null ? "" : old.getPst();
                    String newState = values.get("pst");
                    // The old state counts as unchanged when it begins with the chosen one: an old
                    // "OOS-AU" with "OOS" chosen is unchanged, while an old "IS" with "OOS" chosen
                    // is a change.
                    boolean stateChanged = !oldState.startsWith(newState);
                    // "pst" is always put, as "" when the state did not change, so changes always
                    // holds at least this one entry.
                    changes.put("pst", stateChanged ? newState : "");
                    // A size of 1 then means only the "pst" entry is present; with an unchanged
                    // state nothing is sent. For example, if the name "A" stays "A" and the state
                    // "IS" stays "IS", changes is {pst: ""} and the method returns.
                    if (changes.size() == 1 && !stateChanged) {
                        return;
                    }
                    model.editCRSNC(getProduct(), new CoroutedSNCData(old.getAid(), changes));
                }
            }
        });
        dialog.getCancelButton().addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                dialog.dispose();
            }
        });
        // Centering on the application frame happens before setVisible, so the dialog first
        // appears in place.
        WidgetUtilities.center(getFrame(), dialog);
        dialog.setVisible(true);
    }

    private void deleteSelected() {
        List<CoroutedSNCData> selected = getSelectedGroups();
        // Nothing happens with no selection or when the user declines the confirmation.
        if (selected.isEmpty() || !ControlPlaneHelper.popupConfirmation(
                CoroutedSNCView.text("crsnc.delete.title", "Delete Co-routed SNC"),
                CoroutedSNCView.text("crsnc.delete.confirm", "Delete the selected co-routed SNCs?"), view)) {
            return;
        }
        // Sends one delete request per selected group; each result arrives later through the
        // model's listener callbacks.
        for (CoroutedSNCData data : selected) {
            model.deleteCRSNCOperation(getProduct(), data);
        }
    }

    private void regroomSelected() {
        List<CoroutedSNCData> selected = getSelectedGroups();
        if (selected.size() == 1 && ControlPlaneHelper.popupConfirmation(
                CoroutedSNCView.text("crsnc.regroom.title", "Regroom Co-routed SNC"),
                CoroutedSNCView.text("crsnc.regroom.confirm", "Regroom the selected co-routed SNC?"), view)) {
            model.regroom(getProduct(), selected.get(0));
        }
    }

    /** Adds an SNC of the shelf that is in no group to the selected group. */
    private void addMember() {
        List<CoroutedSNCData> selected = getSelectedGroups();
        int shelf = getShelfNumber();
        if (selected.size() != 1 || shelf == -1) {
            return;
        }
        List<String> candidates = new ArrayList<String>();
        for (SNCData snc : getSNCs()) {
            String association = snc.getCRSNCAssociation();
            // A candidate must belong to no group and have an AID whose shelf field equals the
            // selected shelf, so SNCs of other shelves are never offered.
            if ((association == null || association.isEmpty())
                    && String.valueOf(shelf).equals(ControlPlaneHelper.getShelfIdFromAid(snc.getAid()))) {
                candidates.add(snc.getAid());
            }
        }
        if (candidates.isEmpty()) {
            ControlPlaneHelper.showMessageDialog(CoroutedSNCView.text("crsnc.addMember", "Add Member"),
                    CoroutedSNCView.text("crsnc.noCandidates", "No SNC of the shelf is free to add."), view);
            return;
        }
        // A JList allows several rows to be selected by default, so several SNCs can be added at
        // once.
        JList<String> list = new JList<String>(candidates.toArray(new String[candidates.size()]));
        int answer = JOptionPane.showConfirmDialog(getFrame(), new JScrollPane(list),
                CoroutedSNCView.text("crsnc.addMember", "Add Member"), JOptionPane.OK_CANCEL_OPTION,
                JOptionPane.PLAIN_MESSAGE);
        if (answer == JOptionPane.OK_OPTION) {
            // Sends one add request per chosen SNC; pressing OK with nothing chosen sends nothing.
            for (String sncAid : list.getSelectedValuesList()) {
                model.addMemberSNC(getProduct(), selected.get(0).getAid(), sncAid);
            }
        }
    }

    private void removeMembers() {
        List<CoroutedSNCData> groups = getSelectedGroups();
        List<SNCData> members = getSelectedMembers();
        if (groups.size() != 1 || members.isEmpty()) {
            return;
        }
        // Sends one delete request per selected member, each naming the single selected group.
        for (SNCData member : members) {
            model.deleteMemberSNC(getProduct(), groups.get(0).getAid(), member.getAid());
        }
    }

    // ------------------------------------------------------------------ model events

    @Override
    public void modelChanged(Object aModel, Object obj) {
        // Model events may arrive off the Swing event thread, so the retrieve and the redraw are
        // queued onto it. Each change triggers a new retrieve of the selected shelf before the
        // redraw.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                int shelf = getShelfNumber();
                if (shelf != -1) {
                    model.retrieveCRSNCOnShelf(String.valueOf(shelf));
                }
                updateView();
            }
        });
    }

    @Override
    public void modelRefreshed(Object aModel, Object obj) {
        // A refresh already carries new data, so it only redraws without retrieving again.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                updateView();
            }
        });
    }

    @Override
    public void modelError(Object aModel, final Object obj) {
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                // Shows the user text of an OperationError; any other object is shown as its
                // string form, and null is shown as "null".
                String message = obj instanceof OperationError ? ((OperationError) obj).userErrorText
                        : String.valueOf(obj);
                ControlPlaneHelper.showErrorDialog(CoroutedSNCView.text("error.title", "Error"), message, view, true);
            }
        });
    }

    /**
     * Nothing is released here; stop or disconnect removes the listener.
     */
    @Override
    public void modelDisposed(Object aModel, Object obj) {
    }
}
