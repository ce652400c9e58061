/*
 * Model contract for local and remote link data: retrieve requests, for all cards or one card
 * number, paired with list getters for each kind.
 */
package com.jalnovel.optical.equipment;

import com.jalnovel.common.model.CommonModelI;

import java.util.Collection;
import java.util.List;

public interface LinksModelI extends CommonModelI {

	// ----------------------- Methods -----------------------------------------

	public void handleRtrvLinksRequest(int ccmCardNum);

	public void handleRtrvRmtLinksRequest(int ccmCardNum);

	public void handleRtrvLinksRequest();

	public void handleRtrvRmtLinksRequest();

	public List getLinksData();

	public List getRmtLinksData();

	public Collection getData();

}
