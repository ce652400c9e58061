/*
 * Checks VikingSonetSdhTranslator built from a release number pair. Built without a Viking, its
 * initialize throws TL1TranslatorParserException, yet translateToDisplayMode still returns the
 * line unchanged. Built at release 4.0 with the shared Viking, an alarm line and a line without a
 * comma also come back unchanged.
 */
package com.jalnovel.optical.viking;

import static org.junit.jupiter.api.Assertions.*;

import com.jalnovel.common.tl1.translator.sonet_sdh.xml.parser.TL1TranslatorParserException;
import ne.StandIn;
import org.junit.jupiter.api.Test;

/** The SONET/SDH translator of an element known by its release alone. */
class VikingSonetSdhTranslatorTest {

    @Test
    void aTranslatorWithoutProductFailsItsInitializeCleanlyAndPassesMessagesOn() throws Exception {
        StandIn.shared();
        VikingSonetSdhTranslator translator = new VikingSonetSdhTranslator(5, 1);
        assertThrows(TL1TranslatorParserException.class, translator::initialize);
        assertEquals("RTRV-OC3:NE1:OC3-1-1-1:1;", translator.translateToDisplayMode("RTRV-OC3:NE1:OC3-1-1-1:1;"));
    }

    @Test
    void aRelease4ShelfKeepsTheAlarmLineAroundItsAid() throws Exception {
        VikingSonetSdhTranslator translator = new VikingSonetSdhTranslator(4, 0, StandIn.shared());
        translator.initialize();
        // The quoted line holds escaped quotes around its description and commas before the colon,
        // and it must come back character for character.
        String env = "\"ENV-1-1:MN,MISC,12-12,13-05-00,\\\"Door open\\\":YEAR=2026,DGNTYPE=0100-0001-5304\"";
        assertEquals(env, translator.translateToDisplayMode(env));
        String noComma = "\"OC3-1-1:DGNTYPE=LINE\"";
        assertEquals(noComma, translator.translateToDisplayMode(noComma));
    }
}
