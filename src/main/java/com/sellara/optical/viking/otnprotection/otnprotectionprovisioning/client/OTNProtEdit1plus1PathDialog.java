/*
 * Lays out the 1+1PATH scheme rows, reversion first and the guard timer after, below the shared
 * group ID, name and primary state rows, with its own help topic.
 */
package com.sellara.optical.viking.otnprotection.otnprotectionprovisioning.client;

import java.awt.Frame;

/**
 * Edits a 1+1PATH protection group: reversion and the guard timer.
 */
public class OTNProtEdit1plus1PathDialog extends OTNProtectionEditDialog {

    private static final long serialVersionUID = 1L;

    public OTNProtEdit1plus1PathDialog(Frame parent, String title, OTNEditProtectionController controller) {
        super(parent, title, controller);
    }

    @Override
    protected void addSchemeRows() {
        addReversionRows();
        addRow(bundle.getString("OTNProtProv.timerGuard"), getJComboTimerGuard());
    }

    @Override
    protected String getHelpId() {
        return "sm.ome.r9.editProtProv.oneplusonepath.dialog";
    }
}
