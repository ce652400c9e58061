package com.jalnovel.optical.utilities.logs.operationalmeasurements;

import com.jalnovel.optical.utilities.logs.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.PrintWriter;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeMap;

/**
 * This class bins measurements, into several different bins depending upon the frequency of how often they occur. Bins are rolled and flushed to the {@link #omDirectory}
 * on 15 min boundaries.
 *
 */
public final class OperationalMeasurementsImp implements OperationalMeasurementsIF {
    private static final long FIFTEEN_MIN = 900000;
    private static final long HOUR = FIFTEEN_MIN * 4;
    private static final long DAY = HOUR * 24;
    private static final long WEEK = DAY * 7;
    private static final long TWENTY_EIGHT_DAYS = WEEK * 4;
    private static final long ONE_HUNDRED_EIGHTY_DAYS = DAY * 180;

    /** The various bins to hold measurements. */
    enum BinData {
        /** Cumulative bins. */
        BIN_ALL(0, "OM_bin_sinceInstallation.txt"),
        /** Bin for the past day. */
        BIN_DAY(1, "OM_bin_day.txt"),
        /** Bin for the past week. */
        BIN_WEEK(2, "OM_bin_week.txt"),
        /** Bin for the past 28 days. */
        BIN_28DAYS(3, "OM_bin_28days.txt"),
        /** Bin for the past 180 days. */
        BIN_180DAYS(4, "OM_bin_180days.txt"), //

        /** Previous Bin for the last 'day'. */
        BIN_ODAY(5, "OM_bin_last_day.txt"),
        /** Previous Bin for the last 'week'. */
        BIN_OWEEK(6, "OM_bin_last_week.txt"),
        /** Previous Bin for the last '28days'. */
        BIN_O28DAYS(7, "OM_bin_last_28days.txt"),
        /** Previous Bin for the last '180 days'. */
        BIN_O180DAYS(8, "OM_bin_last_180days.txt"); //

        /** The only 'current' bins. */
        private static final BinData[] CURRENT_BINS = {BIN_ALL, BIN_DAY, BIN_WEEK, BIN_28DAYS, BIN_180DAYS};

        /** num for this bin. */
        private final int num;
        /** file name for this bin. */
        private final String binFileName;

        /**
         * Constructor.
         *
         * @param binNum
         *            the bin number
         * @param fileName
         *            the name of the file to use
         */
        private BinData(final int binNum, final String fileName) {
            num = binNum;
            binFileName = fileName;
        }

        /**
         * @return only the current bins.
         */
        static BinData[] currentBins() {
            return CURRENT_BINS;
        }

        /**
         * Get the bin description.
         *
         * @return the description
         * @throws Exception
         *             if bin is invalid
         */
        String getBinDescription() throws Exception {
            switch (this) {
            case BIN_ALL:
                return "all measurements since software installation";

            case BIN_DAY:
                return "one day of measurements";
            case BIN_ODAY:
                return "one day of measurements";

            case BIN_WEEK:
                return "7 days of measurements";
            case BIN_OWEEK:
                return "7 days of measurements";

            case BIN_28DAYS:
                return "28 days of measurements";
            case BIN_O28DAYS:
                return "28 days of measurements";

            case BIN_180DAYS:
                return "180 days of measurements";
            case BIN_O180DAYS:
                return "180 days of measurements";

            default:
                throw new Exception("Internal error invalid binData");
            }
        }

        /**
         * Get the file name that we should dump this bin to.
         *
         * @return the dump file name.
         * @throws Exception
         *             if this is an invalid bin
         */
        String getBinFileName() throws Exception {
            return binFileName;
        }

        /**
         * Get the Ordinal value for this bin.
         *
         * @return the number
         */
        int getIndex() {
            return num;
        }
    }

    /**
     * The timer task that handles flushing to disk.
     *
     */
    static class BinTimerTask extends TimerTask {
        /** Reference to class we are working for. */
        private final OperationalMeasurementsImp imp;

        /**
         * Constructor.
         *
         * @param impl
         *            the implementation class for this task
         */
        BinTimerTask(final OperationalMeasurementsImp impl) {
            imp = impl;
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public void run() {
            try {
                // The current clock is passed in. rollBins snaps it to the nearest quarter hour,
                // so small timer drift does not move a boundary.
                imp.rollBins(System.currentTimeMillis(), false);
            } catch (final Throwable t) {
                Log.error("Exception rolling bins", t);
            }
        }
    }

    /**
     * Helper class to do final flush at shutdown.
     *
     */
    class ShutdownHook implements Runnable {
        /**
         * {@inheritDoc}
         */
        @Override
        public void run() {
            try {
                flush();
            } catch (final Throwable t) {
                Log.error("Error on shutdown flush.", t);
            }
        }
    }

    /** Used to convert dates to strings. */
    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /** Used to quickly pad string. */
    private static final String[] SPACES =
        {" ", "  ", "    ", "        ", "                ", "                                "};

    /** contains the real bin data. */
    // note TreeMap order keys
    private final Map<String, OMHolder> omBin = new TreeMap<String, OMHolder>();

    /** This is the location were we write and read the OM files. */
    private final String omDirectory;

    /** Timer to flush data. */
    private final Timer timer = new Timer("OperationalMeasurements bin timer task", true);

    /**
     * Constructor.
     *
     * @param directory
     *            where we should write our files to
     */
    protected OperationalMeasurementsImp(final String directory) throws Exception {
        omDirectory = directory;
        final File f = new File(omDirectory);
        f.mkdirs(); // make sure this exists

        initializeBins();
        final long now = System.currentTimeMillis();
        // Align the first roll to the next quarter-hour boundary of epoch time. For example, a
        // start at 10:07:00 gives 10:15:00, and a start at 10:14:55 is 5 s short, so the 10000 ms
        // guard pushes it to 10:30:00. The timer then cannot fire almost at once on a tick the
        // constructor's own flush has just written.
        long startAt = (now - (now % FIFTEEN_MIN)) + FIFTEEN_MIN;
        if ((startAt - now) < 10000) {
            startAt += FIFTEEN_MIN;
        }

        // A fixed rate keeps later ticks on the quarter-hour grid even if one run is late. A run
        // that throws is caught inside BinTimerTask, so the Timer thread keeps going.
        timer.scheduleAtFixedRate(new BinTimerTask(this), new Date(startAt), FIFTEEN_MIN);

        // The hook writes whatever has built up since the last quarter-hour tick when the JVM
        // exits normally. Without it, up to 15 minutes of counts would be lost.
        Runtime.getRuntime().addShutdownHook(
            new Thread(new ShutdownHook(), "OperationalMeasurements shutdown hook"));
    }

    // OperationalMeasurements Methods
    // ----------------------------------------------------------------
    /**
     * {@inheritDoc}
     */
    @Override
    public void atDate(final String label) {
        updateDate(label, System.currentTimeMillis());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void atDate(final String label, final Date date) {
        updateDate(label, date.getTime());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void average(final String label, final BigInteger value, final BigInteger occurances) {
        updateAverage(label, value, occurances);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void average(final String label, final long value) {
        updateAverage(label, BigInteger.valueOf(value), BigInteger.ONE);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void average(final String label, final long value, final long occurances) {
        updateAverage(label, BigInteger.valueOf(value), BigInteger.valueOf(occurances));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void flush() throws Exception {
        flushBins(dateAsString(new Date()), true);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void increment(final String label) {
        updateIncrement(label, BigInteger.ONE);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void increment(final String label, final BigInteger increment) {
        updateIncrement(label, increment);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void increment(final String label, final long increment) {
        updateIncrement(label, BigInteger.valueOf(increment));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void maximum(final String label, final BigInteger value) {
        updateMaximum(label, value);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void maximum(final String label, final long value) {
        updateMaximum(label, BigInteger.valueOf(value));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void message(final String key, final String value) {
        // A null or blank message becomes "<null>". This keeps the value field non-empty so the
        // written line still has 4 tokens.
        updateMessage(key, (value == null) || value.trim().equals("") ? "<null>" : value);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void minimum(final String label, final BigInteger value) {
        updateMinimum(label, value);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void minimum(final String label, final long value) {
        updateMinimum(label, BigInteger.valueOf(value));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void minMaxAvg(final String label, final long value) {
        // The key is checked once here. The three derived keys only add a suffix ending in a
        // letter, so they stay valid.
        if (isValidKey(label)) {
            final BigInteger i = BigInteger.valueOf(value);
            updateMinimum(label + " minimum value", i);
            updateMaximum(label + " maximum value", i);
            updateAverage(label + " average value", i, BigInteger.ONE);
        } else {
            logInvalidKey(label);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void occured(final String label) {
        updateMessage(label, "occurred");
    }

    // Helper Methods: -----------------------------------------------------
    /**
     * Roll the bins appropriately if needed. This is called by our own thread to roll bins at the expected times in the day.
     *
     * @param timeInMillis
     *            the time that we should use to decide if rolling should occur, within 15 minutes of current time
     * @param debug
     *            if we should debug the time
     * @throws Exception
     *             if failure is encountered
     */
    public synchronized void rollBins(final long timeInMillis, final boolean debug) throws Exception {
        long now = timeInMillis;
        final long lastQuarter = now - (now % FIFTEEN_MIN);
        final long nextQuarter = lastQuarter + FIFTEEN_MIN;

        // round to the nearest quarter hour
        if ((now - lastQuarter) > (nextQuarter - now)) {
            now = nextQuarter;
        } else {
            now = lastQuarter;
        }
        // A counter recorded through the normal API. It appears in every bin as the number of
        // quarter-hour ticks seen.
        increment("-Bin ticks");
        final String thisTick = dateAsString(new Date(now));

        boolean rolledSomething = false;
        // Boundaries are counted from epoch time in UTC. The daily roll happens at 00:00 UTC, not
        // local midnight.
        if (0 == (now % DAY)) {
            rollBin(BinData.BIN_DAY, BinData.BIN_ODAY, now);
            rolledSomething = true;
        }

        // Epoch day 0 was a Thursday, so weeks, and likewise the 28-day blocks, roll at Thursday
        // 00:00 UTC. The 180-day roll comes every 180 days counted from the epoch, not from
        // installation.
        if (0 == (now % (DAY * 7))) {
            if (debug) {
                Log.debug("!!! Rolling weekly bins !!! " + thisTick);
            }
            rollBin(BinData.BIN_WEEK, BinData.BIN_OWEEK, now);
            rolledSomething = true;
        }

        if (0 == (now % (DAY * 28))) {
            if (debug) {
                Log.debug("!!! Rolling 28 day bins --------------------------------------- !!! " + thisTick);
            }
            rollBin(BinData.BIN_28DAYS, BinData.BIN_O28DAYS, now);
            rolledSomething = true;
        }

        if (0 == (now % (DAY * 180))) {
            if (debug) {
                Log.debug("!!! Rolling 180 day bins --------------------------------------- !!! " + thisTick);
            }
            rollBin(BinData.BIN_180DAYS, BinData.BIN_O180DAYS, now);
            rolledSomething = true;
        }
        // Previous-period files are rewritten only when a roll changed them. Otherwise only the
        // current bins are written each tick.
        flushBins(thisTick, rolledSomething);
    }

    /**
     * Takes a date and converts it to a String using a common format.
     *
     * @param time
     *            to convert
     * @return the string version of the time
     */
    private synchronized String dateAsString(final Date time) {
        return DATE_FORMAT.format(time);
    }

    /**
     * Takes a date and converts it to a long.
     *
     * @param time
     *            to convert
     * @return the number of milliseconds since 1970 of this date
     * @throws Exception
     *             if the date cannot be parsed
     */
    private synchronized long dateFromString(final String time) throws Exception {
        return DATE_FORMAT.parse(time).getTime();
    }

    /**
     * Flush the given bins to the OM location.
     *
     * @param time
     *            the time that we are doing the roll
     * @param flushOldBins
     *            if we should flush the old bins as well
     * @throws Exception
     *             fails if we could not flush to disk
     */
    private synchronized void flushBins(final String time, final boolean flushOldBins) throws Exception {
        for (final BinData b : flushOldBins ? BinData.values() : BinData.currentBins()) {
            final StringBuilder sb = new StringBuilder(1000);
            sb.append("+++\nOperational Measurements generated at ");
            sb.append(time);
            sb.append("\n Summarizing ");
            sb.append(b.getBinDescription());
            sb.append(".\n---\n");

            for (final String key : omBin.keySet()) {
                final OMHolder h = omBin.get(key);
                final Object value = h.getValue(b);

                // Type 2 entries are date placeholders with no value, so they count as present
                // once a last-updated time is set. Every other type is skipped when this bin has
                // no value.
                if (((value == null) && (h.getTypeValue() != 2)) || ((h.getTypeValue() == 2) && (h.getLastUpdated(b) == 0))) {
                    continue; // no value here
                }
                final String lastUpdated = dateAsString(new Date(h.getLastUpdated(b)));

                // Type 4 holds a running sum and an occurrence count. The average is computed only
                // when writing, to 6 decimals with half-up rounding. For example, sum 10 over 4
                // occurrences is written as 2.500000. A zero count makes the divide throw, and the
                // line then shows 0.
                if (h.getTypeValue() == 4) {
                    BigDecimal result;
                    try {
                        // special case for average
                        final BigDecimal average = new BigDecimal((BigInteger) value);
                        result = average.divide(new BigDecimal(h.getOccurances(b)), 6, BigDecimal.ROUND_HALF_UP);
                    } catch (final ArithmeticException ae) {
                        result = BigDecimal.ZERO;
                    }

                    // Each written line must have 4 tab-separated fields, or 6 for averages,
                    // because readBin decides how to parse a line by its token count.
                    sb.append(rightPad(key, 30));
                    sb.append((char) 9);
                    sb.append(rightPad(h.getType(), 11));
                    sb.append((char) 9);
                    sb.append(tidyValueBeforeWriting(value.toString()));
                    sb.append((char) 9);
                    sb.append(h.getOccurances(b));
                    sb.append((char) 9);
                    sb.append(result.toString());
                    sb.append((char) 9);
                    sb.append(lastUpdated);
                    sb.append("\n");

                } else if (h.getTypeValue() == 2) {
                    // if we are a place holder only show date updated
                    sb.append(rightPad(key, 30));
                    sb.append((char) 9);
                    sb.append(rightPad(h.getType(), 11));
                    sb.append((char) 9);
                    // A single space keeps the value column non-empty. StringTokenizer skips empty
                    // tokens between adjacent tabs, so an empty field would lower the count to 3
                    // and fail when read back.
                    sb.append(" ");
                    sb.append((char) 9);
                    sb.append(lastUpdated);
                    sb.append("\n");
                } else {
                    sb.append(rightPad(key, 30));
                    sb.append((char) 9);
                    sb.append(rightPad(h.getType(), 11));
                    sb.append((char) 9);
                    sb.append(tidyValueBeforeWriting(value.toString()));
                    sb.append((char) 9);
                    sb.append(lastUpdated);
                    sb.append("\n");
                }
            }

            // write to file
            final String fileName = omDirectory + b.getBinFileName();
            // Write the whole bin to a temporary file first, then replace the real file. A crash
            // while writing then leaves the old complete file in place rather than a truncated
            // one.
            final String tmpFileName = fileName + ".tmp";

            final PrintWriter pw = new PrintWriter(new FileOutputStream(tmpFileName), false);
            pw.write(sb.toString());
            pw.close();
            if (pw.checkError()) {
                throw new Exception("Failed to write file " + tmpFileName);
            }

            // we now have written our tmp file, lets move to our desired location.
            final File f = new File(fileName);
            // File.renameTo may refuse to overwrite an existing target on some platforms, so the
            // old file is removed first.
            if (f.exists() && !f.delete()) {
                throw new Exception("Failed to delete file" + f.toString());
            }
            final File tmpf = new File(tmpFileName);
            if (!tmpf.renameTo(f)) {
                throw new Exception("Failed to rename file " + tmpf.toString() + " to " + f.toString());
            }
        }
    }

    /**
     * Read in the bins from disk.
     *
     * @throws Exception
     *             if things fail
     */
    private synchronized void initializeBins() throws Exception {
        // Every bin, previous-period ones included, is loaded before the first flush. Otherwise
        // that flush would overwrite stored history with empty files.
        for (final BinData b : BinData.values()) {
            readBin(b);
        }
        // rewrite our bins with the addition of our new one
        flush();
    }

    /**
     * Check to see if the given key name is valid.
     *
     * @param key
     *            to check
     * @return if the key is valid
     */
    private boolean isValidKey(final String key) {
        // Keys are trimmed when read back, and lines are split on tabs and newlines. A key with
        // tabs, line breaks, or leading or trailing spaces would not survive a write and reread
        // unchanged.
        if ((key == null) || (key.length() <= 0) ||
                (key.indexOf((char) 9) != -1) || // values can hold tabs; don't want in keys
                (key.indexOf((char) 10) != -1) || // values can hold new lines; don't want in keys
                (key.indexOf((char) 13) != -1) || // values can hold return carriage; don't want in keys
                (key.charAt(0) == ' ') || key.endsWith(" ")) {
            return false;
        }

        return true;
    }

    /**
     * Log that we failed to validate this key.
     *
     * @param key
     *            to log the validation was not occurring on
     */
    private void logInvalidKey(final String key) {
        Log.error("OperationalMeasurements: Provided key is invalid key=<" + key + "> measurements not generated.", new Exception(
            "Stack trace of caller"));
    }

    /**
     * Log that we found a null key.
     */
    private void logNullKey() {
        Log.error("OperationalMeasurements: Provided key is <NULL> measurements not generated.", new Exception(
            "Stack trace of caller"));
    }

    /**
     * Read in the values for the given bin.
     *
     * @param bin
     *            to read from
     */
    private synchronized void readBin(final BinData bin) throws Exception {
        final String fileName = omDirectory + bin.getBinFileName();
        String key = null;
        int type = 0;
        String value = null;
        BigInteger occurances = null;
        // set the creation date for this bin
        setOneBin("-Bin Created", bin, null, null, 2, System.currentTimeMillis());

        final File f = new File(fileName);
        // A missing file is a first run for this bin. It starts empty apart from the creation
        // stamp.
        if (!f.exists()) {
            return;
        }
        final BufferedReader br = new BufferedReader(new FileReader(fileName));
        try {

            String line = null;
            // Everything up to the "---" line is the header written by flushBins and is ignored.
            boolean started = false;
            long time = 0;
            while ((line = br.readLine()) != null) {
                if (!started) {
                    // looking for start of data
                    if (line.trim().equals("---")) {
                        started = true;
                    }
                    continue;
                }

                final StringTokenizer st = new StringTokenizer(line, "\t");
                final int count = st.countTokens();
                // Cases possible here
                // 6 different kinds of lines read in from this file.
                // (they are tab data.)
                //
                // <empty> 5 different types of data (holder is same).
                //
                // Key, Type, Value, Date YYY 4 types of data.
                // Type holder Date YYY 1 type of data
                //
                // Key, Type, IntValue, Occurances, Average, Date YYY 1 type of data.

                if (count == 4) {
                    // most common find
                    key = st.nextToken().trim();

                    if (!isValidKey(key)) {
                        throw new Exception("Invalid data key encountered in file " + fileName + " Line=" + line);
                    }
                    type = OMHolder.typeToInt(st.nextToken().trim());
                    value = st.nextToken().trim();
                    occurances = null;
                    time = dateFromString(st.nextToken().trim());
                    setOneBin(key, bin, value, occurances, type, time);

                } else if (count == 6) {
                    key = st.nextToken().trim();

                    if (!isValidKey(key)) {
                        throw new Exception("Invalid data key encountered in file " + fileName + " Line=" + line);
                    }
                    type = OMHolder.typeToInt(st.nextToken().trim());
                    value = st.nextToken().trim();
                    occurances = new BigInteger(st.nextToken().trim());
                    st.nextToken(); // throw out average
                    time = dateFromString(st.nextToken().trim());
                    setOneBin(key, bin, value, occurances, type, time);
                } else {
                    // Any other shape aborts loading, which makes the constructor fail rather than
                    // silently drop data.
                    throw new Exception("Unexpected data encountered in file " + fileName + " token count=" + count + " Line=" + line);
                }
            }

        } finally {
            br.close();
        }
    }

    /**
     * Takes the given string and pads it until it is the given length.
     *
     * @param in
     *            to pad
     * @param length
     *            the size it should be after padding
     * @return the padded string.
     */
    private String rightPad(final String in, final int length) {
        // A string already at or over the width is returned unchanged, so long keys push later
        // columns out of alignment but are never cut.
        final int len = in.length();
        if (len >= length) {
            return in;
        }
        final StringBuilder sb = new StringBuilder(in);
        sb.ensureCapacity(length);
        spacePad(sb, length - len);

        return sb.toString();
    }

    /**
     * Roll the data from the first bin to the second bin. Called when time thresholds have occurred.
     *
     * @param fromBin
     *            to take from and clear the value
     * @param toBin
     *            to add the data to
     * @param time
     *            when we are doing the rolling
     * @throws Exception
     *             if something errors during the bin processing
     */
    private synchronized void rollBin(final BinData fromBin, final BinData toBin, final long time) throws Exception {
        // set the creation date for this bin (rolled) bins exist if they are touched or this is set
        setOneBin("-Bin Rolled", fromBin, null, null, 2, time);
        // each key contains it own info.
        for (final String key : omBin.keySet()) {
            // Every key is rolled, including the "-Bin" bookkeeping entries. Their leading '-'
            // sorts them ahead of ordinary keys in the TreeMap and in the files.
            final OMHolder h = omBin.get(key);
            h.roll(fromBin, toBin);
        }
        // set the creation date for this bin
        setOneBin("-Bin Created", fromBin, null, null, 2, time);
    }

    /**
     * Sets up the OMHolder for the given args. We are actually doing real work here. Data is merged into the receiving holder.
     *
     * @param key
     *            of value to merge
     * @param bin
     *            to merge to
     * @param value
     *            to merge
     * @param occurances
     *            of this value
     * @param type
     *            of data
     * @param time
     *            to merge data
     * @throws Exception
     *             if something errors during the bin processing
     */
    private synchronized void setOneBin(final String key, final BinData bin, final String value, final BigInteger occurances,
            final int type, final long time) throws Exception {
        final OMHolder h = omBin.get(key);
        if (h != null) {
            final int indexType = h.getTypeValue();
            // A key keeps the type it was first created with. Loading a file where the same key
            // has another type aborts the load.
            if (indexType != type) {
                throw new Exception("Type mismatch");
            }
            h.setValue(value, occurances, bin, time);
        } else {
            final OMHolder t = new OMHolder(type);
            t.setValue(value, occurances, bin, time);
            omBin.put(key, t);
        }

    }

    /**
     * Appends the given number of spaces to the buffer.
     *
     * @param sbuf
     *            to append spaces to
     * @param len
     *            number of spaces to append
     */
    private void spacePad(final StringBuilder sbuf, final int len) {
        // lots of work to avoid operation!
        int length = len;
        // power of 2 bigger than largest string
        while (length >= 32) {
            // SPACES[i] holds 2^i spaces. Whole 32-space blocks go first, then the remainder's set
            // bits. For example, 37 gives 32, then 4, then 1.
            sbuf.append(SPACES[5]);
            length -= 32;
        }
        // grab the right one(s) to append to buffer
        for (int i = 4; i >= 0; i--) {
            if ((length & (1 << i)) != 0) {
                sbuf.append(SPACES[i]);
            }
        }
    }

    /**
     * Turn the value into something that can be written to a dumpfile.
     *
     * @param value
     *            to fix
     * @return th fixed value
     */
    private String tidyValueBeforeWriting(final String value) {
        // Tabs and line breaks in values would break the line and field structure that readBin
        // depends on, so they become spaces.
        return value.replace((char) 9, ' ').replace((char) 10, ' ').replace((char) 13, ' ').trim();
    }

    /**
     * Calculate an average, value is added and then divided by occurances when dumped to file.
     *
     * @param label
     *            the label to use
     * @param value
     *            to add to average
     * @param occurances
     *            number of times this value occurred
     */
    private synchronized void updateAverage(final String label, final BigInteger value, final BigInteger occurances) {
        if (label == null) {
            logNullKey();
            return;
        }
        final OMHolder h = omBin.get(label);
        // An existing key's holder is reused whatever its type, so the first call made for a label
        // decides how it is stored.
        if (h != null) {
            h.avg(value, occurances, System.currentTimeMillis());
        } else if (isValidKey(label)) {
            omBin.put(label, new OMHolder(4, value, occurances, System.currentTimeMillis()));
        } else {
            logInvalidKey(label);
        }

    }

    /**
     * Record the place holder. This merely records the time that the key was recorded with.
     *
     * @param label
     *            to update
     * @param time
     *            to place value with
     */
    private synchronized void updateDate(final String label, final long time) {
        // Null is logged and ignored rather than thrown, so callers are never interrupted by a bad
        // label. The same holds in every update method.
        if (label == null) {
            logNullKey();
            return;
        }
        final OMHolder h = omBin.get(label);
        if (h != null) {
            h.setDate(time);
        } else if (isValidKey(label)) {
            omBin.put(label, new OMHolder(2, null, null, time));
        } else {
            logInvalidKey(label);
        }

    }

    /**
     * Add the given amount to the current value.
     *
     * @param label
     *            to update
     * @param increment
     *            amount of value to add
     */
    private synchronized void updateIncrement(final String label, final BigInteger increment) {
        if (label == null) {
            logNullKey();
            return;
        }
        final OMHolder h = omBin.get(label);
        if (h != null) {
            h.increment(increment, System.currentTimeMillis());
        } else if (isValidKey(label)) {
            omBin.put(label, new OMHolder(1, increment, null, System.currentTimeMillis()));
        } else {
            logInvalidKey(label);
        }

    }

    /**
     * Set the maximum value.
     *
     * @param label
     *            to update
     * @param value
     *            set to if greater than this
     */
    private synchronized void updateMaximum(final String label, final BigInteger value) {
        if (label == null) {
            logNullKey();
            return;
        }
        final OMHolder h = omBin.get(label);
        if (h != null) {

            h.max(value, System.currentTimeMillis());
        } else if (isValidKey(label)) {
            // Minimum, maximum and increment all create type 1 holders. A new min or max label
            // therefore starts with the first value as its result.
            omBin.put(label, new OMHolder(1, value, null, System.currentTimeMillis()));
        } else {
            logInvalidKey(label);
        }

    }

    /**
     * Add message into data set.
     *
     * @param label
     *            to update
     * @param value
     *            to add.
     */
    private synchronized void updateMessage(final String label, final String value) {
        if (label == null) {
            logNullKey();
            return;
        }
        final OMHolder h = omBin.get(label);
        if (h != null) {
            h.setString(value, System.currentTimeMillis());
        } else if (isValidKey(label)) {
            omBin.put(label, new OMHolder(3, value, null, System.currentTimeMillis()));
        } else {
            logInvalidKey(label);
        }
    }

    /**
     * Set the minimum value.
     *
     * @param label
     *            to update
     * @param value
     *            set to if smaller than this
     */
    private synchronized void updateMinimum(final String label, final BigInteger value) {
        if (label == null) {
            logNullKey();
            return;
        }

        final OMHolder h = omBin.get(label);
        if (h != null) {
            h.min(value, System.currentTimeMillis());
        } else if (isValidKey(label)) {
            omBin.put(label, new OMHolder(1, value, null, System.currentTimeMillis()));
        } else {
            logInvalidKey(label);
        }

    }

}
