/*
 * Nodal manager dialog application that overrides only getKey of NMDialogApplication, returning
 * VikingNodalModel.KEY_COMMAND_LINE_INTERFACE as its key.
 */
package com.jalnovel.optical.viking.nodalmgr;

import com.jalnovel.optical.sm.nodalmgr.NMDialogApplication;
import com.jalnovel.optical.viking.VikingNodalModel;

public class CommandLineInterfaceNA extends NMDialogApplication
{
	public String getKey()
	{
		return VikingNodalModel.KEY_COMMAND_LINE_INTERFACE;
	}
}
