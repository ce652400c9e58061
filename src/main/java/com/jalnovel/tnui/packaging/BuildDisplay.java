/*
 * Loads build and packaging display strings by giving the superclass the packaging folder under
 * the user directory and the file name display.properties to look for; if that search adds no
 * bundle, bundles stays null and a message goes to standard error.
 */
package com.jalnovel.tnui.packaging;

import com.jalnovel.common.widgets.ResourceAdapter;

/**
 * Resource bundle for build/packaging display strings
 */
public class BuildDisplay extends BuildResourceBundle
{
    private static final String directory = DirectoryStore.ABS_USER_DIR_AND_SEPERATOR + "packaging";

    private static final int depth = 5;

    private static final String filename = "display.properties";

    public BuildDisplay()
    {
        super(directory, depth, filename);
        if (bundles == null)
        {
            System.err.println("Build/packaging data for translation could not be found.");
        }
    }

    public static void main(String[] args)
    {
        // Running this class directly only builds a ResourceAdapter for this class's name.
        new ResourceAdapter(BuildDisplay.class.getName(), ResourceAdapter.class.getClassLoader());
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.jalnovel.tnui.packaging.BuildResourceBundle#getPropertyFileName()
     */
    @Override
    protected String getPropertyFileName()
    {
        return filename;
    }
}
