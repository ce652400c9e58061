/*
 * Extends the SMTable browser so that, on the first getView call, the controller's alternate
 * button panel, if it gives one, is added to the view's button panel after the buttons already
 * there.
 */
package com.sellara.optical.metro.genericapps.tablebrowser;

import java.awt.GridBagConstraints;

import javax.swing.JPanel;

/**
 * A table browser whose controller may add an alternate button panel; it is shown in the view's
 * button panel after the standard buttons.
 */
public class SMTableBrowserApplicationExp extends SMTableBrowserApplication {

    private final SMTableBrowserControllerExpI expControl;
    private boolean alternateButtonsAdded;

    public SMTableBrowserApplicationExp(SMTableBrowserControllerExpI control, int aRefreshLocation,
            boolean useSplitPane, boolean useSimpleShowPanel) {
        super(control, aRefreshLocation, useSplitPane, useSimpleShowPanel);
        expControl = control;
    }

    /**
     * The flag is set before the controller is asked, so the panel is requested once even when it
     * is null. gridx equal to the component count puts it in the next column: after buttons at
     * columns 0 to 2 it goes to column 3, when the button panel uses a GridBagLayout.
     */
    @Override
    public SMTableBrowserView getView() {
        SMTableBrowserView view = super.getView();
        if (!alternateButtonsAdded && expControl != null) {
            alternateButtonsAdded = true;
            JPanel alternate = expControl.getAlternateButtonPanel();
            if (alternate != null) {
                JPanel buttons = view.getButtonPanel();
                GridBagConstraints constraints = new GridBagConstraints();
                constraints.gridx = buttons.getComponentCount();
                constraints.anchor = GridBagConstraints.WEST;
                buttons.add(alternate, constraints);
            }
        }
        return view;
    }
}
