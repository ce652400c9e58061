/*
 * Reads the external alarm inputs with RTRV-ATTR-ENV into an ExternalAlarmModel and shows them in
 * an ExternalAlarmView that is built on first use; its Refresh button calls start and its Edit
 * button calls edit. start retrieves the inputs and, once the command completes, gives the view a
 * copy of the model's list on the Swing event thread. edit asks for new values in a dialog, sends
 * SET-ATTR-ENV and calls start again when that completes. Both commands report how they ended in
 * the application status through the inner Listener.
 */
package com.jalnovel.optical.viking.externalalarms;

import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.optical.viking.util.BasicTL1Operation;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.product.Application;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.TL1Line;

import java.awt.Component;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * Reads the external alarm inputs with RTRV-ATTR-ENV (a line per input:
 * {@code ENV-<shelf>-<contact>:<severity>,<type>,<description>}) into the model; the first
 * contact carries the site name of its shelf. As the External Alarms application of the node it
 * shows them and sets the severity, type and description of one with SET-ATTR-ENV.
 */
public class ExternalAlarmController implements Application, ExternalAlarmsResource {

    private final Session session;

    private final ExternalAlarmModel model = new ExternalAlarmModel();

    /**
     * Starts empty and is replaced as a whole by each setSiteName call.
     */
    private String siteName = "";

    private ExternalAlarmView view;

    public ExternalAlarmController(Session session) {
        this.session = session;
    }

    public ExternalAlarmModel getModel() {
        return model;
    }

    public String getSiteName() {
        return siteName;
    }

    /** @param nameParts the site name, or its fields as the AID of the first contact gives them */
    public void setSiteName(String... nameParts) {
        // Joins the parts with hyphens, so ("A", "B") gives "A-B". A single part is kept as it is,
        // and no parts give an empty name.
        this.siteName = String.join("-", nameParts);
    }

    /** Retrieves the inputs; the listener learns when the model holds them. */
    public void retrieve(CommandListenerI listener) {
        // Each call starts a fresh list, so inputs from an earlier retrieval are dropped.
        final List<ExternalAlarm> alarms = new ArrayList<ExternalAlarm>();
        BasicTL1Operation op = new BasicTL1Operation(session) {
            @Override
            protected void parseLine(TL1Line line) {
                alarms.add(new ExternalAlarm(line, ExternalAlarmController.this));
                // The model is set after every line with a copy of the list so far. At any moment
                // it holds each input read up to that line, and after the last line it holds all
                // of them.
                ExternalAlarmController.this.model.setAlarms(alarms);
            }
        };
        op.setCommand("RTRV-ATTR-ENV");
        op.setAID("ALL");
        // A null listener is allowed: the inputs still reach the model, but no one is told when
        // the retrieval ends.
        if (listener != null) {
            op.add(listener);
        }
        op.execute();
    }

    public Component getView() {
        // The view is built and its buttons wired only on the first call; later calls return the
        // same panel.
        if (view == null) {
            view = new ExternalAlarmView();
            view.getRefreshButton().addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    start();
                }
            });
            view.getEditButton().addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    edit(view.getSelectedAlarm());
                }
            });
        }
        return view;
    }

    /** Retrieves the inputs and shows them. */
    public void start() {
        Context.showStatus(this, resource.getStringSafely("ExternalAlarms.status.RETRIEVING"));
        retrieve(new Listener(resource.getStringSafely("ExternalAlarms.status.RETRIEVED")) {
            public void operationCompleted(Operation operation, Object obj) {
                super.operationCompleted(operation, obj);
                // The table is changed on the Swing event thread, whatever thread reports
                // completion. getView builds the view at this point if it was never requested.
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        ((ExternalAlarmView) getView()).setAlarms(model.getAlarms());
                    }
                });
            }
        });
    }

    public void stop() {
    }

    public void disconnect() {
    }

    /**
     * The application has no title of its own.
     */
    public String getTitle() {
        return null;
    }

    /**
     * Asks for the severity, type and description of the input and sets them on the NE; the inputs
     * are retrieved again after.
     */
    void edit(ExternalAlarm alarm) {
        // Nothing is edited when no row is selected.
        if (alarm == null) {
            return;
        }
        // The choices are the shown texts from ExternalAlarm's enumerations, and the input's
        // current values are preselected.
        JComboBox<String> severity = new JComboBox<String>(new Vector<String>(Collections.list(ExternalAlarm.getSeverityChoices())));
        severity.setSelectedItem(alarm.getSeverity());
        JComboBox<String> type = new JComboBox<String>(new Vector<String>(Collections.list(ExternalAlarm.getAlarmTypeChoices())));
        type.setSelectedItem(alarm.getAlarmType());
        JTextField text = new JTextField(alarm.getAlarmText(), 30);
        JPanel fields = new JPanel(new GridLayout(3, 2, 6, 6));
        fields.add(new JLabel(resource.getStringSafely("ExternalAlarms.column.SEVERITY")));
        fields.add(severity);
        fields.add(new JLabel(resource.getStringSafely("ExternalAlarms.column.TYPE")));
        fields.add(type);
        fields.add(new JLabel(resource.getStringSafely("ExternalAlarms.column.DESCRIPTION")));
        fields.add(text);
        String title = resource.getStringSafely("ExternalAlarms.title.EDIT") + " " + alarm.getAid();
        // Cancelling or closing the dialog leaves the NE untouched.
        if (JOptionPane.showConfirmDialog(view, fields, title, JOptionPane.OK_CANCEL_OPTION) != JOptionPane.OK_OPTION) {
            return;
        }
        BasicTL1Operation op = new BasicTL1Operation(session);
        op.setCommand("SET-ATTR-ENV");
        op.setAID(alarm.getAid());
        // Severity and type are shown as text and turned back into TL1 codes by code. All three
        // values go into parameter block 5, in the order severity, type, description.
        op.setParameter(5, 0, code("ExternalAlarmsSeverity.", (String) severity.getSelectedItem()));
        op.setParameter(5, 1, code("ExternalAlarmType.", (String) type.getSelectedItem()));
        // The description is sent as a quoted TL1 string, so it may hold spaces and punctuation.
        op.setParameter(5, 2, "\"" + text.getText() + "\"");
        op.add(new Listener(resource.getStringSafely("ExternalAlarms.status.EDITED")) {
            public void operationCompleted(Operation operation, Object obj) {
                super.operationCompleted(operation, obj);
                // After a successful set, the inputs are read again, so the table shows the values
                // the NE now holds.
                start();
            }
        });
        Context.showStatus(this, resource.getStringSafely("ExternalAlarms.status.EDITING"));
        op.execute();
    }

    /** @return the TL1 value whose text under the prefix of the resources is the one given */
    private static String code(String prefix, String text) {
        // Takes the first key under the prefix whose text equals the shown text and returns the
        // rest of that key. For example, a key "ExternalAlarmType.X" with text "Shown" turns
        // "Shown" into "X". Key order is not fixed, so if two keys share a text, either code may
        // result.
        for (String key : Collections.list(resourcebundle.getKeys())) {
            if (key.startsWith(prefix) && resourcebundle.getString(key).equals(text)) {
                return key.substring(prefix.length());
            }
        }
        // Text that matches no key is sent unchanged.
        return text;
    }

    /** Shows how a command ended in the status of the application. */
    private class Listener implements CommandListenerI {
        /**
         * The status text shown when the command completes.
         */
        private final String done;

        Listener(String done) {
            this.done = done;
        }

        public void operationStarted(Operation operation, Object obj) {
        }

        public void operationProgress(Operation operation, String progressText, Object obj) {
        }

        /**
         * A cancelled command leaves the status as it was.
         */
        public void operationCancelled(Operation operation, Object obj) {
        }

        public void operationFailed(Operation operation, OperationError error, Object obj) {
            // A failure with no error object clears the status.
            Context.showStatus(ExternalAlarmController.this, error == null ? "" : error.userErrorText);
        }

        public void operationCompleted(Operation operation, Object obj) {
            Context.showStatus(ExternalAlarmController.this, done);
        }
    }
}
