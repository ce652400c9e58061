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

    /**
     * Modal dialog for editing the system attributes of the shelf selected in the controller. It
     * is built and filled in the constructor, and it releases its operations, listeners and
     * widgets in cleanUp.
     */
    public class SystemEditDialog extends JBusyDialog implements InformationAdapter {
        private static final long serialVersionUID = 1L;

        private boolean raiseTimeOkButtonController = true;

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

        private JLabel lfaRaiseTImeLabel;

        /** This is the line flapping Clear Time */
        private JTextField lfaClearTimeTextField;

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

        private javax.swing.JLabel labelMajorThreshold;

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

        private javax.swing.JLabel labelLaserOffFarEndFail;

        private javax.swing.JLabel labelHighFiberLossAlm;

        private javax.swing.JLabel labelAutoNDPProv;

        private javax.swing.JLabel labelAutoDeleteOnLOS;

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

        private javax.swing.JLabel labelAutoFacilityProvisioning;

        private javax.swing.JComboBox autoFacilityProvisioningComboBox;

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

        private javax.swing.JComboBox autoNDPProvComboBox = null;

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
        private javax.swing.JComboBox fillerCardMissingAlarmComboBox;

        private javax.swing.JComboBox otnPathWtrComboBox;
        private javax.swing.JComboBox pathWtrComboBox;
        private javax.swing.JLabel otnPathWtrLabel;

        private javax.swing.JComboBox lineFlappingAlarmComboBox;
        private javax.swing.JLabel lineFlappingAlarmLabel;
        private javax.swing.JComboBox lfaThresholdsComboBox;
        private javax.swing.JLabel lfaThresholdLabel;
        private javax.swing.JComboBox eth10GMappingComboBox;
        private javax.swing.JLabel eth10GMappingLabel;
        private javax.swing.JLabel lfaClearTimeRangeLabel;
        private javax.swing.JLabel lfaRaiseTimeRangeLabel;
    
        /** The JLabel and Combo box for Auto Route Deferred */
        private javax.swing.JComboBox autoRouteDefComboBox;
        private javax.swing.JComboBox csSiteComboBox;
        private JLabel autoRouteDefLabel;
        private JLabel csSiteLabel;
        private JLabel pathWtrLabel;
        private javax.swing.JComboBox gridModeComboBox;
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
        private boolean ainsEqptProcessing = false;
        private boolean ainsTodrProcessing = false;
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

        private PathSwitchCriteriaWidget pathSwitchCriteria = null;

        private AlarmInfoCriteriaWidget alarmInfoCriteria = null;

        /** The JComboBox for the pathSwitchEvent */
        private javax.swing.JComboBox pathSwitchEventComboBox = null;

        /** The JLabel for the pathSwitchEvent */
        private javax.swing.JLabel pathSwitchEventLabel;

        private String pathSwitchSelected = "";

        private String alarmInfoSelected = "";

        private String psCriteria = "";

        private java.util.List<String> aiCriteria = null;

        private javax.swing.JComboBox sdhComboBox = null;

        private MemberShelf shelfToEdit;

        private java.awt.event.ItemListener gfpRFIComboListener = null;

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

        public static final int min = 0;

        public static final int max = 30;
        
        public static final int maxdegrade = 30;

        public static final int decimal = 2;

        public static final int targetPad_min = 1;

        public static final int targetPad_max = 20;

        public static final int targetPad_decimal = 6;

        /** default values for Target Pad according to the chassis type */
        public static final int targetPad_defaultValue = 15;

        public static final int targetPad_tSeriesdefaultValue = 12;

        private static final Constant GENERIC_NO = new Constant("NO", nib.getString("GENERIC.NO"));

        private static final Constant GENERIC_ON = new Constant("ON", nib.getString("GENERIC.ON"));

        private static final Constant GENERIC_OFF = new Constant("OFF", nib.getString("GENERIC.OFF"));

        private int targetPad_Width = 85;
        
        /**
         * Flags marking that the listeners on the check box groups are active.
         */
        private boolean listenerOnAlarmInfoCheckBoxGroupActivted;

        private boolean listenerOnPathSwitchCheckBoxGroupActivted;

        private boolean isCancel = false;

        private Map<String, String> parameters = new HashMap<String, String>();
        
        private boolean isAinsWaring = false;
        
        private boolean isAinsEqptWarning = false;
        
        private boolean fireTl1 = false;
        
        private boolean isShelfSynch = false;
        
        private Viking viking;

		private DocumentListener docListener;

		private ItemListener combolistener = null;
        
        /**
         * Constructs a new dialog for editing the system attributes of the selected shelf.
         * 
         * @param aController The controller implementation for this UI. The shelf to edit is taken from the controller.
         */
        public SystemEditDialog(final InformationTabController aController) {
            // The dialog is modal (true) and is owned by the controller's frame. It blocks that
            // frame until it is closed.
            super(aController.getFrame(), true);

            // The controller must be non-null. Its product and selected member shelf are read
            // here, once, and initialize and updateSelections then use these fields.
            this.controller = aController;
            this.viking = controller.getProduct();
            this.shelfToEdit = controller.getSelectedMemberShelf();
            // DISPOSE_ON_CLOSE releases the window when it is closed. The close listener added
            // below runs finishOperation before that happens.
            setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
            // The widgets must exist before the close listener can act on them and before
            // updateSelections fills them.
            initialize();
            addWindowCloseListerner();
            // formLoading is true only while updateSelections runs. Any change event fired by
            // loading the current values is therefore marked as not coming from the user.
            formLoading = true;
            updateSelections();
            formLoading = false;
        }

        /**
         * Adds the listener that runs finishOperation when the user closes the window. The
         * listener is kept in moWindowListener so it can be referred to later.
         */
        private void addWindowCloseListerner() {
            moWindowListener = new java.awt.event.WindowAdapter() {

                @Override
                public void windowClosing(final WindowEvent e) {
                    // A close request is ignored while the glass pane is showing. The dialog stays
                    // open, and finishOperation does not run while the pane covers the dialog.
                    if (getGlassPane().isShowing()) {
                        return;
                    }

                    // A RuntimeException from finishOperation is printed and not rethrown. This
                    // keeps a failed clean-up from ending the window event dispatch.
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
            // A new listener is made on each call, so each caller gets its own instance. If it is
            // added to a button, that button and the listener should be put into listeners as a
            // pair so cleanUp can remove it.
            return new java.awt.event.ActionListener() {

                @Override
                public void actionPerformed(final java.awt.event.ActionEvent ae) {
                    // This uses the same finishOperation path as closing the window, and handles
                    // exceptions the same way.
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

            // Both pending operations are cancelled before their fields are cleared, so that a
            // command still running does not report to a dialog that has been taken apart.
            if (op != null) {
                op.cancel();
                op = null;
            }
            if (editOp != null) {
                editOp.cancel();
                editOp = null;
            }

            editSYS = null;

            // Removes the help IDs from this dialog and all its children before the widgets are
            // released.
            HelpSystem.setHelpIDForAll(this, null);
            // listeners is null after the first cleanUp. The check stops a second call from
            // failing here.
            if (listeners != null) {
                java.util.Enumeration e = listeners.elements();
                // Each step calls nextElement twice: first the button, then its listener. An odd
                // number of elements would make the second call throw NoSuchElementException.
                while (e.hasMoreElements()) {
                    ((javax.swing.JButton) e.nextElement()).removeActionListener((java.awt.event.ActionListener) e.nextElement());
                }
                listeners = null;
            }

            // Combo boxes are emptied before they are released. removeAllItems may fire item
            // events to listeners that are still attached, which is another reason the dialog must
            // not be used once this method has run.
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
                // The text is set to empty before the field is released. This may notify document
                // listeners on the field.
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
            
            // The LFA time fields and the TODR period field are only set to null here. Their text
            // and listeners are left as they are.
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

            // The labels, panels and selection strings below are set to null without being
            // checked, because nothing is called on them.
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
            // bayFicEnablecomboBox was already emptied and set to null above, so setting it to
            // null again here has no further effect.
            bayFicEnablecomboBox = null;
            labelPATH_AIS_Insert = null;
            labelPATH_Criteria = null;
            lineSwitchEventLabel = null;
            pathSwitchEventLabel = null;
            // The selection strings start as "" and become null from here on. Code that reads them
            // after cleanUp must allow for null.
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
            
            // parameters is null from here on. Any later put or get on it will throw a
            // NullPointerException.
            parameters = null;
            labelGuardTimer = null;
        }
    }
