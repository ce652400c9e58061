package com.jalnovel.optical.viking.server.app.equipmentFacility.linkData;

/**
 * Names and error texts of the facility TL1 commands, the same as those of the facility operations.
 */
public interface CommandResourceAdapter extends com.jalnovel.optical.viking.equipment.facility.operation.CommandResourceAdapter {
}
