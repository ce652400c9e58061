package com.jalnovel.optical.viking.infoscreen.information;

import com.jalnovel.common.widgets.BasicToolTipRenderer;
import com.jalnovel.common.widgets.WidgetUtilities;
import com.jalnovel.common.widgets.dialog.JBusyDialog;
import com.jalnovel.common.widgets.dialog.OptionDialog;
import com.jalnovel.common.widgets.dialog.Options;
import com.jalnovel.common.widgets.dialog.WarningDialog;
import com.jalnovel.common.widgets.entry.LongFilterDocument;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.help.HelpSystem;
import com.jalnovel.tnui.util.Constant;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import javax.swing.JComboBox;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingUtilities;

/**
 * Edit-system dialog: builds the combo boxes and text fields of the dialog,
 * wires their validation and listeners, and sets up the dialog's content pane
 * and layout.
 */
@SuppressWarnings("javadoc")
public class SystemEditDialog extends JBusyDialog implements InformationAdapter {

    /**
     * Set false while the LFA raise-time field holds an invalid value. OK can be enabled only
     * while this flag and clearTimeOkButtonController are both true.
     */
    private boolean raiseTimeOkButtonController = true;

    /**
     * Shared by the LFA clear-time field and the todrprddflt field. Both validators pass false, so
     * either field can clear this flag.
     */
    private boolean clearTimeOkButtonController = true;

    /**
     * true while the form is being filled in; suppresses the CS Control warning
     */

    private boolean formLoading = false;

    private int cb_Width = 185;

    private InformationTabController controller = null;


    private JTextField lfaRaiseTimeTextField;

    private JTextField lfaClearTimeTextField;

    private int lfaTimeText_wd = 50;

    private JTextField todrprddfltTextField;

    private JComboBox guardTimerComboBox = null;

    private JComboBox lineFlappingAlarmComboBox;

    private JComboBox lfaThresholdsComboBox;
    
    private JComboBox eth10GMappingComboBox;    

    private JComboBox autoRouteDefComboBox;
    private JComboBox csSiteComboBox;
    private JComboBox gridModeComboBox;
    private JComboBox autoConnValComboBox;
    
    private JScrollPane scrollPane;

    /* Generic Constants to use for ItemListeners */
    private static final Constant GENERIC_OFF = new Constant("OFF", nib
            .getString("GENERIC.OFF"));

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
            // The getGenSysModel calls here discard their result. The items come from the static
            // LFA_ENABLE_DOMAIN.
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
            // The threshold and guard-timer values are read from the instance returned by
            // controller.getGenSysModel(). The other combos read static domains on
            // NodeInfoGeneralSystemModel.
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
            
            // Items and tooltip texts are added in the same order, so tooltip index i belongs to
            // item i. The renderer relies on this matching order.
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
     * Builds the clear-time field lazily. Input is limited to at most 5 characters with '-'
     * disallowed. The field is re-validated on focus loss and on every key release, with false
     * selecting the clear-time flag.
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
     * Builds the todrprddflt field with at most 3 characters and '-' disallowed. It is validated
     * against the range 5..300.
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
     * Uses the same red/black and OK-flag rules as validateLFATextField, but the accepted range is
     * 5..300. The field allows at most 3 digits, so the largest possible value is 999.
     */
    private void validateLTodrPrdTextField(JTextField todrprddfltTextField,
			boolean isRaiseTimeController) {
        // The empty check comes before parseInt so that an empty field is never parsed.
        if ((todrprddfltTextField != null)
                  && (todrprddfltTextField.getText().isEmpty() || Integer
                          .parseInt(todrprddfltTextField.getText()) < 5 || Integer
                          .parseInt(todrprddfltTextField.getText()) > 300)) {
              // Both callers pass false, so this field shares clearTimeOkButtonController with the
              // LFA clear-time field. An invalid value in either field keeps OK disabled until
              // that same field validates again.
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
          // OK becomes enabled only when both shared flags are true and isAnyFieldEmpty reports no
          // empty field.
          if (raiseTimeOkButtonController && clearTimeOkButtonController) {
              if (!isAnyFieldEmpty()) {
                  getOKButton().setEnabled(true);
              }
          } else {
              getOKButton().setEnabled(false);
          }
          // Like validateLFATextField, this adds another document listener on every validation
          // call.
          todrprddfltTextField.getDocument().addDocumentListener(getDocListener());

	}

	/**
	 * Colours the field red and clears its OK flag when the text is empty or outside 30..86399; in
	 * that range it goes black and the flag is set again. The flag chosen depends on
	 * isRaiseTimeController: true for the raise-time field, false for the clear-time field. For
	 * example, "29" turns red and "86399" stays black.
	 */
	private void validateLFATextField(JTextField lfaTimeRangeTextField, boolean isRaiseTimeController)
    {
            // parseInt cannot fail on these fields in practice because their LongFilterDocument
            // allows at most 5 digits and no '-', so 99999 is the largest possible value. The
            // isEmpty test must come before parseInt so that an empty field never reaches the
            // parse.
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

            // OK is enabled only when both flags are true and no field is empty. If either flag is
            // false, OK is disabled regardless of the other fields.
            if (raiseTimeOkButtonController && clearTimeOkButtonController) {
                if (!isAnyFieldEmpty()) {
                    getOKButton().setEnabled(true);
                }
            } else {
                getOKButton().setEnabled(false);
            }
        // A new document listener is added on every call, and this runs on each key release and
        // focus loss. A field therefore gathers one more listener registration each time it is
        // validated.
        lfaTimeRangeTextField.getDocument().addDocumentListener(getDocListener());

    }


    /**
     * Builds the raise-time field the same way as the clear-time field. Here validation passes
     * true, so it sets raiseTimeOkButtonController.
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
            // This combo gets its own listener instead of getComboListener, so it can show the
            // warning before refreshing the buttons.
            csSiteComboBox.addItemListener(new ItemListener() {
              public void itemStateChanged(ItemEvent e) {
                  if (e.getStateChange() == ItemEvent.SELECTED) {
	                  // Warns whenever the user picks the value whose text matches
	                  // GENERIC_OFF.key, ignoring case. formLoading stops the warning from
	                  // appearing while the form is being filled in programmatically.
	                  if (csSiteComboBox.getSelectedItem().toString()
	                          .equalsIgnoreCase(GENERIC_OFF.key)&& !formLoading) {
	                  // The dialog shows only an OK option and just informs the user. The
	                  // selection is not reverted whether or not the dialog is confirmed.
	                  WarningDialog confirmationDlg = new WarningDialog(Context
	                          .getFrame(), "Edit System",
	                          "CS Control value should not be changed to Off if SNC's exist on the system", Options.OK,
	                          OptionDialog.WARNING);
	                  confirmationDlg.setVisible(true);
	                  if (confirmationDlg.getSelectedOption() == Options.ok) {
	                      confirmationDlg = null;
	                  }
	              }
	                  // Button states are refreshed only while the dialog is visible. The refresh
	                  // is deferred with invokeLater so it runs after the selection change has
	                  // finished.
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

    private void handleException(RuntimeException exception) {
        exception.printStackTrace();
    }

    private void handleHelpButton() {
        HelpSystem.showHelpFor("tnui.express.r1.editsystem.dialog", this);
    }

    /**
     * A RuntimeException from the help system is printed, not propagated, so a help failure leaves
     * the dialog usable.
     */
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
        // controller may be null here, in which case the title is built without a context id. The
        // center call below, however, dereferences controller without a null check.
        setName("SystemEditDialog");
		String id = null;
		if (controller != null)
			id = controller.getProduct().getId();
		String title = WidgetUtilities.getDialogTitleWithContext(nib.getStringSafely("InfoScr.Title_EditSystem"), id);
		setTitle(title);
		setContentPane(getJScroolPane()); 
        HelpSystem.setHelpIDForAll(this, "tnui.express.r1.editsystem.dialog");
        // Packs the dialog first and then cuts the packed height to 90%. For example, a packed
        // height of 600 becomes 540, and the scroll pane supplies a vertical scrollbar for the
        // remaining content.
        pack();
        Dimension window = this.getSize();
        window.height = (int) (window.height * 0.9);
        this.setSize(window);
        setModal(true);
        setResizable(true);
        com.jalnovel.tnui.widgets.WidgetUtilities
                .center(controller.getFrame(), this);
        // The default button is Cancel, so pressing Enter cancels the dialog instead of submitting
        // it.
        getRootPane().setDefaultButton(this.getCancelButton());
    }

    /**
     * Wraps the content pane so that the shortened dialog can still reach every field.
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



}
