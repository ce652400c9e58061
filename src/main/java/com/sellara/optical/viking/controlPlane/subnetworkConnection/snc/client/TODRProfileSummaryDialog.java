/*
 * A modal TODR profile dialog that shows a summary table above a row holding a Close and a Help
 * button. The constructor sets the title, size and modality, then calls initComponents. That
 * method builds the layout through lazy getters, so the table, its model and the Close button are
 * each created only once. The table model is public, so callers can fill the table the dialog
 * shows.
 */
package com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.client;

import com.sellara.optical.viking.controlPlane.subnetworkConnection.common.util.SubNetworkResourceAdapter;
import com.jalnovel.common.widgets.dialog.JBusyDialog;
import com.jalnovel.common.widgets.table.PropertiesTableView;
import com.jalnovel.common.widgets.table.SiteManagerTable;
import com.jalnovel.tnui.help.HelpSystem;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

public class TODRProfileSummaryDialog extends JBusyDialog implements SubNetworkResourceAdapter {

  /**
   * Help topic ID for this dialog.
   */
  private static final String HELP_ID = "sm.6500.r1010.snctodrsummary.dialog";

  /** Serial Version UID */
  private static final long serialVersionUID = -6002017536976306643L;

  /** Close */
  private static final String CLOSE_BTN_TXT = "Close";

  /** ProfileSummary summaryTable */
  private SiteManagerTable summaryTable = null;

  /** ProfileSummar model */
  private TODRProfileSummaryTableModel summaryTableModel = null;

  /** Close button */
  private JButton closeButton;

  public TODRProfileSummaryDialog(final JDialog parentComp) {
    super(parentComp);
    this.setTitle("TODR profile");
    // The pack call at the end of initComponents resizes the window to the preferred size of its
    // content, replacing this 650 by 650 size.
    this.setSize(650, 650);
    this.setModal(true);
    this.initComponents();
  }

  private void initComponents() {
    final JPanel summaryPanel = new JPanel();
    final JButton helpButton;
    final JPanel buttonPanel;

    summaryPanel.setLayout(new GridBagLayout());
    summaryPanel.setMinimumSize(new Dimension(520, 200));
    summaryPanel.setPreferredSize(new Dimension(600, 200));
    summaryPanel.setVisible(true);

    this.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
    this.setResizable(false);

    // Add summaryTable
    GridBagConstraints gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.anchor = GridBagConstraints.NORTH;
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints.insets = new Insets(3, 0, 0, 0);
    // Each of these three calls returns the same lazily built table, so the sizes set here apply
    // to the component added to the panel.
    this.getProfileSummaryTable().getComponent().setPreferredSize(new Dimension(580, 150));
    this.getProfileSummaryTable().getComponent().setMinimumSize(new Dimension(500, 150));
    summaryPanel.add(this.getProfileSummaryTable().getComponent(), gridBagConstraints);

    // Define button panel and buttons
    buttonPanel = new JPanel();
    helpButton = new JButton("Help");
    buttonPanel.setLayout(new GridBagLayout());

    // The constraints object is reused and its insets are not reset, so the Close and Help buttons
    // keep the 3-pixel top inset set for the table.
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.anchor = GridBagConstraints.EAST;
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    buttonPanel.add(this.getcloseButton(), gridBagConstraints);

    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.anchor = GridBagConstraints.EAST;
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    buttonPanel.add(helpButton, gridBagConstraints);

    helpButton.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(final ActionEvent e) {
        TODRProfileSummaryDialog.this.openHelp();
      }
    });

    // Add the button panel to summaryPanel
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.anchor = GridBagConstraints.SOUTH;
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints.insets = new Insets(3, 0, 0, 0);
    summaryPanel.add(buttonPanel, gridBagConstraints);

    this.getContentPane().add(summaryPanel);
    this.pack();
    this.setHelpIDs();
  }

  /**
   * Shows the help topic for HELP_ID with this dialog passed to the help system.
   */
  private void openHelp() {
    HelpSystem.showHelpFor(HELP_ID, this);
  }

  private SiteManagerTable getProfileSummaryTable() {
    // If PropertiesTableView throws, the stack trace is printed and viewDef stays null, so the
    // table is built with a null view definition. The key prefix selects this table's entries in
    // the bundle.
    if (this.summaryTable == null) {
      PropertiesTableView viewDef = null;
      // create the view definition from a bundle
      try {
        viewDef = new PropertiesTableView(bundle, "TODRProfileSummaryTable.");
      } catch (final Exception e) {
        e.printStackTrace();
      }

      this.summaryTable = new SiteManagerTable(viewDef,
          this.getProfileSummaryTableModel(), null);
    }

    return this.summaryTable;
  }

  public TODRProfileSummaryTableModel getProfileSummaryTableModel() {
    // Created on first use. The table getter calls this method too, so the table and outside
    // callers share one model instance.
    if (this.summaryTableModel == null) {
      this.summaryTableModel = new TODRProfileSummaryTableModel();
    }
    return this.summaryTableModel;
  }

  private void setHelpIDs() {
    HelpSystem.setHelpIDForAll(this, HELP_ID);
  }

  public JButton getcloseButton() {
    // Returns the same button on every call, so listeners added by callers reach the button placed
    // in the dialog.
    if (this.closeButton == null) {
      this.closeButton = new JButton(CLOSE_BTN_TXT);
    }
    return this.closeButton;
  }
}
