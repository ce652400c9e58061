package com.jalnovel.tnui.app.consolidatedalarms;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Chooser of the advanced alarm search: the logged-in network elements on the left, the chosen
 * ones on the right, and buttons to move names between the two lists. Names are plain strings
 * (the NE names shown in the filter combo).
 * <p>
 * The Clear button only belongs to this panel; the dialog that owns the panel listens to it and
 * calls {@link #clearSelectedNEList()}.
 */
public class NEChooserPanel extends JPanel {

	private static final long serialVersionUID = 1L;

	/** Every NE that can be chosen, in the order it was given. */
	private final List availableNEs = new ArrayList();

	/** The chosen NEs, in the order they were chosen. */
	private final List selectedNEs = new ArrayList();

	/**
	 * These models are only views, rebuilt by refreshLists from availableNEs and selectedNEs, so
	 * change those lists and then call refreshLists rather than editing a model.
	 */
	private final DefaultListModel availableModel = new DefaultListModel();
	private final DefaultListModel selectedModel = new DefaultListModel();

	private JList availableList;
	private JList selectedList;
	private JButton addButton;
	private JButton addAllButton;
	private JButton removeButton;
	private JButton removeAllButton;
	private JButton clearButton;

	public NEChooserPanel() {
		super(new GridBagLayout());
		build();
		// This has to run after build, since updateButtons uses the lists and buttons that build
		// creates. With both lists empty, all four move buttons start disabled.
		refreshLists();
	}

	private void build() {
		setBorder(BorderFactory.createEmptyBorder(10, 10, 4, 10));

		availableList = new JList(availableModel);
		availableList.setName("availableNEs");
		availableList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		selectedList = new JList(selectedModel);
		selectedList.setName("selectedNEs");
		selectedList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);

		addButton = createButton("Add >");
		addAllButton = createButton("Add All >>");
		removeButton = createButton("< Remove");
		removeAllButton = createButton("<< Remove All");
		clearButton = createButton("Clear");

		addButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				moveToSelected(availableList.getSelectedValues());
			}
		});
		addAllButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The left model holds only names not yet chosen, so Add All appends exactly
				// those, in their left-hand order.
				moveToSelected(availableModel.toArray());
			}
		});
		removeButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				moveToAvailable(selectedList.getSelectedValues());
			}
		});
		removeAllButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				clearSelectedNEList();
			}
		});
		// A double click moves the clicked name to the other list.
		availableList.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				// This moves every selected name, not only the clicked one, because the lists
				// allow several selections.
				if (e.getClickCount() == 2) {
					moveToSelected(availableList.getSelectedValues());
				}
			}
		});
		selectedList.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				if (e.getClickCount() == 2) {
					moveToAvailable(selectedList.getSelectedValues());
				}
			}
		});
		// A change of selection alone changes whether Add and Remove are enabled. refreshLists
		// covers changes to the models.
		ListSelectionListener buttonState = new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {
				updateButtons();
			}
		};
		availableList.addListSelectionListener(buttonState);
		selectedList.addListSelectionListener(buttonState);

		GridBagConstraints c = new GridBagConstraints();
		c.gridx = 0;
		c.gridy = 0;
		c.anchor = GridBagConstraints.WEST;
		c.insets = new Insets(0, 0, 2, 0);
		add(new JLabel("Network elements"), c);
		c.gridx = 2;
		add(new JLabel("Selected network elements"), c);

		c.gridx = 0;
		c.gridy = 1;
		c.fill = GridBagConstraints.BOTH;
		c.weightx = 1.0;
		c.weighty = 1.0;
		c.insets = new Insets(0, 0, 0, 0);
		add(createScrollPane(availableList), c);
		c.gridx = 2;
		add(createScrollPane(selectedList), c);

		JPanel buttons = new JPanel(new GridBagLayout());
		GridBagConstraints b = new GridBagConstraints();
		b.gridx = 0;
		b.fill = GridBagConstraints.HORIZONTAL;
		b.insets = new Insets(2, 0, 2, 0);
		buttons.add(addButton, b);
		buttons.add(addAllButton, b);
		buttons.add(removeButton, b);
		buttons.add(removeAllButton, b);

		// gridy is still 1, so the buttons sit between the two lists in their row. A weightx of 0
		// gives all extra width to the lists.
		c.gridx = 1;
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0.0;
		c.anchor = GridBagConstraints.CENTER;
		c.insets = new Insets(0, 8, 0, 8);
		add(buttons, c);

		JPanel clearPanel = new JPanel(new BorderLayout());
		clearPanel.add(clearButton, BorderLayout.EAST);
		c.gridx = 0;
		c.gridy = 2;
		// The Clear row spans all three columns, and BorderLayout.EAST pushes the button to its
		// right end.
		c.gridwidth = 3;
		c.weighty = 0.0;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.insets = new Insets(6, 0, 0, 0);
		add(clearPanel, c);
	}

	private static JButton createButton(String text) {
		JButton button = new JButton(text);
		button.setMargin(new Insets(1, 4, 1, 4));
		return button;
	}

	private static JScrollPane createScrollPane(JList list) {
		JScrollPane pane = new JScrollPane(list);
		// The preferred size is set on the pane, not the list, so long names scroll instead of
		// widening the panel.
		pane.setPreferredSize(new Dimension(150, 180));
		return pane;
	}

	private void moveToSelected(Object[] names) {
		if (names == null) {
			return;
		}
		for (int i = 0; i < names.length; i++) {
			// The contains check keeps selectedNEs free of duplicates, so adding a name twice has
			// no effect.
			if (!selectedNEs.contains(names[i])) {
				selectedNEs.add(names[i]);
			}
		}
		refreshLists();
	}

	private void moveToAvailable(Object[] names) {
		if (names == null) {
			return;
		}
		for (int i = 0; i < names.length; i++) {
			// Since selectedNEs holds no duplicates, remove takes out the only copy. The name
			// reappears on the left at its place in availableNEs, not at the end.
			selectedNEs.remove(names[i]);
		}
		refreshLists();
	}

	/** Shows every available NE that is not chosen on the left and the chosen ones on the right. */
	private void refreshLists() {
		// The left list keeps the order of availableNEs and skips chosen names. For example,
		// available [A, B, C] with B chosen shows [A, C].
		availableModel.clear();
		for (int i = 0; i < availableNEs.size(); i++) {
			Object ne = availableNEs.get(i);
			if (!selectedNEs.contains(ne)) {
				availableModel.addElement(ne);
			}
		}
		selectedModel.clear();
		for (int i = 0; i < selectedNEs.size(); i++) {
			selectedModel.addElement(selectedNEs.get(i));
		}
		updateButtons();
	}

	private void updateButtons() {
		addButton.setEnabled(!availableList.isSelectionEmpty());
		addAllButton.setEnabled(!availableModel.isEmpty());
		removeButton.setEnabled(!selectedList.isSelectionEmpty());
		removeAllButton.setEnabled(!selectedModel.isEmpty());
	}

	/**
	 * Returns a copy of the chosen NE names; changing it does not change the panel.
	 */
	public List getCurrentlySelectedNEs() {
		return new ArrayList(selectedNEs);
	}

	/**
	 * Makes the given names the chosen ones (used to restore the choice on cancel). A null list
	 * chooses nothing.
	 */
	public void setSelectedNEList(List neList) {
		selectedNEs.clear();
		if (neList != null) {
			for (int i = 0; i < neList.size(); i++) {
				Object ne = neList.get(i);
				// Nulls and repeats are skipped. Names missing from availableNEs are still kept
				// and shown on the right until the next setAvailableNEList drops them.
				if (ne != null && !selectedNEs.contains(ne)) {
					selectedNEs.add(ne);
				}
			}
		}
		refreshLists();
	}

	/** Moves every chosen NE back to the available list. */
	public void clearSelectedNEList() {
		selectedNEs.clear();
		refreshLists();
	}

	/**
	 * Replaces the NEs that can be chosen, e.g. after a login or logout. Chosen NEs that are no
	 * longer available are dropped from the choice.
	 */
	public void setAvailableNEList(List neList) {
		availableNEs.clear();
		if (neList != null) {
			for (int i = 0; i < neList.size(); i++) {
				Object ne = neList.get(i);
				if (ne != null && !availableNEs.contains(ne)) {
					availableNEs.add(ne);
				}
			}
		}
		// retainAll compares with equals and keeps the chosen names in their order.
		selectedNEs.retainAll(availableNEs);
		refreshLists();
	}

	/** The Clear button; its owner listens to it and clears the choice. */
	public JButton getClearButton() {
		return clearButton;
	}
}
