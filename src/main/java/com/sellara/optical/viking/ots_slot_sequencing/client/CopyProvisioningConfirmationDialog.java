/*
 * Shows a warning dialog with two radio buttons added under its message, one for all MPO ports and
 * one for the selected MPO. The first button is selected by default. After the dialog closes,
 * isCopyProvisioningSelected reports whether the first button is still chosen.
 */
package com.sellara.optical.viking.ots_slot_sequencing.client;

import com.jalnovel.common.widgets.dialog.WarningDialog;

import java.awt.GridBagConstraints;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

public class CopyProvisioningConfirmationDialog extends WarningDialog {
    /**
     * Button labelled rb1Text; its state is the result of isCopyProvisioningSelected.
     */
    JRadioButton allMpoPorts;
    JRadioButton selectedMpo;

    public CopyProvisioningConfirmationDialog(JDialog dialog, String title, Object message,String rb1Text,String rb2Text,Object[] options,Object focus,ImageIcon icon) {
        super(dialog,title,message,options,focus,icon);
        // Runs after the superclass has built the message panel, because it adds to that panel.
        initAdditionalGuiFields(rb1Text,rb2Text);
    }



    private void initAdditionalGuiFields(String rb1Text,String rb2Text) {


        JPanel optionPanel = new JPanel();

        allMpoPorts = new JRadioButton(rb1Text);
        selectedMpo= new JRadioButton(rb2Text);
        // The shared ButtonGroup keeps exactly one of the two buttons selected.
        ButtonGroup bg=new ButtonGroup();
        allMpoPorts.setSelected(true);
        bg.add(allMpoPorts);
        bg.add(selectedMpo);
        optionPanel.add(allMpoPorts);
        optionPanel.add(selectedMpo);
        GridBagConstraints constraintsmessagePane = new GridBagConstraints();

        // Places the options at column 0, row 1 of the message panel, aligned left.
        constraintsmessagePane.gridx = 0;
        constraintsmessagePane.gridy = 1;

        constraintsmessagePane.anchor = GridBagConstraints.WEST;

        super.getMessagePanel().add(optionPanel, constraintsmessagePane);
    }

    /**
     * True when the first option is left selected, which is the default; false once the second is
     * chosen.
     */
    public boolean isCopyProvisioningSelected(){

        return allMpoPorts.isSelected();
    }


}
