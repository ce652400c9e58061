/*
 * Nodal manager dialog application that overrides only getKey of NMDialogApplication, returning
 * VikingCommonNodalModel.KEY_TMUX_WIZARD as its key.
 */
package com.jalnovel.optical.viking.nodalmgr;

import com.jalnovel.optical.sm.nodalmgr.NMDialogApplication;
import com.jalnovel.optical.viking.VikingCommonNodalModel;

public class TmuxWizardNA extends NMDialogApplication
{
	public String getKey()
	{
		return VikingCommonNodalModel.KEY_TMUX_WIZARD;
	}
}
