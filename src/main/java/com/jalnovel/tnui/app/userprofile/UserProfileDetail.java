package com.jalnovel.tnui.app.userprofile;

import com.jalnovel.tnui.help.HelpSystem;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.ScrollPaneConstants;

/**
 * Holds a read-only, titled, scrolling text area that is created lazily and reused.
 */
public class UserProfileDetail {
    JTextArea userProfileDetailsArea;
    JScrollPane userProfileDetailsAreaScrollPane;
    String userProfileDetailTitle;

    /**
     * UserProfileDetail Constructor
     *
     * @param title The title of the UserProfileDetail.
     *              This title normally describes what the details relate to.
     */
    public UserProfileDetail(String title) {
        userProfileDetailTitle = title;
    }

    /**
     * Accessor method obtains the JTextArea component that displays the details.
     */
    public JTextArea getUserProfileDetailsArea() {
        // Created on first use, so the area and the scroll pane share one instance.
        if( userProfileDetailsArea == null ) {
            userProfileDetailsArea = new JTextArea() {
                // Override cut to behave like copy
                @Override
                public void cut() {
                    copy();
                }
            };
            userProfileDetailsArea.setEditable(false);
            userProfileDetailsArea.setBorder(BorderFactory.createLoweredBevelBorder());
            userProfileDetailsArea.setFont(new Font("monospaced", Font.PLAIN, 12));
            userProfileDetailsArea.setRows(7);
            userProfileDetailsArea.setLineWrap(true);
            userProfileDetailsArea.setWrapStyleWord(true);
        }
        return userProfileDetailsArea;
    }

    /**
     * Accessor method obtains the JScrollPane component that encloses the details
     * JTextArea display.
     */
    public JScrollPane getUserProfileDetailsAreaScrollPane() {
        // The scroll pane wraps the same lazily built text area, so either getter can be called
        // first.
        if( userProfileDetailsAreaScrollPane == null ) {
            userProfileDetailsAreaScrollPane =
                    new JScrollPane(getUserProfileDetailsArea());
            userProfileDetailsAreaScrollPane.setBorder(
                    BorderFactory.createTitledBorder(
                            BorderFactory.createEmptyBorder(),
                            getUserProfileDetailTitle()));
            userProfileDetailsAreaScrollPane.setAutoscrolls(true);
            userProfileDetailsAreaScrollPane.setVerticalScrollBarPolicy(
                    ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
        }
        return userProfileDetailsAreaScrollPane;
    }

    /**
     * Accessor method obtains the Constraints component for the details JTextArea.
     */
    public GridBagConstraints getUserProfileDetailsAreaScrollPaneConstraints() {
        GridBagConstraints DetailsAreaScrollPaneConstraints = new GridBagConstraints();
        DetailsAreaScrollPaneConstraints.gridx = 0;
        DetailsAreaScrollPaneConstraints.gridy = 0;
        DetailsAreaScrollPaneConstraints.gridwidth = 1;
        DetailsAreaScrollPaneConstraints.gridheight = 1;
        DetailsAreaScrollPaneConstraints.fill = GridBagConstraints.BOTH;
        DetailsAreaScrollPaneConstraints.anchor = GridBagConstraints.CENTER;
        DetailsAreaScrollPaneConstraints.weightx = 1.0;
        DetailsAreaScrollPaneConstraints.weighty = 0;
        DetailsAreaScrollPaneConstraints.ipady = 110;
        DetailsAreaScrollPaneConstraints.insets = new Insets(12, 0, 12, 0);
        return DetailsAreaScrollPaneConstraints;
    }

    /**
     * Accessor method obtains the title associated with the details text area.
     *
     */
    protected String getUserProfileDetailTitle() {
        return userProfileDetailTitle;
    }


    /**
     *  Shows the given details and scrolls back to the top.
     */
    public void setDetail(String details) {
        getUserProfileDetailsArea().setText(details);
        // Moving the caret to 0 scrolls long text back to its start.
        getUserProfileDetailsArea().setCaretPosition(0);
    }

    public void setHelpIDs (String helpID) {
        // Both the pane and the area get the same help ID, so help resolves whichever one has
        // focus.
        HelpSystem.setHelpID (getUserProfileDetailsAreaScrollPane(), helpID);
        HelpSystem.setHelpID (getUserProfileDetailsArea(), helpID);
    }

}
