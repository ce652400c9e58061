package com.jalnovel.common.preferences.view;

import java.text.MessageFormat;

/**
 * Result from the validate of a PreferenceViewModelI view.
 */
public class PreferenceResult implements PreferenceResource {

	/**
	 * Format for handling errors.
	 */
	private static final MessageFormat PREF_ERR_FORMAT = prefBundle.getFormat("pref.result.err.format");

	/** The success flag (true if no error message was given). */
	private final boolean pass;

	/** The internal field -- error message from the view. */
	private final String errorMsg;

	/** The internal field -- view title which generated this preferences error. */
	private final String preferenceTitle;

	/** The internal field -- formatted title + (error message). */
	private final String errorText;

	public PreferenceResult(String aPreferenceTitle) {
		// An empty error message means success.
		this(aPreferenceTitle, "");

	}

	/**
	 * The title is never null, because a missing title is replaced with the unknown-view text. A
	 * null or empty error message counts as success, and in that case the error message and error
	 * text are both empty strings, never null.
	 */
	public PreferenceResult(String aPreferenceTitle, String anErrorMsg) {
		// Check values.
		if (aPreferenceTitle == null) {
			// Assign a placeholder title so the title is never null.
			this.preferenceTitle = prefBundle.getStringSafely("pref.result.err.unknownView");
		} else {
			this.preferenceTitle = aPreferenceTitle;
		}

		this.pass = ((anErrorMsg == null) || (anErrorMsg.length() == 0));
		if (this.pass) {
			// Success, set all fail related stuff to empty strings.
			this.errorMsg = "";
			this.errorText = "";
		} else {
			this.errorMsg = anErrorMsg;
			String someText = null;
			try {
				// This produces the title, " :", a newline, and then the message. For example,
				// "Startup" and "bad path" give "Startup :\nbad path".
				someText = PREF_ERR_FORMAT.format(new Object[] {this.preferenceTitle, this.errorMsg});
			} catch (RuntimeException e) {
				// If formatting fails, the fallback keeps the same title prefix but swaps the
				// view's message for the generic unknown-error text.
				someText = preferenceTitle + " :\n" + prefBundle.getStringSafely("pref.result.err.unknown");
			}
			this.errorText = someText;
		}
	}

	public boolean isSuccess() {
		return pass;
	}

	/**
	 * Get the message the underlying view set as the error message.
	 * 
	 * @return the view's last error message (or the empty string if no error)
	 */
	public String getErrorMessage() {
		return this.errorMsg;
	}

	/**
	 * Get the TITLE of the view which generated this object.
	 * 
	 * @return the view's title (can be used as a identifier of the view if
	 *         needed).
	 */
	public String getPreferenceTitle() {
		return this.preferenceTitle;
	}

	/**
	 * Get the fully formatted text.
	 * 
	 * @return the fully formatted text about the error which occurred (or the
	 *         empty string if no error)
	 */
	protected String getErrorText() {
		return this.errorText;
	}
}
