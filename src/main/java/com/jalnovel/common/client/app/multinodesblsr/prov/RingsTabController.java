/*
 * Drives a tab that lists ring configurations in a table and turns the panel's widget events into
 * table refreshes, editor launches, edits, map copies and ring deletions. getPanel builds the
 * panel once, fills the data source combo box with supported logged-in products and then registers
 * every listener; cleanup removes those listeners and drops the panel. The table rows come from
 * BLSRTopologyModel, filtered by the selected data source, rate and login-only flag, and topology
 * callbacks re-run that query. Choosing the local system or all sources first starts an
 * asynchronous rescan of local files, and the table updates when the scan finishes. Deletion sends
 * one NE command per deletable selected row, and an inner listener counts the replies and reports
 * once the last one arrives.
 */
package com.jalnovel.common.client.app.multinodesblsr.prov;

import com.jalnovel.common.client.app.multinodesblsr.confeditor.RingEditorAction;
import com.jalnovel.common.client.app.multinodesblsr.shared.AsyncOperationNextStep;
import com.jalnovel.common.client.app.multinodesblsr.shared.MultiNodesBLSRResource;
import com.jalnovel.common.client.app.multinodesblsr.shared.RingsTableModel;
import com.jalnovel.common.server.app.topology.base.Configuration;
import com.jalnovel.common.server.app.topology.base.ConfigurationSet;
import com.jalnovel.common.server.app.topology.base.DataSource;
import com.jalnovel.common.server.app.topology.base.Node;
import com.jalnovel.common.server.app.topology.base.Operation;
import com.jalnovel.common.server.app.topology.base.OperationCompletionListener;
import com.jalnovel.common.server.app.topology.base.Port;
import com.jalnovel.common.server.app.topology.base.SourceNeInterface;
import com.jalnovel.common.server.app.topology.base.SourceType;
import com.jalnovel.common.server.app.topology.base.TopologyModel;
import com.jalnovel.common.server.app.topology.blsr.BLSRConfiguration;
import com.jalnovel.common.server.app.topology.blsr.BLSRNode;
import com.jalnovel.common.server.app.topology.blsr.BLSRPort;
import com.jalnovel.common.server.app.topology.blsr.BLSRRates;
import com.jalnovel.common.server.app.topology.blsr.BLSRTopologyModel;
import com.jalnovel.common.server.app.topology.blsr.NECommandData;
import com.jalnovel.common.server.app.topology.blsr.NECommandListener;
import com.jalnovel.common.widgets.dialog.OptionDialog;
import com.jalnovel.common.widgets.dialog.WarningDialog;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.tnui.product.Product;
import com.jalnovel.tnui.widgets.Options;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.text.MessageFormat;
import java.util.Collections;
import java.util.List;
import java.util.Vector;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * The panel and all listener fields are set together on the first getPanel call and cleared
 * together by cleanup, so the listener fields are non-null only while a panel is wired to this
 * controller.
 */
class RingsTabController extends RingProvTabController implements MultiNodesBLSRResource {

    /**
     * Null until getPanel first runs and again after cleanup; most handlers return early while it
     * is null.
     */
    private RingsTabPanel panel;

    private RingsTableModel model;

    private RingProvController mainController;

    /**
     * Set only while setDataSourceList repopulates the combo box, so the selection events fired by
     * that repopulation do not start a refresh.
     */
    private boolean isUpdatingDataSourceList = false;

    private ActionListener dataSourceListener;

    private ActionListener filterWidgetsListener;

    private ActionListener addButtonListener;

    private ActionListener editButtonListener;

    private ActionListener deleteButtonListener;

    private ActionListener copyMapButtonListener;

    private ListSelectionListener tableSelectionListener;

    private MouseListener tableMouseListener;

    /**
     * Non-null only while handleEdit is running, which lets configurationModified forward changes
     * to the open dialog and lets cleanup close it.
     */
    private EditProvDialogController editProvDialogController = null;

    RingsTabController(RingProvController mainController) {
        this.mainController = mainController;
    }

    /**
     * Each listener is removed from the panel before the panel reference is dropped, so the panel
     * no longer calls back into this controller; if the panel was never built, there is nothing to
     * detach.
     */
    void cleanup() {
        if (panel == null) {
            return;
        }
        if (tableSelectionListener != null) {
            panel.removeSelectionListener(tableSelectionListener);
            tableSelectionListener = null;
        }
        if (tableMouseListener != null) {
            panel.removeTableMouseListener(tableMouseListener);
            tableMouseListener = null;
        }
        if (dataSourceListener != null) {
            panel.removeDataSourceListener(dataSourceListener);
            dataSourceListener = null;
        }
        if (filterWidgetsListener != null) {
            // The single filter listener was registered on both the rate and login-only widgets,
            // so it is removed from both.
            panel.removeRateListener(filterWidgetsListener);
            panel.removeLoginOnlyListener(filterWidgetsListener);
            filterWidgetsListener = null;
        }
        if (addButtonListener != null) {
            panel.removeAddButtonListener(addButtonListener);
            addButtonListener = null;
        }
        if (editButtonListener != null) {
            panel.removeEditButtonListener(editButtonListener);
            editButtonListener = null;
        }
        if (deleteButtonListener != null) {
            panel.removeDeleteButtonListener(deleteButtonListener);
            deleteButtonListener = null;
        }
        if (copyMapButtonListener != null) {
            panel.removeCopyMapButtonListener(copyMapButtonListener);
            copyMapButtonListener = null;
        }
        if (editProvDialogController != null) {
            editProvDialogController.closeDialog();
        }
        panel = null;
    }

    @Override
    protected void activate() {
        // The combo box is rebuilt only when the set of logins changed, and the table is reloaded
        // when the data is stale or the logins changed; loadDataSet clears isDataOld, and this
        // method clears the login flag.
        if (isLoginListChanged) {
            setDataSourceList();
        }

        if (isDataOld || isLoginListChanged) {
            loadDataSet();
        }

        isLoginListChanged = false;
    }

    @Override
    protected RingsTabPanel getPanel() {
        if (panel == null) {

            // The field must be assigned before setDataSourceList runs, because that method calls
            // getPanel again; with the field still null, that call would try to build a second
            // panel.
            panel = new RingsTabPanel();

            // populate the data source combo box
            setDataSourceList();

            panel.setTableModel(getTableModel());
            panel.adjustSize();

            // With nothing selected yet, this enables Add and leaves Edit, Delete and Copy Map
            // disabled.
            setViewWidgetsStates();

            tableSelectionListener = new ListSelectionListener() {
                @Override
                public void valueChanged(final ListSelectionEvent e) {
                    // By definition when the selection of rows in the table changes,
                    // it's OK to change the button's states
                    setViewWidgetsStates();
                }
            };
            // Listeners are attached only after the combo box has been filled, so the initial
            // population cannot trigger dataSourceListener.
            panel.addSelectionListener(tableSelectionListener);

            tableMouseListener = new MouseAdapter() {
                @Override
                public void mouseClicked(final MouseEvent e) {
                    // Double clicking on a configuration activates its tab
                    if (e.getClickCount() == 2) {
                        handleTableDoubleClick();
                    }
                }
            };
            panel.addTableMouseListener(tableMouseListener);

            dataSourceListener = new ActionListener() {
                @Override
                public void actionPerformed(final ActionEvent e) {
                    // Skips the events that setDataSourceList causes while it replaces the combo
                    // box contents.
                    if (isUpdatingDataSourceList) {
                        return;
                    }
                    // The login-only widget is re-evaluated for the newly chosen source before the
                    // table is refreshed with the new filter.
                    setLoginOnlyEnable();
                    refreshAndUpdateTable();
                }
            };
            panel.addDataSourceListener(dataSourceListener);

            filterWidgetsListener = new ActionListener() {
                @Override
                public void actionPerformed(final ActionEvent e) {
                    refreshAndUpdateTable();
                }
            };
            panel.addRateListener(filterWidgetsListener);
            panel.addLoginOnlyListener(filterWidgetsListener);

            addButtonListener = new ActionListener() {
                @Override
                public void actionPerformed(final ActionEvent e) {
                    handleAdd(e);
                }
            };
            panel.addAddButtonListener(addButtonListener);

            editButtonListener = new ActionListener() {
                @Override
                public void actionPerformed(final ActionEvent e) {
                    handleEdit();
                }
            };
            panel.addEditButtonListener(editButtonListener);

            deleteButtonListener = new ActionListener() {
                @Override
                public void actionPerformed(final ActionEvent e) {
                    handleDelete();
                }
            };
            panel.addDeleteButtonListener(deleteButtonListener);

            copyMapButtonListener = new ActionListener() {
                @Override
                public void actionPerformed(final ActionEvent e) {
                    handleCopyMap();
                }
            };
            panel.addCopyMapButtonListener(copyMapButtonListener);
        }
        return panel;
    }

    @Override
    protected void loadDataSet() {
        // Clearing the stale flag first means a later activate reloads again only if something
        // marks the data old.
        isDataOld = false;
        updateTable();
    }

    @Override
    public void neModelPopulated(final List<Product> products) {
        // the list of products has been built, so update
        // the combo box selection.
        setDataSourceList(products);
        // The combo box is rebuilt from the product list passed in here, and the table is then
        // reloaded against the new selection.
        loadDataSet();
    }

    @Override
    public void configurationAdded(final Configuration conf) {
        updateTable();
    }

    @Override
    public void configurationModified(final Configuration conf) {
        // The table is refreshed first, and then any edit dialog in progress receives the changed
        // configuration.
        updateTable();
        // keep an open edit dialog in sync
        updateEditdialog(conf);
    }

    private void updateEditdialog(final Configuration conf) {
        if (editProvDialogController != null) {
            editProvDialogController.dataModified(conf);
        }
    }

    @Override
    public void configurationRemoved(final Configuration conf) {
        updateTable();
    }

    @Override
    public void modelChanged(final DataSource source) {
        updateTable();
    }

    /**
     * Set up the combo box source with the logged in products
     */
    private void setDataSourceList() {
        // Takes the product list from TopologyModel's logged-in products; setDataSourceList
        // ignores a null list.
        final List<Product> allProducts = TopologyModel.getAllLoggedInProducts();
        setDataSourceList(allProducts);
    }

    /**
     * Repopulates DataSource combo box w/the supported logged in NE list.
     */
    private void setDataSourceList(final List<Product> neList) {
        if (neList == null) {
            return;
        }

        // The Vector is sized to the input list, which is the most entries it can hold after
        // filtering.
        final List<String> supportedLoggedinNEs = new Vector<String>(neList.size());
        // keep only the supported product families
        for (final Product product : neList) {
            // Family names are compared case-insensitively against the bundle's Viking name and
            // the three product constants; matching product ids are kept in input order. If
            // nothing matches, the combo box is filled with an empty list.
            if (bundle.getStringSafely("Product.Viking").equalsIgnoreCase(product.getFamily())
                    || PRODUCT_OME6100.equalsIgnoreCase(product.getFamily())
                    || PRODUCT_6100.equalsIgnoreCase(product.getFamily())
                    || PRODUCT_OME6200.equalsIgnoreCase(product.getFamily())) {
                supportedLoggedinNEs.add(product.getId());
            }
        }

        // The guard flag brackets only the repopulation call, so user selections made afterwards
        // are handled normally.
        isUpdatingDataSourceList = true;
        getPanel().setDataSourceList(supportedLoggedinNEs);
        isUpdatingDataSourceList = false;
    }

    /**
     * Enables the "login only" button if the selected data source is LOCAL_SYSTEM or ALL,
     * otherwise disables it.
     */
    private void setLoginOnlyEnable() {
        if (panel == null) {
            return;
        }

        final DataSource source = panel.getSelectedDataSource();
        // DataSource values are compared by identity, so only these two constants enable the
        // login-only widget.
        final boolean enable = DataSource.LOCAL_SYSTEM == source || DataSource.ALL == source;
        panel.setLoginOnlyEnable(enable);
    }

    /**
     * Lazily creates the table model.
     */
    private RingsTableModel getTableModel() {
        if (model == null) {
            model = new RingsTableModel();
        }
        return model;
    }

    /**
     * Update the table contents (but not the filters!)
     */
    private void updateTable() {
        // Before the panel exists there are no filter widgets to read, so nothing is updated.
        if (panel == null) {
            return;
        }

        final DataSource dataSource = panel.getSelectedDataSource();
        final BLSRRates rate = panel.getSelectedRate();
        final boolean login = panel.isLoginOnly();

        // The table shows exactly what the topology model returns for the three current filter
        // values; the filters themselves are never changed here.
        final List<Configuration> filteredConfigurations = BLSRTopologyModel.getModel().getConfigurations(
                dataSource, rate, login, true);

        // The list is sorted in place by the configurations' natural order; a null result skips
        // sorting and goes to the table model unchanged.
        if (filteredConfigurations != null) {
            Collections.sort(filteredConfigurations);
        }

        getTableModel().setData(filteredConfigurations, null);
    }

    /**
     * For the local system or all sources, local files are rescanned first and updateTable runs
     * later from the scan's completion callback; any other source updates at once. Only registered
     * listeners call this method, so the panel is already built.
     */
    private void refreshAndUpdateTable() {
        if (panel.getSelectedDataSource() == DataSource.LOCAL_SYSTEM
                || panel.getSelectedDataSource() == DataSource.ALL) {
            final AsyncOperationNextStep nextStep = new AsyncOperationNextStep() {
                @Override
                public void execute() {
                    try {
                        // A RuntimeException thrown while updating is printed rather than passed
                        // up into the completion listener.
                        updateTable();
                    } catch (final RuntimeException e) {
                        e.printStackTrace();
                    }
                }
            };

            // The scanning status is shown before the asynchronous refresh starts, and the
            // completion listener replaces it.
            mainController.showStatus(bundle.getStringSafely("STATUS.SCANNING_LOCAL"));

            final OperationCompletionListener listener = new RefreshFromLocalFiLesCompletionListener(
                    nextStep);
            BLSRTopologyModel.getModel().getBaseModel().refreshFromLocalFiles(listener, false);
        } else {
            updateTable();
        }
    }

    // Reports the end of the local file scan and runs the next step
    class RefreshFromLocalFiLesCompletionListener implements OperationCompletionListener {

        /**
         * Work to run after the scan reports back; it may be null, in which case only the status
         * message changes.
         */
        private final AsyncOperationNextStep nextStep;

        RefreshFromLocalFiLesCompletionListener(final AsyncOperationNextStep nextStep) {
            this.nextStep = nextStep;
        }

        // @see OperationCompletionListener
        @Override
        public void operationCompleted(final Operation operation, final String localizedError) {
            // A null error string means the scan succeeded; either way the next step runs, so the
            // table updates even after a failed scan.
            if (localizedError == null) {
                mainController.showStatus(bundle.getStringSafely("STATUS.SCANNING_LOCAL_DONE"));
            } else {
                mainController.showStatus(bundle.getStringSafely("STATUS.SCANNING_LOCAL_FAILED"));
            }

            if (nextStep != null) {
                nextStep.execute();
            }
        }
    }

    /**
     * Determines whether the selected row(s) in the table can be deleted.
     * 
     * @return true if provisioned configurations are selected.
     */
    private boolean allowRowDeletion() {
        // Deletion is all-or-nothing: an empty selection, or any one selected row that is not
        // editable or deletable, returns false. For example, with rows 0 and 3 selected and row 3
        // not deletable, the result is false.
        final int[] selectedRows = getPanel().getSelectedRows();
        if (selectedRows.length < 1) {
            return false;
        }

        for (int i = 0; i < selectedRows.length; i++) {
            if (!isConfigEditableOrDeletable(getTableModel().getRowValueAt(selectedRows[i]))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Set Button widget's enabled states based on selected row(s).
     */
    private void setViewWidgetsStates() {
        // Button states come only from the current selection. Add is always on, Edit needs exactly
        // one editable row, Delete follows allowRowDeletion, and Copy Map needs exactly one row
        // with data.
        final int numSelNodes = getPanel().getSelectedRowCount();

        // The following buttons don't depend on the selections
        getPanel().setAddButtonEnabled(true);

        // The following button depends on a single selection
        getPanel().setEditButtonEnabled(false);
        // Edit stays disabled for multiple selections even if every selected row is editable.
        if (numSelNodes == 1) {
            final int selectedRowIndex = getPanel().getSelectedRow();
            if (selectedRowIndex != -1) {
                final Configuration selectedConf = getTableModel().getRowValueAt(selectedRowIndex);
                if (isConfigEditableOrDeletable(selectedConf)) {
                    getPanel().setEditButtonEnabled(true);
                }
            }

        }

        // The following button depends on the presence of >= 1 selection(s)
        getPanel().setDeleteButtonEnabled(allowRowDeletion());

        // The following button depends on a single selected row containing map data
        getPanel().setCopyMapButtonEnabled(false);
        // Copy Map is driven by hasData rather than editability, so a single read-only row with
        // map data still enables it.
        if (numSelNodes == 1) {
            final int selectedRowIndex = getPanel().getSelectedRow();
            if (selectedRowIndex != -1) {
                final Configuration selectedConf = getTableModel().getRowValueAt(selectedRowIndex);
                if (selectedConf.hasData()) {
                    getPanel().setCopyMapButtonEnabled(true);
                }
            }
        }
    }

    /**
     * Get the Configuration for the currently selected table row.
     * 
     * @return ringConfiguration or null if none selected
     */
    private Configuration getSelectedConfiguration() {
        // A selected row of -1 means no selection; otherwise the panel's selected row is mapped
        // through the table model.
        final int selectedRowIndex = getPanel().getSelectedRow();
        if (selectedRowIndex == -1) {
            return null;
        }
        return getTableModel().getRowValueAt(selectedRowIndex);
    }

    /**
     * This procedure intercepts double-click events on the table. Only configurations containing data
     * are activated.
     */
    private void handleTableDoubleClick() {
        // Rows without data, or a double click with nothing selected, are ignored; only a
        // configuration with data opens its own tab.
        final Configuration selConf = getSelectedConfiguration();

        // Double clicking on a configuration with data activates it
        if (selConf != null && selConf.hasData()) {
            if (mainController == null) {
                return;
            }
            mainController.activateConfigurationTab(selConf);
        }
    }

    /**
     * Every path ends by opening the ring editor; the cases differ only in what is preloaded. A
     * selection other than exactly one row, or a non-BLSR row, opens it blank. A row with data is
     * loaded as-is. A row without data from a source other than NE_PROV opens blank. A live NE row
     * seeds a new local-file configuration from the node's ports.
     */
    private void handleAdd(final ActionEvent e) {
        // Create a New Map
        RingEditorAction ringAction = new RingEditorAction();
        final int[] selectedRows = getPanel().getSelectedRows();
        if (selectedRows.length != 1) {
            ringAction.actionPerformed(e);
            return;
        }

        final Configuration selectedConfig = getTableModel().getRowValueAt(selectedRows[0]);
        if (selectedConfig == null || !(selectedConfig.getDomainExtention() instanceof BLSRConfiguration)) {
            ringAction.actionPerformed(e);
            return;
        }
        // Port orientation is turned off for all preloaded BLSR cases before the configuration is
        // loaded or created.
        ringAction.getApplication().showPortOrientation(false);

        // For local conf with data
        if (selectedConfig.hasData()) {
            ringAction.getApplication().autoLoadConfig(selectedConfig);
            ringAction.actionPerformed(e);
            return;
        }

        // For live or local NE without data
        if (SourceType.NE_PROV != selectedConfig.getSource().getType()) {
            ringAction.actionPerformed(e);
            return;
        }

        // For live NE Only
        final SourceNeInterface srcNe = selectedConfig.getSource().getSourceNe();
        // A node with more than two ports is treated as four-fiber. For example, four ports map
        // first, next, third and fourth to the previous working, previous protection, next working
        // and next protection facilities. Two ports map the odd port to next and the even port to
        // previous, and the protection strings stay null.
        boolean is4F_Ring = false;
        try {
            final BLSRNode scrBlsrNode = (BLSRNode) ((Node) srcNe).getDomainExtention();
            is4F_Ring = scrBlsrNode.getNode().getPorts().size() > 2;

            String nodeName = null;
            String facToNextStr = null;
            String facToPrevStr = null;
            String protFacToNextStr = null;
            String protFacToPrevStr = null;
            nodeName = scrBlsrNode.getName();
            if (is4F_Ring) {
                facToPrevStr = scrBlsrNode.getFirstPort().getDisplayString();
                protFacToPrevStr = scrBlsrNode.getNextPort().getDisplayString();
                facToNextStr = scrBlsrNode.getThirdPort().getDisplayString();
                protFacToNextStr = scrBlsrNode.getFourthPort().getDisplayString();
            } else {
                facToNextStr = scrBlsrNode.getOddPort().getDisplayString();
                facToPrevStr = scrBlsrNode.getEvenPort().getDisplayString();
            }

            // The new configuration is created as a local file, even though its values were read
            // from a live NE node.
            ringAction.getApplication().autoCreateNewConfig(SourceType.LOCAL_FILE, nodeName,
                    facToPrevStr, protFacToPrevStr, facToNextStr, protFacToNextStr, is4F_Ring);

            ringAction.actionPerformed(e);
        } catch (final RuntimeException e1) {
            // Any runtime failure, such as a failed cast or a missing port, falls back to opening
            // the editor without a preloaded configuration.
            ringAction.actionPerformed(e);
        }
    }

    private void handleEdit() {
        final Configuration selConf = getSelectedConfiguration();
        // Only live NE configurations can be edited
        if (selConf == null || selConf.getSource().getType() != SourceType.NE_PROV) {
            return;
        }
        if (mainController == null) {
            return;
        }
        final ConfigurationSet configurationSet = BLSRTopologyModel.getModel().getConfigurationSet(
                selConf);

        // The field holds the controller only for the duration of its handleEdit call, so dialog
        // updates from configurationModified reach it only during that time.
        editProvDialogController = new EditProvDialogController(mainController, configurationSet);
        editProvDialogController.handleEdit();
        editProvDialogController = null;// dereference
    }

    /**
     * Returns true only if the user picks Yes; the dialog defaults to No.
     */
    boolean getUserConfirmation(final String warningWindowTitle, final String localizedWarning) {
        boolean confirmed = false;

        WarningDialog warningDialog = new WarningDialog(mainController.getFrame(), warningWindowTitle,
                localizedWarning, Options.YES_NO, Options.no, OptionDialog.WARNING);
        warningDialog.setVisible(true);
        if (warningDialog == null) {
            return false; // return with no action
        }
        if (warningDialog.getSelectedOption() == Options.yes) {
            confirmed = true;
        }
        warningDialog = null; // dereference
        return confirmed;
    }

    /**
     * Returns null for a null node, a missing product or port, or any RuntimeException such as a
     * failed cast; handleDelete skips rows whose command is null.
     */
    private NECommandData constructDeleteCommand(final Node aNode, final boolean is2fConfig) {
        if (aNode == null) {
            return null;
        }

        try {
            final BLSRNode aBLSRNode = (BLSRNode) aNode.getDomainExtention();
            final Product aProduct = aBLSRNode.getProduct();
            if (is2fConfig) {
                final Port oddPort = aBLSRNode.getOddPort();
                final Port evenPort = aBLSRNode.getEvenPort();
                if (aProduct == null || oddPort == null || evenPort == null) {
                    return null;
                }
                final FacilityI oddFac = ((BLSRPort) oddPort.getDomainExtention()).getFacility();
                final FacilityI evenFac = ((BLSRPort) evenPort.getDomainExtention()).getFacility();
                // For the three 6100/6200 families, when the first port is even and the next port
                // is not, the facility order is swapped to even then odd; all other nodes pass odd
                // then even.
                if ((PRODUCT_OME6100.equalsIgnoreCase(aProduct.getFamily())
                        || PRODUCT_6100.equalsIgnoreCase(aProduct.getFamily())
                        || PRODUCT_OME6200.equalsIgnoreCase(aProduct.getFamily()))
                        && aBLSRNode.isEvenPort(aBLSRNode.getFirstPort())
                        && !aBLSRNode.isEvenPort(aBLSRNode.getNextPort())) {
                    return NECommandData.getDeleteMapCommand(aProduct, evenFac, oddFac);
                } else {
                    return NECommandData.getDeleteMapCommand(aProduct, oddFac, evenFac);
                }
            }
            // 4f
            final Port eastWrkgPort = aBLSRNode.getThirdPort();
            final Port westWrkgPort = aBLSRNode.getFirstPort();
            final Port eastProtPort = aBLSRNode.getFourthPort();
            final Port westProtPort = aBLSRNode.getNextPort();

            if (aProduct == null || eastWrkgPort == null || westWrkgPort == null
                    || eastProtPort == null || westProtPort == null) {
                return null;
            }
            final FacilityI eastWrkgFac = ((BLSRPort) eastWrkgPort.getDomainExtention()).getFacility();
            final FacilityI westWrkgFac = ((BLSRPort) westWrkgPort.getDomainExtention()).getFacility();
            final FacilityI eastProtFac = ((BLSRPort) eastProtPort.getDomainExtention()).getFacility();
            final FacilityI westProtFac = ((BLSRPort) westProtPort.getDomainExtention()).getFacility();

            return NECommandData.getDeleteMapCommand(aProduct, eastWrkgFac, westWrkgFac, eastProtFac,
                    westProtFac);
        } catch (final RuntimeException e) {
            return null;
        }

    }

    /**
     * Deletion runs in four steps: confirm with the user, disable Delete, send one command per
     * usable row, and then tell the listener how many replies to expect.
     */
    private void handleDelete() {
        // Precondition checks
        if (mainController == null) {
            return;
        }

        final int[] selectedConfIndex = getPanel().getSelectedRows();
        final int numSelected = selectedConfIndex.length;

        if (numSelected == 0) {
            return;
        }

        // Get user confirmation to delete
        final String confirmationMsg = getDeleteConfirmationMessage(numSelected);

        if (!getUserConfirmation(bundle.getStringSafely("DTITLE.RING_DELETE_CONF_W"),
                confirmationMsg)) {
            return; // no action
        }

        Configuration confToDelete = null;
        NECommandData commandData = null;
        final BLSRTopologyModel blsrModel = BLSRTopologyModel.getModel();

        // Provide quick feedback to the user
        getPanel().setDeleteButtonEnabled(false); // disable the button until deletion finishes
        mainController.showStatus(bundle.getStringSafely("STATUS.DELETE_MAP"));

        final DeleteRingCommandListener deleteRingCommandListener = new DeleteRingCommandListener();
        // Counts only the commands actually issued. Rows that are not deletable, are not backed by
        // a Node, or cannot produce a command are skipped without any message.
        int sent = 0;
        boolean firstTime = true;

        for (int i = 0; i < numSelected; i++) {

            confToDelete = getTableModel().getRowValueAt(selectedConfIndex[i]);
            if (!isConfigEditableOrDeletable(confToDelete)) {
                continue;
            }

            // construct delete command
            final SourceNeInterface sourceNe = confToDelete.getSource().getSourceNe();
            if (sourceNe instanceof Node) {
                commandData = constructDeleteCommand((Node) sourceNe, VAL_2FBLSR.equals(confToDelete
                        .getRingType()));
            } else {
                continue;
            }
            if (commandData == null) {
                continue;
            }

            // send delete command
            sent++;
            // The activity indicator is turned on once, at the first command sent, and the reply
            // listener turns it off after the last reply.
            if (firstTime) {
                firstTime = false;
                mainController.showActivity(true); // starting delete
            }
            blsrModel.executeNECommand(commandData, deleteRingCommandListener);
        }
        // The listener reports once its counter, set here to the number sent, has been decremented
        // to zero by the replies.
        deleteRingCommandListener.setExpectedReplyCount(sent);
    }

    // Create a message which describes how many configurations are selected
    private String getDeleteConfirmationMessage(final int numSelected) {
        // A single selection uses the fixed message. For more than one, the count is passed as the
        // pattern's first argument; for example, 3 selected rows gives args {3}. A malformed
        // pattern makes MessageFormat throw IllegalArgumentException, which keeps the single-row
        // message.
        String confirmationMsg = bundle.getStringSafely("WARNING.NE_RING_DELETE_CONF");
        if (numSelected > 1) {
            final Object[] args = { numSelected };
            final String msgPattern = bundle.getStringSafely("WARNING.MULTI_NE_RING_DELETE_CONF");
            try {
                final MessageFormat template = new MessageFormat(msgPattern);
                confirmationMsg = template.format(args);
            } catch (final RuntimeException e) {
                // fall through - use the default message
            }
        }
        return confirmationMsg;
    }

    private void handleCopyMap() {
        // Copies the selected configuration's map data and then shows a status message on the main
        // frame.
        NodalBLSRUtil.copyMapData(getSelectedConfiguration());
        mainController.getFrame().showStatus(bundle.getStringSafely("STATUS.COPY_MAP"));
    }

    /**
     * Collects the replies of the delete map commands and reports to the user once all have completed.
     */
    class DeleteRingCommandListener implements NECommandListener {

        /**
         * Accumulates one line per successful deletion under a header added with the first
         * success.
         */
        StringBuffer ringDeletionSuccess;

        /**
         * Accumulates each failed node together with its error text, under a header added with the
         * first failure.
         */
        StringBuffer ringDeletionFailure;

        /**
         * Replies still outstanding; each reply decrements it, and the final report is triggered
         * when it reaches zero.
         */
        int expectedReplyCount = 0;

        DeleteRingCommandListener() {
            ringDeletionSuccess = new StringBuffer(300);
            ringDeletionFailure = new StringBuffer(300);
        }

        void setExpectedReplyCount(final int sent) {
            expectedReplyCount = sent;
        }

        // @see NECommandListener
        @Override
        public void commandCompleted(final NECommandData data, final String localizedError) {
            handleDeleteCompletion(data, localizedError);
        }

        private void handleDeleteCompletion(final NECommandData data, final String localizedError) {

            // The counter is decremented before the buffers are updated, so the reply that brings
            // it to zero is already included in the report. For example, with 3 sent, the third
            // reply triggers the report.
            expectedReplyCount--;

            updateSuccesOrFailureBuffers(data, localizedError);

            // With no failures, only a done status is shown. Otherwise the error dialog lists
            // failures first, followed by either the successes or the failed-status text.
            if (expectedReplyCount == 0) {
                // This is the last command completed. Ready to report.
                if (ringDeletionFailure.length() == 0) {
                    RingsTabController.this.mainController.getFrame().showStatus(bundle.getStringSafely("STATUS.DELETE_MAP_DONE"));
                } else {
                    // construct the complete failure message
                    RingsTabController.this.mainController.getFrame().showStatus(bundle.getStringSafely("STATUS.DELETE_MAP_FAILED"));
                    final StringBuffer deleteReport = new StringBuffer(500);

                    // add the success buffer if present
                    if (ringDeletionSuccess.length() > 0) {
                        deleteReport.append(ringDeletionFailure).append("\n\n").append(ringDeletionSuccess);
                    } else {
                        deleteReport.append(ringDeletionFailure).append("\n\n")
                                .append(bundle.getStringSafely("STATUS.DELETE_MAP_FAILED"));
                    }
                    RingsTabController.this.mainController.displayError(bundle.getStringSafely("DTITLE.DELETE_MAP_ERROR"), deleteReport.toString());
                }
                // Recomputing the states re-enables Delete according to the current selection.
                setViewWidgetsStates();
                RingsTabController.this.mainController.showActivity(false); // deleting is finished
            }
        }

        private void updateSuccesOrFailureBuffers(final NECommandData data, final String localizedError) {
            // A success line holds the node id and the odd and even facilities; a failure line
            // holds the node id and, on the next line, the localized error.
            final StringBuffer neCommandReport = new StringBuffer(100);

            if (localizedError == null) {
                // success branch
                if (ringDeletionSuccess.length() == 0) {
                    // The header is written only when the buffer is still empty, so it appears
                    // once, above the first entry.
                    ringDeletionSuccess.append(bundle.getStringSafely("DTITLE.DELETE_MAP_SUCCESS_PROMPT")).append(
                            "\n");
                }

                // Construct content for successful deletion
                neCommandReport.append(bundle.getStringSafely("LABEL.NODE")).append(data.getNe().getId())
                        .append(", ").append(data.getOddFac()).append(", ").append(data.getEvenFac());
                ringDeletionSuccess.append("\n").append(neCommandReport);
            } else {
                // Failure Branch
                if (ringDeletionFailure.length() == 0) {
                    ringDeletionFailure.append(bundle.getStringSafely("DTITLE.DELETE_MAP_ERROR_PROMPT")).append(
                            "\n");
                }

                // Construct content for failed deletion
                neCommandReport.append(bundle.getStringSafely("LABEL.NODE")).append(data.getNe().getId());
                ringDeletionFailure.append("\n").append(neCommandReport).append("\n").append(localizedError);
            }
        }

    }// end of inner class

}// end of class
