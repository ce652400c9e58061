package com.jalnovel.optical.sm.login.manager;

import com.jalnovel.optical.sm.login.CommonLoginDialog;
import com.jalnovel.optical.sm.login.CommonLoginInformationPanel;
import com.jalnovel.optical.sm.login.LoginPanelI;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JDialog;
import javax.swing.JPanel;

/**
 * Dialog used to add or edit a node. It stacks the given login panels
 * vertically, with a buttons panel below them.
 */
@SuppressWarnings("serial")
class AddEditNodeDialog extends CommonLoginDialog
{
  /**
   * The panel holding the dialog's buttons, created on first use.
   */
  private ButtonsPanel buttonsPanel;


  /**
   * This constructor builds an instance of an AddEditNodeDialog containing the
   * given login panels.
   * 
   * @param owner A <code>JDialog</code> which holds the AddEditNodeDialog.
   * @param loginPanels An array of login panels to be displayed in the dialog.
   */
  AddEditNodeDialog(JDialog owner, LoginPanelI[] loginPanels)
  {
    super(owner);
    initialize(loginPanels);
  }


  /**
   * This constructor builds an instance of an AddEditNodeDialog containing the
   * given login panels.
   * 
   * @param owner A <code>Frame</code> which holds the AddEditNodeDialog.
   * @param loginPanels An array of login panels to be displayed in the dialog.
   */
  AddEditNodeDialog(Frame owner, LoginPanelI[] loginPanels)
  {
    super(owner);
    initialize(loginPanels);
  }


  /**
   * Create the main content panel for the dialog, adding all the panels used to
   * build up the dialog.
   * 
   * @param loginPanels An array of login panels to include in the dialog.
   */
  private void initialize(LoginPanelI[] loginPanels)
  {
    final JPanel dialogPanel = new JPanel(new GridBagLayout());
    int maxLabelWidth = 0;
    try
    {
      // If a panel throws here, the remaining panels are not added, but the buttons and sizing
      // below still run using the widest label found so far.
      for (int i = 0; i < loginPanels.length; ++i)
      {
        setTitledBorder(loginPanels[i]);

        int topInset = 0;
        if (i == 0)
        {
          // Only the first panel gets a top gap of 20, which separates the stack from the dialog's
          // top edge; the rows below it sit flush.
          topInset = 20;
        }

        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = i;
        gbc.weightx = 0;
        gbc.weighty = 0;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.anchor = GridBagConstraints.NORTH;
        gbc.insets = new Insets(topInset, LOGIN_PANEL_INSETS.left, 0,
                                LOGIN_PANEL_INSETS.right);
        dialogPanel.add(loginPanels[i].getPanel(), gbc);
        int panelMax = loginPanels[i].getMaxLabelWidth();
        if (maxLabelWidth < panelMax)
        {
          maxLabelWidth = panelMax;
        }
      }
    }
    catch (RuntimeException e)
    {
      handleException(e);
    }

    GridBagConstraints gbc = new GridBagConstraints();
    gbc.gridx = 0;
    // The buttons go in the row just after the last login panel, and their weights of 1.0 push any
    // spare height there, keeping the panels at the top.
    gbc.gridy = loginPanels.length;
    gbc.weightx = 1.0;
    gbc.weighty = 1.0;
    gbc.anchor = GridBagConstraints.SOUTH;
    gbc.insets = new Insets(8, 8, 8, 8);
    dialogPanel.add(getButtonsPanel(), gbc);

    // If area is too wide, limit its size.
    final int MAX_DIALOG_WIDTH = 200;
    // Every panel gets the widest label width, capped at 200, so the label columns line up; for
    // example, widths of 90 and 260 both become 200.
    if (maxLabelWidth > MAX_DIALOG_WIDTH)
    {
      maxLabelWidth = MAX_DIALOG_WIDTH;
    }

    for (int i = 0; i < loginPanels.length; ++i)
    {
      loginPanels[i].setLabelWidth(maxLabelWidth);
    }

    setContentPane(dialogPanel);

    // Disable resizing of the dialog.
    setResizable(false);

    setModal(true);
    this.setTitle(bundle.getStringSafely("AddNodeDialog.Title"));

    Dimension size = new Dimension();
    size.height = 380;
    size.width = 440;

    // Give the login information and visible NE panels the size of the
    // largest of them. The remaining panels will just be set to their
    // preferred size.
    Dimension loginInfoDimension = null;
    for (int i = 0; i < loginPanels.length; ++i)
    {
      // Login information and visible NE panels are made the same size so they line up. Because
      // the running maximum is only updated on later panels, an earlier panel may keep a smaller
      // size.
      if ((loginPanels[i] instanceof CommonLoginInformationPanel)
          || (loginPanels[i] instanceof VisibleNEPanel))
      {
        if (loginInfoDimension == null)
        {
          loginInfoDimension = loginPanels[i].getPanel().getPreferredSize();
        }
        else
        {
          Dimension d = loginPanels[i].getPanel().getPreferredSize();
          if ((d.height > loginInfoDimension.height)
              || (d.width > loginInfoDimension.width))
          {
            // Both height and width are taken from the larger panel together, so a panel that is
            // taller but narrower replaces the width as well.
            loginInfoDimension.height = d.height;
            loginInfoDimension.width = d.width;
          }
        }
        // All three sizes are set so the layout cannot shrink or stretch these panels away from
        // the shared size.
        loginPanels[i].getPanel().setSize(loginInfoDimension);
        loginPanels[i].getPanel().setMinimumSize(loginInfoDimension);
        loginPanels[i].getPanel().setPreferredSize(loginInfoDimension);
      }
      else
      {
        Dimension d = loginPanels[i].getPanel().getPreferredSize();
        loginPanels[i].getPanel().setPreferredSize(d);
      }
    }

    // Set the preferred dialog size.
    dialogPanel.setPreferredSize(size);
    // pack() must run last, after the content and every preferred size are set, so the 440 by 380
    // dialog size is applied.
    pack();
  }


  /**
   * This helper method lazily creates the buttons panel of the dialog.
   */
  ButtonsPanel getButtonsPanel()
  {
    if (buttonsPanel == null)
    {
      buttonsPanel = new ButtonsPanel();
      // The minimum width of 500 is wider than the 440 preferred dialog width.
      buttonsPanel.setMinimumSize(new Dimension(500, 50));
    }
    return buttonsPanel;
  }


  /**
   * Clean up and dispose of resources.
   *
   * @see com.jalnovel.optical.sm.login.CommonLoginDialog#dispose()
   */
  @Override
  public void dispose()
  {
    // The buttons panel is dropped so that a later getButtonsPanel() call builds a new one.
    buttonsPanel = null;
    super.dispose();
  }


  /**
   * Shows or hides the given login panel.
   * 
   * @param loginPanel This includes the panel to be made visible/invisible.
   * @param isVisible This flag indicates visible or not.
   */
  void setVisible(LoginPanelI loginPanel, boolean isVisible)
  {
    loginPanel.getPanel().setVisible(isVisible);
  }
}
