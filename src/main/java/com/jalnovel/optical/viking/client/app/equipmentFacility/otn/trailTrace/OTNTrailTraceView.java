/*
 * Builds one ViewEditPanel of trail trace fields, each reached by its numeric id through
 * getObject, so callers read, show, hide and enable fields by id. Read-only mode and the
 * incoming-trace rule decide which trace fields can be typed in. The range setters store a [min,
 * max] pair per expected or transmitted trace id, and validate checks the typed length against
 * that pair. The panel must be fully filled and laid out in the constructor before any id lookup
 * works.
 */
package com.jalnovel.optical.viking.client.app.equipmentFacility.otn.trailTrace;

import com.jalnovel.common.widgets.JRefreshPanel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.trailTrace.TrailTraceResourcesI;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.widgets.JTextFieldNonEditable;
import com.jalnovel.tnui.widgets.PanelObjectInfo;
import com.jalnovel.tnui.widgets.ViewEditPanel;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * The OTN trail trace page: the shelf and facility selection (1-3), the fail mode and trace format
 * (4-5), the incoming, expected and transmitted operator specific, SAPI and DAPI traces (6-14),
 * the copy buttons (15-17), Apply (18), the refresh panel (19) and the trace change event
 * settings (20-22).
 * A trace field is valid when its length lies in the range set for it.
 */
public class OTNTrailTraceView extends JPanel implements TrailTraceResourcesI {

    private static final long serialVersionUID = 1L;

    /**
     * Trace ids run from 6 to 14, and the label array in the constructor is indexed by id minus
     * this value, so id 6 maps to "RX_OPERATOR" and id 14 to "TX_DAPI".
     */
    private static final int FIRST_TRACE = 6;

    private static final int LAST_TRACE = 14;

    public final ViewEditPanel trailTracePanel = new ViewEditPanel(ViewEditPanel.EDIT_MODE);

    /** The [min, max] length of each trace field, by field id. */
    private final int[][] ranges = new int[LAST_TRACE + 1][];

    public OTNTrailTraceView(boolean readOnly, Session session) {
        super(new BorderLayout());
        add(1, "SHELF", new JTextFieldNonEditable(20));
        add(2, "FACILITY_TYPE", new JComboBox());
        add(3, "FACILITY", new JComboBox());
        add(4, "FAIL_MODE", new JComboBox());
        add(5, "TRACE_FORMAT", new JComboBox());
        String[] traces = { "RX_OPERATOR", "EX_OPERATOR", "TX_OPERATOR", "RX_SAPI", "EX_SAPI", "TX_SAPI", "RX_DAPI",
                "EX_DAPI", "TX_DAPI" };
        // Keys starting with "RX" are at ids 6, 9 and 12, so those incoming traces are never
        // editable; id 7 ("EX_OPERATOR") is editable unless the view is read-only.
        for (int id = FIRST_TRACE; id <= LAST_TRACE; id++) {
            JTextField field = new JTextField(32);
            field.setEditable(!readOnly && !traces[id - FIRST_TRACE].startsWith("RX"));
            add(id, traces[id - FIRST_TRACE], field);
        }
        add(15, "COPY_OPERATOR", new JButton(trailTraceBundle.getStringSafely("COPY_OPERATOR")));
        add(16, "COPY_SAPI", new JButton(trailTraceBundle.getStringSafely("COPY_SAPI")));
        add(17, "COPY_DAPI", new JButton(trailTraceBundle.getStringSafely("COPY_DAPI")));
        add(18, "", new JButton(trailTraceBundle.getStringSafely("APPLY")));
        add(20, "SAPI_CHANGE_EVENT", new JComboBox());
        add(21, "DAPI_CHANGE_EVENT", new JComboBox());
        add(22, "OPERATOR_CHANGE_EVENT", new JComboBox());
        // The refresh panel is added directly rather than through add, so it gets an empty label
        // instead of a bundle lookup.
        trailTracePanel.addLayoutObject(new PanelObjectInfo(19, "", false, new JRefreshPanel()));
        // Layout runs only after every object is registered; the panel is then added to fill the
        // centre of this view.
        trailTracePanel.layoutPanel();
        add(trailTracePanel, BorderLayout.CENTER);
        // Applies the same editability once more through setEditable, which also enables or
        // disables the copy and Apply buttons (ids 15 to 18).
        setEditable(!readOnly);
    }

    private void add(int id, String labelKey, Component component) {
        trailTracePanel.addLayoutObject(new PanelObjectInfo(id, trailTraceBundle.getStringSafely(labelKey), true,
                component));
    }

    public Component getObject(int id) {
        return trailTracePanel.getObject(id);
    }

    /**
     * Some ids may have no label, so the label is hidden or shown only when one exists.
     */
    public void setPanelObjectVisible(int id, boolean visible) {
        getObject(id).setVisible(visible);
        if (trailTracePanel.getLabel(id) != null) {
            trailTracePanel.getLabel(id).setVisible(visible);
        }
    }

    /**
     * Skips ids 6, 9 and 12 so the incoming traces stay read-only whatever is passed; the cast
     * holds because ids 6 to 14 are all text fields.
     */
    public void setEditable(boolean editable) {
        for (int id = FIRST_TRACE; id <= LAST_TRACE; id++) {
            if (id != 6 && id != 9 && id != 12) {
                ((JTextField) getObject(id)).setEditable(editable);
            }
        }
        for (int id = 15; id <= 18; id++) {
            getObject(id).setEnabled(editable);
        }
    }

    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        trailTracePanel.setEnabledAll(enabled);
    }

    /**
     * Only expected and transmitted trace ids get a range; the array is kept as given, so later
     * changes to it change what validate accepts.
     */
    public void setExpectedRangeOper(int[] range) {
        ranges[7] = range;
    }

    public void setTransmittedRangeOper(int[] range) {
        ranges[8] = range;
    }

    public void setExpectedRangeSAPI(int[] range) {
        ranges[10] = range;
    }

    public void setTransmittedRangeSAPI(int[] range) {
        ranges[11] = range;
    }

    public void setExpectedRangeDAPI(int[] range) {
        ranges[13] = range;
    }

    public void setTransmittedRangeDAPI(int[] range) {
        ranges[14] = range;
    }

    /** Whether the length of the trace in the field lies in its range; true when it has none. */
    public boolean validate(int id) {
        // Ids above 14 and the incoming traces have no range and so always pass. With range {1,
        // 15}, a text of 3 characters passes and one of 16 fails; both bounds are inclusive.
        int[] range = id < ranges.length ? ranges[id] : null;
        if (range == null || range.length < 2) {
            return true;
        }
        int length = ((JTextField) getObject(id)).getText().length();
        return length >= range[0] && length <= range[1];
    }
}
