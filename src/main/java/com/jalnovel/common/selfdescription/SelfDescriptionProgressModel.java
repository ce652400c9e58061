/*
 * Tracks self description loading progress for one NE identifier, with an optional parent dialog,
 * as a Swing bounded range model. Progress only moves forward, and failing jumps it to the
 * maximum.
 */
package com.jalnovel.common.selfdescription;

import javax.swing.DefaultBoundedRangeModel;
import javax.swing.JDialog;

/**
 * This class is used as a model for the SelfDescription progress bar.
 */
public final class SelfDescriptionProgressModel extends DefaultBoundedRangeModel {
    private String neIdentifier;
    private JDialog parent;
    private boolean complete = false;
    private boolean failed = false;
    
    public SelfDescriptionProgressModel(String neId) {
        this(neId, null);
    }
    
    public SelfDescriptionProgressModel(String neId, JDialog aParent) {
        super();
        neIdentifier = neId;
        parent = aParent;
    }
    
    public String getNeIdentifier() {
        return neIdentifier;
    }
    
    public JDialog getParent() {
        return parent;
    }
    
    public boolean isComplete() {    
        // Compares value to maximum, so a failed load also reports complete.
        return getMaximum() == getValue();
    }
    
    public boolean isFailed() {
        return failed;
    }
    
    public void setFailed() {
        failed = true;
        setProgress(getMaximum());
    }
    
    /**
     * Value never drops and is clamped at the maximum; with the default maximum 100 and value 40,
     * setProgress(30) leaves 40 and setProgress(150) sets 100.
     */
    public void setProgress(int percent) {
        if(getMaximum() > percent) {
            if (getValue() < percent) {
                setValue(percent);
            }
        } else {
            if (getValue() != getMaximum()) {
                setValue(getMaximum());
            }
        }
    }
}
