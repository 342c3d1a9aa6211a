package backend;

import com.fasterxml.jackson.databind.JsonNode;

/**
 * Stand-in for the external coupon partner's server, whose two addresses the server's configuration gives the app
 * ({@code externalCouponCheckURL}, {@code externalCouponDataURL}), here under {@code /apiServer/externalCoupons/}. Both
 * take a property (a station's {@code propertyId}) and a country: the check answers how many offers the partner holds
 * for that property ({@code {"ads": n}}), the offer page lists them. The offers are the seed's
 * {@code externalCouponOffers}, by property.
 */
final class ExternalCouponPartner {
    private ExternalCouponPartner() {
    }

    static void register(Backend b) {
        Store s = b.store;
        b.on("GET", "externalCoupons/check", r -> Backend.text("application/json", "{\"ads\": " + offers(s, r).size() + "}"));
        b.on("GET", "externalCoupons/offers", r -> {
            StringBuilder page = new StringBuilder("<html><body><h1>Offers</h1><ul>");
            for (JsonNode offer : offers(s, r)) page.append("<li>").append(offer.asText()).append("</li>");
            return Backend.text("text/html", page.append("</ul></body></html>").toString());
        });
    }

    private static JsonNode offers(Store s, Backend.Req r) {
        return s.seed.path("externalCouponOffers").path(String.valueOf(r.l("property")));
    }
}
