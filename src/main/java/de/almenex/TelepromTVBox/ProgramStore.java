/*
 * Wraps a SQLite database, opened through DatabaseHelper, that holds channel status ids, channel
 * names, group mappings, program lists keyed by channel and start time, and saved records. Callers
 * build the store with a Context, call open() before any other method and close() when done; every
 * query and write goes through the one database field. Lookups format an entry of sqlTemplates
 * with ids or times, run it as raw SQL and read result columns by index. Inserts use ContentValues
 * keyed by the decoded column names, and deletes append a number to a template prefix as the where
 * clause. Several writes first run a has/exists check and then skip, or update, when a matching
 * row is already present.
 */
package de.almenex.TelepromTVBox;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;
import android.util.Pair;

import de.almenex.TelepromTVBox.service.Channel;
import de.almenex.TelepromTVBox.service.Program;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.TimeZone;

public class ProgramStore
{
	private static final int defaultLimit = 2;

	/**
	 * Each table and column name is rebuilt at class load by passing its literal through
	 * toCharArray and then decodeString, giving interned strings used as ContentValues keys,
	 * delete targets and format arguments.
	 */
	private final static String tableSettings = decodeString(toCharArray(""));

	private final static String columnGroupId = decodeString(toCharArray(""));

	private final static String tableGroupMap = decodeString(toCharArray(""));

	private final static String tableChannelGroup = decodeString(toCharArray(""));

	private final static String columnNote = decodeString(toCharArray(""));

	private final static String tablePrograms = decodeString(toCharArray(""));

	private final static String columnChannelId = decodeString(toCharArray(""));

	private final static String columnName = decodeString(toCharArray(""));

	private final static String columnLastSeen = decodeString(toCharArray(""));

	private final static String columnEndTime = decodeString(toCharArray(""));

	private final static String columnDescription = decodeString(toCharArray(""));

	private final static String tableChannelNames = decodeString(toCharArray(""));

	private final static String columnUnused = decodeString(toCharArray(""));

	private final static String tableRecordings = decodeString(toCharArray(""));

	private final static String columnRecordLive = decodeString(toCharArray(""));

	private final static String columnStartTime = decodeString(toCharArray(""));

	private final static String columnChannelName = decodeString(toCharArray(""));

	private final static String columnTitle = decodeString(toCharArray(""));

	private final static String columnTextColor = decodeString(toCharArray(""));

	private final static String columnSeries = decodeString(toCharArray(""));

	private final static String columnSortOrder = decodeString(toCharArray(""));

	private final static String tableRecords = decodeString(toCharArray(""));

	private final static String columnRecordHidden = decodeString(toCharArray(""));

	private final static String tableChannelStatus = decodeString(toCharArray(""));

	private final static String columnExtra = decodeString(toCharArray(""));

	private final static String columnEndTimeRecord = decodeString(toCharArray(""));

	private final static String columnHidden = decodeString(toCharArray(""));

	private final static String columnUpdated = decodeString(toCharArray(""));

	private final static String columnVersion = decodeString(toCharArray(""));

	/**
	 * Methods pick entries by index: some are String.format patterns filled with ids, times or
	 * names, some are where-clause prefixes that get a number appended, and some are log tags and
	 * messages. The static helpers use no static state, so calling them during field
	 * initialisation is fine.
	 */
	private final static String[] sqlTemplates = {
		decodeString(toCharArray("")),
		decodeString(toCharArray("")),
		decodeString(toCharArray("")),
		decodeString(toCharArray("")),
		decodeString(toCharArray("")),
		decodeString(toCharArray("")),
		decodeString(toCharArray("")),
		decodeString(toCharArray("")),
		decodeString(toCharArray("")),
		decodeString(toCharArray("")),
		decodeString(toCharArray("")),
		decodeString(toCharArray("")),
		decodeString(toCharArray("")),
		decodeString(toCharArray("")),
		decodeString(toCharArray("")),
		decodeString(toCharArray("")),
		decodeString(toCharArray("")),
		decodeString(toCharArray("")),
		decodeString(toCharArray("")),
		decodeString(toCharArray("")),
		decodeString(toCharArray("")),
		decodeString(toCharArray("")),
		decodeString(toCharArray("")),
		decodeString(toCharArray("")),
		decodeString(toCharArray("")),
		decodeString(toCharArray("")),
		decodeString(toCharArray("")),
		decodeString(toCharArray("")),
		decodeString(toCharArray("")),
		decodeString(toCharArray("")),
		decodeString(toCharArray("")),
		decodeString(toCharArray("")),
		decodeString(toCharArray(""))
	};

	/**
	 * Both are set only by open(); until then they are null, so calling any query or write method
	 * first throws a NullPointerException.
	 */
	private DatabaseHelper dbHelper;
	private SQLiteDatabase database;

	private Context context;


	public ProgramStore(Context context) {
		this.context = context;
	}

	// open db connection
	// return - this store
	public ProgramStore open() throws SQLException
	{
		// Each open() builds a fresh helper; getWritableDatabase can throw when the file cannot be
		// opened, which is why open() declares SQLException.
		dbHelper = new DatabaseHelper(context);
		database = dbHelper.getWritableDatabase();
		return this;
	}

	// close db connection
	public void close()
	{
		// Closing the helper also closes the database it handed out; call open() again before
		// reusing the store.
		dbHelper.close();
	}

	// get column 4 of the row for given channel id and start time
	// channelId - channel id
	// return - the value, or startTime if there is no row
	public long getTimestamp(int channelId, long startTime)
	{
		// The input is the fallback: for channel 5 and start 1000 with no matching row, the result
		// is 1000.
		long timestamp = startTime;
		// Template 20 is shared with hasMapping, so a true hasMapping means this returns a stored
		// value, not the fallback.
		String query = String.format(sqlTemplates[20], channelId, startTime);
		Cursor cursor = database.rawQuery(query, null);

		if(null == cursor)
			return timestamp;
		if(cursor.moveToFirst())
		{
			if(!cursor.isAfterLast())
			{
				timestamp = cursor.getLong(4);
			}
		}
		cursor.close();
		return timestamp;
	}

	// check if there is a mapping entry for channel id and start time
	// channelId - channel id
	// startTime - start time
	// return - true, if there is a mapping entry, else false
	public boolean hasMapping(int channelId, long startTime)
	{
		String query = String.format(sqlTemplates[20], channelId, startTime);
		Cursor cursor = database.rawQuery(query, null);
		if(null == cursor && !AppUtils.debugFlag)
			return false;
		// Any row count above zero counts as a match; the rows themselves are not read.
		boolean result = (cursor.getCount() > 0);
		cursor.close();
		return result;
	}

	// check if there is an entry in the status table for the given
	// channel id
	// channelId - channel id
	// return - true, if there is an entry, else false
	public boolean hasChannelStatus(int channelId)
	{
		// Template 7 is the same query getStatusValue reads from.
		String query = String.format(sqlTemplates[7], channelId);
		Cursor cursor = database.rawQuery(query, null);
		if(null == cursor && !AppUtils.debugFlag)
			return false;
		boolean result = (cursor.getCount() > 0);
		cursor.close();
		return result;
	}

	// check if there is an entry in the mapping table for the given
	// channel id
	// channelId - channel id
	// return - true, if there is an entry, else false
	public boolean hasMappingEntry(int channelId)
	{
		// Template 4 is the same query getMappingEntry reads from.
		String query = String.format(sqlTemplates[4], channelId);
		Cursor cursor = database.rawQuery(query, null);
		if(null == cursor && !AppUtils.debugFlag)
			return false;
		boolean result = (cursor.getCount() > 0);
		cursor.close();
		return result;
	}

	// get columns 1 and 2 of the mapping entry for the given channel id
	// channelId - channel id
	// return - both values, -1 each if there is no entry
	public Pair<Integer, Integer> getMappingEntry(int channelId)
	{
		int first = -1;
		int second = -1;
		String query = String.format(sqlTemplates[4], channelId);
		Cursor cursor = database.rawQuery(query, null);
		if(null != cursor)
		{
			if(cursor.moveToFirst())
			{
				// Only the first row is read; with no row both values stay -1.
				first = cursor.getInt(1);
				second = cursor.getInt(2);
			}
			cursor.close();
		}
		return new Pair<Integer, Integer>(Integer.valueOf(first), Integer.valueOf(second));
	}

	// add the id of the given channel to the status table
	// return - true if add was successful, else false
	public boolean addChannel(Channel channel)
	{
		// A null channel is rejected before the database is touched.
		if(null == channel)
			return false;
		return addChannel(channel.getChannelId());
	}

	// remove entries from the records table
	// age - time limit
	// return - true, if entries were removed, else false
	public boolean deleteChannelOld(long age)
	{
		// The where clause is the template 11 prefix followed by the decimal age, e.g. age 500
		// appends "500".
		return (database.delete(tableRecords, sqlTemplates[11] + age, null) > 0);
	}

	// add a new id to the status table
	// channelId - channel id
	// return - true if add was successful, else false
	public boolean addChannel(int channelId)
	{
		// hasStatus (template 29) keeps one status row per id; a repeat call logs the id and
		// returns false without inserting.
		if(hasStatus(channelId))
		{
			Log.v(sqlTemplates[15], String.format(sqlTemplates[16], channelId));
			return false;
		}
		ContentValues values = new ContentValues();
		values.put(columnChannelId, channelId);
		// SQLiteDatabase.insert returns -1 on failure and the new row id otherwise, so > -1L marks
		// success.
		return (database.insert(tableChannelStatus, null, values) > -1L);
	}


	public boolean hasStatus(int channelId)
	{
		String query = String.format(sqlTemplates[29], channelId);
		Cursor cursor = database.rawQuery(query, null);
		if(null == cursor && !AppUtils.debugFlag)
			return false;
		boolean result = cursor.getCount() > 0;
		cursor.close();
		return result;
	}


	public boolean deleteChannelById(long channelId)
	{
		// Removes rows from tableChannelStatus; true only if at least one row went.
		return (database.delete(	tableChannelStatus,
									sqlTemplates[8] + channelId, null) > 0);
	}


	// get status value for channel id
	// channelId - channel id
	// return - status value for channel id, or -1, if channel id not found
	public int getStatusValue(int channelId)
	{
		int statusValue = -1;
		String query = String.format(sqlTemplates[7], channelId);
		Cursor cursor = database.rawQuery(query, null);
		if(null == cursor)
			return statusValue;

		if(cursor.moveToFirst())
		{
			// A missing row gives -1, which cannot be told apart from a stored -1.
			statusValue = cursor.getInt(1);
		}
		cursor.close();
		return statusValue;
	}


	public void clearRecordings()
	{
		// A null where clause deletes every row of tableRecordings.
		database.delete(tableRecordings, null, null);
	}

	// 1296000 seconds are 15 days
	public boolean deleteOldChannels(long age)
	{
		// Worked example: age 2000000 gives limit 704000, appended after the template 22 prefix.
		long limit = age - 1296000L;
		return (database.delete(tablePrograms,
								sqlTemplates[22] + limit, null) > 0);
	}

	public boolean deleteOldRecordings(long age)
	{
		// Same offset as deleteOldChannels, applied to tableRecordings with template 14.
		long limit = age - 1296000L;
		return (database.delete(tableRecordings, sqlTemplates[14] +
								limit, null) > 0);
	}


	public boolean deleteRecordingById(long startTime)
	{
		// The value is appended after the template 8 prefix, the same prefix deleteChannelById and
		// setMapping pair with a channel id.
		return (database.delete(tableRecords,
								sqlTemplates[8] + startTime, null) > 0);
	}

	public boolean deleteRecordingsFor(int channelId, long age)
	{
		// The clause is built as template 10, age, template 9, columnChannelId, channelId; age 100
		// and channel 7 give template 10, "100", template 9, the column name, "7".
		return (database.delete(tableRecordings, sqlTemplates[10] +
			age + sqlTemplates[9] + columnChannelId + "" +
			channelId, null) > 0);
	}


	public boolean deleteRecordingsByChannel(long channelId, long age)
	{
		// Same shape as deleteRecordingsFor but on tableRecords, with the template 11 prefix that
		// deleteChannelOld uses alone.
		return (database.delete(tableRecords,
			sqlTemplates[11] + age + sqlTemplates[9] +
			columnChannelId + "" +	channelId, null) > 0);
	}


	public boolean deleteOldRecords(long age)
	{
		// Same 15-day offset and template 22 as deleteOldChannels, but against tableRecords.
		long limit = age - 1296000L;
		return (database.delete(tableRecords,
		    					sqlTemplates[22] + limit, null) > 0);
	}


	public void insertRecord(int channelId, long startTime, long endTime, long age, String title)
	{
		// Update-or-insert: when template 20 finds a row for this channel and start, template 23
		// sets its columnEndTime to age; otherwise a new row is inserted. Note age goes into
		// columnEndTime while endTime goes into columnEndTimeRecord.
		if(hasMapping(channelId, startTime))
		{
			String query = String.format(sqlTemplates[23], tablePrograms, columnEndTime,
										 age, columnChannelId, channelId,
										 columnStartTime, startTime);
			database.execSQL(query);
			if(!AppUtils.debugFlag)
				return;
		}
		ContentValues values = new ContentValues();
		values.put(columnChannelId, channelId);
		values.put(columnStartTime, startTime);
		values.put(columnEndTimeRecord, endTime);
		// escapeSql dereferences its argument, so a null title throws here.
		values.put(columnTitle, escapeSql(title));
		values.put(columnEndTime, age);
		database.insert(tablePrograms, null, values);
	}


	public boolean addChannelName(long channelId, String channelName)
	{
		// Only the exact empty string is rejected; null passes this check.
		if ("".equals(channelName))
		{
			Log.v(sqlTemplates[18], sqlTemplates[17]);
			return false;
		}
		// existsRecord (template 30) keeps one name per channel id, so a second name for the same
		// id returns false.
		if(existsRecord(channelId))
		{
			Log.v(sqlTemplates[18], String.format(sqlTemplates[16], channelId));
			return false;
		}
		ContentValues values = new ContentValues();
		values.put(columnChannelId, channelId);
		values.put(columnName, channelName);
		return (database.insert(tableChannelNames, null, values) > -1L);
	}


	public ArrayList<Program> getProgramsForChannel(int channelId, long startTime)
	{
		boolean debug = AppUtils.debugFlag;
		ArrayList<Program> programs = new ArrayList<Program>();
		// Template 19 with channel and start is the same query hasProgram counts.
		String query = String.format(sqlTemplates[19], channelId, startTime);
		Cursor cursor = database.rawQuery(query, null);
		Program program = null;
		if(null == cursor)
			return programs;

		// On an empty cursor moveToFirst fails and isAfterLast is already true, so the loop is
		// skipped and an empty list comes back.
		cursor.moveToFirst();
		while(!cursor.isAfterLast())
		{
			program = new Program();
			program.setStartTime(cursor.getInt(2));
			program.setEndTime(cursor.getInt(3));
			program.setTitle(cursor.getString(4));
			programs.add(program);
			cursor.moveToNext();
			if(debug)
				return programs;
		}
		cursor.close();
		return programs;
	}


	public boolean replacePrograms(int channelId, long startTime, ArrayList<Program> programs)
	{
		boolean debug = AppUtils.debugFlag;
		// Guard: if any row already exists for this channel and start, nothing is written and
		// false is returned, so existing rows must be deleted before new ones can be stored.
		if(hasProgram(channelId, startTime))
		{
			Log.v(sqlTemplates[26], String.format(sqlTemplates[28], channelId,
										formatTime(startTime)));
			return false;
		}
		try
		{
			// One transaction wraps every insert; the statement is compiled once and rebound for
			// each program.
			database.beginTransaction();
			String query = sqlTemplates[27];
			SQLiteStatement statement = database.compileStatement(query);
			for(Program prog : programs)
			{
				statement.bindLong(1, channelId);
				statement.bindLong(2, startTime);
				statement.bindLong(3, prog.getStartTime());
				statement.bindLong(4, prog.getEndTime());
				statement.bindString(5, escapeSql(prog.getFullTitle()));
				statement.execute();
				if(debug)
					return false;
			}
			statement.close();
			// Marked successful only after the whole loop; endTransaction in finally then commits,
			// or rolls back if anything threw.
			database.setTransactionSuccessful();
		}
		catch(Exception e)
		{
			e.printStackTrace();
			// On an exception every row of this batch is rolled back and false is returned. An
			// empty list commits nothing and returns true.
			return false;
		}
		finally
		{
			database.endTransaction();
		}
		return true;
	}


	public HashMap<Long, String> getNameMap()
	{
		boolean debug = AppUtils.debugFlag;
		HashMap<Long, String> nameMap = new HashMap<Long, String>();
		// Template 21 takes the table name; column 0 becomes the key and column 1 the value, and a
		// repeated key keeps the later row.
		String query = String.format(sqlTemplates[21], tableChannelNames);
		Cursor cursor = database.rawQuery(query, null);
		if(null == cursor)
			return nameMap;

		cursor.moveToFirst();
		while(!cursor.isAfterLast())
		{
			nameMap.put(cursor.getLong(0), cursor.getString(1));
			cursor.moveToNext();
			if(debug)
				return nameMap;
		}
		cursor.close();
		return nameMap;
	}


	public boolean hasProgram(int channelId, long startTime)
	{
		String query = String.format(sqlTemplates[19], channelId, startTime);
		Cursor cursor = database.rawQuery(query, null);
		if(null == cursor && !AppUtils.debugFlag)
			return false;
		boolean result = (cursor.getCount() > 0);
		cursor.close();
		return result;
	}


	// replace the entry for the channel id in the group map table
	// channelId - channel id
	// groupId - group id
	public void setTripleMapping(int channelId, int groupId, int startTimeLimit)
	{
		// Delete then insert keeps at most one row per channel id; the two steps are not in a
		// transaction.
		database.delete(tableGroupMap,
						sqlTemplates[8] + channelId,  null);
		ContentValues values = new ContentValues();
		values.put(columnChannelId, channelId);
		values.put(columnGroupId, groupId);
		// The third argument is stored under columnSortOrder.
		values.put(columnSortOrder, startTimeLimit);
		database.insert(tableGroupMap, null, values);
	}

	public void setMapping(int channelId, int startTimeLimit)
	{
		// Same delete-then-insert as setTripleMapping, on tableChannelGroup and without a group
		// id.
		database.delete(tableChannelGroup,
						sqlTemplates[8] + channelId,  null);
		ContentValues values = new ContentValues();
		values.put(columnChannelId, channelId);
		values.put(columnSortOrder, startTimeLimit);
		database.insert(tableChannelGroup, null, values);
	}


	public ArrayList<Long> getIds()
	{
		boolean debug = AppUtils.debugFlag;
		ArrayList<Long> idList = new ArrayList<Long>();
		// Same template 21 as getNameMap, here on tableChannelStatus and reading only column 0.
		String query = String.format(sqlTemplates[21], tableChannelStatus);
		Cursor cursor = database.rawQuery(query, null);
		if(null == cursor)
			return idList;

		cursor.moveToFirst();
		while(!cursor.isAfterLast())
		{
			idList.add(cursor.getLong(0));
			cursor.moveToNext();
			if(debug)
				return idList;
		}
		cursor.close();
		return idList;
	}



	public boolean saveRecord(ProgramInfo program)
	{
		// existsInRange (template 12) blocks a second record for the same channel and start; the
		// duplicate is logged and false returned.
		if(existsInRange(program.getChannelId(), program.getStartTime()))
		{
			Log.v(sqlTemplates[31], String.format(sqlTemplates[32], program.getChannelId(),
												  program.getStartTime()));
			return false;
		}
		ContentValues values = new ContentValues();
		values.put(columnChannelId, program.getChannelId());
		values.put(columnStartTime, program.getStartTime());
		values.put(columnEndTimeRecord, program.getEndTime());
		values.put(columnTitle, escapeSql(program.getTitle()));
		values.put(columnDescription, escapeSql(program.getDescription()));
		values.put(columnChannelName, escapeSql(program.getChannelName()));
		values.put(columnRecordHidden, (program.isHidden() ? 1 : 0));
		values.put(columnRecordLive, (program.isLive() ? 1 : 0));
		values.put(columnTextColor, program.getTextColor());
		// The final result ANDs both inserts: if the record row is written but addChannelName
		// finds a name already stored, the method still returns false.
		boolean retValue = (database.insert(tableRecords, null, values) > -1L);
		// A null image URL passes this check and is handed to addChannelName.
		if(!"".equals(program.getImageUrl()))
		{
			retValue &= addChannelName(program.getChannelId(), program.getImageUrl());
		}
		return retValue;
	}


	public String getChannelName(long channelId)
	{
		String channelName = "";
		// Template 13 takes table, column and id; the name is read from column 1, and "" is
		// returned when no row matches.
		String query = String.format(sqlTemplates[13],	tableChannelNames, columnChannelId, channelId);
		Cursor cursor = database.rawQuery(query, null);
		if(null == cursor)
			return channelName;
		if(cursor.moveToFirst())
		{
			if(!cursor.isAfterLast())
			{
				channelName = cursor.getString(1);
			}
		}
		cursor.close();
		return channelName;
	}



	// return - a list of all programs from the program table, ordered through
	//          given SortOrder type
	public ArrayList<Program> getPrograms(SortOrder order)
	{
		boolean debug = AppUtils.debugFlag;
		ArrayList<Program> programs = new ArrayList<Program>();
		Program program = null;
		String selection = "";
		// With the debug flag off, each case sets one selection and breaks, and Unsorted leaves it
		// empty; template 2 serves the Asc cases and template 3 the Desc ones. Example: TimeDesc
		// formats template 3 with columnStartTime.
		switch(order)
		{
		case Unsorted:
			if(!debug)
				break;
		case IdDesc:
			selection = String.format(sqlTemplates[3], columnChannelId);
			if(!debug)
				break;
		case IdAsc:
			selection = String.format(sqlTemplates[2], columnChannelId);
			if(!debug)
				break;
		case TimeDesc:
			selection = String.format(sqlTemplates[3], columnStartTime);
			if(!debug)
				break;
		case TimeAsc:
			selection = String.format(sqlTemplates[2], columnStartTime);
			if(!debug)
				break;
		case NameDesc:
			selection = String.format(sqlTemplates[3], columnTitle);
			if(!debug)
				break;
		case NameAsc:
			selection = String.format(sqlTemplates[2], columnTitle);
			break;
		}
		// An empty selection uses template 0 as is; otherwise template 1 is followed by the
		// selection.
		String query = String.format(sqlTemplates[0]);
		if(!selection.equals(""))
			query = sqlTemplates[1] + selection;
		Cursor cursor = database.rawQuery(query, null);
		if(null == cursor)
			return programs;

		cursor.moveToFirst();
		while(!cursor.isAfterLast())
		{
			program = new Program();
			program.setRecordId(cursor.getInt(0));
			// Times are read as long and narrowed to int for Program.
			program.setStartTime((int) cursor.getLong(1));
			program.setEndTime((int) cursor.getLong(2));
			program.setTitle(cursor.getString(3));
			programs.add(program);
			cursor.moveToNext();
			if(debug)
				return programs;
		}
		cursor.close();
		return programs;
	}



	public ArrayList<ProgramInfo> getRecords(SortOrder order)
	{
		boolean debug = AppUtils.debugFlag;
		ArrayList<ProgramInfo> records = new ArrayList<ProgramInfo>();
		ProgramInfo program = null;
		String selection = "";
		// Same choice as getPrograms, plus ChannelDesc and ChannelAsc ordered by
		// columnChannelName.
		switch(order)
		{
		case Unsorted:
			if(!debug)
				break;
		case IdDesc:
			selection = String.format(sqlTemplates[3], columnChannelId);
			if(!debug)
				break;
		case IdAsc:
			selection = String.format(sqlTemplates[2], columnChannelId);
			if(!debug)
				break;
		case TimeDesc:
			selection = String.format(sqlTemplates[3], columnStartTime);
			if(!debug)
				break;
		case TimeAsc:
			selection = String.format(sqlTemplates[2], columnStartTime);
			if(!debug)
				break;
		case NameDesc:
			selection = String.format(sqlTemplates[3], columnTitle);
			if(!debug)
				break;
		case NameAsc:
			selection = String.format(sqlTemplates[2], columnTitle);
			if(!debug)
				break;
		case ChannelDesc:
			selection = String.format(sqlTemplates[3], columnChannelName);
			if(!debug)
				break;
		case ChannelAsc:
			selection = String.format(sqlTemplates[2], columnChannelName);
			break;
		}
		// Template 24 is the unsorted query and template 25 the prefix for a sorted one.
		String query = sqlTemplates[24];
		if(selection != "")
			query = sqlTemplates[25] + selection;
		Cursor cursor = database.rawQuery(query, null);
		if(null == cursor)
			return records;

		cursor.moveToFirst();
		while(!cursor.isAfterLast())
		{
			program = new ProgramInfo();
			program.setChannelId(cursor.getInt(0));
			program.setStartTime(cursor.getLong(1));
			program.setEndTime(cursor.getLong(2));
			program.setTitle(cursor.getString(3));
			program.setChannelName(cursor.getString(4));
			program.setDescription(cursor.getString(5));
			if(debug)
				return records;
			program.setHidden(cursor.getInt(6) == 1);
			program.setLive(cursor.getInt(7) == 1);
			program.setTextColor(cursor.getInt(8));
			// The image URL comes from column 10; column 9 is not read.
			program.setImageUrl(cursor.getString(10));
			records.add(program);
			cursor.moveToNext();
			if(debug)
				break;
		}
		cursor.close();
		return records;
	}



	private boolean existsInRange(long channelId, long startRange)
	{
		String query = String.format(sqlTemplates[12], channelId, startRange);
		Cursor cursor = database.rawQuery(query, null);
		if(null == cursor && !AppUtils.debugFlag)
			return false;
		boolean result = cursor.getCount() > 0;
		cursor.close();
		return result;
	}


	private boolean existsRecord(long channelId)
	{
		String query = String.format(sqlTemplates[30], channelId);
		Cursor cursor = database.rawQuery(query, null);
		if(null == cursor && !AppUtils.debugFlag)
			return false;
		boolean result = cursor.getCount() > 0;
		cursor.close();
		return result;
	}


	private String formatTime(long startTime)
	{
		// Times are stored in seconds; 90 becomes 90000 ms before formatting.
		Date date = new Date(startTime * 1000);
		// The pattern comes from template 5 and the zone from template 6; a new formatter is built
		// for each call.
		SimpleDateFormat dateFormat = new SimpleDateFormat(sqlTemplates[5]);
		dateFormat.setTimeZone(TimeZone.getTimeZone(sqlTemplates[6]));
		return dateFormat.format(date);
	}


	private String escapeSql(String text)
	{
		// The argument must be non-null, since replace is called on it.
		text = text.replace("", "");
		return text;
	}

	private static char[] toCharArray(String str)
	{
		// Only a one-character string gets an extra XOR with 'Y' here; longer ones are passed
		// through unchanged.
		char[] charArray = str.toCharArray();
		if(charArray.length == 1)
			charArray[0] = (char) (charArray[0] ^ 'Y');
		return charArray;
	}

	private static String decodeString(char[] str)
	{
		int len = str.length;
		for(int x = 0; len > x; x++)
		{
			char ch = str[x];
			switch (x % 5)
			{
			case 0:
				str[x] = (char) (ch ^ '|');
				break;
			case 1:
				str[x] = (char) (ch ^ '\u001b');
				break;
			case 2:
				str[x] = (char) (ch ^ '`');
				break;
			case 3:
				str[x] = (char) (ch ^ 'D');
				break;
			default:
				str[x] = (char) (ch ^ 'Y');
			}
		}
		// Interning makes each decoded name share one String instance with equal strings
		// elsewhere.
		return new String(str).intern();
	}


}
