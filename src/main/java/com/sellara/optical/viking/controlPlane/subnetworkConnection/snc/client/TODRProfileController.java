/*
 * Runs a modal dialog with an "available" list and an "included" list of a shelf's time-of-day
 * reversion profiles. Add and Remove move the selected rows between two ProfileTableModels. OK and
 * Cancel both just close the dialog; the caller gets the result through a listener on OK and
 * getIncludedProfileList. launchAddDeleteProfileDialog must run first, because it builds the
 * dialog, tables and buttons that the other dialog methods use. When the shelf's profiles are not
 * retrieved yet, they are fetched, and the lists are rebuilt once they arrive, keeping whatever
 * was already included.
 */
package com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.client;

import com.sellara.optical.viking.controlPlane.subnetworkConnection.common.util.SubNetworkResourceAdapter;
import com.sellara.optical.viking.todrprofiles.server.TODRProfilesData;
import com.sellara.optical.viking.todrprofiles.server.TODRProfilesModel;
import com.jalnovel.common.model.ModelListenerI;
import com.jalnovel.common.widgets.dialog.JBusyDialog;
import com.jalnovel.common.widgets.smtable.SMTable;
import com.jalnovel.common.widgets.table.PropertiesTableView;
import com.jalnovel.common.widgets.table.SiteManagerTable;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.product.ApplicationI;
import com.jalnovel.tnui.protocol.Session;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * Assigns time of day reversion profiles of a shelf to an SNC or protection group: a dialog moves
 * profiles between the available and the included list, and OK hands the included list to the
 * caller. It also shows the details of assigned profiles.
 */
public class TODRProfileController implements SubNetworkResourceAdapter {

    private final JDialog owner;
    private final Session session;
    /**
     * This is a plain Object and is used only if it turns out to be an ApplicationI.
     */
    private final Object application;
    /**
     * A shelf of -1 marks the summary-only form.
     */
    private final int shelf;
    private final ProfileTableModel availableModel = new ProfileTableModel();
    private final ProfileTableModel includedModel = new ProfileTableModel();
    /**
     * Defaults to true. It is read on each call to getShelfProfiles.
     */
    private boolean multiDayAllowed = true;
    /**
     * These stay null until launchAddDeleteProfileDialog builds them.
     */
    private JBusyDialog dialog;
    private SMTable availableTable;
    private SMTable includedTable;
    private JButton addButton;
    private JButton removeButton;
    private JButton okButton;

    /** For the summary of assigned profiles only. */
    public TODRProfileController(JDialog owner) {
        // Without a session, getTODRProfileModel cannot reach the shelf model, so this form is
        // limited to the summary dialog.
        this(owner, null, null, -1);
    }

    /**
     * @param application the application whose status line reports the profile retrieval, if it
     *            is one
     */
    public TODRProfileController(JDialog owner, Session session, Object application, int shelf) {
        this.owner = owner;
        this.session = session;
        this.application = application;
        this.shelf = shelf;
    }

    public TODRProfilesModel getTODRProfileModel() {
        return ((VikingShelfModel) ((Viking) session).getShelfModel()).getTODRProfilesModel();
    }

    /** Shows the profiles in a modal summary dialog. */
    public void launchProfileSummaryDialog(List<TODRProfilesData> profiles) {
        TODRProfileSummaryDialog summary = new TODRProfileSummaryDialog(owner);
        summary.getProfileSummaryTableModel().populateTable(profiles);
        summary.getcloseButton().addActionListener(e -> summary.dispose());
        summary.setLocationRelativeTo(owner);
        summary.setVisible(true);
    }

    /**
     * Builds the assignment dialog with every profile of the shelf available; when the profiles
     * are not retrieved yet, they are, and the list fills when they arrive.
     */
    public void launchAddDeleteProfileDialog() {
        // The dialog is modal, so setDialogVisible blocks until OK or Cancel disposes it.
        dialog = new JBusyDialog(owner, bundle.getStringSafely("TODRProfile.assign.title"));
        dialog.setModal(true);
        // If a table cannot be built, the error is logged and the method returns before any button
        // exists.
        try {
            availableTable = new SiteManagerTable(new PropertiesTableView(bundle, "TODRProfileSummaryTable."),
                    availableModel, null);
            includedTable = new SiteManagerTable(new PropertiesTableView(bundle, "TODRProfileSummaryTable."),
                    includedModel, null);
        } catch (Exception e) {
            Context.logError(e);
            return;
        }
        addButton = new JButton(bundle.getStringSafely("TODRProfile.button.add"));
        removeButton = new JButton(bundle.getStringSafely("TODRProfile.button.remove"));
        okButton = new JButton(bundle.getStringSafely("TODRProfile.button.ok"));
        JButton cancelButton = new JButton(bundle.getStringSafely("TODRProfile.button.cancel"));
        // Add moves the selected available rows to the included list, and Remove moves them back.
        addButton.addActionListener(e -> move(availableTable, availableModel, includedModel));
        removeButton.addActionListener(e -> move(includedTable, includedModel, availableModel));
        // Both buttons only close the dialog. Anything more that OK does comes from listeners
        // added through addActionListenerForOk.
        okButton.addActionListener(e -> dialog.dispose());
        cancelButton.addActionListener(e -> dialog.dispose());
        // Every selection change in either table updates the enabled state of Add and Remove.
        availableTable.getTable().getSelectionModel().addListSelectionListener(e -> handleAddRemoveButtonState());
        includedTable.getTable().getSelectionModel().addListSelectionListener(e -> handleAddRemoveButtonState());

        JPanel moveButtons = new JPanel(new GridLayout(2, 1, 4, 4));
        moveButtons.add(addButton);
        moveButtons.add(removeButton);
        JPanel lists = new JPanel();
        lists.setLayout(new BoxLayout(lists, BoxLayout.Y_AXIS));
        lists.add(new JLabel(bundle.getStringSafely("TODRProfile.available")));
        lists.add(sized(availableTable));
        lists.add(moveButtons);
        lists.add(new JLabel(bundle.getStringSafely("TODRProfile.included")));
        lists.add(sized(includedTable));
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(okButton);
        buttons.add(cancelButton);
        dialog.getContentPane().setLayout(new BorderLayout());
        dialog.getContentPane().add(lists, BorderLayout.CENTER);
        dialog.getContentPane().add(buttons, BorderLayout.SOUTH);
        dialog.pack();
        dialog.setLocationRelativeTo(owner);

        TODRProfilesModel model = getTODRProfileModel();
        // The list is filled at once with whatever the model already holds. It may be empty until
        // the retrieval below completes.
        availableModel.populateTable(getShelfProfiles());
        if (!model.isPopulated()) {
            if (application instanceof ApplicationI) {
                Context.showStatus((ApplicationI) application, bundle.getStringSafely("TODRProfile.retrieving"));
            }
            model.addModelListener(new ModelListenerI<Object, Object>() {
                @Override
                public void modelRefreshed(Object aModel, Object data) {
                    // The listener removes itself, so it reacts to one refresh only.
                    model.removeModelListener(this);
                    // The included profiles are turned into an ID list, for example "P1&P2", and
                    // the lists are rebuilt from it on the Swing thread. This keeps the user's
                    // choices while adding the newly arrived profiles.
                    SwingUtilities.invokeLater(() -> populateTableModels(getProfileList(includedModel.getData())));
                }

                @Override
                public void modelChanged(Object aModel, Object aEvent) {
                }

                @Override
                public void modelError(Object aModel, Object error) {
                    // If retrieval fails, the listener is dropped and the lists stay as they are.
                    model.removeModelListener(this);
                }

                @Override
                public void modelDisposed(Object aModel, Object aEvent) {
                }
            });
            // This starts the retrieval that the listener above waits for.
            model.handleRefreshRequest();
        }
    }

    private static javax.swing.JComponent sized(SMTable table) {
        table.getComponent().setPreferredSize(new Dimension(560, 120));
        return table.getComponent();
    }

    /** The profiles of the shelf, only single day ones when multi day profiles are not allowed. */
    private List<TODRProfilesData> getShelfProfiles() {
        List<TODRProfilesData> profiles = new ArrayList<>();
        for (TODRProfilesData profile : getTODRProfileModel().getData()) {
            // With shelf 3, a profile qualifies only if its AID starts with the TODRPROF prefix
            // followed by "-3-".
            if (profile.getAid().startsWith(TODRProfilesData.TODRPROF + "-" + shelf + "-")
                    && (multiDayAllowed || !profile.isMultiDayProfile())) {
                profiles.add(profile);
            }
        }
        return profiles;
    }

    /**
     * Joins AIDs with "&": two profiles P1 and P2 give "P1&P2", and an empty list gives "".
     */
    private static String getProfileList(List<TODRProfilesData> profiles) {
        StringBuilder list = new StringBuilder();
        for (TODRProfilesData profile : profiles) {
            list.append(list.length() == 0 ? "" : "&").append(profile.getAid());
        }
        return list.toString();
    }

    private void move(SMTable fromTable, ProfileTableModel from, ProfileTableModel to) {
        List<TODRProfilesData> moved = new ArrayList<>();
        // Selected rows are read as model rows, so they index the model data directly even when
        // the table view is sorted.
        for (Integer row : fromTable.getSelectedModelRows()) {
            moved.add(from.getData().get(row));
        }
        List<TODRProfilesData> target = new ArrayList<>(to.getData());
        // Moved profiles go to the end of the target list. They are then taken out of the source
        // by equality, in removeData.
        target.addAll(moved);
        to.populateTable(target);
        from.removeData(moved);
        handleAddRemoveButtonState();
    }

    /** Add needs a selected available profile, Remove a selected included one. */
    public void handleAddRemoveButtonState() {
        // This needs the tables from launchAddDeleteProfileDialog. Before it runs, the tables are
        // null.
        addButton.setEnabled(!availableTable.getSelectedModelRows().isEmpty());
        removeButton.setEnabled(!includedTable.getSelectedModelRows().isEmpty());
    }

    /** Lets OK also run the listener, which reads the included profiles. */
    public void addActionListenerForOk(ActionListener listener) {
        okButton.addActionListener(listener);
    }

    public void setDialogVisible() {
        dialog.setVisible(true);
    }

    public ProfileTableModel getAvailableListModel() {
        return availableModel;
    }

    public List<TODRProfilesData> getIncludedProfileList() {
        // Returns a copy, so the caller's changes do not reach the model.
        return new ArrayList<>(includedModel.getData());
    }

    public void populateIncludedProfileModel(List<TODRProfilesData> profiles) {
        includedModel.populateTable(profiles);
    }

    /** Whether multi day profiles may be added; when not, the available list hides them. */
    public void setAvailableTableModelFilter(boolean allowMultiDay) {
        // This affects only later fills of the available list. It does not re-filter the list
        // already shown.
        multiDayAllowed = allowMultiDay;
    }

    /** Includes the profiles of an "&" separated list of profile IDs; the rest of the shelf's are available. */
    public void populateTableModels(String profileList) {
        List<TODRProfilesData> available = getShelfProfiles();
        List<TODRProfilesData> included = new ArrayList<>();
        // IDs are matched against every profile in the model, not only this shelf's. An empty
        // string splits to one empty ID, which matches nothing, so nothing is included.
        for (String id : profileList.split("&")) {
            for (TODRProfilesData profile : getTODRProfileModel().getData()) {
                if (profile.getAid().equals(id)) {
                    included.add(profile);
                }
            }
        }
        // Included profiles are removed from the available list by equality, so each profile
        // appears in only one list.
        available.removeAll(included);
        includedModel.populateTable(included);
        availableModel.populateTable(available);
        // The buttons must exist here, so this is called only after launchAddDeleteProfileDialog.
        handleAddRemoveButtonState();
    }

    /** The profiles of one list of the assignment dialog. */
    public static class ProfileTableModel extends TODRProfileSummaryTableModel {

        /**
         * Every row equal to any of the given profiles is dropped, and the table is rebuilt from
         * what remains.
         */
        public void removeData(List<TODRProfilesData> profiles) {
            List<TODRProfilesData> rest = new ArrayList<>(getData());
            rest.removeAll(profiles);
            populateTable(rest);
        }
    }
}
