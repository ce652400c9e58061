package com.sellara.optical.viking.submarine.powerEq.view.model.configuration;

import javafx.beans.property.SimpleStringProperty;

/**
 * One row of the WSS transmit topology table of the power equalization tool: a port of the WSS and its value.
 */
public class WssTxTopologyTableRowEntry {

    /**
     * The port is the value updateRow matches rows on, so two rows with the same port make all but
     * the first unreachable through it.
     */
    public SimpleStringProperty port = new SimpleStringProperty();
    public SimpleStringProperty value = new SimpleStringProperty();

    public String getPort() {
        return port.get();
    }

    public void setPort(String port) {
        this.port.set(port);
    }

    public String getValue() {
        return value.get();
    }

    public void setValue(String value) {
        this.value.set(value);
    }
}
