package com.sellara.optical.viking.submarine.powerEq.controller;
import com.sellara.optical.viking.submarine.powerEq.common.PEQConstantsI;
import com.sellara.optical.viking.submarine.powerEq.common.PEQUtils;
import com.sellara.optical.viking.submarine.powerEq.model.common.PEQChangedType;
import com.sellara.optical.viking.submarine.powerEq.model.common.PEQModelI;
import com.sellara.optical.viking.submarine.powerEq.model.data.PEQDataTID;
import com.sellara.optical.viking.submarine.powerEq.model.data.PEQDataWSS;
import com.sellara.optical.viking.submarine.powerEq.model.data.TypeChannel;
import com.sellara.optical.viking.submarine.powerEq.model.data.TypeGridConfiguration;
import com.sellara.optical.viking.submarine.powerEq.model.data.ase.PEQDataFacilityASE;
import com.sellara.optical.viking.submarine.powerEq.model.data.ase.fault.mgmt.ASEFaultMgmtDataFacilityCHC;
import com.sellara.optical.viking.submarine.powerEq.model.data.ase.fault.mgmt.ASEFaultMgmtDataFacilityNMCC;
import com.sellara.optical.viking.submarine.powerEq.view.control.ase.ASEInstantiationTabControl;
import com.sellara.optical.viking.submarine.powerEq.view.control.ase.fault.mgmt.ASEFaultMgmtTabControl;
import com.sellara.optical.viking.submarine.powerEq.view.model.ase.ASETableRowEntry;
import com.sellara.optical.viking.submarine.powerEq.view.model.ase.fault.mgmt.ASEFaultMgmtCHCTableRowEntry;
import com.sellara.optical.viking.submarine.powerEq.view.model.ase.fault.mgmt.ASEFaultMgmtNMCCTableRowEntry;
import com.jalnovel.common.model.ModelListenerI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.tnui.app.Context;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import javafx.scene.Node;

public class PEQController implements ModelListenerI<PEQChangedType, PEQModelI>, PEQConstantsI {

    /**
     * Fill the WSSOPM selection of the given tab with the flexible grid WSSOPMs of the TID
     *
     * @param tid
     * @param node
     */
    public void populateWssopms(String tid, Node node) {

        // Any failure, including an unknown TID, is logged, and the tab's list stays as it was.
        try {

            List<PEQDataWSS> wssopms = getModelPowerEq().getDataRepository().getAllWSSWithinTID(tid);
            List<String> wssopmAids = new ArrayList<>();

            //only flexible grid WSSOPMs are listed
            for(PEQDataWSS peqDataWSS : wssopms) {
                // Only flexible-grid WSSOPMs go into the list. Their AIDs carry the bay ID when
                // the TID's product supports one.
                if(peqDataWSS.getWssProfile().equals(TypeGridConfiguration.FLEXIBLE_GRID)) {
                    PEQDataTID peqDatatid = peqDataWSS.getOtsPowerEq().getTidPowerEq();
                    String wssAid = (peqDatatid.getProduct().isBayIDSupported()) ? peqDatatid.getProduct().appendBayId(peqDataWSS.getWssAid()) : peqDataWSS.getWssAid();
                    wssopmAids.add(wssAid);
                }
            }

            // The node may be either tab type. Any other node only computes the list and changes
            // nothing.
            if(node instanceof ASEInstantiationTabControl) {
                ASEInstantiationTabControl controlView = (ASEInstantiationTabControl) node;
                // The check is on all WSSOPMs of the TID, not only the flexible-grid ones. If the
                // TID has only fixed-grid WSSOPMs, the list is cleared and then filled with
                // nothing, and selectFirst picks no entry.
                if(wssopms.isEmpty()) {
                    controlView.getModelASEInstantiation().getWssopms().clear();
                } else {
                    controlView.getModelASEInstantiation().getWssopms().clear();
                    controlView.getModelASEInstantiation().getWssopms().addAll(wssopmAids);
                    controlView.getComboWSSOPM().getSelectionModel().selectFirst();
                }
            }

            if(node instanceof ASEFaultMgmtTabControl) {
                ASEFaultMgmtTabControl controlView = (ASEFaultMgmtTabControl) node;
                if(wssopms.isEmpty()) {
                    controlView.getModelASEFaultMgmt().getWssopms().clear();
                } else {
                    controlView.getModelASEFaultMgmt().getWssopms().clear();
                    controlView.getModelASEFaultMgmt().getWssopms().addAll(wssopmAids);
                    controlView.getComboWSSOPM().getSelectionModel().selectFirst();
                }
            }

        } catch (Exception e) {
            Context.logError(e);
        }
    }

    /**
     * Update the ASE Channel Plan table
     */
    public void populateAseChannelPlanTable() {

        // Clears the model and disables Create and Apply before reloading, so stale rows and
        // actions are never shown for the new selection.
        ASEInstantiationTabControl controlASEInstantiation = getControlMainWindow().getControlASEInstantiationTab();
        //Start from scratch
        controlASEInstantiation.getModelASEInstantiation().clean();

        //disable buttons
        controlASEInstantiation.getButtonCreateNMCCCHC().setDisable(true);
        controlASEInstantiation.getButtonApply().setDisable(true);


        String selectedTid = controlASEInstantiation.getSelectedTid();
        String selectedWssopm = controlASEInstantiation.getSelectedWssopm();
        // Unlike the row builders, this lookup is not wrapped, so a missing WSS for the selection
        // throws to the caller after the table has already been cleared.
        PEQDataWSS wss = getModelPowerEq().getDataRepository().getWSS(selectedTid, selectedWssopm);

        //initialize all data required for ASE table
        wss.initializeAseData();

        // Rows are collected first and added in one addAll, so the observable table gets a single
        // change. Row order follows the iteration order of getAseFacilities().
        List<ASETableRowEntry> aseTableData = new ArrayList<ASETableRowEntry>();
        for(Map.Entry<Integer, PEQDataFacilityASE> ases : wss.getAseFacilities().entrySet()) {
            PEQDataFacilityASE aseObj = ases.getValue();

            //create row entry for ASE table
            ASETableRowEntry aseTableRow = createTableASE(aseObj);

            //add the row to collection
            aseTableData.add(aseTableRow);

        }

        //populate ASE table
        controlASEInstantiation.getModelASEInstantiation().getASETableData().addAll(aseTableData);

    }

    /**
     * Creates a ASETableRowEntry object with the provided ase info
     *
     * @param ase
     * @return
     */
    public ASETableRowEntry createTableASE(PEQDataFacilityASE ase) {

        // Built before the try block, so a row is always returned, even when filling it fails
        // partway.
        ASETableRowEntry aseTableRow = new ASETableRowEntry(ase);

        try {

            String selectedTid = getControlMainWindow().getControlASEInstantiationTab().getSelectedTid();
            // The product decides whether a bay ID is added to displayed AIDs. An unknown selected
            // TID throws a NullPointerException here, which is logged, and the row is returned
            // with only the constructor values.
            Viking product = getModelPowerEq().getDataRepository().getTidMap().get(selectedTid).getProduct();

            aseTableRow.setCheckBoxSelection(ase.isSelected());
            // A value of zero is treated as unset, and the row keeps its default.
            if(ase.getAseNumber() != 0) {
                aseTableRow.setAseNumber(ase.getAseNumber());
            }
            if(ase.getChannelIndex() != 0) {
                aseTableRow.setChannelIndex(ase.getChannelIndex());
            }
            if(ase.getCenterFrequency() != null) {
                aseTableRow.setCenterFrequency(ase.getCenterFrequency());
            }
            if(ase.getOverlap() != null) {
                aseTableRow.setOverlap(ase.getOverlap());
            }
            if(ase.getChcAid() != null) {
                aseTableRow.setChcAid(ase.getChcAid());
            }
            if(ase.getNmccAid() != null) {
                aseTableRow.setNmccAid(ase.getNmccAid());
            }
            if(ase.getControlSSC() != null) {
                String controlSSC = (product.isBayIDSupported()) ? product.appendBayId(ase.getControlSSC()) : ase.getControlSSC();
                aseTableRow.setControlSSC(controlSSC);
            }
            if(ase.getBaseTargetPower() != null) {
                aseTableRow.setBaseTargetPower(ase.getBaseTargetPower());
            }
            if(ase.getMaxTrafficGuardBand() != null) {
                aseTableRow.setMaxTrafficGuardBand(ase.getMaxTrafficGuardBand());
            }
            if(ase.getMinTrafficGuardBand() != null) {
                aseTableRow.setMinTrafficGuardBand(ase.getMinTrafficGuardBand());
            }

            // Power values apply only to ASE or NONE channels. Every other channel type shows "-"
            // in all three power columns.
            if(TypeChannel.ASE.equals(ase.getChannelType()) || TypeChannel.NONE.equals(ase.getChannelType())) {
                if(ase.getNmccControllerOutputPower() != null) {
                    aseTableRow.setNmccControllerOutputPower(ase.getNmccControllerOutputPower());
                }
                if(ase.getExpectedChannelPower() != null) {
                    aseTableRow.setExpectedChannelPower(FORMATTER_2_DP.format(ase.getExpectedChannelPower()));
                }
                if(ase.getChannelPower() != null) {
                    aseTableRow.setChannelPower(ase.getChannelPower());
                }
            } else {
                aseTableRow.setNmccControllerOutputPower("-");
                aseTableRow.setExpectedChannelPower("-");
                aseTableRow.setChannelPower("-");
            }

        } catch (Exception e) {
            Context.logError(e);
        }

        return aseTableRow;
    }

    ///////////////////////// ASE Fault Management ///////////////////////////////


    /**
     * Update the NMCC table entry:
     *
     * @param row
     * @param oldRow
     */
    public void populateASEFaultMgmtNMCCTable(ASEFaultMgmtCHCTableRowEntry row, ASEFaultMgmtCHCTableRowEntry oldRow) {

        // Rebuilds the NMCC rows for the selected CHC row. Nothing here catches exceptions, so a
        // missing WSS for the selected TID/WSSOPM propagates to the caller.
        ASEFaultMgmtTabControl controlASEFaultMgmtControl = getControlMainWindow().getControlASEFaultMgmtTab();

        String selectedTid = controlASEFaultMgmtControl.getSelectedTid();
        String selectedWssopm = controlASEFaultMgmtControl.getSelectedWssopm();
        PEQDataWSS wss = getModelPowerEq().getDataRepository().getWSS(selectedTid, selectedWssopm);

        //Make sure clean table where there are no old NMCC associated with previous CHC
        if (oldRow != null) {
            // Removes the rows of the previously selected CHC first, so the NMCC table holds only
            // the children of the current CHC. With a null oldRow, as on the first selection,
            // nothing is removed.
            for(ASEFaultMgmtDataFacilityNMCC nmccObj : wss.findFaultMgmtChildNMCCs(oldRow.getDataCHC())) {
                controlASEFaultMgmtControl.getModelASEFaultMgmt().removeRowNmcc(nmccObj.getAidNMCC());
            }
        }

        //Populate table with new NMCCs associated with current CHC
        for(ASEFaultMgmtDataFacilityNMCC nmccObj : wss.findFaultMgmtChildNMCCs(row.getDataCHC())) {

            //create row entry for NMCC table
            ASEFaultMgmtNMCCTableRowEntry nmccTableRow = createFaultMgmtTableRowNMCC(nmccObj);

            //populate table for NMCC
            controlASEFaultMgmtControl.getModelASEFaultMgmt().getNMCCTableData().add(nmccTableRow);
        }

    }

    /**
     * Tells whether an NMCC AID belongs to a CHC AID by comparing one positional field of each.
     */
    public boolean isNMCCChildofCHC(String chcAid, String nmccAid) {

        // A missing AID on either side is never treated as parent and child.
        if(chcAid == null || nmccAid == null) {
            return false;
        }

        String[] chcPort = chcAid.split("-");
        String[] nmccPort = nmccAid.split("-");

        // Two AIDs match when their fifth dash-separated field is equal, for example "A-B-C-D-5"
        // and "W-X-Y-Z-5". Either AID with fewer than five fields throws
        // ArrayIndexOutOfBoundsException, which is not caught here.
        if (chcPort[4].equals(nmccPort[4])) {
            return true;
        }

        return false;
    }

    /**
     * Creates a NMCCTableRowEntry object with the provided nmcc info
     *
     * @param nmcc
     * @return
     */
    public ASEFaultMgmtNMCCTableRowEntry createFaultMgmtTableRowNMCC(ASEFaultMgmtDataFacilityNMCC nmcc) {

        ASEFaultMgmtNMCCTableRowEntry nmccTableRow = new ASEFaultMgmtNMCCTableRowEntry(nmcc);

        try {

            String inputPowerSource = null;
            String selectedTid = getControlMainWindow().getControlASEFaultMgmtTab().getSelectedTid();
            // An unknown selected TID throws here, which is logged, and the row keeps only its
            // constructor values.
            Viking product = getModelPowerEq().getDataRepository().getTidMap().get(selectedTid).getProduct();

            // AIDs and input power sources carry the bay ID when the selected TID's product
            // supports one.
            String aidNMCC = (product.isBayIDSupported()) ? product.appendBayId(nmcc.getAidNMCC()) : nmcc.getAidNMCC();
            nmccTableRow.setAidNMCC(aidNMCC);

            if(nmcc.getCentralFreqNMCC() != null) {
                nmccTableRow.setCentralFreqNMCC(FORMATTER_FREQ.format(nmcc.getCentralFreqNMCC()));
            }
            if(nmcc.getSpectralFrequency() != null) {
                nmccTableRow.setSpectralWidthNMCC(FORMATTER_FREQ.format(nmcc.getSpectralFrequency()));
            }
            if(nmcc.getControlOutputPowerNMCC() != null) {
                nmccTableRow.setControllerOutputPowerNMCC(FORMATTER_2_DP.format(nmcc.getControlOutputPowerNMCC()));
            }

            if(nmcc.getInputPowerSource() != null) {
                inputPowerSource = (product.isBayIDSupported()) ? product.appendBayId(nmcc.getInputPowerSource()) : nmcc.getInputPowerSource();
                nmccTableRow.setInputPowerSourceNMCC(inputPowerSource);
            }
            if(nmcc.getDerivedInput() != null) {
                nmccTableRow.setDerivedInputPowerNMCC(FORMATTER_2_DP.format(nmcc.getDerivedInput()));
            }
            if(nmcc.getReferenceInput() != null) {
                nmccTableRow.setReferenceInputPowerNMCC(FORMATTER_2_DP.format(nmcc.getReferenceInput()));
            }
            if(nmcc.getSignalMonitoringDelta() != null) {
                nmccTableRow.setSignalMonitoringDelta(FORMATTER_2_DP.format(nmcc.getSignalMonitoringDelta()));
            }
            if(nmcc.getSignalStatus() != null) {
                nmccTableRow.setSignalStatus(nmcc.getSignalStatus());
            }
            // A missing base target power is shown as "N/A", not left blank.
            if(nmcc.getBaseTargetPowerSSC() != null) {
                nmccTableRow.setBaseTargetPowerSSC(FORMATTER_2_DP.format(nmcc.getBaseTargetPowerSSC()));
            } else {
                nmccTableRow.setBaseTargetPowerSSC("N/A");
            }

        } catch (Exception e) {
            Context.logError(e);
        }

        return nmccTableRow;
    }

    /**
     * Update the CHC table entry
     *
     */
    public void populateASEFaultMgmtCHCTable() {

        //Main controller for ASE Fault Management
        ASEFaultMgmtTabControl controlASEFaultMgmtControl = getControlMainWindow().getControlASEFaultMgmtTab();

        //Clean all fields
        controlASEFaultMgmtControl.getModelASEFaultMgmt().clean();

        //disable all buttons
        controlASEFaultMgmtControl.setButtonsDisableProperty(true);

        // The model is cleaned and the buttons disabled before this lookup, so a failure leaves an
        // empty table with the buttons disabled.
        String selectedTid = controlASEFaultMgmtControl.getSelectedTid();
        String selectedWssopm = controlASEFaultMgmtControl.getSelectedWssopm();
        PEQDataWSS wss = getModelPowerEq().getDataRepository().getWSS(selectedTid, selectedWssopm);

        //initialize all data required for ASE Fault Management
        wss.initializeFaultMgmtData();

        //Collection to be populate
        List<ASEFaultMgmtCHCTableRowEntry> chcTableData = new ArrayList<>();

        // Row order follows the iteration order of the CHC facility map.
        for(Map.Entry<String, ASEFaultMgmtDataFacilityCHC> chc : wss.getFaultMgmtCHCFacilities().entrySet()) {
            ASEFaultMgmtDataFacilityCHC chcObj = chc.getValue();

            // Creates a CHCTableRowEntry object with the provided chc info
            ASEFaultMgmtCHCTableRowEntry chcTableRow = createFaultMgmtTableRowCHC(chcObj);

            //add the row to collection
            chcTableData.add(chcTableRow);

        }

        //Populate the table observable Collection
        controlASEFaultMgmtControl.getModelASEFaultMgmt().getCHCTableData().addAll(chcTableData);

    }

    /**
     * Creates a CHCTableRowEntry object with the provided chc info
     *
     * @param chc
     * @return
     */
    private ASEFaultMgmtCHCTableRowEntry createFaultMgmtTableRowCHC(ASEFaultMgmtDataFacilityCHC chc) {

        ASEFaultMgmtCHCTableRowEntry chcTableRow = new ASEFaultMgmtCHCTableRowEntry(chc);

        try {

            // Reads the same tab's TID and WSSOPM again for every row, so that the child NMCCs can
            // be looked up for the status.
            String selectedTid = getControlMainWindow().getControlASEFaultMgmtTab().getSelectedTid();
            ASEFaultMgmtTabControl controlASEFaultMgmtControl = getControlMainWindow().getControlASEFaultMgmtTab();
            String selectedWssopm = controlASEFaultMgmtControl.getSelectedWssopm();
            PEQDataWSS wss = getModelPowerEq().getDataRepository().getWSS(selectedTid, selectedWssopm);

            Viking product = getModelPowerEq().getDataRepository().getTidMap().get(selectedTid).getProduct();
            String aidCHC = (product.isBayIDSupported()) ? product.appendBayId(chc.getAidCHC()) : chc.getAidCHC();
            chcTableRow.setAidCHC(aidCHC);
            // Copies the CHC's selection state onto the row's own data.
            chcTableRow.getDataCHC().setIsSelected(chc.getIsSelected());

            if(chc.getMinFreqCHC() != null) {
                chcTableRow.setMinFrequencyCHC(FORMATTER_FREQ.format(chc.getMinFreqCHC()));
            }
            if(chc.getMaxFreqCHC() != null) {
                chcTableRow.setMaxFrequencyCHC(FORMATTER_FREQ.format(chc.getMaxFreqCHC()));
            }
            if(chc.isOpaque() != null) {
                chcTableRow.setOpacity(chc.isOpaque());
            }
            if(chc.getSwitchSelectorCHC() != null) {
                chcTableRow.setSwitchSelectorCHC(chc.getSwitchSelectorCHC());
            }
            if(chc.getTagetSwitchSelectorCHC() != null) {
                chcTableRow.setTargetSwitchSelectorCHC(chc.getTagetSwitchSelectorCHC());
            }
            if(chc.getWidthInGHzCHC() != null) {
                chcTableRow.setChannelWidthCHC(FORMATTER_2_DP.format(chc.getWidthInGHzCHC()));
            }
            if(chc.getModeCHC() != null) {
                chcTableRow.setModeCHC(chc.getModeCHC().toString());
            }

            // Only reached when every call above succeeded. Unboxes isOpaque(), so a null opacity
            // throws here, is logged below, and the row keeps whatever fields were already set
            // with no channel status.
            if (!chc.isOpaque()) {

                //set ok as default status
                chcTableRow.setChannelStatus("OK");

                //walk thru all associated NMCCs and check for Faulted Status
                for(ASEFaultMgmtDataFacilityNMCC nmccObj : wss.findFaultMgmtChildNMCCs(chc)) {
                    // A single NMCC whose signal status is anything but "OK", including null,
                    // marks the whole CHC as "Faulted". The loop stops at the first such NMCC.
                    if(!"OK".equals(nmccObj.getSignalStatus())) {
                        chcTableRow.setChannelStatus("Faulted");
                        break;
                    }
                }
                //check if there is a traffic switch
                if(!"3".equals(chc.getTagetSwitchSelectorCHC()) && "3".equals(chc.getSwitchSelectorCHC())) {
                    chcTableRow.setChannelStatus("Switch to ASE-" + chcTableRow.getChannelStatus());
                }

                // Returns early so the opaque branch below never clears the status just computed.
                return chcTableRow;
            } else {
                // Opaque CHCs show an empty status and no NMCC check is done for them.
                chcTableRow.setChannelStatus("");
            }
        } catch (Exception e) {
            Context.logError(e);
        }

        return chcTableRow;
    }

    ///////////// ASE Operations  ///////////////

    public void createChcNmcc() {
        getControllerAseOperations().createChcNmcc();
    }

    public void applyASECreation() {
        getControllerAseOperations().applyASECreation();
    }

    ///////////// ASE Fault Operations  ///////////////

    public void switchToTraffic() {
        getControllerAseFaultMgmtOperations().switchToTraffic();
    }

    public void switchToASE() {
        getControllerAseFaultMgmtOperations().switchToASE();
    }

    public void aseReOptimization() {
        getControllerAseFaultMgmtOperations().aseReOptimization();
    }

    /**
     * Enables or disables the Apply button of the ASE instantiation tab on the FX thread
     *
     * @param isEnable
     */
    public void enableApplyButton(boolean isEnable) {

        // Swing of widget state goes through the FX task runner, so callers off the FX thread can
        // use this method.
        PEQUtils.runFXTask(new Runnable() {
            @Override
            public void run() {
                getControlMainWindow().getControlASEInstantiationTab().enableApplyButton(isEnable);

            }
        });

    }

}
