/*
 * Drives a Swing provisioning panel for a PTP facility on a card, reshaping its combo boxes and
 * text fields from slot, port, plug type, card profile and attribute-inventory data. init runs the
 * base setup, then fills SUBPORT, the card-profile fields and BAUD, wires listeners and builds the
 * TRANSMODE list. A TRANSMODE change cascades through handleTransmodeChange into the wavelength
 * and dispersion fields and LINKOPTMODE. The REGEN check box is enabled or locked from other PTP
 * facilities on the card, and toggling it shows or hides regen fields and limits ROLE by port,
 * slot parity and card mating. Fields are found by attribute key through getObject, and most
 * choices come from EFPUtils.refreshComponent with a profile key.
 */
package com.jalnovel.optical.viking.client.app.equipmentFacility;

import com.jalnovel.common.widgets.ResourceAdapter;
import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.equipment.FacilityRateI;
import com.jalnovel.optical.sm.utils.Id;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.card.WL5eMOTR_TRMCardController;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.facility.AttributeInventory.AttrInventoryModel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.util.EFPUtils;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentAndFacilityUtil;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentFacilityModelI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingEquipmentI;
import com.jalnovel.optical.viking.equipment.PlugRateCatalog;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.util.Constant;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Optional;
import java.util.Set;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JTextField;

/**
 * Port rules split ports 1–5 from port 6 throughout: ROLE choices, FOIC4_8 removal, SUBPORT and
 * rateSupported all test eqpt's port this way.
 */
public class WL5eMOTR_PTPonTRMFacProvPanel extends PTPonTRMFacProvPanel {

    private static final long serialVersionUID = 7867078604906770238L;

    public WL5eMOTR_PTPonTRMFacProvPanel(EquipmentFacilityModelI eqpFacModel, EquipmentI eqp, FacilityRateI facRate, MemberShelf member,
            int facProvMode, DefaultFacilityController facCtrller)
    {
        super(eqpFacModel, eqp, facRate, member, facProvMode, facCtrller);
    }

    /**
     * Rebuilds the regen part of the panel on each toggle: TRANSMODE and FECFRMT are refreshed
     * with the CLIENT profile and all fields are re-enabled before anything is shown or hidden, so
     * fields disabled by an earlier pass start enabled again. Nothing happens when REGEN is
     * missing or is not a check box, and a selected REGEN on a non-client facility gets only that
     * refresh.
     */
    @Override
    public void handleRegenCheckBoxAction()
    {
        Component c = getObject("REGEN");

        if (c instanceof JCheckBox) {

            JCheckBox regenCheckBox = (JCheckBox) c;
            EquipmentI carrierEqp = eqptFacModel.getCarrierEquipment(eqpt.getId());

            // get all setting related to regen
            List regenParameters = eqptFacModel.getOTNDataWrapper().getFacilityRegenParameters(carrierEqp, facRate,
                    EquipmentAndFacilityUtil.getType(carrierEqp));

            JTextField sdTextFeild = (JTextField) getObject("PREFECSDTHLEV");

            JComboBox transmode = (JComboBox) getObject("TRANSMODE");
            eqptFacModel.getEFPUtils().refreshComponent(transmode, "TRANSMODE", carrierEqp, facRate, "CLIENT");

            JComboBox fecFormat = (JComboBox) getObject("FECFRMT");
            eqptFacModel.getEFPUtils().refreshComponent(fecFormat, "FECFRMT", carrierEqp, facRate, "CLIENT");
            setEnabledAll(true);

            int slot = eqpt.getId().getSlot();
            int port = eqpt.getId().getPort();

            // enable parameter only if regen is selected
            if (regenCheckBox.isSelected()) {

                if (EFPUtils.isClient(carrierEqp, eqpt, facRate)) {

                    // The full regen set is shown first; the role-specific unsupported list hidden
                    // at the end then overrides it, so this order must stay.
                    VisibleParameters(regenParameters, true);

                    JComboBox roleComboBox = (JComboBox) getObject("ROLE");

                    boolean isCardMated = isCardMated(carrierEqp);

                    // On an unmated card ports 1–5 are forced to MEMBER with PRIME removed, while
                    // port 6 loses MEMBER instead.
                    if (!isCardMated) {

                        if (port == 1 || port == 2 || port == 3 || port == 4 || port == 5) {
                            roleComboBox.setSelectedItem(new Constant("MEMBER"));
                            roleComboBox.removeItem(new Constant("PRIME"));
                        }

                        if (port == 6) {
                            roleComboBox.removeItem(new Constant("MEMBER"));
                        }

                    }

                    // if regen is added on port2,3,4,5,6 of even slot then role can't be prime
                    if (isCardMated) {
                        // On a mated card odd slots, and port 1 of an even slot, keep both
                        // choices; e.g. slot 3 port 2 is untouched while slot 4 port 2 becomes
                        // MEMBER only.
                        if ((slot % 2 == 0) && (port == 2 || port == 3 || port == 4 || port == 5 || port == 6)) {

                            roleComboBox.setSelectedItem(new Constant("MEMBER"));
                            roleComboBox.removeItem(new Constant("PRIME"));

                        }

                    }

                    // Read after the list edits, so it reflects any forced MEMBER; e.g. a mated
                    // card at slot 4 port 3 gives MEMBER here.
                    String role = ((ConstantI) roleComboBox.getSelectedItem()).getKey();

                    // role is MEMBER
                    if ("MEMBER".equals(role)) {

                        // PAID gets the AID of the prime facility, searched first on this card and
                        // then on the mated equipment; if neither has one, PAID keeps its current
                        // text.
                        FacilityI primeFac = getPrimeFacilityOnClient(carrierEqp);
                        String primeFacilityAID = null;

                        if (primeFac == null) {
                            primeFac = getPrimeFacilityClientMatedEqp(carrierEqp);

                        }
                        if (primeFac != null) {

                            primeFacilityAID = primeFac.getAID().toString();
                            JTextField paidTextFeild = (JTextField) getObject("PAID");
                            paidTextFeild.setText(primeFacilityAID);

                        }

                    }
                    // role is PRIME
                    else if ("PRIME".equals(role)) {

                        // Only PRIME narrows the pre-FEC SD threshold: the same call as the
                        // unselected branch but with 2.0 in place of 3.5. MEMBER leaves whatever
                        // range the field already has.
                        EquipmentAndFacilityUtil.setRangeParamValues(sdTextFeild, -1.0, 2.0, 0.5, true, 2, true);

                    }

                    // some of the setting related to regen are not supported on Prime or Member
                    List unsupportedParams = eqptFacModel.getOTNDataWrapper().getFacilityRegenParameters(carrierEqp, facRate,
                            role + "_" + "UNSUPPORTED" + "_" + EquipmentAndFacilityUtil.getType(carrierEqp));
                    // The lookup key joins role and card type, e.g. MEMBER_UNSUPPORTED_ plus the
                    // type, so each role hides its own subset of the regen fields just shown.
                    VisibleParameters(unsupportedParams, false);

                }

            } else {

                // regen not selected

                EquipmentAndFacilityUtil.setRangeParamValues(sdTextFeild, -1.0, 3.5, 0.5, true, 2, true);

                // hide the settings related to regen
                VisibleParameters(regenParameters, false);
            }

        }

    }

    /**
     * Call order matters: BAUD is filled before addListeners attaches its listener, so adding and
     * removing its items does not trigger handleTransmodeValues. TRANSMODE is then built once
     * explicitly, which for non-pluggable equipment also runs handleTransmodeChange.
     */
    @Override
    protected void init(EquipmentFacilityModelI eqpFacModel, EquipmentI eqp, FacilityRateI facRate, MemberShelf member, int facProvMode,
            DefaultFacilityController facCtrller, List<String> exclList)
    {

        super.init(eqpFacModel, eqp, facRate, member, facProvMode, facCtrller, exclList);
        handleSubportDisplay();
        handleComponents();
        handleBaudRateValues();
        addListeners();

        handleTransmodeValues();

    }

    /**
     * TRANSMODETYPE is set to OTN before its listener is attached, so this default does not fire a
     * rebuild. Later changes to TRANSMODETYPE or BAUD rebuild TRANSMODE, and OCHTXMODE changes
     * reapply the two dispersion rules.
     */
    private void addListeners()
    {
        if (getObject("TRANSMODETYPE") != null) {
            JComboBox transmodeType = (JComboBox) getObject("TRANSMODETYPE");
            transmodeType.setSelectedItem(new Constant("OTN"));

            transmodeType.addActionListener(new ActionListener() {

                @Override
                public void actionPerformed(final ActionEvent e)
                {
                    handleTransmodeValues();

                }

            });
        }

        if (getObject("BAUD") != null) {
            JComboBox baud = (JComboBox) getObject("BAUD");

            baud.addActionListener(new ActionListener() {

                @Override
                public void actionPerformed(final ActionEvent e)
                {
                    handleTransmodeValues();

                }

            });
        }

        if (getObject("OCHTXMODE") != null) {
            JComboBox OCHTXMODE = (JComboBox) getObject("OCHTXMODE");

            OCHTXMODE.addActionListener(new ActionListener() {

                @Override
                public void actionPerformed(final ActionEvent e)
                {
                    handlePathDispprov();
                    handleOchtxDispprov();

                }

            });
        }

    }

    /**
     * SUBPORT starts disabled and is enabled only for port 6 with a CTYPE containing QSFP-DD on a
     * carrier whose EQPTPROFILE key is PROFILE1; a missing EQPTPROFILE leaves it disabled.
     */
    private void handleSubportDisplay()
    {
        int port = eqpt.getId().getPort();
        EquipmentAndFacilityUtil.setFieldEnableDisble(false, "SUBPORT", this);

        String eqptProfile = eqptFacModel.getCarrierEquipment(eqpt.getId()).getAttributes().getPropertyValue("EQPTPROFILE") != null
                ? ((ConstantI) eqptFacModel.getCarrierEquipment(eqpt.getId()).getAttributes().getPropertyValue("EQPTPROFILE")).getKey()
                : null;

        if ((port == 6) && eqpt.getAttributes().getPropertyValue("CTYPE").toString().contains("QSFP-DD") && "PROFILE1".equals(eqptProfile)) {
            EquipmentAndFacilityUtil.setFieldEnableDisble(true, "SUBPORT", this);
        }
    }

    // overridden method
    @Override
    public void handleRegenCheckBox()
    {
        // REGEN availability depends on other PTP facilities on the card. With none, REGEN is
        // enabled only if some supported plug rate contains FOIC. With one, a FOIC1_2 or FOIC1_4
        // transmode checks REGEN and locks it, no transmode disables it, and any other transmode
        // leaves REGEN as it was.
        FacilityI ptpFac = getPTPFacilityAddedonOtherPorts();
        if (ptpFac == null) {
            Set<String> supportedRates = PlugRateCatalog.getSupportedRates(eqpt);
            Optional<String> foicRate = supportedRates.stream().filter(rate -> rate.contains("FOIC")).findAny();

            if (foicRate.isPresent()) {
                EquipmentAndFacilityUtil.setFieldEnableDisble(true, "REGEN", this);
            } else {
                EquipmentAndFacilityUtil.setFieldEnableDisble(false, "REGEN", this);
            }

        } else {

            String transmodeVal = ptpFac.getAttributes().getPropertyValue("TRANSMODE") != null
                    ? ((ConstantI) ptpFac.getAttributes().getPropertyValue("TRANSMODE")).getKey()
                    : null;

            JCheckBox regenCheckBox = (JCheckBox) getObject("REGEN");

            if (transmodeVal != null) {

                if ("FOIC1_2".equals(transmodeVal) || "FOIC1_4".equals(transmodeVal)) {
                    regenCheckBox.setSelected(true);
                    EquipmentAndFacilityUtil.setFieldEnableDisble(false, "REGEN", this);
                }

            } else {

                EquipmentAndFacilityUtil.setFieldEnableDisble(false, "REGEN", this);

            }

        }

    }

    /**
     * componentListener is detached around every list edit so removing or adding items does not
     * fire it. For non-pluggable equipment the list is rebuilt from inventory keeping only keys
     * with the TRANSMODETYPE suffix (_O for OTN, _E for ETH) that also contain the BAUD key as a
     * substring; e.g. OTN with baud 95 keeps 95GBAUD_200G_O. Any other TRANSMODETYPE, including a
     * missing combo, leaves the list empty.
     */
    private void handleTransmodeValues()
    {
        if (getObject("TRANSMODE") != null) {
            JComboBox transmode = (JComboBox) getObject("TRANSMODE");
            int port = eqpt.getId().getPort();

            if (port == 1 || port == 2 || port == 3 || port == 4 || port == 5) {

                transmode.removeActionListener(componentListener);
                transmode.removeItem(new Constant("FOIC4_8"));
                transmode.addActionListener(componentListener);
            }

            if (!eqpt.getType().isPluggable()) {
                String transmodeType = (JComboBox) getObject("TRANSMODETYPE") != null
                        ? ((Constant) ((JComboBox) getObject("TRANSMODETYPE")).getSelectedItem()).getKey() : "";
                String baudRate = (JComboBox) getObject("BAUD") != null ? ((Constant) ((JComboBox) getObject("BAUD")).getSelectedItem()).getKey()
                        : "";

                AttrInventoryModel model = WL5eMOTR_TRMCardController.getAttrInventoryModel((Viking) eqptFacModel.getSession());
                List<Constant> transmodeList = model.getTransModesList((Id) eqpt.getId());

                if ((null != transmodeList) && !transmodeList.isEmpty()) {
                    transmode.removeActionListener(componentListener);
                    transmode.removeAllItems();

                    for (Constant item : transmodeList) {
                        if ((("OTN".equals(transmodeType) && item.getKey().contains("_O"))
                                || ("ETH".equals(transmodeType) && item.getKey().contains("_E"))) && item.getKey().contains(baudRate)) {
                            transmode.addItem(item);
                        }

                    }

                } else {
                    transmode.removeActionListener(componentListener);
                    // With no inventory data the TYPE6 profile fills the combo, then the same
                    // filter builds a new model that replaces the old one.
                    eqptFacModel.getEFPUtils().refreshComponent(transmode, "TRANSMODE", eqpt, facRate, "TYPE6");
                    DefaultComboBoxModel<Constant> transmodeModel = (DefaultComboBoxModel) transmode.getModel();
                    DefaultComboBoxModel<Constant> newTransmodeModel = new DefaultComboBoxModel();

                    for (int i = 0; i < transmodeModel.getSize(); i++) {

                        if ((("OTN".equals(transmodeType) && transmodeModel.getElementAt(i).getKey().contains("_O"))
                                || ("ETH".equals(transmodeType) && transmodeModel.getElementAt(i).getKey().contains("_E")))
                                && transmodeModel.getElementAt(i).getKey().contains(baudRate)) {
                            newTransmodeModel.addElement(transmodeModel.getElementAt(i));
                        }

                    }

                    transmode.setModel(newTransmodeModel);
                }

                // Reattached on both branches before handleTransmodeChange, so later user picks
                // reach componentListener again.
                transmode.addActionListener(componentListener);
                handleTransmodeChange();
            }
        }

    }

    /**
     * Inventory link opt modes for this equipment and transmode replace LINKOPTMODE's items, each
     * relabelled through the LINKOPTMODE resource adapter, and the first inventory entry is
     * selected. With no inventory data the TYPE6 profile fills the combo, and transmode
     * 95GBAUD_200G_O additionally selects LNKNONLCHMODE.
     */
    @Override
    protected void updateLinkOptmode()
    {
        String transmode = getSelectedValue("TRANSMODE");
        JComboBox lnkOptmode = (JComboBox) getObject("LINKOPTMODE");
        AttrInventoryModel model = WL5eMOTR_TRMCardController.getAttrInventoryModel((Viking) eqptFacModel.getSession());
        ResourceAdapter adapter = eqptFacModel.getEFPUtils().getResourceAdapter("LINKOPTMODE");

        List<Constant> lnkoptModeList = model.getLnkoptmodes((Id) eqpt.getId(), transmode);
        if ((null != lnkoptModeList) && !lnkoptModeList.isEmpty()) {
            lnkOptmode.removeAllItems();
            lnkoptModeList.stream().forEach(item -> lnkOptmode.addItem(
                    new Constant(item.getKey(), eqptFacModel.getEFPUtils().getDisplayValueForLinkOptmode(item.getKey(), adapter))));
            lnkOptmode.setSelectedItem(lnkoptModeList.get(0));

        } else {
            eqptFacModel.getEFPUtils().refreshComponent(lnkOptmode, "LINKOPTMODE", eqpt, facRate, "TYPE6");
            if ((transmode != null) && transmode.equals("95GBAUD_200G_O")) {
                lnkOptmode.setSelectedItem(new Constant("LNKNONLCHMODE"));
            }

        }
    }

    /**
     * Returns the first facility on the carrier, in getFacilities order, whose rate key is PTP and
     * whose port is not 11, or null when there is none.
     */
    private FacilityI getPTPFacilityAddedonOtherPorts()
    {

        VikingEquipmentI carrierEqp = eqptFacModel.getCarrierEquipment(eqpt.getId());
        FacilityI[] facilities = carrierEqp.getFacilities();
        if (facilities.length >= 1) {

            Optional<FacilityI> optional = Arrays.stream(facilities)
                    .filter(fac -> fac.getRate().getKey().equals("PTP") && fac.getId().getPort() != 11).findFirst();

            return optional.isPresent() ? optional.get() : null;
        }
        return null;
    }

    /**
     * Port 6 maps to 400G and every other port to 100G.
     */
    private String rateSupported(int portNumber)
    {

        if (portNumber == 6) {
            return "400G";
        }

        return "100G";

    }

    /**
     * Refreshes the spacing and SERPATH dispersion limits from the selected transmode, then the
     * two dispersion text fields, then LINKOPTMODE, in that order.
     */
    @Override
    protected void handleTransmodeChange()
    {

        String transmode = getSelectedValue("TRANSMODE");

        JTextField ochtxdisprovComponent = (JTextField) this.getObject("OCHTXDISPPROV");
        JTextField pathDisProvComponent = (JTextField) this.getObject("PATHDISPPROV");

        Component c = this.getObject("OCHTXWVLNGTHSPACING");
        Component serpathDispMinComponent = this.getObject("SERPATHDISPMINPROV");
        Component serpathDispMaxComponent = this.getObject("SERPATHDISPMAXPROV");
        JComboBox ochtxModeComponent = (JComboBox) this.getObject("OCHTXMODE");
        this.getObject("OCHTXDISPPROV");

        String prefixTransmode = transmode;

        getGenericTransmodeRange(transmode);

        if (prefixTransmode != null) {
            // Drops the last underscore field to form the profile key, e.g. 95GBAUD_200G_O becomes
            // 95GBAUD_200G; a null transmode passes null, and a key without an underscore makes
            // substring throw StringIndexOutOfBoundsException.
            int index = prefixTransmode.lastIndexOf("_");
            prefixTransmode = prefixTransmode.substring(0, index);

        }

        if (null != c) {

            // refresh the range values for min,max and default values of ocht_wvlngth_spacing
            eqptFacModel.getEFPUtils().refreshComponent(c, "OCHTXWVLNGTHSPACING", eqpt, facRate, prefixTransmode);

        }

        if (null != serpathDispMinComponent) {

            eqptFacModel.getEFPUtils().refreshComponent(serpathDispMinComponent, "SERPATHDISPMINPROV", eqpt, facRate, prefixTransmode);

        }

        if (null != serpathDispMaxComponent) {
            // refresh the range values for min,max and default values of serpath_disp_max
            eqptFacModel.getEFPUtils().refreshComponent(serpathDispMaxComponent, "SERPATHDISPMAXPROV", eqpt, facRate, prefixTransmode);
        }

        handlePathDispprov();
        handleOchtxDispprov();

        updateLinkOptmode();

    }

    /**
     * Each listed field is refreshed only if the panel has it, using the carrier's type as profile
     * key, or null when there is no carrier.
     */
    private void handleComponents()
    {

        EquipmentI carrierEqp = eqptFacModel.getCarrierEquipment(eqpt.getId());
        String eqptType = null;
        if (null != carrierEqp) {
            eqptType = EquipmentAndFacilityUtil.getType(carrierEqp);
        }

        Component c = this.getObject("TXPID");
        if (c != null) {
            eqptFacModel.getEFPUtils().refreshComponent(c, "TXPID", carrierEqp, facRate, eqptType);

        }

        Component linkOptmodeComponent = this.getObject("LINKOPTMODE");
        if ((linkOptmodeComponent) != null) {
            eqptFacModel.getEFPUtils().refreshComponent(linkOptmodeComponent, "LINKOPTMODE", carrierEqp, facRate, eqptType);
        }

        Component ttopsComponent = this.getObject("TTOPS");
        if ((ttopsComponent) != null) {
            eqptFacModel.getEFPUtils().refreshComponent(ttopsComponent, "TTOPS", carrierEqp, facRate, eqptType);
        }

        Component modemClass = this.getObject("MODEMCLASS");
        if ((modemClass) != null) {
            // MODEMCLASS is keyed by this equipment's PROVPEC value rather than the carrier type.
            eqptFacModel.getEFPUtils().refreshComponent(modemClass, "MODEMCLASS", carrierEqp, facRate,
                    eqpt.getAttributes().getPropertyValue("PROVPEC").toString());
        }

        Component ochtxMode = this.getObject("OCHTXMODE");
        if ((ochtxMode) != null) {
            eqptFacModel.getEFPUtils().refreshComponent(ochtxMode, "OCHTXMODE", carrierEqp, facRate, eqptType);
        }

        Component ochCarrierCentringModeComponent = this.getObject("OCHCARRIERCENTERINGMODE");
        if ((ochCarrierCentringModeComponent) != null) {
            eqptFacModel.getEFPUtils().refreshComponent(ochCarrierCentringModeComponent, "OCHCARRIERCENTERINGMODE", carrierEqp, facRate,
                    eqptType);
        }

    }

    /**
     * REACHCLASS choices follow the selected modem class, used as the profile key; nothing changes
     * when either is absent.
     */
    @Override
    protected void handleModemClassChange()
    {
        String modemClassValue = getSelectedValue("MODEMCLASS");
        JComboBox reachClassComponent = (JComboBox) this.getObject("REACHCLASS");

        if (null != modemClassValue && reachClassComponent != null) {

            eqptFacModel.getEFPUtils().refreshComponent(reachClassComponent, "REACHCLASS", eqpt, facRate, modemClassValue);

        }

    }

    /**
     * Reads the baud number from the second underscore field of a transmode key by dropping its
     * last character; "X_95G_O" gives 95. A key with no underscore or a one-character field
     * gives 0, and a non-numeric field throws NumberFormatException.
     */
    private int getBRate(String transmode)
    {

        // The limit of 3 keeps everything after the second underscore in the third field, so extra
        // underscores do not shift the field that is parsed.
        String[] arrOftransmode = transmode.split("_", 3);

        if (arrOftransmode.length > 1 && arrOftransmode[1].length() > 1) {

            String BaudRate = arrOftransmode[1];
            BaudRate = BaudRate.substring(0, BaudRate.length() - 1);

            return new Integer(BaudRate);

        } else {
            return 0;
        }

    }

    /**
     * Collapses a transmode with at least two underscores into a range key from its numeric second
     * field: 200–650 gives the first field plus _1G, 700–800 gives _2G, e.g. 95GBAUD_200G_O gives
     * 200 and so 95GBAUD_1G. Other numbers, or keys with fewer than two underscores, come back
     * unchanged; null gives null; a non-numeric second field throws NumberFormatException.
     */
    private String getGenericTransmodeRange(String transmode)
    {
        String trans = transmode;

        if (transmode != null) {

            String[] arrOftransmode = transmode.split("_", 3);

            if (arrOftransmode.length > 2) {

                String BaudRate = arrOftransmode[1];
                BaudRate = BaudRate.substring(0, BaudRate.length() - 1);
                int b = new Integer(BaudRate);
                if (b >= 200 && b <= 650) {

                    trans = arrOftransmode[0] + "_1G";
                } else if (b >= 700 && b <= 800) {

                    trans = arrOftransmode[0] + "_2G";

                }

            }

            return trans;
        } else {
            return null;
        }

    }

    /**
     * Each entry must be a ConstantI whose key names the panel field to show or hide; any other
     * element type fails with ClassCastException.
     */
    protected void VisibleParameters(List params, boolean enable)
    {
        for (Object param : params) {
            EquipmentAndFacilityUtil.setFieldVisibility(enable, ((ConstantI) param).getKey(), this);
        }
    }

    /**
     * PATHDISPPROV gets the limits for the generic range key, then is editable under AUTOMATIC and
     * cleared and disabled under FIXEDTX; handleOchtxDispprov applies the mirror rule to
     * OCHTXDISPPROV, so under either mode one field is editable and the other cleared. Other modes
     * leave enablement as it was.
     */
    private void handlePathDispprov()
    {
        String transmode = getSelectedValue("TRANSMODE");
        String genericTransmodeRange = getGenericTransmodeRange(transmode);

        String ochtxmode = getSelectedValue("OCHTXMODE");
        JTextField pathDisProvComponent = (JTextField) this.getObject("PATHDISPPROV");

        if ((ochtxmode != null) && pathDisProvComponent != null) {
            eqptFacModel.getEFPUtils().refreshComponent(pathDisProvComponent, "PATHDISPPROV", eqpt, facRate, genericTransmodeRange);

            if (ochtxmode.equalsIgnoreCase("AUTOMATIC")) {
                pathDisProvComponent.setEnabled(true);
            } else if (ochtxmode.equalsIgnoreCase("FIXEDTX")) {
                pathDisProvComponent.setText("");
                pathDisProvComponent.setEnabled(false);
            }
        }

    }

    /**
     * A transmode whose getBRate value exceeds 650 forces OCHTXMODE to AUTOMATIC and disables it;
     * e.g. X_700G_O gives 700 and locks it, while 95GBAUD_200G_O gives 200 and leaves it
     * selectable.
     */
    private void handleOchtxDispprov()
    {

        JComboBox ochtxModeComponent = (JComboBox) this.getObject("OCHTXMODE");
        String ochtxmode = getSelectedValue("OCHTXMODE");
        String transmode = getSelectedValue("TRANSMODE");
        String genericTransmodeRange = getGenericTransmodeRange(transmode);

        JTextField ochtxdisprovComponent = (JTextField) this.getObject("OCHTXDISPPROV");

        if ((ochtxmode != null) && ochtxdisprovComponent != null) {
            eqptFacModel.getEFPUtils().refreshComponent(ochtxdisprovComponent, "OCHTXDISPPROV", eqpt, facRate, genericTransmodeRange);
            if (transmode != null) {

                int bRate = getBRate(transmode);
                if (bRate > 650) {
                    ochtxModeComponent.setSelectedItem(new Constant("AUTOMATIC"));
                    ochtxModeComponent.setEnabled(false);
                } else {
                    ochtxModeComponent.setEnabled(true);
                }
            }

            // Uses the mode read at the top of the method, before any forcing to AUTOMATIC above.
            if (ochtxmode.equalsIgnoreCase("FIXEDTX")) {
                ochtxdisprovComponent.setEnabled(true);
            } else if (ochtxmode.equalsIgnoreCase("AUTOMATIC")) {
                ochtxdisprovComponent.setText("");
                ochtxdisprovComponent.setEnabled(false);
            }
        }

    }

    /**
     * Derives BAUD choices from the inventory transmodes by taking each key up to its first G,
     * e.g. 95GBAUD_200G_O gives 95, with duplicates merged by the set. HashSet has no defined
     * order, so BAUD items are not sorted, and a key without G makes substring throw
     * StringIndexOutOfBoundsException. Pluggable equipment and panels without TRANSMODE or BAUD
     * are left unchanged.
     */
    private void handleBaudRateValues()
    {
        if (getObject("TRANSMODE") != null) {
            JComboBox transmode = (JComboBox) getObject("TRANSMODE");

            if (!eqpt.getType().isPluggable()) {
                JComboBox baudRateCombo = (JComboBox) getObject("BAUD");
                String baudRate = baudRateCombo != null ? ((Constant) ((JComboBox) getObject("BAUD")).getSelectedItem()).getKey() : "";
                AttrInventoryModel model = WL5eMOTR_TRMCardController.getAttrInventoryModel((Viking) eqptFacModel.getSession());
                List<Constant> transmodeList = model.getTransModesList((Id) eqpt.getId());
                Set<String> hashSetBaud = new HashSet<String>();
                if ((null != transmodeList) && !transmodeList.isEmpty() && baudRateCombo != null) {

                    for (Constant item : transmodeList) {
                        hashSetBaud.add(item.getKey().toString().substring(0, item.getKey().toString().indexOf("G")));
                    }

                    // The BAUD combo is cleared only when the inventory list is non-empty; with no
                    // inventory data its existing items stay.
                    baudRateCombo.removeAllItems();

                    Iterator<String> i = hashSetBaud.iterator();
                    while (i.hasNext()) {
                        baudRateCombo.addItem(new Constant(i.next().toString()));
                    }
                }

            }
        }
    }

}
