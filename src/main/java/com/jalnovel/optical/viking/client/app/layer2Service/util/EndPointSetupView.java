/*
 * Builds the setup of an end point for its dialog: the port and distribution panel above an NNI or
 * UNI choice. setEqptList stores the cards and updatePorts turns them into the port box's items, a
 * facility for each port or the card itself when it has none. The dialog reads the port box and
 * the interface type from here.
 */
package com.jalnovel.optical.viking.client.app.layer2Service.util;

import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.FacilityI;

import com.jalnovel.optical.viking.client.app.layer2Service.endPoint.EndpointResourcesI;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The setup of an end point in its dialog: the ports offered are the facilities of the cards
 * given, or the card itself where it has none; its interface type is NNI or UNI.
 */
public class EndPointSetupView extends JPanel implements EndpointResourcesI {

    private static final long serialVersionUID = 1L;

    private final EndPointAidPanel aidPanel = new EndPointAidPanel();

    /**
     * Never null: the setter replaces null with an empty Vector.
     */
    private Vector eqptList = new Vector();

    /**
     * A JComboBox built from an array selects its first item, so NNI is chosen until changed.
     */
    private final JComboBox interfacingType = new JComboBox(new Object[] { "NNI", "UNI" });

    public EndPointSetupView() {
        super(new BorderLayout());
        add(aidPanel, BorderLayout.CENTER);
        JPanel type = new JPanel(new FlowLayout(FlowLayout.LEFT));
        type.add(new JLabel(layer2Bundle.getStringSafely("INTERFACE_TYPE")));
        type.add(interfacingType);
        add(type, BorderLayout.SOUTH);
    }

    public EndPointAidPanel getVceAidPanel() {
        return aidPanel;
    }

    /**
     * Returns the same panel as getVceAidPanel.
     */
    public EndPointAidPanel getEndpointAidPanel() {
        return aidPanel;
    }

    public void setEqptList(Vector eqptList) {
        this.eqptList = eqptList == null ? new Vector() : eqptList;
    }

    /** Offers the ports of the cards. */
    public void updatePorts() {
        JComboBox ports = aidPanel.getPortComboBox();
        // Cleared first, so repeated calls do not duplicate ports.
        ports.removeAllItems();
        for (Object o : eqptList) {
            // Every element must be an EquipmentI; any other object throws a ClassCastException
            // here.
            EquipmentI eqp = (EquipmentI) o;
            FacilityI[] facilities = eqp.getFacilities();
            // A card with no facilities is offered as itself; a card with three facilities adds
            // the three facilities and not the card.
            if (facilities == null || facilities.length == 0) {
                ports.addItem(eqp);
            } else {
                for (FacilityI facility : facilities) {
                    ports.addItem(facility);
                }
            }
        }
    }

    public String getInterfacingType() {
        // The items are strings, so the cast holds.
        return (String) interfacingType.getSelectedItem();
    }

    public void setInterfacingType(String type) {
        // The box is not editable, so a value other than NNI or UNI is ignored and the selection
        // stays.
        interfacingType.setSelectedItem(type);
    }
}
