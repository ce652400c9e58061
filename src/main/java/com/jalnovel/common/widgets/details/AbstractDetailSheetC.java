package com.jalnovel.common.widgets.details;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public abstract class AbstractDetailSheetC extends JPanel {
	/** number of columns of textfields */
	private int numberOfDataColumns = 2;

	/** number of rows of buttons */
	private int numberOfButtonRows = 4;

	/** minimum number of rows that will be displayed without padding for dialog */
	private int minNumOfRowsWithoutPadding = 4;

	/** panel to hold entire scrolled details panel */
	protected JPanel m_panel;

	/** panel to hold the textfields */
	protected JPanel m_detailsPanel = new JPanel();

	/** panel to hold the buttons */
	protected JPanel m_buttonsPanel = new JPanel();

	/** sheet name */
	protected String m_name;

	/**
	 * Constructor
	 */
	public AbstractDetailSheetC() {
		super();

		// Details take all extra space; buttons keep their natural size in the column to the
		// right.
		setLayout(new GridBagLayout());

		add(m_detailsPanel, new GridBagConstraints(0,0, 1,1,
													1.0, 1.0,
													GridBagConstraints.WEST,
													GridBagConstraints.BOTH,
													new Insets(0,0,0,0),
													0, 0));
		add(m_buttonsPanel,	new GridBagConstraints(1,0, 1,1,
													0.0, 0.0,
													GridBagConstraints.WEST,
													GridBagConstraints.NONE,
													new Insets(0,0,0,0),
													0, 0));

	}


	/**
	 * Remove and clear all the details that are displayed for the currently
	 * selected object.
	 */
	public abstract void clearDetails();


	/**
	 * Return the number of columns to display textfields in.
	 */
	public int getNumberOfDataColumns() {

		return numberOfDataColumns;

	}


	/**
	 * Set the number of columns to display textfields in.
	 */
	public void setNumberOfDataColumns(int numberOfDataColumns) {

		this.numberOfDataColumns = numberOfDataColumns;

	}


	/**
	 * Return the number of rows to display buttons in.
	 */
	public int getNumberOfButtonRows() {

		return numberOfButtonRows;

	}


	/**
	 * Set the number of rows of buttons displayed.
	 */
	public void setNumberOfButtonRows(int numberOfButtonRows) {

		this.numberOfButtonRows = numberOfButtonRows;

	}


	/**
	 * Get the minimum number of rows that will be displayed without padding
	 * above/below the scrollable dialog.
	 *
	 * @return the minimum number of rows
	 */
	public int getMinNumOfRowsWithoutPadding() {

		return minNumOfRowsWithoutPadding;

	}


	/**
	 * Set the minimum number of rows that will be displayed without padding
	 * above/below the scrollable dialog.
	 *
	 * @param minNum the minimum number of rows
	 */
	public void setMinNumOfRowsWithoutPadding(int minNum) {

		minNumOfRowsWithoutPadding = minNum;

	}


	/**
	 * Add the labeled data items in an automated layout manner.
	 */
	public void autoLayout(LabeledTextField [] data) {

		autoLayout(Utilities.convertToVector(data));

	}


	/**
	 * Add the data items to the given panel in an automated layout manner.
	 */
	public void autoLayout(JPanel panel, LabeledTextField [] data) {

		autoLayout(panel, Utilities.convertToVector(data));

	}


	/**
	 * Get this sheet's name.
	 */
	public abstract String getSheetName();


	/**
	 * Add the data items in an automated layout manner.
	 */
	public void autoLayout(Vector data) {

		autoLayout(m_detailsPanel, data);

	}


	/**
	 * Add the data items to the given panel in an automated layout manner.
	 */
	public void autoLayout(JPanel panel, Vector data) {

		int vecSize    = data.size();
		// Rows per column is the item count divided by the column count, rounded up: 7 items in 2
		// columns gives 4 rows, filled down the first column before moving right. Zero columns
		// gives a division by zero and an unusable row count.
		int maxRows    = (int) Math.ceil((double) vecSize / (double) getNumberOfDataColumns());
		// Only caps the row count at the item count; with an empty vector this leaves 0 rows and
		// nothing is added.
		if (maxRows > vecSize)
			maxRows = vecSize;

		//set the label widths for all columns to the max each
		setPreferredLabelSizePerColumn(data);

		panel.setLayout(new GridBagLayout());

		int col = 0;
		int row = 0;
		for(int i=0; i<vecSize; i++) {

			panel.add((LabeledTextField)data.elementAt(i),
						new GridBagConstraints(col,row++, 1,1,
												1.0, 0.0,
												GridBagConstraints.NORTHWEST,
												GridBagConstraints.HORIZONTAL,
												getInsets(),
												0, 0));

			// Wraps to the next column once the current one holds maxRows items.
			if (row >= maxRows) {

				col++;
				row = 0;

			}

		}

		// add padding in the leftmost column for the remaining "free space"
		if (maxRows < minNumOfRowsWithoutPadding) {

			panel.add(new JPanel(),
						new GridBagConstraints(0,maxRows+1, 1,1,
												1.0, 1.0,
												GridBagConstraints.NORTHWEST,
												GridBagConstraints.BOTH,
												new Insets(0,0,0,0),
												0, 0));

		}

	}


	/**
	 * Remove all items from the main details panel.
	 */
	public void removeAllDetails() {

		Utilities.cleanContainer(m_detailsPanel);

	}


	/**
	 * Return the insets to be used for components on this sheet.
	 */
	public Insets getInsets() {
		return new Insets(0,0,0,0);
	}


	/**
	 * Add the given buttons in an automated layout manner.
	 */
	public void addButtons(JButton [] buttons) {

		addButtons(m_buttonsPanel, buttons);

	}


	/**
	 * Add the data items to the given panel in an automated layout manner.
	 */
	public void addButtons(JPanel panel, JButton [] buttons) {

		int maxRows = getNumberOfButtonRows();
		// Capping at the button count keeps a single column when there are fewer buttons than
		// rows; an empty array leaves 0 rows and adds nothing.
		if (maxRows > buttons.length)
			maxRows = buttons.length;
		// set all button sizes to be the same (maxRows may not be the actual number of rows displayed)
		Utilities.setPreferredSizeToMax(buttons);

		panel.setLayout(new GridBagLayout());

		int col = 1;
		int row = 1;
		for(int i=0; i<buttons.length; i++) {

			panel.add(buttons[i],
						new GridBagConstraints(col,row++, 1,1,
												0.0, 0.0,
												GridBagConstraints.WEST,
												GridBagConstraints.NONE,
												new Insets(3,5,3,5),
												0, 0));

			// Rows here start at 1, so the test is "greater than" rather than the "at least" used
			// for data items.
			if (row > maxRows) {

				row = 1;
				col++;

			}

		}

	}



	/**
	 * Enable or disable all the buttons for this sheet.
	 */
	public void setButtonsEnabled(boolean enabled) {}


	/**
	 * Get this sheet as a scrollable panel.
	 */
	public JPanel getScrollablePanel() {

		JScrollPane scrollPane;
		// The wrapper is built once and reused; later calls return the same panel around this
		// sheet.
		if (m_panel == null) {

			m_panel = new JPanel(new BorderLayout());
			scrollPane = new JScrollPane(this);
			m_panel.add(scrollPane, BorderLayout.CENTER);

		}

		return m_panel;

	}


	/**
	 * Set the size for the textfields of the labeled items to the max
	 * preferred size.
	 */
	public void setPreferredTextFieldSize(LabeledTextField [] data) {

		setPreferredTextFieldSize(Utilities.convertToVector(data));

	}


	/**
	 * Set the size for the textfields of the labeled items to the max
	 * preferred size.
	 */
	public void setPreferredTextFieldSize(Vector data) {

	 	JComponent [] textfields = new JComponent[data.size()];
		for(int i=0; i<data.size(); i++)
			textfields[i] = ((LabeledTextField)data.elementAt(i)).getTextField();

		Utilities.setPreferredSizeToMax(textfields);

	}


	/**
	 * Set the size for the textfields of the labeled items.
	 */
	public void setPreferredTextFieldSize(LabeledTextField [] data, Dimension dim) {

		setPreferredTextFieldSize(Utilities.convertToVector(data), dim);

	}


	/**
	 * Set the size for the textfields of the labeled items.
	 */
	public void setPreferredTextFieldSize(Vector data, Dimension dim) {

		for(int i=0; i<data.size(); i++)
			((LabeledTextField)data.elementAt(i)).getTextField().setPreferredSize(dim);

	}


	/**
	 * Set the minimum size for the textfields of the labeled items.
	 */
	public void setMinTextFieldSize(LabeledTextField [] data, Dimension dim) {

		setMinTextFieldSize(Utilities.convertToVector(data), dim);

	}


	/**
	 * Set the minimum size for the textfields of the labeled items.
	 */
	public void setMinTextFieldSize(Vector data, Dimension dim) {

		for(int i=0; i<data.size(); i++)
			((LabeledTextField)data.elementAt(i)).getTextField().setMinimumSize(dim);

	}


	/**
	 * Set the label sizes for all items in the same column so as to display
	 * labels neatly.
	 */
	private void setPreferredLabelSizePerColumn(Vector data) {

		int columns = getNumberOfDataColumns();

		if (columns > data.size())
			columns = data.size();

		// Mirrors the row count used by autoLayout so each label lands in the same column as its
		// field; with an empty vector columns becomes 0 and this division gives no usable row
		// count.
		int rows = (int) Math.ceil((double) data.size() / (double) columns);

		JComponent [][] labelColumns = new JComponent[columns][rows];

		int col = 0;
		int row = 0;
		for(int i=0; i<data.size(); i++) {

			labelColumns[col][row++] = ((LabeledTextField)data.elementAt(i)).getLabel();

			if (row >= rows) {

				col++;
				row = 0;

			}

		}

		// Each column is sized on its own, so labels line up within a column while columns may
		// differ in width.
		for(int i=0; i<labelColumns.length; i++) {

			Utilities.setPreferredSizeToMax(labelColumns[i]);

		}

	}


	/**
	 * Sets the stored name and shows it as a titled border on the details panel.
	 */
	public void setSheetName(String nm) {

		m_name = nm;

		m_detailsPanel.setBorder(BorderFactory.createTitledBorder(
									BorderFactory.createEtchedBorder(),
									nm));

	}

}
