/*
 * Swing panel for provisioning a PTP facility, built on FacProvPanel, whose fields are looked up
 * by attribute key through getObject. The constructor wraps the parent's content in a vertical
 * scroll pane and caps its height. init adjusts item lists and enabled states from the carrier
 * card type, the equipment PEC, the regen flag, the role, the transmission mode and the modem
 * class. It then registers one shared listener on six fields, so later selections rerun the same
 * handlers. Most refreshes go through EFPUtils.refreshComponent with a suffix string built from
 * those values, and role handling copies settings from a PRIME facility found on a partner card or
 * slot.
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

/**
 * Most handlers read fields by key and tolerate a missing field, but several cast what they find,
 * so a field of an unexpected Swing type raises a ClassCastException.
 */
public class PTPonTRMFacProvPanel extends FacProvPanel {
    /**
     * Added to the preferred width only when the height is capped; horizontal scrolling is off, so
     * this extra width is what leaves room for the vertical scroll bar that then appears.
     */
    private static final int WIDTH_PADDING = 130;

    /**
     * The height cap is the screen height divided by this ratio, for example 1080 / 1.5 = 720
     * pixels.
     */
    private static final double SCREEN_TO_PANEL_RATIO = 1.5;

    private static final long serialVersionUID = -2195172015347723970L;

    // ===========================================================
    // Fields
    // ===========================================================

    protected ComponentListener componentListener = null;

    /**
     * The parent constructor must finish first, because setScrollerAndPreferredSize wraps
     * getComponent(0), the first child the parent has added.
     */
    public PTPonTRMFacProvPanel(EquipmentFacilityModelI eqpFacModel,
                                EquipmentI eqp, FacilityRateI facRate,
                                MemberShelf member, int facProvMode,
                                DefaultFacilityController facCtrller) {
        super(eqpFacModel, eqp, facRate, member, facProvMode, facCtrller);
        setScrollerAndPreferredSize();
    }

    // ===========================================================
    // Private methods
    // ===========================================================

    /**
     * Sets the panel to be scrollable, and sets a preferred size based on the
     * height of the screen
     */
    private void setScrollerAndPreferredSize() {
        // Building the scroll pane around the first child reparents it into the viewport, because
        // a Swing component has only one parent; the scroller is then added to this panel in its
        // place.
        JScrollPane scroller = new JScrollPane(getComponent(0),
                JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
                JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        add(scroller);
        // Uses the whole screen's height, not the height of the window that will hold the panel.
        int height =
                (int) Toolkit.getDefaultToolkit().getScreenSize().getHeight();
        // The cap applies only when the content is taller than the limit. On a 1080-pixel screen
        // the limit is 720, so a 500 x 900 preferred size becomes 630 x 720, while a
        // 600-pixel-high panel keeps its size.
        if (height / SCREEN_TO_PANEL_RATIO < getPreferredSize().getHeight()) {
            setPreferredSize(new Dimension((int) getPreferredSize().getWidth()
                    + WIDTH_PADDING, (int) (height / SCREEN_TO_PANEL_RATIO)));
        }
    }

    /**
     * Routes each action event by comparing its source, by identity, against the field registered
     * under each key; the first match wins. Sources that match no branch, including
     * OCHTXWVLNGTHSPACING, trigger nothing.
     */
    private class ComponentListener implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent e) {
            // getObject is called again on every event rather than cached, so the comparison
            // always uses the component currently held under the key.
            Object source = e.getSource();

            // The null check stops a missing field from being treated as a match.
            if ((getObject("TRANSMODE") != null)
                    && (source == getObject("TRANSMODE"))) {
                handleTransmodeChange();
            } else if ((getObject("MODEMCLASS") != null)
                    && (source == getObject("MODEMCLASS"))) {
                handleModemClassChange();
            } else if ((getObject("REGEN") != null)
                    && (source == getObject("REGEN"))) {
                handleRegenCheckBoxAction();
            } else if ((getObject("ROLE") != null)
                    && (source == getObject("ROLE"))) {
                // Order matters here: handleRegenCheckBoxAction starts by re-enabling every field,
                // so handleRoleComboBox runs after it to make its own disabling of TRANSMODE and
                // LINKOPTMODE stick.
                handleRegenCheckBoxAction();
                handleRoleComboBox();
            } else if ((getObject("OCHTXMODE") != null)
                    && (source == getObject("OCHTXMODE"))) {
                handleOchTxModeChange();
            }
        }

    }

    /**
     * Runs in a fixed order. Item lists are refreshed first, then the listener is created and
     * registered. Next each handler runs once by hand, because listeners fire only on later
     * changes. Defaults follow after that, and the REGEN lock comes last.
     */
    @Override
    protected void init(EquipmentFacilityModelI eqpFacModel,
                        EquipmentI eqp,
                        FacilityRateI facRate,
                        MemberShelf member,
                        int mode,
                        DefaultFacilityController facCtrller,
                        List<String> exclList) {
        super.init(eqpFacModel, eqp, facRate, member, mode, facCtrller, exclList);
        // The TYPE4, DZ and CX refreshes set the TRANSMODE items before any handler reads the
        // TRANSMODE selection.
        handleComponentForType4();
        handleValuesForDZ();
        handleValuesForCX();
        // Must come before the addActionListener calls, which read this field. Registered while
        // still null, the listener would add nothing, because Swing ignores null listeners, and
        // the handlers would never fire.
        componentListener = new ComponentListener();
        addActionListener("MODEMCLASS");
        addActionListener("TRANSMODE");
        addActionListener("OCHTXWVLNGTHSPACING");
        addActionListener("OCHTXMODE");
        addActionListener("ROLE");
        addActionListener("REGEN");
        // The regen handler re-enables every field, so it runs before the transmode and
        // modem-class handlers, whose disabling then stands.
        handleRegenCheckBoxAction();
        handleTransmodeChange();
        handleModemClassChange();
        handleSubPort(eqpFacModel, eqp, facRate);
        // Copies iops attributes only when the first selected facility's TL1 port contains 1P1.
        set1P2DefaultValues();
        // facRate's string form decides this; for PTP the PAID field starts disabled, and the ROLE
        // handler can later enable it for a MEMBER.
        if ("PTP".equals(facRate.toString())) {
            EquipmentAndFacilityUtil.setFieldEnableDisble(false, "PAID", this);
        }
        // Runs last so that the REGEN lock is applied after the setEnabledAll(true) inside
        // handleRegenCheckBoxAction.
        handleRegenCheckBox();
    }

    /**
     * Disables the REGEN check box when the equipment has a PROVPEC value and
     * is not an AOC/DAC pluggable.
     */
    public void handleRegenCheckBox() {
        // Both conditions are needed: a PROVPEC value must be present, and the equipment must not
        // be an AOC/DAC plug. This method only ever disables REGEN and never turns it back on.
        if (null != eqpt.getAttributes()
                .getPropertyValue("PROVPEC")) {
            if (!eqptFacModel.getEFPUtils().isAocDacPlug(eqpt)) {
                EquipmentAndFacilityUtil.setFieldEnableDisble(false, "REGEN", this);
            }
        }
    }

    /**
     * Returns field keys copied between facilities: "mated" holds the 12 settings a MEMBER takes
     * from its PRIME, and "iops" holds those used for 1P1 defaults. Any other type yields an empty
     * list, and type must not be null, because equals is called on it.
     */
    public static List<String> getSyncAttributes(String type) {
        // The capacity is only a sizing hint; the list grows past it when more keys are added.
        List<String> list = new ArrayList<String>(14);
        // These keys are copied by setAttributesDefaultValues when ROLE is MEMBER, and refreshed
        // back by resetPrimeValues when ROLE becomes PRIME.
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

        // Checked separately from the mated block, but a type string can match only one of the
        // two.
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
     * Takes care of behavior of PAID, TRANSMODE and LINKOPTMODE fields based
     * on ROLE value. If ROLE is Member PAID is editable and TRANSMODE and
     * LINKOPTMODE values are disabled; if ROLE is Prime PAID is cleared and
     * disabled and TRANSMODE and LINKOPTMODE are enabled.
     */
    public void handleRoleComboBox() {
        // Only applies to Line facilities on TYPE3 and TYPE5 cards
        if ("TYPE3".equals(EquipmentAndFacilityUtil
                .getType(eqpt))
                || "TYPE5".equals(EquipmentAndFacilityUtil
                        .getType(eqpt))) {
            // Only Line facilities are handled; on a client facility the role rules live in
            // handleRegenCheckBoxAction instead.
            if (EFPUtils.isLine(eqpt, facRate)) {
                // ROLE, TRANSMODE and LINKOPTMODE must exist here as combo boxes, and ROLE must
                // have a ConstantI selected, because the selected item is dereferenced without a
                // check.
                JComboBox roleComboBox =
                        (JComboBox) getObject("ROLE");
                String role =
                        ((ConstantI) roleComboBox.getSelectedItem()).getKey();
                JComboBox transmodeCombo =
                        (JComboBox) getObject("TRANSMODE");
                JComboBox linkoptmodeCombo =
                        (JComboBox) getObject("LINKOPTMODE");

                // The way a MEMBER finds its PRIME depends on the card type. TYPE3 looks at the
                // carrier one slot lower, built by getPrimeEquipmentId. TYPE5 probes PTP
                // facilities on its own slot and on the slot two lower.
                if ("MEMBER".equals(role)) {
                    // Get prime facility and disable the fields
                    FacilityI primeFac = null;
                    if ("TYPE3"
                            .equals(EquipmentAndFacilityUtil.getType(eqpt))) {
                        primeFac =
                                getPrimeFacilityonLine(getPrimeEquipmentId());
                    } else
                        if ("TYPE5"
                                .equals(EquipmentAndFacilityUtil
                                        .getType(eqpt))) {
                        primeFac = getPrimeFacilityForType5();
                    }

                    // Called even when no prime was found; with a null prime it changes no field.
                    setAttributesDefaultValues(primeFac, "mated");

                    JTextField paidTextFeild =
                            (JTextField) getObject("PAID");
                    // PAID and TXPID are filled only when a prime exists; otherwise PAID keeps its
                    // current text but is still enabled, so it can be typed by hand.
                    if (primeFac != null) {
                        paidTextFeild.setText(primeFac.getAID().toString());
                        setTxPhysicalLayerId(primeFac);
                    }
                    paidTextFeild.setEnabled(true);
                    // A MEMBER takes its transmission settings from the prime, so these two fields
                    // are locked.
                    transmodeCombo.setEnabled(false);
                    linkoptmodeCombo.setEnabled(false);
                } else if ("PRIME".equals(role)) {
                    JTextField paidTextFeild =
                            (JTextField) getObject("PAID");
                    paidTextFeild.setText(""); // reset PAID field
                    paidTextFeild.setEnabled(false);
                    transmodeCombo.setEnabled(true);
                    linkoptmodeCombo.setEnabled(true);
                    // Refreshes the mated fields so that values copied while the facility was a
                    // MEMBER do not stay behind.
                    resetPrimeValues();
                }
            }
        }
    }

    /**
     * Gets prime equipment ID
     * 
     * @return prime equipment ID
     */
    private Id getPrimeEquipmentId() {
        // Stays null for any carrier type other than TYPE3, and is passed to VikingId as null in
        // that case.
        String aid = null;
        // The type is taken from the carrier of this equipment, not from the equipment itself.
        String eqptType =
                EquipmentAndFacilityUtil
                        .getType(eqptFacModel.getCarrierEquipment(eqpt.getId()));

        // For TYPE3 the prime card is the TRM one slot lower on the same shelf; for example shelf
        // 1, slot 6 gives "TRM-1-5".
        if ("TYPE3".equals(eqptType))
            aid = new StringBuilder().append("TRM").append("-")
                    .append(eqpt.getId().getShelfId()).append("-")
                    .append(eqpt.getId().getSlot() - 1).toString();

        // The boolean flags and the session cast are passed as they stand; the session must be a
        // Viking instance.
        Id id = new VikingId(aid, false, true, (Viking) eqptFacModel.getSession());

        return id;
    }

    /**
     * If REGEN checkbox is checked, enable proper fields as well as some of
     * other field default values
     */
    public void handleRegenCheckBoxAction() {
        // Does nothing unless REGEN exists and is a check box.
        Component regenComponent = getObject("REGEN");

        if (regenComponent instanceof JCheckBox) {
            JCheckBox regenCheckBox = (JCheckBox) regenComponent;

            // get regen component details
            EquipmentI carrierEqp =
                    eqptFacModel.getCarrierEquipment(eqpt.getId());
            // The full regen parameter list (null suffix) is used only when REGEN is unchecked, to
            // disable all of them.
            List regenParameters =
                    eqptFacModel.getOTNDataWrapper().getFacilityRegenParameters(
                            carrierEqp, facRate, null);

            JTextField sdTextFeild =
                    (JTextField) getObject("PREFECSDTHLEV");
            // Starts from everything enabled, so fields locked by an earlier role or regen state
            // are released before this call locks its own set.
            setEnabledAll(true);

            // Slot and port come from this equipment's own id and drive which roles the ROLE combo
            // may offer.
            int slot = eqpt.getId().getSlot();
            int port = eqpt.getId().getPort();

            if (regenCheckBox.isSelected()) {
                // check if it is client
                if (EFPUtils.isClient(carrierEqp, eqpt, facRate)) {
                    JComboBox roleComboBox =
                            (JComboBox) getObject("ROLE");
                    // Mated means some facility of the carrier at this rate already has the MEMBER
                    // role.
                    boolean isCardMated = isCardMated(carrierEqp);

                    // On an unmated card, ports 3 to 5 are forced to MEMBER with PRIME removed,
                    // and port 2 loses MEMBER so it can only be PRIME. Items removed here are not
                    // put back by this method.
                    if (!isCardMated) {
                        if ((port == 3) || (port == 4) || (port == 5)) {
                            // Changing ROLE's selection or its items can fire ROLE action events,
                            // which the listener routes back into this method and into
                            // handleRoleComboBox.
                            roleComboBox.setSelectedItem(new Constant(
                                    "MEMBER"));
                            roleComboBox.removeItem(new Constant(
                                    "PRIME"));
                        }
                        if (port == 2) {
                            roleComboBox.removeItem(new Constant(
                                    "MEMBER"));
                        }
                    }
                    // On a mated card in an even slot, ports 2 to 5 are all forced to MEMBER. For
                    // example slot 4, port 2 ends up MEMBER, whereas port 2 on an unmated card
                    // would have been PRIME-only.
                    if ((isCardMated) && ((slot % 2) == 0)
                            && ((port == 2) || (port == 3) || (port == 4) || (port == 5))) {
                        roleComboBox.setSelectedItem(new Constant(
                                "MEMBER"));
                        roleComboBox.removeItem(new Constant(
                                "PRIME"));
                    }

                    // Read after the adjustments above, so it reflects any forced selection.
                    String role =
                            ((ConstantI) roleComboBox.getSelectedItem())
                                    .getKey();
                    // if role is member get prime PAID value
                    if ("MEMBER".equals(role)) {
                        // get facility name which has PRIME role on this
                        // card
                        FacilityI primeFac =
                                getPrimeFacilityOnClient(carrierEqp);

                        String primeFacilityAID = null;

                        if (primeFac == null)
                            primeFac =
                                    getPrimeFacilityClientMatedEqp(carrierEqp);

                        // get prime facility AID value
                        if (primeFac != null) {
                            primeFacilityAID = primeFac.getAID().toString();
                            // set TXPID, PAID and TXGID values
                            setTxPhysicalLayerId(primeFac);

                            JTextField paidTextFeild =
                                    (JTextField) getObject("PAID");
                            paidTextFeild.setText(primeFacilityAID);

                            JTextField txGIDTextFeild =
                                    (JTextField) getObject("TXGID");
                            txGIDTextFeild.setText(primeFac.getAttributes()
                                    .getPropertyValue("TXGID")
                                    + "");
                        }
                    } else if ("PRIME".equals(role)) {
                        // A PRIME gets the same PREFECSDTHLEV range call as the unchecked-REGEN
                        // branch below.
                        EquipmentAndFacilityUtil.setRangeParamValues(
                                sdTextFeild, -1.0, 2.0, 0.5, true, 2, true);
                    }

                    // disable the parameters unsupported for this role
                    List unsupportedParams =
                            eqptFacModel.getOTNDataWrapper()
                                    .getFacilityRegenParameters(
                                            carrierEqp,
                                            facRate,
                                            role + "_"
                                                    + "UNSUPPORTED");
                    enableParameters(unsupportedParams, false);
                }
            } else {
                // disable the facility regen parameters
                EquipmentAndFacilityUtil.setRangeParamValues(sdTextFeild, -1.0,
                        2.0, 0.5, true, 2, true);

                enableParameters(regenParameters, false);
            }
        }
    }

    /**
     * Sets the TXPID field from the number of members of the prime facility.
     * 
     * @param primeFac
     *            prime facility
     */
    protected void setTxPhysicalLayerId(FacilityI primeFac) {
        // A null prime leaves TXPID untouched.
        if (primeFac != null) {
            Object members =
                    primeFac.getAttributes().getPropertyValue("MAID");
            // TXPID must exist as a text field whenever a prime is passed.
            JTextField txPidTxt = (JTextField) getObject("TXPID");
            if (members != null
                    && !"Unknown".equals(members.toString())) {
                // One more than the number of '&'-separated entries in MAID. "A&B" gives 3, a
                // single entry "A" gives 2, and a missing MAID or "Unknown" gives 1.
                int txPid = members.toString().split("&").length + 1;
                txPidTxt.setText(txPid + "");
            } else {
                txPidTxt.setText("1");
            }
        }
    }

    /**
     * Searches every equipment in the carrier's slot except the carrier itself, and returns the
     * first facility at facRate whose ROLE key is PRIME, or null. getEquipmentforSlot must return
     * a non-null array, because it is iterated without a check.
     */
    protected FacilityI getPrimeFacilityOnClient(EquipmentI carrier) {
        for (VikingEquipmentI eqp : eqptFacModel.getEquipmentforSlot(carrier
                .getId())) {
            if (!eqp.equals(carrier)) {
                for (FacilityI facilityI : eqp.getFacilities(facRate)) {
                    ConstantI facRole =
                            (ConstantI) facilityI.getAttributes()
                                    .getPropertyValue("ROLE");
                    if ((facRole != null)
                            && "PRIME".equals(facRole.getKey()))
                        return facilityI;
                }
            }
        }

        return null;
    }

    /**
     * Sets the values of the sync attributes of the given type from the prime
     * facility.
     * 
     * @param primeFac
     *            : prime facility on partner card.
     * @param type
     *            : mated or iops types
     */
    private void setAttributesDefaultValues(FacilityI primeFac, String type) {
        // For each sync key, the field is skipped when absent, and the value is copied only when
        // the prime has a non-null value for that key. Text fields that are not JMarginTextField,
        // and any other component types, are left unchanged.
        List<String> paramList = getSyncAttributes(type);

        for (String param : paramList) {
            Component comp = getObject(param);
            // set default values to the fields
            if (comp != null) {
                if ((primeFac != null)
                        && (primeFac.getAttributes().getPropertyValue(param) != null)) {
                    // JMarginTextField receives the value's string form, while a JComboBox is
                    // asked to select the raw value object.
                    if (comp instanceof JMarginTextField) {
                        ((JMarginTextField) comp).setText(primeFac
                                .getAttributes().getPropertyValue(param)
                                .toString());
                    } else if (comp instanceof JComboBox) {
                        ((JComboBox) comp).setSelectedItem(primeFac
                                .getAttributes().getPropertyValue(param));
                    } else if (comp instanceof JPanel) {
                        // Panels are handled only for SECONDARY_STATE, whose three check boxes are
                        // taken by position: 0 for AINS, 1 for TS, 2 for MT.
                        ConstantI paramValue =
                                (ConstantI) primeFac.getAttributes()
                                        .getPropertyValue(param);

                        if ("SECONDARY_STATE".equals(param)) {
                            JCheckBox ainsBox =
                                    (JCheckBox) ((JPanel) comp).getComponent(0);
                            JCheckBox tsBox =
                                    (JCheckBox) ((JPanel) comp).getComponent(1);
                            JCheckBox mtBox =
                                    (JCheckBox) ((JPanel) comp).getComponent(2);

                            if ((ainsBox != null) && (tsBox != null)
                                    && (mtBox != null)) {
                                // Matching is by substring on the value's text. AINS is set or
                                // cleared, TS wins over MT and disables MT, and a value with
                                // neither leaves both boxes as they were.
                                ainsBox.setSelected(String.valueOf(paramValue)
                                        .contains("AINS"));
                                if (String.valueOf(paramValue).contains(
                                        "TS")) {
                                    tsBox.setSelected(true);
                                    mtBox.setEnabled(false);
                                } else if (String.valueOf(paramValue).contains(
                                        "MT")) {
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

    private void resetPrimeValues() {
        // Each mated field that exists is refreshed with no suffix, so the values a MEMBER copied
        // from its prime are replaced by whatever refreshComponent supplies for the plain key.
        List<String> paramList = getSyncAttributes("mated");

        for (String param : paramList) {
            Component comp = getObject(param);
            // set default values to the fields
            if (comp != null) {
                eqptFacModel.getEFPUtils().refreshComponent(comp, param, eqpt,
                        facRate, null);
            }
        }
    }

    /**
     * Returns the PRIME facility on port 2 of the prime card, but only when this carrier already
     * has a MEMBER facility at facRate; otherwise, or when nothing matches, it returns null.
     */
    protected FacilityI getPrimeFacilityClientMatedEqp(EquipmentI carrier) {
        boolean isCardMated = false;
        Id id;
        // check if it is mated
        for (FacilityI facilityI : carrier.getFacilities(facRate)) {
            ConstantI facRole =
                    (ConstantI) facilityI.getAttributes().getPropertyValue(
                            "ROLE");
            if ((facRole != null) && "MEMBER".equals(facRole.getKey()))
                isCardMated = true;
        }

        // get the prime facility on port 2 of the prime equipment
        if (isCardMated) {
            // The prime card's id comes from getPrimeEquipmentId, so only a TYPE3 carrier gets a
            // non-null aid here.
            id = getPrimeEquipmentId();

            VikingEquipmentI eqp[] = eqptFacModel.getEquipmentforSlot(id);
            if (eqp != null) {
                for (VikingEquipmentI equipment : eqp) {
                    // Only the equipment on port 2 of the prime slot is searched for the PRIME
                    // facility.
                    if (equipment.getId().getPort() == 2) {
                        for (FacilityI facilityI : equipment
                                .getFacilities(facRate)) {
                            ConstantI facRole =
                                    (ConstantI) facilityI.getAttributes()
                                            .getPropertyValue("ROLE");
                            if ((facRole != null)
                                    && "PRIME".equals(facRole
                                            .getKey()))
                                return facilityI;
                        }
                    }
                }

            }
        }

        return null;
    }

    /**
     * Gets prime facility when line card is selected for type 3 card
     * 
     * @param id
     *            - carriere ID
     * @return prime facility on the line card, or null
     */
    private FacilityI getPrimeFacilityonLine(Id id) {
        // Returns the first facility at facRate with ROLE key PRIME on the carrier under the given
        // id, or null when the carrier or a PRIME facility is missing.
        VikingEquipmentI equipment = eqptFacModel.getCarrierEquipment(id);
        if (equipment != null) {
            for (FacilityI facilityI : equipment.getFacilities(facRate)) {
                ConstantI facRole =
                        (ConstantI) facilityI.getAttributes().getPropertyValue(
                                "ROLE");
                if ((facRole != null)
                        && "PRIME".equals(facRole.getKey()))
                    return facilityI;
            }
        }
        return null;
    }

    /**
     * Gets prime facility object if line faility is selected for type 5 card.
     * 
     * @return prime facility object, or null
     */
    private FacilityI getPrimeFacilityForType5() {
        String aid = null;
        FacilityI fac = null;
        ConstantI facRole = null;

        // The first probe is port 1 on this card's own slot; for example shelf 1, slot 7 gives
        // "PTP-1-7-1".
        aid =
                new StringBuilder().append("PTP")
                        .append("-").append(eqpt.getId().getShelfId())
                        .append("-").append(eqpt.getId().getSlot()).append("-")
                        .append("1").toString();
        fac =
                eqptFacModel.getEqpModel().getFacilityModel().getFacility(aid);
        // If that facility does not exist, the method probes port 1 two slots lower ("PTP-1-5-1"
        // in the example) and returns it only if it is PRIME.
        if (fac == null) {
            aid =
                    new StringBuilder().append("PTP")
                            .append("-").append(eqpt.getId().getShelfId())
                            .append("-").append((eqpt.getId().getSlot() - 2))
                            .append("-").append("1").toString();
            fac =
                    eqptFacModel.getEqpModel().getFacilityModel().getFacility(
                            aid);
            if (fac != null) {
                facRole =
                        (ConstantI) fac.getAttributes().getPropertyValue(
                                "ROLE");
                if (facRole != null
                        && "PRIME".equals(facRole.getKey()))
                    return fac;
            }
        } else {
            // If the own-slot facility exists and is PRIME, it is the answer.
            facRole =
                    (ConstantI) fac.getAttributes().getPropertyValue(
                            "ROLE");
            if (facRole != null
                    && "PRIME".equals(facRole.getKey()))
                return fac;

            // If it is a MEMBER, the prime is looked for on port 2 two slots lower ("PTP-1-5-2" in
            // the example). An own-slot facility with no role, or any other role, gives null.
            if ((facRole != null)
                    && "MEMBER".equals(facRole.getKey())) {
                aid =
                        new StringBuilder().append("PTP")
                                .append("-")
                                .append(eqpt.getId().getShelfId()).append("-")
                                .append((eqpt.getId().getSlot() - 2))
                                .append("-").append("2").toString();
                fac =
                        eqptFacModel.getEqpModel().getFacilityModel()
                                .getFacility(aid);
                if (fac != null) {
                    facRole =
                            (ConstantI) fac.getAttributes().getPropertyValue(
                                    "ROLE");
                    if (facRole != null
                            && "PRIME".equals(facRole.getKey()))
                        return fac;
                }
            }
        }
        return null;
    }

    /**
     * This function is used to enable/disable facility unsupported parameters.
     * 
     * @param params
     *            parameter to be enabled/disabled.
     *@param enable
     *            true if need to enable.
     */
    protected void enableParameters(List params, boolean enable) {
        // Each element must be a ConstantI whose key names a field; an empty list changes nothing,
        // and params must not be null.
        for (Object obj : params) {
            EquipmentAndFacilityUtil.setFieldEnableDisble(enable, ((ConstantI) obj).getKey(), this);
        }
    }

    @Override
    public void setEnabledAll(boolean enable) {
        // Besides the parent's fields, also toggles PRIMARY_STATE and SECONDARY_STATE, so the
        // setEnabledAll(true) call in the regen handler re-enables them too.
        super.setEnabledAll(enable);
        // enables primary and secondary state fields
        EquipmentAndFacilityUtil.setFieldEnableDisble(enable, "PRIMARY_STATE", this);
        EquipmentAndFacilityUtil.setFieldEnableDisble(enable, "SECONDARY_STATE", this);
    }

    /**
     * Only combo boxes and check boxes get the listener; a missing field or any other type is
     * skipped. Each call adds another registration, so registering the same field twice would run
     * its handler twice per event.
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

    protected void handleTransmodeChange() {
        // Either value is null when its combo is absent, has no selection, or holds an item that
        // is not a ConstantI.
        String transmode = getSelectedValue("TRANSMODE"); // key value
        String modemClass = getSelectedValue("MODEMCLASS"); // key value

        EquipmentI carrierEqp =
                eqptFacModel.getCarrierEquipment(eqpt.getId());
        // For the spacing lookup, any transmode containing "35GBAUD" collapses to "35GBAUD"; for
        // example "35GBAUD_250G" becomes "35GBAUD". Other values, including null, pass unchanged.
        String prefixTransmode = transmode;

        if (transmode != null && transmode.contains("35GBAUD")) {
            prefixTransmode = "35GBAUD";
        }

        // on transmode change update wavelength spacing component.
        Component spacingComponent = getObject("OCHTXWVLNGTHSPACING");
        // Skipped for TYPE4 carriers, whose spacing is refreshed in handleComponentForType4 with
        // the card type as suffix.
        if (null != carrierEqp && !"TYPE4".
                equals(EquipmentAndFacilityUtil.getType(carrierEqp))) {
            eqptFacModel.getEFPUtils().refreshComponent(spacingComponent,
                    "OCHTXWVLNGTHSPACING", eqpt, facRate, prefixTransmode);
        }

        // on transmode change update ochtxdisprov combobox .
        Component ochtxdisprovComponent = getObject("OCHTXDISPPROV");
        Component pathDisProvComponent = getObject("PATHDISPPROV");

        // Reset to the raw transmode, so the 35GBAUD collapse used for spacing does not carry into
        // the dispersion lookups.
        prefixTransmode = transmode;

        // Applies to non-pluggable equipment other than NTK538DZ. 56GBAUD_300G with TERRESTRIAL
        // becomes "56GBAUD_300G_TERRESTRIAL" and 56GBAUD_400G becomes "56GBAUD_400G_TYPE3"; other
        // transmodes, and all pluggables, keep the raw value.
        if (null != eqpt && !eqpt.getType().isPluggable()
                && !"NTK538DZ"
                        .equals(EquipmentAndFacilityUtil.getEquipmentPEC(eqpt))) {
            if (null != prefixTransmode && null != modemClass
                    && prefixTransmode.equals("56GBAUD_300G")
                    && modemClass.equals("TERRESTRIAL")) {
                prefixTransmode = "56GBAUD_300G_TERRESTRIAL";
            }
            if (null != prefixTransmode
                    && prefixTransmode.equals("56GBAUD_400G")) {
                prefixTransmode = "56GBAUD_400G_TYPE3";
            }
        }

        // For DZ card - for combination of Terrestrial Mode and 300G at Type 3
        // card level.
        if (null != eqpt
                && !eqpt.getType().isPluggable()
                && "NTK538DZ"
                        .equals(EquipmentAndFacilityUtil.getEquipmentPEC(eqpt))) {
            // For NTK538DZ the suffix is the transmode plus "_NTK538DZ", for example
            // "56GBAUD_400G_NTK538DZ", and terrestrial 56GBAUD_300G becomes
            // "56GBAUD_300G_NTK538DZ_TERRESTRIAL".
            prefixTransmode =
                    new StringBuilder().append(transmode).append("_")
                            .append("NTK538DZ")
                            .toString();
            if (null != transmode && null != modemClass
                    && transmode.equals("56GBAUD_300G")
                    && modemClass.equals("TERRESTRIAL")) {
                prefixTransmode = prefixTransmode + "_TERRESTRIAL";
            }
        }

        // Both dispersion fields use the same suffix and are refreshed only when they exist and
        // the carrier is not TYPE4.
        if (null != ochtxdisprovComponent && !"TYPE4".
                equals(EquipmentAndFacilityUtil.getType(carrierEqp))) {
            eqptFacModel.getEFPUtils().refreshComponent(
                    ochtxdisprovComponent, "OCHTXDISPPROV", eqpt, facRate,
                    prefixTransmode);
        }

        if (null != pathDisProvComponent && !"TYPE4".
                equals(EquipmentAndFacilityUtil.getType(carrierEqp))) {
            eqptFacModel.getEFPUtils().refreshComponent(
                    pathDisProvComponent, "PATHDISPPROV", eqpt, facRate,
                    prefixTransmode);
        }

        // LINKOPTMODE is refreshed before the OCHTXMODE rules below, so those rules see the
        // current transmode.
        updateLinkOptmode();

        // For these transmodes the Optical Tx mode is refreshed from the
        // transmode and is not editable.
        Component component = getObject("OCHTXMODE");

        // For 56GBAUD_400G, 35GBAUD_200G and 35GBAUD_250G, OCHTXMODE is refreshed with the
        // transmode as suffix and locked, and OCHTXDISPPROV is locked with it.
        if (transmode != null
                && (transmode.equals("56GBAUD_400G")
                        || transmode.equals("35GBAUD_200G") || transmode
                        .equals("35GBAUD_250G")) && component != null) {
            eqptFacModel.getEFPUtils().refreshComponent(component,
                    "OCHTXMODE", eqpt, facRate, transmode);
            component.setEnabled(false);
            if (ochtxdisprovComponent != null) {
                ochtxdisprovComponent.setEnabled(false);
            }
        }

        else {
            // For other transmodes both fields are re-enabled, but only when both exist; if just
            // one exists, neither is touched.
            if (component != null && ochtxdisprovComponent != null) {
                component.setEnabled(true);
                ochtxdisprovComponent.setEnabled(true);
            }
        }

        // component initialization for pluggables on TYPE4 cards
        if (null != eqpt && eqpt.getType().isPluggable() && null != carrierEqp
                && "TYPE4".
                    equals(EquipmentAndFacilityUtil.getType(carrierEqp))) {

            Component componentFecFrmt = getObject("FECFRMT");
            Component componentPreFecSdthLev =
                    getObject("PREFECSDTHLEV");
            Component componentPreFecSfthLev =
                    getObject("PREFECSFTHLEV");

            Component ochTxModeComponent = getObject("OCHTXMODE");
            Component ochTxDispProvComponent = getObject("OCHTXDISPPROV");
            Component pathDispProvComponent = getObject("PATHDISPPROV");


            Component rxPwrLthrComponent = getObject("RXPWRLTHR");

            String eqpPec = EquipmentAndFacilityUtil.getEquipmentPEC(eqpt);

            if (null != ochTxModeComponent && null != ochTxDispProvComponent
                    && null != pathDispProvComponent) {
                ochTxModeComponent.setEnabled(false);
                ochTxDispProvComponent.setEnabled(false);
                pathDispProvComponent.setEnabled(false);
            }

            if (componentPreFecSdthLev != null
                    && componentPreFecSfthLev != null
                    && componentFecFrmt != null) {
                if ("32GBAUD_200G".equals(transmode)) {
                    componentFecFrmt.setEnabled(true);
                    componentPreFecSdthLev.setEnabled(true);
                    componentPreFecSfthLev.setEnabled(true);
                } else {
                    componentFecFrmt.setEnabled(false);
                    componentPreFecSdthLev.setEnabled(false);
                    componentPreFecSfthLev.setEnabled(false);
                }
            }

            // Only PEC 180-2120-900 refreshes RXPWRLTHR, against the carrier, with suffix
            // "180-2120-900_200G" for 32GBAUD_200G and "180-2120-900_100G" for any other
            // transmode.
            if (null != rxPwrLthrComponent && null != transmode
                    && null != eqpPec && "180-2120-900".equals(eqpPec)) {
                String extra = eqpPec + "_";
                if (transmode.equals("32GBAUD_200G")) {
                    eqptFacModel.getEFPUtils().refreshComponent(
                            rxPwrLthrComponent, "RXPWRLTHR",
                            carrierEqp, facRate, extra + "200G");
                } else {
                    eqptFacModel.getEFPUtils().refreshComponent(
                            rxPwrLthrComponent, "RXPWRLTHR",
                            carrierEqp, facRate, extra + "100G");
                }
            }
        }
        // Runs last, so its per-mode rules decide the final state; for example a FIXEDTX mode
        // re-enables an OCHTXDISPPROV locked above, and AUTOMATIC re-enables PATHDISPPROV.
        handleOchTxModeChange();
    }

    protected void updateLinkOptmode() {
        // Null when TRANSMODE is absent or has no ConstantI selection, and passed on as the suffix
        // in that case.
        String transmode = getSelectedValue("TRANSMODE");// key
        // value
        Component component = getObject("LINKOPTMODE");
        EquipmentI carrierEqp =
                eqptFacModel.getCarrierEquipment(eqpt.getId());

        // Non-TYPE4 carriers refresh LINKOPTMODE against this equipment, while TYPE4 carriers
        // refresh it against the carrier; both use the transmode as suffix, and nothing happens
        // without a carrier.
        if (component != null && null != carrierEqp
                && !"TYPE4".
                equals(EquipmentAndFacilityUtil.getType(carrierEqp))) {
            eqptFacModel.getEFPUtils().refreshComponent(component,
                    "LINKOPTMODE", eqpt, facRate, transmode);
            // For TYPE4 card Link optimization mode is binded to Transmode
            // For PLugs linked by Client_Type4
        } else
            if((component != null) && (null != carrierEqp)
                    && "TYPE4".
                    equals(EquipmentAndFacilityUtil.getType(carrierEqp))) {
                eqptFacModel.getEFPUtils().refreshComponent(
                        component, "LINKOPTMODE",
                        carrierEqp, facRate, transmode);
            }

        // For DZ card- TYPE3 at card level : Linkoptmode is need to be refreshed separately.
        String eqpPec = EquipmentAndFacilityUtil.getEquipmentPEC(eqpt);

        // NTK538DZ gets a second refresh with its PEC as suffix, which runs after, and so
        // overrides, the transmode-based refresh above.
        if (component != null && "NTK538DZ".equals(eqpPec)) {
            eqptFacModel.getEFPUtils().refreshComponent(component, "LINKOPTMODE",
                    eqpt, facRate, "NTK538DZ");
        }

    }

    protected void handleModemClassChange() {
        // Both keys may be null when their combos are absent or hold no ConstantI selection.
        String modemClass = getSelectedValue("MODEMCLASS");// key value

        String transmode = getSelectedValue("TRANSMODE");// key

        // value
        String prefixTransmode = "";
        EquipmentI carrierEqp = eqptFacModel.getCarrierEquipment(eqpt
                .getId());

        // REACHCLASS must be a JComboBox or absent; it is refreshed with the modem class only when
        // a class is selected.
        JComboBox reachClassComponent =
                (JComboBox) getObject("REACHCLASS");
        if (null != modemClass) {
            eqptFacModel.getEFPUtils().refreshComponent(
                    reachClassComponent, "REACHCLASS", eqpt, facRate,
                    modemClass);
        }
        Component ochtxdisprovComponent = getObject("OCHTXDISPPROV");

        Component pathDisProvComponent = getObject("PATHDISPPROV");

        String eqpPec = EquipmentAndFacilityUtil.getEquipmentPEC(eqpt);

        // Removed TER1P5 item, if card PEC: NTK538DZ
        if (reachClassComponent != null && "NTK538DZ".equals(eqpPec)) {
            // The removal follows the refresh, so the item is trimmed from the freshly loaded
            // list.
            reachClassComponent.removeItem(new Constant("TER1P5"));
        }

        // The suffix starts as the transmode, and 56GBAUD_300G with TERRESTRIAL becomes
        // "56GBAUD_300G_TERRESTRIAL". Unlike handleTransmodeChange, 56GBAUD_400G is not mapped
        // here.
        prefixTransmode = transmode;
        // This block is added for terrestrial class.
        if (null != transmode && null != modemClass
                && transmode.equals("56GBAUD_300G")
                && modemClass.equals("TERRESTRIAL")) {
            prefixTransmode = prefixTransmode + "_TERRESTRIAL";
        }

        if (null != eqpt
                && !eqpt.getType().isPluggable()
                && "NTK538DZ"
                        .equals(EquipmentAndFacilityUtil.getEquipmentPEC(eqpt))) {
            // For non-pluggable NTK538DZ the suffix drops the transmode entirely: "_NTK538DZ", or
            // "_NTK538DZ_TERRESTRIAL" for terrestrial 56GBAUD_300G.
            prefixTransmode = "_NTK538DZ";
            if (null != transmode && null != modemClass
                    && transmode.equals("56GBAUD_300G")
                    && modemClass.equals("TERRESTRIAL")) {
                prefixTransmode = prefixTransmode + "_TERRESTRIAL";
            }
        }

        // The dispersion fields are refreshed only for a non-TYPE4 carrier, and here they are
        // passed on without a null check.
        if (null != carrierEqp && !"TYPE4".
                equals(EquipmentAndFacilityUtil.getType(carrierEqp))) {
            eqptFacModel.getEFPUtils().refreshComponent(ochtxdisprovComponent,
                    "OCHTXDISPPROV", eqpt, facRate, prefixTransmode);
        }

        if (null != carrierEqp && !"TYPE4".
                equals(EquipmentAndFacilityUtil.getType(carrierEqp))) {
            eqptFacModel.getEFPUtils().refreshComponent(pathDisProvComponent,
                    "PATHDISPPROV", eqpt, facRate, prefixTransmode);
        }

        if (eqpt.getType().isPluggable()) {
            carrierEqp = eqptFacModel.getCarrierEquipment(eqpt.getId());
        }

        // Refreshed with the modem class as suffix, against this equipment for non-TYPE4 carriers
        // and against the carrier for TYPE4.
        Component component =
                getObject("OCHCARRIERCENTERINGMODE");
        if (component != null && null != carrierEqp && !"TYPE4".
                equals(EquipmentAndFacilityUtil.getType(carrierEqp))) {
            eqptFacModel.getEFPUtils().refreshComponent(component,
                    "OCHCARRIERCENTERINGMODE", eqpt, facRate,
                    modemClass);
        } else if (component != null && null != carrierEqp && "TYPE4".
                equals(EquipmentAndFacilityUtil.getType(carrierEqp))) {
            eqptFacModel.getEFPUtils().refreshComponent(component,
                    "OCHCARRIERCENTERINGMODE", carrierEqp, facRate,
                    modemClass);
        }


    }


    /**
     * Function to react to ochTxMode change.
     */
    private void handleOchTxModeChange() {
        // The three rules run only when OCHTXMODE exists. AUTOMATIC enables PATHDISPPROV only,
        // FIXEDTX enables OCHTXDISPPROV only, and SEARCH enables the SERPATH fields only.
        Component component = getObject("OCHTXMODE");
            if (component != null) {
                handlePathDispprov();
                handleOchtxDispprov();
                handleSerpath();
            }
        }

    /**
     * Function for pathdispprov rule based on ochtx mode.
     */
    protected void handlePathDispprov() {
        // on ochtxmode change update path disprov component rule.
        String ochtxmode = getSelectedValue("OCHTXMODE");// key value
        // PATHDISPPROV must be a text field or absent. The mode is matched ignoring case, and any
        // mode other than the three named leaves the field as it is.
        JTextField pathDisProvComponent =
                (JTextField) getObject("PATHDISPPROV");

        if (ochtxmode != null && pathDisProvComponent != null) {
            if (ochtxmode.equalsIgnoreCase("AUTOMATIC")) {
                pathDisProvComponent.setEnabled(true);
            } else if (ochtxmode.equalsIgnoreCase("FIXEDTX")
                    || ochtxmode.equalsIgnoreCase("SEARCH")) {
                pathDisProvComponent.setEnabled(false);
            }
        }
    }

    /**
     * Function for ochtxdispprov rule based on ochtxmode change.
     */
    protected void handleOchtxDispprov() {
        // on ochtxmode change update ochtx disprov component rule.
        String ochtxmode = getSelectedValue("OCHTXMODE");// key value
        // OCHTXDISPPROV must be a text field or absent; FIXEDTX enables it, AUTOMATIC or SEARCH
        // disable it, and other modes leave it unchanged.
        JTextField ochtxdisprovComponent =
                (JTextField) getObject("OCHTXDISPPROV");

        if (ochtxmode != null && ochtxdisprovComponent != null) {
            if (ochtxmode.equalsIgnoreCase("FIXEDTX")) {
                ochtxdisprovComponent.setEnabled(true);
            } else if (ochtxmode.equalsIgnoreCase("AUTOMATIC")
                    || ochtxmode.equalsIgnoreCase("SEARCH")) {
                ochtxdisprovComponent.setEnabled(false);
            }
        }
    }

    /**
     * Function for serpath rule based on ochtx mode change.
     */
    protected void handleSerpath() {
        // Unlike the other two rules, any non-null mode other than SEARCH disables both SERPATH
        // fields.
        String ochtxmode = getSelectedValue("OCHTXMODE");// key value
        JTextField serpathDispMinProvComponent =
                (JTextField) getObject("SERPATHDISPMINPROV");
        JTextField serpathDispMaxProvComponent =
                (JTextField) getObject("SERPATHDISPMAXPROV");

        if (ochtxmode != null && serpathDispMinProvComponent != null
                && serpathDispMaxProvComponent != null) {
            if (ochtxmode.equalsIgnoreCase("SEARCH")) {
                serpathDispMinProvComponent.setEnabled(true);
                serpathDispMaxProvComponent.setEnabled(true);
            } else {
                serpathDispMinProvComponent.setEnabled(false);
                serpathDispMaxProvComponent.setEnabled(false);
            }
        }
    }



    /**
     * Disables option "All" entry in subport combox box
     * 
     * @param eqpFacModel
     *            : iEquipmentFacilityModel.
     * @param eqp
     *            : Equipment.
     * @param facRate
     *            :Facility.
     */
    protected void handleSubPort(EquipmentFacilityModelI eqpFacModel, EquipmentI eqp,
                                 FacilityRateI facRate) {

        // Nothing happens without a SUBPORT field.
        Component component = getObject("SUBPORT");
        if (component != null) {
            EquipmentI carrierEqp;
            // The domain is read from the carrier for pluggables, and from the equipment itself
            // otherwise.
            if (eqp.getType().isPluggable()) {
                carrierEqp = eqpFacModel.getCarrierEquipment(eqp.getId());
            } else {
                carrierEqp = eqp;
            }

            int i;
            // The domain list is fetched again for each test and for its size; if it is missing or
            // not a List, the method returns with the combo untouched.
            if (eqpFacModel.getOTNDataWrapper().getFacilityDomainAsList(carrierEqp,
                    eqp, facRate, "SUBPORT", "CLIENT") != null
                && (eqpFacModel.getOTNDataWrapper().getFacilityDomainAsList(carrierEqp,
                        eqp, facRate, "SUBPORT", "CLIENT") instanceof List<?>)){
                i = ((List<?>) eqpFacModel.getOTNDataWrapper().getFacilityDomainAsList(
                        carrierEqp, eqp, facRate, "SUBPORT", "CLIENT"))
                        .size();
            } else {
                return;
            }
            if (eqp != null) {
                // Pruning happens only when the domain offers more than one subport.
                if ((facRate != null) && (i > 1)) {
                    FacilityI facility[] = eqp.getFacilities();
                    int count = 0;
                    for (FacilityI facility1 : facility) {
                        if (facility1.getRate() != null
                                && facility1.getRate().toString()
                                        .equals("PTP")) {
                            // Each PTP facility on this equipment with a port above 40 has its
                            // subport number removed from the combo as taken. The count rises even
                            // when that item was not in the list.
                            if (facility1.getId().getPort() > 40) {
                                if (((JComboBox) component).getItemCount() > 0) {
                                    ((JComboBox) component).removeItem(new Constant(Integer
                                            .toString(facility1.getId().getSubPort())));
                                    count++;
                                }
                            }
                        }
                    }

                    // If any subport was taken, "ALL" is removed too; with fewer than 4 taken, the
                    // first remaining item is selected. For example, facilities on subports 1 and
                    // 2 remove "1", "2" and "ALL", and then select index 0.
                    if (count > 0) {
                        ((JComboBox) component).removeItem(new Constant("ALL"));
                        if (count < 4) {
                            ((JComboBox) component).setSelectedIndex(0);
                        }
                    }
                }
            }
        }
    }




    /**
     * This function is used to get selected value of component .
     * 
     * @param param
     *            : Field name.
     * @return selected value
     */
    protected String getSelectedValue(String param) {
        // Returns the selected item's key only for a combo box holding a ConstantI. A missing
        // field, another component type, no selection or a different item type all give null.
        String value = null;

        Component component = getObject(param);

        if (component instanceof JComboBox) {
            Object selectedItem = ((JComboBox) component).getSelectedItem();
            if (selectedItem instanceof ConstantI)
                value = ((ConstantI) selectedItem).getKey();
        }
        return value;
    }


    /**
     * Based on the EquipmentFacilityCarrier and EquipmentType Property values
     * , This will return the proper Domain parameter list for the equipment.
     * 
     * @param mode -
     *            facility provisioning mode.
     * @param eqpFacModel -
     *            Equipment facility model.
     * @param eqp -
     *            Equipment.
     */

    @Override
    protected void setParameterForPanel(int mode,
                                        EquipmentFacilityModelI eqpFacModel,
                                        EquipmentI eqp) {

        // The parent fills params first, and that list stays in place when extra is empty or no
        // replacement is found.
        super.setParameterForPanel(mode, eqpFacModel, eqp);

        List tempParams = null;
        String extra = getExtraValue();
        // Mode 2 loads the add-facility parameters and mode 1 the edit-facility parameters, both
        // from the carrier keyed by extra; any other mode keeps the parent's list.
        if (extra != null && !extra.isEmpty()) {
            // add facility mode
            if (mode == 2) {
                EquipmentI carrierEqp = eqpFacModel.getCarrierEquipment(eqp.getId());
               tempParams = eqpFacModel.getOTNDataWrapper().getOTNFacilityAddParameters(carrierEqp, facRate, extra);
            }
            // edit facility mode
            if (mode == 1) {
                EquipmentI carrierEqp =eqpFacModel.getCarrierEquipment(eqp.getId());
               tempParams = eqpFacModel.getOTNDataWrapper().getOTNFacilityEditParameters(carrierEqp, facRate, extra);
            }
            // A non-null replacement becomes params and is then filtered through
            // removeUnsupportedParams.
            if (null != tempParams) {
                params = tempParams;
                 params = removeUnsupportedParams(params, eqptFacModel);
            }
        }
    }

    /**
     * getExtraValue applies to PTP on TRM facility's
     * Computes local value to get the Facility Attributes
     * @return domain key suffix for the facility attributes
     */
    private String getExtraValue() {
        // Builds the key suffix for the parameter domain. Pluggables start from "CLIENT_" plus the
        // carrier type. iOPS PECs get "1P1" or "1P2", and other non-pluggables get "LINE_" plus
        // their own type, for example "LINE_TYPE3".
        String extra =null;
        String eqptType =
                EquipmentAndFacilityUtil.getType(eqptFacModel
                        .getCarrierEquipment(eqpt.getId()));
        if(eqpt.getType().isPluggable()) {
            extra = "CLIENT_"+EquipmentAndFacilityUtil.getType(eqptFacModel
                    .getCarrierEquipment(eqpt.getId()));
            FacilityI[] facilities =
                    eqpt.getFacilities(facRate);
            if (facilities != null
                    && facilities.length > 0) {
                // A pluggable with facilities at facRate is keyed on the first one: any ROLE adds
                // "_REGEN", and a role whose string is "Prime" adds "_PRIME", for example
                // "CLIENT_TYPE3_REGEN_PRIME".
                Object role =
                        facilities[0].getAttributes()
                                .getPropertyValue("ROLE");
                if (role != null) {
                    extra +=
                            "_"
                                    + "REGEN";
                    if (role.toString().equals(
                            "Prime"))
                        extra +=
                                "_"+ "PRIME";
                } else if (eqpt.getAttributes()
                        .getPropertyValue("CTYPE").toString()
                        .contains("QSFP+")) {
                    // Without a role, a QSFP+ CTYPE replaces the whole suffix; CTYPE must then be
                    // non-null, because toString is called on it.
                    extra = "CLIENT_QSFP+";
                }
            } else if (eqpt.getAttributes().getPropertyValue("CTYPE").toString().contains("QSFP+")) {
                extra = "CLIENT_QSFP+";
            } else if (eqpt.getAttributes().getPropertyValue("PROVPEC") != null
                    && ((ConstantI) eqpt.getAttributes().getPropertyValue("PROVPEC")).getKey().equals("160-9201-900")){
                extra = "CLIENT_160-9201-900";
            }else if ("TYPE4".equals(eqptType)){
                // For TYPE4 the suffix can grow in two steps. First "_PSFP" is added for PSFP-like
                // plugs. Then "_PCFP2_DCO" is added for a DCO in a PCFP2, or else "_QSFP28". For
                // example a QSFP28 plug gives "CLIENT_TYPE4_QSFP28".
                extra = "CLIENT_"+eqptType;
                if (eqpt.getAID().toString().contains("PSFP") || TRMCardController.isLikePSFP(eqptType,eqpt.getType().toString())){
                    extra+="_"+"PSFP";
                }
                if (eqpt.getAID().toString().contains("PCFP2") && eqpt.getAttributes().getPropertyValue("CTYPE").toString().contains("DCO")){
                    extra+="_"+"PCFP2"+"_"+"DCO";
                } else if (eqpt.getAttributes().getPropertyValue("CTYPE").toString().contains("QSFP28")) {
                    extra+="_"+"QSFP28";
                }
            }
        } else if(EquipmentAndFacilityUtil
                .isiOPSPec(EquipmentAndFacilityUtil
                        .getEquipmentPEC(eqpt))) {
                // Counts the PTP-rate facilities already on this equipment: none gives "1P1", and
                // one or more gives "1P2".
                FacilityI facility[] = eqpt.getFacilities();
               int count = 0;
               for (FacilityI facility1 : facility) {
                   if (facility1.getRate() != null
                           && facility1.getRate().toString()
                                   .equals("PTP"))
                       count++;
               }
               if (count < 1) {
                   extra ="1P1";
               } else {
                   extra ="1P2";
               }
           } else {
            extra =
                    "LINE_" + EquipmentAndFacilityUtil.getType(eqpt);
            }
        return extra;
    }

    private void set1P2DefaultValues(){
        // Only the first selected facility is considered; with no selection nothing changes.
        List<FacilityI> facList =
                eqptFacModel.getEFPUtils().getSelectedFacs();
        FacilityI currentFac=null;
        if (null != facList && !facList.isEmpty()) {
            currentFac = facList.get(0);
        }
        // A TL1 port containing "1P1" has the iops attributes copied from that facility into this
        // panel's fields.
        if (currentFac != null && currentFac.getId().getTL1Port() != null && currentFac.getId().getTL1Port().contains("1P1")) {
            setAttributesDefaultValues(currentFac, "iops");
        }
    }

  /**
   * Refreshes the TRANSMODE values for NTK538DZ cards.
   */
  private void handleValuesForDZ() {
      // Runs during init before handleTransmodeChange reads TRANSMODE, so the DZ item list is in
      // place for that first read.
      String eqpPec = EquipmentAndFacilityUtil.getEquipmentPEC(eqpt);
      if ("NTK538DZ".equals(eqpPec)) {
          Component component = getObject("TRANSMODE");
          eqptFacModel.getEFPUtils().refreshComponent(component,
                  "TRANSMODE", eqpt, facRate,
                  "NTK538DZ");
      }
  }

  /**
   * Refreshes the TRANSMODE values for NTK538CR, NTK538CS and NTK538CT cards.
   */
  private void handleValuesForCX() {
      // The three PECs share one refresh suffix, "NTK538CX".
      String eqpPec = EquipmentAndFacilityUtil.getEquipmentPEC(eqpt);

      if ("NTK538CR".equals(eqpPec) || "NTK538CS".equals(eqpPec) || "NTK538CT".equals(eqpPec)) {
          Component component = getObject("TRANSMODE");
          eqptFacModel.getEFPUtils().refreshComponent(component,
                  "TRANSMODE", eqpt, facRate,
                  "NTK538CX");
      }
  }



    /**
     * @param carrierEqp
     * @return true if a facility of carrierEqp has the MEMBER role
     */
    protected boolean isCardMated(EquipmentI carrierEqp) {
        // True when any facility at facRate on the carrier has ROLE key MEMBER; the loop does not
        // stop early, and an empty list gives false.
        boolean isCardMated = false;
        for (FacilityI facilityI : carrierEqp.getFacilities(facRate)) {
            ConstantI facRole =
                    (ConstantI) facilityI.getAttributes().getPropertyValue(
                            "ROLE");
            if ((facRole != null) && "MEMBER".equals(facRole.getKey()))
                isCardMated = true;
        }
        return isCardMated;
    }

    private void handleComponentForType4() {
        // Runs first in init and changes nothing unless the carrier exists and its type is TYPE4.
        EquipmentI carrierEqp = eqptFacModel.getCarrierEquipment(eqpt.getId());
        String eqptType = null;

        if (null != carrierEqp) {
            eqptType = EquipmentAndFacilityUtil.getType(carrierEqp);
        }

        Component transModeComponent = getObject("TRANSMODE");
        Component wavelengthComponent = getObject("OCHTXWVLNGTHPROV");
        Component secStateComponent =
            getObject("SECONDARY_STATE");
        Component ochtxPwrComponent = getObject("OCHTXPWR");
        Component wavelengthSpacingComponent = getObject("OCHTXWVLNGTHSPACING");
        Component reachClassComponent = getObject("REACHCLASS");
        Component ochCdaComponent = getObject("OCHCCDA");
        Component ochLaserCentrageComponent = getObject("OCHLASERCENTRANGE");
        Component expresTimeProvComponent = getObject("EXPRESTIMEPROV");
        Component tuningModeComponent = getObject("TUNINGMODE");


        Component ochTxModeComponent = getObject("OCHTXMODE");
        Component ochTxDispProvComponent= getObject("OCHTXDISPPROV");
        Component lineFailComponent = getObject("LINEFAIL");
        Component condTypeComponent = getObject("CONDTYPE");

        // For Line Failure
        Component rxPwrLthrComponent = getObject("RXPWRLTHR");

        if ((null != eqptType) && "TYPE4".equals(eqptType)) {
            // The default SECONDARY_STATE comes from the data wrapper, and ainsCheckBox is ticked
            // only when that default's text equals "AINS" exactly.
            if (null != secStateComponent) {
              ConstantI defSecParm =
                      eqptFacModel.getOTNDataWrapper()
                              .getDefaultFacilityParameter(
                                      carrierEqp,
                                      eqpt,
                                      facRate,
                                      new Constant(
                                              "SECONDARY_STATE"),
                                      eqptType);

              if (null != defSecParm) {
                  ainsCheckBox.setSelected(defSecParm.toString().equals(
                          "AINS"));
              }
          }

            //For Condition Type
            if(null != condTypeComponent && null != eqpt) {
                String eqpPec = EquipmentAndFacilityUtil.getEquipmentPEC(eqpt);
                if (null != eqpPec
                        && ("NTTP61CA".equals(eqpPec)
                                || "NTTP61AA"
                                        .equals(eqpPec))) {
                    String extra = eqptType + "_" + eqpPec;
                    eqptFacModel.getEFPUtils().refreshComponent(
                            condTypeComponent, "CONDTYPE",
                            carrierEqp, facRate, extra);
                }
            }

            // DCO pluggables in a PCFP2 socket
            if (null != eqpt
                    && eqpt.getAID().toString().contains("PCFP2")
                    && eqpt.getAttributes().getPropertyValue("CTYPE").toString()
                            .contains("DCO")) {
                String eqpPec = EquipmentAndFacilityUtil.getEquipmentPEC(eqpt);
                // The TRANSMODE suffix depends on the PEC. PECs 180-2111-900 and 180-2110-900 give
                // "TYPE4_<PEC>". PEC 180-2120-900 adds the port as well, for example
                // "TYPE4_180-2120-900_41". Any other PEC gives "TYPE4_DCO".
                String extra = eqptType;
                int port = eqpt.getId().getPort();
                if (null != eqpPec
                        && ("180-2111-900".equals(eqpPec) || "180-2110-900"
                                .equals(eqpPec))) {
                    extra = extra + "_" + eqpPec;
                } else if (null != eqpPec && "180-2120-900".equals(eqpPec)) {
                    extra = extra + "_" + eqpPec + "_" + port;
                } else {
                    extra = extra + "_" + "DCO";
                }
                if (null != transModeComponent) {
                    eqptFacModel.getEFPUtils().refreshComponent(
                            transModeComponent,
                            "TRANSMODE", carrierEqp, facRate,
                            extra);
                    // 32G Baud Tx Mode is removed when the PTP-x-42
                    // facility exists
                    if (port == 41) {
                        String facID = carrierEqp.getAID().toString();
                        facID =
                                facID.replace("TRM",
                                        "PTP")
                                        + "-" + "42";
                        FacilityI facility1 =
                                eqptFacModel.getEqpModel().getFacilityModel()
                                        .getFacility(facID);
                        if (facility1 != null) {
                            ((JComboBox) transModeComponent)
                                    .removeItem(new Constant("32GBAUD_200G"));
                        }
                    }
                }
                if (null != wavelengthComponent) {
                    eqptFacModel.getEFPUtils()
                            .refreshComponent(
                                    wavelengthComponent,
                                    "OCHTXWVLNGTHPROV", carrierEqp, facRate,
                                    eqptType);
                }
                if (null != ochtxPwrComponent) {
                    // OCHTXPWR adds the PEC to its suffix only for 180-2110-900, giving
                    // "TYPE4_180-2110-900".
                    String extraPwr = eqptType;
                    if (null != eqpPec && "180-2110-900".equals(eqpPec)) {
                        extraPwr = extraPwr + "_" + eqpPec;
                    }

                    eqptFacModel.getEFPUtils()
                            .refreshComponent(ochtxPwrComponent, "OCHTXPWR",
                                          carrierEqp, facRate, extraPwr);
                }
                if (null != wavelengthSpacingComponent) {
                    eqptFacModel.getEFPUtils().refreshComponent(wavelengthSpacingComponent,
                            "OCHTXWVLNGTHSPACING", carrierEqp, facRate,
                            eqptType);
                }

                if (null != reachClassComponent) {
                    eqptFacModel.getEFPUtils().refreshComponent(reachClassComponent,
                            "REACHCLASS", carrierEqp, facRate, eqptType);
                }

                if (null != ochCdaComponent) {
                    eqptFacModel.getEFPUtils().refreshComponent(ochCdaComponent,
                            "OCHCCDA", carrierEqp, facRate, eqptType);
                }

                if (null != ochLaserCentrageComponent) {
                    eqptFacModel.getEFPUtils().refreshComponent(ochLaserCentrageComponent,
                            "OCHLASERCENTRANGE",carrierEqp, facRate, eqptType);
                }

                if (null != expresTimeProvComponent) {
                    eqptFacModel.getEFPUtils().refreshComponent(expresTimeProvComponent,
                            "EXPRESTIMEPROV", carrierEqp, facRate, eqptType);
                }

                if (null != tuningModeComponent) {
                    eqptFacModel.getEFPUtils().refreshComponent(tuningModeComponent,
                            "TUNINGMODE", carrierEqp, facRate, eqptType);
                }
                // OCHTXMODE is refreshed from the card type and locked.
                if (null != ochTxModeComponent) {
                    eqptFacModel.getEFPUtils().refreshComponent(ochTxModeComponent,
                            "OCHTXMODE", carrierEqp, facRate, eqptType);
                    ochTxModeComponent.setEnabled(false);
                }
                // TRANSMODE is read after its refresh and possible trimming, so OCHTXDISPPROV is
                // keyed on the current selection; it is refreshed only when a transmode is
                // selected, and then locked.
                String transmode =
                        getSelectedValue("TRANSMODE");
                if (null != ochTxDispProvComponent && null != transmode) {
                    eqptFacModel.getEFPUtils().refreshComponent(
                            ochTxDispProvComponent, "OCHTXDISPPROV",
                            carrierEqp, facRate, transmode);
                    ochTxDispProvComponent.setEnabled(false);
                }
                if (null != lineFailComponent) {
                    eqptFacModel.getEFPUtils()
                            .refreshComponent(lineFailComponent,
                                    "LINEFAIL", carrierEqp, facRate,
                                    eqptType);
                }

                // Line failure threshold is refreshed per PEC
                if (null != rxPwrLthrComponent) {
                    eqptFacModel.getEFPUtils().refreshComponent(
                            rxPwrLthrComponent, "RXPWRLTHR",
                            carrierEqp, facRate, eqpPec);
                }
            }
        }
    }

}
