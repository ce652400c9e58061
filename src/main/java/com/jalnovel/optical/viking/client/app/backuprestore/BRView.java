/*
 * Builds and drives the Swing panel for saving and restoring shelf data: a tabbed pane with a save
 * tab, a restore tab and, when isRLDBSupported allows it, a restore-local-database tab. Only one
 * instance exists of each shared widget (status table, URL panel, shelf selector, status area,
 * refresh panel and several buttons and check boxes). Each tab switch empties every tab panel and
 * lays these widgets out again inside the selected one. Widgets are built lazily by getters and
 * cached in fields, and many methods read those fields directly, so initializeView must run before
 * the view is used. A BRController wires in its listeners through the addListenerTo* methods,
 * pushes table rows and status text in, and reads the user's choices back through package-private
 * getters. enableButtons recomputes which actions are allowed, and cleanUp detaches listeners and
 * nulls the fields at the end of the view's life.
 */
package com.jalnovel.optical.viking.client.app.backuprestore;

import com.jalnovel.common.widgets.JRefreshPanel;
import com.jalnovel.common.widgets.TabChangeListener;
import com.jalnovel.common.widgets.WidgetUtilities;
import com.jalnovel.common.widgets.entry.FilterDocument;
import com.jalnovel.common.widgets.entry.JMarginTextField;
import com.jalnovel.common.widgets.entry.NumberEntryField;
import com.jalnovel.common.widgets.table.BasicTable;
import com.jalnovel.common.widgets.url.URLModel;
import com.jalnovel.common.widgets.url.URLPanel;
import com.jalnovel.optical.viking.ShelfModel;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.common.app.backuprestore.BRMResource;
import com.jalnovel.optical.viking.common.app.backuprestore.ProvState;
import com.jalnovel.optical.viking.common.app.backuprestore.RtrvLocalDB;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.memberShelf.MemberShelfModel;
import com.jalnovel.optical.viking.util.ShelfSelector;
import com.jalnovel.optical.viking.util.ShelfSelectorFilterI;
import com.jalnovel.optical.viking.util.ShelfSelectorListenerI;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.help.HelpSystem;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.text.BadLocationException;

/**
 * The view is its own ChangeListener so that it can react to tab switches. initializeView
 * registers it on the tabbed pane.
 */
@SuppressWarnings({
        "PMD.TooManyMethods",
        "PMD.ExcessiveClassLength",
        "PMD.GodClass",
        "PMD.CouplingBetweenObjects"
})
public class BRView extends JPanel implements ChangeListener {

    // Shelf Selector Filter - returns all shelves available for this version
    private ShelfSelectorFilterI shelfSelectorFilter = new ShelfSelectorFilterI() {
        @Override
        public boolean includeShelf(final MemberShelf shelf) {
            // Return true if the shelf should be selectable, false otherwise
            return true;
        }
    };

    /**
     * Stores whether the this view has done its first initial setup to get items selected on launch.
     */
    private boolean hasApplicationLaunched = false;

    private static final long serialVersionUID = 1L;

    // View attributes
    private static final int MIN_SHELF_NUMBER = 0;
    // Inclusive range passed to setRange on the restore shelf number field in getShelfNumberField.
    // The field starts disabled and becomes usable only through the shelf number check box.
    private static final int MAX_SHELF_NUMBER = 992;
    private static final int MIN_TRANSFER_NUMBER = 1;
    // Inclusive bounds for the maximum-transfer field. getMaxTransferNumber reads that field only
    // while it is enabled, and enableButtons enables it only when the All Shelves entry is
    // selected.
    private static final int MAX_TRANSFER_NUMBER = 99;

    // These flags are fixed at construction. isAuthorized short-circuits enableButtons into
    // disabling every control. The three support flags decide which optional rows the save and
    // restore panels receive, and isUsingRawRS232 turns IP off in the URL panel.
    private final boolean isAuthorized;
    private final boolean isUsingRawRS232;
    private final boolean supportPrefix;
    private final boolean supportSaveComms;
    private final boolean supportRestoreShelfNumber;

    // URL Panel Protocols
    private String[] urlProtocols;

    // Table & TableModel

    private BasicTable table;
    // Model shared by the save and restore tabs, whose scroll pane moves between them. The
    // restore-local-database tab shows rldbTableModel through its own table instead.
    private BRTableModel tableModel;

    // retrieve ld table
    private BasicTable rlTable = null;
    private RLDBTableModel rldbTableModel = null;

    // Scroll Pane for the Table
    private JScrollPane tableScrollPane;
    private JScrollPane tableRLScrollPane;

    // Shelf Selector
    private JPanel shelfSelectorPanel = null;
    private ShelfSelector shelfSelector = null;
    private JLabel shelfSelectorLabel = null;
    private JLabel maxTransferNumberLabel = null;

    private static final String EMPTY_STRING = "";

    // Tab Panel
    public static final int SAVE_TAB_IDX = 0;
    // These indices match the insertion order in getTabPanel: save first, restore second, and
    // restore-local-database third, which is only present when isRLDBSupported returns true.
    // stateChanged and addComponentsToSubTabPanel branch on these values.
    public static final int RESTORE_TAB_IDX = 1;
    public static final int RESTORE_LOCALDB_TAB_IDX = 2;
    
    private JTabbedPane tabbedPane = null;
    // Added to the tabbed pane in getTabPanel and removed again in cleanUp, next to this view's
    // own change listener.
    private TabChangeListener tcl = new TabChangeListener();

    // Tabs
    private JPanel savePanel = null;
    private JPanel restorePanel = null;
    private JPanel restoreLocalDBPanel = null;

    // URL panel
    private URLPanel urlPanel = null;

    // Panels for Button rows
    private JPanel saveButtonsPanel = null;
    private JPanel restoreButtonsPanel = null;
    private JPanel restoreLocalDBButtonsPanel = null;

    // Panels containing Save and Restore Specific Settings
    private JPanel saveSpecificPanel = null;
    private JPanel restoreSpecificPanel = null;
    private JPanel restoreLocalDBSpecificPanel = null;

    // Panel for the Status Area and Clear Button
    private JPanel statusPanel = null;

    // Filename Prefix Panel - Composed of a checkbox and a textfield
    private JPanel filenamePrefixPanel = null;

    // shelfNumberPanel - contains the shelf number check box and field and the restore path check box
    private JPanel shelfNumberRestorePanel = null;

    // Refresh Panel
    private JRefreshPanel refreshPanel = new JRefreshPanel();

    // Action Listeners
    private ClearAction clearAction = new ClearAction();
    // One instance is added to the URL combo in initializeView. The same instance is removed in
    // cleanUp, which is why it is kept in a field.
    private URLComboAction urlComboAction = new URLComboAction();
    private ActionListener filenamePrefixCheckAction = null;
    // Listener instances are stored so that cleanUp can remove exactly the objects that were
    // added. A fresh anonymous instance would not match on removal.
    private ActionListener shelfNumberActionListener;
    private ActionListener dataBaseTypeActionListener;

    // Coordinating Controller
    private BRController controller = null;

    // Check Boxes
    private JCheckBox alarmCheckBox = null;
    private JCheckBox releaseBackupCheckBox = null;
    private JCheckBox tidCheckBox = null;
    private JCheckBox prefixCheckBox = null;
    private JCheckBox commsCheckBox = null;

    private JCheckBox shelfNumberCheckBox = null;

    // Database Type
    private JLabel dataBaseTypeLabel = null;
    private JComboBox dataBaseTypeCombo = null;
    private JPanel dataBaseTypePanel = null; 

    // Height for all all fields and buttons
    public static final int TXTBOX_HT = 21;

    // Status Area, Scroll Pane and Filename Prefix Text Field
    private JTextArea statusArea = null;
    private JScrollPane statusPane = null;
    private JTextField filenamePrefixField = null;
    private NumberEntryField shelfNumberTextField = null;
    private NumberEntryField maxTransfer = null;

    // Buttons
    JButton checkButton = new JButton(
            BRMResource.brmBundle.getStringSafely("CHK_BUTTON"));
    // The buttons are created eagerly with localized text, unlike most widgets here. The check,
    // commit and cancel buttons each belong to more than one tab's button row, so the
    // add*ButtonsPanelComponents methods re-add them to whichever row is being shown.
    JButton saveButton = new JButton(
            BRMResource.brmBundle.getStringSafely("SAVE_BUTTON"));
    JButton restoreButton = new JButton(
            BRMResource.brmBundle.getStringSafely("RESTORE_BUTTON"));
    private JButton restoreLocalButton = new JButton(
            BRMResource.brmBundle.getStringSafely("RESTORE_LOCAL_BUTTON"));
    private JButton commitButton = new JButton(
            BRMResource.brmBundle.getStringSafely("COMMIT_BUTTON"));
    private JButton cancelButton = new JButton(
            BRMResource.brmBundle.getStringSafely("CANCEL_BUTTON"));

    // Built lazily by getClearButton, and wired to clearAction through addClearButtonListener.
    private JButton clearButton = null;

    // Save button state last set by enableButtons
    private boolean saveAllowed = false;

    // Maximum Prefix characters
    private static final int MAX_CHARS_PREFIX = 128;

    // Allowed Filename Prefix Characters
    private static final String ALLOWEDCHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz1234567890-_";

    // Help identifier
    private static final String brHelpID = "tnui.express.r1.backupandrestore.window";

    // Present product
    private static final String CPL = "Common Photonic Layer";
    // Supplies the shelf type, release and sub-release. These values decide whether the
    // maximum-transfer field and the third tab appear, and they also feed the shelf selector.
    private Viking vikingProduct;

    // Clear Action
    private class ClearAction implements ActionListener {
        @Override
        public void actionPerformed(final ActionEvent e) {
            clearStatusArea();
        }
    }

    // URL Combo Action
    private class URLComboAction implements ActionListener {

        @Override
        public void actionPerformed(final ActionEvent e) {
            // The order of these calls matters. enableButtons first resets every action button and
            // recomputes saveAllowed. The following calls then narrow the result for the new
            // protocol. enableSaveCheck comes last because it may disable save again when "release
            // backup" is selected.
            enableButtons(true);
            updateStateOfUsingPrefix(); // Disable certain features when protocol
            // is locally based
            enableDataBaseType();
            enableRestorePathCheckBox();
            // If this ran before enableButtons, enableButtons would re-enable save from
            // saveAllowed and ignore the database type selection.
            enableSaveCheck();
        }
    }

    /**
     * Constructor for the component.
     *
     * @param product viking product
     * @param controller controller for coordinating actions
     * @param isUsingRawRS232 was the application launched without IP
     * @param isAuthorized user has authorization to perform backup and restore
     * (NE access)
     */
    BRView(Viking product, final BRController controller,
            final boolean isUsingRawRS232, final boolean isAuthorized,
            final boolean isPrefixSupported, final boolean isSaveCommsSupported,
            final boolean supportRestoreShelfNumber,
            final String[] protocols) {

        // Only stores configuration; no widget or layout is built here. The controller must call
        // initializeView before the view is shown or queried, because getters such as getUrl and
        // enableDataBaseType read fields that layout creates.
        super();  
        this.vikingProduct = product;
        this.controller = controller;
        this.isAuthorized = isAuthorized;
        this.isUsingRawRS232 = isUsingRawRS232;
        this.supportRestoreShelfNumber = supportRestoreShelfNumber;
        this.supportPrefix = isPrefixSupported;
        this.supportSaveComms = isSaveCommsSupported;
        this.urlProtocols = protocols;
        // The cancel button is enabled from the start. enableButtons never changes it, so it stays
        // usable whatever state the shelves are in.
        cancelButton.setEnabled(true);
    }

    /**
     * This method exists only to assist with testing. The View requires a
     * controller; this is just testing and is not a valid option for the actual
     * application.
     */
    private BRView() {
        // The authorization and support flags are all forced on, so every optional row is laid
        // out. vikingProduct and controller remain null.
        this.isAuthorized = true;
        this.isUsingRawRS232 = false;
        this.supportPrefix = true;
        this.supportSaveComms = true;
        this.supportRestoreShelfNumber = true;
        try {
            // Exceptions from initializeView are printed rather than rethrown, so the object is
            // still returned even if layout stops part way.
            initializeView();
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * URL
     *
     * @return URL
     */
    URLModel getUrl() {
        // Delegates to the URL panel, which must already exist. getUrlPanel creates it during
        // initializeView, or earlier if a URL list method is called first.
        return urlPanel.getUrl();
    }
    
    /**
     * checkTheTid.
     *
     * @return true or false
     */
    boolean checkTheTid() {
        // The TID check box starts selected in getTidCheckBox, so this returns true until the user
        // clears it.
        return tidCheckBox.isSelected();
    }

    /**
     * function used to retrieve the vikingproduct(viking).
     *
     * @return vikingProduct
     */
    public Viking getSession() {
        return vikingProduct;
    }

    /**
     * checkAlarms.
     *
     * @return
     */
    boolean checkAlarms() {
        // Reads the alarm check box directly. That box is created while laying out the save or
        // restore panel, so this assumes layout has run.
        return alarmCheckBox.isSelected();
    }

    /**
     * checkReleaseBackPath.
     *
     * @return
     */
    boolean checkReleaseBackPath() {
        // Uses the field rather than the lazy getter. The box exists only after
        // getReleaseBackCheckBox has run through the restore panel layout or through
        // enableButtons.
        return releaseBackupCheckBox.isSelected();
    }

    /**
     * getCommsCheck.
     *
     * @return
     */
    boolean getCommsCheck() {
        // When comms saving is unsupported, this returns false without reading the box. In that
        // case the box is never added to either the save or the restore panel.
        return (supportSaveComms) ? commsCheckBox.isSelected() : false;
    }

    // Private JPanel and Component Methods

    /**
     * getMaxTransferNumberLabel
     *
     * @return
     */
    private JLabel getMaxTransferNumberLabel() {
        // The two leading spaces separate this label from the shelf selector that sits before it
        // in the same row.
        if (maxTransferNumberLabel == null) {
            maxTransferNumberLabel = new JLabel();
            maxTransferNumberLabel.setText("  "
                    + BRMResource.brmBundle.getStringSafely("MAX_TRANSFERS"));
        }
        return maxTransferNumberLabel;
    }

    /**
     * getShelfSelectorLabel
     *
     * @return
     */
    private JLabel getShelfSelectorLabel() {
        if (shelfSelectorLabel == null) {
            shelfSelectorLabel = new JLabel();
            shelfSelectorLabel.setText(BRMResource.brmBundle
                    .getStringSafely("APPLY_TO_SHELF_LABEL"));
        }
        return shelfSelectorLabel;
    }

    /**
     * This method initializes the shelf selector panel.
     *
     * @return the shelf selector panel
     */
    private JPanel getShelfSelectorPanel() {
        // Builds the panel once. It holds the selector label in column 0 and the selector in
        // column 1, plus the maximum-transfer label and field in columns 3 and 4 when the product
        // qualifies. Column 2 stays empty, and GridBagLayout gives an empty column no width.
        try {
            if (shelfSelectorPanel == null) {
                shelfSelectorPanel = new JPanel();
                shelfSelectorPanel.setName("shelfSelectorPanel");
                shelfSelectorPanel.setLayout(new GridBagLayout());

                // Shelf selector label
                GridBagConstraints labelConstraints = new GridBagConstraints();
                labelConstraints.gridx = 0;
                labelConstraints.gridy = 0;
                labelConstraints.gridwidth = 1;
                labelConstraints.gridheight = 1;
                labelConstraints.weightx = 0;
                labelConstraints.weighty = 0;
                labelConstraints.anchor = GridBagConstraints.WEST;
                // The label has weight 0 and the selector weight 1, so extra horizontal space goes
                // to the selector's cell.
                shelfSelectorPanel.add(getShelfSelectorLabel(), labelConstraints);

                // Shelf selector
                GridBagConstraints selectorConstraints = new GridBagConstraints();
                selectorConstraints.gridwidth = 1;
                selectorConstraints.gridheight = 1;
                selectorConstraints.weightx = 1;
                selectorConstraints.weighty = 1;
                selectorConstraints.anchor = GridBagConstraints.WEST;
                selectorConstraints.gridx = 1;
                selectorConstraints.gridy = 0;
                selectorConstraints.insets = new Insets(0, 4, 0, 0);
                shelfSelectorPanel.add(getShelfSelector(), selectorConstraints);

                // The maximum-transfer controls are added only for non-CPL shelves at release 8
                // sub-release 90 or above release 8. For example, release 8.90 and release 9 get
                // them, while release 8.0 and any CPL shelf do not. getMaxTransferField is still
                // built for every product because enableButtons touches it.
                if (!vikingProduct.getShelfType().contains(CPL) && ((
                        (vikingProduct.getRelease() == 8) && (vikingProduct.getSubRelease() == 90)) ||
                        vikingProduct.getRelease() > 8)) {

                    // Maximum Transfers Label
                    GridBagConstraints maxTransferlabelConstraints = new GridBagConstraints();
                    maxTransferlabelConstraints.gridx = 3;
                    maxTransferlabelConstraints.gridy = 0;
                    maxTransferlabelConstraints.gridwidth = 1;
                    maxTransferlabelConstraints.gridheight = 1;
                    maxTransferlabelConstraints.weightx = 0;
                    maxTransferlabelConstraints.weighty = 0;
                    maxTransferlabelConstraints.anchor = GridBagConstraints.WEST;
                    shelfSelectorPanel.add(getMaxTransferNumberLabel(),
                            maxTransferlabelConstraints);

                    // Maximum Transfer Number field
                    GridBagConstraints maxtransferNumberConstraints = new GridBagConstraints();
                    maxtransferNumberConstraints.gridwidth = 1;
                    maxtransferNumberConstraints.gridheight = 1;
                    maxtransferNumberConstraints.weightx = 1;
                    maxtransferNumberConstraints.weighty = 1;
                    maxtransferNumberConstraints.anchor = GridBagConstraints.WEST;
                    maxtransferNumberConstraints.gridx = 4;
                    maxtransferNumberConstraints.gridy = 0;
                    maxtransferNumberConstraints.insets = new Insets(0, 4, 0, 0);
                    shelfSelectorPanel.add(getMaxTransferField(),
                            maxtransferNumberConstraints);
                }
            }

				// Runs the launch-time selection on every call while hasApplicationLaunched is
				// false. initializeView sets the flag to true before it builds the tabs, and
				// cleanUp resets it to false.
				if (!hasApplicationLaunched) {
					selectShelfOnLaunch();
				}

        } catch (RuntimeException e) {
            handleException(e);
        }

        // Returns the cached panel, or null if construction threw on the first call.
        return shelfSelectorPanel;
    }

    /**
     * selectShelfOnLaunch
     */
    private void selectShelfOnLaunch() {
        // Picks the initial shelf in the selector. The primary shelf is selected if one exists,
        // and the later branches can override that choice.
        boolean tidc = false;
        boolean isShelfZeroSupport = false;

        // Select the TIDC shelf (the physical shelf connected to via RS232 or IP)
        // if it is supported
        for(final MemberShelf m : getShelfSelector().getAllShelves()) {
            if(m.isPrimaryShelf()) {
                getShelfSelector().setSelectedItem(m);
                tidc = true;
                break;
            }
        }

        // Default to All Shelves when the save tab is selected
        MemberShelfModel memberModel = ((ShelfModel)getSession().getShelfModel()).getMemberShelfModel();

        // On the save tab, the All Shelves entry replaces the primary-shelf selection made above,
        // so save starts with every shelf selected.
        if (getTabPanel().getSelectedIndex() == BRView.SAVE_TAB_IDX && !isShelfZeroSupport) {
            getShelfSelector().setSelectedItem(memberModel.getAllShelves());
        }
        else if(isShelfZeroSupport) { // Select shelf 0
            getShelfSelector().setSelectedIndex(0);
        }
        else if (!tidc) { // Select the first reachable shelf if the TIDC is not
                          // reachable
            getShelfSelector().setSelectedIndex(1);
        }
    }

    /**
     * This method initializes shelf selector.
     *
     * @return the shelf selector
     */
    ShelfSelector getShelfSelector() {
        // Created once and configured to offer an All Shelves entry and to accept shelves with
        // mismatched releases. cleanUp disposes it and sets the field to null, so a later call
        // would build a new one.
        if (shelfSelector == null) {
            shelfSelector = new ShelfSelector(vikingProduct, shelfSelectorFilter);
            shelfSelector.setSupportsAllShelves(true); // Backup and Restore
                                                       // supports All Shelves
            shelfSelector.setSupportMismatchedReleases(true);
            shelfSelector.registerChanges();
        }
        return shelfSelector;
    }

    /**
     * This serves to add and remove listeners from the shelf selector if the
     * shelf selector is currently not initialized then first it will be
     * initialized.
     *
     * @param listener the listener that is being added or removed to the shelf
     * selector
     * @param add determines whether to add or remove
     */
    void addListenerToShelfSelector(final ShelfSelectorListenerI listener,
            final boolean add) {

        // Adding creates the selector if needed. Removing only acts on an existing selector, so
        // removing a listener before setup does not build one.
        if (add) {
            getShelfSelector().addListener(listener);
        } else {
            if (shelfSelector != null) {
                shelfSelector.removeListener(listener);
            }
        }
    }

    // Returns false when nothing is selected. Callers therefore treat "no selection" like a single
    // shelf, for example by enabling the shelf number check box in enableButtons.
    private boolean isAllShelvesSelected() {
        MemberShelf selected = getShelfSelector().getSelectedShelf();
        if (selected != null) {
            return selected.isAllShelves();
        }
        return false;
    }

    /**
     * This method initializes table.
     *
     * @return the table
     */
    @SuppressWarnings({
            "PMD.UncommentedEmptyConstructor", "PMD.ConstructorCallsOverridableMethod"
    })
    private BasicTable getTable() {

        if (table == null) {
            try {
                // Selection is disabled in both directions, so this status table is display only.
                // If construction throws, the exception is printed and the method returns null.
                table = new BasicTable(getTableModel());
                table.setName("Backup & Restore Status");
                table.setRowSelectionAllowed(false);
                table.setColumnSelectionAllowed(false);

            } catch (final RuntimeException e) {
                handleException(e);
            }
        }
        return table;
    }

    /**
     * This method initializes retrieve ld -- rlTable.
     *
     * @return the rlTable
     */
    @SuppressWarnings({
            "PMD.UncommentedEmptyConstructor", "PMD.ConstructorCallsOverridableMethod"
    })
    BasicTable getRLTable() {

        if (rlTable == null) {
            try {
                // Unlike the save/restore status table, rows can be selected here. Column
                // selection stays off.
                rlTable = new BasicTable(getRLDBTableModel());
                rlTable.setName("Restore Local DB Status");
                rlTable.setRowSelectionAllowed(true);
                rlTable.setColumnSelectionAllowed(false);

            } catch (final RuntimeException e) {
                handleException(e);
            }
        }
        return rlTable;
    }

    /**
     * This method initializes table model.
     *
     * @return the table model
     */
    BRTableModel getTableModel() {

        if (tableModel == null) {
            try {
                // The model receives this view, so it can call back into view methods. A
                // construction failure is printed, and the method returns null.
                tableModel = new BRTableModel(this);
            } catch (final RuntimeException e) {
                handleException(e);
            }
        }
        return tableModel;
    }

    /**
     * This method initializes retrive ld table model.
     *
     * @return the retrive ld table model, rldbTableModel
     */
    RLDBTableModel getRLDBTableModel() {
        if (rldbTableModel == null) {
            try {
                // Built the same way as the save/restore model, but fed through setRLDBTL1Data
                // with RtrvLocalDB rows.
                rldbTableModel = new RLDBTableModel(this);
            } catch (final RuntimeException e) {
                handleException(e);
            }
        }
        return rldbTableModel;
    }

    /**
     * This method initializes table scroll pane.
     *
     * @return a scroll pane for the table
     */
    private JScrollPane getTableScrollPane() {

        if (tableScrollPane == null) {
            try {

                tableScrollPane = new JScrollPane(getTable());
                tableScrollPane.setName("tableScrollPane");
                // The 400 by 70 preferred size is only a starting point.
                // addComponentsToSubTabPanel gives this row weighty 0.5, so the table shares spare
                // height with the status panel.
                tableScrollPane.setPreferredSize(new Dimension(400, 70));

            } catch (final RuntimeException e) {
                handleException(e);
            }
        }
        return tableScrollPane;
    }

    /**
     * This method initializes table scroll pane for rlTable.
     *
     * @return a scroll pane for the retrieve local DB table
     */
    private JScrollPane getRLTableScrollPane() {

        if (tableRLScrollPane == null) {
            try {

                tableRLScrollPane = new JScrollPane(getRLTable());
                tableRLScrollPane.setName("tableScrollPane");
                // Same sizing as the main table's scroll pane. This one is placed only on the
                // restore-local-database tab.
                tableRLScrollPane.setPreferredSize(new Dimension(400, 70));

            } catch (final RuntimeException e) {
                handleException(e);
            }
        }
        return tableRLScrollPane;
    }

    /**
     * setTL1Data.
     *
     * @param tl1Data
     */
    void setTL1Data(final ArrayList<ProvState> tl1Data,
            final Date retrievedTime) {
        // Hands the rows to the table model on the caller's thread. Only the refresh panel update
        // is posted through BRController.runThisOnSwingThread.
        getTableModel().saveTL1Data(tl1Data);

        // Update Refresh Component with time of most recent display update.

        final Runnable withAwt = new Runnable() {
            @SuppressWarnings("synthetic-access")
            @Override
            public void run() {
                // A null time leaves the refresh panel's last date unchanged and only makes sure
                // the panel is enabled. A non-null time records when the data was retrieved.
                if (retrievedTime != null) {
                    getRefreshPanel().setDate(retrievedTime);
                } else {
                    getRefreshPanel().setEnabled(true);
                }
            }
        };
        BRController.runThisOnSwingThread(withAwt);
    }

    /**
     * To set the retrieve ld Tl1 DB.
     *
     * @param tl1Data
     */
    void setRLDBTL1Data(final ArrayList<RtrvLocalDB> tl1Data,
            final Date retrievedTime) {

        // Same flow as setTL1Data, but for the local-database table model. Both methods update the
        // same refresh panel.
        getRLDBTableModel().saveTL1Data(tl1Data);

        final Runnable withAwt = new Runnable() {
            @SuppressWarnings("synthetic-access")
            @Override
            public void run() {
                if (retrievedTime != null) {
                    getRefreshPanel().setDate(retrievedTime);
                } else {
                    getRefreshPanel().setEnabled(true);
                }
            }
        };
        BRController.runThisOnSwingThread(withAwt);
    }

    /**
     * addStatusMessage.
     *
     * @param msg
     */
    void addStatusMessage(final String msg) {

        // Null messages are ignored. An empty string still adds a blank line, because the newline
        // is appended unconditionally.
        if (msg == null) {
            return;
        }
        getStatusArea().append(msg);
        getStatusArea().append("\n"); // next message should be on a different line

        try {

            // Because every message ends with a newline, the last line is always empty and starts
            // at the end of the text. For example, after appending "a" the text is "a\n", the line
            // count is 2, the last line index is 1, and its start offset is 2, which is the end of
            // the document. Placing the caret there scrolls the pane to the newest message.
            int lastLineOffset = getStatusArea().getLineCount() - 1;

            // getLineCount reports at least 1 for a text area, so this clamp only guards the index
            // passed to getLineStartOffset.
            if (lastLineOffset < 0) {
                lastLineOffset = 0;
            }
            final int caretPosition = statusArea.getLineStartOffset(lastLineOffset);
            getStatusArea().setCaretPosition(caretPosition); // moves vertical scroll bar
        } catch (final BadLocationException ex) {
            // A failed offset lookup is logged, and the message stays appended without the scroll.
            Context.logError(ex);
        }
    }

    /**
     * getStatusAreaLineCount.
     *
     * @return
     */
    int getStatusAreaLineCount() {
        return getStatusArea().getLineCount();
    }

    /**
     * clearStatusArea.
     */
    void clearStatusArea() {

        // Empties the status area; getStatusAreaLineCount returns 1 afterwards.
        getStatusArea().setText(EMPTY_STRING);
    }

    /**
     * enableButtons.
     *
     * @param okayToEnableNecessaryButtons
     */
    void enableButtons(final boolean okayToEnableNecessaryButtons) {

        // The refresh control is enabled in every case, including for unauthorized users, so data
        // can always be re-read.
        getRefreshPanel().setEnabled(true);

        // Without authorization, every input and action control is disabled and the method stops.
        // saveAllowed is not touched here, so it keeps its earlier value.
        if (!isAuthorized) {
            getUrlPanel().setEnabled(false);
            getTidCheckBox().setEnabled(false);
            getCommsCheckBox().setEnabled(false);
            getAlarmCheckBox().setEnabled(false);
            getPrefixCheckBox().setEnabled(false);
            getShelfNumberField().setEnabled(false);
            getMaxTransferField().setEnabled(false);
            getShelfNumberCheckBox().setEnabled(false);
            getReleaseBackCheckBox().setEnabled(false);
            saveButton.setEnabled(false);
            checkButton.setEnabled(false);
            commitButton.setEnabled(false);
            restoreButton.setEnabled(false);
            restoreLocalButton.setEnabled(false);

            return;
        }
        // The shelf number override applies only to a single shelf, and the transfer limit only to
        // All Shelves. Each shelf selection therefore enables exactly one of the two.
        final boolean oneShelfSelected = !isAllShelvesSelected();

        getShelfNumberCheckBox().setEnabled(oneShelfSelected);
        getMaxTransferField().setEnabled(isAllShelvesSelected());

        // Every action button starts disabled and saveAllowed is cleared. Each early return below
        // therefore leaves them all off, and only the enabling branches turn some back on.
        checkButton.setEnabled(false);
        saveButton.setEnabled(false);
        saveAllowed = false;
        restoreButton.setEnabled(false);
        restoreLocalButton.setEnabled(false);
        commitButton.setEnabled(false);

        final MemberShelf selectedShelf = getShelfSelector().getSelectedShelf();
        // A single shelf that reports itself unavailable blocks all actions. The All Shelves entry
        // and an empty selection skip this check.
        if ((selectedShelf != null) && !selectedShelf.isAllShelves() && !selectedShelf.isAvailable()) {
            return;
        }

        // Callers pass false to get only the reset above, for example while an operation is
        // running.
        if (!okayToEnableNecessaryButtons) {
            return;
        }

        // The URL counts as provided only when it is non-empty after trimming. A URL of only
        // spaces still leaves check, save and restore disabled.
        final boolean urlProvided = getUrl().getUrl().trim()
                .length() > 0;

        if (controller == null) {
            return;
        }

        // The controller's aggregate states are tested in a fixed order, and the first match wins.
        // While any shelf is in progress, nothing is enabled.
        if (controller.isAnyShelfInProgress()) {
            return;
        } else if (controller.areAllStatesInactiveOrFailed()) {
            checkButton.setEnabled(urlProvided);
            saveButton.setEnabled(urlProvided);
            saveAllowed = urlProvided;
            restoreButton.setEnabled(urlProvided);
            return;
        } else if (controller.areAllStatesRestore()) {
            commitButton.setEnabled(true);
            return;
        } else if (controller.areAllStatesCommit()) {
            return;
        } else if (controller.areAllStatesSave()) {
            return;
        } else if (!isAllShelvesSelected()) {
            checkButton.setEnabled(urlProvided);
            saveButton.setEnabled(urlProvided);
            saveAllowed = urlProvided;
            restoreButton.setEnabled(urlProvided);
        } else {
            // The only remaining case is when a mixture of statuses occurs.
            // <statuses>Active, Restore, Commit, Save, in Alarm,
            // or Inactive (default).

        }
    }




    /**
     * enableRLDBButtonStates.
     *
     * @param restoreLocal
     * @param commit
     */
    void enableRLDBButtonStates(final boolean restoreLocal, final boolean commit) {

        // Sets the local-database actions directly and bypasses enableButtons' rules. A later
        // enableButtons call disables restore-local again and decides commit by its own rules.
        restoreLocalButton.setEnabled(restoreLocal);
        commitButton.setEnabled(commit);
    }

    /**
     * addListenerToCheckButton.
     *
     * @param listener
     * @param add
     */
    void addListenerToCheckButton(final ActionListener listener,
            final boolean add) {

        // Removal needs the same listener instance that was added. The other addListenerTo*Button
        // methods follow the same pattern.
        if (add) {
            checkButton.addActionListener(listener);
        } else {
            checkButton.removeActionListener(listener);
        }
    }

    /**
     * addListenerToSaveButton.
     *
     * @param listener
     * @param add
     */
    void addListenerToSaveButton(final ActionListener listener,
            final boolean add) {

        if (add) {
            saveButton.addActionListener(listener);
        } else {
            saveButton.removeActionListener(listener);
        }
    }

    /**
     * addListenerToRestoreButton.
     *
     * @param listener
     * @param add
     */
    void addListenerToRestoreButton(final ActionListener listener,
            final boolean add) {

        if (add) {
            restoreButton.addActionListener(listener);
        } else {
            restoreButton.removeActionListener(listener);
        }
    }

    /**
     * addListenerToRestoreLocalButton.
     *
     * @param listener
     * @param add
     */
    void addListenerToRestoreLocalButton(final ActionListener listener,
            final boolean add) {

        if (add) {
            restoreLocalButton.addActionListener(listener);
        } else {
            restoreLocalButton.removeActionListener(listener);
        }
    }

    /**
     * addListenerToCancelButton.
     *
     * @param listener
     * @param add
     */
    void addListenerToCancelButton(final ActionListener listener,
            final boolean add) {

        if (add) {
            cancelButton.addActionListener(listener);
        } else {
            cancelButton.removeActionListener(listener);
        }
    }

    /**
     * addListenerToCommitButton.
     *
     * @param listener
     * @param add
     */
    void addListenerToCommitButton(final ActionListener listener,
            final boolean add) {

        if (add) {
            commitButton.addActionListener(listener);
        } else {
            commitButton.removeActionListener(listener);
        }
    }

    /**
     * addListenerToRefreshButton.
     *
     * @param listener
     * @param add
     */
    void addListenerToRefreshButton(final ActionListener listener,
            final boolean add) {

        if (add) {
            // Adding goes through the lazy getter. Removal touches the panel only if it exists.
            getRefreshPanel().addActionListener(listener);
        } else {
            if (refreshPanel != null) {
                refreshPanel.removeActionListener(listener);
            }
        }
    }

    /**
     * addHelpButtonListener.
     *
     * @param listener
     * @param add
     */
    void addHelpButtonListener(final ActionListener listener,
            final boolean add) {
        if (add) {
            // Removal takes no listener argument, so the listener passed in is ignored when add is
            // false.
            getUrlPanel().addHelpButtonListener(listener);
        } else {
            if (urlPanel != null) {
                urlPanel.removeHelpButtonListener();
            }
        }
    }

    // URL Methods

    /**
     * addUrl.
     *
     * @param url
     */
    void addUrl(final URLModel url) {
        // The URL list methods below all delegate to the URL panel through its lazy getter.
        // Calling any of them before initializeView creates the panel early.
        getUrlPanel().addUrl(url);
    }

    /**
     * insertUrlAt.
     *
     * @param url
     * @param index
     */
    void insertUrlAt(final URLModel url, final int index) {
        getUrlPanel().insertUrlAt(url, index);
    }

    /**
     * insertUrlFirstNoDuplicate.
     *
     * @param url
     */
    void insertUrlFirstNoDuplicate(final URLModel url) {
        getUrlPanel().insertUrlFirstNoDuplicate(url);
    }

    /**
     * getUrlCount.
     *
     * @return
     */
    int getUrlCount() {
        return getUrlPanel().getUrlCount();
    }

    /**
     * removeUrl.
     *
     * @param url
     */
    void removeUrl(final URLModel url) {
        getUrlPanel().removeUrl(url);
    }

    /**
     * removeAllUrls.
     */
    void removeAllUrls() {
        getUrlPanel().removeAllUrls();
    }

    /**
     * View workflow methods
     *
     * @return
     */
    private boolean isUsingRawRS232() {
        return isUsingRawRS232;
    }

    /**
     * cleanUp.
     */
    void cleanUp() {
        // cleanUp first removes the help IDs and then detaches every listener this view added.
        // Only after that does it pass the view to WidgetUtilities.disintegrate and null the
        // fields.
        HelpSystem.setHelpIDForAll(this, null);
        // Resetting the flag lets a rebuilt view run the launch-time shelf selection again.
        hasApplicationLaunched = false;
        addClearButtonListener(false);

        if (urlPanel != null) {
            urlPanel.removeUrlComboActionListener(urlComboAction);
            urlPanel.cleanup();
        }
        if (prefixCheckBox != null) {
            prefixCheckBox.removeActionListener(filenamePrefixCheckAction);
        }
        if (shelfNumberCheckBox != null) {
            shelfNumberCheckBox.removeActionListener(shelfNumberActionListener);
        }
        if (dataBaseTypeCombo != null) {
            dataBaseTypeCombo.removeActionListener(dataBaseTypeActionListener);
        }

        // The table model gets its own cleanUp before its reference is dropped. The local-database
        // model is not cleaned up in this method.
        if (tableModel != null) {
            tableModel.cleanUp();
            tableModel = null;
        }

        // The shelf selector is disposed and its field set to null. A later getShelfSelector call
        // would therefore create a fresh selector.
        if (shelfSelector != null) {
           shelfSelector.dispose();
           shelfSelector = null;
        }

        // tabbedPane is used without a null check, so cleanUp assumes initializeView has already
        // built the tabs.
        tabbedPane.removeChangeListener(tcl);

        WidgetUtilities.disintegrate(this);

        table = null;
        shelfSelectorPanel = null;
        shelfSelectorFilter = null;
        alarmCheckBox = null;
        tidCheckBox = null;
        commsCheckBox = null;
        statusArea = null;
        statusPane = null;
        // The buttons are not recreated lazily, so no button-related method, including
        // enableButtons, may run after cleanUp.
        saveButton = null;
        restoreButton = null;
        restoreLocalButton = null;
        commitButton = null;
        cancelButton = null;
        clearButton = null;
        clearAction = null;
        urlComboAction = null;
        controller = null;
        urlPanel = null;
        filenamePrefixPanel = null;
        prefixCheckBox = null;
        filenamePrefixCheckAction = null;
        shelfNumberActionListener = null;
        dataBaseTypeActionListener = null;
        dataBaseTypeCombo = null;
        shelfNumberCheckBox = null;
        shelfNumberRestorePanel = null;
        maxTransfer = null;
        shelfNumberTextField = null;
        shelfSelectorFilter = null;
        filenamePrefixField = null;
        controller = null;
        vikingProduct = null;

    }

    // Private JPanel and Component Methods
    private URLPanel getUrlPanel() {
        // IP addressing is enabled in the URL panel unless the session runs over raw RS-232.
        final boolean isIPEnabled = !isUsingRawRS232();

        if (urlPanel == null) {
            try {
               // The second argument is the help ID passed to the URL panel. Protocols are applied
               // only when the constructor received a non-null array.
               urlPanel = new URLPanel(isIPEnabled,"sm.ome.r1.urleditor.dialog");
                if (urlProtocols != null) {
                    urlPanel.setProtocols(urlProtocols);
                }
            } catch (final RuntimeException e) {
                handleException(e);
            }
        }
        return urlPanel;
    }

    /**
     * getStatusPanel.
     *
     * @return
     */
    private JPanel getStatusPanel() {
        // The status area sits in a scroll pane on row 0 and takes all spare space. The Clear
        // button sits alone on row 1, aligned left.
        if (statusPanel == null) {
            GridBagConstraints constraintsStatusPane;
            GridBagConstraints constraintsClearButton = null;
            try {
                // Panel to hold status area and clear button
                statusPanel = new JPanel();
                statusPanel.setName("StatusPanel");
                statusPanel.setLayout(new GridBagLayout());

                // Status Pane constraints
                constraintsStatusPane = new GridBagConstraints();
                constraintsStatusPane.gridx = 0;
                constraintsStatusPane.gridy = 0;
                constraintsStatusPane.gridwidth = 1;
                constraintsStatusPane.gridheight = 1;
                constraintsStatusPane.fill = GridBagConstraints.BOTH;
                constraintsStatusPane.anchor = GridBagConstraints.WEST;
                constraintsStatusPane.weightx = 1.0;
                constraintsStatusPane.weighty = 1.0;
                constraintsStatusPane.insets = new Insets(0, 0, 0, 0);
                statusPanel.add(getStatusPane(), constraintsStatusPane);

                // Clear button constraints
                constraintsClearButton = new GridBagConstraints();
                constraintsClearButton.gridx = 0;
                constraintsClearButton.gridy = 1;
                constraintsClearButton.gridwidth = 1;
                constraintsClearButton.gridheight = 1;
                constraintsClearButton.fill = GridBagConstraints.NONE;
                constraintsClearButton.anchor = GridBagConstraints.WEST;
                constraintsClearButton.weightx = 0.0;
                constraintsClearButton.weighty = 0.0;
                // The 12-pixel top inset separates the Clear button from the status text.
                constraintsClearButton.insets = new Insets(12, 0, 0, 0);
                statusPanel.add(getClearButton(), constraintsClearButton);

                final Component[] statusButtonArray = {
                        clearButton
                };
                // Passes 70 as the width and TXTBOX_HT as the height to matchWidth, for a
                // one-element array.
                WidgetUtilities.matchWidth(statusButtonArray, 70, TXTBOX_HT);

            } catch (final RuntimeException e) {
                handleException(e);
            }
        }
        return statusPanel;
    }

    /**
     * This method initializes statusArea.
     *
     * @return the status area
     */
    @SuppressWarnings("PMD.UncommentedEmptyConstructor")
    private JTextArea getStatusArea() {
        if (statusArea == null) {
            try {
                // Text area has cut disabled and focus not managed to allow for copying of text
                statusArea = new JTextArea(EMPTY_STRING) {

                    private static final long serialVersionUID = 1L;

                    @Override
                    public boolean isManagingFocus() {
                        return false;
                    }

                    @Override
                    public void cut() {
                        copy();
                    }
                };

                // Not editable and never wrapped; long lines are reached through the horizontal
                // scroll bar.
                statusArea.setEditable(false);
                statusArea.setBackground(Color.white);
                statusArea.setLineWrap(false);
                statusArea.setWrapStyleWord(true);
                statusArea.setMargin(new Insets(2,2,0,2));
            } catch (final RuntimeException e) {
                handleException(e);
            }
        }
        return statusArea;
    }

    /**
     * This method initializes statusPane.
     *
     * @return the status pane
     */
    private JScrollPane getStatusPane() {

        if (statusPane == null) {
            try {
                statusPane = new JScrollPane();
                statusPane.setName("statusPane");
                // Both scroll bars appear only when needed. The area is the viewport view, so the
                // caret moves in addStatusMessage scroll this pane.
                statusPane.setAutoscrolls(true);
                statusPane
                        .setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
                statusPane
                        .setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
                statusPane.setDoubleBuffered(true);

                statusPane.setViewportView(getStatusArea());
                // Minimum and preferred sizes are both 100 by 45. The status panel's weights let
                // it grow beyond that when the window has room.
                statusPane.setMinimumSize(new Dimension(100, 45));
                statusPane.setPreferredSize(new Dimension(100, 45));

            } catch (final RuntimeException e) {
                handleException(e);
            }
        }
        return statusPane;
    }

    private JButton getClearButton() {

        if (clearButton == null) {
            try {

                clearButton = new JButton(
                        BRMResource.brmBundle.getStringSafely("CLEAR_BUTTON"));
                clearButton.setName("clearButton");
                clearButton.setText(BRMResource.brmBundle
                        .getStringSafely("CLEAR_BUTTON"));
                // Keeps the text-driven width but forces the height to TXTBOX_HT, 21 pixels, to
                // match the other controls.
                final Dimension butSize = new Dimension(
                        clearButton.getPreferredSize().width, TXTBOX_HT);
                clearButton.setPreferredSize(butSize);

            } catch (final RuntimeException e) {
                handleException(e);
            }
        }
        return clearButton;
    }

    private JRefreshPanel getRefreshPanel() {
        if (refreshPanel == null) {
            try {
                refreshPanel = new JRefreshPanel();
                refreshPanel.setName("refreshPanel");
            } catch (final RuntimeException e) {
                handleException(e);
            }
        }
        return refreshPanel;
    }

    private JTextField getFilenamePrefixField() {
        if (filenamePrefixField == null) {
            try {
                // Input is limited through the FilterDocument settings: at most MAX_CHARS_PREFIX,
                // which is 128, characters, with ALLOWEDCHARS given as the special characters.
                filenamePrefixField = new JMarginTextField();

                final FilterDocument doc = new FilterDocument();
                doc.setMaxChars(MAX_CHARS_PREFIX);
                doc.setSpecialChars(ALLOWEDCHARS.toCharArray());
                doc.setSpecialAllowed();
                filenamePrefixField.setDocument(doc);
                filenamePrefixField.setName("filenamePrefixField");
                filenamePrefixField.setText(EMPTY_STRING);

                // Preferred and minimum size are both 350 by 21, so GridBagLayout keeps the field
                // at least this wide even when space is tight.
                final Dimension fieldSize = new Dimension(350, TXTBOX_HT);
                filenamePrefixField.setPreferredSize(fieldSize);
                filenamePrefixField.setMinimumSize(fieldSize);
                filenamePrefixField.setEnabled(true);

            } catch (final RuntimeException e) {
                handleException(e);
            }
        }
        return filenamePrefixField;
    }

    private NumberEntryField getShelfNumberField() {
        if (shelfNumberTextField == null) {
            try {
                // Uses the 0 to 992 shelf range. The field starts empty, disabled and read-only,
                // and the shelf number check box listener toggles it.
                shelfNumberTextField = new NumberEntryField();
                shelfNumberTextField.setName("shelfNumberTextField");
                shelfNumberTextField.setRange(MIN_SHELF_NUMBER, MAX_SHELF_NUMBER);
                shelfNumberTextField.setText(EMPTY_STRING);
                shelfNumberTextField.setEditable(false);
                shelfNumberTextField.setEnabled(false);

                final Dimension fieldSize = new Dimension(90, TXTBOX_HT);
                shelfNumberTextField.setPreferredSize(fieldSize);
                shelfNumberTextField.setMinimumSize(fieldSize);

            } catch (final RuntimeException e) {
                handleException(e);
            }
        }

        return shelfNumberTextField;
    }

    private NumberEntryField getMaxTransferField() {
        if (maxTransfer == null) {
            try {
                // Uses the 1 to 99 range. The field starts disabled, and enableButtons enables it
                // only for All Shelves.
                maxTransfer = new NumberEntryField();
                maxTransfer.setName("maxTransferTextField");
                maxTransfer.setRange(MIN_TRANSFER_NUMBER, MAX_TRANSFER_NUMBER);
                maxTransfer.setText(EMPTY_STRING);
                maxTransfer.setEditable(false);
                maxTransfer.setEnabled(false);

                final Dimension fieldSize = new Dimension(90, TXTBOX_HT);
                maxTransfer.setPreferredSize(fieldSize);
                maxTransfer.setMinimumSize(fieldSize);
                // The final editable flag overrides the earlier false. Whether the user can type
                // is therefore governed only by the enabled state.
                maxTransfer.setEditable(true);
            } catch (final RuntimeException e) {
                handleException(e);
            }
        }

        return maxTransfer;
    }

    /**
     * @return the releaseBackupCheckBox
     */
    JCheckBox getReleaseBackCheckBox() {

        if (releaseBackupCheckBox == null) {
            try {

                // Initialize check box for using release backup
                releaseBackupCheckBox = new JCheckBox();
                // Starts unselected. enableRestorePathCheckBox enables it only for file URLs when
                // the controller supports a release backup path.
                releaseBackupCheckBox.setName("Restore Path");
                releaseBackupCheckBox.setText(BRMResource.brmBundle
                        .getStringSafely("CHECK_RESTORE_PATH_LABEL"));
                releaseBackupCheckBox.setActionCommand(BRMResource.brmBundle
                        .getStringSafely("CHECK_RESTORE_PATH_LABEL"));
                releaseBackupCheckBox.setSelected(false);
                releaseBackupCheckBox.setBorderPainted(false);
                releaseBackupCheckBox.setMargin(new Insets(2, 2, 2, 2));
                releaseBackupCheckBox.setHorizontalAlignment(SwingConstants.LEFT);

            } catch (final RuntimeException e) {
                handleException(e);
            }
        }
        return releaseBackupCheckBox;
    }

    /**
     * getShelfNumberRestorePanel.
     *
     * @return
     */
    private JPanel getShelfNumberRestorePanel() {
        // One row holds three items: the shelf number check box, its number field, and the restore
        // path check box. The third cell has weightx 4 while the other two have weight 0, so all
        // spare width goes to the third cell and the first two stay packed together on the left.
        if (shelfNumberRestorePanel == null) {
            try {

                GridBagConstraints constraints;

                // Panel to contain the shelf number controls and the release backup check box
                shelfNumberRestorePanel = new JPanel();
                shelfNumberRestorePanel.setName("shelfNumberRestorePanel");
                shelfNumberRestorePanel.setLayout(new GridBagLayout());
                constraints = new GridBagConstraints();
                constraints.gridx = 0;
                constraints.gridy = 0;
                constraints.gridwidth = 1;
                constraints.gridheight = 1;
                constraints.fill = GridBagConstraints.NONE;
                constraints.anchor = GridBagConstraints.EAST;
                constraints.weightx = 0.0;
                constraints.weighty = 0.0;
                constraints.insets = new Insets(0, 0, 0, 0);
                shelfNumberRestorePanel.add(getShelfNumberCheckBox(), constraints);

                final GridBagConstraints constraintsShelfNumberField = new GridBagConstraints();
                constraintsShelfNumberField.gridx = 1;
                constraintsShelfNumberField.gridy = 0;
                constraintsShelfNumberField.gridwidth = 1;
                constraintsShelfNumberField.gridheight = 1;
                constraintsShelfNumberField.fill = GridBagConstraints.NONE;
                constraintsShelfNumberField.anchor = GridBagConstraints.WEST;
                constraintsShelfNumberField.weightx = 0.0;
                constraintsShelfNumberField.weighty = 0.0;
                constraintsShelfNumberField.insets = new Insets(0, 0, 0, 0);
                shelfNumberRestorePanel.add(getShelfNumberField(),
                        constraintsShelfNumberField);

                final GridBagConstraints constraintsReleaseBackCheckBox = new GridBagConstraints();
                constraintsReleaseBackCheckBox.gridx = 2;
                constraintsReleaseBackCheckBox.gridy = 0;
                constraintsReleaseBackCheckBox.gridwidth = 1;
                constraintsReleaseBackCheckBox.gridheight = 1;
                constraintsReleaseBackCheckBox.fill = GridBagConstraints.NONE;
                constraintsReleaseBackCheckBox.anchor = GridBagConstraints.WEST;
                constraintsReleaseBackCheckBox.weightx = 4.0;
                constraintsReleaseBackCheckBox.weighty = 0.0;
                constraintsReleaseBackCheckBox.insets = new Insets(0, 4, 0, 0);
                shelfNumberRestorePanel.add(getReleaseBackCheckBox(),
                        constraintsReleaseBackCheckBox);

            } catch (final RuntimeException e) {
                handleException(e);
            }
        }
        return shelfNumberRestorePanel;
    }

    /**
     * Method will return the selected tab panel index
     *
     * @return
     */
    public int getSelectedTabindex() {
        // Reads the tabbed pane through its lazy getter, which builds the tabs if they do not
        // exist yet.
        return getTabPanel().getSelectedIndex();
    }

    /**
     * getFilenamePrefixPanel.
     *
     * @return
     */
    private JPanel getFilenamePrefixPanel() {
        // Pairs the prefix check box with the text field in one row. The same panel is placed on
        // both the save and restore tabs and moves between them on tab switches.
        if (filenamePrefixPanel == null) {
            try {

                // Panel to contain both the check box and the editable filename prefix field
                filenamePrefixPanel = new JPanel();
                filenamePrefixPanel.setName("FilenamePrefixPanel");
                filenamePrefixPanel.setLayout(new GridBagLayout());

                final GridBagConstraints constraintsUsingPrefixCheckBox = new GridBagConstraints();
                final GridBagConstraints constraintsFilenamePrefixField = new GridBagConstraints();

                constraintsUsingPrefixCheckBox.gridx = 0;
                constraintsUsingPrefixCheckBox.gridy = 0;
                constraintsUsingPrefixCheckBox.gridwidth = 1;
                constraintsUsingPrefixCheckBox.gridheight = 1;
                constraintsUsingPrefixCheckBox.fill = GridBagConstraints.NONE;
                constraintsUsingPrefixCheckBox.anchor = GridBagConstraints.EAST;
                constraintsUsingPrefixCheckBox.weightx = 0.0;
                constraintsUsingPrefixCheckBox.weighty = 0.0;
                constraintsUsingPrefixCheckBox.insets = new Insets(0, 0, 0, 0);
                filenamePrefixPanel.add(getPrefixCheckBox(),
                        constraintsUsingPrefixCheckBox);

                constraintsFilenamePrefixField.gridx = 1;
                constraintsFilenamePrefixField.gridy = 0;
                constraintsFilenamePrefixField.gridwidth = 1;
                constraintsFilenamePrefixField.gridheight = 1;
                constraintsFilenamePrefixField.fill = GridBagConstraints.NONE;
                constraintsFilenamePrefixField.anchor = GridBagConstraints.WEST;
                constraintsFilenamePrefixField.weightx = 0.0;
                constraintsFilenamePrefixField.weighty = 0.0;
                constraintsFilenamePrefixField.insets = new Insets(0, 0, 0, 0);
                filenamePrefixPanel.add(getFilenamePrefixField(),
                        constraintsFilenamePrefixField);

            } catch (final RuntimeException e) {
                handleException(e);
            }
        }
        return filenamePrefixPanel;
    }

    /**
     * This method initializes restoreSpecificPanel.
     *
     * @return the restore specific panel
     */
    private JPanel getRestoreSpecificPanel() {

        // The field is assigned before addRestoreSpecificPanelComponents runs, so the nested
        // getRestoreSpecificPanel call returns this panel instead of recursing.
        if (restoreSpecificPanel == null) {
            try {
                restoreSpecificPanel = new JPanel();
                restoreSpecificPanel.setName("restoreSpecificPanel");
                restoreSpecificPanel.setLayout(new GridBagLayout());

                addRestoreSpecificPanelComponents();

            } catch (final RuntimeException e) {
                handleException(e);
            }
        }
        return restoreSpecificPanel;
    }

    /**
     * This method initializes restoreLocalDBSpecificPanel.
     *
     * @return the restore specific panel
     */
    private JPanel getRestoreLocalDBSpecificPanel() {

        if (restoreLocalDBSpecificPanel == null) {
            try {
                restoreLocalDBSpecificPanel = new JPanel();
                restoreLocalDBSpecificPanel.setName("restoreLocalSpecificPanel");
                restoreLocalDBSpecificPanel.setLayout(new GridBagLayout());

                addRestoreLocalDBSpecificPanelComponents();

            } catch (final RuntimeException e) {
                handleException(e);
            }
        }
        return restoreLocalDBSpecificPanel;
    }

    /**
     * This method adds components to the restore specific panel.
     */
    private void addRestoreSpecificPanelComponents() {
        // The panel is emptied first because this method also runs on every switch to the restore
        // tab. Without removeAll, the GridBagLayout would gather stale constraints for shared
        // widgets.
        getRestoreSpecificPanel().removeAll();
        GridBagConstraints constraints;

        GridBagConstraints constraintsUsingPrefixPanel = null;
        // Rows are fixed: prefix 0, shelf number 1, TID 2, alarms 3, comms 4, buttons 5. When a
        // feature is unsupported its row stays empty and takes no height. For example, without
        // prefix and shelf number support the TID box appears at the top.
        if (supportPrefix) {
            constraintsUsingPrefixPanel = new GridBagConstraints();
            constraintsUsingPrefixPanel.gridx = 0;
            constraintsUsingPrefixPanel.gridy = 0;
            constraintsUsingPrefixPanel.gridwidth = 1;
            constraintsUsingPrefixPanel.gridheight = 1;
            constraintsUsingPrefixPanel.fill = GridBagConstraints.NONE;
            constraintsUsingPrefixPanel.anchor = GridBagConstraints.WEST;
            constraintsUsingPrefixPanel.weightx = 0.0;
            constraintsUsingPrefixPanel.weighty = 0.0;
            constraintsUsingPrefixPanel.insets = new Insets(0, 0, 0, 0);
            getRestoreSpecificPanel().add(getFilenamePrefixPanel(),
                    constraintsUsingPrefixPanel);
        }

        if (supportRestoreShelfNumber) {
            // shelfNumberCheckBox & shelfNumberTextField and release backup check box panel
            constraints = new GridBagConstraints();
            constraints.gridx = 0;
            constraints.gridy = 1;
            constraints.gridwidth = 1;
            constraints.gridheight = 1;
            constraints.fill = GridBagConstraints.NONE;
            constraints.anchor = GridBagConstraints.WEST;
            constraints.weightx = 0.0;
            constraints.weighty = 0.0;
            constraints.insets = new Insets(0, 0, 0, 0);
            getRestoreSpecificPanel().add(getShelfNumberRestorePanel(),
                    constraints);
        }

        /* Get TID check Box */
        GridBagConstraints constraintsTidCheckBox = new GridBagConstraints();
        constraintsTidCheckBox.gridx = 0;
        constraintsTidCheckBox.gridy = 2;
        constraintsTidCheckBox.gridwidth = 1;
        constraintsTidCheckBox.gridheight = 1;
        constraintsTidCheckBox.fill = GridBagConstraints.NONE;
        constraintsTidCheckBox.anchor = GridBagConstraints.WEST;
        constraintsTidCheckBox.weightx = 0.0;
        constraintsTidCheckBox.weighty = 0.0;
        constraintsTidCheckBox.insets = new Insets(0, 0, 0, 0);
        // The TID check box appears only on the restore tab.
        getRestoreSpecificPanel().add(getTidCheckBox(), constraintsTidCheckBox);

        // Get alarms checkbox
        GridBagConstraints constraintsAlarmCheckBox = new GridBagConstraints();
        constraintsAlarmCheckBox.gridx = 0;
        constraintsAlarmCheckBox.gridy = 3;
        constraintsAlarmCheckBox.gridwidth = 1;
        constraintsAlarmCheckBox.gridheight = 1;
        constraintsAlarmCheckBox.fill = GridBagConstraints.NONE;
        constraintsAlarmCheckBox.anchor = GridBagConstraints.WEST;
        constraintsAlarmCheckBox.weightx = 0.0;
        constraintsAlarmCheckBox.weighty =  0.0;
        constraintsAlarmCheckBox.insets = new Insets(0, 0, 0, 0);
        // The alarm check box is also laid out by the save panel. Because one component can have
        // only one parent, laying it out here moves it from the save panel.
        getRestoreSpecificPanel().add(getAlarmCheckBox(),
                constraintsAlarmCheckBox);

        GridBagConstraints constraintsCommsCheckBox = null;
        if (supportSaveComms) {
            constraintsCommsCheckBox = new GridBagConstraints();
            constraintsCommsCheckBox.gridx = 0;
            constraintsCommsCheckBox.gridy = 4;
            constraintsCommsCheckBox.gridwidth = 1;
            constraintsCommsCheckBox.gridheight = 1;
            constraintsCommsCheckBox.fill = GridBagConstraints.NONE;
            constraintsCommsCheckBox.anchor = GridBagConstraints.WEST;
            constraintsCommsCheckBox.weightx = 0.0;
            constraintsCommsCheckBox.weighty = 0.0;
            constraintsCommsCheckBox.insets = new Insets(0, 0, 0, 0);
            getRestoreSpecificPanel().add(getCommsCheckBox(), constraintsCommsCheckBox);
        }

        // Get restore buttons panel
        GridBagConstraints constraintsRestoreButtonsPanel = new GridBagConstraints();
        constraintsRestoreButtonsPanel.gridx = 0;
        constraintsRestoreButtonsPanel.gridy = 5;
        constraintsRestoreButtonsPanel.gridwidth = 1;
        constraintsRestoreButtonsPanel.gridheight = 1;
        constraintsRestoreButtonsPanel.fill = GridBagConstraints.NONE;
        constraintsRestoreButtonsPanel.anchor = GridBagConstraints.WEST;
        constraintsRestoreButtonsPanel.weightx = 0.0;
        constraintsRestoreButtonsPanel.weighty = 0.0;
        // The 12-pixel top inset separates the action buttons from the options above them.
        constraintsRestoreButtonsPanel.insets = new Insets(12, 0, 0, 0);
        getRestoreSpecificPanel().add(getRestoreButtonsPanel(),
                constraintsRestoreButtonsPanel);
    }

    /**
     * This method adds components to the restoreLocalDB specific panel.
     */
    private void addRestoreLocalDBSpecificPanelComponents() {
        // Holds only the button row. Row index 5 has no effect because the panel has no other
        // children.
        getRestoreLocalDBSpecificPanel().removeAll();
    
        GridBagConstraints constraintsRestoreLocalDBButtonsPanel = new GridBagConstraints();
        constraintsRestoreLocalDBButtonsPanel.gridx = 0;
        constraintsRestoreLocalDBButtonsPanel.gridy = 5;
        constraintsRestoreLocalDBButtonsPanel.gridwidth = 1;
        constraintsRestoreLocalDBButtonsPanel.gridheight = 1;
        constraintsRestoreLocalDBButtonsPanel.fill = GridBagConstraints.NONE;
        constraintsRestoreLocalDBButtonsPanel.anchor = GridBagConstraints.WEST;
        constraintsRestoreLocalDBButtonsPanel.weightx = 0.0;
        constraintsRestoreLocalDBButtonsPanel.weighty = 0.0;
        constraintsRestoreLocalDBButtonsPanel.insets = new Insets(12, 0, 0, 0);
        getRestoreLocalDBSpecificPanel().add(getRestoreLocalDBButtonsPanel(),
                constraintsRestoreLocalDBButtonsPanel);
    }

    /**
     * This method initializes saveSpecificPanel.
     *
     * @return the save specific panel
     */
    private JPanel getSaveSpecificPanel() {

        if (saveSpecificPanel == null) {
            try {
                saveSpecificPanel = new JPanel();
                saveSpecificPanel.setName("SaveSpecificPanel");
                saveSpecificPanel.setLayout(new GridBagLayout());

                // As with the restore panel, the field is set before the layout helper calls the
                // getter again.
                addSaveSpecificPanelComponents();

            } catch (final RuntimeException e) {
                handleException(e);
            }
        }
        return saveSpecificPanel;
    }

    /**
     * addSaveSpecificPanelComponents.
     */
    private void addSaveSpecificPanelComponents() {
        // cleanUp previous buttons from the panel
        getSaveSpecificPanel().removeAll();
        // Rows are prefix 0, database type 1, alarms 2, comms 3, buttons 4. Rows 0 and 3 stay
        // empty when their feature is unsupported.
        GridBagConstraints constraints;
        if (supportPrefix) {
            final GridBagConstraints constraintsUsingPrefixPanel = new GridBagConstraints();
            constraintsUsingPrefixPanel.gridx = 0;
            constraintsUsingPrefixPanel.gridy = 0;
            constraintsUsingPrefixPanel.gridwidth = 1;
            constraintsUsingPrefixPanel.gridheight = 1;
            constraintsUsingPrefixPanel.fill = GridBagConstraints.NONE;
            constraintsUsingPrefixPanel.anchor = GridBagConstraints.WEST;
            constraintsUsingPrefixPanel.weightx = 0.0;
            constraintsUsingPrefixPanel.weighty = 0.0;
            constraintsUsingPrefixPanel.insets = new Insets(0, 0, 0, 0);
            getSaveSpecificPanel().add(getFilenamePrefixPanel(),
                    constraintsUsingPrefixPanel);
        }
        // get Database panel
        constraints = new GridBagConstraints();
        constraints.gridx = 0;
        constraints.gridy = 1;
        constraints.gridwidth = 1;
        constraints.gridheight = 1;
        constraints.fill = GridBagConstraints.NONE;
        constraints.anchor = GridBagConstraints.WEST;
        constraints.weightx = 0.0;
        constraints.weighty = 0.0;
        constraints.insets = new Insets(0, 0, 0, 0);
        // The database type row appears only on the save tab.
        getSaveSpecificPanel().add(getDataBaseComboBoxPanel(),
                constraints);

        /* Get Alarms checkbox */
        GridBagConstraints constraintsAlarmCheckBox = new GridBagConstraints();
        constraintsAlarmCheckBox.gridx = 0;
        constraintsAlarmCheckBox.gridy = 2;
        constraintsAlarmCheckBox.gridwidth = 1;
        constraintsAlarmCheckBox.gridheight = 1;
        constraintsAlarmCheckBox.fill = GridBagConstraints.NONE;
        constraintsAlarmCheckBox.anchor = GridBagConstraints.WEST;
        constraintsAlarmCheckBox.weightx = 0.0;
        constraintsAlarmCheckBox.weighty = 0.0;
        final int topInset = 42;
        constraintsAlarmCheckBox.insets = new Insets(0, 0, 0, 0);
        getSaveSpecificPanel().add(getAlarmCheckBox(), constraintsAlarmCheckBox);

        GridBagConstraints constraintsCommsCheckBox = null;
        if (supportSaveComms) {
            constraintsCommsCheckBox = new GridBagConstraints();
            constraintsCommsCheckBox.gridx = 0;
            constraintsCommsCheckBox.gridy = 3;
            constraintsCommsCheckBox.gridwidth = 1;
            constraintsCommsCheckBox.gridheight = 1;
            constraintsCommsCheckBox.fill = GridBagConstraints.NONE;
            constraintsCommsCheckBox.anchor = GridBagConstraints.WEST;
            constraintsCommsCheckBox.weightx = 0.0;
            constraintsCommsCheckBox.weighty = 0.0;
            constraintsCommsCheckBox.insets = new Insets(0, 0, 0, 0);
            getSaveSpecificPanel().add(getCommsCheckBox(),
                    constraintsCommsCheckBox);
        }

        // Get save buttons panel
        GridBagConstraints constraintsSaveButtonsPanel = new GridBagConstraints();
        constraintsSaveButtonsPanel.gridx = 0;
        constraintsSaveButtonsPanel.gridy = 4;
        constraintsSaveButtonsPanel.gridwidth = 1;
        constraintsSaveButtonsPanel.gridheight = 1;
        constraintsSaveButtonsPanel.fill = GridBagConstraints.NONE;
        constraintsSaveButtonsPanel.anchor = GridBagConstraints.WEST;
        constraintsSaveButtonsPanel.weightx = 0.0;
        constraintsSaveButtonsPanel.weighty = 0.0;
        constraintsSaveButtonsPanel.insets = new Insets(12, 0, 0, 0);
        getSaveSpecificPanel().add(getSaveButtonsPanel(),
                constraintsSaveButtonsPanel);
    }

    /**
     * getAlarmCheckBox.
     */
    private JCheckBox getAlarmCheckBox() {
        // Starts unselected. The label text is also used as the action command.
        if (alarmCheckBox == null) {
            try {

                // Initialize check box for alarms
                alarmCheckBox = new JCheckBox();
                alarmCheckBox.setName("AlarmCheckBox");
                alarmCheckBox.setText(BRMResource.brmBundle
                        .getStringSafely("CHECK_ALARM_LABEL"));
                alarmCheckBox.setActionCommand(BRMResource.brmBundle
                        .getStringSafely("CHECK_ALARM_LABEL"));
                alarmCheckBox.setSelected(false);
                alarmCheckBox.setBorderPainted(false);
                alarmCheckBox.setMargin(new Insets(2, 2, 2, 2));
                alarmCheckBox.setHorizontalAlignment(SwingConstants.LEFT);

            } catch (final RuntimeException e) {
                handleException(e);
            }

        }

        return alarmCheckBox;
    }

    /**
     * getCommsCheckBox.
     */
    private JCheckBox getCommsCheckBox() {
        // The height is forced to TXTBOX_HT while the text-driven width is kept, and this size is
        // used as both the preferred and minimum size.
        if (commsCheckBox == null) {
            try {
                // Initialize the check box for comms
                commsCheckBox = new JCheckBox();
                commsCheckBox.setName("CommsCheckBox");
                commsCheckBox.setText(BRMResource.brmBundle.getStringSafely("COMMS_CHECK_LABEL"));
                commsCheckBox.setSelected(false);
                commsCheckBox.setBorderPainted(false);
                commsCheckBox.setHorizontalAlignment(SwingConstants.LEFT);
                final Dimension boxSize = commsCheckBox.getPreferredSize();
                boxSize.height = TXTBOX_HT;
                commsCheckBox.setPreferredSize(boxSize);
                commsCheckBox.setMinimumSize(boxSize);

            } catch (final RuntimeException e) {
                handleException(e);
            }
        }
        return commsCheckBox;
    }

    /**
     * getDataBaseTypeLabel.
     */
    private JLabel getDataBaseTypeLabel() {
        // Created on demand. getDataBaseComboBoxPanel must build it before enableDataBaseType
        // runs, because that method uses the field directly.
        if (dataBaseTypeLabel == null) {
            dataBaseTypeLabel = new JLabel();
            dataBaseTypeLabel.setText(BRMResource.brmBundle.getStringSafely("DATABASE_TYPE"));

        }
        return dataBaseTypeLabel;
    }

    /**
     * getDataBaseComboBoxPanel.
     *
     * @return
     */
    private JPanel getDataBaseComboBoxPanel() {
        // The label is added only when the panel is first built. The combo is added on every call;
        // adding a child already in this panel moves it rather than creating a second copy.
        try {

            /* Database Panel */
            if (dataBaseTypePanel == null) {
                GridBagConstraints constraints;
                constraints = null;
                dataBaseTypePanel = new JPanel();
                dataBaseTypePanel.setName("dataBaseTypePanel");
                dataBaseTypePanel.setLayout(new GridBagLayout());

                // Database type combo box label
                constraints = new GridBagConstraints();
                constraints.gridx = 0;
                constraints.gridy = 0;
                constraints.gridwidth = 1;
                constraints.gridheight = 1;
                constraints.fill = GridBagConstraints.NONE;
                constraints.anchor = GridBagConstraints.EAST;
                constraints.weightx = 0.0;
                constraints.weighty = 0.0;
                constraints.insets = new Insets(0, 0, 0, 0);
                dataBaseTypePanel.add(getDataBaseTypeLabel(), constraints);
            }
            // Database type combo box
            GridBagConstraints constraints = new GridBagConstraints();
            constraints.gridx = 1;
            constraints.gridy = 0;
            constraints.gridwidth = 1;
            constraints.gridheight = 1;
            constraints.fill = GridBagConstraints.NONE;
            constraints.anchor = GridBagConstraints.WEST;
            constraints.weightx = 0.0;
            constraints.weighty = 0.0;
            constraints.insets = new Insets(0, 0, 0, 0);
            dataBaseTypePanel.add(getDataBaseTypeCombo(), constraints);

        } catch (final RuntimeException e) {
            handleException(e);
        }
        return dataBaseTypePanel;
    }

    /**
     * getDataBaseTypeCombo.
     *
     * @return
     */
    private JComboBox getDataBaseTypeCombo() {
        // The combo is assigned before setEnabled(enableDataBaseType()). That method reads both
        // the combo field and the label field, and the label already exists because
        // getDataBaseComboBoxPanel adds it first.
        if (dataBaseTypeCombo == null) {
            dataBaseTypeCombo = new JComboBox<String>();
            dataBaseTypeCombo.setEnabled(enableDataBaseType());
            // Item order is none, local, release backup, so the combo opens on "none" as the first
            // item.
            dataBaseTypeCombo.addItem(BRMResource.brmBundle.getStringSafely("DATABASE_NONE"));
            dataBaseTypeCombo.addItem(BRMResource.brmBundle.getStringSafely("DATABASE_LOCAL"));
            dataBaseTypeCombo.addItem(BRMResource.brmBundle.getStringSafely("DATABASE_RELEASE_BACKUP"));
            final Dimension size = getDataBaseTypeCombo().getPreferredSize();
            size.height = BRView.TXTBOX_HT;
            dataBaseTypeCombo.setPreferredSize(size);
        }
        // Selecting an item calls getDataBaseTypeSelected, whose only visible effect there is on
        // the save button's enabled state.
        dataBaseTypeActionListener = new ActionListener() {

            @SuppressWarnings("synthetic-access")
            @Override
            public void actionPerformed(final ActionEvent e) {
                getDataBaseTypeSelected();
            }
        };
        dataBaseTypeCombo.addActionListener(dataBaseTypeActionListener);
        return dataBaseTypeCombo;
    }

    /**
     * getDataBaseTypeSelected.
     */
    String getDataBaseTypeSelected() {
        // Reading the combo selection also drives the save button. "Release backup" disables save,
        // while "local" and "none" restore the state last set by enableButtons. The returned value is the TL1 token for the
        // selection, not the display text.
        final Object dataBaseTypeCurrSelection = dataBaseTypeCombo.getSelectedItem();

        // Matches on the localized display text, so the comparison uses the same bundle strings
        // the combo was filled with.
        final String dataBaseType = dataBaseTypeCurrSelection.toString();
        if(BRMResource.brmBundle.getStringSafely("DATABASE_LOCAL").equals(dataBaseType)){
        	// "Local" restores the save state last computed by enableButtons. For example, with
        	// saveAllowed false, choosing "local" keeps save disabled.
        	saveButton.setEnabled(saveAllowed);
            return BRMResource.brmBundle.getStringSafely("DATABASE_LOCAL_TL1");
        }
        else if (BRMResource.brmBundle.getStringSafely("DATABASE_RELEASE_BACKUP").equals(dataBaseType))
        {
        	// "Release backup" always disables save, whatever saveAllowed holds.
        	saveButton.setEnabled(false);
            return BRMResource.brmBundle.getStringSafely("DATABASE_RELEASE_BACKUP_TL1");
        }else{
            // Any other selection restores saveAllowed. This branch returns the DATABASE_NONE
            // bundle string, the same key used to fill the combo.
            saveButton.setEnabled(saveAllowed);
            return BRMResource.brmBundle.getStringSafely("DATABASE_NONE");
        }	
    }
    
    /**
     * enableDataBaseType.
     *
     * @return
     */
    public boolean enableDataBaseType() {
        // A URL counts as local when its protocol is "file" or its display text is exactly
        // "file:". Otherwise, the label and combo are both disabled.
        if (("file".equals(getUrl().getProtocol())) ||
            ("file:".equals(getUrl().getDisplayUrl())))

        {
            // The boolean result is also used by getDataBaseTypeCombo as the combo's initial
            // enabled state.
            dataBaseTypeLabel.setEnabled(true);
            dataBaseTypeCombo.setEnabled(true);
            return true;
        } else {

            dataBaseTypeLabel.setEnabled(false);
            dataBaseTypeCombo.setEnabled(false);
            return false;
        }
    }
    
    // Re-applies the database type rule to the save button. It only acts for file URLs, and for
    // other URLs it leaves the state that enableButtons set.
    public void enableSaveCheck() {
    	
        final Object dataBaseTypeCurrSelection = dataBaseTypeCombo.getSelectedItem();
        
        final String dataBaseType = dataBaseTypeCurrSelection.toString();
    	
    	 if (("file".equals(getUrl().getProtocol())) ||
                 ("file:".equals(getUrl().getDisplayUrl())))

    	        {
    	 		// For a file URL with "release backup" selected, save is disabled. Any other
    	 		// selection falls back to saveAllowed.
    	 		if (BRMResource.brmBundle.getStringSafely("DATABASE_RELEASE_BACKUP").equals(dataBaseType))
        		{
        			saveButton.setEnabled(false);
        		}else{
        		saveButton.setEnabled(saveAllowed);
        		}
    	        }
}

    // These fields hold the restore path box's last computed enabled state and its selection
    // before the last re-evaluation.
    boolean enableReleaseBackupCheckBox = false; // default value is told not to enable
    boolean selectedReleaseBackupCheckBox = false;

    /**
     * enableRestorePathCheckBox.
     *
     * @return true if the check box to select the restore path is enabled
     */
    public boolean enableRestorePathCheckBox() {

        /* Get default value of the filed */
        selectedReleaseBackupCheckBox = checkReleaseBackPath();
        // The box is enabled only when the URL is a file URL, tested the same way as in
        // enableDataBaseType, and the controller reports releaseBackupPathSupported. The
        // controller must therefore still be set.
        if ((("file".equals(getUrlPanel().getUrl().getProtocol())) || 
            (("file:".equals(getUrl().getDisplayUrl()))))  

            && (controller.releaseBackupPathSupported)) {
            // The current selection is kept as it is when the box becomes enabled.
            releaseBackupCheckBox.setEnabled(true);
            enableReleaseBackupCheckBox = true;
            return enableReleaseBackupCheckBox;

        } else {
            // When the box is disabled, its selection is set back to the value read at the start,
            // so disabling it does not change what checkReleaseBackPath reports.
            releaseBackupCheckBox.setEnabled(false);
            releaseBackupCheckBox.setSelected(selectedReleaseBackupCheckBox);
            enableReleaseBackupCheckBox = false;
        }
        return enableReleaseBackupCheckBox;
    
    }

    /**
     * getShelfNumberCheckBox.
     *
     * @return
     */
    private JCheckBox getShelfNumberCheckBox() {
        // Built once, with its listener attached at creation. cleanUp removes that same listener
        // instance.
        if (shelfNumberCheckBox == null) {
            shelfNumberCheckBox = new JCheckBox();
            shelfNumberCheckBox.setName("shelfNumberCheckBox");
            shelfNumberCheckBox.setText(BRMResource.brmBundle
                    .getStringSafely("SHELF_NUMBER_LABEL"));
            shelfNumberCheckBox.setSelected(false);
            shelfNumberCheckBox.setBorderPainted(false);
            shelfNumberCheckBox.setHorizontalAlignment(SwingConstants.LEFT);
            shelfNumberCheckBox.setMargin(new Insets(2, 2, 2, 0));

            final Dimension d = shelfNumberCheckBox.getPreferredSize();
            d.height = TXTBOX_HT;
            shelfNumberCheckBox.setPreferredSize(d);
            shelfNumberCheckBox.setMinimumSize(d);

            shelfNumberActionListener = new ActionListener() {
                @SuppressWarnings("synthetic-access")
                @Override
                public void actionPerformed(final ActionEvent e) {
                    final JCheckBox box = (JCheckBox) e.getSource();
                    // The number field becomes usable only when the box is both selected and
                    // enabled. Clearing the box disables the field, and getRestoreShelfNumber then
                    // returns null.
                    final boolean enableField = box.isSelected() && box.isEnabled();
                    getShelfNumberField().setEnabled(enableField);
                    getShelfNumberField().setEditable(enableField);
                }
            };

            shelfNumberCheckBox.addActionListener(shelfNumberActionListener);
        }

        return shelfNumberCheckBox;
    }

    /**
     * getTidCheckBox.
     */
    private JCheckBox getTidCheckBox() {
        // Starts selected, so checkTheTid returns true until the user clears it.
        if (tidCheckBox == null) {
            try {
                // Initialize check box for using TID check
                tidCheckBox = new JCheckBox();
                tidCheckBox.setName("tidCheckBox");
                tidCheckBox.setText(BRMResource.brmBundle
                        .getStringSafely("CHECK_TID_LABEL"));
                tidCheckBox.setSelected(true);
                tidCheckBox.setBorderPainted(false);
                tidCheckBox.setHorizontalAlignment(SwingConstants.LEFT);
                final Dimension boxSize = tidCheckBox.getPreferredSize();
                boxSize.height = TXTBOX_HT;
                tidCheckBox.setPreferredSize(boxSize);
                tidCheckBox.setMinimumSize(boxSize);
            } catch (final RuntimeException e) {
                handleException(e);
            }
        }
        return tidCheckBox;
    }

    /**
     * getPrefixCheckBox.
     *
     * @return
     */
    private JCheckBox getPrefixCheckBox() {
        // Starts selected. updateStateOfUsingPrefix still disables it and the field for protocols
        // other than ftp, sftp or the file/usb case.
        if (prefixCheckBox == null) {
            try {
                prefixCheckBox = new JCheckBox();
                prefixCheckBox.setName("prefixCheckBox");
                prefixCheckBox.setText(BRMResource.brmBundle.getStringSafely("USE_PREFIX_LABEL"));
                prefixCheckBox.setActionCommand(BRMResource.brmBundle.getStringSafely("USE_PREFIX_LABEL"));
                prefixCheckBox.setSelected(true);
                prefixCheckBox.setBorderPainted(false);
                prefixCheckBox.setMargin(new Insets(2, 2, 2, 0));
                prefixCheckBox.setHorizontalAlignment(SwingConstants.LEFT);

                filenamePrefixCheckAction = new ActionListener() {

                    @SuppressWarnings("synthetic-access")
                    @Override
                    public void actionPerformed(final ActionEvent e) {
                        // The prefix field's enabled and editable states follow the box, so a
                        // cleared box leaves the field greyed out and read-only.
                        final JCheckBox box = (JCheckBox) e.getSource();
                        getFilenamePrefixField().setEnabled(box.isSelected());
                        getFilenamePrefixField().setEditable(box.isSelected());
                    }
                };

                prefixCheckBox.addActionListener(filenamePrefixCheckAction);

            } catch (final RuntimeException e) {
                handleException(e);
            }
        }
        return prefixCheckBox;
    }

    /**
     * initializeView.
     */
    void initializeView() {

            // Layout order matters. The tab panel must exist before the button widths are matched,
            // the listeners are added and enableButtons runs. The save tab layout built inside
            // getTabPanel creates the widgets those later calls touch, such as the database combo.
            final GridBagLayout gridbag = new GridBagLayout();
            setLayout(gridbag);
            
            // The flag is set before getTabPanel builds the shelf selector panel, so the
            // launch-time selection in getShelfSelectorPanel does not run from here.
            hasApplicationLaunched = true;
            
            final GridBagConstraints constraintsTabPanel = new GridBagConstraints();

            constraintsTabPanel.gridx = 0;
            constraintsTabPanel.gridy = 0;
            constraintsTabPanel.gridwidth = 1;
            constraintsTabPanel.gridheight = 1;
            constraintsTabPanel.fill = GridBagConstraints.BOTH;
            constraintsTabPanel.weightx = 1.0;
            constraintsTabPanel.weighty = 1.0;
            constraintsTabPanel.insets = new Insets(0, 0, 0, 0);
            add(getTabPanel(), constraintsTabPanel);

            // This registration, separate from tcl, makes stateChanged rebuild the layout on each
            // later tab switch.
            getTabPanel().addChangeListener(this);

            final Component[] buttonArray = {
                           checkButton, saveButton, restoreButton,
                           restoreLocalButton, commitButton, cancelButton
            };
            // All six action buttons receive the same width and height through matchWidth, given
            // 70 and TXTBOX_HT.
            WidgetUtilities.matchWidth(buttonArray, 70, BRView.TXTBOX_HT);

            // Set up Action Listeners
            addClearButtonListener(true);
            // Each change of URL reruns the button, prefix, database, restore path and save checks
            // through URLComboAction.
            getUrlPanel().addUrlComboActionListener(urlComboAction);
            
            // The initial state is computed in the same order URLComboAction uses. This call must
            // come after the tab layout, because it reads the shelf selector and several check
            // boxes.
            enableButtons(true);
            updateStateOfUsingPrefix();
            // Requires the database label and combo built by the save tab layout. The initial tab
            // is save, so getTabPanel has already built them.
            enableDataBaseType();
            HelpSystem.setHelpIDForAll(this, brHelpID);

        }

    /*
     * (non-Javadoc)
     * @see javax.swing.event.ChangeListener#stateChanged(javax.swing.event.ChangeEvent)
     */
    @Override
    public void stateChanged(final ChangeEvent e) {
        // On every tab switch, the button row and option panel for the new tab are rebuilt first,
        // so the shared buttons and check boxes move into that tab. The whole tab content is then
        // laid out again.
        final int newTabIdx = getTabPanel().getSelectedIndex();

        if (newTabIdx == SAVE_TAB_IDX) {
            addSaveButtonsPanelComponents();
            addSaveSpecificPanelComponents();
        } else if (newTabIdx == RESTORE_TAB_IDX) {
            addRestoreButtonsPanelComponents();
            addRestoreSpecificPanelComponents();
        } else if (newTabIdx == RESTORE_LOCALDB_TAB_IDX) {
            // The restore-local-database tab rebuilds only its button row. Its option panel
            // contains nothing but that row.
            addRestoreLocalDBButtonsPanelComponents();
        } 

        // An index outside the three known tabs is ignored by addComponentsToSubTabPanel.
        addComponentsToSubTabPanel(newTabIdx);
    }

    private JTabbedPane getTabPanel() {
        // Built once. All tab panels are created before the first layout, so
        // addComponentsToSubTabPanel's null checks pass for the initial save tab.
        if (tabbedPane == null) {

            tabbedPane = new JTabbedPane();

            tabbedPane.addChangeListener(tcl);

            tabbedPane.add(BRMResource.brmBundle.getStringSafely("SAVE_TAB_LABEL"), getSubTabPanel(SAVE_TAB_IDX));
            tabbedPane.add(BRMResource.brmBundle.getStringSafely("RESTORE_TAB_LABEL"), getSubTabPanel(RESTORE_TAB_IDX));

            // The third tab is added only when isRLDBSupported returns true. In that case, its
            // panel is also created through getSubTabPanel.
            if (isRLDBSupported()) {
                tabbedPane.add(BRMResource.brmBundle.getStringSafely("RESTORE_LOCALDB_TAB_LABEL"),
                               getSubTabPanel(RESTORE_LOCALDB_TAB_IDX));
            }
            // The save tab is laid out explicitly because it is the first tab shown.
            addComponentsToSubTabPanel(SAVE_TAB_IDX);
        }
        return tabbedPane;
    }

    /**
     * isRLDBSupported
     * 
     * @return true if the restore local DB tab is supported
     */
    protected boolean isRLDBSupported() {
        // The third tab is supported for CPL shelves, for releases above 7, or when the shelf type
        // is empty. For example, a non-CPL shelf at release 7 gets only the save and restore tabs.
        return vikingProduct.getShelfType().contains(CPL) || 
               vikingProduct.getRelease() > 7 || 
               vikingProduct.getShelfType().equals(EMPTY_STRING);
    }

    private JPanel getSubTabPanel(final int tabIdx) {
        JPanel thePanel = null;

        // Creates and caches one empty panel per tab index. Any other index returns null without
        // creating anything.
        if (tabIdx == SAVE_TAB_IDX) {
            if (savePanel == null) {
                savePanel = new JPanel();
                savePanel.setName("SavePanel");
            }
            thePanel = savePanel;
        } else if (tabIdx == RESTORE_TAB_IDX) {
            if (restorePanel == null) {
                restorePanel = new JPanel();
                restorePanel.setName("RestorePanel");
            }
            thePanel = restorePanel;
        } else if (tabIdx == RESTORE_LOCALDB_TAB_IDX) {
            if (restoreLocalDBPanel == null) {
                restoreLocalDBPanel = new JPanel();
                restoreLocalDBPanel.setName("RestoreLocalPanel");
            }
            thePanel = restoreLocalDBPanel;
        } else {
            // Illegal tab Index
            return null;
        }
        return thePanel;
    }

    /**
     * addComponentsToSubTabPanel.
     */
    private void addComponentsToSubTabPanel(final int tabIdx) {

        // Layout waits until both the save and restore panels exist. When the product calls for a
        // third tab, it also waits for that panel.
        if (restorePanel == null || savePanel == null) {
            return;
        }

        if ((vikingProduct.getShelfType().contains(CPL) ||
             vikingProduct.getRelease() > 7) &&
             restoreLocalDBPanel == null) {

            return;
        }

        JPanel thePanel = null;

        if (tabIdx == SAVE_TAB_IDX) {
            thePanel = savePanel;
        } else if (tabIdx == RESTORE_TAB_IDX) {
            thePanel = restorePanel;
        } else if (tabIdx == RESTORE_LOCALDB_TAB_IDX) {
            thePanel = restoreLocalDBPanel;
        } else {
            // Illegal tab Index
            return;
        }

        // Every tab panel is emptied, not only the target. Each shared widget can have only one
        // parent, and emptying all panels keeps the hidden tabs from holding stale layouts.
        if (restoreLocalDBPanel != null) {
            restoreLocalDBPanel.removeAll();
        }
        restorePanel.removeAll();
        savePanel.removeAll();

        // The insets are 6 pixels on the top, left and right, and none at the bottom. vSpace puts
        // 8 pixels below the refresh panel at the end.
        final int bsTop = 6; // top space
        final int bsLeft = 6; // left
        final int bsBottom = 0; // bottom
        final int bsRight = 6; // right
        final int vSpace = 8; // vertical space
        int gridy = 0;
        final int weightZero = 0;

        thePanel.setLayout(new GridBagLayout());

        // Add table to panel
        GridBagConstraints constraintsTable = new GridBagConstraints();
        constraintsTable.gridx = 0;
        // gridy advances for every row even when a widget is skipped. On the local-database tab,
        // rows 1 and 2 stay empty and take no height, so the option panel follows the table
        // directly.
        constraintsTable.gridy = gridy++;
        constraintsTable.gridwidth = 1;
        constraintsTable.gridheight = 1;
        constraintsTable.fill = GridBagConstraints.BOTH;
        constraintsTable.anchor = GridBagConstraints.WEST;
        constraintsTable.weightx = 1.0;
        constraintsTable.weighty = .5;
        constraintsTable.insets = new Insets(bsTop, bsLeft, bsBottom, bsRight);

        // The save and restore tabs show the shared status table, and the third tab shows the
        // local-database table.
        if (tabIdx != RESTORE_LOCALDB_TAB_IDX)
            thePanel.add(getTableScrollPane(), constraintsTable);
        else
            thePanel.add(getRLTableScrollPane(), constraintsTable);

        // Add URL panel to panel
        GridBagConstraints constraintsUrlPanel = new GridBagConstraints();
        constraintsUrlPanel.gridx = 0;
        constraintsUrlPanel.gridy = gridy++;
        constraintsUrlPanel.gridwidth = 1;
        constraintsUrlPanel.gridheight = 1;
        constraintsUrlPanel.fill = GridBagConstraints.HORIZONTAL;
        constraintsUrlPanel.anchor = GridBagConstraints.WEST;
        constraintsUrlPanel.weightx = 1.0;
        constraintsUrlPanel.weighty = weightZero;
        constraintsUrlPanel.insets = new Insets(14, bsLeft, bsBottom, bsRight);

        // The URL panel and shelf selector appear only on the save and restore tabs.
        if (tabIdx != RESTORE_LOCALDB_TAB_IDX)
            thePanel.add(getUrlPanel(), constraintsUrlPanel);

        // Add shelf selector to panel
        GridBagConstraints constraintsShelfSelectorPanel = new GridBagConstraints();
        constraintsShelfSelectorPanel.gridx = 0;
        constraintsShelfSelectorPanel.gridy = gridy++;
        constraintsShelfSelectorPanel.gridwidth = 1;
        constraintsShelfSelectorPanel.gridheight = 1;
        constraintsShelfSelectorPanel.fill = GridBagConstraints.NONE;
        constraintsShelfSelectorPanel.anchor = GridBagConstraints.WEST;
        constraintsShelfSelectorPanel.weightx = 0.0;
        constraintsShelfSelectorPanel.weighty = 0.0;
        constraintsShelfSelectorPanel.insets = new Insets(bsTop, bsLeft, bsBottom, bsRight);

        if (tabIdx != RESTORE_LOCALDB_TAB_IDX)
            thePanel.add(getShelfSelectorPanel(), constraintsShelfSelectorPanel);

        // Add specific panel to panel
        GridBagConstraints constraintsSpecificPanel = new GridBagConstraints();
        constraintsSpecificPanel.gridx = 0;
        constraintsSpecificPanel.gridy = gridy++;
        constraintsSpecificPanel.gridwidth = 1;
        constraintsSpecificPanel.gridheight = 1;
        constraintsSpecificPanel.fill = GridBagConstraints.NONE;
        constraintsSpecificPanel.anchor = GridBagConstraints.WEST;
        constraintsSpecificPanel.weightx = 0.0;
        constraintsSpecificPanel.weighty = 0.0;
        constraintsSpecificPanel.insets = new Insets(bsTop, bsLeft, bsBottom, bsRight);

        // Each tab gets its own option panel. The shared check boxes inside were moved there by
        // the stateChanged helpers before this layout.
        if (tabIdx == SAVE_TAB_IDX) {
            thePanel.add(getSaveSpecificPanel(), constraintsSpecificPanel);
        } else if (tabIdx == RESTORE_TAB_IDX) {
            thePanel.add(getRestoreSpecificPanel(), constraintsSpecificPanel);
        } else if (tabIdx == RESTORE_LOCALDB_TAB_IDX) {
            thePanel.add(getRestoreLocalDBSpecificPanel(), constraintsSpecificPanel);
        }

        // Add status panel to panel
        GridBagConstraints constraintsStatusPanel = new GridBagConstraints();
        constraintsStatusPanel.gridx = 0;
        constraintsStatusPanel.gridy = gridy++;
        constraintsStatusPanel.gridwidth = 1;
        constraintsStatusPanel.gridheight = 1;
        constraintsStatusPanel.fill = GridBagConstraints.BOTH;
        constraintsStatusPanel.anchor = GridBagConstraints.CENTER;
        constraintsStatusPanel.weightx = 1.0;
        constraintsStatusPanel.weighty = 1.0;
        constraintsStatusPanel.insets = new Insets(bsTop, bsLeft, bsBottom, bsRight);
        // The status panel has weighty 1.0 against the table's 0.5. Spare height is therefore
        // split two to one in favour of the status log.
        thePanel.add(getStatusPanel(), constraintsStatusPanel);

        // Add refresh panel to panel
        GridBagConstraints constraintsRefreshPanel = new GridBagConstraints();
        constraintsRefreshPanel.gridx = 0;
        constraintsRefreshPanel.gridy = gridy++;
        constraintsRefreshPanel.gridwidth = 1;
        constraintsRefreshPanel.gridheight = 1;
        constraintsRefreshPanel.fill = GridBagConstraints.NONE;
        constraintsRefreshPanel.anchor = GridBagConstraints.EAST;
        constraintsRefreshPanel.weightx = 0.0;
        constraintsRefreshPanel.weighty = 0.f;
        // The refresh panel sits at the right, with an 8-pixel gap under it at the bottom edge.
        constraintsRefreshPanel.insets = new Insets(0, bsLeft, vSpace, bsRight);

        thePanel.add(getRefreshPanel(), constraintsRefreshPanel);

    }

    /**
     * This method initializes saveButtonsPanel.
     *
     * @return the save buttons panel
     */
    private JPanel getSaveButtonsPanel() {

        if (saveButtonsPanel == null) {
            try {
                final int gap = 4;
                saveButtonsPanel = new JPanel();
                saveButtonsPanel.setName("saveButtonsPanel");
                // A GridLayout with one row and zero columns puts all buttons in a single row of
                // equal-width cells, 4 pixels apart.
                saveButtonsPanel.setLayout(new GridLayout(1, 0, gap, 0));

                addSaveButtonsPanelComponents();

            } catch (final RuntimeException e) {
                handleException(e);
            }
        }
        return saveButtonsPanel;
    }

    /**
     * addSaveButtonsPanelComponents.
     */
    private void addSaveButtonsPanelComponents() {
        // Moves the check and cancel buttons back from the restore row, so the save tab shows
        // check, save and cancel.
        getSaveButtonsPanel().removeAll();
        getSaveButtonsPanel().add(checkButton);
        getSaveButtonsPanel().add(saveButton);
        getSaveButtonsPanel().add(cancelButton);
    }

    /**
     * This method initializes restoreButtonsPanel.
     *
     * @return the restore buttons panel
     */
    private JPanel getRestoreButtonsPanel() {

        if (restoreButtonsPanel == null) {
            try {
                final int gap = 4;
                restoreButtonsPanel = new JPanel();
                restoreButtonsPanel.setName("restoreButtonsPanel");
                restoreButtonsPanel.setLayout(new GridLayout(1, 0, gap, 0));

                addRestoreButtonsPanelComponents();

            } catch (final RuntimeException e) {
                handleException(e);
            }
        }
        return restoreButtonsPanel;
    }

    /**
     * addRestoreButtonsPanelComponents.
     */
    private void addRestoreButtonsPanelComponents() {
        // Re-adding the shared buttons here moves check, commit and cancel away from the other
        // rows. The restore tab then shows check, restore, commit and cancel.
        getRestoreButtonsPanel().removeAll();
        getRestoreButtonsPanel().add(checkButton);
        getRestoreButtonsPanel().add(restoreButton);
        getRestoreButtonsPanel().add(commitButton);
        getRestoreButtonsPanel().add(cancelButton);
    }

    /**
     * getRestoreLocalDBButtonsPanel.
     *
     * @return
     */
    protected JPanel getRestoreLocalDBButtonsPanel() {

        if (restoreLocalDBButtonsPanel == null) {
            try {
                final int gap = 4;
                restoreLocalDBButtonsPanel = new JPanel();
                restoreLocalDBButtonsPanel.setName("restoreLocalButtonsPanel");
                restoreLocalDBButtonsPanel.setLayout(new GridLayout(1, 0, gap, 0));

                addRestoreLocalDBButtonsPanelComponents();

            } catch (final RuntimeException e) {
                handleException(e);
            }
        }
        return restoreLocalDBButtonsPanel;
    }

    /**
     * addRestoreLocalDBButtonsPanelComponents.
     */
    private void addRestoreLocalDBButtonsPanelComponents() {

        // The local-database row reuses commit and cancel beside restore-local, so those two
        // buttons leave the restore row while this tab is shown.
        getRestoreLocalDBButtonsPanel().removeAll();
        getRestoreLocalDBButtonsPanel().add(restoreLocalButton);
        getRestoreLocalDBButtonsPanel().add(commitButton);
        getRestoreLocalDBButtonsPanel().add(cancelButton);
    }

    // Adding builds the Clear button through its getter. Removing only acts on an existing button,
    // and cleanUp relies on this.
    private void addClearButtonListener(final boolean add) {
        if (add) {
            getClearButton().addActionListener(clearAction);
        } else {
            if (clearButton != null) {
                clearButton.removeActionListener(clearAction);
            }
        }
    }

    // For the controller to set the prefix
    void setFilenamePrefix(final String prefix) {
        // Replaces the field's text; the text passes through the FilterDocument settings
        // configured in getFilenamePrefixField.
        getFilenamePrefixField().setText(prefix);
    }

    String getFilenamePrefix() {
        // Return the filename prefix only if both the for filename prefix and prefix
        // field are enabled.
        if ((getPrefixCheckBox().isEnabled()) && (getPrefixCheckBox().isSelected())) {
            // The prefix box becomes disabled when updateStateOfUsingPrefix sees an unsuitable
            // protocol. In that case an empty string is returned even if the field still holds
            // text.
            return getFilenamePrefixField().getText();
        } else {
            return EMPTY_STRING;
        }
    }

    Integer getRestoreShelfNumber() {
        // The value is read only when the shelf number box is both enabled and selected. For
        // example, with All Shelves selected, enableButtons disables the box and this returns
        // null.
        if (getShelfNumberCheckBox().isEnabled() && getShelfNumberCheckBox().isSelected()) {
            final Integer value = getShelfNumberField().getValue();
            // An empty or unparsable field also yields null, so callers cannot tell it apart from
            // the override being switched off.
            if (value == null) {
                return null;
            }

            return value;
        } else {
            return null;
        }
    }
    
    Integer getMaxTransferNumber() {
        // The field's enabled state follows enableButtons' All Shelves rule, so a single shelf
        // always gives null here. The field is only visible on products that pass the release test
        // in getShelfSelectorPanel.
        if (getMaxTransferField().isEnabled()) {
            final Integer value = getMaxTransferField().getValue();
            if (value == null) {
                return null;
            }
            return value;
        } else {
            return null;
        }
    }

    private void updateStateOfUsingPrefix() {
        // Because && binds tighter than ||, this reads as ftp, or sftp, or (file and a usb1/usb2
        // directory). The directory is lower-cased and its slashes removed, so "/USB1/" becomes
        // "usb1" and qualifies, while "/usb1/backup" becomes "usb1backup" and does not.
        final boolean ftpProtocol = "ftp".equalsIgnoreCase(getUrl().getProtocol()) ||
                              		"sftp".equalsIgnoreCase(getUrl().getProtocol()) ||
                              		"file".equalsIgnoreCase(getUrl().getProtocol()  ) 
                              		  && ("usb1".equals(getUrl().getDirectory().toLowerCase().replaceAll("/", "")) ||
                                      "usb2".equals(getUrl().getDirectory().toLowerCase().replaceAll("/", "")));
              

        // The current selection is read before anything is disabled, so it survives a protocol
        // change. Switching from ftp to another protocol and back restores the field if the box
        // was still ticked.
        final boolean prefixChecked = getPrefixCheckBox().isSelected();

        // The box follows the protocol. The field is usable only when the protocol qualifies and
        // the box is ticked.
        getPrefixCheckBox().setEnabled(ftpProtocol);
        getFilenamePrefixField().setEnabled(ftpProtocol && prefixChecked);
        getFilenamePrefixField().setEditable(ftpProtocol && prefixChecked);
    }


    /**
     * Return the AID as TIDc adjusted by the controller.
     *
     * @param aid An AID whose value might need to be TIDc adjusted
     *
     * @return The TIDc adjusted AID value.
     */
    String getTIDcAdjustedAid(final String aid) {
    	// Delegates to the controller, which must still be set, so this cannot run after cleanUp.
    	return controller.getTIDcAdjustedAid(aid);
    }

    /**
     * This method is the general handler for all GUI exceptions. It prints the stack trace to
     * the error console.
     *
     * @param exception The exception that was caught and is being handled.
     */

    private void handleException(final Exception exception) {

        // The banner and stack trace go to standard error; the lazy getters return null after the
        // exception.
        System.err.println("--------- Backup & Restore CAUGHT EXCEPTION ---------");
        exception.printStackTrace(System.err);
    }
    
    
    /**
     * Runs the BR view standalone in a frame for testing.
     * @param args
     */
    public static void main(final String[] args) {
        try {
            UIManager
                    .setLookAndFeel("plaf.metal.MetalLookAndFeel");

            final JFrame frame = new JFrame();
            // Uses the no-argument constructor, which lays out the view itself. The view is placed
            // at the centre of the frame.
            final BRView aBRView = new BRView();
            frame.getContentPane().add("Center", aBRView);

            frame.pack();

            final Dimension panelSize = frame.getSize();
            // 75 pixels are added to the packed height, so the window opens taller than its
            // preferred size.
            panelSize.height = panelSize.height + 75;
            frame.setSize(panelSize);

            frame.setVisible(true);

            frame.addWindowListener(new WindowAdapter() {
                @Override
                public void windowClosing(final WindowEvent event) {

                    // Closing the window ends the whole process.
                    System.exit(0);
                }
            });
        } catch (final Throwable exception) {
            System.err.println("Exception occurred in main() of JPanel");
            exception.printStackTrace(System.out);
        }
    }

	 // Returns the shared cancel button. cleanUp sets that field to null, so this returns null
	 // afterwards.
	 public JButton getcancelButton() {
		return this.cancelButton;
	}

}
