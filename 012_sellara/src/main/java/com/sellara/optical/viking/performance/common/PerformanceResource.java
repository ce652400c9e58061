/*
 * Declares string constants used as keys for the Performance screen's text: tab titles, titled
 * panes, combo labels, buttons, tooltips, table headers, status lines, warnings and confirmation
 * dialogs for the counts, graph and profiles tabs. Every member is an implicitly public static
 * final String, so there is no shared state and no call order to respect. Each one is a
 * compile-time constant, so Java copies its value into every class that references it when that
 * class compiles, and changing a value only takes effect after those classes are rebuilt. The Java
 * name and the quoted value are written separately, and any lookup depends only on the quoted
 * value.
 */
package com.sellara.optical.viking.performance.common;

/**
 * Resource keys for the Performance screen.
 */
public interface PerformanceResource {

	// General
	String PERFORMANCE_PMCOUNTS_TAB_TITLE = "performance.pmcounts.tab.title";
	/**
	 * The three top-level tab titles each have their own key, one each under the pmcounts,
	 * pmprofiles and pmgraph segments. Their wording can therefore change one tab at a time.
	 */
	String PERFORMANCE_PMPROFILES_TAB_TITLE = "performance.pmprofiles.tab.title";
	String PERFORMANCE_PMGRAPH_TAB_TITLE = "performance.pmgraph.tab.title";

	// Progress dialog
	String PERFORMANCE_RETRIEVAL_DIALOG_TITLE = "performance.retrieval.dialog.title";
	/**
	 * This progress-dialog key and the status key on the next group's first line share the suffix
	 * retrieving.enf.data. One sits under retrieval.dialog.message and the other under
	 * status.message, so the two texts are separate entries and can be worded differently.
	 */
	String PERFORMANCE_RETRIEVAL_DIALOG_MESSAGE_RETRIEVING_ENF_DATA = "performance.retrieval.dialog.message.retrieving.enf.data";

	// Status
	String PERFORMANCE_STATUS_MESSAGE_RETRIEVING_ENF_DATA = "performance.status.message.retrieving.enf.data";
	/**
	 * The done, error and warning status keys carry no tab segment. Any part of the screen can
	 * therefore use them for its own outcome line.
	 */
	String PERFORMANCE_STATUS_MESSAGE_DONE = "performance.status.message.done";
	String PERFORMANCE_STATUS_MESSAGE_ERROR = "performance.status.message.error";
	String PERFORMANCE_STATUS_MESSAGE_WARNING = "performance.status.message.warning";

	/**
	 * In this key the tab segment is written pm.counts, with a dot, whereas the tab and pane keys
	 * write pmcounts. A lookup has to use the exact quoted spelling, so the two forms are not
	 * interchangeable.
	 */
	String PERFORMANCE_STATUS_MESSAGE_PM_COUNTS_RETRIEVING_PM_COUNTS_DATA = "performance.status.message.pm.counts.retrieving.pm.counts.data";

	/**
	 * These four keys cover retrieving profiles, retrieving default profiles, setting a default
	 * and copying. Each is a status-line text, kept separate from the dialog titles further down.
	 */
	String PERFORMANCE_STATUS_MESSAGE_RETRIEVING_PROFILES = "performance.status.message.retrieving.profiles";
	String PERFORMANCE_STATUS_MESSAGE_RETRIEVING_DEFAULT_PROFILES = "performance.status.message.retrieving.default.profiles";
	/**
	 * The constant names end in PROFILE (singular), but both quoted values end in profiles. Any
	 * matching text entry must use the plural exactly as quoted.
	 */
	String PERFORMANCE_STATUS_MESSAGE_SETTING_DEFAULT_PROFILE = "performance.status.message.setting.default.profiles";
	String PERFORMANCE_STATUS_MESSAGE_COPYING_PROFILE = "performance.status.message.copying.profiles";

	/**
	 * Retrieving thresholds and setting thresholds are separate keys, so the status line can show
	 * a different text for a read and for a write.
	 */
	String PERFORMANCE_STATUS_MESSAGE_RETRIEVING_PROFILE_THRESHOLDS = "performance.status.message.retrieving.profile.thresholds";
	String PERFORMANCE_STATUS_MESSAGE_SETTING_PROFILE_THRESHOLDS = "performance.status.message.setting.profile.thresholds";

	/**
	 * Active profiles and monitor modes each have a retrieving key here and a setting key two
	 * lines further on, giving four distinct status texts.
	 */
	String PERFORMANCE_STATUS_MESSAGE_RETRIEVING_ACTIVE_PROFILES = "performance.status.message.retrieving.active.profiles";
	String PERFORMANCE_STATUS_MESSAGE_RETRIEVING_MONITOR_MODES = "performance.status.message.retrieving.monitor.modes";

	String PERFORMANCE_STATUS_MESSAGE_SETTING_ACTIVE_PROFILE = "performance.status.message.setting.active.profile";
	String PERFORMANCE_STATUS_MESSAGE_SETTING_MONITOR_MODE = "performance.status.message.setting.monitor.mode";

	// Warnings
	String PERFORMANCE_WARNING_DIALOG_MESSAGE_SHELF_LEVEL_FILTER_NO_LONGER_VALID = "performance.warning.dialog.message.shelf.level.filter.no.longer.valid";
	/**
	 * The shelf-level-filter, facility-type-not-available and facility-deleted messages all live
	 * under performance.warning.dialog.message, matching their constant names.
	 */
	String PERFORMANCE_WARNING_DIALOG_MESSAGE_FACILITY_TYPE_NOT_AVAILABLE = "performance.warning.dialog.message.facility.type.not.available";
	String PERFORMANCE_WARNING_DIALOG_MESSAGE_FACILITY_DELETED = "performance.warning.dialog.message.facility.deleted";
	/**
	 * Going by the quoted value, this key belongs to the warning-dialog namespace even though the
	 * constant name says STATUS_MESSAGE. The text is looked up under warning.dialog.message.
	 */
	String PERFORMANCE_STATUS_MESSAGE_FACILITY_TYPE_NOT_SUPPORTED_FOR_PMPROFILE = "performance.warning.dialog.message.facility.type.not.supported.for.pmprofile";
	/**
	 * The constant is named as an error-dialog message, but its value sits under
	 * performance.warning.dialog.message, like the warning keys above it.
	 */
	String PERFORMANCE_ERROR_DIALOG_MESSAGE_WRONG_THRESHOLD_VALUE_INPUT = "performance.warning.dialog.message.wrong.threshold.value.input";
	
	/**
	 * This title key and the message key below it both end in counts.timeout under
	 * performance.error.dialog. The constant names say RETRIVAL, but only the quoted value matters
	 * for a lookup.
	 */
	String PERFORMANCE_ERROR_DIALOG_TITLE_RETRIVAL_TIMEOUT = "performance.error.dialog.title.counts.timeout";
	String PERFORMANCE_ERROR_DIALOG_MESSAGE_RETRIVAL_TIMEOUT = "performance.error.dialog.message.counts.timeout";
	
	// PM Counts Tab
	// - Titled Panes
	String PERFORMANCE_PMCOUNTS_SHELF_LEVEL_INPUTS_TITLED_PANE_TITLE = "performance.pmcounts.shelf.level.inputs.titled.pane.title";
	/**
	 * The counts tab has four titled panes: shelf-level inputs, facilities, monitoring counts and
	 * PM-counts inputs. The graph tab has a parallel set of four under pmgraph.
	 */
	String PERFORMANCE_PMCOUNTS_FACILITIES_TITLED_PANE_TITLE = "performance.pmcounts.facilities.titled.pane.title";
	String PERFORMANCE_PMCOUNTS_MONITORING_COUNTS_TITLED_PANE_TITLE = "performance.pmcounts.monitoring.counts.titled.pane.title";
	String PERFORMANCE_PMCOUNTS_PM_COUNTS_INPUTS_TITLED_PANE_TITLE = "performance.pmcounts.pm.counts.inputs.titled.pane.title";
	// - Combo Labels
	String PERFORMANCE_PMCOUNTS_SHELF_COMBO_LABEL = "performance.pmcounts.shelf.combo.label";
	/**
	 * The slot, subslot, port and subport labels continue the shelf label from the line above. The
	 * graph tab repeats this group under its own pmgraph keys, so a label changed here does not
	 * change there.
	 */
	String PERFORMANCE_PMCOUNTS_SLOT_COMBO_LABEL = "performance.pmcounts.slot.combo.label";
	String PERFORMANCE_PMCOUNTS_SUBSLOT_COMBO_LABEL = "performance.pmcounts.subslot.combo.label";
	String PERFORMANCE_PMCOUNTS_PORT_COMBO_LABEL = "performance.pmcounts.port.combo.label";
	String PERFORMANCE_PMCOUNTS_SUBPORT_COMBO_LABEL = "performance.pmcounts.subport.combo.label";
	String PERFORMANCE_PMCOUNTS_LOCATION_COMBO_LABEL = "performance.pmcounts.location.combo.label";
	String PERFORMANCE_PMCOUNTS_DIRECTION_COMBO_LABEL = "performance.pmcounts.direction.combo.label";
	/**
	 * Parameter type is a counts-tab combo with no pmgraph twin. The graph tab instead has
	 * graph-type, facility and monitor-type combos.
	 */
	String PERFORMANCE_PMCOUNTS_PARAMETER_TYPE_COMBO_LABEL = "performance.pmcounts.parameter.type.combo.label";
	String PERFORMANCE_PMCOUNTS_DISPLAY_COMBO_LABEL = "performance.pmcounts.display.combo.label";
	String PERFORMANCE_PMCOUNTS_WAVELENGTH_COMBO_LABEL = "performance.pmcounts.wavelength.combo.label";
	String PERFORMANCE_PMCOUNTS_FREQUENCY_COMBO_LABEL = "performance.pmcounts.frequency.combo.label";
	// - Buttons
	String PERFORMANCE_PMCOUNTS_START_MONITORING_BUTTON_LABEL = "performance.pmcounts.start.monitoring.button.label";
	/**
	 * Start and stop monitoring use two separate label keys rather than one toggled text. Each
	 * also has its own tooltip key in the tooltip group below.
	 */
	String PERFORMANCE_PMCOUNTS_STOP_MONITORING_BUTTON_LABEL = "performance.pmcounts.stop.monitoring.button.label";
	String PERFORMANCE_PMCOUNTS_HISTORICAL_DATA_BUTTON_LABEL = "performance.pmcounts.historical.data.button.label";
	/**
	 * Clear counts, restart untimed, reset baseline and init baseline appear three ways: as these
	 * button labels, as right-click menu items and as dialog titles further down. Each place has
	 * its own key.
	 */
	String PERFORMANCE_PMCOUNTS_CLEAR_COUNTS_BUTTON_LABEL = "performance.pmcounts.clear.counts.button.label";
	String PERFORMANCE_PMCOUNTS_RESTART_UNTIMED_BUTTON_LABEL = "performance.pmcounts.restart.untimed.button.label";
	String PERFORMANCE_PMCOUNTS_RESET_BASELINE_BUTTON_LABEL = "performance.pmcounts.reset.baseline.button.label";
	String PERFORMANCE_PMCOUNTS_INIT_BASELINE_BUTTON_LABEL = "performance.pmcounts.init.baseline.button.label";
	String PERFORMANCE_PMCOUNTS_REFRESH_BUTTON_LABEL = "performance.pmcounts.refresh.button.label";
	/**
	 * Unlike its neighbours, this constant and its value have no label suffix. It is still grouped
	 * with the counts-tab buttons.
	 */
	String PERFORMANCE_PMCOUNTS_SELECT_FACILITIES = "performance.pmcounts.select.facilities";
	// - Labels
	String PERFORMANCE_PMCOUNTS_LAST_REFRESH_TIME_LABEL = "performance.pmcounts.last.refresh.time.label";
	// - Tool tips
	String PERFORMANCE_PMCOUNTS_TOOLTIP_OPEN_NEW_COUNTS_TAB = "performance.pmcounts.tooltip.open.new.counts.tab";
	/**
	 * The counts-tab tooltips cover opening a new counts tab, refresh, start, stop, double-click
	 * rename and the counts-table row right-click menu.
	 */
	String PERFORMANCE_PMCOUNTS_TOOLTIP_REFRESH_BUTTON = "performance.pmcounts.tooltip.refresh.button";
	String PERFORMANCE_PMCOUNTS_TOOLTIP_START_MONITORING_BUTTON = "performance.pmcounts.tooltip.start.monitoring.button";
	String PERFORMANCE_PMCOUNTS_TOOLTIP_STOP_MONITORING_BUTTON = "performance.pmcounts.tooltip.stop.monitoring.button";
	String PERFORMANCE_PMCOUNTS_TOOLTIP_DOUBLE_CLICK_TO_RENAME = "performance.pmcounts.tooltip.double.click.to.rename";
	/**
	 * This tooltip key is tied to the counts-table row right-click menu. The menu item texts
	 * themselves are the rightclick.menuitem keys near the end.
	 */
	String PERFORMANCE_PMCOUNTS_TOOLTIP_COUNTS_TABLE_ROW_RIGHT_CLICK_MENU = "performance.pmcounts.tooltip.counts.table.row.right.click.menu";
	// - Generic Counts table (facility agnostic)
	String PERFORMANCE_PMCOUNTS_GENERIC_COUNTS_TABLE_COLUMN_HEADER_NAME = "performance.pmcounts.generic.counts.table.column.header.name";
	/**
	 * The generic counts table headers use no facility-specific segment. Every column key shares
	 * the prefix performance.pmcounts.generic.counts.table.column.header.
	 */
	String PERFORMANCE_PMCOUNTS_GENERIC_COUNTS_TABLE_COLUMN_HEADER_MONITORTYPE = "performance.pmcounts.generic.counts.table.column.header.monitortype";
	String PERFORMANCE_PMCOUNTS_GENERIC_COUNTS_TABLE_COLUMN_HEADER_LOCATION = "performance.pmcounts.generic.counts.table.column.header.location";
	String PERFORMANCE_PMCOUNTS_GENERIC_COUNTS_TABLE_COLUMN_HEADER_DIRECTION = "performance.pmcounts.generic.counts.table.column.header.direction";
	/**
	 * Current 15-minute and previous 15-minute are separate headers. The 15 is only part of the
	 * key text, and nothing here computes a period.
	 */
	String PERFORMANCE_PMCOUNTS_GENERIC_COUNTS_TABLE_COLUMN_HEADER_CURR15MIN = "performance.pmcounts.generic.counts.table.column.header.curr15min";
	String PERFORMANCE_PMCOUNTS_GENERIC_COUNTS_TABLE_COLUMN_HEADER_PREV15MIN = "performance.pmcounts.generic.counts.table.column.header.prev15min";
	String PERFORMANCE_PMCOUNTS_GENERIC_COUNTS_TABLE_COLUMN_HEADER_UNTIMED = "performance.pmcounts.generic.counts.table.column.header.untimed";
	String PERFORMANCE_PMCOUNTS_GENERIC_COUNTS_TABLE_COLUMN_HEADER_BASELINE = "performance.pmcounts.generic.counts.table.column.header.baseline";
	/**
	 * The restart-time and reset-time headers pair with the untimed and baseline columns above.
	 * Each column therefore has its own label.
	 */
	String PERFORMANCE_PMCOUNTS_GENERIC_COUNTS_TABLE_COLUMN_HEADER_UNTIMED_COUNTER_RESTART_TIME = "performance.pmcounts.generic.counts.table.column.header.untimed.counter.restart.time";
	String PERFORMANCE_PMCOUNTS_GENERIC_COUNTS_TABLE_COLUMN_HEADER_BASELINE_COUNTER_RESET_TIME = "performance.pmcounts.generic.counts.table.column.header.baseline.counter.reset.time";
	// - Facility table
	String PERFORMANCE_PMCOUNTS_FACILITY_TABLE_COLUMN_HEADER_SELECT = "performance.pmcounts.facility.table.column.header.select";
	/**
	 * The facility table headers run from select and facility through primary state, mode,
	 * location, direction, parameter type, wavelength, frequency and display.
	 */
	String PERFORMANCE_PMCOUNTS_FACILITY_TABLE_COLUMN_HEADER_FACILITY = "performance.pmcounts.facility.table.column.header.facility";
	String PERFORMANCE_PMCOUNTS_FACILITY_TABLE_COLUMN_HEADER_PRIMARY_STATE = "performance.pmcounts.facility.table.column.header.primary.state";
	String PERFORMANCE_PMCOUNTS_FACILITY_TABLE_COLUMN_HEADER_MODE = "performance.pmcounts.facility.table.column.header.mode";
	String PERFORMANCE_PMCOUNTS_FACILITY_TABLE_COLUMN_HEADER_LOCATION = "performance.pmcounts.facility.table.column.header.location";
	String PERFORMANCE_PMCOUNTS_FACILITY_TABLE_COLUMN_HEADER_DIRECTON = "performance.pmcounts.facility.table.column.header.directon";
	String PERFORMANCE_PMCOUNTS_FACILITY_TABLE_COLUMN_HEADER_PARAMETERTYPE = "performance.pmcounts.facility.table.column.header.parametertype";
	/**
	 * Wavelength and frequency each have their own header here, their own combo label in both the
	 * counts and graph tabs, and a frequency tooltip in the optical-spectrum group.
	 */
	String PERFORMANCE_PMCOUNTS_FACILITY_TABLE_COLUMN_HEADER_WAVELENGTH = "performance.pmcounts.facility.table.column.header.wavelength";
	String PERFORMANCE_PMCOUNTS_FACILITY_TABLE_COLUMN_HEADER_FREQUENCY = "performance.pmcounts.facility.table.column.header.frequency";
	String PERFORMANCE_PMCOUNTS_FACILITY_TABLE_COLUMN_HEADER_DISPLAY = "performance.pmcounts.facility.table.column.header.display";
	// - Select Facility Dialog
	String PERFORMANCE_PMCOUNTS_SELECT_FACILITY_DIALOG_CANCEL_BUTTON_LABEL = "performance.pmcounts.select.facility.dialog.cancel.button.label";
	/**
	 * The select-facility dialog keys cover cancel, show facilities, clear selection and the
	 * selected-facilities label. The title-like select.facilities key sits with the counts buttons
	 * above.
	 */
	String PERFORMANCE_PMCOUNTS_SELECT_FACILITY_DIALOG_SHOW_FACILITIES_BUTTON_LABEL = "performance.pmcounts.select.facility.dialog.show.facilities.button.label";
	String PERFORMANCE_PMCOUNTS_SELECT_FACILITY_DIALOG_CLEAR_SELECTION_BUTTON_LABEL = "performance.pmcounts.select.facility.dialog.clear.selection.button.label";
	String PERFORMANCE_PMCOUNTS_SELECT_FACILITY_DIALOG_SELECTED_FACILITIES_LABEL = "performance.pmcounts.select.facility.dialog.selected.facilities.label";

	// PM Graph Tab
	// - Titled Panes
	String PERFORMANCE_PMGRAPH_SHELF_LEVEL_INPUTS_TITLED_PANE_TITLE = "performance.pmgraph.shelf.level.inputs.titled.pane.title";
	/**
	 * These are the graph tab's panes: shelf-level inputs, facilities, the graph itself and
	 * PM-graph inputs.
	 */
	String PERFORMANCE_PMGRAPH_FACILITIES_TITLED_PANE_TITLE = "performance.pmgraph.facilities.titled.pane.title";
	String PERFORMANCE_PMGRAPH_GRAPH_TITLED_PANE_TITLE = "performance.pmgraph.graph.titled.pane.title";
	String PERFORMANCE_PMGRAPH_PM_GRAPH_INPUTS_TITLED_PANE_TITLE = "performance.pmgraph.pm.graph.inputs.titled.pane.title";
	// - Combo Labels
	String PERFORMANCE_PMGRAPH_GRAPH_TYPE_COMBO_LABEL = "performance.pmgraph.graph.type.combo.label";
	/**
	 * The graph tab's combo labels start with graph type, then the location labels from shelf down
	 * to subport, then facility, monitor type, location, direction, display, wavelength and
	 * frequency.
	 */
	String PERFORMANCE_PMGRAPH_SHELF_COMBO_LABEL = "performance.pmgraph.shelf.combo.label";
	String PERFORMANCE_PMGRAPH_SLOT_COMBO_LABEL = "performance.pmgraph.slot.combo.label";
	String PERFORMANCE_PMGRAPH_SUBSLOT_COMBO_LABEL = "performance.pmgraph.subslot.combo.label";
	String PERFORMANCE_PMGRAPH_PORT_COMBO_LABEL = "performance.pmgraph.port.combo.label";
	String PERFORMANCE_PMGRAPH_SUBPORT_COMBO_LABEL = "performance.pmgraph.subport.combo.label";
	String PERFORMANCE_PMGRAPH_FACILITY_COMBO_LABEL = "performance.pmgraph.facility.combo.label";
	String PERFORMANCE_PMGRAPH_MONITOR_TYPE_COMBO_LABEL = "performance.pmgraph.monitor.type.combo.label";
	String PERFORMANCE_PMGRAPH_LOCATION_COMBO_LABEL = "performance.pmgraph.location.combo.label";
	String PERFORMANCE_PMGRAPH_DIRECTION_COMBO_LABEL = "performance.pmgraph.direction.combo.label";
	String PERFORMANCE_PMGRAPH_DISPLAY_COMBO_LABEL = "performance.pmgraph.display.combo.label";
	String PERFORMANCE_PMGRAPH_WAVELENGTH_COMBO_LABEL = "performance.pmgraph.wavelength.combo.label";
	String PERFORMANCE_PMGRAPH_FREQUENCY_COMBO_LABEL = "performance.pmgraph.frequency.combo.label";
	// - Buttons
	String PERFORMANCE_PMGRAPH_APPLY_BUTTON_LABEL = "performance.pmgraph.apply.button.label";
	/**
	 * Apply, reset zoom, refresh graph, plot graph and update graph are five distinct button
	 * labels. Plot, update and reset also have tooltip keys further down.
	 */
	String PERFORMANCE_PMGRAPH_RESET_ZOOM_BUTTON_LABEL = "performance.pmgraph.reset.zoom.button.label";
	String PERFORMANCE_PMGRAPH_REFRESH_GRAPH_BUTTON_LABEL = "performance.pmgraph.refresh.graph.button.label";
	String PERFORMANCE_PMGRAPH_PLOT_GRAPH_BUTTON_LABEL = "performance.pmgraph.plot.graph.button.label";
	String PERFORMANCE_PMGRAPH_UPDATE_GRAPH_BUTTON_LABEL = "performance.pmgraph.update.graph.button.label";
	// - Labels
	String PERFORMANCE_PMGRAPH_LAST_REFRESH_TIME_LABEL = "performance.pmgraph.last.refresh.time.label";
	/**
	 * The plain legend's valid and invalid entries are separate from the historical legend's trend
	 * valid and invalid entries below. The two graphs can label them differently.
	 */
	String PERFORMANCE_PMGRAPH_LEGEND_VALID_DATA = "performance.pmgraph.legend.valid.data";
	String PERFORMANCE_PMGRAPH_LEGEND_INVALID_DATA = "performance.pmgraph.legend.invalid.data";
	// - Historical Graph Legend label
	String PERFORMANCE_PMGRAPH_HISTORICAL_LEGEND_CURRENT_READING_UNTIMED = "performance.pmgraph.historical.legend.current.reading.untimed";
	/**
	 * The historical legend has three threshold entries: a single threshold, a low threshold and a
	 * high threshold. Each is its own key, alongside the untimed-reading and baseline entries.
	 */
	String PERFORMANCE_PMGRAPH_HISTORICAL_LEGEND_CURRENT_BASELINE = "performance.pmgraph.historical.legend.current.baseline";
	String PERFORMANCE_PMGRAPH_HISTORICAL_LEGEND_CURRENT_THRESHOLD = "performance.pmgraph.historical.legend.current.threshold";
	String PERFORMANCE_PMGRAPH_HISTORICAL_LEGEND_CURRENT_LOW_THRESHOLD = "performance.pmgraph.historical.legend.current.low.threshold";
	String PERFORMANCE_PMGRAPH_HISTORICAL_LEGEND_CURRENT_HIGH_THRESHOLD = "performance.pmgraph.historical.legend.current.high.threshold";
	String PERFORMANCE_PMGRAPH_HISTORICAL_LEGEND_TREND_VALID_DATA = "performance.pmgraph.historical.legend.trend.valid.data";
	String PERFORMANCE_PMGRAPH_HISTORICAL_LEGEND_TREND_INVALID_DATA = "performance.pmgraph.historical.legend.trend.invalid.data";
	// - Graph content
	String PERFORMANCE_PMGRAPH_UNIT = "performance.pmgraph.unit";
	/**
	 * The optical spectrum graph has a title, an x-axis label and two tooltip keys. One tooltip is
	 * for frequency alone and the other for frequency with power.
	 */
	String PERFORMANCE_PMGRAPH_OPTICAL_SPECTRUM_TITLE = "performance.pmgraph.optical.spectrum.title";
	String PERFORMANCE_PMGRAPH_OPTICAL_SPECTRUM_XAXIS_LABEL = "performance.pmgraph.optical.spectrum.xaxis.label";
	String PERFORMANCE_PMGRAPH_OPTICAL_SPECTRUM_TOOLTIP_FREQUENCY = "performance.pmgraph.optical.spectrum.tooltip.frequency";
	String PERFORMANCE_PMGRAPH_OPTICAL_SPECTRUM_TOOLTIP_FREQUENCY_POWER = "performance.pmgraph.optical.spectrum.tooltip.frequency.power";
	/**
	 * The historical graph keys cover its title, x-axis label, profile label and two tooltip
	 * lines, one for date-time and one for power. The unit key above has no graph-type segment.
	 */
	String PERFORMANCE_PMGRAPH_HISTORICAL_TITLE = "performance.pmgraph.historical.title";
	String PERFORMANCE_PMGRAPH_HISTORICAL_XAXIS_LABEL = "performance.pmgraph.historical.xaxis.label";
	String PERFORMANCE_PMGRAPH_HISTORICAL_PROFILE_LABEL = "performance.pmgraph.historical.profile.label";
	String PERFORMANCE_PMGRAPH_HISTORICAL_TOOLTIP_DATETIME = "performance.pmgraph.historical.tooltip.datetime";
	String PERFORMANCE_PMGRAPH_HISTORICAL_TOOLTIP_POWER = "performance.pmgraph.historical.tooltip.power";
	// - Tool tips
	String PERFORMANCE_PMGRAPH_TOOLTIP_OPEN_NEW_GRAPH_TAB = "performance.pmgraph.tooltip.open.new.graph.tab";
	/**
	 * The graph tab's double-click-rename tooltip is distinct from the counts tab's, so the two
	 * tabs can phrase it differently.
	 */
	String PERFORMANCE_PMGRAPH_TOOLTIP_DOUBLE_CLICK_TO_RENAME = "performance.pmgraph.tooltip.double.click.to.rename";
	String PERFORMANCE_PMGRAPH_TOOLTIP_PLOT_BUTTON = "performance.pmgraph.tooltip.plot.button";
	String PERFORMANCE_PMGRAPH_TOOLTIP_UPDATE_BUTTON = "performance.pmgraph.tooltip.update.button";
	String PERFORMANCE_PMGRAPH_TOOLTIP_RESET_BUTTON = "performance.pmgraph.tooltip.reset.button";

	// PM Profiles Tab
	// - Titled Panes
	String PERFORMANCE_PMPROFILE_INPUTS_TITLED_PANE_TITLE = "performance.pmprofile.inputs.titled.pane.title";
	/**
	 * The profiles tab has two top panes, inputs and profiles, plus two inner tabs whose titles
	 * follow two lines below.
	 */
	String PERFORMANCE_PMPROFILE_PROFILES_TITLED_PANE_TITLE = "performance.pmprofile.profiles.titled.pane.title";
	// - Combo Labels
	String PERFORMANCE_PMPROFILE_SHELF_COMBO_LABEL = "performance.pmprofile.shelf.combo.label";
	/**
	 * The profiles tab offers only shelf and type combos. The finer slot and port combos belong to
	 * the active-profiles inner tab.
	 */
	String PERFORMANCE_PMPROFILE_TYPE_COMBO_LABEL = "performance.pmprofile.type.combo.label";
	// - Tabs
	String PERFORMANCE_PMPROFILE_PROFILE_CONTENT_TAB_TITLE = "performance.pmprofile.profile.content.tab.title";
	String PERFORMANCE_PMPROFILE_ACTIVE_PROFILES_TAB_TITLE = "performance.pmprofile.active.profiles.tab.title";
	// - Buttons
	String PERFORMANCE_PMPROFILE_COPY_PROFILE_BUTTON_LABEL = "performance.pmprofile.copy.profile.button.label";
	/**
	 * Copy profile and set as default are the profiles-table buttons. Their tooltip keys below
	 * join the words differently: setasdefault in one, copy.profile in the other.
	 */
	String PERFORMANCE_PMPROFILE_SET_AS_DEFAULT_BUTTON_LABEL = "performance.pmprofile.set.as.default.button.label";
	// - Tool tips
	String PERFORMANCE_PMPROFILE_TOOLTIP_SET_AS_DEFAULT_BUTTON = "performance.pmprofile.tooltip.setasdefault.button";
	String PERFORMANCE_PMPROFILE_TOOLTIP_COPY_PROFILE_BUTTON = "performance.pmprofile.tooltip.copy.profile.button";
	/**
	 * The constant ends at TYPE_COMBO, while the quoted key ends in type.combo.button. The key
	 * text is what has to match.
	 */
	String PERFORMANCE_PMPROFILE_TOOLTIP_TYPE_COMBO = "performance.pmprofile.tooltip.type.combo.button";
	String PERFORMANCE_PMPROFILE_TOOLTIP_PROFILES_TABLE_ROW_CLICK = "performance.pmprofile.tooltip.profiles.table.row.click";
	/**
	 * Refresh tooltips exist separately for the profile-content inner tab and the active-profile
	 * inner tab, and each inner tab also has its own row right-click tooltip.
	 */
	String PERFORMANCE_PMPROFILE_TOOLTIP_PROFILE_CONTENT_REFRESH_BUTTON = "performance.pmprofile.tooltip.profile.content.refresh.button";
	String PERFORMANCE_PMPROFILE_TOOLTIP_ACTIVE_PROFILE_REFRESH_BUTTON = "performance.pmprofile.tooltip.active.profile.refresh.button";
	String PERFORMANCE_PMPROFILE_TOOLTIP_PROFILE_CONTENT_TABLE_ROW_RIGHT_CLICK = "performance.pmprofile.tooltip.profile.content.table.row.right.click";
	String PERFORMANCE_PMPROFILE_TOOLTIP_RETRIEVE_BUTTON = "performance.pmprofile.tooltip.retrieve.button";
	/**
	 * This key spells its segment as acitve, exactly as quoted. Any matching text entry has to
	 * carry that same spelling to be found.
	 */
	String PERFORMANCE_PMPROFILE_TOOLTIP_ACTIVE_PROFILE_TABLE_ROW_RIGHT_CLICK = "performance.pmprofile.tooltip.acitve.profile.table.row.right.click";

	// - Profiles tab
	// -- Profiles Table
	String PERFORMANCE_PMPROFILE_PROFILES_TABLE_COLUMN_HEADER_PROFILE_NAME = "performance.pmprofile.profiles.table.column.header.profile.name";
	/**
	 * The default-profile column has two keys: this header and, on the next line, the value shown
	 * in a cell. The header and the cell marker can therefore differ.
	 */
	String PERFORMANCE_PMPROFILE_PROFILES_TABLE_COLUMN_HEADER_DEFAULT_PROFILE = "performance.pmprofile.profiles.table.column.header.default.profile";
	String PERFORMANCE_PMPROFILE_PROFILES_TABLE_COLUMN_DEFAULT_PROFILE_VALUE = "performance.pmprofile.profiles.table.column.default.profile.value";

	// -- Active Profiles tab
	// --- Titled Panes
	String PERFORMANCE_PMPROFILE_ACTIVE_PROFILES_TAB_INPUTS_TITLED_PANE_TITLE = "performance.pmprofile.active.profiles.tab.inputs.titled.pane.title";
	/**
	 * The active-profiles inner tab has an inputs pane and a facilities-with-active-profiles pane,
	 * each with its own title key.
	 */
	String PERFORMANCE_PMPROFILE_ACTIVE_PROFILES_TAB_FACILITIES_ACTIVE_PROFILES_TITLED_PANE_TITLE = "performance.pmprofile.active.profiles.tab.facilities.active.profiles.titled.pane.title";
	// --- Combo Labels
	String PERFORMANCE_PMPROFILE_ACTIVE_PROFILES_TAB_FACILITY_TYPE_COMBO_LABEL = "performance.pmprofile.active.profiles.tab.facility.type.combo.label";
	/**
	 * These keys write sub.slot and sub.port with a dot, while the counts and graph tabs use
	 * subslot and subport. Lookups must follow each key's own spelling.
	 */
	String PERFORMANCE_PMPROFILE_ACTIVE_PROFILES_TAB_SLOT_COMBO_LABEL = "performance.pmprofile.active.profiles.tab.slot.combo.label";
	String PERFORMANCE_PMPROFILE_ACTIVE_PROFILES_TAB_SUB_SLOT_COMBO_LABEL = "performance.pmprofile.active.profiles.tab.sub.slot.combo.label";
	String PERFORMANCE_PMPROFILE_ACTIVE_PROFILES_TAB_PORT_COMBO_LABEL = "performance.pmprofile.active.profiles.tab.port.combo.label";
	String PERFORMANCE_PMPROFILE_ACTIVE_PROFILES_TAB_SUB_PORT_COMBO_LABEL = "performance.pmprofile.active.profiles.tab.sub.port.combo.label";
	// --- Buttons
	String PERFORMANCE_PMPROFILE_ACTIVE_PROFILES_TAB_RETRIEVE_BUTTON_LABEL = "performance.pmprofile.active.profiles.tab.retrieve.button.label";
	/**
	 * Retrieve, set as active, monitor mode and refresh are the active-profiles tab buttons. Set
	 * as active and monitor mode each also have a dialog title key near the end.
	 */
	String PERFORMANCE_PMPROFILE_ACTIVE_PROFILES_TAB_SET_AS_ACTIVE_BUTTON_LABEL = "performance.pmprofile.active.profiles.tab.set.as.active.button.label";
	String PERFORMANCE_PMPROFILE_ACTIVE_PROFILES_TAB_MONITOR_MODE_BUTTON_LABEL = "performance.pmprofile.active.profiles.tab.monitor.mode.button.label";
	String PERFORMANCE_PMPROFILE_ACTIVE_PROFILES_TAB_REFRESH_BUTTON_LABEL = "performance.pmprofile.active.profiles.tab.refresh.button.label";
	// --- Active Profiles Table
	String PERFORMANCE_PMPROFILE_ACTIVE_PROFILES_TAB_ACTIVE_PROFILES_TABLE_COLUMN_HEADER_FACILITY = "performance.pmprofile.active.profiles.tab.active.profiles.table.column.header.facility";
	/**
	 * The active-profiles table has three columns: facility, active profile and monitor mode.
	 */
	String PERFORMANCE_PMPROFILE_ACTIVE_PROFILES_TAB_ACTIVE_PROFILES_TABLE_COLUMN_HEADER_ACTIVE_PROFILE = "performance.pmprofile.active.profiles.tab.active.profiles.table.column.header.active.profile";
	String PERFORMANCE_PMPROFILE_ACTIVE_PROFILES_TAB_ACTIVE_PROFILES_TABLE_COLUMN_HEADER_MONITOR_MODE = "performance.pmprofile.active.profiles.tab.active.profiles.table.column.header.monitor.mode";
	/**
	 * On and off are separate keys for the monitor-mode cell text, rather than a header.
	 */
	String PERFORMANCE_PMPROFILE_ACTIVE_PROFILES_MONITOR_MODE_ON = "performance.pmprofile.active.profiles.monitor.mode.on";
	String PERFORMANCE_PMPROFILE_ACTIVE_PROFILES_MONITOR_MODE_OFF = "performance.pmprofile.active.profiles.monitor.mode.off";
	// --- Labels
	String PERFORMANCE_PMPROFILE_ACTIVE_PROFILES_TAB_LAST_REFRESH_TIME_LABEL = "performance.pmprofile.active.profiles.tab.last.refresh.time.label";

	// -- Profile Content tab
	// --- Titled Panes
	String PERFORMANCE_PMPROFILE_PROFILE_CONTENT_TAB_CONTENT_TITLED_PANE_TITLE = "performance.pmprofile.profile.content.tab.content.titled.pane.title";
	// --- Profile Content Table
	String PERFORMANCE_PMPROFILE_PROFILE_CONTENT_TAB_CONTENT_TABLE_COLUMN_HEADER_MONITOR_TYPE = "performance.pmprofile.profile.content.tab.content.table.column.header.monitor.type";
	/**
	 * The monitor-type header has three keys: a plain one, one with a sonet segment and one with
	 * an sdh segment. Which one is shown is decided outside these constants.
	 */
	String PERFORMANCE_PMPROFILE_PROFILE_CONTENT_TAB_CONTENT_TABLE_COLUMN_HEADER_MONITOR_TYPE_SONET = "performance.pmprofile.profile.content.tab.content.table.column.header.monitor.type.sonet";
	String PERFORMANCE_PMPROFILE_PROFILE_CONTENT_TAB_CONTENT_TABLE_COLUMN_HEADER_MONITOR_TYPE_SDH = "performance.pmprofile.profile.content.tab.content.table.column.header.monitor.type.sdh";
	String PERFORMANCE_PMPROFILE_PROFILE_CONTENT_TAB_CONTENT_TABLE_COLUMN_HEADER_LOCATION = "performance.pmprofile.profile.content.tab.content.table.column.header.location";
	String PERFORMANCE_PMPROFILE_PROFILE_CONTENT_TAB_CONTENT_TABLE_COLUMN_HEADER_DIRECTION = "performance.pmprofile.profile.content.tab.content.table.column.header.direction";
	/**
	 * Period and threshold value are the last two columns of the profile content table. Threshold
	 * values are edited with the edit-value button and dialog title keys.
	 */
	String PERFORMANCE_PMPROFILE_PROFILE_CONTENT_TAB_CONTENT_TABLE_COLUMN_HEADER_PERIOD = "performance.pmprofile.profile.content.tab.content.table.column.header.period";
	String PERFORMANCE_PMPROFILE_PROFILE_CONTENT_TAB_CONTENT_TABLE_COLUMN_HEADER_THRESHOLD_VALUE = "performance.pmprofile.profile.content.tab.content.table.column.header.threshold.value";
	// --- Buttons
	String PERFORMANCE_PMPROFILE_PROFILE_CONTENT_TAB_EDIT_VALUE_BUTTON_LABEL = "performance.pmprofile.profile.content.tab.edit.value.button.label";
	/**
	 * Edit value and refresh are the profile-content buttons. This tab also has its own
	 * last-refresh-time label, separate from the counts, graph and active-profiles ones.
	 */
	String PERFORMANCE_PMPROFILE_PROFILE_CONTENT_TAB_REFRESH_BUTTON_LABEL = "performance.pmprofile.profile.content.tab.refresh.button.label";
	// --- Labels
	String PERFORMANCE_PMPROFILE_PROFILE_CONTENT_TAB_LAST_REFRESH_TIME_LABEL = "performance.pmprofile.profile.content.tab.last.refresh.time.label";

	// -- Rightclick Menu item label
	String RIGHT_CLICK_MENU_ITEM_CLEAR_COUNT_LABEL = "performance.pmcounts.rightclick.menuitem.clearcounts.label";
	/**
	 * All nine right-click menu keys, the clear-count line included, sit under
	 * performance.pmcounts.rightclick.menuitem, even though the constant names mix the
	 * RIGHT_CLICK_ and RIGHTCLICK_ prefixes. The first five values end in label and the last four
	 * do not.
	 */
	String RIGHT_CLICK_MENU_ITEM_INITIALIZE_BASELINE_LABEL = "performance.pmcounts.rightclick.menuitem.initializebaseline.label";
	String RIGHT_CLICK_MENU_ITEM_RESET_BASELINE_LABEL = "performance.pmcounts.rightclick.menuitem.resetbaseline.label";
	String RIGHT_CLICK_MENU_ITEM_RESTART_UNTIMED_LABEL = "performance.pmcounts.rightclick.menuitem.restartuntimed.label";
	String RIGHT_CLICK_MENU_ITEM_HISTORY_LABEL = "performance.pmcounts.rightclick.menuitem.history.label";
	/**
	 * The last four menu items are the historical graph, channel graph, optical graph and profile
	 * views. Their values name the target directly, with no label suffix.
	 */
	String RIGHTCLICK_MENU_ITEM_SHOW_HISTORICAL_GRAPH ="performance.pmcounts.rightclick.menuitem.show.historical.graph";
	String RIGHTCLICK_MENU_ITEM_SHOW_CHANNEL_GRAPH = "performance.pmcounts.rightclick.menuitem.show.channel.graph";
	String RIGHTCLICK_MENU_ITEM_SHOW_OPTICAL_GRAPH = "performance.pmcounts.rightclick.menuitem.show.optical.graph";
	String RIGHTCLICK_MENU_ITEM_SHOW_PROFILE = "performance.pmcounts.rightclick.menuitem.show.profile";

	// -- Clear Count
	String DIALOG_CLEAR_COUNT_TITLE = "performance.pmcounts.dialog.clearcounts.title";
	/**
	 * Clear counts has the fullest dialog set: a title, a confirm header, confirm text, an error
	 * for when no checkbox is selected, and an in-progress status. Only this operation has the
	 * must-select error key.
	 */
	String CONFIRM_DIALOG_CLEAR_COUNT_HEADER = "performance.pmcounts.dialog.confirm.clearcounts.header";
	String CONFIRM_DIALOG_CLEAR_COUNT_TEXT = "performance.pmcounts.dialog.confirm.clearcounts.text";
	String ERROR_DIALOG_CLEAR_COUNT_MUST_SELECT_CHECKBOX_TEXT = "performance.pmcounts.dialog.error.clearcounts.mustselectcheckbox.text";
	String STATUS_DIALOG_CLEAR_COUNT_OPERATION_INPROGRESS_TEXT = "performance.pmcounts.dialog.clearcounts.inprogress.status";

	// -- Initialize Baseline
	String DIALOG_INITIALIZE_BASELINE_TITLE = "performance.pmcounts.dialog.initbaseline.title";
	/**
	 * Initialize baseline follows the usual pattern of a title, confirm header, confirm text and
	 * in-progress status, but has no selection-error key.
	 */
	String CONFIRM_DIALOG_INITIALIZE_BASELINE_HEADER = "performance.pmcounts.dialog.confirm.initbaseline.header";
	String CONFIRM_DIALOG_INITIALIZE_BASELINE_TEXT = "performance.pmcounts.dialog.confirm.initbaseline.text";
	String STATUS_DIALOG_INITIALIZE_BASELINE_OPERATION_INPROGRESS_TEXT = "performance.pmcounts.dialog.initbaseline.inprogress.status";

	// -- Reset Baseline
	String DIALOG_RESET_BASELINE_TITLE = "performance.pmcounts.dialog.resetbaseline.title";
	/**
	 * Reset baseline uses the same four-key pattern as initialize baseline, under resetbaseline in
	 * place of initbaseline.
	 */
	String CONFIRM_DIALOG_RESET_BASELINE_HEADER = "performance.pmcounts.dialog.confirm.resetbaseline.header";
	String CONFIRM_DIALOG_RESET_BASELINE_TEXT = "performance.pmcounts.dialog.confirm.resetbaseline.text";
	String STATUS_DIALOG_RESET_BASELINE_OPERATION_INPROGRESS_TEXT = "performance.pmcounts.dialog.resetbaseline.inprogress.status";

	// -- Restart Untimed
	String DIALOG_RESTART_UNTIMED_TITLE = "performance.pmcounts.dialog.restartuntimed.title";
	/**
	 * Restart untimed uses the same four-key confirm pattern, under restartuntimed.
	 */
	String CONFIRM_DIALOG_RESTART_UNTIMED_HEADER = "performance.pmcounts.dialog.confirm.restartuntimed.header";
	String CONFIRM_DIALOG_RESTART_UNTIMED_TEXT = "performance.pmcounts.dialog.confirm.restartuntimed.text";
	String STATUS_DIALOG_RESTART_UNTIMED_OPERATION_INPROGRESS_TEXT = "performance.pmcounts.dialog.restartuntimed.inprogress.status";

	// -- Show History
	String DIALOG_HISTORY_TITLE = "performance.pmcounts.dialog.history.title";
	/**
	 * History has only a title and an in-progress status, with no confirm header or text.
	 */
	String STATUS_DIALOG_HISTORY_OPERATION_INPROGRESS_TEXT = "performance.pmcounts.dialog.history.inprogress.status";

	// -- Copy Profile
	String DIALOG_COPY_PROFILE_TITLE = "performance.pmprofile.dialog.copy.profile.title";

	// -- Edit Value
	String DIALOG_EDIT_VALUE_TITLE = "performance.pmprofile.dialog.edit.value.title";

	// -- Set as Active
	String DIALOG_SET_AS_ACTIVE_TITLE = "performance.pmprofile.dialog.set.active.title";

	// -- Monitor Mode
	String DIALOG_MONITOR_MODE_TITLE = "performance.pmprofile.dialog.monitor.mode.title";

	// -- Show Graph
	String PERFORMANCE_STATUS_MESSAGE_PM_GRAPH_RETRIEVING_PM_GRAPH_DATA = "performance.status.message.pm.graph.retrieving.pm.graph.data";
	/**
	 * Graph data not available and threshold data not available are separate warnings. The second
	 * key's segment is spelled thresold, exactly as quoted.
	 */
	String PERFORMANCE_WARNING_DIALOG_MESSAGE_PM_GRAPH_DATA_NOT_AVAILABLE = "performance.warning.dialog.message.graph.data.not.available";
	String PERFORMANCE_WARNING_DIALOG_MESSAGE_PM_GRAPH_THRESHOLD_DATA_NOT_AVAILABLE = "performance.warning.dialog.message.graph.thresold.data.not.available";
	/**
	 * The 6tabs segment is fixed key text, and no number here is read or compared.
	 */
	String PERFORMANCE_WARNING_DIALOG_MESSAGE_PM_GRAPH_REACHED_6TABS = "performance.warning.dialog.message.graph.reached.6tabs";
	/**
	 * Unsupported-on-selected-rows and unsupported-graph-attributes are distinct warnings, so two
	 * different kinds of unsupported graph request each get their own wording.
	 */
	String PERFORMANCE_WARNING_DIALOG_MESSAGE_PM_GRAPH_UNSUPPORTED_ON_SELECTED_ROWS = "performance.warning.dialog.message.graph.unsupported.on.selected.rows";
	String PERFORMANCE_WARNING_DIALOG_MESSAGE_PM_GRAPH_UNSUPPORTED_GRAPH_ATTRIBUTES = "performance.warning.dialog.message.graph.unsupported.graph.attributes";
	/**
	 * Clearing the graph when all facilities are deleted and when only some are deleted are two
	 * separate keys. The two cases can therefore carry different messages.
	 */
	String PERFORMANCE_WARNING_DIALOG_MESSAGE_PM_GRAPH_CLEAR_ON_ALL_FACILITY_DELETE = "performance.warning.dialog.message.graph.clear.on.all.facility.delete";
	String PERFORMANCE_WARNING_DIALOG_MESSAGE_PM_GRAPH_CLEAR_ON_FEW_FACILITY_DELETE = "performance.warning.dialog.message.graph.clear.on.few.facility.delete";
	

}
