/*
 * Runs a Swing edit dialog for OPTMON facility protection: the user chooses between the
 * unprotected scheme and a 1+1 intra-card linear scheme, and for the linear scheme sets remote
 * standard, revertive mode, wait-to-restore time, transceiver-triggered switching, loss of DC
 * power mode and switch hold-off time. Widgets are built lazily by their getters, getContentPanel
 * lays them out in a two-column grid, and initialize attaches one listener per control that writes
 * each choice into editData. popUp creates two FFPInfo objects for the facility: provisionedData
 * holds the provisioned state and editData holds the edits. It then calls settingForUnprotected or
 * settingForLinearIntra, which enable or disable each control group and seed editData with
 * defaults or provisioned values. The remote standard and wait-to-restore listeners are detached
 * while their combo boxes are refilled and reattached afterwards. dispose removes the listeners
 * before it clears both FFPInfo objects.
 */
package com.jalnovel.optical.viking.protection.provisioning;

import com.jalnovel.common.widgets.WidgetConstantsI;
import com.jalnovel.common.widgets.WidgetUtilities;
import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.shelf.ShelfOperationMode;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.util.Constant;
import com.jalnovel.tnui.widgets.JTextFieldNonEditable;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.util.Iterator;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;

public class FFPLinearOPTMONEditDialog extends FFPEditDialog implements ResourceAdapter,ProtectionProvisioningConstants,WidgetConstantsI {
  /**
   * Second member of the scheme button group, next to the superclass's unprotected button. Each
   * click runs settingForLinearIntra, and popUp makes it visible only when the facility reports
   * 1+1 intra-card support.
   */
  private JRadioButton linearIntraRadioButton = null;
  
  
  private JLabel switchModeLabel = null;
  /**
   * getContentPanel does not place this button. enableSwitchMode enables and selects it and stores
   * the switch mode in editData, and setIntraCardComponents selects it only when the provisioned
   * group is not bidirectional.
   */
  private JRadioButton uniDirectionalRadioButton = null;
  private JLabel lossOfDCPowerModeLabel = null;
  /**
   * The On and Off buttons write YES and NO into editData through separate listeners. Their button
   * group also holds a third button, so selecting that one can leave both On and Off unselected.
   */
  private JRadioButton lossOfDCPowerModeOnRadioButton = null;
  private JRadioButton lossOfDCPoerModeOffRadioButton = null;
  
  
  private JLabel revertiveLabel = null;
  /**
   * Yes and No share one listener that reads the Yes state. Choosing Yes turns the wait-to-restore
   * combo box on, and choosing No turns it off.
   */
  private JRadioButton revertiveYesRadioButton = null;
  private JRadioButton revertiveNoRadioButton = null;
  
  private JLabel ttopsLabel = null;
  /**
   * Stored in editData as TTSOPSYES or TTSOPSNO. setIntraCardComponents restores the pair from the
   * provisioned group, and settingForLinearIntra resets it to No.
   */
  private JRadioButton ttopsYesRadioButton = null;
  private JRadioButton ttopsNoRadioButton = null;
  
  private JLabel workMemberLabel = null;
  /**
   * Read-only, disabled fields that show the AIDs of the intra-card working and protection
   * members. setTextFieldForPGMembers fills them.
   */
  private JTextFieldNonEditable workMemberTextField = null;
  private JLabel protMemberLabel = null;
  private JTextFieldNonEditable protMemberTextField = null;

  private JLabel remoteStandardLabel = null;
  /**
   * Holds ConstantI entries taken from remoteStandardValues. updateRemoteStandardComboBox replaces
   * its items, so its contents depend on the facility's equipment and on which scheme button is
   * selected.
   */
  private JComboBox remoteStandardComboBox = null;
  
  private JLabel pWRLabel = null;
  /**
   * Unlike the other combos, this one holds localized strings, not ConstantI values. Its listener
   * turns the selected index back into a waitToRestoreTimesOPTMON entry, so the combo's item order
   * must stay the same as that array's order.
   */
  private JComboBox pWRComboBox = null;

  private JLabel workingFacilitiesComboLabel = null;
  private JLabel protFacilitiesComboLabel = null;
  
  /**
   * Only enableMultipleFacilityComponents toggles these widgets, and settingForUnprotected calls
   * it only when supportsMultipleFacs is true.
   */
  private JComboBox workingFacilitiesCombobox = null;
  private JComboBox protFacilitiesComboBox = null;
  
  private JLabel switchHoldOffTimeLabel = null;
  /**
   * Filled once with the ConstantI entries of switchHoldOffTimes, in array order. Its listener
   * relies on that order to map a selected index to a value.
   */
  private JComboBox switchHoldOffTimeComboBox = null;
  

  /**
   * Built on the first getContentPanel call and returned unchanged on every later call.
   */
  protected JPanel contentPanel = null;
  
  /**
   * Each group is created on first request. getContentPanel requests all four only after the
   * buttons are added, so the buttons are not mutually exclusive until then.
   */
  protected ButtonGroup schemeButtonGroup = null;
  protected ButtonGroup lossOfDCPowerModeButtonGroup = null;
  protected ButtonGroup revertiveButtonGroup = null;
  protected ButtonGroup ttopsButtonGroup = null;
  
  /**
   * Action Listener for linearIntraRadioButton.
   */
  private ActionListener linearIntraRadioButtonListener = null;

  /**
   * Action Listener for uniDirectionalRadioButton.
   */
  private ActionListener uniDirectionalRadioButtonListener = null;

  /**
   * Action Listener for lossOfDCPowerModeOnRadioButton.
   */
  private ActionListener onLPWRRadioButtonListener = null;
  
  /**
   * Action Listener for lossOfDCPowerModeOffRadioButton.
   */
  private ActionListener offLPWRRadioButtonListener = null;
  

  
  /**
   * Action Listener for remoteStandardComboBox.
   */
  private ActionListener remoteStandardComboBoxListener = null;
  
  /**
   * Action Listener for the wait to restore combo box (pWRComboBox).
   */
  private ActionListener waitToRestoreComboBoxListener = null;
  
  /**
   * Action Listener for revertiveYesRadioButton & revertiveNoRadioButton
   */
  private ActionListener revertiveRadioButtonListener = null;
  
  /**
   * Action Listener for ttopsYesRadioButton & ttopsNoRadioButton
   */
  private ActionListener ttopsRadioButtonListener = null;
  
  /**
   * Action Listener for switchHoldOffTimeComboBox
   */
  private ActionListener switchHoldOffTimeComboBoxListener = null;
  

  /**
   * Preferred width and height in pixels for the remote standard, wait-to-restore, switch hold-off
   * and facility combo boxes.
   */
  protected int combo_width = 150;
  protected int combo_height = 21;
  /**
   * Copied into both FFPInfo objects by popUp and checked by settingForUnprotected. While it stays
   * false, the multiple-facility widgets are never enabled or disabled.
   */
  protected boolean supportsMultipleFacs = false;
  
  /**
   * When isChildren is true, initialize is not called here. No panel is built and no listener is
   * attached until the caller runs initialize itself.
   */
  public FFPLinearOPTMONEditDialog(FFPController controller,FFPModel model,boolean isChildren) {
    super(controller, model);
    if(!isChildren) {
      initialize(controller);
    }
  }
    
  /**
   * The superclass listeners are attached first, then this dialog's own. Each add method returns
   * early when its listener field is already set, so a repeated call attaches no duplicates.
   */
  protected void addAllLinearListeners() {
    super.addAllListeners();
    addLinearIntraRadioButtonListener();
    addLPWROnRadioButtonListener();
    addLPWROffRadioButtonListener();
    addRemoteStandardComboBoxListener();
    addWaitToRestoreComboBoxListener();
    addRevertiveListener();
    addTtopsListener();
    addSwitchHoldOffTimeComboBoxListener();
  }
    
  /**
   * The On listener stores YES and the Off listener stores NO. Neither checks the selection state,
   * because each one fires only for clicks on its own button.
   */
  private void addLPWROnRadioButtonListener() {
    if(onLPWRRadioButtonListener == null) {
      onLPWRRadioButtonListener = new java.awt.event.ActionListener() {
        public void actionPerformed(java.awt.event.ActionEvent e) {
          editData.setlossOfDCPowerMode(ProtectionProvisioningConstants.YES);
        }
      };
      getLossOfDCPowerModeOnRadioButton().addActionListener(onLPWRRadioButtonListener);
    }
  }
  
  private void addLPWROffRadioButtonListener() {
    if(offLPWRRadioButtonListener == null) {
      offLPWRRadioButtonListener = new java.awt.event.ActionListener() {
        public void actionPerformed(java.awt.event.ActionEvent e) {
          editData.setlossOfDCPowerMode(ProtectionProvisioningConstants.NO);
        }
      };
      getLossOfDCPowerModeOffRadioButton().addActionListener(offLPWRRadioButtonListener);
    }
  }
  
  /**
   * The selected remote standard is stored in editData. The listener object is kept so that
   * updateRemoteStandardComboBox can detach and recreate it.
   */
  public void addRemoteStandardComboBoxListener() {
    // getSelectedItem is null when the combo is empty; editData then keeps its previous remote
    // standard. The cast holds because the combo is filled only with remoteStandardValues entries.
    if(remoteStandardComboBoxListener == null) {
      remoteStandardComboBoxListener = new java.awt.event.ActionListener() {
        public void actionPerformed(java.awt.event.ActionEvent e) {
          if(getRemoteStandardComboBox().getSelectedItem() != null) {
            editData.setRemoteStandard((ConstantI)getRemoteStandardComboBox().getSelectedItem());
          }
        }
      };
      getRemoteStandardComboBox().addActionListener(remoteStandardComboBoxListener);
    }
  }
  
  /**
   * Returns the listener now in use. It is null between the detach and reattach inside
   * updateRemoteStandardComboBox, and after removeAllListeners has run.
   */
  protected ActionListener getremoteStdComboList() {
    return remoteStandardComboBoxListener;
  }
  
  /**
   * Every click reruns settingForLinearIntra, even when the button was already selected. When a
   * protected scheme is provisioned, that rebuilds editData from provisionedData and discards
   * edits made so far.
   */
  private void addLinearIntraRadioButtonListener() {
    if(linearIntraRadioButtonListener == null) {
      linearIntraRadioButtonListener = new java.awt.event.ActionListener() {
        public void actionPerformed(java.awt.event.ActionEvent e) {
            settingForLinearIntra();
        }
      };
      getLinearIntraRadioButton().addActionListener(linearIntraRadioButtonListener);
    }
  }

  
  private void addWaitToRestoreComboBoxListener() {
    
    // enableWRGroup detaches this listener and sets the field to null before it refills the combo,
    // then calls this method again. The null guard therefore creates a fresh listener on each
    // reattach. Example: selecting the fifth item stores waitToRestoreTimesOPTMON[4].
    if(waitToRestoreComboBoxListener == null) {
      waitToRestoreComboBoxListener = new java.awt.event.ActionListener() {
        public void actionPerformed(java.awt.event.ActionEvent e) {
              EquipmentI eqpt = null;
              if( getData().getFacility() != null ) {
                  eqpt = model.eqptModel.getCarrierEquipment(editData.getFacility().getId());
              }
              eqpt.getAID();
              // the box is filled from the OPTMON wait to restore times for every family
              editData.setWaitToRestore(waitToRestoreTimesOPTMON[getLinearWRComboBox().getSelectedIndex()]);
        }
      };
      getLinearWRComboBox().addActionListener(waitToRestoreComboBoxListener);
    }
  }
  /**
   * The listener ignores which button raised the event and reads the Yes button's state. Yes
   * stores YES and enables the wait-to-restore group; No stores NO and disables it. enableWRGroup
   * refills that combo either way.
   */
  private void addRevertiveListener() {
    if(revertiveRadioButtonListener == null) {
      revertiveRadioButtonListener = new java.awt.event.ActionListener() {
        public void actionPerformed(java.awt.event.ActionEvent e) {
          if(getRevertiveYesRadioButton().isSelected()) {
        	  editData.setRevertive(ProtectionProvisioningConstants.YES);
        	  enableWRGroup(true); 
          }else {
        	  editData.setRevertive(ProtectionProvisioningConstants.NO);
        	  enableWRGroup(false); 
          }
        }
      };
      getRevertiveYesRadioButton().addActionListener(revertiveRadioButtonListener);
      getRevertiveNoRadioButton().addActionListener(revertiveRadioButtonListener);
    }
  }
  
  /**
   * One listener serves both buttons. It picks the value from the Yes button's selected state:
   * TTSOPSYES when Yes is selected, otherwise TTSOPSNO.
   */
  private void addTtopsListener() {
    if(ttopsRadioButtonListener == null) {
    	ttopsRadioButtonListener = new java.awt.event.ActionListener() {
        public void actionPerformed(java.awt.event.ActionEvent e) {
          if(getTtopsYesRadioButton().isSelected()) {
        	  editData.setTtops(ProtectionProvisioningConstants.TTSOPSYES);
          }else {
        	  editData.setTtops(ProtectionProvisioningConstants.TTSOPSNO);
          }
        }
      };
      getTtopsYesRadioButton().addActionListener(ttopsRadioButtonListener);
      getTtopsNoRadioButton().addActionListener(ttopsRadioButtonListener);
    }
  }
  
  /**
   * The index maps straight into switchHoldOffTimes because the combo was filled from that array
   * in order. Example: index 0, which enableSwitchHoldOffTimeField selects, stores
   * switchHoldOffTimes[0].
   */
  private void addSwitchHoldOffTimeComboBoxListener() {
    if(switchHoldOffTimeComboBoxListener == null) {
      switchHoldOffTimeComboBoxListener = new java.awt.event.ActionListener() {
        public void actionPerformed(java.awt.event.ActionEvent e) {
              editData.setSwitchHoldOffTime(switchHoldOffTimes[getSwitchHoldOffTimeComboBox().getSelectedIndex()]);
        }
      };
      getSwitchHoldOffTimeComboBox().addActionListener(switchHoldOffTimeComboBoxListener);
    }
  }
 

  /**
   * For each control, detaches the stored listener from its widget, clears the listener field,
   * then clears the widget field, so a later getter call would build a new widget.
   */
  private void removeAllListeners() {
    if ( uniDirectionalRadioButton != null ) {
      if ( uniDirectionalRadioButtonListener != null ) {
        uniDirectionalRadioButton.removeActionListener(uniDirectionalRadioButtonListener);
        uniDirectionalRadioButtonListener = null;
      }
      uniDirectionalRadioButton = null;
    }
    if ( lossOfDCPowerModeOnRadioButton != null ) {
      if ( onLPWRRadioButtonListener != null ) {
        lossOfDCPowerModeOnRadioButton.removeActionListener(onLPWRRadioButtonListener);
        onLPWRRadioButtonListener = null;
      }
      lossOfDCPowerModeOnRadioButton = null;
    }
    if ( lossOfDCPoerModeOffRadioButton != null ) {
      if ( offLPWRRadioButtonListener != null ) {
        lossOfDCPoerModeOffRadioButton.removeActionListener(offLPWRRadioButtonListener);
        offLPWRRadioButtonListener = null;
      }
      lossOfDCPoerModeOffRadioButton = null;
    }

    if ( remoteStandardComboBox != null ) {
      if ( remoteStandardComboBoxListener != null ) {
        remoteStandardComboBox.removeActionListener(remoteStandardComboBoxListener);
        remoteStandardComboBoxListener = null;
      }
      remoteStandardComboBox = null;
    }
    if ( pWRComboBox != null ) {
      if ( waitToRestoreComboBoxListener != null ) {
        pWRComboBox.removeActionListener(waitToRestoreComboBoxListener);
        waitToRestoreComboBoxListener = null;
      }
      pWRComboBox = null;
    }
    // Revertive Yes and No share one listener instance, so it is removed from each non-null button
    // before the field is cleared. The Ttops block below follows the same pattern.
    if ( revertiveYesRadioButton != null || revertiveNoRadioButton != null) {
        if ( revertiveRadioButtonListener != null ) {
          if ( revertiveYesRadioButton != null ) {
        	  revertiveYesRadioButton.removeActionListener(revertiveRadioButtonListener);
          }
          if ( revertiveNoRadioButton != null ) {
            revertiveNoRadioButton.removeActionListener(revertiveRadioButtonListener);
          }
          revertiveRadioButtonListener = null;
        }
        revertiveYesRadioButton = null;
    }
    if ( ttopsYesRadioButton != null || ttopsNoRadioButton != null) {
        if ( ttopsRadioButtonListener != null ) {
          if ( ttopsYesRadioButton != null ) {
        	  ttopsYesRadioButton.removeActionListener(ttopsRadioButtonListener);
          }
          if ( ttopsNoRadioButton != null ) {
            ttopsNoRadioButton.removeActionListener(ttopsRadioButtonListener);
          }
          ttopsRadioButtonListener = null;
        }
        ttopsYesRadioButton = null;
    }
    if ( switchHoldOffTimeComboBox != null  ) {
        if ( switchHoldOffTimeComboBoxListener != null ) {
          switchHoldOffTimeComboBox.removeActionListener(switchHoldOffTimeComboBoxListener);
          switchHoldOffTimeComboBoxListener = null;
        }
        switchHoldOffTimeComboBox = null;
    }
    
  }


  /**
   * Listeners are removed before editData and provisionedData are cleared. Every listener writes
   * into editData, so a late event would otherwise reach a null reference.
   */
  @Override
  public void dispose() {
    removeAllListeners();
    editData = null;
    provisionedData = null;
    super.dispose();
  }
  
  /*
   * Get the Radiobutton to select Linear Intra card
   */
  public JRadioButton getLinearIntraRadioButton()
  {
    // The scheme label comes from the bundle key "1+1 linear IntraCard". Visibility and enabled
    // state are set per facility in popUp, not here.
    if (linearIntraRadioButton == null)
    {
            linearIntraRadioButton = new JRadioButton();
            linearIntraRadioButton.setPreferredSize(new java.awt.Dimension(radiobuttonW, radiobuttonH));
            linearIntraRadioButton.setText(constBundle.getString("1+1 linear IntraCard"));
    }    
    return linearIntraRadioButton;
  }
  
  /**
   * Makes the unprotected and linear intra-card buttons exclusive. popUp and
   * setIntraCardComponents still set both buttons' selection explicitly.
   */
  protected ButtonGroup getSchemeButtonGroup() {
    if(schemeButtonGroup == null) {
      schemeButtonGroup = new ButtonGroup();
      schemeButtonGroup.add(getUnprotectedRadioButton());
      schemeButtonGroup.add(getLinearIntraRadioButton());
      }
      return schemeButtonGroup;
  }
  
  public JRadioButton getuniDirectionalRadioButton()
  {
    if (uniDirectionalRadioButton == null)
    {
        // Any Throwable while building goes to handleException, and the getter still returns the
        // field. Because the field is assigned first, that value can be a partly configured
        // button. The other try-wrapped getters behave the same way.
        try {
            uniDirectionalRadioButton = new JRadioButton();
            uniDirectionalRadioButton.setName("uniDirectionalRadioButton");
            uniDirectionalRadioButton.setPreferredSize(new Dimension(radiobuttonW, radiobuttonH));
            uniDirectionalRadioButton.setText(constBundle.getString("Unidirectional"));
        }
        catch (java.lang.Throwable Exc) {
            handleException(Exc);
        }
    }    
    return uniDirectionalRadioButton;
  }
  
  protected JLabel getLossOfDCPowerModeLabel() {
    if (lossOfDCPowerModeLabel == null)
    {
        lossOfDCPowerModeLabel = new JLabel();
        lossOfDCPowerModeLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        lossOfDCPowerModeLabel.setPreferredSize(new Dimension(labelW, labelH));
        lossOfDCPowerModeLabel.setText(constBundle.getString("EditDialog.Loss Of DC Power Mode"));
    }    
    return lossOfDCPowerModeLabel;
  }
  
  public JRadioButton getLossOfDCPowerModeOnRadioButton()
  {
    if (lossOfDCPowerModeOnRadioButton == null)
    {
        try {
            lossOfDCPowerModeOnRadioButton = new JRadioButton();
            lossOfDCPowerModeOnRadioButton.setName("lossOfDCPoerModeOnRadioButton ");
            lossOfDCPowerModeOnRadioButton.setPreferredSize(new Dimension(radiobuttonW, radiobuttonH));
            lossOfDCPowerModeOnRadioButton.setText(constBundle.getStringSafely("EditDialog.Yes"));
        }
        catch (java.lang.Throwable Exc) {
            handleException(Exc);
        }
    }    
    return lossOfDCPowerModeOnRadioButton;
  }
  
  public JRadioButton getLossOfDCPowerModeOffRadioButton()
  {
    if (lossOfDCPoerModeOffRadioButton == null)
    {
        try {
            lossOfDCPoerModeOffRadioButton = new JRadioButton();
            lossOfDCPoerModeOffRadioButton.setName("lossOfDCPowerModeffRadioButton ");
            lossOfDCPoerModeOffRadioButton.setPreferredSize(new Dimension(radiobuttonW, radiobuttonH));
            lossOfDCPoerModeOffRadioButton.setHorizontalAlignment(SwingConstants.LEFT);
            lossOfDCPoerModeOffRadioButton.setText(constBundle.getStringSafely("EditDialog.No"));
        }
        catch (java.lang.Throwable Exc) {
            handleException(Exc);
        }
    }    
    return lossOfDCPoerModeOffRadioButton;
  }
  
  
  /**
   * Besides On and Off, the group holds getDummyRadioButton2 from the superclass. Selecting that
   * third member clears both visible choices.
   */
  protected ButtonGroup getLossOfDCPowerModeButtonGroup() {
    if(lossOfDCPowerModeButtonGroup == null) {
    lossOfDCPowerModeButtonGroup = new ButtonGroup();
      lossOfDCPowerModeButtonGroup.add(getLossOfDCPowerModeOnRadioButton());
    lossOfDCPowerModeButtonGroup.add(getLossOfDCPowerModeOffRadioButton());
    lossOfDCPowerModeButtonGroup.add(getDummyRadioButton2());
      }
      return lossOfDCPowerModeButtonGroup;
  }
  
  
  
  protected JLabel getRevertiveLabel() {
    if (revertiveLabel == null)
    {
    	revertiveLabel = new JLabel();
    	revertiveLabel.setHorizontalAlignment(SwingConstants.RIGHT);
    	revertiveLabel.setPreferredSize(new Dimension(labelW, labelH));
    	revertiveLabel.setText(constBundle.getString("EditDialog.Revertive"));
    }    
    return revertiveLabel;
  }
  
  public JRadioButton getRevertiveYesRadioButton()
  {
    if (revertiveYesRadioButton == null)
    {
        try {
        	revertiveYesRadioButton = new JRadioButton();
        	revertiveYesRadioButton.setName("revertiveYesRadioButton ");
        	revertiveYesRadioButton.setPreferredSize(new Dimension(radiobuttonW, radiobuttonH));
        	revertiveYesRadioButton.setHorizontalAlignment(SwingConstants.LEFT);
        	revertiveYesRadioButton.setText(constBundle.getStringSafely("EditDialog.Yes"));
        }
        catch (java.lang.Throwable Exc) {
            handleException(Exc);
        }
    }    
    return revertiveYesRadioButton;
  }
  
  public JRadioButton getRevertiveNoRadioButton()
  {
    if (revertiveNoRadioButton == null)
    {
        try {
        	revertiveNoRadioButton = new JRadioButton();
        	revertiveNoRadioButton.setName("revertiveNoRadioButton ");
        	revertiveNoRadioButton.setPreferredSize(new Dimension(radiobuttonW, radiobuttonH));
        	revertiveNoRadioButton.setHorizontalAlignment(SwingConstants.LEFT);
        	revertiveNoRadioButton.setText(constBundle.getStringSafely("EditDialog.No"));
        }
        catch (java.lang.Throwable Exc) {
            handleException(Exc);
        }
    }    
    return revertiveNoRadioButton;
  }
  
  
  /**
   * gethideRevertiveRadioButton joins Yes and No here, so selecting it leaves both revertive
   * choices unselected.
   */
  protected ButtonGroup getRevertiveButtonGroup() {
	  if(revertiveButtonGroup == null) {
    revertiveButtonGroup = new ButtonGroup();
    revertiveButtonGroup.add(getRevertiveYesRadioButton());
    revertiveButtonGroup.add(getRevertiveNoRadioButton());
    revertiveButtonGroup.add(gethideRevertiveRadioButton());
      }
      return revertiveButtonGroup;
  }
  
  protected JLabel getTtopsLabel() {
	    if (ttopsLabel == null)
	    {
	    	ttopsLabel = new JLabel();
	    	ttopsLabel.setHorizontalAlignment(SwingConstants.RIGHT);
	    	ttopsLabel.setText(constBundle.getString("EditDialog.TransceiverTriggeredSwitch"));
	    }    
	    return ttopsLabel;
	  }
	  
	  public JRadioButton getTtopsYesRadioButton()
	  {
	    if (ttopsYesRadioButton == null)
	    {
	        try {
	        	ttopsYesRadioButton = new JRadioButton();
	        	ttopsYesRadioButton.setName("ttopsYesRadioButton ");
	        	ttopsYesRadioButton.setPreferredSize(new Dimension(radiobuttonW, radiobuttonH));
	        	ttopsYesRadioButton.setHorizontalAlignment(SwingConstants.LEFT);
	        	ttopsYesRadioButton.setText(constBundle.getStringSafely("EditDialog.Yes"));
	        }
	        catch (java.lang.Throwable Exc) {
	            handleException(Exc);
	        }
	    }    
	    return ttopsYesRadioButton;
	  }
	  
	  public JRadioButton getTtopsNoRadioButton()
	  {
	    if (ttopsNoRadioButton == null)
	    {
	        try {
	        	ttopsNoRadioButton = new JRadioButton();
	        	ttopsNoRadioButton.setName("ttopsNoRadioButton ");
	        	ttopsNoRadioButton.setPreferredSize(new Dimension(radiobuttonW, radiobuttonH));
	        	ttopsNoRadioButton.setHorizontalAlignment(SwingConstants.LEFT);
	        	ttopsNoRadioButton.setText(constBundle.getStringSafely("EditDialog.No"));
	        }
	        catch (java.lang.Throwable Exc) {
	            handleException(Exc);
	        }
	    }    
	    return ttopsNoRadioButton;
	  }
	  
	  
	  /**
	   * With only Yes and No in this group, once either is selected one of them always stays
	   * selected.
	   */
	  protected ButtonGroup getTtopsButtonGroup() {
		  if(ttopsButtonGroup == null) {
	    ttopsButtonGroup = new ButtonGroup();
	    ttopsButtonGroup.add(getTtopsYesRadioButton());
	    ttopsButtonGroup.add(getTtopsNoRadioButton());
		  }
	      return ttopsButtonGroup;
	  }
    
	  protected JLabel getWorkMemberLabel() {

	    if (workMemberLabel == null)
	    {
	    	workMemberLabel = new JLabel();
	    	workMemberLabel.setName("workMemberLabel");
	    	workMemberLabel.setHorizontalAlignment(SwingConstants.RIGHT);
	    	workMemberLabel.setPreferredSize(new Dimension(labelW, labelH));
	    	workMemberLabel.setText(constBundle.getStringSafely("EditDialog.Working Member"));
	    }    
	    return workMemberLabel;
	  }
	    
	  public JTextFieldNonEditable getWorkMemberTextField()
	  {
	    if (workMemberTextField == null)
	    {
	    	// Disabled as well as non-editable; only setTextFieldForPGMembers changes its text.
	    	workMemberTextField = new JTextFieldNonEditable();
	    	workMemberTextField.setName("workMemberTextField");
	    	workMemberTextField.setMinimumSize(new Dimension(130,20));
	    	workMemberTextField.setPreferredSize(new Dimension(150, 20));
	    	workMemberTextField.setEnabled(false);
	    }    
	    return workMemberTextField;
	  }
	  
	  
      protected JLabel getProtMemberLabel() {
      
      if (protMemberLabel == null)
      {
    	  protMemberLabel = new JLabel();
    	  protMemberLabel.setName("protMemberLabel ");
    	  protMemberLabel.setHorizontalAlignment(SwingConstants.RIGHT);
    	  protMemberLabel.setPreferredSize(new Dimension(labelW, labelH));
    	  protMemberLabel.setText(constBundle.getStringSafely("EditDialog.Protection Member"));
      }    
      return protMemberLabel;
    }
    
    public JTextFieldNonEditable getProtMemberTextField()
    {
	      if (protMemberTextField == null)
	      {
	    	  protMemberTextField = new JTextFieldNonEditable();
	    	  protMemberTextField.setName("protMemberTextField");
	    	  protMemberTextField.setMinimumSize(new Dimension(130,20));
	    	  protMemberTextField.setPreferredSize(new Dimension(150, 20));
	    	  protMemberTextField.setEnabled(false);
	      }    
	      return protMemberTextField;
	  }
      
      protected JLabel getRemoteStandardLabel() {
          if (remoteStandardLabel == null)
          {
          try {
              remoteStandardLabel = new JLabel();
              remoteStandardLabel.setName("remoteStandardLabel ");
              remoteStandardLabel.setHorizontalAlignment(SwingConstants.RIGHT);
              remoteStandardLabel.setPreferredSize(new Dimension(labelW, labelH));
              remoteStandardLabel.setText(constBundle.getString("EditDialog.Remote Standard"));
          }
          catch (java.lang.Throwable Exc) {
              handleException(Exc);
          }
          }    
          return remoteStandardLabel;
      }
      
      /**
       * Created empty and enabled. updateRemoteStandardComboBox adds items only for the intra-card
       * scheme.
       */
      public JComboBox getRemoteStandardComboBox()
      {
        if (remoteStandardComboBox == null)
        {
        try {
            remoteStandardComboBox = new JComboBox();
            remoteStandardComboBox.setName("remoteStandardComboBox");
            remoteStandardComboBox.setMinimumSize(new Dimension(130,20));
            remoteStandardComboBox.setPreferredSize(new Dimension(combo_width, combo_height));
            remoteStandardComboBox.setEnabled(true);
        }
        catch (java.lang.Throwable Exc) {
            handleException(Exc);
        }
        }    
        return remoteStandardComboBox;
      }

      /**
       * The constraints objects are created on every call, but they are used only on the first
       * call, which builds the panel. Labels sit in column 0 anchored east and controls in column
       * 1 anchored west, in rows 0 to 12. Rows 0–1 hold the members, 2–3 the scheme, 4 the remote
       * standard, 5–6 revertive, 7 wait-to-restore, 8–9 Ttops, 10–11 loss of DC power and 12
       * hold-off.
       */
      @Override
      protected JPanel getContentPanel() {
        GridBagConstraints constraintsWorkMemberLabel = new GridBagConstraints();
        GridBagConstraints constraintsWorkMemberTextField = new GridBagConstraints();
        GridBagConstraints constraintsProtMemberLabel = new GridBagConstraints();
        GridBagConstraints constraintsProtMemberTextField = new GridBagConstraints();
        GridBagConstraints constraintsSchemeLabel = new GridBagConstraints();
        GridBagConstraints constraintsUnprotectedRadioButton = new GridBagConstraints();
        GridBagConstraints constraintsLinearIntraRadioButton = new GridBagConstraints();
        GridBagConstraints constraintsRevertiveLabel = new GridBagConstraints();
        GridBagConstraints constraintsRevertiveYesRadioButton = new GridBagConstraints();
        GridBagConstraints constraintsRevertiveNoRadioButton = new GridBagConstraints();
        GridBagConstraints constraintsTtopsLabel = new GridBagConstraints();
        GridBagConstraints constraintsTtopsYesRadioButton = new GridBagConstraints();
        GridBagConstraints constraintsTtopsNoRadioButton = new GridBagConstraints();
        GridBagConstraints constraintsLossOfDCPowerModeLabel = new GridBagConstraints();
        GridBagConstraints constraintsOnRadioButton = new GridBagConstraints();
        GridBagConstraints constraintsOffRadioButton = new GridBagConstraints();
        GridBagConstraints constraintsRemoteStandardLabel = new GridBagConstraints();
        GridBagConstraints constraintsRemoteStandardComboBox = new GridBagConstraints();
        GridBagConstraints constraintsGTLabel = new GridBagConstraints();
        GridBagConstraints constraintsGTComboBox = new GridBagConstraints();
        GridBagConstraints constraintsSwitchHoldOffTimeLabel = new GridBagConstraints();
        GridBagConstraints constraintsSwitchHoldOffTimeComboBox = new GridBagConstraints();
        if (contentPanel == null) {
            try {
                contentPanel = new JPanel();
                contentPanel.setName("contentPanel");
                GridBagLayout gbagContentPane = new GridBagLayout();
                contentPanel.setLayout(gbagContentPane);
                
                constraintsWorkMemberLabel.gridx = 0; constraintsWorkMemberLabel.gridy = 0;
                constraintsWorkMemberLabel.gridwidth = 1; constraintsWorkMemberLabel.gridheight = 1;
                constraintsWorkMemberLabel.anchor = GridBagConstraints.EAST;
                constraintsWorkMemberLabel.weightx = 0.0; constraintsWorkMemberLabel.weighty = 0.0;
                constraintsWorkMemberLabel.insets = new Insets(8, 0, 0, 4); 
                contentPanel.add(getWorkMemberLabel(), constraintsWorkMemberLabel);
                
                constraintsWorkMemberTextField.gridx = 1; constraintsWorkMemberTextField.gridy = 0;
                constraintsWorkMemberTextField.gridwidth = 1; constraintsWorkMemberTextField.gridheight = 1;
                constraintsWorkMemberTextField.anchor = GridBagConstraints.WEST;
                constraintsWorkMemberTextField.weightx = 1.0; constraintsWorkMemberTextField.weighty = 0.0;
                constraintsWorkMemberTextField.insets = new Insets(8, 0, 0, 0); 
                contentPanel.add(getWorkMemberTextField(), constraintsWorkMemberTextField); 
              
                constraintsProtMemberLabel.gridx = 0; constraintsProtMemberLabel.gridy = 1;
                constraintsProtMemberLabel.gridwidth = 1; constraintsProtMemberLabel.gridheight = 1;
                constraintsProtMemberLabel.anchor = GridBagConstraints.EAST;
                constraintsProtMemberLabel.weightx = 0.0; constraintsProtMemberLabel.weighty = 0.0;
                constraintsProtMemberLabel.insets = new Insets(8, 0, 0, 4);
                contentPanel.add(getProtMemberLabel(), constraintsProtMemberLabel);
                
                constraintsProtMemberTextField.gridx = 1; constraintsProtMemberTextField.gridy = 1;
                constraintsProtMemberTextField.gridwidth = 1; constraintsProtMemberTextField.gridheight = 1;
                constraintsProtMemberTextField.anchor = GridBagConstraints.WEST;
                constraintsProtMemberTextField.weightx = 1.0; constraintsProtMemberTextField.weighty = 0.0;
                constraintsProtMemberTextField.insets = new Insets(8, 0, 0, 0);
                contentPanel.add(getProtMemberTextField(), constraintsProtMemberTextField); 
                
                constraintsSchemeLabel.gridx = 0; constraintsSchemeLabel.gridy = 2;
                constraintsSchemeLabel.gridwidth = 1; constraintsSchemeLabel.gridheight = 1;
                constraintsSchemeLabel.anchor = GridBagConstraints.EAST;
                constraintsSchemeLabel.weightx = 0.0; constraintsSchemeLabel.weighty = 0.0;
                constraintsSchemeLabel.insets = new Insets(0, 0, 0, 4); 
                contentPanel.add(getSchemeLabel(), constraintsSchemeLabel);
              
                

                constraintsUnprotectedRadioButton.gridx = 1; constraintsUnprotectedRadioButton.gridy = 2;
                constraintsUnprotectedRadioButton.gridwidth = 1; constraintsUnprotectedRadioButton.gridheight = 1;
                constraintsUnprotectedRadioButton.anchor = GridBagConstraints.WEST;
                constraintsUnprotectedRadioButton.weightx = 1.0; constraintsUnprotectedRadioButton.weighty = 0.0;
                // The left inset of -4 shifts each radio button 4 pixels left of the text field
                // and combo column. The same inset is used for every radio button below.
                constraintsUnprotectedRadioButton.insets = new Insets(0, -4, 0, 0); 
                contentPanel.add(getUnprotectedRadioButton(), constraintsUnprotectedRadioButton); 

                
            
                constraintsLinearIntraRadioButton.gridx = 1; constraintsLinearIntraRadioButton.gridy = 3;
                constraintsLinearIntraRadioButton.gridwidth = 1; constraintsLinearIntraRadioButton.gridheight = 1;
                constraintsLinearIntraRadioButton.anchor = GridBagConstraints.WEST;
                constraintsLinearIntraRadioButton.weightx = 1.0; constraintsLinearIntraRadioButton.weighty = 0.0;
                constraintsLinearIntraRadioButton.insets = new Insets(0, -4, 4, 0); 
                contentPanel.add(getLinearIntraRadioButton(), constraintsLinearIntraRadioButton); 
              
                
                
                constraintsRemoteStandardLabel.gridx = 0; constraintsRemoteStandardLabel.gridy = 4;
                constraintsRemoteStandardLabel.gridwidth = 1; constraintsRemoteStandardLabel.gridheight = 1;
                constraintsRemoteStandardLabel.anchor = GridBagConstraints.EAST;
                constraintsRemoteStandardLabel.weightx = 0.0; constraintsRemoteStandardLabel.weighty = 0.0;
                constraintsRemoteStandardLabel.insets = new Insets(8, 0, 0, 4); 
                contentPanel.add(getRemoteStandardLabel(), constraintsRemoteStandardLabel); 
                
                constraintsRemoteStandardComboBox.gridx = 1; constraintsRemoteStandardComboBox.gridy = 4;
                constraintsRemoteStandardComboBox.gridwidth = 1; constraintsRemoteStandardComboBox.gridheight = 1;
                constraintsRemoteStandardComboBox.anchor = GridBagConstraints.WEST;
                constraintsRemoteStandardComboBox.weightx = 1.0; constraintsRemoteStandardComboBox.weighty = 0.0;
                constraintsRemoteStandardComboBox.insets = new Insets(8, 0, 0, 0); 
                contentPanel.add(getRemoteStandardComboBox(), constraintsRemoteStandardComboBox);  
                
                constraintsRevertiveLabel.gridx = 0; constraintsRevertiveLabel.gridy = 5;
                constraintsRevertiveLabel.gridwidth = 1; constraintsRevertiveLabel.gridheight = 1;
                constraintsRevertiveLabel.anchor = GridBagConstraints.EAST;
                constraintsRevertiveLabel.weightx = 0.0; constraintsRevertiveLabel.weighty = 0.0;
                constraintsRevertiveLabel.insets = new Insets(8, 0, 0, 4);
                contentPanel.add(getRevertiveLabel(), constraintsRevertiveLabel);
                getRevertiveLabel().setVisible(true);
                
                Component[] matchedRevertiveButtons = {getRevertiveYesRadioButton(),getRevertiveNoRadioButton()};
                WidgetUtilities.matchBothWidth(matchedRevertiveButtons,radiobuttonW,radiobuttonH);
                
                constraintsRevertiveYesRadioButton.gridx = 1; constraintsRevertiveYesRadioButton.gridy = 5;
                constraintsRevertiveYesRadioButton.gridwidth = 1; constraintsRevertiveYesRadioButton.gridheight = 1;
                constraintsRevertiveYesRadioButton.anchor = GridBagConstraints.WEST;
                constraintsRevertiveYesRadioButton.weightx = 1.0; constraintsRevertiveYesRadioButton.weighty = 0.0;
                constraintsRevertiveYesRadioButton.insets = new Insets(8, -4, 0, 0);
                contentPanel.add(getRevertiveYesRadioButton(), constraintsRevertiveYesRadioButton); 
                getRevertiveYesRadioButton().setVisible(true);

                constraintsRevertiveNoRadioButton.gridx = 1; constraintsRevertiveNoRadioButton.gridy = 6;
                constraintsRevertiveNoRadioButton.gridwidth = 1; constraintsRevertiveNoRadioButton.gridheight = 1;
                constraintsRevertiveNoRadioButton.anchor = GridBagConstraints.WEST;
                constraintsRevertiveNoRadioButton.weightx = 1.0; constraintsRevertiveNoRadioButton.weighty = 0.0;
                constraintsRevertiveNoRadioButton.insets = new Insets(0, -4, 4, 0); 
                contentPanel.add(getRevertiveNoRadioButton(), constraintsRevertiveNoRadioButton); 
                getRevertiveNoRadioButton().setVisible(true);
                
                constraintsGTLabel.gridx = 0; constraintsGTLabel.gridy = 7;
                constraintsGTLabel.gridwidth = 1; constraintsGTLabel.gridheight = 1;
                constraintsGTLabel.anchor = GridBagConstraints.EAST;
                constraintsGTLabel.weightx = 1.0; constraintsGTLabel.weighty = 0.0;
                constraintsGTLabel.insets = new Insets(8, 0, 0, 4); 
                contentPanel.add(getLinearWRLabel(),constraintsGTLabel);
                
                constraintsGTComboBox.gridx = 1; constraintsGTComboBox.gridy = 7;
                constraintsGTComboBox.gridwidth = 1; constraintsGTComboBox.gridheight = 1;
                constraintsGTComboBox.anchor = GridBagConstraints.WEST;
                constraintsGTComboBox.weightx = 1.0; constraintsGTComboBox.weighty = 0.0;
                constraintsGTComboBox.insets = new Insets(8, 0, 0, 0);
                contentPanel.add(getLinearWRComboBox(),constraintsGTComboBox);
                
                constraintsTtopsLabel.gridx = 0; constraintsTtopsLabel.gridy = 8;
                constraintsTtopsLabel.gridwidth = 1; constraintsTtopsLabel.gridheight = 1;
                constraintsTtopsLabel.anchor = GridBagConstraints.EAST;
                constraintsTtopsLabel.weightx = 0.0; constraintsTtopsLabel.weighty = 0.0;
                constraintsTtopsLabel.insets = new Insets(8, 0, 0, 4);
                contentPanel.add(getTtopsLabel(), constraintsTtopsLabel);
                getTtopsLabel().setVisible(true);
                
                Component[] matchedTtsButtons = {getTtopsYesRadioButton(),getTtopsNoRadioButton()};
                WidgetUtilities.matchBothWidth(matchedTtsButtons,radiobuttonW,radiobuttonH);
                
                constraintsTtopsYesRadioButton.gridx = 1; constraintsTtopsYesRadioButton.gridy = 8;
                constraintsTtopsYesRadioButton.gridwidth = 1; constraintsTtopsYesRadioButton.gridheight = 1;
                constraintsTtopsYesRadioButton.anchor = GridBagConstraints.WEST;
                constraintsTtopsYesRadioButton.weightx = 1.0; constraintsTtopsYesRadioButton.weighty = 0.0;
                constraintsTtopsYesRadioButton.insets = new Insets(8, -4, 0, 0);
                contentPanel.add(getTtopsYesRadioButton(), constraintsTtopsYesRadioButton); 
                getTtopsYesRadioButton().setVisible(true);

                constraintsTtopsNoRadioButton.gridx = 1; constraintsTtopsNoRadioButton.gridy = 9;
                constraintsTtopsNoRadioButton.gridwidth = 1; constraintsTtopsNoRadioButton.gridheight = 1;
                constraintsTtopsNoRadioButton.anchor = GridBagConstraints.WEST;
                constraintsTtopsNoRadioButton.weightx = 1.0; constraintsTtopsNoRadioButton.weighty = 0.0;
                constraintsTtopsNoRadioButton.insets = new Insets(0, -4, 4, 0); 
                contentPanel.add(getTtopsNoRadioButton(), constraintsTtopsNoRadioButton); 
                getTtopsNoRadioButton().setVisible(true);
                
                constraintsLossOfDCPowerModeLabel.gridx = 0; constraintsLossOfDCPowerModeLabel.gridy =10;
                constraintsLossOfDCPowerModeLabel.gridwidth = 1; constraintsLossOfDCPowerModeLabel.gridheight = 1;
                constraintsLossOfDCPowerModeLabel.anchor = GridBagConstraints.EAST;
                constraintsLossOfDCPowerModeLabel.weightx = 0.0; constraintsLossOfDCPowerModeLabel.weighty = 0.0;
                constraintsLossOfDCPowerModeLabel.insets = new Insets(8, 0, 0, 4);
                contentPanel.add(getLossOfDCPowerModeLabel(), constraintsLossOfDCPowerModeLabel); 
                
                Component[] matchedLDCPWRButtons = {getLossOfDCPowerModeOnRadioButton(),getLossOfDCPowerModeOffRadioButton()};
                WidgetUtilities.matchBothWidth(matchedLDCPWRButtons,radiobuttonW,radiobuttonH);
                
                constraintsOnRadioButton.gridx = 1; constraintsOnRadioButton.gridy = 10;
                constraintsOnRadioButton.gridwidth = 1; constraintsOnRadioButton.gridheight = 1;
                constraintsOnRadioButton.anchor = GridBagConstraints.WEST;
                constraintsOnRadioButton.weightx = 1.0; constraintsOnRadioButton.weighty = 0.0;
                constraintsOnRadioButton.insets = new Insets(8, -4, 0, 0);
                contentPanel.add(getLossOfDCPowerModeOnRadioButton(), constraintsOnRadioButton); 

                constraintsOffRadioButton.gridx = 1; constraintsOffRadioButton.gridy = 11;
                constraintsOffRadioButton.gridwidth = 1; constraintsOffRadioButton.gridheight = 1;
                constraintsOffRadioButton.anchor = GridBagConstraints.WEST;
                constraintsOffRadioButton.weightx = 1.0; constraintsOffRadioButton.weighty = 0.0;
                constraintsOffRadioButton.insets = new Insets(0, -4, 4, 0); 
                contentPanel.add(getLossOfDCPowerModeOffRadioButton(), constraintsOffRadioButton); 
                
                constraintsSwitchHoldOffTimeLabel.gridx = 0; constraintsSwitchHoldOffTimeLabel.gridy = 12;
                constraintsSwitchHoldOffTimeLabel.gridwidth = 1; constraintsSwitchHoldOffTimeLabel.gridheight = 1;
                constraintsSwitchHoldOffTimeLabel.anchor = GridBagConstraints.EAST;
                constraintsSwitchHoldOffTimeLabel.weightx = 1.0; constraintsSwitchHoldOffTimeLabel.weighty = 0.0;
                constraintsSwitchHoldOffTimeLabel.insets = new Insets(8, 0, 0, 4); 
                contentPanel.add(getSwitchHoldOffTimeLabel(),constraintsSwitchHoldOffTimeLabel);
                
                constraintsSwitchHoldOffTimeComboBox.gridx = 1; constraintsSwitchHoldOffTimeComboBox.gridy = 12;
                constraintsSwitchHoldOffTimeComboBox.gridwidth = 1; constraintsSwitchHoldOffTimeComboBox.gridheight = 1;
                constraintsSwitchHoldOffTimeComboBox.anchor = GridBagConstraints.WEST;
                constraintsSwitchHoldOffTimeComboBox.weightx = 1.0; constraintsSwitchHoldOffTimeComboBox.weighty = 0.0;
                constraintsSwitchHoldOffTimeComboBox.insets = new Insets(8, 0, 0, 0);
                contentPanel.add(getSwitchHoldOffTimeComboBox(), constraintsSwitchHoldOffTimeComboBox);
                
                
                // The button groups are created last. The getters above have already built every
                // member, so these calls only link the buttons for mutual exclusion.
                getSchemeButtonGroup();   
                getLossOfDCPowerModeButtonGroup();
                getRevertiveButtonGroup();
                getTtopsButtonGroup();
            }
            catch (java.lang.Throwable Exc) {
            handleException(Exc);
            }
        }
        return contentPanel;
      }
      
      @Override
      protected void initialize(FFPController controller) {
        // The name and a 400 by 500 size are set before the superclass initializes. The linear
        // listeners are attached only after super.initialize returns.
        setName("FFPLinearOPTMONEditDialog");
        setSize(400, 500);
        super.initialize(controller);
        addAllLinearListeners();
        
      }

      @Override
      public void popUp(FFPInfo info) {
          // provisionedData and editData are separate FFPInfo objects for the same facility. Both
          // receive the multiple-facility flag, 1+1 intra-card support and the current scheme as
          // the old scheme, so edits to editData leave the provisioned view intact.
          provisionedData = new  FFPInfo(info.getFacility(), model);
          provisionedData.setSupportsMultipleFacs(supportsMultipleFacs);
          provisionedData.setToSupport1Plus1Intra(info.supports1Plus1Intra());
          provisionedData.setOldScheme(info.getScheme());
          this.editData = new  FFPInfo(info.getFacility(), model);
          editData.setSupportsMultipleFacs(supportsMultipleFacs);
          editData.setToSupport1Plus1Intra(info.supports1Plus1Intra());
          editData.setOldScheme(info.getScheme());
          setTitle(constBundle.getString("Edit")+" "+constBundle.getString("Protection Provisioning")); 

          editData.getFacility().getRate().getDisplayMode();
          // The session must be a Viking and its shelf model a VikingShelfModel; any other type
          // throws ClassCastException here.
          ShelfOperationMode shelfMode = ((VikingShelfModel) ((Viking)model.getSession()).getShelfModel()).getShelfMode();
          
          EquipmentI carrierEqpt = null; 
          if( editData.getFacility() != null ) {
                  carrierEqpt = model.eqptModel.getCarrierEquipment(editData.getFacility().getId());
          }
          
          // "Unprotected-UPSR" appears only when both the shelf and the facility are in SONET
          // mode. Example: on an SDH shelf, or for a non-SONET facility, the label is plain
          // "Unprotected".
          if(info.getFacility() != null && shelfMode == ShelfOperationMode.SONET && info.getFacility().getMode() == ShelfOperationMode.SONET) {
              getUnprotectedRadioButton().setText(constBundle.getStringSafely("Unprotected-UPSR"));
          }
          else {  
              getUnprotectedRadioButton().setText(constBundle.getStringSafely("Unprotected"));
          }
          
          // The button is hidden first and shown only when the facility supports 1+1 intra-card.
          // Its enabled state follows the same flag.
          getLinearIntraRadioButton().setVisible(false);
          getLinearIntraRadioButton().setEnabled(info.supports1Plus1Intra());
  
          if ( info.supports1Plus1Intra() )
              getLinearIntraRadioButton().setVisible(true);
          
          getUnprotectedRadioButton().setEnabled(true);
        
            // The scheme buttons are set before either setting method runs. settingForLinearIntra
            // depends on this, because getProtectionScheme reads the linear button to choose which
            // remote standards to load.
            getUnprotectedRadioButton().setSelected(!editData.is1Plus1Intra());
            getLinearIntraRadioButton().setSelected(editData.is1Plus1Intra());
    
          if (! editData.is1Plus1Intra() ) 
              settingForUnprotected();
          else
              settingForLinearIntra(); 
      }

      /**
       * With true, it enables and selects the unidirectional button and stores UNIDIRECTIONAL.
       * With false, it disables that button, selects and hides the superclass dummy button, and
       * stores NA.
       */
      protected void enableSwitchMode(boolean bEnable) {
          if ( bEnable) {
                  getuniDirectionalRadioButton().setEnabled(true);
                getuniDirectionalRadioButton().setSelected(true);
                editData.setSwitchMode(UNIDIRECTIONAL);
          }
          else {
            getuniDirectionalRadioButton().setEnabled(false);
              getDummyRadioButton().setSelected(true);
            getDummyRadioButton().setVisible(false);
              editData.setSwitchMode(NA);
          }
      }
      
      /**
       * editData is reset to NO whether the group is being enabled or disabled. Enabling also
       * selects Off so the buttons match; disabling leaves the current selection as it is.
       */
      protected void enableLossOfDCPowerMode(boolean enable) {
    	  editData.setlossOfDCPowerMode(ProtectionProvisioningConstants.NO);
          if ( enable) {
                  getLossOfDCPowerModeOnRadioButton().setEnabled(true);
                  getLossOfDCPowerModeOffRadioButton().setEnabled(true);
                  getLossOfDCPowerModeOffRadioButton().setSelected(true);
          }
          else {
            getLossOfDCPowerModeOnRadioButton().setEnabled(false);
            getLossOfDCPowerModeOffRadioButton().setEnabled(false);
          }
      }
      
      /**
       * Fetches the remote standard keys supported for the facility's equipment and the current
       * scheme string. The enable flag only sets the combo's enabled state. Example: from
       * settingForUnprotected the linear button is unselected, so the scheme string is empty; if
       * the list holds entry 5's key, the combo is cleared and left empty, and
       * remoteStandardValues[5] is stored before the combo is disabled.
       */
      protected void enableRemoteStandard(boolean enable) {
          ShelfOperationMode facilityPortMode = editData.getFacility().getMode();
          String facStr = editData.getFacility().getAID();
          model.getEquipmentForFac(facStr);
          List<String> remoteStandards = getCurrentRemoteStandard();
          String protectionScheme = getProtectionScheme();
          
          // The combo box is rebuilt, and its selection (or entry 5 when it is empty) stored as the
          // remote standard, only when the supported list contains the key of
          // remoteStandardValues[5]. Otherwise the current items and editData are left as they
          // are, and only the enabled state changes.
          if(remoteStandards != null && remoteStandards.contains(remoteStandardValues[5].getKey())){
              updateRemoteStandardComboBox(facilityPortMode, remoteStandards, protectionScheme);
              ConstantI selectedStandard = (ConstantI)getRemoteStandardComboBox().getSelectedItem();
              editData.setRemoteStandard(selectedStandard != null ? selectedStandard : remoteStandardValues[5]);
          }
          getRemoteStandardComboBox().setEnabled(enable);
      }
      
      /**
       * Detaches the listener and clears its field, so the items added below raise no events that
       * write into editData. addRemoteStandardComboBoxListener then creates a fresh listener at
       * the end.
       */
      protected void updateRemoteStandardComboBox(ShelfOperationMode mode, List<String> remoteStandard, String protectionScheme){

          getRemoteStandardComboBox().removeActionListener(remoteStandardComboBoxListener);
          remoteStandardComboBoxListener = null;
          getRemoteStandardComboBox().removeAllItems();
          int size = remoteStandardValues.length;
          Iterator<String> remoteStandardIterator = remoteStandard.iterator();
          String temp="";
          
          // Only the intra-card scheme refills the combo; for any other scheme string it stays
          // empty. Items are added in the order of the supported list, each matched by key against
          // every remoteStandardValues entry. The first item added becomes the selection.
          if(protectionScheme !=null && ("INTRACARD1PLUS1".equals(protectionScheme))){
              while(remoteStandardIterator.hasNext()){
                  temp=remoteStandardIterator.next();
                  for (int i =0; i<size; i++){
                      if (temp.equals(remoteStandardValues[i].getKey())){
                          remoteStandardComboBox.addItem(remoteStandardValues[i]);
                      }
                  }
              }
              // On an SDH facility, entry 0 is selected. In a non-editable JComboBox this does
              // nothing when entry 0 was not among the items added, so the first added item stays
              // selected.
              if(mode.equals(ShelfOperationMode.SDH)){
              getRemoteStandardComboBox().setSelectedItem(remoteStandardValues[0]);
              }
          }

          addRemoteStandardComboBoxListener();
      }
      
      /**
       * Disables every linear-only control and stores the model's unprotected scheme.
       * enableWRGroup(false) still refills the wait-to-restore combo and can store entry 4 in
       * editData.
       */
      @Override
      protected void settingForUnprotected() {
          setTextFieldForPGMembers();
          enableSwitchMode(false);
          enableLossOfDCPowerMode(false);
          enableRemoteStandard(false);
          enableRevertiveMode(false);
          enableTtsMode(false);
          enableWRGroup(false);
          enableSwitchHoldOffTimeField(false);
          editData.setScheme(model.getUnprotectedProtectionScheme());
          if( supportsMultipleFacs) {
              enableMultipleFacilityComponents(false);
          }
      }
      
      protected void settingForLinearIntra() {
    	  // Restores the provisioned settings only when provisionedData holds a scheme other than
    	  // the unprotected one. That scheme must be non-null. Otherwise the else branch applies
    	  // fresh defaults.
    	  if( provisionedData != null && !provisionedData.getScheme().equals(model.getUnprotectedProtectionScheme()) ) {
              setIntraCardComponents(provisionedData);
              // After setIntraCardComponents has shown the provisioned values, editData is
              // replaced again. The new object carries UPSR support, 1+1 support, the old scheme,
              // LINEAR_INTRA and the provisioned switch mode.
              this.editData = new FFPInfo(provisionedData.getFacility(), model);
              editData.setToSupportUPSR(provisionedData.supportsUPSRUnprotected());
              editData.setToSupport1Plus1Intra(provisionedData.supports1Plus1Intra());
              editData.setOldScheme(provisionedData.getScheme());
              editData.setScheme(LINEAR_INTRA);
              editData.setSwitchMode(provisionedData.getSwitchMode());
              
          }
        else {
              // The member fields are filled first. enableRemoteStandard(true) runs while the
              // linear button is selected, so the intra-card remote standards are loaded.
              setTextFieldForPGMembers();
              enableSwitchMode(true);
              getuniDirectionalRadioButton().setEnabled(true);
              enableRemoteStandard(true);
              enableRevertiveMode(true);
              getRevertiveYesRadioButton().setSelected(false);
              getRevertiveNoRadioButton().setSelected(true);
              enableTtsMode(true);
              getTtopsYesRadioButton().setSelected(false);
              getTtopsNoRadioButton().setSelected(true);
              // Both buttons and editData are set to No directly; the listeners do not run here.
              // The revertive value is built with key "N" and the Ttops value with key "NO".
              editData.setRevertive(new Constant("N", constBundle.getString("No")));
              editData.setTtops(new Constant("NO", constBundle.getString("No")));
              enableLossOfDCPowerMode(true);
              editData.setScheme(LINEAR_INTRA);
              // Revertive is No, so the wait-to-restore combo is refilled but left disabled.
              // Enabling hold-off selects index 0, which through the attached listener stores
              // switchHoldOffTimes[0].
              enableWRGroup(false);
              enableSwitchHoldOffTimeField(true);
        }
      }
      
      /**
       * Enables or disables the revertive Yes and No buttons together without changing their
       * selection. enableTtsMode does the same for the Ttops pair.
       */
      private void enableRevertiveMode(boolean enable) {
      if (enable){
    	  getRevertiveNoRadioButton().setEnabled(true);
          getRevertiveYesRadioButton().setEnabled(true);
      	}
      else{  
    	  getRevertiveNoRadioButton().setEnabled(false);
          getRevertiveYesRadioButton().setEnabled(false);
        }
      
      }
      
      private void enableTtsMode(boolean enable) {
    	  if (enable){
        	  getTtopsNoRadioButton().setEnabled(true);
              getTtopsYesRadioButton().setEnabled(true);
          	}
          else{  
        	  getTtopsNoRadioButton().setEnabled(false);
              getTtopsYesRadioButton().setEnabled(false);
            }
    	  
          }
      
      /**
       * Enabling always resets the selection to index 0. setSelectedIndex fires the attached
       * action listener, so editData also receives switchHoldOffTimes[0]. Disabling keeps the
       * selection.
       */
      private void enableSwitchHoldOffTimeField(boolean enable) {
    	  if (enable) {
    		  getSwitchHoldOffTimeComboBox().setEnabled(true);
    		  getSwitchHoldOffTimeComboBox().setSelectedIndex(0);
    	  }
    	  else {
    		  getSwitchHoldOffTimeComboBox().setEnabled(false);
    	  }
      }
      
      /**
       * Rebuilds editData from info and mirrors each provisioned value on the controls. The linear
       * button is selected before enableRemoteStandard runs, so the combo is loaded with the
       * intra-card standards and then disabled.
       */
      private void setIntraCardComponents(FFPInfo info) {
          this.editData = new FFPInfo(info.getFacility(), model);
          editData.setToSupport1Plus1Intra(info.supports1Plus1Intra());
          editData.setOldScheme(info.getScheme());
          EquipmentI eqpt = null;
          if (editData.getFacility() != null ) {
              eqpt = model.eqptModel.getCarrierEquipment(provisionedData.getFacility().getId());
          }
          
          getUnprotectedRadioButton().setSelected(false);
          getLinearIntraRadioButton().setSelected(true);

          enableRemoteStandard(false);

          // Matches the stored remote standard by key, ignoring case. Example: a stored key equal
          // to item 2's key in another case selects index 2. With no match the selection stays
          // where the refill left it, but editData still receives info's value.
          ConstantI tempConstant = info.getRemoteStandard();
          if( tempConstant != null ) {
              JComboBox remoteCombo = getRemoteStandardComboBox();
              for (int i=0; i<remoteCombo.getItemCount(); i++) {
                  if( tempConstant.getKey().equalsIgnoreCase(((ConstantI)remoteCombo.getItemAt(i)).getKey()) ) {
                      remoteCombo.setSelectedIndex(i);
                      break;
                  }
              }
              editData.setRemoteStandard(info.getRemoteStandard());
          }
          
          // The wait-to-restore group is enabled only for a revertive group. The Ttops buttons are
          // set from info regardless.
          enableRevertiveMode(true);
          if (info.isRevertive()){
        	  getRevertiveYesRadioButton().setSelected(true);
        	  enableWRGroup(true);
          }
          else {
        	  getRevertiveNoRadioButton().setSelected(true);
        	  enableWRGroup(false);
          }
          
          enableTtsMode(true);
          getTtopsYesRadioButton().setSelected(info.isTtopsSelected());
          getTtopsNoRadioButton().setSelected(!info.isTtopsSelected());
          
          // The combo holds localized strings, so each item is compared with the localized text of
          // info's key. On a match, the attached listener fires and stores the entry at that
          // index, and the line after the loop then stores info's value directly.
          JComboBox wrComboBox = getLinearWRComboBox();
  		for (int i=0; i<wrComboBox.getItemCount(); i++) {
  			if( wrComboBox.getItemAt(i).equals(constBundle.getStringSafely(info.getWaitToRestore().getKey())) ) {
  				wrComboBox.setSelectedIndex(i);
  				break;
  			}
  		}
      editData.setWaitToRestore(info.getWaitToRestore());
          
          // editData always receives UNIDIRECTIONAL. The unidirectional button is selected only
          // when info is not bidirectional, and the loss of DC power buttons follow info's On
          // flag.
          enableSwitchMode(true);
          getuniDirectionalRadioButton().setEnabled(true);
          getLossOfDCPowerModeOffRadioButton().setEnabled(true);
          getLossOfDCPowerModeOnRadioButton().setEnabled(true);
          getLossOfDCPowerModeOffRadioButton().setSelected(!info.isLossOfDCPowerModeOn());
          getLossOfDCPowerModeOnRadioButton().setSelected(info.isLossOfDCPowerModeOn());
          
          getuniDirectionalRadioButton().setSelected(!info.isBidirectional());
          editData.setSwitchMode(UNIDIRECTIONAL);
          
          setTextFieldForPGMembers();
          
          // enableSwitchHoldOffTimeField selects index 0 first, then the loop moves to the entry
          // whose key matches info's. With no match, index 0 stays, and the following line stores
          // switchHoldOffTimes[0].
          enableSwitchHoldOffTimeField(true);
          for(int pos=0; pos< switchHoldOffTimes.length; pos++) {
        	  if(switchHoldOffTimes[pos].getKey().equals(info.getSwitchHoldOffTime().getKey())) {
        		  getSwitchHoldOffTimeComboBox().setSelectedIndex(pos);
        		  break;
        	  }
          }
          editData.setSwitchHoldOffTime(switchHoldOffTimes[getSwitchHoldOffTimeComboBox().getSelectedIndex()]);
          
      }
        
      protected void enableWRGroup(boolean enable) {
          // The listener is detached so that refilling and reselecting the combo do not write into
          // editData through it. It is reattached after the enabled state is set.
          if ( waitToRestoreComboBoxListener != null ) {
              getLinearWRComboBox().removeActionListener(waitToRestoreComboBoxListener);
            waitToRestoreComboBoxListener = null;
          }
          
          if ( enable ) {
              // Both branches refill the combo with the localized keys of
              // waitToRestoreTimesOPTMON, in array order, so indexes match the array. pWRComboBox
              // is used directly because getLinearWRComboBox on the previous line has built it.
              getLinearWRComboBox().removeAllItems();
              int size = waitToRestoreTimesOPTMON.length;
              for(int i = 0;i<size;i++)
              pWRComboBox.addItem(constBundle.getStringSafely(waitToRestoreTimesOPTMON[i].getKey()));

                    // A stored value of NA or one with key "-" is replaced by entry 4, which is
                    // both selected and stored. Any other value has its localized text selected.
                    // If that text is absent, the non-editable combo keeps the first item, which
                    // addItem selected.
                    if ( editData.getWaitToRestore() != null &&(editData.getWaitToRestore().equals(NA) || editData.getWaitToRestore().getKey().equals("-") )) {
                        getLinearWRComboBox().setSelectedItem(constBundle.getStringSafely(waitToRestoreTimesOPTMON[4].getKey()));
                        editData.setWaitToRestore(waitToRestoreTimesOPTMON[4]);
                    } else {
                        getLinearWRComboBox().setSelectedItem(constBundle.getStringSafely((editData.getWaitToRestore().getKey()))); 
                    }
          }
          else {
              getLinearWRComboBox().removeAllItems();
              int size = waitToRestoreTimesOPTMON.length;
              for(int i = 0;i<size;i++)
              pWRComboBox.addItem(constBundle.getStringSafely(waitToRestoreTimesOPTMON[i].getKey()));

                    if ( editData.getWaitToRestore() != null &&(editData.getWaitToRestore().equals(NA) || editData.getWaitToRestore().getKey().equals("-") )) {
                        getLinearWRComboBox().setSelectedItem(constBundle.getStringSafely(waitToRestoreTimesOPTMON[4].getKey()));
              editData.setWaitToRestore(waitToRestoreTimesOPTMON[4]);
                    } else {
                        getLinearWRComboBox().setSelectedItem(constBundle.getStringSafely((editData.getWaitToRestore().getKey()))); 
                    }
          }
          // The enabled state is applied only after the selection is final. The listener is then
          // recreated, because its field was cleared above.
          getLinearWRComboBox().setEnabled(enable);
          addWaitToRestoreComboBoxListener(); 
      }
      
      protected JLabel getLinearWRLabel() {
          if(pWRLabel == null) {
          try {
            pWRLabel = new JLabel();
            pWRLabel.setName("pWRLabel");
            pWRLabel.setHorizontalAlignment(SwingConstants.RIGHT);
            pWRLabel.setPreferredSize(new Dimension(labelW, labelH));
            pWRLabel.setText(constBundle.getString("EditDialog.Wait to restore time:"));
          }
          catch (java.lang.Throwable Exc) {
            handleException(Exc);
          }
          }    
          return pWRLabel;
      }
      
      /**
       * Created empty. enableWRGroup fills it each time it runs.
       */
      public JComboBox getLinearWRComboBox() {
          if(pWRComboBox == null) {
          try {
            pWRComboBox = new JComboBox();
            pWRComboBox.setName("pWRComboBox");
            pWRComboBox.setMinimumSize(new Dimension(130, 20));
            pWRComboBox.setPreferredSize(new Dimension(combo_width, combo_height));
          }
          catch (java.lang.Throwable Exc) {
            handleException(Exc);
          }
          }
          return pWRComboBox;
      }
      
      JLabel getWorkingFacilitiesComboLabel() {
          if(workingFacilitiesComboLabel == null) {
          try {
            workingFacilitiesComboLabel = new JLabel();
            workingFacilitiesComboLabel.setHorizontalAlignment(SwingConstants.RIGHT);
            workingFacilitiesComboLabel.setPreferredSize(new Dimension(labelW, labelH));
            // These labels take literal text, not text from constBundle.
            workingFacilitiesComboLabel.setText("Working Facilites:");
          }
          catch (java.lang.Throwable Exc) {
            handleException(Exc);
          }
          }
          
          return workingFacilitiesComboLabel;
      }
      
      JComboBox getWorkingFacilitiesCombobox() {
          if(workingFacilitiesCombobox == null) {
          try {
            workingFacilitiesCombobox = new JComboBox();
            workingFacilitiesCombobox.setName("WorkingFacilitiesComboBox");
            workingFacilitiesCombobox.setPreferredSize(new Dimension(combo_width, combo_height));
          }
          catch (java.lang.Throwable Exc) {
              handleException(Exc);
          }
          }
          return workingFacilitiesCombobox;
      }
      
      
      JLabel getProtFacilitiesComboLabel() {
          if(protFacilitiesComboLabel == null) {
          try {
            protFacilitiesComboLabel = new JLabel();
            protFacilitiesComboLabel.setHorizontalAlignment(SwingConstants.RIGHT);
            protFacilitiesComboLabel.setPreferredSize(new Dimension(labelW, labelH));
            protFacilitiesComboLabel.setText("Protection Facilites:");
          }
          catch (java.lang.Throwable Exc) {
            handleException(Exc);
          }
          }    
          return protFacilitiesComboLabel;
      }
      
      JComboBox getProtFacilitiesCombobox() {
          if(protFacilitiesComboBox == null) {
          try {
            protFacilitiesComboBox = new JComboBox();
            protFacilitiesComboBox.setName("WorkingFacilitiesComboBox");
            protFacilitiesComboBox.setPreferredSize(new Dimension(combo_width, combo_height));
          }
          catch (java.lang.Throwable Exc) {
            handleException(Exc);
          }
          }
          return protFacilitiesComboBox;
      }
      
      protected JLabel getSwitchHoldOffTimeLabel() {
  	    if (switchHoldOffTimeLabel == null)
  	    {
  	        switchHoldOffTimeLabel = new JLabel();
  	        switchHoldOffTimeLabel.setName("switchHoldOffTimeLabel");
  	        switchHoldOffTimeLabel.setHorizontalAlignment(SwingConstants.RIGHT);
  	        switchHoldOffTimeLabel.setPreferredSize(new Dimension(labelW, labelH));
  	        switchHoldOffTimeLabel.setText(constBundle.getString("EditDialog.SwitchHoldOffTime"));
  	    }    
  	    return switchHoldOffTimeLabel;
  	  }
      
      public JComboBox getSwitchHoldOffTimeComboBox()
      {
        // Unlike the remote standard and wait-to-restore combos, this one is filled only once, at
        // creation, and never refilled.
        if (switchHoldOffTimeComboBox == null)
        {
        		switchHoldOffTimeComboBox = new JComboBox();
        		switchHoldOffTimeComboBox.setName("switchHoldOffTimeComboBox");
        		switchHoldOffTimeComboBox.setMinimumSize(new Dimension(130,20));
        		switchHoldOffTimeComboBox.setPreferredSize(new Dimension(combo_width, combo_height));
        		for (ConstantI item : switchHoldOffTimes) {
        			switchHoldOffTimeComboBox.addItem(item);
        		}
        }
        return switchHoldOffTimeComboBox;
      }
      
      /**
       * The result depends only on the linear button's selected state, not on editData. When the
       * button is not selected it is an empty string, which updateRemoteStandardComboBox treats as
       * "add no items".
       */
      protected String getProtectionScheme(){
          if(getLinearIntraRadioButton().isSelected()){
              return "INTRACARD1PLUS1";
          }
          return "";
      }
      
      /**
       * Returns null when no equipment is found for the facility AID; enableRemoteStandard checks
       * for that. Otherwise the lookup key is "OPTMON" for family 107 and the rate's command verb
       * for any other family, combined with the equipment base string, its hierarchy type and the
       * scheme string.
       */
      protected List<String> getCurrentRemoteStandard(){
          String facStr = editData.getFacility().getAID();
          EquipmentI eqpt = model.getEquipmentForFac(facStr);
          List<String> remoteStandards = null;
          String pecType=null;
          String protectionScheme= getProtectionScheme();
          if (eqpt != null) {
              String eqpStr=eqpt.getEqpBaseString();
          if(editData.getFacility().getFamily() == 107 ){
              facStr = "OPTMON";
          }
          else{
          facStr = editData.getFacility().getRate().getCommandVerb();
          }
          EquipmentI eqptc = model.eqptModel.getCarrierEquipment(editData.getFacility().getId());
          eqptc.getAttributes().getPropertyValue("PROVPEC").toString();
          pecType= model.getHeirarchyType("",eqpStr);
          remoteStandards = getREMStandard(eqpStr,facStr, pecType, protectionScheme);
          }
          return remoteStandards;
      }
      
      
    
      /**
       * Applies one enabled state to both facility labels and both facility combo boxes, building
       * them on first use.
       */
      void enableMultipleFacilityComponents(boolean enable) {
          getWorkingFacilitiesComboLabel().setEnabled(enable);
          getWorkingFacilitiesCombobox().setEnabled(enable);
          getProtFacilitiesComboLabel().setEnabled(enable);
          getProtFacilitiesCombobox().setEnabled(enable);
      }
      
      
    /**
     * The member AIDs come from the intra-card group when one exists, otherwise from the model's
     * candidate working and protection facilities. provisionedData must be set first, which popUp
     * does before calling either setting method.
     */
    public void setTextFieldForPGMembers() {
        ProtectionGroup protGroup = model.getIntraCardProtectionGroup(editData.getFacility());
        
        // an unprotected facility has no group yet: the members are the pair that the group would take
        String workingMember = protGroup != null ? protGroup.getIntraCardWorkingAID() : model.getCandidateWorkingFacility(editData.getFacility()).getAID();
        String protectionMember = protGroup != null ? protGroup.getIntraCardProtectionAID() : model.getCandidateProtectedFacility(editData.getFacility()).getAID();
        // When neither the provisioned data nor the linear button indicates 1+1 intra-card, only
        // the field matching this facility's own AID is filled and the other is cleared. Example:
        // a facility whose AID equals the working member shows that AID in the working field and a
        // blank protection field. A facility matching neither leaves both fields unchanged.
        if(!provisionedData.is1Plus1Intra() && !(getLinearIntraRadioButton().isSelected())){
            if (editData.getFacility().getAID().equals(workingMember)){
                getWorkMemberTextField().setText(workingMember);
                getProtMemberTextField().setText("");
            }
            else if (editData.getFacility().getAID().equals(protectionMember)){
                getWorkMemberTextField().setText("");
                getProtMemberTextField().setText(protectionMember);
            }
        }
        else {
        getWorkMemberTextField().setText(workingMember);
        getProtMemberTextField().setText(protectionMember);
        }
    }
    
}
