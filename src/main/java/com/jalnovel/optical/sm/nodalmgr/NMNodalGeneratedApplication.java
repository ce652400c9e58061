/*
 * Links a nodal manager tab to an application instance that this object creates and keeps itself.
 * getComponent resolves the ApplicationAction under getKey() through the context's NMProduct and
 * model, calls createApplication once, and caches both the instance and its JComponent view.
 * activate starts only that cached instance, so it has no effect until getComponent has produced
 * one. Stop, close and equality go through getCurrentApplication, which prefers the cached
 * instance and otherwise asks the action. Help and local menus are built as in NMNodalApplication,
 * and only when the application may open in its own window.
 */
package com.jalnovel.optical.sm.nodalmgr;

import com.jalnovel.optical.nodalmanager.AbstractNodalApplication;
import com.jalnovel.optical.nodalmanager.interfaces.ApplicationMenuData;
import com.jalnovel.optical.nodalmanager.interfaces.ManagerContext;
import com.jalnovel.tnui.HelpMenu;
import com.jalnovel.tnui.LauncherMenuFactory;
import com.jalnovel.tnui.MenuControlI;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.help.HelpSystem;
import com.jalnovel.tnui.product.ApplicationAction;
import com.jalnovel.tnui.product.ClosableApp;
import com.jalnovel.tnui.product.ManagerContextApplication;
import com.jalnovel.tnui.product.NodalModel;
import com.jalnovel.tnui.product.Product;
import com.jalnovel.tnui.product.ProductI;
import com.jalnovel.tnui.product.SecureAction;

import java.awt.Component;
import java.util.List;

import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JSeparator;

public abstract class NMNodalGeneratedApplication extends AbstractNodalApplication {

	private java.util.ArrayList aList = null;	
	/**
	 * Protected so subclasses can read it; set by create and nulled in cleanUp, after which every
	 * lookup returns null.
	 */
	protected ManagerContext theContext;
	private SMHelpSupport helpSupport = null;
    private boolean applicationCreated = false;
    private boolean applicationStarted = false;
	/**
	 * Last view that was a JComponent; it is kept when a later view is not a JComponent.
	 */
	private JComponent appView = null;	
	/**
	 * Set once by getComponent and not reset anywhere in this class, not even by cleanUp.
	 */
	private com.jalnovel.tnui.product.Application currentApplication;
    /**
     * Once true, setManagerContext is not called again for this object.
     */
    private boolean contextSet = false;
	
	/* (non-Javadoc)
	 * @see com.jalnovel.optical.nodalmanager.interfaces.NodalApplication#activate()
	 */
	public void activate() {
		
        // Reads the cached field directly, so an application that getCurrentApplication would find
        // through the action is not started here.
        com.jalnovel.tnui.product.Application app = currentApplication;
        // Unlike NMNodalApplication, this looks for the current instance rather than creating one,
        // so activation waits until getComponent() has produced an application.
        if( !applicationCreated && app != null) applicationCreated = true;
        
        if( applicationCreated && app != null ){
            if( !contextSet ){
                if( app instanceof ManagerContextApplication ){
                    /* if the application wants the context set */
                    ManagerContextApplication extApp = (ManagerContextApplication) app;
                    // Happens before start() so the application holds the context and this owner
                    // when it starts.
                    extApp.setManagerContext( theContext, this );
                    contextSet = true;
                }
            }
            // Set before start(), so a later deActivate or closeApp still sends stop if start()
            // throws.
            applicationStarted = true;
            app.start();
        }
        
        
	}

	/* (non-Javadoc)
	 * @see com.jalnovel.optical.nodalmanager.interfaces.NodalApplication#create(com.jalnovel.optical.nodalmanager.interfaces.ManagerContext)
	 */
	public void create(ManagerContext context) {
		// Only stores the context; getProduct, getComponent and the action lookups return null
		// until this has run.
		theContext = context;
	}


	/* (non-Javadoc)
	 * @see com.jalnovel.optical.nodalmanager.interfaces.NodalApplication#deActivate()
	 */
	public void deActivate() {
		// Nothing is stopped unless activate actually started an application.
		if( applicationCreated && applicationStarted ){
            // Prefers the cached instance and otherwise asks the action.
            com.jalnovel.tnui.product.Application app = getCurrentApplication();
            if( app != null ) app.stop();
            applicationStarted = false;
        }
	}
	
	/* (non-Javadoc)
	 * @see com.jalnovel.optical.nodalmanager.interfaces.NodalApplication#getComponent()
	 */
	public JComponent getComponent() {
		
		NodalModel nodalmodel = null;
		
		ProductI product = getProduct();
		if( product instanceof com.jalnovel.tnui.product.Product ){
			nodalmodel = ((Product) product).getModel();
		}
		
		String key = getKey();
		// Without a key there is no action to look up, so the result is null even when a view was
		// cached earlier.
		if( key == null ) return null;
		
		if( nodalmodel != null ){
            // createApplication runs only while nothing is cached; later calls reuse the same
            // instance, whatever the action now holds.
            if( nodalmodel.getAction( key ) instanceof ApplicationAction 
                    && currentApplication == null ){
            	ApplicationAction anAction = (ApplicationAction) nodalmodel.getAction( key );
            	currentApplication = anAction.createApplication();
            }
            if( currentApplication != null ){
                Component aComponent = currentApplication.getView();
                // A view that is not a JComponent leaves appView unchanged, so the previous view,
                // or null, is returned.
                if( aComponent instanceof JComponent ){
                	appView = (JComponent) aComponent;
                }
            }
            // May be null when the action under the key is not an ApplicationAction and nothing
            // was created before.
            return appView;
        }
		// Without a nodal model the result is null, even though appView may still hold an earlier
		// view.
		return null;
	}
	
	/**
	 * Get the current instance of the NType
	 * application.
	 * 
	 * @return the instance of the current
	 * 			NType Application, null if none
	 * 			exists yet.
	 */
    public com.jalnovel.tnui.product.Application getCurrentApplication() {
    	// Before getComponent has created an instance, the answer comes from the action's
    	// getApplication, or null when there is no action.
    	if( currentApplication == null ){
	    	ApplicationAction anAction = getApplicationAction();
	        if( anAction == null ) return null;
	        return anAction.getApplication();
    	}
    	return currentApplication;
    }

    /**
     * Get the ApplicationAction for this NType
     * Node and Key
     * @return
     * 		the ApplicationAction, null if none exists
     */
    protected ApplicationAction getApplicationAction() {
        // Returns null at the first missing link: a product that is not a Product, a null model or
        // key, or a non-ApplicationAction under the key.
        ProductI product = getProduct();
        if( !(product instanceof com.jalnovel.tnui.product.Product) ) return null;
        NodalModel nm = ((Product)product).getModel();
        if( nm == null ) return null;
        String key = getKey();
        if( key == null ) return null;
        SecureAction sa = nm.getAction( getKey() );
        if( !(sa instanceof ApplicationAction) ) return null;
        
        return (ApplicationAction) sa;
    }

    /**
     * Locate and return the ProductI for 
     * this Nodal Application
     * @return
     */
	protected ProductI getProduct(){
		// Null without a context or when its product is not an NMProduct; otherwise the ProductI
		// set on that NMProduct, which may be null.
		ProductI product = null;
		if( theContext != null ){
			if( theContext.getProduct() instanceof NMProduct ){
				NMProduct nmProduct = (NMProduct) theContext.getProduct();
				product = nmProduct.getProductI();
			}
		}
		return product;
	}

	/* (non-Javadoc)
	 * @see com.jalnovel.optical.nodalmanager.interfaces.NodalApplication#getHelpMenuData()
	 */
	public java.util.List getHelpMenuData() {
        // Applications that cannot open in their own window get no help entries.
        if (!isNewWindowEligible() && !isAutoNewWindow())
        	return java.util.Collections.EMPTY_LIST;

		java.util.ArrayList aList = new java.util.ArrayList();
		AMD menuData;
		
        // With help supported, the list starts with current-window help (null label), contents and
        // index, how to use, and a separator.
        if (HelpSystem.isSupported()) {
            // A fresh help support object is made on every call and passed only to the
            // current-window action.
            helpSupport = new SMHelpSupport(theContext);

            //Add help menu items here.
            Action helpAction = HelpMenu.createCurrentWindowAction(helpSupport);
            menuData =  new AMD("HELP", null, helpAction);
            aList.add(menuData);

            helpAction = HelpMenu.createContentsAndIndexAction();
            menuData =  new AMD("HELP", (String)helpAction.getValue( Action.NAME ), helpAction);
            aList.add(menuData);

            helpAction = HelpMenu.createHowToUseAction();
            menuData =  new AMD("HELP", (String)helpAction.getValue( Action.NAME ), helpAction);
            aList.add(menuData);

            menuData =  new AMD("HELP", null, new JSeparator());
            aList.add(menuData);
        }

        // The About entry is present on every call that gets past the early return.
        Action helpAction = HelpMenu.createHelpAboutAction();
        menuData =  new AMD("HELP", (String)helpAction.getValue( Action.NAME ), helpAction);
        aList.add(menuData);

		// build service 6 gives the CPL guide, 5 the OME guide
		if( Context.getBuildServicesI().isSupported( 6 ) && 
				Context.getBuildServicesI().isSupported( 5 ) ){
			helpAction = HelpMenu.createOMEHelpTechDocGuideAction();
			menuData =  new AMD("HELP", (String)helpAction.getValue( Action.NAME ), helpAction);
			aList.add(menuData);
			
			helpAction = HelpMenu.createCPLHelpTechDocGuideAction();
			menuData =  new AMD("HELP", (String)helpAction.getValue( Action.NAME ), helpAction);
			aList.add(menuData);
		}else if( Context.getBuildServicesI().isSupported( 5 ) ){
			helpAction = HelpMenu.createOMEHelpTechDocGuideAction();
			menuData =  new AMD("HELP", (String)helpAction.getValue( Action.NAME ), helpAction);
			aList.add(menuData);
		}else if( Context.getBuildServicesI().isSupported( 6 ) ){
			helpAction = HelpMenu.createCPLHelpTechDocGuideAction();
			menuData =  new AMD("HELP", (String)helpAction.getValue( Action.NAME ), helpAction);
			aList.add(menuData);
		}

		return aList;
	}

	/* (non-Javadoc)
	 * @see com.jalnovel.optical.nodalmanager.interfaces.NodalApplication#getLocalMenuData()
	 */
	public List<ApplicationMenuData> getLocalMenuData() {
        // An edit menu is only offered for applications that may open in their own window, and
        // only while a context exists.
        if( (isAutoNewWindow() || isNewWindowEligible() ) && theContext != null ){
            // Only when shown in a frame other than the main one
            JFrame appFrame = theContext.getParentFrame(this);
            // Reference comparison: a frame identical to the one returned for null gets no menu,
            // and null is returned.
            if( appFrame != theContext.getParentFrame(null) ){
                MenuControlI ec = LauncherMenuFactory.getMenuFactory().getEditControl(appFrame, null, false);
                java.util.ArrayList<ApplicationMenuData> data = new java.util.ArrayList<ApplicationMenuData>(1);
                // A single entry with a null first argument, the edit control's menu key and the
                // menu from createMenu(true).
                data.add( new AMD(null,ec.getMenuKey(), ec.createMenu(true) ) );
                return data;
            }
        }
		return null;
	}

	/* (non-Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed(java.awt.event.ActionEvent e) {

	}

	/* (non-Javadoc)
	 * @see com.jalnovel.optical.nodalmanager.interfaces.NodalApplication#getPopupMenuData()
	 */
	public List getPopupMenuData() {
		// This class never adds popup entries.
		return java.util.Collections.EMPTY_LIST;
	}


	/* (non-Javadoc)
	 * @see com.jalnovel.optical.nodalmanager.interfaces.NodalApplication#cleanUp()
	 */
	public void cleanUp() {
		// Stops first; when no instance is cached, getCurrentApplication needs theContext to find
		// one, so nulling it earlier could leave the application running.
		deActivate();
		
		if (theContext != null)
			theContext = null;
		if (aList != null) {
			aList.clear();
			aList = null;
		}

		super.cleanUp();
	}
	
    public boolean equals(Object obj){
        // The lookup runs before the type check, so it also happens for arguments that are not
        // Applications.
        com.jalnovel.tnui.product.Application app = getCurrentApplication();
        if( app != null && obj != null 
                && obj instanceof com.jalnovel.tnui.product.Application ){
            // Equality with an Application is delegated to the current instance; otherwise, or
            // with no instance, the superclass decides.
            return app.equals( (com.jalnovel.tnui.product.Application)obj );
        }
        
        return super.equals(obj);
    }

	/* (non-Javadoc)
	 * @see com.jalnovel.optical.nodalmanager.AbstractNodalApplication#hashCode()
	 */
	@Override
	public int hashCode() {
		return super.hashCode();
	}

	/**
	 * Shares deActivate's guard but lets a ClosableApp close itself instead of being stopped.
	 */
	public void closeApp() {
        if( applicationCreated && applicationStarted ){
            com.jalnovel.tnui.product.Application app = getCurrentApplication();
            if( app != null ){
                if( app instanceof ClosableApp ){
                    ((ClosableApp)app).closeApp();
                }else{
                    app.stop();
                }
            }
            // Cleared even when no application was found, so repeated calls are no-ops.
            applicationStarted = false;
        }
	}

}
