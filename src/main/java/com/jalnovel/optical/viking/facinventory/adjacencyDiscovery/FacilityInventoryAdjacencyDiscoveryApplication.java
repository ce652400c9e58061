/*
 * Wires up the adjacency discovery table browser: it creates the model, the controller that
 * observes it, the listener for autonomous events and the table-browser control, and gives that
 * control its view, actions, table and filter panel. start reads the shelf's equipment when
 * needed, registers for autonomous events, facility changes and model events, and starts the
 * filter panel. stop only stops the panel and the activity indicator, while disconnect releases
 * the event listener and disposes of the model. Add, edit, delete, property panels and description
 * hooks are not offered and return null.
 */
package com.jalnovel.optical.viking.facinventory.adjacencyDiscovery;

import com.jalnovel.common.widgets.smtable.SMTable;
import com.jalnovel.common.widgets.table.SiteManagerTable;
import com.jalnovel.common.widgets.smtable.TableDataModel;
import com.jalnovel.common.widgets.table.PropertiesTableView;
import com.jalnovel.optical.equipment.EquipmentModelI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.equipment.operation.RefreshEqpFacOperation;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.product.Application;
import com.jalnovel.tnui.product.ClosableApp;
import com.jalnovel.tnui.product.OperationObserver;
import com.jalnovel.tnui.product.RetrievalObserver;
import com.jalnovel.tnui.product.Security;
import com.sellara.optical.metro.genericapps.tablebrowser.SMTableBrowserApplicationExp;
import com.sellara.optical.metro.genericapps.tablebrowser.SMTableBrowserControllerExpI;

import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JPanel;
import javax.swing.event.ChangeListener;

/**
 * The Facility Inventory Adjacency Discovery application: a table browser of the adjacency
 * discovery records of the facilities chosen in its filter panel, kept current by the REPT AD
 * reports.
 */
public class FacilityInventoryAdjacencyDiscoveryApplication
        implements Application, ClosableApp, SMTableBrowserControllerExpI, FacInvApplicationResourceBundle {

    private static final int REFRESH_LOCATION = 1;

    private final Viking session;
    private final FacInventoryAdjDisModel model;
    private final FacInvAdjDisController controller;
    private final FacInvAdjDisEventAOListener eventListener;
    private final SMTableBrowserApplicationExp control;
    private FacInvAdjDisFilter showPanel;
    private SMTable table;
    private Action refreshAction;
    private Action retrieveFilterAction;

    public FacilityInventoryAdjacencyDiscoveryApplication(Viking session, Security security) {
        this.session = session;
        model = new FacInventoryAdjDisModel(session);
        controller = new FacInvAdjDisController(this, model, security);
        // The casts pick the two overloads of add, registering the controller once as a retrieval
        // observer and once as an operation observer.
        model.add((RetrievalObserver) controller);
        model.add((OperationObserver) controller);
        eventListener = new FacInvAdjDisEventAOListener(model, session);
        control = new SMTableBrowserApplicationExp(this, REFRESH_LOCATION, false, true);
    }

    public Viking getSession() {
        return session;
    }

    public SMTableBrowserApplicationExp getControl() {
        return control;
    }

    public String getTitle() {
        return bundle.getStringSafely("AD.applicationTitle");
    }

    public Component getView() {
        return control.getView();
    }

    public void start() {
        // The filter offers the facilities of the shelf's equipment: read it when it is not there yet.
        EquipmentModelI equipment = session.getShelfModel().getEquipmentModel();
        if (!equipment.isPopulated()) {
            new RefreshEqpFacOperation(session, equipment).execute();
        }
        // Listeners are registered here, not in the constructor, so nothing reacts to reports or
        // facility changes until start runs.
        eventListener.registerForAutoEvents();
        controller.registerforFacilityModelChange();
        controller.registerForModelEvents(new Object[] { model });
        getShowPanel().start();
    }

    public void stop() {
        // Listeners stay registered and the model stays alive; releasing them is left to
        // disconnect.
        getShowPanel().stop();
        Context.showActivity(this, false);
    }

    public void closeApp() {
        // Closing only stops the application; the model and the event listener remain until
        // disconnect.
        stop();
    }

    public void disconnect() {
        eventListener.cleanUp();
        model.dispose();
    }

    public FacInvAdjDisFilter getShowPanel() {
        // Created on first use from the shelf's equipment model and display mode; the cast
        // requires the session's shelf model to be a VikingShelfModel.
        if (showPanel == null) {
            showPanel = new FacInvAdjDisFilter(session.getShelfModel().getEquipmentModel(),
                    ((VikingShelfModel) session.getShelfModel()).getDisplayMode(), getRetriveFilterAction(), session);
        }
        return showPanel;
    }

    public Action getRetriveFilterAction() {
        if (retrieveFilterAction == null) {
            // Handed to the filter panel when the panel is created; invoking it delegates to the
            // controller's retrieve handling.
            retrieveFilterAction = new AbstractAction(bundle.getStringSafely("AD.retrieve")) {
                private static final long serialVersionUID = 1L;

                public void actionPerformed(ActionEvent e) {
                    controller.handleRetrieveFilterAction();
                }
            };
        }
        return retrieveFilterAction;
    }

    public Action getRefreshAction() {
        if (refreshAction == null) {
            refreshAction = new AbstractAction() {
                private static final long serialVersionUID = 1L;

                public void actionPerformed(ActionEvent e) {
                    controller.handelManualRefreshAction();
                }
            };
            // Created disabled, and nothing in this class enables it.
            refreshAction.setEnabled(false);
        }
        return refreshAction;
    }

    public Action getPartialRefreshAction() {
        return null;
    }

    public SMTable getTable() {
        if (table == null) {
            try {
                // Column texts come from the bundle keys prefixed "AD."; if building the table
                // throws, the error is logged, null is returned, and the next call tries again
                // because table is still null.
                table = new SiteManagerTable(new PropertiesTableView(bundle, "AD."), getTableModel(), null);
                table.addTableRowListener(controller.getFIADTableListener());
            } catch (Exception e) {
                Context.logError(e);
            }
        }
        return table;
    }

    public TableDataModel getTableModel() {
        // The controller owns the table model, and the table built in getTable shows the same
        // instance.
        return controller.getFIADTableModel();
    }

    public String getShowDescription() {
        return null;
    }

    public String getShowPanelTitle() {
        return null;
    }

    public void addShowDescriptionListener(ChangeListener aListener) {
    }

    public void removeShowDescriptionListener(ChangeListener aListener) {
    }

    public String getTableDescription() {
        return null;
    }

    public Action getAddAction() {
        return null;
    }

    public Action getEditAction() {
        return null;
    }

    public Action getDeleteAction() {
        return null;
    }

    public boolean isNETimestampUsed() {
        return false;
    }

    public JPanel[] getPropertyPanels() {
        return null;
    }

    public ChangeListener getPanelChangeListener() {
        return null;
    }

    public JPanel getAlternateButtonPanel() {
        return null;
    }
}
