package com.sellara.optical.viking.submarine.powerEq.controller;
import com.sellara.optical.viking.submarine.powerEq.common.PEQConstantsI;
import com.sellara.optical.viking.submarine.powerEq.common.PEQUtils;
import com.sellara.optical.viking.submarine.powerEq.model.common.PEQChangedType;
import com.sellara.optical.viking.submarine.powerEq.model.common.PEQModelI;
import com.sellara.optical.viking.submarine.powerEq.model.data.PEQDataFacilityADJLine;
import com.sellara.optical.viking.submarine.powerEq.model.data.PEQDataFacilityADJPeer;
import com.sellara.optical.viking.submarine.powerEq.model.data.PEQDataFacilityCHC;
import com.sellara.optical.viking.submarine.powerEq.model.data.PEQDataFacilityNMCC;
import com.sellara.optical.viking.submarine.powerEq.model.data.PEQDataFacilitySDMON;
import com.sellara.optical.viking.submarine.powerEq.model.data.PEQDataFacilitySSC;
import com.sellara.optical.viking.submarine.powerEq.model.data.PEQDataISS;
import com.sellara.optical.viking.submarine.powerEq.model.data.PEQDataWSS;
import com.sellara.optical.viking.submarine.powerEq.model.data.PEQLineIdentifier;
import com.sellara.optical.viking.submarine.powerEq.model.data.TypeGridConfiguration;
import com.sellara.optical.viking.submarine.powerEq.model.data.ase.fault.mgmt.ASEFaultMgmtDataFacilityCHC;
import com.sellara.optical.viking.submarine.powerEq.model.data.ase.fault.mgmt.ASEFaultMgmtDataFacilityNMCC;
import com.sellara.optical.viking.submarine.powerEq.view.control.configuration.LineSelectionControl;
import com.sellara.optical.viking.submarine.powerEq.view.model.ase.fault.mgmt.ASEFaultMgmtCHCTableRowEntry;
import com.sellara.optical.viking.submarine.powerEq.view.model.ase.fault.mgmt.ASEFaultMgmtNMCCTableRowEntry;
import com.sellara.optical.viking.submarine.powerEq.view.model.equalization.table.CHCFixedTableRowEntry;
import com.sellara.optical.viking.submarine.powerEq.view.model.equalization.table.CHCTableRowEntry;
import com.sellara.optical.viking.submarine.powerEq.view.model.equalization.table.NMCCFixedTableRowEntry;
import com.sellara.optical.viking.submarine.powerEq.view.model.equalization.table.NMCCTableRowEntry;
import com.sellara.optical.viking.submarine.powerEq.view.model.equalization.table.SSCTableRowEntry;
import com.jalnovel.common.model.ModelListenerI;
import com.jalnovel.common.widgets.table.IdComparator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Main controller for PEQ submarine
 *
 */
public class PEQController implements ModelListenerI<PEQChangedType, PEQModelI>, PEQConstantsI {

    /**
     * Handle the deletion of the ISS
     *
     * @param iss ISS that was deleted
     */
    private void handleDeletedISS(PEQDataISS iss) {
        // A deleted ISS clears the line-selection entries of its ADJ line and each ADJ peer, but
        // only those with a provisioned far-end address, and only when an OTS power-eq entry
        // exists.
        if ((getControlMainWindow() != null) && (iss != null) && (iss.getOtsPowerEq() != null) && (iss.getAdjLinePowerEq() != null)
                && (iss.getAdjLinePowerEq().getLineOutProvFarEndAddr() != null)) {
            handleDeletedADJLine(iss.getAdjLinePowerEq());
        }
        if ((getControlMainWindow() != null) && (iss != null) && (iss.getOtsPowerEq() != null) && (iss.getAdjPeerPowerEq() != null)) {
            // Peers without a far-end address are skipped, so their identifiers stay in the
            // line-selection lists.
            for (PEQDataFacilityADJPeer adjPeer : iss.getAdjPeerPowerEq()) {
                if (adjPeer.getLineOutProvFarEndAddr() != null) {
                    handleDeletedADJPeer(adjPeer);
                }
            }
        }
    }



    private void handleModifiedISS(PEQDataISS iss) {}


    private void handleAddedCHC(PEQDataFacilityCHC chc) {

    }


    private void handleDeletedCHC(PEQDataFacilityCHC chc) {

    }


    private void handleModifiedCHC(PEQDataFacilityCHC chc) {
        // Nothing is updated until a receive line is chosen; the grid type then decides whether
        // the flexible or fixed table gets the row, and any other grid type updates neither.
        if ((chc != null) && (getLineRxSelected() != null)) {
            if (TypeGridConfiguration.FLEXIBLE_GRID.equals(getGridTypeSelected())) {
                CHCTableRowEntry chcRow = createFlexTableRowCHC(chc);
                getControlMainWindow().getControlEqualizationTab().getControlFacilityPane().getControlCHCTable().getModelChcTable()
                        .updateRow(chcRow);
            } else if (TypeGridConfiguration.FIXED_GRID.equals(getGridTypeSelected())) {
                CHCFixedTableRowEntry chcRow = createFixedTableRowCHC(chc);
                getControlMainWindow().getControlEqualizationTab().getControlFacilityPane().getControlCHCFixedTable()
                        .getModelChcTable().updateRow(chcRow);
            }
        }
    }


    private void handleAddedNMCC(PEQDataFacilityNMCC nmcc) {

    }


    private void handleDeletedNMCC(PEQDataFacilityNMCC nmcc) {

    }


    private void handleModifiedNMCC(PEQDataFacilityNMCC nmcc) {
        // Same rule as for CHC: a receive line must be selected, and only the table matching the
        // selected grid type is updated.
        if ((nmcc != null) && (getLineRxSelected() != null)) {
            if (TypeGridConfiguration.FLEXIBLE_GRID.equals(getGridTypeSelected())) {
                NMCCTableRowEntry nmccRow = createFlexTableRowNMCC(nmcc);
                getControlMainWindow().getControlEqualizationTab().getControlFacilityPane().getControlNMCCTable().getModelNmccTable()
                        .updateRow(nmccRow);
            } else if (TypeGridConfiguration.FIXED_GRID.equals(getGridTypeSelected())) {
                NMCCFixedTableRowEntry nmccRow = createFixedTableRowNMCC(nmcc);
                getControlMainWindow().getControlEqualizationTab().getControlFacilityPane().getControlNMCCFixedTable()
                        .getModelNmccTable().updateRow(nmccRow);
            }
        }
    }

    private void handleModifiedFaultMgmtCHC(ASEFaultMgmtDataFacilityCHC chc) {
        if (chc != null) {
            ASEFaultMgmtCHCTableRowEntry faultChcRow = createFaultMgmtTableRowCHC(chc);
            getControlMainWindow().getControlASEFaultMgmtTab().getModelASEFaultMgmt().updateCHCRow(faultChcRow);
        }
    }

    private void handleModifiedFaultMgmtNMCC(ASEFaultMgmtDataFacilityNMCC nmcc) {
        if (nmcc != null) {
            ASEFaultMgmtNMCCTableRowEntry faultNmccRow = createFaultMgmtTableRowNMCC(nmcc);
            // The NMCC row is updated before its parent CHC status is derived, and that derivation
            // reads the child NMCCs from the WSS data rather than from this row.
            getControlMainWindow().getControlASEFaultMgmtTab().getModelASEFaultMgmt().updateNMCCRow(faultNmccRow);

            // derive CHCStatus

            String selectedTid = getControlMainWindow().getControlASEFaultMgmtTab().getSelectedTid();
            String selectedWssopm = getControlMainWindow().getControlASEFaultMgmtTab().getSelectedWssopm();

            PEQDataWSS wss = getModelPowerEq().getDataRepository().getWSS(selectedTid, selectedWssopm);

            // The parent CHC is looked up in the WSS chosen in the fault-management tab, not one
            // derived from the NMCC itself, so the result depends on the current tab selection; a
            // null WSS or parent here throws.
            ASEFaultMgmtDataFacilityCHC parentChc = wss.findFaultMgmtParentCHC(nmcc);

            Iterator<ASEFaultMgmtCHCTableRowEntry> iterator = getControlMainWindow().getControlASEFaultMgmtTab()
                    .getModelASEFaultMgmt().getCHCTableData().iterator();
            while (iterator.hasNext()) {
                ASEFaultMgmtCHCTableRowEntry chcRow = iterator.next();

                // Only the first CHC row whose AID matches is recomputed; the method returns right
                // after it, so later rows with the same AID keep their old status.
                if (chcRow.getAidCHC().equals(parentChc.getAidCHC())) {
                    // Status starts as OK and drops to Faulted as soon as any child NMCC has a
                    // signal status other than exactly "OK"; a null child status counts as not OK,
                    // and a CHC with no children stays OK.
                    chcRow.setChannelStatus("OK");
                    for (ASEFaultMgmtDataFacilityNMCC childNmcc : wss.findFaultMgmtChildNMCCs(parentChc)) {
                        if (!"OK".equals(childNmcc.getSignalStatus())) {
                            chcRow.setChannelStatus("Faulted");
                            break;
                        }
                    }
                    // target switch selector is not 3 while the switch selector is 3
                    if (!"3".equals(chcRow.getTargetSwitchSelectorCHC()) && "3".equals(chcRow.getSwitchSelectorCHC())) {
                        chcRow.setChannelStatus("Switch to ASE-" + chcRow.getChannelStatus());
                    }
                    // The row objects are changed in place, so the table view has to be refreshed
                    // by hand to show the new status.
                    getControlMainWindow().getControlASEFaultMgmtTab().getTableViewCHC().refresh();
                    return;
                }
            }
        }
    }

    private void handleAddedSSC(PEQDataFacilitySSC ssc) {

    }


    private void handleDeletedSSC(PEQDataFacilitySSC ssc) {

    }


    private void handleModifiedSSC(PEQDataFacilitySSC ssc) {
        // SSC rows are not split by grid type, so one table gets the update whenever a receive
        // line is selected.
        if ((ssc != null) && (getLineRxSelected() != null)) {
            SSCTableRowEntry sscRow = createTableRowSSC(ssc);
            getControlMainWindow().getControlEqualizationTab().getControlFacilityPane().getControlSSCTable().getModelSSCTable()
                    .updateRow(sscRow);
        }
    }


    private void handleAddedSDMON(PEQDataFacilitySDMON sdmon) {

    }


    private void handleDeletedSDMON(PEQDataFacilitySDMON sdmon) {

    }


    private void handleModifiedSDMON(PEQDataFacilitySDMON sdmon) {

    }


    /**
     * Handle the addition of the ADJ line facility
     *
     * @param adjLine ADJ line that has been added
     */
    private void handleAddedADJLine(PEQDataFacilityADJLine adjLine) {
        if (adjLine != null) {

            String txLineIdentifier = adjLine.getTxLineIdentifier();
            String rxLineIdentifier = adjLine.getRxLineIdentifier();
            // Blank or whitespace-only identifiers are ignored so that empty entries never enter
            // the line combos.
            if ((getControlMainWindow() != null) && (txLineIdentifier != null) && !txLineIdentifier.trim().equals("") &&
                    (rxLineIdentifier != null) && !rxLineIdentifier.trim().equals("")) {

                LineSelectionControl controlLine = getControlMainWindow().getControlLineSelection();
                // The current selections are read before the lists change, because adding and
                // sorting can move or clear the combo selection.
                PEQLineIdentifier lastSelectedRxLine = controlLine.getComboReceive().getSelectionModel().getSelectedItem();
                PEQLineIdentifier lastSelectedTxLine = controlLine.getComboTransmit().getSelectionModel().getSelectedItem();

                // The contains check keeps each identifier in the list only once when the same
                // line is reported again.
                if (!controlLine.getModelLineSelection().getReceiveNodes().contains(adjLine.getRxPEQLineIdentifier())) {
                    controlLine.getModelLineSelection().getReceiveNodes().add(adjLine.getRxPEQLineIdentifier());
                    // The list is re-sorted after every insert so the combo stays ordered by
                    // IdComparator.
                    Collections.sort(controlLine.getModelLineSelection().getReceiveNodes(), new IdComparator());
                    // With nothing selected yet the first line is chosen and the combo action is
                    // fired so dependent views load; otherwise the earlier choice is selected
                    // again without firing the action.
                    if (lastSelectedRxLine == null) {
                        controlLine.getComboReceive().getSelectionModel().selectFirst();
                        PEQUtils.invokeComboOnActionWorkaround(controlLine.getComboReceive());
                    } else if (controlLine.getComboReceive().getItems().contains(lastSelectedRxLine)) {
                        controlLine.getComboReceive().getSelectionModel().select(lastSelectedRxLine);
                    }
                }
                if (!controlLine.getModelLineSelection().getTransmitNodes().contains(adjLine.getTxPEQLineIdentifier())) {
                    controlLine.getModelLineSelection().getTransmitNodes().add(adjLine.getTxPEQLineIdentifier());
                    Collections.sort(controlLine.getModelLineSelection().getTransmitNodes(), new IdComparator());
                    if (lastSelectedTxLine == null) {
                        controlLine.getComboTransmit().getSelectionModel().selectFirst();
                        PEQUtils.invokeComboOnActionWorkaround(controlLine.getComboTransmit());
                    } else if (controlLine.getComboTransmit().getItems().contains(lastSelectedTxLine)) {
                        controlLine.getComboTransmit().getSelectionModel().select(lastSelectedTxLine);
                    }
                }
            }
        }
    }

    /**
     * Handle the addition of the ADJ peer facility
     *
     * @param adjPeer ADJ Peer that has been created
     */
    private void handleAddedADJPeer(PEQDataFacilityADJPeer adjPeer) {
        if (adjPeer != null) {
            String txLineIdentifier = adjPeer.getTxLineIdentifier();
            String rxLineIdentifier = adjPeer.getRxLineIdentifier();
            // Same rules as for an added ADJ line: both identifiers must be non-blank and each is
            // added once, keeping the lists sorted.
            if (getControlMainWindow() != null && (txLineIdentifier != null) && !txLineIdentifier.trim().equals("") &&
                    (rxLineIdentifier != null) && !rxLineIdentifier.trim().equals("")) {
                LineSelectionControl controlLine = getControlMainWindow().getControlLineSelection();
                PEQLineIdentifier lastSelectedRxLine = controlLine.getComboReceive().getSelectionModel().getSelectedItem();
                PEQLineIdentifier lastSelectedTxLine = controlLine.getComboTransmit().getSelectionModel().getSelectedItem();

                if (!controlLine.getModelLineSelection().getReceiveNodes().contains(adjPeer.getRxPEQLineIdentifier())) {
                    controlLine.getModelLineSelection().getReceiveNodes().add(adjPeer.getRxPEQLineIdentifier());
                    Collections.sort(controlLine.getModelLineSelection().getReceiveNodes(), new IdComparator());
                    if (lastSelectedRxLine == null) {
                        controlLine.getComboReceive().getSelectionModel().selectFirst();
                        PEQUtils.invokeComboOnActionWorkaround(controlLine.getComboReceive());
                    } else if (controlLine.getComboReceive().getItems().contains(lastSelectedRxLine)) {
                        controlLine.getComboReceive().getSelectionModel().select(lastSelectedRxLine);
                    }
                }
                if (!controlLine.getModelLineSelection().getTransmitNodes().contains(adjPeer.getTxPEQLineIdentifier())) {
                    controlLine.getModelLineSelection().getTransmitNodes().add(adjPeer.getTxPEQLineIdentifier());
                    Collections.sort(controlLine.getModelLineSelection().getTransmitNodes(), new IdComparator());
                    if (lastSelectedTxLine == null) {
                        controlLine.getComboTransmit().getSelectionModel().selectFirst();
                        PEQUtils.invokeComboOnActionWorkaround(controlLine.getComboTransmit());
                    } else if (controlLine.getComboTransmit().getItems().contains(lastSelectedTxLine)) {
                        controlLine.getComboTransmit().getSelectionModel().select(lastSelectedTxLine);
                    }
                }
            }
        }
    }

    /**
     * Handle the deletion of the ADJ line facility
     *
     * @param adjLine ADJ line that has been deleted
     */
    private void handleDeletedADJLine(PEQDataFacilityADJLine adjLine) {
        if ((adjLine != null) && (getControlMainWindow() != null)) {
            // The receive selection is read before removal so it can be restored if it is still
            // present afterwards.
            PEQLineIdentifier selectedRxLine =
                    getControlMainWindow().getControlLineSelection().getComboReceive().getSelectionModel().getSelectedItem();
            if (getControlMainWindow().getControlLineSelection().getModelLineSelection().getReceiveNodes()
                    .contains(adjLine.getRxPEQLineIdentifier())) {
                getControlMainWindow().getControlLineSelection().getModelLineSelection().getReceiveNodes()
                        .remove(adjLine.getRxPEQLineIdentifier());
                if ((selectedRxLine != null) && getControlMainWindow().getControlLineSelection().getComboReceive().getItems()
                        .contains(selectedRxLine)) {
                    getControlMainWindow().getControlLineSelection().getComboReceive().getSelectionModel().select(selectedRxLine);
                    // Unlike the transmit side below, the receive combo action is fired even when
                    // the old selection is kept.
                    PEQUtils.invokeComboOnActionWorkaround(getControlMainWindow().getControlLineSelection().getComboReceive());
                } else {
                    // If the selected line was the one removed, selection falls back to the first
                    // entry, which may be nothing when the list is now empty.
                    getControlMainWindow().getControlLineSelection().getComboReceive().getSelectionModel().selectFirst();
                    PEQUtils.invokeComboOnActionWorkaround(getControlMainWindow().getControlLineSelection().getComboReceive());
                }
            }
            if (getControlMainWindow().getControlLineSelection().getModelLineSelection().getTransmitNodes()
                    .contains(adjLine.getTxPEQLineIdentifier())) {
                // The transmit selection is read here, only when its identifier is present, and is
                // restored without firing the combo action.
                PEQLineIdentifier selectedTxLine =
                        getControlMainWindow().getControlLineSelection().getComboTransmit().getSelectionModel().getSelectedItem();

                getControlMainWindow().getControlLineSelection().getModelLineSelection().getTransmitNodes()
                        .remove(adjLine.getTxPEQLineIdentifier());
                if ((selectedTxLine != null) && getControlMainWindow().getControlLineSelection().getComboTransmit().getItems()
                        .contains(selectedTxLine)) {
                    getControlMainWindow().getControlLineSelection().getComboTransmit().getSelectionModel().select(selectedTxLine);
                } else {
                    getControlMainWindow().getControlLineSelection().getComboTransmit().getSelectionModel().selectFirst();
                    PEQUtils.invokeComboOnActionWorkaround(getControlMainWindow().getControlLineSelection().getComboTransmit());
                }
            }
        }
    }

    /**
     * Handle the deletion of the ADJ peer facility
     *
     * @param adjPeer ADJ peer that has been deleted
     */
    private void handleDeletedADJPeer(PEQDataFacilityADJPeer adjPeer) {
        if ((adjPeer != null) && (getControlMainWindow() != null)) {
            // Same handling as for a deleted ADJ line: receive restores and always fires the
            // action, transmit fires it only on fallback.
            PEQLineIdentifier selectedRxLine =
                    getControlMainWindow().getControlLineSelection().getComboReceive().getSelectionModel().getSelectedItem();
            if (getControlMainWindow().getControlLineSelection().getModelLineSelection().getReceiveNodes()
                    .contains(adjPeer.getRxPEQLineIdentifier())) {
                getControlMainWindow().getControlLineSelection().getModelLineSelection().getReceiveNodes()
                        .remove(adjPeer.getRxPEQLineIdentifier());
                if ((selectedRxLine != null) && getControlMainWindow().getControlLineSelection().getComboReceive().getItems()
                        .contains(selectedRxLine)) {
                    getControlMainWindow().getControlLineSelection().getComboReceive().getSelectionModel().select(selectedRxLine);
                    PEQUtils.invokeComboOnActionWorkaround(getControlMainWindow().getControlLineSelection().getComboReceive());
                } else {
                    getControlMainWindow().getControlLineSelection().getComboReceive().getSelectionModel().selectFirst();
                    PEQUtils.invokeComboOnActionWorkaround(getControlMainWindow().getControlLineSelection().getComboReceive());
                }
            }
            if (getControlMainWindow().getControlLineSelection().getModelLineSelection().getTransmitNodes()
                    .contains(adjPeer.getTxPEQLineIdentifier())) {
                PEQLineIdentifier selectedTxLine =
                        getControlMainWindow().getControlLineSelection().getComboTransmit().getSelectionModel().getSelectedItem();

                getControlMainWindow().getControlLineSelection().getModelLineSelection().getTransmitNodes()
                        .remove(adjPeer.getTxPEQLineIdentifier());
                if ((selectedTxLine != null) && getControlMainWindow().getControlLineSelection().getComboTransmit().getItems()
                        .contains(selectedTxLine)) {
                    getControlMainWindow().getControlLineSelection().getComboTransmit().getSelectionModel().select(selectedTxLine);
                } else {
                    getControlMainWindow().getControlLineSelection().getComboTransmit().getSelectionModel().selectFirst();
                    PEQUtils.invokeComboOnActionWorkaround(getControlMainWindow().getControlLineSelection().getComboTransmit());
                }
            }
        }
    }

    /**
     * Handles ADJ Line change
     *
     * @param adjLine modified ADJLine
     */
    private void handleModifiedADJLine(PEQDataFacilityADJLine adjLine) {
        // The lists are rebuilt from scratch from the repository instead of patched, so any edit
        // to either identifier is reflected; the adjLine argument itself is not read.
        if (getControlMainWindow() != null) {
            // Both selections are captured before the lists are cleared, because clearing resets
            // the combo selection.
            PEQLineIdentifier lastSelectedTxLineId = getControlMainWindow().getControlLineSelection().getComboTransmit()
                    .getSelectionModel().getSelectedItem();
            PEQLineIdentifier lastSelectedRxLineId =
                    getControlMainWindow().getControlLineSelection().getComboReceive().getSelectionModel().getSelectedItem();

            List<PEQDataFacilityADJLine> allADJLineProvFarEndAddr = getModelPowerEq().getDataRepository().getAllADJLineProvFarEndAddrPEQ();
            List<PEQLineIdentifier> allTxLines = new ArrayList<PEQLineIdentifier>();
            List<PEQLineIdentifier> allRxLines = new ArrayList<PEQLineIdentifier>();
            // Blank identifiers are skipped, and unlike the add path no duplicate check or sort is
            // done, so a line shared by an ADJ line and a peer appears twice, in repository order.
            for (PEQDataFacilityADJLine adjLinePeq : allADJLineProvFarEndAddr) {
                if ((adjLinePeq.getRxLineIdentifier() != null) && !adjLinePeq.getRxLineIdentifier().trim().equals("")) {
                    allRxLines.add(adjLinePeq.getRxPEQLineIdentifier());
                }
                if ((adjLinePeq.getTxLineIdentifier() != null) && !adjLinePeq.getTxLineIdentifier().trim().equals("")) {
                    allTxLines.add(adjLinePeq.getTxPEQLineIdentifier());
                }
            }

            List<PEQDataFacilityADJPeer> allADJPeerProvFarEndAddr = getModelPowerEq().getDataRepository().getAllADJPeerProvFarEndAddrPEQ();
            for (PEQDataFacilityADJPeer adjPeerPeq : allADJPeerProvFarEndAddr) {
                if ((adjPeerPeq.getRxLineIdentifier() != null) && !adjPeerPeq.getRxLineIdentifier().trim().equals("")) {
                    allRxLines.add(adjPeerPeq.getRxPEQLineIdentifier());
                }
                if ((adjPeerPeq.getTxLineIdentifier() != null) && !adjPeerPeq.getTxLineIdentifier().trim().equals("")) {
                    allTxLines.add(adjPeerPeq.getTxPEQLineIdentifier());
                }
            }

            // Clear then addAll replaces the contents while keeping the same list objects that the
            // combos are bound to.
            getControlMainWindow().getControlLineSelection().getModelLineSelection().getTransmitNodes().clear();
            getControlMainWindow().getControlLineSelection().getModelLineSelection().getReceiveNodes().clear();

            getControlMainWindow().getControlLineSelection().getModelLineSelection().getTransmitNodes().addAll(allTxLines);
            getControlMainWindow().getControlLineSelection().getModelLineSelection().getReceiveNodes().addAll(allRxLines);


            // A previous selection still in the rebuilt list is reselected without firing the
            // action; otherwise the first entry is chosen and the action fired so the views
            // reload.
            if (lastSelectedTxLineId != null
                    && getControlMainWindow().getControlLineSelection().getModelLineSelection().getTransmitNodes().contains
                    (lastSelectedTxLineId)) {
                // On edit restore the previous selected line
                getControlMainWindow().getControlLineSelection().getComboTransmit().getSelectionModel().select(lastSelectedTxLineId);
            } else {
                getControlMainWindow().getControlLineSelection().getComboTransmit().getSelectionModel().selectFirst();
                PEQUtils.invokeComboOnActionWorkaround(getControlMainWindow().getControlLineSelection().getComboTransmit());
            }
            if (lastSelectedRxLineId != null
                    && getControlMainWindow().getControlLineSelection().getModelLineSelection().getReceiveNodes().contains
                    (lastSelectedRxLineId)) {
                // On edit restore the previous selected line
                getControlMainWindow().getControlLineSelection().getComboReceive().getSelectionModel().select(lastSelectedRxLineId);
            } else {
                getControlMainWindow().getControlLineSelection().getComboReceive().getSelectionModel().selectFirst();
                PEQUtils.invokeComboOnActionWorkaround(getControlMainWindow().getControlLineSelection().getComboReceive());
            }

        }
    }

}
