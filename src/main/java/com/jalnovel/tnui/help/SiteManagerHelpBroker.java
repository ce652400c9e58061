package com.jalnovel.tnui.help;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.ComponentListener;
import java.awt.event.WindowListener;

import javax.help.DefaultHelpBroker;
import javax.help.WindowPresentation;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JToolBar;

/**
 * Help broker that puts the bundle's help window icon on the window after each display change and
 * can attach listeners to a dialog-style help window.
 */
public class SiteManagerHelpBroker extends DefaultHelpBroker implements HelpResource
{
	/**
	 * Disable Print button.
	 *
	 */
	private static void disablePrintButton(Component root)
	{
		if(root == null) return;

		if(root instanceof JToolBar)
		{
			Component[] contents = ((JToolBar)root).getComponents();
			// The guard allows a toolbar of exactly two components, where length - 3 is -1 and the
			// lookup throws ArrayIndexOutOfBoundsException.
			if(contents != null && contents.length > 1)
			{
				contents[contents.length - 3].setEnabled(false);
				contents[contents.length - 2].setEnabled(false);
			}
		}

		// A JToolBar is also a Container, so its own children are visited after its buttons are
		// disabled.
		if(root instanceof Container)
		{
			Component[] child = ((Container)root).getComponents();
			if(child == null) return;

			for(int index = 0;index < child.length;index ++)
			{
				disablePrintButton(child[index]);
			}
		}
	}

	/**
	 * Pass-thru. Sets displayed state of help window (dialog or frame) and
	 * sets the correct icon.
	 */
	public void setDisplayed(boolean displayed)
	{
		super.setDisplayed(displayed);
		// The window may not exist yet before the first display, so the icon is only set once
		// there is a window to set it on.
		if(getHelpWindow() != null)
		{
			setJalnovelIcon();
		}
	}

	/**
	 * Set the listener for the help dialog.
	 */
	public void addListenersForHelpDialog(WindowListener windowListener,
		ComponentListener componentListener)
	{
		Window helpWindow = getHelpWindow();
		Window ownerWindow = getActivationWindow();

		// Listeners are attached only when help shows as a JDialog with an owner window; a
		// frame-style help window gets none.
		if(helpWindow != null && helpWindow instanceof JDialog &&
			ownerWindow != null)
		{
			helpWindow.addWindowListener(windowListener);
			helpWindow.addComponentListener(componentListener);
		}
	}

	/**
	 * Same icon step as setDisplayed, so the icon also holds after the view is toggled.
	 */
	public void setViewDisplayed(boolean displayed)
	{
		super.setViewDisplayed(displayed);
		if(getHelpWindow() != null)
		{
			setJalnovelIcon();
		}
	}

	/**
	 * Retrieves the activation window.
	 */
	public Window getActivationWindow()
	{
		WindowPresentation wp = getWindowPresentation();

		if(wp != null)
		{
			return wp.getActivationWindow();
		}

		return null;
	}

	/**
	 * @logic Attempt to retrieve the help window icon from the resource
	 * bundle. If it is successfully retrieved, it will be set as the
	 * title icon for the help window.
	 */
	private void setJalnovelIcon()
	{
		try
		{
			ImageIcon icon = bundle.getIcon("Help.window icon");
			if(icon != null)
			{
				Window hWindow = getHelpWindow();
				// Only a JFrame takes the icon here; a JDialog help window keeps its default icon.
				if(hWindow != null && hWindow instanceof JFrame)
				{
					((JFrame)hWindow).setIconImage(icon.getImage());
				}
			}
		}
		catch(Throwable e)
		{
			e.printStackTrace(System.err);
		}
	}

	/**
	 * Retrieves the help window.
	 */
	Window getHelpWindow()
	{
		WindowPresentation wp = getWindowPresentation();

		if(wp != null)
		{
			return wp.getHelpWindow();
		}

		return null;
	}
}
