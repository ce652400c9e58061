/*
 * Shows a read-only status view for the first selected facility. For each parameter of the given
 * panel, it asks the data wrapper which three attribute keys back that parameter. It reads those
 * attributes from the facility and writes them into the parameter's three display widgets. The
 * panel is then wrapped in a GenericEditDialog that is torn down as soon as setVisible returns.
 * The help button does nothing until this view has been loaded.
 */
package com.jalnovel.optical.viking.client.app.equipmentFacility.otn.util.dialog;

import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.viking.client.app.equipmentFacility.ProvisiongStatusControlPanel;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentAndFacilityUtil;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentFacilityModelI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.FacilityControllerAdapter;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.help.HelpSystem;
import com.jalnovel.tnui.widgets.GenericEditDialog;
import com.jalnovel.tnui.widgets.PanelObjectInfo;
import com.jalnovel.tnui.widgets.WidgetConstants;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;

public class FacilityProvisionngStatusDialog extends FacilityOperationsDialog {

    // Set once the provisioning status view has been loaded
    private boolean isProvisioningHelp;

    public FacilityProvisionngStatusDialog(final EquipmentFacilityModelI eqpFacModel,
            final FacilityControllerAdapter cardController) {
        super(eqpFacModel, cardController);
    }

    /**
     * Title prefix, read from the resources when the class is initialised.
     */
    public static final String PROVISIONING_STATUS_DIALOG_TITLE =
            resources.getStringSafely("PROVISIONING_STATUS_DIALOG_TITLE");

    boolean updateSent = false;

    boolean warnedOnce = false;

    boolean isRangePresentInModel = false;

    /**
     * Creates and loads the provisioning status view.
     * @param provPanel Facility provisioning panel
     */
    public void loadProvisioningStatusView(final ProvisiongStatusControlPanel provPanel) {

        // Enables handleHelpButton; nothing in this class clears the flag again.
        isProvisioningHelp = true;
        isRangePresentInModel = false;

        // Get the Facilities
        List<FacilityI> currentFacs = this.eqpFacModel.getEFPUtils().getSelectedFacs();
        // Requires at least one selected facility, and only the first one is displayed.
        FacilityI currentFac = currentFacs.get(0);

        EquipmentAndFacilityUtil.getEquipmentPEC(this.cardController.getEquipment());

        Font f = null;

        if (this.eqpFacModel.getEFPUtils().getSelectedFacs() != null) {
            List<ConstantI> parmList = provPanel.getParameterList();
            List<ConstantI> paramsValue = null;
            ConstantI paramValue = null;
            ConstantI paramValue1 = null;
            ConstantI paramValue2 = null;

            for (ConstantI parm : parmList) {
                // For the carrier card and the facility's rate, the wrapper returns the attribute
                // keys that supply this parameter's values.
                paramsValue =
                        this.eqpFacModel.getOTNDataWrapper().getProvisionStatusParameters(
                                this.cardController.getCarrierEquipment(), currentFac.getRate(),
                                parm.getKey());

                String paramKey = parm.getKey();

                // Values are read only when the data wrapper returns exactly three attribute keys.
                // Otherwise the values are left empty for this parameter.
                paramValue = null;
                paramValue1 = null;
                paramValue2 = null;
                if ((paramKey != null) && (paramsValue != null) && (paramsValue.size() == 3)) {
                    paramValue =
                            (ConstantI) currentFac.getAttributes().getPropertyValue(
                                    paramsValue.get(0).getKey());

                    paramValue1 =
                            (ConstantI) currentFac.getAttributes().getPropertyValue(
                                    paramsValue.get(1).getKey());

                    paramValue2 =
                            (ConstantI) currentFac.getAttributes().getPropertyValue(
                                    paramsValue.get(2).getKey());
                }

                // Widgets are looked up by the hashCode of the parameter key. Each PanelObjectInfo
                // carries three display widgets and a label.
                PanelObjectInfo pf = provPanel.getPanelObject(paramKey.hashCode());

                Component editComp = pf.moDisplayObject;
                Component editComp2 = pf.moDisplayObject2;
                Component editComp3 = pf.moDisplayObject3;

                // The row keyed Name gets a bold label; OR-ing in Font.BOLD keeps any style bits
                // the label already had.
                if (paramKey.toString().trim().equals("Name")) {
                    Component nameLabel = pf.moDisplayLabel; // Non Editable Label
                    f = nameLabel.getFont();
                    nameLabel.setFont(f.deriveFont(f.getStyle() | Font.BOLD));
                }

                // All three widgets follow the same rule. A found value is selected in a combo or
                // written to a text field. A missing value selects a combo's first entry or writes
                // "-" to a text field, and a JLabel is made bold instead. Example: a missing
                // second value in a text-field column shows "-".
                if (paramValue != null) {
                    if (editComp instanceof JComboBox) {
                        ((JComboBox) editComp).setSelectedItem(paramValue);
                    } else if (editComp instanceof JTextField) {
                        ((JTextField) editComp).setText(paramValue.toString());
                    }
                } else if (editComp instanceof JComboBox) {
                    ((JComboBox) editComp).setSelectedIndex(0);
                } else if (editComp instanceof JTextField) {
                    ((JTextField) editComp).setText("-");
                } else if (editComp instanceof JLabel) {
                    f = editComp.getFont();
                    editComp.setFont(f.deriveFont(f.getStyle() | Font.BOLD));
                }

                if (paramValue1 != null) {
                    if (editComp2 instanceof JComboBox) {
                        ((JComboBox) editComp2).setSelectedItem(paramValue1);
                    } else if (editComp2 instanceof JTextField) {
                        ((JTextField) editComp2).setText(paramValue1.toString());
                    }
                } else if (editComp2 instanceof JComboBox) {
                    ((JComboBox) editComp2).setSelectedIndex(0);
                } else if (editComp2 instanceof JTextField) {
                    ((JTextField) editComp2).setText("-");
                } else if (editComp2 instanceof JLabel) {
                    f = editComp2.getFont();
                    editComp2.setFont(f.deriveFont(f.getStyle() | Font.BOLD));
                }

                if (paramValue2 != null) {
                    if (editComp3 instanceof JComboBox) {
                        ((JComboBox) editComp3).setSelectedItem(paramValue2);
                    } else if (editComp3 instanceof JTextField) {
                        ((JTextField) editComp3).setText(paramValue2.toString());
                    }
                } else if (editComp3 instanceof JComboBox) {
                    ((JComboBox) editComp3).setSelectedIndex(0);
                } else if (editComp3 instanceof JTextField) {
                    ((JTextField) editComp3).setText("-");
                } else if (editComp3 instanceof JLabel) {
                    f = editComp3.getFont();
                    editComp3.setFont(f.deriveFont(f.getStyle() | Font.BOLD));
                }

            }

        }

        // The title is the resource title, ON_TITLE and the facility's display string, separated
        // by single spaces.
        StringBuilder sbDialogTitle = new StringBuilder(PROVISIONING_STATUS_DIALOG_TITLE);
        String rangeDialogTitle = "";
        rangeDialogTitle = getDisplayFacilityString(currentFac.toString());

        sbDialogTitle.append(' ').append(ON_TITLE).append(' ')
                .append(rangeDialogTitle);

        this.provDialog =
                new GenericEditDialog(Context.getFrame(getApplication()), sbDialogTitle.toString(),
                        true, provPanel);
        // After addListeners, button 2 is relabelled Close, buttons 2 and 4 also get
        // buttonListener directly, and buttons 1 and 3 are hidden. The preferred size is enlarged
        // by 50 pixels in width and 25 in height.
        addListeners();
        this.provDialog.setPreferredSize(new Dimension(this.provDialog.getPreferredSize().width + 50,
                this.provDialog.getPreferredSize().height + 25));
        ((JButton) this.provDialog.getObject(2)).setText(WidgetConstants.CLOSE);
        ((JButton) this.provDialog.getObject(2))
                .addActionListener(this.buttonListener);
        ((JButton) this.provDialog.getObject(4))
                .addActionListener(this.buttonListener);
        ((JButton) this.provDialog.getObject(1)).setVisible(false);
        ((JButton) this.provDialog.getObject(3)).setVisible(false);

        // The teardown below follows setVisible directly: it removes the extra listeners, cleans
        // up the panel and disposes the dialog, leaving provDialog null.
        this.provDialog.setVisible(true);

        if (this.provDialog != null) {

            ((JButton) this.provDialog.getObject(2))
                    .removeActionListener(this.buttonListener);
            ((JButton) this.provDialog.getObject(4))
                    .removeActionListener(this.buttonListener);
            provPanel.cleanUp();
            this.provDialog.dispose();
            this.provDialog = null;
        }
    }

    /**
     * (non-Javadoc)
     * @see com.jalnovel.optical.viking.client.app.equipmentFacility .otn.util.dialog.FacilityOperationsDialog#
     *      handleHelpButton()
     */
    @Override
    protected void handleHelpButton() {

        // Help uses the card's facility rate with 7 passed to getHelpTag, and appears only after
        // loadProvisioningStatusView has set the flag.
        if (this.isProvisioningHelp) {
            HelpSystem.showHelpFor(
                    this.eqpFacModel.getHelpReference(),
                    this.eqpFacModel.getHelpTag(this.cardController.getFacilityRate(),
                            7), this.provDialog);
        }

    }
}
