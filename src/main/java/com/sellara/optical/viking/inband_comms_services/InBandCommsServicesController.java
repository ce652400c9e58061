/*
 * Hosts the in-band comms services application as a tabbed view with two tabs, Interfaces and
 * IP-PKTN, each backed by its own controller that supplies its panel. The host must call getView
 * before start, because createView adds tabs to the tabbed view that only getView creates.
 * Controllers and views are made lazily on first use and kept until disconnect releases them,
 * after which the next getView and start build fresh ones. Change permission for each tab is fixed
 * at construction from the read-only flag of its own security object.
 */
package com.sellara.optical.viking.inband_comms_services;

import com.sellara.optical.viking.inband_comms_services.interfaces.IBCController;
import com.sellara.optical.viking.inband_comms_services.interfaces.IBCView;
import com.sellara.optical.viking.inband_comms_services.ippktn.IpPKTNController;
import com.sellara.optical.viking.inband_comms_services.ippktn.IpPKTNView;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingSecurity;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.tnui.help.HelpSystem;
import com.jalnovel.tnui.product.Application;
import com.jalnovel.tnui.product.Product;
import com.jalnovel.tnui.protocol.Session;

import java.awt.Component;

public class InBandCommsServicesController implements Application, InBandCommsServicesResourceI{
	
	private Viking product;
	private Session session;
	/**
	 * Cleared by the first start, so that only later starts ask the controllers to refresh from
	 * the shelf.
	 */
	private boolean firstTime=true;
	
	protected InBandCommsServicesTabbedView inBandCommsServicesTabbedView = null;

	private IBCView ibcView = null;
	private IpPKTNView ipPKTNView = null;

    private IBCController ibcController;
    private IpPKTNController ipPKTNController;

    private boolean isIBCChangePermission;
    private boolean isIPPKTNChangePermission;
	
	private VikingShelfModel shelfModel;

	/**
	 * Casts the product to Viking to read its shelf model; write access for each tab is the
	 * inverse of its own security object's read-only flag.
	 */
	public InBandCommsServicesController(Session session, Product product , VikingSecurity securityIBC, VikingSecurity securityIPPKTN){
		this.product = (Viking)product;
		this.session = session;
		this.isIBCChangePermission = !securityIBC.isReadOnly();
		this.isIPPKTNChangePermission = !securityIPPKTN.isReadOnly();
		shelfModel = (VikingShelfModel)((Viking)product).getShelfModel();
	}
	 /**
	  * Adds both tabs, then applies the application help ID over the whole tabbed view.
	  */
	 void createView()
	    {
		   	addIBCView();
		   	addIpPKTNView();
		   	HelpSystem.setHelpIDForAll(inBandCommsServicesTabbedView,InBandCommsServicesResourceI.bundle.getStringSafely("inbandcommsservices.application.HelpID"));
	    }
	 
	 	private void addIBCView()
	 	{
	 		inBandCommsServicesTabbedView.addTabPanel("Interfaces", getIBCView());
	 	}
	 	
	 	private void addIpPKTNView()
	 	{
	 		inBandCommsServicesTabbedView.addTabPanel("IP-PKTN", getIpPKTNView());
	 	}
	 	
		/**
		 * A missing tab that is asked to be shown is built and added, but only for the two known
		 * titles; every other case, including hiding a missing tab, is passed straight to the
		 * tabbed view.
		 */
		public void setTabVisibility(String title,boolean isVisible) 
		{
			if(!inBandCommsServicesTabbedView.isTabExists(title) && (isVisible == true))
			{
				if(title.equals("Interfaces"))
					addIBCView();
				if(title.equals("IP-PKTN"))
					addIpPKTNView();
			}
			else
			{
				inBandCommsServicesTabbedView.setTabVisibility(title,isVisible);
			}
		}
		
	 	/**
	 	 * Pulls the panel from the IBC controller on the first call and tags it with the help ID;
	 	 * later calls reuse the same panel.
	 	 */
	 	private IBCView getIBCView()
	 	{
	 		if (ibcView == null)
	 		{
	 			ibcView = getIBCController().getIBCView();
	 			HelpSystem.setHelpIDForAll(ibcView, InBandCommsServicesResourceI.bundle.getStringSafely("inbandcommsservices.application.HelpID"));
	 		}
	 		return ibcView;
	 	}
	 	
	 	private IpPKTNView getIpPKTNView()
	 	{
	 		if (ipPKTNView == null)
	 		{
	 			ipPKTNView = getIpPKTNController().getIpPKTNView();
	 			HelpSystem.setHelpIDForAll(ipPKTNView, InBandCommsServicesResourceI.bundle.getStringSafely("inbandcommsservices.application.HelpID"));
	 		}
	 		return ipPKTNView;
	 	}
	 	
	 	
	 	
	 	protected IBCController getIBCController()
	 	{
	 		if(ibcController == null)
	 		{
	 			ibcController = new IBCController(this);
	 		}
	 		
	 		return ibcController;
	 	}
	 	protected IpPKTNController getIpPKTNController()
	 	{
	 		if(ipPKTNController == null)
	 		{
	 			ipPKTNController = new IpPKTNController(this);
	 		}
	 		
	 		return ipPKTNController;
	 	}

		/**
		 * Each controller gets cleanUp before its reference is dropped; nulling the views and the
		 * tabbed view makes getView and start rebuild everything on next use.
		 */
		@Override
		public void disconnect() {
			  if (ibcController != null)
			   {
				  ibcController.cleanUp();
				  ibcController = null;
			   }
			  if (ipPKTNController != null) 
			  {
				  ipPKTNController.cleanUp();
				  ipPKTNController = null;
			  }
			  if(ibcView != null)
			  {
				  ibcView = null;
			  }
			  if(ipPKTNView != null)
			  {
				  ipPKTNView = null;
			  }
			  if (inBandCommsServicesTabbedView != null)
			  {
				  inBandCommsServicesTabbedView = null;
			  }	
		}

		@Override
		public String getTitle() {
			return "In-Band Comms Services";
		}

		@Override
		public Component getView()
		{
		     if (inBandCommsServicesTabbedView == null)
		    	 inBandCommsServicesTabbedView = new InBandCommsServicesTabbedView();   
		     return inBandCommsServicesTabbedView;
		}

		/**
		 * createView runs on every start; the shelf-based refresh is skipped on the first one,
		 * when the controllers have only just been made.
		 */
		@Override
		public void start() {
			createView();
			if(!firstTime) {
				getIBCController().updateViewBasedOnShelf();
				getIpPKTNController().updateViewBasedOnShelf();
			}
			firstTime = false;
		}

		@Override
		public void stop() {
		}

		public Viking getProduct() {
			return product;
		}
		
		public Session getSession() {
			return session;
		}

		public boolean isIBCChangePermission() {
			return isIBCChangePermission;
		}

		public boolean isIpPKTNChangePermission() {
			return isIPPKTNChangePermission;
		}
		/**
		 * Moves each tab's shelf selector to shelfId only when it already holds items; calling
		 * this also builds either view if it does not exist yet.
		 */
		public void setAppLevelShelf(int shelfId) {
			if(this.getIBCView().getShelfSelectorPanel().getShelfSelector().getItemCount() > 0)
				this.getIBCView().getShelfSelectorPanel().getShelfSelector().setShelf(shelfId);
			if(this.getIpPKTNView().getShelfSelectorPanel().getShelfSelector().getItemCount() > 0)
				this.getIpPKTNView().getShelfSelectorPanel().getShelfSelector().setShelf(shelfId);
		}
		
}
