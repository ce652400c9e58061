/*
 * Adjusts ODUCTP handling on this transponder card on top of ODUCTPonTRMFacilityController. It
 * picks the suffix used to fetch parameter sets, disables fields and buttons, and marks ET-mapped
 * parents. Most decisions read the first selected facility from eqpFacModel's EFP utilities, and
 * its SUPPTP parent in the facility model. Pluggable and non-pluggable equipment follow separate
 * rules.
 */
package com.jalnovel.optical.viking.client.app.equipmentFacility.otn.facility;

import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.equipment.FacilityRateI;
import com.jalnovel.optical.viking.client.app.equipmentFacility.EquipFacApplicationContext;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentAndFacilityUtil;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentFacilityModelI;
import com.jalnovel.optical.viking.util.Constant;

import java.util.List;

import javax.swing.JComboBox;

public class WL5eMOTR_ODUCTPonTRMFacilityController extends ODUCTPonTRMFacilityController
{

    //CHECKSTYLE:OFF
    public WL5eMOTR_ODUCTPonTRMFacilityController(EquipmentFacilityModelI eqpFacModel, EquipFacApplicationContext efpContext)
    {
      //CHECKSTYLE:ON
        super(eqpFacModel, efpContext);
    }
    
    /**
     * Builds the fetch qualifier from the superclass value using the first selected facility. For
     * example, a pluggable facility on a virtual port with ODUFLEX rate, TERMINATED CTPMODE and an
     * ETTP parent mapped "ET" yields "LINE_REGEN_ODUFLEX_TYPE6_ET".
     */
    @Override
    protected String getExtraValue()
    {
        String extra = super.getExtraValue();
        String parentFac = null;
        List<FacilityI> selectedFacs = eqpFacModel.getEFPUtils().getSelectedFacs();
            if (!selectedFacs.isEmpty())
            {
                FacilityI currentFac = selectedFacs.get(0);
                if (!equipment.getType().isPluggable())
                {
                    // Non-pluggable equipment only adds the ODUFLEX suffix; the virtual-port and
                    // ET rules below apply to pluggables alone.
                    if (! selectedFacs.isEmpty() && "ODUFLEX".equals(currentFac.getAttributes().getPropertyValue("RATE").toString()))
                    {
                        extra += "_ODUFLEX_TYPE6";
                    }  
                }
                else
                {
                    
                    // A virtual port replaces the superclass value entirely with "LINE_REGEN", so
                    // the later suffixes build on that instead.
                    if(EquipmentAndFacilityUtil.isVirtualPort(currentFac.getId().getPort()))
                    {
                        extra = "LINE_REGEN";
                    }
                    
                    if ("ODUFLEX".equals(currentFac.getAttributes().getPropertyValue("RATE").toString()) && "TERMINATED".equals(currentFac.getAttributes().getPropertyValue("CTPMODE").toString()))
                    {
                        extra += "_ODUFLEX_TYPE6";
                    }
                    
                    if (null != currentFac)
                    {
                        parentFac = currentFac.getAttributes().getPropertyValue("SUPPTP").toString();
                    }
                    
                    // Only an ETTP parent is checked for MAPPING, and the "_ET" suffix needs the
                    // value to be a Constant with key "ET".
                    if(null != parentFac && parentFac.contains("ETTP"))
                    {
                        FacilityI pFacility = eqpFacModel.getEqpModel().getFacilityModel().getFacility(parentFac);
                        if(pFacility != null)
                        {
                            Object mapping = pFacility.getAttributes().getPropertyValue("MAPPING");
                            if(null != mapping && mapping instanceof Constant)
                            {
                              if(((Constant) mapping).getKey().equals("ET"))
                              {
                                    extra = extra + "_" + "ET";
                              }
                            }
                        }
                        
                    }
                }
            }
            else
            {
                // With nothing selected, the first facility of the controller's rate decides: a
                // RATE key containing "ODUC" gives "LINE_REGEN", and anything else keeps the
                // superclass value.
                FacilityI[] facilities = equipment.getFacilities(rate);
                String oduttpRate = null;
                if(facilities != null && facilities.length > 0)
                {
                    oduttpRate = 
                            facilities[0].getAttributes().getPropertyValue("RATE") != null ? 
                            ((Constant)facilities[0].getAttributes().getPropertyValue("RATE")).getKey() : null;
                    if((oduttpRate != null)  && oduttpRate.contains("ODUC"))
                    {
                        extra = "LINE_REGEN";
                    }
                }
            }
        return extra;
    }

    /**
     * FLEXTYPE is made read-only in the provisioning panel whenever both the panel and the combo
     * exist.
     */
    @Override
    protected void handleOtherComponents()
    {
        if (facProvPanel != null)
        {
            JComboBox flexType = (JComboBox) facProvPanel.getObject("FLEXTYPE");
            if (flexType != null)
            {
                flexType.setEnabled(false);
            }
        }
    }
    
    /**
     * Returns "ET_TYPE6" only for the DMENABLE parameter of an ODUCTP on a pluggable whose
     * selected facility's SUPPTP parent has MAPPING "ET". Every other case returns null.
     */
    @Override
    public String getExtraForParamValues(ConstantI parm, FacilityRateI facRate)
    {
        String extra = null;
        List<FacilityI> facList = eqpFacModel.getEFPUtils().getSelectedFacs();
        FacilityI selectedFac = null;
        
        if(null != facList && !facList.isEmpty())
        {
            selectedFac =facList.get(0);
        }
        
        if(null != selectedFac && equipment.getType().isPluggable() && 
                "ODUCTP".equals(facRate.getKey()) && "DMENABLE".equals(parm.getKey()))        
        {
            FacilityI facility = 
                eqpFacModel.getEqpModel().getFacilityModel().getFacility(selectedFac.getAttributes().getPropertyValue("SUPPTP").toString());
            
            if(facility != null && facility.getAttributes().getPropertyValue("MAPPING") != null)
            {
                String mapping = facility.getAttributes().getPropertyValue("MAPPING").toString();
                if(mapping.equals("ET"))
                {
                    return mapping + "_TYPE6" ;
                }
            }
        }
        return extra;
    }
    /**
     * Runs after the superclass has set the buttons, so these disables override it. On a
     * pluggable, Test is always disabled. Trail Trace is disabled when the carrier's line PTP (AID
     * "PTP-<carrier id>-11") has a TRANSMODE containing "E".
     */
    @Override
    public void setButtonStates()
    {
        super.setButtonStates();
        
        if(equipment.getType().isPluggable())
        {
            EquipmentI carrierEqp = eqpFacModel.getCarrierEquipment(equipment.getId());
            FacilityI linePtpFacility = 
                eqpFacModel.getEqpModel().getFacilityModel().getFacility("PTP-" + carrierEqp.getId().toString()+ "-11");
         
            if(linePtpFacility != null && linePtpFacility.getAttributes().getPropertyValue("TRANSMODE") != null &&
                    linePtpFacility.getAttributes().getPropertyValue("TRANSMODE").toString().contains("E"))
            {
                eqpFacModel.getEFPUtils().getTrailTraceButton().setEnabled(false);
            }
            eqpFacModel.getEFPUtils().getTestButton().setEnabled(false);
        }
    }
}
