package com.jalnovel.tool.visualization;

import com.jalnovel.optical.sm.desktop.NavigationServicesI;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.help.HelpSystem;
import com.jalnovel.tnui.product.Application;
import com.jalnovel.tnui.product.ProductI;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.MissingResourceException;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

/**
 *
 * This class controls the Visualization tool of the system.
 * <p>
 * Client applications can use this class to :
 * <ul>
 * <li>Get the focussed {@link VisualizationController} instance
 * using {@link #getInstance()} </li>
 * <li>Register {@link VisualizationSupportedProductI} with
 * {@link #register(VisualizationSupportedProductI)}</li>
 * </ul>
 */
public final class VisualizationController implements Application, VisualizationResource {
    /** The reference to the Visualization Frame */
    private volatile VisualizationFrame visualizationFrame = null;
    
    /** The window listener for the Visualization Frame */
    WindowListener visualizationFrameWindowListener = null;
    
    /** Help id for view module */
    private static final String viewHelpId = "sm.ome.r5.visualization.application";
    
    /** Register of {@link VisualizationSupportedProductI} objects, keyed by product id */
    private static Map<String, VisualizationSupportedProductI> registry =
        Collections.synchronizedMap(new HashMap<String, VisualizationSupportedProductI>()); 
    
    /** The list of created controllers */
    private static ArrayList<VisualizationController> controllerList = null;
        
    /** The {@link VisualizationSupportedProductI} for the product in current 
     *  view */
    private VisualizationSupportedProductI currentVisualizationSupportedProduct = 
        null;
        
    /**
     * The last selected {@link VisualizationSupportedProductI} before user
     * switched to Equipment and Facilities perspective
     */
    private VisualizationSupportedProductI equipFacVisualizationSupportedProduct =
        null;
    
    /** The current view mode i.e. Tool or SLV */
    private VisualizationActionType currentVisualizationActionType = null;
    
    /** The view component */
    private Component visualizationView = null;
    
    /* Toolbar AbstractAction */
    
    /**  The find menu item */
    private JMenuItem findMenuItem = null;
 
    /**  The refresh  menu item */
    private JMenuItem refreshMenuItem = null;
    
    /**  The recenter menu item */
    private JMenuItem recenterMenuItem = null;
    
    /**  The zoom in menu item */
    private JMenuItem zoomInMenuItem = null;
    
    /**  The zoom out menu item */
    private JMenuItem zoomOutMenuItem = null;
    
    /**  The overlays menu item */
    private JMenuItem overlaysMenuItem = null;

    /**  The view modes menu */
    private JMenu viewModesMenu = null;    
 
    /**  The find action */
    private VisualizationComponentAction findAction = null;
    
    /**  The refresh action */
    private VisualizationComponentAction refreshAction = null;
    
    /**  The recenter action */
    private VisualizationComponentAction recenterAction = null;
    
    /**  The zoom in action */
    private VisualizationComponentAction zoomInAction = null;
    
    /**  The zoom out action */
    private VisualizationComponentAction zoomOutAction = null;
    
    /**  The overlays action */
    private VisualizationComponentAction overlaysAction = null;
    
    /**  The view modes action */
    private VisualizationComponentAction viewModesAction = null;
    
    /** The last focussed controller */
    private static VisualizationController lastFocussedController=null;
    
    /** The number  of controllers created */
    private static int count=0;
    
    /**
     * Creates a new VisualizationController instance and puts inside an internal
     * Arraylist The maximum number of entries allowed is 10
     * 
     */
    public synchronized static VisualizationController createInstance(){
    	// Returns null once ten controllers are registered, so callers must handle a null result.
    	// The count is only ever increased here, so it keeps growing even after controllers close
    	// and leave the list; getTitle shows it as the window's sequence number.
    	VisualizationController controller=null;
    	if(controllerList==null)
    		controllerList=new ArrayList<VisualizationController>();
    	
    	if(controllerList.size()<10){    		
    			controller=new VisualizationController();
    			controllerList.add(controller);
    			count++;
    	}    	
    	return  controller;
    }
    /**
     * Returns the instance of VisualizationController class among the list
     * of controllers which is in focus, if no frames are in focus it 
     * returns the last focussed controller, or else the last controller
     * instance in the list  
     * @return The instance of the VisualizationController class.
     *
     */
    public synchronized static VisualizationController getInstance() {
        // A null list means createInstance has never run, so there is no controller to return yet.
        if(controllerList==null){
        	VisualizationLogger.error("There are no items in the controllerlist");
        	return null;
        }
        // The first controller whose frame holds focus wins; controllers without a frame are
        // skipped.
        for(VisualizationController controller : controllerList){
        	if(controller.getFrame()!=null && controller.getFrame().hasFocus()){
        		return controller;
        	}
        }
        // windowActivated and setupVisualization keep this field current, and cleanUp clears it,
        // so it only points to a controller that has not been cleaned up.
        if(lastFocussedController!=null)
        	return lastFocussedController;
       
        VisualizationLogger.warn("No Visualization Frames were in Focus,returning the last in the list:" +
        		"This message should be coming only when visulization is launched");
        // The fallback is the most recently created controller, since createInstance appends to
        // the end of the list.
        if(controllerList.isEmpty())
        	return null;
        return controllerList.get(controllerList.size()-1);
    }
    
    /**
     * Returns the main Visualization frame of this class.
     * @return The main VisualizationFrame.
     */
    public synchronized VisualizationFrame getFrame() {
        return visualizationFrame;
    }
    
    /**
     * Get view component method.
     * Return the complete UI of the view. It includes the view areas, and
     * the supported functions: lists, combo boxes, buttons, etc.
     * The default component is a empty panel of size of 800x600.
     * @return the view component.
     * @see com.jalnovel.tnui.product.Application
     */
    public synchronized Component getView() {
        return getComponentSafely(visualizationView);
    }
    
    
    /**
     * Retrieves the view component from the current
     * VisualizationSupportedProductI.
     * @return the view component, or an empty panel if there is none.
     *
     */
    private synchronized Component getVisualizationView() {
       
    	VisualizationSupportedProductI supportedProduct = 
    		getCurrentVisualizationSupportedProduct();
        
		if (supportedProduct != null) {
			visualizationView = getVisualizationMainComponent(
			        getCurrentVisualizationActionType());
		}
        visualizationView = getComponentSafely(visualizationView);
        return visualizationView;
    }
    
    /**
     * Get the VisualizationComponentActionHandlerI of the selected product
     * @return the VisualizationComponentActionHandlerI obtained from the 
     * visualization supported product.
     * @see VisualizationComponentActionHandlerI
     */
    public VisualizationComponentActionHandlerI getVisualizationComponentActionHandler() {
    	VisualizationComponentActionHandlerI actionHandler = null;
    	VisualizationSupportedProductI supportedProduct = 
    	    getCurrentVisualizationSupportedProduct();
    	// An error is logged only when no product was ever shown. After a cleanUp the call returns
    	// null silently.
    	if (supportedProduct == null && equipFacVisualizationSupportedProduct == null) {
    		VisualizationLogger.error(
    		    visualizationBundle.getStringSafely("ERROR.SUPPORTED_PRODUCT_NULL"));
    	} else if (supportedProduct != null) {
    		// The handler is requested from the product only on the event dispatch thread. Calls
    		// from other threads get null and the action just logs.
    		if(!SwingUtilities.isEventDispatchThread()) {
		        VisualizationLogger.error("Error.Visualization.NotEventDispatchThread");
		        return null;
	        } else {
	    		if(actionHandler == null) {
	    			// Before any view is built there is nothing to act on, so the handler is null.
	    			if(visualizationView == null) {
	    			    return null;
	    			} else {
	    			    actionHandler = supportedProduct.
	    			        getVisualizationComponentActionHandler(visualizationView);
	    			}
	    		}
	        }
    	}
    	return actionHandler;
    }
    
    /**
     * Gets the main component from the current supported product.
     * @param actionType the action type to get the component for.
     * @return the main component, or null.
     */
    public Component getVisualizationMainComponent(
            VisualizationActionType actionType) {
        // Same thread rule as the handler lookup: off the event dispatch thread the result is
        // null.
        if(!SwingUtilities.isEventDispatchThread()) {
            VisualizationLogger.error("Error.Visualization.NotEventDispatchThread");
            return null;
        } else {
	        return currentVisualizationSupportedProduct.getVisualizationMainComponent(actionType);
		}
    }
    
    /**
     * Returns a safe Component. If comp is null a default comp is returned.
     * @param comp the comp to check.
     * @return the component.
     *
     */
    private synchronized Component getComponentSafely(Component comp) {
    	Component returnComponent = comp;
       
        // Callers never receive null. Every call builds a fresh 800x600 panel, so two calls do not
        // share a component.
        if (returnComponent == null) {
			returnComponent = new JPanel();
			returnComponent.setPreferredSize(new Dimension(800, 600));
		}
        return returnComponent;
    }
    
    /**
     * Updates the main visualization view.
     *
     */
    public synchronized void updateVisualizationView() {
		VisualizationSupportedProductI supportedProduct =
		    getCurrentVisualizationSupportedProduct();
		if(supportedProduct==null) {
		    // Without a product the view modes menu is emptied, so modes from the previous product
		    // are not offered.
		    getViewModesMenu().removeAll();
		} else {
		    supportedProduct.updateVisualizationMainComponent(
		            getCurrentVisualizationActionType(),visualizationView);		
		}
    }    
    
    /**
     * Start method.
     * Nothing needs to be done on start.
     * @see com.jalnovel.tnui.product.Application  
     */
    public synchronized void start() {
       
    }
    
    /** 
     * Stop method.
     * Stops this application.
     */
    public void stop() {
        // The frame is read once without the lock and then checked again under it. Two callers
        // racing here will then close the frame only once.
        if (visualizationFrame != null) {
            final VisualizationFrame temp = visualizationFrame;
            
            synchronized (this) {
                if (visualizationFrame == null) {
                    return;
                }
                // The field is cleared inside the lock, but closeWindow runs outside it. The frame
                // can then close and fire its listeners, which call synchronized methods such as
                // cleanUp, while this controller's monitor is not held.
                visualizationFrame = null;
            }
            if (temp != null) {
                temp.closeWindow();
            }
        }
    }
    
    /**
     * Disconnect method.
     * Clears the view on the event dispatch thread, but not resources
     * such as {@link #visualizationFrame}.
     * This method is synchronized on this object.
     * @see com.jalnovel.tnui.product.Application
     */
    public synchronized void disconnect() {
        // Clearing the view touches Swing components, so it must run on the event dispatch thread.
        // From any other thread it is queued with invokeLater and runs after this method has
        // returned.
        final Runnable disconnectRunnable = new Runnable() {
            public void run() {
                clearVisualizationView();
            }
        };
        
        if (!SwingUtilities.isEventDispatchThread()) {
            SwingUtilities.invokeLater(disconnectRunnable);
        } else {
            disconnectRunnable.run();
        }
        
    }
    
    /**
     * Clean up the resources and pointers.
     * This method is called when the visualization frame is closed.
     *
     */
    public synchronized void cleanUp() {    
        // Help ids are removed while the frame and view are still reachable, before the frame
        // reference is dropped further down.
        HelpSystem.setHelpIDForAll(visualizationFrame, null);
		HelpSystem.setHelpIDForAll(getView(), null);
    	// The view is cleared first so the product can release what it drew while the frame still
    	// exists to receive the empty panel.
    	clearVisualizationView();
    	if (visualizationFrame != null) {
			if(visualizationFrame!=null){
				// The listener is removed before the frame's own cleanUp, so closing the frame
				// cannot call back into this method again.
				visualizationFrame.removeWindowListener(
						visualizationFrameWindowListener);    
			    visualizationFrame.cleanUp();
			}
			visualizationFrame = null;
		}
        
    	/* toolbar menu item and actions */
        if (findMenuItem != null) {
            findMenuItem.removeAll();
            findMenuItem = null;
        }
        if (refreshMenuItem != null) {
            refreshMenuItem.removeAll();
            refreshMenuItem = null;
        }
        if (recenterMenuItem != null) {
            recenterMenuItem.removeAll();
            recenterMenuItem = null;
        }
        if (zoomInMenuItem != null) {
            zoomInMenuItem.removeAll();
            zoomInMenuItem = null;
        }
        if (zoomOutMenuItem != null) {
            zoomOutMenuItem.removeAll();
            zoomOutMenuItem = null;
        }
        if (overlaysMenuItem != null) {
            overlaysMenuItem.removeAll();
            overlaysMenuItem = null;
        }
        if (viewModesMenu != null) {
            viewModesMenu.removeAll();
            viewModesMenu = null;
        }
        findAction = null;
        refreshAction = null;
        recenterAction = null;
        zoomInAction = null;
        zoomOutAction = null;
        overlaysAction = null;
        viewModesAction = null;
        /* If the current product is still registered, remove this
           controller from the list of controllers */
        if (currentVisualizationSupportedProduct != null 
                && registry.containsKey(
                        currentVisualizationSupportedProduct.getKey())) {
        	controllerList.remove(this);
        }
        
        // The last shown product is kept so getVisualizationComponentActionHandler can tell "never
        // had a product" apart from "had one before this cleanup".
        if(currentVisualizationSupportedProduct!=null)
        	equipFacVisualizationSupportedProduct = currentVisualizationSupportedProduct;
        currentVisualizationSupportedProduct = null;
       
        currentVisualizationActionType = null;
        // Clears the focus fallback so getInstance cannot hand out a controller that has been
        // cleaned up.
        if(lastFocussedController==this){
        	lastFocussedController=null;
        }
       	
    }
    
    /**
     * Clear the view component and reset the visualization view.
     * The current supported product cleans its visualization and the view
     * is replaced by an empty panel.
     */
    private synchronized void clearVisualizationView() {
    	// The product gets the old view to clean up before it is replaced.
    	if(currentVisualizationSupportedProduct != null) {    	
            currentVisualizationSupportedProduct.cleanVisualization(visualizationView);
        }        
        // A new empty 800x600 panel replaces the view each time, and the frame shows it if one
        // exists.
        visualizationView = getComponentSafely(null);
        if (visualizationFrame != null) {
        	visualizationFrame.setScrollArea(visualizationView);
        }
    }
    
    /**
     * Returns the title of this application.
     * @return the title of this application.
     */
    public synchronized String getTitle() {
        String title = null;
        String key = null;
        VisualizationSupportedProductI supportedProduct = 
                getCurrentVisualizationSupportedProduct();
        
        if(supportedProduct != null) {
            title = supportedProduct.getVisualizationToolTitle();
            key = supportedProduct.getKey();
        }
        // A blank or missing product title falls back to the default title, and the key is emptied
        // so no stale product key follows it. For example, title "Map", key "NE1" and count 3 give
        // "Map NE1(3)"; the default case gives the default title, then " (3)".
        if (title == null || title.trim().length() == 0) {
            title =  visualizationBundle.getStringSafely("FRAME_TITLE.DEFAULT");
            key = "";
        }
        return title+" "+key+"("+count+")";
    }
    
    /**
     * Setups the visualization.
     * @param actionType Will be either SLV or TOOL.
     *
     */
    public synchronized void setupVisualization(
            VisualizationActionType actionType) {
    	// Without a logged-in, registered product nothing is built. Only a warning dialog is
    	// shown, parented to a new JFrame.
    	if (!checkLoggedInProduct()) {
			JOptionPane.showMessageDialog(new JFrame(),
			    visualizationBundle.getStringSafely("WARN.NO_PRODUCT_SELECTED"),
			        "SM warning", JOptionPane.WARNING_MESSAGE);
			return;
		}
        
    	// This controller is marked as last focused before its frame exists, so getInstance
    	// resolves to it during launch.
    	lastFocussedController= this;
        // Creates the frame and its window listener only on first use; later calls reuse the
        // existing frame.
        getVisualizationFrame();
        setVisualizationFrameView(actionType);
        if(this.visualizationFrame == null) {
            VisualizationLogger.error(
                    visualizationBundle.
                    getStringSafely("ERROR.VISUALIZATION_FRAME_NULL"));
            return;
        }
        this.visualizationFrame.bringToFront();
        // visualizationView was set by setVisualizationFrameView through getComponentSafely, so it
        // is a component here, at worst an empty panel.
        visualizationView.requestFocus();
        HelpSystem.setHelpIDForAll(visualizationFrame, viewHelpId );
    }
    
	/**
	 * Checks that a logged in product is selected and that it is registered.
	 * 
	 * @return true if the selected product is logged in and registered,
	 *         false otherwise.
	 */
	private boolean checkLoggedInProduct() {
		ProductI selectedProduct = null;
		VisualizationSupportedProductI supportedProduct = null;

		selectedProduct = getSelectedProduct();
		if (selectedProduct != null) {
			// The registry is filled by register under getKey() but looked up here by the product
			// id. A product is found only when its key equals the id of the selected ProductI.
			supportedProduct = registry.get(selectedProduct.getId());
			if (supportedProduct == null) {
				VisualizationLogger.error((VisualizationController.class)
						.getName()
						+ "$getView() - "
						+ visualizationBundle
								.getStringSafely("WARN.PRODUCT_NOT_REGISTERED"));
				return false;
			}
			return true;
		} else {
			VisualizationLogger.error((VisualizationController.class).getName()
					+ "$getView() - "
					+ visualizationBundle
							.getStringSafely("WARN.NO_PRODUCT_SELECTED"));
			return false;
		}
	}
    
    
    /**
     * Displays Visualization GUI, with associated options 
     * .
     */
    public synchronized void show() {
    	// show needs a frame built first by getVisualizationFrame; without one it only logs.
    	if(visualizationFrame == null) {
            VisualizationLogger.error(
                    visualizationBundle.getStringSafely(
                            "ERROR.VISUALIZATION_FRAME_NULL"));
            return;
        }
    	// The window is announced to the Context only when it is not already showing, so repeated
    	// calls just raise it.
    	if (!visualizationFrame.isShowing()) {
    		Context.windowStarted(visualizationFrame);
    		start();
    	}
    	visualizationFrame.bringToFront();
    }
    
    /**
     * Deregisters the specified VisualizationSupportedProductI.
     * @param visNE the VisualizationSupportedProductI to deregister.
     * This method will delete the given object from the registry and will
     * also stop and remove the controllers showing it
     *
     */
    public synchronized static void deRegister(
            VisualizationSupportedProductI visNE) {
    	if(visNE == null) {
            VisualizationLogger.error(
                    visualizationBundle.getStringSafely("ERROR.PRODUCT_NULL"));
            return;
        }
    	// Unknown keys are ignored quietly, and a second deRegister of the same product does
    	// nothing.
    	if(!registry.containsKey(visNE.getKey())) {
    	    return;
    	}
        VisualizationSupportedProductI deregisteredProduct = registry.remove(visNE.getKey());        
		if(deregisteredProduct == null) {
		    return;
		}
        
        ArrayList<VisualizationController> temp = new ArrayList<VisualizationController>();
        if(controllerList!=null){
        	// Matching controllers are stopped here and collected, not removed inside the loop.
        	// Removing from controllerList while iterating it would throw
        	// ConcurrentModificationException.
        	for(VisualizationController controller : controllerList){
        		if(controller !=null && controller.getCurrentVisualizationSupportedProduct()!=null &&
        				controller.getCurrentVisualizationSupportedProduct().getKey()!=null){
        			if(controller.getCurrentVisualizationSupportedProduct().getKey().equals(deregisteredProduct.getKey())){            			
        				controller.stop();
        				temp.add(controller);                               	
        			}
        		}else{
        			continue;
        		}
        	}
        	// All collected controllers leave the list in one step once the iteration is done.
        	controllerList.removeAll(temp);
        }
    }
    
    /**
     * Registers the specified VisualizationSupportedProductI.
     * @param visNE the VisualizationSupportedProductI to register.
     */
    public synchronized static void register(
            VisualizationSupportedProductI visNE) {
        // A second register under the same key replaces the earlier product.
        registry.put(visNE.getKey(), visNE);
    }
    
    /**
     * Is supported product registered.
     * @param visNE the visualization supported product.
     * @return true if already registered, false otherwise.
     */
    public synchronized boolean isRegistered(
            VisualizationSupportedProductI visNE) {
    	return registry.containsKey(visNE.getKey());
    }
    
    /**
     * Is supported product registered for the given key.
     * @param key the key to check.
     * @return the registered supported product, or null if none is found.
     * @see ProductI#getId()
     */
    public synchronized VisualizationSupportedProductI isRegistered(String key) {
        // Any NullPointerException or ClassCastException raised by the lookup is logged and
        // reported as "not registered" (null).
        try {
            return registry.get(key);
        } catch (NullPointerException e) {
            VisualizationLogger.error((VisualizationController.class).getName() +
                    "$isRegistered(String) - " + 
                visualizationBundle.getStringSafely("ERROR.KEY_NOT_FOUND"));
            return null;
        } catch (ClassCastException e) {
            VisualizationLogger.error((VisualizationController.class).getName() +
                    "$isRegistered(String) - " + 
                visualizationBundle.getStringSafely("ERROR.KEY_NOT_FOUND"));
            return null;
        }
    }
    
    /**
     * Getter for the selected product.
     * <p>If no product is found return null
     * @return The ProductI selected.
     *
     */
    public synchronized ProductI getSelectedProduct() {
        ProductI product = null;
        
        final NavigationServicesI navServices = Context.getNavigationServicesI();
	    if (navServices == null) {
	    	VisualizationLogger.error(
	                (VisualizationController.class).getName() + 
	                "$getView() - " + 
	            	visualizationBundle.getStringSafely(
	            	"ERROR.NAVIGATION_SERVICES_NULL"));
	    	return null;
	    }
	    final List products = navServices.getSelectedProducts();
	    if(products != null) {
	        // Only the first selected ProductI that is logged in is returned; entries of other
	        // types and logged-out products are skipped.
	        for (Object obj : products) {
	            if(obj instanceof ProductI) {
	                product =  (ProductI)obj;
	                if(product != null && product.isLoggedIn()) {
	                    return product;
	                }
	            }
	        }
	    }
        return null;
        
    }
    
    /**
     * Select the product.
     * @param key the key to select.
     * @return true if switched to the key, false otherwise.
     */
    public synchronized boolean setSelectedProduct(String key) {
        final NavigationServicesI navServices = Context.getNavigationServicesI();
	    if (navServices == null) {
	    	VisualizationLogger.error(
	                (VisualizationController.class).getName() + 
	                "$getView() - " + 
	                visualizationBundle.getStringSafely(
	            	    "ERROR.NAVIGATION_SERVICES_NULL"));
	    	return false;
	    }
		// The result comes straight from the navigation services, which decide whether the key
		// could be selected.
		return navServices.selectProductI(key);
    }
    
    /**
     * Getter of the.supported product of the selected product.
     * @return The VisualizationSupportedProductI for the current selected
     * ProductI.
     * <p>If no is found for the selected ProductI, null is returned.</p>
     *
     */
    public synchronized VisualizationSupportedProductI getCurrentVisualizationSupportedProduct() {
        return currentVisualizationSupportedProduct;
    }
    
    /**
     * Setting the supported product of the selected product.
     * @return The VisualizationSupportedProductI for the current selected
     * ProductI.  
     * If no is found for the selected ProductI, null is returned.
     */
    public synchronized VisualizationSupportedProductI setCurrentVisualizationSupportedProduct() {
        ProductI product = null;
        VisualizationSupportedProductI supportedProduct = null;
    
        // The product is re-resolved from the current navigation selection each time, not from any
        // argument.
        product = getSelectedProduct();
        if (product != null) {
            supportedProduct = registry.get(product.getId());
            if (supportedProduct == null) {
                VisualizationLogger.error((VisualizationController.class).getName() + 
                        "$getView() - " + 
                    visualizationBundle.getStringSafely(
                    	"WARN.PRODUCT_NOT_REGISTERED"));
            }
        } else {
            VisualizationLogger.error((VisualizationController.class).getName() + 
                    "$getView() - " + 
                    visualizationBundle.getStringSafely(
                    "WARN.NO_PRODUCT_SELECTED"));
        }
        // Assigned even when null, so a failed lookup clears the product that was shown before.
        currentVisualizationSupportedProduct = supportedProduct;
        return  currentVisualizationSupportedProduct;
    }
    
    /**
     * Returns the current action type TOOL or SLV
     * @return the action type currently selected
     */
    public synchronized VisualizationActionType getCurrentVisualizationActionType() {
        return currentVisualizationActionType;
    }
    
    /**
     * Sets current action type to the specified action type
     * @param actionType the type of action i.e. TOOL or SLV
     */
    public synchronized void setCurrentVisualizationActionType(
            VisualizationActionType actionType) {
        currentVisualizationActionType =  actionType;
    }
    
    /**
     * Getter for the visualization frame.
     * @return The VisualizationFrame.
     * This method is used to initialize the Visualization Frame 
     */
    private synchronized VisualizationFrame getVisualizationFrame() {
        // The frame and its listener are created together once. The listener is kept in a field so
        // cleanUp can remove it again.
        if(visualizationFrame == null) {       	
            visualizationFrame = new VisualizationFrame(this);
            visualizationFrameWindowListener = new WindowAdapter() {
                public void windowClosed(WindowEvent event) {
                    try {
                    	
                    	// A closed window first leaves the controller list, so getInstance stops
                    	// returning it, and then releases its resources.
                    	controllerList.remove(VisualizationController.this);                    	
                        cleanUp();                        
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                    }
                }
                // Activation keeps the focus fallback used by getInstance pointing at the window
                // the user touched last.
                public void windowActivated(WindowEvent event)
                {
                	/* When a window is given focus , set the same as the lastFocussedController instance */
                	lastFocussedController=VisualizationController.this;
                };
                                
            };
            visualizationFrame.addWindowListener(visualizationFrameWindowListener);
        }
        return visualizationFrame;
    }
    /**
     * Setting the Visualization Frame view for the given
     * VisualizationActionType.
     * @param  selectedActionType The given VisualizationActionType. 
     * 
     */
    public synchronized void setVisualizationFrameView(
        VisualizationActionType selectedActionType) {
        String currentProductKey;
        Component view;
        ProductI selectedProduct = null;
        String selectedProductKey = null;
		 
	
        // Without an action type nothing is rebuilt and the frame is not shown.
        if(selectedActionType == null) {
            VisualizationLogger.error(
                    visualizationBundle.getStringSafely(
                            "ERROR.SELECTED_ACTION_TYPE_NULL"));
            return;
        }
        
        // currentProductKey stays null when no product is shown yet, and selectedProductKey stays
        // null when nothing logged in is selected.
        currentProductKey = null;
        if(currentVisualizationSupportedProduct != null) {
            currentProductKey = currentVisualizationSupportedProduct.getKey();
        }
        selectedProduct = getSelectedProduct();
        if(selectedProduct != null) {
            selectedProductKey = selectedProduct.getId();
        }
    	if(currentProductKey == null ? selectedProductKey != null
    			: !currentProductKey.equals(selectedProductKey)){
            // The order matters here. The product and action type must be set before
            // getVisualizationView, which reads both to build the view.
            setCurrentVisualizationSupportedProduct();
            setCurrentVisualizationActionType(selectedActionType);
            view = getVisualizationView();
            if(visualizationFrame == null) {
                VisualizationLogger.error(
                        visualizationBundle.getStringSafely(
                                "ERROR.VISUALIZATION_FRAME_NULL"));
            } else {
                visualizationFrame.setScrollArea(view);
                // pack resizes the frame to the new view's preferred size, 800x600 for the empty
                // default panel.
                visualizationFrame.pack();
                visualizationFrame.setTitle(getTitle());
            }
            updateVisualizationView();        
        } else if (currentVisualizationActionType != selectedActionType) {
            // With the same product, only a switch from TOOL to SLV updates the existing view in
            // place. Other type changes leave the view and the stored type as they are.
            if(VisualizationActionType.TOOL.equals(
            	currentVisualizationActionType) && 
            		VisualizationActionType.SLV.equals(selectedActionType)) {
                setCurrentVisualizationActionType(selectedActionType);
                updateVisualizationView();   
            }
        }
        // With no selection or no registered product, the view is resolved again, which gives the
        // empty panel, so the frame still opens.
        if ( selectedProductKey == null || 
        		currentVisualizationSupportedProduct == null) {
            view = getVisualizationView();
            show();
        }
        // Clears the activity indicator before the frame is raised.
        Context.showActivity(false);
        show();
    }
    /* Toolbar Components Getters and Actions */
    /**
     * Getter for the find menu item.
     * @return The find menu item.
     *
     */
    public synchronized JMenuItem getFindMenuItem() {
        if(findMenuItem == null) {
            findMenuItem = createMenuItem(getFindAction(),false);
        }
        return findMenuItem;
    }
    
    /**
     * Getter for the refresh menu item.
     * @return The refresh menu item.
     *
     */
    public synchronized JMenuItem getRefreshMenuItem() {
        if(refreshMenuItem == null) {
            refreshMenuItem =  createMenuItem(getRefreshAction(),false);
        }
        return refreshMenuItem;
    }
    
    /**
     * Getter for the recenter menu item.
     * @return The recenter menu item.
     *
     */
    public synchronized JMenuItem getRecenterMenuItem() {
        if(recenterMenuItem == null) {
            recenterMenuItem = createMenuItem(getRecenterAction(),false);
        }
        return recenterMenuItem;
    }
    
    /**
     * Getter for the zoom in menu item.
     * @return The zoom in menu item.
     *
     */
    public synchronized JMenuItem getZoomInMenuItem() {
        if(zoomInMenuItem == null) {
            zoomInMenuItem = createMenuItem(getZoomInAction(),false);
        }
        return zoomInMenuItem;
    }
    
    /**
     * Getter for the zoom out menu item.
     * @return The zoom out menu item.
     *
     */
    public synchronized JMenuItem getZoomOutMenuItem() {
        if(zoomOutMenuItem == null) {
            zoomOutMenuItem = createMenuItem(getZoomOutAction(),false);
        }
        return zoomOutMenuItem;
    }
    
    /**
     * Getter for the overlays menu item.
     * @return the overlays menu item.
     *
     */
    public synchronized JMenuItem getOverlaysMenuItem() {
        if(overlaysMenuItem == null) {
            overlaysMenuItem = createMenuItem(getOverlaysAction(),false);
        }
        return overlaysMenuItem;
    }
    
    /**
     * Getter to the view modes menu.
     * @return The view modes menu.
     *
     */
    public synchronized JMenu getViewModesMenu() {
        // The menu is built from the view modes action on first use. updateVisualizationView
        // empties it when there is no product.
        if(viewModesMenu == null) {
            viewModesMenu = new JMenu(getViewModesAction());
        }
        return viewModesMenu;
    }
    
    /**
     * Getter for the find action.
     * @return The find action.
     *
     */
    public synchronized VisualizationComponentAction getFindAction() {
        if(findAction == null) {
            findAction = new VisualizationComponentAction(
                                                      "MENU_ITEM.FIND",
                                                      null,
                                                      "TOOL_TIP.FIND",
                                                      "MNEMONIC.FIND",
                                                      "ACCELERATOR.FIND",
                                                      "COMMAND.FIND") {
            /* dont remove serialVersionUID serialVersionUID , it is used by 
             the object stream */
				private static final long serialVersionUID = 1L;

				/**
                 * {@inheritDoc}
                 */
                public void actionPerformed(ActionEvent e)
                {
                    // The handler is fetched on each action, not cached, so it follows the product
                    // and view that are current when the user acts.
                    final VisualizationComponentActionHandlerI actionHandler =
                        getVisualizationComponentActionHandler();                        
                	
                    if(actionHandler == null) {
                        VisualizationLogger.error(
                                visualizationBundle.getStringSafely(
                                        "ERROR.ACTION_HANDLER_NULL"));
                        return;
                    }                    
                    actionHandler.handleFind();
                }
            };
        }
        return findAction;
    }
    /**
	 * {@inheritDoc}
	 */
	public String getHelpId() {
		return viewHelpId;
	}
    
    /**
     * Getter for the refresh action.
     * @return The refresh action.
     *
     */
    public synchronized VisualizationComponentAction getRefreshAction()
    {
        if(refreshAction == null) {
            refreshAction = new VisualizationComponentAction(
                                                      "MENU_ITEM.REFRESH",
                                                      VisualizationIcons.REFRESH_ICON,
                                                      "TOOL_TIP.REFRESH",
                                                      "MNEMONIC.REFRESH",
                                                      "ACCELERATOR.REFRESH",
                                                      "COMMAND.REFRESH") {
            /** Dont remove this . It is used for the Object stream  . */
				private static final long serialVersionUID = 1L;

				/**
                 * {@inheritDoc}
                 */
                public void actionPerformed(ActionEvent e)
                {
                    final VisualizationComponentActionHandlerI actionHandler =
                        getVisualizationComponentActionHandler();
                    if(actionHandler == null) {
                        VisualizationLogger.error(
                                visualizationBundle.getStringSafely(
                            	"ERROR.ACTION_HANDLER_NULL"));
                        return;
                    }
                    actionHandler.handleRefresh();
                }
            };
        }
        return refreshAction;
    }
    
    /**
     * Getter for the recenter action.
     * @return The recenter action.
     *
     */
    public synchronized VisualizationComponentAction getRecenterAction()
    {
        if(recenterAction == null) {
            recenterAction = new VisualizationComponentAction(
            							       "MENU_ITEM.RECENTER",
										       VisualizationIcons.RECENTER_ICON,
										       "TOOL_TIP.RECENTER",
										       "MNEMONIC.RECENTER",
										       "ACCELERATOR.RECENTER",
										       "COMMAND.RECENTER") {
            /** dont remove this . It is used for the object stream */
				private static final long serialVersionUID = 1L;

				/**
                 * {@inheritDoc}
                 */
                public void actionPerformed(ActionEvent e)
                {
                    final VisualizationComponentActionHandlerI actionHandler =
                        getVisualizationComponentActionHandler();
                    if(actionHandler == null) {
                        VisualizationLogger.error(
                                visualizationBundle.getStringSafely(
                            	"ERROR.ACTION_HANDLER_NULL"));
                        return;
                    }
                    actionHandler.handleRecenter();
                }
            };
        }
        return recenterAction;
    }
    
    /**
     * Getter for the zoom in action.
     * @return The zoom in action.
     *
     */
    public synchronized VisualizationComponentAction getZoomInAction()
    {
        if(zoomInAction == null) {
            zoomInAction = new VisualizationComponentAction(
										       "MENU_ITEM.ZOOMIN",
										       VisualizationIcons.ZOOMIN_ICON,
										       "TOOL_TIP.ZOOMIN",
										       "MNEMONIC.ZOOMIN",
										       "ACCELERATOR.ZOOMIN",
										       "COMMAND.ZOOMIN") {
            /** dont remove this , it is used in the object stream */
				private static final long serialVersionUID = 1L;

				/**
                 * {@inheritDoc}
                 */
                public void actionPerformed(ActionEvent e)
                {
                    final VisualizationComponentActionHandlerI actionHandler =
                        getVisualizationComponentActionHandler();
                    if(actionHandler == null) {
                        VisualizationLogger.error(
                                visualizationBundle.getStringSafely(
                            	"ERROR.ACTION_HANDLER_NULL"));
                        return;
                    }
                    actionHandler.handleZoomIn();
                }
            };
        }
        return zoomInAction;
    }
    
    /**
     * Getter for the zoom out action.
     * @return The zoom out action.
     *
     */
    public synchronized VisualizationComponentAction getZoomOutAction()
    {
        if(zoomOutAction == null) {
            zoomOutAction = new VisualizationComponentAction(
										      "MENU_ITEM.ZOOMOUT",
										      VisualizationIcons.ZOOMOUT_ICON,
										      "TOOL_TIP.ZOOMOUT",
										      "MNEMONIC.ZOOMOUT",
										      "ACCELERATOR.ZOOMOUT",
										      "COMMAND.ZOOMOUT") {
           /** do not remove this , it is used in the object stream. */
				private static final long serialVersionUID = 1L;

				/**
                 * {@inheritDoc}
                 */
                public void actionPerformed(ActionEvent e)
                {
                    final VisualizationComponentActionHandlerI actionHandler =
                        getVisualizationComponentActionHandler();
                    if(actionHandler == null) {
                        VisualizationLogger.error(
                                visualizationBundle.getStringSafely(
                            	"ERROR.ACTION_HANDLER_NULL"));
                        return;
                    }
                    actionHandler.handleZoomOut();
                }
            };
        }
        return zoomOutAction;
    }
    
    /**
     * Getter for the overlays action.
     * @return The overlays action.
     *
     */
    public synchronized VisualizationComponentAction getOverlaysAction()
    {
        if(overlaysAction == null) {
            overlaysAction = new VisualizationComponentAction(
						        			"MENU_ITEM.OVERLAYS",
						        			null,
						        			"TOOL_TIP.OVERLAYS",
						        			"MNEMONIC.OVERLAYS",
						        			"ACCELERATOR.OVERLAYS",
						        			"COMMAND.OVERLAYS") {
            	/** dont remove this , used in the object stream. */
				private static final long serialVersionUID = 1L;

				/**
                 * {@inheritDoc}
                 */
                public void actionPerformed(ActionEvent e)
                {
                    final VisualizationComponentActionHandlerI actionHandler =
                        getVisualizationComponentActionHandler();
                    if(actionHandler == null) {
                        VisualizationLogger.error(
                                visualizationBundle.getStringSafely(
                            	"ERROR.ACTION_HANDLER_NULL"));
                        return;
                    }
                    actionHandler.handleOverlays();
                }
            };
        }
        return overlaysAction;
    }
    
    /**
     * Getter for the view modes action.
     * @return The view modes action.
     *
     */
    public synchronized VisualizationComponentAction getViewModesAction()
    {
        if(viewModesAction == null) {
            viewModesAction = new ViewModesAction(
            								"MENU_ITEM.VIEWMODES",
            								null,
            								"TOOL_TIP.VIEWMODES",
            								"MNEMONIC.VIEWMODES",
            								"ACCELERATOR.VIEWMODES",
            								"COMMAND.VIEWMODES") {
            	/** dont remove this , used in the object stream */
				private static final long serialVersionUID = 1L;

				/**
                 * {@inheritDoc}
                 */
                public void actionPerformed(ActionEvent e)
                {
                	// Menu clicks come here. Combo boxes use itemStateChanged and presses use
                	// mousePressed, each filtered by the source type so other sources are ignored.
                	if(e.getSource() instanceof JMenuItem) {
	                    final VisualizationComponentActionHandlerI actionHandler =
	                        getVisualizationComponentActionHandler();
	                    if(actionHandler == null) {
	                        VisualizationLogger.error(
	                                visualizationBundle.getStringSafely(
	                                "ERROR.ACTION_HANDLER_NULL"));
	                        return;
	                    }
	                    actionHandler.handleViewModes(e);
                	}
                }
                /**
                 * {@inheritDoc}
                 */
                public void itemStateChanged(ItemEvent e) {
                	// itemStateChanged also fires when an item is deselected, so the handler may
                	// receive two events for one change.
                	if(e.getSource() instanceof JComboBox) {
	                    final VisualizationComponentActionHandlerI actionHandler =
	                        getVisualizationComponentActionHandler();
	                    if(actionHandler == null) {
	                        VisualizationLogger.error(
	                                visualizationBundle.getStringSafely(
	                            	"ERROR.ACTION_HANDLER_NULL"));
	                        return;
	                    }
	                    actionHandler.handleViewModes(e);
                	}
                }
                /**
                 * {@inheritDoc}
                 */
                public void mouseClicked(MouseEvent e) { ; }
                /**
                 * {@inheritDoc}
                 */
                public void mousePressed(MouseEvent e) {
                	// Menu items react on press, not on click. mouseClicked is left empty so a
                	// menu item does not trigger twice.
                	if(e.getSource() instanceof JMenuItem) {
	                    final VisualizationComponentActionHandlerI actionHandler =
	                        getVisualizationComponentActionHandler();
	                    if(actionHandler == null) {
	                        VisualizationLogger.error(
	                                visualizationBundle.getStringSafely(
	                            	"ERROR.ACTION_HANDLER_NULL"));
	                        return;
	                    }
	                    actionHandler.handleViewModes(e);
                	}
                }
                /**
                 * {@inheritDoc}
                 */
                public void mouseReleased(MouseEvent e) { ; }
                /**
                 * {@inheritDoc}
                 */
                public void mouseEntered(MouseEvent e) { ; }
                /**
                 * {@inheritDoc}
                 */
                public void mouseExited(MouseEvent e) { ; }
            };
        }
        return viewModesAction;
    }
    
    /**
     * Creates a menu item from the given Action.
     * @param action the action to create the menu item from.
     * @param tooltip is the tool tip on/off for this action.
     * @return the create menu item from the action.
     *
     */
    public synchronized JMenuItem createMenuItem(final AbstractAction action, 
            final boolean tooltip) {
        // With tooltip false the tooltip taken from the action is removed. The icon is always
        // removed, so menu items show text only while toolbar buttons built from the same action
        // keep the icon.
        final JMenuItem item = new JMenuItem(action);
        
        if(!tooltip) {
            item.setToolTipText(null);
        }
        item.setIcon(null);
        return item;
    }
    
    /**
     * Returns the string representation of this object.
     * @return The string representation of this object.
     * @see java.lang.Object#toString()
     */
    public String toString() {
        return super.toString();
    }
    /**
     * Combines the action with item and mouse listeners, so one instance can serve menu items,
     * combo boxes and mouse presses for the view modes.
     */
    public abstract class ViewModesAction extends VisualizationComponentAction
    implements ItemListener, MouseListener, VisualizationResource {
        ViewModesAction(String nameKey, ImageIcon icon, String toolTipKey, 
                String mnemonicKey, String acceleratorKey, String command) {
            super(nameKey, icon, toolTipKey, mnemonicKey, acceleratorKey, 
                    command);
        }
        
    }
    /**
     * Inner, not static, so each action belongs to one controller and its actionPerformed reaches
     * that controller's handler.
     */
    public abstract class VisualizationComponentAction extends AbstractAction
    implements VisualizationResource {
        /**
         * 
         * Creates an action from the given resource bundle keys.
         * @param nameKey the name key of the action to set.
         * @param icon the icon to use for this action.
         * @param toolTipKey the tool tip key of the action to set.
         * @param mnemonicKey the mnemonic key of the action to set.
         * @param acceleratorKey the accelerator of the action to set.
         * @param command the action command to execute.
         */
        VisualizationComponentAction(final String nameKey, 
                final ImageIcon icon, 
                final String toolTipKey, 
                final String mnemonicKey,
                final String acceleratorKey, 
                final String command) {
            super();
            
            final String name = visualizationBundle.getStringSafely(nameKey);
			// Blank or missing bundle text leaves NAME unset, not set to an empty label.
			if (name != null && name.trim().length() > 0) {
				putValue(NAME, name);
			}
            if(icon != null)
            {
                putValue(SMALL_ICON, icon);
            }
            String toolTip = visualizationBundle.getStringSafely(toolTipKey);
			if (toolTip != null && toolTip.trim().length() > 0) {
				putValue(SHORT_DESCRIPTION, toolTip);
			}
            
			// A missing or wrong mnemonic is logged and skipped; the action is still built without
			// one.
			try {
				final char mnemonic = visualizationBundle
						.getChar(mnemonicKey);
				putValue(MNEMONIC_KEY, new Integer(mnemonic));
			} catch (ClassCastException e) {
				VisualizationLogger.error((VisualizationController.class)
						.getName()
						+ "$Action(String, ImageIcon, String, String, "
						+ "String, String)");
				e.printStackTrace();
			} catch (MissingResourceException e) {
				VisualizationLogger.error((VisualizationController.class)
						.getName()
						+ "$Action(String, ImageIcon, String, String, "
						+ "String, String)");
				e.printStackTrace();
			} catch (NullPointerException e) {
				VisualizationLogger.error((VisualizationController.class)
						.getName()
						+ "$Action(String, ImageIcon, String, String, "
						+ "String, String)");
				e.printStackTrace();
			}

			try {
				// The accelerator must be stored as a KeyStroke object in the bundle. A string
				// entry fails the cast and is logged.
				final KeyStroke accelerator = (KeyStroke) visualizationBundle
						.getObject(acceleratorKey);
				if (accelerator != null) {
					putValue(ACCELERATOR_KEY, accelerator);
				}
			} catch (ClassCastException e) {
				VisualizationLogger.error((VisualizationController.class)
						.getName()
						+ "$Action(String, ImageIcon, String, String, "
						+ "String, String)");
				e.printStackTrace();
			} catch (MissingResourceException e) {
				VisualizationLogger.error((VisualizationController.class)
						.getName()
						+ "$Action(String, ImageIcon, String, String, "
						+ "String, String)");
				e.printStackTrace();
			} catch (NullPointerException e) {
				VisualizationLogger.error((VisualizationController.class)
						.getName()
						+ "$Action(String, ImageIcon, String, String, "
						+ "String, String)");
				e.printStackTrace();
			}

            // An empty command leaves ACTION_COMMAND_KEY unset, so Swing falls back to the
            // action's name as the event command.
            if(command != null && command.length() > 0) {
                putValue(ACTION_COMMAND_KEY, command);
            }
        }
}
}
