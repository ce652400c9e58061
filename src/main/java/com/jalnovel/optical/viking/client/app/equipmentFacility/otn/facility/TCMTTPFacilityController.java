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

/**
 * Controller for TCMTTP facilities. It limits Delete to user-owned facilities, locks some
 * edit-dialog controls for OSRP-line-owned facilities, and tracks the AINS check box across an
 * edit.
 */
@SuppressWarnings("serial")
public class TCMTTPFacilityController extends GenericFacilityController
{

    /**
     * Set in handleEditButton and read again in updateTCMTTP after the edit returns, so it refers
     * to the panel of the last opened edit dialog.
     */
    protected FacProvPanel          facProvPanel;
    /**
     * Mirrors the AINS check box selection while that box is enabled for editing; updateTCMTTP
     * reads it after Apply.
     */
    private boolean               ainsCheckBoxSelected;

    public TCMTTPFacilityController(EquipmentFacilityModelI eqpFacModel, EquipFacApplicationContext efpContext)
    {
        super(eqpFacModel, efpContext);
    }

    @Override
    public void setButtonStates()
    {
        // Delete is first forced on, then turned off below, so the base class state does not
        // decide it for this facility type.
        super.setButtonStates();

        // Enable Delete Button only for Facilities provisioned by User
        eqpFacModel.getEFPUtils().getDeleteButton().setEnabled(true);
        // An empty selection leaves Delete enabled. A facility with no OWNER, or an OWNER that is
        // not a Constant, also counts as deletable.
        List<FacilityI> selectedFacilities = eqpFacModel.getEFPUtils().getSelectedFacs();

        if (eqpFacModel.getEFPUtils().getDeleteButton().isEnabled())
        {
            // Delete button is enabled.
            for (FacilityI facility : selectedFacilities)
            {
                Object owner = null;
                if (null != (owner = facility.getAttributes().getPropertyValue("OWNER"))
                        && owner instanceof Constant
                        && !((Constant) owner).getKey().equals("USER"))
                {
                    // Facility is not provisioned by User
                    eqpFacModel.getEFPUtils().getDeleteButton().setEnabled(false);
                    // One facility not owned by USER is enough to disable Delete for the whole
                    // selection, so the scan stops here.
                    return;
                }
            }
        }
    }

    /**
     * Defines what actions will be taken after the
     * <CODE>Edit Facility</CODE> button is pressed.
     */
    @Override
    @SuppressWarnings("deprecation")
    protected void handleEditButton()
    {
        List<FacilityI> facList = eqpFacModel.getEFPUtils().getSelectedFacs();
        FacilityI[] selectedFacs = (FacilityI[]) facList.toArray();
        facOperationsDialog = new FacilityEditDialog(eqpFacModel, this);

        // The panel must be built for the selection before its widgets can be disabled or given
        // listeners below.
        facProvPanel = ((FacilityEditDialog) facOperationsDialog).getPanel(selectedFacs);

        /*
         * To disable Measure delay Combo while editing a TCMTTP, for OSRP Auto
         * Created Facility
         */

        if (selectedFacs.length > 0)
        {

            Object owner = null;
            // Only the first selected facility's OWNER is checked, even when several are selected.
            if (null != (owner = selectedFacs[0].getAttributes().getPropertyValue("OWNER"))
                    && owner instanceof Constant
                    && ((Constant) owner).getKey().equals("OSRPLINE"))
            {
                /*
                 * Disable DM enable Combo and MT check box for TCMTTP auto
                 * generated through OSRP line.
                 */
                JComboBox dmEnableCombo = (JComboBox) facProvPanel.getObject("DMENABLE");
                dmEnableCombo.setEnabled(false);
                facProvPanel.getMtCheckBox().setEnabled(false);
            }

            /* Disable AINS check box by default */
            facProvPanel.getAinsCheckBox().setEnabled(false);

            /*
             * If AINS is selected but the PTP is not in AINS, enable the AINS
             * check box and track its selection
             */
            if (facProvPanel.getAinsCheckBox().isSelected())
            {
                // The AINS state is read from the PTP under the first selected facility, not from
                // the TCMTTP itself.
                FacilityI ptp = eqpFacModel.getEFPUtils().getPTPFacility(selectedFacs[0]);
                String ainsState = ptp.getSecondaryState().toString();
                if (null != ainsState && !ainsState.contains("AINS"))
                {
                    facProvPanel.getAinsCheckBox().setEnabled(true);
                    ainsCheckBoxSelected = true;
                    // Keeps ainsCheckBoxSelected in step with the user's changes, so updateTCMTTP
                    // sees the final choice.
                    facProvPanel.getAinsCheckBox().addItemListener(new ItemListener()
                    {

                        @Override
                        public void itemStateChanged(ItemEvent event)
                        {

                            JCheckBox box = (JCheckBox) event.getSource();
                            if (box.isSelected())
                            {
                                ainsCheckBoxSelected = true;
                            }
                            else
                            {
                                ainsCheckBoxSelected = false;
                            }

                        }
                    });

                }
            }
        }

        handleSecondaryState();
        ((FacilityEditDialog) facOperationsDialog).show();
    }

    /**
     * Call this method after an edit to update the <CODE>TCMTTP</CODE> AINS
     * check box state
     */
    public void updateTCMTTP()
    {
        List<FacilityI> facList = eqpFacModel.getEFPUtils().getSelectedFacs();
        FacilityI[] selectedFacs = (FacilityI[]) facList.toArray();

        /* Disable AINS check box once applied, if it was cleared and the PTP is not in AINS */
        if (facOperationsDialog != null && facOperationsDialog instanceof FacilityEditDialog
                && facOperationsDialog.isApplyButtonClicked()
                && facProvPanel.getAinsCheckBox().isEnabled())
        {
            FacilityI ptp = eqpFacModel.getEFPUtils().getPTPFacility(selectedFacs[0]);
            String ainsState = ptp.getSecondaryState().toString();
            // The box is disabled only when the PTP is still not in AINS and the user cleared
            // AINS. If AINS is still selected, the box stays editable.
            if (!ainsState.contains("AINS") && !ainsCheckBoxSelected)
            {
                facProvPanel.getAinsCheckBox().setEnabled(false);
            }
        }
    }

    @Override
    public void postEditFacility(boolean result, Object arg1)
    {
        super.postEditFacility(result, arg1);
        // Runs after the base handling so the apply state it reads is already set.
        updateTCMTTP();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected JPanel getSpecificPanel()
    {
        // Cleared first so that repeated calls do not stack duplicate warning labels.
        refreshWarningPanel.removeAll();
        // Add warning message only when frame type is OTN
        if (isOTN())
        {
            JLabel comp = new JLabel(INFO_TCM_PARAMS_RETRIEVE_LABEL);
            Font currentFont = comp.getFont();
            comp.setFont(new Font(currentFont.getFontName(), Font.BOLD, currentFont.getSize()));
            comp.setForeground(Color.red);
            refreshWarningPanel.add(comp);
        }
        return refreshWarningPanel;
    }

    @Override
    public String getFacilityString()
    {
        return "TCMTTP";
    }

    /**
     * Called before the edit dialog opens; subclasses set the secondary state fields of the edit
     * panel there.
     */
    public void handleSecondaryState() {
    }
}
