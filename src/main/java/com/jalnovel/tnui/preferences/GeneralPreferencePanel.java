package com.jalnovel.tnui.preferences;

import com.jalnovel.common.preferences.AppPrefData;
import com.jalnovel.common.preferences.view.PreferenceResult;
import com.jalnovel.common.widgets.WidgetConstantsI;
import com.jalnovel.tnui.widgets.NumberEntryField;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * <code>GeneralPreferencePanel</code> is a preference panel used to configure the startup mode
 * and the number of entries kept in the login dialog.
 */
public class GeneralPreferencePanel extends PreferencePanel implements PrefResource {
    /**
     * Bottom inset of the last component in each group box.
     */
    protected static final int GRPBOX_ABOVEBTMGAP_ADJ = 7;

    /** The APP preference data for logging in. */
    protected static final AppPrefData LOGIN_APP_PREF = new AppPrefData("Edit");

    /**
     * Filled in the static block once, after the resource bundle is available.
     */
    private static final String VIEW_TITLE;
    private static final String VIEW_APPLIED;

    /**
     * The preference key identifying the user Site Manager startup mode preference.
     */
    static final String SMSTARTUPMODEPREFKEY = "Site Manager Startup Mode";

    static final String HOSTNAMEADDRESSPREFKEY = "Host Name Number";
    static final String LOGINNEPREFKEY = "Login NE Number";
    static final String KNOWNHOSTPREFKEY = "Known Host Number";
    /**
     * Default for the host name/address and login NE counts; it must be one of the OPTIONS
     * strings, and both the text fields and the models start from it.
     */
    static final String DEFAULTNUMBER = "5";
    static final String DEFAULT_STARTUP = "LOGINDIALOG";
    /**
     * Default for the known host count, equal to MAXNUMBER, so the known host list starts at the
     * upper bound of the allowed range.
     */
    static final String DEFAULT_KNOWNHOST = "100";

    /**
     * Site Manager should use the login dialog method at startup.
     */
    public static final String LOGINDIALOG = "LOGINDIALOG";

    /**
     * Site Manager should use the login profile manager method at startup.
     */
    public static final String LOGINPROFILEMANAGER = "LOGINPROFILEMANAGER";

    /**
     * Upper bound for every entry count; it also fixes the size of OPTIONS and the range given to
     * each NumberEntryField.
     */
    private static final int MAXNUMBER = 100;
    private static final int MINNUMBER = 1;

    /** Array containing all possible options. */
    static final String[] OPTIONS = new String[MAXNUMBER];

    private JLabel startupTitleLabel = null;

    // components of "Startup mode" selection panel
    private JPanel startupPanel = null;

    private JRadioButton loginDialogBtn = null;
    private ActionListener loginDialogBtnListener = null;

    private JRadioButton loginProfileMgrBtn = null;
    private ActionListener loginProfileMgrBtnListener = null;
    private ButtonGroup m_oLoginGroupBox = null;

    // components of the login dialog entries panel
    private JPanel loginDialogPanel = null;

    private JLabel entriesTitleLabel = null;

    private JLabel hostNameAddressLabel = null;
    private NumberEntryField hostNameAddressTextField = null;
    private KeyAdapter hostNameAddressTextFieldListener = null;

    private JLabel loginNeLabel = null;
    private NumberEntryField loginNeTextField = null;
    private KeyAdapter loginNeTextFieldListener = null;

    private JLabel knownHostLabel = null;
    private NumberEntryField knownHostTextField = null;
    private KeyAdapter knownHostTextFieldListener = null;

    private PreferenceModel m_oSMStartupModePref = null;
    private PreferenceModel hostNameAddressPrefModel = null;
    private PreferenceModel loginNEPrefModel = null;
    private PreferenceModel knownHostPrefModel = null;

    static {
        // OPTIONS must be filled before any PreferenceModel is built, because every numeric model
        // takes this array as its list of allowed values.
        for (int i = 0; i < MAXNUMBER; i++) {
            // The options run from "1" to "100" (index 0 holds MINNUMBER, index 99 holds
            // MAXNUMBER), the same bounds the number fields enforce through setRange.
            OPTIONS[i] = String.valueOf(i + MINNUMBER);
        }

        // These are static, so the title and "applied when" text are read from the bundle once per
        // class load and are not refreshed if the bundle changes later.
        VIEW_TITLE = pBundle.getStringSafely("View.General.Title");
        VIEW_APPLIED = formatAppliedWhenText(
                pBundle.getStringSafely("View.General.Applied"));
    }

    /**
     * Constructor for creating an instance of this class and initialize the contents of this panel.
     */
    public GeneralPreferencePanel() {
        super();
        // All widgets and models are created here, and the panel registers itself as a list data
        // listener; cleanUp must be called to remove those registrations.
        initialize();
    }

    /**
     * Perform all necessary clean-up tasks so that this component can safely be removed.
     */
    public void cleanUp() {
        // Each model drops this panel as a listener before its reference is cleared, so the model
        // no longer holds the panel after cleanup.
        if (m_oSMStartupModePref != null) {
            m_oSMStartupModePref.removeListDataListener(this);
            m_oSMStartupModePref = null;
        }

        if (hostNameAddressPrefModel != null) {
            hostNameAddressPrefModel.removeListDataListener(this);
            hostNameAddressPrefModel = null;
        }

        if (loginNEPrefModel != null) {
            loginNEPrefModel.removeListDataListener(this);
            loginNEPrefModel = null;
        }

        if (knownHostPrefModel != null) {
            knownHostPrefModel.removeListDataListener(this);
            knownHostPrefModel = null;
        }

        // The listener is detached from the button before both references are cleared; the nested
        // null checks let cleanUp run more than once without failing.
        if (loginDialogBtn != null) {
            if (loginDialogBtnListener != null) {
                loginDialogBtn.removeActionListener(loginDialogBtnListener);
                loginDialogBtnListener = null;
            }
            loginDialogBtn = null;
        }

        if (loginProfileMgrBtn != null) {
            if (loginProfileMgrBtnListener != null) {
                loginProfileMgrBtn.removeActionListener(loginProfileMgrBtnListener);
                loginProfileMgrBtnListener = null;
            }
            loginProfileMgrBtn = null;
        }

        if (hostNameAddressTextField != null) {
            if (hostNameAddressTextFieldListener != null) {
                hostNameAddressTextField.removeKeyListener(hostNameAddressTextFieldListener);
                hostNameAddressTextFieldListener = null;
            }
            hostNameAddressTextField = null;
        }

        if (loginNeTextField != null) {
            if (loginNeTextFieldListener != null) {
                loginNeTextField.removeKeyListener(loginNeTextFieldListener);
                loginNeTextFieldListener = null;
            }
            loginNeTextField = null;
        }

        if (knownHostTextField != null) {
            if (knownHostTextFieldListener != null) {
                knownHostTextField.removeKeyListener(knownHostTextFieldListener);
                knownHostTextFieldListener = null;
            }
            knownHostTextField = null;
        }

        // Labels and panels hold no listeners, so clearing their references is all they need.
        entriesTitleLabel = null;
        hostNameAddressLabel = null;
        loginNeLabel = null;
        knownHostLabel = null;
        loginDialogPanel = null;

        startupPanel = null;
        m_oLoginGroupBox = null;
        startupTitleLabel = null;
        loginDialogPanel = null;
    }

    /**
     * Creates an instance of APP preference data for this panel.
     *
     * @return the appropriate APP preferences based on this preference panel.
     */
    protected AppPrefData createAppPrefData() {
        return LOGIN_APP_PREF;
    }

    /**
     * Created lazily on first use; if creation throws, the exception is only printed and null is
     * returned, which the caller then adds to the layout.
     */
    private JLabel getEntriesTitleLabel() {
        if (entriesTitleLabel == null) {
            try {
                entriesTitleLabel = new JLabel(pBundle.getStringSafely("View.General.EntriesLabel"));
                entriesTitleLabel.setName("entriesLabel");
            } catch (RuntimeException exception) {
                handleException(exception);
            }
        }

        return entriesTitleLabel;
    }

    /**
     * Returns the help tag for this panel.
     *
     * @return help tag for this panel.
     */
    protected String getHelpTag() {
        return "sm.base.r2.generalprefs.view";
    }

    /**
     * Gets the label for the number of host name/address entries.
     *
     * @return the label for the number of host name/address entries.
     */
    private JLabel getHostNameAddressLabel() {
        if (hostNameAddressLabel == null) {
            try {
                hostNameAddressLabel = new JLabel(
                        pBundle.getStringSafely("View.General.HostNameAddressLabel"));
                hostNameAddressLabel.setName("hostNameAddressLabel");
            } catch (RuntimeException exception) {
                handleException(exception);
            }
        }
        return hostNameAddressLabel;
    }

    /**
     * Gets the host name/address number preference model.
     *
     * @return the host name/address number preference model.
     */
    private PreferenceModel getHostNameAddressPrefModel() {
        if (hostNameAddressPrefModel == null) {
            hostNameAddressPrefModel = new PreferenceModel(LOGIN_APP_PREF,
                    HOSTNAMEADDRESSPREFKEY, OPTIONS, DEFAULTNUMBER);
        }

        return hostNameAddressPrefModel;
    }

    /**
     * This method initializes hostNameAddressTextField
     *
     * @return NumberEntryField
     */
    private NumberEntryField getHostNameAddressTextField() {
        // The field is created once with a width of 3 columns, enough for the largest value, 100.
        if (hostNameAddressTextField == null) {
            try {
                hostNameAddressTextField = new NumberEntryField(DEFAULTNUMBER, 3);
                hostNameAddressTextField.setName("hostNameAddressField");
                hostNameAddressTextField.setMargin(WidgetConstantsI.MARGIN_INSET);
                hostNameAddressTextField.setRange(MINNUMBER, MAXNUMBER);
                hostNameAddressTextField.addKeyListener(getHostNameAddressTextFieldListener());
            } catch (RuntimeException exception) {
                handleException(exception);
            }
        }

        return hostNameAddressTextField;
    }

    private KeyAdapter getHostNameAddressTextFieldListener() {
        if (hostNameAddressTextFieldListener == null) {
            hostNameAddressTextFieldListener = new java.awt.event.KeyAdapter() {
                public void keyReleased(java.awt.event.KeyEvent e) {
                    // The raw field text is pushed to the model on every key release, without
                    // checking it against OPTIONS; savePreferences does that check.
                    String numberOfHostNameAddress = getHostNameAddressTextField().getText();

                    getHostNameAddressPrefModel().setSelectedItem(numberOfHostNameAddress);
                }
            };
        }

        return hostNameAddressTextFieldListener;
    }

    /**
     * Gets the radio button by which you select "Login dialog" as the startup mode.
     *
     * @return the radio button by which you select "Login dialog" as the startup mode.
     */
    private JRadioButton getLoginDialogBtn() {
        if (loginDialogBtn == null) {
            try {
                loginDialogBtn = new JRadioButton();
                loginDialogBtn.setName("LoginDialogBtn");
                // Login dialog starts selected so the button group matches the model's default
                // before any stored value is loaded.
                loginDialogBtn.setSelected(true);
                loginDialogBtn.setMargin(new Insets(0, 0, 0, 0));
                loginDialogBtn.setText(pBundle.getStringSafely("View.General.LoginDialogBtn"));
                loginDialogBtn.addActionListener(getLoginDialogBtnListener());

                Dimension btnSize = loginDialogBtn.getPreferredSize();
                // Both radio buttons are forced to a height of 21 pixels while keeping their
                // preferred width, so the two rows line up evenly.
                btnSize.height = 21;
                loginDialogBtn.setPreferredSize(btnSize);
            } catch (RuntimeException exception) {
                handleException(exception);
            }
        }

        return loginDialogBtn;
    }

    /**
     * Gets the action listener to handle changes to the login dialog mode radio button.
     *
     * @return the action listener to handle changes to the login dialog mode radio button.
     */
    private ActionListener getLoginDialogBtnListener() {
        if (loginDialogBtnListener == null) {
            loginDialogBtnListener = new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent e) {
                    // Only the model's selection changes here; nothing is stored until
                    // savePreferences is called.
                    getStartupModePrefModel().setSelectedItem(LOGINDIALOG);
                }
            };
        }

        return loginDialogBtnListener;
    }

    /**
     * Gets the panel holding the login dialog entry number fields.
     *
     * @return the panel holding the login dialog entry number fields.
     */
    private JPanel getLoginDialogPanel() {
        if (loginDialogPanel == null) {
            try {
                loginDialogPanel = new JPanel();
                loginDialogPanel.setName("LoginDialogPanel");

                loginDialogPanel.setBorder(createTitledBorder(
                        pBundle.getStringSafely("View.General.LoginDialogBorderTitle")));

                loginDialogPanel.setLayout(new GridBagLayout());
                // The title spans both columns; each later row pairs a right-aligned label with a
                // left-aligned field.
                GridBagConstraints constraints = new GridBagConstraints(0, 0, 2, 1, 1.0, 0.0,
                        GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 2, 0), 0,
                        0);
                loginDialogPanel.add(getEntriesTitleLabel(), constraints);

                constraints = new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
                        GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 4),
                        0, 0);
                loginDialogPanel.add(getHostNameAddressLabel(), constraints);

                constraints = new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
                        GridBagConstraints.NONE, new Insets(0, 0, 4, 0), 0, 0);
                loginDialogPanel.add(getHostNameAddressTextField(), constraints);

                constraints = new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHEAST,
                        GridBagConstraints.NONE, new Insets(0, 0, 0, 4), 0, 0);
                loginDialogPanel.add(getLoginNeLabel(), constraints);

                constraints = new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
                        GridBagConstraints.NONE, new Insets(0, 0, 4, 0), 0, 0);
                loginDialogPanel.add(getLoginNeTextField(), constraints);

                constraints = new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHEAST,
                        GridBagConstraints.NONE, new Insets(0, 0, 0, 4), 0, 0);
                loginDialogPanel.add(getKnownHostLabel(), constraints);

                // The last field takes the remaining vertical weight and the larger bottom inset,
                // which pushes the rows to the top and leaves the group box gap below them.
                constraints = new GridBagConstraints(1, 3, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
                        GridBagConstraints.NONE,
                        new Insets(0, 0, GRPBOX_ABOVEBTMGAP_ADJ, 0), 0, 0);
                loginDialogPanel.add(getKnownHostTextField(), constraints);
            } catch (RuntimeException exception) {
                handleException(exception);
            }
        }

        return loginDialogPanel;
    }

    /**
     * Gets the button group for the Login radio buttons.
     *
     * @return the button group for the Login radio buttons.
     */
    private ButtonGroup getLoginGroupBox() {
        if (m_oLoginGroupBox == null) {
            m_oLoginGroupBox = new ButtonGroup();
        }

        return m_oLoginGroupBox;
    }

    /**
     * Gets the panel holding the startup mode radio buttons.
     *
     * @return the panel holding the startup mode radio buttons.
     */
    private JPanel getStartupPanel() {
        if (startupPanel == null) {
            try {
                startupPanel = new JPanel();
                startupPanel.setName("LoginGroupBoxPanel");
                startupPanel.setLayout(new GridBagLayout());

                startupPanel.setBorder(createTitledBorder(
                        pBundle.getStringSafely("View.General.StartupBorderTitle")));

                GridBagConstraints constraints = new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
                        GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 2, 0),
                        0, 0);
                // Calling the getter here is safe from recursion because startupPanel is already
                // assigned above.
                getStartupPanel().add(getStartupTitleLabel(), constraints);

                constraints.gridy = 1;
                constraints.insets = new Insets(0, 0, 0, 0);
                getStartupPanel().add(getLoginDialogBtn(), constraints);

                constraints.gridy = 2;
                constraints.insets = new Insets(0, 0, GRPBOX_ABOVEBTMGAP_ADJ, 0);
                constraints.weighty = 1.0;
                getStartupPanel().add(getLoginProfileMgrBtn(), constraints);

                // Grouping makes the two buttons mutually exclusive; the getters return the same
                // instances that were just added to the panel.
                getLoginGroupBox().add(getLoginDialogBtn());
                getLoginGroupBox().add(getLoginProfileMgrBtn());
            } catch (RuntimeException exception) {
                handleException(exception);
            }
        }

        return startupPanel;
    }

    /**
     * Gets the label for the number of login NE entries.
     *
     * @return the label for the number of login NE entries.
     */
    private JLabel getLoginNeLabel() {
        if (loginNeLabel == null) {
            try {
                loginNeLabel = new JLabel(pBundle.getStringSafely("View.General.LoginNELabel"));
                loginNeLabel.setName("loginNeLabel");
            } catch (RuntimeException exception) {
                handleException(exception);
            }
        }
        return loginNeLabel;
    }

    /**
     * Gets the label for the number of known host entries.
     *
     * @return the label for the number of known host entries.
     */
    private JLabel getKnownHostLabel() {
        if (knownHostLabel == null) {
            try {
                knownHostLabel = new JLabel(pBundle.getStringSafely("View.General.KnownHostLabel"));
                knownHostLabel.setName("knownHostLabel");
            } catch (RuntimeException exception) {
                handleException(exception);
            }
        }
        return knownHostLabel;
    }

    /**
     * Gets the login NE number preference model.
     *
     * @return the login NE number preference model.
     */
    private PreferenceModel getLoginNePrefModel() {
        if (loginNEPrefModel == null) {
            loginNEPrefModel = new PreferenceModel(LOGIN_APP_PREF, LOGINNEPREFKEY, OPTIONS,
                    DEFAULTNUMBER);
        }

        return loginNEPrefModel;
    }

    /**
     * Gets the known host number preference model.
     *
     * @return the known host number preference model.
     */
    private PreferenceModel getKnownHostPrefModel() {
        if (knownHostPrefModel == null) {
            // The known host model uses its own default of "100" rather than DEFAULTNUMBER.
            knownHostPrefModel = new PreferenceModel(LOGIN_APP_PREF, KNOWNHOSTPREFKEY, OPTIONS,
                    DEFAULT_KNOWNHOST);
        }

        return knownHostPrefModel;
    }

    /**
     * This method initializes loginNeTextField
     *
     * @return NumberEntryField
     */
    private NumberEntryField getLoginNeTextField() {
        if (loginNeTextField == null) {
            try {
                loginNeTextField = new NumberEntryField(DEFAULTNUMBER, 3);
                loginNeTextField.setName("loginNeTextField");
                loginNeTextField.setMargin(WidgetConstantsI.MARGIN_INSET);
                loginNeTextField.setRange(MINNUMBER, MAXNUMBER);
                loginNeTextField.addKeyListener(getLoginNeTextFieldListener());
            } catch (RuntimeException exception) {
                handleException(exception);
            }
        }

        return loginNeTextField;
    }

    private KeyAdapter getLoginNeTextFieldListener() {
        if (loginNeTextFieldListener == null) {
            loginNeTextFieldListener = new java.awt.event.KeyAdapter() {
                public void keyReleased(java.awt.event.KeyEvent e) {
                    String numberOfLoginNe = getLoginNeTextField().getText();

                    getLoginNePrefModel().setSelectedItem(numberOfLoginNe);
                }
            };
        }

        return loginNeTextFieldListener;
    }

    /**
     * This method initializes knownHostTextField
     *
     * @return NumberEntryField
     */
    private NumberEntryField getKnownHostTextField() {
        if (knownHostTextField == null) {
            try {
                knownHostTextField = new NumberEntryField(DEFAULT_KNOWNHOST, 3);
                knownHostTextField.setName("knownHostTextField");
                knownHostTextField.setMargin(WidgetConstantsI.MARGIN_INSET);
                knownHostTextField.setRange(MINNUMBER, MAXNUMBER);
                knownHostTextField.addKeyListener(getKnownHostTextFieldListener());
            } catch (RuntimeException exception) {
                handleException(exception);
            }
        }

        return knownHostTextField;
    }

    private KeyAdapter getKnownHostTextFieldListener() {
        if (knownHostTextFieldListener == null) {
            knownHostTextFieldListener = new java.awt.event.KeyAdapter() {
                public void keyReleased(java.awt.event.KeyEvent e) {
                    String numberOfKnownHost = getKnownHostTextField().getText();

                    getKnownHostPrefModel().setSelectedItem(numberOfKnownHost);
                }
            };
        }

        return knownHostTextFieldListener;
    }

    /**
     * Gets the radio button by which you select "Login profile manager" as the startup mode.
     *
     * @return the radio button by which you select "Login profile manager" as the startup mode.
     */
    private JRadioButton getLoginProfileMgrBtn() {
        if (loginProfileMgrBtn == null) {
            try {
                loginProfileMgrBtn = new JRadioButton();
                loginProfileMgrBtn.setName("LoginProfileMgrBtn");
                loginProfileMgrBtn.setMargin(new Insets(0, 0, 0, 0));
                loginProfileMgrBtn.setText(
                        pBundle.getStringSafely("View.General.LoginProfileMgrBtn"));

                loginProfileMgrBtn.addActionListener(getLoginProfileMgrBtnListener());

                Dimension btnSize = loginProfileMgrBtn.getPreferredSize();
                btnSize.height = 21;
                loginProfileMgrBtn.setPreferredSize(btnSize);
            } catch (RuntimeException exception) {
                handleException(exception);
            }
        }

        return loginProfileMgrBtn;
    }

    /**
     * Gets the action listener to handle changes to the login Profile Manager mode radio button.
     *
     * @return the action listener to handle changes to the login Profile Manager mode radio button.
     */
    private ActionListener getLoginProfileMgrBtnListener() {
        if (loginProfileMgrBtnListener == null) {
            loginProfileMgrBtnListener = new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent e) {
                    getStartupModePrefModel().setSelectedItem(LOGINPROFILEMANAGER);
                }
            };
        }

        return loginProfileMgrBtnListener;
    }

    private PreferenceModel getStartupModePrefModel() {
        if (m_oSMStartupModePref == null) {
            // These are the only two startup modes the model accepts, with the login dialog as the
            // default.
            String[] options = {LOGINDIALOG, LOGINPROFILEMANAGER};

            m_oSMStartupModePref = new PreferenceModel(LOGIN_APP_PREF, SMSTARTUPMODEPREFKEY,
                    options, LOGINDIALOG);
        }

        return m_oSMStartupModePref;
    }

    /**
     * Gets the title label of the Startup Mode radio buttons.
     *
     * @return the title label of the Startup Mode radio buttons.
     */
    private JLabel getStartupTitleLabel() {
        if (startupTitleLabel == null) {
            startupTitleLabel = new JLabel(pBundle.getStringSafely("View.General.StartupLabel"));
        }

        return startupTitleLabel;
    }

    /**
     * Returns the "Applied when"'s text of this panel.
     *
     * @return the "Applied when"'s text of this panel.
     */
    public String getViewAppliedText() {
        return VIEW_APPLIED;
    }

    /**
     * Returns the title of this panel.
     *
     * @return the title of this panel.
     */
    public String getViewTitle() {
        return VIEW_TITLE;
    }

    /**
     * Convenience method to eliminate code duplication. The exceptions need to be caught but normal
     * process would simply continue.
     *
     * @param exception contains info about what went wrong
     */
    private void handleException(RuntimeException exception) {
        // Errors while building widgets are printed and ignored, so the panel still opens with
        // whichever components were created.
        exception.printStackTrace();
    }

    /**
     * Initializes the UI, by building the overall layout, then filling in each panel.
     */
    private void initialize() {
        setName("Login");
        setLayout(new GridBagLayout());

        GridBagConstraints constraints = getStartupPanelConstraints();
        add(getStartupPanel(), constraints);

        constraints = getLoginDialogPanelConstraints();
        add(getLoginDialogPanel(), constraints);

        // The listeners are added after the models are created through their getters; adding them
        // earlier would leave nothing to register with.
        getStartupModePrefModel().addListDataListener(this);
        getHostNameAddressPrefModel().addListDataListener(this);
        getLoginNePrefModel().addListDataListener(this);
        getKnownHostPrefModel().addListDataListener(this);
    }

    /**
     * Creates the constraints for the startup options panel.
     *
     * @return the constraints for the startup options panel.
     */
    protected GridBagConstraints getStartupPanelConstraints() {
        return new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTH,
                GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0);
    }

    /**
     * Creates the constraints for the Login dialog mode panel.
     *
     * @return the constraints for the Login dialog mode panel.
     */
    protected GridBagConstraints getLoginDialogPanelConstraints() {
        return new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.NORTH,
                GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0);
    }

    /**
     * Returns whether the preferences have been changed or not.
     *
     * @return whether the preferences have been changed or not.
     */
    public boolean isChanged() {
        // True as soon as any one of the four models reports a change.
        return getStartupModePrefModel().isChanged()
                || getHostNameAddressPrefModel().isChanged()
                || getLoginNePrefModel().isChanged() || getKnownHostPrefModel().isChanged();
    }

    /**
     * Returns whether the preferences are default or not.
     *
     * @return whether the preferences are default or not.
     */
    public boolean isDefault() {
        // True only when all four models hold their defaults.
        return getStartupModePrefModel().isDefault() && getHostNameAddressPrefModel().isDefault()
                && getLoginNePrefModel().isDefault() && getKnownHostPrefModel().isDefault();
    }

    /**
     * Save the preferences of this panel.
     *
     * @return the result of the save, holding the error messages of any value not saved.
     */
    public PreferenceResult savePreferences() {
        // The startup mode is saved before any number is checked and is never rolled back, so a
        // failure in the number fields still leaves the new startup mode stored.
        getStartupModePrefModel().save();

        // Each number is saved only if the model's selected item matches the text field;
        // otherwise an error message is collected.
        String value;
        StringBuffer error = new StringBuffer();

        // The model's selected item only follows the field on key release, so a value typed into
        // the field but not yet pushed into the model will not match, and the number is then
        // rejected instead of saved.
        value = getSelectedItem(getHostNameAddressPrefModel());

        try {
            // Both sides are parsed as ints so that text such as "05" still matches a stored "5";
            // a non-numeric or empty field throws NumberFormatException and is reported as an
            // error rather than saved.
            if (Integer.parseInt(value) == Integer.parseInt(getHostNameAddressTextField().getText())) {
                getHostNameAddressPrefModel().save();
            } else {
                error.append(pBundle.getStringSafely("View.General.Err.HostName"));
            }
        } catch (NumberFormatException nfe) {
            // Invalid format, don't save.
            error.append(pBundle.getStringSafely("View.General.Err.HostName"));
        }

        value = getSelectedItem(getLoginNePrefModel());

        try {
            if (Integer.parseInt(value) == Integer.parseInt(getLoginNeTextField().getText())) {
                getLoginNePrefModel().save();
            } else {
                error.append(pBundle.getStringSafely("View.General.Err.LoginNe"));
            }
        } catch (NumberFormatException nfe) {
            // Invalid format, don't save.
            error.append(pBundle.getStringSafely("View.General.Err.LoginNe"));
        }

        value = getSelectedItem(getKnownHostPrefModel());

        try {
            if (Integer.parseInt(value) == Integer.parseInt(getKnownHostTextField().getText())) {
                getKnownHostPrefModel().save();
            } else {
                error.append(pBundle.getStringSafely("View.General.Err.KnownHost"));
            }
        } catch (NumberFormatException nfe) {
            // Invalid format, don't save.
            error.append(pBundle.getStringSafely("View.General.Err.KnownHost"));
        }

        // One or more was not valid, revert back to original model values
        if (error.length() != 0) {
            // Reloading from the stored preferences throws away every unsaved edit, including any
            // number that did pass its check, because the valid ones were already saved above and
            // the invalid ones revert to their stored values.
            updateView();
        }

        // An empty error string means every value was saved; otherwise the localized messages are
        // concatenated in the order host name, login NE, known host.
        return new PreferenceResult(getViewTitle(), error.toString());
    }

    /**
     * Update the view and models based upon the current user preferences.
     */
    public void updateView() {
        // The models are reloaded first so that the widgets below show the stored values, not the
        // pending edits.
        getStartupModePrefModel().load();
        getHostNameAddressPrefModel().load();
        getLoginNePrefModel().load();
        getKnownHostPrefModel().load();

        // Each button is set from its own comparison, so a stored value that is neither mode
        // leaves both buttons unselected.
        getLoginProfileMgrBtn().setSelected(LOGINPROFILEMANAGER.equals(
            getValue(getStartupModePrefModel())));
        getLoginDialogBtn().setSelected(LOGINDIALOG.equals(getValue(getStartupModePrefModel())));
        getHostNameAddressTextField().setText(getValue(getHostNameAddressPrefModel()));
        getLoginNeTextField().setText(getValue(getLoginNePrefModel()));
        getKnownHostTextField().setText(getValue(getKnownHostPrefModel()));
    }

    /**
     * Method the update the view based upon the default user preferences.
     */
    public void updateViewWithDefaults() {
        getStartupModePrefModel().defaults();
        // The button is set directly because the models' defaults do not fire the radio button
        // listeners.
        getLoginDialogBtn().setSelected(true);

        getHostNameAddressPrefModel().defaults();
        // The cast relies on every default item being a String, which holds for the defaults
        // passed to the models in this class.
        getHostNameAddressTextField().setText((String) getHostNameAddressPrefModel().getDefaultItem());

        getLoginNePrefModel().defaults();
        getLoginNeTextField().setText((String) getLoginNePrefModel().getDefaultItem());

        getKnownHostPrefModel().defaults();
        getKnownHostTextField().setText((String) getKnownHostPrefModel().getDefaultItem());
    }
}
