package com.jalnovel.optical.viking.client.app.comms_setting.lan;

import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.client.app.comms_setting.DCNClientResource;
import com.jalnovel.optical.viking.client.app.comms_setting.DCNConstant;
import com.jalnovel.optical.viking.common.tl1param.PARAM_LAN_ANCTRL;
import com.jalnovel.optical.viking.common.tl1param.PARAM_LAN_CONFIG;
import com.jalnovel.optical.viking.common.tl1param.PARAM_LAN_NETDOMAIN;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.util.VikingId;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JPanel;

/**
 * 
 * This is the GUI panel for setting LAN configuration/ANCTRL/NETDOMAIN parameters when adding or editing one.
 * 
 * @see JPanel
 * 
 */
public final class LanParameterSettingPanel extends javax.swing.JPanel implements DCNClientResource {
    private static final long serialVersionUID = 1L;

    private static final int COLUMN_DIM = 250;

    private javax.swing.JComboBox aidComboBox = null;

    private javax.swing.JComboBox configurationComboBox = null;

    private javax.swing.JLabel lanAidLabel = null;

    private javax.swing.JPanel lanAidPanel = null;

    private javax.swing.JLabel lanConfigurationLabel = null;

    private javax.swing.JPanel lanConfigurationPanel = null;

    private javax.swing.JTextField aidTextField = null;

    private javax.swing.JComboBox anctrlComboBox = null;

    private javax.swing.JComboBox netDomainComboBox = null;

    private javax.swing.JLabel lanANCTRLLabel = null;

    private javax.swing.JPanel lanANCTRLPanel = null;

    private javax.swing.JLabel lanNetDomainLabel = null;

    private javax.swing.JPanel lanNetDomainPanel = null;

    private javax.swing.JPanel wscEnablePanel = null;

    private javax.swing.JLabel wscEnableLabel = null;

    private javax.swing.JCheckBox wscEnableCheckBox = null;

    private String _aid = null;

    private boolean edit = false;

    private ActionListener aidActionListener = null;

    private ActionListener configActionListener = null;

    private Viking viking = null;

    private VikingId vId;

    private int shelfId;

    private MemberShelf selectedShelf;

    // LAN AIDs on which the PKTN network domain is supported.
    public final String[] NETDOMAIN_PKTN_LAN_AID = { "ILAN-IN2", "ILAN-IN3", "ILAN-OUT2", "ILAN-OUT3" };

    /**
     * This is rebuilt by updateNetDomainSupportedList(), and its entries are the plain display
     * strings, without bay ids.
     */
    public ArrayList<Object> netdomainSupportedAidList = new ArrayList<Object>();

    // Nested class for AidActionListener actionPerformed
    private class AidActionListener implements ActionListener {
        /**
         * Defaults are applied before the visibility update, because enableSyncFields() reads the
         * configuration value that setDefaultsForAids() may just have selected.
         */
        public void actionPerformed(ActionEvent e) {
            setDefaultsForAids();
            enableSyncFields();
        }
    }

    // Nested class for ConfigActionListener actionPerformed
    private class ConfigActionListener implements ActionListener {
        public void actionPerformed(ActionEvent e) {
            enableSyncFields();
        }
    }

    /**
     * LanParameterSettingPanel constructor for add mode.
     */
    public LanParameterSettingPanel(Viking viking, MemberShelf selectedShelf) {
        super();

        this.viking = viking;
        this.selectedShelf = selectedShelf;
        this.shelfId = selectedShelf.getShelfNumber();
        // The list is built from shelfId, so shelfId has to be assigned before this call; each
        // supported AID is tied to this shelf.
        updateNetDomainSupportedList();
        // The mode has to be set before initialize(), because getLanAidPanel() picks the AID combo
        // box in add mode and the read-only text field in edit mode, and the panel is built only
        // once.
        edit = false;
        initialize();

        getLanConfigurationPanel().setVisible(true);

    }

    /**
     * LanParameterSettingPanel constructor for edit mode.
     * 
     * @param aid
     *            java.lang.String
     */
    public LanParameterSettingPanel(String aid, Viking viking, MemberShelf selectedShelf) {
        super();
        this.viking = viking;
        this.selectedShelf = selectedShelf;
        this.shelfId = selectedShelf.getShelfNumber();
        updateNetDomainSupportedList();
        // The mode has to be set before initialize() for the same reason as in add mode: the edit
        // flag decides that the AID row is built with the read-only text field.
        edit = true;

        // _aid keeps the AID without its bay id when bay ids are supported. The text field below
        // is given the AID exactly as passed in.
        if (viking != null && viking.isBayIDSupported()) {
            _aid = viking.suppressBayId(aid);
        } else {
            _aid = aid;
        }
        initialize();

        getLanConfigurationPanel().setVisible(true);

        // The text field is filled after initialize(), because the field is created lazily while
        // the AID panel is built. aid must not be null here.
        getAIDTextField().setText(aid.toString());
    }

    /**
     * Exceptions raised while building the components are ignored.
     */
    private void handleException(java.lang.Throwable exception) {
    }

    /**
     * Initialize the class.
     */
    private void initialize() {
        try {
            setName("LanParameterSettingPanel");
            setLayout(new GridBagLayout());

            setPreferredSize(new java.awt.Dimension(500, 150));
            GridBagConstraints constraintsLanAidPanel = new GridBagConstraints();
            constraintsLanAidPanel.gridx = 0;
            constraintsLanAidPanel.gridy = 0;
            constraintsLanAidPanel.fill = GridBagConstraints.HORIZONTAL;
            constraintsLanAidPanel.anchor = GridBagConstraints.NORTHWEST;
            constraintsLanAidPanel.weightx = 1.0;
            add(getLanAidPanel(), constraintsLanAidPanel);

            GridBagConstraints constraintsLanConfigurationPanel = new GridBagConstraints();
            constraintsLanConfigurationPanel.gridx = 0;
            constraintsLanConfigurationPanel.gridy = 1;
            constraintsLanConfigurationPanel.fill = GridBagConstraints.HORIZONTAL;
            constraintsLanConfigurationPanel.anchor = GridBagConstraints.NORTHWEST;
            constraintsLanConfigurationPanel.weightx = 1.0;
            add(getLanConfigurationPanel(), constraintsLanConfigurationPanel);

            GridBagConstraints constraintsLanANCTRLPanel = new GridBagConstraints();
            constraintsLanANCTRLPanel.gridx = 0;
            constraintsLanANCTRLPanel.gridy = 2;
            constraintsLanANCTRLPanel.fill = GridBagConstraints.HORIZONTAL;
            constraintsLanANCTRLPanel.anchor = GridBagConstraints.NORTHWEST;
            constraintsLanANCTRLPanel.weightx = 1.0;
            add(getLanANCTRLPanel(), constraintsLanANCTRLPanel);

            GridBagConstraints constraintsLanNetDomainPanel = new GridBagConstraints();
            constraintsLanNetDomainPanel.gridx = 0;
            constraintsLanNetDomainPanel.gridy = 3;
            constraintsLanNetDomainPanel.fill = GridBagConstraints.HORIZONTAL;
            constraintsLanNetDomainPanel.anchor = GridBagConstraints.NORTHWEST;
            constraintsLanNetDomainPanel.weightx = 1.0;
            add(getLanNetDomainPanel(), constraintsLanNetDomainPanel);

            GridBagConstraints constraintsWscEnablePanel = new GridBagConstraints();
            constraintsWscEnablePanel.gridx = 0;
            constraintsLanNetDomainPanel.gridy = 4;
            constraintsWscEnablePanel.fill = GridBagConstraints.HORIZONTAL;
            constraintsWscEnablePanel.anchor = GridBagConstraints.NORTHWEST;
            constraintsWscEnablePanel.weightx = 1.0;
            add(getWscEnablePanel(), constraintsWscEnablePanel);

            // hide/show T Series LAN parameters
            if (!selectedShelf.isTSeriesShelf()) {
                updateLANParameterVisibility(false);
                getWscEnablePanel().setVisible(!(selectedShelf.isCPLShelf()) && (!edit));
            } else {
                // T Series always displays ANCTRL.
                getLanANCTRLPanel().setVisible(true);
                // T Series displays the NW DOMAIN field except for edit operation.
                getLanNetDomainPanel().setVisible(!edit);
                // T Series does not use the WSC field.
                getWscEnablePanel().setVisible(false);
            }

        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    /**
     * Return the getAIDComboBox property value.
     * 
     * @return javax.swing.JComboBox
     */

    public javax.swing.JComboBox getAIDComboBox() {
        if (aidComboBox == null) {
            try {
                aidComboBox = new javax.swing.JComboBox();
                aidComboBox.setName("AIDComboBox");
                aidComboBox.setPreferredSize(new java.awt.Dimension(COLUMN_DIM, 20));
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        ;
        return aidComboBox;
    }

    /**
     * Updates the AIDs for which the PKTN NETDOMAIN can be set. This is used internally by this class.
     * 
     */

    public void updateNetDomainSupportedList() {
        netdomainSupportedAidList.clear();
        for (int i = 0; i < NETDOMAIN_PKTN_LAN_AID.length; i++) {
            // vId is a field that is overwritten on each pass, so after the loop it holds the last
            // AID in NETDOMAIN_PKTN_LAN_AID.
            vId = new VikingId(NETDOMAIN_PKTN_LAN_AID[i]);
            vId.setShelfId(shelfId);
            // With bay ids, viking records the mapping of the bay-appended object to the plain
            // display string. The list stores the plain display string in every case, null
            // included; an AID whose display is null gets no mapping.
            if (viking != null && viking.isBayIDSupported() && vId.getDisplay() != null) {
                Object addItemWithBay = viking.appendBayId(vId.getDisplay());
                viking.setAidWithBay(addItemWithBay, vId.getDisplay());
            }
            netdomainSupportedAidList.add(vId.getDisplay());
        }
    }

    /**
     * Adds the action listener to the AID combo box so that the default values are set.
     */

    public void addAidListener() {
        if (aidActionListener == null) {
            aidActionListener = new AidActionListener();
        }
        // The listener instance is reused, so removeAidListener() removes the same object. Calling
        // add twice registers it twice, and a single remove then takes off only one copy.
        getAIDComboBox().addActionListener(aidActionListener);
    }

    /**
     * Removes the action listener from the AID combo box.
     */

    public void removeAidListener() {
        // If addAidListener() was never called, the listener is still null and nothing is removed.
        getAIDComboBox().removeActionListener(aidActionListener);
    }

    /**
     * Adds the action listener to the configuration combo box for device synchronization display purpose.
     */

    public void addConfigListener() {
        if (configActionListener == null) {
            configActionListener = new ConfigActionListener();
        }
        getConfigurationComboBox().addActionListener(configActionListener);
    }

    /**
     * Removes the action listener from the configuration combo box.
     */

    public void removeConfigListener() {
        getConfigurationComboBox().removeActionListener(configActionListener);
    }

    /**
     * Sets the default values for the LAN configuration for the selected AID
     */

    public void setDefaultsForAids() {
        // This relies on viking being non-null, unlike the other methods that check it. The CPL
        // test here asks viking, not selectedShelf.
        String selAid = getAIDValue();

        if (selAid != null) {
            // The CPL defaults are chosen by AID prefix: COLAN and ILAN select AUTO, WSC and CRAFT
            // select HD10BT, and SLOT selects FD100BT. Any other prefix leaves the current
            // selection unchanged.
            if (viking.isCPLShelf()) {
                if (selAid.startsWith("COLAN") || selAid.startsWith("ILAN")) {
                    getConfigurationComboBox().setSelectedItem(PARAM_LAN_CONFIG.AUTO);
                } else if (selAid.startsWith("WSC") || selAid.startsWith("CRAFT")) {
                    getConfigurationComboBox().setSelectedItem(PARAM_LAN_CONFIG.HD10BT);
                } else if (selAid.startsWith("SLOT")) {
                    getConfigurationComboBox().setSelectedItem(PARAM_LAN_CONFIG.FD100BT);
                }
            } else {
                if (selAid.startsWith("WSC")) {
                    // The item list is rebuilt first because a WSC AID gets the full list, which
                    // includes FD10BT. Without the rebuild, a T Series list has no FD10BT, and
                    // setSelectedItem would not select it.
                    setConfigurationComboBoxValues();
                    getConfigurationComboBox().setSelectedItem(PARAM_LAN_CONFIG.FD10BT);
                }
            }
        }
    }

    /**
     * Shows the fields based on the shelf type. On a T Series shelf, ANCTRL and NW DOMAIN are shown for non-WSC AIDs
     * when the configuration is AUTO or FD1000BT. On other non-CPL shelves, the WSC enable field is shown for WSC LAN
     * AIDs in add mode.
     */

    public void enableSyncFields() {
        String selAid = getAIDValue();
        // WSC enable is hidden first so that only the non CPL, non T Series branch below can show
        // it again. On every other path it stays hidden.
        getWscEnablePanel().setVisible(false);
        if (selAid != null) {
            PARAM_LAN_CONFIG selConfig;
            if (selectedShelf.isTSeriesShelf()) {
                if (selAid.startsWith("WSC")) {
                    // T Series Shelf does not support WSC at this AID
                    updateLANParameterVisibility(false);
                } else {
                    selConfig = getConfigurationValue();
                    // Only PARAM_LAN_CONFIG.AUTO and PARAM_LAN_CONFIG.FD1000BT enable the LAN
                    // ANCTRL and NETDOMAIN
                    if (PARAM_LAN_CONFIG.AUTO.equals(selConfig) || PARAM_LAN_CONFIG.FD1000BT.equals(selConfig)) {
                        getLanANCTRLPanel().setVisible(true);
                        // NW DOMAIN stays hidden in edit mode even when the configuration allows
                        // it, matching initialize().
                        getLanNetDomainPanel().setVisible(!edit);
                        // The domain list is rebuilt on every change, so whether PKTN is offered
                        // follows the AID currently selected.
                        setNetDomainComboBoxValues();
                    } else {
                        updateLANParameterVisibility(false);
                    }
                }
            } else {
                if (!selectedShelf.isCPLShelf()) {
                    // Handles WSC Panels
                    handleWSCPanelVisibility(selAid);
                }
            }
        }
    }

    /**
     * This expects the AID to have at least three dash-separated parts and builds the port key
     * from the first and third. For example, "A-1-B" gives "A-B". An AID with fewer parts throws
     * ArrayIndexOutOfBoundsException.
     */
    private void handleWSCPanelVisibility(String selAid) {
        String[] aidArray = selAid.split("-");
        String lanPort = aidArray[0] + "-" + aidArray[2];
        // The panel is shown only when that key is one of DCNConstant.WSC_LAN_AID and the panel is
        // in add mode.
        getWscEnablePanel().setVisible(Arrays.asList(DCNConstant.WSC_LAN_AID).contains(lanPort) && (!edit));
    }

    /**
     * This sets ANCTRL and NW DOMAIN together. Callers that need them to differ, such as T Series
     * in edit mode, set each panel on its own.
     */
    public void updateLANParameterVisibility(boolean visible) {
        getLanANCTRLPanel().setVisible(visible);
        getLanNetDomainPanel().setVisible(visible);
    }

    /**
     * Return the AIDTextField property value.
     * 
     * @return javax.swing.JTextField
     */
    private javax.swing.JTextField getAIDTextField() {
        if (aidTextField == null) {
            try {
                aidTextField = new javax.swing.JTextField();
                aidTextField.setName("AidTextField");
                aidTextField.setPreferredSize(new java.awt.Dimension(COLUMN_DIM, 20));
                aidTextField.setEditable(false);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        ;
        return aidTextField;
    }

    /**
     * Return the getConfigurationComboBox property value.
     * 
     * @return javax.swing.JComboBox
     */
    public javax.swing.JComboBox getConfigurationComboBox() {
        if (configurationComboBox == null) {
            try {
                configurationComboBox = new JComboBox();
                configurationComboBox.setName("ConfigurationComboBox");
                // The box is still empty at this point, so AUTO takes effect only if the model
                // accepts a selection that is not in its list. setConfigurationComboBoxValues()
                // later replaces the items.
                configurationComboBox.setSelectedItem(PARAM_LAN_CONFIG.AUTO);
                configurationComboBox.setPreferredSize(new java.awt.Dimension(COLUMN_DIM, 20));
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        ;
        return configurationComboBox;
    }

    /**
     * Populates the Configuration/Speed combo box.
     */
    @SuppressWarnings("rawtypes")
    public void setConfigurationComboBoxValues() {
        JComboBox combo = getConfigurationComboBox();

        // get a list of the applicable items in the combobox
        List values = getConfigurationComboBoxItems();
        // Sorting uses the natural ordering of PARAM_LAN_CONFIG, so the order in which items are
        // added in getConfigurationComboBoxItems() does not decide the display order.
        Collections.sort(values);

        // sets the combobox values to what is on the list
        Iterator it = values.iterator();
        // Clearing and refilling the box changes its selection, so any registered action listeners
        // may run while this happens.
        combo.removeAllItems();
        while (it.hasNext()) {
            PARAM_LAN_CONFIG value = (PARAM_LAN_CONFIG) it.next();
            combo.addItem(value);
        }
        // The row count matches the item count, so the whole list shows without scrolling: three
        // items on a T Series shelf, five otherwise.
        combo.setMaximumRowCount(values.size());
    }

    /**
     * Returns a list of items that are applicable to the user. This is based on the shelf type. Non T Series shelves and
     * WSC AIDs get the full list; T Series shelves exclude the ones that are not supported.
     * 
     * @return list of supported items
     */
    public List getConfigurationComboBoxItems() {
        List comboItems = new ArrayList();

        // exclude PARAM_LAN_CONFIG.HD10BT, PARAM_LAN_CONFIG.FD10BT and PARAM_LAN_CONFIG.HD100BT for
        // T Series shelf, but not if it is WSCI or WSCO
        String selAid = getAIDValue();
        // A null AID counts as not WSC. On a T Series shelf it therefore gets the reduced list.
        boolean isWSC = (selAid != null && selAid.startsWith("WSC"));

        // T Series non-WSC AIDs get AUTO, FD1000BT and FD100BT. All other cases get AUTO, HD10BT,
        // FD10BT, FD100BT and HD100BT, which do not include FD1000BT.
        if (selectedShelf.isTSeriesShelf() && !isWSC) {
            comboItems.add(PARAM_LAN_CONFIG.AUTO);
            comboItems.add(PARAM_LAN_CONFIG.FD1000BT);
            comboItems.add(PARAM_LAN_CONFIG.FD100BT);
        } else {
            comboItems.add(PARAM_LAN_CONFIG.AUTO);
            comboItems.add(PARAM_LAN_CONFIG.HD10BT);
            comboItems.add(PARAM_LAN_CONFIG.FD10BT);
            comboItems.add(PARAM_LAN_CONFIG.FD100BT);
            comboItems.add(PARAM_LAN_CONFIG.HD100BT);
        }
        return comboItems;
    }

    /**
     * Populates the network domain combo box.
     */
    @SuppressWarnings("rawtypes")
    public void setNetDomainComboBoxValues() {
        JComboBox combo = getLanNetDomainComboBox();

        // get a list of the applicable items in the combobox
        List values = PARAM_LAN_NETDOMAIN.getValues();
        // The list returned by getValues() is sorted and modified in place here, so it must be a
        // mutable list.
        Collections.sort(values);
        // remove PKTN from combobox when the selected AID does not support it
        String selAid = getAIDValue();
        // PKTN is offered only when the selected AID value is equal to an entry of
        // netdomainSupportedAidList. A null AID matches only if the list holds null.
        if (!netdomainSupportedAidList.contains(selAid)) {
            values.remove(PARAM_LAN_NETDOMAIN.PKTN);
        }

        // sets the combobox values to what is on the list
        Iterator it = values.iterator();
        combo.removeAllItems();
        while (it.hasNext()) {
            PARAM_LAN_NETDOMAIN value = (PARAM_LAN_NETDOMAIN) it.next();
            combo.addItem(value);
        }
        // After a rebuild the selection is reset to MCN, so any domain the user chose earlier is
        // dropped.
        combo.setSelectedItem(PARAM_LAN_NETDOMAIN.MCN);
        combo.setMaximumRowCount(values.size());
    }

    /**
     * Return the getAidLabel property value.
     * 
     * @return javax.swing.JLabel
     */
    private javax.swing.JLabel getLanAidLabel() {
        if (lanAidLabel == null) {
            try {
                lanAidLabel = new javax.swing.JLabel();
                lanAidLabel.setName("LanAidLabel");
                lanAidLabel.setText("Name:");
                lanAidLabel.setMaximumSize(new java.awt.Dimension(125, 14));
                lanAidLabel.setForeground(Color.black);
                lanAidLabel.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
                lanAidLabel.setPreferredSize(new java.awt.Dimension(125, 14));
                lanAidLabel.setMinimumSize(new java.awt.Dimension(125, 14));
                lanAidLabel.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        ;
        return lanAidLabel;
    }

    /**
     * Return the lanAidPanel property value.
     * 
     * @return javax.swing.JPanel
     */
    private javax.swing.JPanel getLanAidPanel() {
        if (lanAidPanel == null) {
            try {
                lanAidPanel = new javax.swing.JPanel();
                lanAidPanel.setName("LanAidPanel");
                lanAidPanel.setLayout(getLanAidPanelFlowLayout());
                // The component name is passed as the add constraint. Under FlowLayout it has no
                // effect on placement.
                lanAidPanel.add(getLanAidLabel(), getLanAidLabel().getName());
                // The AID row shows the combo box in add mode and the read-only text field in edit
                // mode, so the mode must be fixed before the first call.
                if (edit == false) {
                    lanAidPanel.add(getAIDComboBox(), getAIDComboBox().getName());
                } else {
                    lanAidPanel.add(getAIDTextField(), getAIDTextField().getName());
                }
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        ;
        return lanAidPanel;
    }

    /**
     * Return the LanAidPanelFlowLayout property value.
     * 
     * @return java.awt.FlowLayout
     */
    private java.awt.FlowLayout getLanAidPanelFlowLayout() {
        java.awt.FlowLayout flowLayout = null;
        try {
            flowLayout = new java.awt.FlowLayout();
            flowLayout.setAlignment(java.awt.FlowLayout.LEFT);
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
        ;
        return flowLayout;
    }

    /**
     * Return the getLanConfigurationLabel property value.
     * 
     * @return javax.swing.JLabel
     */
    private javax.swing.JLabel getLanConfigurationLabel() {
        if (lanConfigurationLabel == null) {
            try {
                lanConfigurationLabel = new javax.swing.JLabel();
                lanConfigurationLabel.setName("LanConfigurationLabel");
                lanConfigurationLabel.setText("Configuration:");
                lanConfigurationLabel.setMaximumSize(new java.awt.Dimension(125, 14));
                lanConfigurationLabel.setForeground(Color.black);
                lanConfigurationLabel.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
                lanConfigurationLabel.setPreferredSize(new java.awt.Dimension(125, 14));
                lanConfigurationLabel.setMinimumSize(new java.awt.Dimension(125, 14));
                lanConfigurationLabel.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        ;
        return lanConfigurationLabel;
    }

    /**
     * Return the lanConfigurationPanel property value.
     * 
     * @return javax.swing.JPanel
     */
    private javax.swing.JPanel getLanConfigurationPanel() {
        if (lanConfigurationPanel == null) {
            try {
                lanConfigurationPanel = new javax.swing.JPanel();
                lanConfigurationPanel.setName("LanConfigurationPanel");
                lanConfigurationPanel.setLayout(getLanConfigurationPanelFlowLayout());
                lanConfigurationPanel.add(getLanConfigurationLabel(), getLanConfigurationLabel().getName());
                lanConfigurationPanel.add(getConfigurationComboBox(), getConfigurationComboBox().getName());
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        ;
        return lanConfigurationPanel;
    }

    /**
     * Return the getLanConfigurationPanel property value.
     * 
     * @return java.awt.FlowLayout
     */
    private java.awt.FlowLayout getLanConfigurationPanelFlowLayout() {
        java.awt.FlowLayout lanConfigurationPanelFlowLayout = null;
        try {
            lanConfigurationPanelFlowLayout = new java.awt.FlowLayout();
            lanConfigurationPanelFlowLayout.setAlignment(java.awt.FlowLayout.LEFT);
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
        ;
        return lanConfigurationPanelFlowLayout;
    }

    /**
     * Return the getLanANCTRLComboBox property value. This value contains a list of the LAN ANCTRL values.
     * 
     * @return javax.swing.JComboBox
     */
    public javax.swing.JComboBox getLanANCTRLComboBox() {
        if (anctrlComboBox == null) {
            try {
                anctrlComboBox = new javax.swing.JComboBox();
                anctrlComboBox.setName("anctrlComboBox");
                // sets the combobox values
                for (Object anctrl : PARAM_LAN_ANCTRL.getValues()) {
                    anctrlComboBox.addItem(anctrl);
                }
                anctrlComboBox.setSelectedItem(PARAM_LAN_ANCTRL.AUTO);
                anctrlComboBox.setPreferredSize(new java.awt.Dimension(COLUMN_DIM, 20));
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        ;
        return anctrlComboBox;
    }

    /**
     * Return the getLanANCTRLLabel property value.
     * 
     * @return javax.swing.JLabel
     */
    private javax.swing.JLabel getLanANCTRLLabel() {
        if (lanANCTRLLabel == null) {
            try {
                lanANCTRLLabel = new javax.swing.JLabel();
                lanANCTRLLabel.setName("LanANCTRLLabel");
                lanANCTRLLabel.setText(clientBundle.getStringSafely("Label.LAN_ANCTRL"));
                lanANCTRLLabel.setMaximumSize(new java.awt.Dimension(125, 14));
                lanANCTRLLabel.setForeground(Color.black);
                lanANCTRLLabel.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
                lanANCTRLLabel.setPreferredSize(new java.awt.Dimension(125, 14));
                lanANCTRLLabel.setMinimumSize(new java.awt.Dimension(125, 14));
                lanANCTRLLabel.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);

            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        ;
        return lanANCTRLLabel;
    }

    /**
     * Return the getLanANCTRLPanel property value.
     * 
     * @return javax.swing.JPanel
     */
    public javax.swing.JPanel getLanANCTRLPanel() {
        if (lanANCTRLPanel == null) {
            try {
                lanANCTRLPanel = new javax.swing.JPanel();
                lanANCTRLPanel.setName("lanANCTRLPanel");
                lanANCTRLPanel.setLayout(getLanANCTRLPanelFlowLayout());
                lanANCTRLPanel.add(getLanANCTRLLabel(), getLanANCTRLLabel().getName());
                lanANCTRLPanel.add(getLanANCTRLComboBox(), getLanANCTRLComboBox().getName());
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        ;
        return lanANCTRLPanel;
    }

    /**
     * Return the ANCTRLPanelFlowLayout property value.
     * 
     * @return java.awt.FlowLayout
     */
    private java.awt.FlowLayout getLanANCTRLPanelFlowLayout() {
        java.awt.FlowLayout flowLayout = null;
        try {
            flowLayout = new java.awt.FlowLayout();
            flowLayout.setAlignment(java.awt.FlowLayout.LEFT);
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
        ;
        return flowLayout;
    }

    /**
     * Return the NetDomainComboBox property value.
     * 
     * @return javax.swing.JComboBox
     */
    public javax.swing.JComboBox getLanNetDomainComboBox() {
        if (netDomainComboBox == null) {
            try {
                netDomainComboBox = new javax.swing.JComboBox();
                netDomainComboBox.setName("netDomainComboBox");
                netDomainComboBox.setPreferredSize(new java.awt.Dimension(COLUMN_DIM, 20));
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        ;
        return netDomainComboBox;
    }

    /**
     * Return the getLanNetDomainLabel property value.
     * 
     * @return javax.swing.JLabel
     */
    private javax.swing.JLabel getLanNetDomainLabel() {
        if (lanNetDomainLabel == null) {
            try {
                lanNetDomainLabel = new javax.swing.JLabel();
                lanNetDomainLabel.setName("LanNetDomainLabel");
                lanNetDomainLabel.setText(clientBundle.getStringSafely("Label.LAN_Network_Domain"));
                lanNetDomainLabel.setMaximumSize(new java.awt.Dimension(125, 14));
                lanNetDomainLabel.setForeground(Color.black);
                lanNetDomainLabel.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
                lanNetDomainLabel.setPreferredSize(new java.awt.Dimension(125, 14));
                lanNetDomainLabel.setMinimumSize(new java.awt.Dimension(125, 14));
                lanNetDomainLabel.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        ;
        return lanNetDomainLabel;
    }

    /**
     * Return the getLanNetDomainPanel property value.
     * 
     * @return javax.swing.JPanel
     */
    private javax.swing.JPanel getLanNetDomainPanel() {
        if (lanNetDomainPanel == null) {
            try {
                lanNetDomainPanel = new javax.swing.JPanel();
                lanNetDomainPanel.setName("LANNetDomainLabel");
                lanNetDomainPanel.setLayout(getLanNetDomainPanelFlowLayout());
                lanNetDomainPanel.add(getLanNetDomainLabel(), getLanNetDomainLabel().getName());
                lanNetDomainPanel.add(getLanNetDomainComboBox(), getLanNetDomainComboBox().getName());
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        ;
        return lanNetDomainPanel;
    }

    /**
     * Return the getWSCEnable Panel of the property value.
     * 
     * @return javax.swing.JPanel
     */
    public javax.swing.JPanel getWscEnablePanel() {
        if (wscEnablePanel == null) {
            try {
                wscEnablePanel = new javax.swing.JPanel();
                wscEnablePanel.setName("WSCEnablePanel");
                wscEnablePanel.setLayout(getWSCEnablePanelFlowLayout());
                wscEnablePanel.add(getWscEnableLabel(), getWscEnableLabel().getName());
                wscEnablePanel.add(getWscEnableCheckBox(), getWscEnableCheckBox().getName());
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return wscEnablePanel;
    }

    /**
     * Return the getWSCEnableLabel property value.
     * 
     * @return javax.swing.JLabel
     */
    public javax.swing.JLabel getWscEnableLabel() {
        if (wscEnableLabel == null) {
            try {
                wscEnableLabel = new javax.swing.JLabel();
                wscEnableLabel.setName("WSCEnableLabel");
                wscEnableLabel.setText("WSC Enabled:");
                wscEnableLabel.setMaximumSize(new java.awt.Dimension(125, 14));
                wscEnableLabel.setForeground(Color.black);
                wscEnableLabel.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
                wscEnableLabel.setPreferredSize(new java.awt.Dimension(125, 14));
                wscEnableLabel.setMinimumSize(new java.awt.Dimension(125, 14));
                wscEnableLabel.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        ;
        return wscEnableLabel;
    }

    /**
     * Return the {WSCEnableCheckBox} property value.
     * 
     * @return javax.swing.JCheckBox
     */
    public javax.swing.JCheckBox getWscEnableCheckBox() {
        if (wscEnableCheckBox == null) {
            try {
                wscEnableCheckBox = new javax.swing.JCheckBox();
                wscEnableCheckBox.setName("WSCEnableCheckBox");
                wscEnableCheckBox.setPreferredSize(new java.awt.Dimension(COLUMN_DIM, 20));
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        ;
        return wscEnableCheckBox;
    }

    /**
     * Return the LanNetDomainPanelFlowLayout property value.
     * 
     * @return java.awt.FlowLayout
     */
    private java.awt.FlowLayout getLanNetDomainPanelFlowLayout() {
        java.awt.FlowLayout lanNetDomainPanelFlowLayout = null;
        try {
            lanNetDomainPanelFlowLayout = new java.awt.FlowLayout();
            lanNetDomainPanelFlowLayout.setAlignment(java.awt.FlowLayout.LEFT);
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
        ;
        return lanNetDomainPanelFlowLayout;
    }

    /**
     * Return the getWSCEnablePanelFlowLayout property value.
     * 
     * @return java.awt.FlowLayout
     */
    private java.awt.FlowLayout getWSCEnablePanelFlowLayout() {
        java.awt.FlowLayout wscEnablePanelFlowLayout = null;
        try {
            wscEnablePanelFlowLayout = new java.awt.FlowLayout();
            wscEnablePanelFlowLayout.setAlignment(java.awt.FlowLayout.LEFT);
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
        ;
        return wscEnablePanelFlowLayout;
    }

    /**
     * Gets the AID value. This depends if the panel is in Edit or Add mode.
     * 
     * @return current AID
     */
    public String getAIDValue() {
        // In edit mode this returns the text field content, which is the AID as passed in. In add
        // mode the bay id is removed from the selection when bay ids are supported.
        if (edit) {
            return getAIDTextField().getText();
        } else {
            if (viking != null && viking.isBayIDSupported() && getAIDComboBox().getSelectedItem() != null) {
                return viking.suppressBayId(getAIDComboBox().getSelectedItem().toString());
            } else {
                // With no selection this returns null. The cast requires the combo box items to be
                // Strings when bay ids are not in use.
                return (String) getAIDComboBox().getSelectedItem();
            }
        }
    }

    /**
     * Gets the AID.
     * 
     * @return _aid the AID given for editing, without the bay id when bay ids are supported.
     */
    public String getAID() {
        return _aid;
    }

    /**
     * Gets the LAN configuration value.
     * 
     * @return current configuration
     */
    public PARAM_LAN_CONFIG getConfigurationValue() {
        return (PARAM_LAN_CONFIG) getConfigurationComboBox().getSelectedItem();
    }

    /**
     * Removes the given AIDs from the available AID combo box.
     * 
     * @return true if the list is empty (no more available port).
     */
    public boolean setAIDdata(String[] data) {

        // Each given AID removes at most one matching item. The break is needed because removing
        // an item shifts the later indexes.
        for (int i = 0; i < data.length; i++) {
            String aidItem = data[i];
            for (int j = 0; j < getAIDComboBox().getItemCount(); j++) {
                Object selectedItem = getAIDComboBox().getItemAt(j);
                // The items are compared with equals against the given strings, so items stored in
                // another form, such as bay-appended objects, are not removed.
                if (selectedItem.equals(aidItem)) {
                    getAIDComboBox().removeItemAt(j);
                    break;
                }
            }
        }
        // A true result means no AID is left to offer for adding.
        if (getAIDComboBox().getItemCount() == 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Gets the current LAN NETDOMAIN value.
     * 
     * @return current LAN NETDOMAIN
     */
    public PARAM_LAN_NETDOMAIN getNetDomainValue() {
        // A hidden NW DOMAIN panel gives null, so callers can tell that the field does not apply
        // and should not send it.
        if (getLanNetDomainPanel().isVisible()) {
            return (PARAM_LAN_NETDOMAIN) getLanNetDomainComboBox().getSelectedItem();
        } else {
            return null;
        }
    }

    /**
     * Gets the current LAN ANCTRL value.
     * 
     * @return current LAN ANCTRL
     */
    public PARAM_LAN_ANCTRL getANCTRLValue() {
        // A hidden ANCTRL panel gives null, so callers can tell that the field does not apply to
        // this shelf, AID or configuration.
        if (getLanANCTRLPanel().isVisible()) {
            return (PARAM_LAN_ANCTRL) getLanANCTRLComboBox().getSelectedItem();
        } else {
            return null;
        }
    }

}
