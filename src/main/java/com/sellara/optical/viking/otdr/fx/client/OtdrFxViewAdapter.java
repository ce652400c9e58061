/*
 * Joins the OTDR controller to a JavaFX screen hosted inside a Swing panel, and turns each user
 * action into one batch of TL1 operations. Each action method marks the controller busy, resets
 * the shared listener's count to the batch size and passes that listener to the controller. The
 * listener counts down on every completed, failed or cancelled operation. When the count reaches
 * zero it clears busy, shows the collected errors, opens any streamed SOR files in the graph view
 * and, if needed, resets the edit dialog. Some completions start a follow-up operation and add it
 * to the count first. The network element `ne` is shared by the adapter, the listener and the FX
 * controller.
 */
package com.sellara.optical.viking.otdr.fx.client;

import com.sellara.optical.viking.client.app.common.FXSellaraUtil;
import com.sellara.optical.viking.client.model.common.CNE;
import com.sellara.optical.viking.client.model.common.CNetwork;
import com.sellara.optical.viking.client.ui.fx.common.XFXUtil;
import com.sellara.optical.viking.otdr.client.OtdrControllerI;
import com.sellara.optical.viking.otdr.client.OtdrViewI;
import com.sellara.optical.viking.otdr.common.OtdrConstants;
import com.sellara.optical.viking.otdr.common.OtdrFacilityData;
import com.sellara.optical.viking.otdr.common.OtdrLogic;
import com.sellara.optical.viking.otdr.common.OtdrSorData;
import com.sellara.optical.viking.otdr.fx.common.OtdrErrorData;
import com.sellara.optical.viking.otdr.fx.common.OtdrFXUtil;
import com.sellara.optical.viking.otdr.fx.common.OtdrFacility;
import com.sellara.optical.viking.otdr.fx.common.SorData;
import com.sellara.optical.viking.otdr.server.DownloadSorFile;
import com.sellara.optical.viking.otdr.server.OtdrModelChangedSafe;
import com.sellara.optical.viking.otdr.server.OtdrModelI;
import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.equipment.facility.operation.EditFacOperation;
import com.jalnovel.optical.viking.util.TL1Operation;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javafx.application.Platform;
import javafx.embed.swing.JFXPanel;
import javafx.fxml.FXMLLoader;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.scene.layout.BorderPane;

import javax.swing.JFrame;
import javax.swing.JPanel;

public class OtdrFxViewAdapter implements OtdrViewI {

    OtdrControllerI otdrController;
    private Viking product;
    private JFXPanel fxPanel;
    private JPanel otdrViewPanel;
    /**
     * Set by refreshTelemetryData and cleared by the next completed RTRV-OTDR-LIST, which then
     * stamps its completion time on the status bar.
     */
    public boolean isAppRefreshInitiated;

    /**
     * One instance, `commandListener`, serves every batch, so its count, error list and SOR map
     * carry across calls. As an inner class it reads the adapter's current `ne` and
     * `fxController`.
     */
    private class OtdrCommandListener implements CommandListenerI {
        /**
         * Errors from the current batch, emptied only when a batch starts with clear set.
         */
        private List<OtdrErrorData> errorDataList = new ArrayList<OtdrErrorData>();
        /**
         * Operations still outstanding; batch-end work runs at the step where this falls to
         * exactly zero.
         */
        private int no_of_operations;
        /**
         * Maps the file name of each streamed SOR download to its data, kept until the batch ends.
         */
        private Map<String, String> mapOfSorFiles = new HashMap<String, String>();
        /**
         * Together with facilityAid and traceType, records the one facility whose current trace
         * should be downloaded for the graph once its SOR list arrives.
         */
        private boolean downloadSorFile;
        private OtdrConstants.TraceType traceType;
        private String facilityAid;
        /**
         * When false at batch end, the edit dialog is reset once and the flag goes back to true.
         */
        boolean isAccepted;

        @Override
        public void operationStarted(Operation operation, Object statusText) {
        }

        @Override
        public void operationProgress(Operation operation, String progressText, Object statusObject) {
        }

        @Override
        public void operationFailed(Operation operation, OperationError error, Object statusObject) {
            // Only TL1 operations are recorded as errors, but every failure, of any type, still
            // counts down below.
            if (operation instanceof TL1Operation) {
                TL1Operation tl1Operation = (TL1Operation) operation;

                // if failed SORfile list retrieval
                if ("RTRV-OTDR-LIST".equals(tl1Operation.getCommand())) {
                    // The facility's SOR retrieval is marked as not done.
                    OtdrFXUtil.updateSorRetrievalForFacility(ne, tl1Operation.getAID(), false);
                }

                if ("RTRV-OTDR-LIST".equals(tl1Operation.getCommand())
                        || "RTRV-OTDR".equals(tl1Operation.getCommand())
                        || "OPR-OTDR".equals(tl1Operation.getCommand())) {
                    // A failure on the facility waiting for a graph ends that request and clears
                    // its graph mark. The field is read here, and it is set whenever the flag is
                    // true.
                    if (downloadSorFile && facilityAid.equals(tl1Operation.getAID())) {
                        downloadSorFile = false;
                        OtdrFacility otdrFacility = (OtdrFacility) ne.findElementWithKey(facilityAid, true);
                        otdrFacility.addProperty("Show In Graph Selected", Boolean.FALSE);
                    }
                }
                // Trace type and tag are read from parameter block 6 of the command, so the dialog
                // can show which trace failed.
                OtdrErrorData errorData = new OtdrErrorData(tl1Operation.getAID());
                String traceType = tl1Operation.getParameter(6, "TRACETYPE");
                String traceTag = tl1Operation.getParameter(6, "TRACETAG");
                errorData.addProperty("AID", tl1Operation.getAID());
                errorData.addProperty("Trace Type", OtdrConstants.TraceType.fromString(traceType));
                errorData.addProperty("Trace Tag", OtdrConstants.TraceTag.fromString(traceTag));
                errorData.addProperty("Error Message", error.userErrorText);
                errorDataList.add(errorData);
            }
            decreamentOperationInProgress();
        }

        @Override
        public void operationCompleted(Operation operation, Object completionObject) {
            if (operation instanceof TL1Operation) {
                TL1Operation tl1Operation = (TL1Operation) operation;
                // This local shadows the field; the graph check below uses this.facilityAid to
                // compare the two.
                String facilityAid = tl1Operation.getAID();
                if ("SET-OTDR-BSLN".equals(tl1Operation.getCommand())) {
                    // The follow-up is added to the count before the decrement at the end of this
                    // method. For example, a baseline of 2 files starts at 2; the first completion
                    // raises it to 3 and then drops it to 2, so the batch does not end early.
                    setOperationsInProgress(1, false);
                    otdrController.retrieveSORFiles(facilityAid, this);
                } else if ("RTRV-OTDR".equals(tl1Operation.getCommand())) {
                    DownloadSorFile downloadSorFile = (DownloadSorFile) tl1Operation;
                    // Only streamed downloads are kept for the graph view; others add nothing to
                    // the map.
                    if (downloadSorFile.isDownloadedByStreaming()) {
                        // SorData elements are keyed by AID + trace type + trace tag, the same key
                        // used when the element is looked up in `ne`.
                        String key = downloadSorFile.getAID() + downloadSorFile.getTraceType().toString()
                                + downloadSorFile.getTraceTag().toString();
                        SorData sorData = (SorData) ne.findElementWithKey(key, true);
                        String sorFileName = (String) sorData.getProperty("File Name");
                        mapOfSorFiles.put(sorFileName, downloadSorFile.getSorFileData());
                    }
                } else if ("RTRV-OTDR-LIST".equals(tl1Operation.getCommand())) {
                    // Only the first SOR list to arrive for the pending facility starts the
                    // download. The flag is then cleared, so later lists for it do nothing.
                    if (downloadSorFile && this.facilityAid.equals(facilityAid)) {
                        // A null file name with tag CURRENT asks for the latest trace of the
                        // requested type.
                        OtdrSorData sorData = new OtdrSorData(null, facilityAid, traceType,
                                OtdrConstants.TraceTag.CURRENT);
                        List<OtdrSorData> sorDataList = new ArrayList<OtdrSorData>();
                        sorDataList.add(sorData);
                        setOperationsInProgress(1, false);
                        otdrController.downloadTrace(sorDataList, null, this);
                        downloadSorFile = false;
                        OtdrFacility otdrFacility = (OtdrFacility) ne.findElementWithKey(facilityAid, true);
                        otdrFacility.addProperty("Show In Graph Selected", Boolean.FALSE);
                    }
                    if (isAppRefreshInitiated == true) {
                        isAppRefreshInitiated = false;
                        final Date completionTime = operation.getCompletionTime();
                        OtdrFXUtil.runFXTask(new Runnable() {
                            @Override
                            public void run() {
                                fxController.statusbar.setDate(completionTime);
                            }
                        });
                    }
                } else if ("ED-TELEMETRY".equals(tl1Operation.getCommand())) {
                    // The parameters sent with the edit are copied onto the facility. A parameter
                    // left out of the command stays null, and that property is kept as it was.
                    OtdrFacility otdrFacility = ((OtdrFacility) ne.findElementWithKey(facilityAid, true));
                    EditFacOperation facOperation = (EditFacOperation) tl1Operation;
                    String maxAqsTime = facOperation.getParameter(6, "MEASTIME");
                    String shortPulse = facOperation.getParameter(6, "PULSESHORT");
                    String shortDistance = facOperation.getParameter(6, "DISTANCESHORT");
                    String longPulse = facOperation.getParameter(6, "PULSELONG");
                    String longDistance = facOperation.getParameter(6, "DISTANCELONG");
                    if (maxAqsTime != null)
                        otdrFacility.addProperty("Max Acquisition Time(s)", maxAqsTime);
                    if (shortPulse != null)
                        otdrFacility.addProperty("Short Pulse(ns)", shortPulse);
                    if (shortDistance != null)
                        otdrFacility.addProperty("Short Distance(m)", shortDistance);
                    if (longPulse != null)
                        otdrFacility.addProperty("Long Pulse(ns)", longPulse);
                    if (longDistance != null)
                        otdrFacility.addProperty("Long Distance(m)", longDistance);
                    // The updated facility is converted back to data form and sent to the
                    // controller.
                    OtdrFacilityData facilityData = OtdrFXUtil.getOtdrFacilityData(otdrFacility);
                    otdrController.updateFacilityAttributes(facilityData);
                }
            }
            decreamentOperationInProgress();
        }

        @Override
        public void operationCancelled(Operation operation, Object cancelObject) {
            // A cancelled operation counts down like a finished one, so the batch can still end.
            decreamentOperationInProgress();
        }

        /**
         * With clear true, a new batch starts: the errors are dropped and the count is set. With
         * clear false, follow-ups are added to the running count. The SOR map is not touched here.
         */
        public void setOperationsInProgress(int no_of_operations, boolean clear) {
            if (clear) {
                errorDataList.clear();
                this.no_of_operations = no_of_operations;
            } else {
                this.no_of_operations = this.no_of_operations + no_of_operations;
            }
        }

        private void decreamentOperationInProgress() {
            no_of_operations = no_of_operations - 1;
            // The test is for exactly zero, so an extra decrement, which takes the count below
            // zero, never ends the batch.
            if (no_of_operations == 0) {
                otdrController.setBusy(false);
                if (!errorDataList.isEmpty()) {
                    // The dialog runs on the Swing thread and receives the list itself, not a
                    // copy.
                    XFXUtil.runSwingTask(new Runnable() {
                        @Override
                        public void run() {
                            fxController.showErrorDialog(errorDataList);
                        }
                    });
                }
                if (!mapOfSorFiles.isEmpty()) {
                    // The graph view gets a copy, because the map is cleared on the next line.
                    OtdrLogic.openSorFilesInGraphView(product, new HashMap<String, String>(mapOfSorFiles));
                    mapOfSorFiles.clear();
                }
                // The reset runs on the FX thread, and only when the edit controller exists.
                if (!isAccepted) {
                    if (fxController.editController != null) {
                        OtdrFXUtil.runFXTask(new Runnable() {
                            @Override
                            public void run() {
                                fxController.editController.resetDialog();
                            }
                        });
                    }
                    isAccepted = true;
                }
            }
        }

        /**
         * Called by startTrace for the first selected facility only.
         */
        void setAttributesToShowGraph(String facilityAid, OtdrConstants.TraceType traceType, boolean showGraph) {
            this.facilityAid = facilityAid;
            this.traceType = traceType;
            this.downloadSorFile = showGraph;
        }

        void setDataForFacilityEdit(boolean isAccepted) {
            this.isAccepted = isAccepted;
        }
    }

    /**
     * Shared by every action method, so starting a new batch resets the count of any batch still
     * running.
     */
    private OtdrCommandListener commandListener = new OtdrCommandListener();

    private CNE ne;
    private OtdrFxViewController fxController;
    boolean isTraceManagementDisabled;
    boolean isBaselineDisabled;

    /**
     * The two disabled flags are only stored here.
     */
    public OtdrFxViewAdapter(OtdrControllerI otdrController, Viking product, boolean isTraceManagementDisabled,
            boolean isBaselineDisabled) {
        this.otdrController = otdrController;
        this.product = product;
        this.isTraceManagementDisabled = isTraceManagementDisabled;
        this.isBaselineDisabled = isBaselineDisabled;

        // An element already in the global CNetwork is removed before this one is added, so a
        // single copy is registered.
        ne = OtdrFXUtil.getCNetworkElement(otdrController, this.product);
        if (CNetwork.getInstance().containsElement(ne)) {
            CNetwork.getInstance().removeElement(ne, true);
        }
        CNetwork.getInstance().addElement(ne);

        initializeView();
    }

    private void initializeView() {
        otdrViewPanel = new JPanel();
        otdrViewPanel.setLayout(new BorderLayout());
        fxPanel = new JFXPanel();
        // The JavaFX runtime is kept alive after its last window closes, so the panel can be shown
        // again.
        Platform.setImplicitExit(false);
        otdrViewPanel.add(fxPanel, BorderLayout.CENTER);
        // The FXML is loaded and the scene built on the FX application thread; fxController stays
        // null until this runs, or for good if loading fails.
        Platform.runLater(new Runnable() {
            @Override
            public void run() {
                try {
                    try {
                        // A thread with no context class loader gets the loader that loaded
                        // JavaFX's BorderPane.
                        if (Thread.currentThread().getContextClassLoader() == null)
                            Thread.currentThread().setContextClassLoader(BorderPane.class.getClassLoader());
                    } catch (SecurityException e) {
                        e.printStackTrace();
                    }

                    FXMLLoader loader = new FXMLLoader(OtdrFxViewController.class.getResource("OtdrView.fxml"));
                    // Classes named in the FXML are resolved through the product's release class
                    // loader.
                    loader.setClassLoader(product.getReleaseClassLoader());
                    Parent parent = (Parent) loader.load();
                    Scene scene = new Scene(parent);
                    fxPanel.setScene(scene);
                    // The controller exists only after load() and is then given `ne`, this adapter
                    // and the class loader.
                    fxController = (OtdrFxViewController) loader.getController();
                    fxController.init(ne, OtdrFxViewAdapter.this, product.getReleaseClassLoader());
                    // When the Swing panel loses focus, FXSellaraUtil.runFocusPatch is run on the
                    // scene.
                    fxPanel.addFocusListener(new FocusAdapter() {
                        @Override
                        public void focusLost(FocusEvent e) {
                            FXSellaraUtil.runFocusPatch(scene);
                        }
                    });
                } catch (IOException x) {
                    x.printStackTrace();
                }
            }
        });
    }

    @Override
    public void modelChanged(OtdrModelI otdrModel, OtdrModelChangedSafe otdrModelChangedSafe) {
        // A change notice without a model or change set is ignored, as is one that comes before the
        // view is built: the refresh that ends the retrieval then shows the facilities.
        if (otdrModel == null || otdrModelChangedSafe == null || fxController == null)
            return;

        // Modified, added and deleted objects are merged into `ne` for the selected shelf, and
        // then the table is rebuilt on the FX thread.
        OtdrFXUtil.updateCNetworkElement(ne, fxController.getSelectedShelf(), otdrModelChangedSafe.getModifiedObjs(),
                otdrModelChangedSafe.getAddedObjs(), otdrModelChangedSafe.getDeletedObjs());
        OtdrFXUtil.runFXTask(new Runnable() {
            @Override
            public void run() {
                fxController.populateFacilityConfigTable(null);
            }
        });

        // Objects whose traces completed have their SOR lists fetched again, as a new batch on the
        // shared listener.
        if (!otdrModelChangedSafe.getTraceCompletedObjs().isEmpty())
            retrieveSORFiles(otdrModelChangedSafe.getTraceCompletedObjs());
    }

    @Override
    public void modelDisposed(OtdrModelI otdrModel, Object obj) {
    }

    @Override
    public void modelRefreshed(OtdrModelI otdrModel, Object obj) {
        // Unlike modelChanged, this does not check for a null fxController.
        OtdrFXUtil.runFXTask(new Runnable() {
            @Override
            public void run() {
                fxController.doOtdrApplicationRefresh();
            }
        });
    }

    @Override
    public void modelError(OtdrModelI otdrModel, Object obj) {
    }

    @Override
    public Component getView() {
        return otdrViewPanel;
    }

    JFrame getParentWindow() {
        return otdrController.getParentWindow();
    }

    /**
     * With showInGraph, only the first facility in the list is marked and tracked. When a later
     * RTRV-OTDR-LIST for that AID completes on the listener, its current trace of traceType is
     * downloaded, and the graph opens when the batch ends.
     */
    void startTrace(List<OtdrFacility> selectedFacilityList, OtdrConstants.TraceType traceType, boolean showInGraph) {
        if (selectedFacilityList != null && !selectedFacilityList.isEmpty()) {
            List<OtdrFacilityData> otdrFacDataList = OtdrFXUtil.getOtdrFacilityDataList(selectedFacilityList);
            otdrController.setBusy(true);
            commandListener.setOperationsInProgress(selectedFacilityList.size(), true);
            if (showInGraph) {
                OtdrFacility otdrFacility = (OtdrFacility) ne.findElementWithKey(otdrFacDataList.get(0).getAid(), true);
                otdrFacility.addProperty("Show In Graph Selected", Boolean.TRUE);
                commandListener.setAttributesToShowGraph(otdrFacDataList.get(0).getAid(), traceType, showInGraph);
            }

            otdrController.startTrace(otdrFacDataList, traceType, commandListener);
        }
    }

    /**
     * Each SOR file is one operation. Each completed baseline adds a SOR list retrieval for its
     * facility.
     */
    void baselineSorFile(List<SorData> sorDataList) {
        if (sorDataList != null && !sorDataList.isEmpty()) {
            List<OtdrSorData> otdrSorDataList = OtdrFXUtil.getOtdrSorDataList(sorDataList);
            otdrController.setBusy(true);
            commandListener.setOperationsInProgress(otdrSorDataList.size(), true);
            otdrController.setAsBaseline(otdrSorDataList, commandListener);
        }
    }

    void viewTrace(List<SorData> sorDataList, String url) {
        if (sorDataList != null && !sorDataList.isEmpty()) {
            List<OtdrSorData> otdrSorDataList = OtdrFXUtil.getOtdrSorDataList(sorDataList);
            otdrController.setBusy(true);
            commandListener.setOperationsInProgress(otdrSorDataList.size(), true);
            otdrController.downloadTrace(otdrSorDataList, url, commandListener);
        }
    }

    /**
     * The property must be a facility AID string; a non-null value of another type fails the cast.
     */
    void retrieveSORFiles(Object property) {
        if (property != null) {
            String aid = (String) property;
            otdrController.setBusy(true);
            commandListener.setOperationsInProgress(1, true);
            otdrController.retrieveSORFiles(aid, commandListener);
        }
    }

    /**
     * One retrieval per AID, all counted in one batch; for example, 3 AIDs set the count to 3.
     */
    void retrieveSORFiles(List<String> faciltyAidList) {
        if (faciltyAidList != null && !faciltyAidList.isEmpty()) {
            otdrController.setBusy(true);
            commandListener.setOperationsInProgress(faciltyAidList.size(), true);
            for (String aid : faciltyAidList) {
                otdrController.retrieveSORFiles(aid, commandListener);
            }
        }
    }

    /**
     * `ne` is replaced with a freshly built element and registered like in the constructor. The
     * listener reads the field, so later lookups use the new element.
     */
    CNE refreshTelemetryData() {
        ne = OtdrFXUtil.getCNetworkElement(otdrController, product);
        isAppRefreshInitiated = true;
        if (CNetwork.getInstance().containsElement(ne)) {
            CNetwork.getInstance().removeElement(ne, true);
        }
        CNetwork.getInstance().addElement(ne);
        return ne;
    }

    void stopTrace(List<OtdrFacility> selectedFacilityList) {
        if (selectedFacilityList != null && !selectedFacilityList.isEmpty()) {
            List<OtdrFacilityData> otdrFacDataList = OtdrFXUtil.getOtdrFacilityDataList(selectedFacilityList);
            otdrController.setBusy(true);
            commandListener.setOperationsInProgress(otdrFacDataList.size(), true);
            otdrController.stopTrace(otdrFacDataList, commandListener);
        }
    }

    /**
     * isAccepted is handed to the listener before the edit starts, so it is in place when the
     * batch ends.
     */
    void editFacility(List<OtdrFacility> otdrFacilities, boolean isAccepted) {
        if (otdrFacilities != null && !otdrFacilities.isEmpty()) {
            List<OtdrFacilityData> otdrFacDataList = OtdrFXUtil.getOtdrFacilityDataList(otdrFacilities);
            otdrController.setBusy(true);
            commandListener.setOperationsInProgress(otdrFacDataList.size(), true);
            commandListener.setDataForFacilityEdit(isAccepted);
            otdrController.edit(otdrFacDataList, commandListener);
        }
    }
}
