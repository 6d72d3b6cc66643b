/*
 * Stores CacheAnswerObj objects in the "cache_answer" table, keyed by column Id, through the
 * reflective base DAO.
 */
package com.belraren.zingpoll.dao;

import android.content.Context;

import com.belraren.zingpoll.domain.CacheAnswerObj;

public class CacheAnswerDAO extends SQLiteGeneralDAO<CacheAnswerObj> {
	public CacheAnswerDAO(Context context) {
		super(context,"cache_answer","Id", CacheAnswerObj.class);
	}
	
}
