/*
 * Receives the full row list that the summary table shows.
 */
package com.jalnovel.optical.metro.genericapps.otsMgmt;

import com.jalnovel.optical.equipment.PropertiesI;

import java.util.List;

public interface OTSSummaryTableModelI {

    public void setModelData(List<PropertiesI> allData);
}
