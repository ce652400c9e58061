package com.jalnovel.optical.viking.otsMgmt;

import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.viking.Viking;

import java.util.List;

/**
 * Answers questions about one OTS of the OTS model, such as which cards can end a photonic
 * connection in it.
 */
public class OTSModelFacade {

    private final OTSModel otsModel;

    public OTSModelFacade(OTSModel otsModel) {
        this.otsModel = otsModel;
    }

    /**
     * @return the cards of the OTS, the equipment that photonic connections in it can end on
     */
    public List<EquipmentI> getPhotonicConnectionEndPoints(String otsAid) {
        // The TL1 session must be a Viking, or the cast fails. Each call builds a new OTS from the
        // AID.
        return new OTS(otsAid, (Viking) otsModel.getTL1Session(), null).getEquipmentsInOts();
    }
}
