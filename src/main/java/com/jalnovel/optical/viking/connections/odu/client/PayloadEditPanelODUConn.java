/*
 * Shows a label and a combo box of rates for one ODU end point. Each user choice goes first to the
 * selection listeners and then to the one end point panel listener. setChoices refills the combo
 * with its action listener detached, so a refill tells no one. Only changes made after that fire.
 */
package com.jalnovel.optical.viking.connections.odu.client;

import com.jalnovel.optical.viking.connections.common.ResourceAdapter;
import com.jalnovel.optical.viking.connections.photonic.client.PayloadPanelListenerPhotonicConn;

import java.awt.FlowLayout;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The rate of an ODU connection end point, chosen among those its facility supports; the
 * selection listeners and the end point panel listener learn each choice.
 */
public class PayloadEditPanelODUConn extends JPanel implements ResourceAdapter {

    private static final long serialVersionUID = 1L;

    /**
     * Untyped combo that holds whatever rate objects setChoices is given.
     */
    private final JComboBox rateCombo = new JComboBox();

    private final List<PayloadPanelListenerPhotonicConn> listeners = new ArrayList<PayloadPanelListenerPhotonicConn>();

    private EndPointPanelListenerForODUConnections endPointListener;

    /**
     * Kept in a field so setChoices can detach and reattach this same listener.
     */
    private final ActionListener comboListener = e -> fireSelectionChanged();

    public PayloadEditPanelODUConn() {
        // Zero gaps keep the label and the combo flush.
        super(new FlowLayout(FlowLayout.LEFT, 0, 0));
        add(new JLabel(bundle.getStringSafely("cc.table.rate")));
        add(rateCombo);
        rateCombo.addActionListener(comboListener);
    }

    /** Offers the rates given, with the one given selected; the listeners are not told. */
    void setChoices(Object[] rates, Object selected) {
        // Without this, removeAllItems, addItem and setSelectedItem would fire action events and
        // notify the listeners.
        rateCombo.removeActionListener(comboListener);
        rateCombo.removeAllItems();
        for (Object rate : rates) {
            rateCombo.addItem(rate);
        }
        rateCombo.setSelectedItem(selected);
        rateCombo.addActionListener(comboListener);
    }

    public void addSelectionChangedListener(PayloadPanelListenerPhotonicConn listener) {
        // Null and repeated listeners are ignored, so each listener hears a choice once.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeSelectionChangedListener(PayloadPanelListenerPhotonicConn listener) {
        listeners.remove(listener);
    }

    public void setEndPointPanelListenerForODUConnections(EndPointPanelListenerForODUConnections listener) {
        endPointListener = listener;
    }

    private void fireSelectionChanged() {
        // The listeners get a one-element array holding the selected rate, or null when the combo
        // is empty.
        Object[] selected = { rateCombo.getSelectedItem() };
        // Iterates a copy, so a listener can remove itself while being notified.
        for (PayloadPanelListenerPhotonicConn listener : new ArrayList<PayloadPanelListenerPhotonicConn>(listeners)) {
            listener.selectionChanged(selected);
        }
        // Notified after the selection listeners; only one end point listener is kept, and each
        // setter call replaces it.
        if (endPointListener != null) {
            endPointListener.endPointChanged();
        }
    }
}
