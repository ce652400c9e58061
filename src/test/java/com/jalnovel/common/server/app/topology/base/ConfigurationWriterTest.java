/*
 * Writes a four-node BLSR configuration to an XML file in a temporary folder with
 * ConfigurationWriter, then parses it back with ConfigurationParser.
 */
package com.jalnovel.common.server.app.topology.base;

import static org.junit.jupiter.api.Assertions.*;

import com.jalnovel.common.server.app.topology.blsr.BLSRTestConfig;
import java.io.File;
import java.nio.file.Path;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** A ring configuration saved to a file by the ring map editor is read back as it was. */
class ConfigurationWriterTest {

    @Test
    void aSavedRingWithUserTextIsReadBack(@TempDir Path dir) {
        Configuration ring = BLSRTestConfig.getConfFour();
        // The ampersand and angle brackets have to be escaped when written and restored when
        // parsed for the equality below to hold.
        ring.getNodes().get(0).setUserText("Room L54 & L55 <basement>");
        File file = dir.resolve("ring.xml").toFile();
        // write answers true when the file was written.
        assertTrue(new ConfigurationWriter().write(ring, Domain.BLSR, file));

        ConfigurationParser parser = new ConfigurationParser();
        parser.parse(file, SourceType.LOCAL_FILE);
        // The parser's error text is the failure message, so a failed parse shows why.
        assertEquals(ConfigurationParser.ParseState.PARSED, parser.getParseState(), parser.getErrorText());
        assertEquals("Room L54 & L55 <basement>", parser.getConfiguration().getNodes().get(0).getUserText());
    }
}
