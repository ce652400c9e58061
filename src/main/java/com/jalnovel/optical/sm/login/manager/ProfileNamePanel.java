package com.jalnovel.optical.sm.login.manager;

import com.jalnovel.common.widgets.entry.JMarginTextField;
import com.jalnovel.tnui.login.LoginResource;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The Profile Name panel for the Add Profile Dialog.
 * 
 */
class ProfileNamePanel extends JPanel implements LoginResource {

    /** The Profile Name Label. */
    private JLabel profileLabel;

    /** The Profile Name Text. */
    private JMarginTextField profileField;

    /**
     * Construct the panel.
     */
    ProfileNamePanel() {
        initialize();
    }

    /**
     * Initialize the class. This creates and arranges all of the objects of the panel.
     */
    private void initialize() {
        try {
            setLayout(new GridBagLayout());

            GridBagConstraints gbConstraints = new GridBagConstraints();
            gbConstraints.gridx = 0;
            gbConstraints.gridy = 0;
            gbConstraints.gridwidth = 1;
            gbConstraints.gridheight = 1;
            gbConstraints.anchor = GridBagConstraints.WEST;
            gbConstraints.weightx = 0.0;
            gbConstraints.weighty = 0.0;
            gbConstraints.insets = new Insets(0, 0, 0, 4);
            add(getProfileLabel(), gbConstraints);

            gbConstraints = new GridBagConstraints();
            gbConstraints.gridx = 1;
            gbConstraints.gridy = 0;
            gbConstraints.gridwidth = 1;
            gbConstraints.gridheight = 1;
            gbConstraints.fill = GridBagConstraints.HORIZONTAL;
            gbConstraints.weightx = 1.0;
            gbConstraints.weighty = 0.0;
            gbConstraints.insets = new Insets(0, 0, 0, 0);
            // A fixed preferred size gives the field a starting width; the horizontal fill can
            // still widen it.
            getProfileTF().setPreferredSize(new Dimension(240, 21));
            add(getProfileTF(), gbConstraints);

        } catch (RuntimeException t) {
            // Failures are only printed, so the panel may end up missing components.
            handleException(t);
        }
    }

    /**
     * The Profile Name Label.
     * 
     * @return the Profile Name Label.
     */
    private JLabel getProfileLabel() {
        if (profileLabel == null) {
            try {
                profileLabel = new JLabel(bundle.getStringSafely("AddProfileDialog.ProfileNameLabel"));
            } catch (java.lang.RuntimeException t) {
                handleException(t);
            }
        }
        return profileLabel;
    }

    /**
     * The TextField for the Profile Name.
     * 
     * @return the text field.
     */
    JMarginTextField getProfileTF() {
        if (profileField == null) {
            try {
                // If construction fails, null is returned, and the next call tries again.
                profileField = new JMarginTextField();
            } catch (java.lang.RuntimeException t) {
                handleException(t);
            }
        }
        return profileField;
    }

    /**
     * Deal with the provided RuntimeException.
     * 
     * @param exception
     *            to deal with.
     */
    private void handleException(RuntimeException exception) {
        exception.printStackTrace();
    }
}
