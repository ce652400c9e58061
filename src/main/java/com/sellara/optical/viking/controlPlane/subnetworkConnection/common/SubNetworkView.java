/*
 * Builds the Swing panel for the subnetwork connection application: a top strip holding a shelf
 * selector, filter combo boxes and a Retrieve button, and below it a tabbed pane whose tabs are
 * added by callers. The constructor stores the application, lays out both areas, then registers
 * each filter widget with the shelf types it applies to. That order matters, because the shelf
 * selector and the OVPN ID widgets only exist once the strip is built. Tabs are tracked by title
 * in titleKeyToTabPanel, and the VEP and Co-routed SNC panels are also kept in cachedPanelMap so
 * setTabVisibility can hide and restore them. Each tab change tells the application's controller
 * which tab is current and adjusts the filter widgets for VEP or for the shelf type. It then
 * repopulates the filter and runs the retrieve action.
 */
package com.sellara.optical.viking.controlPlane.subnetworkConnection.common;

import com.sellara.optical.viking.controlPlane.ComponentDecorator;
import com.sellara.optical.viking.controlPlane.ControlPlaneHelper;
import com.sellara.optical.viking.controlPlane.ControlPlaneShelfSelectionFilter;
import com.sellara.optical.viking.controlPlane.DisplayableSwingComponent;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.common.util.SNCConstants;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.common.util.SubNetworkResourceAdapter;
import com.jalnovel.common.refresh.RefreshPanelController;
import com.jalnovel.common.widgets.TabChangeListener;
import com.jalnovel.optical.viking.util.ShelfSelectorFilterI;
import com.jalnovel.optical.viking.util.ShelfSelectorPanel;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;

/**
 * Main view for Subnetwork Connection Application .
 * Has all components that can be seen and manipulated by the the user.
 * Also has a JTabbedPane for the different SNC Tabs.
 */
public class SubNetworkView extends JPanel implements SubNetworkResourceAdapter, DisplayableSwingComponent {

    private static final long serialVersionUID = 1L;

    private JTabbedPane tabbedPane = null;

    /**
     * Tabs currently in the pane, keyed by their exact title and holding the unwrapped panel the
     * caller passed. addTabPanel uses it to reject duplicate titles, and setTabVisibility removes
     * entries when a tab is hidden.
     */
    private HashMap<String, JPanel> titleKeyToTabPanel = new HashMap<String, JPanel>();
    /**
     * Keeps the VEP and Co-routed SNC panels from addTabPanel even after their tab is removed, so
     * setTabVisibility can put them back; no other title is ever stored here.
     */
    private HashMap<String, JPanel> cachedPanelMap = new HashMap<String, JPanel>();
    private JPanel shelfRetrievePanel;
    /**
     * Created lazily by getShelfSelectorPanel while the constructor builds the strip, and
     * registered in componentSet for all four shelf types.
     */
    protected ShelfSelectorPanel shelfIdPanel;

    private SubNetworkApplication app = null;

    /**
     * Shared shelf filter, created on the first call to getShelfSelectorFilter and passed to the
     * shelf selector panel.
     */
    ShelfSelectorFilterI filter;

    /**
     * These labels get resource bundle text here, but getShelfRetrievePanel overwrites each one
     * with a fixed English string (the shelf label with an empty one), so after construction the
     * fixed text is what shows.
     */
    private final String L_SHELF = bundle.getStringSafely("cc.tab.snc.shelf");
    private JLabel sncShelfLabel1 = new JLabel(L_SHELF);

    private final String L_ENDPOINTLABEL = bundle.getStringSafely("cc.tab.connectionparam.endpoint");
    private JLabel sncEndpointTypeComboLabel = new JLabel(L_ENDPOINTLABEL);
    private JComboBox sncEndpointTypeComboBox = new JComboBox();

    private final String L_PRIMARYLABEL = bundle.getStringSafely("cc.tab.snccombo.primary");
    private JLabel sncPrimaryStateComboLabel = new JLabel(L_PRIMARYLABEL);
    private JComboBox sncPrimaryStateComboBox = new JComboBox();

    private final String L_SIGNALTYPE = bundle.getStringSafely("cc.tab.status.signaltype");
    private JLabel sncSignalTypeComboLabel = new JLabel(L_SIGNALTYPE);
    private JComboBox sncSignalTypeComboBox = new JComboBox();

    private final String L_PERMANENT = bundle.getStringSafely("cc.tab.snccombo.permanent");
    private JLabel sncPermanentComboLabel = new JLabel(L_PERMANENT);
    private JComboBox sncPermanentComboBox = new JComboBox();

    /**
     * Both stay null until initOTNFilter runs while the strip is built; initializeComponents,
     * getFilterOVPNIDCombo and hideOVPNFilter rely on that having happened.
     */
    private JLabel filterOVPNIDLabel = null;
    private JComboBox filterOVPNIDCombo = null;

    private JButton sncRetrieveButton = new JButton();
    private JButton retrieveButton = null;
    private RefreshPanelController refreshPanelController = null;

    /**
     * Each decorator pairs a widget with the shelf types it was registered for; filled once by the
     * constructor and handed to ControlPlaneHelper on every non-VEP tab change.
     */
    private Set<ComponentDecorator<? extends JComponent>> componentSet = new HashSet<ComponentDecorator<? extends JComponent>>();


    public SubNetworkView(SubNetworkApplication app) {

        // app must be set before initialize, because building the shelf selector reads
        // app.getProduct(). initializeComponents must come after, because it wraps shelfIdPanel
        // and the OVPN ID widgets, which are null until initialize builds the strip.
        this.app = app;
        initialize();
        initializeComponents(componentSet);
    }

    /**
     * INIT METHOD for all components need to be maintained in this View.
     */
    @Override
    public void initializeComponents(Set<ComponentDecorator<? extends JComponent>> componentSet) {

        // Registration groups: the shelf selector, shelf label, endpoint type and primary state
        // widgets carry all four shelf types. Permanent and signal type carry OTN, SONET_SDH and
        // PHOTONIC but not PROVISIONING_ONLY, and the OVPN ID label and combo carry OTN only. For
        // example, on a PROVISIONING_ONLY shelf the permanent, signal type and OVPN ID pairs are
        // the ones registered without that type.
        ComponentDecorator<? extends JComponent> shelfIDPanel =
                        new ComponentDecorator<ShelfSelectorPanel>(shelfIdPanel)
                                        .withCPType(ControlPlaneHelper.CPShelfType.OTN)
                                        .withCPType(ControlPlaneHelper.CPShelfType.SONET_SDH)
                                        .withCPType(ControlPlaneHelper.CPShelfType.PHOTONIC)
                                        .withCPType(ControlPlaneHelper.CPShelfType.PROVISIONING_ONLY);
        componentSet.add(shelfIDPanel);

        ComponentDecorator<? extends JComponent> shelfLabel =
                        new ComponentDecorator<JLabel>(sncShelfLabel1)
                                        .withCPType(ControlPlaneHelper.CPShelfType.OTN)
                                        .withCPType(ControlPlaneHelper.CPShelfType.SONET_SDH)
                                        .withCPType(ControlPlaneHelper.CPShelfType.PHOTONIC)
                                        .withCPType(ControlPlaneHelper.CPShelfType.PROVISIONING_ONLY);
        componentSet.add(shelfLabel);

        // The decorator captures the current value of filterOVPNIDLabel, so this must run after
        // initOTNFilter has assigned it; run earlier, it would wrap null.
        ComponentDecorator<? extends JComponent> filterOVPNIdLabel =
                        new ComponentDecorator<JLabel>(filterOVPNIDLabel)
                                        .withCPType(ControlPlaneHelper.CPShelfType.OTN);
        componentSet.add(filterOVPNIdLabel);

        ComponentDecorator<? extends JComponent> filterOVPNIdCombo =
                        new ComponentDecorator<JComboBox>(filterOVPNIDCombo)
                                        .withCPType(ControlPlaneHelper.CPShelfType.OTN);
        componentSet.add(filterOVPNIdCombo);

        ComponentDecorator<? extends JComponent> permanentComboLabel =
                        new ComponentDecorator<JLabel>(sncPermanentComboLabel)
                                        .withCPType(ControlPlaneHelper.CPShelfType.OTN)
                                        .withCPType(ControlPlaneHelper.CPShelfType.SONET_SDH)
                                        .withCPType(ControlPlaneHelper.CPShelfType.PHOTONIC);
        componentSet.add(permanentComboLabel);

        ComponentDecorator<? extends JComponent> permanentComboBox =
                        new ComponentDecorator<JComboBox>(sncPermanentComboBox)
                                        .withCPType(ControlPlaneHelper.CPShelfType.OTN)
                                        .withCPType(ControlPlaneHelper.CPShelfType.SONET_SDH)
                                        .withCPType(ControlPlaneHelper.CPShelfType.PHOTONIC);
        componentSet.add(permanentComboBox);

        ComponentDecorator<? extends JComponent> signalTypeComboLabel =
                        new ComponentDecorator<JLabel>(sncSignalTypeComboLabel)
                                        .withCPType(ControlPlaneHelper.CPShelfType.OTN)
                                        .withCPType(ControlPlaneHelper.CPShelfType.SONET_SDH)
                                        .withCPType(ControlPlaneHelper.CPShelfType.PHOTONIC);
        componentSet.add(signalTypeComboLabel);

        ComponentDecorator<? extends JComponent> signalTypeComboBox =
                        new ComponentDecorator<JComboBox>(sncSignalTypeComboBox)
                                        .withCPType(ControlPlaneHelper.CPShelfType.OTN)
                                        .withCPType(ControlPlaneHelper.CPShelfType.SONET_SDH)
                                        .withCPType(ControlPlaneHelper.CPShelfType.PHOTONIC);
        componentSet.add(signalTypeComboBox);

        ComponentDecorator<? extends JComponent> endpointTypeComboLabel =
                        new ComponentDecorator<JLabel>(sncEndpointTypeComboLabel)
                                        .withCPType(ControlPlaneHelper.CPShelfType.OTN)
                                        .withCPType(ControlPlaneHelper.CPShelfType.SONET_SDH)
                                        .withCPType(ControlPlaneHelper.CPShelfType.PHOTONIC)
                                        .withCPType(ControlPlaneHelper.CPShelfType.PROVISIONING_ONLY);
        componentSet.add(endpointTypeComboLabel);

        ComponentDecorator<? extends JComponent> endpointTypeComboBox =
                        new ComponentDecorator<JComboBox>(sncEndpointTypeComboBox)
                                        .withCPType(ControlPlaneHelper.CPShelfType.OTN)
                                        .withCPType(ControlPlaneHelper.CPShelfType.SONET_SDH)
                                        .withCPType(ControlPlaneHelper.CPShelfType.PHOTONIC)
                                        .withCPType(ControlPlaneHelper.CPShelfType.PROVISIONING_ONLY);
        componentSet.add(endpointTypeComboBox);

        ComponentDecorator<? extends JComponent> primaryStateComboLabel =
                        new ComponentDecorator<JLabel>(sncPrimaryStateComboLabel)
                                        .withCPType(ControlPlaneHelper.CPShelfType.OTN)
                                        .withCPType(ControlPlaneHelper.CPShelfType.SONET_SDH)
                                        .withCPType(ControlPlaneHelper.CPShelfType.PHOTONIC)
                                        .withCPType(ControlPlaneHelper.CPShelfType.PROVISIONING_ONLY);
        componentSet.add(primaryStateComboLabel);

        ComponentDecorator<? extends JComponent> primaryStateComboBox =
                        new ComponentDecorator<JComboBox>(sncPrimaryStateComboBox)
                                        .withCPType(ControlPlaneHelper.CPShelfType.OTN)
                                        .withCPType(ControlPlaneHelper.CPShelfType.SONET_SDH)
                                        .withCPType(ControlPlaneHelper.CPShelfType.PHOTONIC)
                                        .withCPType(ControlPlaneHelper.CPShelfType.PROVISIONING_ONLY);
        componentSet.add(primaryStateComboBox);
    }

    public void clean() {

        // Only the pane reference and the title map are reset; cachedPanelMap, the filter strip
        // and componentSet are kept. The next getTabbedPane call builds a fresh empty pane with
        // its own change listener.
        tabbedPane = null;
        titleKeyToTabPanel.clear();
    }

    /**
     * Return the tabbedPane property value.
     * 
     * @return JTabbedPane
     */
    public JTabbedPane getTabbedPane() {

        // Created once; every caller, including the tab change listener, goes through here, so
        // after clean it returns a new pane.
        if (tabbedPane == null) {
            try {
                tabbedPane = new JTabbedPane();
                tabbedPane.setName("SubNetworkConnectionTabbedPane");

                // Every selection change runs SNCTabChangeListener and so calls into the
                // application's controller. That includes the automatic selection Swing makes when
                // the first tab is inserted into an empty pane.
                tabbedPane.addChangeListener(new SNCTabChangeListener());

            } catch (java.lang.Throwable Exc) {
                // Failures are printed and the method still returns, possibly null.
                handleException(Exc);
            }
        }
        return tabbedPane;
    }

    /**
     * Exception intercepting method - prints exception to System Error
     */
    private void handleException(Throwable exception) {

        exception.printStackTrace(System.err);
    }

    /**
     * Method to initialise the class.
     */
    private void initialize() {

        try {
            setName("SubNetworkConnectionTabbedPane");
            setLayout(new GridBagLayout());
            setSize(200, 100);

            // Row 0 holds the filter strip, stretched across the width but given no extra height
            // (weighty 0), so all spare vertical space goes to row 1.
            GridBagConstraints gbc = new GridBagConstraints();
            gbc.gridx = 0;
            gbc.gridy = 0;
            gbc.weightx = 1.0;
            gbc.weighty = 0.0;
            gbc.anchor = GridBagConstraints.NORTH;
            gbc.fill = GridBagConstraints.HORIZONTAL;
            gbc.insets = new Insets(2, 3, 0, 6);
            add(getShelfRetrievePanel(), gbc);

            // Row 1 holds the tabbed pane, filling both ways with weight 1.0 so it absorbs any
            // resize.
            GridBagConstraints constraints = new GridBagConstraints();
            constraints.gridx = 0;
            constraints.gridy = 1;
            constraints.anchor = GridBagConstraints.NORTHEAST;
            constraints.fill = GridBagConstraints.BOTH;
            constraints.weightx = 1.0;
            constraints.weighty = 1.0;
            constraints.insets = new Insets(0, 4, 4, 4);

            add(getTabbedPane(), constraints);

        } catch (java.lang.RuntimeException Exc) {
            // Only RuntimeException is caught here; a failure while building the strip is printed
            // and the view is left partly laid out.
            handleException(Exc);
        }
    }

    /**
     * This method initializes shelfRetrievePanel
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getShelfRetrievePanel() {

        // Built once; besides the layout, this creates shelfIdPanel and, at the end, the OVPN ID
        // widgets that later code depends on.
        if (shelfRetrievePanel == null) {
            GridBagConstraints gridBagConstraints = new GridBagConstraints();
            shelfRetrievePanel = new JPanel(new GridBagLayout());
            this.setLayout(new GridBagLayout());
            // A fixed 570 by 45 minimum and preferred size keeps the strip to two rows, with
            // labels in row 0 and controls in row 1.
            shelfRetrievePanel.setMinimumSize(new Dimension(570, 45));
            shelfRetrievePanel.setPreferredSize(new Dimension(570, 45));
            shelfRetrievePanel.setRequestFocusEnabled(false);
            shelfRetrievePanel.setLayout(new GridBagLayout());
            gridBagConstraints = new GridBagConstraints();
            // The shelf selector sits in row 1 across columns 0 and 1, under the shelf label in
            // row 0, column 0. The other columns are 2 for endpoint type, 4 for primary state, 6
            // for signal type, 7 for permanent, 8 for OVPN ID and 10 for Retrieve.
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = 1;
            gridBagConstraints.gridwidth = 2;
            gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
            gridBagConstraints.insets = new Insets(0, 0, 10, 0);
            shelfRetrievePanel.add(getShelfSelectorPanel(), gridBagConstraints);
            // The bundle text given to this label at construction is replaced with an empty
            // string, so the shelf column has no heading of its own.
            sncShelfLabel1.setText("");
            gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = 0;
            gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
            shelfRetrievePanel.add(sncShelfLabel1, gridBagConstraints);
            sncEndpointTypeComboLabel.setText("End point type:");
            gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 2;
            gridBagConstraints.gridy = 0;
            gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
            gridBagConstraints.insets = new Insets(0, 10, 3, 0);
            shelfRetrievePanel.add(sncEndpointTypeComboLabel, gridBagConstraints);
            // A DefaultComboBoxModel built from an array selects its first element, so each filter
            // box here starts on All.
            sncEndpointTypeComboBox.setModel(new DefaultComboBoxModel(new String[] {
                "All", "Originating", "Terminating"}));
            sncEndpointTypeComboBox.setMinimumSize(new Dimension(100, 20));
            sncEndpointTypeComboBox.setPreferredSize(new Dimension(100, 20));
            gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 2;
            gridBagConstraints.gridy = 1;
            gridBagConstraints.gridwidth = 2;
            gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
            gridBagConstraints.insets = new Insets(0, 10, 10, 0);
            shelfRetrievePanel.add(getEndPointTypeCombo(), gridBagConstraints);
            sncPrimaryStateComboLabel.setText("Primary state:");
            gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 4;
            gridBagConstraints.gridy = 0;
            gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
            gridBagConstraints.insets = new Insets(0, 10, 3, 0);
            shelfRetrievePanel.add(sncPrimaryStateComboLabel, gridBagConstraints);
            sncPrimaryStateComboBox.setModel(new DefaultComboBoxModel(new String[] {
                "All", "IS", "OOS"}));
            sncPrimaryStateComboBox.setMinimumSize(new Dimension(80, 20));
            sncPrimaryStateComboBox.setPreferredSize(new Dimension(80, 20));
            gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 4;
            gridBagConstraints.gridy = 1;
            gridBagConstraints.gridwidth = 2;
            gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
            gridBagConstraints.insets = new Insets(0, 10, 10, 0);
            shelfRetrievePanel.add(getPrimaryStateCombo(), gridBagConstraints);
            sncSignalTypeComboLabel.setText("Signal type:");
            gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 6;
            gridBagConstraints.gridy = 0;
            gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
            gridBagConstraints.insets = new Insets(0, 10, 3, 0);
            shelfRetrievePanel.add(sncSignalTypeComboLabel, gridBagConstraints);
            sncSignalTypeComboBox.setModel(new DefaultComboBoxModel(new String[] {
                "All", "STS1", "STS3c", "STS12c", "STS24c", "STS48c", "STS192c"}));
            sncSignalTypeComboBox.setMinimumSize(new Dimension(80, 20));
            sncSignalTypeComboBox.setPreferredSize(new Dimension(80, 20));
            gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 6;
            gridBagConstraints.gridy = 1;
            gridBagConstraints.gridwidth = 2;
            gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
            gridBagConstraints.insets = new Insets(0, 10, 10, 0);
            shelfRetrievePanel.add(getSignalTypeCombo(), gridBagConstraints);
            sncPermanentComboLabel.setText("Permanent:");
            gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 7;
            gridBagConstraints.gridy = 0;
            gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
            gridBagConstraints.insets = new Insets(0, 30, 3, 0);
            shelfRetrievePanel.add(sncPermanentComboLabel, gridBagConstraints);
            sncPermanentComboBox.setModel(new DefaultComboBoxModel(new String[] {
                "All", "True", "False"}));
            sncPermanentComboBox.setMinimumSize(new Dimension(80, 20));
            sncPermanentComboBox.setPreferredSize(new Dimension(80, 20));
            gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 7;
            gridBagConstraints.gridy = 1;
            gridBagConstraints.gridwidth = 2;
            gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
            gridBagConstraints.insets = new Insets(0, 30, 10, 0);
            shelfRetrievePanel.add(getPermanentCombo(), gridBagConstraints);
            sncRetrieveButton.setMaximumSize(new Dimension(90, 23));
            sncRetrieveButton.setMinimumSize(new Dimension(90, 23));
            sncRetrieveButton.setPreferredSize(new Dimension(90, 23));
            gridBagConstraints = new GridBagConstraints();
            // Column 10 with weightx 1.0 and a NORTHEAST anchor takes the remaining width and pins
            // the button to the right edge. The button added is the one returned by
            // getRetrieveButton.
            gridBagConstraints.gridx = 10;
            gridBagConstraints.gridy = 1;
            gridBagConstraints.gridheight = 2;
            gridBagConstraints.anchor = GridBagConstraints.NORTHEAST;
            gridBagConstraints.weightx = 1.0;
            gridBagConstraints.weighty = 1.0;
            gridBagConstraints.insets = new Insets(0, 10, 10, 0);
            shelfRetrievePanel.add(getRetrieveButton(), gridBagConstraints);

            // Must stay after the strip exists: initOTNFilter adds straight to shelfRetrievePanel
            // without a null check.
            initOTNFilter();

        }
        return shelfRetrievePanel;
    }

    /**
     * This method initializes shelfIdPanel
     * 
     * @return javax.swing.JPanel
     */
    public ShelfSelectorPanel getShelfSelectorPanel() {

        // Built once from the application's product and the shared filter from
        // getShelfSelectorFilter, so app must be non-null on the first call.
        if (shelfIdPanel == null) {

            shelfIdPanel =
                            new ShelfSelectorPanel(app.getProduct(), getShelfSelectorFilter(),
                                            ShelfSelectorPanel.LabelLocation.LEFT);
            shelfIdPanel.getShelfSelector().registerChanges();
            shelfIdPanel.getShelfSelector().resetToUserSelectionOnNextRefresh();
        }
        return shelfIdPanel;
    }

    public ShelfSelectorFilterI getShelfSelectorFilter() {

        // One filter per view; getShelfSelectorPanel passes this same instance to the selector.
        if (filter == null) {
            filter = new ControlPlaneShelfSelectionFilter(app.getProduct());
        }

        return filter;
    }

    /**
     * This method initializes sncEndpointTypeComboBox
     * 
     * @return javax.swing.JComboBox
     */
    public JComboBox getEndPointTypeCombo() {

        // The field is set at its declaration and given All, Originating and Terminating by
        // getShelfRetrievePanel, so callers normally get that populated box.
        if (sncEndpointTypeComboBox == null) {

            try {

                sncEndpointTypeComboBox = new JComboBox();
                sncEndpointTypeComboBox.setMinimumSize(new Dimension(80, 20));
                sncEndpointTypeComboBox.setPreferredSize(new Dimension(20, 20));

            } catch (java.lang.Throwable Exc) {

                handleException(Exc);
            }
        }
        return sncEndpointTypeComboBox;
    }

    /**
     * This method initializes sncPrimaryStateComboBox
     * 
     * @return javax.swing.JComboBox
     */
    public JComboBox getPrimaryStateCombo() {

        // Normally returns the declared box, which holds All, IS and OOS once the strip is built.
        if (sncPrimaryStateComboBox == null) {

            try {

                sncPrimaryStateComboBox = new JComboBox();
                sncPrimaryStateComboBox.setMinimumSize(new Dimension(80, 20));
                sncPrimaryStateComboBox.setPreferredSize(new Dimension(80, 20));

            } catch (java.lang.Throwable Exc) {

                handleException(Exc);
            }
        }
        return sncPrimaryStateComboBox;
    }

    /**
     * This method initializes sncSignalTypeComboBox.
     * 
     * @return javax.swing.JComboBox
     */
    public JComboBox getSignalTypeCombo() {

        // Normally returns the declared box, whose entries run from All through STS192c once the
        // strip is built.
        if (sncSignalTypeComboBox == null) {

            try {

                sncSignalTypeComboBox = new JComboBox();
                sncSignalTypeComboBox.setMinimumSize(new Dimension(80, 20));
                sncSignalTypeComboBox.setPreferredSize(new Dimension(80, 20));

            } catch (java.lang.Throwable Exc) {

                handleException(Exc);
            }
        }
        return sncSignalTypeComboBox;
    }

    /**
     * This method initializes sncPermanentComboBox
     * 
     * @return javax.swing.JComboBox
     */
    public JComboBox getPermanentCombo() {

        // Normally returns the declared box, holding All, True and False once the strip is built.
        if (sncPermanentComboBox == null) {

            try {

                sncPermanentComboBox = new JComboBox();
                sncPermanentComboBox.setMinimumSize(new Dimension(80, 20));
                sncPermanentComboBox.setPreferredSize(new Dimension(80, 20));

            } catch (java.lang.Throwable Exc) {

                handleException(Exc);
            }
        }
        return sncPermanentComboBox;
    }

    /**
     * This method initializes retrieveButton
     * 
     * @return javax.swing.JButton
     */
    public JButton getRetrieveButton() {

        // Created once with the label Retrieve; this is the button placed in the strip. No
        // listener is attached to it in this class.
        if (retrieveButton == null) {
            retrieveButton = new JButton("Retrieve");
        }
        return retrieveButton;
    }


    /**
     * Add a Panel to the tab panel, which also adds the tab name to the tab panel.
     * Titles that already have a tab are ignored.
     * 
     * @param aTitle
     * @param aPanel
     */
    public void addTabPanel(String aTitle, JPanel aPanel) {

        // A null title or panel, or a title already present (an exact, case-sensitive match in
        // titleKeyToTabPanel), leaves the pane unchanged.
        if ((aTitle == null) || (aPanel == null)) {
            return;
        } else if (titleKeyToTabPanel.containsKey(aTitle)) {
            return;
        }

        // Only these two titles, matched ignoring case, are cached for restore. For example,
        // addTabPanel("vep", p) caches p under "vep", and setTabVisibility must then be given
        // "vep" to find it, since both maps use the exact string.
        if (aTitle.equalsIgnoreCase("VEP") || aTitle.equalsIgnoreCase("Co-routed SNC")) {
            cachedPanelMap.put(aTitle, aPanel);
        }

        // The map entry is written before insertTab, so a change event fired by the insertion
        // already finds the panel through getTabPanel. The caller's panel is wrapped and appended
        // after the last tab, with the panel's own tooltip.
        titleKeyToTabPanel.put(aTitle, aPanel);
        getTabbedPane().insertTab(aTitle, null, getWrappedPanel(aPanel),
                                  aPanel.getToolTipText(), getTabbedPane().getTabCount());
    }


    /**
     * Show or Hide tabs dynamically
     * 
     * @param tabTitle
     * @param isVisible
     */
    public void setTabVisibility(String tabTitle, boolean isVisible) {

        // Finds the first tab whose title equals tabTitle exactly; -1 means it is not shown.
        // Hiding an absent tab or showing a present one does nothing.
        int index = -1;
        for (int i = 0; i < getTabbedPane().getTabCount(); i++) {
            if (tabbedPane.getTitleAt(i).equals(tabTitle)) {
                index = i;
                break;
            }
        }
        // Hiding removes the tab and its title map entry but leaves any cachedPanelMap entry, so
        // the panel can come back.
        if (index != -1 && !isVisible) {
            tabbedPane.remove(index);
            titleKeyToTabPanel.remove(tabTitle);
        }
        // Showing only works for cached titles; for any other title cachedPanelMap.get yields null
        // and addTabPanel returns without change. A restored tab goes to the end: with tabs SNC,
        // VEP and Co-routed SNC, hiding and then showing VEP gives SNC, Co-routed SNC, VEP.
        if (index == -1 && isVisible) {
            addTabPanel(tabTitle, cachedPanelMap.get(tabTitle));
        }
    }

    /**
     * get tab panel by title.
     * 
     * @param aTitle
     * @return JPanel.
     */
    public JPanel getTabPanel(String aTitle) {

        // Returns the unwrapped panel passed to addTabPanel, or null for a title never added or
        // since hidden.
        return titleKeyToTabPanel.get(aTitle);
    }

    /**
     * Wrap aPanel in a Grid Bag Layout and return it.
     */
    private JPanel getWrappedPanel(JPanel aPanel) {

        JPanel wrapper = new JPanel(new GridBagLayout());
        // Weights of 1.0 with BOTH fill let the caller's panel grow with the tab, inside margins
        // of 4 pixels top and bottom and 6 pixels on each side.
        GridBagConstraints c =
                        new GridBagConstraints(0, 0, 1, 1, 1.0D, 1.0D, GridBagConstraints.NORTHEAST,
                                               GridBagConstraints.BOTH,
                                               new Insets(4, 6, 4, 6), 0, 0);
        wrapper.add(aPanel, c);
        return wrapper;
    }

    /**
     * Returns the selected tab index.
     */
    int getSelectedTabIndex() {

        // Returns -1 when nothing is selected, as with an empty pane.
        return getTabbedPane().getSelectedIndex();
    }

    protected RefreshPanelController getRefreshPanelController() {

        // Created once; a failure is printed and null may be returned. The refresh button's action
        // command is set to Refresh so an ActionListener can tell its events apart through
        // getActionCommand.
        if (refreshPanelController == null) {
            try {
                refreshPanelController = new RefreshPanelController(false, false);
                refreshPanelController.getRefreshPanel().setName("updatePanel");
                refreshPanelController.getRefreshPanel().getButton().setActionCommand("Refresh");

            } catch (java.lang.Throwable Exc) {

                handleException(Exc);
            }
        }
        return refreshPanelController;
    }

    private void initOTNFilter() {

        // The label text comes from the OVPNID entry of SNCConstants rather than from the resource
        // bundle.
        filterOVPNIDLabel =
                        new JLabel(SNCConstants.SNCComponentDetails.OVPNID.getLabelName());

        // add filter OVPN ID label
        GridBagConstraints gbc = new GridBagConstraints();
        // Column 8, right of the permanent filter, with the same two-row pattern: label in row 0,
        // combo in row 1.
        gbc.gridx = 8;
        gbc.gridy = 0;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.insets = new Insets(0, 30, 0, 0);
        shelfRetrievePanel.add(filterOVPNIDLabel, gbc);

        filterOVPNIDCombo = new JComboBox();
        // Starts with only All; further OVPN IDs have to be added to its model through
        // getFilterOVPNIDCombo. Minimum, preferred and maximum are all 50 by 20, which keeps the
        // box narrow even with HORIZONTAL fill.
        filterOVPNIDCombo.setModel(new DefaultComboBoxModel(new String[] {"All"}));
        filterOVPNIDCombo.setPreferredSize(new Dimension(50, 20));
        filterOVPNIDCombo.setMinimumSize(new Dimension(50, 20));
        filterOVPNIDCombo.setMaximumSize(new Dimension(50, 20));

        // add filter OVPN ID combo
        gbc = new GridBagConstraints();
        gbc.gridx = 8;
        gbc.gridy = 1;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.insets = new Insets(0, 30, 0, 0);
        shelfRetrievePanel.add(filterOVPNIDCombo, gbc);

    }

    public JComboBox getFilterOVPNIDCombo() {

        // Non-null once the constructor has run, since initOTNFilter runs inside it.
        return filterOVPNIDCombo;
    }

    public void hideOVPNFilter(boolean isVisible) {

        // Despite the parameter name, true hides the label and box and false shows them; each hide
        // method below uses the same inverted sense.
        filterOVPNIDLabel.setVisible(!isVisible);
        filterOVPNIDCombo.setVisible(!isVisible);
    }

    public void hidePermanentField(boolean isVisible) {

        // true hides the permanent label and box; false shows them.
        sncPermanentComboLabel.setVisible(!isVisible);
        sncPermanentComboBox.setVisible(!isVisible);
    }

    public void hideSignalType(boolean isVisible) {

        sncSignalTypeComboLabel.setVisible(!isVisible);
        sncSignalTypeComboBox.setVisible(!isVisible);
    }

    public void hideEndPointType(boolean isVisible) {

        sncEndpointTypeComboLabel.setVisible(!isVisible);
        sncEndpointTypeComboBox.setVisible(!isVisible);
    }

    public void hidePrimaryState(boolean isVisible) {

        sncPrimaryStateComboLabel.setVisible(!isVisible);
        sncPrimaryStateComboBox.setVisible(!isVisible);
    }

    /**
     * Registered on the tabbed pane in getTabbedPane, so it runs on every selection change.
     */
    private class SNCTabChangeListener extends TabChangeListener {

        @Override
        public void stateChanged(ChangeEvent e) {

            // The base TabChangeListener handles the event first, before the application is told
            // about the new tab.
            super.stateChanged(e);
            // With no tabs the selected index is -1 and getTitleAt would throw, so the whole
            // update is skipped, for example when the last tab is removed.
            if (SubNetworkView.this.getTabbedPane().getTabCount() > 0) {
                // The selected tab's title picks the controller to make current; the calls below
                // then go to that controller.
                app.getController().setCurrentController(SubNetworkView.this.getTabbedPane()
                                                             .getTitleAt(SubNetworkView.this.getSelectedTabIndex()));

                // VEP, matched ignoring case, gets the controller's own filter setup instead of
                // the shelf-type based display of the registered widgets.
                if ("VEP".equalsIgnoreCase(SubNetworkView.this.getTabbedPane()
                                               .getTitleAt(SubNetworkView.this.getSelectedTabIndex()))) {
                    app.getController().filterSetforVEP();
                } else {
                    SubNetworkView.this.handleComponentDisplay(app.getController().getShelfType());
                }

                // After the widgets are set for the tab, the current controller repopulates its
                // filter and then runs its retrieve action, so every tab switch starts a
                // retrieval.
                app.getController().getCurrentController().populateFilter();
                app.getController().getCurrentController().processRetriveButtonAction();
            }
        }
    }

    @Override
    public void handleComponentDisplay(ControlPlaneHelper.CPShelfType shelfType) {
        // Hands every registered decorator, together with the shelf type, to ControlPlaneHelper;
        // which widgets go with which shelf type is fixed by the withCPType lists in
        // initializeComponents.
        ControlPlaneHelper.handleComponentDisplay(componentSet, shelfType);
    }

}
