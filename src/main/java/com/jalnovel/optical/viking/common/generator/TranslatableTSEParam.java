package com.jalnovel.optical.viking.common.generator;

import com.jalnovel.common.tl1.translator.sonet_sdh.SonetSdhTranslatorI;
import com.jalnovel.common.widgets.ResourceAdapter;
import com.jalnovel.optical.shelf.ShelfOperationMode;

/**
 * A TL1 parameter value shown in the SONET or SDH terms of the port it belongs to, for example a
 * DCC carrier in a table cell.
 */
public class TranslatableTSEParam {

    private final TL1ParamValues tse;

    private final SonetSdhTranslatorI translator;

    private final ShelfOperationMode portMode;

    public TranslatableTSEParam(TL1ParamValues tse, SonetSdhTranslatorI translator, ShelfOperationMode portMode,
            ResourceAdapter bundle) {
        this.tse = tse;
        this.translator = translator;
        this.portMode = portMode;
    }

    public TL1ParamValues getTSE() {
        return tse;
    }

    @Override
    public String toString() {
        // String.valueOf turns a null value into "null" rather than throwing.
        String text = String.valueOf(tse);
        // With no translator, the plain display text is shown whatever the port mode.
        return translator == null ? text : translator.translateToDisplayMode(text, portMode);
    }
}
