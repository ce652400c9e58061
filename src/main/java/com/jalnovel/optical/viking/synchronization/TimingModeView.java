/*
 * Shows a read-only timing mode as a label followed by a non-editable text field, placed left to
 * right by FlowLayout. Callers drive it through setView, which writes the mode's toString or, when
 * the mode is null, the "Unavailable" text through setFailView. Callers also use enableAll and
 * disableAll. disableAll clears the text and enableAll does not restore it, so setView is needed
 * again after re-enabling.
 */
package com.jalnovel.optical.viking.synchronization;

import com.jalnovel.optical.viking.util.Constant;
import com.jalnovel.tnui.help.HelpSystem;
import com.jalnovel.tnui.widgets.WidgetConstants;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/**
   Subview displaying the timing mode.
 */
public class TimingModeView
extends JPanel 
implements SyncResourceConstant {

    private JLabel targetLabel = null;

    /**
     * Display only: the field is non-editable with a non-edit background, so its content changes
     * only through setView, setFailView and disableAll.
     */
    private JTextField targetTextField = null;

    /**
     * TimingModeView constructor
     */
    public TimingModeView() {
        super();
        initialize();
    }

    /**
     * Initializes target text label.
     */
    private JLabel getTargetLabel() {
        // Created on the first call and reused afterwards; on failure the trace goes to System.out
        // and null may be returned.
        if (targetLabel == null) {
            try {
                targetLabel = new JLabel();
                targetLabel.setName("TargetLabel");
                targetLabel.setHorizontalAlignment(SwingConstants.LEFT);
                targetLabel.setText(syncBundle.getStringSafely("Timing Mode Region"));
            } catch (java.lang.Throwable except) {
                handleException(except);
            }
        }
        return targetLabel;
    }

    /**
     * Disables the panel.
     */
    protected void disableAll() {
        this.getTargetLabel().setEnabled(false);
        this.getTargetTextField().setEnabled(false);
        // Clearing the text keeps a disabled panel from showing a stale mode.
        this.getTargetTextField().setText("");
        this.repaint();
    }

    /**
     * Enables the panel.
     */
    protected void enableAll() {
        this.getTargetLabel().setEnabled(true);
        this.getTargetTextField().setEnabled(true);
        this.repaint();
    }

    /**
     * Initializes the timing mode text field.
     */
    private JTextField getTargetTextField() {
        if (targetTextField == null) {
            try {
                targetTextField = new JTextField();
                targetTextField.setName("TargetTextField");
                targetTextField.setText("");
                targetTextField.setBackground(WidgetConstants.NON_EDIT_COLOUR);
                targetTextField.setPreferredSize(new Dimension(95, 21));
                targetTextField.setEditable(false);
                targetTextField.setMinimumSize(new Dimension(95, 21));
                // FlowLayout sizes components by their preferred size, so the field shows at 95
                // wide regardless of this maximum.
                targetTextField.setMaximumSize(new Dimension(150, 21));
                targetTextField.setMargin(new Insets(0, 2, 0, 0));
            } catch (java.lang.Throwable except) {
                handleException(except);
            }
        }
        return targetTextField;
    }

    /**
     * Exception handling
     */
    private void handleException(java.lang.Throwable exception) {
		exception.printStackTrace(System.out);
    }

    /**
     * Intialize subviews.
     */
    private void initialize() {

        GridBagConstraints constraintsTargetLabel = new GridBagConstraints();
        
        GridBagConstraints constraintsTargetTextField = new GridBagConstraints();
        setName("TimingModeView");
        // Label and field appear in add order on one line, centred with the default FlowLayout
        // gaps.
        setLayout(new FlowLayout());

        add(getTargetLabel(), constraintsTargetLabel);
        add(getTargetTextField(), constraintsTargetTextField);

        setHelpIDs();
    }

    /**
     * Main method for test and compilation.
     */
    public static void main(String[] args) {
        // Standalone harness: shows the panel in a frame sized from the panel's current size and
        // logs any failure.
        try {
            javax.swing.JFrame frame = new javax.swing.JFrame();
            TimingModeView aTimingModeView;
            aTimingModeView = new TimingModeView();
            frame.getContentPane().add("Center", aTimingModeView);
            frame.setSize(aTimingModeView.getSize());
            frame.setVisible(true);
        } catch (java.lang.Throwable exception) {
            System.err.println("Exception occurred in main() of JPanel");
            exception.printStackTrace(System.out);
        }
    }

    /**
     * Displays target text field in FailView mode.
     */
    protected void setFailView() {
        // The text comes from syncBundle under the "Unavailable" key, and the field's enabled
        // state is left as it was.
        this.getTargetTextField().setText(syncBundle.getStringSafely("Unavailable"));
        this.repaint();
    }

    protected void setHelpIDs() {
	// Same help ID as TimingModeReferenceEditView; an override in a subclass takes effect during
	// construction because initialize calls this.
	setHelpIDs("sm.ome.r1.edittiminggeneration.dialog");
    }    
    
    /**
     * Sets help ID for all the components.
     */
    public void	setHelpIDs(String compoundID) {     
	HelpSystem.setHelpIDForAll(this, compoundID);
    }

    /**
     * Sets the target text field.
     */
    protected void setView(Constant timingMode) {
        // A non-null mode is shown by its toString, while null is passed to setFailView, which
        // repaints by itself before the repaint below runs.
        if (timingMode != null) {
            this.getTargetTextField().setText(timingMode.toString());
        } else {
            setFailView();
        }
        this.repaint();
    }
}
