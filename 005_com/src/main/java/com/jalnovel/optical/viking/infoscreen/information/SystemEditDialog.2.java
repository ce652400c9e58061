package com.jalnovel.optical.viking.infoscreen.information;
import com.jalnovel.common.widgets.dialog.JBusyDialog;
import com.jalnovel.common.widgets.dialog.OptionDialog;
import com.jalnovel.common.widgets.dialog.Options;
import com.jalnovel.common.widgets.dialog.WarningDialog;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.util.Constant;
import com.jalnovel.tnui.widgets.AINSTimeField;
import com.jalnovel.tnui.widgets.TodrHoldBackTimeField;
import com.jalnovel.tnui.widgets.TodrTimeField;
import java.util.HashMap;
import java.util.Map;

/**
 * Edit dialog for one shelf's system settings. dialogChange compares each control with the value
 * the model holds for shelfToEdit and puts only the differences into the TL1 edit command.
 */
public class SystemEditDialog extends JBusyDialog implements InformationAdapter {
	private InformationTabController controller = null;
	private TL1EdSys editSYS;
	private TodrTimeField todrTimeEditWidget = null;
	private TodrHoldBackTimeField todrThbprdimeEditWidget = null;
	private boolean ainsProcessing = false;
	private boolean ainsEqptProcessing = false;
	private boolean ainsTodrProcessing = false;
	private boolean ainsTodrhbprdProcessing = false;
	private MemberShelf shelfToEdit;
	private AINSTimeField oEditWidget = null;
	private AINSTimeField oEqptEditWidget = null;
	private static final Constant GENERIC_ON = new Constant("ON",
			nib.getString("GENERIC.ON"));
	private static final Constant GENERIC_OFF = new Constant("OFF",
			nib.getString("GENERIC.OFF"));
	/**
	 * Kept across calls to dialogChange. When an AINS or equipment AINS timeout is accepted, every
	 * parameter gathered so far is saved here, so a later pass with the same timeout can resend it
	 * without warning again.
	 */
	private Map<String, String> parameters = new HashMap<String, String>();
	private boolean isAinsWaring = false;
	private boolean isAinsEqptWarning = false;
	/**
	 * Set outside this method. While true, the AINS blocks copy the parameters remembered from an
	 * earlier pass back into the new request.
	 */
	private boolean fireTl1 = false;
	/**
	 * Set once the shelf-synch warning has been shown. On later passes, switching synch to Yes is
	 * accepted without asking again.
	 */
	private boolean isShelfSynch = false;

	/** Build the dialog tl1set command to execute. */
	private boolean dialogChange() {
		if (shelfToEdit == null) {
			return false;
		}
		HashMap<String, String> parms = new HashMap<String, String>();
		NodeInfoGeneralSystemModel genSysModel = controller.getGenSysModel();

		// The model returns the display string, so the combo text is compared with it directly.
		boolean compare = !(((String) getShelfSynchcomboBox().getSelectedItem())
				.equals(genSysModel.getShelfSynch(shelfToEdit)));
		if (compare
				&& (getShelfSynchcomboBox().getSelectedItem().equals("Yes"))) {
			// The warning appears only on the first change to Yes. Answering No stops the whole
			// edit and returns false before editSYS is rebuilt.
			if (!isShelfSynch) {
				WarningDialog warning = new WarningDialog(
						Context.getFrame(),
						nib.getStringSafely("InfoScr.Title_ChangeShelfSynch"),
						nib.getStringSafely("InfoScr.warning_ShelfSynch"),
						Options.YES_NO, OptionDialog.WARNING);
				// Set before show(), so the warning is not shown twice even if the user declines
				// it.
				isShelfSynch = true;
				warning.show();
				if (warning.getSelectedOption() == Options.no) {
					return false;
				}
				if (nib.getStringSafely("InfoScr.OnShelfSynch").equals(
						getShelfSynchcomboBox().getSelectedItem())) {
					parms.put("SHELFSYNCH", "Yes");
				} else {
					parms.put("SHELFSYNCH", "No");
				}
			} else {
				// Whatever case the combo uses, the value sent is always exactly "Yes" or "No".
				String value = getShelfSynchcomboBox().getSelectedItem()
						.toString();
				if (value.equalsIgnoreCase("Yes")) {
					value = "Yes";
				} else {
					value = "No";
				}
				parms.put("SHELFSYNCH", value);
			}
		} else if (compare
				&& (getShelfSynchcomboBox().getSelectedItem().equals("No"))) {
			parms.put("SHELFSYNCH", "No");
		}

		// Compared trimmed and ignoring case, so a change in case or spacing alone is not sent.
		// The text is sent untrimmed.
		if (!(getCAFMCASTMACField().getText().toString().trim())
				.equalsIgnoreCase(genSysModel.getCAFMCASTMAC(shelfToEdit)
						.toString().trim())
				&& (getCAFMCASTMACField().getText().toString() != "")) {
			parms.put("CSFMCASTMAC", getCAFMCASTMACField().getText());
		}

		if (genSysModel.path_sdth_supported) {
			if (!((String) getSDTHcomboBox().getSelectedItem()).equals(genSysModel
					.getPathSDTH(shelfToEdit))) {
				// The first nine characters of the selected item are dropped, and only the rest is
				// sent as the TL1 value.
				parms.put("PATHSDTH", ((String) getSDTHcomboBox()
						.getSelectedItem()).substring(9));
			}
		}

		if (genSysModel.path_eer_supported) {
			if (!((String) getPathEBERcomboBox().getSelectedItem()).equals(genSysModel
					.getPathEBER(shelfToEdit))) {
				parms.put("PATHEBERTH", ((String) getPathEBERcomboBox()
						.getSelectedItem()).substring(9));
			}
		}

		if (genSysModel.path_switch_criteria_supported) {
			// If the criteria changed but the selection is now empty, "AIS" is sent, so the
			// parameter is never sent with an empty value.
			if (isPathSwitchCriteriaChanged()
					&& getPathSwitchSelectedCriteria().length() > 0) {
				parms.put("PATHSWCRIT", getPathSwitchSelectedCriteria());
			} else if (isPathSwitchCriteriaChanged()) {
				parms.put("PATHSWCRIT", "AIS");
			}
		}

		if (genSysModel.path_ais_insert_supported) {
			if (isPathAISInsertChanged()
					&& getPathAISSelectedCriteria().length() > 0) {
				parms.put("PTHAISINSERT", getPathAISSelectedCriteria());
			} else if (isPathAISInsertChanged()) {
				parms.put("PTHAISINSERT", "AIS");
			}
		}

		if (genSysModel.ps_event_supported) {
			Constant selectedPathEvent = (Constant) getPathSwitchEventComboBox()
					.getSelectedItem();
			// Constant combos compare their display text with the model value but send the key,
			// because the model holds display strings and TL1 expects keys.
			if (!selectedPathEvent.display.equals(genSysModel
					.getPathSwitchEvent(shelfToEdit))) {
				parms.put("PATHPEVSTAT", selectedPathEvent.key);
			}
		}

		if (genSysModel.filler_card_missing_alarm_supported) {
			Constant selectedFillerCardValue = (Constant) getFillerCardMissingAlarmComboBox()
					.getSelectedItem();
			if (!selectedFillerCardValue.display.equals(genSysModel
					.getFillerCardMissingAlarm(shelfToEdit))) {
				parms.put("FILLERMGMT", selectedFillerCardValue.key);
			}
		}

		if (genSysModel.line_event_reporting_supported) {
			Constant selectedLineEvent = (Constant) getLineSwitchEventComboBox()
					.getSelectedItem();
			if (!selectedLineEvent.display.equals(genSysModel
					.getLineSwitchEvent(shelfToEdit))) {
				parms.put("LINEPEVSTAT", selectedLineEvent.key);
			}
		}

		// The RFI combo may have no selection. Both RFI blocks do nothing in that case.
		if ((Constant) getETHGFPRFIComboBox().getSelectedItem() != null) {
			if (genSysModel.eth_gfp_rfi_supported) {
				Constant selectedETHGFPRFI = (Constant) getETHGFPRFIComboBox()
						.getSelectedItem();
				if (!selectedETHGFPRFI.display.equals(genSysModel
						.getEthGfpRFI(shelfToEdit))) {
					parms.put("ETHGFPRFI", selectedETHGFPRFI.key);
				}
			}
		}

		if ((getETHGFPRFIUPIField().getText() != null)
				&& (((Constant) getETHGFPRFIComboBox().getSelectedItem()) != null)) {
			Constant selectedETHGFPRFIUPI = new Constant(
					getETHGFPRFIUPIField().getText(), getETHGFPRFIUPIField()
							.getText());
			// The UPI value is sent only when the RFI mode key is USERDEF. ETHGFPRFI is added with
			// it, so the device receives the mode together with its UPI even if the mode itself
			// did not change.
			if ("USERDEF".equals(((Constant) getETHGFPRFIComboBox()
					.getSelectedItem()).key)) {
				if (!selectedETHGFPRFIUPI.display.equals(genSysModel
						.getEthGfpRFIUPI(shelfToEdit))) {
					parms.put("ETHGFPRFIUPI", selectedETHGFPRFIUPI.display);
					if (!parms.containsKey("ETHGFPRFI")) {
						parms.put("ETHGFPRFI", ((Constant) getETHGFPRFIComboBox()
								.getSelectedItem()).key);
					}
				}
			}
		}

		if (genSysModel.almHoldOff_supported) {
			if (!(((Constant) getAlarmHoldOffComboBox().getSelectedItem()).display)
					.equals(genSysModel.getAlmHoldOffMode(shelfToEdit))) {
				parms.put("ALMHO", ((Constant) getAlarmHoldOffComboBox()
						.getSelectedItem()).key);
			}
		}

		boolean compareadveqpt = (((String) getADVEQPTMGMTComboBox()
				.getSelectedItem()).equals(genSysModel
				.getADVEQPTMGMT(shelfToEdit)));
		// Sent only when the combo text also equals the localized Enabled or Disabled string.
		// Otherwise a changed value is dropped.
		if (!compareadveqpt
				&& (((String) getADVEQPTMGMTComboBox().getSelectedItem())
						.equalsIgnoreCase("Enabled"))) {
			if (nib.getStringSafely("InfoScr.EnabledADVEQPTMGMT").equals(
					getADVEQPTMGMTComboBox().getSelectedItem())) {
				parms.put("ADVEQPTMGMT", "Enabled");
			}
		} else if (!compareadveqpt
				&& (((String) getADVEQPTMGMTComboBox().getSelectedItem())
						.equalsIgnoreCase("Disabled"))) {
			if (nib.getStringSafely("InfoScr.DisabledADVEQPTMGMT").equals(
					getADVEQPTMGMTComboBox().getSelectedItem())) {
				parms.put("ADVEQPTMGMT", "Disabled");
			}
		}

		if (!(getMAJORTHRESHOLDField().getText().toString().trim())
				.equalsIgnoreCase(genSysModel
						.getMajorDegradeThresh(shelfToEdit).toString().trim())
				&& (getMAJORTHRESHOLDField().getText().toString() != "")) {
			parms.put("MAJORDEGRADETHRESH", getMAJORTHRESHOLDField().getText());
		}

		if (!(getMINORTHRESHOLDField().getText().toString().trim())
				.equalsIgnoreCase(genSysModel.getMinorDegradeThresh(
						shelfToEdit).toString().trim())
				&& (getMINORTHRESHOLDField().getText().toString() != "")) {
			parms.put("MINORDEGRADETHRESH", getMINORTHRESHOLDField().getText());
		}

		if (genSysModel.gcc0_mode_supported) {
			Constant dlgValue = (Constant) getGcc0ModecomboBox()
					.getSelectedItem();
			String sysValue = genSysModel.getGcc0Mode(shelfToEdit);
			if (!dlgValue.display.equals(sysValue)) {
				parms.put("GCC0MODE", dlgValue.key);
			}
		}

		if (genSysModel.gcc1_mode_supported) {
			Constant dlgValue = (Constant) getGcc1ModecomboBox()
					.getSelectedItem();
			String sysValue = genSysModel.getGcc1Mode(shelfToEdit);
			if (!dlgValue.display.equals(sysValue)) {
				parms.put("GCC1MODE", dlgValue.key);
			}
		}

		if (genSysModel.osc_mode_supported) {
			Constant dlgValue = (Constant) getOscModecomboBox().getSelectedItem();
			String sysValue = genSysModel.getOscMode(shelfToEdit);
			if (!dlgValue.display.equals(sysValue)) {
				parms.put("OSCMODE", dlgValue.key);
			}
		}

		if (genSysModel.laseroff_farendfail_supported) {
			Constant dlgValue = (Constant) getLaserOffFarEndFailcomboBox()
					.getSelectedItem();
			String sysValue = genSysModel.getLaserOffFarEndFail(shelfToEdit);
			if (!dlgValue.display.equals(sysValue)) {
				parms.put("LASEROFFFARENDFAIL", dlgValue.key);
			}
		}

		if (genSysModel.high_fiber_loss_alm_supported) {
			Constant dlgValue = (Constant) getHighFiberLossAlmComboBox()
					.getSelectedItem();
			String sysValue = genSysModel.getHighFiberLossAlarm(shelfToEdit);
			if (!dlgValue.display.equals(sysValue)) {
				parms.put("FIBERLOSSDETECTION", dlgValue.key);
			}
		}

		if (genSysModel.ndp_mode_supported) {
			Constant dlgValue = (Constant) getAutoNDPProvComboBox()
					.getSelectedItem();
			String sysValue = genSysModel.getNDPMode(shelfToEdit);
			if (!dlgValue.display.equals(sysValue)) {
				// Here the combo key is mapped through the model's own lookup before sending,
				// rather than sent directly.
				parms.put("NDPMODE", NodeInfoGeneralSystemModel
						.getAutoNDPProvStr(dlgValue.key).key);
			}
		}

		if (genSysModel.docautodellos_supported) {
			Constant dlgValue = (Constant) getAutoDeleteOnLosComboBox()
					.getSelectedItem();
			String sysValue = genSysModel.getDocAutoDellos(shelfToEdit);
			if (!dlgValue.display.equals(sysValue)) {
				parms.put("DOCAUTODELLOS", dlgValue.key);
			}
		}

		if (genSysModel.tcasuppression_supported) {
			Constant dlgValue = (Constant) getTCASuppressionComboBox()
					.getSelectedItem();
			String sysValue = genSysModel.getTcaSuppression(shelfToEdit);
			if (!dlgValue.display.equals(sysValue)) {
				parms.put("TCASUPPRESSION", NodeInfoGeneralSystemModel
						.getTCASuppressionStr(dlgValue.key).key);
			}
		}

		if (genSysModel.alarmcorrelation_supported) {
			Constant dlgValue = (Constant) getAlarmCorrelationcomboBox()
					.getSelectedItem();
			String sysValue = genSysModel.getAlarmCorrelation(shelfToEdit);
			if (!dlgValue.display.equals(sysValue)) {
				parms.put("ALMCORR", dlgValue.key);
			}
		}

		if (genSysModel.conditioningOverride_supported) {
			Constant dlgValue = (Constant) getconditioningOverrideComboBox()
					.getSelectedItem();
			String sysValue = genSysModel.getConditioningOverride(shelfToEdit);
			// A model value of "-" blocks sending, even when the combo was changed.
			if (!dlgValue.display.equals(sysValue) && !sysValue.equals("-")) {
				parms.put("CONDOVERRIDE", dlgValue.key);
			}
		}

		// This setting has no supported flag, so it is compared for every shelf.
		Constant dlgValue = (Constant) getbayFidEnablecomboBox()
				.getSelectedItem();
		String sysValue = genSysModel.getBayFICEnable(shelfToEdit);
		if (!dlgValue.display.equals(sysValue)) {
			parms.put("BAYFICINAO", dlgValue.key);
		}

		if (genSysModel.voaResetreqd_supported) {
			Constant dlgValue1 = (Constant) getVoaResetReqdcomboBox()
					.getSelectedItem();
			String sysValue1 = genSysModel.getVoaResetreqd(shelfToEdit);
			if (!dlgValue1.display.equals(sysValue1)) {
				parms.put("VOARESETREQD", dlgValue1.key);
			}
		}

		if (genSysModel.alarmInfo_supported) {
			if (isAlarmInfoCriteriaChanged()
					&& getAlarmInfoSelectedCriteria().length() > 0) {
				parms.put("ALARMINFO", getAlarmInfoSelectedCriteria());
			} else if (isAlarmInfoCriteriaChanged()) {
				// An emptied alarm-info selection sends the localized disabled text instead of an
				// empty value.
				parms.put("ALARMINFO", nib.getStringSafely("InfoScr.ALARMINFO.UPPER.DISABLED"));
			}
		}

		if (genSysModel.ainspmToggle_supported) {
			Constant dlgValue1 = (Constant) getAINSPMcomboBox()
					.getSelectedItem();
			String sysValue1 = genSysModel.getAINSPM(shelfToEdit);
			if (!dlgValue1.display.equals(sysValue1)) {
				parms.put("AINSPM", dlgValue1.key);
			}
		}

		if (genSysModel.ainsEqptDflt_supported) {
			Constant dlgValue1 = (Constant) getAINSEQPTDFLTcomboBox()
					.getSelectedItem();
			String sysValue1 = genSysModel.getAINSEQPTDFLT(shelfToEdit);
			if (!dlgValue1.display.equals(sysValue1)) {
				parms.put("AINSEQPTDFLT", dlgValue1.key);
			}
		}

		if (genSysModel.ainsEqptAlmMode_supported) {
			Constant dlgValue1 = (Constant) getAINSEQPTALMMODEcomboBox()
					.getSelectedItem();
			String sysValue1 = genSysModel.getAINSEQPTALMMODE(shelfToEdit);
			if (!dlgValue1.display.equals(sysValue1)) {
				parms.put("AINSEQPTALMMODE", dlgValue1.key);
			}
		}

		if (genSysModel.ainsEqptSuppSlotAlm_supported) {
			Constant dlgValue1 = (Constant) getAINSEQPTSUPPRSLOTALMcomboBox()
					.getSelectedItem();
			String sysValue1 = genSysModel.getAINSEQPTSUPPRSLOTALM(shelfToEdit);
			if (!dlgValue1.display.equals(sysValue1)) {
				parms.put("AINSEQPTSUPPRSLOTALM", dlgValue1.key);
			}
		}

		if (getTargetPadtextField().isEnabled()) {
			if (!(getTargetPadtextField().getText().toString().trim())
					.equalsIgnoreCase(
							genSysModel.getTargetPad(shelfToEdit).toString()
									.trim())
					&& (getTargetPadtextField().getText().toString() != "")) {
				parms.put("TARGPAD", getTargetPadtextField().getText());
			}
		} else if ((getTargetPadradioButton().isSelected())) {
			if (!(genSysModel.getTargetPad(shelfToEdit).toString().trim()
					.equals(getTargetPadradioButton().getText()))) {
				parms.put("TARGPAD", getTargetPadradioButton().getText());
			}
		}

		// An empty AINS timeout text shows an error. The rest of the parameters are still
		// collected and can still be sent.
		if ((oEditWidget.getTL1Text()) == "") {
			controller.showError(nib
					.getStringSafely("InfoScr.error_AINS"));
			ainsProcessing = false;
		} else {
			ainsEdit();

			// The timeout, in minutes, must be a non-negative multiple of 5. For example 15 passes
			// and 17 fails.
			if (((getMinutes()) % 5 == 0) && (getMinutes() >= 0)) {
				String newAins = oEditWidget.getTL1Text();
				String oldAins = "";
				if ((shelfToEdit != null)) {
					oldAins = genSysModel.getAins(shelfToEdit);
					ainsProcessing = true;
				}

				String previousAinsValue = (parameters.get("AINSTIMEOUT"));

				// Only a timeout that differs from both the shelf value and the last accepted one
				// is new. That case warns the user once per dialog and records the result in
				// parameters.
				if (((newAins.length()) != 0) && (!(newAins.equals(oldAins)))
						&& (!(newAins.equals(previousAinsValue)))) {

					WarningDialog warning;
					warning = new WarningDialog(Context.getFrame(),
							nib.getStringSafely("WARNING_TITLE"),

							nib.getStringSafely("InfoScr.info_AINS"),
							Options.YES_NO, OptionDialog.WARNING);

					// The warning's answer is never read, so declining it does not stop the
					// timeout from being sent.
					if (!isAinsWaring) {
						warning.show();
						isAinsWaring = true;
					}

					if (!(newAins.equals(previousAinsValue))) {
						parms.put("AINSTIMEOUT", newAins);
						parameters.putAll(parms);
					} else {
						ainsProcessing = false;
					}
				} else {
					// The same timeout as the last accepted one is resent, with all remembered
					// parameters, only while fireTl1 is true.
					if (((previousAinsValue) != null)
							&& ((previousAinsValue).equals(newAins))
							&& (fireTl1)) {
						parms.putAll(parameters);
					}
				}
			} else {
				controller.showError(nib
						.getStringSafely("InfoScr.errorM_AINS"));
				ainsProcessing = false;
			}
		}

		if (genSysModel.ainsEqptTimeOut_supported) {
			if ((oEqptEditWidget.getTL1Text()) == "") {
				controller.showError(nib
						.getStringSafely("InfoScr.error_AINS"));
				ainsEqptProcessing = false;
			} else {
				ainsEqptEdit();
				// Same multiple-of-5 rule as the shelf AINS timeout. A failure here clears
				// ainsProcessing rather than ainsEqptProcessing.
				if (((getEqptMinutes()) % 5 == 0) && (getEqptMinutes() >= 0)) {
					String newAins = oEqptEditWidget.getTL1Text();
					String oldAins = "";
					if ((shelfToEdit != null)) {
						oldAins = genSysModel
								.getAinsEqptTimeout(shelfToEdit);
						ainsEqptProcessing = true;
					}
					String previousEqpt = parameters.get("AINSEQPTTIMEOUT");

					if (((newAins.length()) != 0)
							&& (!(newAins.equals(oldAins)))
							&& (!(newAins.equals(previousEqpt)))) {
						WarningDialog warning;
						warning = new WarningDialog(Context.getFrame(),
								nib.getStringSafely("WARNING_TITLE"),
								nib.getStringSafely("InfoScr.info_AINS_EQPT"),
								Options.YES_NO, OptionDialog.WARNING);

						if (!isAinsEqptWarning) {

							warning.show();
							isAinsEqptWarning = true;
						}

						if (!(newAins.equals(previousEqpt))) {
							parms.put("AINSEQPTTIMEOUT", newAins);
							parameters.putAll(parms);
						} else {
							ainsEqptProcessing = false;
						}
					} else {
						if (((previousEqpt) != null)
								&& ((previousEqpt).equals(newAins))
								&& (fireTl1)) {
							parms.putAll(parameters);
						}
					}
				} else {
					controller.showError(nib
							.getStringSafely("InfoScr.errorM_AINS"));
					ainsProcessing = false;
				}
			}
		}

		if (genSysModel.asncpsigtype_supported) {
			Constant dlgValue1 = (Constant) getASNCPSigtpeComboBox()
					.getSelectedItem();
			String sysValue1 = genSysModel.getASNCPSigtype(shelfToEdit);
			if (!dlgValue1.display.equals(sysValue1)) {
				parms.put("ASNCPSIGTYPE", dlgValue1.key);
			}
		}

		if (genSysModel.sncpsigtype_supported) {
			Constant dlgValue1 = (Constant) getSNCPSigtpeComboBox()
					.getSelectedItem();
			String sysValue1 = genSysModel.getSNCPSigtype(shelfToEdit);
			if (!dlgValue1.display.equals(sysValue1)) {
				parms.put("SNCPSIGTYPE", dlgValue1.key);
			}
		}

		if (genSysModel.autofacilityprovisioning_supported) {
			Constant dlgValue1 = (Constant) getAutoFacilityProvisioningComboBox()
					.getSelectedItem();
			String sysValue1 = genSysModel.getAutoFacilityProvisioning(shelfToEdit);
			if (!dlgValue1.display.equals(sysValue1)) {
				parms.put("AUTOPROVFAC", dlgValue1.key);
			}
		}

		if (genSysModel.protection_switch_complete_alarm_supported) {
			Constant dlgValue1 = (Constant) getProtectionSwitchCompleteAlarmComboBox()
					.getSelectedItem();
			String sysValue1 = genSysModel
					.getProtectionSwitchCompleteAlarm(shelfToEdit);
			if (!dlgValue1.display.equals(sysValue1)) {
				parms.put("G8032WTRINFPSCALM", dlgValue1.key);
			}
		}

		if (genSysModel.otnpath_wtr_supported) {
			Constant dlgValue1 = (Constant) getOtnPathWtrComboBox()
					.getSelectedItem();
			String sysValue1 = genSysModel.getOtnPathWtr(shelfToEdit);
			if (!dlgValue1.display.equals(sysValue1)) {
				parms.put("OTNPATHWTR", dlgValue1.key);
			}
		}
		
		
		if (genSysModel.path_wtr_supported) {
			Constant dlgValue1 = (Constant) getPathWtrComboBox()
					.getSelectedItem();
			String sysValue1 = genSysModel.getPathWtr(shelfToEdit);
			if (!dlgValue1.display.equals(sysValue1)) {
				parms.put("PATHWTR", dlgValue1.key);
			}
		}
		
		if (genSysModel.lfa_enable_supported) {
			Constant dlgValue1 = (Constant) getLineFlappingAlarmComboBox()
					.getSelectedItem();
			String sysValue1 = genSysModel.getLineFlappingAlarm(shelfToEdit);
			if (!dlgValue1.display.equals(sysValue1)) {
				parms.put("LFAENABLE", dlgValue1.key);
			}
		}

		if (genSysModel.lfa_clearTime_supported) {
			if (!getlfaClearTimeField().getText().toString().trim()
					.equalsIgnoreCase(genSysModel.getLFAClearTime(shelfToEdit)
							.toString().trim())
					&& (getlfaClearTimeField().getText().toString() != "")) {
				parms.put("LFACLEARTIME", getlfaClearTimeField().getText());
			}
		}

		if (genSysModel.lfa_raiseTime_supported) {
			if (!getlfaRaiseTimeField().getText().toString().trim()
					.equalsIgnoreCase(
							genSysModel.getLFARaiseTime(shelfToEdit).toString()
									.trim())
					&& (getlfaRaiseTimeField().getText().toString() != "")) {
				parms.put("LFARAISETIME", getlfaRaiseTimeField().getText());
			}
		}

		
		if (genSysModel.lfa_Threshold_supported) {
			Constant dlgValue1 = (Constant) getLFAThresholdComboBox()
					.getSelectedItem();
			String sysValue1 = genSysModel.getLFAThreshold(shelfToEdit);
			if (!dlgValue1.display.equals(sysValue1)) {
				parms.put("LFATHRESHOLD", dlgValue1.key);
			}
		}
		
		if (genSysModel.eth10g_mapping_supported) {
			Constant dlgValue1 = (Constant) getEth10GMappingComboBox()
					.getSelectedItem();
			String sysValue1 = genSysModel.getEth10GMapping(shelfToEdit);
			if (!dlgValue1.display.equals(sysValue1)) {
				parms.put("ETH10GMAPPING", dlgValue1.key);
			}
		}
		
		if (genSysModel.autoRouteDef_supported) {
			Constant dlgValue1 = (Constant) getAutoRouteDefComboBox()
					.getSelectedItem();
			// Read through a static model method, unlike most settings, which are read from the
			// genSysModel instance.
			String sysValue1 = NodeInfoGeneralSystemModel.getAutoRouteDef(shelfToEdit);
			if (!dlgValue1.display.equals(sysValue1)) {
				parms.put("AUTOROUTEDEF", dlgValue1.key);
			}
		}
		
		if (genSysModel.grid_mode_supported) {
			Constant dlgValue1 = (Constant) getGridModeComboBox().getSelectedItem();
			String sysValue1 = genSysModel.getGridMode(shelfToEdit);
			if (!dlgValue1.display.equals(sysValue1)) {
				parms.put("GRIDMODE", dlgValue1.key);
			}
		}

		if (genSysModel.csSite_supported) {
			Constant csCtrlValue = (Constant) getCSSiteComboBox()
					.getSelectedItem();
			String csValue = NodeInfoGeneralSystemModel.getCSSiteInfo(shelfToEdit);
			if (!csCtrlValue.display.equals(csValue)) {
				// Only OFF maps to GENERIC_OFF. Any other changed display value sends ON.
				if (csCtrlValue.display.equalsIgnoreCase(GENERIC_OFF.key)) {
					parms.put("CSCTRL", GENERIC_OFF.key);
				} else {
					parms.put("CSCTRL", GENERIC_ON.key);
				}
			}
		}

		if (genSysModel.guard_timer_supported) {
			if (!(((Constant) getGuardTimerComboBox().getSelectedItem()).display)
					.equals(genSysModel.getGuardTimer(shelfToEdit))) {
				parms.put("PATHTGDFLT", ((Constant) getGuardTimerComboBox()
						.getSelectedItem()).key);
			}
		}

		if (genSysModel.auto_conn_val_supported) {
			Constant dlgValue1 = (Constant) getAutoConnValComboBox()
					.getSelectedItem();
			String sysValue1 = genSysModel.getAutoConnVal(shelfToEdit);
			if (!dlgValue1.display.equals(sysValue1)) {
				parms.put("AUTOCONNVAL", dlgValue1.key);
			}
		}

		if (genSysModel.todr_prd_dflt_supported) {
			// Unlike the other text fields, this one tests for empty with equals(""), so an empty
			// field is never sent.
			if (!(getTodrprddfltTextField().getText().toString().trim())
					.equalsIgnoreCase(
							genSysModel.getTodrPrddflt(shelfToEdit).toString()
									.trim())
					&& !(getTodrprddfltTextField().getText().toString()
							.equals(""))) {
				parms.put("TODRPRDDFLT", getTodrprddfltTextField().getText());
			}
		}

		if (genSysModel.todr_time_dflt_supported) {
			ainsTodrEdit();

			String Hour = (todrTimeEditWidget.getHours()).getText();
			String mm = (todrTimeEditWidget.getMinutes()).getText();
			// The return value is ignored. Validity is judged only by getTodrMinutes being
			// non-negative.
			todrTimeEditWidget.isInputInvalid();
			if ((getTodrMinutes()) < 0) {
				controller.showError(nib.getStringSafely(
						"InfoScr.todrerrorM_AINS"));
				ainsTodrProcessing = false;
			} else {
				String newAins = todrTimeEditWidget.getTL1Text();
				String oldAins = "";
				if ((shelfToEdit != null)) {
					oldAins = genSysModel.getTodrTimedflt(shelfToEdit);
					ainsTodrProcessing = true;
				}
				
				// Both hour and minute fields must be filled. A partly entered time is ignored
				// without an error.
				if (((newAins.length()) != 0) && (!(newAins.equals(oldAins))) && (!(Hour.equals(""))) && (!(mm.equals("")))) {
						parms.put("TODRTIMEDFLT", newAins);
			}
		}
	}

		if (genSysModel.todr_hbprd_dflt_supported) {
			ainsTodrhbprdEdit();

			String Hour = (todrThbprdimeEditWidget.getHours()).getText();
			String mm = (todrThbprdimeEditWidget.getMinutes()).getText();

			if ((getTodrhbprdMinutes()) < 0) {
				controller.showError(nib
						.getStringSafely("InfoScr.errorM_AINS"));
				ainsTodrhbprdProcessing = false;
			} else {
				String newAins = todrThbprdimeEditWidget.getTL1Text();
				String oldAins = "";
				if ((shelfToEdit != null)) {
					oldAins = genSysModel.getTodrHbprddflt(shelfToEdit);
					ainsTodrhbprdProcessing = true;
				}

				// Same rule as the TODR time: both fields are needed, and negative minutes show an
				// error instead.
				if (((newAins.length()) != 0) && (!(newAins.equals(oldAins)))
						&& (!(Hour.equals(""))) && (!(mm.equals("")))) {
					parms.put("TODRHBPRDDFLT", newAins);
				}

			}
		}

		if (genSysModel.todr_hben_dflt_supported) {
			Constant dlgValue1 = (Constant) getTodrHbendfltComboBox()
					.getSelectedItem();
			String sysValue1 = genSysModel.getTodrHbenddflt(shelfToEdit);
			// These three are compared ignoring case, so a difference in case alone is not treated
			// as a change.
			if (!dlgValue1.display.equalsIgnoreCase(sysValue1)) {
				parms.put("TODRHBENDFLT", dlgValue1.key);
			}
		}

		if (genSysModel.rvrt_type_dflt_supported) {
			Constant dlgValue1 = (Constant) getRvrttypedfltComboBox()
					.getSelectedItem();
			String sysValue1 = genSysModel.getRvrtTypedflt(shelfToEdit);
			if (!dlgValue1.display.equalsIgnoreCase(sysValue1)) {
				parms.put("RVRTTYPEDFLT", dlgValue1.key);
			}
		}

		if (genSysModel.rvrt_vd_dflt_supported) {
			Constant dlgValue1 = (Constant) getRvrtvdfltComboBox()
					.getSelectedItem();
			String sysValue1 = genSysModel.getRvrtvdflt(shelfToEdit);
			if (!dlgValue1.display.equalsIgnoreCase(sysValue1)) {
				parms.put("RVRTVDFLT", dlgValue1.key);
			}
		}
		
		
		// Built even when parms is empty. Callers should check the return value before sending it.
		editSYS = new TL1EdSys(controller.getProduct(),
		 false, parms,
				shelfToEdit.getShelfNumber());

		return (parms.size() > 0);
	}

	
}
