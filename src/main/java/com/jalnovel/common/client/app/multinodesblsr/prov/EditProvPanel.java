/*
 * Swing panel that lets the user pick a nodal BLSR operation from a combo box and enter the values
 * it needs. Picking an item runs handleOperationChange, which sets the info text and switches a
 * CardLayout. The edit card holds the port table from ProvAndConfigPanel plus new APSID and node
 * name fields, or a blank card in place of those fields. The rename card shows facility AIDs, the
 * old ring name and a field for the new name. setData loads a ConfigurationSet into these widgets,
 * the caller reads the results through the getters, and cleanup detaches the listener and releases
 * the table panel.
 */
package com.jalnovel.common.client.app.multinodesblsr.prov;

import com.jalnovel.common.client.app.multinodesblsr.shared.APSIDValidatingDocument;
import com.jalnovel.common.client.app.multinodesblsr.shared.MultiNodesBLSRResource;
import com.jalnovel.common.client.app.multinodesblsr.shared.NodeNameValidatingDocument;
import com.jalnovel.common.client.app.multinodesblsr.shared.RingNameValidatingDocument;
import com.jalnovel.common.server.app.topology.base.Configuration;
import com.jalnovel.common.server.app.topology.base.ConfigurationExtentionInterface;
import com.jalnovel.common.server.app.topology.base.ConfigurationSet;
import com.jalnovel.common.server.app.topology.base.Node;
import com.jalnovel.common.server.app.topology.base.NodeExtentionInterface;
import com.jalnovel.common.server.app.topology.base.Port;
import com.jalnovel.common.server.app.topology.base.SourceNeInterface;
import com.jalnovel.common.server.app.topology.blsr.BLSRConfiguration;
import com.jalnovel.common.server.app.topology.blsr.BLSRNode;
import com.jalnovel.common.widgets.entry.JMarginTextField;
import com.jalnovel.common.widgets.entry.SelectableLabel;
import com.jalnovel.tnui.product.Product;

import java.awt.CardLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionListener;

/**
 * The bundle used for every label text is not declared here and comes from the
 * MultiNodesBLSRResource supertype, since JPanel has no such member.
 */
public class EditProvPanel extends JPanel implements MultiNodesBLSRResource
{
	private static final String EMPTY_STR = "";

	/**
	 * Card keys: EDIT_PANEL and RENAME_PANEL name the cards of cardPanel, while NEW_VALUES_PANEL
	 * and GHOST_PANEL name those of newValuesCardPanel. CardLayout.show must be given the same
	 * string that was passed to add, or it does nothing.
	 */
	private static final String EDIT_PANEL = "Edit Panel";

	private static final String RENAME_PANEL = "Rename Panel";

	private static final String NEW_VALUES_PANEL = "New Values Panel";

	private static final String GHOST_PANEL = "Ghost Panel";

	private JPanel operationPanel = null;

	private JLabel operationLabel = null;

	private JComboBox operationComboBox = null;

	private JTextArea infoText = null;

	private JPanel cardPanel = null;

	private JPanel editPanel = null;

	private ProvAndConfigPanel provAndConfigPanel = null;

	private JPanel newValuesCardPanel = null;

	private JPanel newValuesPanel = null;

	private JMarginTextField newAPSID = null;

	private JMarginTextField newNodeNameField = null;

	private JLabel newNodeNameLabel = null;

	private JPanel ghostPanel = null;

	private JPanel renamePanel = null;

	private JTextField facilityAIDs = null;

	private JLabel oldRingNameLabel = null;

	private JLabel newRingNameLabel = null;

	private SelectableLabel oldRingName = null;

	private JMarginTextField newRingName = null;

	/**
	 * Release of the source NE, taken from its Product by setData; it starts at 0 and keeps its
	 * last value whenever setData cannot resolve a BLSRNode with a product. It is only read by
	 * tweakNewValuePanelVisibility, when the selected operation changes.
	 */
	private int targetNeVersion = 0;

	/**
	 * Kept in a field so deregisterForActionPerformed can remove the exact instance that was
	 * added.
	 */
	private ActionListener operationComboActionListener = null;

	/**
	 * This is the default constructor
	 */
	EditProvPanel()
	{
		super();
		// The whole widget tree is built eagerly here, so the fields used directly later
		// (operationComboBox, infoText, cardPanel) are non-null after construction.
		initialize();
	}

	void setData(ConfigurationSet sourceConfigSet)
	{
		String aidStr = null;
		String ringName = EMPTY_STR;
		// The new-value fields are cleared first so values typed for a previous configuration set
		// do not carry over.
		getNewAPSIDField().setText(null);
		getNewNodeNameField().setText(null);
		// With a null set, the AID field gets null text, the ring name stays empty,
		// targetNeVersion keeps its old value, and null is still passed on to ProvAndConfigPanel.
		if (sourceConfigSet != null)
		{
			Configuration provConf = sourceConfigSet.getNeProvConfiguration();
			if (provConf != null)
			{
				// set selected ports and ring names
				aidStr = provConf.getSource().getNodePortsString();
				// A missing port string is shown as empty rather than null.
				aidStr = (aidStr == null) ? EMPTY_STR : aidStr;

				ConfigurationExtentionInterface confExt = provConf
						.getDomainExtention();
				// The instanceof test also rejects a null extension, leaving the ring name empty.
				if (confExt instanceof BLSRConfiguration)
				{
					ringName = ((BLSRConfiguration) confExt).getRingName();
				}

				// set target NE version
				SourceNeInterface neInterface = provConf.getSource()
						.getSourceNe();
				// Several checks must pass before the version is set: the source NE must be a
				// Node, its extension a BLSRNode, and its product non-null.
				if (neInterface instanceof Node)
				{
					Node sourceNode = (Node) neInterface;
					NodeExtentionInterface modeExt = sourceNode
							.getDomainExtention();
					if (modeExt instanceof BLSRNode)
					{
						Product sourceNe = ((BLSRNode) modeExt).getProduct();
						if (sourceNe != null)
						{
							targetNeVersion = sourceNe.getReleaseObject()
									.getRelease();
						}
					}
				}
			}
		}

		getFacilityAIDsField().setText(aidStr);
		setOldRingName(ringName);
		// The table panel is always refreshed, even when no provisioning configuration was found.
		getProvAndConfigPanel().setData(sourceConfigSet);
	}

	/**
	 * Ports currently selected in the table; several can be chosen because the table uses
	 * multiple-interval selection.
	 */
	List<Port> getSelectedRows()
	{
		return getProvAndConfigPanel().getSelectedNePortList();
	}

	private void setOldRingName(String label)
	{
		getOldRingName().setText(label);
	}

	String getNewRingName()
	{
		return getNewRingNameField().getText();
	}

	/**
	 * Returns -1 when the text is null or does not parse, for example "" throws
	 * NumberFormatException and yields -1, while "12" yields 12.
	 */
	int getNewApsid()
	{
		if (getNewAPSIDField().getText() == null)
			return -1;
		try
		{
			return Integer.parseInt(getNewAPSIDField().getText());
		}
		catch (Exception e)
		{
		}
		return -1;
	}

	/**
	 * Never returns null; a null field text becomes the empty string.
	 */
	String getNewNodeName()
	{
		if (getNewNodeNameField().getText() == null)
			return EMPTY_STR;
		return getNewNodeNameField().getText();
	}

	/**
	 * Reads the field directly and casts; the combo only ever holds NodalBLSROperation items, and
	 * after cleanup empties it the result is null.
	 */
	NodalBLSROperation getOperation()
	{
		return (NodalBLSROperation) operationComboBox.getSelectedItem();
	}

	void addTableListener(ListSelectionListener tableslectionListener)
	{
		getProvAndConfigPanel().addSelectionListener(tableslectionListener);
	}

	void removeTableListener(ListSelectionListener tableslectionListener)
	{
		getProvAndConfigPanel().removeSelectionListener(tableslectionListener);
	}

	void cleanup()
	{
		// The listener is removed before the items are cleared, so emptying the combo cannot
		// trigger handleOperationChange.
		deregisterForActionPerformed();

		// cleanup
		operationComboBox.removeAllItems();

		if (provAndConfigPanel != null)
		{
			provAndConfigPanel.cleanup();
			// Nulling the field means a later getProvAndConfigPanel call builds a fresh table
			// panel rather than reusing the cleaned one.
			provAndConfigPanel = null;
		}
	}

	/**
	 * This method initializes the panel
	 */
	private void initialize()
	{
		// create the main panel
		this.setLayout(new GridBagLayout());
		// Three rows in one column: operation selector, info text, then the card panel, which
		// alone gets weighty 1 and so absorbs all extra height.
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = GridBagConstraints.NONE;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.weighty = 0;
		gridBagConstraints.weightx = 1;
		gridBagConstraints.insets = new Insets(0, 0, 0, 0);
		this.add(getOperationPanel(), gridBagConstraints);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.weighty = 0;
		gridBagConstraints.weightx = 1;
		gridBagConstraints.insets = new Insets(12, 0, 0, 0);
		this.add(getInfoText(), gridBagConstraints);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.weightx = 1;
		gridBagConstraints.insets = new Insets(12, 0, 0, 0);
		this.add(getCardPanel(), gridBagConstraints);

		// The listener must be registered after infoText and cardPanel exist, because
		// handleOperationChange uses those fields directly.
		registerForActionPerformed();

		// JComboBox fires an action event even when index 0 is already selected. That runs
		// handleOperationChange once here, setting the info text and cards for the first item.
		getOperationComboBox().setSelectedIndex(0);
	}

	private JPanel getOperationPanel()
	{
		if (operationPanel == null)
		{
			// Label anchored east and combo anchored west with a 4-pixel gap; only the combo
			// column takes extra width.
			operationPanel = new JPanel(new GridBagLayout());

			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 0;
			gridBagConstraints.fill = GridBagConstraints.NONE;
			gridBagConstraints.anchor = GridBagConstraints.EAST;
			gridBagConstraints.weighty = 1.0;
			gridBagConstraints.weightx = 0;
			gridBagConstraints.insets = new Insets(0, 0, 0, 0);

			operationPanel.add(getOperationLabel(), gridBagConstraints);

			gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 1;
			gridBagConstraints.gridy = 0;
			gridBagConstraints.fill = GridBagConstraints.NONE;
			gridBagConstraints.anchor = GridBagConstraints.WEST;
			gridBagConstraints.weighty = 1;
			gridBagConstraints.weightx = 1.0;
			gridBagConstraints.insets = new Insets(0, 4, 0, 0);

			operationPanel.add(getOperationComboBox(), gridBagConstraints);
		}
		return operationPanel;
	}

	private JLabel getOperationLabel()
	{
		if (operationLabel == null)
		{
			operationLabel = new JLabel();
			operationLabel.setText(bundle.getStringSafely("LABEL.ACTION"));
		}
		return operationLabel;
	}

	JComboBox getOperationComboBox()
	{
		if (operationComboBox == null)
		{
			operationComboBox = new JComboBox();
			// Insertion order sets the indices, so ADD_APSID at index 0 is the operation shown
			// when the panel opens.
			operationComboBox.addItem(NodalBLSROperation.ADD_APSID);
			operationComboBox.addItem(NodalBLSROperation.EDIT_APSID);
			operationComboBox.addItem(NodalBLSROperation.DELETE_APSID);
			operationComboBox.addItem(NodalBLSROperation.RENAME_RING);

			// The combo is fixed at 150x21 for both preferred and minimum size, so it does not
			// shrink under GridBagLayout.
			Dimension prefSize = new Dimension(150, 21);
			operationComboBox.setPreferredSize(prefSize);
			operationComboBox.setMinimumSize(prefSize);
		}
		return operationComboBox;
	}

	private JTextArea getInfoText()
	{
		if (infoText == null)
		{
			infoText = new JTextArea();

			// The height is three lines of the area's font, so operation descriptions up to three
			// lines fit without scrolling.
			int infoTextHeight = infoText.getFontMetrics(infoText.getFont())
					.getHeight();

			infoText.setMinimumSize(new Dimension(100, infoTextHeight * 3));
			infoText.setPreferredSize(new Dimension(450, infoTextHeight * 3));
			infoText.setEditable(false);

			// The read-only area takes this panel's background so it reads as a label rather than
			// an input.
			infoText.setBackground(getBackground());
		}
		return infoText;
	}

	private JPanel getCardPanel()
	{
		if (cardPanel == null)
		{
			// CardLayout shows the first card added, so the edit card is visible until an
			// operation switches it.
			cardPanel = new JPanel(new CardLayout());
			cardPanel.add(getEditPanel(), EDIT_PANEL);
			cardPanel.add(getRenamePanel(), RENAME_PANEL);
		}
		return cardPanel;
	}

	private JPanel getEditPanel()
	{
		if (editPanel == null)
		{
			editPanel = new JPanel(new GridBagLayout());

			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 0;
			gridBagConstraints.fill = GridBagConstraints.BOTH;
			gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
			gridBagConstraints.weighty = 1.0;
			gridBagConstraints.weightx = 1;
			gridBagConstraints.insets = new Insets(0, 0, 0, 0);
			// The port table fills the card and takes all spare height; the new-values row sits 20
			// pixels below it at its natural size.
			editPanel.add(getProvAndConfigPanel(), gridBagConstraints);


			gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 1;
			gridBagConstraints.fill = GridBagConstraints.NONE;
			gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
			gridBagConstraints.weighty = 0;
			gridBagConstraints.weightx = 1;
			gridBagConstraints.insets = new Insets(20, 0, 0, 0);
			editPanel.add(newValuesCardPanel(), gridBagConstraints);
		}
		return editPanel;
	}

	private JPanel newValuesCardPanel()
	{
		if (newValuesCardPanel == null)
		{
			// The ghost card is an empty panel, so showing it blanks the new-value fields.
			// CardLayout sizes to its largest card, so the row keeps its height and the table
			// above does not jump.
			newValuesCardPanel = new JPanel(new CardLayout());
			newValuesCardPanel.add(getNewValuesPanel(), NEW_VALUES_PANEL);
			newValuesCardPanel.add(getGhostPanel(), GHOST_PANEL);
		}
		return newValuesCardPanel;
	}

	private JPanel getGhostPanel()
	{
		if (ghostPanel == null)
		{
			ghostPanel = new JPanel();
		}
		return ghostPanel;
	}

	private JPanel getNewValuesPanel()
	{
		if (newValuesPanel == null)
		{
			newValuesPanel = new JPanel(new GridBagLayout());
			JLabel newAPSIDLabel = new JLabel(bundle
					.getStringSafely("LABEL.NEW_APSID"));

			// The node name label is kept in a field, unlike the local APSID label, because
			// tweakNewValuePanelVisibility toggles it.
			newNodeNameLabel = new JLabel(bundle
					.getStringSafely("LABEL.NEW_NODE_NAME"));

			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 0;
			gridBagConstraints.fill = GridBagConstraints.NONE;
			gridBagConstraints.anchor = GridBagConstraints.EAST;
			gridBagConstraints.weighty = 0.0;
			gridBagConstraints.weightx = 0.0;
			gridBagConstraints.insets = new Insets(0, 0, 0, 0);

			newValuesPanel.add(newAPSIDLabel, gridBagConstraints);

			gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 1;
			gridBagConstraints.gridy = 0;
			gridBagConstraints.fill = GridBagConstraints.NONE;
			gridBagConstraints.anchor = GridBagConstraints.WEST;
			gridBagConstraints.weighty = 0.0;
			gridBagConstraints.weightx = 0.0;
			gridBagConstraints.insets = new Insets(0, 4, 0, 0);

			newValuesPanel.add(getNewAPSIDField(), gridBagConstraints);

			gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 2;
			gridBagConstraints.gridy = 0;
			gridBagConstraints.fill = GridBagConstraints.NONE;
			gridBagConstraints.anchor = GridBagConstraints.EAST;
			gridBagConstraints.weighty = 0.0;
			gridBagConstraints.weightx = 0.0;
			// The 20-pixel left inset separates the APSID pair from the node name pair on the same
			// row.
			gridBagConstraints.insets = new Insets(0, 20, 0, 0);

			newValuesPanel.add(newNodeNameLabel, gridBagConstraints);

			gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 3;
			gridBagConstraints.gridy = 0;
			gridBagConstraints.fill = GridBagConstraints.NONE;
			gridBagConstraints.anchor = GridBagConstraints.WEST;
			gridBagConstraints.weighty = 0.0;
			gridBagConstraints.weightx = 0.0;
			gridBagConstraints.insets = new Insets(0, 4, 0, 0);

			newValuesPanel.add(getNewNodeNameField(), gridBagConstraints);
		}
		return newValuesPanel;
	}

	private JPanel getRenamePanel()
	{
		if (renamePanel == null)
		{
			// Five stacked rows: facility AIDs, old name label, old name, new name label, new name
			// field.
			renamePanel = new JPanel(new GridBagLayout());

			oldRingNameLabel = new JLabel(bundle.getStringSafely("LABEL.OLD_NAME"));

			newRingNameLabel = new JLabel(bundle.getStringSafely("LABEL.NEW_NAME"));

			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 0;
			gridBagConstraints.fill = GridBagConstraints.NONE;
			gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
			gridBagConstraints.weighty = 0.0;
			gridBagConstraints.weightx = 1;
			gridBagConstraints.insets = new Insets(0, 0, 0, 0);
			renamePanel.add(getFacilityAIDsField(), gridBagConstraints);

			gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 1;
			gridBagConstraints.fill = GridBagConstraints.NONE;
			gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
			gridBagConstraints.weighty = 0.0;
			gridBagConstraints.weightx = 1;
			gridBagConstraints.insets = new Insets(12, 0, 0, 0);
			renamePanel.add(oldRingNameLabel, gridBagConstraints);

			gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 2;
			gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
			gridBagConstraints.weighty = 0.0;
			gridBagConstraints.weightx = 1;
			gridBagConstraints.insets = new Insets(2, 0, 0, 0);
			renamePanel.add(getOldRingName(), gridBagConstraints);

			gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 3;
			gridBagConstraints.fill = GridBagConstraints.NONE;
			gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
			gridBagConstraints.weighty = 0.0;
			gridBagConstraints.weightx = 1;
			gridBagConstraints.insets = new Insets(12, 0, 0, 0);
			renamePanel.add(newRingNameLabel, gridBagConstraints);

			gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 4;
			gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
			// weighty 1 on the last row takes all spare height, keeping the rows above packed at
			// the top.
			gridBagConstraints.weighty = 1.0;
			gridBagConstraints.weightx = 1;
			gridBagConstraints.insets = new Insets(2, 0, 0, 0);
			renamePanel.add(getNewRingNameField(), gridBagConstraints);
		}
		return renamePanel;
	}

	private JTextField getFacilityAIDsField()
	{
		if (facilityAIDs == null)
		{
			facilityAIDs = new JTextField();

			Font font = facilityAIDs.getFont();
			// The width is that of the sample AID string in the field's font, and the height is a
			// fixed 21.
			int maxWidth = facilityAIDs.getFontMetrics(font).stringWidth(
					"OC192-10-10-1&OC192-10-10-1, OC192-10-10-1&OC192-10-10-1");

			Dimension maxSize = new Dimension(maxWidth, 21);

			facilityAIDs.setMinimumSize(maxSize);
			facilityAIDs.setPreferredSize(maxSize);
			// With no border, not editable and not opaque, the field looks like plain text, yet
			// its contents can still be selected.
			facilityAIDs.setBorder(null);
			facilityAIDs.setEditable(false);
			facilityAIDs.setOpaque(false);
		}
		return facilityAIDs;
	}

	private ProvAndConfigPanel getProvAndConfigPanel()
	{
		if (provAndConfigPanel == null)
		{
			provAndConfigPanel = new ProvAndConfigPanel();
			// Multiple-interval selection lets getSelectedRows return several ports at once.
			provAndConfigPanel
					.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		}
		return provAndConfigPanel;
	}

	/**
	 * This method initializes the new APSID field
	 * 
	 * @return JMarginTextField
	 */
	JMarginTextField getNewAPSIDField()
	{
		if (newAPSID == null)
		{
			newAPSID = new JMarginTextField();
			// The validating document filters what can be typed. The size is three 'W' widths by
			// the font height plus 5 pixels, for a short numeric value.
			newAPSID.setDocument(new APSIDValidatingDocument());

			FontMetrics metrics = newAPSID.getFontMetrics(newAPSID.getFont());
			Dimension size = new Dimension(metrics.stringWidth("WWW"), metrics
					.getHeight() + 5);
			newAPSID.setMinimumSize(size);
			newAPSID.setPreferredSize(size);
		}
		return newAPSID;
	}

	private SelectableLabel getOldRingName()
	{
		if (oldRingName == null)
		{
			oldRingName = new SelectableLabel();
		}
		return oldRingName;
	}

	JMarginTextField getNewRingNameField()
	{
		if (newRingName == null)
		{
			newRingName = new JMarginTextField();
			// Unlike the other entry fields, no size is set here; the rename row's HORIZONTAL fill
			// stretches it to the panel width.
			newRingName.setDocument(new RingNameValidatingDocument());
		}
		return newRingName;
	}

	JMarginTextField getNewNodeNameField()
	{
		if (newNodeNameField == null)
		{
			newNodeNameField = new JMarginTextField();
			newNodeNameField.setDocument(new NodeNameValidatingDocument());

			FontMetrics metrics = newNodeNameField
					.getFontMetrics(newNodeNameField.getFont());
			// Sized to twenty 'W' widths so a full-length node name fits.
			Dimension size = new Dimension(metrics
					.stringWidth("WWWWWWWWWWWWWWWWWWWW"),
					metrics.getHeight() + 5);
			newNodeNameField.setMinimumSize(size);
			newNodeNameField.setPreferredSize(size);
		}
		return newNodeNameField;
	}

	private void registerForActionPerformed()
	{
		operationComboActionListener = new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				handleOperationChange();
			}
		};

		getOperationComboBox().addActionListener(operationComboActionListener);
	}

	private void deregisterForActionPerformed()
	{
		// The guard makes repeated cleanup calls harmless, as does nulling the listener below.
		if (operationComboActionListener == null || operationComboBox == null)
		{
			return;
		}

		operationComboBox.removeActionListener(operationComboActionListener);
		operationComboActionListener = null;
	}

	private void handleOperationChange()
	{
		Object selectedOperation = operationComboBox.getSelectedItem();
		// A null selection, as when the combo has been emptied, is ignored.
		if (!(selectedOperation instanceof NodalBLSROperation))
		{
			return;
		}

		NodalBLSROperation operation = (NodalBLSROperation) selectedOperation;

		infoText.setText(operation.infoText);

		// Rename returns early, so the insert icon and the new-values card keep whatever state the
		// previous operation left.
		if (operation == NodalBLSROperation.RENAME_RING)
		{
			((CardLayout) cardPanel.getLayout()).show(cardPanel, RENAME_PANEL);
			return;
		}

		// all other operations show the edit panel
		((CardLayout) cardPanel.getLayout()).show(cardPanel, EDIT_PANEL);

		// The table's insert icon is shown only for ADD_APSID and hidden for every other operation
		// that reaches this line.
		getProvAndConfigPanel().setNeInsertIconVisible(
				operation == NodalBLSROperation.ADD_APSID);

		switch (operation)
		{
		case ADD_APSID:
			tweakNewValuePanelVisibility(NodalBLSROperation.ADD_APSID);
			// Adding starts from empty fields, while editing keeps whatever is already entered.
			getNewAPSIDField().setText(EMPTY_STR);
			getNewNodeNameField().setText(EMPTY_STR);
			showNewValuePanel();
			break;

		case EDIT_APSID:
			tweakNewValuePanelVisibility(NodalBLSROperation.EDIT_APSID);
			showNewValuePanel();
			break;

		case SWAP_APSIDS:
		case DELETE_APSID:
			hideNewValuePanel();
			break;

		default:
			break;
		}
	}

	private void tweakNewValuePanelVisibility(NodalBLSROperation operation)
	{
		boolean visibility = true;
		// The node name pair is hidden only when editing on an NE of release 5 or later. For
		// example, EDIT_APSID with version 5 hides it and with version 4 shows it; ADD_APSID
		// always shows it.
		if (operation == NodalBLSROperation.EDIT_APSID
				&& targetNeVersion >= 5)
		{
			visibility = false;
		}

		// Null checks guard against use before the new-values panel has built these widgets.
		if (newNodeNameLabel != null)
			newNodeNameLabel.setVisible(visibility);
		if (newNodeNameField != null)
			newNodeNameField.setVisible(visibility);
	}

	/**
	 * Uses the lazy accessor rather than the field, so the card panel exists even if called early.
	 */
	private void showNewValuePanel()
	{
		((CardLayout) newValuesCardPanel().getLayout()).show(
				newValuesCardPanel(), NEW_VALUES_PANEL);

	}

	/**
	 * Switches to the empty ghost card, hiding the APSID and node name inputs without changing the
	 * layout's height.
	 */
	private void hideNewValuePanel()
	{
		((CardLayout) newValuesCardPanel().getLayout()).show(
				newValuesCardPanel(), GHOST_PANEL);

	}
}
