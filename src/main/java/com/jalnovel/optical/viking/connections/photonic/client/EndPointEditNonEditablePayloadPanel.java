package com.jalnovel.optical.viking.connections.photonic.client;

import com.sellara.optical.viking.photonicconnections.photonicconnection.client.UtilPhotonicConn;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.equipment.PayloadIdI;
import com.jalnovel.optical.equipment.PayloadRateI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.connections.photonic.common.PhotonicConnectionLogic;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;

import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;

/**
 * Non Editable Payload panel for Photonic Connections.
 */
public class EndPointEditNonEditablePayloadPanel extends EndPointPanelForPhotonicConnections {


  EndPointPanelListenerForPhotonic parentDialogListener = null;
  protected PayloadDisplayPanelPhotonicConn payloadPanelPhotonicConn;
  private PayloadIdI selectedPayloadId = null;

  protected JComboBox equipmentValue;

  /**
   * Holding bay-slot id and associated equipment/facility object mapping.
   */
  protected HashMap<String, Object> bayMap = new HashMap<String, Object>();



  private boolean bayIdSupported = false;

  private boolean channelIdSupport = false;

  private ActionListener equipmentListener = new ActionListener() {
    public void actionPerformed(ActionEvent e) {
      handleEquipmentChange(e);
    }
  };

  protected JComboBox facilityValue;

  private ActionListener facilityListener = new ActionListener() {
    public void actionPerformed(ActionEvent e) {
      handleFacilityChange(e);
    }
  };



  // listens to the contained payload panels
  private PayloadPanelListenerPhotonicConn fromEndPointPanelListener = null;



  /**
   * Construct an end point editor with the given end point, its panel model.
   * Its next to end point panel, panel model and the given lable . @param
   * panel model @param lable name.
   */

  public EndPointEditNonEditablePayloadPanel(
      EndPointPanelModelForPhotonicConnections model,
      String aFacilityLableText) {}

  /**
   * Construct an end point editor with the given end point and its panel model.
   * Its next to end point panel, panel model and the given lable . @param panel
   * model @param lable name.
   */
  public EndPointEditNonEditablePayloadPanel(
      EndPointPanelModelForPhotonicConnections model,
      String aFacilityLableText, Viking viking) {

    if (viking != null) {
      // Flags are read before initialize() runs, so the payload panel created there already sees
      // the channel id setting; with a null viking both stay false.
      bayIdSupported = viking.isBayIDSupported();
      channelIdSupport = viking.isChannelIdSupported();
    }
    setFacilityLabel(aFacilityLableText);
    initialize();
    // Setting the model last means the combo boxes and payload panel already exist when the model
    // is attached.
    setEndPointPanelModel(model);
  }

  /**
   * Cleanup method for this panel.
   */
  public void dispose() {
    if (equipmentValue != null) {

      equipmentValue.removeActionListener(equipmentListener);
      equipmentValue.removeAllItems();
      remove(equipmentValue);
    }
    if (facilityValue != null) {

      facilityValue.removeActionListener(facilityListener);
      facilityValue.removeAllItems();
      remove(this.facilityValue);
    }

    equipmentListener = null;
    facilityListener = null;

    // dispose of its payload panels
    if (getPayloadPanel() != null) {
      remove(payloadPanelPhotonicConn);
    }
    equipmentValue = null;
    facilityValue = null;
    super.dispose();
  }

  /**
   * Notify the user interface that the model for the end point panel has
   * changed. This occurs when one of the drop down boxes is changed by user
   * selection or by a change in the model drop down box related change they are
   * forced to update.
   * 
   */
  public void endPointPanelModelChanged() {

    EndPointPanelModelForPhotonicConnections model = getEndPointPanelModel();

    if (bayIdSupported) {
      // With bay ids on, combo entries are looked up by their string form in this map instead of
      // being cast directly, so the map must be refreshed with every model change.
      bayMap = model.getBayShelfMapping();
    }

    // update the the equipment combobox
    equipmentValue.removeActionListener(equipmentListener);
    ComboBoxModel equModel = model.getEquipmentCmbModel();
    equipmentValue.setModel(equModel);
    equipmentValue.setSelectedItem(equModel.getSelectedItem());
    equipmentValue.addActionListener(equipmentListener);

    // update the the facility combobox
    facilityValue.removeActionListener(facilityListener);

    ComboBoxModel facModel = model.getFacilityCmbModel();
    PhotonicFacilityComboRenderer facRed = new PhotonicFacilityComboRenderer(
        model);
    facilityValue.setModel(facModel);
    facilityValue.setRenderer(facRed);
    facilityValue.setSelectedItem(facModel.getSelectedItem());
    facilityValue.addActionListener(facilityListener);

    PayloadPanelModelPhotonicConn payloadIdmodel = model.getPayloadIdModel();

    getPayloadPanel().setModel(payloadIdmodel);
    // The payload id is cached here; later equipment and facility changes branch on it to keep the
    // payload fixed rather than resetting it.
    selectedPayloadId = model.getPayloadId();

    EquipmentI eqp = null;
    // Bay-id mode maps the selected label to its equipment; a label missing from the map gives
    // null, which skips the active-parameter update below.
    if (bayIdSupported && equipmentValue.getSelectedItem() != null) {
      eqp = (EquipmentI) bayMap.get(equipmentValue.getSelectedItem().toString());
    } else {
      eqp = (EquipmentI) equipmentValue.getSelectedItem();
    }
    // This panel is the "to" end, so its equipment is stored as the to-end selection used by the
    // other panel's active check.
    model.setToEndPointSelectEquip(eqp);
    boolean isActive = false;
    if (eqp != null) {
      // When either end's equipment is in the non-supporting list, one end needing the parameter
      // is enough (OR); otherwise both ends must need it (AND).
      if (chekEquipmentforActive(eqp)) {
        isActive = (PhotonicConnectionLogic.isActiveParamRequired(eqp) || PhotonicConnectionLogic
            .isActiveParamRequired(getEndPointPanelModel()
                .getFromEndPointSelectedEquip()));
      } else {
        isActive = (PhotonicConnectionLogic.isActiveParamRequired(eqp) && PhotonicConnectionLogic
            .isActiveParamRequired(getEndPointPanelModel()
                .getFromEndPointSelectedEquip()));
      }
      getEndPointPanelModel().getCrossConnectModel().setActiveRequired(
          isActive);
      // Assumes the cross connect model already has an add dialog; unlike the editable panel there
      // is no null check here.
      getEndPointPanelModel().getCrossConnectModel().getAddDialog()
          .getActivePanel().setVisible(isActive);

    }

  }

  /**
   * Get the priamry facility panel for this end point editor.
   * 
   * 
   */
  public JComboBox getFacilityComboBox() {
    return facilityValue;

  }

  /**
   * Get the priamry equipment panel for this end point editor.
   * 
   * 
   */
  public JComboBox getEquipmentComboBox() {
    return equipmentValue;
  }

  /**
   * This action handler method is set to the combo box listener of the
   * Equipment list drop down. @param action event.
   */
  private void handleEquipmentChange(ActionEvent e) {
    EquipmentI eqp = null;
    // Same lookup as in endPointPanelModelChanged; the two must stay in step so both paths resolve
    // the same equipment.
    if (bayIdSupported && equipmentValue.getSelectedItem() != null) {
      eqp = (EquipmentI) bayMap.get(equipmentValue.getSelectedItem().toString());
    } else {
      eqp = (EquipmentI) equipmentValue.getSelectedItem();
    }
    getEndPointPanelModel().setToEndPointSelectEquip(eqp);
    boolean isActive = false;
    if (eqp != null) {

      if (chekEquipmentforActive(eqp)) {
        isActive = (PhotonicConnectionLogic.isActiveParamRequired(eqp) || PhotonicConnectionLogic
            .isActiveParamRequired(getEndPointPanelModel()
                .getFromEndPointSelectedEquip()));
      } else {
        isActive = (PhotonicConnectionLogic.isActiveParamRequired(eqp) && PhotonicConnectionLogic
            .isActiveParamRequired(getEndPointPanelModel()
                .getFromEndPointSelectedEquip()));
      }
      getEndPointPanelModel().getCrossConnectModel().setActiveRequired(
          isActive);
      getEndPointPanelModel().getCrossConnectModel().getAddDialog()
          .getActivePanel().setVisible(isActive);

    }

    // A null selection still notifies listeners so the dialog can re-check validity, but no model
    // update is made.
    if (eqp == null) {
      notifyListeners();
      return;
    } else {

      // With a fixed payload id, equipment is set without rebuilding the facility list, and the
      // facility choice is then driven from that payload id.
      if (selectedPayloadId != null) {

        getEndPointPanelModel().setEquipmentWithoutFacilityUpdate(eqp);
        if (selectedPayloadId != null) {
          getEndPointPanelModel().facilitychoiceUpdate(selectedPayloadId);

        }

        UtilPhotonicConn.refresh(this);

      } else {

        getEndPointPanelModel().setEquipment(eqp);

        UtilPhotonicConn.refresh(this);

      }
    }
    notifyListeners();
  }

  /**
   * This action handler method is set to the combo box listener of the Facility
   * list drop down. @param action event.
   */
  private void handleFacilityChange(ActionEvent e) {
    FacilityI fac = null;
    // In bay-id mode the facility label is looked up in the same bay map as equipment, so the map
    // must hold facilities too.
    if (bayIdSupported && facilityValue.getSelectedItem() != null) {
      fac = (FacilityI) bayMap.get(facilityValue.getSelectedItem().toString());
    } else {
      fac = (FacilityI) facilityValue.getSelectedItem();
    }
    // An empty facility selection is ignored and does not notify listeners.
    if (fac == null) {
      return;
    }
    if (selectedPayloadId != null) {

      // The facility is set without resetting the payload, then the payload panel is updated to
      // the cached payload id.
      getEndPointPanelModel().setFacilityWithoutPayloadUpdate(fac);
      if (selectedPayloadId != null) {
        getEndPointPanelModel().payloadpanelUpdate(selectedPayloadId);

      }

    } else {

      getEndPointPanelModel().setFacility(fac);
    }
    notifyListeners();
  }

  private void initialize() {
    equipmentValue = new JComboBox();
    equipmentValue.addActionListener(equipmentListener);
    add(equipmentValue, equipmentValueConstraints);
    facilityValue = new JComboBox();
    facilityValue.addActionListener(facilityListener);
    add(facilityValue, facilityValueConstraints);

    // getPayloadPanel() creates the panel lazily, using channelIdSupport, which the three-argument
    // constructor sets first.
    add(getPayloadPanel(), payloadPanelConstraints);
    UtilPhotonicConn.refresh(this);
  }

  /**
   * Set the end point rate
   * 
   * 
   */
  private void set(PayloadRateI rate) {
    getEndPointPanelModel().setRate(rate);
  }

  /**
   * Set the components visible indicate the state of this end point. This can
   * also have the rate adapt visible or set enable based on the state. and it
   * can change the state of payloads, facility, equipment and payload visible
   * or set enable.
   * 
   * 
   */
  public void setComponentsVisible(boolean show) {
    super.setComponentsVisible(show);
    equipmentValue.setVisible(show);
    facilityValue.setVisible(show);
    payloadPanelPhotonicConn.setVisible(show);
  }

  /**
   * Set the end point object of this dialog.Update the model.
   * 
   * 
   */
  public void setEndPoint(PhotonicEndPoint original) {
    // update the model
    if (getEndPointPanelModel() != null) {
      getEndPointPanelModel().setEndPoint(original);
    }
  }

  /**
   * Sets the panel model.
   * 
   * @param newModel
   */
  public void setEndPointPanelModel(
      EndPointPanelModelForPhotonicConnections newModel) {
    super.setEndPointPanelModel(newModel);
  }

  /**
   * Add an end point panel listener.
   * 
   * 
   */
  public void addEndPointPanelListener(
      EndPointPanelListenerForPhotonic aparentDialogListener) {
    if (aparentDialogListener != null) {
      this.parentDialogListener = aparentDialogListener;
    }

  }

  /**
   * Remove an end point panel listener.
   * 
   * 
   */
  public void removeEndPointPanelListener() {
    this.parentDialogListener = null;
  }

  /**
   * Get the payload panel contained in this end point editor panel.
   * 
   * 
   */
  private PayloadDisplayPanelPhotonicConn getPayloadPanel() {
    // Created once and reused; the channel id flag only takes effect at creation.
    if (payloadPanelPhotonicConn == null) {
      payloadPanelPhotonicConn = new PayloadDisplayPanelPhotonicConn(
          channelIdSupport);
    }
    return payloadPanelPhotonicConn;
  }

  /**
   * Check the validity of this panel.
   * 
   * 
   */
  public boolean isValidPanel() {
    return ((getEndPointPanelModel() != null) && (getEndPointPanelModel()
        .getEquipment() != null));
  }

  /**
   * This will be called when selection changed.
   * 
   * @param payloadValues
   */
  private void handleFromEndPayloadPointChange(Object[] payloadValues) {
    getEndPointPanelModel().setPayloadValues(payloadValues);
  }

  /**
   * Returns one shared listener instance, so repeated calls do not register duplicates with the
   * same handler.
   */
  public PayloadPanelListenerPhotonicConn getEndpointPayloadPanelListner() {
    if (fromEndPointPanelListener == null) {
      fromEndPointPanelListener = new PayloadPanelListenerPhotonicConn() {

        public void selectionChanged(Object[] selectedValues) {
          handleFromEndPayloadPointChange(selectedValues);

        }

      };
    }
    return fromEndPointPanelListener;

  }

  /**
   * Checks whether this end point's equipment or the from end point's
   * equipment is one that does not support the active parameter.
   */
  private boolean chekEquipmentforActive(EquipmentI eqp) {
    // Returns true if either this equipment or the from-end equipment is in the non-supporting
    // list. A missing from-end selection counts as not in the list.
    if (!activeNonSupportEquip.contains(eqp.getEqpBaseString())) {
      if (getEndPointPanelModel().getFromEndPointSelectedEquip() == null
          || !activeNonSupportEquip.contains(getEndPointPanelModel()
          .getFromEndPointSelectedEquip().getEqpBaseString()))
        return false;
      else
        return true;

    }
    return true;
  }
}
