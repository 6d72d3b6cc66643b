package com.belraren.zingpoll.wsclient.wsobjects;

import com.google.gson.GsonBuilder;

import java.lang.reflect.Field;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Base for request objects that turn themselves into org.json objects by reflection. Only fields
 * declared on the concrete class are read, not inherited ones.
 */
public class AbstractBaseRequest {
    public JSONObject toJSONObject() throws IllegalAccessException, IllegalArgumentException, JSONException {
        // Fields the reflection cannot access make field.get throw IllegalAccessException, because
        // accessibility is never changed here.
        Field[] fields = getClass().getDeclaredFields();
        JSONObject jsonObject = new JSONObject();
        for (Field field : fields) {
            String fieldName = field.getName();
            String fieldTypeName = field.getType().getName();

            // Null fields are left out of the JSON. Primitive fields come back boxed and are never
            // null, so they are always written.
            if (field.get(this) != null) {
                if (fieldTypeName.equals("int")) {
                    jsonObject.put(fieldName, field.getInt(this));
                } else if (fieldTypeName.equals("long")) {
                    jsonObject.put(fieldName, field.getLong(this));
                } else if (fieldTypeName.equals("double")) {
                    jsonObject.put(fieldName, field.getDouble(this));
                } else if (fieldTypeName.equals("java.lang.String")) {
                    jsonObject.put(fieldName, field.get(this).toString());
                } else {
                    Object sourceObject = field.get(this);
                    // A nested request is written as its own JSON object by recursion. Any other
                    // value is written by Gson, as the requests' bodies are (only @Expose fields of
                    // its objects), and put as the JSON array, object or value that gives.
                    if (sourceObject instanceof AbstractBaseRequest) {
                        jsonObject.put(fieldName, ((AbstractBaseRequest) sourceObject).toJSONObject());
                    } else {
                        jsonObject.put(fieldName, new JSONTokener(new GsonBuilder().excludeFieldsWithoutExposeAnnotation()
                                .create().toJson(sourceObject)).nextValue());
                    }
                }
            }

        }
        return jsonObject;
    }
}
