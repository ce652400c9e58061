package com.jalnovel.optical.viking.connections.photonic.server;

import com.jalnovel.optical.equipment.Bandwidth;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.EquipmentModelI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.equipment.PayloadIdI;
import com.jalnovel.optical.equipment.PayloadRateI;
import com.jalnovel.optical.viking.connections.photonic.client.PhotonicEndPoint;
import com.jalnovel.optical.viking.connections.photonic.common.PhotonicConnectionModel;
import com.jalnovel.optical.viking.util.VikingId;

/**
 * A photonic cross-connection command (ENT-, ED- or DLT-CRS-OCH) as the network element
 * reports it, read by {@link #parse()} into the model of the photonic connections.
 */
public abstract class TL1PhotonicConnectionConnectCommand {

    /** The text of the command. */
    protected String command;

    /** The model of the photonic connections. */
    protected PhotonicConnectionModel model;

    /**
     * @param command the text of the command
     * @param model the model of the photonic connections
     */
    protected TL1PhotonicConnectionConnectCommand(String command, PhotonicConnectionModel model) {
        this.command = command;
        this.model = model;
    }

    /**
     * Reads the command and applies it to the model.
     */
    public abstract void parse();

    /**
     * Reads an end point: the model's OCH facility that it is on, the equipment holding the
     * facility and, when the end point goes on past the facility AID, the wavelength named after it.
     *
     * @param epString the AID of the end point
     * @param rate the payload rate of the connection
     * @return the end point, or null when its facility is not known
     */
    protected PhotonicEndPoint parseEndPoint(String epString, PayloadRateI rate) {
        // With no model, no end point can be found.
        if (epString == null || model == null) {
            return null;
        }
        EquipmentModelI equipmentModel = model.getEquipmentModel();
        // The whole trimmed end point, wavelength part included, is given to the lookup.
        FacilityI facility = model.getOchfacility(new VikingId(epString.trim(), false, true));
        if (facility == null) {
            return null;
        }
        EquipmentI equipment = equipmentModel.findEquipment(facility.getId());
        PayloadIdI wavelength = null;
        String facilityAid = facility.getAID();
        // The wavelength is the text after the facility AID and one separator character. For
        // example, with facility 1-2-3, the end point 1-2-3-5 gives "5". At least one character
        // has to be left.
        if (facilityAid != null && epString.trim().length() > facilityAid.length() + 1) {
            String rest = epString.trim().substring(facilityAid.length() + 1);
            Bandwidth bandwidth = facility.getBandwidth();
            // With no bandwidth or no rate the end point has no wavelength, but it is still made.
            if (bandwidth != null && rate != null) {
                wavelength = bandwidth.createPayloadId(rate, rest);
            }
        }
        return new PhotonicEndPoint(equipment, facility, wavelength, rate);
    }
}
