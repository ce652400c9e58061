package com.sellara.optical.viking.photonicconnections.photonicconnection.common;

import com.sellara.optical.viking.photonicconnections.photonicconnection.client.PhotonicConnectionDataFilter;
import com.jalnovel.common.model.ModelListenerI;
import com.jalnovel.optical.equipment.EquipmentModelI;
import com.jalnovel.optical.equipment.IdI;
import com.jalnovel.optical.shelf.ShelfOperationMode;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.equipment.EquipmentModelChanged;
import com.jalnovel.optical.viking.util.UtilResource;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

/**
 * Minimal (i.e. no data handling) class for a PhotonicConnection filter.
 * Contains logic for the filter which is: creating and disposing of the filter 
 * JPanel custom widgets, retrieving connection data etc.
 */
public class PhotonicConnectionFilterLogic implements PhotonicConnectionResourcesI
{	
	/**
	 * Labels are read from resource bundles once, when the class loads.
	 */
	public static final String RATE = smBundle.getStringSafely("photonicConnection.RATE");
	public static final String SHELF = UtilResource.utilBundle.getStringSafely("ShelfSelector.SHELF");
	public static final String SLOT = smBundle.getStringSafely("photonicConnection.SLOT");
	public static final String PORT = smBundle.getStringSafely("photonicConnection.PORT");
	public static final String SOURCE_PORT = smBundle.getStringSafely("photonicConnection.SOURCE_PORT");
	public static final String UNKNOWN = smBundle.getStringSafely("photonicConnection.UNKNOWN");
	public static final String ALL = smBundle.getStringSafely("photonicConnection.ALL");
	/**
	 * Filter listener on the Equipt/Facility Model.
	 */
	protected ModelListenerI<EquipmentModelChanged,EquipmentModelI> eqptFacListener;  
	
	private PhotonicConnectionModel photonicConnectionModel = null;
	
	private PhotonicJFilterPanel photonicJFilterPanel;
      
	//Set when the filter is used by the visualization application.
	private boolean visualizationApp;
	
	private Vector<ActionListener> listenerList = new Vector<ActionListener>();
	private PhotonicConnectionDataFilter currentFilter = null;
	
	/**
	 * Wraps a port ID so a combo shows only its port number.
	 */
	public class PortWrapper {
		private IdI portId;
		
		public PortWrapper(IdI p){
			portId = p;
		}
		
		public String toString(){	
			return Integer.toString(portId.getPort());
		}
 	
		public IdI getPortId(){	return portId;          }		
		
		public boolean equals(Object o){
			if(o == null){
				return false;
			}
			// Equality compares toString output, so two wrappers are equal whenever their port
			// numbers match, and so is any object whose string is that number.
			return o.toString().equals(toString());
		}
		
		public int hashCode(){
			// Derived from toString to stay consistent with equals.
			return toString().hashCode();
		}	
	}
		
	/**
	 * Instantiates a new photonic connection filter logic.
	 */
	public PhotonicConnectionFilterLogic( String title, PhotonicConnectionModel photonicModel , EquipmentModelI model,
			    ShelfOperationMode operatingMode, boolean visualizationApp){
	
		this.photonicConnectionModel = photonicModel;
		
		this.visualizationApp = visualizationApp;
		// The visualization app shows no title.
		title = visualizationApp ? "" : title;
		String [] labels = {RATE, SHELF, SLOT, SOURCE_PORT};
		
		init(title, labels, true, photonicModel);
	}
	
	private void init(String title, String [] labels, boolean enableBirdbeak, PhotonicConnectionModel photonicModel){
		Viking vikingProduct = (Viking)photonicConnectionModel.getCurSession();
		if (this.visualizationApp) {
			photonicJFilterPanel = new PhotonicJFilterPanel(vikingProduct,title, labels, enableBirdbeak, photonicModel);
		}else {
		// Outside the visualization app the last column is PORT, not SOURCE_PORT, and the
		// Retrieved button starts disabled.
		labels = new String [] {RATE , SHELF, SLOT, PORT};
		photonicJFilterPanel = new PhotonicJFilterPanel(vikingProduct ,title, labels, enableBirdbeak, photonicModel);
		photonicJFilterPanel.setRetrievedBtnEnabled(false);}
		// Registered before refresh so the filter sees model changes from then on; stop removes
		// it.
		photonicConnectionModel.addEnfModelListener(this);
		refresh();
	}
	
	/**
	 * Empty on purpose; no action events are handled here.
	 */
	public void actionPerformed(ActionEvent event) {
		
	}
	
    /**
	 * Enables all listeners on the filter panel. 
	 */
	public void start(){
		photonicJFilterPanel.start();
	}
	
	/**
	 * Removes this filter from the model's listeners.
	 */
	public void stop(){
		photonicConnectionModel.removeEnfModelListener(this); 
	}
		
	/**
	 * Clears the registered action listeners and disposes the filter panel.
	 */
	public void dispose(){
		if(listenerList != null){
			listenerList.clear();
			listenerList = null;
		}
		
		// Fails with NullPointerException if the panel was never built; the model listener is
		// removed only by stop.
		photonicJFilterPanel.dispose();
	}
	
	public void add(ActionListener aListener){
		if (aListener != null)
		{
			// Duplicates and nulls are ignored.
			if (!listenerList.contains(aListener)){
				listenerList.addElement(aListener);
			}
		}
	}
	
	public void refresh() {
		photonicJFilterPanel.refresh();
	}

	public PhotonicJFilterPanel getFilterPanel(){
		return photonicJFilterPanel;
	} 

	/**
	 * Build current photonic filter.
	 * 
	 * @return the photonic connection data filter
	 */
	private PhotonicConnectionDataFilter buildCurrentFilter(){
		PhotonicConnectionDataFilter newFilter = new PhotonicConnectionDataFilter();
		newFilter.setFilter(getFilterPanel());
		return newFilter;
	}
	  
	public boolean handleRetrieveAction(Object controller, boolean forced) {
		
		// The filter is rebuilt from the panel's current widgets on every retrieve before it is
		// applied.
		setCurrentFilter(buildCurrentFilter());

		photonicConnectionModel.applyFilter(controller, getCurrentFilter(), forced);
		return true;
	}

	/**
	 * Permanently changes the title.
	 * @param aTitle
	 */
	public void setFilterTitle(String aTitle){
		photonicJFilterPanel.setBirdbeakTitle(aTitle);
	}
	
	public void appendToFilterTitle(String aTitle){
		photonicJFilterPanel.appendToBirdbeakTitle(aTitle);
	}
	  
	public void setCurrentFilter(PhotonicConnectionDataFilter currentFilter){
		this.currentFilter = currentFilter;
	}

	/**
	 * Gets the current connection filter.
	 * @return the current connection filter
	 */
	public PhotonicConnectionDataFilter getCurrentFilter(){
	    return currentFilter;
	}
}
