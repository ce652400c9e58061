/*
 * Turns a list of SNCData records into the display values of a control-plane SNC table.
 * populateTable stores the control plane type info and then hands the list to the superclass, and
 * getValueAt maps a row index and a column key to one cell value. Most keys read a typed getter on
 * SNCData and rewrite it into display text. For rows whose end point state is "Terminating", many
 * keys show an empty string unless the raw SNC row map holds that key, while other rows always use
 * the getter. Keys with no branch of their own fall through to getRowValue, which reads the raw
 * row map. The cpTypeInfo field is shared state: populateTable must run before getValueAt reads
 * the service type, endpoint or timeslot columns, because those branches dereference it.
 */
package com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.client;

import com.sellara.optical.viking.controlPlane.ControlPlaneHelper;
import com.sellara.optical.viking.controlPlane.ControlPlaneTableDataModel;
import com.sellara.optical.viking.controlPlane.fsm.CPTypeInfo;
import com.sellara.optical.viking.controlPlane.fsm.ControlPlaneType;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.common.util.SNCConstants;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.common.util.SNCHelper;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.server.SNCData;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.connections.crossconnects.common.SONETSDHTranslatorWrapper;
import com.jalnovel.optical.viking.equipment.EquipmentModel;
import com.jalnovel.tnui.protocol.Session;

import java.util.List;

/**
 * Table model for SNCData rows; the session it is given is cast to Viking wherever bay and shelf
 * IDs are appended, so it must be a Viking instance or those columns throw ClassCastException.
 */
public class SNCTableModel extends ControlPlaneTableDataModel<SNCData> {

    /**
     * Constructor for SNC Table Model
     * 
     * @param session
     *            {@link Session}
     * @param shelfModel
     *            {@link VikingShelfModel}
     * @param equipmentModel
     *            {@link EquipmentModel}
     */
    public SNCTableModel(Session session, VikingShelfModel shelfModel, EquipmentModel equipmentModel) {
        // Only stores the collaborators; shelfModel and equipmentModel are used solely to convert
        // endpoints and timeslots to display form through SNCHelper.
        this.session = session;
        this.shelfModel = shelfModel;
        this.equipmentModel = equipmentModel;
    }

    /**
     * Method to populate the table with SNCData
     * 
     * @param parameterList
     *            list of {@link SNCData}
     * @param cpTypeInfo
     *            control plane type information
     */
    public void populateTable(List<SNCData> parameterList, CPTypeInfo cpTypeInfo) {
        // Stored before the superclass takes the list, so that any cell read after population sees
        // the type info matching these rows.
        this.cpTypeInfo = cpTypeInfo;
        super.populateTable(parameterList);
    }

    /**
     * Gets the Value from SNCData as per the Model Key
     * 
     * @param rowIndex
     * @param modelKey
     * @return Value of the SNCData
     */
    @Override
    public Object getValueAt(final Integer rowIndex, final String modelKey) {

        // Stays null when no SNCData exists for the row, so the caller gets null for that cell
        // whatever the key.
        Object returnValue = null;

        // Row lookup is done by the superclass; a null result skips every key branch below.
        SNCData data = getDataType(rowIndex);

        if (data != null) {

            // The service type column shows the enum constant name of the current control plane
            // type, the same for every row.
            if (modelKey.equals(ControlPlaneHelper.CP_SERVICE_TYPE)) {
                returnValue = cpTypeInfo.getCpType().name();
            } else if (modelKey.equals("ID")) {
                // The AID is shown with the bay/shelf ID added by the Viking session when it
                // applies.
                returnValue = ((Viking) session).checkAndAppendBayShelfID(data.getAid());
            } else if (modelKey.equals("Label")) {
                returnValue = data.getLabel();
            } else if (modelKey.equals("End Point Type")) {
                returnValue = data.getSNCepState();
            } else if (modelKey.equals("Primary State")) {
                returnValue = data.getPrimaryState();
            } else if (modelKey.equals("sst")) {
                returnValue = data.getSecondaryState();
            } else if (modelKey.equals("Permanent")) {
                // Pattern used by many keys below: a Terminating row reports only parameters
                // present in its raw row map, so a missing TYPE shows "" rather than whatever the
                // getter returns; every other row always shows the getter value.
                if (data.getSNCepState().equals("Terminating")) {
                    if (data.getSncRow().containsKey("TYPE")) {
                        returnValue = data.getType();
                    } else {
                        returnValue = "";
                    }
                } else {
                    returnValue = data.getType();
                }
            } else if (modelKey.equals("Signal Type")) {
                if (data.getSNCepState().equals("Terminating")) {
                    if (data.getSncRow().containsKey("ENDPTSIZE")) {
                        // Endpoint size is converted to its string form and then translated to
                        // SONET or SDH display text for this session.
                        returnValue = SONETSDHTranslatorWrapper.translateToDisplayMode(session, data.getEndPointSize().toString());
                    } else {
                        returnValue = "";
                    }
                } else {
                    returnValue = SONETSDHTranslatorWrapper.translateToDisplayMode(session, data.getEndPointSize().toString());
                }
            } else if (modelKey.equals("On Home Route")) {
                returnValue = data.getHomeDTLAct();
            } else if (modelKey.equals("HOMEDTLAVAIL")) {
                returnValue = data.getHomeDTLAvailable();
            } else if (modelKey.equals("EP Status")) {
                returnValue = data.getActualSNCState();
            } else if (modelKey.equals("Shelf")) {
                returnValue = data.getShelf();
            } else if (modelKey.equals("PRIMOVPNID")) {
                // The primary OVPN ID is passed through removeDelimiters with '&' and the result
                // rejoined with ',' for display.
                returnValue = SNCHelper.convertListToDelimitedString(ControlPlaneHelper.removeDelimiters(data.getPrimaryOvpnId(),
                        '&'), ',').toString();
            } else if (modelKey.equals("SECOVPNID")) {
                returnValue = SNCHelper.convertListToDelimitedString(ControlPlaneHelper.removeDelimiters(data.getSecondaryOvpnId(),
                        '&'), ',').toString();
            } else if (modelKey.equals("PRIMOVPNIDFILTER")) {
                // The filter variant wraps the same comma list in leading and trailing commas, for
                // example "5,7" becomes ",5,7,", so a substring match on ",5," hits the whole ID 5
                // but not 15.
                returnValue = getOvpnIdFilterValue(SNCHelper.convertListToDelimitedString(ControlPlaneHelper.removeDelimiters(
                        data.getPrimaryOvpnId(), '&'), ',').toString());
            } else if (modelKey.equals("SECOVPNIDFILTER")) {
                returnValue = getOvpnIdFilterValue(SNCHelper.convertListToDelimitedString(ControlPlaneHelper.removeDelimiters(
                        data.getSecondaryOvpnId(), '&'), ',').toString());
            } else if (modelKey.equals("DTLSN")) {
                if (data.getSNCepState().equals("Terminating")) {
                    if (data.getSncRow().containsKey("DTLSN")) {
                        // Any value starting with NONE, in any case, shows as "None", for example
                        // "none-1" gives "None"; other values get the bay/shelf ID appended.
                        returnValue = data.getDTLsn().toUpperCase().startsWith("NONE") ? "None"
                                : ((Viking) session).checkAndAppendBayShelfID(data.getDTLsn());
                    } else {
                        returnValue = "";
                    }
                } else {
                    returnValue = data.getDTLsn().toUpperCase().startsWith("NONE") ? "None"
                            : ((Viking) session).checkAndAppendBayShelfID(data.getDTLsn());
                }
            } else if (modelKey.equals("NVDTLSN")) {
                if (data.getSNCepState().equals("Terminating")) {
                    if (data.getSncRow().containsKey("NVDTLSN")) {
                        // Same NONE rule as DTLSN, but the value is shown without bay/shelf ID
                        // handling.
                        returnValue = data.getNVDTLsn().toUpperCase().startsWith("NONE") ? "None" : data.getNVDTLsn();
                    } else {
                        returnValue = "";
                    }
                } else {
                    returnValue = data.getNVDTLsn().toUpperCase().startsWith("NONE") ? "None" : data.getNVDTLsn();
                }
            } else if (modelKey.equals("DTLEXCL")) {
                if (data.getSNCepState().equals("Terminating")) {
                    if (data.getSncRow().containsKey("DTLEXCL")) {
                        // Terminating rows without DTLEXCL show ""; otherwise getDTLExclValue
                        // turns YES/NO into Yes/No.
                        returnValue = getDTLExclValue(data);
                    } else {
                        returnValue = "";
                    }
                } else {
                    returnValue = getDTLExclValue(data);
                }
            } else if (modelKey.equals("MESHRST")) {
                if (data.getSNCepState().equals("Terminating")) {
                    // For this key, presence is judged by searching SNCData's string form for the
                    // text "MESHRST", not by the row map. The value then shows "Yes" only for "ON"
                    // in any case; any other value, null included, shows "No".
                    if (data.toString().contains("MESHRST")) {
                        returnValue = !"ON".equalsIgnoreCase(data.getMESHRST()) ? "No"
                                : "Yes";
                    } else {
                        returnValue = "";
                    }
                } else {
                    returnValue = !"ON".equalsIgnoreCase(data.getMESHRST()) ? "No"
                            : "Yes";
                }
            } else if (modelKey.equals("PRTT")) {
                // Values are upper-cased before an exact match, so the check is case-insensitive
                // and UNPROTECTED_LOW is not confused with UNPROTECTED. Both UNPROTECTED and
                // UNPROTECTED_HIGH show "Unprotected High Lines"; null or any other value shows
                // "".
                String protClassType = data.getPRTT();
                if ((protClassType != null) && protClassType.toUpperCase().equals("UNPROTECTED_LOW")) {
                    returnValue = "Unprotected Low Lines";
                } else if ((protClassType != null) && protClassType.toUpperCase().equals("UNPROTECTED_HIGH")) {
                    returnValue = "Unprotected High Lines";
                } else if ((protClassType != null) && protClassType.toUpperCase().equals("APS_VLSR_PROTECTED")) {
                    returnValue = "APS/VLSR Protected";
                } else if ((protClassType != null) && protClassType.toUpperCase().equals("APS_VLSR_UNPROTECTED")) {
                    returnValue = "APS/VLSR/Unprotected";
                } else if ((protClassType != null) && protClassType.toUpperCase().equals("UNPROTECTED_PROTECT")) {
                    returnValue = "Unprotected/Protect Lines";
                } else if ((protClassType != null) && protClassType.toUpperCase().equals("UNPROTECTED")) {
                    returnValue = "Unprotected High Lines";
                } else {
                    returnValue = "";
                }
            } else if (modelKey.equals("MAXADMWEIGHT")) {
                if (data.getSNCepState().equals("Terminating")) {
                    if (data.getSncRow().containsKey("MAXADMWEIGHT")) {
                        // Maximum admin weight is shown raw, with the usual blank for a
                        // Terminating row that lacks the key.
                        returnValue = data.getMaxadminWeight();
                    } else {
                        returnValue = "";
                    }
                } else {
                    returnValue = data.getMaxadminWeight();
                }
            } else if (modelKey.equals("ARD")) {

                if (data.getSNCepState().equals("Terminating")) {
                    // Presence uses the same string-form text search as MESHRST, and "ON" in any
                    // case maps to "Yes", anything else to "No".
                    if (data.toString().contains("ARD")) {
                        returnValue = !"ON".equalsIgnoreCase(data.getARD()) ? "No"
                                : "Yes";
                    } else {
                        returnValue = "";
                    }
                } else {
                    returnValue = !"ON".equalsIgnoreCase(data.getARD()) ? "No"
                            : "Yes";
                }
            } else if (modelKey.equals("REGROOM")) {

                if (data.getSNCepState().equals("Terminating")) {
                    // Same text search and ON/Yes, else No mapping as MESHRST and ARD.
                    if (data.toString().contains("REGROOM")) {
                        returnValue = !"ON".equalsIgnoreCase(data.getRegroom()) ? "No"
                                : "Yes";
                    } else {
                        returnValue = "";
                    }
                } else {
                    returnValue = !"ON".equalsIgnoreCase(data.getRegroom()) ? "No"
                            : "Yes";
                }
            } else if (modelKey.equals("PRIORITY")) {
                if (data.getSNCepState().equals("Terminating")) {
                    if (data.getSncRow().containsKey("PRIORITY")) {
                        // Priority is shown raw, blank for a Terminating row without the key.
                        returnValue = data.getPriority();
                    } else {
                        returnValue = "";
                    }
                } else {
                    returnValue = data.getPriority();
                }
            } else if (modelKey.equals("SNCLINETYPE")) {
                // A null or empty line type shows ""; "PROTECT" in any case shows "Protection";
                // any other value shows "Working".
                String lineType = data.getSNCPLineType();
                if ((lineType == null) || lineType.equals("")) {
                    returnValue = "";
                } else {
                    returnValue = !"PROTECT".equalsIgnoreCase(data.getSNCPLineType()) ? "Working"
                            : "Protection";
                }
            } else if (modelKey.equals("PEERSNC")) {
                if (data.getSNCepState().equals("Terminating")) {

                    if (data.getSncRow().containsKey("PEERSNC")) {
                        // Peer SNC and peer origin follow the Terminating presence rule and are
                        // shown raw.
                        returnValue = data.getPeerSNC();
                    } else {
                        returnValue = "";
                    }
                } else {
                    returnValue = data.getPeerSNC();
                }
            } else if (modelKey.equals("PEERORIGIN")) {
                if (data.getSNCepState().equals("Terminating")) {
                    if (data.getSncRow().containsKey("PEERORIGIN")) {
                        returnValue = data.getPeerOrigin();
                    } else {
                        returnValue = "";
                    }
                } else {
                    returnValue = data.getPeerOrigin();
                }
            } else if (modelKey.equals("TRVRT")) {
                if (data.getSNCepState().equals("Terminating")) {
                    if (data.getSncRow().containsKey("TRVRT")) {
                        // Time to revert is shown raw, blank for a Terminating row without TRVRT.
                        returnValue = data.getTimetoRevert();
                    } else {
                        returnValue = "";
                    }
                } else {
                    returnValue = data.getTimetoRevert();
                }
            } else if (modelKey.equals("RVRTT")) {
                if (data.getSNCepState().equals("Terminating")) {
                    if (data.getSncRow().containsKey("RVRTT")) {
                        // Only "SNC_NO_REVERT" in any case shows "No"; every other value, null
                        // included, shows "Yes".
                        returnValue = "SNC_NO_REVERT".equalsIgnoreCase(data.getRvrtt()) ? "No" : "Yes";
                    } else {
                        returnValue = "";
                    }
                } else {
                    returnValue = "SNC_NO_REVERT".equalsIgnoreCase(data.getRvrtt()) ? "No" : "Yes";
                }
            } else if (modelKey.equals("BCKOP")) {
                if (data.getSNCepState().equals("Terminating")) {
                    if (data.getSncRow().containsKey("BCKOP")) {
                        // Backoff period is shown raw, blank for a Terminating row without BCKOP.
                        returnValue = data.getBackoffPeriod();
                    } else {
                        returnValue = "";
                    }
                } else {
                    returnValue = data.getBackoffPeriod();
                }
            } else if (modelKey.equals("LEP")) {
                if (data.getSNCepState().equals("Terminating")) {
                    if (data.getSncRow().containsKey("LEP")) {
                        // The local endpoint goes through three steps: getEndpointForDisplayMode,
                        // with the LEP passed as both the endpoint and the reference endpoint,
                        // then subSlotSubPortHandling using the control plane type and the GEP
                        // flag, and finally the bay/shelf ID.
                        returnValue = ((Viking) session).checkAndAppendBayShelfID((SNCHelper.subSlotSubPortHandling(SNCHelper
                                .getEndpointForDisplayMode(shelfModel, equipmentModel, cpTypeInfo, data.getLEP().toString(),
                                        data.getLEP().toString()), cpTypeInfo.getCpType(), data.getGEPEnabled())));
                    } else {
                        returnValue = "";
                    }
                } else {
                    returnValue = ((Viking) session).checkAndAppendBayShelfID((SNCHelper.subSlotSubPortHandling(SNCHelper
                            .getEndpointForDisplayMode(shelfModel, equipmentModel, cpTypeInfo, data.getLEP().toString(), data.getLEP()
                                    .toString()), cpTypeInfo.getCpType(), data.getGEPEnabled())));
                }
            } else if (modelKey.equals("RMTNODE")) {
                if (data.getSNCepState().equals("Terminating")) {
                    if (data.getSncRow().containsKey("RMTNODE")) {
                        // Remote node is shown raw, blank for a Terminating row without RMTNODE.
                        returnValue = data.getRMTNODE();
                    } else {
                        returnValue = "";
                    }
                } else {
                    returnValue = data.getRMTNODE();
                }
            } else if (modelKey.equals("RMTEP")) {
                if (data.getSNCepState().equals("Terminating")) {
                    if (data.getSncRow().containsKey("RMTEP")) {
                        // On Terminating rows the remote endpoint is converted by
                        // getEndpointForDisplayMode with the local LEP as reference.
                        returnValue = ((Viking) session).checkAndAppendBayShelfID(SNCHelper.subSlotSubPortHandling(SNCHelper
                                .getEndpointForDisplayMode(shelfModel, equipmentModel, cpTypeInfo, data.getRemoteEndPoint().toString(),
                                        data.getLEP()), cpTypeInfo.getCpType(), data.getGEPEnabled()));
                    } else {
                        returnValue = "";
                    }
                } else {
                    // On other rows the remote endpoint is converted by the SONET/SDH translator
                    // instead of getEndpointForDisplayMode; both paths then apply
                    // sub-slot/sub-port handling and the bay/shelf ID.
                    returnValue = ((Viking) session).checkAndAppendBayShelfID(SNCHelper.subSlotSubPortHandling(
                            SONETSDHTranslatorWrapper.translateToDisplayMode(session, data.getRemoteEndPoint().toString()),
                            cpTypeInfo.getCpType(), data.getGEPEnabled()));
                }
            } else if (modelKey.equals("RMTTIMESLOT")) {
                // Both conditions are combined into one test, so only a Terminating row lacking
                // the key shows ""; every other row converts the timeslot.
                if (data.getSNCepState().equals("Terminating")
                        && !data.getSncRow().containsKey("RMTTIMESLOT")) {
                    returnValue = "";
                } else {
                    if (cpTypeInfo.getCpType().equals(ControlPlaneType.OTN)) {

                        // "&&" must be replaced before "&": "1&&3&5" becomes "1-3&5" and then
                        // "1-3,5". The reverse order would turn "&&" into ",,". OTN rows show the
                        // result directly.
                        returnValue = data.getRemoteTimeSlot().replaceAll("&&", "-")
                                .replaceAll("&", ",");

                    } else {
                        // Rows of other control plane types reformat the converted timeslot
                        // according to the SNC mode, using the LEP and the endpoint size.
                        returnValue = SNCHelper.getTimeslotBasedOnSNCMode(shelfModel, equipmentModel, cpTypeInfo,
                                data.getRemoteTimeSlot().replaceAll("&&", "-")
                                        .replaceAll("&", ","),
                                data.getLEP(), data.getEndPointSize());
                    }
                }
            } else if (modelKey.equals("RMTPATHPROTECTION")) {
                // NONE, HIGH_ORDER and LOW_ORDER, in any case, map to display words, each subject
                // to the Terminating presence rule; null, empty or any other value shows "".
                String rmpathprotType = data.getRmtPathProtection();
                if ((rmpathprotType != null) && !rmpathprotType.equals("")
                        && rmpathprotType.toUpperCase().equals("NONE")) {
                    if (data.getSNCepState().equals("Terminating")) {
                        if (data.getSncRow().containsKey("RMTPATHPROTECTION")) {
                            returnValue = "None";
                        } else {
                            returnValue = "";
                        }
                    } else {
                        returnValue = "None";
                    }
                } else if ((rmpathprotType != null) && !rmpathprotType.equals("")
                        && rmpathprotType.toUpperCase().equals("HIGH_ORDER")) {
                    if (data.getSNCepState().equals("Terminating")) {
                        if (data.getSncRow().containsKey("RMTPATHPROTECTION")) {
                            returnValue = "High Order";
                        } else {
                            returnValue = "";
                        }
                    } else {
                        returnValue = "High Order";
                    }
                } else if ((rmpathprotType != null) && !rmpathprotType.equals("")
                        && rmpathprotType.toUpperCase().equals("LOW_ORDER")) {
                    if (data.getSNCepState().equals("Terminating")) {
                        if (data.getSncRow().containsKey("RMTPATHPROTECTION")) {
                            returnValue = "Low Order";
                        } else {
                            returnValue = "";
                        }
                    } else {
                        returnValue = "Low Order";
                    }
                } else {
                    returnValue = "";
                }
            } else if (modelKey.equals("ORIGINDSPS")) {
                // Null or empty shows "". UNPROTECTED and HIGH_ORDER map to display words under
                // the Terminating rule. Any other value falls to getRowValue, which returns the
                // raw row map entry for this key with no Terminating check.
                String origindspsType = data.getOrigindsps();
                if ((origindspsType == null) || origindspsType.equals("")) {
                    returnValue = "";
                } else if (origindspsType.toUpperCase().equals("UNPROTECTED")) {
                    if (data.getSNCepState().equals("Terminating")) {
                        if (data.getSncRow().containsKey("ORIGINDSPS")) {
                            returnValue = "Unprotected";
                        } else {
                            returnValue = "";
                        }
                    } else {
                        returnValue = "Unprotected";
                    }

                } else if (origindspsType.toUpperCase().equals("HIGH_ORDER")) {
                    if (data.getSNCepState().equals("Terminating")) {
                        if (data.getSncRow().containsKey("ORIGINDSPS")) {
                            returnValue = "High Order";
                        } else {
                            returnValue = "";
                        }
                    } else {
                        returnValue = "High Order";
                    }

                } else {
                    returnValue = getRowValue(data, modelKey);
                }
            } else if (modelKey.equals("ORIGINNSPS")) {
                // Same mapping and fallback as ORIGINDSPS, applied to the origin NSPS value.
                String originnspsType = data.getOriginnsps();
                if ((originnspsType == null) || originnspsType.equals("")) {
                    returnValue = "";
                } else if (originnspsType.toUpperCase().equals("UNPROTECTED")) {

                    if (data.getSNCepState().equals("Terminating")) {
                        if (data.getSncRow().containsKey("ORIGINNSPS")) {
                            returnValue = "Unprotected";
                        } else {
                            returnValue = "";
                        }
                    } else {
                        returnValue = "Unprotected";
                    }
                } else if (originnspsType.toUpperCase().equals("HIGH_ORDER")) {

                    if (data.getSNCepState().equals("Terminating")) {
                        if (data.getSncRow().containsKey("ORIGINNSPS")) {
                            returnValue = "High Order";
                        } else {
                            returnValue = "";
                        }
                    } else {
                        returnValue = "High Order";
                    }

                } else {
                    returnValue = getRowValue(data, modelKey);
                }
            } else if (modelKey.equals("TERMINDSPS")) {
                // Same mapping and fallback as ORIGINDSPS, applied to the terminating DSPS value.
                String termindspsType = data.getTermindsps();
                if ((termindspsType == null) || termindspsType.equals("")) {
                    returnValue = "";
                } else if (termindspsType.toUpperCase().equals("UNPROTECTED")) {
                    if (data.getSNCepState().equals("Terminating")) {
                        if (data.getSncRow().containsKey("TERMINDSPS")) {
                            returnValue = "Unprotected";
                        } else {
                            returnValue = "";
                        }
                    } else {
                        returnValue = "Unprotected";
                    }
                } else if (termindspsType.toUpperCase().equals("HIGH_ORDER")) {
                    if (data.getSNCepState().equals("Terminating")) {
                        if (data.getSncRow().containsKey("TERMINDSPS")) {
                            returnValue = "High Order";
                        } else {
                            returnValue = "";
                        }
                    } else {
                        returnValue = "High Order";
                    }
                } else {
                    returnValue = getRowValue(data, modelKey);
                }
            } else if (modelKey.equals("TERMINNSPS")) {
                // Same mapping and fallback as ORIGINDSPS, applied to the terminating NSPS value.
                String terminnspsType = data.getTerminnsps();
                if ((terminnspsType == null) || terminnspsType.equals("")) {
                    returnValue = "";
                } else if (terminnspsType.toUpperCase().equals("UNPROTECTED")) {
                    if (data.getSNCepState().equals("Terminating")) {
                        if (data.getSncRow().containsKey("TERMINNSPS")) {
                            returnValue = "Unprotected";
                        } else {
                            returnValue = "";
                        }
                    } else {
                        returnValue = "Unprotected";
                    }
                } else if (terminnspsType.toUpperCase().equals("HIGH_ORDER")) {
                    if (data.getSNCepState().equals("Terminating")) {
                        if (data.getSncRow().containsKey("TERMINNSPS")) {
                            returnValue = "High Order";
                        } else {
                            returnValue = "";
                        }
                    } else {
                        returnValue = "High Order";
                    }
                } else {
                    returnValue = getRowValue(data, modelKey);
                }
            } else if (modelKey.equals("CKTID")) {
                if (data.getSNCepState().equals("Terminating")) {
                    if (data.getSncRow().containsKey("CKTID")) {
                        // Circuit ID gets the bay/shelf ID appended, blank for a Terminating row
                        // without CKTID.
                        returnValue = ((Viking) session).checkAndAppendBayShelfID(data.getCktid());
                    } else {
                        returnValue = "";
                    }
                } else {
                    returnValue = ((Viking) session).checkAndAppendBayShelfID(data.getCktid());
                }
            } else if (modelKey.equals("MP2CP")) {
                // The Terminating rule and the YES/NO wording are both handled inside
                // getInServiceTakeoverStatus.
                returnValue = getInServiceTakeoverStatus(data);
            } else if (modelKey.equals("WVL")) {
                returnValue = data.getWavelength();
            } else if (modelKey.equals("WVLNO")) {
                returnValue = data.getWavelengthNo();
            } else if (modelKey.equals("WVLGRID")) {
                String grid = data.getWavelengthGrid();
                // A non-empty grid on a Terminating row becomes "Not Applicable" and an empty grid
                // stays empty. A null grid fails "".equals, so on a Terminating row it also
                // becomes "Not Applicable", while on other rows it stays null.
                if (!"".equals(grid) && data.getSNCepState() != null
                        && data.getSNCepState().equals("Terminating")) {
                    grid = "Not Applicable";
                }
                returnValue = grid;
            } else if (modelKey.equals("DPFLTALMTIME")) {
                returnValue = data.getDataPathFaultAlarmTimer();
            } else if (modelKey.equals("MODE")) {
                // Mode, ROCF and ROCF hold-off raw values are converted through the helper methods
                // on the SNCConstants enums.
                returnValue = SNCConstants.SNCMode.getValueForDisplay(data.getSncMode());
            } else if (modelKey.equals("ROCF")) {
                returnValue = SNCConstants.RocfOptions.getROCFValForTl1(data.getRocf());
            } else if (modelKey.equals("ROCFHOLDOFF")) {
                returnValue = SNCConstants.RocfHoldOffOptions.getRocfHoldOffForTl1(data.getRocfHoldoff());
            } else if (modelKey.equals("RESIZABLE")) {
                returnValue = getResizableValue(data);
            } else if (modelKey.equals("ASSOCSNCG")) {
                returnValue = ((Viking) session).checkAndAppendBayShelfID(data.getAssociatedSNCG());
            } else if (modelKey.equals("GROUPED")) {
                returnValue = getGroupedStatus(data);
            } else if (modelKey.equals("FREQUENCY")) {
                returnValue = data.getSpectralAssignment();
            } else if (modelKey.equals("MAXFREQ")) {
                returnValue = data.getMaxFreq();
            } else if (modelKey.equals("MINFREQ")) {
                returnValue = data.getMinFreq();
            } else if (modelKey.equals("CURRFREQUENCY")) {
                returnValue = data.getCurrentFrequency();
            } else if (modelKey.equals("CCMODE")) {
                // Both restoration speed columns look up their raw mode in
                // SNCConstants.restorationSpeedModes to get the display text.
                returnValue = SNCConstants.restorationSpeedModes.get(data.getCCMODE());
            } else if (modelKey.equals("MRCCMODE")) {
                returnValue = SNCConstants.restorationSpeedModes.get(data.getMRCCMODE());
            } else {
                // Any key without its own branch reads the raw row map through getRowValue.
                returnValue = getRowValue(data, modelKey);
            }

        }

        return returnValue;

    }

    /**
     * Gets the raw value for the model key from the SNC row
     * 
     * @param data
     *            SNCData
     * @param modelKey
     * @return value stored in the SNC row
     */
    private Object getRowValue(SNCData data, String modelKey) {

        Object returnValue = null;

        // Only the TCM level key is treated differently among the OTN parameters; every other key,
        // OTN or not, is a plain row map lookup.
        if (SNCConstants.SNCComponentDetails.isOTNParameters(modelKey)) {
            if (modelKey.equals(SNCConstants.SNCComponentDetails.TCM_LEVEL.getTl1ParameterName())) {
                // TL1 reports 0 when TCM monitoring is off; it is shown as Disable
                String result = data.getSncRow().get(modelKey);
                // The null check covers rows that lack the TCM level entry; such rows return null
                // unchanged.
                if ((result != null) && result.equalsIgnoreCase("0")) {
                    result = "Disable";
                }

                returnValue = result;
            } else {
                returnValue = data.getSncRow().get(modelKey);
            }

        } else {
            returnValue = data.getSncRow().get(modelKey);
        }

        return returnValue;
    }

    /**
     * Gets the In Service takeover status of SNCData
     * 
     * @param data
     *            SNCData
     * @return Inservice takeover status as string
     */
    private String getInServiceTakeoverStatus(SNCData data) {

        String result = null;

        // A Terminating row without MP2CP yields "", which passes through the YES/NO mapping below
        // unchanged.
        if (data.getSNCepState().equals("Terminating")) {
            if (data.getSncRow().containsKey("MP2CP")) {
                result = data.getMP2CP();
            } else {
                result = "";
            }
        } else {
            result = data.getMP2CP();
        }

        if (result != null) {
            // Matching here is case-sensitive, unlike the other Yes/No helpers: only "NO" and
            // "YES" are reworded, so a value such as "no" is shown as it is.
            if ("NO".equals(result)) {
                result = "No";
            } else if ("YES".equals(result)) {
                result = "Yes";
            }
        }

        return result;
    }

    private String getDTLExclValue(SNCData data) {

        String result = null;

        // "NO" or "YES" in any case become "No" or "Yes"; any other value, null included, is
        // returned unchanged.
        if ("NO".equalsIgnoreCase(data.getDTLexcl())) {
            result = "No";
        } else if ("YES".equalsIgnoreCase(data.getDTLexcl())) {
            result = "Yes";
        } else {
            result = data.getDTLexcl();
        }

        return result;
    }

    private String getResizableValue(SNCData data) {

        String result = null;

        // Same Yes/No rewording as getDTLExclValue, applied to the resizable flag.
        if ("NO".equalsIgnoreCase(data.getResizable())) {
            result = "No";
        } else if ("YES".equalsIgnoreCase(data.getResizable())) {
            result = "Yes";
        } else {
            result = data.getResizable();
        }

        return result;
    }

    private String getGroupedStatus(SNCData data) {

        String result = null;

        // Same Yes/No rewording, applied to the grouped status.
        if ("NO".equalsIgnoreCase(data.getGroupedStatus())) {
            result = "No";
        } else if ("YES".equalsIgnoreCase(data.getGroupedStatus())) {
            result = "Yes";
        } else {
            result = data.getGroupedStatus();
        }

        return result;
    }

    private String getOvpnIdFilterValue(String OvpnId) {
        // Wraps the comma list in commas so that every ID has a comma on both sides; an empty list
        // gives ",,".
        return "," + OvpnId + ",";
    }

    /**
     * Used both as a Viking, to append bay/shelf IDs, and as the session for SONET/SDH display
     * translation.
     */
    private Session session;

    /** {@link VikingShelfModel} instance */
    private VikingShelfModel shelfModel;

    /** Serial version UID */
    static final long serialVersionUID = -1384957943871529828L;

    /** {@link EquipmentModel} instance */
    private EquipmentModel equipmentModel;

    /** {@link CPTypeInfo} instance */
    private CPTypeInfo cpTypeInfo = null;

}
