/*
 * Builds a read-only Swing details view for one control-plane link. The view is a tabbed pane with
 * a "Link" tab showing the originating and terminating end points, a "Metrics" table tab and, for
 * the local-links view only, an OOB configuration box and a "Lines" table tab. Construction runs
 * in a fixed order: initialize() creates and lays out the widgets, then
 * initializeLocalLinksComponents places the extra OTN rows (local-links view only), then
 * initializeComponents wraps widgets in ComponentDecorator objects tagged with the shelf types
 * they belong to. Every decorator goes into componentSet, which handleComponentDisplay passes to
 * ControlPlaneHelper whenever a shelf type is applied. Callers fill the widgets through the public
 * getters and the lazily created table models.
 */
package com.sellara.optical.viking.controlPlane.osrpProvisioning.links.common;

import com.sellara.optical.viking.controlPlane.ComponentDecorator;
import com.sellara.optical.viking.controlPlane.ControlPlaneHelper;
import com.sellara.optical.viking.controlPlane.ControlPlaneHelper.CPJTextField;
import com.sellara.optical.viking.controlPlane.ControlPlaneHelper.CPShelfType;
import com.sellara.optical.viking.controlPlane.DisplayableSwingComponent;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.common.OsrpProvisioningApplication;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.common.utils.LinksContants.OSRPLinkComponentDetails;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.common.utils.OsrpResourceAdapter;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.links.localLinks.client.LinksLinesTableModel;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.links.localLinks.client.LocalLinksView;
import com.jalnovel.common.refresh.RefreshPanelController;
import com.jalnovel.common.widgets.ResourceAdapter;
import com.jalnovel.common.widgets.smtable.SMTable;
import com.jalnovel.common.widgets.smtable.TableViewDefinition;
import com.jalnovel.common.widgets.table.PropertiesTableView;
import com.jalnovel.common.widgets.table.SiteManagerTable;
import com.jalnovel.optical.viking.Viking;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.HashSet;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.Box.Filler;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

/**
 * Implements initializeComponents and handleComponentDisplay for its two interfaces. The view
 * object given to the constructor selects the optional parts. Only an instance of LocalLinksView
 * gets the OOB pane, the Lines tab and the placed rows for manual delay, holdback threshold, check
 * boxes and bandwidth thresholds. Any other object, or null, gets the shared end-point rows and
 * the Metrics tab only.
 */
public class LinksDetailsPanel extends JPanel implements OsrpResourceAdapter, DisplayableSwingComponent{

    /**
     * Held from the constructor and replaceable through setVikingModel; protected, so subclasses
     * can reach it directly.
     */
    protected Viking viking = null;

    private JPanel linksTab;
    private JTabbedPane linksDetailsTabbedPane;
    /**
     * A 40x40 filler placed at column 2, row 15 of the originating pane with both weights 1.0, so
     * it takes the spare space and keeps the real rows packed at the top left.
     */
    private Box.Filler linksLinkLocalEPFiller;
    private JLabel linksLinkOrigEPAdminWeightLabel;
    private JTextField linksLinkOrigEPAdminWeightText;
    /**
     * The advertised-limit label and its field are laid out at row 5 of the originating pane but
     * hidden right after layout in getInnerPanel. They are not put into componentSet, so
     * shelf-type handling through that set does not reach them.
     */
    private JLabel linksLinkOrigEPAdverstiseLimitLabel;
    private JTextField linksLinkOrigEPAdverstiseLimitText;
    private JLabel linksLinkOrigEPBundleIdLabel;
    private JTextField linksLinkOrigEPBundleIdText;
    private JCheckBox linksLinkOrigEPOTNLatDiscEnabledCheckbox;
    private JCheckBox linksLinkOrigEPConstraintFloodingCheckbox;
    private JLabel linksLinkOrigEPHelloStateLabel;
    private JTextField linksLinkOrigEPHelloStateText;
    private JLabel linksLinkOrigEPOTNMaxDelayLabel;
    private JTextField linksLinkOrigEPOTNMaxDelayText;
    private JLabel linksLinkOrigEPOTNManualDelayLabel;
    private JTextField linksLinkOrigEPOTNManualDelayText;
    private JLabel linksLinkOrigEPLabelLabel;
    private JTextField linksLinkOrigEPLabelText;
    private JLabel linksLinkOrigEPLinkIdLabel;
    private JTextField linksLinkOrigEPLinkIdText;
    private JLabel linksLinkOrigEPNodeLabel;
    private JTextField linksLinkOrigEPNodeText;
    private JPanel linksLinkOrigEPPane;
    private JPanel linksLinkPane;
    private JLabel linksLinkTermEPAdminWeightLabel;
    private JTextField linksLinkTermEPAdminWeightText;
    private JLabel linksLinkTermEPBundleIdLabel;
    private JTextField linksLinkTermEPBundleIdText;
    /**
     * Same role as linksLinkLocalEPFiller, but in the terminating pane, at column 2 row 7, below
     * the last terminating row (row 6).
     */
    private Box.Filler linksLinkTermEPFiller;
    private JLabel linksLinkTermEPLabelLabel;
    private JTextField linksLinkTermEPLabelText;
    private JLabel linksLinkTermEPLinkIdLabel;
    private JTextField linksLinkTermEPLinkIdText;
    private JLabel linksLinkTermEPNodeLabel;
    private JTextField linksLinkTermEPNodeText;
    private JLabel linksLinkTermEPOTNMaxDelayLabel;
    /**
     * Despite its name, this is the field returned by getTermEPOTNMaxDelayText and shown beside
     * the REMOTE_MAX_DELAY label at row 5 of the terminating pane.
     */
    private JTextField linksLinkTermEPOTNMeasuredDelayText;
    private JPanel linksLinkTermEPPane;
    private JPanel linksMetricsPane;
    private SMTable linksMetricsSMTable;
    /**
     * Created by whichever of getLinksMetricsTable or getLinksMetricsTableModel runs first. Only
     * the first of these builds the SMTable as well, because it tests the model for null, not the
     * table.
     */
    private LinksMetricsTableModel linksMetricsTableModel;
    private JPanel linksLinesPane;
    private SMTable linksLinesSMTable;
    /**
     * Same lazy rule as the metrics model. The constructor creates it only for the local-links
     * view, when getInnerPanel builds the Lines tab.
     */
    private LinksLinesTableModel linksLinesTableModel;
    /**
     * Kept as a plain Object; the only test made on it is instanceof LocalLinksView, which is
     * false for null.
     */
    private Object view;
    private OsrpProvisioningApplication osrpApp;
    /**
     * Created on first use by getRefreshPanelController; initialize() triggers that first use when
     * it adds the refresh panel under the tabs.
     */
    private RefreshPanelController myRefreshPanelCtrl;

    /**
     * Built only by getOOBConfig, which getInnerPanel calls only for the local-links view, so in
     * other views this stays null. It is decorated only in initializeLocalLinksComponents, which
     * also runs only for that view.
     */
    private JPanel linksLineOOBPane;
    private JLabel remoteIPAddressLabel;
    private JTextField remoteIPAddressText;
    private JLabel remoteNodeIdLabel;
    private JTextField remoteNodeIdText;
    private JLabel remoteUDPPortLabel;
    private JTextField remoteUDPPortText;
    private JCheckBox enableOOBCheckbox;

    //OTN components
    private JCheckBox isMasterBox;
    /**
     * The six ODU fields are created eagerly, so their getters return a live field from
     * construction on. They are sized and made read-only later, in initBWThresholdComp.
     */
    private JTextField odu0TextField = new JTextField();
    private JTextField odu1TextField = new JTextField();
    private JTextField odu2TextField = new JTextField();
    private JTextField odu2ETextField = new JTextField();
    private JTextField odu3TextField = new JTextField();
    private JTextField odu4TextField = new JTextField();
    /**
     * Both OVPN labels start null and are created in initBWThresholdComp and
     * initializeOTNRemoteNodeComponents. Both of these run inside initialize(), before
     * initializeComponents wraps the labels in decorators.
     */
    private JLabel ovpnIdLabel = null;
    private JLabel rmtOvpnIdLabel = null;
    /**
     * This first instance is replaced in initBWThresholdComp. Decorators are built only after
     * initialize() returns, so the decorator and getOVPNIDTextField both refer to the replacement
     * that sits in the originating pane.
     */
    private JTextField ovpnIDTextField = new JTextField();
    /**
     * Built in initBWThresholdComp for every view, but added to the originating pane (row 14) only
     * by initializeLocalLinksComponents.
     */
    private JPanel bwTHPanel = null;
    private JTextField rmtOvpnIdText = new JTextField();

    /**
     * The label is created eagerly and gets its text in initBWThresholdComp. The field stays null
     * until initBWThresholdComp calls getHoldbackSigDegradeThresholdField, which happens before
     * initializeLocalLinksComponents places both at row 12.
     */
    private JLabel holdbackSDThresholdLabel = new JLabel();
    private JTextField holdbackSDThresholdField = null;

    /**
     * The label gets its text and the field is created when getHoldbackThresholdPanel runs inside
     * initBWThresholdComp; both end up inside bwTHPanel at its row 3.
     */
    private JLabel bwThresholdModeLabel = new JLabel();
    private JTextField bwThresholdModeField = null;

    /**
     * Wraps linksLinkPane and is the component shown on the "Link" tab. handleComponentDisplay
     * revalidates it after resizing the inner panes.
     */
    private JScrollPane linkScrollPane = null;
    private JLabel odu0Label, odu1Label, odu2Label, odu3Label, odu4Label, odu2ELabel;
    /**
     * Holds the isMaster, constraint-flooding and latency-discovery check boxes in one row. It is
     * created by getAllCheckBoxPanel and placed at row 13 of the originating pane only in the
     * local-links view. Only its three boxes are decorated, not the panel itself.
     */
    private JPanel checkBoxPanel;
    /**
     * Collects every decorator built by initializeComponents and initializeLocalLinksComponents;
     * handleComponentDisplay hands the whole set to ControlPlaneHelper.
     */
    private Set<ComponentDecorator<? extends JComponent>> componentSet = new HashSet<ComponentDecorator<? extends JComponent>>();

    /**
     * Order matters here. initialize() must run first, because the two registration methods pass
     * component references to ComponentDecorator when they are created, and most fields are still
     * null before initialize(). For example, with a LocalLinksView the set gets decorators from
     * both methods; with any other view it gets only the shared and OTN-only decorators from
     * initializeComponents.
     */
    public LinksDetailsPanel(Viking viking, Object viewType, OsrpProvisioningApplication osrpApp){
        this.viking = viking;
        this.osrpApp = osrpApp;
        this.view = viewType;
        initialize();
        if(view instanceof LocalLinksView){
            // This also adds widgets to linksLinkOrigEPPane, which initialize() creates. Calling
            // it before initialize() would throw a NullPointerException on that null pane.
            initializeLocalLinksComponents(componentSet);
        }
        initializeComponents(componentSet);
    }

    @Override
    public void initializeComponents(Set<ComponentDecorator<? extends JComponent>> componentSet) {
        ComponentDecorator<? extends JComponent> linksLinkLocalEPFillerDec = new ComponentDecorator<Filler>(linksLinkLocalEPFiller).withCPType(CPShelfType.OTN).withCPType(CPShelfType.SONET_SDH).withCPType(CPShelfType.PHOTONIC).withCPType(CPShelfType.PROVISIONING_ONLY);
        componentSet.add(linksLinkLocalEPFillerDec);

        ComponentDecorator<? extends JComponent> linksLinkOrigEPAdminWeightLabelDec = new ComponentDecorator<JLabel>(linksLinkOrigEPAdminWeightLabel).withCPType(CPShelfType.OTN).withCPType(CPShelfType.SONET_SDH).withCPType(CPShelfType.PHOTONIC).withCPType(CPShelfType.PROVISIONING_ONLY);
        componentSet.add(linksLinkOrigEPAdminWeightLabelDec);

        ComponentDecorator<? extends JComponent> linksLinkOrigEPAdminWeightTextDec = new ComponentDecorator<JTextField>(linksLinkOrigEPAdminWeightText).withCPType(CPShelfType.OTN).withCPType(CPShelfType.SONET_SDH).withCPType(CPShelfType.PHOTONIC).withCPType(CPShelfType.PROVISIONING_ONLY);
        componentSet.add(linksLinkOrigEPAdminWeightTextDec);

        ComponentDecorator<? extends JComponent> linksLinkOrigEPBundleIdLabelDec = new ComponentDecorator<JLabel>(linksLinkOrigEPBundleIdLabel).withCPType(CPShelfType.OTN).withCPType(CPShelfType.SONET_SDH).withCPType(CPShelfType.PHOTONIC).withCPType(CPShelfType.PROVISIONING_ONLY);
        componentSet.add(linksLinkOrigEPBundleIdLabelDec);

        ComponentDecorator<? extends JComponent> linksLinkOrigEPBundleIdTextDec = new ComponentDecorator<JTextField>(linksLinkOrigEPBundleIdText).withCPType(CPShelfType.OTN).withCPType(CPShelfType.SONET_SDH).withCPType(CPShelfType.PHOTONIC).withCPType(CPShelfType.PROVISIONING_ONLY);
        componentSet.add(linksLinkOrigEPBundleIdTextDec);

        ComponentDecorator<? extends JComponent> linksLinkOrigEPHelloStateLabelDec = new ComponentDecorator<JLabel>(linksLinkOrigEPHelloStateLabel).withCPType(CPShelfType.OTN).withCPType(CPShelfType.SONET_SDH).withCPType(CPShelfType.PHOTONIC).withCPType(CPShelfType.PROVISIONING_ONLY);
        componentSet.add(linksLinkOrigEPHelloStateLabelDec);

        ComponentDecorator<? extends JComponent> linksLinkOrigEPHelloStateTextDec = new ComponentDecorator<JTextField>(linksLinkOrigEPHelloStateText).withCPType(CPShelfType.OTN).withCPType(CPShelfType.SONET_SDH).withCPType(CPShelfType.PHOTONIC).withCPType(CPShelfType.PROVISIONING_ONLY);
        componentSet.add(linksLinkOrigEPHelloStateTextDec);

        ComponentDecorator<? extends JComponent> linksLinkOrigEPLabelLabelDec = new ComponentDecorator<JLabel>(linksLinkOrigEPLabelLabel).withCPType(CPShelfType.OTN).withCPType(CPShelfType.SONET_SDH).withCPType(CPShelfType.PHOTONIC).withCPType(CPShelfType.PROVISIONING_ONLY);
        componentSet.add(linksLinkOrigEPLabelLabelDec);

        ComponentDecorator<? extends JComponent> linksLinkOrigEPLabelTextDec = new ComponentDecorator<JTextField>(linksLinkOrigEPLabelText).withCPType(CPShelfType.OTN).withCPType(CPShelfType.SONET_SDH).withCPType(CPShelfType.PHOTONIC).withCPType(CPShelfType.PROVISIONING_ONLY);
        componentSet.add(linksLinkOrigEPLabelTextDec);

        ComponentDecorator<? extends JComponent> linksLinkOrigEPLinkIdLabelDec = new ComponentDecorator<JLabel>(linksLinkOrigEPLinkIdLabel).withCPType(CPShelfType.OTN).withCPType(CPShelfType.SONET_SDH).withCPType(CPShelfType.PHOTONIC).withCPType(CPShelfType.PROVISIONING_ONLY);
        componentSet.add(linksLinkOrigEPLinkIdLabelDec);

        ComponentDecorator<? extends JComponent> linksLinkOrigEPLinkIdTextDec = new ComponentDecorator<JTextField>(linksLinkOrigEPLinkIdText).withCPType(CPShelfType.OTN).withCPType(CPShelfType.SONET_SDH).withCPType(CPShelfType.PHOTONIC).withCPType(CPShelfType.PROVISIONING_ONLY);
        componentSet.add(linksLinkOrigEPLinkIdTextDec);

        ComponentDecorator<? extends JComponent> linksLinkOrigEPNodeLabelDec = new ComponentDecorator<JLabel>(linksLinkOrigEPNodeLabel).withCPType(CPShelfType.OTN).withCPType(CPShelfType.SONET_SDH).withCPType(CPShelfType.PHOTONIC).withCPType(CPShelfType.PROVISIONING_ONLY);
        componentSet.add(linksLinkOrigEPNodeLabelDec);

        ComponentDecorator<? extends JComponent> linksLinkOrigEPNodeTextDec = new ComponentDecorator<JTextField>(linksLinkOrigEPNodeText).withCPType(CPShelfType.OTN).withCPType(CPShelfType.SONET_SDH).withCPType(CPShelfType.PHOTONIC).withCPType(CPShelfType.PROVISIONING_ONLY);
        componentSet.add(linksLinkOrigEPNodeTextDec);

        ComponentDecorator<? extends JComponent> linksLinkOrigEPPaneDec = new ComponentDecorator<JPanel>(linksLinkOrigEPPane).withCPType(CPShelfType.OTN).withCPType(CPShelfType.SONET_SDH).withCPType(CPShelfType.PHOTONIC).withCPType(CPShelfType.PROVISIONING_ONLY);
        componentSet.add(linksLinkOrigEPPaneDec);

        ComponentDecorator<? extends JComponent> linksLinkPaneDec = new ComponentDecorator<JPanel>(linksLinkPane).withCPType(CPShelfType.OTN).withCPType(CPShelfType.SONET_SDH).withCPType(CPShelfType.PHOTONIC).withCPType(CPShelfType.PROVISIONING_ONLY);
        componentSet.add(linksLinkPaneDec);

        ComponentDecorator<? extends JComponent> linksLinkTermEPAdminWeightLabelDec = new ComponentDecorator<JLabel>(linksLinkTermEPAdminWeightLabel).withCPType(CPShelfType.OTN).withCPType(CPShelfType.SONET_SDH).withCPType(CPShelfType.PHOTONIC).withCPType(CPShelfType.PROVISIONING_ONLY);
        componentSet.add(linksLinkTermEPAdminWeightLabelDec);

        ComponentDecorator<? extends JComponent> linksLinkTermEPAdminWeightTextDec = new ComponentDecorator<JTextField>(linksLinkTermEPAdminWeightText).withCPType(CPShelfType.OTN).withCPType(CPShelfType.SONET_SDH).withCPType(CPShelfType.PHOTONIC).withCPType(CPShelfType.PROVISIONING_ONLY);
        componentSet.add(linksLinkTermEPAdminWeightTextDec);

        ComponentDecorator<? extends JComponent> linksLinkTermEPBundleIdLabelDec = new ComponentDecorator<JLabel>(linksLinkTermEPBundleIdLabel).withCPType(CPShelfType.OTN).withCPType(CPShelfType.SONET_SDH).withCPType(CPShelfType.PHOTONIC).withCPType(CPShelfType.PROVISIONING_ONLY);
        componentSet.add(linksLinkTermEPBundleIdLabelDec);

        ComponentDecorator<? extends JComponent> linksLinkTermEPBundleIdTextDec = new ComponentDecorator<JTextField>(linksLinkTermEPBundleIdText).withCPType(CPShelfType.OTN).withCPType(CPShelfType.SONET_SDH).withCPType(CPShelfType.PHOTONIC).withCPType(CPShelfType.PROVISIONING_ONLY);
        componentSet.add(linksLinkTermEPBundleIdTextDec);

        ComponentDecorator<? extends JComponent> linksLinkTermEPFillerDec = new ComponentDecorator<Filler>(linksLinkTermEPFiller).withCPType(CPShelfType.OTN).withCPType(CPShelfType.SONET_SDH).withCPType(CPShelfType.PHOTONIC).withCPType(CPShelfType.PROVISIONING_ONLY);
        componentSet.add(linksLinkTermEPFillerDec);

        ComponentDecorator<? extends JComponent> linksLinkTermEPLabelLabelDec = new ComponentDecorator<JLabel>(linksLinkTermEPLabelLabel).withCPType(CPShelfType.OTN).withCPType(CPShelfType.SONET_SDH).withCPType(CPShelfType.PHOTONIC).withCPType(CPShelfType.PROVISIONING_ONLY);
        componentSet.add(linksLinkTermEPLabelLabelDec);

        ComponentDecorator<? extends JComponent> linksLinkTermEPLabelTextDec = new ComponentDecorator<JTextField>(linksLinkTermEPLabelText).withCPType(CPShelfType.OTN).withCPType(CPShelfType.SONET_SDH).withCPType(CPShelfType.PHOTONIC).withCPType(CPShelfType.PROVISIONING_ONLY);
        componentSet.add(linksLinkTermEPLabelTextDec);

        ComponentDecorator<? extends JComponent> linksLinkTermEPLinkIdLabelDec = new ComponentDecorator<JLabel>(linksLinkTermEPLinkIdLabel).withCPType(CPShelfType.OTN).withCPType(CPShelfType.SONET_SDH).withCPType(CPShelfType.PHOTONIC).withCPType(CPShelfType.PROVISIONING_ONLY);
        componentSet.add(linksLinkTermEPLinkIdLabelDec);

        ComponentDecorator<? extends JComponent> linksLinkTermEPLinkIdTextDec = new ComponentDecorator<JTextField>(linksLinkTermEPLinkIdText).withCPType(CPShelfType.OTN).withCPType(CPShelfType.SONET_SDH).withCPType(CPShelfType.PHOTONIC).withCPType(CPShelfType.PROVISIONING_ONLY);
        componentSet.add(linksLinkTermEPLinkIdTextDec);

        ComponentDecorator<? extends JComponent> linksLinkTermEPNodeLabelDec = new ComponentDecorator<JLabel>(linksLinkTermEPNodeLabel).withCPType(CPShelfType.OTN).withCPType(CPShelfType.SONET_SDH).withCPType(CPShelfType.PHOTONIC).withCPType(CPShelfType.PROVISIONING_ONLY);
        componentSet.add(linksLinkTermEPNodeLabelDec);

        ComponentDecorator<? extends JComponent> linksLinkTermEPNodeTextDec = new ComponentDecorator<JTextField>(linksLinkTermEPNodeText).withCPType(CPShelfType.OTN).withCPType(CPShelfType.SONET_SDH).withCPType(CPShelfType.PHOTONIC).withCPType(CPShelfType.PROVISIONING_ONLY);
        componentSet.add(linksLinkTermEPNodeTextDec);

        ComponentDecorator<? extends JComponent> linksLinkTermEPPaneDec = new ComponentDecorator<JPanel>(linksLinkTermEPPane).withCPType(CPShelfType.OTN).withCPType(CPShelfType.SONET_SDH).withCPType(CPShelfType.PHOTONIC).withCPType(CPShelfType.PROVISIONING_ONLY);
        componentSet.add(linksLinkTermEPPaneDec);

        // The scroll pane that forms the Link tab is registered as well, with the same four tags
        // as the panes it contains.
        ComponentDecorator<? extends JComponent> linkScrollPaneDec = new ComponentDecorator<JScrollPane>(linkScrollPane).withCPType(CPShelfType.OTN).withCPType(CPShelfType.SONET_SDH).withCPType(CPShelfType.PHOTONIC).withCPType(CPShelfType.PROVISIONING_ONLY);
        componentSet.add(linkScrollPaneDec);

        // From here on, each decorator carries only the OTN tag. These rows exist in every view,
        // because initializeOTNLocalNodeComponents and initializeOTNRemoteNodeComponents always
        // run inside initialize().
        ComponentDecorator<? extends JComponent> linksLinkOrigEPOTNMaxDelayLabelDec = new ComponentDecorator<JLabel>(linksLinkOrigEPOTNMaxDelayLabel).withCPType(CPShelfType.OTN);
        componentSet.add(linksLinkOrigEPOTNMaxDelayLabelDec);

        ComponentDecorator<? extends JComponent> linksLinkOrigEPOTNMaxDelayTextDec = new ComponentDecorator<JTextField>(linksLinkOrigEPOTNMaxDelayText).withCPType(CPShelfType.OTN);
        componentSet.add(linksLinkOrigEPOTNMaxDelayTextDec);

        ComponentDecorator<? extends JComponent> linksLinkTermEPOTNMaxDelayLabelDec = new ComponentDecorator<JLabel>(linksLinkTermEPOTNMaxDelayLabel).withCPType(CPShelfType.OTN);
        componentSet.add(linksLinkTermEPOTNMaxDelayLabelDec);

        ComponentDecorator<? extends JComponent> linksLinkTermEPOTNMeasuredDelayTextDec = new ComponentDecorator<JTextField>(linksLinkTermEPOTNMeasuredDelayText).withCPType(CPShelfType.OTN);
        componentSet.add(linksLinkTermEPOTNMeasuredDelayTextDec);

        // ovpnIDTextField here is the replacement created in initBWThresholdComp, not the
        // field-initializer instance, because this method runs after initialize().
        ComponentDecorator<? extends JComponent> ovpnIdLabelDec = new ComponentDecorator<JLabel>(ovpnIdLabel).withCPType(CPShelfType.OTN);
        componentSet.add(ovpnIdLabelDec);

        ComponentDecorator<? extends JComponent> ovpnIDTextFieldDec = new ComponentDecorator<JTextField>(ovpnIDTextField).withCPType(CPShelfType.OTN);
        componentSet.add(ovpnIDTextFieldDec);

        ComponentDecorator<? extends JComponent> rmtOvpnIdLabelDec = new ComponentDecorator<JLabel>(rmtOvpnIdLabel).withCPType(CPShelfType.OTN);
        componentSet.add(rmtOvpnIdLabelDec);

        ComponentDecorator<? extends JComponent> rmtOvpnIdTextDec = new ComponentDecorator<JTextField>(rmtOvpnIdText).withCPType(CPShelfType.OTN);
        componentSet.add(rmtOvpnIdTextDec);
    }

    /**
     * Registers and places the rows that only the local-links view shows. It reads bwTHPanel,
     * checkBoxPanel, holdbackSDThresholdField and linksLinkOrigEPOTNManualDelayText, all of which
     * initialize() creates. It must therefore run after initialize(); otherwise the decorators
     * would wrap null and the add calls below would fail on a null pane.
     */
    public void initializeLocalLinksComponents(Set<ComponentDecorator<? extends JComponent>> componentSet){
        // The OOB pane is tagged only with PHOTONIC and PROVISIONING_ONLY, the opposite set to the
        // OTN-only rows below. The isMaster box is tagged with OTN and SONET_SDH.
        ComponentDecorator<? extends JComponent> linksLineOOBPaneDec = new ComponentDecorator<JPanel>(linksLineOOBPane).withCPType(CPShelfType.PHOTONIC).withCPType(CPShelfType.PROVISIONING_ONLY);
        componentSet.add(linksLineOOBPaneDec);

        ComponentDecorator<? extends JComponent> isMasterBoxDec = new ComponentDecorator<JCheckBox>(isMasterBox).withCPType(CPShelfType.OTN).withCPType(CPShelfType.SONET_SDH);
        componentSet.add(isMasterBoxDec);

        ComponentDecorator<? extends JComponent> linksLinkOrigEPConstraintFloodingCheckboxDec = new ComponentDecorator<JCheckBox>(linksLinkOrigEPConstraintFloodingCheckbox).withCPType(CPShelfType.OTN);
        componentSet.add(linksLinkOrigEPConstraintFloodingCheckboxDec);

        ComponentDecorator<? extends JComponent> linksLinkOrigEPOTNLatDiscEnabledCheckboxDec = new ComponentDecorator<JCheckBox>(linksLinkOrigEPOTNLatDiscEnabledCheckbox).withCPType(CPShelfType.OTN);
        componentSet.add(linksLinkOrigEPOTNLatDiscEnabledCheckboxDec);

        ComponentDecorator<? extends JComponent> linksLinkOrigEPOTNManualDelayLabelDec = new ComponentDecorator<JLabel>(linksLinkOrigEPOTNManualDelayLabel).withCPType(CPShelfType.OTN);
        componentSet.add(linksLinkOrigEPOTNManualDelayLabelDec);

        ComponentDecorator<? extends JComponent> linksLinkOrigEPOTNManualDelayTextDec = new ComponentDecorator<JTextField>(linksLinkOrigEPOTNManualDelayText).withCPType(CPShelfType.OTN);
        componentSet.add(linksLinkOrigEPOTNManualDelayTextDec);

        // bwTHPanel is decorated as a whole, and each ODU label and field inside it is decorated
        // individually as well.
        ComponentDecorator<? extends JComponent> bwTHPanelDec = new ComponentDecorator<JPanel>(bwTHPanel).withCPType(CPShelfType.OTN);
        componentSet.add(bwTHPanelDec);

        ComponentDecorator<? extends JComponent> odu0LabelDec = new ComponentDecorator<JLabel>(odu0Label).withCPType(CPShelfType.OTN);
        componentSet.add(odu0LabelDec);

        ComponentDecorator<? extends JComponent> odu1LabelDec = new ComponentDecorator<JLabel>(odu1Label).withCPType(CPShelfType.OTN);
        componentSet.add(odu1LabelDec);

        ComponentDecorator<? extends JComponent> odu2LabelDec = new ComponentDecorator<JLabel>(odu2Label).withCPType(CPShelfType.OTN);
        componentSet.add(odu2LabelDec);

        ComponentDecorator<? extends JComponent> odu3LabelDec = new ComponentDecorator<JLabel>(odu3Label).withCPType(CPShelfType.OTN);
        componentSet.add(odu3LabelDec);

        ComponentDecorator<? extends JComponent> odu4LabelDec = new ComponentDecorator<JLabel>(odu4Label).withCPType(CPShelfType.OTN);
        componentSet.add(odu4LabelDec);

        ComponentDecorator<? extends JComponent> odu2ELabelDec = new ComponentDecorator<JLabel>(odu2ELabel).withCPType(CPShelfType.OTN);
        componentSet.add(odu2ELabelDec);

        ComponentDecorator<? extends JComponent> odu0TextFieldDec = new ComponentDecorator<JTextField>(odu0TextField).withCPType(CPShelfType.OTN);
        componentSet.add(odu0TextFieldDec);

        ComponentDecorator<? extends JComponent> odu1TextFieldDec = new ComponentDecorator<JTextField>(odu1TextField).withCPType(CPShelfType.OTN);
        componentSet.add(odu1TextFieldDec);

        ComponentDecorator<? extends JComponent> odu2TextFieldDec = new ComponentDecorator<JTextField>(odu2TextField).withCPType(CPShelfType.OTN);
        componentSet.add(odu2TextFieldDec);

        ComponentDecorator<? extends JComponent> odu2ETextFieldDec = new ComponentDecorator<JTextField>(odu2ETextField).withCPType(CPShelfType.OTN);
        componentSet.add(odu2ETextFieldDec);

        ComponentDecorator<? extends JComponent> odu3TextFieldDec = new ComponentDecorator<JTextField>(odu3TextField).withCPType(CPShelfType.OTN);
        componentSet.add(odu3TextFieldDec);

        ComponentDecorator<? extends JComponent> odu4TextFieldDec = new ComponentDecorator<JTextField>(odu4TextField).withCPType(CPShelfType.OTN);
        componentSet.add(odu4TextFieldDec);

        ComponentDecorator<? extends JComponent> holdbackSDThresholdLabelDec = new ComponentDecorator<JLabel>(holdbackSDThresholdLabel).withCPType(CPShelfType.OTN);
        componentSet.add(holdbackSDThresholdLabelDec);

        ComponentDecorator<? extends JComponent> holdbackSDThresholdFieldDec = new ComponentDecorator<JTextField>(holdbackSDThresholdField).withCPType(CPShelfType.OTN);
        componentSet.add(holdbackSDThresholdFieldDec);

        ComponentDecorator<? extends JComponent> bwThresholdModeLabelDec = new ComponentDecorator<JLabel>(bwThresholdModeLabel).withCPType(CPShelfType.OTN);
        componentSet.add(bwThresholdModeLabelDec);

        ComponentDecorator<? extends JComponent> bwThresholdModeFieldDec = new ComponentDecorator<JTextField>(bwThresholdModeField).withCPType(CPShelfType.OTN);
        componentSet.add(bwThresholdModeFieldDec);

        // Fills the gaps left in the originating pane's grid. initialize() already placed rows 0
        // to 6, 9 (max delay) and 11 (OVPN ID). This method adds row 10 (manual delay), row 12
        // (holdback threshold), row 13 (check boxes) and row 14 (bandwidth thresholds).
        // GridBagLayout gives empty rows zero height, so in other views rows 7, 8, 10 and 12 to 14
        // leave no gap.
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 14;
        // A gridwidth of 2 spans both the label column and the value column, so the bandwidth
        // panel sits under both.
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 5, 5, 0);
        linksLinkOrigEPPane.add(bwTHPanel, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 12;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(0, 5, 5, 0);
        linksLinkOrigEPPane.add(holdbackSDThresholdLabel, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 12;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 5, 5, 0);
        linksLinkOrigEPPane.add(holdbackSDThresholdField, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 13;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 5, 5, 0);
        linksLinkOrigEPPane.add(checkBoxPanel, gridBagConstraints);


        // The manual-delay label got its text and the field was created in
        // initializeOTNLocalNodeComponents, but neither is placed until here, so only the
        // local-links view shows row 10.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 10;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(0, 5, 5, 0);
        linksLinkOrigEPPane.add(linksLinkOrigEPOTNManualDelayLabel, gridBagConstraints);


        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 10;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 5, 5, 0);
        linksLinkOrigEPPane.add(linksLinkOrigEPOTNManualDelayText, gridBagConstraints);


    }

    /**
     * Sets up the outer panel: the tabbed pane at the top and the refresh panel below it.
     * getInnerPanel builds the whole widget tree, including the OTN helpers and
     * initBWThresholdComp, so every component that the later registration methods read exists once
     * this returns.
     */
    private void initialize() {
        this.setName("LinksDetails");
        this.setLayout(new GridBagLayout()); //$NON-NLS-1$
        // Column 0, row 0, weights 1.0/1.0, anchored NORTHWEST, with HORIZONTAL fill and a right
        // inset of 6. The tabbed pane therefore widens with the panel but keeps its preferred
        // height.
        GridBagConstraints constraints = new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 6), 0, 0);

        // The outer panel is 550x400 and the tabbed pane is 550x345. That leaves 400 − 345 = 55
        // pixels of height for the refresh panel row.
        this.setMinimumSize(new Dimension(550, 400));
        this.setPreferredSize(new Dimension(550, 400));
        this.add(getInnerPanel(), constraints);


        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        // Row 4 only needs to be below row 0; rows 1 to 3 are empty and collapse. The refresh
        // panel is anchored EAST, so it sits at the right under the tabs.
        gridBagConstraints.gridy = 4;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(5, 10, 0, 10);
        this.add(getRefreshPanelController().getRefreshPanel(), gridBagConstraints);

    }


    /**
     * Creates the controller on first call and reuses it after that. The panel is named
     * "updatePanel" and its button gets action command "Refresh", so code elsewhere can match them
     * by those strings. If the constructor throws, the field stays null and null is returned. If a
     * later configuration step throws, the field is already set, and later calls return it without
     * repeating that configuration.
     */
    public RefreshPanelController getRefreshPanelController()
    {
        if (myRefreshPanelCtrl == null)
        {
            try {
                myRefreshPanelCtrl = new RefreshPanelController(false, false);
                myRefreshPanelCtrl.getRefreshPanel().setName("updatePanel");
                myRefreshPanelCtrl.getRefreshPanel().getButton().setActionCommand("Refresh");
            } catch (Throwable Exc) {
                handleException(Exc);
            }
        }

        return myRefreshPanelCtrl;
    }


    /**
     * Prints the stack trace to standard output and returns; the caller carries on as if the step
     * had finished.
     */
    private void handleException(Throwable exception) {
        exception.printStackTrace(System.out);
    }


    /**
     * Builds a new OOB panel on every call and overwrites linksLineOOBPane and its three labels.
     * The check box and the three text fields come from lazy getters, so they are shared across
     * calls. Swing moves a component that already has a parent into the new container. Layout:
     * check box at column 0 row 3, labels in column 1 at rows 2 to 4, values in column 2 at the
     * same rows. getInnerPanel calls this once, for the local-links view only.
     */
    private JPanel getOOBConfig(){

        linksLineOOBPane = new JPanel();
        remoteUDPPortLabel = new JLabel();
        remoteIPAddressLabel = new JLabel();
        remoteNodeIdLabel = new JLabel();

        // Fixed at 280x95 for both minimum and preferred size, which gives room for three value
        // rows under the title.
        linksLineOOBPane.setBorder(BorderFactory.createTitledBorder("OOB Configuration"));
        linksLineOOBPane.setMinimumSize(new Dimension(280, 95));
        linksLineOOBPane.setPreferredSize(new Dimension(280, 95));
        linksLineOOBPane.setLayout(new GridBagLayout());

        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 0);
        linksLineOOBPane.add(getOobEnableCheckBox(), gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 2;
        // weightx 1.0 on the node-ID cell gives column 2 the spare width. GridBagLayout uses the
        // largest weight among a column's cells, so the IP and UDP fields in that column widen
        // with it.
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 5, 0, 0);
        linksLineOOBPane.add(getOobRemoteNodeIdText(), gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 5, 0, 0);
        linksLineOOBPane.add(getOobRemoteIPAddressText(), gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 5, 0, 0);
        linksLineOOBPane.add(getOobRemoteUDPPortText(), gridBagConstraints);


        remoteUDPPortLabel.setText("Remote UDP port:"); //$NON-NLS-1$
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints.insets = new java.awt.Insets(0, 5, 0, 0);
        linksLineOOBPane.add(remoteUDPPortLabel, gridBagConstraints);

        remoteIPAddressLabel.setText("Remote IP addr:"); //$NON-NLS-1$
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints.insets = new java.awt.Insets(0, 5, 0, 0);
        linksLineOOBPane.add(remoteIPAddressLabel, gridBagConstraints);


        remoteNodeIdLabel.setText("Remote node ID:"); //$NON-NLS-1$
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints.insets = new java.awt.Insets(0, 5, 0, 0);
        linksLineOOBPane.add(remoteNodeIdLabel, gridBagConstraints);

        // A 1x1 filler at (10,10) with both weights 1.0 takes all extra space to the right and
        // below, keeping the grid at the top left. Columns 3 to 9 and rows 5 to 9 are empty and
        // collapse.
        Filler detailsPanelFiller = new Box.Filler(new Dimension(1, 1),
                new Dimension(1, 1), new Dimension(1, 1));

        GridBagConstraints constraintsFiller = new GridBagConstraints();
        constraintsFiller.gridx = 10;
        constraintsFiller.gridy = 10;
        constraintsFiller.weightx = 1;
        constraintsFiller.weighty = 1;
        constraintsFiller.insets = new Insets(4, 4, 4, 4);
        linksLineOOBPane.add(detailsPanelFiller, constraintsFiller);

        return linksLineOOBPane;

    }

    /**
     * Creates the labels, fillers, both end-point panes and isMasterBox, then lays out each pane.
     * The end-point value fields are created through their lazy getters as they are placed. The
     * method then runs the OTN helpers, adds the OOB box for the local-links view, and returns the
     * tabbed pane with its Link, Metrics and (local only) Lines tabs.
     */
    private JTabbedPane getInnerPanel()
    {
        linksTab = new JPanel();
        linksDetailsTabbedPane = new JTabbedPane();
        linksTab.setLayout(new GridBagLayout());
        linksDetailsTabbedPane.setMinimumSize(new Dimension(550, 345));
        linksDetailsTabbedPane.setOpaque(true);
        linksDetailsTabbedPane.setPreferredSize(new java.awt.Dimension(550, 345));
        linksLinkPane = new JPanel();
        linksLinkOrigEPPane = new JPanel();
        linksLinkOrigEPAdminWeightLabel = new JLabel();
        linksLinkOrigEPAdverstiseLimitLabel = new JLabel();
        linksLinkOrigEPHelloStateLabel = new JLabel();
        linksLinkOrigEPNodeLabel = new JLabel();
        linksLinkOrigEPLinkIdLabel = new JLabel();
        linksLinkOrigEPBundleIdLabel = new JLabel();
        linksLinkOrigEPOTNMaxDelayLabel = new JLabel();
        linksLinkOrigEPOTNManualDelayLabel = new JLabel();
        linksLinkOrigEPLabelLabel = new JLabel();
        // Both end-point fillers are fixed at 40x40 for minimum, preferred and maximum size.
        linksLinkLocalEPFiller = new Filler(new Dimension(40, 40), new Dimension(40, 40), new Dimension(40, 40));
        linksLinkTermEPPane = new JPanel();
        linksLinkTermEPNodeLabel = new JLabel();
        linksLinkTermEPLinkIdLabel = new JLabel();
        linksLinkTermEPLabelLabel = new JLabel();
        linksLinkTermEPBundleIdLabel = new JLabel();
        linksLinkTermEPOTNMaxDelayLabel = new JLabel();
        linksLinkTermEPAdminWeightLabel = new JLabel();
        linksLinkTermEPFiller = new Filler(new Dimension(40, 40), new Dimension(40, 40), new Dimension(40, 40));
        isMasterBox = new JCheckBox();


        // This is the pane's initial size. For the local-links view on an OTN shelf,
        // handleComponentDisplay raises its preferred size to 540x410.
        linksLinkPane.setMinimumSize(new java.awt.Dimension(540, 235));
        linksLinkPane.setPreferredSize(new java.awt.Dimension(540, 235));
        linksLinkPane.setLayout(new java.awt.GridBagLayout());
        linkScrollPane = new JScrollPane();
        // The viewport holds linksLinkPane, so scroll bars appear whenever that pane's preferred
        // size is larger than the visible tab area.
        linkScrollPane.getViewport().add(linksLinkPane);
        // The originating pane starts at 270x300. handleComponentDisplay widens it to 320x390 in
        // the OTN local-links case, where rows 10 and 12 to 14 are also shown.
        linksLinkOrigEPPane.setBorder(javax.swing.BorderFactory.createTitledBorder("Originating End Point")); //$NON-NLS-1$
        linksLinkOrigEPPane.setMinimumSize(new java.awt.Dimension(270, 300));
        linksLinkOrigEPPane.setPreferredSize(new java.awt.Dimension(270, 300));
        linksLinkOrigEPPane.setLayout(new java.awt.GridBagLayout());
        linksLinkOrigEPAdminWeightLabel.setText("Admin weight:"); //$NON-NLS-1$
        // Originating rows follow one pattern. Column 0 holds labels anchored EAST and column 1
        // holds values anchored WEST with HORIZONTAL fill; each has a left inset of 5 and a bottom
        // inset of 5. Rows are 0 node, 1 link ID, 2 label, 3 bundle ID, 4 admin weight, 5
        // advertised limit (hidden) and 6 hello state.
        java.awt.GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints.insets = new java.awt.Insets(0, 5, 5, 0);
        linksLinkOrigEPPane.add(linksLinkOrigEPAdminWeightLabel, gridBagConstraints);

        linksLinkOrigEPAdverstiseLimitLabel.setText("Advertised BW limit:");  //$NON-NLS-1$
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints.insets = new java.awt.Insets(0, 5, 5, 0);
        linksLinkOrigEPPane.add(linksLinkOrigEPAdverstiseLimitLabel, gridBagConstraints);

        linksLinkOrigEPHelloStateLabel.setText("Hello state:"); //$NON-NLS-1$
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints.insets = new java.awt.Insets(0, 5, 5, 0);
        linksLinkOrigEPPane.add(linksLinkOrigEPHelloStateLabel, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 6;
        // The only weightx set in column 1 of this pane is on the hello-state field, so column 1,
        // and every value field in it, receives the pane's spare width.
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 5, 5, 0);
        linksLinkOrigEPPane.add(getOrigEPHelloStateText(), gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 5, 5, 0);
        linksLinkOrigEPPane.add(getOrigEPAdvLimitText(), gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 5, 5, 0);
        linksLinkOrigEPPane.add(getOrigEPAdminWeightText(), gridBagConstraints);
        linksLinkOrigEPNodeLabel.setText("Node:"); //$NON-NLS-1$
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints.insets = new java.awt.Insets(0, 5, 5, 0);
        linksLinkOrigEPPane.add(linksLinkOrigEPNodeLabel, gridBagConstraints);
        linksLinkOrigEPLinkIdLabel.setText("Link ID:"); //$NON-NLS-1$
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints.insets = new java.awt.Insets(0, 5, 5, 0);
        linksLinkOrigEPPane.add(linksLinkOrigEPLinkIdLabel, gridBagConstraints);
        linksLinkOrigEPBundleIdLabel.setText("Bundle ID:"); //$NON-NLS-1$
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints.insets = new java.awt.Insets(0, 5, 5, 0);
        linksLinkOrigEPPane.add(linksLinkOrigEPBundleIdLabel, gridBagConstraints);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 5, 5, 0);
        linksLinkOrigEPPane.add(getOrigEPLabelText(), gridBagConstraints);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 5, 5, 0);
        linksLinkOrigEPPane.add(getOrigEPLinkIdText(), gridBagConstraints);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        // fill is assigned twice and the second assignment wins, so the node field fills its cell
        // both horizontally and vertically.
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 5, 5, 0);
        linksLinkOrigEPPane.add(getOrigEPNodeNameText(), gridBagConstraints);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 5, 5, 0);
        linksLinkOrigEPPane.add(getOrigEPBundleIdText(), gridBagConstraints);
        linksLinkOrigEPLabelLabel.setText("Label:"); //$NON-NLS-1$
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints.insets = new java.awt.Insets(0, 5, 5, 0);
        linksLinkOrigEPPane.add(linksLinkOrigEPLabelLabel, gridBagConstraints);
        // Row 15 is below row 14, the highest row that initializeLocalLinksComponents uses. The
        // filler therefore stays last and pushes all rows upward in both views.
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 15;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        linksLinkOrigEPPane.add(linksLinkLocalEPFiller, gridBagConstraints);
        // The originating pane goes at column 0, row 4, spanning three rows with weightx 1.0.
        // Spanning rows 4 to 6 lets the terminating pane (row 4) and the OOB box (row 5) stack
        // beside it in column 1.
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.gridheight = 3;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(5, 0, 5, 0);
        linksLinkPane.add(linksLinkOrigEPPane, gridBagConstraints);
        linksLinkTermEPPane.setBorder(javax.swing.BorderFactory.createTitledBorder("Terminating End Point")); //$NON-NLS-1$
        linksLinkTermEPPane.setMinimumSize(new java.awt.Dimension(287, 190));
        linksLinkTermEPPane.setPreferredSize(new java.awt.Dimension(270, 190));
        linksLinkTermEPPane.setLayout(new java.awt.GridBagLayout());
        // Terminating rows use the same label/value pattern as the originating pane: 0 node, 1
        // link ID, 2 label, 3 bundle ID, 4 admin weight. initializeOTNRemoteNodeComponents adds 5
        // remote max delay and 6 remote OVPN ID, and the filler sits at column 2 row 7.
        linksLinkTermEPNodeLabel.setText("Node:"); //$NON-NLS-1$
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints.insets = new java.awt.Insets(0, 5, 5, 0);
        linksLinkTermEPPane.add(linksLinkTermEPNodeLabel, gridBagConstraints);
        linksLinkTermEPLinkIdLabel.setText("Link ID:"); //$NON-NLS-1$
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints.insets = new java.awt.Insets(0, 5, 5, 0);
        linksLinkTermEPPane.add(linksLinkTermEPLinkIdLabel, gridBagConstraints);
        linksLinkTermEPLabelLabel.setText("Label:"); //$NON-NLS-1$
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints.insets = new java.awt.Insets(0, 5, 5, 0);
        linksLinkTermEPPane.add(linksLinkTermEPLabelLabel, gridBagConstraints);
        linksLinkTermEPBundleIdLabel.setText("Bundle ID:"); //$NON-NLS-1$
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints.insets = new java.awt.Insets(0, 5, 5, 0);
        linksLinkTermEPPane.add(linksLinkTermEPBundleIdLabel, gridBagConstraints);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 5, 5, 0);
        linksLinkTermEPPane.add(getTermEPBundleIdText(), gridBagConstraints);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 5, 5, 0);
        linksLinkTermEPPane.add(getTermEPLabelText(), gridBagConstraints);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 5, 5, 0);
        linksLinkTermEPPane.add(getTermEPLinkIdText(), gridBagConstraints);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        // weightx 1.0 on the node field gives column 1 of the terminating pane its spare width,
        // the same role the hello-state field has in the originating pane.
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 5, 5, 0);
        linksLinkTermEPPane.add(getTermEPNodeText(), gridBagConstraints);

        linksLinkTermEPAdminWeightLabel.setText("Admin weight:"); //$NON-NLS-1$
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints.insets = new java.awt.Insets(0, 5, 5, 0);
        linksLinkTermEPPane.add(linksLinkTermEPAdminWeightLabel, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 5, 5, 0);
        linksLinkTermEPPane.add(getTermEPAdminWeightText(), gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 7;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        linksLinkTermEPPane.add(linksLinkTermEPFiller, gridBagConstraints);

        // Both helpers add rows to panes created above and set text on labels created at the top
        // of this method, so they must come after that setup. The local one also runs
        // initBWThresholdComp, which creates bwTHPanel, checkBoxPanel and the holdback field that
        // initializeLocalLinksComponents places later.
        initializeOTNLocalNodeComponents();
        initializeOTNRemoteNodeComponents();



        // GridBagLayout skips components that are not visible, so hiding both widgets collapses
        // row 5 of the originating pane and hello state follows admin weight directly.
        linksLinkOrigEPAdverstiseLimitLabel.setVisible(false);
        getOrigEPAdvLimitText().setVisible(false);



        // The terminating pane goes at column 1, row 4, filling BOTH directions, beside the
        // three-row span of the originating pane.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(5, 0, 0, 5);
        this.linksLinkPane.add(linksLinkTermEPPane, gridBagConstraints);


        // The local-links view adds the OOB box at column 1 row 5, directly below the terminating
        // pane and still beside the originating pane.
        if(view != null && view instanceof LocalLinksView){
            gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 1;
            gridBagConstraints.gridy = 5;
            gridBagConstraints.fill = GridBagConstraints.BOTH;
            gridBagConstraints.anchor = GridBagConstraints.WEST;
            gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 5);
            linksLinkPane.add(getOOBConfig(), gridBagConstraints);
        }


        // Tabs are added in the order Link, Metrics, then Lines for the local-links view only, so
        // Lines is at index 2 when present.
        linksDetailsTabbedPane.addTab("Link", linkScrollPane); //$NON-NLS-1$
        linksMetricsPane = new JPanel();
        linksMetricsPane.setLayout(new GridBagLayout());
        // The first call to getLinksMetricsTable creates both the model and the table. The later
        // calls in this method return that same table.
        getLinksMetricsTable().getComponent().setMinimumSize(new Dimension(500, 100));
        getLinksMetricsTable().getComponent().setPreferredSize(new Dimension(500, 100));

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        // A gridwidth of 12 on the only cell of this pane has no visible effect. The table fills
        // row 1 in both directions with weights 1.0.
        gridBagConstraints.gridwidth = 12;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 5, 0);
        linksMetricsPane.add(getLinksMetricsTable().getComponent(),
                gridBagConstraints);

        // create linksMetrics state and status table
        linksDetailsTabbedPane.addTab("Metrics", linksMetricsPane); //$NON-NLS-1$

        //Add lines pane.
        if(view != null && view instanceof LocalLinksView){
            // This is the first call to getLinksLinesTable in the local-links view, so the lines
            // model and table are created together here.
            linksLinesPane = new JPanel();
            linksLinesPane.setLayout(new GridBagLayout());
            getLinksLinesTable().getComponent().setMinimumSize(new Dimension(500, 100));
            getLinksLinesTable().getComponent().setPreferredSize(new Dimension(500, 100));


            gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = 1;
            gridBagConstraints.gridwidth = 2;
            gridBagConstraints.fill = GridBagConstraints.BOTH;
            gridBagConstraints.weightx = 1.0;
            gridBagConstraints.weighty = 1.0;
            gridBagConstraints.insets = new java.awt.Insets(0, 0, 5, 0);
            linksLinesPane.add(getLinksLinesTable().getComponent(),
                    gridBagConstraints);

            // create linksLines state and status table
            linksDetailsTabbedPane.addTab("Lines", linksLinesPane); //$NON-NLS-1$
        }



        return linksDetailsTabbedPane;
    }


    /**
     * Builds the bandwidth-threshold panel as a grid of ODU label/value pairs, taking labels and
     * tool tips from OSRPLinkComponentDetails. It also adds the OVPN ID row (row 11) to the
     * originating pane for every view. Finally it creates the holdback field and the check-box
     * panel, which only initializeLocalLinksComponents places.
     */
    private void initBWThresholdComp(){
        bwTHPanel = new JPanel();
        bwTHPanel.setMinimumSize(new Dimension(200, 90));
        bwTHPanel.setPreferredSize(new Dimension(200, 90));
        bwTHPanel.setBorder(BorderFactory.createTitledBorder(OSRPLinkComponentDetails.BW_THRESHOLDS.getLabelName()));
        bwTHPanel.setLayout(new GridBagLayout());

        odu0Label = new JLabel(OSRPLinkComponentDetails.BW_TH_ODU0.getLabelName());
        odu0Label.setToolTipText(OSRPLinkComponentDetails.BW_TH_ODU0.getTTip());
        odu1Label = new JLabel(OSRPLinkComponentDetails.BW_TH_ODU1.getLabelName());
        odu1Label.setToolTipText(OSRPLinkComponentDetails.BW_TH_ODU1.getTTip());
        odu2Label = new JLabel(OSRPLinkComponentDetails.BW_TH_ODU2.getLabelName());
        odu2Label.setToolTipText(OSRPLinkComponentDetails.BW_TH_ODU2.getTTip());
        odu2ELabel = new JLabel(OSRPLinkComponentDetails.BW_TH_ODU2E.getLabelName());
        odu2ELabel.setToolTipText(OSRPLinkComponentDetails.BW_TH_ODU2E.getTTip());
        odu3Label = new JLabel(OSRPLinkComponentDetails.BW_TH_ODU3.getLabelName());
        odu3Label.setToolTipText(OSRPLinkComponentDetails.BW_TH_ODU3.getTTip());
        odu4Label = new JLabel(OSRPLinkComponentDetails.BW_TH_ODU4.getLabelName());
        odu4Label.setToolTipText(OSRPLinkComponentDetails.BW_TH_ODU4.getTTip());
        ovpnIdLabel = new JLabel(OSRPLinkComponentDetails.OVPN_ID.getLabelName());
        ovpnIdLabel.setToolTipText(OSRPLinkComponentDetails.OVPN_ID.getTTip());

        // All six ODU fields are display-only; values are set by callers through the ODU getters.
        odu0TextField.setEditable(false);
        odu1TextField.setEditable(false);
        odu2TextField.setEditable(false);
        odu2ETextField.setEditable(false);
        odu3TextField.setEditable(false);
        odu4TextField.setEditable(false);


        // Grid of the panel. Row 0 holds ODU0 (columns 0/1), ODU1 (2/3) and ODU2 (4/5). Row 1
        // holds ODU2E (0/1), ODU3 (2/3) and ODU4 (4/5). Row 3 holds the holdback-threshold panel
        // across six columns, and the unused row 2 collapses.
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 5, 5, 0);
        bwTHPanel.add(odu0Label, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;

        // Preferred, minimum and maximum are all 40x16. GridBagLayout does not read the maximum
        // size, and no cell in this panel has a weight, so each column keeps its preferred width
        // and the fields stay 40 pixels wide despite HORIZONTAL fill.
        odu0TextField.setPreferredSize(new Dimension(40, 16));
        odu0TextField.setMinimumSize(new Dimension(40, 16));
        odu0TextField.setMaximumSize(new Dimension(40, 16));
        bwTHPanel.add(odu0TextField, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 5, 5, 0);
        bwTHPanel.add(odu1Label, gridBagConstraints);

        odu1TextField.setPreferredSize(new Dimension(40, 16));
        odu1TextField.setMinimumSize(new Dimension(40, 16));
        odu1TextField.setMaximumSize(new Dimension(40, 16));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 5, 0);
        // This overrides the 40x16 preferred size set a few lines above. The ODU1 field therefore
        // prefers a height of 20, while its minimum and maximum stay at 16.
        odu1TextField.setPreferredSize(new Dimension(40,20));

        bwTHPanel.add(odu1TextField, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 5, 5, 0);
        bwTHPanel.add(odu2Label, gridBagConstraints);

        odu2TextField.setPreferredSize(new Dimension(40, 16));
        odu2TextField.setMinimumSize(new Dimension(40, 16));
        odu2TextField.setMaximumSize(new Dimension(40, 16));

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 5;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 5, 0);
        bwTHPanel.add(odu2TextField, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 5, 5, 0);
        bwTHPanel.add(odu2ELabel, gridBagConstraints);

        odu2ETextField.setPreferredSize(new Dimension(40, 16));
        odu2ETextField.setMinimumSize(new Dimension(40, 16));
        odu2ETextField.setMaximumSize(new Dimension(40, 16));

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 5, 0);
        bwTHPanel.add(odu2ETextField, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 5, 5, 0);
        bwTHPanel.add(odu3Label, gridBagConstraints);

        odu3TextField.setPreferredSize(new Dimension(40, 16));
        odu3TextField.setMinimumSize(new Dimension(40, 16));
        odu3TextField.setMaximumSize(new Dimension(40, 16));

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 5, 0);
        bwTHPanel.add(odu3TextField, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 5, 5, 0);
        bwTHPanel.add(odu4Label, gridBagConstraints);

        odu4TextField.setPreferredSize(new Dimension(40, 16));
        odu4TextField.setMinimumSize(new Dimension(40, 16));
        odu4TextField.setMaximumSize(new Dimension(40, 16));

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 5;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 5, 0);
        bwTHPanel.add(odu4TextField, gridBagConstraints);

        // The holdback-threshold panel goes in row 3 with gridwidth 6, spanning all three
        // label/value pairs, below the two ODU rows.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.gridwidth = 6;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 5, 5, 0);
        bwTHPanel.add(getHoldbackThresholdPanel(), gridBagConstraints);

        // The OVPN ID label and field go into the originating pane at row 11, below the row 9 max
        // delay. This happens in every view, which matches their OTN-only decorators in
        // initializeComponents.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 11;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new java.awt.Insets(0, 5, 5, 0);
        this.linksLinkOrigEPPane.add(ovpnIdLabel, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 11;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 5, 5, 0);
        // The new field replaces the one created by the field initializer; the setup and the add
        // below apply to this new instance.
        ovpnIDTextField = new JTextField();
        ovpnIDTextField.setPreferredSize(new Dimension(125,17));
        ovpnIDTextField.setMinimumSize(new Dimension(125,17));
        ovpnIDTextField.setEditable(false);
        this.linksLinkOrigEPPane.add(ovpnIDTextField, gridBagConstraints);

        // Only the holdback label's text and tool tip are set here; initializeLocalLinksComponents
        // places the label and its field at row 12.
        holdbackSDThresholdLabel.setText(OSRPLinkComponentDetails.HOLDBACK_SIGNAL_DEGRADE_THRESHOLD.getLabelName());
        holdbackSDThresholdLabel.setToolTipText(OSRPLinkComponentDetails.HOLDBACK_SIGNAL_DEGRADE_THRESHOLD.getTTip());
        // Both return values are discarded. The calls exist to create holdbackSDThresholdField and
        // checkBoxPanel so that initializeLocalLinksComponents finds them non-null.
        getHoldbackSigDegradeThresholdField();
        getAllCheckBoxPanel();
    }

    /**
     * Returns a new panel on every call, holding the BW-threshold-mode label at column 0 and its
     * field at column 1. The field comes from a lazy getter, so a second call would move the same
     * field into the new panel. initBWThresholdComp is the only caller in this file.
     */
    public JPanel getHoldbackThresholdPanel(){
        JPanel holdbackThresholdPanel = new JPanel();
        holdbackThresholdPanel.setLayout(new GridBagLayout());

        bwThresholdModeLabel.setText(OSRPLinkComponentDetails.BW_THRESHOLD_MODE.getLabelName());
        bwThresholdModeLabel.setToolTipText(OSRPLinkComponentDetails.BW_THRESHOLD_MODE.getTTip());
        GridBagConstraints gridBagConstant = new GridBagConstraints();
        gridBagConstant.gridx = 0;
        gridBagConstant.gridy = 0;
        gridBagConstant.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstant.anchor = GridBagConstraints.EAST;
        gridBagConstant.insets = new Insets(5, 2, 0, 0);
        holdbackThresholdPanel.add(bwThresholdModeLabel, gridBagConstant);

        gridBagConstant = new GridBagConstraints();
        gridBagConstant.gridx = 1;
        gridBagConstant.gridy = 0;
        gridBagConstant.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstant.anchor = GridBagConstraints.WEST;
        gridBagConstant.insets = new Insets(5, 0, 0, 2);
        holdbackThresholdPanel.add(getBWThresholdModeField(),gridBagConstant);

        return holdbackThresholdPanel;
    }

    /**
     * Rebuilds checkBoxPanel on each call. Row 0 holds isMaster at column 0, constraint flooding
     * at column 1 and latency discovery at column 2. All three boxes are disabled, so they show
     * state only.
     */
    private JPanel getAllCheckBoxPanel(){
        checkBoxPanel = new JPanel();
        checkBoxPanel.setLayout(new GridBagLayout());

        GridBagConstraints gridBagConstant = new GridBagConstraints();
        gridBagConstant.gridx = 1;
        gridBagConstant.gridy = 0;
        gridBagConstant.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstant.anchor = GridBagConstraints.FIRST_LINE_START;
        gridBagConstant.insets = new Insets(5, 2, 0, 0);
        // The same constraints object is changed and reused for isMaster below. This works because
        // GridBagLayout stores a copy of the constraints when a component is added.
        checkBoxPanel.add(getOrigEPConstFloodCheckBox(), gridBagConstant);

        this.isMasterBox.setText(OSRPLinkComponentDetails.IS_MASTER.getLabelName());
        isMasterBox.setToolTipText(OSRPLinkComponentDetails.IS_MASTER.getTTip());
        isMasterBox.setEnabled(false);

        gridBagConstant.gridx = 0;
        gridBagConstant.gridy = 0;
        gridBagConstant.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstant.anchor = GridBagConstraints.FIRST_LINE_START;
        gridBagConstant.insets = new Insets(5, 2, 0, 0);
        checkBoxPanel.add(isMasterBox,gridBagConstant);

        gridBagConstant = new GridBagConstraints();
        gridBagConstant.gridx = 2;
        gridBagConstant.gridy = 0;
        gridBagConstant.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstant.anchor = GridBagConstraints.FIRST_LINE_END;
        gridBagConstant.insets = new Insets(5, 2, 0, 0);
        checkBoxPanel.add(getOrigEPOTNEnableLatDiscCheckBox(), gridBagConstant);

        return checkBoxPanel;
    }

    /**
     * Puts the OTN max-delay label and value at row 9 of the originating pane. It gives the
     * manual-delay label its text and creates its field without placing them, then calls
     * initBWThresholdComp. It relies on the labels created at the start of getInnerPanel.
     */
    private void initializeOTNLocalNodeComponents(){
        linksLinkOrigEPOTNMaxDelayLabel.setText(OSRPLinkComponentDetails.MAX_DELAY.getLabelName());
        linksLinkOrigEPOTNMaxDelayLabel.setToolTipText(OSRPLinkComponentDetails.MAX_DELAY.getTTip());
        java.awt.GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 9;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints.insets = new java.awt.Insets(0, 5, 5, 0);
        linksLinkOrigEPPane.add(linksLinkOrigEPOTNMaxDelayLabel, gridBagConstraints);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 9;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 5, 5, 0);
        linksLinkOrigEPPane.add(getOrigEPOTNMaxDelayText(), gridBagConstraints);

        linksLinkOrigEPOTNManualDelayLabel.setText(OSRPLinkComponentDetails.APPLIED_DELAY.getLabelName());
        linksLinkOrigEPOTNManualDelayLabel.setToolTipText(OSRPLinkComponentDetails.APPLIED_DELAY.getTTip());

        // The return value is discarded; the call only makes sure
        // linksLinkOrigEPOTNManualDelayText exists before initializeLocalLinksComponents places
        // and decorates it.
        getOrigEPOTNManualdelayText();

        initBWThresholdComp();
    }

    /**
     * Adds the remote max-delay row (row 5) and the remote OVPN ID row (row 6) to the terminating
     * pane. It creates rmtOvpnIdLabel here, so that label is non-null by the time
     * initializeComponents wraps it.
     */
    private void initializeOTNRemoteNodeComponents(){
        linksLinkTermEPOTNMaxDelayLabel.setText(OSRPLinkComponentDetails.REMOTE_MAX_DELAY.getLabelName());
        linksLinkTermEPOTNMaxDelayLabel.setToolTipText(OSRPLinkComponentDetails.REMOTE_MAX_DELAY.getTTip());
        java.awt.GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints.insets = new java.awt.Insets(0, 5, 5, 0);
        linksLinkTermEPPane.add(linksLinkTermEPOTNMaxDelayLabel, gridBagConstraints);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 5, 5, 0);
        linksLinkTermEPPane.add(getTermEPOTNMaxDelayText(), gridBagConstraints);
        rmtOvpnIdLabel = new JLabel(OSRPLinkComponentDetails.OVPN_ID.getLabelName());
        rmtOvpnIdLabel.setToolTipText(OSRPLinkComponentDetails.OVPN_ID.getTTip());
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints.insets = new java.awt.Insets(0, 5, 5, 0);
        linksLinkTermEPPane.add(rmtOvpnIdLabel, gridBagConstraints);

        // Sized 125x17 like the other plain value fields, and read-only.
        rmtOvpnIdText.setPreferredSize(new Dimension(125,17));
        rmtOvpnIdText.setMinimumSize(new Dimension(125,17));
        rmtOvpnIdText.setEditable(false);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 5, 5, 0);
        linksLinkTermEPPane.add(rmtOvpnIdText, gridBagConstraints);
    }

    /**
     * Creates the model and table together on the first call, using the
     * "controlPlane.osrpProvisioning.general" bundle with key prefix "LINKSMETRICS1." for the
     * column view. The guard tests the model, so if getLinksMetricsTableModel ran first this would
     * return a null table. Construction calls this method first, so the pair is built during
     * getInnerPanel.
     */
    public SMTable getLinksMetricsTable() {
        if (linksMetricsTableModel == null) {
            linksMetricsTableModel = new LinksMetricsTableModel();
            ResourceAdapter bundle1 = new ResourceAdapter(
                    "controlPlane.osrpProvisioning.general", LinksDetailsPanel.class.getClassLoader()); //$NON-NLS-1$
            TableViewDefinition tableViewDefinition1 = null;
            try {
                // The LinksMetricsTableView corresponds to the columns of the
                // LinksMetricsTableModel
                tableViewDefinition1 = new PropertiesTableView(bundle1,
                        "LINKSMETRICS1."); //$NON-NLS-1$
            }

            catch (Exception e) {
                // The failure is only printed: tableViewDefinition1 stays null and the
                // SiteManagerTable below is built with a null view definition.
                e.printStackTrace();
            }

            linksMetricsSMTable = new SiteManagerTable(
                    tableViewDefinition1, linksMetricsTableModel, null);
        }
        return linksMetricsSMTable;
    }

    /**
     * Returns the shared metrics model. After construction it is the same instance the metrics
     * table displays, so rows set here appear in that table.
     */
    public LinksMetricsTableModel getLinksMetricsTableModel() {
        if (linksMetricsTableModel == null) {
            try {
                linksMetricsTableModel = new LinksMetricsTableModel();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return linksMetricsTableModel;
    }

    /**
     * Same lazy pattern as getLinksMetricsTable, with prefix "LINKSLINES1.". In views other than
     * the local-links view the constructor never calls it, so if getLinksLinesTableModel runs
     * first there, a later call here returns null.
     */
    public SMTable getLinksLinesTable() {
        if (linksLinesTableModel == null) {
            linksLinesTableModel = new LinksLinesTableModel();
            ResourceAdapter bundle1 = new ResourceAdapter(
                    "controlPlane.osrpProvisioning.general", LinksDetailsPanel.class.getClassLoader()); //$NON-NLS-1$
            TableViewDefinition tableViewDefinition1 = null;
            try {
                tableViewDefinition1 = new PropertiesTableView(bundle1,
                        "LINKSLINES1."); //$NON-NLS-1$
            }

            catch (Exception e) {
                // As in the metrics table, a failed view definition is printed and the table is
                // built with a null definition.
                e.printStackTrace();
            }

            linksLinesSMTable = new SiteManagerTable(
                    tableViewDefinition1, linksLinesTableModel, null);
        }
        return linksLinesSMTable;
    }

    /**
     * Creates the lines model on demand. In the local-links view it returns the model already
     * built by getLinksLinesTable during construction.
     */
    public LinksLinesTableModel getLinksLinesTableModel() {
        if (linksLinesTableModel == null) {
            try {
                linksLinesTableModel = new LinksLinesTableModel();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return linksLinesTableModel;
    }

    /**
     * Only replaces the stored reference; no widget is refreshed or rebuilt here.
     */
    public void setVikingModel(Viking viking) {
        this.viking = viking;
    }

    /**
     * Each end-point getter follows one lazy pattern: create the field on first call, make it
     * read-only, fix its size, and return the same instance after that. This one uses CPJTextField
     * at 125x20, as do the label and bundle-ID getters; plain JTextField getters use 125x17.
     */
    public JTextField getOrigEPNodeNameText() {
        if (linksLinkOrigEPNodeText == null) {
            this.linksLinkOrigEPNodeText = new CPJTextField();
            linksLinkOrigEPNodeText.setEditable(false);
            linksLinkOrigEPNodeText.setMinimumSize(new Dimension(125, 20));
            linksLinkOrigEPNodeText.setPreferredSize(new Dimension(125, 20));
        }
        return linksLinkOrigEPNodeText;
    }

    /**
     * Plain JTextField at 125x17; getInnerPanel places it at row 1 of the originating pane.
     */
    public JTextField getOrigEPLinkIdText() {
        if (linksLinkOrigEPLinkIdText == null) {
            this.linksLinkOrigEPLinkIdText = new JTextField();
            linksLinkOrigEPLinkIdText.setEditable(false);
            linksLinkOrigEPLinkIdText.setMinimumSize(new Dimension(125, 17));
            linksLinkOrigEPLinkIdText.setPreferredSize(new Dimension(125, 17));
        }
        return linksLinkOrigEPLinkIdText;
    }

    /**
     * CPJTextField at 125x20, placed at row 2 of the originating pane next to the "Label:" label.
     */
    public JTextField getOrigEPLabelText() {
        if (linksLinkOrigEPLabelText == null) {
            this.linksLinkOrigEPLabelText = new CPJTextField();
            linksLinkOrigEPLabelText.setEditable(false);
            linksLinkOrigEPLabelText.setMinimumSize(new Dimension(125, 20));
            linksLinkOrigEPLabelText.setPreferredSize(new Dimension(125, 20));
        }
        return linksLinkOrigEPLabelText;
    }

    /**
     * CPJTextField at 125x20 for the originating bundle ID, row 3.
     */
    public JTextField getOrigEPBundleIdText() {
        if (linksLinkOrigEPBundleIdText == null) {
            this.linksLinkOrigEPBundleIdText = new CPJTextField();
            linksLinkOrigEPBundleIdText.setEditable(false);
            linksLinkOrigEPBundleIdText.setMinimumSize(new Dimension(125, 20));
            linksLinkOrigEPBundleIdText.setPreferredSize(new Dimension(125, 20));
        }
        return linksLinkOrigEPBundleIdText;
    }

    /**
     * Plain read-only field at 125x17 for the originating admin weight, row 4.
     */
    public JTextField getOrigEPAdminWeightText() {
        if (linksLinkOrigEPAdminWeightText == null) {
            this.linksLinkOrigEPAdminWeightText = new JTextField();
            linksLinkOrigEPAdminWeightText.setEditable(false);
            linksLinkOrigEPAdminWeightText.setMinimumSize(new Dimension(125, 17));
            linksLinkOrigEPAdminWeightText.setPreferredSize(new Dimension(125, 17));
        }
        return linksLinkOrigEPAdminWeightText;
    }

    /**
     * Created and placed at row 5, then hidden by getInnerPanel; callers can still fill it, but it
     * is not visible unless made visible again.
     */
    public JTextField getOrigEPAdvLimitText() {
        if (linksLinkOrigEPAdverstiseLimitText == null) {
            this.linksLinkOrigEPAdverstiseLimitText = new JTextField();
            linksLinkOrigEPAdverstiseLimitText.setEditable(false);
            linksLinkOrigEPAdverstiseLimitText.setMinimumSize(new Dimension(125, 17));
            linksLinkOrigEPAdverstiseLimitText.setPreferredSize(new Dimension(125, 17));
        }
        return linksLinkOrigEPAdverstiseLimitText;
    }

    /**
     * Read-only hello-state field at row 6. It carries the originating pane's only weightx, so it
     * sets how wide column 1 grows.
     */
    public JTextField getOrigEPHelloStateText() {
        if (linksLinkOrigEPHelloStateText == null) {
            this.linksLinkOrigEPHelloStateText = new JTextField();
            linksLinkOrigEPHelloStateText.setEditable(false);
            linksLinkOrigEPHelloStateText.setMinimumSize(new Dimension(125, 17));
            linksLinkOrigEPHelloStateText.setPreferredSize(new Dimension(125, 17));
        }
        return linksLinkOrigEPHelloStateText;
    }

    /**
     * Disabled check box labelled from CONSTRAINT_FLOODING; created when getAllCheckBoxPanel first
     * places it at column 1.
     */
    public JCheckBox getOrigEPConstFloodCheckBox() {
        if (linksLinkOrigEPConstraintFloodingCheckbox == null) {
            this.linksLinkOrigEPConstraintFloodingCheckbox = new JCheckBox();
            linksLinkOrigEPConstraintFloodingCheckbox.setText(OSRPLinkComponentDetails.CONSTRAINT_FLOODING.getLabelName());
            linksLinkOrigEPConstraintFloodingCheckbox.setToolTipText(OSRPLinkComponentDetails.CONSTRAINT_FLOODING.getTTip());
            linksLinkOrigEPConstraintFloodingCheckbox.setEnabled(false);
        }
        return linksLinkOrigEPConstraintFloodingCheckbox;
    }

    /**
     * Disabled check box labelled from the LATENCY_DISOCVERY entry; it is the rightmost of the
     * three boxes in checkBoxPanel.
     */
    public JCheckBox getOrigEPOTNEnableLatDiscCheckBox() {
        if (linksLinkOrigEPOTNLatDiscEnabledCheckbox == null) {
            this.linksLinkOrigEPOTNLatDiscEnabledCheckbox = new JCheckBox();
            linksLinkOrigEPOTNLatDiscEnabledCheckbox.setText(OSRPLinkComponentDetails.LATENCY_DISOCVERY.getLabelName());
            linksLinkOrigEPOTNLatDiscEnabledCheckbox.setToolTipText(OSRPLinkComponentDetails.LATENCY_DISOCVERY.getTTip());
            linksLinkOrigEPOTNLatDiscEnabledCheckbox.setEnabled(false);
        }
        return linksLinkOrigEPOTNLatDiscEnabledCheckbox;
    }

    /**
     * CPJTextField at 125x20 for the terminating node, row 0; this field's weightx widens the
     * terminating value column.
     */
    public JTextField getTermEPNodeText() {
        if (linksLinkTermEPNodeText == null) {
            this.linksLinkTermEPNodeText = new CPJTextField();
            linksLinkTermEPNodeText.setEditable(false);
            linksLinkTermEPNodeText.setMinimumSize(new Dimension(125, 20));
            linksLinkTermEPNodeText.setPreferredSize(new Dimension(125, 20));
        }
        return linksLinkTermEPNodeText;
    }

    /**
     * Plain 125x17 read-only field for the terminating link ID, row 1.
     */
    public JTextField getTermEPLinkIdText() {
        if (linksLinkTermEPLinkIdText == null) {
            this.linksLinkTermEPLinkIdText = new JTextField();
            linksLinkTermEPLinkIdText.setEditable(false);
            linksLinkTermEPLinkIdText.setMinimumSize(new Dimension(125, 17));
            linksLinkTermEPLinkIdText.setPreferredSize(new Dimension(125, 17));
        }
        return linksLinkTermEPLinkIdText;
    }

    /**
     * CPJTextField at 125x20 for the terminating label, row 2.
     */
    public JTextField getTermEPLabelText() {
        if (linksLinkTermEPLabelText == null) {
            this.linksLinkTermEPLabelText = new CPJTextField();
            linksLinkTermEPLabelText.setEditable(false);
            linksLinkTermEPLabelText.setMinimumSize(new Dimension(125, 20));
            linksLinkTermEPLabelText.setPreferredSize(new Dimension(125, 20));
        }
        return linksLinkTermEPLabelText;
    }

    /**
     * CPJTextField at 125x20 for the terminating bundle ID, row 3.
     */
    public JTextField getTermEPBundleIdText() {
        if (linksLinkTermEPBundleIdText == null) {
            this.linksLinkTermEPBundleIdText = new CPJTextField();
            linksLinkTermEPBundleIdText.setEditable(false);
            linksLinkTermEPBundleIdText.setMinimumSize(new Dimension(125, 20));
            linksLinkTermEPBundleIdText.setPreferredSize(new Dimension(125, 20));
        }
        return linksLinkTermEPBundleIdText;
    }

    /**
     * Plain 125x17 read-only field for the terminating admin weight, row 4.
     */
    public JTextField getTermEPAdminWeightText() {
        if (linksLinkTermEPAdminWeightText == null) {
            this.linksLinkTermEPAdminWeightText = new JTextField();
            linksLinkTermEPAdminWeightText.setEditable(false);
            linksLinkTermEPAdminWeightText.setMinimumSize(new Dimension(125, 17));
            linksLinkTermEPAdminWeightText.setPreferredSize(new Dimension(125, 17));
        }
        return linksLinkTermEPAdminWeightText;
    }

    /**
     * Read-only originating max-delay field at row 9, present in every view and decorated as
     * OTN-only.
     */
    public JTextField getOrigEPOTNMaxDelayText() {
        if (linksLinkOrigEPOTNMaxDelayText == null) {
            this.linksLinkOrigEPOTNMaxDelayText = new JTextField();
            linksLinkOrigEPOTNMaxDelayText.setEditable(false);
            linksLinkOrigEPOTNMaxDelayText.setMinimumSize(new Dimension(125, 17));
            linksLinkOrigEPOTNMaxDelayText.setPreferredSize(new Dimension(125, 17));
        }
        return linksLinkOrigEPOTNMaxDelayText;
    }

    /**
     * Called early, from initializeOTNLocalNodeComponents, so the field exists before
     * initializeLocalLinksComponents places it at row 10 of the originating pane.
     */
    public JTextField getOrigEPOTNManualdelayText() {
        if (linksLinkOrigEPOTNManualDelayText == null) {
            this.linksLinkOrigEPOTNManualDelayText = new JTextField();
            linksLinkOrigEPOTNManualDelayText.setEditable(false);
            linksLinkOrigEPOTNManualDelayText.setMinimumSize(new Dimension(125, 17));
            linksLinkOrigEPOTNManualDelayText.setPreferredSize(new Dimension(125, 17));
        }
        return linksLinkOrigEPOTNManualDelayText;

    }

    /**
     * Returns linksLinkTermEPOTNMeasuredDelayText, the value shown beside the remote max-delay
     * label at row 5 of the terminating pane.
     */
    public JTextField getTermEPOTNMaxDelayText() {
        if (linksLinkTermEPOTNMeasuredDelayText == null) {
            this.linksLinkTermEPOTNMeasuredDelayText = new JTextField();
            linksLinkTermEPOTNMeasuredDelayText.setEditable(false);
            linksLinkTermEPOTNMeasuredDelayText.setMinimumSize(new Dimension(125, 17));
            linksLinkTermEPOTNMeasuredDelayText.setPreferredSize(new Dimension(125, 17));
        }
        return linksLinkTermEPOTNMeasuredDelayText;
    }

    /**
     * Disabled "Enabled" check box at column 0 row 3 of the OOB pane; like the other boxes it only
     * shows state.
     */
    public JCheckBox getOobEnableCheckBox() {
        if (enableOOBCheckbox == null) {
            this.enableOOBCheckbox = new JCheckBox();
            enableOOBCheckbox.setText("Enabled");
            enableOOBCheckbox.setEnabled(false);
        }
        return enableOOBCheckbox;
    }

    /**
     * The OOB value getters share a size of 90x16. Only the remote node ID uses CPJTextField; the
     * IP address and UDP port use plain JTextField.
     */
    public JTextField getOobRemoteNodeIdText() {
        if (remoteNodeIdText == null) {
            this.remoteNodeIdText = new CPJTextField();
            remoteNodeIdText.setEditable(false);
            remoteNodeIdText.setMinimumSize(new Dimension(90, 16));
            remoteNodeIdText.setPreferredSize(new Dimension(90, 16));
        }

        return remoteNodeIdText;
    }

    public JTextField getOobRemoteIPAddressText() {
        if (remoteIPAddressText == null) {
            this.remoteIPAddressText = new JTextField();
            remoteIPAddressText.setEditable(false);
            remoteIPAddressText.setMinimumSize(new Dimension(90, 16));
            remoteIPAddressText.setPreferredSize(new Dimension(90, 16));
        }
        return remoteIPAddressText;
    }

    public JTextField getOobRemoteUDPPortText() {
        if (remoteUDPPortText == null) {
            this.remoteUDPPortText = new JTextField();
            remoteUDPPortText.setEditable(false);
            remoteUDPPortText.setMinimumSize(new Dimension(90, 16));
            remoteUDPPortText.setPreferredSize(new Dimension(90, 16));
        }
        return remoteUDPPortText;
    }

    /**
     * Read-only 140x17 field, created during initBWThresholdComp and placed at row 12 of the
     * originating pane in the local-links view.
     */
    public JTextField getHoldbackSigDegradeThresholdField() {
        if(holdbackSDThresholdField == null){
            holdbackSDThresholdField = new JTextField();
            holdbackSDThresholdField.setEditable(false);
            holdbackSDThresholdField.setPreferredSize(new Dimension(140,17));
            holdbackSDThresholdField.setMinimumSize(new Dimension(140,17));
        }
        return holdbackSDThresholdField;
    }

    /**
     * Read-only 140x17 field, created when getHoldbackThresholdPanel places it inside bwTHPanel.
     */
    public JTextField getBWThresholdModeField(){
        if(bwThresholdModeField == null){
            bwThresholdModeField = new JTextField();
            bwThresholdModeField.setEditable(false);
            bwThresholdModeField.setPreferredSize(new Dimension(140,17));
            bwThresholdModeField.setMinimumSize(new Dimension(140,17));
        }
        return bwThresholdModeField;
    }

    /**
     * isMasterBox is created in getInnerPanel, so this returns a non-null box after construction
     * even though it is shown only in the local-links view.
     */
    public JCheckBox getIsMasterCheckBox() {
        return isMasterBox;
    }

    /**
     * The ODU getters return the eagerly created fields, which are the same instances placed in
     * bwTHPanel.
     */
    public JTextField getOdu0TextField() {
        return odu0TextField;
    }

    public JTextField getOdu1TextField() {
        return odu1TextField;
    }

    public JTextField getOdu2TextField() {
        return odu2TextField;
    }

    public JTextField getOdu2ETextField() {
        return odu2ETextField;
    }

    public JTextField getOdu3TextField() {
        return odu3TextField;
    }

    public JTextField getOdu4TextField() {
        return odu4TextField;
    }

    /**
     * Returns the field created in initBWThresholdComp, the one placed at row 11 of the
     * originating pane.
     */
    public JTextField getOVPNIDTextField() {
        return ovpnIDTextField;
    }

    /**
     * Returns the eagerly created remote OVPN field placed at row 6 of the terminating pane.
     */
    public JTextField getRmtOVPNIDTextField() {
        return rmtOvpnIdText;
    }

    @Override
    public void handleComponentDisplay(CPShelfType shelfType) {
        ControlPlaneHelper.handleComponentDisplay(componentSet, shelfType);
        if(view instanceof LocalLinksView){

            // The branch compares strings: it runs when the shelf type's toString() equals the
            // layer string of CPShelfType.OTN.
            if(shelfType.toString().equals(CPShelfType.OTN.getLayer())){
                // Each size change is followed by revalidate, and the scroll pane is revalidated
                // last, so the viewport sees the larger preferred size and can add scroll bars.
                linksLinkPane.setPreferredSize(new Dimension(540, 410));
                linksLinkPane.revalidate();
                linksLinkOrigEPPane.setPreferredSize(new Dimension(320, 390));
                linksLinkOrigEPPane.revalidate();
                linksLinkOrigEPPane.setMinimumSize(new Dimension(320, 390));
                linksLinkOrigEPPane.revalidate();
                linkScrollPane.revalidate();
            }
        }
    }

    /**
     * Private holder that pairs a component with a location string. Both values are set only by
     * its constructor and are read back through the two getters.
     */
    private static class ComponentAndLocation{
        JComponent component;
        String location;

        public ComponentAndLocation(JComponent component, String location) {
            this.component = component;
            this.location = location;
        }

        public JComponent getComponent() {
            return component;
        }

        public String getLocation() {
            return location;
        }
    }

}
