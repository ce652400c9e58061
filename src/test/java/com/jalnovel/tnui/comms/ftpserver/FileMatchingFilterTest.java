/*
 * Checks FileMatchingFilter's name patterns: a one-character set followed by more pattern, and a ?
 * that must use up one character. The directory argument of accept is passed as null.
 */
package com.jalnovel.tnui.comms.ftpserver;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

/** File name patterns of the FTP server's listings. */
class FileMatchingFilterTest {

    @Test
    void aOneCharacterSetGoesOnWithThePatternAfterIt() {
        assertTrue(new FileMatchingFilter("[l]*").accept(null, "load1"));
        assertTrue(new FileMatchingFilter("[l]oad").accept(null, "load"));
        // lxyz matches [l] but not oad, so the rest of the pattern must still be applied after the
        // set.
        assertFalse(new FileMatchingFilter("[l]oad").accept(null, "lxyz"));
    }

    @Test
    void aQuestionMarkPastTheNameLosesTheMatch() {
        // ? needs one character, and load has none left after its four letters, so the match fails
        // even though * could match nothing.
        assertFalse(new FileMatchingFilter("load?*").accept(null, "load"));
        assertTrue(new FileMatchingFilter("load?*").accept(null, "load1"));
    }
}
