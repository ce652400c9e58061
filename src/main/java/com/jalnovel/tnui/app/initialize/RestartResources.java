/*
 * Supplies the English labels and messages for the restart and save-logs dialogs as a key-to-value
 * table, which Java's ResourceBundle lookup reads through getContents. Keys are grouped by prefix
 * (Restart., SaveLogs., SaveLogsAndRestart., Warning.). Several values begin or end with a space
 * or a newline, so each reads as one piece of a longer sentence rather than a full message.
 * "Warning.warnusers.msg" holds a {0} placeholder in java.text.MessageFormat style.
 */
package com.jalnovel.tnui.app.initialize;

import com.jalnovel.tnui.widgets.WidgetConstants;

import java.util.ListResourceBundle;

/**
 * This class is used to hold all the labels for the Restart dialog.
 */
public class RestartResources extends ListResourceBundle {
    /**
     * Each row is a {key, value} pair. ListResourceBundle rejects a null key or value with a
     * NullPointerException, and if a key appears twice, the later row wins. The cancel, help and
     * ok values come from WidgetConstants, so they match the wording used in other dialogs. The
     * help-tag entries hold identifiers rather than display text.
     * "Restart.RestartTypeComboBoxSize" holds only spaces, not a visible label.
     */
    public static final Object[][] contents = { // NLS_MKEY
    { "Restart.restart", "Restart..." },
            { "Restart.menuLabel", "Restart..." },
            { "Restart.menuLabel1", "Restart" },
            { "Restart.dialogTitle", "Confirm" },
            { "Restart.dialogTitle1", "Restart" },
            { "Restart.dialogTitleCancel", "Cancel" },
            { "Restart.dialogTitle2", "Save of logs and restart" },
            { "Restart.restartType", "Restart type:" },
            { "Restart.networkElement", "Network element:" },
            { "Restart.card", "Card:" }, { "Restart.cancel", WidgetConstants.CANCEL }, // NLS_EXTR
            { "Restart.help", WidgetConstants.HELP }, // NLS_EXTR
            { "Restart.ok", WidgetConstants.OK }, // NLS_EXTR
            { "Restart.RestartTypeComboBoxSize", "                               " }, // NLS_SKIP
            { "Restart.immediateRestart", "Shutdown & immediate restart" },
            { "Restart.delayedRestart", "Shutdown & delayed restart" },
            { "Restart.reload", "Reload" }, { "Restart.warm", "Warm" },
            { "Restart.cold", "Cold" },
            { "Restart.warm2xOSC",
                    "A warm restart may affect WSC traffic on the 2xOSC circuit pack" },
            { "Restart.ProceedRestartMessageFor2XOSC",
                    "\nDo you want to proceed with the restart?" }, // NLS_EXTR
            { "Restart.sp",
                    "Restarting main CPU on active SP will force all users to be logged out. Users will not be able to re-login for up to 15 minutes.\n"
                            + "Restarting only CPU2 will not log out any users.\n\n"
                            + "Click on Warn Users to send a broadcast message." },
            { "Restart.spCard",
                    "Capturing logs may take between 8 to 60 minutes." },
            { "SaveLogsAndRestart.trib",
                    "Capturing logs on NE usually takes 4 minutes to complete but it may take up to 20 minutes." },
            { "SaveLogsAndRestart.logsNotCaputred",
                    "Logs will not be captured before restart." },
            { "Restart.cancelSaveLogsAndContinue",
                    "If you would like to attempt to cancel the save logs command and proceed to the restart command please select the cancel button below. " },
            { "Warning.cancelSaveLogs", "Cancel save logs..." }, // NLS_EXTR
            { "Warning.yes", "Yes" }, // NLS_EXTR
            { "Warning.no", "No" }, // NLS_EXTR
            { "Warning.warnusers", "Warn Users..." }, // NLS_EXTR
            {
                    "Warning.warnusers.msg",
                    "{0} will be restarted; users will be logged out. You will not be able to login again for up to 15 minutes." }, // NLS_MKEY
            { "Restart.unknown", "UNKNOWN" },
            { "Restart.Restarting", "\nIf you restart " }, // NLS_EXTR
            { "Restart.ProceedRestartMessage",
                    "\nDo you want to restart?" }, // NLS_EXTR
            { "Restart.retrieveInvMsg", "Retrieving the inventory data..." },
            { "Restart.retrieveInvDoneMsg",
                    "Retrieving the inventory data...Done" },
            { "Restart.retrieveEquipMsg", "Retrieving the equipment data..." },
            { "Restart.retrieveEquipDoneMsg",
                    "Retrieving the equipment data...Done" },
            {
                    "Restart.OC3x4trafficMsg",
                    "A Warm restart will cause loss of SDCC link on OC3x4 circuit packs connected to DSM units." },
            {
                    "Restart.coldTCCRstrtMsg",
                    "The corresponding OTC facility should be in OOS with secondary state as DSBLD before performing Cold restart. \n" },
            { "Restart.coldTrafficMsg", "A Cold restart may affect traffic." }, // NLS_EXTR
            { "Restart.trafficMsg", "A Cold restart may affect traffic." }, // NLS_EXTR
            { "Restart.warmTrafficMsg", "A Warm restart may affect traffic." }, // NLS_EXTR
            {
                    "Restart.coldTrafficMsgForVSC",
                    "A cold restart on the " }, // NLS_EXTR
            {
                    "Restart.coldTrafficMsgForVSC1",
                    " may impact traffic.\nAll login sessions to the NE will be terminated and associations will be lost for up to 10 minutes." }, // NLS_EXTR
            {
                    "Restart.coldTrafficMsgForVSC2",
                    " may impact traffic." }, // NLS_EXTR
            {
                    "Restart.warmTrafficMsgForVSC",
                    "A warm restart on the " }, // NLS_EXTR
            {
                    "Restart.warmTrafficMsgForVSC1",
                    " will not impact traffic.\nHowever, all login sessions to the NE will be terminated and associations will be lost for up to 10 minutes." }, // NLS_EXTR
            { "Restart.ProceedRestartMessageForVSC",
                    "\nDo you want to proceed with the restart?" }, // NLS_EXTR
            { "Restart.GatewayWarningMsg",
                    " you lose your connection and all sessions you are logged in to. " }, // NLS_EXTR
            { "Restart.NonGatewayWarningMsg",
                    " you will be logged out. " }, // NLS_EXTR
            {
                    "Restart.SPLevel5WarningMsg",
                    " you will be logged out. You will be automatically logged in after the restart has completed." }, // NLS_MKEY
            {
                    "Restart.Oc48GeneralMessage2",
                    "DS3/STS-1 protection will be unavailable during the restart." }, // NLS_EXTR
            { "Restart.SABTErrorMessage",
                    "The OC48 software load is corrupted. If you restrat, the load may be unusable." }, // NLS_EXTR
            { "Restart.OPC", "OPC:" },
            { "Restart.opcPortMsgPartOne", " Port " }, // NLS_EXTR
            { "Restart.opcPortMsgPartTwo", " is configured as " }, // NLS_MKEY
            {
                    "Restart.opcPortMsgPartThree",
                    " when you restart the system." }, // NLS_EXTR
            { "Restart.errorTitle", "Error" },
            { "Restart.generalErrorMsg",
                    "Restart failed. Please try again later." }, // NLS_EXTR
            { "SaveLogs.generalErrorMsg",
                    "The command to save the logs to the SP failed. "
                            + "Do you want to continue with the restart of the card?" }, // NLS_EXTR
            { "Restart.timeOutMsg", "Command timed out." }, // NLS_EXTR
            { "Restart.inventoryErrorMsg",
                    "There is no inventory data available." }, // NLS_EXTR
            { "Restart.equipmentErrorMsg",
                    "There is no equipment data available." }, // NLS_MKEY
            { "Restart.SROFErrorMsg", "Status, Requested Operation Failed." }, // NLS_EXTR
            { "Restart.Oc48helpTag", "tnui.oc48.r15.restart.dialog" },
            { "Restart.OpchelpTag", "tnui.opc.r15.restart.dialog" },
            { "Restart.NPhelpTag", "tnui.np.r1.restart.dialog" },
            { "Restart.CPhelpTag", "tnui.cp.r1.restart.dialog" },
            { "Restart.warning", "Warning" },
            { "SaveLogs.CollectionWarning",
                    "Collection is already in progress. "
                            + "Do you want to continue with the restart of the card?" }, // NLS_EXTR
    };

    /**
     * ListResourceBundle reads this array the first time a key is looked up and builds its own
     * lookup table from it. A key that is missing here makes getString throw
     * MissingResourceException unless a parent bundle supplies it.
     */
    @Override
    protected Object[][] getContents() {
        // NLS_ENABLE
        return contents;
    }
}
