/*
 * Builds the add/edit form for PTP facilities on TRM equipment. Named fields are fetched through
 * getObject and refreshed through EFPUtils.refreshComponent, keyed by an extra string built from
 * transmode, modem class, carrier type or PEC. init first refreshes card-specific values, then
 * attaches one shared listener to the watched combos and REGEN, then runs each change handler once
 * in a fixed order. Handlers detach and reattach that listener around programmatic selections so
 * they do not re-enter each other, and valueChanged decides whether the LINKOPTMODE warning shows.
 * A MEMBER role copies synced attributes from a PRIME facility found on a nearby slot or port.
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
import java.awt.DisplayMode;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

/**
 * 
 * PTPonTRMFacProvPanel
 * 
 *         This class is used as Editor panel form TRM
 * 
 */
public class PTPonTRMFacProvPanel extends FacProvPanel {

    /**
     * Pixels added to the preferred width, only when setScrollerAndPreferredSize caps the height.
     */
    private static final int WIDTH_PADDING = 130;
    /**
     * Divisor for the smallest screen height; it is used both in the cap test and as the capped
     * height itself.
     */
    protected static final double SCREEN_TO_PANEL_RATIO = 1.50;
    private static final long serialVersionUID = -2195172015347723970L;

    /**
     * The single listener instance attached to every watched field. The removeActionListener calls
     * elsewhere only work because they pass this same reference. It stays null until init creates
     * it.
     */
    protected ComponentListener componentListener;

    /**
     * When true, the next TYPE4 pass of handleTransmodeLOMWarning shows the warning text and
     * selects the NULL placeholder, then clears the flag. updateLinkOptmode sets it from the
     * previously chosen value.
     */
    protected boolean valueChanged = true;

    /**
     * 
     * Creates the panel and wraps its content in a scroller.
     * 
     * @param eqpFacModel
     * @param eqp
     * @param facRate
     * @param member
     * @param facProvMode
     * @param facCtrller
     */
    public PTPonTRMFacProvPanel(EquipmentFacilityModelI eqpFacModel, EquipmentI eqp, FacilityRateI facRate,
            MemberShelf member, int facProvMode, DefaultFacilityController facCtrller) {
        // The superclass constructor runs first, because the scroller step below takes this
        // panel's first child, so that child must already be present.
        super(eqpFacModel, eqp, facRate, member, facProvMode, facCtrller);
        setScrollerAndPreferredSize();
    }

    /**
     * Wraps child 0 in a vertical-only scroller and caps the preferred height. Horizontal
     * scrolling is never offered, so the width has to fit through the padding.
     */
    protected void setScrollerAndPreferredSize() {
        // overwrite the prefered dimension
        JScrollPane scroller = new JScrollPane(this.getComponent(0), JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
                JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        // Passing child 0 to the JScrollPane constructor puts it in the viewport, which in Swing
        // removes it from this panel. After this add, the scroller holds the content.
        this.add(scroller);

        // Starts from the default screen height and lowers it to the smallest display mode, so on
        // several monitors the panel fits the shortest one.
        int height = (int) Toolkit.getDefaultToolkit().getScreenSize().getHeight();

        GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
        GraphicsDevice[] gs = ge.getScreenDevices();
        for (int i = 0; i < gs.length; i++) {
            DisplayMode dm = gs[i].getDisplayMode();
            int h = dm.getHeight();
            if (h < height) {
                height = h;
            }
        }

        // Read after the scroller is added, so this is the panel's preferred height with the
        // scroller in it.
        int prefHeight = (int) this.getPreferredSize().getHeight();

        // The panel is capped at two thirds of the smallest screen height, taken over the default
        // toolkit size and every display mode; for example a 1080 pixel screen gives 1080 / 1.5 =
        // 720. A zero preferred height is also capped, and the width grows by the padding to leave
        // room for the vertical scrollbar.
        if ((0 == prefHeight) || ((height / SCREEN_TO_PANEL_RATIO) < prefHeight)) {
            // Example: a preferred size of 400 by 900 on a 1080 pixel screen becomes 530 by 720. A
            // panel already shorter than 720 keeps its size.
            this.setPreferredSize(new Dimension((int) this.getPreferredSize().getWidth() + WIDTH_PADDING,
                    (int) (height / SCREEN_TO_PANEL_RATIO)));
        }
    }

    /**
     * Dispatches action events by comparing the source with each named component; only the first
     * match runs, and an absent component is skipped through the null check.
     */
    private class ComponentListener implements ActionListener {
        /**
         * Each branch maps one field name to its handler. A source that matches none of the names
         * is ignored.
         */
        @Override
        public void actionPerformed(ActionEvent e) {
            Object source = e.getSource();
            if (null != getObject("TRANSMODE") && (source.equals(getObject("TRANSMODE")))) {
                handleTransmodeChange();
            } else if (null != getObject("MODEMCLASS") && (source.equals(getObject("MODEMCLASS")))) {
                handleModemClassChange();
            } else if (null != getObject("REGEN") && (source.equals(getObject("REGEN")))) {
                // Toggling REGEN reruns the whole regen pass, which starts by enabling every
                // field.
                handleRegenCheckBoxAction();
            } else if (null != getObject("ROLE") && (source.equals(getObject("ROLE")))) {
                // the order of the calls is imp here, otherwise
                // regen will clear the role values
                handleRegenCheckBoxAction();
                // This handle Role Values for Line Facility
                handleRoleComboBox();
            } else if (null != getObject("OCHTXMODE") && (source.equals(getObject("OCHTXMODE")))) {
                handleOchTxModeChange();
            } else if (null != getObject("LINKOPTMODE") && (source.equals(getObject("LINKOPTMODE")))) {
                // LINKOPTMODE events only arrive on TYPE4 carriers, because only the TYPE4 paths
                // attach the listener to that combo.
                updateLinkOptmode();
            }

        }
    }

    /**
     * 
     * init
     * 
     * @param eqpFacModel
     * @param eqp
     * @param facRate
     * @param member
     * @param facProvMode
     * @param facCtrller
     * @param exclList
     */
    @Override
    protected void init(EquipmentFacilityModelI eqpFacModel, EquipmentI eqp, FacilityRateI facRate, MemberShelf member,
            int facProvMode, DefaultFacilityController facCtrller, List<String> exclList) {
        // Runs first, since everything below reads fields through getObject and uses the eqpt,
        // eqptFacModel and facRate members.
        super.init(eqpFacModel, eqp, facRate, member, facProvMode, facCtrller, exclList);

        // May be null; in that case the LINKOPTMODE listener is not attached.
        EquipmentI carrierEqp = eqptFacModel.getCarrierEquipment(eqpt.getId());
        // The TYPE4/TYPE7, DZ and CX value refreshes run before any listener is attached, so
        // filling the combos here does not trigger the handlers.
        handleComponentForType4();
        handleValuesForDZ();
        handleValuesForCX();
        
        // The listener must exist before addActionListener is called; registering with a null
        // listener would make later removals and dispatch refer to nothing.
        this.componentListener = new ComponentListener();
        // addActionListener skips names that have no combo box or checkbox.
        addActionListener("MODEMCLASS");
        addActionListener("TRANSMODE");
        addActionListener("OCHTXWVLNGTHSPACING");
        addActionListener("OCHTXMODE");
        addActionListener("ROLE");
        addActionListener("REGEN");
        // LINKOPTMODE gets a listener only on a TYPE4 carrier; updateLinkOptmode and
        // handleTransmodeLOMWarning add and remove it again only for TYPE4.
        if (null != carrierEqp && "TYPE4".equals(EquipmentAndFacilityUtil.getType(carrierEqp))) {
            addActionListener("LINKOPTMODE");
        }
        // Forces the first warning pass to show the placeholder and warning text on a TYPE4
        // carrier.
        valueChanged = true;
        // Order matters: the default warning, regen state, transmode and modem class each refresh
        // values the next step reads, and the 1P2 defaults are copied last so they are not
        // overwritten.
        handleDefaultLinkoptmode();
        handleRegenCheckBoxAction();
        // Also refreshes LINKOPTMODE and the field states driven by OCHTXMODE.
        handleTransmodeChange();
        // Refreshes reach class, dispersion and carrier centering mode for the selected modem
        // class.
        handleModemClassChange();
        // Trims the SUBPORT choices by the subports already created.
        handleSubPort(eqpFacModel, eqp, facRate);

        // setAttributesDefaultValues detaches and reattaches the TRANSMODE listener, so copying
        // values here does not rerun the handlers above through TRANSMODE.
        set1P2DefaultValues();

        // Compares the rate by its string form. On a PTP rate, PAID starts locked, and
        // handleRoleComboBox enables it again for a MEMBER.
        if ((facRate.toString()).equals("PTP")) {
            EquipmentAndFacilityUtil.setFieldEnableDisble(false, "PAID", this);
        }
        // Runs after everything else because setEnabledAll in the regen handling would otherwise
        // enable REGEN again.
        handleRegenCheckBox();
    }

    /**
     * Only ever disables REGEN; nothing in this method enables it again.
     */
    public void handleRegenCheckBox() {

        // REGEN is locked when a PROVPEC is provisioned and the plug is not an AOC/DAC plug.
        if (null != eqpt.getAttributes().getPropertyValue("PROVPEC") && !eqptFacModel.getEFPUtils().isAocDacPlug(eqpt)) {
            EquipmentAndFacilityUtil.setFieldEnableDisble(false, "REGEN", this);
        }
    }

    /**
     * 
     * @param type
     * @return
     */
    public static List<String> getSyncAttributes(String type) {

        // Returns attribute names copied between facilities. "mated" is used for MEMBER roles and
        // prime resets, "iops" for 1P1 defaults, and any other type gives an empty list. The
        // capacity of 14 only presizes the list.
        List<String> list = new ArrayList<String>(14);
        if (type.equals("mated")) {
            list.add("TUNINGMODE");
            list.add("PREFECSFTHLEV");
            list.add("PREFECSDTHLEV");
            list.add("EXPRESTIMEPROV");
            list.add("OCHTXMODE");
            list.add("LASEROFFMODE");
            list.add("PATHDISPPROV");
            list.add("LASERFREQTHR");
            list.add("OCHTXB");
            list.add("TXGID");
            list.add("TRANSMODE");
            list.add("LINKOPTMODE");
            list.add("TTOPS");
            list.add("OCHTXDISPPROV");
        }
        // The iops list has 16 entries with EXPRESTIMEPROV added twice, so that field is set twice
        // when copied.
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
     * 
     * This handle Role Values for Line Facility
     */
    public void handleRoleComboBox() {
        // Only TYPE3 and TYPE5 line facilities react to the role; for other types this does
        // nothing.
        if (("TYPE3".equals(EquipmentAndFacilityUtil.getType(eqpt)) || "TYPE5".equals(
                EquipmentAndFacilityUtil.getType(eqpt)))
                && EFPUtils.isLine(eqpt, facRate)) {
            // Assumes ROLE exists and holds a ConstantI selection. In this class the method is
            // reached only from the ROLE listener branch, which has already checked that the combo
            // exists.
            JComboBox roleComboBox = (JComboBox) getObject("ROLE");
            String role = ((ConstantI) roleComboBox.getSelectedItem()).getKey();

            // Both combos are enabled or disabled below, so both must exist on these line
            // facilities.
            JComboBox transmodeCombo = (JComboBox) getObject("TRANSMODE");
            JComboBox linkoptmodeCombo = (JComboBox) getObject("LINKOPTMODE");
            // A MEMBER takes its synced values and PAID from the prime facility and may not change
            // transmode or link optimization mode; a PRIME clears PAID and gets its own defaults
            // back.
            if ("MEMBER".equals(role)) {
                // Stays null for types without a lookup, though only TYPE3 and TYPE5 reach this
                // point.
                FacilityI primeFac = null;
                if ("TYPE3".equals(EquipmentAndFacilityUtil.getType(eqpt))) {
                    primeFac = getPrimeFacilityonLine(getPrimeEquipmentId());
                } else if ("TYPE5".equals(EquipmentAndFacilityUtil.getType(eqpt))) {
                    primeFac = getPrimeFacilityForType5();
                }
                // Called even with a null prime facility; then only the listeners are removed and
                // added again and no values change.
                setAttributesDefaultValues(primeFac, "mated");
                JTextField paidTextFeild = (JTextField) getObject("PAID");
                if (primeFac != null) {
                    paidTextFeild.setText(primeFac.getAID().toString());
                    setTxPhysicalLayerId(primeFac);
                }
                // PAID is enabled for a MEMBER whether or not a prime facility was found.
                paidTextFeild.setEnabled(true);
                transmodeCombo.setEnabled(false);
                linkoptmodeCombo.setEnabled(false);
            } else if ("PRIME".equals(role)) {
                JTextField paidTextFeild = (JTextField) getObject("PAID");
                paidTextFeild.setText("");
                paidTextFeild.setEnabled(false);
                transmodeCombo.setEnabled(true);
                linkoptmodeCombo.setEnabled(true);
                // Refreshes every mated sync field back to its default, replacing values copied
                // while the role was MEMBER.
                resetPrimeValues();

            }
        }

    }

    /**
     * @return the id of the TRM in the previous slot if the carrier is a TYPE3 card
     */
    private Id getPrimeEquipmentId() {
        // For a carrier that is not TYPE3 the AID stays null, and a VikingId is still built from
        // it.
        String aid = null;

        String eqptType = EquipmentAndFacilityUtil.getType(eqptFacModel.getCarrierEquipment(eqpt.getId()));
        if ("TYPE3".equals(eqptType)) {
            // Example: a TRM in shelf 1, slot 5 gives "TRM-1-4", the card one slot below.
            aid = "TRM" + "-" + eqpt.getId().getShelfId() + "-" + (eqpt.getId().getSlot() - 1);
        }
        return new VikingId(aid, false, true, (Viking) eqptFacModel.getSession());
    }

    /**
     * Applies the REGEN checkbox state. For a selected REGEN on a client port
     * the role choices are restricted, the prime facility values are copied
     * for a MEMBER and the unsupported parameters of the role are disabled.
     * When REGEN is not selected the regen parameters are disabled.
     */
    public void handleRegenCheckBoxAction() {
        // The instanceof check also covers a missing REGEN, in which case nothing happens.
        Component regenComponent = getObject("REGEN");
        if (regenComponent instanceof JCheckBox) {
            JCheckBox regenCheckBox = (JCheckBox) regenComponent;

            EquipmentI carrierEqp = eqptFacModel.getCarrierEquipment(eqpt.getId());

            // A null key asks for the full regen parameter list; these fields are disabled when
            // REGEN is cleared.
            List regenParameters = eqptFacModel.getOTNDataWrapper().getFacilityRegenParameters(carrierEqp, facRate,
                    null);

            JTextField sdTextFeild = (JTextField) getObject("PREFECSDTHLEV");
            // Every pass starts with all fields enabled, so disables from an earlier pass, such as
            // a previous role's unsupported list, do not linger.
            setEnabledAll(true);

            // Slot and port come from the facility's own equipment, not from the carrier.
            int slot = eqpt.getId().getSlot();
            int port = eqpt.getId().getPort();

            if (regenCheckBox.isSelected()) {

                // With REGEN selected, only client ports change roles; on other ports nothing is
                // disabled after the enable-all.
                if (EFPUtils.isClient(carrierEqp, eqpt, facRate)) {
                    JComboBox roleComboBox = (JComboBox) getObject("ROLE");

                    // A card counts as mated when any of its facilities of this rate is a MEMBER.
                    boolean isCardMated = isCardMated(carrierEqp);
                    if (!isCardMated) {
                        // On an unmated card ports 3 to 5 can only be MEMBER and port 2 can only
                        // be PRIME; removing an item from the combo takes it away until the combo
                        // is refilled.
                        if ((port == 3) || (port == 4) || (port == 5)) {
                            roleComboBox.setSelectedItem(new Constant("MEMBER"));
                            roleComboBox.removeItem(new Constant("PRIME"));
                        }
                        if (port == 2) {
                            roleComboBox.removeItem(new Constant("MEMBER"));
                        }
                    }

                    // there can not be prime in even slots on mated card
                    if ((isCardMated && (slot % 2 == 0))
                            && ((port == 2) || (port == 3) || (port == 4) || (port == 5))) {
                        roleComboBox.setSelectedItem(new Constant("MEMBER"));
                        roleComboBox.removeItem(new Constant("PRIME"));
                    }

                    // Read after the forced selections above, so a port locked to MEMBER takes the
                    // MEMBER path.
                    String role = ((ConstantI) roleComboBox.getSelectedItem()).getKey();
                    if ("MEMBER".equals(role)) {
                        // Looks first at the other equipment in the carrier's own slot.
                        FacilityI primeFac = getPrimeFacilityOnClient(carrierEqp);
                        String primeFacilityAID = null;
                        // When the same slot has no prime, the prime on port 2 of the mated card
                        // in the slot below is used.
                        if (primeFac == null) {
                            primeFac = getPrimeFacilityClientMatedEqp(carrierEqp);
                        }
                        // With no prime found, PAID and TXGID keep their current text.
                        if (primeFac != null) {
                            primeFacilityAID = primeFac.getAID().toString();
                            setTxPhysicalLayerId(primeFac);
                            // set paid value
                            JTextField paidTextFeild = (JTextField) getObject("PAID");
                            paidTextFeild.setText(primeFacilityAID);
                            // Set TXGID
                            JTextField txGIDTextFeild = (JTextField) getObject("TXGID");
                            // Concatenating with an empty string turns a missing TXGID into the
                            // text "null".
                            txGIDTextFeild.setText(primeFac.getAttributes().getPropertyValue("TXGID") + "");
                        }
                    } else if ("PRIME".equals(role)) {
                        // Resets the PREFECSDTHLEV range to -1.0 to 2.0 in steps of 0.5.
                        EquipmentAndFacilityUtil.setRangeParamValues(sdTextFeild, -1.0, 2.0, 0.5, true, 2, true);
                    }
                    // The unsupported list key is the role plus "_UNSUPPORTED", e.g.
                    // "MEMBER_UNSUPPORTED".
                    List unsupportedParams = eqptFacModel.getOTNDataWrapper().getFacilityRegenParameters(carrierEqp,
                            facRate, role + "_" + "UNSUPPORTED");
                    // Disables the fields the role does not support, on top of the all-enabled
                    // start.
                    enableParameters(unsupportedParams, false);
                }
            } else {
                // Clearing REGEN restores the default PREFECSDTHLEV range, as for a PRIME.
                EquipmentAndFacilityUtil.setRangeParamValues(sdTextFeild, -1.0, 2.0, 0.5, true, 2, true);
                enableParameters(regenParameters, false);
            }
        }
    }

    /**
     * TXPID is the member count in the prime's MAID plus one. For example, MAID "A&B&C" splits
     * into 3 entries and gives 4. A null prime does nothing, and a null or "Unknown" MAID gives 1.
     */
    protected void setTxPhysicalLayerId(FacilityI primeFac) {
        if (primeFac != null) {
            Object members = primeFac.getAttributes().getPropertyValue("MAID");
            JTextField txPidTxt = (JTextField) getObject("TXPID");
            if (members != null && !("Unknown").equals(members.toString())) {
                // count MAID show + 1
                int txPid = members.toString().split("&").length + 1;
                txPidTxt.setText(txPid + "");
            } else {
                txPidTxt.setText("1");
            }

        }
    }

    /**
     * @param carrier
     *            carrier equipment
     * @return the PRIME facility on the client side
     */
    protected FacilityI getPrimeFacilityOnClient(EquipmentI carrier) {
        // Checks every other equipment in the carrier's slot, skipping the carrier itself. It
        // returns the first facility of the current rate whose ROLE key is PRIME, or null when
        // there is none.
        for (VikingEquipmentI equipment : eqptFacModel.getEquipmentforSlot(carrier.getId())) {
            if (!equipment.equals(carrier)) {
                for (FacilityI facilityI : equipment.getFacilities(facRate)) {
                    // Assumes ROLE holds a ConstantI when present.
                    ConstantI facRole = (ConstantI) facilityI.getAttributes().getPropertyValue("ROLE");
                    if (facRole != null && "PRIME".equals(facRole.getKey())) {
                        return facilityI;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Copies each synced attribute of the prime facility into its matching field by component
     * type; TRANSMODE and LINKOPTMODE listeners are removed first so setting them does not start
     * the change handlers.
     */
    public void setAttributesDefaultValues(FacilityI primeFac, String type) {
        List<String> paramList = getSyncAttributes(type);
        JComboBox linkoptmodeComponent = (JComboBox) getObject("LINKOPTMODE");
        // Remembers whether LINKOPTMODE was listened to before, so the restore at the end does not
        // attach a listener where init or the TYPE4 paths never did.
        boolean linkoptmodeListened = (null != linkoptmodeComponent)
                && Arrays.asList(linkoptmodeComponent.getActionListeners()).contains(componentListener);
        for (String param : paramList) {
            Component comp = getObject(param);
            // Listener removal happens as each name is reached in the list, right before its value
            // is set. Both sync lists contain TRANSMODE and LINKOPTMODE.
            if ((param.equals("TRANSMODE") || param.equals("LINKOPTMODE")) && null != comp) {
                ((JComboBox) comp).removeActionListener(componentListener);
            }
            // A null prime, a missing field or a missing attribute leaves the field unchanged.
            if (null != comp && null != primeFac && primeFac.getAttributes().getPropertyValue(param) != null) {
                // Component types other than these three are skipped.
                if (comp instanceof JMarginTextField) {
                    ((JMarginTextField) comp).setText(primeFac.getAttributes().getPropertyValue(param).toString());
                } else if (comp instanceof JComboBox) {
                    ((JComboBox) comp).setSelectedItem(primeFac.getAttributes().getPropertyValue(param));
                } else if (comp instanceof JPanel) {
                    // The attribute is cast to ConstantI here, but the checkbox logic only uses
                    // its string form.
                    ConstantI paramValue = (ConstantI) primeFac.getAttributes().getPropertyValue(param);
                    // The SECONDARY_STATE panel must hold the AINS, TS and MT checkboxes at
                    // indexes 0 to 2; TS wins over MT, and the other box is disabled.
                    if ("SECONDARY_STATE".equals(param)) {
                        JCheckBox ainsBox = (JCheckBox) ((JPanel) comp).getComponent(0);
                        JCheckBox tsBox = (JCheckBox) ((JPanel) comp).getComponent(1);
                        JCheckBox mtBox = (JCheckBox) ((JPanel) comp).getComponent(2);
                        if ((null != ainsBox) && (null != tsBox) && (null != mtBox)) {
                            // Matching is by substring on the string form. When neither TS nor MT
                            // appears, those two boxes are left as they were.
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

        // Adds the TRANSMODE listener back even if it was not attached before; LINKOPTMODE gets
        // its listener back only if it had one.
        JComboBox transModeComponent = (JComboBox) getObject("TRANSMODE");
        if (null != transModeComponent) {
            transModeComponent.addActionListener(componentListener);
        }
        if (linkoptmodeListened) {
            linkoptmodeComponent.addActionListener(componentListener);
        }
    }


    /**
     * Refreshes every mated sync field to its own default values with no extra key.
     */
    public void resetPrimeValues() {
        // Fields not on the panel are skipped, and no values come from a prime facility here.
        List<String> paramList = getSyncAttributes("mated");
        for (String param : paramList) {
            Component comp = getObject(param);
            if (null != comp) {
                eqptFacModel.getEFPUtils().refreshComponent(comp, param, eqpt, facRate, null);
            }
        }
    }

    /**
     * @param carrier
     *            carrier equipment
     * @return the PRIME facility on port 2 of the mated card
     */
    protected FacilityI getPrimeFacilityClientMatedEqp(EquipmentI carrier) {

        // Same MEMBER scan as isCardMated: the card counts as mated when any facility of this rate
        // on the carrier is a MEMBER.
        boolean isCardMated = false;
        for (FacilityI facilityI : carrier.getFacilities(facRate)) {
            ConstantI facRole = (ConstantI) facilityI.getAttributes().getPropertyValue("ROLE");
            if ((facRole != null) && "MEMBER".equals(facRole.getKey())) {
                isCardMated = true;
            }
        }

        // An unmated card returns null without looking at the other slot.
        if (isCardMated) {
            // The previous slot of the same shelf, built only for TYPE3 carriers.
            Id id = getPrimeEquipmentId();
            VikingEquipmentI[] equipments = eqptFacModel.getEquipmentforSlot(id);
            if (equipments != null) {
                for (VikingEquipmentI equipment : equipments) {

                    // take only matched card port 2
                    if ((equipment.getId().getPort() == 2)) {

                        for (FacilityI facilityI : equipment.getFacilities(facRate)) {
                            ConstantI facRole = (ConstantI) facilityI.getAttributes().getPropertyValue("ROLE");
                            if (facRole != null && "PRIME".equals(facRole.getKey())) {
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
     * getPrimeFacility.
     * 
     * Returns the PRIME facility on the carrier of the given id.
     * 
     * @return FacilityI
     */
    public FacilityI getPrimeFacilityonLine(Id id) {

        // Resolves the carrier of the given id and returns its first PRIME facility of the current
        // rate. It returns null when there is no carrier or no PRIME.
        VikingEquipmentI equipment = eqptFacModel.getCarrierEquipment(id);
        if (equipment != null) {
            for (FacilityI facilityI : equipment.getFacilities(facRate)) {
                ConstantI facRole = (ConstantI) facilityI.getAttributes().getPropertyValue("ROLE");
                if (facRole != null && "PRIME".equals(facRole.getKey())) {
                    return facilityI;
                }
            }
        }
        return null;
    }

    /**
     * @return the Prime facility
     */
    private FacilityI getPrimeFacilityForType5() {
        String aid = null;
        ConstantI facRole = null;
        // Example: for slot 7 in shelf 1 it looks up "PTP-1-7-1". If that is missing it tries
        // "PTP-1-5-1", and if "PTP-1-7-1" is a MEMBER it tries "PTP-1-5-2". Only a facility whose
        // ROLE key is PRIME is returned; otherwise the result is null.
        aid = "PTP" + "-" + eqpt.getId().getShelfId() + "-" + (eqpt.getId().getSlot()) + "-" + 1;
        FacilityI fac = eqptFacModel.getEqpModel().getFacilityModel().getFacility(aid);
        if (fac == null) {
            aid = "PTP" + "-" + eqpt.getId().getShelfId() + "-" + (eqpt.getId().getSlot() - 2) + "-" + 1;
            fac = eqptFacModel.getEqpModel().getFacilityModel().getFacility(aid);
            if (fac != null) {
                facRole = (ConstantI) fac.getAttributes().getPropertyValue("ROLE");
                if (facRole != null && "PRIME".equals(facRole.getKey())) {
                    return fac;
                }
            }
        } else {
            // The slot's own port 1 is returned when it is the PRIME.
            facRole = (ConstantI) fac.getAttributes().getPropertyValue("ROLE");
            if (facRole != null && "PRIME".equals(facRole.getKey())) {
                return fac;
            }
            // Any role other than PRIME or MEMBER, or no role at all, ends the search with null.
            if (facRole != null && "MEMBER".equals(facRole.getKey())) {
                aid = "PTP" + "-" + eqpt.getId().getShelfId() + "-" + (eqpt.getId().getSlot() - 2) + "-" + 2;
                fac = eqptFacModel.getEqpModel().getFacilityModel().getFacility(aid);
                if (fac != null) {
                    facRole = (ConstantI) fac.getAttributes().getPropertyValue("ROLE");
                    if (facRole != null && "PRIME".equals(facRole.getKey())) {
                        return fac;
                    }
                }
            }
        }
        return null;
    }

    /**
     * 
     * enableParameters
     * 
     * @param params
     * @param enable
     */
    protected void enableParameters(List params, boolean enable) {
        // Each entry must be a ConstantI, and its key is the field name passed on.
        for (Object param : params) {
            EquipmentAndFacilityUtil.setFieldEnableDisble(enable, ((ConstantI) param).getKey(), this);
        }
    }

    /**
     * setEnabledAll
     * 
     * @param enable
     */
    @Override
    public void setEnabledAll(boolean enable) {
        // Adds PRIMARY_STATE and SECONDARY_STATE to whatever the superclass toggles.
        super.setEnabledAll(enable);
        EquipmentAndFacilityUtil.setFieldEnableDisble(enable, "PRIMARY_STATE", this);
        EquipmentAndFacilityUtil.setFieldEnableDisble(enable, "SECONDARY_STATE", this);
    }

    /**
     * addActionListener
     * 
     * @param param
     */
    private void addActionListener(String param) {
        // Only combo boxes and checkboxes get the listener; other types and missing names are
        // ignored. Swing does not deduplicate listeners, so calling this twice for one name
        // attaches two.
        Component component = getObject(param);
        if (component instanceof JComboBox) {
            ((JComboBox) component).addActionListener(componentListener);
        }
        if (component instanceof JCheckBox) {
            ((JCheckBox) component).addActionListener(componentListener);
        }
    }

    /**
     * handleTransmodeChange
     * <p>
     * 1. Update Wavelength Spacing based on transmode selection. 2. Update
     * Ochtxdispprov based on transmode selection. 3. Update Pathdispprov based
     * on transmode selection.
     */
    protected void handleTransmodeChange() {
        // Both keys are null when the combo is missing or its selection is not a ConstantI.
        String transmode = getSelectedValue("TRANSMODE");
        String modemClass = getSelectedValue("MODEMCLASS");

        EquipmentI carrierEqp = eqptFacModel.getCarrierEquipment(eqpt.getId());
        String prefixTransmode = transmode;
        // Example: "35GBAUD_250G" is looked up as "35GBAUD" for spacing, while other transmodes
        // are used whole.
        if ((null != transmode) && transmode.contains("35GBAUD")) {
            prefixTransmode = "35GBAUD";
        }
        Component spacingComponent = getObject("OCHTXWVLNGTHSPACING");
        if ((null != carrierEqp) && !"TYPE4".equals(EquipmentAndFacilityUtil.getType(carrierEqp))
                && !"TYPE7".equals(EquipmentAndFacilityUtil.getType(carrierEqp))) {
            eqptFacModel.getEFPUtils().refreshComponent(spacingComponent, "OCHTXWVLNGTHSPACING", eqpt, facRate,
                    prefixTransmode);
        }

        Component ochtxdisprovComponent = getObject("OCHTXDISPPROV");
        Component pathDisProvComponent = getObject("PATHDISPPROV");

        // Starts again from the full transmode for the dispersion keys.
        prefixTransmode = transmode;
        if (null != eqpt && !(eqpt.getType().isPluggable()) && !("NTK538DZ".equals(EquipmentAndFacilityUtil.getEquipmentPEC(eqpt)))) {
            // Example: "56GBAUD_300G" with TERRESTRIAL becomes "56GBAUD_300G_TERRESTRIAL", and
            // "56GBAUD_400G" becomes "56GBAUD_400G_TYPE3". These suffixes apply only to equipment
            // that is neither pluggable nor NTK538DZ.
            if ((null != prefixTransmode) && (null != modemClass) && prefixTransmode.equals("56GBAUD_300G")
                    && modemClass.equals("TERRESTRIAL")) {
                prefixTransmode = "56GBAUD_300G" + "_" + "TERRESTRIAL";
            }
            if ((null != prefixTransmode) && prefixTransmode.equals("56GBAUD_400G")) {
                prefixTransmode = "56GBAUD_400G" + "_" + "TYPE3";
            }
        }
        //NTK538DZ : 56GBAUD_300G
        if (null != eqpt && !(eqpt.getType().isPluggable()) && ("NTK538DZ".equals(EquipmentAndFacilityUtil.getEquipmentPEC(eqpt)))) {
            // On NTK538DZ the PEC always follows the transmode, for example
            // "56GBAUD_300G_NTK538DZ_TERRESTRIAL" for a terrestrial 300G modem.
            prefixTransmode = transmode + "_" + "NTK538DZ";
            if ((null != transmode) && (null != modemClass) && transmode.equals("56GBAUD_300G")
                    && modemClass.equals("TERRESTRIAL")) {
                prefixTransmode = prefixTransmode + "_" + "TERRESTRIAL";
            }
        }
        // Both dispersion refreshes are skipped on TYPE4 and TYPE7 carriers, where
        // handleComponentForType4 refreshes OCHTXDISPPROV for PCFP2 DCO plugs instead.
        if ((null != ochtxdisprovComponent) && !"TYPE4".equals(EquipmentAndFacilityUtil.getType(carrierEqp))
                && !"TYPE7".equals(EquipmentAndFacilityUtil.getType(carrierEqp))) {
            eqptFacModel.getEFPUtils()
                    .refreshComponent(ochtxdisprovComponent, "OCHTXDISPPROV", eqpt, facRate, prefixTransmode);
        }

        if ((null != pathDisProvComponent) && !"TYPE4".equals(EquipmentAndFacilityUtil.getType(carrierEqp))
                && !"TYPE7".equals(EquipmentAndFacilityUtil.getType(carrierEqp))) {
            eqptFacModel.getEFPUtils()
                    .refreshComponent(pathDisProvComponent, "PATHDISPPROV", eqpt, facRate, prefixTransmode);
        }

        // LINKOPTMODE is refreshed before OCHTXMODE, so the link mode follows the new transmode.
        updateLinkOptmode();
        Component component = getObject("OCHTXMODE");

        // These three transmodes fix OCHTXMODE and OCHTXDISPPROV, where each exists.
        if ((null != transmode) && (transmode.equals("56GBAUD_400G") || transmode.equals("35GBAUD_200G") || transmode
                .equals("35GBAUD_250G"))
                && (null != component)) {

            eqptFacModel.getEFPUtils().refreshComponent(component, "OCHTXMODE", eqpt, facRate, transmode);
            component.setEnabled(false); // Fixed Value
            if (null != ochtxdisprovComponent) {
                ochtxdisprovComponent.setEnabled(false);
            }

        } else if ((null != component) && null != ochtxdisprovComponent) {
            // Any other transmode unlocks both fields, but only when both exist;
            // handleOchTxModeChange at the end may lock them again.
            component.setEnabled(true);
            ochtxdisprovComponent.setEnabled(true);
        }

        // Pluggables on TYPE4/TYPE7 carriers keep the dispersion fields locked; FEC fields are
        // editable only for 32GBAUD_200G, and the 180-2120-900 PEC switches its RXPWRLTHR range
        // between 200G and 100G.
        if ((null != eqpt) && (eqpt.getType().isPluggable()) && (null != carrierEqp)
                && (("TYPE4").equals(EquipmentAndFacilityUtil.getType(carrierEqp)) || ("TYPE7".equals(EquipmentAndFacilityUtil
                        .getType(carrierEqp))))) {
            Component componentFecFrmt = getObject("FECFRMT");
            Component componentPreFecSdthLev = getObject("PREFECSDTHLEV");
            Component componentPreFecSfthLev = getObject("PREFECSFTHLEV");
            Component ochTxModeComponent = getObject("OCHTXMODE");
            Component ochTxDispProvComponent = getObject("OCHTXDISPPROV");
            Component pathDispProvComponent = getObject("PATHDISPPROV");
            Component rxPwrLthrComponent = getObject("RXPWRLTHR");
            String eqpPec = EquipmentAndFacilityUtil.getEquipmentPEC(eqpt);

            // The three dispersion fields are locked together, and only when all three exist.
            if (null != ochTxModeComponent && null != ochTxDispProvComponent && null != pathDispProvComponent) {

                ochTxModeComponent.setEnabled(false);
                ochTxDispProvComponent.setEnabled(false);
                pathDispProvComponent.setEnabled(false);
            }
            // The FEC fields change only when all three of them exist.
            if ((null != componentPreFecSdthLev) && (null != componentPreFecSfthLev) && (null != componentFecFrmt)) {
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
            // Rxpwrlthr depends on the 100G/200G transmode
            if (null != rxPwrLthrComponent && null != transmode && null != eqpPec && ("180-2120-900".equals(eqpPec))) {
                // Example: the key becomes "180-2120-900_200G" for 32GBAUD_200G and
                // "180-2120-900_100G" for any other transmode, and it is refreshed against the
                // carrier.
                String extra = eqpPec + "_";
                if (transmode.equals("32GBAUD_200G")) {
                    eqptFacModel.getEFPUtils().refreshComponent(rxPwrLthrComponent, "RXPWRLTHR", carrierEqp, facRate,
                            extra + "200G");
                }
                else {
                    eqptFacModel.getEFPUtils().refreshComponent(rxPwrLthrComponent, "RXPWRLTHR", carrierEqp, facRate,
                            extra + "100G");
                }

            }
        }

        // Runs last so the enabled states chosen by OCHTXMODE override those set above.
        handleOchTxModeChange();
    }

    /**
     * Refreshes the LINKOPTMODE values for the selected transmode.
     */
    protected void updateLinkOptmode() {
        String transmode = getSelectedValue("TRANSMODE");
        Component component = getObject("LINKOPTMODE");
        JComboBox lnkOptmode = (JComboBox) component;

        EquipmentI carrierEqp = eqptFacModel.getCarrierEquipment(eqpt.getId());
        // Captured before the combo is cleared, so the same choice can be selected again after the
        // refresh.
        String linkOptModeValue = getSelectedValue("LINKOPTMODE");
        // Supplies display text when the old value is rebuilt as a Constant.
        ResourceAdapter adapter = eqptFacModel.getEFPUtils().getResourceAdapter("LINKOPTMODE");

        if ((lnkOptmode != null) && (null != carrierEqp)
                && "TYPE4".equals(EquipmentAndFacilityUtil.getType(carrierEqp))) {
            // On TYPE4 the listener is detached first, so clearing and refilling the combo does
            // not call back into this method through the LINKOPTMODE branch.
            lnkOptmode.removeActionListener(componentListener);
        }
        if ((null != component) && (null != carrierEqp)
                && !"TYPE4".equals(EquipmentAndFacilityUtil.getType(carrierEqp))
                && !"TYPE7".equals(EquipmentAndFacilityUtil.getType(carrierEqp))) {
            // Other carriers refresh with the facility equipment, while TYPE4 and TYPE7 refresh
            // with the carrier. A null carrier skips both.
            lnkOptmode.removeAllItems();
            eqptFacModel.getEFPUtils().refreshComponent(component, "LINKOPTMODE", eqpt, facRate, transmode);
        } else if ((null != component)
                && (null != carrierEqp)
                && ("TYPE4".equals(EquipmentAndFacilityUtil.getType(carrierEqp))
                || "TYPE7".equals(EquipmentAndFacilityUtil.getType(carrierEqp)))) {
            lnkOptmode.removeAllItems();
            eqptFacModel.getEFPUtils().refreshComponent(component, "LINKOPTMODE", carrierEqp, facRate, transmode);
        }
        String eqpPec = EquipmentAndFacilityUtil.getEquipmentPEC(eqpt);
        if ((null != component) && ("NTK538DZ".equals(eqpPec))) {
            // NTK538DZ gets one more refresh, keyed by its PEC, after the one keyed by transmode.
            eqptFacModel.getEFPUtils().refreshComponent(component, "LINKOPTMODE", eqpt, facRate, "NTK538DZ");

        }

        // Only TYPE4 restores the earlier choice; other carriers keep whatever the refresh
        // selected.
        if ((lnkOptmode != null) && (null != linkOptModeValue) && (null != carrierEqp)
                && "TYPE4".equals(EquipmentAndFacilityUtil.getType(carrierEqp))) {
            // NULL placeholder selected: show the warning again
            if (linkOptModeValue.equals("NULL")) {
                valueChanged = true;
                handleTransmodeLOMWarning();
            } else {
                // A real value is selected again and valueChanged is cleared, so the warning pass
                // below removes the placeholder and blanks the label.
                lnkOptmode.setSelectedItem(new Constant(linkOptModeValue, eqptFacModel.getEFPUtils()
                        .getDisplayValueForLinkOptmode(linkOptModeValue, adapter)));
                valueChanged = false;
                handleTransmodeLOMWarning();
            }
            // handleTransmodeLOMWarning has already reattached the listener; removing it first
            // keeps exactly one registration.
            lnkOptmode.removeActionListener(componentListener);
            lnkOptmode.addActionListener(componentListener);
        }

    }

    /**
     * handleModemClassChange based on modemclass selection.
     * <p>
     * 1. Update Reach class based in modemclass selection. 2. Update
     * Ochcarriercenteringmode based in modemclass selection.
     */
    protected void handleModemClassChange() {
        String modemClass = getSelectedValue("MODEMCLASS");
        String transmode = getSelectedValue("TRANSMODE");
        // On NTK538DZ the key is "_NTK538DZ" with no transmode in front, unlike
        // handleTransmodeChange.
        String prefixTransmode = "";
        EquipmentI carrierEqp = eqptFacModel.getCarrierEquipment(eqpt.getId());

        JComboBox reachClassComponent = (JComboBox) getObject("REACHCLASS");
        if (null != modemClass) {
            // The reach class is left untouched when no modem class is selected.
            eqptFacModel.getEFPUtils().refreshComponent(reachClassComponent, "REACHCLASS", eqpt, facRate, modemClass);
        }
        Component ochtxdisprovComponent = getObject("OCHTXDISPPROV");
        Component pathDisProvComponent = getObject("PATHDISPPROV");

        String eqpPec = EquipmentAndFacilityUtil.getEquipmentPEC(eqpt);
        if (reachClassComponent != null && "NTK538DZ".equals(eqpPec)) {
            // TER1P5 is not offered as a reach class on NTK538DZ.
            reachClassComponent.removeItem(new Constant("TER1P5"));
        }
        
        // Example: "56GBAUD_300G" with TERRESTRIAL becomes "56GBAUD_300G_TERRESTRIAL". Unlike
        // handleTransmodeChange, "56GBAUD_400G" gets no TYPE3 suffix here.
        prefixTransmode = transmode;
        if ((null != transmode) && (null != modemClass) && transmode.equals("56GBAUD_300G") && modemClass.equals("TERRESTRIAL")) {
            prefixTransmode = prefixTransmode + "_" + "TERRESTRIAL";
        }
        
        if (null != eqpt && !(eqpt.getType().isPluggable()) && ("NTK538DZ".equals(EquipmentAndFacilityUtil.getEquipmentPEC(eqpt)))) {
            // Example: NTK538DZ with a terrestrial 300G modem gives "_NTK538DZ_TERRESTRIAL".
            prefixTransmode = "_NTK538DZ";
            if ((null != transmode) && (null != modemClass) && transmode.equals("56GBAUD_300G")&& modemClass.equals("TERRESTRIAL")) {
                prefixTransmode = prefixTransmode + "_" + "TERRESTRIAL";
            }
        }

        if ((null != carrierEqp) && !"TYPE4".equals(EquipmentAndFacilityUtil.getType(carrierEqp))
                && !"TYPE7".equals(EquipmentAndFacilityUtil.getType(carrierEqp))) {
            eqptFacModel.getEFPUtils()
            .refreshComponent(ochtxdisprovComponent, "OCHTXDISPPROV", eqpt, facRate, prefixTransmode);
        }

        if ((null != carrierEqp) && !"TYPE4".equals(EquipmentAndFacilityUtil.getType(carrierEqp))
                && !"TYPE7".equals(EquipmentAndFacilityUtil.getType(carrierEqp))) {
            eqptFacModel.getEFPUtils()
                    .refreshComponent(pathDisProvComponent, "PATHDISPPROV", eqpt, facRate, prefixTransmode);
        }

        if (eqpt.getType().isPluggable()) {
            carrierEqp = eqptFacModel.getCarrierEquipment(eqpt.getId());
        }

        Component component = getObject("OCHCARRIERCENTERINGMODE");
        if ((component != null) && (null != carrierEqp)
                && !"TYPE4".equals(EquipmentAndFacilityUtil.getType(carrierEqp))
                && !"TYPE7".equals(EquipmentAndFacilityUtil.getType(carrierEqp))) {
            // Carriers other than TYPE4 and TYPE7 key the refresh on the facility equipment, and
            // TYPE4 and TYPE7 key it on the carrier; both pass the modem class. A null carrier
            // skips it.
            eqptFacModel.getEFPUtils().refreshComponent(component, "OCHCARRIERCENTERINGMODE", eqpt, facRate, modemClass);
        } else if ((component != null)
                && (null != carrierEqp)
                && ("TYPE4".equals(EquipmentAndFacilityUtil.getType(carrierEqp))
                || "TYPE7".equals(EquipmentAndFacilityUtil.getType(carrierEqp)))) {
            eqptFacModel.getEFPUtils().refreshComponent(component, "OCHCARRIERCENTERINGMODE", carrierEqp, facRate,
                    modemClass);
        }
    }

    /**
     * Update facility modes based on OCHTXMODE selection.
     */
    private void handleOchTxModeChange() {

        // Each helper reads OCHTXMODE itself, and nothing runs when that field is absent.
        Component component = getObject("OCHTXMODE");
        if (component != null) {
            handlePathDispprov();
            handleOchtxDispprov();
            handleSerpath();
        }

    }

    /**
     * handle Pathdispprov based on OCHTXMODE selection.
     */
    protected void handlePathDispprov() {
        String ochtxmode = getSelectedValue("OCHTXMODE");
        JTextField pathDisProvComponent = (JTextField) getObject("PATHDISPPROV");

        // An unset mode, or a value other than AUTOMATIC, FIXEDTX or SEARCH, leaves PATHDISPPROV
        // as it was; matching ignores case.
        if ((ochtxmode != null) && (pathDisProvComponent != null)) {
            if (ochtxmode.equalsIgnoreCase("AUTOMATIC")) {
                pathDisProvComponent.setEnabled(true);
            } else if (ochtxmode.equalsIgnoreCase("FIXEDTX") || ochtxmode.equalsIgnoreCase("SEARCH")) {
                pathDisProvComponent.setEnabled(false);
            }
        }

    }

    /**
     * handle Ochtxdiprov based on OCHTXMODE selection.
     */
    protected void handleOchtxDispprov() {
        String ochtxmode = getSelectedValue("OCHTXMODE");
        JTextField ochtxdisprovComponent = (JTextField) getObject("OCHTXDISPPROV");

        // Mirror of handlePathDispprov: only FIXEDTX enables the field, AUTOMATIC or SEARCH
        // disables it, and other values change nothing.
        if ((ochtxmode != null) && (ochtxdisprovComponent != null)) {
            if (ochtxmode.equalsIgnoreCase("FIXEDTX")) {
                ochtxdisprovComponent.setEnabled(true);
            } else if (ochtxmode.equalsIgnoreCase("AUTOMATIC") || ochtxmode.equalsIgnoreCase("SEARCH")) {
                ochtxdisprovComponent.setEnabled(false);
            }
        }

    }

    /**
     * The service path dispersion limits are editable only in SEARCH mode.
     */
    protected void handleSerpath() {
        String ochtxmode = getSelectedValue("OCHTXMODE");
        JTextField serpathDispMinProvComponent = (JTextField) getObject("SERPATHDISPMINPROV");
        JTextField serpathDispMaxProvComponent = (JTextField) getObject("SERPATHDISPMAXPROV");

        // Unlike the two handlers above, any mode other than SEARCH disables both fields, and both
        // fields must exist.
        if ((ochtxmode != null) && (serpathDispMinProvComponent != null) && (serpathDispMaxProvComponent != null)) {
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
     * handleSubPort
     * <p>
     * 1. Based on number of subPort AID created, subPort filter should be
     * modified. 2. Once a subport facility exists, the ALL option is removed.
     * 
     * @param eqpFacModel
     * @param eqp
     * @param facRate
     */
    protected void handleSubPort(EquipmentFacilityModelI eqpFacModel, EquipmentI eqp, FacilityRateI facRate) {
        Component component = getObject("SUBPORT");
        if (null != component) {
            EquipmentI carrierEqp;
            // A pluggable's domain is looked up on its carrier; other equipment serves as its own
            // carrier.
            if (eqp.getType().isPluggable()) {
                carrierEqp = eqpFacModel.getCarrierEquipment(eqp.getId());
            } else {
                carrierEqp = eqp;
            }

            if (eqpFacModel.getOTNDataWrapper()
                    .getFacilityDomainAsList(carrierEqp, eqp, facRate, "SUBPORT", "CLIENT") != null
                    && eqpFacModel.getOTNDataWrapper().getFacilityDomainAsList(carrierEqp, eqp, facRate, "SUBPORT",
                            "CLIENT") instanceof List) {
                int i = ((List) eqpFacModel.getOTNDataWrapper().getFacilityDomainAsList(carrierEqp, eqp, facRate,
                        "SUBPORT", "CLIENT")).size();

                if ((eqp != null) && (facRate != null)) {
                    // With one or no domain entries the combo is left alone.
                    if (i > 1) {

                        FacilityI[] facilities = eqp.getFacilities();
                        int count = 0;
                        for (FacilityI facility : facilities) {
                            // Counts PTP facilities on ports above 40, or on any port for TYPE7,
                            // and each one removes its subport number from the combo. Example: PTP
                            // facilities with subports 1 and 2 remove "1" and "2" and give a count
                            // of 2; then ALL is dropped and the first item is selected.
                            if ((facility.getRate() != null) && (facility.getRate()).toString().equals("PTP")
                                    && ((facility.getId().getPort() > 40) || (EquipmentAndFacilityUtil.getType(
                                            carrierEqp).toString().equalsIgnoreCase("TYPE7")))) {
                                // An empty combo adds nothing to the count.
                                if (((JComboBox) component).getItemCount() > 0) {
                                    ((JComboBox) component).removeItem(new Constant(Integer.toString(facility.getId()
                                            .getSubPort())));
                                    count++;
                                }
                            }
                        }

                        // remove only when facility created
                        if (count > 0) {
                            ((JComboBox) component).removeItem(new Constant("ALL"));

                            // With four or more created subports, the selection is left as the
                            // combo had it.
                            if (count < 4) {
                                // select the first item
                                ((JComboBox) component).setSelectedIndex(0);
                            }
                        }
                        if (EquipmentAndFacilityUtil.getType(carrierEqp).toString().equalsIgnoreCase("TYPE7")) {
                            int port = eqp.getId().getPort();
                            // On TYPE7, N/A is removed for port 3 or once any subport facility
                            // exists.
                            if ((port == 3) || (count > 0)) {

                                ((JComboBox) component).removeItem(new Constant("N/A"));

                            }
                        }

                    }
                }
            }
        }

    }

    /**
     * getSelectedValue On the JComboBox
     * 
     * @param param
     *            String
     * @return selected value in JComboBox
     */
    protected String getSelectedValue(String param) {
        // Returns the ConstantI key of the selection, or null for a missing field, a component
        // that is not a combo, or a selection of another type.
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
     * 
     * setParameterForPanel
     * 
     * @param facProvMode
     * @param eqpFacModel
     * @param eqp
     */
    @Override
    protected void setParameterForPanel(int facProvMode, EquipmentFacilityModelI eqpFacModel, EquipmentI eqp) {
        // A non-empty extra key replaces the superclass list with the add (mode 2) or edit (mode
        // 1) parameters for that key; other modes keep the superclass list.
        super.setParameterForPanel(facProvMode, eqpFacModel, eqp);

        // Built from the equipment and the carrier type by getExtraValue.
        String extra = getExtraValue();
        if (extra != null && !extra.isEmpty()) {

            List tempParams = null;
            if (facProvMode == 2) { // ADD MODE call
                EquipmentI carrierEqp = eqpFacModel.getCarrierEquipment(eqp.getId());
                tempParams = eqpFacModel.getOTNDataWrapper().getOTNFacilityAddParameters(carrierEqp, facRate, extra);
            }
            if (facProvMode == 1) { // EDIT MODE call
                EquipmentI carrierEqp = eqpFacModel.getCarrierEquipment(eqp.getId());
                tempParams = eqpFacModel.getOTNDataWrapper().getOTNFacilityEditParameters(carrierEqp, facRate, extra);
            }

            // A null list from the data wrapper also keeps the superclass list.
            if (tempParams != null) {
                params = tempParams;

                // remove the unsupported params from the params list
                params = removeUnsupportedParams(params, eqptFacModel);
            }
        }

    }

    /**
     * 
     * getExtraValue
     * 
     * @return extra
     */
    protected String getExtraValue() {
        // Picks the lookup key through a fixed order of tests. Examples: a pluggable on a TYPE4
        // carrier whose facility has role "Prime" gives "CLIENT_TYPE4_REGEN_PRIME"; a
        // non-pluggable iOPS PEC with no PTP facility gives "1P1"; any other non-pluggable gives
        // "LINE_" plus its type, e.g. "LINE_TYPE3".
        String extra = null;
        String eqptType = EquipmentAndFacilityUtil.getType(eqptFacModel.getCarrierEquipment(eqpt.getId()));
        // Pluggables start from "CLIENT_" plus the carrier type.
        if (eqpt.getType().isPluggable()) { // plug in pec
            extra = "CLIENT" + "_" + EquipmentAndFacilityUtil.getType(eqptFacModel.getCarrierEquipment(eqpt.getId()));

            FacilityI[] facilities = eqpt.getFacilities(facRate);
            // An existing facility of this rate decides the key by its role, before any PEC test.
            if ((facilities != null) && (facilities.length > 0)) {// facility is
                                                                  // already
                                                                  // created

                Object role = facilities[0].getAttributes().getPropertyValue("ROLE");
                // Any role makes it a REGEN key.
                if (role != null) {
                    extra = extra + "_" + "REGEN";
                    // The role is compared through its string "Prime", not its key.
                    if (role.toString().equals("Prime")) {
                        extra = extra + "_" + "PRIME";
                    }
                } else if (eqpt.getAttributes().getPropertyValue("CTYPE").toString().contains("QSFP+")) {
                    // A facility without a role on a QSFP+ plug drops the carrier type from the
                    // key.
                    extra = "CLIENT" + "_" + "QSFP+";
                }

            } else if (eqpt.getAttributes().getPropertyValue("CTYPE").toString().contains("QSFP+")) {
                // For a pluggable with no facility, the remaining tests are tried in order and the
                // first match wins.
                extra = "CLIENT" + "_" + "QSFP+";
            } else if (eqpt.getAttributes().getPropertyValue("PROVPEC") != null
                    && ((ConstantI) eqpt.getAttributes().getPropertyValue("PROVPEC")).getKey().equals("160-9201-900")) {
                extra = "CLIENT" + "_" + "160-9201-900";
            } else if (("TYPE4").equals(eqptType)) {
                // Example: a PSFP plug with a QSFP28 CTYPE on a TYPE4 carrier gives
                // "CLIENT_TYPE4_PSFP_QSFP28".
                extra = "CLIENT" + "_" + eqptType;
                if ((eqpt.getAID().toString().contains("PSFP")) || TRMCardController.isLikePSFP(eqptType, eqpt.getType().toString())) {
                    extra = extra + "_" + "PSFP";
                }
                if ((eqpt.getAID().toString().contains("PCFP2"))
                        && eqpt.getAttributes().getPropertyValue("CTYPE").toString().contains("DCO")) {
                    extra = extra + "_" + "PCFP2" + "_" + "DCO";
                }

                else if (eqpt.getAttributes().getPropertyValue("CTYPE").toString().contains("QSFP28")
                        ) {
                    extra = extra + "_" + "QSFP28";
                }
            }
            // This test stands outside the chain above, so on a TYPE7 carrier every pluggable ends
            // with a key starting "CLIENT_TYPE7", replacing any role or QSFP+ result.
            if (("TYPE7").equals(eqptType)) {
                extra = "CLIENT" + "_" + eqptType;

                // Example: a "QSFP28" CTYPE contains "QSFP" but not "QSFP+", so it gives
                // "CLIENT_TYPE7_QSFP".
                if (eqpt.getAttributes().getPropertyValue("CTYPE").toString().contains("QSFP")) {
                    if (eqpt.getAttributes().getPropertyValue("CTYPE").toString().contains("QSFP+")) {
                        extra = extra + "_" + "QSFP+";
                    } else {
                        extra = extra + "_" + "QSFP";
                    }
                }
                // The PCFP2 DCO suffix can follow the QSFP one.
                if ((eqpt.getAID().toString().contains("PCFP2"))
                        && eqpt.getAttributes().getPropertyValue("CTYPE").toString().contains("DCO")) {
                    extra = extra + "_" + "PCFP2" + "_" + "DCO";
                }
            }
        } else if (EquipmentAndFacilityUtil.isiOPSPec(EquipmentAndFacilityUtil.getEquipmentPEC(eqpt))) {
            // Counts PTP facilities across all rates of the equipment.
            FacilityI[] facilities = eqpt.getFacilities();
            int count = 0;
            for (FacilityI facility : facilities) {
                if ((facility.getRate() != null) && (facility.getRate()).toString().equals("PTP")) {
                    count++;
                }
            }
            // Zero PTP facilities gives "1P1"; one or more gives "1P2".
            if (count < 1) {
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
     * Sets the 1P2 Default values while creating 1P2 facility parameters
     */
    private void set1P2DefaultValues() {

        List<FacilityI> facList = eqptFacModel.getEFPUtils().getSelectedFacs();
        FacilityI currentFac = null;
        // A null or empty selection means no defaults are copied.
        if ((null != facList) && !facList.isEmpty()) {
            currentFac = facList.get(0);
        }

        // Only when the first selected facility is a 1P1 port, its iops attributes are copied as
        // the defaults.
        if ((currentFac != null) && (currentFac.getId().getTL1Port() != null)
                && (currentFac.getId().getTL1Port().contains("1P1"))) {
            setAttributesDefaultValues(currentFac, "iops");
        }

    }

    /**
     * Sets the default values While creating facility in DZ
     */
    private void handleValuesForDZ() {

        String eqpPec = EquipmentAndFacilityUtil.getEquipmentPEC(eqpt);
        // The DZ TRANSMODE list is refreshed with the PEC as its key.
        if ("NTK538DZ".equals(eqpPec)) {
            Component component = getObject("TRANSMODE");
            eqptFacModel.getEFPUtils().refreshComponent(component, "TRANSMODE", eqpt, facRate, "NTK538DZ");
        }
    }
    
   private void handleValuesForCX() {

       String eqpPec = EquipmentAndFacilityUtil.getEquipmentPEC(eqpt);
       // Three PECs share one key, "NTK538CX".
       if ("NTK538CR".equals(eqpPec) || "NTK538CS".equals(eqpPec) || "NTK538CT".equals(eqpPec)) {
           Component component = getObject("TRANSMODE");
           eqptFacModel.getEFPUtils().refreshComponent(component, "TRANSMODE", eqpt, facRate, "NTK538CX");
       }
   }


    /**
     * True when any facility of the given rate on the carrier is a MEMBER.
     */
    protected boolean isCardMated(EquipmentI carrierEqp) {

        // Scans every facility with no early exit; one MEMBER is enough.
        boolean isCardMated = false;
        for (FacilityI facilityI : carrierEqp.getFacilities(facRate)) {
            ConstantI facRole = (ConstantI) facilityI.getAttributes().getPropertyValue("ROLE");
            if ((facRole != null) && "MEMBER".equals(facRole.getKey())) {
                isCardMated = true;
            }
        }
        return isCardMated;
    }

    /**
     * Sets the defaults and refreshes the component values for facilities on
     * TYPE4/TYPE7 carriers.
     */
    private void handleComponentForType4() {

        // Acts only on TYPE4 and TYPE7 carriers, and most refreshes run only for a PCFP2 plug
        // whose CTYPE contains DCO.
        EquipmentI carrierEqp = eqptFacModel.getCarrierEquipment(eqpt.getId());
        String eqptType = null;
        if (null != carrierEqp) {
            eqptType = EquipmentAndFacilityUtil.getType(carrierEqp);
        }

        // Every field is fetched up front, and each refresh below is skipped when its field is
        // absent.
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
        Component ochTxModeComponent = getObject("OCHTXMODE");
        Component ochTxDispProvComponent = getObject("OCHTXDISPPROV");
        Component lineFailComponent = getObject("LINEFAIL");
        Component condTypeComponent = getObject("CONDTYPE");
        Component rxPwrLthrComponent = getObject("RXPWRLTHR");

        if ((null != eqptType) && (("TYPE4").equals(eqptType) || (("TYPE7").equals(eqptType)))) {

            if (null != secStateComponent) {
                ConstantI defSecParm = eqptFacModel.getOTNDataWrapper().getDefaultFacilityParameter(
                        carrierEqp, eqpt, facRate, new Constant("SECONDARY_STATE"), eqptType);
                if (null != defSecParm) {
                    // The AINS box is selected only when the default's string is exactly "AINS"; a
                    // null default leaves it unchanged.
                    ainsCheckBox.setSelected(defSecParm.toString().equals("AINS"));
                }
            }
            if ((null != condTypeComponent) && (null != eqpt)) {
                String eqpPec = EquipmentAndFacilityUtil.getEquipmentPEC(eqpt);
                // Example key: "TYPE4_NTTP61CA".
                if (null != eqpPec && (("NTTP61CA".equals(eqpPec)) || "NTTP61AA".equals(eqpPec))) {

                    String extra = eqptType + "_" + eqpPec;
                    eqptFacModel.getEFPUtils().refreshComponent(condTypeComponent, "CONDTYPE", carrierEqp, facRate, extra);
                }
            }

            if ((null != eqpt)
                    && (eqpt.getAID().toString().contains("PCFP2"))
                    && eqpt.getAttributes().getPropertyValue("CTYPE").toString().contains("DCO")) {
                String eqpPec = EquipmentAndFacilityUtil.getEquipmentPEC(eqpt);
                // Examples: "TYPE4_180-2111-900", "TYPE7_180-2120-900_41" for port 41, and
                // "TYPE4_DCO" for any other PEC.
                String extra = eqptType;
                int port = eqpt.getId().getPort();
                if (null != eqpPec && (("180-2111-900".equals(eqpPec)) || "180-2110-900".equals(eqpPec))) {
                    extra = extra + "_" + eqpPec;
                }

                else if (null != eqpPec && "180-2120-900".equals(eqpPec)) {
                    extra = extra + "_" + eqpPec + "_" + port;
                }

                else {
                    extra = extra + "_" + "DCO";
                }
                if (null != transModeComponent) {
                    eqptFacModel.getEFPUtils().refreshComponent(transModeComponent, "TRANSMODE", carrierEqp, facRate,
                            extra);
                    // Port 41 loses 32GBAUD_200G when PTP port 42 already exists on the carrier,
                    // e.g. "TRM-1-3" is looked up as "PTP-1-3-42".
                    if (port == 41) {
                        String facID = carrierEqp.getAID().toString();
                        facID = facID.replace("TRM", "PTP");
                        facID = facID + "-" + "42";
                        FacilityI facility1 = eqptFacModel.getEqpModel().getFacilityModel().getFacility(facID);
                        if (facility1 != null) {
                            ((JComboBox) transModeComponent).removeItem(new Constant("32GBAUD_200G"));
                        }

                    }
                }

                if (null != wavelengthComponent) {
                    eqptFacModel.getEFPUtils().refreshComponent(wavelengthComponent, "OCHTXWVLNGTHPROV", carrierEqp,
                            facRate, eqptType);

                }
                if (null != ochtxPwrComponent) {
                    // Only the 180-2110-900 PEC adds itself to the OCHTXPWR key, e.g.
                    // "TYPE4_180-2110-900".
                    String extraPwr = eqptType;
                    if (null != eqpPec && "180-2110-900".equals(eqpPec)) {
                        extraPwr = extraPwr + "_" + eqpPec;
                    }

                    eqptFacModel.getEFPUtils().refreshComponent(ochtxPwrComponent, "OCHTXPWR", carrierEqp, facRate,
                            extraPwr);
                }
                if (null != wavelengthSpacingComponent) {
                    eqptFacModel.getEFPUtils().refreshComponent(wavelengthSpacingComponent, "OCHTXWVLNGTHSPACING",
                            carrierEqp, facRate, eqptType);

                }
                if (null != reachClassComponent) {
                    eqptFacModel.getEFPUtils().refreshComponent(reachClassComponent, "REACHCLASS", carrierEqp, facRate,
                            eqptType);
                }
                if (null != ochCdaComponent) {
                    eqptFacModel.getEFPUtils()
                            .refreshComponent(ochCdaComponent, "OCHCCDA", carrierEqp, facRate, eqptType);

                }
                if (null != ochLaserCentrageComponent) {
                    eqptFacModel.getEFPUtils().refreshComponent(ochLaserCentrageComponent, "OCHLASERCENTRANGE",
                            carrierEqp, facRate, eqptType);
                }
                if (null != expresTimeProvComponent) {
                    eqptFacModel.getEFPUtils().refreshComponent(expresTimeProvComponent, "EXPRESTIMEPROV", carrierEqp,
                            facRate, eqptType);

                }
                if (null != tuningModeComponent) {
                    eqptFacModel.getEFPUtils().refreshComponent(tuningModeComponent, "TUNINGMODE", carrierEqp, facRate,
                            eqptType);
                }
                if (null != ochTxModeComponent) {
                    eqptFacModel.getEFPUtils()
                            .refreshComponent(ochTxModeComponent, "OCHTXMODE", carrierEqp, facRate, eqptType);
                    // OCHTXMODE is fixed on these carriers, so it is shown but locked.
                    ochTxModeComponent.setEnabled(false); // Fixed Value

                }

                // Read after the TRANSMODE refresh above, so the dispersion key follows the
                // refreshed selection.
                String transmode = getSelectedValue("TRANSMODE");
                if ((null != ochTxDispProvComponent) && (null != transmode)) {
                    eqptFacModel.getEFPUtils().refreshComponent(ochTxDispProvComponent, "OCHTXDISPPROV", carrierEqp,
                            facRate, transmode);
                    ochTxDispProvComponent.setEnabled(false);

                }

                if (null != lineFailComponent) {
                    eqptFacModel.getEFPUtils()
                            .refreshComponent(lineFailComponent, "LINEFAIL", carrierEqp, facRate, eqptType);
                }
                
                if (null != rxPwrLthrComponent) {
                // Unlike the other refreshes, this one is keyed by the PEC alone.
                eqptFacModel.getEFPUtils().refreshComponent(rxPwrLthrComponent, "RXPWRLTHR", carrierEqp, facRate, eqpPec);
                }

            }
        }

    }

    /**
     * handleDefaultLinkoptmode
     * <p>
     * Shows the LINKOPTMODE warning through handleTransmodeLOMWarning() when
     * the panel has a warning label.
     */
    protected void handleDefaultLinkoptmode() {
        // Without a warning label, nothing about the placeholder is done on this path.
        if (null != getObject("WARNING_LABEL")) {
            handleTransmodeLOMWarning();
        }
    }

    /**
     * 
     * handleTransmodeLOMWarning
     */
    protected void handleTransmodeLOMWarning() {
        // Assumes that, on TYPE4, LINKOPTMODE exists and WARNING_LABEL is a panel whose first
        // child is a JLabel.
        JComboBox component = (JComboBox) getObject("LINKOPTMODE");
        EquipmentI carrierEqp = eqptFacModel.getCarrierEquipment(eqpt.getId());

        if ((null != carrierEqp) && "TYPE4".equals(EquipmentAndFacilityUtil.getType(carrierEqp))) {
            // Detached while the placeholder is added or removed, so those changes do not reach
            // updateLinkOptmode.
            component.removeActionListener(componentListener);
            // The flag is used up here, so only one pass shows the warning until something sets it
            // again.
            if (valueChanged) {
                valueChanged = false;
                ((JLabel) ((JPanel) getObject("WARNING_LABEL")).getComponent(0))
                        .setText("! Select Link Optimization Mode");

                // Removing before adding keeps a single NULL item, placed last.
                component.removeItem(new Constant("NULL"));
                component.addItem(new Constant("NULL"));
                component.removeActionListener(componentListener);
                component.setSelectedItem(new Constant("NULL"));
            } else {
                ((JLabel) ((JPanel) getObject("WARNING_LABEL")).getComponent(0)).setText("");
                // A chosen value clears the label and the placeholder.
                component.removeItem(new Constant("NULL"));
            }
            // Reattached in both branches, exactly once.
            component.addActionListener(componentListener);
        }
    }
}
