/*
 * Collects the TCM client's shared constants: localized interface texts looked up once from the
 * "tcmapplication.general" resource through one ResourceAdapter, prefixes for building table
 * resource keys, literal codes for TCM states, types, owners, modes and levels, help reference
 * IDs, and equipment and attribute code strings. Every member is a public static final field, and
 * no methods exist, so the class is a read-only lookup table. Bundle-backed fields are filled
 * during class initialization in declaration order, which is why the adapter is declared first.
 * Literal String, int and long fields are compile-time constants that the Java compiler copies
 * into the classes that use them.
 */
package com.sellara.optical.viking.tcmapplication.client;

import com.jalnovel.common.widgets.ResourceAdapter;
import com.jalnovel.optical.viking.util.ShelfSelector;

/**
 * Reading a literal-valued field here does not initialize this class, because constant variables
 * are inlined at compile time. Reading any bundle-backed field does, and that runs every resource
 * lookup in the class at once.
 */
public class TCMConstants {

    /**
     * Must remain the first field. Static initializers run top to bottom, so a lookup placed above
     * this line would see a null adapter, throw NullPointerException, and leave the class unusable
     * after an ExceptionInInitializerError. Passing this class's own loader means the resource is
     * searched on the same classpath that loaded this class.
     */
    public static final ResourceAdapter bundle = new ResourceAdapter("tcmapplication.general",
                                                                     TCMConstants.class.getClassLoader());

    /**
     * Holds null, not text. Concatenation yields the word "null", and calling a method on it
     * throws NullPointerException, so callers must check it first.
     */
    public static final String APP_TITLE = null;
    
    /**
     * Filter panel texts are read once when the class initializes. Being final, they keep that
     * value for the life of the class even if the resource changes later.
     */
    public static final String FILTER_PANEL_TITLE = bundle.getStringSafely("filterPanel.birdbeak");

    public static final String FILTER_PANEL_DESCRIPTION = bundle.getStringSafely("filterPanel.initial");

    public static final String FILTER_PANEL_RETRIEVE_BUTTON_CAPTION = bundle.getStringSafely("filterPanel.retrieveButtonCaption");

    /**
     * Reuses the shelf label from ShelfSelector instead of this bundle, so its text follows that
     * class and is not affected by edits to the tcmapplication resource.
     */
    public static final String FILTER_PANEL_SHELF_STRING = ShelfSelector.SHELF_STRING;

    public static final String FILTER_PANEL_SLOT_STRING = bundle.getStringSafely("filterPanel.slotLabel");

    public static final String FILTER_PANEL_PORT_STRING = bundle.getStringSafely("filterPanel.portLabel");

    public static final String FILTER_PANEL_TCM_LEVEL_STRING = bundle.getStringSafely("filterPanel.tcmLevelLabel");

    public static final String FILTER_PANEL_TCM_TYPE_STRING = bundle.getStringSafely("filterPanel.tcmTypeLabel");

    public static final String GENERAL_PANEL_TITLE = bundle.getStringSafely("generalPanel.title");
    
    /**
     * A plain key prefix, not a lookup. Callers append a suffix to form a full key. For example,
     * "generalPanel.table." plus "diplay.Level" gives the key read on the next lookup below.
     */
    public static final String GENERAL_PANEL_TABLE_RESOURCE_PREFIX = "generalPanel.table.";

    /**
     * The "diplay" segment is part of each key as written. These strings must match the resource
     * file exactly, or the lookup fails to find the intended entry.
     */
    public static final String GENERAL_PANEL_TABLE_PROPERTY_LEVEL_DISPLAY_STRING = bundle.getStringSafely("generalPanel.table.diplay.Level");

    public static final String GENERAL_PANEL_TABLE_PROPERTY_UNIT_DISPLAY_STRING = bundle.getStringSafely("generalPanel.table.diplay.Unit");

    public static final String GENERAL_PANEL_TABLE_PROPERTY_OWNER_DISPLAY_STRING = bundle.getStringSafely("generalPanel.table.diplay.Owner");

    public static final String GENERAL_PANEL_TABLE_PROPERTY_LABEL_DISPLAY_STRING = bundle.getStringSafely("generalPanel.table.diplay.Label");

    public static final String GENERAL_PANEL_TABLE_PROPERTY_PST_DISPLAY_STRING = bundle.getStringSafely("generalPanel.table.diplay.PrimaryState");

    public static final String GENERAL_PANEL_TABLE_PROPERTY_ST_DISPLAY_STRING = bundle.getStringSafely("generalPanel.table.diplay.SecondaryState");

    public static final String GENERAL_PANEL_TABLE_PROPERTY_MODE_DISPLAY_STRING = bundle.getStringSafely("generalPanel.table.diplay.TCMMode");

    public static final String GENERAL_PANEL_TABLE_PROPERTY_SUPTP_DISPLAY_STRING = bundle.getStringSafely("generalPanel.table.diplay.SupportingTP");

    public static final String GENERAL_PANEL_TABLE_PROPERTY_DM_DISPLAY_STRING = bundle.getStringSafely("generalPanel.table.diplay.DelayMeasurement");

    public static final String GENERAL_PANEL_TABLE_PROPERTY_LATENCY_DISPLAY_STRING = bundle.getStringSafely("generalPanel.table.diplay.OneWayLatency");

    public static final String GENERAL_PANEL_TABLE_PROPERTY_SDTH_DISPLAY_STRING = bundle.getStringSafely("generalPanel.table.diplay.SDTH");
    
    /**
     * Later general-table columns follow the same "generalPanel.table.diplay." pattern. A new
     * column needs a matching entry in the resource file.
     */
    public static final String GENERAL_PANEL_TABLE_PROPERTY_AINSTIMELEFT_DISPLAY_STRING = bundle.getStringSafely("generalPanel.table.diplay.AINSTIMELEFT");
    
    public static final String GENERAL_PANEL_TABLE_PROPERTY_TXCONDITIONINGTYPE_DISPLAY_STRING = bundle.getStringSafely("generalPanel.table.diplay.TXCONDITIONINGTYPE");

    public static final String GENERAL_PANEL_TABLE_PROPERTY_CONDITIONING_TYPE_DISPLAY_STRING = bundle.getStringSafely("generalPanel.table.diplay.CONDTYPE");
  
    public static final String GENERAL_PANEL_TABLE_PROPERTY_RX_CONDITIONING_TRIGGER_DISPLAY_STRING = bundle.getStringSafely("generalPanel.table.diplay.RXCONDTRIG");
  
    public static final String GENERAL_PANEL_TABLE_PROPERTY_LTCACTMODE_DISPLAY_STRING = bundle.getStringSafely("generalPanel.table.diplay.LTCACTMODE");
        
    public static final String GENERAL_PANEL_TABLE_PROPERTY_LTCALMMODE_DISPLAY_STRING = bundle.getStringSafely("generalPanel.table.diplay.LTCALMMODE");
    
    /**
     * Each detail panel pairs a title, read through the bundle, with a literal table prefix ending
     * in a dot. Suffixes are appended to that prefix elsewhere.
     */
    public static final String PARENT_FACILITY_PANEL_TITLE = bundle.getStringSafely("parentFacilityPanel.title");

    public static final String PARENT_FACILITY_PANEL_TABLE_RESOURCE_PREFIX = "parentFacilityPanel.table.";

    public static final String TRAIL_TRACE_PANEL_TITLE = bundle.getStringSafely("trailTracePanel.title");

    public static final String TRAIL_TRACE_PANEL_TABLE_RESOURCE_PREFIX = "trailTracePanel.table.";

    public static final String PM_PANEL_TITLE = bundle.getStringSafely("pmPanel.title");
    
    public static final String PM_PANEL_TABLE_RESOURCE_PREFIX = "pmPanel.table.";
    
    public static final String PROTECTION_PANEL_TITLE = bundle.getStringSafely("protectionPanel.title");
    
    public static final String PROTECTION_PANEL_TABLE_RESOURCE_PREFIX = "protectionPanel.table.";
    
    public static final String ALARM_PANEL_TITLE = bundle.getStringSafely("alarmPanel.title");
    
    public static final String ALARM_PANEL_TABLE_RESOURCE_PREFIX = "alarmPanel.table.";
    
    /**
     * Add-dialog texts. Like every bundle field, each is fixed at class initialization.
     */
    public static final String ADD_DIALOG_TITLE = bundle.getStringSafely("addDialog.title");

    /**
     * Prefix for the main table's resource keys. It has no paired title lookup.
     */
    public static final String MAIN_TABLE_RESOURCE_PREFIX = "mainTable.";

    public static final String ADD_DIALOG_SHELF_STRING = bundle.getStringSafely("addDialog.shelf.string");

    public static final String ADD_DIALOG_SLOT_STRING = bundle.getStringSafely("addDialog.slot.string");

    public static final String ADD_DIALOG_PORT_STRING = bundle.getStringSafely("addDialog.port.string");

    public static final String ADD_DIALOG_PARENT_FACILITY_STRING = bundle.getStringSafely("addDialog.parent.facility.string");

    public static final String ADD_DIALOG_TYPE_STRING = bundle.getStringSafely("addDialog.type.string");

    public static final String ADD_DIALOG_RATE_STRING = bundle.getStringSafely("addDialog.rate.string");

    public static final String ADD_DIALOG_MODE_STRING = bundle.getStringSafely("addDialog.mode.string");

    public static final String ADD_DIALOG_TRIB_PORT_STRING = bundle.getStringSafely("addDialog.trib.port.string");

    public static final String ADD_DIALOG_LEVEL_STRING = bundle.getStringSafely("addDialog.level.string");

    public static final String ADD_DIALOG_LABEL_STRING = bundle.getStringSafely("addDialog.label.string");

    public static final String ADD_DIALOG_SECONDARY_STATE_STRING = bundle.getStringSafely("addDialog.secondary.state.string");

    public static final String ADD_DIALOG_AINS_STRING = bundle.getStringSafely("addDialog.ains.string");

    public static final String ADD_DIALOG_MAINTENANCE_STRING = bundle.getStringSafely("addDialog.maintenance.string");

    public static final String ADD_DIALOG_DELAY_MEASUREMENT_STRING = bundle.getStringSafely("addDialog.delay.measurement.string");

    public static final String ADD_DIALOG_OK_STRING = bundle.getStringSafely("addDialog.ok.string");

    public static final String ADD_DIALOG_CANCEL_STRING = bundle.getStringSafely("addDialog.cancel.string");

    public static final String ADD_DIALOG_APPLY_STRING = bundle.getStringSafely("addDialog.apply.string");

    public static final String ADD_DIALOG_HELP_STRING = bundle.getStringSafely("addDialog.help.string");

    public static final String ADD_DIALOG_ENABLED_STRING = bundle.getStringSafely("addDialog.enabled.string");

    public static final String ADD_DIALOG_DISABLED_STRING = bundle.getStringSafely("addDialog.disabled.string");

    /**
     * These keys use "txConditioningType.oduStatus" and "txConditioningType.laserOff". The edit
     * dialog uses "txCondType.oduAis" and "txCondType.laserOff", so one dialog's key cannot be
     * derived from the other's by swapping the prefix.
     */
    public static final String ADD_DIALOG_TX_CONDITIONING_TYPE_ODU_AIS = bundle.getStringSafely("addDialog.txConditioningType.oduStatus.string");
    
    public static final String ADD_DIALOG_TX_CONDITIONING_TYPE_LASER_OFF = bundle.getStringSafely("addDialog.txConditioningType.laserOff.string");
    
    public static final String ADD_DIALOG_TX_CONDITIONING_TYPE_STRING = bundle.getStringSafely("addDialog.txConditioningType.string");

    /**
     * The "none" and "mode1" option texts for conditioning type sit beside the label key that
     * introduces them.
     */
    public static final String ADD_DIALOG_CONDITIONING_TYPE_STRING = bundle.getStringSafely("addDialog.conditioningType.string");

    public static final String ADD_DIALOG_CONDITIONING_TYPE_NONE_STRING = bundle.getStringSafely("addDialog.conditioningType.none.string");

    public static final String ADD_DIALOG_CONDITIONING_TYPE_MODE1_STRING = bundle.getStringSafely("addDialog.conditioningType.mode1.string");

    public static final String ADD_DIALOG_RX_CONDITIONING_TRIGGER_STRING = bundle.getStringSafely("addDialog.rxConditioningTrigger.string");

    /**
     * The option key lists three conditions in one string, matching the single literal trigger
     * code defined further down.
     */
    public static final String ADD_DIALOG_RX_CONDITIONING_TRIGGER_CF_EF_PO_STRING = bundle.getStringSafely("addDialog.rxConditioningTrigger.clientFault.eqptFault.portOos.string");

    public static final String ADD_DIALOG_LTCACTMODE_STRING = bundle.getStringSafely("addDialog.ltcactMode.string");

    public static final String ADD_DIALOG_LTCACTMODE_OFF_STRING = bundle.getStringSafely("addDialog.ltcactMode.off.string");

    public static final String ADD_DIALOG_LTCALMMODE_STRING = bundle.getStringSafely("addDialog.ltcalmMode.string");

    public static final String ADD_DIALOG_LTCALMMODE_OFF_STRING = bundle.getStringSafely("addDialog.ltcalmMode.off.string");

    public static final String ADD_DIALOG_LTCALMMODE_ON_STRING = bundle.getStringSafely("addDialog.ltcalmMode.on.string");
    
    /**
     * Edit-dialog texts. Unlike the add dialog, this set includes a not-applicable text and has no
     * apply text.
     */
    public static final String EDIT_DIALOG_TITLE = bundle.getStringSafely("editDialog.title");

    public static final String EDIT_DIALOG_LABEL_STRING = bundle.getStringSafely("editDialog.label.string");

    public static final String EDIT_DIALOG_SECONDARY_STATE_STRING = bundle.getStringSafely("editDialog.secondary.state.string");

    public static final String EDIT_DIALOG_AINS_STRING = bundle.getStringSafely("editDialog.ains.string");

    public static final String EDIT_DIALOG_MAINTENANCE_STRING = bundle.getStringSafely("editDialog.maintenance.string");

    public static final String EDIT_DIALOG_DELAY_MEASUREMENT_STRING = bundle.getStringSafely("editDialog.delay.measurement.string");

    public static final String EDIT_DIALOG_ENABLED_STRING = bundle.getStringSafely("editDialog.enabled.string");

    public static final String EDIT_DIALOG_DISABLED_STRING = bundle.getStringSafely("editDialog.disabled.string");

    /**
     * The only dialog text for a not-applicable value. The literal "Not Applicable" codes below
     * are separate constants and are not read from the bundle.
     */
    public static final String EDIT_DIALOG_NOT_APPLICABLE_STRING = bundle.getStringSafely("editDialog.na.string");

    public static final String EDIT_DIALOG_OK_STRING = bundle.getStringSafely("editDialog.ok.string");

    public static final String EDIT_DIALOG_CANCEL_STRING = bundle.getStringSafely("editDialog.cancel.string");

    public static final String EDIT_DIALOG_HELP_STRING = bundle.getStringSafely("editDialog.help.string");

    public static final String EDIT_DIALOG_TX_CONDITIONING_TYPE_STRING = bundle.getStringSafely("editDialog.tx.conditioning.type.string");

    public static final String EDIT_DIALOG_TX_CONDITIONING_TYPE_ODU_AIS_STRING = bundle.getStringSafely("editDialog.txCondType.oduAis.string");

    public static final String EDIT_DIALOG_TX_CONDITIONING_TYPE_LASER_OFF_STRING = bundle.getStringSafely("editDialog.txCondType.laserOff.string");

    public static final String EDIT_DIALOG_CONDITIONING_TYPE_STRING = bundle.getStringSafely("editDialog.conditioningType.string");

    public static final String EDIT_DIALOG_CONDITIONING_TYPE_NONE_STRING = bundle.getStringSafely("editDialog.conditioningType.none.string");

    public static final String EDIT_DIALOG_CONDITIONING_TYPE_MODE1_STRING = bundle.getStringSafely("editDialog.conditioningType.mode1.string");

    public static final String EDIT_DIALOG_RX_CONDITIONING_TRIGGER_STRING = bundle.getStringSafely("editDialog.rxConditioningTrigger.string");

    public static final String EDIT_DIALOG_RX_CONDITIONING_TRIGGER_CF_EF_PO_STRING = bundle.getStringSafely("editDialog.rxConditioningTrigger.clientFault.eqptFault.portOos.string");

    public static final String EDIT_DIALOG_LTCACTMODE_STRING = bundle.getStringSafely("editDialog.ltcactMode.string");

    public static final String EDIT_DIALOG_LTCACTMODE_OFF_STRING = bundle.getStringSafely("editDialog.ltcactMode.off.string");

    public static final String EDIT_DIALOG_LTCALMMODE_STRING = bundle.getStringSafely("editDialog.ltcalmMode.string");

    public static final String EDIT_DIALOG_LTCALMMODE_OFF_STRING = bundle.getStringSafely("editDialog.ltcalmMode.off.string");

    public static final String EDIT_DIALOG_LTCALMMODE_ON_STRING = bundle.getStringSafely("editDialog.ltcalmMode.on.string");
    
    /**
     * Literal prefix for delete-dialog table keys, declared ahead of that dialog's title.
     */
    public static final String DELETE_DIALOG_TABLE_RESOURCE_PREFIX = "deleteDialog.table.";
    
    public static final String DELETE_DIALOG_TITLE = bundle.getStringSafely("deleteDialog.title");

    public static final String DELETE_DIALOG_HEADER_STRING = bundle.getStringSafely("deleteDialog.header.string");

    public static final String DELETE_DIALOG_FOOTER_STRING = bundle.getStringSafely("deleteDialog.footer.string");

    public static final String DELETE_DIALOG_OK_STRING = bundle.getStringSafely("deleteDialog.ok.string");

    public static final String DELETE_DIALOG_CANCEL_STRING = bundle.getStringSafely("deleteDialog.cancel.string");

    public static final String DELETE_DIALOG_HELP_STRING = bundle.getStringSafely("deleteDialog.help.string");
    
    /**
     * Progress and error texts for deletion, each looked up once at initialization.
     */
    public static final String DELETE_PROGRESS_DIALOG_TITLE = bundle.getStringSafely("deleteProgressDialog.title");

    public static final String DELETE_PROGRESS_DIALOG_TEXT = bundle.getStringSafely("deleteProgressDialog.text");
    
    public static final String DELETE_ERROR_DIALOG_TITLE = bundle.getStringSafely("deleteErrorDialog.title");

    public static final String DELETE_ERROR_DIALOG_TEXT = bundle.getStringSafely("deleteErrorDialog.text");
    
    /**
     * Field names speak of delay measurement, but the resource keys use "latencyFetch". When
     * editing the resource file, follow the key strings.
     */
    public static final String TCM_TABLE_POPUP_DISABLE_TCM_DELAY_MEASUEMENT_STRING = bundle.getStringSafely("tcmTablePopupMenu.disableLatencyFetchString");

    public static final String TCM_TABLE_POPUP_DISABLE_TCM_DELAY_MEASUEMENT_ALL_STRING = bundle.getStringSafely("tcmTablePopupMenu.disableLatencyFetchAllString");

    public static final String TCM_TABLE_POPUP_ENABLE_TCM_DELAY_MEASUEMENT_STRING = bundle.getStringSafely("tcmTablePopupMenu.enableLatencyFetchString");

    public static final String TCM_TABLE_POPUP_ENABLE_TCM_DELAY_MEASUEMENT_ALL_STRING = bundle.getStringSafely("tcmTablePopupMenu.enableLatencyFetchAllString");

    /**
     * Model keys are localized values, not literals. Any map keyed by them depends on the resource
     * file: if "modelKey.unit" and "modelKey.owner" resolved to the same text, two puts with those
     * keys would leave one entry.
     */
    public static final String MODEL_KEY_UNIT = bundle.getStringSafely("modelKey.unit");

    public static final String MODEL_KEY_OWNER = bundle.getStringSafely("modelKey.owner");

    public static final String MODEL_KEY_LABEL = bundle.getStringSafely("modelKey.label");

    public static final String MODEL_KEY_PRIMARY_STATE = bundle.getStringSafely("modelKey.primaryState");

    public static final String MODEL_KEY_SECONDARY_STATE = bundle.getStringSafely("modelKey.secondaryState");

    public static final String MODEL_KEY_TCM_MODE = bundle.getStringSafely("modelKey.mode");

    public static final String MODEL_KEY_TCM_TYPE = bundle.getStringSafely("modelKey.type");

    public static final String MODEL_KEY_SUPPORTING_TP = bundle.getStringSafely("modelKey.supportingTP");

    public static final String MODEL_KEY_DELAY_MEASUREMENT = bundle.getStringSafely("modelKey.delayMeasurement");

    public static final String MODEL_KEY_ONE_WAY_LATENCY = bundle.getStringSafely("modelKey.latency");

    public static final String MODEL_KEY_SDTH = bundle.getStringSafely("modelKey.sdth");

    public static final String MODEL_KEY_SHELF = bundle.getStringSafely("modelKey.shelf");
    
    public static final String MODEL_KEY_SLOT = bundle.getStringSafely("modelKey.slot");
    
    public static final String MODEL_KEY_PORT = bundle.getStringSafely("modelKey.port");
    
    public static final String MODEL_KEY_TCM_LEVEL = bundle.getStringSafely("modelKey.level");

    /**
     * Trail-trace keys come in transmitted, received and expected triples for SAPI, DAPI and OPER,
     * nine lookups in all.
     */
    public static final String MODEL_KEY_TRACE_FAIL_MODE = bundle.getStringSafely("modelKey.traceFailMode");

    public static final String MODEL_KEY_TRANSMITTED_SAPI = bundle.getStringSafely("modelKey.transmittedSAPI");

    public static final String MODEL_KEY_RECEIVED_SAPI = bundle.getStringSafely("modelKey.receivedSAPI");

    public static final String MODEL_KEY_EXPECTED_SAPI = bundle.getStringSafely("modelKey.expectedSAPI");

    public static final String MODEL_KEY_TRANSMITTED_DAPI = bundle.getStringSafely("modelKey.transmittedDAPI");

    public static final String MODEL_KEY_RECEIVED_DAPI = bundle.getStringSafely("modelKey.receivedDAPI");

    public static final String MODEL_KEY_EXPECTED_DAPI = bundle.getStringSafely("modelKey.expectedDAPI");

    public static final String MODEL_KEY_TRANSMITTED_OPER = bundle.getStringSafely("modelKey.transmittedOPER");

    public static final String MODEL_KEY_RECEIVED_OPER = bundle.getStringSafely("modelKey.receivedOPER");

    public static final String MODEL_KEY_EXPECTED_OPER = bundle.getStringSafely("modelKey.expectedOPER");
    
    public static final String MODEL_KEY_FETCH_STATS_INFO = bundle.getStringSafely("modelKey.fetchStatsInfo");
    
    /**
     * Property, value and name keys are generic column keys, read the same way as the others.
     */
    public static final String MODEL_KEY_PROPERTY = bundle.getStringSafely("modelKey.property");
    
    public static final String MODEL_KEY_VALUE = bundle.getStringSafely("modelKey.value");
    
    public static final String MODEL_KEY_NAME = bundle.getStringSafely("modelKey.name");
    
    public static final String MODEL_KEY_MONITOR_TYPE = bundle.getStringSafely("modelKey.monitorType");
    
    public static final String MODEL_KEY_LOCATION = bundle.getStringSafely("modelKey.location");
    
    public static final String MODEL_KEY_DIRECTION = bundle.getStringSafely("modelKey.direction");
    
    /**
     * Keys for the current and previous 15-minute and day bins, untimed and baseline values, and
     * the two restart-time keys that follow.
     */
    public static final String MODEL_KEY_CURR_15_MIN = bundle.getStringSafely("modelKey.curr15min");
    
    public static final String MODEL_KEY_PREV_15_MIN = bundle.getStringSafely("modelKey.prev15min");
    
    public static final String MODEL_KEY_CURR_DAY = bundle.getStringSafely("modelKey.currDay");
    
    public static final String MODEL_KEY_PREV_DAY = bundle.getStringSafely("modelKey.prevDay");
    
    public static final String MODEL_KEY_UNTIMED = bundle.getStringSafely("modelKey.untimed");
    
    public static final String MODEL_KEY_BASELINE = bundle.getStringSafely("modelKey.baseline");
    
    public static final String MODEL_KEY_UNTIMED_COUNTER_RESTART_TIME = bundle.getStringSafely("modelKey.untimedCounterRestartTime");
    
    public static final String MODEL_KEY_BASELINE_COUNTER_RESTART_TIME = bundle.getStringSafely("modelKey.baselineCounterRestartTime");
    
    public static final String MODEL_KEY_CHANNEL_ID = bundle.getStringSafely("modelKey.channelId");

    public static final String MODEL_KEY_PORT_MODE = bundle.getStringSafely("modelKey.portMode");
   
    public static final String MODEL_KEY_LOOPBACK = bundle.getStringSafely("modelKey.loopback");
    
    public static final String MODEL_KEY_AINSTIMELEFT = bundle.getStringSafely("modelKey.ainsTimeLeft");

    /**
     * These key names begin with a capital after "modelKey.", unlike most above. The resource file
     * must use that exact spelling.
     */
    public static final String MODEL_KEY_TX_CONDITIONING_TYPE = bundle.getStringSafely("modelKey.TxConditioningType");
    
    public static final String MODEL_KEY_CONDITIONING_TYPE = bundle.getStringSafely("modelKey.ConditioningType");

    public static final String MODEL_KEY_RX_CONDITIONING_TRIGGER = bundle.getStringSafely("modelKey.RxConditioningTrigger");

    public static final String MODEL_KEY_LTCACTMODE = bundle.getStringSafely("modelKey.LtcactMode");

    public static final String MODEL_KEY_LTCALMMODE = bundle.getStringSafely("modelKey.LtcalmMode");

    /**
     * Facility attribute names are uppercase literals, not bundle lookups. Their values do not
     * change with the resource file, and they are inlined into callers.
     */
    public static final String FACILITY_ATTRIBUTE_KEY_PORT_MODE = "PORTMODE";

    public static final String FACILITY_ATTRIBUTE_KEY_LOOPBACK = "LOOPBACK";

    /**
     * Attribute names sitting beside the localized MODEL_KEY_DELAY_MEASUREMENT and
     * MODEL_KEY_ONE_WAY_LATENCY keys. The two kinds of name hold different values and are not
     * interchangeable.
     */
    public static final String FACILITY_ATTRIBUTE_KEY_DELAY_MEASUREMENT = "DMENABLE";

    public static final String FACILITY_ATTRIBUTE_KEY_ONE_WAY_LATENCY = "DMCOUNT";
    
    /**
     * State codes are compared as literal text with equals. The hyphen in values such as "IS-ANR"
     * is part of the code.
     */
    public static final String TCM_STATE_ENUM_AINS_STRING = "AINS";
    
    public static final String TCM_STATE_ENUM_FLT_STRING = "FLT";

    public static final String TCM_STATE_ENUM_SGEO_STRING = "SGEO";

    public static final String TCM_STATE_ENUM_DISCD_STRING = "DISCD";

    public static final String TCM_STATE_ENUM_MT_STRING = "MT";
    
    public static final String TCM_STATE_ENUM_IS_STRING = "IS";
    
    public static final String TCM_STATE_ENUM_IS_ANR_STRING = "IS-ANR";
    
    public static final String TCM_STATE_ENUM_OOS_MA_STRING = "OOS-MA";
    
    public static final String TCM_STATE_ENUM_OOS_AU_STRING = "OOS-AU";
    
    public static final String TCM_STATE_ENUM_OOS_AUMA_STRING = "OOS-AUMA";
    
    public static final String TCM_STATE_ENUM_OOS_MAANR_STRING = "OOS-MAANR";
    
    /**
     * Type codes are mixed case. Because equals is case-sensitive, "MCTP" does not match "mCTP".
     */
    public static final String TCM_TYPE_ENUM_TTP_STRING = "TTP";
    
    public static final String TCM_TYPE_ENUM_MCTP_STRING = "mCTP";
    
    public static final String TCM_TYPE_ENUM_TCTP_STRING = "tCTP";

    /**
     * One description lookup for each of the eleven state codes above, in the same order. Pair
     * them by field name when adding a state.
     */
    public static final String TCM_STATE_ENUM_AINS_DESC_STRING = bundle.getStringSafely("tcmState.ains");
    
    public static final String TCM_STATE_ENUM_FLT_DESC_STRING = bundle.getStringSafely("tcmState.flt");
    
    public static final String TCM_STATE_ENUM_SGEO_DESC_STRING = bundle.getStringSafely("tcmState.sgeo");
    
    public static final String TCM_STATE_ENUM_DISCD_DESC_STRING = bundle.getStringSafely("tcmState.discd");
    
    public static final String TCM_STATE_ENUM_MT_DESC_STRING = bundle.getStringSafely("tcmState.mt");
    
    public static final String TCM_STATE_ENUM_IS_DESC_STRING = bundle.getStringSafely("tcmState.is");
    
    public static final String TCM_STATE_ENUM_IS_ANR_DESC_STRING = bundle.getStringSafely("tcmState.isanr");
    
    public static final String TCM_STATE_ENUM_OOS_MA_DESC_STRING = bundle.getStringSafely("tcmState.oosma");
    
    public static final String TCM_STATE_ENUM_OOS_AU_DESC_STRING = bundle.getStringSafely("tcmState.oosau");
    
    public static final String TCM_STATE_ENUM_OOS_AUMA_DESC_STRING = bundle.getStringSafely("tcmState.oosauma");
    
    public static final String TCM_STATE_ENUM_OOS_MAANR_DESC_STRING = bundle.getStringSafely("tcmState.oosmaanr");
    
    /**
     * Owner codes as literal text. The last one's field name says auto-created encryption, but its
     * value is just "ENCRYPTION", so compare against the value.
     */
    public static final String TCM_OWNER_ENUM_OSRPLINE_STRING = "OSRPLINE";

    public static final String TCM_OWNER_ENUM_SNCSLM_STRING = "SNCSLM";

    public static final String TCM_OWNER_ENUM_SNCP_STRING = "SNCP";

    public static final String TCM_OWNER_ENUM_USER_STRING = "USER";

    public static final String TCM_OWNER_ENUM_OSRP_STRING = "OSRP";

    public static final String TCM_OWNER_ENUM_PARENT_STRING = "PARENT";

    public static final String TCM_OWNER_ENUM_PARENT_OSRP_STRING = "PARENT_OSRP";

    public static final String TCM_OWNER_ENUM_AUTOCREATEDTCM_STRING = "AUTOCREATEDTCM";
    
    public static final String TCM_OWNER_ENUM_AUTOCREATEDENCRYPTIONTCM_STRING ="ENCRYPTION";
    
    /**
     * Mode values are mixed-case words, "Terminated" and "Monitor", not uppercase codes.
     */
    public static final String TCM_MODE_ENUM_TERMINATED_STRING = "Terminated";

    public static final String TCM_MODE_ENUM_MONITORED_STRING = "Monitor";

    /**
     * Six level codes. Joining TCM_STRING with a digit gives the same text: "TCM" + 3 is "TCM3",
     * equal to the third constant here.
     */
    public static final String TCM_LEVEL_ENUM_TCM1_STRING = "TCM1";
    
    public static final String TCM_LEVEL_ENUM_TCM2_STRING = "TCM2";
    
    public static final String TCM_LEVEL_ENUM_TCM3_STRING = "TCM3";
    
    public static final String TCM_LEVEL_ENUM_TCM4_STRING = "TCM4";
    
    public static final String TCM_LEVEL_ENUM_TCM5_STRING = "TCM5";
    
    public static final String TCM_LEVEL_ENUM_TCM6_STRING = "TCM6";
    
    /**
     * "OFF" here holds the same text as both OFF constants further down. A value equal to one of
     * them equals all of them.
     */
    public static final String TCM_TRACE_FAIL_MODE_ENUM_LINEFAIL_STRING = "LINEFAIL";

    public static final String TCM_TRACE_FAIL_MODE_ENUM_ALMONLY_STRING = "ALMONLY";

    public static final String TCM_TRACE_FAIL_MODE_ENUM_OFF_STRING = "OFF";
    
    /**
     * Delay-measurement and fetch-stats groups share the literals "Enabled", "Disabled" and "Not
     * Applicable". Equal compile-time literals are one interned object, so a value passing one
     * group's test also passes the other's.
     */
    public static final String TCM_DELAY_MEASUREMENT_ENUM_ENABLED_STRING = "Enabled";

    public static final String TCM_DELAY_MEASUREMENT_ENUM_DISABLED_STRING = "Disabled";

    public static final String TCM_DELAY_MEASUREMENT_ENUM_NOT_APPLICABLE_STRING = "Not Applicable";

    public static final String TCM_FETCH_STATS_INFO_ENUM_ENABLED_STRING = "Enabled";

    public static final String TCM_FETCH_STATS_INFO_ENUM_DISABLED_STRING = "Disabled";

    public static final String TCM_FETCH_STATS_INFO_ENUM_NOT_APPLICABLE_STRING = "Not Applicable";

    /**
     * Single hyphen constant, a compile-time literal inlined wherever it is used.
     */
    public static final String DASH = "-";

    /**
     * Help reference IDs are literals, not bundle lookups, so they stay the same across locales.
     */
    public static final String APPLICATION_HELP_REFERENCE_ID = "sm.ome.r9.tcm.mainwindow";
    
    public static final String ADD_DIALOG_HELP_REFERENCE_ID = "sm.ome.r9.tcm.addtcm";
    
    public static final String EDIT_DIALOG_HELP_REFERENCE_ID = "sm.ome.r9.tcm.edittcm";
    
    public static final String DELETE_DIALOG_HELP_REFERENCE_ID = "sm.ome.r9.tcm.deletetcm";

    /**
     * Holds null, so the same precondition as APP_TITLE applies: check before use.
     */
    public static final String DELETE_STATUS_MSG = null;

    /**
     * Error-dialog title and fallback texts, read from the bundle like the other interface
     * strings.
     */
    public static final String ERROR_DIALOG_TITLE = bundle.getStringSafely("errorDialog.title");

    public static final String UNKNOWN_ERROR_STRING = bundle.getStringSafely("unknownError");
   
    public static final String TCM_NOT_APPLICABLE_STRING = bundle.getStringSafely("tcmNotApplicable");

    /**
     * Two spellings exist for each transmit conditioning value: "ODU-AIS" and "ODUK_AIS", "Laser
     * off" and "LASEROFF". They are not equal to each other, so a comparison must use the spelling
     * the value actually carries.
     */
    public static final String TCM_TX_CONDITIONING_TYPE_ODU_AIS_STRING = "ODU-AIS";
    
    public static final String TCM_TX_CONDITIONING_TYPE_ODUK_AIS_STRING ="ODUK_AIS";
    
    public static final String TCM_TX_CONDITIONING_TYPE_LASER_OFF_STRING =  "Laser off";

    public static final String TCM_TX_CONDITIONING_TYPE_LASEROFF_STRING = "LASEROFF";
    
    /**
     * The not-applicable literal again. It equals the other "Not Applicable" constants in this
     * class.
     */
    public static final String TCM_TX_CONDITIONING_TYPE_NOT_APPLICABLE_STRING = "Not Applicable";
    
    /**
     * Conditioning type codes are uppercase literals, separate from the dialog texts read through
     * the bundle.
     */
    public static final String TCM_CONDITIONING_TYPE_NONE_STRING = "NONE";
    
    public static final String TCM_CONDITIONING_TYPE_MODE1_STRING = "MODE1";
    
    public static final String TCM_CONDITIONING_TYPE_NOT_APPLICABLE_STRING = "Not Applicable";
    
    /**
     * The whole trigger is one literal with the three conditions joined by ampersands. It is
     * compared as a single string, not split into parts.
     */
    public static final String TCM_RX_CONDITIONING_TRIGGER_CF_EF_PO_STRING = "CLIENT_FAULT&EQPT_FAIL&PORT_OOS";
    
    public static final String TCM_RX_CONDITIONING_TRIGGER_NOT_APPLICABLE_STRING = "Not Applicable";
    
    /**
     * LTCACTMODE has OFF and not-applicable values. LTCALMMODE, below, also has ON.
     */
    public static final String TCM_LTCACTMODE_OFF_STRING = "OFF";
    
    public static final String TCM_LTCACTMODE_NOT_APPLICABLE_STRING =  "Not Applicable";
    
    public static final String TCM_LTCALMMODE_OFF_STRING = "OFF";
    
    public static final String TCM_LTCALMMODE_ON_STRING = "ON";
    
    public static final String TCM_LTCALMMODE_NOT_APPLICABLE_STRING =  "Not Applicable";

    /**
     * Loopback state text, kept as a literal alongside the state codes.
     */
    public static final String STATE_LPBK_STRING = "LPBK";

    /**
     * YES and NO are uppercase, while "Active" and "Not Active" are mixed case. Each must be
     * matched exactly as written.
     */
    public static final String STRING_YES = "YES";
    
    public static final String STRING_NO = "NO";
    
    public static final String STRING_NOT_ACTIVE = "Not Active";
    
    public static final String STRING_ACTIVE = "Active";

    /**
     * Base text used in the level example above.
     */
    public static final String TCM_STRING = "TCM";

    /**
     * Status texts for refresh start, completion and failure, read from the bundle.
     */
    public static final String REFRESH_MESSAGE = bundle.getStringSafely("refreshMessage");

    public static final String REFRESH_DONE_MESSAGE = bundle.getStringSafely("refreshDoneMessage");

    public static final String REFRESH_FAILED_MESSAGE = bundle.getStringSafely("refreshFailedMessage");

    /**
     * Literal name for the stats-info fetch timer. It is not localized.
     */
    public static final String TCM_STATSINFO_FETCH_TIMER_NAME = "TCM Stats Info Fetch Timer";
    
    /**
     * An int compile-time constant. Callers hold a copy, so changing it means recompiling them.
     */
    public static final int MAX_COUNT_FOR_TCM_WITH_STATS_INFO_ENABLED = 10;
    
    /**
     * Written as a long, so arithmetic that mixes it with int values is carried out in long.
     */
    public static final long TCM_STATS_INFO_FETCH_PERIOD = 300000;
    
    /**
     * These codes differ from the short type codes above: "TCMTTP" is not equal to "TTP".
     */
    public static final String TCMTTP = "TCMTTP";
    
    public static final String TCMCTP = "TCMCTP";
    
    /**
     * Equipment code strings. In every field from here to the last code, the text after the group
     * prefix in the name is the value, for example OTSC_NTK530PM holds "NTK530PM".
     */
    public static final String OTSC_NTK530PM = "NTK530PM";

    public static final String OTSC_NTK530PG = "NTK530PG";
    
    public static final String OTSC_NTK530QA = "NTK530QA";
    
    public static final String OTSC_NTK530QM = "NTK530QM";
    
    public static final String OTSC_NTK530QP = "NTK530QP";
    
    public static final String OTSC_NTK530QE = "NTK530QE";

    public static final String MUX40G_NTK525CF = "NTK525CF";

    public static final String OCI40G_NTK529SJ = "NTK529SJ";

    public static final String OCI100G_NTK529AC = "NTK529AC";
    
    public static final String MUX100G_NTK529BB = "NTK529BB";
    
    public static final String OTNFMOTR_NTK532DA="NTK532DA";
    public static final String OTNFMOTR_NTK532DE="NTK532DE";
    
    /**
     * Single-code groups for the flex and cross-connect interface units. They follow the same
     * name-equals-value pattern.
     */
    public static final String OTNFLEX_NTK622AA = "NTK622AA";
    
    //OTNXCIF UNIT
    public static final String OTNXCIF_NTK620AA = "NTK620AA";
    
    /**
     * Package-group codes continue in several runs below. Membership is only by field name and is
     * not checked anywhere in this class.
     */
    public static final String PKTOTN_NTK627AA = "NTK627AA";
    public static final String PKTOTN_NTK667AA = "NTK667AA";
    public static final String PKTOTN_NTK669AK = "NTK669AK";
    public static final String PKTOTN_NTK669AJ = "NTK669AJ";
    public static final String PKTOTN_NTK669AL = "NTK669AL";
    public static final String PKTOTN_NTK669AM = "NTK669AM";
    
    public static final String PKTOTN_NTK760AA = "NTK760AA";
    public static final String PKTOTN_NTK760BA = "NTK760BA";
    public static final String PKTOTN_NTK760ML = "NTK760ML";
    public static final String PKTOTN_NTK760MM = "NTK760MM";
    public static final String PKTOTN_NTK760MK = "NTK760MK";
    public static final String PKTOTN_NTK760MJ = "NTK760MJ";

    public static final String PKTOTNXCIF_NTK665AA = "NTK665AA";
    public static final String PKTOTNXCIF_NTK665AB = "NTK665AB";
    public static final String PKTOTN_NTK667AB = "NTK667AB";
    public static final String PKTOTN_NTK668AB = "NTK668AB";
    public static final String PKTOTN_NTK668CA = "NTK668CA";
    public static final String PKTOTN_NTK668AM = "NTK668AM";
    public static final String PKTOTN_NTK762EA = "NTK762EA";
    public static final String PKTOTN_NTK761AA = "NTK761AA";
    public static final String PKTOTN_NTK762MA = "NTK762MA";
    public static final String PKTOTN_NTK762VA="NTK762VA";

    /**
     * An int limit placed among the code strings. Being a constant, it is inlined into any caller
     * that compares a length against it.
     */
    public static final int TCM_LABEL_MAX_CHARS = 64;
    /**
     * Further card code groups follow the same name-equals-value pattern as above.
     */
    public static final String WLAI_FOTR_NTK538FR = "NTK538FR";
    public static final String WLAI_FOTR_NTK538FS = "NTK538FS";
    public static final String WLAI_FOTR_NTK538DR = "NTK538DR";
    public static final String WLAI_FOTR_NTK538DS = "NTK538DS";
    public static final String WLAI_FOTR_NTK538DZ = "NTK538DZ";
    public static final String TRM_OTNFlexMOTR_NTK532GA="NTK532GA";
    public static final String TRM_OTNFlexMOTR_NTK532GN="NTK532GN";
    public static final String WLAI_OTR_NTK538GA="NTK538GA";
    public static final String WLAI_MOTR_NTK538CR="NTK538CR";
    public static final String WLAI_MOTR_NTK538CS="NTK538CS";
    public static final String WLAI_MOTR_NTK538CT="NTK538CT";
    public static final String WLAI_MOTR_NTK538DT="NTK538DT";
    
    public static final String WL5e_MOTR_NTK540AC="NTK540AC";
    public static final String WL5e_MOTR_NTK540AD="NTK540AD";
    public static final String WL5e_MOTR_NTK540AE="NTK540AE";
    public static final String WL5e_MOTR_NTK540BC="NTK540BC";
    public static final String WL5e_MOTR_NTK540BD="NTK540BD";
    public static final String WL5e_MOTR_NTK540BE="NTK540BE";
    public static final String WL5e_MOTR_NTK540BF="NTK540BF";
    public static final String WL5e_MOTR_NTK540CC="NTK540CC";
    public static final String WL5e_MOTR_NTK540CD="NTK540CD";
    public static final String WL5e_MOTR_NTK540CE="NTK540CE";
    public static final String WL5e_MOTR_NTK540CB="NTK540CB";
    
    /**
     * The leading underscore is needed because a Java identifier cannot start with a digit.
     */
    public static final String _200G_MOTR_NTK537BA="NTK537BA";
    public static final String PKTOTN_NTK763VA = "NTK763VA";
    
    /**
     * Attribute names as uppercase literals, like the facility attribute names above, and not
     * localized.
     */
    public static final String SUPPORTING_TERMINATION_POINT="SUPPTP";
    
    public static final String PROVISIONED_PEC_CODE="PROVPEC";
    public static final String SERVICE_TYPE="SERVICETYPE";
    public static final String RATE="RATE";
    public static final String TRIBUTARY_SLOT_SIZE="TSSIZE";
    public static final String USSM="USSM";
    
    /**
     * Unlike the unit codes, these values do not repeat the field name: TRMCARDTYPEF holds
     * "TRM_CARD_TYPE_F".
     */
    public static final String TRMCARDTYPEF="TRM_CARD_TYPE_F";
    public static final String TRMCARDTYPED="TRM_CARD_TYPE_D";
    public static final String TRMCARDTYPE_OTNFMOTR_G="TRM_CARD_TYPE_OTNFMOTR_G";
    public static final String TRMCARDTYPEG="TRM_CARD_TYPE_G";
    
    /**
     * Short uppercase literals, compared with equals like the other codes.
     */
    public static final String WAN ="WAN";
  
    public static final String ETTP = "ETTP";
    
    public static final String STTP = "STTP";
    
    /**
     * Card type value with a mixed-case prefix, "WL5e", which must be matched exactly.
     */
    public static final String Wl5eCARDTYPEA = "WL5e_CARD_TYPE_A";

}
