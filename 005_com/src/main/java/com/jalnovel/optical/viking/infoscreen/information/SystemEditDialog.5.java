package com.jalnovel.optical.viking.infoscreen.information;
import com.jalnovel.common.widgets.dialog.JBusyDialog;
import com.jalnovel.common.widgets.entry.HexEntryField;
import com.jalnovel.optical.shelf.ShelfOperationMode;
import com.jalnovel.optical.viking.VikingShelfModel;
import java.awt.Dimension;
import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Dialog for editing system settings. Each getter below builds its component on first call, caches
 * it in its field and returns the same instance after that, so a field stays null until its getter
 * has run.
 */
public class SystemEditDialog extends JBusyDialog implements InformationAdapter {

  private JLabel labelGuardTimer = null;

  private JLabel labelOscMode = null;

  private JLabel labelPATH_AIS_Insert = null;

  private JLabel labelPATH_Criteria = null;

  private JLabel labelEBER = null;

  private JLabel labelSDTH = null;

  private JLabel labelGridMode = null;

  private JLabel labelAutoConnVal = null;

  private JLabel labelTodrprddflt = null;

  private JLabel labelTodrTimedflt = null;

  private JLabel labelTodrhbprddflt = null;

  private JLabel labelTodrhbenddflt = null;

  private JLabel labelRvrttypedflt = null;

  private JLabel labelRvrtvdflt = null;

  private HexEntryField CSFMCASTMACField = null;

  private JLabel lineSwitchEventLabel = null;

  private JLabel otnPathWtrLabel = null;

  private JLabel pathWtrLabel = null;

  private JLabel lineFlappingAlarmLabel = null;

  private JLabel lfaClearTimeLabel = null;

  private JLabel lfaRaiseTImeLabel = null;

  private JLabel lfaThresholdLabel = null;

  private JLabel eth10GMappingLabel = null;

  private JLabel lfaClearTimeRangeLabel = null;

  private JLabel lfaRaiseTimeRangeLabel = null;

  private JLabel autoRouteDefLabel = null;

  private JLabel pathSwitchEventLabel = null;

  /**
   * Preferred width in pixels for entry fields such as the hex field. Labels use a fixed 200
   * pixels, so changing this value affects only the entry column.
   */
  private int cb_Width = 185;

  // Controller for the information tab
  private InformationTabController controller = null;

  // This is to indicate if the user has clicked on cancel.
  // By default it is false.
  private boolean isCancel = false;

  /**
   * Builds the line switch event label. Its text depends on the shelf's display mode, so the
   * controller must be set and its shelf model must be a VikingShelfModel before the first call,
   * or the cast or lookup fails. The text is fixed when the label is first built and does not
   * follow later mode changes.
   */
  private JLabel getJLabelLineEventStatus() {
    if (lineSwitchEventLabel == null) {
      try {
        // The field is assigned before the mode lookup. If that lookup throws, the handler keeps a
        // label with no text and size, and later calls return that label instead of building it
        // again.
        lineSwitchEventLabel = new JLabel();
        lineSwitchEventLabel.setName("JLabel");
        ShelfOperationMode display_mode = ((VikingShelfModel) controller.getProduct().getShelfModel())
          .getDisplayMode();
        String display_string;
        String display_mode_key = display_mode.getKey();

        // Mode keys are compared without regard to case. Any key other than SDH or SONET, for
        // example a mixed mode, gets the combined text.
        if (display_mode_key.equalsIgnoreCase("SDH")) {
          display_string = nib.getStringSafely("InfoScr.MS_switch_event");
        } else if (display_mode_key.equalsIgnoreCase("SONET")) {
          display_string = nib.getStringSafely("InfoScr.Line_switch_event");
        } else {
          display_string = nib.getStringSafely("InfoScr.MS_Line_switch_event");
        }
        lineSwitchEventLabel.setText(display_string);
        // Each label takes a preferred size of 200 by 21 and right-aligned text, so the labels
        // line up against the entry column beside them.
        lineSwitchEventLabel.setPreferredSize(new Dimension(200, 21));
        lineSwitchEventLabel.setHorizontalTextPosition(SwingConstants.RIGHT);
        lineSwitchEventLabel.setHorizontalAlignment(SwingConstants.RIGHT);
      } catch (RuntimeException exception) {
        // Errors while building a label are passed to handleException and not rethrown. The getter
        // then returns whatever was assigned, which can be null if the JLabel constructor itself
        // failed.
        handleException(exception);
      }
    }
    return lineSwitchEventLabel;
  }

  /**
   * This method initializes labelOscMode
   * 
   * @return Javax.swing.JLabel
   */

  private JLabel getJLabelOscMode() {
    if (labelOscMode == null) {
      try {
        labelOscMode = new JLabel();
        labelOscMode.setName("JLabelOscMode");
        labelOscMode.setText(nib.getStringSafely("InfoScr.OSCMODE"));
        labelOscMode.setPreferredSize(new Dimension(200, 21));
        labelOscMode.setHorizontalTextPosition(SwingConstants.RIGHT);
        labelOscMode.setHorizontalAlignment(SwingConstants.RIGHT);
      } catch (RuntimeException exception) {
        handleException(exception);
      }
    }
    return labelOscMode;
  }

  /**
   * This method initializes labelPATH_AIS_Insert
   * 
   * @return Javax.swing.JLabel
   */

  private JLabel getJLabelPathAISInsert() {
    if (labelPATH_AIS_Insert == null) {
      try {
        labelPATH_AIS_Insert = new JLabel();
        // Several labels share the component name JLabel1, so a lookup by that name cannot tell
        // them apart.
        labelPATH_AIS_Insert.setName("JLabel1");
        // A colon is added here after the bundle text. Other labels use their bundle text
        // unchanged.
        labelPATH_AIS_Insert.setText(nib.getStringSafely("InfoScr.PATH_AIS_INSERT") + ":");
        labelPATH_AIS_Insert.setPreferredSize(new Dimension(200, 21));
        labelPATH_AIS_Insert.setHorizontalTextPosition(SwingConstants.RIGHT);
        labelPATH_AIS_Insert.setHorizontalAlignment(SwingConstants.RIGHT);
      } catch (RuntimeException exception) {
        handleException(exception);
      }
    }
    return labelPATH_AIS_Insert;
  }

  /**
   * This method initializes labelPATH_Criteria
   * 
   * @return Javax.swing.JLabel
   */

  private JLabel getJLabelPathCriteria() {
    if (labelPATH_Criteria == null) {
      try {
        labelPATH_Criteria = new JLabel();
        labelPATH_Criteria.setName("JLabel1");
        labelPATH_Criteria.setText(nib.getStringSafely("InfoScr.PATHSWITCH_CRITERIA") + ":");
        labelPATH_Criteria.setPreferredSize(new Dimension(200, 21));
        labelPATH_Criteria.setHorizontalTextPosition(SwingConstants.RIGHT);
        labelPATH_Criteria.setHorizontalAlignment(SwingConstants.RIGHT);
      } catch (RuntimeException exception) {
        handleException(exception);
      }
    }
    return labelPATH_Criteria;
  }

  /**
   * This method initializes labelEBER
   * 
   * @return Javax.swing.JLabel
   */

  private JLabel getJLabelPathEBER() {
    if (labelEBER == null) {
      try {
        labelEBER = new JLabel();
        labelEBER.setName("JLabel1");
        labelEBER.setText(nib.getStringSafely("InfoScr.PATHEBER"));
        labelEBER.setPreferredSize(new Dimension(200, 21));
        labelEBER.setHorizontalTextPosition(SwingConstants.RIGHT);
        labelEBER.setHorizontalAlignment(SwingConstants.RIGHT);
      } catch (RuntimeException exception) {
        handleException(exception);
      }
    }
    return labelEBER;
  }

  /**
   * This method initializes pathSwitchEventLabel
   * 
   * @return Javax.swing.JLabel
   */

  private JLabel getJLabelPathEventStatus() {
    if (pathSwitchEventLabel == null) {
      try {
        pathSwitchEventLabel = new JLabel();
        pathSwitchEventLabel.setName("PathSwitchEventLabel");
        // This literal is used as the lookup key. The label shows whatever getStringSafely returns
        // for it.
        pathSwitchEventLabel.setText(nib.getStringSafely("Path Switch Event:"));
        pathSwitchEventLabel.setPreferredSize(new Dimension(200, 21));
        pathSwitchEventLabel.setHorizontalTextPosition(SwingConstants.RIGHT);
        pathSwitchEventLabel.setHorizontalAlignment(SwingConstants.RIGHT);
      } catch (RuntimeException exception) {
        handleException(exception);
      }
    }
    return pathSwitchEventLabel;
  }


  /**
   * Builds the hex entry field and attaches its document listener. The listener is added only when
   * the field is created, so repeated calls never register it twice. Unlike the label getters,
   * this method has no try/catch, so any exception reaches the caller.
   */
  private HexEntryField getCAFMCASTMACField() {
    if (CSFMCASTMACField == null) {
      // The argument 12 is passed to HexEntryField as given. Any limit it places on input is
      // applied by that class.
      CSFMCASTMACField = new HexEntryField(12);
      CSFMCASTMACField.setPreferredSize(new Dimension(cb_Width, 21));
      DocumentListener doc = new DocumentListener() {

        public void insertUpdate(DocumentEvent event) {
          // Button states are refreshed only while the dialog is visible. Text loaded into the
          // field before the dialog is shown therefore does not change the buttons.
          if (isVisible()) {
            setButtonStates();
          }
        }

        // Skip updates while the dialog is being cancelled.
        public void removeUpdate(DocumentEvent event) {
          // The removal check also tests isCancel. Text that is cleared or reset during a cancel
          // then leaves the button states as they were.
          if (isVisible() && !isCancel) {
            setButtonStates();
          }

        }

        // Attribute changes, which plain text documents rarely fire, get the same visibility check
        // as inserts but ignore isCancel.
        public void changedUpdate(DocumentEvent event) {
          if (isVisible()) {
            setButtonStates();
          }

        }

      };

      // The listener is attached to the current document. If the field's document is later
      // replaced, this listener no longer receives events.
      CSFMCASTMACField.getDocument().addDocumentListener(doc);

    }
    return CSFMCASTMACField;
  }


  /**
   * This method initializes labelSDTH
   * 
   * @return Javax.swing.JLabel
   */

  private JLabel getJLabelSDTH() {
    if (labelSDTH == null) {
      try {
        labelSDTH = new JLabel();
        labelSDTH.setName("JLabel1");
        labelSDTH.setText(nib.getStringSafely("InfoScr.PATHSDTH"));
        labelSDTH.setPreferredSize(new Dimension(200, 21));
        labelSDTH.setHorizontalTextPosition(SwingConstants.RIGHT);
        labelSDTH.setHorizontalAlignment(SwingConstants.RIGHT);
      } catch (RuntimeException exception) {
        handleException(exception);
      }
    }
    return labelSDTH;
  }

  private JLabel getJLabelOtnPathWtr() {
    if (otnPathWtrLabel == null) {
      try {
        // This label is built with its text in the constructor and is given no component name.
        // Lookups by name will not find it.
        otnPathWtrLabel = new JLabel(nib.getStringSafely("InfoScr.OTNPATHWTR"));
        otnPathWtrLabel.setPreferredSize(new Dimension(200, 21));
        otnPathWtrLabel.setHorizontalTextPosition(SwingConstants.RIGHT);
        otnPathWtrLabel.setHorizontalAlignment(SwingConstants.RIGHT);
      } catch (RuntimeException exception) {
        handleException(exception);
      }
    }
    return otnPathWtrLabel;
  }

  private JLabel getJLabelPathWtr() {
    if (pathWtrLabel == null) {
      try {
        pathWtrLabel = new JLabel(nib.getStringSafely("InfoScr.PATHWTR"));
        pathWtrLabel.setPreferredSize(new Dimension(200, 21));
        pathWtrLabel.setHorizontalTextPosition(SwingConstants.RIGHT);
        pathWtrLabel.setHorizontalAlignment(SwingConstants.RIGHT);
      } catch (RuntimeException exception) {
        handleException(exception);
      }
    }
    return pathWtrLabel;
  }

  private JLabel getJLabelLineFlappingAlarm() {
    if (lineFlappingAlarmLabel == null) {
      try {
        lineFlappingAlarmLabel = new JLabel(nib.getStringSafely("InfoScr.LFAENABLE"));
        lineFlappingAlarmLabel.setPreferredSize(new Dimension(200, 21));
        lineFlappingAlarmLabel.setHorizontalTextPosition(SwingConstants.RIGHT);
        lineFlappingAlarmLabel.setHorizontalAlignment(SwingConstants.RIGHT);
      } catch (RuntimeException exception) {
        handleException(exception);
      }
    }
    return lineFlappingAlarmLabel;

  }

  private JLabel getJLabelLFAClearTime() {
    if (lfaClearTimeLabel == null) {
      try {
        lfaClearTimeLabel = new JLabel(nib.getStringSafely("InfoScr.LFACLEARTIME"));
        lfaClearTimeLabel.setPreferredSize(new Dimension(200, 21));
        lfaClearTimeLabel.setHorizontalTextPosition(SwingConstants.RIGHT);
        lfaClearTimeLabel.setHorizontalAlignment(SwingConstants.RIGHT);
      } catch (RuntimeException exception) {
        handleException(exception);
      }
    }
    return lfaClearTimeLabel;
  }

  private JLabel getJLabelLFARaiseTime() {
    if (lfaRaiseTImeLabel == null) {
      try {
        lfaRaiseTImeLabel = new JLabel(nib.getStringSafely("InfoScr.LFARAISETIME"));
        lfaRaiseTImeLabel.setPreferredSize(new Dimension(200, 21));
        lfaRaiseTImeLabel.setHorizontalTextPosition(SwingConstants.RIGHT);
        lfaRaiseTImeLabel.setHorizontalAlignment(SwingConstants.RIGHT);
      } catch (RuntimeException exception) {
        handleException(exception);
      }
    }
    return lfaRaiseTImeLabel;
  }

  private JLabel getJLabelLFAThreshold() {
    if (lfaThresholdLabel == null) {
      try {
        lfaThresholdLabel = new JLabel(nib.getStringSafely("InfoScr.LFATHRESHOLD"));
        lfaThresholdLabel.setPreferredSize(new Dimension(200, 21));
        lfaThresholdLabel.setHorizontalTextPosition(SwingConstants.RIGHT);
        lfaThresholdLabel.setHorizontalAlignment(SwingConstants.RIGHT);
      } catch (RuntimeException exception) {
        handleException(exception);
      }
    }
    return lfaThresholdLabel;
  }

  private JLabel getJLabelEth10GMapping() {
    if (eth10GMappingLabel == null) {
      try {
        eth10GMappingLabel = new JLabel(nib.getStringSafely("InfoScr.ETH10GMAPPING"));
        eth10GMappingLabel.setPreferredSize(new Dimension(200, 21));
        eth10GMappingLabel.setHorizontalTextPosition(SwingConstants.RIGHT);
        eth10GMappingLabel.setHorizontalAlignment(SwingConstants.RIGHT);
      } catch (RuntimeException exception) {
        handleException(exception);
      }
    }
    return eth10GMappingLabel;
  }

  private JLabel getJLabelLFAClearTimeRange() {
    if (lfaClearTimeRangeLabel == null) {
      try {
        // The clear time range label and the raise time range label use the same key, so both
        // always show the same text.
        lfaClearTimeRangeLabel = new JLabel(nib.getStringSafely("InforScr.LFATIMERANGE"));
        // No preferred size is set, so the label is sized to its text and not to the fixed 200
        // pixel column width.
        lfaClearTimeRangeLabel.setHorizontalTextPosition(SwingConstants.RIGHT);
        lfaClearTimeRangeLabel.setHorizontalAlignment(SwingConstants.RIGHT);
      } catch (RuntimeException exception) {
        handleException(exception);
      }
    }
    return lfaClearTimeRangeLabel;
  }

  private JLabel getJLabelLFARaiseTimeRange() {
    if (lfaRaiseTimeRangeLabel == null) {
      try {
        lfaRaiseTimeRangeLabel = new JLabel(nib.getStringSafely("InforScr.LFATIMERANGE"));
        lfaRaiseTimeRangeLabel.setHorizontalTextPosition(SwingConstants.RIGHT);
        lfaRaiseTimeRangeLabel.setHorizontalAlignment(SwingConstants.RIGHT);
      } catch (RuntimeException exception) {
        handleException(exception);
      }
    }
    return lfaRaiseTimeRangeLabel;
  }

  private JLabel getJLabelAutoRouteDef() {
    if (autoRouteDefLabel == null) {
      try {
        // No preferred size is set here either, so the width follows the text.
        autoRouteDefLabel = new JLabel(nib.getStringSafely("InfoScr.AUTOROUTEDEF"));
        autoRouteDefLabel.setHorizontalTextPosition(SwingConstants.RIGHT);
        autoRouteDefLabel.setHorizontalAlignment(SwingConstants.RIGHT);
      } catch (RuntimeException exception) {
        handleException(exception);
      }
    }
    return autoRouteDefLabel;
  }

  /**
   * This method initializes labelGridMode
   * 
   * @return Javax.swing.JLabel
   */

  private JLabel getJLabelGridMode() {
    if (labelGridMode == null) {
      try {
        labelGridMode = new JLabel();
        labelGridMode.setName("JLabelGRIDMODE");
        labelGridMode.setText(nib.getStringSafely("InfoScr.GRIDMODE"));
        labelGridMode.setPreferredSize(new Dimension(200, 21));
        labelGridMode.setHorizontalTextPosition(SwingConstants.RIGHT);
        labelGridMode.setHorizontalAlignment(SwingConstants.RIGHT);
      } catch (RuntimeException exception) {
        handleException(exception);
      }
    }
    return labelGridMode;
  }

  /**
   * This method initializes labelGuardTimer
   * 
   * @return Javax.swing.JLabel
   */

  private JLabel getJLabelGuardTimer() {
    if (labelGuardTimer == null) {
      try {
        labelGuardTimer = new JLabel();
        labelGuardTimer.setName("JLabelGUARDTIMER");
        labelGuardTimer.setText(nib.getStringSafely("InfoScr.GUARD_TIMER"));
        labelGuardTimer.setPreferredSize(new Dimension(200, 21));
        labelGuardTimer.setHorizontalTextPosition(SwingConstants.RIGHT);
        labelGuardTimer.setHorizontalAlignment(SwingConstants.RIGHT);
      } catch (RuntimeException exception) {
        handleException(exception);
      }
    }
    return labelGuardTimer;
  }

  /**
   * This method initializes labelAutoConnVal
   * 
   * @return Javax.swing.JLabel
   */

  private JLabel getJLabelAutoConnVal() {
    if (labelAutoConnVal == null) {
      try {
        labelAutoConnVal = new JLabel();
        labelAutoConnVal.setName("JLabelAUTOCONNVAL");
        labelAutoConnVal.setText(nib.getStringSafely("InfoScr.AUTOCONNVAL"));
        labelAutoConnVal.setPreferredSize(new Dimension(200, 21));
        labelAutoConnVal.setHorizontalTextPosition(SwingConstants.RIGHT);
        labelAutoConnVal.setHorizontalAlignment(SwingConstants.RIGHT);
      } catch (RuntimeException exception) {
        handleException(exception);
      }
    }
    return labelAutoConnVal;
  }

  /**
   * This method initializes labelTodrprddflt
   * 
   * @return Javax.swing.JLabel
   */

  private JLabel getJLabelTodrprddflt() {
    if (labelTodrprddflt == null) {
      try {
        labelTodrprddflt = new JLabel();
        labelTodrprddflt.setName("JLabelTODRPRDDFLT");
        labelTodrprddflt.setText(nib.getStringSafely("InfoScr.TODRPRDDFLT"));
        labelTodrprddflt.setPreferredSize(new Dimension(200, 21));
        labelTodrprddflt.setHorizontalTextPosition(SwingConstants.RIGHT);
        labelTodrprddflt.setHorizontalAlignment(SwingConstants.RIGHT);
      } catch (RuntimeException exception) {
        handleException(exception);
      }
    }
    return labelTodrprddflt;
  }

  /**
   * This method initializes labelTodrTimedflt
   * 
   * @return Javax.swing.JLabel
   */

  private JLabel getJLabelTodrTimedflt() {
    if (labelTodrTimedflt == null) {
      try {
        labelTodrTimedflt = new JLabel();
        // The component name and the bundle key are spelled differently. Keep each one as it is
        // when editing, because each is matched on its own.
        labelTodrTimedflt.setName("JLabelTODRTIMEDDFLT");
        labelTodrTimedflt.setText(nib.getStringSafely("InfoScr.TODRTIMEDFLT"));
        labelTodrTimedflt.setPreferredSize(new Dimension(200, 21));
        labelTodrTimedflt.setHorizontalTextPosition(SwingConstants.RIGHT);
        labelTodrTimedflt.setHorizontalAlignment(SwingConstants.RIGHT);
      } catch (RuntimeException exception) {
        handleException(exception);
      }
    }
    return labelTodrTimedflt;
  }

  /**
   * This method initializes labelTodrhbprddflt
   * 
   * @return Javax.swing.JLabel
   */

  private JLabel getJLabelTodrhbprddflt() {
    if (labelTodrhbprddflt == null) {
      try {
        labelTodrhbprddflt = new JLabel();
        labelTodrhbprddflt.setName("JLabelTODRHBPRDDFLT");
        labelTodrhbprddflt.setText(nib.getStringSafely("InfoScr.TODRHBPRDDFLT"));
        labelTodrhbprddflt.setPreferredSize(new Dimension(200, 21));
        labelTodrhbprddflt.setHorizontalTextPosition(SwingConstants.RIGHT);
        labelTodrhbprddflt.setHorizontalAlignment(SwingConstants.RIGHT);
      } catch (RuntimeException exception) {
        handleException(exception);
      }
    }
    return labelTodrhbprddflt;
  }

  /**
   * This method initializes labelTodrhbenddflt
   * 
   * @return Javax.swing.JLabel
   */

  private JLabel getJLabelTodrhbenddflt() {
    if (labelTodrhbenddflt == null) {
      try {
        labelTodrhbenddflt = new JLabel();
        labelTodrhbenddflt.setName("JLabelTODRHBENDDFLT");
        labelTodrhbenddflt.setText(nib.getStringSafely("InfoScr.TODRHBENDFLT"));
        labelTodrhbenddflt.setPreferredSize(new Dimension(200, 21));
        labelTodrhbenddflt.setHorizontalTextPosition(SwingConstants.RIGHT);
        labelTodrhbenddflt.setHorizontalAlignment(SwingConstants.RIGHT);
      } catch (RuntimeException exception) {
        handleException(exception);
      }
    }
    return labelTodrhbenddflt;
  }

  /**
   * This method initializes labelRvrttypedflt
   * 
   * @return Javax.swing.JLabel
   */

  private JLabel getJLabelRvrttypedflt() {
    if (labelRvrttypedflt == null) {
      try {
        labelRvrttypedflt = new JLabel();
        labelRvrttypedflt.setName("JLabelRVRTTYPEDFLT");
        labelRvrttypedflt.setText(nib.getStringSafely("InfoScr.RVRTTYPEDFLT"));
        labelRvrttypedflt.setPreferredSize(new Dimension(200, 21));
        labelRvrttypedflt.setHorizontalTextPosition(SwingConstants.RIGHT);
        labelRvrttypedflt.setHorizontalAlignment(SwingConstants.RIGHT);
      } catch (RuntimeException exception) {
        handleException(exception);
      }
    }
    return labelRvrttypedflt;
  }

  /**
   * This method initializes labelRvrtvdflt
   * 
   * @return Javax.swing.JLabel
   */

  private JLabel getJLabelRvrtvdflt() {
    if (labelRvrtvdflt == null) {
      try {
        labelRvrtvdflt = new JLabel();
        labelRvrtvdflt.setName("JLabelRVRTVDFLT");
        labelRvrtvdflt.setText(nib.getStringSafely("InfoScr.RVRTVDFLT"));
        labelRvrtvdflt.setPreferredSize(new Dimension(200, 21));
        labelRvrtvdflt.setHorizontalTextPosition(SwingConstants.RIGHT);
        labelRvrtvdflt.setHorizontalAlignment(SwingConstants.RIGHT);
      } catch (RuntimeException exception) {
        handleException(exception);
      }
    }
    return labelRvrtvdflt;
  }

}
