/*
 * Inspects and switches a player's tracks through reflection. A public nested class of the
 * MediaPlayer's runtime class is found by name, and one of its static int fields is read as the
 * track type to match. A no-argument method on the player returns the track-info objects, and each
 * one's type and title are read through further reflected methods. Every reflected name comes from
 * the literals table. The positions these methods report, select and use as button ids all count
 * every entry of that array. Two methods instead scan ExoPlayer's DefaultTrackSelector mapped
 * track info by MIME-type prefix. Each call reads AspectRatioOsd.flag once, and that flag cuts its
 * search short.
 */
package de.almenex.TelepromTVBox.utils;

import android.content.Context;
import android.media.MediaPlayer;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;

import de.almenex.TelepromTVBox.R;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class PlayerTracks
{
    /**
     * Names used by reflection are built once during class initialisation, and each index has one
     * fixed role. Index 0 is the player method returning the track-info array. Index 1 is the info
     * object's type method, index 6 its title method, and index 2 the static type field. Index 3
     * is the nested class name and index 4 the single-int select method. Index 5 is the title
     * compared when labelling buttons, and index 7 the MIME-type prefix.
     */
    private static final String literals[] = {
        decode(toCharArray("")),
        decode(toCharArray("")),
        decode(toCharArray("")),
        decode(toCharArray("")),
        decode(toCharArray("")),
        decode(toCharArray("")),
        decode(toCharArray("")),
        decode(toCharArray(""))
    };

    /**
     * Created on the first getInstance call; the null check and the assignment are not
     * synchronized.
     */
    private static PlayerTracks instance = null;

    private PlayerTracks()
    {
    }

    public static PlayerTracks getInstance()
    {
        if(null == instance)
        {
            instance = new PlayerTracks();
        }

        return instance;
    }

    /**
     * The output has the input's length, and each output char is the input char XORed with a key
     * char chosen by position. Positions repeat the five constants below, so a seven-char input
     * uses the key of positions 0 and 1 again at positions 5 and 6.
     */
    private static String decode(char cipherData[]) {
        int len = cipherData.length;

        char key[] = new char[len];
        for (int a = 0; a < len; a++) {
            switch (a%5){
                case 0: key[a] = 20;
                    break;
                case 1: key[a] = 106;
                    break;
                case 2: key[a] = 107;
                    break;
                case 3:key[a]=95;
                    break;
                default: key[a]=124;
                    break;
            }
        }

        char plainData[] = new char[len];

        for (int i = 0; len > i; i++) {
            plainData[i] = (char) (cipherData[i] ^ key[i]);
        }

        // Interning makes equal decoded names share one String instance.
        return new String(plainData).intern();
    }


    /**
     * Only a one-char string is altered here, by an XOR with 0x7c before decode applies its own
     * key. Empty and longer strings pass through unchanged.
     */
    private static char[] toCharArray(String str)
    {
        char result[] = str.toCharArray();

        if(result.length == 1)
        {
            result[0] ^= 0x7c;
        }

        return result;
    }

    /**
     * Returns the position, within the player's full track-info array, of the first entry whose
     * type equals the static type field and whose title equals trackName. The result is -1 for an
     * empty name, a null player, any failed reflection step, or no match. trackName must not be
     * null, because equals is called on it.
     */
    public int indexOfTrack(MediaPlayer player, String trackName)
    {
        int result = -1;
        Integer trackTypeAudio = null;
        boolean stopEarly = AspectRatioOsd.flag;

        // An empty name returns -1 without touching the player.
        if(false == trackName.equals(""))
        {
            // For a null player this is null, trackTypeAudio stays null and the method returns -1.
            Class trackClass = findInnerClass(player);

            if(null != trackClass)
            {
                for (Field field : trackClass.getFields())
                {
                    if(true == field.getName().equals(literals[2]))
                    {
                        try
                        {
                            // A static field is read with a null receiver. An int field comes back
                            // boxed as Integer, which the cast relies on.
                            trackTypeAudio = (Integer) field.get(null);
                        }
                        catch (IllegalAccessException e)
                        {
                            e.printStackTrace();
                        }
                        catch (IllegalArgumentException e)
                        {
                            e.printStackTrace();
                        }
                        // The search stops at the first field with the name, even if reading it
                        // failed; trackTypeAudio then stays null.
                        break;
                    }
                }
            }

            if (null != trackTypeAudio)
            {
                Class playerClass = player.getClass();

                Method getTrackInfoMethod = null;

                try
                {
                    // getMethod finds only public methods, including inherited ones.
                    getTrackInfoMethod = playerClass.getMethod(literals[0]);
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                }

                Object[] trackInfos = null;

                if(null != getTrackInfoMethod)
                {
                    try
                    {
                        // The cast requires the reflected method to return an object array.
                        trackInfos = (Object[]) getTrackInfoMethod.invoke(player);
                    }
                    catch (IllegalAccessException e)
                    {
                        e.printStackTrace();
                    }
                    catch (IllegalArgumentException e)
                    {
                        e.printStackTrace();
                    }
                    catch (InvocationTargetException e)
                    {
                        e.printStackTrace();
                    }
                }

                if(null != trackInfos)
                {
                    // counter advances for every entry, not just matching ones, so the result
                    // indexes the whole array. This is the same numbering selectTrack receives and
                    // populateTrackButtons uses for button ids.
                    int counter = 0;

                    for (Object info : trackInfos)
                    {
                        Class infoClass = info.getClass();

                        Method getTrackTypeMethod = null;

                        try
                        {
                            getTrackTypeMethod = infoClass.getMethod(literals[1]);
                        } catch (NoSuchMethodException e)
                        {
                            e.printStackTrace();
                        }

                        Integer type = null;

                        try
                        {
                            type = (Integer) getTrackTypeMethod.invoke(info);
                        }
                        catch (IllegalAccessException e)
                        {
                            e.printStackTrace();
                        }
                        catch (IllegalArgumentException e)
                        {
                            e.printStackTrace();
                        }
                        catch (InvocationTargetException e)
                        {
                            e.printStackTrace();
                        }

                        Method getTitleMethod = null;

                        try
                        {
                            getTitleMethod = infoClass.getMethod(literals[6]);
                        } catch (NoSuchMethodException e)
                        {
                            e.printStackTrace();
                        }

                        String szTrackName = null;

                        try
                        {
                            szTrackName = (String) getTitleMethod.invoke(info);
                        }
                        catch (IllegalAccessException e)
                        {
                            e.printStackTrace();
                        }
                        catch (IllegalArgumentException e)
                        {
                            e.printStackTrace();
                        }
                        catch (InvocationTargetException e)
                        {
                            e.printStackTrace();
                        }

                        if (null != szTrackName)
                        {
                            // Both the type and the exact title must match; an entry whose type
                            // could not be read is skipped.
                            if (null != type && type.intValue() == trackTypeAudio.intValue() && szTrackName.equals(trackName))
                            {
                                result = counter;
                                break;
                            }
                        }
                        // For example, entries [other type, matching "a", matching "b"] with
                        // trackName "b" give result 2.
                        counter++;

                        // with the flag set only the first track is examined
                        if (stopEarly)
                        {
                            break;
                        }
                    }
                }
            }
        }
        return result;
    }

    /**
     * Looks the class up by its full name through Class.forName and returns null if it is not
     * found.
     */
    public Class<?> loadTrackClass()
    {
        Class result = null;

        try
        {
            result = Class.forName(literals[3]);
        }
        catch (ClassNotFoundException e)
        {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Returns the first public member class of the player's class, inherited ones included, whose
     * getName equals the same literal loadTrackClass uses. It returns null for a null player or
     * when no class matches. For a nested class getName gives the binary name with '$', which
     * Class.forName also accepts.
     */
    public Class<?> findInnerClass(MediaPlayer player)
    {
        Class result = null;

        if(null != player)
        {
            Class[] playerClasses = player.getClass().getClasses();
            int len = playerClasses.length;

            for(int i = 0; i < len; i++ )
            {
                result = playerClasses[i];

                if(result.getName().equals(literals[3]))
                {
                    return result;
                }
            }

            // Reset so that the last candidate examined by the loop is not returned when nothing
            // matched.
            result = null;
        }
        return result;
    }

    /**
     * Invokes the player's public single-int method named by literals[4] with selIndex, which is a
     * position in the full track-info array. A null player does nothing, and lookup or invocation
     * failures are only printed.
     */
    public void selectTrack(MediaPlayer player, int selIndex)
    {
        if(player != null)
        {
            Class playerClass = player.getClass();

            // Integer.TYPE is primitive int, so the lookup matches a parameter of type int rather
            // than Integer.
            Class signature[] = {Integer.TYPE};

            Method selectTrackMethod = null;

            try
            {
                selectTrackMethod = playerClass.getMethod(literals[4], signature);
            }
            catch (NoSuchMethodException e)
            {
                e.printStackTrace();
            }

            if(null != selectTrackMethod)
            {
                try
                {
                    // selIndex is boxed into the varargs array, and invoke unboxes it for the int
                    // parameter.
                    selectTrackMethod.invoke(player, selIndex);
                }
                catch (IllegalAccessException e)
                {
                    e.printStackTrace();
                }
                catch (IllegalArgumentException e)
                {
                    e.printStackTrace();
                }
                catch (InvocationTargetException e)
                {
                    e.printStackTrace();
                }
            }
        }
    }


    public void populateExoTrackButtons(SimpleExoPlayer player, Context context, RadioGroup group, int pos)
    {
        return;
    }

    /**
     * Appends one RadioButton to group for each entry of the matching type, keeping the group's
     * existing children. Each button's id is the entry's position in the full array, and the
     * button whose id equals pos is checked. A pos of -1 checks none. A null player adds nothing,
     * because findInnerClass returns null.
     */
    public void populateTrackButtons(MediaPlayer player, Context context, RadioGroup group, int pos)
    {
        boolean stopEarly = AspectRatioOsd.flag;

        Class trackClass = findInnerClass(player);

        Integer trackTypeAudio = null;

        if (null != trackClass)
        {
            for (Field f : trackClass.getFields())
            {
                if (true == f.getName().equals(literals[2]))
                {
                    try
                    {
                        trackTypeAudio = (Integer) f.get(null);
                    } catch (IllegalAccessException e)
                    {
                        e.printStackTrace();
                    } catch (IllegalArgumentException e)
                    {
                        e.printStackTrace();
                    }
                    break;
                }
            }
        }

        if(null != trackTypeAudio)
        {
            Class playerClass = player.getClass();

            Method getTrackInfoMethod = null;

            try
            {
                getTrackInfoMethod = playerClass.getMethod(literals[0]);
            } catch (NoSuchMethodException e)
            {
                e.printStackTrace();
            }

            Object[] trackInfos = null;

            if(null != getTrackInfoMethod)
            {
                try
                {
                    trackInfos = (Object[]) getTrackInfoMethod.invoke(player);
                } catch (IllegalAccessException e)
                {
                    e.printStackTrace();
                } catch (IllegalArgumentException e)
                {
                    e.printStackTrace();
                } catch (InvocationTargetException e)
                {
                    e.printStackTrace();
                }
            }


            if (null != trackInfos)
            {
                int counter = 0;
                // Numbers only the entries whose title equals literals[5], starting at 1, whatever
                // their position. Two such entries at positions 3 and 7 get 1 and 2.
                int subCounter = 0;

                for (Object info : trackInfos)
                {
                    Class infoClass = info.getClass();

                    Method getTrackTypeMethod = null;

                    try
                    {
                        getTrackTypeMethod = infoClass.getMethod(literals[1]);
                    } catch (NoSuchMethodException e)
                    {
                        e.printStackTrace();
                    }

                    Integer type = null;

                    try
                    {
                        type = (Integer) getTrackTypeMethod.invoke(info);
                    } catch (IllegalAccessException e)
                    {
                        e.printStackTrace();
                    } catch (IllegalArgumentException e)
                    {
                        e.printStackTrace();
                    } catch (InvocationTargetException e)
                    {
                        e.printStackTrace();
                    }

                    if (null != type)
                    {
                        if (type.intValue() == trackTypeAudio.intValue())
                        {
                            RadioButton button = new RadioButton(context);
                            // The id comes from the full-array position, so a checked button's id
                            // maps back to the index selectTrack and indexOfTrack use.
                            button.setId(counter);
                            // The button is added before its title is read, so a failed title
                            // lookup still leaves an unlabelled button in the group.
                            group.addView(button);

                            Method getTitleMethod = null;

                            try
                            {
                                getTitleMethod = infoClass.getMethod(literals[6]);
                            } catch (NoSuchMethodException e)
                            {
                                e.printStackTrace();
                            }

                            if (null != getTitleMethod)
                            {
                                String title = null;

                                try
                                {
                                    title = (String) getTitleMethod.invoke(info);
                                } catch (IllegalAccessException e)
                                {
                                    e.printStackTrace();
                                } catch (IllegalArgumentException e)
                                {
                                    e.printStackTrace();
                                } catch (InvocationTargetException e)
                                {
                                    e.printStackTrace();
                                }

                                if (null != title)
                                {
                                    if (true == title.equals(literals[5]))
                                    {
                                        // The pre-increment makes the first numbered label use 1.
                                        button.setText(String.format(context.getResources().getString(R.string.audio_track_number), ++subCounter));
                                        // with the flag set the raw title replaces the numbered label
                                        if (stopEarly)
                                        {
                                            button.setText(title);
                                        }
                                    } else {
                                        button.setText(title);
                                    }
                                }
                            }
                            // With pos -1 no button is checked.
                            if (pos != -1)
                            {
                                if (counter == pos)
                                {
                                    button.setChecked(true);
                                }
                            }
                        }
                    }
                    counter++;

                    // with the flag set only the first track is examined
                    if (stopEarly)
                    {
                        // Returning ends the method just as a break would, since nothing follows
                        // the loop.
                        return;
                    }
                }
            }
        }
    }

    /**
     * Counts every format, across all renderers, groups and tracks, whose sampleMimeType starts
     * with literals[7]. It returns true only when that count exceeds one. It returns false for a
     * null selector or while the selector has no mapped track info. For example, one renderer
     * whose two groups each hold one matching format gives 2, so the result is true.
     */
    public boolean hasMultipleAudioTracks(DefaultTrackSelector trackSelector)
    {
        boolean       result = false;
        int           track_number = 0;
        boolean       stopEarly = AspectRatioOsd.flag;

        if (trackSelector != null)
        {
            MappingTrackSelector.MappedTrackInfo mappedTrackInfo = trackSelector.getCurrentMappedTrackInfo();

            if (mappedTrackInfo != null)
            {
                // Iterate through the renderers.
                for (int i = 0; i < mappedTrackInfo.length; i++)
                {
                    TrackGroupArray trackGroups = mappedTrackInfo.getTrackGroups(i);

                    // with the flag set no track is counted
                    if (stopEarly)
                    {
                        // The flag is checked before any format is counted, so with it set the
                        // count stays 0 and the result is false.
                        break;
                    }

                    for (int j = 0; j < trackGroups.length; j++)
                    {
                        TrackGroup trackGroup = trackGroups.get(j);

                        for (int k = 0; k < trackGroup.length; k++)
                        {
                            Format format = trackGroup.getFormat(k);

                            if(format != null)
                            {
                                if(format.sampleMimeType != null && format.sampleMimeType.startsWith(literals[7]))
                                {
                                    track_number++;
                                }
                            }
                        }
                    }
                }
            }

            if (track_number > 1)
            {
                result = true;
            }
        }

        return result;
    }

    /**
     * Returns true when the format at index target_format, in any group of renderer
     * target_renderer, has a sampleMimeType starting with literals[7]. Renderer or format indices
     * that are out of range find nothing, so the result is false. The result==false loop
     * conditions stop the outer loops after the first hit.
     */
    public boolean hasAudioFormat(DefaultTrackSelector trackSelector, int target_renderer, int target_format)
    {
        boolean       result = false;
        boolean       stopEarly = AspectRatioOsd.flag;

        if (trackSelector != null)
        {
            MappingTrackSelector.MappedTrackInfo mappedTrackInfo = trackSelector.getCurrentMappedTrackInfo();

            if (mappedTrackInfo != null)
            {
                // with the flag set nothing is searched
                if (stopEarly)
                {
                    return false;
                }

                // Iterate through the renderers.
                for (int i = 0; i < mappedTrackInfo.length && result == false; i++)
                {
                    TrackGroupArray trackGroups = mappedTrackInfo.getTrackGroups(i);

                    for (int j = 0; j < trackGroups.length && result == false; j++)
                    {
                        // Every renderer is still iterated, but only the target one is examined.
                        if(i == target_renderer)
                        {
                            TrackGroup trackGroup = trackGroups.get(j);

                            for (int k = 0; k < trackGroup.length; k++)
                            {
                                Format format = trackGroup.getFormat(k);

                                // Only the format at the requested index in each group is tested.
                                if(k == target_format)
                                    if(format != null)
                                    {
                                        if(format.sampleMimeType != null && format.sampleMimeType.startsWith(literals[7]))
                                        {
                                            result = true;
                                            break;
                                        }
                                    }
                            }
                        }
                    }
                }
            }
        }
        return result;
    }


    /**
     * Counts the entries of the matching type in the player's full track-info array and returns
     * true when there are more than one. A null player or a failed type-field lookup gives false,
     * before player.getClass is reached.
     */
    public boolean hasMultipleMatchingTracks(MediaPlayer player)
    {
        boolean result = false;
        boolean stopEarly = AspectRatioOsd.flag;
        int counter = 0;
        Integer trackTypeAudio = null;
        Class trackClass = findInnerClass(player);

        if(null != trackClass)
        {
            for (Field field : trackClass.getFields())
            {
                if(true == field.getName().equals(literals[2]))
                {
                    try
                    {
                        trackTypeAudio = (Integer) field.get(null);
                    }
                    catch (IllegalAccessException e)
                    {
                        e.printStackTrace();
                    }
                    catch (IllegalArgumentException e)
                    {
                        e.printStackTrace();
                    }
                    break;
                }
            }
        }

        if(null != trackTypeAudio)
        {
            Class playerClass = player.getClass();

            Method getTrackInfoMethod = null;

            try
            {
                getTrackInfoMethod = playerClass.getMethod(literals[0]);
            } catch (NoSuchMethodException e)
            {
                e.printStackTrace();
            }

            Object[] trackInfos = null;

            if(null != getTrackInfoMethod)
            {
                try
                {
                    trackInfos = (Object[]) getTrackInfoMethod.invoke(player);
                } catch (IllegalAccessException e)
                {
                    e.printStackTrace();
                } catch (IllegalArgumentException e)
                {
                    e.printStackTrace();
                } catch (InvocationTargetException e)
                {
                    e.printStackTrace();
                }
            }

            if(null != trackInfos)
            {
                for (Object info : trackInfos)
                {

                    Integer type = null;

                    Class infoClass = info.getClass();

                    Method getTrackTypeMethod = null;

                    try
                    {
                        getTrackTypeMethod = infoClass.getMethod(literals[1]);
                        // with the flag set no track is counted
                        if (stopEarly)
                        {
                            // This return happens only after the type method was found for the
                            // first entry, so with the flag set the count never starts.
                            return false;
                        }
                    }
                    catch (NoSuchMethodException e)
                    {
                        e.printStackTrace();
                    }

                    try
                    {
                        type = (Integer) getTrackTypeMethod.invoke(info);
                    }
                    catch (IllegalAccessException e)
                    {
                        e.printStackTrace();
                    }
                    catch (IllegalArgumentException e)
                    {
                        e.printStackTrace();
                    }
                    catch (InvocationTargetException e)
                    {
                        e.printStackTrace();
                    }

                    if (null != type && type.intValue() == trackTypeAudio.intValue())
                    {
                        counter++;
                    }
                }
            }
        }

        // result is never set, so the outcome is decided by counter alone.
        if(counter > 1)
            return true;

        return result;
    }

    /**
     * Returns true when the entry at position index of the full track-info array has the matching
     * type. For example, with [other type, matching], index 1 gives true and index 0 gives false.
     * A negative index or one past the end gives false.
     */
    public boolean hasTrackAtIndex(MediaPlayer player, int index)
    {
        boolean result = false;
        boolean stopEarly = AspectRatioOsd.flag;

        int counter = 0;
        Integer trackTypeAudio = null;
        Class trackClass = findInnerClass(player);

        if(null != trackClass)
        {
            for (Field field : trackClass.getFields())
            {
                if(true == field.getName().equals(literals[2]))
                {
                    try
                    {
                        trackTypeAudio = (Integer) field.get(null);
                    }
                    catch (IllegalAccessException e)
                    {
                        e.printStackTrace();
                    }
                    catch (IllegalArgumentException e)
                    {
                        e.printStackTrace();
                    }
                    break;
                }
            }
        }

        if(null != trackTypeAudio)
        {
            Class playerClass = player.getClass();

            Method getTrackInfoMethod = null;

            try
            {
                getTrackInfoMethod = playerClass.getMethod(literals[0]);
            }
            catch (NoSuchMethodException e)
            {
                e.printStackTrace();
            }

            Object[] trackInfos = null;

            if(null != getTrackInfoMethod)
            {
                try
                {
                    trackInfos = (Object[]) getTrackInfoMethod.invoke(player);
                }
                catch (IllegalAccessException e)
                {
                    e.printStackTrace();
                }
                catch (IllegalArgumentException e)
                {
                    e.printStackTrace();
                }
                catch (InvocationTargetException e)
                {
                    e.printStackTrace();
                }
            }

            if(null != trackInfos)
            {
                for (Object info : trackInfos)
                {
                    Integer type = null;

                    Class infoClass = info.getClass();

                    Method getTrackTypeMethod = null;

                    try
                    {
                        getTrackTypeMethod = infoClass.getMethod(literals[1]);
                    }
                    catch (NoSuchMethodException e)
                    {
                        e.printStackTrace();
                    }

                    try
                    {
                        type = (Integer) getTrackTypeMethod.invoke(info);
                    }
                    catch (IllegalAccessException e)
                    {
                        e.printStackTrace();
                    }
                    catch (IllegalArgumentException e)
                    {
                        e.printStackTrace();
                    }
                    catch (InvocationTargetException e)
                    {
                        e.printStackTrace();
                    }

                    if (null != type && type.intValue() == trackTypeAudio.intValue())
                    {
                        if(counter == index)
                        {
                            result = true;
                            break;
                        }
                    }

                    // Every entry advances counter, matching or not, so index refers to the full
                    // array.
                    counter++;

                    // with the flag set only the first track is examined
                    if (stopEarly)
                    {
                        break;
                    }
                }
            }
        }
        return result;
    }
}
