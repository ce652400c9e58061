package com.jalnovel.tnui;

import com.jalnovel.common.widgets.WidgetUtilities;
import com.jalnovel.tnui.help.HelpSystem;
import com.jalnovel.tnui.product.Application;
import com.jalnovel.tnui.product.ProductI;
import com.jalnovel.tnui.product.ProductListener;
import com.jalnovel.tnui.widgets.GlassActivityPanel;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.plaf.basic.BasicBorders;

/**
 * Window hosting the view of a product application.  It provides the
 * File, Edit, Window and Help menus, a status line and a glass pane
 * used to mask activity.
 */

public class TnuiWindow extends JFrame
	implements MultiWindow, TnuiResource, WindowMenuSupported, ProductListener, HelpMenuSupported
{
	private JLabel moStatusLabel;

	private ProductI moProduct;

	protected Application moApp;

	protected WindowMenu moWindowMenu;

	protected JScrollPane moScrollArea;
	
	private GlassActivityPanel moGlassPane;
	
	private boolean mbBusyAllActive;
	
	private boolean mbActivityBusyActive;
	
	private WindowListener aWindowListener;
		
	private FileControlExternal fce;
	
	private JMenu editMenu;
	
	protected HelpMenu helpMenu;
     
     
	/**
	 * Basic Product constructor.
	 * 
	 * @param aProduct
	 *            Product used for communication with the element.
	 * @param aApp
	 *            Application used to create the client side user interface.
	 */
	public TnuiWindow(ProductI aProduct, Application aApp)
	{
		super();
		
		moProduct = aProduct;
		moApp = aApp;
				
		// Closing is routed through closeWindow() so that cleanup and listener removal always run
		// instead of the frame being hidden silently.
		setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		
		aWindowListener = new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				closeWindow();
			}
		};
	
		addWindowListener(aWindowListener);
		
		try
		{
			// A missing or unloadable icon must not stop the window from being built, so every
			// Throwable is swallowed here and the default frame icon stays.
			ImageIcon oIcon = bundle.getIcon("MainWindow.window icon");
			if (oIcon != null)
				setIconImage(oIcon.getImage());
		}
		catch (Throwable e)
		{
		}
		
		// trim() runs before the null test, so a null management title would throw here instead of
		// being caught by the check. An empty or blank title adds no " - " suffix.
		String mgmtTitle = WidgetUtilities.getTitleManagementSystem().trim();
		if(mgmtTitle != null && mgmtTitle.length()!=0)
			mgmtTitle = " - " + mgmtTitle;
		else
			mgmtTitle = "";

		// Title layout is "<app> - <product><mgmt>". productChanged() later uses a different
		// layout, "<product> <app>", with no management suffix.
		if(moProduct != null)
			setTitle(moApp.getTitle() + " - " + moProduct.toString()+mgmtTitle);
		else
			setTitle(moApp.getTitle() + mgmtTitle);

        // This registration has to be undone in closeWindow(); otherwise the product keeps a
        // reference to the disposed window and keeps sending it events.
        if(moProduct != null)
            moProduct.addProductListener(this);

		moGlassPane = new GlassActivityPanel(this);
		setGlassPane(moGlassPane);

		moScrollArea = new JScrollPane(moApp.getView());
		moScrollArea.setBorder(BorderFactory.createLoweredBevelBorder());
		getContentPane().add("Center", moScrollArea);

		moStatusLabel = new JLabel();
		// A width of 0 lets the layout stretch the label across the window, while the height is
		// fixed at 25 pixels so the status line does not collapse when it is empty.
		moStatusLabel.setPreferredSize(new Dimension(0,25));
		moStatusLabel.setBorder(new BasicBorders.MarginBorder());
		getContentPane().add("South", moStatusLabel);

		setJMenuBar(createMenuBar());
	}

	protected JMenuBar createMenuBar()
	{
		// handle closing
		ActionListener closeActionListener = new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				closeWindow();
			}
		};

		// Create the menu from the FileControl
		fce = new FileControlExternal(this, closeActionListener);
		JMenu oFileMenu = fce.createMenu(true);
		
		// Add the menu
		JMenuBar oMenuBar = new JMenuBar();
		oMenuBar.setBorder(BorderFactory.createEmptyBorder(0,0,2,0));
		oMenuBar.add(oFileMenu);
		
		// The Edit menu exists only when a menu factory is installed, so editMenu may stay null
		// and cleanUp() checks for that.
		if (LauncherMenuFactory.getMenuFactory() != null) {
			// Create the menu from the EditControl
			editMenu = LauncherMenuFactory.getMenuFactory().getEditControl(this, null, false).createMenu(true);
			oMenuBar.add(editMenu);
		}
		
		moWindowMenu = new WindowMenu(this);
		oMenuBar.add(moWindowMenu);
		
		helpMenu = new HelpMenu(this);
		oMenuBar.add(helpMenu);

		return oMenuBar;
	}
	
	public void childrenChanged()
	{
	}
	
	/**
	 * Releases menu resources and the close listener. Each member is null-checked and nulled after
	 * use, so calling this a second time does not touch the released menus again.
	 */
	protected void cleanUp()
	{
		if (editMenu != null) {
			editMenu.removeAll();
			editMenu = null;
		}
		
		if (helpMenu != null) {
			helpMenu.cleanUp();
			helpMenu = null;
		}
		removeWindowListener(aWindowListener);
		
		if(fce != null)
			fce.clean();
	}
		
	/**
	 * Closes the window: releases the menus and listeners, stops listening
	 * to the product and disposes the window.
	 */
	public void closeWindow()
	{		
		// Cleanup runs before dispose so that menus and listeners are released while the frame is
		// still valid.
		cleanUp();
		
		if(moProduct != null)
			moProduct.removeProductListener(this);

		setVisible(false);
		dispose();
	}
	
	/**
	 * Retrieves the UI application.
	 * 
	 * @return Get the application that was passed to the window.
	 */
	public Application getApplication()
	{
		return moApp;
	}	

	/**
	 * Retrieves the <CODE>WindowMenu</CODE> which is placed in the menu bar of the window.  
	 * The WindowMenu will contain links between the windows on the workspace.
	 * 
	 * @return WindowMenu.
	 */
	public WindowMenu getWindowMenu()
	{
		return moWindowMenu;
	}
	
	/**
	 * Handles the notification that the login state has changed.  The window
	 * is closed when the product is no longer logged in.
	 *
	 * @param errorMessage login error message, if any. "" is allowed.
	 */
	public void loginStateChanged(String errorMessage)
	{
		if(moProduct != null && moProduct.isLoggedIn()==false)
		{
			closeWindow();
		}
	}

	public void productChanged()
	{
		if(moProduct!=null)
			setTitle(moProduct.toString() + " " +moApp.getTitle());
	}
			
	/**
	 * Handles the notification that all activity should be masked from
	 * the user.  This would be used to display a modal dialog or if
	 * the entire window needs to be disabled for the user.
	 * 
	 * @param bActive when <CODE>true</CODE>, the window is disabled.
	 */
	public void setBusyAll(boolean bActive)
	{
		// Two independent flags share one glass pane. The pane stays up while either flag is set,
		// and a change to one is ignored while the other is active. For example, with activity on,
		// setBusyAll(false) leaves the pane showing.
		mbBusyAllActive = bActive;
		if(mbActivityBusyActive)
			return;
			
		moGlassPane.setVisible(bActive);
	}

	/**
	 * Shows the help for the application view.
	 */
	public void setContextHelp()
	{
		HelpSystem.showHelpFor(moApp.getView(), null);
	}
	
	/**
	 * If the window is not showing, this method sizes it to the preferred size
	 * of the application view and packs it.
	 * <BR><BR>
	 * Otherwise, this method will back down to <code>Window.setVisible</code>.
	 */
	public void setVisible(boolean bVisible)
	{
		// The window is sized from the view only on first display; a window that is already
		// showing keeps whatever size the user gave it.
		if(bVisible && !isShowing())
		{
			setSize(getApplication().getView().getPreferredSize());
			pack();
		}
		
		super.setVisible(bVisible);
	}
	
	/**
	 * Sets the list of windows that will be shown in the WindowMenu.
	 * 
	 * @param oWindows Window List.
	 */
	public void setWindowList(java.util.Vector oWindows)
	{
		moWindowMenu.setActiveWindowList(oWindows);
	}

	/**
	 * Handles the notification that there is activity occurring within the
	 * UIs managed by this window.  Generally, this would be used to
	 * indicate background communication.
	 *  
	 * @param bActive Set to <CODE>true</CODE> when activity starts, 
	 * set to <CODE>false</CODE> when activity completes.
	 */
	public void showActivity(boolean bActive)
	{
		mbActivityBusyActive = bActive;
		if(mbBusyAllActive)
			return;
			
		moGlassPane.setVisible(bActive);
	}
	
	/**
	 * Put the given string in the status field.
	 */
	public void showStatus(final String statusMessage)
	{
		// Swing components may be changed only on the event dispatch thread, so calls from other
		// threads are queued. In that case the text appears some time after this method returns.
		if(SwingUtilities.isEventDispatchThread())
		{
			moStatusLabel.setText(statusMessage);
		}
		else
		{
			Runnable r = new Runnable()
			{
				public void run()
				{
					moStatusLabel.setText(statusMessage);
				}
			};
	
			SwingUtilities.invokeLater(r);
		}
	}

}
