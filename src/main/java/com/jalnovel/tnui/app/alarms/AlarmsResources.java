/*
 * Supplies the alarm screens' localized text and key bindings as a ListResourceBundle: one fixed
 * table maps keys to display labels, table column headers, alarm detail field names, severity
 * abbreviations and their full names, and retrieval, throttling and control-plane dialog messages.
 * Callers ask the bundle for a key, and ListResourceBundle finds the value by reading the table
 * that getContents hands it. Apart from the two accelerator rows, whose values are KeyStroke
 * objects, every value is a String.
 */
package com.jalnovel.tnui.app.alarms;

import com.jalnovel.tnui.TnuiResources;

import java.awt.event.KeyEvent;
import java.util.ListResourceBundle;

import javax.swing.KeyStroke;

/**
 * Provides the Resources used by the Alarm manager.
 *
 */
public class AlarmsResources extends ListResourceBundle {

	/**
	 * Each row is a two-element pair of a String key and its value, and ListResourceBundle expects
	 * exactly that shape when it builds its lookup. Both accelerators are built once, when the
	 * class initializes, with a modifier of 1 added to TnuiResources.CTRL_CMD. Severity text
	 * resolves in two steps: a short code maps to a one- or two-letter label, and that label
	 * appended to "Alarms.severity." gives the full name. For example, "Alarms.MJ" gives "M", and
	 * "Alarms.severity.M" gives "Major". In the same way, "Alarms.CL" gives "CL", which leads to
	 * "Cleared". Several dialog keys hold empty strings, so a lookup on them succeeds and returns
	 * no text.
	 */
	public static final Object[][] contents = {
			{"Alarms.active.name", "Active Alarms"},
	{"Alarms.history.name", "Alarm History"},
	{"Events.name","Events"},
	{"Alarms.disabledpoints.name", "Active Disabled Alarms"},
	{"Alarms.active.accelerator",KeyStroke.getKeyStroke(KeyEvent.VK_A, 1 + TnuiResources.CTRL_CMD)},
	{"Alarms.disabled.accelerator", KeyStroke.getKeyStroke(KeyEvent.VK_D, 1 + TnuiResources.CTRL_CMD) },
			{"Alarms.alarmTable.dateTime", "Date, Time"},
	{"Alarms.alarmTable.dateTimeRaise", "Time Raised"},
	{"Alarms.alarmTable.dateTimeToolTip", "Date: yyyy-mm-dd, Time: hh:mm:ss"},
	{"Alarms.alarmTable.key", "Key"},
	{"Alarms.alarmTable.activeStatus", "Active Status"},
	{"Alarms.alarmTable.alarmId", "Alarm ID"},
	{"Alarms.alarmData.NetWElement", "Network Element"},
	{"Alarms.alarmData.aid", "Unit"},
	{"Alarms.alarmData.aidtype", "Class"},
	{"Alarms.alarmData.sysName", "System Name"},
	{"Alarms.alarmData.portnum", "Port"},
	{"Alarms.alarmData.ntfcncde", "Severity"},
	{"Alarms.alarmData.condtype", "Condition Type"},
	{"Alarms.alarmData.srveff", "Service"},
	{"Alarms.alarmData.year", "Year"},
	{"Alarms.alarmData.ocrdate", "Date"},
	{"Alarms.alarmData.ocrtime", "Time"},
	{"Alarms.alarmData.locn", "Location"},
	{"Alarms.alarmData.dirn", "Direction"},
	{"Alarms.alarmData.conddescr", "Description"},
	{"Alarms.alarmData.probcause", "Probable Cause"},
	{"Alarms.alarmData.eventtype", "Event Type"},
	{"Alarms.alarmData.portmode", "Port Mode"},
	{"Alarms.alarmData.clfi", "CLFI"},
	{"Alarms.alarmData.additionalinfo", "Additional Information"},
	{"Alarms.alarmData.wavelength", "Wavelength"},
	{"Alarms.alarmData.signal", "Signal"},
	{"Alarms.alarmData.layer", "Layer"},
	{"Alarms.alarmData.baynum", "Bay-Shelf"},
	{"Alarms.alarmData.subnetname", "Reporting Subnet"},
	{"Alarms.alarmData.type", "Type"},
	{"Alarms.alarmData.cardtype", "Card Type"},
	{"Alarms.alarmData.logicalshelf", "Logical Shelf"},
	{"Alarms.alarmData.slot", "Slot"},
	{"Alarms.alarmData.port", "Port"},
	{"Alarms.alarmData.clearTime", "Time Cleared"},
	{"Alarms.alarmData.fic", "Frame Identification Code"},
	{"Alarms.alarmData.docid", "Documentation Id"},
	{"Alarms.alarmData.name", "Name"},
	{"Alarms.alarmDetails", "Alarm details"},
	{"Alarms.detailNotAvailable", "Not available"},
	{"Alarms.updateButton", "Refresh"},
	{"Alarms.autoCheckbox", "Auto refresh"},
	{"Alarms.timeStamp", "Last refresh:"},
	{"Alarms.critical", "Critical"},
	{"Alarms.major", "Major"},
	{"Alarms.minor", "minor"},
	{"Alarms.warning", "warning"},
	{"Alarms.clear", "Cleared"},
	{"Alarms.logged", "Logged"},
	{"Alarms.alerts", "Alerts"},
	{"Alarms.noseverity", "Noseverity"},
	{"Alarms.unknown", "Unknown"},
	{"Alarms.ShowAllLoggedIn", "Show all logged in"},
	{"Alarms.events", "Events"},
	{"Alarms.inhibitedevents", "Events (Disabled Alarms Only)"},
	{"Alarms.logevent", "Log Events"},
	{"Alarms.CR", "C"},
	{"Alarms.MJ", "M"},
	{"Alarms.MN", "m"},
	{"Alarms.WN", "w"},
	{"Alarms.CL", "CL"},
	{"Alarms.LOG", "Log"},
	{"Alarms.PA", "A"},
	{"Alarms.NS", "  "},
	{"Alarms.severity.C", "Critical"},
	{"Alarms.severity.M", "Major"},
	{"Alarms.severity.m", "minor"},
	{"Alarms.severity.w", "warning"},
	{"Alarms.severity.CL", "Cleared"},
	{"Alarms.severity.Log", "Logged"},
	{"Alarms.severity.A", "Alerts"},
	{"Alarms.severity.NS", "No Severity"},
	{"Alarms.severity.", ""},
	{"Dialog.autoDisabled", "There is a problem with Auto Refresh.\n\nAuto Refresh will be turned off.\nTry again later."},
	{"Dialog.retrievalError", "Operation Failed.\n\nTry again later.\nIf the problem continues, contact your next level of support."},
	{"Dialog.retrieval", "In progress...\n\nSearching the database for the events that match your filter.\n\nPlease wait..."},
	{"Alarms.filter", "Show"},
	{"Alarms.showLabel", ""},
	{"Dialog.retrieveAlarms", "Retrieving alarms..."},
	{"Dialog.retrieveAlarmsSUCCESS", "Retrieving alarms...Done"},
	{"Dialog.retrieveAlerts", "Retrieving performance alerts..."},
	{"Dialog.retrieveAlertsSUCCESS", "Retrieving performance alerts...Done"},
	{"Dialog.retrieveDetails", "Retrieving details..."},
	{"Dialog.retrieveDetailSUCCESS", "Retrieving details...Done"},
	{"Dialog.retrieveEvents", "Retrieving events..."},
	{"Dialog.retrieveEventsSUCCESS", "Retrieving events...Done"},
	{"Dialog.retrieveERROR", ""},
	{"Dialog.retrieveTIMEOUT", ""},
	{"Dialog.retrieveFLOWCONTROL", ""},
	{"Dialog.retrieveErrorTitle", "Alarm Retrieval Failure"},
	{"Dialog.retrieveErrorMessage", "Alarm information will be unavailable for this network element - "},
	{"Dialog.uncheckedAutoRefresh", "Auto Refresh will be unchecked in Consolidated Alarms window"},	
	{"Dialog.afcDialogTitle", "Alarm and Event Throttling"},
	{"Dialog.afcTriggered", "Alarm and Event Throttling Activated.\nAutomatic alarm updates have been suspended for this node."},
	{"Dialog.afcTriggered_SMOnly", "\nManual alarm refreshes can be used to update counts during this time."},
	{"Dialog.afcCleared", "Alarm and Event Throttling Deactivated.\nAutomatic alarm updates have been resumed for this node."},	
	{"Dialog.afcCleared_SMOnly", "\nA manual alarm refresh should be performed to update counts."},	
	{"OSRP.DOWN", " OSRP is down, Please avoid using any Control Plane related applications."},		
	{"OSRP.UP", " OSRP is up, Please re-login to the node in order to use any Control Plane related application."}
	};

	/**
	 * ResourceBundle.getBundle creates bundle classes by reflection through a public no-argument
	 * constructor, so this constructor must stay public and take no arguments.
	 */
	public AlarmsResources() {}
  
  @Override
  protected Object[][] getContents() {
   	// Returns the shared static table itself rather than a copy, so ListResourceBundle builds its
   	// key lookup straight from the contents array above.
   	return contents;
  }
}
