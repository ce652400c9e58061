package com.jalnovel.tnui.tl1cmdbldr;

import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.product.Release;

import java.text.MessageFormat;
import java.text.ParsePosition;
import java.util.StringTokenizer;
import java.util.Vector;

/**A TL1 command in a {@link TL1Group}.
 Instances of this class hold all the data for a TL1 command
 contained in a releasable {@link TL1Group TL1 Command Group} object.
 */
public
class TL1CommandModel {

  /** 	Key into hash table mapping group name to group */
  protected final String groupKey;
  /** The command. */
  protected final String label;
  /** Releases where command is valid in Comp-Rel form. */
  protected final String releases;
  /** Short description (tip) of the command. */
  protected final String description;
  /** These are various database constants for command parsing. */
  protected final String MIX = "MIX";
  protected final String CPL = "CPL";
  protected static final float mixToOme = 800.0f;
  protected static final float mixToCpl = 400.0f;

  /** syntax. */
  protected String syntax;
  /** format. */
  protected String format;
  /** A single StringBuffer for parsing all parameters. */
  private StringBuffer allParamText;
  /** An array of Parameters for the TL1 Command. */
  protected TL1ParameterModel [] paramArray;

  /** Tokens of the syntax, created by getSyntaxItems(). */
  private String [] syntaxTokens;

  /**
   * Filled by createParameter. The i-th entry of passParamLoc is an int[]{block, position},
   * matching the i-th release string in passParamRel.
   */
  protected boolean containsPassword = false;
  protected Vector passParamLoc = new Vector();
  protected Vector passParamRel = new Vector();

  /**
   * Cumulative across all parameter texts of this command. They are never reset, so
   * createAllParameters must run only once.
   */
  protected int current_block = 0;
  protected int current_position = 0;
/**
     * Constructs a {@link TL1Group TL1 command}.
     * @param myGroupKey  ID of parent group to which this command belongs
     * @param myLabel The command.
     * @param myReleases Releases where this command is valid - N.B.: whitespace OK.
     * @param desc This is a Tip for this command (not the full one).
     */
  public
  TL1CommandModel(String myGroupKey, String myLabel, String myReleases, String desc) {
    groupKey = myGroupKey;
    label = myLabel;
    releases = myReleases;
    description = desc;
  }

  /**
     * Create the parameter array from all parameter strings.
     * Parameters are delimited by ';' char.
     */
  public void createAllParameters() {
    // create a vector containing all the parameters strings
    // parameters are delimited by ';'
    if( paramArray == null && allParamText != null){
      Vector parameters = new Vector();
      String tempStr = allParamText.toString();
      int index = 0;
      // Each parameter text ends at ';'. Text after the last ';' is ignored.
      while ((index = tempStr.indexOf(";")) != -1) {
        String paramText = tempStr.substring(0, index);

        char blockDivider = ':';
        char positionDivider = ',';
        int paramText_len = paramText.length();
        // The location is advanced by the delimiters inside this text before createParameter
        // records it. A ':' moves to the next block and resets the position.
        for(int pos = 0; pos < paramText_len; pos++){
          if( blockDivider == paramText.charAt(pos) ){
            current_block++;
            current_position = 0;
          } // end if
          else if( positionDivider == paramText.charAt(pos) ){
            current_position++;
          } // end else if
        } // end for
        parameters.addElement( createParameter(paramText) );
        tempStr = tempStr.substring(index + 1);
      } // end while
      if (parameters != null) {
        paramArray = new TL1ParameterModel[parameters.size()];
        parameters.copyInto(paramArray);
      } // end if
      parameters.removeAllElements();
      parameters = null;
    } // end if
  } // end createAllParameters

  /**
     * Create a TL1 Parameter.
     * The parameter description is parsed from the
     * parameter text and a TL1ParameterModel object
     * is created from it.
     * @param paramText text for TL1 command parameter
     * @return returns a new TL1 command parameter model
     */
  private TL1ParameterModel createParameter(String paramText) {
    // create a TL1ParameterModel object based on parameter text

    Object [] tokens = new String[7];
    MessageFormat format =
      new MessageFormat("{0}|{1}|{2}|{3}|{4}|{5}|{6}");
    // paramText must start with "PARAMETER=" and hold seven '|'-separated fields. The seventh
    // field is the domain list.
    String tempStr = paramText.substring("PARAMETER=".length());
    tokens = format.parse(tempStr, new ParsePosition(0));

    // parse the domain descriptions into an array
    // creating a vector for domainDesc items
    String domainDesc = (String) tokens[6];
    Vector domainV = new Vector(); // holds the domainDesc items
    // separating at '|'
    int index;
    // Splits the domain on '|'. Text after the last '|' is not kept, and a leading '|' ends the
    // split at once.
    while ((index = domainDesc.indexOf("|")) > 0) {
      domainV.addElement(domainDesc.substring(0, index));
      if(index == domainDesc.length()-1)
        break;

      domainDesc = domainDesc.substring(index + 1);
    } // end while

    String [] domainS = new String[domainV.size()]; // get domainDesc items
    domainV.copyInto(domainS);
    String[] aidDescriptions = null;

    String paramName = (String) tokens[0];
    boolean is_passwordparam = false;
    // Any name containing PID, in any case, counts as a password parameter, except BADPID.
    int x = paramName.toUpperCase().indexOf("PID");
    if( x >= 0 && !paramName.equalsIgnoreCase("BADPID") ){
      is_passwordparam = true;
      containsPassword = true;
      int[] paraminfo = new int[2];
      paraminfo[0] = current_block;
      paraminfo[1] = current_position;
      passParamLoc.add(paraminfo);
      passParamRel.add(releases);
    } // end if

    TL1ParameterModel param = new
      TL1ParameterModel( (String) tokens[0],
                         (String) tokens[1],
                         (String) tokens[2],
                         (String) tokens[3],
                         (String) tokens[4],
                         (String) tokens[5],
                         is_passwordparam,
                         domainS,
                         aidDescriptions  );

    domainV = null;
    domainDesc = null;
    domainS = null;

    return param;
  }

  /**
     * Retrieve the TL1 parameter for corresponding parameter name.
     * Obtains the TL1 parameter for the command based on its param name.
     * @param paramName the name of the TL1 parameter to be returned
     * @return param returns the TL1 command parameter model
     * object with matching name
     */
  public TL1ParameterModel findParameterModelFor(String paramName) {
    // find a parameter of the command by its name.
    TL1ParameterModel paramModel = null;
    TL1ParameterModel [] params = getParametersArray();
    if (params == null)
      return null;
    int numOfparam = params.length;
    for(int i=0; i<numOfparam; i++) {
      paramModel = paramArray[i];
      if (paramName.equals(paramModel.getLabel()))  {
        return paramModel;
      } //if (paramName.equals(paramModel.getLabel()))
    } //for
    return null;
  }

  /**
     * Get the StringBuffer object.
     */
  public StringBuffer getAllParamText() {
    if (allParamText == null) {
      allParamText = new StringBuffer();
    }

    return allParamText;
  }

  /**
     * Obtains the label for the command.
     * @return label the TL1 command label
     */
  public String getCmdLabel(){
    return label;
  }

  /**
     * Obtains the description for the command.
     * @return description the TL1 command description
     */
  public String getCmdDesc(){
    return description;
  }

  /** 
     *Get the domain for the TL1 command parameter at the given position
  */
  public
  String [] getDomainFor(int paramPoz){
    String [] domain;

    // Builds the parameter array on first use.
    paramArray = getParametersArray();
    if( paramPoz >= 0 && paramPoz < paramArray.length ) {
      TL1ParameterModel param = paramArray[paramPoz];
      domain = param.getDomain();
    }
    else {
      Context.logError("ERROR: TL1CommandModel.getDomainFor(): unexpected param request.");
      domain = null;
    }
    return domain;
  } // end getDomainFor(int paramPoz)


  /**
   * Retrieve the format of the command.
   * @return format - the format for the command
   */
  public String getFormat(){
    // Built once and cached. Later parameter changes do not alter it.
    if(format == null) { // only do this once - not thread safe
      StringBuffer formatBuff = new StringBuffer(label);
      TL1ParameterModel parameter;
      String paramName = "";
      TL1ParameterModel [] params = getParametersArray();
      if (params != null) {
        int numOfParams = params.length;
        for(int i=0; i<numOfParams; i++) {
          parameter = params[i];
          formatBuff = formatBuff.append(parameter.getDelimiter());
          if (parameter.isKeyword())
            paramName = parameter.getKeyword();
          else
            paramName = parameter.getLabel();

          if (parameter.isOptional())  // optional "["paramName"]"
            formatBuff = formatBuff.append("[").append(paramName).append("]");
          else  // mandatory -- show always
            formatBuff = formatBuff.append(paramName);

        }//for(int i=0; i<numOfparam; i++)
      } //if (params)

      // The format always ends with ';'. The syntax built in getSyntax does not.
      formatBuff.append(";");
      format = formatBuff.toString();
    }//if(format == null) 
    return format;
  }//getFormat()

  /**
   * Obtains the array of TL1 command parameters.
   * @return paramArray array containing TL1 command parameters
   */
  public TL1ParameterModel[] getParametersArray(){
    if ( paramArray == null )
      createAllParameters();
    return paramArray;
  }

  /** 
     *
     * A placeholder for sub-classes to override.
 
     * @return null
  */
  public
  String getReleaseCodeFor(Release release){
    return null;
  }

 /**
   * Retrieve the syntax of the command.
   * @return syntax - the syntax for the command.
   */
  public String getSyntax(){
    if(syntax==null) { // only do this once
      StringBuffer syntaxBuff = new StringBuffer(label);
      TL1ParameterModel parameter;
      TL1ParameterModel [] params = getParametersArray();
      if (params != null) {
        int numOfParams = params.length;
        for(int i=0; i<numOfParams; i++) {
          parameter = params[i];
          syntaxBuff = syntaxBuff.append(parameter.getDelimiter()).
            append(parameter.getLabel());
        }//for(int i=0; i<numOfparam; i++)
      }//if (params)
      syntax = syntaxBuff.toString();
      
    }//if(syntax==null)
    return syntax;
  }//getSyntax()

  /** 
     * Split the syntax into its tokens, keeping the ':', ',' and ';' delimiters.
    */
  public
  String [] getSyntaxItems(){
    Vector tokensVec = new Vector(); // holds the syntax tokens

    StringTokenizer strTokanizer1;
    StringTokenizer strTokanizer2;
    StringTokenizer strTokanizer3;

    // Needs syntax to be set first, by getSyntax or setSyntax. The delimiters are kept as separate
    // tokens, e.g. "A:B,C" gives A, :, B, ,, C.
    strTokanizer1 = new StringTokenizer(syntax, ":", true);
    while( strTokanizer1.hasMoreTokens() ){
      String token1 = strTokanizer1.nextToken();
      strTokanizer2 = new StringTokenizer(token1, ",", true);
      while( strTokanizer2.hasMoreTokens() ){
        String token2 = strTokanizer2.nextToken();
        strTokanizer3 = new StringTokenizer(token2, ";", true);
        while( strTokanizer3.hasMoreTokens() ){
          String token3 = strTokanizer3.nextToken();
          tokensVec.addElement(token3);
        } // end while
      } // end while
    } // end while

    int size = tokensVec.size(); // number of syntax tokens
    syntaxTokens = new String[size];
    tokensVec.copyInto(syntaxTokens);
    tokensVec.removeAllElements();
    tokensVec = null;

    return syntaxTokens;
  } // end getSyntaxItems()


  /**
   * Check if this command is supported in the given release.
   * @param relCode target release - This includes whitespace.
   * @return true if the command is supported.
   */
  public boolean isReleaseSupported(String relCode) {
    // Plain substring match against the release list.
    if( releases.indexOf(relCode.toString() ) == -1)
      return false;
    return true;
  } // end isReleaseSupported(String relCode)


  /**
   * A simple implementation of {@link Object#toString()
   * Object.toString()} that returns label.
   * @return the label
   */
  @Override
  public String toString() {
    return label;
  } // end toString()


  /** 
     * Block and position of each password parameter.
    */
  protected
  Vector getPassParamLoc(){
    return passParamLoc;
  } // end getPassParamLoc()


  /** 
     * Releases for each password parameter.
    */
  protected
  Vector getPassParamRel(){
    return passParamRel;
  } // end getPassParamRel()


} // TL1CommandModel
