/*
 * Shows the Telnet server settings as a read-only form with three rows (server state, maximum
 * sessions, idle timeout), each a right-aligned label beside a non-editable text field. The
 * labels, fields and the grid that holds them are created lazily by their getters on first use and
 * reused afterwards. setModel registers the panel as a listener on a TelnetInfoModel, and every
 * change that model fires makes tableChanged copy its current values into the fields. The base
 * panel's Add and Delete buttons are hidden, because only one set of Telnet values is shown.
 */
package com.jalnovel.optical.viking.client.app.comms_setting.telnet;

import com.jalnovel.optical.viking.client.app.comms_setting.ServerDataPanel;
import com.jalnovel.tnui.product.Security;
import com.jalnovel.tnui.widgets.JTextFieldNonEditable;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

/**
 * The data panel for Telnet server settings
 */
public final class TelnetDataPanel extends ServerDataPanel implements
                                                          TableModelListener {

    /** Preferred width of the text fields. */
    private static final int FIELD_WIDTH = 60;

    /** Main panel */
    private JPanel dataPanel = null;

    /** Label for the max number of Telnet session */
    private JLabel numSessionLabel = null;

    /** Label for the idle timeout value */
    private JLabel timeoutLabel = null;

    /** Server Label */
    private JLabel serverLabel = null;

    /** Max number of Telnet session text field */
    private JTextFieldNonEditable numSessionField = null;

    /** Idle timeout text field */
    private JTextFieldNonEditable timeoutField = null;

    /** Telnet server text Field */
    private JTextFieldNonEditable serverField = null;

    /** The UI model this panel represents */
    private TelnetInfoModel uiModel = null;

    /**
     * Default Constructor
     */
    public TelnetDataPanel(Security sec) {
        super(sec);
        initialize();
        // The buttons follow the user's rights: off for a user who may only look.
        setButtonsEnabled(sec.isReadOnly());
        // TelnetInfoModel holds a single set of Telnet values, not rows that can be added or
        // removed, so the base panel's Add and Delete buttons are hidden while its other buttons
        // stay.
        getAdd().setVisible(false);
        getDelete().setVisible(false);
    }

    public JPanel getDataPanel() {
        // The grid is built only on the first call and the same panel is returned afterwards. If
        // an exception stops the build after the JPanel exists, later calls return that partly
        // filled panel and do not rebuild it.
        if (dataPanel == null) {
            try {
                dataPanel = new JPanel();
                dataPanel.setName("dataPanel (telnet)");
                dataPanel.setLayout(new java.awt.GridBagLayout());

                // Row 0 holds the server state, row 1 the maximum sessions and row 2 the idle
                // timeout; labels go in column 0 and fields in column 1.
                java.awt.GridBagConstraints constraintsServerLabel =
                    new java.awt.GridBagConstraints();
                constraintsServerLabel.gridx = 0;
                constraintsServerLabel.gridy = 0;
                constraintsServerLabel.fill = java.awt.GridBagConstraints.NONE;
                // NORTHEAST with weightx 0 keeps the label column only as wide as its widest label
                // and pushes each label against its field.
                constraintsServerLabel.anchor =
                    java.awt.GridBagConstraints.NORTHEAST;
                constraintsServerLabel.weightx = 0.0D;
                constraintsServerLabel.weighty = 0.0D;
                constraintsServerLabel.insets = new java.awt.Insets(0, 0, 0, 0);
                dataPanel.add(getServerLabel(), constraintsServerLabel);

                java.awt.GridBagConstraints constraintsServerField =
                    new java.awt.GridBagConstraints();
                constraintsServerField.gridx = 1;
                constraintsServerField.gridy = 0;
                constraintsServerField.fill = java.awt.GridBagConstraints.NONE;
                constraintsServerField.anchor =
                    java.awt.GridBagConstraints.NORTHWEST;
                // Weight 1.0 gives all extra width to column 1, but with fill NONE each field
                // keeps its preferred 60-pixel width, and the NORTHWEST anchor pins it to the left
                // of that column.
                constraintsServerField.weightx = 1.0D;
                constraintsServerField.weighty = 0.0D;
                // The 4-pixel left inset puts a gap between each label and its field.
                constraintsServerField.insets = new java.awt.Insets(0, 4, 0, 0);
                dataPanel.add(getServerField(), constraintsServerField);

                java.awt.GridBagConstraints constraintsNumSesLabel =
                    new java.awt.GridBagConstraints();
                constraintsNumSesLabel.gridx = 0;
                constraintsNumSesLabel.gridy = 1;
                constraintsNumSesLabel.fill = java.awt.GridBagConstraints.NONE;
                constraintsNumSesLabel.anchor =
                    java.awt.GridBagConstraints.NORTHEAST;
                constraintsNumSesLabel.weightx = 0.0D;
                constraintsNumSesLabel.weighty = 0.0D;
                // Rows 1 and 2 get a 4-pixel top inset to space the rows apart; row 0 has none, so
                // the form starts at the panel's top edge.
                constraintsNumSesLabel.insets = new java.awt.Insets(4, 0, 0, 0);
                dataPanel.add(getNumSessionLabel(), constraintsNumSesLabel);

                java.awt.GridBagConstraints constraintsNumSesField =
                    new java.awt.GridBagConstraints();
                constraintsNumSesField.gridx = 1;
                constraintsNumSesField.gridy = 1;
                constraintsNumSesField.fill = java.awt.GridBagConstraints.NONE;
                constraintsNumSesField.anchor =
                    java.awt.GridBagConstraints.NORTHWEST;
                constraintsNumSesField.weightx = 1.0D;
                constraintsNumSesField.weighty = 0.0D;
                constraintsNumSesField.insets = new java.awt.Insets(4, 4, 0, 0);
                dataPanel.add(getNumSessionField(), constraintsNumSesField);

                java.awt.GridBagConstraints constraintsTimeoutLabel =
                    new java.awt.GridBagConstraints();
                constraintsTimeoutLabel.gridx = 0;
                constraintsTimeoutLabel.gridy = 2;
                constraintsTimeoutLabel.fill = java.awt.GridBagConstraints.NONE;
                constraintsTimeoutLabel.anchor =
                    java.awt.GridBagConstraints.NORTHEAST;
                constraintsTimeoutLabel.weightx = 0.0D;
                constraintsTimeoutLabel.weighty = 0.0D;
                constraintsTimeoutLabel.insets =
                    new java.awt.Insets(4, 0, 0, 0);
                dataPanel.add(getTimeoutLabel(), constraintsTimeoutLabel);

                java.awt.GridBagConstraints constraintsTimeoutField =
                    new java.awt.GridBagConstraints();
                constraintsTimeoutField.gridx = 1;
                constraintsTimeoutField.gridy = 2;
                constraintsTimeoutField.fill = java.awt.GridBagConstraints.NONE;
                constraintsTimeoutField.anchor =
                    java.awt.GridBagConstraints.NORTHWEST;
                constraintsTimeoutField.weightx = 1.0D;
                constraintsTimeoutField.weighty = 0.0D;
                constraintsTimeoutField.insets =
                    new java.awt.Insets(4, 4, 0, 0);
                dataPanel.add(getTimeoutField(), constraintsTimeoutField);
            } catch (java.lang.Throwable ivjExc) {
                // A failure while building is passed to handleException instead of being thrown to
                // the caller, who then gets whatever was built so far.
                handleException(ivjExc);
            }
        }
        return dataPanel;
    }

    /**
     * Return the NumSessionLabel property value.
     * 
     * @return JLabel
     */
    private JLabel getNumSessionLabel() {
        // Each label and field getter creates its component once and reuses it afterwards. An
        // exception during creation goes to handleException and can leave the field null or partly
        // set up.
        if (numSessionLabel == null) {
            try {
                numSessionLabel = new JLabel();
                numSessionLabel.setName("NumSessionLabel");
                numSessionLabel
                    .setText(clientBundle.getString("Label.MaxTelnetSession"));
                numSessionLabel.setHorizontalAlignment(SwingConstants.RIGHT);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return numSessionLabel;
    }

    /**
     * Return the TimeoutLabel property value.
     * 
     * @return JLabel
     */
    private JLabel getTimeoutLabel() {
        if (timeoutLabel == null) {
            try {
                timeoutLabel = new JLabel();
                timeoutLabel.setName("TimeoutLabel");
                timeoutLabel.setText(clientBundle
                    .getStringSafely("Label.Telnet.IdleTimeout"));
                timeoutLabel.setHorizontalAlignment(SwingConstants.RIGHT);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return timeoutLabel;
    }

    /**
     * Return the NumSessionField property value.
     * 
     * @return JTextFieldNonEditable
     */
    private JTextFieldNonEditable getNumSessionField() {
        if (numSessionField == null) {
            try {
                numSessionField = new JTextFieldNonEditable();
                numSessionField.setName("NumSessionField");
                // The Dimension is width by height, so each field is sized 60 by 21 pixels.
                // Because the grid uses fill NONE, this is the size shown however wide the panel
                // grows.
                numSessionField.setPreferredSize(new java.awt.Dimension(
                    FIELD_WIDTH, 21));
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return numSessionField;
    }

    /**
     * Return the TimeoutField property value.
     * 
     * @return JTextFieldNonEditable
     */
    private JTextFieldNonEditable getTimeoutField() {
        if (timeoutField == null) {
            try {
                timeoutField = new JTextFieldNonEditable();
                timeoutField.setName("TimeoutField");
                timeoutField.setPreferredSize(new java.awt.Dimension(
                    FIELD_WIDTH, 21));
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return timeoutField;
    }

    /**
     * Set the model. From this model's last data will be retrieved.
     * 
     * @param model model to access data
     */
    public void setModel(TelnetInfoModel model) {
        // Removing the panel from the previous model stops that model from still writing into
        // these fields after a switch.
        if (uiModel != null) {
            uiModel.removeTableModelListener(this);
        }
        // The new model must not be null, because addTableModelListener is called on it directly.
        // The fields are not refreshed here; they keep their old text until the new model fires a
        // change.
        uiModel = model;
        uiModel.addTableModelListener(this);
    }

    /**
     * The event's rows and type are ignored. Every change rereads all three values, so the fields
     * always match the model's latest state.
     */
    public void tableChanged(TableModelEvent e) {
        // The model's values default to "-" and are reset to "-" when no data or no value arrives,
        // so the session and timeout fields show "-" in those cases.
        getNumSessionField().setText(uiModel.getNumSession());
        getTimeoutField().setText(uiModel.getTimeout());
        // getServerString shows the disabled text only when the stored value equals the disabled
        // TL1 value; any other value, including the null that setTelnetData stores when no server
        // value arrives, is shown as enabled.
        getServerField().setText(uiModel.getServerString());
    }

    /**
     * Return the ServerField property value.
     * 
     * @return JTextFieldNonEditable
     */
    private JTextFieldNonEditable getServerField() {
        if (serverField == null) {
            try {
                serverField = new JTextFieldNonEditable();
                serverField.setName("ServerField");
                serverField.setPreferredSize(new java.awt.Dimension(
                    FIELD_WIDTH, 21));
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return serverField;
    }

    /**
     * Return the ServerLabel property value.
     * 
     * @return JLabel
     */
    private JLabel getServerLabel() {
        // The label text is read from the client bundle with getStringSafely, as the timeout
        // label's is, while the session label uses getString.
        if (serverLabel == null) {
            try {
                serverLabel = new JLabel();
                serverLabel.setName("ServerLabel");
                serverLabel.setText(clientBundle
                    .getStringSafely("Label.SSH.Server"));
                serverLabel.setHorizontalAlignment(SwingConstants.RIGHT);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return serverLabel;
    }
}
