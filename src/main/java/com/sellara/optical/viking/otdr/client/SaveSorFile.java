package com.sellara.optical.viking.otdr.client;

import com.sellara.optical.viking.otdr.common.OtdrConstants;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.tnui.app.Context;

/**
 * Keeps the URL that SOR files are sent to at the top of the OTDR URL preferences, where the
 * download dialog offers it next time.
 */
public class SaveSorFile {

    private final String urlString;

    public SaveSorFile(Viking product, OtdrProvisioningApplication application, String urlString) {
        this.urlString = urlString;
    }

    public void handleSave() {
        // Stored under OtdrConstants.otdrPref, the list that the download dialog offers.
        Context.getPreferencesServices().addListValue(OtdrConstants.otdrPref, urlString);
    }
}
