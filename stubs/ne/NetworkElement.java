/* Stand-in for the network element (a device) that the client logs into and sends TL1 to: a plain
 * TL1 server on localhost, not a rebuild of the device. It holds the entities of a data file and
 * answers from them. */
package ne;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Usage: <code>ne.NetworkElement [port [data file]]</code>, port 10201 and
 * <code>stubs/ne/ne.data</code> by default.
 * <p>
 * The data file names the element (<code>SID name</code>), its accounts
 * (<code>USER uid password</code>) and one entity a line: the TL1 type that the commands name
 * (<code>EQPT</code> for <code>RTRV-EQPT</code>) and the line that a retrieve answers with,
 * its first item the access identifier (a command naming a pair of them, east and west, names the
 * entity of the first). ACT-USER and CANC-USER open and close a session;
 * RTRV-type lists the entities of the type, all of them, those of a shelf (<code>X-n-ALL</code>)
 * or those of the access identifier, matched without regard to case (a cross-connect's two end
 * points, <code>FROM,TO</code>, each so; two that no line begins with in their order name, but for an entry, the line
 * that begins with them the other way round, as a ring's east and west); of these, a single value in
 * the block after the general block (<code>PRIMARY</code>, <code>SERVER1</code>) keeps those whose
 * line holds it as an item, where some do, for a retrieve as for the commands that change them.
 * An access identifier that no entity of the type is within lists those whose line holds it as an
 * item (a DOC's channels, each line naming its DOC). A type the element holds nothing of lists
 * nothing, and so does a type it holds nothing of for an access identifier it knows (a shelf with no hosts).
 * ENT-type and CRTE-type add one (an access identifier held once is taken; one that holds a list,
 * several lines of the type, or held one, takes one more; one entered with its access identifier alone, or with no state of
 * a type whose entities hold one, is in service, and one entered with its secondary state alone (<code>,AINS</code>) out of
 * service until its automatic in-service ends (OOS-AU), else in service; a new
 * one takes the keyed values that the data declares for its type, <code>DEFAULT type "NAME=value,..."</code>, or for its
 * type where its line holds a value, <code>DEFAULT type:NAME=value "NAME=value,..."</code>, where the
 * command gives none, as the element answers every field of an entity (<code>$n</code> in a value: the nth part, from 0,
 * of the entity's access identifier split at <code>-</code>, as a facility's supporting one follows from it); a retrieve answers them too for a line that lacks them;
 * a retrieve answers, of a type where a line holds a value that a command gives, the values that the element answers
 * for it, <code>ANSWER type:NAME=value "NAME=value,..."</code> (a permanent SNC entered as <code>TYPE=PERM</code> reads <code>TYPE=YES</code>);
 * the values of its positional block that the data names for its type, <code>POSITIONAL type "NAME,..."</code>, it keeps
 * as keyed values of those names, as the element answers a PEC entered), ED-type changes its keyed values and the primary state that
 * follows them (<code>:OOS</code> out of service, OOS-MA; <code>:IS</code> in service), and of one line its positional values (with no access identifier,
 * those of every entity of the type: the element's own settings), and of one entity given a new access identifier (<code>AID=SHELF-5</code>) its
 * identifier and those of the entities within it (of an entity the element knows under another type only, it is accepted
 * and stores nothing, as a SET is); DLT-type removes it (of several
 * lines of one access identifier, those that hold its keyed values); DLT-typeALL removes every line
 * of the type of the access identifier. A command on a part of an entity, of a type the element holds nothing of whose code
 * names first a type it holds (<code>ED-BLSRMAP-LABEL</code>, <code>ADD-BLSRMAP-ID</code>: a ring map's label, an APS ID of it),
 * works on the entity of that type: ED changes its keyed values; ADD, DLT and EXG change the list that its line holds in a
 * quoted item, entries separated by <code>/</code>, each a value and what follows it after <code>:</code>: ADD inserts after
 * the entry of its first positional value one of its second, followed after <code>:</code> by the values of its keyed
 * values, DLT removes the entries of its positional value, EXG exchanges its two positional values in the entries.
 * A quoted value that needs no quotes stands as its text. SET,
 * OPR, RLS, MNT, UNMNT, INIT (a restart), INSTALL (a software install), CMMT (a commit), VALD (a validation), CONN, CHG and DISC (a test access
 * connection, its change and its disconnection) on a known entity are accepted and store the
 * keyed values they set (SET, of one line, its positional values too) on the entity of their type (of several lines of one access identifier,
 * on those that already hold them); a SET of a type the element holds nothing of sets, of the type that its code names
 * first, the entities whose lines hold each of its positional values (SET-ALMPROFILE-ATTR an alarm point of ALMPROFILE); CHK and SAV, which check or save and report,
 * and TST, which tests and reports, do the same and answer with the entities of their type, as a
 * retrieve does; the end of the check
 * or save follows in a report (REPT EVT LOG) that names the command and its ctag (with no access identifier, one from
 * each shelf). Each ENT, CRTE,
 * ED, DLT, SET and SAV that completes is followed by a REPT DBCHG report, which repeats the command
 * without its target and correlation tags and its general block; the reports that the data names
 * for a command code (<code>REPORT</code> lines) follow it once it completes (<code>CODE+seconds</code>: that many
 * seconds later). A command that completes also makes the changes that the data names for its code,
 * <code>CHANGE</code> lines: the code and a command that the element carries out as well, <code>$n</code> in it standing
 * for the command's n-th block (<code>$2</code> its access identifier), <code>$NAME</code> for its keyed value NAME
 * (a protection switch sets the member it names active, a restore the shelves' state). ALW and INH, which allow or
 * inhibit reports, are accepted: the element sends no other. SET-SID gives the element the name of
 * its positional block: from then on it answers with it and takes the commands that name it. The commands of a type that the
 * data gives as working on the lines of another, <code>AS type other "line"</code> (<code>AS FFP-EQPT FFP-PROTGRP
 * "PROTGRPOPS-1-#::WRKMBR=$1,PROTMBR=$2"</code>: the group of a pair of cards), work on the line of the other type that
 * holds the keyed values of the line given, <code>$1</code>, <code>$2</code> there the command's access identifiers (in either order); an
 * ENT enters that line, <code>#</code> there the first number that no entity takes, with the command's keyed values.
 * A denial gives its error code and a comment that tells it.
 */
public final class NetworkElement {

    /** The prompt that follows each output, and answers an empty command. */
    private static final String PROMPT = "\r\n<";

    /** What each error code of a denial tells, in the comment that follows the code. */
    private static final Map<String, String> DENIALS = Map.of("IICM", "Input, Invalid Command",
        "IIAC", "Input, Invalid Access identifier", "IITA", "Input, Invalid Target identifier",
        "PIUI", "Privilege, Illegal User Identity", "PLNA", "Privilege, Login Not Active",
        "SAAS", "Status, Already Assigned");

    private volatile String sid;
    private final Map<String, String> users = new HashMap<String, String>();
    private final Map<String, List<String[]>> entities = new HashMap<String, List<String[]>>();
    /** The type and access identifier of each list: lines of a type that one identifier held together. */
    private final Set<String> lists = new HashSet<String>();
    /** Of a type, the keyed values that a new entity takes where the command that enters it gives none. */
    private final Map<String, String> defaults = new HashMap<String, String>();
    /** Of a type where a line holds a value (<code>SNC:TYPE=PERM</code>), the keyed values that a retrieve answers instead. */
    private final Map<String, String> answers = new HashMap<String, String>();
    /** Of a type, the names that the values of an ENT's positional block take: the element keeps them as keyed values. */
    private final Map<String, String> positionalNames = new HashMap<String, String>();
    /** Of a type, the type whose lines its commands work on and the form of those lines (<code>AS</code> lines). */
    private final Map<String, String[]> forms = new HashMap<String, String[]>();
    private int reports;

    NetworkElement(List<String> data) {
        String name = "NE";
        for (String line : data) {
            String[] words = line.trim().split("\\s+", 2);
            if (words.length < 2 || words[0].startsWith("#")) {
                continue;
            }
            if (words[0].equals("SID")) {
                name = words[1];
            } else if (words[0].equals("DEFAULT")) {
                String[] typed = words[1].split("\\s+", 2);
                defaults.put(typed[0], typed.length > 1 ? typed[1].replaceAll("^\"|\"$", "") : "");
            } else if (words[0].equals("ANSWER")) {
                String[] typed = words[1].split("\\s+", 2);
                answers.put(typed[0], typed.length > 1 ? typed[1].replaceAll("^\"|\"$", "") : "");
            } else if (words[0].equals("POSITIONAL")) {
                String[] typed = words[1].split("\\s+", 2);
                positionalNames.put(typed[0], typed.length > 1 ? typed[1].replaceAll("^\"|\"$", "") : "");
            } else if (words[0].equals("AS")) {
                String[] typed = words[1].split("\\s+", 3);
                forms.put(typed[0], new String[] {typed[1], typed[2].replaceAll("^\"|\"$", "")});
            } else if (words[0].equals("USER")) {
                String[] account = words[1].split("\\s+");
                users.put(account[0], account.length > 1 ? account[1] : "");
            } else {
                String text = words[1].replaceAll("^\"|\"$", "");
                add(words[0], text.split("[:,]", -1)[0], text);
            }
        }
        sid = name;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 10201;
        String file = args.length > 1 ? args[1] : "stubs/ne/ne.data";
        final NetworkElement ne = new NetworkElement(Files.readAllLines(Paths.get(file)));
        ServerSocket server = new ServerSocket(port, 10, InetAddress.getLoopbackAddress());
        System.out.println(ne.sid + " answers TL1 on " + server.getLocalSocketAddress());
        while (true) {
            final Socket socket = server.accept();
            new Thread("TL1 session " + socket.getPort()) {
                public void run() {
                    ne.serve(socket);
                }
            }.start();
        }
    }

    private void serve(Socket socket) {
        String user = null;
        try (Socket s = socket; InputStream in = s.getInputStream(); OutputStream out = s.getOutputStream()) {
            StringBuilder command = new StringBuilder();
            for (int c = in.read(); c >= 0; c = in.read()) {
                if (c != ';') {
                    command.append((char) c);
                    continue;
                }
                String text = command.toString().trim();
                command.setLength(0);
                if (text.isEmpty()) {
                    out.write(PROMPT.getBytes(StandardCharsets.US_ASCII));
                    out.flush();
                    continue;
                }
                System.out.println("< " + text + ";");
                String[] fields = split(text);
                for (int i = 0; i < fields.length; i++) {
                    // a quoted value that needs no quotes ("10.0.0.41") is stored and matched as its text
                    fields[i] = fields[i].replaceAll("(^|[=,])\"([\\w.\\-]*)\"(?=,|$)", "$1$2");
                }
                String code = fields[0].toUpperCase();
                String ctag = field(fields, 3);
                String reply;
                if (!field(fields, 1).isEmpty() && !field(fields, 1).equals(sid)) {
                    reply = deny(ctag, "IITA");
                } else if (code.equals("ACT-USER")) {
                    String password = field(fields, 5).replace("\"", "");
                    boolean known = password.equals(users.get(field(fields, 2)));
                    user = known ? field(fields, 2) : user;
                    reply = known ? compld(ctag, new ArrayList<String>()) : deny(ctag, "IIAC");
                } else if (user == null && !code.equals("RTRV-HDR")) {
                    reply = deny(ctag, "PLNA");
                } else if (code.equals("CANC-USER")) {
                    user = null;
                    reply = compld(ctag, new ArrayList<String>());
                } else {
                    reply = answer(code, field(fields, 2), ctag, fields);
                }
                if (reply.contains(" COMPLD\r\n") && code.matches("(ENT|CRTE|ED|DLT|SET|SAV)-.*")) {
                    reply += report(fields, user);
                }
                if (reply.contains(" COMPLD\r\n")) {
                    change(code, fields);
                    reply += follow(code, fields, user, out);
                }
                System.out.println("> " + reply.trim());
                synchronized (out) {
                    out.write((reply + PROMPT).getBytes(StandardCharsets.US_ASCII));
                    if (code.matches("(CHK|SAV)-.*") && reply.contains(" COMPLD\r\n")) {
                        out.write((ended(code, field(fields, 2), ctag) + PROMPT).getBytes(StandardCharsets.US_ASCII));
                    }
                    out.flush();
                }
            }
        } catch (IOException e) {
            System.out.println("Session closed: " + e.getMessage());
        }
    }

    private synchronized String answer(String code, String aid, String ctag, String[] fields) {
        int dash = code.indexOf('-');
        String verb = dash < 0 ? code : code.substring(0, dash);
        String type = dash < 0 ? "" : code.substring(dash + 1);
        String[] form = forms.get(type);
        if (form != null && !aid.isEmpty()) {
            // the lines of another type, in the form that the data gives, that the access identifiers name
            String[] ends = split(aid, ',');
            String[] blocks = null;
            String[] mapped = Arrays.copyOf(fields, Math.max(fields.length, 7));
            for (int i = 0; i < mapped.length; i++) {
                mapped[i] = mapped[i] == null ? "" : mapped[i];
            }
            for (int turn = 1; turn >= 0 && mapped[2].equals(aid); turn--) {
                // a pair named in either order, as a line that begins with one is
                String line = form[1];
                for (int i = 0; i < ends.length; i++) {
                    line = line.replace("$" + (i + 1), ends[(i + turn) % ends.length].trim());
                }
                blocks = split(line, ':');
                for (String[] entity : entities.getOrDefault(form[0], new ArrayList<String[]>())) {
                    boolean holds = true;
                    for (String pair : split(blocks[blocks.length - 1], ',')) {
                        holds &= holds(entity[1], pair.trim());
                    }
                    mapped[2] = holds ? entity[0] : mapped[2];
                }
            }
            for (int n = 1; verb.matches("ENT|CRTE") && (n == 1 || known(mapped[2])); n++) {
                mapped[2] = blocks[0].replace("#", "" + n);
                mapped[6] = blocks[blocks.length - 1] + (field(fields, 6).isEmpty() ? "" : "," + field(fields, 6));
            }
            return answer(verb + "-" + form[0], mapped[2], ctag, mapped);
        }
        List<String[]> list = entities.get(type);
        // a part of an entity (ED-BLSRMAP-LABEL, ADD-BLSRMAP-ID) is changed on the entity of the type its code names first
        boolean ofPart = list == null && verb.matches("ED|ADD|DLT|EXG") && type.contains("-") && !type.endsWith("ALL")
                && entities.containsKey(type.split("-")[0]);
        list = ofPart ? entities.get(type.split("-")[0]) : list;
        // a SET of a type the element holds nothing of (SET-ALMPROFILE-ATTR) sets the entities of the type its code
        // names first (ALMPROFILE) whose lines hold each of its positional values (an alarm point's class, profile, alarm)
        List<String[]> named = new ArrayList<String[]>();
        for (String[] entity : list == null && verb.equals("SET") ? entities.getOrDefault(type.split("-")[0], new ArrayList<String[]>()) : named) {
            boolean holds = true;
            for (String item : split(field(fields, 5), ',')) {
                holds &= !item.trim().isEmpty() && holds(entity[1], quoted(item.trim()));
            }
            if (holds) {
                named.add(entity);
            }
        }
        list = named.isEmpty() ? list : named;
        List<String[]> found = new ArrayList<String[]>();
        if (list != null) {
            for (String[] entity : list) {
                if (matches(entity, aid)) {
                    found.add(entity);
                }
            }
        }
        int comma = aid.indexOf(',');
        if (found.isEmpty() && list != null && comma > 0 && !verb.matches("ENT|CRTE")) {
            // two end points that no line begins with in their order name the line that begins with them the other way
            // round (a ring's east and west, which its commands name in either order); an entry names a new one
            for (String[] entity : list) {
                if (split(split(entity[1], ':')[0], ',').length == 2
                        && matches(entity, aid.substring(comma + 1) + "," + aid.substring(0, comma))) {
                    found.add(entity);
                }
            }
        }
        boolean all = true;
        for (String part : aid.split(",", -1)) {
            all &= part.isEmpty() || part.equalsIgnoreCase("ALL") || part.toUpperCase().endsWith("-ALL");
        }
        if (verb.equals("RTRV") && found.isEmpty() && !all && list != null) {
            for (String[] entity : list) {
                if (holds(entity[1], aid)) {
                    found.add(entity);
                }
            }
        }
        String value = field(fields, 5);
        List<String[]> holding = new ArrayList<String[]>();
        for (String[] entity : found) {
            if (value.matches("[^=,]+") && holds(entity[1], value)) {
                holding.add(entity);
            }
        }
        found = holding.isEmpty() ? found : holding;
        // positional values name no item: placed only where the command names one line, by no value it already holds
        String positional = found.size() == 1 && holding.isEmpty() && named.isEmpty() && verb.matches("ED|SET") ? field(fields, 5) : "";
        List<String> lines = new ArrayList<String>();
        if (verb.equals("RTRV")) {
            if (found.isEmpty() && !all && list != null && !known(aid)) {
                return deny(ctag, "IIAC");
            }
            for (String[] entity : found) {
                String line = edit(entity[1], missing(type, entity[1]));
                for (Map.Entry<String, String> answer : answers.entrySet()) {
                    String[] of = answer.getKey().split(":", 2);
                    line = of[0].equals(type) && of.length > 1 && holds(line, of[1]) ? edit(line, answer.getValue()) : line;
                }
                lines.add(line);
            }
        } else if (verb.equals("ENT") || verb.equals("CRTE")) {
            if (aid.isEmpty() || (found.size() == 1 && !lists.contains(type + " " + aid.toUpperCase()))) {
                return deny(ctag, aid.isEmpty() ? "IIAC" : "SAAS");
            }
            // the values of the positional block that the data names for the type are kept as keyed values of those names
            String[] names = split(positionalNames.getOrDefault(type, ""), ',');
            String[] given = split(field(fields, 5), ',');
            String keyed = "";
            for (int i = 0; i < Math.min(names.length, given.length); i++) {
                keyed += names[i].isEmpty() || given[i].trim().isEmpty() ? "" : (keyed.isEmpty() ? "" : ",") + names[i] + "=" + quoted(given[i].trim());
            }
            StringBuilder line = new StringBuilder(aid);
            for (int i = 5; i < fields.length; i++) {
                line.append(':').append(i == 5 && !keyed.isEmpty() ? "" : quoted(fields[i]));
            }
            boolean stated = false;
            for (String[] entity : list == null ? new ArrayList<String[]>() : list) {
                stated |= split(entity[1], ':').length > 3;
            }
            if (fields.length <= 5) {
                line.append(":::IS");
            } else if (fields.length <= 7 && stated) {
                // no state block, of a type whose entities hold one: in service, as one entered with its access identifier alone
                line.append(fields.length == 6 ? "::IS" : ":IS");
            }
            Matcher state = Pattern.compile(":,([^:=,]*)$").matcher(line);
            if (state.find()) {
                // a state block that gives the secondary state alone: the primary state is the element's
                line.insert(state.start() + 1, ("&" + state.group(1) + "&").contains("&AINS&") ? "OOS-AU" : "IS");
            }
            String entered = edit(line.toString(), keyed);
            add(type, aid, edit(entered, missing(type, entered)));
        } else if (verb.equals("ALW") || verb.equals("INH")) {
            return compld(ctag, lines);
        } else if (ofPart && verb.matches("ADD|DLT|EXG")) {
            if (found.isEmpty()) {
                return deny(ctag, "IIAC");
            }
            for (String[] entity : found) {
                entity[1] = entries(entity[1], verb, split(value, ','), keyed(fields));
            }
        } else if ((verb.equals("ED") || verb.equals("DLT")) && list != null) {
            if (found.isEmpty() && verb.equals("ED") && !aid.isEmpty() && known(aid)) {
                // an entity the element knows that the type holds no line of (a member shelf's SHELF) takes it, as a SET does
                return compld(ctag, lines);
            }
            if (found.isEmpty() || (aid.isEmpty() && verb.equals("DLT"))) {
                return deny(ctag, "IIAC");
            }
            // a new access identifier (AID=SHELF-5) that an ED gives one entity is no value of its line: it renames it
            Matcher given = Pattern.compile("(?:^|,)\\s*AID=([^,]*)").matcher(keyed(fields));
            String renamed = verb.equals("ED") && found.size() == 1 && given.find() ? given.group(1).trim() : "";
            for (String[] entity : verb.equals("DLT") ? named(found, keyed(fields)) : found) {
                if (verb.equals("DLT")) {
                    list.remove(entity);
                } else {
                    entity[1] = edit(place(entity[1], positional), keyed(fields).replaceAll("(^|,)\\s*AID=[^,]*", ""));
                    // a primary state given after the keyed values (IS, OOS, OOS-MA) becomes the entity's: OOS puts it out of service by management
                    String state = split(field(fields, 7), ',')[0].trim();
                    if (state.matches("IS|OOS|OOS-MA")) {
                        entity[1] = entity[1].replaceFirst(":(IS|OOS)[^:,]*(,[^:]*)?$", ":" + (state.equals("IS") ? "IS" : "OOS-MA") + "$2");
                    }
                }
            }
            if (!renamed.isEmpty()) {
                rename(found.get(0)[0], renamed);
            }
        } else if (verb.matches("SET|OPR|RLS|MNT|UNMNT|INIT|INSTALL|CHK|SAV|CMMT|TST|RMV|RST|VALD|CONN|CHG|DISC")) {
            if (found.isEmpty() && !aid.isEmpty() && !aid.equals("ALL") && !known(aid)) {
                return deny(ctag, "IIAC");
            }
            if (code.equals("SET-SID") && !value.isEmpty()) {
                sid = value;
            }
            for (String[] entity : named(found, keyed(fields))) {
                entity[1] = edit(place(entity[1], positional), keyed(fields));
                if (verb.matches("RMV|RST")) {
                    entity[1] = entity[1].replaceFirst(":(IS|OOS)[^:]*$", verb.equals("RST") ? ":IS" : ":OOS-MA");
                }
                if (verb.matches("CHK|SAV|TST")) {
                    lines.add(entity[1]);
                }
            }
        } else if (verb.equals("DLT") && entities.containsKey(type.replaceFirst("-?ALL$", ""))) {
            entities.get(type.replaceFirst("-?ALL$", "")).removeIf(entity -> matches(entity, aid));
        } else {
            return deny(ctag, "IICM");
        }
        return compld(ctag, lines);
    }

    /**
     * @return the line with the list of its first quoted item that holds one (entries separated by <code>/</code>,
     * each a value and what follows it after <code>:</code>) changed by an ADD, DLT or EXG of a part of the entity:
     * the entry of the second value inserted after that of the first, followed by the values of the keyed values
     * (<code>5:NE5</code> of <code>0,5</code> and <code>SYSID=NE5</code>), the entries of the value removed, or the
     * two values exchanged
     */
    private static String entries(String line, String verb, String[] values, String keyed) {
        Matcher quoted = Pattern.compile("\\\\\"([^\"\\\\]*/[^\"\\\\]*)\\\\\"").matcher(line);
        if (!quoted.find()) {
            return line;
        }
        String first = values[0].trim();
        String second = values.length > 1 ? values[1].trim() : "";
        List<String> entries = new ArrayList<String>();
        boolean added = false;
        for (String entry : quoted.group(1).split("/", -1)) {
            String[] valued = entry.split(":", 2);
            String rest = valued.length > 1 ? ":" + valued[1] : "";
            if (verb.equals("EXG") && (valued[0].equals(first) || valued[0].equals(second))) {
                entry = (valued[0].equals(first) ? second : first) + rest;
            }
            if (!verb.equals("DLT") || !valued[0].equals(first)) {
                entries.add(entry);
            }
            if (verb.equals("ADD") && !added && valued[0].equals(first)) {
                StringBuilder entered = new StringBuilder(second);
                for (String pair : split(keyed, ',')) {
                    if (pair.contains("=")) {
                        entered.append(':').append(pair.split("=", 2)[1].trim());
                    }
                }
                entries.add(entered.toString());
                added = true;
            }
        }
        return line.substring(0, quoted.start(1)) + String.join("/", entries) + line.substring(quoted.end(1));
    }

    /**
     * @return of the keyed values that the data declares for the type (<code>DEFAULT</code>), those
     * that the line does not hold
     */
    private String missing(String type, String line) {
        String missing = "";
        String[] part = split(line, ':')[0].split(",")[0].split("-");
        for (Map.Entry<String, String> declared : defaults.entrySet()) {
            // of the type, or of the type where the line holds a value (EQPT:PROVPEC=SFP1)
            String[] of = declared.getKey().split(":", 2);
            if (!of[0].equals(type) || (of.length > 1 && !holds(line, of[1]))) {
                continue;
            }
            for (String pair : split(declared.getValue(), ',')) {
                if (!pair.isEmpty() && !line.matches("(?s).*[:,]" + Pattern.quote(pair.split("=")[0]) + "=.*")) {
                    // $n: the nth part of the entity's access identifier (TCMTTP-1-11-2-2P1T1: $1 1, $3 2)
                    Matcher n = Pattern.compile("\\$(\\d)").matcher(pair);
                    StringBuffer value = new StringBuffer();
                    while (n.find()) {
                        int i = Integer.parseInt(n.group(1));
                        n.appendReplacement(value, i < part.length ? part[i] : "");
                    }
                    missing += (missing.isEmpty() ? "" : ",") + n.appendTail(value);
                }
            }
        }
        return missing;
    }

    /**
     * @return whether the entity is within the access identifier; one of two end points
     * (<code>FROM,TO</code>, a cross-connect) names the two end points that the entity's line
     * begins with, each matched as an access identifier is, or, where the line begins with one,
     * the entity of its first; a list of access identifiers (<code>A&amp;B</code>) names those that each of them names
     */
    private static boolean matches(String[] entity, String aid) {
        if (aid.contains("&")) {
            for (String one : aid.split("&")) {
                if (matches(entity, one)) {
                    return true;
                }
            }
            return false;
        }
        int comma = aid.indexOf(',');
        if (comma < 0) {
            return matches(entity[0], aid);
        }
        String[] ends = split(split(entity[1], ':')[0], ',');
        if (ends.length != 2) {
            return matches(entity[0], aid);
        }
        return matches(ends[0].trim(), aid.substring(0, comma).trim())
                && matches(ends[1].trim(), aid.substring(comma + 1).trim());
    }

    /**
     * @return whether the entity's access identifier is the given one or within it: all
     * (<code>ALL</code> or none) or those of a shelf or slot (<code>SHELF-1-ALL</code>,
     * <code>OC192-1-5-ALL</code>), of the type and of the kinds whose names begin with it
     * (<code>PROTGRP-1-ALL</code> holds <code>PROTGRPAPS-1-1</code>)
     */
    private static boolean matches(String entity, String aid) {
        // a pair of AIDs (east,west) names the entity of its first, as the data keys each line
        entity = entity.toUpperCase().split(",")[0];
        aid = aid.toUpperCase().split(",")[0];
        if (aid.isEmpty() || aid.equals("ALL") || entity.equals(aid)) {
            return true;
        }
        String[] within = aid.split("-");
        String[] parts = entity.split("-");
        if (!aid.endsWith("-ALL") || parts.length < within.length - 1) {
            return false;
        }
        for (int i = 1; i < within.length - 1; i++) {
            if (!parts[i].equals(within[i])) {
                return false;
            }
        }
        return within[0].equals("SHELF") || parts[0].startsWith(within[0]);
    }

    /**
     * Gives an entity the new access identifier that an ED sets, and each entity within it (those of
     * <code>SHELF-1-ALL</code> for <code>SHELF-1</code>, itself among them) the new identifier's
     * numbers in place of the old ones, in its access identifiers (a cross-connect's two end points,
     * each so) and in the items of its line that name an entity within it (a channel's DOC): a shelf
     * given a new number (<code>SHELF-5</code>) names all it holds by that number.
     */
    private void rename(String from, String to) {
        String[] numbers = to.split("-");
        for (List<String[]> list : entities.values()) {
            for (String[] entity : list) {
                if (!matches(entity[0], from + "-ALL")) {
                    continue;
                }
                String[] blocks = split(entity[1], ':');
                for (int b = 0; b < blocks.length; b++) {
                    String[] items = split(blocks[b], ',');
                    for (int i = 0; i < items.length; i++) {
                        items[i] = !items[i].contains("=") && matches(items[i].trim(), from + "-ALL") ? renumber(items[i].trim(), numbers) : items[i];
                    }
                    blocks[b] = String.join(",", items);
                }
                entity[0] = renumber(entity[0], numbers);
                entity[1] = String.join(":", blocks);
            }
        }
        for (String key : new ArrayList<String>(lists)) {
            String[] typed = key.split(" ", 2);
            if (matches(typed[1], from + "-ALL")) {
                lists.remove(key);
                lists.add(typed[0] + " " + renumber(typed[1], numbers).toUpperCase());
            }
        }
    }

    /**
     * @return the access identifier with the given numbers (those after the type) in place of its own
     */
    private static String renumber(String aid, String[] numbers) {
        String[] parts = aid.split("-");
        for (int i = 1; i < Math.min(numbers.length, parts.length); i++) {
            parts[i] = numbers[i];
        }
        return String.join("-", parts);
    }

    /**
     * @return of several entities of one access identifier (the members of a group, one a line),
     * those whose lines hold the given keyed values (<code>MBR=OTM4-1-5-1</code>), else all
     */
    private static List<String[]> named(List<String[]> found, String values) {
        List<String[]> named = new ArrayList<String[]>();
        for (String[] entity : found) {
            boolean holds = found.size() > 1 && !values.isEmpty();
            for (String pair : split(values, ',')) {
                holds &= entity[1].contains(pair.trim());
            }
            if (holds) {
                named.add(entity);
            }
        }
        return named.isEmpty() ? found : named;
    }

    /**
     * @return whether the line holds the value as one of its items, without regard to case
     */
    private static boolean holds(String line, String value) {
        for (String block : split(line, ':')) {
            for (String item : split(block, ',')) {
                if (item.trim().equalsIgnoreCase(value)) {
                    return true;
                }
            }
        }
        return false;
    }

    private boolean known(String aid) {
        for (List<String[]> list : entities.values()) {
            for (String[] entity : list) {
                if (matches(entity[0], aid)) {
                    return true;
                }
            }
        }
        return false;
    }

    private void add(String type, String aid, String line) {
        List<String[]> list = entities.get(type);
        if (list == null) {
            list = new ArrayList<String[]>();
            entities.put(type, list);
        }
        list.add(new String[] {aid, line});
        if (list.stream().filter(entity -> matches(entity[0], aid)).count() > 1) {
            lists.add(type + " " + aid.toUpperCase());
        }
    }

    /**
     * @return the keyed values of the command, the block after the positional block that follows
     * the general block
     */
    private static String keyed(String[] fields) {
        return quoted(field(fields, 6));
    }

    /**
     * @return the text of a command block as it stands in a line of a reply, its backslashes and
     * quotes escaped
     */
    private static String quoted(String text) {
        return text.replace("\\", "\\\\").replace("\"", "\\\"");
    }

    /**
     * Sets each NAME=value of the given values where the line holds that name (in whichever block),
     * else adds it to the first keyed block; the items that carry no name stay as they are.
     */
    private static String edit(String line, String values) {
        if (values.isEmpty()) {
            return line;
        }
        while (split(line, ':').length < 3) {
            line += ":";
        }
        String[] blocks = split(line, ':');
        int keyedBlock = 2;
        for (int i = 0; i < blocks.length; i++) {
            if (blocks[i].contains("=")) {
                keyedBlock = i;
                break;
            }
        }
        for (String pair : split(values, ',')) {
            String[] nameValue = pair.split("=", 2);
            if (nameValue.length < 2) {
                continue;
            }
            String item = nameValue[0].trim() + "=" + nameValue[1].trim();
            boolean set = false;
            for (int i = 0; i < blocks.length && !set; i++) {
                String[] items = split(blocks[i], ',');
                for (int j = 0; j < items.length && !set; j++) {
                    if (items[j].trim().startsWith(nameValue[0].trim() + "=")) {
                        items[j] = item;
                        blocks[i] = String.join(",", items);
                        set = true;
                    }
                }
            }
            if (!set) {
                blocks[keyedBlock] += (blocks[keyedBlock].isEmpty() ? "" : ",") + item;
            }
        }
        return String.join(":", blocks);
    }

    /**
     * @return the line with the items of an ED's or SET's positional block (the block that an ENT
     * enters after the access identifier) in place of those at the same positions there, of the
     * positions the line has; an item left empty keeps its value
     */
    private static String place(String line, String values) {
        if (values.isEmpty() || values.contains("=") || !line.contains(":")) {
            return line;
        }
        String[] blocks = split(line, ':');
        String[] items = split(blocks[1], ',');
        String[] given = split(values, ',');
        for (int i = 0; i < Math.min(given.length, items.length); i++) {
            items[i] = given[i].trim().isEmpty() ? items[i] : quoted(given[i].trim());
        }
        blocks[1] = String.join(",", items);
        return String.join(":", blocks);
    }

    private static String[] split(String command) {
        return split(command.replaceAll("[\\r\\n]", ""), ':');
    }

    /**
     * @return the parts of the text between the separators that stand outside quotes
     */
    private static String[] split(String text, char separator) {
        return text.split(separator + "(?=(?:[^\"]*\"[^\"]*\")*[^\"]*$)", -1);
    }

    private static String field(String[] fields, int index) {
        return index < fields.length ? fields[index].trim() : "";
    }

    private String header(String ctag, String completion) {
        String now = new SimpleDateFormat("yy-MM-dd HH:mm:ss").format(new Date());
        return "\r\n\n   " + sid + " " + now + "\r\nM  " + (ctag.isEmpty() ? "0" : ctag) + " " + completion + "\r\n";
    }

    /**
     * @return the report that a command running on the element has ended: its access identifier,
     * its status, its code and its ctag; of a command with no access identifier, one from each shelf
     * of the element (its <code>SYS</code> lines), as each member shelf of a TIDc group reports
     */
    private synchronized String ended(String code, String aid, String ctag) {
        String now = new SimpleDateFormat("yy-MM-dd HH:mm:ss").format(new Date());
        StringBuilder text = new StringBuilder();
        for (String[] shelf : aid.isEmpty() ? entities.getOrDefault("SYS", List.<String[]>of(new String[] {""})) : List.<String[]>of(new String[] {aid})) {
            text.append("\r\n\n   " + sid + " " + now + "\r\nA  " + (ctag.isEmpty() ? "0" : ctag) + " REPT EVT LOG\r\n   \""
                + shelf[0] + ":STATUS=COMPLD:" + code + "::" + ctag + "\"\r\n;");
        }
        return text.toString();
    }

    private String compld(String ctag, List<String> lines) {
        StringBuilder reply = new StringBuilder(header(ctag, "COMPLD"));
        for (String line : lines) {
            reply.append("   \"").append(line).append("\"\r\n");
        }
        return reply.append(";").toString();
    }

    /**
     * @return the database change report of a command that completed: its sequence number, date,
     * user and correlation tag, then its code, its access identifier and the blocks after its
     * general block, a URL there without its password (<code>ftp://user:@host</code>)
     */
    private synchronized String report(String[] fields, String user) {
        Date now = new Date();
        StringBuilder line = new StringBuilder("DBCHGSEQ=" + (++reports) + ",DATE="
                + new SimpleDateFormat("yy-MM-dd").format(now) + ",TIME=" + new SimpleDateFormat("HH-mm-ss").format(now)
                + ",USERID=" + user + ",SOURCE=" + field(fields, 3) + ",PRIORITY=GEN_TL1_CMD:" + fields[0].toUpperCase()
                + ":" + field(fields, 2));
        for (int i = 5; i < Math.max(fields.length, 7); i++) {
            line.append(':').append(quoted(field(fields, i)));
        }
        return "\r\n\n   " + sid + " " + new SimpleDateFormat("yy-MM-dd HH:mm:ss").format(now) + "\r\nA  " + reports
                + " REPT DBCHG\r\n   \"" + line.toString().replaceAll("(://[^:/@\"\\\\]*:)[^@/\"\\\\]*@", "$1@") + "\"\r\n;";
    }

    /**
     * @return the reports that the data names for a command that completed, in their order: lines
     * of the type <code>REPORT</code>, the command code, the report's output code and what follows
     * the command's access identifier in the report's line (<code>REPT DBCHG</code> with nothing
     * after it is the command's database change report); a command code with <code>+seconds</code>
     * sends the report that many seconds later; of a command with no access identifier, each shelf
     * of the element (its <code>SYS</code> lines) sends the report, as each member shelf of a TIDc group does
     */
    private synchronized String follow(String code, String[] fields, String user, OutputStream out) {
        StringBuilder text = new StringBuilder();
        for (String[] entity : entities.getOrDefault("REPORT", new ArrayList<String[]>())) {
            String[] report = split(entity[1], ':');
            String[] after = report[0].split("\\+");
            if (report.length < 2 || !after[0].equalsIgnoreCase(code)) {
                continue;
            }
            String rest = entity[1].substring(report[0].length() + 1 + report[1].length());
            String ctag = field(fields, 3).isEmpty() ? "0" : field(fields, 3);
            boolean dbchg = rest.isEmpty() && report[1].equals("REPT DBCHG");
            for (String[] shelf : field(fields, 2).isEmpty() && !dbchg ? entities.getOrDefault("SYS", List.<String[]>of(new String[] {""}))
                    : List.<String[]>of(new String[] {field(fields, 2)})) {
                String one = dbchg ? report(fields, user)
                        : "\r\n\n   " + sid + " " + new SimpleDateFormat("yy-MM-dd HH:mm:ss").format(new Date()) + "\r\nA  "
                        + ctag + " " + report[1] + "\r\n   \"" + shelf[0] + rest + "\"\r\n;";
                if (after.length > 1) {
                    later(out, one + PROMPT, Integer.parseInt(after[1]));
                } else {
                    text.append(one);
                }
            }
        }
        return text.toString();
    }

    /**
     * Carries out, for a command that completed, the commands that the data names for its code, as the change that it
     * makes on the element: lines of the type <code>CHANGE</code>, the command code and the command carried out, in which
     * <code>$n</code> stands for the n-th block of the command (<code>$2</code> its access identifier) and
     * <code>$NAME</code> for its keyed value of that name
     */
    private synchronized void change(String code, String[] fields) {
        for (String[] entity : entities.getOrDefault("CHANGE", new ArrayList<String[]>())) {
            if (!entity[0].equalsIgnoreCase(code)) {
                continue;
            }
            Matcher given = Pattern.compile("\\$(\\d+|\\w+)").matcher(entity[1].substring(entity[0].length() + 1));
            StringBuffer command = new StringBuffer();
            while (given.find()) {
                Matcher keyed = Pattern.compile("(?:^|,)\\s*" + given.group(1) + "=([^,]*)").matcher(field(fields, 6));
                given.appendReplacement(command, Matcher.quoteReplacement(given.group(1).matches("\\d+")
                        ? field(fields, Integer.parseInt(given.group(1))) : keyed.find() ? keyed.group(1).trim() : ""));
            }
            String[] changed = split(given.appendTail(command).toString());
            answer(changed[0].toUpperCase(), field(changed, 2), field(changed, 3), changed);
        }
    }

    /** Sends a report on a session some seconds from now, as one that a change brings about once it has taken effect. */
    private static void later(OutputStream out, String report, int seconds) {
        Thread thread = new Thread("TL1 report") {
            public void run() {
                try {
                    Thread.sleep(seconds * 1000L);
                    System.out.println("> " + report.trim());
                    synchronized (out) {
                        out.write(report.getBytes(StandardCharsets.US_ASCII));
                        out.flush();
                    }
                } catch (IOException | InterruptedException e) {
                    System.out.println("Report not sent: " + e.getMessage());
                }
            }
        };
        thread.setDaemon(true);
        thread.start();
    }

    private String deny(String ctag, String errorCode) {
        String text = DENIALS.getOrDefault(errorCode, errorCode);
        return header(ctag, "DENY") + "   " + errorCode + "\r\n   /* " + text + " */\r\n;";
    }
}
