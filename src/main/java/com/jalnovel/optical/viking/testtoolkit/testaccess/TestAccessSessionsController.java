/*
 * Registers with the connection model for both operation and retrieval events and builds its panel
 * only on the first getView. It redraws the table whenever a retrieval or operation completes.
 * start reads equipment and facilities before the sessions, and showSessions does nothing until
 * getView has built the panel. Delete freezes the screen until the model reports completion or an
 * error; that report unfreezes the screen, and completion also redraws the table.
 */
package com.jalnovel.optical.viking.testtoolkit.testaccess;

import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.common.widgets.dialog.OptionDialog;
import com.jalnovel.common.widgets.dialog.Options;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentAndFacilityUtil;
import com.jalnovel.optical.viking.equipment.facility.FacilityModel;
import com.jalnovel.optical.viking.equipment.operation.RefreshEqpFacOperation;
import com.jalnovel.optical.viking.testtoolkit.TestToolKitApplication;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.product.ApplicationI;
import com.jalnovel.tnui.product.ModelError;
import com.jalnovel.tnui.product.OperationObserver;
import com.jalnovel.tnui.product.RetrievalObserver;
import com.jalnovel.tnui.product.SharedModel;
import com.sellara.optical.viking.controlPlane.ControlPlaneHelper.CommandListenerAdapter;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

/**
 * Test access sessions of the test toolkit: the sessions of the test port chosen among the
 * shelf's facilities in test (secondary state TS), with Add, Edit and Delete through the session
 * dialogs and the model's commands. Keeps the screen frozen while a session operation runs on the
 * network element and confirms session edits with the user.
 */
public class TestAccessSessionsController implements OperationObserver, RetrievalObserver, ResourceAdapter {

    private final ApplicationI app;

    private final TestAccessConnectionModel model;

    /**
     * Set by freezeScreen and cleared by unfreezeScreen, so an operation event that arrives with
     * no freeze leaves the busy state and status line alone.
     */
    private boolean frozen = false;

    /**
     * The message shown while frozen; operationCompleted appends the done text to it.
     */
    private String status;

    private BasicTestAcessTableModel tableModel;

    private JComboBox<FacilityI> testPorts;

    private JTable table;

    private JPanel view;

    public TestAccessSessionsController(ApplicationI app, TestAccessConnectionModel model) {
        this.app = app;
        this.model = model;
        // The casts choose which registration the model gets, so this object is registered as both
        // an operation and a retrieval observer.
        model.add((OperationObserver) this);
        model.add((RetrievalObserver) this);
    }

    public Component getView() {
        // Built once; later calls return the same panel.
        if (view == null) {
            tableModel = new BasicTestAcessTableModel(model);
            table = new JTable(tableModel);
            testPorts = new JComboBox<FacilityI>();
            // Any selection change in the box, including the first port added to an empty box,
            // redraws the table through showSessions.
            testPorts.addActionListener(e -> showSessions());
            JPanel top = new JPanel(new FlowLayout(FlowLayout.LEFT));
            top.add(new JLabel(bundle.getStringSafely("ta.testPort")));
            top.add(testPorts);
            JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
            JButton add = new JButton(bundle.getStringSafely("ta.add"));
            add.addActionListener(e -> add());
            buttons.add(add);
            JButton edit = new JButton(bundle.getStringSafely("ta.edit"));
            edit.addActionListener(e -> edit());
            buttons.add(edit);
            JButton delete = new JButton(bundle.getStringSafely("ta.delete"));
            delete.addActionListener(e -> delete());
            buttons.add(delete);
            JButton refresh = new JButton(bundle.getStringSafely("ta.refresh"));
            // Refresh re-reads without freezing; the redraw comes from retrievalCompleted.
            refresh.addActionListener(e -> model.refresh());
            buttons.add(refresh);
            view = new JPanel(new BorderLayout());
            view.add(top, BorderLayout.NORTH);
            view.add(new JScrollPane(table), BorderLayout.CENTER);
            view.add(buttons, BorderLayout.SOUTH);
        }
        return view;
    }

    /**
     * Retrieves the test access sessions; the equipment and facilities, which the sessions name,
     * are retrieved first when none are held.
     */
    public void start() {
        // Either branch ends in model.refresh, whose completion reaches retrievalCompleted and so
        // showSessions.
        if (model.getEqptModel().isPopulated()) {
            model.refresh();
            return;
        }
        RefreshEqpFacOperation retrieve = new RefreshEqpFacOperation(model.getSession(), model.getEqptModel());
        retrieve.add(new CommandListenerAdapter() {
            // A failed equipment retrieval still reads the sessions, so the table is filled from
            // whatever the model holds.
            public void operationFailed(Operation operation, OperationError error, Object obj) {
                model.refresh();
            }

            public void operationCompleted(Operation operation, Object obj) {
                model.refresh();
            }
        });
        retrieve.execute();
    }

    /** The test ports of the shelf in context, and the sessions of the one chosen. */
    private void showSessions() {
        // Retrieval events can arrive before getView has built the table and the box.
        if (view == null) {
            return;
        }
        // The box is filled only while it is empty, so it keeps the ports found on the first fill.
        if (testPorts.getItemCount() == 0) {
            int shelf = ((TestToolKitApplication) app).getShelfInContext().getShelfNumber();
            for (FacilityI facility : ((FacilityModel) model.getEqptModel().getFacilityModel()).getData(shelf)) {
                // Only facilities whose secondary state is test are offered as test ports.
                if (EquipmentAndFacilityUtil.isSecondaryStateTest(facility)) {
                    testPorts.addItem(facility);
                }
            }
        }
        FacilityI port = (FacilityI) testPorts.getSelectedItem();
        if (port != null) {
            // Points the table at the model's rows for this port, then redraws it; with no port
            // chosen the table is left as it was.
            tableModel.setModelIndices(port, model.getDataIndices(port, 0), 0);
            tableModel.refresh();
        }
    }

    private TestAccessSession getSelectedSession() {
        int row = table.getSelectedRow();
        // The selected view row is mapped to a model row before lookup. With no selection the
        // result is null, and Edit and Delete then do nothing.
        return row < 0 ? null : tableModel.getTestAccessSession(tableModel.convertRowIndexToModel(row));
    }

    private String[] getHelpReference() {
        return ((Viking) model.getSession()).getHelpReference();
    }

    private void add() {
        FacilityI port = (FacilityI) testPorts.getSelectedItem();
        if (port != null) {
            // With no port in the box, Add does nothing.
            new PTSTASessionAddDialog(model, app, getHelpReference(), port).showDialog();
        }
    }

    private void edit() {
        TestAccessSession session = getSelectedSession();
        if (session != null) {
            new PTSTASessionEditDialog(model, app, getHelpReference(), session).showDialog();
        }
    }

    private void delete() {
        TestAccessSession session = getSelectedSession();
        if (session != null) {
            // Freezing before the command is sent means the reply's operation event finds frozen
            // set and restores the screen.
            freezeScreen(bundle.getStringSafely("ta.deleteMessage"));
            // The session is removed from its own test access port.
            model.delete(session, session.getTestAccessPortEndPoint());
        }
    }

    public void freezeScreen(String message) {
        frozen = true;
        status = message;
        Context.setBusyAll(app, true);
        Context.showStatus(app, message);
    }

    private void unfreezeScreen(String message) {
        if (frozen) {
            frozen = false;
            Context.setBusyAll(app, false);
            Context.showStatus(app, message);
        }
    }

    /**
     * True only when the user answers Yes; No is the preselected option. The warning text gets the
     * session's end point, old mode and new mode, in that order.
     */
    public boolean showEditWarning(TestAccessSession oldSession, TestAccessSession newSession) {
        Object answer = OptionDialog.showWarning(Context.getFrame(app), bundle.getStringSafely("ta.editTitle"),
                bundle.format("ta.editWarning", new Object[] {oldSession.getConnectionEndPoint(),
                        oldSession.getMode(), newSession.getMode()}), Options.YES_NO, Options.no);
        return Options.yes.equals(answer);
    }

    @Override
    public void operationCompleted(SharedModel model, Object result) {
        // The status saved by freezeScreen plus the done text; if nothing was frozen the status
        // line is kept.
        unfreezeScreen(status + bundle.getStringSafely("ta.done"));
        showSessions();
    }

    @Override
    public void operationError(SharedModel model, ModelError error) {
        // The error text goes to the status line only if the screen was frozen, and to an error
        // dialog in every case.
        unfreezeScreen(error.userErrorText);
        OptionDialog.showError(Context.getFrame(app), bundle.getStringSafely("ta.operation.error"),
                error.userErrorText, Options.OK);
    }

    @Override
    public void retrievalProgress(SharedModel model, String message) {
    }

    @Override
    public void retrievalCompleted(SharedModel model) {
        showSessions();
    }

    @Override
    public void retrievalError(SharedModel model, ModelError error) {
        // A failed retrieval is reported only on the status line, since retrievals do not freeze
        // the screen.
        Context.showStatus(app, error.userErrorText);
    }
}
