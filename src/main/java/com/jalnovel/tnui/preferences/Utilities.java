package com.jalnovel.tnui.preferences;

/**
 * This class is used as a type-convenience to store utility methods which
 * are used to retrieve collections Preference configuration
 * types from the preferences store.<br>
 *
 */
public class Utilities
{
    private Utilities()
    {
    }

    /**
     * The bounds are inclusive and may be given in either order; for example, "5" passes for both
     * (1, 10) and (10, 1).
     */
    static boolean isDataValid(String listSize, int minListSize, int maxListSize)
    {
        int minSize = minListSize;
        int maxSize = maxListSize;

        if (minSize > maxSize)
        {
            maxSize = minListSize;
            minSize = maxListSize;
        }

        try
        {
            int size = Integer.parseInt(listSize);
            if (size < minSize || size > maxSize)
                return false;
            else
                return true;
        }
        catch (NumberFormatException e)
        {
            return false;
        }
    }


    /** Retrieves the value of a preference model. **/
    public static String getPreferenceValue(PreferenceModel aModel)
    {
        // Falls back to the default item, which may itself be null.
        String value = aModel.getValue();
        if (value != null)
            return value;
        else
            return (String)aModel.getDefaultItem();
    }

    /** Retrieves the current selection of a preference model. **/
    public static String getPreferenceSelection(PreferenceModel aModel)
    {
        String selection = (String)aModel.getSelectedItem();
        if (selection != null)
            return selection;
        else
            return (String)aModel.getDefaultItem();
    }

}
