/*
 * Supplies the display text for the node information screen as a table of key and value string
 * pairs, which Java's resource bundle lookup reads through getContents. Each row of the contents
 * array is one pair: the first element is the key a caller passes to getString, and the second is
 * the text it gets back. Some rows run in both directions, such as "MAN" to "Manual" and "Manual"
 * to "MAN", so one table turns protocol codes into labels and labels back into codes. When a key
 * appears in more than one row, the standard ListResourceBundle loader stores each row in turn, so
 * the later row's text replaces the earlier one.
 */
package com.jalnovel.tnui.app.infoscreen;

import java.util.ListResourceBundle;

/**
 * Because this class extends ListResourceBundle, ResourceBundle.getBundle can load it by its class
 * name. getContents is the only method it adds. A lookup for a key that is in no row throws
 * MissingResourceException. Its values therefore come back as plain strings. Multi-line messages
 * carry embedded "\n" breaks. Long texts are joined with + into single constant strings. A row
 * whose key or value is null would make the loader throw NullPointerException on the first lookup.
 */
public class InfoScrResources extends ListResourceBundle
{

  // Tab title
  public static final Object[][] contents = { { "InfoScr.GeneralTab", "General" }, 
					       { "InfoScr.SystemTab", "System" }, 
  					       { "InfoScr.ShelfTab", "Shelf" },
  					       { "InfoScr.TODTab", "Time Of Day" }, 
					       { "InfoScr.TODSettingsTab", "Settings" },
                                               { "InfoScr.TODServersTab", "Servers" },
					       { "InfoScr.TODMode", "TOD mode" },
                                               { "InfoScr.TOD_STATUS", "Status:" },
					       { "InfoScr.MinPollInterv", "Minimum polling interval:" },
                                               { "InfoScr.MaxPollInterv", "Maximum polling interval:" },
                                               { "InfoScr.OffsetThreshold", "Offset threshold:" },
                                               { "InfoScr.TOD", "Time Of Day:" },
                                               { "InfoScr.DetectedOffset", "Detected offset:" },
					       { "InfoScr.LastSync", "Last synchronization:" },
					       { "InfoScr.PollInterv", "Polling interval:" },
                                               { "InfoScr.NextSync", "Next synchronization:" },
                                               { "InfoScr.TimeAdjustment", "Time adjustment remaining:" },
                                               { "NO ACTIVE SERVER", "No active server" },
                                               { "SYNC INACTIVE", "Sync inactive" },
                                               { "InfoScr.Table.AddButton", "Add..." },
					       { "InfoScr.Table.EditButton", "Edit..." },
					       { "InfoScr.Table.DeleteButton", "Delete" },
					       { "InfoScr.SynchButton", "Synchronize" },
					       { "InfoScr.FindButton", "Find..." },

  // Server table columns  
					       { "InfoScr.Table.Column.SOURCE", "Source" },
					       { "InfoScr.Table.Column.SER", "Server" },
					       { "InfoScr.Table.Column.SER_ADDR", "Address" },
					       { "InfoScr.Table.Column.SER_STATUS", "Status" },				
					       
                                               { "InfoScr.EditTODSettings", "Edit Time Of Day settings" },
                                               { "InfoScr.EditTODServer", "Edit Time Of Day server" },
					       { "InfoScr.AddTODServer", "Add Time Of Day server" },
					       { "InfoScr.TIDLabel", "TID:" },
                                               { "InfoScr.IPLabel", "IP:" },
                                               { "InfoScr.SourceLabel", "Source:" },
                                               { "InfoScr.StatusLabel", "Status:" },
					       { "InfoScr.DATE_FORMAT", "Date format:" },
                                               { "InfoScr.Day", "Day" },
                                               { "InfoScr.Week", "Week" },
                                               { "InfoScr.Month", "Month" },
					       { "InfoScr.Time", "time:" },
					       { "InfoScr.YES", "Yes" },
                                               { "InfoScr.NO", "No" },
                                               { "GENERIC.NO", "No" },
                                               { "GENERIC.ON", "On" },
                                               { "GENERIC.OFF", "Off" },
                                               { "GENERIC.ENABLED", "Enabled" },
                                               { "GENERIC.DISABLED", "Disabled" },
                                               { "GENERIC.Enable", "Enable" },
                                               { "GENERIC.Disable", "Disable" },
                                               { "ETH_GFP_RFI.ENABLED", "Enabled" },
                                               { "ETH_GFP_RFI.DISABLED", "Disabled" },
                                               { "ETH_GFP_RFI.CMFCSF", "CMF CSF" },
                                               { "ETH_GFP_RFI.USERDEF", "User defined" },
                                               { "WARNING_TITLE", "Warning" },
                                               { "InfoScr.Done", "...Done" },
                                               { "InfoScr.Rtrv", "Retrieving node information..." },
                                               { "InfoScr.InformationTab", "Information" },
                                               { "InfoScr.SPLITab", "SPLI" },
                                               { "InfoScr.RtrvSPLI", "Retrieving SPLI" },
                                               { "InfoScr.SPLI.RtrvOp", "Retrieve SPLI" },
                                               { "InfoScr.Banner.RtrvOp", "Retrieve login banner" },
                                               { "InfoScr.TOD.RtrvOp", "Retrieve time of day settings" },
                                               { "InfoScr.System.Edit", "Edit system settings" },
                                               { "InfoScr.Shelf.Edit", "Edit shelf" },
                                               { "InfoScr.Shelf.EditOp", "Edit shelf" },
                                               { "InfoScr.Shelf.AddOp", "Add shelf" },
                                               { "InfoScr.Title_AddShelf", "Add Shelf" },
                                               { "InfoScr.TIDChange.title", "TID Change" },
                                               { "InfoScr.ShelfNumber", "Shelf" },
                                               { "Infoscr.Button.DELETE", "Delete" },
                                               { "InfoScr.Shelf_SITEGROUP", "Site group" },
                                               { "InfoScr.Shelf_BAYIDNAME", "Bay ID" },
                                               { "InfoScr.Shelf_FIDNAME", "Frame ID" },
                                               { "InfoScr.Shelf_SUBNETNAME", "Subnet name" },
                                               { "InfoScr.Shelf_FILTERALARM", "Filter alarms" },
                                               { "InfoScr.Shelf_EXTENDEDSHELF", "Extended shelf" },
                                               { "InfoScr.fixed_cfg_type", "Fixed configuration type" },
                                               { "InfoScr.PROV_CURRENT", "Provisioned current:" },
                                               { "InfoScr.BITSMODE", "BITS mode:" },
                                               { "InfoScr.ADVEQPTMGMT", "Advanced equipment management:" },
                                               { "InfoScr.EnabledADVEQPTMGMT", "Enabled" },
                                               { "InfoScr.DisabledADVEQPTMGMT", "Disabled" },
                                               { "InfoScr.AINSEQPT", "Equipment AINS:" },
                                               { "InfoScr.AINSEQPTALMMODE", "Equipment AINS alarm mode:" },
                                               { "InfoScr.AINSEQPTDFLT", "Equipment AINS default:" },
                                               { "InfoScr.AINSEQPTSUPPRSLOTALM", "Equipment AINS suppresses slot alarms:" },
                                               { "InfoScr.AINSPM", "AINS PM:" },
                                               { "InfoScr.AINSTODR", "TODR AINS:" },
                                               { "InfoScr.AINSTODRHB", "TODR AINS hold back:" },
                                               { "InfoScr.info_AINS", "Changing the default AINS affects facilities created from now on. Continue?" },
                                               { "InfoScr.info_AINS_EQPT", "Changing the equipment AINS affects equipment created from now on. Continue?" },
                                               { "InfoScr.todrerrorM_AINS", "The TODR AINS time is not valid." },
                                               { "InfoScr.ALARMINFO", "Alarm information:" },
                                               { "InfoScr.ALARMINFO.DISABLED", "Disabled" },
                                               { "InfoScr.ALARMINFO.NAME", "Name" },
                                               { "InfoScr.ALARMINFO.LABEL", "Label" },
                                               { "InfoScr.ALARMINFO.CLFI", "CLFI" },
                                               { "InfoScr.ALARMINFO.FIC", "FIC" },
                                               { "InfoScr.ALARMINFO.SUBNETNAME", "Subnet name" },
                                               { "InfoScr.ALARMINFO.BAYNUMBER", "Bay number" },
                                               { "InfoScr.ALARMINFO.PHYSICALSHELFID", "Physical shelf ID" },
                                               { "InfoScr.ALARMINFO.CARDTYPE", "Card type" },
                                               { "InfoScr.ALARMINFO.WAVELENGTH", "Wavelength" },
                                               { "InfoScr.ALARMINFO.UPPER.DISABLED", "DISABLED" },
                                               { "InfoScr.ALARMINFO.UPPER.NAME", "NAME" },
                                               { "InfoScr.ALARMINFO.UPPER.LABEL", "LABEL" },
                                               { "InfoScr.ALARMINFO.UPPER.CLFI", "CLFI" },
                                               { "InfoScr.ALARMINFO.UPPER.FIC", "FIC" },
                                               { "InfoScr.ALARMINFO.UPPER.SUBNETNAME", "SUBNETNAME" },
                                               { "InfoScr.ALARMINFO.UPPER.BAYNUMBER", "BAYNUMBER" },
                                               { "InfoScr.ALARMINFO.UPPER.PHYSICALSHELFID", "PHYSICALSHELFID" },
                                               { "InfoScr.ALARMINFO.UPPER.CARDTYPE", "CARDTYPE" },
                                               { "InfoScr.ALARMINFO.UPPER.WAVELENGTH", "WAVELENGTH" },
                                               { "InfoScr.ASNCPSIGTYPE", "ASNCP signal type:" },
                                               { "InfoScr.SNCPSIGTYPE", "SNCP signal type:" },
                                               { "InfoScr.AUTOCONNVAL", "Auto connection validation:" },
                                               { "InfoScr.AUTOPROVFAC", "Auto facility provisioning" },
                                               { "InfoScr.AUTOROUTEDEF", "Auto route default:" },
                                               { "InfoScr.AlarmCorrelation", "Alarm correlation:" },
                                               { "InfoScr.BayFidEnable", "Bay and frame ID:" },
                                               { "InfoScr.CSIND", "Site indicator:" },
                                               { "InfoScr.ConditioningOverride", "Conditioning override:" },
                                               { "InfoScr.DOCAUTODELLOS", "DOC auto delete on LOS:" },
                                               { "InfoScr.ETH10GMAPPING", "10G Ethernet mapping:" },
                                               { "InfoScr.ETHGFPRFI", "Ethernet GFP RFI:" },
                                               { "InfoScr.ETHGFPRFIUPI", "Ethernet GFP RFI UPI:" },
                                               { "InfoScr.FILLERCARDMISSINGALARM", "Filler card missing alarm" },
                                               { "InfoScr.GCC0MODE", "GCC0 mode:" },
                                               { "InfoScr.GCC1MODE", "GCC1 mode:" },
                                               { "InfoScr.GRIDMODE", "Grid mode:" },
                                               { "InfoScr.GUARD_TIMER", "Guard timer:" },
                                               { "InfoScr.HIGH_FIBER_LOSS_ALM", "High fiber loss alarm:" },
                                               { "InfoScr.LASEROFFFARENDFAIL", "Laser off on far end fail:" },
                                               { "InfoScr.LFAENABLE", "Line flapping alarm:" },
                                               { "InfoScr.LFACLEARTIME", "Line flapping alarm clear time:" },
                                               { "InfoScr.LFARAISETIME", "Line flapping alarm raise time:" },
                                               { "InfoScr.LFATHRESHOLD", "Line flapping alarm threshold:" },
                                               { "InforScr.LFATIMERANGE", "(seconds)" },
                                               { "InfoScr.Line_switch_event", "Line switch event:" },
                                               { "InfoScr.MS_switch_event", "MS switch event:" },
                                               { "InfoScr.MS_Line_switch_event", "MS/Line switch event:" },
                                               { "InfoScr.MAJORDEGRADETHRESH", "Major degrade threshold:" },
                                               { "InfoScr.MINORDEGRADETHRESH", "Minor degrade threshold:" },
                                               { "InfoScr.MULTICAST", "CSF multicast MAC event:" },
                                               { "InfoScr.NDPMODE", "Auto NDP provisioning:" },
                                               { "InfoScr.OSCMODE", "OSC mode:" },
                                               { "InfoScr.OTNPATHWTR", "OTN path wait to restore:" },
                                               { "Tooltip.OTNPATHWTR", "OTN path wait to restore time" },
                                               { "InfoScr.PATHWTR", "Path wait to restore:" },
                                               { "InfoScr.PATHSDTH", "Path SD threshold:" },
                                               { "InfoScr.PATH_AIS_INSERT", "Path AIS insert" },
                                               { "InfoScr.Protection_Switch_Complete_Alarm", "Protection switch complete alarm" },
                                               { "InfoScr.RVRTTYPEDFLT", "Default revertive type:" },
                                               { "InfoScr.RVRTVDFLT", "Default revertive:" },
                                               { "InfoScr.SHELFSYNCH", "Shelf synchronization:" },
                                               { "InfoScr.OnShelfSynch", "Yes" },
                                               { "InfoScr.Title_ChangeShelfSynch", "Change Shelf Synchronization" },
                                               { "InfoScr.warning_ShelfSynch", "Changing the shelf synchronization affects all shelves of the node. Continue?" },
                                               { "InfoScr.TARGETPAD", "Target pad:" },
                                               { "InfoScr.TCASUPPRESSION", "TCA suppression:" },
                                               { "InfoScr.TODRPRDDFLT", "TODR period default:" },
                                               { "Tooltip.TODRPRDDFLT", "Default period of the time of day reports" },
                                               { "InfoScr.TODRTIMEDFLT", "TODR time default:" },
                                               { "InfoScr.TODRHBPRDDFLT", "TODR hold back period default:" },
                                               { "InfoScr.TODRHBENDFLT", "TODR hold back end default:" },
                                               { "InfoScr.VOARESETREQD", "VOA reset required:" },
                                               { "InfoScr.TOD_TOOLTIP", "YYYY-MM-DD  HH:MM:SS.MSECS " },
                                               { "InfoScr.SERVER_TOOLTIP", "YYYY-MM-DD HH:MM:SS" },
                                               
  // General Tab
					       { "InfoScr.CLLI", "CLLI:" },		
					       { "InfoScr.CLLI_TOOLTIP", "Common Language Location Identifier" },
					       { "InfoScr.Edit", "Edit..." },
					       { "InfoScr.Cancel", "Cancel" },
                                               { "InfoScr.ResetTime", "Reset Time" },
					       { "InfoScr.OK", "OK" },
					       { "InfoScr.Apply", "Apply" },
					       { "InfoScr.Help", "Help" },
                                               { "InfoScr.SetLocalTime", "Set to Local Date & Time" },
					       { "InfoScr.Edit_ULSDCC", "Upper Layer SDCC..." },
  					       { "InfoScr.NodeInfo", "Node Information" },

  					       { "InfoScr.Unknown", "Unknown" },
					       { "InfoScr.EmptyStr", "" },
  // Title
  					       { "InfoScr.nodeInfo", "Node Information" },
   					       { "InfoScr.NEModeSDHToolTip", "Synchronous Digital Hierarchy" },
   					       { "InfoScr.NEModeSONETToolTip", "Synchronous Optical Network" },
  // Shelf Config Tab
					       { "InfoScr.Shelf_ID", "Shelf number" },
                                               { "InfoScr.Shelf_OSID", "Optical system identifier" },
                                               { "InfoScr.Shelf_TXPATHID", "Tx path identifier" },
                                               { "InfoScr.Shelf_SITEID", "Site identifier" },
                                               { "InfoScr.Shelf_SITENAME", "Site name" },
                                               { "InfoScr.Shelf_ROLE", "Role" },
                                               { "InfoScr.Shelf_PRIMARY", "Primary shelf" },
                                               { "InfoScr.Shelf_SHLFMODEL", "Shelf model" },
                                               { "InfoScr.Shelf_SWVER", "Software version" },
                                               { "InfoScr.Shelf_LOCATION", "Location" },
                                               { "InfoScr.Shelf_BAYNUM", "Bay number" },
                                               { "InfoScr.Shelf_PHYSSHELF", "Physical shelf" },
                                               { "InfoScr.Shelf_PHYSHELFNAME", "Physical shelf" },
                                               { "InfoScr.Shelf_FIC", "Frame ID" },
                                               { "InfoScr.Shelf_IP", "IP address" },
                                               { "InfoScr.Shelf_TIDC", "TID consolidation" },
                                               { "InfoScr.Shelf_CLUSTERING", "Clustering" },
                                               { "InfoScr.PowerZone", "Power zone" },
                                               { "InfoScr.PowerFeed", "Power feed" },
  // Changeable parameter
					       { "InfoScr.NodeName_Param", "Node name" },
					       { "InfoScr.Function_Param", "Function" },
  					       { "InfoScr.SoftwareMode_Param", "Software mode" },
  					       { "InfoScr.DateAndTime_Param", "Date and Time" },
  					       { "InfoScr.TimeZone_Param", "Time zone" },
  					       { "InfoScr.CLLI_Param", "CLLI" },
					       { "InfoScr.Function", "Function:" },		
  					       { "InfoScr.networkID", "Network ID:" },
  					       { "InfoScr.systemID", "System ID:" },
					       { "InfoScr.Name", "Name:" },		
					       { "InfoScr.SwVer", "Software version:" },		
					       { "InfoScr.Type", "Type:" },		
					       { "InfoScr.Date", "Date:" },		
					       { "InfoScr.Time", "Time:" },		
					       		
					       { "InfoScr.IPaddress", "IP address:" },
					       		      					       
  // S/U Config tab
  					       { "InfoScr.SwMode", "Software mode:" },
  					       { "InfoScr.AINS", "Default AINS:" },
					       { "InfoScr.Monitor", "Monitor fan:" },		
					       { "InfoScr.SDTH", "SDTH:" },
  					       { "InfoScr.TESTACCESS_TIMEOUT", "Test access time out:" },
  // Location tab 					       
  					       { "InfoScr.LocationLabel", "Location:" },					       
  					       { "InfoScr.gmtOffset", "GMT offset:" },
  					       { "InfoScr.timeZone", "Time zone:" },
                                               { "InfoScr.netElement", "Network element:" },	
  					       { "InfoScr.opcStatus", "OPC status:" },
					       { "InfoScr.peerOpcName", "Peer OPC name:" },
					       { "InfoScr.peerOpcStatus", "Peer OPC status:" },
					       { "InfoScr.timeZone", "Time zone:" },
  					       { "InfoScr.Autoprov", "Autoprov:" },
					       					       					       					       					       
  // S/U tab
					       { "InfoScr.NeNum", "NE Number:" },		
					       { "InfoScr.NeStatus", "NE Status:" },
					       { "InfoScr.SerialNum", "Serial Number:" },
					       { "InfoScr.ShelPos", "Shelf Position:" },
					       
  // Clock tab					       
					       { "InfoScr.clockSource", "Clock Source:" },
					       { "InfoScr.TimeZone", "Time Zone:" }, 
					       
					       

//
// Warning Message
//
  					       { "InfoScr.errorM_SoftwareMode_SDH", "Switching the Software mode from SDH to " +
					                                           "J-SDH & SONET is permanent will be " +
									   "followed by a SP restart." },					       										     		    			       
//
// General Titles:
//
  					       { "InfoScr.LastRefreshAt", "Last Refresh:" },
                                               { "InfoScr.Refresh", "Refresh" },
					       { "InfoScr.Controller", "Controller:" },
					       { "InfoScr.Shelf", "Shelf:" },
					       { "InfoScr.CurrentValue", "Current value:" },
					       { "InfoScr.NewValue", "New value:" },
					       { "InfoScr.CurrentLocation", "Current location:" },
					       { "InfoScr.NewLocation", "New location:" },
					       { "InfoScr.Parameter", "Parameter:" },
					       { "InfoScr.ApplyAll", "Apply to all logged in NEs" },
//
// S/U Terminal tab
//					       					       
					       { "InfoScr.PATHEBER", "Path EBER:" },
					       { "InfoScr.PATHSWITCH_CRITERIA", "Protection Switch Criteria:" },
					       { "InfoScr.PATHSWITCH_REVERTIVE_MODE", "Protection Switch Mode:" },
					       { "InfoScr.PATHSWITCH_WAIT_TO_RESTORE", "Protection Switch WTR:" },
					       { "InfoScr.ALARM_HOLD_OFF", "Alarm Hold-off:" },
					       
//
// S/U Clients tab
//
					       { "InfoScr.ETHERNET_SDTH", "Ethernet SDTH:" },
					       { "InfoScr.ETHERNET_CLIENT_EERT", "Ethernet EER:" },
					       { "InfoScr.FC_SDTH", "Fibre channel SDTH:" },
					       { "InfoScr.FC_CLIENT_EERT", "Fibre channel EER:" },
					       { "InfoScr.WAN_FRAME_SDTH", "WAN frame SDTH:" },
					       { "InfoScr.WAN_FRAME_EERT", "WAN frame EER:" },
					       { "InfoScr.WAN_TRANSPARENT_SDTH", "WAN transparent SDTH:" },
					       { "InfoScr.WAN_TRANSPARENT_EERT", "WAN transparent EER:" },
//
// Multiple Rate tab
//					       
					       { "InfoScr.PATH_SWITCH_STATUS", "Path Switch status:" },
					       { "InfoScr.LINE_SWITCH_STATUS", "Line Switch status:" },
					       { "InfoScr.LCASBWDTH", "LCAS BW degrade TH:" },
					       { "InfoScr.LCASEXBWDTH", "LCAS excessive BW degrade TH:" },	
					       { "InfoScr.MISC_COND", "Misconnection condition:" },		

//
// S/U feature
//					       				       
					       { "InfoScr.FLEXIBLE_SLOT", "Flexible slot:" },
					       { "InfoScr.AUTO_CONCATENATION", "Auto Concatenation:" },
//
// Tool Tip
//
					       { "InfoScr.location", "Location" },
					       { "InfoScr.System", "System" },
					       { "InfoScr.GeneInfo", "General" },
					       { "InfoScr.ShelfInfo", "Shelf" },
					       { "InfoScr.Location", "Location" },
					       { "InfoScr.Status", "System information" },
					       { "InfoScr.COLAN", "COLAN" },
//
// Dialog titles
//
  					       { "InfoScr.Title_EditGeneral", "Edit General" },
  					       { "InfoScr.Title_EditSystem", "Edit System" },
  					       { "InfoScr.Title_EditShelf", "Edit Shelf" },
  					       { "InfoScr.Title_ChangeNodeName", "Set NE Name" },
  					       { "InfoScr.Title_ChangeSoftwareMode", "Set Software Mode" },  
  					       { "InfoScr.Title_OperationFailed", "Node Operation Failed" },  
  					       { "InfoScr.Title_DeleteServer", "Confirm server deletion" },  
					       
					       { "InfoScr.timeOutMsgTZ", "Retrieving Time Zone has timed out.\nPlease try again later." },
					       { "InfoScr.TZfailed", "Unable to retrieve Time Zone information.\nPlease try again later." },
					       { "InfoScr.SettingTimeZoneButton", "Setting..." },
                                               { "InfoScr.SettingDaylightSaving", "Setting Daylight Saving" },
                                                   
  					       { "InfoScr.TZS_Title", "Time Zone Setting" },
					       { "InfoScr.TZS_OffSet", "Time offset:" },
					       { "InfoScr.TZS_DLS", "Use daylight saving:" },
					       { "InfoScr.TZS_DLS_OffSet", "Daylight saving offset:" },
					       
					       { "InfoScr.TZS_DLS_DayOfWeek", "Day of week" },
                                               { "InfoScr.TZS_DLS_DayOfMonth", "Day of month" },
                                               { "InfoScr.TZS_DLS_StartDay", "Start date:" },
					       { "InfoScr.TZS_DLS_EndDay", "End date:" },
                                               { "InfoScr.TZS_DLS_StartTime", "Start time:" },
                                               { "InfoScr.TZS_DLS_EndTime", "End time:" }, 
					       
					       { "InfoScr.TZS_DLS_AutoCalculate", "Automatically calculate" },
					       { "InfoScr.TZS_DLS_NextStartEndDate", "next start/end date:" },
					       { "InfoScr.TZS_DateFormat", "Date format:" },
					       					       
					       { "InfoScr.timeOutMsgSWver", "Retrieving Software Version has timed out.\nPlease try again later." },
					       { "InfoScr.SWverFailed", "Unable to retrieve Software Version information.\nPlease try again later." },
                                               { "InfoScr.UnableRtrvGeneInfo", "Unable to retrieve General information.\nPlease try again later." },
                                               { "InfoScr.RtrvGeneInfoTimeOut", "Retrieving General information has timed out.\nPlease try again later." },
					       { "InfoScr.UnableRtrvController", "Unable to retrieve Controller information."  },
					       { "InfoScr.RtrvContTimeOutMsg", "Retrieving Controller information has timed out.\nPlease try again later." },
					       { "InfoScr.RtrvSHtimeOutMsg", "Retrieving General information has timed out.\nPlease try again later." },
					       { "InfoScr.CntlersFailed", "Unable to retrieve General information.\nPlease try again later." },
					       { "InfoScr.sendfailed", "Unable to send message" },
  					       


  // Log Error messages
  					       { "InfoScr.logErrorInitView", "Exception occurred in initializing InfoScreenView()" },
  					       { "InfoScr.logErrorOC48ModelNotInit", "The OC48 Model is null" },
  					       { "InfoScr.rtrvNodeInfo", "Retrieving node information..." },
  					       { "InfoScr.timeOutMsg", "Retrieving node information has timed out.\nPlease try again later." },
  					       { "InfoScr.unableRtrvNodeInfo", "Unable to retrieve all node information.\nPlease try again later." },

  // Error Data Invalid
  					       { "InfoScr.errorM_NodeName1", "Requested Command Inhibited.\n\nPlease try again later." },
  					       { "InfoScr.errorM_DateAndTime", "The value input is invalid.\n\nPlease try again." },
  					       { "InfoScr.errorM_NameAlreadyExists", " already exists.\n\nPlease try again." },  					       
  					       { "InfoScr.errorM_SoftwareMode", "Switching the Software mode from SONET to " +
					                                           "J-SDH & SONET is permanent will be " +
									   "followed by a SP restart." },
  					       { "InfoScr.errorM_OperationFail", "The operation has failed..." },
  					       { "InfoScr.errorM_sMode", "Switching the Software mode between SONET and " +
					                                           "J-SDH is not supported for this Software version." },
					       { "InfoScr.errorM_AINS", "Invalid default AINS. \nDays, Hrs, Mins can not be empty field or 0-0-0." },
  					       { "InfoScr.errorM_TIDInvalid", "Node name must be 1 to 20 alphanumeric or special characters." +  	
															 "\nInvalid characters are the following: backslash (\\)," +
															 " space, double-quote (\"), colon (:), " +
															 "semicolon (;), ampersand (&), greater than (>), less than (<), or comma (,)." },
  					       { "InfoScr.SNVS", "Status, Not in Valid State" },
 // Warning/confirmation Message     
  					       { "InfoScr.warning_spCharacter_Input", "To change Node name, enter 1 to 20 alphanumeric characters into the new value field. The first character must be a letter. " +
					                                           "The remaining characters can be any combination of letters, numbers, or dashes(-). The string cannot include the following characters: backslash(\\), space, and double quotes(\").\n\n" },
  					       { "InfoScr.warning_NodeName_NP", "Set Node name is inhibited if there is more than one " +
					                                           "active user logged in on the network element.\n\n" +
									   "Changing Node name will automatically log you out. You will need to log back in with the " +
									   "new node name." },
  					       { "InfoScr.warning_NodeName_SP", "Set Node name is inhibited if there is more than one " +
					                                           "active user logged in on the network element.\n\n" +
									   "Changing Node name will automatically log you out. Once the name " +
									   "has been changed the node must be removed from the NP's span of control and the new one added." }, 
  					       { "InfoScr.warning_Date", "Change the date and time on the network element if changes are required on the NP. " +
					                                           "The NP continuously retrieves date and time from the co-located shelf processor (SP). " +
									   "The NP synchronizes its date and time to the " +
									   "SP date and time if the difference is more than 2 minutes." },
  					       { "InfoScr.warning_Function", " Select a function type"},
  					       { "InfoScr.warning_TimeZone", " Edit time zone parameters."},
  					       { "InfoScr.warning_SoftwareMode", " Software mode."},
  					       { "InfoScr.warning_ChangeNodeName", "Changing the node name"}, 
  					       { "InfoScr.confirm_ChangeNodeName", "Do you want to change NE name to "},
  					       { "InfoScr.EditDate_OC48", "Edit date and time" },
					       { "InfoScr.warning_SoftwareMode", "If you change the Software mode the NE will restart " +
					                                           "and you will be logged out.\n\nDo you want to " +
									   "change the Software mode?" },
					       { "InfoScr.warning_CLLI", "The code structure is CCCCSSBBUUU.\n\n- CCCC denotes the city, " +
					                                           "town or locality code.\n- SS denotes the state or province code.\n- BB " +
									   "denotes the building code.\n- UUU denotes the unique traffic unit identifier.\nThe combination of these " +
									   "codes comprise a unique place, a unique building and a specific entry. " +
									   "If lower case characters or a mixture of upper and lower case " +
									   "characters are desired, the CLLI may be enclosed in quotations." },
  					       { "InfoScr.warning_Del_Server", "Are you sure you want to delete the following servers" },    
  					       { "InfoScr.ERROR_TITLE", "Error" },
  					       { "InfoScr.flowControlled", "A flow control occurred during a node-infor operation." },
  					       { "InfoScr.timeout", "A timeout occurred during a node information operation." },
  					       { "InfoScr.Invalid_Input", "Invalid input." },
  					       { "InfoScr.Invalid_Status", "Invalid state." },
  					       { "InfoScr.Operation_Failed", "Requested operation failed." },
					       { "InfoScr.error_SerName_Invalid", "The server already exists. Ensure data is up to date" },  					       
					       { "InfoScr.error_SerName", "The server 0.0.0.0 is an invalid IP address for a NTP server." },  					       
  // Node Type Mode
					       { "MAN", "Manual" },  					       
					       { "AUTO", "Auto" },
					       { "DISABLED", "Disabled" },
					       { "MAN&AUTO", "Manual & Auto" },
					       { "Manual", "MAN" },  					       
					       { "Auto", "AUTO" },
					       { "Disabled", "DISABLED" },
					       { "Manual & Auto", "MAN&AUTO" },
					       
  // Message for the Status field
  					       { "InfoScr.RtrvDone", "Retrieving node information...Done" },
  					       { "InfoScr.Retrieving", "Retrieving node information..." },
  					       { "InfoScr.Changing", "Changing node information..." },
  					       { "InfoScr.ChangingDone", "Changing node information...Done" },

                         			       { "InfoScr.OpenDialog", "Open Edit Dialog..." },  
                         			       { "InfoScr.Empty", "" },
                         			       { "InfoScr.question", " ?" },
                         			       { "InfoScr.nodeInofStatus", "node information..." },
  // Tool Tips 
                         			       { "InfoScr.Date_tooltip", "YY-MM-DD" },
                         			       { "InfoScr.Time_tooltip", "HH:MM:SS" },
                         			       { "InfoScr.OnMonitorFan", "On" },
                         			       { "InfoScr.OffMonitorFan", "Off" },
                         			       { "On", "Enabled" },
                         			       { "Off", "Disabled" },
                         			       { "Acronym_AINS", "Displays the auto in-service" },
                         			       { "Acronym_SDTH", "Displays the signal degrade threshold" },
                     					{ "Acronym_PATHEBER", "Path excessive bit error rate threshold value" },
                     					{ "Acronym_PATHSWITCH_CRITERIA", "Path protection switch criteria" },  
                     					{ "Acronym_REVERTIVE_MODE", "Path protection switch mode (revertive or non-revertive)" },
                                                { "Acronym_PATHSWITCH_WTR", "Path protection switch wait to restore value (only for revertive switching)" },
						{ "Acronym_ALARM_HOLD_OFF", "Hold-off time for fault cause presistence filter" },						
						{ "InfoScr.RVRTV", "Revertive" },
						{ "InfoScr.NVRTVR", "Non Revertive" },
						{ "InfoScr.CHGALL", "Change All" },
						{ "Revertive", "RVRTV" },  					       
						{ "Non Revertive", "NRVRTV" },
						{ "Change All", "CHGALL" },
						{ "Acronym_ETHERNET_SDTH", "Ethernet client signal degrade threshold value" },  					       
						{ "Acronym_ETHERNET_CLIENT_EERT", "Ethernet client excessive error ratio threshold value" },
						{ "Acronym_FC_SDTH", "Fibre Channel client signal degrade threshold value" },  					       
						{ "Acronym_FC_CLIENT_EERT", "Fibre Channel client excessive error ratio threshold value" },   
						{ "Acronym_WAN_FRAME_SDTH", "WAN frame signal degrade threshold value" },  					       
						{ "Acronym_WAN_FRAME_EERT", "WAN frame excessive error ratio threshold value" },    
						{ "Acronym_WAN_TRANSPARENT_SDTH", "WAN transparent signal degrade threshold value" },  					       
						{ "Acronym_WAN_TRANSPARENT_EERT", "WAN transparent excessive error ratio threshold value" }
                                             };
  /**
   * ListResourceBundle calls this once, lazily, on the first lookup, and caches the resulting map
   * for the life of the bundle. Changes made to contents after that first lookup are not seen by
   * getString.
   */
  @Override
  protected Object[][] getContents()
  {
    // This returns the shared static array itself, not a copy, so every bundle instance of this
    // class reads the same table.
    return (contents);
  } 
}
