package com.sellara.optical.viking.client.ui.fx.common;

import com.sellara.optical.viking.client.model.common.CNEContainer;

import javafx.scene.control.Tooltip;

/**
 * The tool tip of the shelf level view: it describes the element under the pointer by its display
 * name, type, PEC and description.
 */
public class CFXTooltip extends Tooltip {

    private static final String[] DETAILS = { "Type", "PEC", "Description" };

    /**
     * Shows the element's details; with no element the tool tip is empty.
     */
    public void setElement(CNEContainer element) {
        if (element == null) {
            // A null text empties the tool tip instead of keeping the last element's details.
            setText(null);
            return;
        }
        Object name = element.getProperty("Display String");
        // Without a display string, the element's key names it.
        StringBuilder text = new StringBuilder(name != null ? name.toString() : element.getKey());
        for (String detail : DETAILS) {
            Object value = element.getProperty(detail);
            // Blank details are left out and values are trimmed, so each shown detail is one line
            // such as "PEC: value".
            if (value != null && !value.toString().trim().isEmpty()) {
                text.append('\n').append(detail).append(": ").append(value.toString().trim());
            }
        }
        setText(text.toString());
    }
}
