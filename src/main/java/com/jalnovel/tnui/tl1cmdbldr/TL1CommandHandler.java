/*
 * Sends one TL1 command built from raw command text and reports its outcome to an optional
 * command-builder controller. The constructors split the text into blocks to set the AID and
 * parameter block. Each received reply is parsed into resultData; once the response is complete it
 * is shown on the controller's result page and a completed SET-SID may trigger a TID change.
 * getStringToLog masks password parameters for the log and stores that masked text in display_cmd,
 * which displayResult later shows. In script step mode, received asks the controller for the next
 * command.
 */
package com.jalnovel.tnui.tl1cmdbldr;

import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.product.Product;
import com.jalnovel.tnui.product.Release;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.InputCommand;
import com.jalnovel.tnui.protocol.tl1.Response;
import com.jalnovel.tnui.protocol.tl1.TL1HandleTIDChange;
import com.jalnovel.tnui.widgets.Options;

import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.MissingResourceException;
import java.util.Vector;

/**
 The InputCommand class for a CmdBldr command.

 */
public
class TL1CommandHandler extends InputCommand implements TL1CmdBldrResource {
  /**
   * May be null; every handler method that uses it returns early when it is null.
   */
  private TL1CmdBldrController controller;
  /**
   * Raw command text with ':' block separators; buildCommand and checkTIDUpdate both split it.
   */
  private String cmdText;
  /**
   * Collects response data lines across parse calls; displayResult sets it to null after showing
   * it, so the collected lines appear once.
   */
  private StringBuffer resultData;
  /**
   * True when the command runs alone rather than in a script; it stops received from calling
   * sendNext and makes handleError show an OK dialog.
   */
  private boolean singleCommand = false;
  /**
   * Masked command text set by getStringToLog and printed after "TX:=> " in displayResult.
   */
  private String display_cmd;

  /**
   * @param cmdLabel the command label
   * @param fullCommand the full command text to be sent
   */
  public TL1CommandHandler(String cmdLabel, 
                           String fullCommand, 
                           Session mySession, 
                           int multiplier, 
                           boolean inAwt, 
                           boolean singleCommand, 
                           TL1CmdBldrController ctrl) {
   // The multiplier and inAwt arguments go only to the superclass; this class never reads them.
   super(cmdLabel, mySession, multiplier, inAwt);
    resultData = new StringBuffer();
    controller = ctrl;
    cmdText = fullCommand;
    this.singleCommand = singleCommand;
    // buildCommand reads cmdText, so it has to run after the assignment above.
    buildCommand();
  }

  /**
   * @param cmdLabel the command label
   * @param fullCommand the full command text to be sent
   */
  public TL1CommandHandler(String cmdLabel, String fullCommand, Session mySession, boolean singleCommand, TL1CmdBldrController ctrl) {
    super(cmdLabel, mySession);
    resultData = new StringBuffer();
    controller = ctrl;
    cmdText = fullCommand;
    this.singleCommand = singleCommand;
    buildCommand();
  }

  /**
   * Split the command text into its blocks and set the AID and parameter block.
   */
  public void buildCommand() {
	// Keeps at most five blocks. For "RTRV-X:TID:AID:CTAG::P1,P2;" the blocks are RTRV-X, TID,
	// AID, CTAG and ":P1,P2", because once four blocks are taken the whole remainder, colons
	// included, becomes the fifth.
	String[] block = new String[5];
	String command = cmdText;
	if (command != null) {
		int index = 0;
		int i = 0;
		while (true) {
			index = command.indexOf(":");
			if (index == -1) {
				// With no colon left, the remaining text minus its last character (the terminator)
				// becomes the final block.
				block[i] = command.substring(0, command.length() - 1);
				break;
			} else if (i == 4) {
				block[i] = command.substring(0, command.length() - 1);
				break;
			} else {
				// block is everything up to (non-inclusive) the colon
				block[i++] = command.substring(0, index);
				// truncate the command to be everything past the colon
				command = command.substring(index + 1);
			}
		}
	}
	// The third block is the AID; it is empty when the text is null or has fewer than three
	// blocks.
	if (block[2] != null) {
		setAID(block[2]);
	} else {
		setAID("");
	}
	// An empty fifth block, as in "X:T:A:C:;", sets no parameter.
	if (block[4] != null && block[4].length() > 0) {
		setParameter(4, 0, block[4]);
	}
  }
  

  /**
   * Display Result in CmdBldr page
   *
   */
  public void displayResult() {
    if(controller==null)
      return;
            
    String CR = System.getProperty("line.separator");
    StringBuffer result = new StringBuffer();

    // The result opens with a blank line, then the masked command after "TX:=> ", then the
    // response text.
    result.append(CR + "TX:=> " + display_cmd + CR + response.toString() + CR);
    if (getRawDateString() != null)
      result.append(getRawDateString() + CR);
    if (resultData != null)
      result.append(resultData.toString());
    controller.setResult(result.toString());
    resultData = null;
  }

  @Override
  public void flowControlled() {
    if(controller==null)
      return;
    
    // Whatever has arrived is shown before the script is stopped.
    parse();
    controller.stopScript();
  }

  @Override
  protected void handleError(String error) {
    if(controller==null)
      return;
    
    // Stays empty when no response exists, so the error handlers then get no message text.
    String msg = "";
    parse();
    if(response != null) {
	Vector v = response.getData();
	String reply = "";
	if(v !=null) {
	    Iterator i = v.iterator();
	    while(i.hasNext()) {
		reply = reply + i.next() + "\n";
	    }
	}
	// The message is the ERROR_CODE text, the error, the RESP_FOLLOWS text, then each response
	// data line on its own line.
	msg = tl1CmdBldrResources.getString("ERROR_CODE") + error +
	    ". " + tl1CmdBldrResources.getString("RESP_FOLLOWS") + "\n"
	    + reply ;
    }

    // In continuous mode no error is reported here; in step mode a script command goes to
    // handleCmdError and a single command gets an OK dialog.
    if(!controller.isContinuous() && !singleCommand)
      controller.handleCmdError(msg);
    else
      if(!controller.isContinuous() && singleCommand) {
        Object [] option = Options.OK;
        controller.errorCmdHandler(msg, option);
      } //if
  }

  /**
   * Both formats are built on the first timeout and then kept for this handler.
   */
  private MessageFormat titleFormat = null;
  private MessageFormat timeoutFormat = null;



/**
   * Override to handle command time-out errors.
   */
  @Override
  public void handleTimeOut() {
    if(controller==null)
      return;

    // Define string formats

    if (titleFormat == null) {
      try {
        // A missing resource falls back to the built-in English pattern.
        titleFormat = tl1CmdBldrResources.getFormat("Timeout.Title.Format");
      } catch (MissingResourceException e) {
        titleFormat = new MessageFormat("Command {0} Timed Out");
      }
    }
    if (timeoutFormat == null) {
      try {
        timeoutFormat =
          tl1CmdBldrResources.getFormat("Timeout.Msg.Format");
      } catch (MissingResourceException e) {
        timeoutFormat = new MessageFormat(
          "Command {0} has timed out. \n\n" +
          "A response for the command was not received within " +
          "the specified time period of {1} seconds.\n\n{2}");
      }
    }

    // Uses controller, which is non-null here.
    controller.stopScript();

    controller.setResult( "ERROR.TIME_OUT ... " +
      "stopped script execution.");

    // The title gets the command name as {0}; the message gets the name, the timeout in seconds
    // and the full command as {0}, {1} and {2}.
    controller.errorHandler(titleFormat.format(
      new Object[] {fullCommand.getCommand()}),
      timeoutFormat.format(
        new Object[] {fullCommand.getCommand(), new Integer(getTimeOutValue()), fullCommand}
      ), Options.OK
      );

  }

  /**
   * Acts only on a completed SET-SID. For "SET-SID:TID::CTAG::NEWSID;" the sixth colon block is
   * "NEWSID;", which yields NEWSID; if it differs from the current id, the shared
   * TL1HandleTIDChange is told.
   */
  private void checkTIDUpdate() {
    Product aproduct = null;
    TL1HandleTIDChange handleTIDChange = null;

    if(controller==null)
      return;
    
    if (command.contentEquals("SET-SID") && response.getCompletionCode().equals("COMPLD")) {
      aproduct = (Product)session;
      String sid = null;
      String[] block = cmdText.split(":");

      sid = block[5].substring(0, block[5].indexOf(";"));

      // A quoted value such as "\"NEW\"" loses its first and last characters, leaving NEW.
      if (sid.contains("\"")) {
        sid = sid.substring(1,sid.length() - 1);
      }

      if (!sid.equals(id)) {
        Object tid = sid;
        handleTIDChange = TL1HandleTIDChange.getHandleTIDchange();
        if(handleTIDChange != null) {
          handleTIDChange.handleTIDchange(aproduct,sid);
        }
      }
    }
  }

  // Make sure that the result is returned after the messages are
  // received and reduced.
  @Override
  public void parse() {
    // Multi-part replies add their lines to resultData on each call; the result is shown and the
    // TID checked only when the response is complete.
    if(response == null)
      return;

    String CR = System.getProperty("line.separator");

    Vector data = response.getData();
    if (data != null) {
      Enumeration anEnum = data.elements();
      while (anEnum.hasMoreElements()) {
        resultData.append((String)anEnum.nextElement() + CR);
      }
    }

    if(!response.isComplete())
      return;

    displayResult();

    checkTIDUpdate();
  }

  @Override
  public void received(Response reply) {
    // The superclass runs first so that isInProgress reflects this reply.
    super.received(reply);

    // If the controller isn't null,
    // and it isn't in continuous mode,
    // and the script hasn't been stop or paused,
    // and the command isn't in progress (it is done)
    // then go send the next command.
    if(controller!=null &&
      !controller.isContinuous() &&
      !controller.isScriptStopped() &&
      !controller.isScriptPaused() &&
      !isInProgress() && !singleCommand) {
      // sendNext is called only in step mode, for a script command that has finished, while the
      // script is neither stopped nor paused.
      controller.sendNext();
    }
  }


  // mask the parameter at the given block and position with '*'
  protected String my_setParameter( int block, int pos, String original ) {
   // Rule: block counts colons and pos counts commas. ipos is reset at each colon, so pos
   // counts commas within the block.
   int iblock = 0; // block index
   int ipos = 0; // position index
   // Starts at -1 because the delimiter that opens the parameter is counted too. For
   // "ED-USER:TID:AID:CTAG::PW1,PW2;" with block 5 and pos 0, the count reaches 3 and the loop
   // stops at the comma, giving "ED-USER:TID:AID:CTAG::***,PW2;".
   int param_length = -1; // length of param - counter
   int command_length = original.length(); // length of the command
   int i;
   
   // get the index of the end of the parameter
   for ( i = 0; i < command_length -1 ; i++){
    if( ':' == original.charAt(i) ){
     if( iblock + 1 > block )
      break;
     else {
      iblock++;
      ipos = 0;
     }
    } // end if
    else if( ',' == original.charAt(i) ){
     if( iblock == block && ipos + 1 > pos )
      break;
     else
      ipos++;
    } // end else if
   
    // increment if the parameter counter if we're in the right block & position
    if( iblock == block && ipos == pos )
     param_length++;
   } // end of for loop

   // the command up to the parameter
   String start = original.substring(0, i - param_length );
   // the command after the parameter
   String end = original.substring(i);
  
   // The mask has exactly the parameter's length, so the masked text keeps the original's length.
   StringBuffer mask = new StringBuffer();
   for (int x = 0; x < param_length; x++) {
     mask.append('*');
   }
   String mask_string = mask.toString();

   return start + mask_string + end;
  } // end my_setParameter

  /**
   * Returns the text to log and also sets display_cmd; without password information the full
   * command is returned unchanged and display_cmd is left as set.
   */
  @Override
  protected String getStringToLog() {
    if(controller==null)
      return fullCommand.toString();
    // Uses controller, which is non-null here.
    Hashtable tl1PasswordMsg = controller.getCmdBldrModel().getTL1PasswordMsg();

    display_cmd = fullCommand.toString();

    String acommand = null;
    String tid_type = null;
    String command_tid = null;
    acommand = fullCommand.getCommand();
    command_tid = fullCommand.getTID();

    Vector passParamLoc = null;
    Vector passParamRel = null;

    String command_group_key = null;
    TL1Group command_group = null;
    String cmd_release = null;
    TL1CmdBldrModel tl1Model = null;

    // Password positions come either from the controller's table keyed by command name or from the
    // command model for the target's product type and release.
    if(tl1PasswordMsg == null) {

      // no password table: find the password parameters from the command model
      List releases = Context.getNavigationServicesI().getProductI(command_tid);
      int releases_size = releases.size();
      if(releases_size == 0)
        return fullCommand.toString();
      else {
        Object object = releases.get(0);
        if(!(object instanceof Product))
          return fullCommand.toString();
      }
      Product tid_product = (Product)releases.get(0);
      Release a_release = tid_product.getReleaseObject();
      tid_type = tid_product.getType();
      // The product type picks the model that turns the release into a release code; any other
      // type logs the command unmasked.
      if (tid_type.equalsIgnoreCase("OPTera Metro 3000 NP"))  {
        NPCmdBldrModel NPmodel = new NPCmdBldrModel();
        cmd_release = NPmodel.getReleaseCode(a_release);
      }
      else if (tid_type.equalsIgnoreCase("OPTera Metro 3500")) {
        GXCmdBldrModel GXmodel = new GXCmdBldrModel();
        cmd_release = GXmodel.getReleaseCode(a_release);
      }
      else if (tid_type.equalsIgnoreCase("OPTera Metro 3400")) {
        HXCmdBldrModel HXmodel = new HXCmdBldrModel();
        cmd_release = HXmodel.getReleaseCode(a_release);
      }
      else if (tid_type.equalsIgnoreCase("OPTera Metro 3300")) {
        MXCmdBldrModel MXmodel = new MXCmdBldrModel();
        cmd_release = MXmodel.getReleaseCode(a_release);
      }
      else if (tid_type.equalsIgnoreCase("OC-48 Lite Multiplexer")) {
        OC48LiteCmdBldrModel OC48model = new OC48LiteCmdBldrModel();
        cmd_release = OC48model.getReleaseCode(a_release);
      }
      else {
        return fullCommand.toString();
      }
      // The model for this product type is preferred; the controller's default model is used when
      // the type has none.
      tl1Model = (TL1CmdBldrModel)controller.getTL1ModelTable().get(tid_type);
      if (tl1Model != null) {
        command_group_key = (String)tl1Model.getCmdIDsTable().get(acommand);
        command_group = (TL1Group)tl1Model.getGroupsTable().get(command_group_key);
      } //if
      else {
        command_group_key = (String)controller.getTL1Model().getCmdIDsTable().get(acommand);
        command_group = (TL1Group)controller.getTL1Model().getGroupsTable().get(command_group_key);

      } //else
      if (acommand == null || cmd_release == null || command_group == null) {
        return fullCommand.toString();
      } // end if

      // Only a command model that is marked as containing a password gives positions to mask.
      TL1CommandModel command_model = command_group.findCommandModelFor(acommand, cmd_release);
      if (command_model == null || !command_model.containsPassword) {
        return fullCommand.toString();
      } // end if

      passParamLoc = command_model.getPassParamLoc();
      passParamRel = command_model.getPassParamRel();
    } else {
      // The table path leaves passParamRel null, so every listed position is masked without a
      // release check.
      if(!tl1PasswordMsg.containsKey(acommand))
        return fullCommand.toString();
      
      passParamLoc = (Vector)tl1PasswordMsg.get(acommand);
    }
    int passParamLocSize = passParamLoc.size();
    if(passParamLocSize>=0) {
       String display_command = fullCommand.toString();
       for(int i=0; i<passParamLocSize; i++) {
         // Each entry is an int pair of block and position, as recorded by
         // TL1CommandModel.createParameter.
         int paramInfo[] = (int[])passParamLoc.elementAt(i);
         int param_block = paramInfo[0];
         int param_pos = paramInfo[1];
         System.err.println(acommand + " " + String.valueOf(param_block) + " " + String.valueOf(param_pos));
         if (passParamRel != null && passParamRel.size() > i) {
           String passParamRel_info = (String)passParamRel.elementAt(i);
           System.err.println(passParamRel_info);
         } // end if
         // With release information, a parameter is masked only when its release text contains
         // cmd_release.
         if (passParamRel != null && passParamRel.size() > i) {
           String passParamRel_info = (String)passParamRel.elementAt(i);
           int rel_index = passParamRel_info.indexOf(cmd_release);
           if(rel_index >= 0) {
              display_command = my_setParameter(param_block, param_pos, display_command);
           }
           
         } else {
           display_command = my_setParameter(param_block, param_pos, display_command);
         } // end else
      } // end for
      display_cmd = display_command;
      
      String tempStr = fullCommand.toString();
      String subStr = "";
      // Takes the text after the URL marker, skipping a fixed number of characters, up to one
      // character before the closing quote, comma or semicolon, and trims it.
      if(tempStr.contains(TL1CmdBldrController.URL+"\"")) {
          
          subStr = tempStr.substring(tempStr.indexOf(TL1CmdBldrController.URL)+5);
          subStr = subStr.substring(0, subStr.indexOf("\"") - 1).trim();
          
      } else if(tempStr.contains(TL1CmdBldrController.URL)) {
          
          subStr = tempStr.substring(tempStr.indexOf(TL1CmdBldrController.URL) + 4);
          if (subStr.indexOf(",") < 0)
              subStr = subStr.substring(0, subStr.indexOf(";") - 1).trim();
          else
              subStr = subStr.substring(0, subStr.indexOf(",") - 1).trim();
      }
        
      // For FTP or SFTP targets, display_cmd becomes the getEncryptedPassWord form of the masked
      // text.
      if (subStr.startsWith(TL1CmdBldrController.FTP) || subStr.startsWith(TL1CmdBldrController.SFTP)) {
          
          display_cmd = TL1CmdBldrController.getEncryptedPassWord(display_command);
          
          if (display_cmd.contains("PID")) {
              
              // Masks the value after "PID" and one more character, up to the next comma or
              // semicolon; "PID=secret," becomes "PID=******,", and the result goes through
              // getEncryptedPassWord again.
              int i = display_cmd.indexOf("PID");
              String subStr1 = display_cmd.substring(i+4);
              
              if (subStr1.indexOf(",") < 0)
                  subStr1 = subStr1.substring(0, subStr1.indexOf(";")).trim();
              else
                  subStr1 = subStr1.substring(0, subStr1.indexOf(",")).trim();
                  
              String start = display_cmd.substring(0, i + 4);
              String end = display_cmd.substring(i + 4 + subStr1.length());

              StringBuffer mask = new StringBuffer();
              for (int x = 0; x < subStr1.length(); x++) {
                  mask.append('*');
              }
              String mask_string = mask.toString();
              String temp = start + mask_string + end;
              display_cmd = TL1CmdBldrController.getEncryptedPassWord(temp);
          } 
      }
      
      // The log gets display_cmd, the same text shown on the result page.
      return display_cmd;
    }
    // Reached only when the position count is negative, so the unmasked text is returned.
    return fullCommand.toString();
  }
}
