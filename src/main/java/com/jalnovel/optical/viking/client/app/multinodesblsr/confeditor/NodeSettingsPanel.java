package com.jalnovel.optical.viking.client.app.multinodesblsr.confeditor;

import com.jalnovel.common.widgets.BirdBeak;
import com.jalnovel.common.widgets.entry.JMarginTextField;
import com.jalnovel.common.widgets.table.IdComparator;
import com.jalnovel.optical.viking.client.app.multinodesblsr.gis.WebLocator;
import com.jalnovel.optical.viking.client.app.multinodesblsr.shared.APSIDValidatingDocument;
import com.jalnovel.optical.viking.client.app.multinodesblsr.shared.MultiNodesBLSRIcons;
import com.jalnovel.optical.viking.client.app.multinodesblsr.shared.MultiNodesBLSRResource;
import com.jalnovel.optical.viking.client.app.multinodesblsr.shared.NodeNameValidatingDocument;
import com.jalnovel.optical.viking.server.app.topology.base.Node;
import com.jalnovel.optical.viking.server.app.topology.base.Port;
import com.jalnovel.optical.viking.server.app.topology.blsr.BLSRNode;
import com.jalnovel.optical.viking.server.app.topology.blsr.BLSRUtilities;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.FontMetrics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.geom.Point2D;
import java.text.MessageFormat;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.CompoundBorder;
import javax.swing.event.ChangeListener;

/**
 * Panel containing fields for editing the node settings for 
 * multi nodes blsr configuration diagram. e.g.
 * Node Name, APSID, Fiber Prev. and Fiber Next
 */
class NodeSettingsPanel extends JPanel implements MultiNodesBLSRResource {
    /**
     * Enumeration of the mode for opening the dialog
     */
    public enum DialogMode {

        /**
         * Open in insert mode
         */
        INSERT,
        /** 
         * Open in edit mode
         */
        EDIT
    };

    private static final String EMPTY_STR = "";
    private final String DECIMAL_8_FMT = "{0,number,0.0#######}";
    private final String DECIMAL_4_FMT = "{0,number,0.0###}";
    private static Dimension COMBO_SIZE = new Dimension(230, 21);
    private static Dimension LABEL_SIZE = new Dimension(230, 21);
    private final DialogMode mode;

    /** Label for nodeComboBox */
    private JLabel nodeLabel = null;

    /** Editable node name combo box */
    private JComboBox nodeComboBox = null;

    /** label for apsidComboBox */
    private JLabel apsidLabel = null;

    /** 
     * Editable APS ID combo box
     */
    private JComboBox apsidComboBox = null;

    /** facToPrevLabel is a label */
    private JLabel facToPrevLabel = null;

    /** Facility to the previous node */
    private JComboBox facToPrevComboBox = null;

    /** facToNextLabel is a label */
    private JLabel facToNextLabel = null;

    /** Facility to the next node */
    private JComboBox facToNextComboBox = null;

    /** 
     * Button to switch the facilities to prev and to next
     */
    private JButton switchFacButton = null;

    /** 
     * Handler for switchFacButton 
     */
    private ActionListener switchFacButtonListener = null;

    /** 
     * Updates the facility combos when the node selection changes.
     */
    private ActionListener nodeComboBoxListener = null;

    /** 
     * Handles selection changes in the facility combos
     */
    private ActionListener facComboBoxListener = null;

    /** 
     * Original port to edit. Null if dialog is not opened in edit mode.
     */
    private Port originalPortToEdit = null;

    /** when this flag is true, the user initiated changes fac. combo 
     * selection so the mate should be updated too.
     * When this flag is false, the system has changed the facility combo
     * selection so the mate should NOT be updated.
     */
    private boolean isChangeUserInitiated = true;

    /** 
     * This flag indicates that user has modified to next fac combo. It inhibits 
     * automatic to prev update when user manually changed the combo.
     *  It's reset when user changes selection on the node combo box
     */
    private boolean isToNextComboUserModified = false;

    /** 
     * This flag indicates that user has modified to prev fac combo. It inhibits 
     * automatic to next update when user manually changed the combo.
     *  It's reset when user changes selection on the node combo box
     */
    private boolean isToPrevComboUserModified = false;

    /** 
     * Name shown in the label of the facility to the previous node
     */
    private String facToPrevNode = EMPTY_STR;

    /** 
     * Name shown in the label of the facility to the next node
     */
    private String facToNextNode = EMPTY_STR;

    /** 
     *  Flag that indicates whether setting the GIS coordinates is supported.
     */
    static final boolean SUPPORTS_GIS = false;

    /** 
     *  The bird extend/retract button 
     */
    private BirdBeak gisBirdBeak = null;

    /** 
     * The GIS panel 
     */
    private JPanel gisPanel = null;

    /** 
     * The lat/long textfields format label
     */
    private JLabel latLongFormatLabel = null;

    /** 
     * The text fields format radio buttons
     */
    private JRadioButton decRBFormat = null;
    private JRadioButton dmsRBFormat = null;
    private ButtonGroup formatButtonGroup = null;

    /** 
     * The latitude label
     */
    private JLabel latLabel = null;

    /** 
     * The latitude north south radio buttons
     */
    private JRadioButton northRB = null;
    private JRadioButton southRB = null;
    private ButtonGroup nsButtonGroup = null;

    /** 
     * The latitude degrees, minutes and seconds fields (for DMS format)
     */
    private JMarginTextField latDegTextField = null;
    private JMarginTextField latMinTextField = null;
    private JMarginTextField latSecTextField = null;

    /** 
     * The longitude label
     */
    private JLabel longLabel = null;

    /** 
     * The longitude east west radio buttons
     */
    private JRadioButton eastRB = null;
    private JRadioButton westRB = null;
    private ButtonGroup ewButtonGroup = null;

    /** 
     * The longitude degrees, minutes and seconds fields (for DMS format)
     */
    private JMarginTextField longDegTextField = null;
    private JMarginTextField longMinTextField = null;
    private JMarginTextField longSecTextField = null;

    /** 
     * Show node location button
     */
    private JButton showLocButton = null;

    /** 
     * Handler for gisBirdBeak 
     */
    private ChangeListener gisBirdBeakListener = null;

    /** 
     * Handler for formatRadio 
     */
    private ActionListener formatListener = null;

    /** 
     * Handler for showLocButton 
     */
    private ActionListener showLocButtonListener = null;

    /** 
     * The maximum string length for check max available width of combo box 
     */
    private static final String MAX_COMBO_STR = "WWWWWWWWWWWWWWWWWWWW";

    /**
     * Constructor for the NodeSettingsPanel.
     * @param theMode the mode for this dialog.
     */
    NodeSettingsPanel(DialogMode theMode) {
        super();
        mode = theMode;
        initialize();
    }

    /**
     * Get the mode of this dialog
     * @return the mode for this dialog
     */
    DialogMode getMode() {
        return mode;
    }

    /** 
     * Retrieve the original port if the dialog is opened in edit mode.
     * @return the port edited in this dialog
     */
    Port getOriginalPortToEdit() {
        return originalPortToEdit;
    }


    /** 
     * Set the port to be edited (opened with edit mode). Null if opened in insert
     * mode
     * @param portToNext the port object to edit
     */ 
    void setOriginalPortToEdit(Port portToNext) {
        originalPortToEdit = portToNext;
        if (portToNext == null) {
            return;
        }
        // System-driven changes from here on must not auto-select mates or mark the facility
        // combos as user-modified. resetAutoMateFlag at the end turns auto-select back on and
        // clears both user-modified flags.
        isChangeUserInitiated = false;
        
        Node node = portToNext.getNode();
        Port portToPrev = portToNext.getOppositePort();
        
        NodeComboWrapper ncw = new NodeComboWrapper(node);
        int indexOfNode = getListIndex(getNodeComboBox(), ncw);
        NodeComboWrapper ncwInList;
        // A node not yet listed goes at the top so it is easy to find; its index is then 0.
        if (indexOfNode == -1) { // Not in list, add it
            getNodeComboBox().insertItemAt(ncw, 0);
            indexOfNode = 0;
            ncwInList = ncw;
        } else { // in list
            Object nodeObjectInList = getNodeComboBox().getItemAt(indexOfNode);
            if (nodeObjectInList instanceof NodeComboWrapper) {
                ncwInList = (NodeComboWrapper) nodeObjectInList;
                ncwInList.enrichIfPossible(ncw);
            } else { // Replace string by object, but preserve index
                getNodeComboBox().removeItemAt(indexOfNode);
                getNodeComboBox().insertItemAt(ncw, indexOfNode);
                ncwInList = ncw;
            }
        }
        // The node is now in the combo box; add both ports so they
        // appear in its list of facilities
        ncwInList.addFacility(portToNext);
        ncwInList.addFacility(portToPrev);
        
        // Now Select Node before facilities to have right set of fac to selected from
        getNodeComboBox().setSelectedIndex(indexOfNode);
        
        // Now that we have switched node, the facility combo boxes have right set of facilities
        addAndSelectFacToEdit(getFacToNextComboBox(), portToNext);
        addAndSelectFacToEdit(getFacToPrevComboBox(), portToPrev);
        if (portToNext.getNode().getDomainExtention() instanceof BLSRNode) {
            int apsid = ((BLSRNode) portToNext.getNode().getDomainExtention()).getAPSID();
            // Returns the index of an existing equal APSID, or the index where it was inserted to
            // keep ascending order.
            int insertIndex = insertAPSID(apsid);
            getApsidComboBox().setSelectedIndex(insertIndex);
        }
        // Labels use the nodes at the far end of each port, not this node. A node with an empty
        // name is shown by its APSID instead.
        setFacToPrevNode(portToPrev.getFirstRemotePort().getNode());
        setFacToNextNode(portToNext.getFirstRemotePort().getNode());       
        repaint();
        setLatLong(node.getEarthCoordinate());
        resetAutoMateFlag();
    }

    /**
     * This method initializes the panel itself
     */
    private void initialize() {
        setLayout(new GridBagLayout());

        GridBagConstraints nodeLabelConstraints = new GridBagConstraints();
        nodeLabelConstraints.gridx = 0;
        nodeLabelConstraints.gridy = 0;
        nodeLabelConstraints.fill = GridBagConstraints.NONE;
        nodeLabelConstraints.anchor = GridBagConstraints.EAST;
        nodeLabelConstraints.weighty = 1;
        nodeLabelConstraints.weightx = 0;
        nodeLabelConstraints.insets = new Insets(0, 0, 4, 0);
        add(getNodeLabel(), nodeLabelConstraints);

        // Now compute width of widgets
        FontMetrics metrics =
        getNodeLabel().getFontMetrics(getNodeLabel().getFont());
        // The combo width fits 20 wide characters plus 30 pixels of padding. For example, if "W"
        // is 11 px wide, the width is 30 + 220 = 250. These static sizes are replaced here before
        // the combo getters read them, so the combos get the font-based size. Every new panel
        // overwrites the shared values.
        int combo_max_width = 30 +
        metrics.stringWidth(MAX_COMBO_STR);
        COMBO_SIZE = new Dimension(combo_max_width, 21);
        // The label width fits the localized facility prefix plus 20 wide characters, with 10
        // pixels of padding.
        int label_max_width = 10 + 
        metrics.stringWidth(bundle.getStringSafely("LABEL.FACILITY") 
        + MAX_COMBO_STR);
        LABEL_SIZE = new Dimension(label_max_width, 21);
        
        GridBagConstraints nodeComboBoxConstraints = new GridBagConstraints();
        nodeComboBoxConstraints.gridx = 1;
        nodeComboBoxConstraints.gridy = 0;
        nodeComboBoxConstraints.fill = GridBagConstraints.HORIZONTAL;
        nodeComboBoxConstraints.anchor = GridBagConstraints.NORTHWEST;
        nodeComboBoxConstraints.weighty = 1;
        nodeComboBoxConstraints.weightx = 1;
        nodeComboBoxConstraints.insets = new Insets(0, 4, 4, 0);
        add(getNodeComboBox(), nodeComboBoxConstraints);

        GridBagConstraints apsidLabelConstraints = new GridBagConstraints();
        apsidLabelConstraints.gridx = 0;
        apsidLabelConstraints.gridy = 1;
        apsidLabelConstraints.fill = GridBagConstraints.NONE;
        apsidLabelConstraints.anchor = GridBagConstraints.EAST;
        apsidLabelConstraints.weighty = 1;
        apsidLabelConstraints.weightx = 0;
        apsidLabelConstraints.insets = new Insets(0, 0, 4, 0);
        add(getApsidLabel(), apsidLabelConstraints);

        GridBagConstraints apsidComboBoxConstraints = new GridBagConstraints();
        apsidComboBoxConstraints.gridx = 1;
        apsidComboBoxConstraints.gridy = 1;
        apsidComboBoxConstraints.fill = GridBagConstraints.HORIZONTAL;
        apsidComboBoxConstraints.anchor = GridBagConstraints.NORTHWEST;
        apsidComboBoxConstraints.weighty = 1;
        apsidComboBoxConstraints.weightx = 1;
        apsidComboBoxConstraints.insets = new Insets(0, 4, 4, 0);
        add(getApsidComboBox(), apsidComboBoxConstraints);

        GridBagConstraints facToPrevLabelConstraints = new GridBagConstraints();
        facToPrevLabelConstraints.gridx = 0;
        facToPrevLabelConstraints.gridy = 2;
        facToPrevLabelConstraints.fill = GridBagConstraints.NONE;
        facToPrevLabelConstraints.anchor = GridBagConstraints.EAST;
        facToPrevLabelConstraints.weighty = 1;
        facToPrevLabelConstraints.weightx = 0;
        facToPrevLabelConstraints.insets = new Insets(0, 0, 4, 0);
        add(getFacToPrevLabel(), facToPrevLabelConstraints);

        GridBagConstraints facToPrevComboBoxConstraints = new GridBagConstraints();
        facToPrevComboBoxConstraints.gridx = 1;
        facToPrevComboBoxConstraints.gridy = 2;
        facToPrevComboBoxConstraints.fill = GridBagConstraints.HORIZONTAL;
        facToPrevComboBoxConstraints.anchor = GridBagConstraints.NORTHWEST;
        facToPrevComboBoxConstraints.weighty = 1;
        facToPrevComboBoxConstraints.weightx = 1;
        facToPrevComboBoxConstraints.insets = new Insets(0, 4, 4, 0);
        add(getFacToPrevComboBox(), facToPrevComboBoxConstraints);

        GridBagConstraints facToNextLabelConstraints = new GridBagConstraints();
        facToNextLabelConstraints.gridx = 0;
        facToNextLabelConstraints.gridy = 3;
        facToNextLabelConstraints.fill = GridBagConstraints.NONE;
        facToNextLabelConstraints.anchor = GridBagConstraints.EAST;
        facToNextLabelConstraints.weighty = 1;
        facToNextLabelConstraints.weightx = 0;
        facToNextLabelConstraints.insets = new Insets(0, 0, 4, 0);
        add(getFacToNextLabel(), facToNextLabelConstraints);

        GridBagConstraints facToNextComboBoxConstraints = new GridBagConstraints();
        facToNextComboBoxConstraints.gridx = 1;
        facToNextComboBoxConstraints.gridy = 3;
        facToNextComboBoxConstraints.fill = GridBagConstraints.HORIZONTAL;
        facToNextComboBoxConstraints.anchor = GridBagConstraints.NORTHWEST;
        facToNextComboBoxConstraints.weighty = 1;
        facToNextComboBoxConstraints.weightx = 1;
        facToNextComboBoxConstraints.insets = new Insets(0, 4, 4, 0);
        add(getFacToNextComboBox(), facToNextComboBoxConstraints);

        GridBagConstraints switchFacButtonConstraints = new GridBagConstraints();
        switchFacButtonConstraints.gridx = 2;
        switchFacButtonConstraints.gridy = 2;
        switchFacButtonConstraints.fill = GridBagConstraints.NONE;
        switchFacButtonConstraints.anchor = GridBagConstraints.CENTER;
        switchFacButtonConstraints.weighty = 0;
        switchFacButtonConstraints.weightx = 0;
        switchFacButtonConstraints.insets = new Insets(0, 12, 4, 0);
        // The button spans the to-prev and to-next rows (rows 2 and 3), so it sits between the two
        // facility combos it swaps.
        switchFacButtonConstraints.gridheight = 2;
        add(getSwitchFacButton(), switchFacButtonConstraints);

        // Add act listener only when combo boxes are initialized
        setFacilityComboboxListener();
    }

    /**
     * Detach listeners to avoid memory leak
     */
    void cleanup() {
        // Each listener is detached only if both it and its component were created, because the
        // getters build components lazily.
        if(switchFacButton != null && switchFacButtonListener != null) {
            switchFacButton.removeActionListener(switchFacButtonListener);
            switchFacButtonListener = null;
        }
        if(nodeComboBox != null && nodeComboBoxListener != null) {
            nodeComboBox.removeActionListener(nodeComboBoxListener);
            nodeComboBoxListener = null;
        }
        if(facComboBoxListener != null) {
            if(facToNextComboBox != null) {
                facToNextComboBox.removeActionListener(facComboBoxListener);
            }
            if(facToPrevComboBox != null) {
                facToPrevComboBox.removeActionListener(facComboBoxListener);
            }
        }
        if(gisBirdBeak != null && gisBirdBeakListener != null) {
            gisBirdBeak.removeChangeListener(gisBirdBeakListener);
            gisBirdBeakListener = null;
        }
        if(formatListener != null) {
            if(decRBFormat != null) {
                decRBFormat.removeActionListener(formatListener);
            }
            if(dmsRBFormat != null) {
                dmsRBFormat.removeActionListener(formatListener);
            }
            formatListener = null;
        }
        if(showLocButton != null && showLocButtonListener != null) {
            showLocButton.removeActionListener(showLocButtonListener);
            showLocButtonListener = null;
        }
    }

    /** 
     * This method initializes the nodeLabel
     *
     * @return javax.swing.JLabel
     */    
    private JLabel getNodeLabel() {
        if (nodeLabel == null) {
            nodeLabel = new JLabel();
            nodeLabel.setName("nodeLabel");
            nodeLabel.setHorizontalAlignment(SwingConstants.RIGHT);
            nodeLabel.setText(bundle.getStringSafely("LABEL.NODE"));
        }
        return nodeLabel;
    }

    /** 
     * This method initializes the nodeComboBox
     *
     * @return javax.swing.JComboBox
     */    
    JComboBox getNodeComboBox() {
        if (nodeComboBox == null) {
            nodeComboBox = new JComboBox();
            nodeComboBox.setName("nodeComboBox");
            nodeComboBox.setPreferredSize(COMBO_SIZE);
            nodeComboBox.setMinimumSize(COMBO_SIZE);
            nodeComboBox.setEditable(true);
            // Get the editor document to validate valid node name chars
            Component editorComponent =
            nodeComboBox.getEditor().getEditorComponent();
            if (editorComponent instanceof JTextField) {
                ((JTextField) editorComponent)
                .setDocument(new NodeNameValidatingDocument());
            }
            nodeComboBoxListener = new ActionListener() {
                public void actionPerformed(ActionEvent e) {                    
                    // Any action on the node combo, including a selection made by this class,
                    // refills the facility combos from the selected node.
                    updateFacilityComboboxes();
                }
            };
            nodeComboBox.addActionListener(nodeComboBoxListener);
        }
        return nodeComboBox;
    }

    /** 
     * This method initializes the apsid
     *
     * @return javax.swing.JComboBox
     */
    JComboBox getApsidComboBox() {
        if (apsidComboBox == null) {
            apsidComboBox = new JComboBox();
            apsidComboBox.setName("apsidComboBox");
            apsidComboBox.setPreferredSize(COMBO_SIZE);
            apsidComboBox.setMinimumSize(COMBO_SIZE);
            apsidComboBox.setEditable(true);
            apsidComboBox.setToolTipText(bundle.getStringSafely("TOOL_TIP.APSID"));
            // Get the editor document to validate char
            Component editorComponent =
            apsidComboBox.getEditor().getEditorComponent();
            if (editorComponent instanceof JTextField) {
                ((JTextField) editorComponent)
                .setDocument(new APSIDValidatingDocument());
            }
        }
        return apsidComboBox;
    }

    /** 
     * This method initializes the apsidLabel
     *
     * @return javax.swing.JLabel
     */  
    private JLabel getApsidLabel() {
        if (apsidLabel == null) {
            apsidLabel = new JLabel();
            apsidLabel.setName("apsidLabel");
            apsidLabel.setHorizontalAlignment(SwingConstants.RIGHT);
            apsidLabel.setText(bundle.getStringSafely("LABEL.APSID"));
        }
        return apsidLabel;
    }

    /** 
     * This method initializes the facToNextComboBox
     *
     * @return javax.swing.JComboBox
     */    
    JComboBox getFacToNextComboBox() {
        if (facToNextComboBox == null) {
            facToNextComboBox = new JComboBox();
            facToNextComboBox.setName("facToNextComboBox");
            facToNextComboBox.setPreferredSize(COMBO_SIZE);
            facToNextComboBox.setMinimumSize(COMBO_SIZE);
            facToNextComboBox.setEditable(true);
        }
        return facToNextComboBox;
    }

    /** 
     * This method initializes the facToNextLabel
     *
     * @return javax.swing.JLabel  
     */  
    private JLabel getFacToNextLabel() {
        if (facToNextLabel == null) {
            facToNextLabel = new JLabel();
            facToNextLabel.setName("facToNextLabel");
            facToNextLabel.setHorizontalAlignment(SwingConstants.RIGHT);
            facToNextLabel.setPreferredSize(LABEL_SIZE);
            facToNextLabel.setMinimumSize(LABEL_SIZE);
        }
        return facToNextLabel;
    }

    /** 
     * This method initializes the facToPrevComboBox
     *
     * @return javax.swing.JComboBox
     */    
    JComboBox getFacToPrevComboBox() {
        if (facToPrevComboBox == null) {
            facToPrevComboBox = new JComboBox();
            facToPrevComboBox.setName("facToPrevComboBox");
            facToPrevComboBox.setPreferredSize(COMBO_SIZE);
            facToPrevComboBox.setMinimumSize(COMBO_SIZE);
            facToPrevComboBox.setEditable(true);
        }
        return facToPrevComboBox;
    }

    /** 
     * This method initializes the facToPrevLabel
     *
     * @return javax.swing.JLabel  
     */  
    private JLabel getFacToPrevLabel() {
        if (facToPrevLabel == null) {
            facToPrevLabel = new JLabel();
            facToPrevLabel.setName("facToPrevLabel");
            facToPrevLabel.setHorizontalAlignment(SwingConstants.RIGHT);
            facToPrevLabel.setPreferredSize(LABEL_SIZE);
            facToPrevLabel.setMinimumSize(LABEL_SIZE);
        }
        return facToPrevLabel;
    }

    /** 
     * Set the previous node and update the combo box label
     *
     * @param prevNode the previous node, or null if unknown
     */  
    public void setFacToPrevNode(Node prevNode) {
        if(prevNode == null){
            facToPrevNode = bundle.getStringSafely("LABEL.PREV_NODE");
        } else if (prevNode.getName().equals(EMPTY_STR)) {
            int apsid = 0;
            if (prevNode.getDomainExtention() instanceof BLSRNode) {
                apsid = ((BLSRNode) prevNode.getDomainExtention()).getAPSID();
            }
            facToPrevNode = bundle.getStringSafely("LABEL.FACILITY_APSID") + apsid;
        } else {
            facToPrevNode = prevNode.getName();
        }
        getFacToPrevLabel().setText(bundle.getStringSafely("LABEL.FACILITY") + facToPrevNode + ":");
    }

    /** 
     * Set the next node and update the combo box label
     *
     * @param nextNode the next node, or null if unknown
     * */
    public void setFacToNextNode(Node nextNode) {
        if(nextNode == null){
            facToNextNode = bundle.getStringSafely("LABEL.NEXT_NODE");
        } else if (nextNode.getName().equals(EMPTY_STR)) {
            int apsid = 0;
            if (nextNode.getDomainExtention() instanceof BLSRNode) {
                apsid = ((BLSRNode) nextNode.getDomainExtention()).getAPSID();
            }
            facToNextNode = bundle.getStringSafely("LABEL.FACILITY_APSID") + apsid;
        } else {
            facToNextNode = nextNode.getName();
        }
        getFacToNextLabel().setText(bundle.getStringSafely("LABEL.FACILITY") + facToNextNode + ":");
    }

    /** 
     * This method initializes the switchFacButton
     *
     * @return javax.swing.JButton
     */  
    private JButton getSwitchFacButton() {
        Dimension iconButtonSize = new Dimension(46, 46);
        if (switchFacButton == null) {
            ImageIcon buttonIcon = MultiNodesBLSRIcons.SWITCH_FAC_ICON;
            if (buttonIcon != null) {
                switchFacButton = new JButton(buttonIcon);
            } else {
                // If the icon is null, the button shows "?" so it stays visible and usable.
                switchFacButton = new JButton("?");
            }
            switchFacButton.setMinimumSize(iconButtonSize);
            switchFacButton.setPreferredSize(iconButtonSize);
            switchFacButton.setToolTipText(bundle.getStringSafely("TOOL_TIP.SWITCH_BUTTON"));
            switchFacButtonListener = new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    switchFacilities();
                }
            };
            switchFacButton.addActionListener(switchFacButtonListener);
        }
        return switchFacButton;
    }

    /**
     * The same listener serves both facility combos; handleFacilityComboSelection tells them apart
     * by the event source.
     */
    private void setFacilityComboboxListener() {
        // Anytime the fac combo selection changed except when combo box model (contents)
        // change, we want to auto-select the mate
        facComboBoxListener = new ActionListener() {
            public void actionPerformed(ActionEvent e) {                    
                handleFacilityComboSelection(e);
            }
        };
        getFacToNextComboBox().addActionListener(facComboBoxListener);
        getFacToPrevComboBox().addActionListener(facComboBoxListener);
    }

    private void handleFacilityComboSelection(ActionEvent e) {
        // change fac to prev when fac to next changes and vv
        if (!(e.getSource() instanceof JComboBox)) {
            return;
        }
        // Only selection changes are handled. Editor events such as "comboBoxEdited" are ignored,
        // so one edit is not processed twice.
        if (!"comboBoxChanged".equals(e.getActionCommand())) {
            return;
        }

        // Got right event source, now convert string to fac wrapper
        JComboBox theCombo = (JComboBox) e.getSource();
        
        // Keep track of user modified fac combo boxes so that the mate
        // is no longer auto-selected once the user has chosen a facility.
        //
        // Only record user modifications, not changes made by the system.
        if (isChangeUserInitiated) {
            if (theCombo == facToPrevComboBox) {
                isToPrevComboUserModified = true;
            } else if (theCombo == facToNextComboBox) {
                isToNextComboUserModified = true;
            }
        }
        Object selection = theCombo.getSelectedItem();
        // Text typed into the editable combo arrives as a plain object. It is first turned into a
        // FacilityComboWrapper; mate selection happens only once a wrapper is selected.
        if (! (selection instanceof FacilityComboWrapper)) {
            convertUserSelection(theCombo, selection);
        } else {
            selectMateOf(theCombo);
        }
    }

    /** Add the node wrappers to the node combo, merging them with existing
     *  entries, and update the facility combos if a merged node is selected.
     */
    void addToNodeAndFacCombos(List<NodeComboWrapper> nodeWrappers) {
        // Doesn't matter if we are in edited or add mode as long as we add 
        // And don't duplicate nodes and fac too.
        
        for (NodeComboWrapper newNcw: nodeWrappers) {
            // Begin with node check
            int indexOfNode = getListIndex(getNodeComboBox(), newNcw);
            if (indexOfNode == -1) { // Not in list, add it
                getNodeComboBox().addItem(newNcw);
            } else { // in list, merge the previous information: facilities
                Object comboItem = getNodeComboBox().getItemAt(indexOfNode);
                if (comboItem instanceof NodeComboWrapper) {
                    NodeComboWrapper ncw = (NodeComboWrapper) comboItem;
                    // enrich if possible
                    ncw.enrichIfPossible(newNcw);
                    // Add fac of new wrapper to existing wrapper
                    for (FacilityComboWrapper fcw: newNcw.getFacilities()) {
                        ncw.addFacility(fcw);
                    }
                } else { // Replace string by object, but preserve index
                    getNodeComboBox().removeItemAt(indexOfNode);
                    getNodeComboBox().insertItemAt(newNcw, indexOfNode);
                }
                // Only when the merged node is the one currently selected do its new facilities
                // also go into the visible facility combos. Other nodes pick them up when
                // selected.
                if (indexOfNode == getNodeComboBox().getSelectedIndex()) {
                    // Add fac aids to all combos which has the node selected
                    addToFacilityCombo(getFacToPrevComboBox(), newNcw);
                    addToFacilityCombo(getFacToNextComboBox(), newNcw);
                }
            }
        }
    }
    
    /** Add facilities from the facilityWrappers to the combobox if
     * ONLY they are not in the combo already. Add at the end.
     */
    public void addToFacilityCombo(JComboBox combo, NodeComboWrapper nodeW) {
        for (FacilityComboWrapper comboFacility : nodeW.getFacilities()) {
            int indexToNext = getListIndex(combo, comboFacility);
            if (indexToNext == -1) { // Not in list, add it at end
                combo.addItem(comboFacility);
            } else { // in list, keep the richest item
                Object facObject = combo.getItemAt(indexToNext);
                FacilityComboWrapper richestObject = comboFacility.getRichest(facObject);
                // getRichest picks which of the two equal entries to keep. The list entry is
                // replaced only when a different object wins, keeping its position.
                if (facObject != richestObject) { // Replace by richest object, but preserve index
                    combo.removeItemAt(indexToNext);
                    combo.insertItemAt(richestObject, indexToNext);
                }
            }
        }
    }
      
    // Selects the port's facility in the combo box if it is there, inserts it at the top otherwise.
    private void addAndSelectFacToEdit(JComboBox combo, Port thePort) {
        FacilityComboWrapper fcw = new FacilityComboWrapper(thePort);
        int indexToNext = getListIndex(combo, fcw);
        // The port being edited goes at the top when missing, so it appears first in the list.
        if (indexToNext == -1) { // Not in list, insert it at top
            combo.insertItemAt(fcw, 0);
            indexToNext = 0;
        } else { // in list, keep the richest item
            Object facObject = combo.getItemAt(indexToNext);
            FacilityComboWrapper richestObject = fcw.getRichest(facObject);
            if (facObject != richestObject) { // Replace by richest object, but preserve index
                combo.removeItemAt(indexToNext);
                combo.insertItemAt(richestObject, indexToNext);
            }
        }
        combo.setSelectedIndex(indexToNext); // Put right index
    }
    
    /** Returns the index of the first item equal to the given item.
     *  Returns -1 if not found.
     */
    private int getListIndex(JComboBox combo, Object item) {
        // A null combo or null item is reported as not found rather than throwing.
        final int NOT_FOUND = -1;
        if (combo == null)
            return NOT_FOUND;
        if (item == null) {
            return NOT_FOUND;
        }
        int count = combo.getItemCount();
        for (int idx = 0; idx < count; idx++) {
            // Matching uses the item's equals, so a newly built wrapper finds an existing entry
            // that is equal to it.
            if (item.equals(combo.getItemAt(idx))) {
                return idx;
            }
        }
                    
        return NOT_FOUND;
    }

    // Convert user input of facility name in combo box to a facility combo wrapper
    private void convertUserSelection(JComboBox theCombo, Object selection) {
        if (selection == null)
            return;
        
        // The selection below fires this combo's listener again. With the flag cleared, that
        // nested event neither marks the combo as user-modified nor selects a mate. The previous
        // value is restored, not forced to true, so a caller that already disabled auto-select
        // keeps it disabled.
        boolean originalIsChangeUserInitiated = isChangeUserInitiated;
        // to avoid unwanted auto select, as we modify combo box
        isChangeUserInitiated = false;

        FacilityComboWrapper fcw = new FacilityComboWrapper(selection.toString());
        int index = getListIndex(theCombo, fcw);
        // An unknown name is inserted in sorted order rather than at the end, so later sorted
        // inserts still work.
        if (index == -1) { // not in combo, insert it
            index = insertFacility(theCombo, fcw);
        }

        theCombo.setSelectedIndex(index);
        isChangeUserInitiated = originalIsChangeUserInitiated;        
    }
    
    private void resetAutoMateFlag() {
        isChangeUserInitiated = true;
        isToNextComboUserModified = false;
        isToPrevComboUserModified = false;
    }
    
    private void selectMateOf(JComboBox theCombo) {
        if (theCombo == null)
            return;

        if (! isChangeUserInitiated) // auto select inactive while the system changes selections
            return;
        // Once the user has picked the other combo by hand, it is never overwritten automatically
        // until the flags are reset by a node change or a new port to edit.
        if (theCombo == facToPrevComboBox && isToNextComboUserModified) // no more auto-select 
            return;                                                     // as user took the ownership of that
        if (theCombo == facToNextComboBox && isToPrevComboUserModified)
            return;
        
        Object selection = theCombo.getSelectedItem();
        // A null or plain-text selection cannot give a mate AID, so nothing is done.
        if (selection == null)
            return;
        if (selection instanceof String) // selection not converted to a facility wrapper
            return;
        if (! (selection instanceof FacilityComboWrapper)) // else it's not a fac combo wrapper
            return;

        // So lookup mate now
        String mate = BLSRUtilities.getMateAID(((FacilityComboWrapper)selection).getName());
        if (mate == null) // no mate can be constructed from AID, so done
            return;

        // Disable auto-select while updating the other combo to avoid recursion
        isChangeUserInitiated = false; 
        if (theCombo == facToPrevComboBox) {
            selectFacility(facToNextComboBox, mate);
        } else if (theCombo == facToNextComboBox) {
            selectFacility(facToPrevComboBox, mate);
        }
        // reset for correct behaviour
        isChangeUserInitiated = true; 
    }

    // Selects the facility in the combo box, inserting it in sorted position if missing
    private void selectFacility(JComboBox theCombo, String mate) {
        if (theCombo == null)
            return;
    
        FacilityComboWrapper mateWrapper = new FacilityComboWrapper(mate);
        int index = getListIndex(theCombo, mateWrapper);
        if (index != -1) {// in combo select it
            theCombo.setSelectedIndex(index);
        } else {
            insertFacility(theCombo, mateWrapper);
            // insertFacility returns an index, but selecting by item gives the same result because
            // getListIndex and selection both rely on equals.
            theCombo.setSelectedItem(mateWrapper);
        }
    }
    
    /**
     * Inserts before the first item the comparator ranks greater, assuming the list is already
     * sorted. Only a result of exactly -1 counts as "less", so a comparator returning other
     * negative values would append instead. Returns the index used; appending returns the old
     * count. For example, 3 items and none greater gives index 3.
     */
    private int insertFacility(JComboBox theCombo, FacilityComboWrapper fcw) {        
        // Insert sorted at right place, assuming the items are already sorted
        int count = theCombo.getItemCount();
        IdComparator comparator = new IdComparator();
        int idx;
        for (idx = 0; idx < count; idx++) {
            if (comparator.compare(fcw, theCombo.getItemAt(idx)) == -1) {
                theCombo.insertItemAt(fcw, idx);
                return idx;
            }
        }
        
        theCombo.addItem(fcw);
        return count;
    }
    
    /**
     * Non-Integer items (for example typed text) are skipped, not compared. An equal APSID is not
     * duplicated; its index is returned. Example: items [2, 5, 9] with 6 inserts at index 2,
     * giving [2, 5, 6, 9].
     */
    private int insertAPSID(int apsid) {
        // assume sorted in ascending order, integer
        int count = getApsidComboBox().getItemCount();
        for (int idx = 0; idx < count; idx++) {
            Object apsidObj = getApsidComboBox().getItemAt(idx);
            if (apsidObj instanceof Integer) {
                if (apsid == ((Integer) apsidObj).intValue()) {
                    return idx; // as same, return at that index
                } else if (apsid < ((Integer) apsidObj).intValue()) {
                    getApsidComboBox().insertItemAt(apsid, idx);
                    return idx;
                }
            }
        }
        
        // not found so add at end.
        getApsidComboBox().addItem(apsid);
        return count;
    }
    
    private void switchFacilities() {
        Object toNextItem = getFacToNextComboBox().getSelectedItem();
        Object toPrevItem = getFacToPrevComboBox().getSelectedItem();
        // The two combos are swapped without triggering mate selection, and without marking either
        // combo as user-modified.
        isChangeUserInitiated = false; // To avoid selectMate next item
        getFacToNextComboBox().setSelectedItem(toPrevItem);
        getFacToPrevComboBox().setSelectedItem(toNextItem);
        isChangeUserInitiated = true;
    }

    /** Update the facility combos with respect to the current node selected 
     * If there is no current selection on the node combo box, don't do anything
     */
    public void updateFacilityComboboxes() {
        // First ensure we have the right facility
        Object objSelNode = getNodeComboBox().getSelectedItem();
        if (objSelNode instanceof NodeComboWrapper) {
            List<FacilityComboWrapper> facilities =
            ((NodeComboWrapper)objSelNode).getFacilities();
            populateCombobox(getFacToPrevComboBox(), facilities);
            populateCombobox(getFacToNextComboBox(), facilities);
        }
        // Select mate if possible
        if (isChangeUserInitiated) {
            isToNextComboUserModified = false;
            selectMateOf(getFacToPrevComboBox());
            resetAutoMateFlag();            
        }
    }

    /* Populate a combo with the string objects */
    private void populateCombobox(JComboBox combo, List objects) {
        // Set back truth value after we added all (we disable it temporarely to avoid auto select mate)
        boolean origIsChangeUserInitiated = isChangeUserInitiated; 
        isChangeUserInitiated = false;
       combo.removeAllItems();
       for(Object anObject : objects) {
          combo.addItem(anObject);
       }
       isChangeUserInitiated = origIsChangeUserInitiated;
    }

    /**
     * 
     * This method initializes gisPanel with the GIS atributes
     * 
     */
    private JPanel getGISPanel() {
        if (gisPanel == null) {
            gisPanel = new JPanel(new GridBagLayout());
            latLongFormatLabel =
            new JLabel(bundle.getStringSafely("DLOG_GIS.LABEL.FORMAT"));

            formatListener = new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    setLatLongWidgets();
                }
            };

            CompoundBorder border =
            new CompoundBorder(BorderFactory
                    .createTitledBorder(BorderFactory
                    .createEtchedBorder(),
                    "Node location"), BorderFactory
                    .createEmptyBorder(4, 4, 0, 4));
            gisPanel.setBorder(border);

            decRBFormat =
            new JRadioButton(bundle.getStringSafely("DLOG_GIS.RB.DEC_FMT"));
            decRBFormat.addActionListener(formatListener);

            dmsRBFormat =
            new JRadioButton(bundle.getStringSafely("DLOG_GIS.RB.DMS_FMT"));
            dmsRBFormat.addActionListener(formatListener);

            formatButtonGroup = new ButtonGroup();
            formatButtonGroup.add(decRBFormat);
            formatButtonGroup.add(dmsRBFormat);

            JPanel formatPanel = new JPanel(new FlowLayout(FlowLayout.LEFT,
                    4, 0));
            formatPanel.add(decRBFormat);
            formatPanel.add(dmsRBFormat);

            latLabel =
            new JLabel(bundle.getStringSafely("DLOG_GIS.LABEL.LAT"));
            northRB =
            new JRadioButton(bundle.getStringSafely("DLOG_GIS.RB.NORTH"));
            southRB =
            new JRadioButton(bundle.getStringSafely("DLOG_GIS.RB.SOUTH"));
            nsButtonGroup = new ButtonGroup();
            nsButtonGroup.add(northRB);
            nsButtonGroup.add(southRB);
            // North and west are the starting selections for the hemisphere groups.
            northRB.setSelected(true);
            latDegTextField = new JMarginTextField();
            latMinTextField = new JMarginTextField();
            latSecTextField = new JMarginTextField();

            longLabel =
            new JLabel(bundle.getStringSafely("DLOG_GIS.LABEL.LONG"));
            eastRB =
            new JRadioButton(bundle.getStringSafely("DLOG_GIS.RB.EAST"));
            westRB =
            new JRadioButton(bundle.getStringSafely("DLOG_GIS.RB.WEST"));
            ewButtonGroup = new ButtonGroup();
            ewButtonGroup.add(eastRB);
            ewButtonGroup.add(westRB);
            westRB.setSelected(true);
            longDegTextField = new JMarginTextField();
            longMinTextField = new JMarginTextField();
            longSecTextField = new JMarginTextField();

            GridBagConstraints constraints = new GridBagConstraints();
            constraints.gridx = 0;
            constraints.gridy = 0;
            constraints.fill = GridBagConstraints.NONE;
            constraints.anchor = GridBagConstraints.EAST;
            constraints.weighty = 0;
            constraints.weightx = 0;
            constraints.insets = new Insets(0, 0, 4, 0);
            gisPanel.add(latLongFormatLabel, constraints);

            constraints.gridx = 1;
            constraints.gridy = 0;
            constraints.fill = GridBagConstraints.NONE;
            constraints.anchor = GridBagConstraints.WEST;
            constraints.weighty = 0;
            constraints.weightx = 1;
            constraints.insets = new Insets(0, 0, 4, 0);
            constraints.gridwidth = GridBagConstraints.REMAINDER;
            gisPanel.add(formatPanel, constraints);

            constraints.gridx = 0;
            constraints.gridy = 1;
            constraints.fill = GridBagConstraints.NONE;
            constraints.anchor = GridBagConstraints.EAST;
            constraints.weighty = 0;
            constraints.weightx = 0;
            constraints.insets = new Insets(0, 0, 4, 0);
            constraints.gridwidth = 1;
            gisPanel.add(latLabel, constraints);

            constraints.gridx = 1;
            constraints.gridy = 1;
            constraints.fill = GridBagConstraints.NONE;
            constraints.anchor = GridBagConstraints.WEST;
            constraints.weighty = 0;
            constraints.weightx = 0;
            constraints.insets = new Insets(0, 4, 4, 0);
            gisPanel.add(northRB, constraints);

            constraints.gridx = 2;
            constraints.gridy = 1;
            constraints.fill = GridBagConstraints.NONE;
            constraints.anchor = GridBagConstraints.WEST;
            constraints.weighty = 0;
            constraints.weightx = 0;
            constraints.insets = new Insets(0, 4, 4, 0);
            gisPanel.add(southRB, constraints);

            constraints.gridx = 0;
            constraints.gridy = 2;
            constraints.fill = GridBagConstraints.NONE;
            constraints.anchor = GridBagConstraints.EAST;
            constraints.weighty = 0;
            constraints.weightx = 0;
            constraints.insets = new Insets(0, 0, 4, 0);
            gisPanel.add(longLabel, constraints);

            constraints.gridx = 1;
            constraints.gridy = 2;
            constraints.fill = GridBagConstraints.NONE;
            constraints.anchor = GridBagConstraints.WEST;
            constraints.weighty = 0;
            constraints.weightx = 0;
            constraints.insets = new Insets(0, 4, 4, 0);
            gisPanel.add(eastRB, constraints);

            constraints.gridx = 2;
            constraints.gridy = 2;
            constraints.fill = GridBagConstraints.NONE;
            constraints.anchor = GridBagConstraints.WEST;
            constraints.weighty = 0;
            constraints.weightx = 0;
            constraints.insets = new Insets(0, 4, 4, 0);
            gisPanel.add(westRB, constraints);

            // Decimal is selected programmatically, which does not fire the action listener. The
            // fields stay unplaced until the user changes format.
            decRBFormat.setSelected(true);

            constraints.gridx = 6;
            constraints.gridy = 2;
            constraints.fill = GridBagConstraints.NONE;
            constraints.anchor = GridBagConstraints.EAST;
            constraints.weighty = 0;
            constraints.weightx = 0;
            constraints.insets = new Insets(0, 4, 4, 0);
            gisPanel.add(getShowLocButton(), constraints);
        }
        return gisPanel;
    }


    private void setLatLongWidgets() {
        if (gisPanel == null) {
            return;
        }

        // Switching format first reads the coordinate from the old fields, then writes it into the
        // new ones, then moves the fields. Reading after the move would read the wrong layout.
        if (decRBFormat.isSelected()) {
            // switch from DMS to DEC.
            // There may be values set in the DMS fields.
            // Save them and put them in the decimal fields.
            Point2D.Double coor = getLatLongFromDMSFields();

            setLatLongDecimalFields(coor);

            // Remove the DMS field
            gisPanel.remove(longMinTextField);
            gisPanel.remove(longSecTextField);
            gisPanel.remove(latMinTextField);
            gisPanel.remove(latSecTextField);
            longDegTextField.setColumns(10);
            latDegTextField.setColumns(10);
            // Now reset the constraints of the degree fields
            GridBagConstraints constraints = new GridBagConstraints();
            constraints.gridx = 3;
            constraints.gridy = 1;
            constraints.fill = GridBagConstraints.NONE;
            constraints.anchor = GridBagConstraints.WEST;
            constraints.weighty = 0;
            constraints.weightx = 0;
            constraints.insets = new Insets(0, 4, 4, 0);
            // Adding a component that is already in the panel moves it to the new constraints.
            gisPanel.add(latDegTextField, constraints);

            constraints.gridx = 3;
            constraints.gridy = 2;
            constraints.fill = GridBagConstraints.NONE;
            constraints.anchor = GridBagConstraints.WEST;
            constraints.weighty = 0;
            constraints.weightx = 0;
            constraints.insets = new Insets(0, 4, 4, 0);
            gisPanel.add(longDegTextField, constraints);
        } else {
            // switch from DEC to DMS.
            // There may be values set in the DEC fields.
            // Save them and put them in the DMS fields.
            Point2D.Double coor = getLatLongFromDecimalFields();

            setLatLongDmsFields(coor);

            // Modify the current DEC textfield back to being short
            // And add the DMS fields.
            longDegTextField.setColumns(3);
            longMinTextField.setColumns(3);
            longSecTextField.setColumns(7);
            latDegTextField.setColumns(3);
            latMinTextField.setColumns(3);
            latSecTextField.setColumns(7);

            // And now add the proper DMS fields
            GridBagConstraints constraints = new GridBagConstraints();
            constraints.gridx = 3;
            constraints.gridy = 1;
            constraints.fill = GridBagConstraints.NONE;
            constraints.anchor = GridBagConstraints.WEST;
            constraints.weighty = 0;
            constraints.weightx = 0;
            constraints.insets = new Insets(0, 4, 4, 0);
            gisPanel.add(latDegTextField, constraints);

            constraints.gridx = 4;
            constraints.gridy = 1;
            constraints.fill = GridBagConstraints.NONE;
            constraints.anchor = GridBagConstraints.WEST;
            constraints.weighty = 0;
            constraints.weightx = 0;
            constraints.insets = new Insets(0, 4, 4, 0);
            gisPanel.add(latMinTextField, constraints);

            constraints.gridx = 5;
            constraints.gridy = 1;
            constraints.fill = GridBagConstraints.NONE;
            constraints.anchor = GridBagConstraints.WEST;
            constraints.weighty = 0;
            constraints.weightx = 0;
            constraints.insets = new Insets(0, 4, 4, 0);
            gisPanel.add(latSecTextField, constraints);

            constraints.gridx = 3;
            constraints.gridy = 2;
            constraints.fill = GridBagConstraints.NONE;
            constraints.anchor = GridBagConstraints.WEST;
            constraints.weighty = 0;
            constraints.weightx = 0;
            constraints.insets = new Insets(0, 4, 4, 0);
            gisPanel.add(longDegTextField, constraints);

            constraints.gridx = 4;
            constraints.gridy = 2;
            constraints.fill = GridBagConstraints.NONE;
            constraints.anchor = GridBagConstraints.WEST;
            constraints.weighty = 0;
            constraints.weightx = 0;
            constraints.insets = new Insets(0, 4, 4, 0);
            gisPanel.add(longMinTextField, constraints);

            constraints.gridx = 5;
            constraints.gridy = 2;
            constraints.fill = GridBagConstraints.NONE;
            constraints.anchor = GridBagConstraints.WEST;
            constraints.weighty = 0;
            constraints.weightx = 0;
            constraints.insets = new Insets(0, 4, 4, 0);
            gisPanel.add(longSecTextField, constraints);
        }
        // validate lays the panel out again after components were added or removed.
        gisPanel.validate();
    }

    /**
     * 
     * This method initializes showLocButton 
     * 
     */
    JButton getShowLocButton() {
        if (showLocButton == null) {
            showLocButton =
            new JButton(bundle.getStringSafely("DLOG_GIS.BUTTON.SHOW_LOC"));

            showLocButtonListener = new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    // The location is the edited node's stored coordinate, or null in insert mode.
                    // The label text comes from the node combo's current selection.
                    WebLocator.showLocationInGMaps(getLatLong(),
                            getNodeComboBox().getSelectedItem().toString());
                }
            };
            showLocButton.addActionListener(showLocButtonListener);
        }
        return showLocButton;
    }


    /**
     * Return the latitude, longitude of the node. For inserts, the position will be null.
     */
    Point2D.Double getLatLong() {
        // Only edit mode with a port set has a stored coordinate; insert mode always returns null.
        if (DialogMode.EDIT == mode) {
            if (originalPortToEdit == null)
                return null;
            return originalPortToEdit.getNode().getEarthCoordinate();
        } else {
            return null;
        }        
    }

    /*
     * Not implemented; always returns null.
     */  
    private Point2D.Double getLatLongFromDecimalFields() {
        return null;
    }

    /*
     * Not implemented; always returns null.
     */  
    private Point2D.Double getLatLongFromDMSFields() {
        return null;
    }

    /*
     * Not implemented; does nothing.
     */  
    void setLatLong(Point2D.Double coordinates) {
        
    }
    
    /*
     * Not implemented; does nothing.
     */  
    private void setLatLongDecimalFields(Point2D.Double coordinates) {
        
    }

    /*
     * Not implemented; does nothing.
     */  
    private void setLatLongDmsFields(Point2D.Double coordinates) {
        
    }

    /**
     * Formats with a MessageFormat pattern in the default locale. For example, 45.123456789 with
     * DECIMAL_4_FMT gives "45.1235", and 3 gives "3.0".
     */
    private String formatDecimalCoordinate(double coor, String format) {
        Object args[] = { new Double(coor) };
        MessageFormat formatter = new MessageFormat(format);
        return formatter.format(args);
    }
}
