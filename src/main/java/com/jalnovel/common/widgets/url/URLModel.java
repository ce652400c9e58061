package com.jalnovel.common.widgets.url;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Vector;

/**
 * The Class URLModel.
 */
public class URLModel {
    
    /**
     * Use this constant when formatting the URL to hide the password
     * behind the echo character.
     */
    private static final int DISPLAY_FMT = 1;
    /**
     * Use this constant when formatting the URL to show clear text. I.e. the
     * password is shown in clear text.
     */
    private static final int CLEAR_TEXT_FMT = 2;
    
    /** The Constant EMPTY_STR. */
    private final static String EMPTY_STR = "";
    
    /** The clear URL string. */
    private String clearUrl = EMPTY_STR;
    
    /** The display Url. */
    private String displayUrl = EMPTY_STR;
    
    /** The protocol (i.e. 'ftp', 'http', 'file', etc). */
    private String protocol = EMPTY_STR;
    
    /** The login id. */
    private String id = EMPTY_STR;
    
    /** The clear text password. */
    private String password = EMPTY_STR;
    
    /** The last formatted password. */
    String lastFormattedPassword; // last shown password
    
    /** The index at which the password starts in the formatted 
        URL (formatUrl(...) method).
    */
    private int passwordIndex = -1;
    
    /** The host (i.e. host.example). */
    private String host = EMPTY_STR;
    
    /** The port. */
    private String port = EMPTY_STR;
    
    /** The directory. */
    private String directory = EMPTY_STR;

    /** Character used to display password (default = '*'). If set to '\0', the password is
     * displayed as clear text. */
    private char echoChar = '*';

    // Flags that indicate if the clear URL passed in to the model contains delimiters 
    // that need to be displayed if the field parts are empty.
    // These flags are updated when the model is set or changed.
    /** The isPasswdDelimPresent, i.e. if '..:..@..'. */
    private boolean isPasswdDelimPresent = false; 
    
    /** The isPortDelimPresent (i.e. '..@..:..', ':' is present). */
    private boolean isPortDelimPresent = false; 
    
    /** The isHostDelimPresent. (i.e, '..@', '@' is present) */
    private boolean isHostDelimPresent = false;
        
    /** The isDirDelimPresent. (i.e., '../..', the trailing '/' is present) */
    private boolean isDirDelimPresent = false;
    
    /** Set when directory data follows the 'file:' prefix.*/
    private boolean isDirectoryDataPresent = false;
    
    /** The root delimiter is i.e. 'file:' or 'http://'. */
    private String rootDelimiter = null;

    /** USB1 drive directory. */
    private final String USB1 = "///usb1";

    /** USB2 drive directory. */
    private final String USB2 = "///usb2";

    /**
     * Instantiates a new uRL model.
     */
    public URLModel() {
    }

    /**
     * Instantiates a new uRL model.
     * 
     * @param clearUrl the clear URL. 
     */
    public URLModel(String clearUrl) {
        setUrl(clearUrl);
     }
    
    /**
     * Returns true if two URLModels have the same string equivalent when formatted
     * as clear text.
     * Overriding equals prevents duplicate items in the history list. 
     * 
     * @param url the URL
     * 
     * @return true, if equals
     * 
     * @see java.lang.Object#equals(java.lang.Object)
     */
    public boolean equals(Object url) {
        if (url == null) {
            return false;
        }
        if (!(url instanceof URLModel)) {
            return false;
        }
        // Compares clear URLs, passwords included, so two URLs that differ only in password count
        // as different.
        if (clearUrl.equals(((URLModel)url).getUrl())) return true;
        return false;
    }
    
    /**
     * Sets the URL.
     * @param clearUrl the clear URL
     */
    public void setUrl(String clearUrl) {
       // Fields are parsed from the text, the display form is built with the heuristic, then the
       // parse flags are cleared so later field setters rebuild the URL without delimiters from
       // this text.
       this.clearUrl = clearUrl;
       parse();
       displayUrl = formatUrl(DISPLAY_FMT,true);
       // Reset parse flags so that if fields are directly updated string representation
       // of URL is correctly updated
       resetParseFlags();
    }

    /**
     * Sets the fields.
     * 
     * @param protocol the protocol
     * @param id the id
     * @param password the password
     * @param host the host
     * @param port the port
     * @param directory the directory
     */
    public void setFields(String protocol, String id, String password, String host, String port, String directory) {
            this.protocol = protocol;
            this.id = id;
            this.password = password;
            this.host = host;
            this.port = port;
            // A leading '/' is stripped because formatUrl adds one before the directory; "///usb1"
            // and "///usb2" paths keep theirs.
            if(directory.startsWith("/") && !directory.startsWith(USB1) && !directory.startsWith(USB2)){
                this.directory = directory.substring(1);
            }else{
                this.directory = directory;
            }

            resetParseFlags();
            updateUrlFields();
       }

    /**
     * Reset parse flags, to be used when fields updated individually.
     */
    private void resetParseFlags() {
        isPasswdDelimPresent = false;
        isPortDelimPresent = false;
        isHostDelimPresent = false;
        isDirDelimPresent = false;
        isDirectoryDataPresent = false;
        rootDelimiter = null; 
    }

    /**
     * Sets the clear URL.
     * 
     * @param clearUrl the clear url
     */
    public void setClearUrl(String clearUrl) {
        setUrl(clearUrl);
    }

    /**
     * Sets the protocol.
     * 
     * @param protocol the protocol
     */
    public void setProtocol(String protocol) {
         this.protocol = protocol;
         resetParseFlags();
         updateUrlFields();
    }

    /**
     * Sets the id.
     * 
     * @param id the id
     */
    public void setId(String id) {
        this.id = id;
        resetParseFlags();
        updateUrlFields();
    }

    /**
     * Sets the password.
     * 
     * @param password the password
     */
    public void setPassword(String password) {
        this.password = password;
        resetParseFlags();
        updateUrlFields();
    }

    /**
     * Sets the host.
     * 
     * @param host the host
     */
    public void setHost(String host) {
        this.host = host;
        resetParseFlags();
        updateUrlFields();
    }

    /**
     * Sets the port.
     * 
     * @param port the port
     */
    public void setPort(String port) {
        this.port = port;
        resetParseFlags();
        updateUrlFields();
    }

    /**
     * Sets the directory.
     * 
     * @param directory the directory
     */
    public void setDirectory(String directory) {
        if(directory.startsWith("/") && !directory.startsWith(USB1) && !directory.startsWith(USB2)){
            this.directory = directory.substring(1);
        }else{
            this.directory = directory;
        }
        
        resetParseFlags();
        updateUrlFields();
    }

    /**
     * Get the url held by this model.
     * 
     * @return the url (consisting of the complete clear String, not the
     * formatted display string)
     */
    public String getUrl() {
        return clearUrl;
    }

    /**
     * To string. This should return only the password protected URL.
     * 
     * @return the string
     */
    public String toString() {
        return displayUrl;
    }
    
    /**
     * Get the clear URL string.
     * 
     * @return String
     */
    public String getClearUrl() {
        return clearUrl;
    }
    
    /**
     * Get the URL string with password replaced by the echo character.
     * 
     * @return String
     */
    public String getDisplayUrl() {
        // cached version
        return displayUrl;
    }

    /**
     * Get the protocol portion of the URL.
     * 
     * @return String
     */
    public String getProtocol() {
        return protocol;
    }

    /**
     * Get the id portion of the URL.
     * 
     * @return String
     */
    public String getId() {
        return id;
    }

    /**
     * Get the password portion of the URL.
     * 
     * @return String
     */
    public String getPassword() {
        return password;
    }

    /**
     * Get the host portion of the URL.
     * 
     * @return String
     */
    public String getHost() {
        return host;
    }

    /**
     * Get the port portion of the URL.
     * 
     * @return String
     */
    public String getPort() {
        return port;
    }

    /**
     * Get the directory portion of the URL.
     * 
     * @return String
     */
    public String getDirectory() {
        if(directory == null) return EMPTY_STR;
        // A second character of ':' marks a drive-style path, which is returned without a leading
        // '/'.
        if(directory.length()>1 && directory.charAt(1) == ':') {
            return directory;
        }
        
        // directories of non-file URLs are prepended with '/'
        StringBuffer buffer = new StringBuffer(1+directory.length());
        if (!protocol.equals("file"))
            buffer.append('/').append(directory);
        else
            buffer.append(directory);
        return buffer.toString();
    }

    /**
     * Dump the information contained in the URL model for debugging purpose.
     * 
     * @return String with URL data.
     */
    String dump() {
        StringBuffer buffer = new StringBuffer(500);
        buffer.append("clearUrl   = '"+clearUrl+"'\n");
        buffer.append("displayUrl = '"+displayUrl+"'\n");
        buffer.append("protocol   = '"+protocol+"'\n");
        buffer.append("id         = '"+id+"'\n");
        buffer.append("password   = '"+password+"'\n");
        buffer.append("host       = '"+host+"'\n");
        buffer.append("port       = '"+port+"'\n");
        buffer.append("directory  = '"+directory+"'\n");
        return buffer.toString();
    }

 
    /**
     * Update the string representations of the url by using formatUrl.
     */
    private void updateUrlFields() {
        // Both strings are rebuilt without the heuristic, so setter-built URLs keep host and port
        // where they were set.
        displayUrl = formatUrl(DISPLAY_FMT,false); // password not printed clear text (with star * representation)
        clearUrl = formatUrl(CLEAR_TEXT_FMT,false); // password showed clear text
    }
    
    /**
     * Format the URL from its individual components  (i.e. protocol, port, etc.)
     * @param fmt DISPLAY_FMT or CLEAR_TEXT_FMT
     * @param applyHeuristic If set for DISPLAY_FMT and neither the host nor the directory
     * delimiter is present, a set port makes the host/port be shown as id/password.
     * 
     * @return String formatted for display with the password masked, or in clear text
     */
    public String formatUrl(int fmt, boolean applyHeuristic) {
        // Also sets passwordIndex and lastFormattedPassword as side effects; passwordIndex stays
        // -1 when no password is written.
        if(fmt != DISPLAY_FMT && fmt != CLEAR_TEXT_FMT) return EMPTY_STR;
        String localId = id;
        String localPassword = password;
        String localHost = host;
        String localPort = port;
        boolean isLocalPortDelimPresent = isPortDelimPresent;
      
        passwordIndex = -1; // reset current password index
        lastFormattedPassword = EMPTY_STR; // reset last formatted password
        
        if((fmt == DISPLAY_FMT) && applyHeuristic &&
           !isHostDelimPresent && !isDirDelimPresent &&
            port != null && !port.equals(EMPTY_STR)) 
        { // we apply a 1st level heuristic here: if the Port is 'set' then
          // username/password should be 'set' as well and the host/port
          // should be empty
            localId = host;
            localPassword = port;
            localHost = EMPTY_STR;
            localPort = EMPTY_STR;
            isLocalPortDelimPresent = false;
        }
        
        // Format returned string in a rather compact way without losing any important data
        StringBuffer buffer = new StringBuffer(200);
        if(protocol != null) buffer.append(protocol);
        if (rootDelimiter != null) {
            buffer.append(rootDelimiter);
        } else if (protocol != null && !protocol.equals(EMPTY_STR)) {
            if (protocol.equals("file"))
                buffer.append(":");
            else
                buffer.append("://");
        }
        // File URLs carry only the directory; id, password, host and port are never written for
        // them.
        if(protocol != null && protocol.equals("file")) {
            if (directory != null && !directory.equals(EMPTY_STR)) {
                buffer.append(directory);
            } 
            else if (isDirDelimPresent) {
                buffer.append("/");
            }
            return buffer.toString();
        }
        if(localId != null) buffer.append(localId);
        if(localPassword != null && !localPassword.equals(EMPTY_STR)) {
            buffer.append(":");
            // Recorded after the ':' so it points at the first password character in the string
            // being built.
            passwordIndex = buffer.length();
            buffer.append(formatPassword(localPassword,fmt));
        } else if(isPasswdDelimPresent) {
            buffer.append(":");
        }
        if(((localId != null && !localId.equals(EMPTY_STR)) || 
                (localPassword != null && !localPassword.equals(EMPTY_STR))) &&
           ((localHost != null && !localHost.equals(EMPTY_STR)) || 
              (localPort != null && !localPort.equals(EMPTY_STR))))  
        {            
            buffer.append("@");
        } else if(isHostDelimPresent){
            buffer.append("@");
        }
        if(localHost != null) {
            // Check if it is an IPV6 Address
            if ((localHost.split(":").length >= 3 && !localHost.contains("[")) || localHost.startsWith("::")) {
                buffer.append("[" +localHost + "]");
            } else {
                buffer.append(localHost);
            }
        }
        
        if(localPort != null && !localPort.equals(EMPTY_STR)) {
            buffer.append(":");
            buffer.append(localPort);
        } else if(isLocalPortDelimPresent) {
            buffer.append(":");
        }
        if(directory != null && !directory.equals(EMPTY_STR)) {
            buffer.append("/");
            buffer.append(directory);
        } else if(isDirDelimPresent) {
            buffer.append("/");
        }

        return buffer.toString();
    }

    /**
     * Format the password field in passed parameter, masking every
     * character with the echo character for display.
     * 
     * @param passwd String
     * @param fmt Type of format (DISPLAY_FMT or CLEAR_TEXT_FMT)
     */
    private String formatPassword(String passwd, int fmt) {
        lastFormattedPassword = passwd; // save it so that other functions can use it
        if(fmt == DISPLAY_FMT) {
            if(!echoCharIsSet()) {
                return passwd;
            }
            char echo = getEchoChar(); // gets echochar for this url model
            int numChar = passwd.length();
            // The masked password has the same length as the clear one, which keeps display and
            // clear offsets aligned after it.
            char[] stars = new char[numChar];
            for (int idx = 0; idx < numChar; idx++) {
                stars[idx] = echo;
            }

            return new String(stars);
        } else if(fmt == CLEAR_TEXT_FMT) {
            return passwd;
        } else {
            return EMPTY_STR;
        }
    }

    /**
     * Parse the clear URL String passed in and store it's individual components
     * (protocol, id, password, etc.) in the current URLModel.
     */
    public void parse() {
        
        StringBuffer rootDelBuffer = new StringBuffer(3);
        
        resetParseFlags();
        protocol = EMPTY_STR;
        id = EMPTY_STR;
        password = EMPTY_STR;
        host = EMPTY_STR;
        port = EMPTY_STR;
        directory = EMPTY_STR;
        
        int cursor = clearUrl.indexOf(':');
        // Without ':' the whole text is kept as the protocol so partial input is not lost while
        // typing.
        if (cursor < 0) { 
            protocol = clearUrl;
            rootDelimiter = EMPTY_STR;
            return; // not a URL
        }
        protocol = clearUrl.substring(0, cursor);
        rootDelBuffer.append(":"); // append ':' that was just parsed
        
        // Everything after "file:" is the directory, slashes included, which is why no '/' is
        // added back when formatting file URLs.
        if(protocol.equals("file")) {          
            if (clearUrl.length() > cursor+1) {
                directory = clearUrl.substring(cursor+1);
                isDirectoryDataPresent = true;
            }
            // the number of '/' after 'file:' may vary, so they are kept as part of the directory
            rootDelimiter = rootDelBuffer.toString();
            return; // we're done
        }
        
        cursor++; // skip to the next character
        if (cursor >= clearUrl.length()) { // Check end of line is not here!
            rootDelimiter = rootDelBuffer.toString();
            return; // missed the host info but we want to be able to continue as 
                    // much as we can anyway (i.e. 'protocol:' should be seen as a new fresh url)
        }
        
        // Up to two '/' are consumed as part of the root delimiter; a third starts the directory
        // search below.
        for(int count=0;count<2;count++) { // find two '//', if present
            if (clearUrl.charAt(cursor) == '/') {
                rootDelBuffer.append(clearUrl.charAt(cursor));
                cursor++;
                if (cursor >= clearUrl.length()) {
                    rootDelimiter = rootDelBuffer.toString();
                    return;
                }
            }
            else
                break;
        }
        
        rootDelimiter = rootDelBuffer.toString();
        
        int beginDir = clearUrl.indexOf('/',cursor);
        // The check is beginDir > 0 rather than >= 0, though cursor is at least 2 here, so any
        // found '/' counts.
        if (beginDir > 0) isDirDelimPresent = true;
        
        if (beginDir > 0 && clearUrl.length()>beginDir+1) {
            directory = clearUrl.substring(beginDir+1);
        }
        if(beginDir > 0) {
            parseHostSegment(clearUrl.substring(cursor, beginDir));
        } else {
            parseHostSegment(clearUrl.substring(cursor));
        }
    }

    /**
     * Parses the host segment for the URL model.
     * 
     * @param hostInfo the host info
     */
    private void parseHostSegment(String hostInfo) {

        // beginHost is 0 when there is no '@', so the whole segment is then host and port.
        int beginHost = 1 + hostInfo.indexOf('@');
        
        if(hostInfo.length() > beginHost) {     
            // Get port information, which is required anyway if host is present
            int beginPort = 1 + hostInfo.indexOf(':', beginHost);
            String []urltoken = hostInfo.split(":"); //Parse the string for more than one ':' present
            boolean isIPV6present = false;
            
            // Four or more tokens split on ':' mark an IPv6 host; the port then follows the last
            // ':' unless the segment ends with ']'.
            if(urltoken.length >= 4){// Take the last ':' as delimiter to get the port number if the host part contains IPV6 address
                if(hostInfo.charAt(hostInfo.length()-1) == ']'){ //IPV6 address followed by [ ] indicates port is not given
                    beginPort = hostInfo.lastIndexOf(']') + 1;   
                }else{
                    beginPort = hostInfo.lastIndexOf(':');
                }
                isIPV6present = true;
            }else{
                beginPort = 1 + hostInfo.indexOf(':', beginHost);
            }
            
            // Check delimiter is not inside the password
            if(beginPort> beginHost) {
                isPortDelimPresent = true;
                if( isIPV6present && hostInfo.contains("[")){
                    // beginPort here is the index of the last ':' or one past ']', so the
                    // substrings differ from the non-IPv6 case where it is one past ':'.
                    host = hostInfo.substring(beginHost+1, beginPort-1); //To remove the first '[' if present
                } else{
                    host = hostInfo.substring(beginHost, beginPort-1);
                }
                if(isIPV6present){// Take the last ':' as delimiter to get the port number if the host part contains IPV6 address                  
                    if(hostInfo.charAt(hostInfo.length()-1) == ']'){ //IPV6 address followed by [ ] means no port is given
                        isPortDelimPresent = false;
                        port = "";// If no port is given
                    }else{
                        port = hostInfo.substring(beginPort+1);
                    }
                }else{
                    port = hostInfo.substring(beginPort);
                }

            } else { 
                host = hostInfo.substring(beginHost); // no port given                
            }
        }
        if(beginHost > 0) {
            isHostDelimPresent = true;
            // Only a ':' before '@' separates id and password; one after '@' belongs to the port.
            int beginPassword = 1 + hostInfo.indexOf(':');
            if(beginPassword > 0 && beginPassword<beginHost) 
            {
                isPasswdDelimPresent = true;
                id = hostInfo.substring(0,beginPassword-1);
                password = hostInfo.substring(beginPassword, beginHost-1);
            } else {
                id = hostInfo.substring(0,beginHost-1); // no password given
            }                
        }                    
    }

    /**
     * @return Returns the echoChar.
     */
    public char getEchoChar() {
        return echoChar;
    }

    /**
     * @param c The echoChar to set.
     */
    public void setEchoChar(char c) {
        this.echoChar = c;
    }
    
    /**
     * If equal to '\0' then password is displayed as clear text rather than
     * using echo character for obfuscation(default='*').
     * @return true if an echo character is set
     */ 
    boolean echoCharIsSet() {
        return echoChar != '\0';
    }
    
    /**
     * Return the IP addresses of the local host, excluding loopback and link-local ones.
     * @return Vector of address strings.
     */
    public static Vector getIpAdresses() {
        // Resolves the local host name and keeps addresses not starting with "127.0." and not
        // link-local; lookup or security failures return what was collected so far, possibly
        // empty.
        Vector addr = new Vector(1);
        try {
            InetAddress localHost = InetAddress.getLocalHost();
            InetAddress[] addresses = InetAddress.getAllByName(localHost.getHostName());
            for (int i = 0; i < addresses.length; i++) {
                boolean isLinkIP = addresses[i].isLinkLocalAddress();
                String ip = addresses[i].getHostAddress();
                if (!ip.startsWith("127.0.") && !isLinkIP) {
                    addr.addElement(addresses[i].getHostAddress());
                }
            }
        } catch (UnknownHostException e) {
        } catch (SecurityException e) {
        }
        return addr;
    }

    /**
     * Return the index at which the password starts in the
     * URL string representation.
     * 
     * @return int index or -1 if no password present.
     */
    int getPasswordIndex() {
        return passwordIndex;
    }

    /**
     * Returns true if URL has a password set.
     * 
     * @return true, if password present
     */
    boolean isPasswordPresent() {
        // True when the parsed password is non-empty or the last format wrote a password position.
        return (password != null && password.length() != 0) || passwordIndex != -1;
    }
}
