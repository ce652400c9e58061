package com.jalnovel.optical.viking.common.app.upgrade;

public class NEStage {
    /**
     * Maps upgrade and IXP upgrade install states.
     */
    private static final String INSTALLSTAGE_AUTO = "AUTOUPGRD";
    private static final String INSTALLSTAGE_CANCEL = "CANCEL";
    private static final String INSTALLSTAGE_CHECK = "CHECK";
    private static final String INSTALLSTAGE_CHECK_RELEASE = "CHECK_RELEASE";
    private static final String INSTALLSTAGE_INACTIVE = "INACTIVE";
    private static final String INSTALLSTAGE_IDLE = "IDLE1";
    private static final String INSTALLSTAGE_LOAD = "LOAD";
    private static final String INSTALLSTAGE_LOAD_TRANSPORT_CARDS = "LOAD TRANSPORT CARDS";
    private static final String INSTALLSTAGE_INVOKE = "INVOKE";
    private static final String INSTALLSTAGE_INVOKE1 = "1ST_INVOKE";
    private static final String INSTALLSTAGE_INVOKE_TRANSPORT_CARDS = "INVOKE TRANSPORT CARDS";
    private static final String INSTALLSTAGE_INVOKE2 = "2ND_INVOKE";
    private static final String INSTALLSTAGE_WARMINVOKE = "WARMINVOKE";
    private static final String INSTALLSTAGE_COLDINVOKE = "COLDINVOKE";
    public static final String INSTALLSTAGE_FPGAUPGRADE = "FPGAUPGRADE";
    private static final String INSTALLSTAGE_COMMIT = "COMMIT";
    private static final String INSTALLSTAGE_DELIVER = "DELIVER";
    private static final String INSTALLSTAGE_NDELIVER = "NDELIVER";
    private static final String INSTALLSTAGE_DELETE = "DELETE";
    private static final String INSTALLSTAGE_LOAD_TCS = "LOAD_TCS";
    private static final String INSTALLSTAGE_INVOKE_TCS = "INVOKE_TCS";

    private static final String INSTALLSTAGE_INVOKETCS = "INVOKETCS";

    private static final String INSTALLSTAGE_SLOT_CHECK = "SLOT_CHECK";
    /**
     * Maps IXP upgrade states.
     */
    private static final String IXP_COMPATIBLE = "COMPATIBLE";
    private static final String IXP_INCOMPATIBLE = "INCOMPATIBLE";
    private static final String IXP_ACTIVE = "ACTIVE";
    private static final String IXP_INACTIVE = "INACTIVE";

    /**
     * Maps the result tag.
     */
    private static final String RESULT_PASS = "PASS";
    private static final String RESULT_FAIL = "FAIL";
    private static final String RESULT_INPROGRESS = "INPROGRESS";
    private static final String RESULT_IDLE = "IDLE";
    private static final String RESULT_REQUIRED = "REQUIRED";
    private static final String RESULT_STANDBY = "STANDBY";
    private static final String RESULT_READY = "READY";
    public static final String RESULT_AVAILABLE = "AVAILABLE";

    /**
     * An upgrade state in an unknown state.
     */
    public static final NEStage UPGRADESTATE_UNKNOWN = new NEStage(null, null);

    /**
     * An upgrade state in an INACTIVE.
     */
    public static final NEStage UPGRADESTATE_INACTIVE = new NEStage(INSTALLSTAGE_INACTIVE, null);

    /**
     * An upgrade state in an IDLE.
     */
    public static final NEStage UPGRADESTATE_IDLE = new NEStage(INSTALLSTAGE_IDLE, null);

    /**
    *An upgrade state in AUTO
    */
    public static final NEStage UPGRADESTATE_AUTO = new NEStage(INSTALLSTAGE_AUTO, null);
    /**
     * An upgrade state in a CHECK PASS.
     */
    public static final NEStage UPGRADESTATE_CHECK_PASS = new NEStage(INSTALLSTAGE_CHECK, RESULT_PASS);

    /**
     * An upgrade state in a CHECK FAIL.
     */
    public static final NEStage UPGRADESTATE_CHECK_FAIL = new NEStage(INSTALLSTAGE_CHECK, RESULT_FAIL);

    /**
     * An upgrade state in a CHECK INPROGRESS.
     */
    public static final NEStage UPGRADESTATE_CHECK_INPROGRESS = new NEStage(INSTALLSTAGE_CHECK,
            RESULT_INPROGRESS);

    public static final NEStage UPGRADESTATE_CHECK_RELEASE_INPROGRESS = new NEStage(
            INSTALLSTAGE_CHECK_RELEASE, RESULT_INPROGRESS);

    public static final NEStage UPGRADESTATE_CHECK_RELEASE_PASS = new NEStage(INSTALLSTAGE_CHECK_RELEASE, RESULT_PASS);

    public static final NEStage UPGRADESTATE_CHECK_RELEASE_FAIL = new NEStage(INSTALLSTAGE_CHECK_RELEASE, RESULT_FAIL);
    /**
     * An upgrade state in a LOAD PASS.
     */
    public static final NEStage UPGRADESTATE_LOAD_PASS = new NEStage(INSTALLSTAGE_LOAD, RESULT_PASS);

    /**
     * An upgrade state in a LOAD FAIL.
     */
    public static final NEStage UPGRADESTATE_LOAD_FAIL = new NEStage(INSTALLSTAGE_LOAD, RESULT_FAIL);

    /**
     * An upgrade state in a LOAD INPROGRESS.
     */
    public static final NEStage UPGRADESTATE_LOAD_INPROGRESS = new NEStage(INSTALLSTAGE_LOAD, RESULT_INPROGRESS);

    /**
     * An upgrade state in a LOAD TRANSPORT CARDS PASS.
     */
    public static final NEStage UPGRADESTATE_LOADTCS_PASS = new NEStage(INSTALLSTAGE_LOAD_TCS,
            RESULT_PASS);

    /**
     * An upgrade state in a LOAD TRANSPORT CARDS FAIL.
     */
    public static final NEStage UPGRADESTATE_LOADTCS_FAIL = new NEStage(INSTALLSTAGE_LOAD_TCS,
            RESULT_FAIL);

    /**
     * An upgrade state in a LOAD TRANSPORT CARDS INPROGRESS.
     */
    public static final NEStage UPGRADESTATE_LOADTCS_INPROGRESS = new NEStage(
            INSTALLSTAGE_LOAD_TCS, RESULT_INPROGRESS);
    /**
     * An upgrade state in a INVOKE PASS.
     */
    public static final NEStage UPGRADESTATE_INVOKE_PASS = new NEStage(INSTALLSTAGE_INVOKE, RESULT_PASS);

    /**
     * An upgrade state in a INVOKE FAIL.
     */
    public static final NEStage UPGRADESTATE_INVOKE_FAIL = new NEStage(INSTALLSTAGE_INVOKE, RESULT_FAIL);

    /**
     * An upgrade state in a INVOKE INPROGRESS.
     */
    public static final NEStage UPGRADESTATE_INVOKE_INPROGRESS = new NEStage(INSTALLSTAGE_INVOKE,
            RESULT_INPROGRESS);

    /**
     * An upgrade state in a INVOKE TRANSPORT CARDS PASS.
     */
    public static final NEStage UPGRADESTATE_INVOKETCS_PASS = new NEStage(INSTALLSTAGE_INVOKETCS,RESULT_PASS);

    /**
     * An upgrade state in a INVOKE TRANSPORT CARDS FAIL.
     */
    public static final NEStage UPGRADESTATE_INVOKETCS_FAIL = new NEStage(INSTALLSTAGE_INVOKETCS,RESULT_FAIL);
    /**
     * An upgrade state in a INVOKE1 PASS.
     */
    public static final NEStage UPGRADESTATE_INVOKE1_PASS = new NEStage(INSTALLSTAGE_INVOKE1, RESULT_PASS);

    /**
     * An upgrade state in a INVOKE2 PASS.
     */
    public static final NEStage UPGRADESTATE_INVOKE2_PASS = new NEStage(INSTALLSTAGE_INVOKE2, RESULT_PASS);

    /**
     * An upgrade state in a INVOKE2 Fail.
     */
    public static final NEStage UPGRADESTATE_INVOKE2_FAIL = new NEStage(INSTALLSTAGE_INVOKE2, RESULT_FAIL);

    /**
     * An upgrade state in a INVOKE2 IDLE.
     */
    public static final NEStage UPGRADESTATE_INVOKE2_IDLE = new NEStage(INSTALLSTAGE_INVOKE2, RESULT_IDLE);

    /**
     * An upgrade state in a LOAD TRANSPORT CARDS FAIL.
     */
    public static final NEStage UPGRADESTATE_LOADTCS = new NEStage(INSTALLSTAGE_LOAD_TCS, RESULT_FAIL);

    /**
     * An upgrade state in a WARMINVOKE REQUIRED.
     */
    public static final NEStage UPGRADESTATE_WARMINVOKE_REQUIRED = new NEStage(INSTALLSTAGE_WARMINVOKE,
            RESULT_REQUIRED);

    /**
     * An upgrade state in a COLDINVOKE REQUIRED.
     */
    public static final NEStage UPGRADESTATE_COLDINVOKE_REQUIRED = new NEStage(INSTALLSTAGE_COLDINVOKE,
            RESULT_REQUIRED);

    /**
     * An upgrade state in a COLDINVOKE AVAILABLE.
     */
    public static final NEStage UPGRADESTATE_COLDINVOKE_AVAILABLE = new NEStage(INSTALLSTAGE_COLDINVOKE,
            RESULT_AVAILABLE);
    /**
     * An upgrade state in a FPGAUPGRADE AVAILABLE.
     */
    public static final NEStage UPGRADESTATE_FPGAUPGRADE_AVAILABLE = new NEStage(INSTALLSTAGE_FPGAUPGRADE, RESULT_AVAILABLE);

    /**
     * An upgrade state in a WARMINVOKE STANDBY.
     */
    public static final NEStage UPGRADESTATE_WARMINVOKE_STANDBY = new NEStage(INSTALLSTAGE_WARMINVOKE,
            RESULT_STANDBY);

    /**
     * An upgrade state in a COLDINVOKE STANDBY.
     */
    public static final NEStage UPGRADESTATE_COLDINVOKE_STANDBY = new NEStage(INSTALLSTAGE_COLDINVOKE,
            RESULT_STANDBY);

    /**
     * An upgrade state in a WARMINVOKE READY.
     */
    public static final NEStage UPGRADESTATE_WARMINVOKE_READY = new NEStage(INSTALLSTAGE_WARMINVOKE,
            RESULT_READY);

    /**
     * An upgrade state in a COLDINVOKE READY.
     */
    public static final NEStage UPGRADESTATE_COLDINVOKE_READY = new NEStage(INSTALLSTAGE_COLDINVOKE,
            RESULT_READY);

    /**
     * An upgrade state in a INVOKETCS INPROGRESS.
     */
    public static final NEStage UPGRADESTATE_INVOKETCS_INPROGRESS = new NEStage(INSTALLSTAGE_INVOKETCS,
            RESULT_INPROGRESS);

    /**
     * An upgrade state in a INVOKETCS IDLE.
     */

    public static final NEStage UPGRADESTATE_INVOKETCS_IDLE = new NEStage(INSTALLSTAGE_INVOKETCS,
            RESULT_IDLE);

    /**
     * An upgrade state in a COMMIT PASS.
     */
    public static final NEStage UPGRADESTATE_COMMIT_PASS = new NEStage(INSTALLSTAGE_COMMIT, RESULT_PASS);

    /**
     * An upgrade state in a COMMIT FAIL.
     */
    public static final NEStage UPGRADESTATE_COMMIT_FAIL = new NEStage(INSTALLSTAGE_COMMIT, RESULT_FAIL);

    /**
     * An upgrade state in a COMMIT INPROGRESS.
     */
    public static final NEStage UPGRADESTATE_COMMIT_INPROGRESS = new NEStage(INSTALLSTAGE_COMMIT,
            RESULT_INPROGRESS);

    /**
     * An upgrade state in a CANCEL PASS.
     */
    public static final NEStage UPGRADESTATE_CANCEL_PASS = new NEStage(INSTALLSTAGE_CANCEL, RESULT_PASS);

    /**
     * An upgrade state in a CANCEL FAIL.
     */
    public static final NEStage UPGRADESTATE_CANCEL_FAIL = new NEStage(INSTALLSTAGE_CANCEL, RESULT_FAIL);

    /**
     * An upgrade state in a CANCEL INPROGRESS.
     */
    public static final NEStage UPGRADESTATE_CANCEL_INPROGRESS = new NEStage(INSTALLSTAGE_CANCEL,
            RESULT_INPROGRESS);

    /**
     * An upgrade state in a DELIVER PASS.
     */
    public static final NEStage UPGRADESTATE_DELIVER_PASS = new NEStage(INSTALLSTAGE_DELIVER, RESULT_PASS);

    /**
     * An upgrade state in a DELIVER FAIL.
     */
    public static final NEStage UPGRADESTATE_DELIVER_FAIL = new NEStage(INSTALLSTAGE_DELIVER, RESULT_FAIL);

    /**
     * An upgrade state in a DELIVER INPROGRESS.
     */
    public static final NEStage UPGRADESTATE_DELIVER_INPROGRESS = new NEStage(INSTALLSTAGE_DELIVER,
            RESULT_INPROGRESS);

    /**
     * An upgrade state in a DELETE INPROGRESS.
     */
    public static final NEStage UPGRADESTATE_DELETE_INPROGRESS = new NEStage(INSTALLSTAGE_DELETE, RESULT_INPROGRESS);


    /**
     * An upgrade state in a COMPATIBLE.
     */
    public static final NEStage IXP_STAGE_COMPATIBLE = new NEStage(IXP_COMPATIBLE, null);

    /**
     * An upgrade state in an INCOMPATIBLE.
     */
    public static final NEStage IXP_STAGE_INCOMPATIBLE = new NEStage(IXP_INCOMPATIBLE, null);

    /**
     * An upgrade state in an ACTIVE.
     */
    public static final NEStage IXP_STAGE_ACTIVE = new NEStage(IXP_ACTIVE, null);

    /**
     * An upgrade state in an INACTIVE.
     */
    public static final NEStage IXP_STAGE_INACTIVE = new NEStage(IXP_INACTIVE, null);

    /**
     * The install stage.
     */
    private final String installStage;

    /**
     * The result of the stage.
     */
    private final String result;

    /**
     * Constructor.<br>
     * Constructs an NE upgrade state.
     * 
     * @param installStage
     *            The install stage.
     * @param result
     *            The result of the stage.
     */
    public NEStage(String installStage, String result) {
        // Empty strings are stored as null so that a blank stage read from the network element
        // compares equal to UPGRADESTATE_UNKNOWN and displays as unknown. A null argument is kept
        // as null, since "".equals(null) is false.
        if ("".equals(installStage)) {
            this.installStage = null;
        } else {
            this.installStage = installStage;
        }
        // The same rule applies to the result: an empty result becomes null, so ("LOAD", "")
        // behaves exactly like ("LOAD", null) in equals and toString.
        if ("".equals(result)) {
            this.result = null;
        } else {
            this.result = result;
        }
    }

    /**
     * Returns the upgrade state in a human readable format.
     * 
     * @return The human readable format of the upgrade state.
     */
    @Override
    public String toString() {
        // A null stage always displays as unknown, even when a result is present.
        String displayString = UpgradeResource.UNKNOWN;
        // A stage with no result shows the translated stage name alone. A stage that is not in
        // translateState, such as "ACTIVE" or "SLOT_CHECK" read as raw text, is shown exactly as
        // received.
        if ((installStage != null) && (result == null)) {
            String stageString = translateState(installStage);
            if (stageString == null) {
                displayString = installStage;
            } else {
                displayString = stageString;
            }
        } else if ((installStage != null) && (result != null)) {
            String stageString = translateState(installStage);
            String resultString = translateResult(result);
            if ((stageString == null) || (resultString == null)) {
                displayString = installStage + ", " + result;
            } else {
                displayString = stageString + " " + resultString;
            }
        }
        return displayString;
    }

    /**
     * Returns the hash of this upgrade state.
     * 
     * @return This upgrades state hash.
     */
    @Override
    public int hashCode() {
        // The hash is taken from the translated stage name, so stage aliases that equals treats as
        // the same stage hash alike, combined with the raw result.
        String stage = INSTALLSTAGE_INVOKE1.equals(installStage) ? INSTALLSTAGE_INVOKE : installStage;
        String stageKey = (stage == null) ? null : translateState(stage);
        if (stageKey == null) {
            stageKey = stage;
        }
        return 31 * ((stageKey == null) ? 0 : stageKey.hashCode()) + ((result == null) ? 0 : result.hashCode());
    }

    /**
     * Returns whether two NE upgrade states are the same.
     * 
     * @return True if the two NE upgrade states are the same, false otherwise.
     */
    @Override
    public boolean equals(Object obj) {
        boolean isEqual = false;
        if (obj == this) {
            isEqual = true;
        } else if ((obj != null) && (obj instanceof NEStage)) {
            NEStage stage = (NEStage) obj;
            boolean installStagesEqual = false;
            if (installStage == null) {
                if (stage.installStage == null) {
                    installStagesEqual = true;
                }
            } else if (installStage.equals(stage.installStage)) {
                // Beyond exact matches, some differently spelled stages count as the same stage.
                // Each alias group below must list the same names on both sides, or equality would
                // stop being symmetric.
                installStagesEqual = true;
            } else if ((INSTALLSTAGE_LOAD_TRANSPORT_CARDS.equals(installStage) || INSTALLSTAGE_LOAD_TCS
                    .equals(installStage))
                    && (INSTALLSTAGE_LOAD_TRANSPORT_CARDS.equals(stage.installStage) || INSTALLSTAGE_LOAD_TCS
                            .equals(stage.installStage))) {
                // "LOAD TRANSPORT CARDS" and "LOAD_TCS" are two spellings of one stage. For
                // example, new NEStage("LOAD TRANSPORT CARDS", "PASS") equals
                // UPGRADESTATE_LOADTCS_PASS.
                installStagesEqual = true;
            } else if ((INSTALLSTAGE_INVOKE.equals(installStage) || INSTALLSTAGE_INVOKE1.equals(installStage))
                    && (INSTALLSTAGE_INVOKE.equals(stage.installStage) || INSTALLSTAGE_INVOKE1
                            .equals(stage.installStage))) {
                // "INVOKE" and "1ST_INVOKE" are treated as one stage, so UPGRADESTATE_INVOKE1_PASS
                // equals UPGRADESTATE_INVOKE_PASS.
                installStagesEqual = true;
            } else if ((INSTALLSTAGE_INVOKE_TRANSPORT_CARDS.equals(installStage)
                    || INSTALLSTAGE_INVOKE_TCS.equals(installStage) || INSTALLSTAGE_INVOKETCS.equals(installStage) || INSTALLSTAGE_INVOKE2.equals(installStage))
                    && (INSTALLSTAGE_INVOKE_TRANSPORT_CARDS.equals(stage.installStage)
                            || INSTALLSTAGE_INVOKE_TCS.equals(stage.installStage) || INSTALLSTAGE_INVOKETCS.equals(stage.installStage) || INSTALLSTAGE_INVOKE2
                            .equals(stage.installStage))) {
                // "INVOKE TRANSPORT CARDS", "INVOKE_TCS", "INVOKETCS" and "2ND_INVOKE" form one
                // group. For example, UPGRADESTATE_INVOKE2_PASS equals
                // UPGRADESTATE_INVOKETCS_PASS.
                installStagesEqual = true;
          }
            // Results are compared only when the stages matched, and they need an exact match:
            // there are no result aliases, and null equals only null.
            if (installStagesEqual) {
                boolean resultsEqual = false;
                if (result == null) {
                    if (stage.result == null) {
                        resultsEqual = true;
                    }
                } else if (result.equals(stage.result)) {
                    resultsEqual = true;
                }
                if (installStagesEqual && resultsEqual) {
                    isEqual = true;
                }
            }
        }
        return isEqual;
    }

    /**
     * Gets the upgrade state based on the install stage and result.
     * 
     * @param installStage
     *            The install stage.
     * @param result
     *            The result.
     * @return The upgrade state based on the install stage and result.
     */
    public static NEStage getUpgradeState(String installStage, String result) {
        // This always builds a new instance and never returns one of the shared constants, so
        // compare the result with equals, not with ==.
        return new NEStage(installStage, result);
    }

    /**
     * Returns the human readable format of the specified essential install stage.
     * 
     * @param installStage
     *            The specified essential install stage.
     * @return The human readable format of the specified essential install stage, or null if it doesn't map to any
     *         human readable format.
     */
    private static String translateState(String installStage) {
        // The branches are tested in order and the first match wins. IXP_INACTIVE has the same
        // text, "INACTIVE", so it is caught here and never reaches the IXP_INACTIVE branch further
        // down.
        if (installStage.equals(INSTALLSTAGE_INACTIVE) || installStage.equals(INSTALLSTAGE_INACTIVE)) {
            return UpgradeResource.INACTIVE;
        } else if (installStage.equals(INSTALLSTAGE_IDLE)) {
            return UpgradeResource.IDLE1;
        } else if (installStage.equals(INSTALLSTAGE_FPGAUPGRADE)) {
            return UpgradeResource.FPGAUPGRADE;
        } else if (installStage.equals(INSTALLSTAGE_AUTO)) {
            return UpgradeResource.AUTO;
        }else if (installStage.equals(INSTALLSTAGE_SLOT_CHECK)) {
            return UpgradeResource.SLOT_CHECK;
        } else if (installStage.equals(INSTALLSTAGE_CHECK)) {
            return UpgradeResource.CHECK;
        } else if (installStage.equals(INSTALLSTAGE_CHECK_RELEASE)) {
            return UpgradeResource.CHECK_RELEASE;
        } else if (installStage.equals(INSTALLSTAGE_LOAD)) {
            return UpgradeResource.LOAD;
        } else if (installStage.equals(INSTALLSTAGE_LOAD_TRANSPORT_CARDS) || installStage.equals(INSTALLSTAGE_LOAD_TCS)) {
            return UpgradeResource.LOAD_TCS;
        } else if (installStage.equals(INSTALLSTAGE_INVOKE)) {
            return UpgradeResource.INVOKE;
        } else if (installStage.equals(INSTALLSTAGE_INVOKE1)) {
            return UpgradeResource.INVOKE1;
        } else if (installStage.equals(INSTALLSTAGE_INVOKE_TRANSPORT_CARDS) || installStage.equals(INSTALLSTAGE_INVOKE_TCS) || installStage.equals(INSTALLSTAGE_INVOKETCS) || installStage.equals(INSTALLSTAGE_INVOKE2)) {
            return UpgradeResource.INVOKE2;
        } else if (installStage.equals(INSTALLSTAGE_WARMINVOKE)) {
            return UpgradeResource.WARMINVOKE;
        } else if (installStage.equals(INSTALLSTAGE_COLDINVOKE)) {
            return UpgradeResource.COLDINVOKE;
        } else if ( installStage.equals(INSTALLSTAGE_COMMIT)) {
            return UpgradeResource.COMMIT;
        } else if (installStage.equals(INSTALLSTAGE_CANCEL)) {
            return UpgradeResource.CANCEL;
        } else if (installStage.equals(INSTALLSTAGE_DELIVER)) {
            return UpgradeResource.DELIVER;
        } else if (installStage.equals(INSTALLSTAGE_NDELIVER)) {
            return UpgradeResource.NDELIVER;
        } else if (installStage.equals(INSTALLSTAGE_DELETE)) {
            return UpgradeResource.DELETE;
        } else if (installStage.equals(IXP_COMPATIBLE)) {
            return UpgradeResource.IXP_COMPATIBLE;
        } else if (installStage.equals(IXP_INCOMPATIBLE)) {
            return UpgradeResource.IXP_INCOMPATIBLE;
        } else if (installStage.equals(IXP_INACTIVE)) {
            return UpgradeResource.IXP_INACTIVE;
        } else {
            // A null return tells toString to fall back to the raw stage text; callers must not
            // treat it as an error.
            return null;
        }
    }
    /**
    * Return whether the stage is INPROGRESS.
    */
    public boolean isInProgress() {
        // True only for the exact result "INPROGRESS"; the stage does not matter, and a null
        // result gives false.
        return RESULT_INPROGRESS.equals(result);
    }
    
    /**
     * Return whether the install stage is CHECK_RELEASE or DELIVER.
     * @return true if the install stage is CHECK_RELEASE or DELIVER, false otherwise.
     */
    
    public boolean isCheckingOrDeliveringRelease() {
        // The match is exact, so stage aliases do not apply here, and a null stage gives false.
        return INSTALLSTAGE_CHECK_RELEASE.equals(installStage) || INSTALLSTAGE_DELIVER.equals(installStage);
    }

    /**
     * Returns the human readable format of the specified result.
     * 
     * @param result
     *            The specified result.
     * @return The human readable format of the specified result, or null if it doesn't map to any human readable
     *         format.
     */
    private static String translateResult(String result) {
        // This method accepts null and returns null for it, which toString then treats as "no
        // translation".
        if (result == null) {
            return null;
        }
        if (result.equals(RESULT_PASS)) {
            return UpgradeResource.PASS;
        }
        if (result.equals(RESULT_FAIL)) {
            return UpgradeResource.FAIL;
        }
        if (result.equals(RESULT_INPROGRESS)) {
            return UpgradeResource.INPROGRESS;
        }
        if (result.equals(RESULT_IDLE)) {
            return UpgradeResource.IDLE;
        }
        if (result.equals(RESULT_REQUIRED)) {
            return UpgradeResource.REQUIRED;
        }
        if (result.equals(RESULT_STANDBY)) {
            return UpgradeResource.STANDBY;
        }
        if (result.equals(RESULT_READY)) {
            return UpgradeResource.READY;
        }
        if (result.equals(RESULT_AVAILABLE)) {
            return UpgradeResource.AVAILABLE;
        }
        return null;
    }
}
