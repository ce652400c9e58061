package com.sellara.optical.viking.validationSummary;

/**
 * The validation summary model.
 */
public interface ValidationSummaryParamI {
}
