/*
 * Supplies the add-child and parameter-fetch hooks for FLEXI facilities on this transponder card,
 * building on GenericFacilityController. getParentData finds the parent facility among the
 * equipment's facilities, works out its rate, port type and siblings, and returns a ParentData
 * that the add-child flow uses to offer child types. On pluggable equipment, most decisions use
 * the carrier equipment from eqpFacModel rather than the pluggable itself. Only a PRIME parent can
 * offer an OTUTTP child. Choosing OTUTTP also fixes the SUPPTP combo to the parent and produces a
 * fixed AID.
 */
package com.jalnovel.optical.viking.client.app.equipmentFacility.otn.facility;

import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.equipment.FacilityRateI;
import com.jalnovel.optical.viking.client.app.equipmentFacility.EquipFacApplicationContext;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.AddChildModel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.AddChildPanel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.ParentData;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.SiblingData;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.card.WL5eMOTR_TRMCardController;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.util.dialog.FacilityAddChildDialog;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentAndFacilityUtil;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentFacilityModelI;
import com.jalnovel.optical.viking.util.Constant;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.JComboBox;

public class WL5eMOTR_FLEXO_TRMFacilityController extends GenericFacilityController
{

    public WL5eMOTR_FLEXO_TRMFacilityController(EquipmentFacilityModelI eqpFacModel, EquipFacApplicationContext efpContext)
    {
        super(eqpFacModel, efpContext);

    }

    /**
     * Returns null when no facility of this equipment has the given AID; otherwise builds
     * ParentData from that facility's state, port, TRANSMODE, ROLE and siblings.
     */
    @Override
    public ParentData getParentData(String parentAid)
    {
        FacilityI facilityI = null;
        FacilityI[] facs = equipment.getFacilities();
        for (FacilityI fac : facs)
        {
            if (fac.getAID().equals(parentAid))
            {
                facilityI = fac;
                break;
            }
        }
        if (facilityI == null)
        {
            return null;
        }
        EquipmentI carrierEqp = null;
        // A pluggable reports its card type through its carrier, so the carrier's type key and
        // provisioning type go into ParentData; non-pluggable equipment is its own carrier.
        if (equipment.getType().isPluggable())
        {
            carrierEqp = eqpFacModel.getCarrierEquipment(equipment.getId());
        }
        else
        {
            carrierEqp = equipment;
        }

        boolean isInService = false;

        if (null != facilityI.getPrimaryState())
        {
            isInService = facilityI.getPrimaryState().isInService();
        }
        int port = 0;
        AddChildModel.PORT_TYPE portType = null;

        // A missing id or a port of zero or less leaves port at 0 before it is mapped to a port
        // type.
        if (null != facilityI.getId() && facilityI.getId().getPort() > 0)
        {
            port = facilityI.getId().getPort();
        }

        final String curEqpProvPecType = EquipmentAndFacilityUtil.getType(carrierEqp);
        portType = WL5eMOTR_TRMCardController.getPortType(port);
        final Object transMode = facilityI.getAttributes().getPropertyValue("TRANSMODE");
        String transmode = null;
        if (null != transMode)
        {
            transmode = transMode.toString();
        }
        final Object value = facilityI.getAttributes().getPropertyValue("ROLE");
        String role = null;

        // ROLE is read only when it is a ConstantI, so any other value leaves role null and the
        // rate stays FLEXI.
        if (value instanceof ConstantI)
        {
            role = ((ConstantI) value).getKey();
        }

        AddChildModel.PARENT_RATE rate = AddChildModel.PARENT_RATE.FLEXI;
        // Only a PRIME facility derives its rate from its MAID list; every other role uses plain
        // FLEXI.
        if (null != role && "PRIME".equals(role))
        {
            rate = getRateForPrimeFac(facilityI);
        }

        List<SiblingData> allSiblings = getAllSiblingData(parentAid);

        ParentData parentData = null; 
        // The pluggable branch passes the equipment's PROVPEC text and overrides the supported
        // child types; the non-pluggable branch keeps the base class's default types.
        if(equipment.getType().isPluggable())
        {
            String curEqpProvPec = equipment.getAttributes().getPropertyValue("PROVPEC").toString();
            parentData = 
                new ParentData(carrierEqp.getType().getKey(), parentAid, isInService, rate, allSiblings, portType, equipment,curEqpProvPec)
                {
                    @Override
                    protected AddChildModel.FACILITY_TYPE[] createSupportedFacilityTypes()
                    {
                        AddChildModel.FACILITY_TYPE[] types = new AddChildModel.FACILITY_TYPE[2];
                        // The parent is looked up again in the facility model, not the local loop
                        // result, so ROLE reflects the model's current copy.
                        FacilityI parentFac = 
                            WL5eMOTR_FLEXO_TRMFacilityController.this.eqpFacModel.getEqpModel().getFacilityModel().getFacility(parentAid);
                        if(parentFac != null)
                        {
                            // Only a PRIME parent gets OTUTTP as its single supported type; the
                            // result is then filtered by removeUsedSupportedTypesFromList.
                            if((parentFac.getAttributes().getPropertyValue("ROLE") != null) &&
                            ((Constant)parentFac.getAttributes().getPropertyValue("ROLE")).getKey().equals("PRIME"))
                            {
                                types = new AddChildModel.FACILITY_TYPE[]
                                {AddChildModel.FACILITY_TYPE.OTUTTP};
                            }
                        }                       
                        types = removeUsedSupportedTypesFromList(types);
                        return types;
                    }

                };
        }
        else
        {
            parentData = 
                new ParentData(carrierEqp.getType().getKey(), parentAid, isInService, rate, allSiblings, portType, equipment);
        }
        // The card type and TRANSMODE are set after construction on both branches, so both
        // ParentData forms carry them.
        parentData.setCardType(curEqpProvPecType);
        if(transMode != null)
        {
            parentData.setTransmode(transMode.toString());
        }
        return parentData;
    }

    /**
     * Maps the number of '&'-separated MAID entries n to FLEXI(n+1) for n from 1 to 5. For
     * example, "A&B&C" splits into 3 parts and gives FLEXI4. A missing MAID (0), or more than 5
     * entries, falls back to FLEXI.
     */
    private AddChildModel.PARENT_RATE getRateForPrimeFac(FacilityI facilityI)
    {
        int maidLength = 
            (facilityI.getAttributes().getPropertyValue("MAID") != null) ? 
  facilityI.getAttributes().getPropertyValue("MAID").toString().split("&").length : 0;                    
        switch(maidLength)
        {
            case 1 : return AddChildModel.PARENT_RATE.FLEXI2;
            case 2 : return AddChildModel.PARENT_RATE.FLEXI3;
            case 3 : return AddChildModel.PARENT_RATE.FLEXI4;
            case 4 : return AddChildModel.PARENT_RATE.FLEXI5;
            case 5 : return AddChildModel.PARENT_RATE.FLEXI6;
        
        }
        return AddChildModel.PARENT_RATE.FLEXI;
    }


    @Override
    public String getFacilityString()
    {
        return "FLEXI";
    }

    /**
     * Pluggable equipment returns "CLIENT_" followed by the carrier's type; non-pluggable
     * equipment returns null.
     */
    @Override
    public String getExtraToFetchParams()
    {
        String extra = null;
        if(equipment.getType().isPluggable())
        {
            extra = "CLIENT_" +  EquipmentAndFacilityUtil.getType(eqpFacModel.getCarrierEquipment(equipment.getId()));
        }
        return extra;
    }

    /**
     * For an OTUTTP child, the carrier equipment type replaces whatever the superclass returned;
     * every other child type keeps the superclass value.
     */
    @Override
    public String getSpecificToFetchChildExtraComponents(AddChildModel.FACILITY_TYPE facilityType, ParentData parentData)
    {
        String extra = super.getSpecificToFetchChildExtraComponents(facilityType, parentData);
        String eqpType = EquipmentAndFacilityUtil.getType(eqpFacModel.getCarrierEquipment(equipment.getId()));
        eqpFacModel.getEqpModel().getFacilityModel().getFacility(parentData.getParentFacAid()); 
        if(AddChildModel.FACILITY_TYPE.OTUTTP.equals(facilityType))
        {
            extra = eqpType;
        }
        return extra;
    }

    /**
     * When OTUTTP is the selected child rate, the SUPPTP combo is reduced to one entry, the
     * parent's AID, and then made visible. This ties the new OTUTTP to this parent.
     */
    @Override
    public void handleOtherDependencies(AddChildPanel addChildPanel, FacilityI parentFacility)
    {

        FacilityRateI selectedFacilityType = addChildPanel.getSelectedFacilityRate(equipment);             
        if("OTUTTP".equalsIgnoreCase(selectedFacilityType.getKey()))
        {
          if(addChildPanel.getSupptpCombo() != null)  
          {
              JComboBox supptp=  addChildPanel.getSupptpCombo();
              supptp.removeAllItems();
              supptp.addItem(new Constant(parentFacility.getAID()));
              addChildPanel.setVisibleSupptpComboAndLabel(true);
          }
        }
    }

    /**
     * The AID is formed as the child type plus the parent AID from its first '-'. For example,
     * OTUTTP under "FLEXI-1-2-3" gives "OTUTTP-1-2-3". The parent AID must contain '-', or
     * substring(-1) throws.
     */
    @Override
    public String buildAIDforAddChildDialog(FacilityAddChildDialog addChildDialog, Map<String, ConstantI> parmsMap)
    {
        AddChildPanel addChildPanel = addChildDialog.getAddChildPanel();
        String parentAid = addChildDialog.getParentAID();
        AddChildModel.FACILITY_TYPE childFacType = AddChildModel.FACILITY_TYPE.valueOf(addChildPanel.getFacilityType());

        String aid = childFacType + parentAid.substring(parentAid.indexOf('-')); 

        // Only a pluggable with an OTUTTP child gets an AID, "OTUTTP-<carrier id>-101"; every
        // other case returns null.
        if(equipment.getType().isPluggable() && AddChildModel.FACILITY_TYPE.OTUTTP.equals(childFacType))
        {
            aid = "OTUTTP-" + eqpFacModel.getCarrierEquipment(equipment.getId()).getId() + "-" + "101";
            return aid;
        }

        return null;
    }

    /**
     * Siblings are the equipment's facilities whose SUPPTP text equals the parent AID. The list is
     * empty when the equipment or the parent AID is null.
     */
    @Override
    protected List<SiblingData> getAllSiblingData(String parentFacility)
    {
        List<SiblingData> allSiblings = new ArrayList<SiblingData>();

        // add all of the siblings
        if (null != equipment && null != parentFacility)
        {
            for (FacilityI facility : equipment.getFacilities())
            {
              Object supPtp = facility.getAttributes().getPropertyValue("SUPPTP");
              if (null != supPtp  && supPtp.toString().equals(parentFacility))
                {
                    SiblingData newSib = null;
                    // The facility's rate key must name a FACILITY_TYPE constant, or valueOf
                    // throws IllegalArgumentException.
                    newSib = new SiblingData(facility.getAID().toString(), AddChildModel.FACILITY_TYPE.valueOf(facility.getRate().getKey()), null, Integer.valueOf(facility.getId().getPort()), null, null);
                    allSiblings.add(newSib);
                }
            }
        }

        return allSiblings;
    }
    
    /**
     * Only the OTUSDTHLEV parameter gets the "FLEXI_CLIENT" qualifier; every other parameter gets
     * null.
     */
    @Override
    public String getExtraForParamValues(ConstantI parm, FacilityRateI facRate)
    {
        String extra = null;
        if("OTUSDTHLEV".equals(parm.getKey()))
        {
            extra = "FLEXI_CLIENT";
        }
        return extra;
    }
    
}
