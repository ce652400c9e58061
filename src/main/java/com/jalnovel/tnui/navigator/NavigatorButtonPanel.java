/*
 * Lays out the Add Node and Delete Node buttons side by side in one GridBagLayout row, both
 * disabled at first. The buttons are created lazily with labels looked up by key and are reachable
 * within the package, so other code there can attach listeners and change their enabled state. An
 * exception while building the panel is logged rather than thrown.
 */
package com.jalnovel.tnui.navigator;

import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.login.LoginResource;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * Button between the navigation panel and the navigatable panel.
 */
public class NavigatorButtonPanel extends JPanel implements LoginResource
{
    // Delete Node/Add Node buttons
    private JButton addBtn = null;
    private JButton deleteBtn = null;

    /** Constructor */
    public NavigatorButtonPanel()
    {
        super();
        try
        {
            setLayout(new GridBagLayout());
            GridBagConstraints gbConstraints = new GridBagConstraints();

            GridBagConstraints dlConstraints = new GridBagConstraints();
            // Put the Add Node >>
            gbConstraints.gridx = 0;
            gbConstraints.gridy = 0;
            gbConstraints.gridwidth = 1;
            gbConstraints.gridheight = 1;
            gbConstraints.anchor = GridBagConstraints.EAST;
            // A weightx of 1 on both cells splits spare width evenly between the two columns, and
            // the EAST anchor keeps each button at the right edge of its half.
            gbConstraints.weightx = 1;
            gbConstraints.weighty = 0;
            // Preferred and current size are both set, so the Add button is sized at 110 by 21
            // pixels; GridBagLayout lays it out from the preferred size.
            getAddBtn().setPreferredSize(new java.awt.Dimension(110, 21));
            getAddBtn().setSize(new java.awt.Dimension(110, 21));
            getAddBtn().setEnabled(false);
            this.add(getAddBtn(), gbConstraints);

            dlConstraints = new GridBagConstraints();
            // Put the Delete Node>>
            dlConstraints.gridx = 1;
            dlConstraints.gridy = 0;
            dlConstraints.gridwidth = 1;
            dlConstraints.gridheight = 1;
            dlConstraints.anchor = GridBagConstraints.EAST;
            dlConstraints.weightx = 1;
            dlConstraints.weighty = 0;
            // adjust delete button size to fit the Mac version
            String osVersion = System.getProperty("os.name");
            // os.name is matched by substring, so any name containing Mac, such as Mac OS X, gives
            // Delete a width of 130 pixels; other systems use 110, the same as Add.
            if (osVersion.contains("Mac"))
            {
                getDeleteBtn().setPreferredSize(new java.awt.Dimension(130, 21));
                getDeleteBtn().setSize(new java.awt.Dimension(130, 21));
            }
            else
            {
            	getDeleteBtn().setPreferredSize(new java.awt.Dimension(110, 21));
                getDeleteBtn().setSize(new java.awt.Dimension(110, 21));
            }
            getDeleteBtn().setEnabled(false);
            this.add(getDeleteBtn(), dlConstraints);
        }
        catch (Exception t)
        {
            handleException(t);
        }
    }

    /**
     * Return the Add Button component.
     */
    javax.swing.JButton getAddBtn()
    {
        // Creating the button only once means the constructor's repeated getAddBtn calls, and
        // later ones, all return the same instance.
        if (addBtn == null)
        {
            // Run through the translation engine
            addBtn = new JButton(bundle.getStringSafely("AddProfileDialog.AddNodeBtn"));
        }

        return addBtn;
    }

    /**
     * The Delete Node button.
     */
    javax.swing.JButton getDeleteBtn()
    {
        if (deleteBtn == null)
        {
            // Run through the translation engine
            deleteBtn = new JButton(bundle.getStringSafely("AddProfileDialog.DeleteNodeBtn"));
        }
        return deleteBtn;
    }

    /**
     * Handle Exception.
     */
    private void handleException(Exception exception)
    {
        Context.logError(exception);
    }
}
