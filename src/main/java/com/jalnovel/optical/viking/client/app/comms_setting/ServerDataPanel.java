package com.jalnovel.optical.viking.client.app.comms_setting;

import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.product.Security;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * The page of a server setting of the shelf, such as Telnet, SSH or HTTPS: the settings the
 * subclass lays out in {@link #getDataPanel()}, with Add, Edit and Delete beside them. Subclasses
 * call {@link #initialize()} once their own parts can be built.
 */
public abstract class ServerDataPanel extends JPanel implements DCNClientResource {

    private static final long serialVersionUID = 1L;

    private final Security security;

    private JPanel buttonPanel;
    private JButton add;
    private JButton edit;
    private JButton delete;

    /**
     * @param security the rights of the user
     */
    public ServerDataPanel(Security security) {
        super();
        this.security = security;
    }

    /**
     * @return the panel showing the settings
     */
    public abstract JPanel getDataPanel();

    /**
     * Places the settings and the buttons. Calling it again places them again.
     */
    public void initialize() {
        try {
            // Everything is removed first, so a second call does not add the settings and buttons
            // twice.
            removeAll();
            setName("ServerDataPanel");
            setLayout(new GridBagLayout());

            GridBagConstraints data = new GridBagConstraints();
            data.gridx = 0;
            data.gridy = 0;
            data.fill = GridBagConstraints.BOTH;
            data.anchor = GridBagConstraints.NORTHWEST;
            data.weightx = 1.0;
            data.weighty = 1.0;
            data.insets = new Insets(4, 4, 4, 4);
            // The settings panel comes from the subclass, so initialize must run only after the
            // subclass's fields are set, not from this constructor.
            JPanel dataPanel = getDataPanel();
            // With no settings panel, only the buttons are placed.
            if (dataPanel != null) {
                add(dataPanel, data);
            }

            GridBagConstraints buttons = new GridBagConstraints();
            // The buttons go in column 1, to the right of the settings. They have no weight, so
            // the settings take all spare space.
            buttons.gridx = 1;
            buttons.gridy = 0;
            buttons.fill = GridBagConstraints.NONE;
            buttons.anchor = GridBagConstraints.NORTH;
            buttons.insets = new Insets(4, 0, 4, 4);
            add(getButtonPanel(), buttons);
        } catch (Throwable exception) {
            handleException(exception);
        }
    }

    /**
     * Logs an exception thrown while the page was built.
     */
    protected void handleException(Throwable exception) {
        Context.logError(getClass().getName() + ": building the page failed", exception);
    }

    /**
     * @return true when the user may only look
     */
    protected boolean isReadOnly() {
        // With no security given, the user is treated as read-only.
        return security == null || security.isReadOnly();
    }

    protected JPanel getButtonPanel() {
        if (buttonPanel == null) {
            // One column of any number of rows, with a 4-pixel gap between buttons.
            buttonPanel = new JPanel(new GridLayout(0, 1, 0, 4));
            buttonPanel.setName("ButtonPanel");
            // GridLayout places components in the order they are added, top to bottom; the name
            // passed is not used for placement.
            buttonPanel.add(getAdd(), getAdd().getName());
            buttonPanel.add(getEdit(), getEdit().getName());
            buttonPanel.add(getDelete(), getDelete().getName());
        }
        return buttonPanel;
    }

    /**
     * The button is made once, so listeners added to it act on the button shown.
     */
    public JButton getAdd() {
        if (add == null) {
            add = createButton("Add", "Button.Add");
        }
        return add;
    }

    public JButton getEdit() {
        if (edit == null) {
            edit = createButton("Edit", "Button.Edit");
        }
        return edit;
    }

    public JButton getDelete() {
        if (delete == null) {
            delete = createButton("Delete", "Button.Delete");
        }
        return delete;
    }

    private JButton createButton(String name, String textKey) {
        JButton button = new JButton(clientBundle.getStringSafely(textKey));
        button.setName(name);
        // The action command is the localized text, not the name.
        button.setActionCommand(clientBundle.getStringSafely(textKey));
        return button;
    }

    /**
     * Sets Add, Edit and Delete for the user's rights: off for a read-only user, on otherwise.
     *
     * @param readOnly whether the user may only look
     */
    public void setButtonsEnabled(boolean readOnly) {
        // True turns the buttons off.
        getAdd().setEnabled(!readOnly);
        getEdit().setEnabled(!readOnly);
        getDelete().setEnabled(!readOnly);
    }
}
