package com.jalnovel.optical.viking.changepassword;

import com.jalnovel.tnui.app.changepassword.ChangePwdView;

/**
 * Viking password GUI.
 */
class VikingChangePwdView extends ChangePwdView
{
    
    /**
     * Constructs.
     *
     * @param controller this view's controller.
     */
    VikingChangePwdView(VikingChangePwdController controller)
    {
        // The string is the help or dialog key for this dialog.
        super(controller, "tnui.express.r1.changeownpassword.dialog" ); //$NON-NLS-1$
    }
}
