package com.jalnovel.optical.viking.synchronization;

import com.jalnovel.optical.viking.VikingSecurity;

public class VikingSyncSecurity extends VikingSecurity {

	private int editLevel;
	
	public VikingSyncSecurity(int allowed, int readOnly, int editLevel) {
		
		super(allowed, readOnly);
		
		this.editLevel = editLevel;
		
	}
	
	/**
	 * @return True if the current level reaches the edit level
	 */
	public boolean isEditable() {
		// Editing is allowed at the edit level or any higher level.
		return ((currentLevel >= editLevel));
	}

}
