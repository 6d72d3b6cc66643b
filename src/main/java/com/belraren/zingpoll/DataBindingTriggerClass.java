/*
 * Declares an empty public class with no fields or methods.
 */
package com.belraren.zingpoll;

public class DataBindingTriggerClass{

}
