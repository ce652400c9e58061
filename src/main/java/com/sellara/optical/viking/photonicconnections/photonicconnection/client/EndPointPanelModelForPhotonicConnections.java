package com.sellara.optical.viking.photonicconnections.photonicconnection.client;

import com.jalnovel.optical.viking.connections.photonic.client.PhotonicEndPoint;
import com.jalnovel.optical.equipment.Bandwidth;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.EquipmentModelI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.equipment.PayloadIdI;
import com.jalnovel.optical.equipment.PayloadRateI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.connections.crossconnects.common.CrossConnectType;
import com.jalnovel.optical.viking.connections.photonic.client.PayloadPanelListenerPhotonicConn;
import com.jalnovel.optical.viking.connections.photonic.client.PayloadPanelModelPhotonicConn;
import com.sellara.optical.viking.photonicconnections.photonicconnection.common.PhotonicConnectionModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JDialog;

/**
 * The choices of one end (0 from, 1 to) of a photonic connection: the cards with OCH facilities,
 * the OCH facilities of the card chosen, and the wavelengths free on the facility chosen. Where
 * the network element shows bay ids, the combo boxes hold the names with their bay id and the
 * bay map gives the card or facility of each name. Each change of the choices is shown by the
 * panel of the model. The card chosen at each end is shared by the two ends, which check it
 * against each other.
 */
public class EndPointPanelModelForPhotonicConnections implements PayloadPanelListenerPhotonicConn {

    /**
     * Static, so one value is shared by every instance of this model: both ends of a dialog and
     * any other dialog alike. It keeps the last card set until it is set again.
     */
    private static EquipmentI fromEndPointSelectedEquip;

    /**
     * Shared across all instances in the same way as the from card.
     */
    private static EquipmentI toEndPointSelectedEquip;

    /** Whether bandwidth is left between the ends; the dialog sets it. */
    public boolean isBandwidthAvailable = true;

    private final EquipmentModelI equipmentModel;

    private PhotonicConnectionModel crossConnectModel;

    private final int end;

    private final Viking viking;

    /**
     * Holds either the cards themselves or their names with bay id, where bay ids are shown. item
     * decides which.
     */
    private final DefaultComboBoxModel equipmentCmbModel = new DefaultComboBoxModel();

    private final DefaultComboBoxModel facilityCmbModel = new DefaultComboBoxModel();

    /**
     * Filled by item as names are made. Entries stay across later fills, and a name made twice
     * keeps the object of the last call.
     */
    private final HashMap<String, Object> bayMap = new HashMap<String, Object>();

    private EquipmentI equipment;

    private FacilityI facility;

    private PayloadIdI payloadId;

    private PayloadRateI rate;

    private CrossConnectType connectionType;

    /**
     * Never null. An empty array stands for no free wavelength.
     */
    private Object[] payloadChoices = new Object[0];

    private EndPointPanelForPhotonicConnections panel;

    /**
     * @param editable whether the wavelength is chosen at this end (else it follows the other end)
     * @param dialog the dialog the end is chosen in
     */
    public EndPointPanelModelForPhotonicConnections(EquipmentModelI equipmentModel, PhotonicConnectionModel model,
            int end, boolean editable, JDialog dialog, Viking viking) {
        this.equipmentModel = equipmentModel;
        this.crossConnectModel = model;
        this.end = end;
        this.viking = viking;
    }

    void setPanel(EndPointPanelForPhotonicConnections panel) {
        this.panel = panel;
    }

    /**
     * Until setPanel runs, changes are kept in the fields but not shown by any panel.
     */
    private void changed() {
        if (panel != null) {
            panel.endPointPanelModelChanged();
        }
    }

    public PhotonicConnectionModel getCrossConnectModel() {
        return crossConnectModel;
    }

    public void setCrossConnectModel(PhotonicConnectionModel model) {
        crossConnectModel = model;
    }

    /** @return the resource key of the title of the end */
    public String getPanelTitle() {
        // Only 0 gives the from title. Any other value of end gives the to title.
        return end == 0 ? "cc.fromEndPoint" : "cc.toEndPoint";
    }

    public HashMap<String, Object> getBayShelfMapping() {
        return bayMap;
    }

    public ComboBoxModel getEquipmentCmbModel() {
        return equipmentCmbModel;
    }

    public ComboBoxModel getFacilityCmbModel() {
        return facilityCmbModel;
    }

    /**
     * Made anew on each call from the present choices, so fetch it again after a change.
     */
    public PayloadPanelModelPhotonicConn getPayloadIdModel() {
        return new PayloadPanelModelPhotonicConn(payloadChoices, payloadId);
    }

    public EquipmentI getEquipment() {
        return equipment;
    }

    public PayloadIdI getPayloadId() {
        return payloadId;
    }

    public void setRate(PayloadRateI rate) {
        this.rate = rate;
    }

    public void setConnectionType(CrossConnectType type) {
        connectionType = type;
    }

    public void setFromEndPointSelectEquip(EquipmentI eqp) {
        fromEndPointSelectedEquip = eqp;
    }

    public EquipmentI getFromEndPointSelectedEquip() {
        return fromEndPointSelectedEquip;
    }

    public void setToEndPointSelectEquip(EquipmentI eqp) {
        toEndPointSelectedEquip = eqp;
    }

    public EquipmentI getToEndPointSelectedEquip() {
        return toEndPointSelectedEquip;
    }

    /** @return the end point chosen, or null while no card and facility are chosen */
    public PhotonicEndPoint getEndPoint() {
        // A missing rate or wavelength does not stop the end point from being made. They are
        // passed as null.
        if (equipment == null || facility == null) {
            return null;
        }
        return new PhotonicEndPoint(equipment, facility, payloadId, rate);
    }

    /** Takes the card, facility and wavelength of the end point given, and shows them. */
    public void setEndPoint(PhotonicEndPoint endPoint) {
        if (endPoint != null) {
            // A rate already set by setRate or by the choice update wins over the end point's own
            // rate.
            if (rate == null) {
                rate = endPoint.getRate();
            }
            equipment = endPoint.getEquipment();
            facility = endPoint.getFacility();
            payloadId = endPoint.getPayloadId();
            // The combos are selected but not refilled. The end point's card and facility become
            // the selection even when they are not among the items.
            select(equipmentCmbModel, equipment);
            select(facilityCmbModel, facility);
        }
        // Fires even for a null end point, which changes nothing.
        changed();
    }

    /** Offers the cards with OCH facilities for the rate and type given, and chooses one. */
    public void setRateAndConnectionTypeAndupdateChoices(PayloadRateI rate, CrossConnectType type) {
        this.rate = rate;
        this.connectionType = type;
        List<EquipmentI> cards = new ArrayList<EquipmentI>();
        for (Object o : equipmentModel.getData()) {
            // Every item of the equipment model must be an EquipmentI. Anything else throws
            // ClassCastException.
            EquipmentI eqp = (EquipmentI) o;
            FacilityI[] facilities = crossConnectModel.getOchFacilities(eqp.getId());
            // A card is offered only if it has at least one OCH facility. A null array counts as
            // none.
            if (facilities != null && facilities.length > 0) {
                cards.add(eqp);
            }
        }
        fill(equipmentCmbModel, cards);
        // Keeps the card already chosen if it is still offered. Otherwise the first card, or null
        // when no card qualifies.
        EquipmentI chosen = cards.contains(equipment) ? equipment : cards.isEmpty() ? null : cards.get(0);
        if (chosen == null) {
            // With no card, getEndPoint returns null whatever facility and wavelength remain in
            // the fields.
            equipment = null;
            fill(facilityCmbModel, new ArrayList<FacilityI>());
            changed();
        } else {
            setEquipment(chosen);
        }
    }

    /** Chooses the card, offers its OCH facilities and chooses the first. */
    public void setEquipment(EquipmentI eqp) {
        // Must come first, because ochFacilities reads the card from the field.
        setEquipmentWithoutFacilityUpdate(eqp);
        List<FacilityI> facilities = ochFacilities(null);
        fill(facilityCmbModel, facilities);
        if (facilities.isEmpty()) {
            // The wavelength is cleared as well, so none from the previous facility survives.
            facility = null;
            payloadChoices = new Object[0];
            payloadId = null;
            changed();
        } else {
            setFacility(facilities.get(0));
        }
    }

    /** Chooses the card and leaves the facility choices as they are. */
    public void setEquipmentWithoutFacilityUpdate(EquipmentI eqp) {
        equipment = eqp;
        select(equipmentCmbModel, eqp);
    }

    /** Offers the facilities of the card that carry the wavelength given, and chooses the first. */
    public void facilitychoiceUpdate(PayloadIdI wavelength) {
        // A null wavelength offers every OCH facility of the card.
        List<FacilityI> facilities = ochFacilities(wavelength);
        fill(facilityCmbModel, facilities);
        // The earlier facility is not kept even if it still carries the wavelength. The wavelength
        // choices are left as they are.
        facility = facilities.isEmpty() ? null : facilities.get(0);
        select(facilityCmbModel, facility);
        changed();
    }

    /** Chooses the facility and offers its free wavelengths. */
    public void setFacility(FacilityI fac) {
        setFacilityWithoutPayloadUpdate(fac);
        Bandwidth bandwidth = fac == null ? null : fac.getBandwidth();
        // Empty when the facility, its bandwidth or the rate is missing. Otherwise the values free
        // in both directions for the rate.
        payloadChoices = bandwidth == null || rate == null ? new Object[0]
                : bandwidth.getAvailableValues(null, rate, Bandwidth.DirectionBoth);
        // The chosen wavelength stays if a choice with the same text is still free. Otherwise the
        // first free one, or null.
        if (payloadId == null || !contains(payloadChoices, payloadId)) {
            payloadId = payloadChoices.length == 0 ? null : (PayloadIdI) payloadChoices[0];
        }
        changed();
    }

    public void setFacilityWithoutPayloadUpdate(FacilityI fac) {
        facility = fac;
        select(facilityCmbModel, fac);
    }

    /** Fixes the wavelength to the one given (it follows the other end). */
    public void payloadpanelUpdate(PayloadIdI wavelength) {
        payloadId = wavelength;
        // Only one choice is offered, so this end cannot pick a wavelength other than the one
        // given.
        payloadChoices = wavelength == null ? new Object[0] : new Object[] { wavelength };
        changed();
    }

    /** The wavelength chosen at the other end: this end takes it. */
    public void setPayloadValues(Object[] values) {
        // Only the first value is used. A null or empty array clears the wavelength.
        payloadpanelUpdate(values == null || values.length == 0 ? null : (PayloadIdI) values[0]);
    }

    /** The wavelength chosen in the payload panel of this end. */
    public void selectionChanged(Object[] selectedValues) {
        if (selectedValues != null && selectedValues.length > 0 && selectedValues[0] instanceof PayloadIdI) {
            // Does not call changed. Values that are not a PayloadIdI, and an empty selection, are
            // ignored.
            payloadId = (PayloadIdI) selectedValues[0];
        }
    }

    /** @return the OCH facilities of the card chosen; with a wavelength, those that carry it free */
    private List<FacilityI> ochFacilities(PayloadIdI wavelength) {
        List<FacilityI> result = new ArrayList<FacilityI>();
        FacilityI[] facilities = equipment == null ? null : crossConnectModel.getOchFacilities(equipment.getId());
        for (int i = 0; facilities != null && i < facilities.length; i++) {
            Bandwidth bandwidth = facilities[i].getBandwidth();
            // With a wavelength, a facility without bandwidth is left out. No facility qualifies
            // while the rate is null.
            if (wavelength == null || (bandwidth != null && rate != null
                    && bandwidth.isAvailable(wavelength, rate, Bandwidth.DirectionBoth))) {
                result.add(facilities[i]);
            }
        }
        return result;
    }

    private static boolean contains(Object[] values, Object value) {
        for (Object v : values) {
            // Matches by text, so distinct objects that print the same count as equal. value must
            // not be null; setFacility checks payloadId before calling.
            if (v.toString().equals(value.toString())) {
                return true;
            }
        }
        return false;
    }

    /** Puts the objects in the combo model, by their names with bay id where bay ids are shown. */
    private void fill(DefaultComboBoxModel model, List<?> objects) {
        // removeAllElements clears the selection. The first element added afterwards becomes
        // selected, so callers select again after filling.
        model.removeAllElements();
        for (Object o : objects) {
            model.addElement(item(o));
        }
    }

    private void select(DefaultComboBoxModel model, Object o) {
        // A null clears the selection without going through item.
        model.setSelectedItem(o == null ? null : item(o));
    }

    private Object item(Object o) {
        if (viking == null || !viking.isBayIDSupported()) {
            return o;
        }
        // o must not be null. The name, not the object, goes in the combo, and bayMap maps it
        // back.
        String name = viking.appendBayId(o.toString());
        bayMap.put(name, o);
        return name;
    }
}
