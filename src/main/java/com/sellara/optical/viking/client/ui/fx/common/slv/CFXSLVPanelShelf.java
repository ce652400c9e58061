package com.sellara.optical.viking.client.ui.fx.common.slv;

import com.sellara.optical.viking.client.model.common.CShelf;
import com.sellara.optical.viking.client.ui.fx.common.CFXTooltip;

import javafx.event.EventHandler;
import javafx.scene.input.MouseEvent;

/**
 * The panel of a whole shelf in the shelf level view; the panes of its slots are added to it.
 */
public class CFXSLVPanelShelf extends CFXSLVPanel {

    /**
     * Everything passes to CFXSLVPanel unchanged; this class adds no behaviour, only a type for a
     * whole shelf's panel.
     */
    public CFXSLVPanelShelf(CShelf shelf, CFXSLVView.Options options, CFXTooltip tooltip,
            EventHandler<? super MouseEvent> handlerMouseClicked, EventHandler<? super MouseEvent> handlerMouseEntered,
            EventHandler<? super MouseEvent> handlerMouseExited) {
        super(shelf, options, tooltip, handlerMouseClicked, handlerMouseEntered, handlerMouseExited);
    }
}
