/*
 * Lets the user choose between two shelf display orders, "Top Down" and "Bottom Up", using a pair
 * of radio buttons under a titled border. The choice is kept in a PreferenceModel for the
 * "ShelfDisplayOrder" preference data. The model is created lazily, and its initial value is
 * seeded from the stored properties read through Context. Each button's ActionListener writes its
 * constant into the model, updateView reads the model back into the buttons, and the other
 * PreferencePanel queries go to the same model. cleanUp detaches the listeners and drops the
 * cached components and model.
 */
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

public class VisualizationPrefPanel extends PreferencePanel implements VisualizationPrefResource {
	private static final long serialVersionUID = 1L;

	/**
	 * Static fields initialize in textual order, so these keys and brand names must stay above
	 * APPLIED_PRODUCTS, whose initializer calls formatWhichProducts and reads them.
	 */
	private static final String BUILD_PRODUCT_NAME = Build.getBuildProductName();
    private static final String productNameOME = Build.getProductKey("com.jalnovel.optical.viking.Viking");
    private static final String productNameCPL = Build.getProductKey("com.jalnovel.optical.cpl.CPL");

    private static final String BRAND_NAME_OME = Build.getLocalizedProduct(productNameOME);
    private static final String BRAND_NAME_CPL = Build.getLocalizedProduct(productNameCPL);

    private static final String VIEW_TITLE = omePrefBundle.getStringSafely("View.Visualization.VisualizationBorderTitle");
    /**
     * The localized applied text with the build product name appended, formatted once per class
     * load and shared by all instances.
     */
    private static final String VIEW_APPLIED = formatAppliedWhenText(omePrefBundle.getStringSafely("View.Visualization.Applied") + BUILD_PRODUCT_NAME);

    private static final String APPLIED_PRODUCTS = formatWhichProducts(omePrefBundle.getStringSafely("View.AppliedProducts"));

    /**
     * Created lazily by getShelfOrderDisplayPrefModel; both button listeners and every query go
     * through that getter.
     */
    private PreferenceModel shelfOrderDisplayPref = null;
    /**
     * VisualizationPrefUtilities appends ".selectedItem" to this key, while
     * getShelfOrderDisplayPrefModel appends VALUE to look up the stored entry.
     */
    public static final String SHELF_ORDER_DISPLAY_KEY = "Visualization Shelf Display Order";
    /**
     * These strings are the model options and the values the button listeners store, and
     * updateView compares against them with an exact equals.
     */
    static final String TOP_DOWN = "Top Down";
    static final String BOTTOM_UP = "Bottom Up";
    static final String DEFAULT_SHELF_ORDER_DISPLAY = TOP_DOWN;
    static final String VALUE = ".value";
    /**
     * The preference group that createAppPrefData returns, that the model is built with and that
     * the stored properties are read from.
     */
    public static final AppPrefData SHELF_ORDER_PREF = new AppPrefData("ShelfDisplayOrder");

    private JPanel shelfOrderDisplayPanel = null;

    private JTextArea shelfOrderTitleTextArea = null;

    /**
     * Makes the radio buttons mutually exclusive once both are added in getShelfOrderDisplayPanel.
     */
    private ButtonGroup shelfOrderGroupBox = null;

    private JRadioButton topDownButton = null;
    private JRadioButton bottomUpButton = null;

	/**
	 * Transient, so they are not part of serialized state; they are kept in fields so cleanUp can
	 * remove the same instances.
	 */
	private transient ActionListener topDownButtonListener = null; 
    private transient ActionListener bottomUpButtonListener = null;
    
    public VisualizationPrefPanel() {
         initialize();
    }


    private void initialize() {
        this.setName("VisualizationPrefs");
        this.setLayout(new GridBagLayout());
        GridBagConstraints shelfOrderPanelConstraints = getShelfOrderDisplayPanelConstraints();
        add(getShelfOrderDisplayPanel(), shelfOrderPanelConstraints);

        // This calls the model getter, which falls back to the default value when stored properties
        // exist but have no value key.
        getShelfOrderDisplayPrefModel().addListDataListener(this);

    }

    /**
     * Called from the APPLIED_PRODUCTS static initializer. Example: if only the CPL key resolves,
     * the result is the heading, a newline and BRAND_NAME_CPL; if neither resolves, an empty
     * string is returned.
     */
    private static String formatWhichProducts(String origString) {
        if (productNameOME != null) {
            if (productNameCPL != null) {
                return origString + "\n" + BRAND_NAME_OME + "\n" + BRAND_NAME_CPL;
            } else {
                return origString + "\n" + BRAND_NAME_OME;
            }
        } else if (productNameCPL != null) {
            return origString + "\n" + BRAND_NAME_CPL;
        }
        return "";
    }

    private PreferenceModel getShelfOrderDisplayPrefModel() {
        if (shelfOrderDisplayPref == null) {
            // Seed the model from the stored value when one exists
            ApplicationPreferencesI appPref = Context.getPreferencesServices();
            // A raw Map of the stored keys and values under SHELF_ORDER_PREF; null and empty are
            // handled alike below.
            Map shelfOrderProps = appPref.getAllPropertyKeyValues(SHELF_ORDER_PREF);

            // No stored properties at all: BOTTOM_UP is passed as the model's last constructor
            // argument.
            if (shelfOrderProps == null || shelfOrderProps.isEmpty()) {
                String[] options = { TOP_DOWN, BOTTOM_UP };
                shelfOrderDisplayPref = new PreferenceModel(SHELF_ORDER_PREF, SHELF_ORDER_DISPLAY_KEY, options, BOTTOM_UP);
            } else {
                // The lookup key is SHELF_ORDER_DISPLAY_KEY + VALUE, that is "Visualization Shelf
                // Display Order.value"; any object found is converted with toString.
                Object displayPreference = shelfOrderProps.get(SHELF_ORDER_DISPLAY_KEY + VALUE);
                if (displayPreference != null) {
                    String[] options = { TOP_DOWN, BOTTOM_UP };
                    shelfOrderDisplayPref = new PreferenceModel(SHELF_ORDER_PREF, SHELF_ORDER_DISPLAY_KEY, options,
                        displayPreference.toString());
                } else {
                    String[] options = { TOP_DOWN, BOTTOM_UP };
                    shelfOrderDisplayPref = new PreferenceModel(SHELF_ORDER_PREF, SHELF_ORDER_DISPLAY_KEY, options,
                        DEFAULT_SHELF_ORDER_DISPLAY);
                }
            }
        }

        return shelfOrderDisplayPref;
    }

    private JPanel getShelfOrderDisplayPanel() {
        if (shelfOrderDisplayPanel == null) {
            // A RuntimeException during construction goes to handleException, and the panel built
            // up to that point is still returned.
            try {
                // The field is assigned before children are added, so the
                // getShelfOrderDisplayPanel() calls below return this panel instead of recursing.
                shelfOrderDisplayPanel = new JPanel();
                shelfOrderDisplayPanel.setName("ShelfOrderDisplayPanel");
                shelfOrderDisplayPanel.setLayout(new GridBagLayout());
                shelfOrderDisplayPanel.setBorder(createTitledBorder(omePrefBundle.getStringSafely(
                    "View.ShelfOrder.ShelfOrderBorderTitle")));

                // Three rows in one column: the description at row 0, the top-down button at row 1
                // and the bottom-up button at row 2, each filling its cell and anchored top-left.
                GridBagConstraints labelConstraints = new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
                    GridBagConstraints.BOTH, new Insets(0, 0, 4, 0), 0, 0);
                getShelfOrderDisplayPanel().add(getShelfOrderTitleTextArea(), labelConstraints);

                // GridBagLayout copies constraints on add, so editing this object only affects
                // components added after the change.
                labelConstraints.gridy = 1;
                labelConstraints.insets = new Insets(0, 0, 0, 0);             

                getShelfOrderDisplayPanel().add(getTopDownButton(), labelConstraints);
                labelConstraints.gridy = 2;
                // The last row gets a 12-pixel bottom inset and weighty 1.0, so spare height in
                // the bordered panel goes to this row.
                labelConstraints.insets = new Insets(0, 0, 12, 0);
                labelConstraints.weighty = 1.0;

                getShelfOrderDisplayPanel().add(getBottomUpButton(), labelConstraints);

                /**
                 * Button groups
                 */
                getShelfOrderGroupBox().add(getTopDownButton());
                // A click deselects the other button only once both buttons are in the group.
                getShelfOrderGroupBox().add(getBottomUpButton());

            } catch (java.lang.RuntimeException exc) {
                handleException(exc);
            }
        }

        return shelfOrderDisplayPanel;
    }

    /**
     * Prints the stack trace and returns, so the calling getter goes on to return its field.
     */
    private void handleException(RuntimeException exception) {
        exception.printStackTrace();

    }

    private JRadioButton getTopDownButton() {
        if (topDownButton == null) {
            try {
                topDownButton = new JRadioButton();
                topDownButton.setName("NEBayIDButton");
                topDownButton.setMargin(new Insets(0, 0, 0, 0));
                topDownButton.setText(omePrefBundle.getStringSafely("View.ShelfOrder.TopDownButton"));

                // getTrueButtonListener stores TOP_DOWN in the model when this button is clicked.
                topDownButton.addActionListener(getTrueButtonListener());

                // Keeps the computed preferred width but forces the height to 21 pixels.
                Dimension neBayIdButtonSize = topDownButton.getPreferredSize();
                neBayIdButtonSize.height = 21;
                topDownButton.setPreferredSize(neBayIdButtonSize);
            } catch (java.lang.RuntimeException exc) {
                handleException(exc);
            }
        }

        return topDownButton;
    }

    private JRadioButton getBottomUpButton() {
        if (bottomUpButton == null) {
            try {
                bottomUpButton = new JRadioButton();
                bottomUpButton.setName("LocalBayIDButton");
                bottomUpButton.setMargin(new Insets(0, 0, 0, 0));
                bottomUpButton.setText(omePrefBundle.getStringSafely("View.ShelfOrder.BottomUpButton"));
                // getFalseButtonListener stores BOTTOM_UP when this button is clicked.
                bottomUpButton.addActionListener(getFalseButtonListener());

                Dimension localBayIdButtonSize = bottomUpButton.getPreferredSize();
                localBayIdButtonSize.height = 21;
                bottomUpButton.setPreferredSize(localBayIdButtonSize);
            } catch (java.lang.RuntimeException exc) {
                handleException(exc);
            }
        }

        return bottomUpButton;
    }

    /**
     * An ActionListener fires on clicks, not on setSelected, so updateView can set the buttons
     * without writing back into the model.
     */
    private ActionListener getTrueButtonListener() {
        if (topDownButtonListener == null) {
        	topDownButtonListener = new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent ae) {
                    // Goes through the getter, which creates and seeds the model if it does not
                    // exist yet.
                    getShelfOrderDisplayPrefModel().setSelectedItem(TOP_DOWN);
                }
            };
        }
        return topDownButtonListener;
    }

    private ActionListener getFalseButtonListener() {
        if (bottomUpButtonListener == null) {
        	bottomUpButtonListener = new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent ae) {
                    getShelfOrderDisplayPrefModel().setSelectedItem(BOTTOM_UP);
                }
            };
        }
        return bottomUpButtonListener;
    }

    private JTextArea getShelfOrderTitleTextArea() {
        if (shelfOrderTitleTextArea == null) {
            // Read-only, transparent, unfocusable and word-wrapped, the text area serves as a
            // two-row multi-line label.
            shelfOrderTitleTextArea = new JTextArea(omePrefBundle.getStringSafely("View.ShelfOrder.ShelfOrderLabel"));
            shelfOrderTitleTextArea.setName("BayIdTitleText");
            shelfOrderTitleTextArea.setEditable(false);
            shelfOrderTitleTextArea.setOpaque(false);
            shelfOrderTitleTextArea.setRows(2);
            shelfOrderTitleTextArea.setWrapStyleWord(true);
            shelfOrderTitleTextArea.setLineWrap(true);
            shelfOrderTitleTextArea.setFocusable(false);
        }

        return shelfOrderTitleTextArea;
    }

    private GridBagConstraints getShelfOrderDisplayPanelConstraints() {
        // A single cell at (0,0) that fills horizontally; weighty 1.0 with the NORTH anchor keeps
        // the bordered panel at the top, with spare height below it.
        return new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(0,
            0, 0, 0), 0, 0);
    }

    private ButtonGroup getShelfOrderGroupBox() {
        if (shelfOrderGroupBox == null) {
            shelfOrderGroupBox = new ButtonGroup();
        }

        return shelfOrderGroupBox;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.jalnovel.tnui.preferences.PreferencePanel#createAppPrefData()
     */
    @Override
    protected AppPrefData createAppPrefData() {
        return SHELF_ORDER_PREF;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.jalnovel.tnui.preferences.PreferencePanel#cleanUp()
     */
    @Override
    public void cleanUp() {
        // The model is unhooked before its reference is dropped; a later getter call would build
        // and seed a new one.
        if (shelfOrderDisplayPref != null) {
            shelfOrderDisplayPref.removeListDataListener(this);
            shelfOrderDisplayPref = null;
        }
        if (topDownButton != null) {
            if (topDownButton != null) {
                // Removes the listener instance that getTopDownButton added, then drops it.
                topDownButton.removeActionListener(topDownButtonListener);
                topDownButtonListener = null;
            }
            topDownButton = null;
        }
        if (bottomUpButton != null) {
            if (bottomUpButton != null) {
                bottomUpButton.removeActionListener(bottomUpButtonListener);
                bottomUpButtonListener = null;
            }
            bottomUpButton = null;
        }
        // No listeners are attached to these components, so they are simply released.
        shelfOrderGroupBox = null;
        shelfOrderTitleTextArea = null;
        shelfOrderDisplayPanel = null;
        return;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.jalnovel.tnui.preferences.PreferencePanel#getViewAppliedText()
     */
    @Override
    public String getViewAppliedText() {

        // The heading and the product list joined by a newline; with no product keys the list is
        // empty and the text ends in that newline.
        return VIEW_APPLIED + "\n" + APPLIED_PRODUCTS;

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
        // Asks the shared model, which the button listeners update on each click.
        return getShelfOrderDisplayPrefModel().isChanged();
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.jalnovel.tnui.preferences.PreferencePanel#isDefault()
     */
    @Override
    public boolean isDefault() {
        return getShelfOrderDisplayPrefModel().isDefault();
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.jalnovel.tnui.preferences.PreferencePanel#savePreferences()
     */
    @Override
    public PreferenceResult savePreferences() {
        getShelfOrderDisplayPrefModel().save();
        return new PreferenceResult(getViewTitle());
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.jalnovel.tnui.preferences.PreferencePanel#updateView()
     */
    @Override
    public void updateView() {
        // Reloads the model, then marks the button whose constant equals the loaded value; a value
        // matching neither constant passes false to both buttons.
        getShelfOrderDisplayPrefModel().load();
        Object shelfOrderDisplayPreference = this.getValue(getShelfOrderDisplayPrefModel());
        getBottomUpButton().setSelected(BOTTOM_UP.equals(shelfOrderDisplayPreference));
        getTopDownButton().setSelected(TOP_DOWN.equals(shelfOrderDisplayPreference));

    }

    /*
     * (non-Javadoc)
     * 
     * @see com.jalnovel.tnui.preferences.PreferencePanel#updateViewWithDefaults()
     */
    @Override
    public void updateViewWithDefaults() {
        getShelfOrderDisplayPrefModel().defaults();
        getBottomUpButton().setSelected(true);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.jalnovel.tnui.preferences.PreferencePanel#getHelpTag()
     */
    @Override
    protected String getHelpTag() {
        return "sm.ome.r8_0.omeVisualization.view"; //$NON-NLS-1$
    }

    private void enableUI(boolean isEnabled) {
        getBottomUpButton().setEnabled(isEnabled);
        getTopDownButton().setEnabled(isEnabled);
    }

}
