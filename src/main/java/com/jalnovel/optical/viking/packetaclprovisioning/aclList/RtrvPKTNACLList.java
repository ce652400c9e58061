/*
 * Builds the RTRV-PKTN-ACL-LIST TL1 command for the current shelf's AID with LIST=COMMIT, then
 * feeds each quoted reply line's ACL fields to one of two models. The constructor used decides
 * which model is served. The list model receives the reported priorities and a table rebuild. The
 * edit dialog model receives priorities renumbered 1, 2, 3 in reply order. Each outcome (complete
 * response, error, timeout, flow control) calls the served model's matching retrieveCompleted
 * method and then destroy(); the cleared model references make any later callback do nothing.
 */
package com.jalnovel.optical.viking.packetaclprovisioning.aclList;

import com.jalnovel.optical.viking.packetaclprovisioning.PacketACLResourceI;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.InputCommand;
import com.jalnovel.tnui.protocol.tl1.TL1Line;
import com.jalnovel.tnui.util.TL1Token;

/**
 * 
 * This class sets up and sends the RTRV-PKTN-ACL-LIST command, and processes the
 * response
 * 
 * 
 */
class RtrvPKTNACLList extends InputCommand implements PacketACLResourceI {
   //model to retrieve PKTN-ACL list data
   private PacketAclListModel aclListModel;
// Model of the edit dialog.
   private PacketAclListEditDialogModel aclEditDialogModel;
   // number of PKTN-ACL list entries parsed, used as the list number in the edit dialog
   private int aclListCount;
   //list type of rtrv-pktn-acl-list command
   private String lisType = "COMMIT";

   /**
    * Constructor
    * 
    * @param auModel list model
    * @param mySession session object
    */
   RtrvPKTNACLList(PacketAclListModel auModel, Session mySession) {

      super("RTRV-PKTN-ACL-LIST", mySession);
      // The model must already have a current shelf, since its AID addresses the command.
      setAID(auModel.getCurrentShelf().getAID());
      // LIST goes in parameter position 6 and takes its value from lisType.
      setParameter(6, "LIST", lisType);
      aclListModel = auModel;
   }
   

   /**
    * Constructor
    * 
    * @param auModel edit dialog model
    * @param mySession session object
    */
   RtrvPKTNACLList(PacketAclListEditDialogModel auModel, Session mySession) {

      super("RTRV-PKTN-ACL-LIST", mySession);
      setAID(auModel.getCurrentShelf().getAID());
      setParameter(6, "LIST", lisType);
      // Only the edit dialog model is set, so aclListModel stays null and parse takes the edit
      // branch.
      this.aclEditDialogModel = auModel;
      this.aclListCount = 0;
      
   }

   /**
    * @see InputCommand#destroy()
    */
   public void destroy() {
      // Clearing both models makes the null checks in parse and the handlers skip all work for any
      // callback that arrives after this.
      aclListModel = null;
      aclEditDialogModel = null;
      super.destroy();
   }

   /**
    * @see InputCommand#flowControlled()
    */
   protected void flowControlled() {
      // At most one model is non-null, fixed by the constructor; once destroy() has run, both are
      // null and the notification is dropped.
      if(null != aclListModel){
         aclListModel.retrieveCompletedFlowControlled();
         destroy();
      }else if(null != aclEditDialogModel){
         aclEditDialogModel.retrieveCompletedFlowControlled();
         destroy();
      }
   }

   /**
    * @see InputCommand#handleError(java.lang.String)
    */
   protected void handleError(String error) {
      if(null != aclListModel){
         aclListModel.retrieveCompletedError(error);
         destroy();
      }else if(null != aclEditDialogModel){
         aclEditDialogModel.retrieveCompletedError(error);
         destroy();
      }
      
   }

   /**
    * @see InputCommand#handleTimeOut()
    */
   protected void handleTimeOut() {
      if(null != aclListModel){
         aclListModel.retrieveCompletedTimeOut();
         destroy();
      }else if(null != aclEditDialogModel){
         aclEditDialogModel.retrieveCompletedTimeOut();
         destroy();
      }
   }

   /**
    * @see InputCommand#parse()
    */
   protected void parse() {
      // Both models are null only after destroy(), so there is nothing left to report to.
      if ((null == aclListModel) && (null == aclEditDialogModel)) {
         return;
      }
      if (null != aclListModel) {
         // Only quoted lines carry ACL entries; any other reply line is consumed and skipped.
         while (parsedReplies.hasMoreElements()) {
            TL1Line line = parsedReplies.nextElement();
            if (line.isQuotedLine()) {
               parseLine(line);
            }
         }
         // The table is rebuilt after every parse call, even when the response is not yet
         // complete.
         aclListModel.buildTableData();
         // An incomplete response leaves the command alive with its model still set.
         if (response.isComplete() && lisType.equals("COMMIT")) {
            aclListModel.retrieveCompleted(response.getDate());        
            destroy();
         }
      }
      if (null != aclEditDialogModel) {
         while (parsedReplies.hasMoreElements()) {
            TL1Line line = parsedReplies.nextElement();
            if (line.isQuotedLine()) {
               // The pre-increment numbers quoted lines in reply order, so three entries get
               // priorities 1, 2 and 3 whatever the device reported. aclListCount is never reset,
               // so numbering continues across repeated parse calls on this command.
               parseLine(line, ++aclListCount);
            }
         }
         if (response.isComplete() && (null != aclEditDialogModel)) {
            aclEditDialogModel.retrieveCompleted(response.getDate());
            destroy();
         }
      }

   }

   /**
    * This method parses the tl1 response line
    * @param line
    */
   private void parseLine(TL1Line line) {
      // Every field starts null, and any keyword absent from the line reaches addData as null.
      String key = null;
      String priority = null;
      String ipversion = null;
      String srcprefix = null;
      String srcip = null;
      String srcstartport = null;
      String srcendport = null;
      String destprefix = null;
      String destip = null;
      String deststartport = null;
      String destendport = null;
      String action = null;
      String proto = null;
      String value = null;

      // Keywords are matched exactly and case-sensitively. Unknown keywords are ignored, and a
      // repeated keyword keeps its last value.
      while (line.hasMoreNameItems()) { // While there are parms left on the
         // line...
         TL1Token token = line.getNextNameItem();
         key = token.key;
         value = token.value;

         if ("PRIORITY".equals(key)) { 
            priority = value;
         }else if ("IPVERSION".equals(key)) { 
            ipversion = value;
         }else if ("SRCPREFIX".equals(key)) { 
            srcprefix = value;
         }else if ("SRCIP".equals(key)) { 
            srcip = value;
         }else if ("SRCSTARTPORT".equals(key)) {
            srcstartport = value;
         } else if ("SRCENDPORT".equals(key)) { 
            srcendport = value;
         }else if ("DESTPREFIX".equals(key)) { 
            destprefix = value;            
         }else if ("DESTIP".equals(key)) { 
            destip = value;
         }else if ("DESTSTARTPORT".equals(key)) { 
            deststartport = value;
         } else if ("DESTENDPORT".equals(key)) { 
            destendport = value;
         }else if ("ACTION".equals(key)) { 
            action = value;
         }else if ("PROTO".equals(key)) { 
            proto = value;
         }         
      }
      // One addData call is made per quoted line, with the arguments in this fixed order.
      aclListModel.addData(priority, ipversion, srcprefix, srcip, srcstartport,
            srcendport, destprefix, destip, deststartport, destendport, action,proto);
      
   }

   
   
   /**
    *  This method parses the tl1 response, it used for Edit dialog.
    * @param line
    * @param temp list number used as the priority
    */
   private void parseLine(TL1Line line, int temp) {
      String key = null;

      String priority = null;
      String ipversion = null;
      String srcprefix = null;
      String srcip = null;
      String srcstartport = null;
      String srcendport = null;
      String destprefix = null;
      String destip = null;
      String deststartport = null;
      String destendport = null;
      String action = null;
      String proto = null;     
      String value = null;

      while (line.hasMoreNameItems()) { // While there are parms left on the
         // line...
         TL1Token token = line.getNextNameItem();
         key = token.key;
         value = token.value;
         
         if ("PRIORITY".equals(key)) { 
            // The reported PRIORITY value is replaced by the list number temp. A line without a
            // PRIORITY keyword leaves priority null, even though its number was already used up.
            priority = Integer.toString(temp);
         }else if ("IPVERSION".equals(key)) { 
            ipversion = value;
         }else if ("SRCPREFIX".equals(key)) { 
            srcprefix = value;
         }else if ("SRCIP".equals(key)) { 
            srcip = value;
         }else if ("SRCSTARTPORT".equals(key)) {
            srcstartport = value;
         } else if ("SRCENDPORT".equals(key)) { 
            srcendport = value;
         }else if ("DESTPREFIX".equals(key)) { 
            destprefix = value;            
         }else if ("DESTIP".equals(key)) { 
            destip = value;
         }else if ("DESTSTARTPORT".equals(key)) { 
            deststartport = value;
         } else if ("DESTENDPORT".equals(key)) { 
            destendport = value;
         }else if ("ACTION".equals(key)) { 
            action = value;
         }else if ("PROTO".equals(key)) { 
            proto = value;
         }            
      }
      aclEditDialogModel.addData(priority, ipversion, srcprefix, srcip, srcstartport,
            srcendport, destprefix, destip, deststartport, destendport, action,proto);
   
   }

}
