package com.jalnovel.optical.viking.preferences;

import com.jalnovel.common.preferences.AppPrefData;
import com.jalnovel.common.preferences.ApplicationPreferencesI;
import com.jalnovel.common.preferences.view.PreferenceResult;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.packaging.Build;
import com.jalnovel.tnui.preferences.PreferenceModel;
import com.jalnovel.tnui.preferences.PreferencePanel;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Map;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;

/**
 * BayIDPrefPanel is the preferences panel to capture user preferences for the
 * BayID Name display style.
 */
public class BayIDPrefPanel extends PreferencePanel implements
        BayIDPrefResource {
    /** Vendor serial ID */
    private static final long serialVersionUID = 1L;

    // the Build name
    private static final String BUILD_PRODUCT_NAME = Build
            .getBuildProductName();

    /**
     * The product key may be null when that product is not part of the build; formatWhichProducts
     * checks for that.
     */
    private static final String productNameOME = Build.getProductKey("com.jalnovel.optical.viking.Viking");

    private static final String productNameCPL = Build.getProductKey("com.jalnovel.optical.cpl.CPL");

    private static final String BRAND_NAME_OME = Build
            .getLocalizedProduct(productNameOME);

    private static final String BRAND_NAME_CPL = Build
            .getLocalizedProduct(productNameCPL);

    /**
     * Static fields initialise in textual order, so anything read by a static helper here must be
     * declared above it.
     */
    private static final String VIEW_TITLE = omePrefBundle.getStringSafely("View.BayID.BayIDBorderTitle");

    /**
     * The applied-when text ends with the current build product name.
     */
    private static final String VIEW_APPLIED = formatAppliedWhenText(omePrefBundle
            .getStringSafely("View.BayID.Applied")
            + BUILD_PRODUCT_NAME);

    /**
     * Must come after productNameOME, productNameCPL and both brand names, because
     * formatWhichProducts reads them during static initialisation and would see null otherwise.
     */
    private static final String APPLIED_PRODUCTS =  formatWhichProducts(omePrefBundle.getStringSafely("View.AppliedProducts"));

    /** BayIDSetting Pref Model */
    private PreferenceModel BayIDDisplayPref = null;

    /** this is the preference key for given preference value */
    public final static String SM_BAYID_DISPLAY_KEY = "Site Manager Bay and Shelf Display";

    static final String TRUE = "true";

    static final String FALSE = "false";

    static final String DISABLED = "disabled";

    /**
     * TRUE and FALSE are compile-time constants, so they are already set when this initialiser
     * calls defaultSettingBasedOnRelease.
     */
    static final String DEFAULT_BAYID_DISPLAY = defaultSettingBasedOnRelease(omePrefBundleRelSpec.getStringSafely("View.DefaultBayShelfPreference"));

    /** the property key for the value as used in the preference model */
    static final String VALUE = ".value";

    /** Preference node */
    public final static AppPrefData BAY_ID_PREF = new AppPrefData("BayShelfDisplay");

    /** BayIDDisplayPanel */
    private JPanel BayIDDisplayPanel = null;

    /** BayIDTitle Text Area */
    private JTextArea BayIDTitleTextArea = null;

    /** BayID Group Box */
    private ButtonGroup BayIDGroupBox = null;

    /** the radio button for true display */
    private JRadioButton trueButton = null;

    /** the radio button for false display */
    private JRadioButton falseButton = null;

    /** This is an action listener that responds to selection changes */
    private transient ActionListener trueButtonListener = null;

    /** This is an action listener that responds to selection changes */
    private transient ActionListener falseButtonListener = null;

    /**
     * Constructs a BayIDPrefPanel.
     */
    public BayIDPrefPanel() {
        super();
        // initialize builds the widgets and then registers this panel as a listener on the
        // preference model.
        initialize();
    }

    /**
     * Initialize the BayIDPrefPanel.
     */
    private void initialize() {
        setName("BayIDPrefs");
        setLayout(new GridBagLayout());

        GridBagConstraints constraints = getBayIDDisplayPanelConstraints();
        add(getBayIDDisplayPanel(), constraints);

        // The model is created lazily here; cleanUp removes this listener and drops the model.
        getBayIDDisplayPrefModel().addListDataListener(this);
    }

    /**
     * format which products using displayed
     *
     * @param appliedText
     * @return
     */
    private static String formatWhichProducts(final String appliedText)
    {
        // Lists the applied-when heading, then one brand name per line for each product key
        // present. With both keys present the result is heading, newline, OME brand, newline, CPL
        // brand. With neither present it is an empty string and the heading is left out.
        final StringBuffer buf = new StringBuffer();
        if ( productNameOME != null )
        {
            if ( productNameCPL!=null )
            {
                buf.append(appliedText)
                   .append("\n")
                   .append(BRAND_NAME_OME)
                   .append("\n")
                   .append(BRAND_NAME_CPL);
                return buf.toString();
            }

            buf.append(appliedText)
               .append("\n")
               .append(BRAND_NAME_OME);
            return buf.toString();
        }
        else if ( productNameCPL!=null )
        {
            buf.append(appliedText)
               .append("\n")
               .append(BRAND_NAME_CPL);
            return buf.toString();
        }
        return "";
    }

    /**
     * Maps the release specific default flag to a display setting;
     * anything other than "true" gives "false".
     *
     * @param relSpecificFlag
     * @return
     */
    private static String defaultSettingBasedOnRelease(final String relSpecificFlag)
    {
        // Only the exact lowercase strings count. A null, empty or differently cased flag gives
        // FALSE.
        if (TRUE.equals(relSpecificFlag))
        {
            return TRUE;
        }
        else if (FALSE.equals(relSpecificFlag))
        {
            return FALSE;
        }

        return FALSE;
    }
    
    /**
     * Gets the BayIDDisplayPrefModel.
     *
     * @return the BayIDDisplayPrefModel
     */
    private PreferenceModel getBayIDDisplayPrefModel() {

        // The model is built once and reused until cleanUp clears it.
        if (BayIDDisplayPref == null) {
            final ApplicationPreferencesI pref = Context
                    .getPreferencesServices();
            final Map map = pref.getAllPropertyKeyValues(BAY_ID_PREF);
            // Every branch builds the same model with choices TRUE and FALSE and the release
            // default, so the persisted content does not change the result.
            if (map == null || map.isEmpty()) {
                BayIDDisplayPref = new PreferenceModel(BAY_ID_PREF,
                        SM_BAYID_DISPLAY_KEY, new String[] { TRUE, FALSE },
                        DEFAULT_BAYID_DISPLAY);
            } else if (map.containsKey(SM_BAYID_DISPLAY_KEY + VALUE)) {
                final Object choice = map.get(SM_BAYID_DISPLAY_KEY + VALUE);
                if (DISABLED.equals(choice)) {
                    BayIDDisplayPref = new PreferenceModel(BAY_ID_PREF,
                            SM_BAYID_DISPLAY_KEY, new String[] { TRUE,
                                    FALSE }, DEFAULT_BAYID_DISPLAY);
                } else {
                    BayIDDisplayPref = new PreferenceModel(BAY_ID_PREF,
                            SM_BAYID_DISPLAY_KEY, new String[] { TRUE,
                                    FALSE }, DEFAULT_BAYID_DISPLAY);
                }
            } else {
                // no previous choice persisted for this key
                BayIDDisplayPref = new PreferenceModel(BAY_ID_PREF,
                        SM_BAYID_DISPLAY_KEY, new String[] { TRUE, FALSE },
                        DEFAULT_BAYID_DISPLAY);
            }
        }
        return BayIDDisplayPref;
    }

    /**
     * Create the BayID Display Panel.
     *
     * @return the BayID Display Panel
     */
    private JPanel getBayIDDisplayPanel() {
        if (BayIDDisplayPanel == null) {
            try {
                BayIDDisplayPanel = new JPanel();
                BayIDDisplayPanel.setName("BayIDDisplayPanel");
                BayIDDisplayPanel.setLayout(new GridBagLayout());
                // The title text area takes row 0, with 4 pixels below it.
                GridBagConstraints constraints = new GridBagConstraints(0, 0,
                        1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
                        GridBagConstraints.BOTH, new Insets(0, 0, 4, 0),
                        0, 0);
                // This nested call does not recurse: BayIDDisplayPanel was assigned above, so the
                // getter returns that same panel.
                getBayIDDisplayPanel().add(getBayIDTitleTextArea(), constraints);

                ++constraints.gridy;
                constraints.insets = new Insets(0, 0, 0, 0);
                getBayIDDisplayPanel().add(getTrueButton(), constraints);

                ++constraints.gridy;
                constraints.insets = new Insets(0, 0, 12, 0);
                // Giving the last row all the vertical weight pushes the rows above it to the top.
                constraints.weighty = 1.0;
                getBayIDDisplayPanel().add(getFalseButton(), constraints);

                // Grouping the buttons makes them mutually exclusive, so selecting one clears the
                // other.
                getBayIDGroupBox().add(getTrueButton());
                getBayIDGroupBox().add(getFalseButton());
            } catch (RuntimeException exc) {
                // A failure while building is only printed, so the panel can come back partly
                // filled.
                handleException(exc);
            }
        }

        return BayIDDisplayPanel;
    }

    private void handleException(RuntimeException exception) {
        exception.printStackTrace();
    }

    /**
     * Gets the NEBayIDButton.
     *
     * @return the trueButton
     */
    private JRadioButton getTrueButton() {
        if (trueButton == null) {
            try {
                trueButton = new JRadioButton();
                trueButton.setName("NEBayIDButton");
                trueButton.setMargin(new Insets(0, 0, 0, 0));
                trueButton.setText(omePrefBundle
                        .getStringSafely("View.BayID.TrueButton"));
                trueButton.addActionListener(getTrueButtonListener());
                final Dimension dimension = trueButton.getPreferredSize();
                // A fixed height of 21 keeps both radio rows the same height; the preferred width
                // is kept.
                dimension.height = 21;
                trueButton.setPreferredSize(dimension);
            } catch (RuntimeException exc) {
                handleException(exc);
            }
        }
        return trueButton;
    }

    /**
     * Gets the LocalBayIDButton.
     *
     * @return the falseButton
     */
    private JRadioButton getFalseButton() {
        if (falseButton == null) {
            try {
                falseButton = new JRadioButton();
                falseButton.setName("LocalBayIDButton");
                falseButton.setMargin(new Insets(0, 0, 0, 0));
                falseButton.setText(omePrefBundle
                        .getStringSafely("View.BayID.FalseButton"));
                falseButton.addActionListener(getFalseButtonListener());
                final Dimension dimension = falseButton.getPreferredSize();
                // Same 21-pixel height as the true button so the two rows line up.
                dimension.height = 21;
                falseButton.setPreferredSize(dimension);

            } catch (RuntimeException exc) {
                handleException(exc);
            }
        }
        return falseButton;
    }

    /**
     * Gets the listener for actionEvent for trueButton. The
     * actionPerformed method updates the prefModel to match the true
     * button selection.
     *
     * @return the trueButtonActionListener
     */
    private ActionListener getTrueButtonListener() {
        if (trueButtonListener == null) {
            trueButtonListener = new ActionListener() {
                @Override
				public void actionPerformed(final ActionEvent event) {
                    getBayIDDisplayPrefModel().setSelectedItem(TRUE);
                }
            };
        }
        return trueButtonListener;
    }

    /**
     * Gets the listener for actionEvent for falseButton. The
     * actionPerformed method selects false in the prefModel unless
     * the preference is disabled.
     *
     * @return the falseButtonActionListener
     */
    private ActionListener getFalseButtonListener() {
        if (falseButtonListener == null) {
            falseButtonListener = new ActionListener() {
                @Override
				public void actionPerformed(final ActionEvent event) {
                    // While the stored value is DISABLED, clicking the false button leaves the
                    // model as it is.
                    if (!DISABLED.equals(getValue(getBayIDDisplayPrefModel()))) {
                        getBayIDDisplayPrefModel().setSelectedItem(FALSE);
                    }
                }
            };
        }
        return falseButtonListener;
    }

    /**
     * Gets the BayIDTitleTextArea.
     *
     * @return The BayIDTitleTextArea
     */
    private JTextArea getBayIDTitleTextArea() {
        if (BayIDTitleTextArea == null) {
            BayIDTitleTextArea = new JTextArea(
                    omePrefBundle
                            .getStringSafely("View.BayID.BayIDLabel"));
            BayIDTitleTextArea.setName("BayIdTitleText");
            BayIDTitleTextArea.setEditable(false);
            BayIDTitleTextArea.setOpaque(false);
            // Two rows with word wrap let the label wrap inside the panel width.
            BayIDTitleTextArea.setRows(2);
            BayIDTitleTextArea.setWrapStyleWord(true);
            BayIDTitleTextArea.setLineWrap(true);
            BayIDTitleTextArea.setFocusable(false);
        }
        return BayIDTitleTextArea;
    }

    /**
     * Gets the GridBagConstraints for the BayIDDisplayPanel.
     *
     * @return the constraints
     */
    private GridBagConstraints getBayIDDisplayPanelConstraints() {
        return new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
                GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL,
                new Insets(0, 0, 0, 0), 0, 0);
    }

    /**
     * Gets the button group for the BayID Display control.
     *
     * @return the BayIDGroupBox
     */
    private ButtonGroup getBayIDGroupBox() {
        if (BayIDGroupBox == null) {
            BayIDGroupBox = new ButtonGroup();
        }
        return BayIDGroupBox;
    }

    @Override
	protected AppPrefData createAppPrefData() {
        return BAY_ID_PREF;
    }

    /*
     * Method nulls all references and removes listeners.
     *
     * @see com.jalnovel.tnui.preferences.PreferencePanel#cleanUp()
     */
    @Override
	public void cleanUp() {
        // Listeners are removed before the references are dropped, so the model keeps no reference
        // to this panel. The getters would then build fresh instances if they were called again.
        if (BayIDDisplayPref != null) {
            BayIDDisplayPref.removeListDataListener(this);
            BayIDDisplayPref = null;
        }
        if (trueButton != null) {
            if (trueButton != null) {
                trueButton.removeActionListener(trueButtonListener);
                trueButtonListener = null;
            }
            trueButton = null;
        }
        if (falseButton != null) {
            if (falseButton != null) {
                falseButton.removeActionListener(falseButtonListener);
                falseButtonListener = null;
            }
            falseButton = null;
        }
          BayIDGroupBox = null;
          BayIDTitleTextArea = null;
          BayIDDisplayPanel = null;
    }

    @Override
	public String getViewAppliedText() {
        // The applied-when line comes first, then the product list; when no product key is
        // present, the list is empty.
        return VIEW_APPLIED+"\n"+APPLIED_PRODUCTS;
    }

    /**
     * Method gets the view title.
     *
     * @return the view title
     */
    @Override
	public String getViewTitle() {
        return VIEW_TITLE;
    }

    /**
     * Method returns the changed status for this view. A view is
     * "changed" if persistence does not match what it is currently
     * displaying.
     *
     * @return true, if changed status is true, false otherwise
     */
    @Override
	public boolean isChanged() {
        return getBayIDDisplayPrefModel().isChanged();
    }

    /**
     * Method returns the default status for this view. A view is
     * "default" if current data matches the default settings.
     *
     * @return true, if default status is true, false otherwise
     */
    @Override
	public boolean isDefault(){
        return getBayIDDisplayPrefModel().isDefault();
    }

    /**
     * Method saves the view contents into persistence.
     */
    @Override
	public PreferenceResult savePreferences() {

        getBayIDDisplayPrefModel().save();
        return new PreferenceResult(getViewTitle());
    }

    /**
     * Method refreshes the view contents with persisted settings.
     */
    @Override
	public void updateView() {
        getBayIDDisplayPrefModel().load();
        final Object value = getValue(getBayIDDisplayPrefModel());
        // DISABLED shows the false button selected and locks both buttons. enableUI(true) is never
        // called here, so they stay disabled for this panel instance.
        if (DISABLED.equals(value)) {
            getFalseButton().setSelected(true);
            enableUI(false);
        } else {
            // A value that is neither TRUE nor FALSE leaves both buttons unselected.
            getFalseButton().setSelected(FALSE.equals(value));
            getTrueButton().setSelected(TRUE.equals(value));
        }
    }

    /**
     * Method refreshes the view contents with default settings.
     */
    @Override
	public void updateViewWithDefaults() {
        getBayIDDisplayPrefModel().defaults();
        // The buttons follow DEFAULT_BAYID_DISPLAY directly rather than reading back the model
        // after defaults().
        if (TRUE.equals(DEFAULT_BAYID_DISPLAY)) {
            getTrueButton().setSelected(true);
        } else {
            getFalseButton().setSelected(true);
        }
    }

    /**
     * Gets the help tag for this panel.
     *
     * @return the help tag as a String
     */
    @Override
	protected String getHelpTag() {
        return "sm.ome.r7_0.omeBayID.view";
    }

    private void enableUI(boolean bool) {
        getFalseButton().setEnabled(bool);
        getTrueButton().setEnabled(bool);

    }
}
