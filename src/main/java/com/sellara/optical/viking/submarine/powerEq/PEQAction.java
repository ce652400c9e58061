package com.sellara.optical.viking.submarine.powerEq;

import com.sellara.optical.viking.submarine.powerEq.common.PEQUtils;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * The Submarine menu entry of the power equalization tool; every instance opens the one tool
 * window.
 */
public class PEQAction extends AbstractAction {

    private static final long serialVersionUID = 1L;

    /**
     * Static, so every PEQAction opens the same tool. It is built on the first action and reused
     * after that.
     */
    private static PEQApplication application;

    public PEQAction() {
        super(PEQUtils.getValueFromSubmarineToolsResource("PowerEqualization.Title"));
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        if (application == null) {
            application = new PEQApplication();
        }
        application.show();
    }
}
