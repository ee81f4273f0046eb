/*
 * Holds a user's stream options together with the choices offered for them: channel ids and names,
 * a quality list, 24 hour values, and UTC offsets with labels, plus the selected timezone, hour
 * offset, stream server and language. Values arrive in three ways. parseSettings reads a nested
 * JSON object and hands that same object to parseChannelIds, and parseQualities fills the quality
 * list from another object. The string setters parse user input and keep the old value when the
 * number is bad. JSON keys come from the positional strings table built in the static block.
 * Except for getQualityValues and getQualityNames, the list getters return the internal lists, not
 * copies.
 */
package de.almenex.TelepromTVBox.service;

import android.content.Context;

import de.almenex.TelepromTVBox.AppUtils;

import java.util.ArrayList;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StreamSettings
{

    /**
     * Key names read by index in parseSettings, parseChannelIds and parseQualities; index 5 is
     * read from the same nested object both as the stream server and as the selected channel value
     * in parseChannelIds.
     */
    private static final String [] strings;

    /**
     * Null until loadChannels runs; parseChannelIds clears whatever list object is held here
     * before replacing it.
     */
    private ArrayList<String> channelIds;
    private ArrayList<String> channelNames;
    private long timestamp;
    private boolean loaded;

    private ArrayList<String> hours;
    private ArrayList<String> utcOffsets;
    private ArrayList<String> utcOffsetLabels;

    // values
    private int timezone;
    /**
     * -1 until set by parseSettings or by the matching string setter.
     */
    private int hourOffset;
    private int streamServer;
    private String language;

    // Qualities
    private ArrayList<QualityTV> qualities;
    private RemoteKeyMap remoteKeyMap;



    static
    {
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
          decryptString(toXorChars("")),
          decryptString(toXorChars("")),
          decryptString(toXorChars("")),
          decryptString(toXorChars("")),
        };
    }

    // XOR-decodes an obfuscated string constant with a repeating 5-char key
    private static String decryptString(char [] arr)
    {
        // Works in place on the passed array; position modulo 5 picks the key, so for example
        // index 6 uses the case 1 value.
        char[] buffer = arr;
        final int len = buffer.length;
        for (int i = 0; len > i; i++)
        {
            char c = buffer[i];
            int xor;
            switch (i % 5)
            {
                case 0:
                    xor = 38;
                    break;
                case 1:
                    xor = 91;
                    break;
                case 2:
                    xor = 63;
                    break;
                case 3:
                    xor = 36;
                    break;
                default:
                    xor = 49;
                    break;
            };
            c = (char)(c ^ xor);
            buffer[i] = c;
        }

        return (new String(buffer)).intern();
    }


    private static char [] toXorChars(final String str)
    {
        char[] arrayOfChar = str.toCharArray();
        // Only a one-char input gets this extra XOR with the default-case value before
        // decryptString also XORs index 0 with the case 0 value.
        if (arrayOfChar.length == 1)
        {
            char c = arrayOfChar[0];
            int xor = 49;
            c = (char)(c ^ xor);
            arrayOfChar[0] = (char)(c);
        }
        return arrayOfChar;
    }


    public int getStreamServer()
    {
        return streamServer;
    }

    /**
     * Non-numeric input such as "abc", or null, makes parseInt throw NumberFormatException, which
     * is caught so hourOffset keeps its old value.
     */
    public void setHourOffset(final String value)
    {
        try
        {
            this.hourOffset = Integer.parseInt(value);
        }
        catch (NumberFormatException e)
        {
            // keep the previous value
        }
    }


    /**
     * Net start state: no channel lists, -1 for timezone, hour offset and stream server, an empty
     * language, filled hour and offset option lists, and an empty quality list.
     */
    public StreamSettings()
    {
        channelIds = null;
        channelNames = null;
        timestamp = -1;
        loaded = false;

        hours = null;
        utcOffsets = null;
        utcOffsetLabels = null;

        timezone = -1;
        hourOffset = -1;
        streamServer = -1;


        channelIds = null;
        channelNames = null;
        timestamp = -1;
        loaded = false;

        language = "";
        hours = new ArrayList<>();
        // Produces the strings "0" through "23", 24 entries in all.
        for (long i = 0; i < 24; i++)
        {
            hours.add(Long.toString(i));
        }


        utcOffsets = new ArrayList<>();
        utcOffsetLabels = new ArrayList<>();
        // i runs from -12 to 11, giving 24 pairs of an offset in minutes and a label in hours; for
        // example i = -5 gives "-300" and "-5". There is no +12 entry.
        for (long i = -12; i < 12; i++)
        {
            utcOffsets.add(Long.toString(i*60));
            utcOffsetLabels.add(Long.toString(i));
        }

        qualities = new ArrayList<>();
        remoteKeyMap = new RemoteKeyMap();
    }


    /**
     * Stores the given lists without copying and marks the channels loaded, so the caller and this
     * object share the same list objects.
     */
    public void loadChannels(ArrayList<String> channelIds,
                             ArrayList<String> channelNames,
                             long timeStamp)
    {
        this.channelIds = channelIds;
        this.channelNames = channelNames;
        loaded = true;
    }


    public ArrayList<String> getChannelNames()
    {
        return channelNames;
    }


    /**
     * Returns true only if some quality's getUrl value equals the code from AppUtils.getSavedCode;
     * it is false when there are no qualities or the saved code is empty.
     */
    public boolean hasMatchingQuality(Context context)
    {
        boolean matches = false;

        if (hasQualities())
        {
            final String id = AppUtils.getSavedCode(context);
            if (!id.equals(""))
            {
                // Stops at the first match; if nothing matches, matches keeps the false result of
                // the last comparison.
                for (QualityTV q : qualities)
                {
                    matches = q.getUrl().equals(id);
                    if (matches)
                    {
                        matches = true;
                        break;
                    }
                }
            }
        }

        return matches;
    }


    public String getLanguage()
    {
        return language;
    }


    public void setTimezone(final String value)
    {
        try
        {
            timezone = Integer.parseInt(value);
        }
        catch (NumberFormatException e)
        {
            // keep the previous value
        }
    }

    /**
     * Each field has its own try, so a bad value for one key (for example a non-numeric string
     * where getInt wants a number) skips only that field.
     */
    public void parseSettings(JSONObject json)
    {
        JSONObject o = null;

        try
        {
            // If the nested object is missing or is not an object, o stays null: all settings keep
            // their values, but parseChannelIds still runs and clears channelIds.
            o = json.getJSONObject(strings[10]);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

        if (o != null)
        {
            try
            {
                if (o.has(strings[14]))
                {
                    timezone = o.getInt(strings[14]);
                }
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }


            try
            {
                if (o.has(strings[9]))
                {
                    hourOffset = o.getInt(strings[9]);
                }
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }


            try
            {
                if (o.has(strings[5]))
                {
                    streamServer = o.getInt(strings[5]);
                }
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }


            String name = "";
            try
            {
                if (o.has(strings[13]))
                {
                    name = o.getString(strings[13]);
                }
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }

            if (name == strings[12])
            {
            }

            try
            {
                if (o.has(strings[11]))
                {
                    language = o.getString(strings[11]);
                }
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
        }


        // This runs outside the null check, so a missing settings object still empties the current
        // channel id list.
        try
        {
            parseChannelIds(o);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }


    /**
     * Each array element adds an id and a name only when that key exists, and the two lists are
     * filled independently, so an element lacking one key shifts the later positions in that list
     * only.
     */
    public void parseChannelIds(JSONObject json) throws JSONException
    {
        if (channelIds != null)
        {
            channelIds.clear();
        }

        if (json != null)
        {
            String selectedName = "";
            long selected = -1;
            if (json.has(strings[5]))
            {
                // The number is turned back into decimal text so it can be compared with channel
                // names; for example 3 becomes "3".
                selectedName = Long.toString(json.getLong(strings[5]));
            }
            if (json.has(strings[8]))
            {
                final JSONArray channelsArray = json.getJSONArray(strings[8]);
                // An empty array leaves channelNames untouched, and channelIds stays as the
                // emptied list from the clear above.
                if (channelsArray != null && channelsArray.length() > 0)
                {
                    try
                    {
                        ArrayList<String> ids = new ArrayList<>();
                        ArrayList<String> names = new ArrayList<>();
                        for (int i = 0; i < channelsArray.length(); i++)
                        {
                            final JSONObject entry = channelsArray.getJSONObject(i);
                            if (entry.has(strings[7]))
                            {
                                ids.add(entry.getString(strings[7]));
                            }
                            if (entry.has(strings[6]))
                            {
                                final String name = entry.getString(strings[6]);
                                names.add(name);
                                // remember the position of the entry matching the selected value
                                if (selectedName.equals(name))
                                {
                                    selected = i;
                                }
                            }
                        }
                        // Replaces both lists with new objects; the earlier clear affected only
                        // the old id list, including any outside reference to it.
                        loadChannels(ids, names, selected);
                    }
                    catch (JSONException e)
                    {
                        e.printStackTrace();
                    }
                }
            }
        }
    }


    public int getTimezoneOffsetHours()
    {
        final long now = System.currentTimeMillis();
        TimeZone defaultZone = TimeZone.getDefault();
        int offset = defaultZone.getOffset(now);
        // getOffset(now) includes any daylight saving in effect now, and integer division
        // truncates toward zero: +5:30 is 19,800,000 ms, which gives 5, and -3:30 gives -3.
        return offset/1000/(60*60);
    }


    public void setLanguage(String language)
    {
        this.language = language;
    }


    public void setStreamServer(String streamServer)
    {
        try
        {
            this.streamServer = Integer.parseInt(streamServer);
        }
        catch (NumberFormatException e)
        {
            // keep the previous value
        }
    }


    public void parseQualities(JSONObject json) throws JSONException
    {
        if (json != null)
        {
            // The list is cleared before getJSONArray, which throws when the key is missing, so a
            // failed parse leaves no qualities at all.
            qualities.clear();

            final JSONArray qualitiesArray = json.getJSONArray(strings[2]);
            if (null != qualitiesArray)
            {
                for (int i = 0; i < qualitiesArray.length(); i++)
                {
                    final JSONObject entry = qualitiesArray.getJSONObject(i);
                    String name = "";
                    String index = "";
                    if (entry.has(strings[1]))
                    {
                        name = entry.getString(strings[1]);
                    }
                    if (entry.has(strings[0]))
                    {
                        index = entry.getString(strings[0]);
                    }
                    // A missing key gives an empty string for that part of the entry instead of
                    // skipping the entry.
                    qualities.add(new QualityTV(name, index));
                }
            }


            // A fixed entry built from the key table is always appended after the parsed ones, as
            // long as json is non-null and the array was read.
            qualities.add(new QualityTV(
                    strings[4],
                    strings[3]));
        }
    }


    public int getHourOffset()
    {
        return hourOffset;
    }


    public int getTimezone()
    {
        return timezone;
    }


    public boolean hasQualities()
    {
        // False both when the list is null and when it is empty.
        return (qualities != null) && qualities.size() > 0;
    }


    public ArrayList<String> getHours()
    {
        return hours;
    }


    public ArrayList<String> getUtcOffsets()
    {
        return utcOffsets;
    }


    public ArrayList<String> getChannelIds()
    {
        return channelIds;
    }


    public ArrayList<String> getUtcOffsetLabels()
    {
        return utcOffsetLabels;
    }


    public RemoteKeyMap getRemoteKeyMap()
    {
        return remoteKeyMap;
    }


    /**
     * Returns null rather than an empty list when there are no qualities, so callers must check
     * for it; otherwise it is a new list in the same order as getQualities.
     */
    public ArrayList<String> getQualityValues()
    {
        ArrayList<String> qualityValues = null;
        if (hasQualities())
        {
            qualityValues = new ArrayList<>();
            for (QualityTV q : qualities)
            {
                qualityValues.add(q.getIndex());
            }
        }
        return  qualityValues;
    }


    /**
     * Follows the same null rule and the same order as getQualityValues, so index i here belongs
     * to the same quality as index i there.
     */
    public ArrayList<String> getQualityNames()
    {
        ArrayList<String> qualityNames = null;
        if (hasQualities())
        {
            qualityNames = new ArrayList<>();
            for (QualityTV q : qualities)
            {
                qualityNames.add(q.getUrl());
            }
        }
        return  qualityNames;
    }


    public ArrayList<QualityTV> getQualities()
    {
        return qualities;
    }
}
