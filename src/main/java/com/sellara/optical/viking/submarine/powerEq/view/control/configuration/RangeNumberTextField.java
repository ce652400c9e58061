package com.sellara.optical.viking.submarine.powerEq.view.control.configuration;

import com.jalnovel.optical.viking.server.app.equipmentFacility.EquipmentFacilityModel;

import javafx.scene.control.TextField;

/**
 * A text field for a number within a parameter's range: it takes only what can still become such
 * a number (sign if allowed, digits, the allowed decimal places) and remembers the last complete
 * value inside the range as the one to commit.
 */
public class RangeNumberTextField extends TextField {

    private final EquipmentFacilityModel.RangedNumericParameter range;
    private String lastCommitableValue;

    public RangeNumberTextField(EquipmentFacilityModel.RangedNumericParameter range) {
        this.range = range;
        textProperty().addListener((observable, oldValue, newValue) -> {
            // Empty text passes without touching the last committable value, so clearing the field
            // keeps the value that was committable before.
            if (newValue == null || newValue.isEmpty()) {
                return;
            }
            // Resetting to oldValue fires this listener again, but with text that passed before or
            // was empty, so it cannot loop.
            if (!isPartialNumber(newValue)) {
                setText(oldValue);
            } else if (isInRange(newValue)) {
                lastCommitableValue = newValue;
            }
        });
    }

    private boolean isPartialNumber(String text) {
        // With 2 decimal places and negatives allowed, the pattern is -?\d*(\.\d{0,2})?. It
        // accepts "-", "12." and "12.34" and rejects "12.345".
        String decimals = range.getDecPlaces() > 0 ? "(\\.\\d{0," + range.getDecPlaces() + "})?" : "";
        return text.matches((range.isSupportsNegative() ? "-?" : "") + "\\d*" + decimals);
    }

    private boolean isInRange(String text) {
        try {
            double value = Double.parseDouble(text);
            return value >= range.getMinValue() && value <= range.getMaxValue();
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public void setValue(String value) {
        setText(value);
    }

    /**
     * The value is stored as given: it is neither range-checked nor shown in the field.
     */
    public void setInitialValidValue(String value) {
        lastCommitableValue = value;
    }

    public String getLastCommitableValue() {
        return lastCommitableValue;
    }
}
