/*
 * Shows an error dialog for a failed login, built from either an HTTP status code or a message
 * key, with its text looked up in a resource bundle. The dialog is always created on the Swing
 * event thread: directly if the caller is already on it, otherwise queued.
 */
package com.jalnovel.optical.sm.login.advanced;

import com.jalnovel.optical.metro.genericapps.slg.view.ErrorDialog;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.util.ResourceBundleAdapter;

import java.net.HttpURLConnection;

import javax.swing.SwingUtilities;

public class McpLoginError
{

	static ResourceBundleAdapter bundle = null;

	static
	{
		// Loaded once when the class initializes and shared by both methods.
		bundle = new ResourceBundleAdapter("com.jalnovel.optical.sm.login.advanced.HttpLoginResource");
	}

	/**
	 * Status 200 and 201 count as success and do nothing. Any other code, such as 401, is looked
	 * up under the bundle key "401" and shown with a fixed title.
	 */
	public static void handleMcpErrors(int errorCode)
	{

		if (errorCode != HttpURLConnection.HTTP_OK && errorCode != HttpURLConnection.HTTP_CREATED)
		{
			final String errorString = bundle.getStringSafely(String.valueOf(errorCode));
			Runnable asyncRunnable = new Runnable()
			{
				@Override
				public void run()
				{
					ErrorDialog securityErrorDialog = new ErrorDialog(Context.getFrame(), "Authentication: Failed", errorString);
					securityErrorDialog.show();
					securityErrorDialog = null;
				}
			};
			// On the event thread the dialog is shown before this method returns. From any other
			// thread, invokeLater queues it and the caller does not wait.
			if (SwingUtilities.isEventDispatchThread())
			{
				asyncRunnable.run();
			}
			else
			{
				SwingUtilities.invokeLater(asyncRunnable);
			}

			return;
		}

	}

	/**
	 * The same string is both the dialog title and the bundle key for its message.
	 */
	public static void handleMcpErrors(final String errorString)
	{

		final String errorMessage = bundle.getStringSafely(String.valueOf(errorString));
		Runnable asyncRunnable = new Runnable()
		{
			@Override
			public void run()
			{
				ErrorDialog securityErrorDialog = new ErrorDialog(Context.getFrame(), errorString, errorMessage);
				securityErrorDialog.show();
				securityErrorDialog = null;
			}
		};
		if (SwingUtilities.isEventDispatchThread())
		{
			asyncRunnable.run();
		}
		else
		{
			SwingUtilities.invokeLater(asyncRunnable);
		}

	}

}
