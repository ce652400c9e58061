/*
 * Builds the OTS management screen for the member shelves of the element and ties its buttons and
 * tables to an OTSModel. The constructor puts the shelf numbers into the view's filter, hands the
 * model's summary and detail table models to the view, and registers as a model listener. The
 * summary selection fills the detail table, enables Edit for exactly one selected row, and enables
 * Delete for one or more. Refresh and edit run through the model with a Done listener. Add and
 * delete go through OTSOperations, with this controller as the AppControlI that shows busy state,
 * status and errors.
 */
package com.jalnovel.optical.viking.otsMgmt;

import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.common.widgets.AppControlI;
import com.jalnovel.optical.equipment.PropertiesI;
import com.jalnovel.optical.metro.genericapps.otsMgmt.AbstractOTSController;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.util.VikingId;
import com.jalnovel.optical.viking.util.VikingProperties;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.product.Application;
import com.jalnovel.tnui.widgets.OptionDialog;
import com.jalnovel.tnui.widgets.Options;

import java.awt.Component;
import java.awt.GridLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;

/**
 * OTS Management: the OTSs of a shelf of the network element with the attributes of the selected
 * one; it retrieves them (RTRV-OTS), adds an OTS (ENT-OTS), edits the OSID of one (ED-OTS) and
 * deletes OTSs (DLT-OTS).
 */
public class OTSController extends AbstractOTSController implements Application, AppControlI {

    /** The OTS subtypes an OTS is added with. */
    private static final String[] SUBTYPES = { "ROADM", "COADM", "TOADM", "GOADM", "DIOADM", "PASSIVE", "AMP" };

    /**
     * This is the same object as the one given to the superclass. It is kept typed as OTSModel
     * because OTSOperations.addOTS needs an OTSModel.
     */
    private final OTSModel model;

    private final OTSMainView view;

    /**
     * Set by start and cleared by stop; isRunning is its only reader here.
     */
    private boolean running;

    public OTSController(Viking viking, OTSModel otsModel) {
        super(otsModel);
        model = otsModel;
        List<String> shelves = new ArrayList<String>();
        // The cast expects a VikingShelfModel. Each member shelf adds its number, as text, to the
        // filter choices in the order getData returns them.
        for (MemberShelf shelf : ((VikingShelfModel) viking.getShelfModel()).getMemberShelfModel().getData()) {
            shelves.add(String.valueOf(shelf.getShelfNumber()));
        }
        view = new OTSMainView(shelves.toArray());
        // Also stores the view in the inherited field; disconnect sets that field back to null.
        _otsView = view;
        view.setSummaryTableModel(model.getSummaryTableModel());
        view.setDetailTableModel(model.getDetailTableModel());
        view.addRetrieveActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                handleFilterChange(e);
            }
        });
        view.addRefreshActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                refresh();
            }
        });
        view.addSummaryTableRowSelectionListener(this::handleSelectionChange);
        view.addAddButtonActionListener(e -> addOTS());
        view.addEditButtonActionListener(e -> editOTS());
        view.addDeleteButtonActionListener(e -> deleteOTS());
        // Model changes then reach modelChanged; disconnect removes this listener again.
        model.addOTSModelChangeListener(this);
    }

    /**
     * OTSModel builds its summary table model as an OTSSummaryTableModel, so this cast holds.
     */
    private OTSSummaryTableModel summary() {
        return (OTSSummaryTableModel) model.getSummaryTableModel();
    }

    /** @return the OTSs selected in the summary table */
    private List<PropertiesI> getSelectedOTSs() {
        List<PropertiesI> selected = new ArrayList<PropertiesI>();
        // The view turns selected view rows into model rows, because the summary model sorts its
        // rows. Rows for which getRow returns null are skipped.
        for (int row : view.getSelectedSummaryRows(summary())) {
            PropertiesI ots = summary().getRow(row);
            if (ots != null) {
                selected.add(ots);
            }
        }
        return selected;
    }

    /**
     * String.valueOf turns a missing OTSAID into the text "null" before it is parsed.
     */
    private static VikingId aidOf(PropertiesI ots) {
        return new VikingId(String.valueOf(ots.getPropertyValue(OTSModel.OTS_AID)), false, true);
    }

    @Override
    public void handleSelectionChange(ListSelectionEvent e) {
        // Skips the interim events of a selection in progress; a null event, as sent from
        // modelChanged, always gets through.
        if (e != null && e.getValueIsAdjusting()) {
            return;
        }
        List<PropertiesI> selected = getSelectedOTSs();
        PropertiesI first = selected.isEmpty() ? null : selected.get(0);
        // The detail table shows the first selected OTS, with its CFGTYPE and the selection count.
        // For example, three selected rows show the first one, disable Edit and enable Delete;
        // with no selection, all values are null and the count is 0.
        model.getDetailTableModel().setAid(first == null ? null : aidOf(first),
                first == null ? null : String.valueOf(first.getPropertyValue("CFGTYPE")), selected.size());
        view.setEditButtonEnabled(selected.size() == 1);
        view.setDeleteButtonEnabled(!selected.isEmpty());
    }

    @Override
    public void modelChanged(Object aModel, Object obj) {
        super.modelChanged(aModel, obj);
        // Runs on the Swing event thread. Running the selection handler again keeps the detail
        // table and buttons in step with rows that changed or were removed.
        SwingUtilities.invokeLater(() -> {
            view.setLastRefreshTime(model.getLastRefreshTime());
            handleSelectionChange(null);
        });
    }

    private void refresh() {
        // Busy is set before the retrieve, and Done clears it whether the retrieve completes,
        // fails or is cancelled.
        setBusy(true);
        model.refresh(new Done());
    }

    /**
     * Adds an OTS on the selected shelf with the OSID and subtype entered.
     */
    private void addOTS() {
        // The form asks for the OSID, the subtype and the TXPATH, which starts at "1". The shelf
        // comes from the filter, not from the form.
        JTextField osid = new JTextField(12);
        JComboBox subtype = new JComboBox(SUBTYPES);
        JTextField txPath = new JTextField("1", 4);
        JPanel form = new JPanel(new GridLayout(0, 2, 6, 6));
        form.add(new JLabel(OTSSummaryTableModel.tl1Labels.getStringSafely("OSID")));
        form.add(osid);
        form.add(new JLabel(OTSSummaryTableModel.tl1Labels.getStringSafely("SUBTYPE")));
        form.add(subtype);
        form.add(new JLabel(OTSSummaryTableModel.tl1Labels.getStringSafely("TXPATH")));
        form.add(txPath);
        // Any answer other than OK adds nothing, including closing the dialog.
        if (JOptionPane.showConfirmDialog(view.getView(), form, OTSMainView.labels.getStringSafely("OTS_DIALOGTITLE_ADD"),
                JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE) != JOptionPane.OK_OPTION) {
            return;
        }
        // OTSOperations picks the first free instance number on the shelf and sends every property
        // except SHELF as an ENT-OTS parameter.
        VikingProperties properties = new VikingProperties();
        properties.setPropertyValue("SHELF", view.getCurrentShelf());
        properties.setPropertyValue("OSID", osid.getText().trim());
        properties.setPropertyValue("SUBTYPE", subtype.getSelectedItem());
        properties.setPropertyValue("TXPATH", txPath.getText().trim());
        OTSOperations.addOTS(properties, null, this, model);
    }

    /**
     * Changes the OSID of the selected OTS.
     */
    private void editOTS() {
        List<PropertiesI> selected = getSelectedOTSs();
        // Returns unless exactly one OTS is selected, which is also the only case in which the
        // Edit button is enabled.
        if (selected.size() != 1) {
            return;
        }
        PropertiesI ots = selected.get(0);
        Object osid = JOptionPane.showInputDialog(view.getView(), OTSSummaryTableModel.tl1Labels.getStringSafely("OSID"),
                OTSMainView.labels.getStringSafely("OTS_DIALOGTITLE_EDIT"), JOptionPane.PLAIN_MESSAGE, null, null,
                ots.getPropertyValue("OSID"));
        // Null means the dialog was cancelled.
        if (osid == null) {
            return;
        }
        VikingProperties properties = new VikingProperties();
        properties.setPropertyValue("OSID", osid.toString().trim());
        setBusy(true);
        // Passing false means the change does not restart the shelf, so the model retrieves this
        // OTS again after ED-OTS.
        model.edit(aidOf(ots).getDisplay(), properties, new Done(), false);
    }

    private void deleteOTS() {
        List<VikingId> aids = new ArrayList<VikingId>();
        for (PropertiesI ots : getSelectedOTSs()) {
            aids.add(aidOf(ots));
        }
        // The empty check comes first, so no dialog appears when nothing is selected. The
        // confirmation text lists the AIDs in the list's text form.
        if (aids.isEmpty() || JOptionPane.showConfirmDialog(view.getView(),
                OTSMainView.labels.getStringSafely("OTS_DELETE_CONFIRM") + " " + aids, OTSMainView.labels.getStringSafely(
                        "OTS_DELETE_BTN_LABEL"), JOptionPane.OK_CANCEL_OPTION) != JOptionPane.OK_OPTION) {
            return;
        }
        // Sends one DLT-OTS per AID, and each completed delete triggers a retrieve of all OTSs.
        OTSOperations.deleteOTS(aids, null, this, model);
    }

    /**
     * Ends the busy state when a retrieve or edit ends, and shows its error.
     */
    private class Done implements CommandListenerI {
        /**
         * Completion only clears busy; the retrieved data reaches the view through modelChanged.
         */
        public void operationCompleted(Operation operation, Object data) {
            setBusy(false);
        }

        public void operationFailed(Operation operation, OperationError error, Object data) {
            setBusy(false);
            // A null error shows an empty message. The dialog is owned by the application frame
            // and takes this screen's title.
            OptionDialog.showError(Context.getFrame(), getTitle(), error == null ? "" : error.userErrorText,
                    Options.OK);
        }

        public void operationCancelled(Operation operation, Object data) {
            setBusy(false);
        }

        public void operationProgress(Operation operation, String progressText, Object data) {
        }

        public void operationStarted(Operation operation, Object data) {
        }
    }

    @Override
    public Component getView() {
        return view.getView();
    }

    @Override
    public void start() {
        running = true;
        // The first start retrieves all OTSs. Later starts call handleFilterChange with no event
        // and send no new retrieve.
        if (!model.isPopulated()) {
            refresh();
        } else {
            handleFilterChange(null);
        }
    }

    @Override
    public void stop() {
        running = false;
    }

    @Override
    public void disconnect() {
        // Stops the model notifications and clears the inherited view field; running is left as it
        // is.
        model.removeModelListener(this);
        _otsView = null;
    }

    @Override
    public String getTitle() {
        return OTSMainView.labels.getStringSafely("OTSMGMT_TITLE");
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    public void setBusy(boolean isBusy) {
        // Busy state is shown through the application context, keyed by this controller.
        Context.showActivity(this, isBusy);
    }

    @Override
    public Window getParent() {
        return SwingUtilities.getWindowAncestor(view.getView());
    }

    @Override
    public JProgressBar getProgressBar() {
        return null;
    }

    @Override
    public void showStatus(String note) {
        Context.showStatus(this, note);
    }
}
