/*
 * Holds the values entered for one new route entry. AddRoutesOperation and EditRoutesOperation
 * read them through getters, and nothing changes them after construction.
 */
package com.sellara.optical.viking.controlPlane.routingProfile.routes.server;

public class AddRoutesData {
	private String id = "";
	private String dtlAid = "";
	private String assoFailHopData = "";
	private String dtlData = "";
	private String dtlType = "";
	private String termNodeName = "";
	private String label = "";
	private String associatedNode = "";
	private String wavelengthGrid = "";

	/**
	 * Both id and dtlAid take dtlId, so getId and getAid always return the same value. The ""
	 * field defaults are replaced by whatever is passed in, including null.
	 */
	public AddRoutesData(String shelf, String dtlId, String dtllable, String ASFAILHOP, String DTLTYPE,
			String DTLDATA, String TERMNODENAME, String associFailNode, String wavelengthGridWavelength) {
		this.dtlAid = dtlId;
		this.id = dtlId;
		this.label = dtllable;
		this.assoFailHopData = ASFAILHOP;
		this.dtlData = DTLDATA;
		this.dtlType = DTLTYPE;
		this.termNodeName = TERMNODENAME;
		this.associatedNode = associFailNode;
		this.wavelengthGrid = wavelengthGridWavelength;
	}

	public String getId() {
		return id;
	}

	public String getAssociatedHopsData() {
		return assoFailHopData;
	}

	public String getDTLData() {
		return dtlData;
	}

	public String getDTLType() {
		return dtlType;
	}

	public String getAid() {
		return dtlAid;
	}

	public String getTerminalNode() {
		return termNodeName;
	}

	public String getDtlLabel() {
		return label;
	}

	public String getAssociatedFailNode() {
		return associatedNode;
	}

	public String getwavelengthGrid() {
		return wavelengthGrid;
	}
}
