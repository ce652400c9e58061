/*
 * Shows a read-only label and text field that display a BITS mode value, placed left to right by a
 * FlowLayout. Callers toggle the pair with enableAll and disableAll and fill it through setView.
 * setView shows the given Constant's text, or for null shows the bundle's unavailable text through
 * setFailView.
 */
package com.jalnovel.optical.viking.synchronization;

import com.jalnovel.optical.viking.util.Constant;
import com.jalnovel.tnui.widgets.WidgetConstants;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class BitsModeView extends JPanel implements SyncResourceConstant {

    /**
     * Create the panel.
     */
    public BitsModeView() {
        super();
        initialize();
    }

    private JLabel bitsModeLabel = null;

    private JTextField bitsModeTextField = null;

    /**
     * This method initializes BitsModeLabel
     * 
     * @return javax.swing.JLabel
     */
    private JLabel getBITSModeLabel()
    {
        if (bitsModeLabel == null) {
            try {
                bitsModeLabel = new JLabel();
                bitsModeLabel.setName("BITSModeLabel");
                bitsModeLabel.setHorizontalAlignment(JLabel.LEFT);
                bitsModeLabel.setText(syncBundle.getStringSafely("BITS Mode Region"));
            }
            catch (java.lang.Throwable except) {
                handleException(except);
            }
        }
        return bitsModeLabel;
    }

    /**
     * Hides or shows both components together so the label never appears without its field.
     */
    protected void setBITSModeVisible(boolean visible)
    {
        getBITSModeLabel().setVisible(visible);
        getBITSModeTextField().setVisible(visible);
    }

    protected void disableAll()
    {
        getBITSModeLabel().setEnabled(false);
        getBITSModeTextField().setEnabled(false);
        // Clearing the text means a later enableAll shows an empty field until setView is called
        // again.
        getBITSModeTextField().setText("");
        setBITSModeVisible(false);
    }

    protected void enableAll()
    {
        getBITSModeLabel().setEnabled(true);
        getBITSModeTextField().setEnabled(true);
        setBITSModeVisible(true);
    }

    /**
     * This method initializes BITSModeTextField
     * 
     * @return javax.swing.JTextField
     */
    private JTextField getBITSModeTextField()
    {
        if (bitsModeTextField == null) {
            try {
                bitsModeTextField = new JTextField();
                bitsModeTextField.setName("BITSModeTextField");
                bitsModeTextField.setText("");
                // The field is display-only: it is not editable and is drawn in the non-edit
                // colour.
                bitsModeTextField.setBackground(WidgetConstants.NON_EDIT_COLOUR);
                bitsModeTextField.setPreferredSize(new Dimension(95, 21));
                bitsModeTextField.setEditable(false);
                bitsModeTextField.setMinimumSize(new Dimension(95, 21));
                bitsModeTextField.setMaximumSize(new Dimension(150, 21));
                bitsModeTextField.setMargin(new Insets(0, 2, 0, 0));
            }
            catch (java.lang.Throwable except) {
                handleException(except);
            }
        }
        return bitsModeTextField;
    }

    /**
     * Prints to standard error and returns, so the getter still returns its field.
     */
    private void handleException(java.lang.Throwable except)
    {
        except.printStackTrace(System.err);
    }

    /**
     * Method initialize
     */
    private void initialize()
    {
        java.awt.GridBagConstraints constraintsTargetLabel = new GridBagConstraints();
        java.awt.GridBagConstraints constraintsTargetTextField = new GridBagConstraints();

        setName("BitsModeView");
        setLayout(new FlowLayout());

        // FlowLayout places the label first and the field to its right, in add order.
        add(getBITSModeLabel(), constraintsTargetLabel);
        add(getBITSModeTextField(), constraintsTargetTextField);
    }

    protected void setFailView()
    {
        getBITSModeTextField().setText(syncBundle.getStringSafely("Unavailable"));
    }

    protected void setView(final Constant bmode)
    {
        // A null mode falls back to setFailView; otherwise the field shows the mode's toString.
        if (bmode != null) {
            getBITSModeTextField().setText(bmode.toString());
        }
        else {
            setFailView();
        }
    }

}
