/*
 * Supplies the fixed English text for the preference panels as a Java ListResourceBundle, in which
 * one two-column table maps string keys to display strings. The keys are grouped by a View.<panel>
 * prefix. Each panel reads its own group through the pBundle adapter declared in PrefResource, as
 * NodalMgrViewPrefPanel does with the View.NodalView keys. The build product name is fetched once,
 * when the class is initialized, and is joined into several Applied texts at that moment.
 * ListResourceBundle calls getContents to fill its key lookup.
 */
package com.jalnovel.tnui.preferences;

import com.jalnovel.tnui.packaging.Build;

import java.util.ListResourceBundle;

/**
 * PrefResource names this bundle by the string com.jalnovel.tnui.preferences.PrefResources, which
 * matches this class's package and name. BUILD_PRODUCT_NAME must stay declared above contents,
 * because static fields initialize in textual order; if it were moved below, the concatenations
 * would read a still-null field and produce the text null. Error texts end in a newline so that
 * several can be appended one after another into a StringBuffer, as savePreferences does. Ranges
 * written into labels repeat code limits: View.NodalView.EntriesLabel says 1-100, matching
 * STATUS_MINNUMBER and STATUS_MAXNUMBER in the View panel, so the text and the limits change
 * together.
 */
public class
PrefResources
    extends ListResourceBundle
{
    /**
     * Product name of the build, appended to several applied texts.
     */
    private static final String BUILD_PRODUCT_NAME = Build.getBuildProductName();

    // ///////////////////////////////////////////////////////////////
    // General
    // ///////////////////////////////////////////////////////////////

    /**
     * Keys for the General panel.
     */
    private static Object[][] contents =
        { { "View.General.Title",
                "General" },
            { "View.General.Applied",
                "immediately, except for Startup data, enable autologin and automatic acceptance of unknown hosts which takes affect on the next launch of " +
                BUILD_PRODUCT_NAME },
            { "View.General.StartupBorderTitle",
                "Startup" },
            { "View.General.StartupLabel",
                "On startup, invoke the:" },
            { "View.General.LoginDialogBtn",
                "Login Dialog" },
            { "View.General.LoginProfileMgrBtn",
                "Login Manager" },
            { "View.General.LoginDialogBorderTitle",
                "Login Data" },
            { "View.General.EntriesLabel",
                "Number of entries to save (1-100):" },
            { "View.General.HostNameAddressLabel",
                "Host name/address list:" },
            { "View.General.LoginNELabel",
                "Login NE list:" },
            { "View.General.KnownHostLabel",
                "Known host list:" },
            { "View.General.LoginBorderTitle",
                "Login" },
            { "View.General.ShowNodaMgrCheckBox",
                "Show Nodal Manager on login" },
            { "View.General.AcceptUnknownHostsCheckBox",
                "Automatically accept unknown hosts" },
            { "View.General.EnableAutologinCheckBox",
                "Enable Autologin" },
            { "View.FTP.Err.Timeout",
                "Number of entries to save (0-99).\n" },
            { "View.FTP.Err.NumberFormat",
                "Please use an integer value between (0-99).\n" },
            { "View.AO_OVERLOAD.Applied",
                "on the next launch of " + BUILD_PRODUCT_NAME },
            { "View.AO_OVERLOAD.Title",
                "AO Overload Protection" },
            { "View.AO_OVERLOAD.AppliedProducts",
                "The changes are applicable to the following arguments only:" },
            { "View.AO_OVERLOAD.IdleTimeoutLabel",
                "Idle Timeout (sec) :" },
            { "View.AO_OVERLOAD.Min_IdleTimeout",
                "1" },
            { "View.AO_OVERLOAD.Max_IdleTimeout",
                "600" },
            { "View.AO_OVERLOAD.DefaultIdleTimeout",
                "30" }, 
            { "View.AO_OVERLOAD.Err.TIME_IDLE",
                "Valid range for Idle Timout is between (1-600).\n" },
            { "View.AO_OVERLOAD.MinThresholdLabel",
                "Minimum Threshold :" },
            { "View.AO_OVERLOAD.Min_MinThreshold",
                "1" },
            { "View.AO_OVERLOAD.Max_MinThreshold",
                "5000" },
            { "View.AO_OVERLOAD.DefaultMinThreshold",
                "500" },           
            { "View.AO_OVERLOAD.Err.MIN_THRESHOLD",
                "Valid range for Minimum Threshold is between  (1-5,000).\n" },
            { "View.AO_OVERLOAD.MaxThresholdLabel",
                "Maximum Threshold :" },
            { "View.AO_OVERLOAD.Max_MaxThreshold",
                "20000" },
            { "View.AO_OVERLOAD.Min_MaxThreshold",
                "1" },
            { "View.AO_OVERLOAD.DefaultMaxThreshold",
                "5000" }, 
            { "View.AO_OVERLOAD.Err.MAX_THRESHOLD",
                "Valid range for Maximum Threshold is between (1-20,000).\n" },
            { "View.AO_OVERLOAD.Err.MAX_MIN",
                "Minimun threshold values should be smaller than Maximum threshold value.\n" },
            { "View.AO_OVERLOAD.Banner",
                "If AO Overload Protection feature is Enabled, when Site Manager experience surge" 
                + " of AOs, SM would inhibit AO from NE. When this surge is over AOs from NE"
                + " would be exhibited and EnF Model would be refreshed. User is advised"
                + " to refresh the views."}, 
            { "View.AO_OVERLOAD.FeatureEnableLabel",
                "Enable AO Overload Protection" },
            { "View.AO_OVERLOAD.DefaultEnableFeature",
                "TRUE" },
            { "View.AO_OVERLOAD.WARNING_AO_OVERLOAD",
                "Site Manager is experiencing a surge of AOs.\n" +
                " For better user experience SM has inhibited AOs for now. You will be informed" +
                " when the AO surge is over.\n You may have to refresh certain applications manually." },
            { "View.AO_OVERLOAD.INFO_TITLE",
                "Information - "},
            { "View.AO_OVERLOAD.INFO_REFRESH_ENF_ALARM_HFB_PASS",
                "Surge of AO is over. Site Manager has exhibited AOs.\n {0} will now be refreshed.\n " +
                "You may have to refresh other applications manually." },
            { "View.AO_OVERLOAD.INFO_REFRESH_ENF_ALARM_HFB_FAIL",
                "Surge of AO is over. Site Manager has exhibited AOs.\n" +
                " {1} cannot be refreshed as the model was not instantiated.\n " +
                "You have to refresh {1} as well as other applications manually" },
            { "View.AO_OVERLOAD.INFO_REFRESH_FAIL_PASS",
                "Surge of AO is over. Site Manager has exhibited AOs.\n {0} will now be refreshed.\n" +
                " {1} cannot be refreshed as the Model was not instantiated.\n " +
                "You may have to refresh {1} as well as other applications manually." },
            { "View.General.Err.HostName",
                "Host Name/Address list value is out of range.  The previous value will be used.\n" },
            { "View.General.Err.LoginNe",
                "Login NE list value is out of range.  The previous value will be used.\n" },
            { "View.General.Err.KnownHost",
                "Known host list value is out of range.  The previous value will be used.\n" },

            // ///////////////////////////////////////////////////////////////
            // Directory
            // ///////////////////////////////////////////////////////////////

            // These keys are associated with the Directory Panel.
            { "View.Directory.Title",
                "Default Directory" },
            { "View.Directory.PickBtn",
                "Choose..." },
            { "View.Directory.DiagTitle",
                "Select default directory" },
            { "View.Directory.DiagButton",
                "Select" },
            { "View.Directory.Err.Directory",
                "The directory value is not a recognized directory.\n" },

            // ///////////////////////////////////////////////////////////////
            // View
            // ///////////////////////////////////////////////////////////////

            // These keys are associated with the View Panel.
            { "View.View.Title",
                "View" },
            { "View.View.Applied",
                "on the next launch of " + BUILD_PRODUCT_NAME },
            { "View.View.StartupTitle",
                "Startup" },
            { "View.View.WindowLabel",
                "On startup, use the:" },
            { "View.View.DefaultWindowBtn",
                "Default window size" },
            { "View.View.LastWindowBtn",
                "Window size from last session" },
            { "View.View.EntriesLabel",
                "Number of entries to display (1-100):" },
            { "View.View.StatusLabel",
                "Status Area list:" },
            { "View.View.Err.Status",
                "Status Area list value is out of range.  The previous value will be used.\n" },

            // ///////////////////////////////////////////////////////////////
            // Outstanding TL1
            // ///////////////////////////////////////////////////////////////

            { "View.OutstandingTL1.Title",
                "Outstanding TL1 Threshold" },
            { "View.OutstandingTL1.Broadcast",
                "Broadcast TL1 Threshold(1-25):" },
            { "View.OutstandingTL1.Total",
                "Total TL1 Threshold(2-50):" }, 
            { "View.OutstandingTL1.Description.label", 
                "<html>In case TL1FLOWCONTROL is enabled on the logged in <br>sessions of the NEs, the new values should  be set as per<br> the logged in sessions only, otherwise a session may throw<br>  Outstanding SARB error.<html>"},
            { "View.OutstandingTL1.Applied",
                "on the next launch of " + BUILD_PRODUCT_NAME },
            { "View.OutstandingTL1.Err.General",
                "The Total Outstanding TL1 threshold can not be less than Broadcast TL1 threshold." },
            { "View.OutstandingTL1.Err.Broadcast",
                "Broadcast TL1 Outstanding value is out of range.  The previous value will be used.\n" },
            { "View.OutstandingTL1.Err.Total",
                "Total TL1 Outstanding value is out of range.  The previous value will be used.\n" },
            // ///////////////////////////////////////////////////////////////
            // Nodal Manager
            // ///////////////////////////////////////////////////////////////

            // These keys are associated with the Nodal Manager Panel.
            { "View.Nodal.Title",
                "Nodal Manager" },
            { "View.Nodal.Applied",
                "on the first launch of a new Nodal Manager" },
            { "View.Nodal.SetLabel",
                "Set the initial applications displayed for any release of:" },
            { "View.Nodal.NETypeLabel",
                "NE type:" },
            { "View.Nodal.NETypeAll",
                "All" },
            { "View.Nodal.SubTypeLabel",
                "Application set:" },
            { "View.Nodal.SubTypeDefault",
                "Default" },
            { "View.Nodal.AddNoteTextArea",
                "Adding applications requires a logged in node of the selected NE type and application set." },
            { "View.Nodal.AppLabel",
                "Applications" },
            { "View.Nodal.AddButton",
                "Add..." },
            { "View.Nodal.DeleteButton",
                "Delete" },
            { "View.Nodal.UpButton",
                "Up" },
            { "View.Nodal.DownButton",
                "Down" },
            { "View.Nodal.UpIcon",
                "Up" },
            { "View.Nodal.DownIcon",
                "Down" },
            { "View.Nodal.ApplicationFormat",
                "{0}: {1}" },
            { "View.Nodal.MenuFormat",
                "{0}/ {1}" },

            // These keys are associated with the Nodal Manager Add Sub-Panel.
            { "View.Nodal.Add.Title",
                "Add Initial Applications" },
            { "View.Nodal.Add.RetrieveNoteLabel",
                "Network elements of the same NE type can have different available applications." },
            { "View.Nodal.Add.RetrieveLabel",
                "Retrieve applications from:" },
            { "View.Nodal.Add.NeLabel",
                "NE:" },
            { "View.Nodal.Add.AppLabel",
                "Applications" },
            { "View.Nodal.Add.ErrTitle",
                "Add Initial Applications Error" },
            { "View.Nodal.Add.Error",
                "Unrecognized error occurred." },
            { "View.Nodal.Add.NETypeInvalid",
                "The selected NE type is not recognized by this load." },
            { "View.Nodal.Add.NoLoggedInNE",
                "There are no logged in nodes of the selected NE type." },
            { "View.Nodal.Add.NoData",
                "All logged in nodes of the selected NE type have been logged out. There is no application data to view." },

            // These keys are associated with the View Panel.
            { "View.NodalView.Title",
                "View" },
            { "View.NodalView.Applied",
                "on the next launch of a new Nodal Manager session" },
            { "View.NodalView.StartupTitle",
                "Startup" },
            { "View.NodalView.WindowLabel",
                "On startup, use the:" },
            { "View.NodalView.DefaultWindowBtn",
                "Default window size" },
            { "View.NodalView.LastWindowBtn",
                "Window size from last Nodal Manager session" },
            { "View.NodalView.EntriesLabel",
                "Number of entries to display (1-100):" },
            { "View.NodalView.StatusLabel",
                "Nodal Manager Status Area list:" },
            { "View.NodalView.Err.Status",
                "Nodal Manager Status Area list value is out of range.  The previous value will be used.\n" }, 
        };

    /*
     * (non-Javadoc)
     * 
     * @see java.util.ListResourceBundle#getContents()
     */
    @Override
    protected Object[][] getContents()
    {
        // Returns the shared static table itself, not a copy. ListResourceBundle reads it to build
        // its key lookup, taking each row's first element as the String key and the second as its
        // value. Rows with placeholders, such as View.Nodal.ApplicationFormat with {0}: {1}, are
        // patterns for the caller to fill. Formatted with java.text.MessageFormat and the
        // arguments NE and App, that pattern gives NE: App. Numeric limits such as
        // View.AO_OVERLOAD.Max_IdleTimeout are stored as text, so a reader must parse 600 into a
        // number before comparing.
        return contents;
    }
}
