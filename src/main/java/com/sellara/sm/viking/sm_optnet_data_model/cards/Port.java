package com.sellara.sm.viking.sm_optnet_data_model.cards;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Java class for port complex type.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "port", propOrder = { "label", "photonicPort", "plugHolderList", "subportList" })
public class Port {

    // The label has no adapter, so its whitespace is kept exactly as given.
    protected String label;

    // The underscore element names are fixed by these annotations and do not follow the Java field
    // names.
    @XmlElement(name = "photonic_port")
    protected PhotonicPort photonicPort;

    @XmlElement(name = "plug_holder_list")
    protected PlugHolderList plugHolderList;

    @XmlElement(name = "subport_list")
    protected SubportList subportList;

    // BigInteger keeps any integer size the XML holds; the attribute is required, yet a new Port
    // starts with null.
    @XmlAttribute(name = "portNumber", required = true)
    protected BigInteger portNumber;

    /**
     * Gets the value of the label property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getLabel() {
        return label;
    }

    /**
     * Sets the value of the label property.
     *
     * @param value
     *        allowed object is {@link String }
     *
     */
    public void setLabel(String value) {
        this.label = value;
    }

    /**
     * Gets the value of the photonicPort property.
     *
     */
    public PhotonicPort getPhotonicPort() {
        return photonicPort;
    }

    /**
     * Sets the value of the photonicPort property.
     *
     */
    public void setPhotonicPort(PhotonicPort value) {
        this.photonicPort = value;
    }

    /**
     * Gets the value of the plugHolderList property.
     *
     * @return possible object is {@link PlugHolderList }
     *
     */
    public PlugHolderList getPlugHolderList() {
        return plugHolderList;
    }

    /**
     * Sets the value of the plugHolderList property.
     *
     * @param value
     *        allowed object is {@link PlugHolderList }
     *
     */
    public void setPlugHolderList(PlugHolderList value) {
        this.plugHolderList = value;
    }

    /**
     * Gets the value of the subportList property.
     *
     * @return possible object is {@link SubportList }
     *
     */
    public SubportList getSubportList() {
        return subportList;
    }

    /**
     * Sets the value of the subportList property.
     *
     * @param value
     *        allowed object is {@link SubportList }
     *
     */
    public void setSubportList(SubportList value) {
        this.subportList = value;
    }

    /**
     * Gets the value of the portNumber property.
     *
     * @return possible object is {@link BigInteger }
     *
     */
    public BigInteger getPortNumber() {
        return portNumber;
    }

    /**
     * Sets the value of the portNumber property.
     *
     * @param value
     *        allowed object is {@link BigInteger }
     *
     */
    public void setPortNumber(BigInteger value) {
        this.portNumber = value;
    }

}
