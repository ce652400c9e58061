package com.jalnovel.optical.viking.connections.photonic.client;

import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.viking.connections.photonic.common.PhotonicConnectionResourcesI;

import java.awt.FlowLayout;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The wavelength of a photonic end point, chosen in a combo box; the listeners learn each choice.
 */
public class PayloadEditPanelPhotonicConn extends JPanel implements PhotonicConnectionResourcesI {

    private static final long serialVersionUID = 1L;

    private final JComboBox wavelengthCombo = new JComboBox();

    private final List<PayloadPanelListenerPhotonicConn> listeners = new ArrayList<PayloadPanelListenerPhotonicConn>();

    private final ActionListener comboListener = e -> fireSelectionChanged();

    public PayloadEditPanelPhotonicConn() {
        super(new FlowLayout(FlowLayout.LEFT, 0, 0));
        add(new JLabel(PhotonicBandwidth.WAVELENGTH));
        add(wavelengthCombo);
        wavelengthCombo.addActionListener(comboListener);
    }

    /** Offers the choices of the model, with its choice selected; the listeners are not told. */
    public void setModel(PayloadPanelModelPhotonicConn model) {
        // The rebuild below fires action events, so the listener is off while it runs and
        // listeners are not told of the model's own choice.
        wavelengthCombo.removeActionListener(comboListener);
        wavelengthCombo.removeAllItems();
        for (Object choice : model.getChoices()) {
            wavelengthCombo.addItem(choice);
        }
        wavelengthCombo.setSelectedItem(model.getSelected());
        // The listener is back on only after the model's choice is selected, so only later user
        // choices reach listeners.
        wavelengthCombo.addActionListener(comboListener);
    }

    /** Selects the wavelength shown as the first value, and tells the listeners. */
    public void setSelectedPayload(ConstantI[] values) {
        // An empty or missing first value leaves the selection as it is.
        if (values == null || values.length == 0 || values[0] == null) {
            return;
        }
        for (int i = 0; i < wavelengthCombo.getItemCount(); i++) {
            // The comparison is on trimmed display text, because items and values may be different
            // objects. The first match wins, and with no match the selection is unchanged.
            if (wavelengthCombo.getItemAt(i).toString().trim().equals(values[0].toString().trim())) {
                // The combo listener is attached, so this selection reaches the listeners.
                wavelengthCombo.setSelectedIndex(i);
                return;
            }
        }
    }

    /** Enables the choice; the index names the level of the payload, a wavelength has only 0. */
    public void setEnable(boolean enable, int index) {
        // The index is ignored because there is a single wavelength combo.
        wavelengthCombo.setEnabled(enable);
    }

    /** @return the wavelength chosen, null when none is */
    public Object[] getSelectedValues() {
        // The selection is null when the combo is empty, for instance after a model with no
        // choices.
        return wavelengthCombo.getSelectedItem() == null ? null : new Object[] { wavelengthCombo.getSelectedItem() };
    }

    public JComboBox getSelectors() {
        return wavelengthCombo;
    }

    public void addSelectionChangedListener(PayloadPanelListenerPhotonicConn listener) {
        // A null or duplicate listener is ignored, so each listener hears a change only once.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeSelectionChangedListener(PayloadPanelListenerPhotonicConn listener) {
        listeners.remove(listener);
    }

    private void fireSelectionChanged() {
        // The single value may be null when nothing is selected.
        Object[] selected = { wavelengthCombo.getSelectedItem() };
        // Listeners run over a copy, so one may add or remove listeners while being told without
        // breaking the loop.
        for (PayloadPanelListenerPhotonicConn listener : new ArrayList<PayloadPanelListenerPhotonicConn>(listeners)) {
            listener.selectionChanged(selected);
        }
    }
}
