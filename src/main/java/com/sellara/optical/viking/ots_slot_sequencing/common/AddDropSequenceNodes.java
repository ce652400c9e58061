package com.sellara.optical.viking.ots_slot_sequencing.common;

import java.util.List;

/**
 * The add and drop sequences of an OTS as the sequence engine checked them, with the validity of
 * each row.
 */
public class AddDropSequenceNodes {

    private final List<CandidateNodeUI> addSequence;
    private final List<CandidateNodeUI> dropSequence;
    private final List<ValidityInfo> validitySequence;

    /**
     * The three lists are stored as given; nothing here checks that the validity list matches the
     * sequences row for row.
     */
    public AddDropSequenceNodes(List<CandidateNodeUI> addSequence, List<CandidateNodeUI> dropSequence,
            List<ValidityInfo> validitySequence) {
        this.addSequence = addSequence;
        this.dropSequence = dropSequence;
        this.validitySequence = validitySequence;
    }

    public List<CandidateNodeUI> getAddSequence() {
        return addSequence;
    }

    public List<CandidateNodeUI> getDropSequence() {
        return dropSequence;
    }

    public List<ValidityInfo> getValiditySequence() {
        return validitySequence;
    }
}
