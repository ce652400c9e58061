/*
 * Shows the facilities of the selected shelves in a JavaFX window, one editable table per tab key,
 * and sends the user's edits back to the network element as TL1 commands. Every network call goes
 * through runAndWait on a worker thread, which blocks on a latch until the operation's listener
 * reports an end. Results then reach tables and buttons only through Platform.runLater on the FX
 * thread. optimizedRefresh reads facilities, groupFacilities sorts them into facilitiesByKey and
 * model.ratesMap, and buildTable turns each group into a TableView registered in the model under
 * the same key. OTM4 and OTMC2 are handled as a pair through pairOf, and loopback types are cached
 * in loopbackListDataMap, which buildTable, the loopback reader and apply all use.
 */
package com.sellara.optical.viking.client.app.facilityBrowser;

import com.jalnovel.common.components.CommonDateFormat;
import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.equipment.FacilityRateI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingSecurity;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentFacilityModelI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingEquipmentI;
import com.jalnovel.optical.viking.equipment.EquipmentModel;
import com.jalnovel.optical.viking.equipment.facility.VikingFacility;
import com.jalnovel.optical.viking.equipment.facility.operation.EditFacOperation;
import com.jalnovel.optical.viking.equipment.facility.operation.RetrieveFacOperation;
import com.jalnovel.optical.viking.equipment.operation.RefreshEqpFacOperation;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.util.BasicTL1Operation;
import com.jalnovel.optical.viking.util.Constant;
import com.jalnovel.tnui.protocol.tl1.TL1Line;
import com.sellara.optical.viking.client.app.shelflevelviewfx.SLVFacilityController;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.prefs.Preferences;

import javafx.application.Platform;
import javafx.collections.FXCollections;
import javafx.scene.Scene;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ContextMenu;
import javafx.scene.control.SelectionMode;
import javafx.scene.control.Tab;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.stage.FileChooser;
import javafx.stage.Stage;

/**
 * The facility browser (and the performance snapshot, the same window with the power and PM
 * columns): one editable table per facility rate of the selected shelves. It reads the facilities
 * from the network element, applies the edited cells with ED, OPR-LPBK and RLS-LPBK commands, and
 * reads the loopbacks and actual powers the user asks for.
 */
public class FacilityBrowserController {

    /**
     * Attribute names of the six actual-power readings. buildTable keeps these out of the ordinary
     * columns and collects them into the power list it hands to the view; fetchActualPwrValues
     * copies just these named items from each response line into the rows.
     */
    static final List<String> ACTUAL_POWERS = Arrays.asList("OCHTXACTPWR", "OCHRXACTPWR", "OCHTXACTLOWPWR",
            "OCHRXACTLOWPWR", "OCHTXACTHIGHPWR", "OCHRXACTHIGHPWR");

    /**
     * The network element that every operation here is built for and sent to.
     */
    Viking theProduct;
    VikingSecurity theSecurity;
    /**
     * Supplies the equipment-and-facility model from which buildTable learns the editable and the
     * traffic-impacting parameters of each equipment.
     */
    SLVFacilityController deFacController;
    /**
     * Picks the window title between Performance Snapshot and Facility Browser.
     */
    boolean isMultiChannelPowerMonitorApp;
    /** The "All" entry of the shelf selector is chosen. */
    boolean allShelves;
    String title;
    /** The tab being applied. */
    String currentTab;
    /** The value and column id of the cell being dragged. */
    String draggedContents;
    String lastAidOfPM;
    String lastRestartBinTime;
    boolean toFetchUntimedPM;
    int indexOfCurrentPMColumn = -1;
    int indexOfPreviousPMColumn = -1;

    /**
     * Kept so that apply and revert can refuse to start while an earlier apply thread is still
     * alive.
     */
    Thread applyButtonThread;
    /**
     * Each start of a read replaces the stored reference with the new thread.
     */
    Thread loopbackThread;
    Thread pmThread;
    Thread actualPwrValueFetchThread;
    Thread refreshButtonEnablingThread;

    /**
     * Starts true, is cleared when a loopback read starts, and is set again on the FX thread only
     * after the results are shown.
     */
    final AtomicBoolean loopbackCommandCompleted = new AtomicBoolean(true);
    final AtomicBoolean pmCommandCompleted = new AtomicBoolean(true);
    /** Set while a PM command runs; {@link #cmd} clears it. */
    final AtomicBoolean pmWait = new AtomicBoolean(false);
    /** PM values by facility AID, then column id. */
    final Hashtable<String, Hashtable<String, String>> pmDataMap = new Hashtable<>();
    /** Whether the PM values of a PM column are asked for, by column id. */
    final Map<String, Boolean> pmDataRequestedMap = new ConcurrentHashMap<>();
    /** The loopback of each facility AID. */
    final Map<String, String> loopbackListDataMap = new ConcurrentHashMap<>();
    /** Command verbs of the rates whose loopbacks were read. */
    final Set<String> ratesForWhichLoopbackRTRVed = ConcurrentHashMap.newKeySet();
    /** The time each tab was read, by tab key. */
    final Map<String, String> timeStampMap = new ConcurrentHashMap<>();

    /** Ends the wait of the PM thread when its command ends. */
    final CommandListenerI cmd = new CommandListenerI() {
        public void operationCancelled(Operation anOperation, Object userObject) {
            pmWait.set(false);
        }

        public void operationCompleted(Operation anOperation, Object userObject) {
            pmWait.set(false);
        }

        public void operationFailed(Operation anOperation, OperationError operationError, Object userObject) {
            pmWait.set(false);
        }

        // Progress and start reports leave the wait flag as it is.
        public void operationProgress(Operation anOperation, String progressText, Object userObject) {
        }

        public void operationStarted(Operation anOperation, Object userObject) {
        }
    };

    private FacilityBrowserView view;
    private FacilityBrowserModel model;
    /**
     * Facilities of the last grouping by tab key, in encounter order; groupFacilities rebuilds it
     * and buildTable reads it.
     */
    private final Map<String, List<FacilityI>> facilitiesByKey = new LinkedHashMap<>();
    /**
     * Per-user preference node holding, under each tab key, a comma-separated list of the ids of
     * hidden columns.
     */
    private final Preferences columnPreferences = Preferences.userNodeForPackage(FacilityBrowserController.class);

    /**
     * Shows the browser window for a network element, on the given shelf, and reads its facilities.
     */
    public void load(Viking viking, int shelfNumber, SLVFacilityController facilityController, Scene scene,
            VikingSecurity security, FacilityBrowserView facilityBrowserView, boolean multiChannelPowerMonitor) {
        theProduct = viking;
        deFacController = facilityController;
        theSecurity = security;
        view = facilityBrowserView;
        isMultiChannelPowerMonitorApp = multiChannelPowerMonitor;
        // A fresh model for each load, so no table of an earlier load is carried into this window.
        model = new FacilityBrowserModel();
        view.loadView(model, this, scene, shelfNumber);
        title = viking.getId() + (multiChannelPowerMonitor ? " - Performance Snapshot" : " - Facility Browser");
        // Read only after view is assigned above; getDialogStageOfFacilityBrowser returns null
        // while view is null.
        Stage stage = getDialogStageOfFacilityBrowser();
        stage.setTitle(title);
        stage.setScene(scene);
        stage.setMaximized(true);
        // Consuming the close request keeps the window open until closeButtonPressed has saved the
        // column layouts and closed the stage itself.
        stage.setOnCloseRequest(event -> {
            event.consume();
            closeButtonPressed();
        });
        // Nothing is edited yet, so apply and revert start disabled; afterEdit enables them once
        // some row holds changes.
        view.applyButton.setDisable(true);
        view.revertButton.setDisable(true);
        stage.show();
        // With no table open yet, this full refresh keeps no old keys and so builds the first rate
        // key found.
        optimizedRefresh(true, null);
    }

    public Stage getDialogStageOfFacilityBrowser() {
        return view == null ? null : view.getDialogFrameStage();
    }

    /**
     * Reads the facilities again. A full refresh reads every equipment and facility of the network
     * element and rebuilds the tabs that are open; otherwise only the facilities of the rate of the
     * given tab key are read and its tab is built.
     */
    public void optimizedRefresh(final boolean full, final String key) {
        // Read on the FX thread before the worker starts, so the grouping uses the shelf that was
        // selected when the refresh was asked for.
        final MemberShelf shelf = view.shelfSelector.getValue();
        // A full refresh rebuilds the keys of the tables open now, a partial one just the given
        // key. The copy matters because removeTable empties model.facilitiesTables later on.
        final Set<String> keysToBuild = new LinkedHashSet<>(full ? model.facilitiesTables.keySet() : Arrays.asList(key));
        final EquipmentModel eqpModel = getEquipmentModel();
        final List<Operation> retrievals = new ArrayList<>();
        if (full) {
            // One operation refreshes all equipment and facilities of the element.
            retrievals.add(new RefreshEqpFacOperation(theProduct, eqpModel));
        } else {
            // One retrieval with AID ALL per member of the pair; a key missing from ratesMap is
            // skipped, so an unknown key retrieves nothing.
            for (String k : pairOf(key)) {
                FacilityRateI rate = model.ratesMap.get(k);
                if (rate != null) {
                    retrievals.add(new RetrieveFacOperation(theProduct, eqpModel, rate.getKey(), "ALL"));
                }
            }
        }
        showProgress("Retrieving facilities...");
        // Refresh and shelf selection stay disabled until the FX step below enables them again, so
        // the button cannot start a second refresh while this one runs.
        view.refreshBT.setDisable(true);
        view.shelfSelector.setDisable(true);
        new Thread(() -> {
            final List<String> errors = new ArrayList<>();
            for (Operation retrieval : retrievals) {
                // Operations run one after another; a failed one is recorded and the rest still
                // run.
                String error = runAndWait(retrieval);
                if (error != null) {
                    errors.add(error);
                }
            }
            Platform.runLater(() -> {
                // Grouping runs on the FX thread after every retrieval has ended, from the
                // equipment model those retrievals filled.
                groupFacilities(eqpModel, shelf);
                if (full) {
                    view.fillInFacilitySelector();
                    // Keys whose rate vanished with the refresh are dropped; e.g. if tabs A and B
                    // were open and no facility of B's rate remains, only A is rebuilt.
                    keysToBuild.retainAll(model.ratesMap.keySet());
                    // Every old table is dropped first; the loop walks a copy because removeTable
                    // changes the map.
                    for (String k : new ArrayList<>(model.facilitiesTables.keySet())) {
                        removeTable(k);
                    }
                    // If no open key survives, the first rate key in encounter order is built, so
                    // the window shows a table whenever any rate exists.
                    if (keysToBuild.isEmpty() && !model.ratesMap.isEmpty()) {
                        keysToBuild.add(model.ratesMap.keySet().iterator().next());
                    }
                }
                for (String k : keysToBuild) {
                    // Null while the key itself is built and the partner key while its partner is
                    // built; e.g. for OTM4 it is null for OTM4 and OTMC2 for OTMC2.
                    model.removeAdditionalForOTM4OrOTMC2 = null;
                    for (String part : pairOf(k)) {
                        if (!part.equals(k)) {
                            model.removeAdditionalForOTM4OrOTMC2 = part;
                        }
                        buildTable(part);
                    }
                    // A partial refresh makes its one tab here; a full refresh makes all tabs in a
                    // single call after the loop.
                    if (!full) {
                        view.makeTabsPane(k, this);
                    }
                }
                if (full) {
                    view.makeTabsPane(null, this);
                }
                // Only the first error is shown; an empty label means every retrieval succeeded.
                hideProgress(errors.isEmpty() ? null : errors.get(0));
                view.refreshBT.setDisable(false);
                view.shelfSelector.setDisable(false);
            });
        }).start();
    }

    public void refreshButtonPressed() {
        optimizedRefresh(true, null);
    }

    /** Sends the edited cells of the selected tab to the network element, one facility at a time. */
    public void applyButtonPressed() {
        Tab tab = view.tabPane.getSelectionModel().getSelectedItem();
        // With no tab selected, or while an apply is still running, the press does nothing.
        if (tab == null || (applyButtonThread != null && applyButtonThread.isAlive())) {
            return;
        }
        // The tab id is the key of its table, and currentTab keeps it for the completion step.
        currentTab = tab.getId();
        final List<FacilityBrowserFacilityEntry> entries = new ArrayList<>();
        for (String k : pairOf(currentTab)) {
            TableView<FacilityBrowserFacilityEntry> table = model.facilityBrowsers.get(k);
            if (table != null) {
                for (FacilityBrowserFacilityEntry entry : table.getItems()) {
                    // Only rows with changes and an empty mapOfErrors are sent; rows with errors
                    // keep their changes and stay unsent.
                    if (!entry.getChangedData().isEmpty() && entry.mapOfErrors.isEmpty()) {
                        entries.add(entry);
                    }
                }
            }
        }
        if (entries.isEmpty()) {
            return;
        }
        // Disabled for the whole run; afterEdit later sets apply and revert from whatever remains
        // edited.
        view.applyButton.setDisable(true);
        view.revertButton.setDisable(true);
        view.refreshBT.setDisable(true);
        applyButtonThread = new Thread(() -> {
            int done = 0;
            for (final FacilityBrowserFacilityEntry entry : entries) {
                // A final copy of the counter for the lambda; e.g. the second of five rows shows
                // Applying 2 of 5.
                final int count = ++done;
                Platform.runLater(() -> {
                    view.applyButton.setText("Applying " + count + " of " + entries.size());
                    showProgress("Applying " + entry.getFacility().getAID());
                });
                // Runs on this worker thread and blocks until the element answers, so rows are
                // applied strictly one after another in table order.
                final String error = apply(entry);
                Platform.runLater(() -> {
                    if (error == null) {
                        // Success commits the row's changes; a failure hands the element's error
                        // text to the row instead.
                        entry.commit();
                    } else {
                        entry.failed(error);
                    }
                });
            }
            Platform.runLater(() -> {
                hideProgress(null);
                view.applyButton.setText("Apply");
                // Rebuilds the edit marks of the applied tab, redraws its tables and sets apply
                // and revert from what is left.
                afterEdit(currentTab);
                view.refreshBT.setDisable(false);
            });
        });
        applyButtonThread.start();
    }

    /** Drops the edits of the selected tab. */
    public void revertButtonPressed() {
        Tab tab = view.tabPane.getSelectionModel().getSelectedItem();
        // Blocked while an apply runs, so rows are not reverted while their changes are being
        // sent.
        if (tab == null || (applyButtonThread != null && applyButtonThread.isAlive())) {
            return;
        }
        for (String k : pairOf(tab.getId())) {
            TableView<FacilityBrowserFacilityEntry> table = model.facilityBrowsers.get(k);
            if (table != null) {
                for (FacilityBrowserFacilityEntry entry : table.getItems()) {
                    entry.revert();
                }
            }
        }
        afterEdit(tab.getId());
    }

    /** Writes the visible columns of the selected tab to a CSV file. */
    public void saveButtonPressed() {
        Tab tab = view.tabPane.getSelectionModel().getSelectedItem();
        if (tab == null) {
            return;
        }
        // Only the table stored under the tab's own id is written.
        TableView<FacilityBrowserFacilityEntry> table = model.facilityBrowsers.get(tab.getId());
        FileChooser chooser = new FileChooser();
        // Each non-word character becomes an underscore; e.g. a tab id a-b c gives a_b_c.csv.
        chooser.setInitialFileName(tab.getId().replaceAll("\\W", "_") + ".csv");
        chooser.getExtensionFilters().add(new FileChooser.ExtensionFilter("CSV", "*.csv"));
        File file = chooser.showSaveDialog(getDialogStageOfFacilityBrowser());
        // A cancelled dialog returns null; the table is checked only after the dialog closes.
        if (file == null || table == null) {
            return;
        }
        // Hidden columns are left out and the rest keep their on-screen order.
        List<TableColumn<FacilityBrowserFacilityEntry, ?>> columns = table.getVisibleLeafColumns();
        try (PrintWriter out = new PrintWriter(file, "UTF-8")) {
            List<String> cells = new ArrayList<>();
            for (TableColumn<FacilityBrowserFacilityEntry, ?> column : columns) {
                cells.add(csv(column.getText()));
            }
            out.println(String.join(",", cells));
            for (int row = 0; row < table.getItems().size(); row++) {
                cells.clear();
                for (TableColumn<FacilityBrowserFacilityEntry, ?> column : columns) {
                    Object value = column.getCellData(row);
                    // Null cells and the AID splitter marker are written as empty fields.
                    cells.add(csv(value == null || FacilityBrowserConstants.Aid_Splitter.equals(value) ? "" : value.toString()));
                }
                out.println(String.join(",", cells));
            }
        } catch (IOException ex) {
            view.progressLabel.setText(ex.getMessage());
        }
    }

    /** Keeps the column layout of every tab and closes the window. */
    public void closeButtonPressed() {
        // The column layout of every open table is saved before the stage closes.
        for (String k : model.facilitiesTables.keySet()) {
            saveColumnInPrefencesXML(k);
        }
        Stage stage = getDialogStageOfFacilityBrowser();
        if (stage != null) {
            stage.close();
        }
    }

    /** Keeps which columns of a tab's table are hidden, in the user's preferences. */
    public void saveColumnInPrefencesXML(String tabId) {
        TableView<FacilityBrowserFacilityEntry> table = model.facilityBrowsers.get(tabId);
        if (table == null) {
            return;
        }
        List<String> hidden = new ArrayList<>();
        for (TableColumn<FacilityBrowserFacilityEntry, ?> column : table.getColumns()) {
            if (!column.isVisible()) {
                hidden.add(column.getId());
            }
        }
        // Overwrites the earlier entry; a table with every column shown stores an empty string,
        // which buildTable splits back into a single empty id.
        columnPreferences.put(tabId, String.join(",", hidden));
    }

    /** Forgets a closed tab, so that choosing its rate again reads it again. */
    public void initializeParameters(String tabId) {
        model.facilitiesTables.remove(tabId);
        model.facilityBrowsers.remove(tabId);
        model.editedAids(tabId).clear();
        // Unlike removeTable, this also drops the tab's read time.
        timeStampMap.remove(tabId);
    }

    /**
     * Reads the loopbacks of the rates whose loopback column is checked (RTRV-LPBK), then shows
     * them; without such a column the loopbacks stay as they are.
     */
    public void runRTRVLoopbackThread() {
        // Chosen on the FX thread before the worker starts, so the worker never reads the table
        // columns.
        final Map<String, FacilityRateI> rates = checkedRates(FacilityBrowserConstants.loopback);
        // Stays false through both the reads and the display of their results.
        loopbackCommandCompleted.set(false);
        loopbackThread = new Thread(() -> {
            // The AIDs each successful read returned, by tab key; a failed read leaves no entry.
            final Map<String, Set<String>> returned = new ConcurrentHashMap<>();
            for (Map.Entry<String, FacilityRateI> rate : rates.entrySet()) {
                final String verb = rate.getValue().getCommandVerb();
                final Set<String> aids = ConcurrentHashMap.newKeySet();
                BasicTL1Operation retrieve = new BasicTL1Operation(theProduct) {
                    @Override
                    protected void parseLine(TL1Line line) {
                        String type = line.getNamedItemValue("LPBKTYPE");
                        // The type comes from the named LPBKTYPE item, or else from the first item
                        // of the second block when the line has more than one block.
                        if (type == null && line.getBlockCount() > 1) {
                            type = line.getItem(1, 0);
                        }
                        // Lines with no AID or with an empty type are ignored.
                        if (line.getAID() != null && type != null && !type.isEmpty()) {
                            loopbackListDataMap.put(line.getAID(), type);
                            aids.add(line.getAID());
                        }
                    }
                };
                retrieve.setCommand("RTRV-LPBK-" + verb);
                retrieve.setAID("ALL");
                // Only a successful read records its verb and its AIDs; a failed one leaves the
                // cached types of its rows untouched below.
                if (runAndWait(retrieve) == null) {
                    ratesForWhichLoopbackRTRVed.add(verb);
                    returned.put(rate.getKey(), aids);
                }
            }
            Platform.runLater(() -> {
                for (String k : rates.keySet()) {
                    TableView<FacilityBrowserFacilityEntry> table = model.facilityBrowsers.get(k);
                    if (table == null) {
                        continue; // its tab was closed while the retrieve ran
                    }
                    // Null when the read for this key failed, in which case cached loopback values
                    // are kept rather than cleared.
                    Set<String> retrieved = returned.get(k);
                    for (FacilityBrowserFacilityEntry entry : table.getItems()) {
                        // A facility missing from a successful read has no loopback, so its cached
                        // type is dropped and the cell shows the off value.
                        if (retrieved != null && !retrieved.contains(entry.getFacility().getAID())) {
                            loopbackListDataMap.remove(entry.getFacility().getAID());
                        }
                        String type = loopbackListDataMap.get(entry.getFacility().getAID());
                        entry.setNewValue(FacilityBrowserConstants.loopback,
                                type == null ? FacilityBrowserConstants.secondary_state_off : type, true, null);
                    }
                    // Toggling the column makes its cells show the new values.
                    redraw(table, FacilityBrowserConstants.loopback);
                }
                loopbackCommandCompleted.set(true);
            });
        });
        loopbackThread.start();
    }

    /** Reads the actual powers of the facilities of the tables whose power column is checked. */
    public void fetchActualPwrValues() {
        // Chosen on the FX thread before the worker starts, like the loopback tables.
        final Map<String, FacilityRateI> rates = checkedRates(FacilityBrowserConstants.actual_pwr_values);
        actualPwrValueFetchThread = new Thread(() -> {
            final Map<String, Map<String, String>> powers = new ConcurrentHashMap<>();
            // Duplicate rate objects across tables collapse here, so each distinct rate object is
            // read only once.
            for (FacilityRateI rate : new HashSet<>(rates.values())) {
                BasicTL1Operation retrieve = new BasicTL1Operation(theProduct) {
                    @Override
                    protected void parseLine(TL1Line line) {
                        // A line keeps only the power items it carries; a line with none maps its
                        // AID to an empty map.
                        Map<String, String> values = new HashMap<>();
                        for (String power : ACTUAL_POWERS) {
                            String value = line.getNamedItemValue(power);
                            if (value != null) {
                                values.put(power, value);
                            }
                        }
                        if (line.getAID() != null) {
                            powers.put(line.getAID(), values);
                        }
                    }
                };
                retrieve.setCommand("RTRV-" + rate.getCommandVerb());
                retrieve.setAID("ALL");
                // Errors are ignored; a failed read just supplies no values.
                runAndWait(retrieve);
            }
            Platform.runLater(() -> {
                for (String k : rates.keySet()) {
                    TableView<FacilityBrowserFacilityEntry> table = model.facilityBrowsers.get(k);
                    if (table == null) {
                        continue; // its tab was closed while the retrieve ran
                    }
                    for (FacilityBrowserFacilityEntry entry : table.getItems()) {
                        Map<String, String> values = powers.get(entry.getFacility().getAID());
                        // Rows missing from the response keep the power values they had.
                        if (values != null) {
                            for (Map.Entry<String, String> power : values.entrySet()) {
                                entry.setNewValue(power.getKey(), power.getValue(), true, null);
                            }
                        }
                    }
                    redraw(table, FacilityBrowserConstants.actual_pwr_values);
                }
            });
        });
        actualPwrValueFetchThread.start();
    }

    private EquipmentModel getEquipmentModel() {
        // The shelf model is cast to VikingShelfModel, so any other shelf model type throws
        // ClassCastException here.
        return ((VikingShelfModel) theProduct.getShelfModel()).getEquipmentModel();
    }

    /** The tab keys of the facility rates of the selected shelves, with their facilities. */
    private void groupFacilities(EquipmentModel eqpModel, MemberShelf shelf) {
        // All facilities when All is chosen or no shelf is selected; otherwise those of the
        // selected shelf's number.
        Collection<FacilityI> facilities = (allShelves || shelf == null)
                ? eqpModel.getFacilityModel().getData() : eqpModel.getFacilityModel().getData(shelf.getShelfNumber());
        // Both maps are rebuilt from scratch, so rates that are no longer present disappear.
        model.ratesMap.clear();
        facilitiesByKey.clear();
        for (FacilityI facility : facilities) {
            FacilityRateI rate = facility.getRate();
            // A facility without a rate has no tab and is skipped.
            if (rate == null) {
                continue;
            }
            // OTM4 facilities on pluggable equipment go under the client key; every other facility
            // goes under its rate key.
            String key = isClient(facility) ? FacilityBrowserConstants.OTM4_Client : rate.getKey();
            // Each key maps to the rate of its first facility. The bare rate key is registered
            // too, so a client facility puts OTM4 in ratesMap even when no other OTM4 facility
            // exists, and buildTable then finds no facilities for OTM4.
            model.ratesMap.putIfAbsent(key, rate);
            model.ratesMap.putIfAbsent(rate.getKey(), rate);
            facilitiesByKey.computeIfAbsent(key, k -> new ArrayList<>()).add(facility);
        }
    }

    private static boolean isClient(FacilityI facility) {
        // True only for an OTM4 facility whose parent equipment is known and whose type is
        // pluggable.
        return FacilityBrowserConstants.OTM4.equals(facility.getRate().getKey()) && facility instanceof VikingFacility
                && ((VikingFacility) facility).getParentEqp() != null
                && ((VikingFacility) facility).getParentEqp().getType().isPluggable();
    }

    /** The OTM4 and OTMC2 tabs go together; any other key stands alone. */
    private static List<String> pairOf(String key) {
        if (FacilityBrowserConstants.OTM4.equals(key) || FacilityBrowserConstants.OTMC2.equals(key)) {
            // The given key comes first, then its partner; e.g. OTMC2 gives OTMC2 then OTM4. The
            // client key is not paired.
            return Arrays.asList(key, key.equals(FacilityBrowserConstants.OTM4) ? FacilityBrowserConstants.OTMC2 : FacilityBrowserConstants.OTM4);
        }
        return Arrays.asList(key);
    }

    private void removeTable(String key) {
        // Forgets the table in the model maps keyed by it and clears its edit marks; the read time
        // is kept.
        model.facilitiesTables.remove(key);
        model.facilityBrowsers.remove(key);
        model.editedAids(key).clear();
    }

    /**
     * Builds the table of a tab key: one row per facility, one column per parameter the facilities
     * show or may be edited with, the states, and the loopback, power and PM columns that suit the
     * rate.
     */
    private void buildTable(String key) {
        List<FacilityI> facilities = facilitiesByKey.get(key);
        FacilityRateI rate = model.ratesMap.get(key);
        // A key with no facilities or no rate loses any old table instead, so one half of a pair
        // can have a table while the other has none.
        if (facilities == null || facilities.isEmpty() || rate == null) {
            removeTable(key);
            return;
        }
        EquipmentFacilityModelI eqpFacModel = deFacController.getEquipAndFacModel();
        // The equipment and domain maps are keyed by the rate key, so the client tab and the OTM4
        // tab share them.
        Map<String, VikingEquipmentI> equipment = model.facilitiesVsEqpsMap.computeIfAbsent(rate.getKey(), k -> new HashMap<>());
        model.facilitiesVsParamDomainMAP.computeIfAbsent(rate.getKey(), k -> new HashMap<>());
        LinkedHashMap<String, Constant> columns = new LinkedHashMap<>();
        // The AID and state columns always come first, in this order, and the LinkedHashMap keeps
        // every later column in the order it was added.
        columns.put(FacilityBrowserConstants.AID, new Constant(FacilityBrowserConstants.AID, "AID"));
        columns.put(FacilityBrowserConstants.Primary_State, new Constant(FacilityBrowserConstants.Primary_State, "Primary State"));
        columns.put(FacilityBrowserConstants.secondary_state, new Constant(FacilityBrowserConstants.secondary_state, "Secondary States"));
        Set<VikingEquipmentI> equipmentOfRate = new LinkedHashSet<>();
        List<String> powers = new ArrayList<>();
        // AINS is always tracked as a secondary state even if no facility has it set; the set is
        // only added to here, so states seen in earlier tables stay tracked.
        model.secondaryStatesSet.add(FacilityBrowserConstants.AINS);
        for (FacilityI facility : facilities) {
            VikingEquipmentI eqp = facility instanceof VikingFacility ? ((VikingFacility) facility).getParentEqp() : null;
            if (eqp != null) {
                equipment.put(facility.getAID(), eqp);
                equipmentOfRate.add(eqp);
            }
            for (Enumeration<?> names = facility.getAttributes().propertyNames(); names.hasMoreElements();) {
                String name = names.nextElement().toString();
                // Power attributes go to the power list instead of becoming columns, so a power
                // name appears once for each facility that carries it.
                if (ACTUAL_POWERS.contains(name)) {
                    powers.add(name);
                } else if (!columns.containsKey(name) && !name.equals(FacilityBrowserConstants.secondary_state)) {
                    columns.put(name, new Constant(name));
                }
            }
            if (facility.getSecondaryState() != null) {
                for (ConstantI state : facility.getSecondaryState().getSecondaryStates()) {
                    model.secondaryStatesSet.add(state.getKey());
                }
            }
        }
        List<String> toEdit = new ArrayList<>();
        // Edit columns exist only if the rate supports edit; each equipment of the rate adds its
        // editable parameters, which may repeat across equipment.
        if (rate.getSupportsEdit()) {
            for (VikingEquipmentI eqp : equipmentOfRate) {
                for (Object param : eqpFacModel.getEditableFacilityParameters(eqp, rate)) {
                    ConstantI c = (ConstantI) param;
                    toEdit.add(c.getKey());
                    // Added only if the column is not already there, so an attribute column keeps
                    // its own header.
                    columns.putIfAbsent(c.getKey(), c instanceof Constant ? (Constant) c : new Constant(c.getKey(), c.toString()));
                }
                // Traffic-impacting parameters pile up in a shared list without duplicates; every
                // entry built below receives that list.
                for (ConstantI c : eqpFacModel.getTrafficImpactingParameters(eqp, rate)) {
                    if (!model.listOfPrimaryStateDependentFields.contains(c.getKey())) {
                        model.listOfPrimaryStateDependentFields.add(c.getKey());
                    }
                }
            }
            // AINS is editable whenever the rate supports edit.
            toEdit.add(FacilityBrowserConstants.AINS);
        }
        if (rate.getSupportsLoopback()) {
            columns.put(FacilityBrowserConstants.loopback, new Constant(FacilityBrowserConstants.loopback, "Loopback"));
            if (rate.getSupportsEdit()) {
                // Loopback is editable only when the rate supports both loopback and edit.
                toEdit.add(FacilityBrowserConstants.loopback);
            }
        }
        // A power column for any table whose facilities carry power attributes, for any key
        // containing OTM, and for the two Ethernet rate keys.
        if (!powers.isEmpty() || key.contains(FacilityBrowserConstants.OTM) || rate.getKey().equals(FacilityBrowserConstants.eth40G)
                || rate.getKey().equals(FacilityBrowserConstants.eth100G)) {
            columns.put(FacilityBrowserConstants.actual_pwr_values, new Constant(FacilityBrowserConstants.actual_pwr_values, "Actual Power"));
        }
        if (key.contains(FacilityBrowserConstants.OTM)) {
            columns.put(FacilityBrowserConstants.Current_PM_Values, new Constant(FacilityBrowserConstants.Current_PM_Values, "Untimed PMs"));
            columns.put(FacilityBrowserConstants.Previous_PM_Values, new Constant(FacilityBrowserConstants.Previous_PM_Values, "15-Min PMs"));
        }

        List<FacilityBrowserFacilityEntry> entries = new ArrayList<>();
        for (FacilityI facility : facilities) {
            // Each entry is told whether it belongs to the client table.
            FacilityBrowserFacilityEntry entry = new FacilityBrowserFacilityEntry(facility,
                    key.equals(FacilityBrowserConstants.OTM4_Client), model.listOfPrimaryStateDependentFields);
            entry.setNewValue(FacilityBrowserConstants.AID, facility.getAID(), true, null);
            if (facility.getPrimaryState() != null) {
                entry.setNewValue(FacilityBrowserConstants.Primary_State, facility.getPrimaryState().toString(), true, null);
            }
            // Every tracked state gets a cell holding its own name when the facility has it,
            // otherwise the off value; e.g. an unset AINS shows the off value.
            for (String state : model.secondaryStatesSet) {
                boolean on = facility.getSecondaryState() != null && facility.getSecondaryState().contains(state);
                entry.setNewValue(state, on ? state : FacilityBrowserConstants.secondary_state_off, true, null);
            }
            // Attributes with a null value leave their cell unset.
            for (Enumeration<?> names = facility.getAttributes().propertyNames(); names.hasMoreElements();) {
                String name = names.nextElement().toString();
                Object value = facility.getAttributes().getPropertyValue(name);
                if (value != null) {
                    entry.setNewValue(name, value.toString(), true, null);
                }
            }
            // The cached loopback type, or the off value if none is known, so a rebuilt table
            // keeps loopbacks read or set earlier.
            String loopbackType = loopbackListDataMap.get(facility.getAID());
            entry.setNewValue(FacilityBrowserConstants.loopback,
                    loopbackType == null ? FacilityBrowserConstants.secondary_state_off : loopbackType, true, null);
            entries.add(entry);
        }

        TableView<FacilityBrowserFacilityEntry> table = new TableView<>(FXCollections.observableArrayList(entries));
        // Read-only users get a table that cannot be edited.
        table.setEditable(!theSecurity.isReadOnly());
        table.setTableMenuButtonVisible(true);
        table.getSelectionModel().setSelectionMode(SelectionMode.MULTIPLE);
        // Cell selection rather than row selection, several cells at once, for the copy and paste
        // menu.
        table.getSelectionModel().setCellSelectionEnabled(true);
        table.setContextMenu(new ContextMenu(view.makeMenuItemCopy(), view.makeMenuItemPaste()));
        // Columns are created with just a header and an id; makeColumns then fills them from the
        // definition.
        for (Constant column : columns.values()) {
            TableColumn<FacilityBrowserFacilityEntry, String> tableColumn = new TableColumn<>(column.toString());
            tableColumn.setId(column.getKey());
            table.getColumns().add(tableColumn);
        }
        BulkEditViewDefinition definition = new BulkEditViewDefinition(new ArrayList<>(columns.values()), toEdit, powers, table);
        view.makeColumns((Iterator) table.getColumns().iterator(), definition, rate, new ArrayList<>(equipmentOfRate), key);
        // Hidden columns are restored from the preferences; a key with no entry gets the empty
        // default and hides nothing.
        List<String> hidden = Arrays.asList(columnPreferences.get(key, "").split(","));
        for (TableColumn<FacilityBrowserFacilityEntry, ?> column : table.getColumns()) {
            if (hidden.contains(column.getId())) {
                column.setVisible(false);
            }
        }
        // The table and definition go under the tab key; the definition also goes under the bare
        // rate key if that is free, so a rate key without a table of its own still has one.
        model.facilityBrowsers.put(key, table);
        model.facilitiesTables.put(key, definition);
        model.bulkEditViewDefinitions.put(key, definition);
        model.bulkEditViewDefinitions.putIfAbsent(rate.getKey(), definition);
        // A rebuilt table starts with no edit marks.
        model.editedAids(key).clear();
        model.editedAids(rate.getKey());
        // The time of this build, kept per tab key.
        timeStampMap.put(key, CommonDateFormat.refreshFormat(Calendar.getInstance().getTime()));
    }

    /**
     * Applies the changes of one facility: the parameters and states with ED, the loopback with
     * OPR-LPBK or RLS-LPBK.
     *
     * @return the error of the network element, or null
     */
    private String apply(FacilityBrowserFacilityEntry entry) {
        FacilityI facility = entry.getFacility();
        String verb = facility.getRate().getCommandVerb();
        // Value domains for the rate key, used to turn edited text back into TL1 values.
        Map<String, Object> domains = model.facilitiesVsParamDomainMAP.get(facility.getRate().getKey());
        Map<String, ConstantI> parameters = new LinkedHashMap<>();
        List<String> states = new ArrayList<>();
        String loopback = null;
        // Each change is sorted into the loopback, a secondary state or a plain parameter.
        for (Map.Entry<String, String> change : entry.getChangedData().entrySet()) {
            String name = change.getKey();
            if (name.equals(FacilityBrowserConstants.loopback)) {
                loopback = change.getValue();
            } else if (model.secondaryStatesSet.contains(name)) {
                // A state whose new value equals its name is set; any other value clears it with
                // the -DEA suffix, e.g. AINS switched off gives AINS-DEA.
                states.add(name.equals(change.getValue()) ? name : name + "-DEA");
            } else {
                parameters.put(name, new Constant(FacilityBrowserFacilityEntry.toTL1Value(change.getValue(), domains.get(name))));
            }
        }
        if (!states.isEmpty()) {
            // All state changes go in one secondary-state parameter joined with &, e.g.
            // AINS&X-DEA.
            parameters.put(FacilityBrowserConstants.secondary_state, new Constant(String.join("&", states)));
        }
        // Parameters and states go first in a single ED; if it fails the loopback is not tried and
        // that error is returned.
        if (!parameters.isEmpty()) {
            String error = runAndWait(new EditFacOperation(theProduct, verb, facility.getAID(), parameters,
                    getEquipmentModel(), new ArrayList<>()));
            if (error != null) {
                return error;
            }
        }
        if (loopback != null) {
            BasicTL1Operation operation = new BasicTL1Operation(theProduct);
            operation.setAID(facility.getAID());
            // NONE releases the loopback; any other value operates a loopback of that type, given
            // as parameter (5, 3) of the command.
            if ("NONE".equals(loopback)) {
                operation.setCommand("RLS-LPBK-" + verb);
            } else {
                operation.setCommand("OPR-LPBK-" + verb);
                operation.setParameter(5, 3, loopback);
            }
            String error = runAndWait(operation);
            if (error != null) {
                return error;
            }
            // The cache changes only after the command succeeds, so later builds show the new
            // loopback.
            if ("NONE".equals(loopback)) {
                loopbackListDataMap.remove(facility.getAID());
            } else {
                loopbackListDataMap.put(facility.getAID(), loopback);
            }
        }
        // Null means every command this entry needed succeeded.
        return null;
    }

    /** Runs an operation and waits for its end; returns its error, or null. */
    private static String runAndWait(Operation operation) {
        // The latch is released by whichever listener callback reports the end of the operation.
        final CountDownLatch done = new CountDownLatch(1);
        // A one-element array lets the anonymous listener hand its error back to this method.
        final String[] error = new String[1];
        operation.add(new CommandListenerI() {
            public void operationCancelled(Operation anOperation, Object userObject) {
                error[0] = "Cancelled";
                done.countDown();
            }

            public void operationCompleted(Operation anOperation, Object userObject) {
                done.countDown();
            }

            public void operationFailed(Operation anOperation, OperationError operationError, Object userObject) {
                // A failure without an error object still yields non-null text, so callers can
                // treat null as success.
                error[0] = operationError == null ? "Failed" : operationError.userErrorText;
                done.countDown();
            }

            public void operationProgress(Operation anOperation, String progressText, Object userObject) {
            }

            public void operationStarted(Operation anOperation, Object userObject) {
            }
        });
        // The listener is added before execute, so an end reported during execute is still seen.
        operation.execute();
        try {
            // Blocks the calling thread until an end is reported; every caller here runs it on a
            // worker thread, since blocking the FX thread would freeze the window.
            done.await();
        } catch (InterruptedException ex) {
            // The interrupt flag is restored and the interrupt is reported as error text instead
            // of thrown.
            Thread.currentThread().interrupt();
            return "Interrupted";
        }
        return error[0];
    }

    /** The tables whose column of the given id is shown and checked, with their rates. */
    private Map<String, FacilityRateI> checkedRates(String columnId) {
        Map<String, FacilityRateI> rates = new LinkedHashMap<>();
        for (Map.Entry<String, TableView<FacilityBrowserFacilityEntry>> table : model.facilityBrowsers.entrySet()) {
            for (TableColumn<FacilityBrowserFacilityEntry, ?> column : table.getValue().getColumns()) {
                // A column counts only if it is visible and its header graphic is a selected
                // CheckBox.
                if (columnId.equals(column.getId()) && column.isVisible() && column.getGraphic() instanceof CheckBox
                        && ((CheckBox) column.getGraphic()).isSelected()) {
                    rates.put(table.getKey(), model.ratesMap.get(table.getKey()));
                }
            }
        }
        return rates;
    }

    /** After an apply or revert: redraws the tab's tables and sets the buttons by what is left edited. */
    private void afterEdit(String tabId) {
        for (String k : pairOf(tabId)) {
            TableView<FacilityBrowserFacilityEntry> table = model.facilityBrowsers.get(k);
            if (table != null) {
                // Edit marks are rebuilt from the changes the rows still hold, each as the AID,
                // the appender and the column id.
                model.editedAids(k).clear();
                for (FacilityBrowserFacilityEntry entry : table.getItems()) {
                    for (String name : entry.getChangedData().keySet()) {
                        model.editedAids(k).add(entry.getFacility().getAID() + FacilityBrowserConstants.appender + name);
                    }
                }
                for (TableColumn<FacilityBrowserFacilityEntry, ?> column : table.getColumns()) {
                    // Every column is redrawn, since commit, failed and revert can change any
                    // cell.
                    redraw(table, column.getId());
                }
            }
        }
        boolean edited = false;
        for (String k : pairOf(tabId)) {
            // Apply and revert stay enabled if either table of a pair still holds edits.
            edited |= !model.editedAids(k).isEmpty();
        }
        view.applyButton.setDisable(!edited);
        view.revertButton.setDisable(!edited);
    }

    /** Hiding and showing a column makes its cells read their values again. */
    private static void redraw(TableView<FacilityBrowserFacilityEntry> table, String columnId) {
        for (TableColumn<FacilityBrowserFacilityEntry, ?> column : table.getColumns()) {
            // Only visible columns with the id are toggled; hidden ones are left alone.
            if (columnId.equals(column.getId()) && column.isVisible()) {
                column.setVisible(false);
                column.setVisible(true);
            }
        }
    }

    private void showProgress(String text) {
        // A progress of -1 is indeterminate, so the bar animates without showing a percentage.
        view.progressBar.setProgress(-1);
        view.progressBar.setVisible(true);
        view.progressLabel.setText(text);
    }

    private void hideProgress(String error) {
        view.progressBar.setVisible(false);
        // An error stays in the label; with no error the label is cleared.
        view.progressLabel.setText(error == null ? "" : error);
    }

    private static String csv(String text) {
        // Every field is quoted and inner quotes are doubled, e.g. a"b becomes "a""b".
        return "\"" + text.replace("\"", "\"\"") + "\"";
    }
}
