/*
 * Builds a Swing form panel with five label/field rows laid out by GridBagLayout: a source combo
 * box, a read-only current value, a new value combo box, a read-only sync status text and a
 * Disable/Enable combo box. Each component is created by a lazy getter, and initialize() calls all
 * of them once, in row order, so every field is non-null after construction; the public helpers
 * that use the fields directly rely on this. Callers fill the source list, set the current quality
 * and status text, then call enableDisableComponentForTimingGroup to show or hide the status rows
 * and enable controls based on the selected source. hasDataChanged compares the combo box
 * selections against the read-only texts, and help IDs are assigned to every component at the end
 * of initialize().
 */
package com.jalnovel.optical.viking.synchronization;

import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.viking.util.Constant;
import com.jalnovel.tnui.help.HelpSystem;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.ArrayList;

import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * PURPOSE: To provide Outgoing SSM/EDIT view. The user must be able to: 1.
 * Provision an SSM-out quality level <br>
 * 2. Override an SSM-out quality level.
 */
public class OutgoingSSMEditView extends JPanel implements
        SyncResourceConstant {
    /**
     * Filled only by setSourceList with ConstantI items, but getSelectedSource casts the selection
     * to Constant, so each item must be a Constant instance.
     */
    private JComboBox qProvSourceComboBox = null;
    private JLabel currentValueLabel = null;
    private JTextField currentValueTextField = null;
    /**
     * Starts empty; getSelectedQuality and hasDataChanged cast its selection to Constant, so only
     * Constant items may be added.
     */
    private JComboBox newValueComboBox = null;
    private JLabel newValueLabel = null;
    private JLabel sourceLabel = null;
    /**
     * Row 3 label; hidden together with the status widgets when the timing group does not start
     * with "EQPTGRP".
     */
    private JLabel syncStatusMsg = null;
    
    /**
     * Row 4 label; setNewSyncStatusMsg replaces its text and
     * enableDisableComponentForTimingGroupForCombo can hide it.
     */
    private JLabel newSyncStatusMsg = null;
    
    /**
     * Read-only; holds "NONE" after construction until setSyncStatusText overwrites it, and
     * hasDataChanged compares the status combo box selection against this text.
     */
    private JTextField syncStatusMsgTextField = null;
    
    /**
     * Its items are plain Strings, not Constants; it is emptied in the no-source branch of
     * enableDisableComponentForTimingGroup and refilled in the other branch.
     */
    private JComboBox newSyncStatusComboBox = null; // Enable or Disable

    /**
     * This is the default constructor
     */
    public OutgoingSSMEditView() {
        super();
        // Must run before the addItem and setText calls below, because the combo box and the
        // status field only exist once initialize() has called their getters.
        initialize();
        // The two items are added here, after initialize() has built the combo box, and again when a
        // real source is selected after clearSyncStatusComboBox emptied the box;
        // setNewSyncStatusComboBox relies on these exact strings being present.
        newSyncStatusComboBox.addItem("Disable");
        newSyncStatusComboBox.addItem("Enable");
        // Initial status text, shown until a caller passes real data to setSyncStatusText.
        syncStatusMsgTextField.setText("NONE");
        
    }

    public OutgoingSSMEditView(boolean enableProvision) {
        this();
        // With false the new value row is both hidden and disabled; because disableAll and
        // enableAll skip that row while its label is invisible, it stays disabled after later
        // enableAll calls.
        if(enableProvision == false){
            getNewValueComboBox().setEnabled(false);
            getNewValueComboBox().setVisible(false);
            getNewValueLabel().setEnabled(false);
            getNewValueLabel().setVisible(false);
        }
    }
    
    /**
     * This method initializes currentValueLabel
     * 
     * @return javax.swing.JLabel
     */
    private JLabel getCurrentValueLabel() {
        // Created once and reused; the text comes from syncBundle, reached through
        // SyncResourceConstant, so its shown wording depends on that bundle.
        if (currentValueLabel == null) {
            try {
                currentValueLabel = new JLabel();
                currentValueLabel.setName("CurrentValueLabel");
                currentValueLabel.setPreferredSize(new java.awt.Dimension(130,
                        15));
                currentValueLabel
                        .setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
                currentValueLabel.setText(syncBundle
                        .getStringSafely("Current value:"));
            } catch (Throwable except) {
                // Failures are only printed, so the getter can return null or a partly set up
                // label, and construction goes on.
                handleException(except);
            }
        }
        return currentValueLabel;
    }
    /**
    * 
    * @param label
    */
   public void updateNewValueTextLabel(String label){
	   // Uses the field directly, so it depends on initialize() having created the label; it
	   // replaces the bundle text "New value:".
	   newValueLabel.setText(label);
   }

    /**
     * This method initializes currentValueTextField
     * 
     * @return javax.swing.JTextField
     */
    protected JTextField getCurrentValueTextField() {
        // Created once; shows the current quality and cannot be edited, and hasDataChanged
        // compares its text with the key of the selected quality.
        if (currentValueTextField == null) {
            try {
                currentValueTextField = new JTextField();
                currentValueTextField.setName("CurrentValueTextField");
                currentValueTextField.setText("");
                currentValueTextField.setBackground(java.awt.Color.lightGray);
                currentValueTextField.setPreferredSize(new java.awt.Dimension(
                        180, 21));
                currentValueTextField.setEditable(false);
                currentValueTextField
                        .setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
                currentValueTextField.setMargin(new java.awt.Insets(0, 2, 0, 0));
            } catch (Throwable except) {
                handleException(except);
            }
        }
        return currentValueTextField;
    }

    /**
     * This method initializes newValueComboBox
     * 
     * @return javax.swing.JComboBox
     */
    protected JComboBox getNewValueComboBox() {
        // Created empty; items are added elsewhere and cleared by clearQualityComboBox.
        if (newValueComboBox == null) {
            try {
                newValueComboBox = new JComboBox();
                newValueComboBox.setName("NewValueComboBox");
                newValueComboBox.setPreferredSize(new java.awt.Dimension(180,
                        21));
            } catch (Throwable except) {
                handleException(except);
            }
        }
        return newValueComboBox;
    }

    /**
     * This method initializes newValueLabel
     * 
     * @return javax.swing.JLabel
     */
    private JLabel getNewValueLabel() {
        if (newValueLabel == null) {
            try {
                newValueLabel = new JLabel();
                newValueLabel.setName("NewValueLabel");
                // Wider than the other labels (150 pixels against 103 or 130), giving room for the
                // longer text.
                newValueLabel.setPreferredSize(new java.awt.Dimension(150, 15));
                newValueLabel
                        .setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
                newValueLabel.setText(syncBundle
                        .getStringSafely("New value:"));
            } catch (Throwable except) {
                handleException(except);
            }
        }
        return newValueLabel;
    }

    /**
     * This method initializes qProvSourceComboBox
     * 
     * @return javax.swing.JComboBox
     */
    protected JComboBox getQProvSourceComboBox() {
        // Created empty; setSourceList fills it and enableDisableComponentForTimingGroup can
        // disable it.
        if (qProvSourceComboBox == null) {
            try {
                qProvSourceComboBox = new JComboBox();
                qProvSourceComboBox.setName("QProvSourceComboBox");
                qProvSourceComboBox.setPreferredSize(new java.awt.Dimension(
                        180, 21));
            } catch (Throwable except) {
                handleException(except);
            }
        }
        return qProvSourceComboBox;
    }

    /**
     * This method initializes sourceLabel
     * 
     * @return javax.swing.JLabel
     */
    private JLabel getSourceLabel() {
        if (sourceLabel == null) {
            try {
                sourceLabel = new JLabel();
                sourceLabel.setName("SourceLabel");
                sourceLabel.setPreferredSize(new java.awt.Dimension(103, 15));
                sourceLabel
                        .setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
                sourceLabel.setText(syncBundle
                        .getStringSafely("Source:"));
            } catch (Throwable except) {
                handleException(except);
            }
        }
        return sourceLabel;
    }

    /**
     * Shared by every getter's catch block; the trace goes to System.out and nothing is rethrown.
     */
    private void handleException(java.lang.Throwable exception) {
        exception.printStackTrace(System.out);
    }

    /**
     * This method initializes this
     */
    private void initialize() {
        // Lays out two columns: column 0 holds right-anchored labels and column 1 left-anchored
        // fields, in rows 0 to 4.
        GridBagConstraints constraintsSourceLabel = new GridBagConstraints();
        GridBagConstraints constraintsCurrentValueLabel = new GridBagConstraints();
        GridBagConstraints constraintsNewValueLabel = new GridBagConstraints();
        GridBagConstraints constraintsQProvSourceComboBox = new GridBagConstraints();
        GridBagConstraints constraintsCurrentValueTextField = new GridBagConstraints();
        GridBagConstraints constraintsNewValueComboBox = new GridBagConstraints();
        
        GridBagConstraints constraintssyncStatusMsgLabel = new GridBagConstraints();
        GridBagConstraints constraintssyncStatusMsgLabelComboBox = new GridBagConstraints();
        GridBagConstraints constraintsNewSyncStatusMsgLabel = new GridBagConstraints();
        GridBagConstraints constraintsNewSyncStatusMsgTextField = new GridBagConstraints();
        
        this.setName("OutgoingSSMEditView");
        this.setLayout(new GridBagLayout());
        // Preferred panel size; main() sizes its preview frame from this value.
        this.setSize(356, 241);

        constraintsSourceLabel.gridx = 0;
        constraintsSourceLabel.gridy = 0;
        constraintsSourceLabel.gridwidth = 1;
        constraintsSourceLabel.gridheight = 1;
        constraintsSourceLabel.anchor = GridBagConstraints.EAST;
        constraintsSourceLabel.weightx = 0.0;
        constraintsSourceLabel.weighty = 0.0;
        // A negative ipadx shrinks the label below its preferred width, e.g. 103 - 3 = 100 pixels
        // for this label.
        constraintsSourceLabel.ipadx = -3;
        // Bottom inset 4 spaces the rows, right inset 4 separates the label from its field.
        constraintsSourceLabel.insets = new java.awt.Insets(0, 0, 4, 4);
        this.add(getSourceLabel(), constraintsSourceLabel);

        constraintsCurrentValueLabel.gridx = 0;
        constraintsCurrentValueLabel.gridy = 1;
        constraintsCurrentValueLabel.gridwidth = 1;
        constraintsCurrentValueLabel.gridheight = 1;
        constraintsCurrentValueLabel.anchor = GridBagConstraints.EAST;
        constraintsCurrentValueLabel.weightx = 0.0;
        constraintsCurrentValueLabel.weighty = 0.0;
        constraintsCurrentValueLabel.ipadx = -3;
        constraintsCurrentValueLabel.insets = new java.awt.Insets(0, 0, 4, 4);
        this.add(getCurrentValueLabel(), constraintsCurrentValueLabel);

        constraintsNewValueLabel.gridx = 0;
        constraintsNewValueLabel.gridy = 2;
        constraintsNewValueLabel.gridwidth = 1;
        constraintsNewValueLabel.gridheight = 1;
        constraintsNewValueLabel.anchor = GridBagConstraints.EAST;
        constraintsNewValueLabel.weightx = 0.0;
        constraintsNewValueLabel.weighty = 0.0;
        constraintsNewValueLabel.ipadx = -3;
        constraintsNewValueLabel.insets = new java.awt.Insets(0, 0, 4, 4);
        this.add(getNewValueLabel(), constraintsNewValueLabel);

        constraintsQProvSourceComboBox.gridx = 1;
        constraintsQProvSourceComboBox.gridy = 0;
        constraintsQProvSourceComboBox.gridwidth = 1;
        constraintsQProvSourceComboBox.gridheight = 1;
        constraintsQProvSourceComboBox.anchor = GridBagConstraints.WEST;
        // The only component with weightx 1.0, so column 1 takes all extra width while column 0
        // keeps its size; with the default fill of NONE the fields keep their preferred size and,
        // anchored WEST, stay beside the labels.
        constraintsQProvSourceComboBox.weightx = 1.0;
        constraintsQProvSourceComboBox.weighty = 0.0;
        constraintsQProvSourceComboBox.insets = new java.awt.Insets(0, 0, 4, 0);
        this.add(getQProvSourceComboBox(), constraintsQProvSourceComboBox);

        constraintsCurrentValueTextField.gridx = 1;
        constraintsCurrentValueTextField.gridy = 1;
        constraintsCurrentValueTextField.gridwidth = 1;
        constraintsCurrentValueTextField.gridheight = 1;
        constraintsCurrentValueTextField.anchor = GridBagConstraints.WEST;
        constraintsCurrentValueTextField.weightx = 0.0;
        constraintsCurrentValueTextField.weighty = 0.0;
        constraintsCurrentValueTextField.insets = new java.awt.Insets(0, 0, 4,
                0);
        this.add(getCurrentValueTextField(), constraintsCurrentValueTextField);

        constraintsNewValueComboBox.gridx = 1;
        constraintsNewValueComboBox.gridy = 2;
        constraintsNewValueComboBox.gridwidth = 1;
        constraintsNewValueComboBox.gridheight = 1;
        constraintsNewValueComboBox.anchor = GridBagConstraints.WEST;
        constraintsNewValueComboBox.weightx = 0.0;
        constraintsNewValueComboBox.weighty = 0.0;
        constraintsNewValueComboBox.insets = new java.awt.Insets(0, 0, 4, 0);
        this.add(getNewValueComboBox(), constraintsNewValueComboBox);
        
        //SyncStatusMsg Properties
        constraintssyncStatusMsgLabel.gridx = 0;
        constraintssyncStatusMsgLabel.gridy = 3;
        constraintssyncStatusMsgLabel.gridwidth = 1;
        constraintssyncStatusMsgLabel.gridheight = 1;
        constraintssyncStatusMsgLabel.anchor = GridBagConstraints.EAST;
        constraintssyncStatusMsgLabel.weightx = 0.0;
        constraintssyncStatusMsgLabel.weighty = 0.0;
        constraintssyncStatusMsgLabel.ipadx = -3;
        constraintssyncStatusMsgLabel.insets = new java.awt.Insets(0, 0, 4, 4);
        this.add(getSyncStatusMsgLabel(), constraintssyncStatusMsgLabel);

        constraintssyncStatusMsgLabelComboBox.gridx = 1;
        constraintssyncStatusMsgLabelComboBox.gridy = 3;
        constraintssyncStatusMsgLabelComboBox.gridwidth = 1;
        constraintssyncStatusMsgLabelComboBox.gridheight = 1;
        constraintssyncStatusMsgLabelComboBox.anchor = GridBagConstraints.WEST;
        constraintssyncStatusMsgLabelComboBox.weightx = 0.0;
        constraintssyncStatusMsgLabelComboBox.weighty = 0.0;
        constraintssyncStatusMsgLabelComboBox.insets = new java.awt.Insets(0, 0, 4, 0);
        // Row 3 holds the read-only status text field, not a combo box, whatever the constraint's
        // name says.
        this.add(getSyncMsgTextField(), constraintssyncStatusMsgLabelComboBox);
        //end of SyncStatusMsg Properties
        
        //NewSyncStatusMsg Properties
        constraintsNewSyncStatusMsgLabel.gridx = 0;
        constraintsNewSyncStatusMsgLabel.gridy = 4;
        constraintsNewSyncStatusMsgLabel.gridwidth = 1;
        constraintsNewSyncStatusMsgLabel.gridheight = 1;
        constraintsNewSyncStatusMsgLabel.anchor = GridBagConstraints.EAST;
        constraintsNewSyncStatusMsgLabel.weightx = 0.0;
        constraintsNewSyncStatusMsgLabel.weighty = 0.0;
        constraintsNewSyncStatusMsgLabel.ipadx = -3;
        constraintsNewSyncStatusMsgLabel.insets = new java.awt.Insets(0, 0, 4, 0);
        this.add(getNewSyncStatusMsgLabel(), constraintsNewSyncStatusMsgLabel);

        constraintsNewSyncStatusMsgTextField.gridx = 1;
        constraintsNewSyncStatusMsgTextField.gridy = 4;
        constraintsNewSyncStatusMsgTextField.gridwidth = 1;
        constraintsNewSyncStatusMsgTextField.gridheight = 1;
        constraintsNewSyncStatusMsgTextField.anchor = GridBagConstraints.WEST;
        constraintsNewSyncStatusMsgTextField.weightx = 0.0;
        constraintsNewSyncStatusMsgTextField.weighty = 0.0;
        constraintsNewSyncStatusMsgTextField.insets = new java.awt.Insets(0, 0, 4,0);
        // Row 4 holds the Disable/Enable combo box that the constructor fills after initialize()
        // returns.
        this.add(getNewSyncComboBoxComboBox(), constraintsNewSyncStatusMsgTextField);
        //End of NewSyncStatusMsg Properties
        setHelpIDs();

    }

    /**
     * Disables the source, current value and (if visible) new value fields.
     */
    protected void disableAll() {
        // Touches only the source, current value and new value rows; the status rows keep their
        // state.
        getCurrentValueLabel().setEnabled(false);
        getCurrentValueTextField().setEnabled(false);
        getQProvSourceComboBox().setEnabled(false);
        getSourceLabel().setEnabled(false);
        // Skips the new value row when it is hidden, which the one-argument constructor does with
        // false.
        if(getNewValueLabel().isVisible()){
            getNewValueLabel().setEnabled(false);
            getNewValueComboBox().setEnabled(false);
        }
        repaint();      
    }

    /**
     * Enables the source, current value and (if visible) new value fields.
     */
    protected void enableAll() {
        getCurrentValueLabel().setEnabled(true);
        getCurrentValueTextField().setEnabled(true);
        getQProvSourceComboBox().setEnabled(true);
        getSourceLabel().setEnabled(true);
        // Same visibility check as disableAll, so a row hidden by the one-argument constructor is
        // never re-enabled here.
        if(getNewValueLabel().isVisible()){
            getNewValueLabel().setEnabled(true);
            getNewValueComboBox().setEnabled(true);
        }
        
    }
    /**
     * This method initializes syncStatusMsgLabel
     * 
     * @return javax.swing.JLabel
     */
    private JLabel getSyncStatusMsgLabel() {
        if (syncStatusMsg == null) {
            try {
                syncStatusMsg = new JLabel();
                // Unlike the first three labels, name and text are literals and are not looked up
                // in syncBundle.
                syncStatusMsg.setName("Sync Status Msg:");
                syncStatusMsg.setPreferredSize(new java.awt.Dimension(103, 15));
                syncStatusMsg.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
                syncStatusMsg.setText("Sync Status Msg:");
            } catch (Throwable except) {
                handleException(except);
            }
        }
        return syncStatusMsg;
    }
    /**
     * This method initializes newSyncStatusMsg
     * 
     * @return javax.swing.JLabel
     */
    private JLabel getNewSyncStatusMsgLabel() {
        // Created once; its 132-pixel width fits the longer literal text.
        if (newSyncStatusMsg == null) {
            try {
                newSyncStatusMsg = new JLabel();
                newSyncStatusMsg.setName("New Sync Status Msg:");
                newSyncStatusMsg.setPreferredSize(new java.awt.Dimension(132, 15));
                newSyncStatusMsg.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
                newSyncStatusMsg.setText("New Sync Status Msg:");
            } catch (Throwable except) {
                handleException(except);
            }
        }
        return newSyncStatusMsg;
    }
     
    /**
    * This method initializes syncStatusMsgTextField
    * 
    * @return javax.swing.JTextField
    */
   protected JTextField getSyncMsgTextField() {
       // Created once, read-only and empty; the constructor then sets it to "NONE".
       if (syncStatusMsgTextField == null) {
           try {
              syncStatusMsgTextField = new JTextField();
              syncStatusMsgTextField.setName("syncStatusMsgTextField");
              syncStatusMsgTextField.setText("");
              syncStatusMsgTextField.setBackground(java.awt.Color.lightGray);
              syncStatusMsgTextField.setPreferredSize(new java.awt.Dimension(180, 21));
              syncStatusMsgTextField.setEditable(false);
              syncStatusMsgTextField.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
              syncStatusMsgTextField.setMargin(new java.awt.Insets(0, 2, 0, 0));
           } catch (Throwable except) {
               handleException(except);
           }
       }
       return syncStatusMsgTextField;
   }
	    
	 /**
	  * Replaces the items of the source combo box with the given sources.
	 * @param sourceList
	 */
	public void setSourceList(ArrayList<ConstantI> sourceList){
		 // Clears the old items first; adding to an empty combo box makes the first item the
		 // selection, so after a non-empty list the first source is selected, and an empty list
		 // leaves getSelectedSource returning null.
		 qProvSourceComboBox.removeAllItems();
		 for (ConstantI source : sourceList) {
			 qProvSourceComboBox.addItem(source);
		}
	}
   
	/**
    * This method initializes newSyncComboBoxComboBox
    * 
    * @return javax.swing.JComboBox
    */
   protected JComboBox getNewSyncComboBoxComboBox() {
       // Created empty; the "Disable" and "Enable" items are added by the constructor or by
       // enableDisableComponentForTimingGroup.
       if (newSyncStatusComboBox == null) {
           try {
        	   newSyncStatusComboBox = new JComboBox();
        	   newSyncStatusComboBox.setName("New Sync Status Msg:");
        	   newSyncStatusComboBox.setPreferredSize(new java.awt.Dimension(180, 21));
           } catch (Throwable except) {
               handleException(except);
           }
       }
       return newSyncStatusComboBox;
   }

	/**
	 * @return Returns the syncStatusMsg.
	 */
	public JLabel getSyncStatusMsg() {
		// May return null if the label could not be created.
		return syncStatusMsg;
	}

	/**
	 * @param syncStatusMsg The syncStatusMsg to set.
	 */
	public void setSyncStatusMsg(JLabel syncStatusMsg) {
		// Only the field is replaced; the panel keeps the label added by initialize(), and later
		// setVisible calls act on the new label.
		this.syncStatusMsg = syncStatusMsg;
	}

	/**
	 * @return Returns the newSyncStatusMsg label.
	 */
	public JLabel getNewSyncStatusMsg() {
		return newSyncStatusMsg;
	}

	/**
	 * @param newSyncStatusMsg The text to set on the newSyncStatusMsg label.
	 */
	public void setNewSyncStatusMsg(String newSyncStatusMsg) {
		// Writes to the label created by initialize(), replacing its literal text.
		this.newSyncStatusMsg.setText(newSyncStatusMsg);
	}
	
	 /**
	 * @return the text of the syncStatusMsgTextField
	 */
	public String getSyncStatusMsgText() {
		// Returns "NONE" right after construction, or "Enable" when setSyncStatusText got EEC1 or
		// EEC2.
		return syncStatusMsgTextField.getText();
	}
	 /**
	 * @return the item selected in the newSyncStatusComboBox
	 */
	public Constant getNewSyncStatusComboBox() {
		if(null !=newSyncStatusComboBox){
			 // Wraps the selected String in a Constant; if the combo box was emptied by
			 // clearSyncStatusComboBox the selection is null and toString() throws, so call it
			 // only while items are present.
			 return new Constant(newSyncStatusComboBox.getSelectedItem().toString());
		 }
		return null;
	}
	 
	/**
	 * @param newSyncStatusComboBox the newSyncStatusComboBox to set
	 */
	public void setNewSyncStatusComboBox(String newSyncStatusComboBox) {
		// Only the exact string "Disable" selects Disable; null or any other value, e.g. "EEC1",
		// selects "Enable". If the box is empty, setSelectedItem finds no match and the selection
		// stays null.
		if(null != newSyncStatusComboBox && newSyncStatusComboBox.equals("Disable")){
			this.newSyncStatusComboBox.setSelectedItem(newSyncStatusComboBox);
		} else {
			this.newSyncStatusComboBox.setSelectedItem("Enable");
		}
	}
	
	public Constant getSelectedSource(){
		// Throws ClassCastException when the selected item is a ConstantI that is not a Constant,
		// and returns null when the box is empty.
		return (Constant)qProvSourceComboBox.getSelectedItem();
	}
	
	public void clearQualityComboBox(){
	    // Leaves no selection, so getSelectedQuality returns null and hasDataChanged ignores this
	    // box until items are added again.
	    newValueComboBox.removeAllItems();
	}
	
	public Constant getSelectedQuality(){
		if(newValueComboBox != null){
			// Null while the box is empty; the cast requires Constant items.
			return (Constant)newValueComboBox.getSelectedItem();
		}
		return null;
	}
	/**
	 * 
	 * @param timingGroup
	 */
	public void enableDisableComponentForTimingGroup(String timingGroup){
		// True only for a non-null group that starts with "EQPTGRP"; null and every other prefix
		// give false.
		boolean isEmotr =  timingGroup==null? false : timingGroup.toString().startsWith("EQPTGRP");
		// Shows or hides the four sync status components together.
		newSyncStatusComboBox.setVisible(isEmotr);   
		syncStatusMsgTextField.setVisible(isEmotr);  
		syncStatusMsg.setVisible(isEmotr);        
		newSyncStatusMsg.setVisible(isEmotr);    
		ConstantI selectedSource = getSelectedSource();
		// NONE comes from SyncResourceConstant; with no source or NONE selected, every value is
		// cleared and the source, quality and status controls are disabled, so only enableAll or a
		// later call with a real source selected enables them again.
		if(selectedSource == null || ((Object)selectedSource).equals(NONE)){
			currentValueTextField.setText("");
			clearQualityComboBox();
			getNewValueComboBox().setEnabled(false);
			setSyncStatusText("");
			clearSyncStatusComboBox();
			newSyncStatusComboBox.setEnabled(false);
			getQProvSourceComboBox().setEnabled(false);
		} else {
			// Refills the items removed by the no-source branch; adding to the empty box selects
			// "Disable" first.
			if(newSyncStatusComboBox.getItemCount() == 0){
				newSyncStatusComboBox.addItem("Disable");
				newSyncStatusComboBox.addItem("Enable");
			}
			getQProvSourceComboBox().setEnabled(true);
			getNewValueComboBox().setEnabled(true);
			// The status combo box is enabled only for EQPTGRP groups, while the source and
			// quality boxes are enabled for any real source.
			newSyncStatusComboBox.setEnabled(isEmotr);
		}
	}
	
	public void setSyncStatusText(String string){
		// Maps EEC1 and EEC2 to "Enable" so the text matches a combo box item, e.g. "EEC2" becomes
		// "Enable"; any other string is shown unchanged, and null clears the field.
		if(string != null && (string.equals("EEC1")||string.equals("EEC2"))){
			string = "Enable";
		}
		syncStatusMsgTextField.setText(string);
	}
	
	public void clearSyncStatusComboBox(){
		// After this getNewSyncStatusComboBox must not be called until the items are added back.
		newSyncStatusComboBox.removeAllItems();
	}

	public void selectQualityOverride(Constant quality) {
		// The combo box is not editable, so a quality that equals none of its items leaves the
		// selection unchanged.
		newValueComboBox.setSelectedItem(quality);	
	}

	/**
	 * Returns true if an enabled combo box holds a selection that differs from the current value.
	 */
	public boolean hasDataChanged(){
		// Disabled boxes are skipped, so after the no-source branch of
		// enableDisableComponentForTimingGroup this returns false.
		if(newValueComboBox !=null && newValueComboBox.isEnabled()){
			Constant selectedQuality = (Constant)newValueComboBox.getSelectedItem();
			// Compares the key of the selected quality with the current value text; a null
			// selection is not counted as a change.
			if(selectedQuality != null && !selectedQuality.getKey().equals(currentValueTextField.getText())){
				return true;
			}
		}
		if(newSyncStatusComboBox !=null && newSyncStatusComboBox.isEnabled()){
			Object newSyncStatus = newSyncStatusComboBox.getSelectedItem();
			// Compares strings: status text "Enable" (set from EEC1) with "Enable" selected is no
			// change, while text "NONE" with "Disable" selected is a change.
			if(newSyncStatus != null && !newSyncStatus.toString().equals(syncStatusMsgTextField.getText())){
				return true;
			}
		}
		return false;
	}
	
	void enableDisableComponentForTimingGroupForCombo(String timingGroup,boolean readOnly){
		// Runs first so the hide below overrides the visibility it sets; calling
		// enableDisableComponentForTimingGroup again afterwards would show the status combo box
		// and its label again.
		enableDisableComponentForTimingGroup(timingGroup);	
		newSyncStatusComboBox.setVisible(!readOnly);
		newSyncStatusMsg.setVisible(!readOnly);
	}
	
    /**
     * Shows the panel alone in a frame for a quick look; no sources or qualities are filled in.
     */
    public static void main(String[] args){
    	try{
		    JFrame frame = new JFrame();
		    OutgoingSSMEditView view = new OutgoingSSMEditView();
			frame.getContentPane().add("Center",view);
			// Uses the 356 x 241 size set in initialize().
			frame.setSize(view.getSize());
			frame.setVisible(true);
		} catch (java.lang.Throwable except){
		    System.err.println("Exception occurred in main() of JPanel");
		    except.printStackTrace(System.out);
		}
	}
    
	public void setCurrentQuality(String currentQuality){
		// hasDataChanged compares this text with getKey() of the selected quality, so a value in
		// any other form counts as a change.
		currentValueTextField.setText(currentQuality);
	}
	
	/**
	 * Sets the helpIDs for the various components with the same default helpID. 
	 * 
	 * If there is a need to set the helpIDs for the various components individually,
	 * override this method.
	 * 
	 */
	protected void setHelpIDs() {
		// One shared help ID for every component; subclasses override this to assign other IDs.
		setHelpIDs("sm.ome.r1.editqualitylevels.dialog");
	}
	
	/**
	* Sets the help IDs for the components in this object and its
	* children using the help ID passed in.
	*
	* @param helpID the helpID for the components
	*/
    public void setHelpIDs(String helpID) 
    {                        
        // Set the help ID for the components
        HelpSystem.setHelpIDForAll(this, helpID);
    }
}
