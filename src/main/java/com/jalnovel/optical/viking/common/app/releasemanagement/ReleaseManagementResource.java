/*
 * Supplies the release-management screens' text as named constants. Every String here except two
 * is read once from one resource bundle through a shared adapter, and a few fixed numbers follow
 * at the end. Interface fields are implicitly public, static and final, so callers read them
 * qualified, through a static import, or bare from an implementing class. Initializers run top to
 * bottom when the interface is first initialized, so the adapter exists before any lookup. The two
 * server names and the six int values are compile-time constants copied into callers, while
 * reading any bundle-backed field runs every lookup in the interface.
 */
package com.jalnovel.optical.viking.common.app.releasemanagement;

import com.jalnovel.tnui.util.ResourceBundleAdapter;

/**
 * Declares no methods, so implementing it only brings these names into scope. A class that also
 * implements another interface with a field of the same name cannot use that name bare, because
 * the reference is ambiguous and will not compile; it must qualify it with the interface name.
 */
public interface ReleaseManagementResource {

  /** ResourceBundle adapter where strings can be retreived */
  static final ResourceBundleAdapter releaseManagementBundle = new ResourceBundleAdapter("com.jalnovel.optical.viking.common.app.releasemanagement.CommonReleaseManagementResources");

  // Warning messages 
  static final String IDNV = releaseManagementBundle.getStringSafely("IDNV");
  /**
   * Each field keeps the String its single lookup returned during initialization, and being final
   * it is never reassigned. Moving the adapter declaration below any of these lines would not
   * compile, since an initializer may not read a later-declared field by its simple name.
   */
  static final String SARB = releaseManagementBundle.getStringSafely("SARB");
  static final String SABT = releaseManagementBundle.getStringSafely("SABT");
  static final String SDNC = releaseManagementBundle.getStringSafely("SDNC");
  /**
   * SDNC and SDNR differ by one letter but pass separate keys. The field name plays no part in the
   * lookup, so renaming a field leaves its text unchanged, while editing the quoted key changes
   * which bundle entry is asked for.
   */
  static final String SDNR = releaseManagementBundle.getStringSafely("SDNR");
  static final String SLEM = releaseManagementBundle.getStringSafely("SLEM");
  static final String SNVS = releaseManagementBundle.getStringSafely("SNVS");
  static final String SROF = releaseManagementBundle.getStringSafely("SROF");
  static final String SSRE = releaseManagementBundle.getStringSafely("SSRE");
  // Error messages
  static final String IATA = releaseManagementBundle.getStringSafely("IATA");
  /**
   * These four-letter keys follow the same pattern as the warnings above. Only the group comment
   * separates errors from warnings: every field is a plain String, and nothing in its type marks
   * it as one or the other.
   */
  static final String IBEX = releaseManagementBundle.getStringSafely("IBEX");
  static final String IBMS = releaseManagementBundle.getStringSafely("IBMS");
  static final String ICNS = releaseManagementBundle.getStringSafely("ICNS");
  static final String ICNV = releaseManagementBundle.getStringSafely("ICNV");
  static final String IDRG = releaseManagementBundle.getStringSafely("IDRG");
  static final String IEAE = releaseManagementBundle.getStringSafely("IEAE");
  static final String IIAC = releaseManagementBundle.getStringSafely("IIAC");
  static final String IICT = releaseManagementBundle.getStringSafely("IICT");
  static final String IITA = releaseManagementBundle.getStringSafely("IITA");
  static final String INUP = releaseManagementBundle.getStringSafely("INUP");
  static final String IPEX = releaseManagementBundle.getStringSafely("IPEX");
  static final String IPMS = releaseManagementBundle.getStringSafely("IPMS");
  static final String IPNV = releaseManagementBundle.getStringSafely("IPNV");
  static final String ODNV = releaseManagementBundle.getStringSafely("ODNV");
  static final String PICC = releaseManagementBundle.getStringSafely("PICC");
  static final String PIUC = releaseManagementBundle.getStringSafely("PIUC");
  static final String PIUI = releaseManagementBundle.getStringSafely("PIUI");
  static final String PLNA = releaseManagementBundle.getStringSafely("PLNA");
    
  static final String UNKNOWN_ERROR = releaseManagementBundle.getStringSafely("UNKNOWN_ERROR");
  /**
   * ICNV_SOC shares the ICNV prefix but passes its own key, so the two fields hold independent
   * entries, and editing one bundle text leaves the other as it was.
   */
  static final String ICNV_SOC = releaseManagementBundle.getStringSafely("ICNV_SOC");
  static final String INSUFFICIENT_SPACE = releaseManagementBundle.getStringSafely("INSUFFICIENT_SPACE");
  /**
   * The _SP suffix is part of the key string passed to the adapter, so this is a second entry
   * alongside INSUFFICIENT_SPACE rather than a form derived from it.
   */
  static final String INSUFFICIENT_SPACE_SP = releaseManagementBundle.getStringSafely("INSUFFICIENT_SPACE_SP");
  static final String READ_ONLY_UPC = releaseManagementBundle.getStringSafely("READ_ONLY_UPC");
  static final String START_APPLICATION = releaseManagementBundle.getStringSafely("START_APPLICATION");
  static final String WAITING_FOR_RESOURCES = releaseManagementBundle.getStringSafely("WAITING_FOR_RESOURCES");
  /**
   * The four FILE_TRANSFER_ fields differ only in the last word of the key. Each is an independent
   * lookup, so a new outcome would need both a new field here and a matching bundle entry.
   */
  static final String FILE_TRANSFER_STARTED = releaseManagementBundle.getStringSafely("FILE_TRANSFER_STARTED");
  static final String FILE_TRANSFER_SIZE = releaseManagementBundle.getStringSafely("FILE_TRANSFER_SIZE");
  static final String FILE_TRANSFER_COMPLETED = releaseManagementBundle.getStringSafely("FILE_TRANSFER_COMPLETED");
  static final String FILE_TRANSFER_FAILED = releaseManagementBundle.getStringSafely("FILE_TRANSFER_FAILED");
  static final String VALIDATE_COMPLETED = releaseManagementBundle.getStringSafely("VALIDATE_COMPLETED");
  static final String RETRIEVE_UPGRD_ON_NP = releaseManagementBundle.getStringSafely("RETRIEVE_UPGRD_ON_NP");
  static final String LINEUP_FILE_NOT_FOUND = releaseManagementBundle.getStringSafely("LINEUP_FILE_NOT_FOUND");
  static final String RELEASE_FILE_NOT_FOUND = releaseManagementBundle.getStringSafely("RELEASE_FILE_NOT_FOUND");
  static final String LOAD_TRANSFER = releaseManagementBundle.getStringSafely("LOAD_TRANSFER");
  static final String WAIT_CONFIRMATION = releaseManagementBundle.getStringSafely("WAIT_CONFIRMATION");
  static final String PERMISSION_FILE_NOT_FOUND = releaseManagementBundle.getStringSafely("PERMISSION_FILE_NOT_FOUND");
  
  // Generic error message shown when panel specific message is not implemented

  static final String GENERAL_ERROR = releaseManagementBundle.getStringSafely("GENERAL_ERROR");

  // Cancel Button Messages
  static final String CANCEL_SENT = releaseManagementBundle.getStringSafely("CANCEL_SENT");
  /**
   * The cancel, delete, deliver, save and check groups share a five-entry shape of SENT, a result,
   * TIMEOUT, FAILURE and BUSY, so each group adds five lookups at initialization.
   */
  static final String CANCEL_SUCCESS = releaseManagementBundle.getStringSafely("CANCEL_SUCCESS");
  static final String CANCEL_TIMEOUT = releaseManagementBundle.getStringSafely("CANCEL_TIMEOUT");
  static final String CANCEL_FAILURE = releaseManagementBundle.getStringSafely("CANCEL_FAILURE");
  static final String CANCEL_BUSY = releaseManagementBundle.getStringSafely("CANCEL_BUSY");

  // Delete Button Messages
  static final String DELETE_SENT = releaseManagementBundle.getStringSafely("DELETE_SENT");
  static final String DELETE_SUCCESS = releaseManagementBundle.getStringSafely("DELETE_SUCCESS");
  /**
   * DELETE_TIMEOUT here and DELETE_TIMED_OUT among the popup messages are different keys and
   * different fields; using one in place of the other shows a different bundle entry.
   */
  static final String DELETE_TIMEOUT = releaseManagementBundle.getStringSafely("DELETE_TIMEOUT");
  static final String DELETE_FAILURE = releaseManagementBundle.getStringSafely("DELETE_FAILURE");
  static final String DELETE_BUSY = releaseManagementBundle.getStringSafely("DELETE_BUSY");
    
  // Delivery Button Messages
  static final String DELIVER_SENT = releaseManagementBundle.getStringSafely("DELIVER_SENT");
  /**
   * The delivery result field ends in COMPLETED rather than SUCCESS, as does the save group below,
   * so there is no DELIVER_SUCCESS or SAVE_SUCCESS field to refer to.
   */
  static final String DELIVER_COMPLETED = releaseManagementBundle.getStringSafely("DELIVER_COMPLETED");
  static final String DELIVER_TIMEOUT = releaseManagementBundle.getStringSafely("DELIVER_TIMEOUT");
  static final String DELIVER_FAILURE = releaseManagementBundle.getStringSafely("DELIVER_FAILURE");
  static final String DELIVER_BUSY = releaseManagementBundle.getStringSafely("DELIVER_BUSY");

  // Save Button Messages
  static final String SAVE_SENT = releaseManagementBundle.getStringSafely("SAVE_SENT");
  static final String SAVE_COMPLETED = releaseManagementBundle.getStringSafely("SAVE_COMPLETED");
  static final String SAVE_TIMEOUT = releaseManagementBundle.getStringSafely("SAVE_TIMEOUT");
  static final String SAVE_FAILURE = releaseManagementBundle.getStringSafely("SAVE_FAILURE");
  static final String SAVE_BUSY = releaseManagementBundle.getStringSafely("SAVE_BUSY");
  /**
   * SAVING_RELEASE gives the save group a sixth entry beyond the shared five. The cancel, delete,
   * deliver and check groups have no such extra field.
   */
  static final String SAVING_RELEASE = releaseManagementBundle.getStringSafely("SAVING_RELEASE");
    
  // Check Button Messages
  static final String CHECK_SENT = releaseManagementBundle.getStringSafely("CHECK_SENT");
  static final String CHECK_SUCCESS = releaseManagementBundle.getStringSafely("CHECK_SUCCESS");
  static final String CHECK_TIMEOUT = releaseManagementBundle.getStringSafely("CHECK_TIMEOUT");
  static final String CHECK_FAILURE = releaseManagementBundle.getStringSafely("CHECK_FAILURE");
  static final String CHECK_BUSY = releaseManagementBundle.getStringSafely("CHECK_BUSY");
  
  // Toolbar Routines Messages
  static final String RETRIEVE_ALL_SENT = releaseManagementBundle.getStringSafely("RETRIEVE_ALL_SENT");
  /**
   * The toolbar block repeats the five-entry shape four times, for ALL, RELEASE, SPACE and
   * SOFTWARE_VERSION, which gives twenty fields and twenty lookups.
   */
  static final String RETRIEVE_ALL_SUCCESS = releaseManagementBundle.getStringSafely("RETRIEVE_ALL_SUCCESS");
  static final String RETRIEVE_ALL_TIMEOUT = releaseManagementBundle.getStringSafely("RETRIEVE_ALL_TIMEOUT");
  static final String RETRIEVE_ALL_FAILURE = releaseManagementBundle.getStringSafely("RETRIEVE_ALL_FAILURE");
  static final String RETRIEVE_ALL_BUSY = releaseManagementBundle.getStringSafely("RETRIEVE_ALL_BUSY");
  static final String RETRIEVE_RELEASE_SENT = releaseManagementBundle.getStringSafely("RETRIEVE_RELEASE_SENT");
  static final String RETRIEVE_RELEASE_SUCCESS = releaseManagementBundle.getStringSafely("RETRIEVE_RELEASE_SUCCESS");
  static final String RETRIEVE_RELEASE_TIMEOUT = releaseManagementBundle.getStringSafely("RETRIEVE_RELEASE_TIMEOUT");
  static final String RETRIEVE_RELEASE_FAILURE = releaseManagementBundle.getStringSafely("RETRIEVE_RELEASE_FAILURE");
  static final String RETRIEVE_RELEASE_BUSY = releaseManagementBundle.getStringSafely("RETRIEVE_RELEASE_BUSY");
  static final String RETRIEVE_SPACE_SENT = releaseManagementBundle.getStringSafely("RETRIEVE_SPACE_SENT");
  static final String RETRIEVE_SPACE_SUCCESS = releaseManagementBundle.getStringSafely("RETRIEVE_SPACE_SUCCESS");
  static final String RETRIEVE_SPACE_TIMEOUT = releaseManagementBundle.getStringSafely("RETRIEVE_SPACE_TIMEOUT");
  static final String RETRIEVE_SPACE_FAILURE = releaseManagementBundle.getStringSafely("RETRIEVE_SPACE_FAILURE");
  static final String RETRIEVE_SPACE_BUSY = releaseManagementBundle.getStringSafely("RETRIEVE_SPACE_BUSY");
  static final String RETRIEVE_SOFTWARE_VERSION_SENT = releaseManagementBundle.getStringSafely("RETRIEVE_SOFTWARE_VERSION_SENT");
  static final String RETRIEVE_SOFTWARE_VERSION_SUCCESS = releaseManagementBundle.getStringSafely("RETRIEVE_SOFTWARE_VERSION_SUCCESS");
  static final String RETRIEVE_SOFTWARE_VERSION_TIMEOUT = releaseManagementBundle.getStringSafely("RETRIEVE_SOFTWARE_VERSION_TIMEOUT");
  static final String RETRIEVE_SOFTWARE_VERSION_FAILURE = releaseManagementBundle.getStringSafely("RETRIEVE_SOFTWARE_VERSION_FAILURE");
  static final String RETRIEVE_SOFTWARE_VERSION_BUSY = releaseManagementBundle.getStringSafely("RETRIEVE_SOFTWARE_VERSION_BUSY");
    
  // Set Release Server Messages
  static final String SET_RELEASE_SERVER_FAILURE = releaseManagementBundle.getStringSafely("SET_RELEASE_SERVER_FAILURE");
  /**
   * In the set-server and delete-server groups FAILURE is declared first, unlike the other groups.
   * Declaration order only changes the order of lookups during initialization, not how callers
   * reach any field.
   */
  static final String SET_RELEASE_SERVER_SENT = releaseManagementBundle.getStringSafely("SET_RELEASE_SERVER_SENT");
  static final String SET_RELEASE_SERVER_SUCCESS = releaseManagementBundle.getStringSafely("SET_RELEASE_SERVER_SUCCESS");
  static final String SET_RELEASE_SERVER_TIMEOUT = releaseManagementBundle.getStringSafely("SET_RELEASE_SERVER_TIMEOUT");
  static final String SET_RELEASE_SERVER_BUSY = releaseManagementBundle.getStringSafely("SET_RELEASE_SERVER_BUSY");
  
  // Delete Release Server Messages
  static final String DELETE_RELEASE_SERVER_FAILURE = releaseManagementBundle.getStringSafely("DELETE_RELEASE_SERVER_FAILURE");
  static final String DELETE_RELEASE_SERVER_SENT = releaseManagementBundle.getStringSafely("DELETE_RELEASE_SERVER_SENT");
  static final String DELETE_RELEASE_SERVER_SUCCESS = releaseManagementBundle.getStringSafely("DELETE_RELEASE_SERVER_SUCCESS");
  static final String DELETE_RELEASE_SERVER_TIMEOUT = releaseManagementBundle.getStringSafely("DELETE_RELEASE_SERVER_TIMEOUT");
  static final String DELETE_RELEASE_SERVER_BUSY = releaseManagementBundle.getStringSafely("DELETE_RELEASE_SERVER_BUSY");
  
  // Retrieve Release Server Messages
  static final String RETRIEVE_RELEASE_SERVER_SENT = releaseManagementBundle.getStringSafely("RETRIEVE_RELEASE_SERVER_SENT");
  static final String RETRIEVE_RELEASE_SERVER_SUCCESS = releaseManagementBundle.getStringSafely("RETRIEVE_RELEASE_SERVER_SUCCESS");
  static final String RETRIEVE_RELEASE_SERVER_TIMEOUT = releaseManagementBundle.getStringSafely("RETRIEVE_RELEASE_SERVER_TIMEOUT");
  static final String RETRIEVE_RELEASE_SERVER_FAILURE = releaseManagementBundle.getStringSafely("RETRIEVE_RELEASE_SERVER_FAILURE");
  static final String RETRIEVE_RELEASE_SERVER_BUSY = releaseManagementBundle.getStringSafely("RETRIEVE_RELEASE_SERVER_BUSY");
  /**
   * The three RELEASE_SERVER_STATUS_ keys and the four bare keys ACCESSIBLE, FTP_ERROR, SFTP_ERROR
   * and NOT_AVAILABLE are separate entries. Neither set is derived from the other, so text they
   * share must be kept in step by hand in the bundle.
   */
  static final String RELEASE_SERVER_STATUS_ACCESSIBLE = releaseManagementBundle.getStringSafely("RELEASE_SERVER_STATUS_ACCESSIBLE");
  static final String RELEASE_SERVER_STATUS_ERROR = releaseManagementBundle.getStringSafely("RELEASE_SERVER_STATUS_ERROR");
  static final String RELEASE_SERVER_STATUS_SFTP_ERROR = releaseManagementBundle.getStringSafely("RELEASE_SERVER_STATUS_SFTP_ERROR");
  static final String ACCESSIBLE = releaseManagementBundle.getStringSafely("ACCESSIBLE");
  static final String FTP_ERROR = releaseManagementBundle.getStringSafely("FTP_ERROR");
  static final String SFTP_ERROR = releaseManagementBundle.getStringSafely("SFTP_ERROR");
  static final String NOT_AVAILABLE = releaseManagementBundle.getStringSafely("NOT_AVAILABLE");
  
  // Retrieve IXP Messages
  static final String RETRIEVE_IXP_SENT = releaseManagementBundle.getStringSafely("RETRIEVE_IXP_SENT");
  /**
   * The IXP group uses the same five suffixes, so its fields line up one to one with each retrieve
   * set in the toolbar block.
   */
  static final String RETRIEVE_IXP_SUCCESS = releaseManagementBundle.getStringSafely("RETRIEVE_IXP_SUCCESS");
  static final String RETRIEVE_IXP_TIMEOUT = releaseManagementBundle.getStringSafely("RETRIEVE_IXP_TIMEOUT");
  static final String RETRIEVE_IXP_FAILURE = releaseManagementBundle.getStringSafely("RETRIEVE_IXP_FAILURE");
  static final String RETRIEVE_IXP_BUSY = releaseManagementBundle.getStringSafely("RETRIEVE_IXP_BUSY");
  
  // Release Inventory Panel Column Names
  static final String COMPLETE = releaseManagementBundle.getStringSafely("COMPLETE");
  /**
   * Eight plain state words pair with eight IXP_ counterparts, and IXP_EMPTY has no plain partner,
   * so the IXP_ set holds nine fields against eight.
   */
  static final String INCOMPLETE = releaseManagementBundle.getStringSafely("INCOMPLETE");
  static final String ACTIVE = releaseManagementBundle.getStringSafely("ACTIVE");
  static final String INACTIVE = releaseManagementBundle.getStringSafely("INACTIVE");
  static final String COMPATIBLE = releaseManagementBundle.getStringSafely("COMPATIBLE");
  static final String INCOMPATIBLE = releaseManagementBundle.getStringSafely("INCOMPATIBLE");
  static final String OPTIONAL = releaseManagementBundle.getStringSafely("OPTIONAL");
  /**
   * NONOPTIONAL drops the hyphen that its key keeps: the lookup asks for NON-OPTIONAL, so
   * searching the bundle for the field name finds nothing. IXP_NONOPTIONAL's key has no hyphen.
   */
  static final String NONOPTIONAL = releaseManagementBundle.getStringSafely("NON-OPTIONAL");
  static final String IXP_COMPLETE = releaseManagementBundle.getStringSafely("IXP_COMPLETE");
  static final String IXP_INCOMPLETE = releaseManagementBundle.getStringSafely("IXP_INCOMPLETE");
  static final String IXP_ACTIVE = releaseManagementBundle.getStringSafely("IXP_ACTIVE");
  static final String IXP_INACTIVE = releaseManagementBundle.getStringSafely("IXP_INACTIVE");
  static final String IXP_COMPATIBLE = releaseManagementBundle.getStringSafely("IXP_COMPATIBLE");
  static final String IXP_INCOMPATIBLE = releaseManagementBundle.getStringSafely("IXP_INCOMPATIBLE");
  static final String IXP_OPTIONAL = releaseManagementBundle.getStringSafely("IXP_OPTIONAL");
  static final String IXP_NONOPTIONAL = releaseManagementBundle.getStringSafely("IXP_NONOPTIONAL");
  static final String IXP_EMPTY = releaseManagementBundle.getStringSafely("IXP_EMPTY");
  
  // Release Management Panel
  static final String RELEASEMANAGEMENT_TITLE = releaseManagementBundle.getStringSafely("RELEASEMANAGEMENT_TITLE");
  static final String RELEASEMANAGEMENT_MENUITEM  = releaseManagementBundle.getStringSafely("RELEASEMANAGEMENT_MENUITEM");
  
  // Popup Messages  
  static final String GENERIC_CONFIRMATION_MSG = releaseManagementBundle.getStringSafely("GENERIC_CONFIRMATION_MSG");
  /**
   * Nothing here formats these strings. Any argument filling a popup message needs is done by the
   * caller on the text as fetched.
   */
  static final String RESEND_MESSAGE = releaseManagementBundle.getStringSafely("RESEND_MESSAGE");
  static final String RETRY_MESSAGE = releaseManagementBundle.getStringSafely("RETRY_MESSAGE");
  static final String COMMAND_NOT_COMPLETED = releaseManagementBundle.getStringSafely("COMMAND_NOT_COMPLETED");
  static final String LOST_CONNECTION = releaseManagementBundle.getStringSafely("LOST_CONNECTION");
  static final String CLEAR_STATUS_AREA = releaseManagementBundle.getStringSafely("CLEAR_STATUS_AREA");
  static final String USER_SELECTION_ERROR = releaseManagementBundle.getStringSafely("USER_SELECTION_ERROR");
  static final String DELETE_TIMED_OUT = releaseManagementBundle.getStringSafely("DELETE_TIMED_OUT");
  /**
   * Seven delete-confirmation fields are declared in this block, from DELETE_CONFIRMATION_MSG to
   * DELETE_SERVER_2_CONFIRMATION_MSG. Each is its own entry, so a wording change made to one is
   * not carried to the others.
   */
  static final String DELETE_CONFIRMATION_MSG = releaseManagementBundle.getStringSafely("DELETE_CONFIRMATION_MSG");
  static final String MINIMAL_DELETE_CONFIRMATION_MSG = releaseManagementBundle.getStringSafely("MINIMAL_DELETE_CONFIRMATION_MSG");
  static final String GENERIC_DELETE_CONFIRMATION_MSG = releaseManagementBundle.getStringSafely("GENERIC_DELETE_CONFIRMATION_MSG");
  static final String OPTIMIZED_DELETE_MSG = releaseManagementBundle.getStringSafely("OPTIMIZED_DELETE_MSG");
  static final String MINIMAL_DELIVERY_FOR_ALL_CNFG_MSG = releaseManagementBundle.getStringSafely("MINIMAL_DELIVERY_FOR_ALL_CNFG_MSG");
  static final String DELETE_CURRENT_CONFIRMATION_MSG = releaseManagementBundle.getStringSafely("DELETE_CURRENT_CONFIRMATION_MSG");
  static final String ADD_CONFIRMATION_MSG = releaseManagementBundle.getStringSafely("ADD_CONFIRMATION_MSG");
  static final String DELIVER_CANCELLED_MSG = releaseManagementBundle.getStringSafely("DELIVER_CANCELLED_MSG");
  static final String SAVE_CANCELLED_MSG = releaseManagementBundle.getStringSafely("SAVE_CANCELLED_MSG");
  static final String DELETE_SERVER_CONFIRMATION_MSG = releaseManagementBundle.getStringSafely("DELETE_SERVER_CONFIRMATION_MSG");
  /**
   * Both server-specific confirmations come from the bundle, whereas the SERVER_1 and SERVER_2
   * names at the end are fixed literals, so editing bundle text never changes those two names.
   */
  static final String DELETE_SERVER_1_CONFIRMATION_MSG = releaseManagementBundle.getStringSafely("DELETE_SERVER_1_CONFIRMATION_MSG");
  static final String DELETE_SERVER_2_CONFIRMATION_MSG = releaseManagementBundle.getStringSafely("DELETE_SERVER_2_CONFIRMATION_MSG");
  static final String CHECK_ADD_BUNDLES_MSG = releaseManagementBundle.getStringSafely("CHECK_ADD_BUNDLES_MSG");

  // Labels
  static final String SPACE_AVAILABLE_LABEL  = releaseManagementBundle.getStringSafely("SPACE_AVAILABLE_LABEL"); 
  /**
   * SPACE_AVAILABLE_LABEL, like SPACE_UNITS_BYTES and SPACE_UNITS_KILOBYTES further down, is only
   * text; this interface does no size arithmetic or unit conversion.
   */
  static final String LOADS_LABEL = releaseManagementBundle.getStringSafely("LOADS_LABEL");
  static final String MINIMAL_DELIVERY_CHECKBOX_LABEL = releaseManagementBundle.getStringSafely("MINIMAL_DELIVERY_CHECKBOX_LABEL");
  static final String FULL_DELIVERY_CHECKBOX_LABEL = releaseManagementBundle.getStringSafely("FULL_DELIVERY_CHECKBOX_LABEL");
  static final String MINIMAL_DELETE_CHECKBOX_LABEL = releaseManagementBundle.getStringSafely("MINIMAL_DELETE_CHECKBOX_LABEL");
  static final String SERVER_STATUS_LABEL = releaseManagementBundle.getStringSafely("SERVER_STATUS_LABEL");
  static final String SERVER_LABEL = releaseManagementBundle.getStringSafely("SERVER_LABEL");
  static final String APPLY_TO_SHELF_LABEL = releaseManagementBundle.getStringSafely("APPLY_TO_SHELF_LABEL");
  /**
   * RELEASE_NUMBER reads the key RELEASE_NUMBER_LABEL, so the field and its bundle entry have
   * different names, and a search for one will not find the other.
   */
  static final String RELEASE_NUMBER = releaseManagementBundle.getStringSafely("RELEASE_NUMBER_LABEL");

  // Buttons
  static final String CHK_BUTTON = releaseManagementBundle.getStringSafely("CHK_BUTTON");
  static final String ADD_BUTTON = releaseManagementBundle.getStringSafely("ADD_BUTTON");
  static final String ABT_BUTTON = releaseManagementBundle.getStringSafely("ABT_BUTTON");
  static final String SAVE_BUTTON = releaseManagementBundle.getStringSafely("SAVE_BUTTON");
  static final String DELETE_BUTTON = releaseManagementBundle.getStringSafely("DELETE_BUTTON");
  static final String CLEAR_STATUS_BUTTON = releaseManagementBundle.getStringSafely("CLEAR_STATUS_BUTTON");
  /**
   * SHOW_LOGS reads the key SHOW_LOGS_BUTTON, unlike its neighbours, whose field names already end
   * in _BUTTON. Keep the suffix in the key when editing either side.
   */
  static final String SHOW_LOGS = releaseManagementBundle.getStringSafely("SHOW_LOGS_BUTTON");
  static final String REFRESH_BUTTON = releaseManagementBundle.getStringSafely("REFRESH_BUTTON");
  static final String SET_SERVER_BUTTON = releaseManagementBundle.getStringSafely("SET_SERVER_BUTTON");
  static final String DELETE_SERVER_BUTTON = releaseManagementBundle.getStringSafely("DELETE_SERVER_BUTTON");
  /**
   * LOAD_SELECTED_TITLE and RESEND_FILES sit among the buttons only because of the group comment.
   * The compiler treats every field in this interface alike, and the same holds for the non-title
   * entries listed under the titles.
   */
  static final String LOAD_SELECTED_TITLE = releaseManagementBundle.getStringSafely("LOAD_SELECTED_TITLE");
  static final String RESEND_FILES = releaseManagementBundle.getStringSafely("RESEND_FILES");

  // Titles
  static final String REMOTE_LOGIN_TITLE = releaseManagementBundle.getStringSafely("REMOTE_LOGIN_TITLE");
  static final String PROGRESS_DIALOG_TITLE = releaseManagementBundle.getStringSafely("PROGRESS_DIALOG_TITLE");
  static final String CONFIRMATION_TITLE = releaseManagementBundle.getStringSafely("CONFIRMATION_TITLE");
  static final String ADD_TITLE = releaseManagementBundle.getStringSafely("ADD_TITLE");
  static final String DELETE_TITLE = releaseManagementBundle.getStringSafely("DELETE_TITLE");
  static final String ERROR_TITLE = releaseManagementBundle.getStringSafely("ERROR_TITLE");
  static final String MESSAGE_TITLE = releaseManagementBundle.getStringSafely("MESSAGE_TITLE");
  static final String TIME_OUT_TITLE = releaseManagementBundle.getStringSafely("TIME_OUT_TITLE");
  static final String SYSTEM_BUSY_TITLE = releaseManagementBundle.getStringSafely("SYSTEM_BUSY_TITLE");
  static final String INVALID_DATA = releaseManagementBundle.getStringSafely("INVALID_DATA");
  static final String DELETE_SERVER_TITLE = releaseManagementBundle.getStringSafely("DELETE_SERVER_TITLE");
  static final String WARNING_TITLE = releaseManagementBundle.getStringSafely("WARNING_TITLE");
  static final String LOAD_REPLACE_MSG = releaseManagementBundle.getStringSafely("LOAD_REPLACE_MSG");
  static final String DELETE_COMPLETE_MSG = releaseManagementBundle.getStringSafely("DELETE_COMPLETE_MSG");
  
  // Checkdialog
  static final String CHECK_DIALOG_TITLE = releaseManagementBundle.getStringSafely("CHECK_DIALOG_TITLE");
  /**
   * The check dialog's labels and its three button captions have their own keys, separate from the
   * CHK_BUTTON caption above, so the dialog and the main panel can carry different wording.
   */
  static final String CHECK_DIALOG_OPTIONS_LABEL = releaseManagementBundle.getStringSafely("CHECK_DIALOG_OPTIONS_LABEL");
  static final String CHECK_DIALOG_DELIVER_LABEL = releaseManagementBundle.getStringSafely("CHECK_DIALOG_DELIVER_LABEL");
  static final String CHECK_DIALOG_UPGRADE_LABEL = releaseManagementBundle.getStringSafely("CHECK_DIALOG_UPGRADE_LABEL");
  static final String CHECK_DIALOG_INSTALL_LABEL = releaseManagementBundle.getStringSafely("CHECK_DIALOG_INSTALL_LABEL");
  static final String CHECK_DIALOG_OKBUTTON_LABEL = releaseManagementBundle.getStringSafely("CHECK_DIALOG_OKBUTTON_LABEL");
  static final String CHECK_DIALOG_CANCELBUTTON_LABEL = releaseManagementBundle.getStringSafely("CHECK_DIALOG_CANCELBUTTON_LABEL");	
  static final String CHECK_DIALOG_HELPBUTTON_LABEL = releaseManagementBundle.getStringSafely("CHECK_DIALOG_HELPBUTTON_LABEL");

  // Other
  static final String TL1_PARSE_ERROR = releaseManagementBundle.getStringSafely("TL1_PARSE_ERROR");
  static final String CURRENT_TAG = releaseManagementBundle.getStringSafely("CURRENT_TAG");
  static final String INCOMPLETE_TAG = releaseManagementBundle.getStringSafely("INCOMPLETE_TAG");
  static final String FAILED_TAG = releaseManagementBundle.getStringSafely("FAILED_TAG");
  static final String PARTIAL_TAG  = releaseManagementBundle.getStringSafely("PARTIAL_TAG");
  static final String COMPLETE_TAG  = releaseManagementBundle.getStringSafely("COMPLETE_TAG");

  // Local FTP Server messages
  static final String FTP_EXIST = releaseManagementBundle.getStringSafely("FTP_EXIST");
  static final String FTP_PORT_IN_USE = releaseManagementBundle.getStringSafely("FTP_PORT_IN_USE");
  static final String FTP_OPENED = releaseManagementBundle.getStringSafely("FTP_OPENED");
  /**
   * FTP_CONNECTION_ERROR here and FTP_ERROR in the release-server block are distinct keys, so the
   * two texts can differ, and each must be kept in the bundle.
   */
  static final String FTP_CONNECTION_ERROR = releaseManagementBundle.getStringSafely("FTP_CONNECTION_ERROR");
  static final String FTP_CLOSED = releaseManagementBundle.getStringSafely("FTP_CLOSED");

  //Load Space Units
  static final String SPACE_UNITS_BYTES = releaseManagementBundle.getStringSafely("SPACE_UNITS_BYTES");
  /**
   * Only bytes and kilobytes have unit labels; no field here covers a larger unit.
   */
  static final String SPACE_UNITS_KILOBYTES = releaseManagementBundle.getStringSafely("SPACE_UNITS_KILOBYTES");
  
  // Common Photonic Layer string
  static final String CPL = releaseManagementBundle.getStringSafely("Common Photonic Layer");
  
  // Service bundles radiobuttons for optimized bundle panel; (other buttons are used for both broad band and optimized bundles panel
  static final String MINIMAL_RADIOBUTTON_LABEL = releaseManagementBundle.getStringSafely("MINIMAL_RADIOBUTTON_LABEL");
  /**
   * FULL_RADIOBUTTON_LABEL pairs with MINIMAL_RADIOBUTTON_LABEL. The shorter MINIMAL and FULL
   * fields further down read their own keys, so those texts are edited independently of these
   * labels.
   */
  static final String FULL_RADIOBUTTON_LABEL = releaseManagementBundle.getStringSafely("FULL_RADIOBUTTON_LABEL");
  // radio button to distinguish between service bundles for Broad Band series
  static final String SERVICEBUNDLE_RADIOBUTTON_LABEL = releaseManagementBundle.getStringSafely("SERVICEBUNDLE_RADIOBUTTON_LABEL");
  // Checkboxes for optimized bundle panel
  static final String _6500_CHECKBOX_LABEL = releaseManagementBundle.getStringSafely("_6500_CHECKBOX_LABEL");
  /**
   * A Java identifier cannot begin with a digit, so names built on 6500 start with an underscore.
   * This key has no hyphen, whereas the _6500HD field below reads _6500-HD with one.
   */
  static final String _6500HD_CHECKBOX_LABEL = releaseManagementBundle.getStringSafely("_6500HD_CHECKBOX_LABEL");
  static final String CPL_CHECKBOX_LABEL = releaseManagementBundle.getStringSafely("CPL_CHECKBOX_LABEL");  
  // Checkcbox/Radio button label for Release Number Panel and for the column names in versions panel
  static final String SERVICE_BUNDLES = releaseManagementBundle.getStringSafely("SERVICE_BUNDLES");
  static final String OPTIMIZED = releaseManagementBundle.getStringSafely("OPTIMIZED");
  static final String BROAD_BAND = releaseManagementBundle.getStringSafely("BROAD_BAND");
  static final String RELEASENUMBER_PANEL = releaseManagementBundle.getStringSafely("RELEASENUMBER_PANEL");
  // Other strings for optimized bundle panel
  static final String MINIMAL = releaseManagementBundle.getStringSafely("MINIMAL");
  static final String FULL = releaseManagementBundle.getStringSafely("FULL");
  static final String _6500 = releaseManagementBundle.getStringSafely("_6500");
  /**
   * _CPL reads the key _CPL, while the earlier CPL field reads an entry whose key is a phrase
   * containing spaces. They are separate bundle entries even though the field names differ only by
   * an underscore.
   */
  static final String _CPL = releaseManagementBundle.getStringSafely("_CPL");
  /**
   * _6500HD drops the hyphen its key keeps, because a hyphen cannot appear in a Java identifier;
   * the key string passed to the adapter still contains it.
   */
  static final String _6500HD = releaseManagementBundle.getStringSafely("_6500-HD");
  /**
   * PTS_CHECKBOX_LABEL and SITEMGR_CHECKBOX_LABEL are separate from the PTS and SITEMGR fields in
   * the broad-band block, so checkbox text and bundle-name text come from different entries.
   */
  static final String PTS_CHECKBOX_LABEL = releaseManagementBundle.getStringSafely("PTS_CHECKBOX_LABEL");
  static final String SITEMGR_CHECKBOX_LABEL = releaseManagementBundle.getStringSafely("SITEMGR_CHECKBOX_LABEL");
  static final String PHOTONICS = releaseManagementBundle.getStringSafely("PHOTONICS");
  
  // Service Bundles for Broad-Band Panel
  static final String MSPP = releaseManagementBundle.getStringSafely("MSPP");
  /**
   * The broad-band block declares ten fields, ending with PTS and SITEMGR, and each is looked up
   * with a key identical to its field name.
   */
  static final String POTS = releaseManagementBundle.getStringSafely("POTS");
  static final String L2 = releaseManagementBundle.getStringSafely("L2");
  static final String BB10G = releaseManagementBundle.getStringSafely("BB10G");
  static final String BB40G = releaseManagementBundle.getStringSafely("BB40G");
  static final String BB100G = releaseManagementBundle.getStringSafely("BB100G");
  static final String BB400G = releaseManagementBundle.getStringSafely("BB400G");
  static final String BB800G = releaseManagementBundle.getStringSafely("BB800G");
  static final String PTS = releaseManagementBundle.getStringSafely("PTS");
  static final String SITEMGR = releaseManagementBundle.getStringSafely("SITEMGR");
  
  // Empty String
  static final String EMPTY_STRING = releaseManagementBundle.getStringSafely("EMPTY_STRING");
  
  // Delete Options
  static final String MINIMAL_DELETE_OPTION = releaseManagementBundle.getStringSafely("MINIMAL_DELETE_OPTION");
  /**
   * Six delete-option strings are declared, counting MINIMAL_DELETE_OPTION. DELETE_OPTION and
   * ALL_OPTION are separate entries from the DELETE_BUTTON caption and from each other.
   */
  static final String FULL_DELETE_OPTION = releaseManagementBundle.getStringSafely("FULL_DELETE_OPTION");
  static final String SRB_DELETE_OPTION = releaseManagementBundle.getStringSafely("SRB_DELETE_OPTION");
  static final String DELETE_OPTION = releaseManagementBundle.getStringSafely("DELETE_OPTION");
  static final String OPTIMAL_DELETE_OPTION = releaseManagementBundle.getStringSafely("OPTIMAL_DELETE_OPTION");
  static final String ALL_OPTION = releaseManagementBundle.getStringSafely("ALL_OPTION");
  
  /**
   * SERVER_1 is a literal, not a bundle lookup, so it is a compile-time constant. Callers get the
   * text copied in when compiled and must be rebuilt to see an edit, and reading it does not
   * initialize this interface.
   */
  static final String SERVER_1 = "Server 1";
  /**
   * SERVER_2 follows the same rule. As string literals, both names are interned, so the same
   * literal written in another class refers to the same String object.
   */
  static final String SERVER_2 = "Server 2"; 
  
  /**
   * MAX_SIZE shares the value 2 with MIN_COMPONENT_SIZE and SERVER_1_RADIOBUTTON, but each is an
   * independent constant. Changing one leaves the others at 2, and users of any of them see a new
   * value only after recompiling.
   */
  static final int MAX_SIZE = 2;
  /**
   * MAX_COMPONENT_SIZE (3) and MIN_COMPONENT_SIZE (2) are one apart. Like every number in this
   * block, both are int constants inlined into callers.
   */
  static final int MAX_COMPONENT_SIZE = 3;
  static final int MIN_COMPONENT_SIZE = 2;
  
  /**
   * Being compile-time int constants, SERVER_1_RADIOBUTTON and SERVER_2_RADIOBUTTON may serve as
   * switch case labels. Two labels in one switch must differ, which holds for these values of 2
   * and 3.
   */
  static final int SERVER_1_RADIOBUTTON = 2;
  static final int SERVER_2_RADIOBUTTON = 3;
  /**
   * RELEASE_10 names the int 10. It is inlined like the values above, so a comparison against it
   * in another class keeps the value it was compiled with until that class is rebuilt.
   */
  static final int RELEASE_10 = 10; 
  
}
