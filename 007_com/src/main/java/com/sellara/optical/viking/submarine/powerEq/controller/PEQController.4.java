package com.sellara.optical.viking.submarine.powerEq.controller;
import com.sellara.optical.viking.submarine.powerEq.common.PEQConstantsI;
import com.sellara.optical.viking.submarine.powerEq.common.PEQUtils;
import com.sellara.optical.viking.submarine.powerEq.model.PEQModel;
import com.sellara.optical.viking.submarine.powerEq.model.PEQModelError;
import com.sellara.optical.viking.submarine.powerEq.model.PEQModelOperationProgress;
import com.sellara.optical.viking.submarine.powerEq.model.PEQModelOperationProgressDetails;
import com.sellara.optical.viking.submarine.powerEq.model.algorithm.PEQAlgoASEFaultMgmt;
import com.sellara.optical.viking.submarine.powerEq.model.algorithm.PEQAlgoASEInstantiation;
import com.sellara.optical.viking.submarine.powerEq.model.algorithm.PEQAlgoComputePowersFixedGrid;
import com.sellara.optical.viking.submarine.powerEq.model.algorithm.PEQAlgoComputePowersFlexGrid;
import com.sellara.optical.viking.submarine.powerEq.model.algorithm.PEQAlgoEqualizationCycleFixedGrid;
import com.sellara.optical.viking.submarine.powerEq.model.algorithm.PEQAlgoEqualizationCycleFlexGrid;
import com.sellara.optical.viking.submarine.powerEq.model.algorithm.PEQAlgoUpdateSSCParameters;
import com.sellara.optical.viking.submarine.powerEq.model.common.PEQChangedType;
import com.sellara.optical.viking.submarine.powerEq.model.common.PEQModelI;
import com.sellara.optical.viking.submarine.powerEq.model.data.PEQDataFacilityCHC;
import com.sellara.optical.viking.submarine.powerEq.model.data.PEQDataFacilityNMCC;
import com.sellara.optical.viking.submarine.powerEq.model.data.PEQDataFacilitySSC;
import com.sellara.optical.viking.submarine.powerEq.model.data.PEQDataLIM;
import com.sellara.optical.viking.submarine.powerEq.model.data.PEQDataWSS;
import com.sellara.optical.viking.submarine.powerEq.view.control.equalization.facility.FacilityPaneControl;
import com.sellara.optical.viking.submarine.powerEq.view.control.equalization.graph.GraphPaneControl;
import com.sellara.optical.viking.submarine.powerEq.view.control.equalization.table.CHCFixedTableControl;
import com.sellara.optical.viking.submarine.powerEq.view.control.equalization.table.CHCTableControl;
import com.sellara.optical.viking.submarine.powerEq.view.control.equalization.table.NMCCFixedTableControl;
import com.sellara.optical.viking.submarine.powerEq.view.control.equalization.table.NMCCTableControl;
import com.sellara.optical.viking.submarine.powerEq.view.control.equalization.table.SSCFixedTableControl;
import com.sellara.optical.viking.submarine.powerEq.view.control.equalization.table.SSCTableControl;
import com.sellara.optical.viking.submarine.powerEq.view.model.equalization.table.CHCFixedTableRowEntry;
import com.sellara.optical.viking.submarine.powerEq.view.model.equalization.table.CHCTableRowEntry;
import com.sellara.optical.viking.submarine.powerEq.view.model.equalization.table.CHMONTableViewModel;
import com.sellara.optical.viking.submarine.powerEq.view.model.equalization.table.NMCCFixedTableRowEntry;
import com.sellara.optical.viking.submarine.powerEq.view.model.equalization.table.NMCCTableRowEntry;
import com.sellara.optical.viking.submarine.powerEq.view.model.equalization.table.SDMONTableViewModel;
import com.sellara.optical.viking.submarine.powerEq.view.model.equalization.table.SSCFixedTableRowEntry;
import com.sellara.optical.viking.submarine.powerEq.view.model.equalization.table.SSCTableRowEntry;
import com.jalnovel.common.components.CommonDateFormat;
import com.jalnovel.common.model.ModelListenerI;
import com.jalnovel.tnui.app.Context;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Listens to the power equalization model and keeps the Swing-free JavaFX views in step with it:
 * facility tables, power graphs, status line, progress bar and progress dialog. Every model
 * callback does its view work on the JavaFX thread.
 */
public class PEQController implements ModelListenerI<PEQChangedType, PEQModelI>,
                                              PEQConstantsI
{
    /**
     * Add Facilities for Fixed Grid to Eq Facility Pane Combo
     */

    private void addFixedGridFacilities ()
    {
        // Replaces the facility type list of the facility pane with the fixed grid types and
        // restores the previous choice where possible.
        final FacilityPaneControl controlFacilityPane = getControlMainWindow().getControlEqualizationTab()
                .getControlFacilityPane();

        // Fill in Facility list types and mark the last selected facility
        final List<String> facsFixedGrid = new ArrayList<String> ();
        facsFixedGrid.add ( "CHC" );
        facsFixedGrid.add ( "NMCC" );
        facsFixedGrid.add ( "SSC" );
        // Sorting keeps the combo order alphabetical regardless of the order in which the types
        // are added.
        Collections.sort ( facsFixedGrid );
        // The list is cleared before it is refilled, so repeated calls never leave duplicate
        // entries.
        controlFacilityPane.getModelFacilityPane ().getFacilityTypes ().clear ();
        controlFacilityPane.getModelFacilityPane ().getFacilityTypes ().addAll ( facsFixedGrid );
        // If a facility was selected earlier, that selection is restored. Otherwise the first
        // entry is chosen so the combo is never left without a selection.
        if ( null != controlFacilityPane.getModelFacilityPane ().getLastSelectedFacility () )
        {
            controlFacilityPane.getComboType ().getSelectionModel ().select (
                    controlFacilityPane.getModelFacilityPane ().getLastSelectedFacility () );
        }
        else
        {
            controlFacilityPane.getComboType ().getSelectionModel ().selectFirst ();
        }

        // Workaround so the combo's action handler runs for the new selection
        PEQUtils.invokeComboOnActionWorkaround ( controlFacilityPane.getComboType () );
    }

    /**
     * Rebuilds the SDMON table data and its graphs for the LIM on the selected transmit line.
     * Nothing changes when no line is selected or the line has no LIM.
     */
    private void handlePowersSDMON ()
    {
        final String lineTx = getControlMainWindow().getControlLineSelection().getSelectedTxLineFarEndAddr();
        if ( lineTx != null )
        {
            final PEQDataLIM lim = getModelPowerEq().getDataRepository().getLIMForLine ( lineTx );
            if ( lim != null )
            {
                final GraphPaneControl controlGraphPane = getControlMainWindow().getControlEqualizationTab()
                        .getControlGraphPane();
                final SDMONTableViewModel sdmonViewModel = controlGraphPane.getModelSdmonTable ();
                // The view model is cleaned before new rows are added, so rows from a previously
                // selected line are not kept.
                sdmonViewModel.clean ();
                sdmonViewModel.getSdmonTableData ().addAll ( createTableDataSdmonPower ( lim ) );
                controlGraphPane.populateSDMONGraphs ( sdmonViewModel.getSdmonTableData () );
                // The same SDMON rows feed both the SDMON graphs and the flex grid staircase
                // graph.
                controlGraphPane.populateStairCaseFlexGridGraph ( sdmonViewModel.getSdmonTableData () );
            }
        }
    }

    /**
     * Rebuilds the CHMON table data and its graphs for the LIM on the selected transmit line. It
     * does nothing when no line is selected or the line has no LIM.
     */
    private void handlePowersCHMON ()
    {
        final String lineTx = getControlMainWindow().getControlLineSelection().getSelectedTxLineFarEndAddr();
        if ( lineTx != null )
        {
            final PEQDataLIM lim = getModelPowerEq().getDataRepository().getLIMForLine ( lineTx );
            if ( lim != null )
            {
                final GraphPaneControl controlGraphPane = getControlMainWindow().getControlEqualizationTab()
                        .getControlGraphPane();
                final CHMONTableViewModel chmonViewModel = controlGraphPane.getModelChmonTable ();
                chmonViewModel.clean ();
                chmonViewModel.getChmonTableData ().addAll ( createTableDataChmonPower ( lim ) );
                controlGraphPane.populateCHMONGraphs ( chmonViewModel.getChmonTableData () );
                // The same CHMON rows feed both the CHMON graphs and the fixed grid staircase
                // graph.
                controlGraphPane.populateStairCaseFixGridGraph ( chmonViewModel.getChmonTableData () );
            }
        }
    }

    /**
     * Fills the flex grid CHC table from the WSS of the selected transmit line and redraws the CHC
     * graphs. Any exception is logged, and the table may be left cleaned but only partly filled.
     */
    private void handlePowersCHC ()
    {
        try
        {
            final String lineTx = getControlMainWindow().getControlLineSelection().getSelectedTxLineFarEndAddr();
            if ( lineTx != null )
            {
                final PEQDataWSS wss = getModelPowerEq().getDataRepository().getWSSForLine ( lineTx );
                if ( wss != null )
                {
                    final CHCTableControl controlChcTable = getControlMainWindow().getControlEqualizationTab()
                            .getControlFacilityPane().getControlCHCTable();
                    controlChcTable.getModelChcTable ().clean ();
                    final List<CHCTableRowEntry> chcTableData = new ArrayList<CHCTableRowEntry> ();
                    // Builds one row per CHC facility in the WSS map, in the map's iteration
                    // order. An empty map leaves the table empty.
                    for ( final Map.Entry<String, PEQDataFacilityCHC> chcEntry : wss.getChcFacilities ().entrySet () )
                    {
                        final CHCTableRowEntry chcTableRow = createFlexTableRowCHC ( chcEntry.getValue () );
                        chcTableData.add ( chcTableRow );
                    }
                    // Rows are collected first and added in one call, so the table receives them
                    // together rather than one at a time.
                    controlChcTable.getModelChcTable ().getChcTableData ().addAll ( chcTableData );
                    final GraphPaneControl controlGraphPane = getControlMainWindow().getControlEqualizationTab()
                            .getControlGraphPane();
                    controlGraphPane.populateCHCGraphs ( controlChcTable.getModelChcTable ().getChcTableData () );
                }
            }
        }
        catch ( final Exception e )
        {
            Context.logError ( e );
        }
    }

    /**
     * Fixed grid counterpart of handlePowersCHC. It also draws the fixed grid Pfib staircase graph
     * from the same rows, and any exception is logged.
     */
    private void handleFixedPowersCHC ()
    {
        try
        {
            final String lineTx = getControlMainWindow().getControlLineSelection().getSelectedTxLineFarEndAddr();
            if ( lineTx != null )
            {
                final PEQDataWSS wss = getModelPowerEq().getDataRepository().getWSSForLine ( lineTx );
                if ( wss != null )
                {
                    final CHCFixedTableControl controlChcTable = getControlMainWindow().getControlEqualizationTab()
                            .getControlFacilityPane().getControlCHCFixedTable();
                    controlChcTable.getModelChcTable ().clean ();
                    final List<CHCFixedTableRowEntry> chcTableData = new ArrayList<CHCFixedTableRowEntry> ();
                    for ( final Map.Entry<String, PEQDataFacilityCHC> chcEntry : wss.getChcFacilities ().entrySet () )
                    {
                        final CHCFixedTableRowEntry chcTableRow = createFixedTableRowCHC ( chcEntry.getValue () );
                        chcTableData.add ( chcTableRow );
                    }
                    controlChcTable.getModelChcTable ().getChcTableData ().addAll ( chcTableData );
                    final GraphPaneControl controlGraphPane = getControlMainWindow().getControlEqualizationTab()
                            .getControlGraphPane();
                    controlGraphPane.populateFixedCHCGraphs ( controlChcTable.getModelChcTable ().getChcTableData () );
                    controlGraphPane.populateStairCaseFixGridPfibGraph ( controlChcTable.getModelChcTable ()
                            .getChcTableData () );
                }
            }
        }
        catch ( final Exception e )
        {
            Context.logError ( e );
        }
    }

    /**
     * Fills the fixed grid NMCC table from the WSS of the selected transmit line and redraws the
     * NMCC graphs. Any exception is logged.
     */
    private void handleFixedPowersNMCC ()
    {
        try
        {
            final String lineTx = getControlMainWindow().getControlLineSelection().getSelectedTxLineFarEndAddr();
            if ( lineTx != null )
            {
                final PEQDataWSS wss = getModelPowerEq().getDataRepository().getWSSForLine ( lineTx );
                if ( wss != null )
                {
                    final NMCCFixedTableControl controlNmccTable = getControlMainWindow().getControlEqualizationTab()
                            .getControlFacilityPane().getControlNMCCFixedTable();
                    controlNmccTable.getModelNmccTable ().clean ();
                    final List<NMCCFixedTableRowEntry> nmccTableData = new ArrayList<NMCCFixedTableRowEntry> ();
                    for ( final Map.Entry<String, PEQDataFacilityNMCC> nmccEntry : wss.getNmccFacilities ().entrySet () )
                    {
                        final NMCCFixedTableRowEntry nmccTableRow = createFixedTableRowNMCC ( nmccEntry.getValue () );
                        nmccTableData.add ( nmccTableRow );
                    }
                    controlNmccTable.getModelNmccTable ().getNmccTableData ().addAll ( nmccTableData );
                    final GraphPaneControl controlGraphPane = getControlMainWindow().getControlEqualizationTab()
                            .getControlGraphPane();
                    controlGraphPane.populateFixedNMCCGraphs ( controlNmccTable.getModelNmccTable ().getNmccTableData () );
                }
            }
        }
        catch ( final Exception e )
        {
            Context.logError ( e );
        }
    }

    /**
     * Flex grid NMCC table and graphs for the selected transmit line. It does nothing when no line
     * is selected or the line has no WSS.
     */
    private void handlePowersNMCC ()
    {
        final String lineTx = getControlMainWindow().getControlLineSelection().getSelectedTxLineFarEndAddr();
        if ( lineTx != null )
        {
            final PEQDataWSS wss = getModelPowerEq().getDataRepository().getWSSForLine ( lineTx );
            if ( wss != null )
            {
                final NMCCTableControl controlNmccTable = getControlMainWindow().getControlEqualizationTab()
                        .getControlFacilityPane().getControlNMCCTable();
                controlNmccTable.getModelNmccTable ().clean ();
                final List<NMCCTableRowEntry> nmccTableData = new ArrayList<NMCCTableRowEntry> ();
                for ( final Map.Entry<String, PEQDataFacilityNMCC> nmccEntry : wss.getNmccFacilities ().entrySet () )
                {
                    final NMCCTableRowEntry nmccTableRow = createFlexTableRowNMCC ( nmccEntry.getValue () );
                    nmccTableData.add ( nmccTableRow );
                }
                controlNmccTable.getModelNmccTable ().getNmccTableData ().addAll ( nmccTableData );
                final GraphPaneControl controlGraphPane = getControlMainWindow().getControlEqualizationTab()
                        .getControlGraphPane();
                controlGraphPane.populateNMCCGraphs ( controlNmccTable.getModelNmccTable ().getNmccTableData () );
            }
        }
    }

    /**
     * Flex grid SSC table and graphs for the selected transmit line, with the same guards as the
     * other handlers.
     */
    private void handlePowersSSC ()
    {
        final String lineTx = getControlMainWindow().getControlLineSelection().getSelectedTxLineFarEndAddr();
        if ( lineTx != null )
        {
            final PEQDataWSS wss = getModelPowerEq().getDataRepository().getWSSForLine ( lineTx );
            if ( wss != null )
            {
                final SSCTableControl controlSscTable = getControlMainWindow().getControlEqualizationTab()
                        .getControlFacilityPane().getControlSSCTable();
                controlSscTable.getModelSSCTable ().clean ();
                final List<SSCTableRowEntry> sscTableData = new ArrayList<SSCTableRowEntry> ();
                for ( final Map.Entry<String, PEQDataFacilitySSC> sscEntry : wss.getSscFacilities ().entrySet () )
                {
                    final SSCTableRowEntry sscTableRow = createTableRowSSC ( sscEntry.getValue () );
                    sscTableData.add ( sscTableRow );
                }
                controlSscTable.getModelSSCTable ().getSscTableData ().addAll ( sscTableData );
                final GraphPaneControl controlGraphPane = getControlMainWindow().getControlEqualizationTab()
                        .getControlGraphPane();
                controlGraphPane.populateSSCGraphs ( controlSscTable.getModelSSCTable ().getSscTableData () );
            }
        }
    }

    /**
     * Fixed grid SSC table and graphs for the selected transmit line. Any exception is logged.
     */
    private void handleFixedPowersSSC ()
    {
        try
        {
            final String lineTx = getControlMainWindow().getControlLineSelection().getSelectedTxLineFarEndAddr();
            if ( lineTx != null )
            {
                final PEQDataWSS wss = getModelPowerEq().getDataRepository().getWSSForLine ( lineTx );
                if ( wss != null )
                {
                    final SSCFixedTableControl controlSscTable = getControlMainWindow().getControlEqualizationTab()
                            .getControlFacilityPane().getControlSSCFixedTable();
                    controlSscTable.getModelSSCTable ().clean ();
                    final List<SSCFixedTableRowEntry> sscTableData = new ArrayList<SSCFixedTableRowEntry> ();
                    for ( final Map.Entry<String, PEQDataFacilitySSC> sscEntry : wss.getSscFacilities ().entrySet () )
                    {
                        final SSCFixedTableRowEntry sscTableRow = createFixedTableRowSSC ( sscEntry.getValue () );
                        sscTableData.add ( sscTableRow );
                    }
                    controlSscTable.getModelSSCTable ().getSscTableData ().addAll ( sscTableData );
                    final GraphPaneControl controlGraphPane = getControlMainWindow().getControlEqualizationTab()
                            .getControlGraphPane();
                    controlGraphPane.populateFixedSSCGraphs ( controlSscTable.getModelSSCTable ().getSscTableData () );
                }
            }
        }
        catch ( final Exception e )
        {
            Context.logError ( e );
        }
    }

    /**
     * Model change notification: the added, deleted and modified objects are applied to the view.
     */
    @Override
    public void modelChanged ( final PEQModelI aModel,
            final PEQChangedType changeType )
    {
        // Model callbacks can arrive off the JavaFX thread, so the work is handed to runFXTask
        // before any table, graph or control is touched. Added objects are handled first, then
        // deleted, then modified, in that order.
        PEQUtils.runFXTask ( new Runnable()
        {            
            public void run ()
            {
                handleModelAddedObjects ( changeType.getAddedObjs () );
                handleModelDeletedObjects ( changeType.getDeletedObjs () );
                handleModelModifiedObjects ( changeType.getModifiedObjs () );
            }
        } );
    }

    /**
     * The model reports operation progress through this callback. Progress objects update the
     * dialog header, the log, the status line and the views, while detail objects only extend the
     * log.
     */
    @Override
    public void modelDisposed ( final PEQModelI aModel,
            final Object obj )
    {
        PEQUtils.runFXTask ( new Runnable()
        {
            @Override
            public void run ()
            {
                // Progress updates are ignored when no progress dialog exists, so a late message
                // never reopens or creates a dialog. The instanceof test already rejects null, so
                // the explicit null check adds nothing beyond readability.
                if ( obj != null && obj instanceof PEQModelOperationProgress )
                {
                    if ( PEQUtils.getProgressDialog () != null )
                    {
                        final PEQModelOperationProgress operationProgress = ( PEQModelOperationProgress ) obj;

                        // Text Area Log Start
                        PEQUtils.appendTextProgressDialog ( operationProgress.getMessage () );
                        PEQUtils.getProgressDialog ().setHeaderText ( operationProgress.getMessage () );

                        // Text Area Log End

                        showStatus ( operationProgress.getMessage () );

                        // The view is refreshed for the operation type carried by the progress
                        // object, using the grid type currently chosen in the power controller, so
                        // flex and fixed grid views are updated independently.
                        updateViewComponents ( operationProgress.getType (),
                            getControlMainWindow ().getControllerPowerEq ().getGridTypeSelected () );
                    }
                }
                else if ( obj != null && obj instanceof PEQModelOperationProgressDetails )
                {
                    final PEQModelOperationProgressDetails operationDetails = ( PEQModelOperationProgressDetails ) obj;
                    PEQUtils.appendTextProgressDialog ( operationDetails.getMessage () );
                }
            }
        } );
    }

    /**
     * Called when a model algorithm finishes. The type of the algorithm object decides which views
     * are reloaded and how busy and progress state are reset.
     */
    @Override
    public void modelRefreshed ( final PEQModelI aModel,
            final Object obj )
    {
        PEQUtils.runFXTask ( new Runnable()
        {
            @Override
            public void run ()
            {
                if ( obj != null && obj instanceof PEQAlgoComputePowersFlexGrid )
                {
                    // Populate Tables, Graphs [SDMON, CHMON, CHC, NMCC, SSC] for FLEX GRID
                    showStatus ( PEQUtils.getValueFromEqResource ( "power.eq.status.message.computing.powers" )
                            + PEQUtils.getValueFromEqResource ( "power.eq.status.message.done" ) );
                    showStatus ( PEQUtils.getValueFromEqResource ( "power.eq.status.message.loading.equalization" ) );
                    // Sets the progress bar to a small nonzero value while tables and graphs are
                    // loaded. It is reset to 0 once loading is done.
                    getProgressBar().setValue ( 5 );

                    // Loads all flex grid tables and graphs from the freshly computed powers.
                    handleComputedPowersFlexGrid();

                    showStatus ( PEQUtils.getValueFromEqResource ( "power.eq.status.message.loading.equalization" )
                            + PEQUtils.getValueFromEqResource ( "power.eq.status.message.done" ) );

                    getProgressBar().setValue ( 0 );
                    setBusy(false);

                    // Brings the power equalization tab to the front once the computed powers are
                    // loaded, so the user sees the result.
                    getControlMainWindow().getTabPaneSubmarineApp().getSelectionModel().select ( getControlMainWindow().getTabPowerEq() );                    

                    // This reads the WSS for the selected transmit line straight from the model
                    // that raised the event, so the topology row "NMCC Total Pfib" is refreshed
                    // with the total just produced by the flex grid power computation.
                    getControlMainWindow().getControlTopologyDetails().getControlTransmitTopology().getModelTransmitTopologyDetails().updateTableRow ("NMCC Total Pfib", ( (PEQModel) aModel ).getDataRepository().getWSSForLine(getLineTxSelected()).getTotalPfibNMCCinDBm().toString());

                }
                else if ( obj != null && obj instanceof PEQAlgoComputePowersFixedGrid )
                {
                    // Populate Tables, Graphs [SDMON, CHMON, CHC, NMCC, SSC] for FIXED GRID
                    showStatus ( PEQUtils.getValueFromEqResource ( "power.eq.status.message.computing.powers" )
                            + PEQUtils.getValueFromEqResource ( "power.eq.status.message.done" ) );
                    showStatus ( PEQUtils.getValueFromEqResource ( "power.eq.status.message.loading.equalization" ) );
                    getProgressBar().setValue ( 5 );

                    // Loads all fixed grid tables and graphs from the freshly computed powers.
                    handleComputedPowersFixedGrid();

                    showStatus ( PEQUtils.getValueFromEqResource ( "power.eq.status.message.loading.equalization" )
                            + PEQUtils.getValueFromEqResource ( "power.eq.status.message.done" ) );

                    getProgressBar().setValue ( 0 );
                    setBusy(false);
                    // Only the fixed grid path disables the stop button here. The flex grid branch
                    // above leaves it unchanged.
                    enableStopButton(false);

                    getControlMainWindow().getTabPaneSubmarineApp().getSelectionModel().select ( getControlMainWindow().getTabPowerEq() );                    

                    // Same topology row update as the flex grid branch, so the "NMCC Total Pfib"
                    // value reflects the fixed grid computation that has just finished.
                    getControlMainWindow().getControlTopologyDetails().getControlTransmitTopology().getModelTransmitTopologyDetails().updateTableRow ("NMCC Total Pfib", ( (PEQModel) aModel ).getDataRepository().getWSSForLine(getLineTxSelected()).getTotalPfibNMCCinDBm().toString());
                }
                else if ( obj != null && ( obj instanceof PEQAlgoEqualizationCycleFlexGrid || obj instanceof PEQAlgoEqualizationCycleFixedGrid || obj instanceof PEQAlgoASEInstantiation || obj instanceof PEQAlgoUpdateSSCParameters || obj instanceof PEQAlgoASEFaultMgmt ) )
                {
                    PEQUtils.completeProgressDialog ();
                    setBusy(false);
                }

                // The refresh time is written to two places, the equalization tab footer and the
                // ASE instantiation tab, and both must show the same formatted value. When no
                // refresh time is set, both keep their previous text.
                if ( getModelPowerEq().getRefreshTime() != null )
                {
                    getControlMainWindow().getControlEqualizationTab().getControlPowerEqTabFooter()
                            .getModelEqualizationTabFooter().setRefreshTime (
                            CommonDateFormat.refreshFormat(getModelPowerEq().getRefreshTime()) );

                    // Used by ASE Instantiation tab
                    getControlMainWindow().getControlASEInstantiationTab().getModelASEInstantiation().setRefreshTime (
                            CommonDateFormat.refreshFormat(getModelPowerEq().getRefreshTime()) );
                }
            }
        } );
    }

    /**
     * Reports a model error to the user. It resets the status line and the progress bar, clears
     * busy, and opens an error dialog.
     */
    @Override
    public void modelError ( final PEQModelI aModel,
            final Object obj )
    {
        PEQUtils.runFXTask ( new Runnable()
        {
            @Override
            public void run ()
            {
                // Only PEQModelError objects are reported. Any other payload, including null,
                // produces no status message and no dialog, and leaves the busy state as it is.
                if ( obj != null && obj instanceof PEQModelError )
                {
                    final PEQModelError modelError = ( PEQModelError ) obj;

                    showStatus ( PEQUtils.getValueFromEqResource ( "power.eq.error.header.model.error" ) );

                    getProgressBar().setValue ( 0 );
                    // Busy is cleared before the error dialog is shown, so the window is no longer
                    // flagged busy while the dialog is open.
                    setBusy(false);
                    PEQUtils.showDialogError ( modelError.getErrorHeading (), modelError.getErrorMessage () );
                }
            }
        } );
    }
}
