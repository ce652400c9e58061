/*
 * Holds localized display text, fixed English literals, help identifiers, TL1 tokens and release
 * numbers as interface constants. Most String fields are filled by a getStringSafely call on
 * upgradeBundle with a key, and that key, not the field name, picks the properties entry. The rest
 * are literal Strings, int values, one Character and the bundle field itself. Since the interface
 * declares no default methods, a class that implements it does not initialize it; the first read
 * of a bundle-backed field or of the Character field does. Reads of the literal String and int
 * fields are compile-time constants and never trigger that initialization.
 */
package com.jalnovel.optical.viking.common.app.upgrade;

import com.jalnovel.tnui.util.ResourceBundleAdapter;

/**
 * Shared UI text and fixed values for the upgrade screens. Fields in an interface are implicitly
 * public, static and final, so any implementing class can use these names unqualified. All bundle
 * lookups run once, at interface initialization.
 */
public interface UpgradeResource {
    /**
     * Every constant below is read from this bundle when the interface is initialized. Fields
     * initialize in textual order, so this declaration must stay above all of them, or the lookups
     * below would run against a null bundle.
     */
    public static ResourceBundleAdapter upgradeBundle = new ResourceBundleAdapter("com.jalnovel.optical.viking.common.app.upgrade.CommonUpgradeResources");

    // menu instaniator stuff
    static final String LOAD_TITLE = upgradeBundle.getStringSafely("LOAD_TITLE");

    /**
     * Because the value comes from a method call, this is not a compile-time constant: callers
     * read the field at run time, so a changed bundle takes effect without recompiling them. If
     * any lookup throws during initialization, the first use of the interface fails with
     * ExceptionInInitializerError and every later use with NoClassDefFoundError.
     */
    static final String LOAD_MENUITEM =
        upgradeBundle.getStringSafely("LOAD_MENUITEM");

    /**
     * The key is the mixed-case, dotted "CancelDialog.title" rather than the field name, so
     * searching the properties file for CANCEL_DIALOG_TITLE finds nothing. FIND_DIALOG_TITLE
     * further down uses the same "Dialog.title" form.
     */
    static final String CANCEL_DIALOG_TITLE =
        upgradeBundle.getStringSafely("CancelDialog.title");

    /**
     * CUR_REL_LABEL and CURRENTRELEASE_LABEL read different keys, as do TO_REL_LABEL and
     * UPGRADETO_LABEL. The two labels in each pair can therefore show different text, and editing
     * one entry leaves the other unchanged.
     */
    static final String CUR_REL_LABEL =
        upgradeBundle.getStringSafely("CUR_REL_LABEL");

    static final String TO_REL_LABEL =
        upgradeBundle.getStringSafely("TO_REL_LABEL");

    static final String UPGRADE_SHELF_LABEL =
        upgradeBundle.getStringSafely("UPGRADE_SHELF_LABEL");

    /**
     * STATE_LABEL, UPGRADE_STATE_LABEL and INSTALL_STATE_LABEL are three separate keys. Pick the
     * field whose key holds the wanted text rather than assuming they match.
     */
    static final String STATE_LABEL =
        upgradeBundle.getStringSafely("STATE_LABEL");

    /**
     * Each of the five operations PRECHECKS, LOAD, INVOKE, COMMIT and CANCEL gets four texts
     * across the next groups: a PERFORM_ start message, a PERFORM_..._COMPLETED, a
     * PERFORM_..._FAILED and a STATUS_AREA_PERFORM_..._FAILED. An operation added here needs four
     * bundle keys to keep that pattern.
     */
    static final String PERFORM_PRECHECKS =
        upgradeBundle.getStringSafely("PERFORM_PRECHECKS");

    /**
     * VIEW_FPGA_INVENTORY_BUTTON and VIEW_FPGA_BUTTON use distinct keys, so their captions are set
     * independently in the bundle.
     */
    static final String VIEW_FPGA_INVENTORY_BUTTON =
        upgradeBundle.getStringSafely("VIEW_FPGA_INVENTORY_BUTTON");

    static final String PERFORM_LOAD =
        upgradeBundle.getStringSafely("PERFORM_LOAD");

	static final String PERFORM_INVOKE =
		upgradeBundle.getStringSafely("PERFORM_INVOKE");


    static final String PERFORM_COMMIT =
        upgradeBundle.getStringSafely("PERFORM_COMMIT");

    static final String PERFORM_CANCEL =
        upgradeBundle.getStringSafely("PERFORM_CANCEL");

    /**
     * Completion messages follow the same operation order as the PERFORM_ start messages above:
     * PRECHECKS, LOAD, INVOKE, COMMIT, CANCEL.
     */
    static final String PERFORM_PRECHECKS_COMPLETED =
        upgradeBundle.getStringSafely("PERFORM_PRECHECKS_COMPLETED");

    static final String PERFORM_LOAD_COMPLETED =
        upgradeBundle.getStringSafely("PERFORM_LOAD_COMPLETED");

	static final String PERFORM_INVOKE_COMPLETED =
		upgradeBundle.getStringSafely("PERFORM_INVOKE_COMPLETED");

    static final String PERFORM_COMMIT_COMPLETED =
        upgradeBundle.getStringSafely("PERFORM_COMMIT_COMPLETED");

    static final String PERFORM_CANCEL_COMPLETED =
        upgradeBundle.getStringSafely("PERFORM_CANCEL_COMPLETED");

    static final String PERFORM_PRECHECKS_FAILED =
        upgradeBundle.getStringSafely("PERFORM_PRECHECKS_FAILED");

    static final String PERFORM_LOAD_FAILED =
        upgradeBundle.getStringSafely("PERFORM_LOAD_FAILED");

    static final String PERFORM_INVOKE_FAILED =
        upgradeBundle.getStringSafely("PERFORM_INVOKE_FAILED");

    static final String PERFORM_COMMIT_FAILED =
        upgradeBundle.getStringSafely("PERFORM_COMMIT_FAILED");

    static final String PERFORM_CANCEL_FAILED =
        upgradeBundle.getStringSafely("PERFORM_CANCEL_FAILED");


    /**
     * These STATUS_AREA_ failure texts come from keys separate from the PERFORM_..._FAILED ones
     * above. The same failure can therefore be worded one way in the status area and another way
     * elsewhere.
     */
    static final String STATUS_AREA_PERFORM_PRECHECKS_FAILED =
        upgradeBundle.getStringSafely("STATUS_AREA_PERFORM_PRECHECKS_FAILED");

    static final String STATUS_AREA_PERFORM_LOAD_FAILED =
        upgradeBundle.getStringSafely("STATUS_AREA_PERFORM_LOAD_FAILED");

    static final String STATUS_AREA_PERFORM_INVOKE_FAILED =
        upgradeBundle.getStringSafely("STATUS_AREA_PERFORM_INVOKE_FAILED");

    static final String STATUS_AREA_PERFORM_COMMIT_FAILED =
        upgradeBundle.getStringSafely("STATUS_AREA_PERFORM_COMMIT_FAILED");

    static final String STATUS_AREA_PERFORM_CANCEL_FAILED =
        upgradeBundle.getStringSafely("STATUS_AREA_PERFORM_CANCEL_FAILED");


    static final String SNVS =
        upgradeBundle.getStringSafely("SNVS");

    static final String SRCI =
        upgradeBundle.getStringSafely("SRCI");




    /* General error messages */
    static final String UNKNOWN_ERROR =
        upgradeBundle.getStringSafely("UNKNOWN_ERROR");

    /**
     * Five per-operation timeout messages (CANCEL, CHECK, LOAD, INVOKE, COMMIT) sit beside the
     * general COMMAND_TIMED_OUT, each under its own key. One operation's timeout text can be
     * reworded without touching the others.
     */
    static final String CANCEL_TIMED_OUT =
        upgradeBundle.getStringSafely("CANCEL_TIMED_OUT");

    static final String CHECK_TIMED_OUT =
        upgradeBundle.getStringSafely("CHECK_TIMED_OUT");

    static final String LOAD_TIMED_OUT =
        upgradeBundle.getStringSafely("LOAD_TIMED_OUT");

	static final String INVOKE_TIMED_OUT =
		upgradeBundle.getStringSafely("INVOKE_TIMED_OUT");

    static final String COMMIT_TIMED_OUT =
        upgradeBundle.getStringSafely("COMMIT_TIMED_OUT");

    static final String COMMAND_TIMED_OUT =
        upgradeBundle.getStringSafely("COMMAND_TIMED_OUT");

    static final String LOST_CONNECTION =
        upgradeBundle.getStringSafely("LOST_CONNECTION");

    static final String FILE_TRANSFER_MAY_HAVE_FAILED =
        upgradeBundle.getStringSafely("FILE_TRANSFER_MAY_HAVE_FAILED");

    static final String USER_SELECTION_ERROR =
        upgradeBundle.getStringSafely("USER_SELECTION_ERROR");

	static final String NE_RESOURCE_BUSY =
		upgradeBundle.getStringSafely("NE_RESOURCE_BUSY");

    static final String FILE_NOT_FOUND =
        upgradeBundle.getStringSafely("FILE_NOT_FOUND");

    /* Messages related to ZModem. */
    static final String ZMODEM_ERROR_SEND =
        upgradeBundle.getStringSafely("ZMODEM_ERROR_SEND");

    static final String TRANSFER_DONE =
        upgradeBundle.getStringSafely("TRANSFER_DONE");

    static final String TRANSFER_SIZE =
        upgradeBundle.getStringSafely("TRANSFER_SIZE");

    static final String TRANSFER_STARTED =
        upgradeBundle.getStringSafely("TRANSFER_STARTED");

    /**
     * ZMODEM_ABORT and ZMODEM_ABORT_ERROR are separate keys, each set on its own in the bundle.
     */
    static final String ZMODEM_ABORT =
        upgradeBundle.getStringSafely("ZMODEM_ABORT");

    static final String ZMODEM_ABORT_ERROR =
        upgradeBundle.getStringSafely("ZMODEM_ABORT_ERROR");

    static final String ZMODEM_TIMEOUT_ERROR =
        upgradeBundle.getStringSafely("ZMODEM_TIMEOUT_ERROR");

    static final String ZMODEM_DETECTED =
        upgradeBundle.getStringSafely("ZMODEM_DETECTED");

    static final String ZMODEM_DONE =
        upgradeBundle.getStringSafely("ZMODEM_DONE");

    static final String ZMODEM_ERROR_START =
        upgradeBundle.getStringSafely("ZMODEM_ERROR_START");

    static final String ZMODEM_STOPPED =
        upgradeBundle.getStringSafely("ZMODEM_STOPPED");

    /**
     * INVALID_DIRECTORY_MSG and INVALID_DIRECTORY are two different keys, so their texts are set
     * independently.
     */
    static final String INVALID_DIRECTORY_MSG =
        upgradeBundle.getStringSafely("INVALID_DIRECTORY_MSG");

    static final String INVALID_DIRECTORY =
        upgradeBundle.getStringSafely("INVALID_DIRECTORY");

    /* error string for unknow software release */
    static final String UNKNOWN_RELEASE =
        upgradeBundle.getStringSafely("UNKNOWN_RELEASE");

    /* button labels and/or title */
    static final String FIND_DIALOG_TITLE =
        upgradeBundle.getStringSafely("FindDialog.title");

    /**
     * SELECT_DIRECTORY_TITLE and SELECT_DIRECTORY_BUTTON, under the message prompts, read separate
     * keys.
     */
    static final String SELECT_DIRECTORY_TITLE =
        upgradeBundle.getStringSafely("SELECT_DIRECTORY_TITLE");

    static final String MESSAGE_TITLE =
        upgradeBundle.getStringSafely("MESSAGE_TITLE");

    static final String TRAFFIC_TITLE =
        upgradeBundle.getStringSafely("TRAFFIC_TITLE");

	/**
	 * INVOKE_TITLE and COMMIT_TITLE are read separately from INVOKE_FAILED_TITLE and
	 * COMMIT_FAILED_TITLE below.
	 */
	static final String INVOKE_TITLE =
		upgradeBundle.getStringSafely("INVOKE_TITLE");


    static final String COMMIT_TITLE =
        upgradeBundle.getStringSafely("COMMIT_TITLE");

    static final String ERROR_TITLE =
        upgradeBundle.getStringSafely("ERROR_TITLE");

    /**
     * PROGRESSBAR_TRANSFER_DONE is a separate key from TRANSFER_DONE in the ZModem group, so
     * finished-transfer text can differ between the two.
     */
    static final String PROGRESSBAR_TITLE =
        upgradeBundle.getStringSafely("PROGRESSBAR_TITLE");

    static final String PROGRESSBAR_MESSAGE =
        upgradeBundle.getStringSafely("PROGRESSBAR_MESSAGE");

    static final String PROGRESSBAR_TRANSFER_DONE =
        upgradeBundle.getStringSafely("PROGRESSBAR_TRANSFER_DONE");

    /**
     * The failure titles and messages below call the first operation CHECK, whereas the PERFORM_
     * group calls it PRECHECKS. The keys follow the field names, so look for CHECK_FAILED_TITLE,
     * not PRECHECKS_FAILED_TITLE.
     */
    static final String CHECK_FAILED_TITLE =
        upgradeBundle.getStringSafely("CHECK_FAILED_TITLE");

    static final String LOAD_FAILED_TITLE =
        upgradeBundle.getStringSafely("LOAD_FAILED_TITLE");

    static final String INVOKE_FAILED_TITLE =
        upgradeBundle.getStringSafely("INVOKE_FAILED_TITLE");

    static final String COMMIT_FAILED_TITLE =
        upgradeBundle.getStringSafely("COMMIT_FAILED_TITLE");

    static final String CANCEL_FAILED_TITLE =
        upgradeBundle.getStringSafely("CANCEL_FAILED_TITLE");

    static final String CHECK_FAILED =
        upgradeBundle.getStringSafely("CHECK_FAILED");

    static final String LOAD_FAILED =
        upgradeBundle.getStringSafely("LOAD_FAILED");

    static final String INVOKE_FAILED =
        upgradeBundle.getStringSafely("INVOKE_FAILED");

    static final String COMMIT_FAILED =
        upgradeBundle.getStringSafely("COMMIT_FAILED");

    static final String CANCEL_FAILED =
        upgradeBundle.getStringSafely("CANCEL_FAILED");

    /**
     * ZModem-specific failure text exists only for CHECK, LOAD and CANCEL. INVOKE and COMMIT have
     * no _ZMODEM variant here.
     */
    static final String CHECK_FAILED_ZMODEM =
        upgradeBundle.getStringSafely("CHECK_FAILED_ZMODEM");

    static final String LOAD_FAILED_ZMODEM =
        upgradeBundle.getStringSafely("LOAD_FAILED_ZMODEM");

    static final String CANCEL_FAILED_ZMODEM =
        upgradeBundle.getStringSafely("CANCEL_FAILED_ZMODEM");

    static final String CANNOT_REACH_NODE =
        upgradeBundle.getStringSafely("CANNOT_REACH_NODE");

    // Start Message Prompts
    static final String DEFAULT_NAME_IN_FILE_DIALOG =
        upgradeBundle.getStringSafely("DEFAULT_NAME_IN_FILE_DIALOG");

    static final String SELECT_DIRECTORY_BUTTON =
        upgradeBundle.getStringSafely("SELECT_DIRECTORY_BUTTON");

    /* labels */
    static final String NETWORK_REPOSITORY =
        upgradeBundle.getStringSafely("NETWORK_REPOSITORY");

    static final String LOCAL_REPOSITORY =
        upgradeBundle.getStringSafely("LOCAL_REPOSITORY");

    static final String REPOSITORY_LABEL =
        upgradeBundle.getStringSafely("REPOSITORY_LABEL");

    static final String ALARM_CHECKBOX_LABEL =
        upgradeBundle.getStringSafely("ALARM_CHECKBOX_LABEL");

    static final String MANUAL_INVOKE_CHECKBOX_LABEL =
        upgradeBundle.getStringSafely("MANUAL_INVOKE_CHECKBOX_LABEL");

    // Start Label names
    static final String TID_LABEL =
        upgradeBundle.getStringSafely("TID_LABEL");

    static final String DIRECTORY_LABEL =
        upgradeBundle.getStringSafely("DIRECTORY_LABEL");

    static final String CURRENTRELEASE_LABEL =
        upgradeBundle.getStringSafely("CURRENTRELEASE_LABEL");

    static final String UPGRADETO_LABEL =
        upgradeBundle.getStringSafely("UPGRADETO_LABEL");

    static final String UPGRADE_STATE_LABEL =
        upgradeBundle.getStringSafely("UPGRADE_STATE_LABEL");

    static final String INSTALL_STATE_LABEL =
        upgradeBundle.getStringSafely("INSTALL_STATE_LABEL");

    /**
     * The *_BUTTON keys from here through CANCEL_BUTTON are distinct from the similarly named
     * values further down, for instance CHECK_BUTTON versus CHECK and LOAD_BUTTON versus LOAD. A
     * caption and the matching column value can therefore differ.
     */
    static final String FIND_BUTTON =
        upgradeBundle.getStringSafely("FIND_BUTTON");

    static final String BROWSE_BUTTON =
        upgradeBundle.getStringSafely("BROWSE_BUTTON");

    static final String SHOW_REL =
        upgradeBundle.getStringSafely("SHOW_REL");

    static final String CHECK_BUTTON =
        upgradeBundle.getStringSafely("CHECK_BUTTON");

    static final String LOAD_BUTTON =
        upgradeBundle.getStringSafely("LOAD_BUTTON");

	static final String INVOKE_BUTTON =
		upgradeBundle.getStringSafely("INVOKE_BUTTON");


    static final String COMMIT_BUTTON =
        upgradeBundle.getStringSafely("COMMIT_BUTTON");

    static final String APPLY_FPGA_BUTTON =
        upgradeBundle.getStringSafely("APPLY_FPGA_BUTTON");

    static final String VIEW_FPGA_BUTTON =
        upgradeBundle.getStringSafely("VIEW_FPGA_BUTTON");

    static final String CANCEL_BUTTON =
        upgradeBundle.getStringSafely("CANCEL_BUTTON");

    /**
     * The IXP operations APPLY, REMOVE and DELTE each have a PRECHECKS, a COMPLETED and a failure
     * text, nine keys in all. Every key is spelled exactly as its field name, so the properties
     * file must use those spellings too.
     */
    static final String IXP_APPLY_PRECHECKS =
        upgradeBundle.getStringSafely("IXP_APPLY_PRECHECKS");

    static final String IXP_APPLY_COMPLETED =
        upgradeBundle.getStringSafely("IXP_APPLY_COMPLETED");

    static final String IXP_STATUS_AREA_APPLY_FAILED =
        upgradeBundle.getStringSafely("IXP_STATUS_AREA_APPLY_FAILED");

    static final String IXP_REMOVE_PRECHECKS =
        upgradeBundle.getStringSafely("IXP_REMOVE_PRECHECKS");

    static final String IXP_REMOVE_COMPLETED =
        upgradeBundle.getStringSafely("IXP_REMOVE_COMPLETED");

    static final String IXP_STATUS_AREA_REMOVE_FAILED =
        upgradeBundle.getStringSafely("IXP_STATUS_AREA_REMOVE_FAILED");

    static final String IXP_DELTE_PRECHECKS =
        upgradeBundle.getStringSafely("IXP_DELTE_PRECHECKS");

    static final String IXP_DELTE_COMPLETED =
        upgradeBundle.getStringSafely("IXP_DELTE_COMPLETED");

    static final String IXP_DELTE_AREA_APPLY_FAILED =
        upgradeBundle.getStringSafely("IXP_DELTE_AREA_APPLY_FAILED");


    static final String ACTIVATE_BUTTON =
        upgradeBundle.getStringSafely("ACTIVATE_BUTTON");

    static final String DEACTIVATE_BUTTON =
        upgradeBundle.getStringSafely("DEACTIVATE_BUTTON");


    static final String APPLY_CONFIRMATION_MSG =
        upgradeBundle.getStringSafely("APPLY_CONFIRMATION_MSG");

    static final String CHECK_DELIVERY_BUTTON =
        upgradeBundle.getStringSafely("CHECK_DELIVERY_BUTTON");

    static final String CLEAR_BUTTON =
        upgradeBundle.getStringSafely("CLEAR_BUTTON");

    /**
     * LOADLINK_BUTTON and LLDIAG_BUTTON in the loadlink dialog group read different keys.
     */
    static final String LOADLINK_BUTTON =
        upgradeBundle.getStringSafely("LOADLINK_BUTTON");


    /* tooltip/status area */
    static final String CLEAR_STATUS_AREA =
        upgradeBundle.getStringSafely("CLEAR_STATUS_AREA");

    /**
     * Each confirmation message has its own key. ZMODEM_LOAD_CONFIRMATION_MSG is separate from
     * LOAD_CONFIRMATION_MSG, so the two can carry different wording.
     */
    static final String LOAD_CONFIRMATION_MSG =
        upgradeBundle.getStringSafely("LOAD_CONFIRMATION_MSG");

    static final String ZMODEM_LOAD_CONFIRMATION_MSG =
        upgradeBundle.getStringSafely("ZMODEM_LOAD_CONFIRMATION_MSG");

    static final String INVOKE_CONFIRMATION_MSG =
        upgradeBundle.getStringSafely("INVOKE_CONFIRMATION_MSG");

    static final String TRAFFIC_CONFIRMATION_MSG =
        upgradeBundle.getStringSafely("TRAFFIC_CONFIRMATION_MSG");

    static final String COMMIT_CONFIRMATION_MSG =
        upgradeBundle.getStringSafely("COMMIT_CONFIRMATION_MSG");

    static final String CANCEL_CONFIRMATION_MSG =
        upgradeBundle.getStringSafely("CANCEL_CONFIRMATION_MSG");

    static final String CANCEL_WARNING_MSG =
        upgradeBundle.getStringSafely("CANCEL_WARNING_MSG");

    static final String UPGRADING_TO =
        upgradeBundle.getStringSafely("UPGRADING_TO");

    static final String UPGRADING_FROM =
        upgradeBundle.getStringSafely("UPGRADING_FROM");

    /**
     * CANCEL_CONFIRMATION, CANCEL_CONFIRMATION_DETAILED, CANCEL_CONFIRMATION_DEFAULT and
     * CANCEL_ASK_FOR_SOURCE are separate from CANCEL_CONFIRMATION_MSG and CANCEL_WARNING_MSG
     * above, which makes six distinct keys.
     */
    static final String CANCEL_CONFIRMATION =
        upgradeBundle.getStringSafely("CANCEL_CONFIRMATION");

    static final String CANCEL_CONFIRMATION_DETAILED =
        upgradeBundle.getStringSafely("CANCEL_CONFIRMATION_DETAILED");

    static final String CANCEL_CONFIRMATION_DEFAULT =
        upgradeBundle.getStringSafely("CANCEL_CONFIRMATION_DEFAULT");

    static final String CANCEL_ASK_FOR_SOURCE =
        upgradeBundle.getStringSafely("CANCEL_ASK_FOR_SOURCE");

    /**
     * The digits in RESTART_5_MSG and RESTART_10_MSG are part of the keys. The text shown comes
     * entirely from the bundle, and nothing here derives it from the number.
     */
    static final String RESTART_5_MSG =
        upgradeBundle.getStringSafely("RESTART_5_MSG");

    static final String RESTART_10_MSG =
        upgradeBundle.getStringSafely("RESTART_10_MSG");

    /* Loadlink Parameters Dialog Strings */
    static final String LLDIAG_BUTTON =
        upgradeBundle.getStringSafely("LLDIAG_BUTTON");

    /**
     * The loadlink dialog's Apply, OK, Cancel and Help captions do not reuse CANCEL_BUTTON or
     * other general button keys, so they can be translated separately.
     */
    static final String LLDIAG_APPLY_BUTTON =
        upgradeBundle.getStringSafely("LLDIAG_APPLY_BUTTON");

    static final String LLDIAG_OK_BUTTON =
        upgradeBundle.getStringSafely("LLDIAG_OK_BUTTON");

    static final String LLDIAG_CANCEL_BUTTON =
        upgradeBundle.getStringSafely("LLDIAG_CANCEL_BUTTON");

    static final String LLDIAG_HELP_BUTTON =
        upgradeBundle.getStringSafely("LLDIAG_HELP_BUTTON");

    static final String LLDIAG_LOADLINK_LABEL =
        upgradeBundle.getStringSafely("LLDIAG_LOADLINK_LABEL");

    static final String LLDIAG_LINKSTATUS_LABEL =
        upgradeBundle.getStringSafely("LLDIAG_LINKSTATUS_LABEL");

    static final String LLDIAG_LINKEDFILES_LABEL =
        upgradeBundle.getStringSafely("LLDIAG_LINKEDFILES_LABEL");

    static final String LLDIAG_NEWLOADLINK_LABEL =
        upgradeBundle.getStringSafely("LLDIAG_NEWLOADLINK_LABEL");

    static final String LLDIAG_WARNINGDIALOG_TITLE =
        upgradeBundle.getStringSafely("LLDIAG_WARNINGDIALOG_TITLE");

    static final String LLDIAG_WARNINGDIALOG_TEXT =
        upgradeBundle.getStringSafely("LLDIAG_WARNINGDIALOG_TEXT");
    
    static final String LLDIAG_WARNINGDIALOG_INVALIDTID =
        upgradeBundle.getStringSafely("LLDIAG_WARNINGDIALOG_INVALIDTID");

    /* Loadlink Parameters Dialog Errors */
    static final String LINK_ERROR =
        upgradeBundle.getStringSafely("LINK_ERROR");

    /**
     * The three loadlink error texts match the labels LLDIAG_LOADLINK_LABEL,
     * LLDIAG_LINKSTATUS_LABEL and LLDIAG_LINKEDFILES_LABEL by name only. Nothing in this interface
     * ties an error to its field.
     */
    static final String LINKSTATUS_ERROR =
        upgradeBundle.getStringSafely("LINKSTATUS_ERROR");

    static final String LINKFILES_ERROR =
        upgradeBundle.getStringSafely("LINKFILES_ERROR");

    /* Loadlink Status Field Values */
    static final String LINK_NOTPROVISIONED =
        upgradeBundle.getStringSafely("LINK_NOTPROVISIONED");

    /**
     * Link status has three values here (UP, DOWN, BUSY) besides LINK_NOTPROVISIONED. Linked-file
     * status has three more: PRESENT, NOT-PRESENT and UNKNOWN.
     */
    static final String LINKSTATUS_UP =
        upgradeBundle.getStringSafely("LINKSTATUS_UP");

    static final String LINKSTATUS_DOWN =
        upgradeBundle.getStringSafely("LINKSTATUS_DOWN");

    static final String LINKSTATUS_BUSY =
        upgradeBundle.getStringSafely("LINKSTATUS_BUSY");

    static final String LINKFILESTATUS_PRESENT =
        upgradeBundle.getStringSafely("LINKFILESTATUS_PRESENT");

    /**
     * The bundle key contains a hyphen ("NOT-PRESENT") where the constant name has an underscore.
     * The properties entry must match the key exactly.
     */
    static final String LINKFILESTATUS_NOT_PRESENT =
        upgradeBundle.getStringSafely("LINKFILESTATUS_NOT-PRESENT");

    static final String LINKFILESTATUS_UNKNOWN =
        upgradeBundle.getStringSafely("LINKFILESTATUS_UNKNOWN");
    
    /*
     * Retrieve Software Information status
     */

    /* retrieveAllInformation */
    static final String RETRIEVE_ALL_SENT =
        upgradeBundle.getStringSafely("RETRIEVE_ALL_SENT");

    /**
     * Five retrieval kinds (ALL, RELEASE, STATE, SOFTWARE_VERSION, DEPEND) each get SENT, SUCCESS,
     * TIMEOUT, FAILURE and BUSY texts. That makes 25 keys, all named RETRIEVE_<kind>_<outcome>,
     * and another kind would need all five outcomes to keep the pattern.
     */
    static final String RETRIEVE_ALL_SUCCESS =
        upgradeBundle.getStringSafely("RETRIEVE_ALL_SUCCESS");

    static final String RETRIEVE_ALL_TIMEOUT =
        upgradeBundle.getStringSafely("RETRIEVE_ALL_TIMEOUT");

    static final String RETRIEVE_ALL_FAILURE =
        upgradeBundle.getStringSafely("RETRIEVE_ALL_FAILURE");

    static final String RETRIEVE_ALL_BUSY =
        upgradeBundle.getStringSafely("RETRIEVE_ALL_BUSY");

    /* retrieveRelease */
    static final String RETRIEVE_RELEASE_SENT =
        upgradeBundle.getStringSafely("RETRIEVE_RELEASE_SENT");

    static final String RETRIEVE_RELEASE_SUCCESS =
        upgradeBundle.getStringSafely("RETRIEVE_RELEASE_SUCCESS");

    static final String RETRIEVE_RELEASE_TIMEOUT =
        upgradeBundle.getStringSafely("RETRIEVE_RELEASE_TIMEOUT");

    static final String RETRIEVE_RELEASE_FAILURE =
        upgradeBundle.getStringSafely("RETRIEVE_RELEASE_FAILURE");

    static final String RETRIEVE_RELEASE_BUSY =
        upgradeBundle.getStringSafely("RETRIEVE_RELEASE_BUSY");

    /* retrieveState */
    static final String RETRIEVE_STATE_SENT =
        upgradeBundle.getStringSafely("RETRIEVE_STATE_SENT");

    static final String RETRIEVE_STATE_SUCCESS =
        upgradeBundle.getStringSafely("RETRIEVE_STATE_SUCCESS");

    static final String RETRIEVE_STATE_TIMEOUT =
        upgradeBundle.getStringSafely("RETRIEVE_STATE_TIMEOUT");

    static final String RETRIEVE_STATE_FAILURE =
        upgradeBundle.getStringSafely("RETRIEVE_STATE_FAILURE");

    static final String RETRIEVE_STATE_BUSY =
        upgradeBundle.getStringSafely("RETRIEVE_STATE_BUSY");

    /* retrieveSoftwareVersion */
    static final String RETRIEVE_SOFTWARE_VERSION_SENT =
        upgradeBundle.getStringSafely("RETRIEVE_SOFTWARE_VERSION_SENT");

    static final String RETRIEVE_SOFTWARE_VERSION_SUCCESS =
        upgradeBundle.getStringSafely("RETRIEVE_SOFTWARE_VERSION_SUCCESS");

    static final String RETRIEVE_SOFTWARE_VERSION_TIMEOUT =
        upgradeBundle.getStringSafely("RETRIEVE_SOFTWARE_VERSION_TIMEOUT");

    static final String RETRIEVE_SOFTWARE_VERSION_FAILURE =
        upgradeBundle.getStringSafely("RETRIEVE_SOFTWARE_VERSION_FAILURE");

    static final String RETRIEVE_SOFTWARE_VERSION_BUSY =
        upgradeBundle.getStringSafely("RETRIEVE_SOFTWARE_VERSION_BUSY");

    /* retrieveDepend */
    static final String RETRIEVE_DEPEND_SENT =
        upgradeBundle.getStringSafely("RETRIEVE_DEPEND_SENT");

    static final String RETRIEVE_DEPEND_SUCCESS =
        upgradeBundle.getStringSafely("RETRIEVE_DEPEND_SUCCESS");

    static final String RETRIEVE_DEPEND_TIMEOUT =
        upgradeBundle.getStringSafely("RETRIEVE_DEPEND_TIMEOUT");

    static final String RETRIEVE_DEPEND_FAILURE =
        upgradeBundle.getStringSafely("RETRIEVE_DEPEND_FAILURE");

    static final String RETRIEVE_DEPEND_BUSY =
        upgradeBundle.getStringSafely("RETRIEVE_DEPEND_BUSY");



    // Upgrade column values  
    static final String INACTIVE =
        upgradeBundle.getStringSafely("INACTIVE");

    /**
     * IDLE1 reads its own key "IDLE1", distinct from the "IDLE" key that IDLESTATE and IDLE share,
     * so its text is set separately.
     */
    static final String IDLE1 =
        upgradeBundle.getStringSafely("IDLE1");

    static final String SLOT_CHECK =
        upgradeBundle.getStringSafely("SLOT_CHECK");        

    /**
     * Reads the same bundle key, "IDLE", as the IDLE constant in the result-status group. Both
     * constants therefore always hold identical text.
     */
    static final String IDLESTATE =
        upgradeBundle.getStringSafely("IDLE");

    /**
     * These state values come from the bundle, so their text can change with the bundle in use.
     * This sets them apart from the literal TL1 tokens near the end of the file.
     */
    static final String AUTO =
        upgradeBundle.getStringSafely("AUTO");
    static final String CHECK =
        upgradeBundle.getStringSafely("CHECK");

    static final String CHECK_RELEASE =
        upgradeBundle.getStringSafely("CHECK_RELEASE");

    static final String LOAD =
        upgradeBundle.getStringSafely("LOAD");

    static final String LOAD_TCS =
        upgradeBundle.getStringSafely("LOAD_TCS");

    static final String INVOKE =
        upgradeBundle.getStringSafely("INVOKE");

    static final String INVOKE1 =
        upgradeBundle.getStringSafely("INVOKE1");

    static final String INVOKE2 =
        upgradeBundle.getStringSafely("INVOKE2");
    
    /**
     * WARMINVOKE and COLDINVOKE here are column values. The _REQUIRED, _STANDBY and _READY forms
     * further down read their own keys.
     */
    static final String WARMINVOKE =
        upgradeBundle.getStringSafely("WARMINVOKE");
    
    static final String COLDINVOKE =
        upgradeBundle.getStringSafely("COLDINVOKE");
    
    static final String FPGAUPGRADE =
        upgradeBundle.getStringSafely("FPGAUPGRADE");
    
    static final String COMMIT =
        upgradeBundle.getStringSafely("COMMIT");
    
    static final String CANCEL =
    	upgradeBundle.getStringSafely("CANCEL");
    
    static final String DELIVER =
    	upgradeBundle.getStringSafely("DELIVER");
    static final String NDELIVER =
    	upgradeBundle.getStringSafely("NDELIVER");
    static final String DELETE =
    	upgradeBundle.getStringSafely("DELETE");
    
    //COMPATABILITY COLUMN
    static final String COMPLETE =
        upgradeBundle.getStringSafely("COMPLETE");
    /**
     * COMPLETE and INCOMPLETE, COMPATIBLE and INCOMPATIBLE, and OPTIONAL and NONOPTIONAL come as
     * pairs, with ACTIVE on its own. INACTIVE sits in the upgrade column group above.
     */
    static final String INCOMPLETE =
        upgradeBundle.getStringSafely("INCOMPLETE");
    static final String ACTIVE =
        upgradeBundle.getStringSafely("ACTIVE");
    static final String COMPATIBLE =
        upgradeBundle.getStringSafely("COMPATIBLE");
    static final String INCOMPATIBLE =
        upgradeBundle.getStringSafely("INCOMPATIBLE");
    static final String OPTIONAL =
        upgradeBundle.getStringSafely("OPTIONAL");
    /**
     * The key is "NON-OPTIONAL" with a hyphen. Keep the properties entry spelled the same way.
     */
    static final String NONOPTIONAL =
        upgradeBundle.getStringSafely("NON-OPTIONAL");
    
    // IXP Upgrade tab column values
    static final String IXP_COMPLETE =
        upgradeBundle.getStringSafely("IXP_COMPLETE");
    /**
     * The IXP column values read IXP_-prefixed keys, so they can differ from the plain COMPLETE,
     * ACTIVE and similar values.
     */
    static final String IXP_INCOMPLETE =
        upgradeBundle.getStringSafely("IXP_INCOMPLETE");
    static final String IXP_ACTIVE =
        upgradeBundle.getStringSafely("IXP_ACTIVE");
    static final String IXP_INACTIVE =
        upgradeBundle.getStringSafely("IXP_INACTIVE");
    
    static final String IXP_COMPATIBLE =
        upgradeBundle.getStringSafely("IXP_COMPATIBLE");
    static final String IXP_INCOMPATIBLE =
        upgradeBundle.getStringSafely("IXP_INCOMPATIBLE");
    static final String IXP_OPTIONAL =
        upgradeBundle.getStringSafely("IXP_OPTIONAL");
    /**
     * The key "IXP_NONOPTIONAL" has no hyphen, unlike the "NON-OPTIONAL" key read for NONOPTIONAL
     * above.
     */
    static final String IXP_NONOPTIONAL =
        upgradeBundle.getStringSafely("IXP_NONOPTIONAL");
//    special case when remove allready flaged 
    static final String IXP_EMPTY =
        upgradeBundle.getStringSafely("IXP_EMPTY");
    
   
    
    // Result Status values
    static final String PASS =
        upgradeBundle.getStringSafely("PASS");

    /**
     * PASS, FAIL, INPROGRESS and IDLE are generic outcomes. The per-operation forms below, such as
     * CHECK_PASS or LOAD_FAIL, read their own keys and do not reuse these.
     */
    static final String FAIL =
        upgradeBundle.getStringSafely("FAIL");
	
	static final String INPROGRESS =
        upgradeBundle.getStringSafely("INPROGRESS");
	
	/**
	 * Shares the "IDLE" key with IDLESTATE, so changing that entry in the bundle changes both.
	 */
	static final String IDLE =
        upgradeBundle.getStringSafely("IDLE");
	
	static final String REQUIRED =
        upgradeBundle.getStringSafely("REQUIRED");
	
	static final String STANDBY =
        upgradeBundle.getStringSafely("STANDBY");
	
	static final String READY =
        upgradeBundle.getStringSafely("READY");
    
    static final String AVAILABLE = 
    	upgradeBundle.getStringSafely("AVAILABLE");
    
    static final String UNKNOWN =
        upgradeBundle.getStringSafely("UNKNOWN");

    /**
     * Each operation's statuses are separate keys named <operation>_<status>. The sets differ in
     * size, from DELETE with only DELETE_INPROGRESS to INVOKETCS with PASS, FAIL, INPROGRESS and
     * IDLE.
     */
    static final String CHECK_PASS =
        upgradeBundle.getStringSafely("CHECK_PASS");

    static final String CHECK_FAIL =
        upgradeBundle.getStringSafely("CHECK_FAIL");

    static final String CHECK_INPROGRESS =
        upgradeBundle.getStringSafely("CHECK_INPROGRESS");

    static final String CHECK_RELEASE_INPROGRESS =
        upgradeBundle.getStringSafely("CHECK_RELEASE_INPROGRESS");

    static final String CHECK_RELEASE_PASS =
        upgradeBundle.getStringSafely("CHECK_RELEASE_PASS");

    static final String CHECK_RELEASE_FAIL =
        upgradeBundle.getStringSafely("CHECK_RELEASE_FAIL");

	/**
	 * The bundle key here is "CARD_RESTART", not "CARD_RESTART_PASS". A bundle entry added under
	 * the constant's name would not be picked up.
	 */
	static final String CARD_RESTART_PASS =
			upgradeBundle.getStringSafely("CARD_RESTART");
	
	/**
	 * CARD_RESTART_FAIL and CARD_RESTART_INPROGRESS read keys that match their names, unlike
	 * CARD_RESTART_PASS above.
	 */
	static final String CARD_RESTART_FAIL =
			upgradeBundle.getStringSafely("CARD_RESTART_FAIL");
	
	static final String CARD_RESTART_INPROGRESS =
        upgradeBundle.getStringSafely("CARD_RESTART_INPROGRESS");
	
	static final String LOAD_PASS =
        upgradeBundle.getStringSafely("LOAD_PASS");

    static final String LOAD_FAIL =
    	upgradeBundle.getStringSafely("LOAD_FAIL");

    static final String LOAD_INPROGRESS =
        upgradeBundle.getStringSafely("LOAD_INPROGRESS");

    /**
     * The LOADTCS_ status keys have no underscore before TCS, while the LOAD_TCS column value
     * above has one. Each key must be typed exactly as its field shows.
     */
    static final String LOADTCS_PASS =
        upgradeBundle.getStringSafely("LOADTCS_PASS");

    static final String LOADTCS_FAIL =
        upgradeBundle.getStringSafely("LOADTCS_FAIL");

    static final String LOADTCS_INPROGRESS =
        upgradeBundle.getStringSafely("LOADTCS_INPROGRESS");

    static final String INVOKE_PASS =
        upgradeBundle.getStringSafely("INVOKE_PASS");

    static final String INVOKE_FAIL =
        upgradeBundle.getStringSafely("INVOKE_FAIL");

    static final String INVOKE_INPROGRESS =
        upgradeBundle.getStringSafely("INVOKE_INPROGRESS");

    static final String INVOKETCS_PASS =
        upgradeBundle.getStringSafely("INVOKETCS_PASS");

    static final String INVOKETCS_FAIL =
        upgradeBundle.getStringSafely("INVOKETCS_FAIL");
    
   /**
    * WARMINVOKE and COLDINVOKE each have REQUIRED, STANDBY and READY texts. These six keys hold
    * the full combined wording; it is not assembled from WARMINVOKE plus REQUIRED or similar
    * pieces.
    */
   static final String WARMINVOKE_REQUIRED =
        upgradeBundle.getStringSafely("WARMINVOKE_REQUIRED");
   
   static final String COLDINVOKE_REQUIRED =
        upgradeBundle.getStringSafely("COLDINVOKE_REQUIRED");
   
   static final String WARMINVOKE_STANDBY =
        upgradeBundle.getStringSafely("WARMINVOKE_STANDBY");
   
   static final String WARMINVOKE_READY =
        upgradeBundle.getStringSafely("WARMINVOKE_READY");
   
   static final String COLDINVOKE_STANDBY =
        upgradeBundle.getStringSafely("COLDINVOKE_STANDBY");
   
   static final String COLDINVOKE_READY =
        upgradeBundle.getStringSafely("COLDINVOKE_READY");
   
   static final String INVOKETCS_INPROGRESS =
       upgradeBundle.getStringSafely("INVOKETCS_INPROGRESS");
   
   static final String INVOKETCS_IDLE =
       upgradeBundle.getStringSafely("INVOKETCS_IDLE");
   
   static final String COMMIT_PASS =
       upgradeBundle.getStringSafely("COMMIT_PASS");

   static final String COMMIT_FAIL =
       upgradeBundle.getStringSafely("COMMIT_FAIL");
   
   static final String COMMIT_INPROGRESS =
       upgradeBundle.getStringSafely("COMMIT_INPROGRESS");
   
   static final String CANCEL_PASS =
       upgradeBundle.getStringSafely("CANCEL_PASS");

   static final String CANCEL_FAIL =
       upgradeBundle.getStringSafely("CANCEL_FAIL");
   
   static final String CANCEL_INPROGRESS =
       upgradeBundle.getStringSafely("CANCEL_INPROGRESS");
   
   static final String DELIVER_PASS =
       upgradeBundle.getStringSafely("DELIVER_PASS");

   static final String DELIVER_FAIL =
       upgradeBundle.getStringSafely("DELIVER_FAIL");
   
   static final String DELIVER_INPROGRESS =
       upgradeBundle.getStringSafely("DELIVER_INPROGRESS");
   
   static final String DELETE_INPROGRESS =
       upgradeBundle.getStringSafely("DELETE_INPROGRESS");
   static final String SATISFIED = 
	    	upgradeBundle.getStringSafely("SATISFIED");
   
   static final String UNSATISFIED =
	    	upgradeBundle.getStringSafely("UNSATISFIED");
   /**
    * EMPTY reads the key "EMPTY", separate from IXP_EMPTY's "IXP_EMPTY", so the two can show
    * different text.
    */
   static final String EMPTY =
	    	upgradeBundle.getStringSafely("EMPTY");

   /**
    * These three keys are lowercase and dotted ("clear.button.text", "status.label.text",
    * "slotupgrades.application.title"), unlike the uppercase keys elsewhere. CLEAR_BUTTON_TEXT is
    * also separate from CLEAR_BUTTON above.
    */
   static final String CLEAR_BUTTON_TEXT =
       upgradeBundle.getStringSafely("clear.button.text");
   
	static final String STATUS_LABEL_TEXT =
       upgradeBundle.getStringSafely("status.label.text");
   static final String SLOTUPGRADES_APPLICATION_TITLE =
	    upgradeBundle.getStringSafely("slotupgrades.application.title");
   /**
    * Each column header has its own key, named <column>_COLUMNHEADER.
    */
   static final String INVOKEREQUIRED_COLUMNHEADER =
       upgradeBundle.getStringSafely("INVOKEREQUIRED_COLUMNHEADER");
   static final String SLOT_COLUMNHEADER =
       upgradeBundle.getStringSafely("SLOT_COLUMNHEADER");
   static final String CTYPE_COLUMNHEADER =
       upgradeBundle.getStringSafely("CTYPE_COLUMNHEADER");
   static final String PEC_COLUMNHEADER =
       upgradeBundle.getStringSafely("PEC_COLUMNHEADER");
   static final String SLOTTYPE_COLUMNHEADER =
       upgradeBundle.getStringSafely("SLOTTYPE_COLUMNHEADER");
   static final String UPGRADESTATE_COLUMNHEADER =
       upgradeBundle.getStringSafely("UPGRADESTATE_COLUMNHEADER");
   /**
    * SHELFRELEASE_LABEL and SHELFUPGRADESTATE_LABEL read their own keys, separate from
    * CURRENTRELEASE_LABEL and UPGRADE_STATE_LABEL above.
    */
   static final String SHELFRELEASE_LABEL=upgradeBundle.getStringSafely("SHELFRELEASE_LABEL");
   static final String SHELFUPGRADESTATE_LABEL=upgradeBundle.getStringSafely("SHELFUPGRADESTATE_LABEL");
   static final String UPGRADE_TAB_LABEL=upgradeBundle.getStringSafely("UPGRADE_TAB_LABEL");
   /**
    * Looked up under "SLOT_TAB_LABEL", which differs from the constant name.
    */
   static final String SLOT_UPGRADE_LABEL=upgradeBundle.getStringSafely("SLOT_TAB_LABEL");
   static final String IXP_UPGRADE_TAB_LABEL =upgradeBundle.getStringSafely("IXP_UPGRADE_TAB_LABEL"); 
   
   
   /**
    * The IXP headers are separate from the headers above, and each key is its field name verbatim.
    */
   static final String IXP_COMPLETE_COLUMNHEADER =upgradeBundle.getStringSafely("IXP_COMPLETE_COLUMNHEADER");	
   static final String IXP_DESCRIPTION_COLUMNHEADER=upgradeBundle.getStringSafely("IXP_DESCRIPTION_COLUMNHEADER");
   static final String IXP_COMPATABILITY_COLUMNHEADER =upgradeBundle.getStringSafely("IXP_COMPATABILITY_COLUMNHEADER");
   static final String IXP_UPGRADESTATE_COLUMNHEADER =upgradeBundle.getStringSafely("IXP_UPGRADESTATE_COLUMNHEADER");
   static final String IXP_OPTIONALITY_COLUMNHEADER =upgradeBundle.getStringSafely("IXP_OPTIONALITY_COLUMNHEADER"); 
   
   /**
    * The comms check gets a start, completed and failed trio like the PERFORM_ operations. The
    * first key ends in CHECKS and the other two in CHECK.
    */
   static final String PERFORM_COMMS_CHECKS =upgradeBundle.getStringSafely("PERFORM_COMMS_CHECKS");
   static final String PERFORM_COMMS_CHECK_COMPLETED =upgradeBundle.getStringSafely("PERFORM_COMMS_CHECK_COMPLETED");
   static final String PERFORM_COMMS_CHECK_FAILED =upgradeBundle.getStringSafely("PERFORM_COMMS_CHECK_FAILED");
   /**
    * The head and tail parts are separate bundle entries, so callers can put other text between
    * them.
    */
   static final String COMMS_CHECK_RESULT_TEXT_HEAD =upgradeBundle.getStringSafely("STATUS_AREA_COMMS_CHECK_RESULT_TEXT1");	
   static final String COMMS_CHECK_RESULT_TEXT_TAIL =upgradeBundle.getStringSafely("STATUS_AREA_COMMS_CHECK_RESULT_TEXT2");
   /**
    * These keys carry a "STATUS_AREA_" prefix that the constant names drop.
    */
   static final String IPSUBNET =upgradeBundle.getStringSafely("STATUS_AREA_IPSUBNET");
   static final String SUBNETMASK=upgradeBundle.getStringSafely("STATUS_AREA_SUBNETMASK");
   /**
    * These dialog texts are separate from the STATUS_AREA_ comms keys above, so a result can be
    * worded differently in the dialog and in the status area.
    */
   static final String DIALOG_COMM_CHECK_FAILED_UPGRADE =upgradeBundle.getStringSafely("DIALOG_COMM_CHECK_FAILED_UPGRADE");   
   static final String DIALOG_COMMS_CHECK_RESULT_TEXT =upgradeBundle.getStringSafely("DIALOG_COMMS_CHECK_RESULT_TEXT");
   static final String PRE_CHECK_WARNINGDIALOG_TITLE =upgradeBundle.getStringSafely("PRE_CHECK_WARNINGDIALOG_TITLE");
   
  
   /**
    * Key prefixed "STATUS_AREA_" although the constant name is not.
    */
   static final String COMMS_CHECK_PASS =upgradeBundle.getStringSafely("STATUS_AREA_COMMS_CHECK_PASS");
   /**
    * From here down, most strings are literals rather than bundle lookups. They are not localized,
    * and they keep this text whatever the bundle contains.
    */
   static final String Save_Report ="Save Report...";
   /**
    * Because these literals are compile-time constants, callers compile the text into their own
    * class files. Changing it here takes effect only after those callers are rebuilt.
    */
   static final String URL_MSG ="URL is empty, Please provide the path to download/Save the report.";
   static final String SaveReportServicePack_Desc="Pre-Upgrade Check scripts";
   static final String TERMINAL="Terminal";
   static final String REVERSE_COLOR_MENU = "Reverse Colors";
   
   /**
    * A help topic identifier, not display text. It must match an ID known to the help system.
    */
   static final String UPGRADE_HELP_ID = "tnui.express.r1.upgrademanagement.window";
   static final String RETURN_PARENT_MENU = "Return To Parent";
   
   static final String UPGRADE_TERMINAL_TITLE = "Upgrade Management Log";
   static final String UPGRADE_MANAGEMENT = "Upgrade Management";
   /**
    * SAVE_FILE_NAME holds "Upgrade_Management", with an underscore and no extension, unlike the
    * spaced UPGRADE_MANAGEMENT title.
    */
   static final String SAVE_FILE_NAME = "Upgrade_Management";

   // Exception Strings
   static final String ERROR_DELETE = "Error deleting character in Upgrade Magement.";
   static final String ERROR_CLEAR = "Error while clearing text selection";
   static final String ERROR_DISPLAY = "Upgrade Management error while retrieving displayed string.";
   static final String ERROR_TRIM = "Upgrade MnagementTerminal: Error trimming character buffer.";
   /**
    * The message embeds a method path as plain text, so renaming that method does not update this
    * string.
    */
   static final String ERROR_CLASS_CAST = "UpgradeManagement.suspendListener.itemStateChanged() : Caught CCE";
   
   static final String SEPARATE_WINDOW_BUTTON = "Show Logs In Separate Window";
   
   //backup LOAD
   static final String BEST_EFFORT = "Best Effort";
   static final String REQUIRED_RELEASE_BACKUP = "Required";
   /**
    * NONE holds "None" while NONE_TL1 holds "NONE". The two differ only in case, so a
    * case-sensitive comparison tells them apart.
    */
   static final String NONE = "None";
   //TL1 parameters
   static final String BEST_EFFORT_TL1 = "BESTEFF";
   /**
    * These TL1 tokens follow the order of the labels above: "Best Effort" to "BESTEFF", "Required"
    * to "REQD", "None" to "NONE". Nothing here maps a label to its token.
    */
   static final String REQUIRED_RELEASE_BACKUP_TL1 = "REQD";
   static final String NONE_TL1 = "NONE";
   
   static final String PCFP2 = "PCFP2";
   static final String USSM = "USSM";
   static final String DIM = "DIM";
   
   /**
    * Help topic identifier for the release backup window.
    */
   static final String  RELEASE_BACKUP_HELP_ID = "tnui.express.r1.upgrademanagement.releasebackup.window";
   
   static final String LOAD_UPGRADE = "Load Upgrade";
   
  
   /**
    * RELEASE_BACKUP_LABEL ends with a colon, like SOFTWARE_INSTALL_SHELF and APPLY_PROVISIONING
    * below, so the colon is already part of the text.
    */
   static final String RELEASE_BACKUP_LABEL = "Release Backup:";
   
   /**
    * Plain int fields in an interface are still implicitly public static final. These release
    * numbers are compile-time constants, so callers inline them and need recompiling if the values
    * change.
    */
   int SUPPORTED_RELEASE_MAJORVERSION_12 = 12;
   
   int SUPPORTED_RELEASE_MAJORVERSION_13 = 13;
  
   int SUPPORTED_RELEASE_MAJORVERSION_14 = 14;
   
   /**
    * Three major versions (12, 13, 14) and six subversions (0, 10, 30, 72, 80, 90) are separate
    * constants. Nothing here says which combinations go together.
    */
   int SUPPORTED_RELEASE_SUBVERSION_0 = 0;
   
   int SUPPORTED_RELEASE_SUBVERSION_10 = 10;
   
   int SUPPORTED_RELEASE_SUBVERSION_30 = 30;
   
   int SUPPORTED_RELEASE_SUBVERSION_72 = 72;
   
   int SUPPORTED_RELEASE_SUBVERSION_80 = 80;
   
   int SUPPORTED_RELEASE_SUBVERSION_90 = 90; 
   
   static final String SOFTWARE_INSTALL = "Software Install (Forced)";
   static final String SOFTWARE_INSTALL_SHELF = "Shelf:";
   static final String APPLY_PROVISIONING = "Apply Provisioning:";
   static final String RELEASE_DATABASE = "Release Database";
   static final String PRESERVE_EXTERNAL_COMMS_ACCESS ="Preserve External Comms Access";
   
   /**
    * TL1 tokens for the two options labelled "Preserve External Comms Access" and "Release
    * Database" above.
    */
   static final String PRESERVE_EXTERNAL_COMMS_ACCESS_TL1="COMMS";
   static final String RELEASE_DATABASE_TL1 = "RELDB";
   /**
    * The three warning messages contain "\n" so that the dialog shows the question on its own
    * line.
    */
   static final String PRESERVE_EXTERNAL_COMMS_ACCESS_WARNING_MESSAGE = "This operation will take all traffic down and loss of provisioning. \n Are you sure you want to proceed with the operation ?";
   /**
    * This message has two spaces before its "\n", and all three warnings put a space after it, so
    * the question line begins with a space.
    */
   static final String RELEASE_DATABASE_WARNING_MESSAGE = "This operation will cause an extended traffic outage.  \n Are you sure you want to proceed with the operation ?"; 
   /**
    * This warning shares its opening and closing wording with the comms-access warning but adds
    * external access to the shelf. They are separate literals, so a shared wording change must be
    * made in both.
    */
   static final String NONE_APPLIED_PROVISIONING_WARNING_MESSAGE ="This operation will take all traffic down and loss of provisioning, including external access to the shelf. \n Are you sure you want to proceed with the operation ?";
   static final String UPGRADE_FAILED="Upgrade Failed";
   static final String ALL="All";
   
   
   
 //software Install Releases subversions
   int SELECTED_RELEASE_SUBVERSION_0 = 0;
   /**
    * The SELECTED_ set overlaps the SUPPORTED_ set on subversions 0, 10, 72 and 80, and adds 85
    * and majors 15 and 16. SUPPORTED_ subversions 30 and 90 have no SELECTED_ counterpart, and
    * equal values such as 10 can be changed independently.
    */
   int SELECTED_RELEASE_SUBVERSION_10 = 10;
   int SELECTED_RELEASE_SUBVERSION_72 = 72;
   int SELECTED_RELEASE_SUBVERSION_80 = 80;
   int SELECTED_RELEASE_SUBVERSION_85 = 85;
   
   int SELECTED_RELEASE_MAJORVERSION_15 = 15;
   int SELECTED_RELEASE_MAJORVERSION_16 = 16;
   
   //Retrieve Software Install all
    String RETRIEVE_SOFTWARE_INSTALL_ALL_SENT = "Retrieving software install data...";

    /**
     * Without modifiers, these strings are still public static final constants because they are
     * declared in an interface.
     */
    String RETRIEVE_SOFTWARE_INSTALL_ALL_SUCCESS = "Retrieving software install data... done.";

    /**
     * Unlike the bundle-backed RETRIEVE_ groups, this group is literal text, with the same five
     * outcomes. The SENT text plus " done." gives SUCCESS exactly.
     */
    String RETRIEVE_SOFTWARE_INSTALL_ALL_TIMEOUT = "Retrieving software install data... timed out";

    /**
     * FAILURE ends with a space after "failed." and BUSY with a space after "busy", so text
     * appended to either follows after one space. BUSY also lacks the word "data" that the other
     * four contain.
     */
    String RETRIEVE_SOFTWARE_INSTALL_ALL_FAILURE = "Retrieving software install data... failed. ";

    String RETRIEVE_SOFTWARE_INSTALL_ALL_BUSY = "Retrieving software install... busy ";
    
    /**
     * A literal title, like UPGRADE_TERMINAL_TITLE, so it is not localized.
     */
    String SOFTWARE_INSTALL_TERMINAL_TITLE = "Software Install Log";
    /**
     * Help topic identifier for the software install window.
     */
    static final String SOFTWARE_INSTALL_HELP_ID = "tnui.express.r1280.softwareInstall.window";
    
    /**
     * A single boxed Character shared by every user of this interface, since the field is
     * implicitly static final.
     */
    Character SOFTWARE_INSATLL_MNEMONIC = new Character('S');
    /**
     * Literal warning text, not taken from the bundle.
     */
    static final String WARNING_DIALOG_NO_LOGIN = "Warning: A product has not been selected or the selected product is not logged in.";
    

}
