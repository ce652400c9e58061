package com.jalnovel.optical.viking.client.app.equipmentFacility.testFunction.its.testConfig;

import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.EquipmentTypeI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.testFunction.ITSControllerI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.testFunction.testConfig.ITSTestConfigResourcesI;
import com.jalnovel.optical.viking.server.app.equipmentFacility.testFunction.ITSConfigModel;
import com.jalnovel.optical.viking.util.Constant;
import javax.swing.JToggleButton;

public class ITSConfigController implements CommandListenerI, ITSControllerI,
        ITSTestConfigResourcesI {

    /** The panel used by the controller */
    private ITSConfigPanel itsConfigPanel = null;

    /** Bool that tells whether the Generator A button clicked in the "on" state */
    private Boolean genAActive = false;
    /** Bool that tells whether the Generator B button clicked in the "on" state */
    private Boolean genBActive = false;
    /** Bool that tells whether the Monitor A button clicked in the "on" state */
    private Boolean monAActive = false;
    /** Bool that tells whether the Monitor B button clicked in the "on" state */
    private Boolean monBActive = false;

    /** the model instance */
    protected ITSConfigModel model = null;

    /** the equipment type */
    protected EquipmentTypeI eqptType = null;

    /** No ITS Pattern */
    private static final ConstantI nopattern = new Constant(
            ITSConfigController.NO_PATTERN);

    /**
     * Compared as the string "ETH10G" in the race-track paths, so it must not be null when those
     * run.
     */
    private String rate;

    /**
     * When true, a manual-mode button with no pattern is locked: Gen A and Mon A are hidden, while
     * Gen B and Mon B are forced on.
     */
    private boolean isOTN = false;

    /**
     * Disables the generator and monitor buttons for the race track mode and
     * selects Gen B / Mon A, or Gen A / Mon B for ETH10G on non-TRM equipment
     */
    private void raceTrackEnabled() {

        ((JToggleButton) itsConfigPanel.getObject(1))
                .setEnabled(Boolean.FALSE); // gen a
        ((JToggleButton) itsConfigPanel.getObject(1)).setSelected(Boolean.FALSE);
        ((JToggleButton) itsConfigPanel.getObject(1)).setVisible(Boolean.FALSE);
        ((JToggleButton) itsConfigPanel.getObject(4))
                .setEnabled(Boolean.FALSE); // mon b
        ((JToggleButton) itsConfigPanel.getObject(4)).setSelected(Boolean.FALSE);
        ((JToggleButton) itsConfigPanel.getObject(4)).setVisible(Boolean.FALSE);
        ((JToggleButton) itsConfigPanel.getObject(3))
                .setEnabled(Boolean.FALSE); // mon a
        ((JToggleButton) itsConfigPanel.getObject(3))
                .setSelected(Boolean.TRUE);
        ((JToggleButton) itsConfigPanel.getObject(3)).setVisible(Boolean.TRUE);
        ((JToggleButton) itsConfigPanel.getObject(2))
                .setEnabled(Boolean.FALSE); // gen b
        ((JToggleButton) itsConfigPanel.getObject(2))
                .setSelected(Boolean.TRUE);
        ((JToggleButton) itsConfigPanel.getObject(2)).setVisible(Boolean.TRUE);

        // These flags are kept in step with the button selection: index 1 is Gen A, 2 is Gen B, 3
        // is Mon A and 4 is Mon B.
        genAActive = Boolean.FALSE;
        genBActive = Boolean.TRUE;
        monAActive = Boolean.TRUE;
        monBActive = Boolean.FALSE;

        // The arrows are set before the genA..monB calls, in the same order as in testsetEnabled
        // and networkModeEnabled.
        rackTraceArrows();
        genA(Boolean.FALSE);
        genB(Boolean.TRUE);
        monA(Boolean.TRUE);
        monB(Boolean.FALSE);

        // Precondition: rate and eqptType must be set before this runs, since rate.toString() and
        // eqptType.getKey() are dereferenced here. This test must match the one in rackTraceArrows
        // so that the buttons and the arrows agree for the same rate and equipment.
        if (rate.toString().equals("ETH10G")
                && !"TRM".equals(eqptType.getKey())) {

            ((JToggleButton) itsConfigPanel.getObject(1))
                    .setSelected(Boolean.TRUE);
            ((JToggleButton) itsConfigPanel.getObject(1))
                    .setVisible(Boolean.TRUE);
            ((JToggleButton) itsConfigPanel.getObject(4))
                    .setSelected(Boolean.TRUE);
            ((JToggleButton) itsConfigPanel.getObject(4))
                    .setVisible(Boolean.TRUE);
            ((JToggleButton) itsConfigPanel.getObject(3))
                    .setSelected(Boolean.FALSE);
            ((JToggleButton) itsConfigPanel.getObject(3))
                    .setVisible(Boolean.FALSE);
            ((JToggleButton) itsConfigPanel.getObject(2))
                    .setSelected(Boolean.FALSE);
            ((JToggleButton) itsConfigPanel.getObject(2))
                    .setVisible(Boolean.FALSE);

            // Overrides the defaults set above, so for ETH10G on non-TRM equipment the final state
            // is Gen A and Mon B active, and Gen B and Mon A inactive and hidden.
            genAActive = Boolean.TRUE;
            genBActive = Boolean.FALSE;
            monAActive = Boolean.FALSE;
            monBActive = Boolean.TRUE;

            // Re-run after the flags change so the arrows reflect the overridden selection. The
            // genA..monB calls below then apply it, which means each of them runs twice on this
            // path.
            rackTraceArrows();
            genA(Boolean.TRUE);
            genB(Boolean.FALSE);
            monA(Boolean.FALSE);
            monB(Boolean.TRUE);

        }
        // Must run after every setSelected above, because it reads the button selection states
        // rather than the Active flags.
        manualLabelHandling();
    }

    /**
     * Sets the arrows to display in the Configuration Panel for the race
     * track mode
     */
    private void rackTraceArrows() {

        // Same ETH10G and non-TRM test as in raceTrackEnabled. If one test changes and the other
        // does not, the arrows will show the opposite direction to the selected buttons.
        if (rate.toString().equals("ETH10G")
                && !"TRM".equals(eqptType.getKey())) {

            itsConfigPanel.getLabel(39).setText(
                    SMALL_RIGHT_ARROW);
            itsConfigPanel.getLabel(39).setVisible(
                    true);
            itsConfigPanel.getLabel(40).setText(
                    SMALL_LEFT_ARROW);
            itsConfigPanel.getLabel(40).setVisible(
                    false);
            // The big left arrow in label 35 appears only in this case. Every other mode writes
            // blanks into 35, and label 36 is blanked in all the shown modes.
            itsConfigPanel.getLabel(35).setText(
                    BIG_LEFT_ARROW);
            itsConfigPanel.getLabel(36).setText(
                    "     ");
            itsConfigPanel.getLabel(38).setText(
                    SMALL_LEFT_ARROW);
            itsConfigPanel.getLabel(38).setVisible(
                    false);
            itsConfigPanel.getLabel(37).setText(
                    SMALL_RIGHT_ARROW);
            itsConfigPanel.getLabel(37).setVisible(
                    true);
        } else {
            // Outside ETH10G non-TRM this gives the race-track layout for Gen B / Mon A: 40 and 38
            // are visible, 39 and 37 are hidden, and the big arrow is blanked.
            itsConfigPanel.getLabel(39).setText(
                    SMALL_RIGHT_ARROW);
            itsConfigPanel.getLabel(39).setVisible(
                    false);
            itsConfigPanel.getLabel(40).setText(
                    SMALL_LEFT_ARROW);
            itsConfigPanel.getLabel(40).setVisible(
                    true);
            itsConfigPanel.getLabel(35).setText(
                    "     ");
            itsConfigPanel.getLabel(36).setText(
                    "     ");
            itsConfigPanel.getLabel(38).setText(
                    SMALL_LEFT_ARROW);
            itsConfigPanel.getLabel(38).setVisible(
                    true);
            itsConfigPanel.getLabel(37).setText(
                    SMALL_RIGHT_ARROW);
            itsConfigPanel.getLabel(37).setVisible(
                    false);
        }
        // Each arrow method finishes with commonArrows, after its own labels are set.
        commonArrows();
    }

    /**
     * Sets all the parameters in the Configuration Panel for the testset mode
     */
    private void testsetEnabled() {

        ((JToggleButton) itsConfigPanel.getObject(1)).setEnabled(Boolean.FALSE);
        ((JToggleButton) itsConfigPanel.getObject(1))
                .setSelected(Boolean.TRUE);
        ((JToggleButton) itsConfigPanel.getObject(1)).setVisible(Boolean.TRUE);
        ((JToggleButton) itsConfigPanel.getObject(4)).setEnabled(Boolean.FALSE);
        ((JToggleButton) itsConfigPanel.getObject(4))
                .setSelected(Boolean.FALSE);
        ((JToggleButton) itsConfigPanel.getObject(4)).setVisible(Boolean.FALSE);
        ((JToggleButton) itsConfigPanel.getObject(3)).setEnabled(Boolean.FALSE);
        ((JToggleButton) itsConfigPanel.getObject(3))
                .setSelected(Boolean.TRUE);
        ((JToggleButton) itsConfigPanel.getObject(3)).setVisible(Boolean.TRUE);
        ((JToggleButton) itsConfigPanel.getObject(2)).setEnabled(Boolean.FALSE);
        ((JToggleButton) itsConfigPanel.getObject(2))
                .setSelected(Boolean.FALSE);
        ((JToggleButton) itsConfigPanel.getObject(2)).setVisible(Boolean.FALSE);

        // Testset mode always uses Gen A and Mon A. Gen B and Mon B are deselected and hidden, and
        // all four buttons are disabled.
        genAActive = Boolean.TRUE;
        genBActive = Boolean.FALSE;
        monAActive = Boolean.TRUE;
        monBActive = Boolean.FALSE;

        testsetArrows();
        genA(Boolean.TRUE);
        genB(Boolean.FALSE);
        monA(Boolean.TRUE);
        monB(Boolean.FALSE);

        manualLabelHandling();
    }

    /**
     * Sets the arrows to display in the Configuration Panel for the testset
     * mode
     */
    private void testsetArrows() {

        // In testset mode only arrows 39 and 40 are visible, matching the Gen A / Mon A selection
        // that testsetEnabled applies.
        itsConfigPanel.getLabel(39).setText(
                SMALL_RIGHT_ARROW);
        itsConfigPanel.getLabel(39).setVisible(
                true);
        itsConfigPanel.getLabel(40).setText(
                SMALL_LEFT_ARROW);
        itsConfigPanel.getLabel(40).setVisible(true);
        itsConfigPanel.getLabel(35).setText(
                "     ");
        itsConfigPanel.getLabel(36).setText(
                "     ");
        itsConfigPanel.getLabel(38).setText(
                SMALL_LEFT_ARROW);
        itsConfigPanel.getLabel(38).setVisible(
                false);
        itsConfigPanel.getLabel(37).setText(
                SMALL_RIGHT_ARROW);
        itsConfigPanel.getLabel(37).setVisible(
                false);

        // Called last, as in the other arrow methods.
        commonArrows();
    }

    /**
     * Sets all parameters in the Configuration Panel for the manual mode,
     * according to current ITS state in the model
     */
    private void manualEnabled() {

        ITSProperties itsProperties = model.getRetrivedData();
        // With no retrieved data, the buttons fall back to the same Gen B / Mon B combination that
        // the network mode uses, with every button disabled.
        if (itsProperties == null) { // no retrieved data: only Gen B and Mon B

            ((JToggleButton) itsConfigPanel.getObject(1)).setEnabled(Boolean.FALSE); // Gen
            // A
            ((JToggleButton) itsConfigPanel.getObject(1))
                    .setSelected(Boolean.FALSE);
            ((JToggleButton) itsConfigPanel.getObject(1)).setVisible(Boolean.FALSE);
            genAActive = Boolean.FALSE;
            genA(Boolean.FALSE);
            ((JToggleButton) itsConfigPanel.getObject(4)).setEnabled(Boolean.FALSE); // Mon
            // B
            ((JToggleButton) itsConfigPanel.getObject(4))
                    .setSelected(Boolean.TRUE);
            ((JToggleButton) itsConfigPanel.getObject(4)).setVisible(Boolean.TRUE);
            monBActive = Boolean.TRUE;
            monB(Boolean.TRUE);
            ((JToggleButton) itsConfigPanel.getObject(3)).setEnabled(Boolean.FALSE); // Mon
            // A
            ((JToggleButton) itsConfigPanel.getObject(3))
                    .setSelected(Boolean.FALSE);
            ((JToggleButton) itsConfigPanel.getObject(3)).setVisible(Boolean.FALSE);
            monAActive = Boolean.FALSE;
            monA(Boolean.FALSE);
            ((JToggleButton) itsConfigPanel.getObject(2)).setEnabled(Boolean.FALSE); // GEN
            // B
            ((JToggleButton) itsConfigPanel.getObject(2))
                    .setSelected(Boolean.TRUE);
            ((JToggleButton) itsConfigPanel.getObject(2)).setVisible(Boolean.TRUE);
            genBActive = Boolean.TRUE;
            genB(Boolean.TRUE);

        } else {
            // This local shadows the static field of the same name. The comparisons below rely on
            // Constant equality against NO_PATTERN, not on identity.
            ConstantI nopattern = new Constant(NO_PATTERN);

            /* Gen/Mon A and B follow the retrieved test signals */
            ((JToggleButton) itsConfigPanel.getObject(1)).setEnabled(Boolean.TRUE); // GEN
            // A
            ((JToggleButton) itsConfigPanel.getObject(1)).setVisible(Boolean.TRUE);

            // A no-pattern Gen A is shown unselected. On OTN it is also disabled and hidden, so
            // the user cannot turn it on.
            if (itsProperties.getValue(GENATSTSIG).equals(
                    nopattern)) {
                // GenA has no pattern
                ((JToggleButton) itsConfigPanel.getObject(1))
                        .setSelected(Boolean.FALSE);
                ((JToggleButton) itsConfigPanel.getObject(1)).setVisible(Boolean.TRUE);
                // On OTN the disabled and hidden state overrides the setVisible(TRUE) just above.
                if (isOTN) {
                (((JToggleButton) itsConfigPanel.getObject(1)))
                .setEnabled(Boolean.FALSE);
                ((JToggleButton) itsConfigPanel.getObject(1)).setVisible(Boolean.FALSE);
                }
                genAActive = Boolean.FALSE;
                genA(Boolean.FALSE);
            } else {
                ((JToggleButton) itsConfigPanel.getObject(1))
                        .setSelected(Boolean.TRUE);
                ((JToggleButton) itsConfigPanel.getObject(1)).setVisible(Boolean.TRUE);
                genAActive = Boolean.TRUE;
                genA(Boolean.TRUE);
            }
            ((JToggleButton) itsConfigPanel.getObject(4)).setEnabled(Boolean.TRUE); // Mon
            // B
            ((JToggleButton) itsConfigPanel.getObject(4)).setVisible(Boolean.TRUE);

            if (itsProperties.getValue(MONBTSTSIG).equals(
                    nopattern)) {
                // On OTN the B side stays selected and locked even with no pattern, so Mon B is
                // always active there. On other rates it is left enabled and unselected.
                if (isOTN) {
                    ((JToggleButton) itsConfigPanel.getObject(4))
				    .setEnabled(Boolean.FALSE);// MonB has NO pattern
                    ((JToggleButton) itsConfigPanel.getObject(4))
				    .setSelected(Boolean.TRUE);
                    ((JToggleButton) itsConfigPanel.getObject(4)).setVisible(Boolean.TRUE);
                    monBActive = Boolean.TRUE;
                    monB(Boolean.TRUE);
                } else {
                    ((JToggleButton) itsConfigPanel.getObject(4))
                        .setEnabled(Boolean.TRUE);// MonB has NO pattern
                    ((JToggleButton) itsConfigPanel.getObject(4))
                            .setSelected(Boolean.FALSE);
                    ((JToggleButton) itsConfigPanel.getObject(4)).setVisible(Boolean.TRUE);
                    monBActive = Boolean.FALSE;
                    monB(Boolean.FALSE);
                }
            } else {
                ((JToggleButton) itsConfigPanel.getObject(4))
                        .setSelected(Boolean.TRUE);
                ((JToggleButton) itsConfigPanel.getObject(4)).setVisible(Boolean.TRUE);
                // On OTN a Mon B that has a pattern is locked selected. On other rates it stays
                // enabled so the user can toggle it.
                if (isOTN) {
                    ((JToggleButton) itsConfigPanel.getObject(4))
                        .setEnabled(Boolean.FALSE);
                    ((JToggleButton) itsConfigPanel.getObject(4)).setVisible(Boolean.TRUE);
                }
                monBActive = Boolean.TRUE;
                monB(Boolean.TRUE);
            }
            ((JToggleButton) itsConfigPanel.getObject(3)).setEnabled(Boolean.TRUE); // MonA
            ((JToggleButton) itsConfigPanel.getObject(3)).setVisible(Boolean.TRUE);

            // Mon A follows the same rule as Gen A: with no pattern it is unselected, and on OTN
            // it is also disabled and hidden.
            if (itsProperties.getValue(MONATSTSIG).equals(
                    nopattern)) {
                ((JToggleButton) itsConfigPanel.getObject(3))
                        .setSelected(Boolean.FALSE);
                ((JToggleButton) itsConfigPanel.getObject(3)).setVisible(Boolean.TRUE);
                if(isOTN) {
                    ((JToggleButton) itsConfigPanel.getObject(3)).setEnabled(Boolean.FALSE);
                    ((JToggleButton) itsConfigPanel.getObject(3))
                        .setVisible(Boolean.FALSE);
                }
                monAActive = Boolean.FALSE;
                monA(Boolean.FALSE);
            } else {
                ((JToggleButton) itsConfigPanel.getObject(3))
                        .setSelected(Boolean.TRUE);
                ((JToggleButton) itsConfigPanel.getObject(3)).setVisible(Boolean.TRUE);
                monAActive = Boolean.TRUE;
                monA(Boolean.TRUE);

            }
            ((JToggleButton) itsConfigPanel.getObject(2)).setEnabled(Boolean.TRUE); // Gen
            // B
            ((JToggleButton) itsConfigPanel.getObject(2)).setVisible(Boolean.TRUE);
            // Gen B follows the same rule as Mon B: on OTN it is always selected and locked,
            // whether or not it has a pattern.
            if (itsProperties.getValue(GENBTSTSIG).equals(
                    nopattern)) {
                // On OTN, Gen B and Mon B are never left unselected, so a retrieved no-pattern
                // value does not clear them in this mode.
                if (isOTN) {
                    ((JToggleButton) itsConfigPanel.getObject(2))
				    .setEnabled(Boolean.FALSE);// GenB has NO pattern
                    ((JToggleButton) itsConfigPanel.getObject(2))
				    .setSelected(Boolean.TRUE);
                    ((JToggleButton) itsConfigPanel.getObject(2)).setVisible(Boolean.TRUE);
                    genBActive = Boolean.TRUE;
                    genB(Boolean.TRUE);
                } else {
                    ((JToggleButton) itsConfigPanel.getObject(2))
                        .setSelected(Boolean.FALSE);
                    ((JToggleButton) itsConfigPanel.getObject(2)).setVisible(Boolean.TRUE);
                    genBActive = Boolean.FALSE;
                    genB(Boolean.FALSE);
                }
            } else {
                ((JToggleButton) itsConfigPanel.getObject(2))
                        .setSelected(Boolean.TRUE);
                ((JToggleButton) itsConfigPanel.getObject(2)).setVisible(Boolean.TRUE);
                if (isOTN) {
                    ((JToggleButton) itsConfigPanel.getObject(2)).setEnabled(Boolean.FALSE);
                    ((JToggleButton) itsConfigPanel.getObject(2)).setVisible(Boolean.TRUE);
                }
                genBActive = Boolean.TRUE;
                genB(Boolean.TRUE);

            }

        }

        // Must come after all four selections are decided, since the arrows depend on the
        // resulting state.
        arrows(); /* sets arrows accordingly */
        manualLabelHandling(); /* controls other labels */

    }

    /**
     * Shows the generator labels when Gen A or Gen B is selected and the
     * monitor labels when Mon A or Mon B is selected
     */
    private void manualLabelHandling() {
        // Generator labels 54, 55 and 58 are hidden only when neither Gen A nor Gen B is selected.
        if (!((JToggleButton) itsConfigPanel.getObject(1)).isSelected()
                && !((JToggleButton) itsConfigPanel.getObject(2)).isSelected()) {
            itsConfigPanel.getLabel(54).setVisible(Boolean.FALSE);
            itsConfigPanel.getLabel(55)
                    .setVisible(Boolean.FALSE);
            itsConfigPanel.getLabel(58).setVisible(
                    Boolean.FALSE);

        } else {
            itsConfigPanel.getLabel(54).setVisible(Boolean.TRUE);
            itsConfigPanel.getLabel(55).setVisible(
                    Boolean.TRUE);
            itsConfigPanel.getLabel(58).setVisible(
                    Boolean.TRUE);
        }

        // Monitor labels 56, 57 and 59 are hidden only when neither Mon A nor Mon B is selected.
        if (!((JToggleButton) itsConfigPanel.getObject(4)).isSelected()
                && !((JToggleButton) itsConfigPanel.getObject(3)).isSelected()) {
            itsConfigPanel.getLabel(56).setVisible(
                    Boolean.FALSE);
            itsConfigPanel.getLabel(57)
                    .setVisible(Boolean.FALSE);
            itsConfigPanel.getLabel(59).setVisible(
                    Boolean.FALSE);

        } else {
            itsConfigPanel.getLabel(56).setVisible(Boolean.TRUE);
            itsConfigPanel.getLabel(57).setVisible(
                    Boolean.TRUE);
            itsConfigPanel.getLabel(59)
                    .setVisible(Boolean.TRUE);

        }
    }

    /**
     * Disables the generator and monitor buttons for the network mode and
     * selects Gen B and Mon B
     */
    private void networkModeEnabled() {
        ((JToggleButton) itsConfigPanel.getObject(1)).setEnabled(Boolean.FALSE); // gen
        // a
        ((JToggleButton) itsConfigPanel.getObject(1)).setSelected(Boolean.FALSE);
        ((JToggleButton) itsConfigPanel.getObject(1)).setVisible(Boolean.FALSE);
        ((JToggleButton) itsConfigPanel.getObject(4)).setEnabled(Boolean.FALSE); // mon
        // b
        ((JToggleButton) itsConfigPanel.getObject(4)).setSelected(Boolean.TRUE);
        ((JToggleButton) itsConfigPanel.getObject(4)).setVisible(Boolean.TRUE);
        ((JToggleButton) itsConfigPanel.getObject(3)).setEnabled(Boolean.FALSE); // mon
        // a
        ((JToggleButton) itsConfigPanel.getObject(3)).setSelected(Boolean.FALSE);
        ((JToggleButton) itsConfigPanel.getObject(3)).setVisible(Boolean.FALSE);
        ((JToggleButton) itsConfigPanel.getObject(2)).setEnabled(Boolean.FALSE); // gen
        // b
        ((JToggleButton) itsConfigPanel.getObject(2)).setSelected(Boolean.TRUE);
        ((JToggleButton) itsConfigPanel.getObject(2)).setVisible(Boolean.TRUE);

        // Network mode fixes Gen B and Mon B on and Gen A and Mon A off, whatever the retrieved
        // data holds. Labels 54 to 59 are not updated by this method.
        genAActive = Boolean.FALSE;
        genBActive = Boolean.TRUE;
        monAActive = Boolean.FALSE;
        monBActive = Boolean.TRUE;

        // Arrows 38 and 37 are shown while 39 and 40 are hidden, which is the reverse of the
        // testset layout.
        networkModeArrows();
        genA(Boolean.FALSE);
        genB(Boolean.TRUE);
        monA(Boolean.FALSE);
        monB(Boolean.TRUE);

    }

    /**
     * Sets the arrows to display in the Configuration Panel for the network
     * mode
     */
    private void networkModeArrows() {

        itsConfigPanel.getLabel(39).setText(
                SMALL_RIGHT_ARROW);
        itsConfigPanel.getLabel(39).setVisible(
                false);
        itsConfigPanel.getLabel(40).setText(
                SMALL_LEFT_ARROW);
        itsConfigPanel.getLabel(40).setVisible(
                false);
        itsConfigPanel.getLabel(35).setText(
                "     ");
        itsConfigPanel.getLabel(36).setText(
                "     ");
        itsConfigPanel.getLabel(38).setText(
                SMALL_LEFT_ARROW);
        itsConfigPanel.getLabel(38).setVisible(true);
        itsConfigPanel.getLabel(37).setText(
                SMALL_RIGHT_ARROW);
        itsConfigPanel.getLabel(37).setVisible(true);
        commonArrows();

    }

}
