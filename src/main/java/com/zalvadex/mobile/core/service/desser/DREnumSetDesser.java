/*
 * Reads a JSON array of enum names into an EnumSet whose element type comes from the declared
 * property type. Jackson first calls createContextual on the registered deserializer; that call
 * returns a new instance holding the enum class and an element deserializer. Parsing then runs on
 * that instance, feeding each array element through the element deserializer into the set, so
 * duplicates collapse and order follows the enum.
 */
package com.zalvadex.mobile.core.service.desser;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.BeanProperty;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.deser.ContextualDeserializer;
import com.fasterxml.jackson.databind.deser.std.EnumDeserializer;
import com.fasterxml.jackson.databind.util.EnumResolver;

import java.util.EnumSet;

/**
 * Deserializes a JSON array into an EnumSet of the property's enum type
 */
public class DREnumSetDesser extends JsonDeserializer<EnumSet> implements ContextualDeserializer  {

        /**
         * Both fields are null on the registered instance and set only on the copy
         * createContextual returns, so parsing needs that copy.
         */
        public Class<Enum> enumClass;
        public EnumDeserializer enumDeserializer;

        @Override
        public final EnumSet deserialize(JsonParser jp, DeserializationContext ctxt,
                                   EnumSet enumSet) throws JsonMappingException {
            // Adds into the set passed in, merging with what it already holds.
            return _deserialize(jp, ctxt, enumSet);
        }

        @Override
        public final EnumSet deserialize(JsonParser jp, DeserializationContext ctxt)
                throws JsonMappingException {
            return _deserialize(jp, ctxt, EnumSet.noneOf(enumClass));
        }

        /**
         * Walks down content types until it finds an enum, so EnumSet<Color> resolves to Color on
         * the second step.
         */
        public static Class<Enum> findEnumType(JavaType type) {
            Class<?> clazz = type.getRawClass();
            if (clazz.isEnum())
                return (Class<Enum>) clazz;
            return findEnumType(type.getContentType());
        }

        public final EnumSet _deserialize(JsonParser jp, DeserializationContext ctxt,
                                     EnumSet result) throws JsonMappingException {
            try {
                JsonToken t;
                // The parser is expected to sit on the array's start token; each later token is
                // one element until END_ARRAY.
                while ((t = jp.nextToken()) != JsonToken.END_ARRAY) {
                    if (t == JsonToken.VALUE_NULL) {
                        // A null element goes to the context's unexpected-token handling, and its
                        // result ends parsing at once.
                        return (EnumSet) ctxt.handleUnexpectedToken(enumClass, jp);
                    }
                    Enum value = (Enum) enumDeserializer.deserialize(jp, ctxt);
                    // Elements the element deserializer maps to null are dropped rather than
                    // added.
                    if (value != null) {
                        result.add(value);
                    }
                }
            } catch (Exception e) {
                // Any failure, including one from the null handling, is wrapped with the set size
                // as the index, so after two elements are added a failure is reported at index 2.
                throw JsonMappingException.wrapWithPath(e, result, result.size());
            }
            return result;
        }

        @Override
        public final JsonDeserializer createContextual(DeserializationContext ctxt,
                                                 BeanProperty property) {
            final Class<Enum> enumClass = findEnumType(property.getType());
            // Element names are matched against each constant's toString value rather than its
            // declared name.
            final EnumResolver enumResolver = EnumResolver.constructUsingToString(ctxt.getConfig(), enumClass);
            EnumDeserializer enumDeserializer = new EnumDeserializer(enumResolver, Boolean.TRUE);
            DREnumSetDesser proxy = new DREnumSetDesser();
            proxy.enumClass = enumClass;
            proxy.enumDeserializer = enumDeserializer;
            return proxy;
        }

}
