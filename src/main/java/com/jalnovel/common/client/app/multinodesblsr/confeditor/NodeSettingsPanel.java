/*
 * Swing panel for one ring node's settings in a node insert or edit wizard: node type, node name
 * and APSID, then either two facility combos for a two-fiber ring or four working and protection
 * facility combos for a four-fiber ring, beside read-only boxes naming the neighbour linked on
 * each side. The ring type given to the constructor fixes which combos are built and wired, and
 * later methods branch on that same flag. Data enters through setOriginalPortToEdit, which seeds
 * every combo from an existing port, and addToNodeAndFacCombos, which merges discovered nodes.
 * Choosing a node repopulates the facility combos, and choosing a facility auto-selects the node's
 * other facilities in the remaining combos. The shared isChangeUserInitiated flag is switched off
 * around programmatic combo changes so they do not trigger that auto-selection, and cleanup
 * removes the listeners the lazy getters install.
 */
package com.jalnovel.common.client.app.multinodesblsr.confeditor;

import com.jalnovel.common.client.app.multinodesblsr.gis.WebLocator;
import com.jalnovel.common.client.app.multinodesblsr.shared.APSIDValidatingDocument;
import com.jalnovel.common.client.app.multinodesblsr.shared.MultiNodesBLSRIcons;
import com.jalnovel.common.client.app.multinodesblsr.shared.MultiNodesBLSRResource;
import com.jalnovel.common.client.app.multinodesblsr.shared.NodeNameValidatingDocument;
import com.jalnovel.common.server.app.topology.base.Node;
import com.jalnovel.common.server.app.topology.base.Port;
import com.jalnovel.common.server.app.topology.base.TopologyModel;
import com.jalnovel.common.server.app.topology.blsr.BLSRNode;
import com.jalnovel.common.widgets.BirdBeak;
import com.jalnovel.common.widgets.entry.JMarginTextField;
import com.jalnovel.common.widgets.table.IdComparator;
import com.jalnovel.optical.equipment.FacilityModelI;
import com.jalnovel.optical.sm.utils.DisplayableIdListCellRenderer;
import com.jalnovel.tnui.product.NetworkNodeModel;
import com.jalnovel.tnui.product.Product;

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
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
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
 * Implementing MultiNodesBLSRResource supplies the bundle used for every label and tooltip text,
 * and the PRODUCT_ and VAL_ constants this panel compares against.
 */
public class NodeSettingsPanel extends JPanel implements MultiNodesBLSRResource {

    private static final long serialVersionUID = -4087871684414607940L;

    /**
     * MessageFormat patterns for formatDecimalCoordinate, each with at least one fraction digit
     * and at most eight or four; under the eight-digit pattern 3 formats as 3.0 and 12.123456789
     * as 12.12345679.
     */
    private static final String DECIMAL_8_FMT = "{0,number,0.0#######}";
    private static final String DECIMAL_4_FMT = "{0,number,0.0###}";

    /**
     * Static, so it is shared by every instance; initialize replaces it with a width measured from
     * the label font, and combos created before that assignment keep whatever value it held
     * earlier.
     */
    private static Dimension COMBO_SIZE = new Dimension(230, 21);

    /**
     * Fixed at construction. EDIT mode changes how the west neighbour's orientation is read and
     * how many ring nodes enable the switch button, and it is the only mode in which getLatLong
     * can return a coordinate.
     */
    private final DialogMode mode;

    public enum DialogMode {
        INSERT,

        EDIT
    }

    private JLabel nodeTypeLabel = null;

    private JComboBox nodeTypeComboBox = null;

    private JLabel nodeLabel = null;

    private JComboBox nodeComboBox = null;

    private JLabel apsidLabel = null;

    private JComboBox apsidComboBox = null;

    private JLabel facToPrevLabel = null;

    private JComboBox facToPrevComboBox = null;

    private JLabel facToNextLabel = null;

    private JComboBox facToNextComboBox = null;

    private JLabel workingWestFacLabel = null;

    private JComboBox workingWestFacComboBox = null;

    private JLabel protectionWestFacLabel = null;

    private JComboBox protectionWestFacComboBox = null;

    private JLabel workingEastFacLabel = null;

    private JComboBox workingEastFacComboBox = null;

    private JLabel protectionEastFacLabel = null;

    private JComboBox protectionEastFacComboBox = null;

    private JPanel linkingPanel = null;

    private JLabel facToPrevLinkedToLabel = null;

    private JLabel facToNextLinkedToLabel = null;

    private JTextField facToPrevLinkedToTextBox = null;

    private JTextField facToNextLinkedToTextBox = null;

    private JButton switchFacButton = null;

    private ActionListener nodeComboBoxListener = null;

    private ActionListener nodeTypeComboBoxListener = null;

    private ActionListener facComboBoxListener = null;

    /**
     * Port last passed to setOriginalPortToEdit, possibly null; setNodesSwapped pushes the swap
     * flag onto its node and getLatLong reads that node's coordinate.
     */
    private Port originalPortToEdit = null;

    /**
     * True while combo events count as user actions, and only then does a facility selection drive
     * auto-selection of the mate facilities. Code that changes combos itself saves or clears it
     * first and restores or resets it afterwards, and any action on the node type combo sets it
     * back to true.
     */
    private boolean isChangeUserInitiated = true;

    /**
     * Two-fiber markers for which of the two facility combos the user changed last;
     * handleFacilityComboSelection keeps at most one true, and selectMateOf skips a combo when the
     * other one holds the user's choice.
     */
    private boolean isToNextComboUserModified = false;

    private boolean isToPrevComboUserModified = false;

    /**
     * Last text written into the west and east linked-to boxes by the setLinkedTo methods.
     */
    private String facToPrevNode = "";

    private String facToNextNode = "";

    /**
     * Set once in the constructor; true selects the two-combo layout and listeners, false the four
     * working and protection combos.
     */
    private boolean is2FConfig = true;

    /**
     * Result of the last switchFacilities call, read through areNodesSwapped and mirrored onto the
     * edited node.
     */
    private boolean nodesSwapped = false;

    /**
     * Linked-to texts captured at the first switchFacilities call after a reset; later calls
     * compare the boxes against them to decide whether the nodes end up swapped.
     */
    private String launchValueForFacToNextLinkedTo = null;

    private String launchValueForFacToPrevLinkedTo = null;

    /**
     * Counts switch clicks starting from 2, so an odd value means an odd number of swaps since the
     * last reset; resetValuesForSwapFunc puts it back to 2.
     */
    int trackingSwapButtonClicked = 2;

    /**
     * Orientation strings compared with Port.getOrientation: WW and WE for four-fiber working
     * ports, W and E for two-fiber ports.
     */
    public static final String WW = "WW"; // Working West

    public static final String WE = "WE"; // Working East

    public static final String W = "W";   // 2 Fiber West

    public static final String E = "E";   // 2 Fiber East

    static final boolean SUPPORTS_GIS = false;

    private BirdBeak gisBirdBeak = null;

    private JPanel gisPanel = null;

    private JLabel latLongFormatLabel = null;

    private JRadioButton decRBFormat = null;

    private JRadioButton dmsRBFormat = null;

    private ButtonGroup formatButtonGroup = null;

    private JLabel latLabel = null;

    private JLabel longLabel = null;

    private JRadioButton northRB = null;

    private JRadioButton southRB = null;

    private ButtonGroup nsButtonGroup = null;

    private JMarginTextField latDegTextField = null;

    private JMarginTextField latMinTextField = null;

    private JMarginTextField latSecTextField = null;

    private JRadioButton eastRB = null;

    private JRadioButton westRB = null;

    private ButtonGroup ewButtonGroup = null;

    private JMarginTextField longDegTextField = null;

    private JMarginTextField longMinTextField = null;

    private JMarginTextField longSecTextField = null;

    private JButton showLocButton = null;

    private ChangeListener gisBirdBeakListener = null;

    private ActionListener formatListener = null;

    private ActionListener showLocButtonListener = null;

    /**
     * Twenty wide glyphs whose rendered width, plus 30 pixels, becomes the combo width in
     * initialize.
     */
    private final static String MAX_COMBO_STR = "WWWWWWWWWWWWWWWWWWWW";

    public NodeSettingsPanel(DialogMode theMode, String rngType) {
        super();
        mode = theMode;
        // Any ring type other than VAL_2FBLSR, compared ignoring case and including null, builds
        // the four-fiber layout. The flag has to be set before initialize because the layout
        // branches, the combo getters and the listener wiring all read it.
        is2FConfig = MultiNodesBLSRResource.VAL_2FBLSR.equalsIgnoreCase(rngType) ? true : false;

        initialize();
    }

    public DialogMode getMode() {
        return mode;
    }

    public Port getOriginalPortToEdit() {
        return originalPortToEdit;
    }

    /**
     * Configures the fields of the Node Settings Panel with configuration information from the port provided.
     *
     * @param portToNext
     */
    // TODO: So, opposite port, first remote port, second remote port might be null!!!
    // TODO: Code does not prevent this and blindly uses incapsulated objects.
    public void setOriginalPortToEdit(Port portToNext) {
        // The port is stored even when null so getLatLong and setNodesSwapped see the cleared
        // state; a null port leaves every widget untouched.
        originalPortToEdit = portToNext;
        if (portToNext == null) {
            return;
        }

        // Turned off for the whole seeding sequence so the node and facility selections below fill
        // the combos without triggering mate auto-selection; resetAutoMateFlag turns it back on at
        // the end.
        isChangeUserInitiated = false;
        Node node = portToNext.getNode();
        Port portToPrev = null;

        Port thirdPort = null;
        Port fourthPort = null;

        /*
         * To support both BLSR and 4 fiber BLSR config in a single Node Edit Wizard. facToNextComboBox and
         * facToPrevComboBox are retains for BLSR. For 4 fiber BLSR config, new combo boxes are added.
         */
        if (is2FConfig) { // 2-Fiber config.
            // In two-fiber mode the edited node has only this port and its opposite; in four-fiber
            // mode three more ports come from the port's facility accessors, giving four
            // facilities to place.
            portToPrev = portToNext.getOppositePort();
        } else {
            portToPrev = portToNext.getFirstFac();
            thirdPort = portToNext.getSecondFac();
            fourthPort = portToNext.getFourthFac();
        }

        // Add to Node Combo Box
        NodeComboWrapper ncw = new NodeComboWrapper(node);
        // Node entries match by equals, so an entry equal to the new wrapper is reused instead of
        // duplicated; an absent node goes to the top of the list at index 0.
        int indexOfNode = getListIndex(getNodeComboBox(), ncw);
        NodeComboWrapper ncwInList;
        if (indexOfNode == -1) {
            getNodeComboBox().insertItemAt(ncw, 0);
            indexOfNode = 0;
            ncwInList = ncw;
        } else {
            Object nodeObjectInList = getNodeComboBox().getItemAt(indexOfNode);
            // An existing wrapper keeps its place and is enriched from the new one; any other
            // entry that compares equal, such as typed text, is replaced in place by the wrapper
            // so later code can read facilities from it.
            if (nodeObjectInList instanceof NodeComboWrapper) {
                // the node being edited was already in the list
                ncwInList = (NodeComboWrapper) nodeObjectInList;
                ncwInList.enrichIfPossible(ncw);
            } else { // the node being edited is of the same name as some other node
                getNodeComboBox().removeItemAt(indexOfNode);
                getNodeComboBox().insertItemAt(ncw, indexOfNode);
                ncwInList = ncw;
            }
        }

        // Add facilities
        if (is2FConfig) { // 2-Fiber config
            // The node's own facilities are added to the wrapper that sits in the list, so
            // updateFacilityComboboxes, fired by the node selection below, has them to show after
            // filtering by orientation.
            ncwInList.addFacility(portToNext);
            ncwInList.addFacility(portToPrev);
        } else {
            ncwInList.addFourFiberFacility(portToPrev);
            ncwInList.addFourFiberFacility(thirdPort);
            ncwInList.addFourFiberFacility(portToNext);
            ncwInList.addFourFiberFacility(fourthPort);
        }


        // Set Node Type Combo Box
        getNodeTypeComboBox().setSelectedItem(node.getNodeType());
        isChangeUserInitiated = false; // the node type listener sets it

        // Set selected node
        getNodeComboBox().setSelectedIndex(indexOfNode);

        // Set APSID Combo Box
        if (portToNext.getNode().getDomainExtention() instanceof BLSRNode) {
            // The APSID is read only from a BLSRNode extension; insertAPSID finds or inserts it in
            // ascending order and returns the index to select, so the combo ends up showing this
            // node's APSID.
            int apsid = ((BLSRNode) portToNext.getNode().getDomainExtention()).getAPSID();
            int insertIndex = insertAPSID(apsid);
            getApsidComboBox().setSelectedIndex(insertIndex);
        }

        // In two-fiber mode the west-oriented port always goes to the previous-facility combo and
        // the other port to the next-facility combo; for example a portToNext with orientation W
        // lands in the previous combo and its opposite in the next combo, while an E port lands
        // the other way round.
        if (is2FConfig) { // 2 Fiber Config.
            //add/select the portToNext in the ToNextNode
            if ("W".equals(portToNext.getOrientation())) {
                addAndSelectFacToEdit(getFacToNextComboBox(), portToPrev);
                addAndSelectFacToEdit(getFacToPrevComboBox(), portToNext);
            } else {
                addAndSelectFacToEdit(getFacToNextComboBox(), portToNext);
                addAndSelectFacToEdit(getFacToPrevComboBox(), portToPrev);
            }

        } else { // 4 Fiber Config.
            // Four-fiber placement follows the edited port's orientation: with WW the edited port
            // and the fourth facility fill the two west combos and the first and second facilities
            // the two east combos; otherwise the first and second fill west and the edited port
            // and fourth fill east.
            if (WW.equals(portToNext.getOrientation())) {
                addAndSelectFacToEdit(getWorkingWestFacComboBox(), portToNext);
                addAndSelectFacToEdit(getProtectionWestFacComboBox(), fourthPort);
                addAndSelectFacToEdit(getWorkingEastFacComboBox(), portToPrev);
                addAndSelectFacToEdit(getProtectionEastFacComboBox(), thirdPort);
            } else { // WE
                addAndSelectFacToEdit(getWorkingWestFacComboBox(), portToPrev);
                addAndSelectFacToEdit(getProtectionWestFacComboBox(), thirdPort);
                addAndSelectFacToEdit(getWorkingEastFacComboBox(), portToNext);
                addAndSelectFacToEdit(getProtectionEastFacComboBox(), fourthPort);
            }
        }


        // Each neighbour is the node at the far end of the port's first remote port, so prevNode
        // lies across portToNext and nextNode across its opposite or first facility.
        Node prevNode = portToNext.getFirstRemotePort().getNode();
        Node nextNode = portToPrev.getFirstRemotePort().getNode();

        // The neighbour across portToNext is shown on whichever side portToNext faces, so a W or
        // WW port puts prevNode in the west box; any other orientation leaves both linked-to boxes
        // and facility labels as they were.
        if (W.equals(portToNext.getOrientation()) || WW.equals(portToNext.getOrientation())) {
            setLinkedToForWestFacs(prevNode, portToNext);
            setLinkedToForEastFacs(nextNode, portToPrev);

        } else if (E.equals(portToNext.getOrientation()) || WE.equals(portToNext.getOrientation())) {
            setLinkedToForWestFacs(nextNode, portToPrev);
            setLinkedToForEastFacs(prevNode, portToNext);
        }

        repaint();

        // Set some the GIS information:
        setLatLong(node.getEarthCoordinate());

        // Runs last so only the user's own combo changes from here on drive mate auto-selection,
        // with both user-modified markers cleared.
        resetAutoMateFlag();
    }

    private void initialize() {
        // Main grid: column 0 holds right-aligned labels and column 1 the combos, rows 0 to 2
        // carry node type, node and APSID, and the facility rows start at row 3 with the linking
        // panel in column 2.
        setLayout(new GridBagLayout());

        // Constraints for nodeTypeLabel object.
        GridBagConstraints nodeTypeLabelConstraints = new GridBagConstraints();
        nodeTypeLabelConstraints.gridx = 0;
        nodeTypeLabelConstraints.gridy = 0;
        nodeTypeLabelConstraints.fill = GridBagConstraints.NONE;
        nodeTypeLabelConstraints.anchor = GridBagConstraints.EAST;
        nodeTypeLabelConstraints.weighty = 1.0;
        nodeTypeLabelConstraints.weightx = 0.0;
        nodeTypeLabelConstraints.insets = new Insets(0, 0, 4, 0);

        add(getNodeTypeLabel(), nodeTypeLabelConstraints);

        // Constraints for nodeTypeComboBox object.
        GridBagConstraints nodeTypeComboBoxConstraints = new GridBagConstraints();
        nodeTypeComboBoxConstraints.gridx = 1;
        nodeTypeComboBoxConstraints.gridy = 0;
        nodeTypeComboBoxConstraints.fill = GridBagConstraints.HORIZONTAL;
        nodeTypeComboBoxConstraints.anchor = GridBagConstraints.NORTHWEST;
        nodeTypeComboBoxConstraints.weighty = 1.0;
        nodeTypeComboBoxConstraints.weightx = 1.0;
        nodeTypeComboBoxConstraints.insets = new Insets(0, 4, 4, 0);

        // This combo is created before COMBO_SIZE is recomputed below, so it is sized with the
        // value the static field held at this point.
        add(getNodeTypeComboBox(), nodeTypeComboBoxConstraints);

        // Constraints for nodeLabel object.
        GridBagConstraints nodeLabelConstraints = new GridBagConstraints();
        // 0, 0 is used for Node Type.
        nodeLabelConstraints.gridx = 0;
        nodeLabelConstraints.gridy = 1;
        nodeLabelConstraints.fill = GridBagConstraints.NONE;
        nodeLabelConstraints.anchor = GridBagConstraints.EAST;
        nodeLabelConstraints.weighty = 1.0;
        nodeLabelConstraints.weightx = 0.0;
        nodeLabelConstraints.insets = new Insets(0, 0, 4, 0);

        add(getNodeLabel(), nodeLabelConstraints);

        // Calculation of max possible combo string.
        FontMetrics metrics = getNodeLabel().getFontMetrics(getNodeLabel().getFont());
        // Width is the label font's rendering of MAX_COMBO_STR plus 30 pixels, with height fixed
        // at 21; for example if the twenty glyphs measure 200 pixels, every combo created from
        // here on asks for 230 by 21.
        int combo_max_width = 30 + metrics.stringWidth(MAX_COMBO_STR);

        // Assigning the static field also changes the size used by combos of panels built later,
        // not just this one.
        COMBO_SIZE = new Dimension(combo_max_width, 21);

        // Constraints for nodeComboBox object.
        GridBagConstraints nodeComboBoxConstraints = new GridBagConstraints();
        nodeComboBoxConstraints.gridx = 1;
        nodeComboBoxConstraints.gridy = 1;
        nodeComboBoxConstraints.fill = GridBagConstraints.HORIZONTAL;
        nodeComboBoxConstraints.anchor = GridBagConstraints.NORTHWEST;
        nodeComboBoxConstraints.weighty = 1.0;
        nodeComboBoxConstraints.weightx = 1.0;
        nodeComboBoxConstraints.insets = new Insets(0, 4, 4, 0);

        add(getNodeComboBox(), nodeComboBoxConstraints);

        GridBagConstraints apsidLabelConstraints = new GridBagConstraints();
        apsidLabelConstraints.gridx = 0;
        apsidLabelConstraints.gridy = 2;
        apsidLabelConstraints.fill = GridBagConstraints.NONE;
        apsidLabelConstraints.anchor = GridBagConstraints.EAST;
        apsidLabelConstraints.weighty = 1.0;
        apsidLabelConstraints.weightx = 0.0;
        apsidLabelConstraints.insets = new Insets(0, 0, 4, 0);

        add(getApsidLabel(), apsidLabelConstraints);

        GridBagConstraints apsidComboBoxConstraints = new GridBagConstraints();
        apsidComboBoxConstraints.gridx = 1;
        apsidComboBoxConstraints.gridy = 2;
        apsidComboBoxConstraints.fill = GridBagConstraints.HORIZONTAL;
        apsidComboBoxConstraints.anchor = GridBagConstraints.NORTHWEST;
        apsidComboBoxConstraints.weighty = 1.0;
        apsidComboBoxConstraints.weightx = 1.0;
        apsidComboBoxConstraints.insets = new Insets(0, 4, 4, 0);

        add(getApsidComboBox(), apsidComboBoxConstraints);

        // Two-fiber layout: east facility label and combo on row 3, west on row 4, and the linking
        // panel beside them spanning both rows so its two text boxes sit next to them.
        if (is2FConfig) {
            GridBagConstraints facToNextLabelConstraints = new GridBagConstraints();
            facToNextLabelConstraints.gridx = 0;
            facToNextLabelConstraints.gridy = 3;
            facToNextLabelConstraints.fill = GridBagConstraints.NONE;
            facToNextLabelConstraints.anchor = GridBagConstraints.EAST;
            facToNextLabelConstraints.weighty = 1.0;
            facToNextLabelConstraints.weightx = 0.0;
            facToNextLabelConstraints.insets = new Insets(0, 0, 4, 0);

            add(getFacToNextLabel(), facToNextLabelConstraints);

            GridBagConstraints facToNextComboBoxConstraints = new GridBagConstraints();
            facToNextComboBoxConstraints.gridx = 1;
            facToNextComboBoxConstraints.gridy = 3;
            facToNextComboBoxConstraints.fill = GridBagConstraints.HORIZONTAL;
            facToNextComboBoxConstraints.anchor = GridBagConstraints.NORTHWEST;
            facToNextComboBoxConstraints.weighty = 1.0;
            facToNextComboBoxConstraints.weightx = 1.0;
            facToNextComboBoxConstraints.insets = new Insets(0, 4, 4, 0);

            add(getFacToNextComboBox(), facToNextComboBoxConstraints);

            GridBagConstraints linkingPanelConstraints = new GridBagConstraints();
            linkingPanelConstraints.gridx = 2;
            linkingPanelConstraints.gridy = 3;
            linkingPanelConstraints.gridwidth = 3;
            linkingPanelConstraints.gridheight = 2;
            linkingPanelConstraints.fill = GridBagConstraints.HORIZONTAL;
            linkingPanelConstraints.anchor = GridBagConstraints.NORTHWEST;
            linkingPanelConstraints.weighty = 1.0;
            linkingPanelConstraints.weightx = 1.0;
            linkingPanelConstraints.insets = new Insets(0, 12, 4, 0);

            // The linking panel is cached on first build, so the flag passed here only matters on
            // this first call.
            add(getNodesLinkingPanel(true), linkingPanelConstraints);

            GridBagConstraints facToPrevLabelConstraints = new GridBagConstraints();
            facToPrevLabelConstraints.gridx = 0;
            facToPrevLabelConstraints.gridy = 4;
            facToPrevLabelConstraints.fill = GridBagConstraints.NONE;
            facToPrevLabelConstraints.anchor = GridBagConstraints.EAST;
            facToPrevLabelConstraints.weighty = 1.0;
            facToPrevLabelConstraints.weightx = 0.0;
            facToPrevLabelConstraints.insets = new Insets(0, 0, 4, 0);

            add(getFacToPrevLabel(), facToPrevLabelConstraints);

            GridBagConstraints facToPrevComboBoxConstraints = new GridBagConstraints();
            facToPrevComboBoxConstraints.gridx = 1;
            facToPrevComboBoxConstraints.gridy = 4;
            facToPrevComboBoxConstraints.fill = GridBagConstraints.HORIZONTAL;
            facToPrevComboBoxConstraints.anchor = GridBagConstraints.NORTHWEST;
            facToPrevComboBoxConstraints.weighty = 1.0;
            facToPrevComboBoxConstraints.weightx = 1.0;
            facToPrevComboBoxConstraints.insets = new Insets(0, 4, 4, 0);

            add(getFacToPrevComboBox(), facToPrevComboBoxConstraints);
        } else { // 4 fiber config
            // Four-fiber layout: rows 3 to 6 hold working east, protection east, working west and
            // protection west, each label paired with the combo of the same role; a 12 pixel top
            // inset on rows 3 and 5 separates the east pair from the west pair.
            GridBagConstraints westWorkFacLabelConstraints = new GridBagConstraints();
            westWorkFacLabelConstraints.gridx = 0;
            westWorkFacLabelConstraints.gridy = 3;
            westWorkFacLabelConstraints.fill = GridBagConstraints.NONE;
            westWorkFacLabelConstraints.anchor = GridBagConstraints.EAST;
            westWorkFacLabelConstraints.weighty = 1.0;
            westWorkFacLabelConstraints.weightx = 0.0;
            westWorkFacLabelConstraints.insets = new Insets(12, 0, 4, 0);

            add(getWorkingEastFacLabel(), westWorkFacLabelConstraints);

            GridBagConstraints westWorkFacComboBoxConstraints = new GridBagConstraints();
            westWorkFacComboBoxConstraints.gridx = 1;
            westWorkFacComboBoxConstraints.gridy = 3;
            westWorkFacComboBoxConstraints.fill = GridBagConstraints.HORIZONTAL;
            westWorkFacComboBoxConstraints.anchor = GridBagConstraints.NORTHWEST;
            westWorkFacComboBoxConstraints.weighty = 1.0;
            westWorkFacComboBoxConstraints.weightx = 1.0;
            westWorkFacComboBoxConstraints.insets = new Insets(12, 4, 4, 0);

            add(getWorkingEastFacComboBox(), westWorkFacComboBoxConstraints);

            // Spans four rows here so its two linked-to boxes sit beside the east and west groups
            // of the taller grid.
            GridBagConstraints linkingPanelConstraints = new GridBagConstraints();
            linkingPanelConstraints.gridx = 2;
            linkingPanelConstraints.gridy = 3;
            linkingPanelConstraints.gridwidth = 3;
            linkingPanelConstraints.gridheight = 4;
            linkingPanelConstraints.fill = GridBagConstraints.HORIZONTAL;
            linkingPanelConstraints.anchor = GridBagConstraints.NORTHWEST;
            linkingPanelConstraints.weighty = 1.0;
            linkingPanelConstraints.weightx = 1.0;
            linkingPanelConstraints.insets = new Insets(12, 12, 4, 0);

            add(getNodesLinkingPanel(false), linkingPanelConstraints);

            GridBagConstraints westProtFacLabelConstraints = new GridBagConstraints();
            westProtFacLabelConstraints.gridx = 0;
            westProtFacLabelConstraints.gridy = 4;
            westProtFacLabelConstraints.fill = GridBagConstraints.NONE;
            westProtFacLabelConstraints.anchor = GridBagConstraints.EAST;
            westProtFacLabelConstraints.weighty = 1.0;
            westProtFacLabelConstraints.weightx = 0.0;
            westProtFacLabelConstraints.insets = new Insets(0, 0, 4, 0);

            add(getProtectionEastFacLabel(), westProtFacLabelConstraints);

            GridBagConstraints westProtFacComboBoxConstraints = new GridBagConstraints();
            westProtFacComboBoxConstraints.gridx = 1;
            westProtFacComboBoxConstraints.gridy = 4;
            westProtFacComboBoxConstraints.fill = GridBagConstraints.HORIZONTAL;
            westProtFacComboBoxConstraints.anchor = GridBagConstraints.NORTHWEST;
            westProtFacComboBoxConstraints.weighty = 1.0;
            westProtFacComboBoxConstraints.weightx = 1.0;
            westProtFacComboBoxConstraints.insets = new Insets(0, 4, 4, 0);

            add(getProtectionEastFacComboBox(), westProtFacComboBoxConstraints);

            GridBagConstraints eastWorkFacLabelConstraints = new GridBagConstraints();
            eastWorkFacLabelConstraints.gridx = 0;
            eastWorkFacLabelConstraints.gridy = 5;
            eastWorkFacLabelConstraints.fill = GridBagConstraints.NONE;
            eastWorkFacLabelConstraints.anchor = GridBagConstraints.EAST;
            eastWorkFacLabelConstraints.weighty = 1.0;
            eastWorkFacLabelConstraints.weightx = 0.0;
            eastWorkFacLabelConstraints.insets = new Insets(12, 0, 4, 0);

            add(getWorkingWestFacLabel(), eastWorkFacLabelConstraints);

            GridBagConstraints eastWorkFacComboBoxConstraints = new GridBagConstraints();
            eastWorkFacComboBoxConstraints.gridx = 1;
            eastWorkFacComboBoxConstraints.gridy = 5;
            eastWorkFacComboBoxConstraints.fill = GridBagConstraints.HORIZONTAL;
            eastWorkFacComboBoxConstraints.anchor = GridBagConstraints.NORTHWEST;
            eastWorkFacComboBoxConstraints.weighty = 1.0;
            eastWorkFacComboBoxConstraints.weightx = 1.0;
            eastWorkFacComboBoxConstraints.insets = new Insets(12, 4, 4, 0);

            add(getWorkingWestFacComboBox(), eastWorkFacComboBoxConstraints);

            GridBagConstraints eastProtFacLabelConstraints = new GridBagConstraints();
            eastProtFacLabelConstraints.gridx = 0;
            eastProtFacLabelConstraints.gridy = 6;
            eastProtFacLabelConstraints.fill = GridBagConstraints.NONE;
            eastProtFacLabelConstraints.anchor = GridBagConstraints.EAST;
            eastProtFacLabelConstraints.weighty = 1.0;
            eastProtFacLabelConstraints.weightx = 0.0;
            eastProtFacLabelConstraints.insets = new Insets(0, 0, 4, 0);

            add(getProtectionWestFacLabel(), eastProtFacLabelConstraints);

            GridBagConstraints eastProtFacComboBoxConstraints = new GridBagConstraints();
            eastProtFacComboBoxConstraints.gridx = 1;
            eastProtFacComboBoxConstraints.gridy = 6;
            eastProtFacComboBoxConstraints.fill = GridBagConstraints.HORIZONTAL;
            eastProtFacComboBoxConstraints.anchor = GridBagConstraints.NORTHWEST;
            eastProtFacComboBoxConstraints.weighty = 1.0;
            eastProtFacComboBoxConstraints.weightx = 1.0;
            eastProtFacComboBoxConstraints.insets = new Insets(0, 4, 4, 0);

            add(getProtectionWestFacComboBox(), eastProtFacComboBoxConstraints);

        }
        // enable the listener to the combo boxes
        setFacilityComboboxListener();
    }

    public void cleanup() {

        // Detaches every listener installed by the getters and setFacilityComboboxListener. Each
        // step checks for null because widgets and listeners are created lazily, and the GIS ones
        // exist only after getGISPanel or getShowLocButton has run.
        if (nodeTypeComboBox != null && nodeTypeComboBoxListener != null) {
            nodeTypeComboBox.removeActionListener(nodeTypeComboBoxListener);
            nodeTypeComboBoxListener = null;
        }
        if (nodeComboBox != null && nodeComboBoxListener != null) {
            nodeComboBox.removeActionListener(nodeComboBoxListener);
            nodeComboBoxListener = null;
        }
        if (facComboBoxListener != null) {
            // Branches on the same flag that chose which combos received the shared listener,
            // since only those two or four combos carry it.
            if (is2FConfig) {
                if (facToNextComboBox != null) {
                    facToNextComboBox.removeActionListener(facComboBoxListener);
                }
                if (facToPrevComboBox != null) {
                    facToPrevComboBox.removeActionListener(facComboBoxListener);
                }
            } else {
                if (workingWestFacComboBox != null) {
                    workingWestFacComboBox.removeActionListener(facComboBoxListener);
                }
                if (protectionWestFacComboBox != null) {
                    protectionWestFacComboBox.removeActionListener(facComboBoxListener);
                }
                if (workingEastFacComboBox != null) {
                    workingEastFacComboBox.removeActionListener(facComboBoxListener);
                }
                if (protectionEastFacComboBox != null) {
                    protectionEastFacComboBox.removeActionListener(facComboBoxListener);
                }
            }
        }
        if (gisBirdBeak != null && gisBirdBeakListener != null) {
            gisBirdBeak.removeChangeListener(gisBirdBeakListener);
            gisBirdBeakListener = null;
        }
        if (formatListener != null) {
            if (decRBFormat != null) {
                decRBFormat.removeActionListener(formatListener);
            }
            if (dmsRBFormat != null) {
                dmsRBFormat.removeActionListener(formatListener);
            }
            formatListener = null;
        }
        if (showLocButton != null && showLocButtonListener != null) {
            showLocButton.removeActionListener(showLocButtonListener);
            showLocButtonListener = null;
        }
    }

    /**
     * This method initializes nodeTypeLabel
     *
     * @return javax.swing.JLabel
     */
    private JLabel getNodeTypeLabel() {
        // Built once on first call; its text comes from the resource bundle, like the other labels
        // in this panel.
        if (nodeTypeLabel == null) {
            nodeTypeLabel = new JLabel();
            nodeTypeLabel.setName("nodeTypeLabel");
            nodeTypeLabel.setHorizontalAlignment(SwingConstants.RIGHT);
            nodeTypeLabel.setText(bundle.getStringSafely("LABEL.NODE_TYPE"));
        }
        return nodeTypeLabel;
    }

    public JComboBox getNodeTypeComboBox() {
        // Two-fiber rings offer seven product types and four-fiber rings four. PRODUCT_UNKNOWN is
        // preselected before the listener is attached, so that initial selection fires nothing
        // here.
        if (nodeTypeComboBox == null) {
            nodeTypeComboBox = new JComboBox();
            nodeTypeComboBox.setName("nodeTypeComboBox");
            nodeTypeComboBox.setPreferredSize(COMBO_SIZE);
            nodeTypeComboBox.setMinimumSize(COMBO_SIZE);
            if (is2FConfig) {
                nodeTypeComboBox.setModel
                        (new DefaultComboBoxModel(new String[] {PRODUCT_DX, PRODUCT_HDX, PRODUCT_OM3500, PRODUCT_6100,
                        PRODUCT_OME6200, PRODUCT_OME6500, PRODUCT_UNKNOWN}));
            } else { // for Four fiber configuration.
                nodeTypeComboBox.setModel(new DefaultComboBoxModel
                        (new String[] {PRODUCT_DX, PRODUCT_HDX, PRODUCT_OME6500, PRODUCT_UNKNOWN}));
            }
            nodeTypeComboBox.setSelectedItem(PRODUCT_UNKNOWN);
            // Any action on this combo, programmatic ones included, sets isChangeUserInitiated
            // back to true, which is why setOriginalPortToEdit clears it again right after
            // selecting the node type.
            nodeTypeComboBoxListener = new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    isChangeUserInitiated = true;
                }
            };
            nodeTypeComboBox.addActionListener(nodeTypeComboBoxListener);
        }
        return nodeTypeComboBox;
    }

    /**
     * This method initializes nodeLabel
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
     * This method initializes nodeComboBox
     *
     * @return javax.swing.JComboBox
     */
    public JComboBox getNodeComboBox() {
        // Editable so a node name missing from the list can be typed; when the editor is a
        // JTextField its document is replaced by NodeNameValidatingDocument, which governs what
        // can be entered.
        if (nodeComboBox == null) {
            nodeComboBox = new JComboBox();
            nodeComboBox.setName("nodeComboBox");
            nodeComboBox.setPreferredSize(COMBO_SIZE);
            nodeComboBox.setMinimumSize(COMBO_SIZE);

            nodeComboBox.setEditable(true);
            Component editorComponent = nodeComboBox.getEditor().getEditorComponent();
            if (editorComponent instanceof JTextField) {
                // set a custom JTextField to enforce node name entry protocol
                JTextField textField = (JTextField) editorComponent;
                textField.setDocument(new NodeNameValidatingDocument());
            }
            // Every node selection or committed edit repopulates the facility combos for whatever
            // is now selected.
            nodeComboBoxListener = new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    updateFacilityComboboxes();
                }
            };
            nodeComboBox.addActionListener(nodeComboBoxListener);
        }
        return nodeComboBox;
    }

    public JComboBox getApsidComboBox() {
        // Editable APSID combo whose typed text goes through APSIDValidatingDocument; list entries
        // are Integers that insertAPSID keeps in ascending order.
        if (apsidComboBox == null) {
            apsidComboBox = new JComboBox();
            apsidComboBox.setName("apsidComboBox");
            apsidComboBox.setPreferredSize(COMBO_SIZE);
            apsidComboBox.setMinimumSize(COMBO_SIZE);
            apsidComboBox.setEditable(true);
            apsidComboBox.setToolTipText(bundle.getStringSafely("TOOL_TIP.APSID"));
            Component editorComponent = apsidComboBox.getEditor().getEditorComponent();
            if (editorComponent instanceof JTextField) {
                JTextField textField = (JTextField) editorComponent;
                textField.setDocument(new APSIDValidatingDocument());
            }
        }
        return apsidComboBox;
    }

    private JLabel getApsidLabel() {
        if (apsidLabel == null) {
            apsidLabel = new JLabel();
            apsidLabel.setName("apsidLabel");
            apsidLabel.setHorizontalAlignment(SwingConstants.RIGHT);
            apsidLabel.setText(bundle.getStringSafely("LABEL.APSID"));
        }
        return apsidLabel;
    }

    public JComboBox getFacToNextComboBox() {
        // Editable, so typed facility text arrives as a String and convertUserSelection turns it
        // into a wrapper entry in ID order; list items are drawn through
        // DisplayableIdListCellRenderer.
        if (facToNextComboBox == null) {
            facToNextComboBox = new JComboBox();
            facToNextComboBox.setName("facToNextComboBox");
            facToNextComboBox.setPreferredSize(COMBO_SIZE);
            facToNextComboBox.setMinimumSize(COMBO_SIZE);
            facToNextComboBox.setEditable(true);
            facToNextComboBox.setRenderer(DisplayableIdListCellRenderer.getDisplayableIdListCellRenderer());
        }
        return facToNextComboBox;
    }

    private JLabel getFacToNextLabel() {
        // Created without text; setLinkedToForEastFacs sets its caption.
        if (facToNextLabel == null) {
            facToNextLabel = new JLabel();
            facToNextLabel.setName("facToNextLabel");
            facToNextLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        }
        return facToNextLabel;
    }

    public JComboBox getFacToPrevComboBox() {
        if (facToPrevComboBox == null) {
            facToPrevComboBox = new JComboBox();
            facToPrevComboBox.setName("facToPrevComboBox");
            facToPrevComboBox.setPreferredSize(COMBO_SIZE);
            facToPrevComboBox.setMinimumSize(COMBO_SIZE);
            facToPrevComboBox.setEditable(true);
            facToPrevComboBox.setRenderer(DisplayableIdListCellRenderer.getDisplayableIdListCellRenderer());
        }
        return facToPrevComboBox;
    }

    private JLabel getFacToPrevLabel() {
        // Created without text; setLinkedToForWestFacs sets its caption.
        if (facToPrevLabel == null) {
            facToPrevLabel = new JLabel();
            facToPrevLabel.setName("facToPrevLabel");
            facToPrevLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        }
        return facToPrevLabel;
    }

    private JLabel getWorkingWestFacLabel() {
        // Caption set by setLinkedToForWestFacs in four-fiber mode.
        if (workingWestFacLabel == null) {
            workingWestFacLabel  = new JLabel();
            workingWestFacLabel.setName("workingWestFacLabel");
            workingWestFacLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        }
        return workingWestFacLabel;
    }

    public JComboBox getWorkingWestFacComboBox() {
        // Same editable, renderer-backed setup as the two-fiber combos; it is placed and wired
        // only in four-fiber mode, as are the other three working and protection combos.
        if (workingWestFacComboBox == null) {
            workingWestFacComboBox = new JComboBox();
            workingWestFacComboBox.setName("workingWestFacComboBox");
            workingWestFacComboBox.setPreferredSize(COMBO_SIZE);
            workingWestFacComboBox.setMinimumSize(COMBO_SIZE);
            workingWestFacComboBox.setEditable(true);
            workingWestFacComboBox.setRenderer(DisplayableIdListCellRenderer.getDisplayableIdListCellRenderer());
        }
        return workingWestFacComboBox;
    }

    private JLabel getProtectionWestFacLabel() {
        // Caption set by setLinkedToForWestFacs in four-fiber mode.
        if (protectionWestFacLabel == null) {
            protectionWestFacLabel = new JLabel();
            protectionWestFacLabel.setName("protectionWestFacLabel");
            protectionWestFacLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        }
        return protectionWestFacLabel;
    }

    public JComboBox getProtectionWestFacComboBox() {
        if (protectionWestFacComboBox == null) {
            protectionWestFacComboBox = new JComboBox();
            protectionWestFacComboBox.setName("protectionWestFacComboBox");
            protectionWestFacComboBox.setPreferredSize(COMBO_SIZE);
            protectionWestFacComboBox.setMinimumSize(COMBO_SIZE);
            protectionWestFacComboBox.setEditable(true);
            protectionWestFacComboBox
                    .setRenderer(DisplayableIdListCellRenderer.getDisplayableIdListCellRenderer());
        }
        return protectionWestFacComboBox;
    }

    private JLabel getWorkingEastFacLabel() {
        // Caption set by setLinkedToForEastFacs in four-fiber mode.
        if (workingEastFacLabel == null) {
            workingEastFacLabel = new JLabel();
            workingEastFacLabel.setName("workingEastFacLabel");
            workingEastFacLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        }
        return workingEastFacLabel;
    }

    public JComboBox getWorkingEastFacComboBox() {
        if (workingEastFacComboBox == null) {
            workingEastFacComboBox = new JComboBox();
            workingEastFacComboBox.setName("workingEastFacComboBox");
            workingEastFacComboBox.setPreferredSize(COMBO_SIZE);
            workingEastFacComboBox.setMinimumSize(COMBO_SIZE);
            workingEastFacComboBox.setEditable(true);
            workingEastFacComboBox
                    .setRenderer(DisplayableIdListCellRenderer.getDisplayableIdListCellRenderer());
        }
        return workingEastFacComboBox;
    }

    private JLabel getProtectionEastFacLabel() {
        // Caption set by setLinkedToForEastFacs in four-fiber mode.
        if (protectionEastFacLabel == null) {
            protectionEastFacLabel = new JLabel();
            protectionEastFacLabel.setName("protectionEastFacLabel");
            protectionEastFacLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        }
        return protectionEastFacLabel;
    }

    public JComboBox getProtectionEastFacComboBox() {
        if (protectionEastFacComboBox == null) {
            protectionEastFacComboBox = new JComboBox();
            protectionEastFacComboBox.setName("protectionEastFacComboBox");
            protectionEastFacComboBox.setPreferredSize(COMBO_SIZE);
            protectionEastFacComboBox.setMinimumSize(COMBO_SIZE);
            protectionEastFacComboBox.setEditable(true);
            protectionEastFacComboBox
                    .setRenderer(DisplayableIdListCellRenderer.getDisplayableIdListCellRenderer());
        }
        return protectionEastFacComboBox;
    }

    /**
     * Updates the "Facility to West Linked To" textbox with information from the east facility from the specified
     * ring node
     *
     * @param westNode -
     *            the node west of us
     */
    public void setLinkedToForWestFacs(Node westNode, Port portToNextOnWestNode) {
        // Builds the text East of X or West of X, where X is the neighbour's name or, for an
        // unnamed node, the APSID label plus its APSID. Example: orientation WE and name NodeA
        // give WENodeA, trimmed to ENodeA with orientation E, then East of NodeA.
        String remotePortOrientation = null;

        // A null port means no west neighbour: the switch button is disabled and the box shows the
        // generic previous-node text.
        if (portToNextOnWestNode != null) {
            // In INSERT mode one node already in the ring enables the switch button and the
            // orientation is read from the given port itself; in EDIT mode the edited node is
            // already counted, so more than one is needed and the orientation comes from the
            // port's first remote port.
            if (DialogMode.INSERT == getMode()) {
                if (westNode.getConfiguration().getNodeCount() > 0) {
                    getSwitchFacButton().setEnabled(true);
                } else {
                    getSwitchFacButton().setEnabled(false);
                }
                // To support both BLSR and 4 Fiber BLSR config in single wizard.
                if (is2FConfig) {
                    remotePortOrientation = portToNextOnWestNode.getOrientation();
                } else {
                    remotePortOrientation = portToNextOnWestNode.getOrientation();
                }

            } else { // this is EDIT mode, so there is an additional node
                if (westNode.getConfiguration().getNodeCount() > 1) {
                    getSwitchFacButton().setEnabled(true);
                } else {
                    getSwitchFacButton().setEnabled(false);
                }
                // careful the portToNextOnWestNode is not the one we are editing from
                remotePortOrientation = portToNextOnWestNode.getFirstRemotePort().getOrientation();
            }

            // An empty name falls back to the APSID, which stays 0 when the node has no BLSRNode
            // extension.
            if (westNode.getName().equals("")) {
                int apsid = 0;
                if (westNode.getDomainExtention() instanceof BLSRNode) {
                    apsid = ((BLSRNode) westNode.getDomainExtention()).getAPSID();
                }
                facToPrevNode =
                    remotePortOrientation + bundle.getStringSafely("LABEL.FACILITY_APSID") + apsid;
            } else {
                facToPrevNode = remotePortOrientation + westNode.getName(); // "E/WE" + "Node Name"
            }

            // Four-fiber orientations such as WE or WW carry a leading letter; dropping it from
            // both strings leaves the side letter first, matching the two-fiber form.
            if (remotePortOrientation.length() > 1) {
                facToPrevNode = facToPrevNode.substring(1);
                remotePortOrientation = remotePortOrientation.substring(1);
            }

            // The first character is now the side letter; any letter but E is reported as West,
            // and substring(1) removes that letter before the name.
            if ("E".equals(remotePortOrientation)) {
                facToPrevNode = "East of " + facToPrevNode.substring(1); // substr removes "E"
            } else {
                facToPrevNode = "West of " + facToPrevNode.substring(1); // substr removes "W"
            }

            getFacToPrevLinkedToTextBox().setText(facToPrevNode);

        } else {
            getSwitchFacButton().setEnabled(false);
            getFacToPrevLinkedToTextBox().setText(bundle.getStringSafely("LABEL.PREV_NODE"));
        }

        // Facility captions are set on every call, with or without a port, so the west labels
        // always read the same once this has run.
        if (is2FConfig) {
            getFacToPrevLabel().setText(bundle.getStringSafely("LABEL.WEST_FAC"));
        } else {
            getWorkingWestFacLabel().setText(bundle.getStringSafely("LABEL.WEST_WORK_FAC"));
            getProtectionWestFacLabel().setText(bundle.getStringSafely("LABEL.WEST_PROT_FAC"));
        }
        return;
    }

    /**
     * Updates the "Facility to East Linked To" textbox with information from the west facility from the specified ring
     * node
     *
     * @param eastNode -
     *            the node east of us
     */
    public void setLinkedToForEastFacs(Node eastNode, Port portToNextOnEastNode) {
        // Same text building as setLinkedToForWestFacs for the east side, except the orientation
        // always comes from the port's first remote port and the switch button is not touched.
        // Example: remote orientation W and name NodeB give WNodeB, then West of NodeB.
        String remotePortOrientation = null;
        if (portToNextOnEastNode != null) {
            // careful the portToNextOnEastNode is not the one we are editing from
            remotePortOrientation = portToNextOnEastNode.getFirstRemotePort().getOrientation();
            // An empty name falls back to the APSID label and APSID, 0 without a BLSRNode
            // extension.
            if (eastNode.getName().equals("")) {
                int apsid = 0;
                if (eastNode.getDomainExtention() instanceof BLSRNode) {
                    apsid = ((BLSRNode) eastNode.getDomainExtention()).getAPSID();
                }
                facToNextNode =
                    remotePortOrientation + bundle.getStringSafely("LABEL.FACILITY_APSID") + apsid;
            } else {
                facToNextNode = remotePortOrientation + eastNode.getName(); // "E/WE" + "Node Name"
            }

            // Drops the leading letter of a two-letter orientation such as WW, so WWNodeB becomes
            // WNodeB and the side letter leads.
            if (remotePortOrientation.length() > 1) {
                facToNextNode = facToNextNode.substring(1);
                remotePortOrientation = remotePortOrientation.substring(1);
            }

            if ("E".equals(remotePortOrientation)) {
                facToNextNode = "East of " + facToNextNode.substring(1); // substr removes "E"
            } else {
                facToNextNode = "West of " + facToNextNode.substring(1); // substr removes "W"
            }
            getFacToNextLinkedToTextBox().setText(facToNextNode);
        } else {
            // Without a port the box shows the generic next-node text.
            getFacToNextLinkedToTextBox().setText(bundle.getStringSafely("LABEL.NEXT_NODE"));
        }

        if (is2FConfig) {
            getFacToNextLabel().setText(bundle.getStringSafely("LABEL.EAST_FAC"));
        } else {
            getWorkingEastFacLabel().setText(bundle.getStringSafely("LABEL.EAST_WORK_FAC"));
            getProtectionEastFacLabel().setText(bundle.getStringSafely("LABEL.EAST_PROT_FAC"));
        }
    }

    /**
     * This method initializes nodes linking panel
     *
     * @return javax.swing.JPanel
     */
    private JPanel getNodesLinkingPanel(boolean is2FiberConfig) {
        // Built once, so the argument is ignored on later calls. Row 0 holds the next-side
        // linked-to label and box, row 1 the previous side, and the switch button spans both rows
        // in column 2. The four-fiber variant differs only in top insets of 12 and 36 pixels,
        // spreading the rows over the taller grid.
        if (linkingPanel == null) {
            linkingPanel = new JPanel(new GridBagLayout());
            linkingPanel.setName("linkingPanel");
            if (is2FiberConfig) {
                GridBagConstraints westFacLinkedToLabelConstraints = new GridBagConstraints();
                westFacLinkedToLabelConstraints.gridx = 0;
                westFacLinkedToLabelConstraints.gridy = 0;
                westFacLinkedToLabelConstraints.fill = GridBagConstraints.NONE;
                westFacLinkedToLabelConstraints.anchor = GridBagConstraints.EAST;
                westFacLinkedToLabelConstraints.weighty = 1.0;
                westFacLinkedToLabelConstraints.weightx = 0.0;
                westFacLinkedToLabelConstraints.insets = new Insets(0, 0, 4, 0);

                linkingPanel.add(getFacToNextLinkedToLabel(), westFacLinkedToLabelConstraints);

                GridBagConstraints westFacLinkedToTextBoxConstraints = new GridBagConstraints();
                westFacLinkedToTextBoxConstraints.gridx = 1;
                westFacLinkedToTextBoxConstraints.gridy = 0;
                westFacLinkedToTextBoxConstraints.fill = GridBagConstraints.HORIZONTAL;
                westFacLinkedToTextBoxConstraints.anchor = GridBagConstraints.NORTHWEST;
                westFacLinkedToTextBoxConstraints.weighty = 1.0;
                westFacLinkedToTextBoxConstraints.weightx = 1.0;
                westFacLinkedToTextBoxConstraints.insets = new Insets(0, 4, 4, 0);

                linkingPanel.add(getFacToNextLinkedToTextBox(), westFacLinkedToTextBoxConstraints);

                GridBagConstraints eastFacLinkedToLabelConstraints = new GridBagConstraints();
                eastFacLinkedToLabelConstraints.gridx = 0;
                eastFacLinkedToLabelConstraints.gridy = 1;
                eastFacLinkedToLabelConstraints.fill = GridBagConstraints.NONE;
                eastFacLinkedToLabelConstraints.anchor = GridBagConstraints.EAST;
                eastFacLinkedToLabelConstraints.weighty = 1.0;
                eastFacLinkedToLabelConstraints.weightx = 0.0;
                eastFacLinkedToLabelConstraints.insets = new Insets(0, 0, 4, 0);

                linkingPanel.add(getFacToPrevLinkedToLabel(), eastFacLinkedToLabelConstraints);

                GridBagConstraints eastFacLinkedToTextBoxConstraints = new GridBagConstraints();
                eastFacLinkedToTextBoxConstraints.gridx = 1;
                eastFacLinkedToTextBoxConstraints.gridy = 1;
                eastFacLinkedToTextBoxConstraints.fill = GridBagConstraints.HORIZONTAL;
                eastFacLinkedToTextBoxConstraints.anchor = GridBagConstraints.NORTHWEST;
                eastFacLinkedToTextBoxConstraints.weighty = 1.0;
                eastFacLinkedToTextBoxConstraints.weightx = 1.0;
                eastFacLinkedToTextBoxConstraints.insets = new Insets(0, 4, 4, 0);

                linkingPanel.add(getFacToPrevLinkedToTextBox(), eastFacLinkedToTextBoxConstraints);

                GridBagConstraints switchFacButtonConstraints = new GridBagConstraints();
                switchFacButtonConstraints.gridx = 2;
                switchFacButtonConstraints.gridy = 0;
                switchFacButtonConstraints.fill = GridBagConstraints.NONE;
                switchFacButtonConstraints.anchor = GridBagConstraints.CENTER;
                switchFacButtonConstraints.weighty = 2.0;
                switchFacButtonConstraints.weightx = 0;
                switchFacButtonConstraints.insets = new Insets(0, 12, 4, 0);
                switchFacButtonConstraints.gridheight = 2;

                linkingPanel.add(getSwitchFacButton(), switchFacButtonConstraints);
            } else {
                GridBagConstraints westFacLinkedToLabelConstraints = new GridBagConstraints();
                westFacLinkedToLabelConstraints.gridx = 0;
                westFacLinkedToLabelConstraints.gridy = 0;
                westFacLinkedToLabelConstraints.fill = GridBagConstraints.NONE;
                westFacLinkedToLabelConstraints.anchor = GridBagConstraints.EAST;
                westFacLinkedToLabelConstraints.weighty = 1.0;
                westFacLinkedToLabelConstraints.weightx = 0.0;
                westFacLinkedToLabelConstraints.insets = new Insets(12, 0, 4, 0);

                linkingPanel.add(getFacToNextLinkedToLabel(), westFacLinkedToLabelConstraints);

                GridBagConstraints westFacLinkedToTextBoxConstraints = new GridBagConstraints();
                westFacLinkedToTextBoxConstraints.gridx = 1;
                westFacLinkedToTextBoxConstraints.gridy = 0;
                westFacLinkedToTextBoxConstraints.fill = GridBagConstraints.HORIZONTAL;
                westFacLinkedToTextBoxConstraints.anchor = GridBagConstraints.NORTHWEST;
                westFacLinkedToTextBoxConstraints.weighty = 1.0;
                westFacLinkedToTextBoxConstraints.weightx = 1.0;
                westFacLinkedToTextBoxConstraints.insets = new Insets(12, 4, 4, 0);

                linkingPanel.add(getFacToNextLinkedToTextBox(), westFacLinkedToTextBoxConstraints);

                GridBagConstraints eastFacLinkedToLabelConstraints = new GridBagConstraints();
                eastFacLinkedToLabelConstraints.gridx = 0;
                eastFacLinkedToLabelConstraints.gridy = 1;
                eastFacLinkedToLabelConstraints.fill = GridBagConstraints.NONE;
                eastFacLinkedToLabelConstraints.anchor = GridBagConstraints.EAST;
                eastFacLinkedToLabelConstraints.weighty = 1.0;
                eastFacLinkedToLabelConstraints.weightx = 0.0;
                eastFacLinkedToLabelConstraints.insets = new Insets(36, 0, 4, 0);

                linkingPanel.add(getFacToPrevLinkedToLabel(), eastFacLinkedToLabelConstraints);

                GridBagConstraints eastFacLinkedToTextBoxConstraints = new GridBagConstraints();
                eastFacLinkedToTextBoxConstraints.gridx = 1;
                eastFacLinkedToTextBoxConstraints.gridy = 1;
                eastFacLinkedToTextBoxConstraints.fill = GridBagConstraints.HORIZONTAL;
                eastFacLinkedToTextBoxConstraints.anchor = GridBagConstraints.NORTHWEST;
                eastFacLinkedToTextBoxConstraints.weighty = 1.0;
                eastFacLinkedToTextBoxConstraints.weightx = 1.0;
                eastFacLinkedToTextBoxConstraints.insets = new Insets(36, 4, 4, 0);

                linkingPanel.add(getFacToPrevLinkedToTextBox(), eastFacLinkedToTextBoxConstraints);

                GridBagConstraints switchFacButtonConstraints = new GridBagConstraints();
                switchFacButtonConstraints.gridx = 2;
                switchFacButtonConstraints.gridy = 0;
                switchFacButtonConstraints.fill = GridBagConstraints.NONE;
                switchFacButtonConstraints.anchor = GridBagConstraints.CENTER;
                switchFacButtonConstraints.weighty = 2.0;
                switchFacButtonConstraints.weightx = 0;
                switchFacButtonConstraints.insets = new Insets(12, 12, 4, 0);
                switchFacButtonConstraints.gridheight = 2;

                linkingPanel.add(getSwitchFacButton(), switchFacButtonConstraints);
            }
        }
        return linkingPanel;
    }

    private JLabel getFacToPrevLinkedToLabel() {
        if (facToPrevLinkedToLabel == null) {
            facToPrevLinkedToLabel = new JLabel();
            facToPrevLinkedToLabel.setName("facToPrevLinkedToLabel");
            facToPrevLinkedToLabel.setHorizontalAlignment(SwingConstants.RIGHT);
            facToPrevLinkedToLabel.setText(bundle.getStringSafely("LABEL.FAC_LINK"));
        }
        return facToPrevLinkedToLabel;
    }

    public JTextField getFacToPrevLinkedToTextBox() {
        if (facToPrevLinkedToTextBox == null) {
            // Read-only and fixed at 180 by 21; setLinkedToForWestFacs fills it and
            // switchFacilities exchanges its text with the east box.
            facToPrevLinkedToTextBox = new JTextField();
            facToPrevLinkedToTextBox.setName("facToPrevLinkedToTextBox");
            Dimension textBoxSize = new Dimension(180, 21);
            facToPrevLinkedToTextBox.setMinimumSize(textBoxSize);
            facToPrevLinkedToTextBox.setPreferredSize(textBoxSize);
            facToPrevLinkedToTextBox.setEditable(false);
        }
        return facToPrevLinkedToTextBox;
    }

    private JLabel getFacToNextLinkedToLabel() {
        if (facToNextLinkedToLabel == null) {
            facToNextLinkedToLabel = new JLabel();
            facToNextLinkedToLabel.setName("facToNextLinkedToLabel");
            facToNextLinkedToLabel.setHorizontalAlignment(SwingConstants.RIGHT);
            facToNextLinkedToLabel.setText(bundle.getStringSafely("LABEL.FAC_LINK"));
        }
        return facToNextLinkedToLabel;
    }

    public JTextField getFacToNextLinkedToTextBox() {
        if (facToNextLinkedToTextBox == null) {
            // Read-only and fixed at 180 by 21; setLinkedToForEastFacs fills it and
            // switchFacilities exchanges its text with the west box.
            facToNextLinkedToTextBox = new JTextField();
            facToNextLinkedToTextBox.setName("facToNextLinkedToTextBox");
            Dimension textBoxSize = new Dimension(180, 21);
            facToNextLinkedToTextBox.setMinimumSize(textBoxSize);
            facToNextLinkedToTextBox.setPreferredSize(textBoxSize);
            facToNextLinkedToTextBox.setEditable(false);
        }
        return facToNextLinkedToTextBox;
    }

    public JButton getSwitchFacButton() {
        // Falls back to a question-mark label when the icon resource is null; the button is a 46
        // pixel square and its enabled state is set by setLinkedToForWestFacs.
        Dimension iconButtonSize = new Dimension(46, 46);
        if (switchFacButton == null) {
            ImageIcon buttonIcon = MultiNodesBLSRIcons.SWITCH_FAC_ICON;
            if (buttonIcon != null) {
                switchFacButton = new JButton(buttonIcon);
            } else {
                switchFacButton = new JButton("?");
            }
            switchFacButton.setMinimumSize(iconButtonSize);
            switchFacButton.setPreferredSize(iconButtonSize);
            switchFacButton.setToolTipText(bundle.getStringSafely("TOOL_TIP.SWITCH_BUTTON"));
        }
        return switchFacButton;
    }

    private void setFacilityComboboxListener() {
        // One shared listener serves every facility combo of the current ring type, so
        // handleFacilityComboSelection tells them apart by event source; cleanup removes it from
        // the same set of combos.
        facComboBoxListener = new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                handleFacilityComboSelection(e);
            }
        };
        if (is2FConfig) {
            getFacToNextComboBox().addActionListener(facComboBoxListener);
            getFacToPrevComboBox().addActionListener(facComboBoxListener);
        } else { // for Four Fiber Config.
            getWorkingWestFacComboBox().addActionListener(facComboBoxListener);
            getProtectionWestFacComboBox().addActionListener(facComboBoxListener);
            getWorkingEastFacComboBox().addActionListener(facComboBoxListener);
            getProtectionEastFacComboBox().addActionListener(facComboBoxListener);
        }
    }

    private void handleFacilityComboSelection(ActionEvent e) {
        // Only comboBoxChanged events are handled; an editable JComboBox also fires comboBoxEdited
        // when typing is committed, and that event is ignored here.
        if (!(e.getSource() instanceof JComboBox)) {
            return;
        }
        if (!"comboBoxChanged".equals(e.getActionCommand())) {
            return;
        }
        JComboBox theCombo = (JComboBox) e.getSource();

        // Only user changes update the markers; in two-fiber mode touching one combo clears the
        // marker of the other, so the last combo the user touched wins.
        if (isChangeUserInitiated) {
            if (is2FConfig) {
                if (theCombo == facToPrevComboBox) {
                    isToPrevComboUserModified = true;
                    isToNextComboUserModified = false;
                } else if (theCombo == facToNextComboBox) {
                    isToNextComboUserModified = true;
                    isToPrevComboUserModified = false;
                }
            }
        }
        Object selection = theCombo.getSelectedItem();

        // Typed text becomes a list entry through convertUserSelection; a chosen list entry drives
        // mate selection instead.
        if (!(selection instanceof FacilityComboWrapper)) { // a String not from the list
            convertUserSelection(theCombo, selection);
        } else {
            selectMateOf(theCombo);
        }
    }

    /**
     * Allows additional extension with more nodes and facilities, when more facilities are discovered
     */
    public void addToNodeAndFacCombos(List<NodeComboWrapper> nodeWrappers) {
        // Merges each new node wrapper: an unseen node is appended, an equal wrapper is enriched
        // and given the new facilities of the current ring type, and an equal non-wrapper entry is
        // replaced in place by the new wrapper.
        for (NodeComboWrapper newNcw : nodeWrappers) {
            int indexOfNode = getListIndex(getNodeComboBox(), newNcw);
            if (indexOfNode == -1) {
                getNodeComboBox().addItem(newNcw);
            } else {
                Object comboItem = getNodeComboBox().getItemAt(indexOfNode);
                if (comboItem instanceof NodeComboWrapper) {
                    NodeComboWrapper ncw = (NodeComboWrapper) comboItem;
                    ncw.enrichIfPossible(newNcw);
                    if (is2FConfig) {
                        for (FacilityComboWrapper fcw : newNcw.getFacilities()) {
                            ncw.addFacility(fcw);
                        }
                    } else {
                        for (FacilityComboWrapper fcw : newNcw.getFourFiberFacilities()) {
                            ncw.addFourFiberFacility(fcw);
                        }
                    }
                } else {
                    getNodeComboBox().removeItemAt(indexOfNode);
                    getNodeComboBox().insertItemAt(newNcw, indexOfNode);
                }
                // Only the selected node's facility combos are refreshed, and the new wrapper's
                // facilities are added to every combo of the ring type without orientation
                // filtering.
                if (indexOfNode == getNodeComboBox().getSelectedIndex()) {
                    if (is2FConfig) {
                        addToFacilityCombo(getFacToPrevComboBox(), newNcw);
                        addToFacilityCombo(getFacToNextComboBox(), newNcw);
                    } else {
                        addToFacilityCombo(getWorkingWestFacComboBox(), newNcw);
                        addToFacilityCombo(getProtectionWestFacComboBox(), newNcw);
                        addToFacilityCombo(getWorkingEastFacComboBox(), newNcw);
                        addToFacilityCombo(getProtectionEastFacComboBox(), newNcw);
                    }
                }
            }
        }
    }

    /**
     * Adds new entries (made up of the current entries plus any new entries) into the specified combo box, for the
     * specified node wrapper Note that any pre-existing items in the combo box that don't exist in the node wrapper's
     * list will be left "as is".
     */
    public void addToFacilityCombo(JComboBox combo, NodeComboWrapper nodeW) {
        // Iterates the two-fiber or four-fiber facility list according to the ring type; missing
        // facilities are appended at the end of the combo.
        for (FacilityComboWrapper comboFacility : is2FConfig ? nodeW.getFacilities()
                : nodeW.getFourFiberFacilities()) {
            int indexToNext = getListIndex(combo, comboFacility);
            if (indexToNext == -1) {
                combo.addItem(comboFacility);
            } else {
                Object facObject = combo.getItemAt(indexToNext);
                // A facility already present is swapped for whichever of the two objects
                // getRichest returns, keeping its list position; when that is the existing object
                // the combo is left as it is.
                FacilityComboWrapper richestObject = comboFacility.getRichest(facObject);
                if (!(facObject == richestObject)) {
                    combo.removeItemAt(indexToNext);
                    combo.insertItemAt(richestObject, indexToNext);
                }
            }
        }
    }

    /**
     * Configures the specified facility combo box to show and select a readable version of the port passed to this
     * method
     */
    private void addAndSelectFacToEdit(JComboBox combo, Port thePort) {
        // Same merge as addToFacilityCombo for a single port, except a missing entry goes to index
        // 0 rather than the end.
        FacilityComboWrapper fcw = new FacilityComboWrapper(thePort);
        int indexToNext = getListIndex(combo, fcw);
        if (indexToNext == -1) {
            combo.insertItemAt(fcw, 0);
            indexToNext = 0;
        } else {
            Object facObject = combo.getItemAt(indexToNext);
            FacilityComboWrapper richestObject = fcw.getRichest(facObject);
            if (!(facObject == richestObject)) {
                combo.removeItemAt(indexToNext);
                combo.insertItemAt(richestObject, indexToNext);
            }
        }
        // Selecting fires the shared facility listener; during setOriginalPortToEdit the cleared
        // flag keeps that from selecting mates.
        combo.setSelectedIndex(indexToNext);
    }

    private int getListIndex(JComboBox combo, Object item) {
        // Linear search by item.equals(entry), so it relies on the wrappers' equality rather than
        // identity; a null combo or item returns -1 instead of throwing.
        final int NOT_FOUND = -1;

        if (combo == null) {
            return NOT_FOUND;
        }
        if (item == null) {
            return NOT_FOUND;
        }
        int count = combo.getItemCount();
        for (int idx = 0; idx < count; idx++) {
            if (item.equals(combo.getItemAt(idx))) {
                return idx;
            }
        }
        return NOT_FOUND;
    }

    /**
     * Handles the selection from a combo box where there is a possibility of typing text that might be anything
     * arbitrary, rather than the items displayed in the list. If necessary, any new text is inserted into the combo box
     * at the proper sorted location.
     */
    private void convertUserSelection(JComboBox theCombo, Object selection) {
        if (selection == null) {
            return;
        }
        // Saves and clears the flag so the setSelectedIndex below, which fires the facility
        // listener again with a wrapper this time, does not trigger mate selection; the saved
        // value is restored afterwards.
        boolean originalIsChangeUserInitiated = isChangeUserInitiated;
        isChangeUserInitiated = false;

        // The typed text is wrapped by its string form; an equal entry is reused, otherwise
        // insertFacility places it in ID order and returns its index.
        FacilityComboWrapper fcw = new FacilityComboWrapper(selection.toString());
        int index = getListIndex(theCombo, fcw);
        if (index == -1) {
            index = insertFacility(theCombo, fcw);
        }
        theCombo.setSelectedIndex(index);

        isChangeUserInitiated = originalIsChangeUserInitiated;
    }

    // Re-enables the automatic selection of the mate facility.
    private void resetAutoMateFlag() {
        isChangeUserInitiated = true;
        isToNextComboUserModified = false;
        isToPrevComboUserModified = false;
    }

    /**
     * While a node is generically being edited or added, or directly after a node is inserted or edited in the
     * configuration tree, (1) this method will select the facility combo entry roughly representing the opposite
     * facility (2) the insertFacility method inserts the entry in a sorted-by-ID location.
     */
    private void selectMateOf(JComboBox theCombo) {
        // Returns early for a null combo, programmatic changes, a selection that is null, a
        // String, or a wrapper without a port, and for nodes whose extension is not a BLSRNode;
        // only a port of a ring node has mates to select.
        if (theCombo == null) {
            return;
        }
        if (!isChangeUserInitiated) {
            return;
        }
        if (is2FConfig) {
            // In two-fiber mode a combo is skipped when the user's last choice was made in the
            // other combo.
            if (theCombo == facToPrevComboBox && isToNextComboUserModified) {
                return;
            }
            if (theCombo == facToNextComboBox && isToPrevComboUserModified) {
                return;
            }
        }
        String mate = null;
        Object selection = theCombo.getSelectedItem();
        if (selection == null) {
            return;
        }
        if (selection instanceof String) {
            return;
        }
        if (!(selection instanceof FacilityComboWrapper)) {
            return;
        }
        if (((FacilityComboWrapper) selection).getPort() == null) {
            return;
        }

        Object node = ((FacilityComboWrapper) selection).getPort().getNode().getDomainExtention();
        if (!(node instanceof BLSRNode)) {
            return;
        }

        if (is2FConfig) {
            // Two-fiber mate: if the selected port is the node's first port the mate is its next
            // port, otherwise the first port; the mate is passed on as its display string and
            // matched by that.
            if (((BLSRNode) node).getFirstPort().equals(((FacilityComboWrapper) selection).getPort())) {
                mate = ((BLSRNode) node).getNextPort().getDisplayString();
            } else {
                mate = ((BLSRNode) node).getFirstPort().getDisplayString();
            }
            if (mate == null) {
                return;
            }

            // Cleared while the other combo is set so that combo's listener event does not feed
            // back into selectMateOf.
            isChangeUserInitiated = false;
            if (theCombo == facToPrevComboBox) {
                selectFacility(facToNextComboBox, mate);
            } else if (theCombo == facToNextComboBox) {
                selectFacility(facToPrevComboBox, mate);
            }
            isChangeUserInitiated = true;

        } else {
            // Four-fiber roles are fixed: the first port goes to working west, the third to
            // working east, the fourth to protection east and the next port to protection west.
            // Whichever of the four was picked, the other three combos are set to the rest; a port
            // matching none of them changes nothing.
            Port selectedPort = ((FacilityComboWrapper) selection).getPort();

            // Select the other three facilities of the node that owns the selected one.
            isChangeUserInitiated = false;
            if (((BLSRNode) node).getThirdPort().equals(selectedPort)) {
                selectFacility(workingWestFacComboBox, ((BLSRNode) node).getFirstPort().getDisplayString());
                selectFacility(protectionEastFacComboBox, ((BLSRNode) node).getFourthPort().getDisplayString());
                selectFacility(protectionWestFacComboBox, ((BLSRNode) node).getNextPort().getDisplayString());
            } else if (((BLSRNode) node).getFourthPort().equals(selectedPort)) {
                selectFacility(workingEastFacComboBox, ((BLSRNode) node).getThirdPort().getDisplayString());
                selectFacility(workingWestFacComboBox, ((BLSRNode) node).getFirstPort().getDisplayString());
                selectFacility(protectionWestFacComboBox, ((BLSRNode) node).getNextPort().getDisplayString());
            } else if (((BLSRNode) node).getFirstPort().equals(selectedPort)) {
                selectFacility(workingEastFacComboBox, ((BLSRNode) node).getThirdPort().getDisplayString());
                selectFacility(protectionEastFacComboBox, ((BLSRNode) node).getFourthPort().getDisplayString());
                selectFacility(protectionWestFacComboBox, ((BLSRNode) node).getNextPort().getDisplayString());
            } else if (((BLSRNode) node).getNextPort().equals(selectedPort)) {
                selectFacility(workingEastFacComboBox, ((BLSRNode) node).getThirdPort().getDisplayString());
                selectFacility(workingWestFacComboBox, ((BLSRNode) node).getFirstPort().getDisplayString());
                selectFacility(protectionEastFacComboBox, ((BLSRNode) node).getFourthPort().getDisplayString());
            }
            // Set back to true rather than to a saved value; the early return above means it was
            // true on entry.
            isChangeUserInitiated = true;
        }
    }

    /**
     * After it is determined which facility should be selected, this method actually goes to the combo box affected and
     * selects the facility mate represented by the string passed into mate. If the item can not be found in the combo
     * boxes existing entries, then it is added to the list in a sorted-by-ID orientation
     */
    private void selectFacility(JComboBox theCombo, String mate) {
        // The mate string is wrapped and looked up by equality; when absent it is inserted in ID
        // order and then selected by item, which fires the listener while the caller has the flag
        // cleared.
        if (theCombo == null) {
            return;
        }
        FacilityComboWrapper mateWrapper = new FacilityComboWrapper(mate);
        int index = getListIndex(theCombo, mateWrapper);
        if (index != -1) {
            theCombo.setSelectedIndex(index);
        } else {
            insertFacility(theCombo, mateWrapper);
            theCombo.setSelectedItem(mateWrapper);
        }
    }

    /**
     * Inserts the facility combo entry into the appropriate sorted-by-ID location, inserting before the first place
     * found where theComboItem would be 'less than' the item in the list
     */
    private int insertFacility(JComboBox theCombo, FacilityComboWrapper fcw) {
        // Inserts before the first entry for which IdComparator returns exactly -1, otherwise
        // appends, and returns the new index. Example: with entries A and C where the new entry
        // compares -1 only against C, it lands at index 1 and 1 is returned; if nothing compares
        // -1 it is appended and the old count returned.
        int count = theCombo.getItemCount();
        IdComparator comparator = new IdComparator();
        for (int idx = 0; idx < count; idx++) {
            if (comparator.compare(fcw, theCombo.getItemAt(idx)) == -1) {
                theCombo.insertItemAt(fcw, idx);
                return idx;
            }
        }
        theCombo.addItem(fcw);
        return count;
    }

    /**
     * Inserts the apsid entry into the combo box
     */
    private int insertAPSID(int apsid) {
        // Keeps Integer entries ascending and returns the index to select. Example: with 3 and 7
        // listed, APSID 5 is inserted at 1, APSID 7 returns 1 without inserting, and APSID 9 is
        // appended and returns 2. Non-Integer entries, such as typed text, are skipped by the
        // scan.
        int count = getApsidComboBox().getItemCount();
        for (int idx = 0; idx < count; idx++) {
            Object apsidObj = getApsidComboBox().getItemAt(idx);
            if (apsidObj instanceof Integer) {
                if (apsid == ((Integer) apsidObj).intValue()) {
                    return idx;
                } else if (apsid < ((Integer) apsidObj).intValue()) {
                    getApsidComboBox().insertItemAt(apsid, idx);
                    return idx;
                }
            }
        }
        getApsidComboBox().addItem(apsid);
        return count;
    }

    public void switchFacilities() {

        // Handling the Linked to Values in swap button, even number of clicks
        // would again have the same values, so they have been restricted.
        // Even number of clicks will have same values, so not needed to track it.
        trackingSwapButtonClicked++;
        // Cleared on every call; only an odd click count can set it back to true.
        setNodesSwapped(false);

        // Both texts are read before either box is rewritten, so the exchange uses the original
        // values.
        String toNextItem = getFacToNextLinkedToTextBox().getText();
        String toPrevItem = getFacToPrevLinkedToTextBox().getText();


        // This takes care of the case when the user comes back to the panel again

        if (launchValueForFacToNextLinkedTo == null && launchValueForFacToPrevLinkedTo == null) {
            // Both launch values are captured together on the first click after
            // resetValuesForSwapFunc, so they stay null until then and fixed afterwards.
            launchValueForFacToNextLinkedTo = toNextItem;
            launchValueForFacToPrevLinkedTo = toPrevItem;
        }

        // This takes care of the situation when user does the following steps PatternI-PatternII-PatternI

        if (trackingSwapButtonClicked % 2 != 0) {
            // When both launch texts are equal, swapping would change nothing visible, so an odd
            // click only marks the nodes swapped and returns.
            if (launchValueForFacToNextLinkedTo.equals(launchValueForFacToPrevLinkedTo)) {
                setNodesSwapped(true);
                return;
            }
        }

        if (trackingSwapButtonClicked % 2 != 0) {
            // Example: after a reset the boxes read East of A and West of B; click one makes the
            // count 3, exchanges the boxes, and since the next box no longer shows East of A the
            // nodes are marked swapped. Click two makes the count 4 and exchanges them back with
            // the flag left false.
            isChangeUserInitiated = false;
            getFacToNextLinkedToTextBox().setText(toPrevItem);
            getFacToPrevLinkedToTextBox().setText(toNextItem);
            isChangeUserInitiated = true;
            if (launchValueForFacToNextLinkedTo.equals(getFacToNextLinkedToTextBox().getText())) {
            } else {
                // Put this in just in case if user defines
                // Pattern I - Pattern II - Pattern I - Pattern I(tracking == odd)
                setNodesSwapped(true);
            }
        } else {
            // Even counts exchange the texts back without marking the nodes swapped.
            isChangeUserInitiated = false;
            getFacToNextLinkedToTextBox().setText(toPrevItem);
            getFacToPrevLinkedToTextBox().setText(toNextItem);
            isChangeUserInitiated = true;
        }
    }

    public boolean areNodesSwapped() {
        return nodesSwapped;
    }

    public void setNodesSwapped(boolean nodesSwapped) {
        // Mirrors the flag onto the edited port's node so it travels with the model; with no port
        // only the panel field changes.
        this.nodesSwapped = nodesSwapped;
        if (originalPortToEdit != null) {
            originalPortToEdit.getNode().setNodeSwapped(nodesSwapped);
        }
    }

    public void resetValuesForSwapFunc() {
        // Returns the counter to an even value and clears the launch texts so the next
        // switchFacilities call starts a new sequence.
        trackingSwapButtonClicked = 2;
        launchValueForFacToNextLinkedTo = null;
        launchValueForFacToPrevLinkedTo = null;
    }

    public void updateFacilityComboboxes() {
        // The selection can be a NodeComboWrapper from the list, or typed text or another object
        // in the editable combo.
        Object objSelNode = getNodeComboBox().getSelectedItem();

        // ShelfModel for Shelfsite need to be extract from corresponding product and shelfmodel must be registered as a session
        // instead of login root model
        Vector<Product> prodList = TopologyModel.getAllLoggedInProducts();
        // The loop runs once per logged-in product, so with none logged in nothing is repopulated,
        // and the wrapper branch below repeats for each product.
        for (int i = 0; i < prodList.size(); i++) {
            Product prod = prodList.elementAt(i);

            // For these three product families a non-wrapper selection equal to the product fills
            // both two-fiber combos straight from the product's shelf facility list, unfiltered;
            // any exception is printed and the next product is tried.
            if (PRODUCT_OME6100.equalsIgnoreCase(prod.getFamily()) ||
                    PRODUCT_6100.equalsIgnoreCase(prod.getFamily()) ||
                    PRODUCT_OME6200.equalsIgnoreCase(prod.getFamily())) {
                if (!(objSelNode instanceof NodeComboWrapper)) {
                    // Shelfsite case - get the shelf model from the Entry associated with the shelf
                    // This will work because each shelf node will have its own product
                    try {
                        if (objSelNode.equals(prod)) {
                            NetworkNodeModel shelfModel = prod.getShelfModel();
                            FacilityModelI facility = shelfModel.getFac();
                            if (facility != null) {
                                List facilities = (List) facility.getData();
                                populateCombobox(getFacToPrevComboBox(), facilities);
                                populateCombobox(getFacToNextComboBox(), facilities);
                            }
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    continue;
                }

            }
            // Facilities are split by port orientation: W and E in two-fiber mode, and WE, PE, WW
            // and PW across the four combos in four-fiber mode.
            if (objSelNode instanceof NodeComboWrapper) {
                List<FacilityComboWrapper> facilities =
                        (is2FConfig ? ((NodeComboWrapper) objSelNode).getFacilities()
                                : ((NodeComboWrapper) objSelNode).getFourFiberFacilities());

                if (is2FConfig) {
                    populateCombobox(getFacToPrevComboBox(), filterForOrientation(facilities, W));
                    populateCombobox(getFacToNextComboBox(), filterForOrientation(facilities, E));
                } else {
                    populateCombobox(getWorkingEastFacComboBox(), filterForOrientation(facilities, WE));
                    populateCombobox(getProtectionEastFacComboBox(), filterForOrientation(facilities, "PE"));
                    populateCombobox(getWorkingWestFacComboBox(), filterForOrientation(facilities, WW));
                    populateCombobox(getProtectionWestFacComboBox(), filterForOrientation(facilities, "PW"));
                }

                // Only for a user-made node change is the previous combo's mate selected, after
                // clearing the next-combo marker so selectMateOf does not skip it; the markers are
                // then reset.
                if (isChangeUserInitiated) {
                    isToNextComboUserModified = false;
                    selectMateOf(getFacToPrevComboBox());
                    resetAutoMateFlag();
                }
            }
        }

    }

    private List filterForOrientation(List<FacilityComboWrapper> facilities, String orientaion) {
        // Exact string match on each port's orientation; if any wrapper throws, for instance
        // through a null port, the whole unfiltered list is returned instead of a partial one.
        try {
            List<FacilityComboWrapper> filteredList = new ArrayList<FacilityComboWrapper>();
            for (FacilityComboWrapper fac : facilities) {
                if (orientaion.equals(fac.getPort().getOrientation())) {
                    filteredList.add(fac);
                }
            }
            return filteredList;
        } catch (Exception e) {
            return facilities;
        }
    }

    private void populateCombobox(JComboBox combo, List objects) {
        // Clearing and refilling fire selection events; saving and clearing the flag keeps them
        // from counting as user changes, and the saved value is restored afterwards.
        boolean origIsChangeUserInitiated = isChangeUserInitiated;
        isChangeUserInitiated = false;
        combo.removeAllItems();
        for (Object anObject : objects) {
            combo.addItem(anObject);
        }
        isChangeUserInitiated = origIsChangeUserInitiated;
    }

    //////////////////////////////////////////////////////////////////////
    ////////////////////// For GIS
    /////////////////////////////////////////////////////////////////////

    private JPanel getGISPanel() {
        // Built once: format radio buttons sharing formatListener, north/south and east/west
        // groups defaulting to north and west, degree, minute and second fields, and the
        // show-location button. The coordinate text fields are placed by setLatLongWidgets, not
        // here.
        if (gisPanel == null) {
            gisPanel = new JPanel(new GridBagLayout());
            latLongFormatLabel = new JLabel(bundle.getStringSafely("DLOG_GIS.LABEL.FORMAT"));
            // Either format button re-lays the coordinate fields for the selected format.
            formatListener = new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    setLatLongWidgets();
                }
            };
            CompoundBorder border =
                new CompoundBorder(BorderFactory.createTitledBorder(BorderFactory
                        .createEtchedBorder(), "Node location"), BorderFactory.createEmptyBorder(4, 4, 0, 4));
            gisPanel.setBorder(border);
            decRBFormat = new JRadioButton(bundle.getStringSafely("DLOG_GIS.RB.DEC_FMT"));
            decRBFormat.addActionListener(formatListener);
            dmsRBFormat = new JRadioButton(bundle.getStringSafely("DLOG_GIS.RB.DMS_FMT"));
            dmsRBFormat.addActionListener(formatListener);
            formatButtonGroup = new ButtonGroup();
            formatButtonGroup.add(decRBFormat);
            formatButtonGroup.add(dmsRBFormat);
            JPanel formatPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 4, 0));
            formatPanel.add(decRBFormat);
            formatPanel.add(dmsRBFormat);

            latLabel = new JLabel(bundle.getStringSafely("DLOG_GIS.LABEL.LAT"));
            northRB = new JRadioButton(bundle.getStringSafely("DLOG_GIS.RB.NORTH"));
            southRB = new JRadioButton(bundle.getStringSafely("DLOG_GIS.RB.SOUTH"));
            nsButtonGroup = new ButtonGroup();
            nsButtonGroup.add(northRB);
            nsButtonGroup.add(southRB);
            northRB.setSelected(true);
            latDegTextField = new JMarginTextField();
            latMinTextField = new JMarginTextField();
            latSecTextField = new JMarginTextField();
            longLabel = new JLabel(bundle.getStringSafely("DLOG_GIS.LABEL.LONG"));
            eastRB = new JRadioButton(bundle.getStringSafely("DLOG_GIS.RB.EAST"));
            westRB = new JRadioButton(bundle.getStringSafely("DLOG_GIS.RB.WEST"));
            ewButtonGroup = new ButtonGroup();
            ewButtonGroup.add(eastRB);
            ewButtonGroup.add(westRB);
            westRB.setSelected(true);
            longDegTextField = new JMarginTextField();
            longMinTextField = new JMarginTextField();
            longSecTextField = new JMarginTextField();

            GridBagConstraints constraints = null;
            constraints = new GridBagConstraints();
            constraints.gridx = 0;
            constraints.gridy = 0;
            constraints.fill = GridBagConstraints.NONE;
            constraints.anchor = GridBagConstraints.EAST;
            constraints.weighty = 0.0;
            constraints.weightx = 0.0;
            constraints.insets = new Insets(0, 0, 4, 0);
            gisPanel.add(latLongFormatLabel, constraints);
            constraints = new GridBagConstraints();
            constraints.gridx = 1;
            constraints.gridy = 0;
            constraints.fill = GridBagConstraints.NONE;
            constraints.anchor = GridBagConstraints.WEST;
            constraints.weighty = 0.0;
            constraints.weightx = 1.0;
            constraints.insets = new Insets(0, 0, 4, 0);
            constraints.gridwidth = GridBagConstraints.REMAINDER;
            gisPanel.add(formatPanel, constraints);
            constraints = new GridBagConstraints();
            constraints.gridx = 0;
            constraints.gridy = 1;
            constraints.fill = GridBagConstraints.NONE;
            constraints.anchor = GridBagConstraints.EAST;
            constraints.weighty = 0.0;
            constraints.weightx = 0.0;
            constraints.insets = new Insets(0, 0, 4, 0);
            constraints.gridwidth = 1;
            gisPanel.add(latLabel, constraints);
            constraints = new GridBagConstraints();
            constraints.gridx = 1;
            constraints.gridy = 1;
            constraints.fill = GridBagConstraints.NONE;
            constraints.anchor = GridBagConstraints.WEST;
            constraints.weighty = 0.0;
            constraints.weightx = 0.0;
            constraints.insets = new Insets(0, 4, 4, 0);
            gisPanel.add(northRB, constraints);
            constraints = new GridBagConstraints();
            constraints.gridx = 2;
            constraints.gridy = 1;
            constraints.fill = GridBagConstraints.NONE;
            constraints.anchor = GridBagConstraints.WEST;
            constraints.weighty = 0.0;
            constraints.weightx = 0.0;
            constraints.insets = new Insets(0, 4, 4, 0);
            gisPanel.add(southRB, constraints);
            constraints = new GridBagConstraints();
            constraints.gridx = 0;
            constraints.gridy = 2;
            constraints.fill = GridBagConstraints.NONE;
            constraints.anchor = GridBagConstraints.EAST;
            constraints.weighty = 0.0;
            constraints.weightx = 0.0;
            constraints.insets = new Insets(0, 0, 4, 0);
            gisPanel.add(longLabel, constraints);
            constraints = new GridBagConstraints();
            constraints.gridx = 1;
            constraints.gridy = 2;
            constraints.fill = GridBagConstraints.NONE;
            constraints.anchor = GridBagConstraints.WEST;
            constraints.weighty = 0.0;
            constraints.weightx = 0.0;
            constraints.insets = new Insets(0, 4, 4, 0);
            gisPanel.add(eastRB, constraints);
            constraints = new GridBagConstraints();
            constraints.gridx = 2;
            constraints.gridy = 2;
            constraints.fill = GridBagConstraints.NONE;
            constraints.anchor = GridBagConstraints.WEST;
            constraints.weighty = 0.0;
            constraints.weightx = 0.0;
            constraints.insets = new Insets(0, 4, 4, 0);
            gisPanel.add(westRB, constraints);

            decRBFormat.setSelected(true);

            constraints = new GridBagConstraints();
            constraints.gridx = 6;
            constraints.gridy = 2;
            constraints.fill = GridBagConstraints.NONE;
            constraints.anchor = GridBagConstraints.EAST;
            constraints.weighty = 0.0;
            constraints.weightx = 0.0;
            constraints.insets = new Insets(0, 4, 4, 0);
            gisPanel.add(getShowLocButton(), constraints);
        }
        return gisPanel;
    }

    private void setLatLongWidgets() {
        // Does nothing before getGISPanel has built the widgets.
        if (gisPanel == null) {
            return;
        }
        GridBagConstraints constraints = null;

        // Switching to decimal converts the DMS field values first, then removes the minute and
        // second fields and widens the degree fields to 10 columns in column 3.
        if (decRBFormat.isSelected()) {
            Point2D.Double coor = getLatLongFromDMSFields();
            setLatLongDecimalFields(coor);

            gisPanel.remove(longMinTextField);
            gisPanel.remove(longSecTextField);
            gisPanel.remove(latMinTextField);
            gisPanel.remove(latSecTextField);

            longDegTextField.setColumns(10);
            latDegTextField.setColumns(10);

            constraints = new GridBagConstraints();
            constraints.gridx = 3;
            constraints.gridy = 1;
            constraints.fill = GridBagConstraints.NONE;
            constraints.anchor = GridBagConstraints.WEST;
            constraints.weighty = 0.0;
            constraints.weightx = 0.0;
            constraints.insets = new Insets(0, 4, 4, 0);
            gisPanel.add(latDegTextField, constraints);
            constraints = new GridBagConstraints();
            constraints.gridx = 3;
            constraints.gridy = 2;
            constraints.fill = GridBagConstraints.NONE;
            constraints.anchor = GridBagConstraints.WEST;
            constraints.weighty = 0.0;
            constraints.weightx = 0.0;
            constraints.insets = new Insets(0, 4, 4, 0);
            gisPanel.add(longDegTextField, constraints);

        } else {
            // Switching to DMS converts the decimal value first, then lays degrees, minutes and
            // seconds in columns 3 to 5 at 3, 3 and 7 columns; re-adding a field already in the
            // panel moves it under the new constraints.
            Point2D.Double coor = getLatLongFromDecimalFields();
            setLatLongDmsFields(coor);

            longDegTextField.setColumns(3);
            longMinTextField.setColumns(3);
            longSecTextField.setColumns(7);
            latDegTextField.setColumns(3);
            latMinTextField.setColumns(3);
            latSecTextField.setColumns(7);

            constraints = new GridBagConstraints();
            constraints.gridx = 3;
            constraints.gridy = 1;
            constraints.fill = GridBagConstraints.NONE;
            constraints.anchor = GridBagConstraints.WEST;
            constraints.weighty = 0.0;
            constraints.weightx = 0.0;
            constraints.insets = new Insets(0, 4, 4, 0);
            gisPanel.add(latDegTextField, constraints);
            constraints = new GridBagConstraints();
            constraints.gridx = 4;
            constraints.gridy = 1;
            constraints.fill = GridBagConstraints.NONE;
            constraints.anchor = GridBagConstraints.WEST;
            constraints.weighty = 0.0;
            constraints.weightx = 0.0;
            constraints.insets = new Insets(0, 4, 4, 0);
            gisPanel.add(latMinTextField, constraints);
            constraints = new GridBagConstraints();
            constraints.gridx = 5;
            constraints.gridy = 1;
            constraints.fill = GridBagConstraints.NONE;
            constraints.anchor = GridBagConstraints.WEST;
            constraints.weighty = 0.0;
            constraints.weightx = 0.0;
            constraints.insets = new Insets(0, 4, 4, 0);
            gisPanel.add(latSecTextField, constraints);
            constraints = new GridBagConstraints();
            constraints.gridx = 3;
            constraints.gridy = 2;
            constraints.fill = GridBagConstraints.NONE;
            constraints.anchor = GridBagConstraints.WEST;
            constraints.weighty = 0.0;
            constraints.weightx = 0.0;
            constraints.insets = new Insets(0, 4, 4, 0);
            gisPanel.add(longDegTextField, constraints);
            constraints = new GridBagConstraints();
            constraints.gridx = 4;
            constraints.gridy = 2;
            constraints.fill = GridBagConstraints.NONE;
            constraints.anchor = GridBagConstraints.WEST;
            constraints.weighty = 0.0;
            constraints.weightx = 0.0;
            constraints.insets = new Insets(0, 4, 4, 0);
            gisPanel.add(longMinTextField, constraints);
            constraints = new GridBagConstraints();
            constraints.gridx = 5;
            constraints.gridy = 2;
            constraints.fill = GridBagConstraints.NONE;
            constraints.anchor = GridBagConstraints.WEST;
            constraints.weighty = 0.0;
            constraints.weightx = 0.0;
            constraints.insets = new Insets(0, 4, 4, 0);
            gisPanel.add(longSecTextField, constraints);
        }
        // validate re-runs the layout so the added and removed fields show.
        gisPanel.validate();
    }

    JButton getShowLocButton() {
        // The listener passes getLatLong, which is null outside EDIT mode, and the selected node
        // entry's string form to WebLocator.
        if (showLocButton == null) {
            showLocButton = new JButton(bundle.getStringSafely("DLOG_GIS.BUTTON.SHOW_LOC"));
            showLocButtonListener = new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    WebLocator.showLocationInGMaps(getLatLong(), getNodeComboBox()
                            .getSelectedItem().toString());
                }
            };
            showLocButton.addActionListener(showLocButtonListener);
        }
        return showLocButton;
    }

    public Point2D.Double getLatLong() {
        // Only EDIT mode with a stored port yields a coordinate, read from that port's node; every
        // other case returns null.
        if (DialogMode.EDIT == mode) {
            if (originalPortToEdit == null) {
                return null;
            } else {
                return originalPortToEdit.getNode().getEarthCoordinate();
            }
        }
        return null;
    }

    private Point2D.Double getLatLongFromDecimalFields() {
        return null;
    }

    private Point2D.Double getLatLongFromDMSFields() {
        return null;
    }

    void setLatLong(Point2D.Double coordinates) {
    }

    private void setLatLongDecimalFields(Point2D.Double coordinates) {

    }

    private void setLatLongDmsFields(Point2D.Double coordinates) {

    }

    private String formatDecimalCoordinate(double coor, String format) {
        // Boxes the value and formats it with a MessageFormat pattern such as DECIMAL_8_FMT; with
        // that pattern 45.5 gives 45.5 and 3 gives 3.0, using the default locale's digits and
        // decimal separator.
        Object[] args = {
            new Double(coor)
        };
        return new MessageFormat(format).format(args);
    }

}
