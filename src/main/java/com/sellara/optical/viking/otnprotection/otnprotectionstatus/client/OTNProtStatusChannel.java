/*
 * Builds one display row for a single member of a protection group from a map of status
 * parameters, resolving its facility, equipment, group name, scheme and state from the equipment
 * and provisioning models. The constructor does the whole build in a fixed order: it resolves the
 * member and unit first, because the scheme, group-name and state steps read the fields those
 * steps set. Each result goes into channelData under a localized label, and the typed fields keep
 * copies for the getters. The later setters overwrite single map entries and report through
 * isValueUpdated whether the shown value changed. Channels compare equal and sort by their
 * protection group unit string.
 */
package com.sellara.optical.viking.otnprotection.otnprotectionstatus.client;

import com.sellara.optical.viking.otnprotection.otnprotectionprovisioning.client.OTNProtData;
import com.sellara.optical.viking.otnprotection.otnprotectionstatus.common.OTNProtStatusResources;
import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.EquipmentModelI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.equipment.EquipmentModel;
import com.jalnovel.optical.viking.util.Constant;
import com.jalnovel.optical.viking.util.VikingId;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * DASH, bundle, the SNCP and ASNCP constants and the SCHEME_TYPES, SWITCH_TYPES, SWITCH_ENDS and
 * SWITCH_REASONS tables are used unqualified here, so they come from OTNProtStatusResources.
 */
public class OTNProtStatusChannel implements OTNProtStatusResources, Comparable<OTNProtStatusChannel>{

	/**
	 * Keys are the localized labels from bundle, not the TL1 names, so any reader of this map must
	 * look entries up through the same bundle keys; some values can be null.
	 */
	private Map<String,String> channelData= new HashMap<String,String>();
	private String swStatus=DASH.toString();
	private String swEnd=DASH.toString();
	private ConstantI switchType=DASH;
	private ConstantI switchEnd=DASH;
	private String channelState=null;

	private String grpID=DASH.toString();
	private String grpName=DASH.toString();
	private String protGrpUnit=DASH.toString();
	public FacilityI facility=null;
	public String facilityInString=null;
	public String facilityAid=null;
	public String facilityDisplayInBayIdFormat=null;
	private ConstantI protectionScheme=DASH;
	protected String memberType=DASH.toString();
	private String switchStatus=DASH.toString();
	private String switchReason=DASH.toString();

	public EquipmentI equipment=null;
	private OTNProtStatusModel otnStatusModel=null;
	private EquipmentModelI eqpModel=null;
	
	private String shelf=null;
	private String slot=null;
	private String port=null;
	private String type=null;
	private String protectionGroupId = null;

	/**
	 * channelParams must hold MBR, because it is parsed into a VikingId before any check. The
	 * other keys are optional and each has its own fallback below.
	 */
	public OTNProtStatusChannel(Map<String,String> channelParams,OTNProtStatusModel statusModel){
		this.otnStatusModel=statusModel;
		this.eqpModel=statusModel.getEqptModel();
		Viking viking=(Viking)(statusModel.getSession());
		String aid=channelParams.get("MBR");
		VikingId id=new VikingId(aid,true,false);
		shelf=String.valueOf(id.getShelfId());
		slot = id.getSlotString();
		port= id.getPortString();
		type= id.getPayLoadString();
		// When the model has no facility for the member AID, the raw AID stands in for both the
		// display string and the AID, so the getters never return null on that path.
		facility=eqpModel.getFacilityModel().getFacility(channelParams.get("MBR"));
		if(null!=facility){
			facilityInString=facility.toString();
			facilityAid=facility.getAID();
		}else{
			facilityInString=channelParams.get("MBR");
			facilityAid=channelParams.get("MBR");
		}
		channelData.put(bundle.getStringSafely("OTNProtStatus.facility"),facilityInString);
		facilityDisplayInBayIdFormat=facilityInString;
		if(viking.isBayIDSupported()){
			facilityDisplayInBayIdFormat = viking.appendBayIdForEvents(facilityInString);
		}
		// Equipment is looked up from the facility when one was found, and otherwise from the
		// parsed id. A null result only leaves out the equipment entry and the equipment half of
		// the state.
		if(null!=facility){
			equipment = ((EquipmentModel)eqpModel).findEquipment(facility);
		}else{
			equipment = ((EquipmentModel)eqpModel).findEquipment(id);
		}
		if(equipment!=null){
			channelData.put(bundle.getStringSafely("OTNProtStatus.equipment"),equipment.toString());
		}
		if(channelParams.get("SWSTATUS")!=null){
			channelData.put(bundle.getStringSafely("OTNProtStatus.switch"),channelParams.get("SWSTATUS"));
		}
		if(channelParams.get("SWEND")!=null){
			channelData.put(bundle.getStringSafely("OTNProtStatus.switchend"),channelParams.get("SWEND"));
		}
		// swEnd is null when SWEND is missing, and the switch status is then shown without an end.
		swEnd=channelParams.get("SWEND");
		if(channelParams.get("SWREASON")!=null){
			setSwitchReason(channelParams.get("SWREASON"));
		}
		if(facilityInString!=null){
			memberType=otnStatusModel.getOTNProtProvModel().getMemberType(facilityInString);
			channelData.put(bundle.getStringSafely("OTNProtStatus.membertype"),memberType);
		}
		// The member is marked Active only when its facility AID equals the ACTIVE value; a member
		// with no resolved facility always shows a dash.
		if(channelParams.get("ACTIVE")!=null){
			if(facility!=null&&facility.getAID()!=null&&facility.getAID().equals(channelParams.get("ACTIVE")))
				channelData.put(bundle.getStringSafely("OTNProtStatus.activemember"),"Active");
			else
				channelData.put(bundle.getStringSafely("OTNProtStatus.activemember"),"-");
		}
		String unit=channelParams.get("UNIT");
		// The group id is the text after the last dash of the unit, so a unit written as X-1-7
		// gives 7. A unit with no dash gives lastIndexOf -1, plus 1 is 0, so the whole unit is
		// kept.
		if(unit!=null){
			protGrpUnit = unit;
			protectionGroupId = unit.substring(unit.lastIndexOf("-") + 1,unit.length());
			channelData.put(bundle.getStringSafely("OTNProtStatus.protectiongroupid"),getProtectionGroupId());
		}
		// Both reversion entries are always written, with a dash when the parameter is missing, so
		// the table never shows a stale or empty cell for them.
		setReversionFailCount(channelParams.get("REVFAILCNT"));
		setRevAvailabilityTimeStamp(channelParams.get("TODRHBSDCLNTIME"));
		setGrpID(channelParams.get("UNIT"));
		setUnit(channelParams.get("MBR"));
		// setScheme must run before this test because it sets protectionScheme. SNCP members take
		// their name from the provisioned working or protection SNC instead of the group name.
		setScheme(facility);
		if(protectionScheme!=null&&SNCP.toString().equalsIgnoreCase(protectionScheme.toString())){
			setGrpNameForSNCP(facilityInString);
		}else{
			setGrpName(channelParams.get("MBR"));
		}
		// setState runs after protGrpUnit, facility and equipment are set because it reads all
		// three. If UNIT was missing, protGrpUnit is still the dash string, so its equals call
		// cannot fail.
		setState();
		// The switch status is built from the SWSTATUS text stored above, so without SWSTATUS the
		// field keeps its dash.
		if(null!=(channelData.get(bundle.getStringSafely("OTNProtStatus.switch")))){
			setSwitchStatus(channelData.get(bundle.getStringSafely("OTNProtStatus.switch")),swEnd);
		}
	}

	/**
	 * Takes the last dash-separated field, giving 7 for X-1-7. The length check matters because an
	 * AID made only of dashes splits into an empty array.
	 */
	private void setGrpID(String aid){
		if(aid!=null){
			String[] values=aid.split("-");
			if(values!=null){
				if(values.length > 0){
					grpID = values[values.length-1];
					channelData.put(bundle.getStringSafely("OTNProtStatus.grpid"),grpID);
				}
			}
		}
	}

	/**
	 * The aid argument is not read; the name comes from the provisioned entry whose working or
	 * protection member matches this channel's facility, and is null when none matches.
	 */
	public void setGrpName(String aid){
		grpName =getValue(facility,bundle.getStringSafely("OTNProtStatus.grpname"));
		channelData.put(bundle.getStringSafely("OTNProtStatus.grpname"),grpName);
	}

	/**
	 * Every matching entry is visited, so the last match wins. A member type that is neither
	 * Working nor Protection leaves grpName at its earlier value, which starts as a dash.
	 */
	public void setGrpNameForSNCP(String aid){
		if("Working".equalsIgnoreCase(otnStatusModel.getOTNProtProvModel().getMemberType(aid))){
			for(OTNProtData protData :otnStatusModel.getOTNProtProvModel().getFullData()){
				if(aid!=null&&aid.equals(protData.getOTNData().get("WRKMBR") )){
					grpName = protData.getWorkingSNC();
				}
			}
		}else if("Protection".equalsIgnoreCase(otnStatusModel.getOTNProtProvModel().getMemberType(aid))){
			for(OTNProtData protData :otnStatusModel.getOTNProtProvModel().getFullData()){
				if(aid!=null&&aid.equals(protData.getOTNData().get("PROTMBR") )){
					grpName = protData.getProtSNC();
				}
			}
		}
		channelData.put(bundle.getStringSafely("OTNProtStatus.grpname"),grpName);
	}
	
	public String getProtectionGroupId(){
		return protectionGroupId;
	}
	/**
	 * Stores the given name as shown without touching the grpName field.
	 */
	public void setGrpName(String groupName , boolean aFlag){
		channelData.put(bundle.getStringSafely("OTNProtStatus.grpname"),groupName);
	}

	/**
	 * Shows the unit taken from UNIT; the aid argument is not read.
	 */
	private void setUnit(String aid){
		channelData.put(bundle.getStringSafely("OTNProtStatus.unit"),protGrpUnit);
	}

	public void setPrimaryState(String primaryState){
		channelData.put(bundle.getStringSafely("OTNProtStatus.primarystate"),primaryState);
	}

	private void setScheme(FacilityI facility){
		if(facility!=null){
			// The scheme comes from the provisioned entry that lists this facility as working or
			// protection member, and is null when none does.
			String scheme=getValue(facility.toString(),bundle.getStringSafely("OTNProtStatus.scheme"));
			protectionScheme=SCHEME_TYPES.find(scheme);
			// the element names a 1+1 group's scheme by its text (PS=1+1), not by its key (1PLUS1)
			for(ConstantI each : SCHEME_TYPES.getValues()){
				if(protectionScheme==null&&each.toString().equals(scheme)){
					protectionScheme=each;
				}
			}
		}
		// With no facility, protectionScheme keeps its DASH default. It is null only when both
		// lookups above fail, and either way a dash is shown.
		if(protectionScheme==null){
			channelData.put(bundle.getStringSafely("OTNProtStatus.scheme"),DASH.toString());
		}else{
			channelData.put(bundle.getStringSafely("OTNProtStatus.scheme"),protectionScheme.toString());
		}
	}

	/**
	 * Matches the object's toString against each entry's WRKMBR and PROTMBR and returns the field
	 * picked by the label key (group id, group name, unit or scheme). It returns null for a null
	 * object, empty provisioning data or no match.
	 */
	private String getValue(Object eqptOrFac,String getValueForKey){
		Boolean found=false;
		if(eqptOrFac!=null&&otnStatusModel.getOTNProtProvModel().getFullData()!=null && !otnStatusModel.getOTNProtProvModel().getFullData().isEmpty()){
			for(OTNProtData protData :otnStatusModel.getOTNProtProvModel().getFullData() ){
				String wrkMbrString = protData.getOTNData().get("WRKMBR");
				String protMbrString = protData.getOTNData().get("PROTMBR");
				String eqptOrFacString = eqptOrFac.toString();

				if((wrkMbrString != null && wrkMbrString.equals(eqptOrFacString)) || 
						(protMbrString != null && protMbrString.equals(eqptOrFacString)) ){
					found=true;
				}
				if(found){
					if(getValueForKey.equals(bundle.getStringSafely("OTNProtStatus.grpid"))){
						return protData.getGrpID();
					}else if(getValueForKey.equals(bundle.getStringSafely("OTNProtStatus.grpname"))){
						return protData.getGrpName();
					}
					else if(getValueForKey.equals(bundle.getStringSafely("OTNProtStatus.unit"))){
						return protData.getUnit();
					}
					else if(getValueForKey.equals(bundle.getStringSafely("OTNProtStatus.scheme"))){
						return protData.getScheme();
					}	
				}
			}
		}
		return null;
	}

	public String toString(){
		return getDisplayAIDinBayFormat();
	}

	/**
	 * Only the unit is compared, so two members of the same protection group are equal to each
	 * other.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		OTNProtStatusChannel other = (OTNProtStatusChannel) obj;
		if (protGrpUnit == null) {
			if (other.protGrpUnit != null)
				return false;
		} else if (!protGrpUnit.equals(other.protGrpUnit))
			return false;
		return true;
	}

	public String getDisplayAID(){
		return facilityInString;
	}
	
	public String getDisplayAIDinBayFormat(){
		return facilityDisplayInBayIdFormat;
	}

	public String getFacilityAID(){
		return facilityAid;
	}
	
	/**
	 * Returns true when the displayed switch status changed. An unknown type leaves the previous
	 * switchStatus in place. The end is appended only when it resolves to RMT or LOCAL, giving the
	 * type text, a comma and the end text.
	 */
	public boolean setSwitchStatus(String type,String end){
		final String RMT_TL1 = "RMT";
		final String remote_End = "REMOTE";
		String key=bundle.getStringSafely("OTNProtStatus.switchstatus");
		String oldValue=channelData.get(key);
		this.switchType=SWITCH_TYPES.find(type);
		// The TL1 value "RMT" is rewritten to "REMOTE" before the lookup so that it matches an
		// entry in SWITCH_ENDS.
		if(RMT_TL1.equals(end)){
			end=remote_End;
		}
		this.switchEnd=SWITCH_ENDS.find(end);	
		if(switchType!=null){
			switchStatus=switchType.toString();
			if(switchEnd!=null&&(switchEnd.equals(RMT)||switchEnd.equals(LOCAL))){
				switchStatus=switchStatus+", "+switchEnd;
			}
		}	
		channelData.put(key,switchStatus);
		return isValueUpdated(oldValue,switchStatus);
	}

	/**
	 * An unknown reason key keeps the previous reason, which starts as a dash, and still rewrites
	 * the entry.
	 */
	boolean setSwitchReason(String reason_key){
		ConstantI swReason=SWITCH_REASONS.find(reason_key);
		String key=bundle.getStringSafely("OTNProtStatus.switchreason");
		String oldValue=channelData.get(key);
		if(swReason!=null){
			switchReason=swReason.toString();
		}
		channelData.put(key, switchReason);
		return isValueUpdated(oldValue,switchReason);
	}

	/**
	 * Stores the raw switch key without a table lookup.
	 */
	boolean setSwitch(String switch_key){
		String key=bundle.getStringSafely("OTNProtStatus.switch");
		String oldValue=channelData.get(key);
		channelData.put(key, switch_key);
		return isValueUpdated(oldValue,switch_key);
	}

	public String getSwitchStatus(){
		return switchStatus;
	}
	/**
	 * For an ASNCP or SNCP group with this unit whose signal type is not PM, the last character of
	 * the signal type is the TCM level, and a matching sibling facility replaces the member's
	 * facility. A signal type ending in 2 asks for the level-2 sibling.
	 */
	public void setState(){
		FacilityI mbrFacility = facility;
		if(mbrFacility!=null){
			for(OTNProtData protData :otnStatusModel.getOTNProtProvModel().getFullData()){
				String scheme=protData.getScheme();
				if(protGrpUnit.equals(protData.getUnit())&&(ASNCP.getKey().equals(scheme)||SNCP.getKey().equals(scheme))){
					String sigType = protData.getSignalType();
					if(sigType!=null && !sigType.equals("PM")){
						String tcmLevel=sigType.substring(sigType.length()-1);
						FacilityI tcmFac=otnStatusModel.getOTNProtProvModel().getTCMLevelSibling(mbrFacility, tcmLevel);
						if(tcmFac!=null){
							mbrFacility=tcmFac;
						}
					}
				}
			}
		}
		String secondaryState = "";
		if(equipment != null){
			if(equipment.getAttributes().getPropertyValue("SECONDARY_STATE")!=null){
				secondaryState = equipment.getAttributes().getPropertyValue("SECONDARY_STATE").toString();
			}
		}

		String facSecState = "";
		if (mbrFacility != null) {
			if(mbrFacility.getAttributes().getPropertyValue("SECONDARY_STATE")!=null){
				facSecState = mbrFacility.getAttributes().getPropertyValue("SECONDARY_STATE").toString();
			}
		}
		// The result reads equipment primary, equipment secondary, then a slash, then facility
		// primary and facility secondary. A missing equipment leaves it starting with the slash
		// part, and empty secondary states are left out.
		StringBuffer state=new StringBuffer();
		if(equipment!=null){
			state.append(equipment.getAttributes().getPropertyValue("PRIMARY_STATE").toString());
			if(!secondaryState.equals("")){
				state.append(", ").append(secondaryState);
			}
		}
		if(mbrFacility!=null){
			state.append(" / ");
			state.append(mbrFacility.getAttributes().getPropertyValue("PRIMARY_STATE").toString());
			if(!facSecState.equals("")){
				state.append(", ").append(facSecState);
			}
		}
		setChannelState(state.toString());	
	}

	protected void setSupportedSwitches(Constant[] switches) {
	}

	private void setChannelState(String state){
		this.channelState=state;
		channelData.put(bundle.getStringSafely("OTNProtStatus.channel"),channelState);
	}

	public Map<String,String> getChannelData(){
		return channelData;
	}

	public String getUnit(){
		return protGrpUnit;
	}

	public FacilityI getFacility(){
		return facility;
	}

	public void setFacility(FacilityI fac){
		this.facility=fac;
	}

	public ConstantI getScheme(){
		return protectionScheme;
	}

	public String getChannelState() {
		return channelState;
	}

	public String getMemberType(){
		return memberType;
	}
	
	public String getSwitchReason() {
		return switchReason;
	}
	
	public boolean setActiveStatus(String activeStatus){
		String key=bundle.getStringSafely("OTNProtStatus.activemember");
		String oldValue=channelData.get(key);
		channelData.put(key,activeStatus);
		return isValueUpdated(oldValue,activeStatus);
	}
	
	public String getActiveStatus(){
		return channelData.get(bundle.getStringSafely("OTNProtStatus.activemember"));
	}

	public String getShelf() {
		return shelf;
	}
	
	public String getSlot() {
		return slot;
	}
	
	public String getPort() {
		return port;
	}
	
	public String getType() {
		return type;
	}
	
	public String getFacilityInString(){
		return facilityInString;
	}
	
	public void setFacilityInString(String facilityInString){
		this.facilityInString = facilityInString;
	}	
	
	/**
	 * Sorts numerically on the third dash-separated field of the unit, so X-1-3 comes before
	 * X-1-10 (3 - 10 = -7). Both units need at least three fields, and the third must be an
	 * integer.
	 */
	public int compareTo(OTNProtStatusChannel o){
		String[] o1Id = new String[3];
		String[] o2Id = new String[3];
		o1Id = this.getUnit().toString().split("-");
		o2Id = o.getUnit().toString().split("-");
		return (new Integer(o1Id[2]).intValue()) - (new Integer(o2Id[2]).intValue());	
	}
	
	public EquipmentI getEquipment() {
		return equipment;
	}

	public void setEquipment(EquipmentI equipment) {
		this.equipment = equipment;
	}

	boolean setReversionFailCount(String revFailCnt){
		String key=bundle.getStringSafely("OTNProtStatus.revfailcnt");
		String oldValue=channelData.get(key);
		if(revFailCnt!=null){
			channelData.put(key, revFailCnt);
			return isValueUpdated(oldValue,revFailCnt);
		}
		else{
			channelData.put(key,"-");
			return isValueUpdated(oldValue,"-");
		}
	}

	boolean setRevAvailabilityTimeStamp(String revAvailabilityTimeStamp){
		String key=bundle.getStringSafely("OTNProtStatus.revavailtimestamp");
		String oldValue=channelData.get(key);
		// An all-zero timestamp counts as missing and shows a dash. Otherwise the entry shows the
		// reformatted time, but the change check compares the raw input with the old stored text.
		if(revAvailabilityTimeStamp!=null && !("00-00-00-00-00".equals(revAvailabilityTimeStamp))){
			channelData.put(key, getRevAvailTimeStampInCalendar(revAvailabilityTimeStamp));
			return isValueUpdated(oldValue,revAvailabilityTimeStamp);
		}	
		else{
			channelData.put(key,"-");
			return isValueUpdated(oldValue,"-");
		}
	}
	
	/**
	 * Returns true for any change, including from null to a value or from a value to null, and
	 * false only when both are equal or both are null.
	 */
	boolean isValueUpdated(String oldValue , String newValue){
		if((oldValue != null && oldValue.equals(newValue)==false)||(oldValue == null && newValue != null)){
			return true;
		}
		return false;
	}
	
	/**
	 * Turns an MM-dd-yy-HH-mm value into an abbreviated month name, day, four-digit year and
	 * 24-hour time, using the default locale. A null input returns a dash.
	 */
	public static String getRevAvailTimeStampInCalendar(String date){
		String incomingFormat="MM-dd-yy-HH-mm";
		String outgoingFormat = "MMM d, yyyy HH:mm";
		String calDate="-";
		if(date!=null){
			// The input must be exactly as long as the pattern, 14 characters; any other length is
			// returned unchanged.
			if(date.length()!=(incomingFormat.length())){
				return date;
			}
			Date calendarDate=null;
			SimpleDateFormat dateFormatter = new SimpleDateFormat(incomingFormat);
			try {
				// SimpleDateFormat is lenient by default, so out-of-range fields roll over instead
				// of failing. A parse failure prints the stack trace and returns the input
				// unchanged.
				calendarDate = dateFormatter.parse(date);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if(calendarDate==null){
				return date;
			}
			dateFormatter=new SimpleDateFormat(outgoingFormat);
			calDate=dateFormatter.format(calendarDate);
		}
		return calDate;
	}
}
