package com.jalnovel.tnui.app.inventoryview;

import com.jalnovel.common.widgets.TabChangeListener;
import com.jalnovel.common.widgets.table.BasicTable;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.help.HelpSystem;
import com.jalnovel.tnui.product.Application;
import com.jalnovel.tnui.product.ModelError;
import com.jalnovel.tnui.product.NodalModel;
import com.jalnovel.tnui.product.RetrievalObserver;
import com.jalnovel.tnui.product.Security;
import com.jalnovel.tnui.product.SharedModel;
import com.jalnovel.tnui.widgets.OptionDialog;
import com.jalnovel.tnui.widgets.UpdatePanel;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableColumn;

public abstract class InventoryViewApplication extends JPanel
    implements InventoryViewAdapter, Application, RetrievalObserver {
    protected BasicTable tableView;
    protected JScrollPane tableScrollPane;
    ListSelectionListener selectionListener;
    protected UpdatePanel refreshPanel = new UpdatePanel();
    protected ActionListener refreshListener;
    protected JTabbedPane detailsArea;
    private TabChangeListener tcl = new TabChangeListener();
    protected InventoryDetailsPanel generalTab;
    protected InventoryDetailsPanel engineeringTab;
    protected InventoryTableModel tableModel;
    protected SharedModel productSharedModel;
    private boolean active = false;

    /**
     * Order matters: the view and tabs must exist before the subclass builds the table model,
     * columns must be added before the table is bound to the model, and listeners are attached
     * only after the initial data has been loaded.
     */
    public InventoryViewApplication(NodalModel model, Security security) {
        initializeView();
        initializeTableModel(model, security);
        tableModel.addColumns();
        initialize();
        tableModel.populateFromCommonModel(model);
        setUpModelListeners();
    }

    /**
     * Converts the label text associated with an inventory detail view field to the column title it is
     * associated with.
     * 
     * @param label
     *            the label text to convert
     * @return the column title associated with the given label text
     */
    public String convertLabelToTitle(String label) {
        //Handles case where label contains a colon
        int index = label.indexOf(":");
        if (index == -1) {
            return label;
        }

        String title = label.substring(0, index);

        //Handle case where label starts with multiple words.
        StringTokenizer tokens = new StringTokenizer(title);
        // Every word after the first is capitalized, so the result matches the column identifier
        // looked up in showDetails.
        if (tokens.countTokens() > 1) {
            title = tokens.nextToken();
            while (tokens.hasMoreTokens()) {
                String temp = " ";
                temp = temp.concat(tokens.nextToken());
                Character c = new Character(temp.charAt(1));
                StringBuffer buff = new StringBuffer(temp);
                buff.setCharAt(1, Character.toUpperCase(c.charValue()));
                title = title.concat(buff.toString());
            }
        }
        return title;
    }

    /**
     * Converts a column title to a label for an inventory detail view field. Every word after the first
     * is lower-cased and the label ends with a colon.
     * 
     * @param title
     *            the column title to be converted to a label
     * @return the label text for the given column title
     */
    public String convertTitleToLabel(String title) {
        // Handle case where label starts with only one word.
        String label;
        // The title must contain at least one word. With none, the else branch calls nextToken on
        // an empty tokenizer and throws.
        StringTokenizer tokens = new StringTokenizer(title);
        if (tokens.countTokens() == 1) {
            // Example: "Slot" gives "Slot:  ", and "Slot Type" gives "Slot type:  ". The two
            // trailing spaces come after the colon and are dropped again by convertLabelToTitle.
            label = title.concat(":  ");
        }

        // Handle case where label starts with multiple words.
        else {
            label = tokens.nextToken();
            while (tokens.hasMoreTokens()) {
                String temp = " ";
                temp = temp.concat(tokens.nextToken());
                Character c = new Character(temp.charAt(1));
                StringBuffer buff = new StringBuffer(temp);
                buff.setCharAt(1, Character.toLowerCase(c.charValue()));
                label = label.concat(buff.toString());
            }
            label = label.concat(":  ");
        }
        return label;
    }

    /**
     * Removes attached listeners.
     */
    public void disconnect() {
        // Stops first so the refresh listener is removed while the view is still wired up.
        if (active) {
            stop();
        }
        getDetailsArea().removeChangeListener(tcl);
        removeModelListeners();
        tableView.getSelectionModel().removeListSelectionListener(selectionListener);
        selectionListener = null;
        // After this the instance cannot be restarted, because showDetails and initialize need
        // tableView.
        tableView = null;
        setHelpIds(null);
    }

    /**
     * Get the detailed information area
     * 
     * @return JTabbedPane
     */
    public JTabbedPane getDetailsArea() {
        // Built lazily because initializeView reaches it before the constructor body sets any
        // fields. Every later call returns the same pane, so listeners are added to and removed
        // from one instance.
        if (detailsArea == null) {
            detailsArea = new JTabbedPane();
            generalTab = new InventoryDetailsPanel();
            // The arguments after the label place the field in the panel's grid. The label text is
            // later turned back into a column title in showDetails, so it must match a column
            // name.
            generalTab
                .addField(convertTitleToLabel(invBundle.getStringSafely("InventoryView.inv.cardType")), 0, 0, 7, 1);
            generalTab.addField(convertTitleToLabel(invBundle.getStringSafely("InventoryView.inv.slot")), 0, 1, 5, 1);
            generalTab.addField(convertTitleToLabel(invBundle.getStringSafely("InventoryView.inv.slotType")), 1, 1, 5,
                    1);
            generalTab.validate();

            engineeringTab = new InventoryDetailsPanel();
            engineeringTab
                .addField(convertTitleToLabel(invBundle.getStringSafely("InventoryView.inv.physPec")), 0, 0, 9, 1);
            engineeringTab.addField(convertTitleToLabel(invBundle.getStringSafely("InventoryView.inv.serialNum")), 0,
                    1, 9, 1);
            engineeringTab
                .addField(convertTitleToLabel(invBundle.getStringSafely("InventoryView.inv.release")), 1, 0, 9, 1);
            engineeringTab.addField(convertTitleToLabel(invBundle.getStringSafely("InventoryView.inv.clei")), 2, 0, 9,
                    1);
            engineeringTab.validate();

            // Now add tabs
            detailsArea.addTab("General", generalTab);
            detailsArea.addTab("Engineering", engineeringTab);
        }
        return detailsArea;
    }

    /**
     * Gets the title of this application.
     * 
     * @return String Application title
     */
    public String getTitle() {
        return invBundle.getString("InventoryView.name");
    }

    /**
     * Gets the application's view
     */
    public Component getView() {
        return this;
    }

    /**
     * Restores the refresh date and clears the activity and status indicators that refreshTheData
     * turned on.
     */
    private void handleException(Exception exception) {
        Context.logError(exception);
        refreshPanel.setDate(productSharedModel.getRefreshTime());
        Context.showActivity(this, false);
        Context.showStatus(this, "");
    }

    protected void initialize() {
        try {
            tableView.setModel(tableModel);
            setHelpIds("tnui.express.r1.inventory.window");
            refreshListener = new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    refreshTheData();
                }
            };
        }
        catch (Exception error) {
            Context.logError(error);
        }
    }

    /**
     * Creates an instance of the table model appropriate to the nodal product being supported.
     */
    protected abstract void initializeTableModel(NodalModel model, Security security);

    /**
     * Creates an instance of the table view supported in the appropriate layout.
     */
    protected void initializeView() {
        // Reuses a table already set before this call, and creates one only if none exists.
        if (tableView == null) {
            tableView = new BasicTable();
        }

        // Listen to the table.
        selectionListener = new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                showDetails(tableView.getSelectedModelRow());
            }
        };
        tableView.getSelectionModel().addListSelectionListener(selectionListener);

        // Construct the container and its layout.
        GridBagLayout layout = new GridBagLayout();
        GridBagConstraints gbc = new GridBagConstraints();
        setLayout(layout);

        // Table scroll pane
        tableScrollPane = new JScrollPane(tableView);
        // A tiny preferred viewport lets the GridBag weights, not the table, decide the size. With
        // auto-resize off, columns keep their own widths and scroll horizontally.
        tableView.setPreferredScrollableViewportSize(new Dimension(10, 10));
        tableView.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        gbc.fill = GridBagConstraints.BOTH;
        gbc.anchor = GridBagConstraints.CENTER;
        gbc.weightx = 1;
        gbc.weighty = 1;
        gbc.insets = new Insets(14, 6, 12, 6);
        add(tableScrollPane, gbc);

        // Details area
        gbc.gridx = 0;
        gbc.gridy = 1;
        gbc.fill = GridBagConstraints.BOTH;
        gbc.anchor = GridBagConstraints.CENTER;
        gbc.weightx = 1;
        // Zero vertical weight gives all extra height to the table, and the details area keeps its
        // preferred height.
        gbc.weighty = 0;
        gbc.insets = new Insets(0, 6, 12, 6);
        add(getDetailsArea(), gbc);

        // Refresh panel...on the next row.
        gbc.gridy = 2;
        gbc.fill = GridBagConstraints.NONE;
        gbc.anchor = GridBagConstraints.EAST;
        gbc.insets = new Insets(0, 0, 12, 0);
        refreshPanel.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 6));
        add(refreshPanel, gbc);

        // Focus traversal.
        tableView.setNextFocusableComponent(getDetailsArea());
        // When the tab pane gains focus, the next focus target is set to the selected tab's
        // initial field. This relies on every tab being an InventoryDetailsPanel.
        FocusAdapter focusListener = new FocusAdapter() {
            public void focusGained(FocusEvent e) {
                JTabbedPane details = (JTabbedPane)e.getComponent();
                JComponent next = ((InventoryDetailsPanel)details.getSelectedComponent()).getInitialFocusedComp();
                details.setNextFocusableComponent(next);
            }
        };
        getDetailsArea().addFocusListener(focusListener);
        getDetailsArea().addChangeListener(tcl);
        generalTab.setNextFocusableComponent(refreshPanel);
        engineeringTab.setNextFocusableComponent(refreshPanel);
        refreshPanel.setNextFocusableComponent(tableView);
    }

    /**
     * No view cells are editable.
     * 
     * @return boolean
     */
    public boolean isCellEditable(int row, int col) {
        return false;
    }

    /**
     * Get new inventory data.
     */
    protected void refreshTheData() {
        // Activity and status stay on until a RetrievalObserver callback or handleException clears
        // them.
        Context.showActivity(this, true);
        Context.showStatus(this, invBundle.getString("InventoryView.retrieveProgressMsg"));
        tableModel.refresh();
    }

    /**
     * Remove model listeners
     */
    protected void removeModelListeners() {
        tableModel.removeTableModelListener(tableView);
        tableModel.removeObserver(this);
        tableModel.removeObserver(tableModel);
    }

    /**
     * The data retrieval is complete. If the application is active, update the status, and the appropriate
     * data retrieval panel settings, otherwise update resources only.
     */
    public void retrievalCompleted(SharedModel model) {
        // When inactive, only the activity indicator is reset, so the status bar of another view
        // is not overwritten.
        if (active) {
            refreshPanel.setDate(model.getRefreshTime());
            Context.showStatus(this, invBundle.getString("InventoryView.retrieveCompletedMsg"));
        }
        Context.showActivity(this, false);
    }

    /**
     * The data retrieval has failed. If inactive, update only resources, otherwise provide retrieval error
     * status and enable the refresh button.
     */
    public void retrievalError(SharedModel model, ModelError error) {
        if (active) {
            // An empty inventory means nothing was retrieved. Otherwise the rows already loaded
            // are kept and reported as partial data.
            if (tableModel.inventory.getSize() == 0) {
                OptionDialog.showError(invBundle.getStringSafely("InventoryView.retrieveErrorTitle"), invBundle
                    .getStringSafely("InventoryView.retrieveFailed"), OptionDialog.OK);
                Context.showStatus(this, invBundle.getStringSafely("InventoryView.retrieveFailedMsg"));
            }

            else {
                OptionDialog.showError(invBundle.getStringSafely("InventoryView.retrieveErrorTitle"), invBundle
                    .getStringSafely("InventoryView.partialData"), OptionDialog.OK);
                Context.showStatus(this, invBundle.getStringSafely("InventoryView.partialDataMsg"));
            }
            refreshPanel.setEnabled(true);
            Context.showActivity(this, false);
        }
        Context.showActivity(this, false);
    }

    /**
     * The data retrieval is still in progress. If the application is active, update the status for
     * retrieval progress.
     */
    public void retrievalProgress(SharedModel model, String progressText) {
        if (active) {
            Context.showStatus(this, progressText);
        }
    }

    /**
     * Set the help IDs for the application
     * 
     * @param context
     *            the help ID context.
     */
    protected void setHelpIds(String context) {
        HelpSystem.setHelpIDForAll(this, context);
    }

    /**
     * Sets the table's contents.
     */
    protected abstract void setTableModel();

    /**
     * Set up model listeners.
     */
    protected void setUpModelListeners() {
        tableModel.addTableModelListener(tableView);
        // The model is prepared before this observer registers, so retrieval callbacks arrive only
        // after setup.
        tableModel.getReadyForRetrieval();
        tableModel.addObserver(this);
    }

    /**
     * Start the application. Attach necessary listeners and retrieve data if none is available.
     */
    public void start() {
        Context.showStatus(this, ""); // clears any leftover status text.
        refreshPanel.addActionListener(refreshListener);
        // Data is fetched only on the first start, or when the model has none. Later starts just
        // show the last refresh time.
        if (tableModel.dataIsAvailable()) {
            refreshPanel.setDate(productSharedModel.getRefreshTime());
        }
        else {
            refreshTheData();
        }
        // Set last, so callbacks fired by refreshTheData during this call are handled as if
        // inactive.
        active = true;
    }

    /**
     * Stop the application. Remove listeners and clear the status.
     */
    public void stop() {
        refreshPanel.removeActionListener(refreshListener);
        Context.showStatus(this, "");
        active = false;
    }

    /**
     * Load details into generalized tabbed pane.
     */
    protected void showDetails(int selectedModelRow) {
        Vector vLabels = generalTab.getLabels();
        Vector vLabels2 = engineeringTab.getLabels();
        Vector details = new Vector(vLabels.size());
        Vector details2 = new Vector(vLabels2.size());
        JLabel nextLabel;
        String nextField;
        String identifier;
        TableColumn column;
        int columnIndex;

        //Clear fields when none are selected.
        if (tableView.getSelectedRowCount() == 0) {
            generalTab.clearFields();
            engineeringTab.clearFields();
        }
        //Details for the selected model row
        else {
            for (int i = 0; i < vLabels.size(); i++) {
                nextLabel = (JLabel)vLabels.elementAt(i);
                nextField = nextLabel.getText();
                identifier = convertLabelToTitle(nextField);

                // A label whose title matches no column shows an empty value, so the field list
                // and the values stay aligned by index.
                try {
                    column = tableView.getColumn(identifier);
                }
                catch (IllegalArgumentException notFound) {
                    column = null;
                }
                if (column == null) {
                    details.addElement("");
                }
                else {
                    columnIndex = column.getModelIndex();
                    // The model index is used because the view column may have been moved.
                    details.addElement(tableModel.getValue(selectedModelRow, columnIndex).toString());
                }
            }
            generalTab.refresh(details);

            for (int i = 0; i < vLabels2.size(); i++) {
                nextLabel = (JLabel)vLabels2.elementAt(i);
                nextField = nextLabel.getText();
                identifier = convertLabelToTitle(nextField);

                try {
                    column = tableView.getColumn(identifier);
                }
                catch (IllegalArgumentException notFound) {
                    column = null;
                }
                if (column == null) {
                    details2.addElement("");
                }
                else {
                    columnIndex = column.getModelIndex();
                    details2.addElement(tableModel.getValue(selectedModelRow, columnIndex).toString());
                }
            }
            engineeringTab.refresh(details2);
        }
    }

}
