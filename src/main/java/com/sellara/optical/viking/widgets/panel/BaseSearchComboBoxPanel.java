package com.sellara.optical.viking.widgets.panel;

import com.sellara.optical.viking.widgets.icons.BaseFindIcon;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.plaf.basic.BasicComboBoxEditor;

/**
 * Filtering control that wraps a combobox that is filterable.
 * 
 * This class extends basic panel that encapsulates the FilterableComboBox
 * which provides classes that need filtering functionality without having to duplicate code.
 * Any classes wishing to use combobox filtering capabilities need only embed one of these in its main panel or GUI component.
 * The combo-box and the search label are placed together in a grid-bag layout.
 * Clicking on the search label toggles the editable state of the combo-box.
 */
public class BaseSearchComboBoxPanel<T> extends JPanel {

	private static final long serialVersionUID = 1L;
	private final FilterableComboBox filterComboBox;

	private final JLabel searchLabel;

	/**
	 * Combo-box editor that holds the previous selected item.
	 */
	private class SearchTextFieldEditor extends BasicComboBoxEditor {
		/**
		 * Editor whose value is previousSelection, not the typed text, so typing only filters and
		 * never becomes the selected value.
		 */
		BaseSearchComboBoxPanel<T>.FilterableComboBox filterableCombobox;

		SearchTextFieldEditor(
				BaseSearchComboBoxPanel<T>.FilterableComboBox filterableCombobox) {
			this.filterableCombobox = filterableCombobox;
		}

		public void setItem(Object anObject) {
			// Ignored unless the object is in the full item list.
			filterableCombobox.setPreviousSelection(anObject);
		}

		public Object getItem() {
			return filterableCombobox.previousSelection;
		}

		protected JTextField createEditorComponent() {
			JTextField editor = new JTextField();
			editor.setBorder(null);
			return editor;
		}

		protected String getText() {
			return editor.getText();
		}

		protected JTextField getTextField() {
			return editor;
		}
	};

	/**
	 * Filterable combo-box based on the type T textual representation or toString() method.
	 */
	public class FilterableComboBox extends JComboBox {

		private static final long serialVersionUID = 1L;
		private List<T> allComboItems = new ArrayList<T>();
		private Object previousSelection;
		/**
		 * Built in the field initializer, so it exists before the constructor installs it and
		 * attaches listeners.
		 */
		private BaseSearchComboBoxPanel<T>.SearchTextFieldEditor searchEditor = new SearchTextFieldEditor(
				this);

		public FilterableComboBox() {
			setEditor(searchEditor);
			searchEditor.getTextField().addKeyListener(new KeyAdapter() {
				public void keyReleased(KeyEvent e) {
					handleKeyReleased(e);
				}
			});
			searchEditor.getTextField().addFocusListener((new FocusAdapter() {
				public void focusLost(FocusEvent e) {
					handleFocusLost(e);
				}
			}));
		}

		private void setPreviousSelection(Object selection) {
			// Until setModel(List) runs, allComboItems is empty and nothing is kept.
			// Membership is tested with equals.
			if (allComboItems.contains(selection)) {
				previousSelection = selection;
			}
		}

		private void handleFocusLost(FocusEvent e) {
			// Restores the text of the last accepted selection and drops any filter.
			searchEditor.getTextField().setText(previousSelection == null ? "" : previousSelection.toString());
			reset(null);
		}

		private void handleKeyReleased(KeyEvent e) {

			if (e.getKeyCode() == KeyEvent.VK_ENTER) {
				// Enter picks the first filtered item. When nothing matches, getElementAt(0) gives
				// null and reset falls back to previousSelection.
				reset(this.getModel().getElementAt(0));
                                this.requestFocusInWindow();
				return;
			}

			// Down arrow moves through the popup. Re-filtering here would rebuild the model and
			// lose that navigation.
			if (e.getKeyCode() == KeyEvent.VK_DOWN) {
				return;
			}

			setFilter(searchEditor.getText());
			// The popup opens only when the filter leaves at least one match.
			setPopupVisible(getItemCount() > 0);

		}

		/**
		 * Method to reset the FilterableComboBox to its original state.
		 * 
		 * @param selectedItem
		 *            The default selected item.
		 */
		public void reset(Object selectedItem) {
			// Rebuilds the full list and leaves edit mode. The filtered model is discarded.
			DefaultComboBoxModel newModel = new DefaultComboBoxModel(
					allComboItems.toArray());
			setEditable(false);
			this.setModel(newModel);
			if (selectedItem == null) {
				setSelection(previousSelection);
			} else {
				setSelection(selectedItem);
			}

		}

		private void setSelection(Object selectedItem) {
			for (Object obj : allComboItems) {
				// Compares by identity, unlike setPreviousSelection, so an equal but distinct
				// object is not selected.
				if (obj == selectedItem) {
					setSelectedItem(selectedItem);
					return;
				}
			}
		}

		/**
		 * Method to set a filter on the combobox based on the match provided
		 * @param matchValue the string matching patter to filter the combo-box 
		 */
		public void setFilter(String matchValue) {
			// quote the match value so it is taken literally
			String pattern = ".*" + Pattern.quote(matchValue.toLowerCase())
					+ ".*";
			// Case-insensitive substring match. "a.b" matches only the literal text "a.b", and
			// empty text matches every item.
			List<Object> newList = new ArrayList<Object>();

			// A renderer implementing BaseObjectDisplayI supplies the text to match; otherwise
			// toString() is used.
			if (this.getRenderer() instanceof BaseObjectDisplayI) {
				BaseObjectDisplayI<T> textElementHandler = (BaseObjectDisplayI<T>) this
						.getRenderer();
				for (T obj : allComboItems) {
					if (textElementHandler.getDisplayText(obj).toLowerCase().matches(pattern)) {
						newList.add(obj);
					}
				}

			} else {
				for (Object obj : allComboItems) {
					if (obj.toString().toLowerCase().matches(pattern)) {
						newList.add(obj);
					}
				}
			}

			DefaultComboBoxModel newModel = new DefaultComboBoxModel(
					newList.toArray());
			// Only the visible model changes; allComboItems keeps every item, so reset can restore
			// them.
			this.setModel(newModel);
		}

		/**
		 * Method to set the {@link FilterableComboBox} new model and
		 * save all ComboItems.
		 * 
		 * @param comboModelItems
		 *            model items coming in for this combo box.
		 */
		public void setModel(List<T> comboModelItems) {
			DefaultComboBoxModel model = new DefaultComboBoxModel(
					comboModelItems.toArray());
			// Keeps the caller's list itself, so addItemAt changes that list. It must therefore
			// accept add().
			allComboItems = comboModelItems;
			// Read from the model being replaced, before the swap.
			previousSelection = getModel().getSelectedItem();
			this.setModel(model);
		}

		/**
		 * Items already present (by equals) are ignored, and an index of -1 appends. The visible
		 * model is rebuilt through the panel's action listener, which calls reset.
		 */
		private void addItemAt(T item, int index) {
			if (allComboItems.contains(item) == false) {
				if (index == -1) {
					allComboItems.add(item);
				} else {
					allComboItems.add(index, item);
				}
				filterComboBox.fireActionEvent();
			}
		}
	}

	/**
	 * Constructor for creating useful combo box for filtering.
	 * 
	 * @param searchToolTipText the tool tip text.
	 */
	public BaseSearchComboBoxPanel(String searchToolTipText) {
		this.setLayout(new FlowLayout());

		filterComboBox = new FilterableComboBox();
		BaseFindIcon icon = new BaseFindIcon();
		// Matches the label's 15 x 15 preferred size. Without this call the icon has zero size.
		icon.setDimension(15, 15);
		searchLabel = new JLabel(icon);
		searchLabel.setPreferredSize(new Dimension(15, 15));
		searchLabel.setToolTipText(searchToolTipText);
		searchLabel.addMouseListener(new MouseAdapter() {

			public void mouseClicked(MouseEvent me) {
				searchButtonClicked(me);
			}
		});
		// Every action event, from a selection or from addItemAt, records the selection and
		// returns to the full, non-editable list.
		filterComboBox.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				filterComboBox
						.setPreviousSelection(filterComboBox.getSelectedItem());
				filterComboBox.reset(null);
				filterComboBox.requestFocusInWindow();
			}
		});

		GridBagLayout layout = new GridBagLayout();
		this.setLayout(layout);
		GridBagConstraints c = new GridBagConstraints();
		// Combo-box in column 0. The label goes in column 1 with a 2-pixel top and left inset.
		c.anchor = GridBagConstraints.NORTHEAST;
		c.gridx = 0;
		c.gridy = 0;
		c.insets = new Insets(0, 0, 0, 0);
		layout.setConstraints(filterComboBox, c);
		this.add(filterComboBox);
		c.gridx = 1;
		c.insets = new Insets(2, 2, 0, 0);
		layout.setConstraints(searchLabel, c);
		this.add(searchLabel);

	}

	/**
	 * Passes the enabled state to both children, so a disabled panel ignores label clicks.
	 */
	public void setEnabled(boolean enable) {
		super.setEnabled(enable);
		filterComboBox.setEnabled(enable);
		searchLabel.setEnabled(enable);

	}

	private void searchButtonClicked(MouseEvent me) {

		// Toggles edit mode. Entering it clears the text for a new search; leaving it restores the
		// full list.
		if (searchLabel.isEnabled()) {
			filterComboBox.setEditable(!filterComboBox.isEditable());
			if (filterComboBox.isEditable()) {
				filterComboBox.searchEditor.getTextField().setText("");
				filterComboBox.searchEditor.getTextField()
						.requestFocusInWindow();
			} else {
				filterComboBox.requestFocusInWindow();
				filterComboBox.reset(null);
			}

		}
	}

	/**
	 * @return the {@link FilterableComboBox} for this panel.
	 */
	public FilterableComboBox getFilterComboBox() {
		return filterComboBox;
	}

	/**
	 * @return the search label component.
	 */
	public JLabel getSearchLabel() {
		return searchLabel;
	}

	/**
	 * Sets the model for the filterable combobox.
	 * 
	 * @param asList the items of the combo-box.
	 */
	public void setModel(List<T> asList) {
		filterComboBox.setModel(asList);

	}

	/**
	 * Helper method for filterable Combobox setSelectedItem method.
	 * 
	 * @param selectedItem the item to be selected  
	 */
	public void setSelectedItem(T selectedItem) {
		filterComboBox.setSelectedItem(selectedItem);
		// get the selectedItem and set it as the previous selection
		filterComboBox.previousSelection = filterComboBox.getModel()
				.getSelectedItem();

	}

	/**
	 * Helper method for filter-able Combobox add An item method at a particular index.
	 *
	 * @param item item to be added to the filter-able combo-box.
	 * @param index index at which the item will be added.
	 */
	public void addItemAt(T item, int index) {
		filterComboBox.addItemAt(item, index);
	}

	/**
	 * Helper method for filterable Combobox addItem() method.
	 *
	 * @param item item to be added to the filter-able combo-box.
	 */
	public void addItem(T item) {
		// -1 appends the item at the end of the list.
		filterComboBox.addItemAt(item, -1);
	}

}
