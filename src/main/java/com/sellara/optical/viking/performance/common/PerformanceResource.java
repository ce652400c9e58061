/*
 * Defines string constants whose values are dotted lookup keys for the text of the performance
 * screens: tab titles, status and dialog messages, and labels, tooltips, table headers and legends
 * for the pmcounts, pmgraph and pmprofile areas. Every value begins with performance., followed
 * mostly by an area segment and then a path naming the widget or message. The interface has no
 * methods and keeps no state, so there is no call order to follow. Keys are matched character for
 * character, so an entry keyed by any other spelling will not match the constant.
 */
package com.sellara.optical.viking.performance.common;

/**
 * Every field here is implicitly public, static and final, and each value is a dotted key string,
 * not display text. Because these are compile-time constants, other classes inline their values
 * when compiled. Changing a value therefore needs those classes recompiled, while renaming a
 * constant only affects source references. Classes that implement this interface can use the names
 * without qualification.
 */
public interface PerformanceResource {

    //Tab Titles
    String PERFORMANCE_PMCOUNTS_TAB_TITLE = "performance.pmcounts.tab.title";
    /**
     * The tab title keys follow performance.<area>.tab.title. The profiles tab uses pmprofiles,
     * plural, while the PMProfile section further down uses pmprofile, singular, so the two
     * segments are not interchangeable.
     */
    String PERFORMANCE_PMPROFILES_TAB_TITLE = "performance.pmprofiles.tab.title";
    String PERFORMANCE_PMGRAPH_TAB_TITLE = "performance.pmgraph.tab.title";

    // Dialog Title and Message
    String PERFORMANCE_RETRIEVAL_DIALOG_TITLE = "performance.retrieval.dialog.title";
    /**
     * The dialog text and the status message for the same retrieval have separate keys, so each
     * can be worded independently.
     */
    String PERFORMANCE_RETRIEVAL_DIALOG_MESSAGE_RETRIEVING_ENF_DATA = "performance.retrieval.dialog.message.retrieving.enf.data";

    /**
     * Status keys share the performance.status.message prefix. The done, error and warning keys
     * below end in one word, while the retrieval keys spell out the operation in several segments.
     */
    String PERFORMANCE_STATUS_MESSAGE_RETRIEVING_ENF_DATA = "performance.status.message.retrieving.enf.data";
    String PERFORMANCE_STATUS_MESSAGE_DONE ="performance.status.message.done";
    String PERFORMANCE_STATUS_MESSAGE_ERROR = "performance.status.message.error";
    String PERFORMANCE_STATUS_MESSAGE_WARNING = "performance.status.message.warning";

    //PMCounts messages
    String PERFORMANCE_STATUS_MESSAGE_PM_COUNTS_RETRIEVING_PM_COUNTS_DATA = "performance.status.message.pm.counts.retrieving.pm.counts.data";

    //PMProfile messages
    String PERFORMANCE_STATUS_MESSAGE_RETRIEVING_PROFILES = "performance.status.message.retrieving.profiles";
    /**
     * Each profile operation has its own status key. Retrieving profiles and retrieving default
     * profiles are separate entries, even though one key path extends the other only by the word
     * default.
     */
    String PERFORMANCE_STATUS_MESSAGE_RETRIEVING_DEFAULT_PROFILES = "performance.status.message.retrieving.default.profiles";
    /**
     * The key ends in profiles, plural, while the constant name is singular. The same applies to
     * the copying key that follows.
     */
    String PERFORMANCE_STATUS_MESSAGE_SETTING_DEFAULT_PROFILE = "performance.status.message.setting.default.profiles";
    String PERFORMANCE_STATUS_MESSAGE_COPYING_PROFILE = "performance.status.message.copying.profiles";
    /**
     * Thresholds, active profile and monitor mode each come as a retrieving key and a setting key,
     * so text for reading an item and text for writing it live in separate entries.
     */
    String PERFORMANCE_STATUS_MESSAGE_RETRIEVING_PROFILE_THRESHOLDS = "performance.status.message.retrieving.profile.thresholds";
    String PERFORMANCE_STATUS_MESSAGE_SETTING_PROFILE_THRESHOLDS = "performance.status.message.setting.profile.thresholds";
    /**
     * This retrieving key is plural, active.profiles, while the setting key for the same item
     * further down is singular, active.profile. Each has to be stored in its own form.
     */
    String PERFORMANCE_STATUS_MESSAGE_RETRIEVING_ACTIVE_PROFILES = "performance.status.message.retrieving.active.profiles";
    String PERFORMANCE_STATUS_MESSAGE_RETRIEVING_MONITOR_MODES = "performance.status.message.retrieving.monitor.modes";
    String PERFORMANCE_STATUS_MESSAGE_SETTING_ACTIVE_PROFILE = "performance.status.message.setting.active.profile";
    String PERFORMANCE_STATUS_MESSAGE_SETTING_MONITOR_MODE = "performance.status.message.setting.monitor.mode";

    /**
     * These warning keys share the performance.warning.dialog.message prefix with the
     * name-mismatched constants that follow. Grouping by key prefix therefore collects constants
     * whose names say status or error.
     */
    String PERFORMANCE_WARNING_DIALOG_MESSAGE_SHELF_LEVEL_FILTER_NO_LONGER_VALID = "performance.warning.dialog.message.shelf.level.filter.no.longer.valid";
    String PERFORMANCE_WARNING_DIALOG_MESSAGE_FACILITY_TYPE_NOT_AVAILABLE = "performance.warning.dialog.message.facility.type.not.available";
    String PERFORMANCE_WARNING_DIALOG_MESSAGE_FACILITY_DELETED = "performance.warning.dialog.message.facility.deleted";
    /**
     * The constant's name says status message, but its key sits under
     * performance.warning.dialog.message. Lookups go by the string, so the resource entry must use
     * that prefix.
     */
    String PERFORMANCE_STATUS_MESSAGE_FACILITY_TYPE_NOT_SUPPORTED_FOR_PMPROFILE = "performance.warning.dialog.message.facility.type.not.supported.for.pmprofile";
    /**
     * The name says error dialog, yet the key uses the performance.warning.dialog.message prefix.
     * Only the string has to match the resource entry.
     */
    String PERFORMANCE_ERROR_DIALOG_MESSAGE_WRONG_THRESHOLD_VALUE_INPUT = "performance.warning.dialog.message.wrong.threshold.value.input";

    /**
     * The key path ends in counts.timeout, not in the retrieval wording of the name. The title and
     * message keys differ only in title versus message.
     */
    String PERFORMANCE_ERROR_DIALOG_TITLE_RETRIVAL_TIMEOUT = "performance.error.dialog.title.counts.timeout";
    String PERFORMANCE_ERROR_DIALOG_MESSAGE_RETRIVAL_TIMEOUT = "performance.error.dialog.message.counts.timeout";

    /**
     * As with the non-PTP variant above, the name says error but the key lives under
     * warning.dialog.message.
     */
    String PERFORMANCE_ERROR_DIALOG_MESSAGE_PTP_WRONG_THRESHOLD_VALUE_INPUT = "performance.warning.dialog.message.ptp.wrong.threshold.value.input";




    /**
     * This tooltip key ends in setasdefault.button with the words joined, while the matching
     * button label key further down splits them as set.as.default.button.label. Neither form can
     * stand in for the other.
     */
    String PERFORMANCE_PMPROFILE_TOOLTIP_SET_AS_DEFAULT_BUTTON = "performance.pmprofile.tooltip.setasdefault.button";

    // PMCounts
    String PERFORMANCE_PMCOUNTS_SHELF_LEVEL_INPUTS_TITLED_PANE_TITLE ="performance.pmcounts.shelf.level.inputs.titled.pane.title";

    /**
     * These pmcounts titled pane keys all end in titled.pane.title. The pmgraph area has a
     * parallel set under its own segment, so a shared caption still needs an entry for each area.
     */
    String PERFORMANCE_PMCOUNTS_FACILITIES_TITLED_PANE_TITLE = "performance.pmcounts.facilities.titled.pane.title";
    String PERFORMANCE_PMCOUNTS_MONITORING_COUNTS_TITLED_PANE_TITLE = "performance.pmcounts.monitoring.counts.titled.pane.title";
    String PERFORMANCE_PMCOUNTS_PM_COUNTS_INPUTS_TITLED_PANE_TITLE = "performance.pmcounts.pm.counts.inputs.titled.pane.title";

    // PMCounts Shelf Inputs Labels
    String PERFORMANCE_PMCOUNTS_SHELF_COMBO_LABEL = "performance.pmcounts.shelf.combo.label";
    /**
     * The shelf-level combo keys join subslot and subport into single words. The active profiles
     * tab further down splits the same words as sub.slot and sub.port.
     */
    String PERFORMANCE_PMCOUNTS_SLOT_COMBO_LABEL = "performance.pmcounts.slot.combo.label";
    String PERFORMANCE_PMCOUNTS_SUBSLOT_COMBO_LABEL = "performance.pmcounts.subslot.combo.label";
    String PERFORMANCE_PMCOUNTS_PORT_COMBO_LABEL = "performance.pmcounts.port.combo.label";
    String PERFORMANCE_PMCOUNTS_SUBPORT_COMBO_LABEL = "performance.pmcounts.subport.combo.label";

    // PMCounts Facilities Inputs Labels
    String PERFORMANCE_PMCOUNTS_LOCATION_COMBO_LABEL = "performance.pmcounts.location.combo.label";
    /**
     * The facility input combo keys split parameter.type into two segments, while the facility
     * table header key below joins it as parametertype.
     */
    String PERFORMANCE_PMCOUNTS_DIRECTION_COMBO_LABEL = "performance.pmcounts.direction.combo.label";
    String PERFORMANCE_PMCOUNTS_PARAMETER_TYPE_COMBO_LABEL = "performance.pmcounts.parameter.type.combo.label";
    String PERFORMANCE_PMCOUNTS_DISPLAY_COMBO_LABEL = "performance.pmcounts.display.combo.label";

    /**
     * Wavelength and frequency combo labels have a pmgraph pair with the same endings. Only the
     * area segment differs, and each is its own entry.
     */
    String PERFORMANCE_PMCOUNTS_WAVELENGTH_COMBO_LABEL = "performance.pmcounts.wavelength.combo.label";
    String PERFORMANCE_PMCOUNTS_FREQUENCY_COMBO_LABEL = "performance.pmcounts.frequency.combo.label";




    /**
     * The pmcounts button label keys all end in .button.label. Start and stop monitoring each have
     * a label key here and a tooltip key further down.
     */
    String PERFORMANCE_PMCOUNTS_START_MONITORING_BUTTON_LABEL = "performance.pmcounts.start.monitoring.button.label";
    String PERFORMANCE_PMCOUNTS_STOP_MONITORING_BUTTON_LABEL = "performance.pmcounts.stop.monitoring.button.label";
    String PERFORMANCE_PMCOUNTS_HISTORICAL_DATA_BUTTON_LABEL = "performance.pmcounts.historical.data.button.label";
    String PERFORMANCE_PMCOUNTS_CLEAR_COUNTS_BUTTON_LABEL = "performance.pmcounts.clear.counts.button.label";
    String PERFORMANCE_PMCOUNTS_RESTART_UNTIMED_BUTTON_LABEL = "performance.pmcounts.restart.untimed.button.label";
    String PERFORMANCE_PMCOUNTS_RESET_BASELINE_BUTTON_LABEL = "performance.pmcounts.reset.baseline.button.label";
    String PERFORMANCE_PMCOUNTS_INIT_BASELINE_BUTTON_LABEL = "performance.pmcounts.init.baseline.button.label";
    /**
     * The select facilities key has no button.label suffix, unlike the refresh key above it, so
     * the two cannot be built from one pattern.
     */
    String PERFORMANCE_PMCOUNTS_REFRESH_BUTTON_LABEL ="performance.pmcounts.refresh.button.label";
    String PERFORMANCE_PMCOUNTS_SELECT_FACILITIES ="performance.pmcounts.select.facilities";

    /**
     * pmcounts, pmgraph, the active profiles tab and the profile content tab each have their own
     * last refresh time label key. A change of wording has to be made once for each.
     */
    String PERFORMANCE_PMCOUNTS_LAST_REFRESH_TIME_LABEL = "performance.pmcounts.last.refresh.time.label";

    /**
     * pmcounts tooltip keys follow performance.pmcounts.tooltip.<item>. The double-click rename
     * tooltip has a pmgraph twin further down that differs only in its area segment.
     */
    String PERFORMANCE_PMCOUNTS_TOOLTIP_OPEN_NEW_COUNTS_TAB = "performance.pmcounts.tooltip.open.new.counts.tab";
    String PERFORMANCE_PMCOUNTS_TOOLTIP_REFRESH_BUTTON = "performance.pmcounts.tooltip.refresh.button";
    String PERFORMANCE_PMCOUNTS_TOOLTIP_SNAPSHOT_BUTTON = "performance.pmcounts.tooltip.snapshot.button";
    String PERFORMANCE_PMCOUNTS_TOOLTIP_START_MONITORING_BUTTON = "performance.pmcounts.tooltip.start.monitoring.button";
    String PERFORMANCE_PMCOUNTS_TOOLTIP_STOP_MONITORING_BUTTON = "performance.pmcounts.tooltip.stop.monitoring.button";
    String PERFORMANCE_PMCOUNTS_TOOLTIP_DOUBLE_CLICK_TO_RENAME  ="performance.pmcounts.tooltip.double.click.to.rename";
    String PERFORMANCE_PMCOUNTS_TOOLTIP_COUNTS_TABLE_ROW_RIGHT_CLICK_MENU = "performance.pmcounts.tooltip.counts.table.row.right.click.menu";
    /**
     * This header tooltip key uses montypes, one word and plural, while the generic table header
     * key below uses monitortype.
     */
    String PERFORMANCE_PMCOUNTS_TOOLTIP_COUNTS_TABLE_HEADER_MONTYPES= "performance.pmcounts.tooltip.counts.table.header.montypes";

    // PMCounts Tab Generic Counts Table Column Header
    String PERFORMANCE_PMCOUNTS_GENERIC_COUNTS_TABLE_COLUMN_HEADER_NAME = "performance.pmcounts.generic.counts.table.column.header.name";
    /**
     * The generic counts header keys share one long prefix and end in a compacted word such as
     * monitortype, curr15min or prev15min. The 15min text is part of the key string itself.
     */
    String PERFORMANCE_PMCOUNTS_GENERIC_COUNTS_TABLE_COLUMN_HEADER_MONITORTYPE = "performance.pmcounts.generic.counts.table.column.header.monitortype";
    String PERFORMANCE_PMCOUNTS_GENERIC_COUNTS_TABLE_COLUMN_HEADER_LOCATION = "performance.pmcounts.generic.counts.table.column.header.location";
    String PERFORMANCE_PMCOUNTS_GENERIC_COUNTS_TABLE_COLUMN_HEADER_DIRECTION = "performance.pmcounts.generic.counts.table.column.header.direction";
    String PERFORMANCE_PMCOUNTS_GENERIC_COUNTS_TABLE_COLUMN_HEADER_CURR15MIN = "performance.pmcounts.generic.counts.table.column.header.curr15min";
    String PERFORMANCE_PMCOUNTS_GENERIC_COUNTS_TABLE_COLUMN_HEADER_PREV15MIN = "performance.pmcounts.generic.counts.table.column.header.prev15min";
    String PERFORMANCE_PMCOUNTS_GENERIC_COUNTS_TABLE_COLUMN_HEADER_UNTIMED = "performance.pmcounts.generic.counts.table.column.header.untimed";
    String PERFORMANCE_PMCOUNTS_GENERIC_COUNTS_TABLE_COLUMN_HEADER_BASELINE = "performance.pmcounts.generic.counts.table.column.header.baseline";
    /**
     * The two time-column keys use the same verbs as the button keys above, restart for the
     * untimed counter and reset for the baseline counter.
     */
    String PERFORMANCE_PMCOUNTS_GENERIC_COUNTS_TABLE_COLUMN_HEADER_UNTIMED_COUNTER_RESTART_TIME = "performance.pmcounts.generic.counts.table.column.header.untimed.counter.restart.time";
    String PERFORMANCE_PMCOUNTS_GENERIC_COUNTS_TABLE_COLUMN_HEADER_BASELINE_COUNTER_RESET_TIME = "performance.pmcounts.generic.counts.table.column.header.baseline.counter.reset.time";
    // Select Facility Dialog Columns Headers
    String PERFORMANCE_PMCOUNTS_FACILITY_TABLE_COLUMN_HEADER_SELECT = "performance.pmcounts.facility.table.column.header.select";
    /**
     * The select facility dialog table has its own header keys. pmcounts therefore has two
     * separate location headers, one here and one under generic counts.
     */
    String PERFORMANCE_PMCOUNTS_FACILITY_TABLE_COLUMN_HEADER_FACILITY = "performance.pmcounts.facility.table.column.header.facility";
    String PERFORMANCE_PMCOUNTS_FACILITY_TABLE_COLUMN_HEADER_PRIMARY_STATE = "performance.pmcounts.facility.table.column.header.primary.state";
    String PERFORMANCE_PMCOUNTS_FACILITY_TABLE_COLUMN_HEADER_MODE = "performance.pmcounts.facility.table.column.header.mode";
    String PERFORMANCE_PMCOUNTS_FACILITY_TABLE_COLUMN_HEADER_LOCATION = "performance.pmcounts.facility.table.column.header.location";
    String PERFORMANCE_PMCOUNTS_FACILITY_TABLE_COLUMN_HEADER_DIRECTON = "performance.pmcounts.facility.table.column.header.directon";
    /**
     * parametertype is joined here but split as parameter.type in the combo label key above.
     */
    String PERFORMANCE_PMCOUNTS_FACILITY_TABLE_COLUMN_HEADER_PARAMETERTYPE= "performance.pmcounts.facility.table.column.header.parametertype";
    String PERFORMANCE_PMCOUNTS_FACILITY_TABLE_COLUMN_HEADER_WAVELENGTH= "performance.pmcounts.facility.table.column.header.wavelength";
    String PERFORMANCE_PMCOUNTS_FACILITY_TABLE_COLUMN_HEADER_FREQUENCY =  "performance.pmcounts.facility.table.column.header.frequency";
    String PERFORMANCE_PMCOUNTS_FACILITY_TABLE_COLUMN_HEADER_DISPLAY = "performance.pmcounts.facility.table.column.header.display";

    /**
     * These dialog keys insert a select.facility.dialog segment. The button keys end in
     * button.label, while the selected facilities key ends only in label.
     */
    String PERFORMANCE_PMCOUNTS_SELECT_FACILITY_DIALOG_CANCEL_BUTTON_LABEL = "performance.pmcounts.select.facility.dialog.cancel.button.label";
    String PERFORMANCE_PMCOUNTS_SELECT_FACILITY_DIALOG_SHOW_FACILITIES_BUTTON_LABEL = "performance.pmcounts.select.facility.dialog.show.facilities.button.label";
    String PERFORMANCE_PMCOUNTS_SELECT_FACILITY_DIALOG_CLEAR_SELECTION_BUTTON_LABEL ="performance.pmcounts.select.facility.dialog.clear.selection.button.label";
    String PERFORMANCE_PMCOUNTS_SELECT_FACILITY_DIALOG_SELECTED_FACILITIES_LABEL = "performance.pmcounts.select.facility.dialog.selected.facilities.label";

    // PMGRAPH
    String PERFORMANCE_PMGRAPH_SHELF_LEVEL_INPUTS_TITLED_PANE_TITLE ="performance.pmgraph.shelf.level.inputs.titled.pane.title";
    /**
     * The pmgraph pane keys match the pmcounts set except that graph stands where pmcounts has
     * monitoring.counts.
     */
    String PERFORMANCE_PMGRAPH_FACILITIES_TITLED_PANE_TITLE = "performance.pmgraph.facilities.titled.pane.title";
    String PERFORMANCE_PMGRAPH_GRAPH_TITLED_PANE_TITLE = "performance.pmgraph.graph.titled.pane.title";
    String PERFORMANCE_PMGRAPH_PM_GRAPH_INPUTS_TITLED_PANE_TITLE = "performance.pmgraph.pm.graph.inputs.titled.pane.title";

    /**
     * The graph type combo key has no pmcounts counterpart. The shelf to subport keys after it
     * repeat the pmcounts endings under the pmgraph segment.
     */
    String PERFORMANCE_PMGRAPH_GRAPH_TYPE_COMBO_LABEL = "performance.pmgraph.graph.type.combo.label";
    String PERFORMANCE_PMGRAPH_SHELF_COMBO_LABEL = "performance.pmgraph.shelf.combo.label";
    String PERFORMANCE_PMGRAPH_SLOT_COMBO_LABEL = "performance.pmgraph.slot.combo.label";
    String PERFORMANCE_PMGRAPH_SUBSLOT_COMBO_LABEL = "performance.pmgraph.subslot.combo.label";
    String PERFORMANCE_PMGRAPH_PORT_COMBO_LABEL = "performance.pmgraph.port.combo.label";
    String PERFORMANCE_PMGRAPH_SUBPORT_COMBO_LABEL = "performance.pmgraph.subport.combo.label";

    /**
     * pmgraph adds facility and monitor type combos. monitor.type is split here, unlike
     * monitortype in the counts header keys.
     */
    String PERFORMANCE_PMGRAPH_FACILITY_COMBO_LABEL = "performance.pmgraph.facility.combo.label";
    String PERFORMANCE_PMGRAPH_MONITOR_TYPE_COMBO_LABEL = "performance.pmgraph.monitor.type.combo.label";
    String PERFORMANCE_PMGRAPH_LOCATION_COMBO_LABEL = "performance.pmgraph.location.combo.label";
    String PERFORMANCE_PMGRAPH_DIRECTION_COMBO_LABEL = "performance.pmgraph.direction.combo.label";
    String PERFORMANCE_PMGRAPH_DISPLAY_COMBO_LABEL = "performance.pmgraph.display.combo.label";
    String PERFORMANCE_PMGRAPH_WAVELENGTH_COMBO_LABEL = "performance.pmgraph.wavelength.combo.label";
    String PERFORMANCE_PMGRAPH_FREQUENCY_COMBO_LABEL = "performance.pmgraph.frequency.combo.label";

    /**
     * The trace type key adds a selection segment before combo.label, so it does not follow the
     * plain <item>.combo.label shape of its neighbours.
     */
    String PERFORMANCE_PMGRAPH_TRACE_TYPE_SELECTION_COMBO_LABEL = "performance.pmgraph.trace.type.selection.combo.label";

    /**
     * The apply, reset zoom and refresh graph keys end in button.label. The plot and update button
     * keys below follow the same shape, and plot, update and reset also have tooltip keys further
     * down.
     */
    String PERFORMANCE_PMGRAPH_APPLY_BUTTON_LABEL = "performance.pmgraph.apply.button.label";
    String PERFORMANCE_PMGRAPH_RESET_ZOOM_BUTTON_LABEL = "performance.pmgraph.reset.zoom.button.label";
    String PERFORMANCE_PMGRAPH_REFRESH_GRAPH_BUTTON_LABEL = "performance.pmgraph.refresh.graph.button.label";

    String PERFORMANCE_PMGRAPH_PLOT_GRAPH_BUTTON_LABEL = "performance.pmgraph.plot.graph.button.label";

    String PERFORMANCE_PMGRAPH_UPDATE_GRAPH_BUTTON_LABEL = "performance.pmgraph.update.graph.button.label";

    String PERFORMANCE_PMGRAPH_LAST_REFRESH_TIME_LABEL = "performance.pmgraph.last.refresh.time.label";

    /**
     * Legend keys come in valid and invalid pairs: this plain pair, an nmcmon pair, a historical
     * trend pair and a trend trace pair. Each pair is its own two entries.
     */
    String PERFORMANCE_PMGRAPH_LEGEND_VALID_DATA = "performance.pmgraph.legend.valid.data";
    String PERFORMANCE_PMGRAPH_LEGEND_INVALID_DATA = "performance.pmgraph.legend.invalid.data";

    /**
     * These legend keys put nmcmon straight after performance, ahead of pmgraph. The nmcmon
     * spectrum title key uses the opposite order.
     */
    String PERFORMANCE_NMCMON_PMGRAPH_LEGEND_VALID_DATA = "performance.nmcmon.pmgraph.legend.valid.data";
    String PERFORMANCE_NMCMON_PMGRAPH_LEGEND_INVALID_DATA = "performance.nmcmon.pmgraph.legend.invalid.data";

    /**
     * The sdmon key puts sdmon ahead of pmgraph, like the nmcmon legend keys. It is separate from
     * the historical current baseline key below.
     */
    String PERFORMANCE_SDMON_PMGRAPH_LEGEND_CURRENT_BASELINE = "performance.sdmon.pmgraph.legend.current.baseline";

    /**
     * The historical current keys cover the untimed reading, the baseline and three thresholds
     * (plain, low and high). All five share the performance.pmgraph.historical.legend.current
     * prefix.
     */
    String PERFORMANCE_PMGRAPH_HISTORICAL_LEGEND_CURRENT_READING_UNTIMED="performance.pmgraph.historical.legend.current.reading.untimed";
    String PERFORMANCE_PMGRAPH_HISTORICAL_LEGEND_CURRENT_BASELINE= "performance.pmgraph.historical.legend.current.baseline";
    String PERFORMANCE_PMGRAPH_HISTORICAL_LEGEND_CURRENT_THRESHOLD= "performance.pmgraph.historical.legend.current.threshold";
    String PERFORMANCE_PMGRAPH_HISTORICAL_LEGEND_CURRENT_LOW_THRESHOLD= "performance.pmgraph.historical.legend.current.low.threshold";
    String PERFORMANCE_PMGRAPH_HISTORICAL_LEGEND_CURRENT_HIGH_THRESHOLD= "performance.pmgraph.historical.legend.current.high.threshold";


    /**
     * These trend keys have .trace extensions further down. Because the extended keys start with
     * these strings, a prefix match here would also pick up those entries.
     */
    String PERFORMANCE_PMGRAPH_HISTORICAL_LEGEND_TREND_VALID_DATA = "performance.pmgraph.historical.legend.trend.valid.data";
    String PERFORMANCE_PMGRAPH_HISTORICAL_LEGEND_TREND_INVALID_DATA = "performance.pmgraph.historical.legend.trend.invalid.data";

    /**
     * Suffix 11 maps to the key word one and suffix 12 maps to two. This holds for both the
     * horizontal and the vertical line keys, so H_LINE_12 resolves to horizontal.line.two.
     */
    String PERFORMANCE_PMGRAPH_TYPE_H_LINE_11 = "performance.pmgraph.horizontal.line.one";
    String PERFORMANCE_PMGRAPH_TYPE_H_LINE_12 = "performance.pmgraph.horizontal.line.two";
    String PERFORMANCE_PMGRAPH_TYPE_V_LINE_11 = "performance.pmgraph.vertical.line.one";
    String PERFORMANCE_PMGRAPH_TYPE_V_LINE_12 = "performance.pmgraph.vertical.line.two";
    /**
     * The prefix keys place prefix before the direction word and list vertical before horizontal,
     * the reverse of the line keys above.
     */
    String PERFORMANCE_PMGRAPH_TYPE_PREFIX_V_LINE = "performance.pmgraph.prefix.vertical.line";
    String PERFORMANCE_PMGRAPH_TYPE_PREFIX_H_LINE = "performance.pmgraph.prefix.horizontal.line";
    String PERFORMANCE_PMGRAPH_HISTORICAL_LEGEND_TREND_VALID_DATA_TRACE = "performance.pmgraph.historical.legend.trend.valid.data.trace";
    String PERFORMANCE_PMGRAPH_HISTORICAL_LEGEND_TREND_INVALID_DATA_TRACE = "performance.pmgraph.historical.legend.trend.invalid.data.trace";
    /**
     * The unit key sits directly under pmgraph with no further segment.
     */
    String PERFORMANCE_PMGRAPH_UNIT = "performance.pmgraph.unit";

    /**
     * The optical spectrum keys share performance.pmgraph.optical.spectrum. The frequency.power
     * tooltip key extends the frequency tooltip key by .power and is a separate entry.
     */
    String PERFORMANCE_PMGRAPH_OPTICAL_SPECTRUM_TITLE = "performance.pmgraph.optical.spectrum.title";
    String PERFORMANCE_PMGRAPH_OPTICAL_SPECTRUM_XAXIS_LABEL = "performance.pmgraph.optical.spectrum.xaxis.label";
    String PERFORMANCE_PMGRAPH_OPTICAL_SPECTRUM_TOOLTIP_FREQUENCY = "performance.pmgraph.optical.spectrum.tooltip.frequency";
    /**
     * The name ends in FREQUENCY, but the key ends in tooltip.facility.aid. It is a separate entry
     * from the plain optical spectrum frequency tooltip key above.
     */
    String PERFORMANCE_PMGRAPH_NMCMON_OPTICAL_SPECTRUM_TOOLTIP_FREQUENCY = "performance.pmgraph.optical.spectrum.tooltip.facility.aid";
    String PERFORMANCE_PMGRAPH_OPTICAL_SPECTRUM_TOOLTIP_FREQUENCY_POWER = "performance.pmgraph.optical.spectrum.tooltip.frequency.power";
    /**
     * The center-frequency key sits under historical although its constant name has no HISTORICAL
     * word, so searching names for HISTORICAL misses it.
     */
    String PERFORMANCE_PMGRAPH_HISTORICAL_TITLE = "performance.pmgraph.historical.title";
    /**
     * Unlike its neighbours, this key contains a hyphen in center-frequency. It must be matched as
     * written, hyphen included.
     */
    String PERFORMANCE_PMGRAPH_CENTERFREQUENCY_EQUAL = "performance.pmgraph.historical.center-frequency.title";
    /**
     * The x-axis and profile label keys sit under historical, next to the optical spectrum x-axis
     * key, which is a separate entry.
     */
    String PERFORMANCE_PMGRAPH_HISTORICAL_XAXIS_LABEL = "performance.pmgraph.historical.xaxis.label";
    String PERFORMANCE_PMGRAPH_HISTORICAL_PROFILE_LABEL = "performance.pmgraph.historical.profile.label";
    /**
     * Historical tooltip keys follow performance.pmgraph.historical.tooltip.<item>. The items are
     * datetime, power and utilization here, and delay and eventcounts below.
     */
    String PERFORMANCE_PMGRAPH_HISTORICAL_TOOLTIP_DATETIME = "performance.pmgraph.historical.tooltip.datetime";
    String PERFORMANCE_PMGRAPH_HISTORICAL_TOOLTIP_POWER = "performance.pmgraph.historical.tooltip.power";
    String PERFORMANCE_PMGRAPH_HISTORICAL_TOOLTIP_UTILIZATION= "performance.pmgraph.historical.tooltip.utilization";

    /**
     * Here nmcmon comes after pmgraph, which is the reverse of the order in the nmcmon legend
     * keys. Both orders are in use, so neither can be assumed when adding a key.
     */
    String PERFORMANCE_PMGRAPH_NMCMON_OPTICAL_SPECTRUM_TITLE = "performance.pmgraph.nmcmon.optical.spectrum.title";
    String PERFORMANCE_PMGRAPH_HISTORICAL_TOOLTIP_DELAY = "performance.pmgraph.historical.tooltip.delay";
    /**
     * The name splits EVENT_COUNTS, but the key joins them as eventcounts.
     */
    String PERFORMANCE_PMGRAPH_HISTORICAL_TOOLTIP_EVENT_COUNTS = "performance.pmgraph.historical.tooltip.eventcounts";
    /**
     * This key has an upper-case T in monType. Java string comparison is case-sensitive, so the
     * stored entry must use exactly this case.
     */
    String PERFORMANCE_PMGRAPH_HISTORICAL_TRACE_TOOLTIP_MONTYPE = "performance.pmgraph.historical.trace.tooltip.monType";
    /**
     * The trace tooltip keys add a trace segment. The trace power key is therefore distinct from
     * the plain historical power tooltip key above.
     */
    String PERFORMANCE_PMGRAPH_HISTORICAL_TRACE_TOOLTIP_DISTANCE = "performance.pmgraph.historical.trace.tooltip.distance";
    String PERFORMANCE_PMGRAPH_HISTORICAL_TRACE_TOOLTIP_POWER= "performance.pmgraph.historical.trace.tooltip.power";
    String PERFORMANCE_PMGRAPH_HISTORICAL_TRACE_TOOLTIP_TYPE= "performance.pmgraph.historical.trace.tooltip.type";

    // PMProfile
    String PERFORMANCE_PMPROFILE_INPUTS_TITLED_PANE_TITLE ="performance.pmprofile.inputs.titled.pane.title";
    /**
     * The PMProfile pane keys use pmprofile, singular, like every key in this section.
     */
    String PERFORMANCE_PMPROFILE_PROFILES_TITLED_PANE_TITLE = "performance.pmprofile.profiles.titled.pane.title";

    /**
     * The type combo label has a tooltip key further down, and that tooltip key ends in
     * type.combo.button, not type.combo.
     */
    String PERFORMANCE_PMPROFILE_SHELF_COMBO_LABEL = "performance.pmprofile.shelf.combo.label";
    String PERFORMANCE_PMPROFILE_TYPE_COMBO_LABEL = "performance.pmprofile.type.combo.label";

    /**
     * The two tab titles name the profile content and active profiles tabs. Each tab has its own
     * group of keys further down, with a profile.content.tab or active.profiles.tab segment.
     */
    String PERFORMANCE_PMPROFILE_PROFILE_CONTENT_TAB_TITLE = "performance.pmprofile.profile.content.tab.title";
    String PERFORMANCE_PMPROFILE_ACTIVE_PROFILES_TAB_TITLE = "performance.pmprofile.active.profiles.tab.title";

    String PERFORMANCE_PMPROFILE_COPY_PROFILE_BUTTON_LABEL = "performance.pmprofile.copy.profile.button.label";
    String PERFORMANCE_PMPROFILE_SET_AS_DEFAULT_BUTTON_LABEL = "performance.pmprofile.set.as.default.button.label";

    /**
     * The profiles table has two header keys: the profile name and the default profile.
     */
    String PERFORMANCE_PMPROFILE_PROFILES_TABLE_COLUMN_HEADER_PROFILE_NAME = "performance.pmprofile.profiles.table.column.header.profile.name";
    String PERFORMANCE_PMPROFILE_PROFILES_TABLE_COLUMN_HEADER_DEFAULT_PROFILE = "performance.pmprofile.profiles.table.column.header.default.profile";

    /**
     * Unlike the two header keys above, this key has no header segment. It ends in
     * column.default.profile.value.
     */
    String PERFORMANCE_PMPROFILE_PROFILES_TABLE_COLUMN_DEFAULT_PROFILE_VALUE = "performance.pmprofile.profiles.table.column.default.profile.value";

    //Active Profiles Tab
    String PERFORMANCE_PMPROFILE_ACTIVE_PROFILES_TAB_INPUTS_TITLED_PANE_TITLE = "performance.pmprofile.active.profiles.tab.inputs.titled.pane.title";
    /**
     * The active profiles tab keys repeat active.profiles, once for the tab and once in the pane
     * name facilities.active.profiles.
     */
    String PERFORMANCE_PMPROFILE_ACTIVE_PROFILES_TAB_FACILITIES_ACTIVE_PROFILES_TITLED_PANE_TITLE= "performance.pmprofile.active.profiles.tab.facilities.active.profiles.titled.pane.title";

    /**
     * The active profiles tab combos run from facility type through sub port and payload. slot and
     * port sit under the tab segment, so they differ from the pmcounts and pmgraph combo keys.
     */
    String PERFORMANCE_PMPROFILE_ACTIVE_PROFILES_TAB_FACILITY_TYPE_COMBO_LABEL = "performance.pmprofile.active.profiles.tab.facility.type.combo.label";
    String PERFORMANCE_PMPROFILE_ACTIVE_PROFILES_TAB_SLOT_COMBO_LABEL = "performance.pmprofile.active.profiles.tab.slot.combo.label";
    String PERFORMANCE_PMPROFILE_ACTIVE_PROFILES_TAB_SUB_SLOT_COMBO_LABEL ="performance.pmprofile.active.profiles.tab.sub.slot.combo.label";
    String PERFORMANCE_PMPROFILE_ACTIVE_PROFILES_TAB_PORT_COMBO_LABEL = "performance.pmprofile.active.profiles.tab.port.combo.label";
    String PERFORMANCE_PMPROFILE_ACTIVE_PROFILES_TAB_SUB_PORT_COMBO_LABEL = "performance.pmprofile.active.profiles.tab.sub.port.combo.label";
    String PERFORMANCE_PMPROFILE_ACTIVE_PROFILES_TAB_PAYLOAD_COMBO_LABEL = "performance.pmprofile.active.profiles.tab.payload.combo.label";

    /**
     * The four tab button keys end in button.label. set.as.active here differs from the dialog
     * title key further down, which uses set.active.
     */
    String PERFORMANCE_PMPROFILE_ACTIVE_PROFILES_TAB_RETRIEVE_BUTTON_LABEL = "performance.pmprofile.active.profiles.tab.retrieve.button.label";
    String PERFORMANCE_PMPROFILE_ACTIVE_PROFILES_TAB_SET_AS_ACTIVE_BUTTON_LABEL = "performance.pmprofile.active.profiles.tab.set.as.active.button.label";
    String PERFORMANCE_PMPROFILE_ACTIVE_PROFILES_TAB_MONITOR_MODE_BUTTON_LABEL = "performance.pmprofile.active.profiles.tab.monitor.mode.button.label";
    String PERFORMANCE_PMPROFILE_ACTIVE_PROFILES_TAB_REFRESH_BUTTON_LABEL = "performance.pmprofile.active.profiles.tab.refresh.button.label";

    /**
     * The active profiles table header keys repeat active.profiles in their path, giving the
     * longest keys in the file.
     */
    String PERFORMANCE_PMPROFILE_ACTIVE_PROFILES_TAB_ACTIVE_PROFILES_TABLE_COLUMN_HEADER_FACILITY = "performance.pmprofile.active.profiles.tab.active.profiles.table.column.header.facility";
    String PERFORMANCE_PMPROFILE_ACTIVE_PROFILES_TAB_ACTIVE_PROFILES_TABLE_COLUMN_HEADER_ACTIVE_PROFILE = "performance.pmprofile.active.profiles.tab.active.profiles.table.column.header.active.profile";
    String PERFORMANCE_PMPROFILE_ACTIVE_PROFILES_TAB_ACTIVE_PROFILES_TABLE_COLUMN_HEADER_MONITOR_MODE = "performance.pmprofile.active.profiles.tab.active.profiles.table.column.header.monitor.mode";

    /**
     * The on and off keys differ only in their last segment and are separate entries.
     */
    String PERFORMANCE_PMPROFILE_ACTIVE_PROFILES_MONITOR_MODE_ON ="performance.pmprofile.active.profiles.monitor.mode.on";
    String PERFORMANCE_PMPROFILE_ACTIVE_PROFILES_MONITOR_MODE_OFF ="performance.pmprofile.active.profiles.monitor.mode.off";

    String PERFORMANCE_PMPROFILE_ACTIVE_PROFILES_TAB_LAST_REFRESH_TIME_LABEL = "performance.pmprofile.active.profiles.tab.last.refresh.time.label";

    /**
     * The monitor mode warning and edit limit keys share the tab prefix and differ only in their
     * final segments.
     */
    String PERFORMANCE_PMPROFILE_ACTIVE_PROFILES_TAB_MONITOR_MODE_DIALOG_WARNING = "performance.pmprofile.active.profiles.tab.monitor.mode.dialog.warning";
    String PERFORMANCE_PMPROFILE_ACTIVE_PROFILES_TAB_MONITOR_MODE_EDIT_LIMIT= "performance.pmprofile.active.profiles.tab.monitor.mode.edit.limit";

    //Profile Content Tab
    String PERFORMANCE_PMPROFILE_PROFILE_CONTENT_TAB_CONTENT_TITLED_PANE_TITLE = "performance.pmprofile.profile.content.tab.content.titled.pane.title";

    /**
     * The profile content table header keys share one prefix. The monitor type header comes in a
     * plain form and sonet and sdh forms.
     */
    String PERFORMANCE_PMPROFILE_PROFILE_CONTENT_TAB_CONTENT_TABLE_COLUMN_HEADER_MONITOR_TYPE = "performance.pmprofile.profile.content.tab.content.table.column.header.monitor.type";
    /**
     * The SONET and SDH variants add .sonet or .sdh to the base monitor type header key. All three
     * are distinct entries.
     */
    String PERFORMANCE_PMPROFILE_PROFILE_CONTENT_TAB_CONTENT_TABLE_COLUMN_HEADER_MONITOR_TYPE_SONET = "performance.pmprofile.profile.content.tab.content.table.column.header.monitor.type.sonet";
    String PERFORMANCE_PMPROFILE_PROFILE_CONTENT_TAB_CONTENT_TABLE_COLUMN_HEADER_MONITOR_TYPE_SDH="performance.pmprofile.profile.content.tab.content.table.column.header.monitor.type.sdh";
    String PERFORMANCE_PMPROFILE_PROFILE_CONTENT_TAB_CONTENT_TABLE_COLUMN_HEADER_LOCATION= "performance.pmprofile.profile.content.tab.content.table.column.header.location";
    String PERFORMANCE_PMPROFILE_PROFILE_CONTENT_TAB_CONTENT_TABLE_COLUMN_HEADER_DIRECTION = "performance.pmprofile.profile.content.tab.content.table.column.header.direction";
    /**
     * The period and threshold value headers complete the content table key set. threshold.value
     * is split into two segments.
     */
    String PERFORMANCE_PMPROFILE_PROFILE_CONTENT_TAB_CONTENT_TABLE_COLUMN_HEADER_PERIOD = "performance.pmprofile.profile.content.tab.content.table.column.header.period";
    String PERFORMANCE_PMPROFILE_PROFILE_CONTENT_TAB_CONTENT_TABLE_COLUMN_HEADER_THRESHOLD_VALUE = "performance.pmprofile.profile.content.tab.content.table.column.header.threshold.value";

    /**
     * The edit value button key sits under the profile content tab. Its dialog title key further
     * down sits under pmprofile.dialog.
     */
    String PERFORMANCE_PMPROFILE_PROFILE_CONTENT_TAB_EDIT_VALUE_BUTTON_LABEL= "performance.pmprofile.profile.content.tab.edit.value.button.label";
    String PERFORMANCE_PMPROFILE_PROFILE_CONTENT_TAB_REFRESH_BUTTON_LABEL = "performance.pmprofile.profile.content.tab.refresh.button.label";

    String PERFORMANCE_PMPROFILE_PROFILE_CONTENT_TAB_LAST_REFRESH_TIME_LABEL = "performance.pmprofile.profile.content.tab.last.refresh.time.label";

    /**
     * The pmprofile tooltip keys follow performance.pmprofile.tooltip.<item>. The refresh tooltips
     * are split by tab into profile.content and active.profile.
     */
    String PERFORMANCE_PMPROFILE_TOOLTIP_COPY_PROFILE_BUTTON = "performance.pmprofile.tooltip.copy.profile.button";
    String PERFORMANCE_PMPROFILE_TOOLTIP_TYPE_COMBO = "performance.pmprofile.tooltip.type.combo.button";
    String PERFORMANCE_PMPROFILE_TOOLTIP_PROFILES_TABLE_ROW_CLICK = "performance.pmprofile.tooltip.profiles.table.row.click";
    String PERFORMANCE_PMPROFILE_TOOLTIP_PROFILE_CONTENT_REFRESH_BUTTON = "performance.pmprofile.tooltip.profile.content.refresh.button";
    String PERFORMANCE_PMPROFILE_TOOLTIP_ACTIVE_PROFILE_REFRESH_BUTTON = "performance.pmprofile.tooltip.active.profile.refresh.button";
    String PERFORMANCE_PMPROFILE_TOOLTIP_PROFILE_CONTENT_TABLE_ROW_RIGHT_CLICK ="performance.pmprofile.tooltip.profile.content.table.row.right.click";
    String PERFORMANCE_PMPROFILE_TOOLTIP_RETRIEVE_BUTTON = "performance.pmprofile.tooltip.retrieve.button";

    String PERFORMANCE_PMPROFILE_TOOLTIP_ACTIVE_PROFILE_TABLE_ROW_RIGHT_CLICK ="performance.pmprofile.tooltip.acitve.profile.table.row.right.click";

    /**
     * These pmgraph tooltip keys follow the pmprofile ones in the file. Position here does not
     * affect lookup, since only the string values matter.
     */
    String PERFORMANCE_PMGRAPH_TOOLTIP_OPEN_NEW_GRAPH_TAB ="performance.pmgraph.tooltip.open.new.graph.tab";
    String PERFORMANCE_PMGRAPH_TOOLTIP_DOUBLE_CLICK_TO_RENAME ="performance.pmgraph.tooltip.double.click.to.rename";
    String PERFORMANCE_PMGRAPH_TOOLTIP_PLOT_BUTTON ="performance.pmgraph.tooltip.plot.button";
    String PERFORMANCE_PMGRAPH_TOOLTIP_UPDATE_BUTTON ="performance.pmgraph.tooltip.update.button";
    String PERFORMANCE_PMGRAPH_TOOLTIP_RESET_BUTTON ="performance.pmgraph.tooltip.reset.button";

    /**
     * These labels and the RIGHTCLICK_ constants below all share the
     * performance.pmcounts.rightclick.menuitem prefix. Only the constant names are spelled two
     * ways.
     */
    String RIGHT_CLICK_MENU_ITEM_CLEAR_COUNT_LABEL = "performance.pmcounts.rightclick.menuitem.clearcounts.label";
    String RIGHT_CLICK_MENU_ITEM_INITIALIZE_BASELINE_LABEL = "performance.pmcounts.rightclick.menuitem.initializebaseline.label";
    String RIGHT_CLICK_MENU_ITEM_RESET_BASELINE_LABEL = "performance.pmcounts.rightclick.menuitem.resetbaseline.label";
    String RIGHT_CLICK_MENU_ITEM_RESTART_UNTIMED_LABEL = "performance.pmcounts.rightclick.menuitem.restartuntimed.label";
    String RIGHT_CLICK_MENU_ITEM_HISTORY_LABEL = "performance.pmcounts.rightclick.menuitem.history.label";

    /**
     * These RIGHTCLICK_ keys have no .label suffix, unlike the RIGHT_CLICK_ label keys above.
     */
    String RIGHTCLICK_MENU_ITEM_SHOW_HISTORICAL_GRAPH = "performance.pmcounts.rightclick.menuitem.show.historical.graph";
    String RIGHTCLICK_MENU_ITEM_SHOW_CHANNEL_GRAPH = "performance.pmcounts.rightclick.menuitem.show.channel.graph";
    String RIGHTCLICK_MENU_ITEM_SHOW_OPTICAL_GRAPH = "performance.pmcounts.rightclick.menuitem.show.optical.graph";
    String RIGHTCLICK_MENU_ITEM_SHOW_PROFILE = "performance.pmcounts.rightclick.menuitem.show.profile";

    /**
     * From here on the constants drop the PERFORMANCE_ prefix. Every key still starts with
     * performance.pmcounts.dialog, so grouping by key differs from grouping by name.
     */
    String DIALOG_CLEAR_COUNT_TITLE="performance.pmcounts.dialog.clearcounts.title";
    /**
     * The clear counts dialog group has a title, a confirm header and text, an error text and an
     * in-progress status. The status key ends in inprogress.status although the constant name ends
     * in TEXT.
     */
    String CONFIRM_DIALOG_CLEAR_COUNT_HEADER="performance.pmcounts.dialog.confirm.clearcounts.header";
    String CONFIRM_DIALOG_CLEAR_COUNT_TEXT="performance.pmcounts.dialog.confirm.clearcounts.text";
    String ERROR_DIALOG_CLEAR_COUNT_MUST_SELECT_CHECKBOX_TEXT="performance.pmcounts.dialog.error.clearcounts.mustselectcheckbox.text";
    String STATUS_DIALOG_CLEAR_COUNT_OPERATION_INPROGRESS_TEXT = "performance.pmcounts.dialog.clearcounts.inprogress.status";

    /**
     * The initialize baseline group uses initbaseline in its keys and has the same shape as clear
     * counts, except that it has no error key.
     */
    String DIALOG_INITIALIZE_BASELINE_TITLE="performance.pmcounts.dialog.initbaseline.title";
    String CONFIRM_DIALOG_INITIALIZE_BASELINE_HEADER="performance.pmcounts.dialog.confirm.initbaseline.header";
    String CONFIRM_DIALOG_INITIALIZE_BASELINE_TEXT="performance.pmcounts.dialog.confirm.initbaseline.text";
    String STATUS_DIALOG_INITIALIZE_BASELINE_OPERATION_INPROGRESS_TEXT = "performance.pmcounts.dialog.initbaseline.inprogress.status";

    /**
     * The reset baseline group matches the initialize baseline shape, with resetbaseline as the
     * operation word.
     */
    String DIALOG_RESET_BASELINE_TITLE="performance.pmcounts.dialog.resetbaseline.title";
    String CONFIRM_DIALOG_RESET_BASELINE_HEADER="performance.pmcounts.dialog.confirm.resetbaseline.header";
    String CONFIRM_DIALOG_RESET_BASELINE_TEXT="performance.pmcounts.dialog.confirm.resetbaseline.text";
    String STATUS_DIALOG_RESET_BASELINE_OPERATION_INPROGRESS_TEXT = "performance.pmcounts.dialog.resetbaseline.inprogress.status";

    /**
     * The restart untimed group matches the same four-key shape, with restartuntimed as the
     * operation word.
     */
    String DIALOG_RESTART_UNTIMED_TITLE="performance.pmcounts.dialog.restartuntimed.title";
    String CONFIRM_DIALOG_RESTART_UNTIMED_HEADER="performance.pmcounts.dialog.confirm.restartuntimed.header";
    String CONFIRM_DIALOG_RESTART_UNTIMED_TEXT="performance.pmcounts.dialog.confirm.restartuntimed.text";
    String STATUS_DIALOG_RESTART_UNTIMED_OPERATION_INPROGRESS_TEXT = "performance.pmcounts.dialog.restartuntimed.inprogress.status";

    /**
     * History has only a title and an in-progress status, with no confirm header or text.
     */
    String DIALOG_HISTORY_TITLE="performance.pmcounts.dialog.history.title";
    String STATUS_DIALOG_HISTORY_OPERATION_INPROGRESS_TEXT = "performance.pmcounts.dialog.history.inprogress.status";

    /**
     * These profile dialog titles sit under performance.pmprofile.dialog rather than the pmcounts
     * dialog prefix used above.
     */
    String DIALOG_COPY_PROFILE_TITLE = "performance.pmprofile.dialog.copy.profile.title";
    /**
     * The edit value, set active and monitor mode titles follow the copy profile title under
     * performance.pmprofile.dialog.
     */
    String DIALOG_EDIT_VALUE_TITLE = "performance.pmprofile.dialog.edit.value.title";
    String DIALOG_SET_AS_ACTIVE_TITLE = "performance.pmprofile.dialog.set.active.title";
    String DIALOG_MONITOR_MODE_TITLE = "performance.pmprofile.dialog.monitor.mode.title";

    /**
     * The pm graph retrieval status uses the performance.status.message prefix, like the pmcounts
     * retrieval status near the top, while the graph warnings below use the warning dialog prefix.
     */
    String PERFORMANCE_STATUS_MESSAGE_PM_GRAPH_RETRIEVING_PM_GRAPH_DATA = "performance.status.message.pm.graph.retrieving.pm.graph.data";
    /**
     * These graph warning keys use graph.data, without the pm segment that the constant names
     * carry. The nmcmon variant inserts nmcmon before graph.
     */
    String PERFORMANCE_WARNING_DIALOG_MESSAGE_PM_GRAPH_DATA_NOT_AVAILABLE ="performance.warning.dialog.message.graph.data.not.available";
    String PERFORMANCE_WARNING_DIALOG_MESSAGE_NMCMON_PM_GRAPH_DATA_NOT_AVAILABLE ="performance.warning.dialog.message.nmcmon.graph.data.not.available";
    String PERFORMANCE_WARNING_DIALOG_MESSAGE_PM_GRAPH_THRESHOLD_DATA_NOT_AVAILABLE ="performance.warning.dialog.message.graph.thresold.data.not.available";
    /**
     * The number is part of the key text and has to be kept exactly when the entry is looked up.
     */
    String PERFORMANCE_WARNING_DIALOG_MESSAGE_PM_GRAPH_REACHED_6TABS ="performance.warning.dialog.message.graph.reached.6tabs";
    /**
     * The unsupported keys differ only in their endings, selected.rows and graph.attributes.
     */
    String PERFORMANCE_WARNING_DIALOG_MESSAGE_PM_GRAPH_UNSUPPORTED_ON_SELECTED_ROWS="performance.warning.dialog.message.graph.unsupported.on.selected.rows";
    String PERFORMANCE_WARNING_DIALOG_MESSAGE_PM_GRAPH_UNSUPPORTED_GRAPH_ATTRIBUTES="performance.warning.dialog.message.graph.unsupported.graph.attributes";
    /**
     * The all and few facility delete keys differ in one word and are separate entries.
     */
    String PERFORMANCE_WARNING_DIALOG_MESSAGE_PM_GRAPH_CLEAR_ON_ALL_FACILITY_DELETE ="performance.warning.dialog.message.graph.clear.on.all.facility.delete";
    String PERFORMANCE_WARNING_DIALOG_MESSAGE_PM_GRAPH_CLEAR_ON_FEW_FACILITY_DELETE = "performance.warning.dialog.message.graph.clear.on.few.facility.delete";

    /**
     * This is a second set of timeout keys, under performance.pmcounts.dialog.confirm. It is
     * separate from the error-dialog timeout title and message near the top, and each set needs
     * its own entries.
     */
    String CONFIRM_DIALOG_RETRIEVAL_TIMEOUT_TITLE = "performance.pmcounts.dialog.confirm.retrieval.timeout.title";
    /**
     * This confirm timeout set has a header key that the error-dialog timeout pair near the top
     * does not have.
     */
    String CONFIRM_DIALOG_RETRIEVAL_TIMEOUT_HEADER = "performance.pmcounts.dialog.confirm.retrieval.timeout.header";
    String CONFIRM_DIALOG_RETRIEVAL_TIMEOUT_MESSAGE = "performance.pmcounts.dialog.confirm.retrieval.timeout.message";

    /**
     * The polling interval label and the seconds label are separate entries, so the number and its
     * unit are worded independently.
     */
    String PERFORMANCE_PMCOUNTS_POLLING_INTERVAL_LABEL = "performance.pmcounts.polling.interval.label";
    String PERFORMANCE_PMCOUNTS_SECONDS_LABEL = "performance.pmcounts.seconds.label";
}
