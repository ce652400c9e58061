package com.jalnovel.optical.viking.infoscreen.information;

import com.sellara.optical.viking.infoscreen.information.AlarmInfoCriteriaWidget;
import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.common.model.OperationErrorHash;
import com.jalnovel.common.widgets.WidgetConstantsI;
import com.jalnovel.common.widgets.dialog.JBusyDialog;
import com.jalnovel.tnui.widgets.AINSTimeField;
import com.jalnovel.tnui.widgets.PanelObjectInfo;
import com.jalnovel.tnui.widgets.TodrHoldBackTimeField;
import com.jalnovel.tnui.widgets.TodrTimeField;
import com.jalnovel.tnui.widgets.ViewEditPanel;
import java.awt.Dimension;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Modal dialog for editing node system settings. Each editor widget is built lazily on first
 * request and then reused. Every change to a widget calls setButtonStates while the dialog is
 * visible, and the edit is reported back through the tab controller.
 */
public class SystemEditDialog extends JBusyDialog implements InformationAdapter
{

    /**
     * Preferred width shared by every combo box built here, so they line up in one column.
     */
    private int cb_Width = 185;

    private InformationTabController controller = null;

    private JButton ivjJOKButton = null;

    /*
     * AINS time fields
     */
    private ViewEditPanel moAinsField = null;
    private AINSTimeField oEditWidget = null;
    private ViewEditPanel moAinsEqptField = null;
    private AINSTimeField oEqptEditWidget = null;

    /*
     * TODR hh:mm time fields
     */
    private ViewEditPanel moAinstodrTimeField = null;
    private TodrTimeField todrTimeEditWidget = null;

    private ViewEditPanel moAinstodrhbprdTimeField = null;
    private TodrHoldBackTimeField todrThbprdimeEditWidget = null;

    /**
     * Holds the OK button together with its action listener, in that order.
     */
    Vector listeners = new Vector(10);

    private JComboBox otnPathWtrComboBox;

    private JComboBox pathWtrComboBox;

    /**
     * Set once the dialog is disposed, so that document removals no longer
     * update the button states.
     */
    private boolean isCancel = false;

    private CommandListenerI operationListener;

    private JComboBox oscModecomboBox = null;

    /**
     * PATHAISINSERT
     */
    private PathAISInsertWidget pathAISInsert = null;
    /**
     * Stays empty until set elsewhere; getPathAISSelectedCriteria returns it unchanged.
     */
    private String pathAISSelected = "";

    /**
     * PATHSWITCHCRITERIA
     */
    private PathSwitchCriteriaWidget pathSwitchCriteria = null;

    /**
     * ALARMINFOCRITERIA
     */
    private AlarmInfoCriteriaWidget alarmInfoCriteria = null;

    /**
     * PATHSWITCHEVENT
     */
    private JComboBox pathSwitchEventComboBox = null;
    /**
     * Stays empty until set elsewhere; getPathSwitchSelectedCriteria returns it unchanged.
     */
    private String pathSwitchSelected = "";

    /**
     * Stays empty until set elsewhere; getAlarmInfoSelectedCriteria returns it unchanged.
     */
    private String alarmInfoSelected = "";

    private JComboBox sdhComboBox = null;

    private JComboBox eberComboBox = null;


    /**
     * @return the AINS time panel
     */
    public ViewEditPanel getAINSTextField() {
        // Both the panel and its editor must still be null. The listener and layout are therefore
        // set up only once, however often the getter is called.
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
                    // Removals are ignored once isCancel is set, because disposing the dialog can
                    // clear the documents and would otherwise update buttons on a closing dialog.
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

            PanelObjectInfo oObjInfo = new PanelObjectInfo(
                    13, nib.getStringSafely("InfoScr.AINS"),
                    true, oEditWidget);
            moAinsField.addLayoutObject(oObjInfo);
            moAinsField.layoutPanel();
        }
        return moAinsField;
    }
    
    /**
     * isCancel is set before super.dispose, so document removals fired during disposal already see
     * it.
     */
    @Override
    public void dispose(){
    	// stop document removals during disposal from updating the buttons
        isCancel = true;
        super.dispose();
    }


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
                    // Same guard as the AINS field: no button updates from removals once dispose
                    // has started.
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
                	// Both fields are read after the removal, so the check sees the new contents.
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
            // Only hour and minute are watched; this field has no days part.
            todrTimeEditWidget.getMinutes().getDocument().addDocumentListener(doc);
            

            PanelObjectInfo oObjInfo = new PanelObjectInfo(
                    444, nib.getStringSafely("InfoScr.AINSTODR"),
                    true, todrTimeEditWidget);
            moAinstodrTimeField.addLayoutObject(oObjInfo);
            moAinstodrTimeField.layoutPanel();
        }
        return moAinstodrTimeField;
    }
    
    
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
        if (ivjJOKButton == null) {
            try {
                ivjJOKButton = new JButton();
                ivjJOKButton.setName("JOKButton");
                ivjJOKButton.setText(WidgetConstantsI.OK);
                ivjJOKButton.setMaximumSize(new Dimension(75, 21));
                ivjJOKButton.setPreferredSize(new Dimension(75, 21));
                ivjJOKButton.setMinimumSize(new Dimension(75, 21));
                // Starts disabled; setButtonStates enables it once a widget holds a change.
                ivjJOKButton.setEnabled(false);
                ActionListener theListener = oKButtonListener();
                ivjJOKButton.addActionListener(theListener);
                // The button and its listener are both kept in listeners, so other code can reach
                // them later.
                listeners.addElement(ivjJOKButton);
                listeners.addElement(theListener);
            } catch (RuntimeException ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjJOKButton;
    }

    private CommandListenerI getOperationListener() {
        if (operationListener == null) {
            operationListener = new CommandListenerI() {
                // Clears the busy state and enables the buttons again on both the dialog and the
                // controller, so the user can retry after a failed edit.
                private void handleErrorTL1Cmmd() {
                    setBusy(false);
                    enableButtons(true);
                    if (controller != null)
                        controller.enableButtons(true);
                }

                public void operationCancelled(Operation aOperation,
                        Object aObj) {
                    // The listener removes itself before finishing, so a finished operation sends
                    // this dialog no further events.
                    aOperation.remove(this);
                    finishOperation();
                }

                public void operationCompleted(final Operation aOperation,
                        Object aObj) {
                    // A completion that carries an OperationErrorHash is sent to the failure path.
                    // On that path finishOperation is not called, and the dialog's and
                    // controller's buttons are enabled again instead.
                    if (aObj != null && aObj instanceof OperationErrorHash) {
                        operationFailed(aOperation, null, aObj);
                    } else {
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
                    aOperation.remove(this);
                    if (controller != null) {
                        controller.updateSystemView();
                        // This cast needs aObj to be an OperationErrorHash. The completion path
                        // above guarantees that, but any other caller of operationFailed must pass
                        // one too, or the cast or toString throws.
                        controller.showError(SystemEditDialog.this,
                                ((OperationErrorHash) aObj).toString());
                    }
                    handleErrorTL1Cmmd();
                }

                public void operationProgress(Operation aOperation,
                        String aProgressText, Object aObj) {
                }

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
            // Choosing a mode refreshes the buttons through the shared combo listener.
            oscModecomboBox.addItemListener(getComboListener());
        }
        return oscModecomboBox;
    }

    /**
     * get PATHAISINSERT properties part
     */
    private PathAISInsertWidget getPathAISInsert() {
        if (pathAISInsert == null) {
            pathAISInsert = new PathAISInsertWidget();
            // add component listener
            final ItemListener itemListener = new ItemListener() {
                public void itemStateChanged(ItemEvent e) {
                    if (isVisible())
                        setButtonStates();
                }
            };
            // The check box listener is attached only on the call that creates the widget; later
            // calls go to the else branch and return the existing widget.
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
        return pathAISSelected;
    }

    private boolean listenerOnPathSwitchCheckBoxGroupActivted;

    /**
     * get PATHSWITCHCRITERIA properties part
     */
    private PathSwitchCriteriaWidget getPathCriteria() {
        if ((pathSwitchCriteria == null)) {
            // get PathSwitchCriteria properties
            pathSwitchCriteria = new PathSwitchCriteriaWidget();
            // A new widget has no listeners yet. Clearing the flag lets the loop below attach one
            // to each of its boxes.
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
                // The flag is set inside the loop, so an empty check box group leaves it false and
                // the next call tries again. The flag is only reset when getPathCriteria creates
                // its widget, so the order in which the two getters are first called decides which
                // group gets listeners.
                listenerOnPathSwitchCheckBoxGroupActivted = true;
            }
        }

        return pathSwitchCriteria;
    }

    private boolean listenerOnAlarmInfoCheckBoxGroupActivted;

    /**
     * get ALARMINFOCRITERIA properties part
     */
    private AlarmInfoCriteriaWidget getAlarmInfoCriteria() {
        if ((alarmInfoCriteria == null)) {
            alarmInfoCriteria = new AlarmInfoCriteriaWidget();
        }
        // add component listener
        final ItemListener itemListener = new ItemListener() {
            // Only SELECTED events change other boxes. A DESELECTED event just refreshes the
            // buttons, so clearing a box cannot start another round of changes.
            public void itemStateChanged(ItemEvent e) {
                // selecting any other box clears "Disabled"; selecting
                // "Disabled" clears all the others
                if ((e.getSource() != alarmInfoCriteria.getDisabledCheckBox())
                        && (e.getStateChange() == ItemEvent.SELECTED)) {
                    // This call can itself fire an ItemEvent on the Disabled box. That event is a
                    // DESELECTED event, so it only refreshes the buttons.
                    setAlarmInfoCriteriaCheckBox(nib
                            .getStringSafely("InfoScr.ALARMINFO.UPPER.DISABLED"),
                            false);
                } else if ((e.getSource() == alarmInfoCriteria
                        .getDisabledCheckBox())
                        && (e.getStateChange() == ItemEvent.SELECTED)) {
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
                // As with the path switch group, an empty group leaves the flag false, so the next
                // call tries again.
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
        if (eberComboBox == null) {
            eberComboBox = new JComboBox();
            eberComboBox.setPreferredSize(new Dimension(cb_Width, 21));

            // Adds three items, "1 x 10^ -3", "1 x 10^ -4" and "1 x 10^ -5". The row count of 3
            // below shows them all without a scroll bar.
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
        if (pathSwitchEventComboBox == null) {
            pathSwitchEventComboBox = new JComboBox();
            pathSwitchEventComboBox.setPreferredSize(new Dimension(cb_Width,21));

            // Needs controller to be set before the first call. Items are added in the order of
            // the domain's allValues.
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
        if (sdhComboBox == null) {
            sdhComboBox = new JComboBox();
            sdhComboBox.setPreferredSize(new Dimension(cb_Width, 21));

            // Adds five items, "1 x 10^ -5" to "1 x 10^ -9". Only 3 rows are visible, so the list
            // scrolls.
            for (int i = 5; i <= 9; i++)
                sdhComboBox.addItem("1 x 10^ -" + Integer.toString(i));

            sdhComboBox.setMaximumRowCount(3);
            sdhComboBox.addItemListener(getComboListener());
        }
        return sdhComboBox;
    }

    JComboBox getOtnPathWtrComboBox() {
        if (otnPathWtrComboBox == null) {
            otnPathWtrComboBox = new JComboBox();
            otnPathWtrComboBox.setPreferredSize(new Dimension(cb_Width, 21));
            
            // Needs controller to be set before the first call. The count is read once, and items
            // keep the order of supported_otnpath_wtr_list.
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
            
            // Needs controller to be set before the first call. Items keep the order of
            // supported_path_wtr_list.
            final int supportedPathWtrNo = controller.getGenSysModel().supported_path_wtr_list.allValues.length;
            for( int i = 0; i < supportedPathWtrNo; i++ ){
            	pathWtrComboBox.addItem(controller.getGenSysModel().supported_path_wtr_list.allValues[i]);    	
            }
			
            pathWtrComboBox.addItemListener(getComboListener());
        }
        return pathWtrComboBox;
    }
}
