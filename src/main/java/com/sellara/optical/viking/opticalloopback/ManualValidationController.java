package com.sellara.optical.viking.opticalloopback;

import com.sellara.optical.viking.connectionValidation.ConnectionValidationMainController;
import com.jalnovel.common.model.ModelListenerI;
import com.jalnovel.common.widgets.ResourceAdapter;
import com.jalnovel.common.widgets.dialog.WarningDialog;
import com.jalnovel.common.widgets.smtable.TableRowListener;
import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.EquipmentModelI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.equipment.PropertiesI;
import com.jalnovel.optical.metro.genericapps.otsMgmt.OTSFilter;
import com.jalnovel.optical.sm.utils.Id;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingSecurity;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.equipment.EquipmentModelChanged;
import com.jalnovel.optical.viking.otsMgmt.OTSModel;
import com.jalnovel.optical.viking.util.VikingId;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.widgets.OptionDialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.Timer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

/**
 * The Controller Class that connects the model and view for the Manual
 * Validation Panel.
 */
public class ManualValidationController {

    private ManualValidationModel model;

    private Viking product;

    private EquipmentModelI equipModle;

    private ManualValidationView view;

    private ManualValidationActionListner actionListner;
    // Vikng security checking
    VikingSecurity security = null;

    private ModelListenerI<EquipmentModelChanged, EquipmentModelI> eqptFacListener =
        null;

    // INIT
    boolean isRefreshed = false;

    boolean isStarted = false;

    boolean isStopped = false;

    boolean isCancelAll = false;

    public boolean isCancelAll()
    {
        return isCancelAll;
    }

    ConnectionValidationMainController connValMainCtrl = null;

    // flag to know if manual validation completed for all selected row entries
    public volatile boolean isManValStartedForMultipleRows = false;

    // Setters and getters of boolean flags
    public boolean isRefreshed()
    {
        return isRefreshed;
    }

    public void setRefreshed(boolean isRefreshed)
    {
        this.isRefreshed = isRefreshed;
    }

    public boolean isStarted()
    {
        return isStarted;
    }

    public void setStarted(boolean isStarted)
    {
        this.isStarted = isStarted;
    }

    public boolean isStopped()
    {
        return isStopped;
    }

    public void setStopped(boolean isStopped)
    {
        this.isStopped = isStopped;
    }

    public boolean isManValStartedForMultipleRows()
    {
        return isManValStartedForMultipleRows;
    }

    public void setManValStartedForMultipleRows(boolean isManValStartedForMultipleRows)
    {
        this.isManValStartedForMultipleRows = isManValStartedForMultipleRows;
    }

    public void setCancelAll(boolean isCancelAll)
    {
        this.isCancelAll = isCancelAll;
    }

    private ResourceAdapter bundle = null;

    private String tidName;

    /**
     * Queue of rows for a multiple-row start or Cancel All; the head is the entry handled next.
     */
    List<ManualValidationData> selectedRowForStartTest = new ArrayList<ManualValidationData>();

    private int outputPort;

    private int inputPort;

    /**
     * Constructor to create an instance of ManualValidationController class
     * 
     * @param security
     * @param product
     * @param mainCntrl
     */
    public ManualValidationController(VikingSecurity security, Viking product,
        ConnectionValidationMainController mainCntrl)
    {
        this.product = product;
        this.security = security;
        model = new ManualValidationModel(product, this);
        equipModle =
            ((VikingShelfModel) product.getShelfModel()).getEquipmentModel();
        connValMainCtrl = mainCntrl;
        actionListner = new ManualValidationActionListner(this);
        view = new ManualValidationView(this);
        // Listeners are attached and all buttons disabled before the end points are loaded, so no
        // test starts from a half-built panel.
        registerListners();
        model.updateEndPoints();
        bundle =
            new ResourceAdapter("opticalLoopBack.general",
                AutomatedLoopbackView.class.getClassLoader());

        // The TID is read once here and used to rewrite far end addresses in getFarEndEquipment.
        tidName = product.getTID().toString();
    }

    public ManualValidationView getView()
    {
        return view;
    }

    public ManualValidationModel getModel()
    {
        return model;
    }

    /**
     * Registers the listener for the componenets of the Panel
     */

    private void registerListners()
    {
        getView().getStartMVTestButton().addActionListener(actionListner);
        getView().getStopMVTestButton().addActionListener(actionListner);
        getView().getCancelMVTestButton().addActionListener(actionListner);
        getView().getRefreshPanel().getButton()
            .addActionListener(actionListner);
        configureInitialButtonStates();
    }

    /**
     * configure the Start, Stop & cancel all button state
     */
    private void configureInitialButtonStates()
    {
        getView().getStartMVTestButton().setEnabled(false);
        getView().getStopMVTestButton().setEnabled(false);
        getView().getCancelMVTestButton().setEnabled(false);

    }

    /**
     * remove all listerns for ManualValidation appln.
     */
    private void deRegisterListner()
    {
        getView().getStartMVTestButton().removeActionListener(actionListner);
        getView().getStopMVTestButton().removeActionListener(actionListner);
        getView().getCancelMVTestButton().removeActionListener(actionListner);
        getView().getRefreshPanel().getButton()
            .addActionListener(actionListner);
    }

    /**
     * get LoopBack RX Start point
     * 
     * @param facilityName
     *            - Adj Facility name
     * @return RX Start point name
     */
    public String getStartPoint(String facilityName)
    {
        // EQPT-SHELF-SLOT-PORT,e.g : OCH-3-1-5-152877

        return "OCH" + facilityName.substring(facilityName.indexOf("-"))
            + "-152877";
    }

    /**
     * get LoopBack Degree end point
     * 
     * @param degree
     *            - Degree name
     * @return Degree end point, or an empty string if none is found
     */
    public String getEndPoint(String degree)
    {

        String id = getfarEndEquipmentId(degree);
        if (id != null)
        {
            // Build the end point on port 5 of the far end line out card
            return "OCH-" + id + "-" + 5 + "-" + "152877";

        }

        return "";

    }

    /**
     * gets the line out port of the degree equipment connected to the given
     * equipment
     * 
     * @param equipment
     *            - equipment detals of the DEG card
     * @return line of port id of the connected degree
     */
    String getLineOutPortId(EquipmentI equipment)
    {
        String lineOutPortId = null;
        List<PropertiesI> allOTSData = getOTSData(equipment);
        String lineOutcard = null;
        // Every OTS entry is checked, so when several hold this equipment the last LIM value found
        // wins.
        for (PropertiesI property : allOTSData)
        {
            if (isEquipmentinOTS(property, equipment))
            {
                lineOutcard = (String) property.getPropertyValue("LIM");
                if (lineOutcard != null && !lineOutcard.isEmpty())
                {
                    Id otsCardId =
                        new VikingId(lineOutcard, false, true);
                    lineOutPortId = otsCardId.toString();
                }

            }
        }

        return lineOutPortId;
    }

    /**
     * get LoopBack Degree
     * 
     * @param equipmentName
     *            - Degree name
     * @return line out port id of the far end degree, or null if none is found
     */
    String getfarEndEquipmentId(String equipmentName)
    {

        // outputPort depends on the equipment type of the name, so it is set before the facilities
        // are searched; an unmatched type keeps the ports of the previous call.
        updatePorts(equipmentName);
        Id id = new VikingId(equipmentName, false, true);
        EquipmentI farendEqpt = null;

        // Placeholder for the matching card id
        String cardId = null;

        // Get the facilities for the given slot
        FacilityI facArray[] =
            equipModle.getFacilityModel().getFacilities(id);

        // Loop through all the facilities
        for (int i = 0; i < facArray.length; i++)
        {
            FacilityI facility = facArray[i];

            // Find the ADJ facility for the output Port#
            int port = facility.getId().getPort();

            // Find facility for Port #
            if ((port == outputPort) &&
                facility.getAID().startsWith("ADJ") &&
                !facility.getAID().startsWith("ADJ-TX") &&
                !facility.getAID().startsWith("ADJ-RX") &&
                !facility.getAID().startsWith("ADJ-FIBER"))
            {
                // Get the attributes for the facility
                facility.getAttributes();

                // Get the property value for the far end equipment address
                Object farEndAddr =
                    facility.getAttributes().getPropertyValue("PROVFEADDR");

                // Ensure that the far end address is as expected!
                if (farEndAddr != null && farEndAddr.toString().contains("-"))
                {
                    // Try to get a matching piece of equipment
                    farendEqpt = getFarEndEquipment(facility);
                    // Did we find the EquipmentI?
                    if (farendEqpt != null)
                    {
                        // Found one, so look up its line out port
                        cardId = getLineOutPortId(farendEqpt);
                        // When the far end card has no line out card in the OTS data, the search
                        // repeats from the far end card itself, following the chain until a card
                        // is found.
                        if (cardId != null)
                        {
                            return cardId;
                        }
                        cardId = getfarEndEquipmentId(farendEqpt.toString());

                    }

                    // The search stops at the first matching ADJ facility even when no card id was
                    // found.
                    return cardId;
                }
            }
        }

        return cardId;
    }

    /**
     * get farend equipments at the provided facility
     * 
     * @param facility
     * @return farend equipment
     */
    public EquipmentI getFarEndEquipment(FacilityI facility)
    {

        EquipmentI[] farendEqpts = null;

        // Get the equipment for the given slot
        ConstantI farEndAddr =
            (ConstantI) facility.getAttributes().getPropertyValue("PROVFEADDR");
        if (farEndAddr != null && farEndAddr.toString().length() > 0)
        {
            // Replace the first part of the ID
            VikingId id =
                new VikingId(farEndAddr.getKey().replaceFirst(tidName, "XXX"),
                    false, true);
            farendEqpts = equipModle.getEquipmentforSlot(id);
        }

        // Only the first equipment in the slot is used; null when there is none.
        return (farendEqpts != null && farendEqpts.length > 0) ? farendEqpts[0] : null;
    }

    /**
     * update the output/indput ports
     * 
     * @param equipmentName
     *            = card equipment
     */

    private void updatePorts(String equipmentName)
    {
        // WSSOPM/WSS has proper port numbers for degree
        if (equipmentName.startsWith("WSSOPM"))
        {
            outputPort = 10;
            inputPort = 9;
        }

        else if (equipmentName.startsWith("WSS"))
        {
            outputPort = 21;
            inputPort = 22;
        }

        // But XLA, SRA, LIMOCM, SAM and ESAM does not have degree but it provide
        // Degree functions
        if (equipmentName.startsWith("XLA") ||
            equipmentName.startsWith("SRA") ||
            equipmentName.startsWith("LIM") ||
            equipmentName.startsWith("SAM") ||
            equipmentName.startsWith("ESAM"))
        {

            outputPort = 5;
            inputPort = 8;
        }

    }

    // Manual validaition data in model
    private ManualValidationTableModel manualValidationAdjTableModle;

    private TableRowListener mvTableRowListener;

    /**
     * returns the ManualValidationTableModel for the table to display on the
     * screen
     * 
     * @return ManualValidationTableModel
     */
    public ManualValidationTableModel getManualValidationAdjTableModle()
    {
        // Created on first use and shared by the available adjacency table.
        if (manualValidationAdjTableModle == null)
        {
            manualValidationAdjTableModle = new ManualValidationTableModel();
        }

        return manualValidationAdjTableModle;
    }

    /**
     * get the MVTableRowListener for the row selection event on the table
     * 
     * @return TableRowListener
     */
    public TableRowListener getMVTableRowListener()
    {
        if (mvTableRowListener == null)
        {
            mvTableRowListener = new MVTableRowListener();
        }

        return mvTableRowListener;
    }

    /**
     * class to get the notification if row gets selected
     */
    private class MVTableRowListener implements TableRowListener
    {
        public void rowsVisible(int rowCount)
        {
        }

        public void rowsSelected(List<Integer> modelRowIndexes)
        {
            List<ManualValidationData> activeRowdata =
                getMvActiveCRSAdjTableModle().getData();
            // The available table's selection is taken only when the active crs table is empty and
            // no multiple-row run or Cancel All is in progress.
            if ((activeRowdata.size() == 0 && !isManValStartedForMultipleRows && !isCancelAll))
            {

                selectecdRows = new ArrayList<ManualValidationData>();
                for (Integer rowNumner : modelRowIndexes)
                {
                    List<ManualValidationData> data =
                        getManualValidationAdjTableModle().getData();
                    ManualValidationData selectecdRowData = data.get(rowNumner);
                    selectecdRows.add(selectecdRowData);
                }
                setMVButtonStatus("AVAILABLE_ROW_SELECTION_OPERATION");
            }

        }
    }

    /**
     * display the Start Test , Stop Test ,Cancel all button status based on
     * test and current selected row in two adj tables
     */
    private void setMVButtonStatus(String eventType)
    {
        // 1. If user have viewer permission disable start, stop & cancel
        // buttons.

        if (security.isReadOnly() && security.getCurrentLevel() < 3)
        {
            getView().getStartMVTestButton().setEnabled(false);
            getView().getStopMVTestButton().setEnabled(false);
            getView().getCancelMVTestButton().setEnabled(false);
            return;

        }

        // 2. If manual validation is going on disable all buttons except
        // cancel

        if (isManValStartedForMultipleRows)
        {
            getView().getStartMVTestButton().setEnabled(false);
            getView().getStopMVTestButton().setEnabled(false);
            getView().getCancelMVTestButton().setEnabled(true);
            getView().getRefreshPanel().getButton().setEnabled(false);
        }

        // 3. If Cancel all clicked and before all crs delete notification
        // comes.
        else if (isCancelAll)
        {
            getView().getStartMVTestButton().setEnabled(false);
            getView().getStopMVTestButton().setEnabled(false);
            getView().getCancelMVTestButton().setEnabled(false);
            getView().getRefreshPanel().getButton().setEnabled(false);
        }

        // 4. If refresh button clicked by user disable all buttons
        else if (isRefreshed)
        {

            getView().getStartMVTestButton().setEnabled(false);
            getView().getStopMVTestButton().setEnabled(false);
            getView().getCancelMVTestButton().setEnabled(false);

            // If the selected entry is active then enable stop only
            // else enable start
            if (selectecdRows != null && selectecdRows.size() > 0 &&
                (selectecdRows.get(0).getTestStatus().equals("Active") ||
                 selectecdRows.get(0).getTestStatus().equals("Active(In Progress)")))
            {
                getView().getStopMVTestButton().setEnabled(true);
            }
            else if (selectecdRows != null && selectecdRows.size() > 0)
            {

                getView().getStartMVTestButton().setEnabled(true);
            }

        }

        // 5. If Adjacency which is already exist is selected , only enable the
        // stop button disable others

        else if (selectecdRows != null && selectecdRows.size() > 0 &&
            (selectecdRows.get(0).getTestStatus().equals("Active") ||
             selectecdRows.get(0).getTestStatus().equals("Active(In Progress)")))
        {
            getView().getStartMVTestButton().setEnabled(false);
            if (isStarted)
            {
                getView().getRefreshPanel().getButton().setEnabled(false);
            }
            else
            {
                getView().getRefreshPanel().getButton().setEnabled(true);
            }

            // If clicked from delete crs performed (outside manual validation
            // panel like reservation panel or manual crs delete)

            if (eventType.equals("DLT_CRS_OPERATION"))
            {

                if (getView().getActiveCrsAdjTable().getTable()
                    .getSelectedRowCount() != 0)
                {
                    getView().getActiveCrsAdjTable().clearSelection();
                }
                getView().getStopMVTestButton().setEnabled(false);
            }
            else
            {
                getView().getStopMVTestButton().setEnabled(true);
            }

        }
        // 6. Finally enable start if available row is selected and
        // else nothing happened
        else if (selectecdRows != null && selectecdRows.size() > 0)
        {

            getView().getStartMVTestButton().setEnabled(true);
            getView().getStopMVTestButton().setEnabled(false);
            if (isStarted || isManValStartedForMultipleRows)
            {
                getView().getRefreshPanel().getButton().setEnabled(false);
            }

            else
            {
                getView().getRefreshPanel().getButton().setEnabled(true);
            }

        }

        // 7. Disable start ,stop all & cancel all buttons
        else
        {
            getView().getStartMVTestButton().setEnabled(false);
            getView().getStopMVTestButton().setEnabled(false);
            getView().getCancelMVTestButton().setEnabled(false);
            if (isStarted || isManValStartedForMultipleRows)
            {
                getView().getRefreshPanel().getButton().setEnabled(false);
            }

            else
            {
                getView().getRefreshPanel().getButton().setEnabled(true);
            }

        }
    }

    /**
     * get the cell editor if clicked on editable cell
     * 
     * @param row
     *            = selected row
     * @param column
     *            = selected colmn
     * @param tableType
     *            =table type
     * @return
     */
    public ManualValidationComboBoxEditor getColumnCellEditor(int row,
        int column,
        String tableType)
    {
        TableCellEditor columnEditor = null;
        if (tableType.equals("AvailableAdjacencyTable"))
        {
            columnEditor =
                getView().getManualValidationAdjTable().getTable()
                    .getCellEditor(row, column);

        }
        else
        {
            columnEditor =
                getView().getActiveCrsAdjTable().getTable()
                    .getCellEditor(row, column);

        }

        // The cast requires the cell editor at this position to be a
        // ManualValidationComboBoxEditor.
        return (ManualValidationComboBoxEditor) columnEditor;
    }

    /**
     * Get the cell renderer if clicked on editable cell
     * 
     * @param row
     *            = selected row
     * @param column
     *            = selected colmn
     * @param tableType
     *            = table type eg active adj, available adj table etc
     * @return
     */
    public ManualValidationComboBoxCellRenderer getColumnCellRenderer(int row,
        int column,
        String tableType)
    {
        TableCellRenderer columnRenderer = null;
        if (tableType.equals("AvailableAdjacencyTable"))
        {
            columnRenderer =
                getView().getManualValidationAdjTable().getTable()
                    .getCellRenderer(row, column);

        }
        else
        {
            columnRenderer =
                getView().getActiveCrsAdjTable().getTable()
                    .getCellRenderer(row, column);

        }

        // The cast requires the cell renderer at this position to be a
        // ManualValidationComboBoxCellRenderer.
        return (ManualValidationComboBoxCellRenderer) columnRenderer;
    }

    private WarningDialog warrDialog = null;

    private ManualValidationData selectecdRowData;

    /**
     * Start test button handling
     * if start button clicked then if crs exists for selected adjacency and if
     * feature
     * not running then start manual validation and display message if manual
     * validation already
     * running ,if multiple row selected
     */
    public void handleStartManualValidationTest()
    {
        // A new test is refused while any row in either table is "Active" or "Active(In
        // Progress)"; the dialog lists those facilities.
        List<String> activeCRS = getActiveCRS();
        if (activeCRS.size() != 0)
        {
            manualValidationAdjTableModle.populateTable(manualValidationAdjTableModle.getData());
            String error =
                bundle.getStringSafely("ManualValidation.conection.validation.test.active") +
                    activeCRS.toString() +
                    "\n" +
                    bundle.getStringSafely("ManualValidation.stop.active.test");
            warrDialog =
                new WarningDialog(Context.getFrame(), bundle.getStringSafely("ManualValidation.active.crs.exist"),
                    error, WarningDialog.OK, OptionDialog.ERROR);
            warrDialog.show();
        }
        else
        {
            ManualValidationData selectecdRowData = null;
            // Exactly one selected row starts a single test; zero or several rows take the
            // multiple-row path, where the user must confirm with OK.
            if (selectecdRows.size() == 1)
            {
                selectecdRowData = selectecdRows.get(0);
                setSelectedRow(selectecdRowData);

                // The end point comes from the row's selected degree; an empty result means no far
                // end line out card was found.
                endPoint = getEndPoint(selectecdRowData.getSelectedDegree());
                startPoint = selectecdRowData.getStartPoint();
                if (endPoint == null || endPoint.isEmpty())
                {
                    String selectedAdjWss =
                        selectecdRowData.getAdjFacilityName() + ":" +
                            selectecdRowData.getSelectedDegree();
                    String error =
                        bundle.getStringSafely("ManualValidation.end.point.does.not.exist.to.perform.loopback") +
                            " " +
                            selectedAdjWss +
                            " " +
                            bundle.getStringSafely("ManualValidation.select.other.wssopm");

                    warrDialog =
                        new WarningDialog(Context.getFrame(), bundle.getStringSafely("ManualValidation.end.point.does.not.exist"),
                            error, WarningDialog.OK, OptionDialog.ERROR);
                    warrDialog.show();
                    return;
                }

                getView().getStartMVTestButton().setEnabled(false);
                getView().getStopMVTestButton().setEnabled(false);
                getView().getCancelMVTestButton().setEnabled(false);
                getView().getRefreshPanel().getButton().setEnabled(false);
                showStatus(bundle.getStringSafely("ManualValidation.starttest"));
                isStarted = true;
                isManValStartedForMultipleRows = false;
                isStopped = false;
                isCancelAll = false;
                startManualValidation(startPoint, endPoint);
                // The previous result, reason and timestamp are cleared only after the create has
                // been sent.
                clearSelectedRowData(selectecdRowData);
            }
            else
            {
                String error =
                    bundle.getStringSafely("ManualValidation.mulptiple.row.selection.crs.deleted.warrning");
                warrDialog =
                    new WarningDialog(Context.getFrame(), bundle.getStringSafely("ManualValidation.multiple.selection.loopback.operation"),
                        error, WarningDialog.OK, OptionDialog.WARNING);
                warrDialog.show();

                if (!WarningDialog.ok.equalsIgnoreCase(warrDialog.getSelectedOption().toString()))
                {
                    return;
                }

                // Each selected row gets its end point now; any row without one stops the whole
                // run before anything is sent.
                updateEndPointForSelectedRows();
                List<String> endPointFacilityList = getEmptyEndPointCrsList();

                if (endPointFacilityList.size() != 0)
                {

                    error =
                        bundle.getStringSafely("ManualValidation.end.point.does.not.exist.to.perform.loopback") +
                            " " +
                            endPointFacilityList.toString() +
                            " " +
                            bundle.getStringSafely("ManualValidation.select.other.row");
                    warrDialog =
                        new WarningDialog(Context.getFrame(), bundle.getStringSafely("ManualValidation.end.point.does.not.exist"),
                            error, WarningDialog.OK, OptionDialog.ERROR);
                    warrDialog.show();
                    return;
                }
                isManValStartedForMultipleRows = true;
                isStarted = false;
                isStopped = false;
                isCancelAll = false;

                // Only rows with an end point enter startPointSet; this set later decides which NE
                // notifications move the queue.
                updateStartEndPoinList();
                performStartTestOperation(null);
                showStatus(bundle.getStringSafely("ManualValidation.multipleselection.starttest"));
                getView().getStartMVTestButton().setEnabled(false);
                getView().getStopMVTestButton().setEnabled(false);
                getView().getCancelMVTestButton().setEnabled(true);
                getView().getRefreshPanel().getButton().setEnabled(false);

            }
        }
    }

    /**
     * update Endpoint for selected row
     */
    private void updateEndPointForSelectedRows()
    {
        selectedRowForStartTest.clear();
        if (selectecdRows == null || selectecdRows.size() == 0)
        {
            return;
        }

        String endPoint = null;
        for (ManualValidationData mvData : selectecdRows)
        {

            endPoint = getEndPoint(mvData.getSelectedDegree());
            mvData.setEndPoint(endPoint);
            selectedRowForStartTest.add(mvData);
        }
    }

    /**
     * manual validation operation on multiple selection
     * rowstartpoint is null to start the first queued entry, otherwise it is
     * the start point of an entry that must still be in startPointSet before
     * the next queued entry is started
     */
    public void performStartTestOperation(String rowstartpoint)
    {
        if (isManValStartedForMultipleRows)
        {
            // An empty queue ends the multiple-row run: the flag is reset, startPointSet is
            // emptied and refresh is enabled again.
            if (selectedRowForStartTest.size() == 0)
            {
                if (isManValStartedForMultipleRows)
                {
                    showStatus(bundle.getStringSafely("ManualValidation.multipleselection.starttest.completed"));
                }
                getView().getCancelMVTestButton().setEnabled(false);
                getView().getRefreshPanel().getButton().setEnabled(true);
                isManValStartedForMultipleRows = false;
                startPointSet.clear();
                return;
            }

            getView().clearSelection();
            // A completion for a start point that is not in startPointSet belongs to no queued
            // entry, so the queue does not move on.
            if (rowstartpoint != null && !startPointSet.contains(rowstartpoint))
            {
                return;
            }

            // The head of selectedRowForStartTest is always the entry being started; entries leave
            // the queue in performStopTestOperation, receivedData and
            // performCancelAllTestOperation.
            setSelectedRow(selectedRowForStartTest.get(0));

            endPoint = selectecdRowData.getEndPoint();
            startPoint = selectecdRowData.getStartPoint();

            if (rowstartpoint != null)
            {
                if (startPointSet.contains(rowstartpoint) &&
                    (endPoint != null && !endPoint.isEmpty()))
                {
                    // The next queued entry is started only after a 30 second pause, so the
                    // previous loopback connection can be fully stopped on the NE first; this
                    // sleeps the calling thread.
                    try
                    {
                        // wait for 30 sec to get completely previous test
                        // stopped
                        Thread.sleep(30000);
                    }
                    catch (Exception Ex)
                    {

                    }
                    updateTestStatusMultipleSelection();
                    startManualValidation(startPoint, endPoint);
                }
            }
            else if (endPoint != null && !endPoint.isEmpty())
            {
                updateTestStatusMultipleSelection();
                startManualValidation(startPoint, endPoint);
            }
        }
    }

    /**
     * When test stopped or finished on a connection on NE side
     * (start point from the facility name, end point from the connection
     * data set) delete the crs of that entry and remove it from the queue
     */
    public void performStopTestOperation(String rowstartpoint)
    {
        if (isManValStartedForMultipleRows)
        {
            // The NE reports the ADJ facility name, which is mapped to the loopback start point
            // the same way as getStartPoint; for example "ADJ-3-1-5" becomes "OCH-3-1-5-152877".
            String selectedRowstartpoint =
                "OCH" + rowstartpoint.substring(rowstartpoint.indexOf("-")) +
                    "-152877";
            if (startPointSet.contains(selectedRowstartpoint))
            {
                String rowendpoint =
                    model.getEndPointFromConnectiondata(selectedRowstartpoint);

                // Both ends must carry the "-152877" suffix that every loopback point built here
                // has; otherwise no delete is sent.
                if (rowendpoint != null && selectedRowstartpoint != null &&
                    selectedRowstartpoint.contains("-152877") && rowendpoint
                    .contains("-152877"))
                {
                    if (selectedRowForStartTest.size() != 0)
                    {
                        for (int i = 0; i < selectedRowForStartTest.size(); i++)
                        {

                            // Removing inside the index loop skips the entry that moves into slot
                            // i, so at most one match per start point is expected.
                            ManualValidationData mvdata = selectedRowForStartTest.get(i);
                            if (mvdata.getStartPoint().equals(selectedRowstartpoint))
                            {
                                mvdata.setEndPoint("");
                                selectedRowForStartTest.remove(i);
                                // delete the crs that s selected
                                ManualValidationDltOperation ob =
                                    new ManualValidationDltOperation(this, product);
                                ob.setAID(selectedRowstartpoint, rowendpoint);
                                ob.send();
                            }
                        }

                    }

                    getView().updateAvailableAdjForLopback();
                }
            }
        }

        // A test that ends during Cancel All drives the next step of the cancel sequence as well.
        if (isCancelAll())
        {
            performCancelAllTestOperation(rowstartpoint);
        }
    }

    /**
     * get all crs facility entry for which end point is empty
     * (no degree has been selected)
     * 
     * @return
     */
    private List<String> getEmptyEndPointCrsList()
    {
        List<String> emptyEndPointFacilityList = new ArrayList<String>();
        for (ManualValidationData mvdata : selectedRowForStartTest)
        {
            String endPoint = mvdata.getEndPoint();
            if (endPoint == null || endPoint.isEmpty())
            {
                emptyEndPointFacilityList.add(mvdata.getAdjFacilityName() +
                    ":" + mvdata.getSelectedDegree());
            }
        }
        return emptyEndPointFacilityList;
    }

    // all the entry whose connection we want to add for manual validation
    Set<String> startPointSet = new HashSet<String>();

    /**
     * for those start point entry whose endpoint is associated add them in
     * startPointSet
     */
    private void updateStartEndPoinList()
    {
        startPointSet.clear();
        for (ManualValidationData mvRowdata : selectedRowForStartTest)
        {
            String rowEndpoint = mvRowdata.getEndPoint();
            String rowStartpoint = mvRowdata.getStartPoint();
            if (rowEndpoint != null && !rowEndpoint.isEmpty())
            {
                startPointSet.add(rowStartpoint);
            }
            clearSelectedRowData(mvRowdata);
        }
    }

    /**
     * create crs on NE between the given start point and end point
     */
    private void startManualValidation(String selectedStartPoint,
        String selectedEndPoint)
    {
        // A crs is created only when both ends are known and carry the "-152877" loopback suffix;
        // otherwise nothing is sent and the row status is left as is.
        if (selectedEndPoint == null || selectedStartPoint == null ||
            !selectedStartPoint.contains("-152877") || !selectedEndPoint
            .contains("-152877"))
            return;

        // selectecdRowData must be set before this call, since its status is changed before the
        // create is sent.
        selectecdRowData.setTestStatus("In Progress");
        ManValEntCrsOchOperation ob =
            new ManValEntCrsOchOperation(this, product);
        ob.setAID(selectedStartPoint, selectedEndPoint);
        ob.send();
    }

    /**
     * currently selected entry for which crs created on NE
     * 
     * @param selectecdRowData
     */

    private void setSelectedRow(ManualValidationData selectecdRowData)
    {
        this.selectecdRowData = selectecdRowData;

    }

    /**
     * return currently selected entry on NE i.e for which crs created on NE
     */
    public ManualValidationData getSelectedRow()
    {
        return selectecdRowData;
    }

    /**
     * set all other row status except selected row (for which crs created)
     * status to queued
     */
    private void updateTestStatusMultipleSelection()
    {
        if (selectedRowForStartTest.size() != 0)
        {

            ManualValidationData selectedRowData = getSelectedRow();
            for (int i = 0; i < selectedRowForStartTest.size(); i++)
            {
                ManualValidationData mvdata = selectedRowForStartTest.get(i);
                // Rows are matched by ADJ facility name: the current row goes to "In Progress"
                // only from blank or "Queued"; every other queued row shows "Queued".
                if (selectedRowData.getAdjFacilityName().equals(mvdata.getAdjFacilityName()))
                {
                    if (((mvdata.getTestStatus().equals("") ||
                        mvdata.getTestStatus().equals("Queued"))))
                    {
                        mvdata.setTestStatus("In Progress");
                        continue;
                    }

                }
                else
                {
                    mvdata = selectedRowForStartTest.get(i);
                    mvdata.setTestStatus("Queued");
                }
            }
            getView().updateAvailableAdjForLopback();
        }

    }

    /**
     * Stop Test button handling User click on stop manual Validation test for
     * the currently selected row
     * it will stop the test.
     */
    public void handleStopManualValidationTest()
    {
        showStatus(bundle.getStringSafely("ManualValidation.stoptest"));
        isStopped = true;
        isManValStartedForMultipleRows = false;
        // selectecdRows must hold at least one row; only the first one is stopped, and its end
        // point is read from the NE connection data, not from the degree combo.
        ManualValidationData selectecdRowData = selectecdRows.get(0);
        startPoint = selectecdRowData.getStartPoint();
        setSelectedRow(selectecdRowData);
        endPoint = model.getEndPointFromConnectiondata(startPoint);
        stopManualValidation(startPoint, endPoint);
        getView().getStartMVTestButton().setEnabled(false);
        getView().getStopMVTestButton().setEnabled(false);
        getView().getCancelMVTestButton().setEnabled(false);
        getView().getRefreshPanel().getButton().setEnabled(false);
    }

    /**
     * Stop currently selected row test and delete crs
     * between the given start point and end point
     * 
     */
    private void stopManualValidation(String selectedStartPoint,
        String selectedEndPoint)
    {
        // Without a valid end point there is no crs to delete, so an "Active" row is only cleared
        // to a blank status on the screen.
        if (selectedStartPoint == null || selectedEndPoint == null ||
            !selectedStartPoint.contains("-152877") || !selectedEndPoint
            .contains("-152877"))
        {
            if ((selectecdRowData != null &&
                selectecdRowData.getTestStatus().equals("Active")) ||
                (selectecdRowData != null &&
                 selectecdRowData.getTestStatus().equals("Active(In Progress)")))
            {
                selectecdRowData.setTestStatus("");
                getView().updateAvailableAdjForLopback();
            }
        }
        else
        {
            ManualValidationDltOperation ob =
                new ManualValidationDltOperation(this, product);

            ob.setAID(selectedStartPoint, selectedEndPoint);
            ob.send();
        }
    }

    /**
     * Cancl All button handling User clicks on cancel all Manual Validation
     * test
     * and cancels the test on multiple selected rows.
     */
    public void handleCancelAllManualValidationTest()
    {
        isCancelAll = true;
        isManValStartedForMultipleRows = false;
        showStatus(bundle.getStringSafely("ManualValidation.cancelall"));
        getView().getCancelMVTestButton().setEnabled(false);
        // A row under test is stopped first and Cancel All continues from the delete notification;
        // otherwise the serial cancel starts at once.
        if (selectecdRowData != null &&
            (selectecdRowData.getTestStatus().equals("Active") ||
             selectecdRowData.getTestStatus().equals("In Progress") ||
             selectecdRowData.getTestStatus().equals("Active(In Progress)")))
        {
            stopManualValidation(selectecdRowData.getStartPoint(),
                selectecdRowData.getEndPoint());
        }
        else
        {
            performCancelAllTestOperation(null);
        }
    }

    /**
     * A null start point sends RtrvAdjTx for the first queued entry.
     * Otherwise the deleted start point (or ADJ facility name) is removed from
     * selectedRowForStartTest with its end point cleared, and RtrvAdjTx is
     * sent for the next queued entry.
     */
    public void performCancelAllTestOperation(String startPoint)
    {
        // Every step of the cancel sequence is skipped once Cancel All has finished or was reset
        // by a refresh.
        if (!isCancelAll)
        {
            return;
        }

        // An empty queue finishes Cancel All: flags and startPointSet are reset, refresh is
        // re-enabled and any rows left "Queued" in the available table go back to a blank status.
        if (selectedRowForStartTest.size() == 0)
        {
            getView().getCancelMVTestButton().setEnabled(false);
            isManValStartedForMultipleRows = false;
            isCancelAll = false;
            startPointSet.clear();
            showStatus(bundle.getStringSafely("ManualValidation.cancelall.completed"));

            getView().getStartMVTestButton().setEnabled(false);
            getView().getStopMVTestButton().setEnabled(false);
            getView().getCancelMVTestButton().setEnabled(false);
            getView().getRefreshPanel().getButton().setEnabled(true);

            List<ManualValidationData> data =
                getManualValidationAdjTableModle().getData();
            for (ManualValidationData mvdata : data)
            {
                if (mvdata.getTestStatus().equals("Queued"))
                {
                    mvdata.setTestStatus("");
                }
            }
            return;
        }

        // Start One RtrvAdjTx in serial way
        if (startPoint == null)
        {
            if (selectedRowForStartTest.size() > 0)
            {
                sendRtrvAdjTx(selectedRowForStartTest.get(0).getAdjFacilityName());
            }
            return;
        }

        // check if multiple manual validation is going on, remove all crs
        if (!startPointSet.contains(startPoint))
        {
            // The caller may pass an ADJ facility name instead of a start point; it is converted
            // with getStartPoint before the lookup.
            if (startPoint.startsWith("ADJ-"))
            {
                startPoint = getStartPoint(startPoint);
                if (startPointSet.contains(startPoint))
                {
                    boolean ispresent = false;
                    if (selectedRowForStartTest.size() == 0)
                    {
                        return;
                    }

                    for (int i = 0; i < selectedRowForStartTest.size(); i++)
                    {
                        ManualValidationData mvdata =
                            selectedRowForStartTest.get(i);
                        if (mvdata.getStartPoint().equals(startPoint))
                        {
                            ispresent = true;
                            mvdata.setEndPoint("");
                            selectedRowForStartTest.remove(i);
                            mvdata.setTestStatus("");
                            break;
                        }
                    }
                    // Whether or not the entry was found, the next queue head is reset and
                    // queried, or the sequence ends when the queue is empty.
                    if (ispresent)
                    {
                        if (selectedRowForStartTest.size() != 0)
                        {
                            selectedRowForStartTest.get(0).setTestStatus("");
                            sendRtrvAdjTx(selectedRowForStartTest.get(0).getAdjFacilityName());
                            return;
                        }
                        else
                        {
                            performCancelAllTestOperation(null);
                            return;
                        }
                    }
                    else
                    {
                        if (selectedRowForStartTest.size() != 0)
                        {
                            selectedRowForStartTest.get(0).setTestStatus("");
                            sendRtrvAdjTx(selectedRowForStartTest.get(0).getAdjFacilityName());
                            return;
                        }
                        else
                        {
                            performCancelAllTestOperation(null);
                            return;

                        }
                    }
                }
            }
            return;
        }
        if (selectedRowForStartTest.size() != 0)
        {

            // When the deleted start point belongs to the current row, that row's facility is
            // queried; otherwise the queue head is queried.
            if (getSelectedRow() != null &&
                getSelectedRow().getStartPoint().equals(startPoint))
            {
                sendRtrvAdjTx(getSelectedRow().getAdjFacilityName());
            }
            else
            {
                selectedRowForStartTest.get(0).setTestStatus("");
                sendRtrvAdjTx(selectedRowForStartTest.get(0).getAdjFacilityName());
            }
            // Only the first entry with this start point leaves the queue, and its end point is
            // cleared.
            for (int i = 0; i < selectedRowForStartTest.size(); i++)
            {
                ManualValidationData mvdata = selectedRowForStartTest.get(i);
                if (mvdata.getStartPoint().equals(startPoint))
                {
                    mvdata.setEndPoint("");
                    selectedRowForStartTest.remove(i);
                    return;
                }
            }
        }
        else
        {
            return;
        }
    }

    /**
     * get the all adj facility entry has active Ie active test going on NE
     * i.e all LoopBackConnectionData entry from both available adjacency and
     * active
     * crs table whose LpbK status is active which means test is going on it
     * 
     * @return <code> activeCRS</code>
     */
    List<String> getActiveCRS()
    {
        List<String> activeCRS = new ArrayList<String>();
        List<ManualValidationData> allActiveRows =
            getView().getActiveCrsMVADJRowVector();
        for (ManualValidationData row : allActiveRows)
        {
            if (row.getTestStatus().equals("Active") ||
                row.getTestStatus().equals("Active(In Progress)"))
            {
                activeCRS.add(row.getAdjFacilityName());
            }
        }
        List<ManualValidationData> allRows =
            getView().getAvailableMVADJRowVector();
        for (ManualValidationData row : allRows)
        {
            if (row.getTestStatus().equals("Active") ||
                row.getTestStatus().equals("Active(In Progress)"))
            {
                activeCRS.add(row.getAdjFacilityName());
            }
        }
        return activeCRS;
    }

    private TableRowListener activeCrsTableRowListener;

    /**
     * get the ActiveCrsTableRowListener for the row selection event on the
     * table
     * 
     * @return TableRowListener
     */
    public TableRowListener getActiveCrsTableRowListener()
    {
        if (activeCrsTableRowListener == null)
        {
            activeCrsTableRowListener = new ActiveCrsTableRowListener();
        }

        return activeCrsTableRowListener;
    }

    List<ManualValidationData> selectecdRows = null;

    String startPoint = "";

    String endPoint = "";

    /**
     * class to get the notification if row gets selected in active crs
     * table
     */
    private class ActiveCrsTableRowListener implements TableRowListener
    {
        public void rowsVisible(int rowCount)
        {
        }

        public void rowsSelected(List<Integer> modelRowIndexes)
        {
            List<ManualValidationData> activeRowdata =
                getMvActiveCRSAdjTableModle().getData();
            // The active crs selection is taken only when that table has rows and no multiple-row
            // run or Cancel All is running; it replaces any earlier selection.
            if ((activeRowdata.size() != 0 &&
                !isManValStartedForMultipleRows && !isCancelAll))
            {

                selectecdRows = new ArrayList<ManualValidationData>();
                for (Integer rowNumner : modelRowIndexes)
                {
                    List<ManualValidationData> data =
                        getMvActiveCRSAdjTableModle().getData();
                    ManualValidationData selectecdRowData = data.get(rowNumner);
                    selectecdRows.add(selectecdRowData);
                }
                setMVButtonStatus("AVAILABLE_ROW_SELECTION_OPERATION");
            }

        }
    }

    private ManualValidationTableModel mvActiveCRSAdjTableModle;

    /**
     * returns the MvActiveCRSAdjTableModle for the active crs table to display
     * on the screen
     * 
     * @return ManualValidationTableModel
     */
    public ManualValidationTableModel getMvActiveCRSAdjTableModle()
    {
        // Created on first use and shared by the active crs table.
        if (mvActiveCRSAdjTableModle == null)
        {
            mvActiveCRSAdjTableModle = new ManualValidationTableModel();
        }

        return mvActiveCRSAdjTableModle;
    }

    private Timer timer = null;

    /**
     * start 6 min timer to send rtrv-adj-tx for the currently selected rows
     */
    public void startTimer()
    {
        // The 360000 ms delay is six minutes; repeats are turned off right after start, and the
        // single firing re-sends rtrv-adj-tx for the selected row and then drops the timer
        // reference.
        timer = new Timer(360000, new MyTimer());
        timer.start();
        timer.setRepeats(false);
    }

    /**
     * stop the running timer when the rtrv-adj-tx response arrives before
     * it expires
     */
    public void stopTimer()
    {
        // Only a running timer is stopped and released; a timer that already fired has cleared
        // itself in MyTimer.
        if (timer != null)
        {
            if ((timer).isRunning())
            {

                (timer).stop();
                timer = null;

            }
        }
    }

    /**
     * is after 6 min no rtrv adj tx response is receive from NE then time out
     * and send rtrv adj tx for this facility
     */
    class MyTimer implements ActionListener
    {
        /**
         * Fires once after six minutes without a response; getSelectedRow() must be non-null here,
         * since sendRtrvAdjTx() reads its facility name.
         */
        public void actionPerformed(ActionEvent e)
        {
            sendRtrvAdjTx();
            timer = null;
        }
    }

    /**
     * send rtrv-adj-tx for selected degree and adj facility
     */
    public void sendRtrvAdjTx()
    {

        ManualValidationRtrvAdjTxOperation manualValidationRtrvOperation =
            new ManualValidationRtrvAdjTxOperation(this, product);
        manualValidationRtrvOperation.setAID(getSelectedRow().getAdjFacilityName());
        manualValidationRtrvOperation.send();
    }

    /**
     * send rtrv-adj-tx for the given adj facility, used when crs are handled
     * one by one so the response is awaited without the timer
     */
    public void sendRtrvAdjTx(String facilityname)
    {

        ManualValidationRtrvAdjTxOperation manualValidationRtrvOperation =
            new ManualValidationRtrvAdjTxOperation(this, product);
        manualValidationRtrvOperation.setAID(facilityname);
        manualValidationRtrvOperation.send();
    }

    /**
     * if deny response is receive from NE then handel it according to the
     * operation type
     * 
     * @param deny
     *            contains response type deny
     * @param stringToLog
     *            contains response type title
     * @param errorDescription
     *            contains error response description
     * @param operationType
     *            contains operation type info
     */
    public void receivedData(String deny, String stringToLog,
        String errorDescription, String operationType)
    {
        // A denied delete during Cancel All drops the queue head so the sequence cannot stall on
        // it, then continues with the next entry.
        if (operationType.equals("DLT_CRS_OPERATION"))
        {
            if (isCancelAll)
            {
                if (selectedRowForStartTest.size() > 0)
                {
                    selectedRowForStartTest.remove(0);
                }
                performCancelAllTestOperation(null);

            }
            // Any denied delete ends with a full refresh when a row is selected, which also resets
            // all run flags.
            if (getSelectedRow() != null)
            {
                handleRefreshAction();
            }

        }

        else if ((operationType.equals("ENT_CRS_OPERATION")))
        {

            // A denied crs create marks the row as no longer under test; in a multiple-row run the
            // head is queried and dropped before the next entry is started.
            if (getSelectedRow() != null)
            {
                getSelectedRow().setTestStatus("");
                getView().updateAvailableAdjForLopback();

                if (isManValStartedForMultipleRows &&
                    selectedRowForStartTest.size() > 0)
                {
                    sendRtrvAdjTx(selectedRowForStartTest.get(0).getAdjFacilityName());
                    selectedRowForStartTest.get(0).setEndPoint("");
                    selectedRowForStartTest.remove(0);
                }
                performStartTestOperation(null);
            }
            // For a single-row start, the denied create still queries the row's state, and Start
            // and Refresh are enabled again.
            if (isStarted)
            {
                if (selectecdRowData != null &&
                    selectecdRowData.getAdjFacilityName() != null)
                    sendRtrvAdjTx(selectecdRowData.getAdjFacilityName());
                getView().getStartMVTestButton().setEnabled(true);
                getView().getRefreshPanel().getButton().setEnabled(true);
                isStarted = false;
            }

        }
        else if (operationType.equals("REFRESH_FAILED"))
        {

            getView().getRefreshPanel().getButton().setEnabled(true);
            if (isRefreshed)
            {
                isRefreshed = false;
                showStatus(bundle.getStringSafely("ManualValidation.refresh.failed"));
            }

        }
        else if (operationType.equals("RTRV_ADJ_TX_OPERATION"))
        {
            // A denied rtrv-adj-tx during Cancel All skips that entry and continues the sequence
            // without showing a dialog.
            if (isCancelAll)
            {
                if (selectedRowForStartTest.size() > 0)
                {
                    selectedRowForStartTest.remove(0);
                }
                performCancelAllTestOperation(null);
                return;
            }
        }
        // Every other deny, and a denied delete or create, is shown to the user in an error
        // dialog.
        warrDialog =
            new WarningDialog(Context.getFrame(), stringToLog, errorDescription,
                WarningDialog.OK, OptionDialog.ERROR);
        warrDialog.show();

    }

    /**
     * clear the data for the last manual validation complete/stop status
     * and set changes on gui tables
     * 
     * @param selectecdRowData
     *            row whose test result, reason and timestamp are cleared
     */
    public void clearSelectedRowData(ManualValidationData selectecdRowData)
    {
        if (selectecdRowData != null)
        {
            selectecdRowData.setReason("");
            selectecdRowData.setTimeStamp("");
            selectecdRowData.setTestResult("");
        }
        // The view is redrawn even when no row is given.
        getView().updateAvailableAdjForLopback();
    }

    /**
     * get the OTS data of the shelf model
     * 
     * @param currentEquipment
     *            provided EquipmentI
     * @return OTS data
     */
    private List<PropertiesI> getOTSData(EquipmentI currentEquipment)
    {
        // Get the model and set the filter...
        int shelfId = currentEquipment.getId().getShelfId();
        String shelfNumber = Integer.valueOf(shelfId).toString();

        OTSModel otsmodel =
            ((VikingShelfModel) product.getShelfModel()).getOTSModel();
        OTSFilter filter = new OTSFilter();
        // Filter on the shelf number

        filter.addProperty("Shelf", shelfNumber);
        // Get all OTS data of the model
        List<PropertiesI> otsdata = (List) otsmodel.getData();

        return otsdata;

    }

    /**
     * check if equipReference property value is same the given equipment
     * 
     * @param property
     *            PropertiesI
     * @param currentEquipment
     *            EquipmentI
     * @return true if given equipment is part of ots data else false
     */
    private boolean isEquipmentinOTS(PropertiesI property,
        EquipmentI currentEquipment)
    {
        Enumeration otsProperty = property.propertyNames();
        String key;
        while (otsProperty.hasMoreElements())
        {
            key = otsProperty.nextElement().toString();
            // Any property value equal to the equipment AID counts as a match, whatever the key; a
            // null property value throws.
            if (property.getPropertyValue(key).equals(currentEquipment.getAID()))
            {
                return true;
            }
        }
        return false;
    }

    /**
     * update LpbKStatus,TimeStamp, TestStatus and reason
     * 
     * @param lpbKStatus
     *            indicated success/failure
     * @param adjFacilityName
     *            name of the degree/adj
     * @param responsefrom
     *            indicats who has called it ,tx degree or rtrvAdjTX
     * @param neTimeStamp
     *            timestamp
     */
    public void updateAdjTableForLpbkstatus(String lpbKStatus,
        String adjFacilityName, String responsefrom, String neTimeStamp)
    {
        if (lpbKStatus != null)
        {
            // The status is handled when it holds PASS or FAIL, or when it came from an
            // RTRV-ADJ-TX response of any value.
            if (lpbKStatus.contains("PASS") || lpbKStatus.contains("FAIL") ||
                responsefrom.equals("RTRV-ADJ-TX"))
            {

                String testResult = null;
                String[] lbKStatusArray;
                if (lpbKStatus.contains("PASS"))
                {
                    // A PASS status is split once into result and timestamp; for example
                    // "PASS-2020" gives "PASS" and "2020".
                    lbKStatusArray = lpbKStatus.split("-", 2);
                    if (lbKStatusArray.length == 2)
                    {
                        testResult = lbKStatusArray[0];

                        String timeStamp = lbKStatusArray[1];
                        updateLoopbackStatus(adjFacilityName, testResult, timeStamp,
                            getReasonValue("PASS"));
                    }
                }
                else if (lpbKStatus.contains("FAIL"))
                {
                    // A FAIL status is split twice into result, reason and timestamp; for example
                    // "FAIL-RXHFL-T" gives "FAIL", "RXHFL" and "T". A timestamp that itself holds
                    // "-" stays whole in the last part.
                    lbKStatusArray = lpbKStatus.split("-", 3);
                    if (lbKStatusArray.length == 3)
                    {
                        testResult = lbKStatusArray[0];

                        String reason = lbKStatusArray[1];

                        String timeStamp = lbKStatusArray[2];
                        updateLoopbackStatus(adjFacilityName, testResult, timeStamp,
                            getReasonValue(reason));
                        // In a multiple-row run a FAIL moves the queue here, and the same call is
                        // made again below for every handled status.
                        if (isManValStartedForMultipleRows)
                        {
                            performStopTestOperation(adjFacilityName);
                        }
                    }

                }
                // A result arrived, so the six minute fallback query is no longer needed.
                stopTimer();
                if (isManValStartedForMultipleRows)
                {
                    performStopTestOperation(adjFacilityName);
                }
                else if (isStarted)
                {
                    updateStartOperationStatus(adjFacilityName);
                }
                List<ManualValidationData> activeRowdata =
                    getMvActiveCRSAdjTableModle().getData();
                for (ManualValidationData mvdata : activeRowdata)
                {
                    if (mvdata.getAdjFacilityName()
                        .equals(adjFacilityName))
                    {

                        // An active crs row that was waiting on a result returns to "Active"; an
                        // UNKNOWN result is then recorded as a failure with no NE response.
                        if (mvdata.getTestStatus().equals("Active(In Progress)"))
                        {
                            mvdata.setTestStatus("Active");
                            if (lpbKStatus.equals("UNKNOWN"))
                            {
                                updateLoopbackStatus(adjFacilityName, "FAIL", neTimeStamp,
                                    "No response from NE");
                                return;
                            }
                        }
                    }
                }

            }
            // An UNKNOWN status is ignored while a single or multiple-row start is running, so the
            // running test's result is not overwritten.
            if (lpbKStatus.equals("UNKNOWN"))
            {
                if (isStarted || isManValStartedForMultipleRows)
                {
                    return;
                }
                updateLoopbackStatus(adjFacilityName, "", "",
                    getReasonValue("UNKNOWN"));
            }
        }
    }

    /**
     * update loopback status for given facility name of both Available adj
     * table and Active adj table
     * 
     * @param adjFacilityName
     * @param testResult
     * @param timeStamp
     * @param reason
     */
    public void updateLoopbackStatus(String adjFacilityName,
        String testResult, String timeStamp, String reason)
    {
        List<ManualValidationData> data =
            getManualValidationAdjTableModle().getData();
        for (ManualValidationData mvdata : data)
        {
            if (mvdata.getAdjFacilityName()
                .equals(adjFacilityName))
            {

                mvdata.setTestResult(testResult);
                // A null reason or timestamp keeps the old value; the result is always replaced.
                // Rows in both tables are updated.
                if (reason != null)
                {
                    mvdata.setReason(reason);
                }
                if (timeStamp != null)
                {
                    mvdata.setTimeStamp(timeStamp);
                }
            }

        }
        List<ManualValidationData> activeRowdata =
            getMvActiveCRSAdjTableModle().getData();
        for (ManualValidationData mvdata : activeRowdata)
        {
            if (mvdata.getAdjFacilityName()
                .equals(adjFacilityName))
            {
                mvdata.setTestResult(testResult);
                if (reason != null)
                {
                    mvdata.setReason(reason);
                }
                if (timeStamp != null)
                {
                    mvdata.setTimeStamp(timeStamp);
                }
            }

        }

        getView().updateAvailableAdjForLopback();
    }

    /**
     * Map tl1 reason to decsription
     * 
     * @param tl1ReasonStr
     * @return reason str
     */
    public String getReasonValue(String tl1ReasonStr)
    {
        // Reason codes are matched ignoring case; an unknown code gives an empty description.
        if (tl1ReasonStr.equalsIgnoreCase("UNKNOWN"))
        {
            return bundle.getStringSafely("ManualValidation.Lpbkstatus.Unknown");
        }
        else if (tl1ReasonStr.equalsIgnoreCase("PASS"))
        {
            return bundle.getStringSafely("ManualValidation.Lpbkstatus.Pass");
        }
        else if (tl1ReasonStr.equalsIgnoreCase("FAIL"))
        {
            return bundle.getStringSafely("ManualValidation.Lpbkstatus.Fail");
        }
        else if (tl1ReasonStr.equalsIgnoreCase("RXHFL"))
        {
            return bundle.getStringSafely("ManualValidation.Lpbkstatus.Fail.rxhfl");
        }
        else if (tl1ReasonStr.equalsIgnoreCase("TTIMISMATCH"))
        {
            return bundle.getStringSafely("ManualValidation.Lpbkstatus.Fail.ttimismatch");
        }
        else if (tl1ReasonStr.equalsIgnoreCase("TTIFAIL"))
        {
            return bundle.getStringSafely("ManualValidation.Lpbkstatus.Fail.tifail");
        }
        return "";
    }

    /**
     * On Refresh button click action set flags and report status and enable
     * disable etc
     */
    public void handleRefreshAction()
    {
        showStatus(bundle.getStringSafely("ManualValidation.refresh"));
        getView().getRefreshPanel().getButton().setEnabled(false);
        isRefreshed = true;
        isStarted = false;
        isStopped = false;
        isCancelAll = false;
        isManValStartedForMultipleRows = false;
        model.updateEndPoints();

    }

    /**
     * On refresh update the combo box with the weidget card details.
     */
    public void updateManualvalidationtableData()
    {
        String equipment;
        if (isRefreshed)
        {

            equipment = getView().getSelectedEquipment();
            String selecteddegree = getView().getSelectedDeafualtDegree();
            connValMainCtrl.getAutomaticLoopbackController().getView()
                .setDefaultDegreeVal(equipment, selecteddegree);
            connValMainCtrl.getAutomaticLoopbackController().getView()
                .updateEquipmentComboDetails();
            slotSelectionChanged();
            model.setManualValidationTableData(null);

            // With no equipment selected, the panel is filled for "CCMD8X16-All".
            if (equipment != null)
            {
                getView().updateManualValidationPanel(equipment, equipModle, selecteddegree);
            }
            else
            {
                getView().updateManualValidationPanel(
                    "CCMD8X16-All", equipModle,
                    selecteddegree);
            }
        }
    }

    /**
     * Show Status
     * 
     * @param message
     */
    public void showStatus(String message)
    {
        // Blank messages are not shown, and others are trimmed first.
        if (message != null && message.trim().length() != 0)
        {
            Context.showStatus(connValMainCtrl, message.trim());
        }
    }

    /**
     * Update the status and buttons after a refresh or loopback connection
     * delete operation
     * 
     * @param loopbackCoonnectionData
     * @param operationName
     * @param startPoint
     */
    public void updateOperationStatus(
        List<LoopbackConnectionData> loopbackCoonnectionData,
        String operationName, String startPoint)
    {
        if (operationName.equals("REFRESH_COMPLETED"))
        {
            if (isRefreshed)
            {
                showStatus(bundle.getStringSafely("ManualValidation.refresh.done"));
            }
            isRefreshed = false;
            getView().getRefreshPanel().getButton().setEnabled(true);
        }
        else if (operationName.equals("LOOPBACK_CONNECTION_DELETED") &&
            getSelectedRow() != null &&
            getSelectedRow().getStartPoint().equals(startPoint))
        {
            if (isStopped)
            {
                showStatus(bundle.getStringSafely("ManualValidation.stoptest.completed"));
                isStopped = false;
            }

            // A single started test whose own loopback connection was deleted is reported as
            // stopped.
            if (isStarted &&
                getSelectedRow() != null &&
                getSelectedRow().getStartPoint().equals(startPoint))
            {

                isStarted = false;
                showStatus(bundle.getStringSafely("ManualValidation.stoptest.completed"));

            }

            setMVButtonStatus("DLT_CRS_OPERATION");
            if (isCancelAll)
            {
                performCancelAllTestOperation(startPoint);
            }

        }
    }

    /**
     * Report start test completion when the result for the selected row
     * arrives
     */
    public void updateStartOperationStatus(String adjFacilityName)
    {
        if (isStarted)
        {
            String startPoint = getStartPoint(adjFacilityName);
            if (getSelectedRow() != null &&
                getSelectedRow().getStartPoint().equals(startPoint))
            {
                showStatus(bundle.getStringSafely("ManualValidation.starttest.completed"));
                isStarted = false;
                getView().getStartMVTestButton().setEnabled(false);
                getView().getCancelMVTestButton().setEnabled(false);
                getView().getRefreshPanel().getButton().setEnabled(true);
            }
        }

    }

    /**
     * Handle slot selection change
     */
    public void slotSelectionChanged()
    {
        getView().getStartMVTestButton().setEnabled(false);
        getView().getStopMVTestButton().setEnabled(false);
        if (isManValStartedForMultipleRows)
        {
            getView().getCancelMVTestButton().setEnabled(true);
        }
        else
        {
            getView().getCancelMVTestButton().setEnabled(false);
        }
        getView().clearSelection();

        getView().updateAvailableAdjForLopback();
    }

    /**
     * Disconnect validation connection
     */
    public void disconnectManualValidationApp()
    {
        if (warrDialog != null)
        {
            warrDialog.setVisible(false);
        }

    }

    /**
     * After refresh check if connection data has any startpoint ,endpoint
     * matches with configured degree data then if set it to be the first
     * degree end point in the combo box updates starting
     */
    public void updateSelectedDegree(ManualValidationData mvData)
    {
        List<String> degrees = mvData.getDegree();
        String startPoint = getStartPoint(mvData.getAdjFacilityName());

        String connectionEndPoint =
            model.getEndPointFromConnectiondata(startPoint);

        String endPoint = "";
        String selectedDegree = "";
        // Without a connection for this start point the degree order is left unchanged.
        if (connectionEndPoint == null || connectionEndPoint.length() == 0)
        {
            return;
        }

        for (int i = 0; i < degrees.size(); i++)
        {
            selectedDegree = degrees.get(i);
            endPoint = getEndPoint(selectedDegree);
            if (endPoint.length() != 0 && endPoint.equals(connectionEndPoint) &&
                i != 0)
            {
                // A degree whose end point matches the NE connection is moved to index 0, so the
                // combo shows it first; the first degree is never moved.
                degrees.remove(selectedDegree);
                degrees.add(0, selectedDegree);
                mvData.setDegree(degrees);
                return;
            }
        }

    }
}
