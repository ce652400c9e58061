package com.jalnovel.optical.viking.client.app.pbt.pfe;

import com.jalnovel.common.widgets.WidgetUtilities;
import com.jalnovel.optical.viking.common.app.pbt.pfe.PFEObject;
import com.jalnovel.tnui.help.HelpSystem;
import com.jalnovel.tnui.product.Application;

import java.awt.event.ActionEvent;

/**
 * The dialog that edits a provider forwarding entry: OK or Apply accept the changes, which
 * getChangedVCE then puts on a copy of the entry.
 */
public class PFEEditDialog extends PFEDialog {

    private static final long serialVersionUID = 1L;

    private final String[] helpReference;

    public PFEEditDialog(Application app, String[] helpRef) {
        super(app);
        helpReference = helpRef;
        // This help id matches the one in handleHelpButton, so context help and the Help button
        // open the same page.
        HelpSystem.setHelpIDForAll(dialogContentPane, helpReference, "sm.ome.r2.addvce.dialog");
    }

    /** Shows the entry, modal, until it is accepted or cancelled. */
    public void edit(PFEObject old) {
        // Cleared before showing, so closing the dialog any way but Apply leaves it not accepted.
        setAccepted(false);
        // old must not be null; an entry without an AID gets an empty context in the title.
        setTitle(WidgetUtilities.getDialogTitleWithContext("Edit PFE", String.valueOf(old.getPropertyValue("AID", ""))));
        popUp();
    }

    /** @return a copy of the entry with the values of the dialog */
    public PFEObject getChangedVCE(PFEObject old) {
        PFEObject changed = new PFEObject();
        // The copy starts from old's properties, and the dialog values are filled onto the copy
        // rather than onto old.
        changed.setDefaultProperties(old);
        return fill(changed);
    }

    protected void handleApply(ActionEvent evt) {
        // Hiding the dialog ends the modal popUp in edit.
        setAccepted(true);
        setVisible(false);
    }

    protected void handleStateChange(ActionEvent evt) {
    }

    public void handleHelpButton() {
        HelpSystem.showHelpFor(helpReference, "sm.ome.r2.addvce.dialog", this);
    }
}
