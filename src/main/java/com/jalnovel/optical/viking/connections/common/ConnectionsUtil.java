/*
 * Resolves a TL1 payload string into a ConnectionEndPoint built from model equipment and
 * facilities. It first looks up the facility by string. For OTM2 on port 3 of a PQSFP in an OCI
 * slot, it returns an endpoint on a new sub-port facility. When no facility exists, it builds one
 * for 100G/40G MUX carriers or for CPRI/FLEX rates from the equipment's supported rates. The
 * carrier slot's type and the rate key then decide whether the endpoint keeps the payload string,
 * gets a rewritten one, or is null. With no facility at all, the method returns null.
 */
package com.jalnovel.optical.viking.connections.common;

import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.equipment.FacilityRateI;
import com.jalnovel.optical.equipment.PayloadIdI;
import com.jalnovel.optical.equipment.PayloadRateI;
import com.jalnovel.optical.sm.utils.Id;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingEquipmentI;
import com.jalnovel.optical.viking.equipment.EquipmentModel;
import com.jalnovel.optical.viking.equipment.VikingEquipment;
import com.jalnovel.optical.viking.equipment.facility.VikingFacility;
import com.jalnovel.optical.viking.util.VikingId;

/**
 * Definition for Connection Utility Class
 * 
 */
public class ConnectionsUtil implements ResourceAdapter {

    /**
     * Method to return the source and destination End Point details, like, the
     * parent equipment and facility
     * 
     * @param pldString
     *            Payload String
     * @param rate
     *            Payload Rate
     * @param connsModel
     *            Connections Model Handle
     * @param commandText
     *            TL1 Command text
     * @return connEndPt source/destination ConnectionEndPoint details
     */
    public static ConnectionEndPoint parseEndPoint(String pldString,
            PayloadRateI rate, ConnectionsModel connsModel, String commandText) {
        FacilityI fac = null;
        // The lookup result is cast to VikingFacility, so the facility found must be of that
        // class.
        fac = (VikingFacility) CrossConnectionLogic.findFacility(pldString,
                connsModel);
        /*
         * An OTM2 facility on port 3 of a PQSFP in an OCI slot is rebuilt on
         * its sub-port id.
         */
        EquipmentI slotEqp = null;
        // The AID drops the last dash-separated field: for a string ending "-2-3", the AID ends at
        // "-2" and "3" is the payload suffix.
        if (fac != null && rate.getKey().equals(bundle.getStringSafely("oducc.OTM2"))) {
            String pldAIDString = pldString.substring(0,
                    pldString.lastIndexOf('-'));
            Id id = new VikingId(pldAIDString, false, true);
            Id idSubPort = new VikingId(pldString, false, true);
            slotEqp = ((EquipmentModel) connsModel.getEquipmentModel())
                    .getCarrierEquipment(id);
            VikingEquipment parentEqpt = (VikingEquipment) ((VikingFacility) fac)
                    .getParentEqp();
            FacilityRateI[] supportedRates = parentEqpt.getType()
                    .getAssociatedFacilityRate();
            FacilityRateI facRate = null;
            // The matching rate is cloned, so each new facility gets its own rate object.
            for (int i = 0; i < supportedRates.length; i++) {
                if (supportedRates[i].getKey().equals(rate.getKey())) {
                    facRate = (FacilityRateI) supportedRates[i].clone();
                    break;
                }
            }
            // All four must hold: the carrier type key is OCI, the parent type is PQSFP, the last
            // field of the parent's string is "3", and the facility id is not already a sub-port.
            if (slotEqp != null && slotEqp.getType().getKey().equals("OCI")
                    && parentEqpt.getType().toString().equals("PQSFP")
                    && parentEqpt.toString().substring(parentEqpt.toString().
                            lastIndexOf("-") + 1).equals("3")
                    && (!((Id) fac.getId()).isSubPort())) {
                // The new facility sits on the sub-port id with the OCI slot as parent, and the
                // payload id is built from the suffix of the payload string.
                VikingFacility vfac = new VikingFacility(idSubPort, facRate,
                        (VikingEquipmentI) slotEqp,
                        ((EquipmentModel) connsModel.getEquipmentModel()).
                                getFacilityModel());
                return new ConnectionEndPoint((VikingEquipmentI) slotEqp, vfac,
                        fac.getBandwidth().createPayloadId(rate,
                                pldString.substring(pldString.lastIndexOf("-") + 1)),
                        rate, pldString);
            }
        }

        // Runs only when no facility was found and either the rate is OTM2 in a DLT-CRS command or
        // the command is any ENT-CRS.
        if (fac == null && ((rate.getKey().equals(bundle.getStringSafely("oducc.OTM2")) &&
                commandText.contains("DLT-CRS")) || commandText.contains("ENT-CRS"))) {
            String pldAIDString = pldString.substring(0,
                       pldString.lastIndexOf('-'));
               Id id = new VikingId(pldAIDString, false, true);
               slotEqp = ((EquipmentModel) connsModel.getEquipmentModel())
                       .getCarrierEquipment(id);
               // Facilities are built here only under 100GMUX or 40GMUX carriers.
               if (slotEqp != null && (slotEqp.getType().getKey().equals("100GMUX")||
                slotEqp.getType().getKey().equals("40GMUX"))){
                    // Spins with no pause until the equipment appears in the model, blocking the
                    // calling thread until then.
                    while(  ((EquipmentModel) connsModel.getEquipmentModel())
                       .findEquipment(id)==null)
                       ;
                   VikingEquipmentI eqpt = ((EquipmentModel) connsModel.getEquipmentModel())
                     .findEquipment(id);
                   FacilityRateI[] supportedRates = eqpt.getType()
                           .getAssociatedFacilityRate();
                   FacilityRateI facRate = null;
                   for (int i = 0; i < supportedRates.length; i++) {
                           if (supportedRates[i].getKey().equals(rate.getKey())) {
                               facRate = (FacilityRateI) supportedRates[i].clone();
                               break;
                           }
                   }
                   // If the equipment supports no matching rate, fac stays null and the method
                   // returns null below.
                   if(facRate!=null){
                   fac = new VikingFacility(id, facRate,
                    eqpt,
                   ((EquipmentModel) connsModel.getEquipmentModel()).
                               getFacilityModel());
                   }
               }
        }

        String rateKey = rate.getKey();
        if (fac == null && rateKey.equals(bundle.getStringSafely("OTM1")) ||
            rateKey.equals("OTM0") || rateKey.equals("OTM1X") || rateKey.equals(
                "OTMFLEX") || rateKey.contains("CPRI")) {
               // Unlike the MUX case, the id here is built from the full payload string, not the
               // AID.
               Id id = new VikingId(pldString, false, true);
                   slotEqp =((EquipmentModel) connsModel.getEquipmentModel()).getCarrierEquipment(id);
                   VikingEquipmentI eqpt = ((EquipmentModel) connsModel.getEquipmentModel())
                                .findEquipment(id);
                   // Missing equipment gives an empty rate array, so no rate matches and no
                   // facility is built.
                   FacilityRateI[] supportedRates = eqpt == null ? new FacilityRateI[0]
                           : eqpt.getType().getAssociatedFacilityRate();
                   // CPRI rates are looked up under the FLEX key, and only FLEX leads to a new
                   // facility; OTM1, OTM0, OTM1X and OTMFLEX keys leave fac as it was.
                   if (rateKey != null && rateKey.contains("CPRI")) {
                       rateKey = "FLEX";
                   }
                   FacilityRateI facRate = null;
                   for (int i = 0; i < supportedRates.length; i++) {
                       if (supportedRates[i].getKey().equals(rateKey)) {
                           facRate = (FacilityRateI)supportedRates[i].clone();
                           break;
                       }
                   }
                   if ("FLEX".equals(rateKey)) {
                       if (facRate != null) {
                           fac = new VikingFacility(id, facRate,
                                                    eqpt,
                                                    ( (EquipmentModel)connsModel.getEquipmentModel()).
                                                    getFacilityModel());
                       }
                   }
               }
        // No facility found or built means there is no endpoint.
        if (fac == null) {
            return null;
        }
        /*
         * Let the model resolve the equipment holding the facility.
         */
        EquipmentI eqp = connsModel.getEquipmentModel().findEquipment(fac);

        PayloadIdI pld = null;
        // A payload id is made only when the string is longer than the facility AID, that is, when
        // it names a payload inside the facility.
        String payloadString = pldString.substring(pldString.lastIndexOf("-")+1);
        if (!pldString.equals(fac.getAID())&& payloadString!=null && fac.getBandwidth()!=null) {
            pld = fac.getBandwidth().createPayloadId(rate, payloadString);
        }

        // Fall back to the carrier of the facility's equipment
        if(slotEqp==null)
            slotEqp = ((EquipmentModel) connsModel.getEquipmentModel()).getCarrierEquipment(eqp.getId());
        // A null type name skips every special case and falls through to the plain endpoint.
        String equipmentName = slotEqp == null ? null :slotEqp.getType().getKey();
        if (equipmentName!=null){
            // For CPRI, rateKey was already changed to "FLEX", so a string "CTP-1-2" becomes
            // "FLEX-1-2"; if the facility AID lacks the rate key, null is returned.
            if (equipmentName.equals("OTSC") &&
                    (rateKey.equals("ETH10G") ||
                    rateKey.equals("OC192")) || rate.getKey().contains("CPRI")) {
                pldString = pldString.replace("CTP", rateKey);
                ConnectionEndPoint connEndPt;
                if (!(fac.getAID().contains(rateKey))) {
                    connEndPt = null;
                }

                else {
                    connEndPt = new ConnectionEndPoint(eqp, fac, pld,
                            rate, pldString);
                }
                return connEndPt;
            } else if(rate.getKey().equals(bundle.getStringSafely("oducc.OTM2")) &&
                slotEqp != null && ((equipmentName.contains("100GMUX"))
                    ||(equipmentName.equals("40GMUX"))||(equipmentName.contains("OTSC")))||
                     equipmentName.contains("MOTR") ||
                    rateKey.equals(bundle.getStringSafely("OTM1")) || rateKey.equals("OTM0") ||
                    rateKey.equals("OTM1X") || rateKey.equals("OTMFLEX")){
                return new ConnectionEndPoint(eqp, fac, pld, rate, pldString);
            }
            else if (rate.getKey().equals(bundle.getStringSafely("oducc.OTM3")) && slotEqp != null && equipmentName.contains("40GOCLD") ||
                equipmentName.contains("MOTR") || equipmentName.contains("40GOCI")) {
                return new ConnectionEndPoint(eqp, fac, pld, rate, pldString);
            }
            else if(rate.getKey().equals(bundle.getStringSafely("oducc.OTM4")) && slotEqp != null&& equipmentName.contains("100GOCLD")||
              equipmentName.contains("100GOCI") || equipmentName.contains("100GMUX") ||
                         equipmentName.contains("MOTR") ){
                return new ConnectionEndPoint(eqp, fac, pld, rate, pldString);
                   }

        }

        /* All other cases */
        return new ConnectionEndPoint(eqp, fac, pld, rate);
    }

}
