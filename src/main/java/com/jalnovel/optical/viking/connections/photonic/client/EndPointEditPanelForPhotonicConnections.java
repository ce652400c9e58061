package com.jalnovel.optical.viking.connections.photonic.client;

import com.sellara.optical.viking.photonicconnections.photonicconnection.client.UtilPhotonicConn;
import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.equipment.PayloadRateI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.connections.photonic.common.PhotonicConnectionLogic;
import com.jalnovel.optical.viking.connections.photonic.common.PhotonicConnectionModel;
import com.jalnovel.optical.viking.util.Constant;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;

/**
 * The end view point editor for Photonic Cross connections.
 */
public class EndPointEditPanelForPhotonicConnections extends EndPointPanelForPhotonicConnections {

  EndPointPanelListenerForPhotonic parentDialogListener = null;

  protected PayloadEditPanelPhotonicConn payloadPanelPhotonicConn;

  protected JComboBox equipmentValue;

  /**
   * Holding bay-slot id and associated equipment/facility object mapping.
   */
  protected HashMap<String, Object> bayMap = new HashMap<String, Object>();

  private boolean bayIdSupported = false;

  PhotonicFacilityComboRenderer facRed = null;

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

  /**
   * Construct an end point editor with the given end point and its panel model.
   * Its next to end point panel, panel model and the given lable . @param panel
   * model @param lable name.
   */
  public EndPointEditPanelForPhotonicConnections(
      EndPointPanelModelForPhotonicConnections model,
      String aFacilityLableText) {

    setFacilityLabel(aFacilityLableText);
    initialize();
    setEndPointPanelModel(model);

  }

  /**
   * Construct an end point editor with the given end point and its panel model.
   * Its next to end point panel, panel model and the given lable . @param panel
   * model @param lable name.
   */
  public EndPointEditPanelForPhotonicConnections(
      EndPointPanelModelForPhotonicConnections model,
      String aFacilityLableText, Viking viking) {

    // bayIdSupported is set before initialize() and endPointPanelModelChanged() run, so the first
    // model load uses the bay map when bay ids are supported.
    setFacilityLabel(aFacilityLableText);
    if (viking != null) {
      bayIdSupported = viking.isBayIDSupported();
    }
    initialize();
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
      // The model was registered as a payload selection listener in setEndPointPanelModel; it is
      // detached here so the disposed panel no longer drives it.
      getPayloadPanel().removeSelectionChangedListener(getEndPointPanelModel());
      remove(payloadPanelPhotonicConn);
    }
    // Only the renderer from the latest model change is disposed; earlier ones are replaced in
    // endPointPanelModelChanged.
    if (this.facRed != null) {
      this.facRed.dispose();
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
   */
  public void endPointPanelModelChanged() {

    EndPointPanelModelForPhotonicConnections model = getEndPointPanelModel();
    if (bayIdSupported) {
      this.bayMap = model.getBayShelfMapping();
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
    facilityValue.setModel(facModel);
    // A new renderer is built on each model change and replaces the last one in facRed.
    facRed = new PhotonicFacilityComboRenderer(model);
    facilityValue.setSelectedItem(facModel.getSelectedItem());
    // The listener is reattached before setRenderer; only the selection calls above are shielded
    // from firing it.
    facilityValue.addActionListener(facilityListener);
    facilityValue.setRenderer(facRed);
    // Remove, then re-add, so the model stays registered once on the payload panel even when this
    // runs more than once.
    getPayloadPanel().removeSelectionChangedListener(model);
    getPayloadPanel().setModel(getEndPointPanelModel().getPayloadIdModel());
    getPayloadPanel().addSelectionChangedListener(model);

    EquipmentI eqp;
    if (bayIdSupported && equipmentValue.getSelectedItem() != null) {
      eqp = (EquipmentI) bayMap.get(equipmentValue.getSelectedItem().toString());
    } else {
      eqp = (EquipmentI) equipmentValue.getSelectedItem();
    }
    // This panel is the "from" end; its choice is stored as the from-end selection read by the
    // to-end panel.
    getEndPointPanelModel().setFromEndPointSelectEquip(eqp);
    boolean isActive = false;
    // The add dialog can be absent, for example while the panel is first built, so the active
    // panel is only touched when it exists.
    if (eqp != null && getEndPointPanelModel().getCrossConnectModel().getAddDialog()!=null) {
      if (chekEquipmentforActive(eqp)) {
        isActive = (PhotonicConnectionLogic.isActiveParamRequired(eqp) || PhotonicConnectionLogic
            .isActiveParamRequired(getEndPointPanelModel()
                .getToEndPointSelectedEquip()));
      } else {
        isActive = (PhotonicConnectionLogic.isActiveParamRequired(eqp) && PhotonicConnectionLogic
            .isActiveParamRequired(getEndPointPanelModel()
                .getToEndPointSelectedEquip()));
      }
      getEndPointPanelModel().getCrossConnectModel().setActiveRequired(
          isActive);

      getEndPointPanelModel().getCrossConnectModel().getAddDialog()
          .getActivePanel().setVisible(isActive);

    }
    // Runs even when eqp is null; the wavelength handler then just refreshes the enabled state of
    // the wavelength combo.
    handleWavelengthCombo(eqp, facilityValue.getSelectedIndex(),
        getEndPointPanelModel().getCrossConnectModel());
  }


  /**
   * Get the priamry facility panel for this end point editor.
   */
  public JComboBox getFacilityComboBox() {
    return facilityValue;
  }

  /**
   * Get the priamry equipment panel for this end point editor.
   */
  public JComboBox getEquipmentComboBox() {
    return equipmentValue;
  }

  /**
   * This action handler method is set to the combo box listener of the
   * Equipment list drop down. @param action event.
   */
  private void handleEquipmentChange(ActionEvent e) {

    EquipmentI eqp;
    if (bayIdSupported && equipmentValue.getSelectedItem() != null) {
      eqp = (EquipmentI) bayMap.get(equipmentValue.getSelectedItem().toString());
    } else {
      eqp = (EquipmentI) equipmentValue.getSelectedItem();
    }
    getEndPointPanelModel().setFromEndPointSelectEquip(eqp);

    boolean isActive = false;

    if (eqp != null && getEndPointPanelModel().getCrossConnectModel().getAddDialog()!=null) {

      if (chekEquipmentforActive(eqp)) {
        isActive = (PhotonicConnectionLogic.isActiveParamRequired(eqp) || PhotonicConnectionLogic
            .isActiveParamRequired(getEndPointPanelModel()
                .getToEndPointSelectedEquip()));
      } else {
        isActive = (PhotonicConnectionLogic.isActiveParamRequired(eqp) && PhotonicConnectionLogic
            .isActiveParamRequired(getEndPointPanelModel()
                .getToEndPointSelectedEquip()));
      }
      getEndPointPanelModel().getCrossConnectModel().setActiveRequired(
          isActive);
      getEndPointPanelModel().getCrossConnectModel().getAddDialog()
          .getActivePanel().setVisible(isActive);
    }

    // A null selection only notifies listeners; a real one updates the model, which rebuilds the
    // facility list and calls back into endPointPanelModelChanged.
    if (eqp == null) {
      notifyListeners();
    } else {
      getEndPointPanelModel().setEquipment(eqp);
      this.handleWavelengthCombo(eqp, facilityValue.getSelectedIndex(),
          getEndPointPanelModel().getCrossConnectModel());
      UtilPhotonicConn.refresh(this);
    }
  }


  /**
   * This action handler method is set to the combo box listener of the Facility
   * list drop down. @param action event.
   */
  private void handleFacilityChange(ActionEvent e) {
    EquipmentI eqp;
    if (bayIdSupported && equipmentValue.getSelectedItem() != null)
      eqp = (EquipmentI) bayMap.get(equipmentValue.getSelectedItem().toString());
    else
      eqp = (EquipmentI) equipmentValue.getSelectedItem();

    FacilityI fac;
    if (bayIdSupported && facilityValue.getSelectedItem() != null)
      fac = (FacilityI) bayMap.get(facilityValue.getSelectedItem().toString());
    else
      fac = (FacilityI) facilityValue.getSelectedItem();
    // Wavelength is synced before the null check, so clearing the facility still updates the
    // wavelength combo state.
    this.handleWavelengthCombo(eqp, facilityValue.getSelectedIndex(),
        getEndPointPanelModel().getCrossConnectModel());
    if (fac == null) {
      return;
    } else
      getEndPointPanelModel().setFacility(fac);

  }

  /**
   * Wavelength handler based on Equipment list and Facility list.
   */
  protected void handleWavelengthCombo(EquipmentI eqp, int selectedIndex,
      PhotonicConnectionModel photonicConnectionModel) {

    // For these equipment types the wavelength follows from the facility position, so the payload
    // is set from the facility index and not chosen by the user.
    List equiplist = Arrays.asList(new String[] { "CMD44", "CMD4", "CMD8",
        "OMDF4", "OMDF8", "OMD" });
    if (eqp != null && selectedIndex >= 0 && equiplist.contains(eqp.getEqpBaseString())) {
      Constant provPEC = (Constant) eqp.getAttributes().getPropertyValue("PROVPEC");
      // Fails with NullPointerException if the equipment has no PROVPEC attribute.
      provPEC.getKey();
      Constant[] wavelength = UtilPhotonicConn.getWaveLength(eqp,
          selectedIndex, getEndPointPanelModel().getCrossConnectModel());
      ConstantI[] value = new Constant[1];
      // Assumes the wavelength array is indexed like the facility list; an index past the end
      // throws.
      value[0] = wavelength[selectedIndex];
      this.payloadPanelPhotonicConn.setSelectedPayload(value);
      this.payloadPanelPhotonicConn.setEnable(isWavelenghComboEnable(), 0);
    } else {
      this.payloadPanelPhotonicConn.setEnable(isWavelenghComboEnable(), 0);
    }

  }

  /**
   * Wavelength handler for the facility of the other end given by its name: the wavelength is the
   * one of that facility's position among the OCH facilities of its card.
   */
  protected void handleWavelengthCombo(EquipmentI eqp, PhotonicConnectionModel photonicConnectionModel,
      String facility) {
    FacilityI[] facilities = photonicConnectionModel.getOchFacilities(eqp.getId());
    for (int i = 0; facilities != null && i < facilities.length; i++) {
      if (facilities[i].toString().equals(facility)) {
        handleWavelengthCombo(eqp, i, photonicConnectionModel);
        return;
      }
    }
  }

  /**
   * Wavelength Combo Enabling condition are based on network element and
   * Facility End point.
   */
  private boolean isWavelenghComboEnable() {
    List equiplist = Arrays.asList(new String[] { "CMD44", "CMD4", "CMD8",
        "OMDF4", "OMDF8", "OMD" });
    EquipmentI fromEndEqip;
    EquipmentI toEndEqip;
    fromEndEqip = getEndPointPanelModel().getFromEndPointSelectedEquip();
    toEndEqip = getEndPointPanelModel().getToEndPointSelectedEquip();

    // The wavelength combo is disabled only when both ends are chosen and either one is in the
    // fixed-wavelength list; while either end is unset it stays enabled.
    if ((fromEndEqip != null)
        && (toEndEqip != null)
        && (equiplist.contains(toEndEqip.getEqpBaseString()) || equiplist
            .contains(fromEndEqip.getEqpBaseString()))) {
      return false;
    }
    return true;

  }

  private void initialize() {
    equipmentValue = new JComboBox();
    equipmentValue.addActionListener(equipmentListener);
    add(equipmentValue, equipmentValueConstraints);
    facilityValue = new JComboBox();
    facilityValue.addActionListener(facilityListener);
    add(facilityValue, facilityValueConstraints);

    add(getPayloadPanel(), payloadPanelConstraints);
    UtilPhotonicConn.refresh(this);
  }

  /**
   * Set the end point rate
   */
  private void set(PayloadRateI rate) {
    getEndPointPanelModel().setRate(rate);
  }

  /**
   * Set the components visible indicate the state of this end point. This can
   * also have the rate adapt visible or set enable based on the state. and it
   * can change the state of payloads, facility, equipment and payload visible
   * or set enable.
   */
  public void setComponentsVisible(boolean show) {
    super.setComponentsVisible(show);
    equipmentValue.setVisible(show);
    facilityValue.setVisible(show);
    payloadPanelPhotonicConn.setVisible(show);
  }

  /**
   * Set the end point object of this dialog.Update the model.
   */
  public void setEndPoint(PhotonicEndPoint original) {
    // update the model
    if (getEndPointPanelModel() != null) {

      getEndPointPanelModel().setEndPoint(original);

    }
  }

  /**
   * Sets the panel model and listens for changes in the model.
   * 
   * @param newModel
   */
  public void setEndPointPanelModel(
      EndPointPanelModelForPhotonicConnections newModel) {
    // Detaches the old model from payload selection events before the switch so it stops receiving
    // them.
    if (getEndPointPanelModel() != null) {
      getPayloadPanel().removeSelectionChangedListener(getEndPointPanelModel());
    }
    super.setEndPointPanelModel(newModel);
    // Refreshes the combo boxes from the new model before this panel starts listening for payload
    // changes.
    endPointPanelModelChanged();
    // listen for when the payload is changed so we can update the the rate
    getPayloadPanel().addSelectionChangedListener(getEndPointPanelModel());
  }

  /**
   * Add an end point panel listener.
   */
  public void addEndPointPanelListener(
      EndPointPanelListenerForPhotonic aparentDialogListener) {
    if (aparentDialogListener != null) {
      this.parentDialogListener = aparentDialogListener;
    }

  }

  /**
   * Remove an end point panel listener.
   */
  public void removeEndPointPanelListener() {
    this.parentDialogListener = null;
  }

  /**
   * Get the payload panel contained in this end point editor panel.
   */
  protected PayloadEditPanelPhotonicConn getPayloadPanel() {
    if (payloadPanelPhotonicConn == null) {
      payloadPanelPhotonicConn = new PayloadEditPanelPhotonicConn();
    }
    return payloadPanelPhotonicConn;
  }

  /**
   * Check the validity of this panel.
   */
  public boolean isValidPanel() {
    return ((getEndPointPanelModel() != null) && (getEndPointPanelModel()
        .getEquipment() != null));
  }

  /**
   * Adds a selection listener to the payload panel.
   */
  public void addPayloadPanellistener(PayloadPanelListenerPhotonicConn listner) {
    getPayloadPanel().addSelectionChangedListener(listner);
  }

  /**
   * Removes a selection listener from the payload panel.
   */
  public void removePayloadPanellistener(PayloadPanelListenerPhotonicConn listner) {

    getPayloadPanel().removeSelectionChangedListener(listner);

  }

  /**
   * Checks whether this end point's equipment or the to end point's
   * equipment is one that does not support the active parameter.
   */
  private boolean chekEquipmentforActive(EquipmentI eqp) {

    if (!activeNonSupportEquip.contains(eqp.getEqpBaseString())) {
      // Unlike the to-end panel, a null to-end selection is allowed here and counts as not in the
      // list, so only this end's equipment decides.
      if (getEndPointPanelModel().getToEndPointSelectedEquip() == null
          || !activeNonSupportEquip.contains(getEndPointPanelModel()
              .getToEndPointSelectedEquip().getEqpBaseString()))
        return false;
      else
        return true;
    }
    return true;
  }
}
