/*
 * Builds the Swing provisioning form for PTP facilities whose equipment sits on, or is carried by,
 * a USSM card, on top of the generic OTN facility panel. The constructor and the init override
 * prepare the form. init registers one shared ComponentListener on the transmode, modem class,
 * role, OCHTX mode and service type combos, then runs each handler once so the form starts
 * consistent. Every handler recomputes a lookup key, called extra, from the selected transmode,
 * the modem class, the carrier type or the equipment PEC, and asks the EFP utilities to refill or
 * enable the dependent fields. For pluggable equipment the carrier card is resolved through
 * getCarrierEquipment before any lookup.
 */
package com.jalnovel.optical.viking.client.app.equipmentFacility;

import com.jalnovel.common.widgets.ResourceAdapter;
import com.jalnovel.common.widgets.entry.JMarginTextField;
import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.equipment.FacilityRateI;
import com.jalnovel.optical.sm.utils.Id;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.card.GenericCardController;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.card.USSMCardController;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.facility.AttributeInventory.AttrInventoryModel;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentAndFacilityUtil;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentFacilityModelI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingEquipmentI;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.util.Constant;
import com.jalnovel.optical.viking.util.VikingId;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

public class PTPOnUSSMFacProvPanel extends OTNFacProvPanel {

    private static final long serialVersionUID = -701857856965001043L;

    /**
     * Pixels added to the preferred width when the height is capped, so the content keeps its
     * width next to the vertical scroll bar.
     */
    private final int WIDTH_PADDING = 130;

    /**
     * The panel is allowed at most screen height divided by this value; on a 1080-pixel screen
     * that is 720 pixels.
     */
    private final double SCREEN_TO_PANEL_RATIO = 1.5;

    /**
     * Shared by every watched combo and check box and created in init. addActionListener must run
     * after it is assigned, or the listener it attaches is null.
     */
    protected ComponentListener componentListener = null;

    /**
     * Service type keys for which the SUBPORT combo is enabled. handleSubPort compares them with
     * ConstantI.getKey(), while handleServiceTypeChange compares them with the selected item's
     * toString().
     */
    private List<String> supportedServiceForSubPort = null;

    /**
     * Constructor
     *
     * @param eqpFacModel EquipmentFacilityModel
     * @param eqp EquipmentI
     * @param facRate FacilityRateI
     * @param facProvMode facilityProvisioningMode
     */
    public PTPOnUSSMFacProvPanel(EquipmentFacilityModelI eqpFacModel, EquipmentI eqp,
                                        FacilityRateI facRate, MemberShelf member, int facProvMode,
                                        GenericCardController genericCardController) {
        // The superclass constructor builds the provisioning fields, so component 0 exists before
        // the scroll pane wraps it.
        super(eqpFacModel, eqp, facRate, member, facProvMode, genericCardController);
        // Runs after super so the preferred size already reflects every field the superclass
        // added.
        this.setScrollerAndPreferredSize();
        // Field initializers such as the null assignment on the list run only after the superclass
        // constructor returns, so the list is built again here.
        initSupportedServiceForSubport();
    }

    /**
     * Puts the existing form content inside a vertically scrolling pane and caps the panel height
     * to a fraction of the screen. The height is capped only when the content is taller than that
     * fraction.
     */
    private void setScrollerAndPreferredSize() {
        // A Swing component has only one parent, so handing component 0 to the scroll pane's
        // viewport takes it out of this panel before the scroll pane itself is added.
        JScrollPane scroller = new JScrollPane(this.getComponent(0), JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
                JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        this.add(scroller);
        int height = (int) Toolkit.getDefaultToolkit().getScreenSize().getHeight();
        // Example: content 900 pixels tall on a 1080-pixel screen exceeds 720, so the size becomes
        // the old width plus 130 by 720. Content 600 pixels tall keeps its natural size.
        if (height / SCREEN_TO_PANEL_RATIO < this.getPreferredSize().getHeight()) {
            this.setPreferredSize(new Dimension((int) this.getPreferredSize().getWidth() + WIDTH_PADDING,
                                         (int) (height / SCREEN_TO_PANEL_RATIO)));
        }
    }

    /**
     * Recreates the list on every call, so calling it from both the constructor and init leaves
     * exactly seven keys.
     */
    private void initSupportedServiceForSubport() {

        supportedServiceForSubPort = new ArrayList<String>();

        supportedServiceForSubPort.add("ETH10G");
        supportedServiceForSubPort.add("OTU2");
        supportedServiceForSubPort.add("OTU2E");
        supportedServiceForSubPort.add("STM-64");
        supportedServiceForSubPort.add("OC-192");
        supportedServiceForSubPort.add("ETH10G Sub-rated");
        supportedServiceForSubPort.add("ETH10G Packet Switched");
    }

    /**
     * {@inheritDoc}.
     */
    @Override
    protected void init(EquipmentFacilityModelI eqpFacModel, EquipmentI eqp, FacilityRateI facRate,
                               MemberShelf member, int facProvMode, DefaultFacilityController facCtrller,
                               List<String> exclList) {

        // The superclass must create the fields first, because every later step looks them up with
        // getObject and skips or dereferences missing ones.
        super.init(eqpFacModel, eqp, facRate, member, facProvMode, facCtrller, exclList);
        initSupportedServiceForSubport();
        // Created before the addActionListener calls below so they attach a real listener.
        this.componentListener = new ComponentListener();
        addActionListener("MODEMCLASS");
        addActionListener("TRANSMODE");
        addActionListener("ROLE");
        addActionListener("OCHTXMODE");
        addActionListener("SERVICETYPE");
        // The handlers run once at start in this order. The transmode handler fills spacing,
        // dispersion, link and FEC fields. The modem class handler then refills the dispersion
        // fields with its own key. The OCHTX mode handler decides which dispersion field stays
        // editable.
        handleTransmodeChange();
        handleModemClassChange();
        handleOchTxModeChange();
        // SUBPORT trimming reads the service type combo, so it runs after the superclass has
        // filled that combo.
        handleSubPort(eqpFacModel, eqp, facRate);
        handleSecondaryState();
        // The TYPE3 CFP2 DCO overrides run after the generic refreshes so they win.
        // handleTransmodeValues then repopulates transmode from inventory and re-runs the
        // transmode handler.
        handleComponentForType3();
        handleTransmodeValues();
        // For the PTP rate the prime AID field starts disabled. handleRoleComboBox enables it only
        // when the role becomes MEMBER.
        if ("PTP".equals(facRate.toString())) {
            EquipmentAndFacilityUtil.setFieldEnableDisble(false, "PAID", this);

        }

    }

    /**
     * Decides whether SUBPORT is shown or enabled, then removes subport numbers already used by
     * PTP facilities on the same equipment. Nothing happens when the form has no SUBPORT field.
     */
    private void handleSubPort(EquipmentFacilityModelI eqpFacModel, EquipmentI eqp, FacilityRateI facRate) {

        Component component = getObject("SUBPORT");
        if (component != null) {

            EquipmentI carrierEqp;
            // The domain lookups further down use the carrier card for pluggables and the
            // equipment itself otherwise.
            if (eqp.getType().isPluggable()) {
                carrierEqp = eqpFacModel.getCarrierEquipment(eqp.getId());
            } else {
                carrierEqp = eqp;

            }
            // Non-pluggable equipment never shows SUBPORT. For pluggables it is hidden, enabled or
            // disabled only on a TYPE2 USSM carrier.
            if (eqp.getType().isPluggable()) {
                EquipmentI carrirEquip = eqpFacModel.getCarrierEquipment(eqp.getId());
                if (carrirEquip != null && carrirEquip.getEqpBaseString().equalsIgnoreCase("USSM")
                        && "TYPE2".equals(EquipmentAndFacilityUtil.getType(carrirEquip))) {

                    // The field is hidden when the pluggable CTYPE mentions QSFP28 or the
                    // carrier's PROVPEC matches the listed value.
                    String curEqpProvPecCtype = eqp.getAttributes().getPropertyValue("CTYPE").toString();
                    if (curEqpProvPecCtype != null
                            && (curEqpProvPecCtype.toString().contains("QSFP28"))
                            || (carrirEquip.getAttributes()
                                    .getPropertyValue("PROVPEC".toString()).toString().equalsIgnoreCase("174-0610-900"))) {

                        EquipmentAndFacilityUtil.setFieldVisibility(false, "SUBPORT", this);
                    } else {
                        // Otherwise SUBPORT is enabled only while the selected service type key is
                        // in supportedServiceForSubPort. With no combo or no selection its state
                        // is left as it is.
                        JComboBox serviceType = (JComboBox) getObject("SERVICETYPE");
                        ConstantI selectedServiceType = null != serviceType
                                ? (ConstantI) serviceType.getSelectedItem() : null;
                        if (null != serviceType && null != selectedServiceType) {
                            if (supportedServiceForSubPort.contains(selectedServiceType.getKey())) {
                                EquipmentAndFacilityUtil.setFieldEnableDisble(true, "SUBPORT", this);
                            } else {
                                EquipmentAndFacilityUtil.setFieldEnableDisble(false, "SUBPORT", this);
                            }

                        }
                    }
                }
            } else {
                EquipmentAndFacilityUtil.setFieldVisibility(false, "SUBPORT", this);
            }
            // Trimming applies only when the SUBPORT domain for this carrier, equipment and rate
            // has more than one value.
            if (eqpFacModel.getOTNDataWrapper().getFacilityDomainAsList(carrierEqp, eqp, facRate, "SUBPORT", "CLIENT") != null
                    && eqpFacModel.getOTNDataWrapper().getFacilityDomainAsList(carrierEqp, eqp, facRate, "SUBPORT", "CLIENT") instanceof List) {
                int i = ((List) eqpFacModel.getOTNDataWrapper()
                        .getFacilityDomainAsList(carrierEqp, eqp, facRate, "SUBPORT", "CLIENT")).size();
                if (eqp != null && facRate != null && i > 1) {
                    FacilityI[] facilities = eqp.getFacilities();
                    int count = 0;
                    ConstantI serviceType = null;
                    // Each existing PTP facility removes the combo item for its subport number, is
                    // counted, and sets serviceType. The last PTP facility found decides the
                    // service type.
                    for (FacilityI facility : facilities) {
                        if (facility.getRate() != null && facility.getRate().toString().equals("PTP")) {
                            if (((JComboBox) component).getItemCount() > 0) {
                                serviceType = (ConstantI)facility.getAttributes().getPropertyValue("SERVICETYPE");
                                ((JComboBox) component).removeItem(new Constant(Integer.toString(facility.getId().getSubPort())));
                                count++;
                            }
                        }
                    }
                    // Example: PTP facilities on subports 1 and 3 remove items "1" and "3", so
                    // count is 2. ALL is removed, the first remaining item is selected because 2
                    // is below 4, and the service type follows the last facility.
                    if (count > 0) {
                        ((JComboBox) component).removeItem(new Constant("ALL"));
                        if (count < 4) {
                            ((JComboBox) component).setSelectedIndex(0);
                        }
                        setServiceType(serviceType);
                    }
                }
            }
        }
    }

    /**
     * Selects the given constant in the SERVICETYPE combo. It assumes that field exists and is a
     * JComboBox.
     */
    private void setServiceType(ConstantI serviceType) {
        Component component = getObject("SERVICETYPE");
        ((JComboBox) component).setSelectedItem(serviceType);
    }


    /**
     * Listens to changes of the provisioning combo boxes and check boxes.
     *
     */
    private class ComponentListener implements ActionListener {

        /**
         * getObject is looked up again on each event, and the source is matched by identity. The
         * first field that exists and is the source picks the handler. Events from other fields
         * are ignored.
         */
        public void actionPerformed(ActionEvent e) {
            Object source = e.getSource();
            if (getObject("TRANSMODE") != null && source == getObject("TRANSMODE")) {
                handleTransmodeChange();
            } else if (getObject("MODEMCLASS") != null && source == getObject("MODEMCLASS")) {
                handleModemClassChange();
            } else if (getObject("ROLE") != null && source == getObject("ROLE")) {
                handleRoleComboBox();
            } else if (getObject("OCHTXMODE") != null && source == getObject("OCHTXMODE")) {
                handleOchTxModeChange();
            } else if (getObject("SERVICETYPE") != null && source == getObject("SERVICETYPE")) {
                handleServiceTypeChange(source);
            }
        }

    }

    /**
     * Only pluggables react. SUBPORT is disabled when the new service type is not in the supported
     * list and enabled when it is. The selected item must be non-null.
     */
    private void handleServiceTypeChange(Object source) {
        if (eqpt.getType().isPluggable()) {
            JComboBox subPort = (JComboBox) getObject("SUBPORT");
            if (null != subPort) {

                if (!supportedServiceForSubPort.contains(((JComboBox) source).getSelectedItem().toString())) {
                    EquipmentAndFacilityUtil.setFieldEnableDisble(false, "SUBPORT", this);
                } else {
                    EquipmentAndFacilityUtil.setFieldEnableDisble(true, "SUBPORT", this);
                }
            }
        }
    }

    /**
     * Attaches the shared listener only to combos and check boxes. Missing fields and other
     * component types are skipped.
     */
    private void addActionListener(String param) {
        Component component = getObject(param);
        if (component instanceof JComboBox) {
            ((JComboBox) component).addActionListener(componentListener);
        }
        if (component instanceof JCheckBox) {
            ((JCheckBox) component).addActionListener(componentListener);
        }
    }

    /**
     * When the OCHTX mode key is AUTOMATIC, OCHTX dispersion is locked and path dispersion is
     * editable. Any other value, including no selection, reverses this. Each field is touched only
     * if present.
     */
    protected void handleOchTxModeChange() {

        Component component = getObject("OCHTXMODE");
        if (component != null) {

            if (getSelectedValue("OCHTXMODE") != null && getSelectedValue("OCHTXMODE").equals("AUTOMATIC")) {
                if (getObject("OCHTXDISPPROV") != null) {
                    getObject("OCHTXDISPPROV").setEnabled(false);
                }
                if (getObject("PATHDISPPROV") != null) {
                    getObject("PATHDISPPROV").setEnabled(true);
                }
            } else {
                if (getObject("OCHTXDISPPROV") != null) {
                    getObject("OCHTXDISPPROV").setEnabled(true);
                }
                if (getObject("PATHDISPPROV") != null) {
                    getObject("PATHDISPPROV").setEnabled(false);
                }
            }
        }
    }

    /**
     * Recomputes everything that depends on the selected transmode: spacing, both dispersion
     * fields, link optimisation, OCHTX mode, service type, the FEC trio and the receive power
     * threshold. It is also called by handleTransmodeValues after repopulation.
     */
    protected void handleTransmodeChange() {

        EquipmentI carrierEqp = eqpt;
        if (eqpt.getType().isPluggable()) {
            carrierEqp = eqptFacModel.getCarrierEquipment(eqpt.getId());
        }

        String transmode = getSelectedValue("TRANSMODE");
        String modemClass = getSelectedValue("MODEMCLASS");
        String prefixTransmode = transmode;

        // Every 35GBAUD variant shares one spacing lookup. For example, 35GBAUD_250G becomes the
        // key 35GBAUD, while 56GBAUD_400G is used as is.
        if (transmode != null && transmode.contains("35GBAUD")) {
            prefixTransmode = "35GBAUD";
        }
        Component spacingComponent = getObject("OCHTXWVLNGTHSPACING");
        eqptFacModel.getEFPUtils().refreshComponent(spacingComponent,
                "OCHTXWVLNGTHSPACING", carrierEqp, facRate, prefixTransmode);
        // The key is reset to the raw transmode so the 35GBAUD collapsing does not leak into the
        // dispersion lookups.
        prefixTransmode = transmode;
        // Only 56GBAUD_300G with the TERRESTRIAL modem class gets a distinct dispersion key.
        // handleModemClassChange builds the same key, so both handlers agree.
        if (null != prefixTransmode && null != modemClass 
                && prefixTransmode.equals("56GBAUD_300G") && modemClass.equals("TERRESTRIAL")) {
            prefixTransmode = "56GBAUD_300G_TERRESTRIAL";
        }
        Component ochtxdisprovComponent = getObject("OCHTXDISPPROV");
        if (null != ochtxdisprovComponent) {
            eqptFacModel.getEFPUtils().refreshComponent(ochtxdisprovComponent,
                    "OCHTXDISPPROV", carrierEqp, facRate, prefixTransmode);
        }

        Component pathDisProvComponent = getObject("PATHDISPPROV");
        if (null != pathDisProvComponent) {
            eqptFacModel.getEFPUtils().refreshComponent(pathDisProvComponent,
                    "PATHDISPPROV", carrierEqp, facRate, prefixTransmode);
        }
         // Link optimisation modes depend on transmode, so they are refreshed on every transmode
         // change.
         handleLinkOptMode();
         Component ochTxMdeComp = getObject("OCHTXMODE");
         // For the three listed transmodes, OCHTX mode is refilled for that transmode and then
         // locked together with OCHTX dispersion. In the other case both are re-enabled only when
         // both fields exist.
         if (transmode != null && (transmode.equals("56GBAUD_400G") ||
	                 transmode.equals("35GBAUD_200G")
	                 || transmode.equals("35GBAUD_250G")) && ochTxMdeComp != null) {
	            eqptFacModel.getEFPUtils().refreshComponent(ochTxMdeComp,
	                    "OCHTXMODE", carrierEqp, facRate, transmode);

	            ochTxMdeComp.setEnabled(false);
	            if (ochtxdisprovComponent != null) {
	                ochtxdisprovComponent.setEnabled(false);
	            }
	        } else if (ochTxMdeComp != null && ochtxdisprovComponent !=null) {
	            ochTxMdeComp.setEnabled(true);
	            ochtxdisprovComponent.setEnabled(true);
	        }
         // Service type is locked for 32GBAUD_200G and editable for every other transmode or no
         // selection.
         Component serviceType = getObject("SERVICETYPE");
         if (null!=serviceType) {
             if (null != transmode && transmode.equals("32GBAUD_200G")) {
                 serviceType.setEnabled(false);
             } else {
                 serviceType.setEnabled(true);
             }
         }
         // The FEC format and both pre-FEC thresholds are handled only when all three fields
         // exist.
         JComboBox fecFormatCombo = (JComboBox) getObject("FECFRMT");
         JTextField prefecSdthlev = (JTextField) getObject("PREFECSDTHLEV");
         JTextField prefecSfthlev = (JTextField) getObject("PREFECSFTHLEV");
         if (fecFormatCombo != null && prefecSdthlev != null && prefecSfthlev != null) {
             Constant na = new Constant("N/A");
             // Only 32GBAUD_200G gets real FEC values. For every other transmode, N/A is inserted
             // at index 0 and selected, and the thresholds are cleared and locked with an N/A
             // tooltip.
             if (null != transmode && transmode.equals("32GBAUD_200G")) {
                 eqptFacModel.getEFPUtils().refreshComponent(fecFormatCombo,
                        "FECFRMT", carrierEqp, facRate, prefixTransmode);
                 fecFormatCombo.setEnabled(true);
                 eqptFacModel.getEFPUtils().refreshComponent(prefecSfthlev,
                        "PREFECSFTHLEV", carrierEqp, facRate, prefixTransmode);
                 prefecSfthlev.setEnabled(true);
                 eqptFacModel.getEFPUtils().refreshComponent(prefecSdthlev,
                        "PREFECSDTHLEV", carrierEqp, facRate, prefixTransmode);
                 prefecSdthlev.setEnabled(true);
             } else {
                 fecFormatCombo.insertItemAt(na, 0);
                 fecFormatCombo.setSelectedIndex(0);
                 fecFormatCombo.setEnabled(false);
                 prefecSdthlev.setText("");
                 prefecSdthlev.setToolTipText("N/A");
                 prefecSdthlev.setEnabled(false);
                 prefecSfthlev.setText("");
                 prefecSfthlev.setToolTipText("N/A");
                 prefecSfthlev.setEnabled(false);
             }
         }

        // The receive power threshold key is the equipment PEC. For the one listed PEC it gains
        // _OTUC2 for 32GBAUD_200G, or _OTU4 for 32GBAUD_100G or 28GBAUD_100G. Any other transmode
        // keeps the bare PEC.
        Component rxPwrLthr = getObject("RXPWRLTHR");
        if(null != rxPwrLthr){
            String eqpPec = EquipmentAndFacilityUtil.getEquipmentPEC(eqpt);
            String extra = eqpPec;
            if(transmode != null && "180-2120-900".equals(eqpPec)){
                if(transmode.equals("32GBAUD_200G")){
                    extra = extra + "_OTUC2";
                 }else if(transmode.equals("32GBAUD_100G") || transmode.equals("28GBAUD_100G")){
                     extra = extra + "_OTU4";
                   }
               }
            eqptFacModel.getEFPUtils().refreshComponent(rxPwrLthr, "RXPWRLTHR", carrierEqp, facRate, extra);

        }
    }

    /**
     * Fills LINKOPTMODE for the selected transmode from the USSM attribute inventory held by the
     * session. When the inventory has no entries for this equipment and transmode, it falls back
     * to the generic refresh.
     */
    protected void handleLinkOptMode() {
        String transmode = getSelectedValue("TRANSMODE");
        EquipmentI carrierEqp = eqpt;
        if (eqpt.getType().isPluggable()) {
            carrierEqp = eqptFacModel.getCarrierEquipment(eqpt.getId());
        }
        Component linkOptmodeComponent = getObject("LINKOPTMODE");
        // A cast of null yields null, so this is safe before the null check below, which guards
        // every use.
        JComboBox lnkOptmode = (JComboBox) linkOptmodeComponent;
        AttrInventoryModel model = USSMCardController.getAttrInventoryModel((Viking) eqptFacModel.getSession());
        ResourceAdapter adapter = eqptFacModel.getEFPUtils().getResourceAdapter("LINKOPTMODE");
        if (transmode != null && linkOptmodeComponent != null) {
            List<Constant> lnkoptModeList = model.getLnkoptmodes((Id) eqpt.getId(), transmode);
            if (null != lnkoptModeList && !lnkoptModeList.isEmpty()) {
                lnkOptmode.removeAllItems();
                // The combo is rebuilt with new constants that keep each key but carry a display
                // text from the resource adapter. The first inventory entry is then selected by
                // equality with these rebuilt items.
                lnkoptModeList.stream().forEach(item -> {
                    lnkOptmode.addItem(new Constant(item.getKey(),
                            eqptFacModel.getEFPUtils().getDisplayValueForLinkOptmode(item.getKey(), adapter)));
                });
                lnkOptmode.setSelectedItem(lnkoptModeList.get(0));
            } else {
                eqptFacModel.getEFPUtils().refreshComponent(linkOptmodeComponent, "LINKOPTMODE", carrierEqp,
                        facRate, transmode);
            }
        }
    }

    /**
     * Refreshes the fields keyed by modem class: reach class and carrier centering mode. It also
     * refreshes both dispersion fields with the transmode key, using the TERRESTRIAL suffix rule.
     * Unlike the transmode handler, it passes eqpt itself instead of the carrier card.
     */
    private void handleModemClassChange() {
        String modemClass = getSelectedValue("MODEMCLASS");
        String transmode = getSelectedValue("TRANSMODE");
        String prefixTransmode = "";
        JComboBox reachClassComponent = (JComboBox) getObject("REACHCLASS");
        eqptFacModel.getEFPUtils().refreshComponent(reachClassComponent, "REACHCLASS", eqpt, facRate, modemClass);
        prefixTransmode = transmode;
        if (null != prefixTransmode && null != modemClass
                && prefixTransmode.equals("56GBAUD_300G") && modemClass.equals("TERRESTRIAL")) {
            prefixTransmode = prefixTransmode + "_TERRESTRIAL";
        }

        Component ochtxdisprovComponent = getObject("OCHTXDISPPROV");
        eqptFacModel.getEFPUtils().refreshComponent(ochtxdisprovComponent,
                "OCHTXDISPPROV", eqpt, facRate, prefixTransmode);

        Component pathDisProvComponent = getObject("PATHDISPPROV");
        eqptFacModel.getEFPUtils().refreshComponent(pathDisProvComponent,
                "PATHDISPPROV", eqpt, facRate, prefixTransmode);

        Component ochCarrierCntrngMode = getObject("OCHCARRIERCENTERINGMODE");
        eqptFacModel.getEFPUtils().refreshComponent(ochCarrierCntrngMode,
                "OCHCARRIERCENTERINGMODE", eqpt, facRate, modemClass);

    }

    /**
     * Switches the form between prime and member roles. MEMBER copies the prime facility on the
     * partner subslot, opens PAID and locks transmode and link optimisation. PRIME clears PAID,
     * unlocks both and refreshes the synced fields to their defaults. Any other role changes
     * nothing. ROLE must have a ConstantI selected.
     */
    public void handleRoleComboBox() {
        JComboBox roleComboBox = (JComboBox) getObject("ROLE");
        String role = ((ConstantI) roleComboBox.getSelectedItem()).getKey();
        JComboBox transmodeCombo = (JComboBox) getObject("TRANSMODE");
        JComboBox linkoptmodeCombo = (JComboBox) getObject("LINKOPTMODE");
        if ("MEMBER".equals(role)) {
            // getPrimeFacilityonLine also copies the prime's synced attributes into this form as a
            // side effect.
            FacilityI primeFac = getPrimeFacilityonLine(getPrimeEquipmentId());
            JTextField paidTextFeild = (JTextField) getObject("PAID");
            if (primeFac != null) {
                paidTextFeild.setText(primeFac.getAID().toString());
                setTxPhysicalLayerId(primeFac);
            }
            paidTextFeild.setEnabled(true);
            transmodeCombo.setEnabled(false);
            linkoptmodeCombo.setEnabled(false);
        } else if ("PRIME".equals(role)) {
            JTextField paidTextFeild = (JTextField) getObject("PAID");
            paidTextFeild.setText("");
            paidTextFeild.setEnabled(false);
            transmodeCombo.setEnabled(true);
            linkoptmodeCombo.setEnabled(true);
            resetPrimeValues();
        }
    }

    /**
     * Sets TXPID to one more than the number of members already listed in the prime's MAID value,
     * split on "&". Example: "A&B" gives 3. A missing or Unknown MAID gives 1, so this member
     * becomes the first.
     */
    private void setTxPhysicalLayerId(FacilityI primeFac) {
        if (primeFac != null) {
            Object members = primeFac.getAttributes().getPropertyValue("MAID");
            JTextField txPidTxt = (JTextField) getObject("TXPID");
            if (members != null && !"Unknown".equals(members.toString())) {
                int txPid = members.toString().split("&").length + 1;
                txPidTxt.setText(txPid + "");
            } else {
                txPidTxt.setText("1");
            }
        }
    }

    /**
     * Refreshes each synced attribute with a null extra, returning fields that a member had copied
     * back to their plain defaults.
     */
    private void resetPrimeValues() {
        List<String> paramList = getSyncAttributes();
        for (String param : paramList) {
            Component comp = getObject(param);
            if (comp != null) {
                eqptFacModel.getEFPUtils().refreshComponent(comp, param, eqpt, facRate, null);
            }
        }
    }

    /**
     * Returns a fresh, modifiable list on each call. These are the attributes copied from a prime
     * to a member and reset for a prime. Transmode and link optimisation are included, so member
     * and prime always carry the same values.
     */
    public static List<String> getSyncAttributes() {
        List<String> list = new ArrayList<String>(14);
        list.add("TUNINGMODE");
        list.add("PREFECSFTHLEV");
        list.add("PREFECSDTHLEV");
        list.add("EXPRESTIMEPROV");
        list.add("OCHTXMODE");
        list.add("OCHTXDISPPROV");
        list.add("LASEROFFMODE");
        list.add("PATHDISPPROV");
        list.add("LASERFREQTHR");
        list.add("OCHTXB");
        list.add("TXGID");
        list.add("TRANSMODE");
        list.add("LINKOPTMODE");
        return list;
    }

    /**
     * The prime sits on the other subslot of the same USSM slot: 1 maps to 2 and 2 maps to 1. Any
     * other subslot is kept. Example: shelf 1, slot 3, subslot 1 gives USSM-1-3S2.
     */
    private Id getPrimeEquipmentId() {
        int subSlot = eqpt.getId().getSubSlotForRelease11AndAbove();
        if (subSlot == 1) {
            subSlot = 2;
        } else if (subSlot == 2) {
            subSlot = 1;
        }
        String aid = "USSM-" + eqpt.getId().getShelfId() + "-" + eqpt.getId().getSlot() + "S" + subSlot;
        return new VikingId(aid, false, true, (Viking) eqptFacModel.getSession());
    }

    /**
     * Returns the first facility at this panel's rate whose ROLE key is PRIME, after copying its
     * synced values into the form. Returns null when the equipment is unknown or has no prime.
     */
    private FacilityI getPrimeFacilityonLine(Id id) {
        VikingEquipmentI equipment = eqptFacModel.getEquipment(id);
        if (equipment != null) {
            for (FacilityI facilityI : equipment.getFacilities(facRate)) {
                ConstantI facRole = ((ConstantI) facilityI.getAttributes().getPropertyValue("ROLE"));
                if (facRole != null && "PRIME".equals(facRole.getKey())) {
                    setAttributesDefaultValues(facilityI);
                    return facilityI;
                }
            }
        }
        return null;
    }

    /**
     * Returns the key of the selected ConstantI. It returns null when the field is missing, is not
     * a combo, or has no ConstantI selected, so callers must null-check the result.
     */
    protected String getSelectedValue(String param) {
        Component component = getObject(param);
        if (component instanceof JComboBox) {
            Object selectedItem = ((JComboBox) component).getSelectedItem();
            if (selectedItem instanceof ConstantI) {
                return ((ConstantI) selectedItem).getKey();
            }
        }
        return null;
    }

    /**
     * Copies each synced attribute the prime actually has into the matching field. Margin text
     * fields take its text, combos select the value object, and panels are handled only for
     * SECONDARY_STATE. Attributes with a null value leave their field unchanged.
     */
    private void setAttributesDefaultValues(FacilityI primeFac) {
        List<String> paramList = getSyncAttributes();
        for (String param : paramList) {
            Component comp = getObject(param);
            if (comp != null && primeFac.getAttributes().getPropertyValue(param) != null) {
                if (comp instanceof JMarginTextField) {
                    ((JMarginTextField) comp).setText(primeFac.getAttributes().getPropertyValue(param).toString());
                } else if (comp instanceof JComboBox) {
                    ((JComboBox) comp).setSelectedItem(primeFac.getAttributes().getPropertyValue(param));
                  }else if (comp instanceof JPanel) {
                    ConstantI paramValue = (ConstantI) primeFac.getAttributes().getPropertyValue(param);
                    // The panel holds the AINS, TS and MT boxes at indices 0, 1 and 2. AINS
                    // follows the value. TS takes precedence over MT, and checking one disables
                    // the other.
                    if ("SECONDARY_STATE".equals(param)) {
                        JCheckBox ainsBox = (JCheckBox) ((JPanel) comp).getComponent(0);
                        JCheckBox tsBox = (JCheckBox) ((JPanel) comp).getComponent(1);
                        JCheckBox mtBox = (JCheckBox) ((JPanel) comp).getComponent(2);
                        if (ainsBox != null && tsBox != null && mtBox != null) {
                            ainsBox.setSelected(String.valueOf(paramValue).contains("AINS"));

                            if (String.valueOf(paramValue).contains("TS")) {
                                tsBox.setSelected(true);
                                mtBox.setEnabled(false);
                            } else if (String.valueOf(paramValue).contains("MT")) {
                                mtBox.setSelected(true);
                                tsBox.setEnabled(false);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Pre-checks AINS when the default secondary state for this carrier, equipment and rate is
     * AINS. The lookup uses the CLIENT key unless the carrier type is TYPE1 or TYPE4.
     */
    private void handleSecondaryState() {
        Component secStateComponent = getObject("SECONDARY_STATE");
        EquipmentI carrierEqp = eqpt;
        String extra = "";
        if (eqpt != null) {
            if (eqpt.getType().isPluggable()) {
                carrierEqp = eqptFacModel.getCarrierEquipment(eqpt.getId());
            }
        }
        if (!(carrierEqp.getType().toString().equalsIgnoreCase("TYPE1") || carrierEqp.getType().toString()
                .equalsIgnoreCase("TYPE4"))) {
            extra = "CLIENT";
        }
        if (null != secStateComponent) {
           ConstantI defSecParm = eqptFacModel.getOTNDataWrapper().getDefaultFacilityParameter(carrierEqp,
                    eqpt, facRate, new Constant("SECONDARY_STATE"), extra);
           if (null != defSecParm) {
                ainsCheckBox.setSelected(defSecParm.toString().equals("AINS"));
           }
        }
    }

    /**
     * {@inheritDoc}.
     */
    @Override
    protected void setParameterForPanel(int facProvMode, EquipmentFacilityModelI eqpFacModel, EquipmentI eqp) {
        // The superclass chooses the parameter list first. For pluggables on a TYPE3 carrier, it
        // is replaced by the add or edit list for the extra key and then filtered by
        // removeUnsupportedParams. Any other mode leaves the superclass list in place.
        super.setParameterForPanel(facProvMode, eqpFacModel, eqp);
        String extra = getExtraValue();
        if (extra != null && !extra.isEmpty()) {
            List tempParams = null;
            EquipmentI carrierEqp = eqp;
            if (eqpt.getType().isPluggable()) {
                carrierEqp = eqpFacModel.getCarrierEquipment(eqp.getId());
            }
            eqpFacModel.getCarrierEquipment(eqp.getId());
            // 2: add mode, 1: edit mode
            if (facProvMode == 2) {
                tempParams = eqpFacModel.getOTNDataWrapper().getOTNFacilityAddParameters(carrierEqp, facRate, extra);
            }
            if (facProvMode == 1) {
                tempParams = eqpFacModel.getOTNDataWrapper().getOTNFacilityEditParameters(carrierEqp, facRate, extra);
            }
            if (tempParams != null) {
                params = tempParams;
                params = removeUnsupportedParams(params, eqptFacModel);
            }
        }

    }

    /**
     * Builds the parameter key for pluggables on a TYPE3 carrier: TYPE3, then TYPE3_PCFP2 when the
     * AID contains PCFP2, then TYPE3_PCFP2_DCO when CTYPE also contains DCO. All other equipment
     * gets null, which keeps the superclass parameters.
     */
    private String getExtraValue() {
        String extra = null;
        String eqptType = EquipmentAndFacilityUtil.getType(eqptFacModel.getCarrierEquipment(eqpt.getId()));
        if (eqpt.getType().isPluggable() && "TYPE3".equals(eqptType)) {
            extra = eqptType;
            if (eqpt.getAID().toString().contains("PCFP2")) {
                extra = extra + "_PCFP2";
                if (eqpt.getAttributes().getPropertyValue("CTYPE").toString().contains("DCO")) {
                    extra = extra + "_DCO";
                }
            }
        }
        return extra;
    }

    /**
     * Only for a TYPE3 carrier with a PCFP2 pluggable whose CTYPE contains DCO, each optical field
     * present is refilled with a CFP2 DCO-specific key. It runs after the generic handlers in init
     * so these values replace theirs.
     */
    private void handleComponentForType3() {
        EquipmentI carrierEqp = eqptFacModel.getCarrierEquipment(eqpt.getId());
        String eqptType = null;
        if (null != carrierEqp) {
            eqptType = EquipmentAndFacilityUtil.getType(carrierEqp);
        }
        if (null != eqptType && "TYPE3".equals(eqptType) && null != eqpt && eqpt.getAID().toString().contains("PCFP2")
                && eqpt.getAttributes().getPropertyValue("CTYPE").toString().contains("DCO")) {
            Component transmodeComponent = getObject("TRANSMODE");
            Component serviceTypeComponent = getObject("SERVICETYPE");
            Component wavelengthComponent = getObject("OCHTXWVLNGTHPROV");
            Component ochtxPwrComponent = getObject("OCHTXPWR");
            Component wavelengthSpacingComponent = getObject("OCHTXWVLNGTHSPACING");
            Component reachClassComponent = getObject("REACHCLASS");
            Component ochCdaComponent = getObject("OCHCCDA");
            Component ochLaserCentrageComponent = getObject("OCHLASERCENTRANGE");
            Component expresTimeProvComponent = getObject("EXPRESTIMEPROV");
            Component tuningModeComponent = getObject("TUNINGMODE");
            Component ochCarrierCentringModeComponent = getObject("OCHCARRIERCENTERINGMODE");
            Component ochtxMode = getObject("OCHTXMODE");
            Component ochtxFreqProv = getObject("OCHTXFREQPROV");
            String eqpPec = EquipmentAndFacilityUtil.getEquipmentPEC(eqpt);
            if (null != transmodeComponent) {
                // The three listed PECs use their own PEC as the transmode key. Every other PEC
                // uses TYPE3_DCO.
                String extra = "";
                if((null != eqpPec && ("180-2111-900".equals(eqpPec) || "180-2110-900".equals(eqpPec) ||
                        "180-2130-900".equals(eqpPec)))){
                    extra = eqpPec;
                 }else {
                      extra = eqptType + "_" + "DCO";
                     }
                eqptFacModel.getEFPUtils().refreshComponent(transmodeComponent, "TRANSMODE", carrierEqp,
                        facRate, extra);
            }
            if (null != serviceTypeComponent) {
                eqptFacModel.getEFPUtils().refreshComponent(serviceTypeComponent, "SERVICETYPE",
                        carrierEqp, facRate, "PCFP2_DCO");
            }
            if (null != wavelengthComponent) {
                eqptFacModel.getEFPUtils().refreshComponent(wavelengthComponent, "OCHTXWVLNGTHPROV",
                        carrierEqp, facRate, eqptType + "_CFP2-DCO");
            }
            if (null != ochtxPwrComponent) {
                // Transmit power uses USSM_TYPE3 followed by either the one listed PEC or
                // CFP2-DCO.
                String extra = "USSM_" + eqptType;
                if(null != eqpPec && "180-2110-900".equals(eqpPec)){
                    extra = extra + "_" + eqpPec;
                 }else {
                     extra = extra + "_CFP2-DCO";
                    }
                eqptFacModel.getEFPUtils().refreshComponent(ochtxPwrComponent, "OCHTXPWR", carrierEqp, facRate, extra);
            }
            if (null != wavelengthSpacingComponent) {
                eqptFacModel.getEFPUtils().refreshComponent(wavelengthSpacingComponent,
                        "OCHTXWVLNGTHSPACING", carrierEqp, facRate, eqptType + "_CFP2-DCO");
            }
            if (null != reachClassComponent) {
                eqptFacModel.getEFPUtils().refreshComponent(reachClassComponent, "REACHCLASS",
                        carrierEqp, facRate, "USSM_" + eqptType + "_CFP2-DCO");
            }
            if (null != ochCdaComponent) {
                eqptFacModel.getEFPUtils().refreshComponent(ochCdaComponent, "OCHCCDA", carrierEqp,
                        facRate, "USSM_" + eqptType + "_CFP2-DCO");
            }
            if (null != ochLaserCentrageComponent) {
                eqptFacModel.getEFPUtils().refreshComponent(ochLaserCentrageComponent,
                        "OCHLASERCENTRANGE", carrierEqp, facRate, eqptType + "_CFP2-DCO");
            }
            if (null != expresTimeProvComponent) {
                eqptFacModel.getEFPUtils().refreshComponent(expresTimeProvComponent, "EXPRESTIMEPROV",
                        carrierEqp, facRate, eqptType + "_CFP2-DCO");
            }
            if (null != tuningModeComponent) {
                eqptFacModel.getEFPUtils().refreshComponent(tuningModeComponent, "TUNINGMODE",
                        carrierEqp, facRate, "USSM_" + eqptType + "_CFP2-DCO");
            }
            if (null != ochCarrierCentringModeComponent) {
                eqptFacModel.getEFPUtils().refreshComponent(ochCarrierCentringModeComponent,
                        "OCHCARRIERCENTERINGMODE", carrierEqp, facRate, "USSM_" + eqptType + "_CFP2-DCO");
            }
            if (null != ochtxMode) {
                eqptFacModel.getEFPUtils().refreshComponent(ochtxMode, "OCHTXMODE", carrierEqp,
                        facRate, "USSM_" + eqptType + "_CFP2-DCO");
            }
            if (null != ochtxFreqProv) {
                eqptFacModel.getEFPUtils().refreshComponent(ochtxFreqProv, "OCHTXFREQPROV", carrierEqp, facRate,
                        "CFP2-DCO");
            }
        }
    }
    /**
     * Returns the first underscore-separated part only when the transmode has at least three
     * parts. Example: 56GBAUD_300G_TERRESTRIAL gives 56GBAUD, but 56GBAUD_300G gives null.
     */
    protected String getBaud(String transmode) {
        String baud = null;
        if (transmode != null) {
            String[] arrOftransmode = transmode.split("_", 3);
            if (arrOftransmode.length > 2) {
                baud = arrOftransmode[0];
            }
        }
        return baud;
    }

    /**
     * Replaces the transmode choices with the equipment's modes from the USSM inventory. When the
     * inventory is empty, the existing items stay.
     */
    protected void handleTransmodeValues() {
        if (getObject("TRANSMODE") != null) {
            JComboBox transmode = (JComboBox) getObject("TRANSMODE");
            AttrInventoryModel model = USSMCardController.getAttrInventoryModel((Viking) eqptFacModel.getSession());
            List<Constant> transmodeList  = model.getTransModesList((Id) eqpt.getId());
            if (null != transmodeList && !transmodeList.isEmpty()) {
                // The listener is detached so that removeAllItems and each addItem do not fire
                // handleTransmodeChange. It is reattached afterwards and the handler runs once for
                // the final selection.
                transmode.removeActionListener(componentListener);
                transmode.removeAllItems();
                for (Constant item : transmodeList) {
                    transmode.addItem(item);
                }
            }
            transmode.addActionListener(componentListener);
            handleTransmodeChange();
        }
    }

}
