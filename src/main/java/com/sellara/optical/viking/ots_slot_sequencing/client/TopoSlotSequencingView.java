package com.sellara.optical.viking.ots_slot_sequencing.client;

import com.sellara.optical.viking.ots_slot_sequencing.common.OtsSlotSequencingParamResource;
import com.jalnovel.common.refresh.RefreshPanelController;
import com.jalnovel.common.widgets.JRefreshPanel;
import com.jalnovel.common.widgets.ResourceAdapter;
import com.jalnovel.common.widgets.smtable.SMTable;
import com.jalnovel.common.widgets.smtable.TableViewDefinition;
import com.jalnovel.common.widgets.table.PropertiesTableView;
import com.jalnovel.common.widgets.table.SiteManagerTable;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.util.ShelfSelector;
import com.jalnovel.optical.viking.util.ShelfSelectorFilterI;
import com.jalnovel.optical.viking.util.ShelfSelectorFilterPanel;
import com.jalnovel.tnui.app.Context;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * TopoSlotSequencingView is the view for forcing Topology ordered slots for over-the-side node
 * slot sequence capable nodes.
 */
public class TopoSlotSequencingView extends JPanel implements OtsSlotSequencingParamResource {

    // the components that make up topo slot sequencing view
    private ShelfSelectorFilterPanel   _filterPanel;
    private JRefreshPanel              _summaryRefreshPanel;
    private JButton                    _editOTSButton;
    private JButton                    _retrieveButton;
    private SMTable                    _summaryTable;
    private SMTable                    _detailTable;
    private JButton                    _editButton;
    private OtsSlotSequencingSummaryTableModel summaryTableModel;
    private DetailPanelTableModel      detailsTableModel;
    private JRefreshPanel              updatePanel;
    private RefreshPanelController     refreshPanelController;

    /**
     * Define the TopoSlotSequencingView here
     */

    public TopoSlotSequencingView(Viking viking, ShelfSelectorFilterI shelfFilter) {
        // define the initial gui elements here
        initialize(viking, shelfFilter);
    }

    /**
     * Initialize the topo slot sequencing view
     */

    private void initialize(Viking viking, ShelfSelectorFilterI shelfFilter) {
        setLayout(new GridBagLayout());
        Insets insets = null;
        GridBagConstraints c = new GridBagConstraints();
        c.insets = new Insets(0, 0, 0, 0);
        c.gridx = 0;
        c.gridy = 0;
        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.BOTH;
        c.weightx = 1.0;
        c.weighty = 1.0;
        JPanel panel = new JPanel();

        // Top panel
        ShelfSelectorFilterPanel fp = new ShelfSelectorFilterPanel(viking, shelfFilter,
                "Topology Slot Sequence   ", new Object[] { ShelfSelector.SHELF_STRING, "OTS" }, true);
        fp.getShelfSelector().setSupportsAllShelves(true);
        // The "ALL" entry can only be picked because supports-all-shelves was turned on in the
        // line above.
        fp.getShelfSelector().setSelectedItem("ALL");
        // Calling this after the selection is set lets the next refresh restore the user's choice,
        // so the default does not overwrite it.
        fp.getShelfSelector().resetToUserSelectionOnNextRefresh();
        _filterPanel = fp;
        fp.setMinimumSize(new Dimension(500, 50));
        fp.setPreferredSize(new Dimension(500, 50));
        add(fp, c);

        // Summary table
        _summaryTable = getSummaryTable();
        // The size is set on the table component itself, which is wrapped in the titled scroll
        // pane below.
        _summaryTable.getComponent().setMinimumSize(new Dimension(500, 100));
        _summaryTable.getComponent().setPreferredSize(new Dimension(500, 100));
        JScrollPane scrollPane = new JScrollPane(_summaryTable.getComponent());
        scrollPane.setBorder(BorderFactory.createTitledBorder("Summary Table"));
        insets = new Insets(0, 0, 0, 0);
        c.insets = insets;
        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.BOTH;
        c.gridx = 0;
        c.gridy = 1;
        // The titled scroll pane built above goes into row 1 and shares the vertical weight with
        // the details table.
        add(scrollPane, c);

        // Edit button below summary table
        c.gridx = 0;
        c.gridy = 2;
        // The constraints object is reused across rows, so each row must reset every field it
        // relies on; weightx and weighty stay at 1.0 for every row.
        c.insets = new Insets(3, 0, 0, 0);
        c.fill = GridBagConstraints.NONE;
        add(getEditButton(), c);

        // Details table
        getDetailsTable().getComponent().setMinimumSize(new Dimension(500, 100));
        getDetailsTable().getComponent().setPreferredSize(new Dimension(500, 100));
        JScrollPane detailScrollPane = new JScrollPane(getDetailsTable().getComponent());
        detailScrollPane.setBorder(BorderFactory.createTitledBorder("Details Table"));
        c.gridx = 0;
        c.gridy = 3;
        c.insets = new Insets(10, 0, 0, 0);
        c.fill = GridBagConstraints.BOTH;
        add(detailScrollPane, c);

        // Refresh panel on the bottom
        c.gridx = 0;
        c.gridy = 4;
        // The anchor stays EAST from here on; earlier rows set it to WEST themselves.
        c.anchor = GridBagConstraints.EAST;
        c.insets = new Insets(5, 0, 0, 0);
        c.fill = GridBagConstraints.NONE;
        add(getRefreshPanel(), c);

    }

    /**
     * Get summary table
     * 
     * @return summary table
     */

    public SMTable getSummaryTable() {
        if (_summaryTable == null) {
            ResourceAdapter bundle = new ResourceAdapter("topoSlotSequence.general",
                    TopoSlotSequencingView.class.getClassLoader());
            TableViewDefinition tableModelDef = null;
            try {
                // On failure tableModelDef stays null and is still passed to the table constructor
                // below, so a missing "TOPO.Summary." resource only shows up as a stack trace.
                tableModelDef = new PropertiesTableView(bundle, "TOPO.Summary.");
            } catch (Exception e) {
                e.printStackTrace();
            }

            _summaryTable = new SiteManagerTable(tableModelDef, getTableModel(), null);
        }

        return _summaryTable;
    }

    /**
     * Get table model
     * 
     * @return attached table model
     */

    public OtsSlotSequencingSummaryTableModel getTableModel() {
        if (summaryTableModel == null) {
            summaryTableModel = new OtsSlotSequencingSummaryTableModel();
        }
        return summaryTableModel;
    }

    /**
     * Get details table.
     * 
     * @return _detailTable
     */
    public SMTable getDetailsTable() {

        if (_detailTable == null) {
            ResourceAdapter bundle = new ResourceAdapter("topoSlotSequence.general",
                    TopoSlotSequencingView.class.getClassLoader());
            TableViewDefinition tableModelDef = null;
            try {
                // Same fallback as the summary table: a failed load leaves the definition null and
                // the details table is still built.
                tableModelDef = new PropertiesTableView(bundle, "TOPO.Details.");
            } catch (Exception e) {
                e.printStackTrace();
            }

            _detailTable = new SiteManagerTable(tableModelDef, getDetailsTableModel(), null);

        }

        return _detailTable;
    }

    /**
     * Get the refresh panel shown at the bottom of the OTS slot sequencing view panel
     * 
     * @return refresh panel
     */

    public JRefreshPanel getRefreshPanel() {
        // If construction throws, updatePanel stays null, so this method returns null and the next
        // call tries again.
        if (updatePanel == null) {
            try {
                updatePanel = new JRefreshPanel();
                updatePanel.setName("UpdatePanel");
            } catch (RuntimeException exception) {
                // This overload takes RuntimeException and logs through Context, while the
                // Throwable overload prints to standard output.
                handleException(exception);
            }
        }
        return updatePanel;
    }

    /**
     * Returns the refresh panel controller. Method lazy-initializes if refresh panel controller has
     * not been created.
     * 
     * @return RefreshPanelController
     */
    protected RefreshPanelController getRefreshPanelController() {
        // A failure here leaves the field null, so every later call retries and may return null.
        if (refreshPanelController == null) {
            try {
                refreshPanelController = new RefreshPanelController(false, false);
                refreshPanelController.getRefreshPanel().setName("updatePanel");
                refreshPanelController.getRefreshPanel().getButton().setActionCommand("Refresh");
            } catch (Throwable throwable) {
                handleException(throwable);
            }
        }
        return refreshPanelController;
    }

    /**
     * Handle an exception thrown during initialization
     */
    private void handleException(RuntimeException exception) {
        Context.logError(exception);
    }

    /**
     * Handle an exception thrown during initialization.
     */

    private void handleException(Throwable exception) {
        System.out.println("--------- UNCAUGHT EXCEPTION ---------");
        exception.printStackTrace(System.out);
    }

    // TODO: this has to be factored out of the view.
    // shouldn't be reaching INTO the jtable details at the view level.
    DetailPanelTableModel getDetailsTableModel() {
        if (detailsTableModel == null) {
            detailsTableModel = new DetailPanelTableModel();
        }
        return detailsTableModel;
    }

    /**
     * Update the OTS values in the combo box
     * 
     * @param otslist
     */
    public void updateOtsCombo(Set otslist) {

        List list = new ArrayList();
        // "All" always comes first, so a null or empty set still leaves one entry in the combo.
        list.add("All");

        if (otslist != null) {
            list.addAll(otslist);
        }

        // Index 1 is the "OTS" field, second in the filter panel's field array; the "ALL" shelf
        // entry is at 0.
        _filterPanel.setValue(1, list.toArray());

    }

    /**
     * Set the ots combo box to a certain value, if that value is in its list
     * 
     * @param ots
     */
    public void setSelectedOTS(Object ots) {
        Object[] list = _filterPanel.getList("OTS");

        if (list != null && ots != null) {
            // The selection is only set when ots is already in the combo list; otherwise the
            // current choice stays unchanged.
            if (Arrays.asList(list).contains(ots)) {
                _filterPanel.setSelection("OTS", ots);
            }
        }

    }

    /**
     * Add retrieve listener for filter panel to react to an OTS Retrieve
     * 
     * @param filterListener
     */
    public void addRetrieveActionListener(ActionListener filterListener) {
        _filterPanel.addButtonActionListener(filterListener);
    }

    /**
     * Add the edit action listener for filter panel to react to an OTS Edit
     * 
     * @param filterListener
     */

    public void addEditActionListener(ActionListener filterListener) {
        // This registers on the Edit button below the summary table.
        getEditButton().addActionListener(filterListener);
    }

    /**
     * Set the last time topo slot sequencing was refreshed
     * 
     * @param newDateAndTime
     */

    public void setLastRefreshTime(Date newDateAndTime) {
        // The date goes to the refresh panel shown at the bottom of the view.
        getRefreshPanel().setDate(newDateAndTime);
    }

    ShelfSelector getShelfSelector() {
        return _filterPanel.getShelfSelector();
    }

    /**
     * Allow all shelf types for the shelf selector panel (filter)
     * 
     */

    protected class ShelfSelectorFilter implements ShelfSelectorFilterI {
        /**
         * @param shelf
         *            The memberShelf to test.
         * @return True if the <code>shelf</code> should be included in the ShelfSelector.
         */
        @Override
        public boolean includeShelf(MemberShelf shelf) {
            return true;
        }

    }

    /**
     * Add refresh action listener
     * 
     * @param refreshListener
     */
    public void addRefreshActionListener(ActionListener refreshListener) {
        getRefreshPanel().addActionListener(refreshListener);
    }

    /**
     * Get the current shelf shown in the shelf selector (filter panel).
     * 
     * @return currently displayed shelf (either a specific shelf number or "ALL")
     */
    public String getCurrentShelf() {
        // m is dereferenced without a null check, so there must always be a shelf selection.
        MemberShelf m = (MemberShelf) _filterPanel.getSelectedValue(ShelfSelector.SHELF_STRING);
        // The all-shelves entry maps to ALL, and any other shelf maps to its number as text, for
        // example 3 becomes "3".
        return m.isAllShelves() ? ALL : String.valueOf(m.getShelfNumber());
    }

    /**
     * Get the currently selected OTS
     * 
     * @return ots
     */
    public String getCurrentOTS() {
        return (String) _filterPanel.getSelectedValue("OTS");
    }

    // ////////////////////////////////////////////////////////////////////////////////////////////
    // private methods
    private JRefreshPanel getSummaryRefreshPanel() {
        if (_summaryRefreshPanel == null) {
            _summaryRefreshPanel = new JRefreshPanel();
            _summaryRefreshPanel.setEnabled(true);
        }
        return _summaryRefreshPanel;
    }

    // ***********************************************************************
    /**
     * Set list of shelves that are in the drop down list of the filter panel
     * 
     * @param shelfList
     */

    void setShelfList(Object[] shelfList) {
        Object filter = "Filter";
        // The selection is saved before the list is replaced and put back afterwards, so a refresh
        // keeps the user's choice.
        Object savedValue = _filterPanel.getSelectedValue(filter);
        _filterPanel.setValue(filter, shelfList);
        _filterPanel.setSelection(filter, savedValue);
    }

    // ******************************************************
    /**
     * Returns the edit button. Method lazy-initializes if button has not been created.
     * 
     * @return JButton
     */
    JButton getEditButton() {
        if (_editButton == null) {
            _editButton = new JButton("Edit...");
        }
        return _editButton;
    }

    // ******************************************************

    /**
     * Returns this view.
     * 
     * @return this panel.
     */
    public JPanel getView() {
        return this;
    }

}
