/*
 * Applies autonomous DBCHG reports about group SNCs to the shelf's group SNC model. The framework
 * supplies the report through setData and the product through setProduct, setCaller then resolves
 * the model from that product, and update dispatches on the command code. ENT, DLT and ED/RMV/RST
 * reports are parsed from the line's named items plus the state parameters, and STCHG reports from
 * the state parameters alone. Each result is stored in, removed from or merged into the model,
 * then announced with a GroupSNCModelChanged event whose added, modified or deleted list holds
 * that one group.
 */
package com.sellara.optical.viking.controlPlane.serviceprovisioning.groupsnc.server;

import com.sellara.optical.viking.controlPlane.serviceprovisioning.common.ServiceProvisioningConstants;
import com.sellara.optical.viking.controlPlane.serviceprovisioning.groupsnc.data.GroupSNC;
import com.sellara.optical.viking.controlPlane.serviceprovisioning.groupsnc.data.GroupSNCARD;
import com.sellara.optical.viking.controlPlane.serviceprovisioning.groupsnc.data.GroupSNCReversion;
import com.sellara.optical.viking.controlPlane.serviceprovisioning.groupsnc.data.GroupSNCType;
import com.sellara.optical.viking.controlPlane.serviceprovisioning.groupsnc.data.ProtectionType;
import com.sellara.optical.viking.controlPlane.serviceprovisioning.groupsnc.model.GroupSNCModel;
import com.sellara.optical.viking.controlPlane.serviceprovisioning.groupsnc.model.GroupSNCModelChanged;
import com.jalnovel.common.autonomousevents.AutoEventReport;
import com.jalnovel.common.autonomousevents.DBCHGEventReport;
import com.jalnovel.common.autonomousevents.ModelEventDelegateI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.tnui.product.Product;
import com.jalnovel.tnui.protocol.tl1.TL1Line;
import com.jalnovel.tnui.util.TL1Token;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns DBCHG autonomous TL1 reports for group SNCs (ENT, DLT, ED, RMV, RST and STCHG of SNCG) into GroupSNC
 * objects, applies them to the group SNC model and fires a model-changed event.
 */
public class GroupSNCEventDelegate implements
		ModelEventDelegateI, ServiceProvisioningConstants {

	/**
	 * Report being handled, set by setData; the parsing helpers read their state parameters from
	 * this field as well as from their report argument, so it must be set before update.
	 */
	private DBCHGEventReport data = null;
	/**
	 * Resolved lazily from product; update uses this field directly, so setCaller or
	 * getGroupSNCModel must run after setProduct and before update.
	 */
	private GroupSNCModel groupSNCModel = null;
	private VikingShelfModel shelfModel ;
	private Product product = null;

	public void setCaller(Object caller) {
		getGroupSNCModel();
	}

	/**
	 * Caches the model on first call; product must already be set and be a Viking, or the cast
	 * throws.
	 */
	public GroupSNCModel getGroupSNCModel() {
		if (groupSNCModel == null) {
			shelfModel = (VikingShelfModel) ((Viking) product).getShelfModel();
			groupSNCModel = shelfModel.getGroupSNCModel();

		}
		return groupSNCModel;
	}
	/**
	 * Casts without a check, so a report that is not a DBCHGEventReport throws ClassCastException
	 * here.
	 */
	public void setData(AutoEventReport data) {
		this.data = (DBCHGEventReport) data;
	}

	public void setProduct(Product product) {
		this.product = product;
	}

	/**
	 * Only the first AID of the report is used; any further AIDs are ignored.
	 */
	private GroupSNC parseTL1ForGroupSNC(DBCHGEventReport report) {
		TL1Line line = report.getData();
		String aids[] = report.getAids();

		return getGroupSNC(line, aids[0]);

	}

	/**
	 * Named items give the configuration fields, and the report's other parameters give the
	 * states: entry 0 is the primary state, entry 1 the secondary.
	 */
	private GroupSNC getGroupSNC(TL1Line line, String aid) {
		String[] pram = data.getOtherParams();
		GroupSNC gSNC = new GroupSNC(aid);

		setNamedItems(gSNC, line);
		pram = data.getOtherParams();

		setPrimaryState(gSNC, pram);
		setSecondaryState(gSNC, pram);


		return gSNC;

	}

	/**
	 * Sets the fields of the group from the named items of its TL1 line.
	 */
	static void setNamedItems(GroupSNC gSNC, TL1Line line) {
		// Keys not listed below are skipped; most keys match case-insensitively, but RMTNODE, the
		// four frequency keys and SNCLIST must match exactly.
		while (line.hasMoreNameItems()) {
			TL1Token token = line.getNextNameItem();

			if ("DTLEXCL".equalsIgnoreCase(token.key)) {
				gSNC.setRouteExclusive(token.value);
			}else if ("LABEL".equalsIgnoreCase(token.key)) {
				gSNC.setLabel(token.value);
			}else if ("PRTT".equalsIgnoreCase(token.key)) {
				gSNC.setPrtt(ProtectionType.fromString(token.value));
			}else if ("CCMODE".equalsIgnoreCase(token.key)){
				gSNC.setCCmode(token.value);
			}else if ("MRCCMODE".equalsIgnoreCase(token.key)){
				gSNC.setMRCCmode(token.value);
			}
			else if ("DTLSN".equalsIgnoreCase(token.key)) {
				gSNC.setRoute(token.value);
			}else if ("RMTNODE".equals(token.key)) {
				gSNC.setRmtNode(token.value);
			}else if ("MINFREQ".equals(token.key)) {
				// Double.parseDouble throws NumberFormatException on a non-numeric value, which
				// aborts parsing of the whole report.
				gSNC.setMinFreq(Double.parseDouble(token.value));
			}else if ("MAXFREQ".equals(token.key)) {
				gSNC.setMaxFreq(Double.parseDouble(token.value));
			}else if ("MAXFREQDB".equals(token.key)) {
				gSNC.setdBMaxFreq(Double.parseDouble(token.value));
			}else if ("MINFREQDB".equals(token.key)) {
				gSNC.setDbMinFreq(Double.parseDouble(token.value));
			}else if ("SNCLIST".equals(token.key)) {
				gSNC.setAssociatedSNCs(token.value);
			}else if ("SNCGEPSTATE".equalsIgnoreCase(token.key)) {
				// One SNCGEPSTATE value fills both the type and the status fields.
				gSNC.setSNCGEPType(token.value);
				gSNC.setSNCGEPStatus(token.value);
			}else if ("NVDTLSN".equalsIgnoreCase(token.key)) {
				gSNC.setNvRoutingList(token.value);
			}else if ("ARD".equalsIgnoreCase(token.key)){
				gSNC.setSncgARD(GroupSNCARD.fromString(token.value));
			}else if ("BCKOP".equalsIgnoreCase(token.key)){
				gSNC.setSncgBackOffPeriod(token.value);
			}else if ("MAXADMWEIGHT".equalsIgnoreCase(token.key)){
				gSNC.setMaxAdminWeight(token.value);
			}else if ("CONTIG".equalsIgnoreCase(token.key)){
				gSNC.setContig(token.value);
			}else if ("HOMEDTLACT".equalsIgnoreCase(token.key)){
				gSNC.setHomeDTLAct(token.value);
			}else if ("HOMEDTLAVAIL".equalsIgnoreCase(token.key)){
				gSNC.setHomeDTLAvail(token.value);
			}else if ("MAXSNCSPACING".equalsIgnoreCase(token.key)){
				gSNC.setMaxSNCSpacing(token.value);
			}else if ("MESHRST".equalsIgnoreCase(token.key)){
				gSNC.setMeshRestore(token.value);
			}else if ("RHPCAP".equalsIgnoreCase(token.key)){
				gSNC.setRhpCapability(token.value);
			}else if ("PEERORIGIN".equalsIgnoreCase(token.key)){
				gSNC.setSncgpOrigin(token.value);
			}else if ("PEERSNCG".equalsIgnoreCase(token.key)){
				gSNC.setSncgpPeer(token.value);
			}else if ("RVRTT".equalsIgnoreCase(token.key)){
				gSNC.setSncgReversion(GroupSNCReversion.fromString(token.value));
			}else if ("TRVRT".equalsIgnoreCase(token.key)){
				gSNC.setSncgTimeToRevert(token.value);
			}else if ("SNCGLINETYPE".equalsIgnoreCase(token.key)){
				gSNC.setSncgpLineType(token.value);
			}else if ("TYPE".equalsIgnoreCase(token.key)){
				gSNC.setSncgType(GroupSNCType.fromString(token.value));
			}else if ("PRTT".equalsIgnoreCase(token.key)){
				gSNC.setPrtt(ProtectionType.fromString(token.value));
			}


		}
	}

	private GroupSNC parseTL1ForGroupSNCSTCHGEvt(DBCHGEventReport report) {
		TL1Line line = report.getData();
		String aids[] = report.getAids();
		return getGroupSNCForSTCHG(line, aids[0]);

	}

	/**
	 * State-change reports carry no configuration, so only the states are filled. Position
	 * parameters are used unless there is exactly one and it is non-empty, in which case the key
	 * parameters are used instead; e.g. position params {"A","B"} give primary A and secondary B.
	 */
	private GroupSNC getGroupSNCForSTCHG(TL1Line line, String aid) {

		GroupSNC gSNC = new GroupSNC(aid);
		String[] paramsToCheck = data.getPositionParams();
		if(paramsToCheck.length==1 && !paramsToCheck[0].isEmpty()){
			paramsToCheck = data.getKeyParams();
		}
		setPrimaryState(gSNC, paramsToCheck);
		setSecondaryState(gSNC, paramsToCheck);
		return gSNC;
	}

	/**
	 * Handles one report per call; the STCHG test stands outside the else-if chain but cannot also
	 * match, because every test compares the same command code.
	 */
	public void update() {


		// Command codes are compared case-sensitively, and any code other than the six handled
		// ones is ignored.
		if("ENT-SNCG".equals(data.getCmdCode())){ // If creating Group SNC
			GroupSNC info = parseTL1ForGroupSNC( data);
			List<GroupSNC> gSNCList = new ArrayList<GroupSNC>();
			gSNCList.add(info);
			groupSNCModel.storeSNCGroup(gSNCList);
			ArrayList<GroupSNC> addedObjs=new ArrayList<GroupSNC>();
			addedObjs.add(info);
			groupSNCModel.fireModelChanged(new GroupSNCModelChanged(addedObjs,new ArrayList<GroupSNC>(),new ArrayList<GroupSNC>()));

		}else if("DLT-SNCG".equals(data.getCmdCode())){ //If deleting the Group SNC
			// Releases the copy DTL SNC registered for this group (see
			// ManualSwitchToRouteCommandSet.deleteCommandForRoute) before the group leaves the
			// model.
			groupSNCModel.getSNCModel().getRoutesModel().removeCopyDTLSNC(data.getAids()[0]);
			GroupSNC info = parseTL1ForGroupSNC( data);
			groupSNCModel.removeSNCGroup(info);
			ArrayList<GroupSNC> deleteObjs=new ArrayList<GroupSNC>();
			deleteObjs.add(info);
			groupSNCModel.fireModelChanged(new GroupSNCModelChanged(new ArrayList<GroupSNC>(),new ArrayList<GroupSNC>(),deleteObjs));

		}else if("ED-SNCG".equals(data.getCmdCode()) || "RMV-SNCG".equals(data.getCmdCode()) || "RST-SNCG".equals(data.getCmdCode())){
			// The copy route is released only when SNCGEPSTATE is exactly ORIG_WORKING; any other
			// or missing value keeps it.
			if("ORIG_WORKING".equals(data.getData().getNamedItemValue("SNCGEPSTATE"))){
				groupSNCModel.getSNCModel().getRoutesModel().removeCopyDTLSNC(data.getAids()[0]);
			}
			GroupSNC info = parseTL1ForGroupSNC( data);
			List<GroupSNC> gSNCList = new ArrayList<GroupSNC>();
			gSNCList.add(info);
			// The model gets the full parsed group, but the event lists the filtered copy from
			// editGroupSNCOnDbChange, so listeners see only the fields the report actually set.
			groupSNCModel.updateSNCGroupOnEdit(gSNCList);
			ArrayList<GroupSNC> modifiedObj=new ArrayList<GroupSNC>();
			modifiedObj.add(editGroupSNCOnDbChange(info));
			groupSNCModel.fireModelChanged(new GroupSNCModelChanged(new ArrayList<GroupSNC>(),modifiedObj,new ArrayList<GroupSNC>()));

		}

		if("STCHG-SNCG".equals(data.getCmdCode())){ // If the Group SNC state changes
			GroupSNC sncgData = parseTL1ForGroupSNCSTCHGEvt( data);
			List<GroupSNC> gSNCList = new ArrayList<GroupSNC>();
			gSNCList.add(sncgData);
			groupSNCModel.updateSNCGroupOnEdit(gSNCList);
			ArrayList<GroupSNC> modifiedObj=new ArrayList<GroupSNC>();
			modifiedObj.add(editGroupSNCOnDbChange(sncgData));
			groupSNCModel.fireModelChanged(new GroupSNCModelChanged(new ArrayList<GroupSNC>(),modifiedObj,new ArrayList<GroupSNC>()));

		}

	}

	/**
	 * Builds a new group with the same AID holding only the fields the report set: objects must be
	 * non-null, strings non-empty, plain frequencies non-zero and dB frequencies other than -1.
	 * Secondary state is not copied. E.g. a report with an empty LABEL and MAXFREQ 0 leaves both
	 * at the new object's defaults.
	 */
	private GroupSNC editGroupSNCOnDbChange(GroupSNC gSNC) {
		GroupSNC existed_GroupSNC = new GroupSNC(gSNC.getAid());
		if(gSNC.getRoute()!=null){
			existed_GroupSNC.setRoute(gSNC.getRoute());
		}if(gSNC.getRouteExclusive()!=null){
			// Route exclusivity and primary state come back as objects, so their string value is
			// unwrapped for the setter.
			existed_GroupSNC.setRouteExclusive(gSNC.getRouteExclusive().getValue());
		}
		if(gSNC.getPrimaryState()!=null){
			existed_GroupSNC.setPrimaryState(gSNC.getPrimaryState().getValue());
		}
		if(gSNC.getLabel()!=null){
			if(!gSNC.getLabel().isEmpty())
				existed_GroupSNC.setLabel(gSNC.getLabel());
		}
		// Zero here means no frequency was reported, so a real value of 0 is not passed on.
		if(gSNC.getMaxFreq()!=0){
			existed_GroupSNC.setMaxFreq(gSNC.getMaxFreq());
		}
		if(gSNC.getMinFreq()!=0){
			existed_GroupSNC.setMinFreq(gSNC.getMinFreq());
		}
		// -1 marks an unset dB frequency, unlike the plain frequencies, which use 0.
		if(gSNC.getDbMinFreq()!=-1){
			existed_GroupSNC.setDbMinFreq(gSNC.getDbMinFreq());
		}
		if(gSNC.getdBMaxFreq()!=-1){
			existed_GroupSNC.setdBMaxFreq(gSNC.getdBMaxFreq());
		}
		if(gSNC.getAssociatedSNCAIDs()!=null){
			if(!gSNC.getAssociatedSNCAIDs().isEmpty())
				existed_GroupSNC.setAssociatedSNCs(gSNC.getAssociatedSNCAIDs());
		}
		if(gSNC.getSNCGEPStatus()!=null){
			if(!gSNC.getSNCGEPStatus().isEmpty())
				existed_GroupSNC.setSNCGEPStatus(gSNC.getSNCGEPStatus());
		}
		if(gSNC.getSNCGEPType()!=null){
			if(!gSNC.getSNCGEPType().isEmpty())
				existed_GroupSNC.setSNCGEPType(gSNC.getSNCGEPType());
		}
		if(gSNC.getNvRoutingList()!=null){
			if(!gSNC.getNvRoutingList().isEmpty())
				existed_GroupSNC.setNvRoutingList(gSNC.getNvRoutingList());
		}if(gSNC.getSncgARD()!=null){
			existed_GroupSNC.setSncgARD(gSNC.getSncgARD());
		}if(gSNC.getSncgBackOffPeriod()!=null){
			if(!gSNC.getSncgBackOffPeriod().isEmpty())
				existed_GroupSNC.setSncgBackOffPeriod(gSNC.getSncgBackOffPeriod());
		}if(gSNC.getMaxAdminWeight()!=null){
			if(!gSNC.getMaxAdminWeight().isEmpty())
				existed_GroupSNC.setMaxAdminWeight(gSNC.getMaxAdminWeight());
		}if(gSNC.getContig()!=null){
			if(!gSNC.getContig().isEmpty())
				existed_GroupSNC.setContig(gSNC.getContig());
		}if(gSNC.getHomeDTLAct()!=null){
			if(!gSNC.getHomeDTLAct().isEmpty())
				existed_GroupSNC.setHomeDTLAct(gSNC.getHomeDTLAct());
		}if(gSNC.getHomeDTLAvail()!=null){
			if(!gSNC.getHomeDTLAvail().isEmpty())
				existed_GroupSNC.setHomeDTLAvail(gSNC.getHomeDTLAvail());
		}if(gSNC.getMaxSNCSpacing()!=null){
			if(!gSNC.getMaxSNCSpacing().isEmpty())
				existed_GroupSNC.setMaxSNCSpacing(gSNC.getMaxSNCSpacing());
		}if(gSNC.getMeshRestore()!=null){
			if(!gSNC.getMeshRestore().isEmpty())
				existed_GroupSNC.setMeshRestore(gSNC.getMeshRestore());
		}if(gSNC.getRhpCapability()!=null){
			if(!gSNC.getRhpCapability().isEmpty())
				existed_GroupSNC.setRhpCapability(gSNC.getRhpCapability());
		}if(gSNC.getSncgpOrigin()!=null){
			if(!gSNC.getSncgpOrigin().isEmpty())
				existed_GroupSNC.setSncgpOrigin(gSNC.getSncgpOrigin());
		}if(gSNC.getSncgpPeer()!=null){
			if(!gSNC.getSncgpPeer().isEmpty())
				existed_GroupSNC.setSncgpPeer(gSNC.getSncgpPeer());
		}if(gSNC.getSncgReversion()!=null){
			existed_GroupSNC.setSncgReversion(gSNC.getSncgReversion());
		}if(gSNC.getSncgTimeToRevert()!=null){
			if(!gSNC.getSncgTimeToRevert().isEmpty())
				existed_GroupSNC.setSncgTimeToRevert(gSNC.getSncgTimeToRevert());
		}if(gSNC.getSncgpLineType()!=null){
			if(!gSNC.getSncgpLineType().isEmpty())
				existed_GroupSNC.setSncgpLineType(gSNC.getSncgpLineType());
		}if(gSNC.getSncgType()!=null){
			existed_GroupSNC.setSncgType(gSNC.getSncgType());
		}if(gSNC.getPrtt()!=null){
			existed_GroupSNC.setPrtt(gSNC.getPrtt());
		}
		if(gSNC.getCCmode()!=null){
			existed_GroupSNC.setCCmode(gSNC.getCCmode());
		}
		if(gSNC.getMRCCmode()!=null){
			existed_GroupSNC.setMRCCmode(gSNC.getMRCCmode());
		}
		return existed_GroupSNC;
	}

	/**
	 * A report without a state block (a delete's) or with an empty one reports no primary state.
	 */
	private void setPrimaryState(GroupSNC rowData, String[] pram) {
		if (rowData == null) {
			return;
		}

		/** Primary State **/
		if (rowData != null && pram != null && pram.length > 0 && !"".equals(pram[0])) {
			rowData.setPrimaryState(pram[0]);

		}
	}

	/**
	 * Needs at least two entries; {"A"} sets only the primary state, and {"A",""} leaves the
	 * secondary unset.
	 */
	private void setSecondaryState(GroupSNC rowData, String[] pram) {
		if (rowData == null) {
			return;
		}
		/** Secondary State **/
		if ((rowData != null) && pram != null && ((pram.length > 1)) && !"".equals(pram[1])) {
			rowData.setSecondaryState(pram[1]);

		}

	}

}
