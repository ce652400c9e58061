/*
 * Supplies the English text for the release management screens through Java's ResourceBundle
 * mechanism. Callers pass the public String constants as keys. The static contents table pairs
 * each key with its text, and getContents hands that table to ListResourceBundle, which builds a
 * lookup map from it on first use. getString then returns the text for a key. Some rows, such as
 * the column headings, tab titles and TIDC_ delete prompts, have no constant and are reached only
 * by their literal key, while some constants have no row at all.
 */
package com.jalnovel.optical.viking.common.app.releasemanagement;

import com.jalnovel.common.widgets.WidgetUtilities;

import java.util.ListResourceBundle;

/**
 * Resource bundle holding the release management strings. Each public constant is a lookup key,
 * and almost every constant's value is the same as its name. A key only resolves if its text is
 * also listed in contents, so a new key needs both a constant and a row.
 */
public class CommonReleaseManagementResources extends ListResourceBundle {

	
	// Error codes
	public static final String SARB = "SARB";
	/**
	 * IDNV's text matches invalidData below. Keep the two together if either changes.
	 */
	public static final String IDNV = "IDNV";
	/**
	 * SDNC's text names the TID, so it reads as a processing error on that value rather than the
	 * busy message that most S codes share.
	 */
	public static final String SDNC = "SDNC";
	/**
	 * SDNR, SARB and SNVS all resolve to the same busy sentence, so rewording that message means
	 * editing three rows.
	 */
	public static final String SDNR = "SDNR";
	/**
	 * Most texts in this error group end in a trailing space, so a detail appended straight after
	 * them stays separated, e.g. text + "X" gives "... maximum allowed. X".
	 */
	public static final String SLEM = "SLEM";
	public static final String SNVS = "SNVS";
	public static final String SROF = "SROF";
	public static final String SSRE = "SSRE";
	/**
	 * SABT is the only code in the first group whose text, "Command Aborted", has neither a
	 * closing period nor a trailing space.
	 */
	public static final String SABT = "SABT";

	/**
	 * IATA has text of its own. Many of the other I, O and P codes below share a handful of
	 * generic sentences.
	 */
	public static final String IATA = "IATA";
	/**
	 * IBEX, IBMS, IDRG, IIAC, IICT, IITA, INUP, IPEX, IPMS and ODNV, ten codes in all, map to the
	 * same invalid-parameter sentence.
	 */
	public static final String IBEX = "IBEX";
	public static final String IBMS = "IBMS";
	public static final String ICNS = "ICNS";
	/**
	 * ICNV and ICNV_SOC are separate keys with different text. Looking up ICNV never returns the
	 * save-all-SPs wording.
	 */
	public static final String ICNV = "ICNV";
	public static final String IDRG = "IDRG";
	public static final String IEAE = "IEAE";
	public static final String IIAC = "IIAC";
	public static final String IICT = "IICT";
	public static final String IITA = "IITA";
	public static final String INUP = "INUP";
	public static final String IPEX = "IPEX";
	public static final String IPMS = "IPMS";
	/**
	 * IPNV's text, "Input parameter not valid. ", is shorter than the internal-error wording that
	 * the similar IPEX and IPMS use.
	 */
	public static final String IPNV = "IPNV";
	public static final String ODNV = "ODNV";
	/**
	 * PICC shares the "Command is invalid" text with ICNS and ICNV.
	 */
	public static final String PICC = "PICC";
	/**
	 * PIUC and PIUI both resolve to the privilege-code sentence, which is not the same text as the
	 * READ_ONLY_UPC key.
	 */
	public static final String PIUC = "PIUC";
	public static final String PIUI = "PIUI";
	/**
	 * PLNA is the last code in the error group, and its text points to an expired login session.
	 */
	public static final String PLNA = "PLNA";

	/**
	 * From here on, contents spells the keys out as string literals instead of using these
	 * constants. A constant's value and its literal row must stay identical, or lookups by the
	 * constant fail.
	 */
	public static final String UNKNOWN_ERROR = "UNKNOWN_ERROR";
	/**
	 * Unlike most error texts, the ICNV_SOC text ends without a trailing space or newline.
	 */
	public static final String ICNV_SOC = "ICNV_SOC";
	/**
	 * Both space texts end in a newline. The _SP variant differs only in naming SP instead of NP.
	 */
	public static final String INSUFFICIENT_SPACE = "INSUFFICIENT_SPACE";
	public static final String INSUFFICIENT_SPACE_SP = "INSUFFICIENT_SPACE_SP";
	/**
	 * READ_ONLY_UPC maps to "Read Only" followed by two newlines, so whatever is appended after it
	 * starts after a blank line.
	 */
	public static final String READ_ONLY_UPC = "READ_ONLY_UPC";
	/**
	 * The text ends in a newline followed by a single space, so the next appended status text
	 * starts on a new line with one leading space.
	 */
	public static final String START_APPLICATION = "START_APPLICATION";
	/**
	 * Ends in a newline, like most of the status-area progress texts near it.
	 */
	public static final String WAITING_FOR_RESOURCES = "WAITING_FOR_RESOURCES";
	public static final String FILE_TRANSFER_STARTED = "FILE_TRANSFER_STARTED";
	/**
	 * Text for FILE_TRANSFER_SIZE ends in ": ", and the text for FILE_TRANSFER_STARTED, _COMPLETED
	 * and _FAILED begins with a space. Both forms only read correctly once joined to a value or
	 * name.
	 */
	public static final String FILE_TRANSFER_SIZE = "FILE_TRANSFER_SIZE";
	/**
	 * COMPLETED ends in a newline and FAILED in a space plus newline, while STARTED has none.
	 * Joined to a name such as "abc", these give "abc file transfer completed.\n" and "abc file
	 * transfer failed. \n".
	 */
	public static final String FILE_TRANSFER_COMPLETED = "FILE_TRANSFER_COMPLETED";
	public static final String FILE_TRANSFER_FAILED = "FILE_TRANSFER_FAILED";
	/**
	 * The text starts in lower case with no leading space, so the caller must put the subject and
	 * a separating space before it.
	 */
	public static final String VALIDATE_COMPLETED = "VALIDATE_COMPLETED";
	/**
	 * The text ends in a newline, so it takes a line of its own in the status output.
	 */
	public static final String RETRIEVE_UPGRD_ON_NP = "RETRIEVE_UPGRD_ON_NP";
	/**
	 * The text names the lineup.CTG file literally and holds an internal newline that splits it
	 * into two lines.
	 */
	public static final String LINEUP_FILE_NOT_FOUND = "LINEUP_FILE_NOT_FOUND";
	/**
	 * The text begins with a space, so a file name must come before it, e.g. "abc" gives "abc file
	 * does not exist in the directory\n".
	 */
	public static final String RELEASE_FILE_NOT_FOUND = "RELEASE_FILE_NOT_FOUND";
	/**
	 * LOAD_TRANSFER and WAIT_CONFIRMATION both end in a newline, like the other progress lines in
	 * this group.
	 */
	public static final String LOAD_TRANSFER = "LOAD_TRANSFER";
	public static final String WAIT_CONFIRMATION = "WAIT_CONFIRMATION";
	/**
	 * The text names eswdlock.pmt and eswdlock.req literally. It is one of the few texts here that
	 * runs over two lines.
	 */
	public static final String PERMISSION_FILE_NOT_FOUND = "PERMISSION_FILE_NOT_FOUND";
	/**
	 * GENERAL_ERROR is a complete sentence. UNKNOWN_ERROR instead ends in ": " and expects a
	 * detail to be appended.
	 */
	public static final String GENERAL_ERROR = "GENERAL_ERROR";
	/**
	 * Each operation has five keys: SENT, then SUCCESS (COMPLETED for DELIVER and SAVE), TIMEOUT,
	 * FAILURE and BUSY. Each outcome text repeats the SENT text and adds one word, e.g.
	 * "Cancelling release..." becomes "Cancelling release... done".
	 */
	public static final String CANCEL_SENT = "CANCEL_SENT";
	public static final String CANCEL_SUCCESS = "CANCEL_SUCCESS";
	public static final String CANCEL_TIMEOUT = "CANCEL_TIMEOUT";
	public static final String CANCEL_FAILURE = "CANCEL_FAILURE";
	public static final String CANCEL_BUSY = "CANCEL_BUSY";
	/**
	 * The CANCEL and DELETE texts end with no trailing space, while the DELIVER and SAVE texts end
	 * in a space, so appended details join differently.
	 */
	public static final String DELETE_SENT = "DELETE_SENT";
	public static final String DELETE_SUCCESS = "DELETE_SUCCESS";
	public static final String DELETE_TIMEOUT = "DELETE_TIMEOUT";
	public static final String DELETE_FAILURE = "DELETE_FAILURE";
	public static final String DELETE_BUSY = "DELETE_BUSY";
	/**
	 * The DELIVER texts say "Adding release", which matches the ADD_BUTTON label rather than the
	 * key names.
	 */
	public static final String DELIVER_SENT = "DELIVER_SENT";
	public static final String DELIVER_COMPLETED = "DELIVER_COMPLETED";
	public static final String DELIVER_TIMEOUT = "DELIVER_TIMEOUT";
	public static final String DELIVER_FAILURE = "DELIVER_FAILURE";
	public static final String DELIVER_BUSY = "DELIVER_BUSY";
	/**
	 * Every SAVE text ends in a space. COMPLETED, TIMEOUT, FAILURE and BUSY also end in a period
	 * before that space.
	 */
	public static final String SAVE_SENT = "SAVE_SENT";
	public static final String SAVE_COMPLETED = "SAVE_COMPLETED";
	public static final String SAVE_TIMEOUT = "SAVE_TIMEOUT";
	public static final String SAVE_FAILURE = "SAVE_FAILURE";
	public static final String SAVE_BUSY = "SAVE_BUSY";
	/**
	 * SAVING_RELEASE maps to the single word "Saving". It sits with the neutral tags in contents,
	 * not with the SAVE_ progress lines.
	 */
	public static final String SAVING_RELEASE = "SAVING_RELEASE";
	/**
	 * In the CHECK group, only FAILURE ends in ". ". SENT ends in a space, and the other three
	 * have no trailing punctuation.
	 */
	public static final String CHECK_SENT = "CHECK_SENT";
	public static final String CHECK_SUCCESS = "CHECK_SUCCESS";
	public static final String CHECK_TIMEOUT = "CHECK_TIMEOUT";
	public static final String CHECK_FAILURE = "CHECK_FAILURE";
	public static final String CHECK_BUSY = "CHECK_BUSY";
	/**
	 * RETRIEVE_ALL_SUCCESS ends in a period, but TIMEOUT does not, and BUSY ends in a bare
	 * trailing space.
	 */
	public static final String RETRIEVE_ALL_SENT = "RETRIEVE_ALL_SENT";
	public static final String RETRIEVE_ALL_SUCCESS = "RETRIEVE_ALL_SUCCESS";
	public static final String RETRIEVE_ALL_TIMEOUT = "RETRIEVE_ALL_TIMEOUT";
	public static final String RETRIEVE_ALL_FAILURE = "RETRIEVE_ALL_FAILURE";
	public static final String RETRIEVE_ALL_BUSY = "RETRIEVE_ALL_BUSY";
	/**
	 * The IXP retrieval texts say "service pack", while the row-only IXP_TAB_IDX tab text says
	 * "Expansion Pack".
	 */
	public static final String RETRIEVE_IXP_SENT = "RETRIEVE_IXP_SENT";
	public static final String RETRIEVE_IXP_SUCCESS = "RETRIEVE_IXP_SUCCESS";
	public static final String RETRIEVE_IXP_TIMEOUT = "RETRIEVE_IXP_TIMEOUT";
	public static final String RETRIEVE_IXP_FAILURE = "RETRIEVE_IXP_FAILURE";
	public static final String RETRIEVE_IXP_BUSY = "RETRIEVE_IXP_BUSY";
	/**
	 * This group follows the same five-outcome pattern, with the prefix "Retrieving release...".
	 */
	public static final String RETRIEVE_RELEASE_SENT = "RETRIEVE_RELEASE_SENT";
	public static final String RETRIEVE_RELEASE_SUCCESS = "RETRIEVE_RELEASE_SUCCESS";
	public static final String RETRIEVE_RELEASE_TIMEOUT = "RETRIEVE_RELEASE_TIMEOUT";
	public static final String RETRIEVE_RELEASE_FAILURE = "RETRIEVE_RELEASE_FAILURE";
	public static final String RETRIEVE_RELEASE_BUSY = "RETRIEVE_RELEASE_BUSY";
	/**
	 * RETRIEVE_SPACE_SUCCESS ends in "done" with no period, unlike RETRIEVE_ALL_SUCCESS and
	 * RETRIEVE_RELEASE_SUCCESS.
	 */
	public static final String RETRIEVE_SPACE_SENT = "RETRIEVE_SPACE_SENT";
	public static final String RETRIEVE_SPACE_SUCCESS = "RETRIEVE_SPACE_SUCCESS";
	public static final String RETRIEVE_SPACE_TIMEOUT = "RETRIEVE_SPACE_TIMEOUT";
	public static final String RETRIEVE_SPACE_FAILURE = "RETRIEVE_SPACE_FAILURE";
	public static final String RETRIEVE_SPACE_BUSY = "RETRIEVE_SPACE_BUSY";
	/**
	 * The software-version texts use the prefix "Retrieving software version..." in all five
	 * outcomes.
	 */
	public static final String RETRIEVE_SOFTWARE_VERSION_SENT = "RETRIEVE_SOFTWARE_VERSION_SENT";
	public static final String RETRIEVE_SOFTWARE_VERSION_SUCCESS = "RETRIEVE_SOFTWARE_VERSION_SUCCESS";
	public static final String RETRIEVE_SOFTWARE_VERSION_TIMEOUT = "RETRIEVE_SOFTWARE_VERSION_TIMEOUT";
	public static final String RETRIEVE_SOFTWARE_VERSION_FAILURE = "RETRIEVE_SOFTWARE_VERSION_FAILURE";
	public static final String RETRIEVE_SOFTWARE_VERSION_BUSY = "RETRIEVE_SOFTWARE_VERSION_BUSY";
	/**
	 * FAILURE is declared ahead of SENT here, and its row also comes first in contents. Order has
	 * no effect on lookup, because keys are matched by value.
	 */
	public static final String SET_RELEASE_SERVER_FAILURE = "SET_RELEASE_SERVER_FAILURE";
	public static final String SET_RELEASE_SERVER_SENT = "SET_RELEASE_SERVER_SENT";
	public static final String SET_RELEASE_SERVER_SUCCESS = "SET_RELEASE_SERVER_SUCCESS";
	public static final String SET_RELEASE_SERVER_TIMEOUT = "SET_RELEASE_SERVER_TIMEOUT";
	public static final String SET_RELEASE_SERVER_BUSY = "SET_RELEASE_SERVER_BUSY";
	/**
	 * The DELETE_RELEASE_SERVER keys are not the same as DELETE_SERVER_* confirmation messages
	 * further down, which hold the dialog text.
	 */
	public static final String DELETE_RELEASE_SERVER_FAILURE = "DELETE_RELEASE_SERVER_FAILURE";
	public static final String DELETE_RELEASE_SERVER_SENT = "DELETE_RELEASE_SERVER_SENT";
	public static final String DELETE_RELEASE_SERVER_SUCCESS = "DELETE_RELEASE_SERVER_SUCCESS";
	public static final String DELETE_RELEASE_SERVER_TIMEOUT = "DELETE_RELEASE_SERVER_TIMEOUT";
	public static final String DELETE_RELEASE_SERVER_BUSY = "DELETE_RELEASE_SERVER_BUSY";
	/**
	 * RETRIEVE_RELEASE_SERVER_SUCCESS ends in a period, and its FAILURE and BUSY texts end in a
	 * trailing space.
	 */
	public static final String RETRIEVE_RELEASE_SERVER_SENT = "RETRIEVE_RELEASE_SERVER_SENT";
	public static final String RETRIEVE_RELEASE_SERVER_SUCCESS = "RETRIEVE_RELEASE_SERVER_SUCCESS";
	public static final String RETRIEVE_RELEASE_SERVER_TIMEOUT = "RETRIEVE_RELEASE_SERVER_TIMEOUT";
	public static final String RETRIEVE_RELEASE_SERVER_FAILURE = "RETRIEVE_RELEASE_SERVER_FAILURE";
	public static final String RETRIEVE_RELEASE_SERVER_BUSY = "RETRIEVE_RELEASE_SERVER_BUSY";
	/**
	 * RELEASE_SERVER_STATUS_ACCESSIBLE gives "Accessible", whereas ACCESSIBLE gives the upper-case
	 * "ACCESSIBLE".
	 */
	public static final String RELEASE_SERVER_STATUS_ACCESSIBLE = "RELEASE_SERVER_STATUS_ACCESSIBLE";
	/**
	 * RELEASE_SERVER_STATUS_ERROR resolves to "FTP error". It, not FTP_ERROR, is the key that
	 * carries that text.
	 */
	public static final String RELEASE_SERVER_STATUS_ERROR = "RELEASE_SERVER_STATUS_ERROR";
	public static final String RELEASE_SERVER_STATUS_SFTP_ERROR = "RELEASE_SERVER_STATUS_SFTP_ERROR";
	/**
	 * Of the status words from here to INCOMPATIBLE, only ACCESSIBLE and NOT_AVAILABLE have rows
	 * in contents. The others fail on lookup. The IXP_ keys below are the ones with text.
	 */
	public static final String ACCESSIBLE = "ACCESSIBLE";
	/**
	 * FTP_ERROR and SFTP_ERROR have no text of their own. The resolvable equivalents are
	 * RELEASE_SERVER_STATUS_ERROR and RELEASE_SERVER_STATUS_SFTP_ERROR.
	 */
	public static final String FTP_ERROR = "FTP_ERROR";
	public static final String SFTP_ERROR = "SFTP_ERROR";
	/**
	 * NOT_AVAILABLE resolves to the lower-case "not available", which is ready to go mid-sentence.
	 */
	public static final String NOT_AVAILABLE = "NOT_AVAILABLE";
	/**
	 * For displayed completeness, COMPLETE_TAG and IXP_COMPLETE both resolve to "Complete".
	 */
	public static final String COMPLETE = "COMPLETE";
	public static final String INCOMPLETE = "INCOMPLETE";
	public static final String ACTIVE = "ACTIVE";
	public static final String INACTIVE = "INACTIVE";
	public static final String COMPATIBLE = "COMPATIBLE";
	public static final String INCOMPATIBLE = "INCOMPATIBLE";
	public static final String OPTIONAL = "OPTIONAL";
	/**
	 * The value "NON-OPTIONAL" differs from the constant's name. Neither OPTIONAL nor NONOPTIONAL
	 * has a row in contents, so neither resolves through this bundle. Displayed optionality comes
	 * from IXP_OPTIONAL and IXP_NONOPTIONAL.
	 */
	public static final String NONOPTIONAL = "NON-OPTIONAL";
	/**
	 * The IXP_ state keys resolve to capitalised single words, e.g. IXP_INACTIVE gives "Inactive".
	 */
	public static final String IXP_COMPLETE = "IXP_COMPLETE";
	public static final String IXP_INCOMPLETE = "IXP_INCOMPLETE";
	public static final String IXP_ACTIVE = "IXP_ACTIVE";
	public static final String IXP_INACTIVE = "IXP_INACTIVE";
	public static final String IXP_COMPATIBLE = "IXP_COMPATIBLE";
	public static final String IXP_INCOMPATIBLE = "IXP_INCOMPATIBLE";
	/**
	 * The optionality flag is shown as "Yes" for IXP_OPTIONAL and "No" for IXP_NONOPTIONAL.
	 */
	public static final String IXP_OPTIONAL = "IXP_OPTIONAL";
	public static final String IXP_NONOPTIONAL = "IXP_NONOPTIONAL";
	/**
	 * IXP_EMPTY resolves to a space followed by a dash, a placeholder for a cell with no value.
	 */
	public static final String IXP_EMPTY = "IXP_EMPTY";
	/**
	 * The title, the menu item and the row-only RELEASE_TAB_IDX key all resolve to "Release
	 * Management".
	 */
	public static final String RELEASEMANAGEMENT_TITLE = "RELEASEMANAGEMENT_TITLE";
	public static final String RELEASEMANAGEMENT_MENUITEM = "RELEASEMANAGEMENT_MENUITEM";
	/**
	 * The text starts with a run of spaces, which are part of the value and are returned
	 * unchanged.
	 */
	public static final String GENERIC_CONFIRMATION_MSG = "GENERIC_CONFIRMATION_MSG";
	/**
	 * RESEND_MESSAGE and RETRY_MESSAGE each place a blank line before the question and end with a
	 * trailing space.
	 */
	public static final String RESEND_MESSAGE = "RESEND_MESSAGE";
	public static final String RETRY_MESSAGE = "RETRY_MESSAGE";
	public static final String COMMAND_NOT_COMPLETED = "COMMAND_NOT_COMPLETED";
	/**
	 * The five-minute wait appears only as literal text and is not linked to any value in this
	 * class.
	 */
	public static final String LOST_CONNECTION = "LOST_CONNECTION";
	/**
	 * The text describes a clearing of the status area, but this bundle only supplies the words
	 * and does no clearing itself.
	 */
	public static final String CLEAR_STATUS_AREA = "CLEAR_STATUS_AREA";
	public static final String USER_SELECTION_ERROR = "USER_SELECTION_ERROR";
	/**
	 * DELETE_TIMED_OUT is a full dialog sentence, while DELETE_TIMEOUT is a progress line, so the
	 * two keys are not interchangeable.
	 */
	public static final String DELETE_TIMED_OUT = "DELETE_TIMED_OUT";
	/**
	 * The TIDC_ and NONTIDC_ delete prompts that sit beside these rows have no constants, so
	 * callers must spell those keys out as literals.
	 */
	public static final String DELETE_CONFIRMATION_MSG = "DELETE_CONFIRMATION_MSG";
	public static final String MINIMAL_DELETE_CONFIRMATION_MSG = "MINIMAL_DELETE_CONFIRMATION_MSG";
	/**
	 * Unlike DELETE_CONFIRMATION_MSG, this text has no closing question, so any prompt to continue
	 * has to be added separately.
	 */
	public static final String GENERIC_DELETE_CONFIRMATION_MSG = "GENERIC_DELETE_CONFIRMATION_MSG";
	/**
	 * OPTIMIZED_DELETE_MSG names SP2 processors literally in its text.
	 */
	public static final String OPTIMIZED_DELETE_MSG = "OPTIMIZED_DELETE_MSG";
	/**
	 * This text holds embedded newlines and ends in the usual question to continue, after a blank
	 * line.
	 */
	public static final String MINIMAL_DELIVERY_FOR_ALL_CNFG_MSG = "MINIMAL_DELIVERY_FOR_ALL_CNFG_MSG";
	public static final String DELETE_CURRENT_CONFIRMATION_MSG = "DELETE_CURRENT_CONFIRMATION_MSG";
	/**
	 * ADD_CONFIRMATION_MSG also ends without the question to continue.
	 */
	public static final String ADD_CONFIRMATION_MSG = "ADD_CONFIRMATION_MSG";
	public static final String DELIVER_CANCELLED_MSG = "DELIVER_CANCELLED_MSG";
	public static final String SAVE_CANCELLED_MSG = "SAVE_CANCELLED_MSG";
	/**
	 * The three DELETE_SERVER confirmation texts are identical apart from naming no server, server
	 * 1 or server 2.
	 */
	public static final String DELETE_SERVER_CONFIRMATION_MSG = "DELETE_SERVER_CONFIRMATION_MSG";
	public static final String DELETE_SERVER_1_CONFIRMATION_MSG = "DELETE_SERVER_1_CONFIRMATION_MSG";
	public static final String DELETE_SERVER_2_CONFIRMATION_MSG = "DELETE_SERVER_2_CONFIRMATION_MSG";
	/**
	 * CHECK_ADD_BUNDLES_MSG runs on one line and asks its question without a blank line first.
	 */
	public static final String CHECK_ADD_BUNDLES_MSG = "CHECK_ADD_BUNDLES_MSG";
	/**
	 * The _LABEL texts here end in a colon, apart from the checkbox labels, which have none.
	 */
	public static final String SPACE_AVAILABLE_LABEL = "SPACE_AVAILABLE_LABEL";
	public static final String LOADS_LABEL = "LOADS_LABEL";
	public static final String MINIMAL_DELIVERY_CHECKBOX_LABEL = "MINIMAL_DELIVERY_CHECKBOX_LABEL";
	public static final String FULL_DELIVERY_CHECKBOX_LABEL = "FULL_DELIVERY_CHECKBOX_LABEL";
	public static final String MINIMAL_DELETE_CHECKBOX_LABEL = "MINIMAL_DELETE_CHECKBOX_LABEL";
	public static final String SERVER_STATUS_LABEL = "SERVER_STATUS_LABEL";
	public static final String SERVER_LABEL = "SERVER_LABEL";
	/**
	 * The row-only BUTTON.DELETE.ONLY_SHELF text contains a {0} placeholder. getString returns it
	 * unfilled, so the caller must format in the shelf value.
	 */
	public static final String APPLY_TO_SHELF_LABEL = "APPLY_TO_SHELF_LABEL";
	/**
	 * RELEASE_NUMBER_LABEL ends in a colon. RELEASENUMBER_PANEL, declared further down, gives the
	 * same words without one.
	 */
	public static final String RELEASE_NUMBER_LABEL = "RELEASE_NUMBER_LABEL";
	/**
	 * PHOTONICS, MSPP, POTS and the BB keys each resolve to text identical to the key.
	 */
	public static final String PHOTONICS = "PHOTONICS";
	/**
	 * L2, PTS and SITEMGR have no rows in contents, so looking them up fails. PTS and SITEMGR text
	 * is reached through PTS_CHECKBOX_LABEL and SITEMGR_CHECKBOX_LABEL.
	 */
	public static final String L2 = "L2";
	public static final String MSPP = "MSPP";
	public static final String POTS = "POTS";
	/**
	 * The BB keys run from BB10G to BB800G. Each resolves to itself, and BROAD_BAND supplies their
	 * "Broadband:" heading.
	 */
	public static final String BB10G = "BB10G";
	public static final String BB40G = "BB40G";
	public static final String BB100G = "BB100G";
	public static final String BB400G = "BB400G";
	public static final String BB800G = "BB800G";
	public static final String PTS = "PTS";
	public static final String SITEMGR = "SITEMGR";
	/**
	 * CHK_BUTTON resolves to "Check" and ABT_BUTTON to "Cancel", so the displayed words differ
	 * from the abbreviated key names.
	 */
	public static final String CHK_BUTTON = "CHK_BUTTON";
	public static final String ADD_BUTTON = "ADD_BUTTON";
	public static final String ABT_BUTTON = "ABT_BUTTON";
	public static final String SAVE_BUTTON = "SAVE_BUTTON";
	/**
	 * The row-only BUTTON.DELETE.ALL_SHELVES and MEMBERS_ONLY keys carry the text for choosing the
	 * scope of a delete.
	 */
	public static final String DELETE_BUTTON = "DELETE_BUTTON";
	public static final String CLEAR_STATUS_BUTTON = "CLEAR_STATUS_BUTTON";
	/**
	 * SHOW_LOGS_BUTTON has the longest button text in the group.
	 */
	public static final String SHOW_LOGS_BUTTON = "SHOW_LOGS_BUTTON";
	public static final String REFRESH_BUTTON = "REFRESH_BUTTON";
	public static final String SET_SERVER_BUTTON = "SET_SERVER_BUTTON";
	public static final String DELETE_SERVER_BUTTON = "DELETE_SERVER_BUTTON";
	/**
	 * The MINIMAL and FULL radio labels give the same words as the generic MINIMAL and FULL keys
	 * declared at the end.
	 */
	public static final String MINIMAL_RADIOBUTTON_LABEL = "MINIMAL_RADIOBUTTON_LABEL";
	public static final String FULL_RADIOBUTTON_LABEL = "FULL_RADIOBUTTON_LABEL";
	/**
	 * SERVICEBUNDLE_RADIOBUTTON_LABEL and OPTIMIZED_RADIOBUTTON_LABEL have no rows in contents.
	 * Only MINIMAL_ and FULL_RADIOBUTTON_LABEL resolve.
	 */
	public static final String SERVICEBUNDLE_RADIOBUTTON_LABEL = "SERVICEBUNDLE_RADIOBUTTON_LABEL";
	public static final String OPTIMIZED_RADIOBUTTON_LABEL = "OPTIMIZED_RADIOBUTTON_LABEL";
	/**
	 * _6500_CHECKBOX_LABEL gives "6500 Full", while the generic _6500 key gives just "6500".
	 */
	public static final String _6500_CHECKBOX_LABEL = "_6500_CHECKBOX_LABEL";
	/**
	 * This key gives "6500 HD" with a space, but the generic _6500HD key gives "6500_HD" with an
	 * underscore.
	 */
	public static final String _6500HD_CHECKBOX_LABEL = "_6500HD_CHECKBOX_LABEL";
	/**
	 * CPL_CHECKBOX_LABEL and the generic _CPL key both resolve to "CPL".
	 */
	public static final String CPL_CHECKBOX_LABEL = "CPL_CHECKBOX_LABEL";
	public static final String PTS_CHECKBOX_LABEL = "PTS_CHECKBOX_LABEL";
	public static final String SITEMGR_CHECKBOX_LABEL = "SITEMGR_CHECKBOX_LABEL";
	public static final String LOAD_SELECTED_TITLE = "LOAD_SELECTED_TITLE";
	/**
	 * RESEND_FILES and CONFIRMATION_TITLE both resolve to "Resend Files".
	 */
	public static final String RESEND_FILES = "RESEND_FILES";
	public static final String REMOTE_LOGIN_TITLE = "REMOTE_LOGIN_TITLE";
	/**
	 * PROGRESS_DIALOG_TITLE gives "FTP In Progress" and does not depend on the operation being
	 * run.
	 */
	public static final String PROGRESS_DIALOG_TITLE = "PROGRESS_DIALOG_TITLE";
	public static final String CONFIRMATION_TITLE = "CONFIRMATION_TITLE";
	public static final String ADD_TITLE = "ADD_TITLE";
	public static final String DELETE_TITLE = "DELETE_TITLE";
	public static final String ERROR_TITLE = "ERROR_TITLE";
	public static final String MESSAGE_TITLE = "MESSAGE_TITLE";
	public static final String TIME_OUT_TITLE = "TIME_OUT_TITLE";
	public static final String SYSTEM_BUSY_TITLE = "SYSTEM_BUSY_TITLE";
	/**
	 * INVALID_DATA is a short dialog title, "Invalid Input Data". The longer explanatory text for
	 * the same kind of error sits under IDNV.
	 */
	public static final String INVALID_DATA = "INVALID_DATA";
	public static final String DELETE_SERVER_TITLE = "DELETE_SERVER_TITLE";
	public static final String WARNING_TITLE = "WARNING_TITLE";
	/**
	 * LOAD_REPLACE_MSG and DELETE_COMPLETE_MSG are complete sentences with no trailing space.
	 */
	public static final String LOAD_REPLACE_MSG = "LOAD_REPLACE_MSG";
	public static final String DELETE_COMPLETE_MSG = "DELETE_COMPLETE_MSG";
	/**
	 * The CHECK_DIALOG_ keys resolve to the title, option labels and button texts used by one
	 * check-options dialog.
	 */
	public static final String CHECK_DIALOG_TITLE = "CHECK_DIALOG_TITLE";
	public static final String CHECK_DIALOG_OPTIONS_LABEL = "CHECK_DIALOG_OPTIONS_LABEL";
	public static final String CHECK_DIALOG_DELIVER_LABEL = "CHECK_DIALOG_DELIVER_LABEL";
	/**
	 * The three option labels start in lower case, so each reads as the end of
	 * CHECK_DIALOG_OPTIONS_LABEL's "Check the conditions for:".
	 */
	public static final String CHECK_DIALOG_UPGRADE_LABEL = "CHECK_DIALOG_UPGRADE_LABEL";
	public static final String CHECK_DIALOG_INSTALL_LABEL = "CHECK_DIALOG_INSTALL_LABEL";
	public static final String CHECK_DIALOG_OKBUTTON_LABEL = "CHECK_DIALOG_OKBUTTON_LABEL";
	public static final String CHECK_DIALOG_CANCELBUTTON_LABEL = "CHECK_DIALOG_CANCELBUTTON_LABEL";
	public static final String CHECK_DIALOG_HELPBUTTON_LABEL = "CHECK_DIALOG_HELPBUTTON_LABEL";
	/**
	 * TL1_PARSE_ERROR is a full sentence ending in a period, with no trailing space.
	 */
	public static final String TL1_PARSE_ERROR = "TL1_PARSE_ERROR";
	/**
	 * The tag rows sit in a different order in contents from these constants. Lookup matches keys
	 * by value, so the order does not matter.
	 */
	public static final String CURRENT_TAG = "CURRENT_TAG";
	public static final String INCOMPLETE_TAG = "INCOMPLETE_TAG";
	public static final String COMPLETE_TAG = "COMPLETE_TAG";
	public static final String FAILED_TAG = "FAILED_TAG";
	public static final String PARTIAL_TAG = "PARTIAL_TAG";
	/**
	 * The FTP_EXIST text is put together once, when this class initialises, by calling
	 * WidgetUtilities.getTitleManagementSystem(). A later change in what that call returns is not
	 * reflected, and if the call throws, the class fails to initialise.
	 */
	public static final String FTP_EXIST = "FTP_EXIST";
	/**
	 * FTP_PORT_IN_USE and FTP_CONNECTION_ERROR are multi-line texts joined by embedded newlines.
	 */
	public static final String FTP_PORT_IN_USE = "FTP_PORT_IN_USE";
	public static final String FTP_OPENED = "FTP_OPENED";
	/**
	 * The FTP_CONNECTION_ERROR text holds a newline with a space before it, so the first line ends
	 * in a trailing space.
	 */
	public static final String FTP_CONNECTION_ERROR = "FTP_CONNECTION_ERROR";
	public static final String FTP_CLOSED = "FTP_CLOSED";
	/**
	 * Only bytes and kilobytes have unit keys here. The kilobyte text is the abbreviation "KB".
	 */
	public static final String SPACE_UNITS_BYTES = "SPACE_UNITS_BYTES";
	public static final String SPACE_UNITS_KILOBYTES = "SPACE_UNITS_KILOBYTES";


	/**
	 * Key/text table returned by getContents. Every key a caller looks up must appear here exactly
	 * once as a String, or ResourceBundle.getString throws MissingResourceException.
	 * ListResourceBundle builds its lookup map from this array the first time a key is requested,
	 * so editing the array after that has no effect on lookups.
	 */
	public static final Object[][] contents = {
		{ IDNV, "Invalid data was entered.\n\nEnsure that the specified IP address (or TID) and directory exist and are valid. " },
		{ SARB, "The release management resources are currently busy. " },
		{ SDNC, "An internal error has occurred while trying to process the specified TID value. " },
		{ SDNR, "The release management resources are currently busy. "},
		{ SLEM, "The backup list exceeds the maximum allowed. " },
		{ SNVS, "The release management resources are currently busy. " },
		{ SROF, "An unexpected error has occurred. " },
		{ SSRE, "The system resources have been exceeded. " },
		{ SABT, "Command Aborted" },

		{ IATA, "An ambiguous TID has been encountered. " },
		{ IBEX, "An internal error has occurred. Command contains an invalid parameter. " },
		{ IBMS, "An internal error has occurred. Command contains an invalid parameter. " },
		{ ICNS, "An internal error has occurred. Command is invalid. " },
		{ ICNV, "An internal error has occurred. Command is invalid. " },
		{ IDRG, "An internal error has occurred. Command contains an invalid parameter. " },
		{ IEAE, "The specified backup already exists. " },
		{ IIAC, "An internal error has occurred. Command contains an invalid parameter. " },
		{ IICT, "An internal error has occurred. Command contains an invalid parameter. " },
		{ IITA, "An internal error has occurred. Command contains an invalid parameter. " },
		{ INUP, "An internal error has occurred. Command contains an invalid parameter. " },
		{ IPEX, "An internal error has occurred. Command contains an invalid parameter. " },
		{ IPMS, "An internal error has occurred. Command contains an invalid parameter. " },
		{ IPNV, "Input parameter not valid. " },
		{ ODNV, "An internal error has occurred. Command contains an invalid parameter. " },
		{ PICC, "An internal error has occurred. Command is invalid. " },
		{ PIUC, "User does not have a valid user privilege code (UPC) or the authority to perform release management commands. " },
		{ PIUI, "User does not have a valid user privilege code (UPC) or the authority to perform release management commands. " },
		{ PLNA, "The login session is no longer active. " },

		{ "UNKNOWN_ERROR", "An unknown error has occurred: " },
		{ "ICNV_SOC", "Invalid command. This release does not support saving all SPs to the NP." },
		{ "INSUFFICIENT_SPACE", "Insufficient space on NP.\n" },
		{ "INSUFFICIENT_SPACE_SP", "Insufficient space on SP.\n" },
		{ "READ_ONLY_UPC", "Read Only\n\n" },
		{ "START_APPLICATION", "Release Management Application Initialized.\n "},
		{ "WAITING_FOR_RESOURCES", "Waiting for resources...\n" },
		{ "FILE_TRANSFER_STARTED", " file transfer started." },
		{ "FILE_TRANSFER_SIZE", "File size: " },
		{ "FILE_TRANSFER_COMPLETED", " file transfer completed.\n" },
		{ "FILE_TRANSFER_FAILED", " file transfer failed. \n" },
		{ "VALIDATE_COMPLETED", "validation successfully completed.\n" },
		{ "RETRIEVE_UPGRD_ON_NP", "Retrieving software loads on network element ...\n" },
		{ "LINEUP_FILE_NOT_FOUND", "Directory does not have the lineup.CTG file.\nSelect the correct software release load directory." },
		{ "RELEASE_FILE_NOT_FOUND", " file does not exist in the directory\n" },
		{ "LOAD_TRANSFER", "Load transfer is in progress...\n" },
		{ "WAIT_CONFIRMATION", "Waiting for file transfer confirmation...\n" },
		{ "PERMISSION_FILE_NOT_FOUND", "Electronic Software Delivery permission file (eswdlock.pmt) is not found in the NE file system\nor eswdlock.pmt file is not identical to eswdlock.req file."},
		{ "GENERAL_ERROR", "An unknown error has occurred." },
		{ "CANCEL_SENT", "Cancelling release..." },
		{ "CANCEL_SUCCESS", "Cancelling release... done" },
		{ "CANCEL_TIMEOUT","Cancelling release... timed out" },
		{ "CANCEL_FAILURE","Cancelling release... failed" },
		{ "CANCEL_BUSY","Cancelling release... busy" },
		{ "DELETE_SENT", "Deleting release..." },
		{ "DELETE_SUCCESS", "Deleting release... done" },
		{ "DELETE_TIMEOUT","Deleting release... timed out" },
		{ "DELETE_FAILURE","Deleting release... failed" },
		{ "DELETE_BUSY","Deleting release... busy" },
		{ "DELIVER_SENT", "Adding release... " },
		{ "DELIVER_COMPLETED", "Adding release... done. " },
		{ "DELIVER_TIMEOUT","Adding release... timed out. " },
		{ "DELIVER_FAILURE","Adding release... failed. " },
		{ "DELIVER_BUSY","Adding release... busy. " },
		{ "SAVE_SENT", "Saving release... " },
		{ "SAVE_COMPLETED", "Saving release... done. " },
		{ "SAVE_TIMEOUT","Saving release... timed out. " },
		{ "SAVE_FAILURE","Saving release... failed. " },
		{ "SAVE_BUSY","Saving release... busy. " },
		{ "CHECK_SENT", "Checking release... "},
		{ "CHECK_SUCCESS", "Checking release... done" },
		{ "CHECK_TIMEOUT","Checking release... timed out" },
		{ "CHECK_FAILURE","Checking release... failed. " },
		{ "CHECK_BUSY","Checking release... busy" },
		{ "RETRIEVE_ALL_SENT", "Retrieving release management data..." },
		{ "RETRIEVE_ALL_SUCCESS", "Retrieving release management data... done." },
		{ "RETRIEVE_ALL_TIMEOUT","Retrieving release management data... timed out" },
		{ "RETRIEVE_ALL_FAILURE","Retrieving release management data... failed. " },
		{ "RETRIEVE_ALL_BUSY","Retrieving release management data... busy " },
		{ "RETRIEVE_RELEASE_SENT", "Retrieving release..." },
		{ "RETRIEVE_RELEASE_SUCCESS", "Retrieving release... done." },
		{ "RETRIEVE_RELEASE_TIMEOUT","Retrieving release... timed out" },
		{ "RETRIEVE_RELEASE_FAILURE","Retrieving release... failed. " },
		{ "RETRIEVE_RELEASE_BUSY","Retrieving release... busy " },
		{ "RETRIEVE_IXP_SENT", "Retrieving service pack..." },
		{ "RETRIEVE_IXP_SUCCESS", "Retrieving service pack... done." },
		{ "RETRIEVE_IXP_TIMEOUT","Retrieving service pack... timed out" },
		{ "RETRIEVE_IXP_FAILURE","Retrieving service pack... failed. " },
		{ "RETRIEVE_IXP_BUSY","Retrieving service pack... busy " },
		{ "RETRIEVE_SPACE_SENT", "Retrieving space..." },
		{ "RETRIEVE_SPACE_SUCCESS", "Retrieving space... done" },
		{ "RETRIEVE_SPACE_TIMEOUT","Retrieving space... timed out" },
		{ "RETRIEVE_SPACE_FAILURE","Retrieving space... failed. " },
		{ "RETRIEVE_SPACE_BUSY","Retrieving space... busy. " },
		{ "RETRIEVE_SOFTWARE_VERSION_SENT", "Retrieving software version..." },
		{ "RETRIEVE_SOFTWARE_VERSION_SUCCESS", "Retrieving software version... done" },
		{ "RETRIEVE_SOFTWARE_VERSION_TIMEOUT","Retrieving software version... timed out" },
		{ "RETRIEVE_SOFTWARE_VERSION_FAILURE","Retrieving software version... failed. " },
		{ "RETRIEVE_SOFTWARE_VERSION_BUSY","Retrieving software version... busy. " },
		{ "SET_RELEASE_SERVER_FAILURE","Setting release server... failed."},
		{ "SET_RELEASE_SERVER_SENT", "Setting release server... " },
		{ "SET_RELEASE_SERVER_SUCCESS", "Setting release server... done" },
		{ "SET_RELEASE_SERVER_TIMEOUT","Setting release server... timed out" },
		{ "SET_RELEASE_SERVER_BUSY","Setting release server... busy" },
		{ "DELETE_RELEASE_SERVER_FAILURE","Deleting release server... failed."},
		{ "DELETE_RELEASE_SERVER_SENT", "Deleting release server... " },
		{ "DELETE_RELEASE_SERVER_SUCCESS", "Deleting release server... done" },
		{ "DELETE_RELEASE_SERVER_TIMEOUT","Deleting release server... timed out" },
		{ "DELETE_RELEASE_SERVER_BUSY","Deleting release server... busy" },
		{ "RETRIEVE_RELEASE_SERVER_SENT", "Retrieving release server..." },
		{ "RETRIEVE_RELEASE_SERVER_SUCCESS", "Retrieving release server... done." },
		{ "RETRIEVE_RELEASE_SERVER_TIMEOUT","Retrieving release server... timed out" },
		{ "RETRIEVE_RELEASE_SERVER_FAILURE","Retrieving release server... failed. " },
		{ "RETRIEVE_RELEASE_SERVER_BUSY","Retrieving release server... busy " },

		{ "RELEASE_SERVER_STATUS_ACCESSIBLE", "Accessible" },
		{ "RELEASE_SERVER_STATUS_ERROR", "FTP error" },
		{ "RELEASE_SERVER_STATUS_SFTP_ERROR", "SFTP error" },
		{ "ACCESSIBLE", "ACCESSIBLE" },
		{ "NOT_AVAILABLE", "not available" },
		{ "IXP_COMPLETE", "Complete" },
		{ "IXP_INCOMPLETE","Incomplete" },
		{ "IXP_ACTIVE","Active" },
		{ "IXP_INACTIVE","Inactive" },
		{ "IXP_COMPATIBLE","Compatible" },
		{ "IXP_INCOMPATIBLE","Incompatible"},
		{ "IXP_OPTIONAL","Yes" },
		{ "IXP_NONOPTIONAL","No" },
		{ "IXP_EMPTY"," -" },

		{ "RELEASEMANAGEMENT_TITLE",			"Release Management" },
		{ "RELEASEMANAGEMENT_MENUITEM", "Release Management" },
		{ "GENERIC_CONFIRMATION_MSG", "       Do you wish to continue?" },
		{ "RESEND_MESSAGE", "Some files did not transfer correctly.\n\nDo you wish to resend files? "},
		{ "RETRY_MESSAGE", "The command was not completed.\n\nDo you wish to try again? "},
		{ "COMMAND_NOT_COMPLETED", "Command was not completed (cancelling current operation). "},
		{ "LOST_CONNECTION", "The connection will be lost. Wait 5 minutes before reconnecting. "},
		{ "CLEAR_STATUS_AREA", "The status area has grown too large. It will be cleared automatically at the next operation.\n\nCapture the status information now, otherwise it will be lost."},
		{ "USER_SELECTION_ERROR", "An error occurred while trying to store the user's selections." },

		{ "DELETE_TIMED_OUT", "The delete operation has timed out. Try again later." },
		{ "DELETE_CONFIRMATION_MSG", "This action will delete the selected software release load from the network element file system.\n\nDo you wish to continue? " },
		{ "MINIMAL_DELETE_CONFIRMATION_MSG", "This action will perform a minimal delete of the selected software release load from the network element file system.\n\nDo you wish to continue? " },
		{ "GENERIC_DELETE_CONFIRMATION_MSG", "This action will delete the selected software from the selected network element(s) file system." },
		{ "OPTIMIZED_DELETE_MSG", "Use optimized delete to exclude SP2 type processors from delete action" },
		{ "MINIMAL_DELIVERY_FOR_ALL_CNFG_MSG", "This action will perform a full release delivery on the primary shelf and a minimal release delivery on all member shelves in the TIDc node.\nYou may need to delete the active release on the primary or member shelves if there is not enough space.\n\nDo you wish to continue? " },
		{ "DELETE_CURRENT_CONFIRMATION_MSG", "This action will delete the currently running software release load from the network element file system.\n\nDo you wish to continue? " },
		{ "ADD_CONFIRMATION_MSG", "This action may replace an existing software release load on the network element." },
		{ "TIDC_DELETE_CONFIRMATION", "Delete release from all shelves in consolidated TID or selected shelf only?" },
		{ "TIDC_MINIMAL_DELETE_CONFIRMATION", "Minimal Delete of selected software release load from all shelves in consolidated TID or selected shelf only?" },
		{ "TIDC_DELETE_CURRENT_CONFIRMATION", "Delete currently running release from all shelves in consolidated TID or selected shelf only or members only?" },
		{ "TIDC_MINIMAL_DELETE_CURRENT_CONFIRMATION", "Minimal Delete of currently running software release load from all shelves in consolidated TID or selected shelf only?" },
		{ "TIDC_DELETE_IXP_CONFIRMATION", "Delete service pack from all shelves in consolidated TID or selected shelf only?" },
		{ "NONTIDC_DELETE_IXP_CONFIRMATION", "Delete service pack from selected shelf?" },
		{ "DELIVER_CANCELLED_MSG", "Release delivery cancelled." },
		{ "SAVE_CANCELLED_MSG", "Save release cancelled." },
		{ "DELETE_SERVER_CONFIRMATION_MSG", "This action will delete the release server information from the network element.\n\nDo you wish to continue? " },
		{ "DELETE_SERVER_1_CONFIRMATION_MSG", "This action will delete the release server 1 information from the network element.\n\nDo you wish to continue? " },
		{ "DELETE_SERVER_2_CONFIRMATION_MSG", "This action will delete the release server 2 information from the network element.\n\nDo you wish to continue? " },
		{ "CHECK_ADD_BUNDLES_MSG", "No specific service bundle has been selected. This will result in Minimal Delivery only. Do you wish to continue?" },


		{ "RELEASE_TAB_IDX", "Release Management" },
		{ "SERVER_TAB_IDX", "Server Management" },
		{ "IXP_TAB_IDX", "Expansion Pack" },

		{ "columnheading.shelf", "Shelf" },
		{ "columnheading.release", "Release" },
		{ "columnheading.serverid", "Server ID" },
		{ "columnheading.spaceavailable", "Space Available" },
		{ "columnheading.current", "Current SP/CTM" },
		{ "columnheading.committed", "Committed Shelf" },
		{ "columnheading.status", "Status" },
		{ "columnheading.servicebundles", "Service Bundles" },
		{ "columnheading.releaseserverstatus", "Release Server Status" },
		{ "columnheading.releaseserver", "Release Server" },
		{ "columnheading.ixpName", "Unit" },
		{ "columnheading.completeness", "Status" },
		{ "columnheading.desc", "Description" },
		{ "columnheading.compatability", "Compatibility" },
		{ "columnheading.state", "Activated" },
		{ "columnheading.optionality", "Optional" },

		{ "SPACE_AVAILABLE_LABEL",							"Space available:" },
		{ "LOADS_LABEL",							"Loads:" },
		{ "MINIMAL_DELIVERY_CHECKBOX_LABEL",	"Minimal delivery" },
		{ "FULL_DELIVERY_CHECKBOX_LABEL",	"Deliver full combo release" },
		{ "MINIMAL_DELETE_CHECKBOX_LABEL",	"Minimal delete" },
		{ "SERVER_STATUS_LABEL",				"Release Server Status:" },
		{ "SERVER_LABEL",						"Release Server:" },
		{ "APPLY_TO_SHELF_LABEL",					"Apply to shelf:" },
		{ "_6500_CHECKBOX_LABEL",				"6500 Full" },
		{ "_6500HD_CHECKBOX_LABEL",			"6500 HD" },
		{ "CPL_CHECKBOX_LABEL",				"CPL" },
		{ "RELEASE_NUMBER_LABEL",				"Release Number:" },
		{ "PHOTONICS",                          "PHOTONICS" },
		{ "MSPP",                               "MSPP" },
		{ "POTS",                               "POTS" },
		{ "BB10G",                              "BB10G" },
		{ "BB40G",                              "BB40G" },
		{ "BB100G",                             "BB100G" },
		{ "BB400G",                             "BB400G" },
		{ "BB800G",                             "BB800G" },
		{ "PTS_CHECKBOX_LABEL",				"PTS" },
		{ "SITEMGR_CHECKBOX_LABEL",				"SITE MANAGER" },

		{ "CHK_BUTTON",							"Check" },
		{ "ADD_BUTTON",							"Add" },
		{ "ABT_BUTTON",							"Cancel" },
		{ "SAVE_BUTTON",						"Save" },
		{ "DELETE_BUTTON",						"Delete" },
		{ "CLEAR_STATUS_BUTTON",				"Clear" },
		{ "SHOW_LOGS_BUTTON",					"Show Logs in Separate Window" },
		{ "REFRESH_BUTTON",						"Refresh" },
		{ "SET_SERVER_BUTTON",					"Set Server" },
		{ "DELETE_SERVER_BUTTON",				"Delete Server" },

		{ "BUTTON.DELETE.ALL_SHELVES",	"All Shelves" },
		{ "BUTTON.DELETE.MEMBERS_ONLY", "Members Only" },
		{ "BUTTON.DELETE.ONLY_SHELF",	"Only Shelf {0}" },

		{ "MINIMAL_RADIOBUTTON_LABEL",          "Minimal" },
		{ "FULL_RADIOBUTTON_LABEL",             "Full" },
		{ "LOAD_SELECTED_TITLE",			"Add Software Release" },
		{ "RESEND_FILES",					"Resend Files" },
		{ "REMOTE_LOGIN_TITLE",			"Remote Login" },
		{ "PROGRESS_DIALOG_TITLE",			"FTP In Progress" },
		{ "CONFIRMATION_TITLE",			"Resend Files" },
		{ "ADD_TITLE",					"Add Software Load" },
		{ "DELETE_TITLE",					"Delete Software Load" },
		{ "ERROR_TITLE",					"Error" },
		{ "MESSAGE_TITLE",					"Message" },
		{ "TIME_OUT_TITLE",					"Command Timed Out" },
		{ "SYSTEM_BUSY_TITLE",				"System Busy" },
		{ "INVALID_DATA",					"Invalid Input Data" },
		{ "DELETE_SERVER_TITLE",			"Delete a Release Server" },
		{ "WARNING_TITLE",                      "Warning" },
		{ "LOAD_REPLACE_MSG",               "Load replacement completed." },
		{ "DELETE_COMPLETE_MSG",                "Delete successfully completed." },

		// Check dialog options
		{ "CHECK_DIALOG_TITLE", "Check Options Dialog" },
		{ "CHECK_DIALOG_OPTIONS_LABEL", "Check the conditions for:" },
		{ "CHECK_DIALOG_DELIVER_LABEL", "delivery alone" },
		{ "CHECK_DIALOG_UPGRADE_LABEL", "delivery & upgrade" },
		{ "CHECK_DIALOG_INSTALL_LABEL", "delivery & load install" },
		{ "CHECK_DIALOG_OKBUTTON_LABEL", "OK" },
		{ "CHECK_DIALOG_CANCELBUTTON_LABEL", "Cancel" },
		{ "CHECK_DIALOG_HELPBUTTON_LABEL", "Help" },

		{ "TL1_PARSE_ERROR", "Error parsing TL1 Response." },

		// General neutral tags
		{ "FAILED_TAG", "Failed" },
		{ "PARTIAL_TAG", "Partial" },
		{ "INCOMPLETE_TAG", "Incomplete" },
		{ "COMPLETE_TAG", "Complete" },
		{ "CURRENT_TAG", "Current" },
		{ "UPGRADING_TO", "Upgrading to" },
		{ "UPGRADING_FROM", "Upgrading from" },
		{ "DELIVERING_TO", "Delivering" },
		{ "SAVING_RELEASE", "Saving" },
		{ "DELETING_RELEASE", "Deleting" },
		{ "APPLYING_SERVICEPACK","Applying"},

		// FTP messages
		{ "FTP_OPENED", "FTP connection opened. "},
		{ "FTP_CLOSED", "FTP connection closed. "},
		{ "FTP_CONNECTION_ERROR", "Could not start a new FTP server. The FTP port may already be in use. \nIf the port is not in use and the problem persists, wait a few minutes before retrying."},
		{ "FTP_EXIST", "A server is already listening on the requested port.\nThis server is assumed to be an FTP server.\n" + WidgetUtilities.getTitleManagementSystem() + " will not launch its own server."},
		{ "FTP_PORT_IN_USE", "Either the requested port is not allowed, or is in use and is not accepting connections.\nUse another port or terminate the connection on that port."},

		// Space units
		{"SPACE_UNITS_BYTES", "bytes"}, //Bytes
		{"SPACE_UNITS_KILOBYTES", "KB"}, //Kilobytes

		// Generic Strings
		{ "SERVICE_BUNDLES",		"Service Bundles" },
		{ "BROAD_BAND",		"Broadband:" },
		{ "RELEASENUMBER_PANEL", "Release Number" },
		{"MINIMAL", "Minimal"},
		{"FULL", "Full"},
		{"OPTIMIZED", "Optimized"},
		{"_6500",	"6500" },
		{"_CPL",	"CPL" },
		{"_6500-HD", "6500_HD"},
		{"EMPTY_STRING", ""},
		{"MINIMAL_DELETE_OPTION", "Minimal Delete"},
		{"FULL_DELETE_OPTION", "Full Delete"},
		{"SRB_DELETE_OPTION", "Service Bundles Delete"},
		{"DELETE_OPTION", "Delete"},
		{"OPTIMAL_DELETE_OPTION", "Optimal Delete"},
		{"ALL_OPTION", "All"}
		};


	/**
	 * These private strings repeat texts already present in contents and are not referenced
	 * anywhere in this class. Editing them does not change what the bundle returns.
	 */
	private static final String unexpectedError =
		"An unexpected error has occurred. ";

	/**
	 * resourcesBusy has the same text as the SARB, SDNR and SNVS rows.
	 */
	private static final String resourcesBusy =
		"The release management resources are currently busy. ";

	/**
	 * invalidCommand has the same text as the ICNS, ICNV and PICC rows.
	 */
	private static final String invalidCommand =
		"An internal error has occurred. Command is invalid. ";

	/**
	 * invalidParm has the same text as the ten invalid-parameter codes, IBEX through ODNV.
	 */
	private static final String invalidParm =
		"An internal error has occurred. Command contains an invalid parameter. ";

	/**
	 * readOnly matches the PIUC and PIUI text, not the READ_ONLY_UPC row, which is just "Read
	 * Only".
	 */
	private static final String readOnly =
		"User does not have a valid user privilege code (UPC) or the authority to perform release management commands. ";

	private static final String invalidData =
		"Invalid data was entered.\n\nEnsure that the specified IP address (or TID) and directory exist and are valid. ";


	/**
	 * Hands back the shared static array itself rather than a copy. Anything that changes an
	 * element of the array changes it for every instance of this bundle.
	 */
	public Object[][] getContents() {
		// ListResourceBundle reads the key and text of every row from this array, so each row
		// needs a non-null String key and a non-null value.
		return contents;
	}

	/**
	 * This value is display text, not a key: unlike its neighbours it does not equal its own name,
	 * and contents has no row for it. Passing it to getString therefore fails. The key for the
	 * "CPL" text is _CPL.
	 */
	public static final String CPL =  "Common Photonic Layer";
	/**
	 * The keys from here to ALL_OPTION match the "Generic Strings" rows at the end of contents.
	 * They are declared after getContents, but as static constants they are already initialised
	 * before the bundle is used.
	 */
	public static final String SERVICE_BUNDLES =  "SERVICE_BUNDLES";
	/**
	 * BROAD_BAND resolves to "Broadband:" with a colon, while SERVICE_BUNDLES gives "Service
	 * Bundles" without one.
	 */
	public static final String BROAD_BAND =  "BROAD_BAND";
	public static final String RELEASENUMBER_PANEL =  "RELEASENUMBER_PANEL";
	public static final String MINIMAL =  "MINIMAL";
	public static final String FULL =  "FULL";
	/**
	 * OPTIMIZED resolves to "Optimized", whereas OPTIMIZED_RADIOBUTTON_LABEL has no row.
	 */
	public static final String OPTIMIZED =  "OPTIMIZED";
	/**
	 * _6500 resolves to "6500" and _CPL to "CPL". Both keys start with an underscore that the text
	 * drops.
	 */
	public static final String _6500 =  "_6500";
	public static final String _CPL =  "_CPL";
	/**
	 * The key text contains a hyphen, so it differs from the constant's name. Renaming it to match
	 * the name would break the "_6500-HD" row in contents.
	 */
	public static final String _6500HD =  "_6500-HD";
	/**
	 * Resolves to the empty string, which getString returns normally rather than treating as a
	 * missing key.
	 */
	public static final String EMPTY_STRING =  "EMPTY_STRING";
	/**
	 * The DELETE_OPTION keys resolve to delete-mode names, e.g. MINIMAL_DELETE_OPTION gives
	 * "Minimal Delete".
	 */
	public static final String MINIMAL_DELETE_OPTION =  "MINIMAL_DELETE_OPTION";
	public static final String FULL_DELETE_OPTION =  "FULL_DELETE_OPTION";
	/**
	 * SRB_DELETE_OPTION gives "Service Bundles Delete". The abbreviation appears only in the key.
	 */
	public static final String SRB_DELETE_OPTION =  "SRB_DELETE_OPTION";
	public static final String DELETE_OPTION =  "DELETE_OPTION";
	/**
	 * OPTIMAL_DELETE_OPTION gives "Optimal Delete", which differs from the "optimized delete"
	 * wording in OPTIMIZED_DELETE_MSG.
	 */
	public static final String OPTIMAL_DELETE_OPTION =  "OPTIMAL_DELETE_OPTION";
	/**
	 * ALL_OPTION is the last row in contents and resolves to "All".
	 */
	public static final String ALL_OPTION =  "ALL_OPTION";
}
