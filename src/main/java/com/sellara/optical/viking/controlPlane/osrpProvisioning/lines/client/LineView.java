/*
 * Builds the Swing panel for the line tab of control-plane provisioning. The panel stacks, top to
 * bottom, a filter row (a shelf selector and combos seeded with "All", plus a Retrieve button),
 * the lines table in a scroll pane, the Add/Edit/Delete buttons, a "Details" BirdBeak holding a
 * Local and a Neighbor pane, and a refresh panel. The constructor first lays everything out
 * through initialize(), whose lazy getters create the widgets, and only then registers each
 * created widget, with the CP shelf types it belongs to, in a shared set of ComponentDecorators.
 * handleComponentDisplay later passes that set to ControlPlaneHelper to show or hide widgets for
 * one shelf type, and handleButtonState gates the Add button. Other code in the package reaches
 * the widgets through getters to fill and wire them; the view fills no line data itself.
 */
package com.sellara.optical.viking.controlPlane.osrpProvisioning.lines.client;

import com.sellara.optical.viking.controlPlane.ComponentDecorator;
import com.sellara.optical.viking.controlPlane.ControlPlaneHelper;
import com.sellara.optical.viking.controlPlane.ControlPlaneShelfSelectionFilter;
import com.sellara.optical.viking.controlPlane.DisplayableSwingComponent;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.common.utils.LineContants;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.common.utils.OsrpResourceAdapter;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.lines.server.LineModel;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.osrp.client.OsrpView;
import com.jalnovel.common.widgets.BirdBeak;
import com.jalnovel.common.widgets.JRefreshPanel;
import com.jalnovel.common.widgets.ResourceAdapter;
import com.jalnovel.common.widgets.dialog.JBusyDialog;
import com.jalnovel.common.widgets.smtable.SMTable;
import com.jalnovel.common.widgets.smtable.TableViewDefinition;
import com.jalnovel.common.widgets.table.PropertiesTableView;
import com.jalnovel.common.widgets.table.SiteManagerTable;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.util.ShelfSelector;
import com.jalnovel.optical.viking.util.ShelfSelectorFilterI;
import com.jalnovel.optical.viking.util.ShelfSelectorPanel;
import com.jalnovel.tnui.product.Product;
import com.jalnovel.tnui.protocol.Session;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.HashSet;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

public class LineView extends JPanel implements LineContants, OsrpResourceAdapter, DisplayableSwingComponent {

    /**
     * Fixed serial version for this Serializable JPanel subclass; it has no effect on behaviour
     * inside this class.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Widget fields start null and are created either by their own lazy getter or by the panel
     * builder that places them. initializeComponents copies whatever each field holds at the
     * moment it runs, so a field still null then is registered as a decorator around null.
     */
    private JButton linesAddButton = null;
    private JButton linesEditButton = null;
    private JButton linesDeleteButton = null;
    /**
     * Set once in the constructor by casting the Product argument, then handed to LineTableModel,
     * ShelfSelector and ControlPlaneShelfSelectionFilter as those are lazily built. cleanUp sets
     * it back to null, so anything first created after cleanUp receives null.
     */
    private Viking product = null;
    private JPanel linesFilterPanel = null;
    private JPanel linesButtonPanel = null;
    private JRefreshPanel linesRefreshPanel = null;
    private JPanel linesDetailPane;
    private JPanel linesDetailsNeighborlPane;
    private JPanel linesDetailsLocalPane;
    private BirdBeak linesDetailsBirdBeak;
    /**
     * Package-private and lazily set by getShelfSelectorFilter. The shelf selector is built from
     * it, so it must exist before the selector is; getShelfSelector guarantees that by calling the
     * getter.
     */
    ShelfSelectorFilterI filter;
    /**
     * Public and never assigned in this class. setBusy dereferences it directly, so the owner of
     * the view has to store a dialog here before the first setBusy call.
     */
    public JBusyDialog busyDialog;
    private JLabel linesFilterShelfLabel;
    private JLabel linesFilterContLinkIdLabel;
    private JLabel linesFilterComLineIdLabel;
    private JLabel linesFilterNeighborCommonLinkIdLabel;
    private JLabel linesFilterNeighborNodeLabel;
    private JLabel linesFilterNeighborLinkIdLabel;

    private JLabel linesDetailsNeighborNodeLabel;
    private JLabel linesDetailsNeighborPrimaryStateLabel;
    private JLabel linesDetailsNeighborLabelLabel;
    private JLabel linesDetailsNeighborCommonIdLabel;
    private JLabel linesDetailsNeighborContainingLinkIdLabel;
    private JLabel linesDetailsNeighborTPLabel;

    private JLabel linesDetailsLocalCommonIdLabel;
    private JLabel linesDetailsLocalContainingLinkIdLabel;
    private JLabel linesDetailsLocalTPLabel;
    private JLabel linesDetailsLocalIdLabel;
    private JLabel linesDetailsLocalPrimaryStateLabel;
    private JLabel linesDetailsLocalLabelLabel;
    private JLabel linesDetailsLocalLineTypeLabel;
    private JLabel linesDetailsLocalOOBCommonIdLabel;
    private JLabel lineDetailsLocalStateLabel;
    private JLabel lineDetailsRemoteStateLabel;
    private JLabel spanLossDetailsLabel;
    private JLabel lDelayLabel;
    private JLabel rDelayLabel;


    /**
     * Created and sized in getLinesFilterPanel and returned by getLinesFilterShelfCombo, but the
     * grid cell below the "Shelf:" label holds the ShelfSelector from getShelfSelector, not this
     * combo.
     */
    private JComboBox linesFilterShelfCombo;
    private JComboBox linesFilterContLinkIdCombo;
    private JComboBox linesFilterComLineIdCombo;
    private JComboBox linesFilterNeighborCommonLinkIdCombo;
    private JComboBox linesFilterNeighborNodeCombo;
    private JComboBox linesFilterNeighborLinkIdCombo;

    private JButton linesFilterRetrieveButton;
    private JButton linesRefreshPanelRefreshButton;
    private JTextField linesRefreshPanelLastRefreshText;
    private JTextField linesDetailsNeighborCommonIdText;
    private JTextField linesDetailsNeighborLabelText;
    private JTextField linesDetailsNeighborPrimaryStateText;
    private JTextField linesDetailsNeighborNodeText;
    private JTextField linesDetailsNeighborContainingLinkIdText;
    private JTextField linesDetailsNeighborTPText;

    private JTextField linesDetailsLocalContainingLinkIdText;
    private JTextField linesDetailsLocalTPText;
    private JTextField linesDetailsLocalCommonIdText;
    private JTextField linesDetailsLocalLineTypeText;
    private JTextField linesDetailsLocalPrimaryStateText;
    private JTextField linesDetailsLocalIdText;
    private JTextField linesDetailsLocalLabelText;
    private JTextField linesDetailsLocalOOBCommonIdText;
    /**
     * Both delay fields are assigned unconditionally by initializeOTNComponents while the details
     * pane is built. Their public getters only create a fresh field if it is still null, and their
     * setters replace the field alone.
     */
    private JTextField localLineDelay;
    private JTextField remoteLineDelay;
    private JTextField lineDetailsLocalStateText;
    private JTextField lineDetailsRemoteStateText;
    private JTextField spanLossDetailsText;

    /**
     * Labelled "Maintenance mode" and created in getLinesDetailPanel, then disabled and placed by
     * initPhotonicComponents; it is for display only in this view.
     */
    private JCheckBox ignoreFaultsCheckBox;
    private SiteManagerTable linesTable;
    private JScrollPane linesScrollPane;
    /**
     * Shared by getLinesTable and getLineTableModel; whichever runs first creates it.
     * getLinesTable only builds the table when it finds this field still null.
     */
    private LineTableModel tableModel;
    /**
     * Built on first use by getLineModel from the session current at that moment.
     */
    private LineModel lineModel;
    /**
     * Session passed in by the constructor; returned by getSession, used to build LineModel, and
     * cleared by cleanUp.
     */
    protected Session session;

    // OTN attributes
    private JCheckBox bwLckOut = null;
    /**
     * Remote-side counterpart of bwLckOut. It is placed in the Neighbor pane and created lazily by
     * getRmtBWLckOut.
     */
    private JCheckBox rmtBwLckOut = null;
    private JLabel ovpnIdLabel = null;
    private JTextField ovpnIdTextField = null;
    private JLabel filterOVPNIDLabel = null;
    private JComboBox filterOVPNIDCombo = null;

    protected ShelfSelectorPanel shelfIdPanel;
    // TODR holdback clean time timestamp
    private ControlPlaneHelper.CPJTextField todrSDHoldbackClnTimeStamp;
    private JLabel todrHoldbackCleanTimestampLabel;

    // Set of components to show or hide as per selected CP Type
    private Set<ComponentDecorator<? extends JComponent>> componentSet = new HashSet<ComponentDecorator<? extends JComponent>>();

    /**
     * Takes the product and the session the view works against. The product must be a Viking,
     * because the first statement casts it.
     */
    public LineView(Product product, Session session) {
        // A Product that is not a Viking fails here with ClassCastException, before any widget is
        // built.
        this.product = (Viking) product;
        this.session = session;
        // initialize() must precede initializeComponents: the panel builders it triggers are what
        // create the widget fields. With the order reversed, every decorator would wrap null.
        initialize();
        // Registers decorators in this instance's own componentSet, the same set
        // handleComponentDisplay later passes on.
        initializeComponents(this.componentSet);
    }

    /**
     * Initialze ComponentDecorator for the each component with the CP types it is displayed for
     *
     */
    @Override
    public void initializeComponents(Set<ComponentDecorator<? extends JComponent>> componentSet) {
        // linesAddButton
        ComponentDecorator<? extends JComponent> linesAddButtonDec = new ComponentDecorator<JButton>(this.linesAddButton)
                .withCPType(ControlPlaneHelper.CPShelfType.OTN).withCPType(ControlPlaneHelper.CPShelfType.SONET_SDH).withCPType(ControlPlaneHelper.CPShelfType.PHOTONIC).withCPType(ControlPlaneHelper.CPShelfType.PROVISIONING_ONLY);
        // Every block follows one pattern: wrap a field in a ComponentDecorator, chain one
        // withCPType call per shelf type the widget belongs to, and add the result to the set. The
        // groups are these. Buttons, filters and the basic Local/Neighbor details list all four
        // types. Local state, remote state, span loss and maintenance mode list PHOTONIC and
        // PROVISIONING_ONLY. Delays, OVPN ID and the TODR timestamp list OTN alone. The two
        // bandwidth-lockout boxes list every type except SONET_SDH.
        componentSet.add(linesAddButtonDec);
        // linesEditButton
        ComponentDecorator<? extends JComponent> linesEditButtonDec = new ComponentDecorator<JButton>(this.linesEditButton)
                .withCPType(ControlPlaneHelper.CPShelfType.OTN).withCPType(ControlPlaneHelper.CPShelfType.SONET_SDH).withCPType(ControlPlaneHelper.CPShelfType.PHOTONIC).withCPType(ControlPlaneHelper.CPShelfType.PROVISIONING_ONLY);
        componentSet.add(linesEditButtonDec);
        // linesDeleteButton
        ComponentDecorator<? extends JComponent> linesDeleteButtonDec = new ComponentDecorator<JButton>(this.linesDeleteButton)
                .withCPType(ControlPlaneHelper.CPShelfType.OTN).withCPType(ControlPlaneHelper.CPShelfType.SONET_SDH).withCPType(ControlPlaneHelper.CPShelfType.PHOTONIC).withCPType(ControlPlaneHelper.CPShelfType.PROVISIONING_ONLY);
        componentSet.add(linesDeleteButtonDec);
        // linesFilterShelfLabel
        ComponentDecorator<? extends JComponent> linesFilterShelfLabeldec = new ComponentDecorator<JLabel>(this.linesFilterShelfLabel)
                .withCPType(ControlPlaneHelper.CPShelfType.OTN).withCPType(ControlPlaneHelper.CPShelfType.SONET_SDH).withCPType(ControlPlaneHelper.CPShelfType.PHOTONIC).withCPType(ControlPlaneHelper.CPShelfType.PROVISIONING_ONLY);
        // Only the label is registered for the shelf filter; the ShelfSelector actually placed in
        // the filter panel is not in the set, so handleComponentDisplay leaves it as it is.
        componentSet.add(linesFilterShelfLabeldec);
        // linesFilterContLinkIdLabel
        ComponentDecorator<? extends JComponent> linesFilterContLinkIdLabelDec = new ComponentDecorator<JLabel>(this.linesFilterContLinkIdLabel)
                .withCPType(ControlPlaneHelper.CPShelfType.OTN).withCPType(ControlPlaneHelper.CPShelfType.SONET_SDH).withCPType(ControlPlaneHelper.CPShelfType.PHOTONIC).withCPType(ControlPlaneHelper.CPShelfType.PROVISIONING_ONLY);
        componentSet.add(linesFilterContLinkIdLabelDec);
        // linesFilterComLineIdLabel
        ComponentDecorator<? extends JComponent> linesFilterComLineIdLabelDec = new ComponentDecorator<JLabel>(this.linesFilterComLineIdLabel)
                .withCPType(ControlPlaneHelper.CPShelfType.OTN).withCPType(ControlPlaneHelper.CPShelfType.SONET_SDH).withCPType(ControlPlaneHelper.CPShelfType.PHOTONIC).withCPType(ControlPlaneHelper.CPShelfType.PROVISIONING_ONLY);
        componentSet.add(linesFilterComLineIdLabelDec);
        // linesFilterNeighborCommonLinkIdLabel
        ComponentDecorator<? extends JComponent> linesFilterNeighborCommonLinkIdLabelDec = new ComponentDecorator<JLabel>(this.linesFilterNeighborCommonLinkIdLabel)
                .withCPType(ControlPlaneHelper.CPShelfType.SONET_SDH).withCPType(ControlPlaneHelper.CPShelfType.OTN).withCPType(ControlPlaneHelper.CPShelfType.PHOTONIC).withCPType(ControlPlaneHelper.CPShelfType.PROVISIONING_ONLY);
        componentSet.add(linesFilterNeighborCommonLinkIdLabelDec);
        // linesFilterNeighborNodeLabel
        ComponentDecorator<? extends JComponent> linesFilterNeighborNodeLabelDec = new ComponentDecorator<JLabel>(this.linesFilterNeighborNodeLabel)
                .withCPType(ControlPlaneHelper.CPShelfType.OTN).withCPType(ControlPlaneHelper.CPShelfType.SONET_SDH).withCPType(ControlPlaneHelper.CPShelfType.PHOTONIC).withCPType(ControlPlaneHelper.CPShelfType.PROVISIONING_ONLY);
        componentSet.add(linesFilterNeighborNodeLabelDec);
        // linesFilterNeighborLinkIdLabel
        ComponentDecorator<? extends JComponent> linesFilterNeighborLinkIdLabelDec = new ComponentDecorator<JLabel>(this.linesFilterNeighborLinkIdLabel)
                .withCPType(ControlPlaneHelper.CPShelfType.OTN).withCPType(ControlPlaneHelper.CPShelfType.SONET_SDH).withCPType(ControlPlaneHelper.CPShelfType.PHOTONIC).withCPType(ControlPlaneHelper.CPShelfType.PROVISIONING_ONLY);
        componentSet.add(linesFilterNeighborLinkIdLabelDec);

        // linesDetailsNeighborNodeLabel
        ComponentDecorator<? extends JComponent> linesDetailsNeighborNodeLabelDec = new ComponentDecorator<JLabel>(
                this.linesDetailsNeighborNodeLabel)
                        .withCPType(ControlPlaneHelper.CPShelfType.OTN).withCPType(ControlPlaneHelper.CPShelfType.SONET_SDH).withCPType(ControlPlaneHelper.CPShelfType.PHOTONIC).withCPType(ControlPlaneHelper.CPShelfType.PROVISIONING_ONLY);
        // Neighbor detail labels and texts carry all four shelf types, so for any of those types
        // the Neighbor pane keeps its node, state, label, common ID, containing link and TP rows.
        componentSet.add(linesDetailsNeighborNodeLabelDec);
        // linesDetailsNeighborPrimaryStateLabel
        ComponentDecorator<? extends JComponent> linesDetailsNeighborPrimaryStateLabelDec = new ComponentDecorator<JLabel>(
                this.linesDetailsNeighborPrimaryStateLabel)
                        .withCPType(ControlPlaneHelper.CPShelfType.OTN).withCPType(ControlPlaneHelper.CPShelfType.SONET_SDH).withCPType(ControlPlaneHelper.CPShelfType.PHOTONIC).withCPType(ControlPlaneHelper.CPShelfType.PROVISIONING_ONLY);
        componentSet.add(linesDetailsNeighborPrimaryStateLabelDec);
        // linesDetailsNeighborLabelLabel
        ComponentDecorator<? extends JComponent> linesDetailsNeighborLabelLabelDec = new ComponentDecorator<JLabel>(
                this.linesDetailsNeighborLabelLabel)
                        .withCPType(ControlPlaneHelper.CPShelfType.OTN).withCPType(ControlPlaneHelper.CPShelfType.SONET_SDH).withCPType(ControlPlaneHelper.CPShelfType.PHOTONIC).withCPType(ControlPlaneHelper.CPShelfType.PROVISIONING_ONLY);
        componentSet.add(linesDetailsNeighborLabelLabelDec);
        // linesDetailsNeighborCommonIdLabel
        ComponentDecorator<? extends JComponent> linesDetailsNeighborCommonIdLabelDec = new ComponentDecorator<JLabel>(
                this.linesDetailsNeighborCommonIdLabel)
                        .withCPType(ControlPlaneHelper.CPShelfType.OTN).withCPType(ControlPlaneHelper.CPShelfType.SONET_SDH).withCPType(ControlPlaneHelper.CPShelfType.PHOTONIC).withCPType(ControlPlaneHelper.CPShelfType.PROVISIONING_ONLY);
        componentSet.add(linesDetailsNeighborCommonIdLabelDec);
        // linesDetailsNeighborContainingLinkIdLabel
        ComponentDecorator<? extends JComponent> linesDetailsNeighborContainingLinkIdLabelDec = new ComponentDecorator<JLabel>(
                this.linesDetailsNeighborContainingLinkIdLabel)
                        .withCPType(ControlPlaneHelper.CPShelfType.OTN).withCPType(ControlPlaneHelper.CPShelfType.SONET_SDH).withCPType(ControlPlaneHelper.CPShelfType.PHOTONIC).withCPType(ControlPlaneHelper.CPShelfType.PROVISIONING_ONLY);
        componentSet.add(linesDetailsNeighborContainingLinkIdLabelDec);
        // linesDetailsNeighborTPLabel
        ComponentDecorator<? extends JComponent> linesDetailsNeighborTPLabelDec = new ComponentDecorator<JLabel>(
                this.linesDetailsNeighborTPLabel)
                        .withCPType(ControlPlaneHelper.CPShelfType.OTN).withCPType(ControlPlaneHelper.CPShelfType.SONET_SDH).withCPType(ControlPlaneHelper.CPShelfType.PHOTONIC).withCPType(ControlPlaneHelper.CPShelfType.PROVISIONING_ONLY);
        componentSet.add(linesDetailsNeighborTPLabelDec);

        // linesDetailsLocalCommonIdLabel
        ComponentDecorator<? extends JComponent> linesDetailsLocalCommonIdLabelDec = new ComponentDecorator<JLabel>(
                this.linesDetailsLocalCommonIdLabel)
                        .withCPType(ControlPlaneHelper.CPShelfType.OTN).withCPType(ControlPlaneHelper.CPShelfType.SONET_SDH).withCPType(ControlPlaneHelper.CPShelfType.PHOTONIC).withCPType(ControlPlaneHelper.CPShelfType.PROVISIONING_ONLY);
        componentSet.add(linesDetailsLocalCommonIdLabelDec);
        // linesDetailsLocalContainingLinkIdLabel
        ComponentDecorator<? extends JComponent> linesDetailsLocalContainingLinkIdLabelDec = new ComponentDecorator<JLabel>(
                this.linesDetailsLocalContainingLinkIdLabel)
                        .withCPType(ControlPlaneHelper.CPShelfType.OTN).withCPType(ControlPlaneHelper.CPShelfType.SONET_SDH).withCPType(ControlPlaneHelper.CPShelfType.PHOTONIC).withCPType(ControlPlaneHelper.CPShelfType.PROVISIONING_ONLY);
        componentSet.add(linesDetailsLocalContainingLinkIdLabelDec);
        // linesDetailsLocalTPLabel
        ComponentDecorator<? extends JComponent> linesDetailsLocalTPLabelDec = new ComponentDecorator<JLabel>(
                this.linesDetailsLocalTPLabel)
                        .withCPType(ControlPlaneHelper.CPShelfType.OTN).withCPType(ControlPlaneHelper.CPShelfType.SONET_SDH).withCPType(ControlPlaneHelper.CPShelfType.PHOTONIC).withCPType(ControlPlaneHelper.CPShelfType.PROVISIONING_ONLY);
        componentSet.add(linesDetailsLocalTPLabelDec);
        // linesDetailsLocalIdLabel
        ComponentDecorator<? extends JComponent> linesDetailsLocalIdLabelDec = new ComponentDecorator<JLabel>(
                this.linesDetailsLocalIdLabel)
                        .withCPType(ControlPlaneHelper.CPShelfType.OTN).withCPType(ControlPlaneHelper.CPShelfType.SONET_SDH).withCPType(ControlPlaneHelper.CPShelfType.PHOTONIC).withCPType(ControlPlaneHelper.CPShelfType.PROVISIONING_ONLY);
        componentSet.add(linesDetailsLocalIdLabelDec);
        // linesDetailsLocalPrimaryStateLabel
        ComponentDecorator<? extends JComponent> linesDetailsLocalPrimaryStateLabelDec = new ComponentDecorator<JLabel>(
                this.linesDetailsLocalPrimaryStateLabel)
                        .withCPType(ControlPlaneHelper.CPShelfType.OTN).withCPType(ControlPlaneHelper.CPShelfType.SONET_SDH).withCPType(ControlPlaneHelper.CPShelfType.PHOTONIC).withCPType(ControlPlaneHelper.CPShelfType.PROVISIONING_ONLY);
        componentSet.add(linesDetailsLocalPrimaryStateLabelDec);
        // linesDetailsLocalLabelLabel
        ComponentDecorator<? extends JComponent> linesDetailsLocalLabelLabelDec = new ComponentDecorator<JLabel>(
                this.linesDetailsLocalLabelLabel)
                        .withCPType(ControlPlaneHelper.CPShelfType.OTN).withCPType(ControlPlaneHelper.CPShelfType.SONET_SDH).withCPType(ControlPlaneHelper.CPShelfType.PHOTONIC).withCPType(ControlPlaneHelper.CPShelfType.PROVISIONING_ONLY);
        componentSet.add(linesDetailsLocalLabelLabelDec);
        // linesDetailsLocalLineTypeLabel
        ComponentDecorator<? extends JComponent> linesDetailsLocalLineTypeLabelDec = new ComponentDecorator<JLabel>(
                this.linesDetailsLocalLineTypeLabel)
                        .withCPType(ControlPlaneHelper.CPShelfType.OTN).withCPType(ControlPlaneHelper.CPShelfType.SONET_SDH).withCPType(ControlPlaneHelper.CPShelfType.PHOTONIC).withCPType(ControlPlaneHelper.CPShelfType.PROVISIONING_ONLY);
        componentSet.add(linesDetailsLocalLineTypeLabelDec);
        // linesDetailsLocalOOBCommonIdLabel
        ComponentDecorator<? extends JComponent> linesDetailsLocalOOBCommonIdLabelDec = new ComponentDecorator<JLabel>(
                this.linesDetailsLocalOOBCommonIdLabel)
                        .withCPType(ControlPlaneHelper.CPShelfType.OTN).withCPType(ControlPlaneHelper.CPShelfType.SONET_SDH).withCPType(ControlPlaneHelper.CPShelfType.PHOTONIC).withCPType(ControlPlaneHelper.CPShelfType.PROVISIONING_ONLY);
        componentSet.add(linesDetailsLocalOOBCommonIdLabelDec);
        // linesFilterShelfCombo
        ComponentDecorator<? extends JComponent> linesFilterShelfComboDec = new ComponentDecorator<JComboBox>(
                this.linesFilterShelfCombo)
                        .withCPType(ControlPlaneHelper.CPShelfType.OTN).withCPType(ControlPlaneHelper.CPShelfType.SONET_SDH).withCPType(ControlPlaneHelper.CPShelfType.PHOTONIC).withCPType(ControlPlaneHelper.CPShelfType.PROVISIONING_ONLY);
        componentSet.add(linesFilterShelfComboDec);
        // linesFilterContLinkIdCombo
        ComponentDecorator<? extends JComponent> linesFilterContLinkIdComboDec = new ComponentDecorator<JComboBox>(
                this.linesFilterContLinkIdCombo)
                        .withCPType(ControlPlaneHelper.CPShelfType.OTN).withCPType(ControlPlaneHelper.CPShelfType.SONET_SDH).withCPType(ControlPlaneHelper.CPShelfType.PHOTONIC).withCPType(ControlPlaneHelper.CPShelfType.PROVISIONING_ONLY);
        componentSet.add(linesFilterContLinkIdComboDec);
        // linesFilterComLineIdCombo
        ComponentDecorator<? extends JComponent> linesFilterComLineIdComboDec = new ComponentDecorator<JComboBox>(
                this.linesFilterComLineIdCombo)
                        .withCPType(ControlPlaneHelper.CPShelfType.OTN).withCPType(ControlPlaneHelper.CPShelfType.SONET_SDH).withCPType(ControlPlaneHelper.CPShelfType.PHOTONIC).withCPType(ControlPlaneHelper.CPShelfType.PROVISIONING_ONLY);
        componentSet.add(linesFilterComLineIdComboDec);
        // linesFilterNeighborCommonLinkIdCombo
        ComponentDecorator<? extends JComponent> linesFilterNeighborCommonLinkIdComboDec = new ComponentDecorator<JComboBox>(
                this.linesFilterNeighborCommonLinkIdCombo)
                        .withCPType(ControlPlaneHelper.CPShelfType.OTN).withCPType(ControlPlaneHelper.CPShelfType.SONET_SDH).withCPType(ControlPlaneHelper.CPShelfType.PHOTONIC).withCPType(ControlPlaneHelper.CPShelfType.PROVISIONING_ONLY);
        componentSet.add(linesFilterNeighborCommonLinkIdComboDec);
        // linesFilterNeighborNodeCombo
        ComponentDecorator<? extends JComponent> linesFilterNeighborNodeComboDec = new ComponentDecorator<JComboBox>(
                this.linesFilterNeighborNodeCombo)
                        .withCPType(ControlPlaneHelper.CPShelfType.OTN).withCPType(ControlPlaneHelper.CPShelfType.SONET_SDH).withCPType(ControlPlaneHelper.CPShelfType.PHOTONIC).withCPType(ControlPlaneHelper.CPShelfType.PROVISIONING_ONLY);
        componentSet.add(linesFilterNeighborNodeComboDec);
        // linesFilterNeighborLinkIdCombo
        ComponentDecorator<? extends JComponent> linesFilterNeighborLinkIdComboDec = new ComponentDecorator<JComboBox>(
                this.linesFilterNeighborLinkIdCombo)
                        .withCPType(ControlPlaneHelper.CPShelfType.OTN).withCPType(ControlPlaneHelper.CPShelfType.SONET_SDH).withCPType(ControlPlaneHelper.CPShelfType.PHOTONIC).withCPType(ControlPlaneHelper.CPShelfType.PROVISIONING_ONLY);
        componentSet.add(linesFilterNeighborLinkIdComboDec);

        // linesDetailsNeighborCommonIdText
        ComponentDecorator<? extends JComponent> linesDetailsNeighborCommonIdTextDec = new ComponentDecorator<JTextField>(
                this.linesDetailsNeighborCommonIdText)
                        .withCPType(ControlPlaneHelper.CPShelfType.OTN).withCPType(ControlPlaneHelper.CPShelfType.SONET_SDH).withCPType(ControlPlaneHelper.CPShelfType.PHOTONIC).withCPType(ControlPlaneHelper.CPShelfType.PROVISIONING_ONLY);
        componentSet.add(linesDetailsNeighborCommonIdTextDec);
        // linesDetailsNeighborLabelText
        ComponentDecorator<? extends JComponent> linesDetailsNeighborLabelTextDec = new ComponentDecorator<JTextField>(
                this.linesDetailsNeighborLabelText)
                        .withCPType(ControlPlaneHelper.CPShelfType.OTN).withCPType(ControlPlaneHelper.CPShelfType.SONET_SDH).withCPType(ControlPlaneHelper.CPShelfType.PHOTONIC).withCPType(ControlPlaneHelper.CPShelfType.PROVISIONING_ONLY);
        componentSet.add(linesDetailsNeighborLabelTextDec);
        // linesDetailsNeighborPrimaryStateText
        ComponentDecorator<? extends JComponent> linesDetailsNeighborPrimaryStateTextDec = new ComponentDecorator<JTextField>(
                this.linesDetailsNeighborPrimaryStateText)
                        .withCPType(ControlPlaneHelper.CPShelfType.OTN).withCPType(ControlPlaneHelper.CPShelfType.SONET_SDH).withCPType(ControlPlaneHelper.CPShelfType.PHOTONIC).withCPType(ControlPlaneHelper.CPShelfType.PROVISIONING_ONLY);
        componentSet.add(linesDetailsNeighborPrimaryStateTextDec);
        // linesDetailsNeighborNodeText
        ComponentDecorator<? extends JComponent> linesDetailsNeighborNodeTextDec = new ComponentDecorator<JTextField>(this.linesDetailsNeighborNodeText)
                .withCPType(ControlPlaneHelper.CPShelfType.OTN).withCPType(ControlPlaneHelper.CPShelfType.SONET_SDH).withCPType(ControlPlaneHelper.CPShelfType.PHOTONIC).withCPType(ControlPlaneHelper.CPShelfType.PROVISIONING_ONLY);
        componentSet.add(linesDetailsNeighborNodeTextDec);
        // linesDetailsNeighborContainingLinkIdText
        ComponentDecorator<? extends JComponent> linesDetailsNeighborContainingLinkIdTextDec = new ComponentDecorator<JTextField>(
                this.linesDetailsNeighborContainingLinkIdText)
                        .withCPType(ControlPlaneHelper.CPShelfType.SONET_SDH).withCPType(ControlPlaneHelper.CPShelfType.OTN).withCPType(ControlPlaneHelper.CPShelfType.PHOTONIC).withCPType(ControlPlaneHelper.CPShelfType.PROVISIONING_ONLY);
        componentSet.add(linesDetailsNeighborContainingLinkIdTextDec);
        // linesDetailsNeighborTPText
        ComponentDecorator<? extends JComponent> linesDetailsNeighborTPTextDec = new ComponentDecorator<JTextField>(
                this.linesDetailsNeighborTPText)
                        .withCPType(ControlPlaneHelper.CPShelfType.OTN).withCPType(ControlPlaneHelper.CPShelfType.SONET_SDH).withCPType(ControlPlaneHelper.CPShelfType.PHOTONIC).withCPType(ControlPlaneHelper.CPShelfType.PROVISIONING_ONLY);
        componentSet.add(linesDetailsNeighborTPTextDec);

        // linesDetailsLocalContainingLinkIdText
        ComponentDecorator<? extends JComponent> linesDetailsLocalContainingLinkIdTextDec = new ComponentDecorator<JTextField>(
                this.linesDetailsLocalContainingLinkIdText)
                        .withCPType(ControlPlaneHelper.CPShelfType.OTN).withCPType(ControlPlaneHelper.CPShelfType.SONET_SDH).withCPType(ControlPlaneHelper.CPShelfType.PHOTONIC).withCPType(ControlPlaneHelper.CPShelfType.PROVISIONING_ONLY);
        componentSet.add(linesDetailsLocalContainingLinkIdTextDec);
        // linesDetailsLocalTPText
        ComponentDecorator<? extends JComponent> linesDetailsLocalTPTextDec = new ComponentDecorator<JTextField>(
                this.linesDetailsLocalTPText)
                        .withCPType(ControlPlaneHelper.CPShelfType.OTN).withCPType(ControlPlaneHelper.CPShelfType.PHOTONIC).withCPType(ControlPlaneHelper.CPShelfType.SONET_SDH).withCPType(ControlPlaneHelper.CPShelfType.PROVISIONING_ONLY);
        componentSet.add(linesDetailsLocalTPTextDec);
        // linesDetailsLocalCommonIdText
        ComponentDecorator<? extends JComponent> linesDetailsLocalCommonIdTextDec = new ComponentDecorator<JTextField>(
                this.linesDetailsLocalCommonIdText)
                        .withCPType(ControlPlaneHelper.CPShelfType.OTN).withCPType(ControlPlaneHelper.CPShelfType.SONET_SDH).withCPType(ControlPlaneHelper.CPShelfType.PHOTONIC).withCPType(ControlPlaneHelper.CPShelfType.PROVISIONING_ONLY);
        componentSet.add(linesDetailsLocalCommonIdTextDec);
        // linesDetailsLocalLineTypeText
        ComponentDecorator<? extends JComponent> linesDetailsLocalLineTypeTextDec = new ComponentDecorator<JTextField>(
                this.linesDetailsLocalLineTypeText)
                        .withCPType(ControlPlaneHelper.CPShelfType.OTN).withCPType(ControlPlaneHelper.CPShelfType.SONET_SDH).withCPType(ControlPlaneHelper.CPShelfType.PHOTONIC).withCPType(ControlPlaneHelper.CPShelfType.PROVISIONING_ONLY);
        componentSet.add(linesDetailsLocalLineTypeTextDec);
        // linesDetailsLocalPrimaryStateText
        ComponentDecorator<? extends JComponent> linesDetailsLocalPrimaryStateTextDec = new ComponentDecorator<JTextField>(
                this.linesDetailsLocalPrimaryStateText)
                        .withCPType(ControlPlaneHelper.CPShelfType.OTN).withCPType(ControlPlaneHelper.CPShelfType.SONET_SDH).withCPType(ControlPlaneHelper.CPShelfType.PHOTONIC).withCPType(ControlPlaneHelper.CPShelfType.PROVISIONING_ONLY);
        componentSet.add(linesDetailsLocalPrimaryStateTextDec);
        // linesDetailsLocalIdText
        ComponentDecorator<? extends JComponent> linesDetailsLocalIdTextDec = new ComponentDecorator<JTextField>(this.linesDetailsLocalIdText)
                .withCPType(ControlPlaneHelper.CPShelfType.OTN).withCPType(ControlPlaneHelper.CPShelfType.SONET_SDH).withCPType(ControlPlaneHelper.CPShelfType.PHOTONIC).withCPType(ControlPlaneHelper.CPShelfType.PROVISIONING_ONLY);
        componentSet.add(linesDetailsLocalIdTextDec);
        // linesDetailsLocalLabelText
        ComponentDecorator<? extends JComponent> linesDetailsLocalLabelTextDec = new ComponentDecorator<JTextField>(
                this.linesDetailsLocalLabelText)
                        .withCPType(ControlPlaneHelper.CPShelfType.OTN).withCPType(ControlPlaneHelper.CPShelfType.SONET_SDH).withCPType(ControlPlaneHelper.CPShelfType.PHOTONIC).withCPType(ControlPlaneHelper.CPShelfType.PROVISIONING_ONLY);
        componentSet.add(linesDetailsLocalLabelTextDec);
        // linesDetailsLocalOOBCommonIdText
        ComponentDecorator<? extends JComponent> linesDetailsLocalOOBCommonIdTextDec = new ComponentDecorator<JTextField>(
                this.linesDetailsLocalOOBCommonIdText)
                        .withCPType(ControlPlaneHelper.CPShelfType.OTN).withCPType(ControlPlaneHelper.CPShelfType.SONET_SDH).withCPType(ControlPlaneHelper.CPShelfType.PHOTONIC).withCPType(ControlPlaneHelper.CPShelfType.PROVISIONING_ONLY);
        componentSet.add(linesDetailsLocalOOBCommonIdTextDec);
        // lineDetailsLocalStateText
        ComponentDecorator<? extends JComponent> lineDetailsLocalStateTextDec = new ComponentDecorator<JTextField>(
                this.lineDetailsLocalStateText)
                        .withCPType(ControlPlaneHelper.CPShelfType.PHOTONIC).withCPType(ControlPlaneHelper.CPShelfType.PROVISIONING_ONLY);
        // The local "State:" row shares local row 9 with the OVPN ID row. Its types (PHOTONIC,
        // PROVISIONING_ONLY) share none with the OVPN decorators (OTN only), which is what keeps
        // the two from overlapping on screen.
        componentSet.add(lineDetailsLocalStateTextDec);
        // lineDetailsRemoteStateText
        ComponentDecorator<? extends JComponent> lineDetailsRemoteStateTextDec = new ComponentDecorator<JTextField>(
                this.lineDetailsRemoteStateText)
                        .withCPType(ControlPlaneHelper.CPShelfType.PHOTONIC).withCPType(ControlPlaneHelper.CPShelfType.PROVISIONING_ONLY);
        // Remote state shares Neighbor row 6 with the remote delay row. The type lists of the two
        // are disjoint in the same way as the local row 9 pair.
        componentSet.add(lineDetailsRemoteStateTextDec);
        // lineDetailsLocalStateLabel
        ComponentDecorator<? extends JComponent> lineDetailsLocalStateLabelDec = new ComponentDecorator<JLabel>(
                this.lineDetailsLocalStateLabel)
                        .withCPType(ControlPlaneHelper.CPShelfType.PHOTONIC).withCPType(ControlPlaneHelper.CPShelfType.PROVISIONING_ONLY);
        componentSet.add(lineDetailsLocalStateLabelDec);
        // lineDetailsRemoteStateLabel
        ComponentDecorator<? extends JComponent> lineDetailsRemoteStateLabelDec = new ComponentDecorator<JLabel>(
                this.lineDetailsRemoteStateLabel)
                        .withCPType(ControlPlaneHelper.CPShelfType.PHOTONIC).withCPType(ControlPlaneHelper.CPShelfType.PROVISIONING_ONLY);
        componentSet.add(lineDetailsRemoteStateLabelDec);
        // spanLossDetailsText
        ComponentDecorator<? extends JComponent> spanLossDetailsTextDec = new ComponentDecorator<JTextField>(
                this.spanLossDetailsText)
                        .withCPType(ControlPlaneHelper.CPShelfType.PHOTONIC).withCPType(ControlPlaneHelper.CPShelfType.PROVISIONING_ONLY);
        // Span loss shares local row 10 with the TODR holdback timestamp row, which is registered
        // for OTN only, so no single shelf type includes both.
        componentSet.add(spanLossDetailsTextDec);
        // todrHoldbackCleanTimestampLabel
        ComponentDecorator<? extends JComponent> todrHoldbackCleanTimestampLabelDec = new ComponentDecorator<JLabel>(
                this.todrHoldbackCleanTimestampLabel)
                        .withCPType(ControlPlaneHelper.CPShelfType.OTN);
        // From here on, the TODR timestamp, both delay rows and the OVPN ID widgets are OTN-only.
        // A SONET_SDH shelf therefore shows none of the local rows past row 7.
        componentSet.add(todrHoldbackCleanTimestampLabelDec);
        // todrSDHoldbackClnTimeStamp
        ComponentDecorator<? extends JComponent> todrSDHoldbackClnTimeStampDec = new ComponentDecorator<ControlPlaneHelper.CPJTextField>(
                this.todrSDHoldbackClnTimeStamp)
                        .withCPType(ControlPlaneHelper.CPShelfType.OTN);
        componentSet.add(todrSDHoldbackClnTimeStampDec);
        // lDelayLabel
        ComponentDecorator<? extends JComponent> lDelayLabelDec = new ComponentDecorator<JLabel>(
                this.lDelayLabel)
                        .withCPType(ControlPlaneHelper.CPShelfType.OTN);
        componentSet.add(lDelayLabelDec);
        // rDelayLabel
        ComponentDecorator<? extends JComponent> rDelayLabelDec = new ComponentDecorator<JLabel>(
                this.rDelayLabel)
                        .withCPType(ControlPlaneHelper.CPShelfType.OTN);
        componentSet.add(rDelayLabelDec);
        // localLineDelay
        ComponentDecorator<? extends JComponent> localLineDelayDec = new ComponentDecorator<JTextField>(
                this.localLineDelay)
                        .withCPType(ControlPlaneHelper.CPShelfType.OTN);
        // The field read here is the text field created by initializeOTNComponents. Replacing it
        // later through setLocalLineDelay does not touch this decorator.
        componentSet.add(localLineDelayDec);
        // remoteLineDelay
        ComponentDecorator<? extends JComponent> remoteLineDelayDec = new ComponentDecorator<JTextField>(
                this.remoteLineDelay)
                        .withCPType(ControlPlaneHelper.CPShelfType.OTN);
        componentSet.add(remoteLineDelayDec);
        // spanLossDetailsLabel
        ComponentDecorator<? extends JComponent> spanLossDetailsLabelDec = new ComponentDecorator<JLabel>(
                this.spanLossDetailsLabel)
                        .withCPType(ControlPlaneHelper.CPShelfType.PHOTONIC).withCPType(ControlPlaneHelper.CPShelfType.PROVISIONING_ONLY);
        componentSet.add(spanLossDetailsLabelDec);
        // ignoreFaultsCheckBox
        ComponentDecorator<? extends JComponent> ignoreFaultsCheckBoxDec = new ComponentDecorator<JCheckBox>(
                this.ignoreFaultsCheckBox)
                        .withCPType(ControlPlaneHelper.CPShelfType.PHOTONIC).withCPType(ControlPlaneHelper.CPShelfType.PROVISIONING_ONLY);
        // Maintenance mode is registered without OTN, while its row-11 neighbour bwLckOut includes
        // OTN. So on OTN shelves only the lockout box in column 0 of that row remains.
        componentSet.add(ignoreFaultsCheckBoxDec);
        // bwLckOut
        ComponentDecorator<? extends JComponent> bwLckOutDec = new ComponentDecorator<JCheckBox>(bwLckOut)
                .withCPType(ControlPlaneHelper.CPShelfType.OTN).withCPType(ControlPlaneHelper.CPShelfType.PHOTONIC).withCPType(ControlPlaneHelper.CPShelfType.PROVISIONING_ONLY);
        // bwLckOut and rmtBwLckOut list OTN, PHOTONIC and PROVISIONING_ONLY. Both are read here
        // without their lazy getters; they exist by now only because the details pane builders
        // call those getters.
        componentSet.add(bwLckOutDec);
        // rmtBwLckOut
        ComponentDecorator<? extends JComponent> rmtBwLckOutDec = new ComponentDecorator<JCheckBox>(rmtBwLckOut)
                .withCPType(ControlPlaneHelper.CPShelfType.OTN).withCPType(ControlPlaneHelper.CPShelfType.PHOTONIC).withCPType(ControlPlaneHelper.CPShelfType.PROVISIONING_ONLY);
        componentSet.add(rmtBwLckOutDec);
        // ovpnIdLabel
        ComponentDecorator<? extends JComponent> ovpnIdLabelDec = new ComponentDecorator<JLabel>(ovpnIdLabel)
                .withCPType(ControlPlaneHelper.CPShelfType.OTN);
        componentSet.add(ovpnIdLabelDec);
        // ovpnIdTextField
        ComponentDecorator<? extends JComponent> ovpnIdTextFieldDec = new ComponentDecorator<JTextField>(ovpnIdTextField)
                .withCPType(ControlPlaneHelper.CPShelfType.OTN);
        componentSet.add(ovpnIdTextFieldDec);
        // filterOVPNIDLabel
        ComponentDecorator<? extends JComponent> filterOVPNIDLabelDec = new ComponentDecorator<JLabel>(filterOVPNIDLabel)
                .withCPType(ControlPlaneHelper.CPShelfType.OTN);
        componentSet.add(filterOVPNIDLabelDec);
        // filterOVPNIDCombo
        ComponentDecorator<? extends JComponent> filterOVPNIDComboDec = new ComponentDecorator<JComboBox>(
                filterOVPNIDCombo)
                        .withCPType(ControlPlaneHelper.CPShelfType.OTN);
        // The last registration. The Retrieve button, the table, the refresh panel and the layout
        // fillers are not in the set, so per-type display changes never reach them.
        componentSet.add(filterOVPNIDComboDec);
    }

    /**
     * Lays out the five vertical rows of the view in one GridBagLayout column. Each getter called
     * here builds its whole sub-panel on first use, creating the widgets the decorators later
     * wrap.
     */
    private void initialize() {
        try {
            // Replaces JPanel's default FlowLayout so the rows can be stacked with their own fill
            // and weight settings.
            this.setLayout(new GridBagLayout());
            GridBagConstraints linesTabConst;

            // filter panel
            linesTabConst = new GridBagConstraints();
            linesTabConst.gridx = 0;
            linesTabConst.gridy = 0;
            linesTabConst.insets = new Insets(5, 5, 0, 5);
            linesTabConst.fill = GridBagConstraints.HORIZONTAL;
            linesTabConst.anchor = GridBagConstraints.NORTHWEST;
            // Row 0, the filter panel, fills horizontally and carries no weight, so it keeps its
            // preferred height when the view grows.
            add(getLinesFilterPanel(), linesTabConst);

            // scrollbar for the table panel in the middle
            linesTabConst = new GridBagConstraints();
            linesTabConst.gridx = 0;
            linesTabConst.gridy = 1;
            linesTabConst.fill = GridBagConstraints.BOTH;
            // The table row is the only row with non-zero weights, so all extra width and height
            // of the view goes to it, and fill BOTH stretches the scroll pane into that space.
            linesTabConst.weightx = 0.5;
            linesTabConst.weighty = 0.5;
            linesTabConst.insets = new Insets(0, 5, 5, 5);
            add(getLinesScrollPane(), linesTabConst);

            // button panel below the table
            linesTabConst = new GridBagConstraints();
            linesTabConst.gridx = 0;
            linesTabConst.gridy = 2;
            linesTabConst.anchor = GridBagConstraints.NORTHWEST;
            linesTabConst.insets = new Insets(0, 0, 0, 5);
            linesTabConst.fill = GridBagConstraints.HORIZONTAL;
            // Row 2, the button panel, gets no left inset, unlike the other rows; its buttons
            // carry their own 10-pixel left insets inside the panel.
            add(getLinesButtonPanel(), linesTabConst);

            // details bird beak
            linesTabConst = new GridBagConstraints();
            linesTabConst.gridx = 0;
            linesTabConst.gridy = 3;
            linesTabConst.insets = new Insets(5, 5, 5, 5);
            linesTabConst.fill = GridBagConstraints.HORIZONTAL;
            // Row 3 holds the BirdBeak wrapping the details panel. That panel is built while this
            // argument is evaluated, before this add runs.
            add(getLinesDetailBirdBeak(), linesTabConst);

            // refresh panel on the bottom
            linesTabConst = new GridBagConstraints();
            linesTabConst.gridx = 0;
            linesTabConst.gridy = 4;
            linesTabConst.anchor = GridBagConstraints.EAST;
            linesTabConst.insets = new Insets(5, 10, 5, 0);
            // Row 4, the refresh panel, is anchored to the east edge without fill, so it sits at
            // the right at its preferred size.
            add(getLinesRefreshPanel(), linesTabConst);
        } catch (RuntimeException e) {
            // A RuntimeException from any builder is printed and swallowed. Construction then
            // continues with a partially built view, and initializeComponents registers whatever
            // fields were created before the failure.
            e.printStackTrace();
        }
    }

    /**
     * Package-private accessors for the read-only detail text fields created in
     * getLinesDetailPanel. They return null only if the details pane was never built, which cannot
     * happen after a constructor that completed its layout.
     */
    JTextField getIdTextField() {
        return linesDetailsLocalIdText;
    }

    JTextField getPrimaryStateTextField() {
        return linesDetailsLocalPrimaryStateText;
    }

    JTextField getNeighborPrimaryStateTextField() {
        return linesDetailsNeighborPrimaryStateText;
    }

    JTextField getNeighboNodeTextField() {
        return linesDetailsNeighborNodeText;
    }

    JTextField getLineTypeTextField() {
        return linesDetailsLocalLineTypeText;
    }

    JTextField getLabelTextField() {
        return linesDetailsLocalLabelText;
    }

    JTextField getNeighborLabelTextField() {
        return linesDetailsNeighborLabelText;
    }

    JTextField getCommonIdTextField() {
        return linesDetailsLocalCommonIdText;
    }

    JTextField getNeighborCommonIdTextField() {
        return linesDetailsNeighborCommonIdText;
    }

    JTextField getOOBCommonIdTextField() {
        return linesDetailsLocalOOBCommonIdText;
    }

    JTextField getContainingLinkIdTextField() {
        return linesDetailsLocalContainingLinkIdText;
    }

    JTextField getLocalTPTextField() {
        return linesDetailsLocalTPText;
    }

    JTextField getNeighborContainingLinkIdTextField() {
        return linesDetailsNeighborContainingLinkIdText;
    }

    JTextField getNeighborTPTextField() {
        return linesDetailsNeighborTPText;
    }

    /**
     * Lazy fallback: normally initializeComponents' caller chain has already created this field
     * inside initializeOTNComponents, so the null branch is reached only if that builder did not
     * run.
     */
    public JTextField getLocalLineDelay() {
        if (localLineDelay == null) {
            localLineDelay = new JTextField();
        }
        return localLineDelay;
    }

    /**
     * Same lazy fallback as getLocalLineDelay, for the Neighbor-side delay field.
     */
    public JTextField getRemoteLineDelay() {
        if (remoteLineDelay == null) {
            remoteLineDelay = new JTextField();
        }
        return remoteLineDelay;
    }

    /**
     * Only replaces the field. The text field already added to the Local pane and wrapped in the
     * OTN decorator stays in place, so later reads through getLocalLineDelay return the new object
     * while the screen shows the old one.
     */
    public void setLocalLineDelay(JTextField localLineDelay) {
        this.localLineDelay = localLineDelay;
    }

    /**
     * Same as setLocalLineDelay: the Neighbor pane and the decorator keep the original remote
     * delay field.
     */
    public void setRemoteLineDelay(JTextField remoteLineDelay) {
        this.remoteLineDelay = remoteLineDelay;
    }

    /**
     * Photonic state and span-loss accessors return the fields created in getLinesDetailPanel and
     * configured in initPhotonicComponents.
     */
    public JTextField getLocalStateText() {
        return lineDetailsLocalStateText;
    }

    public JTextField getRemoteStateText() {
        return lineDetailsRemoteStateText;
    }

    public JTextField getSpanLossExcActionText() {
        return spanLossDetailsText;
    }

    public JCheckBox getIgnoreFaultsCheckBox() {
        return ignoreFaultsCheckBox;
    }

    /**
     * Builds the Add/Edit/Delete row once. The try covers only the build; if it fails after the
     * JPanel is created, the partially filled panel is still returned and cached.
     */
    private JPanel getLinesButtonPanel() {
        if (linesButtonPanel == null)
            try {
                linesButtonPanel = new JPanel(new GridBagLayout());
                // Minimum and preferred are both 400x30, so the row never collapses below that
                // size even when the view is narrow.
                linesButtonPanel.setMinimumSize(new Dimension(400, 30));
                linesButtonPanel.setPreferredSize(new Dimension(400, 30));
                linesButtonPanel.setLayout(new GridBagLayout());

                GridBagConstraints linesAddButtonConst = new GridBagConstraints();
                linesAddButtonConst.anchor = GridBagConstraints.WEST;
                linesAddButtonConst.gridx = 0;
                linesAddButtonConst.gridy = 0;
                linesAddButtonConst.insets = new Insets(0, 10, 0, 0);
                // The three buttons sit in columns 0, 1 and 2 of row 0, each anchored west with a
                // 10-pixel left gap.
                linesButtonPanel.add(getAddLineButton(), linesAddButtonConst);

                GridBagConstraints linesEditButtonConst = new GridBagConstraints();
                linesEditButtonConst.anchor = GridBagConstraints.WEST;
                linesEditButtonConst.gridx = 1;
                linesEditButtonConst.gridy = 0;
                linesEditButtonConst.insets = new Insets(0, 10, 0, 0);
                linesButtonPanel.add(getEditLineButton(), linesEditButtonConst);

                GridBagConstraints linesDeleteButtonConst = new GridBagConstraints();
                linesDeleteButtonConst.anchor = GridBagConstraints.WEST;
                // Only Delete carries weight, so its cell absorbs the spare width. With its WEST
                // anchor, all three buttons stay packed at the left edge instead of being spread
                // across the row.
                linesDeleteButtonConst.weightx = 1.0D;
                linesDeleteButtonConst.weighty = 1.0D;
                linesDeleteButtonConst.gridx = 2;
                linesDeleteButtonConst.gridy = 0;
                linesDeleteButtonConst.insets = new Insets(0, 10, 0, 0);
                linesButtonPanel.add(getDeleteLineButton(), linesDeleteButtonConst);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        return linesButtonPanel;
    }

    /**
     * Returns handles to the add line dialog button for display/access/deny mgmt
     *
     * @return JButton containing the add line button
     */
    public JButton getAddLineButton() {
        // Created enabled, but handleButtonState disables it first thing and re-enables it only
        // for the SONET/SDH layer with access.
        if (linesAddButton == null) {
            linesAddButton = new JButton();
            linesAddButton.setText("Add..");
            linesAddButton.setMinimumSize(new Dimension(80, 23));
            linesAddButton.setPreferredSize(new Dimension(80, 23));
        }
        return linesAddButton;
    }

    /**
     * Returns handles to the edit line dialog button for display/access/deny mgmt
     *
     * @return JButton containing the edit line button
     */
    public JButton getEditLineButton() {
        if (linesEditButton == null) {
            linesEditButton = new JButton();
            linesEditButton.setText("Edit..");
            // Starts disabled; nothing in this class enables it, so enabling is up to the code
            // that watches the table selection.
            linesEditButton.setEnabled(false);
            linesEditButton.setMinimumSize(new Dimension(80, 23));
            linesEditButton.setPreferredSize(new Dimension(80, 23));
        }
        return linesEditButton;
    }

    /**
     * Returns handles to the delete line dialog button for display/access/deny mgmt
     *
     * @return JButton containing the delete line button
     */
    public JButton getDeleteLineButton() {
        if (linesDeleteButton == null) {
            linesDeleteButton = new JButton();
            linesDeleteButton.setText("Delete");
            // Starts disabled like Edit. handleButtonState only touches the Add button, so Edit
            // and Delete are left as they are.
            linesDeleteButton.setEnabled(false);
            linesDeleteButton.setMinimumSize(new Dimension(80, 23));
            linesDeleteButton.setPreferredSize(new Dimension(80, 23));
        }
        return linesDeleteButton;
    }

    public JButton getLineRetrieveButton() {
        // Lazily built; 83 pixels wide, slightly wider than the other 80-pixel buttons. It is
        // placed in the filter panel at column 13.
        if (linesFilterRetrieveButton == null) {
            linesFilterRetrieveButton = new JButton();
            linesFilterRetrieveButton.setText("Retrieve");
            linesFilterRetrieveButton.setMinimumSize(new Dimension(83, 23));
            linesFilterRetrieveButton.setPreferredSize(new Dimension(83, 23));
        }
        return linesFilterRetrieveButton;
    }

    JRefreshPanel getLinesRefreshPanel() {
        // If the JRefreshPanel constructor throws a RuntimeException, the exception is printed and
        // null is returned; the next call tries again because the field stays null.
        if (linesRefreshPanel == null) {
            try {
                linesRefreshPanel = new JRefreshPanel();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
        return linesRefreshPanel;
    }

    public JButton getLinesRefreshRefreshButton() {
        // Lazily built Refresh button with the standard 80x23 size; this class creates it on
        // request but does not place it in any container.
        if (linesRefreshPanelRefreshButton == null) {
            linesRefreshPanelRefreshButton = new JButton();
            linesRefreshPanelRefreshButton.setText("Refresh");
            linesRefreshPanelRefreshButton.setMinimumSize(new Dimension(80, 23));
            linesRefreshPanelRefreshButton.setPreferredSize(new Dimension(80, 23));
        }
        return linesRefreshPanelRefreshButton;
    }

    private JPanel getLinesFilterPanel() {
        // Filter widgets use row 0 for labels and row 1 for inputs, in columns 0, 2, 4, 6, 8, 10
        // and 11 (the OVPN ID pair from initOTNFilter). A weighted filler sits at column 12 and
        // the Retrieve button at column 13. The odd column numbers in between are simply unused.
        if (linesFilterPanel == null) {
            try {
                linesFilterPanel = new JPanel();
                linesFilterPanel.setLayout(new GridBagLayout());
                linesFilterShelfLabel = new JLabel();
                linesFilterShelfLabel.setText("Shelf:");
                GridBagConstraints linesFilterPanelConst = new GridBagConstraints();
                linesFilterPanelConst.gridx = 0;
                linesFilterPanelConst.gridy = 0;
                linesFilterPanelConst.anchor = GridBagConstraints.NORTHWEST;
                linesFilterPanel.add(linesFilterShelfLabel, linesFilterPanelConst);

                // The combo is sized and stored but not added here. The same cell is given to
                // getShelfSelector() a few lines down.
                linesFilterShelfCombo = new JComboBox<Object>();
                linesFilterShelfCombo.setMinimumSize(new Dimension(40, 18));
                linesFilterPanelConst = new GridBagConstraints();
                linesFilterPanelConst.gridx = 0;
                linesFilterPanelConst.gridy = 1;
                linesFilterPanelConst.gridwidth = 1;
                linesFilterPanelConst.fill = GridBagConstraints.HORIZONTAL;
                linesFilterPanelConst.anchor = GridBagConstraints.NORTHWEST;
                linesFilterPanelConst.insets = new Insets(0, 0, 10, 0);
                // Creating the shelf selector here also creates the shelf selector filter, since
                // getShelfSelector builds it through getShelfSelectorFilter.
                linesFilterPanel.add(getShelfSelector(), linesFilterPanelConst);
                linesFilterContLinkIdLabel = new JLabel();
                linesFilterContLinkIdLabel.setText("Cont. Link ID:");

                linesFilterPanelConst = new GridBagConstraints();
                linesFilterPanelConst.gridx = 2;
                linesFilterPanelConst.gridy = 0;
                linesFilterPanelConst.anchor = GridBagConstraints.NORTHWEST;
                linesFilterPanelConst.insets = new Insets(0, 5, 0, 0);
                linesFilterPanel.add(linesFilterContLinkIdLabel, linesFilterPanelConst);
                linesFilterContLinkIdCombo = new JComboBox<Object>();
                // Each filter combo starts with a one-item model holding "All", so something is
                // selected before any real values are loaded into it.
                linesFilterContLinkIdCombo.setModel(new DefaultComboBoxModel<Object>(new String[] { "All" }));
                linesFilterContLinkIdCombo.setPreferredSize(new Dimension(80, 21));
                linesFilterPanelConst = new GridBagConstraints();
                linesFilterPanelConst.gridx = 2;
                linesFilterPanelConst.gridy = 1;
                linesFilterPanelConst.gridwidth = 1;
                linesFilterPanelConst.anchor = GridBagConstraints.NORTHWEST;
                linesFilterPanelConst.insets = new Insets(0, 5, 10, 0);
                linesFilterPanelConst.fill = GridBagConstraints.HORIZONTAL;
                linesFilterPanel.add(linesFilterContLinkIdCombo, linesFilterPanelConst);
                linesFilterComLineIdLabel = new JLabel();
                linesFilterComLineIdLabel.setText("Com. Line ID:");

                linesFilterPanelConst = new GridBagConstraints();
                linesFilterPanelConst.gridx = 4;
                linesFilterPanelConst.gridy = 0;
                linesFilterPanelConst.anchor = GridBagConstraints.NORTHWEST;
                linesFilterPanelConst.insets = new Insets(0, 5, 0, 0);
                linesFilterPanel.add(linesFilterComLineIdLabel, linesFilterPanelConst);
                linesFilterComLineIdCombo = new JComboBox<Object>();
                linesFilterComLineIdCombo.setModel(new DefaultComboBoxModel<Object>(new String[] { "All" }));
                linesFilterComLineIdCombo.setPreferredSize(new Dimension(65, 21));
                linesFilterPanelConst = new GridBagConstraints();
                linesFilterPanelConst.gridx = 4;
                linesFilterPanelConst.gridy = 1;
                linesFilterPanelConst.gridwidth = 1;
                linesFilterPanelConst.anchor = GridBagConstraints.NORTHWEST;
                linesFilterPanelConst.insets = new Insets(0, 5, 10, 0);
                linesFilterPanelConst.fill = GridBagConstraints.HORIZONTAL;
                linesFilterPanel.add(linesFilterComLineIdCombo, linesFilterPanelConst);
                linesFilterNeighborCommonLinkIdLabel = new JLabel();
                linesFilterNeighborCommonLinkIdLabel.setText("Nhbr. Com. ID:");
                linesFilterPanelConst = new GridBagConstraints();
                // Column 10 holds the neighbour common ID pair; column 11 is left for the OVPN ID
                // pair that initOTNFilter adds at the end of this method.
                linesFilterPanelConst.gridx = 10;
                linesFilterPanelConst.gridy = 0;
                linesFilterPanelConst.anchor = GridBagConstraints.NORTHWEST;
                linesFilterPanelConst.insets = new Insets(0, 5, 0, 0);
                linesFilterPanel.add(linesFilterNeighborCommonLinkIdLabel, linesFilterPanelConst);
                linesFilterNeighborCommonLinkIdCombo = new JComboBox<Object>();
                linesFilterNeighborCommonLinkIdCombo.setModel(new DefaultComboBoxModel<Object>(new String[] { "All" }));
                linesFilterNeighborCommonLinkIdCombo.setPreferredSize(new Dimension(75, 21));
                linesFilterPanelConst = new GridBagConstraints();
                linesFilterPanelConst.gridx = 10;
                linesFilterPanelConst.gridy = 1;
                linesFilterPanelConst.gridwidth = 1;
                linesFilterPanelConst.fill = GridBagConstraints.HORIZONTAL;
                linesFilterPanelConst.anchor = GridBagConstraints.NORTHWEST;
                linesFilterPanelConst.insets = new Insets(0, 5, 10, 0);
                linesFilterPanel.add(linesFilterNeighborCommonLinkIdCombo, linesFilterPanelConst);

                // A fixed 30x30 filler spanning both rows. Its weightx of 1 is the only horizontal
                // weight in the filter panel, so it takes all spare width and pushes the Retrieve
                // button to the right edge.
                Box.Filler detailsPanelFiller = new Box.Filler(new Dimension(30, 30),
                        new Dimension(30, 30), new Dimension(30, 30));
                GridBagConstraints constraintsFiller = new GridBagConstraints();
                constraintsFiller.gridx = 12;
                constraintsFiller.gridy = 0;
                constraintsFiller.gridheight = 2;
                constraintsFiller.weightx = 1.0D;
                linesFilterPanel.add(detailsPanelFiller, constraintsFiller);

                linesFilterPanelConst = new GridBagConstraints();
                // The Retrieve button sits in row 1 and spans two rows, anchored north-east, so it
                // lines up with the combos rather than with the labels.
                linesFilterPanelConst.gridx = 13;
                linesFilterPanelConst.gridy = 1;
                linesFilterPanelConst.gridheight = 2;
                linesFilterPanelConst.anchor = GridBagConstraints.NORTHEAST;
                linesFilterPanelConst.fill = GridBagConstraints.HORIZONTAL;
                linesFilterPanelConst.insets = new Insets(0, 5, 10, 5);
                linesFilterPanel.add(getLineRetrieveButton(), linesFilterPanelConst);
                linesFilterNeighborNodeLabel = new JLabel();
                linesFilterNeighborNodeLabel.setText("Nhbr. Node:");
                linesFilterPanelConst = new GridBagConstraints();

                // The position comes from gridx and gridy, not from the order of the add calls,
                // which is why the neighbour node pair at column 6 can be added after column 10.
                linesFilterPanelConst.gridx = 6;
                linesFilterPanelConst.gridy = 0;
                linesFilterPanelConst.anchor = GridBagConstraints.NORTHWEST;
                linesFilterPanelConst.insets = new Insets(0, 5, 0, 0);
                linesFilterPanel.add(linesFilterNeighborNodeLabel, linesFilterPanelConst);
                linesFilterNeighborNodeCombo = new JComboBox<Object>();
                linesFilterNeighborNodeCombo
                        .setModel(new DefaultComboBoxModel<Object>(new String[] { "All" }));
                linesFilterNeighborNodeCombo.setPreferredSize(new Dimension(120, 21));
                linesFilterPanelConst = new GridBagConstraints();
                linesFilterPanelConst.gridx = 6;
                linesFilterPanelConst.gridy = 1;
                linesFilterPanelConst.anchor = GridBagConstraints.NORTHWEST;
                linesFilterPanelConst.insets = new Insets(0, 5, 10, 0);
                linesFilterPanelConst.fill = GridBagConstraints.HORIZONTAL;
                linesFilterPanel.add(linesFilterNeighborNodeCombo, linesFilterPanelConst);
                // The neighbour link ID combo is added before its label; both land in column 8,
                // rows 1 and 0, as their constraints say.
                linesFilterNeighborLinkIdCombo = new JComboBox<Object>();
                linesFilterNeighborLinkIdCombo.setModel(new DefaultComboBoxModel<Object>(new String[] { "All" }));
                linesFilterNeighborLinkIdCombo.setPreferredSize(new Dimension(65, 21));
                linesFilterPanelConst = new GridBagConstraints();
                linesFilterPanelConst.gridx = 8;
                linesFilterPanelConst.gridy = 1;
                linesFilterPanelConst.gridwidth = 1;
                linesFilterPanelConst.anchor = GridBagConstraints.NORTHWEST;
                linesFilterPanelConst.insets = new Insets(0, 5, 10, 0);
                linesFilterPanelConst.fill = GridBagConstraints.HORIZONTAL;
                linesFilterPanel.add(linesFilterNeighborLinkIdCombo, linesFilterPanelConst);
                linesFilterNeighborLinkIdLabel = new JLabel();
                linesFilterNeighborLinkIdLabel.setText("Nhbr. Link ID:");
                linesFilterPanelConst = new GridBagConstraints();
                linesFilterPanelConst.gridx = 8;
                linesFilterPanelConst.gridy = 0;
                linesFilterPanelConst.anchor = GridBagConstraints.NORTHWEST;
                linesFilterPanelConst.insets = new Insets(0, 5, 0, 0);
                linesFilterPanel.add(linesFilterNeighborLinkIdLabel, linesFilterPanelConst);
                
                // OTN filter
                initOTNFilter();
            } catch (RuntimeException e) {
                // A failure here leaves linesFilterPanel non-null but partly filled, and it is
                // returned and cached as is.
                e.printStackTrace();
            }
        }
        return linesFilterPanel;
    }
    
    /**
     * Adds the OTN-only OVPN ID label and combo to column 11 of the filter panel. It writes into
     * linesFilterPanel directly, so it may run only after getLinesFilterPanel has assigned that
     * field, which is the only place that calls it.
     */
    private void initOTNFilter() {
        // filter OVPN ID label
        filterOVPNIDLabel = new JLabel(OSRPLineComponentDetails.LINE_OVPNID.getLabelName());
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = 11;
        gbc.gridy = 0;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.insets = new Insets(0, 5, 0, 0);
        linesFilterPanel.add(filterOVPNIDLabel, gbc);
        
        // filter OVPN ID combo
        filterOVPNIDCombo = new JComboBox<Object>();
        // Seeded with "All" like the other filter combos, and sized 75x21 without fill, so it
        // keeps that width.
        filterOVPNIDCombo
                .setModel(new DefaultComboBoxModel<Object>(new String[] { "All" }));
        filterOVPNIDCombo.setPreferredSize(new Dimension(75, 21));
        gbc = new GridBagConstraints();
        gbc.gridx = 11;
        gbc.gridy = 1;
        gbc.gridwidth = 1;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.insets = new Insets(0, 5, 10, 0);
        linesFilterPanel.add(filterOVPNIDCombo, gbc);
    }
    
    /**
     *
     * @return JComboBox containing the Filter OVPN ID combo
     * 
     * @category OTN
     */
    public JComboBox getFilterOVPNIDCombo() {
        // No lazy creation: returns null until getLinesFilterPanel has run initOTNFilter. After a
        // completed constructor, it returns the combo.
        return filterOVPNIDCombo;
    }

    /**
     * Package-private filter combo accessors return the fields created in getLinesFilterPanel. The
     * shelf one returns the combo that is not placed in the panel.
     */
    JComboBox getLinesFilterShelfCombo() {
        return linesFilterShelfCombo;
    }

    JComboBox getLinesFilterContLinkIdCombo() {
        return linesFilterContLinkIdCombo;
    }

    JComboBox getLinesFilterComLineIdCombo() {
        return linesFilterComLineIdCombo;
    }

    JComboBox getLinesFilterNeighborCommonLinkIdCombo() {
        return linesFilterNeighborCommonLinkIdCombo;
    }

    JComboBox getLinesFilterNeighborNodeCombo() {
        return linesFilterNeighborNodeCombo;
    }

    JComboBox getLinesFilterNeighborLinkIdCombo() {
        return linesFilterNeighborLinkIdCombo;
    }

    JTextField getLinesRefreshPanelLastRefreshText() {
        return linesRefreshPanelLastRefreshText;
    }

    /**
     * Builds the Local and Neighbor detail panes side by side once, then lets
     * initializeOTNComponents and initPhotonicComponents append the type-specific rows. Those
     * helpers write into both panes and expect the photonic fields to exist, so they must run
     * after both panes and those fields are created, as they do here.
     */
    private JPanel getLinesDetailPanel() {
        if (linesDetailPane == null) {
            try {
                linesDetailPane = new JPanel();
                // 400x310 is the details panel's preferred size; the BirdBeak row that holds it
                // fills horizontally but takes no vertical weight.
                linesDetailPane.setPreferredSize(new Dimension(400, 310));
                linesDetailPane.setLayout(new GridBagLayout());

                // Local rows in label/value pairs at columns 0 and 1: 0 ID, 1 primary state, 2
                // line type, 3 label, 4 common ID, 5 OOB common ID, 6 containing link, 7 local TP.
                // Rows 8 to 11 are added by the OTN and Photonic helpers.
                linesDetailsLocalPane = new JPanel();
                linesDetailsLocalPane.setBorder(BorderFactory.createTitledBorder("Local"));
                linesDetailsLocalPane.setLayout(new GridBagLayout());

                linesDetailsLocalCommonIdLabel = new JLabel();
                linesDetailsLocalCommonIdLabel.setText("Common ID:");
                GridBagConstraints linesDetailsLocalPaneConst = new GridBagConstraints();
                linesDetailsLocalPaneConst.gridx = 0;
                linesDetailsLocalPaneConst.gridy = 4;
                linesDetailsLocalPaneConst.anchor = GridBagConstraints.EAST;
                linesDetailsLocalPaneConst.insets = new Insets(0, 4, 4, 0);
                linesDetailsLocalPane.add(linesDetailsLocalCommonIdLabel, linesDetailsLocalPaneConst);
                linesDetailsLocalContainingLinkIdLabel = new JLabel();
                linesDetailsLocalContainingLinkIdLabel.setText("Containing link ID:");
                linesDetailsLocalPaneConst = new GridBagConstraints();
                linesDetailsLocalPaneConst.gridx = 0;
                linesDetailsLocalPaneConst.gridy = 6;
                linesDetailsLocalPaneConst.anchor = GridBagConstraints.EAST;
                linesDetailsLocalPaneConst.insets = new Insets(0, 4, 4, 0);
                linesDetailsLocalPane.add(linesDetailsLocalContainingLinkIdLabel, linesDetailsLocalPaneConst);
                linesDetailsLocalContainingLinkIdText = new JTextField();
                // Every detail text field is made non-editable; the panes only display values
                // written into them through the getters.
                linesDetailsLocalContainingLinkIdText.setEditable(false);
                linesDetailsLocalContainingLinkIdText.setMinimumSize(new Dimension(130, 18));
                linesDetailsLocalContainingLinkIdText.setPreferredSize(new Dimension(130, 18));
                linesDetailsLocalPaneConst = new GridBagConstraints();
                linesDetailsLocalPaneConst.gridx = 1;
                linesDetailsLocalPaneConst.gridy = 6;
                linesDetailsLocalPaneConst.fill = GridBagConstraints.HORIZONTAL;
                linesDetailsLocalPaneConst.anchor = GridBagConstraints.WEST;
                linesDetailsLocalPaneConst.insets = new Insets(0, 4, 4, 0);
                linesDetailsLocalPane.add(linesDetailsLocalContainingLinkIdText, linesDetailsLocalPaneConst);

                linesDetailsLocalTPLabel = new JLabel();
                linesDetailsLocalTPLabel.setText("Local TP:");
                linesDetailsLocalPaneConst = new GridBagConstraints();
                linesDetailsLocalPaneConst.gridx = 0;
                linesDetailsLocalPaneConst.gridy = 7;
                linesDetailsLocalPaneConst.anchor = GridBagConstraints.EAST;
                linesDetailsLocalPaneConst.insets = new Insets(0, 4, 4, 0);
                linesDetailsLocalPane.add(linesDetailsLocalTPLabel, linesDetailsLocalPaneConst);
                linesDetailsLocalTPText = new JTextField();
                linesDetailsLocalTPText.setEditable(false);
                linesDetailsLocalTPText.setMinimumSize(new Dimension(130, 18));
                linesDetailsLocalTPText.setPreferredSize(new Dimension(130, 18));
                linesDetailsLocalPaneConst = new GridBagConstraints();
                linesDetailsLocalPaneConst.gridx = 1;
                linesDetailsLocalPaneConst.gridy = 7;
                linesDetailsLocalPaneConst.fill = GridBagConstraints.HORIZONTAL;
                linesDetailsLocalPaneConst.anchor = GridBagConstraints.WEST;
                linesDetailsLocalPaneConst.insets = new Insets(0, 4, 4, 0);
                linesDetailsLocalPane.add(linesDetailsLocalTPText, linesDetailsLocalPaneConst);
                linesDetailsLocalCommonIdText = new JTextField();
                linesDetailsLocalCommonIdText.setEditable(false);
                linesDetailsLocalCommonIdText.setMinimumSize(new Dimension(115, 18));
                linesDetailsLocalCommonIdText.setPreferredSize(new Dimension(115, 18));
                linesDetailsLocalPaneConst = new GridBagConstraints();
                linesDetailsLocalPaneConst.gridx = 1;
                linesDetailsLocalPaneConst.gridy = 4;
                linesDetailsLocalPaneConst.fill = GridBagConstraints.HORIZONTAL;
                linesDetailsLocalPaneConst.anchor = GridBagConstraints.WEST;
                linesDetailsLocalPaneConst.insets = new Insets(0, 4, 4, 0);
                linesDetailsLocalPane.add(linesDetailsLocalCommonIdText, linesDetailsLocalPaneConst);
                linesDetailsLocalIdLabel = new JLabel();
                linesDetailsLocalIdLabel.setText("ID:");
                linesDetailsLocalPaneConst = new GridBagConstraints();
                linesDetailsLocalPaneConst.gridx = 0;
                linesDetailsLocalPaneConst.gridy = 0;
                linesDetailsLocalPaneConst.anchor = GridBagConstraints.EAST;
                linesDetailsLocalPaneConst.insets = new Insets(0, 4, 4, 0);
                linesDetailsLocalPane.add(linesDetailsLocalIdLabel, linesDetailsLocalPaneConst);
                linesDetailsLocalPrimaryStateLabel = new JLabel();
                linesDetailsLocalPrimaryStateLabel.setText("Primary state:");
                linesDetailsLocalPaneConst = new GridBagConstraints();
                linesDetailsLocalPaneConst.gridx = 0;
                linesDetailsLocalPaneConst.gridy = 1;
                linesDetailsLocalPaneConst.anchor = GridBagConstraints.EAST;
                linesDetailsLocalPaneConst.insets = new Insets(0, 4, 4, 0);
                linesDetailsLocalPane.add(linesDetailsLocalPrimaryStateLabel, linesDetailsLocalPaneConst);
                linesDetailsLocalLabelLabel = new JLabel();
                linesDetailsLocalLabelLabel.setText("Label:");
                linesDetailsLocalPaneConst = new GridBagConstraints();
                linesDetailsLocalPaneConst.gridx = 0;
                linesDetailsLocalPaneConst.gridy = 3;
                linesDetailsLocalPaneConst.anchor = GridBagConstraints.EAST;
                linesDetailsLocalPaneConst.insets = new Insets(0, 4, 4, 0);
                linesDetailsLocalPane.add(linesDetailsLocalLabelLabel, linesDetailsLocalPaneConst);
                linesDetailsLocalLineTypeText = new JTextField();
                linesDetailsLocalLineTypeText.setEditable(false);
                linesDetailsLocalLineTypeText.setMinimumSize(new Dimension(115, 18));
                linesDetailsLocalLineTypeText.setPreferredSize(new Dimension(115, 18));
                linesDetailsLocalPaneConst = new GridBagConstraints();
                linesDetailsLocalPaneConst.gridx = 1;
                linesDetailsLocalPaneConst.gridy = 2;
                linesDetailsLocalPaneConst.fill = GridBagConstraints.HORIZONTAL;
                linesDetailsLocalPaneConst.anchor = GridBagConstraints.WEST;
                linesDetailsLocalPaneConst.insets = new Insets(0, 4, 4, 0);
                linesDetailsLocalPane.add(linesDetailsLocalLineTypeText, linesDetailsLocalPaneConst);
                linesDetailsLocalPrimaryStateText = new JTextField();
                linesDetailsLocalPrimaryStateText.setEditable(false);
                linesDetailsLocalPrimaryStateText.setMinimumSize(new Dimension(115, 18));
                linesDetailsLocalPrimaryStateText.setPreferredSize(new Dimension(115, 18));
                linesDetailsLocalPaneConst = new GridBagConstraints();
                linesDetailsLocalPaneConst.gridx = 1;
                linesDetailsLocalPaneConst.gridy = 1;
                linesDetailsLocalPaneConst.fill = GridBagConstraints.HORIZONTAL;
                linesDetailsLocalPaneConst.anchor = GridBagConstraints.WEST;
                linesDetailsLocalPaneConst.insets = new Insets(0, 4, 4, 0);
                linesDetailsLocalPane.add(linesDetailsLocalPrimaryStateText, linesDetailsLocalPaneConst);
                // The ID field is the only Local value with weightx 1, so column 1 takes the
                // pane's spare width. Because the other values fill horizontally, they widen with
                // it.
                linesDetailsLocalIdText = new JTextField();
                linesDetailsLocalIdText.setEditable(false);
                linesDetailsLocalIdText.setMinimumSize(new Dimension(115, 18));
                linesDetailsLocalIdText.setPreferredSize(new Dimension(115, 18));
                linesDetailsLocalPaneConst = new GridBagConstraints();
                linesDetailsLocalPaneConst.gridx = 1;
                linesDetailsLocalPaneConst.gridy = 0;
                linesDetailsLocalPaneConst.weightx = 1.0D;
                linesDetailsLocalPaneConst.fill = GridBagConstraints.HORIZONTAL;
                linesDetailsLocalPaneConst.anchor = GridBagConstraints.WEST;
                linesDetailsLocalPaneConst.insets = new Insets(0, 4, 4, 0);
                linesDetailsLocalPane.add(linesDetailsLocalIdText, linesDetailsLocalPaneConst);
                linesDetailsLocalLabelText = new JTextField();
                linesDetailsLocalLabelText.setEditable(false);
                linesDetailsLocalLabelText.setMinimumSize(new Dimension(115, 20));
                linesDetailsLocalLabelText.setPreferredSize(new Dimension(115, 20));
                linesDetailsLocalPaneConst = new GridBagConstraints();
                linesDetailsLocalPaneConst.gridx = 1;
                linesDetailsLocalPaneConst.gridy = 3;
                linesDetailsLocalPaneConst.fill = GridBagConstraints.HORIZONTAL;
                linesDetailsLocalPaneConst.anchor = GridBagConstraints.WEST;
                linesDetailsLocalPaneConst.insets = new Insets(0, 4, 4, 0);
                linesDetailsLocalPane.add(linesDetailsLocalLabelText, linesDetailsLocalPaneConst);
                linesDetailsLocalLineTypeLabel = new JLabel();
                // Line type is the only basic Local label whose text and tooltip come from
                // OSRPLineComponentDetails; the rest use literal strings.
                linesDetailsLocalLineTypeLabel.setText(OSRPLineComponentDetails.LINE_TYPE.getLabelName());
                linesDetailsLocalLineTypeLabel.setToolTipText(OSRPLineComponentDetails.LINE_TYPE.getTTip());
                linesDetailsLocalPaneConst = new GridBagConstraints();
                linesDetailsLocalPaneConst.gridx = 0;
                linesDetailsLocalPaneConst.gridy = 2;
                linesDetailsLocalPaneConst.anchor = GridBagConstraints.EAST;
                linesDetailsLocalPaneConst.insets = new Insets(0, 4, 4, 0);
                linesDetailsLocalPane.add(linesDetailsLocalLineTypeLabel, linesDetailsLocalPaneConst);
                linesDetailsLocalPaneConst = new GridBagConstraints();
                linesDetailsLocalPaneConst.gridx = 2;
                linesDetailsLocalPaneConst.gridy = 8;
                linesDetailsLocalPaneConst.weightx = 1.0D;
                linesDetailsLocalPaneConst.weighty = 1.0D;

                linesDetailsLocalOOBCommonIdLabel = new JLabel();
                linesDetailsLocalOOBCommonIdLabel.setText("OOB common ID:");
                linesDetailsLocalPaneConst = new GridBagConstraints();
                linesDetailsLocalPaneConst.gridx = 0;
                linesDetailsLocalPaneConst.gridy = 5;
                linesDetailsLocalPaneConst.anchor = GridBagConstraints.EAST;
                linesDetailsLocalPaneConst.insets = new Insets(0, 4, 4, 0);
                linesDetailsLocalPane.add(linesDetailsLocalOOBCommonIdLabel, linesDetailsLocalPaneConst);
                linesDetailsLocalOOBCommonIdText = new JTextField();
                linesDetailsLocalOOBCommonIdText.setEditable(false);
                linesDetailsLocalOOBCommonIdText.setMinimumSize(new Dimension(115, 18));
                linesDetailsLocalOOBCommonIdText.setPreferredSize(new Dimension(115, 18));
                linesDetailsLocalPaneConst = new GridBagConstraints();
                linesDetailsLocalPaneConst.gridx = 1;
                linesDetailsLocalPaneConst.gridy = 5;
                linesDetailsLocalPaneConst.fill = GridBagConstraints.HORIZONTAL;
                linesDetailsLocalPaneConst.anchor = GridBagConstraints.WEST;
                linesDetailsLocalPaneConst.insets = new Insets(0, 4, 4, 0);
                linesDetailsLocalPane.add(linesDetailsLocalOOBCommonIdText, linesDetailsLocalPaneConst);
                // The Local pane goes in column 0 and the Neighbor pane in column 1 of row 4. Both
                // have weight 1 on both axes and fill BOTH, so they split spare space evenly.
                GridBagConstraints linesDetailPaneConst = new GridBagConstraints();
                linesDetailPaneConst.gridx = 0;
                linesDetailPaneConst.gridy = 4;
                linesDetailPaneConst.weightx = 1.0D;
                linesDetailPaneConst.weighty = 1.0D;
                linesDetailPaneConst.anchor = GridBagConstraints.NORTHWEST;
                linesDetailPaneConst.fill = GridBagConstraints.BOTH;
                linesDetailPaneConst.insets = new Insets(0, 5, 0, 5);
                linesDetailPane.add(linesDetailsLocalPane, linesDetailPaneConst);

                // Neighbor panel
                linesDetailsNeighborlPane = new JPanel();
                linesDetailsNeighborlPane.setBorder(BorderFactory.createTitledBorder("Neighbor"));
                // Calls this view's own getPreferredSize while it is still being built. At this
                // point the view holds only the filter, table and button rows, so the Neighbor
                // pane copies a size computed from those three rows.
                linesDetailsNeighborlPane.setPreferredSize(getPreferredSize());
                linesDetailsNeighborlPane.setLayout(new GridBagLayout());

                // Neighbor rows: 0 node, 1 primary state, 2 label, 3 common ID, 4 containing link,
                // 5 neighbor TP, 6 remote delay or remote state, 7 remote lockout, and a fixed
                // filler in row 8.
                linesDetailsNeighborNodeLabel = new JLabel();
                linesDetailsNeighborNodeLabel.setText("Node:");
                GridBagConstraints linesDetailsNeighborlPaneConst = new GridBagConstraints();
                linesDetailsNeighborlPaneConst.gridx = 0;
                linesDetailsNeighborlPaneConst.gridy = 0;
                linesDetailsNeighborlPaneConst.anchor = GridBagConstraints.EAST;
                linesDetailsNeighborlPaneConst.insets = new Insets(0, 4, 4, 0);
                linesDetailsNeighborlPane.add(linesDetailsNeighborNodeLabel, linesDetailsNeighborlPaneConst);
                linesDetailsNeighborPrimaryStateLabel = new JLabel();
                linesDetailsNeighborPrimaryStateLabel.setText("Primary state:");
                linesDetailsNeighborlPaneConst = new GridBagConstraints();
                linesDetailsNeighborlPaneConst.gridx = 0;
                linesDetailsNeighborlPaneConst.gridy = 1;
                linesDetailsNeighborlPaneConst.anchor = GridBagConstraints.EAST;
                linesDetailsNeighborlPaneConst.insets = new Insets(0, 4, 4, 0);
                linesDetailsNeighborlPane.add(linesDetailsNeighborPrimaryStateLabel, linesDetailsNeighborlPaneConst);
                linesDetailsNeighborLabelLabel = new JLabel();
                linesDetailsNeighborLabelLabel.setText("Label:");
                linesDetailsNeighborlPaneConst = new GridBagConstraints();
                linesDetailsNeighborlPaneConst.gridx = 0;
                linesDetailsNeighborlPaneConst.gridy = 2;
                linesDetailsNeighborlPaneConst.anchor = GridBagConstraints.EAST;
                linesDetailsNeighborlPaneConst.insets = new Insets(0, 4, 4, 0);
                linesDetailsNeighborlPane.add(linesDetailsNeighborLabelLabel, linesDetailsNeighborlPaneConst);
                linesDetailsNeighborCommonIdLabel = new JLabel();
                linesDetailsNeighborCommonIdLabel.setText("Common ID:");
                linesDetailsNeighborlPaneConst = new GridBagConstraints();
                linesDetailsNeighborlPaneConst.gridx = 0;
                linesDetailsNeighborlPaneConst.gridy = 3;
                linesDetailsNeighborlPaneConst.anchor = GridBagConstraints.EAST;
                linesDetailsNeighborlPaneConst.insets = new Insets(0, 4, 4, 0);
                linesDetailsNeighborlPane.add(linesDetailsNeighborCommonIdLabel, linesDetailsNeighborlPaneConst);
                linesDetailsNeighborCommonIdText = new JTextField();
                linesDetailsNeighborCommonIdText.setEditable(false);
                linesDetailsNeighborCommonIdText.setMinimumSize(new Dimension(130, 18));
                linesDetailsNeighborCommonIdText.setPreferredSize(new Dimension(130, 18));
                linesDetailsNeighborlPaneConst = new GridBagConstraints();
                linesDetailsNeighborlPaneConst.gridx = 1;
                linesDetailsNeighborlPaneConst.gridy = 3;
                linesDetailsNeighborlPaneConst.fill = GridBagConstraints.HORIZONTAL;
                linesDetailsNeighborlPaneConst.anchor = GridBagConstraints.WEST;
                linesDetailsNeighborlPaneConst.insets = new Insets(0, 4, 4, 0);
                linesDetailsNeighborlPane.add(linesDetailsNeighborCommonIdText, linesDetailsNeighborlPaneConst);
                linesDetailsNeighborLabelText = new JTextField();
                linesDetailsNeighborLabelText.setEditable(false);
                linesDetailsNeighborLabelText.setMinimumSize(new Dimension(130, 20));
                linesDetailsNeighborLabelText.setPreferredSize(new Dimension(130, 20));
                linesDetailsNeighborlPaneConst = new GridBagConstraints();
                linesDetailsNeighborlPaneConst.gridx = 1;
                linesDetailsNeighborlPaneConst.gridy = 2;
                linesDetailsNeighborlPaneConst.fill = GridBagConstraints.HORIZONTAL;
                linesDetailsNeighborlPaneConst.anchor = GridBagConstraints.WEST;
                linesDetailsNeighborlPaneConst.insets = new Insets(0, 4, 4, 0);
                linesDetailsNeighborlPane.add(linesDetailsNeighborLabelText, linesDetailsNeighborlPaneConst);
                linesDetailsNeighborPrimaryStateText = new JTextField();
                linesDetailsNeighborPrimaryStateText.setEditable(false);
                linesDetailsNeighborPrimaryStateText.setMinimumSize(new Dimension(130, 18));
                linesDetailsNeighborPrimaryStateText.setPreferredSize(new Dimension(130, 18));
                linesDetailsNeighborlPaneConst = new GridBagConstraints();
                linesDetailsNeighborlPaneConst.gridx = 1;
                linesDetailsNeighborlPaneConst.gridy = 1;
                linesDetailsNeighborlPaneConst.fill = GridBagConstraints.HORIZONTAL;
                linesDetailsNeighborlPaneConst.anchor = GridBagConstraints.WEST;
                linesDetailsNeighborlPaneConst.insets = new Insets(0, 4, 4, 0);
                linesDetailsNeighborlPane.add(linesDetailsNeighborPrimaryStateText, linesDetailsNeighborlPaneConst);
                // The node field is built as the helper's CPJTextField although the field is typed
                // JTextField, so callers of getNeighboNodeTextField see only the JTextField API.
                linesDetailsNeighborNodeText = new ControlPlaneHelper.CPJTextField();
                linesDetailsNeighborNodeText.setEditable(false);
                linesDetailsNeighborNodeText.setMinimumSize(new Dimension(130, 20));
                linesDetailsNeighborNodeText.setPreferredSize(new Dimension(130, 20));
                linesDetailsNeighborlPaneConst = new GridBagConstraints();
                linesDetailsNeighborlPaneConst.gridx = 1;
                linesDetailsNeighborlPaneConst.gridy = 0;
                // Node is the only Neighbor value with weightx 1, so it sets the stretch of column
                // 1 for the whole pane.
                linesDetailsNeighborlPaneConst.weightx = 1.0D;
                linesDetailsNeighborlPaneConst.fill = GridBagConstraints.HORIZONTAL;
                linesDetailsNeighborlPaneConst.anchor = GridBagConstraints.WEST;
                linesDetailsNeighborlPaneConst.insets = new Insets(0, 4, 4, 0);
                linesDetailsNeighborlPane.add(linesDetailsNeighborNodeText, linesDetailsNeighborlPaneConst);
                linesDetailsNeighborContainingLinkIdLabel = new JLabel();
                linesDetailsNeighborContainingLinkIdLabel.setText("Containing link ID:");
                linesDetailsNeighborlPaneConst = new GridBagConstraints();
                linesDetailsNeighborlPaneConst.gridx = 0;
                linesDetailsNeighborlPaneConst.gridy = 4;
                linesDetailsNeighborlPaneConst.anchor = GridBagConstraints.EAST;
                linesDetailsNeighborlPaneConst.insets = new Insets(0, 4, 4, 0);
                linesDetailsNeighborlPane.add(linesDetailsNeighborContainingLinkIdLabel, linesDetailsNeighborlPaneConst);
                linesDetailsNeighborContainingLinkIdText = new JTextField();
                linesDetailsNeighborContainingLinkIdText.setEditable(false);
                linesDetailsNeighborContainingLinkIdText.setMinimumSize(new Dimension(130, 18));
                linesDetailsNeighborContainingLinkIdText.setPreferredSize(new Dimension(130, 18));
                linesDetailsNeighborlPaneConst = new GridBagConstraints();
                linesDetailsNeighborlPaneConst.gridx = 1;
                linesDetailsNeighborlPaneConst.gridy = 4;
                linesDetailsNeighborlPaneConst.fill = GridBagConstraints.HORIZONTAL;
                linesDetailsNeighborlPaneConst.anchor = GridBagConstraints.WEST;
                linesDetailsNeighborlPaneConst.insets = new Insets(0, 4, 4, 0);
                linesDetailsNeighborlPane.add(linesDetailsNeighborContainingLinkIdText, linesDetailsNeighborlPaneConst);
                linesDetailsNeighborTPLabel = new JLabel();
                linesDetailsNeighborTPLabel.setText("Neighbor TP:");
                linesDetailsNeighborlPaneConst = new GridBagConstraints();
                linesDetailsNeighborlPaneConst.gridx = 0;
                linesDetailsNeighborlPaneConst.gridy = 5;
                linesDetailsNeighborlPaneConst.anchor = GridBagConstraints.EAST;
                linesDetailsNeighborlPaneConst.insets = new Insets(0, 4, 4, 0);
                linesDetailsNeighborlPane.add(linesDetailsNeighborTPLabel, linesDetailsNeighborlPaneConst);
                linesDetailsNeighborTPText = new JTextField();
                linesDetailsNeighborTPText.setEditable(false);
                linesDetailsNeighborTPText.setMinimumSize(new Dimension(130, 18));
                linesDetailsNeighborTPText.setPreferredSize(new Dimension(130, 18));
                linesDetailsNeighborlPaneConst = new GridBagConstraints();
                linesDetailsNeighborlPaneConst.gridx = 1;
                linesDetailsNeighborlPaneConst.gridy = 5;
                linesDetailsNeighborlPaneConst.fill = GridBagConstraints.HORIZONTAL;
                linesDetailsNeighborlPaneConst.anchor = GridBagConstraints.WEST;
                linesDetailsNeighborlPaneConst.insets = new Insets(0, 4, 4, 0);
                linesDetailsNeighborlPane.add(linesDetailsNeighborTPText, linesDetailsNeighborlPaneConst);

                // A fixed 60x60 filler in column 0, row 8, below the last Neighbor row. It adds a
                // fixed block of empty space under the rows.
                Box.Filler detailsPanelFiller = new Box.Filler(new Dimension(60, 60),
                        new Dimension(60, 60), new Dimension(60, 60));
                GridBagConstraints constraintsFiller = new GridBagConstraints();
                constraintsFiller.gridx = 0;
                constraintsFiller.gridy = 8;
                linesDetailsNeighborlPane.add(detailsPanelFiller, constraintsFiller);


                // The photonic text fields and the maintenance checkbox are created here rather
                // than in initPhotonicComponents, which only configures and places them; calling
                // that helper without these lines would fail with NullPointerException.
                lineDetailsRemoteStateText = new JTextField();
                lineDetailsLocalStateText = new JTextField();
                spanLossDetailsText = new JTextField();
                ignoreFaultsCheckBox = new JCheckBox("Maintenance mode");
                lineDetailsRemoteStateText = new JTextField();
                
                // OTN components
                initializeOTNComponents();
                
                // Photonic components
                initPhotonicComponents();

                linesDetailsNeighborlPaneConst = new GridBagConstraints();
                linesDetailsNeighborlPaneConst.gridx = 2;
                linesDetailsNeighborlPaneConst.gridy = 5;
                linesDetailsNeighborlPaneConst.weightx = 1.0D;
                linesDetailsNeighborlPaneConst.weighty = 1.0D;

                // Neighbor pane in column 1 of row 4, with the same weight, fill and insets as the
                // Local pane in column 0.
                linesDetailPaneConst = new GridBagConstraints();
                linesDetailPaneConst.gridx = 1;
                linesDetailPaneConst.gridy = 4;
                linesDetailPaneConst.weightx = 1.0D;
                linesDetailPaneConst.weighty = 1.0D;
                linesDetailPaneConst.anchor = GridBagConstraints.NORTHWEST;
                linesDetailPaneConst.fill = GridBagConstraints.BOTH;
                linesDetailPaneConst.insets = new Insets(0, 5, 0, 5);
                linesDetailPane.add(linesDetailsNeighborlPane, linesDetailPaneConst);
            } catch (RuntimeException e) {
                // A failure leaves linesDetailPane set but partly filled, and the BirdBeak still
                // wraps it.
                e.printStackTrace();
            }
        }
        return linesDetailPane;
    }

    /**
     * Initialze GUIs specific certain component for Photonic board
     */
    private void initPhotonicComponents() {

        // Places the Photonic/provisioning-only widgets. It runs after initializeOTNComponents,
        // reusing the same rows: local 9 (state), 10 (span loss) and 11 (lockout plus
        // maintenance), and neighbor 6 (remote state) and 7 (remote lockout). Cells shared with
        // OTN widgets rely on the disjoint decorator types to avoid overlap.
        lineDetailsLocalStateLabel = new JLabel();
        lineDetailsLocalStateLabel.setText("State:");
        GridBagConstraints linesDetailsLocalPaneConst = new GridBagConstraints();
        linesDetailsLocalPaneConst.gridx = 0;
        // Row 9 is also used by the OTN OVPN ID pair; both end up in the same cells, separated
        // only by the shelf types registered for them.
        linesDetailsLocalPaneConst.gridy = 9;
        linesDetailsLocalPaneConst.anchor = GridBagConstraints.EAST;
        linesDetailsLocalPaneConst.insets = new Insets(0, 4, 4, 0);
        linesDetailsLocalPane.add(lineDetailsLocalStateLabel, linesDetailsLocalPaneConst);

        lineDetailsLocalStateText.setEditable(false);
        lineDetailsLocalStateText.setMinimumSize(new Dimension(115, 18));
        lineDetailsLocalStateText.setPreferredSize(new Dimension(115, 18));
        linesDetailsLocalPaneConst = new GridBagConstraints();
        linesDetailsLocalPaneConst.gridx = 1;
        linesDetailsLocalPaneConst.gridy = 9;
        linesDetailsLocalPaneConst.fill = GridBagConstraints.HORIZONTAL;
        linesDetailsLocalPaneConst.anchor = GridBagConstraints.WEST;
        linesDetailsLocalPaneConst.insets = new Insets(0, 4, 4, 0);
        linesDetailsLocalPane.add(lineDetailsLocalStateText, linesDetailsLocalPaneConst);


        spanLossDetailsLabel = new JLabel();
        spanLossDetailsLabel.setText("Span loss exceed action:");
        linesDetailsLocalPaneConst = new GridBagConstraints();
        linesDetailsLocalPaneConst.gridx = 0;
        // Row 10 is shared with the OTN TODR holdback timestamp pair in the same way.
        linesDetailsLocalPaneConst.gridy = 10;
        linesDetailsLocalPaneConst.anchor = GridBagConstraints.EAST;
        linesDetailsLocalPaneConst.insets = new Insets(0, 4, 4, 0);
        linesDetailsLocalPane.add(spanLossDetailsLabel, linesDetailsLocalPaneConst);

        spanLossDetailsText.setEditable(false);
        spanLossDetailsText.setMinimumSize(new Dimension(115, 18));
        spanLossDetailsText.setPreferredSize(new Dimension(115, 18));
        linesDetailsLocalPaneConst = new GridBagConstraints();
        linesDetailsLocalPaneConst.gridx = 1;
        linesDetailsLocalPaneConst.gridy = 10;
        linesDetailsLocalPaneConst.fill = GridBagConstraints.HORIZONTAL;
        linesDetailsLocalPaneConst.anchor = GridBagConstraints.WEST;
        linesDetailsLocalPaneConst.insets = new Insets(0, 4, 4, 0);
        linesDetailsLocalPane.add(spanLossDetailsText, linesDetailsLocalPaneConst);

        linesDetailsLocalPaneConst = new GridBagConstraints();
        linesDetailsLocalPaneConst.gridx = 0;
        linesDetailsLocalPaneConst.gridy = 11;
        linesDetailsLocalPaneConst.anchor = GridBagConstraints.WEST;
        // bwLckOut was already added at column 1 of row 11 by initializeOTNComponents. Swing's add
        // first removes a component from its current parent, so this call moves it to column 0
        // with these constraints, leaving column 1 free for the maintenance checkbox.
        linesDetailsLocalPane.add(getBWLckOut(), linesDetailsLocalPaneConst);

        // Disabled so the checkbox only reflects state; together with the other read-only fields
        // the details area accepts no input.
        ignoreFaultsCheckBox.setEnabled(false);
        linesDetailsLocalPaneConst = new GridBagConstraints();
        linesDetailsLocalPaneConst.gridx = 1;
        linesDetailsLocalPaneConst.gridy = 11;
        linesDetailsLocalPaneConst.fill = GridBagConstraints.HORIZONTAL;
        linesDetailsLocalPaneConst.anchor = GridBagConstraints.WEST;
        linesDetailsLocalPaneConst.insets = new Insets(0, 4, 4, 0);
        linesDetailsLocalPane.add(ignoreFaultsCheckBox, linesDetailsLocalPaneConst);

        lineDetailsRemoteStateLabel = new JLabel();
        lineDetailsRemoteStateLabel.setText("Remote State:");
        linesDetailsLocalPaneConst = new GridBagConstraints();
        linesDetailsLocalPaneConst.gridx = 0;
        // Although the constraints variable is named for the Local pane, this label and the
        // following text go into the Neighbor pane at row 6, the same cells as the OTN remote
        // delay pair.
        linesDetailsLocalPaneConst.gridy = 6;
        linesDetailsLocalPaneConst.anchor = GridBagConstraints.EAST;
        linesDetailsLocalPaneConst.insets = new Insets(0, 4, 4, 0);
        linesDetailsNeighborlPane.add(lineDetailsRemoteStateLabel, linesDetailsLocalPaneConst);

        lineDetailsRemoteStateText.setEditable(false);
        lineDetailsRemoteStateText.setMinimumSize(new Dimension(115, 18));
        lineDetailsRemoteStateText.setPreferredSize(new Dimension(115, 18));
        linesDetailsLocalPaneConst = new GridBagConstraints();
        linesDetailsLocalPaneConst.gridx = 1;
        linesDetailsLocalPaneConst.gridy = 6;
        linesDetailsLocalPaneConst.fill = GridBagConstraints.HORIZONTAL;
        linesDetailsLocalPaneConst.anchor = GridBagConstraints.WEST;
        linesDetailsLocalPaneConst.insets = new Insets(0, 4, 4, 0);
        linesDetailsNeighborlPane.add(lineDetailsRemoteStateText, linesDetailsLocalPaneConst);

        linesDetailsLocalPaneConst = new GridBagConstraints();
        linesDetailsLocalPaneConst.gridx = 1;
        linesDetailsLocalPaneConst.gridy = 7;
        linesDetailsLocalPaneConst.fill = GridBagConstraints.HORIZONTAL;
        linesDetailsLocalPaneConst.anchor = GridBagConstraints.CENTER;
        linesDetailsLocalPaneConst.insets = new Insets(0, 0, 4, 0);
        // rmtBwLckOut is already in the Neighbor pane from initializeOTNComponents with identical
        // constraints, so this re-add removes and re-adds it at the same cell.
        linesDetailsNeighborlPane.add(getRmtBWLckOut(), linesDetailsLocalPaneConst);

    }
    
    /**
     * Initialises OTN specific components
     * 
     * @category OTN
     */
    private void initializeOTNComponents(){

        // Adds the OTN rows: local 8 (line delay), 9 (OVPN ID), 10 (TODR holdback timestamp) and
        // 11 (bandwidth lockout), and neighbor 6 (remote delay) and 7 (remote lockout). Labels and
        // tooltips come from OSRPLineComponentDetails entries.
        lDelayLabel = new JLabel();
        lDelayLabel.setText(OSRPLineComponentDetails.LINE_DELAY.getLabelName());
        lDelayLabel.setToolTipText(OSRPLineComponentDetails.LINE_DELAY.getTTip());
        GridBagConstraints linesDetailsLocalPaneConst = new GridBagConstraints();
        linesDetailsLocalPaneConst.gridx = 0;
        linesDetailsLocalPaneConst.gridy = 8;
        linesDetailsLocalPaneConst.anchor = GridBagConstraints.EAST;
        linesDetailsLocalPaneConst.insets = new Insets(0, 4, 4, 0);
        linesDetailsLocalPane.add(lDelayLabel, linesDetailsLocalPaneConst);


        // Assigned unconditionally, unlike getLocalLineDelay, so it replaces any field created
        // earlier through the lazy getter.
        localLineDelay = new JTextField();
        localLineDelay.setEditable(false);
        localLineDelay.setMinimumSize(new Dimension(130, 18));
        localLineDelay.setPreferredSize(new Dimension(130, 18));
        linesDetailsLocalPaneConst = new GridBagConstraints();
        linesDetailsLocalPaneConst.gridx = 1;
        linesDetailsLocalPaneConst.gridy = 8;
        linesDetailsLocalPaneConst.fill = GridBagConstraints.HORIZONTAL;
        linesDetailsLocalPaneConst.anchor = GridBagConstraints.WEST;
        linesDetailsLocalPaneConst.insets = new Insets(0, 4, 4, 0);
        linesDetailsLocalPane.add(localLineDelay, linesDetailsLocalPaneConst);

        
        // OVPN ID
        ovpnIdLabel = new JLabel(OSRPLineComponentDetails.LINE_OVPNID.getLabelName());
        // Label and field text come from the LINE_OVPNID entry of OSRPLineComponentDetails; its
        // insets have no bottom gap, unlike the basic rows above it.
        ovpnIdLabel.setToolTipText(OSRPLineComponentDetails.LINE_OVPNID.getTTip());
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 9;
        gbc.anchor = GridBagConstraints.EAST;
        gbc.insets = new Insets(0, 4, 0, 0);
        linesDetailsLocalPane.add(ovpnIdLabel, gbc);
                
        gbc = new GridBagConstraints();
        gbc.gridx = 1;
        gbc.gridy = 9;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.insets = new Insets(0, 4, 0, 0);
        // Uses the lazy getter, so a text field created earlier through getOvpnIDText is reused
        // rather than replaced.
        linesDetailsLocalPane.add(getOvpnIDText(), gbc);

        // SD Holdback cleanup timestamp label
        todrHoldbackCleanTimestampLabel = new JLabel(OSRPLineComponentDetails.LINE_TODRHBSDCLNTIME.getLabelName());
        todrHoldbackCleanTimestampLabel.setToolTipText(OSRPLineComponentDetails.LINE_TODRHBSDCLNTIME.getTTip());
        // The gbc object used for the OVPN text is modified and reused. GridBagLayout keeps its
        // own copy of the constraints at each add, so the earlier component is unaffected, but the
        // HORIZONTAL fill carries over to this label.
        gbc.gridx = 0;
        gbc.gridy = 10;
        gbc.anchor = GridBagConstraints.EAST;
        gbc.insets = new Insets(0, 4, 0, 0);
        linesDetailsLocalPane.add(todrHoldbackCleanTimestampLabel, gbc);

        gbc = new GridBagConstraints();
        gbc.gridx = 1;
        gbc.gridy = 10;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        // A 3-pixel top inset on the timestamp field offsets it slightly from the label row above.
        gbc.insets = new Insets(3, 4, 0, 0);
        linesDetailsLocalPane.add(getTODRHoldbackCleanTimeStamp(), gbc);
        
        // Bandwidth lockout check box
        linesDetailsLocalPaneConst = new GridBagConstraints();
        linesDetailsLocalPaneConst.gridx = 1;
        linesDetailsLocalPaneConst.gridy = 11;
        linesDetailsLocalPaneConst.anchor = GridBagConstraints.WEST;
        // First placement of bwLckOut at column 1, row 11; initPhotonicComponents later moves it
        // to column 0 of the same row.
        linesDetailsLocalPane.add(getBWLckOut(), linesDetailsLocalPaneConst);

        rDelayLabel = new JLabel();
        rDelayLabel.setText(OSRPLineComponentDetails.LINE_REMOTE_DELAY.getLabelName());
        rDelayLabel.setToolTipText(OSRPLineComponentDetails.LINE_REMOTE_DELAY.getTTip());
        // The remote delay pair uses Neighbor row 6, shared with the photonic remote-state pair
        // added afterwards.
        GridBagConstraints linesDetailsNeighborlPaneConst = new GridBagConstraints();
        linesDetailsNeighborlPaneConst.gridx = 0;
        linesDetailsNeighborlPaneConst.gridy = 6;
        linesDetailsNeighborlPaneConst.anchor = GridBagConstraints.EAST;
        linesDetailsNeighborlPaneConst.insets = new Insets(0, 4, 4, 0);
        linesDetailsNeighborlPane.add(rDelayLabel, linesDetailsNeighborlPaneConst);

        remoteLineDelay = new JTextField();
        remoteLineDelay.setEditable(false);
        remoteLineDelay.setMinimumSize(new Dimension(130, 18));
        remoteLineDelay.setPreferredSize(new Dimension(130, 18));
        linesDetailsNeighborlPaneConst = new GridBagConstraints();
        linesDetailsNeighborlPaneConst.gridx = 1;
        linesDetailsNeighborlPaneConst.gridy = 6;
        linesDetailsNeighborlPaneConst.fill = GridBagConstraints.HORIZONTAL;
        linesDetailsNeighborlPaneConst.anchor = GridBagConstraints.WEST;
        // The remote delay field has no bottom inset, unlike the basic Neighbor rows.
        linesDetailsNeighborlPaneConst.insets = new Insets(0, 4, 0, 0);
        linesDetailsNeighborlPane.add(remoteLineDelay, linesDetailsNeighborlPaneConst);
        
        // Remote side bandwidth lockout checkbox
        linesDetailsLocalPaneConst = new GridBagConstraints();
        linesDetailsLocalPaneConst.gridx = 1;
        linesDetailsLocalPaneConst.gridy = 7;
        linesDetailsLocalPaneConst.fill = GridBagConstraints.HORIZONTAL;
        linesDetailsLocalPaneConst.anchor = GridBagConstraints.CENTER;
        linesDetailsLocalPaneConst.insets = new Insets(0, 0, 4, 0);
        // Row 7 centre cell of the Neighbor pane for the remote lockout box;
        // initPhotonicComponents re-adds it with the same constraints.
        linesDetailsNeighborlPane.add(getRmtBWLckOut(), linesDetailsLocalPaneConst);

    }
        
    /**
     *
     * @return JTextField containing the OVPN ID Text Field
     * 
     * @category OTN
     */
    public JTextField getOvpnIDText() {
        // Lazily builds the read-only OVPN ID field at 130x18; initializeOTNComponents is the
        // caller that places it.
        if (ovpnIdTextField == null) {
            ovpnIdTextField = new JTextField();
            ovpnIdTextField.setEditable(false);
            ovpnIdTextField.setPreferredSize(new Dimension(130, 18));
            ovpnIdTextField.setMinimumSize(new Dimension(130, 18));
        }
        return ovpnIdTextField;
    }
    
    /**
     *
     * @return SD holdback clean timestamp text field
     * 
     */
    public ControlPlaneHelper.CPJTextField getTODRHoldbackCleanTimeStamp() {
        // Lazily builds the read-only holdback timestamp field at 130x20, slightly taller than
        // most detail fields.
        if (todrSDHoldbackClnTimeStamp == null) {
            todrSDHoldbackClnTimeStamp = new ControlPlaneHelper.CPJTextField();
            todrSDHoldbackClnTimeStamp.setEditable(false);
            todrSDHoldbackClnTimeStamp.setPreferredSize(new Dimension(130, 20));
            todrSDHoldbackClnTimeStamp.setMinimumSize(new Dimension(130, 20));
        }
        return todrSDHoldbackClnTimeStamp;
    }
    
    /**
     *
     * @return JCheckBox containing Bandwidth lockout checkbox
     * 
     * @category OTN
     */
    public JCheckBox getBWLckOut() {
        // Lazily builds the lockout checkbox, labelled from OSRPLineComponentDetails and disabled,
        // so it only displays state. Both OTN and Photonic builders call this getter and share the
        // one instance.
        if (bwLckOut == null) {
            bwLckOut = new JCheckBox(OSRPLineComponentDetails.LINE_BW_LCKOUT.getLabelName());
            bwLckOut.setToolTipText(OSRPLineComponentDetails.LINE_BW_LCKOUT.getTTip());
            bwLckOut.setEnabled(false);
        }
        return bwLckOut;
    }
    
    /**
     *
     * @return JCheckBox containing Remote side bandwidth lockout checkbox
     * 
     * @category OTN
     */
    public JCheckBox getRmtBWLckOut() {
        // Same lazy pattern as getBWLckOut for the remote side; the single instance is shared by
        // both detail builders.
        if (rmtBwLckOut == null) {
            rmtBwLckOut = new JCheckBox(OSRPLineComponentDetails.LINE_RMTBW_LCKOUT.getLabelName());
            rmtBwLckOut.setToolTipText(OSRPLineComponentDetails.LINE_RMTBW_LCKOUT.getTTip());
            rmtBwLckOut.setEnabled(false);
        }
        return rmtBwLckOut;
    }

    private JScrollPane getLinesScrollPane() {
        // Builds the table's scroll pane once. Building it forces getLinesTable, which is how the
        // constructor creates the table before anything calls getLineTableModel.
        if (linesScrollPane == null) {
            linesScrollPane = new JScrollPane();
            linesScrollPane.setName("Lines ScrollPanel");
            // Both policies are passed as raw int values; JScrollPane rejects values outside its
            // ScrollPaneConstants set with IllegalArgumentException.
            linesScrollPane.setVerticalScrollBarPolicy(21);
            linesScrollPane.setHorizontalScrollBarPolicy(31);
            // The scroll pane and the table component are given tiny maximum and preferred sizes,
            // so the table row's size comes from its GridBag weights and fill, not from the
            // table's content.
            linesScrollPane.setMaximumSize(new Dimension(5, 5));
            linesScrollPane.setPreferredSize(new Dimension(5, 5));
            // getLinesTable is called three times here; after the first call it returns the same
            // SiteManagerTable, so all three refer to one table.
            getLinesTable().getComponent().setMaximumSize(new Dimension(10, 10));
            getLinesTable().getComponent().setPreferredSize(new Dimension(10, 10));
            linesScrollPane.setViewportView(getLinesTable().getComponent());
        }
        return linesScrollPane;
    }

    public SMTable getLinesTable() {
        // The table is built only on a call that finds tableModel null. Since getLineTableModel
        // fills the same field, the table exists only when this getter runs first, which the
        // constructor ensures through getLinesScrollPane.
        if (tableModel == null) {
            tableModel = new LineTableModel(product);
            // Table column definitions come from the "controlPlane.osrpProvisioning.general"
            // bundle, loaded through OsrpView's class loader.
            ResourceAdapter bundle = new ResourceAdapter("controlPlane.osrpProvisioning.general",
                    OsrpView.class.getClassLoader());
            TableViewDefinition viewDefinition = null;
            try {
                // Keys under the "lines." prefix describe this table's view. If reading them
                // throws, the error is printed and a null view definition is passed on to
                // SiteManagerTable.
                viewDefinition = new PropertiesTableView(bundle, "lines.");
            } catch (Exception e) {
                e.printStackTrace();
            }
            linesTable = new SiteManagerTable(viewDefinition, tableModel, null);
        }
        return linesTable;
    }

    public LineTableModel getLineTableModel() {
        // Lazily creates the model from the product if no table has been built yet; after
        // construction it returns the model the table uses.
        if (tableModel == null) {
            tableModel = new LineTableModel(product);
        }
        return tableModel;
    }

    public ShelfSelectorFilterI getShelfSelectorFilter() {
        // Built once from the product as it is at first use; later calls return the same filter.
        if (filter == null) {
            filter = new ControlPlaneShelfSelectionFilter(this.product);
        }
        return filter;
    }

    private ShelfSelector shelfIdSelector = null;

    public ShelfSelector getShelfSelector() {
        // Built once with the product and the shelf filter. resetToUserSelectionOnNextRefresh and
        // registerChanges are called on it once at creation, before the filter panel places it.
        if (shelfIdSelector == null) {
            shelfIdSelector = new ShelfSelector(this.product, getShelfSelectorFilter());
            shelfIdSelector.resetToUserSelectionOnNextRefresh();
            shelfIdSelector.registerChanges();
        }
        return shelfIdSelector;
    }

    public LineModel getLineModel() {
        // Built on first call from getSession(). If cleanUp ran first, it is built with a null
        // session.
        if (lineModel == null) {
            lineModel = new LineModel(getSession());
        }
        return lineModel;
    }

    public Session getSession() {
        return session;
    }

    public void cleanUp() {
        // Drops the product and session references only; widgets, models and the shelf selector
        // already created keep whatever they received.
        this.product = null;
        this.session = null;
    }

    void setBusy(boolean isBusy) {
        // Delegates to busyDialog, which nothing in this class assigns; calling it before the
        // owner sets the field throws NullPointerException.
        busyDialog.setBusy(isBusy);
    }

    private BirdBeak getLinesDetailBirdBeak() {
        // Created once with the title "Details" and the details panel as its content; creating it
        // builds the whole details panel.
        if (linesDetailsBirdBeak == null) {
            linesDetailsBirdBeak = new BirdBeak();
            linesDetailsBirdBeak.setText("Details");
            linesDetailsBirdBeak.setComponent(getLinesDetailPanel());
        }
        return linesDetailsBirdBeak;
    }

    /**
     * Enables the Add Line button only on the SONET/SDH page, and only with access
     *
     * @param cpTypeInfo
     * @param isAccess
     */
    public void handleButtonState(ControlPlaneHelper.CPTypeInfo cpTypeInfo, boolean isAccess) {
        // Add is disabled first, so every call leaves it disabled unless the check below passes.
        // Edit and Delete are not touched.
        this.linesAddButton.setEnabled(false);

        // Compares cpTypeInfo's layer with the SONET_SDH layer; cpTypeInfo and its layer must be
        // non-null, or this line throws NullPointerException. For example, an OTN layer keeps Add
        // disabled even with access.
        if (cpTypeInfo.getCPLayer().equals(ControlPlaneHelper.CPShelfType.SONET_SDH.getLayer())) {
            // isAccess & true evaluates to isAccess, so on the SONET/SDH layer the button is
            // enabled exactly when access is granted.
            this.linesAddButton.setEnabled(isAccess & true);
        }

    }

    @Override
    public void handleComponentDisplay(ControlPlaneHelper.CPShelfType shelfType) {
        // Passes the whole decorator set built in initializeComponents to ControlPlaneHelper; only
        // widgets registered there are affected by the shelf type.
        ControlPlaneHelper.handleComponentDisplay(componentSet, shelfType);
    }
}
