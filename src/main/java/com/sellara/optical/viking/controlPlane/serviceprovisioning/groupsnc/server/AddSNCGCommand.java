/*
 * Builds an ENT-SNCG TL1 command from a GroupSNC. Each optional attribute is added only when it is
 * set, and extra parameters are chosen by the control-plane type looked up for the group's AID.
 * The input object is kept and handed back as the parsed result, so callers get the submitted data
 * rather than anything read from the response.
 */
package com.sellara.optical.viking.controlPlane.serviceprovisioning.groupsnc.server;

import com.sellara.optical.viking.controlPlane.fsm.ControlPlaneFSMModel;
import com.sellara.optical.viking.controlPlane.fsm.ControlPlaneType;
import com.sellara.optical.viking.controlPlane.serviceprovisioning.groupsnc.data.GroupSNC;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.TL1Line;

import java.util.Locale;

public class AddSNCGCommand extends SNCGCommand<GroupSNC>{
	/**
	 * Input object kept by the constructor and returned from parseLine for every response line.
	 */
	private GroupSNC addedGRoupSNCData;

	public AddSNCGCommand(Session mySession, GroupSNC gSNC, ControlPlaneFSMModel controlPlaneFSMModel) {
		super("ENT-SNCG", mySession, gSNC.getAid());

		setParameter(6, "DTLEXCL", gSNC.getRouteExclusive().getKey());
		setParameter(6, "DTLSN", gSNC.getRoute());
		setParameter(6, "RMTNODE", ((Viking)session).stringToTL1(gSNC.getRmtNode()));
		setParameter(6, "LABEL", ((Viking) mySession).stringToTL1(gSNC.getLabel()));
		
		// -1 marks an unset value and skips the parameter. Set values are formatted with
		// Locale.ENGLISH so the decimal separator is a point, e.g. 193.1 becomes "193.100000" and
		// a dB value of 2.5 becomes "2.500".
		if (gSNC.getMaxFreq() != -1) {	
			setParameter(6, "MAXFREQ", String.format(Locale.ENGLISH, "%.6f", gSNC.getMaxFreq()));
		}
		if (gSNC.getMinFreq() != -1) {
			setParameter(6, "MINFREQ", String.format(Locale.ENGLISH, "%.6f", gSNC.getMinFreq()));
		}
		if (gSNC.getdBMaxFreq() != -1) {
			setParameter(6, "MAXFREQDB", String.format(Locale.ENGLISH, "%.3f", gSNC.getdBMaxFreq()));
		}
		if (gSNC.getDbMinFreq() != -1){
			setParameter(6, "MINFREQDB", String.format(Locale.ENGLISH, "%.3f", gSNC.getDbMinFreq()));
		}
		// SNCLIST is left out for both a null list and an empty one.
		if(gSNC.getAssociatedSNCAIDs()!=null && ! gSNC.getAssociatedSNCAIDs().isEmpty())
			setParameter(6, "SNCLIST", listToTL1(gSNC.getAssociatedSNCAIDs()));
		// Primary state is set by index 0 rather than by name, and only when present.
		if(gSNC.getPrimaryState()!=null)
			setParameter(7, 0, gSNC.getPrimaryState().getKey());
		// Photonic groups get protection, connection modes, type and routing, plus each optional
		// reversion and restoration setting that is non-null. PROV_S groups get fixed PRTT and
		// TYPE values. Any other type gets none of these.
		if(ControlPlaneType.PHOTONIC.equals(controlPlaneFSMModel.getCPTypeInfofromAid(gSNC.getAid()).getCpType())){
			setParameter(6, "PRTT", gSNC.getPrtt().getKey());
			setParameter(6, "CCMODE", gSNC.getCCmode());
			setParameter(6, "MRCCMODE", gSNC.getMRCCmode());
			setParameter(6, "TYPE",gSNC.getSncgType().getKey());
			setParameter(6, "NVDTLSN", gSNC.getNvRoutingList());
			if(gSNC.getSncgpLineType() != null){
				setParameter(6,"SNCGLINETYPE",gSNC.getSncgpLineType());
			}
			if(gSNC.getSncgpPeer() != null){
				setParameter(6,"PEERSNCG",gSNC.getSncgpPeer());
			}
			if(gSNC.getSncgpOrigin() != null){
				setParameter(6,"PEERORIGIN",((Viking)session).stringToTL1(gSNC.getSncgpOrigin()));
			}
			if(gSNC.getSncgReversion() != null){
				setParameter(6,"RVRTT",gSNC.getSncgReversion().getKey());
			}
			if(gSNC.getSncgTimeToRevert() != null){
				setParameter(6,"TRVRT",gSNC.getSncgTimeToRevert());
			}
			if(gSNC.getSncgBackOffPeriod() != null){
				setParameter(6,"BCKOP",gSNC.getSncgBackOffPeriod());
			}
			if(gSNC.getSncgARD() != null)
			{
				setParameter(6,"ARD",gSNC.getSncgARD().getKey());
			}
			if(gSNC.getMeshRestore() != null)
			{
				setParameter(6,"MESHRST",gSNC.getMeshRestore());				
			}
			if(gSNC.getMaxAdminWeight() != null)
			{
				setParameter(6,"MAXADMWEIGHT",gSNC.getMaxAdminWeight());				
			}
		}else if(ControlPlaneType.PROV_S.equals(controlPlaneFSMModel.getCPTypeInfofromAid(gSNC.getAid()).getCpType())){
			setParameter(6, "PRTT", "UNPROTECTED_HIGH");
			setParameter(6, "TYPE","PERM");
			setParameter(6, "CCMODE", gSNC.getCCmode());
			setParameter(6, "MRCCMODE", gSNC.getMRCCmode());
		}	
		addedGRoupSNCData = gSNC;
	}

	@Override
	/**
	 * Returns the submitted data instead of parsing the response line.
	 */
	protected GroupSNC parseLine(TL1Line line) {	
		return addedGRoupSNCData;
	}
}
