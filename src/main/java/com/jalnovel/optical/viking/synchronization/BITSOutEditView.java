/*
 * Builds a panel that pairs four right-aligned source labels with four combo boxes in a two-column
 * GridBagLayout, one source per row from first to fourth. The constructor runs initialize, which
 * gets each component through a lazily creating getter and adds it at its grid cell, then assigns
 * help IDs. The combo boxes are created empty. Their getters are protected so subclasses or
 * classes in this package can fill and read them. Setup failures inside a getter are printed
 * rather than thrown.
 */
package com.jalnovel.optical.viking.synchronization;

import com.jalnovel.tnui.help.HelpSystem;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class BITSOutEditView extends JPanel implements SyncResourceConstant {

    /**
     * Create the panel.
     */
    public BITSOutEditView() {
        super();
        initialize();
    }

    /**
     * Each component field stays null until its getter first runs. initialize calls every getter
     * once, so after construction all eight are set unless a getter's setup threw.
     */
    private JComboBox priSourceComboBox = null;

    private JLabel priSourceLabel = null;

    private JComboBox secSourceComboBox = null;

    private JLabel secSourceLabel = null;

    private JComboBox thirdSourceComboBox = null;

    private JLabel thirdSourceLabel = null;

    private JComboBox fourthSourceComboBox = null;

    private JLabel fourthSourceLabel = null;

    /**
     * This method initializes PriSourceComboBox
     * 
     * @return javax.swing.JComboBox
     */
    protected JComboBox getPriSourceComboBox()
    {
        // Lazy creation: the first call builds and configures the box, and later calls return the
        // same instance. Callers may call this freely to reach the box that is already on the
        // panel. No items or model are set here.
        if (priSourceComboBox == null) {
            try {
                priSourceComboBox = new JComboBox();
                priSourceComboBox.setName("PriSourceComboBox");
                // GridBagLayout sizes the column from the preferred width of 180 and the minimum
                // width of 126. Height is 21 in all three sizes so the rows stay uniform.
                priSourceComboBox.setPreferredSize(new Dimension(180, 21));
                // At most eight entries show in the popup before it scrolls.
                priSourceComboBox.setMaximumRowCount(8);
                priSourceComboBox.setMaximumSize(new Dimension(32767, 21));
                priSourceComboBox.setMinimumSize(new Dimension(126, 21));
            }
            catch (java.lang.Throwable except) {
                handleException(except);
            }
        }
        return priSourceComboBox;
    }

    /**
     * This method initializes PriSourceLabel
     * 
     * @return javax.swing.JLabel
     */
    private JLabel getPriSourceLabel()
    {
        // Labels are only reached from initialize, which is why this getter is private, unlike the
        // protected combo box getters.
        if (priSourceLabel == null) {
            try {
                priSourceLabel = new JLabel();
                priSourceLabel.setName("PriSourceLabel");
                priSourceLabel.setPreferredSize(new Dimension(107, 15));
                // Right alignment puts the text against the combo box in the next column. The
                // shared preferred width of 107 gives all four labels the same column width.
                priSourceLabel.setHorizontalAlignment(JLabel.RIGHT);
                // The shown text is whatever syncBundle.getStringSafely returns for this key.
                priSourceLabel.setText(syncBundle.getStringSafely("First source:"));
            }
            catch (java.lang.Throwable except) {
                handleException(except);
            }
        }
        return priSourceLabel;
    }

    /**
     * This method initializes SecSourceComboBox
     * 
     * @return javax.swing.JComboBox
     */
    protected JComboBox getSecSourceComboBox()
    {
        if (secSourceComboBox == null) {
            try {
                secSourceComboBox = new JComboBox();
                secSourceComboBox.setName("SecSourceComboBox");
                secSourceComboBox.setPreferredSize(new Dimension(180, 21));
                secSourceComboBox.setMaximumRowCount(8);
                secSourceComboBox.setMaximumSize(new Dimension(32767, 21));
                secSourceComboBox.setMinimumSize(new Dimension(126, 21));
            }
            catch (java.lang.Throwable except) {
                handleException(except);
            }
        }
        return secSourceComboBox;
    }

    /**
     * This method initializes ThirdSourceComboBox
     * 
     * @return javax.swing.JComboBox
     */
    protected JComboBox getThirdSourceComboBox()
    {
        if (thirdSourceComboBox == null) {
            try {
                thirdSourceComboBox = new JComboBox();
                thirdSourceComboBox.setName("ThirdSourceComboBox");
                thirdSourceComboBox.setPreferredSize(new Dimension(180, 21));
                thirdSourceComboBox.setMaximumRowCount(8);
                thirdSourceComboBox.setMaximumSize(new Dimension(32767, 21));
                thirdSourceComboBox.setMinimumSize(new Dimension(126, 21));
            }
            catch (java.lang.Throwable except) {
                handleException(except);
            }
        }
        return thirdSourceComboBox;
    }

    /**
     * This method initializes FourthSourceComboBox
     * 
     * @return javax.swing.JComboBox
     */
    protected JComboBox getFourthSourceComboBox()
    {
        if (fourthSourceComboBox == null) {
            try {
                fourthSourceComboBox = new JComboBox();
                fourthSourceComboBox.setName("FourthSourceComboBox");
                fourthSourceComboBox.setPreferredSize(new Dimension(180, 21));
                fourthSourceComboBox.setMaximumRowCount(8);
                fourthSourceComboBox.setMaximumSize(new Dimension(32767, 21));
                fourthSourceComboBox.setMinimumSize(new Dimension(126, 21));
            }
            catch (java.lang.Throwable except) {
                handleException(except);
            }
        }
        return fourthSourceComboBox;
    }

    /**
     * This method initializes SecSourceLabel
     * 
     * @return javax.swing.JLabel
     */
    private JLabel getSecSourceLabel()
    {
        if (secSourceLabel == null) {
            try {
                secSourceLabel = new JLabel();
                secSourceLabel.setName("SecSourceLabel");
                secSourceLabel.setPreferredSize(new Dimension(107, 15));
                secSourceLabel.setHorizontalAlignment(JLabel.RIGHT);
                secSourceLabel.setText(syncBundle.getStringSafely("Second source:"));
            }
            catch (java.lang.Throwable except) {
                handleException(except);
            }
        }
        return secSourceLabel;
    }

    /**
     * This method initializes ThirdSourceLabel
     * 
     * @return javax.swing.JLabel
     */
    private JLabel getThirdSourceLabel()
    {
        if (thirdSourceLabel == null) {
            try {
                thirdSourceLabel = new JLabel();
                thirdSourceLabel.setName("ThirdSourceLabel");
                thirdSourceLabel.setPreferredSize(new Dimension(107, 15));
                thirdSourceLabel.setHorizontalAlignment(JLabel.RIGHT);
                thirdSourceLabel.setText(syncBundle.getStringSafely("Third source:"));
            }
            catch (java.lang.Throwable except) {
                handleException(except);
            }
        }
        return thirdSourceLabel;
    }

    /**
     * This method initializes FourthSourceLabel
     * 
     * @return javax.swing.JLabel
     */
    private JLabel getFourthSourceLabel()
    {
        if (fourthSourceLabel == null) {
            try {
                fourthSourceLabel = new JLabel();
                fourthSourceLabel.setName("FourthSourceLabel");
                fourthSourceLabel.setPreferredSize(new Dimension(107, 15));
                fourthSourceLabel.setHorizontalAlignment(JLabel.RIGHT);
                fourthSourceLabel.setText(syncBundle.getStringSafely("Fourth source:"));
            }
            catch (java.lang.Throwable except) {
                handleException(except);
            }
        }
        return fourthSourceLabel;
    }

    /**
     * Prints the stack trace to standard output and returns, so every getter goes on to return its
     * field.
     */
    private void handleException(java.lang.Throwable except)
    {
        except.printStackTrace(System.out);
    }

    /**
     * Method initialize
     */
    private void initialize()
    {
        // Two constraint objects are reused for all rows. GridBagLayout keeps its own copy per
        // added component, so changing gridy after each add affects only the next component.
        java.awt.GridBagConstraints constraintsLabel = new java.awt.GridBagConstraints();
        java.awt.GridBagConstraints constraintsComboBox = new java.awt.GridBagConstraints();

        setName("BITSOutEditView");
        setLayout(new GridBagLayout());
        // 344 by 298 is the panel's own size before any parent layout resizes it; main sizes its
        // test frame from it.
        setSize(344, 298);

        constraintsLabel.gridx = 0;
        constraintsLabel.gridy = 0;
        constraintsLabel.gridwidth = 1;
        constraintsLabel.gridheight = 1;
        constraintsLabel.anchor = GridBagConstraints.CENTER;
        // With every weight at 0.0 no cell takes extra space, so when the panel is larger than
        // needed the whole grid stays centred as a block.
        constraintsLabel.weightx = 0.0;
        constraintsLabel.weighty = 0.0;
        // The bottom inset of 4 spaces the rows apart, and the right inset of 4 leaves a gap
        // between each label and its combo box.
        constraintsLabel.insets = new Insets(0, 0, 4, 4);
        constraintsLabel.gridx = 0;
        constraintsLabel.gridy = 0;
        // Rows 0 to 3 hold the first to fourth labels in column 0; for example, the third label
        // goes to gridy 2.
        add(getPriSourceLabel(), constraintsLabel);
        constraintsLabel.gridx = 0;
        constraintsLabel.gridy = 1;
        add(getSecSourceLabel(), constraintsLabel);
        constraintsLabel.gridx = 0;
        constraintsLabel.gridy = 2;
        add(getThirdSourceLabel(), constraintsLabel);
        constraintsLabel.gridx = 0;
        constraintsLabel.gridy = 3;
        add(getFourthSourceLabel(), constraintsLabel);

        constraintsComboBox.gridx = 1;
        constraintsComboBox.gridy = 0;
        constraintsComboBox.gridwidth = 1;
        constraintsComboBox.gridheight = 1;
        constraintsComboBox.anchor = GridBagConstraints.CENTER;
        constraintsComboBox.weightx = 0.0;
        constraintsComboBox.weighty = 0.0;
        // Combo boxes keep only the 4-pixel bottom inset, matching the label rows so that each
        // label lines up with its box.
        constraintsComboBox.insets = new Insets(0, 0, 4, 0);
        constraintsComboBox.gridx = 1;
        constraintsComboBox.gridy = 0;
        add(getPriSourceComboBox(), constraintsComboBox);
        constraintsComboBox.gridx = 1;
        constraintsComboBox.gridy = 1;
        add(getSecSourceComboBox(), constraintsComboBox);
        constraintsComboBox.gridx = 1;
        constraintsComboBox.gridy = 2;
        add(getThirdSourceComboBox(), constraintsComboBox);
        constraintsComboBox.gridx = 1;
        constraintsComboBox.gridy = 3;
        add(getFourthSourceComboBox(), constraintsComboBox);

        // Help IDs are set last, after all eight components are in place. This overridable call
        // runs from the constructor, so a subclass override executes before that subclass's own
        // field initialisers.
        setHelpIDs();
    }

    /**
     * Shows the panel in a frame for testing
     * 
     * @param args
     *            String[]
     */
    public static void main(String[] args)
    {
        try {
            javax.swing.JFrame frame = new javax.swing.JFrame();
            BITSOutEditView aBITSOutEditView = new BITSOutEditView();
            // The string "Center" selects the BorderLayout region of the frame's content pane.
            frame.getContentPane().add("Center", aBITSOutEditView);
            // The frame takes the 344 by 298 size set in initialize.
            frame.setSize(aBITSOutEditView.getSize());
            frame.setVisible(true);
        }
        catch (java.lang.Throwable except) {
            System.err
                    .println("Exception occurred in main() of JPanel");
            except.printStackTrace(System.out);
        }
    }

    /**
     * Supplies the fixed help ID for this panel; a subclass may override this to use another.
     */
    protected void setHelpIDs()
    {
        setHelpIDs("sm.ome.r1.edittimingdistribution.dialog");
    }

    public void setHelpIDs(final String helpString)
    {
        // Passes this panel and the ID to HelpSystem.setHelpIDForAll. Because it is public,
        // callers can replace the ID after construction.
        HelpSystem.setHelpIDForAll(this, helpString);
    }

}
