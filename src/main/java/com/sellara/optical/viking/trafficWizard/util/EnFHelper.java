package com.sellara.optical.viking.trafficWizard.util;

import com.sellara.optical.viking.trafficWizard.MetroWizardContext;
import com.sellara.optical.viking.trafficWizard.client.util.CardProvisioningHelper;
import com.sellara.optical.viking.trafficWizard.client.util.CardProvisioningHelper.CardPecInfo;
import com.sellara.optical.viking.trafficWizard.client.util.CardProvisioningHelper.PlugPecInfo;
import com.sellara.optical.viking.trafficWizard.util.WizardUtility.TrafficWizardTL1Command;
import com.jalnovel.optical.equipment.CircuitPackI;
import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.equipment.IdI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.PluggableDataApp.PluggableRules;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingEquipmentI;
import com.jalnovel.optical.viking.equipment.EquipmentCatalog;
import com.jalnovel.optical.viking.equipment.EquipmentDescriptionI;
import com.jalnovel.optical.viking.equipment.EquipmentModel;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.server.app.addEquipment.AddEquipmentRules;
import com.jalnovel.optical.viking.util.Constant;
import com.jalnovel.optical.viking.util.Domain;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The equipment and facility look-ups of the card provisioning wizard: what the selected shelf
 * and slot hold (from the session's equipment and inventory models), which card PECs the slot
 * takes (slotting rules of the shelf's backplane), which plugs each port of a card takes (plug
 * rules), the AIDs to provision them under, and the choices of their provisioning parameters
 * (equipment domains of the NE self-description).
 */
public final class EnFHelper {

    /** The equipment model of each session, by the session's name. */
    private static final Map<String, EquipmentModel> MODELS = new ConcurrentHashMap<String, EquipmentModel>();

    private static final String DASH = "-";
    /**
     * Marks a subslot in a plug AID: a module in subslot 2 of slot 3 on shelf 1 is TYPE-1-3S2, a
     * plug on port 2 is TYPE-1-3-2.
     */
    private static final String SUBSLOT_SEPARATOR = "S";

    private EnFHelper() {
    }

    // ------------------------------------------------------------------ models

    /** Remembers the equipment model of the session (by its name). */
    public static void initModelMap(String sessionName, EquipmentModel model) {
        // Null names or models are ignored; the concurrent map takes no null keys or values.
        if (sessionName != null && model != null) {
            MODELS.put(sessionName, model);
        }
    }

    private static Viking getViking(MetroWizardContext ctxt) {
        return ctxt != null && ctxt.getProduct() instanceof Viking ? (Viking) ctxt.getProduct() : null;
    }

    private static VikingShelfModel getShelfModel(MetroWizardContext ctxt) {
        Viking viking = getViking(ctxt);
        return viking != null && viking.getShelfModel() instanceof VikingShelfModel
                ? (VikingShelfModel) viking.getShelfModel() : null;
    }

    private static EquipmentModel getEquipmentModel(MetroWizardContext ctxt) {
        if (ctxt != null && ctxt.getProduct() != null) {
            // A registered model is used before the session's own; the key is the product's text,
            // which has to be the name given to initModelMap.
            EquipmentModel model = MODELS.get(ctxt.getProduct().toString());
            if (model != null) {
                return model;
            }
        }
        VikingShelfModel shelfModel = getShelfModel(ctxt);
        return shelfModel != null ? shelfModel.getEquipmentModel() : null;
    }

    private static int toInt(String value) {
        try {
            // A null, blank or non-numeric value becomes -1, which callers treat as no shelf, slot
            // or port.
            return Integer.parseInt(value.trim());
        } catch (RuntimeException e) {
            return -1;
        }
    }

    private static int getShelf(MetroWizardContext ctxt) {
        return toInt(ctxt.getShelfNo());
    }

    private static int getSlot(MetroWizardContext ctxt) {
        return toInt(ctxt.getSlotNo());
    }

    // ------------------------------------------------------------------ equipment in place

    /** The card (not a plug) in the selected slot, or null when the slot is empty. */
    public static VikingEquipmentI getEquipmentOnSlot(MetroWizardContext ctxt) {
        EquipmentModel model = getEquipmentModel(ctxt);
        int shelf = getShelf(ctxt);
        int slot = getSlot(ctxt);
        if (model == null || shelf < 0 || slot < 0) {
            return null;
        }
        for (VikingEquipmentI eqp : model.getData(shelf)) {
            IdI id = eqp.getId();
            // Plugs and unequipped entries are skipped, so a slot holding only these counts as
            // empty.
            if (id != null && id.getSlot() == slot && !eqp.getType().isPluggable() && !eqp.isUnequipped()) {
                return eqp;
            }
        }
        return null;
    }

    /** The position of a plug or module in its carrier: its subslot, else its port. */
    private static int getPosition(IdI id) {
        // Zero means no subslot, so the release 11 subslot is tried first, then the older one,
        // then the port: subslot 0 on port 4 gives 4. A card itself gives 0.
        int sub = id.getSubSlotForRelease11AndAbove();
        if (sub == 0) {
            sub = id.getSubSlot();
        }
        return sub != 0 ? sub : id.getPort();
    }

    /** The plug or module at the port (or subslot) of the selected card, or null. */
    public static VikingEquipmentI getEquipmentOnSubSlot(MetroWizardContext ctxt, String portOrSubSlot) {
        EquipmentModel model = getEquipmentModel(ctxt);
        int shelf = getShelf(ctxt);
        int slot = getSlot(ctxt);
        int position = portOrSubSlot == null ? -1 : toInt(portOrSubSlot);
        if (model == null || shelf < 0 || slot < 0 || position < 0) {
            return null;
        }
        for (VikingEquipmentI eqp : model.getData(shelf)) {
            IdI id = eqp.getId();
            if (id != null && id.getSlot() == slot && eqp.getType().isPluggable() && !eqp.isUnequipped()
                    && getPosition(id) == position) {
                return eqp;
            }
        }
        return null;
    }

    /**
     * An attribute of the card in the selected slot: for PRIMARY_STATE its primary state as the
     * wizard offers it (IS or OOS), else the attribute's value; null when the slot is empty.
     */
    public static Object getEquipmentAttribute(String attribute, MetroWizardContext ctxt) {
        VikingEquipmentI eqp = getEquipmentOnSlot(ctxt);
        if (eqp == null) {
            return null;
        }
        if (CardProvisioningHelper.PRIMARY_STATE.equals(attribute)) {
            ConstantI state = eqp.getPrimaryState();
            if (state == null) {
                return null;
            }
            // Every state key beginning with IS counts as in service; any other key, or none, as
            // OOS.
            return state.getKey() != null && state.getKey().startsWith("IS")
                    ? CardProvisioningHelper.PrimaryStates.IS.toString()
                    : CardProvisioningHelper.PrimaryStates.OOS.toString();
        }
        return eqp.getAttributes() == null ? null : eqp.getAttributes().getPropertyValue(attribute);
    }

    // ------------------------------------------------------------------ slots

    /** The slots of the selected shelf, as text. */
    public static List<String> getSupportedSlotsList(MetroWizardContext ctxt) {
        List<String> slots = new ArrayList<String>();
        EquipmentModel model = getEquipmentModel(ctxt);
        int shelf = getShelf(ctxt);
        if (model != null && shelf >= 0) {
            // The adapter's slot list is used first; the backplane's slotting rules only when it
            // gives no slots.
            List<Integer> slotList = model.getAdapter().getSlotList(shelf);
            if (slotList != null) {
                for (Integer slot : slotList) {
                    slots.add(slot.toString());
                }
            }
        }
        if (slots.isEmpty()) {
            String backplane = getBackplanePEC(ctxt);
            // A backplane with no AID types has no slotting rules and gives no slots.
            if (backplane != null && !AddEquipmentRules.getAidTypesForBackplane(backplane).isEmpty()) {
                // The tree set drops duplicate slots and orders them as text: 1, 10, 2.
                slots.addAll(new TreeSet<String>(AddEquipmentRules.getSlotsForBackplane(backplane)));
            }
        }
        return slots;
    }

    /** The slots of the selected shelf that hold no card. */
    public static List<String> getEmptySlots(MetroWizardContext ctxt) {
        List<String> empty = new ArrayList<String>();
        EquipmentModel model = getEquipmentModel(ctxt);
        int shelf = getShelf(ctxt);
        if (model == null || shelf < 0) {
            return empty;
        }
        // Only cards occupy a slot; plugs on a card do not.
        Set<Integer> used = new java.util.HashSet<Integer>();
        for (VikingEquipmentI eqp : model.getData(shelf)) {
            if (eqp.getId() != null && !eqp.getType().isPluggable() && !eqp.isUnequipped()) {
                used.add(eqp.getId().getSlot());
            }
        }
        for (String slot : getSupportedSlotsList(ctxt)) {
            // A slot that is not a number becomes -1, which no card holds, so it counts as empty.
            if (!used.contains(toInt(slot))) {
                empty.add(slot);
            }
        }
        return empty;
    }

    /** The number of slots of the selected shelf. */
    public static Integer getNoSlots(MetroWizardContext ctxt) {
        return getSupportedSlotsList(ctxt).size();
    }

    /** The PEC of the backplane of the selected shelf (inventory SHELF-n), or null. */
    private static String getBackplanePEC(MetroWizardContext ctxt) {
        VikingShelfModel shelfModel = getShelfModel(ctxt);
        if (shelfModel == null || shelfModel.getInventoryModel() == null) {
            return null;
        }
        // The inventory names the backplane SHELF- and the shelf number as the context holds it,
        // such as SHELF-1.
        CircuitPackI pack = shelfModel.getInventoryModel().findCircuitPack("SHELF-" + ctxt.getShelfNo());
        if (pack == null || pack.getAttributes() == null) {
            return null;
        }
        Object pec = pack.getAttributes().getPropertyValue("PEC");
        return pec == null ? null : pec.toString();
    }

    // ------------------------------------------------------------------ card PECs

    /**
     * The card PECs the selected slot takes, by the slotting rules of the shelf's backplane: empty
     * when the slot already holds a card or the backplane has no rules.
     */
    public static List<EquipmentDescriptionI> getApplicablePECsForSlot(MetroWizardContext ctxt) {
        List<EquipmentDescriptionI> pecs = new ArrayList<EquipmentDescriptionI>();
        // A slot that already holds a card offers no PECs.
        if (getEquipmentOnSlot(ctxt) != null) {
            return pecs;
        }
        String backplane = getBackplanePEC(ctxt);
        if (backplane == null || AddEquipmentRules.getAidTypesForBackplane(backplane).isEmpty()) {
            return pecs;
        }
        for (EquipmentDescriptionI pec : AddEquipmentRules.getPecsForSlot(backplane, ctxt.getSlotNo(),
                getEmptySlots(ctxt))) {
            // Null entries from the rules are left out.
            if (pec != null) {
                pecs.add(pec);
            }
        }
        return pecs;
    }

    /** Whether the card PEC can be provisioned automatically in service (AINS) on the shelf. */
    public static boolean isCardAINSSupported(MetroWizardContext ctxt, String cardPec) {
        String backplane = getBackplanePEC(ctxt);
        if (backplane == null || cardPec == null || AddEquipmentRules.getAidTypesForBackplane(backplane).isEmpty()) {
            return false;
        }
        return AddEquipmentRules.isAinsSupported(backplane, cardPec);
    }

    /** Whether the shelf puts new equipment in AINS by default (AINSEQPTDFLT). */
    public static boolean getDefaultEquipmentAINSSetting(MetroWizardContext ctxt) {
        VikingShelfModel shelfModel = getShelfModel(ctxt);
        if (shelfModel == null) {
            return false;
        }
        MemberShelf shelf = shelfModel.getMemberShelfModel().getMemberShelf(getShelf(ctxt));
        if (shelf == null) {
            return false;
        }
        String value = shelf.getPropertyString("AINSEQPTDFLT");
        // Any of these values, in any case, means AINS by default; an absent or other value means
        // not.
        return value != null && (value.equalsIgnoreCase("ENABLED") || value.equalsIgnoreCase("ON")
                || value.equalsIgnoreCase("YES") || value.equalsIgnoreCase("TRUE") || value.equalsIgnoreCase("AINS"));
    }

    /** The card PEC with the longest display text, to size the card PEC choices by. */
    public static CardPecInfo getLongestPEC() {
        CardPecInfo longest = null;
        for (EquipmentDescriptionI pec : EquipmentCatalog.getAllPecs()) {
            // Only cards are offered in the card PEC choice, so plugs are skipped; of equally long
            // texts the first found is kept.
            if (pec.isPluggable()) {
                continue;
            }
            CardPecInfo info = new CardPecInfo(pec.getPecCode(), pec.getAidType(), pec.getShortName());
            if (longest == null || info.toString().length() > longest.toString().length()) {
                longest = info;
            }
        }
        // With no card PECs in the catalog, an empty info still gives the choice a size.
        return longest != null ? longest : new CardPecInfo("", "", "");
    }

    /** The service module type of the PEC (such as TYPE5) under the equipment type, or null. */
    public static String getPecSMType(MetroWizardContext ctxt, String pecType, String pecNo) {
        EquipmentModel model = getEquipmentModel(ctxt);
        // The adapter's type is used first; the catalog entry of the PEC number only when the
        // adapter has none.
        String type = model == null ? null : model.getAdapter().getEquipmentPECType(pecType, pecNo);
        if (type == null) {
            EquipmentDescriptionI description = EquipmentCatalog.getPecData(pecNo);
            type = description == null ? null : description.getSmType();
        }
        return type;
    }

    // ------------------------------------------------------------------ plugs

    /** The ports of the card PEC that take plugs. */
    public static List<Integer> getPortList(String cardPec) {
        return cardPec == null ? new ArrayList<Integer>() : new ArrayList<Integer>(PluggableRules.getPorts(cardPec));
    }

    /** The ports and subslots of the card PEC that take plugs or modules, ascending. */
    public static List<Integer> getPortSubSlotList(String cardPec) {
        // The set lists a number that is both a port and a subslot once.
        TreeSet<Integer> positions = new TreeSet<Integer>();
        if (cardPec != null) {
            positions.addAll(PluggableRules.getPorts(cardPec));
            positions.addAll(PluggableRules.getSubSlots(cardPec));
        }
        return new ArrayList<Integer>(positions);
    }

    private static List<PlugPecInfo> toPlugInfos(Map<String, EquipmentDescriptionI> plugs, boolean onSubSlot) {
        List<PlugPecInfo> infos = new ArrayList<PlugPecInfo>();
        for (Map.Entry<String, EquipmentDescriptionI> plug : plugs.entrySet()) {
            EquipmentDescriptionI description = plug.getValue();
            // A PEC without a description is still offered, with an empty type and name.
            infos.add(new PlugPecInfo(plug.getKey(), description == null ? "" : description.getAidType(),
                    description == null ? "" : description.getShortName(), onSubSlot));
        }
        return infos;
    }

    /** The plugs each given port of the card PEC takes. */
    public static HashMap<Integer, List<PlugPecInfo>> getPlugMap(String cardPec, List<Integer> ports) {
        HashMap<Integer, List<PlugPecInfo>> map = new HashMap<Integer, List<PlugPecInfo>>();
        if (cardPec == null || ports == null) {
            return map;
        }
        for (Integer port : ports) {
            map.put(port, toPlugInfos(PluggableRules.getPlugs(cardPec, port), false));
        }
        return map;
    }

    /** The plugs each port, and the modules each subslot, of the card PEC takes. */
    public static HashMap<Integer, List<PlugPecInfo>> getPlugMap(String cardPec) {
        HashMap<Integer, List<PlugPecInfo>> map = getPlugMap(cardPec, getPortList(cardPec));
        if (cardPec != null) {
            for (Integer subSlot : PluggableRules.getSubSlots(cardPec)) {
                List<PlugPecInfo> modules = toPlugInfos(PluggableRules.getModulesOnSubSlot(cardPec, subSlot), true);
                // A number that is both a port and a subslot gets one list: its plugs first, then
                // its modules.
                if (map.containsKey(subSlot)) {
                    map.get(subSlot).addAll(modules);
                } else {
                    map.put(subSlot, modules);
                }
            }
        }
        return map;
    }

    /** Whether plugs of the card PEC can be provisioned in AINS. */
    public static boolean isPlugAinsSupported(String cardPec) {
        return cardPec != null && PluggableRules.isAinsSupported(cardPec);
    }

    /**
     * The PEC the inventory reports in the selected slot (port null) or at the port of the card
     * there, or null when nothing is reported.
     */
    public static String getPecFromInventory(MetroWizardContext ctxt, String port) {
        VikingShelfModel shelfModel = getShelfModel(ctxt);
        if (shelfModel == null || shelfModel.getInventoryModel() == null) {
            return null;
        }
        int slot = getSlot(ctxt);
        // Port null looks for the card itself, at position 0.
        int position = port == null ? 0 : toInt(port);
        Collection packs = shelfModel.getInventoryModel().getData(getShelf(ctxt));
        if (packs == null) {
            return null;
        }
        for (Object obj : packs) {
            if (!(obj instanceof CircuitPackI)) {
                continue;
            }
            CircuitPackI pack = (CircuitPackI) obj;
            IdI id = pack.getId();
            if (id == null || id.getSlot() != slot || pack.getAttributes() == null) {
                continue;
            }
            boolean match = port == null ? getPosition(id) == 0 : getPosition(id) == position;
            if (match) {
                Object pec = pack.getAttributes().getPropertyValue("PEC");
                // An entry with an empty PEC is passed over and the search goes on.
                if (pec != null && !pec.toString().isEmpty()) {
                    return pec.toString();
                }
            }
        }
        return null;
    }

    // ------------------------------------------------------------------ AIDs

    /** The AID a card is provisioned under: TYPE-shelf-slot. */
    public static String buildEqptProvisioningAID(MetroWizardContext ctxt, CardPecInfo cardPecInfo) {
        // The shelf and slot go in as the context holds them: TYPE-1-3 for slot 3 of shelf 1.
        return cardPecInfo.getPecType() + DASH + ctxt.getShelfNo() + DASH + ctxt.getSlotNo();
    }

    /**
     * The AID a plug is provisioned under: TYPE-shelf-slot-port, or TYPE-shelf-slotSsubslot for a
     * module in a subslot.
     */
    public static String buildPlugProvisioningAID(MetroWizardContext ctxt, PlugPecInfo plugPecInfo, String port) {
        if (plugPecInfo.isPlugOnSubSlot()) {
            return plugPecInfo.getPecType() + DASH + ctxt.getShelfNo() + DASH + ctxt.getSlotNo() + SUBSLOT_SEPARATOR
                    + port;
        }
        return plugPecInfo.getPecType() + DASH + ctxt.getShelfNo() + DASH + ctxt.getSlotNo() + DASH + port;
    }

    /** The card AID as the user sees it (with the bay ID where the NE uses them). */
    public static String getEqptProvisioningDisplayString(MetroWizardContext ctxt, CardPecInfo cardPecInfo) {
        if (cardPecInfo == null) {
            return "";
        }
        String aid = buildEqptProvisioningAID(ctxt, cardPecInfo);
        Viking viking = getViking(ctxt);
        // Where the NE uses bay IDs, the display form has the bay ID added to the AID.
        return viking != null && viking.isBayIDSupported() ? viking.appendBayIdForEvents(aid) : aid;
    }

    public static boolean isBayIdSupported(MetroWizardContext ctxt) {
        Viking viking = getViking(ctxt);
        return viking != null && viking.isBayIDSupported();
    }

    // ------------------------------------------------------------------ remote equipment

    /** Whether the card is remote equipment hosted by a port of the shelf (a DSM). */
    public static boolean isRemoteEquipmentSelected(CardPecInfo cardPecInfo) {
        // Remote equipment is known only by its PEC type beginning with DSM.
        return cardPecInfo != null && cardPecInfo.getPecType() != null && cardPecInfo.getPecType().startsWith("DSM");
    }

    /**
     * The facilities of the shelf that can host remote equipment. The self-description does not
     * say which these are, so none are offered.
     */
    public static Set<FacilityI> getAvailabeHostSlots(MetroWizardContext ctxt) {
        return new LinkedHashSet<FacilityI>();
    }

    /**
     * The command that gives remote equipment its host and site, or null: the wizard knows no such
     * command, so remote equipment is provisioned with the card command alone.
     */
    public static TrafficWizardTL1Command getEditSiteDSMOperationCmd(String aid, MetroWizardContext ctxt) {
        return null;
    }

    // ------------------------------------------------------------------ provisioning parameters

    private static HashMap<String, Object> domainChoices(MetroWizardContext ctxt, String eqpType, String parameter,
            String listKey, String defaultKey) {
        HashMap<String, Object> data = new HashMap<String, Object>();
        EquipmentModel model = getEquipmentModel(ctxt);
        List<Constant> values = new ArrayList<Constant>();
        if (model != null && eqpType != null) {
            Domain domain = model.getAdapter().getEquipmentDomain(eqpType, parameter);
            for (ConstantI value : domain.getValues()) {
                // Values of another class are rebuilt from their key and text so the view always
                // gets a Constant array.
                values.add(value instanceof Constant ? (Constant) value : new Constant(value.getKey(), value.toString()));
            }
        }
        data.put(listKey, values.toArray(new Constant[values.size()]));
        // The first domain value is offered first; with no values the array is empty and there is
        // no default.
        data.put(defaultKey, values.isEmpty() ? null : values.get(0));
        return data;
    }

    /** The choices (Constant[]) of the equipment profile of the card and the one offered first. */
    public static HashMap<String, Object> getEquipmentProfile1(String pecType, String pecNo, MetroWizardContext ctxt) {
        return domainChoices(ctxt, pecType, "EQPTPROFILE",
                CardProvisioningHelper.CardViewPopulationKeys.EQUIP_PROFILE1.toString(),
                CardProvisioningHelper.CardViewPopulationKeys.PROFILE1_DEFULT_SELECTION.toString());
    }

    /** The choices (Constant[]) of the second equipment profile of the card and the one offered first. */
    public static HashMap<String, Object> getEquipmentProfile2(String pecType, String pecNo, MetroWizardContext ctxt) {
        return domainChoices(ctxt, pecType, "EQPTPROFILE2",
                CardProvisioningHelper.CardViewPopulationKeys.EQUIP_PROFILE2.toString(),
                CardProvisioningHelper.CardViewPopulationKeys.PROFILE2_DEFULT_SELECTION.toString());
    }

    /** The provisioning modes (String[], TL1 values) of the card and the one offered first. */
    public static HashMap<String, Object> getEquipProvisioningMode(String pecType, String pecNo,
            MetroWizardContext ctxt) {
        HashMap<String, Object> data = new HashMap<String, Object>();
        EquipmentModel model = getEquipmentModel(ctxt);
        List<String> modes = new ArrayList<String>();
        if (model != null && pecType != null) {
            for (ConstantI value : model.getAdapter().getEquipmentDomain(pecType, "PROVMODE").getValues()) {
                // The keys are kept, not the display texts, because these are sent as TL1 values.
                modes.add(value.getKey());
            }
        }
        data.put(CardProvisioningHelper.CardViewPopulationKeys.PROVISIONING_MODE.toString(),
                modes.toArray(new String[modes.size()]));
        data.put(CardProvisioningHelper.CardViewPopulationKeys.PMODE_DEFULT_SELECTION.toString(),
                modes.isEmpty() ? null : modes.get(0));
        return data;
    }
}
