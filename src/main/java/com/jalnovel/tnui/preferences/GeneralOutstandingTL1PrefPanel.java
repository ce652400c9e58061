package com.jalnovel.tnui.preferences;

import com.jalnovel.common.preferences.AppPrefData;
import com.jalnovel.common.preferences.view.PreferenceResult;
import com.jalnovel.common.widgets.entry.NumberEntryField;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * This class controls the outstanding broadcast TL1 and total outstanding messages panel
 * 
 */
public class GeneralOutstandingTL1PrefPanel extends PreferencePanel implements PrefResource {

    private static final long serialVersionUID = 1L;

    /**
     * The resource prefix for saving / retrieving preference value from app default.
     */
    static final AppPrefData OUTSTANDING_TL1_APP_PREF = new AppPrefData("OutstandingTL1");

    /**
     * The preference key for the maximum number of outstanding broadcast TL1 messages.
     */
    static final String BROADCAST_OUTSTANDING_PREFKEY = "Broadcast TL1 Threshold";

    /**
     * The preference key for the total number of outstanding TL1 messages.
     */
    static final String TOTAL_OUTSTANDING_PREFKEY = "Total TL1 Threshold";

    /**
     * The name of the view as referenced by the view title.
     */
    private static final String VIEW_TITLE = pBundle.getStringSafely("View.OutstandingTL1.Title");

    /**
     * The text telling when the changes are applied.
     */
    private static final String VIEW_APPLIED = formatAppliedWhenText(pBundle
            .getStringSafely("View.OutstandingTL1.Applied"));

    private JPanel outstandingTL1Panel = null;

    private JLabel headingLabel = null;

    private JLabel broadcastOutstandingLabel = null;

    private NumberEntryField broadcastTL1extField = null;

    private KeyAdapter BroadcastTL1TextFieldListener = null;

    private JLabel totalOutstandingLabel = null;

    private NumberEntryField totalTL1extField = null;

    private KeyAdapter totalTL1TextFieldListener = null;

    /**
     * The array of possible 25 broadcast messages.
     */
    private static final int BROACAST_MAXNUMBER = 25;

    private static final int BROADCAST_MINNUMBER = 1;

    /**
     * Holds the strings "1" through "25", offset by the minimum so index 0 maps to "1".
     */
    private static final String[] BROADCAST_OPTIONS;
    static {
        BROADCAST_OPTIONS = new String[BROACAST_MAXNUMBER];
        for (int i = 0; i < BROACAST_MAXNUMBER; i++) {
            BROADCAST_OPTIONS[i] = String.valueOf(i + BROADCAST_MINNUMBER);
        }
    }

    /**
     * The array of possible 50 outstanding messages
     */
    private static final int TOTAL_MAXNUMBER = 50;

    private static final int TOTAL_MINNUMBER = 2;

    /**
     * Holds "1" through "50" starting from 1, not from TOTAL_MINNUMBER, so the option list
     * includes "1" even though the entry field range starts at 2.
     */
    private static final String[] TOTAL_OPTIONS;
    static {
        TOTAL_OPTIONS = new String[TOTAL_MAXNUMBER];
        for (int i = 0; i < TOTAL_MAXNUMBER; i++) {
            TOTAL_OPTIONS[i] = String.valueOf(i + 1);
        }
    }

    /**
     * The default number of outstanding broadcast TL1 messages.
     */
    static final String DEFAULT_BROADCAST_SIZE = "4";

    /**
     * The default total number of outstanding TL1 messages.
     */
    static final String DEFAULT_TOTAL_SIZE = "8";

    private PreferenceModel broadcastPrefModel = null;

    private PreferenceModel totalOutstandingPrefModel = null;

    /**
     * The constructor of the GeneralOutstandingTL1PrefPanel
     */
    public GeneralOutstandingTL1PrefPanel() {
        super();
        initialize();
    }

    /**
     * Lays out the heading and the outstanding TL1 panel and registers the model listeners.
     */
    private void initialize() {
        setName("GeneralOutstandingTL1");
        setLayout(new GridBagLayout());

        GridBagConstraints gbc = getOutStandingHeadingLabelConstraints();

        // The label is passed to add on a new panel, but add returns the label itself, so the
        // label, not the wrapping panel, is added to this panel.
        add(new JPanel().add(getOutstandingHeadingAreaLabel()), gbc);

        gbc = geOutStandingTL1PanelConstraints();
        add(getOutstandingTL1Panel(), gbc);
        getBroadcastOutstandingPrefModel().addListDataListener(this);
        getTotalOutstandingPrefModel().addListDataListener(this);
    }

    /**
     * gets the constraints for the outstanding TL1 messages
     * 
     * @return the gcb of the panels
     */
    protected GridBagConstraints geOutStandingTL1PanelConstraints() {
        // Row 2 leaves row 1 empty; GridBagLayout skips empty rows, so the panel sits directly
        // below the heading.
        return new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0, GridBagConstraints.NORTH,
                GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0);
    }

    /**
     * gets the constraints for the label in the oustanding panel
     * 
     * @return the gcb of the constrains of the label
     */
    protected GridBagConstraints getOutStandingHeadingLabelConstraints() {
        return new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTH,
                GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0);
    }

    /**
     * This method initializes outstandingTL1Panel
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getOutstandingTL1Panel() {
        if (outstandingTL1Panel == null) {
            try {
                GridBagConstraints gbc;
                outstandingTL1Panel = new JPanel();
                outstandingTL1Panel.setName("OutstandingTL1Panel");
                outstandingTL1Panel.setLayout(new GridBagLayout());

                // broadcast number of TL1 messages
                gbc = new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
                        GridBagConstraints.NONE, new Insets(0, 0, 2, 0), 0, 0);
                outstandingTL1Panel.add(getBroadcastOutstandingAreaLabel(), gbc);

                gbc = new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
                        GridBagConstraints.NONE, new Insets(0, 0, 12, 0), 0, 0);
                outstandingTL1Panel.add(getBroadcastTL1AreaTextField(), gbc);

                // total number of outstanding
                gbc = new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHEAST,
                        GridBagConstraints.NONE, new Insets(0, 0, 2, 0), 0, 0);
                outstandingTL1Panel.add(getTotalOutstandingAreaLabel(), gbc);

                gbc = new GridBagConstraints(1, 2, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
                        GridBagConstraints.NONE, new Insets(0, 0, 12, 0), 0, 0);
                outstandingTL1Panel.add(getTotalTL1AreaTextField(), gbc);
            } catch (RuntimeException ivjExc) {
                handleException(ivjExc);
            }
        }
        return outstandingTL1Panel;
    }

    @Override
    protected AppPrefData createAppPrefData() {
        return OUTSTANDING_TL1_APP_PREF;
    }

    /**
     * 
     * @return the help tag.
     */
    @Override
    protected String getHelpTag() {
        return "sm.r12_8.pref.OutstandingSARB.view";
    }

    /**
     * Cleans up the default resources of this class.
     */
    @Override
    public void cleanUp() {
        // The listener getters in this method create a new adapter if none exists, which is
        // harmless because removing a listener that was never added does nothing.
        if (broadcastPrefModel != null) {
            broadcastPrefModel.removeListDataListener(this);
            broadcastPrefModel = null;
        }
        if (totalOutstandingPrefModel != null) {
            totalOutstandingPrefModel.removeListDataListener(this);
            totalOutstandingPrefModel = null;
        }
        if (broadcastTL1extField != null) {
            broadcastTL1extField.removeKeyListener(getBroadcastOutstandingTextFieldListener());
            broadcastTL1extField = null;
        }
        if (totalTL1extField != null) {
            totalTL1extField.removeKeyListener(getTotalOutstandingTextFieldListener());
            totalTL1extField = null;
        }
        if (broadcastOutstandingLabel != null) {
            broadcastOutstandingLabel = null;
        }
        if (totalOutstandingLabel != null) {
            totalOutstandingLabel = null;
        }
    }

    /**
     * Gets the "view applied" field title as a string.
     * 
     * @return The outstanding TL1 view applied label.
     */
    @Override
    public String getViewAppliedText() {
        return VIEW_APPLIED;
    }

    /**
     * Gets the "view" field title as a string.
     * 
     * @return The outstanding TL1 view title.
     */
    @Override
    public String getViewTitle() {
        return VIEW_TITLE;
    }

    /**
     * Determines if the user has changed the outstanding TL1 preferences compared to the saved values.
     * 
     * @return True if either outstanding TL1 value has changed.
     */
    @Override
    public boolean isChanged() {
        return getBroadcastOutstandingPrefModel().isChanged() || getTotalOutstandingPrefModel().isChanged();
    }

    /**
     * Determines if the outstanding TL1 preferences are at their default values.
     * 
     * @return True if both outstanding TL1 values are the default values.
     */
    @Override
    public boolean isDefault() {
        return getBroadcastOutstandingPrefModel().isDefault() && getTotalOutstandingPrefModel().isDefault();
    }

    /**
     * Saves the broadcast and total outstanding TL1 thresholds.
     * 
     * @return A PreferenceResult object that contains the title of the view and an error message if applicable.
     */
    @Override
    public PreferenceResult savePreferences() {
        StringBuffer error = new StringBuffer();

        String broadcastValue = getSelectedItem(getBroadcastOutstandingPrefModel());
        String totalTL1Value = getSelectedItem(getTotalOutstandingPrefModel());
        try {
            // The total must be strictly greater than the broadcast threshold; equal values are
            // rejected, for example broadcast 4 with total 4 fails while 4 and 8 pass.
            if (Integer.parseInt(totalTL1Value) <= Integer.parseInt(broadcastValue)) {
                error.append(pBundle.getStringSafely("View.OutstandingTL1.Err.General"));
            } else {
                // Each value is saved only if the model still matches its text field, so a model
                // and field that have diverged produce an error for that value instead of a save.
                // One value can be saved while the other is rejected.
                if (broadcastValue.equals(getBroadcastTL1AreaTextField().getText())) {
                    getBroadcastOutstandingPrefModel().save();
                } else {
                    error.append(pBundle.getStringSafely("View.OutstandingTL1.Err.Broadcast"));
                }
                if (totalTL1Value.equals(getTotalTL1AreaTextField().getText())) {
                    getTotalOutstandingPrefModel().save();
                } else {
                    error.append(pBundle.getStringSafely("View.OutstandingTL1.Err.Total"));
                }
            }
        } catch (NumberFormatException e) {
            handleException(e);
            error.append("Please make sure valid values are entered.");
        }

        // On any error the fields are reloaded from the stored values, discarding the user's
        // edits, so the view always shows what was actually persisted.
        if (error.length() != 0) {
            // Reload the saved values when there is an error.
            updateView();
        }
        return new PreferenceResult(getViewTitle(), error.toString());
    }

    /**
     * Sets the fields to their current values.
     */
    @Override
    public void updateView() {
        getBroadcastOutstandingPrefModel().load();
        getBroadcastTL1AreaTextField().setText(getValue(getBroadcastOutstandingPrefModel()));

        getTotalOutstandingPrefModel().load();
        getTotalTL1AreaTextField().setText(getValue(getTotalOutstandingPrefModel()));
    }

    /**
     * Resets the fields to the default values.
     */
    @Override
    public void updateViewWithDefaults() {
        getBroadcastOutstandingPrefModel().defaults();
        getBroadcastTL1AreaTextField().setText((String) getBroadcastOutstandingPrefModel().getDefaultItem());

        getTotalOutstandingPrefModel().defaults();
        getTotalTL1AreaTextField().setText((String) getTotalOutstandingPrefModel().getDefaultItem());
    }

    /**
     * Gets the internal model for the broadcastPreferences field of the general panel.
     * 
     * @return The preference model for the broadcast Preferences item.
     */
    private PreferenceModel getBroadcastOutstandingPrefModel() {
        if (broadcastPrefModel == null) {
            broadcastPrefModel = new PreferenceModel(OUTSTANDING_TL1_APP_PREF, BROADCAST_OUTSTANDING_PREFKEY,
                    BROADCAST_OPTIONS, DEFAULT_BROADCAST_SIZE);
        }
        return broadcastPrefModel;
    }

    /**
     * Gets the internal model for the totalOutstanding field of the general panel.
     * 
     * @return The preference model for the totalOutsatnding item.
     */
    private PreferenceModel getTotalOutstandingPrefModel() {
        if (totalOutstandingPrefModel == null) {
            totalOutstandingPrefModel = new PreferenceModel(OUTSTANDING_TL1_APP_PREF, TOTAL_OUTSTANDING_PREFKEY,
                    TOTAL_OPTIONS, DEFAULT_TOTAL_SIZE);
        }
        return totalOutstandingPrefModel;
    }

    /**
     * Gets the label associated with the broadcast TL1messages.
     * 
     * @return Gets the label description for the broadcast TL1 messages
     */
    private JLabel getBroadcastOutstandingAreaLabel() {
        if (broadcastOutstandingLabel == null) {
            try {
                broadcastOutstandingLabel = new JLabel(pBundle.getStringSafely("View.OutstandingTL1.Broadcast"));
                broadcastOutstandingLabel.setName("OutstandingTL1");
            } catch (RuntimeException ivjExc) {
                handleException(ivjExc);
            }
        }
        return broadcastOutstandingLabel;
    }

    /**
     * Gets the label associated with the general panel
     * 
     * @return Gets the label description for the general panel
     */
    private JLabel getOutstandingHeadingAreaLabel() {
        if (headingLabel == null) {
            try {
                headingLabel = new JLabel(pBundle.getStringSafely("View.OutstandingTL1.Description.label"));
                headingLabel.setName("HeadingLabel");
            } catch (RuntimeException ivjExc) {
                handleException(ivjExc);
            }
        }
        return headingLabel;
    }

    /**
     * Gets the label associated with the maximum number of outstanding messages
     * 
     * @return Gets the label description for the maximum number of outstanding messages
     */
    private JLabel getTotalOutstandingAreaLabel() {
        if (totalOutstandingLabel == null) {
            try {
                totalOutstandingLabel = new JLabel(pBundle.getStringSafely("View.OutstandingTL1.Total"));
                totalOutstandingLabel.setName("TotalOutstandingTL1");
            } catch (RuntimeException ivjExc) {
                handleException(ivjExc);
            }
        }
        return totalOutstandingLabel;
    }

    /**
     * Gets the text field associated with the broadcast TL1 messages
     * 
     * @return The text field for broadcast TL1 messages
     */
    private NumberEntryField getBroadcastTL1AreaTextField() {
        if (broadcastTL1extField == null) {
            try {
                // The column count comes from the digit count of the maximum, so "25" gives two
                // columns; changing the maximum resizes the field.
                int cols = String.valueOf(BROACAST_MAXNUMBER).length();
                broadcastTL1extField = new NumberEntryField(DEFAULT_BROADCAST_SIZE, cols);
                broadcastTL1extField.setName("StatusAreaField");
                // The field limits entry to 1 through 25 and the total field to 2 through 50; the
                // cross-field rule that total exceeds broadcast is enforced only when saving.
                broadcastTL1extField.setRange(BROADCAST_MINNUMBER, BROACAST_MAXNUMBER);
                broadcastTL1extField.addKeyListener(getBroadcastOutstandingTextFieldListener());
            } catch (RuntimeException ivjExc) {
                handleException(ivjExc);
            }
        }
        return broadcastTL1extField;
    }

    /**
     * Gets the text field associated with the maximum number of outstanding messages
     * 
     * @return The text field for the maximum number of outstanding messages
     */
    private NumberEntryField getTotalTL1AreaTextField() {
        if (totalTL1extField == null) {
            try {
                int cols = String.valueOf(TOTAL_MAXNUMBER).length();
                totalTL1extField = new NumberEntryField(DEFAULT_TOTAL_SIZE, cols);
                totalTL1extField.setName("TotalOutstandingField");
                totalTL1extField.setRange(TOTAL_MINNUMBER, TOTAL_MAXNUMBER);
                totalTL1extField.addKeyListener(getTotalOutstandingTextFieldListener());
            } catch (RuntimeException ivjExc) {
                handleException(ivjExc);
            }
        }
        return totalTL1extField;
    }

    /**
     * Gets the listener for changes to the broadcast TL1 messages Text Field
     * 
     * @return An event listener for the broadcast TL1 messages text field
     */
    private KeyAdapter getBroadcastOutstandingTextFieldListener() {
        if (BroadcastTL1TextFieldListener == null) {
            BroadcastTL1TextFieldListener = new KeyAdapter() {

                /**
                 * Copies the contents of the broadcast text field into its model.
                 * 
                 * @param e The event that indicates a key was released.
                 */
                @Override
                public void keyReleased(KeyEvent e) {
                    String statusLines = getBroadcastTL1AreaTextField().getText();
                    getBroadcastOutstandingPrefModel().setSelectedItem(statusLines);
                }
            };
        }
        return BroadcastTL1TextFieldListener;
    }

    /**
     * Gets the listener for changes to the total amount of outstanding messages
     * 
     * @return Event listener for the maximum number of outstanding messages
     */
    private KeyAdapter getTotalOutstandingTextFieldListener() {
        if (totalTL1TextFieldListener == null) {
            totalTL1TextFieldListener = new KeyAdapter() {

                /**
                 * Copies the contents of the total text field into its model.
                 * 
                 * @param e The event that indicates a key was released.
                 */
                @Override
                public void keyReleased(KeyEvent e) {
                    String totalTL1 = getTotalTL1AreaTextField().getText();
                    getTotalOutstandingPrefModel().setSelectedItem(totalTL1);
                }
            };
        }
        return totalTL1TextFieldListener;
    }

    /**
     * Prints the stack trace of the exception.
     * 
     * @param e The runtime exception
     */
    private void handleException(RuntimeException e) {
        e.printStackTrace();
    }
}
