/*
 * Read-only general tab panel showing one EVPL cross-connection's id, from, to, VCID, rate, type
 * and SVID. The constructor flag decides whether the id row is shown. initialize places the lazily
 * built inner panel at the top left with an empty filler label below it. setFields clears every
 * text field and then fills them from the given connection; with null they stay cleared.
 */
package com.jalnovel.optical.viking.connections.evpl.client;

import com.jalnovel.common.widgets.WidgetUtilities;
import com.jalnovel.common.widgets.entry.JMarginTextField;
import com.jalnovel.optical.viking.connections.evpl.common.EVPLCrossConnection;
import com.jalnovel.optical.viking.connections.evpl.common.ResourceAdapter;
import com.jalnovel.optical.viking.util.VikingId;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class DetailsGeneralEVPLConnections extends JPanel implements ResourceAdapter
{

    private static final long serialVersionUID = 1L;

    /**
     * Tab name, applied as the panel's component name in initialize.
     */
    private final String name = bundle.getStringSafely("cc.tab.general");

    private final String L_ID = bundle.getStringSafely("cc.tab.general.id");

    private final String L_RATE = bundle.getStringSafely("cc.tab.general.rate");

    private final String L_TYPE = bundle.getStringSafely("cc.tab.general.type");

    private final String L_FROM = bundle.getStringSafely("cc.tab.general.from");

    private final String L_TO = bundle.getStringSafely("cc.tab.general.to");

    private final String L_VCID = bundle.getStringSafely("cc.tab.general.vcid");

    private final String L_SVID = bundle.getStringSafely("cc.tab.general.svid");

    private JLabel idLabel = new JLabel(L_ID);

    private JLabel rateLabel = new JLabel(L_RATE);

    private JLabel typeLabel = new JLabel(L_TYPE);

    private JLabel vcidLabel = new JLabel(L_VCID);

    private JLabel svidLabel = new JLabel(L_SVID);

    private JLabel baseFromLabel = new JLabel(L_FROM);

    private JLabel baseToLabel = new JLabel(L_TO);

    private JMarginTextField idText = new JMarginTextField();

    private JMarginTextField rateText = new JMarginTextField();

    private JMarginTextField typeText = new JMarginTextField();

    private JMarginTextField baseFromText = new JMarginTextField();

    private JMarginTextField baseToText = new JMarginTextField();

    private JMarginTextField vcidText = new JMarginTextField();

    private JMarginTextField svidText = new JMarginTextField();

    /**
     * Left-column labels, width-matched together and right-aligned; labels_rhs does the same for
     * the right column.
     */
    private JLabel[] labels_lhs =
    { idLabel, baseFromLabel, baseToLabel, vcidLabel };

    private JLabel[] labels_rhs =
    { rateLabel, typeLabel, svidLabel };

    /**
     * All seven value fields; clearFields and the read-only setup loop go through this array, so a
     * new field must be added here to be cleared and made read-only.
     */
    private JMarginTextField[] text =
    { idText, rateText, typeText, baseFromText, baseToText, vcidText, svidText };

    private JPanel innerPanel;

    /**
     * Read only once, when the inner panel is built, so it cannot be changed after construction.
     */
    private boolean connIDVisible = false;

    public DetailsGeneralEVPLConnections(boolean showConnID)
    {

        this.connIDVisible = showConnID;
        initialize();

    }

    private void initialize()
    {

        setName(name);
        setLayout(new GridBagLayout());
        // Inner panel in cell (0,0) with no weight, anchored north-west and stretched
        // horizontally, with 12-pixel top and bottom and 6-pixel side insets.
        GridBagConstraints constraints =
                new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
                        GridBagConstraints.HORIZONTAL, new Insets(12, 6, 12, 6), 0, 0);

        add(getInnerPanel(), constraints);
        constraints.gridy = 1;
        constraints.weightx = 1.0;
        constraints.weighty = 1.0;

        // filler to take up the remaining space
        constraints.fill = GridBagConstraints.BOTH;
        // The filler at row 1 takes all spare weight on both axes, which keeps the field grid
        // pinned to the top left.
        add(new JLabel(), constraints);

    } // initialize

    private JPanel getInnerPanel()
    {
        // Built only on the first call; later calls return the same panel.
        if (innerPanel == null)
        {
            innerPanel = new JPanel();
            innerPanel.setLayout(new GridBagLayout());

            // make the labels the same size so that the labels line up
            WidgetUtilities.matchWidth(labels_lhs, 21, 21);
            WidgetUtilities.matchWidth(labels_rhs, 21, 21);
            baseFromLabel.setText(L_FROM);
            baseToLabel.setText(L_TO);

            // Right-column and left-column fields are width-matched as two separate groups.
            WidgetUtilities.matchWidth(new Component[]
            { rateText, typeText, svidText }, 180, 21);
            WidgetUtilities.matchWidth(new Component[]
            { baseFromText, baseToText, vcidText }, 180, 21);

            for (int i = 0; i < labels_lhs.length; i++)
            {
                labels_lhs[i].setHorizontalAlignment(SwingConstants.RIGHT);
            }
            for (int i = 0; i < labels_rhs.length; i++)
            {
                labels_rhs[i].setHorizontalAlignment(SwingConstants.RIGHT);
            }
            // Every value field is read-only; the panel only displays data.
            for (int i = 0; i < text.length; i++)
            {
                text[i].setEditable(false);
            }

            // The id label and field are hidden together; GridBagLayout ignores invisible
            // components, so row 0 then takes no space.
            idLabel.setVisible(connIDVisible);
            idText.setVisible(connIDVisible);

            // add in all the components...
            GridBagConstraints labelConstraints =
                    new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.EAST,
                            GridBagConstraints.NONE, new Insets(0, 0, 4, 4), 0, 0);
            innerPanel.add(idLabel, labelConstraints);
            Insets internalTextInsets = new Insets(0, 0, 4, 4);
            Insets externalTextInsets = new Insets(0, 0, 4, 0);
            // The id field spans columns 1 to 3 with no right inset; after it, the left fields
            // take one column each, with a 4-pixel right gap and no fill.
            GridBagConstraints textConstraints =
                    new GridBagConstraints(1, 0, 3, 1, 1.0, 0.0, GridBagConstraints.WEST,
                            GridBagConstraints.HORIZONTAL, externalTextInsets, 0, 0);
            innerPanel.add(idText, textConstraints);
            textConstraints.gridwidth = 1;
            textConstraints.insets = internalTextInsets;
            textConstraints.fill = GridBagConstraints.NONE;

            // Grid: columns 0 and 1 hold from, to and VCID in rows 1 to 3, and columns 2 and 3
            // hold rate, type and SVID in the same rows.
            labelConstraints.gridx = 0;
            textConstraints.gridx = 1;
            labelConstraints.gridy = 1;
            textConstraints.gridy = 1;
            innerPanel.add(baseFromLabel, labelConstraints);
            innerPanel.add(baseFromText, textConstraints);
            labelConstraints.gridy = 2;
            textConstraints.gridy = 2;

            innerPanel.add(baseToLabel, labelConstraints);
            innerPanel.add(baseToText, textConstraints);
            labelConstraints.gridy = 3;
            textConstraints.gridy = 3;
            innerPanel.add(vcidLabel, labelConstraints);
            innerPanel.add(vcidText, textConstraints);
            labelConstraints.gridy = 4;
            textConstraints.gridy = 4;

            labelConstraints.gridx = 2;
            textConstraints.gridx = 3;
            // Right-column fields stretch horizontally and, at the panel's right edge, use no
            // right inset.
            textConstraints.insets = externalTextInsets;
            textConstraints.fill = GridBagConstraints.HORIZONTAL;

            labelConstraints.gridy = 1;
            textConstraints.gridy = 1;
            innerPanel.add(rateLabel, labelConstraints);
            innerPanel.add(rateText, textConstraints);
            labelConstraints.gridy = 2;
            textConstraints.gridy = 2;

            innerPanel.add(typeLabel, labelConstraints);
            innerPanel.add(typeText, textConstraints);
            labelConstraints.gridy = 3;
            textConstraints.gridy = 3;
            innerPanel.add(svidLabel, labelConstraints);
            innerPanel.add(svidText, textConstraints);
        }

        return innerPanel;
    }

    /**
     * The connection's rate and type must be non-null, since toString is called on both.
     */
    private void setBaseFields(EVPLCrossConnection xcon)
    {
        idText.setText(xcon.getConnID());
        rateText.setText(xcon.getRate().toString());
        typeText.setText(xcon.type.toString());
    } // setBaseFields

    /**
     * from, to, vcid and svid must also be non-null here; each label is reset to its fixed text
     * before its value is set.
     */
    public void setFields(EVPLCrossConnection xcon)
    {
        clearFields();
        if (xcon == null)
            return;

        setBaseFields(xcon);

        baseFromLabel.setText(L_FROM);
        // Endpoint strings are shown through VikingId.getDisplayString rather than as raw strings.
        baseFromText.setText(VikingId.getDisplayString(xcon.from.toString()));

        baseToLabel.setText(L_TO);
        baseToText.setText(VikingId.getDisplayString(xcon.to.toString()));

        vcidLabel.setText(L_VCID);
        vcidText.setText(xcon.vcid.toString());

        svidLabel.setText(L_SVID);
        svidText.setText(xcon.svid.toString());
    } // setFields

    public void clearFields()
    {
        // Each field is set to the bundle's cc.emptyString entry rather than to a literal empty
        // string.
        for (int i = 0; i < text.length; i++)
            text[i].setText(bundle.getStringSafely("cc.emptyString"));
    }

} // DetailsGeneralEVPLConnections
