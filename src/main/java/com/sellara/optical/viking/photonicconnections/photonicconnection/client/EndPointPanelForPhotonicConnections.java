package com.sellara.optical.viking.photonicconnections.photonicconnection.client;

import com.jalnovel.optical.viking.connections.photonic.client.PhotonicEndPoint;
import com.jalnovel.optical.equipment.Bandwidth;
import com.sellara.optical.viking.photonicconnections.photonicconnection.common.PhotonicConnectionResourcesI;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Base of the panels that choose one end point of a photonic connection: the equipment, the
 * facility and the wavelength, laid out in rows under their labels. The panel model tells the
 * panel when its choices change (endPointPanelModelChanged); the listeners of the panel learn of
 * each new end point.
 */
public abstract class EndPointPanelForPhotonicConnections extends JPanel implements PhotonicConnectionResourcesI {

    private static final long serialVersionUID = 1L;

    private final JLabel equipmentLabel = new JLabel(smBundle.getStringSafely("cc.equipment"));

    private final JLabel facilityLabel = new JLabel();

    /**
     * Because weightx equals the column, value cells in column 1 get weight 1 and labels in column
     * 0 get weight 0, so all extra width goes to the value column.
     */
    protected final GridBagConstraints equipmentValueConstraints = constraints(1, 0);

    protected final GridBagConstraints facilityValueConstraints = constraints(1, 1);

    protected final GridBagConstraints payloadPanelConstraints = constraints(0, 2);

    private EndPointPanelModelForPhotonicConnections model;

    private final List<EndPointPanelListenerForPhotonic> listeners = new ArrayList<EndPointPanelListenerForPhotonic>();

    protected EndPointPanelForPhotonicConnections() {
        super(new GridBagLayout());
        add(equipmentLabel, constraints(0, 0));
        add(facilityLabel, constraints(0, 1));
        // The payload row spans both columns. This is set before any subclass adds the payload
        // panel, because the superclass constructor runs first.
        payloadPanelConstraints.gridwidth = 2;
    }

    private static GridBagConstraints constraints(int x, int y) {
        // Fields are gridx, gridy, gridwidth 1, gridheight 1, weightx x, weighty 0. Insets are 2
        // above and below, 4 left and right.
        return new GridBagConstraints(x, y, 1, 1, x, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(2, 4, 2, 4), 0, 0);
    }

    /** The model changed its choices: show them. */
    public abstract void endPointPanelModelChanged();

    public void setFacilityLabel(String text) {
        facilityLabel.setText(text);
    }

    public EndPointPanelModelForPhotonicConnections getEndPointPanelModel() {
        return model;
    }

    /** Shows the model, which from now on tells this panel of its changes. */
    public void setEndPointPanelModel(EndPointPanelModelForPhotonicConnections newModel) {
        // The old model is told to stop notifying this panel before the new one replaces it. A
        // null newModel leaves the panel with no model.
        if (model != null) {
            model.setPanel(null);
        }
        model = newModel;
        if (model != null) {
            model.setPanel(this);
        }
    }

    /** @return the end point chosen, or null while it is not complete */
    public PhotonicEndPoint get() {
        return model == null ? null : model.getEndPoint();
    }

    /** @return whether the wavelength of the end point is free in both directions on its facility */
    public boolean isValidPayload(PhotonicEndPoint endPoint) {
        // Each link in the chain is checked before the next is read. The payload must be free in
        // both directions, not just one.
        return endPoint != null && endPoint.getFacility() != null && endPoint.getPayloadId() != null
                && endPoint.getFacility().getBandwidth() != null && endPoint.getFacility().getBandwidth()
                        .isAvailable(endPoint.getPayloadId(), endPoint.getRate(), Bandwidth.DirectionBoth);
    }

    public void setComponentsVisible(boolean show) {
        equipmentLabel.setVisible(show);
        facilityLabel.setVisible(show);
    }

    public void addSelectionChangedListener(EndPointPanelListenerForPhotonic listener) {
        // Null and duplicate listeners are ignored, so each one is notified once.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /** Tells the listeners that the end point changed. */
    protected void notifyListeners() {
        // Iterating over a copy lets a listener add or remove listeners during notification
        // without a ConcurrentModificationException.
        for (EndPointPanelListenerForPhotonic listener : new ArrayList<EndPointPanelListenerForPhotonic>(listeners)) {
            listener.endPointChanged();
        }
    }

    public void dispose() {
        listeners.clear();
        if (model != null) {
            model.setPanel(null);
            model = null;
        }
        // removeAll also takes out the labels, so the panel can't be shown again after dispose.
        removeAll();
    }
}
