/*
 * Builds a Swing view of local node settings whose fields start non-editable or disabled. It is a
 * tabbed pane: the Basic tab holds a shelf selector row with a Retrieve button, a two-column
 * details grid, and Edit and refresh buttons, and an optional second tab holds the bandwidth
 * thresholds. The constructor reads the NE time zone from the LocalNodesController, lays out the
 * components through getters that mostly create them lazily, then wraps most of them in
 * ComponentDecorator entries tagged with the ControlPlaneType values they belong to.
 * handleComponentDisplay later takes the chosen shelf type, adds or removes the bandwidth tab,
 * adjusts timer tooltips and passes the decorator set to ControlPlaneHelper. Public and
 * package-private getters expose the components to other code, and cleanUp drops most field
 * references.
 */
package com.sellara.optical.viking.controlPlane.osrpProvisioning.nodes.client;

import com.sellara.optical.viking.controlPlane.ComponentDecorator;
import com.sellara.optical.viking.controlPlane.ControlPlaneHelper;
import com.sellara.optical.viking.controlPlane.ControlPlaneShelfSelectionFilter;
import com.sellara.optical.viking.controlPlane.DisplayableSwingComponent;
import com.sellara.optical.viking.controlPlane.fsm.ControlPlaneType;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.common.utils.OsrpConstants;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.common.utils.OsrpResourceAdapter;
import com.jalnovel.common.widgets.JRefreshPanel;
import com.jalnovel.common.widgets.WidgetUtilities;
import com.jalnovel.common.widgets.entry.JMarginTextField;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.util.ShelfSelectorFilterI;
import com.jalnovel.optical.viking.util.ShelfSelectorPanel;
import com.jalnovel.tnui.product.Product;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.HashSet;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

/**
 * The bundle used for every localized label is not declared in this class, so it comes through one
 * of these supertypes. The panel itself holds only the JTabbedPane that initialize places at grid
 * cell 0,0 with both weights 1, so the tabs take all the space the container gives.
 */
public class LocalNodesView extends JPanel implements OsrpResourceAdapter, DisplayableSwingComponent {

    private static final long serialVersionUID = 1L;

    /**
     * Shelf selector built once by getShelfSelectorPanel. It is protected, so subclasses can reach
     * it directly, and cleanUp clears it.
     */
    protected ShelfSelectorPanel shelfIdPanel;

    /**
     * Transient, so it is not written during serialization and reads back as null.
     * getShelfSelectorFilter then rebuilds it from product on the next call.
     */
    private transient ShelfSelectorFilterI shelfSelectorFilter = null;

    /**
     * Held as Viking because the constructor casts the Product argument. Passing any other Product
     * subtype fails there with ClassCastException before any layout is built.
     */
    private Viking product = null;

    /**
     * Refresh widget placed to the right of the Edit button. getRefreshPanel creates it and names
     * it UpdatePanel.
     */
    private JRefreshPanel updatePanel = null;

    /**
     * Created disabled by getLowPrioCheckBox on first use. It is decorated for OTN, SONET_SDH and
     * PHOTONIC only.
     */
    private JCheckBox lowPrioHoFeature = null;

    /**
     * Check box at the top of the blocked-node panel, created disabled by getBlockedNodeCheckBox
     * and decorated for all six control-plane types this class names.
     */
    private JCheckBox blockedNodeFeature = null;

    /**
     * Created disabled by getLowPrioLineCheckBox. It gets the same three-type decoration as
     * lowPrioHoFeature.
     */
    private JCheckBox lowPrioLineFeature = null;

    /**
     * initialize builds the layout only while this field is null, and cleanUp resets it to null.
     */
    private JPanel localNodes = null;

    /**
     * Top row of the Basic tab, built once by getShelfRetrievePanel: shelf selector, shelf type
     * selector and Retrieve button.
     */
    private JPanel shelfRetrievePanel = null;

    /**
     * Bottom row of the Basic tab, built once by getButtonsPanel.
     */
    private JPanel buttonsPanel = null;

    /**
     * Replaced on every getDetailsPanel call, because that method always builds a new panel.
     * initialize calls it once.
     */
    private JPanel detailsPanel = null;

    /**
     * Built once by getBlockedNodePanel. It holds the blocked-node check box plus the admin and
     * operational state pairs under a titled border.
     */
    private JPanel blockedNodePanel = null;

    /**
     * Created lazily by the package-private getRetrieveButton, so code outside this package cannot
     * reach it through a getter.
     */
    private JButton retrieveLocalNodesButton = null;

    /**
     * Created lazily by the package-private getEditNodesButton, with its text from the bundle key
     * Button.Edit.
     */
    private JButton EditLocalNodesButton = null;

    private JLabel nodeNameLabel = null;

    private JLabel nodeTypeLabel = null;

    private JLabel ipAddressLabel = null;

    private JLabel lineTcmLabel = null;

    private JLabel sncTcmLabel = null;

    /**
     * A label only; the node id value itself is shown in nodeIdTextField.
     */
    private JLabel nodeId = null;

    /**
     * Label placed beside lowPrioTextField in row 7 of the details grid.
     */
    private JLabel lowPrioHoTimer = null;

    /**
     * Label for the operational state, placed in column 2 of the blocked-node panel.
     */
    private JLabel opState = null;

    /**
     * Label for the admin state, placed in column 0 of the blocked-node panel.
     */
    private JLabel adminState = null;

    /**
     * Decorated for PHOTONIC and the three PROV types only, like its text field.
     */
    private JLabel oobIPAddressLabel = null;

    /**
     * Its text comes from the bundle key label.oobUdpPort. With its field, it is decorated for
     * PHOTONIC and the three PROV types only.
     */
    private JLabel localityLabel = null;

    /**
     * Uses the CPJMarginTextField subtype from ControlPlaneHelper. getNodeTextField still returns
     * it typed as a plain JMarginTextField.
     */
    private ControlPlaneHelper.CPJMarginTextField nodeNameTextField = null;

    /**
     * Non-editable and pinned to 60x18 by getNodeTypeTextField.
     */
    private JMarginTextField nodeTypeTextField = null;

    /**
     * Non-editable and pinned to 60x18, shown in column 3 of the blocked-node panel.
     */
    private JMarginTextField opStateTextField = null;

    /**
     * Non-editable, shown in column 1 of the blocked-node panel next to the admin state label.
     */
    private JMarginTextField adminStateTextField = null;

    private JMarginTextField ipAddressTextField = null;

    private JMarginTextField lineTcmTextField = null;

    private JMarginTextField sncTcmTextField = null;

    /**
     * Non-editable. In the details grid it spans columns 1 to 3 instead of a single column.
     */
    private JMarginTextField nodeIdTextField = null;

    /**
     * Its tooltip is not set when it is created; handleComponentDisplay sets it per shelf type
     * with one of two range texts.
     */
    private JMarginTextField lowPrioTextField = null;

    /**
     * Non-editable. Decorated for PHOTONIC and the PROV types, like the matching label.
     */
    private JMarginTextField OOBIPAddressTextField = null;

    /**
     * Non-editable. It sits in row 4 under a label whose text comes from the key label.oobUdpPort.
     */
    private JMarginTextField localityTextField = null;

    /**
     * Rebuilt by each getReversionPanel call and decorated for OTN only.
     */
    private JPanel nodeReversionPanel = null;

    // OTN components
    private JCheckBox mbbCapability = new JCheckBox();

    /**
     * Like the other OTN fields that have an initializer, this exists before the constructor body
     * runs. getOTNCapabilitiesPanel therefore only sets its text, tooltip and disabled state, and
     * the decorator never wraps null here.
     */
    private JCheckBox gepCapability = new JCheckBox();

    /**
     * getRHPCapabilityCheckBox labels and disables it again on every call. It is decorated for OTN
     * and PHOTONIC, while the other capability boxes are OTN only.
     */
    private JCheckBox rhpCapability = new JCheckBox();

    /**
     * Display-only box, disabled by getOTNCapabilitiesPanel. setSncPathInhibited can replace the
     * field but not the box already laid out.
     */
    private JCheckBox sncPathInhibited = new JCheckBox();

    /**
     * Label whose text comes from the BWTHRMODE entry. It sits at row 1, column 0 of the
     * capability panel.
     */
    private JLabel bwThModeLabel = new JLabel();

    /**
     * getOTNCapabilitiesPanel fills its model from the possible values of BWTHRMODE, which must be
     * a String array for the cast there to succeed.
     */
    private JComboBox<String> bwThModeCombo = new JComboBox<String>();

    /**
     * Its text is built from the bundle pattern label.RV_TimeDayRestoration with neTimeZone filled
     * in, both at build time and in reInitializeTODRTime.
     */
    private JLabel nodeTODRTime = new JLabel();

    /**
     * Time entry from ControlPlaneHelper. It starts disabled and non-editable, holding the
     * configured default text.
     */
    private ControlPlaneHelper.CPTODRTimeField nodeTODRTimeField = new ControlPlaneHelper.CPTODRTimeField();

    private JLabel nodeTODRInterval = new JLabel();

    /**
     * Constructed with 10 columns, but getReversionPanel pins it to 40x20, which decides its
     * actual width.
     */
    private JMarginTextField nodeTODRIntervalField = new JMarginTextField(10);

    /**
     * Created lazily by getTimeToRevertField, which getReversionPanel calls several times and
     * which always returns this one instance.
     */
    private JMarginTextField nodeReversionRevertiveSecondsText = null;

    /**
     * Holdback enable box, disabled in getReversionPanel and placed in column 2 of the reversion
     * panel's last row.
     */
    private JCheckBox nodeTodrHoldbackEnabledCkBox = new JCheckBox();

    private JLabel nodeTodrHoldBackPeriodLabel = new JLabel();

    /**
     * Starts disabled, pinned to 40x20 and filled with the default value of
     * NODE_TODR_HOLDBACK_PERIOD.
     */
    private JMarginTextField nodeTodrHoldbackPeriodTxtField = new JMarginTextField();

    // Radio Buttons
    private JRadioButton nodeReversionNone = new JRadioButton();

    /**
     * Shares a ButtonGroup with the None and TODR buttons, so selecting one of the three clears
     * the other two. All three start disabled, with None selected.
     */
    private JRadioButton nodeReversionRevertive = new JRadioButton();

    private JRadioButton nodeReversionTODR = new JRadioButton();

    /**
     * Set by getDetailsPanel, not by the local variable of the same name in initialize.
     * initializeComponents tags it for every type except OTN.
     */
    private Box.Filler detailsPanelFiller = null;

    /**
     * Tab 0 is always Basic. Tab 1, when present, is the bandwidth threshold panel, and
     * setBWThresholdTabVisibility depends on that order.
     */
    private JTabbedPane nodesPane = new JTabbedPane();

    /**
     * Panel shown in the Basic tab. initialize lays out its rows 1 to 4.
     */
    private JPanel basicPanel = new JPanel();

    /**
     * Created in the constructor after initialize. It is shown only as the second tab, and only
     * while handleComponentDisplay last saw OTN.
     */
    private NodesOTNBWThresholdPanel bwPanel = null;

    /**
     * Replaced on each getOTNCapabilitiesPanel call. The decorator registered for it wraps
     * whichever instance existed when initializeComponents ran.
     */
    private JPanel capabilityPanel = null;

    // Component decorator
    private Set<ComponentDecorator<? extends JComponent>> componentSet = new HashSet<ComponentDecorator<? extends JComponent>>();

    /**
     * Its text is the constant OsrpConstants.SERVICETYPE rather than a bundle entry.
     */
    private JLabel shelftypeLabel;

    /**
     * Created with an empty model and fixed at 100x21. This class never adds items to it.
     */
    private JComboBox<String> shelfTypeSelectionCombo;

    /**
     * Supplies the NE time zone, both in the constructor and in reInitializeTODRTime.
     */
    private LocalNodesController localNodesController;

    /**
     * Cached zone text inserted into the TODR time label. It is refreshed only by
     * reInitializeTODRTime.
     */
    private String neTimeZone;

    /**
     * Local node hand off timer label.
     */
    private JLabel fltRelHOTimer = null;

    /**
     * Hand off timer text field.
     */
    private JMarginTextField fltRelHOTimerTextField = null;

    /**
     * vSync mismatch action label
     */
    private JLabel vSyncMisMatchActionLabel = null;

    /**
     * Non-editable field shown in row 12 of the details grid, decorated for PHOTONIC, PROV_S and
     * PROV_CS.
     */
    private JMarginTextField vSyncMisMatchActionTextField = null;

    /**
     * Label for the force delete timer in row 8, decorated for PHOTONIC only.
     */
    private JLabel forceDelTimerLabel = null;

    /**
     * Non-editable field whose tooltip handleComponentDisplay sets only when PHOTONIC is chosen.
     */
    private JMarginTextField forceDelTimerTextField = null;

    /**
     * The order of the constructor steps matters. The time zone is read before the layout is
     * built, and the decorators are made after it, when their components exist.
     */
    public LocalNodesView(Product product, LocalNodesController localNodesController) {
        super();
        // A null product passes this cast. The first use that needs it is the ShelfSelectorPanel
        // that initialize builds.
        this.product = (Viking) product;
        this.localNodesController = localNodesController;
        // Must run before initialize, because getReversionPanel, reached through initialize,
        // formats the TODR label with this zone.
        this.neTimeZone = this.localNodesController.getNETimeZone();
        initialize();
        // The bandwidth panel is not part of the initial layout. It only has to exist before
        // handleComponentDisplay can add it as a tab.
        this.bwPanel = new NodesOTNBWThresholdPanel();
        // Runs last because each decorator captures the current field value. Before initialize,
        // the lazily created labels, fields and panels are still null.
        initializeComponents(componentSet);
    }

    /**
     * This method initializes components for Node Details panel
     */
    @Override
    public void initializeComponents(Set<ComponentDecorator<? extends JComponent>> componentSet) {
        // Each decorator pairs one component with the ControlPlaneType values it belongs to, and
        // handleComponentDisplay hands this set to ControlPlaneHelper with the chosen type. The
        // reference is captured here, so a component later replaced through a setter or a rebuilt
        // panel is not the one the decorator holds.
        ComponentDecorator<? extends JComponent> lowPrioHoFeatureDec = new ComponentDecorator<JComponent>(
                lowPrioHoFeature).withCPType(ControlPlaneType.OTN).withCPType(ControlPlaneType.SONET_SDH)
                .withCPType(ControlPlaneType.PHOTONIC);
        componentSet.add(lowPrioHoFeatureDec);

        // The blocked-node check box and its panel are tagged with all six types: OTN, SONET_SDH,
        // PHOTONIC, PROV_T, PROV_S and PROV_CS.
        ComponentDecorator<? extends JComponent> blockedNodeFeatureDec = new ComponentDecorator<JComponent>(
                blockedNodeFeature).withCPType(ControlPlaneType.OTN).withCPType(ControlPlaneType.SONET_SDH)
                .withCPType(ControlPlaneType.PHOTONIC).withCPType(ControlPlaneType.PROV_T)
                .withCPType(ControlPlaneType.PROV_S).withCPType(ControlPlaneType.PROV_CS);
        componentSet.add(blockedNodeFeatureDec);

        // The details filler is tagged for every type except OTN. It occupies the same grid cells,
        // starting at row 18, as the blocked-node panel.
        ComponentDecorator<? extends JComponent> detailsPanelFillerDec = new ComponentDecorator<JComponent>(
                detailsPanelFiller).withCPType(ControlPlaneType.SONET_SDH).withCPType(ControlPlaneType.PHOTONIC)
                .withCPType(ControlPlaneType.PROV_T).withCPType(ControlPlaneType.PROV_S).withCPType(ControlPlaneType.PROV_CS);
        componentSet.add(detailsPanelFillerDec);

        ComponentDecorator<? extends JComponent> lowPrioLineFeatureDec = new ComponentDecorator<JComponent>(
                lowPrioLineFeature).withCPType(ControlPlaneType.OTN).withCPType(ControlPlaneType.SONET_SDH)
                .withCPType(ControlPlaneType.PHOTONIC);
        componentSet.add(lowPrioLineFeatureDec);

        ComponentDecorator<? extends JComponent> blockedNodePanelDec = new ComponentDecorator<JComponent>(
                blockedNodePanel).withCPType(ControlPlaneType.OTN).withCPType(ControlPlaneType.SONET_SDH)
                .withCPType(ControlPlaneType.PHOTONIC).withCPType(ControlPlaneType.PROV_T)
                .withCPType(ControlPlaneType.PROV_S).withCPType(ControlPlaneType.PROV_CS);
        componentSet.add(blockedNodePanelDec);

        // From here through the low-priority HO timer field, the node name, type, IP address, node
        // id, timer and state components are all tagged with all six types.
        ComponentDecorator<? extends JComponent> nodeNameLabelDec = new ComponentDecorator<JComponent>(nodeNameLabel)
                .withCPType(ControlPlaneType.OTN).withCPType(ControlPlaneType.SONET_SDH).withCPType(ControlPlaneType.PHOTONIC)
                .withCPType(ControlPlaneType.PROV_T).withCPType(ControlPlaneType.PROV_S).withCPType(ControlPlaneType.PROV_CS);
        componentSet.add(nodeNameLabelDec);

        ComponentDecorator<? extends JComponent> nodeTypeLabelDec = new ComponentDecorator<JComponent>(nodeTypeLabel)
                .withCPType(ControlPlaneType.OTN).withCPType(ControlPlaneType.SONET_SDH).withCPType(ControlPlaneType.PHOTONIC)
                .withCPType(ControlPlaneType.PROV_T).withCPType(ControlPlaneType.PROV_S).withCPType(ControlPlaneType.PROV_CS);
        componentSet.add(nodeTypeLabelDec);

        ComponentDecorator<? extends JComponent> ipAddressLabelDec = new ComponentDecorator<JComponent>(ipAddressLabel)
                .withCPType(ControlPlaneType.OTN).withCPType(ControlPlaneType.SONET_SDH).withCPType(ControlPlaneType.PHOTONIC)
                .withCPType(ControlPlaneType.PROV_T).withCPType(ControlPlaneType.PROV_S).withCPType(ControlPlaneType.PROV_CS);
        componentSet.add(ipAddressLabelDec);

        ComponentDecorator<? extends JComponent> nodeIdDec = new ComponentDecorator<JComponent>(nodeId).withCPType(
                ControlPlaneType.OTN).withCPType(ControlPlaneType.SONET_SDH).withCPType(ControlPlaneType.PHOTONIC)
                .withCPType(ControlPlaneType.PROV_T).withCPType(ControlPlaneType.PROV_S).withCPType(ControlPlaneType.PROV_CS);
        componentSet.add(nodeIdDec);

        ComponentDecorator<? extends JComponent> lowPrioHoTimerDec = new ComponentDecorator<JComponent>(lowPrioHoTimer)
                .withCPType(ControlPlaneType.OTN).withCPType(ControlPlaneType.SONET_SDH).withCPType(ControlPlaneType.PHOTONIC)
                .withCPType(ControlPlaneType.PROV_T).withCPType(ControlPlaneType.PROV_S).withCPType(ControlPlaneType.PROV_CS);
        componentSet.add(lowPrioHoTimerDec);

        ComponentDecorator<? extends JComponent> opStateDec = new ComponentDecorator<JComponent>(opState).withCPType(
                ControlPlaneType.OTN).withCPType(ControlPlaneType.SONET_SDH).withCPType(ControlPlaneType.PHOTONIC)
                .withCPType(ControlPlaneType.PROV_T).withCPType(ControlPlaneType.PROV_S).withCPType(ControlPlaneType.PROV_CS);
        componentSet.add(opStateDec);

        ComponentDecorator<? extends JComponent> adminStateDec = new ComponentDecorator<JComponent>(adminState).withCPType(
                ControlPlaneType.OTN).withCPType(ControlPlaneType.SONET_SDH).withCPType(ControlPlaneType.PHOTONIC)
                .withCPType(ControlPlaneType.PROV_T).withCPType(ControlPlaneType.PROV_S).withCPType(ControlPlaneType.PROV_CS);
        componentSet.add(adminStateDec);

        ComponentDecorator<? extends JComponent> nodeNameTextFieldDec = new ComponentDecorator<JComponent>(nodeNameTextField)
                .withCPType(ControlPlaneType.OTN).withCPType(ControlPlaneType.SONET_SDH).withCPType(ControlPlaneType.PHOTONIC)
                .withCPType(ControlPlaneType.PROV_T).withCPType(ControlPlaneType.PROV_S).withCPType(ControlPlaneType.PROV_CS);
        componentSet.add(nodeNameTextFieldDec);

        ComponentDecorator<? extends JComponent> nodeTypeTextFieldDec = new ComponentDecorator<JComponent>(
                nodeTypeTextField).withCPType(ControlPlaneType.OTN).withCPType(ControlPlaneType.SONET_SDH)
                .withCPType(ControlPlaneType.PHOTONIC).withCPType(ControlPlaneType.PROV_T)
                .withCPType(ControlPlaneType.PROV_S).withCPType(ControlPlaneType.PROV_CS);
        componentSet.add(nodeTypeTextFieldDec);

        ComponentDecorator<? extends JComponent> opStateTextFieldDec = new ComponentDecorator<JComponent>(opStateTextField)
                .withCPType(ControlPlaneType.OTN).withCPType(ControlPlaneType.SONET_SDH).withCPType(ControlPlaneType.PHOTONIC)
                .withCPType(ControlPlaneType.PROV_T).withCPType(ControlPlaneType.PROV_S).withCPType(ControlPlaneType.PROV_CS);
        componentSet.add(opStateTextFieldDec);

        ComponentDecorator<? extends JComponent> adminStateTextFieldDec = new ComponentDecorator<JComponent>(
                adminStateTextField).withCPType(ControlPlaneType.OTN).withCPType(ControlPlaneType.SONET_SDH)
                .withCPType(ControlPlaneType.PHOTONIC).withCPType(ControlPlaneType.PROV_T)
                .withCPType(ControlPlaneType.PROV_S).withCPType(ControlPlaneType.PROV_CS);
        componentSet.add(adminStateTextFieldDec);

        ComponentDecorator<? extends JComponent> ipAddressTextFieldDec = new ComponentDecorator<JComponent>(
                ipAddressTextField).withCPType(ControlPlaneType.OTN).withCPType(ControlPlaneType.SONET_SDH)
                .withCPType(ControlPlaneType.PHOTONIC).withCPType(ControlPlaneType.PROV_T)
                .withCPType(ControlPlaneType.PROV_S).withCPType(ControlPlaneType.PROV_CS);
        componentSet.add(ipAddressTextFieldDec);

        ComponentDecorator<? extends JComponent> nodeIdTextFieldDec = new ComponentDecorator<JComponent>(nodeIdTextField)
                .withCPType(ControlPlaneType.OTN).withCPType(ControlPlaneType.SONET_SDH).withCPType(ControlPlaneType.PHOTONIC)
                .withCPType(ControlPlaneType.PROV_T).withCPType(ControlPlaneType.PROV_S).withCPType(ControlPlaneType.PROV_CS);
        componentSet.add(nodeIdTextFieldDec);

        ComponentDecorator<? extends JComponent> lowPrioTextFieldDec = new ComponentDecorator<JComponent>(lowPrioTextField)
                .withCPType(ControlPlaneType.OTN).withCPType(ControlPlaneType.SONET_SDH).withCPType(ControlPlaneType.PHOTONIC)
                .withCPType(ControlPlaneType.PROV_T).withCPType(ControlPlaneType.PROV_S).withCPType(ControlPlaneType.PROV_CS);
        componentSet.add(lowPrioTextFieldDec);

        // The locality and OOB IP address pairs are tagged for PHOTONIC, PROV_T, PROV_S and
        // PROV_CS, and not for OTN or SONET_SDH.
        ComponentDecorator<? extends JComponent> localityLabelDec = new ComponentDecorator<JComponent>(localityLabel)
                .withCPType(ControlPlaneType.PHOTONIC).withCPType(ControlPlaneType.PROV_T)
                .withCPType(ControlPlaneType.PROV_S).withCPType(ControlPlaneType.PROV_CS);
        componentSet.add(localityLabelDec);

        ComponentDecorator<? extends JComponent> localityTextFieldDec = new ComponentDecorator<JComponent>(
                localityTextField).withCPType(ControlPlaneType.PHOTONIC).withCPType(ControlPlaneType.PROV_T)
                .withCPType(ControlPlaneType.PROV_S).withCPType(ControlPlaneType.PROV_CS);
        componentSet.add(localityTextFieldDec);

        ComponentDecorator<? extends JComponent> oobIPAddressLabelDec = new ComponentDecorator<JComponent>(
                oobIPAddressLabel).withCPType(ControlPlaneType.PHOTONIC).withCPType(ControlPlaneType.PROV_T)
                .withCPType(ControlPlaneType.PROV_S).withCPType(ControlPlaneType.PROV_CS);
        componentSet.add(oobIPAddressLabelDec);

        ComponentDecorator<? extends JComponent> OOBIPAddressTextFieldDec = new ComponentDecorator<JComponent>(
                OOBIPAddressTextField).withCPType(ControlPlaneType.PHOTONIC).withCPType(ControlPlaneType.PROV_T)
                .withCPType(ControlPlaneType.PROV_S).withCPType(ControlPlaneType.PROV_CS);
        componentSet.add(OOBIPAddressTextFieldDec);

        // The TCM labels and fields, and every part of the reversion panel, are tagged OTN only.
        ComponentDecorator<? extends JComponent> lineTcmLabelDec = new ComponentDecorator<JComponent>(lineTcmLabel)
                .withCPType(ControlPlaneType.OTN);
        componentSet.add(lineTcmLabelDec);

        ComponentDecorator<? extends JComponent> sncTcmLabelDec = new ComponentDecorator<JComponent>(sncTcmLabel).withCPType(
                ControlPlaneType.OTN);
        componentSet.add(sncTcmLabelDec);

        ComponentDecorator<? extends JComponent> lineTcmTextFieldDec = new ComponentDecorator<JComponent>(lineTcmTextField)
                .withCPType(ControlPlaneType.OTN);
        componentSet.add(lineTcmTextFieldDec);

        ComponentDecorator<? extends JComponent> sncTcmTextFieldDec = new ComponentDecorator<JComponent>(sncTcmTextField)
                .withCPType(ControlPlaneType.OTN);
        componentSet.add(sncTcmTextFieldDec);

        // The reversion panel is tagged, and so is each control inside it, so every one of them is
        // in the set for OTN.
        ComponentDecorator<? extends JComponent> nodeReversionPanelDec = new ComponentDecorator<JComponent>(
                nodeReversionPanel).withCPType(ControlPlaneType.OTN);
        componentSet.add(nodeReversionPanelDec);

        ComponentDecorator<? extends JComponent> nodeTODRTimeDec = new ComponentDecorator<JComponent>(nodeTODRTime)
                .withCPType(ControlPlaneType.OTN);
        componentSet.add(nodeTODRTimeDec);

        ComponentDecorator<? extends JComponent> nodeTODRTimeFieldDec = new ComponentDecorator<JComponent>(nodeTODRTimeField)
                .withCPType(ControlPlaneType.OTN);
        componentSet.add(nodeTODRTimeFieldDec);

        ComponentDecorator<? extends JComponent> nodeTODRIntervalDec = new ComponentDecorator<JComponent>(nodeTODRInterval)
                .withCPType(ControlPlaneType.OTN);
        componentSet.add(nodeTODRIntervalDec);

        ComponentDecorator<? extends JComponent> nodeTODRIntervalFieldDec = new ComponentDecorator<JComponent>(
                nodeTODRIntervalField).withCPType(ControlPlaneType.OTN);
        componentSet.add(nodeTODRIntervalFieldDec);

        ComponentDecorator<? extends JComponent> nodeReversionRevertiveSecondsTextDec = new ComponentDecorator<JComponent>(
                nodeReversionRevertiveSecondsText).withCPType(ControlPlaneType.OTN);
        componentSet.add(nodeReversionRevertiveSecondsTextDec);

        ComponentDecorator<? extends JComponent> nodeTodrHoldbackEnabledCkBoxDec = new ComponentDecorator<JComponent>(
                nodeTodrHoldbackEnabledCkBox).withCPType(ControlPlaneType.OTN);
        componentSet.add(nodeTodrHoldbackEnabledCkBoxDec);

        ComponentDecorator<? extends JComponent> nodeTodrHoldBackPeriodLabelDec = new ComponentDecorator<JComponent>(
                nodeTodrHoldBackPeriodLabel).withCPType(ControlPlaneType.OTN);
        componentSet.add(nodeTodrHoldBackPeriodLabelDec);

        ComponentDecorator<? extends JComponent> nodeTodrHoldbackPeriodTxtFieldDec = new ComponentDecorator<JComponent>(
                nodeTodrHoldbackPeriodTxtField).withCPType(ControlPlaneType.OTN);
        componentSet.add(nodeTodrHoldbackPeriodTxtFieldDec);

        ComponentDecorator<? extends JComponent> nodeReversionNoneDec = new ComponentDecorator<JComponent>(
                nodeReversionNone).withCPType(ControlPlaneType.OTN);
        componentSet.add(nodeReversionNoneDec);

        ComponentDecorator<? extends JComponent> nodeReversionRevertiveDec = new ComponentDecorator<JComponent>(
                nodeReversionRevertive).withCPType(ControlPlaneType.OTN);
        componentSet.add(nodeReversionRevertiveDec);

        ComponentDecorator<? extends JComponent> nodeReversionTODRDec = new ComponentDecorator<JComponent>(
                nodeReversionTODR).withCPType(ControlPlaneType.OTN);
        componentSet.add(nodeReversionTODRDec);

        // The capability panel and its MBB, GEP, SNC and bandwidth mode controls are tagged OTN
        // only. The RHP box is the exception.
        ComponentDecorator<? extends JComponent> capabilityPanelDec = new ComponentDecorator<JComponent>(capabilityPanel)
                .withCPType(ControlPlaneType.OTN);
        componentSet.add(capabilityPanelDec);

        ComponentDecorator<? extends JComponent> mbbCapabilityDec = new ComponentDecorator<JComponent>(mbbCapability)
                .withCPType(ControlPlaneType.OTN);
        componentSet.add(mbbCapabilityDec);

        ComponentDecorator<? extends JComponent> gepCapabilityDec = new ComponentDecorator<JComponent>(gepCapability)
                .withCPType(ControlPlaneType.OTN);
        componentSet.add(gepCapabilityDec);

        // RHP sits in the details grid at row 11, not inside the capability panel, and is tagged
        // for PHOTONIC as well as OTN.
        ComponentDecorator<? extends JComponent> rhpCapabilityDec = new ComponentDecorator<JComponent>(rhpCapability)
                .withCPType(ControlPlaneType.OTN).withCPType(ControlPlaneType.PHOTONIC);
        componentSet.add(rhpCapabilityDec);

        ComponentDecorator<? extends JComponent> sncPathInhibitedDec = new ComponentDecorator<JComponent>(sncPathInhibited)
                .withCPType(ControlPlaneType.OTN);
        componentSet.add(sncPathInhibitedDec);

        ComponentDecorator<? extends JComponent> bwThModeLabelDec = new ComponentDecorator<JComponent>(bwThModeLabel)
                .withCPType(ControlPlaneType.OTN);
        componentSet.add(bwThModeLabelDec);

        ComponentDecorator<? extends JComponent> bwThModeComboDec = new ComponentDecorator<JComponent>(bwThModeCombo)
                .withCPType(ControlPlaneType.OTN);
        componentSet.add(bwThModeComboDec);

        // The fltRelHOTimer pair is tagged PHOTONIC only, matching the tooltip that
        // handleComponentDisplay sets only for PHOTONIC.
        ComponentDecorator<? extends JComponent> fltRelHOTimerDec = new ComponentDecorator<JComponent>(fltRelHOTimer)
                .withCPType(ControlPlaneType.PHOTONIC);
        componentSet.add(fltRelHOTimerDec);

        ComponentDecorator<? extends JComponent> fltRelHOTimerTextFieldDec = new ComponentDecorator<JComponent>(
                fltRelHOTimerTextField).withCPType(ControlPlaneType.PHOTONIC);
        componentSet.add(fltRelHOTimerTextFieldDec);

        // The vSync pair is tagged for PHOTONIC, PROV_S and PROV_CS, but not for PROV_T.
        ComponentDecorator<? extends JComponent> vSyncLabelDec = new ComponentDecorator<JComponent>(vSyncMisMatchActionLabel)
                .withCPType(ControlPlaneType.PHOTONIC).withCPType(ControlPlaneType.PROV_S)
                .withCPType(ControlPlaneType.PROV_CS);
        componentSet.add(vSyncLabelDec);

        ComponentDecorator<? extends JComponent> vSyncTextFieldDec = new ComponentDecorator<JComponent>(
                vSyncMisMatchActionTextField).withCPType(ControlPlaneType.PHOTONIC).withCPType(ControlPlaneType.PROV_S)
                .withCPType(ControlPlaneType.PROV_CS);
        componentSet.add(vSyncTextFieldDec);

        // The force delete timer pair is tagged PHOTONIC only.
        ComponentDecorator<? extends JComponent> forceDelTimerLabelDec = new ComponentDecorator<JComponent>(
                forceDelTimerLabel).withCPType(ControlPlaneType.PHOTONIC);
        componentSet.add(forceDelTimerLabelDec);

        ComponentDecorator<? extends JComponent> forceDelTimerTextDec = new ComponentDecorator<JComponent>(
                forceDelTimerTextField).withCPType(ControlPlaneType.PHOTONIC);
        componentSet.add(forceDelTimerTextDec);
    }

    /**
     * Adds or removes the bandwidth thresholds tab next to the basic tab.
     */
    private void setBWThresholdTabVisibility(boolean isShow) {
        // The tab count acts as the state. Index 0 is always Basic, so a count of 1 means the
        // bandwidth tab is absent and 2 means it sits at index 1. Two calls with true in a row,
        // for example two OTN selections, add the tab once, because the second call sees 2 tabs.
        if (isShow) {
            if (nodesPane.getTabCount() == 1) {
                nodesPane.addTab("Bandwidth Thresholds", bwPanel);
            }
        } else {
            if (nodesPane.getTabCount() == 2) {
                // Removing by index 1 is valid only because Basic is the only tab added before it.
                nodesPane.removeTabAt(1);
            }
        }
    }

    /**
     * Fills basicPanel from top to bottom in rows 1 to 4: shelf and retrieve row, details grid, a
     * 1x1 filler, then buttons. It then adds Basic as the first tab and places the tabbed pane in
     * this panel. Because of the localNodes guard, the work runs only while that field is null.
     */
    public void initialize() {
        if (localNodes == null) {
            setLayout(new GridBagLayout());
            JPanel panel = new JPanel();
            panel.setLayout(new GridBagLayout());
            this.basicPanel.setLayout(new GridBagLayout());
            GridBagConstraints constraintsOsrptabPanel = new GridBagConstraints();
            constraintsOsrptabPanel.gridx = 0;
            constraintsOsrptabPanel.gridy = 1;
            constraintsOsrptabPanel.anchor = java.awt.GridBagConstraints.NORTHWEST;
            constraintsOsrptabPanel.fill = GridBagConstraints.BOTH;
            constraintsOsrptabPanel.weightx = 1.0;
            constraintsOsrptabPanel.insets = new java.awt.Insets(5, 3, 10, 10);
            // The shelf row fills both ways with weightx 1, so it spans the full width of the tab.
            this.basicPanel.add(getShelfRetrievePanel(), constraintsOsrptabPanel);

            constraintsOsrptabPanel = new GridBagConstraints();
            constraintsOsrptabPanel.gridx = 0;
            constraintsOsrptabPanel.gridy = 2;
            constraintsOsrptabPanel.weightx = 1.0;
            constraintsOsrptabPanel.fill = GridBagConstraints.BOTH;
            constraintsOsrptabPanel.anchor = java.awt.GridBagConstraints.NORTHWEST;
            constraintsOsrptabPanel.insets = new java.awt.Insets(0, 3, 0, 6);
            // Each call of getDetailsPanel builds a new panel, so this add places the instance now
            // held in the detailsPanel field.
            this.basicPanel.add(getDetailsPanel(), constraintsOsrptabPanel);

            // This local 1x1 filler is a different object from the detailsPanelFiller field. With
            // weighty 1 it shares spare height with the buttons row, which keeps the details grid,
            // with weighty 0, near the top.
            Box.Filler detailsPanelFiller = new Box.Filler(new Dimension(1, 1), new Dimension(1, 1), new Dimension(1, 1));
            GridBagConstraints constraintsFiller = new GridBagConstraints();
            constraintsFiller.gridx = 0;
            constraintsFiller.gridy = 3;
            constraintsFiller.weightx = 1.0;
            constraintsFiller.weighty = 1.0;
            constraintsOsrptabPanel.insets = new java.awt.Insets(0, 3, 0, 6);
            this.basicPanel.add(detailsPanelFiller, constraintsFiller);

            constraintsOsrptabPanel = new GridBagConstraints();
            constraintsOsrptabPanel.gridx = 0;
            constraintsOsrptabPanel.gridy = 4;
            constraintsOsrptabPanel.fill = GridBagConstraints.BOTH;
            constraintsOsrptabPanel.anchor = java.awt.GridBagConstraints.SOUTHEAST;
            constraintsOsrptabPanel.weightx = 1.0;
            constraintsOsrptabPanel.weighty = 1.0;
            constraintsOsrptabPanel.insets = new Insets(0, 5, 5, 10);
            // Weighted like the filler, anchored SOUTHEAST and filled both ways, so the buttons
            // row takes the lower share of any spare height.
            this.basicPanel.add(getButtonsPanel(), constraintsOsrptabPanel);

            // Basic must be added first: setBWThresholdTabVisibility treats a count of 1 as Basic
            // alone and removes index 1.
            this.nodesPane.addTab("Basic", this.basicPanel);
            // The tabbed pane asks for 800x600, while the details panel inside it asks for
            // 600x500.
            this.nodesPane.setPreferredSize(new Dimension(800, 600));

            GridBagConstraints gConst = new GridBagConstraints();
            gConst.gridx = 0;
            gConst.gridy = 0;
            gConst.fill = GridBagConstraints.BOTH;
            gConst.anchor = java.awt.GridBagConstraints.SOUTHEAST;
            gConst.weightx = 1.0;
            gConst.weighty = 1.0;
            gConst.insets = new Insets(0, 5, 5, 10);
            // The tabbed pane is the only child of this panel and fills it both ways.
            this.add(this.nodesPane, gConst);
        }
    }

    /**
     * Lazy getter: it creates the label on first call and returns the same instance afterwards.
     * getDetailsPanel and initializeComponents therefore both see the one label that is on screen.
     */
    private JLabel getNodeLabel() {
        if (this.nodeNameLabel == null) {
            this.nodeNameLabel = new JLabel(bundle.getStringSafely("dialog.label.NodeName"));
        }
        return this.nodeNameLabel;
    }

    private JLabel getNodeTypeLabel() {
        if (this.nodeTypeLabel == null) {
            this.nodeTypeLabel = new JLabel(bundle.getStringSafely("dialog.label.NodeType"));
        }
        return this.nodeTypeLabel;
    }

    /**
     * This method initializes detailsPanel
     * 
     * @return javax.swing.JPanel 
     */
    private JPanel getDetailsPanel() {
        // Not lazy: every call builds a fresh panel and adds the children again. Swing removes a
        // component from its earlier parent when it is added to a new one. Rows run from 0 to 18,
        // with labels in column 0 anchored EAST and values in column 1 filling horizontally.
        this.detailsPanel = new JPanel();
        // The same minimum and preferred size keep the grid at 600x500 even when its visible rows
        // need less.
        this.detailsPanel.setMinimumSize(new Dimension(600, 500));
        this.detailsPanel.setPreferredSize(new Dimension(600, 500));
        this.detailsPanel.setLayout(new GridBagLayout());
        GridBagConstraints constraintsSNodeNameLabel = new GridBagConstraints();
        constraintsSNodeNameLabel.gridx = 0;
        constraintsSNodeNameLabel.gridy = 0;
        constraintsSNodeNameLabel.gridheight = 1;
        constraintsSNodeNameLabel.gridwidth = 1;
        constraintsSNodeNameLabel.fill = GridBagConstraints.NONE;
        constraintsSNodeNameLabel.anchor = java.awt.GridBagConstraints.EAST;
        constraintsSNodeNameLabel.insets = new java.awt.Insets(2, 4, 2, 4);
        // Row 0: node name. Each row pair uses fresh constraints with 2/4 insets, and the label
        // does not stretch.
        this.detailsPanel.add(getNodeLabel(), constraintsSNodeNameLabel);

        GridBagConstraints constraintsNodeNameTextField = new GridBagConstraints();
        constraintsNodeNameTextField.gridx = 1;
        constraintsNodeNameTextField.gridy = 0;
        constraintsNodeNameTextField.gridheight = 1;
        constraintsNodeNameTextField.gridwidth = 1;
        constraintsNodeNameTextField.fill = GridBagConstraints.HORIZONTAL;
        constraintsNodeNameTextField.anchor = java.awt.GridBagConstraints.WEST;
        constraintsNodeNameTextField.insets = new java.awt.Insets(2, 4, 2, 4);
        this.detailsPanel.add(getNodeTextField(), constraintsNodeNameTextField);

        GridBagConstraints constraintsNodeTypeLabel = new GridBagConstraints();
        constraintsNodeTypeLabel.gridx = 0;
        constraintsNodeTypeLabel.gridy = 1;
        constraintsNodeTypeLabel.gridheight = 1;
        constraintsNodeTypeLabel.gridwidth = 1;
        constraintsNodeTypeLabel.fill = GridBagConstraints.NONE;
        constraintsNodeTypeLabel.anchor = java.awt.GridBagConstraints.EAST;
        constraintsNodeTypeLabel.insets = new java.awt.Insets(2, 4, 2, 4);
        this.detailsPanel.add(getNodeTypeLabel(), constraintsNodeTypeLabel);

        GridBagConstraints constraintsNodeTypeTextField = new GridBagConstraints();
        constraintsNodeTypeTextField.gridx = 1;
        constraintsNodeTypeTextField.gridy = 1;
        constraintsNodeTypeTextField.gridheight = 1;
        constraintsNodeTypeTextField.gridwidth = 1;
        constraintsNodeTypeTextField.fill = GridBagConstraints.HORIZONTAL;
        constraintsNodeTypeTextField.anchor = java.awt.GridBagConstraints.WEST;
        constraintsNodeTypeTextField.insets = new java.awt.Insets(2, 4, 2, 4);
        this.detailsPanel.add(getNodeTypeTextField(), constraintsNodeTypeTextField);

        GridBagConstraints constraintsIpAddressLable = new GridBagConstraints();
        constraintsIpAddressLable.gridx = 0;
        constraintsIpAddressLable.gridy = 2;
        constraintsIpAddressLable.gridheight = 1;
        constraintsIpAddressLable.gridwidth = 1;
        constraintsIpAddressLable.fill = GridBagConstraints.NONE;
        constraintsIpAddressLable.anchor = java.awt.GridBagConstraints.EAST;
        constraintsIpAddressLable.insets = new java.awt.Insets(2, 4, 2, 4);
        // Row 2: IP address, labelled from the key dialog.label.TL1IPAddrLabel.
        this.detailsPanel.add(getIPAddressLabel(), constraintsIpAddressLable);

        GridBagConstraints constraintsIpAddressTextField = new GridBagConstraints();
        constraintsIpAddressTextField.gridx = 1;
        constraintsIpAddressTextField.gridy = 2;
        constraintsIpAddressTextField.gridheight = 1;
        constraintsIpAddressTextField.gridwidth = 1;
        constraintsIpAddressTextField.fill = GridBagConstraints.HORIZONTAL;
        constraintsIpAddressTextField.anchor = java.awt.GridBagConstraints.WEST;
        constraintsIpAddressTextField.insets = new java.awt.Insets(2, 4, 2, 4);
        this.detailsPanel.add(getIpAddressTextField(), constraintsIpAddressTextField);

        GridBagConstraints constraintsOOBIPAddressLabel = new GridBagConstraints();
        constraintsOOBIPAddressLabel.gridx = 0;
        constraintsOOBIPAddressLabel.gridy = 3;
        constraintsOOBIPAddressLabel.gridheight = 1;
        constraintsOOBIPAddressLabel.gridwidth = 1;
        constraintsOOBIPAddressLabel.fill = GridBagConstraints.NONE;
        constraintsOOBIPAddressLabel.anchor = java.awt.GridBagConstraints.EAST;
        constraintsOOBIPAddressLabel.insets = new java.awt.Insets(2, 4, 2, 4);
        // Row 3: OOB IP address. Rows 3 and 4 are tagged away from OTN and SONET_SDH in the
        // decorator set.
        this.detailsPanel.add(getOOBIPAddressLabel(), constraintsOOBIPAddressLabel);

        GridBagConstraints constraintsOOBIPAddressTextField = new GridBagConstraints();
        constraintsOOBIPAddressTextField.gridx = 1;
        constraintsOOBIPAddressTextField.gridy = 3;
        constraintsOOBIPAddressTextField.gridheight = 1;
        constraintsOOBIPAddressTextField.gridwidth = 1;
        constraintsOOBIPAddressTextField.fill = GridBagConstraints.HORIZONTAL;
        constraintsOOBIPAddressTextField.anchor = java.awt.GridBagConstraints.WEST;
        constraintsOOBIPAddressTextField.insets = new java.awt.Insets(2, 4, 2, 4);
        this.detailsPanel.add(getOOBIPAddressTextField(), constraintsOOBIPAddressTextField);

        GridBagConstraints constraintsLocalityLable = new GridBagConstraints();
        constraintsLocalityLable.gridx = 0;
        constraintsLocalityLable.gridy = 4;
        constraintsLocalityLable.gridheight = 1;
        constraintsLocalityLable.gridwidth = 1;
        constraintsLocalityLable.fill = GridBagConstraints.NONE;
        constraintsLocalityLable.anchor = java.awt.GridBagConstraints.EAST;
        constraintsLocalityLable.insets = new java.awt.Insets(2, 4, 2, 4);
        this.detailsPanel.add(getLocalityLable(), constraintsLocalityLable);

        GridBagConstraints constraintsLocalityTextField = new GridBagConstraints();
        constraintsLocalityTextField.gridx = 1;
        constraintsLocalityTextField.gridy = 4;
        constraintsLocalityTextField.gridheight = 1;
        constraintsLocalityTextField.gridwidth = 1;
        constraintsLocalityTextField.fill = GridBagConstraints.HORIZONTAL;
        constraintsLocalityTextField.anchor = java.awt.GridBagConstraints.WEST;
        constraintsLocalityTextField.insets = new java.awt.Insets(2, 4, 2, 4);
        this.detailsPanel.add(getLocalityTextField(), constraintsLocalityTextField);

        GridBagConstraints constraintsNodeIdLable = new GridBagConstraints();
        constraintsNodeIdLable.gridx = 0;
        constraintsNodeIdLable.gridy = 5;
        constraintsNodeIdLable.gridheight = 1;
        constraintsNodeIdLable.gridwidth = 1;
        constraintsNodeIdLable.fill = GridBagConstraints.NONE;
        constraintsNodeIdLable.anchor = java.awt.GridBagConstraints.EAST;
        constraintsNodeIdLable.insets = new java.awt.Insets(2, 4, 2, 4);
        // Row 5: node id. The field below spans three columns.
        this.detailsPanel.add(getNodeIdLabel(), constraintsNodeIdLable);

        GridBagConstraints constraintsNodeIdTextField = new GridBagConstraints();
        constraintsNodeIdTextField.gridx = 1;
        constraintsNodeIdTextField.gridy = 5;
        constraintsNodeIdTextField.gridheight = 1;
        constraintsNodeIdTextField.gridwidth = 3;
        constraintsNodeIdTextField.fill = GridBagConstraints.HORIZONTAL;
        constraintsNodeIdTextField.anchor = java.awt.GridBagConstraints.WEST;
        constraintsNodeIdTextField.insets = new java.awt.Insets(2, 4, 2, 4);
        // Spanning columns 1 to 3 lets the id field reach as far as the four-column rows at the
        // bottom.
        this.detailsPanel.add(getNodeIdTextField(), constraintsNodeIdTextField);

        /*
         * FLT RELATED handoff timer label
         */
        GridBagConstraints constraintsFltRelLable = new GridBagConstraints();
        constraintsFltRelLable.gridx = 0;
        constraintsFltRelLable.gridy = 6;
        constraintsFltRelLable.gridheight = 1;
        constraintsFltRelLable.gridwidth = 1;
        constraintsFltRelLable.fill = GridBagConstraints.NONE;
        constraintsFltRelLable.anchor = java.awt.GridBagConstraints.EAST;
        constraintsFltRelLable.insets = new java.awt.Insets(2, 4, 2, 4);
        // Row 6 holds the fltRelHOTimer pair, which is tagged PHOTONIC only.
        this.detailsPanel.add(getFltRelHoTimerLabel(), constraintsFltRelLable);

        /*
         * FLT RELATED handoff field.
         */
        GridBagConstraints constraintsFltRelTextField = new GridBagConstraints();
        constraintsFltRelTextField.gridx = 1;
        constraintsFltRelTextField.gridy = 6;
        constraintsFltRelTextField.gridheight = 1;
        constraintsFltRelTextField.gridwidth = 1;
        constraintsFltRelTextField.fill = GridBagConstraints.HORIZONTAL;
        constraintsFltRelTextField.anchor = java.awt.GridBagConstraints.WEST;
        constraintsFltRelTextField.insets = new java.awt.Insets(2, 4, 2, 4);
        this.detailsPanel.add(getFltRelTextField(), constraintsFltRelTextField);

        GridBagConstraints constraintsLowPrioLable = new GridBagConstraints();
        constraintsLowPrioLable.gridx = 0;
        constraintsLowPrioLable.gridy = 7;
        constraintsLowPrioLable.gridheight = 1;
        constraintsLowPrioLable.gridwidth = 1;
        constraintsLowPrioLable.fill = GridBagConstraints.NONE;
        constraintsLowPrioLable.anchor = java.awt.GridBagConstraints.EAST;
        constraintsLowPrioLable.insets = new java.awt.Insets(2, 4, 2, 4);
        // Row 7: the low-priority HO timer label and its 5-column field.
        this.detailsPanel.add(getLowPrioHoTimerLable(), constraintsLowPrioLable);

        GridBagConstraints constraintsLowPrioTextField = new GridBagConstraints();
        constraintsLowPrioTextField.gridx = 1;
        constraintsLowPrioTextField.gridy = 7;
        constraintsLowPrioTextField.gridheight = 1;
        constraintsLowPrioTextField.gridwidth = 1;
        constraintsLowPrioTextField.fill = GridBagConstraints.HORIZONTAL;
        constraintsLowPrioTextField.anchor = java.awt.GridBagConstraints.WEST;
        constraintsLowPrioTextField.insets = new java.awt.Insets(2, 4, 2, 4);
        this.detailsPanel.add(getLowPrioTextField(), constraintsLowPrioTextField);

        /*
         * PHOTONIC related force delete timer label
         */
        GridBagConstraints constraintsForceDelTimerLabel = new GridBagConstraints();
        constraintsForceDelTimerLabel.gridx = 0;
        constraintsForceDelTimerLabel.gridy = 8;
        constraintsForceDelTimerLabel.gridheight = 1;
        constraintsForceDelTimerLabel.gridwidth = 1;
        constraintsForceDelTimerLabel.fill = GridBagConstraints.NONE;
        constraintsForceDelTimerLabel.anchor = java.awt.GridBagConstraints.EAST;
        constraintsForceDelTimerLabel.insets = new java.awt.Insets(2, 4, 2, 4);
        // Row 8: the force delete timer pair.
        this.detailsPanel.add(getForceDelTimerLabel(), constraintsForceDelTimerLabel);

        /*
         * PHOTONIC related add text field for force delete timer
         */
        GridBagConstraints constraintsForceDelTimerTextField = new GridBagConstraints();
        constraintsForceDelTimerTextField.gridx = 1;
        constraintsForceDelTimerTextField.gridy = 8;
        constraintsForceDelTimerTextField.gridheight = 1;
        constraintsForceDelTimerTextField.gridwidth = 1;
        constraintsForceDelTimerTextField.fill = GridBagConstraints.HORIZONTAL;
        constraintsForceDelTimerTextField.anchor = java.awt.GridBagConstraints.WEST;
        constraintsForceDelTimerTextField.insets = new java.awt.Insets(2, 4, 2, 4);
        this.detailsPanel.add(getForceDelTimerTextField(), constraintsForceDelTimerTextField);

        GridBagConstraints constraintsLowPrioCheckField = new GridBagConstraints();
        constraintsLowPrioCheckField.gridx = 1;
        constraintsLowPrioCheckField.gridy = 9;
        constraintsLowPrioCheckField.gridheight = 1;
        constraintsLowPrioCheckField.gridwidth = 1;
        constraintsLowPrioCheckField.fill = GridBagConstraints.HORIZONTAL;
        constraintsLowPrioCheckField.anchor = java.awt.GridBagConstraints.WEST;
        constraintsLowPrioCheckField.insets = new java.awt.Insets(2, 4, 2, 4);
        // Rows 9 to 11 hold check boxes in column 1 only, with no label in column 0, because each
        // box carries its own text.
        this.detailsPanel.add(getLowPrioCheckBox(), constraintsLowPrioCheckField);

        GridBagConstraints constraintsLowPrioLineCheckField = new GridBagConstraints();
        constraintsLowPrioLineCheckField.gridx = 1;
        constraintsLowPrioLineCheckField.gridy = 10;
        constraintsLowPrioLineCheckField.gridheight = 1;
        constraintsLowPrioLineCheckField.gridwidth = 1;
        constraintsLowPrioLineCheckField.fill = GridBagConstraints.HORIZONTAL;
        constraintsLowPrioLineCheckField.anchor = java.awt.GridBagConstraints.WEST;
        // A bottom inset of 0, instead of 2, keeps this check box close to the RHP box below it.
        constraintsLowPrioLineCheckField.insets = new java.awt.Insets(2, 4, 0, 4);
        this.detailsPanel.add(getLowPrioLineCheckBox(), constraintsLowPrioLineCheckField);

        GridBagConstraints constraintsRHPEnabledCheckField = new GridBagConstraints();
        constraintsRHPEnabledCheckField.gridx = 1;
        constraintsRHPEnabledCheckField.gridy = 11;
        constraintsRHPEnabledCheckField.gridheight = 1;
        constraintsRHPEnabledCheckField.gridwidth = 1;
        constraintsRHPEnabledCheckField.fill = GridBagConstraints.HORIZONTAL;
        constraintsRHPEnabledCheckField.anchor = java.awt.GridBagConstraints.WEST;
        constraintsRHPEnabledCheckField.insets = new java.awt.Insets(2, 4, 0, 4);
        // getRHPCapabilityCheckBox labels and disables the box on every call, including this one.
        this.detailsPanel.add(getRHPCapabilityCheckBox(), constraintsRHPEnabledCheckField);
        /*
         * PHOTONIC related v Sync  label
         */
        GridBagConstraints constraintsVSyncLabel = new GridBagConstraints();
        constraintsVSyncLabel.gridx = 0;
        constraintsVSyncLabel.gridy = 12;
        constraintsVSyncLabel.gridheight = 1;
        constraintsVSyncLabel.gridwidth = 1;
        constraintsVSyncLabel.fill = GridBagConstraints.NONE;
        constraintsVSyncLabel.anchor = java.awt.GridBagConstraints.EAST;
        constraintsVSyncLabel.insets = new java.awt.Insets(2, 4, 2, 4);
        // Row 12: vSync mismatch action label and field.
        this.detailsPanel.add(getvSyncLabel(), constraintsVSyncLabel);

        /*
         * PHOTONIC related add text field for v Sync text field
         */
        GridBagConstraints constraintsVSyncTextField = new GridBagConstraints();
        constraintsVSyncTextField.gridx = 1;
        constraintsVSyncTextField.gridy = 12;
        constraintsVSyncTextField.gridheight = 1;
        constraintsVSyncTextField.gridwidth = 1;
        constraintsVSyncTextField.fill = GridBagConstraints.HORIZONTAL;
        constraintsVSyncTextField.anchor = java.awt.GridBagConstraints.WEST;
        constraintsVSyncTextField.insets = new java.awt.Insets(2, 4, 2, 4);
        this.detailsPanel.add(getvSyncTextField(), constraintsVSyncTextField);

        GridBagConstraints constraintsNeighborNodeLable = new GridBagConstraints();
        constraintsNeighborNodeLable.gridx = 0;
        constraintsNeighborNodeLable.gridy = 13;
        constraintsNeighborNodeLable.gridheight = 1;
        constraintsNeighborNodeLable.gridwidth = 1;
        constraintsNeighborNodeLable.fill = GridBagConstraints.NONE;
        constraintsNeighborNodeLable.anchor = java.awt.GridBagConstraints.EAST;
        constraintsNeighborNodeLable.insets = new java.awt.Insets(2, 4, 2, 4);
        // Despite the constraint names, row 13 holds the line TCM label and field.
        this.detailsPanel.add(getLineTcmLable(), constraintsNeighborNodeLable);

        GridBagConstraints constraintsNeighborNodeTextField = new GridBagConstraints();
        constraintsNeighborNodeTextField.gridx = 1;
        constraintsNeighborNodeTextField.gridy = 13;
        constraintsNeighborNodeTextField.gridheight = 1;
        constraintsNeighborNodeTextField.gridwidth = 1;
        constraintsNeighborNodeTextField.fill = GridBagConstraints.HORIZONTAL;
        constraintsNeighborNodeTextField.anchor = java.awt.GridBagConstraints.WEST;
        constraintsNeighborNodeTextField.insets = new java.awt.Insets(2, 4, 2, 4);
        this.detailsPanel.add(getLineTcmTextField(), constraintsNeighborNodeTextField);

        GridBagConstraints constraintsSncTcmLable = new GridBagConstraints();
        constraintsSncTcmLable.gridx = 0;
        constraintsSncTcmLable.gridy = 14;
        constraintsSncTcmLable.gridheight = 1;
        constraintsSncTcmLable.gridwidth = 1;
        constraintsSncTcmLable.fill = GridBagConstraints.NONE;
        constraintsSncTcmLable.anchor = java.awt.GridBagConstraints.EAST;
        constraintsSncTcmLable.insets = new java.awt.Insets(2, 4, 2, 4);
        // Row 14: SNC TCM pair, tagged OTN only.
        this.detailsPanel.add(getSncTcmLable(), constraintsSncTcmLable);

        GridBagConstraints constraintsSncTcmField = new GridBagConstraints();
        constraintsSncTcmField.gridx = 1;
        constraintsSncTcmField.gridy = 14;
        constraintsSncTcmField.gridheight = 1;
        constraintsSncTcmField.gridwidth = 1;
        constraintsSncTcmField.fill = GridBagConstraints.HORIZONTAL;
        constraintsSncTcmField.anchor = java.awt.GridBagConstraints.WEST;
        constraintsSncTcmField.insets = new java.awt.Insets(2, 4, 2, 4);
        this.detailsPanel.add(getSncTcmTextField(), constraintsSncTcmField);

        // Adds the capabilities panel at row 15 and the reversion panel at row 17.
        initializeOTNComponents();

        /* Blocked Node Panel */
        GridBagConstraints constraintsBlockedNodeTextField = new GridBagConstraints();
        // The blocked-node panel starts at row 18 and spans four columns and four rows.
        constraintsBlockedNodeTextField.gridx = 0;
        constraintsBlockedNodeTextField.gridy = 18;
        constraintsBlockedNodeTextField.gridheight = 4;
        constraintsBlockedNodeTextField.gridwidth = 4;
        constraintsBlockedNodeTextField.fill = GridBagConstraints.HORIZONTAL;
        constraintsBlockedNodeTextField.anchor = java.awt.GridBagConstraints.EAST;
        constraintsBlockedNodeTextField.insets = new java.awt.Insets(2, 4, 2, 4);
        this.detailsPanel.add(getBlockedNodePanel(), constraintsBlockedNodeTextField);

        // Fixed at 100x120 and placed over the same block of cells as the blocked-node panel. It
        // is kept in the field so initializeComponents can tag it for every type except OTN.
        this.detailsPanelFiller = new Box.Filler(new Dimension(100, 120), new Dimension(100, 120), new Dimension(100,
                120));
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 18;
        gbc.gridheight = 4;
        gbc.gridwidth = 4;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.anchor = java.awt.GridBagConstraints.EAST;
        gbc.insets = new java.awt.Insets(2, 4, 2, 4);
        this.detailsPanel.add(this.detailsPanelFiller, gbc);

        return this.detailsPanel;
    }

    /**
     * Hides the line and SNC TCM rows. The getters create a missing component before it is hidden.
     */
    private void hideTCMLevel() {
        getLineTcmLable().setVisible(false);
        getLineTcmTextField().setVisible(false);

        getSncTcmLable().setVisible(false);
        getSncTcmTextField().setVisible(false);
    }

    /**
     * Hides the OOB IP address and locality pairs, label and field alike.
     */
    private void hideOOBFields() {
        getOOBIPAddressLabel().setVisible(false);
        getOOBIPAddressTextField().setVisible(false);
        getLocalityLable().setVisible(false);
        getLocalityTextField().setVisible(false);
    }

    /**
     * One GridBagConstraints object is reused. GridBagLayout stores a copy at each add, so later
     * changes do not move components already added. Only the values set last before each add
     * count: row 15 spanning two columns with zero insets for the capabilities, and row 17
     * spanning four columns with 2/4 insets for the reversion panel.
     */
    private void initializeOTNComponents() {
        GridBagConstraints gbc = new GridBagConstraints();

        gbc.gridx = 0;
        gbc.gridy = 15;
        gbc.gridheight = 1;
        gbc.gridwidth = 2;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.anchor = java.awt.GridBagConstraints.CENTER;
        // The capabilities panel is centred and uses the default zero insets, unlike the 2/4
        // insets of the rows above it.
        this.detailsPanel.add(getOTNCapabilitiesPanel(), gbc);

        gbc.gridx = 0;
        gbc.gridy = 16;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.anchor = java.awt.GridBagConstraints.EAST;
        gbc.insets = new java.awt.Insets(2, 30, 0, 0);

        gbc.gridx = 1;
        gbc.gridy = 17;
        gbc.gridheight = 1;
        gbc.gridwidth = 1;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.anchor = java.awt.GridBagConstraints.WEST;
        gbc.insets = new java.awt.Insets(2, 0, 0, 0);

        gbc.gridx = 0;
        gbc.gridy = 17;
        gbc.gridheight = 1;
        gbc.gridwidth = 4;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.anchor = java.awt.GridBagConstraints.EAST;
        gbc.insets = new java.awt.Insets(2, 4, 2, 4);
        // The four-column span matches the blocked-node block at row 18.
        this.detailsPanel.add(getReversionPanel(), gbc);
    }

    /**
     * Builds a new capability panel on each call and stores it in capabilityPanel. The check boxes
     * and combo are the long-lived fields, so a second call moves them into the new panel.
     */
    private JPanel getOTNCapabilitiesPanel() {
        this.mbbCapability.setText(OsrpConstants.LocalNodeComponentDetails.MBB_ENABLED.getLabelName());
        this.mbbCapability.setToolTipText(OsrpConstants.LocalNodeComponentDetails.MBB_ENABLED.getTTip());

        this.gepCapability.setText(OsrpConstants.LocalNodeComponentDetails.GEP_ENABLED.getLabelName());
        this.gepCapability.setToolTipText(OsrpConstants.LocalNodeComponentDetails.GEP_ENABLED.getTTip());

        this.sncPathInhibited.setText(OsrpConstants.LocalNodeComponentDetails.INHPATHEVTS.getLabelName());
        this.bwThModeLabel.setText(OsrpConstants.LocalNodeComponentDetails.BWTHRMODE.getLabelName());
        // The possible values are cast to String[], so any other array or object type fails here
        // with ClassCastException.
        this.bwThModeCombo.setModel(new DefaultComboBoxModel<String>((String[]) OsrpConstants.LocalNodeComponentDetails.BWTHRMODE
                .getPossibleValues()));
        // All four controls start disabled, so the panel shows values without accepting input.
        this.sncPathInhibited.setEnabled(false);
        this.bwThModeCombo.setEnabled(false);
        this.mbbCapability.setEnabled(false);
        this.gepCapability.setEnabled(false);

        this.capabilityPanel = new JPanel();
        capabilityPanel.setLayout(new GridBagLayout());
        // Add components to capability panel
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.gridheight = 1;
        gbc.gridwidth = 1;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.anchor = java.awt.GridBagConstraints.WEST;
        gbc.insets = new java.awt.Insets(2, 4, 2, 4);
        // Row 0 holds MBB, GEP and SNC path inhibited in columns 0 to 2. Row 1 holds the bandwidth
        // mode label and combo.
        capabilityPanel.add(this.mbbCapability, gbc);

        gbc.gridx = 1;
        gbc.gridy = 0;
        gbc.gridheight = 1;
        gbc.gridwidth = 1;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.anchor = java.awt.GridBagConstraints.EAST;
        gbc.insets = new java.awt.Insets(2, 4, 2, 4);

        gbc.gridx = 1;
        gbc.gridy = 0;
        gbc.gridheight = 1;
        gbc.gridwidth = 1;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.anchor = java.awt.GridBagConstraints.EAST;
        gbc.gridx = 1;
        gbc.gridy = 0;
        gbc.gridheight = 1;
        gbc.gridwidth = 1;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.anchor = java.awt.GridBagConstraints.EAST;
        // GEP goes to column 1, row 0, anchored EAST. These are the values the shared constraints
        // hold when this add copies them.
        capabilityPanel.add(this.gepCapability, gbc);

        gbc.gridx = 2;
        gbc.gridy = 0;
        gbc.gridheight = 1;
        gbc.gridwidth = 1;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.anchor = java.awt.GridBagConstraints.EAST;
        // SNC path inhibited takes column 2, at the right end of row 0.
        capabilityPanel.add(sncPathInhibited, gbc);

        gbc.gridx = 0;
        gbc.gridy = 1;
        gbc.gridheight = 1;
        gbc.gridwidth = 1;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.anchor = java.awt.GridBagConstraints.EAST;
        // The bandwidth mode label is anchored EAST in column 0, so it sits next to its combo in
        // column 1.
        capabilityPanel.add(bwThModeLabel, gbc);

        gbc.gridx = 1;
        gbc.gridy = 1;
        gbc.gridheight = 1;
        gbc.gridwidth = 1;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.anchor = java.awt.GridBagConstraints.EAST;
        capabilityPanel.add(bwThModeCombo, gbc);
        return capabilityPanel;
    }

    /**
     * Builds a new titled panel on each call, with four rows: three radio buttons, time to revert,
     * TODR time and interval, and holdback period with its enable box. All inputs start disabled,
     * and the default texts come from the mapped components' default values, cast to String.
     */
    private JPanel getReversionPanel() {
        // REVERSION PANEL
        this.nodeReversionPanel = new JPanel();
        this.nodeReversionPanel.setBorder(BorderFactory.createTitledBorder(OsrpConstants.NodeToSNCMapping.NODE_REVERSION
                .getMappedComp().getLabelName()));
        // The same minimum and preferred size of 450x120 give the four rows a stable height inside
        // row 17 of the details grid.
        nodeReversionPanel.setMinimumSize(new Dimension(450, 120));
        nodeReversionPanel.setPreferredSize(new Dimension(450, 120));
        this.nodeReversionPanel.setLayout(new GridBagLayout());
        // All three reversion modes start disabled, together with the time-to-revert field on the
        // next line.
        this.nodeReversionNone.setEnabled(false);
        this.nodeReversionRevertive.setEnabled(false);
        this.nodeReversionTODR.setEnabled(false);
        this.getTimeToRevertField().setEnabled(false);
        // None is selected before it joins the group. ButtonGroup.add keeps a selected button as
        // the group's selection when the group has none yet, so None becomes the initial choice.
        this.nodeReversionNone.setSelected(true);
        this.nodeReversionNone.setText(OsrpConstants.NodeToSNCMapping.NODE_REVERSION_NONE.getMappedComp().getLabelName());
        this.nodeReversionNone.setToolTipText(OsrpConstants.NodeToSNCMapping.NODE_REVERSION_NONE.getMappedComp().getTTip());
        // The group is a local variable but stays in effect, because ButtonGroup.add registers it
        // with each button's model.
        ButtonGroup reversionGroup = new ButtonGroup();
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.CENTER;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 2, 0);
        nodeReversionPanel.add(this.nodeReversionNone, gridBagConstraints);
        reversionGroup.add(this.nodeReversionNone);

        this.nodeReversionRevertive.setText(OsrpConstants.NodeToSNCMapping.NODE_REVERTIVE.getMappedComp().getLabelName());
        this.nodeReversionRevertive.setToolTipText(OsrpConstants.NodeToSNCMapping.NODE_REVERTIVE.getMappedComp().getTTip());
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.CENTER;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 2, 0);

        nodeReversionPanel.add(this.nodeReversionRevertive, gridBagConstraints);
        reversionGroup.add(this.nodeReversionRevertive);

        this.nodeReversionTODR.setText(OsrpConstants.NodeToSNCMapping.NODE_TODR.getMappedComp().getLabelName());
        this.nodeReversionTODR.setToolTipText(OsrpConstants.NodeToSNCMapping.NODE_TODR.getMappedComp().getTTip());
        // TODR is explicitly unselected before it is added, so it cannot displace None as the
        // group's selection.
        this.nodeReversionTODR.setSelected(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.CENTER;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 2, 0);
        nodeReversionPanel.add(this.nodeReversionTODR, gridBagConstraints);
        reversionGroup.add(this.nodeReversionTODR);

        // Time to Revert
        JLabel reversionRevertiveTimeToRevertLabel = new JLabel();
        // Row 1: the time-to-revert label is a local component, so it has no decorator and follows
        // the reversion panel's visibility.
        reversionRevertiveTimeToRevertLabel.setText(OsrpConstants.NodeToSNCMapping.NODE_TIME_TO_REVERT.getMappedComp().getLabelName());
        reversionRevertiveTimeToRevertLabel.setToolTipText(OsrpConstants.NodeToSNCMapping.NODE_TIME_TO_REVERT.getMappedComp()
                .getTTip());
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 0);
        nodeReversionPanel.add(reversionRevertiveTimeToRevertLabel, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        // Same instance as the one disabled at the top of this method, because
        // getTimeToRevertField is lazy.
        this.getTimeToRevertField().setEnabled(false);
        nodeReversionPanel.add(this.getTimeToRevertField(), gridBagConstraints);

        // Time of day restoration
        this.nodeTODRTime.setText(bundle.format("label.RV_TimeDayRestoration", new String[] { this.neTimeZone }));
        // The text set just above fills neTimeZone into the label.RV_TimeDayRestoration pattern.
        // reInitializeTODRTime repeats that formatting after it refreshes the zone.
        this.nodeTODRTime.setToolTipText(OsrpConstants.NodeToSNCMapping.NODE_TIME_OF_DAY_RESTORATION.getMappedComp().getTTip());
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 0);
        nodeReversionPanel.add(this.nodeTODRTime, gridBagConstraints);

        // The TODR time field is both disabled and non-editable, with its default value from the
        // mapped component.
        this.nodeTODRTimeField.setEnabled(false);
        this.nodeTODRTimeField.setEditable(false);
        this.nodeTODRTimeField.setText((String) OsrpConstants.NodeToSNCMapping.NODE_TIME_OF_DAY_RESTORATION.getMappedComp()
                .getDefaultValue());
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(2, 0, 0, 0);

        nodeReversionPanel.add(this.nodeTODRTimeField, gridBagConstraints);

        // The interval label and field share row 2 with the TODR time, in columns 2 and 3.
        this.nodeTODRInterval.setText(OsrpConstants.NodeToSNCMapping.NODE_TIME_OF_DAY_RESTORATION_INETRVAL.getMappedComp()
                .getLabelName());
        this.nodeTODRInterval.setToolTipText(OsrpConstants.NodeToSNCMapping.NODE_TIME_OF_DAY_RESTORATION_INETRVAL.getMappedComp()
                .getTTip());
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(2, 5, 0, 0);

        nodeReversionPanel.add(this.nodeTODRInterval, gridBagConstraints);

        this.nodeTODRIntervalField.setEnabled(false);
        this.nodeTODRIntervalField.setEditable(false);
        this.nodeTODRIntervalField.setText((String) OsrpConstants.NodeToSNCMapping.NODE_TIME_OF_DAY_RESTORATION_INETRVAL
                .getMappedComp().getDefaultValue());
        // Pinned to 40x20, so the 10 columns given at construction do not widen it.
        this.nodeTODRIntervalField.setMinimumSize(new Dimension(40, 20));
        this.nodeTODRIntervalField.setPreferredSize(new Dimension(40, 20));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new java.awt.Insets(2, 0, 0, 0);
        nodeReversionPanel.add(this.nodeTODRIntervalField, gridBagConstraints);

        // ODR Revision hold back

        nodeTodrHoldBackPeriodLabel.setText(OsrpConstants.NodeToSNCMapping.NODE_TODR_HOLDBACK_PERIOD.getMappedComp().getLabelName());
        // Row 3: the holdback period label. Its text is set from the NODE_TODR_HOLDBACK_PERIOD
        // entry on the line above.
        nodeTodrHoldBackPeriodLabel.setToolTipText(OsrpConstants.NodeToSNCMapping.NODE_TODR_HOLDBACK_PERIOD.getMappedComp().getTTip());
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints.insets = new java.awt.Insets(2, 5, 0, 0);
        nodeReversionPanel.add(this.nodeTodrHoldBackPeriodLabel, gridBagConstraints);

        // reversionTodrholdbackPeriodTxtField

        this.nodeTodrHoldbackPeriodTxtField.setText((String) OsrpConstants.NodeToSNCMapping.NODE_TODR_HOLDBACK_PERIOD.getMappedComp()
                .getDefaultValue());
        // Like the interval field, it is pinned to 40x20 and starts disabled.
        this.nodeTodrHoldbackPeriodTxtField.setMinimumSize(new Dimension(40, 20));
        this.nodeTodrHoldbackPeriodTxtField.setPreferredSize(new Dimension(40, 20));
        this.nodeTodrHoldbackPeriodTxtField.setEnabled(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(2, 0, 0, 0);
        nodeReversionPanel.add(this.nodeTodrHoldbackPeriodTxtField, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 2, 0);
        // The holdback enable box starts disabled, in column 2 next to the period field.
        this.nodeTodrHoldbackEnabledCkBox.setEnabled(false);
        this.nodeTodrHoldbackEnabledCkBox.setText(OsrpConstants.NodeToSNCMapping.NODE_TODR_HOLDBACK_ENABLE.getMappedComp()
                .getLabelName());
        this.nodeTodrHoldbackEnabledCkBox.setToolTipText(OsrpConstants.NodeToSNCMapping.NODE_TODR_HOLDBACK_ENABLE.getMappedComp()
                .getLabelName());
        nodeReversionPanel.add(this.nodeTodrHoldbackEnabledCkBox, gridBagConstraints);

        return this.nodeReversionPanel;
    }

    /**
     * Public and lazy. It is created with 10 columns but pinned to 40x20 by its minimum and
     * preferred sizes, and it is returned as a JTextField.
     */
    public JTextField getTimeToRevertField() {
        if (this.nodeReversionRevertiveSecondsText == null) {
            this.nodeReversionRevertiveSecondsText = new JMarginTextField(10);
            this.nodeReversionRevertiveSecondsText.setMinimumSize(new Dimension(40, 20));
            this.nodeReversionRevertiveSecondsText.setPreferredSize(new Dimension(40, 20));
        }

        return this.nodeReversionRevertiveSecondsText;
    }

    /**
     * Lazy label for the line TCM row, with its text from the key label.lineTcmLabel.
     */
    private JLabel getLineTcmLable() {
        if (this.lineTcmLabel == null) {
            this.lineTcmLabel = new JLabel(bundle.getStringSafely("label.lineTcmLabel"));
        }
        return this.lineTcmLabel;
    }

    /**
     * Disabled only when it is created. A state set later through this getter is not reset by
     * further calls.
     */
    public JCheckBox getLowPrioCheckBox() {
        if (this.lowPrioHoFeature == null) {
            this.lowPrioHoFeature = new JCheckBox(bundle.getStringSafely("label.lowPrioHoFeature"));
            this.lowPrioHoFeature.setEnabled(false);
        }
        return this.lowPrioHoFeature;
    }

    /**
     * Lazy, created disabled. getBlockedNodePanel places it at the top of the blocked-node panel.
     */
    public JCheckBox getBlockedNodeCheckBox() {
        if (this.blockedNodeFeature == null) {
            this.blockedNodeFeature = new JCheckBox(bundle.getStringSafely("label.BlockedNodeFeature"));
            this.blockedNodeFeature.setEnabled(false);
        }
        return this.blockedNodeFeature;
    }

    /**
     * Lazy, created disabled, with text from the key label.lowPrioLineFeature.
     */
    public JCheckBox getLowPrioLineCheckBox() {
        if (this.lowPrioLineFeature == null) {
            lowPrioLineFeature = new JCheckBox(bundle.getStringSafely("label.lowPrioLineFeature"));
            this.lowPrioLineFeature.setEnabled(false);
        }
        return this.lowPrioLineFeature;
    }

    /**
     * Not lazy: every call resets the text and tooltip and disables the box. Calling it after
     * something has enabled the box disables it again.
     */
    public JCheckBox getRHPCapabilityCheckBox() {
        this.rhpCapability.setText(OsrpConstants.LocalNodeComponentDetails.RHP_ENABLED.getLabelName());
        this.rhpCapability.setToolTipText(OsrpConstants.LocalNodeComponentDetails.RHP_ENABLED.getTTip());
        this.rhpCapability.setEnabled(false);
        return this.rhpCapability;
    }

    /**
     * Lazy label for the SNC TCM row.
     */
    private JLabel getSncTcmLable() {
        if (this.sncTcmLabel == null) {
            this.sncTcmLabel = new JLabel(bundle.getStringSafely("label.sncTcmLabel"));
        }
        return this.sncTcmLabel;
    }

    /**
     * 15 columns, non-editable, with a tooltip from the LINE_DEFAULT_TCM entry.
     */
    public JMarginTextField getLineTcmTextField() {
        if (this.lineTcmTextField == null) {
            this.lineTcmTextField = new JMarginTextField(15);
            this.lineTcmTextField.setEditable(false);
            this.lineTcmTextField.setToolTipText(OsrpConstants.LocalNodeComponentDetails.LINE_DEFAULT_TCM.getTTip());

        }
        return this.lineTcmTextField;
    }

    /**
     * Same pattern as the line TCM field, with a tooltip from SNC_DEFAULT_TCM.
     */
    public JMarginTextField getSncTcmTextField() {
        if (this.sncTcmTextField == null) {
            this.sncTcmTextField = new JMarginTextField(15);
            this.sncTcmTextField.setEditable(false);
            this.sncTcmTextField.setToolTipText(OsrpConstants.LocalNodeComponentDetails.SNC_DEFAULT_TCM.getTTip());
        }
        return this.sncTcmTextField;
    }

    /**
     * Lazy, unlike getDetailsPanel, so a rebuilt details panel receives this same instance. Row 0
     * holds the check box in column 1. Row 1 holds the admin label, admin field, op label and op
     * field in columns 0 to 3, each with weightx 1, so they share the width evenly.
     */
    private JPanel getBlockedNodePanel() {
        if (this.blockedNodePanel == null) {
            this.blockedNodePanel = new JPanel();
            this.blockedNodePanel.setLayout(new GridBagLayout());
            this.blockedNodePanel.setBorder(new TitledBorder(bundle.getStringSafely("Title.BorderTitle")));

            // Despite the constraint name, this places the blocked-node check box.
            GridBagConstraints constraintsLowPrioCheckField = new GridBagConstraints();
            constraintsLowPrioCheckField.gridx = 1;
            constraintsLowPrioCheckField.gridy = 0;
            constraintsLowPrioCheckField.fill = GridBagConstraints.HORIZONTAL;
            constraintsLowPrioCheckField.anchor = java.awt.GridBagConstraints.WEST;
            constraintsLowPrioCheckField.insets = new java.awt.Insets(1, 4, 1, 4);
            this.blockedNodePanel.add(getBlockedNodeCheckBox(), constraintsLowPrioCheckField);

            GridBagConstraints constraintsAdminStateLable = new GridBagConstraints();
            constraintsAdminStateLable.gridx = 0;
            constraintsAdminStateLable.gridy = 1;
            constraintsAdminStateLable.fill = GridBagConstraints.NONE;
            constraintsAdminStateLable.anchor = java.awt.GridBagConstraints.EAST;
            constraintsAdminStateLable.weightx = 1.0;
            constraintsAdminStateLable.insets = new java.awt.Insets(1, 4, 1, 4);
            this.blockedNodePanel.add(getAdminStateLable(), constraintsAdminStateLable);

            GridBagConstraints constraintsAdminStateTextField = new GridBagConstraints();
            constraintsAdminStateTextField.gridx = 1;
            constraintsAdminStateTextField.gridy = 1;
            constraintsAdminStateTextField.gridheight = 1;
            constraintsAdminStateTextField.gridwidth = 1;
            constraintsAdminStateTextField.fill = GridBagConstraints.HORIZONTAL;
            constraintsAdminStateTextField.anchor = java.awt.GridBagConstraints.WEST;
            constraintsAdminStateTextField.weightx = 1.0;
            constraintsAdminStateTextField.insets = new java.awt.Insets(1, 4, 1, 4);
            this.blockedNodePanel.add(getAdminStateTextField(), constraintsAdminStateTextField);

            GridBagConstraints constraintsOpStateLable = new GridBagConstraints();
            constraintsOpStateLable.gridx = 2;
            constraintsOpStateLable.gridy = 1;
            constraintsOpStateLable.fill = GridBagConstraints.NONE;
            constraintsOpStateLable.anchor = java.awt.GridBagConstraints.EAST;
            constraintsOpStateLable.weightx = 1.0;
            // The operational state pair uses a bottom inset of 0, while the admin pair uses 1.
            constraintsOpStateLable.insets = new java.awt.Insets(1, 4, 0, 4);
            this.blockedNodePanel.add(getOpStateLable(), constraintsOpStateLable);

            GridBagConstraints constraintsOpStateTextField = new GridBagConstraints();
            constraintsOpStateTextField.gridx = 3;
            constraintsOpStateTextField.gridy = 1;
            constraintsOpStateTextField.gridheight = 1;
            constraintsOpStateTextField.gridwidth = 1;
            constraintsOpStateTextField.fill = GridBagConstraints.HORIZONTAL;
            constraintsOpStateTextField.anchor = java.awt.GridBagConstraints.WEST;
            constraintsOpStateTextField.weightx = 1.0;
            constraintsOpStateTextField.insets = new java.awt.Insets(1, 4, 0, 4);
            this.blockedNodePanel.add(getOpStateTextField(), constraintsOpStateTextField);
        }
        return this.blockedNodePanel;
    }

    private JLabel getOpStateLable() {
        if (this.opState == null) {
            this.opState = new JLabel(bundle.getStringSafely("label.OpStateLabel"));
        }
        return this.opState;
    }

    /**
     * 15 columns but pinned to 60x18, and non-editable.
     */
    public JMarginTextField getOpStateTextField() {
        if (this.opStateTextField == null) {
            this.opStateTextField = new JMarginTextField(15);
            this.opStateTextField.setMinimumSize(new Dimension(60, 18));
            this.opStateTextField.setPreferredSize(new Dimension(60, 18));
            this.opStateTextField.setEditable(false);
        }
        return this.opStateTextField;
    }

    /**
     * Lazy. The Edit button sits in column 0, and the refresh panel in column 1 takes all spare
     * width and height, anchored EAST, so it stays at the right edge.
     */
    private JPanel getButtonsPanel() {
        if (this.buttonsPanel == null) {
            GridBagLayout buttonsPanelLayout = new GridBagLayout();
            this.buttonsPanel = new JPanel(buttonsPanelLayout);
            // Calling the lazy getter here creates the button, so the add and the width matching
            // below use this same instance.
            getEditNodesButton().setVisible(true);
            GridBagConstraints buttonConstraints = new GridBagConstraints();
            buttonConstraints.anchor = java.awt.GridBagConstraints.WEST;
            buttonConstraints.insets = new java.awt.Insets(0, 4, 0, 0);
            buttonConstraints.gridx = 0;
            buttonConstraints.gridy = 0;
            this.buttonsPanel.add(getEditNodesButton(), buttonConstraints);
            buttonConstraints = new GridBagConstraints();
            buttonConstraints.anchor = java.awt.GridBagConstraints.EAST;
            buttonConstraints.insets = new java.awt.Insets(0, 4, 0, 0);
            buttonConstraints.gridx = 1;
            buttonConstraints.gridy = 0;
            buttonConstraints.weightx = 1.0;
            buttonConstraints.weighty = 1.0;
            this.buttonsPanel.add(getRefreshPanel(), buttonConstraints);

            // size the buttons of this panel to a common width
            Component[] buttons = { getEditNodesButton(), getRefreshPanel().getButton() };
            WidgetUtilities.matchWidth(buttons, 75, 21);
        }
        return this.buttonsPanel;
    }

    /**
     * This method initializes EditLocalNodesButton
     * 
     * @return javax.swing.JButton
     */
    JButton getEditNodesButton() {
        // Package-private and lazy, so code in this package can get the one Edit button that is on
        // screen.
        if (this.EditLocalNodesButton == null) {
            this.EditLocalNodesButton = new JButton(bundle.getStringSafely("Button.Edit"));
        }
        return this.EditLocalNodesButton;

    }

    /**
     * This method initializes UpdatePanel
     * 
     * @return JRefreshPanel
     */
    JRefreshPanel getRefreshPanel() {
        // Package-private and lazy. The name UpdatePanel is set once, when the panel is created.
        if (this.updatePanel == null) {
            this.updatePanel = new JRefreshPanel();
            this.updatePanel.setName("UpdatePanel");
        }
        return this.updatePanel;
    }

    /**
     * Lazy label for the admin state, with its text from the key label.AdminStateLabel.
     */
    private JLabel getAdminStateLable() {
        if (this.adminState == null) {
            this.adminState = new JLabel(bundle.getStringSafely("label.AdminStateLabel"));
        }
        return this.adminState;
    }

    /**
     * Non-editable and 15 columns, with no fixed size, unlike the op state field.
     */
    public JMarginTextField getAdminStateTextField() {
        if (this.adminStateTextField == null) {
            this.adminStateTextField = new JMarginTextField(15);
            this.adminStateTextField.setEditable(false);
        }
        return this.adminStateTextField;
    }

    /**
     * Builds the ControlPlaneHelper subtype, then sets its columns to 15 and makes it
     * non-editable.
     */
    public JMarginTextField getNodeTextField() {
        if (this.nodeNameTextField == null) {
            this.nodeNameTextField = new ControlPlaneHelper.CPJMarginTextField();
            this.nodeNameTextField.setColumns(15);
            this.nodeNameTextField.setEditable(false);
        }
        return this.nodeNameTextField;
    }

    /**
     * 15 columns but pinned to 60x18 by its minimum and preferred sizes.
     */
    public JMarginTextField getNodeTypeTextField() {
        if (this.nodeTypeTextField == null) {
            this.nodeTypeTextField = new JMarginTextField(15);
            this.nodeTypeTextField.setMinimumSize(new Dimension(60, 18));
            this.nodeTypeTextField.setPreferredSize(new Dimension(60, 18));
            this.nodeTypeTextField.setEditable(false);
        }
        return this.nodeTypeTextField;
    }

    /**
     * Public so other code can set the shown address. It is non-editable.
     */
    public JMarginTextField getIpAddressTextField() {
        if (this.ipAddressTextField == null) {
            this.ipAddressTextField = new JMarginTextField(15);
            this.ipAddressTextField.setEditable(false);
        }
        return this.ipAddressTextField;
    }

    private JLabel getNodeIdLabel() {
        if (this.nodeId == null) {
            this.nodeId = new JLabel(bundle.getStringSafely("label.NodeIdLabel"));
        }
        return this.nodeId;
    }

    private JLabel getLowPrioHoTimerLable() {
        if (this.lowPrioHoTimer == null) {
            this.lowPrioHoTimer = new JLabel(bundle.getStringSafely("label.LowPrioLabel"));
        }
        return this.lowPrioHoTimer;
    }

    /**
     * Non-editable. The details grid gives it three columns of width.
     */
    public JMarginTextField getNodeIdTextField() {
        if (this.nodeIdTextField == null) {
            this.nodeIdTextField = new JMarginTextField(15);
            this.nodeIdTextField.setEditable(false);
        }
        return this.nodeIdTextField;
    }

    /**
     * 5 columns, pinned to 60x18. handleComponentDisplay sets its tooltip per shelf type.
     */
    public JMarginTextField getLowPrioTextField() {
        if (this.lowPrioTextField == null) {
            this.lowPrioTextField = new JMarginTextField(5);
            this.lowPrioTextField.setMinimumSize(new Dimension(60, 18));
            this.lowPrioTextField.setPreferredSize(new Dimension(60, 18));
            this.lowPrioTextField.setEditable(false);
        }
        return this.lowPrioTextField;
    }

    /**
     * Non-editable, in row 3 of the details grid.
     */
    public JMarginTextField getOOBIPAddressTextField() {
        if (this.OOBIPAddressTextField == null) {
            this.OOBIPAddressTextField = new JMarginTextField(15);
            this.OOBIPAddressTextField.setEditable(false);
        }
        return this.OOBIPAddressTextField;
    }

    /**
     * Non-editable, in row 4 under the label from key label.oobUdpPort.
     */
    public JMarginTextField getLocalityTextField() {
        if (this.localityTextField == null) {
            this.localityTextField = new JMarginTextField(15);
            this.localityTextField.setEditable(false);
        }
        return this.localityTextField;
    }

    /**
     * Public, unlike most label getters here. Its text comes from the key
     * dialog.label.TL1IPAddrLabel.
     */
    public JLabel getIPAddressLabel() {
        if (this.ipAddressLabel == null) {
            this.ipAddressLabel = new JLabel(bundle.getStringSafely("dialog.label.TL1IPAddrLabel"));
        }
        return this.ipAddressLabel;
    }

    private JLabel getOOBIPAddressLabel() {
        if (this.oobIPAddressLabel == null) {
            this.oobIPAddressLabel = new JLabel(bundle.getStringSafely("label.oobIPAddress"));
        }
        return this.oobIPAddressLabel;
    }

    /**
     * Despite the getter's name, the label text comes from the key label.oobUdpPort.
     */
    private JLabel getLocalityLable() {
        if (this.localityLabel == null) {
            this.localityLabel = new JLabel(bundle.getStringSafely("label.oobUdpPort"));
        }
        return this.localityLabel;
    }

    /**
     * Returns the field as is. Its text and tooltip are set by getOTNCapabilitiesPanel, which the
     * constructor reaches through initialize.
     */
    public JCheckBox getMbbCapability() {
        return this.mbbCapability;
    }

    public JCheckBox getGepCapability() {
        return this.gepCapability;
    }

    /**
     * Returns the same box that getRHPCapabilityCheckBox labels, but without resetting its text or
     * enabled state.
     */
    public JCheckBox getRhpCapability() {
        if (this.rhpCapability == null) {
            this.rhpCapability = new JCheckBox(bundle.getStringSafely("Osrp.Nodes.Label.RHP"));
            this.rhpCapability.setEnabled(false);
        }
        return rhpCapability;
    }

    public JRadioButton getReversionNone() {
        return nodeReversionNone;
    }

    /**
     * Returns the Revertive radio button, the one that pairs with the time-to-revert field.
     */
    public JRadioButton getReversionTTR() {
        return nodeReversionRevertive;
    }

    public JRadioButton getReversionTODR() {
        return nodeReversionTODR;
    }

    /**
     * The TODR time entry. It starts disabled and non-editable with its default text.
     */
    public ControlPlaneHelper.CPTODRTimeField getNodeTODRField() {
        return nodeTODRTimeField;
    }

    public JTextField getNodeTODRIntervalField() {
        return nodeTODRIntervalField;
    }

    /**
     * The holdback enable box from row 3 of the reversion panel.
     */
    public JCheckBox getTodrHoldbackEnableCkBox() {
        return nodeTodrHoldbackEnabledCkBox;
    }

    public JMarginTextField getTodrholdbackPeriodTxtField() {
        return nodeTodrHoldbackPeriodTxtField;
    }

    /**
     * Lazy. A single constraints object serves the first two adds; GridBagLayout copies it at each
     * add, so changing it for column 1 leaves column 0 in place.
     */
    private JPanel getShelfRetrievePanel() {
        if (this.shelfRetrievePanel == null) {
            this.shelfRetrievePanel = new JPanel(new GridBagLayout());
            GridBagConstraints constraintsOsrptabPanel = new GridBagConstraints();
            constraintsOsrptabPanel.gridx = 0;
            constraintsOsrptabPanel.gridy = 0;
            constraintsOsrptabPanel.gridheight = 1;
            constraintsOsrptabPanel.anchor = java.awt.GridBagConstraints.WEST;
            constraintsOsrptabPanel.weighty = 0;
            constraintsOsrptabPanel.insets = new java.awt.Insets(0, 3, 0, 6);
            this.shelfRetrievePanel.add(getShelfSelectorPanel(), constraintsOsrptabPanel);

            // Column 1 gets weightx 1, so the shelf type selector absorbs extra width and pushes
            // the Retrieve button to the right.
            constraintsOsrptabPanel.gridx = 1;
            constraintsOsrptabPanel.gridy = 0;
            constraintsOsrptabPanel.gridheight = 1;
            constraintsOsrptabPanel.anchor = java.awt.GridBagConstraints.WEST;
            constraintsOsrptabPanel.weightx = 1;
            constraintsOsrptabPanel.weighty = 0;
            constraintsOsrptabPanel.insets = new java.awt.Insets(0, 3, 0, 6);
            this.shelfRetrievePanel.add(getShelfTypeSelectorPanel(), constraintsOsrptabPanel);

            GridBagConstraints conRetrievePanel = new GridBagConstraints();
            conRetrievePanel.gridx = 2;
            conRetrievePanel.gridy = 0;
            conRetrievePanel.gridwidth = 1;
            conRetrievePanel.gridheight = 1;
            conRetrievePanel.anchor = java.awt.GridBagConstraints.WEST;
            conRetrievePanel.fill = GridBagConstraints.HORIZONTAL;
            conRetrievePanel.weightx = 0.0;
            conRetrievePanel.weighty = 0.0;
            // The 16-pixel top inset lowers the button toward the level of the combos, which sit
            // below their labels in the two selector panels.
            conRetrievePanel.insets = new java.awt.Insets(16, 4, 0, 0);
            this.shelfRetrievePanel.add(getRetrieveButton(), conRetrievePanel);
        }
        return this.shelfRetrievePanel;
    }

    /**
     * @return JPanel
     */
    private JPanel getShelfTypeSelectorPanel() {
        // Not stored: each call builds a new two-row panel, with the type label above the lazily
        // created combo.
        JPanel shelfTypeSelectorPanel = new JPanel();
        shelfTypeSelectorPanel.setLayout(new GridBagLayout());

        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.anchor = java.awt.GridBagConstraints.WEST;
        gbc.insets = new java.awt.Insets(2, 5, 0, 0);
        shelfTypeSelectorPanel.add(getShelfTypeLabel(), gbc);

        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 1;
        gbc.anchor = java.awt.GridBagConstraints.WEST;
        gbc.insets = new java.awt.Insets(0, 4, 0, 0);
        shelfTypeSelectorPanel.add(getShelfTypeSelectorCombo(), gbc);

        return shelfTypeSelectorPanel;
    }

    /**
     * Lazy, and it needs product, which the constructor sets before initialize reaches here.
     * registerChanges and resetToUserSelectionOnNextRefresh are called once, when the panel is
     * created.
     */
    public ShelfSelectorPanel getShelfSelectorPanel() {
        if (this.shelfIdPanel == null) {
            this.shelfIdPanel = new ShelfSelectorPanel(this.product, getShelfSelectorFilter(),
                    ShelfSelectorPanel.LabelLocation.TOP);
            this.shelfIdPanel.getShelfSelector().registerChanges();
            this.shelfIdPanel.getShelfSelector().resetToUserSelectionOnNextRefresh();
        }

        return this.shelfIdPanel;
    }

    /**
     * Lazy. It builds a ControlPlaneShelfSelectionFilter from product, which cleanUp later sets to
     * null.
     */
    private ShelfSelectorFilterI getShelfSelectorFilter() {
        if (this.shelfSelectorFilter == null) {
            this.shelfSelectorFilter = new ControlPlaneShelfSelectionFilter(this.product);
        }
        return this.shelfSelectorFilter;
    }

    /**
     * @return JButton
     */
    JButton getRetrieveButton() {
        // Package-private and lazy, with its text from the key Button.Retrieve.
        if (this.retrieveLocalNodesButton == null) {
            this.retrieveLocalNodesButton = new JButton(bundle.getStringSafely("Button.Retrieve"));
        }
        return this.retrieveLocalNodesButton;
    }

    public JCheckBox getSncPathInhibited() {
        return sncPathInhibited;
    }

    /**
     * Replaces only the field. The box already in the capability panel and wrapped in componentSet
     * stays the one shown and tagged.
     */
    public void setSncPathInhibited(JCheckBox sncPathInhibited) {
        this.sncPathInhibited = sncPathInhibited;
    }

    public JComboBox<String> getBwThModeCombo() {
        return bwThModeCombo;
    }

    /**
     * Same rule as setSncPathInhibited: the combo on screen and its decorator keep the earlier
     * instance.
     */
    public void setBwThModeCombo(JComboBox<String> bwThModeCombo) {
        this.bwThModeCombo = bwThModeCombo;
    }

    /**
     * Null only while initialize is running, because the constructor creates the panel right after
     * it.
     */
    public NodesOTNBWThresholdPanel getOTNBWPanel() {
        return this.bwPanel;
    }

    /**
     * Created empty, with its minimum, maximum and preferred sizes all set to 100x21, so the
     * layout neither stretches nor shrinks it.
     */
    public JComboBox<String> getShelfTypeSelectorCombo() {
        if (this.shelfTypeSelectionCombo == null) {
            this.shelfTypeSelectionCombo = new JComboBox<String>();
            this.shelfTypeSelectionCombo.setMaximumSize(new Dimension(100, 21));
            this.shelfTypeSelectionCombo.setMinimumSize(new Dimension(100, 21));
            this.shelfTypeSelectionCombo.setPreferredSize(new Dimension(100, 21));
        }

        return this.shelfTypeSelectionCombo;
    }

    /**
     * Lazy, with its text from the constant OsrpConstants.SERVICETYPE.
     */
    private JLabel getShelfTypeLabel() {
        if (this.shelftypeLabel == null) {
            this.shelftypeLabel = new JLabel(OsrpConstants.SERVICETYPE);
        }
        return this.shelftypeLabel;
    }

    /**
     * Returns the Local node label handoff timer label.
     * 
     * @return JLabel Local node label handoff timer label.
     */
    private JLabel getFltRelHoTimerLabel() {
        // Lazy label for row 6 of the details grid.
        if (this.fltRelHOTimer == null) {
            this.fltRelHOTimer = new JLabel(bundle.getStringSafely("label.FltRelLabel"));
        }
        return this.fltRelHOTimer;
    }

    /**
     * This method initializes vSyncMisMatchActionTextField
     * 
     * @return JTextField
     */
    public JMarginTextField getvSyncTextField() {
        // 10 columns, pinned to 60x18 and non-editable.
        if (this.vSyncMisMatchActionTextField == null) {
            this.vSyncMisMatchActionTextField = new JMarginTextField(10);
            this.vSyncMisMatchActionTextField.setMinimumSize(new Dimension(60, 18));
            this.vSyncMisMatchActionTextField.setPreferredSize(new java.awt.Dimension(60, 18));
            this.vSyncMisMatchActionTextField.setEditable(false);
        }
        return this.vSyncMisMatchActionTextField;
    }

    /**
     * This method initializes vSyncMisMatchActionLabel
     * 
     * @return JLabel vSync mismatch action label.
     */

    private JLabel getvSyncLabel() {
        // Lazy label for row 12, decorated for PHOTONIC, PROV_S and PROV_CS.
        if (this.vSyncMisMatchActionLabel == null) {
            this.vSyncMisMatchActionLabel = new JLabel(bundle.getStringSafely("label.vSyncLabel"));
        }
        return this.vSyncMisMatchActionLabel;
    }

    /**
     * This method initializes forceDelTimerTextField
     * 
     * @return forceDelTimerTextField
     */
    public JMarginTextField getForceDelTimerTextField() {
        // 10 columns, pinned to 60x18 and non-editable. Its tooltip is set only when
        // handleComponentDisplay sees PHOTONIC.
        if (this.forceDelTimerTextField == null) {
            this.forceDelTimerTextField = new JMarginTextField(10);
            this.forceDelTimerTextField.setMinimumSize(new Dimension(60, 18));
            this.forceDelTimerTextField.setPreferredSize(new java.awt.Dimension(60, 18));
            this.forceDelTimerTextField.setEditable(false);
        }
        return this.forceDelTimerTextField;
    }

    /**
     * This method initializes forceDelTimerLabel
     * 
     * @return JLabel forceDelTimerLabel
     */
    private JLabel getForceDelTimerLabel() {
        // Lazy label for row 8, with its text from the key label.ForceDelTimer.
        if (this.forceDelTimerLabel == null) {
            this.forceDelTimerLabel = new JLabel(bundle.getStringSafely("label.ForceDelTimer"));
        }
        return this.forceDelTimerLabel;
    }

    /**
     * This method initializes fltRelHOTimerTextField
     * 
     * @return JTextField
     */
    public JMarginTextField getFltRelTextField() {
        // 5 columns, pinned to 60x18 and non-editable. Its tooltip comes from FLT_HO_TIMER_TTIP
        // when PHOTONIC is chosen.
        if (this.fltRelHOTimerTextField == null) {
            this.fltRelHOTimerTextField = new JMarginTextField(5);
            this.fltRelHOTimerTextField.setMinimumSize(new Dimension(60, 18));
            this.fltRelHOTimerTextField.setPreferredSize(new java.awt.Dimension(60, 18));
            this.fltRelHOTimerTextField.setEditable(false);
        }
        return this.fltRelHOTimerTextField;
    }

    /**
     * Only the listed fields are set to null. The components stay in the Swing hierarchy and in
     * componentSet, so a lazy getter called afterwards builds a new component that is not on
     * screen.
     */
    public void cleanUp() {
        this.shelfIdPanel = null;
        this.shelfSelectorFilter = null;
        // After this, getShelfSelectorPanel or getShelfSelectorFilter would receive a null product
        // if they had to rebuild.
        this.product = null;
        this.updatePanel = null;
        this.lowPrioHoFeature = null;
        this.blockedNodeFeature = null;
        this.lowPrioLineFeature = null;
        this.localNodes = null;
        this.shelfRetrievePanel = null;
        this.buttonsPanel = null;
        this.detailsPanel = null;
        this.blockedNodePanel = null;
        this.retrieveLocalNodesButton = null;
        this.EditLocalNodesButton = null;
        this.nodeNameLabel = null;
        this.ipAddressLabel = null;
        this.lineTcmLabel = null;
        this.sncTcmLabel = null;
        this.nodeId = null;
        this.lowPrioHoTimer = null;
        this.opState = null;
        this.adminState = null;
        this.localityLabel = null;
        this.nodeNameTextField = null;
        this.opStateTextField = null;
        this.adminStateTextField = null;
        this.lineTcmTextField = null;
        this.sncTcmTextField = null;
        this.nodeIdTextField = null;
        this.lowPrioTextField = null;
        this.localityTextField = null;
        this.fltRelHOTimer = null;
        this.fltRelHOTimerTextField = null;
        this.vSyncMisMatchActionTextField = null;
        this.forceDelTimerTextField = null;
        this.forceDelTimerLabel = null;
    }

    /**
     * Applies a shelf type in fixed order: bandwidth tab first, then timer tooltips, then the
     * decorator set. A type outside both tooltip branches leaves the low-priority tooltip as the
     * previous call set it.
     */
    @Override
    public void handleComponentDisplay(ControlPlaneType shelfType) {
        // Called on shelfType itself, so a null shelf type throws NullPointerException here,
        // before any other step runs.
        if (shelfType.equals(ControlPlaneType.OTN)) {
            this.setBWThresholdTabVisibility(true);
        } else {
            this.setBWThresholdTabVisibility(false);
        }
        if (ControlPlaneType.OTN.equals(shelfType) || ControlPlaneType.SONET_SDH.equals(shelfType)) {
            // OTN and SONET_SDH get the tip text joined with HO_TIMER_RANGE.
            getLowPrioTextField().setToolTipText(OsrpConstants.HO_TIMER_TTIP + OsrpConstants.HO_TIMER_RANGE);

        } else if (ControlPlaneType.PHOTONIC.equals(shelfType) || ControlPlaneType.PROV_T.equals(shelfType)
                || ControlPlaneType.PROV_S.equals(shelfType) || ControlPlaneType.PROV_CS.equals(shelfType)) {
            // PHOTONIC and the three PROV types get the same tip text joined with
            // HO_TIMER_RANGE_PHOT instead.
            getLowPrioTextField().setToolTipText(OsrpConstants.HO_TIMER_TTIP + OsrpConstants.HO_TIMER_RANGE_PHOT);
        }
        if (ControlPlaneType.PHOTONIC.equals(shelfType)) {
            // These tooltips are set only for PHOTONIC and are not cleared when another type is
            // chosen later.
            getFltRelTextField().setToolTipText(OsrpConstants.FLT_HO_TIMER_TTIP);
            getForceDelTimerTextField().setToolTipText(
                    OsrpConstants.FORCE_DEL_TIMER_TTIP + OsrpConstants.FORCE_DEL_TIMER_RANGE);
        }
        // Runs last, after the tab and tooltips are updated, and passes every decorator registered
        // in initializeComponents.
        ControlPlaneHelper.handleComponentDisplay(this.componentSet, shelfType);
    }

    /**
     * Reads the zone from the controller again and rebuilds only the TODR time label text. The
     * TODR time field and its value are left as they are.
     */
    public void reInitializeTODRTime() {
        neTimeZone = localNodesController.getNETimeZone();
        this.nodeTODRTime.setText(bundle.format("label.RV_TimeDayRestoration", new String[] { neTimeZone }));
    }
}
