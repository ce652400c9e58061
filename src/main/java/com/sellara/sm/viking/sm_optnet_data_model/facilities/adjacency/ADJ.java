/*
 * Binds one ADJ element of the adjacency data: a description; the PECs, product and client ports
 * it covers; its FEC, line rate, line system types, modulation class and TX mode; then optional TX
 * and RX blocks, with Type and Supported attributes. Repeated children map to lists that are made
 * empty on first read and have no setters, so callers edit them in place. Single values have plain
 * getters and setters. Several text fields pass through CollapsedStringAdapter, which collapses
 * whitespace when reading.
 */
package com.sellara.sm.viking.sm_optnet_data_model.facilities.adjacency;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * Children are written in the propOrder sequence; the XML element names are capitalised while the
 * field names are not.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "description",
    "pec",
    "product",
    "clientPort",
    "fec",
    "lineRate",
    "lineSystemType",
    "modulationClass",
    "txMode",
    "tx",
    "rx"
})
@XmlRootElement(name = "ADJ")
public class ADJ {

    // Description has no adapter, so its text keeps line breaks and inner spacing as written.
    @XmlElement(name = "Description", required = true)
    protected String description;
    @XmlElement(name = "PEC")
    protected List<String> pec;
    @XmlElement(name = "Product")
    protected String product;
    // Whitespace is collapsed in each entry: a ClientPort of "  1  -  2 " reads as "1 - 2".
    @XmlElement(name = "ClientPort")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected List<String> clientPort;
    @XmlElement(name = "FEC", required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String fec;
    @XmlElement(name = "LineRate", required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String lineRate;
    // LineSystemType entries keep their whitespace, unlike ClientPort, because no adapter is set.
    @XmlElement(name = "LineSystemType")
    protected List<String> lineSystemType;
    @XmlElement(name = "ModulationClass", required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String modulationClass;
    @XmlElement(name = "TxMode", required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String txMode;
    // TX and RX are optional blocks, and their getters return null when the element is missing.
    @XmlElement(name = "TX")
    protected TX tx;
    @XmlElement(name = "RX")
    protected RX rx;
    @XmlAttribute(name = "Type", required = true)
    protected String type;
    // Optional: isSupported returns null, not false, when the attribute is absent, so callers must
    // check for null before unboxing.
    @XmlAttribute(name = "Supported")
    protected Boolean supported;

    public String getDescription() {
        return description;
    }

    public void setDescription(String value) {
        this.description = value;
    }

    public List<String> getPEC() {
        if (pec == null) {
            pec = new ArrayList<String>();
        }
        return this.pec;
    }

    public String getProduct() {
        return product;
    }

    public void setProduct(String value) {
        this.product = value;
    }

    public List<String> getClientPort() {
        if (clientPort == null) {
            clientPort = new ArrayList<String>();
        }
        return this.clientPort;
    }

    public String getFEC() {
        return fec;
    }

    public void setFEC(String value) {
        this.fec = value;
    }

    public String getLineRate() {
        return lineRate;
    }

    public void setLineRate(String value) {
        this.lineRate = value;
    }

    public List<String> getLineSystemType() {
        if (lineSystemType == null) {
            lineSystemType = new ArrayList<String>();
        }
        return this.lineSystemType;
    }

    public String getModulationClass() {
        return modulationClass;
    }

    public void setModulationClass(String value) {
        this.modulationClass = value;
    }

    public String getTxMode() {
        return txMode;
    }

    public void setTxMode(String value) {
        this.txMode = value;
    }

    public TX getTX() {
        return tx;
    }

    public void setTX(TX value) {
        this.tx = value;
    }

    public RX getRX() {
        return rx;
    }

    public void setRX(RX value) {
        this.rx = value;
    }

    public String getType() {
        return type;
    }

    public void setType(String value) {
        this.type = value;
    }

    public Boolean isSupported() {
        return supported;
    }

    public void setSupported(Boolean value) {
        this.supported = value;
    }

}
