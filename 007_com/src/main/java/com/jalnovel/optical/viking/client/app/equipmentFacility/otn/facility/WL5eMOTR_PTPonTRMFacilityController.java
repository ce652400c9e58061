/*
 * Drives the provisioning screens for a PTP facility whose equipment is either a plug
 * (isPluggable) or the carrier card itself, and most methods branch on that. For the add-child
 * dialog it builds parent data and child AIDs, narrows the child types, ODU rates, ROLE, PAID and
 * TXIID values offered, and prunes parameters before the command is sent. For the edit panel it
 * rebuilds the TRANSMODE choices from the BAUD and TRANSMODETYPE helper combos. It also reads a
 * baud number from the middle token of the transmode and uses it to enable or disable the
 * OCHTXMODE, display-provisioning and Q-based controls. Many values are copied from the line PTP
 * facility at AID "PTP-<carrier id>-11", and several edit-panel handlers act only when exactly one
 * facility is selected.
 */
package com.jalnovel.optical.viking.client.app.equipmentFacility.otn.facility;

import com.jalnovel.common.widgets.ResourceAdapter;
import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.equipment.FacilityRateI;
import com.jalnovel.optical.sm.utils.Id;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.client.app.equipmentFacility.EquipFacApplicationContext;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.AddChildModel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.AddChildPanel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.ParentData;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.SiblingData;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.card.WL5eMOTR_TRMCardController;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.facility.AttributeInventory.AttrInventoryModel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.util.EFPUtils;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.util.dialog.FacilityAddChildDialog;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.util.dialog.FacilityEditDialog;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentAndFacilityUtil;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentFacilityModelI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingEquipmentI;
import com.jalnovel.optical.viking.util.Constant;
import com.jalnovel.optical.viking.util.VikingId;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ScrollPaneConstants;

/**
 * Specializes PTPonTRMFacilityController by overriding its hooks; this.equipment may be a plug or
 * the carrier card, and that choice selects the client ("CLIENT") or line ("LINE") lookups used
 * below.
 */
public class WL5eMOTR_PTPonTRMFacilityController extends PTPonTRMFacilityController {

    /**
     * Added to the panel's preferred width in setScroller whenever the height is capped to the
     * screen.
     */
    private static final int  WIDTH_PADDING           = 130;
    private static final int  WIDTH                   = 600;
    private static final int  MAX_HEIGHT              = 1050;
    private static final double SCREEN_TO_PANEL_RATIO = 1.5; // Panel height is capped at screen height divided by this
    public WL5eMOTR_PTPonTRMFacilityController(final EquipmentFacilityModelI eqpFacModel,
                                               final EquipFacApplicationContext context) {
        super(eqpFacModel, context);

    }

    /**
     * Builds the child AID as "<selRate>-<id>", where the id comes from a VikingId made from the
     * current equipment AID and the port and sub-port keys. A null port, and a sub-port that is
     * null or whose key is "0", are replaced by new Constant(null) before their keys are read.
     * Example: selRate "ETTP" yields "ETTP-" followed by whatever VikingId.getId() returns for
     * those inputs.
     */
    @Override
    public String buildAIDforAddChildDialog(final ConstantI port,
                                            final ConstantI subPort,
                                            final String currentEqpAid,
                                            final String selRate,
                                            final String aid) {

        ConstantI portTemp = port == null ? new Constant(null) : port;
        ConstantI subPortTemp = subPort == null || subPort.getKey().equals("0") ? new Constant(null) : subPort;

        final Id id = new VikingId(currentEqpAid, false, true, portTemp.getKey(), subPortTemp.getKey());
        final StringBuilder aidTemp = new StringBuilder(selRate).append("-");
        aidTemp.append(id.getId());
        return aidTemp.toString();

    }
    
    /**
     * Returns null when no facility of this equipment has parentAid as its AID. Otherwise it
     * gathers service state, port type, siblings and card type into a ParentData whose rate is TRM
     * in every case. A plug gets a ParentData subclass that works out which child types to offer;
     * the card gets the plain class.
     */
    @Override
	public ParentData getParentData(final String parentAid) {
		FacilityI facilityI = null;
		final FacilityI[] facs = this.equipment.getFacilities();
		for (final FacilityI fac : facs) {
			if (fac.getAID().equals(parentAid)) {
				facilityI = fac;
				break;
			}
		}
		if (facilityI == null) {
			return null;
		}
        // A plug reports the card it sits in as its carrier; the card is its own carrier, so card
        // type and type key always describe the card.
        EquipmentI carrierEqp = null;
        if (this.equipment.getType().isPluggable()) {
            carrierEqp = this.eqpFacModel.getCarrierEquipment(this.equipment.getId());
        } else {
            carrierEqp = this.equipment;
        }
		// Stays false when the facility has no primary state.
		boolean isInService = false;

		if (facilityI.getPrimaryState() != null) {
			isInService = facilityI.getPrimaryState().isInService();
		}
		// Port stays 0 when the facility has no id or a non-positive port, and getPortType is then
		// asked about port 0.
		int port = 0;
		 AddChildModel.PORT_TYPE portType = null;
		if (facilityI.getId() != null && facilityI.getId().getPort() > 0) {
			port = facilityI.getId().getPort();
		}
        final String curEqpProvPecType = EquipmentAndFacilityUtil.getType(carrierEqp);
		 portType = WL5eMOTR_TRMCardController.getPortType(port);
		 final Object transMode = facilityI.getAttributes().getPropertyValue(
                 "TRANSMODE");
         String transmode = null;
         if (transMode != null) {
        	 transmode = transMode.toString();
         }
         final Object value = facilityI.getAttributes().getPropertyValue("ROLE");
         String role = null;
         if (value instanceof ConstantI) {
        	 role = ((ConstantI) value).getKey();
         }
         
         final AddChildModel.PARENT_RATE rate = AddChildModel.PARENT_RATE.TRM;

		final List<SiblingData> allSiblings = getAllSiblingData(parentAid);
		ParentData parentData = null;
		if (this.equipment.getType().isPluggable()) {
			final String curEqpProvPec = this.equipment.getAttributes().getPropertyValue(
					"PROVPEC").toString();
			  parentData = new ParentData(carrierEqp.getType().getKey(),
						parentAid, isInService, rate, allSiblings, portType, this.equipment, curEqpProvPec) {

				// Offered child types on a plug are FLEXI alone when the parent PTP already has a
				// TRANSMODE. Otherwise they are ETTP only when the carrier's EQPTPROFILE key is
				// "PROFILE2" and the plug sits in port 4, else ETTP and OTUTTP. Each of these
				// lists is filtered by EFPUtils.getSupportedFacilityTypesOnPlug for this plug. A
				// missing EQPTPROFILE reads as "" and so takes the ETTP-and-OTUTTP path. The
				// parent is looked up again by AID in the facility model, not taken from the
				// facility found above.
				@Override
				protected AddChildModel.FACILITY_TYPE[] createSupportedFacilityTypes() {
					FacilityI ptpFac = WL5eMOTR_PTPonTRMFacilityController.this.eqpFacModel
							.getEqpModel().getFacilityModel().getFacility(parentAid);
					
			        AddChildModel.FACILITY_TYPE[] types = new AddChildModel.FACILITY_TYPE[2]; 
					if (ptpFac.getAttributes().getPropertyValue("TRANSMODE") != null) {
					    types = new AddChildModel.FACILITY_TYPE[] { AddChildModel.FACILITY_TYPE.FLEXI };
					} else {
				        String eqptProfile = WL5eMOTR_PTPonTRMFacilityController.this.eqpFacModel.getCarrierEquipment(WL5eMOTR_PTPonTRMFacilityController.this.equipment.getId())
											.getAttributes().getPropertyValue("EQPTPROFILE") != null ? ((Constant) (WL5eMOTR_PTPonTRMFacilityController.this.eqpFacModel.getCarrierEquipment(WL5eMOTR_PTPonTRMFacilityController.this.equipment.getId())
									.getAttributes().getPropertyValue("EQPTPROFILE"))).getKey() : "";
				        if ("PROFILE2".equals(eqptProfile) && WL5eMOTR_PTPonTRMFacilityController.this.equipment.getId().getPort() == 4) {
				           WL5eMOTR_PTPonTRMFacilityController.this.eqpFacModel.getEFPUtils();
						   types = EFPUtils.getSupportedFacilityTypesOnPlug(
														WL5eMOTR_PTPonTRMFacilityController.this.equipment,
                                new AddChildModel.FACILITY_TYPE[] { AddChildModel.FACILITY_TYPE.ETTP });
				        } else {
				           WL5eMOTR_PTPonTRMFacilityController.this.eqpFacModel.getEFPUtils();
						   types = EFPUtils.getSupportedFacilityTypesOnPlug(
														WL5eMOTR_PTPonTRMFacilityController.this.equipment,
                                new AddChildModel.FACILITY_TYPE[] { AddChildModel.FACILITY_TYPE.ETTP,
                                    AddChildModel.FACILITY_TYPE.OTUTTP });
				        }
					}
					types = removeUsedSupportedTypesFromList(types);
					return types;
				}
			};
		} else {
			parentData = new ParentData(carrierEqp.getType().getKey(),
					parentAid, isInService, rate, allSiblings, portType,
					this.equipment);
		}
		// Card type is set for both plug and card; TRANSMODE is set only when the parent facility
		// carries one.
		parentData.setCardType(curEqpProvPecType);
		if (transMode != null) {
			parentData.setTransmode(transMode.toString());
		}

		return parentData;
	}

    /**
     * Runs the parent's handling first, then adjusts the panel for the selected child rate. ETTP
     * refreshes the ODU rate, FECFRMT and MAPPING choices; FLEXI fills ROLE, PAID and TXIID;
     * OTUTTP on the card trims ODU rates. The three keys differ, so at most one branch applies.
     */
    @Override
	public void handleOtherDependencies(final AddChildPanel addChildPanel,
			final FacilityI parentFacility) {
		super.handleOtherDependencies(addChildPanel, parentFacility);
		final FacilityRateI selectedFacilityType = addChildPanel
				.getSelectedFacilityRate(this.equipment);
        EquipmentI carrierEqp = this.eqpFacModel
                .getCarrierEquipment(this.equipment.getId());
        final String curEqpProvPecType = EquipmentAndFacilityUtil.getType(carrierEqp);
        if ("ETTP".equalsIgnoreCase(selectedFacilityType.getKey())) {
            // The line PTP facility may be absent; it is only read after a null check further
            // down.
            FacilityI linePtpFacility = this.eqpFacModel
                    .getEqpModel()
                    .getFacilityModel().getFacility(
                                                    "PTP-" + carrierEqp.getId().toString() + "-11");
            JComboBox mappingCombo = (JComboBox) addChildPanel
                    .getExtraComponents().get("MAPPING");
            JComboBox oduCombo = addChildPanel.getOduRateCombo();
            // Only 400G is offered on a QSFP-DD plug in port 6
            if (this.equipment.getType().isPluggable() && this.equipment.getId().getPort() == 6
                    && this.equipment.getAttributes().getPropertyValue("CTYPE")
                    .toString().contains("QSFP-DD")) {
                // The previous ODU rate is reapplied after the list is rebuilt, and the panel's
                // ODU-rate listener is detached first so that clearing and refilling the combo do
                // not fire it.
                final Object selectedRate = oduCombo.getSelectedItem();
                oduCombo.removeActionListener(addChildPanel.getOduRateActionLister());
                oduCombo.removeAllItems();
                oduCombo.addItem(AddChildModel.ODU_RATE.ETH400G);
                oduCombo.setSelectedItem(selectedRate);
                oduCombo.setEnabled(true);
            }

            JComboBox fecformatCombo = (JComboBox) addChildPanel
                    .getExtraComponents().get("FECFRMT");
            // FECFRMT lookup key is "<ODU rate>_<card type>". "_AOC" is added for a PQSFP plug
            // whose CTYPE contains "AOC", and "_DAC" for a PQSFP plug of type "TYPE2". Both can
            // apply, giving for example "R_T_AOC_DAC" for rate R and card type T.
            String extra = oduCombo.getSelectedItem().toString() + "_" + curEqpProvPecType;
            if (this.equipment.getAID().toString().contains("PQSFP")
                    && this.equipment.getAttributes().getPropertyValue("CTYPE")
                    .toString().contains("AOC")) {
                extra = extra + "_" + "AOC";
            }
            if (this.equipment.getAID().toString().contains("PQSFP")
                    && "TYPE2".equals(EquipmentAndFacilityUtil.getType(this.equipment))
                    ) {
                extra = extra + "_" + "DAC";
            }
            this.eqpFacModel.getEFPUtils().refreshComponent(fecformatCombo, "FECFRMT",
                                                            carrierEqp, addChildPanel.getSelectedFacilityRate(this.equipment),
                                                            extra);
            // MAPPING key starts from the panel's ODU rate. A line TRANSMODE containing "_E"
            // replaces it with "ETTHERNET"-style key "ETHERNET"; one containing "_O" appends
            // "_OTN", e.g. "R_OTN". With no line facility or no TRANSMODE, the rate alone is used.
            // "_E" is tested first, so a value containing both gives "ETHERNET".
            extra = addChildPanel.getOduRate();
            if (linePtpFacility != null && linePtpFacility.getAttributes().getPropertyValue(
                    "TRANSMODE") != null) {
                if (linePtpFacility.getAttributes().getPropertyValue("TRANSMODE")
                        .toString().contains("_E")) {
                    extra = "ETHERNET";
                } else if (linePtpFacility.getAttributes().getPropertyValue("TRANSMODE")
                        .toString().contains("_O")) {
                    extra = extra + "_" + "OTN";
                }
            }
            this.eqpFacModel.getEFPUtils().refreshComponent(mappingCombo, "MAPPING",
                                                            carrierEqp, addChildPanel.getSelectedFacilityRate(this.equipment),
                                                            extra);

            // Default FEC state for this plug and ODU rate; "ON" is translated to "RS10", and the
            // result, even when null, is selected in FECFRMT as a Constant.
            String fecDefaultState = EFPUtils.getFECDefaultState(this.equipment,
                                                                 addChildPanel.getOduRate());
            if (fecDefaultState != null && "ON".equals(fecDefaultState)) {
                fecDefaultState = "RS10";
            }
            fecformatCombo.setSelectedItem(new Constant(fecDefaultState));

        }
        // A null parentFacility skips the FLEXI handling entirely.
        if ("FLEXI".equalsIgnoreCase(selectedFacilityType.getKey())
                && parentFacility != null) {
            // With a PRIME FLEXI already on the carrier, PRIME is removed from ROLE and PAID shows
            // that prime's AID (empty if the AID is null); without one, MEMBER is removed and PAID
            // is disabled.
            FacilityI flexPrimeFacility = getFlexIPrimeFac();
            JComboBox roleComboBox = (JComboBox) addChildPanel.getExtraComponents().get(
                                                                                        "ROLE");
            if (flexPrimeFacility != null) {
                roleComboBox.removeItem(new Constant("PRIME"));
                JTextField primeFacilityAid = (JTextField) addChildPanel.getExtraComponents().get("PAID");
                String primeFacID = flexPrimeFacility.getAID();
                primeFacilityAid.setText(primeFacID == null ? "" : primeFacID);
            } else {
                roleComboBox.removeItem(new Constant("MEMBER"));
                ((JComponent) addChildPanel.getExtraComponents().get("PAID")).setEnabled(false);
            }

            // TXIID proposal is the numbers 1 to 254 minus the TXIID keys of every facility of
            // type FLEXI on the carrier, and the lowest one left is shown. Example: existing
            // TXIIDs 1, 2 and 4 leave 3 at the head of the list. indexOf finds the value's
            // position and remove(int) deletes that position.
            FacilityI[] facs = eqpFacModel.getEqpModel().getFacilityModel().getFacilities(
                                                                                          eqpFacModel.getCarrierEquipment(equipment.getId()).getId());
            List<FacilityI> flexIfacs = Arrays.stream(facs).filter(
                                                                   fac -> fac.getId().getType().equals("FLEXI")).collect(Collectors.toList());
            List<Integer> txIdList = IntStream.rangeClosed(1, 254).boxed().
                collect(Collectors.toList());
            flexIfacs.forEach(fac -> {
                    int txid = Integer.valueOf(
                                               ((Constant) (fac.getAttributes().getPropertyValue("TXIID"))).getKey());
                    txIdList.remove(txIdList.indexOf(txid));
                });
            ((JTextField) addChildPanel.getExtraComponents().get("TXIID")).setText(
                                                                                   txIdList.get(0).
                                                                                   toString());

        }
        if (!this.equipment.getType().isPluggable()
            && "OTUTTP".equalsIgnoreCase(selectedFacilityType.getKey())) {
            // A missing EQPTPROFILE reads as "". Only "PROFILE2" removes OTUC2 and OTUC3, with the
            // ODU-rate listener detached during the removals and reattached afterwards.
            String eqptProfile = eqpFacModel.getCarrierEquipment(equipment.getId())
                .getAttributes().getPropertyValue("EQPTPROFILE") != null ? ((Constant) (eqpFacModel
                                                                                        .getCarrierEquipment(equipment.getId())
                                                                                        .getAttributes().
                                                                                        getPropertyValue("EQPTPROFILE"))).getKey() : "";
            if ("PROFILE2".equals(eqptProfile)) {
                JComboBox oduRateCombo = addChildPanel.getOduRateCombo();
                oduRateCombo.removeActionListener(addChildPanel.getOduRateActionLister());
                oduRateCombo.removeItem(AddChildModel.ODU_RATE.OTUC2);
                oduRateCombo.removeItem(AddChildModel.ODU_RATE.OTUC3);
                oduRateCombo.addActionListener(addChildPanel.getOduRateActionLister());
            }
            
        }
	}
	
	/**
	 * Returns the first facility on the carrier whose rate key is "FLEXI" and whose ROLE key is
	 * "PRIME", or null. The length check only short-circuits an empty array, which would yield
	 * null anyway.
	 */
	private FacilityI getFlexIPrimeFac() {
        final VikingEquipmentI carrierEqp = this.eqpFacModel.getCarrierEquipment(this.equipment.getId());
        FacilityI[] facilities = this.eqpFacModel.getEqpModel().getFacilityModel().getFacilities(carrierEqp.getId());
        if (facilities.length >= 1) {
            Optional<FacilityI> optional = Arrays.stream(facilities)
                    .filter(fac -> (fac.getRate().getKey().equals("FLEXI") && fac.getAttributes().getPropertyValue("ROLE") != null)
                            && ((Constant) fac.getAttributes().getPropertyValue("ROLE")).getKey().equals("PRIME"))
                    .findFirst();
            return optional.isPresent() ? optional.get() : null;
        }
        return null;
    }
	/**
	 * Same suffix as getExtraValue.
	 */
	@Override
	public String getExtraToFetchParams() {
		return getExtraValue();
	}

	/**
	 * Lookup suffix for a plug is "CLIENT_<carrier type>", with "_REGEN" appended when the first
	 * facility of this.rate on the plug has any ROLE value. For the card it is "LINE_<carrier
	 * type>". Example: carrier type T with a ROLE set gives "CLIENT_T_REGEN".
	 */
	private String getExtraValue() {
		String extra = null;
        final String eqpType = EquipmentAndFacilityUtil.getType(this.eqpFacModel.getCarrierEquipment(this.equipment.getId()));
		if (this.equipment.getType().isPluggable()) {
			extra = "CLIENT_" + eqpType;
			FacilityI[] facilities = equipment.getFacilities(this.rate);
            if (facilities != null && facilities.length > 0) {
                final Object role = facilities[0].getAttributes().getPropertyValue("ROLE");
                if (role !=null) {
                	extra = extra + "_" + "REGEN";
                }
            }
		} else {
		extra = "LINE_" + EquipmentAndFacilityUtil.getType(this.eqpFacModel.getCarrierEquipment(this.equipment.getId()));
		}
		return extra;
	}
	
	/**
	 * Keeps the parent's extra except for an OTUTTP child under a parent facility on port 11,
	 * which uses the carrier type alone.
	 */
	@Override
	public String getSpecificToFetchChildExtraComponents(AddChildModel.FACILITY_TYPE facilityType,
            final ParentData parentData) {
        String extra = super.getSpecificToFetchChildExtraComponents(facilityType, parentData);
        String eqpType = EquipmentAndFacilityUtil.getType(this.eqpFacModel.getCarrierEquipment(this.equipment
                .getId()));
        FacilityI parentFacility = this.eqpFacModel.getEqpModel()
                .getFacilityModel().getFacility(parentData.getParentFacAid());

        if (AddChildModel.FACILITY_TYPE.OTUTTP.equals(facilityType)) {
            if(parentFacility.getId().getPort() == 11){
                extra = eqpType;
            }
            
        }	
        return extra;
    }
	
	/**
     * Scroller definition.
     */
	@Override
    protected void setScroller() {
		// Wraps the panel's first component in a scroll pane that scrolls vertically only and adds
		// the scroll pane to the panel.
		if (this.facProvPanel.getComponent(0) != null) {
      	JScrollPane scroller = new JScrollPane(this.facProvPanel
              .getComponent(0), ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
              ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
     
      	this.facProvPanel.add(scroller);
		// Cap the panel height relative to the screen height
		int height = (int) Toolkit.getDefaultToolkit().getScreenSize()
				.getHeight();

		// Example: a 1080-pixel screen gives a 720 limit. A preferred height of 900 becomes a size
		// of preferred width + 130 by 720, while a preferred height of 600 is left alone.
		if ((height / SCREEN_TO_PANEL_RATIO) < this.facProvPanel
				.getPreferredSize().getHeight()) {
			this.facProvPanel.setPreferredSize(new Dimension(
					(int) this.facProvPanel.getPreferredSize().getWidth()
							+ WIDTH_PADDING, 
          (int) ((height / SCREEN_TO_PANEL_RATIO) )));
		}
      }
    }
    
    /**
     * For a plug, TRANSMODE and FECFRMT get "CLIENT", and TTOPS, LINKOPTMODE and HOLDOFF get
     * "TYPE6". Any other parameter, and every parameter on the card, gets null.
     */
    @Override
    public String getExtraForParamValues(ConstantI parm, FacilityRateI facRate) {
        String extra = null;
        if (this.equipment.getType().isPluggable()) {
            if ("TRANSMODE".equals(parm.getKey())) {
            	extra = "CLIENT";
            }
            if ("FECFRMT".equals(parm.getKey())) {
                extra = "CLIENT";
            }
            if ("TTOPS".equals(parm.getKey())
                || "LINKOPTMODE".equals(parm.getKey())
                || "HOLDOFF".equals(parm.getKey())) {
                extra = "TYPE6";
            }
        }
        return extra;
    }
	
	/**
	 * Requires the parent check to pass and exactly one selected facility. Then the selection's
	 * ROLE decides: MEMBER with TRANSMODE key "FOIC1_4" is accepted, any other MEMBER is rejected,
	 * and no ROLE or another role is accepted.
	 */
	@Override
	protected boolean addChildModelisValid() {
		if (!super.addChildModelisValid()) {
			return false;
		} else {
			List<FacilityI> selectedFacs = this.eqpFacModel.getEFPUtils().getSelectedFacs();
			if (selectedFacs.size() != 1) {
				return false;
			} else {
				FacilityI currentFac = selectedFacs.get(0);
				ConstantI role = (ConstantI) currentFac.getAttributes().getPropertyValue("ROLE");
				ConstantI transMode = (ConstantI) currentFac.getAttributes().getPropertyValue("TRANSMODE"); 	
				if (role!=null && transMode!=null){
					if("MEMBER".equals(role.getKey())) {
	    			 if ("FOIC1_4".equals(transMode.getKey())) {
                     return true;
	    			 }
				}
	    	} 
				if (role != null && "MEMBER".equals(role.getKey())) {

					return false;
				}

			}
			return true;
		}
	}
	
	/**
	 * Child AID is the panel's facility type followed by parentAid from its first '-'. For
	 * example, type FLEXI under "PTP-1-2" gives "FLEXI-1-2" and then, being FLEXI, "FLEXI-1-2-1".
	 * Every other type returns null.
	 */
	@Override
    public String buildAIDforAddChildDialog(final FacilityAddChildDialog addChildDialog, final Map<String, ConstantI> parmsMap) {
        final AddChildPanel addChildPanel = addChildDialog.getAddChildPanel();
        final String parentAid = addChildDialog.getParentAID();

        AddChildModel.FACILITY_TYPE childFacType = AddChildModel.FACILITY_TYPE.valueOf(addChildPanel.getFacilityType());
        String aid = childFacType + parentAid.substring(parentAid.indexOf('-'));
        if (AddChildModel.FACILITY_TYPE.FLEXI.equals(childFacType)) {
            aid = aid + "-" + "1";
            return aid;
        }
        return null;

    }
    
    /**
     * Does nothing unless both PATHDISPPROV and OCHTXMODE exist. Refreshes PATHDISPPROV from
     * EFPUtils with the generic transmode range as extra. Under AUTOMATIC the field is enabled and
     * takes the line PTP value when one is set; under FIXEDTX it is cleared and disabled; any
     * other mode keeps the refreshed content.
     */
    @Override
    protected void handlePathDisProv(FacilityI facilityI) {
        if (facProvPanel != null) {
            String transmode = getSelectedValue("TRANSMODE");
            JTextField pathDisProvComponent = (JTextField) facProvPanel.getObject("PATHDISPPROV");
            JComboBox ochtxModeComponent = (JComboBox) facProvPanel.getObject("OCHTXMODE");
            EquipmentI carrierEqp = this.eqpFacModel.getCarrierEquipment(this.equipment.getId());
            FacilityI linePtpFacility = this.eqpFacModel.getEqpModel().getFacilityModel().getFacility("PTP-" + carrierEqp.getId().toString() + "-11");
            if (pathDisProvComponent != null && ochtxModeComponent != null) {
            	String prefixTransmode = getGenericTransmodeRange(transmode); 
                this.eqpFacModel.getEFPUtils().refreshComponent(pathDisProvComponent, "PATHDISPPROV",
                                                                this.equipment, this.rate, prefixTransmode);
                if (((Constant) (ochtxModeComponent).getSelectedItem()).getKey().equals("AUTOMATIC")) {
                    String selectedValue =  pathDisProvComponent.getText().toString();
                    pathDisProvComponent.setText(selectedValue);
                    pathDisProvComponent.setEnabled(true);
                    if (linePtpFacility != null) {
                        if(linePtpFacility.getAttributes().getPropertyValue("PATHDISPPROV")!=null){
                            pathDisProvComponent.setText(linePtpFacility.getAttributes().getPropertyValue("PATHDISPPROV").toString());
                        }
                    }
                } else {
                    if (ochtxModeComponent.getSelectedItem().toString().
                        equalsIgnoreCase("FIXEDTX")) {
                        pathDisProvComponent.setText("");
                        pathDisProvComponent.setEnabled(false);
                    }
                }
               

            }
        }
    }
    
    /**
     * Mirror of handlePathDisProv for OCHTXDISPPROV with the modes swapped. Under FIXEDTX the
     * field is enabled and copies the line PTP value, then a baud above 650 forces it to "0" and
     * disables it. Under AUTOMATIC it is cleared and disabled. Example: "AB_700G_CD" gives 700, so
     * "0" is shown disabled, while "AB_650G_CD" stays editable.
     */
    @Override
    protected void handleOchTxDisProv(FacilityI facilityI) {
        if(null != facProvPanel) {
            JTextField ochDisProvComponent = (JTextField) facProvPanel.getObject("OCHTXDISPPROV");
            String transmode = getSelectedValue("TRANSMODE");
            EquipmentI carrierEqp = this.eqpFacModel.getCarrierEquipment(this.equipment.getId());
            FacilityI linePtpFacility = this.eqpFacModel.getEqpModel().getFacilityModel().getFacility("PTP-" + carrierEqp.getId().toString() + "-11");
            JComboBox ochtxModeComponent = (JComboBox) facProvPanel.getObject("OCHTXMODE");        
            if (ochDisProvComponent != null && ochtxModeComponent != null) {
            	String prefixTransmode = getGenericTransmodeRange(transmode); 
                this.eqpFacModel.getEFPUtils().refreshComponent(ochDisProvComponent, "OCHTXDISPPROV",this.equipment, this.rate, prefixTransmode);
                if (ochtxModeComponent.getSelectedItem().toString().equalsIgnoreCase("FIXEDTX")) {
                    String selectedValue = ochDisProvComponent.getText().toString();
                    ochDisProvComponent.setText(selectedValue);
                    ochDisProvComponent.setEnabled(true);
                    if (linePtpFacility != null) {
                        if(linePtpFacility.getAttributes().getPropertyValue("OCHTXDISPPROV")!=null){
                            ochDisProvComponent.setText(linePtpFacility.getAttributes().getPropertyValue("OCHTXDISPPROV").toString());
                        }
                    }
                    int bRate = getBRate(transmode); 
                    	if (bRate > 650) {
                        ochDisProvComponent.setEnabled(false);
                        ochDisProvComponent.setText("0");
                    }else {
                        ochDisProvComponent.setEnabled(true);
                    }
                } else {
                    if (((Constant) (ochtxModeComponent).getSelectedItem()).getKey().equals("AUTOMATIC")) {
                        ochDisProvComponent.setText("");
                        ochDisProvComponent.setEnabled(false);
                    }
                }
                
                
                 
            }
        }
    }
    
    /**
     * Removes several entries from the data the edit dialog returns. TRANSMODETYPE and BAUD go,
     * since they only filter the TRANSMODE choices on the panel. Each OCHFRRPATHnDISP whose key is
     * "0" goes when the line PTP value contains "Auto", which is the case where
     * handleOtherComponents writes that "0". PATHDISPPROV goes under FIXEDTX and OCHTXDISPPROV
     * under AUTOMATIC, the same fields the handlers clear in those modes.
     */
    @Override
    protected FacilityEditDialog getFacilityEditDialog() {
       FacilityEditDialog facilityEditDialog=  new PTPFacilityController.PTPFacilityEditDialog(this.eqpFacModel,this) {
            @Override
            public HashMap<String, ConstantI> getData(FacilityI currentFac) {
            	HashMap<String, ConstantI> data=super.getData(currentFac);
            	data.remove("TRANSMODETYPE");
            	data.remove("BAUD");
            	EquipmentI carrierEqp = eqpFacModel.getCarrierEquipment(WL5eMOTR_PTPonTRMFacilityController.this.equipment.getId());
            	FacilityI linePtpFacility = eqpFacModel.getEqpModel().getFacilityModel().getFacility("PTP-" + carrierEqp.getId().toString() + "-11");
            	if(linePtpFacility !=null) {
            		if(linePtpFacility.getAttributes().getPropertyValue("OCHFRRPATH1DISP").toString().contains("Auto")) {
             		   if(data.get("OCHFRRPATH1DISP")!=null &&data.get("OCHFRRPATH1DISP").getKey().equals("0")) {
             			  data.remove("OCHFRRPATH1DISP"); 
             		   }
             	   }
            		if(linePtpFacility.getAttributes().getPropertyValue("OCHFRRPATH2DISP").toString().contains("Auto")) {
                		   if(data.get("OCHFRRPATH2DISP")!=null && data.get("OCHFRRPATH2DISP").getKey().equals("0")) {
                			  data.remove("OCHFRRPATH2DISP"); 
                		   }
            	}
        		}
            	if(this.facilityProvPanel.getObject("OCHTXMODE")!=null) {
            		if((((ConstantI) ((JComboBox) this.facilityProvPanel.getObject("OCHTXMODE")).getSelectedItem()).toString().contains("FIXEDTX"))){
            			data.remove("PATHDISPPROV");
            		}else if(((ConstantI) ((JComboBox) this.facilityProvPanel.getObject("OCHTXMODE")).getSelectedItem()).getKey().equals("AUTOMATIC")) {
            			data.remove("OCHTXDISPPROV");
            	}
            		}
				return data;
            	}
        };
        return facilityEditDialog;
        
    }
    
    /**
     * Only when a plug adds a FLEXI whose ROLE key is "PRIME" is PAID dropped from the parameter
     * map; all other cases leave the map unchanged.
     */
    @Override
    public void removeAttributeFromTL1Command(FacilityAddChildDialog addChildDialog, Map<String, ConstantI> parmsMap) {
        String selectedFacilityType =  addChildDialog.getAddChildPanel().getSelectedFacilityRate(this.equipment).getKey();
        if(this.equipment.getType().isPluggable() && "FLEXI".equalsIgnoreCase(selectedFacilityType) && (parmsMap.get("ROLE")!= null && parmsMap.get("ROLE").getKey().equals("PRIME"))){
          parmsMap.remove("PAID");
        }
    }
    
    /**
     * Fills LINKOPTMODE from the attribute inventory for this equipment and the current TRANSMODE,
     * each item shown with display text from EFPUtils. A null or empty inventory list falls back
     * to a generic refresh with "TYPE6". With exactly one selected facility, its stored
     * LINKOPTMODE is then selected.
     */
    @Override
    protected void handleLinkOptMode() {
        if (this.facProvPanel != null && this.facProvPanel.getObject("LINKOPTMODE") != null) {
            String transmode = getSelectedValue("TRANSMODE");
            JComboBox lnkOptmode = (JComboBox) this.facProvPanel.getObject("LINKOPTMODE");
            AttrInventoryModel model = WL5eMOTR_TRMCardController.getAttrInventoryModel((Viking)this.eqpFacModel.getSession());
            List<Constant> lnkoptModeList = model.getLnkoptmodes((Id)equipment.getId(), transmode);
            ResourceAdapter adapter = this.eqpFacModel.getEFPUtils().getResourceAdapter("LINKOPTMODE");
            if (null != lnkoptModeList && !lnkoptModeList.isEmpty()) {
                 lnkOptmode.removeAllItems();
                 lnkoptModeList.stream().forEach(item -> lnkOptmode.addItem(new Constant(item.getKey(),this.eqpFacModel.getEFPUtils().getDisplayValueForLinkOptmode(item.getKey(),adapter))));
 
            } else {
                this.eqpFacModel.getEFPUtils().refreshComponent(lnkOptmode, "LINKOPTMODE", equipment, rate,"TYPE6");
            }
            // update the values for selected value
            List<FacilityI> selectedFacs = this.eqpFacModel.getEFPUtils().getSelectedFacs();
            if (selectedFacs.size() == 1) {
                final FacilityI facilityI = selectedFacs.get(0);
                lnkOptmode.setSelectedItem(facilityI.getAttributes().getPropertyValue("LINKOPTMODE"));
            } 
        }
    }
    
    /**
     * After the parent sets states, only the card is handled, using the first facility whose rate
     * string is "PTP". When that facility has a TRANSMODE with a baud of at least 700, the Q-based
     * button is disabled. Below 700, the button is enabled only when the facility is out of
     * service, so an in-service facility keeps the parent's state. Plugs, cards without such a
     * facility, and facilities without TRANSMODE also keep the parent's states.
     */
    @Override
    public void setButtonStates() {
        super.setButtonStates();
        if(!this.equipment.getType().isPluggable()){
            FacilityI[] facilities = this.equipment.getFacilities();
            FacilityI ptpFacility = null;
            for (FacilityI facility : facilities) {
                if (facility.getRate() != null
                    && facility.getRate().toString().equals("PTP")) {
                    ptpFacility = facility;
                    break;
                }
            }

            if (ptpFacility != null) {
                boolean isInService = false;
                if (ptpFacility.getPrimaryState() != null) {
                    isInService = ptpFacility.getPrimaryState().isInService();
                }
                Object transmode = ptpFacility.getAttributes().getPropertyValue(
                                                                                "TRANSMODE");
                if (transmode != null) {
                    int bRate = getBRate(transmode.toString());
                    if (bRate >= 700) {               
                        this.eqpFacModel.getEFPUtils().getQBasedButton().setEnabled(false);
                        return;
                    }
                    if(!isInService){
                    	this.eqpFacModel.getEFPUtils().getQBasedButton().setEnabled(true);
                        }
                    return;
                }
            }
        }
        else{
            return;
        }
    }
    
    /**
     * OCHTXMODE is disabled when the baud read from TRANSMODE exceeds 650 and enabled otherwise.
     * This includes the 0 returned for a transmode with fewer than three "_" parts.
     */
    @Override
    protected void handleOchtxModeChange() {    
        if (facProvPanel != null) {        
          Component ochtxModeComponent = (JComboBox)facProvPanel.getObject("OCHTXMODE");
          String transmode = getSelectedValue("TRANSMODE");
          if (transmode != null && ochtxModeComponent != null) {
                     int bRate = getBRate(transmode);           
                     if (bRate > 650) {            
                         ochtxModeComponent.setEnabled(false);           
                     }else {            
                         ochtxModeComponent.setEnabled(true);           
                     }        
                 }    
          }    
     }
    
    /**
     * Reads the middle of up to three "_"-separated parts and drops its last character. Example:
     * "AB_650G_CD" gives "650G" and so 650, and "AB_650G_CD_EF" also gives 650 because the limit
     * keeps "CD_EF" whole. "AB_650G" has two parts and gives 0, as does null. A middle part that
     * is not a number once trimmed throws NumberFormatException.
     */
    int getBRate(String transmode){      
    	if (transmode != null) {
    		 String[] arrOftransmode = transmode.split("_", 3);
             if (arrOftransmode.length > 2) {
             String BaudRate = arrOftransmode[1];
             BaudRate = BaudRate.substring(0, BaudRate.length()-1);
     		 return new Integer(BaudRate);
             	}
    	}
    return 0;}
    
    
    /**
     * Relabels the two pre-FEC threshold labels, which are looked up by their key's hashCode.
     * Order matters afterwards. BAUD choices are filled first. addListeners then preselects
     * TRANSMODETYPE and BAUD from the facility's transmode before attaching their listeners, so
     * those preselections do not trigger handleTransmodeValues. Finally handleTransmodeValues
     * filters TRANSMODE using those selections.
     */
    @Override
  	protected void handleOtherComponents() {
  		if (null != this.facProvPanel) {
              JLabel prefecsdthlev = this.facProvPanel.getLabel("PREFECSDTHLEV".hashCode());
              JLabel prefecsfthlev = this.facProvPanel.getLabel("PREFECSFTHLEV".hashCode());           
              if (prefecsfthlev != null && prefecsdthlev != null) {            
                  prefecsfthlev.setText("Pre-FEC signal fail threshold (dBE)");
                  prefecsdthlev.setText("Pre-FEC signal degrade threshold (dBE)");           
              } 
              handleBaudRateValues();
              addListeners();
        	  handleTransmodeValues();
                EquipmentI carrierEqp = this.eqpFacModel.getCarrierEquipment(this.equipment.getId());
        		FacilityI linePtpFacility = this.eqpFacModel.getEqpModel().getFacilityModel().getFacility("PTP-" + carrierEqp.getId().toString() + "-11");
        		// Each OCHFRRPATHnDISP field shows "0" when the line PTP value contains "Auto";
        		// the edit dialog's getData drops that "0" again.
        		JTextField ochfrrpath1dispComponent = (JTextField) this.facProvPanel.getObject("OCHFRRPATH1DISP");         
                JTextField ochfrrpath2dispComponent = (JTextField) this.facProvPanel.getObject("OCHFRRPATH2DISP");         
                if (linePtpFacility != null) {             
                	 if (ochfrrpath1dispComponent != null) {     
                         if(linePtpFacility.getAttributes().getPropertyValue("OCHFRRPATH1DISP").toString().contains("Auto")){
                             ochfrrpath1dispComponent.setText("0");                 
                         }
                     }             
                	 if (ochfrrpath2dispComponent != null) {   
                		 if(linePtpFacility.getAttributes().getPropertyValue("OCHFRRPATH2DISP").toString().contains("Auto")){
                             ochfrrpath2dispComponent.setText("0");                 
                 		  }   
                         }          
                }             
                enableDisableComponents();
  			}
  	}
    
    /**
     * TRANSMODETYPE is set to "ETH" when the selected facility's transmode contains "_E" and to
     * "OTN" otherwise. BAUD is set to the transmode text before its first "G", e.g. "AB_650G_CD"
     * gives "AB_650". Changes to either rerun handleTransmodeValues.
     */
    private void addListeners() {     
    	if (this.facProvPanel != null) {         
    		if (this.facProvPanel.getObject("TRANSMODETYPE")!=null) { 
    			final JComboBox transmodeType = (JComboBox) this.facProvPanel.getObject("TRANSMODETYPE");            
    			if(getSelectedFacTransMode().contains("_E")) {                 
    				transmodeType.setSelectedItem(new Constant("ETH"));             
    			}else {                 
    				transmodeType.setSelectedItem(new Constant("OTN"));             
    			}             
    			transmodeType.addActionListener(new ActionListener() {                  
    				@Override                 
    				public void actionPerformed(final ActionEvent e) {                   
    					handleTransmodeValues();                     
    				}             
    			});         
    		}         
    		if (this.facProvPanel.getObject("BAUD")!=null) { 
    			final JComboBox baud = (JComboBox) this.facProvPanel.getObject("BAUD");  
    			baud.setSelectedItem(new Constant(getSelectedFacTransMode().substring(0, getSelectedFacTransMode().indexOf("G"))));
    			baud.addActionListener(new ActionListener() {      
    				@Override                 
    				public void actionPerformed(final ActionEvent e) {                   
    					handleTransmodeValues();                     
    				}             
    			});         
    		}
    		if (this.facProvPanel.getObject("OCHTXMODE") != null) {
    			// Changing OCHTXMODE refreshes OCHTXDISPPROV and then PATHDISPPROV, only when
    			// exactly one facility is selected.
    			final JComboBox OCHTXMODE = (JComboBox) this.facProvPanel.getObject("OCHTXMODE");
    			OCHTXMODE.addActionListener(new ActionListener() {

    				@Override
    				public void actionPerformed(final ActionEvent e) {
    					final List<FacilityI> selectedFacs = WL5eMOTR_PTPonTRMFacilityController.this.eqpFacModel.getEFPUtils()
    							.getSelectedFacs();
    					if (selectedFacs.size() == 1) {
    						final FacilityI facilityI = selectedFacs.get(0);
    						handleOchTxDisProv(facilityI);
    						handlePathDisProv(facilityI); 
    					}
    				}
    			});
    		}
    	}

    	
    }
    
    /**
     * Applies to the card only. From the inventory TRANSMODE list it keeps entries that contain
     * "_O" when TRANSMODETYPE is OTN, or "_E" when it is ETH, and that also contain the BAUD text.
     * A missing TRANSMODETYPE reads as "" and matches no entry. A missing BAUD reads as "", and
     * since every key contains "", only the type filter applies.
     */
    private void handleTransmodeValues() {      
    	if (this.facProvPanel != null && this.facProvPanel.getObject("TRANSMODE")!=null && !this.equipment.getType().isPluggable()) {        
    		final JComboBox transmode = (JComboBox) this.facProvPanel.getObject("TRANSMODE");        
    		String transmodeType = this.facProvPanel.getObject("TRANSMODETYPE")!=null? ((Constant) ((JComboBox) this.facProvPanel.getObject("TRANSMODETYPE")).getSelectedItem()).getKey():"";         
    		String baudRate = this.facProvPanel.getObject("BAUD")!=null ?((Constant) ((JComboBox) this.facProvPanel.getObject("BAUD")).getSelectedItem()).getKey():"";
    		
    		AttrInventoryModel model = WL5eMOTR_TRMCardController.getAttrInventoryModel((Viking)this.eqpFacModel.getSession());       
    		List<Constant> transmodeList = model.getTransModesList((Id)equipment.getId());       
    		if (null != transmodeList && !transmodeList.isEmpty()) {            
    			// componentListener is detached while the list is rebuilt so that removeAllItems
    			// and addItem do not fire it; it is reattached after the stored value is
    			// reselected.
    			transmode.removeActionListener(componentListener);            
    			transmode.removeAllItems();           
    			for (final Constant item : transmodeList) {             
    				if((("OTN".equals(transmodeType) && item.getKey().contains("_O"))||("ETH".equals(transmodeType) && item.getKey().contains("_E"))) && item.getKey().contains(baudRate))  {            
    					transmode.addItem(item);
    				}
    			}       
    		} else {            
    			// Without inventory data the combo is filled by a generic "TYPE6" refresh, and the
    			// same type and baud filter is applied to a fresh model.
    			this.eqpFacModel.getEFPUtils().refreshComponent(transmode, "TRANSMODE", equipment, rate, "TYPE6");            
    			DefaultComboBoxModel<Constant> transmodeModel = (DefaultComboBoxModel<Constant>) transmode.getModel();            
    			DefaultComboBoxModel<Constant> newTransmodeModel = new DefaultComboBoxModel<>();          
    			for (int i = 0; i < transmodeModel.getSize(); i++) {                
    				if((("OTN".equals(transmodeType) && transmodeModel.getElementAt(i).getKey().contains("_O"))||("ETH".equals(transmodeType) && transmodeModel.getElementAt(i).getKey().contains("_E"))) 
    						&& transmodeModel.getElementAt(i).getKey().contains(baudRate))  { 
    					newTransmodeModel.addElement(transmodeModel.getElementAt(i));
    				}
    			}            
    			transmode.setModel(newTransmodeModel);
    		}        
    		// Reselects the facility's stored transmode, then lets handleTransmodeChange react to
    		// the rebuilt combo.
    		transmode.setSelectedItem(new Constant(getSelectedFacTransMode()));
    		transmode.addActionListener(componentListener);        
    		handleTransmodeChange();   
    	}     
    }
    
    /**
     * Returns the TRANSMODE key only when exactly one facility is selected and it has a TRANSMODE;
     * otherwise it returns null.
     */
    private String getSelectedFacTransMode() {     
    	List<FacilityI> selectedFacs = this.eqpFacModel.getEFPUtils().getSelectedFacs();      
    	if (selectedFacs.size() == 1) {         
    		FacilityI facilityI = selectedFacs.get(0);         
    		if (facilityI.getAttributes().getPropertyValue("TRANSMODE") != null) {             
    			return ((Constant) facilityI.getAttributes().getPropertyValue("TRANSMODE")).getKey();        
    		}     
    	}     
    	return null; 
    } 
    
    /**
     * Maps a transmode to a range used as the EFPUtils lookup extra. With three parts, a baud from
     * 200 to 650 gives "<first part>_1G" and one from 700 to 800 gives "<first part>_2G". Example:
     * "AB_650G_CD" becomes "AB_1G", "AB_750G_CD" becomes "AB_2G", and "AB_900G_CD" is returned
     * unchanged. Fewer than three parts also return the input, and null returns null.
     */
    private String getGenericTransmodeRange(String transmode){ 
    	if (transmode != null) {
    		 String trans=transmode;
    		 String[] arrOftransmode = transmode.split("_", 3);
             if (arrOftransmode.length > 2) {
             String BaudRate = arrOftransmode[1];
             BaudRate = BaudRate.substring(0, BaudRate.length()-1);
     		 int b = new Integer(BaudRate);
     		 if(b>=200 && b<=650) {
     			trans=arrOftransmode[0]+ "_1G";
     		 }else if(b>=700 && b<=800){
     			trans=arrOftransmode[0]+"_2G";
     		 }
             }
    	return trans;}
    	return null;
    }
    
    /**
     * Swaps the display text of the two pre-FEC thresholds for versions with <br> breaks. Each
     * entry is found by comparing a key-only Constant with the list entries.
     */
    @Override
    protected List<Constant> getDisplayParams() {
    	List<Constant> displayParams = super.getDisplayParams();        
    	int sdIndex = -1;        
    	int sfIndex = -1;        
    	if (null != displayParams) {            
    		sdIndex = displayParams.indexOf(new Constant("PREFECSDTHLEV"));            
    		sfIndex = displayParams.indexOf(new Constant("PREFECSFTHLEV"));            
    		if (sdIndex != -1) {                
    			displayParams.set(sdIndex, new Constant("PREFECSDTHLEV", "Pre-FEC<br>signal degrade<br>threshold (dBE)"));           
    		}           
    		if (sfIndex != -1) {                
    			displayParams.set(sfIndex, new Constant("PREFECSFTHLEV", "Pre-FEC<br>signal fail<br>threshold (dBE)"));            
    		}        
    	}        
    	return displayParams;    
    }
    
    /**
     * Applies to the card only. BAUD is refilled with the distinct texts before the first "G" of
     * each inventory transmode, e.g. "AB_650G_CD" and "AB_650G_EF" both give "AB_650" once. A
     * HashSet is used, so the order of the items is not defined. A null or empty inventory list
     * leaves BAUD untouched.
     */
    private void handleBaudRateValues() {      
    	if (this.facProvPanel != null && this.facProvPanel.getObject("TRANSMODE")!=null && !this.equipment.getType().isPluggable()) {        
    		JComboBox baudRateCombo = (JComboBox) this.facProvPanel.getObject("BAUD");        
    		String baudRate = baudRateCombo!=null ?((Constant) ((JComboBox) this.facProvPanel.getObject("BAUD")).getSelectedItem()).getKey():"";
    		
    		AttrInventoryModel model = WL5eMOTR_TRMCardController.getAttrInventoryModel((Viking)this.eqpFacModel.getSession());       
    		List<Constant> transmodeList = model.getTransModesList((Id)equipment.getId());       
    		 Set<String> hashSetBaud = new HashSet<String>();
    		if (null != transmodeList && !transmodeList.isEmpty()) {           
    			for (final Constant item : transmodeList) {
    				hashSetBaud.add(item.getKey().toString().substring(0,item.getKey().toString().indexOf("G")));
    			}
    			baudRateCombo.removeAllItems();
    			Iterator<String> i = hashSetBaud.iterator();
				while(i.hasNext()){
    				baudRateCombo.addItem(new Constant(i.next().toString()));
    				}
    			
    		}       
    		
    	}     
    }
    
    /**
     * Editability here reduces to the same card-only disabling done after the panel is built.
     */
    @Override
	protected void handlePSTEditable() {
	    if (null != this.facProvPanel) {
	    	enableDisableComponents();

	    } 
	}
    
    /**
     * On the card, LINEFAIL, TTOPS and PAID are disabled when present, and plugs are left as they
     * are. Expects facProvPanel to be non-null, which both callers check first.
     */
    private void enableDisableComponents() {
    	JComboBox lineFailComponent = (JComboBox)this.facProvPanel.getObject("LINEFAIL");
		JComboBox ttopsComponent = (JComboBox)this.facProvPanel.getObject("TTOPS");    
		JTextField paidComponent = (JTextField) this.facProvPanel.getObject("PAID");

		if (!this.equipment.getType().isPluggable()) {
			if (lineFailComponent != null) {
				lineFailComponent.setEnabled(false);
			}
			if (ttopsComponent != null) {
				ttopsComponent.setEnabled(false);
			}
			if (paidComponent != null) {
				paidComponent.setEnabled(false);
			}
		}

    }
}
