package com.jalnovel.tnui.comms;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * This class implements TL1RestServiceAdapterI, providing method to convert
 * data between TL1 and JSONs, that is used in the communication between the TNUI
 * application and the TL1 REST service.
 *
 */
public class TL1RestServiceAdapter implements TL1RestServiceAdapterI
{
    /*
     * (non-Javadoc)
     *
     * @see com.jalnovel.tnui.comms.TL1RestServiceAdapterI#fromTL1toJSON(java.lang.String)
     */
    @Override
    public String fromTL1toJSON(String tl1)
    {
        Map<String, String> params = new HashMap<String, String>();
        params.put("command", tl1);

        Gson json = new Gson();
        return json.toJson(params);
    }

    /*
     * (non-Javadoc)
     *
     * @see com.jalnovel.tnui.comms.TL1RestServiceAdapterI#fromTL1toJSONwithUsername(
     * java.lang.String, java.lang.String)
     */
    @Override
    public String fromTL1toJSONwithUsername(String tl1, String username)
    {
        Map<String, String> params = new HashMap<String, String>();
        params.put("command", tl1);
        // The key names are the ones the TL1 REST service expects, so renaming them changes the
        // request.
        params.put("mcp_user_name", username);

        Gson json = new Gson();
        return json.toJson(params);
    }
    
    /*
     * (non-Javadoc)
     *
     * @see com.jalnovel.tnui.comms.TL1RestServiceAdapterI#fromJSONtoTL1(java.lang.String)
     */
    @Override
    public String fromJSONtoTL1(String json)
    {
        Map<String, Object> result = new HashMap<String, Object>();
        Type resultType = new TypeToken<Map<String, Object>>(){}.getType();
        Gson gson = new Gson();
        result = gson.fromJson(json, resultType);

        // A reply without a "result" key throws NullPointerException; a non-string value comes
        // back as its toString form, so a number may appear as "1.0".
        return result.get("result").toString();
    }

    // prints a sample TL1 command converted to JSON to the console
    public static void main(String args[])
    {
        String tl1Command = "RTRV-SYS:::1;";
        TL1RestServiceAdapterI adapter = new TL1RestServiceAdapter();

        System.out.println(adapter.fromTL1toJSON(tl1Command));
    }
}
