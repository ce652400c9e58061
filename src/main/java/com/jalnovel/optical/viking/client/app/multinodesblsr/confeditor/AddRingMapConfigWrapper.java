/*
 * Pairs a topology Configuration with a nullable selection flag and a BLSR provisioning status.
 * Equality depends only on the source NE: the other wrapper's configuration must be in the BLSR
 * domain and have a non-null source NE, and that NE must report the same source as this wrapper's.
 */
package com.jalnovel.optical.viking.client.app.multinodesblsr.confeditor;

import com.jalnovel.optical.viking.server.app.topology.base.Configuration;
import com.jalnovel.optical.viking.server.app.topology.base.Domain;
import com.jalnovel.optical.viking.server.app.topology.base.SourceNeInterface;
import com.jalnovel.optical.viking.server.app.topology.blsr.BLSRProvState;

public class AddRingMapConfigWrapper {

	private Configuration _config = null;
	private Boolean _select = null;
	private BLSRProvState _status = null;
	
	public AddRingMapConfigWrapper(Configuration theConfig,
								   Boolean select,
								   BLSRProvState status) {
		_config = theConfig;
		_select = select;
		_status = status;
	}

	public Configuration getConfiguration() {
		return _config;
	}
	/**
	 * The setters are package-private, so only classes in this package can change a wrapper after
	 * construction.
	 */
	void setConfiguration(Configuration config) {
		_config = config;
	}
	
	public Boolean getSelect() {
		return _select;
	}
	void setSelect(Boolean select) {
		_select = select;
	}
	
	public BLSRProvState getStatus() {
		return _status;
	}
	void setStatus(BLSRProvState status) {
		_status = status;
	}
	
	@Override
	public boolean equals(Object wrapper) {
		if (!(wrapper instanceof AddRingMapConfigWrapper)) {
			return false;
		}
		AddRingMapConfigWrapper aWrapper = (AddRingMapConfigWrapper)wrapper;
		// Arguments outside the BLSR domain never compare equal, whatever their source.
		if (Domain.BLSR != aWrapper.getConfiguration().getDomain()) {
			return false;
		}
		SourceNeInterface aSourceNe = aWrapper.getConfiguration().getSource().getSourceNe();
		if (aSourceNe == null) {
			return false;
		}
		SourceNeInterface thisSourceNe = _config.getSource().getSourceNe();
		if (aSourceNe.isSameSource(thisSourceNe)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * equals compares only the source NE, so the hash cannot depend on the configuration. A
	 * constant keeps equal wrappers in the same hash bucket.
	 */
	@Override
	public int hashCode() {
		return 0;
	}

}
