package com.jalnovel.tnui.preferences;

import com.jalnovel.common.preferences.ApplicationPreferencesI;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.product.ProductI;

import java.awt.Dimension;
import java.util.List;

/**
 * This class contains the public methods used for nodal manager preferences
 */
public class NodalMgrPreferenceUtilities
{
    private NodalMgrPreferenceUtilities()
    {
        // non-instantiable
    }

    /**
     * Gets the available application keys associated with the specified Product
     * 
     * @param productI
     *        Product for which to get applications
     * @return String[] of application keys, or an empty array if there are none
     */
    public static String[] getApplicationKeys(ProductI productI)
    {
        // An empty array rather than null is returned for a null product or an empty list, so
        // callers can loop over the result without a null check.
        String[] result = new String[0];

        if (productI == null)
        {
            return result;
        }

        List prefList = NodalMgrPrefControl.getPrefList(productI);
        if (prefList == null || prefList.isEmpty())
        {
            return result;
        }

        // The cast holds only if every entry in the preference list is a String; any other element
        // type throws ArrayStoreException.
        result = (String[]) prefList.toArray(new String[prefList.size()]);
        return result;
    }

    /**
     * Gets the default window size as a Dimension instance
     * 
     * @return Dimension of the default window size
     */
    public static Dimension getDefaultWindowSize()
    {
        return new Dimension(840, 640);
    }

    /**
     * Gets the last saved window size from the preferences, or the default size if there are no
     * preferences
     * 
     * @return A Dimension object containing the last saved window size
     */
    public static Dimension getLastWindowSize()
    {
        // Each dimension falls back to the default on its own, so a valid width can be combined
        // with the default height.
        Dimension lastUsedSize = getDefaultWindowSize();

        String lastUsedWidth = null;
        String lastUsedHeight = null;

        ApplicationPreferencesI preferences = Context.getPreferencesServices();

        lastUsedWidth = preferences.getProperty(NodalMgrViewPrefPanel.VIEW_APP_PREF,
                "Window Width");
        lastUsedHeight = preferences.getProperty(NodalMgrViewPrefPanel.VIEW_APP_PREF,
                "Window Height");
        if (lastUsedWidth != null)
        {
            try
            {
                int width = Integer.parseInt(lastUsedWidth);
                // Any integer is accepted here, including zero or negative values; the minimum of
                // 20 is enforced only when saving.
                lastUsedSize.width = width;
            }
            catch (NumberFormatException e)
            {
                // Reset the bad width preference to the default width
                preferences.putProperty(NodalMgrViewPrefPanel.VIEW_APP_PREF, "Window Width",
                        String.valueOf(840));
            }
        }
        if (lastUsedHeight != null)
        {
            try
            {
                int height = Integer.parseInt(lastUsedHeight);
                lastUsedSize.height = height;
            }
            catch (NumberFormatException e)
            {
                // Reset the bad height preference to the default height
                preferences.putProperty(NodalMgrViewPrefPanel.VIEW_APP_PREF, "Window Height",
                        String.valueOf(640));
            }
        }

        return lastUsedSize;
    }
    
    /**
     * Gets the size of the status area in the main window
     * 
     * @return the size of the displayed status area.
     */
    public static int getStatusAreaSize()
    {
    	// The last argument, "10", serves as the default value for this preference.
    	PreferenceModel aModel = new PreferenceModel(NodalMgrViewPrefPanel.VIEW_APP_PREF,
                "Status Area Size", null, "10");
        try
        {
            // A non-numeric stored value falls back to 10. Parsing the literal cannot fail, so the
            // inner catch is never reached in practice.
            return Integer.parseInt(Utilities.getPreferenceValue(aModel));
        }
        catch (NumberFormatException nfe)
        {
            try
            {
                return Integer.parseInt("10");
            }
            catch (NumberFormatException e)
            {
                // Nothing we can do about it here.
                e.printStackTrace();
            }
            return 10;
        }
    }

    /**
     * Sets the specified window size as the last used window size in the product preferences
     * 
     * @param windowSize
     *        Dimension containing the size to save
     */
    public static void setLastWindowSize(Dimension windowSize)
    {
        // Defaults match getDefaultWindowSize() (840 x 640). A null size, or a width or height
        // below 20, saves the default for both dimensions rather than one.
        int widthToSave = 840;
        int heightToSave = 640;

        if (windowSize != null)
        {
            // Sizes below 20 in either dimension fall back to the default size
            if (windowSize.width >= 20 && windowSize.height >= 20)
            {
                widthToSave = windowSize.width;
                heightToSave = windowSize.height;
            }
        }

        ApplicationPreferencesI preferences = Context.getPreferencesServices();
        preferences.putProperty(NodalMgrViewPrefPanel.VIEW_APP_PREF, "Window Width",
                String.valueOf(widthToSave));
        preferences.putProperty(NodalMgrViewPrefPanel.VIEW_APP_PREF, "Window Height",
                String.valueOf(heightToSave));
    }

    /**
     * Determines if default or last used window size should be used
     * 
     * @return boolean True: Use default window size False: Use last used size
     */
    public static boolean useDefaultWindowSize()
    {
        String[] options = new String[] { NodalMgrViewPrefPanel.DEFAULT_WINDOW,
                NodalMgrViewPrefPanel.LAST_WINDOW };
        PreferenceModel aModel = new PreferenceModel(NodalMgrViewPrefPanel.VIEW_APP_PREF,
                "View Window Size", options, NodalMgrViewPrefPanel.DEFAULT_WINDOW);

        String currentSetting = Utilities.getPreferenceValue(aModel);
        // Any stored value other than DEFAULT_WINDOW, including LAST_WINDOW, yields false.
        return NodalMgrViewPrefPanel.DEFAULT_WINDOW.equals(currentSetting);
    }
}
