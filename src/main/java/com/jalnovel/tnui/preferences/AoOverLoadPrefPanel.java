/*
 * Builds a Swing preference panel with an on/off checkbox and three integer text fields: minimum
 * threshold, maximum threshold and idle timeout. Each control is backed by a lazily created
 * PreferenceModel in the same AppPrefData group, and the panel registers itself as a list data
 * listener on all four models. Key-release listeners and a change listener copy each edit into its
 * model as the user types or clicks. The allowed ranges and the defaults are read from the
 * resource bundle once, at class load. savePreferences checks the field text against those ranges
 * and saves the models only when every check passes; updateView and updateViewWithDefaults push
 * model values back into the controls.
 */
package com.jalnovel.tnui.preferences;

import com.jalnovel.common.preferences.AppPrefData;
import com.jalnovel.common.preferences.view.PreferenceResult;
import com.jalnovel.common.widgets.entry.NumberEntryField;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Serves as both the preference view and the list data listener of its own four models, so the
 * models report edits back to this panel.
 */
public class AoOverLoadPrefPanel extends PreferencePanel implements PrefResource {

	private static final long serialVersionUID = 1L;

/** The Constant AO_OVERLOAD_APP_PREF. */
    static final AppPrefData AO_OVERLOAD_APP_PREF = new AppPrefData("AoOverLoad");

    /** The Constant ENABLE_FEATURE_PREFKEY. */
    static final String ENABLE_FEATURE_PREFKEY = "Enable AO Overload Protection";

    /** The Constant MIN_THRESHOLD_PREFKEY. */
    static final String MIN_THRESHOLD_PREFKEY = "Minimum Threshold";

    /** The Constant MAX_THRESHOLD_PREFKEY. */
    static final String MAX_THRESHOLD_PREFKEY = "Maximum Threshold";

    /** The Constant IDLE_TIMEOUT_PREFKEY. */
    static final String IDLE_TIMEOUT_PREFKEY = "Idle Timeout";

    /** The Constant VIEW_TITLE. */
    private static final String VIEW_TITLE;

    /** The Constant VIEW_APPLIED. */
    private static final String VIEW_APPLIED;

    /** The ao overload threshold panel. */
    private JPanel aoOverloadThresholdPanel =  null;

    /** The min threshold label. */
    private JLabel minThresholdLabel = null;

    /** The feature enable text area. */
    private JTextArea featureEnableTextArea;

    /** The feature enable check box. */
    private JCheckBox featureEnableCheckBox = null;

    /** The min threshold text field. */
    private NumberEntryField minThresholdTextField = null;

    /** The min threshold text field listener. */
    private KeyAdapter minThresholdTextFieldListener = null;

    /** The feature enable check box listener. */
    private ChangeListener featureEnableCheckBoxListener = null;

    /** The max threshold label. */
    private JLabel maxThresholdLabel = null;

    /** The max threshold text field. */
    private NumberEntryField maxThresholdTextField = null;

    /** The max threshold text field listener. */
    private KeyAdapter maxThresholdTextFieldListener = null;

    /** The idle timeout label. */
    private JLabel idleTimeoutLabel = null;

    /** The idle timeout text field. */
    private NumberEntryField idleTimeoutTextField = null;

    /** The idle timeout text field listener. */
    private KeyAdapter idleTimeoutTextFieldListener = null;

    /**
     * Lowest value the maximum threshold may take, read from the bundle in the static block;
     * savePreferences reads the same bundle key again for its own range check.
     */
    private static final int MAX_THRESHOLD_MINNUMBER;

    private static final int MAX_THRESHOLD_MAXNUMBER;

    /**
     * One string for each integer from MAX_THRESHOLD_MINNUMBER to MAX_THRESHOLD_MAXNUMBER
     * inclusive, in ascending order, handed to the maximum threshold model as its options.
     */
    private static final String[] MAX_THRESHOLD_OPTIONS;

    private static final int MIN_THRESHOLD_MINNUMBER;

    private static final int MIN_THRESHOLD_MAXNUMBER;

    /**
     * Same inclusive string range as MAX_THRESHOLD_OPTIONS, built from the minimum threshold
     * bounds and used by the minimum threshold model.
     */
    private static final String[] MIN_THRESHOLD_OPTIONS;

    private static final int IDLE_TIMEOUT_MINNUMBER;

    private static final int IDLE_TIMEOUT_MAXNUMBER;

    /**
     * Inclusive string range of allowed idle timeouts, used as the options of the idle timeout
     * model.
     */
    private static final String[] IDLE_TIMEOUT_OPTIONS;

    /**
     * Read through Boolean.valueOf, so any text other than a case-insensitive "true" selects an
     * unchecked box.
     */
    public static final String DEFAULT_ENABLE_FEATURE;

    /**
     * Kept as text because it is written straight into the text field and passed to the model as
     * its default.
     */
    public static final String DEFAULT_MIN_THRESHOLD;

    public static final String DEFAULT_MAX_THRESHOLD;

    public static final String DEFAULT_IDLE_TIMEOUT;

    /** The feature enable check box pref model. */
    private PreferenceModel featureEnableCheckBoxPrefModel = null;

    /** The min threshold pref model. */
    private PreferenceModel minThresholdPrefModel = null;

    /** The max threshold pref model. */
    private PreferenceModel maxThresholdPrefModel = null;

    /** The idle timeout pref model. */
    private PreferenceModel idleTimeoutPrefModel = null;

    static {
        // Runs once, when the class loads, and uses pBundle in a static context. Any range entry
        // that Integer.parseInt cannot read throws during class initialization, so the panel class
        // cannot be used at all.
        VIEW_TITLE = pBundle.getStringSafely("View.AO_OVERLOAD.Title");
        VIEW_APPLIED = formatAppliedWhenText(pBundle.getStringSafely("View.AO_OVERLOAD.Applied"));

        // If max is below min, the array length below is zero or negative. Zero gives an empty
        // option list. A negative length throws NegativeArraySizeException during class
        // initialization.
        MAX_THRESHOLD_MINNUMBER = Integer.parseInt(pBundle.getStringSafely("View.AO_OVERLOAD.Min_MaxThreshold"));
        MAX_THRESHOLD_MAXNUMBER = Integer.parseInt(pBundle.getStringSafely("View.AO_OVERLOAD.Max_MaxThreshold"));
        // Length is max minus min plus one because both ends are included. For example, bounds 5
        // and 10 give six slots holding "5" through "10".
        MAX_THRESHOLD_OPTIONS = new String[(MAX_THRESHOLD_MAXNUMBER - MAX_THRESHOLD_MINNUMBER) + 1];
        for (int i = MAX_THRESHOLD_MINNUMBER; i <= MAX_THRESHOLD_MAXNUMBER; i++) {
            // Subtracting the minimum moves the first value to index 0. With a minimum of 5, the
            // value 7 lands in slot 2.
            MAX_THRESHOLD_OPTIONS[i - MAX_THRESHOLD_MINNUMBER] = String.valueOf(i);
        }

        MIN_THRESHOLD_MINNUMBER = Integer.parseInt(pBundle.getStringSafely("View.AO_OVERLOAD.Min_MinThreshold"));
        MIN_THRESHOLD_MAXNUMBER = Integer.parseInt(pBundle.getStringSafely("View.AO_OVERLOAD.Max_MinThreshold"));
        MIN_THRESHOLD_OPTIONS = new String[(MIN_THRESHOLD_MAXNUMBER - MIN_THRESHOLD_MINNUMBER) + 1];
        for (int i = MIN_THRESHOLD_MINNUMBER; i <= MIN_THRESHOLD_MAXNUMBER; i++) {
        MIN_THRESHOLD_OPTIONS[i - MIN_THRESHOLD_MINNUMBER] = String.valueOf(i);
        }

        // Idle timeout options are built the same way as the two threshold ranges above.
        IDLE_TIMEOUT_MINNUMBER = Integer.parseInt(pBundle.getStringSafely("View.AO_OVERLOAD.Min_IdleTimeout"));
        IDLE_TIMEOUT_MAXNUMBER = Integer.parseInt(pBundle.getStringSafely("View.AO_OVERLOAD.Max_IdleTimeout"));
        IDLE_TIMEOUT_OPTIONS = new String[(IDLE_TIMEOUT_MAXNUMBER - IDLE_TIMEOUT_MINNUMBER) + 1];
        for (int i = IDLE_TIMEOUT_MINNUMBER; i <= IDLE_TIMEOUT_MAXNUMBER; i++) {
            IDLE_TIMEOUT_OPTIONS[i - IDLE_TIMEOUT_MINNUMBER] = String.valueOf(i);
        }

        // Defaults stay as raw bundle text and are not checked against the option ranges here.
        DEFAULT_ENABLE_FEATURE = pBundle.getStringSafely("View.AO_OVERLOAD.DefaultEnableFeature");
        DEFAULT_MIN_THRESHOLD = pBundle.getStringSafely("View.AO_OVERLOAD.DefaultMinThreshold");
        DEFAULT_MAX_THRESHOLD = pBundle.getStringSafely("View.AO_OVERLOAD.DefaultMaxThreshold");
        DEFAULT_IDLE_TIMEOUT = pBundle.getStringSafely("View.AO_OVERLOAD.DefaultIdleTimeout");
    }
    /**
     * Instantiates a new ao over load pref panel.
     */
    public AoOverLoadPrefPanel() {
        super();
        // init runs after the superclass constructor, so anything the superclass sets up already
        // exists when the components and models are created.
        init();
    }

    /**
     * Initializes the panel.
     */
    private void init() {
        // The inner panel goes in first. The four model getters then create their models, because
        // each model is built on its first request.
        this.setName("AO Overload Threshold");
        this.setLayout(new GridBagLayout());

        GridBagConstraints gbc = getGridBagConstraints();
        this.add(getAoOverLoadPanel(), gbc);
        // Registering here, and only here, is what lets later model changes reach this panel's
        // list data callbacks.
        getFeatureEnableCheckBoxPrefModel().addListDataListener(this);
        getMinThresholdFieldPrefModel().addListDataListener(this);
        getMaxThresholdFieldPrefModel().addListDataListener(this);
        getIdleTimeoutFieldPrefModel().addListDataListener(this);
    }

    /**
     * Gets the grid bag constraints.
     *
     * @return the grid bag constraints
     */
    protected GridBagConstraints getGridBagConstraints() {
        // A single cell at 0,0 with both weights 1.0, anchored NORTH and filled HORIZONTAL. The
        // inner panel stretches across the full width and stays at the top instead of being
        // centred vertically.
        return new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTH,
                GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0);
    }

    /* (non-Javadoc)
     * @see PreferencePanel#createAppPrefData()
     */
    @Override
    protected AppPrefData createAppPrefData() {
        // Returns the shared static group, so every instance of this panel reads and writes the
        // same "AoOverLoad" preference data.
        return AO_OVERLOAD_APP_PREF;
    }

    /* (non-Javadoc)
     * @see PreferencePanel#getHelpTag()
     */
    @Override
    protected String getHelpTag() {
        // Returned unchanged to the superclass, which uses it as the help topic tag.
        return "sm.ome.r12_8.AoOverloadProtection.view";
    }

    /* (non-Javadoc)
     * @see PreferencePanel#cleanUp()
     */
    @Override
    public void cleanUp() {
        // Each model is detached from this panel and then dropped. Only init adds the panel as a
        // listener, so a model rebuilt later by a getter call is not registered with it.
        if (featureEnableCheckBoxPrefModel != null) {
            featureEnableCheckBoxPrefModel.removeListDataListener(this);
            featureEnableCheckBoxPrefModel = null;
        }
        if (minThresholdPrefModel != null) {
            minThresholdPrefModel.removeListDataListener(this);
            minThresholdPrefModel = null;
        }
        if (maxThresholdPrefModel != null) {
            maxThresholdPrefModel.removeListDataListener(this);
            maxThresholdPrefModel = null;
        }
        if (idleTimeoutPrefModel != null) {
            idleTimeoutPrefModel.removeListDataListener(this);
            idleTimeoutPrefModel = null;
        }
        // Only the container reference is dropped here. The cached checkbox, labels, fields and
        // their listeners are kept.
        aoOverloadThresholdPanel = null;
    }

    /* (non-Javadoc)
     * @see PreferencePanel#getViewAppliedText()
     */
    @Override
    public String getViewAppliedText() {
        return VIEW_APPLIED;
    }

    /* (non-Javadoc)
     * @see PreferencePanel#getViewTitle()
     */
    @Override
    public String getViewTitle() {
        return VIEW_TITLE;
    }

    /* (non-Javadoc)
     * @see PreferencePanel#isChanged()
     */
    @Override
    public boolean isChanged() {
        // Short-circuits on the first model that reports a change, so the panel counts as changed
        // if any one of its four values differs.
        return getFeatureEnableCheckBoxPrefModel().isChanged() || getMinThresholdFieldPrefModel().isChanged()
                || getMaxThresholdFieldPrefModel().isChanged() || getIdleTimeoutFieldPrefModel().isChanged();
    }

    /* (non-Javadoc)
     * @see PreferencePanel#isDefault()
     */
    @Override
    public boolean isDefault() {
        // All four models must report their default value for the panel to count as default; the
        // first one that does not ends the check.
        return getFeatureEnableCheckBoxPrefModel().isDefault() && getMinThresholdFieldPrefModel().isDefault()
                && getMaxThresholdFieldPrefModel().isDefault() && getIdleTimeoutFieldPrefModel().isDefault();
    }

    /* (non-Javadoc)
     * @see PreferencePanel#savePreferences()
     */
    @Override
    public PreferenceResult savePreferences() {
        // Validation reads the visible field text, not the models. The key listeners have already
        // copied that text into the models, and those are what get saved.
        String minThresholdValue = this.getMinThresholdTextField().getText();
        String maxThresholdValue = this.getMaxThresholdTextField().getText();
        String idleTimeoutValue = this.getIdleTimeoutTextField().getText();
        // Stays empty on success, and the result's error text is built from it. At most one
        // message is added, because the checks below form a single else-if chain.
        StringBuffer error =  new StringBuffer();

        try{
        // The bounds are re-read from the bundle on every save. They use the same keys as the
        // static block, so they match the option arrays.
        int minMinThreshold = Integer.parseInt(pBundle.getStringSafely("View.AO_OVERLOAD.Min_MinThreshold"));
		int maxMinThreshold = Integer.parseInt(pBundle.getStringSafely("View.AO_OVERLOAD.Max_MinThreshold"));
        int minMaxThreshold = Integer.parseInt(pBundle.getStringSafely("View.AO_OVERLOAD.Min_MaxThreshold"));
        int maxMaxThreshold = Integer.parseInt(pBundle.getStringSafely("View.AO_OVERLOAD.Max_MaxThreshold"));

        int minIdleTimeThreshold = Integer.parseInt(pBundle.getStringSafely("View.AO_OVERLOAD.Min_IdleTimeout"));
        int maxIdleTimeThreshold = Integer.parseInt(pBundle.getStringSafely("View.AO_OVERLOAD.Max_IdleTimeout"));

        // min and max threshold validation
        if (Integer.parseInt(minThresholdValue) >= Integer.parseInt(maxThresholdValue)) {
            // Minimum must be strictly below maximum. Min 10 and max 10 fails here, and so does
            // min 12 with max 8, before either range is checked.
            error.append(pBundle.getStringSafely("View.AO_OVERLOAD.Err.MAX_MIN"));
        } else if (!(minMinThreshold <= Integer.parseInt(minThresholdValue) && Integer.parseInt(minThresholdValue) <= maxMinThreshold  )) {
            // Reached only when min is below max. Fails when the minimum lies outside its
            // inclusive bounds; a value equal to either bound is accepted.
            error.append(pBundle.getStringSafely("View.AO_OVERLOAD.Err.MIN_THRESHOLD"));
        }else if (!(minMaxThreshold <= Integer.parseInt(maxThresholdValue) && Integer.parseInt(maxThresholdValue) <= maxMaxThreshold  )) {
                // Tests the maximum against its own inclusive bounds, independently of the
                // minimum's range.
                error.append(pBundle.getStringSafely("View.AO_OVERLOAD.Err.MAX_THRESHOLD"));
        }else if (!(minIdleTimeThreshold <= Integer.parseInt(idleTimeoutValue) && Integer.parseInt(idleTimeoutValue) <= maxIdleTimeThreshold  )) {
            // Idle timeout is checked last, so a bad timeout is reported only when both thresholds
            // are acceptable.
            error.append(pBundle.getStringSafely("View.AO_OVERLOAD.Err.TIME_IDLE"));
        } else if (minMinThreshold <= Integer.parseInt(minThresholdValue) && Integer.parseInt(minThresholdValue) <= maxMinThreshold  &&
            minMaxThreshold <= Integer.parseInt(maxThresholdValue) && Integer.parseInt(maxThresholdValue) <= maxMaxThreshold  &&
            minIdleTimeThreshold <= Integer.parseInt(idleTimeoutValue) && Integer.parseInt(idleTimeoutValue) <= maxIdleTimeThreshold  ) {
                // Every earlier branch has passed by the time control gets here, so the condition
                // above holds and all four models are saved, including the enable flag, which is
                // never validated.
                getFeatureEnableCheckBoxPrefModel().save();
                getMinThresholdFieldPrefModel().save();
                getMaxThresholdFieldPrefModel().save();
                getIdleTimeoutFieldPrefModel().save();
         }
        }
        catch (NumberFormatException nfe) {
            // one of the values in the fields is not a number
            error.append("Please make sure valid values are entered");
        }

        // After a failed save the controls are reloaded from stored preferences, so the typed
        // values that failed are replaced by the last saved ones. An empty or non-numeric field
        // reaches this point through the NumberFormatException catch.
        if (error.length() != 0) {
            updateView();
        }
        // A result with an empty error string reports success; otherwise it carries the single
        // message chosen above or the number-format message.
        return new PreferenceResult(getViewTitle(), error.toString());
    }

    /* (non-Javadoc)
     * @see PreferencePanel#updateView()
     */
    @Override
    public void updateView() {
        // Each model is loaded before its value is read, so the controls show stored preferences
        // and not any unsaved edits held in the model.
        getFeatureEnableCheckBoxPrefModel().load();
        // Changing the selection fires the checkbox's change listener, which writes the selection
        // back into the model as a Boolean.
        this.getFeatureEnableCheckBox().setSelected(Boolean.valueOf(getValue(getFeatureEnableCheckBoxPrefModel())).booleanValue());

        getMinThresholdFieldPrefModel().load();
        // setText fires no key events, so the text field listeners do not write this value back
        // into the model.
        this.getMinThresholdTextField().setText(getValue(getMinThresholdFieldPrefModel()));

        getMaxThresholdFieldPrefModel().load();
        this.getMaxThresholdTextField().setText(getValue(getMaxThresholdFieldPrefModel()));

        getIdleTimeoutFieldPrefModel().load();
        this.getIdleTimeoutTextField().setText(getValue(getIdleTimeoutFieldPrefModel()));
    }

    /* (non-Javadoc)
     * @see PreferencePanel#updateViewWithDefaults()
     */
    @Override
    public void updateViewWithDefaults() {
        // Each model is reset first, and then its control is set from the matching bundle default.
        // Toggling the checkbox again sends a Boolean to its model through the change listener.
        getFeatureEnableCheckBoxPrefModel().defaults();
        this.getFeatureEnableCheckBox().setSelected(Boolean.valueOf(DEFAULT_ENABLE_FEATURE).booleanValue());

        getMinThresholdFieldPrefModel().defaults();
        this.getMinThresholdTextField().setText(DEFAULT_MIN_THRESHOLD);

        getMaxThresholdFieldPrefModel().defaults();
        this.getMaxThresholdTextField().setText(DEFAULT_MAX_THRESHOLD);

        getIdleTimeoutFieldPrefModel().defaults();
        this.getIdleTimeoutTextField().setText(DEFAULT_IDLE_TIMEOUT);
    }

    /**
     * Gets the feature enable check box pref model.
     *
     * @return the feature enable check box pref model
     */
    public PreferenceModel getFeatureEnableCheckBoxPrefModel() {
        // Created on first use with the two options "true" and "false". Later calls return the
        // same instance until cleanUp clears it.
        if (featureEnableCheckBoxPrefModel == null) {
            String[] options = { Boolean.toString(true), Boolean.toString(false) };
            featureEnableCheckBoxPrefModel = new PreferenceModel(AO_OVERLOAD_APP_PREF, ENABLE_FEATURE_PREFKEY, options,
                       DEFAULT_ENABLE_FEATURE);
        }

        return featureEnableCheckBoxPrefModel;
    }

    /**
     * Gets the min threshold field pref model.
     *
     * @return the min threshold field pref model
     */
    public PreferenceModel getMinThresholdFieldPrefModel() {
        // Bound to MIN_THRESHOLD_PREFKEY, with the inclusive option range and bundle default built
        // in the static block.
        if (minThresholdPrefModel == null) {
            minThresholdPrefModel = new PreferenceModel(AO_OVERLOAD_APP_PREF, MIN_THRESHOLD_PREFKEY,
                    MIN_THRESHOLD_OPTIONS, DEFAULT_MIN_THRESHOLD);
        }

        return minThresholdPrefModel;
    }

    /**
     * Gets the max threshold field pref model.
     *
     * @return the max threshold field pref model
     */
    public PreferenceModel getMaxThresholdFieldPrefModel() {
        // Same lazy pattern as the minimum threshold model, bound to the maximum threshold key and
        // its option range.
        if (maxThresholdPrefModel == null) {
            maxThresholdPrefModel = new PreferenceModel(AO_OVERLOAD_APP_PREF, MAX_THRESHOLD_PREFKEY,
                    MAX_THRESHOLD_OPTIONS, DEFAULT_MAX_THRESHOLD);
        }

        return maxThresholdPrefModel;
    }

    /**
     * Gets the idle timeout field pref model.
     *
     * @return the idle timeout field pref model
     */
    public PreferenceModel getIdleTimeoutFieldPrefModel() {
        // Lazily built model for the idle timeout key, using the timeout range and default from
        // the static block.
        if (idleTimeoutPrefModel == null) {
            idleTimeoutPrefModel = new PreferenceModel(AO_OVERLOAD_APP_PREF, IDLE_TIMEOUT_PREFKEY,
                    IDLE_TIMEOUT_OPTIONS, DEFAULT_IDLE_TIMEOUT);
        }

        return idleTimeoutPrefModel;
    }

    /**
     * Gets the feature enable text area.
     *
     * @return the feature enable text area
     */
    public JTextArea getFeatureEnableTextArea() {
        if (featureEnableTextArea == null) {
            // Shows banner text from the bundle. It is read-only, transparent, unfocusable and
            // wraps whole words over two rows, so it reads like a multi-line label rather than an
            // input.
            String label = pBundle.getStringSafely("View.AO_OVERLOAD.Banner");
            featureEnableTextArea = new JTextArea(label);
            featureEnableTextArea.setName("ThirdPartyPlugTitleText");
            featureEnableTextArea.setEditable(false);
            featureEnableTextArea.setOpaque(false);
            featureEnableTextArea.setRows(2);
            featureEnableTextArea.setWrapStyleWord(true);
            featureEnableTextArea.setLineWrap(true);
            featureEnableTextArea.setFocusable(false);
        }

        return featureEnableTextArea;
    }

    /**
     * Gets the feature enable check box.
     *
     * @return the feature enable check box
     */
    private JCheckBox getFeatureEnableCheckBox() {
        if (featureEnableCheckBox == null) {
            // The change listener is attached once, when the checkbox is first built, so repeated
            // getter calls never add a duplicate listener.
            String label = pBundle.getStringSafely("View.AO_OVERLOAD.FeatureEnableLabel");
            featureEnableCheckBox = new JCheckBox(label);
            featureEnableCheckBox.addChangeListener(getFeatureEnableCheckBoxListener());
        }

        return featureEnableCheckBox;
    }

    /**
     * Gets the min threshold label.
     *
     * @return the min threshold label
     */
    public JLabel getMinThresholdLabel() {
        if (minThresholdLabel == null) {
            // Label text is read from the bundle once and cached with the label.
            String label = pBundle.getStringSafely("View.AO_OVERLOAD.MinThresholdLabel");
            minThresholdLabel = new JLabel(label);
        }

        return minThresholdLabel;
    }

    /**
     * Gets the min threshold text field.
     *
     * @return the min threshold text field
     */
    public JTextField getMinThresholdTextField() {
        if (minThresholdTextField == null) {
            // The bundle string is handed to the NumberEntryField constructor as its only
            // argument.
            String label = pBundle.getStringSafely("View.AO_OVERLOAD.MinThresholdTextField");
            minThresholdTextField = new NumberEntryField(label);
            minThresholdTextField.getText();
            // The tooltip uses the same bundle text that savePreferences shows when the minimum is
            // out of range.
            minThresholdTextField.setToolTipText(pBundle.getStringSafely("View.AO_OVERLOAD.Err.MIN_THRESHOLD"));
            // Added only when the field is first built, so each key release updates the model
            // exactly once.
            minThresholdTextField.addKeyListener(getMinThresholdTextFieldListener());
        }

        return minThresholdTextField;
    }

    /**
     * Gets the feature enable check box listener.
     *
     * @return the feature enable check box listener
     */
    public ChangeListener getFeatureEnableCheckBoxListener() {
        if (featureEnableCheckBoxListener == null) {
            featureEnableCheckBoxListener = new ChangeListener() {
                @Override
                public void stateChanged(ChangeEvent  e) {
                    // Wraps the selection as a Boolean object. The text listeners pass String
                    // values to their models.
                    Boolean showOnSelection = new Boolean(getFeatureEnableCheckBox().isSelected());
                    getFeatureEnableCheckBoxPrefModel().setSelectedItem(showOnSelection);
                }
            };
        }

        return featureEnableCheckBoxListener;
    }

    /**
     * Gets the min threshold text field listener.
     *
     * @return the min threshold text field listener
     */
    private KeyAdapter getMinThresholdTextFieldListener() {
        if (minThresholdTextFieldListener == null) {
            minThresholdTextFieldListener = new KeyAdapter() {
                @Override
                public void keyReleased(KeyEvent event) {
                    // Copies the text exactly as typed, even when it is empty or not a number;
                    // range and format checks happen only in savePreferences.
                    String minThreshold = getMinThresholdTextField().getText();
                    getMinThresholdFieldPrefModel().setSelectedItem(minThreshold);
                }
            };
        }

        return minThresholdTextFieldListener;
    }

    /**
     * Gets the max threshold label.
     *
     * @return the max threshold label
     */
    public JLabel getMaxThresholdLabel() {
        if (maxThresholdLabel == null) {
            String label = pBundle.getStringSafely("View.AO_OVERLOAD.MaxThresholdLabel");
            maxThresholdLabel = new JLabel(label);
        }

        return maxThresholdLabel;
    }

    /**
     * Gets the max threshold text field.
     *
     * @return the max threshold text field
     */
    public JTextField getMaxThresholdTextField() {
        if (maxThresholdTextField == null) {
            String label = pBundle.getStringSafely("View.AO_OVERLOAD.MaxThresholdTextField");
            maxThresholdTextField = new NumberEntryField(label);
            maxThresholdTextField.getText();
            // Like the minimum field, the tooltip reuses the range error text for the maximum
            // threshold.
            maxThresholdTextField.setToolTipText(pBundle.getStringSafely("View.AO_OVERLOAD.Err.MAX_THRESHOLD"));
            maxThresholdTextField.addKeyListener(getMaxThresholdTextFieldListener());
        }

        return maxThresholdTextField;
    }

    /**
     * Gets the max threshold text field listener.
     *
     * @return the max threshold text field listener
     */
    private KeyAdapter getMaxThresholdTextFieldListener() {
        if (maxThresholdTextFieldListener == null) {
            maxThresholdTextFieldListener = new KeyAdapter() {
                @Override
                public void keyReleased(KeyEvent event) {
                    // Keeps the maximum threshold model in step with the field after every key
                    // release.
                    String maxThreshold = getMaxThresholdTextField().getText();
                    getMaxThresholdFieldPrefModel().setSelectedItem(maxThreshold);
                }
            };
        }

        return maxThresholdTextFieldListener;
    }

    /**
     * Gets the idle timeout label.
     *
     * @return the idle timeout label
     */
    public JLabel getIdleTimeoutLabel() {
        if (idleTimeoutLabel == null) {
            String label = pBundle.getStringSafely("View.AO_OVERLOAD.IdleTimeoutLabel");
            idleTimeoutLabel = new JLabel(label);
        }

        return idleTimeoutLabel;
    }

    /**
     * Gets the idle timeout text field.
     *
     * @return the idle timeout text field
     */
    public JTextField getIdleTimeoutTextField() {
        if (idleTimeoutTextField == null) {
            String label = pBundle.getStringSafely("View.AO_OVERLOAD.IdleTimeoutTextField");
            idleTimeoutTextField = new NumberEntryField(label);
            idleTimeoutTextField.getText();
            // Tooltip and error message for an out-of-range idle timeout come from the same bundle
            // key.
            idleTimeoutTextField.setToolTipText(pBundle.getStringSafely("View.AO_OVERLOAD.Err.TIME_IDLE"));
            idleTimeoutTextField.addKeyListener(getIdleTimeoutTextFieldListener());
        }

        return idleTimeoutTextField;
    }

    /**
     * Gets the idle timeout text field listener.
     *
     * @return the idle timeout text field listener
     */
    private KeyAdapter getIdleTimeoutTextFieldListener() {
        if (idleTimeoutTextFieldListener == null) {
            idleTimeoutTextFieldListener = new KeyAdapter() {
                @Override
                public void keyReleased(KeyEvent event) {
                    // Forwards the raw timeout text to its model unchanged.
                    String timeOut = getIdleTimeoutTextField().getText();
                    getIdleTimeoutFieldPrefModel().setSelectedItem(timeOut);
                }
            };
        }

        return idleTimeoutTextFieldListener;
    }

    /**
     * Gets the ao over load panel.
     *
     * @return the ao over load panel
     */
    public JPanel getAoOverLoadPanel() {
        // Built once. Row 0 holds the banner and row 1 the checkbox, each spanning four columns.
        // Rows 2 to 4 put a label in column 0 and its text field in column 1.
        if (aoOverloadThresholdPanel == null) {
            aoOverloadThresholdPanel = new JPanel(new GridBagLayout());
            aoOverloadThresholdPanel.setName("AoOverloadThresholdPanel");
            aoOverloadThresholdPanel.setLayout(new GridBagLayout());
            JPanel panel1 = new JPanel();
            panel1.setLayout(new GridBagLayout());
            JPanel panel2 = new JPanel();
            panel2.setLayout(new GridBagLayout());
            GridBagConstraints gbc =  new GridBagConstraints();
            gbc.gridx = 0;
            gbc.gridy = 0;
            gbc.gridwidth = 4;
            gbc.gridheight = 1;
            gbc.anchor = GridBagConstraints.NORTHWEST;
            gbc.fill = GridBagConstraints.BOTH;
            gbc.weightx = 1;
            gbc.weighty = 0.0;
            // Only this row has a weightx of 1, and its 12-pixel top inset sets the gap above the
            // banner.
            gbc.insets = new Insets(12,0,4,0);
            aoOverloadThresholdPanel.add(getFeatureEnableTextArea(),gbc);


            gbc = new GridBagConstraints();
            gbc.gridx = 0;
            gbc.gridy = 1;
            gbc.gridwidth = 4;
            gbc.gridheight = 1;
            gbc.fill = GridBagConstraints.HORIZONTAL;
            gbc.weightx = 0.0;
            gbc.weighty = 0.0;
            gbc.insets = new Insets(12,4,4,0);
            aoOverloadThresholdPanel.add(getFeatureEnableCheckBox(),gbc);
            // These constraints are carried over from the checkbox row and changed only in the
            // fields set below, so fill stays HORIZONTAL for the label.
            gbc.gridx = 0;
            gbc.gridy = 2;
            gbc.gridwidth = 1;
            gbc.gridheight = 1;
            gbc.anchor = GridBagConstraints.EAST;
            gbc.weightx = 0.0;
            gbc.weighty = 0.0;
            gbc.insets = new Insets(12,0,4,0);
            aoOverloadThresholdPanel.add(getMinThresholdLabel(),gbc);
            // A fresh constraints object is used for the field so nothing carries over from the
            // label. Its weightx of 1.0 lets the text fields take up the extra width.
            gbc = new GridBagConstraints();
            gbc.gridx = 1;
            gbc.gridy = 2;
            gbc.gridwidth = 1;
            gbc.gridheight = 1;
            gbc.fill = GridBagConstraints.HORIZONTAL;
            gbc.anchor = GridBagConstraints.WEST;
            gbc.weightx = 1.0;
            gbc.weighty = 0.0;
            gbc.insets = new Insets(12,4,4,0);
            aoOverloadThresholdPanel.add(getMinThresholdTextField(),gbc);
            // Reuses the minimum field's constraints, so the maximum label keeps fill HORIZONTAL
            // along with the new row, anchor and insets.
            gbc.gridx = 0;
            gbc.gridy = 3;
            gbc.gridwidth = 1;
            gbc.gridheight = 1;
            gbc.anchor = GridBagConstraints.EAST;
            gbc.weightx = 0.0;
            gbc.weighty = 0.0;
            gbc.insets = new Insets(12,0,4,0);
            aoOverloadThresholdPanel.add(getMaxThresholdLabel(),gbc);
            gbc = new GridBagConstraints();
            gbc.gridx = 1;
            gbc.gridy = 3;
            gbc.gridwidth = 1;
            gbc.gridheight = 1;
            gbc.anchor = GridBagConstraints.WEST;
            gbc.fill = GridBagConstraints.HORIZONTAL;
            gbc.weightx = 1.0;
            gbc.weighty = 0.0;
            gbc.insets = new Insets(12,4,4,0);
            aoOverloadThresholdPanel.add(getMaxThresholdTextField(),gbc);
            // Same reuse for the idle timeout label, taken from the maximum field's constraints.
            gbc.gridx = 0;
            gbc.gridy = 4;
            gbc.gridwidth = 1;
            gbc.gridheight = 1;
            gbc.anchor = GridBagConstraints.EAST;
            gbc.weightx = 0.0;
            gbc.weighty = 0.0;
            gbc.insets = new Insets(12,0,4,0);
            aoOverloadThresholdPanel.add(getIdleTimeoutLabel(),gbc);
            gbc = new GridBagConstraints();
            gbc.gridx = 1;
            gbc.gridy = 4;
            gbc.gridwidth = 1;
            gbc.gridheight = 1;
            gbc.anchor = GridBagConstraints.WEST;
            gbc.fill = GridBagConstraints.HORIZONTAL;
            gbc.weightx = 1.0;
            gbc.weighty = 0.0;
            gbc.insets = new Insets(12,4,4,0);
            // The last of the three fields. It uses the same fresh-constraints layout as the other
            // two, so all three line up in column 1.
            aoOverloadThresholdPanel.add(getIdleTimeoutTextField(),gbc);
        }

        return aoOverloadThresholdPanel;
    }
}
