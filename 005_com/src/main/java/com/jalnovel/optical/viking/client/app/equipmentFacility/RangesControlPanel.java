/*
 * Builds a read-only panel of labelled, non-editable ten-character text fields, one per facility
 * range parameter or pluggable range value. The first two constructors fetch the parameter list
 * into the inherited params field and add one empty field per parameter. The first constructor
 * takes the list from the OTN data wrapper in POTS mode, or from the model otherwise. The second
 * takes it per port. The third looks up the ranges for a pluggable code through PluggableRanges
 * and fills each field with its value. Every path ends in a single layoutPanel call, made only
 * after all rows have been added.
 */
package com.jalnovel.optical.viking.client.app.equipmentFacility;

import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.FacilityRateI;
import com.jalnovel.optical.viking.client.app.equipmentFacility.ranges.PlugRangesData;
import com.jalnovel.optical.viking.client.app.equipmentFacility.ranges.PluggableRanges;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentAndFacilityUtil;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentFacilityModelI;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.widgets.CharLimitField;
import com.jalnovel.tnui.widgets.PanelObjectInfo;

import java.util.Iterator;

import javax.swing.JLabel;

/**
 * Panel displaying read-only facility range values
 */
public class RangesControlPanel extends FacProvPanel {

    /**
     * Constructor
     */
    public RangesControlPanel(EquipmentFacilityModelI eqpFacModel,
            EquipmentI eqp,
            FacilityRateI facRate) {
        super(2);
        // In POTS mode a pluggable is represented by its carrier equipment, but the type string
        // passed along is still taken from the pluggable itself.
        if ("POTS".equals(eqpFacModel.getMode(eqp))) {
            EquipmentI equipment = null;
            if (eqp.getType().isPluggable()) {
                equipment = eqpFacModel.getCarrierEquipment(eqp.getId());
            } else {
                equipment = eqp;
            }
            String eqpSMPecType = EquipmentAndFacilityUtil.getType(eqp);
            params =
                    eqpFacModel.getOTNDataWrapper()
                            .getFacilityRangeParameters(equipment, facRate,
                                    eqpSMPecType);
        } else {
            params = eqpFacModel.getRangesFacilityParameters(eqp, facRate);
        }
        // When no parameters are found, the error is logged and the constructor returns before
        // layoutPanel, so the panel is left without rows.
        if (params == null) {
            Context.logError(getClass().getName()
                    + " Unable to get Facility Range parameters.");
            return;
        }
        final Iterator i = params.iterator();
        while (i.hasNext()) {
            // Each element is cast to ConstantI, so the list must hold only ConstantI values.
            final ConstantI parm = (ConstantI) i.next();
            final CharLimitField paramText = new CharLimitField(10);
            paramText.setEditable(false);
            // The parameter's hashCode serves as the row id. The label is its text with every
            // "<br>" turned into a space and a colon added, so "Tx<br>Min" becomes "Tx Min:". The
            // field's text is never set here.
            addLayoutObject(new PanelObjectInfo(parm.hashCode(), parm.toString()
                    .replaceAll("<br>", " ") + ":", true, paramText));
        }
        layoutPanel();
    }


    /**
     * Constructor
     */
    public RangesControlPanel(EquipmentFacilityModelI eqpFacModel,
            EquipmentI eqp,
            FacilityRateI facRate, String port) {
        super(4);

        // The model is kept in the inherited eqptFacModel field, and the port-based lookup below
        // reads it from there.
        this.eqptFacModel = eqpFacModel;

            params = eqptFacModel.getRangesFacilityParameterPortBasis(eqp, facRate, port);
        if (params == null) {
                Context.logError(getClass().getName()
                    + " Unable to get Facility Range parameters.");
            return;
        }
        final Iterator i = params.iterator();
        while (i.hasNext()) {
            final ConstantI parm = (ConstantI) i.next();
            final CharLimitField paramText = new CharLimitField(10);
            paramText.setEditable(false);
            addLayoutObject(new PanelObjectInfo(parm.hashCode(), parm.toString()
                    .replaceAll("<br>", " ") + ":", true, paramText));
        }
        layoutPanel();
    }

    /**
     * Constructor for PPM ranges display
     * @param plugPec
     */
    public RangesControlPanel(String plugPec) {
        super(2);
        initializeRangePanel(plugPec);
    }

    /**
     * Method to initialize the range panel for PPM.
     * @param plugPec
     */
    public void initializeRangePanel(String plugPec) {
        // A null code, or a code with no known ranges, adds no rows and skips layoutPanel.
        if (plugPec != null) {
            final PlugRangesData rangesData = PluggableRanges.getRanges(plugPec);
            if (rangesData != null) {
                // Rows are added in this order, so the panel lists Tx min/max, then Rx min/max,
                // then wavelength max, min and spacing.
                createRangeObject(resources.getStringSafely("TXPWRMIN"),
                                        rangesData.getTxPowerMin());
                createRangeObject(resources.getStringSafely("TXPWRMAX"),
                                        rangesData.getTxPowerMax());
                createRangeObject(resources.getStringSafely("RXPWRMIN"),
                                        rangesData.getRxPowerMin());
                createRangeObject(resources.getStringSafely("RXPWRMAX"),
                                        rangesData.getRxPowerMax());
                createRangeObject(resources.getStringSafely("WAVELENGTHMAX"),
                                        rangesData.getWavelengthMax());
                createRangeObject(resources.getStringSafely("WAVELENGTHMIN"),
                                        rangesData.getWavelengthMin());
                createRangeObject(resources.getStringSafely("WAVELENGTHSPACING"),
                                        rangesData.getWavelengthSpacing());
                layoutPanel();
            }
        }

    }

    /**
     * Method to create individual the range objects for ranges panel based on the data.
     * @param attrName
     * @param attrValue
     */
    public void createRangeObject(String attrName, String attrValue) {
        // A null or empty value adds no row, so the panel shows only the ranges that the data
        // actually defines.
        if (attrValue != null && !attrValue.isEmpty()) {
        final JLabel txPwrMinLabel = new JLabel(attrName);
        final CharLimitField txPwrMinText = new CharLimitField(10);
        txPwrMinText.setEditable(false);
        txPwrMinText.setText(attrValue);
        // The JLabel is used only to supply the row id through its hashCode and the label text;
        // the label is not added to the panel itself.
        addLayoutObject(new PanelObjectInfo(txPwrMinLabel.hashCode(),
                                        txPwrMinLabel.getText().replaceAll("<br>", " ") + ":", true, txPwrMinText));
        }
    }

}
