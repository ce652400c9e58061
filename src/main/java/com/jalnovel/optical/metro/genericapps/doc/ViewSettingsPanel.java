package com.jalnovel.optical.metro.genericapps.doc;

import com.jalnovel.common.selfdescription.util.FieldParameter;
import com.jalnovel.common.widgets.ResourceAdapter;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * This panel is responsible for displaying a set of configurable fields for a
 * given DOC view context. This class uses an instance of
 * ViewFieldsPanel to handle field display and formatting, which is
 * displayed in the top half of the panel. The bottom half of the pane contains
 * a button, which is used to perform relevant operations on the associated
 * fields, which can be different for each view. It is the responsibility of
 * controllers to update the button text as appropriate. This class has a public
 * interface to enable its state to be queried and updated by controller
 * classes.
 * <p>
 */
public class ViewSettingsPanel extends JPanel {
	private static final long serialVersionUID = 3859019830633257156L;
	/** Panel containing fields to display */
	private ViewFieldsPanel fieldPanel;
	/** Button used to commit changes made to fields to view */
	private JButton editButton;
	private final String editButtonText;
	private final String settingsTabName;
	/**
	 * When false, component is in read-only mode and will not allow NetConfig
	 * operations to be performed
	 */
	private final boolean writeAllowed;

	/**
	 * Creates a panel for a settings view. The constructor builds and lays out
	 * GUI components but does not attach listeners or alter their behaviour in
	 * iterative calls, controller classes should be used for adding listeners
	 * and querying/updating panel state.
	 * <p>
	 * @param aFieldList
	 *            all parameter fields to display for a given view
	 * @param bundle
	 *            Resource adapter from which to get text.
	 * @param isWriteAllowed
	 *            whether view should allow NetConfig write operations
	 */
	protected ViewSettingsPanel(final List<FieldParameter> aFieldList, final ResourceAdapter bundle, final boolean isWriteAllowed) {
		// The field panel is built before the button text is read, but initializeView runs only
		// after every final field is set.
		fieldPanel = new ViewFieldsPanel(aFieldList, bundle);
		writeAllowed = isWriteAllowed;
		editButtonText = bundle.getStringSafely("DOC_SETTINGS_BUTTON_EDIT");
		settingsTabName = bundle.getStringSafely("DOC_SETTINGS_TAB_NAME");
		initializeView();
	}

	/**
	 * Lays out components on panel. Does not attach listeners or alter their
	 * behaviour in iterative calls, controller classes should be used for this.
	 */
	protected void initializeView() {
		setName(settingsTabName);
		setLayout(new GridBagLayout());

		// The rows start at 1, and row 0 is never used. The fields fill the width and take no
		// height.
		GridBagConstraints gbc = new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(4,
				4, 4, 4), 0, 0);
		add(fieldPanel, gbc);

		// The button row takes all the vertical weight, which keeps the fields and the button at
		// the top. With fill NONE the button keeps its own size.
		gbc = new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(4, 4, 4, 4), 0, 0);
		add(getEditButton(), gbc);

	}

	/**
	 * Gets field component associated by mapping with key.
	 * <p>
	 * @param aKey
	 *            used as map key
	 * @return field component or null if one is not associated with the key
	 */
	public JComponent getField(final String aKey) {
		return fieldPanel.getField(aKey);
	}

	/**
	 * Gets label component associated by mapping with key.
	 * <p>
	 * @param aKey
	 *            used as map key
	 * @return label component or null if one is not associated with the key
	 */
	protected JLabel getLabel(final String aKey) {
		return fieldPanel.getLabel(aKey);
	}

	/**
	 * Gets button used to commit specified setting changes for a view
	 * <p>
	 * @return button
	 */
	protected JButton getEditButton() {
		if (null == editButton) {
			// The button depends on writeAllowed through OperationButton. Its height is pinned to
			// 21 to match the other panels.
			editButton = new OperationButton(editButtonText, writeAllowed);
			editButton.setPreferredSize(new Dimension(editButton.getPreferredSize().width, 21));
		}
		return editButton;
	}

}
