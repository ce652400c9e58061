package com.sellara.optical.viking.controlPlane.subnetworkConnection.common.util;

import com.sellara.optical.viking.controlPlane.ControlPlaneHelper;
import com.sellara.optical.viking.controlPlane.fsm.CPTypeInfo;
import com.sellara.optical.viking.controlPlane.fsm.ControlPlaneType;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.server.SNCData;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.server.SNCModel;
import com.sellara.optical.viking.photonicconnections.photonicconnection.client.PhotonicPayloadRate;
import com.sellara.optical.viking.photonicconnections.photonicconnection.common.PhotonicConnectionLogic;
import com.sellara.optical.viking.photonicconnections.photonicconnection.common.PhotonicConnectionModel;
import com.sellara.optical.viking.util.AidComparator;
import com.jalnovel.common.widgets.ResourceAdapter;
import com.jalnovel.common.widgets.entry.FilterDocument;
import com.jalnovel.common.widgets.table.IdComparator;
import com.jalnovel.common.widgets.table.SlotComparator;
import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.EquipmentModelI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.equipment.FacilityRateI;
import com.jalnovel.optical.equipment.IdI;
import com.jalnovel.optical.equipment.PayloadRateI;
import com.jalnovel.optical.shelf.ShelfOperationMode;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingEquipmentI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingPayloadRateI;
import com.jalnovel.optical.viking.connections.crossconnects.common.CrossConnectType;
import com.jalnovel.optical.viking.equipment.EquipmentModel;
import com.jalnovel.optical.viking.equipment.VikingEquipmentType;
import com.jalnovel.optical.viking.equipment.facility.VikingFacility;
import com.jalnovel.optical.viking.util.Constant;
import com.jalnovel.optical.viking.util.VikingId;
import com.jalnovel.tnui.app.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.TreeSet;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JTextField;

public class SNCHelper {

    /*
    * defined character array with the command's special characters
     */
    public final static char[] keys = new char[33];
    static {
        keys[0] = '\\';
        keys[1] = '\"';
        keys[2] = ':';
        keys[3] = ';';
        keys[4] = '&';
        keys[5] = '>';
        keys[6] = '<';
        keys[7] = ',';
        keys[8] = '(';
        keys[9] = ')';
        keys[10] = '!';
        keys[11] = '^';
        keys[12] = '%';
        keys[13] = ' ';
        keys[14] = '`';
        keys[15] = '~';
        keys[16] = '-';
        keys[17] = '@';
        keys[18] = '*';
        keys[19] = '/';
        keys[20] = '{';
        keys[21] = '}';
        keys[22] = '+';
        keys[23] = '\u003d';
        keys[24] = '|';
        keys[25] = '[';
        keys[26] = ']';
        keys[27] = '$';
        keys[28] = '#';
        keys[29] = '.';
        keys[30] = '_';
        keys[31] = '?';
        keys[32] = '\'';
    }

    /**
     * returns the ODU CTP facilities for the corresponding rate.
     *
     * @param rate the rate description of the connection (per the AID name)
     * @param equipmentModel equipment model
     * @param shelfNumber the shelf number
     * @return collection of facilities in the corresponding rate
     */
    public static Collection<FacilityI> getODUCTPFacilityRates(
            final String rate,
            final EquipmentModel equipmentModel,
            final int shelfNumber) {
        final ArrayList<FacilityI> facList = new ArrayList<FacilityI>();
        //Get all the facilities of the corresponding shelf
        final Collection<FacilityI> availFacility = equipmentModel.getFacilityModel().getData(shelfNumber);
        for (final FacilityI facility : availFacility) {
            if ((facility instanceof VikingFacility)
                    && (facility.getRate().getKey().equals(SNCConstants.OTNAidTypes.ODUCTP.toString()))) {
                //Check for specific rate of facility
                final String ctpRate = SNCConstants.OTNRates.getRate(((VikingFacility) facility).getAID());
                if (ctpRate != null && ctpRate.equalsIgnoreCase(rate)) {
                    facList.add(facility);
                }
            }
        }
        return facList;
    }

    /**
     * returns the ODU CTP facilities for the corresponding rate having GEP enabled.
     *
     * @param rate the rate description of the connection (per the AID name)
     * @param equipmentModel equipment model
     * @param shelfNumber the shelf number
     * @return Array list of facilities in the corresponding rate
     */
    public static ArrayList<String> getGEPEnabledODUCTPFacilites(
            final String rate,
            final EquipmentModel equipmentModel,
            final int shelfNumber) {
        final ArrayList<String> gepList = new ArrayList<String>();
        final Collection<FacilityI> availFacility = equipmentModel.getFacilityModel().getData(shelfNumber);
        for (final FacilityI facility : availFacility) {
            if ((facility instanceof VikingFacility)
                    && (facility.getRate().getKey().equals(SNCConstants.OTNAidTypes.ODUCTP.toString()))) {
                //Check for specific rate of facility
                final String ctpRate = SNCConstants.OTNRates.getRate(((VikingFacility) facility).getAID());
                if (ctpRate != null && ctpRate.equalsIgnoreCase(rate)) {
                    //Check for the GEP status--
                    final Constant gep =
                            (Constant) facility.getAttributes().getPropertyValue(
                                    SNCConstants.SNCComponentDetails.GEP.toString(),
                                    null);
                    if (gep != null && ControlPlaneHelper.isEnabled(gep.getKey())) {
                        final Constant gepName =
                                (Constant) facility.getAttributes().getPropertyValue("GEPNAME",
                                        null);
                        // A facility with GEP enabled is expected to also carry GEPNAME; if it is
                        // missing, a NullPointerException is thrown.
                        gepList.add(gepName.getKey());
                    }
                }
            }
        }
        return gepList;
    }

    /**
     * @param rate
     * @param equipmentModel
     * @param shelfNumber
     * @return the sorted parent equipments of the ODU CTP facilities of the rate
     */

    public static Collection<EquipmentI> getEquipments(final String rate,
                                                       final EquipmentModel equipmentModel,
                                                       final int shelfNumber) {
        List<EquipmentI> possibleAddDropEquipment = new ArrayList<EquipmentI>();
        final Collection<FacilityI> oduCTPFac = getODUCTPFacilityRates(rate, equipmentModel, shelfNumber);
        for (final FacilityI fac : oduCTPFac) {
            // Duplicate parent equipment is skipped so that each card appears once before sorting.
            if ((fac instanceof VikingFacility)
                    && !possibleAddDropEquipment.contains(((VikingFacility) fac).getParentEqp())) {
                possibleAddDropEquipment.add(((VikingFacility) fac).getParentEqp());
            }
        }
        Collections.sort(possibleAddDropEquipment, new IdComparator());
        return possibleAddDropEquipment;
    }

    /**
     * @param rate
     * @param sncModel
     * @param shelfNumber
     * @return the parent equipments of the ODU CTP facilities of the rate not used as LEP of an SNC
     */

    public static Collection<EquipmentI> getEquipmentFilteredList(final String rate,
                                                                  final SNCModel sncModel,
                                                                  final int shelfNumber) {
        List<EquipmentI> possibleAddDropEquipment = new ArrayList<EquipmentI>();
        final Collection<FacilityI> oduCTPFac =
                getODUCTPFacilityRates(rate, (EquipmentModel) sncModel.getEquipmentModel(), shelfNumber);
        final List<SNCData> modelSncList = sncModel.getSNCData();
        final ArrayList<String> filteredList = new ArrayList<String>();

        // Collects the LEP of every SNC so that facilities already used as a local endpoint are
        // excluded.
        for (final SNCData sncData : modelSncList) {

            filteredList.add(sncData.getLEP());
        }
        // No duplicate check here, so a card appears once for each unused facility it has.
        for (final FacilityI fac : oduCTPFac) {
            if ((fac instanceof VikingFacility)
                    && (!filteredList.contains(((VikingFacility) fac).getAID()))) {
                possibleAddDropEquipment.add(((VikingFacility) fac).getParentEqp());
            }
        }

        return possibleAddDropEquipment;
    }

    /**
     * @param rate the selected rate for the SNC
     * @param equip the equipment
     * @return the facilities for the Equipment slot.
     */
    public static Collection<FacilityI> getEquipmentFacilities(final VikingPayloadRateI rate, final EquipmentI equip) {
        final ArrayList<FacilityI> facList = new ArrayList<FacilityI>();
        for (final FacilityI fac : equip.getFacilities()) {
            if (fac.getRate().getKey().equals(SNCConstants.OTNAidTypes.ODUCTP.toString())) {
                //Check for specific rate of facility
                final String ctpRate = SNCConstants.OTNRates.getRate(((VikingFacility) fac).getAID());
                // Only the base facility with subport 0 is kept. An AID with no known rate is
                // skipped, as in the other rate lookups.
                if (ctpRate != null && ctpRate.equalsIgnoreCase(rate.getKey()) && fac.getId().getSubPort() == 0) {
                    facList.add(fac);
                }
            }
        }
        // Sorted by AID; the TreeSet also drops facilities that the comparator treats as equal.
        final TreeSet<FacilityI> sortedFacs = new TreeSet<FacilityI>(new AidComparator());
        sortedFacs.addAll(facList);
        return sortedFacs;
    }

    /**
     * @param facilityAid the facility AID
     * @param equipmentModel the equipment model
     * @return the parent equipment of the facility, or null if not found.
     */
    public static EquipmentI getEquipmentForFacility(String facilityAid, final EquipmentModel equipmentModel) {
        // Resolved to the subport form before lookup, because the facility model is keyed that
        // way.
        facilityAid = getEndPointTL1Aid(facilityAid, equipmentModel);
        EquipmentI equip = null;
        FacilityI fac = null;
        // Null if either model is missing or no facility matches.
        if (null != equipmentModel && null != equipmentModel.getFacilityModel()) {
            fac = equipmentModel.getFacilityModel().getFacility(facilityAid);
        }

        if (fac != null) {
            equip = ((VikingFacility) fac).getParentEqp();
        }
        return equip;
    }

    public static boolean isWavelengthGridAndFreqApplicable(
            String facility,
            final EquipmentModel equipmentModel) {
        facility = getEndPointTL1Aid(facility, equipmentModel);
        final EquipmentI equip = getEquipmentForFacility(facility, equipmentModel);
        return isWavelengthGridAndFreqApplicable(equip);
    }

    /**
     * Returns true if the parent Eqpt is of a CCMD or OBMD type of equipment
     *
     * @param parentEquipment
     * @return
     */
    public static boolean isWavelengthGridAndFreqApplicable(final EquipmentI parentEquipment) {
        // A null equipment counts as not applicable.
        if (parentEquipment != null && (parentEquipment.getType().toString().startsWith("CCMD")
                || (parentEquipment.getType().toString().startsWith("OBMD")))) {
            return true;
        }
        return false;
    }

    /* Function to get the Wavelength value for the facility selected */
    public static String getFacilityWavelength(final String facility,
                                               final EquipmentModelI equipmentModel) {
        String wavelength = "";
        if ((facility != null) && (equipmentModel != null)) {
            final String hyphen = String.valueOf('-');
            final String[] tkn = facility.split(hyphen);
            // The AID is assumed to have at least four hyphen parts with a numeric fourth part;
            // otherwise indexing or parseInt throws.
            String aid = hyphen + tkn[1] + hyphen + tkn[2] + hyphen + tkn[3];
            int port = Integer.parseInt(tkn[3]);
            String facId = "ADJ-TX" + aid;
            // Odd ports read the wavelength from the ADJ-TX facility and even ports from the
            // ADJ-RX facility with the same shelf, slot and port suffix.
            if (port % 2 == 0) {
                facId = "ADJ-RX" + aid;
            }
            final FacilityI fac = equipmentModel.getFacilityModel().getFacility(facId);
            wavelength = getFacilityWavelength(fac);
        }
        return wavelength;
    }

    /**
     * @param facility Facility object
     * @return
     */

    public static String getFacilityWavelength(final FacilityI facility) {
        if (facility != null) {
            final ConstantI wavelength = (ConstantI) facility.getAttributes().getPropertyValue("WAVELENGTH");
            return wavelength != null ? wavelength.getKey() : "";
        }
        return "";
    }

    /**
     * @param protectionCombo
     *            To set the protection class for OTN Shelf
     */
    public static void setProtectionClassForOTNShelf(final JComboBox protectionCombo) {
        protectionCombo.addItem(SNCConstants.ProtectionClassTypes.UNPROTECTED_HIGH_LINES.getConstant());
        protectionCombo.addItem(SNCConstants.ProtectionClassTypes.UNPROTECTED_LOW_LINES.getConstant());
    }

    /**
     * Types treated as photonic add/drop equipment in the lists below; the type key must match
     * exactly.
     */
    private static List<String> equipmentList = Arrays.asList("CMD44", "CCMD12", "CMD4", "CMD8", "CCMD8X16", "OBMD8",
            "CCMD16X12", "CCMD8X4", "CMD96", "CMD64", "CCMD64", "CMD42");

    private static ResourceAdapter resource = new ResourceAdapter("equipment.OCHTXWVLNGTHPROV", SNCHelper.class.getClassLoader());

    /**
     * Method filters CMDx**, CCMDx** and OBMD8 equipments from a list of equipments passed
     *
     * @param equipmentModel
     * @return
     */
    public static Collection<EquipmentI> getPhotonicsEquipmentList(EquipmentModel equipmentModel) {
        List<EquipmentI> possibleAddDropEquipment = new ArrayList<>();
        if (equipmentModel != null) {
            Collection<VikingEquipmentI> eq = equipmentModel.getCurrentData();
            for (EquipmentI eqp : eq) {
                if (equipmentList.contains(eqp.getType().toString())) {
                    possibleAddDropEquipment.add(eqp);
                }
            }
            Collections.sort(possibleAddDropEquipment, new IdComparator());
        }
        return possibleAddDropEquipment;
    }

    /**
     * @param selectedEqpmt
     * @param equipmentModel
     * @return
     */
    public static Collection<String> getPhotonicsEquipmentFacilities(final EquipmentI selectedEqpmt,
                                                                     final EquipmentModel equipmentModel) {
        ArrayList<FacilityRateI> Facilityrates = new ArrayList<FacilityRateI>();
        final ArrayList<String> fcList = new ArrayList<String>();
        FacilityRateI facADJ_TX = null;

        if ((equipmentModel != null) && (selectedEqpmt != null)) {

            for (FacilityRateI facRate : equipmentModel.getCurrentFacilityRetrievalRates()) {
                // Without an ADJ-TX retrieval rate in the model, no facilities can be listed, so
                // an empty result is returned.
                if (facRate.toString().equals("ADJ-TX")) {
                    facADJ_TX = facRate;
                    break;
                }
            }
            if (facADJ_TX == null) {
                return new ArrayList<String>();
            }
            final ArrayList<VikingId> facilityIds = selectedEqpmt.getFacilitiesId(facADJ_TX);

            for (final VikingId facilityId : facilityIds) {

                fcList.add("ADJ-" + facilityId);
            }
            final TreeSet<String> sortedFacs = new TreeSet<String>(new SlotComparator());
            sortedFacs.addAll(fcList);
            return sortedFacs;
        } else {
            return new ArrayList<String>();
        }
    }

    /**
     * @param model
     * @return
     */
    public static Vector<EquipmentI> getEquipmentsHavingOchFacs(final PhotonicConnectionModel model) {
        EquipmentModel eqp = (EquipmentModel) model.getEquipmentModel();
        PayloadRateI rate = new PhotonicPayloadRate();
        // Only equipment with valid facilities for a two-way photonic cross-connect on any
        // supported shelf is listed.
        CrossConnectType ccType = new CrossConnectType("2WAY", false, 3, 3);
        ArrayList<Integer> shelves = new ArrayList<>();
        shelves.addAll(eqp.getSupportedShelves());
        Iterator<Integer> i = shelves.iterator();
        Vector<EquipmentI> ochEquipments = new Vector<>();

        while (i.hasNext()) {
            ArrayList<EquipmentI> vkEqp = new ArrayList<EquipmentI>();
            vkEqp.addAll(eqp.getData(i.next()));
            Iterator<EquipmentI> equipment = vkEqp.iterator();

            while (equipment.hasNext()) {
                EquipmentI nextEqp = equipment.next();
                String nextEquipmentTypeKey = nextEqp.getType().getKey();
                if (equipmentList.contains(nextEquipmentTypeKey)
                        && PhotonicConnectionLogic.hasValidFacilities(nextEqp, rate, ccType, 0, model)) {
                    ochEquipments.add(nextEqp);
                }

            }
        }
        Collections.sort(ochEquipments, new SlotComparator());
        return ochEquipments;

    }

    /**
     * @param key
     * @return
     */
    public static String getChannelfromWavelength(final String key) {
        if (key == null) {
            return "";
        }
        // The resource text is expected to contain the channel in parentheses; with no parentheses
        // the result is empty.
        String waveLengthWithChannel = resource.getStringSafely(key);
        String channelId = "";
        int beginIndex = waveLengthWithChannel.indexOf("(");
        int endIndex = waveLengthWithChannel.indexOf(")");
        // If ")" comes before "(", substring throws; this is logged and an empty channel is
        // returned.
        if ((beginIndex != -1) && (endIndex != -1)) {

            try {
                channelId = waveLengthWithChannel.substring(beginIndex + 1, endIndex);
            } catch (java.lang.IndexOutOfBoundsException e) {
                Context.logError("Error in computing the channel number for the SNC with endpoint: " + key);
                e.printStackTrace();
            }
        }

        return channelId;

    }

    /**
     * @param tl1Entity
     * @param CommandPrefix
     * @param commandSuffix
     * @return
     */
    public static String getCommandString(final String tl1Entity, final String CommandPrefix, final String commandSuffix) {
        // Building the command to be executed
        StringBuilder commandStringBuilder;
        commandStringBuilder = new StringBuilder();
        commandStringBuilder.append(CommandPrefix);
        // Null or empty entity defaults to SNC, giving prefix + "SNC" + suffix.
        if ((tl1Entity != null) && !("".equals(tl1Entity))) {
            commandStringBuilder.append(tl1Entity);
        } else {
            commandStringBuilder.append("SNC");
        }
        commandStringBuilder.append(commandSuffix);
        return commandStringBuilder.toString();
    }

    public static ShelfOperationMode getOperatingSNCMode(
            VikingShelfModel shelfModel,
            EquipmentModel eqptModel,
            CPTypeInfo cpTypeInfo,
            final String endpointAid) {
        ShelfOperationMode sncOperationMode = shelfModel.getShelfMode();
        // Initially consider the Shelf mode as the Operating SNC Mode
        // If the SNC TYPE is OTN or PHOTONIC then the Shelf mode is used
        if (cpTypeInfo.getCpType().equals(ControlPlaneType.OTN) || cpTypeInfo.getCpType().equals(ControlPlaneType.PHOTONIC)) {
            return sncOperationMode;
        }
        // Otherwise the mode of the local endpoint facility is used, if it has one
        IdI id = new VikingId(endpointAid, true);
        if (isValidAid(endpointAid)) {
            if (id != null && !"VEP".equals(id.getType())) {
                FacilityI[] facilitiesMatchingLocalEndpointSelection = eqptModel.getFacilityModel().getFacilities(id);
                FacilityI enteredLocalEndpointFac = null;
                if (facilitiesMatchingLocalEndpointSelection.length > 0) {
                    for (int count = 0; count < facilitiesMatchingLocalEndpointSelection.length; count++) {
                        final FacilityI currentFac = facilitiesMatchingLocalEndpointSelection[count];
                        final EquipmentI carrierEqpt =
                                eqptModel.getCarrierEquipment(((VikingFacility) currentFac).getParentEqp().getId());
                        VikingEquipmentType parentCarrierEqType = (VikingEquipmentType) carrierEqpt.getType();
                        // The first matching facility whose rate is an add/drop type supported by
                        // its carrier equipment decides the mode; later matches are ignored.
                        if (parentCarrierEqType.getSupportedSonetCpAddDropFacTypes().contains(
                                ((VikingFacility) currentFac).getRate().getKey())) {
                            enteredLocalEndpointFac = facilitiesMatchingLocalEndpointSelection[count];
                            break;
                        }
                    }
                }
                // A facility whose mode is NONE leaves the shelf mode in place.
                if (enteredLocalEndpointFac != null && !ShelfOperationMode.NONE.equals(enteredLocalEndpointFac.getMode())) {
                    sncOperationMode = enteredLocalEndpointFac.getMode();
                }
            }
        }
        return sncOperationMode;
    }

    public static boolean isValidAid(final String aid) {
        // A null AID throws here. Three or four hyphen-separated tokens count as valid, for
        // example a type-shelf-slot-port AID.
        int tokens = aid.split(String.valueOf('-')).length;
        if (tokens == 3 || tokens == 4) {
            return true;
        }
        return false;
    }

    /**
     * @param shelfModel
     * @param eqptModel
     * @param cpTypeInfo
     * @param sonetString
     * @param localEndpointString
     * @return
     */
    public static String getEndpointForDisplayMode(
            VikingShelfModel shelfModel,
            EquipmentModel eqptModel,
            CPTypeInfo cpTypeInfo,
            String sonetString,
            String localEndpointString) {

        // Empty input is returned as is, without resolving the mode.
        if ("".equals(sonetString)) {
            return sonetString;
        }
        ShelfOperationMode sncOperationMode = getOperatingSNCMode(shelfModel, eqptModel, cpTypeInfo, localEndpointString);
        // Any mode other than SONET, including NONE, is translated to SDH naming.
        if (!ShelfOperationMode.SONET.equals(sncOperationMode)) {
            return shelfModel.getTranslator().translateSonettoSDH(sonetString);
        }
        return sonetString;

    }

    /**
     * @param shelfModel
     * @param cpTypeInfo
     * @param rmtTimeSlot
     * @param localEndpoint
     * @return
     */
    public static String getTimeslotBasedOnSNCMode(
            VikingShelfModel shelfModel,
            EquipmentModel eqptModel,
            CPTypeInfo cpTypeInfo,
            String rmtTimeSlot,
            String localEndpoint,
            String payloadRateString) {

        // If the SNC TYPE is OTN or PHOTONIC then the timeslot is returned unchanged
        if (!"".equals(rmtTimeSlot) && !(cpTypeInfo.getCpType().equals(ControlPlaneType.OTN)
                || cpTypeInfo.getCpType().equals(ControlPlaneType.PHOTONIC))) {
            // The mode comes from the local endpoint facility when it has one, otherwise from the
            // shelf.
            ShelfOperationMode sncOperationMode = getOperatingSNCMode(shelfModel, eqptModel, cpTypeInfo, localEndpoint);
            PayloadRateI selectedRate = eqptModel.getAdapter().getPayloadRate(payloadRateString);

            if (!ShelfOperationMode.SONET.equals(sncOperationMode)) {
                String convertedTSString = "";
                if (rmtTimeSlot.indexOf("-") >= 0) {
                    String[] rmtTimeSlotStr = rmtTimeSlot.split("-");
                    // For multiple timeslots sncOperationMode need to be considered
                    if (rmtTimeSlotStr.length == 2) {
                        // A rate spanning three STS channels occupies a single SDH channel, so
                        // only the converted start is returned and no range is built.
                        if (selectedRate.getSTSChannels() == 3) {
                            return getSDHChannelValue(rmtTimeSlotStr[0], selectedRate, true);
                        }
                        return (getSDHChannelValue(rmtTimeSlotStr[0], selectedRate, true) + "-"
                                + getSDHChannelValue(rmtTimeSlotStr[1], selectedRate, false));

                    }
                    // Otherwise the timeslot value is kept as given
                    convertedTSString = rmtTimeSlot;
                } else {
                    // If there is only single timeslot value given
                    convertedTSString = rmtTimeSlot;
                }

                return convertedTSString;
            }

            return rmtTimeSlot;
        }

        return rmtTimeSlot;
    }

    /**
     * @param channelNum
     * @param currentRate
     * @param startingChannel
     * @return
     */
    public static String getSONETChannelValue(String channelNum, PayloadRateI currentRate, boolean startingChannel) {
        if (startingChannel) {
            // Below code will find the starting channel number for the selected rate in SONET Mode
            // If the starting channel selected is in SDH Mode then it is equivalent channel is calculated for SONET Mode
            // The below statement could give only starting channel in SONET Shelf Mode for corresponding calculated
            return (Integer.toString((3 * (Integer.parseInt(channelNum) - 1)) + 1));
        }

        // Below code will calculate the end channel number in SONET Shelf Mode which is equivalent to start channel of SDH Mode
        // That starting channel number in SDH Mode can be converted to starting channel in SONET Mode using above block of code
        // The (-1) at the end of the code is inorder to add the starting channel number as well for this timeslot length
        int firstChannelInSDH = (Integer.parseInt(channelNum) - (currentRate.getSTSChannels() / 3)) + 1;
        // Inverse of the SDH start mapping; SDH channel 2 becomes SONET channel 4. With 12
        // channels and SDH end 4, the first SDH channel is 1 and the result is 1 + 12 - 1 = 12.
        int firstChannelInSONET = (3 * (firstChannelInSDH - 1)) + 1;
        return (Integer.toString(firstChannelInSONET + currentRate.getSTSChannels() - 1));
    }

    /**
     * Below code will find the starting channel/last channel number for the selected rate in SDH Mode
     * If the starting channel selected is in SONET Mode then it is equivalent channel is calculated for SDH Mode
     * The below statement could give only starting channel in SDH Shelf Mode
     *
     * @param channelNum
     * @param currentRate
     * @return
     */
    public static String getSDHChannelValue(String channelNum, PayloadRateI currentRate, boolean startingChannel) {
        if (startingChannel) {
            // Maps a SONET start channel onto the SDH channel that contains it, e.g. 1, 2 and 3
            // all give 1 and 4 gives 2.
            return (Integer.toString(((Integer.parseInt(channelNum) - 1) / 3) + 1));
        }
        // Below code will calculate the end channel number in SDH Shelf Mode which is equivalent to start channel of SONET Mode
        // That starting channel number in SONET Mode can be converted to starting channel in SDH Mode using above block of code
        // The (-1) and at the end of the code is inorder to add the starting channel number as well for this timeslot length
        int firstChannelInSONET = (Integer.parseInt(channelNum) - currentRate.getSTSChannels()) + 1;
        // Integer division groups three SONET channels into one SDH channel; with a 12-channel
        // rate and end channel 12, the first SONET channel is 1, the first SDH channel is 1, and
        // the result is 1 + 4 - 1 = 4.
        int firstChannelInSDH = ((firstChannelInSONET - 1) / 3) + 1;
        return (Integer.toString(firstChannelInSDH + (currentRate.getSTSChannels() / 3) - 1));
    }

    /**
     * @param sncEndPointState
     * @param primaryState
     * @return
     */
    public static boolean isEndToEndDiagnosticSupported(final String sncEndPointState, final String primaryState) {
        boolean result = false;
        // Only an originating endpoint that is not out of service qualifies; a null primary state
        // gives false.
        if ("Originating".equals(sncEndPointState) && primaryState != null
                && !(primaryState.startsWith(SNCConstants.OOS.getKey()))) {
            result = true;
        }
        return result;
    }

    /**
     * @param selectedSNC
     * @return
     */
    public static boolean isAssociatedwithCRSNC(final SNCData selectedSNC) {
        if (selectedSNC.getCRSNCAssociation().startsWith("CRSNC")) {
            return true;
        }
        return false;
    }

    /**
     * @param isReadOnlyPermission
     * @param type
     * @param isHomeDtlAvailable
     * @return
     */
    public static Boolean enableRevertButton(
            final Boolean isReadOnlyPermission,
            final String type,
            final String isHomeDtlAvailable,
            final String isHomeDtlActive) {

        // Despite the name, the first flag must be true for the button to be enabled. A null
        // Boolean throws on unboxing.
        return (isReadOnlyPermission && "NO".equalsIgnoreCase(type) && "YES".equalsIgnoreCase(isHomeDtlAvailable) && "NO"
                .equalsIgnoreCase(isHomeDtlActive));
    }

    /**
     * @param sncEndPointState
     * @return
     */
    public static boolean isSNCEditable(final String sncEndPointState) {
        return !"Terminating".equalsIgnoreCase(sncEndPointState);
    }

    /**
     * @param sncEndPointState
     * @return
     */
    public static boolean isSNCDeletable(final String sncEndPointState, final String sncState) {
        // Deletion also requires the SNC to be DOWN, while editing only excludes the terminating
        // end.
        return !"Terminating".equalsIgnoreCase(sncEndPointState) && "DOWN".equalsIgnoreCase(sncState);
    }

    /**
     * Method that returns true for equipments of type "CMD4", "CMD8" and "CMD44".
     *
     * @param equipment An instance of equipment to check for fixed grid type
     * @return true for "CMD4", "CMD8" and "CMD44", false otherwise (also for null).
     */
    public static boolean isFixedGridEquipment(final EquipmentI equipment) {
        if (null != equipment) {
            boolean result = false;
            switch (equipment.getType().getKey()) {
                case "CMD4":
                case "CMD8":
                case "CMD44":
                    result = true;
                    break;
                default:
                    result = false;
            }
            return result;
        }
        return false;
    }

    /**
     * Method that gets the channels of the provided CMD equipment instance.
     *
     * @param cmdEquipment The CMD equipment to get the channels for
     * @return A list of integer indicating the supported channels on the equipment.
     */
    public static List<Integer> getChannelsForCMD(final EquipmentI cmdEquipment) {
        // A card with no facilities, or a null card, gives an immutable empty list; otherwise the
        // list is mutable.
        if (null != cmdEquipment && cmdEquipment.hasFacilities()) {
            List<Integer> channels = new ArrayList<Integer>();
            final FacilityI[] facilities = cmdEquipment.getFacilities();
            if (null != facilities && facilities.length > 0) {
                for (final FacilityI facility : facilities) {
                    // check is adj-tx facility
                    if (facility.getAID().startsWith("ADJ-TX")) {
                        // get the wavelength from facility
                        final String wavelength = getFacilityWavelength(facility);
                        // get the channel from the wavelength.
                        String channelNumber = getChannelfromWavelength(wavelength);
                        // verify channel number is not null or empty
                        if (null != channelNumber && !"".equals(channelNumber.trim())) {
                            try {
                                // Channels that are not numeric are logged and skipped rather than
                                // failing the whole list.
                                channels.add(Integer.parseInt(channelNumber));
                            } catch (NumberFormatException nfe) {
                                Context.logError("Could not convert channel number : (" + channelNumber
                                        + ") to Integer value " + nfe);
                            }
                        }
                    }
                }
                return channels;
            }
        }
        return Collections.emptyList();
    }

    /**
     * Get the facilities other than that used in SNCs
     *
     * @param sncModel
     * @param selectedEqpmt
     * @param equipmentModel
     * @param isToUseFilteredSNC
     * @return
     */

    public static Collection<String> getAvaliableISFacilities(final SNCModel sncModel,
                                                              final EquipmentI selectedEqpmt,
                                                              final EquipmentModel equipmentModel,
                                                              final boolean isToUseFilteredSNC) {
        final ArrayList<String> fcList = new ArrayList<String>();
        FacilityRateI facADJ_TX = null;

        if ((equipmentModel != null) && (selectedEqpmt != null)) {

            for (FacilityRateI facRate : equipmentModel.getCurrentFacilityRetrievalRates()) {
                if (facRate.toString().equals("ADJ-TX")) {
                    facADJ_TX = facRate;
                    break;
                }
            }
            if (facADJ_TX == null) {
                return new ArrayList<String>();
            }
            final FacilityI[] facilities = selectedEqpmt.getFacilities(facADJ_TX);
            if (facilities != null) {
                final List<String> usedLeps = getUsedEndpoints(sncModel, isToUseFilteredSNC);//requires filtered SNC list
                // Map even ADJ ports to the preceding odd port
                for (int i = 0; i < usedLeps.size(); i++) {
                    String lep = usedLeps.get(i);
                    if (lep.startsWith("ADJ")) {
                        int port = Integer.parseInt(lep.substring(lep.lastIndexOf("-") + 1));
                        String aid = lep.substring(0, lep.lastIndexOf("-") + 1);
                        if (port % 2 == 0) {
                            port--;
                            String oddLep = aid + port;
                            usedLeps.set(i, oddLep);
                        }
                    }
                }
                for (final FacilityI facility : facilities) {
                    if (facility != null) {
                        final String aid = "ADJ-" + facility.getId();
                        // Compared without the subport, because used endpoints are stored in that
                        // form, while the displayed entry keeps the full ID.
                        final String aidWithSubport = "ADJ-" + facility.getId().getId();
                        // Only in-service facilities that are not already an SNC endpoint are
                        // offered.
                        if (facility.getPrimaryState() != null
                                && (facility.getPrimaryState().isInService()) && !usedLeps.contains(aidWithSubport)) {
                            fcList.add(aid);
                        }
                    }
                }
            }
            // The sorted set also drops duplicate AIDs.
            final TreeSet<String> sortedFacs = new TreeSet<String>(new SlotComparator());
            sortedFacs.addAll(fcList);
            return sortedFacs;
        } else {
            return new ArrayList<String>();
        }
    }

    /**
     * This returns the used LEPs from the SNC Model
     *
     * @param sncModel
     * @param isToUseFilteredSNC
     * @return
     */
    public static List<String> getUsedEndpoints(final SNCModel sncModel, final boolean isToUseFilteredSNC) {
        final ArrayList<String> filteredList = new ArrayList<String>();
        // When filtering is off or the model is null, the result is empty, so no facility is
        // excluded.
        if (sncModel != null && isToUseFilteredSNC) {
            final List<SNCData> modelSncList = sncModel.getSNCData();

            for (final SNCData sncData : modelSncList) {
                if (sncData != null) {
                    filteredList.add(sncData.getLEP());
                }
            }
        }

        return filteredList;

    }

    /**
     * Returns the tooltip with channel number added to the wavelength.
     *
     * @param wavelength
     * @param channelNumber
     * @return the tooltip to be shown on the combo/list component.
     */
    public static String getTooltip(final String wavelength, final String channelNumber) {

        final StringBuilder tooltip = new StringBuilder();
        tooltip.append(wavelength);
        // Both arguments must be non-null. The channel appears only if present, and "nm" only
        // after a non-empty wavelength.
        if (!channelNumber.isEmpty()) {
            tooltip.append("(").append(channelNumber).append(")");
        }
        if (!wavelength.isEmpty()) {
            tooltip.append(" nm");
        }

        return tooltip.toString();
    }

    /**
     * @return
     */
    public static FilterDocument getFltrDocForSrvcProvLblFld() {
        final FilterDocument filterDoc = new FilterDocument();
        filterDoc.setMaxChars(64);
        return filterDoc;
    }

    public static boolean isOvpnFldsDataValid(final JTextField txtFld, final VikingShelfModel shelfModel) {
        final String ovpnIds = txtFld.getText();
        //can be empty or valid IDs, < or equal 4
        if (ovpnIds != null && !ovpnIds.isEmpty()) {
            final List<String> ovpnIdList = ControlPlaneHelper.removeDelimiters(ovpnIds, ',');

            // Up to four IDs are accepted; an empty field is also valid.
            if (ovpnIdList.size() > 4) {
                return false;
            }
        }

        return true;

    }

    /**
     * @param list
     * @param delimiter
     */
    public static StringBuilder convertListToDelimitedString(final List<String> list, final char delimiter) {
        StringBuilder builder = new StringBuilder();
        boolean first = true;
        for (String element : list) {
            if (first) {
                builder.append(element);
                first = false;
            } else {
                // With an empty list the builder is empty; the delimiter appears only between
                // elements.
                builder.append(delimiter + element);
            }
        }

        return builder;
    }

    /**
     * @param selectedSNC
     * @return
     */
    public static String getSelectedSNC(final SNCData selectedSNC) {
        // Any DTL name beginning with "none", in any case, is shown as "None".
        return selectedSNC.getDTLsn().toUpperCase().startsWith("None".toUpperCase()) ? "None" : selectedSNC.getDTLsn()
                .toString();
    }

    public static ArrayList<String> getFreqValues() {
        final ArrayList<String> optios = new ArrayList<String>();
        int i = 0;
        // Values from 191325000 to 196125000 in steps of 100, written as 191.325000 and so on:
        // 48,009 entries.
        for (long k = 191325000; k <= 196125000; k = k + 100) {
            final String temp = String.valueOf(k);
            optios.add(String.valueOf(temp.substring(0, 3) + "." + temp.substring(3, temp.length())));
            i++;
        }
        return optios;
    }

    /* Function to get the Frequency value for the facility selected */
    public static String getFacilityFrequency(final String facility,
                                              final EquipmentModelI equipmentModel) {
        String frequency = "";
        if ((facility != null) && (equipmentModel != null)) {
            final String hyphen = String.valueOf('-');
            final String[] tkn = facility.split(hyphen);
            String aid = hyphen + tkn[1] + hyphen + tkn[2] + hyphen + tkn[3];
            // Same parity rule as for the wavelength: odd ports use ADJ-TX and even ports use
            // ADJ-RX.
            int port = Integer.parseInt(tkn[3]);
            String facId = "ADJ-TX" + aid;
            if (port % 2 == 0) {
                facId = "ADJ-RX" + aid;
            }
            final FacilityI fac = equipmentModel.getFacilityModel().getFacility(facId);
            frequency = getFacilityFrequency(fac);
        }
        return frequency;
    }

    /**
     * @param facility Facility object
     * @return
     */

    public static String getFacilityFrequency(final FacilityI facility) {
        if (facility != null) {
            final Object frequency = facility.getAttributes().getPropertyValue("FREQUENCY");
            return frequency != null ? frequency.toString() : "";
        }
        return "";
    }

    /**
     * @param endPoint
     * @return
     */
    public static String subSlotSubPortHandling(final String endPoint) {

        StringBuilder endPointForTL1;
        endPointForTL1 = new StringBuilder();
        // Every 'S' becomes a hyphen, not only the one in the slot part.
        endPointForTL1.append(endPoint.replace('S', '-'));
        return endPointForTL1.toString();
    }

    /**
     * @param endPoint
     * @return
     */
    public static String subSlotHandling(final String endPoint) {

        String[] aid_Split = null;
        if (!endPoint.isEmpty()) {
            aid_Split = endPoint.split("-");

            // Only the third hyphen part is searched for 'S'; an AID with fewer than three parts
            // throws here.
            if (aid_Split[2].indexOf('S') >= 0) {

                aid_Split[2] = aid_Split[2].replace('S', '-');
                final StringBuilder endPointForTL1 = new StringBuilder();
                for (int i = 0; i < aid_Split.length; i++) {
                    endPointForTL1.append(aid_Split[i]);
                    endPointForTL1.append('-');

                }
                // Drops the trailing hyphen added by the loop.
                return endPointForTL1.substring(0, endPointForTL1.length() - 1).toString();

            }
        }
        return endPoint;
    }

    /**
     * @param endPoint
     * @param cpType
     * @param isGep
     * @return
     */
    public static String subSlotSubPortHandling(final String endPoint, final ControlPlaneType cpType, final String isGep) {

        // GEP OTN endpoints are kept as given; a null isGep throws.
        if (cpType.equals(ControlPlaneType.OTN) && isGep.equals("YES")) {
            return endPoint;
        }
        return subSlotHandling(endPoint);
    }

    /**
     * @param endPoint
     * @return
     */
    public static String subSlotTl1Handling(final String endPoint) {
        final StringBuilder endPointForTL1;
        String[] aid_Split = null;
        if (!endPoint.isEmpty()) {
            aid_Split = endPoint.split("-");
        }

        // Only a five-part AID is folded back, writing the third and fourth parts as
        // "slotSsubslot"; other shapes pass through.
        if ((aid_Split != null) && (aid_Split.length == 5)) {
            endPointForTL1 = new StringBuilder();

            endPointForTL1.append(aid_Split[0]);
            endPointForTL1.append('-');
            endPointForTL1.append(aid_Split[1]);
            endPointForTL1.append('-');

            endPointForTL1.append(aid_Split[2]);
            endPointForTL1.append('S');
            endPointForTL1.append(aid_Split[3]);
            endPointForTL1.append('-');
            endPointForTL1.append(aid_Split[4]);
            return endPointForTL1.toString();
        } else {
            return endPoint;
        }

    }

    /**
     * @param endPoint
     * @param eqptModel
     * @return
     */
    public static String getEndPointTL1Aid(final String endPoint, final EquipmentModel eqptModel) {
        if ((endPoint != null) && (!endPoint.isEmpty()) && (eqptModel != null)) {
            return eqptModel.getAidwithSubPort(endPoint);

        } else {
            return endPoint;
        }

    }

    /**
     * @param str
     * @return
     */
    public static boolean isAllZeros(final String str) {

        boolean bool = true;
        // An empty string counts as all zeros.
        if (!str.isEmpty()) {
            for (int i = 0; i < str.length(); i++) {
                if (str.charAt(i) != 0x30) {
                    return false;
                }
            }
        }
        return bool;
    }

    /**
     * @param str
     * @return
     */
    public static boolean isAllCharaterSame(final String str) {

        // An empty string counts as all characters the same.
        if (!str.isEmpty()) {
            Character c = str.charAt(0);

            for (int i = 0; i < str.length(); i++) {

                if (str.charAt(i) != c) {

                    return false;
                }
            }
        }
        return true;
    }

    /**
     * @param str
     * @return
     */
    public static boolean hasRepeatingCharacters(final String str) {
        // An empty string makes lps zero-length, so reading lps[lengthOfString - 1] throws;
        // callers must pass at least one character.
        final int lengthOfString = str.length();
        int[] lps = new int[lengthOfString];
        computeLPSArray(str, lengthOfString, lps);
        final int len = lps[lengthOfString - 1];
        // Text is a whole repeat of a shorter block exactly when the longest proper prefix that is
        // also a suffix is non-zero and the length is divisible by the leftover length; "abab"
        // gives lps 2 and 4 % 2 == 0, while "aba" gives lps 1 and 3 % 2 != 0.
        boolean isRepetingCharExist = len > 0 && (lengthOfString % (lengthOfString - len) == 0);
        return isRepetingCharExist;
    }

    /**
     * Builds the prefix-function table: lps[i] is the length of the longest proper prefix of
     * str[0..i] that is also a suffix of it, for the first M characters.
     */
    private static void computeLPSArray(final String str, final int M, final int lps[]) {
        int len = 0;
        int i;

        // A single character has no proper prefix, so the first entry is always zero.
        lps[0] = 0;

        i = 1;
        while (i < M) {
            if (str.charAt(i) == str.charAt(len)) {
                len++;
                lps[i] = len;
                i++;
            } else {
                if (len != 0) {
                    // On a mismatch, fall back to the next shorter border instead of restarting,
                    // so each character is visited a bounded number of times; i is not advanced
                    // here.
                    len = lps[len - 1];
                } else {
                    lps[i] = 0;
                    i++;
                }
            }
        }
    }
}
