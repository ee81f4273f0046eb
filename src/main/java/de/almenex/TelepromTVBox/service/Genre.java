/*
 * Holds a code and a message that parseJson fills from a JSON object, using two keys decoded from
 * a static table when the class is initialized. The no-argument constructor and parseJson start
 * from reset's defaults, code -1 and an empty message, and a missing or unreadable field keeps its
 * default. The two-argument constructor and the setters assign the fields directly.
 */
package de.almenex.TelepromTVBox.service;

import org.json.JSONException;
import org.json.JSONObject;

public class Genre
{

    /**
     * Index 0 is the key for code and index 1 the key for message in parseJson.
     */
    private static final String [] strings;


    static
    {
        strings = new String [] {
          decryptString(toXorChars("")),
          decryptString(toXorChars("")),
        };
    }

    // XOR-decodes an obfuscated string constant with a repeating 5-char key
    private static String decryptString(char [] arr)
    {
        char[] buffer = arr;
        final int len = buffer.length;
        // The key for each char is picked by its index modulo 5, so indexes 0 and 5 share one key.
        // The caller's array is overwritten in place.
        for (int i = 0; len > i; i++)
        {
            char c = buffer[i];
            int xor;
            switch (i % 5)
            {
                case 0:
                    xor = 55;
                    break;
                case 1:
                    xor = 87;
                    break;
                case 2:
                    xor = 39;
                    break;
                case 3:
                    xor = 124;
                    break;
                default:
                    xor = 107;
                    break;
            }
            ;
            c = (char)(c ^ xor);
            buffer[i] = c;
        }

        return (new String(buffer)).intern();
    }


    private static char [] toXorChars(final String str)
    {
        char[] arrayOfChar = str.toCharArray();
        // A one-char string is XORed here with the value of decryptString's default case, before
        // decryptString applies its index-0 key; strings of other lengths pass through unchanged.
        if (arrayOfChar.length == 1)
        {
            char c = arrayOfChar[0];
            int xor = 107;
            c = (char)(c ^ xor);
            arrayOfChar[0] = (char)(c);
        }
        return arrayOfChar;
    }


    private int code;
    private String message;


    public void setCode(final int code)
    {
        this.code = code;
    }


    public void setMessage(final String message)
    {
        this.message = message;
    }


    public Genre()
    {
        reset();
    }

    /**
     * reset is not called, so the fields hold exactly what is passed, null included.
     */
    public Genre(final int code, final String message)
    {
        this.code = code;
        this.message = message;
    }


    public void parseJson(final JSONObject jsonObject)
    {
        // Resetting first stops values from an earlier parse surviving when a key is missing.
        reset();

        // A null object is not treated as an error: the defaults stay and nothing is printed.
        if (jsonObject != null)
        {
            if (jsonObject.has(strings[0]))
            {
                try
                {
                    // If the value cannot be read as an int, the exception is printed and code
                    // stays -1.
                    code = jsonObject.getInt(strings[0]);
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
            }

            if (jsonObject.has(strings[1]))
            {
                try
                {
                    message = jsonObject.getString(strings[1]);
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
            }
        }
    }

    private void reset()
    {
        // -1 marks that no code was read.
        code = -1;
        message = "";
    }


    public String getMessage()
    {
        return message;
    }


    public int getCode()
    {
        return code;
    }
}
