/*
 * Builds a Swing form for provisioning PTP-rate facilities on a piece of equipment, on top of
 * FacProvPanel. After the base setup, init adjusts field choices for particular PECs and for TYPE4
 * carriers. It then attaches one shared ComponentListener to several combo boxes and check boxes,
 * and runs the same handlers once by hand so the first view matches the current selections. The
 * handlers read selected keys through getSelectedValue and find the carrier equipment through
 * eqptFacModel. They ask EFPUtils.refreshComponent to repopulate dependent fields, passing a
 * context string built from transmode, modem class or PEC. The REGEN and ROLE logic finds a prime
 * facility on the card, its mate or a nearby slot, and copies its values into the form.
 */
package com.jalnovel.optical.viking.client.app.equipmentFacility;

import com.jalnovel.common.widgets.entry.JMarginTextField;
import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.equipment.FacilityRateI;
import com.jalnovel.optical.sm.utils.Id;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.card.TRMCardController;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.util.EFPUtils;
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
import javax.swing.ScrollPaneConstants;

/**
 * The constructor only sizes the panel. The provisioning behaviour lives in init and the handlers,
 * which use the inherited eqpt, facRate and eqptFacModel fields and the getObject field lookup.
 */
public class PTPonTRMFacProvPanel extends FacProvPanel {
    /**
     * Added to the preferred width only when the height is capped, which is the case in which the
     * vertical scroll bar can appear.
     */
    private static final int WIDTH_PADDING = 130;
    /**
     * Divisor applied to the screen height. On a 1080-pixel screen the panel height is capped at
     * 720 pixels.
     */
    private static final double SCREEN_TO_PANEL_RATIO = 1.5;
    private static final long serialVersionUID = -2195172015347723970L;
    /**
     * One listener shared by every registered field. It stays null until init creates it, and
     * addActionListener registers whatever instance is here at call time.
     */
    protected ComponentListener componentListener = null;
    
    public PTPonTRMFacProvPanel(EquipmentFacilityModelI eqpFacModel, EquipmentI eqp,
                                FacilityRateI facRate, MemberShelf member,
                                int facProvMode, DefaultFacilityController facCtrller) {
        super(eqpFacModel, eqp, facRate, member, facProvMode, facCtrller);
        // Relies on component 0 already existing when the base constructor returns, because that
        // child is moved into a scroll pane.
        setScrollerAndPreferredSize();
    }

    /*
     * Wraps the panel content in a scroll pane and caps the preferred height
     * at the screen height divided by SCREEN_TO_PANEL_RATIO.
     */
    private void setScrollerAndPreferredSize() {
        // Handing component 0 to the scroll pane as its view takes it out of this panel in Swing,
        // so the scroller is added back in its place. Horizontal scrolling is off, so the content
        // must fit the width.
        final JScrollPane scroller =
            new JScrollPane(this.getComponent(0),
                            ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
                            ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);

        this.add(scroller);

        // Screen height in pixels from the default toolkit, truncated to int before the division
        // below.
        final int height =
            (int)Toolkit.getDefaultToolkit().getScreenSize().getHeight();

        // Shrinks only when the content is taller than the cap. With a 900-pixel screen the cap is
        // 600, so an 800-pixel-tall panel becomes 600 tall and 130 wider, while a 500-pixel panel
        // is left as it is.
        if ((height / SCREEN_TO_PANEL_RATIO) < this.getPreferredSize()
                                                   .getHeight()) {
            this.setPreferredSize(new Dimension((int)this.getPreferredSize()
                                                         .getWidth() +
                                                WIDTH_PADDING,
                                                (int)((height /
                                                       SCREEN_TO_PANEL_RATIO))));
        }

    }
    
    /**
     * Dispatches each action event by comparing its source with the component registered under
     * each parameter name. Every comparison first checks that the field exists, so absent fields
     * are skipped.
     */
    private class ComponentListener implements ActionListener {

        @Override
        public void actionPerformed(final ActionEvent e) {
            final Object source = e.getSource();
            if (getObject("TRANSMODE") != null &&
                source == getObject("TRANSMODE")) {

                handleTransmodeChange();
            } else if (getObject("MODEMCLASS") != null &&
                       source == getObject("MODEMCLASS")) {
                
                handleModemClassChange();
            } else if (getObject("REGEN") != null &&
                       source == getObject("REGEN")) {
                handleRegenCheckBoxAction();

            } else if (getObject("ROLE") != null &&
                       source == getObject("ROLE")) {
                // A ROLE change re-runs the REGEN logic first, which may force or narrow the role
                // selection. Only then does it apply the role-specific enabling and the prime
                // lookup.
                handleRegenCheckBoxAction();
                handleRoleComboBox();
            }
  
        }

    }
    
    /**
     * The order of steps matters. PEC- and TYPE4-specific values are set before any listener is
     * attached, so those changes trigger none of the handlers here. Then the listeners are added,
     * and each handler is run once by hand so dependent fields match the initial selections.
     */
    protected void init(final EquipmentFacilityModelI eqpFacModel, final EquipmentI eqp,
                        final FacilityRateI facRate, final MemberShelf member, final int facProvMode,
                        final DefaultFacilityController facCtrller,
                        final List<String> exclList) {
        super.init(eqpFacModel, eqp, facRate, member, facProvMode, facCtrller,
                   exclList);
        handleComponentForType4();
        handleValuesForDZ();
        handleValuesForCX();

        
        // Must be created before the addActionListener calls, since they register this instance.
        componentListener = new ComponentListener();
        // Fields that are missing or are neither combo boxes nor check boxes are skipped without
        // error.
        addActionListener("MODEMCLASS");
        addActionListener("TRANSMODE");
        addActionListener("OCHTXWVLNGTHSPACING");
        addActionListener("OCHTXMODE");
        addActionListener("ROLE");
        addActionListener("REGEN");
        //set value for ROLE, TRANSMODE, LINKOPTMODE
        handleRegenCheckBoxAction();
        handleTransmodeChange();
        handleModemClassChange();
        
        // Removes sub-port choices already taken by other PTP facilities on this equipment.
        handleSubPort(eqpFacModel, eqp, facRate);
        // Copies values from the first selected facility when its TL1 port contains 1P1.
        set1P2DefaultValues();
        // For PTP-rate facilities PAID starts disabled. handleRoleComboBox may later enable it for
        // a member, and the REGEN logic may fill it.
        if("PTP".equals(facRate.toString())){ 
            EquipmentAndFacilityUtil.setFieldEnableDisble(false,"PAID",this);
        }
        // Runs last so that the REGEN lock survives handleRegenCheckBoxAction, which re-enables
        // every field through setEnabledAll.
        handleRegenCheckBox();
    }

     
    /**
     * Disables REGEN when the equipment has a PROVPEC value, unless EFPUtils.isAocDacPlug returns
     * true for it.
     */
    public void handleRegenCheckBox() {
        if (null != eqpt.getAttributes().getPropertyValue("PROVPEC") && !eqptFacModel.getEFPUtils().isAocDacPlug(eqpt)) {
           EquipmentAndFacilityUtil.setFieldEnableDisble(false,"REGEN" ,this);       
        }                    
    }
    
    /**
     * Returns the facility attributes that are synchronized for the given type.
     * 
     * "mated": TUNINGMODE, PREFECSFTHLEV, PREFECSDTHLEV, EXPRESTIMEPROV,
     * OCHTXMODE, OCHTXDISPPROV, LASEROFFMODE, PATHDISPPROV, LASERFREQTHR,
     * OCHTXB, TXGID, TRANSMODE
     * "iops": TRANSMODE, LINKOPTMODE, OCHTXDISPPROV, PATHDISPPROV, OCHTXB,
     * EXPRESTIMEPROV, SPLIMGMT, OCHTXMODE, OCHTXWVLNGTHSPACING,
     * OCHTXWVLNGTHPROV, OCHTXFREQPROV, OCHCCDA, OCHTXPWR,
     * OCHCARRIERCENTERINGMODE, OCHLASERCENTRANGE, EXPRESTIMEPROV
     */
    public static List<String> getSyncAttributes(final String type) {
        // Starts with capacity 14 and grows as needed. Any type other than mated or iops yields an
        // empty list, and a null type throws NullPointerException at the comparison.
        final List<String> list = new ArrayList<String>(14);

        if (type.equals("mated")) {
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
        }
        if (type.equals("iops")) {
            list.add("TRANSMODE");
            list.add("LINKOPTMODE");
            list.add("OCHTXDISPPROV");
            list.add("PATHDISPPROV");
            list.add("OCHTXB");
            list.add("EXPRESTIMEPROV");
            list.add("SPLIMGMT");
            list.add("OCHTXMODE");
            list.add("OCHTXWVLNGTHSPACING");
            list.add("OCHTXWVLNGTHPROV");
            list.add("OCHTXFREQPROV");
            list.add("OCHCCDA");
            list.add("OCHTXPWR");
            list.add("OCHCARRIERCENTERINGMODE");
            list.add("OCHLASERCENTRANGE");
            list.add("EXPRESTIMEPROV");
        }
        return list;
    }

    /**
     * Acts only on TYPE3 or TYPE5 equipment with a line facility. MEMBER finds the prime, copies
     * its mated attributes, fills PAID and TXPID from it, and locks TRANSMODE and LINKOPTMODE.
     * PRIME clears and disables PAID, unlocks those two fields and restores the mated attributes.
     * ROLE, TRANSMODE and LINKOPTMODE must exist as combo boxes, since they are cast and used
     * without null checks.
     */
    public void handleRoleComboBox() {
        if ("TYPE3".equals(EquipmentAndFacilityUtil.getType(eqpt)) ||
            "TYPE5".equals(EquipmentAndFacilityUtil.getType(eqpt))) {
            if (EFPUtils.isLine(eqpt, facRate)) {
                final JComboBox roleComboBox = (JComboBox)(getObject("ROLE"));
                final String role =
                    ((ConstantI)(roleComboBox.getSelectedItem())).getKey();
                final JComboBox transmodeCombo =
                    (JComboBox)(getObject("TRANSMODE"));
                final JComboBox linkoptmodeCombo =
                    (JComboBox)(getObject("LINKOPTMODE"));
                if ("MEMBER".equals(role)) {
                    FacilityI primeFac = null;
                    // TYPE3 looks for the prime on the carrier one slot lower. TYPE5 probes PTP
                    // AIDs in this slot and in the slot two lower.
                    if ("TYPE3".equals(EquipmentAndFacilityUtil.getType(eqpt))) {
                        primeFac = getPrimeFacilityonLine(getPrimeEquipmentId());
                    } else if ("TYPE5".equals(EquipmentAndFacilityUtil.getType(eqpt))) {
                        primeFac = getPrimeFacilityForType5();
                    }

                    // Also called when primeFac is null, in which case setAttributesDefaultValues
                    // changes nothing.
                    setAttributesDefaultValues(primeFac, "mated");
                    final JTextField paidTextFeild =
                        (JTextField)(getObject("PAID"));
                    if (primeFac != null) {
                        paidTextFeild.setText(primeFac.getAID().toString());

                        setTxPhysicalLayerId(primeFac);
                    }
                    // PAID is editable for a member even when no prime was found, so the user can
                    // enter it.
                    paidTextFeild.setEnabled(true);
                    transmodeCombo.setEnabled(false);
                    linkoptmodeCombo.setEnabled(false);
                } else if ("PRIME".equals(role)) {
                    final JTextField paidTextFeild =
                        (JTextField)(getObject("PAID"));                    
                    paidTextFeild.setText("");                    
                    paidTextFeild.setEnabled(false);
                    transmodeCombo.setEnabled(true);
                    linkoptmodeCombo.setEnabled(true);

                    resetPrimeValues();
                }
            }
        }
    }


    /**
     * Builds the AID TRM-shelf-(slot-1) when the carrier of this equipment is TYPE3. For example,
     * shelf 1 slot 6 gives TRM-1-5, which is turned into a VikingId for the current session.
     */
    private Id getPrimeEquipmentId() {

        String aid = null;
        Id id = null;
        String eqptType =
            EquipmentAndFacilityUtil.getType(eqptFacModel.getCarrierEquipment(eqpt.getId()));
        if ("TYPE3".equals(eqptType)) {
            aid =
                    "TRM" + "-" + eqpt.getId().getShelfId() + "-" + (eqpt.getId().getSlot() - 1);
        }
        id = new VikingId(aid, false, true, (Viking)eqptFacModel.getSession());   

        return id;
    }

    /**
     * Recomputes enabling and ROLE choices from the REGEN check box. Every field is first
     * re-enabled. Unchecked, the carrier's regen parameters are disabled and the PREFECSDTHLEV
     * range is reapplied. Checked on a client facility, ROLE options are narrowed by port and
     * mating, a MEMBER copies PAID, TXGID and TXPID from the prime, and the role's unsupported
     * parameters are disabled. Nothing happens when REGEN is missing or not a check box.
     */
    public void handleRegenCheckBoxAction() {
        final Component regenComponent = getObject("REGEN");
        if (regenComponent instanceof JCheckBox) {
            final JCheckBox regenCheckBox = (JCheckBox)regenComponent;
            final EquipmentI carrierEqp =
                eqptFacModel.getCarrierEquipment(eqpt.getId());
            // Fetched before the branch but used only when REGEN is unchecked.
            final List regenParameters =
                eqptFacModel.getOTNDataWrapper().getFacilityRegenParameters(carrierEqp,
                                                                            facRate,
                                                                            null);
            final JTextField sdTextFeild =
                (JTextField)(getObject("PREFECSDTHLEV"));

            // Gives each run a fully enabled starting point. Through the override below this also
            // re-enables PRIMARY_STATE and SECONDARY_STATE.
            setEnabledAll(true);
            int slot = eqpt.getId().getSlot();
            int port = eqpt.getId().getPort();
            // When REGEN is checked but the facility is not a client, only the re-enabling above
            // takes effect.
            if (regenCheckBox.isSelected()) {
                if (EFPUtils.isClient(carrierEqp, eqpt, facRate)) {
                    final JComboBox roleComboBox =
                        (JComboBox)(getObject("ROLE"));
                    // The carrier counts as mated when any of its facilities at this rate already
                    // has ROLE MEMBER.
                    boolean isCardMated = isCardMated(carrierEqp);
                    if (!isCardMated) {
                        // On an unmated card, ports 3 to 5 are forced to MEMBER and lose the PRIME
                        // choice, while port 2 loses the MEMBER choice. Other ports keep both
                        // choices.
                        if (port == 3 || port == 4 || port == 5) {
                            roleComboBox.setSelectedItem(new Constant("MEMBER"));
                            roleComboBox.removeItem(new Constant("PRIME"));
                        }
                        if (port == 2) {
                            roleComboBox.removeItem(new Constant("MEMBER"));
                        }
                    }
                    // On a mated card in an even slot, such as slot 4, ports 2 to 5 are all forced
                    // to MEMBER.
                    if (isCardMated && slot % 2 == 0) {
                        if (port == 2 || port == 3 || port == 4 || port == 5) {
                            roleComboBox.setSelectedItem(new Constant("MEMBER"));
                            roleComboBox.removeItem(new Constant("PRIME"));
                        }
                    }

                    // Read after the narrowing so it reflects any forced MEMBER choice. A
                    // selection is assumed to exist, since it is cast and dereferenced.
                    final String role =
                            ((ConstantI)roleComboBox.getSelectedItem()).getKey();
                    if ("MEMBER".equals(role)) {
                        // Looks first at the other equipment in the same slot, then at port 2
                        // equipment in the slot from getPrimeEquipmentId.
                        FacilityI primeFac = getPrimeFacilityOnClient(carrierEqp);
                        String primeFacilityAID = null;
                        if (primeFac == null) {
                            primeFac = getPrimeFacilityClientMatedEqp(carrierEqp);
                        }

                        if (primeFac != null) {
                            primeFacilityAID = primeFac.getAID().toString();
                            setTxPhysicalLayerId(primeFac);
                            final JTextField paidTextFeild =
                                (JTextField)(getObject("PAID"));
                            paidTextFeild.setText(primeFacilityAID);

                            final JTextField txGIDTextFeild =
                                (JTextField)(getObject("TXGID"));
                            // Concatenation with an empty string turns whatever TXGID value the
                            // prime holds into text.
                            txGIDTextFeild.setText("" +
                                                   primeFac.getAttributes().getPropertyValue("TXGID"));
                        }
                    } else if ("PRIME".equals(role)) {
                        // A prime gets the same PREFECSDTHLEV range arguments as the unchecked
                        // branch uses.
                        EquipmentAndFacilityUtil.setRangeParamValues(sdTextFeild,
                                                                     -1.0, 2.0,
                                                                     0.5, true,
                                                                     2, true);
                    }

                    // The lookup key is the role plus _UNSUPPORTED, for example
                    // MEMBER_UNSUPPORTED. Every parameter returned for it is disabled.
                    final List unsupportedParams =
                        eqptFacModel.getOTNDataWrapper().getFacilityRegenParameters(carrierEqp,
                                                                                    facRate,
                                                                                    role +
                                                                                    "_" +
                                                                                    "UNSUPPORTED");
                    enableParameters(unsupportedParams, false);

                }
            } else {
                EquipmentAndFacilityUtil.setRangeParamValues(sdTextFeild, -1.0,
                                                             2.0, 0.5, true, 2,
                                                             true);
                enableParameters(regenParameters, false);
            }

        }
    }

    /**
     * TXPID is one more than the number of &-separated entries in the prime's MAID, so A&B gives 3
     * and a single entry gives 2. A missing or Unknown MAID gives 1. Nothing happens for a null
     * prime, and the TXPID field must exist.
     */
    protected void setTxPhysicalLayerId(FacilityI primeFac) {
        if (primeFac != null) {
            Object members = primeFac.getAttributes().getPropertyValue("MAID");
            JTextField txPidTxt = (JTextField)getObject("TXPID");
            if (members != null && !"Unknown".equals(members.toString())) {
                int txPid = (members.toString().split("&")).length + 1;
                txPidTxt.setText(txPid + "");
            } else
                txPidTxt.setText("1");

        }
    }

    /**
     * Scans every equipment in the carrier's slot except the carrier itself. Returns the first
     * facility at this rate whose ROLE is PRIME, or null if there is none.
     */
    protected FacilityI getPrimeFacilityOnClient(final EquipmentI carrier) {
        final VikingEquipmentI[] carrierEquips =
            eqptFacModel.getEquipmentforSlot(carrier.getId());
        ConstantI facRole;

        for (final VikingEquipmentI eqp : carrierEquips) {
            if (!eqp.equals(carrier)) {
                final FacilityI[] facs = eqp.getFacilities(facRate);
                for (final FacilityI facilityI : facs) {
                    facRole =
                            (ConstantI)facilityI.getAttributes().getPropertyValue("ROLE");
                    if (facRole != null && "PRIME".equals(facRole.getKey())) {

                        return facilityI;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Copies each sync attribute of the given type from the prime into the matching field.
     * JMarginTextField gets the value as text, JComboBox gets it as the selection, and a JPanel is
     * handled only for the SECONDARY_STATE check-box group. Missing fields or missing prime values
     * are left unchanged, and a null prime changes nothing.
     */
    private void setAttributesDefaultValues(final FacilityI primeFac,
                                            final String type) {
        final List<String> paramList = getSyncAttributes(type);
        for (final String param : paramList) {
            final Component comp = getObject(param);
            if (comp != null && primeFac != null) {
                if (primeFac.getAttributes().getPropertyValue(param) != null) {
                    if (comp instanceof JMarginTextField) {
                        ((JMarginTextField)comp).setText(primeFac.getAttributes().getPropertyValue(param).toString());
                    } else if (comp instanceof JComboBox) {
                        ((JComboBox)comp).setSelectedItem(primeFac.getAttributes().getPropertyValue(param));
                    } else if (comp instanceof JPanel) {

                        // The cast comes before the name check, so any JPanel-backed value
                        // reaching here must be a ConstantI.
                        ConstantI paramValue =
                            (ConstantI)primeFac.getAttributes().getPropertyValue(param);

                        // The panel's first three children are taken as the AINS, TS and MT boxes,
                        // in that order. AINS follows the value text. TS takes precedence over MT
                        // when both appear, and the other box is disabled rather than cleared.
                        if ("SECONDARY_STATE".equals(param)) {
                            JCheckBox ainsBox =
                                (JCheckBox)((JPanel)comp).getComponent(0);
                            JCheckBox tsBox =
                                (JCheckBox)((JPanel)comp).getComponent(1);
                            JCheckBox mtBox =
                                (JCheckBox)((JPanel)comp).getComponent(2);
                            if (ainsBox != null && tsBox != null &&
                                mtBox != null) {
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

    }

    /**
     * Has EFPUtils repopulate every mated sync field for this equipment with no extra context,
     * replacing values copied from a prime.
     */
    private void resetPrimeValues() {
        final List<String> paramList = getSyncAttributes("mated");
        for (final String param : paramList) {
            Component comp = getObject(param);
            if (comp != null) {
                eqptFacModel.getEFPUtils().refreshComponent(comp, param, eqpt,
                                                            facRate, null);
            }
        }
    }

    /**
     * Looks further only when this carrier already holds a MEMBER facility. It then returns the
     * first PRIME facility on port 2 equipment in the slot from getPrimeEquipmentId, and otherwise
     * returns null.
     */
    protected FacilityI getPrimeFacilityClientMatedEqp(final EquipmentI carrier) {
        boolean isCardMated = false;
        ConstantI facRole;
        final FacilityI[] carrierFacilities =
            carrier.getFacilities(facRate);
        for (final FacilityI facilityI : carrierFacilities) {
            facRole = (ConstantI)facilityI.getAttributes().getPropertyValue("ROLE");
            if (facRole != null && "MEMBER".equals(facRole.getKey())) {
                isCardMated = true;
            }
        }

        if (isCardMated) {
            final Id id = getPrimeEquipmentId();
            final VikingEquipmentI[] equipments =
                eqptFacModel.getEquipmentforSlot(id);
            if (equipments != null) {
                for (final VikingEquipmentI equipment : equipments) {
                    if (equipment.getId().getPort() == 2) {
                        final FacilityI[] facilities =
                            equipment.getFacilities(facRate);
                        for (final FacilityI facilityI : facilities) {
                            facRole =
                                    (ConstantI)facilityI.getAttributes().getPropertyValue("ROLE");
                            if (facRole != null &&
                            		"PRIME".equals(facRole.getKey())) {
                                return facilityI;

                            }
                        }
                    }
                }
            }

        }
        return null;
    }

    /**
     * Returns the first facility at this rate whose ROLE is PRIME on the carrier for the given id.
     * Returns null when there is no carrier or no prime.
     */
    private FacilityI getPrimeFacilityonLine(Id id) {
        final VikingEquipmentI equipment =
            eqptFacModel.getCarrierEquipment(id);
        if (equipment != null) {
            final FacilityI[] facilities = equipment.getFacilities(facRate);
            for (final FacilityI facilityI : facilities) {
                final ConstantI facRole =
                    (ConstantI)facilityI.getAttributes().getPropertyValue("ROLE");
                if (facRole != null && "PRIME".equals(facRole.getKey())) {

                    return facilityI;
                }
            }
        }
        return null;
    }
    
    /**
     * Probes fixed PTP AIDs. If PTP-shelf-slot-1 is PRIME it is returned, and if it is MEMBER then
     * PTP-shelf-(slot-2)-2 is tried. If the first AID does not exist, PTP-shelf-(slot-2)-1 is
     * tried. For shelf 1 slot 5 the candidates are PTP-1-5-1, then PTP-1-3-2 or PTP-1-3-1. Only a
     * PRIME facility is returned.
     */
    private FacilityI getPrimeFacilityForType5() {
        String aid = null;
        ConstantI facRole = null;
          FacilityI fac = null;
          aid = "PTP" + "-" + eqpt.getId().getShelfId() + "-" + eqpt.getId().getSlot() +"-1";
          fac = eqptFacModel.getEqpModel().getFacilityModel().getFacility(aid);
          
          if(fac == null){
                aid = "PTP" + "-" + eqpt.getId().getShelfId() + "-" + (eqpt.getId().getSlot() - 2) +"-1";
                fac = eqptFacModel.getEqpModel().getFacilityModel().getFacility(aid);
                if(fac != null){
                 facRole = (ConstantI)fac.getAttributes().getPropertyValue("ROLE");
                  if (facRole != null && "PRIME".equals(facRole.getKey())) {
                        return fac;
                    }                  
                }
            }else{
                facRole = (ConstantI)fac.getAttributes().getPropertyValue("ROLE");
                if (facRole != null && "PRIME".equals(facRole.getKey())) {
                    return fac;
                }
                if (facRole != null && "MEMBER".equals(facRole.getKey())){
                    aid = "PTP" + "-" + eqpt.getId().getShelfId() + "-" + (eqpt.getId().getSlot() - 2) +"-2";  
                    fac = eqptFacModel.getEqpModel().getFacilityModel().getFacility(aid);
                    if(fac != null){
                         facRole = (ConstantI)fac.getAttributes().getPropertyValue("ROLE");
                          if (facRole != null && "PRIME".equals(facRole.getKey())) {
                                return fac;
                            }                  
                        } 
                }
            }
              
           
        return null;
    }

    /**
     * Each entry must be a ConstantI whose key names a field on this panel. A null list throws
     * when iterated.
     */
    protected void enableParameters(final List params, final boolean enable) {
        for (final Object param : params) {
            EquipmentAndFacilityUtil.setFieldEnableDisble(enable,
                                    ((ConstantI)param).getKey(), this);
        }
    }

    /**
     * Applies the base behaviour and also covers the two state fields.
     */
    public void setEnabledAll(final boolean enable) {
        super.setEnabledAll(enable);

        EquipmentAndFacilityUtil.setFieldEnableDisble(enable,
                                                      "PRIMARY_STATE", this);
        EquipmentAndFacilityUtil.setFieldEnableDisble(enable,
                                                      "SECONDARY_STATE", this);

    }

    /**
     * Only combo boxes and check boxes get the shared listener. It uses componentListener as it is
     * at call time, so that field must be assigned first.
     */
    private void addActionListener(final String param) {
        final Component component = getObject(param);
        if (component instanceof JComboBox) {
            ((JComboBox)component).addActionListener(componentListener);
        }
        if (component instanceof JCheckBox) {
            ((JCheckBox)component).addActionListener(componentListener);
        }
    }

    /**
     * Refreshes every field that depends on TRANSMODE: wavelength spacing, the two dispersion
     * fields, LINKOPTMODE and OCHTXMODE. For TYPE4 pluggables it also sets differential encoding
     * and decides whether the FEC threshold, TXGID and TXPID fields are editable. Each dependent
     * field is refreshed with a context derived from the transmode, the modem class and the PEC.
     */
    protected void handleTransmodeChange() {
        final String transmode = getSelectedValue("TRANSMODE");
        final String modemClass = getSelectedValue("MODEMCLASS");
        final EquipmentI carrierEqp =
            eqptFacModel.getCarrierEquipment(eqpt.getId());
        String prefixTransmode = transmode;
        // For example, 35GBAUD_250G becomes 35GBAUD for the spacing lookup only. The full value is
        // restored before the dispersion fields are handled.
        if (null != transmode && transmode.contains("35GBAUD")) {
            prefixTransmode = "35GBAUD";
        }
        // Set OCHTXWVLNGTHSPACING
        final Component spacingComponent =
            getObject("OCHTXWVLNGTHSPACING");
        // The spacing refresh is skipped when there is no carrier or the carrier is TYPE4.
        if (null != carrierEqp &&              
            !"TYPE4".equals(EquipmentAndFacilityUtil.getType(carrierEqp))) {
            eqptFacModel.getEFPUtils().refreshComponent(spacingComponent,
                                                        "OCHTXWVLNGTHSPACING",
                                                        eqpt, facRate,
                                                        prefixTransmode);
        }
        // Set OCHTXDISPPROV
        final Component ochtxdisprovComponent =
            getObject("OCHTXDISPPROV");
        // Set PATHDISPPROV
        final Component pathDisProvComponent =
            getObject("PATHDISPPROV");
        prefixTransmode = transmode;
        // On non-pluggable equipment whose PEC is not NTK538DZ, 56GBAUD_300G with modem class
        // TERRESTRIAL becomes 56GBAUD_300G_TERRESTRIAL. Likewise 56GBAUD_400G becomes
        // 56GBAUD_400G_TYPE3. Both checks sit inside this block despite the indentation.
        if (null != eqpt && !eqpt.getType().isPluggable() &&
            !("NTK538DZ".equals(EquipmentAndFacilityUtil.getEquipmentPEC(eqpt)))) {
            if (null != prefixTransmode && null != modemClass &&
                prefixTransmode.equals("56GBAUD_300G") &&
                modemClass.equals("TERRESTRIAL"))
                prefixTransmode = "56GBAUD_300G_TERRESTRIAL";
        if (null != prefixTransmode && prefixTransmode.equals("56GBAUD_400G"))
                prefixTransmode = "56GBAUD_400G_TYPE3";
            
        }
        // Non-pluggable NTK538DZ appends the PEC to the transmode. For example, 56GBAUD_300G with
        // modem class TERRESTRIAL gives 56GBAUD_300G_NTK538DZ_TERRESTRIAL.
        if (null != eqpt && !eqpt.getType().isPluggable() &&
            ("NTK538DZ".equals(EquipmentAndFacilityUtil.getEquipmentPEC(eqpt)))) {
            prefixTransmode = transmode+"_"+"NTK538DZ";
            if (null != transmode && null != modemClass && 
                transmode.equals("56GBAUD_300G") &&
                modemClass.equals("TERRESTRIAL"))
                prefixTransmode = prefixTransmode+"_TERRESTRIAL";
        
        }
        
        // Pluggable equipment reaches this point with the unmodified transmode.
        if (null != ochtxdisprovComponent) {
            eqptFacModel.getEFPUtils().refreshComponent(ochtxdisprovComponent,
                                                        "OCHTXDISPPROV",
                                                        eqpt, facRate,
                                                        prefixTransmode);
        }
        if(null != pathDisProvComponent) {
            eqptFacModel.getEFPUtils().refreshComponent(pathDisProvComponent,
                                                        "PATHDISPPROV",
                                                        eqpt, facRate,
                                                        prefixTransmode);
        }

        // Update LINKOPTMODE
        updateLinkOptmode();
        // For 56GBAUD_400G, 35GBAUD_200G and 35GBAUD_250G, OCHTXMODE is refilled for that
        // transmode, and both OCHTXMODE and OCHTXDISPPROV are locked. For any other transmode both
        // are unlocked, but only when both fields exist.
        Component component = getObject("OCHTXMODE");
        if (transmode != null &&
            (transmode.equals("56GBAUD_400G") ||
			  transmode.equals("35GBAUD_200G") ||
			  transmode.equals("35GBAUD_250G"))  &&
            component != null) {
            eqptFacModel.getEFPUtils().refreshComponent(component, "OCHTXMODE",
                                                        eqpt, facRate,
                                                        transmode);
            component.setEnabled(false);
            if (ochtxdisprovComponent != null) {
                ochtxdisprovComponent.setEnabled(false);
            }

        } else if (component != null && ochtxdisprovComponent != null) {
            component.setEnabled(true);
            ochtxdisprovComponent.setEnabled(true);
        }
        // Set Differential coding and Fec parameter for TYPE 4 card.
        if (null != eqpt && eqpt.getType().isPluggable() && null != carrierEqp &&
            "TYPE4".equals(EquipmentAndFacilityUtil.getType(carrierEqp))) {
            // OCHDIFFERENTIALENCODING is set to NONE and left editable for 32GBAUD_100G, and set
            // to HARD and locked for 28GBAUD_100G. It is locked without change for any other
            // transmode, and it must be a combo box.
            component = getObject("OCHDIFFERENTIALENCODING");
            final Component componentPreFecSdthLev =
                getObject("PREFECSDTHLEV");
            final Component componentPreFecSfthLev =
                getObject("PREFECSFTHLEV");
            final Component componentTxGid = getObject("TXGID");
            final Component componentTxPid = getObject("TXPID");
            if (null != transmode && null != component) {
                if ("32GBAUD_100G".equals(transmode)) {
                    ((JComboBox)component).setSelectedItem(new Constant("NONE"));
                    component.setEnabled(true);
                } else if ("28GBAUD_100G".equals(transmode)) {
                    ((JComboBox)component).setSelectedItem(new Constant("HARD"));
                    component.setEnabled(false);
                } else {
                    component.setEnabled(false);
                }
            }

            // The two pre-FEC thresholds, TXGID and TXPID are editable only for 32GBAUD_200G. They
            // are changed only when all four fields and a transmode exist.
            if (componentPreFecSdthLev != null &&
                componentPreFecSfthLev != null && componentTxGid != null &&
                componentTxPid != null && transmode != null) {
                if ("32GBAUD_200G".equals(transmode)) {
                    componentPreFecSdthLev.setEnabled(true);
                    componentPreFecSfthLev.setEnabled(true);
                    componentTxGid.setEnabled(true);
                    componentTxPid.setEnabled(true);
                } else {
                    componentPreFecSdthLev.setEnabled(false);
                    componentPreFecSfthLev.setEnabled(false);
                    componentTxGid.setEnabled(false);
                    componentTxPid.setEnabled(false);
                }
            }
        }

    }

    /**
     * Refreshes LINKOPTMODE from the selected transmode. The lookup uses this equipment, or the
     * carrier when the carrier is TYPE4, and is skipped without a carrier. For NTK538DZ a second
     * refresh with the PEC as context then runs last.
     */
    protected void updateLinkOptmode() {
        final String transmode =
            getSelectedValue("TRANSMODE");
        final Component component =
            getObject("LINKOPTMODE");
        final EquipmentI carrierEqp =
            eqptFacModel.getCarrierEquipment(eqpt.getId());
        if (component != null && null != carrierEqp &&
            !"TYPE4".equals(EquipmentAndFacilityUtil.getType(carrierEqp))) {
            eqptFacModel.getEFPUtils().refreshComponent(component,
                                                        "LINKOPTMODE",
                                                        eqpt, facRate,
                                                        transmode);
        } else if (component != null && null != carrierEqp &&
                "TYPE4".equals(EquipmentAndFacilityUtil.getType(carrierEqp))) {
            eqptFacModel.getEFPUtils().refreshComponent(component,
                                                        "LINKOPTMODE",
                                                        carrierEqp, facRate,
                                                        transmode);
        }
        final String eqpPec = EquipmentAndFacilityUtil.getEquipmentPEC(eqpt);
        if (component != null && "NTK538DZ".equals(eqpPec)) {
                eqptFacModel.getEFPUtils().refreshComponent(component,
                                                            "LINKOPTMODE",
                                                            eqpt, facRate,
                                                            "NTK538DZ");
            }
    }

    /**
     * Refreshes the fields that depend on MODEMCLASS. REACHCLASS and OCHCARRIERCENTERINGMODE use
     * the modem class as context, and the two dispersion fields use a context built from the
     * transmode.
     */
    protected void handleModemClassChange() {
        final String modemClass = getSelectedValue("MODEMCLASS");
        final String transmode = getSelectedValue("TRANSMODE");
        String prefixTransmode = "";
        EquipmentI carrierEqp = null;
        // set REACHCLASS
        final JComboBox reachClassComponent =  
            (JComboBox) getObject("REACHCLASS");
        if (null != modemClass) {
            eqptFacModel.getEFPUtils().refreshComponent(reachClassComponent,
                                                        "REACHCLASS", eqpt,
                                                        facRate, modemClass);
        }
        // Set OCHTXDISPPROV
        final Component ochtxdisprovComponent =
            getObject("OCHTXDISPPROV");
        // Set PATHDISPPROV
        final Component pathDisProvComponent =
            getObject("PATHDISPPROV");
        String eqpPec = EquipmentAndFacilityUtil.getEquipmentPEC(eqpt);
        // Runs after the refresh, so the TER1P5 choice stays removed for NTK538DZ until REACHCLASS
        // is refreshed again.
        if (reachClassComponent != null && "NTK538DZ".equals(eqpPec)) {
            reachClassComponent.removeItem(new Constant("TER1P5"));
        }
        
        prefixTransmode = transmode;
        // 56GBAUD_300G with TERRESTRIAL gives 56GBAUD_300G_TERRESTRIAL. Any other combination
        // passes the transmode through, which may be null.
        if (null != transmode && null != modemClass &&
            transmode.equals("56GBAUD_300G") &&
            modemClass.equals("TERRESTRIAL"))
            prefixTransmode = prefixTransmode + "_TERRESTRIAL";
        // Non-pluggable NTK538DZ replaces the context with _NTK538DZ, or with
        // _NTK538DZ_TERRESTRIAL for the 56GBAUD_300G TERRESTRIAL case.
        if (null != eqpt && !eqpt.getType().isPluggable() &&
            ("NTK538DZ".equals(EquipmentAndFacilityUtil.getEquipmentPEC(eqpt)))) {
            prefixTransmode = "_NTK538DZ";
            if (null != transmode && null != modemClass && 
                transmode.equals("56GBAUD_300G") &&
                modemClass.equals("TERRESTRIAL"))
                prefixTransmode = prefixTransmode+"_TERRESTRIAL";
        }
        
        // Unlike the REACHCLASS refresh, these two run even when the modem class is null.
        eqptFacModel.getEFPUtils().refreshComponent(ochtxdisprovComponent,
                                                    "OCHTXDISPPROV", eqpt,
                                                    facRate, prefixTransmode);
        eqptFacModel.getEFPUtils().refreshComponent(pathDisProvComponent,
                                                    "PATHDISPPROV", eqpt,
                                                    facRate, prefixTransmode);
        // Set OCHCARRIERCENTERINGMODE
        if (eqpt.getType().isPluggable())
            carrierEqp = eqptFacModel.getCarrierEquipment(eqpt.getId());
        final Component component =
            getObject("OCHCARRIERCENTERINGMODE");
        // For a TYPE4 carrier the lookup targets the carrier. For any other carrier it targets
        // this equipment.
        if (component != null && null != carrierEqp &&
            !"TYPE4".equals(EquipmentAndFacilityUtil.getType(carrierEqp))) { 
            eqptFacModel.getEFPUtils().refreshComponent(component,
                                                        "OCHCARRIERCENTERINGMODE",
                                                        eqpt, facRate,
                                                        modemClass);
        } else if (component != null && null != carrierEqp &&
                "TYPE4".equals(EquipmentAndFacilityUtil.getType(carrierEqp))) {
            eqptFacModel.getEFPUtils().refreshComponent(component,
                                                        "OCHCARRIERCENTERINGMODE",
                                                        carrierEqp, facRate,
                                                        modemClass);
        }
    }

    /**
     * Keeps OCHTXDISPPROV and PATHDISPPROV exclusive of each other. AUTOMATIC enables PATHDISPPROV
     * and disables OCHTXDISPPROV, and any other or missing mode does the reverse.
     */
    private void handleOchTxMode() {
        final Component component = getObject("OCHTXMODE");
        if (component != null) {
            if (null != getSelectedValue("OCHTXMODE") &&
                getSelectedValue("OCHTXMODE").equals("AUTOMATIC")) {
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
     * Acts only when SUBPORT exists and the CLIENT domain list has more than one entry. Each PTP
     * facility on this equipment with a port above 40 removes its sub-port number from the combo.
     * If any were removed, ALL is removed too. Pluggable equipment uses its carrier for the domain
     * lookup.
     */
    private void handleSubPort(EquipmentFacilityModelI eqpFacModel,
                               EquipmentI eqp, FacilityRateI facRate) {
        final Component component = getObject("SUBPORT");
        if (component != null) {
            EquipmentI carrierEqp;
            if (eqp.getType().isPluggable()) {
               carrierEqp = eqpFacModel.getCarrierEquipment(eqp.getId()); 
            }else {
                carrierEqp = eqp;
            }
            
            if (null != eqpFacModel.getOTNDataWrapper().getFacilityDomainAsList(carrierEqp,
                                                                                   eqp, facRate,
                                                                                   "SUBPORT",
                                                                                   "CLIENT")) {
                int i = 0;
                // A result that is not a List leaves i at 0, so no sub-port is removed.
                if (eqpFacModel.getOTNDataWrapper().getFacilityDomainAsList(carrierEqp,
                                                       eqp, facRate,
                                                       "SUBPORT",
                                                       "CLIENT") instanceof List<?>)
                i = ((List<?>)eqpFacModel.getOTNDataWrapper().getFacilityDomainAsList(carrierEqp,
                                                                                   eqp, facRate,
                                                                                   "SUBPORT",
                                                                                   "CLIENT")).size();
                if (null != eqp && null != facRate && i > 1) {    
                    final FacilityI[] facilities = eqp.getFacilities();
                    int count = 0;
                    for (final FacilityI facility : facilities) {
                        if (null != facility.getRate() &&
                            facility.getRate().toString().equals("PTP") &&
                            facility.getId().getPort() > 40) {
                            // count rises only while the combo is non-empty, so removals attempted
                            // on an empty combo do not count.
                            if (((JComboBox)component).getItemCount() > 0) {
                               
                                ((JComboBox)component).removeItem(new Constant(Integer.toString(facility.getId().getSubPort())));
                            count++;
                            
                            }
                        }
                    }
                    if(count > 0){
                        ((JComboBox)component).removeItem(new Constant("ALL"));
                        // With three used sub-ports, ALL is removed and index 0 is selected. With
                        // four or more, the selection is left as the removals left it.
                        if(count < 4){
                            ((JComboBox)component).setSelectedIndex(0);
                        }
                    }
                }
            }

        }

    }
  
    /**
     * Returns the key of a ConstantI selection. Returns null when the field is missing, is not a
     * combo box, has no selection, or holds another type of item.
     */
    protected String getSelectedValue(final String param) {
        final Component component = getObject(param);
        if (component instanceof JComboBox) {
            final Object selectedItem =
                ((JComboBox)component).getSelectedItem();
            if (selectedItem instanceof ConstantI) {
                return ((ConstantI)selectedItem).getKey();
            }
        }
        
        return null;
    }

    /**
     * After the base class fills params, this swaps in the add list (mode 2) or the edit list
     * (mode 1) for the key from getExtraValue, then drops unsupported entries. Other modes, a null
     * or empty key, or a null list keep the base list.
     */
    @Override
    protected void setParameterForPanel(int facProvMode, EquipmentFacilityModelI eqpFacModel, EquipmentI eqp) {
        super.setParameterForPanel(facProvMode, eqpFacModel, eqp);
        
        String extra = getExtraValue();
        if (extra != null && !extra.isEmpty()) {
            List tempParams = null;
            if (facProvMode == 2) {
                final EquipmentI carrierEqp =
                    eqpFacModel.getCarrierEquipment(eqp.getId());
                tempParams =
                        eqpFacModel.getOTNDataWrapper().getOTNFacilityAddParameters(carrierEqp,
                                                                                    facRate,
                                                                                    extra);
            }
            if (facProvMode == 1) {
                final EquipmentI carrierEqp =
                    eqpFacModel.getCarrierEquipment(eqp.getId());
                tempParams =
                        eqpFacModel.getOTNDataWrapper().getOTNFacilityEditParameters(carrierEqp,
                                                                                     facRate,
                                                                                     extra);
            }
            if (tempParams != null) {
                params = tempParams;
                params = removeUnsupportedParams(params, eqptFacModel);
            }
            
        }
    }

    /**
     * Builds the lookup key for setParameterForPanel from the equipment's pluggability,
     * facilities, CTYPE, PEC and types. Pluggable equipment gives keys that start with CLIENT.
     * Equipment accepted by isiOPSPec gives 1P1 or 1P2. Anything else gives LINE_ plus its own
     * type, for example LINE_TYPE3.
     */
    private String getExtraValue() {
        String extra = null;
        final String eqptType =
            EquipmentAndFacilityUtil.getType(eqptFacModel.getCarrierEquipment(eqpt.getId()));
        if (eqpt.getType().isPluggable()) {
            extra =
                    "CLIENT" + "_" + EquipmentAndFacilityUtil.getType(eqptFacModel.getCarrierEquipment(eqpt.getId()));
            final FacilityI[] facilities = eqpt.getFacilities(facRate);
            if (facilities != null && facilities.length > 0) {
                final Object role =
                    facilities[0].getAttributes().getPropertyValue("ROLE");
 
                // When the first facility at this rate has a role, the key becomes CLIENT_<carrier
                // type>_REGEN, plus _PRIME when the role text is Prime, for example
                // CLIENT_TYPE3_REGEN_PRIME. Without a role, a CTYPE containing QSFP+ gives
                // CLIENT_QSFP+, and otherwise the key stays CLIENT_<carrier type>.
                if (role != null) {
                    extra = extra + "_" + "REGEN";
                    if (role.toString().equals("Prime")) {
                        extra = extra + "_" + "PRIME";
                    } 
                } else if (eqpt.getAttributes().getPropertyValue("CTYPE").toString().contains("QSFP+")) {
                    extra = "CLIENT_QSFP+";
                }
            } else if (eqpt.getAttributes().getPropertyValue("CTYPE").toString().contains("QSFP+")) {
              extra = "CLIENT_QSFP+";
            } else if (eqpt.getAttributes().getPropertyValue("PROVPEC") != null
                    && ((ConstantI)eqpt.getAttributes().getPropertyValue("PROVPEC")).getKey().equals("160-9201-900")) {
                extra = "CLIENT_160-9201-900";
            } else if ("TYPE4".equals(eqptType)) { 
                 extra = "CLIENT" + "_" + eqptType;
                if((eqpt.getAID().toString().contains("PSFP")) || TRMCardController.isLikePSFP(eqptType, eqpt.getType().toString())) {
                     extra = extra + "_" + "PSFP";
                }if((eqpt.getAID().toString().contains("PCFP2")) && 
                      (eqpt.getAttributes().getPropertyValue("CTYPE").toString().contains("DCO"))) {
                   extra = extra + "_" + "PCFP2"+ "_"+ "DCO";
                }else if(eqpt.getAttributes().getPropertyValue("CTYPE").toString().contains("QSFP28")) {
                   extra = extra + "_" + "QSFP28";
                }
            }

        } else if(EquipmentAndFacilityUtil.isiOPSPec(EquipmentAndFacilityUtil.getEquipmentPEC(eqpt))) {
            FacilityI[] facilities = eqpt.getFacilities();
            int count = 0;
            for(FacilityI facility : facilities){
                if(null != facility.getRate() && facility.getRate().toString().equals("PTP")){
                    count++;
                }
            }
            if(count < 1){
                extra = "1P1";
            } else {
                extra = "1P2";
            }
        } else {
            extra = "LINE" + "_" + EquipmentAndFacilityUtil.getType(eqpt);
        }
        return extra;
    }

    /**
     * Uses only the first facility that EFPUtils reports as selected. If its TL1 port contains
     * 1P1, the iops sync attributes are copied from it into the form.
     */
    private void set1P2DefaultValues() {
        List<FacilityI> facList = eqptFacModel.getEFPUtils().getSelectedFacs();
        FacilityI currentFac = null;
        if (null != facList && !facList.isEmpty()) {
            currentFac = (FacilityI)facList.get(0);
        }
        if (currentFac != null && null != currentFac.getId().getTL1Port() &&
            currentFac.getId().getTL1Port().contains("1P1")) {

            setAttributesDefaultValues(currentFac, "iops");
        }
    }
    
    /**
     * For PEC NTK538DZ, the TRANSMODE choices are refreshed with the PEC as context before any
     * listener is attached.
     */
    private void handleValuesForDZ(){
        String eqpPec = EquipmentAndFacilityUtil.getEquipmentPEC(eqpt);
        if("NTK538DZ".equals(eqpPec)){
            Component component = getObject("TRANSMODE");   
            eqptFacModel.getEFPUtils().refreshComponent(component, "TRANSMODE", eqpt,
                                                facRate, "NTK538DZ");
        }
      }
    /**
     * The three PECs NTK538CR, NTK538CS and NTK538CT share the context NTK538CX for TRANSMODE.
     */
    private void handleValuesForCX(){
         String eqpPec = EquipmentAndFacilityUtil.getEquipmentPEC(eqpt);
         if("NTK538CR".equals(eqpPec)||
            "NTK538CS".equals(eqpPec) || 
            "NTK538CT".equals(eqpPec)){
             Component component = getObject("TRANSMODE");
             eqptFacModel.getEFPUtils().refreshComponent(component, "TRANSMODE", eqpt,
                                                 facRate, "NTK538CX");
         }         
    }
    
    /**
     * Returns true when any facility of the carrier at this rate has ROLE MEMBER. The loop does
     * not stop early, and an empty facility array gives false.
     */
    protected boolean isCardMated(EquipmentI carrierEqp) {
        boolean isCardMated = false;
        ConstantI facRole;
        final FacilityI[] carrierFacilities =
            carrierEqp.getFacilities(facRate);
        
        for (final FacilityI facilityI : carrierFacilities) {
            facRole = (ConstantI)facilityI.getAttributes().getPropertyValue("ROLE");
            if (facRole != null && "MEMBER".equals(facRole.getKey())) {
                isCardMated = true;
            }
        }
        return isCardMated;
    }
    
    /**
     * Applies only to TYPE4 carriers. When SECONDARY_STATE exists, the AINS box follows its
     * default. For a PCFP2 AID with a DCO CTYPE, TRANSMODE and each optical field present are then
     * refreshed against the carrier with TYPE4-based contexts.
     */
    private void handleComponentForType4(){
        final EquipmentI carrierEqp =
            eqptFacModel.getCarrierEquipment(eqpt.getId());
        String eqptType = null;
        if (null != carrierEqp) {
            eqptType =  EquipmentAndFacilityUtil.getType(carrierEqp);
        }
        Component transModeComponent = getObject("TRANSMODE");
        Component wavelengthComponent = getObject("OCHTXWVLNGTHPROV");
        Component secStateComponent = getObject("SECONDARY_STATE");
        Component ochtxPwrComponent = getObject("OCHTXPWR");
        Component wavelengthSpacingComponent = getObject("OCHTXWVLNGTHSPACING");
        Component reachClassComponent = getObject("REACHCLASS");
        Component ochCdaComponent = getObject("OCHCCDA");
        Component ochLaserCentrageComponent = getObject("OCHLASERCENTRANGE");
        Component expresTimeProvComponent = getObject("EXPRESTIMEPROV");
        Component tuningModeComponent = getObject("TUNINGMODE");
       
        if(null != eqptType && "TYPE4".equals(eqptType)){     
            if(null != secStateComponent) {
                // The inherited ainsCheckBox is used without a null check whenever SECONDARY_STATE
                // is present. It is selected only when the default's text is exactly AINS.
                ConstantI defSecParm =  eqptFacModel.getOTNDataWrapper().getDefaultFacilityParameter(carrierEqp, eqpt, facRate, new Constant("SECONDARY_STATE"),eqptType);
                if(null != defSecParm){
                    ainsCheckBox.setSelected(defSecParm.toString().equals("AINS"));
                }
            }
            
            if(null != eqpt && (eqpt.getAID().toString().contains("PCFP2")) && 
                    (eqpt.getAttributes().getPropertyValue("CTYPE").toString().contains("DCO"))) {
                String eqpPec = EquipmentAndFacilityUtil.getEquipmentPEC(eqpt);
                String extra = eqptType;
                // The TRANSMODE context is TYPE4_<PEC> for the two listed PECs, for example
                // TYPE4_180-2110-900, and TYPE4_DCO for any other PEC.
                if (null != eqpPec &&
                    ("180-2111-900".equals(eqpPec) || "180-2110-900".equals(eqpPec))) {
                    extra = extra + "_" + eqpPec;
                } else {
                    extra = extra + "_" + "DCO";
                }
                if(null != transModeComponent) {
                    eqptFacModel.getEFPUtils().refreshComponent(transModeComponent,
                                                                "TRANSMODE",
                                                                carrierEqp, facRate,
                                                                extra);   
                }
                
                if (null != wavelengthComponent) {
                    eqptFacModel.getEFPUtils().refreshComponent(wavelengthComponent,
                                                                "OCHTXWVLNGTHPROV",
                                                                carrierEqp, facRate,
                                                                eqptType);       
                }
                
                // OCHTXPWR appends the PEC only for 180-2110-900. The remaining fields use the
                // bare carrier type as context.
                if (null != ochtxPwrComponent) {
                    String extraPwr = eqptType;
                    if(null != eqpPec && "180-2110-900".equals(eqpPec)) {
                        extraPwr = extraPwr + "_" + eqpPec;
                    }
                    eqptFacModel.getEFPUtils().refreshComponent(ochtxPwrComponent,
                                                                "OCHTXPWR",
                                                                carrierEqp, facRate, 
                                                                extraPwr);   
                }
                if (null != wavelengthSpacingComponent) {
                    eqptFacModel.getEFPUtils().refreshComponent(wavelengthSpacingComponent,
                                                                "OCHTXWVLNGTHSPACING",
                                                                carrierEqp, facRate,
                                                                eqptType);   
                }
                if (null != reachClassComponent) {
                    eqptFacModel.getEFPUtils().refreshComponent(reachClassComponent,
                                                                "REACHCLASS",
                                                                carrierEqp, facRate,
                                                                eqptType);   
                }
                if (null != ochCdaComponent) {
                    eqptFacModel.getEFPUtils().refreshComponent(ochCdaComponent,
                                                                "OCHCCDA",
                                                                carrierEqp, facRate,
                                                                eqptType);   
                }
                if (null != ochLaserCentrageComponent) {
                    eqptFacModel.getEFPUtils().refreshComponent(ochLaserCentrageComponent,
                                                                "OCHLASERCENTRANGE",
                                                                carrierEqp, facRate,
                                                                eqptType);   
                }
                if (null != expresTimeProvComponent) {
                    eqptFacModel.getEFPUtils().refreshComponent(expresTimeProvComponent,
                                                                "EXPRESTIMEPROV",
                                                                carrierEqp, facRate,
                                                                eqptType);   
                }
                if (null != tuningModeComponent) {
                    eqptFacModel.getEFPUtils().refreshComponent(tuningModeComponent,
                                                                "TUNINGMODE",
                                                                carrierEqp, facRate,
                                                                eqptType);   
                }
            }
        }
    }
    
}
