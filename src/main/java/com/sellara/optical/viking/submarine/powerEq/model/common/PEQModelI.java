/*
 * Declares the calls that views and listeners make on the power equalization model. These cover
 * spectrum power computation; starting, stopping, committing and rolling back the equalization
 * cycle; exporting and importing SSC parameters and custom powers; and setting SSC parameters and
 * wanted powers.
 */
package com.sellara.optical.viking.submarine.powerEq.model.common;

import com.sellara.optical.viking.submarine.powerEq.view.control.configuration.SSCParameterTemporaryStorageMap;
import com.sellara.optical.viking.submarine.powerEq.view.control.configuration.SSCParameterUpdatesControl;

import java.util.List;
import java.util.Map;

/** The operations of the power equalization model, as its views and listeners see it. */
public interface PEQModelI {

    void computeSpectrumPowers(String provFeAddrAdjLineTx, String provFeAddrAdjLineRx, String topTx, String topRx);

    void startEqCycleAlgo(String lineTx, boolean setBasePowers, boolean useCustomPowers);

    void stopEqCycleAlgo(String lineTx);

    void commitEqCycleAlgo(String lineTx);

    void rollbackEqCycleAlgo(String lineTx);

    List<String> buildExportSSCParameters(String lineTx);

    List<String> buildExportDataCustomPowersFlexible(String lineTx);

    List<String> buildExportDataCustomPowersFixed(String lineTx);

    boolean importSSCParameters(String filePath, String lineTx, SSCParameterUpdatesControl sscParameterUpdatesControl);

    boolean importCustomPowers(String filePath, String lineTx);

    void setCustomSSCParameters(SSCParameterUpdatesControl sscParameterUpdatesControl,
            Map<String, SSCParameterTemporaryStorageMap> wantedBandWidthAndRefBWMap);

    void applySSCParameters(String lineTx, SSCParameterUpdatesControl sscParameterUpdatesControl);

    void setCustomWantedPowers(String provFeAddrLineTx, Map<String, Double> nmccWantedPowers);

    void setBulkWantedPowers(String provFeAddrLineTx, Double wantedPowerASE, Double wantedPowerSLIC,
            Double wantedPowerTraffic);
}
