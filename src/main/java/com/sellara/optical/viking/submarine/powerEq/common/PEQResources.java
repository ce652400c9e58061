/*
 * Holds the lookup keys for the texts shown by power equalization, ASE instantiation and ASE fault
 * management, as string constants in one interface with no methods and no state. Nearly every
 * value is a lower-case, dot-separated key rather than wording. The exceptions are the two save
 * labels, which hold the display text itself. The keys form families by role: status lines for
 * running steps, error, confirmation, information and warning texts split into header and message
 * keys, progress-dialog titles, file-chooser titles and tooltips. No constant refers to another,
 * and nothing here needs a call order.
 */
package com.sellara.optical.viking.submarine.powerEq.common;

/**
 * Resource keys for the power equalization and ASE texts.
 */
public interface PEQResources {

    /** Power Equalization Status Message Resources. */
    public static final String POWER_EQ_STATUS_MESSAGE_DONE = "power.eq.status.message.done"; //$NON-NLS-1$
    /**
     * Every field in an interface is implicitly public, static and final, and each of these is a
     * compile-time String constant. javac therefore copies the value into every class that reads
     * it. After a value changes, those classes must be recompiled or they keep looking up the old
     * key. A class that implements PEQResources can use these names unqualified.
     */
    public static final String POWER_EQ_STATUS_MESSAGE_ERROR = "power.eq.status.message.error"; //$NON-NLS-1$
    /**
     * The trailing $NON-NLS-1$ marker tells Eclipse string-externalization checks that the first
     * literal on that line is deliberately left untranslated. A new constant written without the
     * marker gets flagged by those checks. The lookup itself does not depend on the marker.
     */
    public static final String POWER_EQ_STATUS_MESSAGE_WARNING = "power.eq.status.message.warning"; //$NON-NLS-1$
    public static final String POWER_EQ_STATUS_MESSAGE_LOADING_CONFIGURATION = "power.eq.status.message.loading.configuration"; //$NON-NLS-1$
    public static final String POWER_EQ_STATUS_MESSAGE_COMPUTING_POWERS = "power.eq.status.message.computing.powers"; //$NON-NLS-1$
    public static final String POWER_EQ_STATUS_MESSAGE_LOADING_EQUALIZATION = "power.eq.status.message.loading.equalization"; //$NON-NLS-1$
    public static final String POWER_EQ_STATUS_MESSAGE_CREATE_TEMPLATE = "power.eq.status.message.create.template"; //$NON-NLS-1$
    /**
     * Importing power levels and importing SSC parameters are separate flows. Each has its own
     * status key here and its own invalid-CSV error header and message further down. Changing one
     * flow's wording does not touch the other's.
     */
    public static final String POWER_EQ_STATUS_MESSAGE_IMPORT_POWER_LEVELS = "power.eq.status.message.import.power.levels"; //$NON-NLS-1$
    public static final String POWER_EQ_STATUS_MESSAGE_IMPORT_SSC_PARAMETERS = "power.eq.status.message.import.ssc.parameters"; //$NON-NLS-1$
    public static final String POWER_EQ_STATUS_MESSAGE_PROVISION_POWER_LEVELS = "power.eq.status.message.provision.power.levels"; //$NON-NLS-1$
    public static final String POWER_EQ_STATUS_MESSAGE_SSC_PARAMETERS = "power.eq.status.message.ssc.parameters"; //$NON-NLS-1$
    public static final String POWER_EQ_STATUS_MESSAGE_EXPORT_ALL_DATA = "power.eq.status.message.export.all.data"; //$NON-NLS-1$
    public static final String POWER_EQ_STATUS_MESSAGE_IMPORT_ALL_DATA = "power.eq.status.message.import.all.data"; //$NON-NLS-1$
    /**
     * Start, stop, commit and rollback of the EQ cycle each have the same six keys: this status
     * line, a final-confirmation message, a not-started warning header, an already-started warning
     * message, a progress-dialog header and a footer tooltip. A new cycle operation that follows
     * the same pattern needs all six.
     */
    public static final String POWER_EQ_STATUS_MESSAGE_START_EQ_CYCLE = "power.eq.status.message.start.eq.cycle"; //$NON-NLS-1$
    public static final String POWER_EQ_STATUS_MESSAGE_STOP_EQ_CYCLE = "power.eq.status.message.stop.eq.cycle"; //$NON-NLS-1$
    public static final String POWER_EQ_STATUS_MESSAGE_COMMIT_EQ_CYCLE = "power.eq.status.message.commit.eq.cycle"; //$NON-NLS-1$
    public static final String POWER_EQ_STATUS_MESSAGE_ROLLBACK_EQ_CYCLE = "power.eq.status.message.rollback.eq.cycle"; //$NON-NLS-1$

    // Error Messages
    public static final String POWER_EQ_ERROR_MESSAGE_POWERS_NOT_COMPUTED = "power.eq.error.message.powers.not.computed"; //$NON-NLS-1$
    /**
     * This value is the only one in this group with upper-case letters (NMCC). Java string lookups
     * are case-sensitive, so the key in the text source must match that casing exactly.
     */
    public static final String POWER_EQ_ERROR_MESSAGE_POWERS_NOT_AVAILABLE_FORACTIVE_NMCC_CHANNELS =
            "power.eq.error.message.powers.not.available.for.active.NMCC.channels"; //$NON-NLS-1$
    /**
     * The same top-delta condition also has a confirmation message and a confirmation header with
     * the suffix top.delta.greater. The error key and the confirmation keys are distinct values,
     * so each can carry its own wording.
     */
    public static final String POWER_EQ_ERROR_MESSAGE_POWERS_DELTA_TOP_GREATER_THAN_EXPECTED =
            "power.eq.error.message.powers.delta.top.greater.than.expected"; //$NON-NLS-1$

    /** Power Equalization Start EQ Status Message Resources. */
    public static final String POWER_EQ_STATUS_MESSAGE_EDIT_ALL_CHC_MODE_TO_OLL = "power.eq.status.message.edit.all.chc.mode.to.oll"; //$NON-NLS-1$
    /**
     * In this group, OLL and POWER mode changes come in ALL and ACTIVE variants, while LOSS has
     * only an ALL variant. The per-channel forms used by rollback are declared in the next group.
     */
    public static final String POWER_EQ_STATUS_MESSAGE_EDIT_ACTIVE_CHC_MODE_TO_OLL = "power.eq.status.message.edit.active.chc.mode.to.oll"; //$NON-NLS-1$
    public static final String POWER_EQ_STATUS_MESSAGE_EDIT_ALL_CHC_MODE_TO_POWER = "power.eq.status.message.edit.all.chc.mode.to.power"; //$NON-NLS-1$
    public static final String POWER_EQ_STATUS_MESSAGE_EDIT_ACTIVE_CHC_MODE_TO_POWER = "power.eq.status.message.edit.active.chc.mode.to.power"; //$NON-NLS-1$
    public static final String POWER_EQ_STATUS_MESSAGE_EDIT_ALL_CHC_MODE_TO_LOSS = "power.eq.status.message.edit.all.chc.mode.to.loss"; //$NON-NLS-1$
    /**
     * This ALL form differs in value from the singular SET_SSC_BASE_TARGET_POWER in the rollback
     * group. The two are not interchangeable keys.
     */
    public static final String POWER_EQ_STATUS_MESSAGE_SET_ALL_SSC_BASE_TARGET_POWER = "power.eq.status.message.set.all.ssc.base.target.power"; //$NON-NLS-1$

    /**
     * These update keys cover the SSC base target power and the reference bandwidth. The
     * empty-parameters key is the text for an update with nothing to apply.
     */
    public static final String POWER_EQ_STATUS_MESSAGE_UPDATE_SSC_POWER = "power.eq.status.message.update.ssc.power"; //$NON-NLS-1$
    public static final String POWER_EQ_STATUS_MESSAGE_UPDATE_BASE_POW_REF_BW = "power.eq.status.message.update.ssc.base.pow.ref.bw"; //$NON-NLS-1$
    public static final String POWER_EQ_STATUS_MESSAGE_UPDATE_SSC_BASE_TARGET_POWER = "power.eq.status.message.update.ssc.base.target.power"; //$NON-NLS-1$
    public static final String POWER_EQ_STATUS_MESSAGE_UPDATE_SSC_REF_BW = "power.eq.status.message.update.ssc.ref.bw"; //$NON-NLS-1$
    public static final String POWER_EQ_STATUS_MESSAGE_UPDATE_SSC_PARAMETERES_EMPTY = "power.eq.status.message.update.parameters.empty"; //$NON-NLS-1$

    /**
     * The NMCC and CHC target-power steps run in parallel but are scoped differently. Base target
     * power uses ALL for both. Control and new target power use ALL for NMCC but ACTIVE for CHC.
     * The save-current-target-powers keys carry no scope word.
     */
    public static final String POWER_EQ_STATUS_MESSAGE_SET_ALL_NMCC_BASE_TARGET_POWER = "power.eq.status.message.set.all.nmcc.base.target.power"; //$NON-NLS-1$
    public static final String POWER_EQ_STATUS_MESSAGE_SET_ALL_CHC_BASE_TARGET_POWER = "power.eq.status.message.set.all.chc.base.target.power"; //$NON-NLS-1$
    public static final String POWER_EQ_STATUS_MESSAGE_SET_ALL_NMCC_CONTROL_TARGET_POWER =
            "power.eq.status.message.set.all.nmcc.control.target.power"; //$NON-NLS-1$
    public static final String POWER_EQ_STATUS_MESSAGE_SET_ACTIVE_CHC_CONTROL_TARGET_POWER =
            "power.eq.status.message.set.active.chc.control.target.power"; //$NON-NLS-1$
    public static final String POWER_EQ_STATUS_MESSAGE_SET_ALL_NMCC_NEW_TARGET_POWER = "power.eq.status.message.set.all.nmcc.new.target.power"; //$NON-NLS-1$
    public static final String POWER_EQ_STATUS_MESSAGE_SET_ACTIVE_CHC_NEW_TARGET_POWER =
            "power.eq.status.message.set.active.chc.new.target.power"; //$NON-NLS-1$
    /**
     * The wait-for-power-state status pairs with POWER_EQ_ERROR_WAIT_FOR_NMCC_STATE_TIMEOUT and
     * POWER_EQ_ERROR_NMCC_INVALID_POWER_STATE. Those error keys hold the text for when the awaited
     * state does not come.
     */
    public static final String POWER_EQ_STATUS_MESSAGE_WAIT_FOR_ALL_NMCC_POWER_STATE =
            "power.eq.status.message.wait.for.all.nmcc.power.state"; //$NON-NLS-1$
    public static final String POWER_EQ_STATUS_MESSAGE_WAIT_FOR_ALL_CHC_POWER_STATE = "power.eq.status.message.wait.for.all.chc.power.state"; //$NON-NLS-1$
    /**
     * The saved current target powers are what the rollback group refers back to. The NMCC and CHC
     * saves have separate keys so each can be reported on its own.
     */
    public static final String POWER_EQ_STATUS_MESSAGE_SAVE_NMCC_CURRENT_TARGET_POWERS =
            "power.eq.status.message.save.nmcc.current.target.powers"; //$NON-NLS-1$
    public static final String POWER_EQ_STATUS_MESSAGE_SAVE_CHC_CURRENT_TARGET_POWERS =
            "power.eq.status.message.save.chc.current.target.powers"; //$NON-NLS-1$

    /** Power Equalization Rollback EQ Status Message Resources. */
    public static final String POWER_EQ_STATUS_MESSAGE_EDIT_CHC_MODE_TO_OLL = "power.eq.status.message.edit.chc.mode.to.oll"; //$NON-NLS-1$
    public static final String POWER_EQ_STATUS_MESSAGE_EDIT_CHC_MODE_TO_POWER = "power.eq.status.message.edit.chc.mode.to.power"; //$NON-NLS-1$
    /**
     * The value here contains chcs, while the similar
     * POWER_EQ_STATUS_MESSAGE_EDIT_ACTIVE_CHC_MODE_TO_POWER above contains chc. They are two
     * different keys, and swapping the constants changes which text is shown.
     */
    public static final String POWER_EQ_STATUS_MESSAGE_EDIT_ACTIVE_CHCS_MODE_TO_POWER =
            "power.eq.status.message.edit.active.chcs.mode.to.power"; //$NON-NLS-1$
    public static final String POWER_EQ_STATUS_MESSAGE_EDIT_CHC_MODE_TO_LOSS = "power.eq.status.message.edit.chc.mode.to.loss"; //$NON-NLS-1$
    public static final String POWER_EQ_STATUS_MESSAGE_SET_SSC_BASE_TARGET_POWER = "power.eq.status.message.set.ssc.base.target.power"; //$NON-NLS-1$
    /**
     * For both base target power and reference bandwidth there is a SET key and a SAME key with
     * different values. A caller can report a parameter being written and a parameter left at its
     * current value with different texts.
     */
    public static final String POWER_EQ_STATUS_MESSAGE_SAME_SSC_BASE_TARGET_POWER = "power.eq.status.message.same.ssc.base.target.power"; //$NON-NLS-1$
    public static final String POWER_EQ_STATUS_MESSAGE_SET_SSC_REF_BW = "power.eq.status.message.set.ssc.reference.bandwidth"; //$NON-NLS-1$
    public static final String POWER_EQ_STATUS_MESSAGE_SAME_SSC_REF_BW = "power.eq.status.message.same.ssc.reference.bandwidth"; //$NON-NLS-1$

    public static final String POWER_EQ_STATUS_MESSAGE_SET_NMCC_BASE_TARGET_POWER = "power.eq.status.message.set.nmcc.base.target.power"; //$NON-NLS-1$
    public static final String POWER_EQ_STATUS_MESSAGE_SET_CHC_BASE_TARGET_POWER = "power.eq.status.message.set.chc.base.target.power"; //$NON-NLS-1$
    /**
     * New target power has three NMCC keys (set, fixed, failed) but only two CHC keys (set,
     * failed). A CHC counterpart to the fixed variant would need a new constant.
     */
    public static final String POWER_EQ_STATUS_MESSAGE_SET_NMCC_NEW_TARGET_POWER_FAILED =
            "power.eq.status.message.set.nmcc.new.target.power.failed"; //$NON-NLS-1$
    public static final String POWER_EQ_STATUS_MESSAGE_SET_CHC_NEW_TARGET_POWER_FAILED =
            "power.eq.status.message.set.chc.new.target.power.failed"; //$NON-NLS-1$
    public static final String POWER_EQ_STATUS_MESSAGE_SET_NMCC_NEW_TARGET_POWER = "power.eq.status.message.set.nmcc.new.target.power"; //$NON-NLS-1$
    public static final String POWER_EQ_STATUS_MESSAGE_SET_NMCC_NEW_TARGET_POWER_FIXED =
            "power.eq.status.message.set.nmcc.new.target.power.fixed"; //$NON-NLS-1$
    public static final String POWER_EQ_STATUS_MESSAGE_SET_CHC_NEW_TARGET_POWER = "power.eq.status.message.set.chc.new.target.power"; //$NON-NLS-1$
    public static final String POWER_EQ_STATUS_MESSAGE_SET_NMCC_TARGET_POWER = "power.eq.status.message.set.nmcc.target.power"; //$NON-NLS-1$
    /**
     * This key covers a CHC that was selected but does not exist. It sits among the rollback
     * status keys although its value is a plain status message.
     */
    public static final String POWER_EQ_STATUS_MESSAGE_SELECTED_NON_EXISTING_CHC =
            "power.eq.status.message.selected.non.existing.chc"; //$NON-NLS-1$
    public static final String POWER_EQ_STATUS_MESSAGE_SET_CHC_TARGET_POWER = "power.eq.status.message.set.chc.target.power"; //$NON-NLS-1$
    public static final String POWER_EQ_STATUS_MESSAGE_SAVE_TABLE_DATA = "power.eq.status.message.save.table.data"; //$NON-NLS-1$
    /**
     * POWER_EQ_STATUS_MESSAGE_WAIT is generic, while the next key is specific to waiting on an
     * NMCC after sending rtrv. Both are status-line keys, not error keys.
     */
    public static final String POWER_EQ_STATUS_MESSAGE_WAIT = "power.eq.status.message.wait"; //$NON-NLS-1$
    public static final String POWER_EQ_STATUS_MESSAGE_WAIT_FOR_NMCC_SEND_RTRV_NMCC =
            "power.eq.status.message.wait.for.nmcc.send.rtrv.nmcc"; //$NON-NLS-1$
    /**
     * From here the keys switch to the power.eq.error.message namespace. NO_POWERS_DATA_TO_EXPORT
     * and EXPORTING_DATA each have a header key with the same suffix in the error group marked
     * Integration Completing.
     */
    public static final String POWER_EQ_ERROR_MESSAGE_NO_POWERS_DATA_TO_EXPORT =
            "power.eq.error.message.no.powers.data.to.export"; //$NON-NLS-1$
    /**
     * The matching header for the no-table-data case is POWER_EQ_ERROR_HEADER_NO_DATA_TO_SAVE,
     * whose suffix drops the word table. Matching by name alone would miss it.
     */
    public static final String POWER_EQ_ERROR_MESSAGE_NO_TABLE_DATA_TO_SAVE = "power.eq.error.message.no.table.data.to.save"; //$NON-NLS-1$
    public static final String POWER_EQ_ERROR_MESSAGE_EXPORTING_DATA = "power.eq.error.message.exporting.data"; //$NON-NLS-1$
    /**
     * IMPORT_DATA_CSV_INVALID, PROVISION_POWER_DATA_INVALID and IMPORT_SSC_PARAMETERS_CSV_INVALID
     * each have a header key with the same suffix. A dialog built from them takes its title and
     * body from two lookups.
     */
    public static final String POWER_EQ_ERROR_MESSAGE_IMPORT_DATA_CSV_INVALID =
            "power.eq.error.message.import.data.csv.invalid"; //$NON-NLS-1$
    public static final String POWER_EQ_ERROR_MESSAGE_PROVISION_POWER_DATA_INVALID =
            "power.eq.error.message.provision.power.data.invalid"; //$NON-NLS-1$
    public static final String POWER_EQ_ERROR_MESSAGE_IMPORT_SSC_PARAMETERS_CSV_INVALID =
            "power.eq.error.message.import.ssc.parameters.csv.invalid"; //$NON-NLS-1$
    /**
     * Unlike most pairs in this interface, the header and message keys for base target power and
     * reference band are declared next to each other. Their values differ only in header versus
     * message.
     */
    public static final String POWER_EQ_ERROR_HEADER_BASE_TARGET_POWER_AND_REF_BAND_DATA_INVALID =
            "power.eq.error.header.base.target.power.and.ref.band.data.invalid"; //$NON-NLS-1$
    public static final String POWER_EQ_ERROR_MESSAGE_BASE_TARGET_POWER_AND_REF_BAND_DATA_INVALID =
            "power.eq.error.message.base.target.power.and.ref.band.data.invalid"; //$NON-NLS-1$
    public static final String POWER_EQ_ERROR_MESSAGE_IMPORT_DATA_CSV_PFIBREF_INVALID =
            "power.eq.error.header.import.data.csv.pfibref.invalid"; //$NON-NLS-1$
    /**
     * These keys cover input-validation outcomes: invalid power values, no active channels, a
     * failed power import, and invalid grid, top Tx or line selections.
     */
    public static final String POWER_EQ_ERROR_MESSAGE_INVALID_POWER_VALUES =
            "power.eq.error.message.invalid.power.values"; //$NON-NLS-1$
    public static final String POWER_EQ_ERROR_MESSAGE_NO_ACTIVE_CHANNELS = "power.eq.error.message.no.active.channels"; //$NON-NLS-1$
    public static final String POWER_EQ_ERROR_MESSAGE_POWER_IMPORT_FAILURE =
            "power.eq.error.message.power.import.failure"; //$NON-NLS-1$
    public static final String POWER_EQ_ERROR_INVALID_GRID_CONFIGURATION =
            "power.eq.error.invalid.grid.configuration"; //$NON-NLS-1$
    public static final String POWER_EQ_ERROR_INVALID_TOP_TX = "power.eq.error.invalid.top.tx"; //$NON-NLS-1$
    public static final String POWER_EQ_ERROR_INVALID_LINES_SELECTION =
            "power.eq.error.invalid.lines.selection"; //$NON-NLS-1$

    /**
     * The SDMON and CHMON monitor powers each have two failure keys, not available and not
     * retrieved. That gives four distinct texts, one for each combination.
     */
    public static final String POWER_EQ_ERROR_SDMON_POWER_NOT_AVAILABLE =
            "power.eq.error.sdmon.power.not.available"; //$NON-NLS-1$
    public static final String POWER_EQ_ERROR_CHMON_POWER_NOT_AVAILABLE =
            "power.eq.error.chmon.power.not.available"; //$NON-NLS-1$
    public static final String POWER_EQ_ERROR_SDMON_POWER_NOT_RETRIEVED =
            "power.eq.error.sdmon.power.not.retrieved"; //$NON-NLS-1$
    public static final String POWER_EQ_ERROR_CHMON_POWER_NOT_RETRIEVED =
            "power.eq.error.chmon.power.not.retrieved"; //$NON-NLS-1$
    /**
     * ASE instantiation has its own keys for the same two conditions,
     * ASE_ERROR_NMCC_INVALID_POWER_STATE and ASE_ERROR_WAIT_FOR_NMCC_STATE_TIMEOUT. Their values
     * differ, so each feature can word the condition differently.
     */
    public static final String POWER_EQ_ERROR_NMCC_INVALID_POWER_STATE =
            "power.eq.error.nmcc.invalid.power.state"; //$NON-NLS-1$
    public static final String POWER_EQ_ERROR_WAIT_FOR_NMCC_STATE_TIMEOUT =
            "power.eq.error.wait.for.nmcc.state.timeout"; //$NON-NLS-1$
    /**
     * The WSS key reports a missing WSS. It has no header counterpart in this interface.
     */
    public static final String POWER_EQ_ERROR_MISSING_WSS = "power.eq.error.missing.wss"; //$NON-NLS-1$
    public static final String PWER_EQ_ERRROR_MESSAGE_SAVING_TABLE_DATA = "power.eq.error.message.saving.data"; //$NON-NLS-1$
    /**
     * Saving the graph and saving the table data fail with separate error keys. Both live under
     * power.eq.error.message, and the save-as choice that leads to them has its own confirm keys
     * below.
     */
    public static final String PWER_EQ_ERRROR_MESSAGE_SAVING_GRAPH = "power.eq.error.message.saving.graph"; //$NON-NLS-1$
    /**
     * The Rx and Tx node accessibility keys are separate, so the text can say which end could not
     * be reached. The key that follows covers Tx and Rx nodes on different releases.
     */
    public static final String POWER_EQ_ERROR_RX_NODE_NOT_ACCESSIBLE = "power.eq.error.rx.node.not.accessible"; //$NON-NLS-1$
    public static final String POWER_EQ_ERROR_TX_NODE_NOT_ACCESSIBLE = "power.eq.error.tx.node.not.accessible"; //$NON-NLS-1$
    
    public static final String POWER_EQ_ERROR_TX_RX_NODE_DIFF_REL =
            "power.eq.error.nodes.different.release"; //$NON-NLS-1$

    // Confirmation Messages
    public static final String POWER_EQ_CONFIRM_MESSAGE_TOP_DELTA_GREATER =
            "power.eq.confirm.message.top.delta.greater"; //$NON-NLS-1$
    /**
     * Each of the confirmation messages top delta greater, CHC without NMCC, use imported powers,
     * set base powers and import only PFIB has a header key with the same suffix. The headers are
     * declared in two later groups.
     */
    public static final String POWER_EQ_CONFIRM_MESSAGE_CHC_WITHOUT_NMCC =
            "power.eq.confirm.message.chc.without.nmcc"; //$NON-NLS-1$
    public static final String POWER_EQ_CONFIRM_MESSAGE_USE_IMPORTED_POWERS =
            "power.eq.confirm.message.use.imported.powers"; //$NON-NLS-1$
    public static final String POWER_EQ_CONFIRM_MESSAGE_SET_BASE_POWERS =
            "power.eq.confirm.message.set.base.powers"; //$NON-NLS-1$
    /**
     * The final-confirmation messages for stop, start, commit and rollback have no per-operation
     * headers. All four share POWER_EQ_CONFIRM_HEADER_FINAL_CONFIRMATION.
     */
    public static final String POWER_EQ_CONFIRM_MESSAGE_STOP_EQ_FINAL_CONFIRMATION =
            "power.eq.confirm.message.stop.eq.final.confirmation"; //$NON-NLS-1$
    public static final String POWER_EQ_CONFIRM_MESSAGE_START_EQ_FINAL_CONFIRMATION =
            "power.eq.confirm.message.start.eq.final.confirmation"; //$NON-NLS-1$
    public static final String POWER_EQ_CONFIRM_MESSAGE_COMMIT_EQ_FINAL_CONFIRMATION =
            "power.eq.confirm.message.commit.eq.final.confirmation"; //$NON-NLS-1$
    /**
     * The ASE instantiation create and apply confirmations share
     * ASE_INST_CONFIRM_HEADER_FINAL_CONFIRMATION. The fault-management switch and reoptimization
     * confirmations share ASE_FAULT_MGMT_CONFIRM_HEADER_FINAL_CONFIRMATION.
     */
    public static final String ASE_INST_CONFIRM_MESSAGE_CREATE_FINAL_CONFIRMATION =
            "ase.inst.confirm.message.create.final.confirmation"; //$NON-NLS-1$
    public static final String ASE_INST_CONFIRM_MESSAGE_APPLY_FINAL_CONFIRMATION =
            "ase.inst.confirm.message.apply.final.confirmation"; //$NON-NLS-1$
    public static final String ASE_FAULT_MGMT_CONFIRM_MESSAGE_SWITCH_TO_TRAFFIC_FINAL_CONFIRMATION =
            "ase.fault.mgmt.confirm.message.switch.to.traffic.final.confirmation"; //$NON-NLS-1$
    public static final String ASE_FAULT_MGMT_CONFIRM_MESSAGE_SWITCH_TO_ASE_FINAL_CONFIRMATION =
            "ase.fault.mgmt.confirm.message.switch.to.ase.final.confirmation"; //$NON-NLS-1$
    public static final String POWER_EQ_CONFIRM_MESSAGE_ROLLBACK_EQ_FINAL_CONFIRMATION =
            "power.eq.confirm.message.rollback.eq.final.confirmation"; //$NON-NLS-1$
    public static final String POWER_EQ_CONFIRM_MESSAGE_IMPORT_ONLY_PFIB =
            "power.eq.confirm.message.import.only.pfib"; //$NON-NLS-1$
    /**
     * This message and POWER_EQ_SAVE_AS_HEADER frame the choice between saving the graph and
     * saving the table. The two labels below are the choice texts.
     */
    public static final String POWER_EQ_CONFIRM_SAVE_AS_OPTION =
            "power.eq.confirm.message.save.graph.table"; //$NON-NLS-1$
    public static final String POWER_EQ_SAVE_AS_HEADER =
            "power.eq.confirm.header.save.as.option"; //$NON-NLS-1$

    /**
     * These two values are the display wording itself, not dotted keys. Using them in a key lookup
     * would look for a key spelled Save Graph or Save Table.
     */
    public static final String POWER_EQ_SAVE_GRAPH = "Save Graph"; //$NON-NLS-1$
    public static final String POWER_EQ_SAVE_TABLE = "Save Table"; //$NON-NLS-1$
    
    /**
     * Provision power and SSC parameter are bare power.eq keys with no role word such as header or
     * message in the value.
     */
    public static final String POWER_EQ_PROVISION_POWER =
            "power.eq.provision.power"; //$NON-NLS-1$
    
    public static final String POWER_EQ_SSC_PARAMETER =
            "power.eq.ssc.parameter"; //$NON-NLS-1$
    
    /**
     * Reoptimization belongs to ASE fault management, so its confirmation key uses the
     * ase.fault.mgmt prefix even though it sits among the power.eq confirmations.
     */
    public static final String ASE_FAULT_MGMT_CONFIRM_MESSAGE_REOPTIMIZATION_FINAL_CONFIRMATION =
            "ase.fault.mgmt.confirm.message.reoptimization.final.confirmation"; //$NON-NLS-1$
    
    
    // Information Messages
    public static final String POWER_EQ_INFO_MESSAGE_START_EQ_FINISHED = "power.eq.info.message.start.eq.finished"; //$NON-NLS-1$
    /**
     * The information texts form header and message pairs. Start finished and wanted top have
     * their headers in the information group marked Integration Completing, while commit, create,
     * apply and SSC update have theirs here.
     */
    public static final String POWER_EQ_INFO_MESSAGE_WANTED_TOP = "power.eq.info.message.wanted.top"; //$NON-NLS-1$
    public static final String POWER_EQ_INFO_HEADER_COMMIT_EQ = "power.eq.info.header.commit.eq"; //$NON-NLS-1$
    public static final String ASE_INST_INFO_HEADER_CREATE = "ase.inst.info.header.create"; //$NON-NLS-1$
    public static final String ASE_INST_INFO_HEADER_APPLY = "ase.inst.info.header.apply"; //$NON-NLS-1$
    public static final String POWER_EQ_INFO_HEADER_SSC_UPDATE_EQ = "power.eq.info.header.ssc.update.eq"; //$NON-NLS-1$
    public static final String POWER_EQ_INFO_MESSAGE_COMMIT_EQ = "power.eq.info.message.commit.eq"; //$NON-NLS-1$
    public static final String ASE_INST_INFO_MESSAGE_CREATE = "ase.inst.info.message.create"; //$NON-NLS-1$
    public static final String ASE_INST_INFO_MESSAGE_APPLY = "ase.inst.info.message.apply"; //$NON-NLS-1$
    public static final String POWER_EQ_INFO_MESSAGE_SSC_UPDATE_EQ = "power.eq.info.message.ssc.update.eq"; //$NON-NLS-1$
    /**
     * The fixed variant is a second commit information message with a different value. It has no
     * header of its own, so a caller presenting it supplies a separate header key.
     */
    public static final String POWER_EQ_FIXED_INFO_MESSAGE_COMMIT_EQ = "power.eq.fixed.info.message.commit.eq"; //$NON-NLS-1$
    /**
     * The switch-to-traffic and switch-to-ASE information messages pair with
     * ASE_FAULT_MGMT_INFO_HEADER_SWITCH_TO_TRAFFIC and ASE_FAULT_MGMT_INFO_HEADER_SWITCH_TO_ASE
     * under Others.
     */
    public static final String ASE_FAULT_MGMT_INFO_MESSAGE_SWITCH_TO_TRAFFIC = "ase.fault.mgmt.info.message.switch.to.traffic"; //$NON-NLS-1$
    public static final String ASE_FAULT_MGMT_INFO_MESSAGE_SWITCH_TO_ASE = "ase.fault.mgmt.info.message.switch.to.ase"; //$NON-NLS-1$
    
    /**
     * Reoptimization is one of the few information pairs whose header and message keys are
     * declared side by side.
     */
    public static final String ASE_FAULT_MGMT_INFO_HEADER_REOPTIMIZATION = "ase.fault.mgmt.info.header.reoptimization"; //$NON-NLS-1$
    public static final String ASE_FAULT_MGMT_INFO_MESSAGE_REOPTIMIZATION = "ase.fault.mgmt.info.message.reoptimization"; //$NON-NLS-1$
    
    
    // Error Messages -Integration Completing
    public static final String POWER_EQ_ERROR_HEADER_NO_POWERS_DATA_TO_EXPORT =
            "power.eq.error.header.no.powers.data.to.export"; //$NON-NLS-1$
    public static final String POWER_EQ_ERROR_HEADER_EXPORTING_DATA =
            "power.eq.error.header.exporting.data"; //$NON-NLS-1$
    public static final String POWER_EQ_ERROR_HEADER_NO_DATA_TO_SAVE =
            "power.eq.error.header.no.data.to.save"; //$NON-NLS-1$
    public static final String POWER_EQ_ERROR_HEADER_IMPORT_DATA_CSV_INVALID =
            "power.eq.error.header.import.data.csv.invalid"; //$NON-NLS-1$
    public static final String POWER_EQ_ERROR_HEADER_IMPORT_SSC_PARAMETRS_CSV_INVALID =
            "power.eq.error.header.import.ssc.parameters.csv.invalid"; //$NON-NLS-1$
    public static final String POWER_EQ_ERROR_HEADER_PROVISION_POWER_DATA_INVALID =
            "power.eq.error.header.provision.power.data.invalid"; //$NON-NLS-1$
    /**
     * Each flow has its own terminating header: this one for the EQ cycle,
     * ASE_HEADER_TERMINATING_INSTANTIATION, ASE_FAULT_MGMT_HEADER_TERMINATING_SWITCHING and
     * ASE_HEADER_TERMINATING_REOPTIMIZATION.
     */
    public static final String POWER_EQ_ERROR_HEADER_TERMINATING_EQ_CYCLE =
            "power.eq.error.header.terminating.eq.cycle"; //$NON-NLS-1$
    /**
     * The ASE, SLIC10 and traffic errors have no header or message word in their values. The
     * tooltip keys for the traffic, ASE and SLIC fields under configuration.tab are separate keys.
     */
    public static final String POWER_EQ_ERROR_INVALID_ASE = "power.eq.error.invalid.ase"; //$NON-NLS-1$
    public static final String POWER_EQ_ERROR_INVALID_SLIC10 = "power.eq.error.invalid.slic10"; //$NON-NLS-1$
    public static final String POWER_EQ_ERROR_INVALID_TRAFFIC = "power.eq.error.invalid.traffic"; //$NON-NLS-1$

    // Confirmation Message -Integration Completing
    public static final String POWER_EQ_CONFIRM_HEADER_TOP_DELTA_GREATER =
            "power.eq.confirm.header.top.delta.greater"; //$NON-NLS-1$
    public static final String POWER_EQ_CONFIRM_HEADER_CHC_WITHOUT_NMCC =
            "power.eq.confirm.header.chc.without.nmcc"; //$NON-NLS-1$
    public static final String POWER_EQ_CONFIRM_HEADER_USE_IMPORTED_POWERS =
            "power.eq.confirm.header.use.imported.powers"; //$NON-NLS-1$
    public static final String POWER_EQ_CONFIRM_HEADER_IMPORT_ONLY_PFIB =
            "power.eq.confirm.header.import.only.pfib"; //$NON-NLS-1$

    // Information Message -Integration Completing
    public static final String POWER_EQ_INFO_HEADER_START_EQ_FINISHED =
            "power.eq.info.header.start.eq.finished"; //$NON-NLS-1$
    public static final String POWER_EQ_INFO_HEADER_WANTED_TOP = "power.eq.info.header.wanted.top"; //$NON-NLS-1$

    // Error Messages
    public static final String POWER_EQ_ERROR_HEADER_MODEL_ERROR = "power.eq.error.header.model.error"; //$NON-NLS-1$
    /**
     * The model-error and exception headers carry no message partner. A caller pairs them with
     * text from elsewhere, such as an exception's own message.
     */
    public static final String POWER_EQ_ERROR_HEADER_EXCEPTION = "power.eq.error.header.exception"; //$NON-NLS-1$
    public static final String POWER_EQ_ERROR_HEADER_POWER_IMPORT_FAILURE =
            "power.eq.error.header.power.import.failure"; //$NON-NLS-1$
    /**
     * SSC parameters have two failure headers, one for an exception and one for an import failure.
     * Each is distinct from the power import failure header above it.
     */
    public static final String POWER_EQ_ERROR_HEADER_SSC_PARAMETER_EXCEPTION =
            "power.eq.error.header.ssc.parameter.exception"; //$NON-NLS-1$
    public static final String POWER_EQ_ERROR_HEADER_SSC_PARAMETER_IMPORT_FAILURE =
            "power.eq.error.header.ssc.parameter.import.failure"; //$NON-NLS-1$
    public static final String POWER_EQ_ERROR_HEADER_PROVISION_CHC_POWER =
            "power.eq.error.header.provision.chc.power"; //$NON-NLS-1$
    public static final String POWER_EQ_ERROR_MESSAGE_PROVISION_CHC_POWER =
            "power.eq.error.message.provision.chc.power"; //$NON-NLS-1$
    /**
     * NMCC provisioning has a message key but no header key of its own; only the CHC provisioning
     * has one.
     */
    public static final String POWER_EQ_ERROR_MESSAGE_PROVISION_NMCC_POWER =
            "power.eq.error.message.provision.nmcc.power"; //$NON-NLS-1$
    /**
     * The compute-power failure message and header are the matching pair for the power
     * computation. Correction-factor computation and missing supported PECs have message keys
     * only.
     */
    public static final String POWER_EQ_ERROR_MESSAGE_COMPUTE_POWER_FAILURE =
            "power.eq.error.message.compute.power.failure"; //$NON-NLS-1$
    public static final String POWER_EQ_ERROR_HEADER_COMPUTE_POWER_FAILURE =
            "power.eq.error.header.compute.power.failure"; //$NON-NLS-1$
    public static final String POWER_EQ_ERROR_MESSAGE_CORRECTION_FACTOR_COMPUTATION_FALUIRE =
            "power.eq.error.message.correction.factor.computation.failure"; //$NON-NLS-1$
    public static final String POWER_EQ_ERROR_MESSAGE_SUPPORTED_PECS_NOT_AVAILABLE =
            "power.eq.error.message.supported.pecs.not.available"; //$NON-NLS-1$

    // Confirmation Messages
    public static final String POWER_EQ_CONFIRM_HEADER_SET_BASE_POWERS =
            "power.eq.confirm.header.set.base.powers"; //$NON-NLS-1$
    /**
     * Each of the three final-confirmation headers serves every final-confirmation message of its
     * feature, as noted at the confirmation messages above.
     */
    public static final String POWER_EQ_CONFIRM_HEADER_FINAL_CONFIRMATION =
            "power.eq.confirm.header.final.confirmation"; //$NON-NLS-1$
    
    public static final String ASE_INST_CONFIRM_HEADER_FINAL_CONFIRMATION =
            "ase.inst.confirm.header.final.confirmation"; //$NON-NLS-1$
    
    public static final String ASE_FAULT_MGMT_CONFIRM_HEADER_FINAL_CONFIRMATION =
            "ase.fault.mgmt.confirm.header.final.confirmation"; //$NON-NLS-1$
    
    
    // Warning Messages
    public static final String POWER_EQ_WARNING_HEADER_START_EQ_NOT_STARTED =
            "power.eq.warning.header.start.eq.not.started"; //$NON-NLS-1$
    /**
     * Each not-started warning header here pairs with an already-started warning message further
     * down. The exception is ASE instantiation, whose header says addition while its message key
     * says creation.
     */
    public static final String POWER_EQ_WARNING_HEADER_STOP_EQ_NOT_STARTED =
            "power.eq.warning.header.stop.eq.not.started"; //$NON-NLS-1$
    public static final String POWER_EQ_WARNING_HEADER_COMMIT_EQ_NOT_STARTED =
            "power.eq.warning.header.commit.eq.not.started"; //$NON-NLS-1$
    public static final String ASE_INST_WARNING_HEADER_CHC_NMCC_ADDITION_NOT_STARTED =
            "ase.inst.warning.header.chc.nmcc.addition.not.started"; //$NON-NLS-1$
    /**
     * The SSC parameter update pairs with
     * POWER_EQ_WARNING_MESSAGE_SSC_PARAMETER_UPDATE_ALREADY_STARTED. Reoptimization's not-started
     * header is declared under Others.
     */
    public static final String POWER_EQ_WARNING_HEADER_SSC_PARAMETER_UPDATE_NOT_STARTED =
            "power.eq.warning.header.ssc.parameter.update.not.started"; //$NON-NLS-1$
    public static final String ASE_FAULT_MGMT_WARNING_HEADER_SWITCH_TO_TRAFFIC_NOT_STARTED =
            "ase.fault.mgmt.warning.header.switch.to.traffic.not.started"; //$NON-NLS-1$
    public static final String ASE_FAULT_MGMT_WARNING_HEADER_SWITCH_TO_ASE_NOT_STARTED =
            "ase.fault.mgmt.warning.header.switch.to.ase.not.started"; //$NON-NLS-1$
    public static final String POWER_EQ_WARNING_HEADER_ROLLBACK_EQ_NOT_STARTED =
            "power.eq.warning.header.rollback.eq.not.started"; //$NON-NLS-1$

    // Progress Dialog Headers
    public static final String POWER_EQ_PROGRESS_DIALOG_HEADER_START_EQ =
            "power.eq.progress.dialog.header.start.eq"; //$NON-NLS-1$
    /**
     * There is one progress-dialog header per long-running operation: start, SSC parameter apply,
     * stop, commit, ASE create and apply, the two switches, and rollback. Reoptimization's header
     * is under Others.
     */
    public static final String POWER_EQ_PROGRESS_DIALOG_HEAEDER_SSC_PARAMETER =
            "power.eq.progress.dialog.header.ssc.paramater.apply.progress"; //$NON-NLS-1$
    public static final String POWER_EQ_PROGRESS_DIALOG_HEADER_STOP_EQ =
            "power.eq.progress.dialog.header.stop.eq"; //$NON-NLS-1$
    public static final String POWER_EQ_PROGRESS_DIALOG_HEADER_COMMIT_EQ =
            "power.eq.progress.dialog.header.commit.eq"; //$NON-NLS-1$
	public static final String ASE_INST_PROGRESS_DIALOG_HEADER_CREATE =
            "ase.inst.progress.dialog.header.create"; //$NON-NLS-1$
    public static final String ASE_INST_PROGRESS_DIALOG_HEADER_APPLY =
            "ase.inst.progress.dialog.header.apply"; //$NON-NLS-1$
    public static final String ASE_FAULT_MGMT_PROGRESS_DIALOG_HEADER_SWITCH_TO_TRAFFIC =
            "ase.fault.mgmt.progress.dialog.header.switch.to.traffic"; //$NON-NLS-1$
    public static final String ASE_FAULT_MGMT_PROGRESS_DIALOG_HEADER_SWITCH_TO_ASE =
            "ase.fault.mgmt.progress.dialog.header.switch.to.ase"; //$NON-NLS-1$
    public static final String POWER_EQ_PROGRESS_DIALOG_HEADER_ROLLBACK_EQ =
            "power.eq.progress.dialog.header.rollback.eq"; //$NON-NLS-1$

    // Others
    public static final String POWER_EQ_PROGRESS_HEADER_SAVING_TABLE_DATA =
            "power.eq.error.header.saving.data"; //$NON-NLS-1$
    /**
     * The unsupported-operation header pairs with the show-CHC and show-SDMON not-supported
     * warning messages, which are both declared in the warning group below.
     */
    public static final String POWER_EQ_WARNING_HEADER_UNSUPPORTED_OPERATION =
            "power.eq.warning.header.unsupported.operation"; //$NON-NLS-1$
    public static final String ASE_FAULT_MGMT_INFO_HEADER_SWITCH_TO_TRAFFIC=
            "ase.fault.mgmt.info.header.switch.to.traffic"; //$NON-NLS-1$
    public static final String ASE_FAULT_MGMT_INFO_HEADER_SWITCH_TO_ASE=
            "ase.fault.mgmt.info.header.switch.to.ase"; //$NON-NLS-1$
    /**
     * Reoptimization's progress header and not-started warning header both contain
     * ase.reoptimization in their values, while its info and confirmation keys use reoptimization
     * alone.
     */
    public static final String ASE_FAULT_MGMT_PROGRESS_DIALOG_HEADER_REOPTIMIZATION =
            "ase.fault.mgmt.progress.dialog.header.ase.reoptimization"; //$NON-NLS-1$
    public static final String ASE_FAULT_MGMT_WARNING_HEADER_REOPTIMIZATION_NOT_STARTED =
            "ase.fault.mgmt.warning.header.ase.reoptimization.not.started"; //$NON-NLS-1$
    

    // Warning Messages
    public static final String POWER_EQ_WARNING_MESSAGE_START_EQ_ALREADY_STARTED =
            "power.eq.warning.message.start.eq.already.started"; //$NON-NLS-1$
    public static final String POWER_EQ_WARNING_MESSAGE_STOP_EQ_ALREADY_STARTED =
            "power.eq.warning.message.stop.eq.already.started"; //$NON-NLS-1$
    /**
     * The EQ-cycle-not-started message has no dedicated header key. The per-operation not-started
     * headers above are the nearest titles.
     */
    public static final String POWER_EQ_WARNING_MESSAGE_EQ_CYCLE_NOT_STARTED =
            "power.eq.warning.message.eq.cycle.not.started"; //$NON-NLS-1$
    public static final String POWER_EQ_WARNING_MESSAGE_COMMIT_EQ_ALREADY_STARTED =
            "power.eq.warning.message.commit.eq.already.started"; //$NON-NLS-1$
    /**
     * ASE instantiation, both switches, SSC update and reoptimization each have an already-started
     * message next to the four EQ cycle operations.
     */
    public static final String ASE_INST_WARNING_MESSAGE_CHC_NMCC_CREATION_ALREADY_STARTED =
            "ase.inst.warning.message.chc.nmcc.creation.already.started"; //$NON-NLS-1$
    public static final String ASE_FAULT_MGMT_WARNING_MESSAGE_SWITCH_TO_TRAFFIC_ALREADY_STARTED =
            "ase.fault.mgmt.warning.message.switch.to.traffic.already.started"; //$NON-NLS-1$
    public static final String ASE_FAULT_MGMT_WARNING_MESSAGE_SWITCH_TO_ASE_ALREADY_STARTED =
            "ase.fault.mgmt..warning.message.switch.to.ase.already.started"; //$NON-NLS-1$
    public static final String POWER_EQ_WARNING_MESSAGE_ROLLBACK_EQ_ALREADY_STARTED =
            "power.eq.warning.message.rollback.eq.already.started"; //$NON-NLS-1$
    public static final String POWER_EQ_WARNING_MESSAGE_SSC_PARAMETER_UPDATE_ALREADY_STARTED =
            "power.eq.warning.message.ssc.parameter.update.already.started"; //$NON-NLS-1$
    public static final String POWER_EQ_WARNING_MESSAGE_SHOW_CHC_NOT_SUPPORTED =
            "power.eq.warning.message.show.chc.not.supported"; //$NON-NLS-1$
    public static final String POWER_EQ_WARNING_MESSAGE_SHOW_SDMON_NOT_SUPPORTED =
            "power.eq.warning.message.show.sdmon.not.supported"; //$NON-NLS-1$
    public static final String ASE_FAULT_MGMT_WARNING_MESSAGE_REOPTIMIZATION_ALREADY_STARTED = 
            "ase.fault.mgmt.warning.message.ase.reoptimization.already.started"; //$NON-NLS-1$
    

    // File Chooser Titles
    public static final String POWER_EQ_TITLE_CREATE_TEMPLATE = "power.eq.title.create.template"; //$NON-NLS-1$
    /**
     * The file-chooser titles match the template, import-powers, import-all, export-all and
     * save-table actions. Those actions also have status keys above.
     */
    public static final String POWER_EQ_TITLE_IMPORT_POWERS = "power.eq.title.import.powers"; //$NON-NLS-1$
    public static final String POWER_EQ_TITLE_IMPORT_ALL_DATA = "power.eq.title.import.all.data"; //$NON-NLS-1$
    public static final String POWER_EQ_TITLE_EXPORT_ALL_DATA = "power.eq.title.export.all.data"; //$NON-NLS-1$
    public static final String POWER_EQ_TITLE_SAVE_TABLE_DATA = "power.eq.title.save.table.data"; //$NON-NLS-1$

    // Tab Configuration View strings
    public static final String CONFIGURATION_TAB_PROVISION_POWER_TOP_TX_TOOLTIP =
            "configuration.tab.provision.power.levels.top.tx.tooltip"; //$NON-NLS-1$
    /**
     * The tooltips for the configuration tab use the configuration.tab prefix, not power.eq. Top
     * Tx and Top Rx, traffic, ASE and SLIC each have their own key.
     */
    public static final String CONFIGURATION_TAB_PROVISION_POWER_TOP_RX_TOOLTIP =
            "configuration.tab.provision.power.levels.top.rx.tooltip"; //$NON-NLS-1$
    public static final String CONFIGURATION_TAB_PROVISION_POWER_TRAFFIC_TOOLTIP =
            "configuration.tab.provision.power.levels.traffic.tooltip"; //$NON-NLS-1$
    public static final String CONFIGURATION_TAB_PROVISION_POWER_ASE_TOOLTIP =
            "configuration.tab.provision.power.levels.ase.tooltip"; //$NON-NLS-1$
    public static final String CONFIGURATION_TAB_PROVISION_POWER_SLIC_TOOLTIP =
            "configuration.tab.provision.power.levels.slic.tooltip"; //$NON-NLS-1$
    public static final String CONFIGURATION_TAB_PROVISION_POWER_CREATE_TEMPLATE_BUTTON_TOOLTIP =
            "configuration.tab.provision.power.levels.createTemplate.button.tooltip"; //$NON-NLS-1$
    /**
     * The import and create-template buttons of the provision-power area share the
     * provision.power.levels segment with the field tooltips above.
     */
    public static final String CONFIGURATION_TAB_PROVISION_POWER_IMPORT_BUTTON_TOOLTIP =
            "configuration.tab.provision.power.levels.import.button.tooltip"; //$NON-NLS-1$
    public static final String CONFIGURATION_TAB_FOOTER_COMPUTE_SPECTRUM_POWER_BUTTON_TOOLTIP =
            "configuration.tab.footer.compute.spectrums.power.button.tooltip"; //$NON-NLS-1$
    public static final String CONFIGURATION_TAB_FOOTER_HELP_BUTTON_TOOLTIP =
            "configuration.tab.footer.help.button.tooltip"; //$NON-NLS-1$

    // Tab Power Equalization View strings
    public static final String POWER_EQ_TAB_FOOTER_IMPORT_ALL_DATA_BUTTON_TOOLTIP =
            "power.eq.tab.footer.import.all.data.button.tooltip"; //$NON-NLS-1$
    /**
     * The footer tooltips of the power equalization tab cover import, export, the four cycle
     * operations and refresh.
     */
    public static final String POWER_EQ_TAB_FOOTER_EXPORT_ALL_DATA_BUTTON_TOOLTIP =
            "power.eq.tab.footer.export.all.data.button.tooltip"; //$NON-NLS-1$
    public static final String POWER_EQ_TAB_FOOTER_START_EQ_CYCLE_BUTTON_TOOLTIP =
            "power.eq.tab.footer.start.eq.cycle.button.tooltip"; //$NON-NLS-1$
    public static final String POWER_EQ_TAB_FOOTER_STOP_EQ_CYCLE_BUTTON_TOOLTIP =
            "power.eq.tab.footer.stop.eq.cycle.button.tooltip"; //$NON-NLS-1$
    public static final String POWER_EQ_TAB_FOOTER_COMMIT_EQ_CYCLE_BUTTON_TOOLTIP =
            "power.eq.tab.footer.commit.eq.cycle.button.tooltip"; //$NON-NLS-1$
    public static final String POWER_EQ_TAB_FOOTER_ROLLBACK_EQ_CYCLE_BUTTON_TOOLTIP =
            "power.eq.tab.footer.rollback.eq.cycle.button.tooltip"; //$NON-NLS-1$
    public static final String POWER_EQ_TAB_FOOTER_REFRESH_BUTTON_TOOLTIP =
            "power.eq.tab.footer.refresh.button.tooltip"; //$NON-NLS-1$

    // Tab Power Equalization Graph View strings
    public static final String POWER_EQ_TAB_GRAPH_FOOTER_RESET_ZOOM_BUTTON_TOOLTIP =
            "power.eq.tab.graph.footer.reset.zoom.button.tooltip"; //$NON-NLS-1$
    /**
     * Reset zoom has two keys, a footer tooltip and a right-click menu entry. The two places can
     * therefore show different wording.
     */
    public static final String POWER_EQ_TAB_GRAPH_FOOTER_ADD_ON_BUTTON_TOOLTIP =
            "power.eq.tab.graph.footer.graph.add.on.button.tooltip"; //$NON-NLS-1$
    public static final String POWER_EQ_TAB_GRAPH_RIGHT_CLICK_RESET_ZOOM =
            "power.eq.tab.graph.right.click.reset.zoom"; //$NON-NLS-1$
    public static final String POWER_EQ_TAB_GRAPH_RIGHT_CLICK_SAVE_GRAPH_AS =
            "power.eq.tab.graph.right.click.save.graph.as"; //$NON-NLS-1$

    public static final String POWER_EQ_ERROR_MESSAGE_LICENSE_NOT_AVAILABLE =
            "power.eq.error.message.license.not.available"; //$NON-NLS-1$
    /**
     * The license error has a general form and separate transmit and receive forms, so the text
     * can name which side lacks the license.
     */
    public static final String POWER_EQ_ERROR_MESSAGE_LICENSE_NOT_AVAILABLE_FOR_TRANSMIT =
            "power.eq.error.message.license.not.available.transmit"; //$NON-NLS-1$
    public static final String POWER_EQ_ERROR_MESSAGE_LICENSE_NOT_AVAILABLE_FOR_RECEIVE =
            "power.eq.error.message.license.not.available.receive"; //$NON-NLS-1$
    
    
    
    public static final String POWER_EQ_ERROR_HEADER_INVALID_VALUE_ENTERED =
            "power.eq.error.header.invalid.value.entered"; //$NON-NLS-1$
    
    /**
     * The no-NMCC-selected case has both header and message keys. The invalid-value header above
     * has no message partner.
     */
    public static final String POWER_EQ_ERROR_HEADER_NO_NMCC_SELECTED =
            "power.eq.error.header.no.nmcc.selected"; //$NON-NLS-1$
    
    public static final String POWER_EQ_ERROR_MESSAGE_NO_NMCC_SELECTED =
            "power.eq.error.message.no.nmcc.selected"; //$NON-NLS-1$

    public static final String ASE_INST_STATUS_MESSAGE_CREATE_CHC_NMCC =
            "ase.inst.status.message.create.chc.nmcc"; //$NON-NLS-1$
    /**
     * The ASE instantiation status keys cover the create and apply steps, done and error outcomes,
     * and per-item adding, created, done and error lines for CHC and for NMCC.
     */
    public static final String ASE_INST_STATUS_MESSAGE_APPLY_ASE_INSTANTIATION =
            "ase.inst.status.message.apply.ase.instantiation"; //$NON-NLS-1$
    public static final String ASE_INST_STATUS_MESSAGE_DONE = "ase.inst.status.message.done"; //$NON-NLS-1$
    public static final String ASE_INST_STATUS_MESSAGE_ERROR = "ase.inst.status.message.error"; //$NON-NLS-1$
    public static final String ASE_INST_STATUS_MESSAGE_ADD_CHC_DONE =
            "ase.inst.status.message.add.chc.done"; //$NON-NLS-1$
    public static final String ASE_INST_STATUS_MESSAGE_ADD_CHC_ERROR =
            "ase.inst.status.message.add.chc.error"; //$NON-NLS-1$
    public static final String ASE_INST_STATUS_MESSAGE_CREATE_CHC =
            "ase.inst.status.message.create.chc"; //$NON-NLS-1$
    /**
     * For CHC and NMCC there is an adding key and a create key with different values. Swapping
     * them changes which status line appears.
     */
    public static final String ASE_INST_STATUS_MESSAGE_ADDING_CHC =
            "ase.inst.status.message.adding.chc"; //$NON-NLS-1$
    public static final String ASE_INST_STATUS_MESSAGE_ADDING_NMCC =
            "ase.inst.status.message.adding.nmcc"; //$NON-NLS-1$
    public static final String ASE_INST_STATUS_MESSAGE_CREATE_NMCC =
            "ase.inst.status.message.create.nmcc"; //$NON-NLS-1$
    public static final String ASE_INST_STATUS_MESSAGE_ADD_NMCC_ERROR =
            "ase.inst.status.message.add.nmcc.error"; //$NON-NLS-1$
    public static final String ASE_INST_STATUS_MESSAGE_ADD_NMCC_DONE =
            "ase.inst.status.message.add.nmcc.done"; //$NON-NLS-1$
	 public static final String ASE_HEADER_TERMINATING_INSTANTIATION =
            "ase.header.terminating.instantiation"; //$NON-NLS-1$
	public static final String ASE_ERROR_NMCC_INVALID_POWER_STATE =
            "ase.error.nmcc.invalid.power.state"; //$NON-NLS-1$
    public static final String ASE_ERROR_WAIT_FOR_NMCC_STATE_TIMEOUT =
            "ase.error.wait.for.nmcc.state.timeout"; //$NON-NLS-1$ 
    
    
    // ASE FAULT MGMT Status Messages
    public static final String ASE_FAULT_MGMT_STATUS_MESSAGE_SWITCH_TO_TRAFFIC =
            "ase.fault.mgmt.status.message.switch.to.traffic"; //$NON-NLS-1$
    /**
     * Each switch direction has four status keys: the step itself, a switching-in-progress line,
     * done and error. The error pair is declared separately below.
     */
    public static final String ASE_FAULT_MGMT_STATUS_MESSAGE_SWITCH_TO_ASE =
            "ase.fault.mgmt.status.message.switch.to.ase"; //$NON-NLS-1$
    public static final String ASE_FAULT_MGMT_STATUS_MESSAGE_SWITCH_TO_TRAFFIC_DONE =
            "ase.fault.mgmt.status.message.switch.to.traffic.done"; //$NON-NLS-1$
    public static final String ASE_FAULT_MGMT_STATUS_MESSAGE_SWITCH_TO_ASE_DONE =
            "ase.fault.mgmt.status.message.switch.to.ase.done"; //$NON-NLS-1$
 
    public static final String ASE_FAULT_MGMT_STATUS_MESSAGE_SWITCH_TO_TRAFFIC_ERROR =
            "ase.fault_mgmt.status.message.switch.to.traffic.error"; //$NON-NLS-1$
    public static final String ASE_FAULT_MGMT_STATUS_MESSAGE_SWITCH_TO_ASE_ERROR =
            "ase.fault_mgmt.status.message.switch.to.ase.error"; //$NON-NLS-1$
    
    public static final String ASE_FAULT_MGMT_HEADER_TERMINATING_SWITCHING =
            "ase.fault.mgmt.header.terminating.switching"; //$NON-NLS-1$
    /**
     * The switching forms differ from the switch forms only in the word switching. They are
     * distinct keys and are not aliases of each other.
     */
    public static final String ASE_FAULT_MGMT_STATUS_MESSAGE_SWITCHING_TO_TRAFFIC =
            "ase.fault.mgmt.status.message.switching.to.traffic"; //$NON-NLS-1$
    public static final String ASE_FAULT_MGMT_STATUS_MESSAGE_SWITCHING_TO_ASE =
            "ase.fault.mgmt.status.message.switching.to.ase"; //$NON-NLS-1$
    /**
     * Reoptimization status follows the same step, done and error pattern, with ase.reoptimization
     * in the step key only.
     */
    public static final String ASE_FAULT_MGMT_STATUS_MESSAGE_ASE_REOPTIMIZATION =
            "ase.fault.mgmt.status.message.ase.reoptimization"; //$NON-NLS-1$
    public static final String ASE_FAULT_MGMT_STATUS_MESSAGE_REOPTIMIZATION_DONE =
            "ase.fault.mgmt.status.message.reoptimization.done"; //$NON-NLS-1$
    public static final String ASE_FAULT_MGMT_STATUS_MESSAGE_REOPTIMIZATION_ERROR =
            "ase.fault.mgmt.status.message.reoptimization.error"; //$NON-NLS-1$
    public static final String ASE_HEADER_TERMINATING_REOPTIMIZATION =
            "ase.fault.mgmt.header.terminating.reoptimization"; //$NON-NLS-1$
    
    /**
     * The constant name has no feature prefix, but its value is under ase.fault.mgmt and ends with
     * ase.reoptimization. Callers must use this constant for that exact text.
     */
    public static final String CHC_NO_CHILD_NMCC_ERROR_MESSAGE =
            "ase.fault.mgmt.chc.no.child.message.ase.reoptimization"; //$NON-NLS-1$
}
