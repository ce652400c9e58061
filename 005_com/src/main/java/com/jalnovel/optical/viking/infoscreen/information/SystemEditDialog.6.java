package com.jalnovel.optical.viking.infoscreen.information;
import com.jalnovel.common.widgets.dialog.JBusyDialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import javax.swing.JPanel;

/**
 * Edit dialog for system-level settings; the main panel's rows appear only for features the
 * general system model reports as supported.
 */
public class SystemEditDialog extends JBusyDialog implements InformationAdapter {
    private InformationTabController controller = null;
    private JPanel ivjJMainPanel = null;

    /**
	 * This method initializes jMainPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
    private JPanel getJMainPanel() {
        GridBagConstraints constraintsPathSDTHLabel = new GridBagConstraints();
        GridBagConstraints constraintsGcc0ModeLabel = new GridBagConstraints();
        GridBagConstraints constraintsGcc1ModeLabel = new GridBagConstraints();
        GridBagConstraints constraintsShelfSynchLabel = new GridBagConstraints();
        GridBagConstraints constraintsVoaResetreqdLabel = new GridBagConstraints();
        GridBagConstraints constraintsAlarmInfoLabel = new GridBagConstraints();
        GridBagConstraints constraintsAinsPMLabel = new GridBagConstraints();
        GridBagConstraints constraintsAinsEqptDfltLabel = new GridBagConstraints();
        GridBagConstraints constraintsAinsEqptSuppSlotAlmLabel = new GridBagConstraints();
        GridBagConstraints constraintsTargetPadLabel = new GridBagConstraints();
        GridBagConstraints constraintsOscModeLabel = new GridBagConstraints();
        GridBagConstraints constraintsLaserOffFarEndFailLabel = new GridBagConstraints();
        GridBagConstraints constraintsHighFiberLossAlmLabel = new GridBagConstraints();
        GridBagConstraints constraintsAutoNDPProvLabel = new GridBagConstraints();
        GridBagConstraints constraintsAutoDeleteOnLosLabel = new GridBagConstraints();
        GridBagConstraints constraintsTCASuppressionLabel = new GridBagConstraints();
        GridBagConstraints constraintsAlarmCorrelationLabel = new GridBagConstraints();
        GridBagConstraints constraintsConditioningOverrideLabel = new GridBagConstraints();
        GridBagConstraints constraintsBayFidEnableLabel = new GridBagConstraints();
        GridBagConstraints constraintsCAFMCASTMACStatusJLabel = new GridBagConstraints();
        GridBagConstraints constraintsCSStatusJLabel = new GridBagConstraints();
        GridBagConstraints constraintsPathEBERJLabel = new GridBagConstraints();
        GridBagConstraints constraintsPathEventStatusJLabel = new GridBagConstraints();
        GridBagConstraints constraintsLineEventStatusJLabel = new GridBagConstraints();
        GridBagConstraints constraintsGFPRFIStatusJLabel = new GridBagConstraints();
        GridBagConstraints constraintsGFPRFIUPIStatusJLabel = new GridBagConstraints();
        GridBagConstraints constraintsAdvEqptMgmtJLabel = new GridBagConstraints();
        GridBagConstraints constraintsAlarmHoldOffJLabel = new GridBagConstraints();
        GridBagConstraints constraintsPathCriteriaJLabel = new GridBagConstraints();
        GridBagConstraints constraintsPathAISInsertJLabel = new GridBagConstraints();
        GridBagConstraints constraintsProtectionSwitchCompleteAlarmJLabel = new GridBagConstraints();
        GridBagConstraints constraintsOtnPathWtrJlabel = new GridBagConstraints();
        GridBagConstraints constraintPathWtrJLabel = new GridBagConstraints();
        GridBagConstraints constraintslineFlappingAlarmJLabel = new GridBagConstraints();
        GridBagConstraints constraintslfaClearTimeJLabel = new GridBagConstraints();
        GridBagConstraints constraintsLfaRaiseTimeJLabel = new GridBagConstraints();
        GridBagConstraints constraintslfaThresholdsJLabel = new GridBagConstraints();
        GridBagConstraints constraintsEth10GMappingJLabel = new GridBagConstraints();
        GridBagConstraints constraintsAutoRouteDefJLabel = new GridBagConstraints();
        GridBagConstraints constraintsGridModeJLabel = new GridBagConstraints();
        GridBagConstraints constraintsTodrprddfltJLabel = new GridBagConstraints();
        GridBagConstraints constraintsTodrtimedfltJLabel = new GridBagConstraints();
        GridBagConstraints constraintsTodrhbprddfltJLabel = new GridBagConstraints();
        GridBagConstraints constraintsTodrhbendfltJLabel = new GridBagConstraints();
        GridBagConstraints constraintsRvrttypedfltJLabel = new GridBagConstraints();
        GridBagConstraints constraintsRvrtvdfltJLabel = new GridBagConstraints();
        GridBagConstraints constraintsAutoConnValJLabel = new GridBagConstraints();
        GridBagConstraints constraintsGuardTimerJLabel = new GridBagConstraints();
        GridBagConstraints constraintsProtectionSwitchCompleteAlarm = new GridBagConstraints();
        GridBagConstraints constraintsPathSDTH = new GridBagConstraints();
        GridBagConstraints constraintsGcc0Mode = new GridBagConstraints();
        GridBagConstraints constraintsGcc1Mode = new GridBagConstraints();
        GridBagConstraints constraintsShelfSynch = new GridBagConstraints();
        GridBagConstraints constraintsVoaResetreqd = new GridBagConstraints();
        GridBagConstraints constraintsAlarmInfo = new GridBagConstraints();
        GridBagConstraints constraintsAinsPm = new GridBagConstraints();
        GridBagConstraints constraintsAinsEqptDflt = new GridBagConstraints();
        GridBagConstraints constraintsAinsEqptAlmMode = new GridBagConstraints();
        GridBagConstraints constraintsAinsEqptSuppSLotAlm = new GridBagConstraints();
        GridBagConstraints constraintsTargetPad = new GridBagConstraints();
        GridBagConstraints constraintsOscMode = new GridBagConstraints();
        GridBagConstraints constraintsLaserOffFarEndFail = new GridBagConstraints();
        GridBagConstraints constraintsHighFiberLossAlm = new GridBagConstraints();
        GridBagConstraints constraintsASNCPSigtype = new GridBagConstraints();
        GridBagConstraints constraintsSNCPSigtype = new GridBagConstraints();
        GridBagConstraints constraintsAutoProvFac = new GridBagConstraints();
        GridBagConstraints constraintsAutoNDPProv = new GridBagConstraints();
        GridBagConstraints constraintsAutoDeleteOnLos = new GridBagConstraints();
        GridBagConstraints constraintsTCASuppression = new GridBagConstraints();
        GridBagConstraints constraintsAlarmCorrelation = new GridBagConstraints();
        GridBagConstraints constraintsConditioningOverride = new GridBagConstraints();
        GridBagConstraints constraintsBayFidEnable = new GridBagConstraints();
        GridBagConstraints constraintsPathEBER = new GridBagConstraints();
        GridBagConstraints constraintsPathEventStatus = new GridBagConstraints();
        GridBagConstraints constraintsLineEventStatus = new GridBagConstraints();
        GridBagConstraints constraintsGFPRFIStatus = new GridBagConstraints();
        GridBagConstraints constraintsGFPRFIUPIStatus = new GridBagConstraints();
        GridBagConstraints constraintsADVEQPTMGMT = new GridBagConstraints();
        GridBagConstraints constraintsAlarmHoldOff = new GridBagConstraints();
        GridBagConstraints constraintsPathCriteria = new GridBagConstraints();
        GridBagConstraints constraintsPathAISInsert = new GridBagConstraints();
        GridBagConstraints constraintsCAFMCASTMACStatus = new GridBagConstraints();
        GridBagConstraints constraintsAINS = new GridBagConstraints();
        GridBagConstraints constraintsAINSEqpt = new GridBagConstraints();
        GridBagConstraints constraintsMajorThreshold = new GridBagConstraints();
        GridBagConstraints constraintsMinorThreshold = new GridBagConstraints();
        GridBagConstraints constraintsMajorThresholdJLabel = new GridBagConstraints();
        GridBagConstraints constraintsMinorThresholdJLabel = new GridBagConstraints();
        GridBagConstraints constraintsFillerCardMissingAlarm = new GridBagConstraints();
        GridBagConstraints constraintOtnPathWtr = new GridBagConstraints();
        GridBagConstraints constraintPathWtr = new GridBagConstraints();
        GridBagConstraints constraintsLineFlappingAlarm = new GridBagConstraints();
        GridBagConstraints constraintsLfaClearTime = new GridBagConstraints();
        GridBagConstraints constraintsLfaRaiseTime = new GridBagConstraints();
        GridBagConstraints constraintsLfaThresholds = new GridBagConstraints();
        GridBagConstraints constraintsEth10GMapping = new GridBagConstraints();
        GridBagConstraints constraintsAutoRouteDef = new GridBagConstraints();
        GridBagConstraints constraintsCsSiteDef = new GridBagConstraints();
        GridBagConstraints constraintsGridMode = new GridBagConstraints();
        GridBagConstraints constraintsTodrprd = new GridBagConstraints();
        GridBagConstraints constraintsTodrtime = new GridBagConstraints();
        GridBagConstraints constraintsTodrhbprd = new GridBagConstraints();
        GridBagConstraints constraintsTodrhbend = new GridBagConstraints();
        GridBagConstraints constraintsRvrttypedflt = new GridBagConstraints();
        GridBagConstraints constraintsRvrtvdflt = new GridBagConstraints();
        GridBagConstraints constraintsGuardTimer = new GridBagConstraints();
        GridBagConstraints constraintsAutoConnVal = new GridBagConstraints();

        // Lazy build: the panel is built once, on the first call, and later calls return the same
        // instance. Flags read here are fixed at that moment, so a model change after the first
        // call does not add or remove rows.
        if (ivjJMainPanel == null) {
            try {
                // The controller must be set before the first call. If it is null, the
                // NullPointerException is a RuntimeException and goes to handleException, and the
                // panel field stays null.
                NodeInfoGeneralSystemModel genSysModel = this.controller.getGenSysModel();
                // The dialog lays out two independent label/field column pairs: grid columns 0 and
                // 1 use gridyColumn1, and columns 2 and 3 use gridyColumn2. Both start at row 1,
                // so row 0 is left empty. Each counter advances once per row that is added, so
                // unsupported features leave no gaps.
                int gridyColumn1 = 1;
                int gridyColumn2 = 1;
                ivjJMainPanel = new JPanel();
                ivjJMainPanel.setLayout(new GridBagLayout());
                ivjJMainPanel.setName("JPanel1");
                // The layout is set a second time with a fresh GridBagLayout. This is harmless
                // because nothing has been added yet.
                ivjJMainPanel.setLayout(new GridBagLayout());

                // Rows in column pair 0/1 come in the order of the blocks below. Moving a block
                // moves its row, and every row after it shifts by one.
                if (genSysModel.shelf_synch_supported) {
                    // ShlefSynch....
                    constraintsShelfSynchLabel.gridx = 0;
                    constraintsShelfSynchLabel.gridy = gridyColumn1;
                    constraintsShelfSynchLabel.anchor = GridBagConstraints.EAST;
                    constraintsShelfSynchLabel.insets = new Insets(4, 2, 0, 2);
                    ivjJMainPanel.add(getJLabelShelfSynch(), constraintsShelfSynchLabel);

                    constraintsShelfSynch.gridx = 1;
                    constraintsShelfSynch.gridy = gridyColumn1;
                    constraintsShelfSynch.anchor = GridBagConstraints.WEST;
                    constraintsShelfSynch.insets = new Insets(4, 2, 0, 20);
                    ivjJMainPanel.add(getShelfSynchcomboBox(), constraintsShelfSynch);
                    gridyColumn1++;
                }

                if (genSysModel.path_sdth_supported) {
                    // Path signal degrade threshold
                    constraintsPathSDTHLabel.gridx = 0;
                    constraintsPathSDTHLabel.gridy = gridyColumn1;
                    constraintsPathSDTHLabel.anchor = GridBagConstraints.EAST;
                    constraintsPathSDTHLabel.insets = new Insets(4, 2, 0, 2);
                    ivjJMainPanel.add(getJLabelSDTH(), constraintsPathSDTHLabel);

                    constraintsPathSDTH.gridx = 1;
                    constraintsPathSDTH.gridy = gridyColumn1;
                    constraintsPathSDTH.anchor = GridBagConstraints.WEST;
                    constraintsPathSDTH.insets = new Insets(4, 2, 0, 4);
                    ivjJMainPanel.add(getSDTHcomboBox(), constraintsPathSDTH);
                    gridyColumn1++;
                }

                if (genSysModel.path_eer_supported) {
                    constraintsPathEBERJLabel.gridx = 0;
                    constraintsPathEBERJLabel.gridy = gridyColumn1;
                    constraintsPathEBERJLabel.anchor = GridBagConstraints.EAST;
                    constraintsPathEBERJLabel.insets = new Insets(4, 2, 0, 2);
                    ivjJMainPanel.add(getJLabelPathEBER(), constraintsPathEBERJLabel);

                    constraintsPathEBER.gridx = 1;
                    constraintsPathEBER.gridy = gridyColumn1;
                    constraintsPathEBER.anchor = GridBagConstraints.WEST;
                    constraintsPathEBER.insets = new Insets(4, 2, 0, 4);
                    ivjJMainPanel.add(getPathEBERcomboBox(), constraintsPathEBER);
                    gridyColumn1++;
                }

                if (genSysModel.ps_event_supported) {
                    constraintsPathEventStatusJLabel.gridx = 0;
                    constraintsPathEventStatusJLabel.gridy = gridyColumn1;
                    constraintsPathEventStatusJLabel.anchor = GridBagConstraints.EAST;
                    constraintsPathEventStatusJLabel.insets = new Insets(4, 2, 0, 2);
                    ivjJMainPanel.add(getJLabelPathEventStatus(), constraintsPathEventStatusJLabel);

                    constraintsPathEventStatus.gridx = 1;
                    constraintsPathEventStatus.gridy = gridyColumn1;
                    constraintsPathEventStatus.anchor = GridBagConstraints.WEST;
                    constraintsPathEventStatus.insets = new Insets(4, 2, 0, 4);
                    ivjJMainPanel.add(getPathSwitchEventComboBox(), constraintsPathEventStatus);
                    gridyColumn1++;
                }

                if (genSysModel.line_event_reporting_supported) {
                    constraintsLineEventStatusJLabel.gridx = 0;
                    constraintsLineEventStatusJLabel.gridy = gridyColumn1;
                    constraintsLineEventStatusJLabel.anchor = GridBagConstraints.EAST;
                    constraintsLineEventStatusJLabel.insets = new Insets(4, 2, 0, 2);
                    ivjJMainPanel.add(getJLabelLineEventStatus(), constraintsLineEventStatusJLabel);

                    constraintsLineEventStatus.gridx = 1;
                    constraintsLineEventStatus.gridy = gridyColumn1;
                    constraintsLineEventStatus.anchor = GridBagConstraints.WEST;
                    constraintsLineEventStatus.insets = new Insets(4, 2, 0, 4);
                    ivjJMainPanel.add(getLineSwitchEventComboBox(), constraintsLineEventStatus);
                    gridyColumn1++;
                }

                if (genSysModel.eth_gfp_rfi_supported) {
                    constraintsGFPRFIStatusJLabel.gridx = 0;
                    constraintsGFPRFIStatusJLabel.gridy = gridyColumn1;
                    constraintsGFPRFIStatusJLabel.anchor = GridBagConstraints.EAST;
                    constraintsGFPRFIStatusJLabel.insets = new Insets(4, 2, 0, 2);
                    ivjJMainPanel.add(getJLabelETHGFPRFIStatus(), constraintsGFPRFIStatusJLabel);

                    constraintsGFPRFIStatus.gridx = 1;
                    constraintsGFPRFIStatus.gridy = gridyColumn1;
                    constraintsGFPRFIStatus.anchor = GridBagConstraints.WEST;
                    constraintsGFPRFIStatus.insets = new Insets(4, 2, 0, 4);
                    ivjJMainPanel.add(getETHGFPRFIComboBox(), constraintsGFPRFIStatus);
                    gridyColumn1++;
                }

                // The GFP RFI UPI row is added with no support check, unlike the GFP RFI status
                // row above it.
                constraintsGFPRFIUPIStatusJLabel.gridx = 0;
                constraintsGFPRFIUPIStatusJLabel.gridy = gridyColumn1;
                constraintsGFPRFIUPIStatusJLabel.anchor = GridBagConstraints.EAST;
                constraintsGFPRFIUPIStatusJLabel.insets = new Insets(4, 2, 0, 2);
                ivjJMainPanel.add(getJLabelETHGFPRFIUPIStatus(), constraintsGFPRFIUPIStatusJLabel);

                constraintsGFPRFIUPIStatus.gridx = 1;
                constraintsGFPRFIUPIStatus.gridy = gridyColumn1;
                constraintsGFPRFIUPIStatus.anchor = GridBagConstraints.WEST;
                constraintsGFPRFIUPIStatus.insets = new Insets(4, 2, 0, 4);
                ivjJMainPanel.add(getETHGFPRFIUPIField(), constraintsGFPRFIUPIStatus);
                gridyColumn1++;

                if (genSysModel.almHoldOff_supported) {
                    constraintsAlarmHoldOffJLabel.gridx = 0;
                    constraintsAlarmHoldOffJLabel.gridy = gridyColumn1;
                    constraintsAlarmHoldOffJLabel.anchor = GridBagConstraints.EAST;
                    constraintsAlarmHoldOffJLabel.insets = new Insets(4, 0, 0, 2);
                    ivjJMainPanel.add(getJLabelAlarmHoldOff(), constraintsAlarmHoldOffJLabel);

                    constraintsAlarmHoldOff.gridx = 1;
                    constraintsAlarmHoldOff.gridy = gridyColumn1;
                    constraintsAlarmHoldOff.anchor = GridBagConstraints.WEST;
                    constraintsAlarmHoldOff.insets = new Insets(4, 2, 0, 4);
                    ivjJMainPanel.add(getAlarmHoldOffComboBox(), constraintsAlarmHoldOff);
                    gridyColumn1++;
                }

                // VOAResetreqd
                constraintsVoaResetreqdLabel.gridx = 0;
                constraintsVoaResetreqdLabel.gridy = gridyColumn1;
                constraintsVoaResetreqdLabel.anchor = GridBagConstraints.EAST;
                constraintsVoaResetreqdLabel.insets = new Insets(4, 2, 0, 2);
                ivjJMainPanel.add(getJLabelVOAResetreqd(), constraintsVoaResetreqdLabel);

                constraintsVoaResetreqd.gridx = 1;
                constraintsVoaResetreqd.gridy = gridyColumn1;
                constraintsVoaResetreqd.anchor = GridBagConstraints.WEST;
                constraintsVoaResetreqd.insets = new Insets(4, 2, 0, 20);
                ivjJMainPanel.add(getVoaResetReqdcomboBox(), constraintsVoaResetreqd);

                gridyColumn1++;

                if (genSysModel.docautodellos_supported) {
                    // auto_delete_on_los
                    constraintsAutoDeleteOnLosLabel.gridx = 0;
                    constraintsAutoDeleteOnLosLabel.gridy = gridyColumn1;
                    constraintsAutoDeleteOnLosLabel.anchor = GridBagConstraints.EAST;
                    constraintsAutoDeleteOnLosLabel.insets = new Insets(4, 2, 0, 2);
                    ivjJMainPanel.add(getJLabelAutoDeleteOnLos(), constraintsAutoDeleteOnLosLabel);

                    constraintsAutoDeleteOnLos.gridx = 1;
                    constraintsAutoDeleteOnLos.gridy = gridyColumn1;
                    constraintsAutoDeleteOnLos.anchor = GridBagConstraints.WEST;
                    constraintsAutoDeleteOnLos.insets = new Insets(4, 2, 0, 20);
                    ivjJMainPanel.add(getAutoDeleteOnLosComboBox(), constraintsAutoDeleteOnLos);
                    gridyColumn1++;
                }

                // Automatic In-Service Performace Monitoring
                constraintsAinsPMLabel.gridx = 0;
                constraintsAinsPMLabel.gridy = gridyColumn1;
                constraintsAinsPMLabel.anchor = GridBagConstraints.EAST;
                constraintsAinsPMLabel.insets = new Insets(4, 2, 0, 2);
                ivjJMainPanel.add(getJLabelAINSPM(), constraintsAinsPMLabel);

                constraintsAinsPm.gridx = 1;
                constraintsAinsPm.gridy = gridyColumn1;
                constraintsAinsPm.anchor = GridBagConstraints.WEST;
                constraintsAinsPm.insets = new Insets(4, 2, 0, 20);
                ivjJMainPanel.add(getAINSPMcomboBox(), constraintsAinsPm);

                gridyColumn1++;

                // Automatic In-Service Timeout
                if (genSysModel.ains_editable) {
                    constraintsAINS.gridx = 1;
                    constraintsAINS.gridy = gridyColumn1;
                    constraintsAINS.anchor = GridBagConstraints.WEST;
                    constraintsAINS.insets = new Insets(4, -130, 0, 20);
                    ivjJMainPanel.add(getAINSTextField(), constraintsAINS);
                    gridyColumn1++;
                }

                // Automatic In-Service Equipment Timeout
                if (genSysModel.ainsEqptTimeOut_supported) {
                    constraintsAINSEqpt.gridx = 1;
                    constraintsAINSEqpt.gridy = gridyColumn1;
                    constraintsAINSEqpt.anchor = GridBagConstraints.WEST;
                    constraintsAINSEqpt.insets = new Insets(4, -154, 0, 20);
                    ivjJMainPanel.add(getAINSEqptTextField(), constraintsAINSEqpt);
                    gridyColumn1++;
                }

                // Default AINS For Equipment
                if (genSysModel.ainsEqptDflt_supported) {
                    constraintsAinsEqptDfltLabel.gridx = 0;
                    constraintsAinsEqptDfltLabel.gridy = gridyColumn1;
                    constraintsAinsEqptDfltLabel.anchor = GridBagConstraints.EAST;
                    constraintsAinsEqptDfltLabel.insets = new Insets(4, 2, 0, 2);
                    ivjJMainPanel.add(getJLabelAINSEQPTDFLT(), constraintsAinsEqptDfltLabel);

                    constraintsAinsEqptDflt.gridx = 1;
                    constraintsAinsEqptDflt.gridy = gridyColumn1;
                    constraintsAinsEqptDflt.anchor = GridBagConstraints.WEST;
                    constraintsAinsEqptDflt.insets = new Insets(4, 2, 0, 20);
                    ivjJMainPanel.add(getAINSEQPTDFLTcomboBox(), constraintsAinsEqptDflt);

                    gridyColumn1++;
                }

                // Aut Ins Supressin of Slot-Related Alarm
                if (genSysModel.ainsEqptSuppSlotAlm_supported) {
                    constraintsAinsEqptSuppSlotAlmLabel.gridx = 0;
                    constraintsAinsEqptSuppSlotAlmLabel.gridy = gridyColumn1;
                    constraintsAinsEqptSuppSlotAlmLabel.anchor = GridBagConstraints.EAST;
                    constraintsAinsEqptSuppSlotAlmLabel.insets = new Insets(4, 2, 0, 2);
                    ivjJMainPanel.add(getJLabelAINSEQPTSUPPRSLOTALM(),
                            constraintsAinsEqptSuppSlotAlmLabel);

                    constraintsAinsEqptSuppSLotAlm.gridx = 1;
                    constraintsAinsEqptSuppSLotAlm.gridy = gridyColumn1;
                    constraintsAinsEqptSuppSLotAlm.anchor = GridBagConstraints.WEST;
                    constraintsAinsEqptSuppSLotAlm.insets = new Insets(4, 2, 0, 20);
                    ivjJMainPanel.add(getAINSEQPTSUPPRSLOTALMcomboBox(), constraintsAinsEqptSuppSLotAlm);
                    gridyColumn1++;
                }

                // AINS alarm Mode
                constraintsAinsEqptAlmMode.gridx = 0;
                constraintsAinsEqptAlmMode.gridy = gridyColumn1;
                constraintsAinsEqptAlmMode.anchor = GridBagConstraints.EAST;
                constraintsAinsEqptAlmMode.insets = new Insets(4, 2, 0, 2);
                ivjJMainPanel.add(getJLabelAINSEQPTALMMODE(), constraintsAinsEqptAlmMode);

                constraintsAinsEqptAlmMode.gridx = 1;
                constraintsAinsEqptAlmMode.gridy = gridyColumn1;
                constraintsAinsEqptAlmMode.anchor = GridBagConstraints.WEST;
                constraintsAinsEqptAlmMode.insets = new Insets(4, 2, 0, 20);
                ivjJMainPanel.add(getAINSEQPTALMMODEcomboBox(), constraintsAinsEqptAlmMode);

                gridyColumn1++;

                // SNCPSignalType
                constraintsSNCPSigtype.gridx = 0;
                constraintsSNCPSigtype.gridy = gridyColumn1;
                constraintsSNCPSigtype.anchor = GridBagConstraints.EAST;
                constraintsSNCPSigtype.insets = new Insets(4, 2, 0, 2);
                ivjJMainPanel.add(getSNCPSigtpeLabel(), constraintsSNCPSigtype);

                constraintsSNCPSigtype.gridx = 1;
                constraintsSNCPSigtype.gridy = gridyColumn1;
                constraintsSNCPSigtype.anchor = GridBagConstraints.WEST;
                constraintsSNCPSigtype.insets = new Insets(4, 2, 0, 20);
                ivjJMainPanel.add(getSNCPSigtpeComboBox(), constraintsSNCPSigtype);

                gridyColumn1++;

                // ASNCPSignalType
                constraintsASNCPSigtype.gridx = 0;
                constraintsASNCPSigtype.gridy = gridyColumn1;
                constraintsASNCPSigtype.anchor = GridBagConstraints.EAST;
                constraintsASNCPSigtype.insets = new Insets(4, 2, 0, 2);
                ivjJMainPanel.add(getASNCPSigtpeLabel(), constraintsASNCPSigtype);

                constraintsASNCPSigtype.gridx = 1;
                constraintsASNCPSigtype.gridy = gridyColumn1;
                constraintsASNCPSigtype.anchor = GridBagConstraints.WEST;
                constraintsASNCPSigtype.insets = new Insets(4, 2, 0, 20);
                ivjJMainPanel.add(getASNCPSigtpeComboBox(), constraintsASNCPSigtype);

                gridyColumn1++;

                // The revertive default rows come after the SNCP rows, and the rows with a
                // value-dependent check come before the rows with a type-dependent check.
                if (genSysModel.rvrt_vd_dflt_supported) {
                    constraintsRvrtvdfltJLabel.gridx = 0;
                    constraintsRvrtvdfltJLabel.gridy = gridyColumn1;
                    constraintsRvrtvdfltJLabel.anchor = GridBagConstraints.EAST;
                    constraintsRvrtvdfltJLabel.insets = new Insets(4, 2, 0, 2);
                    ivjJMainPanel.add(getJLabelRvrtvdflt(), constraintsRvrtvdfltJLabel);

                    constraintsRvrtvdflt.gridx = 1;
                    constraintsRvrtvdflt.gridy = gridyColumn1;
                    constraintsRvrtvdflt.anchor = GridBagConstraints.WEST;
                    constraintsRvrtvdflt.insets = new Insets(4, 2, 0, 20);
                    ivjJMainPanel.add(getRvrtvdfltComboBox(), constraintsRvrtvdflt);

                    gridyColumn1++;
                }
                if (genSysModel.rvrt_type_dflt_supported) {
                    constraintsRvrttypedfltJLabel.gridx = 0;
                    constraintsRvrttypedfltJLabel.gridy = gridyColumn1;
                    constraintsRvrttypedfltJLabel.anchor = GridBagConstraints.EAST;
                    constraintsRvrttypedfltJLabel.insets = new Insets(4, 2, 0, 2);
                    ivjJMainPanel.add(getJLabelRvrttypedflt(), constraintsRvrttypedfltJLabel);

                    constraintsRvrttypedflt.gridx = 1;
                    constraintsRvrttypedflt.gridy = gridyColumn1;
                    constraintsRvrttypedflt.anchor = GridBagConstraints.WEST;
                    constraintsRvrttypedflt.insets = new Insets(4, 2, 0, 20);
                    ivjJMainPanel.add(getRvrttypedfltComboBox(), constraintsRvrttypedflt);
                    gridyColumn1++;
                }

                // Auto Facility Provisioning
                if (genSysModel.autofacilityprovisioning_supported) {
                    constraintsAutoProvFac.gridx = 0;
                    constraintsAutoProvFac.gridy = gridyColumn1;
                    constraintsAutoProvFac.anchor = GridBagConstraints.EAST;
                    constraintsAutoProvFac.insets = new Insets(4, 2, 0, 2);
                    ivjJMainPanel.add(getAutoFacilityProvisioningLabel(), constraintsAutoProvFac);

                    constraintsAutoProvFac.gridx = 1;
                    constraintsAutoProvFac.gridy = gridyColumn1;
                    constraintsAutoProvFac.anchor = GridBagConstraints.WEST;
                    constraintsAutoProvFac.insets = new Insets(4, 2, 0, 20);
                    ivjJMainPanel.add(getAutoFacilityProvisioningComboBox(), constraintsAutoProvFac);

                    gridyColumn1++;
                }

                if (genSysModel.otnpath_wtr_supported) {
                    constraintsOtnPathWtrJlabel.gridx = 0;
                    constraintsOtnPathWtrJlabel.gridy = gridyColumn1;
                    constraintsOtnPathWtrJlabel.anchor = GridBagConstraints.EAST;
                    constraintsOtnPathWtrJlabel.insets = new Insets(4, 2, 0, 2);
                    ivjJMainPanel.add(getJLabelOtnPathWtr(), constraintsOtnPathWtrJlabel);

                    constraintOtnPathWtr.gridx = 1;
                    constraintOtnPathWtr.gridy = gridyColumn1;
                    constraintOtnPathWtr.anchor = GridBagConstraints.WEST;
                    constraintOtnPathWtr.insets = new Insets(4, 2, 0, 20);
                    ivjJMainPanel.add(getOtnPathWtrComboBox(), constraintOtnPathWtr);

                    gridyColumn1++;
                }

                // From here on, several rows use NORTHEAST and NORTHWEST anchors, so a cell taller
                // than its row partner aligns at the top instead of being centred vertically.
                if (genSysModel.eth10g_mapping_supported) {
                    constraintsEth10GMappingJLabel.gridx = 0;
                    constraintsEth10GMappingJLabel.gridy = gridyColumn1;
                    constraintsEth10GMappingJLabel.anchor = GridBagConstraints.NORTHEAST;
                    constraintsEth10GMappingJLabel.insets = new Insets(4, 2, 0, 2);
                    ivjJMainPanel.add(getJLabelEth10GMapping(), constraintsEth10GMappingJLabel);

                    constraintsEth10GMapping.gridx = 1;
                    constraintsEth10GMapping.gridy = gridyColumn1;
                    constraintsEth10GMapping.anchor = GridBagConstraints.NORTHWEST;
                    constraintsEth10GMapping.insets = new Insets(4, 2, 0, 20);
                    ivjJMainPanel.add(getEth10GMappingComboBox(), constraintsEth10GMapping);

                    gridyColumn1++;
                }

                if (genSysModel.path_wtr_supported) {
                    constraintPathWtrJLabel.gridx = 0;
                    constraintPathWtrJLabel.gridy = gridyColumn1;
                    constraintPathWtrJLabel.anchor = GridBagConstraints.NORTHEAST;
                    constraintPathWtrJLabel.insets = new Insets(4, 2, 0, 2);
                    ivjJMainPanel.add(getJLabelPathWtr(), constraintPathWtrJLabel);

                    constraintPathWtr.gridx = 1;
                    constraintPathWtr.gridy = gridyColumn1;
                    constraintPathWtr.anchor = GridBagConstraints.NORTHWEST;
                    constraintPathWtr.insets = new Insets(4, 2, 0, 2);
                    ivjJMainPanel.add(getPathWtrComboBox(), constraintPathWtr);

                    gridyColumn1++;

                }

                if (genSysModel.grid_mode_supported) {
                    constraintsGridModeJLabel.gridx = 0;
                    constraintsGridModeJLabel.gridy = gridyColumn1;
                    constraintsGridModeJLabel.anchor = GridBagConstraints.NORTHEAST;
                    constraintsGridModeJLabel.insets = new Insets(4, 2, 0, 2);
                    ivjJMainPanel.add(getJLabelGridMode(), constraintsGridModeJLabel);

                    constraintsGridMode.gridx = 1;
                    constraintsGridMode.gridy = gridyColumn1;
                    constraintsGridMode.anchor = GridBagConstraints.NORTHWEST;
                    constraintsGridMode.insets = new Insets(4, 2, 0, 2);
                    ivjJMainPanel.add(getGridModeComboBox(), constraintsGridMode);

                    gridyColumn1++;

                }

                if (genSysModel.csSite_supported) {
                    constraintsCSStatusJLabel.gridx = 0;
                    constraintsCSStatusJLabel.gridy = gridyColumn1;
                    constraintsCSStatusJLabel.anchor = GridBagConstraints.NORTHEAST;
                    constraintsCSStatusJLabel.insets = new Insets(4, 2, 0, 2);
                    ivjJMainPanel.add(getJLabelCsSiteDef(), constraintsCSStatusJLabel);

                    constraintsCsSiteDef.gridx = 1;
                    constraintsCsSiteDef.gridy = gridyColumn1;
                    constraintsCsSiteDef.anchor = GridBagConstraints.NORTHWEST;
                    constraintsCsSiteDef.insets = new Insets(4, 2, 0, 2);
                    ivjJMainPanel.add(getCSSiteComboBox(), constraintsCsSiteDef);

                    gridyColumn1++;

                }

                if (genSysModel.guard_timer_supported) {
                    constraintsGuardTimerJLabel.gridx = 0;
                    constraintsGuardTimerJLabel.gridy = gridyColumn1;
                    constraintsGuardTimerJLabel.anchor = GridBagConstraints.NORTHEAST;
                    constraintsGuardTimerJLabel.insets = new Insets(4, 2, 0, 2);
                    ivjJMainPanel.add(getJLabelGuardTimer(), constraintsGuardTimerJLabel);

                    constraintsGuardTimer.gridx = 1;
                    constraintsGuardTimer.gridy = gridyColumn1;
                    constraintsGuardTimer.anchor = GridBagConstraints.NORTHWEST;
                    constraintsGuardTimer.insets = new Insets(4, 2, 0, 2);
                    ivjJMainPanel.add(getGuardTimerComboBox(), constraintsGuardTimer);

                    gridyColumn1++;

                }

                if (genSysModel.alarmInfo_supported) {

                    constraintsAlarmInfoLabel.gridx = 0;
                    constraintsAlarmInfoLabel.gridy = gridyColumn1;
                    constraintsAlarmInfoLabel.anchor = GridBagConstraints.NORTHEAST;
                    constraintsAlarmInfoLabel.insets = new Insets(4, 2, 0, 2);
                    ivjJMainPanel.add(getJLabelAlarmInfo(), constraintsAlarmInfoLabel);

                    constraintsAlarmInfo.gridx = 1;
                    constraintsAlarmInfo.gridy = gridyColumn1;
                    constraintsAlarmInfo.anchor = GridBagConstraints.NORTHWEST;
                    constraintsAlarmInfo.insets = new Insets(4, 2, 0, 2);
                    ivjJMainPanel.add(getAlarmInfoCriteria(), constraintsAlarmInfo);

                    gridyColumn1++;

                }

                /******************************************
				 * Create controllers for Column 2
				 *******************************************/

                if (genSysModel.adv_eqpt_mgmt_supported) {
                    // Advanced Equipment Management
                    constraintsAdvEqptMgmtJLabel.gridx = 2;
                    constraintsAdvEqptMgmtJLabel.gridy = gridyColumn2;
                    constraintsAdvEqptMgmtJLabel.anchor = GridBagConstraints.EAST;
                    constraintsAdvEqptMgmtJLabel.insets = new Insets(4, 2, 0, 2);
                    ivjJMainPanel.add(getJLabelAdvEqptMgmt(), constraintsAdvEqptMgmtJLabel);

                    constraintsADVEQPTMGMT.gridx = 3;
                    constraintsADVEQPTMGMT.gridy = gridyColumn2;
                    constraintsADVEQPTMGMT.anchor = GridBagConstraints.WEST;
                    constraintsADVEQPTMGMT.insets = new Insets(4, 2, 0, 20);
                    ivjJMainPanel.add(getADVEQPTMGMTComboBox(), constraintsADVEQPTMGMT);
                    gridyColumn2++;
                }

                if (genSysModel.gcc0_mode_supported) {
                    // Gcc0Mode
                    constraintsGcc0ModeLabel.gridx = 2;
                    constraintsGcc0ModeLabel.gridy = gridyColumn2;
                    constraintsGcc0ModeLabel.anchor = GridBagConstraints.EAST;
                    constraintsGcc0ModeLabel.insets = new Insets(4, 2, 0, 2);
                    ivjJMainPanel.add(getJLabelGcc0Mode(), constraintsGcc0ModeLabel);

                    constraintsGcc0Mode.gridx = 3;
                    constraintsGcc0Mode.gridy = gridyColumn2;
                    constraintsGcc0Mode.anchor = GridBagConstraints.WEST;
                    constraintsGcc0Mode.insets = new Insets(4, 2, 0, 20);
                    ivjJMainPanel.add(getGcc0ModecomboBox(), constraintsGcc0Mode);
                    gridyColumn2++;
                }

                if (genSysModel.gcc1_mode_supported) {
                    // Gcc1Mode
                    constraintsGcc1ModeLabel.gridx = 2;
                    constraintsGcc1ModeLabel.gridy = gridyColumn2;
                    constraintsGcc1ModeLabel.anchor = GridBagConstraints.EAST;
                    constraintsGcc1ModeLabel.insets = new Insets(4, 2, 0, 2);
                    ivjJMainPanel.add(getJLabelGcc1Mode(), constraintsGcc1ModeLabel);

                    constraintsGcc1Mode.gridx = 3;
                    constraintsGcc1Mode.gridy = gridyColumn2;
                    constraintsGcc1Mode.anchor = GridBagConstraints.WEST;
                    constraintsGcc1Mode.insets = new Insets(4, 2, 0, 20);
                    ivjJMainPanel.add(getGcc1ModecomboBox(), constraintsGcc1Mode);
                    gridyColumn2++;
                }

                if (genSysModel.osc_mode_supported) {
                    // OSC Mode
                    constraintsOscModeLabel.gridx = 2;
                    constraintsOscModeLabel.gridy = gridyColumn2;
                    constraintsOscModeLabel.anchor = GridBagConstraints.EAST;
                    constraintsOscModeLabel.insets = new Insets(4, 2, 0, 2);
                    ivjJMainPanel.add(getJLabelOscMode(), constraintsOscModeLabel);

                    constraintsOscMode.gridx = 3;
                    constraintsOscMode.gridy = gridyColumn2;
                    constraintsOscMode.anchor = GridBagConstraints.WEST;
                    constraintsOscMode.insets = new Insets(4, 2, 0, 20);
                    ivjJMainPanel.add(getOscModecomboBox(), constraintsOscMode);
                    gridyColumn2++;
                }

                if (genSysModel.laseroff_farendfail_supported) {
                    // Laser off far end fail
                    constraintsLaserOffFarEndFailLabel.gridx = 2;
                    constraintsLaserOffFarEndFailLabel.gridy = gridyColumn2;
                    constraintsLaserOffFarEndFailLabel.anchor = GridBagConstraints.EAST;
                    constraintsLaserOffFarEndFailLabel.insets = new Insets(4, 2, 0, 2);
                    ivjJMainPanel.add(getJLabelLaserOffFarEndFail(), constraintsLaserOffFarEndFailLabel);

                    constraintsLaserOffFarEndFail.gridx = 3;
                    constraintsLaserOffFarEndFail.gridy = gridyColumn2;
                    constraintsLaserOffFarEndFail.anchor = GridBagConstraints.WEST;
                    constraintsLaserOffFarEndFail.insets = new Insets(4, 2, 0, 20);
                    ivjJMainPanel.add(getLaserOffFarEndFailcomboBox(), constraintsLaserOffFarEndFail);
                    gridyColumn2++;
                }

                if (genSysModel.alarmcorrelation_supported) {
                    // Alarm Correlation
                    constraintsAlarmCorrelationLabel.gridx = 2;
                    constraintsAlarmCorrelationLabel.gridy = gridyColumn2;
                    constraintsAlarmCorrelationLabel.anchor = GridBagConstraints.EAST;
                    constraintsAlarmCorrelationLabel.insets = new Insets(4, 0, 0, 2);
                    ivjJMainPanel.add(getJLabelAlarmCorrelation(), constraintsAlarmCorrelationLabel);

                    constraintsAlarmCorrelation.gridx = 3;
                    constraintsAlarmCorrelation.gridy = gridyColumn2;
                    constraintsAlarmCorrelation.anchor = GridBagConstraints.WEST;
                    constraintsAlarmCorrelation.insets = new Insets(4, 2, 0, 20);
                    ivjJMainPanel.add(getAlarmCorrelationcomboBox(), constraintsAlarmCorrelation);
                    gridyColumn2++;
                }

                if (genSysModel.conditioningOverride_supported) {
                    // Conditioning Override
                    constraintsConditioningOverrideLabel.gridx = 2;
                    constraintsConditioningOverrideLabel.gridy = gridyColumn2;
                    constraintsConditioningOverrideLabel.anchor = GridBagConstraints.EAST;
                    constraintsConditioningOverrideLabel.insets = new Insets(4, 0, 0, 2);
                    ivjJMainPanel.add(getJLabelConditioningOverride(), constraintsConditioningOverrideLabel);

                    constraintsConditioningOverride.gridx = 3;
                    constraintsConditioningOverride.gridy = gridyColumn2;
                    constraintsConditioningOverride.anchor = GridBagConstraints.WEST;
                    constraintsConditioningOverride.insets = new Insets(4, 2, 0, 20);
                    ivjJMainPanel.add(getconditioningOverrideComboBox(), constraintsConditioningOverride);
                    gridyColumn2++;
                }

                if (genSysModel.high_fiber_loss_alm_supported) {
                    // High Fiber Loss Alarm
                    constraintsHighFiberLossAlmLabel.gridx = 2;
                    constraintsHighFiberLossAlmLabel.gridy = gridyColumn2;
                    constraintsHighFiberLossAlmLabel.anchor = GridBagConstraints.EAST;
                    constraintsHighFiberLossAlmLabel.insets = new Insets(4, 2, 0, 2);
                    ivjJMainPanel.add(getJLabelHighFiberLossAlm(), constraintsHighFiberLossAlmLabel);

                    constraintsHighFiberLossAlm.gridx = 3;
                    constraintsHighFiberLossAlm.gridy = gridyColumn2;
                    constraintsHighFiberLossAlm.anchor = GridBagConstraints.WEST;
                    constraintsHighFiberLossAlm.insets = new Insets(4, 2, 0, 20);
                    ivjJMainPanel.add(getHighFiberLossAlmComboBox(), constraintsHighFiberLossAlm);
                    gridyColumn2++;
                }

                if (genSysModel.ndp_mode_supported) {
                    // Auto NDP Prov
                    constraintsAutoNDPProvLabel.gridx = 2;
                    constraintsAutoNDPProvLabel.gridy = gridyColumn2;
                    constraintsAutoNDPProvLabel.anchor = GridBagConstraints.EAST;
                    constraintsAutoNDPProvLabel.insets = new Insets(4, 2, 0, 2);
                    ivjJMainPanel.add(getJLabelAutoNDPProv(), constraintsAutoNDPProvLabel);

                    constraintsAutoNDPProv.gridx = 3;
                    constraintsAutoNDPProv.gridy = gridyColumn2;
                    constraintsAutoNDPProv.anchor = GridBagConstraints.WEST;
                    constraintsAutoNDPProv.insets = new Insets(4, 2, 0, 20);
                    ivjJMainPanel.add(getAutoNDPProvComboBox(), constraintsAutoNDPProv);
                    gridyColumn2++;
                }

                // CAFMCAST MAC Field
                if (genSysModel.ps_event_supported) {
                    constraintsCAFMCASTMACStatusJLabel.gridx = 2;
                    constraintsCAFMCASTMACStatusJLabel.gridy = gridyColumn2;
                    constraintsCAFMCASTMACStatusJLabel.anchor = GridBagConstraints.EAST;
                    constraintsCAFMCASTMACStatusJLabel.insets = new Insets(4, 2, 0, 2);
                    ivjJMainPanel.add(getJLabelCSFMCASTMACPatameter(), constraintsCAFMCASTMACStatusJLabel);

                    constraintsCAFMCASTMACStatus.gridx = 3;
                    constraintsCAFMCASTMACStatus.gridy = gridyColumn2;
                    constraintsCAFMCASTMACStatus.anchor = GridBagConstraints.WEST;
                    constraintsCAFMCASTMACStatus.insets = new Insets(4, 2, 0, 20);
                    ivjJMainPanel.add(getCAFMCASTMACField(), constraintsCAFMCASTMACStatus);
                    gridyColumn2++;
                }

                // The bay FID row is always added. Support only enables or disables the combo box,
                // so the row stays visible but cannot be changed when the feature is unsupported.
                constraintsBayFidEnableLabel.gridx = 2;
                constraintsBayFidEnableLabel.gridy = gridyColumn2;
                constraintsBayFidEnableLabel.anchor = GridBagConstraints.EAST;
                constraintsBayFidEnableLabel.insets = new Insets(4, 0, 0, 2);
                ivjJMainPanel.add(getJlabelBayFidEnable(), constraintsBayFidEnableLabel);

                constraintsBayFidEnable.gridx = 3;
                constraintsBayFidEnable.gridy = gridyColumn2;
                constraintsBayFidEnable.anchor = GridBagConstraints.WEST;
                constraintsBayFidEnable.insets = new Insets(4, 2, 0, 20);
                getbayFidEnablecomboBox().setEnabled(genSysModel.bayFicenable_supported);
                ivjJMainPanel.add(getbayFidEnablecomboBox(), constraintsBayFidEnable);
                gridyColumn2++;

                // The major and minor threshold rows are always shown.
                constraintsMajorThresholdJLabel.gridx = 2;
                constraintsMajorThresholdJLabel.gridy = gridyColumn2;
                constraintsMajorThresholdJLabel.anchor = GridBagConstraints.EAST;
                constraintsMajorThresholdJLabel.insets = new Insets(4, 2, 0, 2);
                ivjJMainPanel.add(getJLabelMajorThreshold(), constraintsMajorThresholdJLabel);

                constraintsMajorThreshold.gridx = 3;
                constraintsMajorThreshold.gridy = gridyColumn2;
                constraintsMajorThreshold.anchor = GridBagConstraints.WEST;
                constraintsMajorThreshold.insets = new Insets(4, 2, 0, 20);
                ivjJMainPanel.add(getMAJORTHRESHOLDField(), constraintsMajorThreshold);
                gridyColumn2++;

                constraintsMinorThresholdJLabel.gridx = 2;
                constraintsMinorThresholdJLabel.gridy = gridyColumn2;
                constraintsMinorThresholdJLabel.anchor = GridBagConstraints.EAST;
                constraintsMinorThresholdJLabel.insets = new Insets(4, 2, 0, 2);
                ivjJMainPanel.add(getJLabelMinorThreshold(), constraintsMinorThresholdJLabel);

                constraintsMinorThreshold.gridx = 3;
                constraintsMinorThreshold.gridy = gridyColumn2;
                constraintsMinorThreshold.anchor = GridBagConstraints.WEST;
                constraintsMinorThreshold.insets = new Insets(4, 2, 0, 20);
                ivjJMainPanel.add(getMINORTHRESHOLDField(), constraintsMinorThreshold);
                gridyColumn2++;

                // Target Pad
                constraintsTargetPadLabel.gridx = 2;
                constraintsTargetPadLabel.gridy = gridyColumn2;
                constraintsTargetPadLabel.anchor = GridBagConstraints.EAST;
                constraintsTargetPadLabel.insets = new Insets(4, 2, 0, 2);
                ivjJMainPanel.add(getJLabelTargetPad(), constraintsTargetPadLabel);

                constraintsTargetPad.gridx = 3;
                constraintsTargetPad.gridy = gridyColumn2;
                constraintsTargetPad.anchor = GridBagConstraints.WEST;
                constraintsTargetPad.insets = new Insets(4, 2, 0, 20);
                ivjJMainPanel.add(getTargetPadtextField(), constraintsTargetPad);

                // The radio button shares the target pad text field's cell. Its left inset of 100
                // pushes it to the right of the text field, so widening the text field past about
                // 100 pixels would make them overlap.
                constraintsTargetPad.gridx = 3;
                constraintsTargetPad.gridy = gridyColumn2;
                constraintsTargetPad.anchor = GridBagConstraints.WEST;
                constraintsTargetPad.insets = new Insets(4, 100, 0, 0);
                ivjJMainPanel.add(getTargetPadradioButton(), constraintsTargetPad);
                gridyColumn2++;

                if (genSysModel.protection_switch_complete_alarm_supported) {
                    constraintsProtectionSwitchCompleteAlarmJLabel.gridx = 2;
                    constraintsProtectionSwitchCompleteAlarmJLabel.gridy = gridyColumn2;
                    constraintsProtectionSwitchCompleteAlarmJLabel.anchor = GridBagConstraints.NORTHEAST;
                    constraintsProtectionSwitchCompleteAlarmJLabel.insets = new Insets(4, 2, 0, 2);
                    ivjJMainPanel.add(getJLabelProtectionSwitchCompleteAlarm(),
                            constraintsProtectionSwitchCompleteAlarmJLabel);

                    constraintsProtectionSwitchCompleteAlarm.gridx = 3;
                    constraintsProtectionSwitchCompleteAlarm.gridy = gridyColumn2;
                    // This combo box is anchored NORTH, so it is centred horizontally in its cell,
                    // unlike the WEST and NORTHWEST anchors used by the other value cells.
                    constraintsProtectionSwitchCompleteAlarm.anchor = GridBagConstraints.NORTH;
                    constraintsProtectionSwitchCompleteAlarm.insets = new Insets(4, 2, 0, 20);
                    ivjJMainPanel.add(getProtectionSwitchCompleteAlarmComboBox(),
                            constraintsProtectionSwitchCompleteAlarm);
                    gridyColumn2++;
                }

                if (genSysModel.tcasuppression_supported) {
                    constraintsTCASuppressionLabel.gridx = 2;
                    constraintsTCASuppressionLabel.gridy = gridyColumn2;
                    constraintsTCASuppressionLabel.anchor = GridBagConstraints.EAST;
                    constraintsTCASuppressionLabel.insets = new Insets(4, 0, 0, 2);
                    ivjJMainPanel.add(getJLabelTCASuppression(), constraintsTCASuppressionLabel);

                    constraintsTCASuppression.gridx = 3;
                    constraintsTCASuppression.gridy = gridyColumn2;
                    constraintsTCASuppression.anchor = GridBagConstraints.WEST;
                    constraintsTCASuppression.insets = new Insets(4, 2, 0, 20);
                    ivjJMainPanel.add(getTCASuppressionComboBox(), constraintsTCASuppression);
                    gridyColumn2++;
                }

                if (genSysModel.filler_card_missing_alarm_supported) {
                    constraintsFillerCardMissingAlarm.gridx = 2;
                    constraintsFillerCardMissingAlarm.gridy = gridyColumn2;
                    constraintsFillerCardMissingAlarm.anchor = GridBagConstraints.EAST;
                    constraintsFillerCardMissingAlarm.insets = new Insets(4, 2, 0, 2);
                    ivjJMainPanel.add(getJlabelFillerCardMissingAlarm(), constraintsFillerCardMissingAlarm);

                    constraintsFillerCardMissingAlarm.gridx = 3;
                    constraintsFillerCardMissingAlarm.gridy = gridyColumn2;
                    constraintsFillerCardMissingAlarm.anchor = GridBagConstraints.WEST;
                    constraintsFillerCardMissingAlarm.insets = new Insets(4, 2, 0, 20);
                    ivjJMainPanel.add(getFillerCardMissingAlarmComboBox(), constraintsFillerCardMissingAlarm);
                    gridyColumn2++;
                }

                if (genSysModel.todr_time_dflt_supported) {
                    // The TODR time field has no label. Its -75 left inset shifts it back over the
                    // label column on its own row.
                    constraintsTodrtime.gridx = 3;
                    constraintsTodrtime.gridy = gridyColumn2;
                    constraintsTodrtime.anchor = GridBagConstraints.WEST;
                    constraintsTodrtime.insets = new Insets(4, -75, 0, 0);
                    ivjJMainPanel.add(getTodrTimedfltTextField(), constraintsTodrtime);
                    gridyColumn2++;
                }

                if (genSysModel.todr_prd_dflt_supported) {
                    constraintsTodrprddfltJLabel.gridx = 2;
                    constraintsTodrprddfltJLabel.gridy = gridyColumn2;
                    constraintsTodrprddfltJLabel.anchor = GridBagConstraints.EAST;
                    constraintsTodrprddfltJLabel.insets = new Insets(4, 2, 0, 2);
                    ivjJMainPanel.add(getJLabelTodrprddflt(), constraintsTodrprddfltJLabel);

                    constraintsTodrprd.gridx = 3;
                    constraintsTodrprd.gridy = gridyColumn2;
                    constraintsTodrprd.anchor = GridBagConstraints.WEST;
                    constraintsTodrprd.insets = new Insets(4, 2, 0, 20);
                    ivjJMainPanel.add(getTodrprddfltTextField(), constraintsTodrprd);
                    gridyColumn2++;
                }

                if (genSysModel.todr_hbprd_dflt_supported) {
                    // The TODR heartbeat period field is also unlabeled. It uses a -134 left
                    // inset.
                    constraintsTodrhbprd.gridx = 3;
                    constraintsTodrhbprd.gridy = gridyColumn2;
                    constraintsTodrhbprd.anchor = GridBagConstraints.WEST;
                    constraintsTodrhbprd.insets = new Insets(4, -134, 0, 0);
                    ivjJMainPanel.add(getTodrhbprdTextField(), constraintsTodrhbprd);
                    gridyColumn2++;
                }

                if (genSysModel.todr_hben_dflt_supported) {
                    constraintsTodrhbendfltJLabel.gridx = 2;
                    constraintsTodrhbendfltJLabel.gridy = gridyColumn2;
                    constraintsTodrhbendfltJLabel.anchor = GridBagConstraints.EAST;
                    constraintsTodrhbendfltJLabel.insets = new Insets(4, 2, 0, 2);
                    ivjJMainPanel.add(getJLabelTodrhbenddflt(), constraintsTodrhbendfltJLabel);

                    constraintsTodrhbend.gridx = 3;
                    constraintsTodrhbend.gridy = gridyColumn2;
                    constraintsTodrhbend.anchor = GridBagConstraints.WEST;
                    // The right inset of 40 is wider than the 20 used elsewhere, which widens
                    // column 3 if this row is the widest.
                    constraintsTodrhbend.insets = new Insets(4, 2, 0, 40);
                    ivjJMainPanel.add(getTodrHbendfltComboBox(), constraintsTodrhbend);
                    gridyColumn2++;
                }

                if (genSysModel.lfa_enable_supported) {
                    // Line Flapping Alarm
                    constraintslineFlappingAlarmJLabel.gridx = 2;
                    constraintslineFlappingAlarmJLabel.gridy = gridyColumn2;
                    constraintslineFlappingAlarmJLabel.anchor = GridBagConstraints.EAST;
                    constraintslineFlappingAlarmJLabel.insets = new Insets(4, 0, 0, 2);
                    ivjJMainPanel.add(getJLabelLineFlappingAlarm(), constraintslineFlappingAlarmJLabel);

                    constraintsLineFlappingAlarm.gridx = 3;
                    constraintsLineFlappingAlarm.gridy = gridyColumn2;
                    constraintsLineFlappingAlarm.anchor = GridBagConstraints.WEST;
                    constraintsLineFlappingAlarm.insets = new Insets(4, 2, 0, 20);
                    ivjJMainPanel.add(getLineFlappingAlarmComboBox(), constraintsLineFlappingAlarm);
                    gridyColumn2++;
                }

                if (genSysModel.lfa_raiseTime_supported) {
                    // LFA Raise Time
                    constraintsLfaRaiseTimeJLabel.gridx = 2;
                    constraintsLfaRaiseTimeJLabel.gridy = gridyColumn2;
                    constraintsLfaRaiseTimeJLabel.anchor = GridBagConstraints.EAST;
                    constraintsLfaRaiseTimeJLabel.insets = new Insets(4, 0, 0, 2);
                    ivjJMainPanel.add(getJLabelLFARaiseTime(), constraintsLfaRaiseTimeJLabel);

                    constraintsLfaRaiseTime.gridx = 3;
                    constraintsLfaRaiseTime.gridy = gridyColumn2;
                    constraintsLfaRaiseTime.anchor = GridBagConstraints.WEST;
                    constraintsLfaRaiseTime.insets = new Insets(4, 2, 0, 20);
                    ivjJMainPanel.add(getlfaRaiseTimeField(), constraintsLfaRaiseTime);

                    // The range label shares the LFA raise time field's cell. It is offset by a
                    // 60-pixel left inset, so it assumes the field is no wider than that. The
                    // clear time row below follows the same pattern.
                    constraintsLfaRaiseTime.gridx = 3;
                    constraintsLfaRaiseTime.gridy = gridyColumn2;
                    constraintsLfaRaiseTime.anchor = GridBagConstraints.WEST;
                    constraintsLfaRaiseTime.insets = new Insets(4, 60, 0, 2);
                    ivjJMainPanel.add(getJLabelLFARaiseTimeRange(), constraintsLfaRaiseTime);
                    gridyColumn2++;
                }

                if (genSysModel.lfa_clearTime_supported) {
                    // LFA Clear Time
                    constraintslfaClearTimeJLabel.gridx = 2;
                    constraintslfaClearTimeJLabel.gridy = gridyColumn2;
                    constraintslfaClearTimeJLabel.anchor = GridBagConstraints.EAST;
                    constraintslfaClearTimeJLabel.insets = new Insets(4, 0, 0, 2);
                    ivjJMainPanel.add(getJLabelLFAClearTime(), constraintslfaClearTimeJLabel);

                    constraintsLfaClearTime.gridx = 3;
                    constraintsLfaClearTime.gridy = gridyColumn2;
                    constraintsLfaClearTime.anchor = GridBagConstraints.WEST;
                    constraintsLfaClearTime.insets = new Insets(4, 2, 0, 20);
                    ivjJMainPanel.add(getlfaClearTimeField(), constraintsLfaClearTime);

                    constraintsLfaClearTime.gridx = 3;
                    constraintsLfaClearTime.gridy = gridyColumn2;
                    constraintsLfaClearTime.anchor = GridBagConstraints.WEST;
                    constraintsLfaClearTime.insets = new Insets(4, 60, 0, 2);
                    ivjJMainPanel.add(getJLabelLFAClearTimeRange(), constraintsLfaClearTime);
                    gridyColumn2++;
                }

                if (genSysModel.lfa_Threshold_supported) {
                    // LFA Threshold
                    constraintslfaThresholdsJLabel.gridx = 2;
                    constraintslfaThresholdsJLabel.gridy = gridyColumn2;
                    constraintslfaThresholdsJLabel.anchor = GridBagConstraints.EAST;
                    constraintslfaThresholdsJLabel.insets = new Insets(4, 2, 0, 2);
                    ivjJMainPanel.add(getJLabelLFAThreshold(), constraintslfaThresholdsJLabel);

                    constraintsLfaThresholds.gridx = 3;
                    constraintsLfaThresholds.gridy = gridyColumn2;
                    constraintsLfaThresholds.anchor = GridBagConstraints.WEST;
                    constraintsLfaThresholds.insets = new Insets(4, 2, 0, 20);
                    ivjJMainPanel.add(getLFAThresholdComboBox(), constraintsLfaThresholds);
                    gridyColumn2++;
                }

                if (genSysModel.autoRouteDef_supported) {
                    // Auto Route Definition
                    constraintsAutoRouteDefJLabel.gridx = 2;
                    constraintsAutoRouteDefJLabel.gridy = gridyColumn2;
                    constraintsAutoRouteDefJLabel.anchor = GridBagConstraints.EAST;
                    constraintsAutoRouteDefJLabel.insets = new Insets(4, 2, 0, 2);
                    ivjJMainPanel.add(getJLabelAutoRouteDef(), constraintsAutoRouteDefJLabel);

                    constraintsAutoRouteDef.gridx = 3;
                    constraintsAutoRouteDef.gridy = gridyColumn2;
                    constraintsAutoRouteDef.anchor = GridBagConstraints.WEST;
                    constraintsAutoRouteDef.insets = new Insets(4, 2, 0, 20);
                    ivjJMainPanel.add(getAutoRouteDefComboBox(), constraintsAutoRouteDef);
                    gridyColumn2++;
                }

                if (genSysModel.auto_conn_val_supported) {
                    constraintsAutoConnValJLabel.gridx = 2;
                    constraintsAutoConnValJLabel.gridy = gridyColumn2;
                    constraintsAutoConnValJLabel.anchor = GridBagConstraints.NORTHEAST;
                    constraintsAutoConnValJLabel.insets = new Insets(4, 2, 0, 2);
                    ivjJMainPanel.add(getJLabelAutoConnVal(), constraintsAutoConnValJLabel);

                    constraintsAutoConnVal.gridx = 3;
                    constraintsAutoConnVal.gridy = gridyColumn2;
                    constraintsAutoConnVal.anchor = GridBagConstraints.NORTHWEST;
                    constraintsAutoConnVal.insets = new Insets(4, 2, 0, 20);
                    ivjJMainPanel.add(getAutoConnValComboBox(), constraintsAutoConnVal);
                    gridyColumn2++;
                }

                if (genSysModel.path_ais_insert_supported) {
                    // The counter is incremented before the row is placed, leaving one empty row
                    // above the path AIS insertion row.
                    gridyColumn2++;
                    // Path AIS Insertion Time
                    constraintsPathAISInsertJLabel.gridx = 2;
                    constraintsPathAISInsertJLabel.gridy = gridyColumn2;
                    constraintsPathAISInsertJLabel.anchor = GridBagConstraints.NORTHEAST;
                    constraintsPathAISInsertJLabel.insets = new Insets(4, 2, 0, 2);
                    ivjJMainPanel.add(getJLabelPathAISInsert(), constraintsPathAISInsertJLabel);

                    constraintsPathAISInsert.gridx = 3;
                    constraintsPathAISInsert.gridy = gridyColumn2;
                    constraintsPathAISInsert.anchor = GridBagConstraints.NORTHWEST;
                    constraintsPathAISInsert.insets = new Insets(4, 2, 0, 20);
                    ivjJMainPanel.add(getPathAISInsert(), constraintsPathAISInsert);
                    gridyColumn2++;
                }

                if (genSysModel.path_switch_criteria_supported) {
                    // Path Switching Criteria
                    constraintsPathCriteriaJLabel.gridx = 2;
                    constraintsPathCriteriaJLabel.gridy = gridyColumn2;
                    constraintsPathCriteriaJLabel.anchor = GridBagConstraints.NORTHEAST;
                    // The -125 top inset pulls both cells of the path criteria row upward by 125
                    // pixels, so they overlap the rows above. This depends on how tall those rows
                    // are. If rows above it are removed or resized, the offset no longer lands
                    // where it did.
                    constraintsPathCriteriaJLabel.insets = new Insets(-125, 2, 0, 2);
                    ivjJMainPanel.add(getJLabelPathCriteria(), constraintsPathCriteriaJLabel);
                    constraintsPathCriteria.gridx = 3;
                    constraintsPathCriteria.gridy = gridyColumn2;
                    constraintsPathCriteria.anchor = GridBagConstraints.NORTHWEST;
                    constraintsPathCriteria.insets = new Insets(-125, 2, 0, 20);
                    ivjJMainPanel.add(getPathCriteria(), constraintsPathCriteria);
                    gridyColumn2++;
                }

            } catch (RuntimeException ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjJMainPanel;
    }
}
