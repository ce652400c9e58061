/*
 * Builds HTTPS connections for GET, POST and DELETE with bearer-token and JSON headers, and sends
 * JSON bodies that ask a server for a topic subscription for a tid. The builders only configure a
 * connection. The send methods write a body to its output stream and then read the status code.
 * Topic names are a fixed prefix plus the uppercase hex of the tid's UTF-8 bytes. Failures are
 * logged rather than thrown, so callers can receive a null connection, null hex or the default
 * status.
 */
package com.jalnovel.tnui.common.util;

import com.google.gson.JsonObject;
import com.jalnovel.optical.utilities.logs.Log;
import com.jalnovel.tnui.app.Context;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;
import javax.xml.bind.DatatypeConverter;

public class HttpConnectionsUtil {

	//returns the HttpsURLConnection for GET request
	public static HttpsURLConnection getRequest(URL url, String mcpTokenString){
		// If openConnection fails, null is returned. If a later setter fails, the connection is
		// returned with only the earlier settings applied.
		HttpsURLConnection httpCon = null;
		try {
			httpCon = (HttpsURLConnection) url.openConnection();
			httpCon.setRequestMethod(HttpReqConstants.GET_REQUEST);
			httpCon.setRequestProperty(HttpReqConstants.AUTHORIZATION, HttpReqConstants.BEARER + mcpTokenString);
			httpCon.setDoInput(true);
		} catch (Exception e) {
			Log.debug("Exception encountered creating get request for URL: " + url.toString());
		}

		return httpCon;
	}

	//returns HttpsURLConnection for POST request
	public static HttpsURLConnection postRequest(URL url, String mcpTokenString){
		HttpsURLConnection httpCon = null;
		try {
			httpCon = (HttpsURLConnection) url.openConnection();
			httpCon.setDoInput(true);
			httpCon.setDoOutput(true);
			httpCon.setRequestProperty(HttpReqConstants.CONTENT_TYPE, HttpReqConstants.APPLICATION_JSON);
			httpCon.setRequestProperty(HttpReqConstants.ACCEPT, HttpReqConstants.APPLICATION_JSON);
			// Unlike the GET and DELETE builders, this one sets the Authorization header only when
			// a token is given, so a POST can go out without one.
			if(mcpTokenString != null){
				httpCon.setRequestProperty(HttpReqConstants.AUTHORIZATION, HttpReqConstants.BEARER + mcpTokenString);
			}
			httpCon.setRequestMethod(HttpReqConstants.POST_REQUEST);
		} catch (Exception e) {
			Log.debug("Exception encountered creating get request for URL: " + url.toString());
		}
		return httpCon;
	}

    //returns HttpsURLConnection for DELETE request
    public static HttpsURLConnection deleteRequest(URL url, String mcpTokenString)
    {
        HttpsURLConnection httpCon = null;
        try {
            httpCon = (HttpsURLConnection) url.openConnection();
            httpCon.setDoOutput(true);
            httpCon.setRequestProperty(HttpReqConstants.AUTHORIZATION, HttpReqConstants.BEARER + mcpTokenString);
            httpCon.setRequestProperty(HttpReqConstants.CONTENT_TYPE, HttpReqConstants.APPLICATION_JSON);
            httpCon.setRequestMethod(HttpReqConstants.DELETE_REQUEST);
        } catch (Exception e) {
            Log.debug("Exception encountered creating get request for URL: "+url.toString());
        }
        return httpCon;
    }

	//Method to send the ao kafka topic request and return the http response code from server
	public static int getHttpConnResponseCode(HttpsURLConnection httpCon, String tid){
		// Starts at 401, so an IOException during the write or the status read is reported as 401,
		// which HttpReqConstants.errorResponseCodes classes as a client error.
		int responseCode = 401;
		try {
			String requestBody = kafkaTopicRequestData(tid);
			// getOutputStream connects and sends the headers. flush pushes the body out before
			// getResponseCode completes the exchange.
			OutputStreamWriter wr= new OutputStreamWriter(httpCon.getOutputStream());
			wr.write(requestBody);
			wr.flush();
			responseCode = httpCon.getResponseCode();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return responseCode;
	}

	//post method for ao kafka heartbeat topic
	public static int kafkaAOTopicHeartbeatPostRequest(HttpsURLConnection httpCon, String tid){
		// Same default as getHttpConnResponseCode: a failed send yields 401.
		int responseCode = 401;
		try {
			String requestBody = kafkaTopicHeartbeatRequestData(tid);
			OutputStreamWriter wr= new OutputStreamWriter(httpCon.getOutputStream());
			wr.write(requestBody);
			wr.flush();
			responseCode = httpCon.getResponseCode();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return responseCode;
	}

	//This Method created the json data required for ao kafka topic post request
	public static String kafkaTopicRequestData(String tid){
        // Example: tid "AB" encodes as bytes 0x41 0x42, giving hex "4142", and the body becomes
        // {"topic":"bp.ra.v1.rawao.4142","tid":"AB"}.
        String topicName = getTopicName(tid);
        JsonObject data = new JsonObject();
    	data.addProperty(HttpReqConstants.TOPIC, topicName);
    	data.addProperty(HttpReqConstants.TID, tid);
		return data.toString();
	}

	//This Method created the json data required for ao kafka topic post request-heartebeat topic
	public static String kafkaTopicHeartbeatRequestData(String tid){
		String topicName = getTopicName(tid); //encoded tid used to create topics
        JsonObject data = new JsonObject();
    	data.addProperty(HttpReqConstants.TOPIC, topicName);
    	data.addProperty(HttpReqConstants.TID, tid);
    	// The body is the same as kafkaTopicRequestData's, plus a boolean heartbeat field set to
    	// true.
    	data.addProperty(HttpReqConstants.TOPIC_HEARTBEAT, Boolean.valueOf(true));
		return data.toString();
	}

	//Method to covert username password to Json String for login
	public static String loginJson(String userId,String password){
		JsonObject loginJO = new JsonObject();
		loginJO.addProperty(HttpReqConstants.USERNAME,userId);
		loginJO.addProperty(HttpReqConstants.PASSWORD,password);
		// The PASSWORD constant does double duty here: it is the JSON key above and the authtype
		// value on this line.
		loginJO.addProperty(HttpReqConstants.AUTHTYPE,HttpReqConstants.PASSWORD);
		loginJO.addProperty(HttpReqConstants.TENANT,HttpReqConstants.MASTER);
		return loginJO.toString();
	}

	public static String getTopicName(String tid){
        String hex = encodeTidName(tid);
        // If encoding failed, hex is null and string concatenation yields the prefix followed by
        // "null".
        return HttpReqConstants.TOPIC_PREFIX+hex;
    }

	public static String encodeTidName(String tid){
		String hexCode = null;
		try {
            // printHexBinary gives two uppercase hex digits per byte. A null tid throws inside the
            // try, so the error is logged and null is returned.
            hexCode = DatatypeConverter.printHexBinary(tid.getBytes("UTF-8"));
        } catch (Exception e) {
            Context.logError("Exception while converting " + tid + "to hex");
            Context.logError(e);
        }
		return hexCode;
	}
}
