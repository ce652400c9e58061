package com.jalnovel.optical.viking.centralizedsecurityadmin;

import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.tnui.product.SharedModel;
import com.jalnovel.tnui.protocol.Session;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Model for Centralized Security Administration integrated with Radius. Contains information on
 * Radius servers.
 * 
 */
class CSAModel extends SharedModel implements CSAResourceAdapter {

    /**
     * Holds the raw mode value, not display text; it is compared against ENABLE and DISABLE, and
     * clear() resets it to an empty string rather than null.
     */
    private String authMode = null;
    private String alternate = null;
    private String acctMode = null;
    private String queryMode = null;
    /**
     * Holds both authentication and accounting servers, primary and secondary alike; entries are
     * matched on their label and their type together.
     */
    private Vector<CSAServer> serverList;
    /**
     * Starts as NO, so the first full retrieve queries the proxy servers without extra information
     * until a caller changes it.
     */
    private String selectedExtraInfo = NO;
    /**
     * Keyed by proxy server name only; addCSAProxyServer replaces an entry with a matching name
     * instead of adding a duplicate.
     */
    private Vector<CSAProxyServer> proxyServerList;
    private MemberShelf shelf = null; // The current shelf

    // Constants:
    final static String ENABLE = "ENABLE";
    final static String DISABLE = "DISABLE";
    final static String LOCAL = "LOCAL";
    final static String CHALLENGE = "CHALLENGE";
    final static String UNKNOWN = "UNKNOWN";
    final static String PRIMARY = "PRIMARY";
    final static String SECONDARY = "SECONDARY";
    final static String ZERO_IP = "0.0.0.0";
    final static String NO = "N";
    final static String YES = "Y";
    final static String NOT_SUPPORTED = "-";
    final static String RNDROBIN = "ROUND_ROBIN";
    final static String PRIFIRST = "PRIMARY_FIRST";
    /**
     * The display constants are resolved through the resource bundle once, when the class loads;
     * the raw constants above them are the values exchanged with the commands.
     */
    final static String NO_DISPLAY = CSAResourceBundle.getStringSafely("N");
    final static String YES_DISPLAY = CSAResourceBundle.getStringSafely("Y");
    final static String RADIUS_AUTH = CSAResourceBundle.getStringSafely("RADIUS_PROXY_AUTH");
    final static String RADIUS_ACCT = CSAResourceBundle.getStringSafely("RADIUS_PROXY_ACCT");

    // Command names:
    final static String ED_RADIUS_ACCOUNTING = "ED-RADIUS-ACCOUNTING";
    final static String RTRV_RADIUS_ACCOUNTING = "RTRV-RADIUS-ACCOUNTING";
    final static String SET_ALTERNATE = "SET-ALTERNATE";
    final static String SET_SERVER = "SET-SERVER";
    final static String SET_CSA = "SET-CSA";
    final static String RTRV_CSA = "RTRV-CSA";
    final static String RTRV_SERVER = "RTRV-SERVER";
    final static String RTRV_ALTERNATE = "RTRV-ALTERNATE";
    final static String SET_AUTHENTICATION = "SET-AUTHENTICATION";
    final static String ED_PROXY_SERVER = "ED-PROXY-SERVER";
    final static String RTRV_PROXY_SERVER = "RTRV-PROXY-SERVER";

    /**
     * initialize() must run before any list access, because clear() and the find methods
     * dereference both lists without a null check.
     */
    CSAModel(Session session) {
        super(session);
        initialize();
    }

    /**
     * Provides a way to get the data from the model (inherited from SharedModel). This model does
     * not expose its data this way.
     * 
     * @return always <code>null</code>
     */
    @Override
    public Enumeration getData() {
        return null;
    }

    /**
     * Returns the number of elements in this shared model. This model does not report a size.
     * 
     * @return always 0
     */
    public int getSize() {
        return 0;
    }

    /**
     * Returns the auth mode
     * 
     * @return the auth mode
     */
    String getAuthMode() {
        return authMode;
    }

    /**
     * Returns the account state for remauth
     * 
     * @return the state under remauth (enable or disable)
     */
    String getAcctMode() {
        return acctMode;
    }

    /**
     * Converts the auth mode to a string to be displayed
     * 
     * @return the string to display
     */
    String getAuthModeDisplay() {
        // Anything other than ENABLE or DISABLE, including null or the empty string left by
        // clear(), is shown as the UNKNOWN text.
        String authMode = getAuthMode();
        if (ENABLE.equals(authMode)) {
            return CSAResourceBundle.getStringSafely("CENTRALIZED_LABEL");
        }
        else if (DISABLE.equals(authMode)) {
            return CSAResourceBundle.getStringSafely("LOCAL_LABEL");
        }
        else {
            return CSAResourceBundle.getStringSafely("UNKNOWN");
        }
    }

    /**
     * Converts the account state to a string to be displayed
     * 
     * @return the string to display
     */
    String getAcctModeState() {
        // Unlike the other display getters, a known state is returned as the raw constant and only
        // the fallback comes from the bundle.
        String acctMode = getAcctMode();
        if (ENABLE.equals(acctMode)) {
            return ENABLE;
        }
        else if (DISABLE.equals(acctMode)) {
            return DISABLE;
        }
        else {
            return CSAResourceBundle.getStringSafely("UNKNOWN");
        }
    }

    /**
     * Returns the alternate mode
     * 
     * @return the alternate mode
     */
    String getAlternate() {
        return alternate;
    }

    String getQuerymode() {
        return queryMode;
    }

    /**
     * Converts the alternate mode to a string to be displayed
     * 
     * @return the string to display
     */
    String getAlternateDisplay() {
        String alternate = getAlternate();
        if (LOCAL.equals(alternate)) {
            return CSAResourceBundle.getStringSafely("LOCAL");
        }
        else if (CHALLENGE.equals(alternate)) {
            return CSAResourceBundle.getStringSafely("CHALLENGE");
        }
        else {
            return CSAResourceBundle.getStringSafely("UNKNOWN");
        }
    }

    /**
     * Converts the query mode to a string to be displayed
     * 
     * @return the string to display
     */
    String getQuerymodeDisplay() {
        // The query mode is never reset by clear(), so after a refresh a stale value remains until
        // a new value is set.
        String queryMode = getQuerymode();
        if (RNDROBIN.equals(queryMode)) {
            return CSAResourceBundle.getStringSafely("ROUND_ROBIN");
        }
        else if (PRIFIRST.equals(queryMode)) {
            return CSAResourceBundle.getStringSafely("PRIMARY_FIRST");
        }
        else {
            return CSAResourceBundle.getStringSafely("UNKNOWN");
        }
    }

    /**
     * Returns the extra information status of the selected proxy server
     * 
     * @return the extra information status
     */
    String getSelectedProxyExtraInfo() {
        return selectedExtraInfo;
    }

    /**
     * Sends a request to retrieve all information that will be shown in the CSA GUI
     */
    protected void retrieve() {
        // Both lists are emptied before the request is sent, so the server rows can be rebuilt
        // from the responses instead of being appended to old ones.
        clear();
        CSARetrieveCommandSet retrieval = new CSARetrieveCommandSet(getModel());
        retrieval.addCommand();
        retrieval.send();
    }

    /**
     * Sets the alternate mode
     * 
     * @param alt
     *            the alternate mode
     */
    void setAlternate(String alt) {
        // Keeps only the text after the first colon, so "X:LOCAL" becomes "LOCAL". With no colon,
        // indexOf gives -1 and the whole string is kept. A null argument throws.
        alternate = alt.substring(alt.indexOf(":") + 1);
    }

    /**
     * Sets the query mode
     * 
     * @param query
     *            the query mode
     */
    void setQuerymode(String query) {
        queryMode = query;
    }

    /**
     * Updates the property when a new auth mode is setCSA via the GUI
     * 
     * @param auMode
     *            the new auth mode set via the GUI
     */
    void setAuthMode(String auMode) {
        authMode = auMode;
    }

    /**
     * Sets the account state for remauth
     * 
     * @param state
     *            the account state for remauth
     */
    void setAcctState(String state) {
        acctMode = state;
    }

    /**
     * Sets the extra information status of the proxy server
     * 
     * @param exInfo
     *            the extra information status
     */
    void setSelectedProxyExtraInfo(String exInfo) {
        selectedExtraInfo = exInfo;
    }

    /**
     * Returns the CSAModel for a CSA comand
     * 
     * @return the model
     */
    CSAModel getModel() {
        return this;
    }

    /**
     * Clears the data associated with the model
     */
    void clear() {
        getServerList().clear();
        getProxyServerList().clear();
        // Sets the fields to empty strings rather than null, so the display getters fall back to
        // the UNKNOWN text. acctMode and queryMode are left unchanged.
        authMode = "";
        alternate = "";
    }

    /**
     * Sends a request to change auth mode, query mode and alternate mode via the EditCommandSet.
     * Only the values that differ from the current ones are sent.
     * 
     * @param newAuthMode
     *            new auth mode
     * @param newAlternate
     *            new alternate mode
     * @param newQuerymode
     *            new query mode
     */
    void editAthentication(String newAuthMode, String newAlternate, String newQuerymode) {
        CSAEditCommandSet cSet = new CSAEditCommandSet(this);
        // One SetAttrCsa command carries both the auth and the query mode, so it is added when
        // either one changes. The unchanged value is still passed, and may be null.
        if ((newAuthMode != null && !newAuthMode.equals(getAuthMode()))
                || (newQuerymode != null && !newQuerymode.equals(getQuerymode()))) {
            cSet.add(new SetAttrCsa(this, newAuthMode, newQuerymode));
        }
        if (newAlternate != null && !newAlternate.equals(getAlternate())) {
            cSet.add(new SetRemauthAlternate(this, newAlternate));
        }
        // The set is sent even when no command was added because nothing differs.
        cSet.send();
    }

    /**
     * Sends a request to change account state via the EditCommandSet. This property change is done
     * using the ED-RADIUS-ACCOUNTING commands.
     * 
     * @param newState
     *            new account state of remauth
     */
    void editAccounting(String newState) {
        CSAEditCommandSet cSet = new CSAEditCommandSet(this);
        cSet.add(new EdRadiusAcct(this, newState));
        cSet.send();
    }

    /**
     * Sends a request to change properties of a selected Radius server (Authentication Server or
     * Accounting Server). This method sends the SetAttrRemauth command if authentication server is
     * selected and SetAttrRemacct command if accounting server is selected, and specifies the pid1
     * or pid2 server.
     * 
     * @param newServer
     *            the new Radius server
     * @param pid1
     *            the primary server
     * @param pid2
     *            the secondary server
     */
    void editServer(CSAServer newServer, String pid1, String pid2) {
        // The server type is compared against localized bundle text, so the type stored on the
        // server must be that localized string. A server matching neither type sends nothing.
        if (CSAResourceBundle.getStringSafely("SERVER_TYPE_AUTHENTICATION").equals(
                newServer.getServerTypeName())) {
            SetAttrRemauth setServer = new SetAttrRemauth(this, newServer, pid1, pid2);
            setServer.send();
        }
        else if (CSAResourceBundle.getStringSafely("SERVER_TYPE_ACCOUNTING").equals(
                newServer.getServerTypeName())) {
            SetAttrRemacct setServer = new SetAttrRemacct(this, newServer, pid1, pid2);
            setServer.send();
        }
    }

    /**
     * Sends a request to change properties of a Radius proxy server (Authentication Server or
     * Accounting Server). This method sends the EdRadiusProxy command.
     * 
     * @param newServer
     *            the new Radius proxy server
     * @param pid1
     *            the primary server
     * @param pid2
     *            the secondary server
     */
    void editProxyServer(CSAProxyServer newServer, String pid1, String pid2) {
        EdRadiusProxy editProxyServer = new EdRadiusProxy(this, newServer, pid1, pid2);
        editProxyServer.send();
    }

    /**
     * Sends a request to retrieve only information associated with the Radius proxy server table
     * 
     * @param extraInfo
     *            the extra information status which is used in the query
     */
    void retrieveProxyServerEx(String extraInfo) {
        CSARetrieveCommandSet cSet = new CSARetrieveCommandSet(getModel());
        cSet.add(new RtrvRadiusProxy(this, extraInfo, RADIUS_AUTH));
        cSet.add(new RtrvRadiusProxy(this, extraInfo, RADIUS_ACCT));
        cSet.send();
    }

    /**
     * Sends a request to retrieve only information associated with the Radius proxy server table
     * 
     * @param extraInfo
     *            the extra information status which is used in the query
     * @param serverName
     *            the server to be queried (authentication or accounting)
     */
    void retrieveProxyServer(String extraInfo, String serverName) {
        // Only the two localized proxy names are recognised; any other serverName sends no
        // request.
        if (CSAResourceBundle.getStringSafely("RADIUS_PROXY_AUTH").equals(serverName)) {
            RtrvRadiusProxy rtrvProxyAuthServer = new RtrvRadiusProxy(this, extraInfo, RADIUS_AUTH);
            rtrvProxyAuthServer.send();
        }
        else if (CSAResourceBundle.getStringSafely("RADIUS_PROXY_ACCT").equals(serverName)) {
            RtrvRadiusProxy rtrvProxyAuthServer = new RtrvRadiusProxy(this, extraInfo, RADIUS_ACCT);
            rtrvProxyAuthServer.send();
        }
    }

    /**
     * Initialize the server list and proxy list
     */
    private void initialize() {
        // The initial capacities of 4 and 2 only size the vectors; they are not limits, since
        // Vector grows as needed.
        serverList = new Vector<CSAServer>(4);
        proxyServerList = new Vector<CSAProxyServer>(2);
    }

    /**
     * Adds the Radius server to the list of servers
     * 
     * @param server
     *            the Radius server
     */
    void addCSAServer(CSAServer server) {
        getServerList().addElement(server);
    }

    /**
     * Updates the Radius server in the list of servers
     * 
     * @param newServer
     *            the Radius server
     */
    void editCSAServer(CSAServer newServer) {
        int serverIndex = 0;
        // Both keys pass through getStringSafely, and findServer maps each stored entry the same
        // way, so the two sides compare in the same form. If no entry matches, the update is
        // dropped silently.
        serverIndex = findServer(CSAResourceBundle.getStringSafely(newServer.getServerName()),
                CSAResourceBundle.getStringSafely(newServer.getServerTypeName()));
        if (serverIndex != -1) {
            getServerList().setElementAt(newServer, serverIndex);
        }
    }

    /**
     * Updates a Radius proxy server in the list of servers or add it if it does not exists.
     * 
     * @param proxyServer
     *            the Radius proxy server
     */
    void addCSAProxyServer(CSAProxyServer proxyServer) {
        int serverIndex = 0;
        // A proxy server is keyed by name only, so a second report for the same name overwrites
        // the first entry.
        serverIndex = findProxyServer(CSAResourceBundle.getStringSafely(proxyServer.getServerName()));
        if (serverIndex != -1) {
            getProxyServerList().setElementAt(proxyServer, serverIndex);
        }
        else {
            getProxyServerList().addElement(proxyServer);
        }
    }

    /**
     * Finds the index of a Radius server that exists in the list of servers. It compares the names
     * and type of the Radius servers.
     * 
     * @param serverName
     *            the server name
     * @param serverTypeName
     *            the type of server (authentication or accounting)
     * @return the index of the Radius server in the list, otherwise -1
     */
    int findServer(String serverName, String serverTypeName) {
        boolean found = false;
        int i = 0;
        // Only serverName is null-checked. A null serverTypeName throws once a name matches.
        if (serverName == null) {
            return -1;
        }
        // The return inside the loop ends the search, so found only stops the loop on the same
        // path; the first match in list order wins.
        while (found == false && i < getServerList().size()) {
            if (serverName.equals(CSAResourceBundle.getStringSafely(getServer(i).getServerName()))) {
                if (serverTypeName.equals(CSAResourceBundle.getStringSafely(getServer(i)
                        .getServerTypeName()))) {
                    found = true;
                    return i;
                }
                else {
                    i++;
                }
            }
            else {
                i++;
            }
        }
        return -1;
    }

    /**
     * Finds the index of a Radius proxy server that exists in the list of servers. It compares the
     * names of the Radius proxy servers.
     * 
     * @param serverName
     *            the proxy server name
     * @return the index of the Radius proxy server in the list, otherwise -1
     */
    int findProxyServer(String serverName) {
        boolean found = false;
        int i = 0;
        if (serverName == null) {
            return -1;
        }
        while (found == false && i < getProxyServerList().size()) {
            // Every stored name is passed through the bundle before comparing, so the caller must
            // pass the mapped form as well.
            if (serverName.equals(CSAResourceBundle.getStringSafely(getProxyServer(i).getServerName()))) {
                found = true;
                return i;
            }
            else {
                i++;
            }
        }
        return -1;
    }

    /**
     * Returns a Radius server as specified by the serverIndex
     * 
     * @param serverIndex
     *            the index of the Radius server to be retrieved
     * @return the Radius server
     */
    CSAServer getServer(int serverIndex) {
        return getServerList().elementAt(serverIndex);
    }

    /**
     * Returns a Radius proxy server as specified by proxyServerIndex
     * 
     * @param proxyServerIndex
     *            the index of the Radius proxy server to be retrieved
     * @return the Radius proxy server
     */
    CSAProxyServer getProxyServer(int proxyServerIndex) {
        return getProxyServerList().elementAt(proxyServerIndex);
    }

    /**
     * Returns the list of servers
     * 
     * @return the list of servers
     */
    Vector<CSAServer> getServerList() {
        return serverList;
    }

    /**
     * Returns the list of proxy servers
     * 
     * @return the list of proxy servers
     */
    Vector<CSAProxyServer> getProxyServerList() {
        return proxyServerList;
    }

    /**
     * Stores the current shelf. The information shown in CSA corresponds to the current shelf.
     * 
     * @param shelf
     *            the current shelf
     */
    void setSelectedShelf(MemberShelf shelf) {
        this.shelf = shelf;
    }

    /**
     * Returns the current shelf. The CSA info is per shelf
     * 
     * @return the current shelf
     */
    MemberShelf getSelectedShelf() {
        return shelf;
    }
}
