/*
 * Turns autonomous TL1 database-change reports about facility protection into updates of an FFP
 * model. The model arrives through setCaller and the report through setData, and both must be set
 * before update runs. update reads the report's command code and key, builds a seed FFPInfo from
 * the equipment, facility or protection group the AIDs name, and sends it to add, delete or edit
 * handling. Each handler reparses the report through TL1AutonomousFFP, stamps a change type on the
 * info and calls model.modify; update then picks a controller action from the scheme, equipment
 * type or facility family and fires a model change. STCHG-PROTGRP reports take a separate path
 * that only records a group's primary state.
 */
package com.jalnovel.optical.viking.protection.provisioning.delegate;

import com.jalnovel.common.autonomousevents.AutoEventReport;
import com.jalnovel.common.autonomousevents.DBCHGEventReport;
import com.jalnovel.common.autonomousevents.ModelEventDelegateI;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.equipment.PropertiesI;
import com.jalnovel.optical.viking.equipment.facility.VikingFacilityRate;
import com.jalnovel.optical.viking.protection.provisioning.FFPInfo;
import com.jalnovel.optical.viking.protection.provisioning.FFPModel;
import com.jalnovel.optical.viking.protection.provisioning.ProtectionGroup;
import com.jalnovel.optical.viking.protection.provisioning.ProtectionProvisioningConstants;
import com.jalnovel.optical.viking.protection.util.ProtectionUtil;
import com.jalnovel.optical.viking.util.Constant;
import com.jalnovel.optical.viking.util.VikingProperties;
import com.jalnovel.tnui.product.Product;
import com.jalnovel.tnui.product.tl1.TL1Product;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.regex.Pattern;

public class FFPEventDelegate
    implements
	ModelEventDelegateI,
	ProtectionProvisioningConstants
{
    /**
     * Report being handled, set by setData and read by every handler, so update cannot run before
     * setData.
     */
    private DBCHGEventReport data = null;
    /**
     * Model set by setCaller; it supplies facilities, equipment, protection groups and domain
     * constants, and receives every modify, controller update and change notification.
     */
    private FFPModel model = null;
    private Product product = null;
    /**
     * Most recent parser; each handler replaces it with one built from the current report, model
     * and seed info.
     */
    private TL1AutonomousFFP event;

    /**
     * Splits a combined AID such as "A&B" at the ampersand; parseTL1 looks up only the first part.
     */
    static final Pattern AND_PATTERN = Pattern.compile("&");

    /**
     * Splits an AID into dash-separated fields; the third and fourth fields of the working and
     * protecting AIDs are compared to choose intra-card or linear schemes.
     */
    static final Pattern DASH = Pattern.compile("-");

    public FFPEventDelegate()
    {
    }

    /**
     * Parses the added protection, adds the matching protection group to the
     * Model and notifies the Model that it has been added.
     * 
     * @param info FFPInfo
     * @return FFPInfo
     */
    private FFPInfo addProtection(FFPInfo info)
    {
        // The seed info from parseTL1 goes into the parser, and the parser's info replaces it for
        // the rest of this method.
        event = new TL1AutonomousFFP(data, model, info);
        event.parse();
        info = event.getInfo();
        // Runs before the default below, so a scheme set to LINEAR_INTRA or LINEAR from the AIDs
        // is kept.
        setScheme(info);
        String ps = (info.getScheme().getKey());
        // Facility of the first AID, used for the rate check and for the intra-card and ordinary
        // group lookups below.
        FacilityI fac = model.getFacility(data.getAids()[0]);
        // No scheme reported on add: default to 1plus1
        if ((ps == null) && (!info.getScheme().equals(LINEAR_INTRA)))
        {
            // The port-TPT variant is chosen only when the rate supports 1+1 port TPT and not
            // plain 1+1; a rate supporting both gets 1PLUS1.
            VikingFacilityRate rate = (VikingFacilityRate) fac.getRate();
            if (rate.getSupports1PLUS1PortTPT() && !(rate.getSupports1Plus1()))
            {
                info.setScheme(model.getAdapter().getDomain(
					"PROTECTION",
					"PS").find("1PLUS1PTPT"));
            }
            else
            {
                info.setScheme(model.getAdapter().getDomain(
					"PROTECTION",
					"PS").find("1PLUS1"));
            }
        }
        // An intra-card scheme on a facility with no intra-card group yet creates one from the
        // parsed working and protecting facilities, carrying remote standard and TTOPS but no
        // label or member.
        if (info.getScheme().equals(LINEAR_INTRA)
	    && (model.getIntraCardProtectionGroup(fac) == null))
        {
            VikingProperties attr = new VikingProperties();
            attr.setPropertyValue(PS.getKey(), info.getScheme());
            attr.setPropertyValue(PSDIRN.getKey(), info.getSwitchMode());
            attr.setPropertyValue(WR.getKey(), info.getWaitToRestore());
            attr.setPropertyValue(RVRTV.getKey(), info.getRevertive());
            attr.setPropertyValue(SIGTYPE.getKey(), info.getSignalType());
            attr.setPropertyValue(REMSTANDARD.getKey(), info.getRemoteStandard());
            attr.setPropertyValue(TTOPS.getKey(), info.getTtops());
            ProtectionGroup pgRP = new ProtectionGroup(
						       model,
						       info.getWorkingFac(),
						       info.getProtFac(),
						       attr);
            // addProtectionGroups takes an array, so the single new group is wrapped in a
            // one-element list first.
            ArrayList<ProtectionGroup> protList = new ArrayList<ProtectionGroup>();
            protList.add(pgRP);
            model.addProtectionGroups(
                (protList.toArray(new ProtectionGroup[0])));
        }
        else
        {
            // Existing group lacks its working or protection AID:
            // add a group with empty attributes
            if ((model.getProtectionGroup(fac) != null)
                && ((model.getProtectionGroup(fac).getWorkingAID().equals(""))
                    || (model.getProtectionGroup(fac)
                        .getProtectionAID().equals(""))))
            {
                // The report's first two AIDs become the endpoints on the info, so modify sees the
                // same pair as the new group, which is created with no attributes.
                info.setWorkingFac(data.getAids()[0]);
                info.setProtFac(data.getAids()[1]);
                VikingProperties attr = new VikingProperties();
                ProtectionGroup pgRP = new ProtectionGroup(
                    model,
                    data.getAids()[0],
                    data.getAids()[1],
                    attr);
                ArrayList<ProtectionGroup> protList = new ArrayList<ProtectionGroup>();
                protList.add(pgRP);
                model.addProtectionGroups(
                    (protList.toArray(new ProtectionGroup[0])));
            }
            else
            {
                // General case: scheme, switch mode, wait-to-restore, revertive, signal type,
                // label and member are carried onto the new group.
                VikingProperties attr = new VikingProperties();
                attr.setPropertyValue(PS.getKey(), info.getScheme());
                attr.setPropertyValue(PSDIRN.getKey(), info.getSwitchMode());
                attr.setPropertyValue(WR.getKey(), info.getWaitToRestore());
                attr.setPropertyValue(RVRTV.getKey(), info.getRevertive());
                attr.setPropertyValue(SIGTYPE.getKey(), info.getSignalType());
                attr.setPropertyValue(LABEL.getKey(), info.getLabel());
                attr.setPropertyValue(PGMBR.getKey(), info.getPGMember());
                ProtectionGroup pgRP = null;
                // For AIDs naming a PROTGRPOPS group, the endpoints come from the first two key
                // parameters, taking the text after '=' (for "KEY=VALUE" that is "VALUE"), and the
                // group name, primary state and TTOPS are stored too.
                if (data.getAids()[0].startsWith("PROTGRPOPS"))
                {
                    attr.setPropertyValue(PROTGRP.getKey(), data.getAids()[0]);
                    attr.setPropertyValue(PRSTATE.getKey(), info.getPrimaryState());
                    attr.setPropertyValue(LABEL.getKey(), info.getLabel());
                    attr.setPropertyValue(TTOPS.getKey(), info.getTtops());
                    pgRP = new ProtectionGroup(
                        model,
                        data.getKeyParams()[0].split("\\=")[1],
                        data.getKeyParams()[1].split("\\=")[1],
                        attr);
                }
                else
                {
                    // Any other AID pair is used directly as working and protecting endpoints.
                    pgRP = new ProtectionGroup(
                        model,
                        data.getAids()[0],
                        data.getAids()[1],
                        attr);
                }
                ArrayList<ProtectionGroup> protList = new ArrayList<ProtectionGroup>();
                protList.add(pgRP);
                model.addProtectionGroups(
                    (protList.toArray(new ProtectionGroup[0])));
            }
        }
        // Change type 1 marks an add; deleteProtection uses 3 and editProtection uses 2 or 4, and
        // model.modify receives the stamped info.
        info.setChangeType(1);
        model.modify(info);
        return info;
    }

    /**
     * Marks the protection as unprotected and notifies the Model that it has
     * been deleted.
     * 
     * @param info FFPInfo
     */
    private void deleteProtection(FFPInfo info)
    {
        event = new TL1AutonomousFFP(data, model, info);
        event.parse();
        info = event.getInfo();
        // Whatever scheme the parser found is replaced by UNPROTECTED, which is why update saves
        // the old scheme before calling this method.
        info.setScheme(model.getAdapter().getDomain(
			"PROTECTION",
			"PS").find(
					  "UNPROTECTED"));
        // Change type 3 marks a delete.
        info.setChangeType(3);
        model.modify(info);
    }

    /**
     * Parses the edited protection and notifies the Model that it has been
     * modified.
     * 
     * @param info FFPInfo
     */

    private void editProtection(FFPInfo info)
    {
        event = new TL1AutonomousFFP(data, model, info);
        event.parse();
        info = event.getInfo();
        // For PROTGRPOPS AIDs, the primary state stored on the model's group whose PROTGRP
        // attribute equals the AID is copied onto the info; if several groups match, the last one
        // in the list wins.
        if ((data.getAids()[0] != null) && (data.getAids()[0].startsWith("PROTGRPOPS")))
        {
            // Cast requires model.getData to return an ArrayList of ProtectionGroup; any other
            // type throws ClassCastException here.
            ArrayList<ProtectionGroup> totalPrtGroups = (ArrayList<ProtectionGroup>) model.getData();
            for (ProtectionGroup pg : totalPrtGroups)
            {
                PropertiesI props = pg.getAttributes();
                if ((props.getPropertyValue(PROTGRP.getKey()) != null)
                    && props.getPropertyValue(PROTGRP.getKey()).equals(data.getAids()[0]))
                {
                    info.setPrimaryState(props.getPropertyValue(PRSTATE.getKey())
                        .toString());
                }
            }
        }

        // 4F BLSR edits are stamped with change type 4 and all other edits with 2, so the model
        // can treat them differently.
        if (info.is4FBLSR())
        {
            info.setChangeType(4);
        }

        else
        {
            info.setChangeType(2);
        }
        model.modify(info);
    }

    /**
     * Builds the seed info update hands to the handlers. It returns null when the command fits no
     * branch or the equipment is missing, which update treats as nothing to do; an unknown
     * facility gives an empty FFPInfo instead.
     */
    private FFPInfo parseTL1(DBCHGEventReport report)
    {
        FFPInfo info = null;
        FacilityI fac = null;
        // Get the type of auto event
        Constant command = parseCmdCode(report.getCmdCode());
        /* If ENT-EQPT */
        if (eqpType.equals(command))
        {
            // Unknown equipment returns null, so update neither modifies the model nor fires a
            // change.
            EquipmentI eqpt = model.getEquipment(report.getAids()[0]);
            if(eqpt == null) {
                return info;
            }
            info = new FFPInfo(eqpt, model);
            // Capability flags: DS1TM with an HLinkId in an even slot allows 1+1; TMUX, L2SS and
            // 20GL2SS allow 1+1; PTSIF with PDH allows both; all others get 1FORN only. A DS1TM in
            // slot 3 falls to the last branch and gets 1FORN.
            if (eqpt.getId().getHLinkId() != null && "DS1TM".equalsIgnoreCase(eqpt.getId().getType()) &&
            	(eqpt.getId().getSlot() % 2) == 0 ) {
        	info.setToSupport1Plus1(true);
            }
            else if ("TMUX".equalsIgnoreCase(eqpt.getId().getType()) || "L2SS".equalsIgnoreCase(eqpt.getId().getType())
            	|| "20GL2SS".equalsIgnoreCase(eqpt.getId().getType())) {
        	info.setToSupport1Plus1(true);
            }else if ("PTSIF".equalsIgnoreCase(eqpt.getId().getType()) && ProtectionUtil.isPDH(eqpt)) {
                /*
                 * Enable FORN and 1+1
                 */
                info.setToSupport1Plus1(true);
                info.setToSupport1FORN(true);
            } else {
                /*
                 * Enable FORN only
                 */
        	info.setToSupport1FORN(true);
            }
        }
        /* If facility event */
        else if (facType.equals(command) || ethFacType.equals(command)
		 || otm2FacType.equals(command) || flexFacType.equals(command)
	     || lagFacType.equals(command) || optmonFacType.equals(command)
	     || odufacType.equals(command))
        {
            // If combined AIDs
            if (report.getAids()[0].contains("&"))
            {
                // Only the first AID of a combined pair selects the facility; the second part is
                // not looked up here.
                String[] s = AND_PATTERN.split(report.getAids()[0]);
                fac = model.getFacility(s[0]);
                if (fac != null)
                {
                    info = new FFPInfo(fac, model);
                    // getExistingValues may replace the new info with one the model already holds
                    // for this facility.
                    info = getExistingValues(info);
                }
                else
                {
                    info = new FFPInfo();
                }
            }
            // If single AID, check for intra-card protection
            else
            {
                fac = model.getFacility(report.getAids()[0]);
                if (fac != null)
                {
                    info = new FFPInfo(fac, model);
                    info = getExistingValues(info);
                    if (fac instanceof FacilityI)
                    {
                        // Intra-card detection runs only for ENT commands on rates that support
                        // intra-card 1+1.
                        if ((((VikingFacilityRate) fac.getRate())
			     .getSupports1Plus1Intra())
			    && (report.getCmdCode().startsWith("ENT")))
                        {
                            ProtectionGroup protGroup = model.getIntraCardProtectionGroup(fac);
                            FacilityI protFac = null;
                            // With an intra-card group already present, the scheme becomes
                            // LINEAR_INTRA only if the group's protection object is in the same
                            // slot and its name equals the report's second AID.
                            if (protGroup != null)
                            {
                                protFac = (FacilityI) protGroup
                                    .getIntraProtectionObject();
                                if (fac != null
				    && protFac != null && protFac.getId().getSlot() == fac
				    .getId().getSlot()
				    && protFac.toString().equals(
								 report.getAids()[1]))
                                {
                                    info
                                        .setScheme(new Constant(
						       LINEAR_INTRA.getKey()));
                                }
                            }
                            else
                            {
                                // With no group, the third dash fields of both AIDs decide; equal
                                // fields set LINEAR_INTRA and record both endpoints. Both AIDs
                                // need at least three fields, or indexing throws.
                                String[] wFac = DASH.split(report.getAids()[0]);
                                String[] pFac = DASH.split(report.getAids()[1]);
                                if (wFac != null && pFac != null
				    && wFac[2].equals(pFac[2]))
                                {
                                    info.setScheme(new Constant(
					LINEAR_INTRA.getKey()));
                                    info.setWorkingFac(report.getAids()[0]);
                                    info.setProtFac(report.getAids()[1]);
                                }
                            }
                        }
                    }
                }
                else
                {
                    info = new FFPInfo();
                }
            }
        }
        else if(protGroupType.equals(command) && report.getAids()[0].startsWith("PROTGRPOPS")){
            // Endpoints come from the two key parameters, after '=', when both are non-empty;
            // otherwise from the named group's working and protection objects; with neither, fac
            // stays null and an empty info results.
            ProtectionGroup protGroup = model.getProtectionGroupFromGrpName(report.getAids()[0]);
            FacilityI protFac = null;
            
                if((report.getKeyParams()[0]!=null && (!report.getKeyParams()[0].equals(""))) && (report.getKeyParams()[1]!=null && (!report.getKeyParams()[1].equals("")))){
                    fac = model.getFacility(report.getKeyParams()[0].split("\\=")[1]);
                    protFac = model.getFacility(report.getKeyParams()[1].split("\\=")[1]);
                } else if(protGroup != null){
                    fac = (FacilityI)protGroup.getWorkingObj();
                    protFac = (FacilityI) protGroup.getProtectionObj();
                }
            if (fac != null)
            {
                info = new FFPInfo(fac, model);
                info = getExistingValues(info);
                // Rates supporting 1+1 get the LINEAR scheme and keep the group name on the info.
                if(((VikingFacilityRate) fac.getRate()).getSupports1Plus1()) {
                    info.setScheme(new Constant(LINEAR.getKey()));
                    info.setProtGroup( report.getAids()[0]);
                }
                // Endpoints are recorded only when the two facilities are on different TL1 ports.
                if(fac != null && protFac != null && !fac.getId().getTL1Port().equals(protFac.getId().getTL1Port())){
                    info.setWorkingFac(fac.toString());
                    info.setProtFac(protFac.toString());
                }
            }
            else
            {
                info = new FFPInfo();
            }

        }
        return info;
    }

    /**
     * Returns the first two characters of the third dash-separated field, so "AA-BB-CDEF" gives
     * "CD". Fewer than three fields throws NoSuchElementException, and a third field shorter than
     * two characters throws StringIndexOutOfBoundsException.
     */
    private Constant parseCmdCode(String command)
    {
        StringTokenizer token = new StringTokenizer(command, "-");
        token.nextToken();
        token.nextToken();
        StringBuffer buf = new StringBuffer(token.nextToken());
        return new Constant(buf.substring(0, 2));
    }

    /**
     * Looks up the existing information for the facility of the given info and
     * returns it, or the given info if none is found.
     * 
     * @param info FFPInfo
     * @return FFPInfo
     */
    private FFPInfo getExistingValues(FFPInfo info)
    {
        // Candidates are the infos the model lists for the facility's rate; the first with an
        // equal facility replaces the argument. The facility must be non-null because its rate is
        // read before any check.
        Vector supported = model.get(info.getFacility().getRate());
        if (supported != null)
        {
            Iterator it = supported.iterator();
            while (it.hasNext())
            {
                FFPInfo tmpInfo = (FFPInfo) it.next();
                if (info.getFacility() != null
		    && tmpInfo.getFacility() != null && info.getFacility().equals(
										  tmpInfo.getFacility()))
                {
                    info = tmpInfo;
                    break;
                }
            }
        }
        return info;
    }

    /**
     * Entry point for one report. Reports from this same session are ignored; STCHG-PROTGRP
     * updates a primary state; everything else goes through parseTL1 and is handled by the report
     * key ENT-FFP, DLT-FFP or ED-FFP.
     */
    public void update()
    {
        // If this session was the one that fired the event, exit
        if (data.isSameSession())
        {
            return;
        }
        // If STCHG-PROTGRP
        if ("STCHG-PROTGRP".equals(data.getCmdCode()))
        {
            // If primary state command code
            String pg = null;
            String ps = null;
            String ss = null;
            ProtectionGroup protGroup = null;
            // Only AIDs containing "OPS" are handled; an empty first position parameter leaves ps
            // null, and that null is passed to the model as the primary state.
            if (data.getAids()[0] != null
	        && data.getAids()[0].toString().contains("OPS"))
            {
                pg = data.getAids()[0].toString();
                protGroup = model.getProtectionGroupFromGrpName(pg);
                String[] positionParams = data.getPositionParams();
                if (!positionParams[0].equalsIgnoreCase(""))
                {
                    ps = positionParams[0];
                }
                if (!positionParams[1].equalsIgnoreCase(""))
                {
                    ss = positionParams[1];
                }
                model.setPGPrrimaryState(pg, ps);
                model.fireModelChanged(protGroup);
            }
        }
        else
        {
            // Get protection info
            FFPInfo info = parseTL1(data);
            // A null info from parseTL1 means nothing to update, and no change is fired.
            if (info != null && model != null)
            {
                // If ENT-FFP
                if ("ENT-FFP".equals(data.getKey()))
                {
                    // Dispatch below is first match wins. For example, a LINEAR scheme on TMUX
                    // equipment gives addTmux even when the facility family would also match a
                    // later branch.
                    info = addProtection(info);
                    if (info.getScheme().equals(BLSR))
                    {
                        // BLSR adds reset the BLSR transaction id to -1 before the controller
                        // update; 4F BLSR does the same below.
                        model.setTransactionIdForBLSR(new Long(-1L));
                        model.updateController("addBlsr", true, true);
                    }
                    else
                    if (fourFBLSR.equals(info.getScheme()))
                    {
                        model.setTransactionIdForBLSR(new Long(-1L));
                        model.updateController("add4FBlsr", true, true);
                    }
                    else
                    {
                        // Linear PTSIF equipment has its own update; the others by scheme or member
                        if (info.isLinear() && info.getEquipment() != null
			    && "PTSIF".equals(info.getEquipment().getType().toString()))
                        {
                            model.updateController("addPTSIF", true, false);
                        }
                        else if (info.getScheme() != null
				 && info.getScheme().equals(LINEAR)
				 && info.getEquipment() != null
				 && "TMUX".equals(info.getEquipment().getType()
							     .toString()))
                        {
                            model.updateController(
                                "addTmux",
                                true,
                                false);
                        }
                        else if (((TL1Product) model.getSession()).getRelease() >= 4
				 && info.getScheme() != null
				 && info.getScheme().equals(LINEAR)
				 && info.getEquipment() != null
				 && ("L2SS".equals(info.getEquipment().getType()
							      .toString()) || "20GL2SS"
							     .equals(info.getEquipment().getType()
								     .toString())))
                        {
                            model.updateController("addL2ss", true, false);
                        }
                        else if (info.getScheme().equals(ONEFORN))
                        {
                            model.updateController(
                                "add1FORN",
                                true,
                                false);
                        }else if (info.getScheme().equals(ONEPLUSONEPTPT))
                        {
                            model.updateController("addPortTPT", true, false);
                        }else if(info.getScheme().equals(ASNCP)){
                            model.updateController("addASNCP", true, false);
                        }
                        else if (info.getFacility() != null
			     && info.getFacility().getFamily() == 1)
                        {
                            model.updateController("addEth", true, false);
                        }
                        else if (info.getFacility() != null
			     && info.getFacility().getFamily() == 8)
                        {
                            model.updateController("addOtm2", true, false);
                        }
                        else if (info.getFacility() != null
			     && info.getFacility().getFamily() == 22)
                        {
                            model.updateController("addOtm3", true, false);
                        }
                        else if (info.getFacility() != null
			     && info.getFacility().getFamily() == 128)   
                        {
                            model.updateController("addOdu0", true, false);
                        } 
                         else if (info.getFacility() != null
                                 && info.getFacility().getFamily() == 129)   
                        {
                            model.updateController("addOdu1", true, false);
                        }
                        else if (info.getFacility() != null
    			     && info.getFacility().getFamily() == 130)   
                        {
                            model.updateController("addOduFLEX", true, false);
                        }
                        else if (info.getFacility() != null
                                 && info.getFacility().getFamily() == 107)   
                        {
                            model.updateController("addOPTMON", true, false);
                        }
                        else if (info.getFacility() != null
                                 && info.getFacility().getFamily() == 119)   
                        {
                            model.updateController("addPTP", true, false);
                        }else if (info.getEquipment() != null
                                && info.getEquipment().toString().startsWith("DS1TM"))
                        {
                            // DS1TM equipment resets its own transaction id and calls the
                            // controller with false, true, unlike the generic true, true.
                            model.setTransactionIDForDS1TM(new Long(-1L));
                            model.updateController("add", false, true);
                        }
                        else
                        {
                            model.updateController("add", true, true);
                        }
                    }
                }
                // If DLT-FFP
                else if ("DLT-FFP".equals(data.getKey()))
                {
                    // Scheme saved before deleteProtection sets UNPROTECTED; the BLSR test uses
                    // this saved value, while the later tests read info.getScheme() after the
                    // call.
                    Constant oldScheme = (Constant) info.getScheme();
                    info.setOldScheme(oldScheme);
                    deleteProtection(info);
                    if (oldScheme != null && oldScheme.equals(BLSR))
                    {
                        model.setTransactionIdForBLSR(new Long(-1L));
                        model.updateController("deleteBlsr", true, true);
                    }
                    else if (info.getScheme().equals(ONEFORN))
                    {
                        model.updateController(
                            "delete1FORN",
                            true,
                            false);
                    }else if(info.getScheme().equals(ASNCP)) {
                        model.updateController("deleteASNCP", true, false);
                    }else if (info.getScheme().equals(ONEPLUSONEPTPT))
                    {
                        model.updateController("deletePortTPT", true, false);
                    }
                    else if (info.getScheme() != null
			     && info.getScheme().equals(LINEAR)
			     && info.getEquipment() != null
			     && "TMUX".equals(info.getEquipment().getType()
							 .toString()))
                    {
                        model.updateController(
                            "deleteTmux",
                            true,
                            false);
                    }
                    else if (((TL1Product) model.getSession()).getRelease() >= 4
			     && info.getScheme() != null
			     && info.getScheme().equals(LINEAR)
			     && info.getEquipment() != null
			     && ("L2SS".equals(info.getEquipment().getType()
							  .toString()) || "20GL2SS"
						 .equals(info.getEquipment().getType()
							 .toString())))
                    {
                        model.updateController(
                            "deleteL2ss",
                            true,
                            false);
                    }
                    else if (info.getFacility() != null
			     && info.getFacility().getFamily() == 1)
                    {
                        model.updateController("deleteEth", true, false);
                    }
                    else if (info.getFacility() != null
			     && info.getFacility().getFamily() == 8)
                    {
                        model.updateController("deleteOtm2", true, false);
                    }
                    else if (info.getFacility() != null
			     && info.getFacility().getFamily() == 22)
                    {
                        model.updateController("deleteOtm3", true, false);
                    }else if (info.getFacility() != null
                            && info.getFacility().getFamily() == 107)
                   {
                       model.updateController("deleteOPTMON", true, false);
                   }else if (info.getFacility() != null
                            && info.getFacility().getFamily() == 119)
                   {
                       model.updateController("deletePTP", true, false);
                   }else if(info.getFacility() != null
                           && info.getFacility().getFamily() == 25) {
                       model.updateController("deleteOtm1", true, false);
                   }else if(info.getFacility() != null
                           && info.getFacility().getFamily() == 24) {
                       model.updateController("deleteOtm0", true, false);
                   }
                   else if(info.getFacility() != null
                           && info.getFacility().getFamily() == 27) {
                       model.updateController("deleteOtmFLEX", true, false);
                   }
                   else if(info.getFacility() != null
                           && info.getFacility().getFamily() == 26) {
                       model.updateController("deleteOtm1X", true, false);
                   }
                    else if (info.getEquipment() != null
                             && info.getEquipment().toString().startsWith("DS1TM"))
                    {
                        model.setTransactionIDForDS1TM(new Long(-1L));
                        model.updateController("delete", false, true);
                    }
                    else
                    {
                        model.updateController("delete", true, true);
                    }
                }
                // If ED-FFP
                else if ("ED-FFP".equals(data.getKey()))
                {
                    // Edit dispatch checks BLSR, 1FORN and port TPT first, then L2SS linear, then
                    // facility families, ending with the generic edit.
                    editProtection(info);
                    if (info.getScheme() != null
			    && info.getScheme().equals(BLSR))
                    {
                        model.updateController("editBlsr", true, true);
                    }else if (info.getScheme() != null
                            && info.getScheme().equals(ONEFORN))
                    {
                        model.updateController("edit1FORN", true, false);
                    }
                    else if (info.getScheme() != null
                                    && info.getScheme().equals(ONEPLUSONEPTPT))
                    {
                        model.updateController("editPortTPT", true, false);
                    }else if (info.getScheme() != null
			     && info.getScheme().equals(LINEAR)
			     && info.getEquipment() != null
			     && ("L2SS".equals(info.getEquipment().getType()
							  .toString()) || "20GL2SS"
						 .equals(info.getEquipment().getType()
							 .toString())))
                    {
                        model.updateController(
                            "editL2ss",
                            true,
                            false);
                    }
                    else if (info.getFacility() != null
			     && info.getFacility().getFamily() == 1)
                    {
                        model.updateController("editEth", true, false);
                    }
                    else if (info.getFacility() != null
			     && info.getFacility().getFamily() == 8)
                    {
                        model.updateController("editOtm2", true, false);
                    }
                    else if (info.getFacility() != null
			     && info.getFacility().getFamily() == 22)
                    {
                        model.updateController("editOtm3", true, false);
                    }else if (info.getFacility() != null
                            && info.getFacility().getFamily() == 107)
                   {
                       model.updateController("editOPTMON", true, false);
                   }else if(info.getFacility() != null
                           && info.getFacility().getFamily() == 25) {
                       model.updateController("editOtm1", true, false);
                   }else if(info.getFacility() != null
                           && info.getFacility().getFamily() == 24) {
                       model.updateController("editOtm0", true, false);
                   }
                   else if(info.getFacility() != null
                           && info.getFacility().getFamily() == 27) {
                       model.updateController("editOtmFLEX", true, false);
                   }
                   else if(info.getFacility() != null
                           && info.getFacility().getFamily() == 26) {
                       model.updateController("editOtm1X", true, false);
                   }else if (info.getFacility() != null
                           && info.getFacility().getFamily() == 119)
                   {
                       model.updateController("editPTP", true, false);
                   }
                    else
                    {
                        model.updateController("edit", true, true);
                    }
                }
                // Fired after any of the three keys; for a key that matches none, the model is
                // still notified with the parsed info.
                model.fireModelChanged(info);
            }
        }
    }

    public void setCaller(Object caller)
    {
        // Caller must be an FFPModel, otherwise the cast throws ClassCastException.
        model = (FFPModel) caller;
    }

    public void setData(AutoEventReport data)
    {
        // Report must be a DBCHGEventReport, since the handlers read AIDs, key parameters and
        // session data from that type.
        this.data = (DBCHGEventReport) data;
    }

    public void setProduct(Product product)
    {
        this.product = product;
    }

    /**
     * Refines the parsed scheme before addProtection applies its default. BLSR fixes remote
     * standard and switch mode and stops. Other schemes look at the facility, taken from the first
     * key parameter when the first AID names a PROTGRPOPS group.
     */
    private void setScheme(FFPInfo info)
    {
        if (info.getScheme().equals(BLSR))
        {
            info.setRemoteStandard(GR1230);
            info.setSwitchMode(BIDIRECTIONAL);
            return;
        }
        FacilityI fac = model.getFacility(data.getAids()[0]);
        if(data.getAids()[0].startsWith("PROTGRPOPS")){
            fac = model.getFacility(data.getKeyParams()[0].split("\\=")[1]); 
        }
        // On intra-capable rates, LINEAR_INTRA is set only when an intra-card group exists, its
        // protection object is in the same slot and its name equals the second AID; otherwise the
        // scheme is left as is.
        if (fac != null
	        && ((VikingFacilityRate) fac.getRate()).getSupports1Plus1Intra())
        {
            ProtectionGroup protGroup = model.getIntraCardProtectionGroup(fac);
            FacilityI protFac = null;
            if (protGroup != null)
            {
                protFac = (FacilityI) protGroup.getIntraProtectionObject();
                if (protFac != null
		    && protFac.getId().getSlot() == fac.getId().getSlot()
		    && protFac.toString().equals(data.getAids()[1]))
                {
                    info.setScheme(new Constant(LINEAR_INTRA.getKey()));
                }
            }
        }
        else
        {
            // Example: working "W-1-5-1" and protecting "P-1-5-2" share third field "5", so a
            // non-A-SNCP scheme on a family other than 119 becomes LINEAR_INTRA. On family 119 the
            // fourth fields 1 and 2 differ, so the scheme becomes LINEAR. This branch needs fac to
            // be non-null and both AIDs to have enough fields.
            String[] wFac = DASH.split(info.getWorkingFac());
            String[] pFac = DASH.split(info.getProtFac());
            if (wFac != null && pFac != null && wFac[2].equals(pFac[2]) & !"A-SNCP".equals(info.getScheme().getKey()) 
                    && 119 !=fac.getFamily()) 
            {
                info.setScheme(new Constant(LINEAR_INTRA.getKey())); 
            }else if(wFac != null && pFac != null && wFac[2].equals(pFac[2]) && !wFac[3].equals(pFac[3]) 
                    && 119 ==fac.getFamily())
            {
                info.setScheme(new Constant(LINEAR.getKey())); 
            }
        }
    }
}
