/*
 * Value object for one OCH cross-connect read from an agent event, compared by its from and to
 * endpoints. The handler builds it from TL1 lines and removes equal records from the model list
 * with removeAll.
 */
package com.sellara.optical.viking.opticalloopback;

import com.sellara.optical.viking.photonics.common.PortTrailCellRender;

public class MVCrsOchConnectionData {
	
	private static final String BLANK = "";
	
	private String fromEndPoint=BLANK;
	private String toEndPoint=BLANK; 
	private String cst=BLANK;
	private String pairedFromEndPoint=BLANK;
	private String pairedToEndPoint=BLANK;
	private String porttrail=null;
	private boolean isLbpkConnection=false;
	
	public MVCrsOchConnectionData(String connectionType,String fromEndPoint,String toEndPoint,String cst,String pairedFromEndPoint,String pairedToEndPoint,String porttail){
		this.fromEndPoint =fromEndPoint;
		this.toEndPoint=toEndPoint;
		this.cst=cst;
		this.pairedFromEndPoint=pairedFromEndPoint;
		this.pairedToEndPoint=pairedToEndPoint;
		// The flag is true only for a connection type of exactly LPBK; null gives false.
		this.isLbpkConnection=(connectionType!=null)?connectionType.equals("LPBK"):false; 
		// The port trail is stored in display form; null is stored as blank.
		this.porttrail=(porttail!=null)?PortTrailCellRender.getDisplayPortTrail(porttail):BLANK;
	}
	
	/**
	 * Leaves the endpoint and CST fields blank and porttrail null.
	 */
	public MVCrsOchConnectionData(){
		
	}
	
	
	public String getPorttrail() {
		return porttrail;
	}

	public String getCst() {
		return cst;
	}
	
	public void setCst(String cst) {
		this.cst=cst;
	}

	public String getPairedFromEndPoint() {
		return pairedFromEndPoint;
	}

	public String getPairedToEndPoint() {
		return pairedToEndPoint;
	}

	public String getFromEndPoint() {
		return fromEndPoint;
	}

	public String getToEndPoint() {
		return toEndPoint;
	}
	
	public boolean isLbpkConnection(){
		return isLbpkConnection;
	}
	
	/**
	 * Uses only fromEndPoint, which stays consistent with equals because equal records share it.
	 * fromEndPoint and toEndPoint must be non-null for hashCode, equals and toString to work.
	 */
	@Override
	public int hashCode() {
		return this.fromEndPoint.hashCode();
	}
	
	@Override
	public boolean equals(Object ob) {
		if (!(ob instanceof MVCrsOchConnectionData)) {
			return false;
		}
		return this.fromEndPoint.equals(((MVCrsOchConnectionData) ob).getFromEndPoint()) 
			&& this.toEndPoint.equals(((MVCrsOchConnectionData) ob).getToEndPoint());
	}
	
	public String toString(){
		return "From End Point:->"+this.fromEndPoint.toString() +"\tTo End Point:->" +this.toEndPoint.toString();
	}
}
