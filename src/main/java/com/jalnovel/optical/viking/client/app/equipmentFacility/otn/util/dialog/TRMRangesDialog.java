/*
 * Fills a ranges panel with one value per parameter for the first selected facility and shows it
 * in an edit dialog. For each parameter key, a value from the pluggable ranges table for the
 * card's PEC takes precedence over the facility's own attribute. Combo boxes get the value
 * selected and text fields get its text; a missing value shows as index 0 or "-". The two
 * dispersion fields are then overwritten according to TRANSMODE and MODEMCLASS. The dialog is then
 * built, wired to the inherited buttonListener and shown, and once setVisible returns the
 * listeners are removed and the panel and dialog are released.
 */
package com.jalnovel.optical.viking.client.app.equipmentFacility.otn.util.dialog;

import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.viking.client.app.equipmentFacility.RangesControlPanel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.ranges.PlugRangesData;
import com.jalnovel.optical.viking.client.app.equipmentFacility.ranges.PluggableRanges;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentAndFacilityUtil;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentFacilityModelI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.FacilityControllerAdapter;
import com.jalnovel.optical.viking.util.Constant;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.widgets.GenericEditDialog;
import com.jalnovel.tnui.widgets.WidgetConstants;

import java.awt.Component;
import java.awt.Dimension;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JTextField;

/**
 * Adds TRM-specific filling of the ranges panel, plus fixed dispersion limits for some
 * transmission modes, to the shared ranges dialog.
 */
public class TRMRangesDialog extends FacilityRangesDialog {

    /**
     * TRM facility specific ranges dialog class Support the ranges for the parameter per TRM facility
     * 
     * @param eqpFacModel EquipmentFacilityModelI
     * @param cardController FacilityControllerAdapter
     */
    public TRMRangesDialog(EquipmentFacilityModelI eqpFacModel, FacilityControllerAdapter cardController) {
        super(eqpFacModel, cardController);
    }

    /**
     * Method for opening the ranges dialog for TRM Facility
     * 
     * @param provPanel RangesControlPanel
     */
    public void loadRangesView(RangesControlPanel provPanel) {
        // isRangePresentInModel is reset on every call so that a result from an earlier card's PEC
        // does not carry over.
        isRangesHelp = true;
        isRangePresentInModel = false;
        List<FacilityI> currentFacs = eqpFacModel.getEFPUtils().getSelectedFacs();
        // Only the first selected facility is used for attribute values and the title, and get(0)
        // throws if the selection is empty.
        FacilityI currentFac = currentFacs.get(0);
        // get the pec of the card
        String equipmentPec = EquipmentAndFacilityUtil.getEquipmentPEC(cardController.getEquipment());

        // check whether ranges are known for this pec
        if (PluggableRanges.pecExists(equipmentPec))
            isRangePresentInModel = true;
        if (eqpFacModel.getEFPUtils().getSelectedFacs() != null) {

            // Get the value objects to be filled with ranges from the System.
            // Fill
            // the widgets with the appropriate values

            List<ConstantI> parmList = provPanel.getParameterList();
            // set parameter values in edit view.
            for (ConstantI parm : parmList) {
                String paramKey = parm.getKey();
                ConstantI paramValue;
                PlugRangesData data = null;
                // The ranges record is looked up again for every parameter, and it stays null when
                // the PEC has no entry in PluggableRanges.
                if (isRangePresentInModel)
                    data = PluggableRanges.getRanges(equipmentPec);
                // A non-null table value for the key wins and is wrapped in a Constant; otherwise
                // the facility attribute of the same key is cast to ConstantI.
                if ((null != data) && (null != data.getParameterValue(paramKey))) {
                    paramValue = (new Constant(data.getParameterValue(paramKey)));
                } else {
                    paramValue = (ConstantI) ((currentFac.getAttributes()).getPropertyValue(paramKey));
                }
                Component editComp = provPanel.getObject(paramKey);
                if (paramValue != null) {
                    // setSelectedItem only shows the value if the combo holds an item equal to it,
                    // while a text field simply shows its toString.
                    if (editComp instanceof JComboBox) {
                        ((JComboBox) editComp).setSelectedItem(paramValue);
                    } else if (editComp instanceof JTextField) {
                        ((JTextField) editComp).setText(paramValue.toString());
                    }
                } else { // if no value is available it is shown as -
                    // With no value, a combo falls back to its first entry and a text field shows
                    // "-".
                    if (editComp instanceof JComboBox) {
                        ((JComboBox) editComp).setSelectedIndex(0);
                    } else if (editComp instanceof JTextField) {
                        ((JTextField) editComp).setText("-");
                    }
                }
            }

        }
        // OCH-TX-DISP-MIN/MAX are fixed to 0/0 if TX-MODE is 56GBAUD_400G
        // and to -17500/17500 if TX-MODE is 56GBAUD_300G AND MODEMCLASS is TERRESTRIAL
        if (currentFac.getAttributes().getPropertyValue("TRANSMODE").toString().equals("56GBAUD_400G")) {
            // This runs after the loop, so it replaces whatever the loop wrote: for 56GBAUD_400G
            // both dispersion fields become 0, and both fields are cast to JTextField.
            Component editComp = provPanel.getObject("OCHTXDISPMIN");
            ((JTextField) editComp).setText("0");
            editComp = provPanel.getObject("OCHTXDISPMAX");
            ((JTextField) editComp).setText("0");
        } else if (currentFac.getAttributes().getPropertyValue("TRANSMODE").toString().equals("56GBAUD_300G")
                && (currentFac.getAttributes().getPropertyValue("MODEMCLASS").toString().equals("TERRESTRIAL"))) {
            // For 56GBAUD_300G with TERRESTRIAL the fields become -17500 and 17500, and any other
            // mode keeps the values from the loop.
            Component editComp = provPanel.getObject("OCHTXDISPMIN");
            ((JTextField) editComp).setText("-17500");
            editComp = provPanel.getObject("OCHTXDISPMAX");
            ((JTextField) editComp).setText("17500");
        }
        // Display the Provisioning dialog
        Component editComp = null;
        // The title becomes RANGES_DIALOG_TITLE, a space, ON_TITLE, a space, and the facility
        // display string.
        StringBuilder sbDialogTitle = new StringBuilder(FacilityRangesDialog.RANGES_DIALOG_TITLE);
        String rangeDialogTitle = "";
        rangeDialogTitle = getDisplayFacilityString(currentFac.toString());
        sbDialogTitle.append(' ').append(FacilityRangesDialog.ON_TITLE).append(' ').append(rangeDialogTitle);
        provDialog = new GenericEditDialog(Context.getFrame(getApplication()), sbDialogTitle.toString(), true,
                provPanel);
        // The listeners are added before the size change and button setup below, once provDialog
        // exists.
        addListeners();
        // The preferred size is widened by 50 and heightened by 25 pixels over what the panel asks
        // for.
        provDialog.setPreferredSize(new Dimension(provDialog.getPreferredSize().width + 50, provDialog
                .getPreferredSize().height + 25));
        ((JButton) (provDialog.getObject(2))).setText(WidgetConstants.CLOSE);
        ((JButton) (provDialog.getObject(2))).addActionListener(buttonListener);
        ((JButton) (provDialog.getObject(4))).addActionListener(buttonListener);

        // Button 1 is shown only for users who may edit and when the panel has edit parameters,
        // and button 3 is always hidden.
        if (eqpFacModel.getEFPUtils().getSecurity().isReadOnly() || provPanel.getEditParams() == null) {
            ((JButton) (provDialog.getObject(1))).setVisible(false);
            ((JButton) (provDialog.getObject(3))).setVisible(false);
        } else {
            ((JButton) (provDialog.getObject(1))).setVisible(true);
            ((JButton) (provDialog.getObject(3))).setVisible(false);
        }
        // The cleanup below runs after setVisible returns and removes the same listener added to
        // buttons 2 and 4.
        provDialog.setVisible(true);
        // Cleanup
        if (provDialog != null) {
            ((JButton) (provDialog.getObject(2))).removeActionListener(buttonListener);
            ((JButton) (provDialog.getObject(4))).removeActionListener(buttonListener);
            provPanel.cleanUp();
            provDialog.dispose();
            // The field is cleared so that later code sees no open dialog.
            provDialog = null;
        }

    }

}
