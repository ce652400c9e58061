/*
 * Connects to the gateway named in a profile, or uses one the caller supplies, then logs in to the
 * network element and picks the product to hand back. The public getLoginProduct calls run
 * connectTo and then loginTo, and both fill in the same LoginProduct; a failed connection stops
 * before any login. On failure, connectTo and loginTo usually set the result's error title and
 * text and show a warning dialog on the Swing event thread. getVtTerminal and createProduct are
 * lighter paths: the first only connects a terminal, and the second builds a product without
 * logging in.
 */
package com.jalnovel.tnui.login;

import com.jalnovel.common.widgets.dialog.OptionDialog;
import com.jalnovel.common.widgets.dialog.Options;
import com.jalnovel.common.widgets.dialog.WarningDialog;
import com.jalnovel.optical.sm.login.manager.ProfileProduct;
import com.jalnovel.tnui.CommLogController;
import com.jalnovel.tnui.TnuiResource;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.comms.CommAdapter;
import com.jalnovel.tnui.comms.terminal.gui.CommAdapterTerminal;
import com.jalnovel.tnui.packaging.Build;
import com.jalnovel.tnui.product.GatewayI;
import com.jalnovel.tnui.product.ProductI;
import com.jalnovel.tnui.product.ProductLoginI;

import java.lang.reflect.InvocationTargetException;

import javax.swing.SwingUtilities;

public class LoginFactory implements TnuiResource
{
 
   public static LoginProduct getLoginProduct(CommLogController commlogSupport, PropertyList aProfile )
	{
		LoginProduct returnProduct = new LoginProduct();
		
		// Connect to gateway specified in the profile
		if( !connectTo(commlogSupport, aProfile, returnProduct) )
			return returnProduct;
		
		// Log in to telnetwork
		loginTo( aProfile, returnProduct );
		
		return returnProduct;
	}
 
   public static LoginProduct getLoginProduct(CommLogController commlogSupport, GatewayI oGateway, PropertyList aProfile )
	{
		// A null gateway falls back to creating and starting one from the profile.
		if ( oGateway == null )
			return getLoginProduct( commlogSupport, aProfile );
		
		LoginProduct returnProduct = new LoginProduct();
		
		// Use the supplied gateway
		returnProduct.gateway = oGateway;
		// Unlike connectTo, the supplied gateway is not started here; the logger is simply bound
		// to it.
		returnProduct.logger = commlogSupport.getCommLogTerminal( oGateway );
		
		// Log in to telnetwork
		loginTo( aProfile, returnProduct );
		
		return returnProduct;
	}
   
	public static CommAdapterTerminal getVtTerminal(PropertyList aProfile )
	{
      // Only this instance's connectAdapter is used; gateway creation is static. A null result
      // means either an unsupported gateway type, which shows a dialog, or a failed adapter
      // connection, which does not.
      ConnectionController oConnectionController = new ConnectionController();
      GatewayI gateway = ConnectionController.createGateway( aProfile );
      
      if ( gateway == null ) {
      	showErrorDialog( bundle.getStringSafely("UnsupportedGatewayTypeDialog.title"), 
      					 bundle.getStringSafely("UnsupportedGatewayTypeDialog.message") );
      	return null;
      }
      
		CommAdapter oAdapter = gateway.getCommAdapter();
		if( oConnectionController.connectAdapter( oAdapter, aProfile ) )
		{
			return new CommAdapterTerminal( oAdapter );
		}
		else
			return null;
	}
	
	public static ProductI createProduct(PropertyList oProfile)
	{
		// Returns null for an unsupported gateway type without a dialog; no connection or login
		// happens.
		GatewayI oGateway = ConnectionController.createGateway(oProfile);
        if ( oGateway == null ) {
        	return null;
        }
		return LoginController.createProduct(oGateway, oProfile);
	}
	
	public static ProductI createProduct(PropertyList oProfile, GatewayI oGateway)
	{
		// Builds the product for a caller-supplied gateway without connecting or logging in.
		return LoginController.createProduct(oGateway, oProfile);
	}
	
	private static boolean connectTo(CommLogController commlogSupport, PropertyList oProfile, LoginProduct aProduct ) 
	{
      boolean bOk = true;
      boolean viewInSM = Profile.viewInSiteManager(oProfile);
      // Profiles not viewed in the site manager are refused silently, with no error text or
      // dialog.
      if (!viewInSM)
          return false;
      
      GatewayI oGateway = ConnectionController.createGateway(oProfile);
      bOk = bOk && ( oGateway != null );
      
      if ( !bOk ) {
      	// The error text is stored before the dialog so the caller can read it from the result
      	// afterwards.
      	aProduct.errorTitle = bundle.getStringSafely("UnsupportedGatewayTypeDialog.title");
      	aProduct.errorText = bundle.getStringSafely("UnsupportedGatewayTypeDialog.message");
      	
      	showErrorDialog( aProduct.errorTitle, aProduct.errorText );
      	return false;
      }
      
		aProduct.gateway = oGateway;
		aProduct.logger = commlogSupport.getCommLogTerminal(oGateway);
	
		// Start the gateway
		bOk = oGateway.start();
        try
		{
			if ( !bOk ) { 
				if( oGateway != null )
				{
					aProduct.gateway.disconnect();
					aProduct.logger.setCommAdapter(null);
				}
				oGateway = null;
			}
		}
		catch (Throwable oEx)
		{
			System.err.println("LoginFactory: Error creating gateway.");
			oEx.printStackTrace();
			oGateway = null;
		}
		
		return bOk; 
	}
	
	private static void showErrorDialog( final String aTitle, final String aMsg ) {
		Runnable showDialog = new Runnable() {
			public void run() {
			  	WarningDialog error = new WarningDialog( Context.getFrame(), aTitle, 
				  										 aMsg, Options.OK, OptionDialog.ERROR );
			  	error.show();
			}
		};

		// The dialog is built on the event dispatch thread. From another thread, invokeAndWait
		// blocks this one until run returns; interrupt and invocation failures are only printed.
		if ( SwingUtilities.isEventDispatchThread() ) {
			showDialog.run();
		} else {
			try {
				SwingUtilities.invokeAndWait( showDialog );
			} catch (InterruptedException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}
		}
	}
	
	private static boolean loginTo(PropertyList oProfile, LoginProduct aProduct)
	{
        boolean bSuccessful = false;
        
		try
	    {
        	LoginController oLoginController = new LoginController();
        	ProductLoginI loginProduct = LoginController.createProduct(aProduct.gateway, oProfile);
			
        	Build.setMcpKafkaCometHeartbeat(Build.getProductKey(loginProduct));
        	
        	if ( loginProduct == null ) {
        		aProduct.errorTitle = bundle.getStringSafely("UnsupportedNETypeDialog.title");
        		aProduct.errorText = bundle.getStringSafely("UnsupportedNETypeDialog.message");
             
        		showErrorDialog( aProduct.errorTitle, aProduct.errorText );
               
        		return false;
        	}
        
        	// Credentials are cleared only when login returns normally. An exception from login
        	// jumps to the catch and leaves them in the profile.
        	bSuccessful = oLoginController.login(loginProduct, oProfile);
			
        	// Clear username and password after the login attempt
        	oProfile.setProperty( "TL1Username", (String) null );
        	oProfile.setProperty( "TL1Passwd", (String) null );
			        	
        	if ( bSuccessful ) {
        		// loginSuccessful keeps its default false on every failure path.
        		aProduct.loginSuccessful = bSuccessful;
		    	aProduct.returnProduct = getProductToReturn(loginProduct);
			  }
		    return bSuccessful;
	    }
        catch(Exception e) 
        {
        	Context.logError("LoginFactory: Exception logging in.", e);
        	return false;
        }
	}
	
    private static ProductI getProductToReturn (ProductLoginI loggedInProduct)
    {
    	// If the new Product's build type do not support the Multiple Nodes, then there is no point
    	// in creating a new profile product and layering or returning it as opposed to the new product.
    	String key;
    	// Example: on a build supporting multiple nodes with an empty navigation tree, the product
    	// is wrapped in a new ProfileProduct. If an active profile exists whose first product also
    	// supports multiple nodes, the product is added to that profile and returned unwrapped.
    	if ( Context.getBuildServicesI().isSupported( key=Build.getProductKey(loggedInProduct), "Supports_Multiple_Nodes") ) 
    	{
    		ProfileProduct pp;
    		// The || order ensures pp is assigned before updateActiveProfile reads it; that call
    		// runs only when navigation is non-empty and an active profile exists.
    		if (Context.getNavigationServicesI().isEmpty() || (pp = ProfileProduct.getProfileProduct())==null || updateActiveProfile(pp, loggedInProduct) == false)
    		{
    			return getNewProfile(loggedInProduct);
    		}
    	}
    	return loggedInProduct;
    }


    private static ProductI getNewProfile(ProductLoginI loggedInProduct)
    {
    	try
		{
			// Create a new ProfileProduct holding the logged-in product.
			ProfileProduct newProfile = new ProfileProduct();
			newProfile.addSubordinate(loggedInProduct);
			
           // The new profile listens for navigation changes as soon as it is created. If a
           // RuntimeException occurs, the bare product is returned instead.
           Context.getNavigationServicesI().addNavigationChangeListener(newProfile.getNavListener());
           return newProfile;
		}
		catch (RuntimeException rte)
		{
			System.err.println("getNewProfile() : unable to create a New Profile");
			rte.printStackTrace(); 
			return loggedInProduct;
		}
    }

 
    private static boolean updateActiveProfile(ProfileProduct profileProduct, ProductLoginI loggedInProduct)
    {
    	try
		{
		   // An empty profile reports false, so the caller builds a new profile rather than adding
		   // to it.
		   if (profileProduct == null || profileProduct.getSubordinateList().size() <= 0)
			   return false;
         
		   ProductI firstProductInProfile = profileProduct.getSubordinateList().get(0);
         String productKey = Build.getProductKey(firstProductInProfile);

         // Compatibility is judged only by the profile's first subordinate.
         if ( !Context.getBuildServicesI().isSupported( productKey, "Supports_Multiple_Nodes") )	   
       	  return false;

              
         profileProduct.addSubordinate(loggedInProduct);
         return true;      
		}
		catch (RuntimeException rte)
		{
			System.err.println("updateActiveProfile() : unable to update the active profile");
			rte.printStackTrace();
			return false;
		}
    }
}
