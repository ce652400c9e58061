package com.jalnovel.optical.viking.preferences;

import com.jalnovel.common.preferences.AppPrefData;
import com.jalnovel.common.preferences.view.PreferenceResult;
import com.jalnovel.tnui.packaging.Build;
import com.jalnovel.tnui.preferences.PreferenceModel;
import com.jalnovel.tnui.preferences.PreferencePanel;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.TimeZone;

import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingUtilities;

/**
 * The preferences tab for the SM2 time zone display.
 * 
 */
public class OME6500PrefPanel extends PreferencePanel implements OME6500PrefResource {

    /**
     * Default serial version UID.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Product name of the running build, appended to the "applied" text so the view states which
     * product the preferences are shown for.
     */
    private static final String BUILD_PRODUCT_NAME = Build.getBuildProductName();

    /*
     * Constants for localizing the brand, taken from Build.
     */
    private static final String productNameOME =
        Build.getProductKey("com.jalnovel.optical.viking.Viking");

    /**
     * Either product key may be null; formatWhichProducts lists only the brands whose key is
     * non-null.
     */
    private static final String productNameCPL =
           Build.getProductKey("com.jalnovel.optical.cpl.CPL");

    private static final String BRAND_NAME_OME = Build.getLocalizedProduct(productNameOME);

    private static final String BRAND_NAME_CPL = Build.getLocalizedProduct(productNameCPL);

    private static final String VIEW_TITLE = omePrefBundle
            .getStringSafely("View.TimeZone.TimeZoneBorderTitle");

    /**
     * Static initializers run in textual order, so BUILD_PRODUCT_NAME and the brand constants
     * above must be declared before these formatted strings that use them.
     */
    private static final String VIEW_APPLIED = formatAppliedWhenText(omePrefBundle
            .getStringSafely("View.TimeZone.Applied")
            + BUILD_PRODUCT_NAME);

    /**
     * Becomes the empty string when neither product key is found, so the applied text then ends
     * with a bare newline.
     */
    private static final String APPLIED_PRODUCTS = formatWhichProducts(omePrefBundle
            .getStringSafely("View.AppliedProducts"));

    /**
     * Data model of the user SM2 time zone display preference.
     */
    private PreferenceModel timeZoneDisplayPref = null;

    /**
     * This is the value stored in the properties file and displayed in the preference dialog.
     */
    public final static String SM_TIMEZONE_DISPLAY_KEY = "Site Manager Time Zone Display";

    /**
     * Time zone display value that corresponds to the time zone of the Network Element.
     */
    static final String NE_TIME_ZONE = "NE_TIME_ZONE";

    /**
     * Time zone display value that corresponds to the time zone of the machine the site
     * manager is running on.
     */
    static final String LOCAL_TIME_ZONE = "LOCAL_TIME_ZONE";

    /**
     * Time zone display for all other timezones.
     */
    static final String OTHER_TIME_ZONE = "OTHER_TIME_ZONE";

    /**
     * Default time zone for the ATT release.
     */
    static final String DEF_TIMEZONE_FOR_ATT = "Etc/GMT+6";

    /**
     * Default time zone display value.
     */
    static final String DEFAULT_TIMEZONE_DISPLAY = defaultSettingBasedOnRelease(omePrefBundleRelSpec
            .getStringSafely("View.DefaultTimeZone"));

    /**
     * Shared preference group; createAppPrefData returns it and OME6500PrefUtilities reads and
     * writes the same group, so the name must stay in step across both classes.
     */
    public static final AppPrefData TIME_ZONE_PREF = new AppPrefData("TimeZone");

    /**
     * The panel used to contain the time zone display label, radio buttons and combo box.
     */
    private JPanel timeZoneDisplayPanel = null;

    /*
     * The label used to display the "Time Zone Display:" text.
     */
    private JLabel timeZoneTitleLabel = null;

    /**
     * The group that ties together the NE, local, and other time zone radio buttons.
     */
    private ButtonGroup timeZoneGroupBox = null;

    /*
     * The radio button that corresponds to the NE Time Zone Center display option.
     */
    private JRadioButton neTimeZoneButton = null;

    /*
     * The radio button that corresponds to the Local Time Zone display option.
     */
    private JRadioButton localTimeZoneButton = null;

    /**
     * The radio button that corresponds to the Other Time Zone display option.
     */
    private JRadioButton otherTimeZoneButton = null;

    /**
     * The combo box containing other time zones for selection.
     */
    private JComboBox otherTimeZoneComboBox = null;

    /**
     * Listener used to detect when the NE Time Zone button is clicked.
     */
    private ActionListener neTimeZoneButtonListener = null;

    /**
     * Listener used to detect when the Local Time Zone button is clicked.
     */
    private ActionListener localTimeZoneButtonListener = null;

    /**
     * Listener used to detect when the Other Time Zone button is clicked.
     */
    private ActionListener otherTimeZoneButtonListener = null;

    /**
     * Listener used to detect when the Other Time Zone combo box is selected.
     */
    private ActionListener otherTimeZoneComboBoxListener = null;

    /**
     * Model that replaces the combo box's initial model; it holds the same IDs, normalised through
     * TimeZone.getTimeZone.
     */
    private DefaultComboBoxModel cbModel;

    /**
     * Creates the panel and its components.
     */
    public OME6500PrefPanel() {

        // initialize() runs inside the constructor, so every lazily built component exists once
        // construction returns.
        super();

        initialize();
    }

    /**
     * Builds the panel layout and registers with the preference model.
     */
    private void initialize() {

        // These names are used to find the Swing component object during testing.
        this.setName("OME6500Prefs");

        // Use a grid bag layout for more control over the visual layout.
        this.setLayout(new GridBagLayout());

        // Weights of 1.0 with NORTH anchor and horizontal fill keep the time zone panel pinned to
        // the top and stretched across the width.
        final GridBagConstraints gbc = getTimeZoneDisplayPanelConstraints();

        this.add(getTimeZoneDisplayPanel(), gbc);

        // The panel listens to the model through the list data listener interface; cleanUp removes
        // this registration.
        getTimeZoneDisplayPrefModel().addListDataListener(this);

        // Update the visual label for the current active time zone.
        initializeCurrentActiveTimeZone();
    }

    /**
     * Updates the time zone label with an indication that it is currently active.
     */
    private void initializeCurrentActiveTimeZone() {
        // Button text may only be changed on the event dispatch thread, so off-thread calls
        // re-post this method to it.
        if (!SwingUtilities.isEventDispatchThread()) {
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    initializeCurrentActiveTimeZone();
                }
            });
        } else {
            // The stored value is matched exactly against the three mode constants; a concrete
            // zone ID such as "Etc/GMT+6" matches no case and leaves every label untouched. A null
            // value would make the string switch throw.
            final PreferenceModel timeZonePrefModel = getTimeZoneDisplayPrefModel();
            final String timeZonePref = timeZonePrefModel.getValue();
            switch (timeZonePref) {
            case NE_TIME_ZONE:
                // The suffix is appended to the current text, so running this twice would show it
                // twice.
                getNETimeZoneButton().setText(
                        getNETimeZoneButton().getText() + " (Currently Active)");
                break;
            case LOCAL_TIME_ZONE:
                getLocalTimeZoneButton().setText(
                        getLocalTimeZoneButton().getText() + " (Currently Active)");
                break;
            case OTHER_TIME_ZONE:
                getOtherTimeZoneButton().setText(
                        getOtherTimeZoneButton().getText() + " (Currently Active)");
                break;
            }
        }
    }

    /**
     * Formats the text that names the products to which these preferences apply.
     * 
     * @param appliedText
     *            original text from the resource bundle
     * @return the original text formatted to include the product names
     */

    private static String formatWhichProducts(String appliedText) {
        // Format the text that lists the products to which these preferences apply.
        if (productNameOME != null) {
            if (productNameCPL != null) {
                return appliedText + '\n' + BRAND_NAME_OME + '\n' + BRAND_NAME_CPL;
            } else {
                return appliedText + '\n' + BRAND_NAME_OME;
            }
        } else if (productNameCPL != null) {
            return appliedText + '\n' + BRAND_NAME_CPL;
        } else {
            return "";
        }
    }

    /**
     * Determines the default time zone display. For the ATT release the default time
     * zone read from the time zone config file is used.
     * 
     * @param relSpecificFlag
     *            the release specific default setting
     * @return the default time zone display value
     */
    private static String defaultSettingBasedOnRelease(String relSpecificFlag) {
        // For the release with a config file, a non-empty configured zone wins; otherwise, and in
        // every other case, the default is NE_TIME_ZONE whatever the release flag says.
        if (OME6500PrefUtilities.ATT_Release) {
            if (OME6500PrefUtilities.ATT_defaultzone != null
                    && !OME6500PrefUtilities.ATT_defaultzone.equalsIgnoreCase("")) {
                return OME6500PrefUtilities.ATT_defaultzone;
            }
        } else {
            if (NE_TIME_ZONE.equals(relSpecificFlag)) {
                return NE_TIME_ZONE;
            }
        }
        return NE_TIME_ZONE;
    }

    /**
     * Create and return a preference model using the Time Zone Display property.
     * 
     * @return the data model of the Time Zone Display preference
     */
    private PreferenceModel getTimeZoneDisplayPrefModel() {
        // Options list: every JDK zone ID followed by LOCAL_TIME_ZONE and NE_TIME_ZONE in the last
        // two slots, e.g. 600 IDs give 602 entries with NE at index 601.
        if (timeZoneDisplayPref == null) {
            // Add NE and Local time zone to the list for the preferences drop-down list.
            final String[] options = new String[TimeZone.getAvailableIDs().length + 2];
            System.arraycopy(TimeZone.getAvailableIDs(), 0, options, 0, TimeZone
                    .getAvailableIDs().length);
            options[options.length - 1] = NE_TIME_ZONE;
            options[options.length - 2] = LOCAL_TIME_ZONE;

            timeZoneDisplayPref = new PreferenceModel(TIME_ZONE_PREF, SM_TIMEZONE_DISPLAY_KEY,
                    options, DEFAULT_TIMEZONE_DISPLAY);
        }
        return this.timeZoneDisplayPref;
    }

    /**
     * Create and return GUI component containing the Time Zone Display label and options.
     * 
     * @return the GUI component containing the Time Zone Display label and options
     */
    private JPanel getTimeZoneDisplayPanel() {
        // timeZoneDisplayPanel is built once per instance and holds that instance's own buttons
        // until cleanUp clears it.
        if (timeZoneDisplayPanel == null) {
            try {
                timeZoneDisplayPanel = new JPanel();
                timeZoneDisplayPanel.setName("TimeZoneDisplayPanel");
                timeZoneDisplayPanel.setLayout(new GridBagLayout());

                // Each row uses the same constraints object; add() copies it, so changing gridy
                // between adds moves only the next component.
                GridBagConstraints gbc = new GridBagConstraints(0, 0, 1, 1, // x, y, width,
                                                                            // height
                                                                            1.0, 0.0, // weight,
                                                                                      // weight
                        GridBagConstraints.NORTHWEST, // anchor
                        GridBagConstraints.NONE, // fill
                        new Insets(0, 0, 2, 0), 0, 0); // insets, x padding, y padding

                // Add the GUI component with Time Zone Display label
                this.getTimeZoneDisplayPanel().add(this.getTimeZoneTitleLabel(), gbc);

                // Move the pointer down to next row
                gbc.gridy = 1;
                // Add the GUI component with Time Zone Display options radio buttons
                gbc.insets = new Insets(0, 0, 0, 0);

                // Add the GUI component with NE Time Zone Center display options radio
                // button
                this.getTimeZoneDisplayPanel().add(this.getNETimeZoneButton(), gbc);
                gbc.gridy = 2;
                gbc.insets = new Insets(0, 0, 0, 0);

                this.getTimeZoneDisplayPanel().add(this.getLocalTimeZoneButton(), gbc);
                gbc.gridy = 3;
                gbc.insets = new Insets(0, 0, 0, 0);

                this.getTimeZoneDisplayPanel().add(this.getOtherTimeZoneButton(), gbc);
                gbc.gridy = 4;
                gbc.insets = new Insets(0, 0, 0, 0);

                this.getTimeZoneDisplayPanel().add(this.getOtherTimeZoneComboBox(), gbc);

                // These row 5 settings are not used by any add below.
                gbc.gridy = 5;
                gbc.insets = new Insets(0, 0, 12, 0);
                gbc.weighty = 1.0;

                // Add the radio buttons to the button group
                this.getTimeZoneGroupBox().add(this.getNETimeZoneButton());
                this.getTimeZoneGroupBox().add(this.getLocalTimeZoneButton());
                this.getTimeZoneGroupBox().add(this.getOtherTimeZoneButton());

            } catch (RuntimeException ex) {
                // A failure is only printed; the panel may be returned partly built.
                this.handleException(ex);
            }
        }
        return timeZoneDisplayPanel;
    }

    /**
     * Handle a RuntimeException from another method of this class. Just display a call
     * stack in the system console.
     * 
     * @param exception
     *            the exception previously thrown by another method of this class
     */
    private void handleException(RuntimeException exception) {
        exception.printStackTrace();
    }

    /**
     * Create and return the NE Time Zone radio button.
     * 
     * @return the NE Time Zone radio button
     */

    private JRadioButton getNETimeZoneButton() {
        // Built once; the label text from the bundle is later extended with the active marker by
        // initializeCurrentActiveTimeZone.
        if (neTimeZoneButton == null) {
            try {
                neTimeZoneButton = new JRadioButton();
                neTimeZoneButton.setName("NETimeZoneButton");
                // Get rid of any default margin
                neTimeZoneButton.setMargin(new Insets(0, 0, 0, 0));

                // Label the radio button for the NE time zone display option.
                neTimeZoneButton.setText(omePrefBundle.getStringSafely("View.TimeZone.NEButton"));

                // Add an action listener to the NE Time Zone radio button
                this.neTimeZoneButton.addActionListener(getNETimeZoneButtonListener());

            } catch (RuntimeException ex) {
                this.handleException(ex);
            }
        }
        return neTimeZoneButton;
    }

    /**
     * Create and return the Local Time Zone radio button.
     * 
     * @return the Local Time Zone radio button
     */

    private JRadioButton getLocalTimeZoneButton() {
        if (localTimeZoneButton == null) {
            // Create and configure the radio button
            try {
                localTimeZoneButton = new JRadioButton();
                localTimeZoneButton.setName("LocalTimeZoneButton");

                // Get rid of any default margin
                localTimeZoneButton.setMargin(new Insets(0, 0, 0, 0));

                // Label the radio button for the local time zone display option.
                localTimeZoneButton.setText(omePrefBundle.getStringSafely("View.TimeZone.LocalButton"));

                // Add an action listener to the local time zone radio button
                this.localTimeZoneButton.addActionListener(getLocalTimeZoneButtonListener());

            } catch (RuntimeException ex) {
                this.handleException(ex);
            }
        }
        return localTimeZoneButton;
    }

    private JRadioButton getOtherTimeZoneButton() {
        if (otherTimeZoneButton == null) {
            try {
                otherTimeZoneButton = new JRadioButton();
                otherTimeZoneButton.setVisible(true);
                otherTimeZoneButton.setName("OtherTimeZoneRadioButton");
                otherTimeZoneButton.setMargin(new Insets(0, 0, 0, 0));
                otherTimeZoneButton.setText(omePrefBundle.getStringSafely("View.TimeZone.OtherButton"));
                otherTimeZoneButton.addActionListener(getOtherTimeZoneButtonListener());
            } catch (RuntimeException ex) {
                handleException(ex);
            }
        }
        return otherTimeZoneButton;
    }

    /**
     * Will add combobox for other timezons,helps to set timezones other than current
     * timezone.
     * 
     * @return the other time zone combo box
     */
    private JComboBox getOtherTimeZoneComboBox() {
        if (otherTimeZoneComboBox == null) {
            try {
                // The ID array given here is replaced by cbModel a few lines below.
                otherTimeZoneComboBox = new JComboBox<>(TimeZone.getAvailableIDs());
                otherTimeZoneComboBox.setVisible(true);
                otherTimeZoneComboBox.setName("OtherTimeZoneComboBox");
                otherTimeZoneComboBox.setEnabled(false);
                otherTimeZoneComboBox.addActionListener(getOtherTimeZoneComboBoxListener());
                cbModel = new DefaultComboBoxModel<String>();
                String[] ids = TimeZone.getAvailableIDs();
                for (int i = 0; i < ids.length; i++) {
                    TimeZone timeZone = TimeZone.getTimeZone(ids[i]);
                    cbModel.addElement(timeZone.getID());
                }
                otherTimeZoneComboBox.setModel(cbModel);
                // Override the default list cell renderer to prepend the GMT offset for a
                // time zone to the zone's name.
                otherTimeZoneComboBox.setRenderer(new DefaultListCellRenderer() {

                    // Renders each ID with its raw GMT offset in front, e.g. "(GMT +05:30)
                    // Asia/Kolkata"; the stored item stays the bare ID.
                    @Override
                    public Component getListCellRendererComponent(JList list, Object value,
                            int index, boolean isSelected, boolean cellHasFocus) {
                        return super.getListCellRendererComponent(list,
                                calculateOffset(TimeZone.getTimeZone((String) value)) + value,
                                index, isSelected, cellHasFocus);
                    }
                });
                Dimension btnSize = otherTimeZoneComboBox.getPreferredSize();
                // Fixes the height at 21 pixels while keeping the width the layout computed.
                btnSize.height = 21;
                otherTimeZoneComboBox.setPreferredSize(btnSize);
            } catch (RuntimeException ex) {
                handleException(ex);
            }
        }
        return otherTimeZoneComboBox;
    }

    /**
     * getOtherTimeZoneButtonListener method used to return the listener that is
     * registered to the event of selecting/clicking the other button instance.
     * 
     * @return ActionListener
     */
    private ActionListener getOtherTimeZoneButtonListener() {
        if (otherTimeZoneButtonListener == null) {
            this.otherTimeZoneButtonListener = new ActionListener() {
                public void actionPerformed(final ActionEvent event) {
                    // Enabling the combo box and storing its current selection makes the Other
                    // choice take effect right away, without a new combo box pick.
                    getOtherTimeZoneComboBox().setEnabled(true);
                    getTimeZoneDisplayPrefModel().setSelectedItem(
                            getOtherTimeZoneComboBox().getSelectedItem());
                }
            };
        }
        return otherTimeZoneButtonListener;
    }

    /**
     * getOtherTimeZoneComboBoxListener method used to return the listener that is
     * registered to the event of selecting the other time zone combo box instance.
     * 
     * @return ActionListener
     */
    private ActionListener getOtherTimeZoneComboBoxListener() {
        if (otherTimeZoneComboBoxListener == null) {
            this.otherTimeZoneComboBoxListener = new ActionListener() {
                public void actionPerformed(final ActionEvent event) {
                    // Uses the field directly; it is non-null whenever this listener fires because
                    // the listener is attached only to that combo box.
                    getTimeZoneDisplayPrefModel().setSelectedItem(
                            otherTimeZoneComboBox.getSelectedItem());
                }
            };
        }
        return otherTimeZoneComboBoxListener;
    }

    /**
     * Returns the NE time zone button listener.
     * 
     * @return ActionListener
     */
    private ActionListener getNETimeZoneButtonListener() {
        if (neTimeZoneButtonListener == null) {
            this.neTimeZoneButtonListener = new ActionListener() {
                public void actionPerformed(final ActionEvent event) {
                    // Picking NE or Local disables the combo box so its selection no longer feeds
                    // the model.
                    getOtherTimeZoneComboBox().setEnabled(false);
                    getTimeZoneDisplayPrefModel().setSelectedItem(NE_TIME_ZONE);
                }
            };
        }
        return this.neTimeZoneButtonListener;
    }

    /**
     * Returns the local time zone button listener.
     * 
     * @return ActionListener
     */
    private ActionListener getLocalTimeZoneButtonListener() {
        if (localTimeZoneButtonListener == null) {

            this.localTimeZoneButtonListener = new ActionListener() {

                public void actionPerformed(final ActionEvent event) {
                    getOtherTimeZoneComboBox().setEnabled(false);
                    getTimeZoneDisplayPrefModel().setSelectedItem(LOCAL_TIME_ZONE);
                }
            };
        }
        return this.localTimeZoneButtonListener;
    }

    /**
     * Create and return the Time Zone Display label.
     * 
     * @return the Time Zone Display label
     */
    private JLabel getTimeZoneTitleLabel() {
        if (this.timeZoneTitleLabel == null) {
            this.timeZoneTitleLabel = new JLabel(omePrefBundle
                    .getStringSafely("View.TimeZone.TimeZoneLabel"));
        }
        return this.timeZoneTitleLabel;
    }

    /**
     * Create and return the grid bag constraints for the Time Zone Display panel.
     * 
     * @return the grid bag constraints for the Time Zone Display panel
     */
    private GridBagConstraints getTimeZoneDisplayPanelConstraints() {
         return new GridBagConstraints(0, 0, 1, 1, // x, y, width, height
                1.0, 1.0, // weight, weight
                GridBagConstraints.NORTH, // anchor
                GridBagConstraints.HORIZONTAL, // fill
                new Insets(0, 0, 0, 0), 0, 0); // insets, x padding, y padding

    }

    /**
     * Create and return the button group for the radio buttons in the Time Zone Display
     * panel.
     * 
     * @return the button group for the radio buttons in the Time Zone Display panel
     */
    private ButtonGroup getTimeZoneGroupBox() {
        if (timeZoneGroupBox == null) {
            timeZoneGroupBox = new ButtonGroup();
        }

        return timeZoneGroupBox;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.jalnovel.tnui.preferences.PreferencePanel#createAppPrefData()
     */
    @Override
    protected AppPrefData createAppPrefData() {
        // Same shared static group used by OME6500PrefUtilities.
        return this.TIME_ZONE_PREF;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.jalnovel.tnui.preferences.PreferencePanel#cleanUp()
     */
    @Override
    public void cleanUp() {

        // Detaching the listener before dropping the model keeps the model from calling back into
        // a discarded panel.
        if (this.timeZoneDisplayPref != null) {
            this.timeZoneDisplayPref.removeListDataListener(this);
            this.timeZoneDisplayPref = null;
        }

        if (this.neTimeZoneButton != null) {

            // Listener fields are cleared only for the NE and Local buttons; the Other button and
            // combo box keep theirs and reuse them when rebuilt.
            if (this.neTimeZoneButton != null) {
                this.neTimeZoneButton.removeActionListener(this.neTimeZoneButtonListener);
                this.neTimeZoneButtonListener = null;
            }

            this.neTimeZoneButton = null;
        }

        if (this.localTimeZoneButton != null) {

            if (this.localTimeZoneButton != null) {
                this.localTimeZoneButton.removeActionListener(this.localTimeZoneButtonListener);
                this.localTimeZoneButtonListener = null;
            }

            this.localTimeZoneButton = null;
        }

        if (this.otherTimeZoneButton != null) {

            if (this.otherTimeZoneButton != null) {
                this.otherTimeZoneButton.removeActionListener(this.otherTimeZoneButtonListener);
                this.otherTimeZoneButton = null;
            }

            this.otherTimeZoneButton = null;
        }

        if (this.otherTimeZoneComboBox != null) {

            if (this.otherTimeZoneComboBox != null) {
                this.otherTimeZoneComboBox
                        .removeActionListener(this.otherTimeZoneComboBoxListener);
                this.otherTimeZoneComboBox = null;
            }

            this.otherTimeZoneComboBox = null;
        }

        this.timeZoneGroupBox = null;
        this.timeZoneTitleLabel = null;

        // Clears the panel so a later call builds fresh components.
        this.timeZoneDisplayPanel = null;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.jalnovel.tnui.preferences.PreferencePanel#getViewAppliedText()
     */
    @Override
    public String getViewAppliedText() {
        return VIEW_APPLIED + '\n' + APPLIED_PRODUCTS;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.jalnovel.tnui.preferences.PreferencePanel#getViewTitle()
     */
    @Override
    public String getViewTitle() {
        return VIEW_TITLE;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.jalnovel.tnui.preferences.PreferencePanel#isChanged()
     */
    @Override
    public boolean isChanged() {
        return this.getTimeZoneDisplayPrefModel().isChanged();
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.jalnovel.tnui.preferences.PreferencePanel#isDefault()
     */
    @Override
    public boolean isDefault() {
        return this.getTimeZoneDisplayPrefModel().isDefault();
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.jalnovel.tnui.preferences.PreferencePanel#savePreferences()
     */
    @Override
    public PreferenceResult savePreferences() {
        this.getTimeZoneDisplayPrefModel().save();
        return new PreferenceResult(getViewTitle());
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.jalnovel.tnui.preferences.PreferencePanel#updateView()
     */
    @Override
    public void updateView() {
        this.getTimeZoneDisplayPrefModel().load();

        final String value = this.getValue(this.getTimeZoneDisplayPrefModel());

        if (LOCAL_TIME_ZONE.equals(value)) {
            this.getLocalTimeZoneButton().setSelected(true);
            this.getOtherTimeZoneComboBox().setEnabled(false);
        } else if (NE_TIME_ZONE.equals(value)) {
            this.getNETimeZoneButton().setSelected(true);
            this.getOtherTimeZoneComboBox().setEnabled(false);
        } else {
            this.getOtherTimeZoneButton().setSelected(true);
            this.getOtherTimeZoneComboBox().setEnabled(true);
            this.getOtherTimeZoneComboBox().setSelectedItem(value);
        }

    }

    /*
     * (non-Javadoc)
     * 
     * @see com.jalnovel.tnui.preferences.PreferencePanel#updateViewWithDefaults()
     */
    @Override
    public void updateViewWithDefaults() {

        this.getTimeZoneDisplayPrefModel().defaults();

        // Other is selected only when the default equals the configured zone, i.e. that zone came
        // from the config file.
        if (DEFAULT_TIMEZONE_DISPLAY.equals(OME6500PrefUtilities.ATT_defaultzone)) {
            this.getOtherTimeZoneButton().setSelected(true);
            this.getOtherTimeZoneComboBox().setEnabled(true);
            this.getOtherTimeZoneComboBox().setSelectedItem(DEFAULT_TIMEZONE_DISPLAY);
        } else {
            this.getNETimeZoneButton().setSelected(true);
            this.getOtherTimeZoneComboBox().setEnabled(false);
        }
    }

    /**
     * Get the help tag for the help file containing the help for this panel.
     */
    @Override
    protected String getHelpTag() {
        return "sm.ome.r1_1.ometimezone.view";
    }

    /**
     * Formats the GMT offset of the supplied time zone, e.g. "(GMT +05:30) ".
     * 
     * @param timeZone
     *            the time zone for which to calculate the offset
     * @return the formatted GMT offset of the supplied time zone
     */
    private String calculateOffset(TimeZone timeZone) {
        // Raw offset in minutes, without daylight saving; e.g. -12600000 ms gives -210, so hours
        // -3 and minutes 30.
        final int rawOffset = timeZone.getRawOffset() / 60000;
        final int hours = rawOffset / 60;
        final int minutes = Math.abs(rawOffset) % 60;

        String hrStr = "";
        String minStr = "";

        // Pads single-digit hours to two digits and keeps the sign, giving "-03".
        if (Math.abs(hours) < 10) {
            if (hours < 0) {
                hrStr = "-0" + Math.abs(hours);
            } else {
                hrStr = "0" + Math.abs(hours);
            }
        } else {
            hrStr = Integer.toString(hours);
        }
        minStr = (minutes < 10) ? "0" + Integer.toString(minutes) : Integer.toString(minutes);

        // The plus sign is added only for non-negative offsets, as negative ones already carry
        // "-"; e.g. "(GMT -03:30) ". An offset between -1 and -59 minutes has hours 0 and loses
        // its sign.
        return "(GMT " + ((timeZone.getRawOffset() >= 0) ? "+" : "") + hrStr + ":" + minStr
                + ") ";
    }
}
