package com.jalnovel.optical.sm.login;

import com.jalnovel.tnui.login.LoginResource;

import java.awt.Component;

import javax.swing.JPanel;

/**
 * LoginPanelI is the contract level between the mediating LoginPanel and all subpanels that
 * wish to be included as part of the overall LoginPanel view.
 * 
 */
public interface LoginPanelI extends LoginResource
{
    /** Static sizing data. */
    int LOGIN_PANEL_BOTTOM_GAP = 6; // bottom padding of subpanel in main panel

    /**
     * Field widths are in pixels.
     */
    int BIG_FIELD_WIDTH = 240; // width of large fields

    int SMALL_FIELD_WIDTH = 80; // width of small fields

    int MEDIUM_FIELD_WIDTH = 160; // width of medium fields

    /**
     * Set the width of the JLabel in the subpanel. This constraint is used so that specific
     * fields in different subpanels do not lose alignment with the other fields on the main
     * panel. This is expressed in terms of pixels.
     * 
     * @param width
     *            int representing width in pixels
     */
    public void setLabelWidth(int width);

    /**
     * This method should return the width of the label used by the LoginPanel. This is
     * dependent on the contents of the panel because the maximum label width for a number of
     * subpanels is used to force the same width so that all labels are left justified. If a
     * specific field in a subpanel becomes unactivated it should call setPreferredSize with a
     * value of zero for the unactive field to ensure the width of the field does not affect
     * the max label length.
     * 
     * @return int the required width of the labels used by this panel
     */
    public int getMaxLabelWidth();

    /**
     * Returns the subpanel as a JPanel. This will be used by the larger context panel to
     * display the subpanel within its inset confines to the left of the overall view. The
     * implementation/typing of the subpanel is entirely at the discretion of the panel author
     * and there are no restrictions as long as the return type is a JPanel.
     * 
     * @return JPanel
     */
    public JPanel getPanel();

    /**
     * Returns the name of this panel. This an internal name that is not shown to users.
     * 
     * @return String name of this panel
     */
    public String getPanelTitle();

    /**
     * Used to set the enabled state of the provided component within the panel. This is useful
     * for panels which allow multiple protocols/ports/users etc where different sets of
     * components within the same panel may be grouped together. This action may be performed
     * on a per-component basis.
     * 
     * @param component
     *            Component which is to be enabled/disabled
     * @param enabled
     *            boolean containing the enabled state. true to enable.
     */
    public void setEnabled(Component component, boolean enabled);

    /**
     * Used to set the visiblity of the provided component within the panel. This is useful for
     * panels which allow multiple protocols/ports/users etc where different sets of components
     * within the same panel may be grouped together. This action may be performed on a
     * per-component basis.
     * 
     * @param component
     *            Component which is to be visible/invisible
     * @param visible
     *            boolean containing the visible state. true to show.
     */
    public void setVisible(Component component, boolean visible);

}
