package com.jalnovel.optical.metro.genericapps.doc;

import com.jalnovel.common.selfdescription.util.FieldParameter;
import com.jalnovel.common.selfdescription.util.FieldRangedNumericParameter;
import com.jalnovel.common.selfdescription.util.FieldRangedStringParameter;
import com.jalnovel.common.widgets.ResourceAdapter;
import com.jalnovel.common.widgets.WidgetConstantsI;
import com.jalnovel.common.widgets.entry.AsciiFilterDocument;
import com.jalnovel.common.widgets.entry.DoubleFilterDocument;
import com.jalnovel.common.widgets.entry.JMarginTextField;
import com.jalnovel.common.widgets.entry.LongFilterDocument;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;
import javax.swing.text.Document;

/**
 * This panel is responsible for displaying the configurable fields associated
 * with a given DOC view context. This means that this class layout and
 * formatting of these fields as well as creation of the text labels associated
 * with these fields. This class has a public interface to enable its state to
 * be queried and updated by controller classes.
 * <p>
 */
public class ViewFieldsPanel extends JPanel {
	private static final long serialVersionUID = 3859019830633257156L;

	private ResourceAdapter bundle;
	/** Lists of fields for this view */
	private List<FieldParameter> fields;
	private MessageFormat labelFormat;
	private MessageFormat mandatoryLabelFormat;
	/** Maps field keys onto GUI components */
	private HashMap<String, JComponent> mapFields = new HashMap<String, JComponent>();
	/** Maps field keys onto GUI labels */
	private HashMap<String, JLabel> mapLabels = new HashMap<String, JLabel>();

	/**
	 * Creates a panel corresponding to aFieldList. The constructor builds and
	 * lays out GUI components but does not attach listeners or alter their
	 * behaviour in iterative calls, controller classes should be used for
	 * adding listeners and querying/updating panel state.
	 * <p>
	 * @param aFieldList
	 *            all parameter fields to display for a given view
	 * @param aBundle
	 *            Resource adapter from which to get text.
	 */
	protected ViewFieldsPanel(final List<FieldParameter> aFieldList, final ResourceAdapter aBundle) {
		bundle = aBundle;
		// A null list becomes an empty list, and a given list is wrapped read-only, so the panel
		// never changes the caller's list.
		if (null == aFieldList) {
			fields = Collections.emptyList();
		} else {
			fields = Collections.unmodifiableList(aFieldList);
		}

		MessageFormat localFormat;
		// If the bundle pattern is malformed, the panel falls back to "{0}", which shows the label
		// text unchanged instead of failing construction. The mandatory format below does the
		// same.
		try {
			localFormat = new MessageFormat(bundle.getStringSafely("DOC_FORMAT_LABEL"));
		} catch (final IllegalArgumentException e) {
			e.printStackTrace();
			localFormat = new MessageFormat("{0}");
		}
		labelFormat = localFormat;

		try {
			localFormat = new MessageFormat(bundle.getStringSafely("DOC_FORMAT_MANDATORY_LABEL"));
		} catch (final IllegalArgumentException e) {
			e.printStackTrace();
			localFormat = new MessageFormat("{0}");
		}
		mandatoryLabelFormat = localFormat;
		initializeView();
	}

	/**
	 * Creates combo box.
	 * <p>
	 * @param aString
	 *            name of combo box, being the key name in mapping hash
	 * @param editable
	 *            identifies whether the combo box should be editable
	 * @return created field
	 */
	private JComboBox createComboBox(final String aString, final boolean editable) {
		final JComboBox field = new JComboBox();
		field.setName(aString);
		field.setEnabled(true);
		field.setEditable(editable);
		if (editable) {
			final JMarginTextField editor = new JMarginTextField();
			editor.setBorder(new EmptyBorder(WidgetConstantsI.MARGIN_INSET));
			field.setEditor(editor);
		}
		// Fixed 75 by 21 preferred size, matching the button height used elsewhere in these
		// panels.
		field.setPreferredSize(new Dimension(75, 21));
		return field;
	}

	/**
	 * Creates a GUI component field given the contents of the specified
	 * FieldParameter.
	 * <p>
	 * @param fieldParam
	 *            provides field contents and displayed information
	 * @return field, or null if it couldn't be created
	 */
	private JComponent createField(final FieldParameter fieldParam) {
		if (null == fieldParam) {
			return null;
		}
		JComponent componentField = null;
		if (fieldParam.isField()) {
			// Field types other than DROPDOWN and TEXT give null. initializeView maps that null
			// but leaves it out of the layout.
			switch (fieldParam.getFieldType()) {
			case DROPDOWN:
				componentField = createComboBox(fieldParam.getKey(), fieldParam.isEditable());
				break;
			case TEXT:
				// Ranged parameters get filtered documents. A numeric range goes to the numeric
				// overload and a string range goes to the length-limited one.
				if (fieldParam instanceof FieldRangedNumericParameter) {
					final FieldRangedNumericParameter frnp = (FieldRangedNumericParameter) fieldParam;
					componentField = createTextField(fieldParam.getKey(), frnp.getContent().getMinValue(), frnp.getContent().getMaxValue(), frnp
							.getContent().getDecPlaces(), frnp.getContent().isSupportsNegative(), fieldParam.isEditable());
				} else if (fieldParam instanceof FieldRangedStringParameter) {
					final FieldRangedStringParameter frsp = (FieldRangedStringParameter) fieldParam;
					componentField = createTextField(fieldParam.getKey(), frsp.getContent().getMaxLength(), fieldParam.isEditable());
				} else {
					componentField = createTextField(fieldParam.getKey(), fieldParam.isEditable());
				}
				break;
			default:
				break;
			}
		}
		return componentField;
	}

	/**
	 * Creates an appropriate display version of a label using a message
	 * format.
	 * <p>
	 * @param baseText
	 *            label text
	 * @param mandatory
	 *            whether the mandatory label format is used
	 * @return display label text
	 */
	private String createLabelText(final String baseText, final boolean mandatory) {
		String text = baseText;
		if (null == text) {
			text = "";
		}
		MessageFormat format = labelFormat;
		if (mandatory) {
			format = mandatoryLabelFormat;
		}
		// The base text is used as a bundle key, not shown as is, and the result fills placeholder
		// {0} of the chosen format.
		return format.format(new Object[] { bundle.getStringSafely(text) });
	}

	/**
	 * Creates a simple text field.
	 * <p>
	 * @param aString
	 *            name of text field, being the key name in mapping hash
	 * @param editable
	 *            identifies whether the text field should be editable
	 * @return created field
	 */
	private JMarginTextField createTextField(final String aString, final boolean editable) {
		final JMarginTextField field = new JMarginTextField();
		field.setName(aString);
		field.setEnabled(true);
		field.setEditable(editable);
		final AsciiFilterDocument doc = new AsciiFilterDocument();
		field.setDocument(doc);
		return field;
	}

	/**
	 * Creates a numeric text field.
	 * <p>
	 * @param aString
	 *            name of text field, being the key name in mapping hash
	 * @param minValue
	 *            Minimum numeric value allowed in field
	 * @param maxValue
	 *            Maximum numeric value allowed value in field
	 * @param decimalPlaces
	 *            The number of decimal places to use.
	 * @param negativeSupported
	 *            When true negative numbers will be accepted.
	 * @param editable
	 *            identifies whether the text field should be editable
	 * @return created field
	 */
	private JMarginTextField createTextField(final String aString, final double minValue, final double maxValue, final int decimalPlaces,
			final boolean negativeSupported, final boolean editable) {
		final JMarginTextField field = new JMarginTextField();
		field.setName(aString);
		field.setEnabled(true);
		field.setEditable(editable);

		final Document fieldDoc;
		// With zero or negative decimal places the field accepts whole numbers only. In that case
		// the double bounds are truncated toward zero, so a minimum of 1.9 becomes 1 and -1.9
		// becomes -1.
		if (decimalPlaces <= 0) {
			final LongFilterDocument doc = new LongFilterDocument();
			doc.setMinValue((long) minValue);
			doc.setMaxValue((long) maxValue);
			// The positive-only flag is the inverse of negativeSupported.
			doc.setPositiveOnly(!negativeSupported);
			fieldDoc = doc;
		} else {
			final DoubleFilterDocument doc = new DoubleFilterDocument();
			doc.setMinValue(minValue);
			doc.setMaxValue(maxValue);
			doc.setDecPlaces(decimalPlaces);
			doc.setPositiveOnly(!negativeSupported);
			fieldDoc = doc;
		}
		field.setDocument(fieldDoc);
		return field;
	}

	/**
	 * Creates an alphanumeric text field limited to a specified maximum number
	 * of characters.
	 * <p>
	 * @param aString
	 *            name of text field, being the key name in mapping hash
	 * @param length
	 *            maximum number of chars allowed in field
	 * @param editable
	 *            identifies whether the text field should be editable
	 * @return created field
	 */
	private JMarginTextField createTextField(final String aString, final int length, final boolean editable) {
		// Integer.MAX_VALUE means no length limit, so the field is built with no character cap.
		if (Integer.MAX_VALUE == length) {
			return createTextField(aString, editable);
		}
		final JMarginTextField field = new JMarginTextField();
		field.setName(aString);
		field.setEnabled(true);
		field.setEditable(editable);
		final AsciiFilterDocument doc = new AsciiFilterDocument();
		doc.setMaxChars(length);
		field.setDocument(doc);
		return field;
	}

	/**
	 * Gets field component associated by mapping with key.
	 * <p>
	 * @param aKey
	 *            used as map key
	 * @return field component or null if one is not associated with the key
	 */
	public JComponent getField(final String aKey) {
		return mapFields.get(aKey);
	}

	/**
	 * Gets label component associated by mapping with key.
	 * <p>
	 * @param aKey
	 *            used as map key
	 * @return label component or null if one is not associated with the key
	 */
	public JLabel getLabel(final String aKey) {
		return mapLabels.get(aKey);
	}

	/**
	 * Lays out components on panel. Does not attach listeners or alter their
	 * behaviour in iterative calls, controller classes should be used for this.
	 */
	protected void initializeView() {
		setName("ViewSettingsPanel");
		setLayout(new GridBagLayout());

		// if there are no fields to show then just add a component to layout
		// manager so it doesn't complain on null rows & columns
		if (fields.isEmpty()) {
			final GridBagConstraints gbc = new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
					new Insets(0, 0, 0, 0), 0, 0);
			add(new JLabel(""), gbc);
			return;
		}
		final int size = fields.size();
		int topInset = 4;
		// Start the group state from the first entry, so the first row gets the normal 4 pixel gap
		// instead of the 14 pixel one. If that first entry is null, this line throws.
		boolean inKeyGroup = fields.get(0).isKeyField();
		for (int i = 0; i < size; i++) {
			final FieldParameter info = fields.get(i);
			// A null entry is skipped, but its row index stays unused, so it leaves no visible
			// gap.
			if (null == info) {
				continue;
			}
			// group together columns containing characterized field keys and
			// containing field values
			if (inKeyGroup) {
				if (!info.isKeyField()) {
					topInset = 14;
				} else {
					topInset = 4;
				}
			} else {
				if (info.isKeyField()) {
					topInset = 14;
				} else {
					topInset = 4;
				}
			}
			inKeyGroup = info.isKeyField();

			JLabel label = null;
			if (info.isLabel()) {
				label = new JLabel(createLabelText(info.getLabel(), info.isMandatory()));

				final GridBagConstraints gbc = new GridBagConstraints(0, i, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHEAST, GridBagConstraints.NONE,
						new Insets(topInset, 4, 0, 4), 0, 0);
				add(label, gbc);

			}
			// The key is mapped even when there is no label, so getLabel returns null for entries
			// that have no label. The field map below works the same way.
			mapLabels.put(info.getKey(), label);

			JComponent field = null;
			if (info.isField()) {
				field = createField(info);
				// The field column takes all extra width, while the label column stays at its
				// preferred width.
				final GridBagConstraints gbc = new GridBagConstraints(1, i, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
						new Insets(topInset, 0, 0, 4), 0, 0);
				if (null != field) {
					add(field, gbc);
				}
			}
			mapFields.put(info.getKey(), field);
		}
	}

}
