/*
 * Keeps the power equalization view of one ISS card in step with equipment and facility events.
 * When the card first becomes known, either at construction or later through updateIssData, each
 * of its facilities is replayed as an ADDED event. Facility events go by kind to the ADJ line
 * handler, which holds at most one line object, or to the ADJ peer handler, which keeps a list.
 * Each object created or dropped is also put on the added or deleted change list of the power
 * equalization model reached through the OTS. Deleting the card detaches it from that OTS.
 */
package com.sellara.optical.viking.submarine.powerEq.model.data;

import com.sellara.optical.viking.submarine.powerEq.common.PEQConstantsI;
import com.sellara.optical.viking.submarine.powerEq.common.PEQUtils;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.EquipmentModelI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingEquipmentI;
import com.jalnovel.tnui.app.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Power equalization view of the ISS card of an OTS: like the LIM it owns at most one ADJ line
 * facility and any number of ADJ peer facilities, which give the far end of the OTS when it has
 * no LIM of its own.
 */
public class PEQDataISS implements PEQDataI, PEQConstantsI {

    /**
     * Type key that isThisIss compares without regard to case; events for equipment of another
     * type are ignored even when the AID matches.
     */
    private static final String ISS_TYPE = "ISS";

    private String issAid;
    private EquipmentI equipmentIss;
    private EquipmentModelI modelEquipment;
    private PEQDataOTS otsPowerEq;

    private PEQDataFacilityADJLine adjLinePowerEq;
    private List<PEQDataFacilityADJPeer> adjPeerPowerEq = new ArrayList<PEQDataFacilityADJPeer>();

    /**
     * @param issAid the AID of the ISS card
     * @param equipmentIss the card, null while it is not known
     * @param modelEquipment the equipment model of the network element
     * @param otsPowerEq the OTS the ISS belongs to
     */
    public PEQDataISS(String issAid, EquipmentI equipmentIss, EquipmentModelI modelEquipment, PEQDataOTS otsPowerEq) {
        this.issAid = issAid;
        this.equipmentIss = equipmentIss;
        this.modelEquipment = modelEquipment;
        this.otsPowerEq = otsPowerEq;
        // This call comes last because the replay reads the equipment model and, through the
        // handlers, the OTS for the product and the change lists.
        initializeIssData();
    }

    /**
     * The parent equipment found for each facility goes through isThisIss, so facilities whose
     * parent is not this ISS are skipped. An exception is logged and stops the replay of the
     * remaining facilities.
     */
    private void initializeIssData() {
        try {
            if (getEquipmentIss() != null) {
                for (FacilityI facility : getEquipmentIss().getFacilities()) {
                    handleFacilityState(getModelEquipment(), facility,
                            PEQUtils.findParentEquipment(facility, getModelEquipment()), TypeFacilityState.ADDED);
                }
            }
        } catch (final Exception e) {
            Context.logError(e);
        }
    }

    /**
     * Attaches the card the first time it is known.
     *
     * @return true when the card was attached
     */
    public boolean updateIssData(VikingEquipmentI eqpt) {
        // Only a missing card is replaced, so a MODIFIED event for an attached card does nothing
        // here. A second replay would append each ADJ peer again, since the peer handler does not
        // look for an existing AID.
        if (getEquipmentIss() == null) {
            setEquipmentIss(eqpt);
            initializeIssData();
            return true;
        }
        return false;
    }

    private boolean isThisIss(VikingEquipmentI eqpt) {
        return eqpt != null && eqpt.getType() != null && ISS_TYPE.equalsIgnoreCase(eqpt.getType().getKey())
                && eqpt.getAID().equals(getIssAid());
    }

    public void handleEquipmentState(EquipmentModelI eqptModel, VikingEquipmentI eqpt, TypeEquipmentState stateEquipment) {
        try {
            if (!isThisIss(eqpt)) {
                return;
            }
            // ADDED and MODIFIED both go through updateIssData, which acts only while the card is
            // still unknown.
            if (TypeEquipmentState.ADDED.equals(stateEquipment) || TypeEquipmentState.MODIFIED.equals(stateEquipment)) {
                updateIssData(eqpt);
            } else if (TypeEquipmentState.DELETED.equals(stateEquipment)) {
                // The OTS loses both this object and its ISS AID. As a result, the next updateOTS
                // call whose properties still name the card sees a changed AID and builds a new
                // PEQDataISS.
                getOtsPowerEq().getModelPowerEq().getChangedDataDeletedObjs().add(this);
                getOtsPowerEq().setIssPowerEq(null);
                getOtsPowerEq().setEquipmentAidISS(null);
            }
        } catch (final Exception e) {
            Context.logError(e);
        }
    }

    /**
     * Each facility of the card is offered to the ADJ line and the ADJ peer handlers, which pick
     * their own kind.
     */
    public void handleFacilityState(EquipmentModelI eqptModel, FacilityI fac, VikingEquipmentI eqpt,
            TypeFacilityState stateFacility) {
        // The two kind checks below are independent, so a facility that both helpers accept is
        // handled as a line and as a peer.
        if (!isThisIss(eqpt)) {
            return;
        }
        if (PEQUtils.isADJLineFacility(fac)) {
            handleFacilityStateADJLine(fac, stateFacility);
        }
        if (PEQUtils.isADJPeerFacility(fac)) {
            handleFacilityStateADJPeer(fac, stateFacility);
        }
    }

    private void handleFacilityStateADJLine(FacilityI fac, TypeFacilityState stateFacility) {
        try {
            if (TypeFacilityState.ADDED.equals(stateFacility)) {
                // The first facility that isLineAdjFacility accepts becomes the line; later ones
                // are ignored while a line is held.
                if (getAdjLinePowerEq() == null && PEQUtils.isLineAdjFacility(fac)) {
                    PEQDataFacilityADJLine added = new PEQDataFacilityADJLine(this,
                            getOtsPowerEq().getTidPowerEq().getProduct(), fac, fac.getAID());
                    setAdjLinePowerEq(added);
                    getOtsPowerEq().getModelPowerEq().getChangedDataAddedObjs().add(added);
                }
            } else if (TypeFacilityState.DELETED.equals(stateFacility)) {
                // Deletion matches on the AID, so deleting some other ADJ facility leaves the held
                // line in place.
                if (getAdjLinePowerEq() != null && getAdjLinePowerEq().getAidAdjLine().equals(fac.getAID())) {
                    PEQDataFacilityADJLine removed = getAdjLinePowerEq();
                    setAdjLinePowerEq(null);
                    getOtsPowerEq().getModelPowerEq().getChangedDataDeletedObjs().add(removed);
                }
            } else if (TypeFacilityState.MODIFIED.equals(stateFacility) && getAdjLinePowerEq() != null) {
                getAdjLinePowerEq().modifyADJLineISS(fac);
            }
        } catch (final Exception e) {
            Context.logError(e);
        }
    }

    private void handleFacilityStateADJPeer(FacilityI fac, TypeFacilityState stateFacility) {
        try {
            if (TypeFacilityState.ADDED.equals(stateFacility)) {
                // Peers are appended in the order of their ADDED events.
                if (PEQUtils.isPeerAdjFacility(fac)) {
                    PEQDataFacilityADJPeer added = new PEQDataFacilityADJPeer(this,
                            getOtsPowerEq().getTidPowerEq().getProduct(), fac, fac.getAID());
                    getAdjPeerPowerEq().add(added);
                    getOtsPowerEq().getModelPowerEq().getChangedDataAddedObjs().add(added);
                }
            } else if (TypeFacilityState.DELETED.equals(stateFacility)) {
                // A null result means the AID is unknown, and the event is then ignored; the
                // MODIFIED branch below works the same way.
                PEQDataFacilityADJPeer removed = getPeerObject(fac);
                if (removed != null) {
                    getAdjPeerPowerEq().remove(removed);
                    getOtsPowerEq().getModelPowerEq().getChangedDataDeletedObjs().add(removed);
                }
            } else if (TypeFacilityState.MODIFIED.equals(stateFacility)) {
                PEQDataFacilityADJPeer peer = getPeerObject(fac);
                if (peer != null) {
                    peer.modifyADJPeerISS(fac);
                }
            }
        } catch (final Exception e) {
            Context.logError(e);
        }
    }

    /**
     * Linear search by facility AID. The first peer with that AID is returned.
     */
    private PEQDataFacilityADJPeer getPeerObject(FacilityI fac) {
        for (PEQDataFacilityADJPeer peer : getAdjPeerPowerEq()) {
            if (peer.getAidAdjPeer().equals(fac.getAID())) {
                return peer;
            }
        }
        return null;
    }

    public String getIssAid() {
        return issAid;
    }

    public void setIssAid(String issAid) {
        this.issAid = issAid;
    }

    public EquipmentI getEquipmentIss() {
        return equipmentIss;
    }

    public void setEquipmentIss(EquipmentI equipmentIss) {
        this.equipmentIss = equipmentIss;
    }

    public EquipmentModelI getModelEquipment() {
        return modelEquipment;
    }

    public void setModelEquipment(EquipmentModelI modelEquipment) {
        this.modelEquipment = modelEquipment;
    }

    public PEQDataOTS getOtsPowerEq() {
        return otsPowerEq;
    }

    public void setOtsPowerEq(PEQDataOTS otsPowerEq) {
        this.otsPowerEq = otsPowerEq;
    }

    public PEQDataFacilityADJLine getAdjLinePowerEq() {
        return adjLinePowerEq;
    }

    public void setAdjLinePowerEq(PEQDataFacilityADJLine adjLinePowerEq) {
        this.adjLinePowerEq = adjLinePowerEq;
    }

    public List<PEQDataFacilityADJPeer> getAdjPeerPowerEq() {
        return adjPeerPowerEq;
    }

    /**
     * The list is stored as given, and the peer handlers add to it and remove from it in place.
     */
    public void setAdjPeerPowerEq(List<PEQDataFacilityADJPeer> adjPeerPowerEq) {
        this.adjPeerPowerEq = adjPeerPowerEq;
    }

    @Override
    public String toString() {
        // The ADJ peers are left out of the text.
        return "PEQDataISS [issAid=" + issAid + ", adjLinePowerEq=" + adjLinePowerEq + "]";
    }
}
