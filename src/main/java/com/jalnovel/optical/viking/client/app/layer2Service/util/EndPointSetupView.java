package com.jalnovel.optical.viking.client.app.layer2Service.util;

import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.FacilityI;

import java.awt.BorderLayout;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JPanel;

/**
 * The setup of an end point in its dialog: the ports offered are the facilities of the cards
 * given, or the card itself where it has none; the interface type (UNI or NNI) is kept with it.
 */
public class EndPointSetupView extends JPanel {

    private static final long serialVersionUID = 1L;

    private final EndPointAidPanel aidPanel = new EndPointAidPanel();

    private Vector eqptList = new Vector();

    private String interfacingType;

    public EndPointSetupView() {
        super(new BorderLayout());
        add(aidPanel, BorderLayout.CENTER);
    }

    public EndPointAidPanel getVceAidPanel() {
        return aidPanel;
    }

    public EndPointAidPanel getEndpointAidPanel() {
        return aidPanel;
    }

    public void setEqptList(Vector eqptList) {
        this.eqptList = eqptList == null ? new Vector() : eqptList;
    }

    /** Offers the ports of the cards. */
    public void updatePorts() {
        JComboBox ports = aidPanel.getPortComboBox();
        ports.removeAllItems();
        for (Object o : eqptList) {
            EquipmentI eqp = (EquipmentI) o;
            FacilityI[] facilities = eqp.getFacilities();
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
        return interfacingType;
    }

    public void setInterfacingType(String interfacingType) {
        this.interfacingType = interfacingType;
    }
}
