package com.jalnovel.optical.viking.client.app.comms_setting.gne_port_filter;

import com.jalnovel.optical.viking.client.app.comms_setting.CommsDataPanel;
import com.jalnovel.tnui.product.Security;

/**
 * This Panel Class extends {@link CommsDataPanel}. The panel contains Table which is used for displaying the
 * all GNE port filter entries.
 *
 */
public class GNEPortFilterPanel extends CommsDataPanel {
    
    private static final long serialVersionUID = 1L;

    /**
     * Class Constructor. Hides the Edit Button.
     * <p>
     * 
     * @param security <code>Security</code> level object.
     */
    protected GNEPortFilterPanel(final Security security) {
        super(security);
        // Enabling is set before the edit button is hidden and then reset by the no-argument form,
        // which decides the final state.
        setButtonsEnabled(security.isReadOnly());
        // this is Add & Delete scenario, hence hide Edit button
        setEditButtonVisible(false);
        setButtonsEnabled();

        setWidgetTextFieldVisible(false);
        setDetailsWidgetVisible(false);
    }

    /**
     * Sets the buttons of this panel to their proper enabled state.
     * <p>
     */
    @Override
    public void setButtonsEnabled() {
        // Kept only to make the superclass rule public here; the controller calls it after every
        // view refresh.
        super.setButtonsEnabled();
    }
}
