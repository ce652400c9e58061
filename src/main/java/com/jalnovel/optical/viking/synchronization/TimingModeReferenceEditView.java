/*
 * Builds a Swing form for choosing a timing mode and up to four timing reference sources, laid out
 * in a two-column GridBagLayout. Labels sit right-aligned on the left and controls on the right.
 * Each widget comes from a lazy getter that creates and configures it on the first call and
 * returns the same instance afterwards, so initialize and any subclass share one object per
 * widget. The constructor runs initialize, which places every widget, groups the four mode radio
 * buttons so only one can be selected, hides those buttons and finally assigns help IDs. Label and
 * button texts are looked up by key through syncBundle, and the combo boxes are given no items
 * here; the protected getters expose the widgets to subclasses and to package code.
 */
package com.jalnovel.optical.viking.synchronization;

import com.jalnovel.tnui.help.HelpSystem;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.ButtonGroup;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;

/**
   Panel for editing timing mode and timing references.
 */
public class TimingModeReferenceEditView 
extends JPanel 
implements SyncResourceConstant {
    
    /**
     * The four mode radio buttons below start as null, are created by their getters, are joined in
     * timingModeButtonGrp, and are all hidden by initialize.
     */
    private JRadioButton externalButton = null;

    private JRadioButton lineButton = null;

    private JRadioButton freeRunButton = null;

    private JRadioButton mixedButton = null;

    /**
     * Built on the first call of getTimingModeButtonGrp from the four button getters.
     */
    private ButtonGroup timingModeButtonGrp = null;

    private JLabel timingModeLabel = null;

    private JLabel timingReferenceLabel = null;

    /**
     * The four reference combo boxes, primary to fourth, are each paired by grid row with the
     * label of the same rank; none is given items in this class.
     */
    private JComboBox timingRefPriComboBox = null;

    private JLabel timingRefPriLabel = null;

    private JComboBox timingRefSecComboBox = null;

    private JLabel timingRefSecLabel = null;

    private JComboBox timingRefThirdComboBox = null;

    private JLabel timingRefThirdLabel = null;

    private JComboBox timingRefFourthComboBox = null;

    private JLabel timingRefFourthLabel = null;

    /**
     * TimingModeReferenceEditView constructor
     */
    public TimingModeReferenceEditView() {
	super();
	// Everything is built and laid out here, so the panel is complete when the constructor
	// returns, and from then on the getters just return the stored widgets.
	initialize();
    }

    /**
     * Intializes external radio button.
     */
    protected JRadioButton getExternalButton() {
	// The first call builds and configures the button and later calls return the same one. If any
	// step throws, the stack trace goes to System.out and the field keeps whatever was assigned,
	// which is null if the constructor itself failed.
	if (externalButton == null) {
	    try {
		externalButton = new JRadioButton();
		externalButton.setName("ExternalButton");
		// Height is 21 in all three sizes, so the row never stretches vertically. GridBagLayout
		// uses the preferred width of 180 and drops to the 126 minimum only when the panel is too
		// narrow for the preferred layout.
		externalButton.setPreferredSize(new Dimension(180, 21));
		externalButton.setMinimumSize(new Dimension(126, 21));
		externalButton.setMaximumSize(new Dimension(32767, 21));
		// The visible text is looked up by key in syncBundle, which this class reaches through
		// SyncResourceConstant.
		externalButton.setText(syncBundle.getStringSafely("External Button"));
	    } catch (java.lang.Throwable except) {
		handleException(except);
	    }
	}
	return externalButton;
    }

    /**
     * Initializes the Free Run button.
     */
    protected JRadioButton getFreeRunButton() {
	// Same lazy pattern and sizes as getExternalButton; only the component name and the text key
	// differ.
	if (freeRunButton == null) {
	    try {
		freeRunButton = new JRadioButton();
		freeRunButton.setName("FreeRunButton");
		freeRunButton.setPreferredSize(new Dimension(180, 21));
		freeRunButton.setMinimumSize(new Dimension(126, 21));
		freeRunButton.setMaximumSize(new Dimension(32767, 21));
		freeRunButton.setText(syncBundle.getStringSafely("Free Run Button"));
		
	    } catch (java.lang.Throwable except) {
		handleException(except);
	    }
	}
	return freeRunButton;
    }

    /**
     * Initializes the Line button.
     */
    protected JRadioButton getLineButton() {
	// Same lazy pattern and sizes as the other mode buttons.
	if (lineButton == null) {
	    try {
		lineButton = new JRadioButton();
		lineButton.setName("LineButton");
		lineButton.setPreferredSize(new Dimension(180, 21));
		lineButton.setMinimumSize(new Dimension(126, 21));
		lineButton.setMaximumSize(new Dimension(32767, 21));
		lineButton.setText(syncBundle.getStringSafely("Line Button"));
	    } catch (java.lang.Throwable except) {
		handleException(except);
	    }
	}
	return lineButton;
    }

    /**
     * Initializes the mixed button.
     */
    protected JRadioButton getMixedButton() {
	// Same lazy pattern and sizes as the other mode buttons; this one takes the last grid row of
	// the mode group.
	if (mixedButton == null) {
	    try {
		mixedButton = new JRadioButton();
		mixedButton.setName("MixedButton");
		mixedButton.setPreferredSize(new Dimension(180, 21));
		mixedButton.setMinimumSize(new Dimension(126, 21));
		mixedButton.setMaximumSize(new Dimension(32767, 21));
		mixedButton.setText(syncBundle.getStringSafely("Mixed Button"));		
	    } catch (java.lang.Throwable except) {
		handleException(except);
	    }
	}
	return mixedButton;
    }

    /**
     * Makes all buttons mutually exclusive.
     */
    protected ButtonGroup getTimingModeButtonGrp() {
	// Built once, and each add goes through a button getter, so calling this also creates any
	// button not yet made. After that, selecting one button deselects the others, and the order of
	// the adds has no effect on layout.
	if(timingModeButtonGrp == null) {
	    timingModeButtonGrp = new ButtonGroup();
	    timingModeButtonGrp.add(getFreeRunButton());
	    timingModeButtonGrp.add(getLineButton());
	    timingModeButtonGrp.add(getExternalButton());
	    timingModeButtonGrp.add(getMixedButton());
	}   
	return timingModeButtonGrp;
    }

    /**
     *Initializes the timing mode label.
     */
    private JLabel getTimingModeLabel() {
	// This getter is private, unlike the others, so subclasses cannot reach the label. Its
	// preferred width of 107 is shared by every label, which keeps column 0 at one width.
	if(timingModeLabel ==null) {
	    try {
		timingModeLabel = new JLabel();
		timingModeLabel.setName("TimingModeLabel");
		timingModeLabel.setPreferredSize(new Dimension(107, 15));
		timingModeLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		timingModeLabel.setText(syncBundle.getStringSafely("Timing mode:"));
	    } catch (java.lang.Throwable except) {
		handleException(except);
	    }
	}   
	return timingModeLabel;
    }

    /**
     *Initializes timing reference label.
     */
    protected JLabel getTimingReferenceLabel() {
	// Heads the reference section in row 4 with the same size and right alignment as the mode
	// label.
	if(timingReferenceLabel ==null) {
	    try {
		timingReferenceLabel = new JLabel();
		timingReferenceLabel.setName("TimingReferenceLabel");
		timingReferenceLabel.setPreferredSize(new Dimension(107, 15));
		timingReferenceLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		timingReferenceLabel.setText(syncBundle.getStringSafely("Timing reference:"));
	    } catch (java.lang.Throwable except) {
		handleException(except);
	    }
	}   
	return timingReferenceLabel;
    }

    /**
     *Initializes the first reference combo box.
     */
    protected JComboBox getTimingRefPriComboBox() {
        // Same lazy pattern as the button getters. The box starts with an empty model, so
        // getSelectedItem returns null until items are added elsewhere.
        if(timingRefPriComboBox == null) {
            try {
                timingRefPriComboBox = new JComboBox();
                timingRefPriComboBox.setName("TimingRefPriComboBox");
                // Same 180/126/21 sizes as the radio buttons, so the control column keeps one
                // width whether buttons or combo boxes are showing.
                timingRefPriComboBox.setPreferredSize(new Dimension(180, 21));
                timingRefPriComboBox.setMinimumSize(new Dimension(126, 21));
                timingRefPriComboBox.setMaximumSize(new Dimension(32767, 21));
		    } catch (java.lang.Throwable except) {
                handleException(except);
            }
        }   
        return timingRefPriComboBox;
    }

    /**
     *Initializes the second reference combo box.
     */
    protected JComboBox getTimingRefSecComboBox() {
        // Same lazy pattern and sizes as the primary box; placed in row 6.
        if(timingRefSecComboBox== null) {
            try {
                timingRefSecComboBox = new JComboBox();
                timingRefSecComboBox.setName("TimingRefSecComboBox");
                timingRefSecComboBox.setPreferredSize(new Dimension(180, 21));
                timingRefSecComboBox.setMinimumSize(new Dimension(126, 21));
                timingRefSecComboBox.setMaximumSize(new Dimension(32767, 21));
		    } catch (java.lang.Throwable except) {
                handleException(except);
            }
        }   
        return timingRefSecComboBox;
    }

    /**
     *Initializes the third reference combo box.
     */
    protected JComboBox getTimingRefThirdComboBox() {
        // Same lazy pattern and sizes as the primary box; placed in row 7.
        if(timingRefThirdComboBox == null) {
            try {
                timingRefThirdComboBox = new JComboBox();
                timingRefThirdComboBox.setName("TimingRefThirdComboBox");
                timingRefThirdComboBox.setPreferredSize(new Dimension(180, 21));
                timingRefThirdComboBox.setMinimumSize(new Dimension(126, 21));
                timingRefThirdComboBox.setMaximumSize(new Dimension(32767, 21));
		    } catch (java.lang.Throwable except) {
                handleException(except);
            }
        }   
        return timingRefThirdComboBox;
    }

    /**
     *Initializes the fourth reference combo box.
     */
    protected JComboBox getTimingRefFourthComboBox() {
        // Same lazy pattern and sizes as the primary box; placed in row 8, the last row of the
        // grid.
        if(timingRefFourthComboBox == null) {
            try {
                timingRefFourthComboBox = new JComboBox();
                timingRefFourthComboBox.setName("TimingRefFourthComboBox");
                timingRefFourthComboBox.setPreferredSize(new Dimension(180, 21));
                timingRefFourthComboBox.setMinimumSize(new Dimension(126, 21));
                timingRefFourthComboBox.setMaximumSize(new Dimension(32767, 21));
		    } catch (java.lang.Throwable except) {
                handleException(except);
            }
        }   
        return timingRefFourthComboBox;
    }

    /**
     *Initializes the first reference label.
     */
    protected JLabel getTimingRefPriLabel() {
        // Label for the primary box in row 5; the text key gives the rank shown to the user.
        if(timingRefPriLabel == null) {
            try {
                timingRefPriLabel = new JLabel();
                timingRefPriLabel.setName("TimingRefPriLabel");
                timingRefPriLabel.setPreferredSize(new Dimension(107, 15));
                timingRefPriLabel.setHorizontalAlignment(SwingConstants.RIGHT);
                timingRefPriLabel.setText(syncBundle.getStringSafely("First source:"));
		    } catch (java.lang.Throwable except) {
                handleException(except);
            }
        }   
        return timingRefPriLabel;
    }

    /**
     *Initializes the second reference label.
     */
    protected JLabel getTimingRefSecLabel() {
        // Same size and alignment as the other reference labels; placed in row 6.
        if(timingRefSecLabel == null) {
            try {
                timingRefSecLabel = new JLabel();
                timingRefSecLabel.setName("TimingRefSecLabel");
                timingRefSecLabel.setPreferredSize(new Dimension(107, 15));
                timingRefSecLabel.setHorizontalAlignment(SwingConstants.RIGHT);
                timingRefSecLabel.setText(syncBundle.getStringSafely("Second source:"));
		    } catch (java.lang.Throwable except) {
                handleException(except);
            }
        }   
        return timingRefSecLabel;
    }

    /**
     *Initializes the third reference label.
     */
    protected JLabel getTimingRefThirdLabel() {
        // Same size and alignment as the other reference labels; placed in row 7.
        if(timingRefThirdLabel == null) {
            try {
                timingRefThirdLabel = new JLabel();
                timingRefThirdLabel.setName("TimingRefThirdLabel");
                timingRefThirdLabel.setPreferredSize(new Dimension(107, 15));
                timingRefThirdLabel.setHorizontalAlignment(SwingConstants.RIGHT);
                timingRefThirdLabel.setText(syncBundle.getStringSafely("Third source:"));
		    } catch (java.lang.Throwable except) {
                handleException(except);
            }
        }   
        return timingRefThirdLabel;
    }

    /**
     *Initializes the fourth reference label.
     */
    protected JLabel getTimingRefFourthLabel() {
        // Same size and alignment as the other reference labels; placed in row 8.
        if(timingRefFourthLabel == null) {
            try {
                timingRefFourthLabel = new JLabel();
                timingRefFourthLabel.setName("TimingRefFourthLabel");
                timingRefFourthLabel.setPreferredSize(new Dimension(107, 15));
                timingRefFourthLabel.setHorizontalAlignment(SwingConstants.RIGHT);
                timingRefFourthLabel.setText(syncBundle.getStringSafely("Fourth source:"));
		    } catch (java.lang.Throwable except) {
                handleException(except);
            }
        }   
        return timingRefFourthLabel;
    }

    /**
     * Exception handler
     */
    private void handleException(java.lang.Throwable exception) {	
		// Only logs to System.out, and the calling getter carries on and returns its field, so a
		// failure shows up as a missing or half-configured widget rather than as an exception.
		exception.printStackTrace(System.out);
    }

    /**
     * Intialize all subViews
     */
    private void initialize() {

        // GridBagLayout copies the constraints when a component is added, so separate objects are
        // not required; each one simply holds the cell settings of one widget.
        GridBagConstraints constraintsTimingModeLabel = new GridBagConstraints();

        GridBagConstraints constraintsTimingReferenceLabel = new GridBagConstraints();

        GridBagConstraints constraintsFreeRunButton = new GridBagConstraints();

        GridBagConstraints constraintsLineButton = new GridBagConstraints();

        GridBagConstraints constraintsExternalButton = new GridBagConstraints();

        GridBagConstraints constraintsMixedButton = new GridBagConstraints();

        GridBagConstraints constraintsTimingRefPriLabel = new GridBagConstraints();

        GridBagConstraints constraintsTimingRefSecLabel = new GridBagConstraints();

        GridBagConstraints constraintsTimingRefThirdLabel = new GridBagConstraints();

        GridBagConstraints constraintsTimingRefFourthLabel = new GridBagConstraints();

        GridBagConstraints constraintsTimingRefPriComboBox = new GridBagConstraints();

        GridBagConstraints constraintsTimingRefSecComboBox = new GridBagConstraints();

        GridBagConstraints constraintsTimingRefThirdComboBox = new GridBagConstraints();

        GridBagConstraints constraintsTimingRefFourthComboBox = new GridBagConstraints();

	setName("TimingModeReferenceEditView");
	// Column 0 holds labels and column 1 holds controls. Rows 0-3 are the mode buttons, row 4 is
	// the reference heading and rows 5-8 are the four label and combo box pairs.
	setLayout(new java.awt.GridBagLayout());
	// main reads this size through getSize to size its frame; a parent layout manager may still
	// resize the panel.
	setSize(348, 301);
	constraintsTimingModeLabel.gridx = 0;
	constraintsTimingModeLabel.gridy = 0;
	constraintsTimingModeLabel.gridwidth = 1;
	constraintsTimingModeLabel.gridheight = 1;
	// The EAST anchor plus a right inset of 4 keeps a 4-pixel gap between each label and its
	// control.
	constraintsTimingModeLabel.anchor = java.awt.GridBagConstraints.EAST;
	// Every weight in this method is zero, so no extra space is shared out and GridBagLayout
	// centres the whole grid in the panel. Example: column widths of 107+4 and 180 give a grid 291
	// wide, leaving about 28 pixels on each side at the set width of 348.
	constraintsTimingModeLabel.weightx = 0.0D;
	constraintsTimingModeLabel.weighty = 0.0D;
	constraintsTimingModeLabel.insets = new Insets(0, 0, 4, 4);
	add(getTimingModeLabel(), constraintsTimingModeLabel);
	constraintsFreeRunButton.gridx = 1;
	constraintsFreeRunButton.gridy = 0;
	constraintsFreeRunButton.gridwidth = 1;
	constraintsFreeRunButton.gridheight = 1;
	constraintsFreeRunButton.anchor = java.awt.GridBagConstraints.CENTER;
	constraintsFreeRunButton.weightx = 0.0D;
	constraintsFreeRunButton.weighty = 0.0D;
	// A bottom inset of -2 lets the 21-high buttons overlap by 2, so the radio rows stack more
	// tightly with a 19-pixel step.
	constraintsFreeRunButton.insets = new Insets(0, 0, -2, 0);
	add(getFreeRunButton(), constraintsFreeRunButton);
	constraintsLineButton.gridx = 1;
	constraintsLineButton.gridy = 1;
	constraintsLineButton.gridwidth = 1;
	constraintsLineButton.gridheight = 1;
	constraintsLineButton.anchor = java.awt.GridBagConstraints.CENTER;
	constraintsLineButton.weightx = 0.0D;
	constraintsLineButton.weighty = 0.0D;
	constraintsLineButton.insets = new Insets(0, 0, -2, 0);
	add(getLineButton(), constraintsLineButton);
	constraintsExternalButton.gridx = 1;
	constraintsExternalButton.gridy = 2;
	constraintsExternalButton.gridwidth = 1;
	constraintsExternalButton.gridheight = 1;
	constraintsExternalButton.anchor = java.awt.GridBagConstraints.CENTER;
	constraintsExternalButton.weightx = 0.0D;
	constraintsExternalButton.weighty = 0.0D;
	constraintsExternalButton.insets = new Insets(0, 0, -2, 0);
	add(getExternalButton(), constraintsExternalButton);
	constraintsMixedButton.gridx = 1;
	constraintsMixedButton.gridy = 3;
	constraintsMixedButton.gridwidth = 1;
	constraintsMixedButton.gridheight = 1;
	constraintsMixedButton.anchor = java.awt.GridBagConstraints.CENTER;
	constraintsMixedButton.weightx = 0.0D;
	constraintsMixedButton.weighty = 0.0D;
	// The larger bottom inset of 10 on the last button separates the mode group from the reference
	// section in row 4.
	constraintsMixedButton.insets = new Insets(0, 0, 10, 0);
	add(getMixedButton(), constraintsMixedButton);
	constraintsTimingReferenceLabel.gridx = 0;
	constraintsTimingReferenceLabel.gridy = 4;
	constraintsTimingReferenceLabel.gridwidth = 1;
	constraintsTimingReferenceLabel.gridheight = 1;
	constraintsTimingReferenceLabel.anchor = java.awt.GridBagConstraints.EAST;
	constraintsTimingReferenceLabel.weightx = 0.0D;
	constraintsTimingReferenceLabel.weighty = 0.0D;
	constraintsTimingReferenceLabel.insets = new Insets(0, 0, 4, 4);
	add(getTimingReferenceLabel(), constraintsTimingReferenceLabel);
	constraintsTimingRefPriLabel.gridx = 0;
	constraintsTimingRefPriLabel.gridy = 5;
	constraintsTimingRefPriLabel.gridwidth = 1;
	constraintsTimingRefPriLabel.gridheight = 1;
	constraintsTimingRefPriLabel.anchor = java.awt.GridBagConstraints.EAST;
	constraintsTimingRefPriLabel.weightx = 0.0D;
	constraintsTimingRefPriLabel.weighty = 0.0D;
	constraintsTimingRefPriLabel.insets = new Insets(0, 0, 4, 4);
	add(getTimingRefPriLabel(), constraintsTimingRefPriLabel);
	constraintsTimingRefSecLabel.gridx = 0;
	constraintsTimingRefSecLabel.gridy = 6;
	constraintsTimingRefSecLabel.gridwidth = 1;
	constraintsTimingRefSecLabel.gridheight = 1;
	// 13 is the value of GridBagConstraints.EAST, the same anchor the first label uses by name.
	constraintsTimingRefSecLabel.anchor = 13;
	constraintsTimingRefSecLabel.weightx = 0.0D;
	constraintsTimingRefSecLabel.weighty = 0.0D;
	constraintsTimingRefSecLabel.insets = new Insets(0, 0, 4, 4);
	add(getTimingRefSecLabel(), constraintsTimingRefSecLabel);
	constraintsTimingRefThirdLabel.gridx = 0;
	constraintsTimingRefThirdLabel.gridy = 7;
	constraintsTimingRefThirdLabel.gridwidth = 1;
	constraintsTimingRefThirdLabel.gridheight = 1;
	constraintsTimingRefThirdLabel.anchor = 13;
	constraintsTimingRefThirdLabel.weightx = 0.0D;
	constraintsTimingRefThirdLabel.weighty = 0.0D;
	constraintsTimingRefThirdLabel.insets = new Insets(0, 0, 4, 4);
	add(getTimingRefThirdLabel(), constraintsTimingRefThirdLabel);
	constraintsTimingRefFourthLabel.gridx = 0;
	constraintsTimingRefFourthLabel.gridy = 8;
	constraintsTimingRefFourthLabel.gridwidth = 1;
	constraintsTimingRefFourthLabel.gridheight = 1;
	constraintsTimingRefFourthLabel.anchor = 13;
	constraintsTimingRefFourthLabel.weightx = 0.0D;
	constraintsTimingRefFourthLabel.weighty = 0.0D;
	constraintsTimingRefFourthLabel.insets = new Insets(0, 0, 4, 4);
	add(getTimingRefFourthLabel(), constraintsTimingRefFourthLabel);
	constraintsTimingRefPriComboBox.gridx = 1;
	constraintsTimingRefPriComboBox.gridy = 5;
	constraintsTimingRefPriComboBox.gridwidth = 1;
	constraintsTimingRefPriComboBox.gridheight = 1;
	// 10 is the value of GridBagConstraints.CENTER. With weightx 0 and no fill, the box stays at
	// its preferred width in the middle of its cell.
	constraintsTimingRefPriComboBox.anchor = 10;
	constraintsTimingRefPriComboBox.weightx = 0.0D;
	constraintsTimingRefPriComboBox.weighty = 0.0D;
	// A bottom inset of 4 matches the labels, so each label row and its box share a row height of
	// 25 (21 + 4).
	constraintsTimingRefPriComboBox.insets = new Insets(0, 0, 4, 0);
	add(getTimingRefPriComboBox(), constraintsTimingRefPriComboBox);
	constraintsTimingRefSecComboBox.gridx = 1;
	constraintsTimingRefSecComboBox.gridy = 6;
	constraintsTimingRefSecComboBox.gridwidth = 1;
	constraintsTimingRefSecComboBox.gridheight = 1;
	constraintsTimingRefSecComboBox.anchor = 10;
	constraintsTimingRefSecComboBox.weightx = 0.0D;
	constraintsTimingRefSecComboBox.weighty = 0.0D;
	constraintsTimingRefSecComboBox.insets = new Insets(0, 0, 4, 0);
	add(getTimingRefSecComboBox(), constraintsTimingRefSecComboBox);
	constraintsTimingRefThirdComboBox.gridx = 1;
	constraintsTimingRefThirdComboBox.gridy = 7;
	constraintsTimingRefThirdComboBox.gridwidth = 1;
	constraintsTimingRefThirdComboBox.gridheight = 1;
	constraintsTimingRefThirdComboBox.anchor = 10;
	constraintsTimingRefThirdComboBox.weightx = 0.0D;
	constraintsTimingRefThirdComboBox.weighty = 0.0D;
	constraintsTimingRefThirdComboBox.insets = new Insets(0, 0, 4, 0);
	add(getTimingRefThirdComboBox(), constraintsTimingRefThirdComboBox);
	constraintsTimingRefFourthComboBox.gridx = 1;
	constraintsTimingRefFourthComboBox.gridy = 8;
	constraintsTimingRefFourthComboBox.gridwidth = 1;
	constraintsTimingRefFourthComboBox.gridheight = 1;
	constraintsTimingRefFourthComboBox.anchor = 10;
	constraintsTimingRefFourthComboBox.weightx = 0.0D;
	constraintsTimingRefFourthComboBox.weighty = 0.0D;
	constraintsTimingRefFourthComboBox.insets = new Insets(0, 0, 4, 0);
	add(getTimingRefFourthComboBox(), constraintsTimingRefFourthComboBox);
	// user code begin {1}
	getTimingModeButtonGrp();
	// All four mode buttons are hidden after being laid out. GridBagLayout skips invisible
	// components, so rows 1-3 collapse to zero height while the "Timing mode:" label in row 0
	// stays visible. Calling setVisible(true) on the buttons later brings their rows back without
	// re-adding them.
	getFreeRunButton().setVisible(false);
	getExternalButton().setVisible(false);
	getMixedButton().setVisible(false);
	getLineButton().setVisible(false);
	// user code end
	setHelpIDs();
    }

    /**
     * Main method for compiling and testing
     */
    public static void main(String[] args) {
	// Standalone harness that shows the panel alone in a frame sized from the panel's own size;
	// any failure is logged rather than thrown.
	try {
	    javax.swing.JFrame frame = new javax.swing.JFrame();
	    TimingModeReferenceEditView aTimingModeReferenceEditView;
	    aTimingModeReferenceEditView = new TimingModeReferenceEditView();
	    // The string-constraint form of add places the panel in the centre region of the content
	    // pane's BorderLayout.
	    frame.getContentPane().add("Center", aTimingModeReferenceEditView);
	    frame.setSize(aTimingModeReferenceEditView.getSize());
	    frame.setVisible(true);
	} catch (java.lang.Throwable exception) {
	    System.err.println("Exception occurred in main() of JPanel");
	    exception.printStackTrace(System.out);
	}
    }

    /**
     * Supplies the fixed help ID of this dialog, the same ID TimingModeView uses. Because
     * initialize calls it during construction, an override in a subclass takes effect before the
     * constructor returns.
     */
    protected void setHelpIDs() {
	setHelpIDs("sm.ome.r1.edittiminggeneration.dialog");
    }    
    /**
     * set help ids for all components in this view
     */
    public void	setHelpIDs(String compoundID) {     
	// Passes this panel and the given ID to HelpSystem.setHelpIDForAll; being public, it lets a
	// container assign a different ID after construction.
	HelpSystem.setHelpIDForAll(this, compoundID);
    }
}
