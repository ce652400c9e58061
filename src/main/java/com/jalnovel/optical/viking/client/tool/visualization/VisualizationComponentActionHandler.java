/*
 * Carries out the visualization's menu and button actions on the container, its ZUI controller and
 * its applications. A refresh marks every application unpopulated, registers this handler as their
 * listener and refreshes only the top view; each REFRESH_COMPLETE event then checks whether all
 * are populated before ending the refresh. Find and recenter work on the current view type and
 * move the ZUI to the focused module. Overlay choices are written to the property model. After
 * cleanUp, every handler that needs the container returns without acting.
 */
package com.jalnovel.optical.viking.client.tool.visualization;

import com.sellara.optical.viking.visualization.zui.controller.ViewType;
import com.sellara.optical.viking.visualization.zui.controller.ZuiControllerI;
import com.sellara.optical.viking.visualization.zui.controller.module.filters.GenericModuleFilter;
import com.sellara.optical.viking.visualization.zui.lib.GenericModuleId;
import com.jalnovel.optical.viking.client.tool.visualization.shared.OverlayOptions;
import com.jalnovel.optical.viking.client.tool.visualization.shared.PropertyModelI;
import com.jalnovel.optical.viking.client.tool.visualization.shared.PropertyType;
import com.jalnovel.optical.viking.client.tool.visualization.shared.RefreshType;
import com.jalnovel.optical.viking.client.tool.visualization.shared.VikingVisualizationResource;
import com.jalnovel.tool.visualization.VisualizationComponentActionHandlerI;

import java.awt.AWTEvent;
import java.awt.GridLayout;
import java.awt.event.ItemEvent;
import java.util.Date;
import java.util.List;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * Carries out the menu and button actions of the visualization (zoom, recenter, refresh,
 * overlays, find, view modes) on the container, its ZUI and its applications.
 */
public class VisualizationComponentActionHandler
    implements VisualizationComponentActionHandlerI, VisualizationApplicationListener,
    VikingVisualizationResource {

    /**
     * Set to null by cleanUp; the handlers check it before use.
     */
    private VisualizationContainerI container;
    private PropertyModelI propertyModel;

    public VisualizationComponentActionHandler(VisualizationContainerI container,
        PropertyModelI propertyModel) {
        this.container = container;
        this.propertyModel = propertyModel;
    }

    private ZuiControllerI getZuiController() {
        return (container == null) ? null : container.getZuiController();
    }

    @Override
    public void handleZoomIn() {
        ZuiControllerI zuiController = getZuiController();
        if (zuiController != null) {
            // Zooms by one step per click.
            zuiController.getZuiMovementI().zoomIn(1);
        }
    }

    @Override
    public void handleZoomOut() {
        ZuiControllerI zuiController = getZuiController();
        if (zuiController != null) {
            zuiController.getZuiMovementI().zoomOut(1);
        }
    }

    /**
     * Moves the current view back onto its focused module.
     */
    @Override
    public void handleRecenter() {
        ZuiControllerI zuiController = getZuiController();
        if (zuiController != null) {
            ViewType viewType = container.getCurrentViewType();
            // Each view type keeps its own focus, so a view without a focused module is left where
            // it is.
            GenericModuleId focusId = zuiController.getFocusModuleId(viewType);
            if (focusId != null) {
                zuiController.getZuiMovementI().switchView(viewType, focusId);
            }
        }
    }

    /**
     * Refreshes every application again from the top view down; the container cascades the
     * refresh, and the refresh ends once every application is populated again.
     */
    @Override
    public void handleRefresh() {
        // A second refresh while one is running is ignored.
        if ((container == null) || container.isRefreshing()) {
            return;
        }
        List<VisualizationApplicationI> applications = container.getAllVisualizationApplications();
        VisualizationApplicationI top = container.getVisualizationApplication(container.getTopViewType());
        if ((applications == null) || (top == null)) {
            return;
        }
        // The container is marked refreshing before any event can arrive, because events that come
        // while the flag is off are dropped.
        container.setRefreshing(true);
        container.setBusy(true);
        for (VisualizationApplicationI application : applications) {
            application.setPopulated(false);
            // The application adapter keeps no duplicate listeners, so repeating a refresh does
            // not double the events.
            application.addApplicationListener(this);
        }
        // Only the top view is refreshed here; the rest are expected to follow from it.
        top.refresh(RefreshType.REFRESH_MODEL);
    }

    @Override
    public void applicationEventOccurred(ApplicationEvent event) {
        // Events that arrive outside a refresh, or that are of another type, are ignored.
        if ((container == null) || !container.isRefreshing()
            || !ApplicationEvent.EventType.REFRESH_COMPLETE.equals(event.getEventType())) {
            return;
        }
        List<VisualizationApplicationI> applications = container.getAllVisualizationApplications();
        // The refresh ends only when every application is populated. For example, with three
        // views, the first two REFRESH_COMPLETE events return here, and the third one reaches the
        // code below.
        for (VisualizationApplicationI application : applications) {
            if (!application.getPopulated()) {
                return;
            }
        }
        for (VisualizationApplicationI application : applications) {
            // The handler detaches itself, so later events from these applications no longer reach
            // it until the next refresh.
            application.removeApplicationListener(this);
        }
        container.setRefreshing(false);
        container.setBusy(false);
        container.setLastRefreshTime(new Date(), true);
    }

    /**
     * Lets the user choose the overlays drawn over the views.
     */
    @Override
    public void handleOverlays() {
        if (propertyModel == null) {
            return;
        }
        // If the stored value is not a List, every box starts unchecked.
        Object current = propertyModel.getProperty(PropertyType.OVERLAY_OPTIONS);
        OverlayOptions[] options = OverlayOptions.values();
        JCheckBox[] boxes = new JCheckBox[options.length];
        JPanel panel = new JPanel(new GridLayout(0, 1));
        for (int i = 0; i < options.length; i++) {
            boxes[i] = new JCheckBox(vik_vis_bundle.getStringSafely("OVERLAY." + options[i].name()),
                (current instanceof List) && ((List<?>) current).contains(options[i]));
            panel.add(boxes[i]);
        }
        if (JOptionPane.showConfirmDialog(container.getFrame(), panel,
            vik_vis_bundle.getStringSafely("OVERLAY.TITLE"), JOptionPane.OK_CANCEL_OPTION,
            JOptionPane.PLAIN_MESSAGE) != JOptionPane.OK_OPTION) {
            return;
        }
        // The chosen overlays are collected in the order of the enum constants.
        Vector<OverlayOptions> selected = new Vector<OverlayOptions>(OverlayOptions.NUMBER_OF_OVERLAYS);
        for (int i = 0; i < options.length; i++) {
            if (boxes[i].isSelected()) {
                selected.add(options[i]);
            }
        }
        // The property is written even when the choice is unchanged.
        propertyModel.setProperty(PropertyType.OVERLAY_OPTIONS, selected);
    }

    /**
     * Asks for a text and focuses the first module of the current view whose id holds it.
     */
    @Override
    public void handleFind() {
        ZuiControllerI zuiController = getZuiController();
        if (zuiController == null) {
            return;
        }
        String text = JOptionPane.showInputDialog(container.getFrame(),
            vik_vis_bundle.getStringSafely("FIND.PROMPT"));
        // A cancelled dialog (null) or blank text does nothing.
        if ((text == null) || (text.trim().length() == 0)) {
            return;
        }
        ViewType viewType = container.getCurrentViewType();
        GenericModuleFilter filter = new GenericModuleFilter();
        filter.setMyView(viewType);
        // The match is a case-insensitive substring after trimming; for example, "  ab " matches
        // the id "x-AB-1".
        String wanted = text.trim().toUpperCase();
        // The first match, in the order the ZUI returns its ids, wins; later matches are never
        // looked at.
        for (GenericModuleId id : zuiController.getZuiModuleI().getGenericModuleIds(filter)) {
            if (id.getIdString().toUpperCase().contains(wanted)) {
                zuiController.setFocusModuleId(id);
                // Recentering reads the focus of the current view back from the ZUI controller, so
                // it runs after the new focus is set.
                handleRecenter();
                VisualizationApplicationI application = container.getVisualizationApplication(viewType);
                if (application != null) {
                    application.setFocusId(id);
                }
                return;
            }
        }
        // The status repeats the text as typed, without trimming.
        container.showStatus(vik_vis_bundle.getStringSafely("FIND.NOT_FOUND") + " " + text);
    }

    /**
     * Switches to the view chosen in the view modes combo box or menu.
     */
    @Override
    public void handleViewModes(AWTEvent actionEvent) {
        if (container == null) {
            return;
        }
        Object source = actionEvent.getSource();
        ViewType viewType = null;
        // A combo box counts only for an ItemEvent that selects a ViewSwitchObject; deselection
        // events and other event types leave viewType null.
        if (source instanceof JComboBox) {
            if ((actionEvent instanceof ItemEvent)
                && (((ItemEvent) actionEvent).getStateChange() == ItemEvent.SELECTED)
                && (((ItemEvent) actionEvent).getItem() instanceof ViewSwitchObject)) {
                viewType = ((ViewSwitchObject) ((ItemEvent) actionEvent).getItem()).getViewType();
            }
        } else if (source instanceof JMenuItem) {
            // A menu item is matched by its display text; if several views share that text, the
            // last one in the array wins.
            String text = ((JMenuItem) source).getText();
            ViewSwitchObject[] viewSwitchObjects = container.getViewSwitchObjects();
            for (int i = 0; (viewSwitchObjects != null) && (i < viewSwitchObjects.length); i++) {
                if ((viewSwitchObjects[i] != null) && viewSwitchObjects[i].toString().equals(text)) {
                    viewType = viewSwitchObjects[i].getViewType();
                }
            }
        }
        // When nothing matched, the view stays as it is.
        if (viewType != null) {
            container.switchViewType(viewType);
        }
    }

    @Override
    public void cleanUp() {
        // The handler stays registered with any application it was listening to; its events then
        // return at once because the container is null.
        container = null;
        propertyModel = null;
    }
}
