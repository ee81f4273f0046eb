/*
 * Builds one program record from a JSON object. Each key is looked up through the positional
 * strings table built in the static block and copied into a String field. Fields that can carry
 * markup are turned into plain text with Html.fromHtml, and a nested array becomes a list of
 * PlayItem entries. Both constructors call resetFields first, so every field starts with a
 * non-null default even when keys are absent or parsing stops early. The getters expose the
 * values, and addEntry appends to the same list that getEntries returns.
 */
package de.almenex.TelepromTVBox.service;

import android.text.Html;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProgramInfo
{
    /**
     * Key names read by array index; the index used at each lookup in the constructor is what ties
     * a key to a field, so reordering this array changes which field each value lands in.
     */
    private static final String [] strings;


    private String title;
    private String author;
    private String body;
    private String headline;
    private ArrayList<PlayItem> entries;
    private String id;
    private String date;
    private String description;
    private String subtitle;
    private String image;
    private String category;
    private String link;


    public ProgramInfo()
    {
        resetFields();
    }


    public ProgramInfo(final JSONObject jsonObject)
    {
        resetFields();

        // One try wraps all lookups, so a JSONException on any key (for example a non-array under
        // the entries key) skips every later key; fields set before it keep their values and the
        // rest keep their defaults.
        try
        {
            if (jsonObject.has(strings[5]))
            {
                id = jsonObject.getString(strings[5]);
            }
                if (jsonObject.has(strings[4]))
                {
                    // Html.fromHtml parses the markup and toString drops the spans, leaving plain
                    // text with entities resolved.
                    description = Html.fromHtml(jsonObject.getString(strings[4])).toString();
                }

                if (jsonObject.has(strings[8]))
                {
                    body = Html.fromHtml(jsonObject.getString(strings[8])).toString();
                }

                if (jsonObject.has(strings[7]))
                {
                    date = jsonObject.getString(strings[7]);
                }

                if (jsonObject.has(strings[6]))
                {
                    author = jsonObject.getString(strings[6]);
                }

                if (jsonObject.has(strings[1]))
                {
                    headline = Html.fromHtml(jsonObject.getString(strings[1])).toString();
                }

                if (jsonObject.has(strings[3]))
                {
                    title = Html.fromHtml(jsonObject.getString(strings[3])).toString();
                }

                if (jsonObject.has(strings[10]))
                {
                    image = jsonObject.getString(strings[10]);
                }

                if (jsonObject.has(strings[2]))
                {
                    category = jsonObject.getString(strings[2]);
                }
                if (jsonObject.has(strings[0]))
                {
                    link = jsonObject.getString(strings[0]);
                }


            if (jsonObject.has(strings[9]))
            {
                final JSONArray entriesArray = jsonObject.getJSONArray(strings[9]);
                // Each element must be a JSON object, because getJSONObject throws otherwise; that
                // aborts the loop and leaves the entries already added in the list.
                for (int i = 0; i < entriesArray.length(); i++)
                {
                    entries.add(new PlayItem(entriesArray.getJSONObject(i)));
                }
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

    private void resetFields()
    {
        id = "";
        title = "";
        author = "";
        date = "";
        category = "";
        subtitle = "";
        body = "";
        headline = "";
        description = "";
        link = "";
        entries = new ArrayList<>();
        image = "";
    }

    static
    {
        // Each slot is a literal passed through toXorChars and then decryptString; slot order must
        // match the indices used in the constructor.
        strings = new String [] {
          decryptString(toXorChars("")),
          decryptString(toXorChars("")),
          decryptString(toXorChars("")),
          decryptString(toXorChars("")),
          decryptString(toXorChars("")),
          decryptString(toXorChars("")),
          decryptString(toXorChars("")),
          decryptString(toXorChars("")),
          decryptString(toXorChars("")),
          decryptString(toXorChars("")),
          decryptString(toXorChars("")),
        };
    }

    // XOR-decodes an obfuscated string constant with a repeating 5-char key
    private static String decryptString(char [] arr)
    {
        // buffer is the caller's array itself, so the input is overwritten in place rather than
        // copied.
        char[] buffer = arr;
        final int len = buffer.length;
        for (int i = 0; len > i; i++)
        {
            char c = buffer[i];
            int xor;
            // The key is chosen by position modulo 5, so indices 0, 5, 10 share one value and 1,
            // 6, 11 the next; for example index 7 gives 7 % 5 = 2, the third case.
            switch (i % 5)
            {
                case 0:
                    xor = 73;
                    break;
                case 1:
                    xor = 115;
                    break;
                case 2:
                    xor = 100;
                    break;
                case 3:
                    xor = 108;
                    break;
                default:
                    xor = 101;
                    break;
            }
            ;
            // XOR is its own inverse, so applying the same key a second time restores the original
            // char.
            c = (char)(c ^ xor);
            buffer[i] = c;
        }

        // intern returns the pooled instance, so equal results are the same object and also
        // compare equal with ==.
        return (new String(buffer)).intern();
    }


    private static char [] toXorChars(final String str)
    {
        char[] arrayOfChar = str.toCharArray();
        // Only a one-char input is XORed here, with the same value as the default case;
        // decryptString then XORs index 0 again with the case 0 value, so a single char ends up
        // XORed with both. Longer inputs pass through unchanged.
        if (arrayOfChar.length == 1)
        {
            char c = arrayOfChar[0];
            int xor = 101;
            c = (char)(c ^ xor);
            arrayOfChar[0] = (char)(c);
        }
        return arrayOfChar;
    }


    /**
     * Returns the live list, not a copy, so changes made by the caller show up in this object.
     */
    public ArrayList<PlayItem> getEntries()
    {
        return entries;
    }

    public String getTitle()
    {
        return title;
    }


    public String getCategory()
    {
        return category;
    }


    /**
     * Appends to the same list getEntries returns, after any entries parsed from JSON.
     */
    public void addEntry(final PlayItem entry)
    {
        entries.add(entry);
    }


    public String getImage()
    {
        return image;
    }


    public String getLink()
    {
        return link;
    }

    public String getHeadline()
    {
        return headline;
    }

    public String getId()
    {
        return id;
    }

    public String getDate()
    {
        return date;
    }
}
