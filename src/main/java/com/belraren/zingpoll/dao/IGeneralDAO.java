package com.belraren.zingpoll.dao;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe generic SQL operations that we want to apply for all objects
 * who want to use features from this interface
 *
 * @param <T>
 *         a class who will implement this interface
 */
public interface IGeneralDAO<T>{
	
	/**
	 *  Return a list of all records in database
	 *  
	 *  @throws IllegalAccessException 
	 *  @throws NoSuchFieldException 
	 */
	public List<T> getAll() throws NoSuchFieldException, IllegalAccessException;
	/**
	 *  Find an record in database
	 *  @param id
	 *         unique Id of object we want to have
	 *  @return the object 
	 */
	public T findById(int id);
	/**
	 *  Find all records in DB that match given criteria
	 *  @param fieldName
	 *         field we want to check
	 *  @param value
	 *         value of the field
	 *  @throws IllegalAccessException 
	 *  @throws NoSuchFieldException 
	 */
	public ArrayList<T> findByField(String fieldName,String value) throws NoSuchFieldException, IllegalAccessException;
	
	/**
	 * Insert new object to database
	 * @param obj
	 *        The object that we want to save
	 * @throws IllegalAccessException 
	 * @throws IllegalArgumentException 
	 */
	public long insert(T obj) throws IllegalArgumentException, IllegalAccessException;
	/**
	 * Update all columns of an object in DB
	 * @param id
	 *        ID of the record to update
	 * @param obj
	 *        The object we want to update its information
	 * @throws IllegalAccessException 
	 * @throws IllegalArgumentException 
	 */
	public int updateAll(long id, T obj) throws IllegalArgumentException, IllegalAccessException;
	/**
	 *  Delete all records in the table
	 */
	public void deleteAll();
	/**
	 *  Count number of records in database
	 * @throws IllegalAccessException 
	 * @throws NoSuchFieldException 
	 */
	public long count() throws NoSuchFieldException, IllegalAccessException;
	/**
	 * Get latest saved record
	 * @param limit
	 *     Number top object we want to have
	 * @throws IllegalAccessException 
	 * @throws NoSuchFieldException 
	 */
	public ArrayList<T> getLatestObjects(int limit) throws NoSuchFieldException, IllegalAccessException;
}
