/*
 * Builds a Swing panel that lists the help sets offered by a lazily created HelpViewerHelpSystem,
 * with welcome text above the list and OK and Cancel buttons below it. Each component is made on
 * its first request by a getter that caches it in a field, and initialize calls these getters for
 * the north, center and south areas before attaching the listeners. OK passes the list selection
 * to the help system, hides the owning frame and asks for a fixed help topic. Cancel detaches both
 * listeners, clears the cached fields and ends the frame.
 */
package com.jalnovel.common.helpviewer;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;

@SuppressWarnings("unchecked")
class HelpViewerStartupView extends JPanel implements HelpResource {
    /**
     * Smaller empty-border width in pixels, used for the top of the text and button panels and the
     * bottom of the list panel.
     */
    private static final int BORDERSIZE1 = 7;

    /**
     * Larger empty-border width in pixels, used for the left and right edges of all three panels
     * and the bottom of the button panel.
     */
    private static final int BORDERSIZE2 = 12;

    private HelpViewerStartupFrame frame = null;//this is used to end/close the frame due to user selecting cancel/ok button

    private JPanel helpViewerStartupViewTextAreaPanel = null;

    private JPanel helpViewerStartupViewContentPanel = null;

    private JList helpViewerStartupViewList = null;

    private JPanel buttonPanel = null;

    private JButton OkButton = null;

    private JButton CancelButton = null;

    /**
     * Created once by getHelpSystem and shared by the list, select and
     * isAdditionalHelpSetAvailable.
     */
    private HelpViewerHelpSystem helpSystem = null;

    private JTextArea helpViewerStartupViewTextArea = null;

    /**
     * Kept in a field so dispose can remove the same instance that initialize attached.
     */
    private ActionListener okButtonListener = null;

    private ActionListener cancelButtonListener = null;

    /**
     * Creates the startup view shown in the given frame.
     */
    public HelpViewerStartupView(JFrame aFrame) {
        super();
        // The cast throws ClassCastException for any other JFrame type, and both select and
        // dispose call methods on this frame.
        frame = (HelpViewerStartupFrame) aFrame;
        initialize();
    }

    /**
     * Method initialize.
     */
    private void initialize() {
        setName("HelpViewerStartupView");
        setLayout(new BorderLayout());
        // The text area panel is built first, and its text area asks getOkButton for a background
        // colour, so the OK button already exists when the button panel adds it.
        add(getHelpViewerStartupViewTextAreaPanel(), "North");
        add(getHelpViewerStartupViewContentPanel(), "Center");
        add(getHelpViewerStartupViewButtonPanel(), "South");
        // Add listeners
        getOkButton().addActionListener(getOkButtonListener());
        getCancelButton().addActionListener(getCancelButtonListener());

    }

    /**
     * Method getHelpViewerStartupViewContentPanel.
     * 
     * @return Container
     */
    private JPanel getHelpViewerStartupViewContentPanel() {
        if (helpViewerStartupViewContentPanel == null) {
            try {
                helpViewerStartupViewContentPanel = new JPanel();
                helpViewerStartupViewContentPanel.setName("HelpViewerStartupViewContentPanel");
                // A 1x1 grid makes the single scroll pane fill the whole panel.
                helpViewerStartupViewContentPanel.setLayout(new GridLayout(1, 1));

                JScrollPane scrollPane = new JScrollPane();
                // Putting the list in the viewport lets a long list of help sets scroll.
                scrollPane.getViewport().setView(getHelpViewerStartupViewList());
                helpViewerStartupViewContentPanel.add(scrollPane);

                // set border for the content panel
                helpViewerStartupViewContentPanel.setBorder(BorderFactory.createEmptyBorder(0, HelpViewerStartupView.BORDERSIZE2, HelpViewerStartupView.BORDERSIZE1, HelpViewerStartupView.BORDERSIZE2));
            } catch (Throwable exception) {
                // handleException only prints the trace, so after a failure this getter returns
                // whatever the field holds, which may be null or a partly set-up panel.
                handleException(exception);
            }
        }

        return helpViewerStartupViewContentPanel;
    }

    /**
     * Method getHelpViewerStartupViewTextAreaPanel.
     * 
     * @return Container
     */
    private JPanel getHelpViewerStartupViewTextAreaPanel() {
        if (helpViewerStartupViewTextAreaPanel == null) {
            try {
                helpViewerStartupViewTextAreaPanel = new JPanel();
                helpViewerStartupViewTextAreaPanel.setName("helpViewerStartupViewLabelPanel");
                helpViewerStartupViewTextAreaPanel.setLayout(new GridLayout(1, 1));
                helpViewerStartupViewTextAreaPanel.add(getHelpViewerStartupViewTextArea());
                // Top 7, left 12, bottom 2, right 12 pixels; the small bottom keeps the welcome
                // text close to the list.
                helpViewerStartupViewTextAreaPanel.setBorder(BorderFactory.createEmptyBorder(BORDERSIZE1, BORDERSIZE2, 2, BORDERSIZE2));

            } catch (Throwable exception) {
                handleException(exception);
            }
        }
        return helpViewerStartupViewTextAreaPanel;
    }

    /**
     * Method getHelpViewerStartupViewList.
     * 
     * @return JList
     */
    private JList getHelpViewerStartupViewList() {
        if (helpViewerStartupViewList == null) {
            try {
                // The items are read once, when the list is first built; JList(Object[]) makes a
                // read-only model, so later changes to the help-set list do not show here.
                Object[] optionsList = getHelpSystem().getHelpSetList().toArray();
                helpViewerStartupViewList = new JList(optionsList);
                helpViewerStartupViewList.setName("helpViewerStartupViewList");
            } catch (Throwable exception) {
                handleException(exception);
            }
        }
        return helpViewerStartupViewList;
    }

    /**
     * Method getHelpViewerStartupViewTextArea.
     * 
     * @return JTextArea
     */
    private JTextArea getHelpViewerStartupViewTextArea() {
        if (buttonPanel == null) {
            try {
                helpViewerStartupViewTextArea = new JTextArea();

                // Match the background of the buttons.
                helpViewerStartupViewTextArea.setBackground(getOkButton().getBackground());
                // Read-only, and word wrapping lets the welcome text reflow to the panel width
                // instead of needing a horizontal scroll bar.
                helpViewerStartupViewTextArea.setEditable(false);
                // The two texts are appended directly, with no separator added between them.
                helpViewerStartupViewTextArea.append(bundle.getStringSafely("HelpViewer.welcometext1"));
                helpViewerStartupViewTextArea.append(bundle.getStringSafely("HelpViewer.welcometext2"));
                helpViewerStartupViewTextArea.setLineWrap(true);
                helpViewerStartupViewTextArea.setWrapStyleWord(true);

            } catch (Throwable exception) {
                handleException(exception);
            }
        }
        return helpViewerStartupViewTextArea;
    }

    /**
     * Method getHelpViewerStartupViewButtonPanel.
     * 
     * @return JPanel
     */
    private JPanel getHelpViewerStartupViewButtonPanel() {
        // These constraint objects are made on every call, even when the cached panel is returned
        // and they go unused.
        GridBagConstraints constraintsOkButton = new GridBagConstraints();
        GridBagConstraints constraintsCancelButton = new GridBagConstraints();
        if (buttonPanel == null) {
            try {
                buttonPanel = new JPanel();
                buttonPanel.setName("buttonPanel");
                buttonPanel.setLayout(new GridBagLayout());

                constraintsOkButton.gridx = 0;
                constraintsOkButton.gridy = 0;
                constraintsOkButton.gridwidth = 1;
                constraintsOkButton.gridheight = 1;
                constraintsOkButton.anchor = GridBagConstraints.CENTER;
                constraintsOkButton.weightx = 0;
                constraintsOkButton.weighty = 0;
                // OK sits at column 0 and Cancel at column 1; this 4-pixel right inset is the only
                // gap between them, and zero weights keep both buttons at their preferred size,
                // centred.
                constraintsOkButton.insets = new Insets(0, 0, 0, 4);
                buttonPanel.add(getOkButton(), constraintsOkButton);

                constraintsCancelButton.gridx = 1;
                constraintsCancelButton.gridy = 0;
                constraintsCancelButton.gridwidth = 1;
                constraintsCancelButton.gridheight = 1;
                constraintsCancelButton.anchor = GridBagConstraints.CENTER;
                constraintsCancelButton.weightx = 0;
                constraintsCancelButton.weighty = 0;
                constraintsCancelButton.insets = new Insets(0, 0, 0, 0);
                buttonPanel.add(getCancelButton(), constraintsCancelButton);

                // Top 7, left 12, bottom 12, right 12 pixels around the button row.
                buttonPanel.setBorder(BorderFactory.createEmptyBorder(BORDERSIZE1, BORDERSIZE2, BORDERSIZE2, BORDERSIZE2));
            } catch (Throwable exception) {
                handleException(exception);
            }
        }
        return buttonPanel;
    }

    /**
     * This method initializes OkButton
     * 
     * @return javax.swing.JButton
     */
    protected JButton getOkButton() {
        if (OkButton == null) {
            try {
                OkButton = new JButton();
                OkButton.setName("OkButton");
                OkButton.setText("JButton1");
                // Minimum, preferred and maximum are all 77x21, so the layout keeps the button at
                // that size whatever the length of its label.
                OkButton.setMaximumSize(new Dimension(77, 21));
                OkButton.setPreferredSize(new Dimension(77, 21));
                OkButton.setMinimumSize(new Dimension(77, 21));
                // Replaces the placeholder text set above with the text looked up by key.
                OkButton.setText(bundle.getStringSafely("HelpViewer.okbutton"));

            } catch (Throwable exception) {
                handleException(exception);
            }
        }
        return OkButton;
    }

    /**
     * This method initializes CancelButton
     * 
     * @return javax.swing.JButton
     */
    protected JButton getCancelButton() {
        if (CancelButton == null) {
            try {
                CancelButton = new JButton();
                CancelButton.setName("CancelButton");
                CancelButton.setText("JButton2");
                CancelButton.setMaximumSize(new Dimension(77, 21));
                CancelButton.setHorizontalTextPosition(SwingConstants.CENTER);
                CancelButton.setSelected(false);
                CancelButton.setPreferredSize(new Dimension(77, 21));
                // Only Cancel gets an explicit font; OK keeps the font from the current look and
                // feel.
                CancelButton.setFont(new Font("sansserif", Font.PLAIN, 12));
                CancelButton.setMinimumSize(new Dimension(77, 21));
                CancelButton.setText(bundle.getStringSafely("HelpViewer.cancelbutton"));
            } catch (Throwable exception) {
                handleException(exception);
            }
        }
        return CancelButton;
    }

    /**
     * Creates the ActionListener for the OK button, which applies the selected help sets and shows the help.
     */
    private ActionListener getOkButtonListener() {
        // Made once and cached; dispose sets the field back to null after detaching it.
        if (okButtonListener == null)
            okButtonListener = new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    select();
                }
            };

        return okButtonListener;
    }

    /**
     * Method select.
     */
    protected void select() {
        // getSelectedValues returns the selected items in list order, and an empty array when
        // nothing is selected.
        getHelpSystem().select(getHelpViewerStartupViewList().getSelectedValues());
        // make sure the startup view is not visible
        frame.setVisible(false);
        // The frame is passed along with the fixed help ID after being hidden, so the help system
        // gets the same frame that showed this view.
        getHelpSystem().showHelpFor("tnui.express.r1.contentsandindex.menu", frame);
    }

    /**
     * Method dispose.
     */
    private void dispose() {
        // The null checks make a second call skip the removal steps, while frame.end() still runs
        // on every call.
        if (okButtonListener != null) {
            getOkButton().removeActionListener(okButtonListener);
            okButtonListener = null;
        }
        if (cancelButtonListener != null) {
            getCancelButton().removeActionListener(cancelButtonListener);
            cancelButtonListener = null;
        }

        // After these fields are cleared, any later getter call would build a fresh component
        // rather than reuse the one still shown.
        helpViewerStartupViewTextArea = null;
        helpViewerStartupViewContentPanel = null;
        helpViewerStartupViewList = null;
        buttonPanel = null;
        OkButton = null;
        CancelButton = null;
        helpSystem = null;
        // Called last, after the listeners are detached; the frame field itself is not cleared.
        frame.end();
    }

    /**
     * Creates the ActionListener for the Cancel button, which releases the view and ends the frame.
     */
    private ActionListener getCancelButtonListener() {
        if (cancelButtonListener == null)
            cancelButtonListener = new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    dispose();
                }
            };

        return cancelButtonListener;
    }

    /**
     * Method getHelpSystem.
     * 
     * @return HelpViewerHelpSystem
     */
    protected HelpViewerHelpSystem getHelpSystem() {
        if (helpSystem == null) {
            try {
                helpSystem = new HelpViewerHelpSystem();
            } catch (Throwable exception) {
                handleException(exception);
            }
        }
        return helpSystem;
    }

    /**
     * Creates the help system on first use if no earlier call has.
     */
    protected boolean isAdditionalHelpSetAvailable() {
        return getHelpSystem().isAdditionalHelpSetAvailable();
    }

    /**
     * Method handleException.
     * 
     * @param exception
     */
    private void handleException(Throwable exception) {
        // Errors go to standard error and are not rethrown, so callers carry on with whatever the
        // getter returns.
        exception.printStackTrace(System.err);
    }

} // End non-public class HelpViewerStartupView
