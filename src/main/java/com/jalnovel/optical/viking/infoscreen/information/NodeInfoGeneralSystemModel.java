/*
 * Reads, once at construction, which system and shelf settings a network element lets the user
 * edit and what values it offers for them, then turns the settings each member shelf holds into
 * display strings. The constructor pulls the edit-parameter lists and the value lists of
 * individual parameters from the self-description through SDRequest. It fills static Domain
 * fields, which each new instance replaces, along with per-instance Domain and boolean fields. The
 * getters read one MemberShelf property, give empty for a null shelf, and many map the value to
 * its text, preferring a GENERIC. text. getSystemParameterValues builds the system table rows from
 * the edit list and appends power rows stored by shelf AID through setZonePowerData and
 * setFeedPowerData.
 */
package com.jalnovel.optical.viking.infoscreen.information;

import com.jalnovel.common.selfdescription.NESelfDescription;
import com.jalnovel.common.selfdescription.util.SDRequest;
import com.jalnovel.common.widgets.table.ParameterValue;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.infoscreen.NodeInfoAdapter;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.tnui.util.Constant;
import com.jalnovel.tnui.util.Domain;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The system settings of the shelves of a network element (those of RTRV-SYS, held by each
 * member shelf) as the node information screens show them, and what the element lets the user
 * change: a setting is supported when the self-description lists it among the parameters that
 * ED-SYS (or, for a shelf, ED-SHELF) takes, and its values are those the self-description gives
 * for it. Values are shown through the node information texts.
 */
public class NodeInfoGeneralSystemModel implements NodeInfoAdapter {

    /**
     * Self-description path prefixes. For example, SYSTEM with "DETAILS/", GCC0MODE and "/VALUES"
     * forms "SYSTEM/PARAMETERS/DETAILS/GCC0MODE/VALUES", the list of values for that parameter.
     */
    private static final String SYSTEM = "SYSTEM/PARAMETERS/";
    private static final String SHELF = "SHELF/PARAMETERS/";
    /**
     * Under either prefix, this key lists the names of the parameters the element lets the user
     * edit.
     */
    private static final String EDIT_PARAMETERS = "EDIT_PARAMETERS";
    /**
     * Prefix of the text key tried first when a value is turned into text: value ON is looked up
     * as "GENERIC.ON" before "ON".
     */
    private static final String GENERIC = "GENERIC.";
    /**
     * Used only by getDefaultDeadBand; every other getter returns an empty string when there is no
     * value.
     */
    private static final String NOT_AVAILABLE = "-";
    /**
     * A bit error rate threshold reported as 6 is shown as "1 x 10^ -6".
     */
    private static final String BER_PREFIX = "1 x 10^ -";
    /**
     * Suffix of current values: 48 is shown as "48 Amps".
     */
    private static final String AMPS = " Amps";

    /**
     * These static domains are empty until a model is built, and every constructor overwrites all
     * of them. They therefore hold the values of the most recently built model, shared by all
     * instances and by the static lookups such as getAutoNDPProvStr and getFixedCfgTypeValue.
     */
    public static Domain AINSEQPTALMMODE_DOMAIN = emptyDomain();
    public static Domain AINSEQPTDFLT_DOMAIN = emptyDomain();
    public static Domain AINSEQPTSUPPRSLOTALM_DOMAIN = emptyDomain();
    public static Domain AINSPM_DOMAIN = emptyDomain();
    public static Domain ALARMCORRELATION_DOMAIN = emptyDomain();
    public static Domain ASNCPSIGTYPE_DOMAIN = emptyDomain();
    public static Domain AUTOPROVFAC_DOMAIN = emptyDomain();
    public static Domain AUTO_CONN_VAL_DOMAIN = emptyDomain();
    public static Domain AUTO_ROUTE_DEF_DOMAIN = emptyDomain();
    public static Domain BAYFIDENABLE_DOMAIN = emptyDomain();
    public static Domain CONDITIONINGOVERRIDE_DOMAIN = emptyDomain();
    public static Domain CS_SITE_ID_DOMAIN = emptyDomain();
    public static Domain DOCAUTODELLOS_DOMAIN = emptyDomain();
    public static Domain ETH10G_MAPPING_DOMAIN = emptyDomain();
    public static Domain FIBERLOSSDETECTION_DOMAIN = emptyDomain();
    public static Domain FILLER_CARD_MISSING_ALARM_DOMAIN = emptyDomain();
    public static Domain FIXED_CFG_TYPE_DOMAIN = emptyDomain();
    public static Domain GCC_MODE_DOMAIN = emptyDomain();
    public static Domain GRID_MODE_DOMAIN = emptyDomain();
    public static Domain LASEROFFFARENDFAIL_DOMAIN = emptyDomain();
    public static Domain LFA_ENABLE_DOMAIN = emptyDomain();
    public static Domain LINE_SWITCH_EVENT_DOMAIN = emptyDomain();
    public static Domain NDP_MODE_DOMAIN = emptyDomain();
    public static Domain OSC_MODE_DOMAIN = emptyDomain();
    public static Domain PATH_SWITCH_EVENT_DOMAIN = emptyDomain();
    public static Domain PROTECTIONSWITCHCOMPLETEALARM_DOMAIN = emptyDomain();
    public static Domain RVRTTYPEDFLT_DOMAIN = emptyDomain();
    public static Domain RVRTVDDFLT_DOMAIN = emptyDomain();
    public static Domain SNCPSIGTYPE_DOMAIN = emptyDomain();
    public static Domain TCASUPPRESSION_DOMAIN = emptyDomain();
    public static Domain TODRHBENDDFLT_DOMAIN = emptyDomain();
    public static Domain VOA_RESET_REQD_DOMAIN = emptyDomain();

    /** The automatic route definition shown for a shelf that reports none. */
    public static final Constant AUTOROUTEDEF_ENABLE = constant("ENABLE");

    /**
     * Value lists for the element's editable choices, one per instance. All except the current
     * list come from the SYSTEM details; an absent list gives an empty Domain.
     */
    public final Domain alm_holdoff_times_supported_list;
    public final Domain bits_mode_supported_list;
    public final Domain supportedShelfCurrentValues_List;
    public final Domain supportedGuardTimerList;
    public final Domain supported_lfaThreshold_list;
    public final Domain supported_otnpath_wtr_list;
    public final Domain supported_path_wtr_list;

    /**
     * Each flag is true only when its exact parameter name (case-sensitive) appears in the system
     * edit list. A self-description with no such list leaves every flag false.
     */
    public final boolean adv_eqpt_mgmt_supported;
    public final boolean ainsEqptAlmMode_supported;
    public final boolean ainsEqptDflt_supported;
    public final boolean ainsEqptSuppSlotAlm_supported;
    public final boolean ainsEqptTimeOut_supported;
    public final boolean ains_editable;
    public final boolean ainspmToggle_supported;
    public final boolean alarmInfo_supported;
    public final boolean alarmcorrelation_supported;
    public final boolean almHoldOff_supported;
    public final boolean asncpsigtype_supported;
    public final boolean autoRouteDef_supported;
    public final boolean auto_conn_val_supported;
    public final boolean autofacilityprovisioning_supported;
    public final boolean bayFicenable_supported;
    public final boolean bits_mode_supported;
    public final boolean conditioningOverride_supported;
    public final boolean csSite_supported;
    public final boolean docautodellos_supported;
    public final boolean eth10g_mapping_supported;
    public final boolean eth_gfp_rfi_supported;
    public final boolean filler_card_missing_alarm_supported;
    public final boolean gcc0_mode_supported;
    public final boolean gcc1_mode_supported;
    public final boolean grid_mode_supported;
    public final boolean guard_timer_supported;
    public final boolean high_fiber_loss_alm_supported;
    public final boolean laseroff_farendfail_supported;
    public final boolean lfa_Threshold_supported;
    public final boolean lfa_clearTime_supported;
    public final boolean lfa_enable_supported;
    public final boolean lfa_raiseTime_supported;
    public final boolean line_event_reporting_supported;
    public final boolean ndp_mode_supported;
    public final boolean osc_mode_supported;
    public final boolean otnpath_wtr_supported;
    public final boolean path_ais_insert_supported;
    public final boolean path_eer_supported;
    public final boolean path_sdth_supported;
    public final boolean path_switch_criteria_supported;
    public final boolean path_wtr_supported;
    public final boolean protection_switch_complete_alarm_supported;
    public final boolean prov_current_supported;
    public final boolean ps_event_supported;
    public final boolean rvrt_type_dflt_supported;
    public final boolean rvrt_vd_dflt_supported;
    public final boolean shelf_synch_supported;
    public final boolean sncpsigtype_supported;
    public final boolean tcasuppression_supported;
    public final boolean todr_hben_dflt_supported;
    public final boolean todr_hbprd_dflt_supported;
    public final boolean todr_prd_dflt_supported;
    public final boolean todr_time_dflt_supported;
    public final boolean voaResetreqd_supported;

    /**
     * These flags come from the shelf edit list instead of the system list.
     */
    public final boolean frame_id_editable;
    public final boolean location_name_editable;
    public final boolean site_id_editable;
    public final boolean site_name_editable;
    public final boolean subnet_editable;
    public final boolean tidConsolidationSupported;

    /**
     * Exposed only through isBayShelfFieldEditable.
     */
    private final boolean bayShelfFieldEditable;

    /**
     * The system edit list in the self-description's order. It decides which settings become
     * system table rows and in what order.
     */
    private final List<String> systemParameters;

    /**
     * Never null: the setter turns null into an empty string.
     */
    private String neExtndName = "";

    /**
     * Zone data keyed by shelf AID, for example "SHELF-2", then by zone, down to a map of
     * attribute names to values. Every read and write of the outer map locks the map itself.
     */
    private final Map<String, Map<String, HashMap>> zonePowerData = new HashMap<String, Map<String, HashMap>>();

    /**
     * Feed data with the same structure and the same locking as the zone data.
     */
    private final Map<String, Map<String, HashMap>> feedPowerData = new HashMap<String, Map<String, HashMap>>();

    /**
     * Reads what the element supports from its self-description. The calendar is the element's
     * management calendar; the settings themselves are read from the member shelves.
     */
    public NodeInfoGeneralSystemModel(Calendar mgmtCalendar, NESelfDescription selfDescription, Viking viking) {
        // One request wrapper serves every lookup in the constructor.
        SDRequest sd = new SDRequest(selfDescription);
        systemParameters = list(sd, SYSTEM + EDIT_PARAMETERS);
        // The shelf edit list is kept only long enough to set the editable flags below.
        List<String> shelf = list(sd, SHELF + EDIT_PARAMETERS);

        AINSEQPTALMMODE_DOMAIN = domain(sd, "AINSEQPTALMMODE");
        AINSEQPTDFLT_DOMAIN = domain(sd, "AINSEQPTDFLT");
        AINSEQPTSUPPRSLOTALM_DOMAIN = domain(sd, "AINSEQPTSUPPRSLOTALM");
        AINSPM_DOMAIN = domain(sd, "AINSPM");
        ALARMCORRELATION_DOMAIN = domain(sd, "ALMCORR");
        ASNCPSIGTYPE_DOMAIN = domain(sd, "ASNCPSIGTYPE");
        AUTOPROVFAC_DOMAIN = domain(sd, "AUTOPROVFAC");
        AUTO_CONN_VAL_DOMAIN = domain(sd, "AUTOCONNVAL");
        AUTO_ROUTE_DEF_DOMAIN = domain(sd, "AUTOROUTEDEF");
        BAYFIDENABLE_DOMAIN = domain(sd, "BAYFICINAO");
        CONDITIONINGOVERRIDE_DOMAIN = domain(sd, "CONDOVERRIDE");
        CS_SITE_ID_DOMAIN = domain(sd, "CSCTRL");
        DOCAUTODELLOS_DOMAIN = domain(sd, "DOCAUTODELLOS");
        ETH10G_MAPPING_DOMAIN = domain(sd, "ETH10GMAPPING");
        FIBERLOSSDETECTION_DOMAIN = domain(sd, "FIBERLOSSDETECTION");
        FILLER_CARD_MISSING_ALARM_DOMAIN = domain(sd, "FILLERMGMT");
        // The only domain read under the SHELF prefix:
        // "SHELF/PARAMETERS/DETAILS/FIXCFGTYPE/VALUES".
        FIXED_CFG_TYPE_DOMAIN = domain(sd, SHELF, "FIXCFGTYPE");
        GCC_MODE_DOMAIN = domain(sd, "GCC0MODE");
        GRID_MODE_DOMAIN = domain(sd, "GRIDMODE");
        LASEROFFFARENDFAIL_DOMAIN = domain(sd, "LASEROFFFARENDFAIL");
        LFA_ENABLE_DOMAIN = domain(sd, "LFAENABLE");
        LINE_SWITCH_EVENT_DOMAIN = domain(sd, "LINEPEVSTAT");
        NDP_MODE_DOMAIN = domain(sd, "NDPMODE");
        OSC_MODE_DOMAIN = domain(sd, "OSCMODE");
        PATH_SWITCH_EVENT_DOMAIN = domain(sd, "PATHPEVSTAT");
        PROTECTIONSWITCHCOMPLETEALARM_DOMAIN = domain(sd, "G8032WTRINFPSCALM");
        // These parameter names come from MemberShelf constants, so the self-description lookup
        // and the shelf property use the same name.
        RVRTTYPEDFLT_DOMAIN = domain(sd, MemberShelf.RVRTTYPEDFLT);
        RVRTVDDFLT_DOMAIN = domain(sd, MemberShelf.RVRTVDFLT);
        SNCPSIGTYPE_DOMAIN = domain(sd, "SNCPSIGTYPE");
        TCASUPPRESSION_DOMAIN = domain(sd, "TCASUPPRESSION");
        TODRHBENDDFLT_DOMAIN = domain(sd, MemberShelf.TODRHBENDFLT);
        VOA_RESET_REQD_DOMAIN = domain(sd, "VOARESETREQD");

        alm_holdoff_times_supported_list = domain(sd, "ALMHO");
        bits_mode_supported_list = domain(sd, "BITSMODE");
        supportedGuardTimerList = domain(sd, "PATHTGDFLT");
        supported_lfaThreshold_list = domain(sd, "LFATHRESHOLD");
        supported_otnpath_wtr_list = domain(sd, "OTNPATHWTR");
        supported_path_wtr_list = domain(sd, "PATHWTR");
        // The current values are not passed through the text lookup. Each keeps its raw key and is
        // shown with " Amps", so "10" becomes key "10" with text "10 Amps".
        List<String> currents = list(sd, SYSTEM + "DETAILS/PROVCURRENT/VALUES");
        Constant[] currentValues = new Constant[currents.size()];
        for (int i = 0; i < currentValues.length; i++) {
            currentValues[i] = new Constant(currents.get(i), currents.get(i) + AMPS);
        }
        supportedShelfCurrentValues_List = new Domain(currentValues);

        // contains is an exact string match on the names in the edit list.
        adv_eqpt_mgmt_supported = systemParameters.contains("ADVEQPTMGMT");
        ainsEqptAlmMode_supported = systemParameters.contains("AINSEQPTALMMODE");
        ainsEqptDflt_supported = systemParameters.contains("AINSEQPTDFLT");
        ainsEqptSuppSlotAlm_supported = systemParameters.contains("AINSEQPTSUPPRSLOTALM");
        ainsEqptTimeOut_supported = systemParameters.contains("AINSEQPTTIMEOUT");
        ains_editable = systemParameters.contains("AINSTIMEOUT");
        ainspmToggle_supported = systemParameters.contains("AINSPM");
        alarmInfo_supported = systemParameters.contains("ALARMINFO");
        alarmcorrelation_supported = systemParameters.contains("ALMCORR");
        almHoldOff_supported = systemParameters.contains("ALMHO");
        asncpsigtype_supported = systemParameters.contains("ASNCPSIGTYPE");
        autoRouteDef_supported = systemParameters.contains("AUTOROUTEDEF");
        auto_conn_val_supported = systemParameters.contains("AUTOCONNVAL");
        autofacilityprovisioning_supported = systemParameters.contains("AUTOPROVFAC");
        bayFicenable_supported = systemParameters.contains("BAYFICINAO");
        bits_mode_supported = systemParameters.contains("BITSMODE");
        conditioningOverride_supported = systemParameters.contains("CONDOVERRIDE");
        csSite_supported = systemParameters.contains("CSCTRL");
        docautodellos_supported = systemParameters.contains("DOCAUTODELLOS");
        eth10g_mapping_supported = systemParameters.contains("ETH10GMAPPING");
        eth_gfp_rfi_supported = systemParameters.contains("ETHGFPRFI");
        filler_card_missing_alarm_supported = systemParameters.contains("FILLERMGMT");
        gcc0_mode_supported = systemParameters.contains("GCC0MODE");
        gcc1_mode_supported = systemParameters.contains("GCC1MODE");
        grid_mode_supported = systemParameters.contains("GRIDMODE");
        guard_timer_supported = systemParameters.contains("PATHTGDFLT");
        high_fiber_loss_alm_supported = systemParameters.contains("FIBERLOSSDETECTION");
        laseroff_farendfail_supported = systemParameters.contains("LASEROFFFARENDFAIL");
        lfa_Threshold_supported = systemParameters.contains("LFATHRESHOLD");
        lfa_clearTime_supported = systemParameters.contains("LFACLEARTIME");
        lfa_enable_supported = systemParameters.contains("LFAENABLE");
        lfa_raiseTime_supported = systemParameters.contains("LFARAISETIME");
        line_event_reporting_supported = systemParameters.contains("LINEPEVSTAT");
        ndp_mode_supported = systemParameters.contains("NDPMODE");
        osc_mode_supported = systemParameters.contains("OSCMODE");
        otnpath_wtr_supported = systemParameters.contains("OTNPATHWTR");
        path_ais_insert_supported = systemParameters.contains("PTHAISINSERT");
        path_eer_supported = systemParameters.contains("PATHEBERTH");
        path_sdth_supported = systemParameters.contains("PATHSDTH");
        path_switch_criteria_supported = systemParameters.contains("PATHSWCRIT");
        path_wtr_supported = systemParameters.contains("PATHWTR");
        protection_switch_complete_alarm_supported = systemParameters.contains("G8032WTRINFPSCALM");
        prov_current_supported = systemParameters.contains("PROVCURRENT");
        ps_event_supported = systemParameters.contains("PATHPEVSTAT");
        rvrt_type_dflt_supported = systemParameters.contains(MemberShelf.RVRTTYPEDFLT);
        rvrt_vd_dflt_supported = systemParameters.contains(MemberShelf.RVRTVDFLT);
        shelf_synch_supported = systemParameters.contains("SHELFSYNCH");
        sncpsigtype_supported = systemParameters.contains("SNCPSIGTYPE");
        tcasuppression_supported = systemParameters.contains("TCASUPPRESSION");
        todr_hben_dflt_supported = systemParameters.contains(MemberShelf.TODRHBENDFLT);
        todr_hbprd_dflt_supported = systemParameters.contains(MemberShelf.TODRHBPRDDFLT);
        todr_prd_dflt_supported = systemParameters.contains(MemberShelf.TODRPRDDFLT);
        todr_time_dflt_supported = systemParameters.contains(MemberShelf.TODRTIMEDFLT);
        voaResetreqd_supported = systemParameters.contains("VOARESETREQD");

        // Membership in the shelf edit list decides which shelf fields may be edited.
        frame_id_editable = shelf.contains(MemberShelf.FIC);
        location_name_editable = shelf.contains(MemberShelf.LOCATION);
        site_id_editable = shelf.contains(MemberShelf.SITE_ID);
        site_name_editable = shelf.contains(MemberShelf.SITE_NAME);
        subnet_editable = shelf.contains(MemberShelf.SUBNET);
        tidConsolidationSupported = shelf.contains(MemberShelf.TIDC);
        bayShelfFieldEditable = shelf.contains(MemberShelf.BAY_ID);
    }

    /**
     * Starting value of every static domain, so the static lookups work before any model exists.
     */
    private static Domain emptyDomain() {
        return new Domain(new Constant[0]);
    }

    /**
     * A missing list becomes an immutable empty list, so callers can use size and contains without
     * null checks but must not add to the result.
     */
    private static List<String> list(SDRequest sd, String path) {
        List<String> values = sd.getListOfString(path);
        return values == null ? Collections.<String>emptyList() : values;
    }

    /**
     * Most parameters live under the SYSTEM prefix, and this overload uses it.
     */
    private static Domain domain(SDRequest sd, String parameter) {
        return domain(sd, SYSTEM, parameter);
    }

    /** The values the self-description gives the parameter, each shown as the texts show it. */
    private static Domain domain(SDRequest sd, String category, String parameter) {
        // For example, category SHELF and parameter FIXCFGTYPE give
        // "SHELF/PARAMETERS/DETAILS/FIXCFGTYPE/VALUES". When nothing is listed, the result is a
        // Domain with no values.
        List<String> keys = list(sd, category + "DETAILS/" + parameter + "/VALUES");
        Constant[] values = new Constant[keys.size()];
        for (int i = 0; i < values.length; i++) {
            values[i] = constant(keys.get(i));
        }
        return new Domain(values);
    }

    /**
     * Pairs the raw key the element uses with the text it is shown as.
     */
    private static Constant constant(String key) {
        return new Constant(key, display(key));
    }

    /** The text of a value: its generic text when there is one, else its own. */
    private static String display(String key) {
        // When the lookup hands back its own key unchanged, the value is taken as having no
        // generic text, and the plain key is looked up instead. For ON: "GENERIC.ON" is tried
        // first, then "ON".
        String generic = nib.getStringSafely(GENERIC + key);
        return generic.equals(GENERIC + key) ? nib.getStringSafely(key) : generic;
    }

    /**
     * The single place where a shelf property is read, so every getter gives an empty string for a
     * null shelf.
     */
    private static String value(MemberShelf shelf, String parameter) {
        return shelf == null ? "" : shelf.getPropertyString(parameter);
    }

    /**
     * An empty value is returned as is, with no text lookup.
     */
    private static String display(MemberShelf shelf, String parameter) {
        String value = value(shelf, parameter);
        return value.length() == 0 ? value : display(value);
    }

    /**
     * Prefixes the reported exponent only when there is one, so a missing threshold stays empty.
     */
    private static String ber(MemberShelf shelf, String parameter) {
        String value = value(shelf, parameter);
        return value.length() == 0 ? value : BER_PREFIX + value;
    }

    // ------------------------------------------------------------------
    // Settings of one shelf
    // ------------------------------------------------------------------

    public static String getAutoRouteDef(MemberShelf shelf) {
        // Static, unlike most of the per-shelf getters, so it can be called without a model.
        return display(shelf, "AUTOROUTEDEF");
    }

    public static String getCSSiteInfo(MemberShelf shelf) {
        return display(shelf, "CSCTRL");
    }

    /** The default deadband of the media channels of the shelf, "-" when it reports none. */
    public static String getDefaultDeadBand(MemberShelf shelf) {
        // Unlike the other getters, a missing value is shown as "-" instead of an empty string.
        String value = value(shelf, "DEADBANDDFLT");
        return value.length() == 0 ? NOT_AVAILABLE : value;
    }

    /** The automatic NDP provisioning value of the key. */
    public static Constant getAutoNDPProvStr(String key) {
        // When find returns null for the key (always the case before any model is built, since the
        // domain is empty), a fresh constant with the key's text is made instead.
        Constant value = NDP_MODE_DOMAIN.find(key);
        return value != null ? value : constant(key);
    }

    /** The TCA suppression value of the key. */
    public static Constant getTCASuppressionStr(String key) {
        // Looks the key up in the TCA suppression domain the same way, falling back to a fresh
        // constant.
        Constant value = TCASUPPRESSION_DOMAIN.find(key);
        return value != null ? value : constant(key);
    }

    public String getShelfSynch(MemberShelf shelf) {
        return value(shelf, "SHELFSYNCH");
    }

    /**
     * Getters built on value return the element's raw value. Those built on display return its
     * text, and those built on ber or with AMPS add a prefix or suffix.
     */
    public String getADVEQPTMGMT(MemberShelf shelf) {
        return value(shelf, "ADVEQPTMGMT");
    }

    public String getCAFMCASTMAC(MemberShelf shelf) {
        return value(shelf, "CSFMCASTMAC");
    }

    public String getPathSDTH(MemberShelf shelf) {
        return ber(shelf, "PATHSDTH");
    }

    public String getPathEBER(MemberShelf shelf) {
        return ber(shelf, "PATHEBERTH");
    }

    /** The path protection switch criteria, "&"-separated as the element reports them. */
    public String getPathProtSwitchCriteria(MemberShelf shelf) {
        return value(shelf, "PATHSWCRIT");
    }

    /** The path AIS insert criteria, "&"-separated as the element reports them. */
    public String getPathAISInsert(MemberShelf shelf) {
        return value(shelf, "PTHAISINSERT");
    }

    /** The alarm information criteria, "&"-separated: as the element reports them or shown as texts. */
    public String getAlarmInfoCriteria(MemberShelf shelf, boolean display) {
        // With display set, "A&B" becomes the text of A, then "&", then the text of B. Without it,
        // or when the value is empty, the value comes back unchanged.
        String value = value(shelf, "ALARMINFO");
        if (!display || value.length() == 0) {
            return value;
        }
        StringBuilder shown = new StringBuilder();
        for (String part : value.split("&")) {
            shown.append(shown.length() == 0 ? "" : "&").append(display(part));
        }
        return shown.toString();
    }

    public String getPathSwitchEvent(MemberShelf shelf) {
        return display(shelf, "PATHPEVSTAT");
    }

    public String getLineSwitchEvent(MemberShelf shelf) {
        return display(shelf, "LINEPEVSTAT");
    }

    public String getEthGfpRFI(MemberShelf shelf) {
        return display(shelf, "ETHGFPRFI");
    }

    public String getEthGfpRFIUPI(MemberShelf shelf) {
        return value(shelf, "ETHGFPRFIUPI");
    }

    public String getAlmHoldOffMode(MemberShelf shelf) {
        return display(shelf, "ALMHO");
    }

    public String getMajorDegradeThresh(MemberShelf shelf) {
        return value(shelf, "MAJORDEGRADETHRESH");
    }

    public String getMinorDegradeThresh(MemberShelf shelf) {
        return value(shelf, "MINORDEGRADETHRESH");
    }

    public String getGcc0Mode(MemberShelf shelf) {
        return display(shelf, "GCC0MODE");
    }

    public String getGcc1Mode(MemberShelf shelf) {
        return display(shelf, "GCC1MODE");
    }

    public String getOscMode(MemberShelf shelf) {
        return display(shelf, MemberShelf.OSCMODE);
    }

    public String getLaserOffFarEndFail(MemberShelf shelf) {
        return display(shelf, MemberShelf.LASEROFFFARENDFAIL);
    }

    public String getHighFiberLossAlarm(MemberShelf shelf) {
        return display(shelf, "FIBERLOSSDETECTION");
    }

    public String getNDPMode(MemberShelf shelf) {
        return display(shelf, "NDPMODE");
    }

    public String getDocAutoDellos(MemberShelf shelf) {
        return display(shelf, "DOCAUTODELLOS");
    }

    public String getTcaSuppression(MemberShelf shelf) {
        return display(shelf, "TCASUPPRESSION");
    }

    public String getAlarmCorrelation(MemberShelf shelf) {
        return display(shelf, "ALMCORR");
    }

    public String getConditioningOverride(MemberShelf shelf) {
        return display(shelf, "CONDOVERRIDE");
    }

    public String getBayFICEnable(MemberShelf shelf) {
        return display(shelf, MemberShelf.BAYFICINAO);
    }

    public String getVoaResetreqd(MemberShelf shelf) {
        return display(shelf, "VOARESETREQD");
    }

    public String getAINSPM(MemberShelf shelf) {
        return display(shelf, "AINSPM");
    }

    public String getAINSEQPTDFLT(MemberShelf shelf) {
        return display(shelf, "AINSEQPTDFLT");
    }

    public String getAINSEQPTALMMODE(MemberShelf shelf) {
        return display(shelf, "AINSEQPTALMMODE");
    }

    public String getAINSEQPTSUPPRSLOTALM(MemberShelf shelf) {
        return display(shelf, "AINSEQPTSUPPRSLOTALM");
    }

    /** The target pad of the shelf's amplifiers: a value in dB, MIN, or empty when not set. */
    public String getTargetPad(MemberShelf shelf) {
        return value(shelf, "TARGPAD");
    }

    public String getAins(MemberShelf shelf) {
        return value(shelf, "AINSTIMEOUT");
    }

    public String getAinsEqptTimeout(MemberShelf shelf) {
        return value(shelf, "AINSEQPTTIMEOUT");
    }

    public String getASNCPSigtype(MemberShelf shelf) {
        return display(shelf, "ASNCPSIGTYPE");
    }

    public String getSNCPSigtype(MemberShelf shelf) {
        return display(shelf, "SNCPSIGTYPE");
    }

    public String getAutoFacilityProvisioning(MemberShelf shelf) {
        return display(shelf, "AUTOPROVFAC");
    }

    public String getProtectionSwitchCompleteAlarm(MemberShelf shelf) {
        return display(shelf, "G8032WTRINFPSCALM");
    }

    public String getFillerCardMissingAlarm(MemberShelf shelf) {
        return display(shelf, "FILLERMGMT");
    }

    public String getOtnPathWtr(MemberShelf shelf) {
        return display(shelf, "OTNPATHWTR");
    }

    public String getPathWtr(MemberShelf shelf) {
        return display(shelf, "PATHWTR");
    }

    public String getLineFlappingAlarm(MemberShelf shelf) {
        return display(shelf, "LFAENABLE");
    }

    public String getLFAClearTime(MemberShelf shelf) {
        return value(shelf, "LFACLEARTIME");
    }

    public String getLFARaiseTime(MemberShelf shelf) {
        return value(shelf, "LFARAISETIME");
    }

    public String getLFAThreshold(MemberShelf shelf) {
        return display(shelf, "LFATHRESHOLD");
    }

    public String getEth10GMapping(MemberShelf shelf) {
        return display(shelf, "ETH10GMAPPING");
    }

    public String getGridMode(MemberShelf shelf) {
        return display(shelf, "GRIDMODE");
    }

    public String getGuardTimer(MemberShelf shelf) {
        return display(shelf, "PATHTGDFLT");
    }

    public String getAutoConnVal(MemberShelf shelf) {
        return display(shelf, "AUTOCONNVAL");
    }

    public String getTodrPrddflt(MemberShelf shelf) {
        return value(shelf, MemberShelf.TODRPRDDFLT);
    }

    public String getTodrTimedflt(MemberShelf shelf) {
        return value(shelf, MemberShelf.TODRTIMEDFLT);
    }

    public String getTodrHbprddflt(MemberShelf shelf) {
        return value(shelf, MemberShelf.TODRHBPRDDFLT);
    }

    /**
     * Gives exactly what getTodrHbprddflt gives.
     */
    public String getTodrhbPrddflt(MemberShelf shelf) {
        return getTodrHbprddflt(shelf);
    }

    public String getTodrHbenddflt(MemberShelf shelf) {
        return display(shelf, MemberShelf.TODRHBENDFLT);
    }

    public String getRvrtTypedflt(MemberShelf shelf) {
        return display(shelf, MemberShelf.RVRTTYPEDFLT);
    }

    public String getRvrtvdflt(MemberShelf shelf) {
        return display(shelf, MemberShelf.RVRTVDFLT);
    }

    // ------------------------------------------------------------------
    // Shelf settings
    // ------------------------------------------------------------------

    public String getFilterAlarm(MemberShelf shelf) {
        // Both filter alarm and extended shelf go through display, so they appear as texts.
        return display(shelf, MemberShelf.FILTERALARM);
    }

    public String getExtendedShelf(MemberShelf shelf) {
        return display(shelf, MemberShelf.EXTENDEDSHELF);
    }

    public String getExtSyncMode(MemberShelf shelf) {
        return display(shelf, "BITSMODE");
    }

    /** The provisioned current limit of the shelf, in amps. */
    public String getProvCurrentLimit(MemberShelf shelf) {
        // A current of 48 is shown as "48 Amps"; a missing value stays empty, with no suffix.
        String value = value(shelf, "PROVCURRENT");
        return value.length() == 0 ? value : value + AMPS;
    }

    /** The fixed configuration type shown by the text. */
    public String getFixedCfgTypeValue(String text) {
        // Reverse lookup from text to key over the static fixed-config domain, where the first
        // matching text wins. Text with no match, including a key passed in, is returned
        // unchanged.
        for (Constant type : FIXED_CFG_TYPE_DOMAIN.allValues) {
            if (type.display.equals(text)) {
                return type.key;
            }
        }
        return text;
    }

    /** Whether the bay and physical shelf numbers of a shelf can be changed. */
    public boolean isBayShelfFieldEditable() {
        return bayShelfFieldEditable;
    }

    // ------------------------------------------------------------------
    // Name and power of the element
    // ------------------------------------------------------------------

    public void setNeExtndName(String name) {
        // Stores an empty string in place of null, so getNeExtndName never returns null.
        neExtndName = name == null ? "" : name;
    }

    public String getNeExtndName() {
        return neExtndName;
    }

    /** The attributes of the power zones of a shelf, by zone, as RTRV-PWR reports them. */
    public void setZonePowerData(String shelfAid, HashMap<String, HashMap> zones) {
        // Replaces any earlier data for the same AID. The map passed in is stored as it is, so
        // later changes made through it show up in the table rows.
        synchronized (zonePowerData) {
            zonePowerData.put(shelfAid, zones);
        }
    }

    /** The attributes of the power feeds of a shelf, by slot and feed, as RTRV-PWR reports them. */
    public void setFeedPowerData(String shelfAid, HashMap<String, HashMap> feeds) {
        // Stores feed data by shelf AID in the same way as zone data, replacing any earlier entry.
        synchronized (feedPowerData) {
            feedPowerData.put(shelfAid, feeds);
        }
    }

    /**
     * The system settings of the shelf that the element supports, each with its text, followed by
     * the values of the power zones and feeds of the shelf, one a row.
     */
    public List<ParameterValue> getSystemParameterValues(MemberShelf shelf) {
        // A null shelf gives an empty, modifiable list, so callers can wrap or add to it.
        List<ParameterValue> values = new ArrayList<ParameterValue>();
        if (shelf == null) {
            return values;
        }
        // Rows follow the edit-list order. Settings whose value is empty are left out, and each
        // value is shown through the text lookup.
        for (String parameter : systemParameters) {
            String value = value(shelf, parameter);
            if (value.length() > 0) {
                values.add(new ParameterValue(label(parameter), display(value)));
            }
        }
        // Shelf number 2 gives "SHELF-2", which must match the AID used when the power data was
        // stored, or no power rows appear.
        String shelfAid = "SHELF-" + shelf.getShelfNumber();
        addPower(values, zonePowerData, shelfAid, "InfoScr.PowerZone");
        addPower(values, feedPowerData, shelfAid, "InfoScr.PowerFeed");
        return values;
    }

    private static void addPower(List<ParameterValue> values, Map<String, Map<String, HashMap>> data, String shelfAid,
            String label) {
        Map<String, HashMap> entries;
        // Only the lookup of the outer map is locked; the inner maps are read after the lock is
        // released.
        synchronized (data) {
            entries = data.get(shelfAid);
        }
        if (entries == null) {
            return;
        }
        // Each row's label is the section text, the entry key and the attribute label. For zone 1
        // and attribute CURRENT, that is the zone text, then "1", then CURRENT's label, with the
        // attribute's value shown through display.
        for (Map.Entry<String, HashMap> entry : entries.entrySet()) {
            for (Object name : entry.getValue().keySet()) {
                // the zone, slot, feed and type name the entry, as its label does; the rest are the element's values
                if (!String.valueOf(name).matches("ZONE|TYPE|SLOT|FEED")) {
                    values.add(new ParameterValue(nib.getStringSafely(label) + " " + entry.getKey() + " " + label(String.valueOf(name)),
                            display(String.valueOf(entry.getValue().get(name)))));
                }
            }
        }
    }

    /**
     * Looks up "InfoScr." plus the parameter. When the lookup hands back that key unchanged, the
     * raw parameter name is used, so GCC0MODE with no text is labelled "GCC0MODE".
     */
    private static String label(String parameter) {
        String label = nib.getStringSafely("InfoScr." + parameter);
        return label.equals("InfoScr." + parameter) ? parameter : label;
    }
}
