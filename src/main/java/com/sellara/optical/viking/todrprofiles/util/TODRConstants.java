/*
 * Holds the shared constants and Swing helpers for the TODR profile screens. These include TL1
 * keywords and day names, label strings looked up once from the "todrProfiles.general" bundle,
 * character sets and time regexes for input fields. Nested types add a text field that shows its
 * read-only value as a tooltip, and a document filter that accepts an edit only if the whole
 * resulting text matches a regex. A Util class converts YES/NO flags, sizes components, installs
 * character-limited documents and hands out one shared mouse listener for time-field tooltips. The
 * bundle is created when the interface's fields are initialized, so every bundle-backed label is
 * fixed from then on.
 */
package com.sellara.optical.viking.todrprofiles.util;

import com.sellara.optical.viking.util.TODRTimeField;
import com.jalnovel.common.widgets.ResourceAdapter;
import com.jalnovel.common.widgets.entry.DoubleFilterDocument;
import com.jalnovel.common.widgets.entry.FilterDocument;

import java.awt.Dimension;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

/**
 * TODR Constants.
 */
public interface TODRConstants {

    /**
     * Application string resource
     *
     */

    static class TODRResourceAdapter extends ResourceAdapter {

        public TODRResourceAdapter(final String propFile, final ClassLoader classLoader) {
            super(propFile, classLoader);
        }

        /**
         * The arguments are copied into an Object[] variable so that the call resolves to the
         * inherited overload taking an Object array rather than recursing into this varargs
         * method.
         */
        public String format(final String key, final String... args) {
            final Object[] obj = args;
            return this.format(key, obj);
        }

    }

    /**
     * Application string resource
     *
     */
    TODRResourceAdapter bundle = new TODRResourceAdapter("todrProfiles.general",
            TODRConstants.class.getClassLoader());

    static final String TAB_ALREADY_PRESENT = "tab.already.present";

    static final String TAB_PANEL_NULL = "title.panel.null";

    public static final String DASH = "-";

    public static final String DASH_SPACE_SEPARATOR = " - ";

    public static final String SPACE = " ";

    public static final String EMPTY = "";

    public static final String ALL = "ALL";

    public static final String PROFID = "PROFID";

    public static final String YES = "YES";

    public static final String NO = "NO";

    public static final String ERROR = "Error";

    public static final String DAY = "DAY";

    public static final String TODR_TIME = "TODRTIME";

    public static final String TODR_INTERVAL = "TODRINTERVAL";

    /**
     * Like every getStringSafely constant here, this is read from the bundle once, at interface
     * initialization; later changes to the properties are not seen.
     */
    static final String APPLICATION_TITLE = bundle.getStringSafely("application.title");

    static final String RTRV_TODR_PROFILES = "RTRV-TODRPROFILE";

    static final String ENT_TODRPROFILE = "ENT-TODRPROFILE";

    static final String ED_TODRPROFILE = "ED-TODRPROFILE";

    static final String DLT_TODRPROFILE = "DLT-TODRPROFILE";

    public static final String DBCHANGE = "DBCHANGE";

    public static final String AID = "AID";

    public static final String TODRPROF = "TODRPROF";

    static final String NAME = "NAME";

    static final String MULTIDAY = "MULTIDAY";

    public static final String PROFEN = "PROFEN";

    public static final String ASSIGNED = "ASSIGNED";

    public static final String MULTI_DAY = "Multi day";

    public static final String SINGLE_DAY = "Single day";

    /**
     * Letters, digits and the hyphen; meant as the special-character set passed to
     * Util.setAllowedCharacters.
     */
    public static final char ALLOWED_CHARACTERS[] = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz1234567890-".toCharArray();

    public static final char ONLY_DIGITS[] = "1234567890".toCharArray();

    /**
     * Holds the digits plus the colon, as needed for HH:MM entry.
     */
    public static final char DIGITS_HYPHEN[] = "1234567890:".toCharArray();

    // days of week
    public static final String MONDAY = "Monday";

    public static final String TUESDAY = "Tuesday";

    public static final String WEDNESDAY = "Wednesday";

    public static final String THURSDAY = "Thursday";

    public static final String FRIDAY = "Friday";

    public static final String SATURDAY = "Saturday";

    public static final String SUNDAY = "Sunday";

    public static final String REFRESH_PANEL = "REFRESH_PANEL";

    // TL1 map - Day enable
    public static final String FRIEN = "FRIEN";

    public static final String MONEN = "MONEN";

    public static final String SATEN = "SATEN";

    public static final String SUNEN = "SUNEN";

    public static final String THUEN = "THUEN";

    public static final String TUEEN = "TUEEN";

    public static final String WEDEN = "WEDEN";

    // TL1 map - TODR profile name for that specific day profile
    public static final String FRITODRPRD = "FRITODRPRD";

    public static final String MONTODRPRD = "MONTODRPRD";

    public static final String SATTODRPRD = "SATTODRPRD";

    public static final String SUNTODRPRD = "SUNTODRPRD";

    public static final String THUTODRPRD = "THUTODRPRD";

    public static final String TUETODRPRD = "TUETODRPRD";

    public static final String WEDTODRPRD = "WEDTODRPRD";

    public static final String FRITODR = "FRITODR";

    public static final String MONTODR = "MONTODR";

    public static final String SATTODR = "SATTODR";

    public static final String SUNTODR = "SUNTODR";

    public static final String THUTODR = "THUTODR";

    public static final String TUETODR = "TUETODR";

    public static final String WEDTODR = "WEDTODR";

    public static final String TODR = "TODR";

    public static final String TODRPRD = "TODRPRD";

    public static final String MON = "MON";

    public static final String TUE = "TUE";

    public static final String WED = "WED";

    public static final String THU = "THU";

    public static final String FRI = "FRI";

    public static final String SAT = "SAT";

    public static final String SUN = "SUN";

    /**
     * UI strings from resource
     *
     */
    static final String ADD_DIALOG_TITLE = bundle.getStringSafely("TODR.add.title");

    static final String EDIT_DIALOG_TITLE = bundle.getStringSafely("TODR.edit.title");

    static final String LABEL_PROFILE_ENABLE = bundle.getStringSafely("TODR.label.profileenable");

    static final String LABEL_PROFILE_ASSIGNED = bundle.getStringSafely("label.profile.assigned");

    static final String LABEL_DOW = bundle.getStringSafely("TODR.label.DOW");

    public static final String LABEL_PROF_NAME = bundle.getStringSafely("TODR.label.profileName");

    public static final String LABEL_PROF_TYPE = bundle.getStringSafely("TODR.label.type");

    public static final String LABEL_ID = bundle.getStringSafely("TODR.label.id");

    static final String LABEL_BUTTON_ADD = bundle.getStringSafely("TODR.button.add");

    static final String LABEL_BUTTON_EDIT = bundle.getStringSafely("TODR.button.edit");

    static final String LABEL_BUTTON_DELETE = bundle.getStringSafely("TODR.button.delete");

    static final String LABEL_RETRIEVE = bundle.getStringSafely("TODR.button.retrieve");

    /**
     * This holds the resource key itself, not a looked-up string as most neighbouring labels do,
     * so it must be resolved through the bundle before display.
     */
    static final String LABEL_TIME = "TODR.label.time";

    /**
     * Date-format letters: abbreviated day name, 24-hour hour and minutes, then the time zone in
     * parentheses, e.g. "Mon 13:45 (UTC)".
     */
    static final String TIME_FORMAT = "EEE HH:mm (z)";

    static final String LABEL_INTERVAL = bundle.getStringSafely("TODR.label.interval");

    static final String LABEL_INTERVAL_TOOLTIP = bundle.getStringSafely("TODR.label.interval.tooltip");

    static final String LABEL_TIME_TOOLTIP = bundle.getStringSafely("tooltip.TimeDayRestoration");

    static final String LABEL_BUTTON_OK = bundle.getStringSafely("TODR.button.ok");

    static final String LABEL_BUTTON_CANCEL = bundle.getStringSafely("TODR.button.cancel");

    static final String LABEL_BUTTON_APPLY = bundle.getStringSafely("TODR.button.apply");

    static final String LABEL_BUTTON_HELP = bundle.getStringSafely("TODR.button.help");

    public static final String LABEL_CHKBOX_PROFEN = bundle.getStringSafely("TODR.chkbox.profileenabled");

    public static final String LABEL_MULTIDAY = bundle.getStringSafely("TODR.profile.multiday");

    static final String DELETE_TITLE = bundle.getStringSafely("delete.warning.title");

    /**
     * A resource key, not a resolved message; the bundle's format method can fill in its
     * arguments.
     */
    static final String DELETE_MESSAGE = "delete.warning.message";

    static final String ADD_HELP_ID = bundle.getStringSafely("id.help.add.dialog");

    static final String EDIT_HELP_ID = bundle.getStringSafely("id.help.edit.dialog");

    // regular expression to validate the ToDR Time
    static final String REGEX_TODR_TIME = "[012]|[01][\\d]([:]?)|[01][\\d][:][012345]|[01][\\d][:][012345][\\d]|[2][0123]([:]?)|[2][0123][:][012345]|[2][0123][:][012345][\\d]|[\\d][:][0-5][\\d]";

    // regex to validate HH:MM
    static final String REGEX_TODR_TIME_HH_MM = "^\\d{2}:\\d{2}$";

    /**
     * Text field that, when read-only, shows its full value as a tooltip so truncated text can
     * still be read.
     */
    public static class CPJTextField extends JTextField {

        private static final long serialVersionUID = 1L;

        @Override
        public void setText(final String text) {
            super.setText(text);
            // A null text leaves the current tooltip unchanged; empty text or an editable field
            // clears it.
            if (text != null) {
                if (!text.isEmpty() && !isEditable()) {
                    setToolTipText(text);
                } else {
                    setToolTipText(null);
                }
            }
            // Moves the caret to the start so a long value shows its beginning rather than its
            // end.
            setCaretPosition(0);
        }

    }

    /**
     * Filters replace calls so the field only ever holds text matching the given regex; with
     * REGEX_TODR_TIME the partial entries "1", "13", "13:", "13:4" and the full "13:45" all pass,
     * while "24" is refused. Only replace is overridden, so insertString and remove keep
     * DocumentFilter's pass-through behaviour.
     */
    public class TODRTimeDocumentFilter extends DocumentFilter {

        private JTextField todrTimeTextField = null;

        private String regexPattern = null;

        /**
         * The field passed in must be the one whose document carries this filter, because its
         * current text is taken as the base that each edit is applied to.
         */
        public TODRTimeDocumentFilter(final JTextField todrTimeField, final String regex) {
            this.todrTimeTextField = todrTimeField;
            this.regexPattern = regex;
        }

        @Override
        public void replace(final FilterBypass fb, final int offset, final int length, final String newText,
                final AttributeSet attr) throws BadLocationException {
            final String fieldText = this.todrTimeTextField.getText();
            // An edit that would leave the field empty is written through so the field can be
            // cleared; otherwise null inserted text or null field text is ignored and nothing is
            // written.
            if (fieldText != null && (newText == null || newText.isEmpty()) && offset == 0
                    && length >= fieldText.length()) {
                fb.replace(0, length, newText, attr);
                return;
            }
            if (newText != null && fieldText != null) {
                // Builds the text the field would hold after the edit, so the regex is checked
                // against the whole value rather than just the typed characters.
                final String allText = this.process(fieldText, newText, offset, length);
                final Pattern pt = Pattern.compile(this.regexPattern);
                final Matcher mh = pt.matcher(allText);

                if (mh.matches()) {
                    // On a match the entire content is rewritten with the candidate text instead
                    // of applying only the edited range.
                    fb.replace(0, fieldText.length(), allText + "", attr);
                    // Rewriting all the content moves the caret, so it is set back to just after
                    // the inserted text; typing ":" into "13" at offset 2 gives "13:" and caret 3.
                    this.todrTimeTextField.setCaretPosition(offset + newText.length());
                } else {
                    return;
                }
            }
        }

        /**
         * Splices newText over the range [offset, offset+length) of fieldText; e.g. "12" with
         * offset 1, length 1 and "3" yields "1" + "3" + "" = "13".
         */
        private String process(final String fieldText, final String newText, final int offset, final int length) {
            if (fieldText.length() >= length + offset) {
                return fieldText.substring(0, offset) + newText + fieldText.substring(length + offset);
            } else {
                // If the range runs past the end of the current text, the new text is simply
                // appended.
                return fieldText + newText;
            }
        }
    }

    /**
     * Static helpers shared by the TODR dialogs for flag conversion, component sizing, input
     * restriction and the time-field tooltip.
     */
    static class Util {

        public static String isEnabled(final boolean bool) {
            return bool ? YES : NO;
        }

        /**
         * choice must not be null; any value other than "YES" in any letter case gives false.
         */
        public static boolean isEnabled(final String choice) {
            return choice.equalsIgnoreCase(YES);
        }

        /**
         * Buttons get 75x23 and text fields 90x23, applied as both minimum and preferred size.
         */
        public static void setComponentSize(final JComponent comp) {
            Dimension d = null;
            if (comp instanceof JButton) {
                d = new Dimension(75, 23);
            } else if (comp instanceof JTextField) {
                d = new Dimension(90, 23);
            }
            // For any other component d stays null, which in Swing clears an explicitly set
            // minimum and preferred size back to the computed one.
            comp.setMinimumSize(d);
            comp.setPreferredSize(d);
        }

        /**
         * Replaces the field's document with a character-filtering one, so text held by the
         * previous document is no longer shown; call it before filling the field.
         */
        public static void setAllowedCharacters(final JTextField tf, final char[] allowedChars,
                final Integer maxChars) {
            final FilterDocument filter = new FilterDocument();
            filter.setSpecialChars(allowedChars);
            filter.setSpecialAllowed();
            // A null maxChars leaves the filter's length limit untouched.
            if (maxChars != null) {
                filter.setMaxChars(maxChars);
            }
            tf.setDocument(filter);
        }

        public static void setRangeAndAllowedChars(final JTextField tf, final char[] allowedChars, final int minVal,
                final int maxVal) {
            final DoubleFilterDocument filter = new DoubleFilterDocument();
            filter.setSpecialChars(allowedChars);
            filter.setSpecialAllowed();
            filter.setMinValue(minVal);
            filter.setMaxValue(maxVal);
            // The decimal-place count is fixed at three regardless of the range passed in.
            filter.setDecPlaces(3);
            tf.setDocument(filter);
        }

        /**
         * Created on first request and then shared by every field that registers it.
         */
        private static MouseListener todrTimeMouseListener;

        public static MouseListener getTodrTimeMouseListener() {
            if (todrTimeMouseListener == null) {
                todrTimeMouseListener = new MouseListener() {

                    @Override
                    public void mouseClicked(final MouseEvent e) {
                    }

                    @Override
                    public void mousePressed(final MouseEvent e) {
                    }

                    @Override
                    public void mouseReleased(final MouseEvent e) {
                    }

                    @Override
                    public void mouseEntered(final MouseEvent e) {
                        // Only TODRTimeField sources are handled; the tooltip is rebuilt on each
                        // entry so it reflects the field's current text in TIME_FORMAT.
                        if (e.getSource() instanceof TODRTimeField) {
                            final TODRTimeField todrTimeField = (TODRTimeField) e.getSource();
                            todrTimeField.setToolTipText(todrTimeField.getText(), TIME_FORMAT);
                        }

                    }

                    @Override
                    public void mouseExited(final MouseEvent e) {
                    }
                };
            }

            return todrTimeMouseListener;
        }

    }

}
