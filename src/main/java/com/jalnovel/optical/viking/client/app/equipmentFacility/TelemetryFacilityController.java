/*
 * Links the pulse width and distance choices in the telemetry facility edit panel for rate family
 * 131. When the panel is created, item listeners on the short and long pulse combos refill the
 * matching distance combo for the selected pulse. When the edit view is loaded, each distance
 * combo is refilled, and a stored distance outside its choices is moved onto one of them. Other
 * families get the superclass panel and edit view unchanged.
 */
package com.jalnovel.optical.viking.client.app.equipmentFacility;

import com.jalnovel.common.widgets.view.doubleTable.DoubleTableControllerI;
import com.jalnovel.optical.equipment.FacilityRateI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentFacilityModelI;
import com.jalnovel.optical.viking.util.Constant;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.List;
import java.util.Map;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;

/**
 * Controller class for Telemetry card Facility tab.
 */
public class TelemetryFacilityController extends PhotonicFacilityController {

    private Map<String, List<String>> pulseToLengthMap;

    /**
     * Distance parameter keys, paired with PULSESHORT and PULSELONG in the listeners and in the
     * out-of-range handling.
     */
    private Constant SHORT_DISTANCE = new Constant("DISTANCESHORT");
    private Constant LONG_DISTANCE = new Constant("DISTANCELONG");

    /**
     * @param view
     * @param model
     * @param eqpControl
     */
    public TelemetryFacilityController(final DoubleTableControllerI view,
            final EquipmentFacilityModelI model, final DefaultEquipmentController eqpControl) {
        super(view, model, eqpControl);
    }

    @Override
    protected FacProvPanel createProvPanel(final FacilityRateI rate) {
        // The superclass panel is built first so the pulse combos exist; the family check reads
        // currentFacRate, not the rate argument.
        final FacProvPanel panel = super.createProvPanel(rate);
        // Add relationship between Pulse width and Short distance / Long Dist.
        // OOR values
        if (currentFacRate.getFamily() == 131) {
            // Add relationship between Pulse width and Short distance
            addListenersForPulseWidth(panel);
        }

        return panel;
    }

    private void addListenersForPulseWidth(final FacProvPanel panel) {

        final JComboBox shortPulseCombo = (JComboBox) panel.getObject("PULSESHORT");
        if (shortPulseCombo != null) {
            // Any item event refills the distance choices; Swing fires one event for the deselect
            // and one for the select, so a change refills twice.
            shortPulseCombo.addItemListener(new ItemListener() {
                @Override
                public void itemStateChanged(final ItemEvent e) {
                    handleShortDistanceCombo(panel, SHORT_DISTANCE, "PULSESHORT");
                }
            });
        }
        final JComboBox longPulseCombo = (JComboBox) panel.getObject("PULSELONG");
        if (longPulseCombo != null) {
            longPulseCombo.addItemListener(new ItemListener() {
                @Override
                public void itemStateChanged(final ItemEvent e) {
                    handleShortDistanceCombo(panel, LONG_DISTANCE, "PULSELONG");
                }
            });
        }

    }

    private void handleShortDistanceCombo(final FacProvPanel panel, final Constant param,
            final String pulse) {
        final JComboBox pulseCombo = (JComboBox) panel.getObject(pulse);
        // Nothing happens when the combo is absent or has nothing selected; otherwise the selected
        // pulse's text picks the distance values, with a null default.
        if ((pulseCombo != null) && (pulseCombo.getSelectedItem() != null)) {
            final String selectedPulse = pulseCombo.getSelectedItem().toString();
            addValuesWithSetDefault(panel, param, selectedPulse, null);
        }
    }

    /**
     * Override superclass behaviour so out of range distance values are mapped into the domain
     */
    @Override
    protected void loadEditView(final FacProvPanel editPanel) {
        // The superclass load runs first, then family 131 refills and adjusts both distance
        // combos.
        super.loadEditView(editPanel);
        // handle Out of Range values
        if (currentFacRate.getFamily() == 131) {
            // Handle out of range values for short distance
            handleOutOfDomainValues(SHORT_DISTANCE, editPanel, "PULSESHORT");
            // Handle out of range values for long distance
            handleOutOfDomainValues(LONG_DISTANCE, editPanel, "PULSELONG");
        }
    }

    /**
     * @param param
     * @param panel
     * @param extraParam
     */
    private void handleOutOfDomainValues(final Constant param, final FacProvPanel panel,
            final String extraParam) {
        // Refills the distance choices for the current pulse first, so the range checks below use
        // that pulse's values.
        handleShortDistanceCombo(panel, param, extraParam);
        final Object shorDistanceVal = currentFac.getAttributes().getPropertyValue(param.getKey());
        if (shorDistanceVal != null) {
            // The stored value and every choice must parse as integers, otherwise
            // NumberFormatException is thrown.
            final int sdIntVal = Integer.parseInt(shorDistanceVal.toString());
            @SuppressWarnings("unchecked")
            final JComboBox<Constant> shortDistanceCombo = (JComboBox<Constant>) panel
                    .getObject(param.getKey());
            final DefaultComboBoxModel<Constant> model = (DefaultComboBoxModel<Constant>) shortDistanceCombo
                    .getModel();

            // The choices are treated as ascending: a value below the first selects index 0, and
            // one above the last selects the last index.
            final int min = Integer.parseInt(model.getElementAt(0).toString());
            if (sdIntVal < min) {
                shortDistanceCombo.setSelectedIndex(0);
                return;
            }
            final int max = Integer.parseInt(model.getElementAt(model.getSize() - 1).toString());
            if (sdIntVal > max) {
                shortDistanceCombo.setSelectedIndex(model.getSize() - 1);
                return;
            }
            // A value strictly between two neighbours moves up to the larger one, e.g. choices 10,
            // 20, 40 and a stored 25 select 40; an exact match leaves the selection unchanged
            // here.
            for (int i = 0; i < (model.getSize() - 1); i++) {
                final int val = Integer.parseInt(model.getElementAt(i).toString());
                final int nextVal = Integer.parseInt(model.getElementAt(i + 1).toString());
                if ((sdIntVal > val) && (sdIntVal < nextVal)) {
                    shortDistanceCombo.setSelectedIndex(i + 1);
                    return;
                }
            }
        }
    }

}
