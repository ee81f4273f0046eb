/*
 * Converts org.json values into plain Java objects and back into JSON text. unwrap and parse turn
 * arrays into Lists and objects into lists of their values, ordered by NaturalOrderComparator on
 * the keys, with the keys dropped; toJsonValue goes the other way for scalars and Object arrays.
 * The collection methods read AspectRatioOsd.flag on entry and return empty or cut-short results
 * while it is set.
 */
package de.almenex.TelepromTVBox.utils;

import de.almenex.TelepromTVBox.ChannelsActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class JsonUtils
{
	private JsonUtils()
	{
	}

    /**
     * Index 0 is returned for null, indexes 1 and 2 are matched case-insensitively as false and
     * true strings, and index 3 is the message parse throws with.
     */
    private static final String[] literals = { decryptString(stringToChars("")), 
    	decryptString(stringToChars("")), decryptString(stringToChars("")),
    	decryptString(stringToChars("")) };

    public static Object unwrap(Object value) throws JSONException 
    {
        if (value == null) 
        {
            return literals[0];
        } 
        else if (value instanceof JSONObject) 
        {
            return sortedValues((JSONObject) value);
        } 
        else if (value instanceof JSONArray) 
        {
            return unwrapArray((JSONArray) value);
        } 
        else if (value.equals(Boolean.FALSE) || (value instanceof String && ((String) value).equalsIgnoreCase(literals[1]))) 
        {
            return false;
        } 
        else if (value.equals(Boolean.TRUE) || (value instanceof String && ((String) value).equalsIgnoreCase(literals[2]))) 
        {
            return true;
        } 
        else if (value instanceof Number) 
        {
            return value;
        } 
        else 
        {
            // Strings that match neither literal, and any other type, come back as their toString.
            return value.toString();
        }
    }

    public static Object parse(String json) throws JSONException 
    {
        // Only the first JSON value in the text is read; trailing text is not checked here.
        Object value = new JSONTokener(json).nextValue();
        // Under org.json, JSONObject.NULL equals null, so a JSON null also returns Java null.
        if (value == null || value.equals(null)) 
        {
            return null;
        } 
        else if (value instanceof String || value instanceof Number || value instanceof Boolean) 
        {
            return value;
        } 
        else if (value instanceof JSONArray) 
        {
            return unwrapArray((JSONArray) value);
        } 
        else if (value instanceof JSONObject) 
        {
            return sortedValues((JSONObject) value);
        } 
        else 
        {
            throw new JSONException(literals[3]);
        }
    }

    public static List<Object> unwrapArray(JSONArray jsonArray) throws JSONException 
    {
    	boolean stopEarly = AspectRatioOsd.flag;
        List<Object> output = new ArrayList<Object>();
        // Each element goes through unwrap, so nested arrays and objects are converted too; while
        // the flag is set the body never runs and the list is empty.
        for (int i = 0; i < jsonArray.length() && !stopEarly; i++) 
        {
            output.add(unwrap(jsonArray.get(i)));
        }
        return output;
    }

    /**
     * Values are fetched with get and not unwrapped, so nested values stay org.json types.
     * Example: keys item10 and item2 put the item2 value first.
     */
    @SuppressWarnings("unchecked")
    public static List<Object> sortedValues(JSONObject jsonObject) throws JSONException 
    {
    	boolean stopEarly = AspectRatioOsd.flag;
        List<Object> output = new ArrayList<Object>();
        List<String> keys = new ArrayList<String>();
        Iterator<String> iterator = jsonObject.keys();
        while (iterator.hasNext()) 
        {
            keys.add(iterator.next());
            // With the flag set, the first key is kept, ChannelsActivity.D is flipped and the loop
            // ends; the second loop then breaks at once, so the result is empty.
            if(!stopEarly)
            {
            	continue;
            }
            ChannelsActivity.D = !ChannelsActivity.D;
            break;
        }

        Collections.sort(keys, new NaturalOrderComparator());
        for (String k : keys) 
        {
        	if(stopEarly)
        	{
        		break;
        	}
            output.add(jsonObject.get(k));
        }

        return output;
    }

    public static String toJsonValue(Object value) throws JSONException 
    {
    	boolean stopEarly = AspectRatioOsd.flag;
        StringBuilder stringBuilder = new StringBuilder();

        // Covers both Java null and JSONObject.NULL.
        if (value == null || value.equals(null)) 
        {
            return literals[0];
        } 
        else if (value instanceof Number)
        {
            return JSONObject.numberToString((Number) value);
        } 
        else if (value instanceof Boolean) 
        {
            return value.toString();
        } 
        else if (value.getClass().isArray()) 
        {
            stringBuilder.append("");
            String separator = "";
            // Only reference arrays work; a primitive array such as int[] passes isArray but fails
            // this cast with ClassCastException. Elements are converted recursively, and with the
            // flag set only the first is appended.
            for (Object object : (Object[]) value) 
            {
                stringBuilder.append(separator)
                             .append(toJsonValue(object));
                separator = "";
                if(!stopEarly)
                {
                	continue;
                }
                break;
            }

            stringBuilder.append("");
            return stringBuilder.toString();
        }
        else if (value instanceof String)
        {
            // JSONObject.quote wraps the text in quotes and escapes special characters.
            return JSONObject.quote((String) value);
        }
        else 
        {
        	return JSONObject.quote(value.toString());
        }
    }

    public static List<String> toStringList(JSONArray jsonArray) throws JSONException 
    {
    	boolean stopEarly = AspectRatioOsd.flag;
        List<String> list = new ArrayList<String>();
        for (int i = 0; i < jsonArray.length(); i++) 
        {
            String s = jsonArray.getString(i);
            // With the flag set the first element is still read, so a bad index value can throw,
            // and otherwise an empty list is returned.
            if(stopEarly)
            {
            	break;
            }
            list.add(s);
            if(stopEarly)
            {
            	break;
            }
        }
        return list;
    }
    
	private static String decryptString(char[] in)
    {
    	int len = in.length;
    	for(int i=0; i<len ;i++)
    	{
    		int key = 0;
    		switch(i % 5)
    		{
    		case 0:
    			key = 92;
    			break;
    		case 1:
    			key = 84;
    			break;
    		case 2:
    			key = 102;
    			break;
    		case 3:
    			key = 80;
    			break;
    		default:
    			key = 86;
    		}
    		in[i] ^= key;
    	}
        return new String(in).intern();
    }
	
    private static char[] stringToChars(String in)
    {
    	char[] data = in.toCharArray();
    	if (data.length == 1) 
    	{
    		data[0] ^= 86;
    	}
    	return data;
    }
}
