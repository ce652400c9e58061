package com.jalnovel.optical.viking.infoscreen.information;

import com.jalnovel.common.widgets.dialog.JBusyDialog;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.tnui.util.Constant;
import com.jalnovel.tnui.widgets.AINSTimeField;
import com.jalnovel.tnui.widgets.TodrHoldBackTimeField;
import com.jalnovel.tnui.widgets.TodrTimeField;

/**
 * This dialog is to edit/config the general system card info
 */
public class SystemEditDialog extends JBusyDialog implements InformationAdapter {
    private InformationTabController controller = null;

    private MemberShelf shelfToEdit;

    private TodrTimeField todrTimeEditWidget = null;

    private TodrHoldBackTimeField todrThbprdimeEditWidget = null;

    private AINSTimeField oEditWidget = null;

    private AINSTimeField oEqptEditWidget = null;

    /**
     * Update UI selection
     */
    private void updateSelections() {
        // With no shelf there is nothing to read, so every widget keeps whatever it showed before;
        // callers must set shelfToEdit before asking for a refresh.
        if (shelfToEdit == null) {
            return;
        }

        // One model instance serves the whole refresh, so every field below reflects the same
        // snapshot of the controller's general-system data.
        NodeInfoGeneralSystemModel model = controller.getGenSysModel();

        // shelf synch
        getShelfSynchcomboBox().setSelectedItem(model.getShelfSynch(this.shelfToEdit));

        // path SDTH
        if (model.path_sdth_supported) {
            // The raw model value is selected directly rather than matched by display text, so it
            // must equal one of the combo's items to take effect.
            getSDTHcomboBox().setSelectedItem(model.getPathSDTH(this.shelfToEdit));
        }

        // gcc0 Mode
        if (model.gcc0_mode_supported) {
            // This is the pattern for most of the fields below. The shelf value is a display
            // string, and the loop picks the first domain Constant whose display text matches
            // exactly, case included. If nothing matches, the combo box keeps its previous
            // selection rather than being cleared.
            String shelfGcc0Mode = model.getGcc0Mode(shelfToEdit);
            // GCC0 and GCC1 share one domain, so both combo boxes must be filled from
            // GCC_MODE_DOMAIN for the selected Constant to be found in each.
            Constant[] gccModeEnums = NodeInfoGeneralSystemModel.GCC_MODE_DOMAIN.allValues;
            for (int i = 0; i < gccModeEnums.length; i++) {
                if (gccModeEnums[i].display.equals(shelfGcc0Mode)) {
                    getGcc0ModecomboBox().setSelectedItem(gccModeEnums[i]);
                    break;
                }
            }

        }

        // gcc1 mode
        if (model.gcc1_mode_supported) {
            String gcc1Mode = model.getGcc1Mode(this.shelfToEdit);
            Constant[] gcc1ModeEnums = NodeInfoGeneralSystemModel.GCC_MODE_DOMAIN.allValues;
            for (int i = 0; i < gcc1ModeEnums.length; i++) {
                if (gcc1ModeEnums[i].display.equals(gcc1Mode)) {
                    getGcc1ModecomboBox().setSelectedItem(gcc1ModeEnums[i]);
                    break;
                }
            }

        }

        // osc mode
        if (model.osc_mode_supported) {
            String oscMode = model.getOscMode(this.shelfToEdit);
            Constant[] oscModeEnums = NodeInfoGeneralSystemModel.OSC_MODE_DOMAIN.allValues;
            for (int i = 0; i < oscModeEnums.length; i++) {
                if (oscModeEnums[i].display.equals(oscMode)) {
                    getOscModecomboBox().setSelectedItem(oscModeEnums[i]);
                    break;
                }
            }

        }

        // laser off on far-end fail
        if (model.laseroff_farendfail_supported) {
            String lfe = model.getLaserOffFarEndFail(this.shelfToEdit);
            Constant[] lfeEnums = NodeInfoGeneralSystemModel.LASEROFFFARENDFAIL_DOMAIN.allValues;
            for (int i = 0; i < lfeEnums.length; i++) {
                if (lfeEnums[i].display.equals(lfe)) {
                    getLaserOffFarEndFailcomboBox().setSelectedItem(lfeEnums[i]);
                    break;
                }
            }
        }
        // high fiber loss alarm
        if (model.high_fiber_loss_alm_supported) {
            String hflAlarm = model.getHighFiberLossAlarm(this.shelfToEdit);
            Constant[] hflAlarmEnums = NodeInfoGeneralSystemModel.FIBERLOSSDETECTION_DOMAIN.allValues;
            for (int i = 0; i < hflAlarmEnums.length; i++) {
                if (hflAlarmEnums[i].display.equals(hflAlarm)) {
                    getHighFiberLossAlmComboBox().setSelectedItem(hflAlarmEnums[i]);
                    break;
                }
            }
        }

        // ndp mode
        if (model.ndp_mode_supported) {
            String ndpMode = model.getNDPMode(this.shelfToEdit);
            Constant[] ndpModeEnums = NodeInfoGeneralSystemModel.NDP_MODE_DOMAIN.allValues;
            for (int i = 0; i < ndpModeEnums.length; i++) {
                if (ndpModeEnums[i].display.equals(ndpMode)) {
                    getAutoNDPProvComboBox().setSelectedItem(ndpModeEnums[i]);
                    break;
                }
            }
        }

        // docautodellos
        if (model.docautodellos_supported) {
            String autoDelete = model.getDocAutoDellos(this.shelfToEdit);
            Constant[] docAutoDelEnums = NodeInfoGeneralSystemModel.DOCAUTODELLOS_DOMAIN.allValues;
            for (int i = 0; i < docAutoDelEnums.length; i++) {
                if (docAutoDelEnums[i].display.equals(autoDelete)) {
                    getAutoDeleteOnLosComboBox().setSelectedItem(docAutoDelEnums[i]);
                    break;
                }
            }

        }
        // TCASUPPRESSION
        if (model.tcasuppression_supported) {
            String tcaSuppress = model.getTcaSuppression(this.shelfToEdit);
            Constant[] tcaSuppresEnums = NodeInfoGeneralSystemModel.TCASUPPRESSION_DOMAIN.allValues;
            for (int i = 0; i < tcaSuppresEnums.length; i++) {
                if (tcaSuppresEnums[i].display.equals(tcaSuppress)) {
                    getTCASuppressionComboBox().setSelectedItem(tcaSuppresEnums[i]);
                    break;
                }
            }
        }
        // AlarmCorrelation
        if (model.alarmcorrelation_supported) {
            String alarmCorrelation = model.getAlarmCorrelation(this.shelfToEdit);
            Constant[] alarmCorrelationEnums = NodeInfoGeneralSystemModel.ALARMCORRELATION_DOMAIN.allValues;
            for (int i = 0; i < alarmCorrelationEnums.length; i++) {
                if (alarmCorrelationEnums[i].display.equals(alarmCorrelation)) {
                    getAlarmCorrelationcomboBox().setSelectedItem(alarmCorrelationEnums[i]);
                    break;
                }
            }
        }

        // Conditioning: the combo box is disabled when the value is Not
        // Applicable
        if (model.conditioningOverride_supported) {
            // The Not Applicable marker is the single character "-". When it is seen, the combo
            // box is disabled, and nothing in this method enables it again on a later refresh.
            String itemcondition = model.getConditioningOverride(this.shelfToEdit);
            Constant[] conditionEnums = NodeInfoGeneralSystemModel.CONDITIONINGOVERRIDE_DOMAIN.allValues;
            if (itemcondition.equals("-")) { // Not Applicable
                getconditioningOverrideComboBox().setEnabled(false);
            }
            // The match still runs after disabling, so a "-" entry in the domain stays visible as
            // the disabled combo's selection.
            for (int i = 0; i < conditionEnums.length; i++) {
                if (conditionEnums[i].display.equals(itemcondition)) {
                    getconditioningOverrideComboBox().setSelectedItem(conditionEnums[i]);
                    break;
                }
            }

        }

        // bay address feature identifier code enable
        {
            // Unlike its neighbours, the bay FIC setting has no support flag and is always
            // refreshed.
            String bayFidStr = model.getBayFICEnable(this.shelfToEdit);
            Constant[] bayFidEnums = NodeInfoGeneralSystemModel.BAYFIDENABLE_DOMAIN.allValues;
            for (int i = 0; i < bayFidEnums.length; i++) {
                if (bayFidEnums[i].display.equals(bayFidStr)) {
                    getbayFidEnablecomboBox().setSelectedItem(bayFidEnums[i]);
                    break;
                }
            }

        }

        // Path EER Threshold
        if (model.path_eer_supported) {
            getPathEBERcomboBox().setSelectedItem(model.getPathEBER(this.shelfToEdit));
        }

        // Path Switch Event Reporting
        if (model.ps_event_supported) {
            // These switch-event fields differ from the rest: when the shelf value matches no
            // domain entry, the first item is forced, so a stale selection never survives a
            // refresh.
            boolean bFound = false;
            String pathEventStr = model.getPathSwitchEvent(this.shelfToEdit);
            for (int i = 0; i < model.PATH_SWITCH_EVENT_DOMAIN.allValues.length; i++) {
                if (model.PATH_SWITCH_EVENT_DOMAIN.allValues[i].display.equals(pathEventStr)) {
                    getPathSwitchEventComboBox().setSelectedItem(model.PATH_SWITCH_EVENT_DOMAIN.allValues[i]);
                    bFound = true;
                    break;
                }
            }

            // setSelectedIndex(0) assumes the combo box holds at least one item; on an empty box
            // it throws.
            if (!bFound) {
                getPathSwitchEventComboBox().setSelectedIndex(0);
            }
        }

        // Line Switch Event Reporting
        if (model.line_event_reporting_supported) {
            boolean bFound = false;
            String lineSwitchEvent = model.getLineSwitchEvent(this.shelfToEdit);
            for (int i = 0; i < model.LINE_SWITCH_EVENT_DOMAIN.allValues.length; i++) {
                if (model.LINE_SWITCH_EVENT_DOMAIN.allValues[i].display.equals(lineSwitchEvent)) {
                    getLineSwitchEventComboBox().setSelectedItem(model.LINE_SWITCH_EVENT_DOMAIN.allValues[i]);
                    bFound = true;
                    break;
                }
            }

            if (!bFound) {
                getLineSwitchEventComboBox().setSelectedIndex(0);
            }
        }

        // ETH and GFP RFI
        if (model.eth_gfp_rfi_supported) {
            String ethernet_gfp_display = model.getEthGfpRFI(this.shelfToEdit);
            // This loop walks the combo box's own items rather than a domain array, so whatever
            // was loaded into the box decides what can be matched. Every item must be a Constant,
            // or the cast fails.
            int combobox_count = getETHGFPRFIComboBox().getItemCount();
            for (int i = 0; i < combobox_count; i++) {
                // Matching ignores case here, unlike most other fields; for example "enabled"
                // matches an item displayed as "Enabled".
                if (((Constant) getETHGFPRFIComboBox().getItemAt(i)).display.equalsIgnoreCase(ethernet_gfp_display)) {
                    getETHGFPRFIComboBox().setSelectedIndex(i);
                    break;
                }

            }
        }

        // CAF MCAST MAC Address
        {
            // The CAF multicast MAC and UPI text fields are always written, with no support flag,
            // and whatever string the model returns replaces the field text.
            String sCAFMCASTMAC = model.getCAFMCASTMAC(this.shelfToEdit);
            getCAFMCASTMACField().setText(sCAFMCASTMAC);
        }

        // ETH and GFP RFI UPI Address
        {
            String ethernet_gfp_upi_display = model.getEthGfpRFIUPI(this.shelfToEdit);
            getETHGFPRFIUPIField().setText(ethernet_gfp_upi_display);
        }

        // Alarm Hold Off
        if (model.almHoldOff_supported) {
            // The allowed hold-off times come from the model instance rather than a static domain,
            // so the choices can differ between shelves or releases. The combo box must be filled
            // from the same list.
            Constant[] almholdTimes = model.alm_holdoff_times_supported_list.allValues;

            String almHoldOffItem = model.getAlmHoldOffMode(this.shelfToEdit);
            for (int i = 0; i < almholdTimes.length; i++) {
                if (almholdTimes[i].display.equalsIgnoreCase(almHoldOffItem)) {
                    getAlarmHoldOffComboBox().setSelectedItem(almholdTimes[i]);
                    break;
                }
            }
        }

        // Advanced Equipment Management
        getADVEQPTMGMTComboBox().setSelectedItem(model.getADVEQPTMGMT(this.shelfToEdit));

        // Path Switch Criteria
        if (model.path_switch_criteria_supported) {
            // Path switch criteria and AIS insert go through their own setters rather than a
            // single combo selection.
            setPathSwitchCriteria(model.getPathProtSwitchCriteria(this.shelfToEdit));
        }
        // Path AIS Insert
        if (model.path_ais_insert_supported) {
            setPathAISInsert(model.getPathAISInsert(this.shelfToEdit));
        }

        // AINS Time-Out
        if (model.ains_editable) {
            // Both AINS timeout widgets are dereferenced without a null check, so they must
            // already exist whenever ains_editable or ainsEqptTimeOut_supported is true.
            String mAins = model.getAins(this.shelfToEdit);
            oEditWidget.setText(mAins);
        }

        // Auto-In Service Timeout (Equipment)
        if (model.ainsEqptTimeOut_supported) {

            String mAinsEqpt = model.getAinsEqptTimeout(shelfToEdit);

            oEqptEditWidget.setText(mAinsEqpt);
        }

        // AINS Period Toggle
        if (model.ainspmToggle_supported) {
            String sAINSPM = model.getAINSPM(this.shelfToEdit);
            Constant[] ainspmEnums = NodeInfoGeneralSystemModel.AINSPM_DOMAIN.allValues;
            for (int i = 0; i < ainspmEnums.length; i++) {
                if (ainspmEnums[i].display.equals(sAINSPM)) {
                    getAINSPMcomboBox().setSelectedItem(ainspmEnums[i]);
                    break;
                }
            }
        }

        // AINS EQPT Default
        if (model.ainsEqptDflt_supported) {
            String sAINSEQPTDFLT = model.getAINSEQPTDFLT(this.shelfToEdit);
            // The AINS equipment blocks reuse the name ainspmEnums, but each reads its own domain.
            // Only the array actually assigned matters.
            Constant[] ainspmEnums = NodeInfoGeneralSystemModel.AINSEQPTDFLT_DOMAIN.allValues;
            for (int i = 0; i < ainspmEnums.length; i++) {
                if (ainspmEnums[i].display.equals(sAINSEQPTDFLT)) {
                    getAINSEQPTDFLTcomboBox().setSelectedItem(ainspmEnums[i]);
                    break;
                }
            }
        }

        // AINS EQPT Alarm Mode
        if (model.ainsEqptAlmMode_supported) {
            String sAINSEQPTALMMODE = model.getAINSEQPTALMMODE(this.shelfToEdit);
            Constant[] ainspmEnums = NodeInfoGeneralSystemModel.AINSEQPTALMMODE_DOMAIN.allValues;
            for (int i = 0; i < ainspmEnums.length; i++) {
                if (ainspmEnums[i].display.equals(sAINSEQPTALMMODE)) {
                    getAINSEQPTALMMODEcomboBox().setSelectedItem(ainspmEnums[i]);
                    break;
                }
            }
        }

        // AINS EQPT Supress Slot Alarm
        if (model.ainsEqptSuppSlotAlm_supported) {
            String sAINSEQPTSUPPRSLOTALM = model.getAINSEQPTSUPPRSLOTALM(this.shelfToEdit);
            Constant[] ainspmEnums = NodeInfoGeneralSystemModel.AINSEQPTSUPPRSLOTALM_DOMAIN.allValues;
            for (int i = 0; i < ainspmEnums.length; i++) {
                if (ainspmEnums[i].display.equals(sAINSEQPTSUPPRSLOTALM)) {
                    getAINSEQPTSUPPRSLOTALMcomboBox().setSelectedItem(ainspmEnums[i]);
                    break;
                }
            }
        }

        // Voa Reset required
        if (model.voaResetreqd_supported) {
            String sVoaResetreqd = model.getVoaResetreqd(this.shelfToEdit);
            Constant[] voaEnums = NodeInfoGeneralSystemModel.VOA_RESET_REQD_DOMAIN.allValues;
            for (int i = 0; i < voaEnums.length; i++) {
                if (voaEnums[i].display.equals(sVoaResetreqd)) {
                    getVoaResetReqdcomboBox().setSelectedItem(voaEnums[i]);
                    break;
                }
            }

        }

        // Alarm Info Criteria
        if (model.alarmInfo_supported) {
            // The second argument is passed as false here. The criteria are applied through
            // setAlarmInfoCriteria rather than a combo lookup.
            setAlarmInfoCriteria(model.getAlarmInfoCriteria(shelfToEdit, false));
        }

        // A-SNCP Signaling Type
        if (model.asncpsigtype_supported) {
            String sASNCPType = model.getASNCPSigtype(this.shelfToEdit);
            Constant[] asncpEnums = NodeInfoGeneralSystemModel.ASNCPSIGTYPE_DOMAIN.allValues;
            for (int i = 0; i < asncpEnums.length; i++) {
                if (asncpEnums[i].display.equals(sASNCPType)) {
                    getASNCPSigtpeComboBox().setSelectedItem(asncpEnums[i]);
                    break;
                }
            }
        }

        // SNCP Signaling Type
        if (model.sncpsigtype_supported) {
            String sSNCPType = model.getSNCPSigtype(this.shelfToEdit);
            Constant[] asncpEnums = NodeInfoGeneralSystemModel.SNCPSIGTYPE_DOMAIN.allValues;
            for (int i = 0; i < asncpEnums.length; i++) {
                if (asncpEnums[i].display.equals(sSNCPType)) {
                    getSNCPSigtpeComboBox().setSelectedItem(asncpEnums[i]);
                    break;
                }
            }
        }

        // automatic facility provisioning
        if (model.autofacilityprovisioning_supported) {
            String sAutoProvFac = model.getAutoFacilityProvisioning(this.shelfToEdit);
            Constant[] autoProvFacEnums = NodeInfoGeneralSystemModel.AUTOPROVFAC_DOMAIN.allValues;
            for (int i = 0; i < autoProvFacEnums.length; i++) {
                if (autoProvFacEnums[i].display.equals(sAutoProvFac)) {
                    getAutoFacilityProvisioningComboBox().setSelectedItem(autoProvFacEnums[i]);
                    break;
                }
            }
        }
        // Protection Switch Complete Alarm
        if (model.protection_switch_complete_alarm_supported) {
            String sProtectionSwitchCompleteAlarm = model.getProtectionSwitchCompleteAlarm(this.shelfToEdit);
            Constant[] protectionEnums = NodeInfoGeneralSystemModel.PROTECTIONSWITCHCOMPLETEALARM_DOMAIN.allValues;
            for (int i = 0; i < protectionEnums.length; i++) {
                if (protectionEnums[i].display.equals(sProtectionSwitchCompleteAlarm)) {
                    getProtectionSwitchCompleteAlarmComboBox().setSelectedItem(protectionEnums[i]);
                    break;
                }
            }
        }
        // Filler Card Missing Alarm
        if (model.filler_card_missing_alarm_supported) {
            String sFillerCardMissingAlarm = model.getFillerCardMissingAlarm(this.shelfToEdit);
            Constant[] fillerCardEnums = NodeInfoGeneralSystemModel.FILLER_CARD_MISSING_ALARM_DOMAIN.allValues;
            for (Constant cell : fillerCardEnums) {
                if (cell.display.equals(sFillerCardMissingAlarm)) {
                    getFillerCardMissingAlarmComboBox().setSelectedItem(cell);
                    break;
                }
            }
        }
        // OTN path wait to restore
        if (model.otnpath_wtr_supported) {
            String strOtnPathWtr = model.getOtnPathWtr(this.shelfToEdit);
            // The WTR choices come from per-model lists, supported_otnpath_wtr_list and
            // supported_path_wtr_list, not static domains. The combo boxes must be populated from
            // those same lists.
            Constant[] otnPathWtrEnums = model.supported_otnpath_wtr_list.allValues;
            for (Constant cell : otnPathWtrEnums) {
                if (cell.display.equals(strOtnPathWtr)) {
                    getOtnPathWtrComboBox().setSelectedItem(cell);
                    break;
                }
            }

        }

        // Path wait to restore
        if (model.path_wtr_supported) {
            String pathWtr = model.getPathWtr(this.shelfToEdit);
            Constant[] pathWtrEnums = model.supported_path_wtr_list.allValues;
            for (Constant cell : pathWtrEnums) {
                if (cell.display.equals(pathWtr)) {
                    getPathWtrComboBox().setSelectedItem(cell);
                    break;
                }
            }

        }
        // Line Flapping Alarm Status
        if (model.lfa_enable_supported) {
            String lfaEnable = model.getLineFlappingAlarm(this.shelfToEdit);
            // The array is named pathWtrEnums, but it holds LFA_ENABLE_DOMAIN values.
            Constant[] pathWtrEnums = NodeInfoGeneralSystemModel.LFA_ENABLE_DOMAIN.allValues;
            for (Constant cell : pathWtrEnums) {
                if (cell.display.equals(lfaEnable)) {
                    getLineFlappingAlarmComboBox().setSelectedItem(cell);
                    break;
                }
            }

        }

        // Line Flapping Alarm Clear time
        if (model.lfa_clearTime_supported) {
            // The clear and raise times are free text and are written as returned, without domain
            // matching.
            String lfaClrTime = model.getLFAClearTime(this.shelfToEdit);
            getlfaClearTimeField().setText(lfaClrTime);
        }

        // Line Flapping Alarm Raise time
        if (model.lfa_raiseTime_supported) {
            String lfaClrTime = model.getLFARaiseTime(this.shelfToEdit);
            getlfaRaiseTimeField().setText(lfaClrTime);
        }

        // Line Flapping Alarm Threshold
        if (model.lfa_Threshold_supported) {
            String lfaThreshold = model.getLFAThreshold(this.shelfToEdit);
            // The threshold choices also come from a per-model list, supported_lfaThreshold_list.
            Constant[] lfaThresholdList = model.supported_lfaThreshold_list.allValues;
            for (Constant cell : lfaThresholdList) {
                if (cell.display.equals(lfaThreshold)) {
                    getLFAThresholdComboBox().setSelectedItem(cell);
                    break;
                }
            }

        }

        // Ethernet 10G Mapping
        if (model.eth10g_mapping_supported) {
            String eth10gMapping = model.getEth10GMapping(this.shelfToEdit);
            Constant[] eth10gMappingEnums = NodeInfoGeneralSystemModel.ETH10G_MAPPING_DOMAIN.allValues;
            for (Constant eth10gMappingEnum : eth10gMappingEnums) {
                if (eth10gMappingEnum.display.equals(eth10gMapping)) {
                    getEth10GMappingComboBox().setSelectedItem(eth10gMappingEnum);
                    break;
                }
            }
        }

        // Automatic Route Definition
        if (model.autoRouteDef_supported) {
            // The route definition is read through a static model method keyed only by the shelf,
            // not through the controller's model instance.
            String sAutoRouteDef = NodeInfoGeneralSystemModel.getAutoRouteDef(this.shelfToEdit);
            Constant[] array = NodeInfoGeneralSystemModel.AUTO_ROUTE_DEF_DOMAIN.allValues;
            // A null, empty or all-blank value is treated as unset and shown as
            // AUTOROUTEDEF_ENABLE, so the combo box never stays on a stale value for a shelf that
            // reports nothing.
            if (sAutoRouteDef == null || sAutoRouteDef.trim().equals("")) {
                getAutoRouteDefComboBox().setSelectedItem(NodeInfoGeneralSystemModel.AUTOROUTEDEF_ENABLE);

            } else {
                // For a non-blank value, the box is set to each domain entry whose display text
                // matches exactly. A value matching no entry leaves the previous selection.
                for (Constant cell : array) {
                    if (cell.display.equals(sAutoRouteDef)) {
                        getAutoRouteDefComboBox().setSelectedItem(cell);
                    }
                }
            }

        }

        // Grid Mode
        if (model.grid_mode_supported) {
            String grid_mode = model.getGridMode(shelfToEdit);
            Constant[] gridlist = NodeInfoGeneralSystemModel.GRID_MODE_DOMAIN.allValues;
            for (Constant cell : gridlist) {
                if (cell.display.equals(grid_mode)) {
                    getGridModeComboBox().setSelectedItem(cell);
                    break;
                }
            }
        }

        // Guard Timer
        if (model.guard_timer_supported) {
            String currentGuardTimer = model.getGuardTimer(this.shelfToEdit);
            // Guard timer choices come from the model's supportedGuardTimerList, so the combo box
            // must be loaded from that same list.
            Constant[] supportedTimers = model.supportedGuardTimerList.allValues;
            for (Constant cell : supportedTimers) {
                if (cell.display.equals(currentGuardTimer)) {
                    getGuardTimerComboBox().setSelectedItem(cell);
                    break;
                }
            }
        }

        // CS Site
        if (model.csSite_supported) {
            // CS site is read through a static model method, as with the route definition.
            String csSite = NodeInfoGeneralSystemModel.getCSSiteInfo(this.shelfToEdit);
            Constant[] array = NodeInfoGeneralSystemModel.CS_SITE_ID_DOMAIN.allValues;
            for (Constant cell : array) {
                if (cell.display.equals(csSite)) {
                    getCSSiteComboBox().setSelectedItem(cell);
                    break;
                }
            }
        }

        // Auto Connection Validation
        if (model.auto_conn_val_supported) {
            // The variable names are copied from the grid mode block, but these hold the auto
            // connection validation value and domain.
            String grid_mode = model.getAutoConnVal(this.shelfToEdit);
            Constant[] gridlist = NodeInfoGeneralSystemModel.AUTO_CONN_VAL_DOMAIN.allValues;
            for (Constant cell : gridlist) {
                if (cell.display.equals(grid_mode)) {
                    getAutoConnValComboBox().setSelectedItem(cell);
                    break;
                }
            }
        }
        // TODR for Redundant Frequency
        if (model.todr_prd_dflt_supported) {
            // The TODR redundant-frequency value is written as text. Unlike the next two TODR
            // fields, it has no null guard.
            String strTodrPrddflt = model.getTodrPrddflt(this.shelfToEdit);
            getTodrprddfltTextField().setText(strTodrPrddflt);
        }
        // TODR Mode
        if (model.todr_time_dflt_supported) {
            String strTodrTimedflt = model.getTodrTimedflt(this.shelfToEdit);
            if (todrTimeEditWidget != null & strTodrTimedflt != null) {
                todrTimeEditWidget.setText(strTodrTimedflt);
            }
        }
        // Todr Holdback Period
        if (model.todr_hbprd_dflt_supported) {
            // The holdback period widget is optional. The text is only written when both the
            // widget and the model value exist, so a null value leaves the field unchanged.
            String strTodrhbPrddflt = model.getTodrhbPrddflt(this.shelfToEdit);

            if (todrThbprdimeEditWidget != null && strTodrhbPrddflt != null) {
                todrThbprdimeEditWidget.setText(strTodrhbPrddflt);
            }

        }
        // Todr Holdback End
        if (model.todr_hben_dflt_supported) {
            String strTodrHbDdflt = model.getTodrHbenddflt(this.shelfToEdit);
            Constant[] eths = NodeInfoGeneralSystemModel.TODRHBENDDFLT_DOMAIN.allValues;
            for (Constant etheCell : eths) {
                // The TODR holdback end and both revert defaults match case-insensitively, like
                // the Ethernet and GFP RFI and alarm hold-off fields.
                if (etheCell.display.equalsIgnoreCase(strTodrHbDdflt)) {
                    getTodrHbendfltComboBox().setSelectedItem(etheCell);
                    break;
                }
            }

        }
        // Revert Type Dflt
        if (model.rvrt_type_dflt_supported) {
            String strRvrtTypedflt = model.getRvrtTypedflt(this.shelfToEdit);
            // The revert blocks reuse the names eths and etheCell, but each reads its own revert
            // domain.
            Constant[] eths = NodeInfoGeneralSystemModel.RVRTTYPEDFLT_DOMAIN.allValues;
            for (Constant etheCell : eths) {
                if (etheCell.display.equalsIgnoreCase(strRvrtTypedflt)) {
                    getRvrttypedfltComboBox().setSelectedItem(etheCell);
                    break;
                }
            }

        }
        // Revert V Dflt
        if (model.rvrt_vd_dflt_supported) {
            String strRvrtVdflt = model.getRvrtvdflt(this.shelfToEdit);
            Constant[] eths = NodeInfoGeneralSystemModel.RVRTVDDFLT_DOMAIN.allValues;
            for (Constant etheCell : eths) {
                if (etheCell.display.equalsIgnoreCase(strRvrtVdflt)) {
                    getRvrtvdfltComboBox().setSelectedItem(etheCell);
                    break;
                }
            }

        }
    }
}
