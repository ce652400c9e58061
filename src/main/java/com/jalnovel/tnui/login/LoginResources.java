/*
 * Supplies the user-visible text for the login dialogs, connection panels, the profile manager
 * window and its warning and confirmation messages, plus default choices for connection settings
 * such as timeouts, COM ports, bit rates, parity and handshake. The text is held as key/value rows
 * in one static table that getContents hands to the ListResourceBundle machinery, which reads it
 * on the first lookup. Callers fetch entries through the inherited getString or getObject by key,
 * and a key absent from the table makes those calls throw MissingResourceException. The mnemonic
 * entries hold Character objects rather than Strings, so they have to be read with getObject,
 * because getString would fail with a ClassCastException. Message entries that contain {0} or {1}
 * are returned as raw text, since ResourceBundle does no substitution and any filling-in of those
 * placeholders is left to the caller.
 */
package com.jalnovel.tnui.login;

import java.util.ListResourceBundle;

/**
 * Resource bundle for the login.
 */
public class LoginResources extends ListResourceBundle {
    /**
     * The resources in the bundle
     */
    static final Object[][] contents =
        {
            {"SaveProfileDialog.Title", "Save Login Profile As"},
            {"SaveProfileDialog.ProfileNameLabel", "Profile name:"},
            {"SaveProfileDialog.OkBtn", "OK"},
            {"SaveProfileDialog.CancelBtn", "Cancel"},
            {"SaveProfileDialog.HelpBtn", "Help"},

            {"LoginDialog.Title", "Login"},
            {"LoginDialog.LoginBtn", "Connect"},
            {"LoginDialog.SaveAsBtn", "Save As..."},
            {"LoginDialog.CancelBtn", "Cancel"},
            {"LoginDialog.HelpBtn", "Help"},
            {
                "LoginDialog.LC.UserId.Msg",
                "User ID entered with lower case characters will be quoted \nto maintain case sensitivity. \nUnless centralized authentication is being used, user IDs should \nbe entered in upper case."},

            {"AddProfileDialog.Title", "Add Login Profile"},
            {"AddProfileDialog.ProfileNameLabel", "Profile name:"},
            {"AddProfileDialog.OkBtn", "OK"},
            {"AddProfileDialog.CancelBtn", "Cancel"},
            {"AddProfileDialog.ApplyBtn", "Apply"},
            {"AddProfileDialog.HelpBtn", "Help"},

            {"AddNodeDialog.Title", "Add Node to "},
            {"AddNodeDialog.OkBtn", "OK"},
            {"AddNodeDialog.CancelBtn", "Cancel"},
            {"AddNodeDialog.ApplyBtn", "Apply"},
            {"AddNodeDialog.HelpBtn", "Help"},

            {"EditProfileDialog.Title", "Edit Login Profile"},
            {"EditProfileDialog.ProfileNameLabel", "Profile name:"},
            {"EditProfileDialog.OkBtn", "OK"},
            {"EditProfileDialog.CancelBtn", "Cancel"},
            {"EditProfileDialog.HelpBtn", "Help"},

            {"GatewayConnPanel.Panel", "Connection Information"},
            {"GatewayConnPanel.ConnTypeLabel", "Connection type:"},
            {"GatewayConnPanel.NodeTypeLabel", "Gateway:"},
            {"GatewayConnPanel.UseSSH", "SSH"},
            {"GatewayConnPanel.UseAltAddr", "AlternateIP"},
            {"GatewayConnPanel.TimeoutLabel", "Timeout:"},
            {"GatewayConnPanel.TimeoutUnitsLabel", "seconds"},
            {
                "GatewayConnPanel.ManualConnBtn",
                "Requires manual connection/secure modem at gateway node"},

            {"DirectCableDetailsDialog.Title", "Advanced Direct Cable Details"},
            {"DirectCableDetailsDialog.DetailPanel", "Port information"},
            {"DirectCableDetailsDialog.BitRateLabel", "Bit rate:"},
            {"DirectCableDetailsDialog.DataBitsLabel", "Data bits:"},
            {"DirectCableDetailsDialog.StopBitsLabel", "Stop bits:"},
            {"DirectCableDetailsDialog.ParityLabel", "Parity:"},
            {"DirectCableDetailsDialog.HandshakeLabel", "Handshake:"},
            {"DirectCableDetailsDialog.OkBtn", "OK"},
            {"DirectCableDetailsDialog.CancelBtn", "Cancel"},
            {"DirectCableDetailsDialog.HelpBtn", "Help"},

            {"DirectCableConnDetailsPanel.PortLabel", "Port:"},
            {"DirectCableConnDetailsPanel.TimeoutLabel", "Timeout:"},
            {"DirectCableConnDetailsPanel.TimeoutUnitsLabel", "seconds"},
            {"DirectCableConnDetailsPanel.AdvBtn", "Advanced..."},

            {"ModemDetailsDialog.Title", "Advanced Modem Details"},
            {"ModemDetailsDialog.ModemDetailPanel", "Modem information"},
            {"ModemDetailsDialog.ModemInitLabel", "Initialize:"},
            {"ModemDetailsDialog.DialUsingLabel", "Dial using:"},
            {"ModemDetailsDialog.PortDetailPanel", "Port information"},
            {"ModemDetailsDialog.PortLabel", "Port:"},
            {"ModemDetailsDialog.BitRateLabel", "Bit rate:"},
            {"ModemDetailsDialog.DataBitsLabel", "Data bits:"},
            {"ModemDetailsDialog.StopBitsLabel", "Stop bits:"},
            {"ModemDetailsDialog.ParityLabel", "Parity:"},
            {"ModemDetailsDialog.HandshakeLabel", "Handshake:"},
            {"ModemDetailsDialog.OkBtn", "OK"},
            {"ModemDetailsDialog.CancelBtn", "Cancel"},
            {"ModemDetailsDialog.HelpBtn", "Help"},

            {"ModemConnDetailsPanel.TelNumberLabel", "Telephone number:"},
            {"ModemConnDetailsPanel.SecureBtn", "Requires secure modem connection"},
            {"ModemConnDetailsPanel.TimeoutLabel", "Timeout:"},
            {"ModemConnDetailsPanel.TimeoutUnitsLabel", "seconds"},
            {"ModemConnDetailsPanel.AdvBtn", "Advanced..."},

            {"NetConnDetailsPanel.IPAddrLabel", "Host/address:"},
            {"NetConnDetailsPanel.PortLabel", "Port:"},
            {"NetConnDetailsPanel.TimeoutLabel", "Timeout:"},
            {"NetConnDetailsPanel.TimeoutUnitsLabel", "seconds"},

            {"LoginNENoPassPanel.Panel", "Login NE Information (Optional)"},
            {"LoginNENoPassPanel.LoginNELabel", "Login NE:"},
            {"LoginNENoPassPanel.FindLoginNEBtn", "Find..."},
            {"LoginNENoPassPanel.NodeTypeLabel", "NE type:"},
            {"LoginNENoPassPanel.UserNameLabel", "User ID:"},

            {"LoginNEPanel.Panel", "Login Information"},
            {"LoginNEPanel.LoginNELabel", "Login NE:"},
            {"LoginNEPanel.FindLoginNEBtn", "Find..."},
            {"LoginNEPanel.NodeTypeLabel", "NE type:"},
            {"LoginNEPanel.UserNameLabel", "User ID:"},
            {"LoginNEPanel.PwdLabel", "Password:"},

            {"VisibleNEPanel.Panel", "Visible Network Elements"},

            {"LoginInformationPanel.Panel", "Login Information"},
            {"LoginInformationPanel.LoginNELabel", "Login NE:"},
            {"LoginInformationPanel.SshUseridLabel", "SSH User ID:"},
            {"LoginInformationPanel.PrivateKeyFile", "Private Key File:"},
            {"LoginInformationPanel.PublicKeyCheckBox", "Public Key"},
            {"LoginInformationPanel.TL1UseridLabel", "TL1 User ID:"},
            {"LoginInformationPanel.TL1PasswordLabel", "TL1 Password:"},
            {
                "LoginInformationPanel.PvtKeyFileChooser.selectDir",
                "Select Private Key File"},
            {"LoginInformationPanel.CommunityLabel", "Community:"},
            {
                "LoginInformationPanel.ChallengeResponseLabel",
                "Use challenge-response"},
            {"LoginInformationPanel.McpUseridLabel", "MCP User ID:"},
            {"LoginInformationPanel.McpPasswordLabel", "MCP Password:"},
            {"LoginInformationPanel.SelectNELabel", "Select NE"},
            {"LoginInformationPanel.Authenticate", "Authenticate"},
            {"LoginInformationPanel.ValidateMcpUser", "Re-use Token"},

            {"ManageNetworkGroupPanel.Panel", "Connect Using:"},
            {"ManageNetworkGroupPanel.MgmtDefaultTitleBtn", "Default Session"},
            {"ManageNetworkGroupPanel.TermSessionBtn", "Terminal session"},

            {"ProfileMgrFrame.Title", "Login Manager"},
            {"ProfileMgrFrame.ProfileLabel", "Login Profile Summary"},
            {"ProfileMgrFrame.ProfileTable.ProfileNameCol", "Profile"},
            {"ProfileMgrFrame.ProfileTable.LoginNECol", "Login NE"},
            {"ProfileMgrFrame.ProfileTable.McpNeName", "Mcp NE Name"},
            {"ProfileMgrFrame.ProfileTable.LoginNENodeTypeCol", "NE Type"},
            {"ProfileMgrFrame.ProfileTable.GatewayConnTypeCol", "Connection"},
            {
                "ProfileMgrFrame.ProfileTable.GatewayNodeTypeCol",
                "Gateway Type"},
            {"ProfileMgrFrame.AddBtn", "Add..."},
            {"ProfileMgrFrame.EditBtn", "Edit..."},
            {"ProfileMgrFrame.DeleteBtn", "Delete"},
            {"ProfileMgrFrame.LoginBtn", "Connect..."},
            {"ProfileMgrFrame.ShowDetailsBtn", "Show login details"},
            {"ProfileMgrFrame.LoginDetailsPanel", "Login details"},
            {
                "ProfileMgrFrame.LoginDetailsArea.LoginProfileLabel",
                "Login profile:"},
            {"ProfileMgrFrame.LoginDetailsArea.UserIDLabel", "User ID:"},
            {"ProfileMgrFrame.LoginDetailsArea.LoginNELabel", "Login NE:"},
            {"ProfileMgrFrame.LoginDetailsArea.NETypeLabel", "NE type:"},
            {
                "ProfileMgrFrame.LoginDetailsArea.ManageNEUsingLabel",
                "Manage NE using:"},
            {"ProfileMgrFrame.LoginDetailsArea.ConnectionLabel", "Connection:"},
            {
                "ProfileMgrFrame.LoginDetailsArea.NodeTypeLabel",
                "Gateway node type:"},
            {"ProfileMgrFrame.LoginDetailsArea.DetailsLabel", "Details:"},
            {"ProfileMgrFrame.LoginDetailsArea.TimeoutLabel", "Timeout:"},
            {
                "ProfileMgrFrame.LoginDetailsArea.ManualConnectLabel",
                "Manually connect:"},
            {"ProfileMgrFrame.LoginDetailsArea.TimeoutUnitLabel", " Seconds"},
            {"ProfileMgrFrame.LoginDetailsArea.NoLabel", "No"},
            {"ProfileMgrFrame.LoginDetailsArea.YesLabel", "Yes"},
            {"ProfileMgrFrame.LoginDetailsArea.TerminalLabel", "Terminal"},
            {"ProfileMgrFrame.Menu.File", "File"},
            {"ProfileMgrFrame.Menu.File.mnemonic", new Character('F')},
            {"ProfileMgrFrame.Menu.Help", "Help"},
            {"ProfileMgrFrame.Menu.Help.mnemonic", new Character('H')},
            {"ProfileMgrFrame.MenuItem.Close", "Close"},
            {"ProfileMgrFrame.MenuItem.Close.mnemonic", new Character('C')},

            {"LoginNEList.GatewayNE", "GatewayNE"},

            {"DeleteProfileWarning.title", "Delete login profile(s)"},
            {
                "DeleteProfileWarning.message",
                "This action deletes the profile(s) you have selected. Do you want to continue?"},
            {"SavingProfileError.title", "Saving login profile"},
            {
                "SavingProfileError.message",
                "Unable to save the profile. The profile name is already in use. Select a different name."},
            {
                "SavingProfileError.noModel.message",
                "Unable to save the profile. The profiles have not yet completed loading. Retry or cancel."},

            {"NetworkDefaults.IP", "0.0.0.0"},
            {"CraftDefaults.IP1", "10.0.0.1"},
            {"CraftDefaults.IP2", "10.0.0.5"},

            {"ModemDefaults.TelNumber", "9,123-456-7890"},
            {"ModemDefaults.InitString", "<Default>"},
            {"ModemDefaults.InitString.Value", ""},

            {"ModemDefaults.DialType.Pulse", "Pulse"},
            {"ModemDefaults.DialType.Tone", "Tone"},

            {"TimeoutDefaults.120", "120"},
            {"TimeoutDefaults.105", "105"},
            {"TimeoutDefaults.90", "90"},
            {"TimeoutDefaults.75", "75"},
            {"TimeoutDefaults.60", "60"},
            {"TimeoutDefaults.45", "45"},
            {"TimeoutDefaults.30", "30"},
            {"TimeoutDefaults.15", "15"},
            {"TimeoutDefaults.10", "10"},
            {"TimeoutDefaults.5", "5"},

            {"COMPortDefaults.COM1", "COM1"},
            {"COMPortDefaults.COM2", "COM2"},
            {"COMPortDefaults.COM3", "COM3"},
            {"COMPortDefaults.COM4", "COM4"},

            {"BitRateDefaults.230400", "230400"},
            {"BitRateDefaults.115200", "115200"},
            {"BitRateDefaults.57600", "57600"},
            {"BitRateDefaults.38400", "38400"},
            {"BitRateDefaults.19200", "19200"},
            {"BitRateDefaults.9600", "9600"},
            {"BitRateDefaults.4800", "4800"},
            {"BitRateDefaults.2400", "2400"},
            {"BitRateDefaults.1200", "1200"},
            {"BitRateDefaults.600", "600"},
            {"BitRateDefaults.300", "300"},
            {"BitRateDefaults.150", "150"},
            {"BitRateDefaults.110", "110"},

            {"DataBitsDefaults.8", "8"},
            {"DataBitsDefaults.7", "7"},
            {"DataBitsDefaults.6", "6"},
            {"DataBitsDefaults.5", "5"},

            {"StopBitsDefaults.2", "2"},
            {"StopBitsDefaults.1", "1"},

            {"ParityDefaults.Mark", "Mark"},
            {"ParityDefaults.Even", "Even"},
            {"ParityDefaults.Odd", "Odd"},
            {"ParityDefaults.None", "None"},

            {"HandshakeDefaults.DSRDTR", "DSRDTR"},
            {"HandshakeDefaults.CTSRTS", "CTSRTS"},
            {"HandshakeDefaults.XONXOFF", "XONXOFF"},
            {"HandshakeDefaults.None", "None"},

            {"NodeSummary.Label", "Node Summary"},
            {"HostnameCol.Label", "Host Name/Address"},
            {"Hostname2Col.Label", "Alternate Address"},
            {"SiteIDValue.Label", "Site ID"},
            {"ShelfCol.Label", "Shelf"},
            {"UseSSHCol.Label", "Use SSH"},

            {"PortCol.Label", "Port"},
            {"TimeoutCol.Label", "Timeout"},
            {"ManageCol.Label", "Manage NE Using"},
            {"ManualConnectCol.Label", "Manual Connection"},
            {"TelephoneNumberCol.Label", "Telephone Number"},
            {"ModemInitCol.Label", "Initialize"},
            {"DialUsingCol.Label", "Dial Using"},
            {"BitRateCol.Label", "Bit Rate"},
            {"DataBitsCol.Label", "Data Bits"},
            {"StopBitsCol.Label", "Stop Bits"},
            {"ParityCol.Label", "Parity"},
            {"HandshakeCol.Label", "Handshake"},

            {"LoadButton.Label", "Use Profile"},
            {"AddProfileDialog.AddNodeBtn", "Add Node..."},
            {"AddProfileDialog.DeleteNodeBtn", "Delete Node..."},
            {"RoutingRB.Label", "Show visible network elements"},
            {"ManualRB.Label", "Manual entry"},
            {"AddNodeUsing.label", "Using:"},
            {"NEInformation.label", "NE Information"},
            {"NEInformation.AddNode.label", "Add NE Information"},
            {
                "RequiresSecure.label",
                "Requires Manual Connection at Gateway Node"},

            {"LoadDialog.Label", "Load Dialog"},
            {"AllProfiles.Label", "All profiles"},
            {"ProfileContaining.Label", "Profiles containing Login NE:"},
            {"FilteringOn.Label", "Filtering On"},

            {"EditNode.title", "Edit Node in "},

            {"EditProfileWarning.title", "Edit Login Profile Warning"},
            {"EditNodeWarning.title", "Edit Node Warning"},
            {"AddNodeWarning.title", "Add Node Warning"},
            {"ReadProfileFile.title", "Login Profile File"},
            {"ReadHistoryFile.title", "Login History File"},
            {
                "FileModified.message",
                "The Login Profile file has been modified by another user.\n"},
            {
                "DuplicateProfile.message",
                "The Login Profile file contains the a profile named {0}.\n"},
            {
                "ReadFile.question",
                "Do you want to overwrite the profile file with your changes?\n"},
            {"ReadOnly.message", "Login Profiles are read-only."},
            {"ReadOnly.history.message", "Login History is read-only."},
            {
                "ReadOnlyFile.message",
                "The file {0} is read-only.\nUsers will not be able to add, edit or delete login profiles."},
            {
                "FileCreationError.message", "The file {0} could not be created."},
            {"ConfirmSave.title", "Confirm Save"},
            {
                "ConfirmSave.message",
                "The navigator currently contains a New Profile.\n Do you want to save this profile?\n"},
            {"ConfirmAdd.title", "Confirm Add Node(s)"},
            {
                "ConfirmAdd.message",
                "{0} is a saved login profile.\nDo you want to add this node(s) to this login profile?\n"},
            {"ConfirmDelete.title", "Confirm Delete Node(s)"},
            {
                "ConfirmDelete.message",
                "Do you want to delete the node(s)?\n"},
            {"DeleteNodeWarning.title", "Delete node(s)"},
            {
                "DeleteNodeWarning.message",
                "This action deletes the node(s) you have selected. Do you want to continue?\n"},
            {
                "UnloadNode.message",
                "The navigator currently contains the node(s) being deleted from the profile.  These node(s) will be logged out and disconnected from the navigator.\n"},
            {"DuplicateNodeWarning.title", "Duplicate node"},
            {
                "DuplicateNodeWarning.message",
                "The profile contains a node named {0}.  Select a different node or deselect the node already in use.\n"},
            {"DuplicateHostNameWarning.title", "Duplicate host name"},
            {
                "DuplicateHostNameWarning.message",
                "The host name {0} is already in use by the profile.\n\nSelect a different host name or deselect the host name already in use."},
            {
                "DuplicateNodeIPPortWarning.title", "Duplicate node entry"},
            {
                "DuplicateNodeIPPortWarning.message",
                "The host name {0} with port {1} is already in use by the profile.\n\nSelect a different host name or port."},
            {
                "ReservedProfileError.message",
                "Unable to save the profile. New Profile is a reserved profile name. Select a different name.\n"},

            {"ProfileLoad.title", "Load Profile"},
            {
                "ProfileLoad.message",
                "The navigator currently contains another profile. Do you wish to logout of all node(s) and terminate the current connection(s) before you load another profile?"},
            {
                "NavigatorContainsProfile.message",
                "The navigator currently contains the profile named {0}."},
            {
                "NavigatorContainsNode.message",
                "The navigator currently contains the node named {0}."},
            {
                "ProfileUnload.message",
                " All node(s) belonging to this login profile will be logged out and disconnected from the navigator.\n"},
            {
                "NodeUnload.message",
                " This node will be logged out and disconnected from the navigator.\n"},
            {
                "ProfileNameEdit.message",
                "The navigator will be updated with the new profile name.\n"},
            {
                "ProfileTimeoutEdit.message",
                "The Login Manager will load the login profile's node(s) back into the navigator with the updated timeout value.\n"},
            {"ProfileEdit.confirm", "Do you want to edit the profile?"},
            {
                "NodeEdit.message",
                "The Login Manager will load the login profile's node(s) back into the navigator with the updated value(s).\n"},
            {
                "SingleNodeEdit.message",
                "The Login Manager will load the node back into the navigator with the updated value(s).\n"},
            {"NodeEdit.confirm", "Do you want to edit the node?"},
            {"FileLock.title", "Locked File"},
            {"FileLock.message", "Error accessing file:\n{0}\n\nIt is locked by another user."},
            {
                "FileLock.error",
                "The process cannot access the file because another process has locked a portion of the file"},
            {
                "FileRead.error",
                "Error reading file:\n{0}\n\nThe file may be corrupted."},
            {"UnknownProductType", "Unknown Product"},
            {"Unknown", "Unknown"},
            {"GrpMgr.menuItem", "Group mgr..."},
            {"GrpMgr.mnemonic", new Character('G')},
            {"ReuseConnDialog.title", "Reuse Connection"},
            {
                "ReuseConnDialog.message",
                "A connection already exists for the supplied connection information.\n\nWhen logging into the network element, do you want to reuse the existing connection?"},
            {"VisibleNE.RefreshTitle", "Visible NE Refresh"},
            {
                "VisibleNE.RefreshReason",
                "Retrieving routing information..."},
            {"VisibleNE.ErrorTitle", "Refresh Error"},
        };

    /**
     * Gets the resources contained in the bundle
     *
     * @return The resources
     */
    @Override
    protected Object[][] getContents()
    {
        // The static array itself is returned rather than a copy, so every instance of this bundle
        // shares one table. ListResourceBundle reads it once into its own lookup map, and changes
        // made to the array after that first lookup do not appear in the bundle. Each row must
        // have a String key in the first slot and a non-null value in the second, or the loading
        // step fails. If two rows ever share a key, the row that comes later replaces the earlier
        // one.
        return contents;
    }
}
