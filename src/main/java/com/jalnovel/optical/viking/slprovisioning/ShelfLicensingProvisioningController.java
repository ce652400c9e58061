/*
 * Hosts the two shelf-licensing tabs: it builds both child controllers once, puts their views in a
 * tabbed view, and keeps one of them current, refreshing it on start and on each tab switch. The
 * children report back through setBusy, setStatus and isStarted, which show activity and status
 * only between start and stop. After disconnect, the isDisconnected flag makes start, tab switches
 * and the deferred first refresh do nothing.
 */
package com.jalnovel.optical.viking.slprovisioning;

import com.jalnovel.common.widgets.dialog.WarningDialog;
import com.jalnovel.optical.viking.VikingSecurity;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.help.HelpSystem;
import com.jalnovel.tnui.product.Application;
import com.jalnovel.tnui.product.Product;

import java.util.Collections;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Shelf Licensing application controller; hosts one tab per child
 * controller and switches the active controller on tab changes.
 */
public class ShelfLicensingProvisioningController implements Application,
	ShelfLicensingResourceI
{

	/**
	 * Declaration order matters: the TreeMap sorts keys by it, so SL_LI comes before SL_SLM,
	 * matching tab indexes IND_SL_LI 0 and IND_SL_SLM 1.
	 */
	enum TabsApplication
	{
		SL_LI, SL_SLM
	}

	private boolean isBusy = false;
	private boolean isStarted = false;
	private boolean isDisconnected = false;
	/**
	 * While true, setCurrentController selects a controller without refreshing it;
	 * getCurrentController sets it around its default pick.
	 */
	boolean firstTime = false;

	private ShelfLicensingControllerI currentController;

	private final Map< TabsApplication, ShelfLicensingControllerI>
			keyPairControllers;

	private WarningDialog errorDialog;

	private ShelfLicensingTabbedView tabbedView;

	public ShelfLicensingProvisioningController( Product ne,
												 VikingSecurity securityLSM,
												 VikingSecurity securityLI ) 
	{
		keyPairControllers = Collections.unmodifiableMap(addControllerMap( ne , securityLSM , securityLI ));
	}


	private Map< TabsApplication , ShelfLicensingControllerI> addControllerMap( Product ne ,
																				VikingSecurity securityLSM ,
																				VikingSecurity securityLI )
	{
		Map< TabsApplication , ShelfLicensingControllerI> tabControllerMap = new TreeMap< TabsApplication , ShelfLicensingControllerI>();
		// Both puts come after both constructions, so if either child constructor throws, the
		// failure is printed and the returned map is empty.
		try
		{
			ShelfLicensingServerManagementController slmKeysController =
																			new ShelfLicensingServerManagementController(ne,
																															 securityLSM,
																															 this);

			ShelfLicensingInformationController slKeysController =
																		new ShelfLicensingInformationController( ne,
																														 securityLI,
																														 this );

			tabControllerMap.put( TabsApplication.SL_SLM, slmKeysController );
			tabControllerMap.put( TabsApplication.SL_LI, slKeysController );
		}
		catch (RuntimeException re)
		{
			re.printStackTrace( System.err );
		}
		return tabControllerMap;
	}
	
	public ShelfLicensingControllerI getKeysController( TabsApplication application )
	{
        return keyPairControllers.get(application);
	}
	
	/**
	 * Ignored after disconnect, and a controller not in the map is only logged; otherwise the
	 * choice is refreshed unless firstTime is set.
	 */
	private void setCurrentController( ShelfLicensingControllerI controller )
	{
	    if (isDisconnected)
	    {
	    	return;
	    }
	    
		if ( keyPairControllers.containsValue(controller) ) 
		{
			currentController = controller;
			if ( firstTime == false ) 
			{
				currentController.refreshHandler();
			}
		}
		else
		{
			Context.logError("SLController could not set an unsupported controller active: ");
		}
	    
	}

	public void disconnect()
	{
		
		// Flags are set first so nothing below can start a refresh; then any open error dialog is
		// hidden, the current view disposed, every child cleaned up and the current controller
		// dropped.
		isDisconnected = true;
		
		isStarted = false;
		
		if (  errorDialog != null )
		{
			errorDialog.setVisible(false);
		}

		// isDisconnected is already true, so this cannot pick a default; if no controller was
		// chosen before, currentController stays null and no view is disposed here.
		currentController = getCurrentController();
		
		if (  currentController != null && currentController.getView() != null )
		{
			 currentController.getView().dispose();
		}

		@SuppressWarnings("unchecked")
		Map<TabsApplication, ShelfLicensingControllerI> clone =  
			Collections.unmodifiableMap(keyPairControllers);
		Iterator<Map.Entry<TabsApplication, ShelfLicensingControllerI>> iter = 
			clone.entrySet().iterator();
		while( iter.hasNext() ) 
		{
			Map.Entry<TabsApplication, ShelfLicensingControllerI> entry = iter.next();
			(
					keyPairControllers.get(entry.getKey())).cleanUp();
		} 		

		currentController = null;
	}
	
	public String getTitle()
	{
		return bundle.getStringSafely( "Application.Title" );
	}

	public ShelfLicensingTabbedView getView()
	{
		// Built on first call: one tab per map entry in key order, each child view cast to JPanel,
		// and the change listener added last so adding the tabs reaches no listener.
		if ( tabbedView == null )
		{
			tabbedView = new ShelfLicensingTabbedView();
			for (TabsApplication keys : keyPairControllers.keySet())
			{
				tabbedView.
					addTabPanel( keys, (JPanel)keyPairControllers.get( keys ).getView() );
			}
			
			tabbedView.getTabbedPane().addChangeListener( new ShelfLicensingTabChangeListener() );
			
		}
		return tabbedView;
	}
	
	/**
	 * Starts only if not disconnected; the first refresh is deferred to the Swing event thread,
	 * after isStarted is set so the child's status calls are shown.
	 */
	public void start()
	{
		if ( isDisconnected == false )
		{	
			Context.showActivity( this, true );

			isStarted = true;

			SwingUtilities.invokeLater( new Runnable()
			{
				public void run()
				{
			       	readyToStart();
				}
			});
		}
    }
	
	/**
	 * On first use picks the license-information controller as default, with firstTime set so the
	 * pick does not refresh; readyToStart refreshes instead.
	 */
	private ShelfLicensingControllerI getCurrentController()
	{
		if ( currentController == null )
		{
			firstTime = true;
			setCurrentController( keyPairControllers.get( TabsApplication.SL_LI ) ); 
			firstTime = false;
		}
		
		return currentController;
	}
	private void readyToStart( )
	{
		// Checked again because this runs later on the event thread, after a disconnect may have
		// happened.
		if ( isDisconnected )
		{
			return;
		}
		getCurrentController().refreshHandler();
	}
	public void stop()
	{
		Context.showActivity( this, false );
		
		isStarted = false;
	}
	
	/**
	 * This API is used by the two child controller.
	 * @param busy
	 */
	public void setBusy( boolean busy )
	{
		isBusy = busy;

		if ( isStarted )
		{
			Context.showActivity( this, busy );
		}
	}
	
	/**
	 * This API is used by the two child controller.
	 * @param status
	 */
	
	public void setStatus( String status  )
	{
        if ( isStarted )
        {
            Context.showStatus( this, status );
        }
	}

    /**
     * errorDialog holds the dialog only from creation until setVisible returns, which lets
     * disconnect hide it; nothing is shown unless started.
     */
    public synchronized void showError( String title , String message )
    {
        if ( isStarted )
        {
            errorDialog = new WarningDialog( Context.getFrame( this ),
            								 title,
            								 message,
            								 WarningDialog.OK,
            								 WarningDialog.ok,
            								 WarningDialog.ERROR );
            
            errorDialog.setVisible( true );
            
            errorDialog = null;
        }
    }
	
	public boolean isDisconnected()
	{
		return isDisconnected;
	}
	
	public boolean isStarted()
	{
	    return isStarted;
	}
	

    private class ShelfLicensingTabChangeListener implements ChangeListener
    {

		public void stateChanged( ChangeEvent e )
		{
			if(e.getSource() instanceof JTabbedPane) 
			{
				JTabbedPane tabbedPane = (JTabbedPane)e.getSource();
				int  selectedIndex = tabbedPane.getSelectedIndex();
				// The selected tab index picks both the controller and the help id; any other
				// index is ignored.
				switch( selectedIndex )
				{
					case IND_SL_LI:
						setCurrentController(keyPairControllers.get(TabsApplication.SL_LI)); 

						HelpSystem.setHelpIDForAll(getView(), 
								"sm.ome.r121.shelflicensinginformation.window" );
						
						break;
					case IND_SL_SLM:
						setCurrentController(keyPairControllers.get(TabsApplication.SL_SLM)); 
	
						HelpSystem.setHelpIDForAll(getView(), 
								"sm.ome.r121.shelflicensingservermanagement.window" );					
						
						break;

					default:
						break;
				}
			}
		}
    }
	
}
