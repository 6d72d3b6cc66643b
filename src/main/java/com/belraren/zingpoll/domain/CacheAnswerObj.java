/*
 * Holds one cached answer: its id, text content and image path.
 */
package com.belraren.zingpoll.domain;

public class CacheAnswerObj {
	public int Id;
	public String answerContent;
	public String imagePath;
}
