/*
 * Parses an entire SOR file held in memory. readSorFile rewinds a little-endian buffer and reads
 * the map to get each block's offset. It then seeks to each listed block and decodes its fields in
 * file order through the shared cursor. The key events and data points need the fixed parameters'
 * group index and data spacing, so they are read only after those. Any runtime failure while
 * decoding is reported as an IOException naming the trace.
 */
package com.sellara.tnui.app.otdr_viewer.server;

import com.sellara.tnui.app.otdr_viewer.common.FixedParameters;
import com.sellara.tnui.app.otdr_viewer.common.GeneralParameters;
import com.sellara.tnui.app.otdr_viewer.common.KeyEvent;
import com.sellara.tnui.app.otdr_viewer.common.KeyEventsBlock;
import com.sellara.tnui.app.otdr_viewer.common.OtdrData;
import com.sellara.tnui.app.otdr_viewer.common.SupplierParameters;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Reads an OTDR trace in the standard binary SOR format (little endian): the map block names the
 * blocks and their sizes, then the general, supplier, fixed parameter, key event and data point
 * blocks follow. Format issue 1 files carry no block names; issue 2 files start each block with
 * its name.
 */
public class SorReader {

    /**
     * Metres travelled in 100 ps at the speed of light in vacuum; divided by the group index. The
     * viewer shows event distances and the trace in metres.
     */
    private static final double METRES_PER_100PS = 1e-4 * 299.792458;

    /**
     * The whole file read up front, so readSorFile can be called again.
     */
    private final byte[] content;

    private final String traceName;

    /**
     * The cursor shared by every read helper. Each helper advances it, so the order of reads in
     * each block method must follow the file layout.
     */
    private ByteBuffer buffer;

    /**
     * Set by readMap, which must run first. seek and the issue-dependent fields read it.
     */
    private boolean issue2;

    /**
     * This constructor closes the file stream after reading it. The stream constructor leaves the
     * caller's stream open.
     */
    public SorReader(String fileName) throws IOException {
        this(new FileInputStream(fileName), fileName, true);
    }

    public SorReader(InputStream in, String traceName) throws IOException {
        this(in, traceName, false);
    }

    private SorReader(InputStream in, String traceName, boolean close) throws IOException {
        this.traceName = traceName;
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] chunk = new byte[8192];
            // Reads until read returns -1 at the end of the stream.
            for (int n; (n = in.read(chunk)) > 0;) {
                out.write(chunk, 0, n);
            }
            content = out.toByteArray();
        } finally {
            if (close) {
                in.close();
            }
        }
    }

    public OtdrData readSorFile() throws IOException {
        // A fresh wrap on each call starts at position 0, with no cursor left over from an earlier
        // parse.
        buffer = ByteBuffer.wrap(content).order(ByteOrder.LITTLE_ENDIAN);
        try {
            Map<String, Integer> offsets = readMap();
            GeneralParameters general = null;
            SupplierParameters supplier = null;
            FixedParameters fixed = null;
            KeyEventsBlock events = null;
            double[][] points = null;
            if (offsets.containsKey("GenParams")) {
                general = readGeneralParameters(offsets.get("GenParams"));
            }
            if (offsets.containsKey("SupParams")) {
                supplier = readSupplierParameters(offsets.get("SupParams"));
            }
            // The key events and data points are read only inside this branch, because their
            // distances need the fixed parameters.
            if (offsets.containsKey("FxdParams")) {
                fixed = readFixedParameters(offsets.get("FxdParams"));
                if (offsets.containsKey("KeyEvents")) {
                    events = readKeyEvents(offsets.get("KeyEvents"), fixed.getGroupIndex());
                }
                if (offsets.containsKey("DataPts")) {
                    points = readDataPoints(offsets.get("DataPts"), fixed);
                }
            }
            return new OtdrData(traceName, general, supplier, fixed, events, points);
        } catch (RuntimeException e) {
            throw new IOException("Not a valid SOR file: " + traceName, e);
        }
    }

    /** The offset of each block, from the block sizes the map lists in file order. */
    private Map<String, Integer> readMap() {
        // Only issue 2 files begin with the text "Map" and a zero byte.
        issue2 = content.length > 4 && new String(content, 0, 4, StandardCharsets.US_ASCII).equals("Map\0");
        buffer.position(issue2 ? 4 : 0);
        // Skips the 16-bit field that follows the header. The 32-bit map size read next starts the
        // running offset, since the other blocks follow the map.
        buffer.getShort();
        int offset = buffer.getInt();
        int blockCount = u16();
        Map<String, Integer> offsets = new LinkedHashMap<>();
        // The count includes the map itself, so a count of 6 gives 5 entries. With a map size of
        // 100 and a first entry of size 50, that entry starts at 100 and the next at 150.
        for (int i = 1; i < blockCount; i++) {
            String name = string();
            buffer.getShort();
            int size = buffer.getInt();
            // A repeated name overwrites the earlier offset, but the running total still counts
            // both sizes.
            offsets.put(name, offset);
            offset += size;
        }
        return offsets;
    }

    private void seek(int offset, String name) {
        // In issue 2 files each block starts with its name and a zero byte; for "GenParams" that
        // is 9 + 1 = 10 bytes to skip.
        buffer.position(offset + (issue2 ? name.length() + 1 : 0));
    }

    private GeneralParameters readGeneralParameters(int offset) {
        seek(offset, "GenParams");
        String language = fixedString(2);
        string();
        string();
        String fiberType = issue2 ? String.valueOf(u16()) : "";
        int wavelength = u16();
        String originating = string();
        String terminating = string();
        string();
        fixedString(2);
        int userOffset = buffer.getInt();
        int userOffsetDistance = issue2 ? buffer.getInt() : 0;
        String operator = string();
        String comment = string();
        return new GeneralParameters(language, fiberType, wavelength, originating, terminating, userOffset,
                userOffsetDistance, operator, comment);
    }

    private SupplierParameters readSupplierParameters(int offset) {
        seek(offset, "SupParams");
        String supplierName = string();
        string();
        string();
        String moduleId = string();
        String moduleSerial = string();
        String softwareRevision = string();
        return new SupplierParameters(supplierName, moduleId, moduleSerial, softwareRevision);
    }

    private FixedParameters readFixedParameters(int offset) {
        seek(offset, "FxdParams");
        // The 32-bit seconds field is masked so that values above the signed int range stay
        // positive.
        long timeStamp = buffer.getInt() & 0xffffffffL;
        String units = fixedString(2);
        double wavelength = u16() / 10.0;
        int acquisitionOffset = buffer.getInt();
        int acquisitionOffsetDistance = issue2 ? buffer.getInt() : 0;
        int pulseWidthCount = u16();
        int[] pulseWidths = new int[pulseWidthCount];
        int[] dataSpacing = new int[pulseWidthCount];
        int[] pointCounts = new int[pulseWidthCount];
        for (int i = 0; i < pulseWidthCount; i++) {
            pulseWidths[i] = u16();
        }
        for (int i = 0; i < pulseWidthCount; i++) {
            dataSpacing[i] = buffer.getInt();
        }
        for (int i = 0; i < pulseWidthCount; i++) {
            pointCounts[i] = buffer.getInt();
        }
        double groupIndex = buffer.getInt() / 100000.0;
        double backscatter = u16() / -10.0;
        int averages = buffer.getInt();
        if (issue2) {
            u16();
        }
        int range = buffer.getInt();
        int rangeDistance = issue2 ? buffer.getInt() : 0;
        int frontPanelOffset = buffer.getInt();
        double noiseFloor = u16() / -1000.0;
        // Read signed, unlike the fields around it.
        double noiseFloorScale = buffer.getShort() / 1000.0;
        double powerOffset = u16() / 1000.0;
        double lossThreshold = u16() / 1000.0;
        double reflectanceThreshold = u16() / -1000.0;
        double endOfFiberThreshold = u16() / 1000.0;
        String traceType = issue2 ? fixedString(2) : "";
        // SimpleDateFormat uses the JVM's default time zone.
        return new FixedParameters(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(timeStamp * 1000)),
                units, wavelength, acquisitionOffset, acquisitionOffsetDistance, pulseWidthCount, pulseWidths,
                dataSpacing, pointCounts, groupIndex, backscatter, averages, range, rangeDistance, frontPanelOffset,
                noiseFloor, noiseFloorScale, powerOffset, lossThreshold, reflectanceThreshold, endOfFiberThreshold,
                traceType);
    }

    private KeyEventsBlock readKeyEvents(int offset, double groupIndex) {
        seek(offset, "KeyEvents");
        KeyEvent[] events = new KeyEvent[u16()];
        double previousDistance = 0;
        for (int i = 0; i < events.length; i++) {
            int number = u16();
            int time = buffer.getInt();
            // Time is in units of 100 ps. For example, 100000 × 0.0299792458 / 1.468 ≈ 2042.18 m.
            double distance = time * METRES_PER_100PS / groupIndex;
            double attenuation = buffer.getShort() / 1000.0;
            double loss = buffer.getShort() / 1000.0;
            double reflectance = buffer.getInt() / 1000.0;
            String code = fixedString(6);
            String technique = fixedString(2);
            // Issue 2 events carry five 32-bit marker positions; issue 1 events carry none.
            int[] markers = new int[issue2 ? 5 : 0];
            for (int m = 0; m < markers.length; m++) {
                markers[m] = buffer.getInt();
            }
            String comment = string();
            // The relative distance is this event's distance minus the previous one's, with the
            // first event measured from 0. It is kept as text with three decimals.
            events[i] = new KeyEvent(number, time, distance, attenuation, loss, reflectance, code, technique, markers,
                    comment, String.format(Locale.ENGLISH, "%.3f", distance - previousDistance));
            previousDistance = distance;
        }
        // After the events come the end-to-end loss, its two markers, the return loss and its two
        // markers.
        double endToEndLoss = buffer.getInt() / 1000.0;
        int[] endToEndMarkers = {buffer.getInt(), buffer.getInt()};
        double returnLoss = u16() / 1000.0;
        int[] returnLossMarkers = {buffer.getInt(), buffer.getInt()};
        return new KeyEventsBlock(events, endToEndLoss, endToEndMarkers, returnLoss, returnLossMarkers);
    }

    /** Points of (distance in metres, level in dB); the data spacing is the time of 10000 points in 100 ps. */
    private double[][] readDataPoints(int offset, FixedParameters fixed) {
        seek(offset, "DataPts");
        int count = buffer.getInt();
        int scaleFactorCount = u16();
        // Only the first pulse width's spacing is used. For example, 100000 / 10000 = 10, and 10 ×
        // 0.0299792458 / 1.468 ≈ 0.2042 m per point. With no pulse widths, the spacing is 0 and
        // every point falls at distance 0.
        double spacing = fixed.getDataSpacing().length > 0 ? fixed.getDataSpacing()[0] / 10000.0 : 0;
        double metresPerPoint = spacing * METRES_PER_100PS / fixed.getGroupIndex();
        // When the scale groups hold fewer than count points, the remaining rows stay null.
        double[][] points = new double[count][];
        int index = 0;
        for (int s = 0; s < scaleFactorCount; s++) {
            int pointsInScale = buffer.getInt();
            double scale = u16() / 1000.0;
            // The index < count check stops extra points in a scale group from being read past the
            // array.
            for (int i = 0; i < pointsInScale && index < count; i++, index++) {
                // For example, a raw value of 5000 with a raw scale of 1000 (1.0) gives 5000 × 1.0
                // / 1000 = 5.0, so the level is -5.0 dB.
                points[index] = new double[] {index * metresPerPoint, -u16() * scale / 1000.0};
            }
        }
        return points;
    }

    /**
     * Unsigned, so a raw 0xFFFF reads as 65535 and not as -1.
     */
    private int u16() {
        return buffer.getShort() & 0xffff;
    }

    private String fixedString(int length) {
        byte[] bytes = new byte[length];
        buffer.get(bytes);
        // trim also strips zero-byte padding, since it removes every character at or below a
        // space.
        return new String(bytes, StandardCharsets.US_ASCII).trim();
    }

    /**
     * Reads up to the zero byte and leaves the cursor just after it. The returned text excludes
     * that byte. Without a terminator the loop underflows the buffer, which readSorFile reports as
     * an IOException.
     */
    private String string() {
        int start = buffer.position();
        while (buffer.get() != 0) {
            // to the terminating zero
        }
        return new String(content, start, buffer.position() - start - 1, StandardCharsets.US_ASCII).trim();
    }
}
