/*
 * Customizes the facility provisioning panel, the offered facility rates, the buttons and the
 * table key for one equipment type, on top of NGMWTFacilityController. createProvPanel has the
 * superclass build the panel and keeps it in facProvPanel. It then disables or prefills fields by
 * rate family. For family 115 it attaches a FecFrmtListener, so the pre-FEC threshold fields
 * follow each FECFRMT selection, and setStatusForOTM reapplies the same logic. The private
 * customize helpers read facProvPanel, so createProvPanel must run before them.
 */
package com.jalnovel.optical.viking.client.app.equipmentFacility;

import com.jalnovel.common.widgets.entry.JMarginTextField;
import com.jalnovel.common.widgets.view.doubleTable.DoubleTableControllerI;
import com.jalnovel.optical.equipment.EquipmentTypeI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.equipment.FacilityRateI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentFacilityModelI;
import com.jalnovel.optical.viking.equipment.facility.VikingFacilityRate;
import com.jalnovel.optical.viking.util.Constant;

import java.awt.Component;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JTextField;

public class OCI200GFacilityController extends NGMWTFacilityController {

    /**
     * Holds the panel from the latest createProvPanel call; every field lookup in the customize
     * helpers goes through it.
     */
    private FacProvPanel facProvPanel;
    /**
     * PROVPEC values for which getSupportedFacilityRateArray keeps only the QSFP28RatesList rates;
     * any other PROVPEC keeps the QSFPRatesList rates instead.
     */
    private final List<String> QSFP28PlugList = Arrays.asList("160-9400-900", "160-9401-900", "160-9402-900", "160-9403-900");
    private final List<String> QSFP28RatesList = Arrays.asList("ETH100G");
    /**
     * PROVPEC values whose filtered rate list then has ETH40G removed, which leaves ETH10G as the
     * only candidate.
     */
    private final List<String> ETH10PlugList = Arrays.asList("160-9504-900", "160-9505-900");
    private final List<String> QSFPRatesList = Arrays.asList("ETH10G", "ETH40G");
    public static final String FECFRMT = "FECFRMT";

    public OCI200GFacilityController(DoubleTableControllerI view, EquipmentFacilityModelI model, DefaultEquipmentController mvc) {
        super(view, model, mvc);
    }

    @Override
    protected FacProvPanel createProvPanel(FacilityRateI rate) {
        // Assigned before customizePanel runs because every helper looks fields up through this
        // field.
        facProvPanel = super.createProvPanel(rate);
        customizePanel(rate);
        return facProvPanel;
    }

    /**
     * Each family value matches at most one branch. A null rate leaves the panel exactly as the
     * superclass built it.
     */
    private void customizePanel(FacilityRateI rate) {
        if (rate == null) {
            return;
        }

        int family = rate.getFamily();
        if (family == 2) {
            customizePanelForWanFacility();
        }
        if (family == 115) {
            // The RS10 default is chosen before the threshold logic runs, so the threshold texts
            // match that default. The listener is added only when the combo exists.
            setDefaultforFecFrmt();
            customizePanelForETH100GFacility();
            JComboBox fecFrmtCombo = (JComboBox) facProvPanel.getObject(FECFRMT);
            if (fecFrmtCombo != null) {
                this.addFieldListener(fecFrmtCombo, new FecFrmtListener());
            }
        }

        if (family == 22) {
            customizePanelForOTM3Facility();
        }

        if (family == 23) {
            customizePanelForOTM4Facility();
        }
    }

    private void customizePanelForWanFacility() {
        JTextField ethPreambleTxt = (JTextField) facProvPanel.getObject("PREAMBLE");
        JComboBox fcErrorCombo = (JComboBox) facProvPanel.getObject("FCSERRFRAMES");
        JTextField transUPITxt = (JTextField) facProvPanel.getObject("TRANSMITTEDUPI");
        JComboBox transOrderedCombo = (JComboBox) facProvPanel.getObject("OSTRAN");
        JComboBox frameCheckCombo = (JComboBox) facProvPanel.getObject("FCS");
        JComboBox condTypeCombo =  (JComboBox) facProvPanel.getObject("CONDTYPE");
        // These four fields are disabled only when all four are present. CONDTYPE is disabled with
        // them but is optional.
        if (ethPreambleTxt != null && fcErrorCombo != null && transUPITxt != null && transOrderedCombo != null) {
            ethPreambleTxt.setEnabled(false);
            fcErrorCombo.setEnabled(false);
            transUPITxt.setEnabled(false);
            transOrderedCombo.setEnabled(false);
            if (condTypeCombo != null) {
                condTypeCombo.setEnabled(false);
            }
        }

        // FCS is disabled when any facility on the equipment has a family-9 rate and the facility
        // being edited is in service. currentEqp is dereferenced here without a null check.
        FacilityI[] slotFacs = currentEqp.getFacilities();
        FacilityRateI facRateOfItem = null;
        for (FacilityI slotFac : slotFacs) {
            facRateOfItem = slotFac.getRate();
            if (facRateOfItem.getFamily() == 9 && currentFac != null) {
                if (currentFac.getPrimaryState().isInService() && frameCheckCombo != null) {
                    frameCheckCombo.setEnabled(false);
                }
            }
        }
    }
    
    /**
     * The DMENABLE combo is made read-only for family 22; the family 23 helper below does the
     * same.
     */
    private void customizePanelForOTM3Facility() {
        JComboBox dmEnableCombo = (JComboBox) facProvPanel.getObject("DMENABLE");
        if (dmEnableCombo != null) {
            dmEnableCombo.setEnabled(false);
        }
    }
    
    private void customizePanelForOTM4Facility() {
        JComboBox dmEnableCombo = (JComboBox) facProvPanel.getObject("DMENABLE");
        if (dmEnableCombo != null) {
            dmEnableCombo.setEnabled(false);
        }
    }
    
    /*
     * Reapplies the pre-FEC threshold field states when the panel has a FECFRMT field.
     */
    @Override
    protected void setStatusForOTM() {
        // Runs after the superclass so that the pre-FEC threshold states set here are the final
        // ones; the null checks cover calls made before any panel was built.
        super.setStatusForOTM();
        if(this.facProvPanel != null && this.facProvPanel.getObject(FECFRMT) != null){
            customizePanelForETH100GFacility();
        }
    } 
    
    private void customizePanelForETH100GFacility() {
        JMarginTextField preFecSFText = (JMarginTextField) facProvPanel.getObject("PREFECSFTHLEV");
        JMarginTextField preFecSDText = (JMarginTextField) facProvPanel.getObject("PREFECSDTHLEV");
        JComboBox fecFrmtCombo = (JComboBox) facProvPanel.getObject(FECFRMT);
        
        // In provMode 2 the thresholds reset to fixed values. OFF puts -1.00 in both fields and
        // locks them. Any other format gives 0.00 for SF and 0.50 for SD, both editable.
        if (fecFrmtCombo != null && this.provMode == 2) {
            // The comparison with OFF ignores case and needs a selected item in the combo.
            if (fecFrmtCombo.getSelectedItem().toString().equalsIgnoreCase("OFF")) {
                preFecSFText.setText("-1.00");
                preFecSDText.setText("-1.00");
                preFecSFText.setEnabled(Boolean.FALSE);
                preFecSDText.setEnabled(Boolean.FALSE);
            } else {
                preFecSFText.setText("0.00");
                preFecSDText.setText("0.50");
                preFecSFText.setEnabled(Boolean.TRUE);
                preFecSDText.setEnabled(Boolean.TRUE);
            }
        } else if (fecFrmtCombo != null && this.provMode == 1
                && false == currentFac.getPrimaryState().isInService()) {
            Object oldFecSFValue = currentFac.getAttributes().getPropertyValue("PREFECSFTHLEV");
            Object oldFecSDValue = currentFac.getAttributes().getPropertyValue("PREFECSDTHLEV");
            if (fecFrmtCombo.getSelectedItem().toString().equalsIgnoreCase("OFF")) {
                preFecSFText.setText("-1.00");
                preFecSDText.setText("-1.00");
                preFecSFText.setEnabled(Boolean.FALSE);
                preFecSDText.setEnabled(Boolean.FALSE);
            } else {
                preFecSFText.setText(oldFecSFValue.toString());
                preFecSDText.setText(oldFecSDValue.toString());
                preFecSFText.setEnabled(Boolean.TRUE);
                preFecSDText.setEnabled(Boolean.TRUE);
            }
        }
    }

    /**
     * A JComboBox change fires a deselect and a select event. Rerunning the helper is harmless
     * because it reads only the current selection.
     */
    protected class FecFrmtListener implements ItemListener {

        public void itemStateChanged(ItemEvent e) {
            customizePanelForETH100GFacility();
        }
    }
    
    @Override
    protected FacilityRateI[] getSupportedFacilityRateArray(FacilityRateI[] rates) {
        if(currentEqp != null) {
            // Example: PROVPEC 160-9504-900 with rates ETH10G, ETH40G and ETH100G is not in
            // QSFP28PlugList, so ETH10G and ETH40G are kept. ETH10PlugList then removes ETH40G,
            // leaving only ETH10G.
            String slotEqpPec = currentEqp.getAttributes().getPropertyValue("PROVPEC").toString();
            List<FacilityRateI> listOfAllowedFacilityRates = new ArrayList<FacilityRateI>();
            if(slotEqpPec != null && QSFP28PlugList.contains(slotEqpPec)) {
                for (FacilityRateI rate : rates) {
                    if(QSFP28RatesList.contains(rate.toString())) {
                        listOfAllowedFacilityRates.add(rate);
                    }
                }
            } else {
                for (FacilityRateI rate : rates) {
                    if(QSFPRatesList.contains(rate.toString())) {
                        listOfAllowedFacilityRates.add(rate);
                    }
                }
            }
            if(ETH10PlugList.contains(slotEqpPec)) {
                // The iterator's remove is used so that entries can be dropped from the list while
                // looping over it.
                for (Iterator<FacilityRateI> iterator = listOfAllowedFacilityRates.iterator(); iterator.hasNext();) {
                    if(iterator.next().toString().equalsIgnoreCase("ETH40G")) {
                        iterator.remove();
                    }
                }
            }
            
            // If no rate matched, the input array is returned unchanged rather than empty; the
            // same happens when currentEqp is null.
            if(listOfAllowedFacilityRates.size() > 0) {
                rates = new FacilityRateI[0];
                rates = listOfAllowedFacilityRates.toArray(rates);
            }
        }
        return rates;
    }
    
    
    @Override
    public void setButtonStates() {
        super.setButtonStates();
        
        // Read-only sessions keep the button states the superclass set.
        if (this.eqpController.security.isReadOnly()) {
            return;
        }
        
        if(currentEqp != null && currentFacRate != null){
            // Applies only when the sub-port count exceeds 1. Add stays enabled while the ETH10G
            // facilities are fewer than that count: with 4 sub-ports, 3 facilities enable Add and
            // 4 disable it.
            if(this.eqpFacModel.getSubPortCount(currentEqp, currentFacRate) > 1) {
                FacilityI[] facilities = this.currentEqp.getFacilities();
                int count= 0;
                for (FacilityI facility : facilities) {
                    if(facility.getRate().getKey().equals("ETH10G")) {
                        count++;
                    }
                }
                if(count < this.eqpFacModel.getSubPortCount(currentEqp, currentFacRate)) {
                    addButton.setEnabled(true);
                } else {
                    addButton.setEnabled(false);
                }
            }
        }
        
        // When several rows are selected, Edit is disabled for OTM4 and Delete for OTM2.
        if(multipleSelection && currentFacRate != null && currentFacRate.toString().equalsIgnoreCase("OTM4")) {
            editButton.setEnabled(false);
        }
        
        if(multipleSelection && currentFacRate != null && currentFacRate.toString().equalsIgnoreCase("OTM2")) {
            deleteButton.setEnabled(false);
        }
    }
    
    @Override
    protected boolean validateAddForCurrentRate(FacilityRateI rate){
        this.eqpFacModel.getCarrierEquipment(currentEqp.getId());
        FacilityI[] facs = this.currentEqp.getFacilities();
        // Adding ETH40G on PQSFP equipment is refused while any ETH10G facility exists; every
        // other add passes.
        if(rate.getKey().equalsIgnoreCase("ETH40G") && "PQSFP".equals(this.currentEqp.getId().getType())){
            for (FacilityI fac : facs) {
                if(fac.getRate().getKey().equalsIgnoreCase("ETH10G")) {
                    return false;
                }
            }
        }
        return true;
    }
    
    protected void setDefaultforFecFrmt() {
        Component fecfrmtComp = null;
        Constant defaultValue = null;
        // currentEqp and its PROVPEC value are dereferenced directly, so both must be present when
        // family 115 is customized.
        String curEqpProvPec = this.currentEqp.getAttributes().getPropertyValue("PROVPEC").toString();
        // Only these two plug codes get RS10 as the FECFRMT default, when the combo exists.
        if (curEqpProvPec.toString().equalsIgnoreCase("160-9400-900")
                || curEqpProvPec.toString().equalsIgnoreCase("160-9403-900")) {
            fecfrmtComp = this.facProvPanel.getObject(FECFRMT);
            JComboBox fecfrmtCombo = (JComboBox) fecfrmtComp;
            defaultValue = new Constant("RS10");
            if (fecfrmtCombo != null) {
                fecfrmtCombo.setSelectedItem(defaultValue);
            }
        }
    }
    
    @Override
    protected String getTableKey() {
        String tableKey = super.getTableKey();

        // check if mapper facility
        EquipmentTypeI curEqpType = currentEqp.getType();
        // For pluggable equipment, an OTM2, OTM3 or OTM4 rate whose current facility is a mapper
        // gets MAPPER appended to the base key, for example "X" becomes "XMAPPER". currentFacRate
        // and currentFac must be non-null on this path.
        if (curEqpType.isPluggable()) {
            if (("OTM4".equalsIgnoreCase(currentFacRate.getKey()) || "OTM3".equalsIgnoreCase(currentFacRate.getKey())
                    || "OTM2".equalsIgnoreCase(currentFacRate.getKey()))
                    && ((VikingFacilityRate) currentFac.getRate()).isMapperFacility()) {
                tableKey = tableKey + "MAPPER";
            }
        }
        return tableKey;
    }
}
