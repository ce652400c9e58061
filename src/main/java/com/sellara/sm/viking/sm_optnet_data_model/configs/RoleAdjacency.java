package com.sellara.sm.viking.sm_optnet_data_model.configs;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A role of a configuration and the roles that follow it, away from the line and toward it.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "roleAdjacency", propOrder = { "fromLineSequence", "toLineSequence" })
public class RoleAdjacency {

    /**
     * The names of the roles that follow in one direction.
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "sequence", propOrder = { "nextRoleName" })
    public static class Sequence {

        // The element name comes from the field, nextRoleName, one per following role, in document
        // order.
        @XmlElement(required = true)
        protected List<String> nextRoleName;

        public List<String> getNextRoleName() {
            if (nextRoleName == null) {
                nextRoleName = new ArrayList<String>();
            }
            return nextRoleName;
        }
    }

    // Both sequences are null when their element is absent; unlike the list getters, nothing
    // creates them on demand, so check before use.
    protected Sequence fromLineSequence;
    protected Sequence toLineSequence;
    @XmlAttribute(name = "name", required = true)
    protected String name;
    @XmlAttribute(name = "nonEqptRole")
    protected NonEqptRole nonEqptRole;

    public Sequence getFromLineSequence() {
        return fromLineSequence;
    }

    public Sequence getToLineSequence() {
        return toLineSequence;
    }

    public String getName() {
        return name;
    }

    /**
     * @return the non-equipment role, n_a when the role is an equipment role
     */
    public NonEqptRole getNonEqptRole() {
        // An absent attribute is reported as N_A, so callers never see null here.
        return nonEqptRole != null ? nonEqptRole : NonEqptRole.N_A;
    }
}
