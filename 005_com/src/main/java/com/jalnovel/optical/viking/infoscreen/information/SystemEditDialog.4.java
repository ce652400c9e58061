package com.jalnovel.optical.viking.infoscreen.information;
import com.jalnovel.common.widgets.dialog.JBusyDialog;
import java.awt.Dimension;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

/**
 * Dialog of right-aligned caption labels, one per system setting, each built lazily on first
 * request by its own getter and cached in a field. Text comes from nib keyed lookups; layout code
 * that places these labels must call the getters rather than read the fields, since a field stays
 * null until its getter has run.
 */
public class SystemEditDialog extends JBusyDialog implements InformationAdapter {

	private JLabel labelETHGFPRFI = null;
	private JLabel labelETHGFPRFIUPI = null;
	private JLabel labelGcc0Mode;
	private JLabel labelGcc1Mode;
	private JLabel labelLaserOffFarEndFail;
	private JLabel labelHighFiberLossAlm;
	private JLabel labelAutoNDPProv;
	private JLabel labelAutoDeleteOnLOS;
	private JLabel labelTCASuppression;
	private JLabel labelShelfSynch;
	private JLabel labelProtectionSwitchCompleteAlarm = null;
	private JLabel labelAlarmHoldOff;
	private JLabel labelMajorThreshold;
	private JLabel labelMinorThreshold;
	private JLabel labelVOAResetreqd;
	private JLabel labelAlarmInfo;
	private JLabel labelAinsPM;
	private JLabel labelAinsEqptDflt;
	private JLabel labelAinsEqptAlmMode;
	private JLabel labelAinsEqptSuppSlotAlm;
	private JLabel labelTargetPad;
	private JLabel labelAdvEqptMgmt;
	private JLabel labelAlarmCorrelation;
	private JLabel labelConditioningOverride;
	private JLabel labelBayFicEnable;
	private JLabel labelFillerCardMissingAlarm;
	private JLabel csSiteLabel;

	/**
	 * Lazy getter pattern used by every label here: build once when the field is null, then return
	 * the same instance on every later call. If construction throws a RuntimeException it goes to
	 * handleException and the partly configured label, or null if the constructor itself failed,
	 * is returned; the next call sees a non-null field and will not retry.
	 */
	private JLabel getJLabelProtectionSwitchCompleteAlarm() {
        if (labelProtectionSwitchCompleteAlarm == null) {
            try {
                labelProtectionSwitchCompleteAlarm = new JLabel();
                labelProtectionSwitchCompleteAlarm.setName("protectionSwitchCompleteAlarmLabel"); //$NON-NLS-1$
                labelProtectionSwitchCompleteAlarm
                        .setText(nib.getStringSafely("InfoScr.Protection_Switch_Complete_Alarm") + ":"); //$NON-NLS-1$ //$NON-NLS-2$
                // 200 by 21 is the preferred size shared by nearly all captions so they line up in
                // one column; changing one width alone will misalign that row.
                labelProtectionSwitchCompleteAlarm.setPreferredSize(new Dimension(200, 21));
                // Text position and alignment are both RIGHT so the caption sits flush against the
                // field to its right, whether or not an icon is later set.
                labelProtectionSwitchCompleteAlarm.setHorizontalTextPosition(SwingConstants.RIGHT);
                labelProtectionSwitchCompleteAlarm.setHorizontalAlignment(SwingConstants.RIGHT);
            }
            catch (RuntimeException e) {
                handleException(e);
            }
        }
        return labelProtectionSwitchCompleteAlarm;
    }

	private JLabel getJLabelAlarmHoldOff() {
        if (labelAlarmHoldOff == null) {
            try {
                labelAlarmHoldOff = new JLabel();
                labelAlarmHoldOff.setName("alarmHoldOffLabel");
                // No colon is added here, so any separator has to be part of the resource text.
                labelAlarmHoldOff.setText(nib.getStringSafely("InfoScr.ALARM_HOLD_OFF")); //$NON-NLS-1$
                labelAlarmHoldOff.setPreferredSize(new Dimension(200, 21));
                labelAlarmHoldOff.setHorizontalTextPosition(SwingConstants.RIGHT);
                labelAlarmHoldOff.setHorizontalAlignment(SwingConstants.RIGHT);
            }
            catch (RuntimeException e) {
                handleException(e);
            }
        }
        return labelAlarmHoldOff;
    }

	private JLabel getJLabelMajorThreshold() {
        if (labelMajorThreshold == null) {
            try {
                labelMajorThreshold = new JLabel();
                labelMajorThreshold.setName("majorThresholdLabel");
                labelMajorThreshold.setText(nib.getStringSafely("InfoScr.MAJORDEGRADETHRESH")); //$NON-NLS-1$
                labelMajorThreshold.setPreferredSize(new Dimension(200, 21));
                labelMajorThreshold.setHorizontalTextPosition(SwingConstants.RIGHT);
                labelMajorThreshold.setHorizontalAlignment(SwingConstants.RIGHT);
            }
            catch (RuntimeException e) {
                handleException(e);
            }
        }
        return labelMajorThreshold;
    }

	private JLabel getJLabelMinorThreshold() {
        if (labelMinorThreshold == null) {
            try {
                labelMinorThreshold = new JLabel();
                labelMinorThreshold.setName("minorThresholdLabel");
                labelMinorThreshold.setText(nib.getStringSafely("InfoScr.MINORDEGRADETHRESH")); //$NON-NLS-1$
                labelMinorThreshold.setPreferredSize(new Dimension(200, 21));
                labelMinorThreshold.setHorizontalTextPosition(SwingConstants.RIGHT);
                labelMinorThreshold.setHorizontalAlignment(SwingConstants.RIGHT);
            }
            catch (RuntimeException e) {
                handleException(e);
            }
        }
        return labelMinorThreshold;
    }

	private JLabel getJLabelVOAResetreqd() {
        if (labelVOAResetreqd == null) {
            try {
                labelVOAResetreqd = new JLabel();
                labelVOAResetreqd.setName("voaResetReqdLabel");
                labelVOAResetreqd.setText(nib.getStringSafely("InfoScr.VOARESETREQD")); //$NON-NLS-1$
                labelVOAResetreqd.setPreferredSize(new Dimension(200, 21));
                labelVOAResetreqd.setHorizontalTextPosition(SwingConstants.RIGHT);
                labelVOAResetreqd.setHorizontalAlignment(SwingConstants.RIGHT);
            }
            catch (RuntimeException e) {
                handleException(e);
            }
        }
        return labelVOAResetreqd;
    }

	private JLabel getJLabelAlarmInfo() {
        if (labelAlarmInfo == null) {
            try {
                labelAlarmInfo = new JLabel();
                labelAlarmInfo.setName("labelAlarmInfo");
                labelAlarmInfo.setText(nib.getStringSafely("InfoScr.ALARMINFO")); //$NON-NLS-1$
                labelAlarmInfo.setPreferredSize(new Dimension(200, 21));
                labelAlarmInfo.setHorizontalTextPosition(SwingConstants.RIGHT);
                labelAlarmInfo.setHorizontalAlignment(SwingConstants.RIGHT);
            }
            catch (RuntimeException e) {
                handleException(e);
            }
        }
        return labelAlarmInfo;
    }

	/**
	 * This caption differs from the others: it gets no component name and no preferred size, so
	 * its width follows its text and the layout, and it cannot be found by name.
	 */
	private JLabel getJLabelCsSiteDef() {
		if (csSiteLabel == null) {
			try {
				// Text is passed to the constructor; if the lookup throws, csSiteLabel stays null
				// and null is returned to the caller, who must allow for that.
				csSiteLabel = new JLabel(nib.getStringSafely("InfoScr.CSIND"));
				csSiteLabel.setHorizontalTextPosition(SwingConstants.RIGHT);
				csSiteLabel.setHorizontalAlignment(SwingConstants.RIGHT);
			} catch (RuntimeException e) {
				handleException(e);
			}
		}
		return csSiteLabel;
	}

	private JLabel getJLabelAINSPM() {
        if (labelAinsPM == null) {
            try {
                labelAinsPM = new JLabel();
                labelAinsPM.setName("ainsPMLabel");
                labelAinsPM.setText(nib.getStringSafely("InfoScr.AINSPM")); //$NON-NLS-1$
                labelAinsPM.setPreferredSize(new Dimension(200, 21));
                labelAinsPM.setHorizontalTextPosition(SwingConstants.RIGHT);
                labelAinsPM.setHorizontalAlignment(SwingConstants.RIGHT);
            }
            catch (RuntimeException e) {
                handleException(e);
            }
        }
        return labelAinsPM;
    }

	private JLabel getJLabelAINSEQPTDFLT() {
        if (labelAinsEqptDflt == null) {
            try {
            	labelAinsEqptDflt = new JLabel();
            	labelAinsEqptDflt.setName("ainsEqptDfltLabel");
                labelAinsEqptDflt.setText(nib.getStringSafely("InfoScr.AINSEQPTDFLT")); //$NON-NLS-1$
                labelAinsEqptDflt.setPreferredSize(new Dimension(200, 21));
                labelAinsEqptDflt.setHorizontalTextPosition(SwingConstants.RIGHT);
                labelAinsEqptDflt.setHorizontalAlignment(SwingConstants.RIGHT);
            }
            catch (RuntimeException e) {
                handleException(e);
            }
        }
        return labelAinsEqptDflt;
    }

	private JLabel getJLabelAINSEQPTALMMODE() {
        if (labelAinsEqptAlmMode == null) {
            try {
            	labelAinsEqptAlmMode = new JLabel();
            	labelAinsEqptAlmMode.setName("labelAinsEqptAlmMode");
                labelAinsEqptAlmMode.setText(nib.getStringSafely("InfoScr.AINSEQPTALMMODE")); //$NON-NLS-1$
                labelAinsEqptAlmMode.setPreferredSize(new Dimension(200, 21));
                labelAinsEqptAlmMode.setHorizontalTextPosition(SwingConstants.RIGHT);
                labelAinsEqptAlmMode.setHorizontalAlignment(SwingConstants.RIGHT);
            }
            catch (RuntimeException e) {
                handleException(e);
            }
        }
        return labelAinsEqptAlmMode;
    }

	private JLabel getJLabelAINSEQPTSUPPRSLOTALM() {
        if (labelAinsEqptSuppSlotAlm == null) {
            try {
            	labelAinsEqptSuppSlotAlm = new JLabel();
            	labelAinsEqptSuppSlotAlm.setName("ainsEqptSuppSlotAlmLabel");
                labelAinsEqptSuppSlotAlm.setText(nib.getStringSafely("InfoScr.AINSEQPTSUPPRSLOTALM")); //$NON-NLS-1$
                // Width 235 rather than 200, so this row is wider than the rest of the caption
                // column; the layout must allow the extra 35 pixels or the text will be clipped.
                labelAinsEqptSuppSlotAlm.setPreferredSize(new Dimension(235, 21));
                labelAinsEqptSuppSlotAlm.setHorizontalTextPosition(SwingConstants.RIGHT);
                labelAinsEqptSuppSlotAlm.setHorizontalAlignment(SwingConstants.RIGHT);
            }
            catch (RuntimeException e) {
                handleException(e);
            }
        }
        return labelAinsEqptSuppSlotAlm;
    }

	private JLabel getJLabelTargetPad() {
        if (labelTargetPad == null) {
            try {
            	labelTargetPad = new JLabel();
            	labelTargetPad.setName("targetPadLabel");
            	labelTargetPad.setText(nib.getStringSafely("InfoScr.TARGETPAD")); //$NON-NLS-1$
            	labelTargetPad.setPreferredSize(new Dimension(200, 21));
            	labelTargetPad.setHorizontalTextPosition(SwingConstants.RIGHT);
            	labelTargetPad.setHorizontalAlignment(SwingConstants.RIGHT);
            }
            catch (RuntimeException e) {
                handleException(e);
            }
        }
        return labelTargetPad;
    }

	private JLabel getJLabelETHGFPRFIStatus() {
		if (labelETHGFPRFI == null) {
			try {
				labelETHGFPRFI = new JLabel(); 
				// The component name is the generic "JLabel1", not derived from the setting; any
				// code or test locating this label by name depends on that exact string.
				labelETHGFPRFI.setName("JLabel1");
				labelETHGFPRFI.setText(nib.getStringSafely("InfoScr.ETHGFPRFI")); //$NON-NLS-1$
				labelETHGFPRFI.setPreferredSize(new Dimension(200, 21));
				labelETHGFPRFI.setHorizontalTextPosition(SwingConstants.RIGHT);
				labelETHGFPRFI.setHorizontalAlignment(SwingConstants.RIGHT);
			} catch (RuntimeException e) {
				handleException(e);
			}
		}
		return labelETHGFPRFI;
	}

	/**
	 * This label is never given a component name, so getName() returns null and it cannot be
	 * looked up by name like its neighbours.
	 */
	private JLabel getJLabelETHGFPRFIUPIStatus() {
		if (labelETHGFPRFIUPI == null) {
			try {
				labelETHGFPRFIUPI = new JLabel(); 
				labelETHGFPRFIUPI.setText(nib.getStringSafely("InfoScr.ETHGFPRFIUPI")); //$NON-NLS-1$
				labelETHGFPRFIUPI.setPreferredSize(new Dimension(200, 21));
				labelETHGFPRFIUPI.setHorizontalTextPosition(SwingConstants.RIGHT);
				labelETHGFPRFIUPI.setHorizontalAlignment(SwingConstants.RIGHT);
			} catch (RuntimeException e) {
				handleException(e);
			}
		}
		return labelETHGFPRFIUPI;
	}
	
	private JLabel getJLabelGcc0Mode() {
		if (labelGcc0Mode == null) {
			try {
				labelGcc0Mode = new JLabel(); 
				labelGcc0Mode.setName("JLabelGCC0Mode");
				labelGcc0Mode.setText(nib.getStringSafely("InfoScr.GCC0MODE")); //$NON-NLS-1$
				labelGcc0Mode.setPreferredSize(new Dimension(200, 21));
				labelGcc0Mode.setHorizontalTextPosition(SwingConstants.RIGHT);
				labelGcc0Mode.setHorizontalAlignment(SwingConstants.RIGHT);
			} catch (RuntimeException e) {
				handleException(e);
			}
		}
		return labelGcc0Mode;
	}

	private JLabel getJLabelGcc1Mode() {
		if (labelGcc1Mode == null) {
			try {
				labelGcc1Mode = new JLabel(); 
				labelGcc1Mode.setName("JLabelGCC1Mode");
				labelGcc1Mode.setText(nib.getStringSafely("InfoScr.GCC1MODE")); //$NON-NLS-1$
				labelGcc1Mode.setPreferredSize(new Dimension(200, 21));
				labelGcc1Mode.setHorizontalTextPosition(SwingConstants.RIGHT);
				labelGcc1Mode.setHorizontalAlignment(SwingConstants.RIGHT);
			} catch (RuntimeException e) {
				handleException(e);
			}
		}
		return labelGcc1Mode;
	}

	private JLabel getJLabelShelfSynch() {
		if (labelShelfSynch == null) {
			try {
				labelShelfSynch = new JLabel();
				labelShelfSynch.setName("JLabelShelfSynch");
				labelShelfSynch.setText(nib.getStringSafely("InfoScr.SHELFSYNCH")); //$NON-NLS-1$
				labelShelfSynch.setPreferredSize(new Dimension(200, 21));
				labelShelfSynch.setHorizontalTextPosition(SwingConstants.RIGHT);
				labelShelfSynch.setHorizontalAlignment(SwingConstants.RIGHT);
			}
			catch (RuntimeException e) {
				handleException(e);
			}
		}
		return labelShelfSynch;
	}

	private JLabel getJLabelAdvEqptMgmt() {
		if (labelAdvEqptMgmt == null) {
			try {
				labelAdvEqptMgmt = new JLabel();
				labelAdvEqptMgmt.setName("JLabelAdvEqptMgmt");
				labelAdvEqptMgmt.setText(nib.getStringSafely("InfoScr.ADVEQPTMGMT")); //$NON-NLS-1$
				labelAdvEqptMgmt.setPreferredSize(new Dimension(200, 21));
				labelAdvEqptMgmt.setHorizontalTextPosition(SwingConstants.RIGHT);
				labelAdvEqptMgmt.setHorizontalAlignment(SwingConstants.RIGHT);
			}
			catch (RuntimeException e) {
				handleException(e);
			}
		}
		return labelAdvEqptMgmt;
	}

	private JLabel getJLabelLaserOffFarEndFail() {
		if (labelLaserOffFarEndFail == null) {
			try {
				labelLaserOffFarEndFail = new JLabel();
				labelLaserOffFarEndFail.setName("JLabelLASEROFFFARENDFAIL");
				labelLaserOffFarEndFail
						.setText(nib.getStringSafely("InfoScr.LASEROFFFARENDFAIL")); //$NON-NLS-1$
				labelLaserOffFarEndFail.setPreferredSize(new Dimension(200, 21));
				labelLaserOffFarEndFail.setHorizontalTextPosition(SwingConstants.RIGHT);
				labelLaserOffFarEndFail.setHorizontalAlignment(SwingConstants.RIGHT);
			}
			catch (RuntimeException e) {
				handleException(e);
			}
		}
		return labelLaserOffFarEndFail;
	}

	private JLabel getJLabelHighFiberLossAlm() {
		if (labelHighFiberLossAlm == null) {
			try {
				labelHighFiberLossAlm = new JLabel();
				labelHighFiberLossAlm.setName("JLabelHIGHFIBERLOSS");
				labelHighFiberLossAlm.setText(nib.getStringSafely("InfoScr.HIGH_FIBER_LOSS_ALM")); //$NON-NLS-1$
				labelHighFiberLossAlm.setPreferredSize(new Dimension(200, 21));
				labelHighFiberLossAlm.setHorizontalTextPosition(SwingConstants.RIGHT);
				labelHighFiberLossAlm.setHorizontalAlignment(SwingConstants.RIGHT);
			}
			catch (RuntimeException e) {
				handleException(e);
			}
		}
		return labelHighFiberLossAlm;
	}

	private JLabel getJLabelAutoNDPProv() {
		if (labelAutoNDPProv == null) {
			try {
				labelAutoNDPProv = new JLabel();
				labelAutoNDPProv.setName("JLabelAUTONDPPROV");
				// The field and component name refer to auto NDP provisioning while the text key
				// is NDPMODE; rename one side only with the other in mind.
				labelAutoNDPProv.setText(nib.getStringSafely("InfoScr.NDPMODE")); //$NON-NLS-1$
				labelAutoNDPProv.setPreferredSize(new Dimension(200, 21));
				labelAutoNDPProv.setHorizontalTextPosition(SwingConstants.RIGHT);
				labelAutoNDPProv.setHorizontalAlignment(SwingConstants.RIGHT);
			}
			catch (RuntimeException e) {
				handleException(e);
			}
		}
		return labelAutoNDPProv;
	}

	private JLabel getJLabelAutoDeleteOnLos() {
		if (labelAutoDeleteOnLOS == null) {
			try {
				labelAutoDeleteOnLOS = new JLabel();
				labelAutoDeleteOnLOS.setName("JLabelAUTODELETEONLOS");
				// The text key DOCAUTODELLOS differs from the field name; both belong to the auto
				// delete on LOS caption.
				labelAutoDeleteOnLOS.setText(nib.getStringSafely("InfoScr.DOCAUTODELLOS")); //$NON-NLS-1$
				labelAutoDeleteOnLOS.setPreferredSize(new Dimension(200, 21));
				labelAutoDeleteOnLOS.setHorizontalTextPosition(SwingConstants.RIGHT);
				labelAutoDeleteOnLOS.setHorizontalAlignment(SwingConstants.RIGHT);
			}
			catch (RuntimeException e) {
				handleException(e);
			}
		}
		return labelAutoDeleteOnLOS;
	}

	private JLabel getJLabelTCASuppression() {
		if (labelTCASuppression == null) {
			try {
				labelTCASuppression = new JLabel();
				labelTCASuppression.setName("JLabelTCASuppression");
				labelTCASuppression.setText(nib.getStringSafely("InfoScr.TCASUPPRESSION")); //$NON-NLS-1$
				labelTCASuppression.setPreferredSize(new Dimension(200, 21));
				labelTCASuppression.setHorizontalTextPosition(SwingConstants.RIGHT);
				labelTCASuppression.setHorizontalAlignment(SwingConstants.RIGHT);
			}
			catch (RuntimeException e) {
				handleException(e);
			}
		}
		return labelTCASuppression;
	}

	private JLabel getJLabelAlarmCorrelation() {
		if (labelAlarmCorrelation == null) {
			try {
				labelAlarmCorrelation = new JLabel();
				// The component name "JLabelAlarm" is shorter than the field name; tools finding
				// this label by name must use the string as written.
				labelAlarmCorrelation.setName("JLabelAlarm");
				labelAlarmCorrelation.setText(nib.getStringSafely("InfoScr.AlarmCorrelation")); //$NON-NLS-1$
				labelAlarmCorrelation.setPreferredSize(new Dimension(200, 21));
				labelAlarmCorrelation.setHorizontalTextPosition(SwingConstants.RIGHT);
				labelAlarmCorrelation.setHorizontalAlignment(SwingConstants.RIGHT);
			}
			catch (RuntimeException e) {
				handleException(e);
			}
		}
		return labelAlarmCorrelation;
	}

	private JLabel getJLabelConditioningOverride() {
		if (labelConditioningOverride == null) {
			try {
				labelConditioningOverride = new JLabel();
				// Likewise the component name is "JLabelConditioning", not the full field name.
				labelConditioningOverride.setName("JLabelConditioning");
				labelConditioningOverride.setText(nib.getStringSafely("InfoScr.ConditioningOverride")); //$NON-NLS-1$
				labelConditioningOverride.setPreferredSize(new Dimension(200, 21));
				labelConditioningOverride.setHorizontalTextPosition(SwingConstants.RIGHT);
				labelConditioningOverride.setHorizontalAlignment(SwingConstants.RIGHT);
			}
			catch (RuntimeException e) {
				handleException(e);
			}
		}
		return labelConditioningOverride;
	}

	
	/**
	 * Like the protection switch caption, this appends the colon in code; its resource text must
	 * carry no trailing colon.
	 */
	private JLabel getJlabelFillerCardMissingAlarm() {
        if (labelFillerCardMissingAlarm == null) {
            try {
                //filler card missing alarm
                labelFillerCardMissingAlarm = new JLabel();
                labelFillerCardMissingAlarm.setName("JLabelFillerCardMissingAlarm");
                labelFillerCardMissingAlarm
                        .setText(nib.getStringSafely("InfoScr.FILLERCARDMISSINGALARM") + ":"); //$NON-NLS-1$ //$NON-NLS-2$
                labelFillerCardMissingAlarm.setPreferredSize(new Dimension(200, 21));
                labelFillerCardMissingAlarm.setHorizontalTextPosition(SwingConstants.RIGHT);
                labelFillerCardMissingAlarm.setHorizontalAlignment(SwingConstants.RIGHT);
            }
            catch (RuntimeException e) {
                handleException(e);
            }
        }
        return labelFillerCardMissingAlarm;
    }

	/**
	 * The getter and text key say "Fid" while the field and component name say "Fic"; all four
	 * refer to the same label, so a search by one spelling will miss the others.
	 */
	private JLabel getJlabelBayFidEnable() {
        if (labelBayFicEnable == null) {
            try {
                labelBayFicEnable = new JLabel();
                labelBayFicEnable.setName("JLabelBayFicEnable");
                labelBayFicEnable.setText(nib.getStringSafely("InfoScr.BayFidEnable")); //$NON-NLS-1$
                labelBayFicEnable.setPreferredSize(new Dimension(200, 21));
                labelBayFicEnable.setHorizontalTextPosition(SwingConstants.RIGHT);
                labelBayFicEnable.setHorizontalAlignment(SwingConstants.RIGHT);
            }
            catch (RuntimeException e) {
                handleException(e);
            }
        }
        return labelBayFicEnable;
    }

}
