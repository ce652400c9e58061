/*
 * Points the detail table at one OTS by Id, configuration type and selection count.
 */
package com.jalnovel.optical.metro.genericapps.otsMgmt;

import com.jalnovel.optical.sm.utils.Id;

public interface OTSDetailTableModelI {

    public void setAid(Id equipmentAid, String cfgName, int numRowsSelected);

    public void setAid(Id equipmentAid, String cfgName, String subType, int numRowsSelected);
}
