package com.jalnovel.tnui;

import com.jalnovel.common.widgets.dialog.OptionDialog;
import com.jalnovel.common.widgets.dialog.Options;
import com.jalnovel.common.widgets.dialog.WarningDialog;
import com.jalnovel.optical.sm.desktop.NavigationServicesI;
import com.jalnovel.optical.sm.desktop.ProductServicesI;
import com.jalnovel.optical.sm.desktop.ServiceListener;
import com.jalnovel.optical.sm.login.advanced.CaseSensitiveLoginController;
import com.jalnovel.optical.sm.login.dialog.LoginAsDialogController;
import com.jalnovel.optical.sm.login.dialog.LoginDialogController;
import com.jalnovel.optical.sm.login.manager.ProfileManagerController;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.comms.terminal.gui.CommAdapterTerminal;
import com.jalnovel.tnui.help.HelpSystem;
import com.jalnovel.tnui.login.LoginFactory;
import com.jalnovel.tnui.login.Profile;
import com.jalnovel.tnui.login.PropertyList;
import com.jalnovel.tnui.preferences.GeneralPreferenceUtilities;
import com.jalnovel.tnui.product.Application;
import com.jalnovel.tnui.product.ApplicationI;
import com.jalnovel.tnui.product.GatewayI;
import com.jalnovel.tnui.product.ProductI;
import com.jalnovel.tnui.product.ProductListener;
import com.jalnovel.tnui.product.ProductLoginI;

import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.webswing.toolkit.api.WebswingUtil;

/**
 * This class is the controller for Tnui.
 */
public class TnuiController implements TnuiResource, HelpMenuSupported
{
    protected Tnui tnuiSupport;
    
    /** List of active non-application frames.  Elements are of type java.awt.Frame. */
    protected Vector           m_oActiveFrames       = new Vector();
    /** List of currently active terminal sessions.  Elements are of type CommAdapterTerminal. */
    protected Vector	terminals = new Vector();
    /** Listener shared by all sibling frames to detect when they close. */
    protected WindowListener   m_oActiveFramesWndListener = null;

    /**
     * Upper bound, in milliseconds (180000 = 3 minutes), that loginSequence waits for the logout
     * notification before trying the login anyway.
     */
    private final int          WAIT_FOR_LOGOUT_MSEC  = 180000;

    TnuiController(Tnui tnui)
    {
        tnuiSupport = tnui;  
    }
    
    /** This class waits for a product to become logged out and then
     * wakes up the thread waiting on the given object.
     * @see TnuiController#loginAttempt(PropertyList)
     */
    class LoginSequencer implements ProductListener
    {
        private ProductLoginI aProductLoginI;
        private Object waiter;
        LoginSequencer(ProductLoginI theProductLoginI, Object aWaiter)
        {
            aProductLoginI = theProductLoginI;
            waiter = aWaiter;
        }
        
        /* (non-Javadoc)
         * @see com.jalnovel.tnui.product.ProductListener#loginStateChanged(java.lang.String)
         */
        public void loginStateChanged(String errorMessage)
        {
            // Only a transition to logged out counts; other state changes leave the listener
            // registered and the waiter asleep.
            if(!aProductLoginI.isLoggedIn())
            {
                // The listener detaches itself so a later login on the same product cannot wake a
                // waiter that has already gone.
                aProductLoginI.removeProductListener(this);
                if(waiter != null)
                {
                    // notifyAll needs the waiter's monitor; loginSequence holds it while starting
                    // the logout and releases it in wait(), so a notify fired during startLogout
                    // waits until the sequencer is waiting.
                    synchronized (waiter)
                    {
                        waiter.notifyAll();
                    }
                }
            }
        }
        /* (non-Javadoc)
         * @see com.jalnovel.tnui.product.ProductListener#childrenChanged()
         */
        public void childrenChanged() { }
        /* (non-Javadoc)
         * @see com.jalnovel.tnui.product.ProductListener#productChanged()
         */
        public void productChanged() { }
    }

    /**
     * Adds a frame to the list of child windows.
     * @param oAddedFrame The frame to be added to the list of child windows.
     */
    protected void addFrameSibling(java.awt.Frame oAddedFrame)
    {
        if(oAddedFrame != null)
        {
            m_oActiveFrames.addElement(oAddedFrame);
            // Every sibling shares one listener, so removeFrameSibling can detach it with the same
            // instance.
            oAddedFrame.addWindowListener(getSiblingFrameWindowListener());
        }
    }
    
    /**
     * Connect to the given profile.  If the profile is configured to view in
     * Site Manager, it will connect to the site and login to the
     * product, otherwise it will launch a terminal window.
     * @param oProfile
     * 				profile to connect to.
     * @return true of connected, false otherwise.
     */
	private boolean connectTo(PropertyList oProfile)
	{
        // Profiles not shown in Site Manager never reach the product services; they open a
        // terminal window instead.
        if(!Profile.viewInSiteManager(oProfile))
        {
 			return getVtTerminal(oProfile);
        }
        ProductI aProductI = Context.getProductServicesI().loginTo(oProfile);
        
        // A null product, or one that is not a ProductLoginI, counts as a failed connection.
        if(!isLoginSuccessful(aProductI))
        	return false;
        
		// Ensure the Login node is added to the navigation tree
		java.util.List selectedProducts = Context.getNavigationServicesI().getSelectedProducts();
        // A null selection list skips the select step but still reports success.
        if( selectedProducts != null && !selectedProducts.contains(aProductI))
			Context.getNavigationServicesI().selectProductI(aProductI);
		return true;
	}

	/**
	 * Attempts to connect to the terminal represented by the profile by modeling
	 * the terminal and creating a terminal entry.
	 * @param oProfile
	 * 				the profile of the reachable terminal server
	 * @return true, if successful
	 */
	protected boolean getVtTerminal(PropertyList oProfile) {
		boolean bOk = false;  
		CommAdapterTerminal oTerminal = LoginFactory.getVtTerminal(oProfile);
		if( oTerminal != null)
		{
		    //   start attachment to window
			bOk = true;
			oTerminal.setVisible(true);
			// The terminal window is tracked as a sibling so clean() disposes it and windowClosed
			// removes it again.
			addFrameSibling((Frame) oTerminal.getWindow());
			// Kept so updateTitle can append the connection state to each terminal title.
			terminals.addElement(oTerminal);
		}
		else
		{
			bOk = false;  
		}
		return  bOk;
	}

    public void disconnect(final ServiceListener listener) 
    {
          // The URL listener is removed only when running under Webswing; a failure is logged and
          // the disconnect still goes ahead.
          if (WebswingUtil.isWebswing()) {
             try{
		    	if ( SiteManager.webswingUrlChangeListener!=null)
		    		WebswingUtil.getWebswingApi().removeUrlStateChangeListener( SiteManager.webswingUrlChangeListener);     
             }catch(Exception e){
            	 System.err.println("Failed to remove the WebSwing URL listener");
            	 e.printStackTrace();
             }
          }
        
        ServiceListener dListener = new ServiceListener()
        {
            public void complete()
            {
                NavigationServicesI nsi = Context.getNavigationServicesI();
                // With no navigation services neither disconnect nor completion runs, so the
                // caller's listener is never called.
                if(nsi != null)
                {
                    nsi.getRoutingInfoModel().reset();
                    updateTitle();
                    if(listener != null)
                        listener.complete();
                }
            }
        };
        NavigationServicesI nsi = Context.getNavigationServicesI();
        if(nsi != null)
        {
            // Completion is asynchronous; the routing model reset, the title update and the
            // caller's listener all run in dListener.complete().
            nsi.disconnect(dListener);
        }
    }
    
    
    /**
     * Disconnects and, once the disconnect has completed, disposes
     * all sibling frames and clears the controller state.
     */
    protected void clean(final ServiceListener listener){
        //
        // Once the disconnect has completed
        // it makes sense to cleanup Tnui state
        //
        ServiceListener cListener = new ServiceListener()
        {
            public void complete()
            {
                // Walks backwards; the shared listener is detached before dispose so a later
                // windowClosed does not touch this Vector once it is cleared.
                for (int nIter = m_oActiveFrames.size() - 1; nIter >= 0; nIter--)
                {
                    java.awt.Frame oFrame = (java.awt.Frame) m_oActiveFrames.elementAt(nIter);
                    if (oFrame != null)
                    {
                        oFrame.removeWindowListener(m_oActiveFramesWndListener);
                        oFrame.dispose();
                    }
                }
                m_oActiveFrames.removeAllElements();
                terminals.removeAllElements();
                
                // After this the controller is unusable: the frame and terminal lists are null, so
                // any later addFrameSibling or updateTitle call on this instance will throw.
                tnuiSupport = null;
                
                m_oActiveFrames = null;
                terminals = null;
                m_oActiveFramesWndListener = null;
                if(listener != null)
                    listener.complete();
            }
        };

        // Tell the desktop windows we are busy
        Context.setBusyAll(true);
        // cleanup runs only once the disconnect has completed, from cListener.
        disconnect(cListener);
    }
    
    /**
     * Returns a window listener that understands when a
     * sibling window (non Desktop window)is disappearing.
     * @return a window listener
     */
    private WindowListener getSiblingFrameWindowListener()
    {
        // Created lazily once and reused, so add and remove always see the same listener instance.
        if(m_oActiveFramesWndListener == null)
        {
            m_oActiveFramesWndListener = new WindowAdapter()
            {
                public void windowClosed(WindowEvent oWndEvent)
                {
                    removeFrameSibling((Frame) oWndEvent.getWindow());
                }
            };
        }
        return m_oActiveFramesWndListener;
    }
    
    /**
     * This presents the login dialog with an empty profile.
     */
    public void loginDialog() 
    {
        PropertyList oProfile = new PropertyList();
        loginDialog(oProfile);
    }

    public void loginDialog(PropertyList oProfile) {
        final PropertyList oProfileF = oProfile;
        Runnable loginRun = new Runnable()
        {
            public void run()
            {
                boolean bCancelled = false;
                boolean bSuccessful = false;
                // Loops until a login succeeds or the dialog is cancelled; a failed attempt shows
                // the dialog again with the data just entered.
                while(!bCancelled && !bSuccessful)
                {
                    // When the username was wrapped in double quotes, the quotes are stripped
                    // before the dialog is shown again, e.g. "\"admin\"" becomes "admin", and the
                    // flag is cleared.
                    if (CaseSensitiveLoginController.isQuotesAppended) {
                        String tl1Userid = oProfileF.getStringProperty("TL1Username");
                        if (tl1Userid != null && tl1Userid.startsWith("\"") && tl1Userid.endsWith("\"")) {
                            oProfileF.setProperty("TL1Username", tl1Userid.substring(1, tl1Userid.length()-1));
                            CaseSensitiveLoginController.isQuotesAppended = false;
                        }
                    }
                    final LoginDialogController oLoginCtrl = showLoginDialog(oProfileF);
                    // A null result from the dialog means the user cancelled.
                    bCancelled = oLoginCtrl.getLoginData() == null;

                    if(!bCancelled)
                    {
                        // The profile is emptied first so values from the previous attempt do not
                        // survive unless the dialog returns them again.
                        oProfileF.removeAll();
                        oLoginCtrl.getLoginData().copyInto(oProfileF);
                        
                        try
                        {
                            bSuccessful = loginAttempt(oProfileF);
                        } catch(RuntimeException re)
                        {
                            re.printStackTrace();
                            bSuccessful = false; 
                        }
                    }
                    // The dialog is disposed after every pass, whether it was cancelled, succeeded
                    // or failed.
                    oLoginCtrl.dispose();
                }
            }
        };
        // Runs off the calling thread because showLoginDialog blocks on invokeAndWait, which would
        // throw if called on the event thread.
        Thread loginThread = new Thread(loginRun);
        loginThread.setName("TnuiController Login Thread");
        loginThread.start();  
    }
    
    
    /**
     * Used by {@link #loginDialog()} and
     * {@link #promptConnectAndLogin(PropertyList, Frame)}.
     * @param oProfile
     * 				profile containing the login data
     * @return true if at least one login succeeded
     */
    private boolean loginAttempt(PropertyList oProfile)
    {
    	final boolean bViewInSM = Profile.viewInSiteManager(oProfile);
        // CASE A  Non IP GatewayI Direct connections to EMS and Node
        if(!bViewInSM)
        {
            try
            {
                return connectTo(oProfile);
            } catch(RuntimeException re)
            {
                Context.logError("LoginDialog: CASE A failure", re);
                return false;
            }
        }

        // Beyond this point we are in the view in Site Manager
        // case
        final ProductServicesI  psi      = Context.getProductServicesI();
        // Null when no known gateway matches the profile; this decides between case B1 and B2
        // below.
        final GatewayI     loginGateway  = psi.containsGatewayI(oProfile);
        final String         loginTID    = oProfile.getStringProperty("LoginNE");
        // Products already in the navigation tree that match this profile and login NE; an empty
        // list means a fresh login.
        final java.util.List products     = getProductLoginI(oProfile, loginTID);

        // CASE B no match in currentProducts
        if(products.isEmpty())
        {
            // OK for IP Addressed GatewayI to Login to EMS
            if(loginGateway == null)
            {
                try
                {
                    return connectTo(oProfile);
                }
                catch(RuntimeException re)
                {
                    Context.logError("LoginDialog: CASE B1 failure", re);
                    return false;
                }
            }

            try
            {
                // May show a modal yes/no dialog; a no answer falls through to a normal connect
                // below.
                if(isGatewayReusable(loginGateway))
                {
                    boolean loginSuccess = false;
                    // The gateway is marked reusable only for the length of this login and then
                    // unmarked; if loginTo throws, it is not unmarked.
                    psi.addReusableGateway(loginGateway);
                    final ProductI aProductI = psi.loginTo(loginGateway, oProfile);
                    loginSuccess = isLoginSuccessful(aProductI);
                    if(loginSuccess)
                    {
                        Context.getNavigationServicesI().selectProductI(aProductI);
                    }
                    psi.removeReusableGateway(loginGateway);
                    return loginSuccess;
                }
            }
            catch(RuntimeException re)
            {
                Context.logError("LoginDialog: CASE B2, if reusable failure", re);
                return false;
            }

            try
            {
                return connectTo(oProfile);
            }
            catch(RuntimeException re)
            {
                Context.logError("LoginDialog: CASE B2, if not reusable failure", re);
                return false;
            }
        }
        // else - There is existing product in nav tree, check if we
        //        can start login, restart the gateway before login,
        //        or just go to a different node in login NE?
        //       
        boolean loginResult = false;
        final Iterator productIterate = products.iterator();
        ProductLoginI aProductLoginI  = null;
        while(productIterate.hasNext())
        {
            aProductLoginI = (ProductLoginI)productIterate.next();

            // Products that do not support login are skipped and do not affect the result.
            if(!aProductLoginI.isLoginSupported())
            {
                //Do nothing
            }
            // CASE C1 Verify if we can start login on
            //     currently logged out node in NE list
            //     and do it if required.
            else if(!aProductLoginI.isLoggedIn())
            {
                try
                {
                    // Blocks until the login attempt completes; the logged-in state is read
                    // afterwards to judge success.
                    psi.startLoginAndBlock(aProductLoginI, oProfile);
                    if(aProductLoginI.isLoggedIn())
                    {
                        Context.getNavigationServicesI().selectProductI(aProductLoginI);

                    }
                    // Results are ORed across all matching products, so one success is enough for
                    // a true return.
                    loginResult |= aProductLoginI.isLoggedIn();
                    continue;
                } catch(RuntimeException re)
                {
                    Context.logError("LoginDialog: CASE C1 (startLogin() of logged out node in nav tree failure)", re);
                    loginResult |= false;
                    continue;
                }
            }
            // CASE C2  Successful current gateway login but wrong node
            //          reselect the node rather than having to reauthenticate.
            else if(aProductLoginI.sameProduct(oProfile, true))
            {
                loginResult |= true;
                try
                {
                    Context.getNavigationServicesI().selectProductI(aProductLoginI);
                }
                catch(RuntimeException re)
                {
                    Context.logError("LoginDialog: CASE C2 (select of existing login failed)", re);
                }
                continue;
            }
            // CASE C3 Verify if we can complete sequence for logout login again
            //         sequence, if we can then do it.
            else
            {
                try
                {
                    // Logs out, waits, then calls loginAttempt again, which recurses into this
                    // method.
                    loginResult |= loginSequence(aProductLoginI, oProfile);
                }
                catch(RuntimeException re)
                {
                    Context.logError("LoginDialog: CASE C3 logout/login again sequence failure", re);
                    loginResult |= false;
                }
            }//end of case C3
            
        }  // end of while over products
        return loginResult;        
    }
    
    // Gets all ProductLoginI in the navigation tree that match
    // the incoming data for the given login TID.
    private List<ProductLoginI> getProductLoginI(PropertyList oProfile, String loginTID)
    {
        final java.util.List allProducts = Context.getNavigationServicesI().getAllProducts();
        // Capacity 2 because only a few products are expected to match.
        final ArrayList<ProductLoginI> matchingProducts = new ArrayList<>(2);

        // Set LoginNE in an equals profile used for comparison
        PropertyList compareData = new PropertyList();
        oProfile.copyInto(compareData);
        // The comparison copy carries the given login NE so the caller's profile is left
        // unchanged.
        compareData.setProperty("LoginNE", loginTID);

        final Iterator iterate = allProducts.iterator();
        while(iterate.hasNext())
        {
            Object navProd = iterate.next();

            // Tree entries that cannot log in are never matched.
            if(!(navProd instanceof ProductLoginI)) continue;
            final ProductLoginI aProductI = (ProductLoginI)navProd;
            if(aProductI.sameProduct(compareData, false))
                matchingProducts.add(aProductI);
        }
        return matchingProducts;
    }
    
    // Logs the product out and logs in again, reusing the
    // product's gateway for the new login.
    private boolean loginSequence(ProductLoginI aProductLoginI, PropertyList loginProfile)
    {
        boolean loginResult = false;

        final GatewayI loginGateway = aProductLoginI.getGatewayI();
        // If it is reusable then we can simpy logout and use
        // the same gateway to login again
        Context.getProductServicesI().addReusableGateway(loginGateway);

        final Object waiter = new Object();
        final LoginSequencer ls = new LoginSequencer(aProductLoginI, waiter);
        // Registered before startLogout so a quick state change is not missed.
        aProductLoginI.addProductListener(ls);
        try
        {
            synchronized(waiter)
            {
                // Any fault while starting the logout
                // is treated as a failed login.
                try
                {
                    aProductLoginI.startLogout();
                } catch(RuntimeException re) 
                {
                    // On failure to start the logout, both the listener and the reusable mark are
                    // undone before returning.
                    aProductLoginI.removeProductListener(ls);
                    Context.getProductServicesI().removeReusableGateway(loginGateway);
                    Context.logError("LoginAttempt: Assume logout failed", re);
                    return false;
                }
                // This will complete on state change
                // to logged out or time out on loss of
                // connection.
                waiter.wait(WAIT_FOR_LOGOUT_MSEC);
            }
            // Runs outside the waiter lock; the login can run for a long time and can recurse into
            // this method.
            loginResult = loginAttempt(loginProfile);
        }
        catch(InterruptedException ie)
        {
            loginResult = false;        
        }
        // Removing again is needed when the wait timed out, because the listener then never
        // detached itself.
        aProductLoginI.removeProductListener(ls);
        Context.getProductServicesI().removeReusableGateway(loginGateway);
        return loginResult;
    }

    private boolean isLoginSuccessful(ProductI aProductI)
    {
        // Non-login products count as failures even if they are otherwise usable.
        if(!(aProductI instanceof ProductLoginI)) return false;
        return aProductI.isLoggedIn();
    }

    /**
     * Shows the login dialog and returns a reference to the dialog instance.  
     * Dialog will be shown on the event thread, but method will not return until
     * the event has been handled.
     * 
     * Subclasses may override to provide alternative dialog
     * @param oProfile
     * 					profile used for login
     * @return an instance of a login dialog
     */
    LoginDialogController showLoginDialog(final PropertyList oProfile)
    {
        final LoginDialogController oLoginCtrl = new LoginDialogController();

        try
        {
            // Blocks the calling thread until the dialog returns; if it is interrupted or fails,
            // the controller is returned anyway and usually has null login data, which callers
            // treat as cancelled.
            SwingUtilities.invokeAndWait(new Runnable()
            {
                public void run()
                {
                    oLoginCtrl.showDialog(oProfile);
                }
            });
        } catch (InterruptedException e)
        {
            e.printStackTrace();
        } catch (InvocationTargetException e)
        {
            e.printStackTrace();
        }

        return oLoginCtrl;
    }

    /**
     * Logs in to the product described by the profile. <p>
     * If userid and password are found in the profile a login is attempted
     * with them first.  Otherwise, or if that login fails, a
     * {@link com.jalnovel.optical.sm.login.dialog.LoginAsDialogController}
     * is shown to collect the userid and password.
     * @param oProfile
     * 				this profile used to construct the dialog (should already
     * 				contain the name of the host to login to and other data
     * 				other than a userid and password)
     * @param oneAttempt
     * 				if true, return after the first login attempt
     * @return the logged in product, or null
     */
    public ProductI loginTo(PropertyList oProfile, boolean oneAttempt)
    {
        ProductI loggedInProduct=null;
        boolean cancelled = false;
        boolean successful = false;
        
        String userid = oProfile.getStringProperty("TL1Username");
        String password = oProfile.getStringProperty("TL1Passwd");
        // A silent attempt is made only when both username and password are already present in the
        // profile.
        if (userid != null && password != null)
        {
            //
            // Attempt to login with the data we have. If it doesn't
            // work, the login dialog will be posted
            //
            try
            {
                loggedInProduct = Context.getProductServicesI().loginTo(oProfile);
                successful = loggedInProduct != null && loggedInProduct.isLoggedIn();
            } catch (RuntimeException re)
            {
                re.printStackTrace();
                successful = false;
            }
            
            // If
            // 1) we have no data or
            // 2) The data we have did not work
            // then we continue with the login dialog
            if (successful || oneAttempt)
            {
                return loggedInProduct;
            }
        }
    
        // one-control login failure happened so do not allow the LoginAs dialog of Site Manager to be launched
        if (SiteManager.oneControlLaunch)
        {
            return null;
        }

        try
        {
            final LoginAsDialogController oDlg = new LoginAsDialogController();
            oDlg.setDialogParent(Context.getDesktopServicesI().getSourceFrame());
            cancelled = false;
            final String neType = oProfile.getStringProperty("LoginNodeType");
            final Runnable loginAsRunnable = new Runnable()
            {
                public void run()
                {
                    oDlg.showDialog(neType);
                }
            };

            // Repeats the dialog until a login succeeds or the user cancels; oneAttempt returns
            // after the first attempt from the dialog.
            while(!cancelled && !successful)
            {
                Utilities.showAndWait(loginAsRunnable);

                cancelled = oDlg.getLoginData() == null;
                if (!cancelled)
                {
                    // Entered credentials are merged into the caller's profile, which therefore
                    // keeps them afterwards.
                    oDlg.getLoginData().copyInto(oProfile);
                    try
                    {
                        loggedInProduct = Context.getProductServicesI().loginTo(oProfile);
                        successful = loggedInProduct != null && loggedInProduct.isLoggedIn();
                        if (oneAttempt)
                        {
							return loggedInProduct;
						}
                    } catch (RuntimeException re)
                    {
                        re.printStackTrace();
                        successful = false;
                    }
                }
            }
        } catch(RuntimeException e)
        {
            e.printStackTrace();
        }
        // Null on cancel if nothing was ever logged in; after a failed attempt it may be a product
        // that is not logged in.
        return loggedInProduct;

    }

    /**
     * Attempt to connect to and login to the selected node using
     * the information in the profile, on a separate thread.
     * <p>If {@link Profile#viewInSiteManager(PropertyList)} returns
     * true a {@link LoginAsDialogController} will be presented.
     * When the dialog is closed and data has been provided a login
     * attempt is made.
     * <p>
     * If the {@link Profile#viewInSiteManager(PropertyList)} returns
     * false a login attempt is made directly with the profile.
     * @param oProfile
     * 					profile containing host/device information
     * @param frame
     * 					parent of the login dialog
     */
    public void promptConnectAndLogin(final PropertyList oProfile, final Frame frame) 
    {
        Runnable loginAsRun = new Runnable()
        {
            public void run()
            {
            	final boolean bViewInSM = Profile.viewInSiteManager(oProfile);
            	if( bViewInSM )
            	{
		            // Unlike loginDialog, the dialog is shown only once here; a failed login is
		            // not retried.
		            boolean bCancelled = false;
		            boolean bSuccessful = false;
		            final LoginAsDialogController oDlg = new LoginAsDialogController();
		            oDlg.setDialogParent(frame);
		            final String neType = oProfile.getStringProperty("LoginNodeType");
		
		            final Runnable loginAsRunnable = new Runnable() 
		            {
		                public void run() {
		                    oDlg.showDialog(neType);
		                }
		            };
		
		            bCancelled = false;
		            try
		            {
		                Utilities.showAndWait(loginAsRunnable);
		                bCancelled = oDlg.getLoginData() == null;
		                if( ! bCancelled)
		                {
		                    oDlg.getLoginData().copyInto(oProfile);
		                    try
		                    {
		                        bSuccessful = loginAttempt(oProfile);
		                    } 
		                    catch (RuntimeException re)
		                    {
		                        re.printStackTrace();
		                        bSuccessful = false;
		                    }
		                }
		            }
		            catch(RuntimeException re)
		            {
		                re.printStackTrace();
		                bSuccessful = false; 
		            }
		       	}
            	// The user does not want to view the login in site manager.
            	else
            	{
		            try
		            {
		            	// The result is ignored; failures show up only through loginAttempt's own
		            	// logging.
		            	loginAttempt( oProfile );
		            }
		            catch(RuntimeException re)
		            {
		                re.printStackTrace();
		            }
        		}
            	}
        };
        // Runs off the event thread because showAndWait and loginAttempt block.
        Thread loginAsThread = new Thread(loginAsRun);
        loginAsThread.setName("TnuiController LoginAs Thread");
        loginAsThread.start();
    }
    
    /**
     * Removes a frame from the list of child windows.
     * @param oRemovedFrame The frame to be removed from the list of child windows.
     */
    void removeFrameSibling(Frame oRemovedFrame) 
    {
        if (oRemovedFrame != null) 
        {
            oRemovedFrame.removeWindowListener(getSiblingFrameWindowListener());
            m_oActiveFrames.removeElement(oRemovedFrame);
        }
    }

    public void setContextHelp() 
    {
    	Frame aFrame = Context.getFrame();
    	Application selectedApp = null;
    	
    	// Find selected application
    	if( aFrame instanceof JFrame )
    	{
    		ApplicationI appI = Context.getWindowManagerI().getApplicationI((JFrame) aFrame);
    		if( appI instanceof Application )
    			selectedApp = (Application) appI;
    	}
    	
    	if( selectedApp != null )
    			HelpSystem.showHelpFor(selectedApp.getView(), null);
    	else
    			HelpSystem.showHelpFor("tnui_help", null);
    }
    
    protected void startup()
    {

        // The preference decides whether startup opens the profile manager or the plain login
        // dialog.
        if(GeneralPreferenceUtilities.startupLoginProfileManager())
        {
            Context.startInWindow(null, ProfileManagerController.getInstance());
        }
        else
        {
            loginDialog();
        }
    }
    
    /**
     * Updates the main window and terminal titles with the connection state title.
     */
    protected void updateTitle()
    {
        String title = getConnectionStateTitle();
        if(title == null) return;
        // Returns quietly after clean() has set tnuiSupport to null.
        if(tnuiSupport == null) return;
        Frame frame = tnuiSupport.getFrame();
        if(frame == null) return;
        tnuiSupport.getFrame().setTitle(title);
        // Each terminal keeps its basic title, e.g. "Term1 - Unconnected".
        for (int nIter = terminals.size() - 1; nIter >= 0; nIter--)
        {
            CommAdapterTerminal commTerminal =
            (CommAdapterTerminal)terminals.elementAt(nIter);
            if (commTerminal != null)
            {
                commTerminal.setTitle(commTerminal.getBasicTitle()+" - "+ title);
            }
        }
    }
    protected String getConnectionStateTitle()
    {
        return bundle.getStringSafely("MainWindow.title.unconnected");
    }

	/**
	 * Does the gateway have a connection and if so should we reuse it
	 * @param gatewayToTest
	 *            encapsulated collection of communication resources
	 * @return true if the user wishes to repurpose an existing connection
	 */
    boolean isGatewayReusable(GatewayI gatewayToTest)
    {
        boolean reuseGateway = false;
        if(gatewayToTest != null
            && gatewayToTest.isConnected()
            && gatewayToTest.isSupported(7))
        {
            WarningDialog oTermConnDlg = new WarningDialog(Context.getFrame(), bundle
                .getStringSafely("ReuseConnDialog.title"), bundle
                .getStringSafely("ReuseConnDialog.message"), OptionDialog.YES_NO, Options.no,
                OptionDialog.WARNING);
            // Modal; the answer is read after dispose(), and the default choice is No.
            oTermConnDlg.show();
            oTermConnDlg.dispose();
            if(oTermConnDlg.getSelectedOption() == Options.yes)
            {
                reuseGateway = true;
            }
        }
        return reuseGateway;
    }
}
