/*
 * Lazily creates one shared Jackson mapper and adds helpers that turn strings into models and
 * back. The getter is synchronized, so concurrent first calls from request threads all get the
 * same instance.
 */
package com.http.network.task;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.PropertyAccessor;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;

import java.io.IOException;
import java.util.List;

/**
 * The one JSON mapper of the app. Models are read and written through their fields (getters and
 * setters are not used), nulls are left out, and unknown names are skipped.
 */
public class ObjectMapperFactory {

    private static ModelMapper sMapper;

    public static synchronized ModelMapper getObjectMapper() {
        if (sMapper == null) {
            sMapper = new ModelMapper();
        }
        return sMapper;
    }

    public static class ModelMapper extends ObjectMapper {

        ModelMapper() {
            // Every accessor is switched off and then fields are switched back on, so Jackson
            // ignores getters and setters and uses fields of any visibility. Transient fields are
            // not detected.
            setVisibility(PropertyAccessor.ALL, JsonAutoDetect.Visibility.NONE);
            setVisibility(PropertyAccessor.FIELD, JsonAutoDetect.Visibility.ANY);
            setDefaultPropertyInclusion(JsonInclude.Include.NON_NULL);
            configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
            // Without this, writing an object with no visible fields, such as a bare RequestWork,
            // would throw.
            configure(SerializationFeature.FAIL_ON_EMPTY_BEANS, false);
        }

        public <T> T json2Model(String json, Class<T> cls) throws IOException {
            return readValue(json, cls);
        }

        public <T> List<T> json2List(String json, Class<T> cls) throws IOException {
            // Builds the List-of-cls type at runtime, because a class literal alone loses the
            // element type and would produce maps.
            return readValue(json, getTypeFactory().constructCollectionType(List.class, cls));
        }

        public String model2JsonStr(Object model) {
            try {
                return writeValueAsString(model);
            } catch (JsonProcessingException e) {
                throw new IllegalArgumentException(e);
            }
        }
    }
}
