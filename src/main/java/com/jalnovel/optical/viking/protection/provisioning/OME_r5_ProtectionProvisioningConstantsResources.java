/*
 * Supplies the English display text for a protection provisioning screen as a Java resource
 * bundle. The text covers scheme names, table column headers, edit dialog labels and notes,
 * progress messages, confirmation warnings, and error texts keyed by TL1 error codes. One static
 * table holds every entry, and the bundle's only method returns that table to ListResourceBundle,
 * which builds a key lookup from it on the first query. Callers read the text with getString or
 * getObject. Most values are plain strings, but a few are MessageFormat objects, and those must be
 * read with getObject and a cast because getString would fail on them. Nothing is computed here,
 * so changing any text means editing the table.
 */
package com.jalnovel.optical.viking.protection.provisioning;

import java.text.MessageFormat;
import java.util.ListResourceBundle;

/**
 * ListResourceBundle copies the pairs into a hash map, so a key that appears twice resolves to its
 * last entry. For example, "delete warning1-TMUX" yields the 1+1 equipment protection text rather
 * than the earlier TMUX text. Likewise, "EditDialog.Has cross-connects-on-protection facility"
 * yields the line OTM3 wording, and "Unprotected-1PLUS1.L2SS.EvenSlot.EditDialog" yields the
 * version with a {0} placeholder. Moving or deleting a later duplicate therefore changes what
 * users see. If a key is absent here, the lookup goes to a parent bundle when one is set;
 * otherwise getString or getObject throws MissingResourceException.
 */
public class OME_r5_ProtectionProvisioningConstantsResources extends ListResourceBundle implements ResourceAdapter
{
   /**
    * Each row holds a key and a value, and ListResourceBundle throws NullPointerException for a
    * null key or value when it loads the table. Some string values, such as
    * "edit.concurrent.warning" and "BLSR.EditDialog.Ring Map Error", keep literal {0} and {1}
    * placeholders until a caller formats them. Among the MessageFormat values, "BLSR.delete
    * warning1" takes three arguments. Time codes map in both directions, so "100 milliseconds"
    * gives "100-MSEC" and "100-MSEC" gives "100 milliseconds". However, the reverse rows have no
    * entries for 60 through 90 milliseconds or for 1000 milliseconds.
    */
   public static final Object[][] contents = {
      { "Protection Provisioning", "Protection Provisioning" },
      { "1+1 linear", "1+1 linear" },
      { "1+1 linear IntraCard", "1+1 linear IntraCard" },
      { "1+1 GE", "1+1 GE" },
      { "1+1 Equipment",  "1+1" },
      { "1+1 PTP",  "1+1" },
      { "Unprotected", "Unprotected" },
      { "Unprotected-UPSR", "Unprotected or UPSR" },
      { "Unprotected-SNCP", "Unprotected or SNCP" },
      { "BLSR", "2F BLSR" },
      { "4F BLSR", "4F BLSR" },
      { "HERS", "HERS" },
      { "1FORN", "1:N" },
      { "1PLUS1TPT", "1+1 TPT" },
      { "1PLUS1PTPT", "1+1 Port TPT"},
      { "ASNCP", "A-SNCP"},
      { "Switch mode:", "Switch mode:" },
      { "1+1", "1+1" },
      { "add warning1-SP", "Changing the protection scheme of the SP card from Unprotected to " +
      		"1+1 will change the configuration to 1+1 equipment protection.\n"},
      { "1PLUS1.ADD-SPMismatch.EditDialog", "The equipment on the protection slot is not a SP card, hence cannot provision protection."}, 
      { "1PLUS1.ADD-NOEquipment.EditDialog", "1+1 equipment protection cannot be added because there is no equipment provisioned in the adjacent slot."},
      { "1+1", "1+1" }, 
      { "add warning1-PTSIF", "Changing the protection scheme of the PTSIF card from Unprotected to " +
      "1+1 will change the configuration to 1+1 equipment protection.\n"},
      { "1PLUS1.ADD-PTSIFMismatch.EditDialog", "The equipment on the protection slot is not a PDH card, hence cannot provision protection."},  
      { "Bidirectional", "Bidirectional" },
      { "Unidirectional", "Unidirectional" },
      { "Equipment", "Equipment" },
      { "Layer 2", "Layer 2" },
      { "Layer 3", "Layer 3" },
      { "LACP", "LACP" },
      { "SWMODE", "SWMODE" },
      { "NA", "-" },
      { "EAST_2FBLSR", "East" },
      { "WEST_2FBLSR", "West" },
      { "EAST_WKR", "Working East" },
      { "WEST_WKR", "Working West" },
      { "EAST_PR", "Protection East" },
      { "WEST_PR", "Protection West" },
      { "WRKING", "Working" },
      { "PROTION", "Protection" },
      { "On", "On" },
      { "Off", "Off" },
      { "Yes", "Yes" },
      { "No", "No" },
  	  { "Low", "Low" },
      { "High", "High" }, 
      { "Equipment type:", "Equipment type:" },
      { "Type:", "Type:" },
      { "Edit...", "Edit..." },
      { "table.Slot", "Slot" },
      { "table.Shelf-Slot", "Unit" },
      { "table.Shelf-Slot-Port", "Unit" },
      { "table.Scheme", "Scheme" },
      { "table.Label", "Label" },
      { "table.Switch Mode", "Switch Mode" },
      { "table.Revertive Mode", "Revertive Mode" },
      { "table.RouteDiversity", "Route Diversity" },
      { "table.RemoteStandard", "Remote Standard" },
      { "table.ProtectionSlot", "Protection" },
      { "table.SwitchMode", "Switch mode" },
      { "table.Priority", "Priority" },
      { "table.WTR", "Wait To Restore <br>Time" },
      { "table.SIGTYPE", "Signal Type" },
      { "table.RingWTR", "Wait To Restore Ring <br>Time" },
      { "table.SpanWTR", "Wait To Restore Span <br>Time" },
      { "table.MBRTYPE", "Member Type<br>" },
      { "table.DGT", "Detection Guard    <br>Time" },
      { "table.RGT", "Recovery Guard     <br>Time" },
      { "table.VGT", "Verification Guard <br>Time" },
      { "table.Revertive", "Revertive" },
      { "table.Standby Transmitter Mode", "Standby Transmitter <br>Mode" },
      { "table.Switch Criteria", "Switch <br>Criteria" },
      { "table.Loss Of DC Power Mode", "Loss Of DC Power Mode" },
      { "table.TTOPS", "Transceiver Triggered Switch Enabled" },
      { "table.PrimaryState", "Primary State" },
      { "table.GroupName", "Group Name" },
      { "table.Label", "Label" },
      { "table.SwitchHoldOffTime", "Switch Hold-off Time" },
      { "WRSPAN", "Wait to restore span time:" },
      { "Done", "Done" },
      { "retrieving", "Retrieving protection provisioning information..." },
      { "add", "Adding linear protection..." },
      { "edit", "Editing linear protection..." },
      { "delete", "Removing linear protection..." },
      { "addBlsr", "Adding BLSR protection..." },
      { "editBlsr", "Editing BLSR protection..." },
      { "deleteBlsr", "Removing BLSR protection..." },
      { "add4FBlsr", "Adding 4FBLSR protection..." },
      { "edit4FBlsr", "Editing 4FBLSR protection..." },
      { "delete4FBlsr", "Removing 4FBLSR protection..." },
      { "add1FORN", "Adding 1:N protection..." },
      { "edit1FORN", "Editing 1:N protection..." },
      { "delete1FORN", "Removing 1:N protection..." },
      { "addEth", "Adding 1+1 GE protection..." },
      { "editEth", "Editing 1+1 GE protection..." },
      { "addOtm2", "Adding 1+1 Linear protection..." },
      { "editOtm2", "Editing 1+1 Linear protection..." },
      { "deleteOtm2", "Removing 1+1 Linear protection..." },
      { "addTptOtm2", "Adding 1+1 TPT Protection..." },
      { "deleteTptOtm2", "Removing 1+1 TPT Protection..." },
      { "editTptOtm2", "Editing 1+1 TPT Protection..." },
      { "addOtm3", "Adding 1+1 Linear protection..." },
      { "editOtm3", "Editing 1+1 Linear protection..." },
      { "deleteOtm3", "Removing 1+1 Linear protection..." },
      { "deleteEth", "Removing 1+1 GE protection..." },
      { "addTmux", "Adding 1+1 TMUX protection..." },
      { "editTmux", "Editing 1+1 TMUX protection..." },
      { "deleteTmux", "Removing 1+1 TMUX protection..." },
      { "addL2ss", "Adding 1+1 L2SS protection..." },
      { "editL2ss", "Editing 1+1 L2SS protection..." },
      { "deleteL2ss", "Removing 1+1 L2SS protection..." },
      { "addSp", "Adding 1+1 SP protection..." },
      { "deleteSp", "Removing 1+1 SP protection..." },
      { "addOtm1", "Adding 1+1 Linear protection..."},
      { "editOtm1", "Editing 1+1 Linear protection..."},
      { "deleteOtm1", "Removing 1+1 Linear protection..."},
      { "addOtm0", "Adding 1+1 Linear protection..."},
      { "editOtm0", "Editing 1+1 Linear protection..."},
      { "deleteOtm0", "Removing 1+1 Linear protection..."},  
      { "addOtmFLEX", "Adding 1+1 Linear protection..."},
      { "editOtmFLEX", "Editing 1+1 Linear protection..."},
      { "deleteOtmFLEX", "Removing 1+1 Linear protection..."},
      { "addOtm1X", "Adding 1+1 Linear protection..."},
      { "editOtm1X", "Editing 1+1 Linear protection..."},
      { "deleteOtm1X", "Removing 1+1 Linear protection..."},
      { "addOPTMON", "Adding 1+1 Linear IntraCard protection..." },
      { "editOPTMON", "Editing 1+1 Linear IntraCard protection..." },
      { "deleteOPTMON", "Removing 1+1 Linear IntraCard protection..." },
      { "addTptOc192", "Adding 1+1 TPT Protection..." },
      { "deleteTptOc192", "Removing 1+1 TPT Protection..." },
      { "editTptOc192", "Editing 1+1 TPT Protection..." },
      { "addPortTPT", "Adding 1+1 Port TPT Protection..." },
      { "deletePortTPT", "Removing 1+1 Port TPT Protection..." },
      { "editPortTPT", "Editing 1+1 Port TPT Protection..." },
      { "noData", "There is currently no protection provisioning information on the NE." },
      { "Edit", "Edit" },

      { "EditDialog.Scheme", "Scheme:" },
      { "EditDialog.Label", "Label:" },
      { "EditDialog.Switch Mode", "Switch mode:" },      
      { "EditDialog.Route Diversity", "Route Diversity:" },
      { "EditDialog.On", "On" },
      { "EditDialog.Off", "Off" },
      { "EditDialog.Revertive", "Revertive:" },
      { "EditDialog.Yes", "Yes" },
      { "EditDialog.No", "No" },
      { "EditDialog.Switch Criteria", "Switch Criteria:" },
      { "EditDialog.Loss Of DC Power Mode", "Loss Of DC Power Mode:" },
      { "EditDialog.TransceiverTriggeredSwitch", "Transceiver Triggered Switch Enabled:" },
      { "EditDialog.Primary State", "Primary State:" },
      { "EditDialog.Group ID", "Group ID:"},
      { "EditDialog.Label", "Label:"},
      { "EditDialog.Remote Standard", "Remote Standard:" },
      { "EditDialog.Standby Transmitter Mode", "Standby Transmitter Mode:" },
      { "EditDialog.Priority", "Priority:" },
  	  { "EditDialog.Low", "Low" },
      { "EditDialog.High", "High" },
      { "EditDialog.Wait to restore time:", "Wait to restore time:" },
      { "EditDialog.Wait to restore ring time:", "Wait to restore ring time:" },
      { "EditDialog.ProtectionCard", "Switch Protection:" },
      { "EditDialog.Signal Type:", "Signal Type:" },
      { "EditDialog.DGT", "Detection guard time:" },
      { "EditDialog.RGT", "Recovery guard time:" },
      { "EditDialog.VGT", "Verification guard time:" },
      { "EditDialog.EBER", "Excessive Bit Error Rate" },
      { "EditDialog.NONE", "None" },
      { "EditDialog.IDLE", "Idle Traffic"},
      { "EditDialog.SD", "Signal Degrade"},
      { "EditDialog.Working Member", "Working Member:" },
      { "EditDialog.Protection Member", "Protection Member:" },
      { "EditDialog.SwitchHoldOffTime", "Switch Hold-off Time (ms):" },
      { "0-MIN", "0 minutes" },
      { "1-MIN", "1 minute" },
      { "2-MIN", "2 minutes" },
      { "3-MIN", "3 minutes" },
      { "4-MIN", "4 minutes" },
      { "5-MIN", "5 minutes" },
      { "6-MIN", "6 minutes" },
      { "7-MIN", "7 minutes" },
      { "8-MIN", "8 minutes" },
      { "9-MIN", "9 minutes" },
      { "10-MIN", "10 minutes" },
      { "11-MIN", "11 minutes" },
      { "12-MIN", "12 minutes" },
      { "INFINITE", "Infinite" },
      { "30-SEC", "30 seconds" },
      { "15-MIN", "15 minutes" },
      { "20-MIN", "20 minute" },
      { "25-MIN", "25 minutes" },
      { "30-MIN", "30 minutes" },
      { "35-MIN", "35 minutes" },
      { "40-MIN", "40 minutes" },
      { "45-MIN", "45 minutes" },
      { "50-MIN", "50 minutes" },
      { "55-MIN", "55 minutes" },
      { "60-MIN", "60 minutes" },
      { "0-MSEC", "0 milliseconds" },
      { "5-MSEC", "5 milliseconds" },
      { "10-MSEC", "10 milliseconds" },
      { "15-MSEC", "15 milliseconds" },
      { "20-MSEC", "20 milliseconds" },
      { "25-MSEC", "25 milliseconds" },
      { "30-MSEC", "30 milliseconds" },
      { "35-MSEC", "35 milliseconds" },
      { "40-MSEC", "40 milliseconds" },
      { "45-MSEC", "45 milliseconds" },
      { "50-MSEC", "50 milliseconds" },
      { "60-MSEC", "60 milliseconds" },
      { "70-MSEC", "70 milliseconds" },
      { "80-MSEC", "80 milliseconds" },
      { "90-MSEC", "90 milliseconds" },
      { "100-MSEC", "100 milliseconds" },
      { "200-MSEC", "200 milliseconds" },
      { "300-MSEC", "300 milliseconds" },
      { "400-MSEC", "400 milliseconds" },
      { "500-MSEC", "500 milliseconds" },
      { "600-MSEC", "600 milliseconds" },
      { "700-MSEC", "700 milliseconds" },
      { "800-MSEC", "800 milliseconds" },
      { "900-MSEC", "900 milliseconds" },
      { "1000-MSEC", "1000 milliseconds" },
      { "1-SEC", "1 second" },
      { "2-SEC", "2 seconds" },
      { "3-SEC", "3 seconds" },
      { "4-SEC", "4 seconds" },
      { "5-SEC", "5 seconds" },
      { "6-SEC", "6 seconds" },
      { "7-SEC", "7 seconds" },
      { "8-SEC", "8 seconds" },
      { "9-SEC", "9 seconds" },
      { "10-SEC", "10 seconds" },
      { "0 milliseconds", "0-MSEC" },
      { "5 milliseconds", "5-MSEC" },
      { "10 milliseconds", "10-MSEC" },
      { "15 milliseconds", "15-MSEC" },
      { "20 milliseconds", "20-MSEC" },
      { "25 milliseconds", "25-MSEC" },
      { "30 milliseconds", "30-MSEC" },
      { "35 milliseconds", "35-MSEC" },
      { "40 milliseconds", "40-MSEC" },
      { "45 milliseconds", "45-MSEC" },
      { "50 milliseconds", "50-MSEC" },
      { "100 milliseconds", "100-MSEC" }, 
      { "200 milliseconds", "200-MSEC" },
      { "300 milliseconds", "300-MSEC" },
      { "400 milliseconds", "400-MSEC" },
      { "500 milliseconds", "500-MSEC" },
      { "600 milliseconds", "600-MSEC" },
      { "700 milliseconds", "700-MSEC" },
      { "800 milliseconds", "800-MSEC" },
      { "900 milliseconds", "900-MSEC" },
      { "1 second", "1-SEC" },
      { "2 seconds", "2-SEC" },
      { "3 seconds", "3-SEC" },
      { "4 seconds", "4-SEC" },
      { "5 seconds", "5-SEC" },
      { "6 seconds", "6-SEC" },
      { "7 seconds", "7-SEC" },
      { "8 seconds", "8-SEC" },
      { "9 seconds", "9-SEC" },
      { "10 seconds", "10-SEC" },
      { "GR253", "GR253 Linear SONET" },
      { "G-841", "G-841 SDH" },
      { "EN300","EN300 Linear" },
      { "HERS","HERS" },
      { "GR1230","GR1230 BLSR" },
      { "G783","TTC-783 Annex B Linear" },
      { "G8731","OTN G.873.1" },
      { "TR253","TR253 Linear" },
      { "GR253TT", "GR253 Linear SONET" },
      { "G-841TT", "G-841 SDH" },
      { "EN300TT","EN300 Linear" },
      { "GR1230TT","GR1230 BLSR" },
      { "G783TT","TTC-783 Annex B Linear SDH-J" },
      { "G8731TT","OTN G.873.1" },
      { "TR253TT","TR253 Linear" },
      { "GR253TD", "GR253" },
      { "G-841TD", "G-841" },
      { "EN300TD","EN300" },
      { "GR1230TD","GR1230" },
      { "G783TD","TTC-783" },
      { "G8731TD", "OTN G.873.1" },
      { "TR253TD","TR253" },
      { "SC.NONE", "None" },
      { "SC.EBER", "Excessive Bit Error Rate" },
      { "SC.SD", "Signal Degrade" },
      { "SC.IDLE", "Idle Traffic" },
      { "IDLE", "Idle Traffic" },
      { "DUP", "Duplicate Traffic" },
      { "OFF", "Transmitter Off" },
      { "EditDialog.DescriptText", "Note 1: Provisioning the protection switch mode for one of the " +
        "optical interface facility in a pair automatically provisions the protection switch mode for " +
        "the other optical interface facility in the pair.\n" },
      { "EditDialog.DescriptText-PROTGRP", "Note 2: PROTGRPAPS and PROTGRPOPS share the same Group ID ranges 1..2048, if " +
      		"the ID is used by PROTGRPAPS then it can not be used by PROTGRPOPS, and vice versa.\n"},
      { "EditDialog.DescriptText-XCIF", "Note 1: Provisioning or deprovisioning the protection switch mode for one of the " +
      "optical interface facility in a pair automatically provisions or deprovisions the protection switch mode for " +
  	  "the other optical interface facility in the pair.\n" },
      { "EditDialog.DescriptText-GE", "Note: Provisioning the protection switch mode for one of " +
      "the GE ETH facilities in a pair automatically provisions the protection switch mode for the " +
      "other GE ETH facility in the pair.\n" },
      { "EditDialog.Facility not OOS", "Linear protection cannot be removed because the " +
        "even slot facility is in-service."},
      { "EditDialog.Facility not XCIF OOS", "Linear protection cannot be removed because the " +
      "protection slot facility is in-service."},
      { "EditDialog.Facility not OOS-GE", "1+1 GE protection cannot be removed because the " +
      	"even slot facility is in-service."},
      { "EditDialog.No adjacent facility", "Linear protection cannot be added because there is no " +
  	  "facility provisioned in the adjacent slot. \n" },
      { "EditDialog.No adjacent facility for LAG", "Note 1: Provisioning the protection switch mode for one of " +
    	"the facility in a pair automatically provisions the protection switch mode for " +
    	"the other facility in the pair.\n" + 
    	"1+1 protection cannot be added because there is no " +
  	  "facility provisioned in the adjacent slot. \n" },
  	  { "EditDialog.DescriptText for LAG", "Note 1: Provisioning the protection switch mode for one of " +
    	"the facility in a pair automatically provisions the protection switch mode for " +
    	"the other facility in the pair.\n" },
    	{ "EditDialog.No adjacent facility for Intra", "1+1 Linear Intra Card protection cannot be added because there is no " +
    	"facility provisioned in the adjacent port. \n" },
    	{ "EditDialog.No Adjacent line facility for Intra", "1+1 Linear Intra Card protection cannot be added because there is no " +
  	    "line facility provisioned in the adjacent port. \n" },
  	  { "EditDialog.No 2FBLSR adjacent 40GXCIF OCn facility", "Note 1: 2FBLSR facility protection cannot be added because the selected OCn Facility does not " +
        "have a corresponding OCn facility in the valid working or protection slot with the same port number. \n" +
      	"Note 2: Below is the list of valid working and protection slots to provision 2FBLSR facility protection for... \n" +
  		"6500-7_PKT_OPT slot variant:\n" +
  		"    Valid working slots: 2, 6 \n" +
  		"    Valid protection slots: 4\n" +
  		"-14 slot variant:\n" +
  		"    Valid working slots: 2, 6, 12 \n" +
  		"    Valid protection slots: 4, 10, 14\n" +
  		"-32 slot variant:\n" +
  		"    Valid working slots: 2, 6, 12, 16, 22, 26, 32, 36  \n" +
  		"    Valid protection slots: 4, 8, 14, 18, 24, 28, 34, 38 \n\n" },
  	  { "EditDialog.No 1+1 adjacent 40GXCIF OCn facility", "Note 3: 1+1 facility protection cannot be added because the selected OCn Facility does not " +
        "have a corresponding OCn facility in the valid working or protection slot with the same port number. \n" +
        "Note 4: Below is the list of valid working and protection slots to provision 1+1 facility protection for... \n" +
  		"6500-7_PKT_OPT slot variant:\n" +
  		"    Valid working slots: 2, 6 \n" +
  		"    Valid protection slots: 4\n" +
  		"-14 slot variant:\n" +
  		"    Valid working slots: 2, 6, 12 \n" +
  		"    Valid protection slots: 4, 10, 14\n" +
  		"-32 slot variant:\n" +
  		"    Valid working slots: 2, 6, 12, 16, 22, 26, 32, 36  \n" +
  		"    Valid protection slots: 4, 8, 14, 18, 24, 28, 34, 38 \n"},
    	{ "EditDialog.No adjacent facility-GE", "1+1 GE protection cannot be added because there is no " +
  	  "facility provisioned in the adjacent slot."},
      { "EditDialog.Has cross-connects", "Linear protection cannot be added.\n\n" +
      "Possible reasons for this are:\n\n" +
      "- There are cross-connects on the protection facility.\n" +
      "- Mismatch in the Line Rate of the working facility and protection facility.\n" +
      "- The working facility has low order (LO) cross-connects but the protection facility only supports high order (HO) cross-connects.\n" +
      "- The Port Mode of the working facility and protection facility may be different.\n" + 
      "- The LACP parameter for working facility may be mismatched with protection facility"},
      { "EditDialog.Has cross-connects.OTM2", "Linear protection cannot be added.\n\n" +
      "Possible reasons for this are:\n\n" +
      "- Two different line facilities on two different OTSC cards.\n" +
      "- There are cross-connects on the protection facility.\n" +
      "- Mismatch in the Line Rate of the working facility and protection facility.\n" +
      "- The working facility has low order (LO) cross-connects but the protection facility only supports high order (HO) cross-connects."  },
      { "EditDialog.Has cross-connects-GE", "1+1 GE protection cannot be added because there" +
      " are cross-connects on the protection facility."  },
      { "EditDialog.HostDescriptText", "The protection provisioning cannot be changed because " +
      "there is a DS1 service module attached to the facility."  },
      { "EditDialog.tl1ErrorCode", "Data Not Consistent"},
      { "EditDialog.DescriptText-1PLUS1", "Note 1: Adding the equipment to 1+1 protection automatically provisions " +
        "the equipment in the protection slot to the same card type if the protection " +
        "slot is not provisioned and automatic equipping is enabled.\n\n" +
        "Note 2: The equipment type must be the same in the working and protection slot."},
      { "EditDialog.DescriptText-1PLUS1PTSIF", "Changing the protection scheme of the PTSIF card from Unprotected to " +
        "1+1 will change the configuration to 1+1 equipment protection."},
      { "EditDialog.Has client facility on protection", "1PLUS1 protection cannot be added because there is a client " +
      "facility provisioned on the protection card."},
      
      { "Unprotected-1PLUS1.OTM2.EvenSlot.EditDialog", 
        "Note 1: User cannot change the protection scheme of an OTM2 facility in even slot. It is " +
        "dependent on the OTM2 facility in the odd slot.\n" +
        "Note 2: Changing the protection scheme of the working facility from Unprotected to " +
        "1+1 will automatically change the scheme of the facility in the protection slot to " +
        "1+1 facility protection."},
      { "1PLUS1-OTM2.DELETE.EvenSlot.EditDialog",
      	"Note 1: User cannot change the protection scheme of a OTM2 facility " +
      	"in even slot. It is dependent on that of the card in odd slot.\n" +
      	"Note 2: Changing the protection scheme of the working facility from " +
      	"1+1 to Unprotected will automatically change the scheme of the " +
      	"protected facility to Unprotected."},  
      { "EditDialog.Having OTM2 DELETE", "Removing the 1+1 linear protection will leave the " +
          "working facility Unprotected and may affect traffic.\n"},
      { "EditDialog.Having OPTMON DELETE", "Removing the 1+1 Intra linear protection will leave the " +
        "working facility Unprotected and may affect traffic.\n"},
      { "EditDialog.Having PTP DELETE", "Removing the 1+1 protection will leave the " +
      "working facility Unprotected and may affect traffic.\n"},
      { "EditDialog.Has cross-connects-on-protection facility", "Note 1: 1+1 Facility protection cannot be added because there is a cross-connect " +
      		"provisioned between the line facility of the working card and the line facility on the " +
      		"protection card and hence the card is in a Line Regen configuration. \n" +
      		"Note 2: To change the scheme to 1+1 facility protection, first delete the provisioned " +
      		"cross-connect on the facility." },      
      { "EditDialog.TPT Has different client facility on protection", "Note 1: 1+1 Linear protection " +
        "cannot be added because there is a client facility " +
        "provisioned on the protection card.\n"  + 
        "\nNote 2:1+1 TPT Protection cannot be added because there is mismatch in the client facility " +
        "provisioned on the protection card."},
      { "EditDialog.TPT has no client facility on protection", 
        "\n\nNote 2: 1+1 TPT protection cannot be added as there is no client " +
      	"facility present on the protection card. " },
      { "EditDialog.TPT 1+1 linear protection cannot be provisioned", 
      	"\n\nNote 2: 1+1 Linear protection cannot be added because there is a client " +
      	"facility provisioned on the protection card." },
      { "TPT.EditDialog.No adjacent facility", "TPT or Linear protection cannot be added because there is no " +
    	"facility provisioned in the adjacent slot. \n" },
      { "EditDialog.Having TPT OTM2 DELETE", "Removing the 1+1 TPT protection will leave the " +
      "working facility Unprotected and may affect traffic.\n"},
      { "EditDialog.Having 1+1PortTPT OTM2 DELETE", "Removing the 1+1 Port TPT protection will leave the " +
      "working facility Unprotected and may affect traffic.\n"},
      { "EditDialog.Has OTM2 cross-connects-on-protection facility", "Note 1: 1+1 Linear/1+1 TPT " +
      		" Facility protection cannot be added because there is a cross-connect " +
      		"provisioned on the protection card. \n" +
      		"Note 2: To change the scheme to 1+1 Linear/1+1 TPT facility protection, first delete the provisioned " +
      		"cross-connect on the facility." },
      { "EditDialog.Has  1WAY-OTM2-cross-connections", "Note 1: 1+1 TPT " +
          "Facility protection cannot be added because there is a 1WAY Transponder " +
          "Connections provisioned on working card. \n" +
          "Note 2: To change the scheme to 1+1 TPT facility protection, first delete the provisioned " +
          "cross-connect on the facility." },
      { "EditDialog.ProtectionOTM3-Facility not OOS", "1+1 Port TPT Facility protection cannot be removed because " +
      	"OTM3 facility on protection card is in-service."},
      { "EditDialog.PTPT OTM3 Has different client facility on protection", "1+1 Port TPT " +
        "Protection cannot be added because there is mismatch in the client facility " +
        "provisioned on the protection card."},
      { "EditDialog.No 2WAY-OTM3-cross-connections", "1+1 Port TPT " +
          "Facility protection cannot be added because 2 WAY Transponder " +
          "cross connections are not provisioned either on working or protection." },
      { "EditDialog.No 2WAY-OTM4-cross-connections", "1+1 Port TPT " +
        "Facility protection cannot be added because 2 WAY Transponder " +
        "cross connections are not provisioned either on working or protection." },
      { "EditDialog.1+1PortTPT pluggable different", "1+1 Port TPT " +
          "Facility protection cannot be added because working and " +
          "protection pluggables are different."},
      { "EditDialog.No OTM3 facility-On Protection Card", "1PLUS1 facility protection cannot be added because " +
      	"there is no facility provisioned in the protection slot." },
      { "EditDialog.No OTM3 facility-On Working Card", "1PLUS1 facility protection cannot be added because " +
      	"there is no facility provisioned in the working slot." },
      { "Unprotected-1PLUS1.OTM3.ProtSlot.EditDialog", 
        "Note 1: User cannot change the protection scheme of an OTM3 facility in protection slot. It is " +
        "dependent on the line OTM3 facility in the working slot.\n" +
        "Note 2: Changing the protection scheme of the working facility from Unprotected to " +
        "1PLUS1 will automatically change the scheme of the facility in the protection slot to " +
        "1PLUS1 facility protection."},
      { "EditDialog.Having OTM3 DELETE", "Removing the 1PLUS1 linear protection will leave the " +
          "working facility Unprotected and may affect traffic.\n"},
      { "EditDialog.Has cross-connects-on-protection facility", "Note 1: 1PLUS1 facility protection cannot be added because there is a cross-connect " +
      		"provisioned on the line OTM3 facility of the protection card and hence the card is in a Line Regen / WT Configuration. \n" +
      		"Note 2: To change the scheme to 1+1 facility protection, first delete the provisioned " +
      		"cross-connect on the line OTM3 facility of protection card." },
      { "EditDialog.Has no cross-connects-on-working facility", "Note 1: 1PLUS1 facility protection cannot be added because there is no cross-connect " +
    	"provisioned on the line OTM3 facility of the working card and hence the card is not in a WT Configuration. \n" +
    	"Note 2: To change the scheme to 1+1 facility protection, first provision a cross-connect " +
    	"on the facility with its next slot 40G client facility." },
      { "EditDialog.OTM3-Facility not OOS.Protection Facility", "1PLUS1 protection cannot be removed because " +
      "line OTM3 facility on protection card is in-service."},
      { "EditDialog.Protection.OC192-Facility not OOS", "TPT Facility protection cannot be removed because " +
      "facility on protection card is in-service."},
      { "EditDialog.Selected OTM3 Facility is not valid", "Note 1: 1PLUS1 facility protection cannot be added because the selected OTM3 " +
      		"Facility is not provisioned in the valid working / protection slot. \n" +
      		"Note 2: Below is the list of valid working and protection slots to provision 1PLUS1 facility protection for... \n" +
      		"-7 slot variant:\n" + "    Valid working slots: 1, 4 \n" + "    Valid protection slots: 3, 6 \n" +
      		"-6500-7_PKT_OPT slot variant:\n" + "    Valid working slots: 1, 4 \n" + "    Valid protection slots: 3, 6\n" +
      		"-14 slot variant:\n" + "    Valid working slots: 1, 4, 9, 12 \n" + "    Valid protection slots: 3, 6, 11, 14\n" +
      		"-32 slot variant:\n" + "    Valid working slots: 1, 4, 13, 16, 21, 24, 33, 36 \n" + "    Valid protection slots: 3, 6, 15, 18, 23, 26, 35, 38"},
      { "EditDialog.Selected OTM3 Facility of 40GUOCLD is not valid", "Note 1: 1PLUS1 facility protection cannot be added because the selected OTM3 " +
        "Facility is not provisioned in the valid slot. \n" +
        "Note 2:For 40G UOCLD circuit packs, the protection triplet occupies 5 slots, with the " + 
        "working 40G UOCLD in the two left slots of the triplet and the protection 40G UOCLD in " +
   		"the two right slots of the triplet. \n" +
   		"Below is the list of valid slot combination for triplet \n" +  
   		"-  7-slot Varient: {2, 3, 4, 5, 6}.\n" +
   		"- 6500-7_PKT_OPT slot variant: {2, 3, 4, 5, 6}.\n" +
   		"- 14-slot varient: {2, 3, 4, 5, 6}, {10, 11, 12, 13, 14}.\n" +
   		"- 32-slot Varient: {2, 3, 4, 5, 6}, {14, 15, 16, 17, 18}, {22, 23, 24, 25, 26}, {34, 35, 36,37, 38}."},		
      { "EditDialog.No adjacent facility for 1+1PortTPT", "1+1 Port TPT cannot be provisioned because " +
      		"adjacent facility is not present" },
      { "EditDialog.No client equipment exists", "1PLUS1 facility protection cannot be added because there " +
    	"is no client equipment provisioned between working and protection slots." },
      { "EditDialog.In-valid client equipment exists", "1PLUS1 facility protection cannot be added because the " +
        "provisioned client equipment is not supported to form a triplet configuration." },
      { "EditDialog.No OTM3 Facility exists on client", "1PLUS1 facility protection cannot be added because " +
        "there is no OTM3 facility provisioned in the client equipment which exists between working and protection slots." },
      { "EditDialog.No cross-connect exists on client", "Note 1: 1PLUS1 facility protection cannot be added because " +
        "there is no cross-connect provisioned on OTM3 facility of client equipment which " +
        "exists between working and protection slots.\n" +
        "Note 2: To change the scheme to 1PLUS1 facility protection, first provision a " +
        "cross-connect on the client OTM3 facility with line OTM3 facility provisoned on " +
        "working slot. This action ensures that both working and client equipments to be " +
        "in WT Configuration." },
      { "EditDialog.No working equipment", "1PLUS1 facility protection cannot be added because " +
        "there is no equipment provisioned in the working slot." },
      { "EditDialog.No protection equipment", "1PLUS1 facility protection cannot be added because " +
        "there is no equipment provisioned in the protection slot." },
      { "EditDialog.In-valid working equipment", "1PLUS1 facility protection cannot be added because " +
        "equipment provisioned in the working slot is not of type 40GOCLD." },
      { "EditDialog.In-valid protection equipment", "1PLUS1 facility protection cannot be added because " +
  	    "equipment provisioned in the protection slot is not of type 40GOCLD." },
	  { "EditDialog.In-valid working equipment 40GUOCLD", "1PLUS1 facility protection cannot be added because " +
  	    "equipment provisioned in the working slot is not of type 40GUOCLD." },
  	  { "EditDialog.In-valid protection equipment 40GUOCLD", "1PLUS1 facility protection cannot be added because " +
  	    "equipment provisioned in the protection slot is not of type 40GUOCLD." },  
      { "EditDialog.TPT SMUX-OC192 Has Facility Attribute Enabled", "Note 1: Provisioning the protection switch mode for one of the optical interface facility in a pair automatically provisions the protection switch mode for " +
  		"the other optical interface facility in the pair.\nNote 2:1+1TPT cannot be added as one or more of the Facility attributes in ALS,AN or PauseTransmission is Enabled."},
      { "EditDialog.TPT SMUX-client ETH TXCON value is LOFEF", "Note 1: 1+1 TPT protection cannot be added when ETH client facility has LOFEF value for conditioning type" },
  	  { "EditDialog.TPT SMUX-OC192 Not Same Equipment Profile", "Note 1: Provisioning the protection switch " +
  		"mode for one of the optical interface facility in a pair automatically provisions the protection " + 
  		"switch mode for "+ 
  		"the other optical interface facility in the pair.\nNote 2:1+1TPT cannot be added as the two SMUX equipment profile are not the same. "},
      { "EditDialog.TPT SMUX-OC192 Client Facility Protected", "Note 1: Provisioning the protection switch mode for one of the optical interface facility in a pair automatically provisions the protection switch mode for " +
  		"the other optical interface facility in the pair.\nNote 2:1+1TPT cannot be added as one or more " +
   		"client facilities are involved in protection."},
      { "EditDialog.TPT SMUX-OC192 Not SMUX on protection", 
  	    "Note 1: Provisioning the protection switch mode for one of the optical interface facility in a pair " +
  	    "automatically provisions the protection switch mode for " +
        "the other optical interface facility in the pair.\n" + 
        "Note 2:1+1TPT cannot be added as the equipment on protection is not SuperMux."},
      { "EditDialog.Has SMUX-OC192 cross-connects-on-protection facility", "Note 1: 1+1 Linear/1+1 TPT  " +
        "Facility protection cannot be added because there is a cross-connect " +
        "provisioned on the protection card. \n" +
        "Note 2: To change the scheme to 1+1 Linear/1+1 TPT facility protection, "+
        "first delete the provisioned cross-connect on the facility." },
      { "EditDialog.Has 1WAY-OC192-cross-connections", "Note 1: 1+1 TPT Facility "+
  		"protection cannot be added "+
  		"because there is a 1WAY Connections provisioned on working card. \n" +
  		"Note 2: To change the scheme to 1+1 TPT facility protection, first " +
  		"delete the provisioned cross-connect on the facility." },		
      { "EditDialog.TPT Facility not OOS", "1+1 TPT protection cannot be removed because the even slot " +
  		"facility may be in-service or a Lockout switch has been applied."},
      { "EditDialog.TPT Has cross-connects", "1+1 TPT protection cannot be added.\n\n" +
  	  "Possible reasons for this are:\n\n" +
  	  "- There are cross connects on even slot facility\n" +
  	  "- Mismatch in Line rate of odd and even slot facility\n" +
  	  "- Client Rate mismatch on odd/even slot cards\n" +
  	  "- Client type mismatch on odd/even slot cards\n" +
  	  "- Client mapping mismatch on odd/even slot cards\n" +
  	  "- Client Laser Off Far-end Failure mode on odd/even slot card is enabled\n" +
  	  "- The facility port mode is mismatched or invalid"},
      { "EditDialog.TPT No adjacent facility", "1+1 TPT protection cannot be added because there is no " +
      		"facility provisioned in the adjacent slot." },
      { "EditDialog.Having OC192 DELETE", "Removing the 1+1 Linear protection will leave the " +
  	    "working facility Unprotected and may affect traffic.\n"},
      { "EditDialog.Having TPT OC192 DELETE", "Removing the 1+1 TPT protection will leave the working facility Unprotected and may affect traffic.\n"},
	  { "EditDialog.TPT OC192 Has different client facility on protection", "Note 1: Provisioning the protection " +
      "switch mode for one of the optical interface facility in a pair automatically " +
      "provisions the protection switch mode for the other optical interface facility in the pair.\n" +
      "\nNote 2:1+1 TPT Protection cannot be added because there is mismatch in the client facility " +
      "provisioned on the protection card."},
      { "1PLUS1PTPT.EditDialog.FLEX valid facility not found", "Protection cannot be provisioned as either the " +
      "working or protection facility is not available"},
	  { "1PLUS1PTPT.EditDialog.DescriptText", "Note 1: Provisioning the protection switch mode for one facility in a pair " +
	      "automatically provisions the protection switch mode for " +
	      "the other optical interface facility in the pair."},
	  { "EditDialog.TPT Has different facility rates on protection", "1+1 TPT cannot be provisioned as " +
		  "Facilities have different rates"},
	  { "EditDialog.TPT Has different card on protection", "1+1 TPT cannot be provisioned as " +
		  "card on protection is different"},
	  { "EditDialog.TPT OTSC Has different client facility on protection", "Note 1:1+1 TPT Protection cannot " +
	      "be added because there is mismatch in the client facility " +
	      "provisioned on the protection card."},
	  { "TPT OTSC.EditDialog.No adjacent facility", "TPT protection cannot be added because there is no " +
	      "facility provisioned in the adjacent slot." },
	  { "EditDialog.Facility not present", "Intra card Linear protection cannot be provisioned because " +
	      "mate facility doesnot exsist."},
	      
      { "BLSR.EditDialog.DescriptText", "Note 1: Provisioning the protection switch mode for " +
        "one of the optical interface facility in a pair automatically provisions the protection " +
        "switch mode for the other optical interface facility in the pair.\n\nNote 2: The protection " +
        "switching mode must be the same on each connected network element in the linear or " +
        "2F BLSR ring system." },
      { "BLSR.EditDialog.Facility not OOS", "2F BLSR protection cannot be removed because " +
        "the odd or even slot facility is in-service."},
      { "BLSR.EditDialog.Facility not OOS.Working Facility", "2F BLSR protection cannot be removed because " +
        "the odd slot facility is in-service."},
      { "BLSR.EditDialog.Facility not OOS.Protection Facility", "2F BLSR protection cannot be removed because " +
        "the even slot facility is in-service."},
      { "BLSR.EditDialog.No adjacent facility", "2F BLSR protection cannot be added because there is no " +
		"facility provisioned in the adjacent slot.\n" },
      { "BLSR.EditDialog.Facility port mode mismatch", "Linear or 2F BLSR protection cannot be added because " +
		"the facility in the adjacent slot has a different port mode." },
	  { "BLSR.EditDialog.Different facility port mode", "2F BLSR protection cannot be added because " +
		"both facilities have a port mode different than the shelf mode." },
      { "BLSR.EditDialog.OC192 Protection Blocked", "Linear or 2F BLSR protection cannot be added because " +
        "it is not supported in this slot for this facility." },
	  { "BLSR.ADD.EditDialog.Has cross-connects", "Status, Data Not Consistent."  },
	  { "BLSR.ADD.EditDialog.Has cross-connects.Protection Facility", "Linear or 2F BLSR protection cannot be " +
	    "added because there are cross-connects on the protection or even facility." },
	  { "BLSR.ADD.EditDialog.Has cross-connects.Working Facility", "2F BLSR protection cannot be " +
		"added because there are cross-connects on the odd facility." },
	  { "BLSR.DELETE.EditDialog.Has cross-connects", "2F BLSR protection cannot be removed because " +
		"there are cross-connects on the odd or even facility." },
	  { "BLSR.DELETE.EditDialog.Has cross-connects.Protection Facility", "2F BLSR protection cannot " +
		"be removed because there are cross-connects on the even facility." },
	  { "BLSR.DELETE.EditDialog.Has cross-connects.Working Facility", "2F BLSR protection cannot " +
		"be removed because there are cross-connects on the odd facility." },
	  { "BLSR.EditDialog.Ring Map Exists", "2F BLSR protection cannot " +
	  	"be removed because there is a Ring Map specified for this port." },
      { "BLSR.EditDialog.Ring Map Error", "2F BLSR protection cannot " +
      	"be removed because the following Ring Map error occured:\n{0}" },
      { "BLSR.EditDialog.OC192 Protection Not Supported", "Linear or 2F BLSR protection cannot be added as they are not supported for the selected facility on this equipment."  },
      
	  { "4FBLSR.EditDialog.DescriptText", "Note 1: Provisioning the protection switch mode for " +
	        "one of the optical interface facility in a pair automatically provisions the protection " +
	        "switch mode for the other optical interface facility in the pair.\n\nNote 2: The protection " +
	        "switching mode must be the same on each connected network element in the linear or " +
	        "2F BLSR or 4F BLSR ring system.\n"  },
	  { "4FBLSR.EditDialog.Facility not OOS", "\n4F BLSR protection cannot be removed because " +
	        "facilities used are in-service."},
	  { "4FBLSR.EditDialog.No adjacent facility", "\n4F BLSR protection cannot be added because sufficient " +
		  "facilities are not provisioned in respective slots"},
	  { "4FBLSR.EditDialog.Facility port mode mismatch", "\n4F BLSR protection cannot be added because one " +
		  "or more facilities have a different port mode."},
	  { "4FBLSR.EditDialog.Facility port is protected", "\n4F BLSR protection cannot be added as one of the " +
		  "facilities is already used in protection"},
	  { "4FBLSR.EditDialog.Facility not OOS.Working Facility", "\n4F BLSR protection cannot be removed because " +
		"one of the facilities is in service"},
	  { "4FBLSR.EditDialog.Facility not OOS.Protection Facility", "\n4F BLSR protection cannot be removed because " +
		"the even slot facility is in-service."},
	  { "4FBLSR.EditDialog.Ring Map Exists", "4F BLSR protection cannot " +
		"be removed because there is a Ring Map specified for this port." },
	  { "4FBLSR.DELETE.EditDialog.Has cross-connects. Facility", "\n4F BLSR protection cannot be removed because " +
	    "there are cross-connects on the facilities." },
		 
	  { "1FORN.EditDialog.DescriptText", "Note 1: Adding the equipment to a 1:N protection group " +
        "automatically provisions the equipment in the protection slot to the same card type " +
        "if the protection slot is not provisioned and automatic equipping is enabled.\n\n" +
        "Note 2: The equipment type must be the same in the working and protection slot." },
	  { "1FORN.DELETE.EditDialog", "Removing the equipment from the 1:N protection group will leave " +
  	    "the working equipment unprotected and may affect traffic."},
  	  { "ASNCP.EditDialog", "A-SNCP protection group gets auto created on creating cross-connects"
  	  		+ " on the facilities."},
 	  { "1FORN.ADD.EditDialog", "The equipment cannot be added to the 1:N protection group " +
  	    "because the protection slot is provisioned as a different card type."},
  	  { "1FORN.EditDialog.No protection equipment", "The equipment cannot be added to the 1:N protection group " +
  	    "because the protection equipment is not provisioned."},
  	  { "1FORN.EditDialog.Protection card different type", "The equipment cannot be added to the 1:N protection group " +
  	    "because the protection slot is provisioned as a different card type."},
  	  { "1PLUS1DSM.EditDialog.DescriptText", "The protection provisioning for a DS1 service " +
  	    "module is automatic when the equipment in slot 2 is added/deleted."},
      { "1PLUS1MXC.EditDialog.DescriptText", "The protection provisioning for a MXC is automatic " +
       	"when the MXC card is added/deleted. "},
      { "1PLUS1XC.EditDialog.DescriptText", "The protection provisioning for a XC is automatic when " +
     	"the XC card is added/deleted. "},
      { "1PLUS1CTM.EditDialog.DescriptText", "The protection provisioning for a CTM is automatic when " +
       	"the CTM card is added/deleted. "},
   
      { "OK", "OK" },
      { "Cancel", "Cancel" },
      { "Help", "Help" },
      { "warning title", "Operate Protection Provisioning" },
      { "delete warning1", new MessageFormat("This will remove the linear protection between {0} and {1}.") },
      { "delete L2MOTR LAG warning1", new MessageFormat("This will remove the 1+1 protection between {0} and {1}.\nThis operation may cause Loss In Traffic.") },
      { "add warning1", "This will change the configuration to a linear system." },
      { "add L2MOTR LAG warning1", "This will change the configuration to a 1+1 system.\nThis operation may cause Loss In Traffic." },
      { "delete warning1-GE", new MessageFormat("This will remove the 1+1 GE protection between " +
        "{0} and {1}.") },
      { "add warning1-GE", "This will change the configuration to 1+1 GE system." },
      { "BLSR.delete warning1", new MessageFormat("This will remove the {0} protection between " +
        "{1} and {2}.") },
      { "BLSR.add warning1", "This will change the configuration to a 2F BLSR system." },
      { "4FBLSR.add warning1", "This will change the configuration to a 4F BLSR system." },
      { "4FBLSR.delete warning1", "This will remove 4F BLSR system." },
      { "ONEPLUSONETPT.add warning", "This will change the configuration to a 1+1 TPT protected system." },
      { "ONEPLUSONEPTPT.add warning", "This will change the configuration to a 1+1 Port TPT protected system." },
      { "ONEPLUSONEPTPT.unsupported slot", "Protection cannot be provisioned, as the facility is provisioned on an " +
      		"un supported working or protection slot" },
      { "TPT.delete warning", new MessageFormat("This will remove 1+1 TPT protection between " +
	  	"{0} and {1}.") },
      { "ONEPLUSONEPTPT.delete warning", new MessageFormat("This will remove 1+1 Port TPT protection " +
    	"between {0} and {1}.") },
      { "1FORN.delete warning", "Removing the equipment from the 1:N protection group may affect traffic." },
      { "warning line2", "\nDo you want to continue?" },
      { "delete warning1-TMUX", new MessageFormat("This will remove the 1+1 TMUX protection between {0} and {1}.") },
      { "delete warning1-L2SS", new MessageFormat("This will remove the 1+1 L2SS protection between {0} and {1}.") },
      { "edit.concurrent.title", "Simultaneous Edit" },
      { "edit.concurrent.warning",  "Another user has changed the protection provisioning information for {0} and {1}.\n\n" +
      	"Do you wish to continue editing protection information for these facilities or view the changes?" },
      { "button.continue", "Continue" },
      { "button.accept", "View Changes" },
      
      { "Protection.errorTitle", "Protection Provisioning Operation Error" },
	  { "Retrieve failed", "The retrieval of protection provisioning information failed." },
	  { "add.TL1Error.IEAE", "Linear protection already exists." },
	  { "addGE.TL1Error.IEAE", "1+1 GE protection already exists." },
	  { "edit.TL1Error.IIAC", "The switch mode cannot be changed while the optical interfaces are " +
		"working in unprotected mode." },
	  { "edit.TL1Error.SANP", "Linear protection cannot be added or edited because Route Diversity cannot be set " +  
	  	"to Off when Data Communication Channel on either facility protection pair is not provisioned as " +
	  	"Link Access Protocol D-Channel."},
	  { "edit.TL1Error.SDNR", "Linear protection cannot be added or edited because Route Diversity cannot be set "+
	  	"to Off when the attributes of the Link Access Protocol D-Channel on the facility protection pair do not match." }, 
	  { "delete.TL1Error.IDNV", "Linear protection you are trying to remove is not the one currently provisioned." },
	  { "deleteGE.TL1Error.IDNV", "1+1 GE protection you are trying to remove is not currently provisioned." },
	  { "delete.TL1Error.IENE", "Linear protection already removed." },
	  { "deleteGE.TL1Error.IENE", "1+1 GE protection already removed." },
	  { "delete.TL1Error.SNVS", "Status, Not in Valid State" },
	  { "delete.TPT TL1Error.IDNV", "1+1 TPT protection you are trying to remove is not the one currently provisioned." },
      { "delete.TPT TL1Error.IENE", "1+1 TPT protection already removed" },
      { "add.TPT TL1Error.IEAE", "1+1 TPT protection already exists." },
	  { "edit.TPT TL1Error.IIAC", "The switch mode cannot be changed while the optical interfaces are " +
		   "working in unprotected mode." },
	   { "edit.TPT TL1Error.SANP", "1+1 TPT protection cannot be added or edited because Route Diversity " +
	   	"cannot be set to Off when Data Communication Channel on either facility protection pair is not " +
	   	"provisioned as Link Access Protocol D-Channel."},
	   { "edit.TPT TL1Error.SDNR", "1+1 TPT protection cannot be added or edited because Route Diversity cannot " +
		   "be set to Off when the attributes of the Link Access Protocol D-Channel on the facility " +
		   "protection pair do not match." },   
	  { "BLSR.add.TL1Error.IEAE", "BLSR protection already exists." },
	  { "BLSR.edit.TL1Error.IIAC", "The wait to restore parameter cannot be changed while " +
		  "the optical interfaces are working in unprotected mode." },
	  { "BLSR.edit.TL1Error.SRCI", "The wait to restore parameter cannot be changed while " +
		  "the optical interfaces are working in unprotected mode." },
	  { "BLSR.delete.TL1Error.IDNV", "BLSR protection you are trying to remove is not the " +
		  "one currently provisioned." },
	  { "BLSR.delete.TL1Error.IENE", "BLSR protection already removed." },
	  
	  { "1FORN.ADD.TL1Error.Protection card different type", "The equipment cannot be added to the 1:N protection group " +
  	    "because the protection slot is provisioned as a different card type."},
  	  { "1FORN.ADD.TL1Error.Protection already provisioned", "The equipment cannot be added to the 1:N protection group " +
  	    "because the working equipment is already provisioned as 1:N protection."},
  	  { "1FORN.ADD.TL1Error.Protection already removed", "The equipment cannot be removed from the 1:N protection group " +
  	    "because 1:N protection has already been removed."},
  	  { "1FORN.DELETE.TL1Error.SNVS", "Status not in valid state."},
  	  { "1PLUS1deleteEqptProtection.TL1Error.IDNV", "The 1+1 Equipment protection you are trying to " +
  	  	"remove is not currently provisioned."},
  	  { "1PLUS1deleteEqptProtection.TL1Error.SNVS", 
  	  	"The equipment cannot be removed from the 1+1 protection group " +
    	"because there is a switch active on the working equipment."},
      { "1PLUS1deleteEqptProtection.TL1Error.IENE", "The 1+1 Equipment protection already removed."},
  	  
      { "Dispatcher.incorrectEvent", "Application received unrecognizable event type" },
	  { "E1P13", "E1P-13" },
	  { "E1P14", "E1P-14" },
	  { "DS3EC1P13", "DS3EC1P-13" },
	  { "DS3EC1P14", "DS3EC1P-14" },
	  { "DS3E3EC1P13","DS3E3EC1P-13" },
	  { "DS3E3EC1P14","DS3E3EC1P-14" },
	  { "155MEP13", "155MEP-13" },
	  { "155MEP14", "155MEP-14" }, 
	  
	  { "ENT-", "Add protection" },
	  { "DLT-", "Delete protection" },
	  { "ED-", "Edit protection" },
	  { "RTRV-", "Retrieve protection" },
	  
	  { "EditDialog.Has cross-connects-on-protection", "Note 1: 1+1 Equipment protection cannot be added because there " +
			  "are cross-connects provisioned on the equipment in the protection slot. \n" +
			  "Note 2: To change the scheme to 1+1 Equipment protection, first delete the provisioned connections " +
			  "and the facilities on the equipment in the protection slot." },
	  { "1PLUS1-TMUX.DELETE.EditDialog", "Removing the 1+1 equipment protection will leave " +
	    "the working equipment Unprotected and may affect traffic.\n"},
	  { "1PLUS1-TMUX.DELETE.EvenSlot.EditDialog",
      	"Note 1: User cannot change the protection scheme of a TMUX card " +
      	"in even slot. It is dependent on that of the card in odd slot.\n" +
      	"Note 2: Changing the protection scheme of the working equipment from " +
      	"1+1 to Unprotected will automatically change the scheme of the " +
      	"protected equipment to Unprotected."},
	  { "Unprotected-1PLUS1.TMUX.EvenSlot.EditDialog",
      	"Note 1: User cannot change the protection scheme of a TMUX card " +
      	"in even slot. It is dependent on that of the card in odd slot.\n" +
      	"Note 2: Changing the protection scheme of the working equipment from " +
        "Unprotected to 1+1 will automatically change the scheme of the " +
       	"equipment in the protection slot to 1+1 Equipment protection."},
      { "1PLUS1-SP.DELETE.EditDialog", "Removing the 1+1 equipment protection will leave the " +
          "working equipment Unprotected.\n"},
      { "1PLUS1-SP.DELETE.OddSlot.EditDialog", "Note: 1+1 equipment protection cannot be removed " +
        "because the even slot equipment is in-service."},
      { "1PLUS1-SP.DELETE.EvenSlot.EditDialog", 
        "Note 1: User cannot change the protection scheme of a SP card in even slot. " +
        "It is dependent on that of the card in odd slot.\n" +
        "Note 2: Changing the protection scheme of the working equipment from " +
        "1+1 to Unprotected will automatically change the scheme of the " +
        "protected equipment to Unprotected."},
      { "Unprotected-1PLUS1.SP.EvenSlot.EditDialog",
        "Note 1: User cannot change the protection scheme of a SP card in even slot. It is " +
        "dependent on that of the card in odd slot.\n" +
     	"Note 2: Changing the protection scheme of the working equipment from " +
        "Unprotected to 1+1 will automatically change the scheme of the " +
        "equipment in the protection slot to 1+1 Equipment protection."},
      { "delete warning1-TMUX", new MessageFormat("This will remove the 1+1 equipment protection between {0} and {1}.") },
	  { "add warning1-TMUX", "Changing the protection scheme of the TMUX card from Unprotected to " +
	    "1+1 will change the configuration to 1+1 equipment protection.\n"},
	  { "delete warning1-SP", new MessageFormat("This will remove the 1+1 equipment protection between {0} and {1}.") },
	  { "add warning1-SP", "Changing the protection scheme of the SP card from Unprotected to " +
		"1+1 will change the configuration to 1+1 equipment protection.\n" },
	  
      { "1PLUS1-PTSIF.DELETE.EditDialog", "Removing the 1+1 equipment protection will leave the " +
          "working equipment Unprotected.\n"},
      { "1PLUS1-PTSIF.DELETE.OddSlot.EditDialog", "Note: 1+1 equipment protection cannot be removed " +
        "because the even slot equipment is in-service."},
      { "1PLUS1-PTSIF.DELETE.EvenSlot.EditDialog", 
        "Note 1: User cannot change the protection scheme of a PTSIF card in even slot. " +
        "It is dependent on that of the card in odd slot.\n" +
        "Note 2: Changing the protection scheme of the working equipment from " +
        "1+1 to Unprotected will automatically change the scheme of the " +
        "protected equipment to Unprotected."},
      { "Unprotected-1PLUS1.PTSIF.EvenSlot.EditDialog",
        "Note 1: User cannot change the protection scheme of a PTSIF card in even slot. " +
        "It is dependent on that of the card in odd slot.\n" +
     	"Note 2: Changing the protection scheme of the working equipment from " +
        "Unprotected to 1+1 will automatically change the scheme of the " +
        "equipment in the protection slot to 1+1 Equipment protection."},
      { "delete warning1-PTSIF", new MessageFormat("This will remove the 1+1 equipment protection between {0} and {1}.") },
	  { "add warning1-PTSIF", "Changing the protection scheme of the PTSIF card from Unprotected to " +
	    "1+1 will change the configuration to 1+1 equipment protection.\n"},
	  
      { "1PLUS1-L2SS.DELETE.EditDialog", "Removing the 1+1 equipment protection will leave " +
	    "the working equipment Unprotected and may affect traffic.\n"},
	  { "1PLUS1-L2SS.EDIT.EditDialog", "Changing the switch mode may affect traffic.\n" },
	  { "1PLUS1-L2SS.EDITorDELETE.EditDialog", 
		  "Note 1: Removing the 1+1 equipment protection will leave " +
		  "the working equipment Unprotected and may affect traffic.\n" +
		  "\nNote 2: Changing the switch mode may affect traffic." },
	  { "1PLUS1-L2SS.DELETE.EvenSlot.EditDialog",
      	"Note 1: User cannot change the protection scheme of a L2SS card " +
      	"in even slot. It is dependent on that of the card in odd slot.\n" +
      	"Note 2: Changing the protection scheme of the working equipment from " +
      	"1+1 to Unprotected will automatically change the scheme of the " +
      	"protected equipment to Unprotected."},
	  { "Unprotected-1PLUS1.L2SS.EvenSlot.EditDialog",
      	"Note 1: User cannot change the protection scheme of a L2SS card " +
      	"in even slot. It is dependent on that of the card in odd slot.\n" +
      	"Note 2: Changing the protection scheme of the working equipment from " +
        "Unprotected to 1+1 will automatically change the scheme of the " +
       	"equipment in the protection slot to 1+1 Equipment protection."},
      { "delete warning1-L2SS", new MessageFormat("This will remove the 1+1 equipment protection between {0} and {1}.") },
      { "add warning1-L2SS", "Changing the protection scheme of the L2SS card from Unprotected to "  +
  		  "1+1 will change the configuration to 1+1 equipment protection.\n" },
  	{ "1PLUS1-EditDialog.facility-present-adjacent-slot", "1+1 Equipment protection cannot be added because " +
  			"there are facilities provisioned on the equipment in the protection slot." },
  	{ "1PLUS1.ADD-Mismatch.EditDialog", "The equipment on the protection slot is not a TMUX card, hence cannot provision protection." },
  	{ "Unprotected-1PLUS1.L2SS.EvenSlot.EditDialog",
	      	"Note 1: User cannot change the protection scheme of the "+"{0}"+" card "+
	      	"in even slot. It is dependent on that of the card in odd slot.\n" +
	      	"Note 2: Changing the protection scheme of the working equipment from " +
	        "Unprotected to 1+1 will automatically change the scheme of the " +
	       	"equipment in the protection slot to 1+1 Equipment protection."},
	  { "add warning1-20GL2SS.L2SS",  
	      "Changing the protection scheme of the"+" {0} " +"card from Unprotected to "  +
		  "1+1 will change the configuration to 1+1 equipment protection.\n" },  
	  { "1PLUS1-20GL2SS.L2SS.DELETE.EvenSlot.EditDialog",
	      	"Note 1: User cannot change the protection scheme of a {0} card "+ 
	      	"in even slot. It is dependent on that of the card in odd slot.\n" +
	      	"Note 2: Changing the protection scheme of the working equipment from " +
	      	"1+1 to Unprotected will automatically change the scheme of the " +
	      	"protected equipment to Unprotected."},
	  { "1PLUS1.ADD-20GL2SS.L2SS.Mismatch.EditDialog", "The equipment on the protection slot is not a {0} card, hence cannot provision protection." },
	  { "TTOPS-OPTMON.EDIT.EditDialog", "Provisioning the Transceiver Triggered Switch Enabled parameter from Yes to No may affect traffic."},
	  
   };
   /** Returns the contents. */
   @Override
   protected Object[][] getContents() { return contents; }
}
