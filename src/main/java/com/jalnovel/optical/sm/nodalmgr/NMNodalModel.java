package com.jalnovel.optical.sm.nodalmgr;

import com.jalnovel.tnui.Utilities;

import java.util.List;

/**
 * Nodal model that adds the standard top-level menus
 * (Faults, Configuration, Performance, Security, Protection, View)
 * to the base model's menu data on the first menu build.
 * 
 */
public class NMNodalModel extends  NMBasicNodalModel {


	/**
	 * Guards the append so the six menus are added to the base list only once, assuming super
	 * returns the same list instance each time.
	 */
	private boolean firstMenuBuild = true;

	/**
	 * Default Constructor for this class
	 */
	public NMNodalModel() {
		super();
	}

    /* (non-Javadoc)
     * @see com.jalnovel.optical.sm.nodalmgr.NMBasicNodalModel#getMenuData()
     */
    public List getMenuData(){
		List menuDataList = super.getMenuData(); 
		if( firstMenuBuild ){
			firstMenuBuild = false;

			// Labels double as bundle keys, and each mnemonic comes from "<label>.mnemonic" in the
			// same bundle.
			AMD menuData = new AMD(null, "Faults", Utilities.createMenu("Faults","Faults.mnemonic", bundle) );
			menuDataList.add( menuData );
			menuData = new AMD(null, "Configuration", 
								Utilities.createMenu("Configuration","Configuration.mnemonic", bundle) );
			menuDataList.add( menuData );
			menuData = new AMD(null, "Performance",
								Utilities.createMenu("Performance","Performance.mnemonic", bundle) );
			menuDataList.add( menuData );
			menuData = new AMD(null, "Security", Utilities.createMenu("Security","Security.mnemonic", bundle) );
			menuDataList.add( menuData );
			menuData = new AMD(null, "Protection", Utilities.createMenu("Protection","Protection.mnemonic", bundle) );
			menuDataList.add( menuData );
			menuData = new AMD(null, "View", Utilities.createMenu("View","View.mnemonic", bundle) );
			menuDataList.add( menuData );
		}

		return menuDataList;		
	}

	
	
}
