/*
 * Edits the system attributes of one member shelf in a modal Swing dialog and sends the changed
 * values as a single TL1 edit command. The constructor lays out lazily built label and field pairs
 * in two grid columns, most rows only when a NodeInfoGeneralSystemModel support flag is set, and
 * then fills them from the model while formLoading is set. Document, item, key and focus listeners
 * call setButtonStates. That method rebuilds the change map through dialogChange and enables OK
 * only when the map is non-empty and isAnyFieldEmpty returns false. OK runs fireEdit, which queues
 * the command in a GeneralOperation inside a GeneralMultipleOperation; its listener closes the
 * dialog on success or re-enables it on error.
 */
package com.jalnovel.optical.viking.infoscreen.information;

import com.sellara.optical.viking.infoscreen.information.AlarmInfoCriteriaWidget;
import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.widgets.dialog.JBusyDialog;
import com.jalnovel.common.widgets.entry.HexEntryField;
import com.jalnovel.common.widgets.entry.JMarginTextField;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.infoscreen.GeneralMultipleOperation;
import com.jalnovel.optical.viking.infoscreen.GeneralOperation;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.tnui.help.HelpSystem;
import com.jalnovel.tnui.util.Constant;
import com.jalnovel.tnui.widgets.AINSTimeField;
import com.jalnovel.tnui.widgets.TodrHoldBackTimeField;
import com.jalnovel.tnui.widgets.TodrTimeField;
import com.jalnovel.tnui.widgets.ViewEditPanel;
import java.awt.event.ItemListener;
import java.awt.event.WindowEvent;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.WindowConstants;
import javax.swing.event.DocumentListener;
import com.jalnovel.common.widgets.dialog.OptionDialog;
import com.jalnovel.common.widgets.dialog.Options;
import com.jalnovel.common.widgets.dialog.WarningDialog;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.common.widgets.WidgetConstantsI;
import com.jalnovel.common.widgets.entry.DoubleFilterDocument;
import com.jalnovel.common.widgets.entry.LongFilterDocument;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import javax.swing.JComboBox;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.SwingConstants;
import com.jalnovel.optical.shelf.ShelfOperationMode;
import com.jalnovel.optical.viking.VikingShelfModel;
import javax.swing.JRadioButton;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.common.model.OperationErrorHash;
import com.jalnovel.tnui.widgets.PanelObjectInfo;
import javax.swing.JCheckBox;
import com.jalnovel.common.widgets.BasicToolTipRenderer;
import com.jalnovel.common.widgets.WidgetUtilities;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;
import java.util.List;
import java.util.Arrays;

    /**
     * Keeps the controller, the product and the shelf it reads once in the constructor. Nearly
     * every widget getter below creates its component on the first call and caches it in a field.
     * Layout, loading from the model and change detection therefore all work on the same
     * instances, and a getter may be called many times without building a second component.
     */
    public class SystemEditDialog extends JBusyDialog implements InformationAdapter {
        private static final long serialVersionUID = 1L;

        /**
         * Validity flag for a field checked with isRaiseTimeController set to true; only the line
         * flapping raise time field passes true. While it is false, both validators disable OK
         * whatever the other fields hold. It starts true so an untouched form does not block OK.
         */
        private boolean raiseTimeOkButtonController = true;

        /**
         * Validity flag written by validators called with isRaiseTimeController false. Both the
         * line flapping clear time field and the TODR period field pass false, so whichever of the
         * two was checked last decides its value. A validator enables OK only when this flag and
         * the raise time flag are both true and isAnyFieldEmpty reports no blank field.
         */
        private boolean clearTimeOkButtonController = true;

        /** Set while the form is being filled with the current values */
        private boolean formLoading = false;

        /** The JComboBox containing the alarm holdoff values */
        private javax.swing.JComboBox alarmHoldOffComboBox = null;

        /** the default width of the combo boxes */
        private int cb_Width = 185;

        /** The controller managing this dialog */
        private InformationTabController controller = null;

        /** The JComboBox containing the EBER values */
        private javax.swing.JComboBox eberComboBox = null;

        /** The operation object for performing the TL1 command. */
        private GeneralOperation editOp;

        /** The TL1 command to perform. */
        private TL1EdSys editSYS;

        /** The JComboBox containing list of Yes or No options */
        private javax.swing.JComboBox ethGFPRFIComboBox = null;

        /** This is the input field to enter the ETH-GFP RFI user payload */
        private JMarginTextField ethGFPRFIUPITextField;

        /** This is the Major-Thesh */
        private com.jalnovel.common.widgets.entry.JMarginTextField majordegradethresholdTextField;

        /** This is the Minor-Thesh */
        private com.jalnovel.common.widgets.entry.JMarginTextField minordegradethresholdTextField;

        /** This is the line flapping Raise Time */
        private JTextField lfaRaiseTimeTextField;

        /**
         * Label for the line flapping raise time row; getJMainPanel adds it only when
         * lfa_raiseTime_supported is set.
         */
        private JLabel lfaRaiseTImeLabel;

        /** This is the line flapping Clear Time */
        private JTextField lfaClearTimeTextField;

        /**
         * Label for the line flapping clear time row; getJMainPanel adds it only when
         * lfa_clearTime_supported is set.
         */
        private JLabel lfaClearTimeLabel;

        /** the default width of the text fields **/
        private int lfaTimeText_wd = 50;

        /** This is the multicast mac address */
        private HexEntryField CSFMCASTMACField;

        /** The JComboBox for GCC0 card option */
        private javax.swing.JComboBox gcc0ModecomboBox = null;

        /** The JComboBox for GCC1 card option */
        private javax.swing.JComboBox gcc1ModecomboBox = null;

        /** The JComboBox for Advanced EQPT MGMT */
        private javax.swing.JComboBox advEQPTMGMTComboBox = null;

        /** The JComboBox for ProtectionSwitchCompleteAlarm option */
        private javax.swing.JComboBox protectionSwitchCompleteAlarmComboBox = null;

        /** The JLabel containing the ProtectionSwitchCompleteAlarm displayed */
        private javax.swing.JLabel labelProtectionSwitchCompleteAlarm = null;

        /** The JComboBox for Shelf Synchronization */
        private javax.swing.JComboBox shelfSynchcomboBox = null;

        /** The JComboBox for Reset VOA */
        private javax.swing.JComboBox voaResetreqdcomboBox = null;

        /** The JComboBox for AINS PM */
        private javax.swing.JComboBox ainsPMcomboBox = null;

        /** The JComboBox for AINS Eqpt Default */
        private javax.swing.JComboBox ainsEqptDfltcomboBox = null;

        /** The JComboBox for AINS Eqpt SuppSlotAlm */
        private javax.swing.JComboBox ainsEqptSuppSlotAlmcomboBox = null;

        /** The JComboBox for AinsEqpt ALM Mode */
        private javax.swing.JComboBox ainsEqptAlmModecomboBox = null;

        /** The text field Target Pad */
        private com.jalnovel.common.widgets.entry.JMarginTextField targetPadtextField = null;

        /** The JRadioButton for Target Pad */
        private javax.swing.JRadioButton targetPadradioBtn = null;

        /** The internal JButtonPanel */
        private JPanel ivjJButtonPanel = null;

        /** The internal JButton allowing the cancel operation */
        private JButton ivjJCancelButton = null;

        /** The internal JPanel into which all graphic elements are placed */
        private JPanel ivjJDialogContentPane = null;

        /** The internal JButton allowing the help operation */
        private JButton ivjJHelpButton = null;

        /** The internal JPanel that contains all the form controls */
        private JPanel ivjJMainPanel = null;

        /** The internal JButton allowing the ok operation */
        private JButton ivjJOKButton = null;

        /** The JLabel for the alarm holdoff */
        private javax.swing.JLabel labelAlarmHoldOff;

        /**
         * Label built by getJLabelMajorThreshold; its row is laid out in column 2 without a
         * support check.
         */
        private javax.swing.JLabel labelMajorThreshold;

        /**
         * Label built by getJLabelMinorThreshold; like the major threshold row, it is laid out
         * without a support check.
         */
        private javax.swing.JLabel labelMinorThreshold;

        /** The JLabel for the EBER */
        private javax.swing.JLabel labelEBER;

        /** The JLabel for the EthGFPRFI */
        private javax.swing.JLabel labelETHGFPRFI = null;

        /** The JLabel for the EthGFPRFIUPI */
        private javax.swing.JLabel labelETHGFPRFIUPI = null;

        /** The JLabel for the GCC0 option */
        private javax.swing.JLabel labelGcc0Mode;

        /** The JLabel for the GCC1 option */
        private javax.swing.JLabel labelGcc1Mode;

        /**
         * Label for the laser-off-on-far-end-fail row, added only when
         * laseroff_farendfail_supported is set.
         */
        private javax.swing.JLabel labelLaserOffFarEndFail;

        /**
         * Label for the high fiber loss alarm row, added only when high_fiber_loss_alm_supported
         * is set.
         */
        private javax.swing.JLabel labelHighFiberLossAlm;

        /**
         * Label for the NDP mode row, added only when ndp_mode_supported is set.
         */
        private javax.swing.JLabel labelAutoNDPProv;

        /**
         * Label for the auto delete on LOS row, added only when docautodellos_supported is set.
         */
        private javax.swing.JLabel labelAutoDeleteOnLOS;

        /**
         * Label for the TCA suppression row, added only when tcasuppression_supported is set.
         */
        private javax.swing.JLabel labelTCASuppression;

        /** The JLabel for the shelf synchronization */
        private javax.swing.JLabel labelShelfSynch;

        /** The JLabel for the Reset VOA */
        private javax.swing.JLabel labelVOAResetreqd;

        /** The JLabel for the AlarmInfo */
        private javax.swing.JLabel labelAlarmInfo;

        /** The JLabel for the AINSPM */
        private javax.swing.JLabel labelAinsPM;

        /** The JLabel for the AINSEqptDflt */
        private javax.swing.JLabel labelAinsEqptDflt;

        /** The JLabel for the AINS Eqpt alarm mode */
        private javax.swing.JLabel labelAinsEqptAlmMode;

        /** The JLabel for the AINSEqptSuppSlotAlm */
        private javax.swing.JLabel labelAinsEqptSuppSlotAlm;

        /** The JLabel for the Target Pad */
        private javax.swing.JLabel labelTargetPad;

        /** The JLabel for the Advanced Equipment Management */
        private javax.swing.JLabel labelAdvEqptMgmt;

        /** The JLabel for the AlarmCorrelation */
        private javax.swing.JLabel labelAlarmCorrelation;

        // Auto Facilities Provisioning - labels
        private javax.swing.JLabel labelAutoFacilityProvisioning;

        /**
         * Offers the AUTOPROVFAC_DOMAIN values. dialogChange sends the selected key as AUTOPROVFAC
         * when the selected display text differs from the text the model reports for the shelf.
         */
        private javax.swing.JComboBox autoFacilityProvisioningComboBox;

        /**
         * Label for the conditioning override row, laid out only when
         * conditioningOverride_supported is set.
         */
        private JLabel labelConditioningOverride;

        /** The JLabel for the BAYFICEnable */
        private javax.swing.JLabel labelBayFicEnable;

        /** The JLabel for the CSFMCASTMACEventLabel */
        private javax.swing.JLabel CSFMCASTMACEventLabel;

        /** The JLabel for the OSC Mode */
        private javax.swing.JLabel labelOscMode;

        /** The JLabel for the PATHAISInsert */
        private javax.swing.JLabel labelPATH_AIS_Insert;

        /** The JLabel for the pathSwitchCriteria */
        private javax.swing.JLabel labelPATH_Criteria;

        /** The JLabel for the SDTH */
        private javax.swing.JLabel labelSDTH;

        /** The JLabel for the GridMode */
        private javax.swing.JLabel labelGridMode;

        /** The JLabel for the Guard Timer attribute */
        private javax.swing.JLabel labelGuardTimer;

        /** The JLabel for the AutoConnVal */
        private javax.swing.JLabel labelAutoConnVal;

        /** The JLabel for the todrprddflt */
        private javax.swing.JLabel labelTodrprddflt;

        /** The JLabel for the Todrtimedflt */
        private javax.swing.JLabel labelTodrTimedflt;

        /** The JLabel for the Todrhbprdflt */
        private javax.swing.JLabel labelTodrhbprddflt;

        /** The JLabel for the Todrhbendflt */
        private javax.swing.JLabel labelTodrhbenddflt;

        /** The JLabel for the Rvrttypedflt */
        private javax.swing.JLabel labelRvrttypedflt;

        /** The JLabel for the Rvrtvdflt */
        private javax.swing.JLabel labelRvrtvdflt;

        /** The JTextField for the todrprddflt */
        private javax.swing.JTextField todrprddfltTextField;

        /** The panel for the Todrtmdflt */
        private ViewEditPanel moAinstodrTimeField = null;

        /** The TodrTimeEditWidget for the Todrtmdflt */
        private TodrTimeField todrTimeEditWidget = null;

        /** The integer value of Todrtmdflt in minutes */
        private int mitodrMinutes = 0;

        /** The panel for the Todrhbprdflt */
        private ViewEditPanel moAinstodrhbprdTimeField = null;

        /** The TodrhbprdTimeEditWidget for the todrhbprdflt */
        private TodrHoldBackTimeField todrThbprdimeEditWidget = null;

        /** The integer value of Todrhbprdflt in minutes */
        private int mitodrhbprdMinutes = 0;

        /** The JComboBox for the todrhbendflt */
        private javax.swing.JComboBox todrHbendfltComboBox;

        /** The JComboBox for the Rvrttypedflt */
        private javax.swing.JComboBox RvrttypedfltComboBox;

        /** The JComboBox for the Rvrtvdflt */
        private javax.swing.JComboBox RvrtvdfltComboBox;

        /** The JComboBox for the Laser Off Far End Failure */
        private javax.swing.JComboBox laserOffFarEndFailcomboBox = null;

        /** The JComboBox for the High Fiber Loss Alarms */
        private javax.swing.JComboBox highFiberLossAlmComboBox = null;

        // End for Fiber
        private javax.swing.JComboBox autoNDPProvComboBox = null;

        /**
         * Offers the DOCAUTODELLOS_DOMAIN values; a changed selection is sent under the
         * DOCAUTODELLOS keyword.
         */
        private javax.swing.JComboBox autoDeleteOnLosComboBox = null;

        /** The JComboBox for the TCA suppression */
        private javax.swing.JComboBox TCASuppressionComboBox = null;

        /** The JComboBox for the AlarmCorrerlation */
        private javax.swing.JComboBox alarmCorrelationcomboBox = null;

        /** The JComboBox for the conditioningOverride */
        private javax.swing.JComboBox conditioningOverrideComboBox = null;

        /** The JComboBox for the BAYFICEnable */
        private javax.swing.JComboBox bayFicEnablecomboBox = null;

        /** The JComboBox for the lineSwitchEvent */
        private javax.swing.JComboBox lineSwitchEventComboBox = null;

        /** The JLabel for the lineSwitchEvent */
        private javax.swing.JLabel lineSwitchEventLabel;

        /** The JLabel for the Auto SNCP Signalling Type */
        private javax.swing.JLabel labelASNCPSigtype;

        /** The JComboBox for the Auto SNCP Signalling Type */
        private javax.swing.JComboBox comboASNCPSigtype;

        /** The JLabel for the SNCP Signalling Type */
        private javax.swing.JLabel labelSNCPSigtype;

        /** The JComboBox for the SNCP Signalling Type */
        private javax.swing.JComboBox comboSNCPSigtype;

        /** The JComboBox for the guardTimer */
        private javax.swing.JComboBox guardTimerComboBox = null;

        /** JLabel and Combo box for Filler Card Missing Alarm */
        private javax.swing.JLabel labelFillerCardMissingAlarm;
        /**
         * Offers the FILLER_CARD_MISSING_ALARM_DOMAIN values; a changed selection is sent as
         * FILLERMGMT.
         */
        private javax.swing.JComboBox fillerCardMissingAlarmComboBox;

        /**
         * Its choices come from the model instance's supported_otnpath_wtr_list rather than a
         * static domain, so the offered values can differ from one model to another. A changed
         * selection is sent as OTNPATHWTR.
         */
        private javax.swing.JComboBox otnPathWtrComboBox;
        /**
         * Path wait-to-restore choices come from the model's supported_path_wtr_list; a changed
         * selection is sent as PATHWTR.
         */
        private javax.swing.JComboBox pathWtrComboBox;
        /**
         * Label for the OTN path wait-to-restore row, built with the InfoScr.OTNPATHWTR text.
         */
        private javax.swing.JLabel otnPathWtrLabel;

        /**
         * Line flapping alarm enable choices from LFA_ENABLE_DOMAIN; a changed selection is sent
         * as LFAENABLE.
         */
        private javax.swing.JComboBox lineFlappingAlarmComboBox;
        private javax.swing.JLabel lineFlappingAlarmLabel;
        /**
         * Threshold choices from the model's supported_lfaThreshold_list; a changed selection is
         * sent as LFATHRESHOLD.
         */
        private javax.swing.JComboBox lfaThresholdsComboBox;
        private javax.swing.JLabel lfaThresholdLabel;
        /**
         * Ethernet 10G mapping choices. A tooltip renderer is fed the display text of each entry,
         * and a changed selection is sent as ETH10GMAPPING.
         */
        private javax.swing.JComboBox eth10GMappingComboBox;
        private javax.swing.JLabel eth10GMappingLabel;
        /**
         * Range hint shown in the clear time cell beside the text field; it uses the same text key
         * as the raise time hint.
         */
        private javax.swing.JLabel lfaClearTimeRangeLabel;
        /**
         * Range hint placed with a 60-pixel left inset in the raise time cell, which puts it to
         * the right of the 50-pixel-wide text field.
         */
        private javax.swing.JLabel lfaRaiseTimeRangeLabel;
    
        /** The JLabel and Combo box for Auto Route Deferred */
        private javax.swing.JComboBox autoRouteDefComboBox;
        /**
         * CS control choices from CS_SITE_ID_DOMAIN. Unlike most combos it has its own listener,
         * which warns before a switch to OFF and then schedules the button update.
         */
        private javax.swing.JComboBox csSiteComboBox;
        private JLabel autoRouteDefLabel;
        private JLabel csSiteLabel;
        private JLabel pathWtrLabel;
        /**
         * Grid mode choices from GRID_MODE_DOMAIN; a changed selection is sent as GRIDMODE.
         */
        private javax.swing.JComboBox gridModeComboBox;
        /**
         * Automatic connection validation choices from AUTO_CONN_VAL_DOMAIN; a changed selection
         * is sent as AUTOCONNVAL.
         */
        private javax.swing.JComboBox autoConnValComboBox; 
        
        /**  Scroll Pane for adding elements **/
        private javax.swing.JScrollPane scrollPane;

        /**
         * Buttons each followed by the ActionListener to remove from it on clean up
         */
        Vector listeners = new Vector<Object>(10);

        /**
         * Flags marking that the AINS and TODR values are being processed.
         */
        private boolean ainsProcessing = false;
        /**
         * Set to true by dialogChange once the equipment AINS value passes its multiple-of-5
         * check. fireEdit decides whether to send from ainsProcessing, not from this flag.
         */
        private boolean ainsEqptProcessing = false;
        /**
         * Set to true by dialogChange when the TODR default time gives non-negative minutes, and
         * to false when they are negative.
         */
        private boolean ainsTodrProcessing = false;
        /**
         * Set to true by dialogChange when the TODR holdback period gives non-negative minutes,
         * and to false when they are negative.
         */
        private boolean ainsTodrhbprdProcessing = false;

        /** A WindowAdapter that finishes the operation when the window is closed */
        private java.awt.event.WindowAdapter moWindowListener;

        /** The operation object */
        private GeneralMultipleOperation op;

        /** an listener for cmd completion */
        private CommandListenerI operationListener;

        /** The JComboBox for OSC Mode */
        private javax.swing.JComboBox oscModecomboBox = null;

        /** Definition variable for Path AIS Inserts */
        private String paisInsert = "";

        /** The widget for the Path AIS inserts */
        private PathAISInsertWidget pathAISInsert = null;

        /** Definition variables for Path AIS Switch Criteria */
        private String pathAISSelected = "";

        /**
         * PATHSWITCHCRITERIA
         */
        private PathSwitchCriteriaWidget pathSwitchCriteria = null;

        /**
         * ALARMINFOCRITERIA
         */
        private AlarmInfoCriteriaWidget alarmInfoCriteria = null;

        /** The JComboBox for the pathSwitchEvent */
        private javax.swing.JComboBox pathSwitchEventComboBox = null;

        /** The JLabel for the pathSwitchEvent */
        private javax.swing.JLabel pathSwitchEventLabel;

        /**
         * Ampersand-joined list of the checked path switch criteria. Each
         * isPathSwitchCriteriaChanged call rebuilds it from scratch, and dialogChange sends it as
         * PATHSWCRIT.
         */
        private String pathSwitchSelected = "";

        /**
         * Ampersand-joined list of the checked alarm information options. Each
         * isAlarmInfoCriteriaChanged call rebuilds it, and dialogChange sends it as ALARMINFO.
         */
        private String alarmInfoSelected = "";

        /**
         * The string value of currently set Path Switch Criteria type (if any); it
         * is not changed by selecting a different type of Switch Criteria with the
         * checkboxes.
         */
        private String psCriteria = "";

        /**
         * A list of the currently set alarm information criteria;
         */
        private java.util.List<String> aiCriteria = null;

        /**
         * Path signal degrade threshold choices built by getSDTHcomboBox. Its item texts must keep
         * their fixed format because dialogChange cuts the exponent out by position.
         */
        private javax.swing.JComboBox sdhComboBox = null;

        /**
         * Shelf read from the controller once in the constructor. When it is null,
         * updateSelections leaves every widget at its default and dialogChange reports no change,
         * so OK never becomes enabled.
         */
        private MemberShelf shelfToEdit;

        /**
         * Kept in a field so that getETHGFPRFIComboBox registers a single instance. It keeps the
         * UPI field's text and editability in step with the selected RFI mode.
         */
        private java.awt.event.ItemListener gfpRFIComboListener = null;

        /*
         * AINS time fields
         */
        private ViewEditPanel moAinsField = null;

        /** The AinsTimeEditWidget */
        private AINSTimeField oEditWidget = null;

        /** The integer value of Ains Time in minutes */
        private int miMinutes = 0;

        /** The AINS EQPT Default edit Panel */
        private ViewEditPanel moAinsEqptField = null;

        /** The AINS EQPT Default Time Edit widget */
        private AINSTimeField oEqptEditWidget = null;

        /** The integer value of Ains Eqpt Default Time in minutes */
        private int miEqptMinutes = 0;

        /**
         * Option strings used by the combo boxes.
         */
        static final String YES = "Yes";

        static final String NO = "No";

        static final String ENABLED = "Enabled";

        static final String DISABLED = "Disabled";

        static final String TIM = "TIM";

        static final String UNEQ = "UNEQ";

        static final String PLM = "PLM";

        static final String LOM = "LOM";

        static final String EBER = "EBER";

        static final String SD = "SD";
        
        static final String ODUSD = "ODUSD";

        /**
         * The bounds 0 and 30 are the same limits the two degrade threshold fields set on their
         * DoubleFilterDocument.
         */
        public static final int min = 0;

        public static final int max = 30;
        
        public static final int maxdegrade = 30;

        /**
         * Two decimal places, the same number the degrade threshold filters allow.
         */
        public static final int decimal = 2;

        /**
         * The target pad bounds 1 to 20 and the six decimals below equal the limits set on the
         * target pad filter document.
         */
        public static final int targetPad_min = 1;

        public static final int targetPad_max = 20;

        public static final int targetPad_decimal = 6;

        /** default values for Target Pad according to the chassis type */
        public static final int targetPad_defaultValue = 15;

        /**
         * T-series default. getTargetPadtextField shows 12 for a T-series shelf whose pad is MIN
         * and 15 in the other default cases.
         */
        public static final int targetPad_tSeriesdefaultValue = 12;

        /**
         * A Constant pairs a key with display text looked up through nib.
         */
        private static final Constant GENERIC_NO = new Constant("NO", nib.getString("GENERIC.NO"));

        /**
         * Its key ON is sent as CSCTRL whenever the chosen CS site display, compared ignoring
         * case, is anything other than the OFF key.
         */
        private static final Constant GENERIC_ON = new Constant("ON", nib.getString("GENERIC.ON"));

        /* Generic Constants to use for ItemListeners */
        private static final Constant GENERIC_OFF = new Constant("OFF", nib.getString("GENERIC.OFF"));

        /**
         * Width of the target pad text field. It is narrower than cb_Width so that the MIN radio
         * button fits in the same grid cell.
         */
        private int targetPad_Width = 85;
        
        /**
         * Flags marking that the listeners on the check box groups are active.
         */
        private boolean listenerOnAlarmInfoCheckBoxGroupActivted;

        /**
         * Guards against adding item listeners twice. getPathAISInsert and getPathCriteria both
         * use this one flag. getPathCriteria resets it to false whenever it creates its widget, so
         * that widget's boxes still get a listener even after the path AIS boxes set the flag.
         */
        private boolean listenerOnPathSwitchCheckBoxGroupActivted;

        /**
         * Set by finishOperation and dispose. The removeUpdate handlers check it, so text cleared
         * while the dialog is torn down does not run setButtonStates.
         */
        private boolean isCancel = false;

        /**
         * Snapshot of the parameter map saved by dialogChange when a new AINS or equipment AINS
         * value is accepted, keyed by TL1 keywords such as AINSTIMEOUT. Later passes compare the
         * widget text with it, and it is merged back into the command once OK is pressed.
         */
        private Map<String, String> parameters = new HashMap<String, String>();
        
        /**
         * Shows the AINS warning dialog at most once for each dialog instance. dialogChange runs
         * on every edit event, so without this flag the warning would appear on each keystroke.
         */
        private boolean isAinsWaring = false;
        
        /**
         * Shows the equipment AINS warning at most once, for the same reason as the AINS warning
         * flag.
         */
        private boolean isAinsEqptWarning = false;
        
        /**
         * Set by the OK listener just before fireEdit. It lets dialogChange merge the saved
         * parameters back in when the AINS value equals the one already saved.
         */
        private boolean fireTl1 = false;
        
        /**
         * Set the first time a change of shelf synchronization to Yes is detected. Later passes
         * then skip the confirmation dialog and take the plain normalization branch.
         */
        private boolean isShelfSynch = false;
        
        /**
         * Product taken from the controller; this dialog reads it only to choose the T-series
         * default for the target pad.
         */
        private Viking viking;

		/**
		 * Single document listener shared by the two line flapping time fields and the TODR period
		 * field. It reacts to insertions and attribute changes but not to removals.
		 */
		private DocumentListener docListener;

		/**
		 * Single item listener created on first request and registered on most combo boxes.
		 */
		private ItemListener combolistener = null;
        
        /**
         * Constructs a new dialog for editing the system attributes of the selected shelf.
         * 
         * @param aController The controller implementation for this UI. The shelf to edit is taken from the controller.
         */
        public SystemEditDialog(final InformationTabController aController) {
            // Modal dialog owned by the controller's frame. The controller must not be null,
            // because the constructor and most getters read from it.
            super(aController.getFrame(), true);

            // Controller, product and shelf are stored before initialize, because the widget
            // getters called during layout read them.
            this.controller = aController;
            this.viking = controller.getProduct();
            this.shelfToEdit = controller.getSelectedMemberShelf();
            // Closing the window disposes the dialog. fireEdit switches this to
            // DO_NOTHING_ON_CLOSE while a command is running.
            setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
            // Builds every widget and the whole layout. The dialog is not yet visible, so the
            // isVisible checks in the listeners keep this step from evaluating the buttons.
            initialize();
            addWindowCloseListerner();
            // formLoading is set only around updateSelections, so the CS site listener does not
            // warn while current values are being loaded.
            formLoading = true;
            updateSelections();
            formLoading = false;
        }

        /**
         * Registers the close handler, which routes a window close through finishOperation so the
         * buttons and busy state are restored before disposal.
         */
        private void addWindowCloseListerner() {
            moWindowListener = new java.awt.event.WindowAdapter() {

                @Override
                public void windowClosing(final WindowEvent e) {
                    // While the glass pane is showing, a close request is ignored and the running
                    // operation's listener is left to finish the dialog.
                    if (getGlassPane().isShowing()) {
                        return;
                    }

                    // Runtime exceptions from the shutdown path are printed and swallowed here.
                    try {
                        finishOperation();
                    } catch (RuntimeException re) {
                        re.printStackTrace();
                    }
                }
            };
            addWindowListener(moWindowListener);
        }

        /**
         * Returns the listener for the cancel button.
         * 
         * @return the cancel button listener
         */
        protected java.awt.event.ActionListener cancelButtonListener() {
            // Cancel sends nothing. It runs the same finishOperation path as closing the window,
            // restoring the controller's buttons before disposal.
            return new java.awt.event.ActionListener() {

                @Override
                public void actionPerformed(final java.awt.event.ActionEvent ae) {
                    try {
                        finishOperation();
                    } catch (RuntimeException re) {
                        re.printStackTrace();
                    }
                }
            };
        }

        /**
         * Clean up to assist garbage collection
         */
        void cleanUp() {

            // Pending operations are cancelled before their references are dropped.
            if (op != null) {
                op.cancel();
                op = null;
            }
            if (editOp != null) {
                editOp.cancel();
                editOp = null;
            }

            editSYS = null;

            // Clears the help IDs that initialize set on this dialog and its children.
            HelpSystem.setHelpIDForAll(this, null);
            // The vector holds each button followed by its listener, added in that order by the
            // button getters. Each loop pass therefore reads two elements: the button first, then
            // the listener to remove from it.
            if (listeners != null) {
                java.util.Enumeration e = listeners.elements();
                while (e.hasMoreElements()) {
                    ((javax.swing.JButton) e.nextElement()).removeActionListener((java.awt.event.ActionListener) e.nextElement());
                }
                // Nulling the vector makes a second cleanUp call skip this loop.
                listeners = null;
            }

            // Each combo is emptied and then dropped. The null checks let cleanUp run even when a
            // row was never built because its support flag was off.
            if (alarmHoldOffComboBox != null) {
                alarmHoldOffComboBox.removeAllItems();
                alarmHoldOffComboBox = null;
            }

            if (eberComboBox != null) {
                eberComboBox.removeAllItems();
                eberComboBox = null;
            }

            if (ethGFPRFIComboBox != null) {
                ethGFPRFIComboBox.removeAllItems();
                ethGFPRFIComboBox = null;
            }

            if (ethGFPRFIUPITextField != null) {
                ethGFPRFIUPITextField.setText("");
                ethGFPRFIUPITextField = null;
            }

            if (advEQPTMGMTComboBox != null) {
                advEQPTMGMTComboBox.removeAllItems();
                advEQPTMGMTComboBox = null;
            }

            if (CSFMCASTMACField != null) {
                CSFMCASTMACField.setText("");
                CSFMCASTMACField = null;
            }

            if (gcc0ModecomboBox != null) {
                gcc0ModecomboBox.removeAllItems();
                gcc0ModecomboBox = null;
            }

            if (gcc1ModecomboBox != null) {
                gcc1ModecomboBox.removeAllItems();
                gcc1ModecomboBox = null;
            }

            if (shelfSynchcomboBox != null) {
                shelfSynchcomboBox.removeAllItems();
                shelfSynchcomboBox = null;
            }

            if (voaResetreqdcomboBox != null) {
                voaResetreqdcomboBox.removeAllItems();
                voaResetreqdcomboBox = null;
            }

            if (ainsPMcomboBox != null) {
                ainsPMcomboBox.removeAllItems();
                ainsPMcomboBox = null;
            }

            if (oscModecomboBox != null) {
                oscModecomboBox.removeAllItems();
                oscModecomboBox = null;
            }

            if (laserOffFarEndFailcomboBox != null) {
                laserOffFarEndFailcomboBox.removeAllItems();
                laserOffFarEndFailcomboBox = null;
            }

            if (alarmCorrelationcomboBox != null) {
                alarmCorrelationcomboBox.removeAllItems();
                alarmCorrelationcomboBox = null;
            }

            if (bayFicEnablecomboBox != null) {
                bayFicEnablecomboBox.removeAllItems();
                bayFicEnablecomboBox = null;
            }

            if (lineSwitchEventComboBox != null) {
                lineSwitchEventComboBox.removeAllItems();
                lineSwitchEventComboBox = null;
            }

            if (pathSwitchEventComboBox != null) {
                pathSwitchEventComboBox.removeAllItems();
                pathSwitchEventComboBox = null;
            }

            if (sdhComboBox != null) {
                sdhComboBox.removeAllItems();
                sdhComboBox = null;
            }
            if (fillerCardMissingAlarmComboBox != null) {
                fillerCardMissingAlarmComboBox.removeAllItems();
                fillerCardMissingAlarmComboBox = null;
            }
            
            if (otnPathWtrComboBox != null) {
                otnPathWtrComboBox.removeAllItems();
                otnPathWtrComboBox = null;
            }
            if (pathWtrComboBox != null) {
                pathWtrComboBox.removeAllItems();
                pathWtrComboBox = null;
            }
            
            if (lineFlappingAlarmComboBox != null) {
                lineFlappingAlarmComboBox.removeAllItems();
                lineFlappingAlarmComboBox = null;
            }

            if (lfaThresholdsComboBox != null) {
                lfaThresholdsComboBox.removeAllItems();
                lfaThresholdsComboBox = null;
            }

            if (eth10GMappingComboBox != null) {
                eth10GMappingComboBox.removeAllItems();
                eth10GMappingComboBox = null;
            }
            
            // Text fields have no items to remove, so they are only dropped.
            if (lfaClearTimeTextField != null) {
            	lfaClearTimeTextField = null;
            }
            
            if (lfaRaiseTimeTextField != null) {
                lfaRaiseTimeTextField = null;
            }
            
            if (autoRouteDefComboBox != null) {
                autoRouteDefComboBox.removeAllItems();
                autoRouteDefComboBox = null;
            }
            
            if (csSiteComboBox != null) {
                csSiteComboBox.removeAllItems();
                csSiteComboBox = null;
            }
            
            if (gridModeComboBox != null) {
                gridModeComboBox.removeAllItems();
                gridModeComboBox = null;
            }
            
            if (autoConnValComboBox != null) {
            	autoConnValComboBox.removeAllItems();
            	autoConnValComboBox = null;
            }
            
            if (todrprddfltTextField != null) {
            	todrprddfltTextField = null;
            }
            
            if (todrHbendfltComboBox != null) {
                todrHbendfltComboBox.removeAllItems();
                todrHbendfltComboBox = null;
            }
            
            if (RvrttypedfltComboBox != null) {
                RvrttypedfltComboBox.removeAllItems();
                RvrttypedfltComboBox = null;
            }
            
            if (RvrtvdfltComboBox != null) {
                RvrtvdfltComboBox.removeAllItems();
                RvrtvdfltComboBox = null;
            }
            
            if (guardTimerComboBox != null) {
                guardTimerComboBox.removeAllItems();
                guardTimerComboBox = null;
            }

            // Remaining references are nulled without further teardown. Because the getters
            // dereference controller, the dialog must not be used again after cleanUp.
            ivjJCancelButton = null;
            ivjJHelpButton = null;
            ivjJDialogContentPane = null;
            controller = null;
            ivjJMainPanel = null;
            ivjJButtonPanel = null;
            labelSDTH = null;
            labelAlarmHoldOff = null;
            labelEBER = null;
            labelETHGFPRFI = null;
            labelETHGFPRFIUPI = null;
            labelGcc0Mode = null;
            labelGcc1Mode = null;
            labelShelfSynch = null;
            labelAdvEqptMgmt = null;
            labelOscMode = null;

            labelLaserOffFarEndFail = null;
            labelAlarmCorrelation = null;
            bayFicEnablecomboBox = null;
            labelPATH_AIS_Insert = null;
            labelPATH_Criteria = null;
            lineSwitchEventLabel = null;
            pathSwitchEventLabel = null;
            paisInsert = null;
            pathAISInsert = null;
            pathAISSelected = null;
            pathSwitchCriteria = null;
            pathSwitchSelected = null;
            psCriteria = null;
            alarmInfoCriteria = null;
            alarmInfoSelected = null;
            aiCriteria = null;
            moAinsField = null;
            oEditWidget = null;
            moAinstodrTimeField = null;
            todrTimeEditWidget = null;
            moAinstodrhbprdTimeField = null;
            todrThbprdimeEditWidget = null;
            
            otnPathWtrLabel = null;
            pathWtrLabel = null;
            lineFlappingAlarmLabel = null;
            lfaClearTimeLabel = null;
            lfaRaiseTImeLabel = null;
            lfaThresholdLabel = null;
            eth10GMappingLabel = null;
            autoRouteDefLabel = null;
            labelGridMode = null;
            labelAutoConnVal = null;
            
            parameters = null;
            labelGuardTimer = null;
        }


	/** Build the dialog tl1set command to execute. */
	private boolean dialogChange() {
		// Without a shelf there is nothing to compare against, so no change is reported.
		if (shelfToEdit == null) {
			return false;
		}
		// A fresh map of TL1 keyword to value is built on every call. It ends up holding only the
		// attributes whose widget value differs from the model, so an untouched form gives an
		// empty map.
		HashMap<String, String> parms = new HashMap<String, String>();
		NodeInfoGeneralSystemModel genSysModel = controller.getGenSysModel();

		// True when the selected shelf synchronization text differs from the text the model
		// reports.
		boolean compare = !(((String) getShelfSynchcomboBox().getSelectedItem())
				.equals(genSysModel.getShelfSynch(shelfToEdit)));
		// A change to Yes must be confirmed once. Answering No aborts the whole pass with false,
		// which keeps OK disabled until the selection changes again.
		if (compare
				&& (getShelfSynchcomboBox().getSelectedItem().equals("Yes"))) {
			if (!isShelfSynch) {
				WarningDialog warning = new WarningDialog(
						Context.getFrame(),
						nib.getStringSafely("InfoScr.Title_ChangeShelfSynch"),
						nib.getStringSafely("InfoScr.warning_ShelfSynch"),
						Options.YES_NO, OptionDialog.WARNING);
				// Set before the dialog is shown, so later passes, which run on every edit event,
				// take the normalization branch below instead of asking again.
				isShelfSynch = true;
				warning.show();
				if (warning.getSelectedOption() == Options.no) {
					return false;
				}
				// The value sent depends on whether the selection matches the InfoScr.OnShelfSynch
				// text: Yes on a match, No otherwise.
				if (nib.getStringSafely("InfoScr.OnShelfSynch").equals(
						getShelfSynchcomboBox().getSelectedItem())) {
					parms.put("SHELFSYNCH", "Yes");
				} else {
					parms.put("SHELFSYNCH", "No");
				}
			} else {
				// After the first confirmation the selection is normalized ignoring case, so yes
				// or YES both become Yes, and anything else becomes No.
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

		// The multicast MAC is compared after trimming and ignoring case, so 01ab and 01AB count
		// as the same value and nothing is sent.
		if (!(getCAFMCASTMACField().getText().toString().trim())
				.equalsIgnoreCase(genSysModel.getCAFMCASTMAC(shelfToEdit)
						.toString().trim())
				&& (getCAFMCASTMACField().getText().toString() != "")) {
			parms.put("CSFMCASTMAC", getCAFMCASTMACField().getText());
		}

		// The combo text has the form 1 x 10^ -7, where index 9 is the first character after the
		// minus sign. substring(9) therefore keeps the exponent, and 7 is sent as PATHSDTH.
		if (genSysModel.path_sdth_supported) {
			if (!((String) getSDTHcomboBox().getSelectedItem()).equals(genSysModel
					.getPathSDTH(shelfToEdit))) {
				parms.put("PATHSDTH", ((String) getSDTHcomboBox()
						.getSelectedItem()).substring(9));
			}
		}

		// Same text format as the SDTH combo: selecting 1 x 10^ -4 sends 4 as PATHEBERTH.
		if (genSysModel.path_eer_supported) {
			if (!((String) getPathEBERcomboBox().getSelectedItem()).equals(genSysModel
					.getPathEBER(shelfToEdit))) {
				parms.put("PATHEBERTH", ((String) getPathEBERcomboBox()
						.getSelectedItem()).substring(9));
			}
		}

		// isPathSwitchCriteriaChanged refreshes pathSwitchSelected as a side effect. When the
		// boxes differ from the stored value but none is checked, AIS is sent in place of an empty
		// list.
		if (genSysModel.path_switch_criteria_supported) {
			if (isPathSwitchCriteriaChanged()
					&& getPathSwitchSelectedCriteria().length() > 0) {
				parms.put("PATHSWCRIT", getPathSwitchSelectedCriteria());
			} else if (isPathSwitchCriteriaChanged()) {
				parms.put("PATHSWCRIT", "AIS");
			}
		}

		// Same scheme for path AIS insertion: isPathAISInsertChanged rebuilds the list, and a
		// change that leaves every box clear sends AIS.
		if (genSysModel.path_ais_insert_supported) {
			if (isPathAISInsertChanged()
					&& getPathAISSelectedCriteria().length() > 0) {
				parms.put("PTHAISINSERT", getPathAISSelectedCriteria());
			} else if (isPathAISInsertChanged()) {
				parms.put("PTHAISINSERT", "AIS");
			}
		}

		// Pattern used by most Constant combos below. The selected display text is compared with
		// the string the model reports, and the key, not the display, is what goes into the
		// command.
		if (genSysModel.ps_event_supported) {
			Constant selectedPathEvent = (Constant) getPathSwitchEventComboBox()
					.getSelectedItem();
			if (!selectedPathEvent.display.equals(genSysModel
					.getPathSwitchEvent(shelfToEdit))) {
				parms.put("PATHPEVSTAT", selectedPathEvent.key);
			}
		}

		// Filler card management compared and sent the same way, as FILLERMGMT.
		if (genSysModel.filler_card_missing_alarm_supported) {
			Constant selectedFillerCardValue = (Constant) getFillerCardMissingAlarmComboBox()
					.getSelectedItem();
			if (!selectedFillerCardValue.display.equals(genSysModel
					.getFillerCardMissingAlarm(shelfToEdit))) {
				parms.put("FILLERMGMT", selectedFillerCardValue.key);
			}
		}

		// Line switch event reporting compared the same way; the key is sent as LINEPEVSTAT.
		if (genSysModel.line_event_reporting_supported) {
			Constant selectedLineEvent = (Constant) getLineSwitchEventComboBox()
					.getSelectedItem();
			if (!selectedLineEvent.display.equals(genSysModel
					.getLineSwitchEvent(shelfToEdit))) {
				parms.put("LINEPEVSTAT", selectedLineEvent.key);
			}
		}

		// The RFI mode is checked only when the combo has a selection and the shelf supports it;
		// the key is sent as ETHGFPRFI.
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

		// The UPI value counts only while the mode key is USERDEF. If it changed, ETHGFPRFI is
		// added as well unless already present. For example, choosing USERDEF and typing 10 sends
		// ETHGFPRFIUPI 10 together with ETHGFPRFI USERDEF.
		if ((getETHGFPRFIUPIField().getText() != null)
				&& (((Constant) getETHGFPRFIComboBox().getSelectedItem()) != null)) {
			// Wraps the typed text as both key and display so it can be compared the same way as
			// the other Constants.
			Constant selectedETHGFPRFIUPI = new Constant(
					getETHGFPRFIUPIField().getText(), getETHGFPRFIUPIField()
							.getText());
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

		// The alarm hold-off display is compared with the model's mode text, and the key is sent
		// as ALMHO.
		if (genSysModel.almHoldOff_supported) {
			if (!(((Constant) getAlarmHoldOffComboBox().getSelectedItem()).display)
					.equals(genSysModel.getAlmHoldOffMode(shelfToEdit))) {
				parms.put("ALMHO", ((Constant) getAlarmHoldOffComboBox()
						.getSelectedItem()).key);
			}
		}

		// This combo holds plain strings, so the selection is compared directly with the model's
		// string.
		boolean compareadveqpt = (((String) getADVEQPTMGMTComboBox()
				.getSelectedItem()).equals(genSysModel
				.getADVEQPTMGMT(shelfToEdit)));
		if (!compareadveqpt
				&& (((String) getADVEQPTMGMTComboBox().getSelectedItem())
						.equalsIgnoreCase("Enabled"))) {
			// An Enabled change is sent only if the selection also equals the
			// InfoScr.EnabledADVEQPTMGMT text; Disabled is handled the same way below with its own
			// text key.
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

		// The thresholds are compared as trimmed text ignoring case, not as numbers. With a model
		// value of 5, typing 5.0 counts as a change and 5.0 is sent as MAJORDEGRADETHRESH.
		if (!(getMAJORTHRESHOLDField().getText().toString().trim())
				.equalsIgnoreCase(genSysModel
						.getMajorDegradeThresh(shelfToEdit).toString().trim())
				&& (getMAJORTHRESHOLDField().getText().toString() != "")) {
			parms.put("MAJORDEGRADETHRESH", getMAJORTHRESHOLDField().getText());
		}

		// The minor threshold follows the same text comparison and is sent as MINORDEGRADETHRESH.
		if (!(getMINORTHRESHOLDField().getText().toString().trim())
				.equalsIgnoreCase(genSysModel.getMinorDegradeThresh(
						shelfToEdit).toString().trim())
				&& (getMINORTHRESHOLDField().getText().toString() != "")) {
			parms.put("MINORDEGRADETHRESH", getMINORTHRESHOLDField().getText());
		}

		// GCC0 mode: the model's display text is compared with the combo's display, and the key is
		// sent as GCC0MODE.
		if (genSysModel.gcc0_mode_supported) {
			Constant dlgValue = (Constant) getGcc0ModecomboBox()
					.getSelectedItem();
			String sysValue = genSysModel.getGcc0Mode(shelfToEdit);
			if (!dlgValue.display.equals(sysValue)) {
				parms.put("GCC0MODE", dlgValue.key);
			}
		}

		// GCC1 mode is handled the same way with GCC1MODE.
		if (genSysModel.gcc1_mode_supported) {
			Constant dlgValue = (Constant) getGcc1ModecomboBox()
					.getSelectedItem();
			String sysValue = genSysModel.getGcc1Mode(shelfToEdit);
			if (!dlgValue.display.equals(sysValue)) {
				parms.put("GCC1MODE", dlgValue.key);
			}
		}

		// OSC mode is handled the same way with OSCMODE.
		if (genSysModel.osc_mode_supported) {
			Constant dlgValue = (Constant) getOscModecomboBox().getSelectedItem();
			String sysValue = genSysModel.getOscMode(shelfToEdit);
			if (!dlgValue.display.equals(sysValue)) {
				parms.put("OSCMODE", dlgValue.key);
			}
		}

		// Laser off on far-end fail is handled the same way with LASEROFFFARENDFAIL.
		if (genSysModel.laseroff_farendfail_supported) {
			Constant dlgValue = (Constant) getLaserOffFarEndFailcomboBox()
					.getSelectedItem();
			String sysValue = genSysModel.getLaserOffFarEndFail(shelfToEdit);
			if (!dlgValue.display.equals(sysValue)) {
				parms.put("LASEROFFFARENDFAIL", dlgValue.key);
			}
		}

		// High fiber loss alarm is handled the same way, sent as FIBERLOSSDETECTION.
		if (genSysModel.high_fiber_loss_alm_supported) {
			Constant dlgValue = (Constant) getHighFiberLossAlmComboBox()
					.getSelectedItem();
			String sysValue = genSysModel.getHighFiberLossAlarm(shelfToEdit);
			if (!dlgValue.display.equals(sysValue)) {
				parms.put("FIBERLOSSDETECTION", dlgValue.key);
			}
		}

		// The selected key is translated through getAutoNDPProvStr before sending, so NDPMODE
		// carries that Constant's key rather than the combo's own.
		if (genSysModel.ndp_mode_supported) {
			Constant dlgValue = (Constant) getAutoNDPProvComboBox()
					.getSelectedItem();
			String sysValue = genSysModel.getNDPMode(shelfToEdit);
			if (!dlgValue.display.equals(sysValue)) {
				parms.put("NDPMODE", NodeInfoGeneralSystemModel
						.getAutoNDPProvStr(dlgValue.key).key);
			}
		}

		// Auto delete on LOS is sent as DOCAUTODELLOS when its display differs.
		if (genSysModel.docautodellos_supported) {
			Constant dlgValue = (Constant) getAutoDeleteOnLosComboBox()
					.getSelectedItem();
			String sysValue = genSysModel.getDocAutoDellos(shelfToEdit);
			if (!dlgValue.display.equals(sysValue)) {
				parms.put("DOCAUTODELLOS", dlgValue.key);
			}
		}

		// Same translation step as for NDP mode, here through getTCASuppressionStr, before the
		// value is sent as TCASUPPRESSION.
		if (genSysModel.tcasuppression_supported) {
			Constant dlgValue = (Constant) getTCASuppressionComboBox()
					.getSelectedItem();
			String sysValue = genSysModel.getTcaSuppression(shelfToEdit);
			if (!dlgValue.display.equals(sysValue)) {
				parms.put("TCASUPPRESSION", NodeInfoGeneralSystemModel
						.getTCASuppressionStr(dlgValue.key).key);
			}
		}

		// Alarm correlation is sent as ALMCORR when its display differs.
		if (genSysModel.alarmcorrelation_supported) {
			Constant dlgValue = (Constant) getAlarmCorrelationcomboBox()
					.getSelectedItem();
			String sysValue = genSysModel.getAlarmCorrelation(shelfToEdit);
			if (!dlgValue.display.equals(sysValue)) {
				parms.put("ALMCORR", dlgValue.key);
			}
		}

		// Skipped while the model reports -, the value for which updateSelections disables this
		// combo.
		if (genSysModel.conditioningOverride_supported) {
			Constant dlgValue = (Constant) getconditioningOverrideComboBox()
					.getSelectedItem();
			String sysValue = genSysModel.getConditioningOverride(shelfToEdit);
			if (!dlgValue.display.equals(sysValue) && !sysValue.equals("-")) {
				parms.put("CONDOVERRIDE", dlgValue.key);
			}
		}

		// Bay FIC has no support check here. Its row is always laid out and is only disabled when
		// bayFicenable_supported is false, so a disabled combo still matches the model and sends
		// nothing.
		Constant dlgValue = (Constant) getbayFidEnablecomboBox()
				.getSelectedItem();
		String sysValue = genSysModel.getBayFICEnable(shelfToEdit);
		if (!dlgValue.display.equals(sysValue)) {
			parms.put("BAYFICINAO", dlgValue.key);
		}

		// VOA reset required is sent as VOARESETREQD when supported and changed.
		if (genSysModel.voaResetreqd_supported) {
			Constant dlgValue1 = (Constant) getVoaResetReqdcomboBox()
					.getSelectedItem();
			String sysValue1 = genSysModel.getVoaResetreqd(shelfToEdit);
			if (!dlgValue1.display.equals(sysValue1)) {
				parms.put("VOARESETREQD", dlgValue1.key);
			}
		}

		// With changed alarm info boxes and none checked, the upper-case Disabled text is sent as
		// ALARMINFO.
		if (genSysModel.alarmInfo_supported) {
			if (isAlarmInfoCriteriaChanged()
					&& getAlarmInfoSelectedCriteria().length() > 0) {
				parms.put("ALARMINFO", getAlarmInfoSelectedCriteria());
			} else if (isAlarmInfoCriteriaChanged()) {
				parms.put("ALARMINFO", nib.getStringSafely("InfoScr.ALARMINFO.UPPER.DISABLED"));
			}
		}

		// The four AINS-related combos below follow the shared Constant pattern, each under its
		// own support flag and keyword.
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

		// While the text field is enabled its value is sent as TARGPAD. When MIN is selected the
		// field is disabled, and the radio text MIN is sent instead if the model holds something
		// else.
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

		// An empty AINS entry reports an error and clears ainsProcessing. fireEdit then sends
		// nothing, even when other attributes changed.
		if ((oEditWidget.getTL1Text()) == "") {
			controller.showError(nib
					.getStringSafely("InfoScr.error_AINS"));
			ainsProcessing = false;
		} else {
			// ainsEdit parses the widget's TL1 text into miMinutes, which the next test reads.
			ainsEdit();

			// The timeout must be a non-negative multiple of 5 minutes. For example, 1440 passes
			// because 1440 % 5 is 0, while 62 is rejected with the errorM_AINS message.
			if (((getMinutes()) % 5 == 0) && (getMinutes() >= 0)) {
				String newAins = oEditWidget.getTL1Text();
				String oldAins = "";
				if ((shelfToEdit != null)) {
					oldAins = genSysModel.getAins(shelfToEdit);
					// ainsProcessing becomes true here because the shelf is known; this is what
					// allows fireEdit to send.
					ainsProcessing = true;
				}

				// The AINSTIMEOUT saved on an earlier pass, or null if none has been saved.
				String previousAinsValue = (parameters.get("AINSTIMEOUT"));

				// A value that differs from both the shelf's value and the saved snapshot triggers
				// the warning and is recorded.
				if (((newAins.length()) != 0) && (!(newAins.equals(oldAins)))
						&& (!(newAins.equals(previousAinsValue)))) {

					WarningDialog warning;
					warning = new WarningDialog(Context.getFrame(),
							nib.getStringSafely("WARNING_TITLE"),

							nib.getStringSafely("InfoScr.info_AINS"),
							Options.YES_NO, OptionDialog.WARNING);

					// The warning is shown only on the first qualifying pass, and the button
					// chosen in it is not read.
					if (!isAinsWaring) {
						warning.show();
						isAinsWaring = true;
					}

					if (!(newAins.equals(previousAinsValue))) {
						// The whole current map, AINSTIMEOUT included, is copied into parameters,
						// so later passes recognise this value as already handled.
						parms.put("AINSTIMEOUT", newAins);
						parameters.putAll(parms);
					} else {
						ainsProcessing = false;
					}
				} else {
					// When the value equals the saved one, the snapshot is merged back only once
					// OK has set fireTl1. Until then, repeated passes with the same AINS value do
					// not put AINSTIMEOUT into parms.
					if (((previousAinsValue) != null)
							&& ((previousAinsValue).equals(newAins))
							&& (fireTl1)) {
						parms.putAll(parameters);
					}
				}
			} else {
				// The value is not a non-negative multiple of 5: report it and block sending
				// through ainsProcessing.
				controller.showError(nib
						.getStringSafely("InfoScr.errorM_AINS"));
				ainsProcessing = false;
			}
		}

		// The equipment AINS timeout follows the same steps, using AINSEQPTTIMEOUT, its own
		// warning flag and the equipment widget.
		if (genSysModel.ainsEqptTimeOut_supported) {
			if ((oEqptEditWidget.getTL1Text()) == "") {
				controller.showError(nib
						.getStringSafely("InfoScr.error_AINS"));
				ainsEqptProcessing = false;
			} else {
				// ainsEqptEdit refreshes miEqptMinutes from the equipment widget before the check
				// below.
				ainsEqptEdit();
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
					// This branch clears ainsProcessing rather than ainsEqptProcessing, so an
					// equipment value that is not a multiple of 5 also stops fireEdit from
					// sending.
					controller.showError(nib
							.getStringSafely("InfoScr.errorM_AINS"));
					ainsProcessing = false;
				}
			}
		}

		// A-SNCP signalling type is sent as ASNCPSIGTYPE when supported and changed.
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

		// Protection switch complete alarm is sent under the G8032WTRINFPSCALM keyword.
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

		// The clear time is compared as trimmed text ignoring case and sent as LFACLEARTIME.
		if (genSysModel.lfa_clearTime_supported) {
			if (!getlfaClearTimeField().getText().toString().trim()
					.equalsIgnoreCase(genSysModel.getLFAClearTime(shelfToEdit)
							.toString().trim())
					&& (getlfaClearTimeField().getText().toString() != "")) {
				parms.put("LFACLEARTIME", getlfaClearTimeField().getText());
			}
		}

		// The raise time is compared the same way and sent as LFARAISETIME.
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
		
		// The auto route value comes from a static model getter, unlike most values read through
		// genSysModel.
		if (genSysModel.autoRouteDef_supported) {
			Constant dlgValue1 = (Constant) getAutoRouteDefComboBox()
					.getSelectedItem();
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

		// Any selected display other than OFF, compared ignoring case, is sent as ON.
		if (genSysModel.csSite_supported) {
			Constant csCtrlValue = (Constant) getCSSiteComboBox()
					.getSelectedItem();
			String csValue = NodeInfoGeneralSystemModel.getCSSiteInfo(shelfToEdit);
			if (!csCtrlValue.display.equals(csValue)) {
				if (csCtrlValue.display.equalsIgnoreCase(GENERIC_OFF.key)) {
					parms.put("CSCTRL", GENERIC_OFF.key);
				} else {
					parms.put("CSCTRL", GENERIC_ON.key);
				}
			}
		}

		// The guard timer display is compared with the model's text, and the key is sent as
		// PATHTGDFLT.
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

		// An empty TODR period is never sent; otherwise the trimmed text is compared ignoring
		// case.
		if (genSysModel.todr_prd_dflt_supported) {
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
			// ainsTodrEdit fills mitodrMinutes from the widget's TL1 text before the sign check.
			ainsTodrEdit();

			String Hour = (todrTimeEditWidget.getHours()).getText();
			String mm = (todrTimeEditWidget.getMinutes()).getText();
			todrTimeEditWidget.isInputInvalid();
			// Negative minutes are rejected with the todrerrorM_AINS message, and no TODRTIMEDFLT
			// is added.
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
				
				// Both the hour and minute text must be present before a changed value is sent as
				// TODRTIMEDFLT.
				if (((newAins.length()) != 0) && (!(newAins.equals(oldAins))) && (!(Hour.equals(""))) && (!(mm.equals("")))) {
						parms.put("TODRTIMEDFLT", newAins);
			}
		}
	}

		if (genSysModel.todr_hbprd_dflt_supported) {
			// ainsTodrhbprdEdit keeps the previous minute count when the widget text is empty, so
			// the check below then sees that older value.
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

				if (((newAins.length()) != 0) && (!(newAins.equals(oldAins)))
						&& (!(Hour.equals(""))) && (!(mm.equals("")))) {
					parms.put("TODRHBPRDDFLT", newAins);
				}

			}
		}

		// The last three defaults are compared ignoring case, matching the case-insensitive lookup
		// that updateSelections uses for them.
		if (genSysModel.todr_hben_dflt_supported) {
			Constant dlgValue1 = (Constant) getTodrHbendfltComboBox()
					.getSelectedItem();
			String sysValue1 = genSysModel.getTodrHbenddflt(shelfToEdit);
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
		
		
		// The command object is rebuilt on every pass, even with an empty map. fireEdit uses the
		// instance produced by its own dialogChange call.
		editSYS = new TL1EdSys(controller.getProduct(),
		 false, parms,
				shelfToEdit.getShelfNumber());

		// True only when at least one attribute differs from the model.
		return (parms.size() > 0);
	}

    /**
     * Lazily creates the listener shared by the line flapping time fields and the TODR period
     * field.
     */
    private DocumentListener getDocListener() {
        if (docListener == null) {
            docListener = new DocumentListener() {
                @Override
                public void insertUpdate(DocumentEvent documentevent) {
                    if (isVisible()) {
                        setButtonStates();
                    }
                }

                // Removals do nothing here. The fields using this listener rely on their key and
                // focus validators to react when text is deleted.
                @Override
                public void removeUpdate(DocumentEvent documentevent) {
                }

                @Override
                public void changedUpdate(DocumentEvent documentevent) {
                    if (isVisible()) {
                        setButtonStates();
                    }
                }
            };
        }
        return docListener;
    }

    /**
     * Runs the full comparison on every call. A keystroke can therefore show the shelf
     * synchronization or AINS dialogs, or error messages, as a side effect.
     */
    private void setButtonStates() {
        if (dialogChange() && !isAnyFieldEmpty()) {
            // OK button should be enabled
            getOKButton().setEnabled(true);
        } else {
            // If no change the OK button should be disabled
            getOKButton().setEnabled(false);
        }
    }

    /**
     * Created once and registered on most combo boxes.
     */
    private ItemListener getComboListener() {
        if (combolistener == null) {
            combolistener = new ItemListener() {
                public void itemStateChanged(ItemEvent e) {
                    try {
                        // Only a visible dialog reacts, so selections made during construction do
                        // not evaluate the buttons.
                        if (SystemEditDialog.this.isVisible()) {
                            // Defers setButtonStates to a later turn of the event queue instead of
                            // running it inside the item event.
                            SwingUtilities.invokeLater(new Runnable() {
                                public void run() {
                                    setButtonStates();
                                }
                            });
                        }
                    } catch (RuntimeException re) {
                        Context.logError("ShelfDialog.java.getComboListener().itemStateChanged() had errors.", re);
                    }
                }
            };
        }
        return combolistener;
    }

    /**
     * Turns OK, Cancel and Help on or off together while a command runs.
     */
    private void enableButtons(boolean enable) {
        getOKButton().setEnabled(enable);
        getCancelButton().setEnabled(enable);
        getHelpButton().setEnabled(enable);

    }

    /**
     * Common exit for cancel, window close, successful completion and cancelled operations.
     */
    private void finishOperation() {
        // Set first, so document removals during dispose skip setButtonStates.
        isCancel = true;
        setBusy(false);

        enableButtons(true);

        // The controller's buttons were disabled by fireEdit and are restored here.
        if (controller != null) {
            controller.enableButtons(true);
        }

        dispose();
    }

    /**
     * Sends only when dialogChange finds changes and the AINS checks left ainsProcessing true.
     * dialogChange also rebuilds the editSYS used below, so it must run first.
     */
    void fireEdit() {
        if (dialogChange() && ainsProcessing) {
            try {
                // Disables both this dialog's buttons and the controller's, and blocks window
                // closing until the operation listener finishes.
                controller.enableButtons(false);
                enableButtons(false);
                setBusy(true);
                setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
                // The edit command is wrapped in a GeneralOperation, which is then added to a
                // GeneralMultipleOperation that carries the listener.
                editOp = new GeneralOperation(controller.getProduct(), null, nib
                        .getStringSafely("InfoScr.System.EditOp"));
                editOp.add(editSYS);
                op = new GeneralMultipleOperation(controller.getProduct(), nib.getStringSafely("InfoScr.System.Edit"));
                op.addOperation(editOp);
                op.add(getOperationListener());

                op.execute();
            } catch (RuntimeException e) {
                finishOperation();
                e.printStackTrace();
            }
        } else if (ainsProcessing) {
            dispose();
        }
    }

    /**
     * Items come from the model instance's supported alarm hold-off list, so the choices depend on
     * the shelf.
     */
    JComboBox getAlarmHoldOffComboBox() {
        if (alarmHoldOffComboBox == null) {
        	alarmHoldOffComboBox = new JComboBox<Object>();
            alarmHoldOffComboBox.setPreferredSize(new Dimension(cb_Width, 21));

            Constant[] supportedAlmHoldOffTimes = controller.getGenSysModel().alm_holdoff_times_supported_list.allValues;

            // Populate the combo box with supported alarm hold off times
            for (int i = 0; i < supportedAlmHoldOffTimes.length; i++) {
            	alarmHoldOffComboBox.addItem(supportedAlmHoldOffTimes[i]);
            }
            // Add listener for change events
            alarmHoldOffComboBox.addItemListener(getComboListener());
        }
        return alarmHoldOffComboBox;
    }

    /**
     * Cancel button. The button and its listener are recorded as a pair for cleanUp.
     */
    private JButton getCancelButton() {
        if (ivjJCancelButton == null) {
            try {
                ivjJCancelButton = new JButton();
                ivjJCancelButton.setName("JButton2");
                ivjJCancelButton.setText(WidgetConstantsI.CANCEL);
                ivjJCancelButton.setMaximumSize(new Dimension(75, 21));
                ivjJCancelButton.setPreferredSize(new Dimension(75, 21));
                ivjJCancelButton.setMinimumSize(new Dimension(75, 21));
                ActionListener theListener = cancelButtonListener();
                ivjJCancelButton.addActionListener(theListener);
                listeners.addElement(ivjJCancelButton);
                listeners.addElement(theListener);
            } catch (java.lang.RuntimeException ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjJCancelButton;
    }

    /**
     * Four modes with the keys ENABLED, DISABLED, CMFCSF and USERDEF. It uses the RFI listener
     * instead of the shared combo listener. The UPI text that listener writes then fires the UPI
     * field's own document listener, which updates the buttons.
     */
    JComboBox getETHGFPRFIComboBox() {
        if (ethGFPRFIComboBox == null) {
            ethGFPRFIComboBox = new JComboBox<Object>();
            ethGFPRFIComboBox.setPreferredSize(new Dimension(cb_Width, 21));

            ethGFPRFIComboBox.addItem(new Constant("ENABLED", nib.getStringSafely("ETH_GFP_RFI.ENABLED")));
            ethGFPRFIComboBox.addItem(new Constant("DISABLED", nib.getStringSafely("ETH_GFP_RFI.DISABLED")));
            ethGFPRFIComboBox.addItem(new Constant("CMFCSF", nib.getStringSafely("ETH_GFP_RFI.CMFCSF")));
            ethGFPRFIComboBox.addItem(new Constant("USERDEF", nib.getStringSafely("ETH_GFP_RFI.USERDEF")));
            ethGFPRFIComboBox.addItemListener(getGfpRFIComboListener());
        }
        return ethGFPRFIComboBox;
    }

    /**
     * The UPI field accepts integers from 0 to 255 through its LongFilterDocument.
     */
    JMarginTextField getETHGFPRFIUPIField() {
        if (ethGFPRFIUPITextField == null) {

            ethGFPRFIUPITextField = new JMarginTextField();
            ethGFPRFIUPITextField.setPreferredSize(new Dimension(cb_Width, 21));
            LongFilterDocument doc = new LongFilterDocument();
            doc.setMinValue(0l);
            doc.setMaxValue(255l);

            ethGFPRFIUPITextField.setDocument(doc);
            DocumentListener doc1 = new DocumentListener() {
                public void insertUpdate(DocumentEvent documentevent) {
                    if (isVisible()) {
                        setButtonStates();
                    }
                }

                public void removeUpdate(DocumentEvent documentevent) {
                    if (isVisible() && !isCancel) {
                        setButtonStates();
                    }
                }

                public void changedUpdate(DocumentEvent documentevent) {
                    if (isVisible()) {
                        setButtonStates();
                    }
                }
            };
            ethGFPRFIUPITextField.getDocument().addDocumentListener(doc1);

            // Called after the field is assigned, so its editability and text already follow the
            // combo's current mode. The call also creates the combo if it does not exist yet.
            handleGFPRFIUPIParamStatus();
        }

        return ethGFPRFIUPITextField;
    }

	// Field for the major degrade threshold
	JMarginTextField getMAJORTHRESHOLDField() {
		// Accepts 0 to 30 with two decimals. The model text is set before the listener is added,
		// so the initial value does not cause a button update.
		NodeInfoGeneralSystemModel genSysModel = controller.getGenSysModel();
		if (majordegradethresholdTextField == null) {
		majordegradethresholdTextField = new JMarginTextField();
		majordegradethresholdTextField.setPreferredSize(new Dimension(cb_Width, 21));
		DoubleFilterDocument doc = new DoubleFilterDocument();
		doc.setMinValue(0.0);
		doc.setMaxValue(30.0);
		doc.setDecPlaces(2);
		majordegradethresholdTextField.setDocument(doc);
		majordegradethresholdTextField.setText(genSysModel.getMajorDegradeThresh(shelfToEdit));
		DocumentListener doc1 = new DocumentListener() {
			public void insertUpdate(DocumentEvent documentevent) {
				if (isVisible()) {
				setButtonStates();
			}
		}

		public void removeUpdate(DocumentEvent documentevent) {
			if (isVisible() && !isCancel) {
				setButtonStates();
			}
		}

		public void changedUpdate(DocumentEvent documentevent) {
			if (isVisible()) {
				setButtonStates();
			}
		}
	};
		majordegradethresholdTextField.getDocument().addDocumentListener(doc1);
	}

		return majordegradethresholdTextField;
	}


	/**
	 * The minor threshold mirrors the major one: 0 to 30, two decimals, with the model text loaded
	 * before the listener is attached.
	 */
	JMarginTextField getMINORTHRESHOLDField() {
		NodeInfoGeneralSystemModel genSysModel = controller.getGenSysModel();
		if (minordegradethresholdTextField == null) {
			minordegradethresholdTextField = new JMarginTextField();
		
		minordegradethresholdTextField.setPreferredSize(new Dimension(cb_Width, 21));
		
		DoubleFilterDocument doc = new DoubleFilterDocument();
		doc.setMinValue(0.0);
		doc.setMaxValue(30.0);
		doc.setDecPlaces(2);
		
		minordegradethresholdTextField.setDocument(doc);
		
		minordegradethresholdTextField.setText(genSysModel.getMinorDegradeThresh(shelfToEdit));
		
		DocumentListener doc1 = new DocumentListener() {
			public void insertUpdate(DocumentEvent documentevent) {
				if (isVisible()) {
					setButtonStates();
				}
			}

			public void removeUpdate(DocumentEvent documentevent) {
				if (isVisible() && !isCancel) {
					setButtonStates();
				}
			}

			public void changedUpdate(DocumentEvent documentevent) {
				if (isVisible()) {
					setButtonStates();
				}
			}
		};
		minordegradethresholdTextField.getDocument().addDocumentListener(doc1);
	}

		return minordegradethresholdTextField;
	}



    /**
     * Holds the plain strings Enabled and Disabled rather than Constants, to match the direct
     * string comparison in dialogChange.
     */
    JComboBox getADVEQPTMGMTComboBox() {
        if (advEQPTMGMTComboBox == null) {
        	advEQPTMGMTComboBox = new JComboBox<Object>();
            advEQPTMGMTComboBox.setPreferredSize(new Dimension(cb_Width, 21));
            advEQPTMGMTComboBox.addItem("Enabled");
            advEQPTMGMTComboBox.addItem("Disabled");
            advEQPTMGMTComboBox.addItemListener(getComboListener());
        }

        return advEQPTMGMTComboBox;
    }

    /**
     * Unlike the shared combo listener, it reacts even while the dialog is hidden, so the UPI text
     * follows the RFI selection made by updateSelections.
     */
    private ItemListener getGfpRFIComboListener() {
        if (gfpRFIComboListener == null) {
            gfpRFIComboListener = new ItemListener() {
                public void itemStateChanged(ItemEvent e) {
                    // Ignores events that fire before both fields exist, such as the selection
                    // made while the combo is first filled.
                    if (ethGFPRFIUPITextField == null || ethGFPRFIComboBox == null) {
                        return;
                    }

                    try {

                    	handleGFPRFIUPIParamStatus();
                    } catch (RuntimeException re) {
                        Context.logError("SystemEditDialog.java.gfpRFIComboListener().itemStateChanged() had errors.",
                                re);
                    }
                }
            };
        }

        return gfpRFIComboListener;
    }

    /**
     * USERDEF makes the UPI field editable and keeps its text. ENABLED writes 128, CMFCSF writes 2
     * and any other key writes 0, and each of these locks the field.
     */
    private void handleGFPRFIUPIParamStatus() {
        String gfpRFIComboKey = "";

        if ((Constant) getETHGFPRFIComboBox().getSelectedItem() != null) { // Initial call might have null object
            gfpRFIComboKey = ((Constant) getETHGFPRFIComboBox().getSelectedItem()).key;

            if (ethGFPRFIUPITextField != null) {
                if ("USERDEF".equals(gfpRFIComboKey)) {
                    ethGFPRFIUPITextField.setEditable(true);
                } else if ("ENABLED".equals(gfpRFIComboKey)) {
                    ethGFPRFIUPITextField.setText("128");
                    ethGFPRFIUPITextField.setEditable(false);
                } else if ("CMFCSF".equals(gfpRFIComboKey)) {
                    ethGFPRFIUPITextField.setText("2");
                    ethGFPRFIUPITextField.setEditable(false);
                } else { // "DISABLED".equals(gfpRFIComboKey)
                    ethGFPRFIUPITextField.setText("0");
                    ethGFPRFIUPITextField.setEditable(false);
                }
            }
        }
    }

    /**
     * GCC0 and GCC1 both use GCC_MODE_DOMAIN, so they offer the same choices. The array
     * constructor selects the first entry until updateSelections finds a match.
     */
    JComboBox getGcc0ModecomboBox() {
        if (gcc0ModecomboBox == null) {
            gcc0ModecomboBox = new JComboBox<Object>(NodeInfoGeneralSystemModel.GCC_MODE_DOMAIN.allValues);
         
            gcc0ModecomboBox.setPreferredSize(new Dimension(cb_Width, 21));
         
            
            gcc0ModecomboBox.addItemListener(getComboListener());
        }

        return gcc0ModecomboBox;
    }

    JComboBox getGcc1ModecomboBox() {
        if (gcc1ModecomboBox == null) {
        	 gcc1ModecomboBox = new JComboBox<Object>(NodeInfoGeneralSystemModel.GCC_MODE_DOMAIN.allValues);
         
            gcc1ModecomboBox.setPreferredSize(new Dimension(cb_Width, 21)); 
          
            gcc1ModecomboBox.addItemListener(getComboListener());  
        }

        return gcc1ModecomboBox;
    }

    /**
     * Holds WidgetConstantsI.YES and NO. dialogChange compares the selection with the literal
     * strings Yes and No.
     */
    JComboBox getShelfSynchcomboBox() {
        if (shelfSynchcomboBox == null) {
        	shelfSynchcomboBox = new JComboBox<Object>();
            shelfSynchcomboBox.setPreferredSize(new Dimension(cb_Width, 21));

            shelfSynchcomboBox.addItem(WidgetConstantsI.YES);
            shelfSynchcomboBox.addItem(WidgetConstantsI.NO);
           
            shelfSynchcomboBox.addItemListener(getComboListener());
           
        }

        return shelfSynchcomboBox;
    }

    /**
     * Help button; recorded with its listener in the cleanup vector.
     */
    private JButton getHelpButton() {
        if (ivjJHelpButton == null) {
            try {
                ivjJHelpButton = new JButton();
                ivjJHelpButton.setName("JButton21");
                ivjJHelpButton.setText(WidgetConstantsI.HELP);
                ivjJHelpButton.setMaximumSize(new Dimension(75, 21));
                ivjJHelpButton.setPreferredSize(new Dimension(75, 21));
                ivjJHelpButton.setMinimumSize(new Dimension(75, 21));
                ActionListener theListener = helpButtonListener();
                ivjJHelpButton.addActionListener(theListener);
                listeners.addElement(ivjJHelpButton);
                listeners.addElement(theListener);
            } catch (java.lang.RuntimeException ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjJHelpButton;
    }

    /**
     * The getJButtonPanel calls inside return the field assigned just above, so they add to this
     * same panel. Buttons go left to right as OK, Cancel and Help.
     */
    private JPanel getJButtonPanel() {
        GridBagConstraints constraintsJButton1 = new GridBagConstraints();
        GridBagConstraints constraintsJButton2 = new GridBagConstraints();
        GridBagConstraints constraintsJButton21 = new GridBagConstraints();
        if (ivjJButtonPanel == null) {
            try {
                ivjJButtonPanel = new JPanel();
                ivjJButtonPanel.setName("JPanel2");
                ivjJButtonPanel.setLayout(new GridBagLayout());

                constraintsJButton1.gridx = 1;
                constraintsJButton1.gridy = 1;
                constraintsJButton1.gridwidth = 1;
                constraintsJButton1.gridheight = 1;
                constraintsJButton1.anchor = GridBagConstraints.CENTER;
                constraintsJButton1.weightx = 0;
                constraintsJButton1.weighty = 0;
                constraintsJButton1.insets = new Insets(0, 0, 0, 2);
                getJButtonPanel().add(getOKButton(), constraintsJButton1);

                constraintsJButton2.gridx = 2;
                constraintsJButton2.gridy = 1;
                constraintsJButton2.gridwidth = 1;
                constraintsJButton2.gridheight = 1;
                constraintsJButton2.anchor = GridBagConstraints.CENTER;
                constraintsJButton2.weightx = 0;
                constraintsJButton2.weighty = 0;
                constraintsJButton2.insets = new Insets(0, 2, 0, 2);
                getJButtonPanel().add(getCancelButton(), constraintsJButton2);

                constraintsJButton21.gridx = 3;
                constraintsJButton21.gridy = 1;
                constraintsJButton21.gridwidth = 1;
                constraintsJButton21.gridheight = 1;
                constraintsJButton21.anchor = GridBagConstraints.CENTER;
                constraintsJButton21.weightx = 0;
                constraintsJButton21.weighty = 0;
                constraintsJButton21.insets = new Insets(0, 2, 0, 0);
                getJButtonPanel().add(getHelpButton(), constraintsJButton21);
            } catch (java.lang.RuntimeException ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjJButtonPanel;
    }

    /**
     * Places the main form in row 0 and the buttons in row 1, with extra space at the top and
     * bottom.
     */
    private JPanel getJDialogContentPane() {
        GridBagConstraints constraintsJPanel1 = new GridBagConstraints();
        GridBagConstraints constraintsJPanel2 = new GridBagConstraints();
        if (ivjJDialogContentPane == null) {
            try {
                ivjJDialogContentPane = new JPanel();
                ivjJDialogContentPane.setName("JDialogContentPane");
                ivjJDialogContentPane.setLayout(new GridBagLayout());

                constraintsJPanel1.gridx = 0;
                constraintsJPanel1.gridy = 0;
                constraintsJPanel1.gridwidth = 1;
                constraintsJPanel1.gridheight = 1;
                constraintsJPanel1.fill = GridBagConstraints.BOTH;
                constraintsJPanel1.anchor = GridBagConstraints.CENTER;
                constraintsJPanel1.weightx = 0.0;
                constraintsJPanel1.weighty = 0.0;
                constraintsJPanel1.insets = new Insets(16, 4, 4, 8);
                ivjJDialogContentPane.add(getJMainPanel(), constraintsJPanel1);

                constraintsJPanel2.gridx = 0;
                constraintsJPanel2.gridy = 1;
                constraintsJPanel2.gridwidth = 1;
                constraintsJPanel2.gridheight = 1;
                constraintsJPanel2.fill = GridBagConstraints.BOTH;
                constraintsJPanel2.anchor = GridBagConstraints.CENTER;
                constraintsJPanel2.weightx = 0.0;
                constraintsJPanel2.weighty = 0.0;
                constraintsJPanel2.insets = new Insets(8, 4, 16, 8);
                ivjJDialogContentPane.add(getJButtonPanel(), constraintsJPanel2);
            } catch (java.lang.RuntimeException ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjJDialogContentPane;
    }

	/**
	 * The label text gets a trailing colon appended here.
	 */
	private JLabel getJLabelProtectionSwitchCompleteAlarm() {
        if (labelProtectionSwitchCompleteAlarm == null) {
            try {
                labelProtectionSwitchCompleteAlarm = new JLabel();
                labelProtectionSwitchCompleteAlarm.setName("protectionSwitchCompleteAlarmLabel"); //$NON-NLS-1$
                labelProtectionSwitchCompleteAlarm
                        .setText(nib.getStringSafely("InfoScr.Protection_Switch_Complete_Alarm") + ":"); //$NON-NLS-1$ //$NON-NLS-2$
                labelProtectionSwitchCompleteAlarm.setPreferredSize(new Dimension(200, 21));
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
	 * Unlike most labels, this one has no preferred size set.
	 */
	private JLabel getJLabelCsSiteDef() {
		if (csSiteLabel == null) {
			try {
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
                // Given a wider preferred width, 235 instead of the usual 200.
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

  /**
   * The text depends on the shelf display mode key: SDH and SONET each get their own wording, and
   * any other mode gets the combined one.
   */
  private JLabel getJLabelLineEventStatus() {
    if (lineSwitchEventLabel == null) {
      try {
        lineSwitchEventLabel = new JLabel();
        lineSwitchEventLabel.setName("JLabel");
        ShelfOperationMode display_mode = ((VikingShelfModel) controller.getProduct().getShelfModel())
          .getDisplayMode();
        String display_string;
        String display_mode_key = display_mode.getKey();

        if (display_mode_key.equalsIgnoreCase("SDH")) {
          display_string = nib.getStringSafely("InfoScr.MS_switch_event");
        } else if (display_mode_key.equalsIgnoreCase("SONET")) {
          display_string = nib.getStringSafely("InfoScr.Line_switch_event");
        } else {
          display_string = nib.getStringSafely("InfoScr.MS_Line_switch_event");
        }
        lineSwitchEventLabel.setText(display_string);
        lineSwitchEventLabel.setPreferredSize(new Dimension(200, 21));
        lineSwitchEventLabel.setHorizontalTextPosition(SwingConstants.RIGHT);
        lineSwitchEventLabel.setHorizontalAlignment(SwingConstants.RIGHT);
      } catch (RuntimeException exception) {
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
        labelPATH_AIS_Insert.setName("JLabel1");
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
        // The literal Path Switch Event: is passed as the lookup key.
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
   * MAC entry field with no range check of its own; updateSelections fills it from the model.
   */
  private HexEntryField getCAFMCASTMACField() {
    if (CSFMCASTMACField == null) {
      CSFMCASTMACField = new HexEntryField(12);
      CSFMCASTMACField.setPreferredSize(new Dimension(cb_Width, 21));
      DocumentListener doc = new DocumentListener() {

        public void insertUpdate(DocumentEvent event) {
          if (isVisible()) {
            setButtonStates();
          }
        }

        // Skip updates while the dialog is being cancelled.
        public void removeUpdate(DocumentEvent event) {
          if (isVisible() && !isCancel) {
            setButtonStates();
          }

        }

        public void changedUpdate(DocumentEvent event) {
          if (isVisible()) {
            setButtonStates();
          }

        }

      };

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

  /**
   * Both range labels use the same text key.
   */
  private JLabel getJLabelLFAClearTimeRange() {
    if (lfaClearTimeRangeLabel == null) {
      try {
        lfaClearTimeRangeLabel = new JLabel(nib.getStringSafely("InforScr.LFATIMERANGE"));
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

    /**
	 * This method initializes jMainPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
    private JPanel getJMainPanel() {
        // All constraint objects are created on every call, even when the cached panel is
        // returned.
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

        if (ivjJMainPanel == null) {
            try {
                NodeInfoGeneralSystemModel genSysModel = this.controller.getGenSysModel();
                // Separate row counters for the two columns; each row that is added advances only
                // its own column.
                int gridyColumn1 = 1;
                int gridyColumn2 = 1;
                ivjJMainPanel = new JPanel();
                ivjJMainPanel.setLayout(new GridBagLayout());
                ivjJMainPanel.setName("JPanel1");
                ivjJMainPanel.setLayout(new GridBagLayout());

                // Column 1 rows follow. Where a row lands depends on how many earlier rows the
                // model supports.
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

                // The UPI row is laid out without a support check.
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
                    // Column 2 uses grid x 2 and 3 and its own row counter, which starts again at
                    // 1.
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

                constraintsBayFidEnableLabel.gridx = 2;
                constraintsBayFidEnableLabel.gridy = gridyColumn2;
                constraintsBayFidEnableLabel.anchor = GridBagConstraints.EAST;
                constraintsBayFidEnableLabel.insets = new Insets(4, 0, 0, 2);
                ivjJMainPanel.add(getJlabelBayFidEnable(), constraintsBayFidEnableLabel);

                constraintsBayFidEnable.gridx = 3;
                constraintsBayFidEnable.gridy = gridyColumn2;
                constraintsBayFidEnable.anchor = GridBagConstraints.WEST;
                constraintsBayFidEnable.insets = new Insets(4, 2, 0, 20);
                // The bay FIC row is always shown but disabled when the shelf lacks support.
                getbayFidEnablecomboBox().setEnabled(genSysModel.bayFicenable_supported);
                ivjJMainPanel.add(getbayFidEnablecomboBox(), constraintsBayFidEnable);
                gridyColumn2++;

                // The major and minor threshold rows are always present.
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

                // The target pad field and the MIN radio share one grid cell. The radio's
                // 100-pixel left inset places it beside the 85-pixel field.
                constraintsTargetPad.gridx = 3;
                constraintsTargetPad.gridy = gridyColumn2;
                constraintsTargetPad.anchor = GridBagConstraints.WEST;
                constraintsTargetPad.insets = new Insets(4, 2, 0, 20);
                ivjJMainPanel.add(getTargetPadtextField(), constraintsTargetPad);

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
                    // The TODR time panel takes only column 3, with a -75 inset toward the label
                    // column.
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
                    // The holdback period panel uses a -134 inset in the same way.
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

                    // The range hint shares the raise time cell, pushed right by a 60-pixel inset.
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
                    // This extra increment leaves one empty row before path AIS insertion.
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
                    // A negative top inset of -125 pulls the criteria row upward into the space
                    // above it.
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
                // Layout errors are printed, and the partly built panel is still returned.
                handleException(ivjExc);
            }
        }
        return ivjJMainPanel;
    }

    /**
     * This method returns a reference to the set will understand CSFMCASTMAC parameter value
     */
    private JLabel getJLabelCSFMCASTMACPatameter() {
        // Label for the multicast MAC row, created on first use.
        try {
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
            // The array constructor selects the first item, which stays selected if
            // updateSelections finds no matching display.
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
            // NDP choices; dialogChange translates the key before sending.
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
            // Sent as G8032WTRINFPSCALM when changed.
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
            // updateSelections disables this combo when the model reports -.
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
            // Its enabled state is set during layout from bayFicenable_supported.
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
            // Created empty and filled item by item from the model instance's
            // LINE_SWITCH_EVENT_DOMAIN.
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
            // VOA reset choices; sent as VOARESETREQD.
            voaResetreqdcomboBox = new JComboBox(NodeInfoGeneralSystemModel.VOA_RESET_REQD_DOMAIN.allValues);
            voaResetreqdcomboBox.setPreferredSize(new Dimension(cb_Width, 21));
            voaResetreqdcomboBox.addItemListener(getComboListener());
        }
        return voaResetreqdcomboBox;
    }

    JComboBox getAINSPMcomboBox() {
        if (ainsPMcomboBox == null) {
            // AINS PM choices; sent as AINSPM.
            ainsPMcomboBox = new JComboBox(NodeInfoGeneralSystemModel.AINSPM_DOMAIN.allValues);
            ainsPMcomboBox.setPreferredSize(new Dimension(cb_Width, 21));
            ainsPMcomboBox.addItemListener(getComboListener());
        }
        return ainsPMcomboBox;
    }

    // AINSEQPTDFLT parameter
    JComboBox getAINSEQPTDFLTcomboBox() {
        if (ainsEqptDfltcomboBox == null) {
            // Sent as AINSEQPTDFLT when supported and changed.
            ainsEqptDfltcomboBox = new JComboBox(NodeInfoGeneralSystemModel.AINSEQPTDFLT_DOMAIN.allValues);
            ainsEqptDfltcomboBox.setPreferredSize(new Dimension(cb_Width, 21));
            ainsEqptDfltcomboBox.addItemListener(getComboListener());
        }
        return ainsEqptDfltcomboBox;
    }

    // AINSEQPTSUPPRSLOTALM parameter
    JComboBox getAINSEQPTSUPPRSLOTALMcomboBox() {
        if (ainsEqptSuppSlotAlmcomboBox == null) {
            // Sent as AINSEQPTSUPPRSLOTALM when supported and changed.
            ainsEqptSuppSlotAlmcomboBox = new JComboBox(NodeInfoGeneralSystemModel.AINSEQPTSUPPRSLOTALM_DOMAIN.allValues);
            ainsEqptSuppSlotAlmcomboBox.setPreferredSize(new Dimension(cb_Width, 21));
            ainsEqptSuppSlotAlmcomboBox.addItemListener(getComboListener());
        }
        return ainsEqptSuppSlotAlmcomboBox;
    }

    // AINSEQPTALMMODE parameter
    JComboBox getAINSEQPTALMMODEcomboBox() {
        if (ainsEqptAlmModecomboBox == null) {
            // Sent as AINSEQPTALMMODE when supported and changed.
            ainsEqptAlmModecomboBox = new JComboBox(NodeInfoGeneralSystemModel.AINSEQPTALMMODE_DOMAIN.allValues);
            ainsEqptAlmModecomboBox.setPreferredSize(new Dimension(cb_Width, 21));
            ainsEqptAlmModecomboBox.addItemListener(getComboListener());
        }
        return ainsEqptAlmModecomboBox;
    }

    /** This method returns a reference to the target pad text field */
    JMarginTextField getTargetPadtextField() {
        NodeInfoGeneralSystemModel genSysModel = controller.getGenSysModel();
        if (targetPadtextField == null) {
            targetPadtextField = new JMarginTextField();
            targetPadtextField.setPreferredSize(new Dimension(targetPad_Width, 21));
            DoubleFilterDocument doc = new DoubleFilterDocument();
            // Accepts values from 1 to 20 with up to six decimals.
            doc.setMinValue(1.0);
            doc.setMaxValue(20.0);
            doc.setDecPlaces(6);
            targetPadtextField.setDocument(doc);
            // A MIN pad selects the radio, shows a default of 12 on a T-series shelf or 15
            // otherwise, and disables the field. An empty model value shows 15, and any other
            // value is shown as it is.
            if (genSysModel.getTargetPad(shelfToEdit).equals("MIN")) {
                getTargetPadradioButton().setSelected(true);
                if (viking.isTSeriesShelf()) {
                    targetPadtextField.setText(new Integer(12).toString());
                } else {
                    targetPadtextField.setText(new Integer(15).toString());
                }
                targetPadtextField.setEnabled(false);
            } else if (genSysModel.getTargetPad(shelfToEdit).equals("")) {
                targetPadtextField.setText(new Integer(15).toString());
            } else
                targetPadtextField.setText(genSysModel.getTargetPad(shelfToEdit));
            // The listener is added after the initial text, so loading does not trigger it.
            targetPadtextField.getDocument().addDocumentListener(new DocumentListener() {
                public void insertUpdate(DocumentEvent e) {
                    if (isVisible()) {
                        setButtonStates();
                    }
                }

                public void removeUpdate(DocumentEvent e) {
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
        // Radio button labelled MIN; its listener toggles the target pad field.
        if (targetPadradioBtn == null) {
            String min = "MIN";
            targetPadradioBtn = new JRadioButton(min);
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
            // SNCP signalling choices; sent as SNCPSIGTYPE.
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
            // A-SNCP signalling choices; sent as ASNCPSIGTYPE.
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


    /**
     * @return the AINS time panel
     */
    public ViewEditPanel getAINSTextField() {
        // Creates the panel and the AINS widget together, only when both are absent.
        // updateSelections and dialogChange use the widget stored here.
        if (moAinsField == null && oEditWidget == null) {
            moAinsField = new ViewEditPanel();
            oEditWidget = new AINSTimeField();

            DocumentListener doc = new DocumentListener() {
                public void insertUpdate(DocumentEvent aE) {
                    if (isVisible()) {
                        setButtonStates();
                    }
                }

                public void removeUpdate(DocumentEvent aE) {
                    if (isVisible() && (!isCancel) ) {
                        setButtonStates();
                    }
                }

                public void changedUpdate(DocumentEvent aE) {
                    if (isVisible()) {
                        setButtonStates();
                    }
                }
            };

            // add doc listener on Hour, Minute and Day fields
            oEditWidget.getHours().getDocument().addDocumentListener(doc);
            oEditWidget.getMinutes().getDocument().addDocumentListener(doc);
            oEditWidget.getDays().getDocument().addDocumentListener(doc);

            // PanelObjectInfo receives the widget and the InfoScr.AINS text, and the panel lays
            // itself out once.
            PanelObjectInfo oObjInfo = new PanelObjectInfo(
                    13, nib.getStringSafely("InfoScr.AINS"),
                    true, oEditWidget);
            moAinsField.addLayoutObject(oObjInfo);
            moAinsField.layoutPanel();
        }
        return moAinsField;
    }
    
    @Override
    public void dispose(){
    	// stop document removals during disposal from updating the buttons
        isCancel = true;
        super.dispose();
    }


    /**
     * Equipment AINS counterpart of getAINSTextField, with its own widget and listener.
     */
    public ViewEditPanel getAINSEqptTextField() {
        if (moAinsEqptField == null && oEqptEditWidget == null) {
            moAinsEqptField = new ViewEditPanel();
            oEqptEditWidget = new AINSTimeField();

            DocumentListener doc = new DocumentListener() {
                public void insertUpdate(DocumentEvent aE) {
                    if (isVisible()) {
                        setButtonStates();
                    }
                }

                public void removeUpdate(DocumentEvent aE) {
                    if (isVisible() && (!isCancel)) {
                        setButtonStates();
                    }
                }

                public void changedUpdate(DocumentEvent aE) {
                    if (isVisible()) {
                        setButtonStates();
                    }
                }
            };

            // add doc listener on Hour, Minute and Day fields
            oEqptEditWidget.getHours().getDocument().addDocumentListener(doc);
            oEqptEditWidget.getMinutes().getDocument().addDocumentListener(doc);
            oEqptEditWidget.getDays().getDocument().addDocumentListener(doc);

            PanelObjectInfo oObjInfo = new PanelObjectInfo(
                    19, nib.getStringSafely("InfoScr.AINSEQPT"),
                    true, oEqptEditWidget);
            moAinsEqptField.addLayoutObject(oObjInfo);
            moAinsEqptField.layoutPanel();
        }
        return moAinsEqptField;
    }

    /**
     * TODR default time panel; listeners are attached only to its hour and minute fields.
     */
    public ViewEditPanel getTodrTimedfltTextField() {
        if (moAinstodrTimeField == null && todrTimeEditWidget == null) {
        	moAinstodrTimeField = new ViewEditPanel();
        	todrTimeEditWidget = new TodrTimeField();

            DocumentListener doc = new DocumentListener() {
                public void insertUpdate(DocumentEvent aE) {
                    if (isVisible()) {
                        setButtonStates();
                    }
                }

                public void removeUpdate(DocumentEvent aE) {
                	// For example, with hour 1, shortening the minutes from 15 to 1 causes no
                	// refresh, while clearing the minutes does.
                	String Hour = todrTimeEditWidget.getHours().getText();
                	String mm = todrTimeEditWidget.getMinutes().getText();
                    // only refresh when at least one of the hour and minute fields is empty
                	
                	if (isVisible()  && ((Hour.isEmpty() && mm.isEmpty()) || (Hour.isEmpty() && !mm.isEmpty()) || (!Hour.isEmpty() && mm.isEmpty())) && (!isCancel)) 
                    {
                        setButtonStates();
                    }
                }

                public void changedUpdate(DocumentEvent aE) {
                    if (isVisible()) {
                        setButtonStates();
                    }
                }
            };

            // add doc listener on Hour and Minute fields
            todrTimeEditWidget.getHours().getDocument().addDocumentListener(doc);
            todrTimeEditWidget.getMinutes().getDocument().addDocumentListener(doc);
            

            PanelObjectInfo oObjInfo = new PanelObjectInfo(
                    444, nib.getStringSafely("InfoScr.AINSTODR"),
                    true, todrTimeEditWidget);
            moAinstodrTimeField.addLayoutObject(oObjInfo);
            moAinstodrTimeField.layoutPanel();
        }
        return moAinstodrTimeField;
    }
    
    
    /**
     * Holdback period counterpart that follows the same removal rule.
     */
    public ViewEditPanel getTodrhbprdTextField() {
        if (moAinstodrhbprdTimeField == null && todrThbprdimeEditWidget == null) {
        	moAinstodrhbprdTimeField = new ViewEditPanel();
        	todrThbprdimeEditWidget = new TodrHoldBackTimeField();

            DocumentListener doc = new DocumentListener() {
                public void insertUpdate(DocumentEvent aE) {
                    if (isVisible()) {
                        setButtonStates();
                    }
                }

                public void removeUpdate(DocumentEvent aE) {
                	String Hour = todrThbprdimeEditWidget.getHours().getText();
                	String mm = todrThbprdimeEditWidget.getMinutes().getText();
                    // only refresh when at least one of the hour and minute fields is empty
                	if (isVisible() && ((Hour.isEmpty() && mm.isEmpty()) || (Hour.isEmpty() && !mm.isEmpty()) || (!Hour.isEmpty() && mm.isEmpty())) && (!isCancel))
                    {
                        setButtonStates();
                    }
                }

                public void changedUpdate(DocumentEvent aE) {
                    if (isVisible()) {
                        setButtonStates();
                    }
                }
            };

            // add doc listener on Hour and Minute fields
            todrThbprdimeEditWidget.getHours().getDocument().addDocumentListener(doc);
            todrThbprdimeEditWidget.getMinutes().getDocument().addDocumentListener(doc);
            
            PanelObjectInfo oObjInfo = new PanelObjectInfo(
                    445, nib.getStringSafely("InfoScr.AINSTODRHB"),
                    true, todrThbprdimeEditWidget);
            moAinstodrhbprdTimeField.addLayoutObject(oObjInfo);
            moAinstodrhbprdTimeField.layoutPanel();
        }
        return moAinstodrhbprdTimeField;
    }

    /**
     * @return javax.swing.JButton
     */
    private JButton getOKButton() {
        // OK starts disabled; setButtonStates and the validators enable it.
        if (ivjJOKButton == null) {
            try {
                ivjJOKButton = new JButton();
                ivjJOKButton.setName("JOKButton");
                ivjJOKButton.setText(WidgetConstantsI.OK);
                ivjJOKButton.setMaximumSize(new Dimension(75, 21));
                ivjJOKButton.setPreferredSize(new Dimension(75, 21));
                ivjJOKButton.setMinimumSize(new Dimension(75, 21));
                ivjJOKButton.setEnabled(false);
                ActionListener theListener = oKButtonListener();
                ivjJOKButton.addActionListener(theListener);
                listeners.addElement(ivjJOKButton);
                listeners.addElement(theListener);
            } catch (RuntimeException ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjJOKButton;
    }

    /**
     * One listener instance is created on demand and added to each operation that fireEdit builds.
     */
    private CommandListenerI getOperationListener() {
        if (operationListener == null) {
            operationListener = new CommandListenerI() {
                // Error path: keeps the dialog open for correction and re-enables both sets of
                // buttons.
                private void handleErrorTL1Cmmd() {
                    setBusy(false);
                    enableButtons(true);
                    if (controller != null)
                        controller.enableButtons(true);
                }

                public void operationCancelled(Operation aOperation,
                        Object aObj) {
                    // A cancelled operation closes the dialog.
                    aOperation.remove(this);
                    finishOperation();
                }

                public void operationCompleted(final Operation aOperation,
                        Object aObj) {
                    // A completion that carries an OperationErrorHash is handled as a failure.
                    if (aObj != null && aObj instanceof OperationErrorHash) {
                        operationFailed(aOperation, null, aObj);
                    } else {
                        // On success: detach, refresh the controller's view, report done, then
                        // close.
                        aOperation.remove(this);
                        if (controller != null) {
                            controller.updateSystemView();
                            controller.showStatus(nib
                                    .getStringSafely("InfoScr.System.Edit")
                                    + nib.getStringSafely("InfoScr.Done"));
                        }
                        finishOperation();
                    }
                }

                public void operationFailed(final Operation aOperation,
                        OperationError aOperationError, Object aObj) {
                    // The view is refreshed even on failure, then the error text is shown with
                    // this dialog as owner.
                    aOperation.remove(this);
                    if (controller != null) {
                        controller.updateSystemView();
                        controller.showError(SystemEditDialog.this,
                                ((OperationErrorHash) aObj).toString());
                    }
                    handleErrorTL1Cmmd();
                }

                public void operationProgress(Operation aOperation,
                        String aProgressText, Object aObj) {
                }

                // Status text shown when the operation starts.
                public void operationStarted(Operation aOperation, Object aObj) {
                    if (controller != null) {
                        controller.showStatus(nib
                                .getStringSafely("InfoScr.System.Edit"));
                    }
                }
            };
        }
        return operationListener;
    }

    /**
     * OSC mode, filled from the OSC mode domain values.
     * 
     * @return javax.swing.JComboBox
     */
    JComboBox getOscModecomboBox() {
        if (oscModecomboBox == null) {
            oscModecomboBox = new JComboBox(
                    NodeInfoGeneralSystemModel.OSC_MODE_DOMAIN.allValues);
            oscModecomboBox.setPreferredSize(new Dimension(cb_Width, 21));
            oscModecomboBox.addItemListener(getComboListener());
        }
        return oscModecomboBox;
    }

    /**
     * get PATHAISINSERT properties part
     */
    private PathAISInsertWidget getPathAISInsert() {
        // Creates the widget and adds one item listener to each of its boxes on the first call;
        // later calls return the cached widget.
        if (pathAISInsert == null) {
            pathAISInsert = new PathAISInsertWidget();
            // add component listener
            final ItemListener itemListener = new ItemListener() {
                public void itemStateChanged(ItemEvent e) {
                    if (isVisible())
                        setButtonStates();
                }
            };
            if (pathAISInsert != null
                    && !listenerOnPathSwitchCheckBoxGroupActivted) {
                for (JCheckBox box : pathAISInsert.getCheckBoxGroup()) {
                    box.addItemListener(itemListener);
                    listenerOnPathSwitchCheckBoxGroupActivted = true;
                }
            }

            return pathAISInsert;
        } else {
            return pathAISInsert;
        }
    }

    /**
     * get PATHAISINSERT selected criteria
     * 
     * @return
     */
    private String getPathAISSelectedCriteria() {
        // Returns the string last built by isPathAISInsertChanged, so call that method first.
        return pathAISSelected;
    }

    /**
     * get PATHSWITCHCRITERIA properties part
     */
    private PathSwitchCriteriaWidget getPathCriteria() {
        // A new listener object is created on each call, but it is attached only while the flag is
        // false.
        if ((pathSwitchCriteria == null)) {
            // get PathSwitchCriteria properties
            pathSwitchCriteria = new PathSwitchCriteriaWidget();
            listenerOnPathSwitchCheckBoxGroupActivted = false;
        }
        // add component listener
        final ItemListener itemListener = new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                if (isVisible())
                    setButtonStates();
            }
        };
        if (pathSwitchCriteria != null
                && !listenerOnPathSwitchCheckBoxGroupActivted) {
            for (JCheckBox box : pathSwitchCriteria.getCheckBoxGroup()) {
                box.addItemListener(itemListener);
                listenerOnPathSwitchCheckBoxGroupActivted = true;
            }
        }

        return pathSwitchCriteria;
    }

    /**
     * get ALARMINFOCRITERIA properties part
     */
    private AlarmInfoCriteriaWidget getAlarmInfoCriteria() {
        // The listener is attached to each box only once, guarded by
        // listenerOnAlarmInfoCheckBoxGroupActivted.
        if ((alarmInfoCriteria == null)) {
            alarmInfoCriteria = new AlarmInfoCriteriaWidget();
        }
        // add component listener
        final ItemListener itemListener = new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                // selecting any other box clears "Disabled"; selecting
                // "Disabled" clears all the others
                if ((e.getSource() != alarmInfoCriteria.getDisabledCheckBox())
                        && (e.getStateChange() == ItemEvent.SELECTED)) {
                    // Programmatic setSelected calls re-enter this listener. Deselection events
                    // fall through both branches, so the cascade stops after one level.
                    setAlarmInfoCriteriaCheckBox(nib
                            .getStringSafely("InfoScr.ALARMINFO.UPPER.DISABLED"),
                            false);
                } else if ((e.getSource() == alarmInfoCriteria
                        .getDisabledCheckBox())
                        && (e.getStateChange() == ItemEvent.SELECTED)) {
                    // Passing false clears every other box and leaves Disabled selected.
                    setAllAlarmInfoCriteriaReverseDisableCheckBox(false);
                }

                if (isVisible())
                    setButtonStates();
            }
        };
        if (alarmInfoCriteria != null
                && !listenerOnAlarmInfoCheckBoxGroupActivted) {
            for (JCheckBox box : alarmInfoCriteria.getCheckBoxGroup()) {
                box.addItemListener(itemListener);
                listenerOnAlarmInfoCheckBoxGroupActivted = true;
            }
        }

        return alarmInfoCriteria;
    }

    /**
     * Items of "1 x 10^ -x" with x from 3 to 5.
     * 
     * @return javax.swing.JComboBox
     */
    JComboBox getPathEBERcomboBox() {
        // Three items with exponents 3 to 5; dialogChange relies on this text format when it uses
        // substring(9).
        if (eberComboBox == null) {
            eberComboBox = new JComboBox();
            eberComboBox.setPreferredSize(new Dimension(cb_Width, 21));

            for (int i = 3; i <= 5; i++)
                eberComboBox.addItem("1 x 10^ -" + Integer.toString(i));

            eberComboBox.setMaximumRowCount(3);
            eberComboBox.addItemListener(getComboListener());
        }

        return eberComboBox;
    }

    /**
     * ComboBox Path Switch Event Properties
     * @return javax.swing.JComboBox
     */
    JComboBox getPathSwitchEventComboBox() {
        // Filled from the model instance's PATH_SWITCH_EVENT_DOMAIN; updateSelections falls back
        // to index 0 when no display matches.
        if (pathSwitchEventComboBox == null) {
            pathSwitchEventComboBox = new JComboBox();
            pathSwitchEventComboBox.setPreferredSize(new Dimension(cb_Width,21));

            for (int i = 0; i < controller.getGenSysModel().PATH_SWITCH_EVENT_DOMAIN.allValues.length; i++ ) {
	            pathSwitchEventComboBox.addItem(controller.getGenSysModel().PATH_SWITCH_EVENT_DOMAIN.allValues[i]);
            }
            pathSwitchEventComboBox.addItemListener(getComboListener());
        }
        return pathSwitchEventComboBox;
    }

    /**
     * @return the selected path switch criteria
     */
    private String getPathSwitchSelectedCriteria() {
        // Value from the most recent isPathSwitchCriteriaChanged call.
        return pathSwitchSelected;
    }

    /**
     * @return the selected alarm info criteria
     */
    private String getAlarmInfoSelectedCriteria() {
        return alarmInfoSelected;
    }

    /**
     * Items of "1 x 10^ -x" with x from 5 to 9.
     * 
     * @return javax.swing.JComboBox
     */
    JComboBox getSDTHcomboBox() {
        // Five items with exponents 5 to 9, three rows visible at a time.
        if (sdhComboBox == null) {
            sdhComboBox = new JComboBox();
            sdhComboBox.setPreferredSize(new Dimension(cb_Width, 21));

            for (int i = 5; i <= 9; i++)
                sdhComboBox.addItem("1 x 10^ -" + Integer.toString(i));

            sdhComboBox.setMaximumRowCount(3);
            sdhComboBox.addItemListener(getComboListener());
        }
        return sdhComboBox;
    }

    /**
     * The choices depend on the model's supported list, and a tooltip is attached.
     */
    JComboBox getOtnPathWtrComboBox() {
        if (otnPathWtrComboBox == null) {
            otnPathWtrComboBox = new JComboBox();
            otnPathWtrComboBox.setPreferredSize(new Dimension(cb_Width, 21));
            
            final int supportedOtnPathWtrNo = controller.getGenSysModel().supported_otnpath_wtr_list.allValues.length;
            for( int i = 0; i < supportedOtnPathWtrNo; i++ ){
            	otnPathWtrComboBox.addItem(controller.getGenSysModel().supported_otnpath_wtr_list.allValues[i]);    	
            }
            
            otnPathWtrComboBox.setToolTipText(nib.getStringSafely("Tooltip.OTNPATHWTR"));
            otnPathWtrComboBox.addItemListener(getComboListener());
        }
        return otnPathWtrComboBox;
    }

    JComboBox getPathWtrComboBox() {
        if (pathWtrComboBox == null) {
            pathWtrComboBox = new JComboBox();
            pathWtrComboBox.setPreferredSize(new Dimension(cb_Width, 21));
            
            final int supportedPathWtrNo = controller.getGenSysModel().supported_path_wtr_list.allValues.length;
            for( int i = 0; i < supportedPathWtrNo; i++ ){
            	pathWtrComboBox.addItem(controller.getGenSysModel().supported_path_wtr_list.allValues[i]);    	
            }
			
            pathWtrComboBox.addItemListener(getComboListener());
        }
        return pathWtrComboBox;
    }

    /**
     * This method initializes the lineFlappingAlarmComboBox
     * 
     * @return javax.swing.JComboBox
     */
    JComboBox getLineFlappingAlarmComboBox() {
        if (lineFlappingAlarmComboBox == null) {
            lineFlappingAlarmComboBox = new JComboBox<Constant>();
            lineFlappingAlarmComboBox.setPreferredSize(new Dimension(
                    cb_Width, 21));
            this.controller.getGenSysModel();
            int supportedlineFlappingAlarmNo = NodeInfoGeneralSystemModel.LFA_ENABLE_DOMAIN.allValues.length;
            for (int i = 0; i < supportedlineFlappingAlarmNo; i++) {
            	controller.getGenSysModel();
                lineFlappingAlarmComboBox
                        .addItem(NodeInfoGeneralSystemModel.LFA_ENABLE_DOMAIN.allValues[i]);
            }
            lineFlappingAlarmComboBox.setToolTipText(nib
                    .getStringSafely("ToolTip.LFAENABLE"));
            lineFlappingAlarmComboBox.addItemListener(getComboListener());
        }
        return lineFlappingAlarmComboBox;
    }

    /**
     * This method initializes the lfaThresholdsComboBox
     * 
     * @return javax.swing.JComboBox
     */
    JComboBox getLFAThresholdComboBox() {
        if (lfaThresholdsComboBox == null) {
            lfaThresholdsComboBox = new JComboBox<Constant>();
            lfaThresholdsComboBox.setPreferredSize(new Dimension(cb_Width,
                    21));
            int supportedLfaTsholdsNo = controller.getGenSysModel().supported_lfaThreshold_list.allValues.length;
            for (int i = 0; i < supportedLfaTsholdsNo; i++) {
                lfaThresholdsComboBox
                        .addItem(controller.getGenSysModel().supported_lfaThreshold_list.allValues[i]);
            }
            lfaThresholdsComboBox.setToolTipText(nib
                    .getStringSafely("Tooltip.LFATHRESHOLD"));
            lfaThresholdsComboBox.addItemListener(getComboListener());
        }
        return lfaThresholdsComboBox;
    }

    /**
     * This method initializes the eth10GMappingComboBox
     * 
     * @return javax.swing.JComboBox
     */
    JComboBox getEth10GMappingComboBox() {
        // The renderer receives the display texts in item order, one tooltip per entry.
        if (eth10GMappingComboBox == null) {
            eth10GMappingComboBox = new JComboBox<Constant>();
            eth10GMappingComboBox.setPreferredSize(new Dimension(cb_Width,
                    21));
            eth10GMappingComboBox.setToolTipText(nib
                    .getStringSafely("Tooltip.ETH10GMAPPING"));
            // maintain a list of ToolTips corresponding to each accepted value 
            ArrayList<String> eth10gToolTipList = new ArrayList<String>();
            this.controller.getGenSysModel();
            int supportedEth10GMappingNo = NodeInfoGeneralSystemModel.ETH10G_MAPPING_DOMAIN.allValues.length;
            
            for (int i = 0; i < supportedEth10GMappingNo; i++) {
            	controller.getGenSysModel();
            	eth10GMappingComboBox
                        .addItem(NodeInfoGeneralSystemModel.ETH10G_MAPPING_DOMAIN.allValues[i]);
            	controller.getGenSysModel();
            	eth10gToolTipList.add(NodeInfoGeneralSystemModel.ETH10G_MAPPING_DOMAIN.allValues[i].display);
            }
            // attaching a ToolTipRenderer to this ComboBox for holding and providing the right tool tip. 
            BasicToolTipRenderer eth10gRenderer = new BasicToolTipRenderer(eth10gToolTipList);
            eth10GMappingComboBox.setRenderer(eth10gRenderer);
            eth10GMappingComboBox.addItemListener(getComboListener());
        }
        return eth10GMappingComboBox;
    }


    /**
     * Accepts at most five characters with the minus sign disallowed. The key and focus validators
     * then check the 30 to 86399 range.
     */
    JTextField getlfaClearTimeField() {
        if (lfaClearTimeTextField == null) {
            lfaClearTimeTextField = new JTextField();
            lfaClearTimeTextField.setPreferredSize(new Dimension(lfaTimeText_wd,
                    21));
            LongFilterDocument doc = new LongFilterDocument();
            doc.setMaxChars(5);
            char[] keys = { '-' };
            doc.setSpecialChars(keys);
            doc.setSpecialDisAllowed();
            lfaClearTimeTextField.setDocument(doc);
            lfaClearTimeTextField.setToolTipText(nib
                        .getStringSafely("Tooltip.LFACLEARTIME"));
            lfaClearTimeTextField.getDocument().addDocumentListener(getDocListener());
            // Validation runs on focus loss and after each key release. It passes false, so the
            // clear time flag is the one updated.
            lfaClearTimeTextField.addFocusListener(new FocusListener(){

                public void focusLost(FocusEvent e) {
                    validateLFATextField(lfaClearTimeTextField,false);
                }

                public void focusGained(FocusEvent e) {
                }
                
            });
            lfaClearTimeTextField.addKeyListener(new KeyAdapter(){
                public void keyReleased(KeyEvent e) {
                    validateLFATextField(lfaClearTimeTextField,false);
                }
            });
        }
        return lfaClearTimeTextField;
    }
    
    /**
     * TODR period field: at most three characters and no minus sign; its validator checks 5 to
     * 300.
     */
    JTextField getTodrprddfltTextField() {
    	if(todrprddfltTextField == null) {
    		todrprddfltTextField = new JTextField();
    		todrprddfltTextField.setPreferredSize(new Dimension(lfaTimeText_wd, 21));
    		LongFilterDocument doc = new LongFilterDocument();
    		doc.setMaxChars(3);
    		char[] keys = { '-' };
    		doc.setSpecialChars(keys);
    		doc.setSpecialDisAllowed();
    		todrprddfltTextField.setDocument(doc);
    		todrprddfltTextField.getDocument().addDocumentListener(getDocListener());
    		todrprddfltTextField.setToolTipText(nib.getStringSafely("Tooltip.TODRPRDDFLT"));
    		todrprddfltTextField.addFocusListener(new FocusListener(){

                public void focusLost(FocusEvent e) {
                    validateLTodrPrdTextField(todrprddfltTextField,false);
                }

                public void focusGained(FocusEvent e) {
                }
                
            });
    		todrprddfltTextField.addKeyListener(new KeyAdapter(){
                public void keyReleased(KeyEvent e) {
                    validateLTodrPrdTextField(todrprddfltTextField,false);
                }
            });
    	}
		
    	return todrprddfltTextField;
    }

    /**
     * An empty value or one outside 5 to 300, such as 4 or 301, turns the text red and clears one
     * flag; any other value turns it black and sets the flag. OK is enabled only if both flags
     * hold and no field is empty, and disabled otherwise.
     */
    private void validateLTodrPrdTextField(JTextField todrprddfltTextField,
			boolean isRaiseTimeController) {
        // parseInt runs only on non-empty text, and the filter's disallowed minus sign keeps that
        // text to digits.
        if ((todrprddfltTextField != null)
                  && (todrprddfltTextField.getText().isEmpty() || Integer
                          .parseInt(todrprddfltTextField.getText()) < 5 || Integer
                          .parseInt(todrprddfltTextField.getText()) > 300)) {
              if (isRaiseTimeController){
                  raiseTimeOkButtonController = false;
              }else{
                  clearTimeOkButtonController = false;    
              }
              todrprddfltTextField.setForeground(Color.RED);
          } else {
              todrprddfltTextField.setForeground(Color.BLACK);
              if(isRaiseTimeController)
                  raiseTimeOkButtonController = true;
              else
                  clearTimeOkButtonController = true;
          }
          if (raiseTimeOkButtonController && clearTimeOkButtonController) {
              if (!isAnyFieldEmpty()) {
                  getOKButton().setEnabled(true);
              }
          } else {
              getOKButton().setEnabled(false);
          }
          todrprddfltTextField.getDocument().addDocumentListener(getDocListener());

	}

	/**
	 * Line flapping time rule: an empty value or one outside 30 to 86399 turns the text red. For
	 * example, 29 fails and 30 passes.
	 */
	private void validateLFATextField(JTextField lfaTimeRangeTextField, boolean isRaiseTimeController)
    {
            if ((lfaTimeRangeTextField != null)
                    && (lfaTimeRangeTextField.getText().isEmpty() || Integer
                            .parseInt(lfaTimeRangeTextField.getText()) < 30 || Integer
                            .parseInt(lfaTimeRangeTextField.getText()) > 86399)) {
                if (isRaiseTimeController){
                    raiseTimeOkButtonController = false;
                }else{
                    clearTimeOkButtonController = false;    
                }
                lfaTimeRangeTextField.setForeground(Color.RED);
            } else {
                lfaTimeRangeTextField.setForeground(Color.BLACK);
                if(isRaiseTimeController)
                    raiseTimeOkButtonController = true;
                else
                    clearTimeOkButtonController = true;
            }

            // Valid fields never enable OK while isAnyFieldEmpty reports a blank, and an invalid
            // field always disables it.
            if (raiseTimeOkButtonController && clearTimeOkButtonController) {
                if (!isAnyFieldEmpty()) {
                    getOKButton().setEnabled(true);
                }
            } else {
                getOKButton().setEnabled(false);
            }
        lfaTimeRangeTextField.getDocument().addDocumentListener(getDocListener());

    }


    /**
     * Raise time twin of the clear time field, validated with true so it updates the raise time
     * flag.
     */
    JTextField getlfaRaiseTimeField() {
        if (lfaRaiseTimeTextField == null) {
            lfaRaiseTimeTextField = new JTextField();
            lfaRaiseTimeTextField.setPreferredSize(new Dimension(lfaTimeText_wd,
                    21));
            LongFilterDocument doc = new LongFilterDocument();
            doc.setMaxChars(5);
            char[] keys = { '-' };
            doc.setSpecialChars(keys);
            doc.setSpecialDisAllowed();
            lfaRaiseTimeTextField.setDocument(doc);
            lfaRaiseTimeTextField.setToolTipText(nib
                        .getStringSafely("Tooltip.LFARAISETIME"));
            lfaRaiseTimeTextField.addFocusListener(new FocusListener(){

                public void focusLost(FocusEvent e) {
                    validateLFATextField(lfaRaiseTimeTextField,true);
                }
                public void focusGained(FocusEvent e) {
                }
            });
            lfaRaiseTimeTextField.addKeyListener(new KeyAdapter(){
                public void keyReleased(KeyEvent e) {
                    validateLFATextField(lfaRaiseTimeTextField,true);
                }
            });

            lfaRaiseTimeTextField.getDocument().addDocumentListener(getDocListener());
        }
        return lfaRaiseTimeTextField;
    }

    /**
     * This method initializes the autoRouteDefComboBox
     * 
     * @return javax.swing.JComboBox
     */
    public JComboBox getAutoRouteDefComboBox() {
        // Auto route definition choices; updateSelections selects AUTOROUTEDEF_ENABLE when the
        // shelf reports none.
        if (autoRouteDefComboBox == null) {
            autoRouteDefComboBox = new JComboBox<Constant>();
            autoRouteDefComboBox.setPreferredSize(new Dimension(cb_Width, 21));
            controller.getGenSysModel();
            int autoRouteDefValuesNo = NodeInfoGeneralSystemModel.AUTO_ROUTE_DEF_DOMAIN.allValues.length;
            for (int i = 0; i < autoRouteDefValuesNo; i++) {
                controller.getGenSysModel();
                autoRouteDefComboBox
                        .addItem(NodeInfoGeneralSystemModel.AUTO_ROUTE_DEF_DOMAIN.allValues[i]);
            }
            autoRouteDefComboBox.addItemListener(getComboListener());
        }
        return autoRouteDefComboBox;
    }

    /**
     * This method initializes the csSiteComboBox
     * 
     * @return javax.swing.JComboBox
     */
    public JComboBox getCSSiteComboBox() {
        // Uses a dedicated listener. When OFF is selected outside formLoading it shows a warning,
        // then schedules setButtonStates the way the shared listener does.
        if (csSiteComboBox == null) {
            csSiteComboBox = new JComboBox<Constant>();
            csSiteComboBox.setPreferredSize(new Dimension(cb_Width, 21));
            controller.getGenSysModel();
            int csSiteDefValuesNo = NodeInfoGeneralSystemModel.CS_SITE_ID_DOMAIN.allValues.length;
            for (int i = 0; i < csSiteDefValuesNo; i++) {
                controller.getGenSysModel();
                csSiteComboBox
                        .addItem(NodeInfoGeneralSystemModel.CS_SITE_ID_DOMAIN.allValues[i]);
            }
            csSiteComboBox.addItemListener(new ItemListener() {
              public void itemStateChanged(ItemEvent e) {
                  // Only SELECTED events count, so the deselection event of the previous item does
                  // not repeat the work.
                  if (e.getStateChange() == ItemEvent.SELECTED) {
	                  if (csSiteComboBox.getSelectedItem().toString()
	                          .equalsIgnoreCase(GENERIC_OFF.key)&& !formLoading) {
	                  WarningDialog confirmationDlg = new WarningDialog(Context
	                          .getFrame(), "Edit System",
	                          "CS Control value should not be changed to Off if SNC's exist on the system", Options.OK,
	                          OptionDialog.WARNING);
	                  confirmationDlg.setVisible(true);
	                  // The OK answer only releases the reference; the selection is kept either
	                  // way.
	                  if (confirmationDlg.getSelectedOption() == Options.ok) {
	                      confirmationDlg = null;
	                  }
	              }
	                  try{
	                      if(SystemEditDialog.this.isVisible())
	                      {
	                          SwingUtilities.invokeLater(new Runnable() {
	                              public void run() {
	                                  setButtonStates();
	                              }
	                          });
	                      }
	                      
	                  }catch(RuntimeException re){
	                      Context.logError("ShelfDialog.java.getComboListener().itemStateChanged() had errors.",re);
	                  }
                  }
              }
            });
        }
        return csSiteComboBox;
    }

    /**
     * This method initializes the gridModeComboBox
     * 
     * @return javax.swing.JComboBox
     */
    public JComboBox getGridModeComboBox() {
        if (gridModeComboBox == null) {
            gridModeComboBox = new JComboBox<Constant>();
            gridModeComboBox.setPreferredSize(new Dimension(cb_Width, 21));
            controller.getGenSysModel();
            int gridModeValuesNo = NodeInfoGeneralSystemModel.GRID_MODE_DOMAIN.allValues.length;
            for (int i = 0; i < gridModeValuesNo; i++) {
                controller.getGenSysModel();
                gridModeComboBox
                        .addItem(NodeInfoGeneralSystemModel.GRID_MODE_DOMAIN.allValues[i]);
            }
            gridModeComboBox.addItemListener(getComboListener());
        }
        return gridModeComboBox;
    }

    /**
     * This method initializes the guardTimerComboBox
     * 
     * @return javax.swing.JComboBox
     */
    public JComboBox getGuardTimerComboBox() {
        // Choices from the model's supportedGuardTimerList; sent as PATHTGDFLT.
        if (guardTimerComboBox == null) {
            guardTimerComboBox = new JComboBox<Constant>();
            guardTimerComboBox.setPreferredSize(new Dimension(cb_Width, 21));
            int guardTimerValuesNo = controller
                    .getGenSysModel().supportedGuardTimerList.allValues.length;
            for (int i = 0; i < guardTimerValuesNo; i++) {
                guardTimerComboBox
                        .addItem(controller.getGenSysModel().supportedGuardTimerList.allValues[i]);
            }
            guardTimerComboBox.addItemListener(getComboListener());
        }
        return guardTimerComboBox;
    }

    /**
     * This method initializes the autoConnValComboBox
     * 
     * @return javax.swing.JComboBox
     */
    public JComboBox getAutoConnValComboBox() {
        if (autoConnValComboBox == null) {
            autoConnValComboBox = new JComboBox<Constant>();
            autoConnValComboBox.setPreferredSize(new Dimension(cb_Width, 21));
            controller.getGenSysModel();
            int autoConnValValuesNo = NodeInfoGeneralSystemModel.AUTO_CONN_VAL_DOMAIN.allValues.length;
            for (int i = 0; i < autoConnValValuesNo; i++) {
                controller.getGenSysModel();
                autoConnValComboBox
                        .addItem(NodeInfoGeneralSystemModel.AUTO_CONN_VAL_DOMAIN.allValues[i]);
            }
            autoConnValComboBox.addItemListener(getComboListener());
        }
        return autoConnValComboBox;
    }

    /**
     * Prints the exception; callers carry on with whatever was already built.
     */
    private void handleException(RuntimeException exception) {
        exception.printStackTrace();
    }

    private void handleHelpButton() {
        // Opens help under the same ID that initialize registers.
        HelpSystem.showHelpFor("tnui.express.r1.editsystem.dialog", this);
    }

    ActionListener helpButtonListener() {
        return new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                try {
                    handleHelpButton();
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            }
        };
    }

    /**
     * This method initializes this
     * 
     * @return void
     */
    private void initialize() {
        // Order matters here. The content is built through getJScroolPane, pack measures it, and
        // then the height is cut to 90 percent, for example from 800 to 720, leaving the scroll
        // pane to show the rest.
        setName("SystemEditDialog");
		String id = null;
		// The title gets the product ID as context when a controller is present.
		if (controller != null)
			id = controller.getProduct().getId();
		String title = WidgetUtilities.getDialogTitleWithContext(nib.getStringSafely("InfoScr.Title_EditSystem"), id);
		setTitle(title);
		setContentPane(getJScroolPane()); 
        HelpSystem.setHelpIDForAll(this, "tnui.express.r1.editsystem.dialog");
        pack();
        Dimension window = this.getSize();
        window.height = (int) (window.height * 0.9);
        this.setSize(window);
        setModal(true);
        setResizable(true);
        com.jalnovel.tnui.widgets.WidgetUtilities
                .center(controller.getFrame(), this);
        // Cancel is the default button, so Enter cancels rather than applies.
        getRootPane().setDefaultButton(this.getCancelButton());
    }

    /**
     * Wraps the content pane, with scroll bars shown only when needed.
     */
    public JScrollPane getJScroolPane(){
        if (scrollPane == null) {
        	scrollPane = new JScrollPane();
        	scrollPane.setViewportView(getJDialogContentPane());
        	scrollPane.setVerticalScrollBarPolicy(
                    ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
        	scrollPane.setHorizontalScrollBarPolicy(
                    ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        }
        return scrollPane;
    }

    /**
     * Determines whether the contents of the Path AIS Insert component has
     * changed from its original state. Scenarios to check for:
     * <ul>
     * <li>TIM checked but none currently set</li>
     * <li>TIM currently set but unchecked</li>
     * <li>UNEQ checked but none currently set</li>
     * <li>UNEQ currently set but unchecked</li>
     * <li>PLM checked but none currently set</li>
     * <li>PLM currently set but unchecked</li>
     * <li>LOM checked but none currently set</li>
     * <li>LOM currently set but unchecked</li>
     * </ul>
     * 
     * @return <code>false</code> if no change, <code>true</code> otherwise
     */
    private boolean isPathAISInsertChanged()
    {
        // For each of TIM, UNEQ, PLM and LOM, a checked box missing from the stored paisInsert, or
        // an unchecked box present in it, marks a change. The checked names are also joined with &
        // into pathAISSelected.
        boolean retStatus = false;

        pathAISSelected = "";

        // TIM
        if ( getPathAISInsert().getTIMlCheckBox().isSelected() )    // selected?
        {
            if ( pathAISSelected.trim().length() > 0 )
            {
                pathAISSelected += "&";
            }
            // TIM is tested first, so the string is still empty and assigning gives the same
            // result as appending.
            pathAISSelected = "TIM";
            if ( paisInsert.indexOf("TIM") == -1 )
            {
                // check box is selected, but TIM was not previously selected
                retStatus = true;
            }
        }
        if ( ! getPathAISInsert().getTIMlCheckBox().isSelected() )    // un-selected?
        {
            if ( paisInsert.indexOf("TIM") != -1 ) 
            {
                // check box is un-selected, but TIM was previously selected
                retStatus = true;
            }
        }
        
        // UNEQ
        if ( getPathAISInsert().getUNEQCheckBox().isSelected() )    // selected?
        {
            if ( pathAISSelected.trim().length() > 0 )
            {
                pathAISSelected += "&";
            }
            // For example, with only UNEQ and LOM checked the result is UNEQ&LOM.
            pathAISSelected += "UNEQ";
            if ( paisInsert.indexOf("UNEQ") == -1 )
            {
                // check box is selected, but UNEQ was not previously selected
                retStatus = true;
            }
        }
        if ( ! getPathAISInsert().getUNEQCheckBox().isSelected() )    // un-selected?
        {
            if ( paisInsert.indexOf("UNEQ") != -1 ) 
            {
                // check box is un-selected, but UNEQ was previously selected
                retStatus = true;
            }
        }

        // PLM
        if ( getPathAISInsert().getPLMCheckBox().isSelected() )    // selected?
        {
            if ( pathAISSelected.trim().length() > 0 )
            {
                pathAISSelected += "&";
            }
            pathAISSelected += "PLM";
            if ( paisInsert.indexOf("PLM") == -1 )
            {
                // check box is selected, but PLM was not previously selected
                retStatus = true;
            }
        }
        if ( ! getPathAISInsert().getPLMCheckBox().isSelected() )    // un-selected?
        {
            if ( paisInsert.indexOf("PLM") != -1 ) 
            {
                // check box is un-selected, but PLM was previously selected
                retStatus = true;
            }
        }
    
        // LOM
        if ( getPathAISInsert().getLosMultiFrame().isSelected() )    // selected?
        {
            if ( pathAISSelected.trim().length() > 0 )
            {
                pathAISSelected += "&";
            }
            pathAISSelected += "LOM";
            if ( paisInsert.indexOf("LOM") == -1 )
            {
                // check box is selected, but LOM was not previously selected
                retStatus = true;
            }
        }
        if ( ! getPathAISInsert().getLosMultiFrame().isSelected() )    // un-selected?
        {
            if ( paisInsert.indexOf("LOM") != -1 ) 
            {
                // check box is un-selected, but LOM was previously selected
                retStatus = true;
            }
        }
    
        // END-TESTS
        return retStatus;
    }
    // end of isPathAISInsertChanged();

    /**
     * Determines whether the contents of the Path Switch Criteria component has
     * changed from its original state. Scenarios to check for:
     * <ul>
     * <li>TIM checked but none currently set</li>
     * <li>TIM currently set but unchecked</li>
     * <li>SD checked but none currently set</li>
     * <li>SD currently set but unchecked</li>
     * <li>UNEQ checked but none currently set</li>
     * <li>UNEQ currently set but unchecked</li>
     * <li>PLM checked but none currently set</li>
     * <li>PLM currently set but unchecked</li>
     * <li>EBER checked but none currently set</li>
     * <li>EBER currently set but unchecked</li>
     * <li>ODUSD checked but none currently set</li>
     * <li>ODUSD currently set but unchecked</li>
     * </ul>
     * 
     * @return <code>false</code> if no change, <code>true</code> otherwise
     */
    private boolean isPathSwitchCriteriaChanged()
    {
        // Same scheme for the path switch criteria, in the order TIM, UNEQ, SD, PLM, EBER, ODUSD.
        // With psCriteria TIM&SD and just those two boxes checked, the result is TIM&SD and no
        // change is reported.
        boolean retStatus = false;

        pathSwitchSelected = "";

        // TIM
        if ( getPathCriteria().getTIMlCheckBox().isSelected() )    // selected?
        {
            if ( pathSwitchSelected.trim().length() > 0 )
            {
                pathSwitchSelected += "&";
            }
            pathSwitchSelected = "TIM";
            if ( psCriteria.indexOf("TIM") == -1 )
            {
                // check box is selected, but TIM was not previously selected
                retStatus = true;
            }
        }
        if ( ! getPathCriteria().getTIMlCheckBox().isSelected() )    // un-selected?
        {
            if ( psCriteria.indexOf("TIM") != -1 ) 
            {
                // check box is un-selected, but TIM was previously selected
                retStatus = true;
            }
        }
        
        // UNEQ
        if ( getPathCriteria().getUNEQCheckBox().isSelected() )    // selected?
        {
            if ( pathSwitchSelected.trim().length() > 0 )
            {
                pathSwitchSelected += "&";
            }
            pathSwitchSelected += "UNEQ";
            if ( psCriteria.indexOf("UNEQ") == -1 )
            {
                // check box is selected, but UNEQ was not previously selected
                retStatus = true;
            }
        }
        if ( ! getPathCriteria().getUNEQCheckBox().isSelected() )    // un-selected?
        {
            if ( psCriteria.indexOf("UNEQ") != -1 ) 
            {
                // check box is un-selected, but UNEQ was previously selected
                retStatus = true;
            }
        }
        
        // SD
        if ( getPathCriteria().getSDlCheckBox().isSelected() )    // selected?
        {
            if ( pathSwitchSelected.trim().length() > 0 )
            {
                pathSwitchSelected += "&";
            }
            pathSwitchSelected += "SD";
            if ( psCriteria.indexOf("SD") == -1 )
            {
                // check box is selected, but SD was not previously selected
                retStatus = true;
            }
        }
        if ( ! getPathCriteria().getSDlCheckBox().isSelected() )    // un-selected?
        {
            if ( psCriteria.indexOf("SD") != -1 ) 
            {
                // check box is un-selected, but SD was previously selected
                retStatus = true;
            }
        }

        // PLM
        if ( getPathCriteria().getPLMCheckBox().isSelected() )    // selected?
        {
            if ( pathSwitchSelected.trim().length() > 0 )
            {
                pathSwitchSelected += "&";
            }
            pathSwitchSelected += "PLM";
            if ( psCriteria.indexOf("PLM") == -1 )
            {
                // check box is selected, but PLM was not previously selected
                retStatus = true;
            }
        }
        if ( ! getPathCriteria().getPLMCheckBox().isSelected() )    // un-selected?
        {
            if ( psCriteria.indexOf("PLM") != -1 ) 
            {
                // check box is un-selected, but PLM was previously selected
                retStatus = true;
            }
        }
    
        // EBER
        if ( getPathCriteria().getEBERCheckBox().isSelected() )    // selected?
        {
            if ( pathSwitchSelected.trim().length() > 0 )
            {
                pathSwitchSelected += "&";
            }
            pathSwitchSelected += "EBER";
            if ( psCriteria.indexOf("EBER") == -1 )
            {
                // check box is selected, but EBER was not previously selected
                retStatus = true;
            }
        }
        if ( ! getPathCriteria().getEBERCheckBox().isSelected() )    // un-selected?
        {
            if ( psCriteria.indexOf("EBER") != -1 ) 
            {
                // check box is un-selected, but EBER was previously selected
                retStatus = true;
            }
        }
    
        // ODUSD
        if ( getPathCriteria().getODUSDCheckBox().isSelected() )    // selected?
        {
            if ( pathSwitchSelected.trim().length() > 0 )
            {
                pathSwitchSelected += "&";
            }
            pathSwitchSelected += "ODUSD";
            if ( psCriteria.indexOf("ODUSD") == -1 )
            {
                // check box is selected, but ODUSD was not previously selected
                retStatus = true;
            }
        }
        if ( ! getPathCriteria().getODUSDCheckBox().isSelected() )    // un-selected?
        {
            if ( psCriteria.indexOf("ODUSD") != -1 ) 
            {
                // check box is un-selected, but ODUSD was previously selected
                retStatus = true;
            }
        }

        // END-TESTS
        return retStatus;
    }
    // end of isPathSwitchCriteriaChanged();
    
    /**
     * Determines whether the contents of the Alarm Information Criteria component has
     * changed from its original state. Scenarios to check for:
     * <ul>
     * <li>AIDisabled checked but none currently set</li>
     * <li>AIDisabled currently set but unchecked</li>
     * <li>AICardType checked but none currently set</li>
     * <li>AICardType currently set but unchecked</li>
     * <li>AIWaveLength checked but none currently set</li>
     * <li>AIWaveLength currently set but unchecked</li>
     * <li>AIFIC checked but none currently set</li>
     * <li>AIFIC currently set but unchecked</li>
     * <li>AISubnetName checked but none currently set</li>
     * <li>AISubnetName currently set but unchecked</li>
     * <li>AIPhysicalShelfId checked but none currently set</li>
     * <li>AIPhysicalShelfId currently set but unchecked</li>
     * <li>AIBayNumber checked but none currently set</li>
     * <li>AIBayNumber currently set but unchecked</li>
     * <li>AILabel checked but none currently set</li>
     * <li>AILabel currently set but unchecked</li>
     * <li>AICLFI checked but none currently set</li>
     * <li>AICLFI currently set but unchecked</li>
     * <li>AIName checked but none currently set</li>
     * <li>AIName currently set but unchecked</li>
     * </ul>
     * 
     * @return <code>false</code> if no change, <code>true</code> otherwise
     */
    private boolean isAlarmInfoCriteriaChanged()
    {
        // Compares each box with the stored list, accepting either the upper-case or the normal
        // text of each option. List.indexOf matches whole entries only.
        boolean criteriasChanged = false;
        
        alarmInfoSelected = "";
        
        // With no stored list, setAlarmInfoCriteria has not run, so nothing is reported as
        // changed.
        if ( null == aiCriteria )
        {
            return criteriasChanged;
        }
        
        // AIDisabled
        if ( getAlarmInfoCriteria().getDisabledCheckBox().isSelected() )
        {
            if ( alarmInfoSelected.trim().length() > 0 )
            {
                alarmInfoSelected += "&";
            }
            // Disabled is tested first, so assigning here starts the list.
            alarmInfoSelected=nib.getStringSafely("InfoScr.ALARMINFO.UPPER.DISABLED");
            if( (aiCriteria.indexOf(nib.getStringSafely("InfoScr.ALARMINFO.UPPER.DISABLED")) == -1) &&
                    (aiCriteria.indexOf(nib.getStringSafely("InfoScr.ALARMINFO.DISABLED")) == -1) )
            {
                // check box is selected, but AIDisabled was not previously selected
                criteriasChanged = true;
            }
        }
        if ( ! getAlarmInfoCriteria().getDisabledCheckBox().isSelected() )     // un-selected?
        {
            if( (aiCriteria.indexOf(nib.getStringSafely("InfoScr.ALARMINFO.UPPER.DISABLED")) != -1) ||
                   (aiCriteria.indexOf(nib.getStringSafely("InfoScr.ALARMINFO.DISABLED")) != -1) )
            {
                // check box is un-selected, but AIDisabled was previously selected
                criteriasChanged = true;
            }
        }
        
        // AICardType
        if ( getAlarmInfoCriteria().getCardTypeCheckBox().isSelected() )
        {
            if ( alarmInfoSelected.trim().length() > 0 )
            {
                alarmInfoSelected += "&";
            }
            alarmInfoSelected += nib.getStringSafely("InfoScr.ALARMINFO.UPPER.CARDTYPE");

            if( (aiCriteria.indexOf(nib.getStringSafely("InfoScr.ALARMINFO.UPPER.CARDTYPE")) == -1) &&
                    (aiCriteria.indexOf(nib.getStringSafely("InfoScr.ALARMINFO.CARDTYPE")) == -1) )
            {
                // check box is selected, but AICardType was not previously selected
                criteriasChanged = true;
            }
        }
        if ( ! getAlarmInfoCriteria().getCardTypeCheckBox().isSelected() )
        {
            if( (aiCriteria.indexOf(nib.getStringSafely("InfoScr.ALARMINFO.UPPER.CARDTYPE")) != -1) ||
                   (aiCriteria.indexOf(nib.getStringSafely("InfoScr.ALARMINFO.CARDTYPE")) != -1) )
            {
                // check box is un-selected, but AICardType was previously selected
                criteriasChanged = true;
            }
        }
        
        // AIWaveLength
        if ( getAlarmInfoCriteria().getWaveLengthCheckBox().isSelected() )
        {
            if ( alarmInfoSelected.trim().length() > 0 )
            {
                alarmInfoSelected += "&";
            }
            alarmInfoSelected += nib.getStringSafely("InfoScr.ALARMINFO.UPPER.WAVELENGTH");
            
            if( (aiCriteria.indexOf(nib.getStringSafely("InfoScr.ALARMINFO.UPPER.WAVELENGTH")) == -1) &&
                   (aiCriteria.indexOf(nib.getStringSafely("InfoScr.ALARMINFO.WAVELENGTH")) == -1) )
            {
                // check box is selected, but AIWaveLength was not previously selected
                criteriasChanged = true;
            }
        }
        if ( ! getAlarmInfoCriteria().getWaveLengthCheckBox().isSelected() )
        {
            if( (aiCriteria.indexOf(nib.getStringSafely("InfoScr.ALARMINFO.UPPER.WAVELENGTH")) != -1) ||
                     (aiCriteria.indexOf(nib.getStringSafely("InfoScr.ALARMINFO.WAVELENGTH")) != -1) )
            {
                // check box is un-selected, but AIWaveLength was previously selected
                criteriasChanged = true;
            }
        }
        
        // AIFIC
        if ( getAlarmInfoCriteria().getFICCheckBox().isSelected() )
        {
            if ( alarmInfoSelected.trim().length() > 0 )
            {
                alarmInfoSelected += "&";
            }
            alarmInfoSelected += nib.getStringSafely("InfoScr.ALARMINFO.UPPER.FIC");
            if( (aiCriteria.indexOf(nib.getStringSafely("InfoScr.ALARMINFO.UPPER.FIC")) == -1) &&
                  (aiCriteria.indexOf(nib.getStringSafely("InfoScr.ALARMINFO.FIC")) == -1) )
            {
                // check box is selected, but AIFIC was not previously selected
                criteriasChanged = true;
            }
        }
        if ( ! getAlarmInfoCriteria().getFICCheckBox().isSelected() )
        {
            if( (aiCriteria.indexOf(nib.getStringSafely("InfoScr.ALARMINFO.UPPER.FIC")) != -1) ||
                    (aiCriteria.indexOf(nib.getStringSafely("InfoScr.ALARMINFO.FIC")) != -1) )
            {
                // check box is un-selected, but AIFIC was previously selected
                criteriasChanged = true;
            }
        }
        
        // AISubnetName
        if ( getAlarmInfoCriteria().getSubnetNameCheckBox().isSelected() )
        {
            if ( alarmInfoSelected.trim().length() > 0 )
            {
                alarmInfoSelected += "&";
            }
            alarmInfoSelected += nib.getStringSafely("InfoScr.ALARMINFO.UPPER.SUBNETNAME");
            if( (aiCriteria.indexOf(nib.getStringSafely("InfoScr.ALARMINFO.UPPER.SUBNETNAME")) == -1) &&
                    (aiCriteria.indexOf(nib.getStringSafely("InfoScr.ALARMINFO.SUBNETNAME")) == -1) )
            {
                // check box is selected, but AISubnetName was not previously selected
                criteriasChanged = true;
            }
        }
        if ( ! getAlarmInfoCriteria().getSubnetNameCheckBox().isSelected() )
        {
            if( (aiCriteria.indexOf(nib.getStringSafely("InfoScr.ALARMINFO.UPPER.SUBNETNAME")) != -1) ||
                     (aiCriteria.indexOf(nib.getStringSafely("InfoScr.ALARMINFO.SUBNETNAME")) != -1) )
            {
                // check box is un-selected, but AISubnetName was previously selected
                criteriasChanged = true;
            }
        }
        
        // AIPhysicalShelfId
        if ( getAlarmInfoCriteria().getPhysicalShelfIdCheckBox().isSelected() )
        {
            if ( alarmInfoSelected.trim().length() > 0 )
            {
                alarmInfoSelected += "&";
            }
            alarmInfoSelected += nib.getStringSafely("InfoScr.ALARMINFO.UPPER.PHYSICALSHELFID");
            
            if( (aiCriteria.indexOf(nib.getStringSafely("InfoScr.ALARMINFO.UPPER.PHYSICALSHELFID")) == -1) &&
                  (aiCriteria.indexOf(nib.getStringSafely("InfoScr.ALARMINFO.PHYSICALSHELFID")) == -1) )
            {
                // check box is selected, but AIPhysicalShelfId was not previously selected
                criteriasChanged = true;
            }
        }
        if ( ! getAlarmInfoCriteria().getPhysicalShelfIdCheckBox().isSelected() )
        {
            if( (aiCriteria.indexOf(nib.getStringSafely("InfoScr.ALARMINFO.UPPER.PHYSICALSHELFID")) != -1) ||
                    (aiCriteria.indexOf(nib.getStringSafely("InfoScr.ALARMINFO.PHYSICALSHELFID")) != -1) )
            {
                // check box is un-selected, but AIPhysicalShelfId was previously selected
                criteriasChanged = true;
            }
        }
        
        // AIBayNumber
        if ( getAlarmInfoCriteria().getBayNumberCheckBox().isSelected() )
        {
            if ( alarmInfoSelected.trim().length() > 0 )
            {
                alarmInfoSelected += "&";
            }
            alarmInfoSelected += nib.getStringSafely("InfoScr.ALARMINFO.UPPER.BAYNUMBER");
            
            if( (aiCriteria.indexOf(nib.getStringSafely("InfoScr.ALARMINFO.UPPER.BAYNUMBER")) == -1) &&
                    (aiCriteria.indexOf(nib.getStringSafely("InfoScr.ALARMINFO.BAYNUMBER")) == -1) )

            {
                // check box is selected, but AIBayNumber was not previously selected
                criteriasChanged = true;
            }
        }
        if ( ! getAlarmInfoCriteria().getBayNumberCheckBox().isSelected() )
        {
            if( (aiCriteria.indexOf(nib.getStringSafely("InfoScr.ALARMINFO.UPPER.BAYNUMBER")) != -1) ||
                    (aiCriteria.indexOf(nib.getStringSafely("InfoScr.ALARMINFO.BAYNUMBER")) != -1) )
            {
                // check box is un-selected, but AIBayNumber was previously selected
                criteriasChanged = true;
            }
        }
        
        // AILabel
        if ( getAlarmInfoCriteria().getLabelCheckBox().isSelected() )
        {
            if ( alarmInfoSelected.trim().length() > 0 )
            {
                alarmInfoSelected += "&";
            }
            alarmInfoSelected += nib.getStringSafely("InfoScr.ALARMINFO.UPPER.LABEL");
            if( (aiCriteria.indexOf(nib.getStringSafely("InfoScr.ALARMINFO.UPPER.LABEL")) == -1) &&
                    (aiCriteria.indexOf(nib.getStringSafely("InfoScr.ALARMINFO.LABEL")) == -1) )
            {
                // check box is selected, but AILabel was not previously selected
                criteriasChanged = true;
            }
        }
        if ( ! getAlarmInfoCriteria().getLabelCheckBox().isSelected() )
        {
            if( (aiCriteria.indexOf(nib.getStringSafely("InfoScr.ALARMINFO.UPPER.LABEL")) != -1) ||
                     (aiCriteria.indexOf(nib.getStringSafely("InfoScr.ALARMINFO.LABEL")) != -1) )
            {
                // check box is un-selected, but AILabel was previously selected
                criteriasChanged = true;
            }
        }
        
        // AICLFI
        if ( getAlarmInfoCriteria().getCLFICheckBox().isSelected() )
        {
            if ( alarmInfoSelected.trim().length() > 0 )
            {
                alarmInfoSelected += "&";
            }
            alarmInfoSelected += nib.getStringSafely("InfoScr.ALARMINFO.UPPER.CLFI");
            if( (aiCriteria.indexOf(nib.getStringSafely("InfoScr.ALARMINFO.UPPER.CLFI")) == -1) &&
                    (aiCriteria.indexOf(nib.getStringSafely("InfoScr.ALARMINFO.CLFI")) == -1) )
            {
                // check box is selected, but AICLFI was not previously selected
                criteriasChanged = true;
            }
        }
        if ( ! getAlarmInfoCriteria().getCLFICheckBox().isSelected() )
        {
            if( (aiCriteria.indexOf(nib.getStringSafely("InfoScr.ALARMINFO.UPPER.CLFI")) != -1) ||
                      (aiCriteria.indexOf(nib.getStringSafely("InfoScr.ALARMINFO.CLFI")) != -1) )
            {
                // check box is un-selected, but AICLFI was previously selected
                criteriasChanged = true;
            }
        }
        
        // AIName
        if ( getAlarmInfoCriteria().getNameCheckBox().isSelected() )
        {
            if ( alarmInfoSelected.trim().length() > 0 )
            {
                alarmInfoSelected += "&";
            }
            alarmInfoSelected += nib.getStringSafely("InfoScr.ALARMINFO.UPPER.NAME");
            if( (aiCriteria.indexOf(nib.getStringSafely("InfoScr.ALARMINFO.UPPER.NAME")) == -1) &&
                    (aiCriteria.indexOf(nib.getStringSafely("InfoScr.ALARMINFO.NAME")) == -1) )
            {
                // check box is selected, but AIName was not previously selected
                criteriasChanged = true;
            }
        }
        if ( ! getAlarmInfoCriteria().getNameCheckBox().isSelected() )
        {
            if( (aiCriteria.indexOf(nib.getStringSafely("InfoScr.ALARMINFO.UPPER.NAME")) != -1) ||
                    (aiCriteria.indexOf(nib.getStringSafely("InfoScr.ALARMINFO.NAME")) != -1) )
            {
                // check box is un-selected, but AIName was previously selected
                criteriasChanged = true;
            }
        }
        
        // END-TESTS
        return criteriasChanged;
    }
    // end of isAlarmInfoCriteriaChanged();
    

    ActionListener oKButtonListener() {
        return new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                try {
                    // fireTl1 must be set before fireEdit so that dialogChange restores the saved
                    // AINS parameters.
                    fireTl1 = true;
                    fireEdit();
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            }
        };
    }
    	
    /**
     * This is the radio button action listener for disabling/enabling the text field
     */
    ActionListener targetPadButtonListener() {
        // Selecting MIN disables the pad text field and deselecting it enables the field; the
        // buttons are re-evaluated later on the event queue.
        return new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                JRadioButton radio = (JRadioButton) evt.getSource();
                try {
                    if( radio.isSelected() ) {
                        getTargetPadtextField().setEnabled(false);
                    } else if ( !radio.isSelected() ) {
                        getTargetPadtextField().setEnabled(true);
                    }
                    if (isVisible()) {
                        SwingUtilities.invokeLater(new Runnable() {
                            public void run() {
                                setButtonStates();
                            } // end run
                        }); // end runnable
                    }
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            }
        }; // end anonymous
    }
    
    /**
     * Sets all six path switch criteria boxes to one state.
     */
    void setAllCriteriaCheckBox(boolean newStatus) {
        setCriteriaCheckBox("TIM", newStatus);
        setCriteriaCheckBox("UNEQ", newStatus);
        setCriteriaCheckBox("EBER", newStatus);
        setCriteriaCheckBox("PLM", newStatus);
        setCriteriaCheckBox("SD", newStatus);
        setCriteriaCheckBox("ODUSD", newStatus);
    }
    
    /**
     * Sets the path AIS boxes TIM, UNEQ, PLM and LOM to one state.
     */
    void setAllPaisiCheckBox(boolean newStatus) {
        setPaisiCheckBox("TIM", newStatus);
        setPaisiCheckBox("UNEQ", newStatus);
        setPaisiCheckBox("PLM", newStatus);
        setPaisiCheckBox("LOM", newStatus);
        setPaisiCheckBox("UNEQ", newStatus);
        setPaisiCheckBox("PLM", newStatus);
    }
    
    /**
     * Names other than the six known ones are ignored.
     */
    void setCriteriaCheckBox(String string, boolean newStatus) {
        if (string.equals("TIM")) {
            getPathCriteria().getTIMlCheckBox().setSelected(newStatus);
            return;
        } else if (string.equals("UNEQ")) {
            getPathCriteria().getUNEQCheckBox().setSelected(newStatus);
            return;
        } else if (string.equals("PLM")) {
            getPathCriteria().getPLMCheckBox().setSelected(newStatus);
            return;
        } else if (string.equals("SD")) {
            getPathCriteria().getSDlCheckBox().setSelected(newStatus);
            return;
        } else if (string.equals("EBER")) {
            getPathCriteria().getEBERCheckBox().setSelected(newStatus);
            return;
        } else if (string.equals("ODUSD")) {
            getPathCriteria().getODUSDCheckBox().setSelected(newStatus);
            return;
        }
    }
    
    /**
     * Accepts TIM, UNEQ, PLM and LOM; any other name is ignored.
     */
    void setPaisiCheckBox(String string, boolean newStatus) {
        if (string.equals("TIM")) {
            getPathAISInsert().getTIMlCheckBox().setSelected(newStatus);
            return;
        } else if (string.equals("UNEQ")) {
            getPathAISInsert().getUNEQCheckBox().setSelected(newStatus);
            return;
        } else if (string.equals("PLM")) {
            getPathAISInsert().getPLMCheckBox().setSelected(newStatus);
            return;
        } else if (string.equals("LOM")) {
            getPathAISInsert().getLosMultiFrame().setSelected(newStatus);
            return;
        }
    }

	/**
	 * Stores the shelf value as the baseline for isPathAISInsertChanged and mirrors it on the
	 * boxes; for example, TIM&LOM checks just TIM and LOM.
	 */
	void setPathAISInsert(String p)
	{
		paisInsert = p;
		setAllPaisiCheckBox(false);
		if( paisInsert.indexOf("TIM") != -1)
		{
			setPaisiCheckBox("TIM", true);
		}
		
		if( paisInsert.indexOf("UNEQ") != -1)
		{
			setPaisiCheckBox("UNEQ", true);
		}
		
		if( paisInsert.indexOf("PLM") != -1)
		{
			setPaisiCheckBox("PLM", true);
		}
		
		if( paisInsert.indexOf("LOM") != -1)
		{
			setPaisiCheckBox("LOM", true);
		}
	}
	

	/**
	 * Does the same for the path switch criteria baseline, psCriteria.
	 */
	void setPathSwitchCriteria(String p)
	{
		psCriteria = p;
		setAllCriteriaCheckBox(false);
		if( psCriteria.indexOf("SD") != -1)
		{
			setCriteriaCheckBox("SD", true);
		}
		
		if( psCriteria.indexOf("TIM") != -1)
		{
			setCriteriaCheckBox("TIM", true);
		}
		
		if( psCriteria.indexOf("UNEQ") != -1)
		{
			setCriteriaCheckBox("UNEQ", true);
		}
		
		if( psCriteria.indexOf("PLM") != -1)
		{
			setCriteriaCheckBox("PLM", true);
		}
		
		if( psCriteria.indexOf("EBER") != -1)
		{
			setCriteriaCheckBox("EBER", true);
		}
		
		if( psCriteria.indexOf("ODUSD") != -1)
		{
			setCriteriaCheckBox("ODUSD", true);
		}
	}
	
	
	/**
	 * Splits the stored value on &, so A&B becomes [A, B] and a value without & becomes a
	 * one-element list. It then checks each box whose upper-case or normal text appears in the
	 * list.
	 */
	void setAlarmInfoCriteria(String value)
	{
		aiCriteria = new ArrayList<String>();
		if(value.contains("&"))
		{
			// Arrays.asList gives a fixed-size list; nothing is added to it afterwards.
			aiCriteria = Arrays.asList(value.split("&"));
		}
		else
		{
			aiCriteria.add(value);
		}
		
		setAllAlarmInfoCriteriaCheckBox(false);
		if( ( aiCriteria.indexOf(nib.getStringSafely("InfoScr.ALARMINFO.UPPER.DISABLED") ) != -1)
				|| ( aiCriteria.indexOf(nib.getStringSafely("InfoScr.ALARMINFO.DISABLED") ) != -1) )
		{
			setAlarmInfoCriteriaCheckBox(nib.getStringSafely("InfoScr.ALARMINFO.UPPER.DISABLED"), true);
		}
		
		if( ( aiCriteria.indexOf(nib.getStringSafely("InfoScr.ALARMINFO.UPPER.CARDTYPE") ) != -1)
				|| ( aiCriteria.indexOf(nib.getStringSafely("InfoScr.ALARMINFO.CARDTYPE") ) != -1) )
		{
			setAlarmInfoCriteriaCheckBox(nib.getStringSafely("InfoScr.ALARMINFO.UPPER.CARDTYPE"), true);
		}
		
		if( ( aiCriteria.indexOf(nib.getStringSafely("InfoScr.ALARMINFO.UPPER.WAVELENGTH") ) != -1)
				|| ( aiCriteria.indexOf(nib.getStringSafely("InfoScr.ALARMINFO.WAVELENGTH") ) != -1) )
		{
			setAlarmInfoCriteriaCheckBox(nib.getStringSafely("InfoScr.ALARMINFO.UPPER.WAVELENGTH"), true);
		}
		
		if( ( aiCriteria.indexOf(nib.getStringSafely("InfoScr.ALARMINFO.UPPER.FIC") ) != -1)
				|| ( aiCriteria.indexOf(nib.getStringSafely("InfoScr.ALARMINFO.FIC") ) != -1) )
		{
			setAlarmInfoCriteriaCheckBox(nib.getStringSafely("InfoScr.ALARMINFO.UPPER.FIC"), true);
		}
		
		if( ( aiCriteria.indexOf(nib.getStringSafely("InfoScr.ALARMINFO.UPPER.SUBNETNAME") ) != -1)
				|| ( aiCriteria.indexOf(nib.getStringSafely("InfoScr.ALARMINFO.SUBNETNAME") ) != -1) )
		{
			setAlarmInfoCriteriaCheckBox(nib.getStringSafely("InfoScr.ALARMINFO.UPPER.SUBNETNAME"), true);
		}
		
		if( ( aiCriteria.indexOf(nib.getStringSafely("InfoScr.ALARMINFO.UPPER.PHYSICALSHELFID") ) != -1)
				|| ( aiCriteria.indexOf(nib.getStringSafely("InfoScr.ALARMINFO.PHYSICALSHELFID") ) != -1) )
		{
			setAlarmInfoCriteriaCheckBox(nib.getStringSafely("InfoScr.ALARMINFO.UPPER.PHYSICALSHELFID"), true);
		}
		
		if( ( aiCriteria.indexOf(nib.getStringSafely("InfoScr.ALARMINFO.UPPER.BAYNUMBER") ) != -1)
				|| ( aiCriteria.indexOf(nib.getStringSafely("InfoScr.ALARMINFO.BAYNUMBER") ) != -1) )
		{
			setAlarmInfoCriteriaCheckBox(nib.getStringSafely("InfoScr.ALARMINFO.UPPER.BAYNUMBER"), true);
		}
		
		if( ( aiCriteria.indexOf(nib.getStringSafely("InfoScr.ALARMINFO.UPPER.LABEL") ) != -1)
				|| ( aiCriteria.indexOf(nib.getStringSafely("InfoScr.ALARMINFO.LABEL") ) != -1) )
		{
			setAlarmInfoCriteriaCheckBox(nib.getStringSafely("InfoScr.ALARMINFO.UPPER.LABEL"), true);
		}
		
		if( ( aiCriteria.indexOf(nib.getStringSafely("InfoScr.ALARMINFO.UPPER.CLFI") ) != -1)
				|| ( aiCriteria.indexOf(nib.getStringSafely("InfoScr.ALARMINFO.CLFI") ) != -1) )
		{
			setAlarmInfoCriteriaCheckBox(nib.getStringSafely("InfoScr.ALARMINFO.UPPER.CLFI"), true);
		}
		
		if( ( aiCriteria.indexOf(nib.getStringSafely("InfoScr.ALARMINFO.UPPER.NAME") ) != -1)
				|| ( aiCriteria.indexOf(nib.getStringSafely("InfoScr.ALARMINFO.NAME") ) != -1) )
		{
			setAlarmInfoCriteriaCheckBox(nib.getStringSafely("InfoScr.ALARMINFO.UPPER.NAME"), true);
		}
	}
	/**
	 * Either text form selects the same box; unknown texts are ignored.
	 */
	void setAlarmInfoCriteriaCheckBox(String box, boolean selected)
	{
		if( box.equals(nib.getStringSafely("InfoScr.ALARMINFO.UPPER.DISABLED")) || box.equals(nib.getStringSafely("InfoScr.ALARMINFO.DISABLED"))  )
		{
			getAlarmInfoCriteria().getDisabledCheckBox().setSelected(selected);
			return;
		}
		else if( box.equals(nib.getStringSafely("InfoScr.ALARMINFO.UPPER.CLFI")) || box.equals(nib.getStringSafely("InfoScr.ALARMINFO.CLFI")) )
		{
			getAlarmInfoCriteria().getCLFICheckBox().setSelected(selected);
			return;
		}
		else if( box.equals(nib.getStringSafely("InfoScr.ALARMINFO.UPPER.LABEL")) || box.equals(nib.getStringSafely("InfoScr.ALARMINFO.LABEL")) )
		{
			getAlarmInfoCriteria().getLabelCheckBox().setSelected(selected);
			return;
		}
		else if( box.equals(nib.getStringSafely("InfoScr.ALARMINFO.UPPER.BAYNUMBER")) || box.equals(nib.getStringSafely("InfoScr.ALARMINFO.BAYNUMBER")) )
		{
			getAlarmInfoCriteria().getBayNumberCheckBox().setSelected(selected);
			return;
		}
		else if( box.equals(nib.getStringSafely("InfoScr.ALARMINFO.UPPER.PHYSICALSHELFID")) || box.equals(nib.getStringSafely("InfoScr.ALARMINFO.PHYSICALSHELFID")) )
		{
			getAlarmInfoCriteria().getPhysicalShelfIdCheckBox().setSelected(selected);
			return;
		}
		else if( box.equals(nib.getStringSafely("InfoScr.ALARMINFO.UPPER.SUBNETNAME")) || box.equals(nib.getStringSafely("InfoScr.ALARMINFO.SUBNETNAME")) )
		{
			getAlarmInfoCriteria().getSubnetNameCheckBox().setSelected(selected);
			return;
		}
		else if( box.equals(nib.getStringSafely("InfoScr.ALARMINFO.UPPER.FIC")) || box.equals(nib.getStringSafely("InfoScr.ALARMINFO.FIC")) )
		{
			getAlarmInfoCriteria().getFICCheckBox().setSelected(selected);
			return;
		}
		else if( box.equals(nib.getStringSafely("InfoScr.ALARMINFO.UPPER.WAVELENGTH")) || box.equals(nib.getStringSafely("InfoScr.ALARMINFO.WAVELENGTH")) )
		{
			getAlarmInfoCriteria().getWaveLengthCheckBox().setSelected(selected);
			return;
		}
		else if( box.equals(nib.getStringSafely("InfoScr.ALARMINFO.UPPER.CARDTYPE")) || box.equals(nib.getStringSafely("InfoScr.ALARMINFO.CARDTYPE")) )
		{
			getAlarmInfoCriteria().getCardTypeCheckBox().setSelected(selected);
			return;
		}
		else if( box.equals(nib.getStringSafely("InfoScr.ALARMINFO.UPPER.NAME")) || box.equals(nib.getStringSafely("InfoScr.ALARMINFO.NAME")) )
		{
			getAlarmInfoCriteria().getNameCheckBox().setSelected(selected);
			return;
		}
	}
	
	/**
	 * Sets all ten alarm info boxes to one state.
	 */
	void setAllAlarmInfoCriteriaCheckBox(boolean selected)
	{
		setAlarmInfoCriteriaCheckBox(nib.getStringSafely("InfoScr.ALARMINFO.UPPER.DISABLED"), selected);
		setAlarmInfoCriteriaCheckBox(nib.getStringSafely("InfoScr.ALARMINFO.UPPER.CARDTYPE"), selected);
		setAlarmInfoCriteriaCheckBox(nib.getStringSafely("InfoScr.ALARMINFO.UPPER.WAVELENGTH"), selected);
		setAlarmInfoCriteriaCheckBox(nib.getStringSafely("InfoScr.ALARMINFO.UPPER.FIC"), selected);
		setAlarmInfoCriteriaCheckBox(nib.getStringSafely("InfoScr.ALARMINFO.UPPER.SUBNETNAME"), selected);
		setAlarmInfoCriteriaCheckBox(nib.getStringSafely("InfoScr.ALARMINFO.UPPER.PHYSICALSHELFID"), selected);
		setAlarmInfoCriteriaCheckBox(nib.getStringSafely("InfoScr.ALARMINFO.UPPER.BAYNUMBER"), selected);
		setAlarmInfoCriteriaCheckBox(nib.getStringSafely("InfoScr.ALARMINFO.UPPER.LABEL"), selected);
		setAlarmInfoCriteriaCheckBox(nib.getStringSafely("InfoScr.ALARMINFO.UPPER.CLFI"), selected);
		setAlarmInfoCriteriaCheckBox(nib.getStringSafely("InfoScr.ALARMINFO.UPPER.NAME"), selected);
	}
	
	// The "disabled" box always takes the opposite state of all the others.
	void setAllAlarmInfoCriteriaReverseDisableCheckBox(boolean selected)
	{
		// Called with false from the alarm info listener when Disabled is picked.
		setAlarmInfoCriteriaCheckBox(nib.getStringSafely("InfoScr.ALARMINFO.UPPER.DISABLED"), !selected);
		setAlarmInfoCriteriaCheckBox(nib.getStringSafely("InfoScr.ALARMINFO.UPPER.CARDTYPE"), selected);
		setAlarmInfoCriteriaCheckBox(nib.getStringSafely("InfoScr.ALARMINFO.UPPER.WAVELENGTH"), selected);
		setAlarmInfoCriteriaCheckBox(nib.getStringSafely("InfoScr.ALARMINFO.UPPER.FIC"), selected);
		setAlarmInfoCriteriaCheckBox(nib.getStringSafely("InfoScr.ALARMINFO.UPPER.SUBNETNAME"), selected);
		setAlarmInfoCriteriaCheckBox(nib.getStringSafely("InfoScr.ALARMINFO.UPPER.PHYSICALSHELFID"), selected);
		setAlarmInfoCriteriaCheckBox(nib.getStringSafely("InfoScr.ALARMINFO.UPPER.BAYNUMBER"), selected);
		setAlarmInfoCriteriaCheckBox(nib.getStringSafely("InfoScr.ALARMINFO.UPPER.LABEL"), selected);
		setAlarmInfoCriteriaCheckBox(nib.getStringSafely("InfoScr.ALARMINFO.UPPER.CLFI"), selected);
		setAlarmInfoCriteriaCheckBox(nib.getStringSafely("InfoScr.ALARMINFO.UPPER.NAME"), selected);
	}

    /**
     * Update UI selection
     */
    private void updateSelections() {
        // Without a shelf, the widgets keep their first items.
        if (shelfToEdit == null) {
            return;
        }

        // Pattern used below: find the Constant whose display equals the model string and select
        // it. If none matches, the combo keeps its first item, which dialogChange then counts as a
        // change.
        NodeInfoGeneralSystemModel model = controller.getGenSysModel();

        // shelf synch
        getShelfSynchcomboBox().setSelectedItem(model.getShelfSynch(this.shelfToEdit));

        // path SDTH
        if (model.path_sdth_supported) {
            getSDTHcomboBox().setSelectedItem(model.getPathSDTH(this.shelfToEdit));
        }

        // gcc0 Mode
        if (model.gcc0_mode_supported) {
            String shelfGcc0Mode = model.getGcc0Mode(shelfToEdit);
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
            String itemcondition = model.getConditioningOverride(this.shelfToEdit);
            Constant[] conditionEnums = NodeInfoGeneralSystemModel.CONDITIONINGOVERRIDE_DOMAIN.allValues;
            // A model value of - disables the combo, and dialogChange skips it.
            if (itemcondition.equals("-")) { // Not Applicable
                getconditioningOverrideComboBox().setEnabled(false);
            }
            for (int i = 0; i < conditionEnums.length; i++) {
                if (conditionEnums[i].display.equals(itemcondition)) {
                    getconditioningOverrideComboBox().setSelectedItem(conditionEnums[i]);
                    break;
                }
            }

        }

        // bay address feature identifier code enable
        {
            // Bay FIC is loaded without a support check, matching its always-present row.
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
            boolean bFound = false;
            String pathEventStr = model.getPathSwitchEvent(this.shelfToEdit);
            for (int i = 0; i < model.PATH_SWITCH_EVENT_DOMAIN.allValues.length; i++) {
                if (model.PATH_SWITCH_EVENT_DOMAIN.allValues[i].display.equals(pathEventStr)) {
                    getPathSwitchEventComboBox().setSelectedItem(model.PATH_SWITCH_EVENT_DOMAIN.allValues[i]);
                    bFound = true;
                    break;
                }
            }

            // When nothing matches, the code falls back to the first item explicitly.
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
            // Matched ignoring case. The selection fires the RFI listener, which writes a fixed
            // UPI text.
            String ethernet_gfp_display = model.getEthGfpRFI(this.shelfToEdit);
            int combobox_count = getETHGFPRFIComboBox().getItemCount();
            for (int i = 0; i < combobox_count; i++) {
                if (((Constant) getETHGFPRFIComboBox().getItemAt(i)).display.equalsIgnoreCase(ethernet_gfp_display)) {
                    getETHGFPRFIComboBox().setSelectedIndex(i);
                    break;
                }

            }
        }

        // CAF MCAST MAC Address
        {
            String sCAFMCASTMAC = model.getCAFMCASTMAC(this.shelfToEdit);
            // Loaded without a support check, even though the row appears only when path switch
            // events are supported.
            getCAFMCASTMACField().setText(sCAFMCASTMAC);
        }

        // ETH and GFP RFI UPI Address
        {
            String ethernet_gfp_upi_display = model.getEthGfpRFIUPI(this.shelfToEdit);
            // Runs after the RFI selection, so the model's UPI value replaces the fixed text the
            // listener wrote.
            getETHGFPRFIUPIField().setText(ethernet_gfp_upi_display);
        }

        // Alarm Hold Off
        if (model.almHoldOff_supported) {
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
            // Loads the checkbox baseline that isPathSwitchCriteriaChanged uses.
            setPathSwitchCriteria(model.getPathProtSwitchCriteria(this.shelfToEdit));
        }
        // Path AIS Insert
        if (model.path_ais_insert_supported) {
            setPathAISInsert(model.getPathAISInsert(this.shelfToEdit));
        }

        // AINS Time-Out
        if (model.ains_editable) {
            // Relies on oEditWidget, which the layout creates under the same ains_editable flag.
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
            // Loads the list that isAlarmInfoCriteriaChanged uses; without this call that method
            // reports no change.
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
            String sAutoRouteDef = NodeInfoGeneralSystemModel.getAutoRouteDef(this.shelfToEdit);
            Constant[] array = NodeInfoGeneralSystemModel.AUTO_ROUTE_DEF_DOMAIN.allValues;
            // When no value is reported, AUTOROUTEDEF_ENABLE is selected. Otherwise every matching
            // entry is selected in turn, so the last match wins.
            if (sAutoRouteDef == null || sAutoRouteDef.trim().equals("")) {
                getAutoRouteDefComboBox().setSelectedItem(NodeInfoGeneralSystemModel.AUTOROUTEDEF_ENABLE);

            } else {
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
            String strTodrPrddflt = model.getTodrPrddflt(this.shelfToEdit);
            getTodrprddfltTextField().setText(strTodrPrddflt);
        }
        // TODR Mode
        if (model.todr_time_dflt_supported) {
            String strTodrTimedflt = model.getTodrTimedflt(this.shelfToEdit);
            // The widget is set only when both it and the model value exist.
            if (todrTimeEditWidget != null & strTodrTimedflt != null) {
                todrTimeEditWidget.setText(strTodrTimedflt);
            }
        }
        // Todr Holdback Period
        if (model.todr_hbprd_dflt_supported) {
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
                if (etheCell.display.equalsIgnoreCase(strTodrHbDdflt)) {
                    getTodrHbendfltComboBox().setSelectedItem(etheCell);
                    break;
                }
            }

        }
        // Revert Type Dflt
        if (model.rvrt_type_dflt_supported) {
            String strRvrtTypedflt = model.getRvrtTypedflt(this.shelfToEdit);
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
  

  	/**
  	 * Drops the first three characters of the TL1 text and parses the rest as minutes; text that
  	 * does not parse throws NumberFormatException.
  	 */
  	private void ainsEdit() {
		miMinutes = Integer.parseInt(oEditWidget.getTL1Text().substring(3));
	}

	/**
	 * Minutes from the most recent ainsEdit call.
	 */
	public int getMinutes() {
		return miMinutes;
	}
	
	/**
	 * Same parse for the equipment AINS widget.
	 */
	private void ainsEqptEdit() {
	    miEqptMinutes = Integer.parseInt(oEqptEditWidget.getTL1Text().substring(3));
    }

    public int getEqptMinutes() {
        return miEqptMinutes;
    }
    
    /**
     * Same parse for the TODR time widget, called at the start of its check in dialogChange.
     */
    private void ainsTodrEdit() {
		mitodrMinutes = Integer.parseInt(todrTimeEditWidget.getTL1Text().substring(3));
	}

	public int getTodrMinutes() {
		return mitodrMinutes;
	}
    
	  /**
	   * Returns early on empty text, keeping the earlier minute count.
	   */
	  private void ainsTodrhbprdEdit() {
		  if(todrThbprdimeEditWidget.getTL1Text().equals("")){return;}
			mitodrhbprdMinutes = Integer.parseInt(todrThbprdimeEditWidget.getTL1Text().substring(3));
		}

		public int getTodrhbprdMinutes() {
			return mitodrhbprdMinutes;
			
		}

    
    /**
     * Returns false only when every listed widget has text and the TODR period parses to a value
     * from 5 to 300. A period of 4 counts as empty, which keeps OK disabled. It reads the TODR,
     * AINS, line flapping, pad, threshold and MAC widgets directly.
     */
    public boolean isAnyFieldEmpty(){
        boolean isEmpty = true;
    	
        String todrTimehh = todrTimeEditWidget.getHours().getText();
        String todrTimemm = todrTimeEditWidget.getMinutes().getText();
        String todrThbprdhh = todrThbprdimeEditWidget.getHours().getText();
        String todrThbprdmm = todrThbprdimeEditWidget.getMinutes().getText();
       
        
    	int period = 0;
    	boolean isValidInterval=false;
        String interval = todrprddfltTextField.getText();
        String padText = targetPadtextField.getText();
        
        String minorDgTrhd = minordegradethresholdTextField.getText();
        String majorDgTrhd = majordegradethresholdTextField.getText();
        String macAddress = getCAFMCASTMACField().getText();
        
        // Only non-empty period text is parsed.
        if(!interval.equals(""))
        {	period = Integer.parseInt(interval);
        	if(period>=5 && period<=300)
            	isValidInterval =true;
        }
        
        String 	oAisnTimehh = oEditWidget.getHours().getText();
        String	oAisnTimemm = oEditWidget.getMinutes().getText();
        String oAisnTimeday = oEditWidget.getDays().getText();
        
        String oAinsEqpthh = oEqptEditWidget.getHours().getText();
        String oAinsEqptmm = oEqptEditWidget.getMinutes().getText();
        String oAinsEqptday = oEqptEditWidget.getDays().getText();
        
        String alramRaiseTime = lfaRaiseTimeTextField.getText();
        String alarmClearTime = lfaClearTimeTextField.getText();
        
        // Every condition must hold for the form to count as complete.
        if(!todrTimehh.equals("")&&(!todrTimemm.equals("")) && !todrThbprdhh.equals("") && !todrThbprdmm.equals("")
            	&& !interval.equals("") && isValidInterval
            	&& !oAisnTimehh.equals("")&&(!oAisnTimehh.equals("")) && !oAisnTimemm.equals("") && !oAisnTimeday.equals("")
            	&& !alramRaiseTime.equals("") && (!alramRaiseTime.equals("")) && !alarmClearTime.equals("") && !padText.equals("")
            	&& !oAinsEqpthh.equals("")&&(!oAinsEqptmm.equals("")) && !oAinsEqptday.equals("") && !minorDgTrhd.equals("") && !majorDgTrhd.equals("")
            	&& !macAddress.equals(""))
            { 
        	isEmpty = false;            
            }
        return isEmpty;       
    }
}
