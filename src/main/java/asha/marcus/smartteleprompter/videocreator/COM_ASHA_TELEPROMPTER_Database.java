/*
 * Stores scripts and the videos recorded for them in a SQLite database named after the app_name
 * string, at schema version 1. Callers must call open, which keeps one writable handle in the
 * database field, before any read, write or close; every method works through that handle. Reading
 * all scripts also runs one videos query per script, and removing a script deletes its videos too.
 */
package asha.marcus.smartteleprompter.videocreator;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public class COM_ASHA_TELEPROMPTER_Database extends SQLiteOpenHelper
{

	private static final String TABLE_SCRIPTS ="scripts";
	private static final String TABLE_VIDEOS ="videos";
	private static final String COL_SCRIPTS_ID="id";
	private static final String COL_SCRIPTS_TITLE="title";
	private static final String COL_SCRIPTS_DESCRIPTION="description";
	private static final String COL_VIDEOS_ID="id";
	private static final String COL_VIDEOS_PATH="videopath";
	/**
	 * The videos column that holds the owning script's id is named title; queries and deletes
	 * match on it by that name.
	 */
	private static final String COL_VIDEOS_SCRIPT_ID="title";

	/**
	 * Set only by open and null until then, so any method used before open throws.
	 */
	private SQLiteDatabase database;

	public COM_ASHA_TELEPROMPTER_Database(Context context)
	{
		super(context,context.getResources().getString(R.string.app_name),null,1);
	}


	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE scripts("+
				"id INTEGER PRIMARY KEY AUTOINCREMENT,"+
				"title text,"+
				"description text"+
				")");
		db.execSQL("CREATE TABLE videos("+
				"id INTEGER PRIMARY KEY AUTOINCREMENT,"+
				"videopath text,"+
				"title int"+
				")");
	}

	@Override
	public void onUpgrade(SQLiteDatabase arg0, int arg1, int arg2) {
	}

	public void open(){
		this.database=getWritableDatabase();
	}

	@Override
	public void close()
	{
		this.database.close();
	}

	public void addScript(COM_ASHA_TELEPROMPTER_Script script)
	{
		// insert returns the new row id, which is written back into the script; on a failed insert
		// the id becomes -1.
		script.setId((int)database.insert(TABLE_SCRIPTS, null, this.getContentValues(script)));
	}

	public void updateScripts(COM_ASHA_TELEPROMPTER_Script script)
	{
		ContentValues values = this.getContentValues(script);
		// Only title and description are written; the id serves only to pick the row.
		this.database.update(TABLE_SCRIPTS, values, "id = ?", new String[] {String.valueOf(script.getId())});
	}

	private ContentValues getContentValues(COM_ASHA_TELEPROMPTER_Script script)
	{
		ContentValues values= new ContentValues();
		values.put(COL_SCRIPTS_TITLE, script.getTitle());
		values.put(COL_SCRIPTS_DESCRIPTION, script.getDescription());
		return values;
	}




	public void addVideo(COM_ASHA_TELEPROMPTER_Video video)
	{
		ContentValues values = new ContentValues();
		values.put(COL_VIDEOS_PATH, video.getPath());
		values.put(COL_VIDEOS_SCRIPT_ID, video.getScriptId());
		video.setId((int)this.database.insert(TABLE_VIDEOS, null, values));
	}

	public ArrayList<COM_ASHA_TELEPROMPTER_Video> getAllScriptVideos(int scriptId)
	{
		ArrayList<COM_ASHA_TELEPROMPTER_Video> videos= new ArrayList<COM_ASHA_TELEPROMPTER_Video>();
		// The id is passed as a string selection argument, and rows come newest first by id.
		Cursor cursor= this.database.query(TABLE_VIDEOS, null, COL_VIDEOS_SCRIPT_ID+" = ?",new String[]{""+scriptId}, null, null, "id DESC");
		// No rows gives an empty list, never null.
		if(cursor==null || cursor.getCount()<=0)
		{
			if(cursor!=null)
				cursor.close();
			return videos;
		}
		while(cursor.moveToNext())
		{
			COM_ASHA_TELEPROMPTER_Video video= new COM_ASHA_TELEPROMPTER_Video();
			video.setId(cursor.getInt(cursor.getColumnIndex(COL_VIDEOS_ID)));
			video.setPath(cursor.getString(cursor.getColumnIndex(COL_VIDEOS_PATH)));
			video.setScriptId(cursor.getInt(cursor.getColumnIndex(COL_VIDEOS_SCRIPT_ID)));
			videos.add(video);
		}
		cursor.close();
		return videos;
	}


	public ArrayList<COM_ASHA_TELEPROMPTER_Script> getAllScript(){
		ArrayList<COM_ASHA_TELEPROMPTER_Script> scripts= new ArrayList<COM_ASHA_TELEPROMPTER_Script>();
		Cursor cursor=this.database.query(TABLE_SCRIPTS, null,null, null, null, null, "id DESC");
		if(cursor==null || cursor.getCount()<=0)
		{
			if(cursor!=null)
				cursor.close();
			return scripts;
		}
		while(cursor.moveToNext())
		{
			COM_ASHA_TELEPROMPTER_Script script= new COM_ASHA_TELEPROMPTER_Script();
			script.setId(cursor.getInt(cursor.getColumnIndex(COL_SCRIPTS_ID)));
			script.setTitle(cursor.getString(cursor.getColumnIndex(COL_SCRIPTS_TITLE)));
			script.setDescription(cursor.getString(cursor.getColumnIndex(COL_SCRIPTS_DESCRIPTION)));
			// Each script costs one more query for its videos, so n scripts take n plus one
			// queries.
			script.setVideos(getAllScriptVideos(script.getId()));
			scripts.add(script);
		}
		cursor.close();
		return scripts;
	}




	public void removeVideoById(int videoId)
	{
		this.database.delete(TABLE_VIDEOS, "id = ?", new String[]{""+videoId});
	}

	private void removeVideoByScript(int scriptId) {
		this.database.delete(TABLE_VIDEOS, "title = ?", new String[]{""+scriptId});
	}

	public void removeScript(int scriptId) {
		// The script row is deleted first, then every video whose title column holds its id.
		this.database.delete(TABLE_SCRIPTS, "id = ?", new String[]{""+scriptId});
		removeVideoByScript(scriptId);
	}



}
