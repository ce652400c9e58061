package com.jalnovel.tnui.comms.sshclient;

import com.jalnovel.common.components.FileHandler;
import com.jalnovel.common.widgets.WidgetUtilities;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.login.AsyncWork;
import com.jalnovel.tnui.packaging.Build;
import com.jalnovel.tnui.preferences.GeneralPreferenceUtilities;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.SortedSet;
import java.util.StringTokenizer;
import java.util.TreeSet;
import java.util.Vector;

import net.jcip.annotations.GuardedBy;
import net.jcip.annotations.Immutable;
import net.jcip.annotations.ThreadSafe;

/**
 * The SSHKnownHostList creates and maintains a list of known host that the user has accepted in the past. Trusting a
 * host will prevent the user from having to read, interpret and respond to a key acceptance warning if the host key has
 * not changed.
 */

public class SSHKnownHostList {

    /*
     * This class stores the information about a known host
     */
    @ThreadSafe
    protected class SSHKnownHost {

        /** Date format for last used date */
        private final SimpleDateFormat dateFormatter = new SimpleDateFormat();

        /*
         * host is a hostString that can be parsed to a valid InetAddress by InetAddress.getByName(). It is recommended
         * that the host be an IP address.
         */
        private final String hostString;
        private final int port;
        private final String key;
        @GuardedBy("SSHKnownHost.this")
        private Date lastUsed;

        /**
         * Constructor for creating a valid SSH Host object
         *
         * @param host Host that can be parsed by InetAddress.getByName(), usually an IP address
         * @param portNum Valid port number
         * @param keyString Valid SSH Host Key
         */
        protected SSHKnownHost(String host, int portNum, String keyString) {
            hostString = host;
            port = portNum;
            key = keyString;
            lastUsed = new Date();
        }

        /**
         * Constructor for recreating a valid SSH Host object
         *
         * @param address Host that can be parsed by InetAddress.getByName(), usually an IP address
         * @param portString Valid port number in string
         * @param fingerprint Valid SSH Host Key
         * @param date Date of last connection
         * @throws ParseException if the Date cannot be successfully parsed
         */
        protected SSHKnownHost(String address, String portString, String fingerprint, String date)
                throws ParseException {
            // A non-numeric port throws NumberFormatException, which the file loader treats as a
            // bad line and skips.
            this(address, Integer.valueOf(portString).intValue(), fingerprint);
            if (date == null) {
                lastUsed = new Date();
            } else {
                // The formatter uses the default locale pattern, so dates written by getLastUsed
                // parse back here only under the same locale.
                lastUsed = dateFormatter.parse(date);
            }
        }

        /**
         * Return the last date used as a string
         *
         * @return Last date used
         */
        protected synchronized String getLastUsed() {
            return dateFormatter.format(lastUsed);
        }

        /**
         * Compares two SSHKnownHost objects based on last used date.
         *
         * @param other SSHKnownHost to compare to
         *
         * @return zero if equal, otherwise the comparison of the last used dates
         */
        protected synchronized int compareTo(SSHKnownHost other) {
            // Locks this entry and then the other one; two threads comparing the same pair in
            // opposite order can block each other.
            synchronized (other) {
                // Entries with the same host and port compare as equal, so the sorted set keeps at
                // most one entry per host and port, whatever the key or date.
                if (equals(other))
                    return 0;
                // Otherwise entries are ordered by last-used date, oldest first, so first() is the
                // least recently used entry. Equal dates are ordered by host string and then port.
                int result = this.lastUsed.compareTo(other.lastUsed);
                if (result != 0)
                    return result;
                result = this.hostString.compareTo(other.hostString);
                if (result != 0)
                    return result;
                return (this.port < other.port) ? -1 : ((this.port == other.port) ? 0 : 1);
            }
        }

        /**
         * Reset last used date
         *
         * @param date New last date used, or <code>null</code> for now
         */
        protected synchronized void resetLastUsed(Date date) {
            if (date == null) {
                this.lastUsed = new Date();
            } else {
                this.lastUsed = date;
            }
        }

        /**
         * Compares supplied object to this object for equality, important for removal and Map lookups. An IP address is
         * uses for comparison, so that com.hostName.net and nnn.nnn.nnn.nnn are equal.
         *
         * @param other The object to be compared for equality.
         *
         * @return true if the parameter <code>Object</code> is equal to this object.
         */
        @Override
        public boolean equals(Object other) {
            if (other instanceof SSHKnownHost) {
                SSHKnownHost otherDHK = (SSHKnownHost) other;
                // Host names are resolved to addresses, so a name and its IP address with the same
                // port are equal. A name that cannot be resolved never equals anything, including
                // itself.
                return (this.port == (otherDHK).getPort()) && (isSameHost(this.getHost(), otherDHK.getHost()));
            } else {
                return false;
            }
        }

        /*
         * Provides a uniqueId that allows a check for equality making sure that hosts are resolved to the IP address
         * and punt if an UnknownHostException occurs.
         */
        @Override
        public int hashCode() {
            String portString = Integer.toString(port);
            String uniqueAddress = hostString + ":" + portString;
            try {
                // Hashes the resolved address, to stay consistent with equals; this may do a DNS
                // lookup on each call.
                uniqueAddress = InetAddress.getByName(hostString).getHostAddress() + ":" + portString;
            } catch (UnknownHostException e) {
                // just go with the string part of the address.
            }
            return uniqueAddress.hashCode();
        }

        /**
         * To query the Host String
         *
         * @return Host saved
         */
        protected String getHost() {
            return hostString;
        }

        /**
         * To query the Port number
         *
         * @return Port saved
         */
        protected int getPort() {
            return port;
        }

        /**
         * To query the Port number as a String
         *
         * @return Port saved
         */
        protected String getPortString() {
            return Integer.toString(port);
        }

        /**
         * To query the Host Key associated with this host
         *
         * @return Key saved
         */
        protected String getKey() {
            return key;
        }
    }

    /*
     * Comparator allows for the ordering of SSHKnownHost objects that will allow for known host removal on capacity
     */
    @Immutable
    protected class SSHKnownHostComparator implements Comparator<SSHKnownHost> {

        /**
         * Compares two SSHKnownHost and returns the result as a negative number, zero, or a positive number as the
         * first object is less than, equal to, or greater than the second.
         *
         * @param one SSHKnownHost to compare
         * @param two SSHKnownHost to compare
         *
         * @return result as a negative number, zero, or a positive number
         */
        public int compare(SSHKnownHost one, SSHKnownHost two) {
            return one.compareTo(two);
        }
    }

    /*
     * The class is used to queue a save for the HostKeyList.
     */
    @ThreadSafe
    private class StoreSSHKnownHostData extends AsyncWork {

        /*
         * (non-Javadoc)
         *
         * @see com.jalnovel.tnui.login.AsyncWork#doWork()
         */
        @Override
        public synchronized boolean doWork() {
            // The file is read and merged before writing, so entries saved by other sessions are
            // not lost. The work always returns false.
            if (populateHostList()) {
                runWriteToFile();
            }
            return false;
        }
    }

    /**
     * Static access to a single global list
     */
    public static synchronized SSHKnownHostList getSSHKnownHostList() {
        if (instance == null) {
            instance = new SSHKnownHostList();
            // Loading starts on a background thread; checkHost waits for it through isPopulated.
            instance.requestPopulation();
        }
        return instance;
    }

    protected synchronized void requestPopulation() {
        if (populateRequest == null) {
            populateRequest = new Thread(new Runnable() {

                /*
                 * (non-Javadoc)
                 * 
                 * @see java.lang.Runnable#run()
                 */
                public void run() {
                    // Runs on the single shared instance.
                    instance.populateHostList();
                }
            }, "SSHKnownHostList populateRequest"); //$NON-NLS-1$
            populateRequest.start();
        }
    }

    static boolean isSameHost(String firstHost, String secondHost) {
        try {
            InetAddress firstAddr = InetAddress.getByName(firstHost);
            InetAddress secondAddr = InetAddress.getByName(secondHost);
            // Both names must resolve; if either cannot be resolved, the hosts are treated as
            // different.
            return (firstAddr.getHostAddress().equalsIgnoreCase(secondAddr.getHostAddress()));
        } catch (UnknownHostException e) {
            return false;
        }
    }

    private static SSHKnownHostList instance = null;

    protected static final String KNOWNHOSTS_FILE_NAME = "SSHKnownHosts.smr";
    private static final String RELATIVE_DIR_PATH = //
    System.getProperty("file.separator") + "LOGINPROFILES" + System.getProperty("file.separator") + "SM"
            + System.getProperty("file.separator");

    protected static final String VERSION_IDENTIFIER = "VERSION "; //$NON-NLS-1$
    protected static final String VERSION_VALUE = Build.getVersion();
    protected static final String VERSION = VERSION_IDENTIFIER + VERSION_VALUE;
    protected static final String RECORD_DELIMITER = "\n"; //$NON-NLS-1$
    protected static final String FIELD_DELIMITER = ","; //$NON-NLS-1$

    protected static final int HOST_UNKNOWN = 0;
    protected static final int HOST_KNOWN = 1;
    protected static final int HOST_CHANGED = 2;

    protected static final String SHKC_ASK = "ask"; //$NON-NLS-1$
    protected static final String SHKC_NO = "no"; //$NON-NLS-1$
    protected static final String SHKC_YES = "yes"; //$NON-NLS-1$

    protected final SortedSet<SSHKnownHost> hostList;
    protected final Object hostListLock = new Object();
    protected final StoreSSHKnownHostData storeData;

    @GuardedBy("SSHKnownHostList.this")
    protected SSHKnownHost commandLineHost;
    @GuardedBy("SSHKnownHostList.this")
    private String strictHostKeyCheck = SHKC_ASK;
    private final FileHandler knownHostFileHandler;
    @GuardedBy("SSHKnownHostList.this")
    private Thread populateRequest;

    /**
     * Hash prefixes that may start a fingerprint ("MD5:..."), which checkHost strips when
     * comparing against the command-line key.
     */
    final List<String> hashAlgoList = Arrays.asList(new String[] { //
            "MD5", //$NON-NLS-1$
            "SHA-1", //$NON-NLS-1$
            "SHA-2", //$NON-NLS-1$
            "SHA-256" }); //$NON-NLS-1$

    /**
     * List of known hosts, file backed
     */
    private SSHKnownHostList() {

        // The set is ordered by the comparator, not by equals, so removing or adding an entry
        // relies on compareTo finding the same host and port.
        hostList = Collections.synchronizedSortedSet(new TreeSet<SSHKnownHost>(new SSHKnownHostComparator()));
        if (GeneralPreferenceUtilities.acceptUnknownHostsAutomatically()) {
            setStrictHostKeyCheck(SHKC_NO);
        } else {
            setStrictHostKeyCheck(SHKC_ASK);
        }
        knownHostFileHandler = new FileHandler(getKnownHostsPathname(), RECORD_DELIMITER);
        storeData = new StoreSSHKnownHostData();
        // The list is flushed and cleared when the JVM exits.
        Runtime.getRuntime().addShutdownHook(getShutdownHook());
    }

    /**
     * Create the shutdown hook
     *
     * @return Shutdown hook thread
     */
    private Thread getShutdownHook() {
        return new Thread(new Runnable() {
            public void run() {
                if (instance != null)
                    instance.shutdown();
            }
        }, "SSHKnownHostList shutdown"); //$NON-NLS-1$
    }

    /**
     * Clean up queued work and shutdown thread
     */
    protected void shutdown() {
        // Get all the threads to terminate
        storeData.terminate();
        if (populateRequest != null) {
            try {
                populateRequest.join();
            } catch (InterruptedException ignore) {
                // no cleanup for thread
            }
        }
        storeData.join();

        // Removal of any pending data stores
        hostList.clear();

        // remove globals to help GC
        commandLineHost = null;
        populateRequest = null;
        strictHostKeyCheck = null;
    }

    protected String getKnownHostsPathname() {
        return WidgetUtilities.getUserConfigurationPath() + RELATIVE_DIR_PATH + KNOWNHOSTS_FILE_NAME;
    }

    /**
     * Returns the size of the Known Host list from the user preferences. Issues an error message if the number is
     * invalid.
     *
     * @return Integer, the maximum size if the Known Host list. Default of 10 if the preference value is invalid.
     */
    protected int getKnownHostListSize() {
        // Falls back to 10 when the preference is not a number; a value of 0 disables loading in
        // populateHostList.
        int max = 10;
        try {
            max = Integer.parseInt(GeneralPreferenceUtilities.getKnownHostValue());
        } catch (NumberFormatException e) {
            Context.logError("SSHKnownHostList encountered invalid preference value for Known Host List.", e); //$NON-NLS-1$
        }
        return max;
    }

    /**
     * Write each SSH Host object to a string and return the new string for storage.
     *
     * @return String containing all of the recorded host key pairs
     */
    protected String writeKnownHostsToString() {
        StringBuffer allHosts = new StringBuffer();

        synchronized (hostList) {
            for (Iterator<SSHKnownHost> pool = hostList.iterator();
                    pool.hasNext();) {
                SSHKnownHost hk = pool.next();
                // Each Host Key pair is comma delimited and terminated with a newline
                allHosts.append(hk.getHost());
                allHosts.append(FIELD_DELIMITER);
                allHosts.append(hk.getPortString());
                allHosts.append(FIELD_DELIMITER);
                allHosts.append(hk.getKey());
                allHosts.append(FIELD_DELIMITER);
                allHosts.append(hk.getLastUsed());
                allHosts.append(RECORD_DELIMITER);
            }
        }
        StringBuffer fileContents = new StringBuffer();
        // The first line is "VERSION <build>"; populateHostList skips that line when reading.
        // Records follow as host,port,key,date.
        fileContents.append(VERSION);
        fileContents.append(RECORD_DELIMITER);
        fileContents.append(allHosts);

        return fileContents.toString();
    }

    /**
     * Writes the known host list to file. Returns true if write completed.
     *
     * @return Result of the write, indicates success or failure
     */
    protected boolean runWriteToFile() {
        synchronized (knownHostFileHandler) {
            // A read-only file is left unchanged, and the update stays in memory only.
            if (knownHostFileHandler.exists() && knownHostFileHandler.isReadOnly()) {
                Context.logError("SSHKnownHost file " + knownHostFileHandler.getAbsolutePath() //$NON-NLS-1$
                        + " is set to read only. New known host information was not stored."); //$NON-NLS-1$
                return false;
            }
            try {
                if (knownHostFileHandler.writeStringToFile(writeKnownHostsToString())) {
                    return true;
                }
                Context.logError("SSHKnownHost file " + knownHostFileHandler.getAbsolutePath() //$NON-NLS-1$
                        + " lock could not be obtained. New known host information was not stored."); //$NON-NLS-1$
            } catch (SecurityException e) {
                Context.logError("SSHKnownHost file " + knownHostFileHandler.getAbsolutePath() //$NON-NLS-1$
                        + " read/write access was denied. New known host information was not stored.", e); //$NON-NLS-1$
            } catch (FileNotFoundException e) {
                Context.logError("SSHKnownHost file " + knownHostFileHandler.getAbsolutePath() //$NON-NLS-1$
                        + " could not be created. New known host information was not stored.", e); //$NON-NLS-1$
            } catch (IOException e) {
                Context.logError("SSHKnownHost file " + knownHostFileHandler.getAbsolutePath() //$NON-NLS-1$
                        + " encountered IO issues. New known host information was not stored.", e); //$NON-NLS-1$
            }
            return false;
        }
    }

    /**
     * Add the host information to the saved list, if it does not already exist. If it does exist then the re-used host
     * will be made to be the most recently used instead.
     *
     * @param newhk New host key pair to save
     */
    private void addHostKey(SSHKnownHost newhk) {
        boolean writeNeeded = false;

        synchronized (hostListLock) {
            // Removing first and then adding replaces the old entry, so its key and last-used date
            // are updated and it moves to the most recent position.
            synchronized (hostList) {
                for (Iterator<SSHKnownHost> pool = hostList.iterator(); pool.hasNext();) {
                    if (pool.next().equals(newhk))
                        pool.remove();
                }
            }
            hostList.add(newhk);
            // The least recently used entries are evicted until the list fits the configured size.
            // For example, with a limit of 10, adding an 11th host drops the oldest one.
            while (hostList.size() > getKnownHostListSize())
                hostList.remove(hostList.first());
            // Always write to file if there are hosts else file would never be created.
            writeNeeded = hostList.size() > 0;
        }
        if (writeNeeded)
            storeData.signal();
    }

    /**
     * Adds a host/key pair to the list of known hosts.
     *
     * @param address is the host IP address
     * @param port is the host port used to connect
     * @param fingerprint is the host key used to connect
     */
    public void addHostKey(String address, int port, String fingerprint) {
        SSHKnownHost newHost = new SSHKnownHost(address, port, fingerprint);
        addHostKey(newHost);

        synchronized (this) {
            // Once a key for the command-line host is accepted and stored, the one-session
            // override no longer applies.
            if ((commandLineHost != null) && commandLineHost.equals(newHost)) {
                commandLineHost = null;
            }
        }
    }

    /**
     * Checks a host/key pair against the list of authenticated hosts.
     *
     * @param host is the IP address or hostname of the SSH host.
     * @param port is the host port used to connect
     * @param key is the host-supplied fingerprint, to check the integrity and validity of the host.
     *
     * @return HOST_KNOWN if the host is known <br>
     *         HOST_CHANGED if the host is known but the host key has changed since it was authenticated <br>
     *         HOST_UNKNOWN if the host is unknown
     */
    public int checkHost(String host, int port, String key) {

        SSHKnownHost searchKey = new SSHKnownHost(host, port, key);
        synchronized (this) {
            if ((commandLineHost != null) && commandLineHost.equals(searchKey)) {
                // The command-line host takes priority over the saved list and is checked before
                // waiting for loading to finish.
                if (commandLineHost.getKey().equals(searchKey.getKey())) {
                    return HOST_KNOWN;
                }
                // fingerprint in TN record for SSL record does not have hash algo prefixed
                // so check it without the prefix
                String[] hashArray = key.split(":");
                String fingerPrintNoHash = ""; //$NON-NLS-1$
                // For example, the key "MD5:ab:cd" matches a command-line key of "ab:cd". Any
                // other first segment is not stripped.
                if (hashAlgoList.contains(hashArray[0])) {
                    fingerPrintNoHash = key.substring(key.indexOf(":") + 1); //$NON-NLS-1$
                    if (commandLineHost.getKey().equals(fingerPrintNoHash))
                        return HOST_KNOWN;
                }

                // A matching host with a different key counts as changed.
                return HOST_CHANGED;
            }
        }
        // Waits up to two minutes for the file to load. If loading is still running, the check
        // goes on with whatever entries are already in the list.
        isPopulated();

        int result = HOST_UNKNOWN;
        // We need to track known as well as changed values, rather than exiting as
        // soon as we find a value that matches address and port.
        synchronized (hostList) { // protect list during iteration
            for (Iterator<SSHKnownHost> pool = hostList.iterator();
                    pool.hasNext();) {
                SSHKnownHost hk = pool.next();
                // The whole list is scanned and the last match wins; the set normally holds only
                // one entry per host and port.
                if (hk.equals(searchKey)) {
                    if (hk.getKey().equals(searchKey.getKey())) {
                        result = HOST_KNOWN;
                    } else {
                        result = HOST_CHANGED;
                    }
                }
            }
        }
        return result;
    }

    /**
     * Get StrictHostKeyChecking setting.
     *
     * @return the StrictHostKeyChecking setting (ask=prompt unknown key and accept, yes=accept known key only, no=don't
     *         prompt, just accept)
     */
    public synchronized String getStrictHostKeyCheck() {
        return strictHostKeyCheck;
    }

    /**
     * Set StrictHostKeyChecking. The 'ask' setting is default and always works.
     *
     * @param check String indicating StrictHostKeyChecking setting, valid values are 'no' and 'yes'. Default 'ask'.
     */
    protected synchronized void setStrictHostKeyCheck(String check) {
        // Any value other than ask, no or yes is ignored, and the current setting is kept.
        if (SHKC_ASK.equals(check) || SHKC_NO.equals(check) || SHKC_YES.equals(check))
            strictHostKeyCheck = check;
    }

    /**
     * Tries to load a saved list of known hosts and populate them with SSH HostKey entries. If currently no list is
     * saved, then it will create an empty list and allow for you to start populating the list with host key entries on
     * the file when saved.
     *
     * @return true if the read completed, even if an entry was not loaded<br>
     *         false if the read cannot currently complete.
     */
    protected boolean populateHostList() {
        // A size of 0 means nothing is kept, so the file is not read.
        if (getKnownHostListSize() == 0)
            return true;
        String fileContents = null;

        synchronized (knownHostFileHandler) {
            if (!knownHostFileHandler.exists()) {
                populateRequest = null;
                return true;
            }
            try {
                fileContents = knownHostFileHandler.readFileIntoString();
            } catch (SecurityException e) {
                Context.logError(
                        "SSHKnownHostList was denied read access to " + knownHostFileHandler.getAbsolutePath(), e); //$NON-NLS-1$
                populateRequest = null;
                return false;
            } catch (IOException e) {
                Context.logError(
                        "SSHKnownHostList encounter file IO issues for " + knownHostFileHandler.getAbsolutePath(), //$NON-NLS-1$
                        e);
                populateRequest = null;
                return false;
            }
            StringTokenizer lines;
            try {
                lines = new StringTokenizer(fileContents, RECORD_DELIMITER);
            } catch (RuntimeException e) {
                lines = null;
            }
            Vector<SSHKnownHost> validKeys = new Vector<SSHKnownHost>();
            if (null != lines) {
                try {
                    if (lines.hasMoreTokens())
                        lines.nextToken(); // Skip over the version String
                    while (lines.hasMoreTokens()) {
                        try {
                            StringTokenizer fields = new StringTokenizer(lines.nextToken(), FIELD_DELIMITER);
                            // Lines with fewer than three fields are skipped. With exactly three
                            // fields, the fourth nextToken throws, and that line is dropped as a
                            // bad line.
                            if (fields.countTokens() < 3)
                                continue;
                            SSHKnownHost newKey;
                            try {
                                newKey = new SSHKnownHost(fields.nextToken(), fields.nextToken(), fields.nextToken(),
                                        fields.nextToken());
                            } catch (ParseException e) {
                                // Cannot parse the Date so skip this entry
                                continue;
                            }
                            validKeys.add(newKey);
                        } catch (RuntimeException junk) {
                            // let bad lines go by
                        }
                    }
                } catch (RuntimeException e) {
                    // do nothing with bad tokenizer
                }
                // Lock order is hostListLock and then hostList, the same order that addHostKey
                // uses.
                synchronized (hostListLock) {
                    synchronized (hostList) {
                        Iterator<SSHKnownHost> hosts = hostList.iterator();
                        while (hosts.hasNext()) {
                            SSHKnownHost hostListValue = hosts.next();
                            int validKeysIndex = validKeys.indexOf(hostListValue);
                            if (validKeysIndex != -1) {
                                // When an entry in memory is newer than the one in the file, the
                                // file's copy is dropped, so recent updates are not overwritten.
                                if (hostListValue.lastUsed.compareTo(validKeys.elementAt(validKeysIndex).lastUsed) > 0)
                                    validKeys.remove(validKeysIndex);
                            }
                        }
                    }
                    // addAll leaves an existing equal entry in place, so for hosts in both, the
                    // entry already in memory is kept.
                    hostList.addAll(validKeys);
                    while (hostList.size() > getKnownHostListSize())
                        hostList.remove(hostList.first());
                }
            }
            // Clearing this stops isPopulated from waiting on the loader.
            populateRequest = null; // Set to been populated
            return true;
        }
    }

    /**
     * Set a host value to be used for one login session only. This host key is not saved to the known host file.
     *
     * @param address IP Address for the commandLine host.
     * @param port Valid port number for the commandLine host.
     * @param fingerprint Key for the commandLine host
     */
    public synchronized void setCommandLineHost(String address, String port, String fingerprint) {
        int portInt;

        try {
            // Only addresses that can be resolved and numeric ports are accepted; otherwise the
            // override is left unchanged.
            InetAddress.getByName(address);
            portInt = Integer.parseInt(port);
        } catch (UnknownHostException e) {
            Context.logError("SSHKnownHost invalid address from commandLine."); //$NON-NLS-1$
            return;
        } catch (NumberFormatException e) {
            Context.logError("SSHKnownHost invalid port from commandLine."); //$NON-NLS-1$
            return;
        }
        commandLineHost = new SSHKnownHost(address, portInt, fingerprint);
    }

    /*
     * Checks the state of the population request. If currently not populated it will wait a short amount of time before
     * returning a false value.
     */
    protected synchronized boolean isPopulated() {
        Thread request = populateRequest;
        if (request != null) {
            try {
                // Holds this object's lock for up to 120000 ms, which blocks other synchronized
                // calls on the list during that time.
                request.join(2 * 60 * 1000L); // wait up to 2 minutes for population to complete.
                if (!request.isAlive())
                    return true;
                else
                    return false;
            } catch (InterruptedException e) {
                return false;
            }
        } else {
            return true;
        }
    }

}
