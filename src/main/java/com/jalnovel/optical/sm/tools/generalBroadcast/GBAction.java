/*
 * Serves as the menu action that opens the general broadcast view and as the GeneralBroadcastI
 * entry point, forwarding register, deregister, received-message, error and show requests to one
 * static GBController shared by all instances. Each request copies its arguments into a small
 * Runnable and runs it on the Swing event dispatch thread. The Runnable runs at once when already
 * on that thread; otherwise it is queued with invokeLater, so these calls reach the controller on
 * that thread in the order queued. The constructor names the action from resources and flags it
 * UNSUPPORTED when no built product class implements GeneralBroadcastSupportedI.
 */
package com.jalnovel.optical.sm.tools.generalBroadcast;

import com.jalnovel.tnui.packaging.Build;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.util.Date;
import java.util.MissingResourceException;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.SwingUtilities;

/**
 * This action is used to open the general broadcast view--called by the
 * menu item.
 */
public class GBAction extends AbstractAction implements GeneralBroadcastI
{
	private static final long serialVersionUID = 1L;

	/**
	 * Hands one received message to the controller; run then nulls every field so the finished
	 * runnable no longer holds the product, text, user or date.
	 */
	private class MessageReceived implements Runnable
	{
		private GeneralBroadcastSupportedI product;
		private String message;
		private String user;
		private Date dateTime;

		MessageReceived(
				GeneralBroadcastSupportedI gbProduct,
				String gbMessage,
				String gbUser,
				Date receivedDate)
		{
			this.product = gbProduct;
			this.message = gbMessage;
			this.user = gbUser;
			this.dateTime = receivedDate;
		}

		public void run()
		{
			getController().receivedMessage(this.product, this.message, this.user, this.dateTime);
			this.product = null;
			this.message = null;
			this.user = null;
			this.dateTime = null;
		}
	}

	/**
	 * Same pattern for an error report: deliver once, then drop the references.
	 */
	private class ReportError implements Runnable
	{
		private GeneralBroadcastSupportedI product;
		private String error;

		ReportError(
				GeneralBroadcastSupportedI gbProduct,
				String gbError)
		{
			this.product = gbProduct;
			this.error = gbError;
		}

		public void run()
		{
			getController().reportError(this.product, this.error);
			this.product = null;
			this.error = null;
		}
	}

	/**
	 * Adds the product to the controller's recipient selector, after which the controller rechecks
	 * whether Send may be enabled.
	 */
	private class Register implements Runnable
	{
		private GeneralBroadcastSupportedI product;

		Register(GeneralBroadcastSupportedI gbProduct)
		{
			this.product = gbProduct;
		}

		public void run()
		{
			getController().register(this.product);
			this.product = null;
		}
	}

	/**
	 * Removes the product from the selector, and the controller rechecks Send in the same way.
	 */
	private class Deregister implements Runnable
	{
		private GeneralBroadcastSupportedI product;

		Deregister(GeneralBroadcastSupportedI gbProduct)
		{
			this.product = gbProduct;
		}

		public void run()
		{
			getController().deRegister(this.product);
			this.product = null;
		}
	}

	/**
	 * Opens the view through controller.show. A null product or message leaves the selection and
	 * text as they are. Only a Dialog parent yields a modal dialog; any other or a null parent
	 * uses the application window.
	 */
	private class ShowGB implements Runnable
	{
		private GeneralBroadcastSupportedI product;

		private String message;

		private Window window;

		ShowGB(
				GeneralBroadcastSupportedI gbProduct,
				String gbMessage,
				Window parent)
		{
			this.product = gbProduct;
			this.message = gbMessage;
			this.window = parent;
		}

		public void run()
		{
			getController().show(this.product, this.message, this.window);
			this.product = null;
			this.message = null;
			this.window = null;
		}
	}

	/**
	 * Constructor.
	 */
	public GBAction()
	{
		super();

		putValue(Action.NAME, GBResource.gbResources.getStringSafely("GB.menuItem")); //$NON-NLS-1$

		try
		{
			// The character is upper-cased and widened to an int key code, so a resource 'g'
			// becomes 'G' and is stored as Integer 71; if the lookup throws either caught
			// exception, the action simply has no mnemonic.
			putValue(Action.MNEMONIC_KEY, Integer.valueOf(Character.toUpperCase(GBResource.gbResources.getCharacter("GB.mnemonic")))); //$NON-NLS-1$
		}
		catch (MissingResourceException mre)
		{
			// ignore
		}
		catch (ClassCastException cce)
		{
			// ignore
		}

		// The key is set only when unsupported; when some product supports broadcast it stays
		// absent rather than being set to FALSE.
		boolean supported = isSupported();
		if (!supported)
			putValue("UNSUPPORTED", Boolean.TRUE);
	}

	/**
	 * True only when fqn names a loadable class assignable to GeneralBroadcastSupportedI; null,
	 * empty, unknown or security-blocked names give false.
	 */
	private boolean isSupported(String fqn)
	{
		if (fqn != null && fqn.length() != 0)
		{
			try
			{
				Class product = Class.forName(fqn);
				return GeneralBroadcastSupportedI.class.isAssignableFrom(product);
			}
			catch (ClassNotFoundException cnfe)
			{
				return false;
			}
			catch (SecurityException se)
			{
				return false;
			}
		}
		return false;
	}

	/**
	 * Iterates through the names and checks to see if at least one of them is supported.
	 * @return True if one of the className's is of type GeneralBroadcastSupportedI.  Else false
	 */
	private boolean isSupported()
	{
		String[] products = Build.getProductClassNames();
		// Stops at the first supported name; an empty array yields false.
		for (int i = 0; i < products.length; i++)
		{
			if (isSupported(products[i]))
				return true;
		}
		return false;
	}

	/**
	 * @see GeneralBroadcastI#gbsiDeregister(GeneralBroadcastSupportedI)
	 */
	public void gbsiDeregister(GeneralBroadcastSupportedI gbProduct)
	{
		Deregister runnable = new Deregister(gbProduct);
		// On the event thread the runnable runs inline, so the controller acts before this method
		// returns; from any other thread the work is queued and this returns at once.
		if (!SwingUtilities.isEventDispatchThread())
		{
			SwingUtilities.invokeLater(runnable);
		}
		else
		{
			runnable.run();
		}
	}

	/**
	 * @see GeneralBroadcastI#gbsiMessageReceived(GeneralBroadcastSupportedI, java.lang.String, java.lang.String, java.util.Date)
	 */
	public void gbsiMessageReceived(
			GeneralBroadcastSupportedI gbProduct,
			String message,
			String user,
			Date receivedDate)
	{
		MessageReceived runnable = new MessageReceived(gbProduct, message, user, receivedDate);
		if (!SwingUtilities.isEventDispatchThread())
		{
			SwingUtilities.invokeLater(runnable);
		}
		else
		{
			runnable.run();
		}
	}

	/**
	 * @see GeneralBroadcastI#presetNEandMsg(GeneralBroadcastSupportedI, java.lang.String)
	 */
	public void presetNEandMsg(
			GeneralBroadcastSupportedI presetNE,
			String presetMsg)
	{
		ShowGB runnable = new ShowGB(presetNE, presetMsg, null);
		if (!SwingUtilities.isEventDispatchThread())
		{
			SwingUtilities.invokeLater(runnable);
		}
		else
		{
			runnable.run();
		}
	}

	/**
	 * @see GeneralBroadcastI#presetNEandMsg(GeneralBroadcastSupportedI, java.lang.String, java.awt.Window)
	 */
	public void presetNEandMsg(
			GeneralBroadcastSupportedI presetNE,
			String presetMsg,
			Window parent)
	{
		ShowGB runnable = new ShowGB(presetNE, presetMsg, parent);
		if (!SwingUtilities.isEventDispatchThread())
		{
			SwingUtilities.invokeLater(runnable);
		}
		else
		{
			// On the event thread with a Dialog parent, this does not return until the modal
			// dialog is closed, since setVisible on a modal dialog blocks.
			runnable.run();
		}
	}

	/**
	 * @see GeneralBroadcastI#gbsiRegister(GeneralBroadcastSupportedI)
	 */
	public void gbsiRegister(GeneralBroadcastSupportedI gbProduct)
	{
		Register runnable = new Register(gbProduct);
		if (!SwingUtilities.isEventDispatchThread())
		{
			SwingUtilities.invokeLater(runnable);
		}
		else
		{
			runnable.run();
		}
	}

	/**
	 * @see javax.swing.Action#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed(ActionEvent e)
	{
		ShowGB runnable = new ShowGB(null, null, null);
		if (!SwingUtilities.isEventDispatchThread())
		{
			SwingUtilities.invokeLater(runnable);
		}
		else
		{
			runnable.run();
		}
	}

	/**
	 * @see GeneralBroadcastI#gbsiReportError(GeneralBroadcastSupportedI, java.lang.String)
	 */
	public void gbsiReportError(GeneralBroadcastSupportedI gbProduct, String error)
	{
		ReportError runnable = new ReportError(gbProduct, error);
		if (!SwingUtilities.isEventDispatchThread())
		{
			SwingUtilities.invokeLater(runnable);
		}
		else
		{
			runnable.run();
		}
	}
	
	/**
	 * Created once when the class is initialized and shared by every GBAction; the inner runnables
	 * reach it through getController.
	 */
	private final static GBController controller = new GBController();
	
	static GBController getController()
	{
		return controller;
	}
}
