package com.sellara.optical.viking.widgets.panel;

import com.sellara.optical.viking.widgets.icons.FindIcon;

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
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.plaf.basic.BasicComboBoxEditor;

/**
 * Filterable combo box with text search.  filtering by string matching the
 * combo items.
 *
 * @param <T> item elements.
 */
public class SearchComboBoxPanel<T> extends JPanel {

    /**
     * Serial ID.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Filterable combox box.
     */
    private final FilterableComboBox filterComboBox;

    /**
     * Search button label.
     */
    private final JLabel searchLabel;

    /**
     * Search panel constructor.  The search panel just includes a combo Box panel and
     * a search button.
     *
     * @param searchToolTipText tool tip search button.
     */
    public SearchComboBoxPanel(final String searchToolTipText) {
        super();
        // This FlowLayout is replaced by the GridBagLayout set further down, so only the later
        // layout takes effect.
        setLayout(new FlowLayout());

        this.filterComboBox = new FilterableComboBox();
        final FindIcon icon = new FindIcon();
        icon.setDimension(15, 15);

        this.searchLabel = new JLabel(icon);
        this.searchLabel.setPreferredSize(new Dimension(15, 15));
        this.searchLabel.setToolTipText(searchToolTipText);
        this.searchLabel.addMouseListener(new MouseAdapter() {

            @Override
            public void mouseClicked(final MouseEvent me) {
                searchButtonClicked(me);
            }
        });

        // After any selection the previous selection is recorded first, because reset(null)
        // rebuilds the model from the full list and restores the selection from previousSelection.
        this.filterComboBox.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(final ActionEvent e) {
                // setPreviousSelection keeps the value only when it is in allComboItems, so a
                // selection that is not one of the items does not overwrite the last good one.
                filterComboBox.setPreviousSelection(filterComboBox
                        .getSelectedItem());
                filterComboBox.reset(null);
                filterComboBox.requestFocusInWindow();
            }
        });

        final GridBagLayout layout = new GridBagLayout();
        setLayout(layout);
        final GridBagConstraints c = new GridBagConstraints();

        c.anchor = GridBagConstraints.NORTHEAST;
        c.gridx = 0;
        c.gridy = 0;
        c.insets = new Insets(0, 0, 0, 0);
        c.fill = GridBagConstraints.BOTH;
        c.weightx = 1.0;

        // The combo box takes all spare width (weightx 1.0), while the search icon in column 1
        // keeps its own size.
        layout.setConstraints(this.filterComboBox, c);
        add(this.filterComboBox);
        // add a padding at top of search icon so icon is center wise.
        c.gridx = 1;
        c.weightx = 0.0;
        // The 2 pixel top inset moves the 15x15 icon down to line up with the combo box.
        c.insets = new Insets(2, 2, 0, 0);// top padding
        layout.setConstraints(this.searchLabel, c);
        add(this.searchLabel);

    }

    @Override
    public void setEnabled(final boolean enable) {
        super.setEnabled(enable);
        this.filterComboBox.setEnabled(enable);
        this.searchLabel.setEnabled(enable);
    }

    private void searchButtonClicked(final MouseEvent me) {

        if (this.searchLabel.isEnabled()) {
            // Clicking the icon switches between search mode (editable, empty text field with
            // focus) and normal mode (full list restored and previous selection selected again).
            this.filterComboBox.setEditable(!this.filterComboBox.isEditable());
            if (this.filterComboBox.isEditable()) {
                this.filterComboBox.searchEditor.getTextField().setText("");
                this.filterComboBox.searchEditor.getTextField()
                        .requestFocusInWindow();
            } else {
                this.filterComboBox.requestFocusInWindow();
                this.filterComboBox.reset(null);
            }

        }

    }

    /**
     * Custom combo editor with search capability. The editor just shows text
     * box for entering string for search.
     */
    private class SearchTextFieldEditor extends BasicComboBoxEditor {

        /**
         * Filterable combo box.
         */
        SearchComboBoxPanel<T>.FilterableComboBox filterableCombobox;

        /**
         * Text Editor for search text .
         * 
         * @param filterableCombobox
         *            combo box.
         */
        SearchTextFieldEditor(
                final FilterableComboBox filterableCombobox) {
            this.filterableCombobox = filterableCombobox;
        }

        @Override
        public void setItem(final Object anObject) {
            // The editor never shows the typed text as the item. Setting an item only records it
            // as the previous selection, and getItem returns that selection, so the combo box
            // value stays one of the real items while the user types.
            this.filterableCombobox.setPreviousSelection(anObject);
        }

        @Override
        public Object getItem() {
            return this.filterableCombobox.previousSelection;
        }

        @Override
        protected JTextField createEditorComponent() {
            final JTextField editor = new JTextField();
            editor.setBorder(null);
            return editor;
        }

        /**
         * Get the typed search text.
         *
         * @return the text of the editor.
         */
        protected String getText() {
            // This returns the raw typed text, which is separate from getItem.
            return this.editor.getText();
        }

        /**
         * Get the text editor.
         *
         * @return the text editor used to type for filtering.
         */
        protected JTextField getTextField() {
            return this.editor;
        }
    }

    /**
     * Combo Box with filtering capability.
     */
    public class FilterableComboBox extends JComboBox {
        /**
         * Serial id.
         */
        private static final long serialVersionUID = 1L;

        /**
         * All combo box items.
         */
        private List<T> allComboItems = new ArrayList<T>();

        /**
         * Previous selection keep trace of combo selection.
         */
        private Object previousSelection;
        /**
         * Search text box editor
         */
        private SearchTextFieldEditor searchEditor = new SearchTextFieldEditor(
                this);

        /**
         * Constructor for ComboBox filter editor.
         */
        public FilterableComboBox() {

            // The search editor is used only while the combo box is editable, because reset
            // switches editable off again.
            setEditor(this.searchEditor);

            this.searchEditor.getTextField().addKeyListener(new KeyAdapter() {
                @Override
                public void keyReleased(final KeyEvent e) {
                    handleKeyReleased(e);
                }
            });

            this.searchEditor.getTextField().addFocusListener(
                    new FocusAdapter() {

                        @Override
                        public void focusLost(final FocusEvent e) {

                            handleFocusLost(e);

                        }
                    });

        }

        /**
         * set previous selection.
         * 
         * @param selection
         *            keep previous selection.
         */
        private void setPreviousSelection(final Object selection) {
            // contains uses equals, but setSelection below compares with ==. An equal but
            // different instance is therefore accepted here and then not selected.
            if (this.allComboItems.contains(selection)) {
                this.previousSelection = selection;
            }
        }

        /**
         * Handle focus lost flag.
         * 
         * @param e
         *            focus lost event.
         */
        private void handleFocusLost(final FocusEvent e) {
            if (null != this.previousSelection) {

                // When focus leaves, the text field shows the last real selection again before the
                // full list is restored.
                this.searchEditor.getTextField().setText(
                        this.previousSelection.toString());

            }

            reset(null);

        }

        /**
         * Handle key release event.
         * 
         * @param e
         *            triggered event.
         */
        private void handleKeyReleased(final KeyEvent e) {
            // Enter selects the first item that matches the filter. On an empty filtered model
            // getElementAt(0) is null, so reset falls back to previousSelection.
            if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                reset(getModel().getElementAt(0));
                requestFocusInWindow();
                return;
            }

            // The Down key is ignored so the user can move through the popup without the list
            // being filtered again.
            if (e.getKeyCode() == KeyEvent.VK_DOWN) {
                return;
            }

            setFilter(this.searchEditor.getText());
            // The popup is hidden when no items match, so an empty list is never shown.
            setPopupVisible(getItemCount() > 0);
        }

        /**
         * Reset the model.
         * 
         * @param selectedItem
         *            selected item.
         */
        public void reset(final Object selectedItem) {
            // The model is rebuilt from the full item list on every reset, which discards any
            // filtered model.
            final DefaultComboBoxModel newModel = new DefaultComboBoxModel<>(
                    this.allComboItems.toArray());

            // Editable is switched off before the model is swapped, which returns the combo box to
            // normal display.
            setEditable(false);
            setModel(newModel);
            if (selectedItem == null) {
                setSelection(this.previousSelection);
            } else {
                setSelection(selectedItem);
            }
        }

        /**
         * Set combo box select item.
         *
         * @param selectedItem selected item.
         */
        private void setSelection(final Object selectedItem) {

            for (final Object obj : this.allComboItems) {
                // This is an identity match against the master list, so only the same instance as
                // a listed item is selected.
                if (obj == selectedItem) {
                    setSelectedItem(selectedItem);
                    break;

                }
            }

        }

        /**
         * Set combo filter for string filter pattern.  This filter is set to
         * show fitting items only while user is typing search string.
         *
         * @param matchValue value to search.
         */
        @SuppressWarnings("unchecked")
		public void setFilter(final String matchValue) {
            // The input is passed through Pattern.quote, so regex characters are matched
            // literally. Together with toLowerCase on both sides this gives a case-insensitive
            // substring match. For example, typing "833" matches "NTTK998: 1533.83nm".
            final String pattern = ".*" + Pattern.quote(matchValue.toLowerCase())
                    + ".*";
            final List<Object> newList = new ArrayList<>();

            ObjectDisplayI<T> textElementHandler = null;
            // When the renderer provides display text, filtering uses the text the user sees.
            // Otherwise it falls back to toString.
            if (getRenderer() instanceof ObjectDisplayI) {

                textElementHandler = (ObjectDisplayI<T>) getRenderer();
                for (final T obj : this.allComboItems) {

                    if (textElementHandler.getDisplayText(obj).toLowerCase()
                            .matches(pattern)) {
                        newList.add(obj);
                    }
                }

            } else {
                for (final T obj : this.allComboItems) {

                    if (obj.toString().toLowerCase().matches(pattern)) {
                        newList.add(obj);
                    }
                }

            }

            final DefaultComboBoxModel newModel = new DefaultComboBoxModel<>(
                    newList.toArray());
            setModel(newModel);
        }

        /**
         * Set filter combo box model.
         * 
         * @param comboModelItems
         *            combo box items.
         */
        public void setModel(final List<T> comboModelItems) {
            final DefaultComboBoxModel model = new DefaultComboBoxModel<>(
                    comboModelItems.toArray());
            // The list passed in is kept by reference, so addItemAt and removeElement change the
            // caller's list. A list from Arrays.asList cannot grow or shrink.
            this.allComboItems = comboModelItems;
            // This reads the selection of the model that is about to be replaced, before the new
            // model is installed.
            this.previousSelection = getModel().getSelectedItem();
            setModel(model);
        }

        /**
         * Add item to the the combo box.
         *
         * @param item adding item.
         * @param index location index.
         */
        @SuppressWarnings("unchecked")
		private void addItemAt(final T item, final int index) {

            // Duplicates are ignored. An index of -1 means append to the end.
            if (!this.allComboItems.contains(item)) {

                if (index == -1) {
                    this.allComboItems.add(item);
                } else {
                    this.allComboItems.add(index, item);
                }

                // Firing an action event makes the panel listener call reset, so the new item
                // shows up in the model.
                filterComboBox.fireActionEvent();
            }

        }

        /**
         * Remove item from the allComboBox list.
         * @param item removing item.
         */
        private void removeElement(final T item) {
            // Until a list has been set with setModel, the list is empty and nothing is removed.
            if (this.allComboItems != null) {
                this.allComboItems.remove(item);
                filterComboBox.fireActionEvent();
            }

        }

    }

    /**
     * Get combo box of this search panel.
     *
     * @return the filterCombotBox inside the search panel.
     */
    public FilterableComboBox getFilterComboBox() {
        return this.filterComboBox;
    }

    /**
     * Get the label search component.
     * @return search label.
     */
    public JLabel getSearchLabel() {
        return this.searchLabel;
    }

	public void setModel(final List<T> asList) {
		this.filterComboBox.setModel(asList);
	}

	@SuppressWarnings("unchecked")
	public void setSelectedItem(final T selectedItem) {
		this.filterComboBox.setSelectedItem(selectedItem);
		// previousSelection is synced to whatever the model actually accepted, so a later reset
		// restores this item.
		this.filterComboBox.previousSelection = this.filterComboBox.getModel().getSelectedItem();
	}

	public void addItemAt(final T item, final int index) {
		this.filterComboBox.addItemAt(item, index);
	}

	public void removeItem(final T item) {
		this.filterComboBox.removeElement(item);
	}

	public void addItem(final T item) {
		this.filterComboBox.addItemAt(item, -1);
	}

	public void removeAllItems() {
		// A fresh mutable list is used, so later add and remove calls work on it.
		setModel(new ArrayList<T>());
	}

	/**
	 * Test Case
	 * 
	 * @param args
	 */
	public static void main(final String[] args) {

		try {

			UIManager
					.setLookAndFeel("com.sun.java.swing.plaf.windows.WindowsLookAndFeel");

		} catch (Exception evt) {
			evt.printStackTrace();
		}

		final String[] comboBoxitems = { "NTTP80DA" + ": some card2",
				"NTTP80EA" + ": some card1", "NTTK666", "NTTK999: 1533.33nm",
				"NTTK998: 1533.83nm" };
		final JFrame frame = new JFrame();
		final SearchComboBoxPanel<String> panel = new SearchComboBoxPanel<String>(
				"Click to search");
		panel.setModel(Arrays.asList(comboBoxitems));
		panel.setSelectedItem("NTTK999: 1533.33nm");
		panel.getFilterComboBox().setPrototypeDisplayValue(
				"1234567890123456789012345678901234567890");
		panel.setBorder(null);
		final NameValuePanel nvp = new NameValuePanel();
		nvp.addComponents(new JLabel("label1:"), new JComboBox<String>(
				new DefaultComboBoxModel(comboBoxitems)));
		nvp.addComponents(new JLabel("PEC:"), panel);
		frame.getContentPane().add(nvp);
		frame.addWindowListener(new WindowAdapter() {

			@Override
			public void windowClosing(final WindowEvent e) {

				System.exit(0);
			}
		});
		frame.setSize(400, 300);
		frame.setVisible(true);

	}

}
