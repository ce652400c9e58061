/*
 * Shows an SSHInfoModel's SSH settings as three read-only label/value rows (server, maximum
 * sessions, idle timeout) inside the frame inherited from ServerDataPanel. Each widget is built
 * lazily by its getter on first call, and getDataPanel places them in a grid. setModel subscribes
 * the panel to a model, and each table event from that model then copies the model's current
 * strings into the fields through tableChanged. The constructor hides the inherited Add and Delete
 * buttons.
 */
package com.jalnovel.optical.viking.client.app.comms_setting.ssh;

import com.jalnovel.optical.viking.client.app.comms_setting.ServerDataPanel;
import com.jalnovel.tnui.product.Security;
import com.jalnovel.tnui.widgets.JTextFieldNonEditable;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

public final class SSHDataPanel extends ServerDataPanel implements TableModelListener {
    /**
     * Preferred width in pixels shared by the three value fields; because the grid uses fill NONE,
     * each field keeps this width and a height of 21 instead of stretching.
     */
    private static final int FIELD_WIDTH = 60;

    private JPanel dataPanel = null;

    private JLabel numSessionLabel = null;

    private JLabel timeoutLabel = null;

    private JLabel serverLabel = null;

    private JTextFieldNonEditable numSessionField = null;

    private JTextFieldNonEditable timeoutField = null;

    private JTextFieldNonEditable serverField = null;

    /**
     * Null until setModel is called; tableChanged can only run after that, since the listener is
     * registered there.
     */
    private SSHInfoModel uiModel = null;

    /**
     * The security object must be non-null, because its read-only flag is read right after the
     * superclass setup.
     */
    public SSHDataPanel(Security security) {
        super(security);
        initialize();
        setButtonsEnabled(security.isReadOnly());

        // Hide the 'Add' and 'Delete' buttons
        getAdd().setVisible(false);
        getDelete().setVisible(false);
    }

    @Override
    public JPanel getDataPanel() {
        // Built only on the first call and cached. Any Throwable goes to handleException; if it
        // happens after the JPanel exists, the partly filled panel is kept and later calls do not
        // rebuild it.
        if (dataPanel == null)
            try {
                dataPanel = new JPanel();
                dataPanel.setName("dataPanel (ssh)");
                dataPanel.setLayout(new GridBagLayout());
                // Labels sit in column 0, anchored right with weightx 0, so they take only their
                // own width. Values sit in column 1, anchored left with weightx 1.0, so spare
                // width falls to the right of the fields rather than between label and value.
                GridBagConstraints constraintsServerLabel = new GridBagConstraints();
                constraintsServerLabel.gridx = 0;
                constraintsServerLabel.gridy = 0;
                constraintsServerLabel.fill = GridBagConstraints.NONE;
                constraintsServerLabel.anchor = GridBagConstraints.NORTHEAST;
                constraintsServerLabel.weightx = 0.0;
                constraintsServerLabel.weighty = 0.0;
                constraintsServerLabel.insets = new Insets(0, 0, 0, 0);
                dataPanel.add(getServerLabel(), constraintsServerLabel);

                GridBagConstraints constraintsServerField = new GridBagConstraints();
                constraintsServerField.gridx = 1;
                constraintsServerField.gridy = 0;
                constraintsServerField.fill = GridBagConstraints.NONE;
                constraintsServerField.anchor = GridBagConstraints.NORTHWEST;
                constraintsServerField.weightx = 1.0;
                constraintsServerField.weighty = 0.0;
                constraintsServerField.insets = new Insets(0, 4, 0, 0);
                dataPanel.add(getServerField(), constraintsServerField);

                GridBagConstraints constraintsNumSesLabel = new GridBagConstraints();
                constraintsNumSesLabel.gridx = 0;
                constraintsNumSesLabel.gridy = 1;
                constraintsNumSesLabel.fill = GridBagConstraints.NONE;
                constraintsNumSesLabel.anchor = GridBagConstraints.NORTHEAST;
                constraintsNumSesLabel.weightx = 0.0;
                constraintsNumSesLabel.weighty = 0.0;
                // Grid rows 1 and 2 get a 4 px top inset to space them from the row above; row 0
                // has none, so the grid starts flush with the panel top.
                constraintsNumSesLabel.insets = new Insets(4, 0, 0, 0);
                dataPanel.add(getNumSessionLabel(), constraintsNumSesLabel);

                GridBagConstraints constraintsNumSesField = new GridBagConstraints();
                constraintsNumSesField.gridx = 1;
                constraintsNumSesField.gridy = 1;
                constraintsNumSesField.fill = GridBagConstraints.NONE;
                constraintsNumSesField.anchor = GridBagConstraints.NORTHWEST;
                constraintsNumSesField.weightx = 1.0;
                constraintsNumSesField.weighty = 0.0;
                constraintsNumSesField.insets = new Insets(4, 4, 0, 0);
                dataPanel.add(getNumSessionField(), constraintsNumSesField);

                GridBagConstraints constraintsTimeoutLabel = new GridBagConstraints();
                constraintsTimeoutLabel.gridx = 0;
                constraintsTimeoutLabel.gridy = 2;
                constraintsTimeoutLabel.fill = GridBagConstraints.NONE;
                constraintsTimeoutLabel.anchor = GridBagConstraints.NORTHEAST;
                constraintsTimeoutLabel.weightx = 0.0;
                constraintsTimeoutLabel.weighty = 0.0;
                constraintsTimeoutLabel.insets = new Insets(4, 0, 0, 0);
                dataPanel.add(getTimeoutLabel(), constraintsTimeoutLabel);

                GridBagConstraints constraintsTimeoutField = new GridBagConstraints();
                constraintsTimeoutField.gridx = 1;
                constraintsTimeoutField.gridy = 2;
                constraintsTimeoutField.fill = GridBagConstraints.NONE;
                constraintsTimeoutField.anchor = GridBagConstraints.NORTHWEST;
                constraintsTimeoutField.weightx = 1.0;
                constraintsTimeoutField.weighty = 0.0;
                constraintsTimeoutField.insets = new Insets(4, 4, 0, 0);
                dataPanel.add(getTimeoutField(), constraintsTimeoutField);
            }
            catch (Throwable exception) {
                handleException(exception);
            }
        return dataPanel;
    }

    /**
     * Every label getter follows the same lazy pattern: create once, name it, take its text from
     * clientBundle, and right-align it so the text sits against its value field.
     */
    private JLabel getNumSessionLabel() {
        if (numSessionLabel == null)
            try {
                numSessionLabel = new JLabel();
                numSessionLabel.setName("NumSessionLabel");
                numSessionLabel.setText(clientBundle.getString("Label.SSH.MaxSessions"));
                numSessionLabel.setHorizontalAlignment(JLabel.RIGHT);
            }
            catch (Throwable exception) {
                handleException(exception);
            }
        return numSessionLabel;
    }

    private JLabel getTimeoutLabel() {
        if (timeoutLabel == null)
            try {
                timeoutLabel = new JLabel();
                timeoutLabel.setName("TimeoutLabel");
                timeoutLabel.setText(clientBundle.getStringSafely("Label.SSH.IdleTimeout"));
                timeoutLabel.setHorizontalAlignment(JLabel.RIGHT);
            }
            catch (Throwable exception) {
                handleException(exception);
            }
        return timeoutLabel;
    }

    private JLabel getServerLabel() {
        if (serverLabel == null)
            try {
                serverLabel = new JLabel();
                serverLabel.setName("ServerLabel");
                serverLabel.setText(clientBundle.getStringSafely("Label.SSH.Server"));
                serverLabel.setHorizontalAlignment(JLabel.RIGHT);
            }
            catch (Throwable exception) {
                handleException(exception);
            }
        return serverLabel;
    }

    /**
     * Within this class, the value fields get their text only from tableChanged.
     */
    private JTextFieldNonEditable getNumSessionField() {
        if (numSessionField == null)
            try {
                numSessionField = new JTextFieldNonEditable();
                numSessionField.setName("NumSessionField");
                numSessionField.setPreferredSize(new java.awt.Dimension(FIELD_WIDTH, 21));
            }
            catch (Throwable exception) {
                handleException(exception);
            }
        return numSessionField;
    }

    private JTextFieldNonEditable getTimeoutField() {
        if (timeoutField == null)
            try {
                timeoutField = new JTextFieldNonEditable();
                timeoutField.setName("TimeoutField");
                timeoutField.setPreferredSize(new java.awt.Dimension(FIELD_WIDTH, 21));
            }
            catch (Throwable exception) {
                handleException(exception);
            }
        return timeoutField;
    }

    private JTextFieldNonEditable getServerField() {
        if (serverField == null)
            try {
                serverField = new JTextFieldNonEditable();
                serverField.setName("ServerField");
                serverField.setPreferredSize(new java.awt.Dimension(FIELD_WIDTH, 21));
            }
            catch (Throwable exception) {
                handleException(exception);
            }
        return serverField;
    }

    /**
     * The listener is removed from the previous model first, so that model's later changes no
     * longer overwrite the fields. The argument must be non-null, since addTableModelListener is
     * called on it directly. The fields are not refreshed here; they change on the new model's
     * next table event.
     */
    public void setModel(SSHInfoModel model) {
        if (uiModel != null) uiModel.removeTableModelListener(this);
        uiModel = model;
        uiModel.addTableModelListener(this);
    }

    @Override
    public void tableChanged(TableModelEvent e) {
        getNumSessionField().setText(uiModel.getNumSession());
        getTimeoutField().setText(uiModel.getTimeout());
        getServerField().setText(uiModel.getServerString());
    }
}
