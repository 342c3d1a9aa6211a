/*
 * Registers the map, search, banner and image routes on the Backend, each handler reading or
 * changing the Store's shared maps (sites, stations, favourites, recents, landmarks, ratings,
 * notify-me and hidden-banner sets) and building its answer with the Store's DTO helpers and the
 * billing plan from viewPlan. Station lookups first match each site with a copy of the query
 * stripped of filterByIds and filterByStationIds, then test that site's stations against the full
 * query. Routes registered with on can run without a customer, so they treat r.customer as
 * possibly null.
 */
package backend;

import static backend.Backend.NODES;
import static backend.Backend.fail;

import backend.Backend.Json;
import backend.Backend.Req;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

import javax.imageio.ImageIO;

/**
 * Backend stand-in (stubs/backend): finding chargers. Sites and stations in bounds and by ids with the app's filters,
 * nearest, favourite and recent sites, place search (seed places, sites, stations and the driver's recent searches),
 * landmarks, banners, peak times, ratings, notify-me subscriptions, and the images the app shows.
 */
final class MapRoutes {

    private MapRoutes() {
    }

    static void register(Backend b) {
        Store s = b.store;

        b.on("POST", "public/findSitesInBounds", r -> {
            ArrayNode out = NODES.arrayNode();
            for (ObjectNode site : s.sites.values()) if (s.siteMatches(site, r.json())) out.add(s.siteMapDto(site));
            return out;
        });
        b.on("POST", "public/findSiteListDataBySiteIds", r -> {
            ObjectNode plan = s.viewPlan(first(r.json().get("filterByBillingPlanIds")), r.customer);
            ArrayNode out = NODES.arrayNode();
            for (ObjectNode site : s.sites.values()) if (s.siteMatches(site, r.json())) out.add(s.siteListDto(site, r.customer, plan));
            return out;
        });
        b.on("POST", "v1/sites/nearest/filter", r -> {
            JsonNode f = r.json();
            double lat = f.path("latitude").asDouble();
            double lng = f.path("longitude").asDouble();
            ObjectNode q = NODES.objectNode();
            if (f.hasNonNull("chargingSpeeds")) q.set("filterByChargingSpeeds", f.get("chargingSpeeds"));
            if (f.hasNonNull("connectorTypes")) q.set("filterBySocketTypes", f.get("connectorTypes"));
            if (f.hasNonNull("accessLevels")) q.set("filterBySiteAccessLevels", f.get("accessLevels"));
            if (f.path("available").asBoolean(false)) q.putArray("filterBySiteStatuses").add("AVAILABLE");
            if (!f.path("includeNotManaged").asBoolean(true)) q.put("filterByIsManaged", true);
            if (f.hasNonNull("billingPlanId")) q.putArray("filterByBillingPlanIds").add(f.get("billingPlanId").asLong());
            Set<Long> favorites = r.customer == null ? Set.of() : s.favorites.getOrDefault(r.customerId(), Set.of());
            List<ObjectNode> found = new ArrayList<>();
            for (ObjectNode site : s.sites.values()) {
                if (f.path("favorites").asBoolean(false) && !favorites.contains(site.get("siteId").asLong())) continue;
                if (s.siteMatches(site, q)) found.add(site);
            }
            found.sort(Comparator.comparingDouble(site -> Store.distanceKm(lat, lng, site.get("latitude").asDouble(), site.get("longitude").asDouble())));
            ObjectNode plan = s.viewPlan(Json.lng(f, "billingPlanId"), r.customer);
            ArrayNode out = NODES.arrayNode();
            for (ObjectNode site : found.subList(0, Math.min(10, found.size()))) out.add(s.siteListDto(site, r.customer, plan));
            return out;
        });
        b.onSecured("GET", "v1/sites/recent", r -> {
            ArrayNode out = NODES.arrayNode();
            for (long id : s.recents.getOrDefault(r.customerId(), new java.util.LinkedList<>())) out.add(s.siteListDto(s.sites.get(id), r.customer, s.planOf(r.customer)));
            return out;
        });
        b.onSecured("GET", "v1/sites/favorite", r -> {
            ArrayNode out = NODES.arrayNode();
            for (long id : s.favorites.getOrDefault(r.customerId(), Set.of())) out.add(s.siteListDto(s.sites.get(id), r.customer, s.planOf(r.customer)));
            return out;
        });
        b.onSecured("POST", "v1/sites/favorite/{id}", r -> {
            if (!s.sites.containsKey(r.var(0))) return fail("NODE_DOESNT_EXIST");
            s.set(s.favorites, r.customerId()).add(r.var(0));
            return true;
        });
        b.onSecured("DELETE", "v1/sites/favorite/{id}", r -> {
            if (!s.set(s.favorites, r.customerId()).remove(r.var(0))) return fail("NODE_DOESNT_EXIST");
            return true;
        });

        b.on("POST", "public/findStationsInBounds", r -> stations(s, r, r.json()));
        b.on("POST", "public/findStationsBySiteId", r -> stations(s, r, r.json()));
        b.on("POST", "public/findStationsByIds", r -> stations(s, r, r.json()));
        b.on("POST", "public/findStationById", r -> station(s, r, s.stations.get(r.l("id"))));
        b.on("POST", "public/findStationByCaption", r -> {
            for (ObjectNode st : s.stations.values()) if (Json.text(st, "caption").equalsIgnoreCase(String.valueOf(r.s("caption")))) return station(s, r, st);
            return fail("STATION_NOT_FOUND");
        });
        b.on("POST", "public/findStationByIdentityKey", r -> {
            String key = String.valueOf(r.s("identityKey"));
            for (ObjectNode st : s.stations.values()) {
                if (Json.text(st, "identityKey").equalsIgnoreCase(key)) return station(s, r, st);
                for (ObjectNode so : s.socketsOf(st)) if (Json.text(so, "identityKey").equalsIgnoreCase(key)) return station(s, r, st);
            }
            return fail("STATION_NOT_FOUND");
        });
        b.on("POST", "public/getStationPeakTimeData", r -> {
            ObjectNode station = s.stations.get(r.body == null ? -1 : r.body.asLong());
            return station == null ? fail("STATION_NOT_FOUND") : peakTime(s, station);
        });
        b.on("POST", "secured/notifyMeWhenStationIsAvailable", r -> {
            if (r.body == null || !s.stations.containsKey(r.body.asLong())) return fail("STATION_NOT_FOUND");
            s.set(s.notifyMe, r.body.asLong()).add(r.customerId());
            return true;
        });
        b.on("POST", "secured/unSubscribeFromNotifyMeWhenStationIsAvailable", r -> {
            if (r.body == null || !s.stations.containsKey(r.body.asLong())) return fail("STATION_NOT_FOUND");
            s.set(s.notifyMe, r.body.asLong()).remove(r.customerId());
            return true;
        });
        b.on("POST", "public/userRating/stations/{stationId}", r -> {
            if (!s.stations.containsKey(r.var(0))) return fail("STATION_NOT_FOUND");
            Integer charging = r.i("chargingRating");
            Integer safety = r.i("safetyRating");
            if (charging == null || safety == null || charging < 1 || charging > 5 || safety < 1 || safety > 5) return fail("VALUE_NOT_IN_RANGE");
            s.ratings.computeIfAbsent(r.var(0), k -> new ArrayList<>()).add(new int[] {charging, safety});
            return null;
        });
        b.on("POST", "public/findBillingPlanForOtpUser", r -> {
            if (!s.stations.containsKey(r.l("stationId"))) return fail("STATION_NOT_FOUND");
            return s.plans.get(s.seed.get("otpPlanId").asLong());
        });

        b.on("POST", "public/findPlacesByQuery", r -> places(s, r));
        b.on("GET", "public/findPlaceDetails", r -> {
            String ref = r.s("reference");
            for (JsonNode p : s.seed.get("places")) if (p.get("placeId").asText().equals(ref)) return place(p);
            return fail("NODE_DOESNT_EXIST");
        });
        b.on("POST", "secured/saveCustomerLandmark", r -> {
            ObjectNode l = Json.copy(r.json());
            if (!l.hasNonNull("landmarkLandmarkType")) return fail("CUSTOMER_LANDMARK_DTO_IS_NULL");
            l.remove("id");
            if ("SEARCH".equals(Json.text(l, "landmarkLandmarkType"))) {
                s.landmarks.values().removeIf(o -> o.get("customerId").asLong() == r.customerId() && "SEARCH".equals(Json.text(o, "landmarkLandmarkType"))
                        && java.util.Objects.equals(Json.text(o, "placeId"), Json.text(l, "placeId")) && java.util.Objects.equals(Json.lng(o, "siteId"), Json.lng(l, "siteId"))
                        && java.util.Objects.equals(Json.lng(o, "stationId"), Json.lng(l, "stationId")));
            }
            long id = s.id();
            l.put("id", id);
            l.put("landmarkId", id);
            l.put("customerId", r.customerId());
            l.put("createdOn", Store.now());
            if (l.hasNonNull("siteId") && s.sites.containsKey(l.get("siteId").asLong())) s.addRecent(r.customer, l.get("siteId").asLong());
            s.landmarks.put(id, l);
            return l;
        });

        b.on("GET", "v1/banners", r -> {
            ArrayNode out = NODES.arrayNode();
            Set<Long> hidden = r.customer == null ? Set.of() : s.hiddenBanners.getOrDefault(r.customerId(), Set.of());
            for (JsonNode banner : s.seed.get("banners")) {
                if (hidden.contains(banner.get("id").asLong())) continue;
                if (banner.path("_anonymousOnly").asBoolean() && r.customer != null) continue;
                out.add(banner);
            }
            return out;
        });
        b.onSecured("PATCH", "v1/banners/hide/{id}", r -> {
            s.set(s.hiddenBanners, r.customerId()).add(r.var(0));
            return true;
        });

        b.on("GET", "images/{id}/{file}", r -> image(r.vars[1]));
        b.on("GET", "charger-{type}/image/{id}/{file}", r -> image(r.vars[2]));
        b.on("GET", "spBanner/image/{file}", r -> image(r.vars[0]));
        b.on("GET", "public/terms", r -> Backend.text("text/html", "<html><body><h1>Terms and conditions</h1><p>"
                + Json.text(s.seed.get("serviceProvider"), "name") + " charging service terms.</p></body></html>"));
        b.on("GET", "public/privacy", r -> Backend.text("text/html", "<html><body><h1>Privacy policy</h1><p>"
                + Json.text(s.seed.get("serviceProvider"), "name") + " keeps account, vehicle and charging data to run the service.</p></body></html>"));
    }

    static Long first(JsonNode list) {
        return list != null && list.isArray() && list.size() > 0 ? list.get(0).asLong() : null;
    }

    static ArrayNode stations(Store s, Req r, JsonNode q) {
        ObjectNode plan = s.viewPlan(first(q.get("filterByBillingPlanIds")), r.customer);
        ArrayNode out = NODES.arrayNode();
        for (ObjectNode site : s.sites.values()) {
            ObjectNode siteQuery = Json.copy(q);
            siteQuery.remove("filterByIds");
            siteQuery.remove("filterByStationIds");
            if (!s.siteMatches(site, siteQuery)) continue;
            for (ObjectNode st : s.stationsOf(site)) if (s.stationMatches(st, q)) out.add(s.stationDto(st, r.customer, plan));
        }
        return out;
    }

    static Object station(Store s, Req r, ObjectNode station) {
        if (station == null) return fail("STATION_NOT_FOUND");
        return s.stationDto(station, r.customer, s.viewPlan(r.l("billingPlanId"), r.customer));
    }

    /** Share of use per hour: the site's usual profile, plus this station's own charges in that hour. */
    static ObjectNode peakTime(Store s, ObjectNode station) {
        double[] hours = new double[24];
        JsonNode profile = s.siteOf(station).get("_peak");
        for (int h = 0; h < 24; h++) hours[h] = profile.get(h).asDouble();
        java.util.Calendar cal = java.util.Calendar.getInstance();
        for (ObjectNode t : s.transactions) {
            if (t.get("stationId").asLong() != station.get("id").asLong()) continue;
            cal.setTimeInMillis(t.get("startOn").asLong());
            hours[cal.get(java.util.Calendar.HOUR_OF_DAY)] += 1;
        }
        double max = 0;
        for (double v : hours) max = Math.max(max, v);
        ObjectNode d = NODES.objectNode();
        d.put("id", station.get("id").asLong());
        d.put("stationId", station.get("id").asLong());
        for (int h = 0; h < 24; h++) d.put("h" + h, max == 0 ? 0 : Math.round(hours[h] / max * 100) / 100.0);
        d.put("validUntil", Store.now() + 24 * Store.HOUR);
        return d;
    }

    static ObjectNode place(JsonNode p) {
        ObjectNode d = NODES.objectNode();
        d.put("placeId", p.get("placeId").asText());
        d.put("description", p.get("description").asText());
        d.put("latitude", p.get("latitude").decimalValue());
        d.put("longitude", p.get("longitude").decimalValue());
        ObjectNode bounds = d.putObject("bounds");
        bounds.put("northEastLat", p.get("latitude").decimalValue().add(new java.math.BigDecimal("0.01")));
        bounds.put("northEastLng", p.get("longitude").decimalValue().add(new java.math.BigDecimal("0.01")));
        bounds.put("southWestLat", p.get("latitude").decimalValue().subtract(new java.math.BigDecimal("0.01")));
        bounds.put("southWestLng", p.get("longitude").decimalValue().subtract(new java.math.BigDecimal("0.01")));
        return d;
    }

    /** Places, sites and stations whose names or addresses hold the text, nearest first; with no text, the driver's recent searches. */
    static ArrayNode places(Store s, Req r) {
        JsonNode q = r.json();
        String text = Json.text(q, "filterByFreeText");
        ArrayNode out = NODES.arrayNode();
        if (text == null || text.isBlank()) {
            if (r.customer == null) return out;
            List<ObjectNode> recent = new ArrayList<>();
            for (ObjectNode l : s.landmarks.values()) {
                if (l.get("customerId").asLong() == r.customerId() && "SEARCH".equals(Json.text(l, "landmarkLandmarkType"))) recent.add(0, l);
            }
            for (ObjectNode l : recent.subList(0, Math.min(10, recent.size()))) {
                ObjectNode d = NODES.objectNode();
                d.put("recent", true);
                for (String f : new String[] {"placeId", "siteId", "stationId", "description", "latitude", "longitude", "siteHasGate"}) if (l.hasNonNull(f)) d.set(f, l.get(f));
                out.add(d);
            }
            return out;
        }
        List<ObjectNode> found = new ArrayList<>();
        for (ObjectNode site : s.sites.values()) {
            if (!Store.matchesText(text, Json.text(site, "displayName"), Store.address(site), Json.text(site, "addressCity"))) continue;
            ObjectNode d = NODES.objectNode();
            d.put("siteId", site.get("siteId").asLong());
            d.put("siteHasGate", site.path("hasGate").asBoolean());
            d.put("description", Json.text(site, "displayName") + ", " + Store.address(site) + ", " + Json.text(site, "addressCity"));
            d.put("latitude", site.get("latitude").decimalValue());
            d.put("longitude", site.get("longitude").decimalValue());
            d.put("accessLevel", Json.text(site, "siteAccessLevel"));
            found.add(d);
        }
        for (ObjectNode st : s.stations.values()) {
            if (!Store.matchesText(text, Json.text(st, "caption"), Json.text(st, "identityKey"))) continue;
            ObjectNode site = s.siteOf(st);
            ObjectNode d = NODES.objectNode();
            d.put("stationId", st.get("id").asLong());
            d.put("description", Json.text(st, "caption") + ", " + Json.text(site, "displayName"));
            d.put("latitude", site.get("latitude").decimalValue());
            d.put("longitude", site.get("longitude").decimalValue());
            d.put("accessLevel", Json.text(site, "siteAccessLevel"));
            found.add(d);
        }
        for (JsonNode p : s.seed.get("places")) if (Store.matchesText(text, p.get("description").asText())) found.add(place(p));
        if (q.hasNonNull("filterByLatitude") && q.hasNonNull("filterByLongitude")) {
            double lat = q.get("filterByLatitude").asDouble();
            double lng = q.get("filterByLongitude").asDouble();
            found.sort(Comparator.comparingDouble(d -> Store.distanceKm(lat, lng, d.get("latitude").asDouble(), d.get("longitude").asDouble())));
        }
        for (ObjectNode d : found) out.add(d);
        return out;
    }

    /** A plain placeholder picture: one solid shape, its colour taken from the file name. */
    static Backend.Raw image(String name) throws IOException {
        BufferedImage img = new BufferedImage(96, 64, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = img.createGraphics();
        g.setColor(new Color(0xECEFF1));
        g.fillRect(0, 0, 96, 64);
        g.setColor(Color.getHSBColor((name.hashCode() & 0xff) / 255f, 0.55f, 0.75f));
        g.fillRoundRect(12, 10, 72, 44, 12, 12);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return Backend.bytes("image/png", out.toByteArray());
    }
}
