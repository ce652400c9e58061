/*
 * Links a nodal manager tab to an application held by an ApplicationAction in the product's
 * NodalModel. create stores the ManagerContext. Every lookup then walks context, NMProduct,
 * ProductI, the Product's NodalModel and the action under getKey(), so nothing resolves until
 * create has run with a context whose product is an NMProduct. activate resolves the application,
 * gives it the context once if it is a ManagerContextApplication, and starts it. deActivate and
 * closeApp stop it only after a start, and cleanUp stops it before dropping the context.
 */
package com.jalnovel.optical.sm.nodalmgr;

import com.jalnovel.optical.nodalmanager.interfaces.ManagerContext;
import com.jalnovel.tnui.HelpMenu;
import com.jalnovel.tnui.LauncherMenuFactory;
import com.jalnovel.tnui.MenuControlI;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.help.HelpSystem;
import com.jalnovel.tnui.product.Application;
import com.jalnovel.tnui.product.ApplicationAction;
import com.jalnovel.tnui.product.ClosableApp;
import com.jalnovel.tnui.product.ManagerContextApplication;
import com.jalnovel.tnui.product.NodalModel;
import com.jalnovel.tnui.product.Product;
import com.jalnovel.tnui.product.ProductI;
import com.jalnovel.tnui.product.SecureAction;

import java.awt.Component;

import javax.swing.Action;
import javax.swing.JFrame;
import javax.swing.JSeparator;

public abstract class  NMNodalApplication 
		extends com.jalnovel.optical.nodalmanager.AbstractNodalApplication {

	/**
	 * Cleared and released in cleanUp; getHelpMenuData fills a local list of the same name, not
	 * this field.
	 */
	private java.util.ArrayList aList = null;				
	private ManagerContext theContext;
	/**
	 * Replaced by a new SMHelpSupport on each getHelpMenuData call made while the help system is
	 * supported.
	 */
	private SMHelpSupport helpSupport = null;
    /**
     * Latches true once getApplication returns non-null and is never reset in this class.
     */
    private boolean applicationCreated = false;
    /**
     * True from activate until deActivate or closeApp; both use it so that stop is only sent after
     * a start.
     */
    private boolean applicationStarted = false;
    /**
     * Once true, later activations skip setManagerContext, so the context is handed over at most
     * once.
     */
    private boolean contextSet = false;

	/* (non-Javadoc)
	 * @see com.jalnovel.optical.nodalmanager.interfaces.NodalApplication#activate()
	 */
	public void activate() {
		// getApplication is only asked until it first yields an application; after that activate
		// works with the action's current instance.
		if( !applicationCreated ) applicationCreated = (getApplication() != null);
        
        if( applicationCreated ){
            Application app = getCurrentApplication();
            if( app != null ){
                if( !contextSet ){
                    if( app instanceof ManagerContextApplication ){
                        /* if the application wants the context set */
                        ManagerContextApplication extApp = (ManagerContextApplication) app;
                        // Done before start() so the application already holds the context and
                        // this owner when it starts.
                        extApp.setManagerContext( theContext, this );
                        contextSet = true;
                    }
                }
                // Set before start(), so deActivate and closeApp still send stop even if start()
                // throws.
                applicationStarted = true;
                app.start();
            }
        }
	}

	/* (non-Javadoc)
	 * @see com.jalnovel.optical.nodalmanager.interfaces.NodalApplication#cleanUp()
	 */
	public void cleanUp() {
		// Must run while theContext is still set: getCurrentApplication resolves through it, and
		// with it nulled the lookup returns null and the application would not be stopped.
		deActivate();
		
		if (theContext != null)
			theContext = null;
		if (aList != null) {
			aList.clear();
			aList = null;
		}

		super.cleanUp();
	}

	/* (non-Javadoc)
	 * @see com.jalnovel.optical.nodalmanager.interfaces.NodalApplication#create(com.jalnovel.optical.nodalmanager.interfaces.ManagerContext)
	 */
	public void create(ManagerContext context) {
		// Only stores the context; getProduct and every lookup built on it return null until this
		// has run.
		theContext = context;
	}

	/* (non-Javadoc)
	 * @see com.jalnovel.optical.nodalmanager.interfaces.NodalApplication#deActivate()
	 */
	public void deActivate() {
        // Needs both flags: a call before any start, or a repeated call, stops nothing.
        if( applicationCreated && applicationStarted ){
            Application app = getCurrentApplication();
            if( app != null ) app.stop();
            // Cleared even when no current application was found, so the next deActivate is a
            // no-op.
            applicationStarted = false;
        }
	}
	
    protected com.jalnovel.tnui.product.Application getApplication() {
    	ApplicationAction anAction = getApplicationAction();
        if( anAction == null ) return null;
        return anAction.getApplication();
    }
    
    public com.jalnovel.tnui.product.Application getCurrentApplication() {
    	ApplicationAction anAction = getApplicationAction();
        if( anAction == null ) return null;
        return (Application) anAction.getCurrentApplicationI();
    }

    
    /**
     * Returns null at the first missing link, for example when the product is not a Product, the
     * model is null, the key is null, or the action under the key is some other SecureAction.
     */
    protected ApplicationAction getApplicationAction() {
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
    
    /* (non-Javadoc)
     * @see com.jalnovel.optical.nodalmanager.interfaces.NodalApplication#getComponent()
     */
    public javax.swing.JComponent getComponent() {
        // A null view passes the check and is returned as null; a view that is not a JComponent is
        // logged and also gives null.
        Application anApp = getApplication();
        if( anApp == null ) return null;
        Component aComponent = anApp.getView();
        if( aComponent != null && !(aComponent instanceof javax.swing.JComponent ) ){
        	Context.logError("*** View not a JComponent : "+getClass().getName()+" : view = "+aComponent);
            return null;
        }
        
        return (javax.swing.JComponent) aComponent;
    }
	
	/* (non-Javadoc)
	 * @see com.jalnovel.optical.nodalmanager.interfaces.NodalApplication#getPopupMenuData()
	 */
	public java.util.List getPopupMenuData() {
		return java.util.Collections.EMPTY_LIST;
	}

    /**
     * Locate and return the ProductI for 
     * this Nodal Application
     * @return
     */
	protected ProductI getProduct(){
		// Null when there is no context or its product is not an NMProduct; otherwise whatever
		// ProductI was set on that NMProduct, which may itself be null.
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
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed(java.awt.event.ActionEvent e) {
	}

	/* (non-Javadoc)
	 * @see com.jalnovel.optical.nodalmanager.interfaces.NodalApplication#getLocalMenuData()
	 */
	public java.util.List getLocalMenuData() {
        // The edit menu is only offered when the application may open in its own window and a
        // context exists.
        if( (isAutoNewWindow() || isNewWindowEligible() ) && theContext != null ){
            // Only when shown in a frame other than the main one
            JFrame appFrame = theContext.getParentFrame(this);
            // Reference comparison: if this application's frame is the same object as the frame
            // returned for null, no menu is added and the method falls through to null.
            if( appFrame != theContext.getParentFrame(null) ){
                MenuControlI ec = LauncherMenuFactory.getMenuFactory().getEditControl(appFrame, null, false);
                java.util.ArrayList data = new java.util.ArrayList(1);
                // One entry with a null first argument, the edit control's menu key and a menu
                // built by createMenu(true).
                data.add( new AMD(null,ec.getMenuKey(), ec.createMenu(true) ) );
                return data;
            }
        }
		// Returns null rather than an empty list when there is no local menu.
		return null;
	}


    /**
     * Against an Application, equality is delegated to the current instance; in every other case
     * it falls back to the superclass.
     */
    public boolean equals(Object obj){
        if( obj != null && obj instanceof com.jalnovel.tnui.product.Application ){
            Application app = getCurrentApplication();
            if( app != null ){
                return app.equals( (com.jalnovel.tnui.product.Application)obj );
            }
        }
        return super.equals(obj);
    }

    public int hashCode(){
        return super.hashCode();
    }

	/* (non-Javadoc)
	 * @see com.jalnovel.optical.nodalmanager.interfaces.NodalApplication#getHelpMenuData()
	 */
	public java.util.List getHelpMenuData() {
        // Help entries are only built when the application can open in its own window; otherwise
        // the list is empty.
        if (!isNewWindowEligible() && !isAutoNewWindow())
        	return java.util.Collections.EMPTY_LIST;

		java.util.ArrayList aList = new java.util.ArrayList();
		AMD menuData;
		
        // With the help system, four entries come first: current-window help with a null label,
        // contents and index, how to use, and a separator.
        if (HelpSystem.isSupported()) {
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

        // The About entry is added whenever the early return was not taken.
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

	/**
	 * Same guard as deActivate, but a ClosableApp is asked to close instead of being stopped.
	 */
	public void closeApp() {
        if( applicationCreated && applicationStarted ){
            Application app = getCurrentApplication();
            if( app != null ){
                if( app instanceof ClosableApp ){
                    ((ClosableApp)app).closeApp();
                }else{
                    app.stop();
                }
            }
            // Cleared whether or not an application was found, so a second closeApp does nothing.
            applicationStarted = false;
        }
	}

}
