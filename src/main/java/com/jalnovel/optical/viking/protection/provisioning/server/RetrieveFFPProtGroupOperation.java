/*
 * Sends the TL1 RTRV-FFP-PROTGRP command with the member filter set to ALL, for one protection
 * group AID or for all of them. parseLine turns each response line into a ProtectionGroup and
 * collects it in protList. commandCompleted then passes the whole list to the FFPModel at once,
 * together with the completion time. commandFailed builds the user-facing error and keys it to
 * this operation.
 */
package com.jalnovel.optical.viking.protection.provisioning.server;

import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.protection.provisioning.ProtectionProvisioningConstants;
import com.jalnovel.tnui.protocol.Session;

import java.util.ArrayList;

public class RetrieveFFPProtGroupOperation extends com.jalnovel.optical.viking.util.BasicTL1Operation
  implements com.jalnovel.optical.viking.protection.provisioning.ResourceAdapter, ProtectionProvisioningConstants
{
  
  /**
   * Created lazily by the first parsed line; it stays null when the response has no lines, and
   * commandCompleted uses that to skip updating the model.
   */
  private ArrayList protList;
  private final java.lang.String  RTRV_FFP_PROTGRP = "RTRV-FFP-PROTGRP";
  private final java.lang.String  MBRFILTER = "ALL";
  static final java.util.regex.Pattern AND_PATTERN = java.util.regex.Pattern.compile("&");
  
  private static final java.lang.String  KEY_FOR_REVERTIVE = "RVRTV";
  private static final java.lang.String  KEY_FOR_SIGNAL_TYPE = "SIGTYPE";
  private static final java.lang.String  KEY_FOR_WORKING_AID = "WRKMBR";
  private static final java.lang.String  KEY_FOR_PROT_AID = "PROTMBR";
  private static final java.lang.String  KEY_FOR_LABEL = "LABEL";
  Viking vikingSession = null;
  
  /**
   * The session must be a Viking, because it is cast to one and used later for bay-ID handling. A
   * null aidTail asks for every group; otherwise the AID is "PROTGRPOPS" followed by aidTail.
   */
  public RetrieveFFPProtGroupOperation(Session session, com.jalnovel.optical.viking.protection.provisioning.FFPModel model, java.lang.String aidTail) {
    super(session, model);
    this.vikingSession = (Viking) session;
    setCommand(RTRV_FFP_PROTGRP);
    setParameter(COMMAND_DEFAULT_ND_BLOCKNUM, "MBRFILTER", MBRFILTER);
    if (aidTail != null) {
      setAID("PROTGRPOPS" + aidTail);
    } else {
      setAID("ALL");
    }
  }




  protected void commandCompleted()
  {
    if (this.protList != null) {
      ((com.jalnovel.optical.viking.protection.provisioning.FFPModel)this.model).addProtectionGroups((com.jalnovel.optical.viking.protection.provisioning.ProtectionGroup[])this.protList.toArray(new com.jalnovel.optical.viking.protection.provisioning.ProtectionGroup[0]));

      ((com.jalnovel.optical.viking.protection.provisioning.FFPModel)this.model).setModifiedTime(getCompletionTime());
    }
    // The base completion runs after the model already holds the new groups and their time.
    super.commandCompleted();
  }


  protected void parseLine(com.jalnovel.tnui.protocol.tl1.TL1Line line)
  {
    // Positional item 0 holds the protection group AID and item 3 holds the primary state; both
    // are stored under their own keys before the name=value items are read.
    java.lang.String protGroupAID = line.getItem(0, 0);
    java.lang.String primaryState = line.getItem(3, 0);
    java.lang.String workingAID = null;
    java.lang.String protectionAID = null;
    java.lang.String ps = null;
    java.lang.String label = null;
    java.lang.String rvrtvValue = null;
    com.jalnovel.optical.viking.util.SwitchCriteria sc = null;
    java.lang.String sigType = null;
    
    com.jalnovel.tnui.util.TL1Token token = null;
    com.jalnovel.optical.viking.util.VikingProperties attr = new com.jalnovel.optical.viking.util.VikingProperties();
    attr.setPropertyValue(PROTGRP.getKey(), protGroupAID);
    attr.setPropertyValue(PRSTATE.getKey(), primaryState);
    





    // Every name=value item is also stored in attr, translated through the PROTECTION domain for
    // its key where it lists the value, whether or not one of the checks below matched it.
    while (line.hasMoreNameItems()) {
      token = line.getNextNameItem();
      if ( "WRKMBR".equals(token.key) ) {
        workingAID = token.value;
      }
      if ( "PROTMBR".equals(token.key) ) {
        protectionAID = token.value;
      }
      if ( token.key.equals("PS") ) {
        ps = token.value;
      }
      if ( "RVRTV".equals(token.key) ) {
        rvrtvValue = token.value;
      }
      if ( "SIGTYPE".equals(token.key) ) {
        sigType = token.key;
      }
      if ( "LABEL".equals(token.key) ) {
        label = token.key;
      }
      if (token.key.equals("SWCR")) {
        // Switch criteria come as values joined by "&". Each one is looked up in the switch
        // criteria domain; an unknown value is logged and leaves a null in its slot, while the
        // index still advances so that later values keep their positions. For example, two values
        // where only the first is known give a two-element array whose second slot is null.
        java.util.StringTokenizer st = new java.util.StringTokenizer(token.value, "&");
        com.jalnovel.optical.equipment.ConstantI[] scArray = new com.jalnovel.optical.equipment.ConstantI[st.countTokens()];
        com.jalnovel.optical.viking.util.Domain scDomain = new com.jalnovel.optical.viking.util.Domain(switchCriteriaValues);
        

        int count = 0;
        while (st.hasMoreTokens()) {
          java.lang.String searchVal = st.nextToken();
          com.jalnovel.optical.equipment.ConstantI currentSc = scDomain.find(searchVal);
          if (currentSc != null) {
            scArray[count] = currentSc;
          } else {
            com.jalnovel.tnui.app.Context.logError(getClass() + "unknown switch criteria: " + searchVal);
          }
          count++;
        }
        // A SwitchCriteria is built whenever SWCR has at least one token, even if every token was
        // unknown.
        if (scArray.length > 0) {
          sc = new com.jalnovel.optical.viking.util.SwitchCriteria(scArray);
        }
      }
      if (token.key.equals("SWMODE")) {
        attr.setPropertyValue(token.key, ((com.jalnovel.optical.viking.protection.provisioning.FFPModel)this.model).getAdapter().getDomain("PROTECTION", token.key).find(token.value));
      } else
      {
        // a value that no PROTECTION domain lists (the group's label) is kept as it is
        com.jalnovel.optical.equipment.ConstantI value = ((com.jalnovel.optical.viking.protection.provisioning.FFPModel)this.model).getAdapter().getDomain("PROTECTION", token.key).find(token.value);
        attr.setPropertyValue(token.key, value != null ? value : new com.jalnovel.optical.viking.util.Constant(token.value));
      }
    }
    








    // A line with no PS item defaults to the 1PLUS1 scheme. When PS is present, its stored value
    // is replaced by the plain domain lookup, which is null for an unlisted value.
    if (ps == null) {
      attr.setPropertyValue("PS", ((com.jalnovel.optical.viking.protection.provisioning.FFPModel)this.model).getAdapter().getDomain("PROTECTION", "PS").find("1PLUS1"));
    } else {
      attr.setPropertyValue("PS", ((com.jalnovel.optical.viking.protection.provisioning.FFPModel)this.model).getAdapter().getDomain("PROTECTION", "PS").find(ps));
    }
    

    if (this.protList == null) {
      this.protList = new ArrayList();
    }
    
    // Only response lines whose AID starts with PROTGRPOPS produce a group. A group is kept only
    // when it has a working AID and a non-empty protection AID.
    if (line.getAID().startsWith("PROTGRPOPS")) {
      com.jalnovel.optical.viking.protection.provisioning.ProtectionGroup pg = 
        new com.jalnovel.optical.viking.protection.provisioning.ProtectionGroup((com.jalnovel.optical.viking.protection.provisioning.FFPModel)this.model, workingAID, protectionAID, 
        attr);
      

      if ((pg.getWorkingAID() != null) && (pg.getProtectionAID() != null) && !(pg.getProtectionAID().equals(""))) {
        this.protList.add(pg);
      }
      if (sc != null) {
        pg.setSwitchCriteria(sc);
      }
    }
  }


  /**
   * The error description is added on a new line only when the user text does not already contain
   * it.
   */
  protected void commandFailed(java.lang.String rawError, String errorDescription)
  {
    java.lang.String userError = getUserError(rawError);
    if ( (errorDescription != null) && !userError.contains(errorDescription) ) {
      userError += "\n" + errorDescription;
    }
    com.jalnovel.common.model.OperationError err = new com.jalnovel.common.model.OperationError(rawError, userError);
    
    com.jalnovel.common.model.OperationErrorHash errHash = new com.jalnovel.common.model.OperationErrorHash();
    // When the element supports bay IDs, this operation's AID is rewritten to carry the bay ID
    // before the operation is used as the error's key.
    if( this.vikingSession.isBayIDSupported() ) {
      setAID( this.vikingSession.appendBayIdForEvents ( getAID() ) );
      errHash.put(this, err);
    }
    else {
      errHash.put(this, err);
    }
    super.commandFailed(err, errHash);
  }

}
