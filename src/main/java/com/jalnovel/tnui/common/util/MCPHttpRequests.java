package com.jalnovel.tnui.common.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonStreamParser;
import com.jalnovel.optical.sm.login.advanced.McpLoginError;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.login.MCPEnrolledNEInfo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.InetAddress;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import org.apache.commons.lang3.StringUtils;

public class MCPHttpRequests {

    /**
     * This method will login in to MCP server REST API by sending "username" and "password" in a JSON object to
     * MCP server "https://" + mcpServer + "/tron/api/v1/tokens" URL. MCP will return the token string in JSON object
     * if login credentials are valid.
     */
    public static String mcpLogin(String sessionMcpServer, String userId, String password, boolean isAutologin) throws IOException {
        // A null result means the request failed for a reason other than a 401 during autologin,
        // or that handleMcpErrors returned instead of throwing.
        String tokenString = null;
        HttpsURLConnection httpCon = null;
        InputStream inputStream = null;
        try {
            URL url = new URL("https://" + sessionMcpServer + "/tron/api/v1/tokens");
            // send post request with content type json
             httpCon = HttpConnectionsUtil.postRequest(url, null);
            // send login credentials as JSON object
            OutputStreamWriter wr = new OutputStreamWriter(httpCon.getOutputStream());
            // The credentials body is written before getInputStream(), because that call sends the
            // request and fixes the body.
            wr.write(HttpConnectionsUtil.loginJson(userId, password));
            wr.flush();
            inputStream = httpCon.getInputStream();
            // Result is a JSON object including token string, read the result
            BufferedReader in = new BufferedReader(new InputStreamReader(inputStream));
            StringBuffer response = new StringBuffer();
            String inputLine;
            // readLine drops the line breaks, so a body split over several lines is joined into
            // one string before parsing.
            while ((inputLine = in.readLine()) != null) {
                response.append(inputLine);
            }
            in.close();

            String resultInGsonFormat = response.toString();
            // Extract token value
            JsonElement parsedResult = new JsonParser().parse(resultInGsonFormat);
            // A body that parses to anything other than a JSON object makes this cast throw
            // ClassCastException, which the IOException handler below does not catch.
            JsonObject jo = (JsonObject) parsedResult;
            JsonElement token = jo.get("token");
            // A reply without a "token" field gives a null element here and a NullPointerException
            // on getAsString.
            tokenString = token.getAsString();

        } catch (IOException e) {
            // If the URL or the connection failed before httpCon was assigned, getResponseCode
            // throws here and the handler below reports error code -1.
            try {
                if (!isAutologin) {
                    int responseCode = httpCon.getResponseCode();
                    McpLoginError.handleMcpErrors(responseCode);
                }
                // During autologin a 401 is returned as the string "401" instead of a token, so
                // callers must tell that value apart from a real token.
                int responseCode = httpCon.getResponseCode();
                if(isAutologin && responseCode == 401) {
                    tokenString = String.valueOf(responseCode);
                }
                Context.logError("Exception encountered while Logging into MCP Server. " + responseCode + " returned from MCP");
                Context.logError(e);
            }catch(Exception ex) {
                // Note: For any newer errors from IOException or Generic exceptions, handleMcpErrors will be provided with ERROR_CODE = -1
                McpLoginError.handleMcpErrors(-1);
            }
        } finally {
            // Closing the stream and disconnecting run whether or not the login succeeded.
            if (inputStream != null)
                inputStream.close();
            if (httpCon != null)
                httpCon.disconnect();
        }
        return tokenString;
    }

    /**
     * uap level will be determined via REST API calls. Loop through the rest api with all the possible uap levels [1-5].
     * The rest api which returns success code(200/201) will give the uap level
     */
    public static String determineUapLevel(String sessionMcpServer, String mcpTokenString) {

        // Provide all the possible uap levels
        int uapLevel = 5;
        String restApi;
        String upc = null;
        String stringVal;
        // loop through the rest api with all the possible uap levels
        for (; uapLevel >= 1; uapLevel--) {
            stringVal = Integer.toString(uapLevel);
            restApi = "/commissioning/api/v1/uap-6500-" + stringVal + "/";
            try {
                URL url = new URL("https://" + sessionMcpServer + restApi);
                // send get request with content type json
                HttpsURLConnection httpCon = HttpConnectionsUtil.getRequest(url, mcpTokenString);
                int responseCode = httpCon.getResponseCode();
                // get success response code [200/201]
                if (HttpReqConstants.successResponseCodes.contains(responseCode)) {
                    // A success code stops the loop and gives this level as a string, for example
                    // "5".
                    upc = stringVal;
                    break;
                } // get failure code
                else if (HttpReqConstants.errorResponseCodes.contains(responseCode)) {
                    // An error code ends the search at once with null, without trying lower
                    // levels; codes in neither set move on to the next lower level.
                    Context.logError("Failed to access Rest API " + restApi + ". " + responseCode + " returned from MCP");
                    upc = null;
                    break;
                }
            } catch (Exception e) {
                Context.logError("Exception encountered while accessing Rest API " + restApi);
                Context.logError(e);
            }

        }
        // Null means either that no level gave a success code or that an error code stopped the
        // search.
        return upc;
    }

    /**
     * All the AO events from MCP server will be queued in Kakfa queue. Following REST API method will create kafka topic
     * in MCP
     */
    public static boolean subscribeAOs(String sessionMcpServer, String mcpTokenString, String tid, String neId) {
        boolean aoSubscribed = false;
        try {
            URL url = new URL("https://" + sessionMcpServer + "/ractrl/api/v1/devices/" + neId + "/aoSubscription/");
            // send post request with content type json
            HttpsURLConnection httpCon = HttpConnectionsUtil.postRequest(url, mcpTokenString);
            // The tid is passed with the request; the same tid names the Kafka topic in the
            // failure log below.
            int responseCode = HttpConnectionsUtil.getHttpConnResponseCode(httpCon, tid);
            // Only codes in successResponseCodes count as subscribed; every other code, and every
            // exception, leaves this false.
            aoSubscribed = HttpReqConstants.successResponseCodes.contains(responseCode);
            if (!aoSubscribed) {
                Context.logError("Topic Subscription failed. Response code " + responseCode + " returned from MCP.");
            }

        } catch (Exception e) {
            Context.logError("Exception encountered while creating Kafka Topic: " + HttpConnectionsUtil.getTopicName(tid));
            Context.logError(e);
        }
        return aoSubscribed;
    }

    /**
     * Following REST API method will delete kafka topic in MCP
     */
    public static boolean unsubscribeAOs(String sessionMcpServer, String mcpTokenString, String tid, String neId) {
        boolean aoUnsubscribed = false;
        URL url = null;
        try {
            url = new URL("https://" + sessionMcpServer + "/ractrl/api/v1/devices/" + neId + "/aoSubscription/");
            // send delete request with content type json
            HttpsURLConnection httpCon = HttpConnectionsUtil.deleteRequest(url, mcpTokenString);
            int responseCode = HttpConnectionsUtil.getHttpConnResponseCode(httpCon, tid);
            aoUnsubscribed = HttpReqConstants.successResponseCodes.contains(responseCode);
            if (!aoUnsubscribed) {
                Context.logError("Topic Un-Subscription failed. Response code " + responseCode + " returned from MCP.");
            }

        } catch (Exception e) {
            // url is null if the URL constructor threw, and this log line would then throw
            // NullPointerException.
            Context.logError("Exception encountered while accessing Rest API " + url.toString());
            Context.logError(e);
        }
        return aoUnsubscribed;
    }

    /**
     * Il this method all the network elements which are successfully discovered in MCP will be fetched. Returns
     * MCPEnrolledNEInfo object, which has enrolled NE info
     */
    public static List<MCPEnrolledNEInfo> fetchNeList(String sessionMcpServer, String mcpTokenString, String product) throws IOException {
        List<MCPEnrolledNEInfo> neList = new ArrayList<MCPEnrolledNEInfo>();
        HttpsURLConnection httpCon = null;
        InputStream inputStream = null;
        Map m;
        String discoveryState;
        String loaGoa;
        String sessionType;

        try {
            // A single request asks for at most 10000 sessions, sorted by name, so any sessions
            // past that limit are left out.
            URL url = new URL("https://" + sessionMcpServer +"/discovery/api/v4/managementSessions" + "?limit=10000" + "&sortBy=data.attributes.name" + "&resourceType="+product);
            // send get request with content type json
            httpCon = HttpConnectionsUtil.getRequest(url, mcpTokenString);
            // Result is a JSON object including list of devices, read the result
            Gson gson = new GsonBuilder().create();
            inputStream = httpCon.getInputStream();
            JsonStreamParser p = new JsonStreamParser(new InputStreamReader(inputStream));
            // The stream may hold more than one top-level JSON value; values that are not objects
            // are skipped.
            while (p.hasNext()) {
                JsonElement e = p.next();
                if (e.isJsonObject()) {
                    m = gson.fromJson(e, Map.class);
                    // Extract Meta field first and then Data field.
                    // Meta provides the total number of NEs

                    Map meta = (Map) m.get("meta");
                    // Gson maps every JSON number to Double in an untyped Map, which is why total
                    // is cast to Double.
                    Double total = (Double) meta.get("total");
                    // A total below 1 is reported through handleMcpErrors, and this object's
                    // "data" array is not read.
                    if(total < 1) {
                        McpLoginError.handleMcpErrors("No Available NEs");
                        continue;
                    }
                    // Following Data element, it provides all the attributes of NE
                    Iterator itr = ((List) m.get("data")).iterator();
                    while (itr.hasNext()) {
                        Map neDetailsMap = (Map) itr.next();
                        String neId = (String) neDetailsMap.get("id");

                        // get all attribute details of NE from attributes Map
                        Map<String, String> neAttributesMap = (Map<String, String>) neDetailsMap.get("attributes");
                        String ipAddress = neAttributesMap.get("connectionAddress");
                        String neType = neAttributesMap.get("resourceType");
                        String neName = neAttributesMap.get("name");
                        discoveryState = neAttributesMap.get("discoveryState");
                        loaGoa = neAttributesMap.get("associationState");
                        sessionType = neAttributesMap.get("sessionType");
                        MCPEnrolledNEInfo neInfo = new MCPEnrolledNEInfo(ipAddress, neType, neName, discoveryState, neId, loaGoa, sessionType);

                        // Shortlist the successfully discovered(DiscoveryState == COMPLETED) network elements and add
                        // them to list of NE's
                        if(discoveryState.equalsIgnoreCase("COMPLETED")) {
                            neList.add(neInfo);
                        }
                    }
                }
            }
        }catch (IOException exp) {
            try {
                // Only IOException is handled; a cast or null error from parsing passes to the
                // caller after the finally block runs.
                int responseCode = httpCon.getResponseCode();
                McpLoginError.handleMcpErrors(responseCode);
                Context.logError("Exception encountered while Logging into MCP Server. " + httpCon.getResponseCode() + " returned from MCP");
            } catch (Exception ex) {
                // Note: For any newer errors from IOException or Generic exceptions, handleMcpErrors will be provided with ERROR_CODE = -1
                McpLoginError.handleMcpErrors(-1);
                // This prints the stack of the current thread, not the stack of ex.
                Thread.dumpStack();
                Context.logError("Exception encountered fetching NE list");
                Context.logError(ex);
            }
        } finally {
            if (inputStream != null)
                inputStream.close();
            if (httpCon != null)
                httpCon.disconnect();
        }
        // An empty list can mean there are no completed NEs or that the request failed.
        return neList;
    }
    /**
     * Based on responseCode , MCPToken will be considered to be Valid/Invalid
     */
    public static boolean isMcpTokenValid(String sessionMcpServer, String mcpTokenString) {
        // An empty or null token is rejected without a network call.
        if (StringUtils.isEmpty(mcpTokenString)) {
            return false;
        }
        boolean istokenValid = false;
        URL url = null;
        try {
            url = new URL("https://" + sessionMcpServer + "/discovery/api/v4/managementSessions");
            // send get request with content type json
            HttpsURLConnection httpCon = HttpConnectionsUtil.getRequest(url, mcpTokenString);
            int responseCode = httpCon.getResponseCode();

            // token is considered valid only if MCP returns 200/201
            istokenValid = responseCode == 200 || responseCode == 201 ;

        } catch (Exception e) {
            Context.logError("Exception encountered while accessing Rest API " + url.toString());
            Context.logError(e);

        }
        return istokenValid;
    }
    /**
     * true if ping to MCP server is successful
     */
    public static boolean isMcpServerUp(String sessionMcpServer) {
        boolean isMcpServerUp = false;
        InetAddress address = null;
        try {
            address = InetAddress.getByName(sessionMcpServer);
            // isReachable waits at most 2000 ms and may use ICMP or a TCP echo, so a firewall can
            // make a running server look down.
            isMcpServerUp = address.isReachable(2000);
        } catch (Exception e) {
            Context.logError("Error while pinging MCP Host: " + sessionMcpServer);
            Context.logError(e);
        }

        return isMcpServerUp;
    }
    /**
     * If MCP token is valid, then return true
     */
    public static boolean isMcpServerUp(String sessionMcpServer, String mcpTokenString) {
        if(!isMcpTokenValid(sessionMcpServer, mcpTokenString)) {
            return false;
        }

        return true;
    }
    /**
     * based on network element state, function will return true/false. It also ensures MCP token
     * requirements are met
     */
    public static boolean isValidNE(String sessionMcpServer, String mcpTokenString, String mgmtSessionId) {
        // A token check runs first, so this method makes two HTTP requests.
        if(!isMcpTokenValid(sessionMcpServer, mcpTokenString)) {
            return false;
        }
        HttpsURLConnection httpCon = null;
        InputStream inputStream = null;
        boolean isNeValid = false;
        try {
            URL url = new URL("https://" + sessionMcpServer+ "/discovery/api/v3/managementSessions/" +   mgmtSessionId);
            httpCon = HttpConnectionsUtil.getRequest(url, mcpTokenString);
            Gson gson = new GsonBuilder().create();
            inputStream = httpCon.getInputStream();
            JsonStreamParser p = new JsonStreamParser(new InputStreamReader(inputStream));
            // If the stream holds several objects, the state of the last one decides the result.
            while (p.hasNext()) {
                JsonElement e = p.next();
                if (e.isJsonObject()) {
                    JsonObject jsonMessage = gson.fromJson(e, JsonObject.class);

                    // A reply without data or attributes throws here, and the exception is caught
                    // below, giving false.
                    JsonObject attributesMap = jsonMessage.get("data").getAsJsonObject().get("attributes").getAsJsonObject();
                    String neState = attributesMap.get("discoveryState").getAsString();
                    isNeValid = "COMPLETED".equalsIgnoreCase(neState);
                }
            }

        }catch (Exception e) {
            Context.logError("Exception encountered while accessing Rest API " + sessionMcpServer);
            Context.logError(e);

        }
        return isNeValid;
    }
    /**
     * Sends one time Kafka Topic HeartBeat. In case of failure, it will log failure
     */
    public static void kafkaTopicHeartbeatPost(String sessionMcpServer, String mcpTokenString, String tid, String neId) {
        boolean pulseSucessful = false;
        HttpsURLConnection httpCon = null;
        URL url = null;
        try {
            url = new URL("https://" + sessionMcpServer+ "/ractrl/api/v1/devices/" + neId + "/aoSubscription/");
            // send post request with content type json
             httpCon = HttpConnectionsUtil.postRequest(url, mcpTokenString);
            // The heartbeat reuses the subscription URL with a POST, and the tid is passed on to
            // the heartbeat request.
            int responseCode = HttpConnectionsUtil.kafkaAOTopicHeartbeatPostRequest(httpCon, tid);
            pulseSucessful = HttpReqConstants.successResponseCodes.contains(responseCode);
            if(!pulseSucessful) {
                Context.logError("Failed To Send Topic Heartbeat. Response code " + responseCode + " returned from MCP.");
            }

        } catch (Exception e) {
            Context.logError("Error while sending topic heartbeat: " + HttpConnectionsUtil.getTopicName(tid));
            Context.logError(e);

        }
    }


}
