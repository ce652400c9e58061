/*
 * Queues the TL1 commands that edit one or more group SNCs and runs them in order through
 * SequentialCommandSet. For one group, a state change wraps the attribute edit: out-of-service
 * states queue RMV before the edit, and IS queues the edit before RST. A non-null commandType
 * instead sends a route operation. For several groups, commandType yields one edit each; otherwise
 * all are removed or all are restored. Both editedData overloads write into the shared editcommand
 * field, so it must be assigned first.
 */
package com.sellara.optical.viking.controlPlane.serviceprovisioning.groupsnc.server;

import com.sellara.optical.viking.controlPlane.fsm.ControlPlaneFSMModel;
import com.sellara.optical.viking.controlPlane.fsm.ControlPlaneType;
import com.sellara.optical.viking.controlPlane.serviceprovisioning.groupsnc.data.GroupSNC;
import com.sellara.optical.viking.controlPlane.serviceprovisioning.groupsnc.model.GroupSNCModel;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.InputCommand;
import com.jalnovel.tnui.protocol.tl1.SequentialCommandSet;

import java.util.List;
import java.util.Locale;

public class EditSNCGCommandSet extends SequentialCommandSet {
	private GroupSNCModel model;
	/**
	 * Current edit command. Both editedData overloads fill this one, and it is replaced for each
	 * group in the multi-select loop.
	 */
	private EditSNCGCommand editcommand;
	private Session session;
	private ControlPlaneFSMModel controlPlaneFSMModel;
	/**
	 * Null means an attribute or state edit; REGROOM, REVERT or MANSWITCH selects a route
	 * operation.
	 */
	private String commandType=null;
	
	public EditSNCGCommandSet(Session session, GroupSNCModel model,List<GroupSNC> gSNCList,ControlPlaneFSMModel controlPlaneFSMModel,String commandType) {
		super(session);
		this.model = model;
		this.session = session;
		this.controlPlaneFSMModel = controlPlaneFSMModel;
		this.commandType=commandType;
		// A null or empty list leaves the set empty.
		if (gSNCList != null && !gSNCList.isEmpty()){
			/*
			 * in case of multiselect of groupsnc's the state of the first selected groupSNC
			 * decides whether a remove or a restore is issued for all of them
			 */
			if (gSNCList.size() == 1){
				GroupSNC gSNC = gSNCList.get(0);
				editcommand = new EditSNCGCommand(session, gSNC);
				editcommand.addCommandListener(model.editSNCGListener);
				if (gSNC.getPrimaryState() != null){ /* otherwise it is an edit without any state change */
					// RMV is queued even if no attribute changed; the edit follows only when
					// editedData reports a set field.
					if (gSNC.getPrimaryState().getValue().contains("OOS")){ //RMV then edit
						this.add(new RemoveSNCGCommand(session, gSNC.getAid()));
						if(this.editedData(gSNC)){
							this.add(editcommand);
						}
					}
					else if (gSNC.getPrimaryState().getValue().equalsIgnoreCase("IS")){ //edit then RST
						if(this.editedData(gSNC)){
							this.add(editcommand);
						}
						this.add(new RestoreSNCGCommand(session, gSNC.getAid()));
					}
				}else{
					if(commandType != null){
						if(this.editedData(gSNC,commandType)){
							this.add(editcommand);
						}
					}
					else{
						if(this.editedData(gSNC)){
							this.add(editcommand);
						}
					}
				}

			}
			else{
				if(commandType != null){
					for(GroupSNC gSNC : gSNCList){
						editcommand = new EditSNCGCommand(session, gSNC);
						// Only edits that carry a route operation get the listener and are queued;
						// an unknown commandType queues nothing for that group.
						if(this.editedData(gSNC,commandType)){
							editcommand.addCommandListener(model.editSNCGListener);
							this.add(editcommand);
						}
					}
				}
				else{
					// Only the first group's state is read, so its primary state must be non-null
					// here. No attribute edits are sent on this path, just one RMV or RST per AID.
					if (gSNCList.get(0).getPrimaryState().getValue().contains("OOS")){ //RMV
						for (GroupSNC gSNC : gSNCList){
							this.add(new RemoveSNCGCommand(session, gSNC.getAid()));
						}
					}
					else{ // RST
						for (GroupSNC gSNC : gSNCList){
							this.add(new RestoreSNCGCommand(session, gSNC.getAid()));
						}
					}
				}
			}
		}

	}

	/**
	 * Copies each set attribute of the group into editcommand and returns true if any was copied,
	 * e.g. a group with only a label set yields LABEL and true. Base fields apply to every
	 * control-plane type; photonic, PROV_S and PROV_T types add their own.
	 */
	private boolean editedData(GroupSNC gSNC) {
		boolean editedData = false;
		if (gSNC.getRoute() != null){
			editcommand.setParameter(6, "DTLSN", gSNC.getRoute());
			editedData = true;
		}
		if (gSNC.getLabel() != null){
			editcommand.setParameter(6, "LABEL", ((Viking)session).stringToTL1(gSNC.getLabel()));
			editedData = true;
		}
		if (gSNC.getRouteExclusive() != null){
			editcommand.setParameter(6, "DTLEXCL", gSNC.getRouteExclusive().getValue());
			editedData = true;
		}
		// Unset plain frequencies are 0.0 here, while the dB values below use -1.
		if (gSNC.getMaxFreq() != 0.0){
			editcommand.setParameter(6, "MAXFREQ", String.format(Locale.ENGLISH, "%.6f", gSNC.getMaxFreq()));
			editedData = true;
		}
		if (gSNC.getMinFreq() != 0.0){
			editcommand.setParameter(6, "MINFREQ", String.format(Locale.ENGLISH, "%.6f", gSNC.getMinFreq()));
			editedData = true;
		}
		if (gSNC.getdBMaxFreq() != -1){
			editcommand.setParameter(6, "MAXFREQDB", String.format(Locale.ENGLISH, "%.3f", gSNC.getdBMaxFreq()));
			editedData = true;
		}
		if (gSNC.getDbMinFreq() != -1){
			editcommand.setParameter(6, "MINFREQDB", String.format(Locale.ENGLISH, "%.3f", gSNC.getDbMinFreq()));
			editedData = true;
		}
		if(gSNC.getAssociatedSNCAIDs()!=null && ! gSNC.getAssociatedSNCAIDs().isEmpty()){
			editcommand.setParameter(6, "SNCLIST", editcommand.listToTL1(gSNC.getAssociatedSNCAIDs()));
			editedData = true;
		}
		// Types other than PHOTONIC, PROV_S and PROV_T add no parameters beyond the base fields.
		if(ControlPlaneType.PHOTONIC.equals(controlPlaneFSMModel.getCPTypeInfofromAid(gSNC.getAid()).getCpType())){
			if (gSNC.getNvRoutingList() != null){
				editcommand.setParameter(6, "NVDTLSN", gSNC.getNvRoutingList());
				editedData = true;
			}
			if(gSNC.getSncgReversion() != null){
				editcommand.setParameter(6,"RVRTT",gSNC.getSncgReversion().getKey());
				editedData = true;
			}
			if(gSNC.getSncgTimeToRevert() != null && ! gSNC.getSncgTimeToRevert().isEmpty()){
				editcommand.setParameter(6,"TRVRT",gSNC.getSncgTimeToRevert());
				editedData = true;
			}
			if(gSNC.getSncgBackOffPeriod() != null && ! gSNC.getSncgBackOffPeriod().isEmpty() ){
				editcommand.setParameter(6,"BCKOP",gSNC.getSncgBackOffPeriod());
				editedData = true;
			}
			if (gSNC.getPrtt() != null){
				editcommand.setParameter(6, "PRTT", gSNC.getPrtt().getKey());
				editedData = true;
			}
			if (gSNC.getCCmode() != null){
				editcommand.setParameter(6, "CCMODE", gSNC.getCCmode());
				editedData = true;		
			}
			if (gSNC.getMRCCmode() != null){
				editcommand.setParameter(6, "MRCCMODE", gSNC.getMRCCmode());
				editedData = true;	
			}
			if (gSNC.getMeshRestore() != null){
				editcommand.setParameter(6, "MESHRST", gSNC.getMeshRestore());
				editedData = true;	
			}
			if((gSNC.getMaxAdminWeight() != null) && (!gSNC.getMaxAdminWeight().isEmpty()))
			{
				editcommand.setParameter(6, "MAXADMWEIGHT", gSNC.getMaxAdminWeight());
				editedData = true;				
			}
			if(gSNC.getSncgARD() != null)
			{
				editcommand.setParameter(6,"ARD",gSNC.getSncgARD().getKey());
				editedData = true;
			}
			if (gSNC.getRhpCapability() != null) {
				editcommand.setParameter(6, "RHPCAP", gSNC.getRhpCapability());
				editedData = true;
			}
			
		}
		else if(ControlPlaneType.PROV_S.equals(controlPlaneFSMModel.getCPTypeInfofromAid(gSNC.getAid()).getCpType()) || ControlPlaneType.PROV_T.equals(controlPlaneFSMModel.getCPTypeInfofromAid(gSNC.getAid()).getCpType())){
			// REGROOM is requested for a PROV_S label change without setting the flag itself,
			// because the label has already set it true above.
			if (ControlPlaneType.PROV_S.equals(controlPlaneFSMModel.getCPTypeInfofromAid(gSNC.getAid()).getCpType())){
				if (gSNC.getLabel() != null)
				{				
					editcommand.setParameter(6,"RTEOPR","REGROOM");
				}
			}
			if(gSNC.getCCmode() != null){
				editcommand.setParameter(6, "CCMODE", gSNC.getCCmode());
				editedData = true;		
			}		
			if(gSNC.getMRCCmode() != null){
				editcommand.setParameter(6, "MRCCMODE", gSNC.getMRCCmode());
				editedData = true;	
			}
		}
		return editedData;
	}

	/**
	 * Sets RTEOPR to the route operation and returns true for REGROOM, REVERT and MANSWITCH; any
	 * other value sets nothing and returns false. REGROOM also copies protection, frequencies,
	 * line type, connection modes and label when they are set.
	 */
	private boolean editedData(GroupSNC gSNC,String commandType)
	{
		boolean editedData = false;
		if("REGROOM".equals(commandType))
		{
			editcommand.setParameter(6,"RTEOPR" , commandType);
			editedData = true;
			if(gSNC.getPrtt() != null){
				editcommand.setParameter(6, "PRTT", gSNC.getPrtt().getKey());
				editedData = true;
			}
			if(gSNC.getMaxFreq() != 0.0){
				editcommand.setParameter(6, "MAXFREQ", String.format(Locale.ENGLISH, "%.6f", gSNC.getMaxFreq()));
				editedData = true;
			}
			if(gSNC.getMinFreq() != 0.0){
				editcommand.setParameter(6, "MINFREQ", String.format(Locale.ENGLISH, "%.6f", gSNC.getMinFreq()));
				editedData = true;
			}
			// Empty strings count as unset for line type and connection modes. The line type is
			// sent under the TYPE parameter.
			if( (null != gSNC.getSncgpLineType()) && (!("".equals(gSNC.getSncgpLineType())))){
				editcommand.setParameter(6,"TYPE",(gSNC.getSncgpLineType()));
				editedData = true;
			}
			if( (null != gSNC.getCCmode()) && (!("".equals(gSNC.getCCmode())))){
				editcommand.setParameter(6,"CCMODE",(gSNC.getCCmode()));
				editedData = true;
			}
			if( (null != gSNC.getMRCCmode()) && (!("".equals(gSNC.getMRCCmode())))){
				editcommand.setParameter(6,"MRCCMODE",(gSNC.getMRCCmode()));
				editedData = true;
			}
			if (gSNC.getLabel() != null){
				editcommand.setParameter(6, "LABEL", ((Viking)session).stringToTL1(gSNC.getLabel()));
				editedData = true;
			}
		}
		else if("REVERT".equals(commandType))
		{
			editcommand.setParameter(6,"RTEOPR" , commandType);
			editedData = true;
			
		}
		else if("MANSWITCH".equals(commandType))
		{
			editcommand.setParameter(6,"RTEOPR" , commandType);
			editedData = true;
		}

		return editedData;

	}

	/**
	 * Nothing extra is done when the sequence ends.
	 */
	protected void completed() {
	}

	public void flowControlled(InputCommand command) {
		session.handleFlowControl();
	}

	/**
	 * The model gets the error text and the command's own error description on separate lines.
	 */
	public void handleError(InputCommand command, String error) {
		model.fireModelError(error + "\n" + command.getErrorDescription());
	}

	public void handleTimeout(InputCommand command)
	{
		session.handleTimeout();
	}
	/**
	 * Appends a new edit for the group without attaching the model's edit listener and without the
	 * attribute copying done by editedData.
	 */
	public void editCommandForSNCG(GroupSNC groupSNC) {
		EditSNCGCommand command = new EditSNCGCommand(session, groupSNC);
		add(command);
	}
}
