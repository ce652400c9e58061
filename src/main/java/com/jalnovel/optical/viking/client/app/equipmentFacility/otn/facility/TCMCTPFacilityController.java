/*
 * Controls TCM CTP facilities. Delete stays enabled only when every selected facility's OWNER
 * reads USER. Edit disables DMENABLE when the TCM mode is not TERMINATED or the owner is SNCP or
 * SNCSLM. In MONITOR mode the AINS checkbox stays enabled only when it is already checked and the
 * related PTP is not in AINS; an item listener then tracks its state in ainsCheckBoxSelected.
 * After an edit, postEditFacility calls updateTCMCTP, which disables that box again once Apply has
 * been clicked if it was left unchecked and the PTP is still not in AINS.
 */
package com.jalnovel.optical.viking.client.app.equipmentFacility.otn.facility;

import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.viking.client.app.equipmentFacility.EquipFacApplicationContext;
import com.jalnovel.optical.viking.client.app.equipmentFacility.FacProvPanel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.util.dialog.FacilityEditDialog;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentFacilityModelI;
import com.jalnovel.optical.viking.util.Constant;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class TCMCTPFacilityController extends GenericFacilityController {

    protected FacProvPanel facProvPanel;
    /**
     * Set true when handleEditButton leaves the AINS box enabled, then follows the box through its
     * item listener; updateTCMCTP reads it.
     */
    private boolean ainsCheckBoxSelected;

    public TCMCTPFacilityController(EquipmentFacilityModelI eqpFacModel,EquipFacApplicationContext efpContext)
    {
        super(eqpFacModel, efpContext);
    }
    /**
     * Delete is forced on and then turned off at the first selected facility whose OWNER text is
     * not USER. For example, owners USER and SNCP give disabled, while an empty selection leaves
     * it enabled.
     */
    @Override
    public void setButtonStates() {
        super.setButtonStates();
        eqpFacModel.getEFPUtils().getDeleteButton().setEnabled(Boolean.TRUE);
        List<FacilityI> selectedFacilities = eqpFacModel.getEFPUtils().getSelectedFacs();
        if(eqpFacModel.getEFPUtils().getDeleteButton().isEnabled()){
            for(FacilityI facility : selectedFacilities ) {
                if(!"USER".equals(facility.getAttributes().getPropertyValue("OWNER").toString())) {
                    eqpFacModel.getEFPUtils().getDeleteButton().setEnabled(Boolean.FALSE);
                    break;
                }
            }
        }
    }
    
    
    /**
     * Handles events for edit button.
     */
    @Override
    protected void handleEditButton() {
        List<FacilityI> facList = eqpFacModel.getEFPUtils().getSelectedFacs();
        FacilityI[] selectedFacs = (FacilityI[]) facList.toArray();
        facOperationsDialog = new FacilityEditDialog(eqpFacModel, this);
        facProvPanel = ((FacilityEditDialog) facOperationsDialog).getPanel(selectedFacs);
        if (selectedFacs.length > 0) {
            // DMENABLE is locked whenever TCMMODE is set to anything other than TERMINATED, such
            // as MONITOR.
            if (facProvPanel.getObject("DMENABLE") instanceof JComboBox) {
                if (selectedFacs[0].getAttributes().getPropertyValue("TCMMODE") != null
                        && !"TERMINATED".equals(((Constant) selectedFacs[0].getAttributes()
                                .getPropertyValue("TCMMODE")).getKey())) {
                    JComboBox dmEnableCombo = (JComboBox) facProvPanel.getObject("DMENABLE");
                    dmEnableCombo.setEnabled(false);
                }
            }
            Object owner = null;
            // SNCP and SNCSLM owners lock both DMENABLE and the MT checkbox.
            if ((owner = selectedFacs[0].getAttributes().getPropertyValue("OWNER")) != null
                    && owner instanceof Constant
                    && (((Constant) owner).getKey().equals("SNCP") || ((Constant) owner).getKey()
                            .equals("SNCSLM"))) {
                JComboBox dmEnableCombo = (JComboBox) facProvPanel.getObject("DMENABLE");
                dmEnableCombo.setEnabled(false);
                facProvPanel.getMtCheckBox().setEnabled(false);
            }
            if ("MONITOR".equals(((Constant) selectedFacs[0].getAttributes().getPropertyValue("TCMMODE"))
                    .getKey())) {
                facProvPanel.getAinsCheckBox().setEnabled(false);             
                if (facProvPanel.getAinsCheckBox().isSelected()) {
                    // The box is re-enabled only when the PTP's secondary state text does not
                    // contain AINS.
                    FacilityI ptp = eqpFacModel.getEFPUtils().getPTPFacility(selectedFacs[0]);
                    String ainsState = ptp.getSecondaryState().toString();
                    if (null != ainsState && !ainsState.contains("AINS")) {
                        facProvPanel.getAinsCheckBox().setEnabled(true);
                        ainsCheckBoxSelected = true;
                        facProvPanel.getAinsCheckBox().addItemListener(new ItemListener() {
                            @Override
                            public void itemStateChanged(ItemEvent e) {
                                JCheckBox box = (JCheckBox) e.getSource();
                                if (box.isSelected()) {
                                    ainsCheckBoxSelected = true;
                                } else {
                                    ainsCheckBoxSelected = false;
                                }
                            }
                        });
                    }
                }
            }
		}
		// Runs before show, so a subclass's secondary state changes are visible when the dialog
		// opens.
		handleSecondaryState();
		((FacilityEditDialog) facOperationsDialog).show();
    }
    /**
	 * Handles the AINS checkbox of a Monitor TCM CTP after provisioning.
	 */
               
	public void updateTCMCTP(){
	    // Acts only for a MONITOR facility after Apply was clicked and while the AINS box is still
	    // enabled.
	    List<FacilityI> facList = eqpFacModel.getEFPUtils().getSelectedFacs();	    
	    FacilityI[] selectedFacs =  (FacilityI[])facList.toArray();
	    // If the PTP is not in AINS and the AINS checkbox is not selected, it is disabled again.
	    if ("MONITOR".equals(((Constant) selectedFacs[0].getAttributes().getPropertyValue("TCMMODE")).getKey())
	            && null != facOperationsDialog
	            && facOperationsDialog instanceof FacilityEditDialog
	            && ((FacilityEditDialog) facOperationsDialog).isApplyButtonClicked()
	            && facProvPanel.getAinsCheckBox().isEnabled()) {
	            FacilityI ptp = eqpFacModel.getEFPUtils().getPTPFacility(selectedFacs[0]);
	            String ainsState = ptp.getSecondaryState().toString();
	            if (!ainsState.contains("AINS")) {
	                if(!ainsCheckBoxSelected) {
	                    facProvPanel.getAinsCheckBox().setEnabled(false);
	                }
	            }
	    }
    }
   /**
	 * After the provisioning Facility
	 * the AINS checkbox state of the provisioning window is updated.
	 */
	
	public void postEditFacility(boolean sucess,Object error) {
	    // The base handling runs first, then updateTCMCTP, whatever the success flag.
	    super.postEditFacility(sucess, error);
	    updateTCMCTP(); 
    }

    @Override
    protected JPanel getSpecificPanel() {// otn related warning info
        // Cleared on each call so the warning label is never added twice.
        refreshWarningPanel.removeAll();
        if (isOTN()) {
            JLabel comp = new JLabel(
                    INFO_TCM_PARAMS_RETRIEVE_LABEL);
            Font currentFont = comp.getFont();
            comp.setFont(new Font(currentFont.getFontName(), Font.BOLD, currentFont.getSize()));
            comp.setForeground(Color.red);
            refreshWarningPanel.add(comp);
        }
        return refreshWarningPanel;
    }
    
	public String getFacilityString() {
		return "TCMCTP";
    }

    /**
     * Called before the edit dialog opens; subclasses set the secondary state fields of the edit
     * panel there.
     */
    public void handleSecondaryState() {
    }
}
