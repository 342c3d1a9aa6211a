/*
 * Turns a JSON map key string into a BillingPlanProductTariffKey by parsing the key text itself as
 * JSON, so map keys can be composite objects.
 */
package com.zalvadex.mobile.core.client.jackson;

import com.zalvadex.mobile.core.model.api.billing.BillingPlanProductTariffKey;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.KeyDeserializer;
import com.fasterxml.jackson.databind.ObjectMapper;

public class BillingPlanProductTariffKeyDeserializer extends KeyDeserializer {

    public final ObjectMapper mapper;

    public BillingPlanProductTariffKeyDeserializer(ObjectMapper mapper) {
        this.mapper = mapper;
    }

    @Override
    public final Object deserializeKey(String key, DeserializationContext ctx) throws JsonProcessingException {
        // The key string must be valid JSON for the target type, or the parse error propagates to
        // the caller.
        return mapper.readValue(key, BillingPlanProductTariffKey.class);
    }
}
