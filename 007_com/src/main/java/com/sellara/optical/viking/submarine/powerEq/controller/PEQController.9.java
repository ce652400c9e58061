package com.sellara.optical.viking.submarine.powerEq.controller;

import com.sellara.optical.viking.submarine.powerEq.PEQApplication;
import com.sellara.optical.viking.submarine.powerEq.common.PEQConstantsI;
import com.sellara.optical.viking.submarine.powerEq.common.PEQUtils;
import com.sellara.optical.viking.submarine.powerEq.model.PEQModel;
import com.sellara.optical.viking.submarine.powerEq.model.common.PEQChangedType;
import com.sellara.optical.viking.submarine.powerEq.model.common.PEQModelI;
import com.sellara.optical.viking.submarine.powerEq.model.data.PEQDataFacilityADJLine;
import com.sellara.optical.viking.submarine.powerEq.model.data.PEQDataFacilityADJPeer;
import com.sellara.optical.viking.submarine.powerEq.model.data.PEQDataWSS;
import com.sellara.optical.viking.submarine.powerEq.model.data.PEQLineIdentifier;
import com.sellara.optical.viking.submarine.powerEq.model.data.TypeGridConfiguration;
import com.sellara.optical.viking.submarine.powerEq.view.control.PEQMainWindowControl;
import com.sellara.optical.viking.submarine.powerEq.view.control.equalization.facility.FacilityPaneControl;
import com.sellara.optical.viking.submarine.powerEq.view.control.equalization.graph.GraphPaneControl;
import com.sellara.optical.viking.submarine.powerEq.view.control.equalization.table.CHCFixedTableControl;
import com.sellara.optical.viking.submarine.powerEq.view.control.equalization.table.SSCTableControl;
import com.sellara.optical.viking.submarine.powerEq.view.model.equalization.table.CHCFixedTableRowEntry;
import com.sellara.optical.viking.submarine.powerEq.view.model.equalization.table.CHCFixedTableViewModel;
import com.sellara.optical.viking.submarine.powerEq.view.model.equalization.table.CHCTableRowEntry;
import com.sellara.optical.viking.submarine.powerEq.view.model.equalization.table.CHMONTableRowEntry;
import com.sellara.optical.viking.submarine.powerEq.view.model.equalization.table.NMCCFixedTableRowEntry;
import com.sellara.optical.viking.submarine.powerEq.view.model.equalization.table.NMCCFixedTableViewModel;
import com.sellara.optical.viking.submarine.powerEq.view.model.equalization.table.NMCCTableRowEntry;
import com.sellara.optical.viking.submarine.powerEq.view.model.equalization.table.SDMONTableRowEntry;
import com.sellara.optical.viking.submarine.powerEq.view.model.equalization.table.SSCFixedTableRowEntry;
import com.sellara.optical.viking.submarine.powerEq.view.model.equalization.table.SSCFixedTableViewModel;
import com.sellara.optical.viking.submarine.powerEq.view.model.equalization.table.SSCTableRowEntry;
import com.jalnovel.common.model.ModelListenerI;
import com.jalnovel.optical.viking.Viking;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javafx.collections.ObservableList;

public class PEQController
    implements ModelListenerI<PEQChangedType, PEQModelI>,
    PEQConstantsI
{

    private PEQApplication applicationPowerEq;

    private PEQModel modelPowerEq;

    private PEQMainWindowControl controlMainWindow;

    private TypeGridConfiguration gridTypeSelected = TypeGridConfiguration.NONE;

    private String lineTxSelected;

    private String lineRxSelected;

    private PEQOperationsController controllerPEQCycle;

    private PEQAseOperationsController controllerAseOperations;

    private PEQAseFaultMgmtOperationsController controllerAseFaultMgmtOperations;

    private boolean isComputationCompleted = false;

    private void importFixedChcData(String filePath, boolean onlyPfibRef) {
        GraphPaneControl controlGraphPane = getControlMainWindow().getControlEqualizationTab().getControlGraphPane();
        FacilityPaneControl controlFacilityPane =
            getControlMainWindow().getControlEqualizationTab().getControlFacilityPane();

        String lineTx = this.getControlMainWindow().getControlLineSelection().getSelectedTxLineFarEndAddr();
        PEQDataWSS wss = this.getModelPowerEq().getDataRepository().getWSSForLine(lineTx);
        // The product comes from the WSS of the Tx line currently selected, so a Tx line must be
        // selected before importing.
        Viking product = wss.getOtsPowerEq().getTidPowerEq().getProduct();

        // import the data into the data model
        CHCFixedTableViewModel chcFixedTableModel;
        // With onlyPfibRef the file goes into a fresh model that only feeds the graphs, and the
        // facility pane table is left as it was. Otherwise the pane's own table model is
        // overwritten before the graphs are redrawn.
        if (onlyPfibRef) {
            chcFixedTableModel = new CHCFixedTableViewModel();
            chcFixedTableModel.importTableData(filePath, product);
        } else {
            chcFixedTableModel = controlFacilityPane.getControlCHCFixedTable().getModelChcTable();
            controlFacilityPane.getControlCHCFixedTable().getModelChcTable().importTableData(filePath, product);
        }

        // repopulate the data on the graphs using the new contents from table
        controlGraphPane.populateFixedCHCGraphs(chcFixedTableModel.getChcTableData());
        controlGraphPane.populateStairCaseFixGridPfibGraph(chcFixedTableModel.getChcTableData());
    }

    private void importFixedNmccData(String filePath, boolean onlyPfibRef) {

        GraphPaneControl controlGraphPane = getControlMainWindow().getControlEqualizationTab().getControlGraphPane();
        FacilityPaneControl controlFacilityPane =
            getControlMainWindow().getControlEqualizationTab().getControlFacilityPane();

        String lineTx = this.getControlMainWindow().getControlLineSelection().getSelectedTxLineFarEndAddr();
        PEQDataWSS wss = this.getModelPowerEq().getDataRepository().getWSSForLine(lineTx);
        Viking product = wss.getOtsPowerEq().getTidPowerEq().getProduct();

        // import the data into the data model
        NMCCFixedTableViewModel nmccFixedTableModel;
        // With onlyPfibRef the file goes into a fresh model that only feeds the graphs, and the
        // facility pane table is left as it was. The argument order here is product first, then
        // path, unlike the CHC and SSC imports.
        if (onlyPfibRef) {
            nmccFixedTableModel = new NMCCFixedTableViewModel();
            nmccFixedTableModel.importTableData(product, filePath);

        } else {
            nmccFixedTableModel = controlFacilityPane.getControlNMCCFixedTable().getModelNmccTable();
            controlFacilityPane.getControlNMCCFixedTable().getModelNmccTable().importTableData(product, filePath);
        }

        // repopulate the data on the graphs using the new contents from table
        controlGraphPane.populateFixedNMCCGraphs(nmccFixedTableModel.getNmccTableData());

    }

    private void importFixedSscData(String filePath, boolean onlyPfibRef) {

        GraphPaneControl controlGraphPane = getControlMainWindow().getControlEqualizationTab().getControlGraphPane();
        FacilityPaneControl controlFacilityPane =
            getControlMainWindow().getControlEqualizationTab().getControlFacilityPane();

        String lineTx = this.getControlMainWindow().getControlLineSelection().getSelectedTxLineFarEndAddr();
        PEQDataWSS wss = this.getModelPowerEq().getDataRepository().getWSSForLine(lineTx);
        Viking product = wss.getOtsPowerEq().getTidPowerEq().getProduct();

        // import the data into the data model
        SSCFixedTableViewModel sscFixedTableModel;
        // With onlyPfibRef the file goes into a fresh model that only feeds the graphs, and the
        // facility pane table is left as it was.
        if (onlyPfibRef) {
            sscFixedTableModel = new SSCFixedTableViewModel();
            sscFixedTableModel.importTableData(filePath, product);
        } else {
            sscFixedTableModel = controlFacilityPane.getControlSSCFixedTable().getModelSSCTable();
            controlFacilityPane.getControlSSCFixedTable().getModelSSCTable().importTableData(filePath, product);
        }

        // repopulate the data on the graphs using the new contents from table
        controlGraphPane.populateFixedSSCGraphs(sscFixedTableModel.getSscTableData());

    }

    /**
     * Builds the export set for the selected grid type, keyed by row class in insertion order. If
     * the grid type is NONE, the map comes back empty.
     */
    private Map<Class<?>, List<?>> findObjectsToExport() {
        Map<Class<?>, List<?>> allObjectsMap = new LinkedHashMap<Class<?>, List<?>>();
        String lineTx = this.getControlMainWindow().getControlLineSelection().getSelectedTxLineFarEndAddr();
        PEQDataWSS wss = this.getModelPowerEq().getDataRepository().getWSSForLine(lineTx);
        Viking product = wss.getOtsPowerEq().getTidPowerEq().getProduct();

        if (this.getGridTypeSelected().equals(TypeGridConfiguration.FLEXIBLE_GRID)) {
            List<SDMONTableRowEntry> sdmonData = new ArrayList<SDMONTableRowEntry>();
            List<CHCTableRowEntry> chcData = new ArrayList<CHCTableRowEntry>();
            List<NMCCTableRowEntry> nmccData = new ArrayList<NMCCTableRowEntry>();
            List<SSCTableRowEntry> sscData = new ArrayList<SSCTableRowEntry>();
            sdmonData.addAll(getControlMainWindow().getControlEqualizationTab()
                .getControlGraphPane().getModelSdmonTable().getSdmonTableData());
            ObservableList<CHCTableRowEntry> chcTableRowEntries = getControlMainWindow().getControlEqualizationTab()
                .getControlFacilityPane().getControlCHCTable().getModelChcTable().getChcTableData();
            for (CHCTableRowEntry chcTableRowEntry : chcTableRowEntries) {
                // The AID is rewritten on the live table row, not on a copy, so after an export
                // the on-screen rows keep the suppressed form when the product supports bay IDs.
                String aid =
                    product.isBayIDSupported() ? product.suppressBayId(chcTableRowEntry.getAidCHC())
                        : chcTableRowEntry.getAidCHC();
                chcTableRowEntry.setAidCHC(aid);
                chcData.add(chcTableRowEntry);
            }
            ObservableList<NMCCTableRowEntry> nmccTableRowEntries = getControlMainWindow().getControlEqualizationTab()
                .getControlFacilityPane().getControlNMCCTable().getModelNmccTable().getNmccTableData();
            for (NMCCTableRowEntry nmccTableRowEntry : nmccTableRowEntries) {
                String nmccAid =
                    product.isBayIDSupported() ? product.suppressBayId(nmccTableRowEntry.getAidNMCC())
                        : nmccTableRowEntry.getAidNMCC();
                // NMCC rows carry a second AID, the controlling SSC, and it is suppressed the same
                // way so that it still matches the exported SSC AIDs.
                String sscAid =
                    product.isBayIDSupported() ? product.suppressBayId(nmccTableRowEntry.getControlSscNMCC())
                        : nmccTableRowEntry.getControlSscNMCC();
                nmccTableRowEntry.setAidNMCC(nmccAid);
                nmccTableRowEntry.setControlSscNMCC(sscAid);
                nmccData.add(nmccTableRowEntry);
            }
            ObservableList<SSCTableRowEntry> sscTableRowEntries = getControlMainWindow().getControlEqualizationTab()
                .getControlFacilityPane().getControlSSCTable().getModelSSCTable().getSscTableData();
            for (SSCTableRowEntry sscTableRowEntry : sscTableRowEntries) {
                String aid =
                    product.isBayIDSupported() ? product.suppressBayId(sscTableRowEntry.getAidSSC())
                        : sscTableRowEntry.getAidSSC();
                sscTableRowEntry.setAidSSC(aid);
                sscData.add(sscTableRowEntry);
            }
            // The put order fixes the iteration order of the LinkedHashMap, and so the order in
            // which the tables are exported.
            allObjectsMap.put(CHCTableRowEntry.class, chcData);
            allObjectsMap.put(NMCCTableRowEntry.class, nmccData);
            allObjectsMap.put(SDMONTableRowEntry.class, sdmonData);
            allObjectsMap.put(SSCTableRowEntry.class, sscData);
        }
        else if (this.getGridTypeSelected().equals(TypeGridConfiguration.FIXED_GRID)) {
            List<CHMONTableRowEntry> chmonData = new ArrayList<CHMONTableRowEntry>();
            List<CHCFixedTableRowEntry> chcFixedData = new ArrayList<CHCFixedTableRowEntry>();
            List<NMCCFixedTableRowEntry> nmccFixedData = new ArrayList<NMCCFixedTableRowEntry>();
            List<SSCFixedTableRowEntry> sscFixedData = new ArrayList<SSCFixedTableRowEntry>();
            chmonData.addAll(getControlMainWindow().getControlEqualizationTab().getControlGraphPane().getModelChmonTable()
                .getChmonTableData());
            ObservableList<CHCFixedTableRowEntry> chcTableRowEntries = getControlMainWindow().getControlEqualizationTab()
                .getControlFacilityPane().getControlCHCFixedTable().getModelChcTable().getChcTableData();
            for (CHCFixedTableRowEntry chcTableRowEntry : chcTableRowEntries) {
                // The AID is rewritten on the live table row, not on a copy, so after an export
                // the on-screen rows keep the suppressed form when the product supports bay IDs.
                String aid =
                    product.isBayIDSupported() ? product.suppressBayId(chcTableRowEntry.getAidCHC())
                        : chcTableRowEntry.getAidCHC();
                chcTableRowEntry.setAidCHC(aid);
                chcFixedData.add(chcTableRowEntry);
            }
            ObservableList<NMCCFixedTableRowEntry> nmccTableRowEntries = getControlMainWindow().getControlEqualizationTab()
                .getControlFacilityPane().getControlNMCCFixedTable().getModelNmccTable().getNmccTableData();
            for (NMCCFixedTableRowEntry nmccTableRowEntry : nmccTableRowEntries) {
                String aid =
                    product.isBayIDSupported() ? product.suppressBayId(nmccTableRowEntry.getAidNMCC())
                        : nmccTableRowEntry.getAidNMCC();
                nmccTableRowEntry.setAidNMCC(aid);
                nmccFixedData.add(nmccTableRowEntry);
            }
            ObservableList<SSCFixedTableRowEntry> sscTableRowEntries = getControlMainWindow().getControlEqualizationTab()
                .getControlFacilityPane().getControlSSCFixedTable().getModelSSCTable().getSscTableData();
            for (SSCFixedTableRowEntry sscTableRowEntry : sscTableRowEntries) {
                String aid =
                    product.isBayIDSupported() ? product.suppressBayId(sscTableRowEntry.getAidSSC())
                        : sscTableRowEntry.getAidSSC();
                sscTableRowEntry.setAidSSC(aid);
                sscFixedData.add(sscTableRowEntry);
            }
            allObjectsMap.put(CHCFixedTableRowEntry.class, chcFixedData);
            allObjectsMap.put(NMCCFixedTableRowEntry.class, nmccFixedData);
            allObjectsMap.put(CHMONTableRowEntry.class, chmonData);
            allObjectsMap.put(SSCFixedTableRowEntry.class, sscFixedData);
        }
        return allObjectsMap;
    }

    /**
     * If no Tx line is selected, this returns NONE instead of asking the repository.
     */
    public TypeGridConfiguration findConfigurationTypeTxLine() {
        String lineTx = this.getControlMainWindow().getControlLineSelection().getSelectedTxLineFarEndAddr();
        if (lineTx != null)
            return this.getModelPowerEq().getDataRepository().getGridType(lineTx);
        else
            return TypeGridConfiguration.NONE;
    }

    public String getFarEndAddrUsingTxLineId(String txLineIdentifier) {
        if (txLineIdentifier == null)
            return null;
        return this.getModelPowerEq().getDataRepository().getFarEndAddrForTxLineId(txLineIdentifier);
    }

    public String getFarEndAddrUsingRxLineId(String rxLineIdentifier) {
        if (rxLineIdentifier == null)
            return null;
        return this.getModelPowerEq().getDataRepository().getFarEndAddrForRxLineId(rxLineIdentifier);
    }

    /**
     * Both the adjacency line and the adjacency peer are checked. If both exist, the peer is
     * checked second, so its Rx line is the one that ends up selected.
     */
    public void selectRxLineIdForTxLine(String selectedTxLineId) {
        if (selectedTxLineId == null)
            return;
        // See if we have a peq adjancy line with this tx line
        // this would mean we have to select the Rx line based on how that peq adjancy line is configured
        PEQDataFacilityADJLine adjLine =
            this.getModelPowerEq().getDataRepository().getADJLinePEQForTxLine(selectedTxLineId);
        if (adjLine != null) {
            PEQLineIdentifier rxLineId = adjLine.getRxPEQLineIdentifier();
            // Adj Line is configured between viking so make the selection within the line selection panel for the rx
            // line
            if (this.getControlMainWindow().getControlLineSelection().getComboReceive().getItems().contains(rxLineId)) {
                this.getControlMainWindow().getControlLineSelection().getComboReceive().getSelectionModel()
                    .select(rxLineId);
            }
        }

        // See if we have a peq adjancy peer with this tx line
        // this would mean we have to select the Rx line based on how that peq adjancy peer is configured
        PEQDataFacilityADJPeer adjPeer =
            this.getModelPowerEq().getDataRepository().getADJPeerPEQForTxLine(selectedTxLineId);
        if (adjPeer != null) {
            PEQLineIdentifier rxLineId = adjPeer.getRxPEQLineIdentifier();
            // Adj Peer is configured between viking so make the selection within the line selection panel for the rx
            // line
            if (this.getControlMainWindow().getControlLineSelection().getComboReceive().getItems().contains(rxLineId)) {
                this.getControlMainWindow().getControlLineSelection().getComboReceive().getSelectionModel()
                    .select(rxLineId);
            }
        }
    }

    /**
     * Computes the total CHC Tx Power between the specified frequencies/wavelengthNm.
     *
     * Whether minFreq/maxFreq are actually freq or wavelengthNm is the same thing. The point is to provide a number
     * within a range to see if the CHC is within that range or not. For those outside the range they will not be used
     * to summing and combining their Tx Power.
     *
     * @param minFreq lower bound of the range
     * @param maxFreq upper bound of the range
     * @return total Tx power in dBm, or 0.0 if no power was summed
     */
    public Double computeCHCTxPower(Double minFreq, Double maxFreq) {
        // A null bound gives 0.0 without consulting the table. Otherwise the Double is turned into
        // a string and goes through the string overload's parsing and swapping.
        if (minFreq != null && maxFreq != null) {
            return computeCHCTxPower(minFreq.toString(), maxFreq.toString());
        }
        return 0.0;
    }

    /**
     * Computes the total CHC Tx Power between the specified frequencies/wavelengthNm.
     *
     * Whether minFreq/maxFreq are actually freq or wavelengthNm is the same thing. The point is to provide a number
     * within a range to see if the CHC is within that range or not. For those outside the range they will not be used
     * to summing and combining their Tx Power.
     *
     * @param minFreqStr lower bound of the range
     * @param maxFreqStr upper bound of the range
     * @return total Tx power in dBm, or 0.0 if no power was summed
     */
    public Double computeCHCTxPower(String minFreqStr, String maxFreqStr) {
        Double minFreq = 0.0;
        Double maxFreq = 0.0;
        try {
            minFreq = Double.parseDouble(minFreqStr);
            maxFreq = Double.parseDouble(maxFreqStr);
            // Reversed bounds are swapped rather than rejected. For example, ("196.0", "191.3") is
            // treated the same as ("191.3", "196.0").
            if (maxFreq < minFreq) {
                // Swap values since we are expecting max to be greater than min
                Double maxFreqTemp = maxFreq;
                maxFreq = minFreq;
                minFreq = maxFreqTemp;
            }
        } catch (NumberFormatException e) {
            // No freq range. Dont report any errors
            return 0.0;
        } catch (NullPointerException e) {
            // Missing freq value
            e.printStackTrace();
        }

        // Since the dBm values need to be converted to mW and summed before final conversion
        // back from mW to dBm we keep the total as a mW value so we can meet the final conversion
        Double txPowerTotal_mW = 0.0;

        // Obtain the CHC rows
        CHCFixedTableControl chcTableControl =
            this.getControlMainWindow().getControlEqualizationTab().getControlFacilityPane().getControlCHCFixedTable();
        // The CHC sum always reads the fixed-grid CHC table, whatever grid type is selected.
        if (chcTableControl != null) {
            // Lets iterate over all CHCs to figure out which ones are within the range to total up Tx Power
            for (CHCFixedTableRowEntry chcRow : chcTableControl.getModelChcTable().getChcTableData()) {
                try {
                    // Each row's wavelength goes through PEQUtils.calculateWavelengthUsingFreq
                    // before the range test, so the bounds must be in the unit that call returns,
                    // not the raw table value.
                    Double chcFreq = PEQUtils.calculateWavelengthUsingFreq(chcRow.getWavelengthCHC());
                    Double txPowerCHC_dBm = Double.parseDouble(chcRow.getPowerTxCHC());
                    // Both bounds are inclusive, so a CHC sitting exactly on minFreq or maxFreq is
                    // counted.
                    if (chcFreq >= minFreq && chcFreq <= maxFreq) {
                        // This CHC is within the specified range so summing up its Tx Power
                        txPowerTotal_mW = txPowerTotal_mW + PEQUtils.convert_dBm_To_mW(txPowerCHC_dBm);
                    }
                } catch (NumberFormatException e) {
                    // No power values found so do nothing
                }
            }
        }

        // return the final total as a dBm
        if (txPowerTotal_mW == 0.0) {
            return txPowerTotal_mW;
        }
        return PEQUtils.convert_mW_To_dBm(txPowerTotal_mW);
    }

    /**
     * Computes the total SSC Tx Power between the specified frequencies/wavelengthNm.
     *
     * Whether minFreq/maxFreq are actually freq or wavelengthNm is the same thing. The point is to provide a number
     * within a range to see if the SSC is within that range or not. For those outside the range they will not be used
     * to summing and combining their Tx Power.
     *
     * @param minFreq lower bound of the range
     * @param maxFreq upper bound of the range
     * @return total Tx power in dBm, or 0.0 if no power was summed
     */
    public Double computeSSCTxPower(Double minFreq, Double maxFreq) {
        // A null bound gives 0.0 without consulting the table. Otherwise the Double is turned into
        // a string and goes through the string overload's parsing and swapping.
        if (minFreq != null && maxFreq != null) {
            return computeSSCTxPower(minFreq.toString(), maxFreq.toString());
        }
        return 0.0;
    }

    /**
     * Computes the total SSC Tx Power between the specified frequencies/wavelengthNm.
     *
     * Whether minFreq/maxFreq are actually freq or wavelengthNm is the same thing. The point is to provide a number
     * within a range to see if the SSC is within that range or not. For those outside the range they will not be used
     * to summing and combining their Tx Power.
     *
     * @param minFreqStr lower bound of the range
     * @param maxFreqStr upper bound of the range
     * @return total Tx power in dBm, or 0.0 if no power was summed
     */
    public Double computeSSCTxPower(String minFreqStr, String maxFreqStr) {
        Double minFreq = 0.0;
        Double maxFreq = 0.0;
        try {
            minFreq = Double.parseDouble(minFreqStr);
            maxFreq = Double.parseDouble(maxFreqStr);
            // Reversed bounds are swapped rather than rejected, so the order in which the caller
            // passes them does not matter.
            if (maxFreq < minFreq) {
                // Swap values since we are expecting max to be greater than min
                Double maxFreqTemp = maxFreq;
                maxFreq = minFreq;
                minFreq = maxFreqTemp;
            }
        } catch (NumberFormatException e) {
            // No freq range. Dont report any errors
            return 0.0;
        } catch (NullPointerException e) {
            // Missing freq value
            e.printStackTrace();
        }

        // Since the dBm values need to be converted to mW and summed before final conversion
        // back from mW to dBm we keep the total as a mW value so we can meet the final conversion
        Double txPowerTotal_mW = 0.0;

        // Obtain the SSC rows
        SSCTableControl sscTableControl =
            this.getControlMainWindow().getControlEqualizationTab().getControlFacilityPane().getControlSSCTable();
        // The SSC sum reads the flexible-grid SSC table, unlike the CHC sum, which reads the
        // fixed-grid table.
        if (sscTableControl != null) {
            // Lets iterate over all SSCs to figure out which ones are within the range to total up Tx Power
            for (SSCTableRowEntry sscRow : sscTableControl.getModelSSCTable().getSscTableData()) {
                try {
                    // We are comparing ssc min/max freq with given min/max freq.
                    Double minFreqSSC = Double.parseDouble(sscRow.getMinFreqSSC());
                    Double maxFreqSSC = Double.parseDouble(sscRow.getMaxFreqSSC());
                    Double txPowerSSC_dBm = Double.parseDouble(sscRow.getPowerTxSSC());
                    // An SSC counts only if its whole span lies inside the range; an SSC that
                    // straddles either bound is left out entirely.
                    if (minFreqSSC >= minFreq && maxFreqSSC <= maxFreq) {
                        // This SSC is within the specified range so summing up its Tx Power
                        txPowerTotal_mW = txPowerTotal_mW + PEQUtils.convert_dBm_To_mW(txPowerSSC_dBm);
                    }
                } catch (NumberFormatException e) {
                    // No power values found so do nothing
                }
            }
        }

        // return the final total as a dBm
        if (txPowerTotal_mW == 0.0) {
            return txPowerTotal_mW;
        }
        // return the final total as a dBm
        return PEQUtils.convert_mW_To_dBm(txPowerTotal_mW);
    }

    public TypeGridConfiguration getGridTypeSelected() {
        return gridTypeSelected;
    }

    public void setGridTypeSelected(TypeGridConfiguration gridTypeSelected) {
        this.gridTypeSelected = gridTypeSelected;
    }

    public PEQApplication getApplicationPowerEq() {
        return applicationPowerEq;
    }

    public PEQModel getModelPowerEq() {
        return modelPowerEq;
    }

    public PEQMainWindowControl getControlMainWindow() {
        return controlMainWindow;
    }

    public void setControlMainWindow(PEQMainWindowControl controlMainWindow) {
        this.controlMainWindow = controlMainWindow;
    }

    public PEQOperationsController getControllerPEQCycle() {
        return controllerPEQCycle;
    }

    public PEQAseOperationsController getControllerAseOperations() {
        return controllerAseOperations;
    }

    public PEQAseFaultMgmtOperationsController getControllerAseFaultMgmtOperations() {
        return controllerAseFaultMgmtOperations;
    }

    public String getLineTxSelected() {
        return lineTxSelected;
    }

    public String getLineRxSelected() {
        return lineRxSelected;
    }

    public void setLineTxSelected(String lineTxSelected) {
        this.lineTxSelected = lineTxSelected;
    }

    public void setLineRxSelected(String lineRxSelected) {
        this.lineRxSelected = lineRxSelected;
    }

    /**
     * Returns whether the computation is completed.
     *
     * @return true if the computation is completed else false
     */

    public boolean isComputationCompleted() {
        return isComputationCompleted;
    }

    public void setComputationCompleted(boolean isComputationCompleted) {
        this.isComputationCompleted = isComputationCompleted;
    }

    /**
     * Returns list of tids for network in application model.
     *
     * @return list of tids in application.
     */
    public ObservableList<String> getTids() {
        return getControlMainWindow().getControlASEInstantiationTab().getModelASEInstantiation().getTids();
    }
}
