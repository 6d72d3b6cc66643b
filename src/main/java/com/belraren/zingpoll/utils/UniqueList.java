/*
 * An ArrayList whose addAll appends only elements not already contained, compared with equals.
 */
package com.belraren.zingpoll.utils;

import java.util.ArrayList;
import java.util.Collection;

public class UniqueList<T> extends ArrayList<T>{
    @Override
    public boolean addAll(Collection<? extends T> c) {
        boolean result = false;
        for (T t: c) {
            // Each check runs against the growing list, so a duplicate inside c is added once.
            if(!this.contains(t)) {
                result = true;
                add(t);
            }
        }
        return result;
    }
}
