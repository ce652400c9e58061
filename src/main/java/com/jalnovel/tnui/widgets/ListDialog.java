package com.jalnovel.tnui.widgets;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Frame;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.border.BevelBorder;

//
//  Creates a dialog with a list and an update bar that will pop up the
//  update panels as per the user selections.
//  TO make use of this dialog, extend the ChooserController class into the ones
//  that have the buttons and other fields to pupulate with data. Call addItem
//  method to add each ChooserController to this dialog.
//

public class ListDialog extends JBusyDialog {
  // Use these identifiers in calling getObject()
  public static final int LIST         = 1;
  public static final int UPDATE_PANEL = 2;

  private Frame moParent;
  private JList moList;
  private UpdatePanel moUpdatePanel;
  private JPanel moCardPanel;
  private CardLayout moCards;
  private DefaultListModel moListModel;

  // **************
  // CONSTRUCTOR
  //   Sets up the list and the show/apply buttons for the user to
  //   select from
  // **************
  public ListDialog(Frame oParent, String sTitle) {
    super(oParent, sTitle, true);
    moParent = oParent;

    // Create the list
    moListModel = new DefaultListModel();
    moList = new JList(moListModel);
    moList.setBackground(WidgetConstants.NON_EDIT_COLOUR);

    // Add the list to a Panel cause otherwise we are going to ugly up.
    JPanel oListPanel = new JPanel(new BorderLayout());
    oListPanel.setBorder(new BevelBorder(BevelBorder.LOWERED, Color.white,
                                         Color.lightGray, Color.darkGray,
                                         Color.darkGray));
    oListPanel.add("West", moList);
    getContentPane().add("West", oListPanel);

    // This is where the update for each item will be done
    // This contains a card layout
    moCards = new CardLayout();
    moCardPanel = new JPanel(moCards);
    moCardPanel.setBorder(new BevelBorder(BevelBorder.LOWERED, Color.white,
                                          Color.lightGray, Color.darkGray,
                                          Color.darkGray));
    // Add this to the centre of the main dialog
    getContentPane().add("Center", moCardPanel);

    // Add the update panel to the bottom of the dialog
    moUpdatePanel = new UpdatePanel();
    JPanel oBottomPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT, 0, 0));
    oBottomPanel.add(moUpdatePanel);
    getContentPane().add("South", oBottomPanel);
  }

  // **********
  // NAME: addItem
  // DESCRIPTION: Add this item into the list
  // INPUTS: Item to add
  // *********
  public void addItem(ChooserController oControl) {
    // Add this control to the list cause the list model knows how to get at
    // the user object from the toString method!
    moListModel.addElement(oControl);
    // Get the panel associated with the control and add it into the card panel
    moCardPanel.add(oControl.getView(), oControl.toString());
  }

  // ********************
  // NAME:showItem
  // DESCRIPTION: Show the item with the provided identifier
  // INPUTS: Identifier of the card to show
  // ********************
  public void showItem(String sId) {
    // An unknown id does nothing, because CardLayout only shows a card whose name matches.
    moCards.show(moCardPanel, sId);
  }

  // ********************
  // NAME: getObject
  // DESCRIPTION: This returns the user interface component that is associated with
  //  the given identifier
  // INPUTS: Identifier for the component. Valid values are:
  //             LIST         The user list
  //             UPDATE_PANEL The update panel
  // RETURNS: The user interface component.
  // *********************
  public Component getObject(int iID) {
    switch (iID) {
      case LIST:
        return moList;
      case UPDATE_PANEL:
        return moUpdatePanel;
    }

    // Any id other than LIST or UPDATE_PANEL gives null.
    return null;
  }

  // *******************
  // NAME: setVisible
  // DESCRIPTION: overides the superclass method
  // INPUTS: Whether to show or hide
  // *******************
  public void setVisible(boolean bShow) {
    // pack and centre are done on hide as well as on show, so the size fits every card added by
    // then.
    pack();
    WidgetUtilities.center(moParent, this);
    super.setVisible(bShow);
  }
}
