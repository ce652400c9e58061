/*
 * Connects the PM graph tabs to one PMGraphModel and to the network element's shelves. plugModel
 * must run before registerControl, because registration reads modelPMGraph. Each registered tab
 * gets the available shelves, then its slot, sub-slot, port and sub-port lists from the model
 * through withAll. Graph types and facilities are picked by matching a facility's five levels
 * against the tab's choices. plotGraph and updateSDMONGraph build retrieval commands and pass them
 * to run, which executes them and then, on the JavaFX thread, clears the busy state and hands the
 * result to the tab.
 */
package com.sellara.optical.viking.performance.controller.graph;

import com.sellara.optical.viking.performance.common.PMGraphFacilityDisplay;
import com.sellara.optical.viking.performance.common.PerformanceUtil;
import com.sellara.optical.viking.performance.model.commands.retrieve.RetrievePMGraphCommand;
import com.sellara.optical.viking.performance.model.commands.retrieve.RetrievePMThresholdCommand;
import com.sellara.optical.viking.performance.model.data.common.PMFacilityData;
import com.sellara.optical.viking.performance.model.data.graph.PMGraphTypeData;
import com.sellara.optical.viking.performance.model.graph.PMGraphModel;
import com.sellara.optical.viking.performance.view.control.graph.GraphPMTypeTabViewControl;
import com.sellara.optical.viking.performance.view.control.graph.GraphTabViewControl;
import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.ModelListenerI;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.equipment.IdI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingSecurity;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.product.Application;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.SortedSet;
import java.util.TreeSet;

import javafx.application.Platform;
import javafx.event.ActionEvent;
import javafx.scene.Node;
import javafx.scene.control.Tab;

/**
 * The PM graph tabs of the performance application: the shelf, slot and port choices, the
 * facilities and graph types to plot, and the retrieval of PM history (RTRV-PM) and thresholds
 * (RTRV-TH) whose results the tab then plots.
 */
public class PMGraphFxController {

    /**
     * As a filter value ALL matches any level, and it is appended to a level list that offers more
     * than NONE. NONE stands for a level the facility lacks.
     */
    private static final String ALL = "ALL";
    private static final String NONE = "NONE";
    /**
     * In plotGraph, HISTORICAL decides whether thresholds are also retrieved and whether a media
     * channel monitor replaces the facility. SPECTRUM is the graph type that updateSDMONGraph
     * always requests.
     */
    private static final String HISTORICAL = "Historical data";
    private static final String SPECTRUM = "Optical power spectrum per port";

    private final Viking product;
    private final Application application;
    /**
     * Only the registered tabs are refreshed when the model is repopulated; disconnect empties the
     * list.
     */
    private final List<GraphTabViewControl> controlViews = new ArrayList<>();
    /**
     * Stays null until plugModel runs, and every level getter and tooltip on graph types
     * dereferences it.
     */
    private PMGraphModel modelPMGraph;
    /**
     * Used by getFacilityTypes(tab) as a fallback when the tab itself has no shelf chosen.
     */
    private MemberShelf selectedShelf;

    /** The security of the user is not needed: plotting changes nothing on the network element. */
    public PMGraphFxController(Viking product, VikingSecurity security, Application application) {
        this.product = product;
        this.application = application;
    }

    /** The model; when it has read the shelf's facilities, each tab offers the slots of its shelf. */
    public void plugModel(PMGraphModel model) {
        modelPMGraph = model;
        // Only a refresh acts; changes, disposal and errors of the model are ignored here.
        model.addModelListener(new ModelListenerI<PMGraphTypeData, PMGraphModel>() {
            public void modelRefreshed(PMGraphModel aModel, Object data) {
                // The loop walks a copy, so a tab registering or deregistering while the tabs are
                // notified cannot throw ConcurrentModificationException.
                for (GraphTabViewControl tab : new ArrayList<>(controlViews)) {
                    offerSlots(tab);
                }
            }

            public void modelChanged(PMGraphModel aModel, PMGraphTypeData change) {
            }

            public void modelDisposed(PMGraphModel aModel, Object event) {
            }

            public void modelError(PMGraphModel aModel, Object error) {
            }
        });
    }

    public PMGraphModel getModelPMGraph() {
        return modelPMGraph;
    }

    public Viking getProduct() {
        return product;
    }

    public void registerControl(GraphTabViewControl control) {
        controlViews.add(control);
        // The TreeSet puts the shelves in their natural order before they replace the tab's shelf
        // list.
        control.getModelGraphTabView().getShelf()
                .setAll(new TreeSet<>(((VikingShelfModel) product.getShelfModel()).getMemberShelfModel().getAvailable()));
        // A tab registered after the model was populated missed that refresh, so it is offered its
        // slots at once.
        if (modelPMGraph.isPopulated()) {
            offerSlots(control);
        }
    }

    /** Once the tab has chosen its shelf, its slot selector offers the slots of that shelf. */
    private void offerSlots(GraphTabViewControl tab) {
        // Re-fires the tab's shelf choice as an ActionEvent, queued with Platform.runLater so it
        // runs on the JavaFX thread whichever thread calls this.
        Platform.runLater(() -> tab.getComboShelf().fireEvent(new ActionEvent()));
    }

    public void deRegisterControl(Node node) {
        controlViews.remove(node);
    }

    public void disconnect() {
        controlViews.clear();
    }

    public void setSelectedShelf(MemberShelf shelf) {
        selectedShelf = shelf;
    }

    /** A tab shown outside the main window shows the wait cursor; the others the application's activity. */
    public void setBusy(boolean busy, Node node) {
        // Only a GraphTabViewControl can be outside the main window; for any other node the
        // application's activity indicator is used.
        if (node instanceof GraphTabViewControl && ((GraphTabViewControl) node).isGraphTabOutsideMainApp()) {
            node.setCursor(busy ? PerformanceUtil.waitCursorFx : PerformanceUtil.defaultCursorFx);
        } else {
            Context.showActivity(application, busy);
        }
    }

    /**
     * Sorts the list in place and appends ALL unless the list is empty or holds only NONE. For
     * example, ["NONE"] stays as it is, while ["1", "2"] becomes ["1", "2", "ALL"].
     */
    private static List<String> withAll(List<String> values) {
        PerformanceUtil.sortListShelfLevelInputs(values);
        if (!values.isEmpty() && !(values.size() == 1 && NONE.equals(values.get(0)))) {
            values.add(ALL);
        }
        return values;
    }

    public void getSlots(String shelf, GraphTabViewControl tab) {
        tab.getModelGraphTabView().getSlot().setAll(withAll(modelPMGraph.getSlots(shelf)));
    }

    public void getSubSlots(String shelf, String slot, GraphTabViewControl tab) {
        tab.getModelGraphTabView().getSubSlot().setAll(withAll(modelPMGraph.getSubSlots(shelf, slot)));
    }

    public void getPorts(String shelf, String slot, String subSlot, GraphTabViewControl tab) {
        tab.getModelGraphTabView().getPort().setAll(withAll(modelPMGraph.getPorts(shelf, slot, subSlot)));
    }

    public void getSubPorts(String shelf, String slot, String subSlot, String port, GraphTabViewControl tab) {
        tab.getModelGraphTabView().getSubPort().setAll(withAll(modelPMGraph.getSubPorts(shelf, slot, subSlot, port)));
    }

    public String getTooltipStringForShelf(MemberShelf shelf) {
        // A null shelf gives "NA".
        return shelf == null ? "NA" : shelf.getName();
    }

    public String getTooltipStringForSlot(String shelf, String slot) {
        return ((VikingShelfModel) product.getShelfModel()).getPMCountsModel().getEquipmentString(shelf, slot);
    }

    public String getTooltipStringForSubSlot(MemberShelf shelf, String slot, String subSlot) {
        // Null port and sub-port filters match any value, so the tooltip lists every graph type
        // found anywhere on the sub-slot.
        return getFacilityTypes(shelf, slot, subSlot, null, null).toString();
    }

    public String getTooltipStringForPort(MemberShelf shelf, String slot, String subSlot, String port) {
        return getFacilityTypes(shelf, slot, subSlot, port, null).toString();
    }

    public String getTooltipStringForSubPort(MemberShelf shelf, String slot, String subSlot, String port,
            String subPort) {
        return getFacilityTypes(shelf, slot, subSlot, port, subPort).toString();
    }

    /** The levels of a facility: shelf, slot, sub-slot, port, sub-port; NONE where it has none. */
    private static String[] getLevels(FacilityI facility) {
        // Slot and port always pass through level. Sub-slot and sub-port are read only when their
        // number is above zero, else they are NONE. A slot string of "0" also becomes NONE.
        IdI id = facility.getId();
        return new String[] {String.valueOf(id.getShelfId()), level(id.getSlotString()),
                id.getSubSlot() > 0 ? level(id.getSubSlotString()) : NONE, level(id.getPortString()),
                id.getSubPort() > 0 ? level(id.getSubPortString()) : NONE};
    }

    private static String level(String value) {
        return value == null || value.isEmpty() || "0".equals(value) ? NONE : value;
    }

    /**
     * Filters are positional: shelf, slot, sub-slot, port, sub-port. Fewer than five check only
     * the leading levels, and more than five would overrun the five-entry array. For example,
     * filters ("2", "ALL", null, "3") match a facility on port 3 of any slot of shelf 2.
     */
    private static boolean matches(FacilityI facility, String... filters) {
        String[] levels = getLevels(facility);
        for (int i = 0; i < filters.length; i++) {
            if (filters[i] != null && !ALL.equals(filters[i]) && !filters[i].equals(levels[i])) {
                return false;
            }
        }
        return true;
    }

    /** The graph types, each with the facilities of it at the shelf, slot and port chosen. */
    private SortedSet<String> getFacilityTypes(MemberShelf shelf, String slot, String subSlot, String port,
            String subPort) {
        // Both the plain and the CPL type maps are scanned. The sorted set keeps each type name
        // once, however many of its facilities match.
        SortedSet<String> types = new TreeSet<>();
        for (Map<String, PMGraphTypeData> map : List.of(modelPMGraph.getPmGraphTypeDataMap(),
                modelPMGraph.getPmGraphTypeDataCPLMap())) {
            for (Map.Entry<String, PMGraphTypeData> type : map.entrySet()) {
                for (PMFacilityData data : type.getValue().getPmFacilitiesDataMap().values()) {
                    // With a null shelf nothing matches, so the result is an empty set.
                    if (shelf != null && matches(data.getFacility(), String.valueOf(shelf.getShelfNumber()), slot,
                            subSlot, port, subPort)) {
                        types.add(type.getKey());
                    }
                }
            }
        }
        return types;
    }

    public List<String> getFacilityTypes(GraphTabViewControl tab) {
        // The tab's own shelf choice wins over the shelf last set with setSelectedShelf.
        MemberShelf shelf = tab.getSelectedShelf() != null ? tab.getSelectedShelf() : selectedShelf;
        return new ArrayList<>(getFacilityTypes(shelf, tab.getSelectedSlot(), tab.getSelectedSubSlot(),
                tab.getSelectedPort(), tab.getSelectedSubPort()));
    }

    public PMGraphTypeData getPMGraphTabData(String type) {
        // A type present in both maps resolves to the plain map's entry; null if it is in neither.
        PMGraphTypeData data = modelPMGraph.getPmGraphTypeDataMap().get(type);
        return data != null ? data : modelPMGraph.getPmGraphTypeDataCPLMap().get(type);
    }

    /** The facilities of the graph type at the shelf, slot and port chosen in the tab. */
    public List<FacilityI> getPMGraphTabFacilityI(String type, GraphTabViewControl tab) {
        List<FacilityI> facilities = new ArrayList<>();
        PMGraphTypeData data = getPMGraphTabData(type);
        // Gives an empty list when the type is unknown or no shelf is chosen in the tab.
        if (data != null && tab.getSelectedShelf() != null) {
            for (PMFacilityData facility : data.getPmFacilitiesDataMap().values()) {
                if (matches(facility.getFacility(), tab.getSelectedShelfId(), tab.getSelectedSlot(),
                        tab.getSelectedSubSlot(), tab.getSelectedPort(), tab.getSelectedSubPort())) {
                    facilities.add(facility.getFacility());
                }
            }
        }
        return facilities;
    }

    public List<String> updateWavelengthData(PMGraphFacilityDisplay facility) {
        return modelPMGraph.getWavelengthData(PerformanceUtil.findSelectedEqptTypeBand(facility.getFacility(), modelPMGraph));
    }

    /** The centre frequencies of the media channel monitors on the port of the facility; null when it has none. */
    public List<String> updateCenterFreqList(PMGraphFacilityDisplay facility) {
        List<String> frequencies = new ArrayList<>();
        // Each media channel monitor's centre frequency is derived from its AID.
        for (FacilityI nmcmon : getPortFacilities(facility.getFacility(), "NMCMON")) {
            frequencies.add(PerformanceUtil.getCenterFreqFromAid(nmcmon.getAID()));
        }
        // Callers get null, not an empty list, when the port has no such monitor.
        return frequencies.isEmpty() ? null : frequencies;
    }

    /** The facilities of the rate on the same card and port as the facility. */
    private List<FacilityI> getPortFacilities(FacilityI facility, String rate) {
        List<FacilityI> found = new ArrayList<>();
        // Candidates come from the facility's parent equipment only; with no parent or no
        // facilities the result is empty.
        EquipmentI equipment = PerformanceUtil.findParentEquipment(facility,
                ((VikingShelfModel) product.getShelfModel()).getEquipmentModel());
        FacilityI[] facilities = equipment == null ? null : equipment.getFacilities();
        if (facilities != null) {
            for (FacilityI candidate : facilities) {
                // A candidate must have exactly this rate and the same port number; other levels
                // are not compared.
                if (rate.equals(candidate.getRate().toString())
                        && candidate.getId().getPort() == facility.getId().getPort()) {
                    found.add(candidate);
                }
            }
        }
        return found;
    }

    private static GraphPMTypeTabViewControl getSelectedGraph(GraphTabViewControl tab) {
        Tab selected = tab.getSelectedFacilityTypeTab();
        // The content of the selected type tab is cast, so it must be a GraphPMTypeTabViewControl.
        return selected == null ? null : (GraphPMTypeTabViewControl) selected.getContent();
    }

    /** Retrieves the PM history of the graph chosen in the selected type tab, with its thresholds for historical data, then plots it. */
    public void plotGraph(GraphTabViewControl tab) {
        GraphPMTypeTabViewControl graph = getSelectedGraph(tab);
        PMGraphFacilityDisplay facility = graph == null ? null : graph.getComboFacility().getValue();
        // Without a chosen facility or a monitor type nothing is retrieved and the busy state is
        // left as it was.
        if (facility == null || graph.getMonitorType() == null) {
            return;
        }
        String graphType = graph.getComboGraphType().getValue();
        FacilityI target = facility.getFacility();
        // For historical data with a centre frequency chosen, the target becomes the port's media
        // channel monitor with that frequency. If several match, the last one wins; if none match,
        // the facility itself is kept.
        if (HISTORICAL.equals(graphType) && graph.getComboCenterFrequency().getValue() != null) {
            for (FacilityI nmcmon : getPortFacilities(target, "NMCMON")) {
                if (graph.getComboCenterFrequency().getValue().equals(PerformanceUtil.getCenterFreqFromAid(nmcmon.getAID()))) {
                    target = nmcmon;
                }
            }
        }
        RetrievePMGraphCommand history = new RetrievePMGraphCommand(product, modelPMGraph, graphType,
                graph.getComboDisplay().getValue(), graph.getComboLocation().getValue(),
                graph.getComboDirection().getValue(), graph.getComboWavelength().getValue(), target,
                graph.getMonitorType());
        // An effectively final copy of target, because target is reassigned above and the lambda
        // below must capture it.
        FacilityI thresholdsOf = target;
        // Cleared by run when the history retrieval completes, fails or is cancelled.
        setBusy(true, tab);
        // For historical data the threshold retrieval starts only after the history completes, and
        // the tab is filled once both have arrived. A failed history retrieval stops the chain, so
        // no thresholds are requested.
        run(history, () -> {
            if (HISTORICAL.equals(graphType)) {
                run(new RetrievePMThresholdCommand(product, modelPMGraph, graph.getComboWavelength().getValue(),
                        thresholdsOf), () -> tab.populatThresholdeData(graph), tab);
            } else {
                tab.populateGraphData(graph);
            }
        }, tab);
    }

    /** Retrieves and plots the chosen graph again. */
    public void updateGraph(GraphTabViewControl tab) {
        plotGraph(tab);
    }

    /** Adds the media channel monitors of the port to the spectrum of a spectrum monitor. */
    public void updateSDMONGraph(GraphTabViewControl tab) {
        GraphPMTypeTabViewControl graph = getSelectedGraph(tab);
        PMGraphFacilityDisplay facility = graph == null ? null : graph.getComboFacility().getValue();
        if (facility == null || graph.getMonitorType() == null) {
            return;
        }
        // Only the first media channel monitor of the port is retrieved, with no wavelength.
        List<FacilityI> nmcmons = getPortFacilities(facility.getFacility(), "NMCMON");
        if (nmcmons.isEmpty()) {
            return;
        }
        run(new RetrievePMGraphCommand(product, modelPMGraph, SPECTRUM, graph.getComboDisplay().getValue(),
                graph.getComboLocation().getValue(), graph.getComboDirection().getValue(), null, nmcmons.get(0),
                graph.getMonitorType()), () -> {
                    // An error while updating the zoom area is logged rather than thrown out of
                    // the completion step.
                    try {
                        graph.updateZoomAreaGraph(modelPMGraph.getHistoryData());
                    } catch (Exception e) {
                        Context.logError(e);
                    }
                }, tab);
    }

    public void deleteNMCMONGraph(GraphTabViewControl tab) {
        GraphPMTypeTabViewControl graph = getSelectedGraph(tab);
        if (graph != null) {
            try {
                graph.removeNMCMONFromGraph();
            } catch (Exception e) {
                Context.logError(e);
            }
        }
    }

    /** Runs the retrieval, then on the JavaFX thread the step that uses its result, or shows its error. */
    private void run(Operation operation, Runnable onCompletion, GraphTabViewControl tab) {
        // On completion, clearing busy and the follow-up step run together in one JavaFX task. A
        // failure clears busy and shows the operation's user error text. A cancel only clears
        // busy. Progress and start events are ignored.
        operation.add(new CommandListenerI() {
            @Override
            public void operationCompleted(Operation anOperation, Object userObject) {
                PerformanceUtil.runFXTask(() -> {
                    setBusy(false, tab);
                    onCompletion.run();
                });
            }

            @Override
            public void operationFailed(Operation anOperation, OperationError error, Object userObject) {
                PerformanceUtil.runFXTask(() -> setBusy(false, tab));
                PerformanceUtil.showErrorDialog(PerformanceUtil.getPerformanceApplicationMenuTitle(), null,
                        error.userErrorText);
            }

            @Override
            public void operationCancelled(Operation anOperation, Object userObject) {
                PerformanceUtil.runFXTask(() -> setBusy(false, tab));
            }

            @Override
            public void operationProgress(Operation anOperation, String progressText, Object userObject) {
            }

            @Override
            public void operationStarted(Operation anOperation, Object userObject) {
            }
        });
        operation.execute();
    }
}
