/*
 * Supplies the English text for the upgrade-management screens as a ListResourceBundle. Each
 * protected or public constant is a lookup key. The contents table pairs those keys with dialog
 * titles, button and column labels, confirmation prompts, status-area progress lines, ZModem
 * transfer messages and state names. A caller gets a text by passing a key to
 * ResourceBundle.getString, which ListResourceBundle resolves through the pairs that getContents
 * returns. The table is built once, when the class is initialized, so the management-system title
 * that WidgetUtilities reports at that moment is fixed into several messages.
 */
package com.jalnovel.optical.viking.common.app.upgrade;

import com.jalnovel.common.widgets.WidgetUtilities;

import java.util.ListResourceBundle;

/**
 *
 * Implementation of <code>ListResourceBundle</code> for modules utilizing ZMODEM.
 *
 */

public final class CommonUpgradeResources extends ListResourceBundle {
    /**
     * These English texts are private constants kept outside the contents table, so no bundle
     * lookup returns them. Only code inside this class can refer to them.
     */
    private static final String unexpectedError    = "An unexpected error has occurred. ";
    private static final String resourcesBusy   = "The NE resources are currently busy. ";
    private static final String invalidCommand  = "An internal error has occurred. Command is invalid. ";
    private static final String invalidParm     = "An internal error has occurred. Command contains an invalid parameter. ";
    private static final String readOnly            = "User does not have a valid user privilege code (UPC) or the authority to perform the upgrade commands. ";
    private static final String invalidData     = "Invalid data was entered.\n\nEnsure that the specified source or directory exist and is valid. ";

    /**
     * The class is final and so can have no subclasses. Here protected grants the same reach as
     * package access: these keys are visible to code in this package, while the public constants
     * further down are visible everywhere.
     */
    protected static final String LOAD_TITLE = "LOAD_TITLE";
    protected static final String LOAD_MENUITEM = "LOAD_MENUITEM";

    /**
     * The key string differs from the constant's name, so a lookup written as a string literal
     * must use "CancelDialog.title", not "CANCEL_DIALOG_TITLE". FIND_DIALOG_TITLE uses the same
     * dotted form with "FindDialog.title".
     */
    protected static final String CANCEL_DIALOG_TITLE = "CancelDialog.title";

    protected static final String CUR_REL_LABEL = "CUR_REL_LABEL";
    /**
     * TO_REL_LABEL's text starts with a space. Appended straight after a release name it stays
     * separated from it, as in "<release> to:", while CUR_REL_LABEL's "Current release:" has no
     * leading space.
     */
    protected static final String TO_REL_LABEL = "TO_REL_LABEL";

    protected static final String UPGRADE_SHELF_LABEL = "UPGRADE_SHELF_LABEL";

    protected static final String STATE_LABEL = "STATE_LABEL";

    /**
     * One key per operation (check, load, invoke, commit, cancel) for the text shown while it
     * runs. The _COMPLETED keys below repeat the same wording with "Done" appended, for example
     * "Checking upgrade..." becomes "Checking upgrade...Done".
     */
    protected static final String PERFORM_PRECHECKS = "PERFORM_PRECHECKS";
    protected static final String PERFORM_LOAD = "PERFORM_LOAD";
    protected static final String PERFORM_INVOKE = "PERFORM_INVOKE";
    protected static final String PERFORM_COMMIT = "PERFORM_COMMIT";
    protected static final String PERFORM_CANCEL = "PERFORM_CANCEL";

    protected static final String PERFORM_PRECHECKS_COMPLETED = "PERFORM_PRECHECKS_COMPLETED";
    protected static final String PERFORM_LOAD_COMPLETED = "PERFORM_LOAD_COMPLETED";
    protected static final String PERFORM_INVOKE_COMPLETED = "PERFORM_INVOKE_COMPLETED";
    protected static final String PERFORM_COMMIT_COMPLETED = "PERFORM_COMMIT_COMPLETED";
    protected static final String PERFORM_CANCEL_COMPLETED = "PERFORM_CANCEL_COMPLETED";

    /**
     * In the table these keys hold no wording. The "...Failed" line for each operation is stored
     * under its STATUS_AREA_ counterpart below, so the two sets are not interchangeable.
     */
    protected static final String PERFORM_PRECHECKS_FAILED = "PERFORM_PRECHECKS_FAILED";
    protected static final String PERFORM_LOAD_FAILED = "PERFORM_LOAD_FAILED";
    protected static final String PERFORM_INVOKE_FAILED = "PERFORM_INVOKE_FAILED";
    protected static final String PERFORM_COMMIT_FAILED = "PERFORM_COMMIT_FAILED";
    protected static final String PERFORM_CANCEL_FAILED = "PERFORM_CANCEL_FAILED";

    /**
     * Each STATUS_AREA_ text is the matching PERFORM_ progress text with "Failed" appended, for
     * example "Loading upgrade..." becomes "Loading upgrade...Failed".
     */
    protected static final String STATUS_AREA_PERFORM_PRECHECKS_FAILED = "STATUS_AREA_PERFORM_PRECHECKS_FAILED";
    protected static final String STATUS_AREA_PERFORM_LOAD_FAILED = "STATUS_AREA_PERFORM_LOAD_FAILED";
    protected static final String STATUS_AREA_PERFORM_INVOKE_FAILED = "STATUS_AREA_PERFORM_INVOKE_FAILED";
    protected static final String STATUS_AREA_PERFORM_COMMIT_FAILED = "STATUS_AREA_PERFORM_COMMIT_FAILED";
    protected static final String STATUS_AREA_PERFORM_CANCEL_FAILED = "STATUS_AREA_PERFORM_CANCEL_FAILED";

    /**
     * The texts stored under SNVS and SRCI say that the Network Element state does not allow the
     * operation and that the command has been inhibited on the Network Element.
     */
    protected static final String SNVS         = "SNVS";
    protected static final String SRCI         = "SRCI";
    /**
     * The text ends in ": ", so a detail appended after it reads as one line. Appending a reason
     * gives "An unknown error has occurred: <reason>".
     */
    protected static final String UNKNOWN_ERROR     = "UNKNOWN_ERROR";
    /**
     * Each of the five *_TIMED_OUT keys names the command that timed out: cancel, check, load,
     * invoke or commit. COMMAND_TIMED_OUT covers a retrieve command on the NE.
     */
    protected static final String CANCEL_TIMED_OUT  = "CANCEL_TIMED_OUT";
    protected static final String CHECK_TIMED_OUT   = "CHECK_TIMED_OUT";
    protected static final String LOAD_TIMED_OUT    = "LOAD_TIMED_OUT";
    protected static final String INVOKE_TIMED_OUT  = "INVOKE_TIMED_OUT";
    protected static final String COMMIT_TIMED_OUT  = "COMMIT_TIMED_OUT";
    protected static final String COMMAND_TIMED_OUT             = "COMMAND_TIMED_OUT";
    /**
     * The text asks the user to wait 5 minutes before reconnecting. That is the same wait
     * RESTART_5_MSG gives; RESTART_10_MSG asks for 10.
     */
    protected static final String LOST_CONNECTION           = "LOST_CONNECTION";
    protected static final String FILE_TRANSFER_MAY_HAVE_FAILED = "FILE_TRANSFER_MAY_HAVE_FAILED";
    protected static final String USER_SELECTION_ERROR          = "USER_SELECTION_ERROR";
    protected static final String NE_RESOURCE_BUSY              = "NE_RESOURCE_BUSY";
    /**
     * FILE_NOT_FOUND, ZMODEM_ERROR_SEND and INVALID_DIRECTORY_MSG splice
     * WidgetUtilities.getTitleManagementSystem() into their text. Because contents is a static
     * field, that call runs once during class initialization, and a later change to the title does
     * not reach these messages.
     */
    protected static final String FILE_NOT_FOUND                = "FILE_NOT_FOUND";
    protected static final String ZMODEM_ERROR_SEND             = "ZMODEM_ERROR_SEND";

    // Constants for ZModem message keys
    protected static final String TRANSFER_DONE = "TRANSFER_DONE";
    /**
     * TRANSFER_STARTED and TRANSFER_SIZE hold fragments, not whole messages. "Transfer started for
     * " ends with a space and ", size=" begins with a comma. Joined around a file name and a byte
     * count they read, for example, "Transfer started for a.bin, size=2048".
     */
    protected static final String TRANSFER_SIZE = "TRANSFER_SIZE";
    protected static final String TRANSFER_STARTED = "TRANSFER_STARTED";
    /**
     * The ZMODEM_ keys name the events of a ZModem session: detection, a start error, an abort, an
     * error while aborting, a timeout that aborts, normal completion and stopping.
     */
    protected static final String ZMODEM_ABORT = "ZMODEM_ABORT";
    protected static final String ZMODEM_ABORT_ERROR = "ZMODEM_ABORT_ERROR";
    protected static final String ZMODEM_TIMEOUT_ERROR = "ZMODEM_TIMEOUT_ERROR";
    protected static final String ZMODEM_DETECTED = "ZMODEM_DETECTED";
    protected static final String ZMODEM_DONE = "ZMODEM_DONE";
    protected static final String ZMODEM_ERROR_START = "ZMODEM_ERROR_START";
    protected static final String ZMODEM_STOPPED = "ZMODEM_STOPPED";
    protected static final String INVALID_DIRECTORY_MSG = "INVALID_DIRECTORY_MSG";
    protected static final String INVALID_DIRECTORY = "INVALID_DIRECTORY";

    /**
     * Maps to lower-case "unknown", which is distinct from UNKNOWN further down, whose text is
     * "?".
     */
    protected static final String UNKNOWN_RELEASE = "UNKNOWN_RELEASE";

    protected static final String FIND_DIALOG_TITLE  = "FindDialog.title";


    // Various component titles
    protected static final String SELECT_DIRECTORY_TITLE = "SELECT_DIRECTORY_TITLE";
    /**
     * INVOKE_TITLE and COMMIT_TITLE name an upgrade step, and TRAFFIC_TITLE names a potentially
     * traffic-affecting operation. The table also holds three title keys written only as literals,
     * "TABLE_TITLE.UPGRADE", "TABLE_TITLE.SLOT_UPGRADE" and "TABLE_TITLE.IXP_UPGRADE", which have
     * no constant here.
     */
    protected static final String MESSAGE_TITLE = "MESSAGE_TITLE";
    protected static final String TRAFFIC_TITLE = "TRAFFIC_TITLE";
    protected static final String INVOKE_TITLE = "INVOKE_TITLE";
    protected static final String COMMIT_TITLE = "COMMIT_TITLE";
    protected static final String ERROR_TITLE = "ERROR_TITLE";

    // Progress bar strings
    protected static final String PROGRESSBAR_TITLE = "PROGRESSBAR_TITLE";
    /**
     * The text is written as a java.text.MessageFormat pattern with two arguments. Formatting it
     * with "a.bin" and 42 gives "Sending: a.bin 42% done", because {0} takes the name and {1}
     * takes the percentage ahead of the literal "% done".
     */
    protected static final String PROGRESSBAR_MESSAGE = "PROGRESSBAR_MESSAGE";
    protected static final String PROGRESSBAR_TRANSFER_DONE = "PROGRESSBAR_TRANSFER_DONE";

    // Labels
    protected static final String CHECK_FAILED_TITLE = "CHECK_FAILED_TITLE";
    /**
     * Each *_FAILED_TITLE text takes one argument in {0}. Formatted with a node name such as
     * "NODE-A", the load title becomes "Load Failed on NODE-A". None of these patterns contains an
     * apostrophe, which MessageFormat would treat as a quote character.
     */
    protected static final String LOAD_FAILED_TITLE = "LOAD_FAILED_TITLE";
    protected static final String INVOKE_FAILED_TITLE = "INVOKE_FAILED_TITLE";
    protected static final String COMMIT_FAILED_TITLE = "COMMIT_FAILED_TITLE";
    protected static final String CANCEL_FAILED_TITLE = "CANCEL_FAILED_TITLE";

    /**
     * These give the general failure sentence for each operation. The _ZMODEM variants below exist
     * only for check, load and cancel, and their text names a ZModem transfer error as the cause.
     */
    protected static final String CHECK_FAILED = "CHECK_FAILED";
    protected static final String LOAD_FAILED = "LOAD_FAILED";
    protected static final String INVOKE_FAILED = "INVOKE_FAILED";
    protected static final String COMMIT_FAILED = "COMMIT_FAILED";
    protected static final String CANCEL_FAILED = "CANCEL_FAILED";

    protected static final String CHECK_FAILED_ZMODEM = "CHECK_FAILED_ZMODEM";
    protected static final String LOAD_FAILED_ZMODEM = "LOAD_FAILED_ZMODEM";
    protected static final String CANCEL_FAILED_ZMODEM = "CANCEL_FAILED_ZMODEM";

    protected static final String CANNOT_REACH_NODE = "CANNOT_REACH_NODE";

    /**
     * NETWORK_REPOSITORY and LOCAL_REPOSITORY hold the two storage-type choices, "Network element"
     * and "Local computer", and REPOSITORY_LABEL's text "Storage type:" names them.
     * SELECT_DIRECTORY_BUTTON's text matches SELECT_DIRECTORY_TITLE's "Select Directory".
     */
    protected static final String DEFAULT_NAME_IN_FILE_DIALOG = "DEFAULT_NAME_IN_FILE_DIALOG";
    protected static final String SELECT_DIRECTORY_BUTTON = "SELECT_DIRECTORY_BUTTON";
    protected static final String NETWORK_REPOSITORY = "NETWORK_REPOSITORY";
    protected static final String LOCAL_REPOSITORY = "LOCAL_REPOSITORY";
    protected static final String REPOSITORY_LABEL = "REPOSITORY_LABEL";
    /**
     * Checkbox texts. ALARM_CHECKBOX_LABEL says not to load when alarms exist on the shelf.
     * MANUAL_INVOKE_CHECKBOX_LABEL says to invoke by hand those cards that have a
     * traffic-affecting restart.
     */
    protected static final String ALARM_CHECKBOX_LABEL = "ALARM_CHECKBOX_LABEL";

    protected static final String MANUAL_INVOKE_CHECKBOX_LABEL = "MANUAL_INVOKE_CHECKBOX_LABEL";

    /**
     * TID_LABEL maps to "Source:", so the visible label does not repeat the key's name.
     */
    protected static final String TID_LABEL = "TID_LABEL";
    protected static final String DIRECTORY_LABEL = "DIRECTORY_LABEL";
    protected static final String CURRENTRELEASE_LABEL = "CURRENTRELEASE_LABEL";
    protected static final String UPGRADETO_LABEL = "UPGRADETO_LABEL";

    protected static final String UPGRADE_STATE_LABEL = "UPGRADE_STATE_LABEL";
    protected static final String INSTALL_STATE_LABEL = "INSTALL_STATE_LABEL";

    protected static final String FIND_BUTTON = "FIND_BUTTON";
    protected static final String BROWSE_BUTTON = "BROWSE_BUTTON";

    /**
     * SHOW_REL maps to "Show Available".
     */
    protected static final String SHOW_REL = "SHOW_REL";

    // Button labels

    protected static final String CHECK_BUTTON = "CHECK_BUTTON";
    protected static final String LOAD_BUTTON = "LOAD_BUTTON";
    protected static final String INVOKE_BUTTON = "INVOKE_BUTTON";
    /**
     * The three FPGA keys hold separate texts for viewing FPGA details, viewing FPGA inventory and
     * applying an FPGA upgrade.
     */
    protected static final String VIEW_FPGA_BUTTON = "VIEW_FPGA_BUTTON";
    protected static final String VIEW_FPGA_INVENTORY_BUTTON = "VIEW_FPGA_INVENTORY_BUTTON";
    protected static final String APPLY_FPGA_BUTTON = "APPLY_FPGA_BUTTON";

    protected static final String COMMIT_BUTTON = "COMMIT_BUTTON";
    protected static final String CANCEL_BUTTON = "CANCEL_BUTTON";

    protected static final String ACTIVATE_BUTTON = "ACTIVATE_BUTTON";
    protected static final String DEACTIVATE_BUTTON = "DEACTIVATE_BUTTON";
    /**
     * The text says that once applying the new service pack has started it cannot be cancelled,
     * and it asks whether to proceed.
     */
    protected static final String APPLY_CONFIRMATION_MSG = "APPLY_CONFIRMATION_MSG";

    /**
     * Each IXP_ group holds a start text, a "Done" text and a "Failed" text for one expansion-pack
     * action. This group covers activating; the next two cover deactivating and deleting.
     */
    protected static final String IXP_APPLY_PRECHECKS = "IXP_APPLY_PRECHECKS";
    protected static final String IXP_APPLY_COMPLETED = "IXP_APPLY_COMPLETED";
    protected static final String IXP_STATUS_AREA_APPLY_FAILED = "IXP_STATUS_AREA_APPLY_FAILED";

    protected static final String IXP_REMOVE_PRECHECKS = "IXP_REMOVE_PRECHECKS";
    protected static final String IXP_REMOVE_COMPLETED = "IXP_REMOVE_COMPLETED";
    protected static final String IXP_STATUS_AREA_REMOVE_FAILED = "IXP_STATUS_AREA_REMOVE_FAILED";

    /**
     * The key strings are spelled "IXP_DELTE_..." as they stand, so a literal lookup must use that
     * spelling. IXP_DELTE_AREA_APPLY_FAILED holds the deletion failure text, "Deleting the
     * expansion pack...Failed".
     */
    protected static final String IXP_DELTE_PRECHECKS = "IXP_DELTE_PRECHECKS";
    protected static final String IXP_DELTE_COMPLETED = "IXP_DELTE_COMPLETED";
    protected static final String IXP_DELTE_AREA_APPLY_FAILED = "IXP_DELTE_AREA_APPLY_FAILED";

    protected static final String CHECK_DELIVERY_BUTTON = "CHECK_DELIVERY_BUTTON";

    protected static final String CLEAR_BUTTON = "CLEAR_BUTTON";

    protected static final String LOADLINK_BUTTON = "LOADLINK_BUTTON";

    /**
     * The text warns that the message area will be cleared automatically at the next operation and
     * asks the user to capture its contents before then.
     */
    protected static final String CLEAR_STATUS_AREA = "CLEAR_STATUS_AREA";

    /**
     * LOAD_CONFIRMATION_MSG warns that traffic will be affected. ZMODEM_LOAD_CONFIRMATION_MSG
     * instead warns that loading takes a long time and cannot be cancelled while files are
     * loading. Both end by asking whether to proceed.
     */
    protected static final String LOAD_CONFIRMATION_MSG = "LOAD_CONFIRMATION_MSG";
    protected static final String ZMODEM_LOAD_CONFIRMATION_MSG = "ZMODEM_LOAD_CONFIRMATION_MSG";

    /**
     * INVOKE_CONFIRMATION_MSG says the NE reboots and the user must log in again.
     * COMMIT_CONFIRMATION_MSG says commit cannot be cancelled once started.
     * CANCEL_CONFIRMATION_MSG says the original load is restored. CANCEL_WARNING_MSG states only a
     * warning and asks nothing.
     */
    protected static final String INVOKE_CONFIRMATION_MSG = "INVOKE_CONFIRMATION_MSG";
    protected static final String TRAFFIC_CONFIRMATION_MSG = "TRAFFIC_CONFIRMATION_MSG";
    protected static final String COMMIT_CONFIRMATION_MSG = "COMMIT_CONFIRMATION_MSG";
    protected static final String CANCEL_CONFIRMATION_MSG = "CANCEL_CONFIRMATION_MSG";
    protected static final String CANCEL_WARNING_MSG = "CANCEL_WARNING_MSG";

    /**
     * Both texts end with ":  " (two spaces), so a release appended directly stays separated from
     * the colon. The six spaces after "to" pad that label against the longer "Upgrading from".
     */
    protected static final String UPGRADING_TO = "UPGRADING_TO";
    protected static final String UPGRADING_FROM = "UPGRADING_FROM";

    protected static final String CANCEL_CONFIRMATION = "CANCEL_CONFIRMATION";
    /**
     * CANCEL_CONFIRMATION_DEFAULT is written with "\\n". In Java source that is a backslash
     * followed by n, so the stored text holds those two characters rather than line breaks.
     * CANCEL_CONFIRMATION and CANCEL_CONFIRMATION_DETAILED use real "\n" breaks.
     */
    protected static final String CANCEL_CONFIRMATION_DEFAULT = "CANCEL_CONFIRMATION_DEFAULT";
    protected static final String CANCEL_CONFIRMATION_DETAILED = "CANCEL_CONFIRMATION_DETAILED";

    /**
     * The prompt asks where the load to be restored is located. This matches
     * CANCEL_CONFIRMATION_MSG, which says cancel restores the original load.
     */
    protected static final String CANCEL_ASK_FOR_SOURCE = "CANCEL_ASK_FOR_SOURCE";

    /**
     * The two texts differ only in the wait they ask for before logging back in: 5 or 10 minutes.
     */
    protected static final String RESTART_5_MSG  = "RESTART_5_MSG";
    protected static final String RESTART_10_MSG = "RESTART_10_MSG";

    /**
     * LLDIAG_ keys hold the load-link dialog texts: five buttons, four field labels and a warning
     * dialog for a load link that is not accepted. LLDIAG_BUTTON and LOADLINK_BUTTON both map to
     * "Load Link".
     */
    protected static final String LLDIAG_BUTTON = "LLDIAG_BUTTON";
    protected static final String LLDIAG_APPLY_BUTTON   = "LLDIAG_APPLY_BUTTON";
    protected static final String LLDIAG_OK_BUTTON      = "LLDIAG_OK_BUTTON";
    protected static final String LLDIAG_CANCEL_BUTTON  = "LLDIAG_CANCEL_BUTTON";
    protected static final String LLDIAG_HELP_BUTTON    = "LLDIAG_HELP_BUTTON";
    protected static final String LLDIAG_LOADLINK_LABEL = "LLDIAG_LOADLINK_LABEL";
    protected static final String LLDIAG_LINKSTATUS_LABEL = "LLDIAG_LINKSTATUS_LABEL";
    protected static final String LLDIAG_LINKEDFILES_LABEL = "LLDIAG_LINKEDFILES_LABEL";
    protected static final String LLDIAG_NEWLOADLINK_LABEL = "LLDIAG_NEWLOADLINK_LABEL";
    protected static final String LLDIAG_WARNINGDIALOG_TITLE = "LLDIAG_WARNINGDIALOG_TITLE";
    protected static final String LLDIAG_WARNINGDIALOG_TEXT = "LLDIAG_WARNINGDIALOG_TEXT";
    /**
     * The text allows a load-link TID of 1 to 20 characters. In source, "\\" yields one backslash
     * and "\"" one double quote, so the list reads: " , \, <space>, --.
     */
    protected static final String LLDIAG_WARNINGDIALOG_INVALIDTID = "LLDIAG_WARNINGDIALOG_INVALIDTID";
    /**
     * LINK_ and LINKSTATUS_ texts report the link's state. The LINKFILESTATUS_ texts are sentence
     * fragments; of these, only the present text starts with a space ("  file is present.").
     */
    protected static final String LINK_ERROR = "LINK_ERROR";
    protected static final String LINKSTATUS_ERROR = "LINKSTATUS_ERROR";
    protected static final String LINKFILES_ERROR = "LINKFILES_ERROR";
    protected static final String LINK_NOTPROVISIONED = "LINK_NOTPROVISIONED";
    protected static final String LINKSTATUS_UP = "LINKSTATUS_UP";
    protected static final String LINKSTATUS_DOWN = "LINKSTATUS_DOWN";
    protected static final String LINKSTATUS_BUSY = "LINKSTATUS_BUSY";
    protected static final String LINKFILESTATUS_PRESENT = "LINKFILESTATUS_PRESENT";
    /**
     * The key string uses a hyphen, "LINKFILESTATUS_NOT-PRESENT", unlike its constant name, so a
     * literal lookup must use the hyphen.
     */
    protected static final String LINKFILESTATUS_NOT_PRESENT = "LINKFILESTATUS_NOT-PRESENT";
    protected static final String LINKFILESTATUS_UNKNOWN = "LINKFILESTATUS_UNKNOWN";
    /**
     * Each retrieve kind (all, release, state, software version, depend) has five keys, one for
     * each outcome of a request: sent, success, timeout, failure and busy. Each outcome text
     * repeats the sent text with a suffix, for example "Retrieving Release..." becomes "Retrieving
     * Release... done." on success.
     */
    protected static final String RETRIEVE_ALL_SENT = "RETRIEVE_ALL_SENT";
    protected static final String RETRIEVE_ALL_SUCCESS = "RETRIEVE_ALL_SUCCESS";
    protected static final String RETRIEVE_ALL_TIMEOUT = "RETRIEVE_ALL_TIMEOUT";
    protected static final String RETRIEVE_ALL_FAILURE = "RETRIEVE_ALL_FAILURE";
    protected static final String RETRIEVE_ALL_BUSY = "RETRIEVE_ALL_BUSY";
    protected static final String RETRIEVE_RELEASE_SENT = "RETRIEVE_RELEASE_SENT";
    protected static final String RETRIEVE_RELEASE_SUCCESS = "RETRIEVE_RELEASE_SUCCESS";
    protected static final String RETRIEVE_RELEASE_TIMEOUT = "RETRIEVE_RELEASE_TIMEOUT";
    protected static final String RETRIEVE_RELEASE_FAILURE = "RETRIEVE_RELEASE_FAILURE";
    protected static final String RETRIEVE_RELEASE_BUSY = "RETRIEVE_RELEASE_BUSY";
    protected static final String RETRIEVE_STATE_SENT = "RETRIEVE_STATE_SENT";
    protected static final String RETRIEVE_STATE_SUCCESS = "RETRIEVE_STATE_SUCCESS";
    protected static final String RETRIEVE_STATE_TIMEOUT = "RETRIEVE_STATE_TIMEOUT";
    protected static final String RETRIEVE_STATE_FAILURE = "RETRIEVE_STATE_FAILURE";
    protected static final String RETRIEVE_STATE_BUSY = "RETRIEVE_STATE_BUSY";

    protected static final String RETRIEVE_SOFTWARE_VERSION_SENT = "RETRIEVE_SOFTWARE_VERSION_SENT";
    protected static final String RETRIEVE_SOFTWARE_VERSION_SUCCESS = "RETRIEVE_SOFTWARE_VERSION_SUCCESS";
    protected static final String RETRIEVE_SOFTWARE_VERSION_TIMEOUT = "RETRIEVE_SOFTWARE_VERSION_TIMEOUT";
    protected static final String RETRIEVE_SOFTWARE_VERSION_FAILURE = "RETRIEVE_SOFTWARE_VERSION_FAILURE";
    protected static final String RETRIEVE_SOFTWARE_VERSION_BUSY = "RETRIEVE_SOFTWARE_VERSION_BUSY";

    protected static final String RETRIEVE_DEPEND_SENT = "RETRIEVE_DEPEND_SENT";
    protected static final String RETRIEVE_DEPEND_SUCCESS = "RETRIEVE_DEPEND_SUCCESS";
    protected static final String RETRIEVE_DEPEND_TIMEOUT = "RETRIEVE_DEPEND_TIMEOUT";
    protected static final String RETRIEVE_DEPEND_FAILURE = "RETRIEVE_DEPEND_FAILURE";
    protected static final String RETRIEVE_DEPEND_BUSY = "RETRIEVE_DEPEND_BUSY";

    /**
     * These are display names for operation keys, for example NDELIVER maps to "Nodal deliver" and
     * AUTO to "Auto Upgrade". CHECK and INVOKE share their key strings with nothing else, so each
     * resolves to one entry.
     */
    protected static final String INACTIVE             = "INACTIVE";
    protected static final String IDLE1                = "IDLE1";
    /**
     * IDLE_CHECK holds the same key string as IDLE below, "IDLE", so both resolve to the one table
     * entry "(idle)". IDLE1 is a separate key that maps to "Idle".
     */
    protected static final String IDLE_CHECK           = "IDLE";
    protected static final String SLOT_CHECK           = "SLOT_CHECK";
    protected static final String AUTO                 = "AUTO";
    protected static final String CHECK                = "CHECK";
    protected static final String CHECK_RELEASE        = "CHECK_RELEASE";
    protected static final String LOAD                 = "LOAD";
    protected static final String LOAD_TCS             = "LOAD_TCS";
    protected static final String INVOKE               = "INVOKE";
    protected static final String INVOKE1              = "INVOKE1";
    protected static final String INVOKE2              = "INVOKE2";
    protected static final String WARMINVOKE           = "WARMINVOKE";
    protected static final String COLDINVOKE           = "COLDINVOKE";
    protected static final String FPGAUPGRADE          = "FPGAUPGRADE";
    protected static final String COMMIT               = "COMMIT";
    protected static final String CANCEL               = "CANCEL";
    protected static final String DELIVER              = "DELIVER";
    protected static final String NDELIVER             = "NDELIVER";
    protected static final String DELETE               = "DELETE";

    /**
     * None of these public values appears as a key in contents. Asking this bundle for one with
     * getString ends in a MissingResourceException unless a parent bundle supplies it.
     * NONOPTIONAL's string is "NON-OPTIONAL", with a hyphen.
     */
    public static final String COMPLETE = "COMPLETE";
    public static final String INCOMPLETE = "INCOMPLETE";
    public static final String ACTIVE = "ACTIVE";
    public static final String COMPATIBLE = "COMPATIBLE";
    public static final String INCOMPATIBLE = "INCOMPATIBLE";
    public static final String OPTIONAL = "OPTIONAL";
    public static final String NONOPTIONAL = "NON-OPTIONAL";

    /**
     * The IXP_ values map to short texts. IXP_OPTIONAL and IXP_NONOPTIONAL map to "Yes" and "No".
     * IXP_EMPTY maps to " -" with a leading space, unlike EMPTY's "-".
     */
    public static final String IXP_COMPLETE = "IXP_COMPLETE";
    public static final String IXP_INCOMPLETE = "IXP_INCOMPLETE";
    public static final String IXP_ACTIVE = "IXP_ACTIVE";
    public static final String IXP_INACTIVE = "IXP_INACTIVE";
    public static final String IXP_COMPATIBLE = "IXP_COMPATIBLE";
    public static final String IXP_INCOMPATIBLE = "IXP_INCOMPATIBLE";
    public static final String IXP_OPTIONAL = "IXP_OPTIONAL";
    public static final String IXP_NONOPTIONAL = "IXP_NONOPTIONAL";
    public static final String IXP_EMPTY = "IXP_EMPTY";

    /**
     * Result words map to lower-case texts, for example PASS to "passed". IDLE's text is in
     * parentheses, "(idle)", and UNKNOWN maps to "?".
     */
    protected static final String PASS                 = "PASS";
    protected static final String FAIL                 = "FAIL";
    protected static final String INPROGRESS           = "INPROGRESS";
    protected static final String IDLE                 = "IDLE";
    protected static final String REQUIRED             = "REQUIRED";
    protected static final String STANDBY              = "STANDBY";
    protected static final String READY                = "READY";
    protected static final String AVAILABLE            = "AVAILABLE";
    protected static final String UNKNOWN              = "UNKNOWN";

    /**
     * Many of these keys are an operation key joined to a result key by an underscore: CHECK + "_"
     * + PASS gives "CHECK_PASS", which maps to "Check passed". The TCS and CARD_RESTART keys break
     * that form: "LOADTCS_PASS" is not LOAD_TCS + "_PASS".
     */
    protected static final String CHECK_PASS           = "CHECK_PASS";
    protected static final String CHECK_FAIL           = "CHECK_FAIL";
    protected static final String CHECK_INPROGRESS     = "CHECK_INPROGRESS";
    protected static final String CHECK_RELEASE_INPROGRESS = "CHECK_RELEASE_INPROGRESS";
    protected static final String CHECK_RELEASE_PASS     = "CHECK_RELEASE_PASS";
    protected static final String CHECK_RELEASE_FAIL     = "CHECK_RELEASE_FAIL";
    protected static final String LOAD_PASS            = "LOAD_PASS";
    /**
     * The key string is just "CARD_RESTART", and it maps to "Apply FPGA passed". The FPGA apply
     * results are therefore stored under CARD_RESTART keys.
     */
    protected static final String CARD_RESTART_PASS     = "CARD_RESTART";   //Card Apply Button
    protected static final String CARD_RESTART_FAIL    = "CARD_RESTART_FAIL";
    protected static final String CARD_RESTART_INPROGRESS   = "CARD_RESTART_INPROGRESS";
    protected static final String LOAD_FAIL            = "LOAD_FAIL";
    protected static final String LOAD_INPROGRESS      = "LOAD_INPROGRESS";
    protected static final String LOADTCS_PASS         = "LOADTCS_PASS";
    protected static final String LOADTCS_FAIL         = "LOADTCS_FAIL";
    protected static final String LOADTCS_INPROGRESS   = "LOADTCS_INPROGRESS";
    protected static final String INVOKE_PASS          = "INVOKE_PASS";
    protected static final String INVOKE_FAIL          = "INVOKE_FAIL";
    protected static final String INVOKE_INPROGRESS    = "INVOKE_INPROGRESS";
    protected static final String INVOKETCS_PASS       = "INVOKETCS_PASS";
    protected static final String INVOKETCS_FAIL       = "INVOKETCS_FAIL";
    protected static final String WARMINVOKE_REQUIRED  = "WARMINVOKE_REQUIRED";
    protected static final String COLDINVOKE_REQUIRED  = "COLDINVOKE_REQUIRED";
    protected static final String WARMINVOKE_STANDBY   = "WARMINVOKE_STANDBY";
    protected static final String WARMINVOKE_READY     = "WARMINVOKE_READY";
    protected static final String COLDINVOKE_STANDBY   = "COLDINVOKE_STANDBY";
    protected static final String COLDINVOKE_READY     = "COLDINVOKE_READY";
    protected static final String INVOKETCS_INPROGRESS = "INVOKETCS_INPROGRESS";
    protected static final String INVOKETCS_IDLE       = "INVOKETCS_IDLE";
    protected static final String COMMIT_PASS          = "COMMIT_PASS";
    protected static final String COMMIT_FAIL          = "COMMIT_FAIL";
    protected static final String COMMIT_INPROGRESS    = "COMMIT_INPROGRESS";
    protected static final String CANCEL_PASS          = "CANCEL_PASS";
    protected static final String CANCEL_FAIL          = "CANCEL_FAIL";
    protected static final String CANCEL_INPROGRESS    = "CANCEL_INPROGRESS";
    protected static final String DELIVER_PASS         = "DELIVER_PASS";
    protected static final String DELIVER_FAIL         = "DELIVER_FAIL";
    protected static final String DELIVER_INPROGRESS   = "DELIVER_INPROGRESS";
    protected static final String DELETE_INPROGRESS    = "DELETE_INPROGRESS";

    protected static final String SATISFIED            = "SATISFIED" ;
    protected static final String UNSATISFIED          = "UNSATISFIED";

    protected static final String EMPTY                = "EMPTY";

    /**
     * These three key strings use a lower-case dotted form such as "clear.button.text" instead of
     * the constant's name. CLEAR_BUTTON_TEXT maps to "Clear Status", separate from CLEAR_BUTTON's
     * "Clear".
     */
    protected static final String CLEAR_BUTTON_TEXT    = "clear.button.text";
    protected static final String STATUS_LABEL_TEXT    = "status.label.text";
    protected static final String SLOTUPGRADES_APPLICATION_TITLE = "slotupgrades.application.title";
    /**
     * Column header texts. INVOKEREQUIRED_COLUMNHEADER reads "Requires Invoke", and
     * PEC_COLUMNHEADER keeps "PEC" as it stands.
     */
    protected static final String INVOKEREQUIRED_COLUMNHEADER = "INVOKEREQUIRED_COLUMNHEADER";
    protected static final String SHELF_COLUMNHEADER   = "SHELF_COLUMNHEADER";
    protected static final String SLOT_COLUMNHEADER    = "SLOT_COLUMNHEADER";
    protected static final String CTYPE_COLUMNHEADER   = "CTYPE_COLUMNHEADER";
    protected static final String PEC_COLUMNHEADER     = "PEC_COLUMNHEADER";
    protected static final String SLOTTYPE_COLUMNHEADER= "SLOTTYPE_COLUMNHEADER";
    protected static final String CURRENT_RELEASE_COLUMNHEADER = "CURRENT_RELEASE_COLUMNHEADER";
    protected static final String UPGRADESTATE_COLUMNHEADER = "UPGRADESTATE_COLUMNHEADER";

    protected static final String SHELFRELEASE_LABEL = "SHELFRELEASE_LABEL";
    protected static final String SHELFUPGRADESTATE_LABEL = "SHELFUPGRADESTATE_LABEL";

    protected static final String UPGRADE_TAB_LABEL = "UPGRADE_TAB_LABEL";
    protected static final String SLOT_TAB_LABEL = "SLOT_TAB_LABEL";

    protected static final String FEATURE_COLUMNHEADER = "FEATURE_COLUMNHEADER";
    protected static final String FEATURE_1_COLUMNHEADER = "FEATURE_1_COLUMNHEADER";
    protected static final String SWTYPE_COLUMNHEADER   = "SWTYPE_COLUMNHEADER";
    /**
     * The key string contains a space before "_COLUMNHEADER", so a literal lookup must include
     * that space to find "Current FPGA".
     */
    protected static final String CURRENTFPGA_COLUMNHEADER = "CURRENTFPGA _COLUMNHEADER";
    protected static final String AVAILABLEFPGA_COLUMNHEADER = "AVAILABLEFPGA_COLUMNHEADER";
    protected static final String STATUS_COLUMNHEADER = "STATUS_COLUMNHEADER";

    //Upgrade management - IXP tab table column names.
    protected static final String IXP_UPGRADE_TAB_LABEL = "IXP_UPGRADE_TAB_LABEL";
    /**
     * The IXP headers do not echo their key names: NAME maps to "Unit", COMPLETE to "Status",
     * UPGRADESTATE to "Activated" and OPTIONALITY to "Optional".
     */
    protected static final String IXP_NAME_COLUMNHEADER = "IXP_NAME_COLUMNHEADER";
    protected static final String IXP_COMPLETE_COLUMNHEADER = "IXP_COMPLETE_COLUMNHEADER";
    protected static final String IXP_DESCRIPTION_COLUMNHEADER = "IXP_DESCRIPTION_COLUMNHEADER";
    protected static final String IXP_COMPATABILITY_COLUMNHEADER = "IXP_COMPATABILITY_COLUMNHEADER";
    protected static final String IXP_UPGRADESTATE_COLUMNHEADER = "IXP_UPGRADESTATE_COLUMNHEADER";
    protected static final String IXP_OPTIONALITY_COLUMNHEADER = "IXP_OPTIONALITY_COLUMNHEADER";



    //for comm checks
    protected static final String PERFORM_COMMS_CHECKS = "PERFORM_COMMS_CHECKS";
    /**
     * These follow the same start, "Done" and "Failed" pattern as the PERFORM_ keys, for example
     * "Checking comms configuration...Done".
     */
    protected static final String PERFORM_COMMS_CHECK_COMPLETED = "PERFORM_COMMS_CHECK_COMPLETED";
    protected static final String PERFORM_COMMS_CHECK_FAILED = "PERFORM_COMMS_CHECK_FAILED";

    /**
     * The key strings differ from the constant names: HEAD and TAIL are
     * STATUS_AREA_COMMS_CHECK_RESULT_TEXT1 and TEXT2. HEAD's text introduces static routes that
     * may be misconfigured, and TAIL's text gives the reason: the next hop lies outside the
     * circuit's subnet.
     */
    protected static final String COMMS_CHECK_RESULT_TEXT_HEAD = "STATUS_AREA_COMMS_CHECK_RESULT_TEXT1";
    protected static final String COMMS_CHECK_RESULT_TEXT_TAIL = "STATUS_AREA_COMMS_CHECK_RESULT_TEXT2";

    /**
     * IPSUBNET and SUBNETMASK also carry a STATUS_AREA_ prefix in their key strings, so literal
     * lookups need the prefixed form.
     */
    protected static final String IPSUBNET = "STATUS_AREA_IPSUBNET";
    protected static final String SUBNETMASK = "STATUS_AREA_SUBNETMASK";

    /**
     * Both dialog texts end with "Do you wish to proceed?". DIALOG_COMM_CHECK_FAILED_UPGRADE
     * covers a check that could not be performed. DIALOG_COMMS_CHECK_RESULT_TEXT covers a check
     * that found a static-route configuration at risk.
     */
    protected static final String DIALOG_COMM_CHECK_FAILED_UPGRADE = "DIALOG_COMM_CHECK_FAILED_UPGRADE";
    protected static final String DIALOG_COMMS_CHECK_RESULT_TEXT = "DIALOG_COMMS_CHECK_RESULT_TEXT";
    protected static final String PRE_CHECK_WARNINGDIALOG_TITLE = "PRE_CHECK_WARNINGDIALOG_TITLE";

    /**
     * The key string is prefixed STATUS_AREA_, and its text reports that the static routes are
     * configured correctly.
     */
    protected static final String COMMS_CHECK_PASS = "STATUS_AREA_COMMS_CHECK_PASS";

    /**
     * Each row pairs a String key with its text, and ListResourceBundle looks texts up by key, so
     * row order does not matter. The concatenated rows, including the ones calling
     * WidgetUtilities, are evaluated once in the static initializer.
     */
    private static final Object[][] contents = { {SNVS,
        "The Network Element is not in a valid state for this operation."},
    {SRCI, "This command has been inhibited on the Network Element."},
    {UNKNOWN_ERROR, "An unknown error has occurred: "},
    {CANCEL_TIMED_OUT, "The cancel command has timed out."},
    {CHECK_TIMED_OUT, "The check command has timed out."},
    {LOAD_TIMED_OUT, "The load command has timed out."},
    {INVOKE_TIMED_OUT, "The invoke command has timed out."},
    {COMMIT_TIMED_OUT, "The commit command has timed out."},
    {COMMAND_TIMED_OUT, "The NE timed-out on a retreive command."},
    {LOST_CONNECTION, "The connection will be lost. Wait 5 minutes before reconnecting. "},
    {FILE_TRANSFER_MAY_HAVE_FAILED, "Files may not have been transferred."},
    {USER_SELECTION_ERROR, "An error occurred while trying to store the user's selections."},
    {NE_RESOURCE_BUSY, "The NE resources are currently busy. "},
    {FILE_NOT_FOUND, "The requested file could not be found.\n\n"
        + WidgetUtilities.getTitleManagementSystem() + " will disconnect to allow the network element to return to normal operations.\nAll applications will be closed."},
    {ZMODEM_ERROR_SEND, "ZModem error occured while sending a file.\n\n"
        + WidgetUtilities.getTitleManagementSystem() + " will disconnect to allow the network element to return to normal operations.\nAll applications will be closed."},
    {TRANSFER_DONE, "Transfer done."},
    {TRANSFER_SIZE, ", size="},
    {TRANSFER_STARTED, "Transfer started for "},
    {ZMODEM_ABORT, "ZModem client aborted."},
    {ZMODEM_ABORT_ERROR, "Error occurred while aborting ZModem client."},
    {ZMODEM_TIMEOUT_ERROR, "Timeout error occurred...aborting ZModem client."},
    {ZMODEM_DETECTED, "ZModem detected..."},
    {ZMODEM_DONE, "ZModem protocol done."},
    {ZMODEM_ERROR_START, "Error while starting ZModem."},
    {ZMODEM_STOPPED, "ZModem protocol stopped."},
    {INVALID_DIRECTORY_MSG, " is not a valid directory on the local computer where "
        + WidgetUtilities.getTitleManagementSystem() + " is running.\n\nEnter a valid directory."},
    {INVALID_DIRECTORY, "The specified directory does not contain the necessary files. Verify the specified directory contents are correct or select another directory."},
    {UNKNOWN_RELEASE, "unknown"},
    {FIND_DIALOG_TITLE, "Find Node"},
    {SELECT_DIRECTORY_TITLE, "Select Directory"},
    {MESSAGE_TITLE, "Message"},
    {TRAFFIC_TITLE, "Potential Traffic Affecting Operation"},
    {INVOKE_TITLE, "Invoke Upgrade"},
    {COMMIT_TITLE, "Commit Upgrade"},
    {ERROR_TITLE, "Error"},
    {"TABLE_TITLE.UPGRADE", "Shelf Upgrade Status"},
    {"TABLE_TITLE.SLOT_UPGRADE", "Slot Upgrade Status"},
    {"TABLE_TITLE.IXP_UPGRADE", "IXP Upgrade Status"},
    {PROGRESSBAR_TITLE, "ZModem Transfer"},
    {PROGRESSBAR_MESSAGE, "Sending: {0} {1}% done"},
    {PROGRESSBAR_TRANSFER_DONE, "Waiting for network element ..."},

    {CHECK_FAILED_TITLE, "Check Failed on {0}"},
    {LOAD_FAILED_TITLE, "Load Failed on {0}"},
    {INVOKE_FAILED_TITLE, "Invoke Failed on {0}"},
    {COMMIT_FAILED_TITLE, "Commit Failed on {0}"},
    {CANCEL_FAILED_TITLE, "Cancel Failed on {0}"},
    {CHECK_FAILED, "The Check operation has failed."},
    {LOAD_FAILED, "The Load operation has failed."},
    {INVOKE_FAILED, "The Invoke operation has failed."},
    {COMMIT_FAILED, "The Commit operation has failed."},
    {CANCEL_FAILED, "The Cancel operation has failed."},
    {CHECK_FAILED_ZMODEM, "The Check operation has failed due to a ZModem tranfer error."},
    {LOAD_FAILED_ZMODEM, "The Load operation has failed due to a ZModem tranfer error."},
    {CANCEL_FAILED_ZMODEM, "The Cancel operation has failed due to a ZModem tranfer error."},
    {CANNOT_REACH_NODE, "The node cannot be reached."},

    {DEFAULT_NAME_IN_FILE_DIALOG, "Select the directory" },
    {SELECT_DIRECTORY_BUTTON, "Select Directory" },
    {NETWORK_REPOSITORY, "Network element" },
    {LOCAL_REPOSITORY, "Local computer" },
    {REPOSITORY_LABEL, "Storage type:" },
    {ALARM_CHECKBOX_LABEL, "Do not load if alarms exist on shelf" },
    {MANUAL_INVOKE_CHECKBOX_LABEL, "Manually invoke cards with a traffic affecting restart"},
    {TID_LABEL, "Source:" },
    {DIRECTORY_LABEL, "Directory:" },
    {CURRENTRELEASE_LABEL, "Current release:" },
    {UPGRADETO_LABEL, "Upgrade to:" },

    {UPGRADE_STATE_LABEL,"Upgrade state:"},
    {INSTALL_STATE_LABEL,"Install state:"},

    {FIND_BUTTON, "Find..." },
    {BROWSE_BUTTON, "Browse..." },
    {SHOW_REL, "Show Available" },
    {CHECK_BUTTON, "Check" },
    {LOAD_BUTTON, "Load..." },
    {INVOKE_BUTTON, "Invoke" },
    {VIEW_FPGA_BUTTON,"View FPGA Details"},
    {VIEW_FPGA_INVENTORY_BUTTON,"View FPGA Inventory"},
    {APPLY_FPGA_BUTTON,"Apply FPGA Upgrade"},
    {COMMIT_BUTTON, "Commit" },
    {CANCEL_BUTTON, "Cancel" },
    {CHECK_DELIVERY_BUTTON, "Check Delivery" },
    {CLEAR_BUTTON, "Clear"},
    {LOADLINK_BUTTON, "Load Link"},
    {ACTIVATE_BUTTON, "Activate" },
    {DEACTIVATE_BUTTON, "Deactivate"},

    {CLEAR_STATUS_AREA, "The message area has grown too large. It will be cleared automatically at the next operation.\n\nCapture the message information now, otherwise it will be lost. " },

    {ZMODEM_LOAD_CONFIRMATION_MSG, "This is a very time consuming operation and cannot be cancelled during the loading of files.\n\n Do you want to proceed?"},

    {INVOKE_CONFIRMATION_MSG, "Invoke causes the NE to reboot, in which case you will need to log back in.\n\n Do you want to proceed?"},
    {TRAFFIC_CONFIRMATION_MSG, "The following action can be traffic affecting. \n\n Do you want to proceed?"},
    {COMMIT_CONFIRMATION_MSG, "This operation will commit the new load.\n" +
        "Once started, this operation cannot be cancelled.\n\n Do you want to proceed?"},
    {CANCEL_CONFIRMATION_MSG, "Cancel will cause the original load to be restored on this NE\n\n" +
        "Do you want to proceed?"},
    {CANCEL_WARNING_MSG, "Cancelling an upgrade can be a traffic affecting operation."},

    {UPGRADING_TO, "Upgrading to      :  " },
    {UPGRADING_FROM, "Upgrading from :  "},
    {CANCEL_CONFIRMATION_DEFAULT, "Cancel causes the NE to reboot, in which case you will need to\\n log back in.\\n Are you sure that you want to cancel this upgrade?"},

    {CANCEL_CONFIRMATION, "Cancelling the upgrade causes the NE to reboot.\n Are you sure that you want to cancel the upgrade?"},
    {CANCEL_CONFIRMATION_DETAILED, "Cancelling the upgrade causes the NE to reboot, it will impact traffic and may result in a loss of provisioning.\nAre you sure that you want to cancel the upgrade?" },
    {CANCEL_ASK_FOR_SOURCE, "Identify the location of the load to be restored on this NE"},

    {RESTART_5_MSG, "You are about to logout because the NE is rebooting.  Please wait 5 minutes then log back in."},
    {RESTART_10_MSG, "You are about to logout because the NE is rebooting.  Please wait 10 minutes then log back in."},
    {APPLY_CONFIRMATION_MSG, "This operation will apply the new service pack.\n" +
        "Once started this operation cannot be cancelled.\n\n Do you want to proceed?"},

    {LLDIAG_BUTTON, "Load Link"},
    {LLDIAG_APPLY_BUTTON, "Apply"},
    {LLDIAG_OK_BUTTON, "OK"},
    {LLDIAG_CANCEL_BUTTON, "Cancel"},
    {LLDIAG_HELP_BUTTON, "Help"},
    {LLDIAG_LOADLINK_LABEL, "Load Link:" },
    {LLDIAG_LINKSTATUS_LABEL, "Link Status:" },
    {LLDIAG_LINKEDFILES_LABEL, "Linked Files:" },
    {LLDIAG_NEWLOADLINK_LABEL, "New Load Link:" },
    {LLDIAG_WARNINGDIALOG_TITLE, "Load Link Not Accepted"},
    {LLDIAG_WARNINGDIALOG_TEXT, "The load link was not correctly provisioned."},
    {LLDIAG_WARNINGDIALOG_INVALIDTID, "The Load Link as entered was not valid. \n \nThe Load Link TID must " +
        "be 1 to 20 alphanumeric or special characters.\n" +
        "Invalid characters are the following: \" , \\, <space>, --"},
        {LINK_ERROR, "Link Error."},
        {LINKSTATUS_ERROR, "Link status unavailable."},
        {LINKFILES_ERROR, "Link file information unavailable."},
        {LINK_NOTPROVISIONED, "Link not provisioned."},
        {LINKSTATUS_UP, "Up."},
        {LINKSTATUS_DOWN, "Down."},
        {LINKSTATUS_BUSY, "Busy."},
        {LINKFILESTATUS_PRESENT, " file is present."},
        {LINKFILESTATUS_NOT_PRESENT, "file is not present."},
        {LINKFILESTATUS_UNKNOWN, "status is unknown."},
        {RETRIEVE_ALL_SENT, "Retrieving upgrade management data..."},
        {RETRIEVE_ALL_SUCCESS, "Retrieving upgrade management data... done."},
        {RETRIEVE_ALL_TIMEOUT, "Retrieving upgrade management data... timed out"},
        {RETRIEVE_ALL_FAILURE, "Retrieving upgrade management data... failed. "},
        {RETRIEVE_ALL_BUSY, "Retrieving upgrade management data... busy "},
        {RETRIEVE_RELEASE_SENT, "Retrieving Release..."},
        {RETRIEVE_RELEASE_SUCCESS, "Retrieving Release... done."},
        {RETRIEVE_RELEASE_TIMEOUT, "Retrieving Release... timed out"},
        {RETRIEVE_RELEASE_FAILURE, "Retrieving Release... failed. "},
        {RETRIEVE_RELEASE_BUSY, "Retrieving Release... busy "},
        {RETRIEVE_STATE_SENT, "Retrieving Upgrade State..."},
        {RETRIEVE_STATE_SUCCESS, "Retrieving Upgrade State... done"},
        {RETRIEVE_STATE_TIMEOUT, "Retrieving Upgrade State... timed out"},
        {RETRIEVE_STATE_FAILURE, "Retrieving Upgrade State... failed. "},
        {RETRIEVE_STATE_BUSY, "Retrieving Upgrade State... busy. "},

        {RETRIEVE_SOFTWARE_VERSION_SENT, "Retrieving Software Version..."},
        {RETRIEVE_SOFTWARE_VERSION_SUCCESS, "Retrieving Software Version... done"},
        {RETRIEVE_SOFTWARE_VERSION_TIMEOUT, "Retrieving Software Version... timed out"},
        {RETRIEVE_SOFTWARE_VERSION_FAILURE, "Retrieving Software Version... failed. "},
        {RETRIEVE_SOFTWARE_VERSION_BUSY, "Retrieving Software Version... busy. "},

        {RETRIEVE_DEPEND_SENT, "Retrieving Upgrade Depend..."},
        {RETRIEVE_DEPEND_SUCCESS, "Retrieving Upgrade Depend... done"},
        {RETRIEVE_DEPEND_TIMEOUT, "Retrieving Upgrade Depend... timed out"},
        {RETRIEVE_DEPEND_FAILURE, "Retrieving Upgrade Depend... failed. "},
        {RETRIEVE_DEPEND_BUSY, "Retrieving Upgrade Depend... busy. "},
        {INACTIVE, "Inactive"},
        {IDLE1, "Idle"},
        {SLOT_CHECK, "Slot Check"},
        {AUTO, "Auto Upgrade"},

        {CHECK, "Check"},
        {CHECK_RELEASE, "Check release"},
        {LOAD, "Load"},
        {LOAD_TCS, "Load TCS"},
        {INVOKE, "Invoke"},
        {INVOKE1, "First invoke"},
        {INVOKE2, "Second invoke"},
        {WARMINVOKE, "Warm invoke"},
        {COLDINVOKE, "Cold invoke"},

        {FPGAUPGRADE, "FPGA Upgrade"},

        {COMMIT, "Commit"},
        {CANCEL, "Cancel"},
        {DELIVER, "Deliver"},
        {NDELIVER, "Nodal deliver"},
        {DELETE, "Delete"},
        {UNKNOWN, "?"},
        {IXP_COMPATIBLE, "Compatible"},
        {IXP_INCOMPATIBLE, "Incompatible"},
        {IXP_COMPLETE, "Complete"},
        {IXP_INCOMPLETE, "Incomplete"},
        {IXP_ACTIVE, "Active"},
        {IXP_INACTIVE, "Inactive"},
        {IXP_OPTIONAL, "Yes"},
        {IXP_NONOPTIONAL, "No"},
        {IXP_EMPTY, " -"},

        {PASS, "passed"},
        {FAIL, "failed"},
        {INPROGRESS, "in progress"},
        {IDLE, "(idle)"},
        {REQUIRED, "required"},
        {STANDBY, "standby"},
        {READY, "ready"},
        {AVAILABLE, "available"},

        {CHECK_PASS, "Check passed"},
        {CHECK_FAIL, "Check failed"},
        {CHECK_INPROGRESS, "Check in progress"},
        {CHECK_RELEASE_INPROGRESS, "Check release in progress"},
        {CHECK_RELEASE_PASS, "Check release passed"},
        {CHECK_RELEASE_FAIL, "Check release failed"},
        {LOAD_PASS, "Load passed"},
        {LOAD_FAIL, "Load failed"},
        {LOAD_INPROGRESS, "Load in progress"},
        {CARD_RESTART_PASS, "Apply FPGA passed"},   //Card Apply Button
        {CARD_RESTART_FAIL, "Apply FPGA failed"},
        {CARD_RESTART_INPROGRESS, "Apply FPGA in progress"},

        {LOADTCS_PASS, "Load TCS passed"},
        {LOADTCS_FAIL, "Load TCS failed"},
        {LOADTCS_INPROGRESS, "Load TCS in progress"},
        {INVOKE_PASS, "Invoke passed"},
        {INVOKE_FAIL, "Invoke failed"},
        {INVOKE_INPROGRESS, "Invoke in progress"},
        {INVOKETCS_PASS, "Invoke TCS passed"},
        {INVOKETCS_FAIL, "Invoke TCS failed"},
        {WARMINVOKE_REQUIRED, "Warm Invoke Required"},
        {COLDINVOKE_REQUIRED, "Cold Invoke Required"},
        {WARMINVOKE_STANDBY, "Warm Invoke Standby"},
        {WARMINVOKE_READY, "Warm Invoke Ready"},
        {COLDINVOKE_STANDBY, "Cold Invoke Standby"},
        {INVOKETCS_INPROGRESS, "Invoke TCS in progress"},
        {COLDINVOKE_READY, "Cold Invoke Ready"},
        {INVOKETCS_IDLE, "Invoke TCS (idle)"},
        {COMMIT_PASS, "Commit passed"},
        {COMMIT_FAIL, "Commit failed"},
        {COMMIT_INPROGRESS, "Commit in progress"},
        {CANCEL_PASS, "Cancel passed"},
        {CANCEL_FAIL, "Cancel failed"},
        {CANCEL_INPROGRESS, "Cancel in progress"},
        {DELIVER_PASS, "Deliver passed"},
        {DELIVER_FAIL, "Deliver failed"},
        {DELIVER_INPROGRESS, "Deliver in progress"},

        {DELETE_INPROGRESS,"Delete in progress"},

        {SATISFIED, "Satisfied"},
        {UNSATISFIED, "Unsatisfied"},

        {EMPTY, "-"},

        {LOAD_TITLE, "Upgrade Management"},
        {LOAD_MENUITEM, "Upgrade Management"},

        {CANCEL_DIALOG_TITLE, "Cancel Upgrade Dialog"},

        {CUR_REL_LABEL, "Current release:"},
        {TO_REL_LABEL, " to:"},

        {UPGRADE_SHELF_LABEL, "Upgrade shelf:"},

        {PERFORM_PRECHECKS, "Checking upgrade..."},
        {PERFORM_LOAD, "Loading upgrade..."},
        {PERFORM_INVOKE, "Invoking upgrade..."},
        {PERFORM_COMMIT, "Committing upgrade..."},
        {PERFORM_CANCEL, "Cancelling upgrade..."},

        {PERFORM_PRECHECKS_COMPLETED, "Checking upgrade...Done"},
        {PERFORM_LOAD_COMPLETED, "Loading upgrade...Done"},
        {PERFORM_INVOKE_COMPLETED, "Invoking upgrade...Done"},
        {PERFORM_COMMIT_COMPLETED, "Committing upgrade...Done"},
        {PERFORM_CANCEL_COMPLETED, "Cancelling upgrade...Done"},

        {PERFORM_PRECHECKS_FAILED, ""},
        {PERFORM_LOAD_FAILED, ""},
        {PERFORM_INVOKE_FAILED, ""},
        {PERFORM_COMMIT_FAILED, ""},
        {PERFORM_CANCEL_FAILED, ""},

        {STATUS_AREA_PERFORM_PRECHECKS_FAILED, "Checking upgrade...Failed"},
        {STATUS_AREA_PERFORM_LOAD_FAILED, "Loading upgrade...Failed"},
        {STATUS_AREA_PERFORM_INVOKE_FAILED, "Invoking upgrade...Failed"},
        {STATUS_AREA_PERFORM_COMMIT_FAILED, "Committing upgrade...Failed"},
        {STATUS_AREA_PERFORM_CANCEL_FAILED, "Cancelling upgrade...Failed"},
        {LOAD_CONFIRMATION_MSG, "Warning: Traffic will be affected.\n\n Do you want to proceed?"},

        {IXP_APPLY_PRECHECKS, "Activating expansion pack..."},
        {IXP_APPLY_COMPLETED, "Activating expansion pack...Done"},
        {IXP_STATUS_AREA_APPLY_FAILED, "Activating expansion pack...Failed"},

        {IXP_REMOVE_PRECHECKS, "Deactivating the expansion pack..."},
        {IXP_REMOVE_COMPLETED, "Deactivating the expansion pack...Done"},
        {IXP_STATUS_AREA_REMOVE_FAILED, "Deactivating the expansion pack..Failed"},

        {IXP_DELTE_PRECHECKS, "Deleting the expansion pack..."},
        {IXP_DELTE_COMPLETED, "Deleting the expansion pack...Done"},
        {IXP_DELTE_AREA_APPLY_FAILED, "Deleting the expansion pack...Failed"},


        {CLEAR_BUTTON_TEXT, "Clear Status"},
        {STATUS_LABEL_TEXT, "Status"},

        {SLOTUPGRADES_APPLICATION_TITLE, "Slot Upgrades"},
        {INVOKEREQUIRED_COLUMNHEADER, "Requires Invoke"},
        {SHELF_COLUMNHEADER, "Shelf"},
        {SLOT_COLUMNHEADER, "Slot"},
        {CTYPE_COLUMNHEADER, "Card Type"},
        {PEC_COLUMNHEADER, "PEC"},
        {SLOTTYPE_COLUMNHEADER, "Slot Type"},
        {UPGRADESTATE_COLUMNHEADER, "Upgrade State"},
        {CURRENT_RELEASE_COLUMNHEADER, "Current Release"},
        {SHELFRELEASE_LABEL, "Shelf Release: "},
        {SHELFUPGRADESTATE_LABEL, "Upgrade State: "},
        {UPGRADE_TAB_LABEL, "Upgrade Management"},
        {SLOT_TAB_LABEL, "Slot Upgrade"},
        {FEATURE_COLUMNHEADER, "Features Pending FPGA Upgrade"},
        {FEATURE_1_COLUMNHEADER, "Feature"},
        {SWTYPE_COLUMNHEADER, "Software Type"},
        {CURRENTFPGA_COLUMNHEADER, "Current FPGA"},
        {AVAILABLEFPGA_COLUMNHEADER, "Available FPGA"},
        {STATUS_COLUMNHEADER, "Status"},

        {IXP_UPGRADE_TAB_LABEL, "Expansion Pack"},
        {IXP_NAME_COLUMNHEADER, "Unit"},
        {IXP_COMPLETE_COLUMNHEADER, "Status"},
        {IXP_DESCRIPTION_COLUMNHEADER, "Description"},
        {IXP_COMPATABILITY_COLUMNHEADER, "Compatibility"},
        {IXP_UPGRADESTATE_COLUMNHEADER, "Activated"},
        {IXP_OPTIONALITY_COLUMNHEADER, "Optional"},


        {PERFORM_COMMS_CHECKS, "Checking comms configuration..."},
        {PERFORM_COMMS_CHECK_COMPLETED, "Checking comms configuration...Done"},
        {PERFORM_COMMS_CHECK_FAILED, "Checking comms configuration...Failed"},

        {COMMS_CHECK_RESULT_TEXT_HEAD, "The following IP static routes may not be configured correctly."},
        {COMMS_CHECK_RESULT_TEXT_TAIL, "The next hop is not within the provisioned subnet of the circuit."},
        {IPSUBNET, "IP Subnet"},
        {SUBNETMASK, "Subnet Mask"},

        {DIALOG_COMM_CHECK_FAILED_UPGRADE,  "Unable to perform the comms configuration check.\n\n" +
            "There is a risk of communication loss after the upgrade.\n" +
            "Please refer to the documented procedures to perform the check\n" +
            "manually prior to proceeding with the upgrade.\n\n" +
            "Do you wish to proceed?"},
            {DIALOG_COMMS_CHECK_RESULT_TEXT,  "The current IP static routes configuration indicates a risk of\n" +
                "losing communication to the NE after the upgrade.\n\n" +
                "Re-provisioning the IP static routes configuration is highly recommended.\n\n" +
            "Do you wish to proceed?"},
            {PRE_CHECK_WARNINGDIALOG_TITLE, "Upgrade Pre-check Failed"},
            {COMMS_CHECK_PASS, "The IP static routes are configured correctly."}
    };

    /**
     * Widens ListResourceBundle's protected getContents to public and returns the shared static
     * array itself, not a copy. Every instance of this bundle therefore reads the same rows.
     */
    @Override
    public Object[][] getContents() {
        return contents;
    }

}
