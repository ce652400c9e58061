/*
 * Modal dialog that collects a URL and a passphrase for uploading a server certificate. The URL
 * panel accepts only ftp and sftp, and the passphrase field rejects any typed character that is
 * not a letter or digit. The OK, Cancel and Help buttons are exposed package-private so other code
 * can attach their actions and read the URL and passphrase widgets. initialize puts the URL panel,
 * the passphrase label and field, and the button row on a GridBag grid, then sets the title from
 * the session's string form.
 */
package com.jalnovel.optical.viking.manageKeys.sslKeys;

import com.jalnovel.common.widgets.WidgetConstantsI;
import com.jalnovel.common.widgets.WidgetUtilities;
import com.jalnovel.common.widgets.dialog.JBusyDialog;
import com.jalnovel.common.widgets.entry.XSafeJPasswordField;
import com.jalnovel.common.widgets.url.URLModel;
import com.jalnovel.common.widgets.url.URLPanel;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingSecurity;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Creates a UI for Upload Certificate Command where user can give URL and
 * password on which the local shelf
 * certificate will be uploaded to the server.
 */
public class CertificateDialog extends JBusyDialog{

    private JButton okButton = new JButton(WidgetConstantsI.OK);
    private JButton cancelButton = new JButton(WidgetConstantsI.CANCEL);
    private JButton helpButton = new JButton(WidgetConstantsI.HELP);
    private URLPanel urlPanel = null;
    /**
     * Protocols offered by the URL panel, applied when it is first built.
     */
    private final String[] urlProtocols = new String[]{"ftp","sftp"};
    private XSafeJPasswordField passphrase;
    private Viking viking;
    private JLabel passPhraseLabel;
    private String NEName;
    private VikingSecurity security;
    private JPanel buttonPanel;
    /**
     * constructor for CertificateDialog
     * @param aSession product.
     */
    CertificateDialog(Viking aSession) {
        viking = aSession;
        initialize();
    }

    /**
     *
     * @param parentFrame parentFrame.
     * @param nEName Name of ne.
     * @param aSession product.
     * @param sec security.
     */
    CertificateDialog(Frame parentFrame, String nEName,Viking aSession,VikingSecurity sec) {
        super(parentFrame);
        NEName = nEName;
        this.viking = aSession;
        this.security = sec;
        initialize();
    }

    /**
     * Getter for cancelButton.
     * @return cancelButton.
     */
    JButton getCancelButton() {
        return cancelButton;
    }

    /**
     * Getter for okButton.
     * @return okButton.
     */
    JButton getOkButton() {
        return okButton;
    }

    JButton getHelpButton() {
        return helpButton;
    }

    void addUrl(URLModel url) {
        // Creates the URL panel first if it does not exist yet.
        getUrlPanel().addUrl(url);
    }

    //gets the passphrase label.
    private JLabel getpassPhraseLabel(){
        if(passPhraseLabel == null){
            try{
                // The text comes from the SSL keys resource adapter. A RuntimeException while
                // building is ignored, so if the JLabel constructor itself fails this method
                // returns null.
                passPhraseLabel = new JLabel(SSLKeysResource.sslAdapter.getStringSafely("Passphrase:"));
                // The 100-pixel label width, together with the field's 104-pixel left inset, puts
                // the field just to the right of the label in the same grid cell.
                passPhraseLabel.setPreferredSize(new Dimension(100,21));
                passPhraseLabel.setHorizontalTextPosition(SwingConstants.RIGHT);
                passPhraseLabel.setHorizontalAlignment(SwingConstants.RIGHT);
            }catch (RuntimeException e) {
            }
        }
        return passPhraseLabel;
    }
    //INITIALIZE METHOD.
    private void initialize() {
        JPanel content = new JPanel(new GridBagLayout());
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.fill = GridBagConstraints.NONE;
        gbc.weightx = 1;
        gbc.anchor = GridBagConstraints.WEST;
        // The 71-pixel left inset lines the URL panel's input up over the passphrase field below
        // it.
        gbc.insets = new Insets(8,71, 4, 4);
        content.add(getUrlPanel(), gbc);
        gbc.gridx = 0;
        gbc.gridy = 1;
        gbc.fill = GridBagConstraints.NONE;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets = new Insets (0,0, 4, 0);
        // The label and the field share row 1, column 0; their different insets and anchors lay
        // them out side by side instead of on top of each other.
        content.add(getpassPhraseLabel(), gbc);
        gbc.gridx = 0;
        gbc.gridy = 1;
        gbc.fill = GridBagConstraints.NONE;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.insets = new Insets (6,104 ,4, 10);
        content.add(getPassPhraseTextBox(), gbc);
        gbc.gridx = 0;
        gbc.gridy = 2;
        gbc.fill = GridBagConstraints.NONE;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        // The 230-pixel left inset pushes the button row toward the right-hand side of the dialog.
        gbc.insets = new Insets(0, 230, 4, 0);
        content.add(getButtonPanel(), gbc);

        setName("Edit SSH Keys");
        setModal(true);
        setResizable(false);
        // The title ends with the session's toString value.
        setTitle("Upload Server Certificate - " + viking);
        setContentPane(content);

        // Runs after the content pane is set, so the dialog is sized from the finished layout.
        WidgetUtilities.setDialogSize(this);
    }

    //PANEL FOR BUTTONS.
    private JPanel getButtonPanel() {
        if (buttonPanel == null) {
            buttonPanel = new JPanel();
            buttonPanel.setLayout(new GridBagLayout());
            GridBagConstraints gbc = new GridBagConstraints();

            gbc.gridx = 0;
            gbc.gridy = 0;
            gbc.gridwidth = 1;
            gbc.gridheight = 1;
            gbc.anchor = GridBagConstraints.EAST;
            // OK and Help each take half of any spare width and Cancel takes none, so spare space
            // splits evenly on the outer sides and Cancel stays between them.
            gbc.weightx = .5;
            gbc.weighty = 0;
            gbc.insets = new Insets(0, 0, 0, 0);
            buttonPanel.add(okButton, gbc);

            gbc = new GridBagConstraints();
            gbc.gridx = 1;
            gbc.gridy = 0;
            gbc.gridwidth = 1;
            gbc.gridheight = 1;
            gbc.anchor = GridBagConstraints.WEST;
            gbc.weightx = 0.0;
            gbc.weighty = 0;
            gbc.insets = new Insets(0, 4, 0, 0);
            buttonPanel.add(cancelButton, gbc);

            gbc = new GridBagConstraints();
            gbc.gridx = 2;
            gbc.gridy = 0;
            gbc.gridwidth = 1;
            gbc.gridheight = 1;
            gbc.anchor = GridBagConstraints.WEST;
            gbc.weightx = .5;
            gbc.weighty = 1;
            gbc.insets = new Insets(0, 4, 0, 0);
            buttonPanel.add(helpButton, gbc);

            Component[] buttons = new Component[]{okButton, cancelButton, helpButton};
            WidgetUtilities.matchBothWidth(buttons, 75, 21);
        }
        return buttonPanel;
    }

    /**
     *Gets the PassPhrase TextBox.
     * @return PassPhrase TextBox.
     */
    public XSafeJPasswordField getPassPhraseTextBox()
    {
        if (passphrase == null)
        {
            // Starts empty, 25 columns wide.
            passphrase = new XSafeJPasswordField("",25);
        }
        // The preferred size and a new key listener are applied on each call, not only when the
        // field is first created.
        passphrase.setPreferredSize(new Dimension(130,20));
        passphrase.addKeyListener(new KeyAdapter()
        {
            @Override
            public void keyTyped(KeyEvent e) {
                char c = e.getKeyChar();
                int length = passphrase.getText().length();
                // Checked against the length before the typed character is added. At 128
                // characters one more is still accepted; at 129 the key is beeped and consumed.
                if (length > 128)
                {
                    getToolkit().beep();
                    e.consume();
                }
                // Accept only numbers and characters.
                if (!(c >= '0' && c <= '9') &&
                        !(c == KeyEvent.VK_BACK_SPACE) &&							// back space
                        !(c == KeyEvent.VK_DELETE) && // delete
                        !(c >= 'a' && c <= 'z') &&
                    !(c >= 'A' && c <= 'Z'))
                {
                    getToolkit().beep();
                    e.consume();
                }
            }
        });
        return passphrase;
    }
    /**
     * @return Returns the urlPanel.
     */
    public URLPanel getUrlPanel() {
        if (urlPanel == null)
        {
            try {
                // Built with true and the session, then limited to ftp and sftp. A
                // RuntimeException here is printed and not rethrown.
                urlPanel = new CustomizedURLPanel(true,viking);

            if(urlProtocols!=null)
                urlPanel.setProtocols(urlProtocols);
            } catch (RuntimeException e)
            {

                e.printStackTrace();
            }
        }

        // The 550x21 preferred size is applied on each call.
        urlPanel.setPreferredSize(new Dimension(550,21));
        return urlPanel;
    }

    /**
     * get the NE name.
     * @return neame.
     */
    public String getNEName() {
        return NEName;
    }

    /**
     * @param name name for ne to be set.
     */
    public void setNEName(String name) {
        // Replaces the NE name given to the constructor.
        NEName = name;
    }

}
