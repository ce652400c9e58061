package com.sellara.optical.viking.controlPlane.osrpProvisioning.common.utils;

import com.jalnovel.common.widgets.ResourceAdapter;

import java.util.Locale;
import java.util.ResourceBundle;

public interface OsrpResourceAdapter {
   
    /**
     * One shared bundle that every implementing interface reads for its localized strings. It
     * loads through this interface's class loader.
     */
    public static final ResourceAdapter bundle = new ResourceAdapter("controlPlane.osrpProvisioning.general", OsrpResourceAdapter.class.getClassLoader());

    /** The same bundle, for the JavaFX views that load their FXML with it. */
    public static final ResourceBundle resourceBundle = ResourceBundle.getBundle("controlPlane.osrpProvisioning.general",
            Locale.getDefault(), OsrpResourceAdapter.class.getClassLoader());

}
