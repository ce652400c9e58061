/*
 * Holds the resource adapter, loaded from photonicSpectrumMgmt.general, that gives every
 * implementing class its texts.
 */
package com.sellara.optical.viking.photonicSpectrumMgmt.common;

import com.jalnovel.common.widgets.ResourceAdapter;
import com.sellara.optical.viking.util.CommonUtils;

/**
 * Texts of the photonic spectrum management application.
 */
public interface PhotonicSpectrumMgmtConstants {

    ResourceAdapter photonicSpectrumMgmtRA = CommonUtils.createPropertiesResource("photonicSpectrumMgmt.general");
}
