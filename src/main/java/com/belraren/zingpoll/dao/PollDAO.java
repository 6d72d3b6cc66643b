/*
 * Keeps the "history" table of polls through the reflective base DAO and prunes it on each insert.
 * After writing the row, insert reads the MAX_RECENT_POLL most recently accessed rows and, when
 * that many exist, deletes every row accessed earlier than the last of them. Polls can also be
 * found or removed by pollURL.
 */
package com.belraren.zingpoll.dao;

import android.content.Context;

import com.belraren.zingpoll.domain.PollDBObj;

import java.util.ArrayList;

public class PollDAO extends SQLiteGeneralDAO<PollDBObj> {
	public final static int MAX_RECENT_POLL = 10;
	public PollDAO(Context context) {
		super(context,"history","Id", PollDBObj.class);
	}
	
	@Override
	public long insert(PollDBObj pollObj) throws IllegalArgumentException, IllegalAccessException{
		long id = super.insert(pollObj);
		ArrayList<PollDBObj> polls = new ArrayList<PollDBObj>();
		
		try {
			polls = getLatestObjects(MAX_RECENT_POLL);
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		}
		
		if (polls.size() >= MAX_RECENT_POLL) {
			PollDBObj lastPoll = polls.get(polls.size() - 1);
			database = mDbHelper.getWritableDatabase();
			// The comparison is strictly older, so rows whose date ties with the tenth survive.
			// For example, twelve distinct dates leave ten rows.
			database.delete(mTableName, "LastAccessDate < " + lastPoll.LastAccessDate, null);
			database.close();
			mDbHelper.close();
		}
		
		return id;
	}
	
	public ArrayList<PollDBObj> getByPollUrl(String pollURL) throws NoSuchFieldException, IllegalAccessException{
		return findByField("pollURL", pollURL);
	}
	
	@Override
	public ArrayList<PollDBObj> getLatestObjects(int limit) throws NoSuchFieldException, IllegalAccessException{
		// Orders by LastAccessDate instead of the base class's Id, and the pruning in insert
		// relies on that order.
		return super.retrieve(null, null, null, null, null, "LastAccessDate DESC", "0 , " + limit);
	}
	
	public int deletePoll(String pollURL){
		database = mDbHelper.getWritableDatabase();
		return database.delete(mTableName, "pollURL = ?", new String[] { pollURL });
	}	
}
