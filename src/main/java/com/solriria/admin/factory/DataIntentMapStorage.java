/*
 * Process-wide store that hands objects between screens by string key; one lazily created instance
 * backs every type argument, and getData's own type parameter lets each caller pick the result
 * type.
 */
package com.solriria.admin.factory;

import java.util.HashMap;
import java.util.Map;

public class DataIntentMapStorage<T> {

    private final Map<String, T> mDataMap;
    private static DataIntentMapStorage<?> INSTANCE;

    public static synchronized <T> DataIntentMapStorage<T> getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new DataIntentMapStorage<T>();
        }
        return (DataIntentMapStorage<T>) INSTANCE;
    }

    private DataIntentMapStorage() {
        this.mDataMap = new HashMap<>();
    }

    public void setData(String key, T data) {
        mDataMap.put(key, data);
    }

    public <T> T getData(String key) {
        return (T) mDataMap.get(key);
    }

    public void clear() {
        mDataMap.clear();
    }

    public void clear(String key) {
        mDataMap.remove(key);
    }
}
