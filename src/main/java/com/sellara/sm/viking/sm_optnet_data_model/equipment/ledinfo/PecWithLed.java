/*
 * Binds the pecWithLed root element. It holds any number of subslotLeds and portLeds wrappers, and
 * each wrapper holds its own list of subslot or port entries, so reaching every Subslot or Port
 * takes two loops. All four lists are made empty on first read, so none is ever null.
 */
package com.sellara.sm.viking.sm_optnet_data_model.equipment.ledinfo;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/** The LEDs of the cards of one PEC: the subslots and the ports that have LEDs. */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "pecWithLed")
public class PecWithLed {

    /**
     * Optional: with no subslotLeds element this stays null until its getter runs.
     */
    @XmlElement(name = "subslotLeds")
    protected List<SubslotLeds> subslotLeds;

    @XmlElement(name = "portLeds")
    protected List<PortLeds> portLeds;

    public List<SubslotLeds> getSubslotLeds() {
        if (subslotLeds == null) {
            subslotLeds = new ArrayList<SubslotLeds>();
        }
        return subslotLeds;
    }

    public List<PortLeds> getPortLeds() {
        if (portLeds == null) {
            portLeds = new ArrayList<PortLeds>();
        }
        return portLeds;
    }

    /** The subslots that have LEDs. */
    @XmlAccessorType(XmlAccessType.FIELD)
    public static class SubslotLeds {

        /**
         * Bound to the repeated subslot children of one subslotLeds wrapper.
         */
        @XmlElement(name = "subslot")
        protected List<Subslot> subslot;

        public List<Subslot> getSubslot() {
            if (subslot == null) {
                subslot = new ArrayList<Subslot>();
            }
            return subslot;
        }
    }

    /** The ports that have LEDs. */
    @XmlAccessorType(XmlAccessType.FIELD)
    public static class PortLeds {

        /**
         * Bound to the repeated port children of one portLeds wrapper.
         */
        @XmlElement(name = "port")
        protected List<Port> port;

        public List<Port> getPort() {
            if (port == null) {
                port = new ArrayList<Port>();
            }
            return port;
        }
    }
}
