package com.jalnovel.optical.viking.client.app.equipmentFacility.testFunction.its.testConfig;

import com.jalnovel.optical.equipment.ConstantI;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The test signal of an integrated test set as RTRV-TSTSIG gives it: its values by TL1 name, and
 * the results of its monitors.
 */
public class ITSProperties {

    /** The values of the test signal, by TL1 name. */
    public final Map<String, ConstantI> ITSData = new HashMap<String, ConstantI>();

    private List<MonData> monData = new ArrayList<MonData>();

    /**
     * @return the value of the TL1 name, or null when the test signal lacks it
     */
    public ConstantI getValue(String name) {
        return ITSData.get(name);
    }

    public void setMONdata(List<MonData> monData) {
        // Copies the list, so later changes to the caller's list do not reach this test signal; a
        // null list throws NullPointerException.
        this.monData = new ArrayList<MonData>(monData);
    }
}
