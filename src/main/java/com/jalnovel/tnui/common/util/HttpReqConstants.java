/*
 * Shared constants for building REST requests: header names and values, HTTP method names, API
 * path fragments, JSON field names and query strings. Lists at the end group HTTP status codes by
 * class. HttpConnectionsUtil reads these for headers, request bodies and topic names.
 */
package com.jalnovel.tnui.common.util;

import java.util.Arrays;
import java.util.List;

public class HttpReqConstants {

    /**
     * getTopicName appends the hex-encoded tid to this prefix.
     */
    public static final String TOPIC_PREFIX = "bp.ra.v1.rawao.";
    public static final String HTTPS = "https://";
    public static final String CONTENT_TYPE = "Content-Type";
    public static final String ACCEPT = "Accept";
    public static final String AUTHORIZATION = "Authorization";
    public static final String APPLICATION_JSON = "application/json";
    public static final String POST_REQUEST = "POST";
    public static final String GET_REQUEST = "GET";
    public static final String DELETE_REQUEST = "DELETE";
    /**
     * Ends with a space, so a token can be concatenated directly to form the header value.
     */
    public static final String BEARER = "Bearer ";
	public static final String RACTRL_DEVICES_REST_API	= "/ractrl/api/v1/devices/";
	public static final String KAFKA_REST_API_SUFFIX = "/aoSubscription/";
	public static final String TOPIC = "topic";
	public static final String TID = "tid";
	public static final String META = "meta";
	public static final String DATA = "data";
	public static final String TOTAL = "total";
	public static final String TOPIC_HEARTBEAT = "heartbeat";
	public static final String HYPHEN = "/";
	public static final String TL1_CUT_THROUGH_API_SUFFIX = "/tl1CutThrough/raw";
	public static final String UAP_REST_API	= "/commissioning/api/v1/uap-6500-";
	public static final String LOGIN_API	= "/tron/api/v1/tokens";
	public static final String USERNAME = "username";
	/**
	 * Used both as the login JSON key and as the value of the authtype field.
	 */
	public static final String PASSWORD = "password";
	public static final String TENANT = "tenant";
	public static final String MASTER = "master";
	public static final String AUTHTYPE = "authtype";
	public static final String PARAM_SEPARATOR = "&";
	/**
	 * Together with SORT_NE_BY, these fragments carry no leading "?", while PARAM_SEPARATOR holds
	 * "&".
	 */
	public static final String MAX_NEs_RETREIVAL_SUPPORTED = "limit=10000";
	public static final int PING_INTERVAL = 2000;
	public static final String ATTRIBUTES = "attributes";
	public static final String COMPLETED = "COMPLETED";
	public static final String DISC_STATE = "discoveryState";
	public static final String SORT_NE_BY ="sortBy=data.attributes.name";
	public static final String NE_DISCOVERY_API = "/discovery/api/v4/managementSessions";
    public static final String NE_DISCOVERY_API_V3 = "/discovery/api/v3/managementSessions/";
    /**
     * Starts with "?" and ends with "resourceType=", so a resource type value must be appended.
     */
    public static final String DISCOVERY_API_QUERY_PARAMS = "?limit=10000&sortBy=data.attributes.name&resourceType=";
	/**
	 * These fields are not final and could be reassigned. Membership in each list classifies a
	 * status code: 401 is also the fallback that HttpConnectionsUtil's send methods return on
	 * failure.
	 */
	public static List<Integer> errorResponseCodes = Arrays.asList(400, 401);
	/**
	 * 404 is grouped with the 5xx codes here, not with the client errors above.
	 */
	public static List<Integer> serverErrorResponseCodes = Arrays.asList(500, 404, 502, 503, 504);
    public static List<Integer> successResponseCodes = Arrays.asList(200, 201);
	public static final String DEFAULT_UPC = "0";
	public static final String UTF8 = "UTF-8";

}
