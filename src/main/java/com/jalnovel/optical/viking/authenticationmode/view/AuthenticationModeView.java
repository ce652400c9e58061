/*
 * Builds the read-only authentication-mode screen, with a shelf selector at the top, a row for the
 * default mode, a grid of six per-interface mode fields, and a refresh-time panel at the bottom.
 * Each sub-panel is made lazily by its getter and cached in a field, so init() and createUI() can
 * both call the same getters and receive the same instances. The text fields are created disabled
 * and are filled only through loadData, loadDefaultData or loadAuthMode. The two Edit buttons and
 * the refresh panel are exposed so outside code can attach behaviour to them.
 */
package com.jalnovel.optical.viking.authenticationmode.view;

import com.jalnovel.common.widgets.JRefreshPanel;
import com.jalnovel.common.widgets.entry.JMarginTextField;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.authenticationmode.AMResourceI;
import com.jalnovel.optical.viking.authenticationmode.AuthenticationModeController;
import com.jalnovel.optical.viking.authenticationmode.model.AuthModeModel;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.util.ShelfSelectorFilterI;
import com.jalnovel.optical.viking.util.ShelfSelectorPanel;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SpringLayout;

/**
 * Every text field getter returns null until getAuthModePanel or gettDefaultAMPanel has run, which
 * the constructor does through init().
 */
public class AuthenticationModeView extends JPanel implements AMResourceI
{

    private static final long        serialVersionUID  = 1L;

    /**
     * Held for its session, which getShelfSelectorPanel reads when it first builds the shelf
     * selector.
     */
    private AuthenticationModeController controller;
    /** ShelfSelectorPanel */
    protected ShelfSelectorPanel shelfIdPanel;

    /**
     * Text field to display default authentication mode
     */
    private JMarginTextField         txtDefaultAuthMode      = null;

    /**
     * Edit button for {@link #txtDefaultAuthMode}
     */
    private JButton                  btnEditDefaultAuthMode  = null;

    private JRefreshPanel            refreshPanel            = null;

    /**
     * Lazily built holder for the refresh panel, placed at BorderLayout.SOUTH by createUI.
     */
    private JPanel updatePanel             = null;

    private JPanel defaultAMPanel               = null;

    /**
     * Holds the six-row grid of per-interface fields plus the Edit button; null until
     * getAuthModePanel first runs.
     */
    private JPanel authModePanel              = null;

    private JButton                  btnEditAuthMode         = null;

    /**
     * Text field to display CLI authentication mode
     */
    private JMarginTextField         txtCLIAuthMode          = null;

    /**
     * Text field to display FTP authentication mode
     */
    private JMarginTextField         txtFTPAuthMode          = null;

    /**
     * Text field to display GRPC authentication mode
     */
    private JMarginTextField         txtGRPCAuthMode         = null;

    /**
     * Text field to display REST authentication mode
     */
    private JMarginTextField         txtRESTAuthMode         = null;

    /**
     * Text field to display TL1 authentication mode
     */
    private JMarginTextField         txtTL1AuthMode          = null;
    
    /**
     * Text field to display NET_CONF authentication mode
     */
    private JMarginTextField         txtNetConfAuthMode          = null;

    /**
     * Create the panel
     */
    public AuthenticationModeView(final AuthenticationModeController controller)
    {
        // Must be assigned before init(), because init() calls getShelfSelectorPanel, which
        // dereferences controller to get the session.
        this.controller = controller;

        // Creates and caches the four sub-panels and their text fields before any layout work, so
        // the field getters return live components once construction ends.
        init();

        // Only arranges the panels cached by init(); the getters called here return the existing
        // instances rather than new ones.
        createUI();
    }

    private void init()
    {
        getShelfSelectorPanel();

        gettDefaultAMPanel();

        getAuthModePanel();

        getUpdatePanel();
    }

    private void createUI()
    {
        this.setLayout(new BorderLayout());

        // pnlTop stacks the shelf selector row (NORTH) above the default-mode row (CENTER), and
        // the whole stack goes to the NORTH of this view.
        JPanel pnlTop = new JPanel(new BorderLayout());
        JPanel pnlShelf = new JPanel(new FlowLayout(FlowLayout.LEFT, 5, 5));

        pnlShelf.add(getShelfSelectorPanel());
        pnlTop.add(pnlShelf, BorderLayout.NORTH);

        pnlTop.add(gettDefaultAMPanel(), BorderLayout.CENTER);

        this.add(pnlTop, BorderLayout.NORTH);
        this.add(getAuthModePanel(), BorderLayout.CENTER);
        this.add(getUpdatePanel(), BorderLayout.SOUTH);
    }

    private JPanel getAuthModePanel()
    {
        // Built once; later calls return the cached panel, and after a RuntimeException during
        // building the field can still be null.
        if (authModePanel == null)
        {
            try
            {                
                // Components are added as alternating label/field pairs, and the grid call below
                // depends on this order to put labels in one column and fields in the other.
                JPanel panel = new JPanel(new SpringLayout());

                JLabel lblCLI = new JLabel(AMResourceBundle.getStringSafely("label.cli.AM"));

                // CLI and FTP fields are 40 columns wide, while the other four are 20.
                txtCLIAuthMode = new JMarginTextField(40);
                txtCLIAuthMode.setEnabled(false);

                panel.add(lblCLI);
                panel.add(txtCLIAuthMode);

                JLabel lblFTP = new JLabel(AMResourceBundle.getStringSafely("label.ftp.AM"));

                txtFTPAuthMode = new JMarginTextField(40);
                txtFTPAuthMode.setEnabled(false);

                panel.add(lblFTP);
                panel.add(txtFTPAuthMode);

                JLabel lblGRPC = new JLabel(AMResourceBundle.getStringSafely("label.grpc.AM"));

                txtGRPCAuthMode = new JMarginTextField(20);
                txtGRPCAuthMode.setEnabled(false);

                panel.add(lblGRPC);
                panel.add(txtGRPCAuthMode);
                
                JLabel lblREST = new JLabel(AMResourceBundle.getStringSafely("label.rest.AM"));

                txtRESTAuthMode = new JMarginTextField(20);
                txtRESTAuthMode.setEnabled(false);

                panel.add(lblREST);
                panel.add(txtRESTAuthMode);
                
                JLabel lblTL1 = new JLabel(AMResourceBundle.getStringSafely("label.tl1.AM"));

                txtTL1AuthMode = new JMarginTextField(20);
                txtTL1AuthMode.setEnabled(false);

                panel.add(lblTL1);
                panel.add(txtTL1AuthMode);
                
                JLabel lblNetconf = new JLabel(AMResourceBundle.getStringSafely("label.netconf.AM"));

                txtNetConfAuthMode = new JMarginTextField(20);
                txtNetConfAuthMode.setEnabled(false);

                panel.add(lblNetconf);
                panel.add(txtNetConfAuthMode);

                // The 6 and 2 passed here match the six label/field pairs, 12 components in all,
                // added above.
                AuthModeSpringUtilities.makeCompactGrid(panel, 6, 2, 3, 3, 3, 10);

                // The FlowLayout vertical gap of 100 pixels leaves blank space above and below the
                // grid.
                JPanel panelComponent = new JPanel(new FlowLayout(FlowLayout.LEFT, 3, 100));
                panelComponent.add(panel);

                JPanel panelButton = new JPanel(new FlowLayout(FlowLayout.LEFT, 3, 4));
                panelButton.add(getAuthModeEditButton());

                authModePanel = new JPanel(new BorderLayout());
                authModePanel.add(panelComponent, BorderLayout.CENTER);
                authModePanel.add(panelButton, BorderLayout.SOUTH);
            }
            catch (RuntimeException exception)
            {
                // The exception is only printed, so construction goes on and whatever was built
                // before the failure is all the caller gets.
                handleException(exception);
            }
        }
        return authModePanel;
    }

    /**
     * Get authentication mode Edit button
     * 
     * @return JButton
     */
    public JButton getAuthModeEditButton()
    {
        // Created on first call and cached, so every caller gets the same button instance to
        // attach listeners to.
        if (btnEditAuthMode == null)
        {
            try
            {
                btnEditAuthMode = new JButton(AMResourceBundle.getStringSafely("text.edit.button"));
            }
            catch (RuntimeException exception)
            {
                handleException(exception);
            }
        }
        return btnEditAuthMode;
    }

    /**
     * Get default authentication mode Edit button
     * 
     * @return
     */

    public JButton getDefaultAuthModeEditButton()
    {
        // Lazily created the same way as the other Edit button, with the same label key
        // "text.edit.button".
        if (btnEditDefaultAuthMode == null)
        {
            try
            {
                btnEditDefaultAuthMode = new JButton(AMResourceBundle.getStringSafely("text.edit.button"));
            }
            catch (RuntimeException exception)
            {
                handleException(exception);
            }
        }
        return btnEditDefaultAuthMode;
    }

    /**
     * Get default authentication mode panel
     * @return
     */
    private JPanel gettDefaultAMPanel()
    {
        // Built once: holds the label, the disabled default-mode field and the default-mode Edit
        // button in one left-aligned row.
        if (defaultAMPanel == null)
        {
            try
            {
                defaultAMPanel = new JPanel(new FlowLayout(FlowLayout.LEFT,5,5));
                defaultAMPanel.setName("DefaultAMPanel");
                JLabel lblDefaultAMLabel = new JLabel(AMResourceBundle.getStringSafely("label.default.AM"));

                txtDefaultAuthMode = new JMarginTextField(20);
                // Disabled so the value shows read-only; changes go through the Edit button
                // instead of typing.
                txtDefaultAuthMode.setEnabled(false);

                defaultAMPanel.add(lblDefaultAMLabel);
                defaultAMPanel.add(txtDefaultAuthMode);
                defaultAMPanel.add(getDefaultAuthModeEditButton());
            }
            catch (RuntimeException exception)
            {
                handleException(exception);
            }
        }
        return defaultAMPanel;
    }
    /**
     * This method initializes refreshPanel
     * 
     * @return com.jalnovel.common.widgets.JRefreshPanel
     */
    public JRefreshPanel getRefreshPanel()
    {
        // Public so outside code can reach the refresh panel; it is created on first call and then
        // reused.
        if (refreshPanel == null)
        {
            try
            {
                refreshPanel = new JRefreshPanel();
                refreshPanel.setName("RefreshPanel");
            }
            catch (RuntimeException exception)
            {
                handleException(exception);
            }
        }
        return refreshPanel;
    }

    /**
     * This method initializes updatePanel
     * 
     * @return JPanel
     */
    private JPanel getUpdatePanel()
    {
        if (updatePanel == null)
        {
            try
            {
                updatePanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
                updatePanel.setName("UpdatePanel");
                // Calling getRefreshPanel here means the refresh panel exists whenever the update
                // panel does.
                updatePanel.add(getRefreshPanel());
            }
            catch (RuntimeException exception)
            {
                handleException(exception);
            }
        }
        return updatePanel;
    }
  
    /**
     * Get the shelfSelectorPanel field.
     * 
     * @return
     */
    public ShelfSelectorPanel getShelfSelectorPanel()
    {
        if (shelfIdPanel == null)
        {
            // The filter given here accepts every shelf, so this filter excludes none from the
            // list.
            shelfIdPanel = new ShelfSelectorPanel((Viking) controller.getSession(), new ShelfSelectorFilter(), ShelfSelectorPanel.LabelLocation.LEFT);
            // Turns off the all-shelves choice and allows shelves with mismatched releases, then
            // calls registerChanges on the selector.
            shelfIdPanel.getShelfSelector().setSupportsAllShelves(false);
            shelfIdPanel.getShelfSelector().setSupportMismatchedReleases(true);
            shelfIdPanel.getShelfSelector().registerChanges();
        }
        return shelfIdPanel;
    }

    /**
     * Used only as the filter for the shelf selector above.
     */
    protected class ShelfSelectorFilter implements ShelfSelectorFilterI
    {
        @Override
        public boolean includeShelf(MemberShelf shelf)
        {
            return true;
        }
    }

    /**
     * @return the txtDefaultAuthMode
     */
    public JMarginTextField getTxtDefaultAuthMode()
    {
        return txtDefaultAuthMode;
    }

    /**
     * @return the txtFTPAuthMode
     */
    public JMarginTextField getTxtFTPAuthMode()
    {
        return txtFTPAuthMode;
    }

    /**
     * @return the txtGRPCAuthMode
     */
    public JMarginTextField getTxtGRPCAuthMode()
    {
        return txtGRPCAuthMode;
    }

    /**
     * @return the txtRESTAuthMode
     */
    public JMarginTextField getTxtRESTAuthMode()
    {
        return txtRESTAuthMode;
    }

    /**
     * @return the txtTL1AuthMode
     */
    public JMarginTextField getTxtTL1AuthMode()
    {
        return txtTL1AuthMode;
    }

    /**
     * @return the txtCLIAuthMode
     */
    public JMarginTextField getTxtCLIAuthMode()
    {
        return txtCLIAuthMode;
    }

    /**
     * @return the txtNetConfAuthMode
     */
    public JMarginTextField getTxtNetConfAuthMode()
    {
        return txtNetConfAuthMode;
    }

    /**
     * Prints the stack trace to standard error and does nothing else, so callers carry on after a
     * failure.
     */
    private void handleException(RuntimeException exception)
    {
        exception.printStackTrace(System.err);
    }
    
    /**
     * Turns the raw model values into display text: the default mode is normalised to one of three
     * bundle strings, and any interface whose mode equals the "DEFAULT" bundle string shows
     * "Default (<default mode>)".
     */
    public void loadData(AuthModeModel model)
    {
        AuthModeModel authModeModel = model;
        
        String dfAuthMode = null;
        
        // Matching uses equalsIgnoreCase, so "local" and "LOCAL" both count; if none of the three
        // branches matches, dfAuthMode stays null and the default field keeps its earlier text.
        if (authModeModel.getDefaultAuthMode().equalsIgnoreCase(AMResourceBundle.getStringSafely("LOCAL"))
                || authModeModel.getDefaultAuthMode().equalsIgnoreCase(AMResourceBundle.getStringSafely("Local")))
        {
            dfAuthMode = AMResourceBundle.getStringSafely("Local");
            getTxtDefaultAuthMode().setText(AMResourceBundle.getStringSafely("Local")); 
        }
        else if (authModeModel.getDefaultAuthMode().equalsIgnoreCase(AMResourceBundle.getStringSafely("TACACS"))
                || authModeModel.getDefaultAuthMode().equalsIgnoreCase(AMResourceBundle.getStringSafely("TACACS+")))
        {
            dfAuthMode = AMResourceBundle.getStringSafely("TACACS+");
            getTxtDefaultAuthMode().setText(AMResourceBundle.getStringSafely("TACACS+"));
        }
        else if (authModeModel.getDefaultAuthMode().equalsIgnoreCase(AMResourceBundle.getStringSafely("RADIUS")))
        {
            dfAuthMode = AMResourceBundle.getStringSafely("RADIUS");
            getTxtDefaultAuthMode().setText(AMResourceBundle.getStringSafely("RADIUS"));
        }
                        
        // Example: if the bundle returns its keys unchanged, a model with default "radius" and CLI
        // mode "default" shows "RADIUS" in the default field and "Default (RADIUS)" in the CLI
        // field.
        if (authModeModel.getCliAuthMode().equalsIgnoreCase(AMResourceBundle.getStringSafely("DEFAULT")))
        {
            getTxtCLIAuthMode().setText(AMResourceBundle.getStringSafely("Default") + " (" + dfAuthMode + ")");
        }
        else
        {
            getTxtCLIAuthMode().setText(AMResourceBundle.getStringSafely("TACACS+"));
        }
        
        if (authModeModel.getFtpAuthMode().equalsIgnoreCase(AMResourceBundle.getStringSafely("DEFAULT")))
        {
            getTxtFTPAuthMode().setText(AMResourceBundle.getStringSafely("Default") + " (" + dfAuthMode + ")");
        }
        else
        {
            // FTP, REST and NETCONF show the model's own string when it is not DEFAULT; CLI, GRPC
            // and TL1 show a fixed bundle string instead.
            getTxtFTPAuthMode().setText(authModeModel.getFtpAuthMode()); 
        }
                          
        if (authModeModel.getGrpcAuthMode().equalsIgnoreCase(AMResourceBundle.getStringSafely("DEFAULT")))
        {
            getTxtGRPCAuthMode().setText(AMResourceBundle.getStringSafely("Default") + " (" + dfAuthMode + ")");
        }
        else
        {
            getTxtGRPCAuthMode().setText(AMResourceBundle.getStringSafely("Certificate"));
        }
  
        if (authModeModel.getRestAuthMode().equalsIgnoreCase(AMResourceBundle.getStringSafely("DEFAULT")))
        {
            getTxtRESTAuthMode().setText(AMResourceBundle.getStringSafely("Default") + " (" + dfAuthMode + ")");
        }
        else
        {
            getTxtRESTAuthMode().setText(authModeModel.getRestAuthMode());
        }
        
        if (authModeModel.getTL1AuthMode().equalsIgnoreCase(AMResourceBundle.getStringSafely("DEFAULT")))
        {
            getTxtTL1AuthMode().setText(AMResourceBundle.getStringSafely("Default") + " (" + dfAuthMode + ")");
        }
        else
        {
            getTxtTL1AuthMode().setText(AMResourceBundle.getStringSafely("TACACS+"));
        }
        
        if (authModeModel.getNetConfAuthMode().equalsIgnoreCase(AMResourceBundle.getStringSafely("DEFAULT")))
        {
            getTxtNetConfAuthMode().setText(AMResourceBundle.getStringSafely("Default") + " (" + dfAuthMode + ")");
        }
        else
        {
            getTxtNetConfAuthMode().setText(authModeModel.getNetConfAuthMode());
        }        
    }
    
    /**
     * Writes the model's default mode straight into the field, without the case matching or bundle
     * lookup that loadData does.
     */
    public void loadDefaultData(AuthModeModel model)
    {
        AuthModeModel authModeModel = model;
        getTxtDefaultAuthMode().setText(authModeModel.getDefaultAuthMode());
    }
    
    /**
     * Copies all six raw mode strings into their fields unchanged, so a DEFAULT value shows as
     * stored rather than as "Default (<mode>)".
     */
    public void loadAuthMode(AuthModeModel model)
    {
        AuthModeModel authModeModel = model;
        getTxtCLIAuthMode().setText(authModeModel.getCliAuthMode());
        getTxtFTPAuthMode().setText(authModeModel.getFtpAuthMode());
        getTxtGRPCAuthMode().setText(authModeModel.getGrpcAuthMode());
        getTxtRESTAuthMode().setText(authModeModel.getRestAuthMode());
        getTxtTL1AuthMode().setText(authModeModel.getTL1AuthMode());
        getTxtNetConfAuthMode().setText(authModeModel.getNetConfAuthMode());
    }
    
    /**
     * Refresh the data view time
     * 
     * @param date
     */
    public void updateRefreshTime(Date date)
    {
        if (date == null)
        {
            this.getRefreshPanel().clearDate();
        }

        this.getRefreshPanel().setDate(date);
    }
}
