/*
 * Declares constant strings for a power equalization feature. Most of them are dotted keys naming
 * status lines, error texts, confirmation and warning dialog texts, info texts, progress dialog
 * headers, window titles and button or menu tooltips. The constants are grouped by the kind of
 * text they name, and that kind also shows in the key's third segment, such as status, error,
 * confirm, info or warning. Nothing here holds state or runs code; other code only reads the
 * values. Because every value is a constant expression, code that reads one takes the value when
 * that code is built, so changing a key means rebuilding the classes that use it.
 */
package com.sellara.optical.viking.submarine.powerEq.common;

/**
 * Every field of an interface is implicitly public, static and final, so the modifiers written on
 * the fields add nothing. A class that implements this interface can use the names without a
 * qualifier, while any other class writes PEQResources followed by the name.
 */
public interface PEQResources {

	// status message
	public static final String POWER_EQ_STATUS_MESSAGE_DONE = "power.eq.status.message.done";
	/**
	 * For most constants the key is the constant name in lower case with underscores turned into
	 * dots, for example POWER_EQ_STATUS_MESSAGE_DONE holding power.eq.status.message.done. Some
	 * constants further down break this pattern, so search by the key value itself when tracing
	 * where a text is defined.
	 */
	public static final String POWER_EQ_STATUS_MESSAGE_ERROR = "power.eq.status.message.error";
	public static final String POWER_EQ_STATUS_MESSAGE_WARNING = "power.eq.status.message.warning";
	public static final String POWER_EQ_STATUS_MESSAGE_LOADING_CONFIGURATION = "power.eq.status.message.loading.configuration";
	public static final String POWER_EQ_STATUS_MESSAGE_COMPUTING_POWERS = "power.eq.status.message.computing.powers";
	public static final String POWER_EQ_STATUS_MESSAGE_LOADING_EQUALIZATION = "power.eq.status.message.loading.equalization";
	/**
	 * The create template, import all data and export all data status keys each have a title key
	 * and a tooltip key further down with the same wording in their suffix, for example
	 * POWER_EQ_TITLE_CREATE_TEMPLATE and
	 * CONFIGURATION_TAB_PROVISION_POWER_CREATE_TEMPLATE_BUTTON_TOOLTIP.
	 */
	public static final String POWER_EQ_STATUS_MESSAGE_CREATE_TEMPLATE = "power.eq.status.message.create.template";
	public static final String POWER_EQ_STATUS_MESSAGE_IMPORT_POWER_LEVELS = "power.eq.status.message.import.power.levels";
	public static final String POWER_EQ_STATUS_MESSAGE_PROVISION_POWER_LEVELS = "power.eq.status.message.provision.power.levels";
	public static final String POWER_EQ_STATUS_MESSAGE_EXPORT_ALL_DATA = "power.eq.status.message.export.all.data";
	public static final String POWER_EQ_STATUS_MESSAGE_IMPORT_ALL_DATA = "power.eq.status.message.import.all.data";
	/**
	 * The four cycle actions start, stop, commit and rollback each appear again further down with
	 * a final confirmation message key, a warning header key for the not-started case, a progress
	 * dialog header key and a footer button tooltip key. Adding a fifth action means adding a
	 * constant in each of those groups to keep them aligned.
	 */
	public static final String POWER_EQ_STATUS_MESSAGE_START_EQ_CYCLE = "power.eq.status.message.start.eq.cycle";
	public static final String POWER_EQ_STATUS_MESSAGE_STOP_EQ_CYCLE = "power.eq.status.message.stop.eq.cycle";
	public static final String POWER_EQ_STATUS_MESSAGE_COMMIT_EQ_CYCLE = "power.eq.status.message.commit.eq.cycle";
	public static final String POWER_EQ_STATUS_MESSAGE_ROLLBACK_EQ_CYCLE = "power.eq.status.message.rollback.eq.cycle";
	
	/**
	 * The computation failure texts here have a related header key,
	 * POWER_EQ_ERROR_HEADER_COMPUTE_POWER_FAILURE, kept among the error headers further down
	 * rather than next to these.
	 */
	public static final String POWER_EQ_ERROR_MESSAGE_POWERS_NOT_COMPUTED = "power.eq.error.message.powers.not.computed";
	/**
	 * The key spells CHC in capitals while the rest of the key is lower case. String keys are
	 * matched with case, so anything that defines or looks up this text must use the same
	 * spelling. The constant name also joins FOR and ACTIVE, unlike the key.
	 */
	public static final String POWER_EQ_ERROR_MESSAGE_POWERS_NOT_AVAILABLE_FORACTIVE_CHC_CHANNELS = "power.eq.error.message.powers.not.available.for.active.CHC.channels";
	/**
	 * The confirm keys for a similar condition, POWER_EQ_CONFIRM_MESSAGE_TOP_DELTA_GREATER and
	 * POWER_EQ_CONFIRM_HEADER_TOP_DELTA_GREATER, use the order top.delta rather than delta.top. A
	 * search by one spelling will therefore not find the other.
	 */
	public static final String POWER_EQ_ERROR_MESSAGE_POWERS_DELTA_TOP_GREATER_THAN_EXPECTED = "power.eq.error.message.powers.delta.top.greater.than.expected";
	
	/**
	 * Many keys in this block come in a bulk form, naming all or the active channels, and in a
	 * single-channel form further on. One example is EDIT_ALL_CHC_MODE_TO_OLL paired with
	 * EDIT_CHC_MODE_TO_OLL, and another is SET_ALL_NMCC_BASE_TARGET_POWER paired with
	 * SET_NMCC_BASE_TARGET_POWER. Keep both forms in step when renaming.
	 */
	public static final String POWER_EQ_STATUS_MESSAGE_EDIT_ALL_CHC_MODE_TO_OLL = "power.eq.status.message.edit.all.chc.mode.to.oll";
	public static final String POWER_EQ_STATUS_MESSAGE_EDIT_ACTIVE_CHC_MODE_TO_OLL = "power.eq.status.message.edit.active.chc.mode.to.oll";
	public static final String POWER_EQ_STATUS_MESSAGE_EDIT_ALL_CHC_MODE_TO_POWER = "power.eq.status.message.edit.all.chc.mode.to.power";
	public static final String POWER_EQ_STATUS_MESSAGE_EDIT_ACTIVE_CHC_MODE_TO_POWER = "power.eq.status.message.edit.active.chc.mode.to.power";
	public static final String POWER_EQ_STATUS_MESSAGE_EDIT_ALL_CHC_MODE_TO_LOSS = "power.eq.status.message.edit.all.chc.mode.to.loss";
	public static final String POWER_EQ_STATUS_MESSAGE_SET_ALL_NMCC_BASE_TARGET_POWER = "power.eq.status.message.set.all.nmcc.base.target.power";
	public static final String POWER_EQ_STATUS_MESSAGE_SET_ALL_CHC_BASE_TARGET_POWER = "power.eq.status.message.set.all.chc.base.target.power";
	public static final String POWER_EQ_STATUS_MESSAGE_SET_ALL_NMCC_CONTROL_TARGET_POWER = "power.eq.status.message.set.all.nmcc.control.target.power";
	public static final String POWER_EQ_STATUS_MESSAGE_SET_ACTIVE_CHC_CONTROL_TARGET_POWER = "power.eq.status.message.set.active.chc.control.target.power";
	public static final String POWER_EQ_STATUS_MESSAGE_SET_ALL_NMCC_NEW_TARGET_POWER = "power.eq.status.message.set.all.nmcc.new.target.power";
	public static final String POWER_EQ_STATUS_MESSAGE_SET_ACTIVE_CHC_NEW_TARGET_POWER = "power.eq.status.message.set.active.chc.new.target.power";
	/**
	 * The wait texts for NMCC power state share wording with the error keys
	 * POWER_EQ_ERROR_NMCC_INVALID_POWER_STATE and POWER_EQ_ERROR_WAIT_FOR_NMCC_STATE_TIMEOUT
	 * further down.
	 */
	public static final String POWER_EQ_STATUS_MESSAGE_WAIT_FOR_ALL_NMCC_POWER_STATE = "power.eq.status.message.wait.for.all.nmcc.power.state";
	public static final String POWER_EQ_STATUS_MESSAGE_WAIT_FOR_ALL_CHC_POWER_STATE = "power.eq.status.message.wait.for.all.chc.power.state";
	/**
	 * NMCC and CHC variants sit side by side throughout this block and differ only in the segment
	 * naming the channel kind.
	 */
	public static final String POWER_EQ_STATUS_MESSAGE_SAVE_NMCC_CURRENT_TARGET_POWERS = "power.eq.status.message.save.nmcc.current.target.powers";
	public static final String POWER_EQ_STATUS_MESSAGE_SAVE_CHC_CURRENT_TARGET_POWERS = "power.eq.status.message.save.chc.current.target.powers";
	public static final String POWER_EQ_STATUS_MESSAGE_EDIT_CHC_MODE_TO_OLL = "power.eq.status.message.edit.chc.mode.to.oll";
	public static final String POWER_EQ_STATUS_MESSAGE_EDIT_CHC_MODE_TO_POWER = "power.eq.status.message.edit.chc.mode.to.power";
	public static final String POWER_EQ_STATUS_MESSAGE_EDIT_ACTIVE_CHCS_MODE_TO_POWER = "power.eq.status.message.edit.active.chcs.mode.to.power";
	public static final String POWER_EQ_STATUS_MESSAGE_EDIT_CHC_MODE_TO_LOSS = "power.eq.status.message.edit.chc.mode.to.loss";
	public static final String POWER_EQ_STATUS_MESSAGE_SET_NMCC_BASE_TARGET_POWER = "power.eq.status.message.set.nmcc.base.target.power";
	public static final String POWER_EQ_STATUS_MESSAGE_SET_CHC_BASE_TARGET_POWER = "power.eq.status.message.set.chc.base.target.power";
	/**
	 * Each failed key repeats the key of its matching SET_NMCC_NEW_TARGET_POWER or
	 * SET_CHC_NEW_TARGET_POWER constant just below, with .failed appended as the last segment.
	 */
	public static final String POWER_EQ_STATUS_MESSAGE_SET_NMCC_NEW_TARGET_POWER_FAILED = "power.eq.status.message.set.nmcc.new.target.power.failed";
	public static final String POWER_EQ_STATUS_MESSAGE_SET_CHC_NEW_TARGET_POWER_FAILED = "power.eq.status.message.set.chc.new.target.power.failed";
	public static final String POWER_EQ_STATUS_MESSAGE_SET_NMCC_NEW_TARGET_POWER = "power.eq.status.message.set.nmcc.new.target.power";
	public static final String POWER_EQ_STATUS_MESSAGE_SET_CHC_NEW_TARGET_POWER = "power.eq.status.message.set.chc.new.target.power";
	public static final String POWER_EQ_STATUS_MESSAGE_SET_NMCC_TARGET_POWER = "power.eq.status.message.set.nmcc.target.power";
	public static final String POWER_EQ_STATUS_MESSAGE_SET_CHC_TARGET_POWER = "power.eq.status.message.set.chc.target.power";
	/**
	 * This status key shares its suffix with POWER_EQ_TITLE_SAVE_TABLE_DATA, and its empty case is
	 * covered by POWER_EQ_ERROR_MESSAGE_NO_TABLE_DATA_TO_SAVE just below.
	 */
	public static final String POWER_EQ_STATUS_MESSAGE_SAVE_TABLE_DATA = "power.eq.status.message.save.table.data";
	public static final String POWER_EQ_STATUS_MESSAGE_WAIT = "power.eq.status.message.wait";
	public static final String POWER_EQ_STATUS_MESSAGE_WAIT_FOR_NMCC_SEND_RTRV_NMCC = "power.eq.status.message.wait.for.nmcc.send.rtrv.nmcc";
	
	/**
	 * Most message keys in this block have a header key with the same suffix among the error
	 * headers further down, for example POWER_EQ_ERROR_HEADER_EXPORTING_DATA and
	 * POWER_EQ_ERROR_HEADER_POWER_IMPORT_FAILURE. The no-table-data message has
	 * POWER_EQ_ERROR_HEADER_NO_DATA_TO_SAVE, whose suffix is worded differently.
	 */
	public static final String POWER_EQ_ERROR_MESSAGE_NO_POWERS_DATA_TO_EXPORT = "power.eq.error.message.no.powers.data.to.export";
	public static final String POWER_EQ_ERROR_MESSAGE_NO_TABLE_DATA_TO_SAVE = "power.eq.error.message.no.table.data.to.save";
	public static final String POWER_EQ_ERROR_MESSAGE_EXPORTING_DATA = "power.eq.error.message.exporting.data";
	public static final String POWER_EQ_ERROR_MESSAGE_IMPORT_DATA_CSV_INVALID = "power.eq.error.message.import.data.csv.invalid";
	public static final String POWER_EQ_ERROR_MESSAGE_PROVISION_POWER_DATA_INVALID = "power.eq.error.message.provision.power.data.invalid";
	public static final String POWER_EQ_ERROR_MESSAGE_IMPORT_DATA_CSV_PFIBREF_INVALID = "power.eq.error.header.import.data.csv.pfibref.invalid";
	public static final String POWER_EQ_ERROR_MESSAGE_INVALID_POWER_VALUES = "power.eq.error.message.invalid.power.values";
	public static final String POWER_EQ_ERROR_MESSAGE_NO_ACTIVE_CHANNELS = "power.eq.error.message.no.active.channels";
	public static final String POWER_EQ_ERROR_MESSAGE_POWER_IMPORT_FAILURE = "power.eq.error.message.power.import.failure";
	
	/**
	 * These error keys carry no message or header segment; the condition follows power.eq.error
	 * directly.
	 */
	public static final String POWER_EQ_ERROR_INVALID_GRID_CONFIGURATION  = "power.eq.error.invalid.grid.configuration";
	public static final String POWER_EQ_ERROR_INVALID_TOP_TX  = "power.eq.error.invalid.top.tx";
	public static final String POWER_EQ_ERROR_INVALID_LINES_SELECTION  = "power.eq.error.invalid.lines.selection";
	
	/**
	 * SDMON and CHMON each have a not-available key and a not-retrieved key, giving four keys that
	 * differ only in those two segments.
	 */
	public static final String POWER_EQ_ERROR_SDMON_POWER_NOT_AVAILABLE = "power.eq.error.sdmon.power.not.available";
	public static final String POWER_EQ_ERROR_CHMON_POWER_NOT_AVAILABLE = "power.eq.error.chmon.power.not.available";
	public static final String POWER_EQ_ERROR_SDMON_POWER_NOT_RETRIEVED = "power.eq.error.sdmon.power.not.retrieved";
	public static final String POWER_EQ_ERROR_CHMON_POWER_NOT_RETRIEVED = "power.eq.error.chmon.power.not.retrieved";
	public static final String POWER_EQ_ERROR_NMCC_INVALID_POWER_STATE = "power.eq.error.nmcc.invalid.power.state";
	public static final String POWER_EQ_ERROR_WAIT_FOR_NMCC_STATE_TIMEOUT = "power.eq.error.wait.for.nmcc.state.timeout";
	public static final String POWER_EQ_ERROR_MISSING_WSS = "power.eq.error.missing.wss";
	/**
	 * The names of this constant and the one below begin with a different prefix from the rest of
	 * the file, so a search for POWER_EQ_ misses them. Their keys still follow the
	 * power.eq.error.message pattern.
	 */
	public static final String PWER_EQ_ERRROR_MESSAGE_SAVING_TABLE_DATA = "power.eq.error.message.saving.data";
	
	public static final String PWER_EQ_ERRROR_MESSAGE_SAVING_GRAPH = "power.eq.error.message.saving.graph";
	
	/**
	 * Keys for the receiving and transmitting node cases are paired. The third key's wording,
	 * nodes.different.release, does not follow its constant name.
	 */
	public static final String POWER_EQ_ERROR_RX_NODE_NOT_ACCESSIBLE = "power.eq.error.rx.node.not.accessible";
	public static final String POWER_EQ_ERROR_TX_NODE_NOT_ACCESSIBLE = "power.eq.error.tx.node.not.accessible";
	public static final String POWER_EQ_ERROR_TX_RX_NODE_DIFF_REL = "power.eq.error.nodes.different.release";
	
	/**
	 * Each of these first four confirm message keys has a header key with the same suffix among
	 * the confirm headers further down.
	 */
	public static final String POWER_EQ_CONFIRM_MESSAGE_TOP_DELTA_GREATER = "power.eq.confirm.message.top.delta.greater"; 
	public static final String POWER_EQ_CONFIRM_MESSAGE_CHC_WITHOUT_NMCC = "power.eq.confirm.message.chc.without.nmcc";
	public static final String POWER_EQ_CONFIRM_MESSAGE_USE_IMPORTED_POWERS = "power.eq.confirm.message.use.imported.powers";
	public static final String POWER_EQ_CONFIRM_MESSAGE_SET_BASE_POWERS = "power.eq.confirm.message.set.base.powers";
	/**
	 * The four final confirmation messages have one header key between them,
	 * POWER_EQ_CONFIRM_HEADER_FINAL_CONFIRMATION, not one header per action.
	 */
	public static final String POWER_EQ_CONFIRM_MESSAGE_STOP_EQ_FINAL_CONFIRMATION = "power.eq.confirm.message.stop.eq.final.confirmation";
	public static final String POWER_EQ_CONFIRM_MESSAGE_START_EQ_FINAL_CONFIRMATION = "power.eq.confirm.message.start.eq.final.confirmation";
	public static final String POWER_EQ_CONFIRM_MESSAGE_COMMIT_EQ_FINAL_CONFIRMATION = "power.eq.confirm.message.commit.eq.final.confirmation";
	public static final String POWER_EQ_CONFIRM_MESSAGE_ROLLBACK_EQ_FINAL_CONFIRMATION = "power.eq.confirm.message.rollback.eq.final.confirmation";
	
	public static final String POWER_EQ_CONFIRM_MESSAGE_IMPORT_ONLY_PFIB = "power.eq.confirm.message.import.only.pfib";
	/**
	 * The constant names and key wording differ in this pair: the confirm constant holds a
	 * save.graph.table key, while the header constant holds a save.as.option key.
	 */
	public static final String POWER_EQ_CONFIRM_SAVE_AS_OPTION = "power.eq.confirm.message.save.graph.table";
	public static final String POWER_EQ_SAVE_AS_HEADER = "power.eq.confirm.header.save.as.option";
	/**
	 * Unlike nearly every other constant here, these two values are plain English words rather
	 * than dotted keys.
	 */
	public static final String POWER_EQ_SAVE_GRAPH = "Save Graph";
	public static final String POWER_EQ_SAVE_TABLE = "Save Table";
	
	/**
	 * The start-finished and wanted-top info messages have headers with the same suffix further
	 * down, while the commit info header sits inside this block. The fixed commit message is a
	 * separate key from the other commit info message.
	 */
	public static final String POWER_EQ_PROVISION_POWER = "power.eq.provision.power";
	public static final String POWER_EQ_INFO_MESSAGE_START_EQ_FINISHED = "power.eq.info.message.start.eq.finished";
	public static final String POWER_EQ_INFO_MESSAGE_WANTED_TOP = "power.eq.info.message.wanted.top";
	public static final String POWER_EQ_INFO_HEADER_COMMIT_EQ = "power.eq.info.header.commit.eq";
	public static final String POWER_EQ_INFO_MESSAGE_COMMIT_EQ = "power.eq.info.message.commit.eq";
	public static final String POWER_EQ_FIXED_INFO_MESSAGE_COMMIT_EQ = "power.eq.fixed.info.message.commit.eq";
	
	public static final String POWER_EQ_ERROR_HEADER_NO_POWERS_DATA_TO_EXPORT = "power.eq.error.header.no.powers.data.to.export";
	public static final String POWER_EQ_ERROR_HEADER_EXPORTING_DATA = "power.eq.error.header.exporting.data";
	public static final String POWER_EQ_ERROR_HEADER_NO_DATA_TO_SAVE = "power.eq.error.header.no.data.to.save";
	public static final String POWER_EQ_ERROR_HEADER_IMPORT_DATA_CSV_INVALID = "power.eq.error.header.import.data.csv.invalid";
	public static final String POWER_EQ_ERROR_HEADER_PROVISION_POWER_DATA_INVALID = "power.eq.error.header.provision.power.data.invalid";
	/**
	 * No message key in this file shares the terminating-cycle suffix; only this header exists for
	 * it.
	 */
	public static final String POWER_EQ_ERROR_HEADER_TERMINATING_EQ_CYCLE = "power.eq.error.header.terminating.eq.cycle";
	
	public static final String POWER_EQ_CONFIRM_HEADER_TOP_DELTA_GREATER = "power.eq.confirm.header.top.delta.greater"; 
	public static final String POWER_EQ_CONFIRM_HEADER_CHC_WITHOUT_NMCC = "power.eq.confirm.header.chc.without.nmcc";
	public static final String POWER_EQ_CONFIRM_HEADER_USE_IMPORTED_POWERS = "power.eq.confirm.header.use.imported.powers";
	public static final String POWER_EQ_CONFIRM_HEADER_IMPORT_ONLY_PFIB = "power.eq.confirm.header.import.only.pfib";
	
	public static final String POWER_EQ_INFO_HEADER_START_EQ_FINISHED = "power.eq.info.header.start.eq.finished";
	public static final String POWER_EQ_INFO_HEADER_WANTED_TOP = "power.eq.info.header.wanted.top";
	
	/**
	 * The model error and exception headers likewise have no message key with the same suffix in
	 * this file.
	 */
	public static final String POWER_EQ_ERROR_HEADER_MODEL_ERROR = "power.eq.error.header.model.error";
	public static final String POWER_EQ_ERROR_HEADER_EXCEPTION = "power.eq.error.header.exception";
	public static final String POWER_EQ_ERROR_HEADER_POWER_IMPORT_FAILURE = "power.eq.error.header.power.import.failure";
	public static final String POWER_EQ_ERROR_HEADER_PROVISION_CHC_POWER = "power.eq.error.header.power.import.failure";
	
	/**
	 * The CHC and NMCC forms of the provision error text differ only in the segment naming the
	 * channel kind.
	 */
	public static final String POWER_EQ_ERROR_MESSAGE_PROVISION_CHC_POWER = "power.eq.error.message.provision.chc.power";
	public static final String POWER_EQ_ERROR_MESSAGE_PROVISION_NMCC_POWER = "power.eq.error.message.provision.nmcc.power";
	
	public static final String POWER_EQ_ERROR_HEADER_COMPUTE_POWER_FAILURE = "power.eq.error.header.compute.power.failure";
	/**
	 * This header pairs by suffix with POWER_EQ_CONFIRM_MESSAGE_SET_BASE_POWERS among the confirm
	 * messages above.
	 */
	public static final String POWER_EQ_CONFIRM_HEADER_SET_BASE_POWERS = "power.eq.confirm.header.set.base.powers";
	public static final String POWER_EQ_CONFIRM_HEADER_FINAL_CONFIRMATION ="power.eq.confirm.header.final.confirmation";
	
	public static final String POWER_EQ_WARNING_HEADER_START_EQ_NOT_STARTED = "power.eq.warning.header.start.eq.not.started";
	public static final String POWER_EQ_WARNING_HEADER_STOP_EQ_NOT_STARTED = "power.eq.warning.header.stop.eq.not.started";
	public static final String POWER_EQ_WARNING_HEADER_COMMIT_EQ_NOT_STARTED = "power.eq.warning.header.commit.eq.not.started";
	public static final String POWER_EQ_WARNING_HEADER_ROLLBACK_EQ_NOT_STARTED = "power.eq.warning.header.rollback.eq.not.started";
	
	public static final String POWER_EQ_PROGRESS_DIALOG_HEADER_START_EQ = "power.eq.progress.dialog.header.start.eq";
	public static final String POWER_EQ_PROGRESS_DIALOG_HEADER_STOP_EQ = "power.eq.progress.dialog.header.stop.eq";
	public static final String POWER_EQ_PROGRESS_DIALOG_HEADER_COMMIT_EQ = "power.eq.progress.dialog.header.commit.eq";
	public static final String POWER_EQ_PROGRESS_DIALOG_HEADER_ROLLBACK_EQ = "power.eq.progress.dialog.header.rollback.eq";
	
	public static final String POWER_EQ_PROGRESS_HEADER_SAVING_TABLE_DATA  = "power.eq.error.header.saving.data";
	
	/**
	 * The warning messages cover an action that is already started for each of start, stop, commit
	 * and rollback, plus one general cycle-not-started text. The unsupported-operation header has
	 * no message key with the same suffix in this file.
	 */
	public static final String POWER_EQ_WARNING_HEADER_UNSUPPORTED_OPERATION = "power.eq.warning.header.unsupported.operation";
	public static final String POWER_EQ_WARNING_MESSAGE_START_EQ_ALREADY_STARTED = "power.eq.warning.message.start.eq.already.started";
	public static final String POWER_EQ_WARNING_MESSAGE_STOP_EQ_ALREADY_STARTED = "power.eq.warning.message.stop.eq.already.started";
	public static final String POWER_EQ_WARNING_MESSAGE_EQ_CYCLE_NOT_STARTED = "power.eq.warning.message.eq.cycle.not.started";
	public static final String POWER_EQ_WARNING_MESSAGE_COMMIT_EQ_ALREADY_STARTED = "power.eq.warning.message.commit.eq.already.started";
	public static final String POWER_EQ_WARNING_MESSAGE_ROLLBACK_EQ_ALREADY_STARTED = "power.eq.warning.message.rollback.eq.already.started";
	public static final String POWER_EQ_WARNING_MESSAGE_SHOW_CHC_NOT_SUPPORTED = "power.eq.warning.message.show.chc.not.supported";
	
	/**
	 * Title keys use the title segment and name the window for an action whose status key appears
	 * near the top of the file.
	 */
	public static final String POWER_EQ_TITLE_CREATE_TEMPLATE =	"power.eq.title.create.template";
	public static final String POWER_EQ_TITLE_IMPORT_POWERS = "power.eq.title.import.powers";
	public static final String POWER_EQ_TITLE_IMPORT_ALL_DATA = "power.eq.title.import.all.data" ;
	public static final String POWER_EQ_TITLE_EXPORT_ALL_DATA = "power.eq.title.export.all.data";
	public static final String POWER_EQ_TITLE_SAVE_TABLE_DATA = "power.eq.title.save.table.data";
	
	// provision power levels tab - configuration
	public static String CONFIGURATION_TAB_PROVISION_POWER_TOP_TX_TOOLTIP = "configuration.tab.provision.power.levels.top.tx.tooltip";
	/**
	 * These tooltip constants omit static and final, but as interface fields they are still public
	 * static final and cannot be reassigned. Their keys use the configuration.tab prefix instead
	 * of power.eq.
	 */
	public static String CONFIGURATION_TAB_PROVISION_POWER_TOP_RX_TOOLTIP = "configuration.tab.provision.power.levels.top.rx.tooltip";
	public static String CONFIGURATION_TAB_PROVISION_POWER_TRAFFIC_TOOLTIP = "configuration.tab.provision.power.levels.traffic.tooltip";
	public static String CONFIGURATION_TAB_PROVISION_POWER_ASE_TOOLTIP = "configuration.tab.provision.power.levels.ase.tooltip";
	public static String CONFIGURATION_TAB_PROVISION_POWER_SLIC_TOOLTIP = "configuration.tab.provision.power.levels.slic.tooltip";
	public static String CONFIGURATION_TAB_PROVISION_POWER_CREATE_TEMPLATE_BUTTON_TOOLTIP = "configuration.tab.provision.power.levels.createTemplate.button.tooltip";
	public static String CONFIGURATION_TAB_PROVISION_POWER_IMPORT_BUTTON_TOOLTIP = "configuration.tab.provision.power.levels.import.button.tooltip";

	// configuration tab footer
	public static final String CONFIGURATION_TAB_FOOTER_COMPUTE_SPECTRUM_POWER_BUTTON_TOOLTIP = "configuration.tab.footer.compute.spectrums.power.button.tooltip";
	/**
	 * The compute key says spectrums while its constant name says SPECTRUM, so search by the
	 * value.
	 */
	public static final String CONFIGURATION_TAB_FOOTER_HELP_BUTTON_TOOLTIP = "configuration.tab.footer.help.button.tooltip";
	
	// power equalization tab footer
	public static final String POWER_EQ_TAB_FOOTER_IMPORT_ALL_DATA_BUTTON_TOOLTIP = "power.eq.tab.footer.import.all.data.button.tooltip";
	public static final String POWER_EQ_TAB_FOOTER_EXPORT_ALL_DATA_BUTTON_TOOLTIP = "power.eq.tab.footer.export.all.data.button.tooltip";
	/**
	 * Refresh is the only footer button here without a status key; the import, export and four
	 * cycle buttons each have one above.
	 */
	public static final String POWER_EQ_TAB_FOOTER_START_EQ_CYCLE_BUTTON_TOOLTIP = "power.eq.tab.footer.start.eq.cycle.button.tooltip";
	public static final String POWER_EQ_TAB_FOOTER_STOP_EQ_CYCLE_BUTTON_TOOLTIP = "power.eq.tab.footer.stop.eq.cycle.button.tooltip";
	public static final String POWER_EQ_TAB_FOOTER_COMMIT_EQ_CYCLE_BUTTON_TOOLTIP = "power.eq.tab.footer.commit.eq.cycle.button.tooltip";
	public static final String POWER_EQ_TAB_FOOTER_ROLLBACK_EQ_CYCLE_BUTTON_TOOLTIP = "power.eq.tab.footer.rollback.eq.cycle.button.tooltip";
	public static final String POWER_EQ_TAB_FOOTER_REFRESH_BUTTON_TOOLTIP = "power.eq.tab.footer.refresh.button.tooltip";
	
	// power equalization tab footer graph
	public static final String POWER_EQ_TAB_GRAPH_FOOTER_RESET_ZOOM_BUTTON_TOOLTIP = "power.eq.tab.graph.footer.reset.zoom.button.tooltip";
	public static final String POWER_EQ_TAB_GRAPH_FOOTER_ADD_ON_BUTTON_TOOLTIP = "power.eq.tab.graph.footer.graph.add.on.button.tooltip";
	/**
	 * The right-click reset zoom key is separate from the footer reset zoom button tooltip key
	 * above, so the two places can show different text. The save-graph-as key is likewise separate
	 * from the plain POWER_EQ_SAVE_GRAPH text.
	 */
	public static final String POWER_EQ_TAB_GRAPH_RIGHT_CLICK_RESET_ZOOM = "power.eq.tab.graph.right.click.reset.zoom";
	public static final String POWER_EQ_TAB_GRAPH_RIGHT_CLICK_SAVE_GRAPH_AS = "power.eq.tab.graph.right.click.save.graph.as";
}
