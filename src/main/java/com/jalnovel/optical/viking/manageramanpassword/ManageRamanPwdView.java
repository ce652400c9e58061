/*
 * A modal dialog for setting, changing or removing a Raman password on a chosen shelf. The user
 * picks a shelf and one of three radio modes, then types into the password fields that mode needs.
 * Each mode selection enables only its fields, clears all of them and turns OK and Apply off.
 * Every key release then re-runs handleUserInput, which turns OK and Apply on once that mode's
 * required fields are non-empty. The controller owns the button actions and reads the typed values
 * through the getters, which return null for an empty field. Construction runs initialize in a
 * fixed order, and dispose undoes that wiring once.
 */
package com.jalnovel.optical.viking.manageramanpassword;

import com.jalnovel.common.widgets.WidgetConstantsI;
import com.jalnovel.common.widgets.WidgetUtilities;
import com.jalnovel.common.widgets.dialog.JBusyDialog;
import com.jalnovel.common.widgets.entry.XSafeJPasswordField;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.util.ShelfSelector;
import com.jalnovel.optical.viking.util.ShelfSelectorFilterI;
import com.jalnovel.optical.viking.util.ShelfSelectorPanel;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.help.HelpSystem;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

public class ManageRamanPwdView extends JBusyDialog
	implements VikingManageRamanPwdResource, WidgetConstantsI
{
  private static final long serialVersionUID = 4515841350269926294L;

  protected JPanel fieldPanel;
  protected JPanel buttonPanel;
  protected JPanel mainPanel;
  protected JPanel sentencePanel;

  private ShelfSelectorPanel shelfSelectorPanel;
  private ShelfSelectorFilterI shelfSelectorFilter = null;
  private ShelfSelector shelfSelector;
  private JLabel shelfLabel;

  protected JLabel sentenceLabel = null;
  protected JLabel oldPwdLabel = null;
  protected JLabel newPwdLabel = null;
  protected JLabel confirmPwdLabel = null;

  protected XSafeJPasswordField oldPwdField = null;
  protected XSafeJPasswordField newPwdField = null;
  protected XSafeJPasswordField confirmPwdField = null;
  
  protected JButton okButton = null;
  protected JButton cancelButton = null;
  protected JButton helpButton = null;
  private JButton applyButton;
  protected KeyAdapter keyAdapter = null;
  /**
   * Owner of the button action listeners and source of the title and owner frame. It is set before
   * initialize runs, because initialize calls showStatus on it. dispose clears it, after which
   * getTitle returns null.
   */
  protected ManageRamanPwdController controller = null;
  /**
   * Registered on every component under the root pane in initialize, and replaced by null in
   * dispose.
   */
  private String helpTag = "tnui.express.r1.manageramanpassword.dialog";
  /**
   * Makes dispose run its cleanup only once. Both a window close under DISPOSE_ON_CLOSE and
   * setVisible(false) reach dispose.
   */
  private boolean isDisposed = false; 
  private JPanel radioButtonPanel;
  private JRadioButton setPasswordRbutton;
  private JRadioButton changePasswordRbutton;
  private JRadioButton removePasswordRbutton;
  private ButtonGroup rbuttonGroup;
  
  private JLabel setPwdLabel;
  private JLabel changePwdLabel;
  private JLabel removePwdLabel;
  
  /**
   * Session used to build the shelf selector. The constructor assigns it before initialize,
   * because setLayoutConstraints is the first caller of getShelfSelector.
   */
  private Viking ne;


  public ManageRamanPwdView(ManageRamanPwdController application, Viking _ne)
  {
    // The dialog is modal and owned by the frame the context returns for the controller.
    super(com.jalnovel.tnui.app.Context.getFrame(application), true);
    controller = application;
    ne = _ne;
    initialize();
  }

  /**
   * This is the last build step. It assumes initializeComponents and setLayoutConstraints have
   * already run, so every widget added here already has its grid constraints. buttonPanel uses
   * FlowLayout, so the buttons appear in add order (OK, Cancel, Apply, Help), not in the order
   * their widths were matched.
   */
  private void addComponentsToPanels()
  {
	// force all the text fields to be the same size
	JTextField[] fieldsArray = {
		oldPwdField,
		newPwdField,
		confirmPwdField};
	WidgetUtilities.matchWidth(fieldsArray, 16, 21);
		
	// force all the gui radio buttons to be the same size
	JRadioButton[] rbuttonArray = {
		setPasswordRbutton,
		changePasswordRbutton,
	    removePasswordRbutton};
	WidgetUtilities.matchWidth(rbuttonArray, 16, 21);
	
	//add new change password gui components
	radioButtonPanel.add(getShelfSelector());
	radioButtonPanel.add(getShelfLabel());
	radioButtonPanel.add(setPasswordRbutton);
	radioButtonPanel.add(changePasswordRbutton);
	radioButtonPanel.add(removePasswordRbutton);
	radioButtonPanel.add(setPwdLabel);
	radioButtonPanel.add(changePwdLabel);
	radioButtonPanel.add(removePwdLabel);
	
    fieldPanel.add(oldPwdLabel);
    fieldPanel.add(oldPwdField);
    fieldPanel.add(newPwdLabel);
    fieldPanel.add(newPwdField);
    fieldPanel.add(confirmPwdLabel);
    fieldPanel.add(confirmPwdField);

	JButton buttonArray[] = {okButton, applyButton, cancelButton, helpButton};
	WidgetUtilities.matchWidth(buttonArray, 10, 21);
	
	buttonPanel.add(okButton);
	buttonPanel.add(cancelButton);
	buttonPanel.add(applyButton);
	buttonPanel.add(helpButton);

	// mainPanel shares the GridBagLayout. radioButtonPanel and buttonPanel have no constraints
	// registered there, so they get GridBagLayout defaults. fieldPanel uses the constraints set at
	// the end of setLayoutConstraints.
	mainPanel.add(radioButtonPanel);
    mainPanel.add(fieldPanel);
    mainPanel.add(buttonPanel);
    this.getContentPane().add(mainPanel);
  }


  /**
   * Empties all three fields and puts focus on the old-password field. When that field is
   * disabled, focus moves to the new-password field, so it lands on the first field the user can
   * type in. OK and Apply are not recomputed here; the setFieldsFor methods turn them off
   * themselves afterwards.
   */
  public void clearAllPwds()
  {
    if(this.newPwdField != null )
    {
      this.newPwdField.setText("");
    }//end of if(this.newPwdField != null )
    if(this.confirmPwdField != null )
    {
      this.confirmPwdField.setText("");
    }//end of if(this.confirmPwdField != null )
    if(this.oldPwdField != null )
    {
      this.oldPwdField.setText("");
      this.oldPwdField.grabFocus();
    }//end of if(this.oldPwdField != null )
    // This must come after the old-field step so it can take the focus back. The old field is
    // disabled in set mode and by setFieldsDisabled.
    if((this.newPwdField != null) && (! this.oldPwdField.isEnabled()))
    {
      //Move focus to the new password field when the old password field is disabled.
      this.newPwdField.grabFocus();
    }//end of if if((this.newPwdField != null) && (! this.oldPwdField.isEnabled()))

  } // clearAllPwds


  /**
   * Empties only the new and confirm fields and keeps the old password. It then calls
   * handleUserInput so OK and Apply follow the emptied fields. For example, in change mode both
   * buttons go off because newPassword is now empty. In remove mode with an old password typed,
   * they stay on.
   */
  public void clearNewPwds()
  {
    if(this.newPwdField != null )
    {
      this.newPwdField.setText("");
      this.newPwdField.grabFocus();
    }//end of if(this.newPwdField != null )
    if(this.confirmPwdField != null )
    {
      this.confirmPwdField.setText("");
    }//end of if(this.confirmPwdField != null )
    handleUserInput();

  }//end of clearNewPwds()



  /**
   * Key listeners are removed first, so no later keystroke reaches handleUserInput. The fields are
   * emptied while they still exist. The controller removes its listeners only when all four
   * buttons were built. Widget references are dropped after super.dispose, so afterwards the
   * button getters and the password getters all return null.
   */
  public void dispose()
  {
    if(! this.isDisposed)
    {
      this.isDisposed = true;

      if(this.keyAdapter != null)
      {
        if (oldPwdField != null)
          oldPwdField.removeKeyListener(keyAdapter);
        if(newPwdField != null)
          newPwdField.removeKeyListener(keyAdapter);
        if(confirmPwdField != null)
          confirmPwdField.removeKeyListener(keyAdapter);
        keyAdapter = null;
      }//end of if(this.keyAdapter != null)

      this.clearAllPwds();

      if(this.controller != null)
      {
        if((this.okButton != null) &&
            (this.applyButton != null) &&
            (this.helpButton != null) &&
            (this.cancelButton != null))
        {
          this.controller.removeActionListeners();
        }//end of if((this.okButton != null) && ...
        this.controller = null;
      }//end of if(this.controller != null)
      this.setHelpIDs(null);
      super.dispose();

      this.sentenceLabel = null;
      this.oldPwdLabel = null;
      this.newPwdLabel = null;
      this.confirmPwdLabel = null;
      this.oldPwdField = null;
      this.newPwdField = null;
      this.confirmPwdField = null;
      this.okButton = null;
      this.applyButton = null;
      this.cancelButton = null;
      this.helpButton = null;
      this.buttonPanel = null;
      this.mainPanel = null;
      this.sentencePanel = null;
      this.fieldPanel = null;

    }//end of if(! this.isDisposed)

  }//end of dispose()


  public JButton getCancelButton()
  {
    return this.cancelButton;

  }//end of getCancelButton()


  /**
   * Returns the confirm field's text as a new String. It returns null when the field is gone or
   * empty. For example, typing abc gives "abc", while an empty field gives null rather than "".
   */
  public String getConfirmedPwd() 
  {
    if((confirmPwdField == null) || (confirmPwdField.getPassword().length < 1))
    {
      return null;
    }//end of if((confirmPwdField == null) || ...
    String confirmedPassword =
      new String(this.confirmPwdField.getPassword());

    return confirmedPassword;
  }//end of getConfirmedPwd()

  public JButton getHelpButton()
  {
    return this.helpButton;

  }//end of getHelpButton()


  /**
   * Uses the same null-for-empty rule as getConfirmedPwd, applied to the new-password field.
   */
  public String getNewPwd()
  {
    if((newPwdField == null) || (newPwdField.getPassword().length < 1))
    {
      return null;
    }//end of if((newPwdField == null) || ...
    String newPassword =
      new String(this.newPwdField.getPassword());

    return newPassword;

  }//end of getNewPwd()


  public JButton getOkButton()
  {
    return this.okButton;
  }//end of getOkButton()


  public JButton getApplyButton()
  {
    return this.applyButton;
  }//end of getApplyButton()
  
  public JRadioButton getSetPwdRButton()
  {
    return this.setPasswordRbutton;
  }//end of getSetPwdRButton()
  
  public JRadioButton getChangePwdRButton()
  {
    return this.changePasswordRbutton;
  }//end of getChangePwdRButton()
  
  public JRadioButton getRemovePwdRButton()
  {
    return this.removePasswordRbutton;
  }//end of getRemovePwdRButton()

  /**
   * Uses the same null-for-empty rule as getConfirmedPwd, applied to the old-password field.
   */
  public String getOldPwd()
  {
    if((oldPwdField == null) || (oldPwdField.getPassword().length < 1))
    {
      return null;
    }//end of if((oldPwdField == null) || ...

    String oldPassword =
      new String(this.oldPwdField.getPassword());
    return oldPassword;

  }//end of getOldPwd()


  /**
   * Recomputes OK and Apply from the selected mode. Set needs new and confirm, change needs all
   * three fields, and remove needs only old; with no mode selected, both stay off. Only emptiness
   * is checked, not whether new and confirm match. For example, in change mode with old "a", new
   * "b" and confirm empty, confPassword is "" and both buttons are disabled. It reads the fields
   * directly, so the fields must still exist when it runs.
   */
  private void handleUserInput()
  {
	  	String oldPassword = new String(this.oldPwdField.getPassword());
	    String newPassword = new String(this.newPwdField.getPassword());
	    String confPassword = new String(this.confirmPwdField.getPassword());
	    
	    if (this.getSetPwdRButton().isSelected())
	    {
		    if ("".equals(newPassword) || "".equals(confPassword))
		    {
		    	okButton.setEnabled(false);
		    	applyButton.setEnabled(false);
		    }
		    else
		    {
		    	okButton.setEnabled(true);
		    	applyButton.setEnabled(true);
		    }
	    }
	    else if (this.getChangePwdRButton().isSelected())
	    {
	    	
		    if ("".equals(oldPassword) || "".equals(newPassword) || "".equals(confPassword))
		    {
		    	okButton.setEnabled(false);
		    	applyButton.setEnabled(false);
		    }
		    else
		    {
		    	okButton.setEnabled(true);
		    	applyButton.setEnabled(true);
		    }
	    }
	    else if (this.getRemovePwdRButton().isSelected())
	    {
		    if ("".equals(oldPassword))
		    {
		    	okButton.setEnabled(false);
		    	applyButton.setEnabled(false);
		    }
		    else
		    {
		    	okButton.setEnabled(true);
		    	applyButton.setEnabled(true);
		    }
	    }
	    else
	    {
	    	okButton.setEnabled(false);
	    	applyButton.setEnabled(false);
	    }

  } //handleUserInput


  /**
   * The order matters. Components must exist before constraints reference them, constraints are
   * registered before the widgets are added, and help IDs are set once everything sits under the
   * root pane. pack sizes the dialog from the laid-out panels. Cancel becomes the default button,
   * so Enter triggers Cancel rather than OK.
   */
  protected void initialize()
  {
    this.controller.showStatus("");
    this.setResizable(false);
    setDefaultCloseOperation(DISPOSE_ON_CLOSE);

    this.initializeComponents();
    this.setLayoutConstraints();
    this.setFieldConstraints();
    this.addComponentsToPanels();
    this.setHelpIDs(this.helpTag);
    pack();
    this.getRootPane().setDefaultButton(this.getCancelButton());
  }//end of initialize()

  /**
   * No radio button starts selected, so handleUserInput keeps OK and Apply off until a mode is
   * picked. The ButtonGroup makes the three modes mutually exclusive. One keyAdapter is shared by
   * all three fields.
   */
  protected void initializeComponents()
  {
	radioButtonPanel = new JPanel();  
    this.mainPanel = new JPanel();
    this.buttonPanel = new JPanel();
    this.fieldPanel = new JPanel();
    this.sentencePanel = new JPanel();


    // This anonymous subclass overrides paste() with an empty body, so pasting into the field does
    // nothing. The other two fields get the same override.
    this.oldPwdField = new XSafeJPasswordField(16)
    {
		@Override
		@SuppressWarnings("serial") 
		public void paste() {
		}
    };
    this.newPwdField = new XSafeJPasswordField(16)
    {
		@Override
		@SuppressWarnings("serial") 
		public void paste() {
		}
    };
    this.confirmPwdField = new XSafeJPasswordField(16)
    {
		@Override
		@SuppressWarnings("serial") 
		public void paste() {
		}
    };

    this.oldPwdLabel = new JLabel(vikingRamanPwdBundle.getStringSafely("OLD_PWD_LABEL"));
    this.newPwdLabel = new JLabel(vikingRamanPwdBundle.getStringSafely("NEW_PWD_LABEL"));
    this.confirmPwdLabel = new JLabel(vikingRamanPwdBundle.getStringSafely("CONFIRM_NEW_PWD_LABEL"));

    setPwdLabel = new JLabel(vikingRamanPwdBundle.getStringSafely("SET_PWD"));
    changePwdLabel = new JLabel(vikingRamanPwdBundle.getStringSafely("CHANGE_PWD"));
    removePwdLabel = new JLabel(vikingRamanPwdBundle.getStringSafely("REMOVE_PWD"));
    
    this.okButton = new JButton(WidgetConstantsI.OK);
    this.applyButton = new JButton(WidgetConstantsI.APPLY);
    this.cancelButton = new JButton(WidgetConstantsI.CANCEL);
    this.helpButton = new JButton(WidgetConstantsI.HELP);
    
    setPasswordRbutton = new JRadioButton();
    setPasswordRbutton.addItemListener(getSetPwdItemListener());
    
    changePasswordRbutton = new JRadioButton();
    changePasswordRbutton.addItemListener(getChangePwdItemListener());


    removePasswordRbutton = new JRadioButton();
    removePasswordRbutton.addItemListener(getRemovePwdItemListener());
    
    rbuttonGroup = new ButtonGroup();
    rbuttonGroup.add(setPasswordRbutton);
    rbuttonGroup.add(changePasswordRbutton);
    rbuttonGroup.add(removePasswordRbutton);

    // OK and Apply start disabled. Only handleUserInput, setOKButton and setApplyButton turn them
    // on.
    this.okButton.setEnabled(false);
    this.applyButton.setEnabled(false);
    
    this.cancelButton.setEnabled(true);
    this.helpButton.setEnabled(true);

    this.keyAdapter = new KeyAdapter (){
      // keyReleased fires after the key's character is already in the field, so handleUserInput
      // sees the updated text.
      public void keyReleased(KeyEvent event)
      {
        handleUserInput();

      }//end of keyReleased(KeyEvent event)

    };//end of this.keyAdapter

    this.oldPwdField.addKeyListener(this.keyAdapter);
    this.newPwdField.addKeyListener(this.keyAdapter);
    this.confirmPwdField.addKeyListener(this.keyAdapter);
    
  }//end of initializeComponents()

  /**
   * Built lazily so that setLayoutConstraints and addComponentsToPanels share one label. A
   * RuntimeException is printed, and the label may then stay null.
   */
  JLabel getShelfLabel() {
		if (shelfLabel == null) {
			try {
				shelfLabel = new JLabel();
				shelfLabel.setName("Shelf");
				shelfLabel.setText(ShelfSelector.SHELF_STRING);
			} catch (RuntimeException ex) {
				ex.printStackTrace(System.err);
			}
		}

		return shelfLabel;
	}

  /**
   * Built lazily from session ne and the accept-all filter, and shared by layout and panel
   * assembly. If the constructor throws, the exception is printed, the field stays null and the
   * next call tries again.
   */
  ShelfSelector getShelfSelector() {
		if (shelfSelector == null) {
			try {
				shelfSelector = new ShelfSelector(ne, getShelfSelectionFilter());
				shelfSelector.setSupportsAllShelves(false);
				shelfSelector.setSupportMismatchedReleases(true);
                
				// register the change.
				shelfSelector.registerChanges();
			} catch (RuntimeException ex) {
				ex.printStackTrace(System.err);
			}
		}

		return shelfSelector;
	}

	/**
	 * The filter's includeShelf returns true for every shelf. It is created on first use and
	 * reused after that.
	 */
	private ShelfSelectorFilterI getShelfSelectionFilter() {
		if (shelfSelectorFilter == null) {
			shelfSelectorFilter = new ShelfSelectorFilterI() {
				public boolean includeShelf(MemberShelf shelf) {
				return true;
				}
			  };
		}
		return shelfSelectorFilter;
	}
     
  /**
   * Each call returns a new listener. It reacts only to SELECTED, so the deselect event sent when
   * another mode is picked does nothing.
   */
  public ItemListener getSetPwdItemListener()
  {
      return new ItemListener()
      {
    	  public void itemStateChanged(ItemEvent e)
    	  {
    		  if (e.getStateChange() == ItemEvent.SELECTED)
    		  {
    			  setFieldsForSetPwdRButton();
    		  }
    	  }
      };
      
  }//end of getSetPwdItemListener ()
  
  /**
   * Set mode makes only new and confirm editable. clearAllPwds runs after the enable changes, so
   * it sees the old field disabled and puts focus in the new field. All fields are then empty, so
   * OK and Apply are forced off, which matches what handleUserInput would compute.
   */
  public void setFieldsForSetPwdRButton()
  {
		// Setting a password needs only the new password fields

		oldPwdField.setEnabled(false); 
		oldPwdField.setBackground(Color.lightGray);
		newPwdField.setEnabled(true); 
		newPwdField.setBackground(Color.white);
		confirmPwdField.setEnabled(true); 
		confirmPwdField.setBackground(Color.white);
		
		clearAllPwds();
		okButton.setEnabled(false); 
		applyButton.setEnabled(false);

	  
  }//end of setFieldsForSetPwdRButton
   
  /**
   * Same SELECTED-only rule as getSetPwdItemListener, here driving change mode.
   */
  public ItemListener getChangePwdItemListener()
  {
      return new ItemListener()
      {
    	  public void itemStateChanged(ItemEvent e)
    	  {
    		  if (e.getStateChange() == ItemEvent.SELECTED)
    		  {
    			  setFieldsForChangePwdRButton();
    		  }
    	  }
      };
      
  }//end of getChangePwdItemListener ()  
      

  /**
   * Change mode makes all three fields editable. clearAllPwds leaves focus in the old-password
   * field because it is enabled.
   */
  public void setFieldsForChangePwdRButton()
  {

		// Changing a password needs all fields

		oldPwdField.setEnabled(true); 
		oldPwdField.setBackground(Color.white);
		newPwdField.setEnabled(true); 
		newPwdField.setBackground(Color.white);
		confirmPwdField.setEnabled(true);
		confirmPwdField.setBackground(Color.white);
		
		clearAllPwds(); 
		okButton.setEnabled(false); 
		applyButton.setEnabled(false);
	  

  }//end of setFieldsForChangePwdRButton

  /**
   * Same SELECTED-only rule as getSetPwdItemListener, here driving remove mode.
   */
  public ItemListener getRemovePwdItemListener()
  {
      return new ItemListener()
      {
    	  public void itemStateChanged(ItemEvent e)
    	  {
    		  if (e.getStateChange() == ItemEvent.SELECTED)
    		  {
    			  setFieldsForRemovePwdRButton();
    		  }
    	  }
      };
      
  }//end of getRemovePwdItemListener ()    
  
  /**
   * Remove mode makes only the old password editable. handleUserInput turns OK and Apply on as
   * soon as that field is non-empty.
   */
  public void setFieldsForRemovePwdRButton()
  {
		// Removing a password needs only the old password field

		oldPwdField.setEnabled(true); 
		oldPwdField.setBackground(Color.white);
		newPwdField.setEnabled(false); 
		newPwdField.setBackground(Color.lightGray);
		confirmPwdField.setEnabled(false); 
		confirmPwdField.setBackground(Color.lightGray);
		
		clearAllPwds(); 
		okButton.setEnabled(false); 
		applyButton.setEnabled(false);
	  

  }//end of setFieldsForRemovePwdRButton
  
  
  /**
   * Lets the controller lock or release Cancel and Help together, independently of OK and Apply.
   */
  public void setCancelHelpButtons(boolean b)
  {
	  cancelButton.setEnabled(b); 
	  helpButton.setEnabled(b);
  }//end of setCancelHelpButtons
  

  /**
   * The field backgrounds set here last only until a mode is chosen, which sets them to white or
   * light gray.
   */
  protected void setFieldConstraints()
  {
    this.oldPwdField.setMargin(MARGIN_INSET);
    this.oldPwdField.setBackground(EDIT_COLOUR);
    this.oldPwdField.setText("");

    this.newPwdField.setMargin(MARGIN_INSET);
    this.newPwdField.setBackground(EDIT_COLOUR);
    this.newPwdField.setText("");

    this.confirmPwdField.setMargin(MARGIN_INSET);
    this.confirmPwdField.setBackground(EDIT_COLOUR);
    this.confirmPwdField.setText("");

  }//end of setFieldConstraints()


  private void setHelpIDs(String helpString)
  {
    HelpSystem.setHelpIDForAll(getRootPane(), helpString);

  }//end of setHelpIDs()


  /**
   * One GridBagLayout instance serves radioButtonPanel, fieldPanel and mainPanel, and the three
   * constraints objects are edited and reused between calls. This works because
   * GridBagLayout.setConstraints stores a copy, so later edits do not move components already
   * registered. Row 1 holds the shelf label and selector, and rows 2 to 4 hold the radio buttons
   * with their labels. In fieldPanel, each label is in column 0 with its field in column 1, on
   * rows 1 to 3.
   */
  private void setLayoutConstraints()
  {

    GridBagLayout gridbag = new GridBagLayout();
    GridBagConstraints labelC = new GridBagConstraints();
    GridBagConstraints textC = new GridBagConstraints();
    GridBagConstraints radioButtonConstraint = new GridBagConstraints(); 
   
    this.radioButtonPanel.setLayout(gridbag);
    this.radioButtonPanel.setSize(300,200);
    this.fieldPanel.setLayout(gridbag);
	
    radioButtonConstraint.insets = new Insets(0, 0, 10, 30);
    radioButtonConstraint.gridwidth = 2;
    radioButtonConstraint.gridheight = 1;
    radioButtonConstraint.anchor = GridBagConstraints.CENTER;
    radioButtonConstraint.weightx = 1.0;
    radioButtonConstraint.weighty=1.0;
    radioButtonConstraint.gridx = 0;
    
    
    //LABEL CONSTRAINTS
    labelC.insets = new Insets(0,0,10,30);
    labelC.gridwidth = 1;
    labelC.gridheight = 1;
    labelC.anchor = GridBagConstraints.CENTER;
    labelC.weightx = 1.0;
    labelC.weighty = 1.0;
    labelC.gridx = 0;
	//END LABEL CONSTRAINTS
    
    radioButtonConstraint.gridy=1;
    labelC.gridy = 1;
    // The shelf label goes at column 0, row 1. labelC is then edited so the selector takes column
    // 1 of the same row.
    gridbag.setConstraints(getShelfLabel(),labelC);      

 		//START SHELFSELECTOR CONSTRAINTS
   	 labelC.insets = new Insets(0,0,10,5); 
   	 labelC.gridwidth = 1;
   	 labelC.gridheight = 1;
   	 labelC.anchor = GridBagConstraints.EAST;
   	 labelC.weightx = 1.0;
   	 labelC.weighty = 1.0;
   	 labelC.gridx = 1;
   	 radioButtonConstraint.gridy=1;
   	 labelC.gridy = 1;
   
     gridbag.setConstraints(getShelfSelector(), labelC);
     
     //***************CONSTRAINTS FOR THE NEW WIDGETS FOR CHAGE PASSWORD***************************//
     labelC.anchor = GridBagConstraints.WEST;
     
     //END SHELFSELECTOR CONSTRAINTS
     labelC.insets = new Insets(0, 0, 4, 4);
     radioButtonConstraint.insets = new Insets(0, 0, 4, 0);
     radioButtonConstraint.gridwidth = 2;
     radioButtonConstraint.anchor = GridBagConstraints.CENTER;
     
     
     // labelC still has gridx 1 from the selector. The radio buttons span two columns from column
     // 0, and the large left inset (125 on the EAST-anchored change row, 128 elsewhere) pushes
     // each mode label to the right.
     labelC.insets = new Insets(0, 128, 4, 4);
     radioButtonConstraint.gridy=2;
     labelC.gridy = 2;
     gridbag.setConstraints(setPasswordRbutton, radioButtonConstraint);    
     gridbag.setConstraints(setPwdLabel, labelC);
     
     labelC.anchor = GridBagConstraints.EAST;
     labelC.insets = new Insets(0, 125, 4, 4);
     radioButtonConstraint.gridy=3;
     labelC.gridy = 3;
     gridbag.setConstraints(changePasswordRbutton, radioButtonConstraint);    
     gridbag.setConstraints(changePwdLabel, labelC);
     
     labelC.insets = new Insets(0, 128, 4, 4);
     radioButtonConstraint.gridy=4;
     labelC.gridy = 4;
     gridbag.setConstraints(removePasswordRbutton, radioButtonConstraint);    
     gridbag.setConstraints(removePwdLabel, labelC);
     
     
    //***************CONSTRAINTS FOR THE OLD WIDGETS FOR CHAGE PASSWORD***************************//
     //set constraints for fieldPanel - contains all fields
    this.fieldPanel.setLayout(gridbag);

    textC.insets = new Insets(0, 0, 4, 0);
    textC.gridwidth = 1;
    textC.gridheight = 1;
    textC.anchor = GridBagConstraints.WEST;
    textC.weightx = 1.0;
    textC.weighty=1.0;
    textC.gridx = 1;

    labelC.insets = new Insets(0,0,4,4);
    labelC.gridwidth = 1;
    labelC.gridheight = 1;
    labelC.anchor = GridBagConstraints.EAST;
    labelC.weightx = 1.0;
    labelC.weighty = 1.0;
    labelC.gridx = 0;

    textC.gridy=1;
    labelC.gridy = 1;
    gridbag.setConstraints(this.oldPwdLabel,labelC);
    gridbag.setConstraints(this.oldPwdField,textC);

    textC.gridy=2;
    labelC.gridy = 2;
    gridbag.setConstraints(this.newPwdLabel,labelC);
    gridbag.setConstraints(this.newPwdField,textC);

    textC.gridy=3;
    labelC.gridy = 3;
    gridbag.setConstraints(this.confirmPwdLabel,labelC);
    gridbag.setConstraints(this.confirmPwdField,textC);

    this.buttonPanel.setLayout(new FlowLayout());

    // mainPanel contains radioButtonPanel, fieldPanel and buttonPanel
    labelC.insets = new Insets(12,0,14,0); 
    // These are the constraints for fieldPanel inside mainPanel. gridwidth 0 is
    // GridBagConstraints.REMAINDER and gridheight -1 is RELATIVE. fill BOTH lets the panel
    // stretch, and weighty 0 gives it no share of extra height.
    labelC.fill = GridBagConstraints.BOTH; 
    labelC.weightx = 1.0;
    labelC.weighty = 0.0;
    labelC.gridwidth = 0;
    labelC.gridheight = -1;
    gridbag.setConstraints(this.fieldPanel,labelC);

    //initialize mainPanel to use the GridBaggedLayout
    this.mainPanel.setLayout(gridbag);
    gridbag.setConstraints(this.mainPanel, labelC);

  }//end of setLayoutConstraints()


  /**
   * The controller can override the computed state here. The next key release, mode change or
   * clearNewPwds recomputes it.
   */
  public void setOKButton(boolean b)
  {
	  this.okButton.setEnabled(b);

  }//end of setOKButton(boolean b)
  
  
  public void setApplyButton(boolean b)
  {
	  this.applyButton.setEnabled(b);

  }//end of setApplyButton(boolean b)


  /**
   * Showing first centres the dialog on the controller's frame. A false flag does not just hide
   * the dialog; it calls dispose, which drops the widgets.
   */
  public void setVisible(boolean flag)
  {
    if(flag)
    {
      WidgetUtilities.center(Context.getFrame(this.controller), this);
      super.setVisible(flag);
    }//end of if(flag)

    else
    {
      this.dispose();
    }//end of else
  }//end of setVisible(boolean b)


  protected String getHelpTag()
  {
    return this.helpTag;

  }//end of getHelpTag()
  
  /**
   * Greys out all three fields and all three mode buttons. OK, Apply, Cancel and Help are left as
   * they are.
   */
  public void setFieldsDisabled() {
	    oldPwdField.setEnabled(false); 
	    oldPwdField.setBackground(Color.lightGray);
	    newPwdField.setEnabled(false); 
	    newPwdField.setBackground(Color.lightGray);
	    confirmPwdField.setEnabled(false); 
	    confirmPwdField.setBackground(Color.lightGray);
	    setPasswordRbutton.setEnabled(false);
	    changePasswordRbutton.setEnabled(false);
	    removePasswordRbutton.setEnabled(false);
	  }//end of setFieldsDisabled
  
  /**
   * Enables and whitens all three fields. Of the mode buttons, only set is enabled; change and
   * remove are set disabled.
   */
  public void setFieldsEnabled(){
	  	oldPwdField.setEnabled(true); 
	    oldPwdField.setBackground(Color.white);
	    newPwdField.setEnabled(true); 
	    newPwdField.setBackground(Color.white);
	    confirmPwdField.setEnabled(true); 
	    confirmPwdField.setBackground(Color.white);
	    setPasswordRbutton.setEnabled(true);
	    changePasswordRbutton.setEnabled(false);
	    removePasswordRbutton.setEnabled(false);	  
  }

  /**
   * The title comes from the controller, or is null once dispose has cleared it.
   */
  public String getTitle()
  {
	  if(controller != null)
	  {
		  return controller.getTitle();
	  }//end of if(controller != null)

	  return null;

  }//end of getTitle()
  
  /**
   * While busy, the window's close control does nothing. Afterwards, HIDE_ON_CLOSE replaces the
   * DISPOSE_ON_CLOSE chosen in initialize. The base class's busy handling runs after the close
   * behaviour is switched.
   */
  public void setBusy(boolean busy)
  {
	  if(busy) 
	  {
		  this.setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
	  }
	  else 
	  {
		  this.setDefaultCloseOperation(HIDE_ON_CLOSE);
	  }
	  super.setBusy(busy);
  }//end of setBusy(boolean busy)

  
}//end of ManageRamanPwdView
