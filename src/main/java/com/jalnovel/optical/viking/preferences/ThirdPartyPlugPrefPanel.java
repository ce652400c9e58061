/*
 * Shows one check box that edits an on/off preference stored under the "ThirdParty" key, with the
 * options "true" and "false" and the default "false". Above the check box is a wrapped
 * description, and the panel also supplies texts naming the products the setting covers. The
 * constructor builds the layout and registers the panel on a lazily created PreferenceModel, and
 * every later query (changed, default, save, load, reset) goes to that same model through its
 * getter. Check box edits reach the model through a ChangeListener, while updateView and
 * updateViewWithDefaults work the other way by setting the check box. cleanUp removes the listener
 * links and drops the cached components and model.
 */
package com.jalnovel.optical.viking.preferences;

import com.jalnovel.common.preferences.AppPrefData;
import com.jalnovel.common.preferences.view.PreferenceResult;
import com.jalnovel.tnui.packaging.Build;
import com.jalnovel.tnui.preferences.PreferenceModel;
import com.jalnovel.tnui.preferences.PreferencePanel;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class ThirdPartyPlugPrefPanel extends PreferencePanel implements ThirdPartyPlugPrefResources {
    /**
     * Version Id of class.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Built once by getThirdPartyPlugPanel and set to null by cleanUp; holds the description text
     * area above the check box.
     */
    private JPanel thirdPartyPlugPanel;

    private JCheckBox thirdPartyPlugCheckBox;

    /**
     * Kept in a field so cleanUp can remove the same instance that getThirdPartyPlugCheckBox
     * attached.
     */
    private ChangeListener thirdPartyPlugChangeListener;

    private JTextArea shelfOrderTitleTextArea;

    /**
     * Preference key for the Third Party Plug selection
     */
    final static String THIRD_PARTY_PREF_KEY = "ThirdParty";

    /**
     * The text "false", so the preference starts cleared; updateViewWithDefaults parses this same
     * text back into the check box state.
     */
    static final String DEFAULT_THIRD_PARTY = Boolean.toString(false);

    /**
     * Third Party Plug AppPrefData
     */
    protected static final AppPrefData THIRD_PARTY_APP_PREF = new AppPrefData(THIRD_PARTY_PREF_KEY);

    /**
     * Build product name
     */
    private final String BUILD_PRODUCT_NAME = Build.getBuildProductName();

    /**
     * OME product key
     */
    private final String productNameOME = Build.getProductKey("com.jalnovel.optical.viking.Viking");

    /**
     * CPL product key
     */
    private final String productNameCPL = Build.getProductKey("com.jalnovel.optical.cpl.CPL");

    /**
     * OME Brand Name
     */
    private final String BRAND_NAME_OME = Build.getLocalizedProduct(productNameOME);

    /**
     * CPL Brand Name
     */
    private final String BRAND_NAME_CPL = Build.getLocalizedProduct(productNameCPL);

    /**
     * View Title
     */
    private final String viewTitle = omePrefBundle.getStringSafely("View.ThirdPartyPlug.BorderTitle");

    /**
     * Applied when text for View
     */
    private final String VIEW_APPLIED = formatAppliedWhenText(omePrefBundle.getStringSafely("View.ThirdPartyPlug.Applied")
            + BUILD_PRODUCT_NAME);

    /**
     * Applied Products
     */
    private final String APPLIED_PRODUCTS = formatWhichProducts(omePrefBundle.getStringSafely("View.ThirdPartyPlug.AppliedProducts"));

    /**
     * PreferenceModel for the Third Party Plug.
     */
    private PreferenceModel thirdPartyPlugPrefModel;

    /**
     * Constructor to initialize the Third Party Plug Panel
     */
    public ThirdPartyPlugPrefPanel() {
        // All field initializers, including the resource-bundle texts, have already run here, so
        // init can use them.
        init();
    }

    /**
     * Initialize Third Party Plug Panel.
     */
    private void init() {
        // A fixed component name, separate from the localized title returned by getViewTitle.
        setName("Third Party Prefs"); //$NON-NLS-1$
        // Set the layout
        setLayout(new GridBagLayout());

        // Add all the panels to the main panel
        GridBagConstraints gbc = getMismatchPanelConstraints();
        add(getThirdPartyPlugPanel(), gbc);

        // Register this panel as the change listener for the model.
        getThirdPartyPlugPrefModel().addListDataListener(this);
        return;
    }

    /**
     * A single cell at (0,0) that stretches horizontally; weighty 1.0 lets the cell take spare
     * height, while the NORTH anchor keeps the sub-panel at its preferred height at the top.
     */
    protected GridBagConstraints getMismatchPanelConstraints() {
        return new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(
        0, 0, 0, 0), 0, 0);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.jalnovel.tnui.preferences.PreferencePanel#createAppPrefData()
     */
    @Override
    protected AppPrefData createAppPrefData() {
        // The same static instance the model is built with, so the panel and its model address one
        // preference group.
        return THIRD_PARTY_APP_PREF;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.jalnovel.tnui.preferences.PreferencePanel#getHelpTag()
     */
    @Override
    protected String getHelpTag() {
        return "sm.ome.r12_6.omethirdparty.view"; //$NON-NLS-1$
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.jalnovel.tnui.preferences.PreferencePanel#cleanUp()
     */
    @Override
    public void cleanUp() {
        // The listener is removed before the field is cleared, because the reference is still
        // needed to unhook it.
        if (thirdPartyPlugPrefModel != null) {
            thirdPartyPlugPrefModel.removeListDataListener(this);
            thirdPartyPlugPrefModel = null;
        }
        // After this, toggling the check box no longer reaches the model.
        if (thirdPartyPlugCheckBox != null) {
            thirdPartyPlugCheckBox.removeChangeListener(thirdPartyPlugChangeListener);
            thirdPartyPlugChangeListener = null;
            thirdPartyPlugCheckBox = null;
        }
        thirdPartyPlugPanel = null;
        return;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.jalnovel.tnui.preferences.PreferencePanel#getViewAppliedText()
     */
    @Override
    public String getViewAppliedText() {

        // The applied-when text and the product list, joined by a newline; if neither product key
        // resolves, APPLIED_PRODUCTS is empty and the result ends in that newline.
        return VIEW_APPLIED + "\n" + APPLIED_PRODUCTS; //$NON-NLS-1$

    }

    /*
     * (non-Javadoc)
     * 
     * @see com.jalnovel.tnui.preferences.PreferencePanel#getViewTitle()
     */
    @Override
    public String getViewTitle() {
        return viewTitle;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.jalnovel.tnui.preferences.PreferencePanel#isChanged()
     */
    @Override
    public boolean isChanged() {
        // Asks the same lazily built model that the check box listener writes into.
        return getThirdPartyPlugPrefModel().isChanged();
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.jalnovel.tnui.preferences.PreferencePanel#isDefault()
     */
    @Override
    public boolean isDefault() {
        return getThirdPartyPlugPrefModel().isDefault();
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.jalnovel.tnui.preferences.PreferencePanel#savePreferences()
     */
    @Override
    public PreferenceResult savePreferences() {
        // Saves through the model, then returns a result labelled with the view title.
        getThirdPartyPlugPrefModel().save();
        return new PreferenceResult(getViewTitle());
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.jalnovel.tnui.preferences.PreferencePanel#updateView()
     */
    @Override
    public void updateView() {
        getThirdPartyPlugPrefModel().load();
        // Loads first so the check box shows the value just read. When setSelected changes the
        // state, it fires the check box's ChangeListener, which writes that state back into the
        // model.
        getThirdPartyPlugCheckBox().setSelected(Boolean.valueOf(this.getValue(getThirdPartyPlugPrefModel())));

    }

    /*
     * (non-Javadoc)
     * 
     * @see com.jalnovel.tnui.preferences.PreferencePanel#updateViewWithDefaults()
     */
    @Override
    public void updateViewWithDefaults() {
        getThirdPartyPlugPrefModel().defaults();
        // Resets the model, then parses DEFAULT_THIRD_PARTY ("false") so the box is cleared; this
        // also fires the ChangeListener if the box was checked.
        getThirdPartyPlugCheckBox().setSelected(Boolean.valueOf(DEFAULT_THIRD_PARTY));
    }

    /**
     * Called from the APPLIED_PRODUCTS field initializer. It sees the product keys and brand names
     * only because they are declared, and so initialized, above that field.
     */
    private String formatWhichProducts(String origString) {
        if (productNameOME != null) {
            if (productNameCPL != null) {
                // Example: with both keys present and heading H, the result is H, newline,
                // BRAND_NAME_OME, newline, BRAND_NAME_CPL.
                return origString + "\n" + BRAND_NAME_OME + "\n" + BRAND_NAME_CPL; //$NON-NLS-1$ //$NON-NLS-2$
            }
            return origString + "\n" + BRAND_NAME_OME; //$NON-NLS-1$
        }
        if (productNameCPL != null) {
            return origString + "\n" + BRAND_NAME_CPL; //$NON-NLS-1$
        }
        // With neither product key, the heading is dropped too and an empty string comes back.
        return ""; //$NON-NLS-1$
    }

    /**
     * Return the Third Party Plug preference model
     * 
     * @return PreferenceModel
     */
    public PreferenceModel getThirdPartyPlugPrefModel() {
        // Built on first use. The constructor, the listener and every query share this one
        // instance until cleanUp clears the field.
        if (thirdPartyPlugPrefModel == null) {

            // The allowed values are the strings "true" and "false", matching DEFAULT_THIRD_PARTY.
            String[] options = { Boolean.toString(true), Boolean.toString(false) };

            thirdPartyPlugPrefModel = new PreferenceModel(THIRD_PARTY_APP_PREF, THIRD_PARTY_PREF_KEY, options,
            DEFAULT_THIRD_PARTY);
        }
        return thirdPartyPlugPrefModel;
    }

    /**
     * Get the change listener.
     * 
     * @return the listener that pushes the check box state into the model
     */
    public ChangeListener getThirdPartyPlugChangeListener() {
        if (thirdPartyPlugChangeListener == null) {
            thirdPartyPlugChangeListener = new ChangeListener() {
                @Override
                public void stateChanged(ChangeEvent e) {
                    // Reads the check box at event time and hands its state to the model as a
                    // Boolean. A check box fires ChangeEvents on rollover and press as well as on
                    // toggling, so this can run several times with the same value.
                    Boolean showOnSelection = new Boolean(getThirdPartyPlugCheckBox().isSelected());
                    getThirdPartyPlugPrefModel().setSelectedItem(showOnSelection);
                }
            };
        }
        return thirdPartyPlugChangeListener;
    }

    /**
     * @return The Third Party Plug JCheckBox
     */
    public JCheckBox getThirdPartyPlugCheckBox() {
        if (thirdPartyPlugCheckBox == null) {
            String label = omePrefBundle.getStringSafely("View.ThirdPartyPlug.CheckBox");
            thirdPartyPlugCheckBox = new JCheckBox(label);
            // The listener is attached at creation, so every path that gets the check box gets it
            // already wired to the model.
            thirdPartyPlugCheckBox.addChangeListener(getThirdPartyPlugChangeListener());
        }
        return thirdPartyPlugCheckBox;
    }
    
    private JTextArea getShelfOrderTitleTextArea() {
		if (shelfOrderTitleTextArea == null) {
			// Read-only, transparent, unfocusable and word-wrapped, the text area acts as a
			// multi-line label two rows tall that blends into the panel and is skipped by keyboard
			// focus.
			shelfOrderTitleTextArea = new JTextArea(omePrefBundle.getStringSafely("View.ThirdPartyPlug.Label"));
			shelfOrderTitleTextArea.setName("ThirdPartyPlugTitleText");
			shelfOrderTitleTextArea.setEditable(false);
			shelfOrderTitleTextArea.setOpaque(false);
			shelfOrderTitleTextArea.setRows(2);
			shelfOrderTitleTextArea.setWrapStyleWord(true);
			shelfOrderTitleTextArea.setLineWrap(true);
			shelfOrderTitleTextArea.setFocusable(false);
		}
		return shelfOrderTitleTextArea;
	}
    
	public JPanel getThirdPartyPlugPanel() {
    	if (thirdPartyPlugPanel == null) {
    		
    		thirdPartyPlugPanel = new JPanel(new GridBagLayout());
            
    		// Each row fills its cell across the full width (weightx 1.0), aligned top-left; the
    		// 4-pixel bottom inset separates the text from the check box below it.
    		GridBagConstraints gbc = new GridBagConstraints(0,0,1,1,1.0,0.0,GridBagConstraints.NORTHWEST,
    				GridBagConstraints.BOTH, new Insets(0, 0, 4, 0), 0, 0);
            thirdPartyPlugPanel.add(getShelfOrderTitleTextArea(), gbc);
            // GridBagLayout copies the constraints on add, so reusing this object with a new gridy
            // and insets leaves the text area's placement unchanged.
            gbc.gridy = 1;
            gbc.insets = new Insets(0, 0, 0, 0);
            thirdPartyPlugPanel.add(getThirdPartyPlugCheckBox(), gbc);
    	}
       	return thirdPartyPlugPanel;
	}    
}
