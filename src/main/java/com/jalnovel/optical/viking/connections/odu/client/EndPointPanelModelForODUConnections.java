package com.jalnovel.optical.viking.connections.odu.client;

import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.EquipmentModelI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.equipment.PayloadRateI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.connections.common.ConnectionEndPoint;
import com.jalnovel.optical.viking.connections.common.ConnectionsModel;
import com.jalnovel.optical.viking.connections.photonic.client.PayloadPanelListenerPhotonicConn;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;

/**
 * The choices of one end of an ODU connection: the cards with ODU facilities, the ODU facilities
 * of the card chosen, and the rates the facility chosen supports. Where the network element shows
 * bay ids, the combo boxes hold the names with their bay id and the bay map gives the card or
 * facility of each name. The panel of the model shows each change.
 */
public class EndPointPanelModelForODUConnections implements PayloadPanelListenerPhotonicConn {

    private final ConnectionsModel crossConnectModel;

    private final Viking viking;

    private final DefaultComboBoxModel equipmentCmbModel = new DefaultComboBoxModel();

    private final DefaultComboBoxModel facilityCmbModel = new DefaultComboBoxModel();

    /**
     * Maps the bay-id name shown in a combo back to its card or facility. Entries are only added,
     * in item, and a name shown again replaces its entry.
     */
    private final HashMap<String, Object> bayMap = new HashMap<String, Object>();

    private EquipmentI equipment;

    private FacilityI facility;

    private PayloadRateI rate;

    /**
     * The rates the chosen facility supports; empty when no facility is chosen.
     */
    private Object[] rateChoices = new Object[0];

    private EndPointPanelForODUConnections panel;

    public EndPointPanelModelForODUConnections(ConnectionsModel crossConnectModel) {
        this.crossConnectModel = crossConnectModel;
        this.viking = crossConnectModel.getProduct();
    }

    void setPanel(EndPointPanelForODUConnections panel) {
        this.panel = panel;
    }

    private void changed() {
        if (panel != null) {
            panel.endPointPanelModelChanged();
        }
    }

    public ConnectionsModel getCrossConnectModel() {
        return crossConnectModel;
    }

    public ComboBoxModel getEquipmentModel() {
        return equipmentCmbModel;
    }

    public ComboBoxModel getFacilityModel() {
        return facilityCmbModel;
    }

    public HashMap<String, Object> getBayShelfMapping() {
        return bayMap;
    }

    public FacilityI getFacility() {
        return facility;
    }

    public PayloadRateI getRate() {
        return rate;
    }

    public void setRate(PayloadRateI rate) {
        this.rate = rate;
        changed();
    }

    Object[] getRateChoices() {
        return rateChoices;
    }

    /** @return the end point chosen, or null while no card and facility are chosen */
    public ConnectionEndPoint getEndPoint() {
        // The rate may still be null here.
        return equipment == null || facility == null ? null : new ConnectionEndPoint(equipment, facility, null, rate);
    }

    /** Offers the cards with ODU facilities, and chooses the first. */
    public void refresh() {
        List<EquipmentI> cards = new ArrayList<EquipmentI>();
        EquipmentModelI equipmentModel = crossConnectModel.getEquipmentModel();
        if (equipmentModel != null) {
            for (Object o : equipmentModel.getData()) {
                // Cards without ODU facilities are not offered.
                if (!oduFacilities((EquipmentI) o).isEmpty()) {
                    cards.add((EquipmentI) o);
                }
            }
        }
        fill(equipmentCmbModel, cards);
        if (cards.isEmpty()) {
            equipment = null;
            // Clears the facility and rate choices; the panel is notified through setFacility.
            setFacility(null);
        } else {
            setEquipment(cards.get(0));
        }
    }

    /** Chooses the card, offers its ODU facilities and chooses the first. */
    public void setEquipment(EquipmentI eqp) {
        // Set before setFacility, which notifies the panel, so that getEndPoint sees the new card.
        equipment = eqp;
        select(equipmentCmbModel, eqp);
        List<FacilityI> facilities = oduFacilities(eqp);
        fill(facilityCmbModel, facilities);
        setFacility(facilities.isEmpty() ? null : facilities.get(0));
    }

    /** Chooses the facility and offers the rates it supports. */
    public void setFacility(FacilityI fac) {
        facility = fac;
        select(facilityCmbModel, fac);
        List<Object> rates = new ArrayList<Object>();
        EquipmentModelI equipmentModel = crossConnectModel.getEquipmentModel();
        if (fac != null && equipmentModel != null) {
            for (Object r : equipmentModel.getFacilityModel().getCurrentPayloadRates()) {
                if (fac.isPayloadRateSupported((PayloadRateI) r)) {
                    rates.add(r);
                }
            }
        }
        rateChoices = rates.toArray();
        // The rate chosen is kept when the new facility supports it. Otherwise the first supported
        // rate is taken, or null when there is none.
        if (!rates.contains(rate)) {
            rate = rates.isEmpty() ? null : (PayloadRateI) rates.get(0);
        }
        changed();
    }

    /** Takes the card, facility and rate of the end point given. */
    public void setEndPoint(ConnectionEndPoint endPoint) {
        if (endPoint != null) {
            // Set before setFacility so that this rate is kept when the facility supports it.
            rate = endPoint.getPayloadRate();
            equipment = endPoint.getEquipment();
            // select, not setEquipment, so the facility is not reset to the card's first one.
            select(equipmentCmbModel, equipment);
            fill(facilityCmbModel, oduFacilities(equipment));
            setFacility(endPoint.getFacility());
        }
    }

    /** The rate chosen in the payload panel. */
    public void selectionChanged(Object[] selectedValues) {
        // Only the first value counts, and changed() is not called here.
        if (selectedValues != null && selectedValues.length > 0 && selectedValues[0] instanceof PayloadRateI) {
            rate = (PayloadRateI) selectedValues[0];
        }
    }

    private static List<FacilityI> oduFacilities(EquipmentI eqp) {
        List<FacilityI> result = new ArrayList<FacilityI>();
        FacilityI[] facilities = eqp == null ? null : eqp.getFacilities();
        for (int i = 0; facilities != null && i < facilities.length; i++) {
            // ODU facilities are those whose AID starts with "ODU".
            if (facilities[i].getAID() != null && facilities[i].getAID().startsWith("ODU")) {
                result.add(facilities[i]);
            }
        }
        return result;
    }

    private void fill(DefaultComboBoxModel model, List<?> objects) {
        model.removeAllElements();
        for (Object o : objects) {
            model.addElement(item(o));
        }
    }

    private void select(DefaultComboBoxModel model, Object o) {
        // Null clears the selection.
        model.setSelectedItem(o == null ? null : item(o));
    }

    private Object item(Object o) {
        // Without bay ids the object itself is the combo item. With them, the item is its name
        // with bay id, mapped back in bayMap.
        if (viking == null || !viking.isBayIDSupported()) {
            return o;
        }
        String name = viking.appendBayId(o.toString());
        bayMap.put(name, o);
        return name;
    }
}
