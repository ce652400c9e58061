package com.jalnovel.optical.viking.protection.status;

import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingEquipmentI;
import com.jalnovel.optical.viking.equipment.EquipmentModel;
import com.jalnovel.optical.viking.protection.provisioning.FFPModel;
import com.jalnovel.optical.viking.util.Constant;
import com.jalnovel.optical.viking.util.VikingId;
import com.jalnovel.tnui.app.Context;

/**
 * The equipment and facility protection switch status, as the RTRV-PROTNSW retrieves of
 * UpdateEquipmentStatus report it; the protection groups come from the protection provisioning
 * model.
 */
public class EquipmentProtectionModel extends ProtectionStatusModel {

    final EquipmentModel equipmentModel;

    final FFPModel protectionModel;

    public EquipmentProtectionModel(Viking viking) {
        super(viking);
        VikingShelfModel shelfModel = (VikingShelfModel) viking.getShelfModel();
        equipmentModel = shelfModel.getEquipmentModel();
        protectionModel = (FFPModel) shelfModel.getProtectionProvisioningModel();
    }

    /** True when the shelf holds two shelf processors. */
    public boolean isDualSPSupported(int shelf) {
        int sps = 0;
        for (VikingEquipmentI eqp : equipmentModel.getData(shelf)) {
            // Unequipped slots are not counted, so a provisioned but empty SP slot does not make
            // the shelf dual.
            if ("SP".equals(eqp.getType().getKey()) && !eqp.isUnequipped()) {
                sps++;
            }
        }
        return sps > 1;
    }

    /**
     * Takes the reported status of one protection member: the unit is the AID of the reply line,
     * the member its MBR (the unit itself when there is none).
     */
    public void setStatus(String unit, String member, String swStatus, String swEnd, String swReason,
            String active) {
        // An empty or missing MBR means the unit itself is the member.
        String aid = member == null || member.isEmpty() ? unit : member;
        int dash = aid.indexOf('-');
        // The type is the text before the first dash, so "A-1-2" gives "A". With no dash, or a
        // leading dash, the whole AID is the type.
        Constant type = new Constant(dash > 0 ? aid.substring(0, dash) : aid);
        int shelf = new VikingId(aid, true, true).getShelfId();
        // A second report of the same AID for the same shelf and type replaces the first report,
        // keeping its place.
        getCount(shelf, type).add(new EquipmentChannel(this, type, unit, aid, swStatus, swEnd, swReason, active));
    }

    public void setStatusforPG(String aid, String mbr, String swStatus, String swEnd, String swReason,
            String active) {
        setStatus(aid, mbr, swStatus, swEnd, swReason, active);
    }

    public void setProtStatusActivity(boolean active) {
        Context.showActivity(active);
    }

    /** The RPR channel of the facility, or null. */
    public EquipmentChannel getRPRProtectionMember(FacilityI facility) {
        // Only the facility's shelf is searched. The first channel with that AID and an RPR scheme
        // is returned.
        java.util.Enumeration<SwitchCount> shelfCounts = getData(new VikingId(facility.getAID(), true, true).getShelfId());
        while (shelfCounts.hasMoreElements()) {
            EquipmentChannel channel = shelfCounts.nextElement().getChannel(facility.getAID());
            if (channel != null && RPR_PROT.equals(channel.getProtectionScheme())) {
                return channel;
            }
        }
        return null;
    }

    public void equipmentStatusComplete() {
        // The flags are set before the refresh is fired, so listeners see a finished, populated
        // model.
        setRetrievalInProgress(false);
        setModelPopulated(true);
        fireModelRefreshed(this);
    }
}
