/*
 * Builds the TCM view once, in getView: a shelf selector, a table of TCMInfo rows, add and delete
 * buttons, and tabs of general and PM details. A change of shelf calls refresh, which reloads rows
 * from TCMController.getTCMs for that shelf. Table selection drives showSelection, which enables
 * delete and shows details and PM polling only for a single selected TCM. start builds the view,
 * fills the table and starts an equipment read if needed, and TCMController calls refresh again
 * whenever an add, delete or read ends.
 */
package com.sellara.optical.viking.tcmapplication.client;

import com.jalnovel.common.widgets.dialog.OptionDialog;
import com.jalnovel.common.widgets.dialog.Options;
import com.jalnovel.common.widgets.table.BasicTable;
import com.jalnovel.common.widgets.table.CachedTableModel;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.util.ShelfSelectorPanel;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.product.Application;
import com.sellara.optical.viking.tcmapplication.common.TCMInfo;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;

/**
 * The TCM application: the TCMs of the selected shelf, their general details and PM counts, and
 * the addition and deletion of TCMs.
 */
public class TCMApplication implements Application {

    /**
     * Table columns 1 to 5 read these keys at index column-1, because column 0 shows the AID. For
     * example, column 2 reads MODEL_KEY_TCM_MODE.
     */
    private static final String[] COLUMN_KEYS = {TCMConstants.MODEL_KEY_TCM_LEVEL, TCMConstants.MODEL_KEY_TCM_MODE,
            TCMConstants.MODEL_KEY_LABEL, TCMConstants.MODEL_KEY_PRIMARY_STATE, TCMConstants.MODEL_KEY_SECONDARY_STATE};

    private final Viking session;

    private TCMController controller;

    private JPanel view;

    private ShelfSelectorPanel shelfPanel;

    private BasicTable table;

    private TCMGeneralDetailsPanel generalPanel;

    private TCMPMDetailsPanel pmPanel;

    private final JButton deleteButton = new JButton(TCMConstants.DELETE_DIALOG_TITLE);

    /**
     * The column headers are added in the instance initialiser. Their order must match COLUMN_KEYS
     * after the leading TCM column.
     */
    private final CachedTableModel tableModel = new CachedTableModel() {
        private static final long serialVersionUID = 1L;

        {
            addColumn("TCM", 200);
            addColumn(TCMConstants.GENERAL_PANEL_TABLE_PROPERTY_LEVEL_DISPLAY_STRING, 80);
            addColumn(TCMConstants.GENERAL_PANEL_TABLE_PROPERTY_MODE_DISPLAY_STRING, 100);
            addColumn(TCMConstants.GENERAL_PANEL_TABLE_PROPERTY_LABEL_DISPLAY_STRING, 150);
            addColumn(TCMConstants.GENERAL_PANEL_TABLE_PROPERTY_PST_DISPLAY_STRING, 100);
            addColumn(TCMConstants.GENERAL_PANEL_TABLE_PROPERTY_ST_DISPLAY_STRING, 150);
        }

        @Override
        public Object getValue(int row, int column) {
            TCMInfo info = (TCMInfo) getRow(row);
            if (column == 0) {
                // Column 0 shows the AID with the bay shelf id added by the session.
                return session.checkAndAppendBayShelfID(info.aid.getAID());
            }
            Object value = info.getValue(COLUMN_KEYS[column - 1]);
            // A missing value shows as an empty cell instead of null.
            return value == null ? "" : value;
        }
    };

    public TCMApplication(Viking session) {
        this.session = session;
    }

    public Viking getSession() {
        return session;
    }

    @Override
    public JPanel getView() {
        // The controller is created only here, so refresh and the other handlers need getView to
        // have run first, as start ensures.
        if (view == null) {
            controller = new TCMController(this);
            try {
                generalPanel = new TCMGeneralDetailsPanel(session);
                pmPanel = new TCMPMDetailsPanel(this);
            } catch (Exception e) {
                // Checked exceptions from building the panels are rethrown unchecked.
                throw new IllegalStateException(e);
            }
            // Every shelf is accepted, but the all-shelves option is off, so refresh always deals
            // with a single shelf number.
            shelfPanel = new ShelfSelectorPanel(session, shelf -> true, ShelfSelectorPanel.LabelLocation.LEFT);
            shelfPanel.getShelfSelector().setSupportsAllShelves(false);
            shelfPanel.getShelfSelector().registerChanges();
            shelfPanel.getShelfSelector().addActionListener(e -> refresh());
            table = new BasicTable(tableModel);
            table.getSelectionModel().addListSelectionListener(e -> showSelection());
            JButton addButton = new JButton(TCMConstants.ADD_DIALOG_TITLE);
            addButton.addActionListener(e -> new TCMAddController(controller, Context.getFrame(this)).showDialog());
            deleteButton.setEnabled(false);
            deleteButton.addActionListener(e -> deleteSelection());
            JPanel buttons = new JPanel(new FlowLayout(FlowLayout.LEFT));
            buttons.add(addButton);
            buttons.add(deleteButton);
            JPanel top = new JPanel(new BorderLayout());
            top.add(shelfPanel, BorderLayout.NORTH);
            top.add(new JScrollPane(table), BorderLayout.CENTER);
            top.add(buttons, BorderLayout.SOUTH);
            JTabbedPane details = new JTabbedPane();
            details.addTab(TCMConstants.GENERAL_PANEL_TITLE, generalPanel);
            details.addTab(TCMConstants.PM_PANEL_TITLE, pmPanel);
            view = new JPanel(new BorderLayout());
            view.add(new JSplitPane(JSplitPane.VERTICAL_SPLIT, top, details), BorderLayout.CENTER);
        }
        return view;
    }

    /** Shows again the TCMs of the selected shelf as the equipment model holds them. */
    void refresh() {
        MemberShelf shelf = shelfPanel.getShelfSelector().getSelectedShelf();
        // With no shelf selected, the table is emptied.
        tableModel.setRowData(new Vector<>(shelf == null ? new ArrayList<TCMInfo>()
                : controller.getTCMs(shelf.getShelfNumber())));
        // Replacing the rows changes the selection, so the buttons and detail panels are
        // re-evaluated.
        showSelection();
    }

    private List<TCMInfo> getSelection() {
        List<TCMInfo> selection = new ArrayList<>();
        // Selected rows are read as model rows and looked up in tableModel.
        for (int row : table.getSelectedModelRows()) {
            selection.add((TCMInfo) tableModel.getRow(row));
        }
        return selection;
    }

    private void showSelection() {
        List<TCMInfo> selection = getSelection();
        deleteButton.setEnabled(!selection.isEmpty());
        // Polling is stopped before anything else, so it never runs for a TCM that is no longer
        // selected. It restarts only when exactly one row is selected.
        pmPanel.clearDataAndStopPolling();
        if (selection.size() == 1) {
            generalPanel.setData(selection.get(0));
            pmPanel.setTcm(selection.get(0));
            pmPanel.startPolling();
        } else {
            generalPanel.clearData();
        }
    }

    private void deleteSelection() {
        List<String> aids = new ArrayList<>();
        for (TCMInfo info : getSelection()) {
            aids.add(info.aid.getAID());
        }
        // The warning lists each AID on its own line and defaults to No. Only a Yes answer
        // deletes.
        Object answer = OptionDialog.showWarning(Context.getFrame(this), TCMConstants.DELETE_DIALOG_TITLE,
                TCMConstants.DELETE_DIALOG_HEADER_STRING + "\n" + String.join("\n", aids), Options.YES_NO, Options.no);
        if (Options.yes.equals(answer)) {
            controller.delete(aids);
        }
    }

    @Override
    public void start() {
        getView();
        refresh();
        // The table first shows what the equipment model already holds. If the model is not yet
        // populated, a read is started, and refresh follows when it ends.
        controller.readEquipment();
    }

    @Override
    public void stop() {
        // stop can come before getView has built the PM panel.
        if (pmPanel != null) {
            pmPanel.clearDataAndStopPolling();
        }
    }

    @Override
    public void disconnect() {
        stop();
        if (shelfPanel != null) {
            // The shelf selector exists only once the view has been built.
            shelfPanel.getShelfSelector().dispose();
        }
    }

    @Override
    public String getTitle() {
        return TCMConstants.APP_TITLE;
    }
}
