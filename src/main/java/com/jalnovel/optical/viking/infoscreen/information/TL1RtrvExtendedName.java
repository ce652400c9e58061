package com.jalnovel.optical.viking.infoscreen.information;

import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.infoscreen.GeneralTL1Command;
import com.jalnovel.tnui.protocol.tl1.TL1Line;

/**
 *
 *  The <code>general system information</code> command to get the details of
 *  the RTRV-EXTSID command when TL1 command is executed for the general information
 *  . <br>
 *  Example to execute TL1 command for retrieve the general information.
 *  (e.g.,background task:
 *  <code> TL1RtrvExtendedName cmd = new TL1RtrvExtendedName(session,myNodeInfoGeneralSystemModel);</code>
 *
 */

public class TL1RtrvExtendedName extends GeneralTL1Command {

    /**
     * Cleared to null at the end of parse(), so a second parse() on this instance returns at once
     * without touching the model.
     */
    private NodeInfoGeneralSystemModel model;


    TL1RtrvExtendedName(Viking aSession,NodeInfoGeneralSystemModel aModel)
    {
         super("RTRV-EXTSID",aSession);
         model = aModel;
    }

    /**
     * Copies the first non-blank EXTSID value from the replies into the model; later replies are
     * ignored.
     */
    protected void parse() {
       if (model == null)
           return;

       TL1Line line;


               try {

                   String extndNEName ;

                         // Use the first reply carrying a non-blank extended name
                         while (parsedReplies.hasMoreElements())
                        {
                         line = parsedReplies.nextElement();

                         extndNEName = line.getNamedItemValue("EXTSID");

                           if ((extndNEName != null))
                           {
                            // A blank or whitespace-only EXTSID does not count, so the search
                            // moves on to the next reply instead of storing an empty name.
                            if (!(extndNEName.trim().equalsIgnoreCase(""))) {
                                     model.setNeExtndName(line.getNamedItemValue("EXTSID"));
                                     break;
                                   }
                           }

                         }


               } catch (RuntimeException e) {
                   e.printStackTrace();

               }
               // Runs whether or not a name was found or an exception was caught, so the model
               // reference is dropped once parsing has been attempted.
               model = null;
    }




    /**
     * Retrieves the error message for the given error from the session.
     *
     * @param aError String
     * @return String
     */

     @Override
 	public String getErrorMessage(String aError) {

         // Stays null when there is no session; with a session, a null reply from the session
         // becomes "", so callers can tell the two apart.
         String sessionMsg = null;

         if(session != null) {
             sessionMsg = session.handleError(aError);

             if(sessionMsg == null)
                 sessionMsg = "";
         }

         return sessionMsg;
     }




     /**
      * Retrieves the flow control message for the login session.
      *
      * @return String
      */

     @Override
 	public String getFlowControlMessage() {
         // Same rule as getErrorMessage: null only without a session, otherwise never null.
         String sessionMsg = null;

         if(session != null) {
             sessionMsg = session.handleFlowControl();

             if(sessionMsg == null)
                 sessionMsg = "";
         }

         return sessionMsg;
     }




     /**
      * Retrieves the time out message for the login session.
      *
      * @return String
      */

     @Override
 	public String getTimeoutMessage() {
         // Same rule as getErrorMessage: null only without a session, otherwise never null.
         String sessionMsg = null;

         if(session != null) {
             sessionMsg = session.handleTimeout();

             if(sessionMsg == null)
                 sessionMsg = "";
         }

         return sessionMsg;
     }

}
