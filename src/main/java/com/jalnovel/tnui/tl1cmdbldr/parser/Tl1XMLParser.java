package com.jalnovel.tnui.tl1cmdbldr.parser;

import com.jalnovel.tnui.tl1cmdbldr.ParameterVerifier;
import com.jalnovel.tnui.tl1cmdbldr.TL1CmdBldrResource;
import com.jalnovel.tnui.tl1cmdbldr.tl1messages.AidValues;
import com.jalnovel.tnui.tl1cmdbldr.tl1messages.EnumValues;
import com.jalnovel.tnui.tl1cmdbldr.tl1messages.InputParameters;
import com.jalnovel.tnui.tl1cmdbldr.tl1messages.TL1Message;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URI;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler that reads a TL1 XML document and builds a TL1Message for each
 * command found in it.
 */
public class Tl1XMLParser extends DefaultHandler implements TL1CmdBldrResource {
    private static final String CTAG = "CTAG";
    private static final String TID = "TID";
    private static final String AID_STRING = "AID";

    private final StringBuilder bigString = new StringBuilder();
    private final StringBuilder paramList = new StringBuilder();
    private final StringBuilder param = new StringBuilder();
    private boolean hadGeneralBlock = false; // true is this command had one
    private final List<TL1Message> commandList = new ArrayList<>();
    private List<InputParameters> inputParams = new ArrayList<>();
    private List<EnumValues> currentEnumValues = new ArrayList<>();
    private List<AidValues> currentIdentAidValues = new ArrayList<>();

    private TL1Message command = new TL1Message();
    private InputParameters inParam = new InputParameters();
    private boolean validParam = false;
    private boolean haveWrittenParam = false;
    private boolean haveMod1 = false;
    private boolean isParamBlockSeries = false;
    private boolean isCommandInput = false;
    private boolean foundOneAid = false;
    private boolean isOptional = false;
    private List<AidValues> currentAidValues = new ArrayList<>();
    private boolean aidValuesFound = false;
    private boolean identaidValuesFound = false;
    private boolean skipCommand = false;
    private int paramIndex, elementIndex;

    private static final String UNUSED = tl1CmdBldrResources.getStringSafely("UNUSED");
    private static final String HOLDER = tl1CmdBldrResources.getStringSafely("PLACEHOLDER");
    // This section has the keywords for NE XML
    public static final String TL1_COMMAND = "tl1_command";
    public static final String TL1_MESSAGE = "tl1_message";
    public static final String CMD_INPUT = "cmd_input";
    public static final String COMMAND_CODE = "command_code";
    public static final String STAGING_BLOCK = "staging_block";
    public static final String XML_TAG_AID = "aid";
    public static final String PARAM_BLOCK_SERIES = "param_block_series";
    public static final String PARAM_BLOCK = "param_block";
    public static final String PARAM = "param";
    public static final String PARAM_NAME = "param_name";
    public static final String PARAM_POS = "param_pos";
    public static final String DESCRIPTION = "description";
    public static final String LABEL = "label";
    public static final String MOD = "mod";
    public static final String MOD_ENUM = "mod_enum";
    public static final String VALUE = "value";
    public static final String GENERAL_BLOCK = "general_block";
    public static final String ENUM_VALUE = "enum_value";
    public static final String AID_REF = "aid_ref";
    public static final String ENTRY = "entry";
    public static final String PROD_REL = "prod_rel";
    public static final String QUOTED = "quoted";
    public static final String UNQUOTED = "unquoted";
    public static final String COMMENT = "comment";
    public static final String KEY = "key";
    public static final String FIELD = "field";
    public static final String NAME = "name";
    public static final String START_REL = "start_rel";
    public static final String END_REL = "end_rel";
    public static final String SECURITY = "security";
    public static final String GROUP = "group";
    public static final String ALL = "ALL";
    public static final String AID_REFID = "aid_refid";
    public static final String OPTIONAL = "optional";
    public static final String TYPE = "type";
    public static final String PASSWORD = "password";
    public static final String DEFAULT = "default";
    // Element text is ignored.
    @Override
    public void characters(final char[] buf, final int offset, final int len) throws SAXException {
    }

    private static final String EMPTY_STRING = "";
    private static final String SPACE_CHAR_STRING = " ";
    private static final String EQUAL_CHAR_STRING = "=";

    /**
     * Clean up class member data.
     */
    public void cleanup() {
        // Drops the working lists; the parser must not be used for a new parse after this, as
        // parsing would use the null lists.
        inParam = null;
        inputParams = null;
        currentEnumValues = null;
        currentAidValues = null;
        currentIdentAidValues = null;
    }

    private void endElementFlat(final String name) throws SAXException {
        if (name.equals(TL1_COMMAND)) {
            // Only do element-level stuff here.
            // For command-level stuff, see endElementObject.

            bigString.setLength(0);
        } else if (name.equals(CMD_INPUT)) {
            endCmdInput();
            isCommandInput = false;
        } else if (name.equals(COMMAND_CODE)) {
            // Ends the verb and modifiers section, e.g. "ENT-X:" before staging values follow.
            bigString.append(':');
        } else if (name.equals(STAGING_BLOCK)) {
            // Drops the last character of the staging text, which detectStagingBlock ends with
            // "::"; a staging block with no used attributes would trim a character written before
            // it.
            bigString.setLength(bigString.length() - 1);
            foundOneAid = false;
        } else if (name.equals(XML_TAG_AID)) {
            // Do nothing
        } else if (name.equals(PARAM_BLOCK_SERIES)) {
            endParamBlockSeries();
        } else if (name.equals(PARAM_BLOCK) && isParamBlockSeries) {
            endParamBlock();
        } else if (name.equals(PARAM) && isParamBlockSeries) {
            // Only params flagged valid at their start are copied from the param buffer into the
            // series text.
            if (validParam) {
                paramList.append(param);
                haveWrittenParam = true;
            }
            validParam = false;
        }
    }

    private void endElementObject(final String name) throws SAXException {
        if (name.equals(TL1_MESSAGE)) {
            // Messages whose name contains a space are dropped; the flag is cleared here so the
            // next message is kept.
            if (skipCommand) {
                // don't save this command
                skipCommand = false;
            } else {
                commandList.add(command);
            }
        } else if (name.equals(XML_TAG_AID)) {
            if (aidValuesFound) {
                int inputParamsVSize = inputParams.size();
                int aidPosition = inputParamsVSize - 1;
                // With three entries (TID, AID, CTAG) the AID sits at index 1, and with four at
                // index 2, matching where startAidAttrib inserted it; any other size takes the
                // last entry.
                if (inputParamsVSize == 3) {
                    aidPosition = 1;
                } else if (inputParamsVSize == 4) {
                    aidPosition = 2;
                }
                // The AID values collected from aid_ref children are attached to the AID parameter
                // that startAidAttrib placed in the list when this aid element opened.
                inParam = inputParams.get(aidPosition);
                inParam.setAidValues(currentAidValues);
                // Remove-then-add at the same index keeps the list order unchanged while storing
                // the updated parameter.
                inputParams.remove(aidPosition);
                inputParams.add(aidPosition, inParam);
                aidValuesFound = false;
            } else {
                // do nothing
            }
        } else if (name.equals(PARAM_NAME) && isParamBlockSeries) {
            // Add enumerated values to parameter.
            if (currentEnumValues != null) {
                inParam.setEnumValues(currentEnumValues);
            }

            // Add AID references to the parameter.
            if (currentIdentAidValues != null) {
                inParam.setIdentAidValues(currentIdentAidValues);
            }
        } else if (name.equals(PARAM_POS) && isParamBlockSeries) {
            inParam.setEnumValues(currentEnumValues);
        } else if (name.equals(CMD_INPUT)) {
            command.setInputParameters(inputParams);
            isParamBlockSeries = false;
        }
    }

    /**
     * Treats recoverable parse errors as fatal by rethrowing them.
     */
    @Override
    public void error(final SAXParseException e) throws SAXParseException {
        throw e;
    }

    public static void main(final String[] argv) throws Exception {
        if (argv.length != 2) {
            System.err.println("Usage: SaxParser xmlFile outputFile");
            System.err.println("     <xmlFile> xml file to be read (mandatory argument)");
            System.err.println("     <outputFile> out file to write the results (mandatory argument)");
            System.exit(1);
        }
        System.out.println("Start time" + new Date());
        Tl1XMLParser parser = new Tl1XMLParser();
        List<TL1Message> res = parser.runSaxParser(new File(argv[0]).getAbsolutePath());
        parser.cleanup();
        parser = null;
        System.out.println("End time" + new Date());
        System.out.println("Result size:" + res.size());
        // Each message's toString is written on its own line using the platform default encoding.
        final FileOutputStream fout = new FileOutputStream(argv[1]);
        for (final TL1Message aMsg : res) {
            fout.write(aMsg.toString().getBytes());
            fout.write("\n".getBytes());
        }
        fout.close();
        res = null;
        System.out.println("sleeping...");
        // Waits two minutes before the explicit garbage collection and exit.
        Thread.sleep(2 * 60 * 1000);
        System.gc();
        System.exit(0);
    }

    /**
     * Finishes the command input section: drops the last character of
     * bigString, appends a semicolon and stores the result as the command's
     * input format.
     *
     * @throws SAXException
     *             Processing problem
     */
    private void endCmdInput() throws SAXException {

        // Removes the final character of the built command before the semicolon is added;
        // bigString must not be empty here or setLength throws.
        bigString.setLength(bigString.length() - 1);
        hadGeneralBlock = false;
        bigString.append(';');
        command.setInputFormat(bigString.toString());
    }

    /**
     * Ends a parameter block. A trailing separator other than a colon is
     * removed, then a colon is appended.
     */
    private void endParamBlock() throws SAXException {
        // If the last character is not a colon, remove it.

        int len = paramList.length() - 1;
        // Only non-colon last characters are removed, so an empty block after a colon leaves one
        // colon rather than two.
        if (len > 0) {
            final char lastChar = paramList.charAt(len);
            if (lastChar != ':') {
                // Removes the comma left after the last parameter, e.g. "A,B," becomes "A,B"
                // before the colon is added.
                paramList.setLength(len);
            }
        }
        // Add the colon for last element from the series.
        paramList.append(':');
    }

    // Called at the end of a param_block_series element.
    private void endParamBlockSeries() throws SAXException {
        // If no parameter was written, remove the leading colon.

        if (!haveWrittenParam) {
            // Drops the leading colon added at the start of the series when no param produced
            // output; haveWrittenParam is reset for each command code.
            paramList.replace(0, 1, EMPTY_STRING);
        }

        // An empty series writes nothing to bigString and counts as written, so a following series
        // keeps its leading colon.
        if (paramList.length() < 1) {
            haveWrittenParam = true;
            paramList.setLength(0);
        }

        bigString.append(paramList);
        paramList.setLength(0);
        isParamBlockSeries = false;
    }

    /**
     * Tell the parser to run. It will return a List of TL1Message instances -
     * one for each command in the file. If the file does not exist, it will
     * return null.
     *
     * @param inFileName
     *            Name of file to parse
     * @return TL1Messages found by the parser, or null if the file does not exist.
     */
    @Deprecated
    public List<TL1Message> runSaxParser(final String inFileName) {
        // The result list is cleared at the start of each run, so a list returned earlier from
        // this parser is emptied by a later run.
        commandList.clear();

        final File xmlFile = new File(inFileName);
        if (!xmlFile.exists()) {
            return null;
        }

        final SAXParserFactory factory = SAXParserFactory.newInstance();
        factory.setValidating(false);

        try {
            // Turns off external general entity handling; a parser that does not support the
            // feature throws, and the catch below then returns an empty list.
            factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
            final SAXParser saxParser = factory.newSAXParser();
            saxParser.parse(xmlFile, this);
        } catch (final Exception e) {
            e.printStackTrace();
        }
        // Returns the parser's own list rather than a copy.
        final List<TL1Message> tempV = commandList;
        cleanup();
        return tempV;
    }

    public List<TL1Message> runSaxParser(final URI inFileUri) {
        commandList.clear();

        final SAXParserFactory factory = SAXParserFactory.newInstance();
        factory.setValidating(false);

        try {
            factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
            final SAXParser saxParser = factory.newSAXParser();
            saxParser.parse(inFileUri.toString(), this);
        } catch (final Exception e) {
            e.printStackTrace();
        }
        final List<TL1Message> tempV = commandList;
        cleanup();
        return tempV;
    }

    /**
     * Check for AIDs in the command. Search for ":ctag" or ":CTAG" in the
     * bigString, and if not found, don't generate an AID. Otherwise the AID
     * text is inserted in front of the CTAG.
     *
     * @param attrs
     *            Attributes which include aid name/desc
     * @throws SAXException
     *             Processing problem
     */
    private void detectAid(final Attributes attrs) throws SAXException {
        boolean isSecondAid = false;
        String attValue;

        // A second aid within the same staging block is joined to the first with a comma;
        // foundOneAid is reset when the staging block ends.
        if (foundOneAid) {
            isSecondAid = true;
        }

        // The AID text goes in front of the CTAG, so the CTAG must already be in bigString from
        // the staging block; with no CTAG the AID is left out of the format string.
        int ctagPos = bigString.indexOf(":ctag");
        if (ctagPos < 0) {
            ctagPos = bigString.indexOf(":CTAG");
        }
        if (ctagPos < 0) {
            return; // didn't find CTAG...
        }

        String aidString = AID_STRING;

        // Use the description as the aid string, if present.
        for (int i = 0; i < attrs.getLength(); i++) {
            final String attName = attrs.getQName(i);
            attValue = attrs.getValue(i);

            if (attName.equals(DESCRIPTION) && attValue != null && attValue.length() > 0) {
                aidString = attValue;
            }
        }

        // Insert the AID text in front of the CTAG; a second AID is
        // separated by a comma.
        final StringBuilder tempCommand = new StringBuilder(bigString.substring(0, ctagPos));
        if (isSecondAid) {
            tempCommand.append(',');
        }
        tempCommand.append(aidString);
        // Only the text before the CTAG is replaced, so the CTAG and everything after it stay in
        // place.
        bigString.replace(0, ctagPos, tempCommand.toString());

        foundOneAid = true;
    }

    /**
     * Build up an InputParameter for an AID element.<br>
     * Note that the name and description are the same in this case.
     *
     * @param attrs
     *            Attributes of AID object from XML.
     * @throws SAXException
     *             Processing problem
     */
    private void startAidAttrib(final Attributes attrs) throws SAXException {
        String aidString = AID_STRING;
        String attValue;
        boolean optional = true;

        // Use the description as the aid string, if present.
        for (int i = 0; i < attrs.getLength(); i++) {
            final String attName = attrs.getQName(i);
            attValue = attrs.getValue(i);

            if (attName.equals(DESCRIPTION)) {
                if (attValue != null && attValue.length() > 0) {
                    aidString = attValue;
                }
            } else if (attName.equals(OPTIONAL)) {
                if (attValue != null && attValue.length() > 0) {
                    optional = Boolean.parseBoolean(attValue);
                }
            }
        }

        final InputParameters aidParam = new InputParameters();
        aidParam.setOptional(optional);
        aidParam.setPositional(true);
        aidParam.setType(AID_STRING);
        aidParam.setName(aidString);
        aidParam.setDesc(aidString);
        // Staging blocks add TID and CTAG first, so with two entries the AID goes between them
        // (TID, AID, CTAG); with three it goes at index 2, before the last entry.
        if (inputParams.size() == 2) {
            inputParams.add(1, aidParam);
        } else if (inputParams.size() == 3) {
            inputParams.add(2, aidParam);
        } else {
            inputParams.add(aidParam);
        }

    }

    private void detectCommandCode(final Attributes attrs) throws SAXException {

        // Start a fresh command string for this command code.
        bigString.setLength(0);
        haveWrittenParam = false;
        elementIndex = 0;

        // The command code is read from the first attribute, whatever its name.
        final String attValue = attrs.getValue(0);
        if (attValue != null) {
            bigString.append(attValue);
        }
    }

    /**
     * Handle a <Mod tag.
     *
     * @param attributes
     *            Attributes of mod
     */
    private void detectMod(final Attributes attributes) {
        // A mod with no attributes adds nothing; otherwise it adds "-" and the first value, e.g.
        // "ENT" then "-" and "X" gives "ENT-X".
        if (attributes.getLength() > 0) {
            final String attValue = attributes.getValue(0);
            bigString.append('-');
            bigString.append(attValue);
        }
    }

    /**
     * Handle a <mod_enum tag.
     *
     * @param attrs
     *            Mod
     * @throws SAXException
     *             Processing problem
     */
    private void detectModEnum(final Attributes attrs) throws SAXException {
        String attValue = attrs.getValue(0);
        // A missing value still adds a bare "-" to the command.
        if (attValue == null) {
            attValue = EMPTY_STRING;
        }

        bigString.append('-');
        bigString.append(attValue);
    }

    /**
     * Extract a parameter name from the attributes of the element.
     *
     * @param attrs
     *            Attributes of Parameter
     * @throws SAXException
     *             Processing problem
     */
    private void detectParamName(final Attributes attrs) throws SAXException {
        String attValue = EMPTY_STRING;

        final String attName = attrs.getQName(0);

        if (LABEL.equals(attName)) { // "label"
            attValue = attrs.getValue(0);
        }
        // if the first attribute is "value", the name is taken from the second attribute
        else if (VALUE.equals(attName)) { // "value"
            // With value first, the name comes from the second attribute; this assumes at least
            // two attributes.
            attValue = attrs.getValue(1);
        }

        // Store the information.
        param.append(attValue);
        param.append(',');
    }

    /**
     * Extract a parameter name from the attributes of the element.
     *
     * @param attrs
     *            Attributes of Parameter
     * @throws SAXException
     *             Processing problem
     */
    private void detectParamPos(final Attributes attrs) throws SAXException {
        String attValue = EMPTY_STRING;
        String attName = EMPTY_STRING;

        // Some commands use placeholders not described in the TL1 XML file.
        // Create artificial placeholder params for these commands.
        if (attrs.getQName(0).equals(NAME) && attrs.getValue(0).length() == 0) {
            param.append(UNUSED + ++elementIndex);
            param.append(",");
            return;
        }

        for (int i = 0; i < attrs.getLength(); i++) {
            // Skip attributes with an invalid value and a valid name.
            if (ParameterVerifier.isInvalid(attrs.getValue(i)) && !ParameterVerifier.isInvalid(attrs.getQName(i))) {
                continue;
            }
            attName = attrs.getQName(i);

            if (attName.equals(NAME)) { // "name"
                attValue = attrs.getValue(i);
            }
        }

        // Ignore param_pos with invalid names.
        if (!ParameterVerifier.isInvalid(attValue)) {
            param.append(attValue);
            param.append(',');
        }
    }

    private void detectStagingBlock(final Attributes attrs) throws SAXException {
        for (int i = 0; i < attrs.getLength(); i++) {
            final String attName = attrs.getQName(i);

            // These attributes are not part of the command syntax and are left out of the format
            // string.
            if ("ne_parse_extension".equalsIgnoreCase(attName) || "ne_include".equalsIgnoreCase(attName)) {
                continue;
            }
            final String attValue = attrs.getValue(i);

            // Each remaining attribute value is followed by "::", e.g. TID and CTAG give
            // "TID::CTAG::".
            bigString.append(attValue);
            bigString.append("::");
        }
    }

    private void startStagingBlock(final Attributes attrs) throws SAXException {
        for (int i = 0; i < attrs.getLength(); i++) {
            final String attName = attrs.getQName(i);

            final InputParameters stagingParam = new InputParameters();
            stagingParam.setOptional(false);
            stagingParam.setPositional(true);

            // Only CTAG and TID attributes become input parameters; any other staging attribute is
            // written to the format string but gets no parameter.
            if (CTAG.equalsIgnoreCase(attName)) {
                stagingParam.setType(CTAG);
                stagingParam.setName(CTAG);
                stagingParam.setDesc(CTAG);
                inputParams.add(stagingParam);
            } else if (TID.equalsIgnoreCase(attName)) {

                stagingParam.setType(TID);
                stagingParam.setName(TID);
                stagingParam.setDesc(TID);
                inputParams.add(stagingParam);
            }
        }
    }

    /**
     * Configures XML handler to handle elements, in flat view.
     *
     * @param name
     *            Name of XML when starting parse
     * @throws SAXException
     *             Processing problem
     */
    private void detectStartElement(final String name, final Attributes attrs) throws SAXException {

        // Only do element-level stuff here.
        // For command-level stuff, see detectStartElementObject.

        if (name.equals(COMMAND_CODE)) {
            detectCommandCode(attrs);
        } else if (name.equals(MOD) && isCommandInput) {
            detectMod(attrs);
        } else if (name.equals(MOD_ENUM)) {
            detectModEnum(attrs);
        } else if (name.equals(STAGING_BLOCK)) {
            detectStagingBlock(attrs);
        } else if (name.equals(XML_TAG_AID)) {
            // If the name of this tag is 'aid', then this is a command with an
            // AID.
            detectAid(attrs);
        } else if (name.equals(GENERAL_BLOCK)) {
            hadGeneralBlock = true;

        } else if (name.equals(PARAM_BLOCK_SERIES)) {
            // This marks the param list that follows the command code.
            if (!hadGeneralBlock) {
                paramList.append(':');
                hadGeneralBlock = false;
            }
            isParamBlockSeries = true;

        } else if (name.equals(PARAM) && isParamBlockSeries) {
            // Process beginning of the parameter definition block.
            validParam = true;
            param.setLength(0);

        } else if (name.equals(PARAM_NAME) && isParamBlockSeries) {
            detectParamName(attrs);

        } else if (name.equals(PARAM_POS) && isParamBlockSeries) {
            detectParamPos(attrs);

        } else if (name.equals(CMD_INPUT)) {
            isCommandInput = true;

        }
    }

    /**
     * Configures XML handler to handle elements, in object-oriented view.
     *
     * @param name
     *            Name of XML tag when starting parse
     * @param attrs
     *            Attributes of XML object
     * @throws SAXException
     *             Processing problem
     */
    private void detectStartElementObject(final String name, final Attributes attrs) throws SAXException {
        // Only do command-level stuff here.
        // For element-level stuff, see detectStartElement.

        if (name.equals(COMMAND_CODE)) {
            startCommandCode(attrs);
        } else if (name.equals(MOD)) {
            startMod(attrs);
        } else if (name.equals(TL1_COMMAND)) {
            startTl1Command(attrs);
        } else if (name.equals(AID_REF) && isParamBlockSeries) {
            startIdentAid(attrs);
        } else if (name.equals(AID_REF) && isCommandInput) {
            aidValuesFound = true;
            startOMEAid(attrs);
        } else if (name.equals(PARAM_BLOCK_SERIES)) {
            isParamBlockSeries = true;
        } else if (name.equals(PARAM) && isParamBlockSeries) {
            startParam(attrs);
        } else if (name.equals(PARAM_NAME) && isParamBlockSeries) {
            startParamName(attrs);
            // A new list per param_name; endElementObject attaches it to the parameter when the
            // param_name ends.
            currentIdentAidValues = new ArrayList<>();
        } else if (name.equals(PARAM_POS) && isParamBlockSeries) {
            startParamPos(attrs);
        } else if (name.equals(ENUM_VALUE) && isParamBlockSeries) {
            startEnumValue(attrs);
        } else if (name.equals(TL1_MESSAGE)) {
            startTl1Message(attrs);
        } else if (name.equals(PROD_REL)) {
            detectMessageRelease(attrs);
        } else if (name.equals(STAGING_BLOCK)) {
            startStagingBlock(attrs);
        } else if (name.equals(XML_TAG_AID)) {
            inParam = new InputParameters();
            currentAidValues = new ArrayList<>();
            startAidAttrib(attrs);
        }
    }

    /**
     * Handles the end of an XML element, in flat and object view.
     */
    @Override
    public void endElement(final String namespaceURI, final String sName, final String qName) throws SAXException {
        endElementFlat(qName);
        endElementObject(qName);
    }

    /**
     * Start processing a new TL1 command.
     *
     * @param attrs
     *            Attributes of command code
     * @throws SAXException
     *             Processing problem
     */
    private void startCommandCode(final Attributes attrs) throws SAXException {
        final String verbValue = attrs.getValue(0);
        if (verbValue != null) {
            haveMod1 = false;
            command.setVerb(verbValue);
        }
    }

    /**
     * Handles the start of an XML element, in flat and object view.
     */
    @Override
    public void startElement(final String namespaceURI, final String lName, final String qName, final Attributes attrs) throws SAXException {
        detectStartElement(qName, attrs);
        detectStartElementObject(qName, attrs);
    }

    /**
     * Create an EnumValue to specify the enum type.
     *
     * @param attrs
     *            Attributes of the enum
     */
    private void startEnumValue(final Attributes attrs) throws SAXException {
        if (attrs == null) {
            return;
        }

        // If this enum is the DEFAULT, put to front of list.
        final EnumValues enumValues = new EnumValues();
        enumValues.setEnumValue(attrs.getValue(VALUE));
        enumValues.setDesc(attrs.getValue(DESCRIPTION));

        final boolean isDefault = Boolean.parseBoolean(attrs.getValue(DEFAULT));
        if (isDefault) {
            // The default enum value is placed at index 0 so it comes first; with several defaults
            // the last one read is first.
            currentEnumValues.add(0, enumValues);
        } else {
            currentEnumValues.add(enumValues);
        }
    }

    /**
     * Add Mod1 or Mod2, as present in the XML object.
     */
    private void startMod(final Attributes attrs) throws SAXException {
        // The first mod of a command is Mod1 and every later one overwrites Mod2; haveMod1 is
        // reset only when a command code carries a verb.
        if (!haveMod1) {
            command.setMod1(attrs.getValue(0));
            haveMod1 = true;
        } else {
            command.setMod2(attrs.getValue(0));
        }
    }

    /**
     * Build up a keyword InputParameter named by the label attribute and add it
     * to the command parameters.
     *
     * @param attrs
     *            Attributes of Parameter
     */
    private void startParamName(final Attributes attrs) throws SAXException {

        String attValue = EMPTY_STRING;
        String attName = EMPTY_STRING;

        inParam.setPositional(false);
        // Each param_name starts a new enum list, so enum_value elements fill the list of this
        // parameter only.
        currentEnumValues = new ArrayList<>();

        for (int pos = 0; pos < attrs.getLength(); pos++) {
            attName = attrs.getQName(pos);

            if (attName.equals(LABEL)) {
                attValue = attrs.getValue(pos);
            }
        }

        inParam.setName(attValue);
        // Keyword parameters print as name followed by "=", e.g. label "PORT" gives "PORT=".
        inParam.setKeyword(attValue.concat(EQUAL_CHAR_STRING));
        // Uses the optional flag read by startParam for the enclosing param.
        inParam.setOptional(isOptional);

        inputParams.add(inParam);
    }

    private void startParamPos(final Attributes attrs) throws SAXException {
        String attValue = EMPTY_STRING;
        String attName;

        inParam.setPositional(true);
        currentEnumValues = new ArrayList<>();

        // Some commands use placeholders not described in the TL1 XML file.
        // Create artificial placeholder params for these commands.
        if (attrs.getQName(0).equals(NAME) && attrs.getValue(0).length() == 0) {
            inParam.setName(UNUSED + ++paramIndex);
            inParam.setEditable(false);
            inParam.setKeyword(inParam.getName().concat(EQUAL_CHAR_STRING));
            inParam.setOptional(true);
            inParam.setDesc(HOLDER);
            inputParams.add(inParam);
            return;
        }

        // Some commands use a label attribute where a value is expected,
        // e.g. <param_pos label="Y"/>.

        if (ParameterVerifier.isInvalid(attrs.getValue(1)) && !ParameterVerifier.isInvalid(attrs.getQName(0))) {
            if (!ParameterVerifier.isInvalid(attrs.getValue(0)) || ParameterVerifier.isInvalid(attrs.getValue(1))) {
                attValue = attrs.getValue(0);
                inParam.setName(attrs.getValue(1));
            }
        } else {
            attName = attrs.getQName(0);
            if (attName.equals(LABEL)) {
                attValue = attrs.getValue(1);
                inParam.setName(attrs.getValue(0));
            }
        }

        // Ignore param_pos with invalid names.
        if (!ParameterVerifier.isInvalid(attValue)) {
            // The value chosen above overrides the name set in the branches; parameters with an
            // invalid value are not added to the list.
            inParam.setName(attValue);
            inputParams.add(inParam);
            inParam.setOptional(isOptional);
        }
    }

    /**
     * Get the list of releases for which this command is valid. There may be
     * multiple entries, one per product.
     *
     * @param attrs
     *            Attributes of the release element
     * @throws SAXException
     *             Processing problem
     */
    private void detectMessageRelease(final Attributes attrs) throws SAXException {
        final String product = attrs.getValue(NAME);
        if (product == null) {
            System.err.println("Error parsing Release for message: " + attrs);
            return;
        }

        final String startRel = attrs.getValue(START_REL);
        final String endRel = attrs.getValue(END_REL);
        // A release without start_rel is ignored; end_rel may be null.
        if (startRel == null) {
            return;
        }

        // The product name may be a comma separated list.
        if (product.contains(",")) {
            String[] prdarray = product.split("\\,");
            for (final String prd : prdarray) {
                command.addRelease(prd, startRel, endRel);
            }

        } else {
            command.addRelease(product, startRel, endRel);
        }
    }

    /**
     * Start a <tl1_command tag; sets the command group if one is given.
     */
    private void startTl1Command(final Attributes attrs) throws SAXException {
        String attValue;

        attValue = attrs.getValue(GROUP);

        if (attValue != null && !EMPTY_STRING.equals(attValue.trim())) {
            command.setGroup(attValue);
        }

    }

    /**
     * Start a new command - we're into a <tl1_message tag.
     *
     * @param attrs
     *            Attributes of Message
     */
    private void startTl1Message(final Attributes attrs) throws SAXException {
        String fullName = EMPTY_STRING;
        String attValue;
        String attName;
        final String lineEnd = System.getProperty("line.separator");

        // Give other threads a chance to run.
        Thread.yield();

        // A new message and parameter list for every tl1_message, so parameters from the last
        // message do not carry over.
        command = new TL1Message();
        inputParams = new ArrayList<>();
        paramIndex = 0;

        for (int i = 0; i < attrs.getLength(); i++) {
            attName = attrs.getQName(i);
            attValue = attrs.getValue(i);
            if (attValue == null || EMPTY_STRING.equals(attValue.trim())) {
                continue;
            }
            if (attName.equals(NAME)) {
                // Setting skipCommand and returning leaves the rest of this message unread; its
                // elements are still processed but the message is not added to the result.
                if (attValue.trim().contains(SPACE_CHAR_STRING)) {
                    skipCommand = true;
                    return;
                }
            }

            if (attName.equals(GROUP)) {
                command.setGroup(attValue);
            }

            if (attName.equals(DESCRIPTION)) {
                // Each description is followed by the platform line separator.
                fullName = fullName.concat(attValue).concat(lineEnd);
                command.setFullName(fullName);
            }

        }

    }

    /**
     * Handle an aid_ref element inside the command input: build an AID value
     * from its value and description attributes and add it to
     * currentAidValues.
     */
    private void startOMEAid(final Attributes attrs) throws SAXException {

        final AidValues aidValues = new AidValues();
        String attValue = EMPTY_STRING;
        String attName = EMPTY_STRING;

        if (attrs == null) {
            return;
        }

        final int attrSize = attrs.getLength();
        boolean valuefound = false;
        boolean descfound = false;

        for (int i = 0; i < attrSize; i++) {
            attName = attrs.getQName(i);
            attValue = attrs.getValue(i);
            if (attValue == null || EMPTY_STRING.equals(attValue.trim())) {
                continue;
            }

            if (attName.equals(VALUE)) {
                aidValues.setAidValueName(attValue);
                valuefound = true;
            } else if (attName.equals(DESCRIPTION)) {
                aidValues.setAidValueDesc(attValue);
                descfound = true;
            }
        }

        // Use a blank for a missing value or description.
        if (attrSize != 2) {
            if (!valuefound) {
                aidValues.setAidValueName(SPACE_CHAR_STRING);

            }
            if (!descfound) {
                aidValues.setAidValueDesc(SPACE_CHAR_STRING);
            }
        }

        // An entry is kept only when it has a value name.
        if (aidValues.getAidValueName() != null) {
            currentAidValues.add(aidValues);
        }

    }

    /**
     * Handle an aid_ref element inside a param_block_series: build an AID
     * value from its value and description attributes and add it to
     * currentIdentAidValues.
     */
    private void startIdentAid(final Attributes attrs) throws SAXException {

        final AidValues aidValues = new AidValues();
        String attValue = EMPTY_STRING;
        String attName = EMPTY_STRING;

        if (attrs == null) {
            return;
        }

        final int attrSize = attrs.getLength();
        boolean valuefound = false;
        boolean descfound = false;

        for (int i = 0; i < attrSize; i++) {
            attName = attrs.getQName(i);
            attValue = attrs.getValue(i);
            if (attValue == null || EMPTY_STRING.equals(attValue.trim())) {
                continue;
            }

            if (attName.equals(VALUE)) {
                aidValues.setAidValueName(attValue);
                valuefound = true;

            } else if (attName.equals(DESCRIPTION)) {
                aidValues.setAidValueDesc(attValue);
                descfound = true;
            }
        }

        // Use a blank for a missing value or description.
        if (attrSize != 2) {
            if (!valuefound) {
                aidValues.setAidValueName(SPACE_CHAR_STRING);
            }
            if (!descfound) {
                aidValues.setAidValueDesc(SPACE_CHAR_STRING);
            }
        }

        if (aidValues.getAidValueName() != null) {
            currentIdentAidValues.add(aidValues);
        }
    }

    /**
     * Start a new parameter from the attributes of a param element.
     *
     * @param attrs
     *            Attributes of Parameter
     */
    private void startParam(final Attributes attrs) throws SAXException {
        inParam = new InputParameters();

        // Remembered in isOptional so the param_name or param_pos inside this param gets the same
        // flag; a missing attribute means false.
        isOptional = Boolean.parseBoolean(attrs.getValue(OPTIONAL));
        inParam.setOptional(isOptional);

        inParam.setType(attrs.getValue(TYPE));

        inParam.setDesc(attrs.getValue(DESCRIPTION));

        // A missing password attribute parses as false.
        inParam.setIsPassword(Boolean.parseBoolean(attrs.getValue(PASSWORD)));
    }
}
