/*
 * Populates an existing object's fields from a JSONObject by reflection. parse visits the fields
 * declared on the given class, picks a JSON key for each, and dispatches on the field type to a
 * JsonParser getter or to a fill helper that copies raw org.json values into a fresh container.
 * Other types are built through a public no-argument constructor and filled by a recursive parse
 * on the nested object. A field whose key is absent is still written, with the getter's fallback
 * or an empty container.
 */
package com.navercorp.nid.network.parser;

import com.navercorp.nid.log.NidLog;
import com.navercorp.nid.log.SafetyStackTracer;
import com.navercorp.nid.network.annotation.SerialName;
import com.navercorp.nid.network.vo.JSONMap;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReflectionConstructor {
    private static void fillJsonMap(JSONMap jsonMap, JSONObject jsonObject) {
        if(jsonObject != null) {
            // Values are stored as org.json holds them, so nested objects and arrays stay
            // JSONObject and JSONArray instead of being converted.
            Iterator iterator = jsonObject.keys();

            while(iterator.hasNext()) {
                String name = (String) iterator.next();

                try {
                    Object data = jsonObject.get(name);
                    jsonMap.put(name, data);
                } catch (JSONException e) {
                    e.printStackTrace();
                    NidLog.d("ReflectionConstructor", e.getMessage());
                }
            }
        }
    }

    private static void fillList(ArrayList<Object> list, JSONArray array) {
        if(null != array && array.length() > 0) {
            for(int i = 0; i < array.length(); i++) {
                try {
                    list.add(array.get(i));
                } catch (JSONException e) {
                    e.printStackTrace();
                    NidLog.d("ReflectionConstructor", e.getMessage());
                }
            }
        }
    }

    private static void fillHashMap(HashMap<String, Object> map, JSONObject jsonObject) {
        if(jsonObject != null) {
            Iterator iterator = jsonObject.keys();

            while(iterator.hasNext()) {
                String name = (String) iterator.next();

                try {
                    Object data = jsonObject.get(name);
                    map.put(name, data);
                } catch (JSONException e) {
                    e.printStackTrace();
                    NidLog.d("ReflectionConstructor", e.getMessage());
                }
            }
        }
    }

    public static void parse(final Class clazz, final Object obj, final JSONObject jsonObject) {
        // getDeclaredFields returns only the fields declared on clazz itself, private and static
        // ones included; inherited fields are up to the caller, as ResponseBase does by walking
        // its hierarchy.
        final Field[] fields = clazz.getDeclaredFields();

        if(fields.length > 0) {
            for (Field field : fields) {
                try {
                    final SerialName serialName = field.getAnnotation(SerialName.class);
                    String keyName;

                    if(null != serialName) {
                        keyName = serialName.value();
                    } else {
                        keyName = field.getName();
                    }

                    final Class<?> variableType = field.getType();

                    // Needed to write private fields; without it set throws IllegalAccessException
                    // for them.
                    field.setAccessible(true);

                    // isAssignableFrom asks whether a String could be stored in the field, so a
                    // field typed Object or CharSequence also takes this branch; the order of the
                    // branches matters.
                    if (variableType.isAssignableFrom(String.class)) {
                        field.set(obj, JsonParser.getString(jsonObject, keyName));
                    } else if (variableType.isAssignableFrom(int.class)) {
                        // Only primitive int matches here. A boxed Integer field falls through to
                        // the constructor branch and is left unset, since Integer has no public
                        // no-argument constructor.
                        field.set(obj, JsonParser.getInt(jsonObject, keyName, 0));
                    } else if (variableType.isAssignableFrom(List.class)) {
                        // A new list is assigned even when the key is absent, so the field ends up
                        // empty rather than null.
                        final ArrayList<Object> array = new ArrayList<>();

                        fillList(array, JsonParser.getJSONArray(jsonObject, keyName));
                        field.set(obj, array);
                    } else if (variableType.isAssignableFrom(Map.class)) {
                        final HashMap<String, Object> map = new HashMap<>();

                        fillHashMap(map, JsonParser.getJSONObject(jsonObject, keyName));
                        field.set(obj, map);
                    } else if (variableType.isAssignableFrom(Long.class) || variableType == long.class) {
                        field.set(obj, JsonParser.getLong(jsonObject, keyName, 0));
                    } else if (variableType.isAssignableFrom(boolean.class)) {
                        field.set(obj, JsonParser.getBoolean(jsonObject, keyName, false));
                    } else if (variableType.isAssignableFrom(JSONMap.class)) {
                        final JSONMap jsonMap = new JSONMap();

                        fillJsonMap(jsonMap, JsonParser.getJSONObject(jsonObject, keyName));
                        field.set(obj, jsonMap);
                    } else {
                        final Constructor[] constructors = variableType.getConstructors();

                        for (Constructor constructor : constructors) {
                            if (0 == constructor.getParameterTypes().length) {
                                // The first public no-argument constructor found triggers
                                // instantiation. If the nested key is missing, the recursive call
                                // gets null and the instance keeps only fallback values. Types
                                // without such a constructor, such as double, are left untouched.
                                final Object tempObject = variableType.newInstance();

                                parse(tempObject.getClass(), tempObject, JsonParser.getJSONObject(jsonObject, keyName));
                                field.set(obj, tempObject);
                                break;
                            }
                        }
                    }
                } catch (IllegalAccessException e) {
                    // Only these two reflective failures are caught and logged here, so the loop
                    // continues with the next field; other runtime exceptions propagate out of
                    // parse.
                    SafetyStackTracer.print("ReflectionConstructor", e);
                    NidLog.e("ReflectionConstructor", e.getMessage());
                } catch (InstantiationException e) {
                    SafetyStackTracer.print("ReflectionConstructor", e);
                    NidLog.e("ReflectionConstructor", e.getMessage());
                }
            }
        } else {
            NidLog.d("ReflectionConstructor", "Not a class with a field.");
        }
    }
}
