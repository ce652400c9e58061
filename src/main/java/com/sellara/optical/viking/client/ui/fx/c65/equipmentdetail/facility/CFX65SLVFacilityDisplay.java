/*
 * Builds a tabbed facility view for a C65 port or provisioned circuit pack. Facilities are grouped
 * by rate. Each rate the equipment type lists becomes one tab, in the type's order, holding a
 * table whose columns come from getColumnInfo and whose rows are filled by
 * populateSLVFaclityTable. Each row is tinted by the most severe alarm whose AID matches its
 * facility. When the NE supports bay IDs, address-like values are reformatted through the NE's
 * Viking object. The selected tab index is kept in the static
 * C65Static.CURRENT_FACILITY_DISPLAY_INDEX, so a later display opens on the same tab position.
 */
package com.sellara.optical.viking.client.ui.fx.c65.equipmentdetail.facility;

import com.sellara.optical.viking.client.app.shelflevelviewfx.SLVFacilityTableView;
import com.sellara.optical.viking.client.app.shelflevelviewfx.table.SLVFacilityRow;
import com.sellara.optical.viking.client.model.c65.C65CircuitPackProvisioned;
import com.sellara.optical.viking.client.model.c65.C65Port;
import com.sellara.optical.viking.client.model.c65.C65Static;
import com.sellara.optical.viking.client.model.common.CAID;
import com.sellara.optical.viking.client.model.common.CAlarm;
import com.sellara.optical.viking.client.model.common.CElement;
import com.sellara.optical.viking.client.model.common.CFacility;
import com.sellara.optical.viking.client.model.common.CNE;
import com.sellara.optical.viking.client.model.common.CNEContainer;
import com.sellara.optical.viking.client.ui.fx.common.alarm.CFXAlarmUtil;
import com.jalnovel.common.widgets.WidgetUtilities;
import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.equipment.FacilityRateI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentAndFacilityUtil;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentFacilityModelI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.FacilityControllerAdapter;
import com.jalnovel.optical.viking.equipment.VikingEquipment;
import com.jalnovel.optical.viking.equipment.facility.VikingFacility;
import com.jalnovel.optical.viking.util.Constant;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.geometry.Orientation;
import javafx.geometry.Pos;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.Label;
import javafx.scene.control.ScrollBar;
import javafx.scene.control.SelectionMode;
import javafx.scene.control.Tab;
import javafx.scene.control.TabPane;
import javafx.scene.control.TableCell;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.HBox;
import javafx.scene.text.Font;
import javafx.util.Callback;

public class CFX65SLVFacilityDisplay extends BorderPane {

    /**
     * True only when a port or provisioned circuit pack has at least one facility; otherwise it
     * stays false and the pane stays empty.
     */
    private boolean           isFacilityAvailable = false;
    /**
     * Read from the NE's "Object" property and used while filling rows to add bay IDs to values.
     */
    private Viking            viking;
    /**
     * Created on the first call to getRefreshFacilityButton, so every call returns the same
     * button.
     */
    private Button            refreshFacility     = null;

    public CFX65SLVFacilityDisplay(final CElement element,final CNE currentNE) {
        if (element instanceof CNEContainer) {
            CNEContainer pneContainer;
            CNEContainer neContainer = (CNEContainer) element;
            // The equipment-model container starts as the element itself; for a port it is
            // replaced by the parent, so the model and any fallback equipment come from the
            // enclosing pack.
            pneContainer = neContainer;
            viking = currentNE.getProperty("Object", Viking.class);
            final boolean bayIdSupported = currentNE.isBayIDSupported();
            List<CAlarm> alarmList = (List) neContainer.getAlarms(true);
            EquipmentI equipment = null;
            List<CFacility> facilities = null;
            if (neContainer instanceof C65Port) {
                // A port asks for its facilities with the flag true, while a circuit pack passes
                // false.
                facilities = ((C65Port) neContainer).getElements(CFacility.class, true);
                equipment = (EquipmentI) neContainer.getProperty("Object", VikingEquipment.class);
                pneContainer = (CNEContainer) neContainer.getParent();
                // A port without its own equipment object uses the one on its parent container.
                if (equipment == null) {
                    equipment = (EquipmentI) pneContainer.getProperty("Object", VikingEquipment.class);
                }
            } else if (neContainer instanceof C65CircuitPackProvisioned) {
                facilities = ((C65CircuitPackProvisioned) neContainer).getElements(CFacility.class, false);
                equipment = (EquipmentI) neContainer.getProperty("Object", VikingEquipment.class);
            }

            // Other container types leave facilities null, so no tab pane is built.
            if (facilities != null) {
                setFacilityAvailable(!facilities.isEmpty());
                if (isFacilityAvailable) {
                    TabPane facilityTabPane = new TabPane();

                    Map<FacilityRateI, List<FacilityI>> samePortFacilityMap = arrangeFacilityByRate(facilities);
                    EquipmentFacilityModelI eqpFacModel = CFX65ShowEquipmentDetailUtility.getEquipmentModel(pneContainer, currentNE);
                    // Tabs follow the rates the equipment type lists, not the map keys, which
                    // fixes tab order and skips any group whose rate is not listed; e.g. rates [A,
                    // B, C] with groups for A and C give two tabs, A then C.
                    FacilityRateI[] facilityRates = equipment.getType().getAssociatedFacilityRate();
                    List<FacilityI> theFacList;
                    String portNumber = null;
                    for (FacilityRateI currentFacRate : facilityRates) {
                        theFacList = samePortFacilityMap.get(currentFacRate);

                        if (theFacList != null && !theFacList.isEmpty()) {
                            // The port number is read from the first facility of the group; any
                            // exception leaves it null, and getColumnInfo then gets null for its
                            // second lookup.
                            try {
                                portNumber = Integer.toString(theFacList.get(0).getId().getPort());
                            } catch (Exception e) {
                                portNumber = null;
                            }
                            FacilityControllerAdapter facController = CFX65ShowEquipmentDetailUtility.getController(currentNE, equipment);
                            // The table and its rows both derive their columns through
                            // getColumnInfo with the same arguments, so column index strings "0",
                            // "1", ... line up between headers and row values.
                            SLVFacilityTableView slvFcFacilityTableView = createFacilityTable(facController, equipment, currentFacRate, eqpFacModel,portNumber);
                            populateSLVFaclityTable(facController, theFacList, equipment, slvFcFacilityTableView, currentFacRate, eqpFacModel, bayIdSupported, alarmList, portNumber);
                            Tab theTab = new Tab();
                            theTab.setStyle(" -fx-control-inner-background: DARKSALMON; ");
                            theTab.setClosable(false);
                            theTab.setContent(slvFcFacilityTableView);

                            theTab.setText(currentFacRate.getKey());
                            facilityTabPane.getTabs().add(theTab);
                        }
                    }
                    // The stored index is restored before the listener is attached, so restoring
                    // it does not write back; because the field is static, the choice carries
                    // across displays.
                    facilityTabPane.getSelectionModel().select(C65Static.CURRENT_FACILITY_DISPLAY_INDEX);
                    facilityTabPane.getSelectionModel().selectedIndexProperty().addListener(new ChangeListener<Number>() {
                        @Override
                        public void changed(ObservableValue<? extends Number> observable, Number oldValue, Number newValue) {
                            // Each tab switch is stored for the next display that is built.
                            C65Static.CURRENT_FACILITY_DISPLAY_INDEX = newValue.intValue();
                        }
                    });
                    setCenter(facilityTabPane);
                }
            }
        }
    }

    /**
     * Creates the button once and returns that same instance on every later call.
     */
    public Button getRefreshFacilityButton() {
        if (this.refreshFacility == null) {
            this.refreshFacility = new Button("Refresh Facility");
            this.refreshFacility.setOnAction(new EventHandler<ActionEvent>() {
                @Override
                public void handle(ActionEvent me) {
                }
            });
        }

        return this.refreshFacility;

    }

    /**
     * Puts the tool panel at the right of a new border pane.
     */
    private BorderPane createUpperPanel(CNEContainer neContainer) {
        BorderPane mainPanel = new BorderPane();
        mainPanel.setRight(createToolPanel());

        return mainPanel;
    }

    /**
     * A port is labelled with its parent's display string, " --> ", then its own; other containers
     * use their own display string alone.
     */
    private HBox createEquipmentInfoPanel(CNEContainer neContainer) {
        String displayStr = "";
        if (neContainer instanceof C65Port) {
            displayStr = neContainer.getParent().getDisplayString() + " --> " + neContainer.getDisplayString();
        } else {
            displayStr = neContainer.getDisplayString();
        }
        HBox equipmentInfo = new HBox();
        equipmentInfo.setAlignment(Pos.CENTER);
        Label info = new Label(displayStr);
        info.setAlignment(Pos.CENTER);
        equipmentInfo.getChildren().add(info);
        return equipmentInfo;
    }

    /**
     * Each call builds a new check box and button, separate from the refreshFacility field.
     */
    private HBox createToolPanel() {
        HBox toolBox = new HBox();
        toolBox.setSpacing(5);
        toolBox.setAlignment(Pos.CENTER_RIGHT);
        CheckBox chkAutoRefresh = new CheckBox("Facility Auto Refresh");
        Button refreshFacility = new Button("Refresh Facility");
        toolBox.getChildren().add(chkAutoRefresh);
        toolBox.getChildren().add(refreshFacility);

        return toolBox;

    }

    /**
     * Counts are taken per severity with the flag true; severities with a zero count add no field,
     * so the box can be empty.
     */
    private HBox createAlarmPanel(CNEContainer neContainer) {
        int criticalCount = neContainer.getSeverityCount(CAlarm.Severity.Critical, true);
        int majorCount = neContainer.getSeverityCount(CAlarm.Severity.Major, true);
        int minorCount = neContainer.getSeverityCount(CAlarm.Severity.Minor, true);
        int WarningCount = neContainer.getSeverityCount(CAlarm.Severity.Warning, true);
        HBox countsBox = new HBox();
        countsBox.setAlignment(Pos.CENTER_LEFT);
        countsBox.setSpacing(5);
        addAlarmPanel(criticalCount, countsBox, "C", CFXAlarmUtil.getCSSColorCritical());
        addAlarmPanel(majorCount, countsBox, "M", CFXAlarmUtil.getCSSColorMajor());
        addAlarmPanel(minorCount, countsBox, "m", CFXAlarmUtil.getCSSColorMinor());
        addAlarmPanel(WarningCount, countsBox, "w", CFXAlarmUtil.getCSSColorWarning());

        return countsBox;
    }

    /**
     * For example, count 3 with "M" gives a field reading "3 M" in the major colour. The field is
     * disabled to block input, and the style's opacity 1.0 keeps its colours from being faded as a
     * disabled control.
     */
    private void addAlarmPanel(int count, HBox countsBox, String alarmCat, String color) {
        if (count > 0) {
            TextField text = new TextField(count + " " + alarmCat);
            text.setMaxWidth(50);
            text.setAlignment(Pos.CENTER);
            text.setEditable(false);
            text.setDisable(true);
            text.setFont(Font.font("Verdana", 12));
            text.setStyle("-fx-opacity: 1.0; -fx-background-color: " + color + ";");
            countsBox.getChildren().add(text);
        }
    }

    /**
     * Groups facilities in a HashMap keyed by getRate(), so grouping depends on the rate's
     * equality; each list keeps input order. E.g. facilities f1(A), f2(B), f3(A) give {A: [f1,
     * f3], B: [f2]}.
     */
    private Map<FacilityRateI, List<FacilityI>> arrangeFacilityByRate(List<CFacility> list) {
        Map<FacilityRateI, List<FacilityI>> map = new HashMap<FacilityRateI, List<FacilityI>>();
        for (CFacility fac : list) {
            FacilityI facility = fac.getProperty("Object", FacilityI.class);
            FacilityRateI rate = facility.getRate();
            List<FacilityI> facilityList = map.get(rate);
            if (facilityList == null) {
                facilityList = new ArrayList<FacilityI>();
                facilityList.add(facility);
                map.put(rate, facilityList);
            } else {
                facilityList.add(facility);
            }
        }
        return map;
    }

    /**
     * Column ids are "0", "1", ... in column order, and each header is the block-caps string form
     * of the matching entry. Only the first column gets a minimum width of 150 and the AID cell
     * renderer.
     */
    private SLVFacilityTableView createFacilityTable(FacilityControllerAdapter facController, EquipmentI equipment, FacilityRateI facRate, EquipmentFacilityModelI eqpFacModel,final  String portNumber) {
        TableColumn newColumn;
        List<Object> columnInfo = null;
        SLVFacilityTableView slvFcFacilityTableView = new SLVFacilityTableView();
        String extra = null;
        // When a rate-specific controller exists, its extra parameters can change the column set
        // chosen by getColumnInfo.
        FacilityControllerAdapter currentFacController = CFX65ShowEquipmentDetailUtility.getCurrentFacilityController(facController, equipment, facRate);
        if (currentFacController != null) {
            extra = currentFacController.getExtraToFetchParams();
            columnInfo = getColumnInfo(equipment, facRate, eqpFacModel,portNumber, extra);
        } else {
            columnInfo = getColumnInfo(equipment, facRate, eqpFacModel,portNumber, null);
        }

        final int columnCount = columnInfo.size();
        String columnTitle;
        for (int column = 0; column < columnCount; column++) {
            columnTitle = columnInfo.get(column) + "";
            newColumn = new TableColumn();
            if (column == 0) {
                newColumn.setMinWidth(150);

                newColumn.setCellFactory(new Callback<TableColumn<SLVFacilityRow, String>, TableCell<SLVFacilityRow, String>>() {
                    @Override
                    public TableCell<SLVFacilityRow, String> call(TableColumn<SLVFacilityRow, String> param) {
                        return new CFX65FacilityTableAIDCellRenender();
                    }
                });

            }

            slvFcFacilityTableView.addColumn(newColumn, String.valueOf(column), WidgetUtilities.convertToBlockCaps(columnTitle));
        }
        slvFcFacilityTableView.getSelectionModel().setSelectionMode(SelectionMode.SINGLE);
        return slvFcFacilityTableView;
    }

    /**
     * Finds the table's scroll bar by style class and returns the first one with the requested
     * orientation, or null when none matches.
     */
    private ScrollBar findScrollBar(TableView<?> table, Orientation orientation) {
        // This Iteration is for getting native scrollbar
        ScrollBar scrollBar = null;
        Set<Node> set = table.lookupAll(".scroll-bar");
        for (Node node : set) {
            ScrollBar bar = (ScrollBar) node;
            if (bar.getOrientation() == orientation) {
                scrollBar = bar;
                break;
            }
        }

        return scrollBar;
    }

    /**
     * Tries sources in turn: model data without a port, then with the port number. Non-empty extra
     * then replaces any result. If still null, the OTN wrapper is asked with the equipment, then
     * with null. A final override handles one PEC, rate and profile case.
     */
    private List<Object> getColumnInfo(EquipmentI equipment, FacilityRateI facRate, EquipmentFacilityModelI eqpFacModel,
    		final  String portNumber,final   String extra) {

        List<Object> columnInfo = null;

        // Exceptions are swallowed so that a failing lookup simply falls through to the next
        // source.
        try {
            columnInfo = eqpFacModel.getFacilityColumnData(equipment, facRate, null);
        } catch (Exception e) {

        }

        if (columnInfo == null) {
            try {
                columnInfo = eqpFacModel.getFacilityColumnData(equipment, facRate, portNumber);
            } catch (Exception e) {

            }
        }
        EquipmentI carrierEquipment = null;
        // A submodule serves as its own carrier; other equipment has its carrier resolved from the
        // model by id.
        if (EquipmentAndFacilityUtil.isSubModule(equipment)) {
            carrierEquipment = equipment;
        } else {
            carrierEquipment = eqpFacModel.getCarrierEquipment(equipment.getId());
        }

        // A non-empty extra string overrides whatever the earlier lookups returned, even a
        // non-null list.
        if (extra != null && !extra.isEmpty()) {
            columnInfo = eqpFacModel.getOTNDataWrapper().getFacilityDisplayParameters(carrierEquipment, facRate, extra);
        }

        if (columnInfo == null) {
            columnInfo = eqpFacModel.getOTNDataWrapper().getFacilityDisplayParameters(carrierEquipment, equipment, facRate);
        }
        if (columnInfo == null) {
            columnInfo = eqpFacModel.getOTNDataWrapper().getFacilityDisplayParameters(carrierEquipment, null, facRate);
        }

        // Dynamic Facility Display required only for NTK554HC for facility Rate
        // IDLER
        String currentEqpPEC = equipment.getAttributes().getPropertyValue("PROVPEC").toString();
        Constant eqptProfile = (Constant) equipment.getAttributes().getPropertyValue("EQPTPROFILE");
        // All three conditions must hold, and the profile is checked for null before its key is
        // read.
        if (currentEqpPEC.equals("NTK554HC") && facRate.toString().equals("IDLER") && eqptProfile != null && eqptProfile.getKey().equals("FLEXIBLEGRID")) {
            columnInfo = eqpFacModel.getFacilityColumnData(equipment, facRate, "FLEXIBLEGRID");
        }

        return columnInfo;
    }

    private void setAlarmColor(List<CAlarm> alarmList, FacilityI facility, SLVFacilityRow row) {

        VikingFacility vikFacility = (VikingFacility) facility;
        CAID aid;
        CAlarm alarm;
        String alarmAID;
        String facilityAID = vikFacility.getAID();
        // Rank 0 means no colour has been set; 1 to 4 stand for warning, minor, major and
        // critical. If no alarm matches, the row's colour is left unset and the renderer clears
        // the cell style.
        int shownRank = 0;
        // A matching alarm sets the colour only when it is more severe than any shown so far, so
        // the most severe one wins whatever the list order.
        for (Iterator<CAlarm> iterator = alarmList.iterator(); iterator.hasNext();) {
            alarm = iterator.next();

            // An alarm matches when its "Unit Raw" AID, in original form, equals the facility's
            // AID exactly.
            aid = alarm.getProperty("Unit Raw", CAID.class);
            alarmAID = aid.getAIDOriginal();
            if (facilityAID.equals(alarmAID)) {
                // For example, a warning then a major alarm set rank 1, then 3; a later minor
                // alarm is ignored because rank 2 is not above 3. A warning's colour comes from
                // its own severity, while the other levels use fixed colours.
                if (alarm.isWarning() && shownRank < 1) {
                    row.setAlarmColor(CFXAlarmUtil.getColor(alarm.getSeverity()));
                    shownRank = 1;
                }
                if (alarm.isMinor() && shownRank < 2) {
                    row.setAlarmColor(CFXAlarmUtil.getColorMinor());
                    shownRank = 2;
                }
                if (alarm.isMajor() && shownRank < 3) {
                    row.setAlarmColor(CFXAlarmUtil.getColorMajor());
                    shownRank = 3;
                }
                if (alarm.isCritical() && shownRank < 4) {
                    row.setAlarmColor(CFXAlarmUtil.getColorCritical());
                    shownRank = 4;
                }

            }
        }

    }

    /**
     * Builds one row per facility in list order and sets all rows on the table at once. The
     * columns are recomputed the same way as in createFacilityTable so each value lands under its
     * header.
     */
    private void populateSLVFaclityTable(FacilityControllerAdapter facController, List<FacilityI> theFacList, EquipmentI eqp, SLVFacilityTableView slvFacilityTableView,
            FacilityRateI facRate, EquipmentFacilityModelI eqpFacModel, boolean bayIdSupported, List<CAlarm> alarmList, final String portNumberForALLFacility) {
        List<SLVFacilityRow> tableViewDataBackingModel = new ArrayList<>();
        if (slvFacilityTableView != null) {
            SLVFacilityRow nextFacilityRow;
            List<Object> columnInfo = null;
            String extra = null;
            FacilityControllerAdapter currentFacController = CFX65ShowEquipmentDetailUtility.getCurrentFacilityController(facController, eqp, facRate);
            if (currentFacController != null) {
                extra = currentFacController.getExtraToFetchParams();
                columnInfo = getColumnInfo(eqp, facRate, eqpFacModel,portNumberForALLFacility, extra);
            } else {
                columnInfo = getColumnInfo(eqp, facRate, eqpFacModel,portNumberForALLFacility, null);
            }

            for (int rowNum = 0; rowNum < theFacList.size(); rowNum++) {
                nextFacilityRow = new SLVFacilityRow();
                nextFacilityRow.setCurrFac(theFacList.get(rowNum));
                // The alarm colour is stored on the row before any cell value, so the AID renderer
                // can read it when painting.
                setAlarmColor(alarmList, theFacList.get(rowNum), nextFacilityRow);
                for (int colNum = 0; colNum < columnInfo.size(); colNum++) {
                    nextFacilityRow.addColumn(String.valueOf(colNum));
                    // Each column entry is cast to ConstantI, and its key is used as the attribute
                    // name to read from the facility.
                    String columnName = ((ConstantI) columnInfo.get(colNum)).getKey();
                    Object columnData;
                    columnData = theFacList.get(rowNum).getAttributes().getPropertyValue(columnName);
                    Object value = columnData;

                    // Column 0 always shows the facility id instead of the attribute value.
                    if (colNum == 0) {

                        // Facilities of family 103 are shown as the id type, a dash, and then the
                        // id's string form; others use the facility's own string.
                        if (theFacList.get(rowNum).getFamily() == 103) {
                            // Prefix the facility type to the facility id

                            StringBuilder buf = new StringBuilder();
                            buf.append(theFacList.get(rowNum).getId().getType());
                            buf.append("-");
                            buf.append(theFacList.get(rowNum).getId().toString());
                            value = buf.toString();

                        } else {
                            value = theFacList.get(rowNum).toString();

                        }

                        // With bay IDs supported, the bay ID is also added to the facility id in
                        // column 0.
                        if (bayIdSupported) {
                            value = viking.appendBayIdForEvents(value.toString());
                        }
                    }

                    // Bay formatting runs only on non-null values. FEADDR columns compute the
                    // shelf position counted from the end of the address, while INPOWSRC always
                    // uses position 3.
                    if (bayIdSupported && value != null) {

                        if ("PROVFEADDR".equals(columnName) || "DISCFEADDR".equals(columnName)) {
                            int logicalShelfPosition = EquipmentAndFacilityUtil.getLogicalShelfPositionInFEADDRFormatFromEnd(columnName, theFacList.get(rowNum));
                            value = viking.getTidDetailsWithBayShelf(value.toString(), logicalShelfPosition);
                        } else if ("INPOWSRC".equals(columnName)) {
                            value = viking.getTidDetailsWithBayShelf(value.toString(), 3);
                        }
                        // These checks are separate ifs rather than else-ifs; the column names are
                        // distinct, so at most one of them applies to a given column.
                        if ("PADDRFORM".equals(columnName) || "DADDRFORM".equals(columnName)) {
                            value = EquipmentAndFacilityUtil.addBayToFarEndAddressFormat(value);
                        }

                        if ("MAID".equals(columnName)) {
                            value = viking.appendBayIdForEvents(value.toString());

                        }
                        if ("PAID".equals(columnName)) {
                            value = viking.appendBayIdForEvents(value.toString());
                        }
                    }

                    // These format conversions run whether or not bay IDs are supported, after any
                    // bay formatting above.
                    if ("OCHESTLENGTH".equals(columnName)) {
                        value = C65Static.formatEstimatedFibreLength(value);
                    } else if ("OCHUNILATENCY".equals(columnName)) {
                        value = C65Static.round(value);
                    } else if ("RXTS".equals(columnName) || "TSASSIGNMENT".equals(columnName) || "ACTAVAILTS".equals(columnName)) {
                        value = C65Static.getTsAssignmentAsString(value);
                    }

                    // Null or empty values are stored as "-", so no cell is left blank.
                    if (value == null || value.toString().isEmpty()) {
                        nextFacilityRow.setValue(String.valueOf(colNum), "-");
                    } else {
                        nextFacilityRow.setValue(String.valueOf(colNum), value.toString());
                    }

                }

                tableViewDataBackingModel.add(nextFacilityRow);
            }
            slvFacilityTableView.setData(tableViewDataBackingModel);
        }

    }

    /**
     * @return the isFacilityAvailable
     */
    public boolean isFacilityAvailable() {
        return isFacilityAvailable;
    }

    /**
     * @param isFacilityAvailable
     *            the isFacilityAvailable to set
     */
    public void setFacilityAvailable(boolean isFacilityAvailable) {
        this.isFacilityAvailable = isFacilityAvailable;
    }

}
