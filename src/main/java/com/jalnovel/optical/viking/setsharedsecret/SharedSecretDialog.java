/*
 * A dialog that collects a new shared secret, typed twice, along with a target shelf. Each widget
 * comes from a getter that builds it on the first call, caches it in a field and returns the same
 * instance afterwards. The constructor stores the session and title, then calls initialize, which
 * pulls the whole widget tree in through getDialogContentPane, packs, rounds the width, disables
 * OK and sets up help. The package-private add and remove methods let code in the same package
 * react to the buttons, the shelf selector and edits in both password fields. This class itself
 * does not compare or check the secrets.
 */
package com.jalnovel.optical.viking.setsharedsecret;

import com.jalnovel.common.widgets.ResourceAdapter;
import com.jalnovel.common.widgets.WidgetConstantsI;
import com.jalnovel.common.widgets.WidgetUtilities;
import com.jalnovel.common.widgets.dialog.JBusyDialog;
import com.jalnovel.common.widgets.entry.XSafeJPasswordField;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.util.ShelfSelector;
import com.jalnovel.optical.viking.util.ShelfSelectorFilterI;
import com.jalnovel.optical.viking.util.ShelfSelectorListenerI;
import com.jalnovel.tnui.help.HelpSystem;
import com.jalnovel.tnui.protocol.Session;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;
import javax.swing.event.DocumentListener;

/**
 * CANCEL, OK, APPLY, HELP, DLG_WD and DLG_WD_INC are not declared in this class, so they resolve
 * through JBusyDialog or WidgetConstantsI.
 */
class SharedSecretDialog
    extends JBusyDialog
    implements WidgetConstantsI
{
    private static final long serialVersionUID = 1L;

    /**
     * This and the other widget fields stay null until their getter first runs, so code here
     * always reaches them through the getter rather than the field.
     */
    private JPanel ivjContentPane = null;

    private JPanel ivjSharedSecretPanel = null;

    private JLabel ivjSharedSecretLabel = null;

    private XSafeJPasswordField ivjSharedSecretTextField = null;

    private JLabel ivjConfirmSharedSecretLabel = null;

    private XSafeJPasswordField ivjConfirmSharedSecretTextField = null;

    private JPanel ivjSharedSecretButtonPanel = null;

    private JButton ivjOKButton = null;

    private JButton ivjApplyButton = null;

    private JButton ivjCancelButton = null;

    private JButton ivjHelpButton = null;

    //
    // Shelf Selector Components
    //
    private ShelfSelector shelfSelector = null;

    private JLabel shelfLabel = null;

    private Session session = null;

    private ShelfSelectorFilterI shelfSelectorFilter = null;

    /**
     * This is the column count given to both password fields; it is read only when a field is
     * created, so changing it after initialize has no effect.
     */
    private int textFieldSize = 25;

    /**
     * Java runs this initializer before the constructor body, so the label text is available when
     * initialize builds the labels.
     */
    private final ResourceAdapter resource =
        new ResourceAdapter("setsharedsecret.setsharedsecret", this.getClass().getClassLoader());

    /**
     * The constructor replaces this before initialize passes it to setTitle.
     */
    private String title = "";

    /**
     * The session must be assigned before initialize, because building the shelf selector casts it
     * to Viking.
     */
    SharedSecretDialog(Session session, Frame frame, String title)
    {
        super(frame, true);
        this.session = session;
        this.title = title;
        initialize();
    }

    /**
     * The getters share one pattern: build the widget, name it and set its text, then cache it. A
     * RuntimeException is only printed, so the field can stay null and later calls try again.
     */
    private JButton getCancelButton()
    {
        if (ivjCancelButton == null) {
            try {
                ivjCancelButton = new JButton();
                ivjCancelButton.setName("CancelButton");
                ivjCancelButton.setText(CANCEL);
            } catch (RuntimeException ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjCancelButton;
    }

    private JLabel getConfirmSharedSecretLabel()
    {
        if (ivjConfirmSharedSecretLabel == null) {
            try {
                ivjConfirmSharedSecretLabel = new JLabel();
                ivjConfirmSharedSecretLabel.setName("ConfirmSharedSecretLabel");
                ivjConfirmSharedSecretLabel.setText(
                    resource.getStringSafely("SharedSecret.ConfirmSecretLabel"));
            } catch (RuntimeException ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjConfirmSharedSecretLabel;
    }

    /**
     * This is package-private so code outside the dialog can read the first entry; the confirm
     * field below is exposed the same way.
     */
    XSafeJPasswordField getConfirmSharedSecretTextField()
    {
        if (ivjConfirmSharedSecretTextField == null) {
            try {
                ivjConfirmSharedSecretTextField = new XSafeJPasswordField(textFieldSize);
                ivjConfirmSharedSecretTextField.setName("ConfirmSharedSecretTextField");
            } catch (RuntimeException ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjConfirmSharedSecretTextField;
    }

    private JButton getHelpButton()
    {
        if (ivjHelpButton == null) {
            try {
                ivjHelpButton = new JButton();
                ivjHelpButton.setName("HelpButton");
                ivjHelpButton.setText(HELP);
            } catch (RuntimeException ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjHelpButton;
    }

    /**
     * A single column holds two rows: the input panel at row 0 and the buttons at row 1. The
     * border leaves 20 pixels at the top and 12 on the other sides.
     */
    private JPanel getDialogContentPane()
    {
        if (ivjContentPane == null) {
            try {
                ivjContentPane = new JPanel(new GridBagLayout());
                ivjContentPane.setName("JBusyDialogContentPane");
                ivjContentPane.setBorder(new EmptyBorder(20, 12, 12, 12));

                // Shared Secret panel
                GridBagConstraints cSharedSecretPanel =
                    new GridBagConstraints();
                cSharedSecretPanel.gridx = 0;
                cSharedSecretPanel.gridy = 0;
                // Only row 0 has vertical weight, so any extra height goes to the input panel, and
                // the buttons keep their preferred height below it.
                cSharedSecretPanel.weighty = 1.0;
                ivjContentPane.add(getSharedSecretPanel(), cSharedSecretPanel);

                // Button panel
                GridBagConstraints cButtonPanel =
                    new GridBagConstraints();
                cButtonPanel.gridx = 0;
                cButtonPanel.gridy = 1;
                // This gives a 12-pixel gap between the inputs and the buttons.
                cButtonPanel.insets =
                    new Insets(12, 0, 0, 0);
                ivjContentPane.add(getSharedSecretButtonPanel(), cButtonPanel);

            } catch (RuntimeException ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjContentPane;
    }

    JButton getOKButton()
    {
        if (ivjOKButton == null) {
            try {
                ivjOKButton = new JButton();
                ivjOKButton.setName("OKButton");
                ivjOKButton.setText(OK);
            } catch (RuntimeException ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjOKButton;
    }

    JButton getApplyButton()
    {
        if (ivjApplyButton == null) {
            try {
                ivjApplyButton = new JButton();
                ivjApplyButton.setName("ApplyButton");
                ivjApplyButton.setText(APPLY);
            } catch (RuntimeException ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjApplyButton;
    }

    private JPanel getSharedSecretButtonPanel()
    {
        if (ivjSharedSecretButtonPanel == null) {
            try {
                // The field is assigned before the adds below, so the nested
                // getSharedSecretButtonPanel calls return this panel instead of recursing into a
                // new build.
                ivjSharedSecretButtonPanel =
                    new JPanel(new FlowLayout(FlowLayout.CENTER, 4, 0));
                ivjSharedSecretButtonPanel.setName("SharedSecretButtonPanel");
                getSharedSecretButtonPanel()
                .add(getOKButton());
                getSharedSecretButtonPanel()
                .add(getCancelButton());
                getSharedSecretButtonPanel()
                .add(getApplyButton());
                getSharedSecretButtonPanel()
                .add(getHelpButton());

                // Make sure the buttons all have the minimum width
                Component compList[];
                // These getters return the cached button instances that were just added, so the
                // sizing below applies to the buttons that are shown.
                compList = new Component[] {
                    getOKButton(),
                    getCancelButton(),
                    getApplyButton(),
                    getHelpButton()};
                WidgetUtilities.matchWidth(compList, 75, 21);

            } catch (RuntimeException ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjSharedSecretButtonPanel;
    }

    private JLabel getSharedSecretLabel()
    {
        if (ivjSharedSecretLabel == null) {
            try {
                ivjSharedSecretLabel = new JLabel();
                ivjSharedSecretLabel.setName("SharedSecretLabel");
                ivjSharedSecretLabel.setText(
                    resource.getStringSafely("SharedSecret.SharedSecretLabel"));
            } catch (RuntimeException ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjSharedSecretLabel;
    }

    /**
     * The panel lays out a two-column grid: labels in column 0, anchored east with a 4-pixel right
     * gap, and inputs in column 1, anchored west. The rows run 1 to 3 for shelf, secret and
     * confirmation.
     */
    private JPanel getSharedSecretPanel()
    {
        if (ivjSharedSecretPanel == null) {
            try {
                // Check the widths
                Component compList[];
                // Width matching runs before the panel exists. This is the first call to
                // getShelfSelector during initialize, so the selector and its session cast are
                // created here.
                compList = new Component[] {
                    getShelfSelector(),
                    getSharedSecretTextField(),
                    getConfirmSharedSecretTextField()};
                WidgetUtilities.matchWidth(compList, 75, 21);

                // Panel
                ivjSharedSecretPanel = new JPanel();
                ivjSharedSecretPanel.setName("SharedSecretPanel");
                ivjSharedSecretPanel.setLayout(new GridBagLayout());

                // Shelf Selector Label
                GridBagConstraints cSharedSecretShelfLabel =
                    new GridBagConstraints();
                cSharedSecretShelfLabel.gridx = 0;
                cSharedSecretShelfLabel.gridy = 1;
                cSharedSecretShelfLabel.anchor = GridBagConstraints.EAST;
                cSharedSecretShelfLabel.insets = new Insets(4, 0, 0, 4);
                getSharedSecretPanel().add(
                    getShelfLabel(),
                    cSharedSecretShelfLabel);

                // Shelf Selector
                GridBagConstraints cSharedSecretShelfSelector =
                    new GridBagConstraints();
                cSharedSecretShelfSelector.gridx = 1;
                cSharedSecretShelfSelector.gridy = 1;
                cSharedSecretShelfSelector.anchor = GridBagConstraints.WEST;
                cSharedSecretShelfSelector.insets = new Insets(4, 0, 0, 0);
                getSharedSecretPanel().add(
                    getShelfSelector(),
                    cSharedSecretShelfSelector);

                // Shared Secret Label
                GridBagConstraints cSharedSecretLabel =
                    new GridBagConstraints();
                cSharedSecretLabel.gridx = 0;
                cSharedSecretLabel.gridy = 2;
                cSharedSecretLabel.anchor = GridBagConstraints.EAST;
                cSharedSecretLabel.insets = new Insets(4, 0, 0, 4);
                getSharedSecretPanel().add(
                    getSharedSecretLabel(),
                    cSharedSecretLabel);

                // Shared Secret field
                GridBagConstraints cSharedSecretTextField =
                    new GridBagConstraints();
                cSharedSecretTextField.gridx = 1;
                cSharedSecretTextField.gridy = 2;
                cSharedSecretTextField.anchor = GridBagConstraints.WEST;
                cSharedSecretTextField.insets = new Insets(4, 0, 0, 0);
                getSharedSecretPanel().add(
                    getSharedSecretTextField(),
                    cSharedSecretTextField);

                // Confirm Shared Secret Label
                GridBagConstraints cConfirmSecretLabel =
                    new GridBagConstraints();
                cConfirmSecretLabel.gridx = 0;
                cConfirmSecretLabel.gridy = 3;
                cConfirmSecretLabel.anchor = GridBagConstraints.EAST;
                cConfirmSecretLabel.insets = new Insets(4, 0, 0, 4);
                getSharedSecretPanel().add(
                    getConfirmSharedSecretLabel(),
                    cConfirmSecretLabel);

                // Confirm Shared Secret field
                GridBagConstraints cConfirmSecretTextField =
                    new GridBagConstraints();
                cConfirmSecretTextField.gridx = 1;
                cConfirmSecretTextField.gridy = 3;
                cConfirmSecretTextField.anchor = GridBagConstraints.WEST;
                cConfirmSecretTextField.insets = new Insets(4, 0, 0, 0);
                // As the last cell, the confirmation field takes all spare width and height in the
                // panel, so the earlier rows keep their preferred sizes.
                cConfirmSecretTextField.weightx = 1.0;
                cConfirmSecretTextField.weighty = 1.0;
                getSharedSecretPanel().add(
                    getConfirmSharedSecretTextField(),
                    cConfirmSecretTextField);
            } catch (RuntimeException ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjSharedSecretPanel;
    }

    XSafeJPasswordField getSharedSecretTextField()
    {
        if (ivjSharedSecretTextField == null) {
            try {
                ivjSharedSecretTextField = new XSafeJPasswordField(textFieldSize);
                ivjSharedSecretTextField.setName("SharedSecretTextField");

            } catch (RuntimeException ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjSharedSecretTextField;
    }

    /**
     * This only prints the trace and does not rethrow, so every caller carries on with whatever
     * was built before the failure.
     */
    private void handleException(RuntimeException exception)
    {
        exception.printStackTrace(System.err);
    }

    /**
     * The steps run in a fixed order. Content is set before pack, pack comes before the preferred
     * size is read, and layout comes before OK is disabled and the default button is chosen.
     */
    private void initialize()
    {
        try {
            setTitle(title);
            setResizable(false);
            setName("SharedSecretDialog");
            // This goes through the override below, so the secret field is created and asked for
            // focus even before the content pane is built.
            setVisible(false);
            this.setContentPane(getDialogContentPane());

            // pack computes the preferred sizes that the width rounding reads next.
            pack();

            // Resize to be a nice round number
            Dimension size = this.getPreferredSize();
            // The width moves to the next step above DLG_WD. If DLG_WD were 300 and DLG_WD_INC 50,
            // a width of 420 gives 300 + 50*(120/50 + 1) = 450, and a width of exactly 400 also
            // gives 450. Integer division truncates toward zero, so a width of 280 gives 300 +
            // 50*(0 + 1) = 350. The height is kept as packed.
            size.width =
                DLG_WD + DLG_WD_INC * ((size.width - DLG_WD) / DLG_WD_INC + 1);
            this.setSize(size);

            // This runs after layout, so OK is disabled on the instance that was already placed in
            // the button panel.
            initializeComponents();

            // With Cancel as the default button, pressing Enter dismisses the dialog instead of
            // submitting the secret.
            this.getRootPane().setDefaultButton(getCancelButton());
            // The same help ID goes on every component under the root pane. dispose clears it
            // again.
            HelpSystem.setHelpIDForAll(this.getRootPane(), "tnui.express.r11.setsharedsecret.dialog");

        } catch (RuntimeException ivjExc) {
            handleException(ivjExc);
        }
    }

    private void initializeComponents()
    {
        // Nothing in this class turns OK back on; a listener added through the add methods has to
        // do that.
        this.getOKButton().setEnabled(false);
    }

    JLabel getShelfLabel()
    {
        if (shelfLabel == null) {
            try {
                shelfLabel = new JLabel();
                shelfLabel.setName("Shelf");
                // The label text comes from ShelfSelector rather than from this dialog's resource
                // bundle.
                shelfLabel.setText(ShelfSelector.SHELF_STRING);

            } catch (RuntimeException ex) {
                handleException(ex);
            }
        }
        return shelfLabel;
    }

    /**
     * Both support flags are set before registerChanges is called on the selector.
     */
    ShelfSelector getShelfSelector()
    {
        if (shelfSelector == null) {
            try {
                shelfSelector =
                    new ShelfSelector((Viking) session, getShelfSelectionFilter());

                shelfSelector.setSupportsAllShelves(true);
                shelfSelector.setSupportMismatchedReleases(true);
                shelfSelector.registerChanges();

            } catch (RuntimeException ex) {
                handleException(ex);
            }
        }
        return shelfSelector;
    }

    /**
     * The filter accepts every shelf. It is built once and cached, so the selector always receives
     * the same instance.
     */
    private ShelfSelectorFilterI getShelfSelectionFilter()
    {
        if (shelfSelectorFilter == null) {
            shelfSelectorFilter = new ShelfSelectorFilterI()
            {
                public boolean includeShelf(MemberShelf shelf) {return true;}
            };
        }
        return shelfSelectorFilter;
    }

    /**
     * Each add or remove goes through a getter, so it also works if called before the widget has
     * been laid out, building it on demand.
     */
    void addCancelButtonListener(ActionListener l)
    {
        getCancelButton().addActionListener(l);
    }

    void addOkButtonListener(ActionListener l)
    {
        getOKButton().addActionListener(l);
    }

    void addApplyButtonListener(ActionListener l)
    {
        getApplyButton().addActionListener(l);
    }

    void addHelpButtonListener(ActionListener l)
    {
        getHelpButton().addActionListener(l);
    }

    /**
     * Shelf changes reach listeners through the selector's own listener list, not through Swing
     * events.
     */
    void addShelfSelectorListener(ShelfSelectorListenerI l)
    {
        getShelfSelector().addListener(l);
    }

    void removeHelpButtonListener(ActionListener l)
    {
        getHelpButton().removeActionListener(l);
    }

    void removeOkButtonListener(ActionListener l)
    {
        getOKButton().removeActionListener(l);
    }

    void removeApplyButtonListener(ActionListener l)
    {
        getApplyButton().removeActionListener(l);
    }

    void removeCancelButtonListener(ActionListener l)
    {
        getCancelButton().removeActionListener(l);
    }

    void removeShelfSelectorListener(ShelfSelectorListenerI l)
    {
        getShelfSelector().removeListener(l);
    }

    /**
     * Setting both texts to empty fires document events to any listener added through
     * addDocumentListener. Focus then returns to the first field so the user can retype.
     */
    void clearNewSharedSecrets()
    {
        getSharedSecretTextField().setText("");
        getConfirmSharedSecretTextField().setText("");
        getSharedSecretTextField().requestFocusInWindow();
    }

    /**
     * One listener is attached to both documents, so a single handler sees edits in either field.
     */
    void addDocumentListener(DocumentListener l)
    {
        getSharedSecretTextField().getDocument().addDocumentListener(l);
        getConfirmSharedSecretTextField().getDocument().addDocumentListener(l);
    }

    /**
     * The listener is removed from both documents, matching addDocumentListener.
     */
    void removeDocumentListener(DocumentListener l)
    {
        getSharedSecretTextField().getDocument().removeDocumentListener(l);
        getConfirmSharedSecretTextField().getDocument().removeDocumentListener(l);
    }

    /**
     * This runs on both show and hide, including the call from initialize. The focus request is
     * guarded so a failure still lets super.setVisible run.
     */
    public void setVisible(boolean visible)
    {
        try {
            getSharedSecretTextField().requestFocusInWindow();
        } catch (RuntimeException ex) {
            handleException(ex);
        }
        super.setVisible(visible);
    }

    public void dispose()
    {
        // This clears the help ID set on the whole tree before the window is released.
        HelpSystem.setHelpIDForAll(this, null);
        super.dispose();
    }

    /**
     * Sets the busy state of this dialog.
     * @param isBusy  true if is busy, else false
     */
    @Override
    public void setBusy(boolean isBusy)
    {
        // While busy, the window's close control does nothing. Otherwise closing only hides the
        // dialog, so it can be shown again with its widgets and listeners intact.
        if (isBusy) {
            this.setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        } else {
            this.setDefaultCloseOperation(HIDE_ON_CLOSE);
        }
        super.setBusy(isBusy);
    }
}
