/*
 * Extends the case-sensitive credentials controller with an MCP gateway mode, in which the user
 * authenticates against an MCP server and picks a network element from a fetched list. When the
 * select-NE button fires, handleLoginBtnListener either reuses a token cached in
 * MCPConstantsI.tokensMap, if the server still accepts it, or logs in for a new one. It then
 * fetches the NE list for the current product and fills the searchable combo. The chosen entry is
 * kept in selectedItemInfo, and getLoginData adds it as gateway NE properties. "GatewayNodeType"
 * and "LoginNodeType" events switch which components are visible and set the product code used for
 * the fetch, and a validate checkbox lets a user reuse stored credentials for a server.
 */
package com.jalnovel.optical.sm.login.advanced;

import com.jalnovel.optical.sm.login.MCPConstantsI;
import com.jalnovel.optical.sm.login.dialog.LoginInformationPanelController;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.common.util.MCPHttpRequests;
import com.jalnovel.tnui.login.MCPEnrolledNEInfo;
import com.jalnovel.tnui.login.PropertyList;
import com.jalnovel.tnui.login.UserMcpInfo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JCheckBox;

import org.apache.commons.lang3.StringUtils;

public class McpLoginController extends CaseSensitiveLoginController implements PropertyChangeListener {

    /**
     * Token from the last Authenticate action, empty or null when login failed; it is sent as
     * "token" and is required by isDataValid in MCP mode.
     */
    private String mcpTokenString;
    /**
     * Last non-null "GatewayNodeType" value, as text.
     */
    String gateway = null;
    String productType = null;

    private ActionListener loginBtnListener;
    private ActionListener validateMcpUserCheckBoxListener;
    // NEs fetched from the MCP server
    private List<MCPEnrolledNEInfo> neList = new ArrayList<>();
    /**
     * Longest NE entry, used as the combo's prototype value; it is computed once, on the first
     * fetch that returns NEs.
     */
    private MCPEnrolledNEInfo maxLengthNE;
    private ActionListener actionListener = null;
    // Selected NE from the NEList
    MCPEnrolledNEInfo selectedItemInfo;
    private KeyListener neKeyListener;
    
    /**
     * Gateway type that switches the panel into MCP mode; it is compared ignoring case.
     */
    protected final static String mcpGateway = "gateway.Mcp";

    /**
     * Product code passed to fetchNeList, either "CPL" or "6500"; it stays null until a matching
     * "LoginNodeType" arrives.
     */
    private String product = null;
    protected static final String cplProduct = "product.CPL";
    protected static final String vikingProduct = "product.Viking";
	protected static final String CPL = "CPL";
	protected static final String _6500 = "6500";

    /**
     * Assigned in setLoginInfoController, so the handlers that read it rely on that call having
     * run.
     */
    JCheckBox validateMcpUserCheckBox = null;

    private ActionListener getLoginBtnListener() {
        if(loginBtnListener == null) {
            loginBtnListener = new ActionListener()
            {
                @Override
                public void actionPerformed(ActionEvent e) {
                    handleLoginBtnListener();
                }
            };
        }
        return loginBtnListener;

    }

    private ActionListener getValidateMcpUserCheckBoxListener() {
        if(validateMcpUserCheckBoxListener == null) {
            validateMcpUserCheckBoxListener = new ActionListener()
            {
                @Override
                public void actionPerformed(ActionEvent e) {
                    handleValidateMcpUserCheckBoxAction();
                }
            };
        }
        return validateMcpUserCheckBoxListener;
    }

    /**
     * Either direction clears the selection and the password and hides the NE combo. The password
     * field is editable only while the box is unchecked, because validate mode fills in the stored
     * password.
     */
    protected void handleValidateMcpUserCheckBoxAction() {
        validateMcpUserActions();
        getView().getPasswordTextField().setEnabled(!validateMcpUserCheckBox.isSelected());
        handleChange();
    }

    // Authenticate Button Action - All NE search corresponding to login credential is provided in
    // the drop down list
    protected void handleLoginBtnListener() {
        try {
            // The server address comes from the dialog's "IP" property, and the user name and
            // password come from this controller's own login data.
            String mcpServer = loginInfoController.getLoginDataInfo().getStringProperty(
                "IP");
            String userName = getLoginData().getStringProperty("TL1Username");
            String password = getLoginData().getStringProperty("TL1Passwd");
            UserMcpInfo mcpInfo = getMcpUserInfo(mcpServer, userName, password);
            // A null result means validation failed and the error is already reported, so the NE
            // list and token stay untouched.
            if(mcpInfo == null) {
                return;
            }
            String mcpToken = MCPConstantsI.tokensMap.get(mcpInfo);
            boolean mcpTokenValid = MCPHttpRequests.isMcpTokenValid(mcpServer, mcpToken);
            // If the cached token is still valid it is reused; otherwise a fresh login is made
            // with the stored user name and password.
            mcpTokenString = mcpTokenValid ? mcpToken : MCPHttpRequests.mcpLogin(mcpServer, mcpInfo.getMcpUserName(),
            mcpInfo.getPassword(), false);
            // The old list and selection are cleared first, so a stale NE can never be submitted
            // after a failed fetch.
            neList.clear();
            selectedItemInfo = null;
            if(!StringUtils.isEmpty(mcpTokenString)) {
                // Caching the token keyed by the credentials lets later Authenticate clicks and
                // validate mode skip the login.
                MCPConstantsI.tokensMap.put(mcpInfo, mcpTokenString);
                neList = MCPHttpRequests.fetchNeList(mcpServer, mcpTokenString, product);
                if(neList == null) {
                    neList = new ArrayList<>();
                }
                if(!neList.isEmpty()) {
                    // Set Model
                    getView().getNESearchCombo().setModel(neList);
                    // The first NE is preselected, so the data is valid without an explicit
                    // choice.
                    selectedItemInfo = neList.get(0);
                    getView().getValidNESearchCombo().setPrototypeDisplayValue(getLongestNEs());
                    setNeListComboVisibility(true);
                } else {
                    setNeListComboVisibility(false);
                }
                handleChange();
            } else {
                setNeListComboVisibility(false);
            }
        } catch(Exception e) {
            // Any exception is logged; whatever state was already reset stays reset.
            Context.logError(e);
        }
    }

    /**
     * In validate mode, cached credentials are matched by exact user name and by server address
     * ignoring case, and the typed password is not used. Otherwise a new UserMcpInfo is built from
     * the typed values.
     */
    private UserMcpInfo getMcpUserInfo(String mcpServer, String userName, String password) {
        UserMcpInfo userMcpInfo = null;
        if(validateMcpUserCheckBox.isSelected()) {
            userMcpInfo = MCPConstantsI.tokensMap.keySet().stream().filter(e -> e.getMcpUserName().equals(userName) && e.getMcpServerAddress().equalsIgnoreCase(mcpServer))
                    .findAny().orElse(null);
            if(userMcpInfo == null) {
                McpLoginError.handleMcpErrors("Validation Error");
                validateMcpUserActions();
            } else {
                userMcpInfo = getExistingToken(userMcpInfo, mcpServer);
            }
        } else {
            userMcpInfo = new UserMcpInfo(mcpServer, userName, password);
        }
        return userMcpInfo;
    }

	/**
	 * A still-valid token fills the password field with the stored password. An invalid token
	 * shows an error, evicts the cache entry and returns null.
	 */
	private UserMcpInfo getExistingToken(UserMcpInfo userMcpInfo, String mcpServer) {
		UserMcpInfo mcpInfo = userMcpInfo;
        String mcpToken = MCPConstantsI.tokensMap.get(mcpInfo);
        boolean mcpTokenValid = MCPHttpRequests.isMcpTokenValid(mcpServer, mcpToken);
        if(mcpTokenValid) {
            getView().getPasswordTextField().setText(mcpInfo.getPassword());
        } else {
            McpLoginError.handleMcpErrors("Validation Error");
            MCPConstantsI.tokensMap.remove(mcpInfo);
            mcpInfo = null;
        }
		return mcpInfo;
	}

    private void validateMcpUserActions() {
        selectedItemInfo = null;
        setNeListComboVisibility(false);
        getView().getPasswordTextField().setText("");
    }

    private void setNeListComboVisibility(boolean flag) {
        getView().getNEComboLabel().setVisible(flag);
        getView().getNESearchCombo().setVisible(flag);
    }

    private MCPEnrolledNEInfo getLongestNEs() {
        if (maxLengthNE == null) {
            maxLengthNE = getLongestNE();
        }
        return maxLengthNE;
    }

    /**
     * Compares toString lengths, starting from an all-empty entry, so an empty list yields that
     * blank entry. Example: entries whose text lengths are 12 and 20 yield a copy of the
     * 20-character one.
     */
    public MCPEnrolledNEInfo getLongestNE() {
        MCPEnrolledNEInfo longestNE = new MCPEnrolledNEInfo("", "", "",
            "", "", "", "");
        for (MCPEnrolledNEInfo ne : neList) {
            MCPEnrolledNEInfo neInfo = new MCPEnrolledNEInfo(ne.getIpAddr(), ne.getNeType(), ne.getNeName(),
                ne.getNeState(), ne.getNeId(), ne.getLoaGoa(), ne.getSessionType());
            if (neInfo.toString().length() > longestNE.toString().length()) {
                longestNE = neInfo;
            }
        }
        return longestNE;
    }

    @Override
    public void setLoginInfoController(LoginInformationPanelController controller) {
        // The superclass sets loginInfoController first; getView below needs it in order to
        // register the gateway listener.
        super.setLoginInfoController(controller);
        JButton selectNEButton = getView().getSelectNEButton();
        validateMcpUserCheckBox = getView().getValidateMcpUserCheckbox();
        selectNEButton.addActionListener(getLoginBtnListener());
        validateMcpUserCheckBox.addActionListener(getValidateMcpUserCheckBoxListener());
    }

    @Override
    public PropertyList getLoginData() {
        // The superclass credentials plus the token are copied into the NE property list, and that
        // list is what gets returned.
        PropertyList loginData = super.getLoginData();
        loginData.setProperty("token", mcpTokenString);
        PropertyList neDetailsData = getNEDetailsLoginData();
        loginData.copyInto(neDetailsData);
        return neDetailsData;
    }

    @Override
    public void setLoginData(PropertyList loginData) {
        super.setLoginData(loginData);
    }

    private PropertyList getNEDetailsLoginData() {
        PropertyList d = new PropertyList();

        // With no selected NE, the list stays empty and only credentials and the token go out.
        if (selectedItemInfo != null) {
            d.setProperty("LoginNE", "GatewayNE");
            d.setProperty("ne", selectedItemInfo.getNeName());
            d.setProperty("mgmtSessionId", selectedItemInfo.getNeId());
            d.setProperty("mcpNeIP", selectedItemInfo.getIpAddr());
        }
        return d;
    }

    @Override
    public LogInCredentialPanel getView() {
        // On the first call the superclass builds and wires the panel, then the gateway listener
        // and the filter combo are added on top.
        if (loginPanel == null) {
            loginPanel = super.getView();
            loginInfoController.getDialogController().addListener("GatewayNodeType", this);
            // The NE search combo's filter combo becomes the combo used for selection, for the
            // prototype width and for key handling.
            loginPanel.setValidNESearchCombo(loginPanel.getNESearchCombo().getFilterComboBox());
            loginPanel.getValidNESearchCombo().addActionListener(getActionListener());
            loginPanel.getValidNESearchCombo().getEditor().getEditorComponent().addKeyListener(getNEKeyListener());
        }

        return loginPanel;
    }

    private ActionListener getActionListener() {
        if(actionListener == null) {
            actionListener = new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent evt) {
                    // Every combo action replaces the selection with the combo's current item.
                    selectedItemInfo = (MCPEnrolledNEInfo)loginPanel.getValidNESearchCombo().getSelectedItem();
                }
            };
        }
        return actionListener;
    }

    private KeyListener getNEKeyListener() {
        if(neKeyListener == null) {
            neKeyListener = new KeyAdapter()
            {
                @Override
                public void keyPressed(KeyEvent e) {
                    // maxLengthNE is null until a fetch has computed it, so before that the
                    // prototype is cleared.
                    getView().getValidNESearchCombo().setPrototypeDisplayValue(maxLengthNE);
                }

            };
        }
        return neKeyListener;
    }

    @Override
    public boolean isDataValid() {
        // MCP gateway: needs a selected NE with an id and a non-empty token. No gateway with the
        // validate box checked: only the TL1 user id must be filled. Anything else falls back to
        // the superclass rules.
        if(mcpGateway.equalsIgnoreCase(loginInfoController.getCurrentlySelectedGatewayType())) {
            return selectedItemInfo != null && StringUtils.isNotEmpty(selectedItemInfo.getNeId()) &&
                    StringUtils.isNotEmpty(mcpTokenString);
        } else if(StringUtils.isEmpty(loginInfoController.getCurrentlySelectedGatewayType()) && loginPanel.getValidateMcpUserCheckbox().isSelected()) {
            String tl1userId = getView().getTL1UseridTextField().getText();
            return !"".equals(tl1userId);
        }
        return super.isDataValid();
    }

    @Override
    public void propertyChange(PropertyChangeEvent dataChange) {
        // The superclass handling runs first, so the visibility set below overrides it for the
        // same components.
        super.propertyChange(dataChange);
        if("GatewayNodeType".equals(dataChange.getPropertyName())) {
            try {
                if(dataChange.getNewValue() != null) {
                    // A null value keeps the previous gateway.
                    gateway = dataChange.getNewValue().toString();
                }
                if(loginPanel != null) {
                    // MCP mode hides the TL1 and SSH components and shows the MCP ones with MCP
                    // labels. The non-MCP branches restore the normal labels and the password
                    // field; the second of them leaves TL1 visibility as it was.
                    if(gateway.equalsIgnoreCase(mcpGateway)) {
                        loginPanel.setTL1ComponentsVisible(false);
                        loginPanel.setSshComponentsVisible(false);
                        loginPanel.setMcpComponentsVisible(true);
                        loginPanel.setLoginPanelLabelsText(true);

                    } else {
                        if (productType != "") {
                            loginPanel.setMcpComponentsVisible(false);
                            loginPanel.setTL1ComponentsVisible(true);
                            loginPanel.setSshComponentsVisible(true);
                            loginPanel.setLoginPanelLabelsText(false);
                            loginPanel.getPasswordTextField().setEnabled(true);
                        } else {
                            loginPanel.setMcpComponentsVisible(false);
                            loginPanel.setSshComponentsVisible(true);
                            loginPanel.setLoginPanelLabelsText(false);
                            loginPanel.getPasswordTextField().setEnabled(true);
                        }
                    }
                    // Any gateway change discards the fetched NEs and the selection.
                    neList.clear();
                    selectedItemInfo = null;
                }
            } catch(RuntimeException rte) {
                Context.logError("McpLoginController.propertyChange :" + " could not toggle label names(userid and password) to (MCPuserid and MCPpassword)"+
                                 " in case if gateway is Mcp");
                Context.logError(rte);
            }
        } else if("LoginNodeType".equals(dataChange.getPropertyName())) {
            productType = dataChange.getNewValue().toString();
            if(gateway != null) {
                if(gateway.equalsIgnoreCase(mcpGateway)) {
                    loginPanel.setTL1ComponentsVisible(false);
                    loginPanel.setSshComponentsVisible(false);
                    loginPanel.setMcpComponentsVisible(true);
                }
            }
            // "product.CPL" maps to "CPL" and "product.Viking" to "6500"; any other value keeps
            // the previous product code.
            if(productType.equalsIgnoreCase(cplProduct)) {
				product = CPL;
			} else if (productType.equalsIgnoreCase(vikingProduct)) {
				product = _6500;
			}
         }
    }

    /**
     * Characters other than digits and upper case letters need quotes, except when the MCP gateway is selected.
     */
    @Override
    public boolean requiresQuotes(char c) {
        // Example: with a non-MCP gateway, 'a' returns true while 'A' and '7' return false; with
        // the MCP gateway, every character returns false.
        if (!Character.isDigit(c) && !Character.isUpperCase(c) &&
            !mcpGateway.equalsIgnoreCase(loginInfoController.getCurrentlySelectedGatewayType()))
            return true;
        else
          return false;
    }

}
