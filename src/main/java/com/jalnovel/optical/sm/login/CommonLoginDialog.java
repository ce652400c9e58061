package com.jalnovel.optical.sm.login;

import com.jalnovel.common.widgets.dialog.JBusyDialog;
import com.jalnovel.tnui.login.LoginResource;

import java.awt.Frame;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

/**
 * The CommonLoginDialog class is the panel that implements the Login dialog for the common user interface.
 */
public abstract class CommonLoginDialog extends JBusyDialog implements LoginResource 
{
    /**
     * Left and right padding of 6 pixels inside each titled login panel border.
     */
    protected static final Insets LOGIN_PANEL_INSETS = new Insets( 0, 6, 0, 6);
    
    protected static final int MAX_LABEL_WIDTH = 200; 
    
	/**
	 * Wraps the panel in an etched border with padding, titled with the panel's own title.
	 */
	protected static void setTitledBorder(LoginPanelI loginPanel)
	{
	    TitledBorder border = BorderFactory.createTitledBorder(BorderFactory.createCompoundBorder(BorderFactory.createEtchedBorder(), 
	    	new EmptyBorder(LOGIN_PANEL_INSETS)), loginPanel.getPanelTitle());
	    loginPanel.getPanel().setBorder(border);
	}

	/**
	 * Constructs a new login dialog.
	 */
	protected  CommonLoginDialog() 
	{
	    super();
	}
	
	/**
	 * Constructs a new login dialog.
	 * @param   parentDialog                The parent dialog box for this dialog box
	 */
	protected CommonLoginDialog(JDialog parentDialog) 
	{
		super(parentDialog);
	}
	
	/**
	 * Constructs a new login dialog.
	 * @param   parentFrame                 The parent frame for this dialog box
	 */
	protected CommonLoginDialog(Frame parentFrame) 
	{
	    super(parentFrame);
	}	

	/**
	 * Handles a runtime exception that was caught by presentation layering.
	 * @param   exception   the exeception thrown
	 */
	protected void handleException(RuntimeException exception)
	{
	    exception.printStackTrace();
	}
}
