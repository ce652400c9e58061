package com.jalnovel.optical.viking.client.app.comms_setting.https;

import com.jalnovel.optical.viking.client.app.comms_setting.ServerDataPanel;
import com.jalnovel.tnui.product.Security;
import com.jalnovel.tnui.widgets.JTextFieldNonEditable;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.event.TableModelListener;

/**
 * 
 * This class is the panel of the workspace of the view of the HTTPS of
 * Communication Setting.
 * 
 */
public class HTTPSDataPanel extends ServerDataPanel implements TableModelListener {

    /**
     * serial version UID
     */
    private static final long serialVersionUID = -3831719425337966878L;

    /** Non-editable text field width */
    private static final int FIELD_WIDTH = 60;

    /** Data panel */
    private JPanel dataPanel = null;

    /** HTTP state label */
    private JLabel httpStateLabel = null;

    /** HTTPS state label */
    private JLabel httpsStateLabel = null;

    /** HTTP state Non-editable text field */
    private JTextFieldNonEditable httpStateField = null;

    /** HTTPS state Non-editable text field */
    private JTextFieldNonEditable httpsStateField = null;

    /** Table model holding UI state */
    private HTTPSInfoModel uiModel = null;

    /**
     * Constructor
     * 
     * @param security
     *            the security settings for the UI
     */
    public HTTPSDataPanel(Security security) {
        super(security);
        this.initialize();
        // The buttons follow the user's rights; the add and delete buttons are then hidden because
        // this view has no rows to add or remove.
        this.setButtonsEnabled(security.isReadOnly()); // default button
        // states
        this.getAdd().setVisible(false);
        this.getDelete().setVisible(false);
    }

    /**
     * get the Datapanel for the HTTPS data
     * 
     * @return the dataPanel JPanel which includes the HTTPS data
     */
    @Override
    public JPanel getDataPanel() {
        // Built once on first call and cached; later calls return the same panel, so layout
        // changes here only take effect for a new HTTPSDataPanel.
        if (this.dataPanel == null) {
            try {

                this.dataPanel = new javax.swing.JPanel();
                this.dataPanel.setName("dataPanel (https)");
                this.dataPanel.setLayout(new java.awt.GridBagLayout());

                java.awt.GridBagConstraints constraintsHttpLabel = new java.awt.GridBagConstraints();
                constraintsHttpLabel.gridx = 0;
                constraintsHttpLabel.gridy = 0;
                constraintsHttpLabel.fill = java.awt.GridBagConstraints.NONE;
                constraintsHttpLabel.anchor = java.awt.GridBagConstraints.NORTHEAST;
                constraintsHttpLabel.weightx = 0.0D;
                constraintsHttpLabel.weighty = 0.0D;
                // The 94-pixel left inset pushes the right-aligned labels in from the edge; the
                // label column has zero weight so it keeps that width when the panel grows.
                constraintsHttpLabel.insets = new java.awt.Insets(0, 94, 0, 0);

                java.awt.GridBagConstraints constraintsHttpField = new java.awt.GridBagConstraints();
                constraintsHttpField.gridx = 1;
                constraintsHttpField.gridy = 0;
                constraintsHttpField.fill = java.awt.GridBagConstraints.NONE;
                constraintsHttpField.anchor = java.awt.GridBagConstraints.NORTHWEST;
                // Only the field column takes extra horizontal space, so on a wide panel the
                // fields stay next to their labels and the slack goes to their right.
                constraintsHttpField.weightx = 1.0D;
                constraintsHttpField.weighty = 0.0D;
                constraintsHttpField.insets = new java.awt.Insets(0, 4, 0, 0);

                java.awt.GridBagConstraints constraintsHttpsLabel = new java.awt.GridBagConstraints();
                constraintsHttpsLabel.gridx = 0;
                constraintsHttpsLabel.gridy = 1;
                constraintsHttpsLabel.fill = java.awt.GridBagConstraints.NONE;
                constraintsHttpsLabel.anchor = java.awt.GridBagConstraints.NORTHEAST;
                constraintsHttpsLabel.weightx = 0.0D;
                constraintsHttpsLabel.weighty = 0.0D;
                // The 4-pixel top inset on the second row separates the HTTPS line from the HTTP
                // line; the first row uses 0.
                constraintsHttpsLabel.insets = new java.awt.Insets(4, 94, 0, 0);

                java.awt.GridBagConstraints constraintsHttpsField = new java.awt.GridBagConstraints();
                constraintsHttpsField.gridx = 1;
                constraintsHttpsField.gridy = 1;
                constraintsHttpsField.fill = java.awt.GridBagConstraints.NONE;
                constraintsHttpsField.anchor = java.awt.GridBagConstraints.NORTHWEST;
                constraintsHttpsField.weightx = 1.0D;
                constraintsHttpsField.weighty = 0.0D;
                constraintsHttpsField.insets = new java.awt.Insets(4, 4, 0, 0);

                this.dataPanel.add(this.getHttpStateLabel(), constraintsHttpLabel);
                this.dataPanel.add(this.getHttpStateField(), constraintsHttpField);
                this.dataPanel.add(this.getHttpsStateLabel(), constraintsHttpsLabel);
                this.dataPanel.add(this.getHttpsStateField(), constraintsHttpsField);

            } catch (Throwable exception) {
                this.handleException(exception);
            }
        }
        return this.dataPanel;
    }

    /**
     * initializes the HTTP state label
     * 
     * @return httpStateLabel JLabel the HTTP state label
     */

    private JLabel getHttpStateLabel() {
        if (this.httpStateLabel == null) {
            try {
                this.httpStateLabel = new javax.swing.JLabel();
                this.httpStateLabel.setName("HttpStateLabel");
                // The label text comes from the resource bundle, so renaming the key changes what
                // is shown without a compile error.
                this.httpStateLabel.setText(clientBundle.getStringSafely("Label.HTTP.State"));
                this.httpStateLabel.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
            } catch (Throwable exception) {
                this.handleException(exception);
            }
        }
        return this.httpStateLabel;
    }

    /**
     * initializes the HTTP state Non-editable text field
     * 
     * @return httpStateField JTextFieldNonEditable the HTTP state text field
     */

    private JTextFieldNonEditable getHttpStateField() {
        if (this.httpStateField == null) {
            try {
                this.httpStateField = new JTextFieldNonEditable();
                this.httpStateField.setName("HttpStateField");
                // The field shows the unknown text until tableChanged receives model data.
                this.httpStateField.setText(clientBundle.getStringSafely("Server.Unknown"));
                // The height of 21 is fixed while the width comes from FIELD_WIDTH, so longer
                // status texts are clipped rather than widening the field.
                this.httpStateField.setPreferredSize(new java.awt.Dimension(FIELD_WIDTH, 21));
            } catch (Throwable exception) {
                this.handleException(exception);
            }
        }
        return this.httpStateField;
    }

    /**
     * initializes the HTTPS state label
     * 
     * @return httpsStateLabel JLabel the HTTPS state label
     */

    private JLabel getHttpsStateLabel() {
        if (this.httpsStateLabel == null) {
            try {

                this.httpsStateLabel = new javax.swing.JLabel();
                this.httpsStateLabel.setName("HttpsStateLabel");
                this.httpsStateLabel.setText(clientBundle.getStringSafely("Label.HTTPS.State"));
                this.httpsStateLabel.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
            } catch (Throwable exception) {
                this.handleException(exception);
            }
        }
        return this.httpsStateLabel;
    }

    /**
     * initializes the HTTPS state Non-editable text field
     * 
     * @return httpsStateField JTextFieldNonEditable the HTTPS state text field
     */

    private JTextFieldNonEditable getHttpsStateField() {
        if (this.httpsStateField == null) {
            try {
                this.httpsStateField = new JTextFieldNonEditable();
                this.httpsStateField.setName("HttpsStateField");
                this.httpsStateField.setText(clientBundle.getStringSafely("Server.Unknown"));
                this.httpsStateField.setPreferredSize(new java.awt.Dimension(FIELD_WIDTH, 21));
            } catch (Throwable exception) {
                this.handleException(exception);
            }
        }
        return this.httpsStateField;
    }

    /**
     * Sets the UI model containing server state.
     * 
     * @param uiModel
     *            the UI model
     */
    public void setModel(HTTPSInfoModel uiModel) {
        // The listener is removed from the old model first so that a replaced model no longer
        // updates this panel; a null argument fails on the next line with a NullPointerException.
        if (this.uiModel != null) {
            this.uiModel.removeTableModelListener(this);
        }
        this.uiModel = uiModel;
        this.uiModel.addTableModelListener(this);
    }

    /**
     * Table data change listener method
     * 
     * @param e
     *            event
     */
    @Override
    public void tableChanged(javax.swing.event.TableModelEvent e) {
        // Fails with a NullPointerException if an event arrives before setModel. NONE means
        // neither status matched the ON or OFF text, for example the initial empty strings, so
        // both fields show the unknown text.
        if (this.uiModel.getServerEnabled().equals(HTTPSInfoModel.ServerEnabled.NONE)) {
            this.getHttpStateField().setText(clientBundle.getStringSafely("Server.Unknown"));
            this.getHttpsStateField().setText(clientBundle.getStringSafely("Server.Unknown"));
        } else {
            // The raw status string is embedded in the key, so a status of ON looks up
            // "Server.ON.Status"; each status value the server may send needs a matching bundle
            // entry.
            this.getHttpStateField().setText(clientBundle.getStringSafely("Server." + uiModel.getHttpServerStatus() + ".Status"));
            this.getHttpsStateField().setText(clientBundle.getStringSafely("Server." + uiModel.getHttpsServerStatus() + ".Status"));
        }
    }
}
