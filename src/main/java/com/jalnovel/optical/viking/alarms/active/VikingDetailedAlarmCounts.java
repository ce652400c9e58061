/*
 * Alarm counts holder that also records a shelf id and sorts its key into a type by the key's
 * shape. The type is worked out once in the constructor and returned by getKeyType.
 */
package com.jalnovel.optical.viking.alarms.active;

import com.jalnovel.tnui.app.alarms.DetailedAlarmCounts;

public class VikingDetailedAlarmCounts extends DetailedAlarmCounts {
    /** The port key type string */
    public static final String PORT = "port";
    private int shelfId;
    private String vikingKeyType;
    /**
     * Create a new counts object for the specified key.
     * 
     * @param key
     *            the key to calculate counts for.
     */
    public VikingDetailedAlarmCounts(String key, int shelfId) {
        super(key);
        this.shelfId = shelfId;
        determineVikingKey(key);
    }
    
    public int getShelfId() {
        return shelfId;
    }
    
    /**
     * COM, ENV and FAC give "Class"; two dash-separated integers such as "3-2" give port; one
     * integer such as "3" gives "Slot"; anything else, such as "TYPE-1-4S2" with three parts or
     * "SHELF", gives "Name". Because split drops trailing empty strings, "3-" counts as "Slot",
     * while "-3" fails to parse its empty first part and becomes "Name".
     */
    protected void determineVikingKey(String key) {
        if (key.equals(VikingCircuitPackCountsModel.COM) || key.equals(VikingCircuitPackCountsModel.ENV) || key.equals(VikingCircuitPackCountsModel.FAC)) {
            vikingKeyType = "Class";
        } else {
            String[] keyArray = key.split(VikingCircuitPackCountsModel.DASH);
            try {
                if (keyArray.length == 2) {
                    Integer.parseInt(keyArray[0]);
                    Integer.parseInt(keyArray[1]);
                    vikingKeyType = PORT;
                } else if (keyArray.length == 1) {
                    Integer.parseInt(keyArray[0]);
                    vikingKeyType = "Slot";
                } else {
                    vikingKeyType = "Name";
                }
            } catch (NumberFormatException ex) {
                vikingKeyType = "Name";
            }
        }
    }

    /**
     * Get the type of key.
     * 
     * @return the type of key.
     */
    @Override
    public String getKeyType() {
        return vikingKeyType;
    }
    
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        int[] countArray = super.getCounts();
        
        sb.append(getClass().getSimpleName()).append("[");
        // Counts are printed only when exactly four are present, labelled C, M, m and w.
        if (countArray != null && countArray.length == 4) {
            sb.append("C=").append(countArray[0]);
            sb.append(",M=").append(countArray[1]);
            sb.append(",m=").append(countArray[2]);
            sb.append(",w=").append(countArray[3]);
        }
        sb.append("]");
        return sb.toString();
    }
}
