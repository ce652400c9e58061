/*
 * Callbacks for one NE, registered and fired per NE by CNetwork; the resource callbacks do nothing
 * by default, so implementers must supply only the four NE events.
 */
package com.sellara.optical.viking.client.model.common;

import java.util.List;

public interface CNEListener
{
	public void neChanged  (CNE ne);
	public void neRefreshed(CNE ne);
	public void neDisposed (CNE ne);
	public void neError    (CNE ne);

	public default void resourcesChanged(List <CElement> resources) {}
	public default void resourcesAdded  (List <CElement> resources) {}
	public default void resourcesRemoved(List <CElement> resources) {}
}
