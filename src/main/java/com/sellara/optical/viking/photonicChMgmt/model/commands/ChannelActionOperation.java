/*
 * Builds one TL1 edit command that adds or removes a channel, from a map entry whose key is the
 * channel AID. An NC-type DOC key, or an OCH key whose OTS entry has AUTOROUTE set to ENABLE,
 * yields ED-DOC-CH with CHACTION set to the action. Other OCH keys yield ED-CRS-OCH, and all
 * remaining keys yield ED-CRS-NMC. These two take an ACTIVE parameter: "ADD" gives TRUE and any
 * other action gives FALSE.
 */
package com.sellara.optical.viking.photonicChMgmt.model.commands;

import com.sellara.optical.viking.photonicChMgmt.common.PhotonicChMgmtConstantsI;
import com.sellara.optical.viking.photonicChMgmt.common.utils.PhotonicChMgmtUtil;
import com.sellara.optical.viking.photonicChMgmt.model.ChannelModel;
import com.sellara.optical.viking.photonicChMgmt.model.PhotonicChannelData;
import com.jalnovel.optical.equipment.PropertiesI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.otsMgmt.OTSModel;
import com.jalnovel.optical.viking.util.BasicTL1Operation;
import com.jalnovel.optical.viking.util.VikingId;
import com.jalnovel.tnui.protocol.Session;

import java.util.Map;

public class ChannelActionOperation extends BasicTL1Operation implements
		PhotonicChMgmtConstantsI {
	private ChannelModel chModel;
	private String channelAid;
	private Viking aSession;

	public ChannelActionOperation(Session aSession, ChannelModel aModel,
			Map.Entry<String, PhotonicChannelData> crsAidVal, String actionCmd) {
		super(aSession, aModel);
		this.chModel = aModel;
		// The session must be a Viking; any other session type throws ClassCastException here.
		this.aSession = (Viking) aSession;
		if (PhotonicChMgmtUtil.isDocChannelNc(crsAidVal.getKey())) {
			setEdDocTl1Param(crsAidVal, actionCmd);
		} else {
			if (PhotonicChMgmtUtil.isCrsOch(crsAidVal.getKey())) {
				if(checkAutoRouteEnable(crsAidVal.getValue().getDataProperties().getProperty("DOCINST"))){
					setEdDocTl1Param(crsAidVal, actionCmd);
					// Returning here keeps the ED-DOC-CH setup and skips the CRS command and
					// ACTIVE parameter below.
					return;
				}
				setCommand("ED-CRS-OCH");
			} else {
				setCommand("ED-CRS-NMC");
			}
			// With bay IDs supported, the AID comes from the row's CRSAID property; otherwise the
			// map key is used as is.
			if (this.aSession.isBayIDSupported()) {
				setAID(crsAidVal.getValue().getDataProperties().getProperty(
						"CRSAID"));
			} else {
				setAID(crsAidVal.getKey());
			}
			setParameter("ACTIVE", actionCmd.equals("ADD") ? "TRUE" : "FALSE");
		}
	}

	/**
	 * Returns false when no OTS entry exists for the derived AID or the entry carries no
	 * AUTOROUTE value of ENABLE.
	 */
	private boolean checkAutoRouteEnable(String docInstance) {
		OTSModel otsModel = ((VikingShelfModel) this.aSession.getShelfModel())
				.getOTSModel();
		// Same DOC-to-OTS mapping as the channel row uses, applied to the channel's DOCINST value.
		String otsAid = docInstance.replace("DOC", "OTS");
		VikingId otsAidId = new VikingId(otsAid, false, true);
		PropertiesI otsPropValue = otsModel.getData(otsAidId);
		if (otsPropValue != null) {
			Object autoRouteValue = otsPropValue.getPropertyValue("AUTOROUTE");
			// Comparing from the literal handles a null or non-String AUTOROUTE value without
			// throwing.
			if ("ENABLE".equals(autoRouteValue))
				return true;
		}
		return false;
	}

	private void setEdDocTl1Param(
			Map.Entry<String, PhotonicChannelData> crsAidVal, String actionCmd) {
		setCommand("ED-DOC-CH");
		// With bay IDs supported, the raw AID property is sent. Otherwise getValue("AID") is used,
		// which passes the value through getDisplayableValue and returns "" when it is absent.
		if (aSession.isBayIDSupported()) {
			setAID(crsAidVal.getValue().getDataProperties().getProperty("AID"));
		} else {
			setAID(crsAidVal.getValue().getValue("AID"));
		}
		setParameter("CHACTION", actionCmd);
	}

	public ChannelModel getChannelModel() {
		return chModel;
	}

	public String getChannelAid() {
		return channelAid;
	}
}
