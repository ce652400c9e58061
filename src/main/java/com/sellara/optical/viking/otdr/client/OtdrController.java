/*
 * Mediates between the OTDR view and model by forwarding each query and command (shelves,
 * facilities, SOR retrieval, start and stop trace, edit, download, baseline) to the OtdrModelI
 * given at construction, passing the caller's CommandListenerI through for results. Only a few
 * calls add work of their own. startTrace turns the trace type into its TL1 string, and
 * downloadTrace runs a save step first when a URL is given. Window and busy-indicator requests go
 * to Context, keyed by the owning OtdrProvisioningApplication.
 */
package com.sellara.optical.viking.otdr.client;

import com.sellara.optical.viking.otdr.common.OtdrConfigResourceAdapter;
import com.sellara.optical.viking.otdr.common.OtdrConstants;
import com.sellara.optical.viking.otdr.common.OtdrFacilityData;
import com.sellara.optical.viking.otdr.common.OtdrSorData;
import com.sellara.optical.viking.otdr.server.OtdrModelI;
import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.protocol.Session;

import java.util.List;
import java.util.SortedSet;

import javax.swing.JFrame;

/**
 * Viking OTDR MVC Controller, which communicates between viewer and model
 * 
 * 
 */
public class OtdrController implements OtdrControllerI, OtdrConfigResourceAdapter {

	private Viking product;
	private Session session;
	private OtdrModelI otdrModel;
	/**
	 * Owning application, used as the key for Context frame and activity lookups and handed to
	 * SaveSorFile.
	 */
	private OtdrProvisioningApplication otdrApplication;

	public OtdrController(Viking product, Session session, OtdrModelI otdrModel,
			OtdrProvisioningApplication otdrApplication) {
		this.product = product;
		this.session = session;
		this.otdrModel = otdrModel;
		this.otdrApplication = otdrApplication;

	}

	public Viking getProduct() {
		return product;
	}

	public void setProduct(Viking product) {
		this.product = product;
	}

	public Session getSession() {
		return session;
	}

	public void setSession(Session session) {
		this.session = session;
	}

	// empty implementation
	public void disconnect() {
	}

	public void cleanUp() {
	}

	public void setUp() {
	}

	protected void busyCursor(boolean on) {

	}

	@Override
	public SortedSet<MemberShelf> getShelves() {
		return otdrModel.getShelves();
	}

	@Override
	public List<OtdrFacilityData> getOtdrFacilities(int shelf) {
		return otdrModel.getOtdrFacilities(shelf);
	}

	@Override
	public void retrieveSORFiles(String facilityAid, CommandListenerI cmdListener) {
		otdrModel.retrieveSORFiles(facilityAid, cmdListener);

	}
	
	@Override
	public void startTrace(List<OtdrFacilityData> otdrDataList, OtdrConstants.TraceType traceType, CommandListenerI cmdListener) {
		// The model receives the TL1 string rather than the enum: SHORT becomes "SHORT", LONG
		// becomes "LONG", and GO_NOGO or a null type becomes null.
		otdrModel.startTrace(otdrDataList, OtdrConstants.TraceType.getTraceTypeTL1String(traceType), cmdListener);

	}
	
	@Override
	public void stopTrace(List<OtdrFacilityData> otdrDataList, CommandListenerI cmdListener) {
		otdrModel.stopTrace(otdrDataList, cmdListener);

	}
	
	@Override
	public void edit(List<OtdrFacilityData> otdrDataList, CommandListenerI cmdListener) {
		otdrModel.edit(otdrDataList, cmdListener);
	}
	
	@Override
	public void downloadTrace(List<OtdrSorData> sorDataList,String urlString, CommandListenerI cmdListener) {
		//handle save dialog
		if(urlString !=null){
			SaveSorFile saveSorFile = new SaveSorFile(product, otdrApplication, urlString);
			saveSorFile.handleSave();
		}
		otdrModel.downloadTrace(sorDataList, urlString, cmdListener);

	}
	
	@Override
	public void setAsBaseline(List<OtdrSorData> sorDataList,CommandListenerI cmdListener) {
		otdrModel.setAsBaseline(sorDataList, cmdListener);
	}

	@Override
	public JFrame getParentWindow() {
		return (JFrame) Context.getFrame(otdrApplication);
	}

	@Override
	public void setBusy(boolean busy) {
		// Delegates the busy indicator to Context for this application;
		// OtdrProvisioningApplication.start calls it with true while the model is not yet
		// populated.
		Context.showActivity(otdrApplication, busy);
	}

	@Override
	public void updateFacilityAttributes(OtdrFacilityData facilityData) {
		// A null facility is ignored rather than sent to the model.
		if (facilityData != null) {
			otdrModel.updateFacilityData(facilityData);
		}
	}
}
