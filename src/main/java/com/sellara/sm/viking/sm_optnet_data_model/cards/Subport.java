/*
 * Maps a subport element: its required portNumber attribute as an unbounded BigInteger and an
 * optional photonic_port child.
 */
package com.sellara.sm.viking.sm_optnet_data_model.cards;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A subport (fiber) of a port, with its photonic direction.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "subport", propOrder = { "photonicPort" })
public class Subport {

    @XmlElement(name = "photonic_port")
    protected PhotonicPort photonicPort;
    @XmlAttribute(name = "portNumber", required = true)
    protected BigInteger portNumber;

    // Null when the subport element has no photonic_port child.
    public PhotonicPort getPhotonicPort() {
        return photonicPort;
    }

    // A BigInteger, so values beyond the long range still read; compare it with equals, not ==.
    public BigInteger getPortNumber() {
        return portNumber;
    }
}
