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

/**
 * Settings panel for one true/false "Mismatch" preference, shown as a checkbox and stored through
 * a PreferenceModel under the "Mismatch" key.
 */
public class MismatchPrefPanel extends PreferencePanel implements MismatchPrefResource
{

    private static final long serialVersionUID = 1L;

    static final String MISMATCHPREFKEY = "Mismatch"; //$NON-NLS-1$

    /**
     * Stored as the text "false", so the checkbox starts cleared until a saved value is loaded.
     */
    static final String DEFAULT_MISMATCH = Boolean.toString(false);

    private static final String BUILD_PRODUCT_NAME = Build.getBuildProductName();

    private static final String VIEW_TITLE = omePrefBundle.getStringSafely("View.Mismatch.MismatchBorderTitle"); //$NON-NLS-1$

    /**
     * Shared by every instance; createAppPrefData returns this same object rather than a new one.
     */
    protected static final AppPrefData MISMATCH_APP_PREF = new AppPrefData(MISMATCHPREFKEY);

    private static final String productNameOME = Build.getProductKey("com.jalnovel.optical.viking.Viking"); //$NON-NLS-1$

    private static final String productNameCPL = Build.getProductKey("com.jalnovel.optical.cpl.CPL"); //$NON-NLS-1$

    private static final String BRAND_NAME_OME = Build.getLocalizedProduct(productNameOME);

    private static final String BRAND_NAME_CPL = Build.getLocalizedProduct(productNameCPL);

    /**
     * Built once when the class loads, so the product names are fixed for the life of the JVM.
     */
    private static final String VIEW_APPLIED = formatAppliedWhenText(omePrefBundle
            .getStringSafely("View.Mismatch.Applied") //$NON-NLS-1$
            + BUILD_PRODUCT_NAME);

    /**
     * Depends on productNameOME, productNameCPL and both brand names, so it must stay declared
     * after them or it would read them as null.
     */
    private static final String APPLIED_PRODUCTS = formatWhichProducts(omePrefBundle
            .getStringSafely("View.Mismatch.AppliedProducts")); //$NON-NLS-1$

    private JPanel mismatchPanel = null;

    private JCheckBox mismatchCheckBox = null;

    private ChangeListener mismatchChangeListener;

    private JTextArea shelfOrderTitleTextArea = null;

    private PreferenceModel mismatchPrefModel = null;

    /**
     * Creates the panel and initializes its components.
     */
    public MismatchPrefPanel()
    {
        super();
        initialize();
    }

    /**
     * Cleanup references to allow garbage collection.
     */
    @Override
    public void cleanUp()
    {
        // Unhooks this panel from the model before dropping it, so the model keeps no reference to
        // a discarded panel.
        if (mismatchPrefModel != null)
        {
            mismatchPrefModel.removeListDataListener(this);
            mismatchPrefModel = null;
        }
        if (mismatchCheckBox != null)
        {
            if (mismatchCheckBox != null)
            {
                // The listener is removed before the checkbox reference is cleared; after that it
                // can no longer be reached to remove.
                mismatchCheckBox.removeChangeListener(this.mismatchChangeListener);
                mismatchChangeListener = null;
            }
            mismatchCheckBox = null;
        }
        mismatchPanel = null;
    }

    /**
     * Lazily creates the preference model for the mismatch option.
     * 
     * @return the mismatch preference model.
     */
    private PreferenceModel getMismatchPrefModel()
    {
        // Created on first use, because initialize, the change listener and the update methods may
        // each be the first to ask.
        if (mismatchPrefModel == null)
        {
            // The possible values for the Mismatch option
            final String[] options = { Boolean.toString(true), Boolean.toString(false) };
            // Model bound to the mismatch preference key
            mismatchPrefModel = new PreferenceModel(MISMATCH_APP_PREF, MISMATCHPREFKEY, options, DEFAULT_MISMATCH);
        }
        return mismatchPrefModel;
    }

    /**
     * Common exception handling.
     * 
     * @param exception
     *            This is the exception.
     */
    private void handleException(final RuntimeException exception)
    {
        // Errors are only printed; the getters that call this then return a partly built or null
        // component.
        exception.printStackTrace();
    }

    /**
     * Call all the initialization methods.
     */
    private void initialize()
    {
        this.setName("MismatchPrefs"); //$NON-NLS-1$
        this.setLayout(new GridBagLayout());

        GridBagConstraints gbc = getMismatchPanelConstraints();
        this.add(getMismatchPanel(), gbc);

        // Registered last, after the components exist, so model change events never reach a panel
        // that is only half built.
        getMismatchPrefModel().addListDataListener(this);
    }

    @Override
    protected String getHelpTag()
    {
        // Fixed help topic for this view.
        return "sm.ome.r11_2.omeMismatch.view"; //$NON-NLS-1$
    }

    /**
     * Initialize the constraints for the dialog panel.
     * 
     * @return GridBagConstraints constraints for the dialog panel.
     */
    protected GridBagConstraints getMismatchDialogPanelConstraints()
    {
        final int gridheight = 1;
        final int gridwidth = 1;
        final int gridx = 0;
        // gridy 1 places this below the mismatch panel, which uses row 0; weighty 0 gives it no
        // spare vertical space.
        final int gridy = 1;
        final double weightx = 1.0;
        final double weighty = 0.0;
        final int anchor = GridBagConstraints.NORTH;
        final int fill = GridBagConstraints.HORIZONTAL;
        final Insets insets = new Insets(0, 0, 0, 0);
        final int ipadx = 0;
        final int ipady = 0;

        GridBagConstraints cons = new GridBagConstraints(gridx, gridy, gridwidth, gridheight, weightx, weighty, anchor,
                fill, insets, ipadx, ipady);
        return cons;
    }

    /**
     * Initialize the constraints for the mismatch panel.
     * 
     * @return GridBagConstraints constraints for the panel.
     */
    protected GridBagConstraints getMismatchPanelConstraints()
    {
        final int gridheight = 1;
        final int gridwidth = 1;
        final int gridx = 0;
        final int gridy = 0;
        final double weightx = 1.0;
        // weighty 1.0 gives this row all spare height, and anchor NORTH keeps the panel at the
        // top.
        final double weighty = 1.0;
        final int anchor = GridBagConstraints.NORTH;
        final int fill = GridBagConstraints.HORIZONTAL;
        final Insets insets = new Insets(0, 0, 0, 0);
        final int ipadx = 0;
        final int ipady = 0;

        GridBagConstraints cons = new GridBagConstraints(gridx, gridy, gridwidth, gridheight, weightx, weighty, anchor,
                fill, insets, ipadx, ipady);
        return cons;
    }

    /**
     * This method initializes shelfOrderTitleTextArea
     * 
     * @return javax.swing.JTextArea
     */
    private JTextArea getShelfOrderTitleTextArea()
    {
        if (shelfOrderTitleTextArea == null)
        {
            String labelStr = omePrefBundle.getStringSafely("View.Mismatch.MismatchLabel");
            String checkBoxStr = omePrefBundle.getStringSafely("View.Mismatch.CheckboxLabel");

            // A blank line separates the label text from the checkbox text.
            shelfOrderTitleTextArea = new JTextArea(labelStr + "\n\n" + checkBoxStr); //$NON-NLS-1$
            shelfOrderTitleTextArea.setName("MismatchTitleText"); //$NON-NLS-1$
            shelfOrderTitleTextArea.setEditable(false);
            shelfOrderTitleTextArea.setOpaque(false);
            shelfOrderTitleTextArea.setRows(2); // set the prefered size of the text area
            shelfOrderTitleTextArea.setWrapStyleWord(true); // word wrapping makes it easier to read
            shelfOrderTitleTextArea.setLineWrap(true); // the text area will wrap when a line gets too long
            shelfOrderTitleTextArea.setFocusable(false); // read-only text should not take focus
        }
        return shelfOrderTitleTextArea;
    }

    /**
     * This method initializes mismatchPanel
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getMismatchPanel()
    {
        if (mismatchPanel == null)
        {
            GridBagConstraints gbc;
            try
            {
                // The field is assigned first, so the nested getMismatchPanel calls below return
                // this panel and do not recurse.
                mismatchPanel = new JPanel();
                mismatchPanel.setLayout(new GridBagLayout());
                mismatchPanel.setBorder(createTitledBorder(omePrefBundle
                        .getStringSafely("View.Mismatch.MismatchOrderBorderTitle"))); //$NON-NLS-1$

                // Row 0 holds the text with a 4 pixel bottom gap; row 1 reuses the same
                // constraints for the checkbox with the gap removed.
                gbc = new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
                        GridBagConstraints.BOTH, new Insets(0, 0, 4, 0), 0, 0);
                this.getMismatchPanel().add(getShelfOrderTitleTextArea(), gbc);

                gbc.gridy = 1;
                gbc.insets = new Insets(0, 0, 0, 0);
                this.getMismatchPanel().add(getMismatchCheckBox(), gbc);

            }
            catch (RuntimeException e)
            {
                handleException(e);
            }
        }
        return mismatchPanel;
    }

    /**
     * This method initializes mismatchCheckBox
     * 
     * @return javax.swing.JCheckBox
     */
    private JCheckBox getMismatchCheckBox()
    {
        if (mismatchCheckBox == null)
        {
            try
            {
                mismatchCheckBox = new JCheckBox();
                mismatchCheckBox.setText(omePrefBundle.getStringSafely("View.Mismatch.MismatchCheckBox")); //$NON-NLS-1$

                this.mismatchCheckBox.addChangeListener(getMismatchChangeListener());
            }
            catch (RuntimeException e)
            {
                handleException(e);
            }
        }
        return mismatchCheckBox;
    }

    /*
     * This method gets the change listener for this panel.
     */
    private ChangeListener getMismatchChangeListener()
    {
        if (this.mismatchChangeListener == null)
        {
            mismatchChangeListener = new ChangeListener()
            {
                @Override
                public void stateChanged(ChangeEvent e)
                {
                    // Passes a Boolean, although the model options are the strings "true" and
                    // "false".
                    Boolean showOnMismatch = new Boolean(MismatchPrefPanel.this.getMismatchCheckBox().isSelected());
                    // Each checkbox state change goes straight to the model; nothing is stored
                    // until savePreferences runs.
                    MismatchPrefPanel.this.getMismatchPrefModel().setSelectedItem(showOnMismatch);

                }
            };
        }

        return this.mismatchChangeListener;
    }

    /**
     * Returns true if the preferences have been changed.
     * 
     * @return <code>true</code> if any changes have been made to the preferences.
     */
    @Override
    public boolean isChanged()
    {
        // return whether user changed the preference
        return getMismatchPrefModel().isChanged();
    }

    /**
     * Returns true if the current preferences are the default values.
     * 
     * @return <code>true</code> if the preferences are the default preferences.
     */
    @Override
    public boolean isDefault()
    {
        // return if the current value of the mismatch preference is default
        return getMismatchPrefModel().isDefault();
    }

    /**
     * Saves the changed preferences.
     * 
     * @return PreferenceResult object.
     */
    @Override
    public PreferenceResult savePreferences()
    {
        // Saves the model, then returns a result labelled with this view's title.
        getMismatchPrefModel().save();
        return new PreferenceResult(getViewTitle());

    }

    /**
     * Updates the preferences fields that are visible on the preference dialog. The preferences are loaded from the most
     * recent persisted preference values.
     * 
     */
    @Override
    public void updateView()
    {
        // Reloads the stored value first, so the checkbox shows what was saved, not an unsaved
        // selection.
        this.getMismatchPrefModel().load();
        // Boolean.valueOf on a string gives true only for "true", ignoring case; null or any other
        // text clears the checkbox.
        this.getMismatchCheckBox().setSelected(Boolean.valueOf(getValue(this.getMismatchPrefModel())));
    }

    /**
     * Updates the preference fields that are visible on the preference dialog back to the defaults. The preferences are
     * loaded from the default preference values.
     * 
     */
    @Override
    public void updateViewWithDefaults()
    {
        getMismatchPrefModel().defaults();
        // Setting the checkbox fires the change listener, which copies the value back into the
        // model.
        this.getMismatchCheckBox().setSelected(Boolean.valueOf(DEFAULT_MISMATCH));

    }

    /**
     * Appends the names of the available products to a given string.
     * @param appliedText passed in as String for which this function will append it with product names.
     * @return formatted string that lists which products/applications are impacted by this panel.
     */
    static private String formatWhichProducts(String appliedText)
    {
        // With both products, "Applied\nOME\nCPL", one name per line after the given text; with
        // neither, the given text is dropped and an empty string is returned.
        if (productNameOME != null)
        {
            if (productNameCPL != null)
            {
                return appliedText + "\n" + BRAND_NAME_OME + "\n" + BRAND_NAME_CPL; //$NON-NLS-1$
            }
            return appliedText + "\n" + BRAND_NAME_OME; //$NON-NLS-1$
        }
        if (productNameCPL != null)
        {
            return appliedText + "\n" + BRAND_NAME_CPL; //$NON-NLS-1$
        }
        return ""; //$NON-NLS-1$
    }

    @Override
    protected AppPrefData createAppPrefData()
    {
        return MISMATCH_APP_PREF;
    }

    @Override
    public String getViewAppliedText()
    {
        // A Formatted string that shows when this view is applied
        return VIEW_APPLIED + "\n" + APPLIED_PRODUCTS; //$NON-NLS-1$
    }

    @Override
    public String getViewTitle()
    {
        return VIEW_TITLE;
    }

}
