package com.sellara.optical.viking.performance.model.data.counts;

import com.jalnovel.optical.equipment.FacilityI;

/**
 * The counts of one PM of a facility (monitor type, location and direction): the current and
 * previous 15 minute and day bins, the untimed count and the baseline.
 */
public interface PMCountsDataI {

    /** One count of the PM: its value, its validity and when it was (re)started. */
    interface Bin {

        /** @return the value as the network element gave it, null when it gave none */
        String getValue();

        /** @return the value to show, "-" when there is none */
        String getValueDisplay();

        /** @return the validity of the value (e.g. COMPL, PRTL) */
        String getStatus();

        /** @return the date and time of the bin (for the untimed count and baseline, their restart) */
        String getRestartTime();
    }

    /** @return the AID of the PM as the network element gave it */
    String getAid();

    /** @return the AID to show */
    String getAidDisplay();

    /** @return the facility of the PM, null when the equipment model has none of its AID */
    FacilityI getFacility();

    /** @return the monitor type as the network element gave it */
    String getMonType();

    /** @return the monitor type in the mode of the shelf */
    String getMonTypeDisplay();

    /**
     * As the network element gave it. Together with the direction, the AID and the monitor type,
     * it tells one PM from another.
     */
    String getLocation();

    String getDirection();

    /**
     * In PMCountsData, a bin that no line was read for has a null value and shows as "-".
     */
    Bin getCurrent15Min();

    Bin getPrevious15Min();

    Bin getCurrent1Day();

    Bin getPrevious1Day();

    Bin getUntimed();

    Bin getBaseline();

    /** @return the wavelength (nm) of a channel PM, "" for others */
    String getWavelength();

    /** @return the frequency (THz) of a channel PM, "" for others */
    String getFrequency();

    /** @return the channel of a channel PM (the last field of its AID), "" for others */
    String getChannelId();
}
