package com.jalnovel.optical.metro.genericapps.doc;

import com.jalnovel.common.selfdescription.util.FieldParameter;
import com.jalnovel.common.widgets.ResourceAdapter;
import com.jalnovel.common.widgets.WidgetUtilities;
import com.jalnovel.common.widgets.entry.ReplacingDocumentListener;
import com.jalnovel.tnui.widgets.GenericEditDialog;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Presents a dialog that allows a parameter to be modified/chosen from some
 * list. A (semi-)generated/common procedure is used to check for changes during
 * editing and if 'ok' or 'apply' have been pressed.
 * <p>If the view data as passed via calls to {@link #setViewData(DOCInstance)} is
 * 'null' when processing the 'ok'/'apply' call then no data is assumed to
 * exist (i.e. the user is creating/adding a new setting) and a new
 * {@link DOCInstance} object should be created.
 *
 */
public abstract class DialogControlSettingsEdit extends ControlBase<DOCInstance> {

	/**
	 * Copies the list so later changes by the caller are not seen, and wraps it so subclasses
	 * reading it through getFieldParameters cannot change it; a null list becomes an empty list,
	 * so the dialog shows no fields.
	 */
	public DialogControlSettingsEdit(AppControlI aControl, ResourceAdapter aBundle, List<FieldParameter> aFields) {

		super(aControl);
		bundle = aBundle;

		if (aFields == null) {
			fields = Collections.emptyList();

		} else {
			fields = Collections.unmodifiableList(new ArrayList<FieldParameter>(
					aFields));
		}
	}

	/**
	 * Adds lists items to a combo box if needed.
	 * @param aField the combo box
	 * @param aInfo the field
	 */
	protected abstract void addItemsToField(JComboBox aField,
			FieldParameter aInfo);

	/**
	 * Inform the child class of the previous selected value.
	 * This method is only called for a combo box whose name matches the
	 * localized text of the "DOC_Mode" key i.e. the option mode field.
	 * 
	 * @param aPreviousSelectedValue
	 *            previously selected option mode
	 */
	protected abstract void setPreviousSelectedValue(final String aPreviousSelectedValue);

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void cleanUp() {
		// The dialog is hidden before bundle and fields are cleared, because hiding it clears the
		// busy state while the control is still operational.
		dialogCancel();
		bundle = null;
		fields = null;
	}

	/**
	 * Creates the panel that will be used within the dialog. Defaults to using
	 * label and editable field controls. Will be called from
	 * {@link #showDialog()}.
	 *
	 * @param aFieldList
	 *            list of fields to display
	 * @param aBundle
	 *            resource bundle used for labels etc
	 * @return panel that will be used within the dialog.
	 */
	protected ViewFieldsPanel createDialogPanel(
			final List<FieldParameter> aFieldList,
			final ResourceAdapter aBundle) {

		return new ViewFieldsPanel(aFieldList, aBundle);
	}

	/**
	 * Internal method to unregister displaying the help for the dialog
	 * @param aDialog dialog with which to unregister help
	 * @param aButton help button
	 */
	protected abstract void deregisterDialogHelp(final JDialog aDialog,
			final JButton aButton);

	/**
	 * Internal method to take the necessary actions and then hide the dialog
	 * to cancel the editing session.
	 */
	protected void dialogCancel() {
		// With no dialog open, nothing is hidden and the busy state is left as it is.
		if (dialog != null) {
			dialog.setVisible(false);
			setBusy(false);
		}
	}

	/**
	 * Perform any relevant processing for the 'OK' and 'Apply' buttons
	 * and decide if the dialog should be hidden.
	 *
	 * @param aEvent event that was fired
	 * @param aIsOkPressed true if the 'OK' button was used, false means it was
	 *        the 'Apply' button
	 * @param aContent panel added to the dialog
	 * @param aFieldList the list of fields used to generate the panel
	 */
	protected abstract void dialogWork(final ActionEvent aEvent,
			boolean aIsOkPressed, ViewFieldsPanel aContent,
			List<FieldParameter> aFieldList);

	/**
	 * Remove any necessary settings/components such as listeners after the
	 * dialog has been closed.
	 *
	 * @param aContent
	 *            panel added to the dialog
	 */
	protected void fieldCleanUp(ViewFieldsPanel aContent) {
		// do nothing so children can just override if they want to clean
		// anything up
	}

	/**
	 * Perform any pre-initialization required for the fields that will appear
	 * in the displayed dialog. This does not show fields as that occurs after
	 * this method.
	 *
	 * @param aContent
	 *            panel added to dialog
	 * @param aData
	 *            currently applicable data
	 */
	protected void fieldInitialize(ViewFieldsPanel aContent, DOCInstance aData) {

		if (aContent == null) {
			return;
		}

		JComponent field;
		String dataKey;

		if (fields != null) {
			for (FieldParameter info : fields) {
				if (info == null) {
					continue;
				}

				// Fields are looked up by key, so a parameter with no matching component on the
				// panel is skipped without error.
				field = aContent.getField(info.getKey());
				if (field == null) {
					continue;
				}

				if (field instanceof JComboBox) {
					final JComboBox cb = (JComboBox)field;
					// Items must be added before resizing, because the width is worked out from
					// the longest item text.
					addItemsToField(cb, info);
					resizeField(cb);
					// Listeners are added before the initial value is set, so selecting or typing
					// that value runs updateOKButton; it returns at once while dialog is still
					// null.
					cb.addItemListener(getFieldItemListener());

				} else if (field instanceof JTextField) {
					final JTextField editBox = (JTextField)field;
					editBox.getDocument().
							addDocumentListener(getFieldDocumentListener());
				}

				// With no data, updateField falls back to the field's default content, which is
				// the create/add case.
				dataKey = null;
				if (aData != null) {
					dataKey = aData.getProperty(info.getKey());
				}
				updateField(field, dataKey, info);
			}

			// want to check the list of fields by key so the right order of field is followed
			for (final FieldParameter ff : fields) {
				final JComponent comp = aContent.getField(ff.getKey());
				if (comp instanceof JComboBox) {
					final JComboBox cb = (JComboBox)comp;
					// The combo's component name is compared with the localized "DOC_Mode" text,
					// ignoring case, so it depends on the panel naming its fields with that text.
					if(cb.getName().equalsIgnoreCase(bundle.getStringSafely("DOC_Mode"))) {
						setPreviousSelectedValue(cb.getSelectedItem().toString());
					}
				}
			}
		}
	}

	/**
	 * Obtain the action listener to be used for detecting when the user pressed
	 * the 'Apply' button.
	 *
	 * @return apply action listener
	 */
	protected final ActionListener getApplyListener() {
		if (applyListener == null) {
			applyListener = new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent aEvent) {
					try {
						// Ignores clicks that arrive after cleanUp or when the control is no
						// longer operational.
						if (!isOperational()) {
							return;
						}

						dialogWork(aEvent, false,
								(ViewFieldsPanel)dialog.getContent(), fields);

					} catch (RuntimeException e) {
						// On failure, the button that fired is enabled again and the busy state is
						// cleared, so the dialog stays usable.
						e.printStackTrace();
						if (aEvent.getSource() instanceof JButton) {
							((JButton)aEvent.getSource()).setEnabled(true);
						}
						setBusy(false);
					}
				}
			};
		}
		return applyListener;
	}

	/**
	 * Obtain the action listener to be used for detecting when the user pressed
	 * the 'Cancel' button.
	 *
	 * @return cancel action listener
	 */
	protected final ActionListener getCancelListener() {
		if (cancelListener == null) {
			cancelListener = new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent aE) {
					try {
						if (isOperational()) {
							dialogCancel();
						}
					} catch (RuntimeException e) {
						e.printStackTrace();
					}
				}
			};
		}
		return cancelListener;
	}

	/**
	 * Obtain the GUI dialog that is used for showing the fields to the
	 * user.
	 *
	 * @return dialog that is used; null if currently not in use
	 */
	protected final JDialog getDialog() {
		return dialog;
	}

	/**
	 * Obtains the title to use for the dialog.
	 * This will be called by {@link #showDialog()} to obtain the title to use
	 * for the dialog.
	 *
	 * @return title of the dialog
	 */
	protected abstract String getDialogTitle();

	/**
	 * Obtain the document listener that is to be used for the text field
	 * controls. This listener will react to changes in the contents of the text
	 * field components.
	 *
	 * @return listener used for text fields
	 */
	protected final DocumentListener getFieldDocumentListener() {
		if (fieldDocumentListener == null) {
			// One listener is created lazily and shared by every text field, so it can be removed
			// by the same reference.
			fieldDocumentListener = new ReplacingDocumentListener() {
				@Override
				public void documentChanged(DocumentEvent aEvent) {
					try {
						// Any edit to a text field checks the fields again and updates the OK and
						// Apply buttons.
						updateOKButton();
					} catch (RuntimeException e) {
						e.printStackTrace();
					}
				}
			};
		}
		return fieldDocumentListener;
	}

	/**
	 * Obtain the item listener that is to be used for the drop-down controls.
	 * This listener will react to changes in the state of a drop-down control.
	 *
	 * @return listener used for drop-down controls
	 */
	protected final ItemListener getFieldItemListener() {
		if (fieldItemListener == null) {
			fieldItemListener = new ItemListener() {
				@Override
				public void itemStateChanged(ItemEvent aE) {
					try {
						// Both selecting and deselecting fire this listener, so one combo change
						// runs validation twice.
						updateOKButton();
					} catch (RuntimeException e) {
						e.printStackTrace();
					}
				}
			};
		}
		return fieldItemListener;
	}

	/**
	 * Obtain the list of fields used to generate the internal/original panel.
	 *
	 * @return list of fields
	 */
	protected List<FieldParameter> getFieldParameters() {
		return fields;
	}

	/**
	 * Obtain the item that is applicable for the given control.
	 *
	 * @param aField
	 *            field to find what matches
	 * @param aInfo
	 *            info about the field
	 * @param aDataKey
	 *            value to use from the data object
	 *
	 * @return item that matches; null if no items exist or no applicable item
	 *         was found
	 */
	protected abstract Object getItem(final JComboBox aField,
			final FieldParameter aInfo, final String aDataKey);

	/**
	 * Obtain the action listener to be used for detecting when the user pressed
	 * the 'OK' button.
	 *
	 * @return OK button action listener
	 */
	protected final ActionListener getOkListener() {
		if (okListener == null) {
			okListener = new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent aEvent) {
					try {
						if (!isOperational()) {
							return;
						}

						dialogWork(aEvent, true,
								(ViewFieldsPanel)dialog.getContent(), fields);

					} catch (RuntimeException e) {
						e.printStackTrace();
						if (aEvent.getSource() instanceof JButton) {
							((JButton)aEvent.getSource()).setEnabled(true);
						}
						setBusy(false);
					}
				}
			};
		}

		return okListener;
	}

	/**
	 * Obtain the text that is applicable for the given control.
	 *
	 * @param aInfo
	 *            info about the field
	 * @param aDataKey
	 *            value to use from the data object
	 *
	 * @return text that matches
	 */
	protected abstract String getText(final FieldParameter aInfo,
			final String aDataKey);

	/**
	 * Determines if the child class has help for the dialog or not.
	 * @return true if help is available for the dialog, false otherwise.
	 */
	protected abstract boolean isHelpSupported();

	/**
	 * Internal method to register displaying the help for the dialog
	 * @param aDialog dialog with which to register help
	 * @param aButton help button
	 */
	protected abstract void registerDialogHelp(final JDialog aDialog,
			final JButton aButton);

	/**
	 * If necessary, will determine and set the item list width of the given
	 * field.
	 *
	 * @param aField
	 *            field to be ammended/resized
	 */
	private void resizeField(JComboBox aField) {
		if (aField == null) {
			return;
		}

		// want to add the width of an extra character to the actual width
		int maxLength = 0;
		final int itemCount = aField.getItemCount();
		int itemLength = 0;
		Object item;

		for (int i = 0; i < itemCount; i++) {
			item = aField.getItemAt(i);
			if (item == null) {
				continue;
			}

			itemLength = item.toString().length();
			if (itemLength > maxLength) {
				maxLength = itemLength;
			}
		}

		// If every item is null or empty, the combo keeps its default size.
		if (maxLength > 0) {
			maxLength++;

			// want to force specific width...
			final char[] fill = new char[maxLength];
			Arrays.fill(fill, FILL_CHAR);
			final StringBuilder sb = new StringBuilder(maxLength);
			sb.append(fill);

			// The preferred size is cleared first so getPreferredSize is worked out again from the
			// new prototype instead of returning the old fixed value.
			aField.setPreferredSize(null);
			aField.setPrototypeDisplayValue(sb.toString());
			final Dimension dim = aField.getPreferredSize();
			// fixed height of 21 for the drop down control
			aField.setPreferredSize(new Dimension(dim.width, 21));
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setBusy(boolean aState) {
		// Once the control is no longer operational, the busy state is not changed.
		if (!isOperational()) {
			return;
		}

		// The busy state is passed on only when it changes, so repeated calls do not reach the
		// dialog or the parent again.
		if (dialogBusy != aState) {
			dialogBusy = aState;

			if (dialog != null) {
				dialog.setBusy(dialogBusy);
			}

			super.setBusy(dialogBusy);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setViewData(DOCInstance aData) {
		// Data set after the control stops being operational is ignored.
		if (!isOperational()) {
			return;
		}

		data = aData;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setViewEnable(boolean aEnable) {
		// no implementation
	}

	/**
	 * Show the window with the data that has been set via
	 * {@link #setViewData(DOCInstance)}.
	 */
	public void showDialog() {
		// The panel is built again on every call, so fields from an earlier showing are not
		// reused.
		ViewFieldsPanel dialogPanel = createDialogPanel(fields, bundle);

		// dialog objects: 1 = OK, 2 = cancel, 3 = apply, 4 = help
		dialog = new GenericEditDialog(getControl().getParent(),
				getDialogTitle(), true, dialogPanel);
		dialog.getObject(1).setEnabled(false);
		dialog.getObject(2).setEnabled(true);
		dialog.getObject(3)
				.setVisible(false);

		final JButton helpButton = (JButton)dialog
				.getObject(4);
		helpButton.setVisible(isHelpSupported());
		if (isHelpSupported()) {
			helpButton.setEnabled(true);
			registerDialogHelp(dialog, helpButton);
		}

		// Each listener is stored in a local so exactly the same instance is removed after the
		// dialog closes.
		final ActionListener localOkListener = getOkListener();
		checkAndAddActionListener(
				(JButton)dialog.getObject(1),
				localOkListener);
		final ActionListener localCancelListener = getCancelListener();
		checkAndAddActionListener(
				(JButton)dialog
						.getObject(2),
				localCancelListener);
		final ActionListener localApplyListener = getApplyListener();
		checkAndAddActionListener(
				(JButton)dialog.getObject(3),
				localApplyListener);

		// Fields are filled before the first validation, so OK reflects the loaded values.
		fieldInitialize(dialogPanel, data);
		updateOKButton();

		WidgetUtilities.setDialogSize(dialog);

		// The dialog is modal, so this call blocks until it is hidden; everything after it is
		// teardown.
		dialog.setVisible(true);

		fieldCleanUp(dialogPanel);

		checkAndRemoveActionListener((JButton)dialog
				.getObject(1), localOkListener);
		checkAndRemoveActionListener((JButton)dialog
				.getObject(2),
				localCancelListener);
		checkAndRemoveActionListener((JButton)dialog
				.getObject(3),
				localApplyListener);


		// Help is deregistered only when it was registered, which depends on isHelpSupported
		// giving the same answer both times.
		if (isHelpSupported()) {
			deregisterDialogHelp(dialog, helpButton);
		}

		dialog.dispose();
		dialogPanel = null;
		// While dialog is null, updateOKButton and dialogCancel do nothing.
		dialog = null;
	}

	/**
	 * Set some content on the given field.
	 *
	 * @param aField field GUI control
	 * @param aDataKey data key/value to use if needed
	 * @param aInfo field display/data info
	 */
	protected void updateField(JComponent aField, String aDataKey,
			FieldParameter aInfo) {
		if (aField instanceof JComboBox) {
			final JComboBox cb = (JComboBox)aField;

			Object item = null;
			// A null data value means the field's default content is used to choose the item.
			if (aDataKey == null) {
				item = getItem(cb, aInfo, aInfo.getDefaultContent());

			} else {
				item = getItem(cb, aInfo, aDataKey);
			}

			if (item != null) {
				cb.setSelectedItem(item);

			} else if (cb.getItemCount() >= 1) {
				cb.setSelectedIndex(0);
			}

		} else if (aField instanceof JTextField) {
			String localizedText = "";

			if (aDataKey == null) {
				localizedText = getText(aInfo, aInfo.getDefaultContent());

			} else {
				localizedText = getText(aInfo, aDataKey);
			}

			if (localizedText != null) {
				// The text is trimmed here so it compares the same way validateFields trims the
				// expected text.
				localizedText = localizedText.trim();
			}
			checkAndSetTextOnField(aField, localizedText);
		}
	}

	/**
	 * Set the enabled state of the OK and apply buttons to the result of
	 * {@link #validateFields(ViewFieldsPanel)} being executed with the
	 * dialog's content pane.
	 */
	private void updateOKButton() {
		if (dialog == null) {
			return;
		}

		boolean enable = false;
		try {
			// A validation exception is treated as invalid, so OK and Apply are disabled.
			enable = validateFields((ViewFieldsPanel)dialog.getContent());
		} catch (RuntimeException e) {
			e.printStackTrace();
		}

		dialog.getObject(1).setEnabled(enable);
		dialog.getObject(3)
				.setEnabled(enable);
	}

	/**
	 * Determine if the fields contain all data that need to be populated as
	 * well as determining if the an item has been changed from the current
	 * data. Some rules applied:
	 * <UL>
	 * <LI>All fields marked as mandatory must have content: <UL>
	 * <LI><I>text field</I> - cannot be empty after trimming of white-space</LI>
	 * <LI><I>combo box</I> - item selected must not be null</LI> </UL></LI>
	 *
	 * <LI>If not matching data <I><B>and</B></I> the field is enabled then
	 * method will return true. See below for details of what contributes
	 * toward the data being different: <UL>
	 * <LI><I>text field</I> - current content must not equal assigned
	 * trimmed field reported</LI>
	 * <LI><I>combo box</I> - selected item must not be the same as the item
	 * matching data for field</LI> </UL></LI> </UL>
	 *
	 * @param aContent
	 *            panel added to the dialog to check fields
	 * @return true if the fields contain all data to be populated and the field
	 *         differs from the current value; false if one or more fields are
	 *         mandatory and do not have contents or if all data has not been
	 *         changed
	 */
	protected boolean validateFields(ViewFieldsPanel aContent) {
		if (aContent == null) {
			return false;
		}

		boolean changed = false;
		String dataKey;
		JComponent field;
		// Returns false as soon as one mandatory field is empty; otherwise returns true only when
		// at least one enabled field differs from the data.
		for (FieldParameter info : fields) {
			if (info == null || !info.isField()) {
				continue;
			}

			field = aContent.getField(info.getKey());
			// Disabled fields are not checked for mandatory content and do not count as changes.
			if (field == null || !field.isEnabled()) {
				continue;
			}

			dataKey = null;
			if (data != null) {
				dataKey = data.getProperty(info.getKey());
			}

			if (field instanceof JComboBox) {
				final JComboBox cb = (JComboBox)field;

				Object cbSelection = cb.getSelectedItem();
				if (info.isMandatory() && cbSelection == null) {
					return false;
				}

				Object defaultItem = getItem(cb, info, dataKey);
				// The items are compared by reference, so getItem must return the same item object
				// that is held in the combo for an unchanged selection to count as unchanged.
				changed = changed || (defaultItem != cbSelection);

			} else if (field instanceof JTextField) {
				final JTextField tf = (JTextField)field;

				// Read-only text fields are not checked for mandatory content and do not count as
				// changes.
				if (tf.isEditable()) {
					String tfText = tf.getText().trim();
					if (info.isMandatory() && tfText.length() <= 0) {
						return false;
					}

					String defaultText = getText(info, dataKey);
					if (defaultText != null) {
						defaultText = defaultText.trim();
					}

					// The untrimmed text is compared, so added surrounding spaces count as a
					// change; a null default always counts as a change.
					changed = changed || !tf.getText().equals(defaultText);
				}
			}
		}

		return changed;
	}

	private static final char FILL_CHAR = 'W';

	/**
	 * Whether the dialog is currently busy
	 */
	private boolean dialogBusy;

	/**
	 * Resource bundle used for labels etc
	 */
	private ResourceAdapter bundle;

	/**
	 * Generated list of fields
	 */
	private List<FieldParameter> fields;

	/**
	 * Current data associated with this control
	 */
	private DOCInstance data;

	/**
	 * The main GUI window
	 */
	private GenericEditDialog dialog;

	/**
	 * Action listener used for detecting when the user pressed the
	 * 'Apply' button
	 */
	private ActionListener applyListener;

	/**
	 * Action listener used for detecting when the user pressed the
	 * 'OK' button
	 */
	private ActionListener okListener;

	/**
	 * Action listener used for detecting when the user pressed the
	 * 'Cancel' button
	 */
	private ActionListener cancelListener;

	/**
	 * Document listener to be used on text fields
	 */
	private DocumentListener fieldDocumentListener;

	/**
	 * Item listener to be used on the drop down controls
	 */
	private ItemListener fieldItemListener;
}
