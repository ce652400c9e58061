/*
 * Count entry for one key on one shelf. The constructor replaces the inherited counts object with
 * a VikingDetailedAlarmCounts, so the key type follows the Viking rules. toString prints the four
 * counts in C, M, m, w order when exactly four exist.
 */
package com.jalnovel.optical.viking.alarms.active;

import com.jalnovel.tnui.app.alarms.DetailedCountInfo;

public class VikingDetailedCountInfo extends DetailedCountInfo {

    private int shelfId;
    
    public VikingDetailedCountInfo(String key, int shelfId) {
        super(key);
        counts = new VikingDetailedAlarmCounts(key, shelfId);
        this.shelfId = shelfId;
    }
    
    public int getShelfId() {
        return shelfId;
    }
    
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        
        sb.append(getClass().getSimpleName()).append("[");
        int[] countsArray = getCounts();
        if (countsArray != null && countsArray.length == 4) {
            sb.append("C=").append(countsArray[0]);
            sb.append(",M=").append(countsArray[1]);
            sb.append(",m=").append(countsArray[2]);
            sb.append(",w=").append(countsArray[3]);
        }
        sb.append("]");
        return sb.toString();
    }

}
