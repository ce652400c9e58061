/*
 * A keyed constant whose text form can depend on the shelf operation mode set for display.
 */
package com.jalnovel.optical.equipment;

import com.jalnovel.optical.shelf.ShelfOperationMode;

public interface ConstantI {
	String getKey();
	String toString();
	void setDisplayMode(ShelfOperationMode operationMode);
	ShelfOperationMode getDisplayMode();
}
