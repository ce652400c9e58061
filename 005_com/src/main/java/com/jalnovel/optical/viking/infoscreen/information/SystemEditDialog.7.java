package com.jalnovel.optical.viking.infoscreen.information;

import com.jalnovel.common.widgets.dialog.JBusyDialog;
import com.jalnovel.common.widgets.entry.DoubleFilterDocument;
import com.jalnovel.common.widgets.entry.JMarginTextField;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import java.awt.Dimension;
import java.awt.event.ActionListener;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Edit dialog for the general system settings of one shelf. Most controls are created lazily and
 * share one combo listener, and the dialog reads its current values from the information tab
 * controller's general system model.
 */
public class SystemEditDialog extends JBusyDialog implements InformationAdapter {
    /**
     * Shared preferred width, in pixels, for every combo box in this dialog. Each control row is
     * 21 pixels high.
     */
    private int cb_Width = 185;
    private InformationTabController controller = null;

    // Auto Facilities Provisioning - labels
    private JLabel labelAutoFacilityProvisioning;

    // Combo boxes
    private JComboBox protectionSwitchCompleteAlarmComboBox = null;
    private JComboBox voaResetreqdcomboBox = null;
    private JComboBox ainsPMcomboBox = null;
    private JComboBox ainsEqptDfltcomboBox = null;
    private JComboBox ainsEqptSuppSlotAlmcomboBox = null;
    private JComboBox ainsEqptAlmModecomboBox = null;
    private JMarginTextField targetPadtextField = null;
    private JRadioButton targetPadradioBtn = null;
    private JComboBox autoFacilityProvisioningComboBox;

    // TODR parameters
    private JLabel CSFMCASTMACEventLabel;
    private JComboBox todrHbendfltComboBox;
    private JComboBox RvrttypedfltComboBox;
    private JComboBox RvrtvdfltComboBox;
    // End for TODR

    // Fiber parameters
    private JComboBox laserOffFarEndFailcomboBox = null;
    private JComboBox highFiberLossAlmComboBox = null;
    // End for Fiber

    private JComboBox autoNDPProvComboBox = null;
    private JComboBox autoDeleteOnLosComboBox = null;
    private JComboBox TCASuppressionComboBox = null;
    private JComboBox alarmCorrelationcomboBox = null;
    private JComboBox conditioningOverrideComboBox = null;
    private JComboBox bayFicEnablecomboBox = null;
    private JComboBox lineSwitchEventComboBox = null;
    private JLabel labelASNCPSigtype;
    private JComboBox comboASNCPSigtype;

    private JLabel labelSNCPSigtype;
    private JComboBox comboSNCPSigtype;
    private JComboBox fillerCardMissingAlarmComboBox;

    private MemberShelf shelfToEdit;
    /**
     * Public constant holding 0. getTargetPadradioButton uses a local String named min, which
     * hides this field.
     */
    public static final int min = 0;
    /**
     * Preferred width, in pixels, of the target pad text field. It is narrower than the combo
     * boxes.
     */
    private int targetPad_Width = 85;
    /**
     * While true, removals from the target pad text are ignored by its document listener.
     */
    private boolean isCancel = false;
    private Viking viking;

    /**
     * This method returns a reference to the set will understand CSFMCASTMAC parameter value
     */
    private JLabel getJLabelCSFMCASTMACPatameter() {
        try {
            // A RuntimeException thrown while building the label goes to handleException. The
            // field may then be null or only partly set up when it is returned.
            if (CSFMCASTMACEventLabel == null) {
                CSFMCASTMACEventLabel = new JLabel();
                CSFMCASTMACEventLabel.setName("CSFMCASTMACEventLabel");
                CSFMCASTMACEventLabel.setText(nib.getStringSafely("InfoScr.MULTICAST"));
                CSFMCASTMACEventLabel.setPreferredSize(new Dimension(200, 21));
                CSFMCASTMACEventLabel.setHorizontalTextPosition(SwingConstants.RIGHT);
                CSFMCASTMACEventLabel.setHorizontalAlignment(SwingConstants.RIGHT);
            }
        } catch (java.lang.RuntimeException ivjExc) {
            handleException(ivjExc);
        }
        return CSFMCASTMACEventLabel;
    }

    /**
     * This method returns a reference to the set will understand TOD parameter value
     */
    JComboBox getTodrHbendfltComboBox() {
        if (todrHbendfltComboBox == null) {
            // Each combo box is built lazily on the first call, then reused. Its items come from
            // the model's domain values, and the item listener is added after construction, so the
            // initial selection does not count as a user edit.
            todrHbendfltComboBox = new JComboBox(NodeInfoGeneralSystemModel.TODRHBENDDFLT_DOMAIN.allValues);
            todrHbendfltComboBox.setPreferredSize(new Dimension(cb_Width, 21));
            todrHbendfltComboBox.addItemListener(getComboListener());
        }
        return todrHbendfltComboBox;
    }

    /**
     * This method returns a reference to the set will understand TOD parameter value
     */
    JComboBox getRvrttypedfltComboBox() {
        if (RvrttypedfltComboBox == null) {
            RvrttypedfltComboBox = new JComboBox(NodeInfoGeneralSystemModel.RVRTTYPEDFLT_DOMAIN.allValues);
            RvrttypedfltComboBox.setPreferredSize(new Dimension(cb_Width, 21));
            RvrttypedfltComboBox.addItemListener(getComboListener());
        }
        return RvrttypedfltComboBox;
    }

    /**
     * This method returns a reference to the set will understand TOD parameter value
     */
    JComboBox getRvrtvdfltComboBox() {
        if (RvrtvdfltComboBox == null) {
            RvrtvdfltComboBox = new JComboBox(NodeInfoGeneralSystemModel.RVRTVDDFLT_DOMAIN.allValues);
            RvrtvdfltComboBox.setPreferredSize(new Dimension(cb_Width, 21));
            RvrtvdfltComboBox.addItemListener(getComboListener());
        }
        return RvrtvdfltComboBox;
    }

    /**
     * This method returns a reference to the set will understand laser ON/OFF FarEnd Failure Detection
     */
    JComboBox getLaserOffFarEndFailcomboBox() {
        if (laserOffFarEndFailcomboBox == null) {
            laserOffFarEndFailcomboBox = new JComboBox(NodeInfoGeneralSystemModel.LASEROFFFARENDFAIL_DOMAIN.allValues);
            laserOffFarEndFailcomboBox.setPreferredSize(new Dimension(cb_Width, 21));
            laserOffFarEndFailcomboBox.addItemListener(getComboListener());
        }
        return laserOffFarEndFailcomboBox;
    }

    /**
     * This method returns a reference to the set will understand High Fiber Loss parameter
     */
    JComboBox getHighFiberLossAlmComboBox() {
        if (highFiberLossAlmComboBox == null) {
            highFiberLossAlmComboBox = new JComboBox(NodeInfoGeneralSystemModel.FIBERLOSSDETECTION_DOMAIN.allValues);
            highFiberLossAlmComboBox.setPreferredSize(new Dimension(cb_Width, 21));
            highFiberLossAlmComboBox.addItemListener(getComboListener());
        }
        return highFiberLossAlmComboBox;
    }

    /**
     * This method returns a reference to the set will understand Auto NDP Provision parameter
     */
    JComboBox getAutoNDPProvComboBox() {
        if (autoNDPProvComboBox == null) {
            autoNDPProvComboBox = new JComboBox(NodeInfoGeneralSystemModel.NDP_MODE_DOMAIN.allValues);
            autoNDPProvComboBox.setPreferredSize(new Dimension(cb_Width, 21));
            autoNDPProvComboBox.addItemListener(getComboListener());
        }
        return autoNDPProvComboBox;
    }

    /**
     * This method returns a reference to the set will understand Auto Delete on LOS of peer parameter
     */
    JComboBox getAutoDeleteOnLosComboBox() {
        if (autoDeleteOnLosComboBox == null) {
            autoDeleteOnLosComboBox = new JComboBox(NodeInfoGeneralSystemModel.DOCAUTODELLOS_DOMAIN.allValues);
            autoDeleteOnLosComboBox.setPreferredSize(new Dimension(cb_Width, 21));
            autoDeleteOnLosComboBox.addItemListener(getComboListener());
        }
        return autoDeleteOnLosComboBox;
    }

    /**
     * This method returns a reference to the set will understand Protection Switch Complete Alarm parameter
     */
    JComboBox getProtectionSwitchCompleteAlarmComboBox() {
        if (protectionSwitchCompleteAlarmComboBox == null) {
            protectionSwitchCompleteAlarmComboBox = new JComboBox(NodeInfoGeneralSystemModel.PROTECTIONSWITCHCOMPLETEALARM_DOMAIN.allValues);
            protectionSwitchCompleteAlarmComboBox.setPreferredSize(new Dimension(cb_Width, 21));
            protectionSwitchCompleteAlarmComboBox.addItemListener(getComboListener());
        }
        return protectionSwitchCompleteAlarmComboBox;
    }

    /**
     * This method returns a reference to the set will understand TCA suppression parameter
     */
    JComboBox getTCASuppressionComboBox() {
        if (TCASuppressionComboBox == null) {
            TCASuppressionComboBox = new JComboBox(NodeInfoGeneralSystemModel.TCASUPPRESSION_DOMAIN.allValues);
            TCASuppressionComboBox.setPreferredSize(new Dimension(cb_Width, 21));
            TCASuppressionComboBox.addItemListener(getComboListener());
        }
        return TCASuppressionComboBox;
    }

    /**
     * This method returns a reference to the set will understand alarm correlation parameter
     */
    JComboBox getAlarmCorrelationcomboBox() {
        if (alarmCorrelationcomboBox == null) {
            alarmCorrelationcomboBox = new JComboBox(NodeInfoGeneralSystemModel.ALARMCORRELATION_DOMAIN.allValues);
            alarmCorrelationcomboBox.setPreferredSize(new Dimension(cb_Width, 21));
            alarmCorrelationcomboBox.addItemListener(getComboListener());
        }
        return alarmCorrelationcomboBox;
    }

    /**
     * This method returns a reference to the set will understand conditioning Override parameter
     */
    JComboBox getconditioningOverrideComboBox() {
        if (conditioningOverrideComboBox == null) {
            conditioningOverrideComboBox = new JComboBox(NodeInfoGeneralSystemModel.CONDITIONINGOVERRIDE_DOMAIN.allValues);
            conditioningOverrideComboBox.setPreferredSize(new Dimension(cb_Width, 21));
            conditioningOverrideComboBox.addItemListener(getComboListener());
        }
        return conditioningOverrideComboBox;
    }

    /**
     * This method returns a reference to the set will understand bay FID enable parameter
     */
    JComboBox getbayFidEnablecomboBox() {
        if (bayFicEnablecomboBox == null) {
            bayFicEnablecomboBox = new JComboBox(NodeInfoGeneralSystemModel.BAYFIDENABLE_DOMAIN.allValues);
            bayFicEnablecomboBox.setPreferredSize(new Dimension(cb_Width, 21));
            bayFicEnablecomboBox.addItemListener(getComboListener());
        }
        return bayFicEnablecomboBox;
    }

    /**
     * This method returns a reference to the set will understand Line Switch Event Parameter
     */
    JComboBox getLineSwitchEventComboBox() {
        if (lineSwitchEventComboBox == null) {
            lineSwitchEventComboBox = new JComboBox();// empty
            lineSwitchEventComboBox.setPreferredSize(new Dimension(cb_Width, 21));
            // fill the combo from the model's line switch event domain.
            for (int i = 0; i < controller.getGenSysModel().LINE_SWITCH_EVENT_DOMAIN.allValues.length; i++) {
                lineSwitchEventComboBox.addItem(controller.getGenSysModel().LINE_SWITCH_EVENT_DOMAIN.allValues[i]);
            }
            lineSwitchEventComboBox.addItemListener(getComboListener());
        }
        return lineSwitchEventComboBox;
    }

    /**
     * This method returns a reference to the set will understand fillerCardMissingAlarm parameter
     */
    JComboBox getFillerCardMissingAlarmComboBox() {
        if (fillerCardMissingAlarmComboBox == null) {
            fillerCardMissingAlarmComboBox = new JComboBox(NodeInfoGeneralSystemModel.FILLER_CARD_MISSING_ALARM_DOMAIN.allValues);
            fillerCardMissingAlarmComboBox.setPreferredSize(new Dimension(cb_Width, 21));
            fillerCardMissingAlarmComboBox.addItemListener(getComboListener());
        }
        return fillerCardMissingAlarmComboBox;
    }

    /**
     * This method returns a reference to the set will understand VOA reset required parameter
     */
    JComboBox getVoaResetReqdcomboBox() {
        if (voaResetreqdcomboBox == null) {
            voaResetreqdcomboBox = new JComboBox(NodeInfoGeneralSystemModel.VOA_RESET_REQD_DOMAIN.allValues);
            voaResetreqdcomboBox.setPreferredSize(new Dimension(cb_Width, 21));
            voaResetreqdcomboBox.addItemListener(getComboListener());
        }
        return voaResetreqdcomboBox;
    }

    JComboBox getAINSPMcomboBox() {
        if (ainsPMcomboBox == null) {
            ainsPMcomboBox = new JComboBox(NodeInfoGeneralSystemModel.AINSPM_DOMAIN.allValues);
            ainsPMcomboBox.setPreferredSize(new Dimension(cb_Width, 21));
            ainsPMcomboBox.addItemListener(getComboListener());
        }
        return ainsPMcomboBox;
    }

    // AINSEQPTDFLT parameter
    JComboBox getAINSEQPTDFLTcomboBox() {
        if (ainsEqptDfltcomboBox == null) {
            ainsEqptDfltcomboBox = new JComboBox(NodeInfoGeneralSystemModel.AINSEQPTDFLT_DOMAIN.allValues);
            ainsEqptDfltcomboBox.setPreferredSize(new Dimension(cb_Width, 21));
            ainsEqptDfltcomboBox.addItemListener(getComboListener());
        }
        return ainsEqptDfltcomboBox;
    }

    // AINSEQPTSUPPRSLOTALM parameter
    JComboBox getAINSEQPTSUPPRSLOTALMcomboBox() {
        if (ainsEqptSuppSlotAlmcomboBox == null) {
            ainsEqptSuppSlotAlmcomboBox = new JComboBox(NodeInfoGeneralSystemModel.AINSEQPTSUPPRSLOTALM_DOMAIN.allValues);
            ainsEqptSuppSlotAlmcomboBox.setPreferredSize(new Dimension(cb_Width, 21));
            ainsEqptSuppSlotAlmcomboBox.addItemListener(getComboListener());
        }
        return ainsEqptSuppSlotAlmcomboBox;
    }

    // AINSEQPTALMMODE parameter
    JComboBox getAINSEQPTALMMODEcomboBox() {
        if (ainsEqptAlmModecomboBox == null) {
            ainsEqptAlmModecomboBox = new JComboBox(NodeInfoGeneralSystemModel.AINSEQPTALMMODE_DOMAIN.allValues);
            ainsEqptAlmModecomboBox.setPreferredSize(new Dimension(cb_Width, 21));
            ainsEqptAlmModecomboBox.addItemListener(getComboListener());
        }
        return ainsEqptAlmModecomboBox;
    }

    /** This method returns a reference to the target pad text field */
    JMarginTextField getTargetPadtextField() {
        // The controller must be set before this getter is first called, since the model is read
        // here on every call, even after the field exists.
        NodeInfoGeneralSystemModel genSysModel = controller.getGenSysModel();
        if (targetPadtextField == null) {
            targetPadtextField = new JMarginTextField();
            targetPadtextField.setPreferredSize(new Dimension(targetPad_Width, 21));
            // The document filter limits typed input to a decimal from 1.0 to 20.0 with up to 6
            // decimal places. The values set just below through setText (12, 15 or the model's
            // string) also pass through this document.
            DoubleFilterDocument doc = new DoubleFilterDocument();
            doc.setMinValue(1.0);
            doc.setMaxValue(20.0);
            doc.setDecPlaces(6);
            // The document is installed before any text is set, so the initial value goes through
            // the filter. The listener is added only after the initial text, so filling the field
            // does not call setButtonStates.
            targetPadtextField.setDocument(doc);
            // The model's target pad string picks one of three starting states: "MIN" selects the
            // MIN radio button and shows a fixed, disabled value; an empty string shows 15 and
            // leaves the field editable; any other string is shown as it stands. The model is
            // asked three times, so it is expected to return the same string each time for the
            // same shelf.
            if (genSysModel.getTargetPad(shelfToEdit).equals("MIN")) {
                getTargetPadradioButton().setSelected(true);
                // In MIN mode the shown value depends on the shelf type: 12 on a T-Series shelf,
                // 15 on any other. The field is disabled so the user cannot type over it while MIN
                // is selected.
                if (viking.isTSeriesShelf()) {
                    targetPadtextField.setText(new Integer(12).toString());
                } else {
                    targetPadtextField.setText(new Integer(15).toString());
                }
                targetPadtextField.setEnabled(false);
            } else if (genSysModel.getTargetPad(shelfToEdit).equals("")) {
                // An empty target pad falls back to 15, the same default a non-T-Series shelf
                // shows under MIN, but the field stays editable.
                targetPadtextField.setText(new Integer(15).toString());
            } else
                targetPadtextField.setText(genSysModel.getTargetPad(shelfToEdit));
            targetPadtextField.getDocument().addDocumentListener(new DocumentListener() {
                public void insertUpdate(DocumentEvent e) {
                    // Edits update the buttons only while the dialog is visible, so changes made
                    // while it is hidden or being built do not touch button state.
                    if (isVisible()) {
                        setButtonStates();
                    }
                }

                public void removeUpdate(DocumentEvent e) {
                    // Removals are also ignored once isCancel is set, so text cleared during a
                    // cancel does not recompute the button states.
                    if ((isVisible()) && (!isCancel)) {
                        setButtonStates();
                    }
                }

                public void changedUpdate(DocumentEvent e) {
                    if (isVisible()) {
                        setButtonStates();
                    }
                }
            });
        }
        return targetPadtextField;
    }

    /** This method returns a reference to the MIN Radio Button */
    JRadioButton getTargetPadradioButton() {
        if (targetPadradioBtn == null) {
            String min = "MIN";
            // The radio button's label is the same literal "MIN" that the model returns for the
            // minimum target pad, so both must be changed together.
            targetPadradioBtn = new JRadioButton(min);
            // The listener is attached once, when the button is first built. Repeated calls return
            // the same button and add no further listeners.
            ActionListener theListener = targetPadButtonListener();
            targetPadradioBtn.addActionListener(theListener);
        }
        return targetPadradioBtn;
    }

    /** This method returns a reference to the SNCP Sigtype label */
    private JLabel getSNCPSigtpeLabel() {
        try {
            if (labelSNCPSigtype == null) {
                labelSNCPSigtype = new javax.swing.JLabel();
                labelSNCPSigtype.setName("SNCPSigtpeLabel");
                labelSNCPSigtype.setText(nib.getStringSafely("InfoScr.SNCPSIGTYPE"));
                labelSNCPSigtype.setPreferredSize(new Dimension(200, 21));
                labelSNCPSigtype.setHorizontalTextPosition(SwingConstants.RIGHT);
                labelSNCPSigtype.setHorizontalAlignment(SwingConstants.RIGHT);
            }
        } catch (java.lang.RuntimeException ivjExc) {
            handleException(ivjExc);
        }
        return labelSNCPSigtype;
    }

    /** This method returns a reference to the set will SNCP Sigtpe parameter value */
    JComboBox getSNCPSigtpeComboBox() {
        if (comboSNCPSigtype == null) {
            comboSNCPSigtype = new JComboBox(NodeInfoGeneralSystemModel.SNCPSIGTYPE_DOMAIN.allValues);
            comboSNCPSigtype.setPreferredSize(new Dimension(cb_Width, 21));
            comboSNCPSigtype.addItemListener(getComboListener());
        }
        return comboSNCPSigtype;
    }

    /** This method returns a reference to the ASNCP Sigtype label */
    private JLabel getASNCPSigtpeLabel() {
        try {
            if (labelASNCPSigtype == null) {
                labelASNCPSigtype = new javax.swing.JLabel();
                labelASNCPSigtype.setName("ASNCPSigtpeLabel");
                labelASNCPSigtype.setText(nib.getStringSafely("InfoScr.ASNCPSIGTYPE"));
                labelASNCPSigtype.setPreferredSize(new Dimension(200, 21));
                labelASNCPSigtype.setHorizontalTextPosition(SwingConstants.RIGHT);
                labelASNCPSigtype.setHorizontalAlignment(SwingConstants.RIGHT);
            }
        } catch (java.lang.RuntimeException ivjExc) {
            handleException(ivjExc);
        }
        return labelASNCPSigtype;
    }

    /** This method returns a reference to the set will ASNCP Sigtpe parameter value */
    JComboBox getASNCPSigtpeComboBox() {
        if (comboASNCPSigtype == null) {
            comboASNCPSigtype = new JComboBox(NodeInfoGeneralSystemModel.ASNCPSIGTYPE_DOMAIN.allValues);
            comboASNCPSigtype.setPreferredSize(new Dimension(cb_Width, 21));
            comboASNCPSigtype.addItemListener(getComboListener());
        }
        return comboASNCPSigtype;
    }

    /** This method returns a reference to the Auto Facility Provisioning label */
    private JLabel getAutoFacilityProvisioningLabel() {
        try {
            if (labelAutoFacilityProvisioning == null) {
                labelAutoFacilityProvisioning = new javax.swing.JLabel();
                labelAutoFacilityProvisioning.setName("AutoFacilityProvisioningLabel");
                // This label adds a colon after the resource text. The other labels built here
                // show their resource text as it is.
                labelAutoFacilityProvisioning.setText(nib.getStringSafely("InfoScr.AUTOPROVFAC") + ":");
                labelAutoFacilityProvisioning.setPreferredSize(new Dimension(200, 21));
                labelAutoFacilityProvisioning.setHorizontalTextPosition(SwingConstants.RIGHT);
                labelAutoFacilityProvisioning.setHorizontalAlignment(SwingConstants.RIGHT);
            }
        } catch (java.lang.RuntimeException ivjExc) {
            handleException(ivjExc);
        }
        return labelAutoFacilityProvisioning;
    }

    /** This method returns a reference to the set will AutoProvFac parameter value */
    JComboBox getAutoFacilityProvisioningComboBox() {
        if (autoFacilityProvisioningComboBox == null) {
            autoFacilityProvisioningComboBox = new JComboBox(NodeInfoGeneralSystemModel.AUTOPROVFAC_DOMAIN.allValues);
            autoFacilityProvisioningComboBox.setPreferredSize(new Dimension(cb_Width, 21));
            autoFacilityProvisioningComboBox.addItemListener(getComboListener());
        }
        return autoFacilityProvisioningComboBox;
    }
}
