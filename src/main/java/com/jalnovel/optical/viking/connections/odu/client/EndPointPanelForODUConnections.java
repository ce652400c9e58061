package com.jalnovel.optical.viking.connections.odu.client;

import com.jalnovel.optical.viking.connections.common.ConnectionEndPoint;
import com.jalnovel.optical.viking.connections.common.ResourceAdapter;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Base of the panels that choose one end point of an ODU connection: the card, the facility and
 * the rate in rows, with room for the tributary slots below. The panel model tells the panel when
 * its choices change (endPointPanelModelChanged).
 */
public abstract class EndPointPanelForODUConnections extends JPanel implements ResourceAdapter {

    private static final long serialVersionUID = 1L;

    private final JLabel equipmentLabel = new JLabel(bundle.getStringSafely("cc.equipment"));

    private final JLabel facilityLabel = new JLabel(bundle.getStringSafely("cc.facility"));

    /**
     * Grid rows: 0 holds the card, 1 the facility, 2 the payload panel and 3 the tributary slots.
     * Rows 2 and 3 span both columns.
     */
    protected final GridBagConstraints equipmentValueConstraints = constraints(1, 0, 1);

    protected final GridBagConstraints facilityValueConstraints = constraints(1, 1, 1);

    protected final GridBagConstraints payloadPanelConstraints = constraints(0, 2, 2);

    protected final GridBagConstraints tribSlotConstraints = constraints(0, 3, 2);

    protected PayloadEditPanelODUConn payloadPanelODUConn;

    private EndPointPanelModelForODUConnections model;

    protected EndPointPanelForODUConnections() {
        super(new GridBagLayout());
        add(equipmentLabel, constraints(0, 0, 1));
        add(facilityLabel, constraints(0, 1, 1));
    }

    private static GridBagConstraints constraints(int x, int y, int width) {
        // weightx is the column index, so the label column 0 never grows and the value column 1
        // takes all extra width.
        return new GridBagConstraints(x, y, width, 1, x, 0, GridBagConstraints.WEST,
                GridBagConstraints.HORIZONTAL, new Insets(2, 4, 2, 4), 0, 0);
    }

    public EndPointPanelModelForODUConnections getModel() {
        return model;
    }

    /** Shows the model, which from now on tells this panel of its changes. */
    public void setModel(EndPointPanelModelForODUConnections newModel) {
        // Detaches the old model so it no longer calls back into this panel.
        if (model != null) {
            model.setPanel(null);
        }
        model = newModel;
        if (model != null) {
            model.setPanel(this);
            // Shows the new model's current choices at once rather than waiting for its next
            // change.
            endPointPanelModelChanged();
        }
    }

    /** The model changed its choices: show the rates. */
    public void endPointPanelModelChanged() {
        // Model changes are ignored until a subclass has set the payload panel.
        if (model != null && payloadPanelODUConn != null) {
            payloadPanelODUConn.setChoices(model.getRateChoices(), model.getRate());
        }
    }

    /** @return the end point chosen, or null while it is not complete */
    public ConnectionEndPoint getEndPoint() {
        return model == null ? null : model.getEndPoint();
    }

    public void setComponentsVisible(boolean show) {
        equipmentLabel.setVisible(show);
        facilityLabel.setVisible(show);
        if (payloadPanelODUConn != null) {
            payloadPanelODUConn.setVisible(show);
        }
    }

    public void dispose() {
        if (model != null) {
            model.setPanel(null);
            model = null;
        }
        removeAll();
    }
}
