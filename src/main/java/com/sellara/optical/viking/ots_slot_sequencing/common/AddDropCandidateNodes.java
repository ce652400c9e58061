package com.sellara.optical.viking.ots_slot_sequencing.common;

import java.util.List;

/**
 * The cards that may take a place of the add and of the drop sequence of an OTS.
 */
public class AddDropCandidateNodes {

    private final List<CandidateNodeUI> addCandidates;
    private final List<CandidateNodeUI> dropCandidates;

    /**
     * Both lists are stored as given.
     */
    public AddDropCandidateNodes(List<CandidateNodeUI> addCandidates, List<CandidateNodeUI> dropCandidates) {
        this.addCandidates = addCandidates;
        this.dropCandidates = dropCandidates;
    }

    public List<CandidateNodeUI> getAddCandidates() {
        return addCandidates;
    }

    public List<CandidateNodeUI> getDropCandidates() {
        return dropCandidates;
    }
}
