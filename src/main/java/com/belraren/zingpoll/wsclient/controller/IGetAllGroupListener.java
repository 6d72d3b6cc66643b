/*
 * Callback giving all of a user's groups as an ArrayList of Group, or an error message.
 */
package com.belraren.zingpoll.wsclient.controller;

import com.belraren.zingpoll.wsclient.wsobjects.Group;

import java.util.ArrayList;

public interface IGetAllGroupListener {
    void OnCompleted(ArrayList<Group> listOfGroups);
    void OnError(String errorMessage);
}
