/*
 * Lets the user assemble an expected far-end address one field at a time, shows the hyphen-joined
 * result as a live preview, and on OK checks the TID or node name before handing the chosen node
 * type to the facility controller. The constructor first reads the builder tokens from the parent
 * provisioning panel, then builds only the rows those tokens call for, then selects the node type
 * that matches the parent panel. Every node-type change resets the fields to that type's value
 * lists. When the parent already holds an address, it is then split against the selected format
 * into expFarEndAddrMap, and the parts are copied into the fields whose component names equal the
 * map keys. Each combo change and each edit of the TID or node-name text rebuilds the preview
 * through updateSelectionText. The setName values given in initComponents therefore double as
 * lookup keys for prefill and node-type selection, and errMsg carries the latest failure text to
 * displayErrorDialog.
 */
package com.jalnovel.optical.viking.client.app.equipmentFacility;

import com.jalnovel.common.widgets.entry.JIPAddressField;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentAndFacilityUtil;
import com.jalnovel.optical.viking.common.app.equipmentFacility.FacilityControllerAdapter;
import com.jalnovel.optical.viking.util.Constant;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.widgets.ASCIIEntryField;
import com.jalnovel.tnui.widgets.GenericEditDialog;
import com.jalnovel.tnui.widgets.WidgetConstants;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.ComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Every lookup of the parent panel goes through EquipmentAndFacilityUtil.getFacProvPanel with the
 * provDialog given to the constructor, so each step sees the panel's current selections rather
 * than a snapshot.
 */
public class ExpectedFarEndAddressDialog extends javax.swing.JDialog {

    /**
     * Holds the parsed parts of the current address, keyed by the component name of the field each
     * part belongs to, for example the TID text field's name for the TID part. validateExpFEAddr
     * only adds or overwrites entries, so keys from an earlier parse stay until a clear.
     * updateDiagFrmEFEAddr reads the map and clears it when a parse is refused.
     */
    private Map<String, String> expFarEndAddrMap = new HashMap<String, String>();

    /**
     * Receives the confirmed node type and the OK and Help actions; the dialog uses no value
     * returned by it.
     */
    private FacilityControllerAdapter myController;

    /**
     * Session whose isBayIDSupported answer decides, for 6500, both whether the bay row is shown
     * and whether shelves run to 2 or to 254.
     */
    private Viking viking;

    /**
     * Parent edit dialog; its provisioning panel supplies the builder tokens, the selected address
     * format, the current address and the parent node type.
     */
    private GenericEditDialog provDialog;

    private static final long serialVersionUID = 1L;

    /**
     * Line width used by getWrappedLabel; it counts the characters of the HTML being built, tags
     * included, not just the address characters.
     */
    private static final int wrappingTextLength = 35;

    /* validation constants */
    public static final int NODENAME_MAX_CHAR_LENGTH = 63;
    /**
     * Matches 2 to 63 characters, none of which may be a backslash, space, quote, colon,
     * semicolon, ampersand, angle bracket or comma. String.matches requires the whole name to
     * match.
     */
    public static final String NODENAME_VALIDATION_PATTERN = "[^\\\\ \":;&><,]{2,63}";
    /**
     * 5400 shelves are letters, so validateShelf compares them as strings and the 5400 shelf combo
     * holds Strings, while 6500 shelves go into the same combo as Integers.
     */
    private static final String[] SHELFLIST_5400 = { "A", "C" };
    /**
     * 5400 has a single bay, so for that type the bay combo offers only this one value.
     */
    private static final String[] BAYID_5400 = { "1" };
    /**
     * Lower bound of 6500 shelves in both bay modes; without bay support the inclusive range 0 to
     * 254 gives 255 combo entries.
     */
    private static final int SHELF_6500_MIN = 0;
    private static final int SHELF_6500_MAX = 254;
    /**
     * When bay IDs are supported, 6500 shelves run 0 to 2 instead of 0 to 254. Both
     * populateShelfCombo and validateShelf rely on this.
     */
    private static final int BAY_SHELF_6500_MAX = 2;
    /**
     * 6500 bays run 0 to 99 inclusive, which gives 100 combo entries; populateBayID adds them as
     * Strings.
     */
    private static final int BAY_6500_MIN = 0;
    private static final int BAY_6500_MAX = 99;
    /**
     * These are the shelf-identifier tokens a builder configuration may contain. Node types are
     * offered only for the tokens found in the configuration.
     */
    private static final String[] SHELF_ID = { EquipFacResourcesI.EXPFARENDADDR_FORMAT_SHELF_6500,
            EquipFacResourcesI.EXPFARENDADDR_FORMAT_SHELF_5400, EquipFacResourcesI.EXPFARENDADDR_FORMAT_SHELF_8700,
            EquipFacResourcesI.EXPFARENDADDR_FORMAT_SHELF_WAVESERVER };

    // The below map is used to store Shelf Identifier Map
    // The key is the Identifier of the Shelf
    // The Value is the List of Node Types that the Identifier supports
    private HashMap<String, List<String>> shelfIdMap = new HashMap<String, List<String>>();

    /**
     * Fixed list of the four recognised shelf tokens; populateBuilderItemList filters the
     * configuration against it.
     */
    private List<String> shelfIDList = Arrays.asList(SHELF_ID);

    // This list stores the list of Builder tokens that are in the Builder Dialog configuration
    private List<String> builderDialogItemList = new ArrayList<String>();

    // This list stores the supported Shelf Identifier tokens that are in the
    // Builder Dialog configuration
    private List<String> supportedShlfIdList = new ArrayList<String>();

    /**
     * One listener serves OK, Cancel and Help and tells them apart by comparing the event source
     * with each button.
     */
    private ExpectedFarEndAddressDialog.DialogListener dialogButtonListener;

    private javax.swing.JComboBox<String> bayCombo;

    private javax.swing.JLabel bayLabel;

    private javax.swing.JPanel buttonPanel;

    private javax.swing.JButton cancelButton;

    private javax.swing.Box.Filler dialogFiller;

    /**
     * Object-typed combos such as this one hold a mix of the String "NONE" and Integer values,
     * which is why the preview compares selections with "NONE" rather than parsing them.
     */
    private javax.swing.JComboBox<Object> subPortCombo;

    private javax.swing.JLabel subPortLabel;

    private javax.swing.JButton helpButton;

    private javax.swing.JPanel mainPanel;

    private javax.swing.JPanel expFEAHelperPanel;

    /**
     * initComponents replaces this instance before any row is built, so the one created here is
     * never placed on the panel.
     */
    private javax.swing.JComboBox<String> nodeTypeCombo = new javax.swing.JComboBox<String>();

    private javax.swing.JLabel nodeTypeLabel;

    private javax.swing.JButton okButton;

    private javax.swing.JComboBox<Object> portCombo;

    private javax.swing.JComboBox<Object> portLabelCombo;

    private javax.swing.JLabel portLabel;

    private javax.swing.JLabel portLabelLabel;

    /**
     * Holds Integers for 6500 and Strings for 5400, hence the Object element type.
     */
    private javax.swing.JComboBox<Object> shelfCombo;

    private javax.swing.JLabel shelfLabel;

    /**
     * Holds only Integers; prefill matches them against parsed parts by their string form.
     */
    private javax.swing.JComboBox<Integer> slotCombo;

    private javax.swing.JLabel slotLabel;

    private javax.swing.JLabel subSlotLabel;

    private ASCIIEntryField tidText;

    private javax.swing.JComboBox<Object> subSlotCombo;

    private javax.swing.JLabel tidLabel;

    /**
     * Preview label; its text is either HTML from getWrappedLabel or empty.
     */
    private javax.swing.JLabel selectedFarEndAddrFormat;

    /**
     * Last error text; the OK handler and validateExpFEAddr set it and displayErrorDialog shows
     * it.
     */
    private String errMsg;

    private javax.swing.JLabel nodeNameLabel;

    private ASCIIEntryField nodeNameText;

    public String getErrMsg() {
        return errMsg;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    /**
     * These getters return the live components themselves, so a caller that changes them changes
     * what the dialog shows and validates.
     */
    public javax.swing.JComboBox<String> getNodeTypeCombo() {
        return nodeTypeCombo;
    }

    /**
     * The ASCIIEntryField is exposed through the wider JTextField type.
     */
    public JTextField getTidText() {
        return tidText;
    }

    public JTextField getNodeNameText() {
        return nodeNameText;
    }

    public JComboBox<String> getBayCombo() {
        return bayCombo;
    }

    public javax.swing.JComboBox<Object> getShelfCombo() {
        return shelfCombo;
    }

    public javax.swing.JComboBox<Integer> getSlotCombo() {
        return slotCombo;
    }

    public javax.swing.JComboBox<Object> getSubSlotCombo() {
        return subSlotCombo;
    }

    public javax.swing.JComboBox<Object> getPortCombo() {
        return portCombo;
    }

    public javax.swing.JComboBox<Object> getPortLabelCombo() {
        return portLabelCombo;
    }

    public javax.swing.JComboBox<Object> getSubPortCombo() {
        return subPortCombo;
    }

    public Viking getSession() {
        return viking;
    }

    /**
     * The parent must be a java.awt.Frame or the cast throws. The builder list has to be loaded
     * before initComponents, because it decides which rows are created.
     */
    public ExpectedFarEndAddressDialog(Object parent, GenericEditDialog provDialog, boolean modal,
            FacilityControllerAdapter myController, Viking vkg) {
        // With modal true, showing the dialog blocks the caller until the dialog is disposed.
        super((java.awt.Frame) parent, modal);
        setResizable(false);
        this.provDialog = provDialog;
        this.myController = myController;
        this.viking = vkg;
        // Fills builderDialogItemList, which decides the rows, and supportedShlfIdList, which
        // decides the node types offered.
        populateBuilderItemList();
        initComponents();
        // Runs last because it selects a node type in the finished combo and then refreshes rows
        // that must already be on the panel; true makes it take the node type from the parent
        // panel rather than from the current selection.
        updateBldrDiagComponents(true);

    }

    /*
     * This method stores value for Shelf Identifier Map
     * The key is the Identifier of the Shelf
     * The Value is the List of Node Types that the Identifier supports
     */
    private HashMap<String, List<String>> getShelfIfMap() {
        // Fills the map lazily, once, giving each shelf token exactly one node type. Callers read
        // .get(0) and assume the key is one of these four tokens; any other key yields null and an
        // NPE.
        if (shelfIdMap == null || shelfIdMap.isEmpty()) {
            List<String> nodeTypeList = null;
            nodeTypeList = new ArrayList<String>(1);
            nodeTypeList.add(EquipFacResourcesI.EXPFARENDADDR_BUILDERDLG_NODE_TYPE_6500);
            shelfIdMap.put(EquipFacResourcesI.EXPFARENDADDR_FORMAT_SHELF_6500, nodeTypeList);
            nodeTypeList = new ArrayList<String>(1);
            nodeTypeList.add(EquipFacResourcesI.EXPFARENDADDR_BUILDERDLG_NODE_TYPE_5400);
            shelfIdMap.put(EquipFacResourcesI.EXPFARENDADDR_FORMAT_SHELF_5400, nodeTypeList);
            nodeTypeList = new ArrayList<String>(1);
            nodeTypeList.add(EquipFacResourcesI.EXPFARENDADDR_BUILDERDLG_NODE_TYPE_8700);
            shelfIdMap.put(EquipFacResourcesI.EXPFARENDADDR_FORMAT_SHELF_8700, nodeTypeList);
            nodeTypeList = new ArrayList<String>(1);
            nodeTypeList.add(EquipFacResourcesI.EXPFARENDADDR_BUILDERDLG_NODE_TYPE_WAVESERVER);
            shelfIdMap.put(EquipFacResourcesI.EXPFARENDADDR_FORMAT_SHELF_WAVESERVER, nodeTypeList);
        }
        return shelfIdMap;
    }

    /*
     * This method populates the Builder Item List. The builderDialogItemList consists of tokens from the Builder
     * Dialog configuration. The supportedShlfIdList consists of Identifier of Shelf tokens which are defined in the
     * Builder Dialog configuration.
     */
    private void populateBuilderItemList() {
        // Keeps only the known shelf tokens, trimmed and without duplicates, in configuration
        // order. That order sets the order of the node-type combo.
        FacProvPanel facProvPanel = EquipmentAndFacilityUtil.getFacProvPanel(provDialog);
        // The panel's own token list replaces the empty list created at declaration.
        builderDialogItemList = facProvPanel.getBuilderDialogItemList();
        for (String builderItem : builderDialogItemList) {
            // Only the filtered list gets trimmed tokens; the row checks in initComponents test
            // the tokens in builderDialogItemList as they came from the panel.
            builderItem = builderItem.trim();
            if (shelfIDList.contains(builderItem) && !supportedShlfIdList.contains(builderItem)) {
                supportedShlfIdList.add(builderItem);
            }
        }
    }

    /**
     * Creates every component up front but adds a row to the grid only when its token is in the
     * builder list. Components without a row still exist, so later visibility calls and reads of
     * an empty combo on them do not throw. Every populate call reads the node type selected by
     * populateNodeTypeCombo, which is why that call comes first.
     */
    private void initComponents() {
        mainPanel = new javax.swing.JPanel();
        nodeTypeLabel = new javax.swing.JLabel();
        nodeTypeCombo = new javax.swing.JComboBox<String>();
        tidLabel = new javax.swing.JLabel();
        tidText = new ASCIIEntryField();
        nodeNameLabel = new javax.swing.JLabel();
        nodeNameText = new ASCIIEntryField();
        nodeNameText.setMaxCharacters(NODENAME_MAX_CHAR_LENGTH);
        nodeNameText.setToolTipText(EquipFacResourcesI.EXPFARENDADDR_BUILDERDLG_TOOLTIP_NODENAME);
        bayLabel = new javax.swing.JLabel();
        bayCombo = new javax.swing.JComboBox<String>();
        shelfLabel = new javax.swing.JLabel();
        shelfCombo = new javax.swing.JComboBox<Object>();
        slotCombo = new javax.swing.JComboBox<Integer>();
        slotLabel = new javax.swing.JLabel();
        subSlotLabel = new javax.swing.JLabel();
        subPortCombo = new javax.swing.JComboBox<Object>();
        portLabel = new javax.swing.JLabel();
        portCombo = new javax.swing.JComboBox<Object>();
        portLabelLabel = new javax.swing.JLabel();
        portLabelCombo = new javax.swing.JComboBox<Object>();
        subPortLabel = new javax.swing.JLabel();
        subSlotCombo = new javax.swing.JComboBox<Object>();
        // Fixed 10 by 10 filler; it is later placed in grid row 12 with full weight so it takes up
        // spare space below the field rows.
        dialogFiller = new javax.swing.Box.Filler(new java.awt.Dimension(10, 10), new java.awt.Dimension(10, 10),
                new java.awt.Dimension(10, 10));
        buttonPanel = new javax.swing.JPanel();
        okButton = new javax.swing.JButton();
        cancelButton = new javax.swing.JButton();
        helpButton = new javax.swing.JButton();
        dialogButtonListener = new ExpectedFarEndAddressDialog.DialogListener();
        selectedFarEndAddrFormat = new javax.swing.JLabel();

        // Closing the window disposes it just as Cancel does, without notifying the controller.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle(EquipFacResourcesI.EXPFARENDADDR_BUILDERDLG_TITLE);
        getContentPane().setLayout(new java.awt.BorderLayout(20, 30));

        // In the BorderLayout north position only the preferred height of 250 counts; the width
        // follows the dialog.
        mainPanel.setMaximumSize(new java.awt.Dimension(500, 500));
        mainPanel.setMinimumSize(new java.awt.Dimension(500, 500));
        mainPanel.setPreferredSize(new java.awt.Dimension(300, 250));
        mainPanel.setLayout(new java.awt.GridBagLayout());

        nodeTypeLabel.setText(EquipFacResourcesI.EXPFARENDADDR_BUILDERDLG_NODE_TYPE_LABEL+":");

        // Grid rows used: 0 node type, 3 TID or node name, 4 bay, 5 shelf, 6 slot, 7 sub-slot, 8
        // port, 9 sub-port, 10 port label and 12 the filler; rows with no component take no space.
        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints.insets = new java.awt.Insets(20, 10, 5, 0);
        mainPanel.add(nodeTypeLabel, gridBagConstraints);

        nodeTypeCombo.setMinimumSize(new java.awt.Dimension(160, 20));
        nodeTypeCombo.setPreferredSize(new java.awt.Dimension(160, 20));
        nodeTypeCombo.setName(EquipFacResourcesI.EXPFARENDADDR_BUILDERDLG_NODE_TYPE_LABEL);
        // Filled before its listener is attached. Adding the first item selects it and fires an
        // action event, which here reaches no listener, so no refresh runs before the other rows
        // exist. If no supported shelf token was found the combo stays empty, and the later
        // populate calls throw on the null selection.
        populateNodeTypeCombo();
        nodeTypeCombo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                nodeTypeComboActionPerformed();
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(20, 10, 5, 0);
        mainPanel.add(nodeTypeCombo, gridBagConstraints);

        // TID and node name share grid row 3. Only one of them is made visible per node type.
        if (builderDialogItemList.contains(EquipFacResourcesI.EXPFARENDADDR_FORMAT_SHELF_6500)
                || builderDialogItemList.contains(EquipFacResourcesI.EXPFARENDADDR_FORMAT_SHELF_5400)) {
            tidLabel.setText(EquipFacResourcesI.EXPFARENDADDR_BUILDERDLG_TID+":");
            gridBagConstraints = new java.awt.GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = 3;
            gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
            gridBagConstraints.insets = new java.awt.Insets(0, 10, 5, 0);
            mainPanel.add(tidLabel, gridBagConstraints);

            tidText.setMinimumSize(new java.awt.Dimension(160, 20));
            tidText.setPreferredSize(new java.awt.Dimension(160, 20));
            tidText.setMaxCharacters(20);
            tidText.setName(EquipFacResourcesI.EXPFARENDADDR_BUILDERDLG_TID);
            gridBagConstraints = new java.awt.GridBagConstraints();
            gridBagConstraints.gridx = 1;
            gridBagConstraints.gridy = 3;
            gridBagConstraints.gridwidth = 3;
            gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
            gridBagConstraints.insets = new java.awt.Insets(0, 10, 5, 0);
            mainPanel.add(tidText, gridBagConstraints);
            // The listener field is initialised before the constructor body runs, so it is already
            // non-null here even though it is declared near the end of the class.
            tidText.getDocument().addDocumentListener(farEndAddressUpdateListener);
        }

        // The node-name row is created only when the 8700 shelf token is present in the
        // configuration.
        if (builderDialogItemList.contains(EquipFacResourcesI.EXPFARENDADDR_FORMAT_SHELF_8700)) {
            nodeNameLabel.setText(EquipFacResourcesI.EXPFARENDADDR_BUILDERDLG_NODENAME+":");
            gridBagConstraints = new java.awt.GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = 3;
            gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
            gridBagConstraints.insets = new java.awt.Insets(0, 10, 5, 0);
            mainPanel.add(nodeNameLabel, gridBagConstraints);

            nodeNameText.setMinimumSize(new java.awt.Dimension(160, 20));
            nodeNameText.setPreferredSize(new java.awt.Dimension(160, 20));
            nodeNameText.setName(EquipFacResourcesI.EXPFARENDADDR_BUILDERDLG_NODENAME);
            gridBagConstraints = new java.awt.GridBagConstraints();
            gridBagConstraints.gridx = 1;
            gridBagConstraints.gridy = 3;
            gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
            gridBagConstraints.insets = new java.awt.Insets(0, 10, 5, 0);
            mainPanel.add(nodeNameText, gridBagConstraints);
            nodeNameText.getDocument().addDocumentListener(farEndAddressUpdateListener);
        }

        if (builderDialogItemList.contains(EquipFacResourcesI.EXPFARENDADDR_FORMAT_BAY)) {
            // The format's shelf token is looked up in the shelf map; a token outside the four
            // known ones returns null, and the loop below then throws.
            String formatShlf = getShlfFromEFENAF(EquipmentAndFacilityUtil.getFacProvPanel(provDialog));
            // The bay row's visibility follows the last node type mapped to the format's shelf.
            // This is shown for 5400, and for 6500 only when bay IDs are supported.
            List<String> nodeTypeList = getShelfIfMap().get(formatShlf);
            bayLabel.setText(EquipFacResourcesI.EXPFARENDADDR_BUILDERDLG_BAY+":");
            gridBagConstraints = new java.awt.GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = 4;
            gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
            gridBagConstraints.insets = new java.awt.Insets(0, 10, 5, 0);
            mainPanel.add(bayLabel, gridBagConstraints);

            bayCombo.setMinimumSize(new java.awt.Dimension(160, 20));
            bayCombo.setPreferredSize(new java.awt.Dimension(160, 20));
            bayCombo.setName(EquipFacResourcesI.EXPFARENDADDR_FORMAT_BAY);
            gridBagConstraints = new java.awt.GridBagConstraints();
            gridBagConstraints.gridx = 1;
            gridBagConstraints.gridy = 4;
            gridBagConstraints.gridwidth = 3;
            gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
            gridBagConstraints.insets = new java.awt.Insets(0, 10, 5, 0);

            // Reads the node type already selected in nodeTypeCombo, so it relies on
            // populateNodeTypeCombo having run above.
            populateBayID();
            // Each map entry holds one node type, so this loop runs once and sets the visibility
            // once.
            for (String nodeType : nodeTypeList) {
                if (nodeType != null
                        && (nodeType.equalsIgnoreCase(EquipFacResourcesI.EXPFARENDADDR_BUILDERDLG_NODE_TYPE_5400) || (nodeType
                                .equalsIgnoreCase(EquipFacResourcesI.EXPFARENDADDR_BUILDERDLG_NODE_TYPE_6500) && viking
                                .isBayIDSupported()))) {
                    bayLabel.setVisible(true);
                    bayCombo.setVisible(true);
                } else {
                    bayLabel.setVisible(false);
                    bayCombo.setVisible(false);
                }
            }
            mainPanel.add(bayCombo, gridBagConstraints);
        }

        // The shelf row exists only for 6500 or 5400 tokens; the other node types hide it.
        if (builderDialogItemList.contains(EquipFacResourcesI.EXPFARENDADDR_FORMAT_SHELF_6500)
                || builderDialogItemList.contains(EquipFacResourcesI.EXPFARENDADDR_FORMAT_SHELF_5400)) {
            shelfLabel.setText(EquipFacResourcesI.EXPFARENDADDR_BUILDERDLG_SHELF+":");
            gridBagConstraints = new java.awt.GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = 5;
            gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
            gridBagConstraints.insets = new java.awt.Insets(0, 10, 5, 0);
            mainPanel.add(shelfLabel, gridBagConstraints);

            shelfCombo.setMinimumSize(new java.awt.Dimension(160, 20));
            shelfCombo.setPreferredSize(new java.awt.Dimension(160, 20));
            shelfCombo.setName(EquipFacResourcesI.EXPFARENDADDR_BUILDERDLG_SHELF);
            gridBagConstraints = new java.awt.GridBagConstraints();
            gridBagConstraints.gridx = 1;
            gridBagConstraints.gridy = 5;
            gridBagConstraints.gridwidth = 3;
            gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
            gridBagConstraints.insets = new java.awt.Insets(0, 10, 5, 0);

            mainPanel.add(shelfCombo, gridBagConstraints);
            // Listeners are attached before populate so that filling the combo refreshes the
            // preview. Every change to a combo or text field rebuilds the preview.
            shelfCombo.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent evt) {
                    updateSelectionText();
                }
            });

            // For 8700 and WaveServer selections neither branch of populateShelfCombo matches, so
            // the combo is cleared and left empty.
            populateShelfCombo();
        }

        // Populate slot combo box
        if (builderDialogItemList.contains(EquipFacResourcesI.EXPFARENDADDR_FORMAT_SLOT)) {
            // The slot row and the filler placed below it are both tied to the slot token.
            slotLabel.setText(EquipFacResourcesI.EXPFARENDADDR_BUILDERDLG_SLOT+":");
            gridBagConstraints = new java.awt.GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = 6;
            gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
            gridBagConstraints.insets = new java.awt.Insets(0, 10, 5, 0);
            mainPanel.add(slotLabel, gridBagConstraints);

            slotCombo.setMinimumSize(new java.awt.Dimension(160, 20));
            slotCombo.setPreferredSize(new java.awt.Dimension(160, 20));
            slotCombo.setName(EquipFacResourcesI.EXPFARENDADDR_FORMAT_SLOT);
            gridBagConstraints = new java.awt.GridBagConstraints();
            gridBagConstraints.gridx = 1;
            gridBagConstraints.gridy = 6;
            gridBagConstraints.gridwidth = 3;
            gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
            gridBagConstraints.insets = new java.awt.Insets(0, 10, 5, 0);
            mainPanel.add(getSlotCombo(), gridBagConstraints);
            slotCombo.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent evt) {
                    updateSelectionText();
                }
            });

            // Refilling fires the listener above whenever the selection changes, so the preview
            // follows the new list.
            populateSlotCombo();
            gridBagConstraints = new java.awt.GridBagConstraints();
            gridBagConstraints.gridx = 2;
            gridBagConstraints.gridy = 12;
            gridBagConstraints.weightx = 1.0;
            gridBagConstraints.weighty = 1.0;
            mainPanel.add(dialogFiller, gridBagConstraints);
        }
        // Sub-slot and sub-port rows need both a 6500 or 5400 shelf token and their own token.
        if ((builderDialogItemList.contains(EquipFacResourcesI.EXPFARENDADDR_FORMAT_SHELF_6500) || builderDialogItemList
                .contains(EquipFacResourcesI.EXPFARENDADDR_FORMAT_SHELF_5400))
                && builderDialogItemList.contains(EquipFacResourcesI.EXPFARENDADDR_FORMAT_SUBSLOT)) {
            subSlotLabel.setText(EquipFacResourcesI.EXPFARENDADDR_BUILDERDLG_SUBSLOT+":");
            gridBagConstraints = new java.awt.GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = 7;
            gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
            gridBagConstraints.insets = new java.awt.Insets(0, 10, 5, 0);
            mainPanel.add(subSlotLabel, gridBagConstraints);

            subSlotCombo.setMinimumSize(new java.awt.Dimension(160, 20));
            subSlotCombo.setPreferredSize(new java.awt.Dimension(160, 20));
            subSlotCombo.setName(EquipFacResourcesI.EXPFARENDADDR_FORMAT_SUBSLOT);
            gridBagConstraints = new java.awt.GridBagConstraints();
            gridBagConstraints.gridx = 1;
            gridBagConstraints.gridy = 7;
            gridBagConstraints.gridwidth = 3;
            gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
            gridBagConstraints.insets = new java.awt.Insets(0, 10, 5, 0);
            mainPanel.add(subSlotCombo, gridBagConstraints);
            subSlotCombo.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent evt) {
                    updateSelectionText();
                }
            });

            populateSubSlotCombo();
        }
        // Like slot and bay, the port row depends only on its own token.
        if (builderDialogItemList.contains(EquipFacResourcesI.EXPFARENDADDR_FORMAT_PORT)) {
            portLabel.setText(EquipFacResourcesI.EXPFARENDADDR_BUILDERDLG_PORT+":");
            gridBagConstraints = new java.awt.GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = 8;
            gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
            gridBagConstraints.insets = new java.awt.Insets(0, 10, 5, 0);
            mainPanel.add(portLabel, gridBagConstraints);
            portCombo.setMinimumSize(new java.awt.Dimension(160, 20));
            portCombo.setPreferredSize(new java.awt.Dimension(160, 20));
            portCombo.setName(EquipFacResourcesI.EXPFARENDADDR_FORMAT_PORT);
            gridBagConstraints = new java.awt.GridBagConstraints();
            gridBagConstraints.gridx = 1;
            gridBagConstraints.gridy = 8;
            gridBagConstraints.gridwidth = 3;
            gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
            gridBagConstraints.insets = new java.awt.Insets(0, 10, 5, 0);
            mainPanel.add(getPortCombo(), gridBagConstraints);
            portCombo.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent evt) {
                    updateSelectionText();
                }
            });

            populatePortCombo();
        }
        if ((builderDialogItemList.contains(EquipFacResourcesI.EXPFARENDADDR_FORMAT_SHELF_6500) || builderDialogItemList
                .contains(EquipFacResourcesI.EXPFARENDADDR_FORMAT_SHELF_5400))
                && builderDialogItemList.contains(EquipFacResourcesI.EXPFARENDADDR_FORMAT_SUBPORT)) {
            subPortLabel.setText(EquipFacResourcesI.EXPFARENDADDR_BUILDERDLG_SUBPORT+":");
            gridBagConstraints = new java.awt.GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = 9;
            gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
            gridBagConstraints.insets = new java.awt.Insets(0, 10, 5, 0);
            mainPanel.add(subPortLabel, gridBagConstraints);

            subPortCombo.setMinimumSize(new java.awt.Dimension(160, 20));
            subPortCombo.setPreferredSize(new java.awt.Dimension(160, 20));
            subPortCombo.setName(EquipFacResourcesI.EXPFARENDADDR_FORMAT_SUBPORT);
            gridBagConstraints = new java.awt.GridBagConstraints();
            gridBagConstraints.gridx = 1;
            gridBagConstraints.gridy = 9;
            gridBagConstraints.gridwidth = 3;
            gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
            gridBagConstraints.insets = new java.awt.Insets(0, 10, 5, 0);
            mainPanel.add(subPortCombo, gridBagConstraints);
            subPortCombo.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent evt) {
                    updateSelectionText();
                }
            });

            populateSubPortCombo();
        }
        // The port-label row is built for 6500 or WaveServer shelf tokens, the two types
        // populatePortLabelCombo fills.
        if ((builderDialogItemList.contains(EquipFacResourcesI.EXPFARENDADDR_FORMAT_SHELF_6500) || builderDialogItemList
                .contains(EquipFacResourcesI.EXPFARENDADDR_FORMAT_SHELF_WAVESERVER))
                && builderDialogItemList.contains(EquipFacResourcesI.EXPFARENDADDR_FORMAT_PRTLBL)) {
            portLabelLabel.setText(EquipFacResourcesI.EXPFARENDADDR_BUILDERDLG_PRTLBL+":");
            gridBagConstraints = new java.awt.GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = 10;
            gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
            gridBagConstraints.insets = new java.awt.Insets(0, 10, 5, 0);
            mainPanel.add(portLabelLabel, gridBagConstraints);

            portLabelCombo.setMinimumSize(new java.awt.Dimension(160, 20));
            portLabelCombo.setPreferredSize(new java.awt.Dimension(160, 20));
            portLabelCombo.setName(EquipFacResourcesI.EXPFARENDADDR_FORMAT_PRTLBL);
            gridBagConstraints = new java.awt.GridBagConstraints();
            gridBagConstraints.gridx = 1;
            gridBagConstraints.gridy = 10;
            gridBagConstraints.gridwidth = 3;
            gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
            gridBagConstraints.insets = new java.awt.Insets(0, 10, 5, 0);
            mainPanel.add(getPortLabelCombo(), gridBagConstraints);
            portLabelCombo.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent evt) {
                    updateSelectionText();
                }
            });

            populatePortLabelCombo();
        }
        // Layout: fields at the top, the preview panel in the centre, thin spacer panels at the
        // sides and the buttons at the bottom.
        getContentPane().add(mainPanel, "North");

        // Spacers one pixel wide; in the east and west positions only their width matters.
        javax.swing.JPanel eastPanel = new javax.swing.JPanel();
        eastPanel.setPreferredSize(new java.awt.Dimension(1, 0));
        javax.swing.JPanel westPanel = new javax.swing.JPanel();
        westPanel.setPreferredSize(new java.awt.Dimension(1, 0));     

        // Titled panel holding the preview label; its preferred height of 100 leaves room for
        // several wrapped lines.
        expFEAHelperPanel = new JPanel();
        expFEAHelperPanel.setPreferredSize(new java.awt.Dimension(0, 100));
        expFEAHelperPanel.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 20, 20));
        expFEAHelperPanel.setComponentOrientation(java.awt.ComponentOrientation.LEFT_TO_RIGHT);
        expFEAHelperPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(javax.swing.BorderFactory
                .createEtchedBorder(), EquipFacResourcesI.EXPFARENDADDR, javax.swing.border.TitledBorder.LEFT,
                javax.swing.border.TitledBorder.TOP));
        expFEAHelperPanel.add(selectedFarEndAddrFormat);
        getContentPane().add(expFEAHelperPanel, "Center");
        
        buttonPanel.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 20, 20));
        getContentPane().add(eastPanel, "East");
        getContentPane().add(westPanel, "West");
        okButton.setText(WidgetConstants.OK);
        okButton.addActionListener(dialogButtonListener);
        buttonPanel.add(okButton);
        cancelButton.setText(WidgetConstants.CANCEL);
        cancelButton.addActionListener(dialogButtonListener);
        buttonPanel.add(cancelButton);
        helpButton.setText(WidgetConstants.HELP);
        helpButton.addActionListener(dialogButtonListener);
        buttonPanel.add(helpButton);
        getContentPane().add(buttonPanel, "South");
        // pack sizes the dialog from the preferred sizes, and setResizable(false) in the
        // constructor then keeps that size.
        pack();
    }

    /**
     * Dispatches the OK, Cancel and Help button actions of the dialog
     */
    public class DialogListener implements java.awt.event.ActionListener {

        public void actionPerformed(ActionEvent e) {
            // The cast holds because this listener is attached only to the three buttons; a source
            // matching none of them is ignored.
            JButton button = (JButton) e.getSource();
            if (button == okButton) {
                handleApplyOkButton();
            } else if (button == cancelButton) {
                handleCancelButton();
            } else if (button == helpButton) {
                handleDialogHelpButton();
            }
        }
    }

    /**
     * Checks TID or node name according to the selected node type, then passes control to the
     * controller. An Indeterminate type is sent to the controller as "ALL". Other fields are not
     * validated here.
     */
    private void handleApplyOkButton() {
        // With no node type selected, OK does nothing and the dialog stays open.
        if (getNodeTypeCombo().getSelectedItem() != null) {
            // 6500 and 5400 need a TID, while 8700, WaveServer and Indeterminate need a node name;
            // a type matching none of these makes OK do nothing.
            if (getNodeTypeCombo().getSelectedItem().toString()
                    .equalsIgnoreCase(EquipFacResourcesI.EXPFARENDADDR_BUILDERDLG_NODE_TYPE_6500)
                    || getNodeTypeCombo().getSelectedItem().toString()
                            .equalsIgnoreCase(EquipFacResourcesI.EXPFARENDADDR_BUILDERDLG_NODE_TYPE_5400)) {
                // Only unsupported characters are checked here; the 20-character TID limit comes
                // from the field's own maximum.
                if (tidText.getText() != null && !tidText.getText().equalsIgnoreCase("")) {
                    boolean isTidValid = validateTID(tidText.getText());
                    if (isTidValid) {
                        // The node type is handed over before the controller's OK handler runs, so
                        // the handler sees the current choice; this method does not dispose the
                        // dialog.
                        myController.setNodeTypeCombo(getNodeTypeCombo().getSelectedItem().toString());
                        myController.adjExpFarEndAddrBuilderDlgOkButtonHandler();
                    } else {
                        // This inner check is always true in this branch.
                        if (!isTidValid) {
                            setErrMsg(EquipFacResourcesI.TID_UNSUPPORTED_CHARS_WARNING_MSG);
                        }
                        displayErrorDialog(getErrMsg());
                    }
                } else {
                    setErrMsg(EquipFacResourcesI.TID_BLANK_ERROR_MSG);
                    displayErrorDialog(getErrMsg());
                }

            } else if (getNodeTypeCombo().getSelectedItem().toString()
                    .equalsIgnoreCase(EquipFacResourcesI.EXPFARENDADDR_BUILDERDLG_NODE_TYPE_8700)
                    || getNodeTypeCombo().getSelectedItem().toString()
                            .equalsIgnoreCase(EquipFacResourcesI.EXPFARENDADDR_BUILDERDLG_NODE_TYPE_WAVESERVER)) {
                // Node names must match NODENAME_VALIDATION_PATTERN, so a one-character name gets
                // the incorrect-name message rather than the blank one.
                if (nodeNameText.getText() != null && !nodeNameText.getText().isEmpty()) {
                    boolean isNodeNameValid = validateNodeName(nodeNameText.getText());
                    if (isNodeNameValid) {
                        myController.setNodeTypeCombo(getNodeTypeCombo().getSelectedItem().toString());
                        myController.adjExpFarEndAddrBuilderDlgOkButtonHandler();
                    } else {
                        setErrMsg(EquipFacResourcesI.EXPFARENDADDR_ERR_INCORRECT_NODENAME);
                        displayErrorDialog(getErrMsg());
                    }
                } else {
                    setErrMsg(EquipFacResourcesI.NODE_NAME_BLANK_ERROR_MSG);
                    displayErrorDialog(getErrMsg());
                }
            } else if (getNodeTypeCombo().getSelectedItem().toString().equalsIgnoreCase("Indeterminate")) {
                // Same node-name checks as for 8700 and WaveServer; only the node type passed on
                // differs.
                if (nodeNameText.getText() != null && !nodeNameText.getText().isEmpty()) {
                    boolean isNodeNameValid = validateNodeName(nodeNameText.getText());
                    if (isNodeNameValid) {
                        myController.setNodeTypeCombo("ALL");
                        myController.adjExpFarEndAddrBuilderDlgOkButtonHandler();
                    } else {
                        setErrMsg(EquipFacResourcesI.EXPFARENDADDR_ERR_INCORRECT_NODENAME);
                        displayErrorDialog(getErrMsg());
                    }
                } else {
                    setErrMsg(EquipFacResourcesI.NODE_NAME_BLANK_ERROR_MSG);
                    displayErrorDialog(getErrMsg());
                }
            }
        }
    }

    private void handleCancelButton() {
        // On Cancel no value reaches the controller.
        dispose();
    }

    private void handleDialogHelpButton() {
        // Help is left entirely to the controller, and the dialog stays open.
        myController.handleADJBuilderDialogHelpButton();
    }

    private void nodeTypeComboActionPerformed() {
        // Any selection event, including reselecting the same type, reruns the full refresh with
        // the current selection.
        updateBldrDiagComponents(false);
    }

    /**
     * This method is to populate the BAY id selection
     * 
     */
    private void populateBayID() {
        // Cleared first so each call replaces the list; node types other than 6500 and 5400 leave
        // the combo empty.
        bayCombo.removeAllItems();

        // A combo with no selection would throw an NPE on toString. 6500 bays are 0 to 99, and
        // 5400 offers only "1".
        if (EquipFacResourcesI.EXPFARENDADDR_BUILDERDLG_NODE_TYPE_6500.equalsIgnoreCase(nodeTypeCombo.getSelectedItem().toString())) {
            // Values go in as the Strings "0" to "99".
            for (int i = BAY_6500_MIN; i <= BAY_6500_MAX; i++) {
                bayCombo.addItem(i + "");
            }
        }

        if (EquipFacResourcesI.EXPFARENDADDR_BUILDERDLG_NODE_TYPE_5400.equalsIgnoreCase(nodeTypeCombo.getSelectedItem().toString())) {
            bayCombo.removeAllItems();
            for (String str : BAYID_5400) {
                bayCombo.addItem(str);
            }
        }
        // Not editable, so only the listed values can be chosen.
        bayCombo.setEditable(false);
    }

    /**
     * This method checks the BAY ID
     * 
     * @param bayID sequence with possible delimiters
     * @return true if valid, false otherwise
     */
    private boolean validateBayID(String nodeType, String bayID) {
        // Returns false for any node type other than 6500 and 5400. Example: for 6500 "42" passes,
        // "100" is out of range and "x" is refused through NumberFormatException; 5400 accepts
        // only "1", ignoring case.
        boolean isBayIdValid = false;
        try {
            if (EquipFacResourcesI.EXPFARENDADDR_BUILDERDLG_NODE_TYPE_6500.equalsIgnoreCase(nodeType)) {
                if (Integer.parseInt(bayID) >= BAY_6500_MIN && Integer.parseInt(bayID) <= BAY_6500_MAX) {
                    isBayIdValid = true;
                }
            } else if (EquipFacResourcesI.EXPFARENDADDR_BUILDERDLG_NODE_TYPE_5400.equalsIgnoreCase(nodeType)) {
                for (String str : BAYID_5400) {
                    if (bayID.equalsIgnoreCase(str)) {
                        isBayIdValid = true;
                        break;
                    }
                }
            }
        } catch (NumberFormatException e) {
            isBayIdValid = false;
        }
        return isBayIdValid;
    }

    /**
     * This method is to populate the shelf selection
     * 
     */
    private void populateShelfCombo() {
        // A node type other than 6500 or 5400 leaves the combo empty.
        shelfCombo.removeAllItems();
        if (EquipFacResourcesI.EXPFARENDADDR_BUILDERDLG_NODE_TYPE_6500.equalsIgnoreCase(nodeTypeCombo
                .getSelectedItem().toString())) {
            int maxShelf = 0;
            // Example: with bay IDs supported the 6500 list is 0, 1, 2; without them it runs from
            // 0 to 254.
            if (viking.isBayIDSupported()) {
                maxShelf = BAY_SHELF_6500_MAX;
            } else {
                maxShelf = SHELF_6500_MAX;
            }
            for (int i = SHELF_6500_MIN; i <= maxShelf; i++) {
                shelfCombo.addItem(i);
            }
        }
        if (EquipFacResourcesI.EXPFARENDADDR_BUILDERDLG_NODE_TYPE_5400.equalsIgnoreCase(nodeTypeCombo
                .getSelectedItem().toString())) {
            shelfCombo.removeAllItems();
            for (String str : SHELFLIST_5400) {
                shelfCombo.addItem(str);
            }
        }
        shelfCombo.setEditable(false);
    }

    /**
     * This method checks the shelf value for the given node type
     * 
     * @param shelfData shelf value to check
     * @return true if valid, false otherwise
     */
    private boolean validateShelf(String nodeType, String shelfData) {
        // Example for 6500 without bay support: "254" passes and "255" does not; with bay support
        // "3" does not. For 5400, "a" matches "A" because case is ignored, and a numeric string
        // matches nothing.
        boolean isShelfValid = false;
        try {
            if (EquipFacResourcesI.EXPFARENDADDR_BUILDERDLG_NODE_TYPE_6500.equalsIgnoreCase(nodeType)) {
                int maxShelf = 0;
                if (viking.isBayIDSupported()) {
                    maxShelf = BAY_SHELF_6500_MAX;
                } else {
                    maxShelf = SHELF_6500_MAX;
                }
                if (Integer.parseInt(shelfData) >= SHELF_6500_MIN && Integer.parseInt(shelfData) <= maxShelf) {
                    isShelfValid = true;
                }
            } else if (EquipFacResourcesI.EXPFARENDADDR_BUILDERDLG_NODE_TYPE_5400.equalsIgnoreCase(nodeType)) {
                for (String str : SHELFLIST_5400) {
                    if (str.equalsIgnoreCase(shelfData)) {
                        isShelfValid = true;
                    }
                }
            }
        } catch (NumberFormatException e) {
            isShelfValid = false;
        }
        return isShelfValid;
    }

    private void populateSlotCombo() {
        // There is no branch for Indeterminate, so its slot list is whatever the previous type
        // left; a null selection throws on toString.
        Object selectedNodeType = nodeTypeCombo.getSelectedItem();
        // These use case-sensitive equals, while the validators compare ignoring case.
        if (EquipFacResourcesI.EXPFARENDADDR_BUILDERDLG_NODE_TYPE_5400.equals(selectedNodeType.toString())) {
            slotCombo.removeAllItems();
            for (int i = 1; i <= 15; i++) {
                slotCombo.addItem(i);
            }
        } else if (EquipFacResourcesI.EXPFARENDADDR_BUILDERDLG_NODE_TYPE_6500.equals(selectedNodeType.toString())) {
            slotCombo.removeAllItems();
            for (int i = 1; i <= 99; i++) {
                slotCombo.addItem(i);
            }
        } else if (EquipFacResourcesI.EXPFARENDADDR_BUILDERDLG_NODE_TYPE_8700.equals(selectedNodeType.toString())) {
            slotCombo.removeAllItems();
            for (int i = 1; i <= 20; i++) {
                slotCombo.addItem(i);
            }
        } else if (EquipFacResourcesI.EXPFARENDADDR_BUILDERDLG_NODE_TYPE_WAVESERVER.equals(selectedNodeType.toString())) {
            slotCombo.removeAllItems();
            // WaveServer offers slots 1 to 3 only.
            slotCombo.addItem(1);
            slotCombo.addItem(2);
            slotCombo.addItem(3);
        }
    }

    /**
     * Validates the slot value for the given node type.
     */
    private boolean validateSlot(String nodeType, String slotdata) {
        // Example: "15" passes for 5400 and "16" does not; 6500 accepts 1 to 99, and 8700 and
        // WaveServer share 1 to 20. Unknown types and non-numbers give false.
        boolean isSlotValid = false;
        try {
            if (EquipFacResourcesI.EXPFARENDADDR_BUILDERDLG_NODE_TYPE_6500.equalsIgnoreCase(nodeType)) {
                if (Integer.parseInt(slotdata) >= 1 && Integer.parseInt(slotdata) <= 99) {
                    isSlotValid = true;
                }
            } else if (EquipFacResourcesI.EXPFARENDADDR_BUILDERDLG_NODE_TYPE_5400.equalsIgnoreCase(nodeType)) {
                if (Integer.parseInt(slotdata) >= 1 && Integer.parseInt(slotdata) <= 15) {
                    isSlotValid = true;
                }
            } else if (EquipFacResourcesI.EXPFARENDADDR_BUILDERDLG_NODE_TYPE_8700.equalsIgnoreCase(nodeType)
                    || EquipFacResourcesI.EXPFARENDADDR_BUILDERDLG_NODE_TYPE_WAVESERVER.equalsIgnoreCase(nodeType)) {
                if (Integer.parseInt(slotdata) >= 1 && Integer.parseInt(slotdata) <= 20) {
                    isSlotValid = true;
                }
            }
        } catch (NumberFormatException nfe) {
            isSlotValid = false;
        }
        return isSlotValid;
    }

    private void populatePortCombo() {
        Object selectedNodeType = nodeTypeCombo.getSelectedItem();
        if (EquipFacResourcesI.EXPFARENDADDR_BUILDERDLG_NODE_TYPE_5400.equals(selectedNodeType.toString())) {
            portCombo.removeAllItems();
            for (int i = 1; i <= 2; i++) {
                portCombo.addItem(i);
            }
        } else if (EquipFacResourcesI.EXPFARENDADDR_BUILDERDLG_NODE_TYPE_6500.equals(selectedNodeType.toString())) {
            portCombo.removeAllItems();
            // "NONE" comes first, so it is the default selection for 6500 and WaveServer ports.
            portCombo.addItem("NONE");
            // With "NONE" in front, the 6500 list has 256 entries.
            for (int i = 1; i <= 255; i++) {
                portCombo.addItem(i);
            }
        } else if (EquipFacResourcesI.EXPFARENDADDR_BUILDERDLG_NODE_TYPE_8700.equals(selectedNodeType.toString())
                || "Indeterminate".equals(selectedNodeType.toString())) {
            // Indeterminate shares the 8700 port range, 1 to 20.
            portCombo.removeAllItems();
            for (int i = 1; i <= 20; i++) {
                portCombo.addItem(i);
            }
        } else if (EquipFacResourcesI.EXPFARENDADDR_BUILDERDLG_NODE_TYPE_WAVESERVER.equals(selectedNodeType.toString())) {
            // WaveServer ports are the fixed values 1, 2 and 12 after "NONE".
            portCombo.removeAllItems();
            portCombo.addItem("NONE");
            portCombo.addItem(1);
            portCombo.addItem(2);
            portCombo.addItem(12);
        }
    }

    private void populatePortLabelCombo() {
        // Only 6500 and WaveServer have port labels; for any other type the list is left as it
        // was, and updateDiagWithDefData hides its row.
        Object selectedNodeType = nodeTypeCombo.getSelectedItem();
        if (EquipFacResourcesI.EXPFARENDADDR_BUILDERDLG_NODE_TYPE_6500.equals(selectedNodeType.toString())) {
            portLabelCombo.removeAllItems();
            portLabelCombo.addItem("NONE");
            for (int i = 1; i <= 20; i++) {
                portLabelCombo.addItem(i);
            }
        } else if (EquipFacResourcesI.EXPFARENDADDR_BUILDERDLG_NODE_TYPE_WAVESERVER.equals(selectedNodeType.toString())) {
            portLabelCombo.removeAllItems();
            portLabelCombo.addItem("NONE");
            portLabelCombo.addItem(1);
            portLabelCombo.addItem(11);
        }
    }

    /**
     * WaveServer and Indeterminate have no port rule here, so they always fail validation.
     */
    private boolean validatePort(String nodeType, String portdata) {
        // Example: 6500 accepts "255" but not "256", 5400 only "1" or "2", 8700 1 to 20. The
        // "NONE" item is refused through NumberFormatException.
        boolean isPortValid = false;
        try {
            if (EquipFacResourcesI.EXPFARENDADDR_BUILDERDLG_NODE_TYPE_6500.equalsIgnoreCase(nodeType)) {
                if (Integer.parseInt(portdata) >= 1 && Integer.parseInt(portdata) <= 255) {
                    isPortValid = true;
                }
            } else if (EquipFacResourcesI.EXPFARENDADDR_BUILDERDLG_NODE_TYPE_5400.equalsIgnoreCase(nodeType)) {
                if (Integer.parseInt(portdata) >= 1 && Integer.parseInt(portdata) <= 2) {
                    isPortValid = true;
                }
            } else if (EquipFacResourcesI.EXPFARENDADDR_BUILDERDLG_NODE_TYPE_8700.equalsIgnoreCase(nodeType)) {
                if (Integer.parseInt(portdata) >= 1 && Integer.parseInt(portdata) <= 20) {
                    isPortValid = true;
                }
            }
        } catch (NumberFormatException e) {
            isPortValid = false;
        }
        return isPortValid;
    }

    private boolean validatePortLabel(String nodeType, String portdata) {
        // 6500 port labels run 1 to 20; any other type, and the value "NONE", give false.
        boolean isPortLabelValid = false;
        try {
            if (EquipFacResourcesI.EXPFARENDADDR_BUILDERDLG_NODE_TYPE_6500.equalsIgnoreCase(nodeType)) {
                if (Integer.parseInt(portdata) >= 1 && Integer.parseInt(portdata) <= 20) {
                    isPortLabelValid = true;
                }
            } else if (EquipFacResourcesI.EXPFARENDADDR_BUILDERDLG_NODE_TYPE_WAVESERVER.equalsIgnoreCase(nodeType)) {
                // WaveServer port labels accept exactly 1 or 11, matching the combo.
                if (Integer.parseInt(portdata) == 1 || Integer.parseInt(portdata) == 11) {
                    isPortLabelValid = true;
                }
            }
        } catch (NumberFormatException e) {
            isPortLabelValid = false;
        }
        return isPortLabelValid;
    }

    private void populateNodeTypeCombo() {
        // Every supported shelf token must be a key in the shelf map, or the lookup returns null.
        for (String shelfID : supportedShlfIdList) {
            // Configuration order sets combo order, and the first item added becomes the selection
            // on its own.
            for (String node : getShelfIfMap().get(shelfID)) {
                nodeTypeCombo.addItem(node);
            }
        }
    }

    private void populateSubSlotCombo() {
        // The same list serves every node type: "NONE" first, so it is the default, then 1 to 6.
        subSlotCombo.removeAllItems();
        subSlotCombo.addItem("NONE");
        for (int i = 1; i <= 6; i++) {
            subSlotCombo.addItem(i);
        }
    }

    /**
     * Accepts "NONE" or a number from 1 to 6. Any other text fails through NumberFormatException.
     */
    private boolean validateSubSlot(String subSlotData) {
        boolean isSubSlotValid = false;
        try {
            // && binds tighter than ||, so "NONE" short-circuits before any parse. Example: "6"
            // passes, "7" is out of range, "x" throws and is caught; a null value is not caught.
            if (subSlotData.equalsIgnoreCase("NONE")
                    || Integer.parseInt(subSlotData) >= 1 && Integer.parseInt(subSlotData) <= 6) {
                isSubSlotValid = true;
            }
        } catch (NumberFormatException e) {
            isSubSlotValid = false;
        }
        return isSubSlotValid;
    }

    private void populateSubPortCombo() {
        // 99 numbered sub-ports after "NONE", 100 entries in all.
        subPortCombo.removeAllItems();
        subPortCombo.addItem("NONE");
        for (int i = 1; i <= 99; i++) {
            subPortCombo.addItem(i);
        }
    }

    private boolean validateSubPort(String subPortData) {
        boolean isSubPortValid = false;
        try {
            // Same shape as validateSubSlot, with the range 1 to 99.
            if (subPortData.equalsIgnoreCase("NONE")
                    || Integer.parseInt(subPortData) >= 1 && Integer.parseInt(subPortData) <= 99) {
                isSubPortValid = true;
            }
        } catch (NumberFormatException e) {
            isSubPortValid = false;
        }
        return isSubPortValid;
    }

    /*
     * This method updates the far end address preview label. The update happens based on the value provided by user
     * in any of the fields in the Builder Dialog
     */
    private void updateSelectionText() {
        // str is the raw address and helperText its HTML form; every path ends by setting the
        // label, so a case that builds nothing clears the preview.
        String str = "";
        String helperText = "";
        String toolTipText = "";
        this.selectedFarEndAddrFormat.removeAll();
        if (EquipFacResourcesI.EXPFARENDADDR_BUILDERDLG_NODE_TYPE_6500.equalsIgnoreCase(nodeTypeCombo
                .getSelectedItem().toString())
                || EquipFacResourcesI.EXPFARENDADDR_BUILDERDLG_NODE_TYPE_5400.equalsIgnoreCase(nodeTypeCombo
                        .getSelectedItem().toString())) {
            // An empty TID skips the build, leaving the preview blank and the tooltip unchanged.
            if (tidText.getText() != null && !tidText.getText().isEmpty()) {
                boolean isTIDValidated = validateTID(tidText.getText());
                if (isTIDValidated && (tidText.getText().length() <= 20)) {
                    if (EquipFacResourcesI.EXPFARENDADDR_BUILDERDLG_NODE_TYPE_6500.equalsIgnoreCase(nodeTypeCombo
                            .getSelectedItem().toString())) {
                        // Example for 6500 with TID "NE1", bay hidden, shelf 2, slot 5, sub-slot
                        // "NONE", port label "NONE", port 7 and sub-port "NONE": the result is
                        // "NE1-2-5-7". With the bay shown and set to "4" it becomes "NE1-4-2-5-7".
                        str = tidText.getText()
                                + (bayCombo != null && bayCombo.isVisible() ? ("-" + bayCombo.getSelectedItem()) : "")
                                + "-" + shelfCombo.getSelectedItem() + "-" + slotCombo.getSelectedItem();
                        // The "NONE" and "" checks compare by reference, so they only match
                        // interned literals, such as the "NONE" item added by the populate
                        // methods.
                        if (subSlotCombo.getSelectedItem() != null && subSlotCombo.getSelectedItem() != ""
                                && subSlotCombo.getSelectedItem() != "NONE") {
                            str = str + "-" + subSlotCombo.getSelectedItem();
                        }
                        // A port label takes the place of the port in the preview rather than
                        // being added alongside it.
                        if (portLabelCombo.getSelectedItem() != null && portLabelCombo.getSelectedItem() != ""
                                && portLabelCombo.getSelectedItem() != "NONE") {
                            str = str + "-" + portLabelCombo.getSelectedItem();
                        } else {
                            str = str + "-" + portCombo.getSelectedItem();
                        }
                        if (subPortCombo.getSelectedItem() != null && subPortCombo.getSelectedItem() != ""
                                && subPortCombo.getSelectedItem() != "NONE") {
                            str = str + "-" + subPortCombo.getSelectedItem();
                        }
                        helperText = getWrappedLabel(str);
                    }
                    // The 5400 preview always includes the bay and has no sub-slot, sub-port or
                    // port label. Example: TID "NE1", bay "1", shelf "A", slot 3 and port 2 give
                    // "NE1-1-A-3-2".
                    if (EquipFacResourcesI.EXPFARENDADDR_BUILDERDLG_NODE_TYPE_5400.equalsIgnoreCase(nodeTypeCombo
                            .getSelectedItem().toString())) {
                        str = tidText.getText();
                        str = str + "-" + bayCombo.getSelectedItem();
                        str = str + "-" + shelfCombo.getSelectedItem() + "-" + slotCombo.getSelectedItem() + "-"
                                + portCombo.getSelectedItem();
                        helperText = getWrappedLabel(str);
                    }
                    toolTipText = "";
                } else {
                    // A valid TID longer than 20 characters clears the preview but sets no
                    // tooltip.
                    if (!isTIDValidated) {
                        toolTipText = EquipFacResourcesI.TID_UNSUPPORTED_CHARS_WARNING_MSG;
                    }
                    helperText = "";
                }
                // After a successful build the tooltip is set to empty text, replacing any warning
                // left by an earlier invalid TID.
                tidText.setToolTipText(toolTipText);
            }
        } else if (EquipFacResourcesI.EXPFARENDADDR_BUILDERDLG_NODE_TYPE_WAVESERVER.equalsIgnoreCase(nodeTypeCombo
                .getSelectedItem().toString())) {
            // A chosen port label takes the place of the port here too. Example: node name "N",
            // slot 2, port label "NONE" and port 12 give "N-2-12"; choosing port label 11 gives
            // "N-2-11".
            if (portLabelCombo.getSelectedItem() != null && portLabelCombo.getSelectedItem() != ""
                    && portLabelCombo.getSelectedItem() != "NONE") {
                str = nodeNameText.getText() + "-" + slotCombo.getSelectedItem() + "-" + portLabelCombo.getSelectedItem();
            } else {
                str = nodeNameText.getText() + "-" + slotCombo.getSelectedItem() + "-" + portCombo.getSelectedItem();
            }
            helperText = getWrappedLabel(str);
        } else if (EquipFacResourcesI.EXPFARENDADDR_BUILDERDLG_NODE_TYPE_8700.equalsIgnoreCase(nodeTypeCombo
                .getSelectedItem().toString())
                || EquipFacResourcesI.EXPFARENDADDR_BUILDERDLG_NODE_TYPE_INDETERMINATE
                        .equalsIgnoreCase(nodeTypeCombo.getSelectedItem().toString())) {
            // 8700 and Indeterminate build a preview only once a node name has been typed.
            if (nodeNameText.getText() != null && !nodeNameText.getText().isEmpty()) {
                str = nodeNameText.getText() + "-" + slotCombo.getSelectedItem() + "-"
                        + portCombo.getSelectedItem();
                helperText = getWrappedLabel(str);
            }
        } else {
            // Any other node type clears the preview.
            helperText = "";
        }
        this.selectedFarEndAddrFormat.setText(helperText);
    }

    /**
     * Wraps text into HTML for the label. A "<br>" goes in whenever the built string's length is a
     * multiple of 35, counting markup. Example: "<html>" is 6 characters, so the first break comes
     * after 29 characters of the address.
     */
    private String getWrappedLabel(String str) {
        String wrappedLabel = "";
        // Null or empty input yields "" rather than empty HTML tags.
        if (str != null && str.length() > 0) {
            wrappedLabel = "<html>";
            char[] expFarEndCharArr = str.toCharArray();
            for (char car : expFarEndCharArr) {
                // The length is tested before each character and "<br>" adds 4, so breaks fall at
                // lengths 35, 70, 105 and so on. The first line holds 29 characters and each later
                // full line holds 31.
                if (wrappedLabel.length() % wrappingTextLength == 0) {
                    wrappedLabel = wrappedLabel + "<br>";
                }
                wrappedLabel = wrappedLabel + car;
            }
            wrappedLabel = wrappedLabel + "</html>";
        }
        return wrappedLabel;
    }

    /**
     * This method checks for unsupported characters in the TID
     * 
     * @param tid sequence with possible delimiters
     * @return true if valid, false otherwise
     */
    private boolean validateTID(String tid) {
        // These are the same characters that NODENAME_VALIDATION_PATTERN excludes. TID length is
        // checked separately, and an empty TID passes.
        char[] keys = { '\\', ' ', '\"', ':', ';', '&', '>', '<', ',' };
        // Example: "NE-1" passes, "NE 1" is refused for the space and "A,B" for the comma; a null
        // TID throws.
        for (char c : tid.toCharArray()) {
            if (new String(keys).indexOf(c) != -1) {
                return false;
            }
        }
        return true;
    }

    /**
     * This method validates the NodeName field against the validation NODENAME_VALIDATION_PATTERN
     * 
     * @param nodeName
     * @return boolean
     */
    private boolean validateNodeName(String nodeName) {
        // matches needs the whole string to fit, so "A" is too short and a 64-character name is
        // too long; the field's 63-character limit sits at the same upper bound.
        if (nodeName != null && nodeName.matches(NODENAME_VALIDATION_PATTERN)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * This method is to update the builder dialog components
     */
    private void updateBldrDiagComponents(boolean isInit) {
        // isInit true runs once, from the constructor; false runs on each node-type selection.
        String nodeType = "";
        FacProvPanel facProvPanel = EquipmentAndFacilityUtil.getFacProvPanel(provDialog);
        String selecExpFEA = "";
        if (isInit) {
            String formatShlf = getShlfFromEFENAF(facProvPanel);
            // The address attribute may be edited through a combo or a text field; any other
            // component leaves the address empty.
            Object feAddrCombo = facProvPanel.getObject("PROVFEADDR");
            if (feAddrCombo instanceof JComboBox) {
                if (feAddrCombo != null && ((JComboBox) feAddrCombo).getSelectedItem() != null) {
                    selecExpFEA = ((JComboBox) feAddrCombo).getSelectedItem().toString();
                }
            } else if (feAddrCombo instanceof ASCIIEntryField) {
                if (feAddrCombo != null && ((ASCIIEntryField) feAddrCombo).getText() != null) {
                    selecExpFEA = ((ASCIIEntryField) feAddrCombo).getText();
                }
            }

            // The cast assumes the NODE_TYPE object, when present, is a JComboBox.
            JComboBox parentNodeTypeCombo = (JComboBox) facProvPanel.getObject("NODE_TYPE");
            // "Indeterminate" is offered only for a node-name format with a non-empty address
            // while the parent node type is ALL. In every other case it is removed so that it
            // cannot carry over.
            if (EquipFacResourcesI.EXPFARENDADDR_FORMAT_NODENAME.equals(formatShlf) && !"".equals(selecExpFEA)
                    && parentNodeTypeCombo != null && parentNodeTypeCombo.getSelectedItem() != null
                    && "ALL".equals(parentNodeTypeCombo.getSelectedItem().toString())) {

                // node name format with an address while the parent node type is ALL: the node type is indeterminate
                nodeType = "Indeterminate";
                // Appended after the configured types, so updateNodeTypeInCombo finds it at the
                // end of the list.
                if (nodeTypeCombo != null) {
                    nodeTypeCombo.addItem("Indeterminate");
                    nodeType = "Indeterminate";
                }

            } else {
                // Removing an item that is not in the combo changes nothing.
                nodeTypeCombo.removeItem("Indeterminate");
                if (parentNodeTypeCombo != null && parentNodeTypeCombo.getSelectedItem() != null) {
                    // The parent node-type combo is assumed to hold Constant items; any other item
                    // type throws ClassCastException here.
                    nodeType = ((Constant) parentNodeTypeCombo.getSelectedItem()).getKey();
                } else {
                    // Without a parent node type the format decides: the first node type mapped to
                    // its shelf token is used.
                    nodeType = getShelfIfMap().get(formatShlf).get(0);
                }

            }
            // selects the node type; refreshes the dialog directly when it is not in the combo
            if (!updateNodeTypeInCombo(nodeType)) {
                nodeTypeComboActionPerformed();
            }

        } else {
            // This is the type just chosen by the user or by updateNodeTypeInCombo.
            Object selectedNodeType = nodeTypeCombo.getSelectedItem();
            // The fields are reset to defaults first, so a prefill that fails or is skipped still
            // leaves consistent values in them.
            updateDiagWithDefData(selectedNodeType.toString());
            String expFEALabel = facProvPanel.getAttributeLabel("PROVFEADDR");
            // The edit map is keyed by the attribute label, so the label lookup has to come first.
            JPanel expFarEndAddrPanel = (JPanel) facProvPanel.getEditComponentMap().get(expFEALabel);
            // Assumes the address panel's first child is its editor: a JComboBox or a JTextField.
            Component cmp1 = expFarEndAddrPanel.getComponent(0);
            if (cmp1 != null && cmp1 instanceof JComboBox) {
                if (cmp1 != null && ((JComboBox) cmp1).getSelectedItem() != null) {
                    selecExpFEA = ((JComboBox) cmp1).getSelectedItem().toString();
                }
            } else if (cmp1 != null && cmp1 instanceof JTextField) {
                selecExpFEA = ((JTextField) cmp1).getText();
            }
            // With no current address, only the defaults are loaded.
            if (selecExpFEA != null && !selecExpFEA.isEmpty()) {
                // The loop only guards the refresh on the node-type combo being on the panel; the
                // refresh runs once for each matching combo.
                for (Component mainComp : mainPanel.getComponents()) {
                    if (mainComp instanceof JComboBox && ((JComboBox) mainComp).getName() != null
                            && ((JComboBox) mainComp).getName()
                                    .equalsIgnoreCase(EquipFacResourcesI.EXPFARENDADDR_BUILDERDLG_NODE_TYPE_LABEL)) {
                        // Prefills when the choice agrees with the format or the parent type is
                        // ALL; otherwise the defaults are loaded again, repeating the earlier
                        // reset.
                        if (isSelNTDiffENFEF(facProvPanel, selectedNodeType.toString())) {
                            updateDiagFrmEFEAddr(facProvPanel, selecExpFEA);
                        } else {
                            updateDiagWithDefData(selectedNodeType.toString());
                        }
                    }
                }
            } else {
                updateDiagWithDefData(selectedNodeType.toString());
            }

        }
    }

    /**
     * Copies the parsed address into the dialog fields, matching each field by its component name
     * against the keys of expFarEndAddrMap. Combo values are matched case-insensitively against
     * the combo's items, and a value with no matching item leaves the selection unchanged.
     */
    private void updateDiagFrmEFEAddr(FacProvPanel facProvPanel, String selecExpFEA) {
        String selecExpFEAF = "";
        // The format is read from the same PADDRFORM combo that getShlfFromEFENAF reads, so both
        // see the same selection.
        String expFEAFLabel = facProvPanel.getAttributeLabel("PADDRFORM");
        JPanel expFarEndAddrFormPanel = (JPanel) facProvPanel.getEditComponentMap().get(expFEAFLabel);
        Component cmp = expFarEndAddrFormPanel.getComponent(0);
        if (cmp instanceof JComboBox) {
            selecExpFEAF = ((JComboBox) cmp).getSelectedItem().toString();
        }
        // A true result means every format field passed its check, so every value the map received
        // in this parse is in range.
        boolean isExpFEAddrValid = validateExpFEAddr(facProvPanel, selecExpFEAF, selecExpFEA);
        if (isExpFEAddrValid) {
            // Walks the panel's children in the order initComponents added them; only fields that
            // were given a row can be prefilled.
            for (Component mainComp : mainPanel.getComponents()) {
                if (mainComp instanceof JComboBox && ((JComboBox) mainComp).getName() != null) {
                    String fieldName = ((JComboBox) mainComp).getName();
                    if (fieldName != null && expFarEndAddrMap != null && expFarEndAddrMap.get(fieldName) != null
                            && !expFarEndAddrMap.get(fieldName).isEmpty()) {
                        ComboBoxModel model = ((JComboBox) mainComp).getModel();
                        int size = model.getSize();
                        for (int j = 0; j < size; j++) {
                            Object element = model.getElementAt(j);
                            // Matching by toString lets a parsed "7" select the Integer 7, while
                            // "07" matches nothing and leaves the selection as it was. Selecting
                            // fires the combo's listener, which rebuilds the preview.
                            if (element.toString().equalsIgnoreCase(expFarEndAddrMap.get(fieldName))) {
                                ((JComboBox) mainComp).setSelectedIndex(j);
                                break;
                            }
                        }
                    }
                } else if (mainComp instanceof ASCIIEntryField) {
                    String fieldName = ((ASCIIEntryField) mainComp).getName();
                    if (fieldName != null && expFarEndAddrMap != null && expFarEndAddrMap.get(fieldName) != null
                            && !expFarEndAddrMap.get(fieldName).isEmpty()) {
                        if (EquipFacResourcesI.EXPFARENDADDR_BUILDERDLG_NODENAME.equalsIgnoreCase(fieldName)) {
                            // When a non-Indeterminate type is selected while Indeterminate is
                            // still in the combo, the parsed values are cleared. This keeps an
                            // address from the ALL case from filling the node-name field.
                            for (int i = 0; i < nodeTypeCombo.getModel().getSize(); i++) {
                                if (!EquipFacResourcesI.EXPFARENDADDR_BUILDERDLG_NODE_TYPE_INDETERMINATE
                                        .equalsIgnoreCase(nodeTypeCombo.getSelectedItem().toString())
                                        && EquipFacResourcesI.EXPFARENDADDR_BUILDERDLG_NODE_TYPE_INDETERMINATE
                                                .equals(nodeTypeCombo.getModel().getElementAt(i).toString())) {
                                    // The node-name field is added after the TID field but before
                                    // the bay, shelf, slot and port combos. Clearing here
                                    // therefore leaves those combos at their defaults, and the
                                    // setText below receives null.
                                    expFarEndAddrMap.clear();
                                    break;
                                }
                            }

                        }
                        ((ASCIIEntryField) mainComp).setText(expFarEndAddrMap.get(fieldName));
                    }
                } else if (mainComp instanceof JIPAddressField) {
                    String fieldName = ((JIPAddressField) mainComp).getName();
                    if (fieldName != null && expFarEndAddrMap != null && expFarEndAddrMap.get(fieldName) != null
                            && !expFarEndAddrMap.get(fieldName).isEmpty()) {
                        ((JIPAddressField) mainComp).setText(expFarEndAddrMap.get(fieldName));
                    }
                }
            }
        } else {
            // The map is cleared on a failed parse so that stale values cannot be applied by a
            // later prefill.
            expFarEndAddrMap.clear();
            displayErrorDialog(getErrMsg());
        }
    }

    /**
     * Sets which fields are visible for the node type and reloads their value lists. TID text is
     * cleared only for 6500 and 5400; node-name text is never cleared here.
     */
    private void updateDiagWithDefData(String selectedNodeType) {
        // The visibility calls also run on components that never got a row; those calls change
        // nothing on screen.
        if (selectedNodeType != null) {
            if (EquipFacResourcesI.EXPFARENDADDR_BUILDERDLG_NODE_TYPE_5400.equals(selectedNodeType.toString())) {
                nodeNameText.setVisible(false);
                nodeNameLabel.setVisible(false);
                tidText.setVisible(true);
                tidLabel.setVisible(true);
                // Clearing the TID fires its document listener when the field held text, so the
                // preview is rebuilt once here with the old lists.
                tidText.setText("");
                shelfLabel.setVisible(true);
                shelfCombo.setVisible(true);
                subPortCombo.setVisible(false);
                subPortLabel.setVisible(false);
                subSlotCombo.setVisible(false);
                subSlotLabel.setVisible(false);
                // For 5400 the bay is enabled and shown whether or not bay IDs are supported.
                bayCombo.setEnabled(true);
                bayLabel.setVisible(true);
                bayCombo.setVisible(true);
                portLabelCombo.setVisible(false);
                portLabelLabel.setVisible(false);
                // Shelf before bay; both read the 5400 selection from nodeTypeCombo.
                populateShelfCombo();
                populateBayID();
            } else if (EquipFacResourcesI.EXPFARENDADDR_BUILDERDLG_NODE_TYPE_6500.equals(selectedNodeType.toString())) {
                nodeNameText.setVisible(false);
                nodeNameLabel.setVisible(false);
                tidText.setVisible(true);
                tidLabel.setVisible(true);
                tidText.setText("");
                shelfLabel.setVisible(true);
                shelfCombo.setVisible(true);
                subPortCombo.setVisible(true);
                subPortLabel.setVisible(true);
                subSlotCombo.setVisible(true);
                subSlotLabel.setVisible(true);
                portLabelCombo.setVisible(true);
                portLabelLabel.setVisible(true);
                // Bay-ID support decides both the bay row here and the shelf range chosen in
                // populateShelfCombo.
                if (viking.isBayIDSupported()) {
                    bayCombo.setEnabled(true);
                    bayLabel.setVisible(true);
                    bayCombo.setVisible(true);
                } else {
                    bayCombo.setEnabled(false);
                    bayLabel.setVisible(false);
                    bayCombo.setVisible(false);
                }
                populateShelfCombo();
                populateBayID();
            } else if (EquipFacResourcesI.EXPFARENDADDR_BUILDERDLG_NODE_TYPE_8700.equals(selectedNodeType.toString())
                    || "Indeterminate".equals(selectedNodeType.toString())) {
                // 8700 and Indeterminate show node name, slot and port only; any TID text is kept
                // but hidden.
                nodeNameText.setVisible(true);
                nodeNameLabel.setVisible(true);
                slotCombo.setVisible(true);
                slotLabel.setVisible(true);
                portCombo.setVisible(true);
                portLabel.setVisible(true);
                portLabelCombo.setVisible(false);
                portLabelLabel.setVisible(false);
                tidText.setVisible(false);
                tidLabel.setVisible(false);
                shelfLabel.setVisible(false);
                shelfCombo.setVisible(false);
                bayLabel.setVisible(false);
                bayCombo.setVisible(false);
                subPortCombo.setVisible(false);
                subPortLabel.setVisible(false);
                subSlotCombo.setVisible(false);
                subSlotLabel.setVisible(false);
            } else if (EquipFacResourcesI.EXPFARENDADDR_BUILDERDLG_NODE_TYPE_WAVESERVER.equals(selectedNodeType
                    .toString())) {
                // WaveServer matches 8700 except that the port-label row is shown.
                nodeNameText.setVisible(true);
                nodeNameLabel.setVisible(true);
                slotCombo.setVisible(true);
                slotLabel.setVisible(true);
                portCombo.setVisible(true);
                portLabel.setVisible(true);
                portLabelCombo.setVisible(true);
                portLabelLabel.setVisible(true);
                tidText.setVisible(false);
                tidLabel.setVisible(false);
                shelfLabel.setVisible(false);
                shelfCombo.setVisible(false);
                bayLabel.setVisible(false);
                bayCombo.setVisible(false);
                subPortCombo.setVisible(false);
                subPortLabel.setVisible(false);
                subSlotCombo.setVisible(false);
                subSlotLabel.setVisible(false);
            }
            // Slot, port and port-label lists are refilled for every type, while shelf and bay are
            // refilled only for 6500 and 5400.
            populateSlotCombo();
            populatePortCombo();
            populatePortLabelCombo();
            // The preview is rebuilt last, after all lists have been repopulated.
            updateSelectionText();
        }
    }

    /**
     * Selects the first node-type item equal to nT, ignoring case, and reports whether one was
     * found. Selecting an item fires the combo's listener.
     */
    private boolean updateNodeTypeInCombo(String nT) {
        boolean ntUpdated = false;
        // Only the combo named after the node-type label is searched, and the outer loop stops
        // after the first match.
        for (Component mainComp : mainPanel.getComponents()) {
            if (mainComp instanceof JComboBox && ((JComboBox) mainComp).getName() != null
                    && ((JComboBox) mainComp).getName()
                            .equalsIgnoreCase(EquipFacResourcesI.EXPFARENDADDR_BUILDERDLG_NODE_TYPE_LABEL)) {
                ComboBoxModel model = ((JComboBox) mainComp).getModel();
                int size = model.getSize();
                for (int j = 0; j < size; j++) {
                    Object element = model.getElementAt(j);
                    // Case is ignored, so a parent node-type key that differs only in case still
                    // selects the item. setSelectedIndex notifies the action listeners even when
                    // that item was already selected, so the refresh still runs.
                    if (element.toString().equalsIgnoreCase(nT)) {
                        ((JComboBox) mainComp).setSelectedIndex(j);
                        ntUpdated = true;
                        break;
                    }
                }
            }
            if (ntUpdated) {
                break;
            }
        }

        return ntUpdated;
    }

    /**
     * Picks the shelf-identifier token out of the selected far-end address format. The index is 2
     * when the format contains BAY, or NODENAME together with PRTLBL; it is 0 when the format
     * starts with the 8700 shelf token; otherwise it is 1. A format with fewer tokens than the
     * chosen index throws ArrayIndexOutOfBoundsException.
     */
    private String getShlfFromEFENAF(FacProvPanel facProvPanel) {
        String selecExpFEAF = "";
        // Index 1 is kept when the format field is not a combo or no rule below applies.
        int shelfId = 1;
        String expFEAFLabel = facProvPanel.getAttributeLabel("PADDRFORM");
        JPanel expFarEndAddrFormPanel = (JPanel) facProvPanel.getEditComponentMap().get(expFEAFLabel);
        Component cmp = expFarEndAddrFormPanel.getComponent(0);
        if (cmp instanceof JComboBox) {
            selecExpFEAF = ((JComboBox) cmp).getSelectedItem().toString();
            // Tokens are compared whole after splitting on "-", so a token counts only when it is
            // an exact element of the format.
            if (Arrays.asList(selecExpFEAF.split("-")).contains(EquipFacResourcesI.EXPFARENDADDR_FORMAT_BAY)) {
                shelfId = 2;
            } else if (Arrays.asList(selecExpFEAF.split("-")).contains(EquipFacResourcesI.EXPFARENDADDR_FORMAT_NODENAME)
                    && Arrays.asList(selecExpFEAF.split("-")).contains(EquipFacResourcesI.EXPFARENDADDR_FORMAT_PRTLBL)) {
                shelfId = 2;
            } else if (Arrays.asList(selecExpFEAF.split("-"))
                    .contains(EquipFacResourcesI.EXPFARENDADDR_FORMAT_SHELF_8700)) {
                shelfId = 0;
            } else {
                shelfId = 1;
            }

        }
        // If the format field is not a JComboBox, the format stays "" and index 1 of the
        // one-element split throws.
        String[] selecExpFEAFlist = selecExpFEAF.split("-");
        // The returned token is used as a key into the shelf map, so it has to be one of the four
        // shelf tokens for callers to get a node type.
        return selecExpFEAFlist[shelfId];
    }

    /**
     * Returns false only when the selected node type differs from the node type implied by the
     * format and the parent node type is not ALL. Despite its name, true means the dialog may
     * prefill from the current address.
     */
    private boolean isSelNTDiffENFEF(FacProvPanel facProvPanel, String selectedNT) {
        JComboBox parentNodeTypeCombo;
        String selectedParentNode = "";
        parentNodeTypeCombo = (JComboBox) facProvPanel.getObject("NODE_TYPE");
        // Stays "" when the parent has no selection, which then counts as not ALL.
        if (parentNodeTypeCombo.getSelectedItem() != null) {
            selectedParentNode = parentNodeTypeCombo.getSelectedItem().toString();
        }

        // a WaveServer node type is compared as 8700 unless the format is NODENAME-SL-PRTLBL
        if (selectedNT.equalsIgnoreCase(EquipFacResourcesI.EXPFARENDADDR_BUILDERDLG_NODE_TYPE_WAVESERVER)) {
            String selecExpFEAF = "";
            String expFEAFLabel = facProvPanel.getAttributeLabel("PADDRFORM");
            JPanel expFarEndAddrFormPanel = (JPanel) facProvPanel.getEditComponentMap().get(expFEAFLabel);
            Component cmp = expFarEndAddrFormPanel.getComponent(0);
            if (cmp instanceof JComboBox) {
                selecExpFEAF = ((JComboBox) cmp).getSelectedItem().toString();
            }
            // Any WaveServer format other than NODENAME-SL-PRTLBL is compared as the 8700 node
            // type.
            if (!("NODENAME-SL-PRTLBL".equalsIgnoreCase(selecExpFEAF))) {
                selectedNT = EquipFacResourcesI.EXPFARENDADDR_BUILDERDLG_NODE_TYPE_8700;
            }
        }

        String formatShlf = getShlfFromEFENAF(facProvPanel);
        // Node type implied by the format: the first entry mapped to its shelf token.
        String nt = getShelfIfMap().get(formatShlf).get(0);
        // Example: if the format's shelf maps to 6500, 5400 is selected and the parent shows 6500,
        // the result is false; with the parent on ALL it is true.
        if (!(nt.equalsIgnoreCase(selectedNT)) && !("ALL".equals(selectedParentNode))) {
            return false;
        }

        return true;
    }

    /**
     * Splits the address and its format on "-" and fills expFarEndAddrMap field by field; returns
     * false and sets errMsg when the token counts do not fit or any field is out of range.
     * Example: format TID-SHELF-SLOT-PORT with address A-B-1-2-3 gives five tokens against four,
     * so the first two are joined back into the TID "A-B".
     */
    private boolean validateExpFEAddr(FacProvPanel facProvPanel, String expFarEndAddForm, String expFarEndAdd) {
        // Both strings are split on "-". split drops trailing empty tokens but keeps leading and
        // inner ones, and the TID rebuild below relies on those.
        String[] expFarEndAddFormArr = expFarEndAddForm.split("-");
        // Both lengths are kept as last index rather than count.
        int expFarEndAddFormLen = expFarEndAddFormArr.length - 1;
        String[] expFarEndAddArr = expFarEndAdd.split("-");
        int expFarEndAddLen = expFarEndAddArr.length - 1;
        // Sized to the format, so each address part lines up with the format token at the same
        // index.
        String[] expFarEndAddArrCopy = new String[expFarEndAddFormArr.length];
        // The address needs at least as many tokens as the format, and a trailing "-" is refused.
        // Without the endsWith check, "X-1-2-" would split into three tokens because split drops
        // trailing empty strings.
        if ((expFarEndAddLen >= expFarEndAddFormLen) && (!expFarEndAdd.endsWith("-"))) {
            if (expFarEndAddLen > expFarEndAddFormLen) {
                // the extra leading tokens belong to a TID that contains hyphens
                String tid = "";
                int tidHyphnCount = 0;
                int arrCnt = 1;
                // Walks over the surplus leading tokens plus one. Empty tokens come from doubled
                // hyphens and are turned back into "-" so that the rebuilt TID keeps its hyphens.
                for (int i = 0; i <= (expFarEndAddLen - expFarEndAddFormLen); i++) {
                    // Example: "-A-1-2-3" against four format tokens has an empty first token, so
                    // the TID becomes "-". "-".split("-") has length 0, so "A" is then appended
                    // without another hyphen, giving "-A".
                    if (expFarEndAddArr[i].equals("")) {
                        tid += "-";
                        tidHyphnCount++;
                    } else if (tid != null && !tid.isEmpty() && tid.split("-").length > 0) {
                        tid += "-" + expFarEndAddArr[i];
                        tidHyphnCount++;
                    } else {
                        tid += expFarEndAddArr[i];
                    }
                }
                // Copies the remaining tokens after the TID into slots 1 and up. The start index
                // relies on tidHyphnCount equalling the number of surplus tokens, so the copy
                // lines up with the format fields.
                for (int i = tidHyphnCount + 1; i <= expFarEndAddLen; i++) {
                    expFarEndAddArrCopy[arrCnt] = expFarEndAddArr[i];
                    arrCnt++;
                }
                // The TID goes in at index 0 once the remaining parts have been copied.
                expFarEndAddArrCopy[0] = tid;

            } else if (expFarEndAddLen == expFarEndAddFormLen) {
                // Equal counts need no rebuild, so the parts are used as split.
                expFarEndAddArrCopy = expFarEndAddArr;
            }
            String err = "";
            // Each field is checked against the node type implied by the format, looked up once
            // before the loop.
            String shelf = getShlfFromEFENAF(facProvPanel);
            // Range checks use the first node type mapped to the format's shelf token, not the
            // node type selected in the dialog.
            String nodeType = getShelfIfMap().get(shelf).get(0);
            String string = "";
            // Format tokens are compared case-sensitively here.
            for (int i = 0; i < expFarEndAddFormArr.length; i++) {
                boolean isValid = false;
                string = expFarEndAddFormArr[i];
                // Each failing field adds its message: the first is prefixed with the prefill text
                // and later ones join with " : ". Every field is checked, so one error dialog
                // lists all failures.
                if (EquipFacResourcesI.EXPFARENDADDR_BUILDERDLG_TID.equals(string)) {
                    isValid = validateTID(expFarEndAddArrCopy[i]);
                    // A TID longer than 20 characters is refused here, which matches the
                    // setMaxCharacters(20) limit on the TID field.
                    if (isValid && expFarEndAddArrCopy[i].length() <= 20) {
                        expFarEndAddrMap.put(EquipFacResourcesI.EXPFARENDADDR_BUILDERDLG_TID, expFarEndAddArrCopy[i]);
                    } else if (err.length() > 0) {
                        err += " : " + EquipFacResourcesI.EXPFARENDADDR_ERR_INCORRECT_TID;
                    } else {
                        err += EquipFacResourcesI.EXPFARENDADDR_ERR_PREFILL
                                + EquipFacResourcesI.EXPFARENDADDR_ERR_INCORRECT_TID;
                    }
                } else if (EquipFacResourcesI.EXPFARENDADDR_FORMAT_SHELF_8700.equals(string)) {
                    // In a format the 8700 shelf token marks the node-name position, and its part
                    // is checked with the node-name pattern.
                    isValid = validateNodeName(expFarEndAddArrCopy[i]);
                    if (!isValid) {
                        if (err.length() > 0) {
                            err += " : " + EquipFacResourcesI.EXPFARENDADDR_ERR_INCORRECT_NODENAME;
                        } else {
                            err += EquipFacResourcesI.EXPFARENDADDR_ERR_PREFILL
                                    + EquipFacResourcesI.EXPFARENDADDR_ERR_INCORRECT_NODENAME;
                        }
                    }
                    // The node name is stored even when it is invalid, unlike bay, shelf and port,
                    // which are stored only when valid. Slot behaves the same way as node name.
                    expFarEndAddrMap.put(EquipFacResourcesI.EXPFARENDADDR_BUILDERDLG_NODENAME,
                            expFarEndAddArrCopy[i]);
                } else if (EquipFacResourcesI.EXPFARENDADDR_FORMAT_BAY.equals(string)) {
                    isValid = validateBayID(nodeType, expFarEndAddArrCopy[i]);
                    if (!isValid) {
                        if (err.length() > 0) {
                            err += " : " + EquipFacResourcesI.EXPFARENDADDR_ERR_INCORRECT_BAY;
                        } else {
                            err += EquipFacResourcesI.EXPFARENDADDR_ERR_PREFILL
                                    + EquipFacResourcesI.EXPFARENDADDR_ERR_INCORRECT_BAY;
                        }
                    } else {
                        expFarEndAddrMap.put(EquipFacResourcesI.EXPFARENDADDR_FORMAT_BAY, expFarEndAddArrCopy[i]);
                    }
                } else if (EquipFacResourcesI.EXPFARENDADDR_FORMAT_SHELF_6500.equals(string)) {
                    // 6500 and 5400 shelf tokens both store under the shelf combo's name, the one
                    // key the shelf field reads.
                    isValid = validateShelf(nodeType, expFarEndAddArrCopy[i]);
                    if (!isValid) {
                        if (err.length() > 0) {
                            err += " : " + EquipFacResourcesI.EXPFARENDADDR_ERR_INCORRECT_SHELF;
                        } else {
                            err += EquipFacResourcesI.EXPFARENDADDR_ERR_PREFILL
                                    + EquipFacResourcesI.EXPFARENDADDR_ERR_INCORRECT_SHELF;
                        }
                    } else {
                        expFarEndAddrMap.put(EquipFacResourcesI.EXPFARENDADDR_BUILDERDLG_SHELF, expFarEndAddArrCopy[i]);
                    }
                } else if (EquipFacResourcesI.EXPFARENDADDR_FORMAT_SHELF_5400.equals(string)) {
                    isValid = validateShelf(nodeType, expFarEndAddArrCopy[i]);
                    if (!isValid) {
                        if (err.length() > 0) {
                            err += " : " + EquipFacResourcesI.EXPFARENDADDR_ERR_INCORRECT_SHELF;
                        } else {
                            err += EquipFacResourcesI.EXPFARENDADDR_ERR_PREFILL
                                    + EquipFacResourcesI.EXPFARENDADDR_ERR_INCORRECT_SHELF;
                        }
                    } else {
                        expFarEndAddrMap.put(EquipFacResourcesI.EXPFARENDADDR_BUILDERDLG_SHELF, expFarEndAddArrCopy[i]);
                    }
                } else if (EquipFacResourcesI.EXPFARENDADDR_FORMAT_SLOT.equals(string)) {
                    isValid = validateSlot(nodeType, expFarEndAddArrCopy[i]);
                    if (!isValid) {
                        if (err.length() > 0) {
                            err += " : " + EquipFacResourcesI.EXPFARENDADDR_ERR_INCORRECT_SLOT;
                        } else {
                            err += EquipFacResourcesI.EXPFARENDADDR_ERR_PREFILL
                                    + EquipFacResourcesI.EXPFARENDADDR_ERR_INCORRECT_SLOT;
                        }
                    }
                    expFarEndAddrMap.put(EquipFacResourcesI.EXPFARENDADDR_FORMAT_SLOT, expFarEndAddArrCopy[i]);
                } else if (EquipFacResourcesI.EXPFARENDADDR_FORMAT_SUBSLOT.equals(string)) {
                    isValid = validateSubSlot(expFarEndAddArrCopy[i]);
                    if (!isValid) {
                        if (err.length() > 0) {
                            err += " : " + EquipFacResourcesI.EXPFARENDADDR_ERR_INCORRECT_SUBSLOT;
                        } else {
                            err += EquipFacResourcesI.EXPFARENDADDR_ERR_PREFILL
                                    + EquipFacResourcesI.EXPFARENDADDR_ERR_INCORRECT_SUBSLOT;
                        }
                    } else {
                        expFarEndAddrMap.put(EquipFacResourcesI.EXPFARENDADDR_FORMAT_SUBSLOT, expFarEndAddArrCopy[i]);
                    }
                } else if (EquipFacResourcesI.EXPFARENDADDR_FORMAT_PORT.equals(string)) {
                    isValid = validatePort(nodeType, expFarEndAddArrCopy[i]);
                    if (!isValid) {
                        if (err.length() > 0) {
                            err += " : " + EquipFacResourcesI.EXPFARENDADDR_ERR_INCORRECT_PORT;
                        } else {
                            err += EquipFacResourcesI.EXPFARENDADDR_ERR_PREFILL
                                    + EquipFacResourcesI.EXPFARENDADDR_ERR_INCORRECT_PORT;
                        }
                    } else {
                        expFarEndAddrMap.put(EquipFacResourcesI.EXPFARENDADDR_FORMAT_PORT, expFarEndAddArrCopy[i]);
                    }
                } else if (EquipFacResourcesI.EXPFARENDADDR_FORMAT_SUBPORT.equals(string)) {
                    isValid = validateSubPort(expFarEndAddArrCopy[i]);
                    if (!isValid) {
                        if (err.length() > 0) {
                            err += " : " + EquipFacResourcesI.EXPFARENDADDR_ERR_INCORRECT_SUBPORT;
                        } else {
                            err += EquipFacResourcesI.EXPFARENDADDR_ERR_PREFILL
                                    + EquipFacResourcesI.EXPFARENDADDR_ERR_INCORRECT_SUBPORT;
                        }
                    } else {
                        expFarEndAddrMap.put(EquipFacResourcesI.EXPFARENDADDR_FORMAT_SUBPORT, expFarEndAddArrCopy[i]);
                    }
                } else if (EquipFacResourcesI.EXPFARENDADDR_FORMAT_PRTLBL.equals(string)) {
                    // Port-label failures reuse the port error text.
                    isValid = validatePortLabel(nodeType, expFarEndAddArrCopy[i]);
                    if (!isValid) {
                        if (err.length() > 0) {
                            err += " : " + EquipFacResourcesI.EXPFARENDADDR_ERR_INCORRECT_PORT;
                        } else {
                            err += EquipFacResourcesI.EXPFARENDADDR_ERR_PREFILL
                                    + EquipFacResourcesI.EXPFARENDADDR_ERR_INCORRECT_PORT;
                        }
                    } else {
                        expFarEndAddrMap.put(EquipFacResourcesI.EXPFARENDADDR_FORMAT_PRTLBL, expFarEndAddArrCopy[i]);
                    }
                } else {
                    // A format token not handled above adds the default error, so the whole parse
                    // is refused.
                    if (err.length() > 0) {
                        err += " : " + EquipFacResourcesI.EXPFARENDADDR_ERR_DEFAULT;
                    } else {
                        err += EquipFacResourcesI.EXPFARENDADDR_ERR_PREFILL
                                + EquipFacResourcesI.EXPFARENDADDR_ERR_DEFAULT;
                    }

                }
            }
            // Every error path starts with the prefill text, so a length above 1 simply means at
            // least one error was recorded.
            if (err != null && err.length() > 1) {
                setErrMsg(err);
                return false;
            } else {
                return true;
            }
        } else {
            // Too few parts or a trailing hyphen is refused before any field is checked, and no
            // map entry is written.
            setErrMsg(EquipFacResourcesI.EXPFARENDADDR_ERR_PREFILL
                    + EquipFacResourcesI.EXPFARENDADDR_FORMAT_AND_ADDR_MISMATCH);
            return false;
        }
    }

    /**
     * Shows the message in a modal error dialog over the application frame.
     */
    private void displayErrorDialog(String errMsg) {
        // The error dialog is owned by the application frame from Context, not by this dialog.
        com.sellara.optical.viking.visualization.slg.view.ErrorDialog errorDailog = new com.sellara.optical.viking.visualization.slg.view.ErrorDialog(
                Context.getFrame(), EquipFacResourcesI.ERROR_TITLE, errMsg);
        errorDailog.show();

    }

    /**
     * All three document events rebuild the preview, so it follows each keystroke in TID or node
     * name.
     */
    DocumentListener farEndAddressUpdateListener = new DocumentListener() {

        public void changedUpdate(DocumentEvent e) {
            updateSelectionText();
        }

        public void removeUpdate(DocumentEvent e) {
            updateSelectionText();
        }

        // Each typed character triggers a full rebuild, including TID validation and HTML
        // wrapping.
        public void insertUpdate(DocumentEvent e) {
            updateSelectionText();
        }

    };

}
