package com.jalnovel.optical.viking.infoscreen.information;

import com.jalnovel.common.widgets.WidgetConstantsI;
import com.jalnovel.common.widgets.dialog.JBusyDialog;
import com.jalnovel.common.widgets.entry.DoubleFilterDocument;
import com.jalnovel.common.widgets.entry.JMarginTextField;
import com.jalnovel.common.widgets.entry.LongFilterDocument;
import com.jalnovel.optical.viking.infoscreen.GeneralMultipleOperation;
import com.jalnovel.optical.viking.infoscreen.GeneralOperation;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.util.Constant;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Dialog for editing the system settings of a shelf.
 */
public class SystemEditDialog extends JBusyDialog implements InformationAdapter {
    private transient ItemListener combolistener = null;
    private transient DocumentListener docListener;
    private JComboBox alarmHoldOffComboBox = null;
    private int cb_Width = 185;
    private InformationTabController controller = null;
    private GeneralOperation editOp;
    private TL1EdSys editSYS;
    private JComboBox ethGFPRFIComboBox = null;
    private JMarginTextField ethGFPRFIUPITextField;
    private JMarginTextField majordegradethresholdTextField;
    private JMarginTextField minordegradethresholdTextField;
    private JComboBox gcc0ModecomboBox = null;
    private JComboBox gcc1ModecomboBox = null;
    private JComboBox advEQPTMGMTComboBox = null;
    private JComboBox shelfSynchcomboBox = null;
    private JPanel ivjJButtonPanel = null;
    private JButton ivjJCancelButton = null;
    private JPanel ivjJDialogContentPane = null;
    private JButton ivjJHelpButton = null;
    /**
     * Holds widgets and their action listeners in pairs, one after the other.
     */
    Vector listeners = new Vector<>(10);
    /**
     * fireEdit does nothing unless this flag is set.
     */
    private boolean ainsProcessing = false;
    private GeneralMultipleOperation op;
    private MemberShelf shelfToEdit;
    private ItemListener gfpRFIComboListener = null;
    /**
     * Set once the dialog is closing, so removeUpdate events no longer change button states.
     */
    private boolean isCancel = false;

    private DocumentListener getDocListener() {
        if (docListener == null) {
            docListener = new DocumentListener() {
                @Override
                public void insertUpdate(DocumentEvent documentevent) {
                    // Only events on a visible dialog affect the OK button, so filling in the
                    // fields before showing the dialog leaves it unchanged.
                    if (isVisible()) {
                        setButtonStates();
                    }
                }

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
     * OK is enabled only when something has changed and no field is empty; every other state
     * disables it.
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

    private ItemListener getComboListener() {
        if (combolistener == null) {
            combolistener = new ItemListener() {
                public void itemStateChanged(ItemEvent e) {
                    try {
                        // Events fired while the widgets are filled in, before the dialog is
                        // shown, do not change the OK button.
                        if (SystemEditDialog.this.isVisible()) {
                            // The update is deferred to the event queue so setButtonStates reads
                            // the combo's new selection, not the state during the item event.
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

    private void enableButtons(boolean enable) {
        getOKButton().setEnabled(enable);
        getCancelButton().setEnabled(enable);
        getHelpButton().setEnabled(enable);

    }

    /**
     * Called on failure or completion. It clears busy mode, turns the dialog and controller
     * buttons back on, and disposes the dialog. isCancel is set first so removals during teardown
     * are ignored.
     */
    private void finishOperation() {
        isCancel = true;
        setBusy(false);

        enableButtons(true);

        if (controller != null) {
            controller.enableButtons(true);
        }

        dispose();
    }

    /**
     * An edit is sent only when there is a change and ainsProcessing is set. With no change the
     * dialog simply closes; with ainsProcessing false nothing happens.
     */
    void fireEdit() {
        if (dialogChange() && ainsProcessing) {
            try {
                controller.enableButtons(false);
                // Buttons are disabled and closing is blocked while the operation runs, so a
                // second edit cannot start and the window cannot be closed mid-operation.
                enableButtons(false);
                setBusy(true);
                setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
                editOp = new GeneralOperation(controller.getProduct(), null, nib
                        .getStringSafely("InfoScr.System.EditOp"));
                // The single edit is wrapped in a multiple operation so that the operation
                // listener gets the result.
                editOp.add(editSYS);
                op = new GeneralMultipleOperation(controller.getProduct(), nib.getStringSafely("InfoScr.System.Edit"));
                op.addOperation(editOp);
                op.add(getOperationListener());

                op.execute();
            } catch (RuntimeException e) {
                // If the operation cannot be started, the buttons are turned back on and the
                // dialog is closed.
                finishOperation();
                e.printStackTrace();
            }
        } else if (ainsProcessing) {
            dispose();
        }
    }

    JComboBox getAlarmHoldOffComboBox() {
        if (alarmHoldOffComboBox == null) {
        	alarmHoldOffComboBox = new JComboBox<Object>();
            alarmHoldOffComboBox.setPreferredSize(new Dimension(cb_Width, 21));

            // The items come from the model's supported list, in that list's order; an empty list
            // leaves the box with no items.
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
                // The button and its listener are kept together in listeners, button first, then
                // listener.
                listeners.addElement(ivjJCancelButton);
                listeners.addElement(theListener);
            } catch (java.lang.RuntimeException ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjJCancelButton;
    }

    JComboBox getETHGFPRFIComboBox() {
        if (ethGFPRFIComboBox == null) {
            ethGFPRFIComboBox = new JComboBox<Object>();
            ethGFPRFIComboBox.setPreferredSize(new Dimension(cb_Width, 21));

            // Items are Constant objects; handleGFPRFIUPIParamStatus reads their key, not the
            // shown text, so the keys here must match the strings checked there.
            ethGFPRFIComboBox.addItem(new Constant("ENABLED", nib.getStringSafely("ETH_GFP_RFI.ENABLED")));
            ethGFPRFIComboBox.addItem(new Constant("DISABLED", nib.getStringSafely("ETH_GFP_RFI.DISABLED")));
            ethGFPRFIComboBox.addItem(new Constant("CMFCSF", nib.getStringSafely("ETH_GFP_RFI.CMFCSF")));
            ethGFPRFIComboBox.addItem(new Constant("USERDEF", nib.getStringSafely("ETH_GFP_RFI.USERDEF")));
            ethGFPRFIComboBox.addItemListener(getGfpRFIComboListener());
        }
        return ethGFPRFIComboBox;
    }

    JMarginTextField getETHGFPRFIUPIField() {
        if (ethGFPRFIUPITextField == null) {

            ethGFPRFIUPITextField = new JMarginTextField();
            ethGFPRFIUPITextField.setPreferredSize(new Dimension(cb_Width, 21));
            // Only whole numbers from 0 to 255 are accepted.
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
                    // isCancel is set in finishOperation, so text removed while the dialog is
                    // closing does not recompute the button states.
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

            // Runs after the field is assigned and its listener is attached, so the preset value
            // for the current combo selection is shown and the OK button state follows it.
            handleGFPRFIUPIParamStatus();
        }

        return ethGFPRFIUPITextField;
    }

	// Field for the major degrade threshold
	JMarginTextField getMAJORTHRESHOLDField() {
		// The model is looked up on every call, so controller must be set even when the field
		// already exists.
		NodeInfoGeneralSystemModel genSysModel = controller.getGenSysModel();
		if (majordegradethresholdTextField == null) {
		majordegradethresholdTextField = new JMarginTextField();
		majordegradethresholdTextField.setPreferredSize(new Dimension(cb_Width, 21));
		// Values from 0.0 to 30.0 with up to two decimals, for example 12.55.
		DoubleFilterDocument doc = new DoubleFilterDocument();
		doc.setMinValue(0.0);
		doc.setMaxValue(30.0);
		doc.setDecPlaces(2);
		majordegradethresholdTextField.setDocument(doc);
		// The starting text is the shelf's current major threshold, taken from the model.
		majordegradethresholdTextField.setText(genSysModel.getMajorDegradeThresh(shelfToEdit));
		DocumentListener doc1 = new DocumentListener() {
			public void insertUpdate(DocumentEvent documentevent) {
				if (isVisible()) {
				setButtonStates();
			}
		}

		public void removeUpdate(DocumentEvent documentevent) {
			// isCancel stops button updates for text removed after finishOperation has begun.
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


	JMarginTextField getMINORTHRESHOLDField() {
		// The controller must be set here too, because the model is fetched before the null check.
		NodeInfoGeneralSystemModel genSysModel = controller.getGenSysModel();
		if (minordegradethresholdTextField == null) {
			minordegradethresholdTextField = new JMarginTextField();
		
		minordegradethresholdTextField.setPreferredSize(new Dimension(cb_Width, 21));
		
		// Same limits as the major threshold: 0.0 to 30.0, two decimals.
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
				// Same as the major field: removals during close are ignored once isCancel is set.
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



    JComboBox getADVEQPTMGMTComboBox() {
        if (advEQPTMGMTComboBox == null) {
        	advEQPTMGMTComboBox = new JComboBox<Object>();
            advEQPTMGMTComboBox.setPreferredSize(new Dimension(cb_Width, 21));
            // Plain strings, not Constant objects, so anything reading this selection gets a
            // String.
            advEQPTMGMTComboBox.addItem("Enabled");
            advEQPTMGMTComboBox.addItem("Disabled");
            advEQPTMGMTComboBox.addItemListener(getComboListener());
        }

        return advEQPTMGMTComboBox;
    }

    private ItemListener getGfpRFIComboListener() {
        if (gfpRFIComboListener == null) {
            gfpRFIComboListener = new ItemListener() {
                public void itemStateChanged(ItemEvent e) {
                    // Combo events can arrive before both widgets exist; returning early keeps
                    // handleGFPRFIUPIParamStatus from building the field as a side effect.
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

    private void handleGFPRFIUPIParamStatus() {
        String gfpRFIComboKey = "";

        // The selection can be null while the combo box is still being built, and then the text
        // field is left as it is.
        if ((Constant) getETHGFPRFIComboBox().getSelectedItem() != null) { // Initial call might have null object
            gfpRFIComboKey = ((Constant) getETHGFPRFIComboBox().getSelectedItem()).key;

            // When this runs from getETHGFPRFIUPIField the field already exists, but a combo event
            // that fires before the field exists must not touch it.
            if (ethGFPRFIUPITextField != null) {
                if ("USERDEF".equals(gfpRFIComboKey)) {
                    ethGFPRFIUPITextField.setEditable(true);
                } else if ("ENABLED".equals(gfpRFIComboKey)) {
                    // Every preset other than USERDEF writes a fixed value and locks the field, so
                    // the user can type a value only under USERDEF; setText also fires the
                    // document listener, which updates the OK button.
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

    JComboBox getGcc0ModecomboBox() {
        if (gcc0ModecomboBox == null) {
            // Both GCC boxes share the model's GCC mode domain values, so they offer identical
            // choices in the same order.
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

    JComboBox getShelfSynchcomboBox() {
        if (shelfSynchcomboBox == null) {
        	shelfSynchcomboBox = new JComboBox<Object>();
            shelfSynchcomboBox.setPreferredSize(new Dimension(cb_Width, 21));

            // The items are the shared YES and NO widget constants, in that order.
            shelfSynchcomboBox.addItem(WidgetConstantsI.YES);
            shelfSynchcomboBox.addItem(WidgetConstantsI.NO);
           
            shelfSynchcomboBox.addItemListener(getComboListener());
           
        }

        return shelfSynchcomboBox;
    }

    private JButton getHelpButton() {
        if (ivjJHelpButton == null) {
            try {
                ivjJHelpButton = new JButton();
                ivjJHelpButton.setName("JButton21");
                ivjJHelpButton.setText(WidgetConstantsI.HELP);
                ivjJHelpButton.setMaximumSize(new Dimension(75, 21));
                ivjJHelpButton.setPreferredSize(new Dimension(75, 21));
                ivjJHelpButton.setMinimumSize(new Dimension(75, 21));
                // Recorded in listeners as a button followed by its listener, like the cancel
                // button.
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

    private JPanel getJButtonPanel() {
        // The constraints are created on every call but used only the first time, when the panel
        // is built.
        GridBagConstraints constraintsJButton1 = new GridBagConstraints();
        GridBagConstraints constraintsJButton2 = new GridBagConstraints();
        GridBagConstraints constraintsJButton21 = new GridBagConstraints();
        if (ivjJButtonPanel == null) {
            try {
                ivjJButtonPanel = new JPanel();
                ivjJButtonPanel.setName("JPanel2");
                ivjJButtonPanel.setLayout(new GridBagLayout());

                // OK, Cancel and Help go into columns 1, 2 and 3 of one row, with 2-pixel gaps
                // between them.
                constraintsJButton1.gridx = 1;
                constraintsJButton1.gridy = 1;
                constraintsJButton1.gridwidth = 1;
                constraintsJButton1.gridheight = 1;
                constraintsJButton1.anchor = GridBagConstraints.CENTER;
                constraintsJButton1.weightx = 0;
                constraintsJButton1.weighty = 0;
                constraintsJButton1.insets = new Insets(0, 0, 0, 2);
                // The panel field is assigned before this point, so calling getJButtonPanel() here
                // returns the same panel instead of recursing; moving the assignment below these
                // adds would cause endless recursion.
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

    private JPanel getJDialogContentPane() {
        GridBagConstraints constraintsJPanel1 = new GridBagConstraints();
        GridBagConstraints constraintsJPanel2 = new GridBagConstraints();
        if (ivjJDialogContentPane == null) {
            try {
                ivjJDialogContentPane = new JPanel();
                ivjJDialogContentPane.setName("JDialogContentPane");
                ivjJDialogContentPane.setLayout(new GridBagLayout());

                // The main panel sits in row 0 and the button panel in row 1; neither takes extra
                // space when the dialog is resized.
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

}
