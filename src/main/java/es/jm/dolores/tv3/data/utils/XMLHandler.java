/*
 * Keeps the downloaded configuration XML as one string in private SharedPreferences, parses it
 * back into an Api on demand, and builds request URLs from it. getFullUrl finds a service by name
 * and the trait that the service names. It then joins the base URL, the service path and a query
 * built from the trait's parameters followed by the service's own. Values in the caller's map
 * override each parameter's own value. Parsing and URL building report failure by returning null
 * instead of throwing.
 */
package es.jm.dolores.tv3.data.utils;

import android.content.Context;
import android.content.SharedPreferences;

import es.jm.dolores.tv3.data.net.service.dynamic.Api;
import es.jm.dolores.tv3.data.net.service.dynamic.Param;
import es.jm.dolores.tv3.data.net.service.dynamic.Service;
import es.jm.dolores.tv3.data.net.service.dynamic.Trait;

import java.util.HashMap;
import java.util.List;

import retrofit.converter.ConversionException;
import retrofit.converter.SimpleXMLConverter;
import retrofit.mime.TypedString;

public class XMLHandler {

    private static final String XML_KEY = "XML_KEY";
    private static final String XML_PREFERENCES = "XML_PREFERENCES";

    public static void saveXml(String xml, Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(XML_PREFERENCES, Context.MODE_PRIVATE);
        // apply writes to disk asynchronously, but the in-memory preferences are updated at once,
        // so a getXml call that follows sees the new string.
        sharedPreferences.edit().putString(XML_KEY, xml).apply();

    }

    public static void deleteXml(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(XML_PREFERENCES, Context.MODE_PRIVATE);
        // The key is overwritten rather than removed, so getXml afterwards returns the same
        // default as when nothing was ever saved.
        sharedPreferences.edit().putString(XML_KEY, "").apply();
    }

    public static Api getXmlParsed(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(XML_PREFERENCES, Context.MODE_PRIVATE);
        String xmlString = sharedPreferences.getString(XML_KEY, "");
        SimpleXMLConverter converter = new SimpleXMLConverter();
        Api api = null;
        try {
            // A ConversionException is only logged, so callers and existsApi see a null Api.
            api = (Api) converter.fromBody(new TypedString(xmlString), Api.class);
        } catch (ConversionException e) {
            e.printStackTrace();
        }
        return api;
    }

    public static String getXml(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(XML_PREFERENCES, Context.MODE_PRIVATE);
        return sharedPreferences.getString(XML_KEY, "");
    }

    /**
     * A param whose name is a key in map takes the map's value; otherwise it uses its own value,
     * or is left out when that value is null. Every pair ends with an ampersand. For example,
     * params a (value 1) and b (no value) with map {b=x} give a=1&b=x&.
     */
    private static String getParams(List<Param> params, HashMap<String, String> map) throws NullPointerException {
        StringBuilder stringBuilder = new StringBuilder();
        for(Param param : params) {
            if(map.containsKey(param.getName())) {
                stringBuilder.append(param.getName());
                stringBuilder.append("=");
                stringBuilder.append(map.get(param.getName()));
                stringBuilder.append("&");
            } else if (param.getValue() != null) {
                stringBuilder.append(param.getName());
                stringBuilder.append("=");
                stringBuilder.append(param.getValue());
                stringBuilder.append("&");
            }

        }
        return stringBuilder.toString();
    }

    public static String getFullUrl(String serviceName, Api api, HashMap<String, String> map) {
        String result = null;
        // A NullPointerException anywhere in this block is swallowed and null is returned, for
        // example with a null api or a service whose optional param list was absent.
        try {
        StringBuilder endpointBuilder = new StringBuilder();
        String baseUrl = api.getBaseUrl();
        Service service = api.getService(serviceName);
        String traitName = service.getTraits();
        Trait trait = api.getTraits(traitName);

        endpointBuilder.append(baseUrl);
        endpointBuilder.append(service.getUrl());
        endpointBuilder.append("?");

        // The trait's parameters come before the service's; a name that appears in both is emitted
        // twice. For example, base B, service path /s, trait param a=1 and service param b with
        // map {b=2} give B/s?a=1&b=2&.
        if (trait != null) {
            endpointBuilder.append(getParams(trait.getParam(), map));
        }

        endpointBuilder.append(getParams(service.getParam(), map));
        result = endpointBuilder.toString();
        } catch (NullPointerException e ) {

        }
        return result;
    }

    /**
     * Parses the whole stored XML on every call.
     */
    public static boolean existsApi(Context context) {
        return getXmlParsed(context) != null;
    }
}
