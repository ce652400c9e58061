/*
 * Fills the scheme section of the shared edit dialog with the 1+1 rows and names its help topic.
 * The base constructor calls addSchemeRows, so these rows are added before this constructor's body
 * runs.
 */
package com.sellara.optical.viking.otnprotection.otnprotectionprovisioning.client;

import java.awt.Frame;

/**
 * Edits a 1+1 or 1+1PTPT protection group: switch mode, reversion and the detection and recovery
 * guard timers.
 */
public class OTNProtEdit1plus1Dialog extends OTNProtectionEditDialog {

    private static final long serialVersionUID = 1L;

    public OTNProtEdit1plus1Dialog(Frame parent, String title, OTNEditProtectionController controller) {
        super(parent, title, controller);
    }

    @Override
    protected void addSchemeRows() {
        addRow(bundle.getString("OTNProtProv.swMode"), getJComboSwitchMode());
        addReversionRows();
        // These two rows take the shared JLabel instances from the getters instead of new labels
        // made from bundle text.
        addRow(getJLblTimerDetGuard(), getJComboTimerDetGuard());
        addRow(getJLblTimerRecGuard(), getJComboTimerRecGuard());
    }

    @Override
    protected String getHelpId() {
        return "sm.ome.r9.editProtProv.oneplusone.dialog";
    }
}
