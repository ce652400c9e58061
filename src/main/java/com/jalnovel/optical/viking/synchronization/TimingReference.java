package com.jalnovel.optical.viking.synchronization;

/**
 * The four timing references, first to fourth, of a timing group or a BITS output.
 */
public class TimingReference {

    /**
     * All four start as empty objects, never null, so readers need no null check.
     */
    protected ReferenceInfo priTimingReference = new ReferenceInfo();
    protected ReferenceInfo secTimingReference = new ReferenceInfo();
    protected ReferenceInfo thirdTimingReference = new ReferenceInfo();
    protected ReferenceInfo fourthTimingReference = new ReferenceInfo();
}
