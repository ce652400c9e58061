package com.jalnovel.common.selfdescription;

import java.util.ListResourceBundle;

/**
 * Resource storage class for support of I18N. For this reason, no comments
 * on the resources are provided here. The values are defined below:
 *
 */

public class SelfDescriptionResources extends ListResourceBundle
{
	private static Object[][] contents = null;

	protected Object[][] getContents()
	{
		// Builds the table lazily on first use and keeps it in a static field shared by all
		// instances.
		if (contents == null)
		{
			Object[][]	resources =
			{
				{"progress.title", "Information Retrieval Progress"},
				{"progress.message.format", "Retrieving nodal information for {0} node(s)"},
				{"progress.prefmsg", "Notify on completion"},
				{"warning.title", "Information Retrieval Status"},
				{"warning.errorText", "Nodal information could NOT be retrieved for the following systems. Only the\ndefault applications are available for these systems.\n"},
				{"warning.passText", "Nodal information was retrieved for the following systems. Applications\ndependent upon this data are now available.\n"},
				{"status.text", "Retrieving nodal information..."},
				{"status.text.done", "Retrieving nodal information..."}
			};
			contents = resources;
		}
		return contents;
	}
}
