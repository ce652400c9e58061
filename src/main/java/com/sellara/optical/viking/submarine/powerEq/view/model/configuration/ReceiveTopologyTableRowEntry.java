package com.sellara.optical.viking.submarine.powerEq.view.model.configuration;

import javafx.beans.property.SimpleStringProperty;

/**
 * One row of the receive topology table of the power equalization tool: a component of the receive path and its value.
 */
public class ReceiveTopologyTableRowEntry {

    /**
     * Both values start null, so a new row shows blank cells until set.
     */
    public SimpleStringProperty component = new SimpleStringProperty();
    public SimpleStringProperty value = new SimpleStringProperty();

    public String getComponent() {
        return component.get();
    }

    /**
     * Writing through the property updates any cell bound to it at once.
     */
    public void setComponent(String component) {
        this.component.set(component);
    }

    public String getValue() {
        return value.get();
    }

    public void setValue(String value) {
        this.value.set(value);
    }
}
