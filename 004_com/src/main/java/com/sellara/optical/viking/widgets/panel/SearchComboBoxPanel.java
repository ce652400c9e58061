package com.sellara.optical.viking.widgets.panel;

import com.sellara.optical.viking.widgets.icons.FindIcon;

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

/***
 * Allows for filtering of a combobox using a case insensitive substring
 * matching.
 *
 * @param <T>
 *        the type of object that will be in the combo box drop down, note for
 *        filtering to work this class must either have a string representation
 *        or there must be an ObjectDisplayI renderer to switch between a model
 *        object and a display string.
 */
public class SearchComboBoxPanel<T> extends JPanel {

    private static final long serialVersionUID = 1L;

    private final FilterableComboBox filterComboBox;

    private final JLabel searchLabel;

    /**
     * Editor that never takes free text as the selection: the combo's item is always the
     * remembered previous selection, and the text field is used only to type the filter.
     */
    private class SearchTextFieldEditor extends BasicComboBoxEditor {

        FilterableComboBox filterableCombobox;

        SearchTextFieldEditor(FilterableComboBox filterableCombobox) {
            // The editor is created inside the combo box's field initializer, so it holds the
            // combo passed in rather than looking it up later.
            this.filterableCombobox = filterableCombobox;
        }

        @Override
        public void setItem(Object anObject) {
            // Only set the text to the listed values
            filterableCombobox.setPreviousSelection(anObject);
        }

        @Override
        public Object getItem() {
            // Whatever is typed, the combo sees the last accepted selection as the edited value,
            // so typing a filter never becomes a selection by itself.
            return filterableCombobox.previousSelection;
        }

        @Override
        protected JTextField createEditorComponent() {
            JTextField editor = new JTextField();
            // With no border the text field blends into the combo box frame when it is switched to
            // editable.
            editor.setBorder(null);
            return editor;
        }

        protected String getText() {
            return editor.getText();
        }

        protected JTextField getTextField() {
            return editor;
        }
    }

    /**
     * A inner class to represent a combo box which can has the items in the drop
     * down filtered down using a ObjectDisplayI render, the combo box is made
     * editable to allow characters in the text box to be trapped then filtering
     * to occur then a new collection is made to represent the filted items.
     *
     */
    private class FilterableComboBox extends JComboBox {

        private static final long serialVersionUID = 1L;

        private List<T> allComboItems = new ArrayList<T>();

        private Object previousSelection = null;

        private SearchTextFieldEditor searchEditor = new SearchTextFieldEditor(this);

        public FilterableComboBox() {
            setEditor(searchEditor);

            searchEditor.getTextField().addKeyListener(new KeyAdapter() {

                @Override
                public void keyReleased(KeyEvent e) {
                    handleKeyReleased(e);
                }
            });

            searchEditor.getTextField().addFocusListener(new FocusAdapter() {

                @Override
                public void focusLost(FocusEvent e) {
                    handleFocusLost(e);
                }

            });
        }

        /***
         * Called to set the most recent user selection from the combo box, this
         * remembers the previous selection for combo box use.
         *
         * @param selection
         *        the selection to remember, rejecting the selection if not present
         *        in the model
         */
        private void setPreviousSelection(Object selection) {
            // Items outside the full list are ignored, so typed text or null never replaces a real
            // selection; until setModel(List) is called the list is empty.
            if (allComboItems.contains(selection)) {
                this.previousSelection = selection;
            }
        }

        /***
         * Called when the user blurs off the combo box typically, re-assert the
         * users selection from before and disregard the filtering operation!
         *
         * @param e
         *        the event to react to
         */
        private void handleFocusLost(FocusEvent e) {
            if (previousSelection != null) {
                // Put the last real selection back in the text field so the filter text does not
                // stay on screen after leaving the field.
                searchEditor.getTextField().setText(previousSelection.toString());
            }
            reset(null);
        }

        /***
         * This method intercepts key types to the combo box editor. Enter selects
         * the first item and the down arrow key does not trigger a filter of the
         * combo box.
         *
         * @param e
         *        the event to react to
         */
        private void handleKeyReleased(KeyEvent e) {
            // User has pressed the enter key to select the first item
            if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                // Enter picks the first item of the current filtered model; with no matches
                // getElementAt(0) returns null, and reset(null) then falls back to the previous
                // selection.
                reset(getModel().getElementAt(0));
                requestFocusInWindow();
                return;
            }

            // user has opened the drop down and is selecting from the list
            // using the down arrow, don't intercept, this will mess up the
            // combo box
            if (e.getKeyCode() == KeyEvent.VK_DOWN) {
                return;
            }

            setFilter(searchEditor.getText());
            // The popup shows only while the filter matches at least one item.
            setPopupVisible((getItemCount() > 0));

        }

        /***
         * Resets the combo box to editable false clearing any current search, if
         * non null object is passed in stick it into the display field.
         *
         * @param selectedItem
         *        the item to stick in as the display item.
         */
        @SuppressWarnings({ "unchecked", "rawtypes" })
        public void reset(Object selectedItem) {
            // Rebuild from the full list so the filtered subset is dropped; setEditable(false)
            // ends search mode before the model swap.
            DefaultComboBoxModel newModel = new DefaultComboBoxModel(allComboItems.toArray());
            setEditable(false);
            setModel(newModel);
            if (selectedItem == null) {
                setSelection(previousSelection);
            } else {
                setSelection(selectedItem);
            }
        }

        /***
         * Sets the selected item ONLY if present in the model!
         *
         * @param selectedItem
         *        the item to select
         */
        private void setSelection(Object selectedItem) {
            for (Object obj : allComboItems) {
                // Identity, not equals, is used here, so an equal but distinct object is not
                // selected.
                if (obj == selectedItem) {
                    setSelectedItem(selectedItem);
                    return;
                }
            }

        }

        /***
         * Applies a filter to the combo box so that only items with the specified
         * substring, case insensitive, are set as the model.
         *
         * @param matchValue
         *        the value to use to find in the items
         */
        @SuppressWarnings("unchecked")
        public void setFilter(String matchValue) {

            // The typed text is quoted, so regex characters such as '.' or '(' match literally;
            // both sides are lower-cased. For example "tk9" matches "NTTK999: 1533.33nm".
            String pattern = ".*" + Pattern.quote(matchValue.toLowerCase()) + ".*";
            List<Object> newList = new ArrayList<Object>();
            // When the renderer provides display text, filter on what the user sees rather than on
            // toString().
            if (getRenderer() instanceof ObjectDisplayI) {
                ObjectDisplayI<T> textElementHandler = (ObjectDisplayI<T>) getRenderer();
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
            @SuppressWarnings("rawtypes")
            DefaultComboBoxModel newModel = new DefaultComboBoxModel(newList.toArray());
            // No item is preselected, so the editor text stays as typed instead of being replaced
            // by a match.
            newModel.setSelectedItem(null);
            setModel(newModel);
        }

        /***
         * In addition to the super call keep track of the model objects for
         * filtering.
         *
         * @param comboModelItems
         *        the list of items for the combo box, note that filtering is NOT
         *        applied
         */
        @SuppressWarnings({ "unchecked", "rawtypes" })
        public void setModel(List<T> comboModelItems) {
            // The caller's list is kept by reference as the full item set for later filtering and
            // resets, so later changes to it show up on the next filter.
            DefaultComboBoxModel newModel = new DefaultComboBoxModel(comboModelItems.toArray());
            this.allComboItems = comboModelItems;
            // The selection is read from the old model before it is replaced, so it is remembered
            // across the swap.
            this.previousSelection = getModel().getSelectedItem();
            setModel(newModel);
        }
    }

    /***
     * Creates a new search combo box panel, the tooltip of the search panel
     * specified.
     *
     * @param searchToolTipText
     *        the tool tip for the button
     */
    public SearchComboBoxPanel(String searchToolTipText) {
        // This layout is replaced by the GridBagLayout set below.
        setLayout(new FlowLayout());

        filterComboBox = new FilterableComboBox();

        FindIcon icon = new FindIcon();
        icon.setDimension(15, 15);

        searchLabel = new JLabel(icon);
        searchLabel.setToolTipText(searchToolTipText);

        searchLabel.addMouseListener(new MouseAdapter() {

            // Toggles the search mode of the combo box
            @Override
            public void mouseClicked(MouseEvent me) {
                searchButtonClicked(me);
            }
        });

        // Remembers the user's new selection and clears any active filter
        filterComboBox.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                // Any user choice is remembered first, then the full list is restored so a
                // filtered pick does not leave the model narrowed.
                filterComboBox.setPreviousSelection(filterComboBox.getSelectedItem());
                filterComboBox.reset(null);
                filterComboBox.requestFocusInWindow();
            }
        });

        GridBagLayout layout = new GridBagLayout();
        setLayout(layout);
        GridBagConstraints c = new GridBagConstraints();

        c.anchor = GridBagConstraints.NORTHEAST;
        c.gridx = 0;
        c.gridy = 0;
        c.insets = new Insets(0, 0, 0, 0);
        layout.setConstraints(filterComboBox, c);
        add(filterComboBox);

        c.gridx = 1;
        c.insets = new Insets(2, 2, 0, 0);

        layout.setConstraints(searchLabel, c);
        add(searchLabel);

    }

    @Override
    public void setEnabled(boolean enable) {
        filterComboBox.setEnabled(enable);
        searchLabel.setEnabled(enable);
    }

    private void searchButtonClicked(MouseEvent me) {

        // The search label toggles search mode: editable means filtering is active.
        filterComboBox.setEditable(!filterComboBox.isEditable());

        if (filterComboBox.isEditable()) {
            // All ready to set the filter so don't select the first
            filterComboBox.searchEditor.getTextField().setText("");
            filterComboBox.searchEditor.getTextField().requestFocusInWindow();
        } else {
            // user has clicked the combo so clear the search cause this will mess
            // with the selection!
            filterComboBox.requestFocusInWindow();
            // Leaving search mode restores the full list and the previous selection.
            filterComboBox.reset(null);
        }
    }

    /***
     * Gets the combo box, the contents of which are MANAGED by this wrapper class
     * so AVOID calling methods directly on the combo box.
     *
     * @return the filterable combo box to use
     */
    public FilterableComboBox getFilterComboBox() {
        return this.filterComboBox;
    }

    /***
     * Sets up the combo box initial model with the list of items, this does NOT
     * apply any special filtering and will be a relect of the list passed in.
     * This may be called with empty list and filtering can be applied after
     * wards.
     *
     * @param asList
     *        the list of items to use in the comb box model
     */
    public void setModel(List<T> asList) {
        filterComboBox.setModel(asList);
    }

    public void setSelectedItem(T selectedItem) {
        this.filterComboBox.setSelectedItem(selectedItem);
        // Only a value that the model accepted is remembered as the previous selection.
        this.filterComboBox.previousSelection = this.filterComboBox.getModel().getSelectedItem();
    }

    public static void main(String[] args) {
        try {

            // Look and feel failures are only printed; the demo still runs with the default look.
            UIManager.setLookAndFeel("com.sun.java.swing.plaf.windows.WindowsLookAndFeel");
        } catch (Exception evt) {
            evt.printStackTrace();
        }

        String[] comboBoxitems = { "NTTP80DA: some card2", "NTTP80EA: some card1", "NTTK666", "NTTK999: 1533.33nm",
                "NTTK998: 1533.83nm" };

        JFrame frame = new JFrame();
        SearchComboBoxPanel<String> panel = new SearchComboBoxPanel<String>("Click to search");

        panel.setModel(Arrays.asList(comboBoxitems));
        panel.setSelectedItem("NTTK999: 1533.33nm");
        // The prototype value fixes the combo width so filtering does not resize it.
        panel.getFilterComboBox().setPrototypeDisplayValue("1234567890123456789012345678901234567890");

        panel.setBorder(null);

        // A plain combo box sits beside the search panel for comparison.
        NameValuePanel nvp = new NameValuePanel();
        nvp.addComponents(new JLabel("label1:"), new JComboBox<String>(new DefaultComboBoxModel<String>(comboBoxitems)));
        nvp.addComponents(new JLabel("PEC:"), panel);

        frame.getContentPane().add(nvp);

        frame.addWindowListener(new WindowAdapter() {

            @Override
            public void windowClosing(WindowEvent e) {
                System.exit(0);
            }
        });

        frame.setSize(400, 300);
        frame.setVisible(true);

    }
}
