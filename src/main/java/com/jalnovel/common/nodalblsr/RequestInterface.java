/*
 * Declares the operations on a node's BLSR maps. Each identifies the node and the map, either by
 * east and west AIDs or by a BLSRMap for addMap, and takes a RequestListener. Each operation
 * matches a ...Completed callback on that listener.
 */
package com.jalnovel.common.nodalblsr;

public interface RequestInterface {

    public void getMap(String nodeId, String eastAid, String westAid,
            RequestListener listener);

	/**
	 * Like getMap, but with a wholeDataSet flag, which RequestListener callbacks also carry.
	 */
	public void refreshMap(final String nodeId,
			final String eastAid,
			final String westAid,
			boolean wholeDataSet, 
			RequestListener listener);
           
    public void addMap(String nodeId, BLSRMap map,
            RequestListener listener);

    public void deleteMap(String nodeId, final String eastAid, final String westAid,
            RequestListener listener);

    public void renameMap(String nodeId, final String eastAid,
            final String westAid, final String newLabel,
            RequestListener listener);

    /**
     * Takes a slot and a reason instead of an APS ID value, unlike deleteAPSID and editAPSID.
     */
    public void addAPSID(String nodeId, final String eastAid,
            final String westAid, final int slot, final int reason,
            RequestListener listener);

    public void deleteAPSID(String nodeId, final String eastAid,
            final String westAid, final int apsid,
            RequestListener listener);

    public void editAPSID(String nodeId, final String eastAid,
            final String westAid, final int oldApsid, 
		    final int newApsid, 
		    RequestListener listener);
    
    /**
     * Takes the two APS ID values whose positions are to be exchanged.
     */
    public void swapAPSID(String nodeId, final String eastAid,
            final String westAid, final int apsid1, 
		    final int apsid2, 
		    RequestListener listener);
    
}
