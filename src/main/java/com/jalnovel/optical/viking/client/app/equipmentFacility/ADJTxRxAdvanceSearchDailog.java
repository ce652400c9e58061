/*
 * Modal dialog for picking a transmitter or receiver type for an adjacency. The constructor picks
 * the parameter key from the adjacency type and gathers the candidates once into allTypes. These
 * are the items of that parameter's combo box in the provisioning panel, then the Tx/Rx profile
 * names of the NE, with repeated text dropped. It then builds the search field, list and buttons
 * and fills the list. Each edit of the search text reruns filter over allTypes. OK or a double
 * click runs choose, which writes the pick into that same combo box and hides the dialog.
 */
package com.jalnovel.optical.viking.client.app.equipmentFacility;

import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentFacilityModelI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.FacilityControllerAdapter;
import com.jalnovel.optical.viking.util.Constant;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.widgets.WidgetConstants;
import com.sellara.optical.viking.photonicProfile.txRxProfile.common.PhotonicProfilesTxRxModel;
import com.sellara.optical.viking.photonicProfile.txRxProfile.common.TxRxProfileData;
import com.sellara.optical.viking.widgets.panel.SearchComboBoxPanel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TreeSet;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Finds a transmitter or receiver type for an adjacency (ADJ-TX or ADJ-RX): the types the facility
 * accepts and the transmitter/receiver profiles of the NE are listed, narrowed to those containing
 * the text typed; the one chosen is set in the type field of the provisioning panel.
 */
public class ADJTxRxAdvanceSearchDailog extends JDialog implements EquipFacResourcesI {

    private static final long serialVersionUID = 1L;

    /**
     * This panel's type field supplies candidates and receives the choice. When the panel is null,
     * no field is found, so nothing is offered from it and nothing is set.
     */
    private final FacProvPanel editPanel;

    /**
     * The key is ADJTXTYPE for ADJ-TX and ADJRXTYPE for any other value, including null.
     */
    private final String typeParam;

    /**
     * Filled once in the constructor. The visible list is only a filtered copy of it.
     */
    private final List<Object> allTypes = new ArrayList<Object>();

    private final DefaultListModel listModel = new DefaultListModel();

    private final JList typeList = new JList(listModel);

    private final JTextField searchField = new JTextField(20);

    /**
     * @param editPanel the provisioning panel of the adjacency
     * @param eqpFacModel the data model
     * @param viking the session of the NE
     * @param adjFacType ADJ-TX for a transmitter type, else a receiver type
     * @param lineSystemType the line system of the facility, or null
     * @param shelfId the shelf of the facility
     * @param controller the controller of the facility
     */
    public ADJTxRxAdvanceSearchDailog(FacProvPanel editPanel, EquipmentFacilityModelI eqpFacModel, Viking viking,
            String adjFacType, ConstantI lineSystemType, int shelfId, FacilityControllerAdapter controller) {
        // The dialog is modal and owned by the application frame, so showing it blocks the caller
        // until choose or Cancel hides it.
        super(Context.getFrame(), resources.getStringSafely("ADJ_SEARCH_TITLE"), true);
        this.editPanel = editPanel;
        // This must be set before collectTypes runs, because getTypeCombo finds the field through
        // this key.
        this.typeParam = "ADJ-TX".equals(adjFacType) ? "ADJTXTYPE" : "ADJRXTYPE";
        collectTypes(eqpFacModel, controller);

        JPanel search = new JPanel(new FlowLayout(FlowLayout.LEFT));
        search.add(new JLabel(resources.getStringSafely("ADJ_SEARCH_LABEL")));
        search.add(searchField);
        // The line system is shown for information only and does not narrow the candidates.
        if (lineSystemType != null) {
            search.add(new JLabel(resources.getStringSafely("ADJ_SEARCH_LINE_SYSTEM") + " " + lineSystemType));
        }
        // All three document events refilter, so typing, deleting and pasting each update the list
        // at once.
        searchField.getDocument().addDocumentListener(new DocumentListener() {
            public void insertUpdate(DocumentEvent e) {
                filter();
            }

            public void removeUpdate(DocumentEvent e) {
                filter();
            }

            public void changedUpdate(DocumentEvent e) {
                filter();
            }
        });
        typeList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        typeList.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                // A double click acts as OK on the clicked, now selected, entry.
                if (e.getClickCount() == 2) {
                    choose();
                }
            }
        });
        JButton ok = new JButton(WidgetConstants.OK);
        ok.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                choose();
            }
        });
        JButton cancel = new JButton(WidgetConstants.CANCEL);
        cancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Cancel only hides the dialog and leaves the panel's field unchanged.
                setVisible(false);
            }
        });
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.CENTER));
        buttons.add(ok);
        buttons.add(cancel);

        JPanel content = new JPanel(new BorderLayout(4, 4));
        content.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
        content.add(search, BorderLayout.NORTH);
        content.add(new JScrollPane(typeList), BorderLayout.CENTER);
        content.add(buttons, BorderLayout.SOUTH);
        setContentPane(content);
        // With the search text still empty, this first fill shows every candidate, and pack then
        // sizes the dialog to that content.
        filter();
        pack();
    }

    /**
     * The types the field offers (its values) and the names of the profiles of the NE.
     */
    private void collectTypes(EquipmentFacilityModelI eqpFacModel, FacilityControllerAdapter controller) {
        JComboBox combo = getTypeCombo();
        // Candidates are deduplicated by their text. Combo items come first, so they win over a
        // profile of the same name: items [X, Y] with profiles [Y, Z] give X, Y, Z in that order.
        TreeSet<String> seen = new TreeSet<String>();
        if (combo != null) {
            for (int i = 0; i < combo.getItemCount(); i++) {
                Object item = combo.getItemAt(i);
                if (item != null && seen.add(item.toString())) {
                    allTypes.add(item);
                }
            }
        }
        PhotonicProfilesTxRxModel profiles = eqpFacModel.getPhotonicProfileTxRxModel();
        if (profiles != null && profiles.getData() != null) {
            for (TxRxProfileData profile : profiles.getData()) {
                // Null or empty profile names are skipped. The others are wrapped in a Constant,
                // while combo items are kept as the objects the combo holds.
                String name = profile.getValue(PhotonicProfilesTxRxModel.ADJTXRXTYPE);
                if (name != null && !name.isEmpty() && seen.add(name)) {
                    allTypes.add(new Constant(name));
                }
            }
        }
    }

    private JComboBox getTypeCombo() {
        // The field may be a SearchComboBoxPanel wrapping the combo box, or the combo box itself.
        // Any other component, or none, yields null.
        Component comp = editPanel == null ? null : editPanel.getObject(typeParam);
        if (comp instanceof SearchComboBoxPanel) {
            return ((SearchComboBoxPanel) comp).getFilterComboBox();
        }
        return comp instanceof JComboBox ? (JComboBox) comp : null;
    }

    private void filter() {
        // The search trims surrounding spaces and lowercases with a fixed English locale, so
        // matching ignores case the same way whatever the default locale is. For example, " tx "
        // matches every candidate containing "TX".
        String text = searchField.getText().trim().toLowerCase(Locale.ENGLISH);
        listModel.clear();
        for (Object type : allTypes) {
            if (text.isEmpty() || type.toString().toLowerCase(Locale.ENGLISH).contains(text)) {
                listModel.addElement(type);
            }
        }
    }

    /** Sets the type selected in the field of the panel and closes. */
    private void choose() {
        // With nothing selected or no field found, the dialog simply closes.
        Object selected = typeList.getSelectedValue();
        JComboBox combo = getTypeCombo();
        if (selected != null && combo != null) {
            boolean present = false;
            // Items are compared with equals, so a profile Constant that is not among the field's
            // items is added first. An uneditable JComboBox ignores setSelectedItem for objects
            // that are not in its list.
            for (int i = 0; i < combo.getItemCount(); i++) {
                if (selected.equals(combo.getItemAt(i))) {
                    present = true;
                    break;
                }
            }
            if (!present) {
                combo.addItem(selected);
            }
            combo.setSelectedItem(selected);
        }
        setVisible(false);
    }
}
