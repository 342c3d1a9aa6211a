/*
 * Registers the charging routes on the Backend, each working on the one Store it shares (b.store:
 * sockets, charges, cards, reservations and plans), and answers with an operation object (PENDING,
 * SUCCESS or REJECTED, with an error type) or with fail(...) codes. Before acting on a running
 * charge, most handlers check ownership by comparing s.payingId of the charge's customer with the
 * caller's, while guest routes find the charge by its uuid instead. Account starts (start) and
 * guest starts (guestStart) go through s.startCharge, and stops go through s.stopCharge. Card
 * enrollment and a rejected auto-charge enrollment finish after a delay through b.later and a
 * pushed message. Reservation routes reject overlapping ACTIVE or FUTURE reservations and bill
 * fees through s.billing, and cancel bills its fee only past _cancelFreeUntil, after the request
 * sets isConfirmed.
 */
package backend;

import static backend.Backend.NODES;
import static backend.Backend.fail;

import backend.Backend.Json;
import backend.Backend.Req;
import backend.Store.Charge;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.math.BigDecimal;
import java.util.List;

/**
 * Backend stand-in (stubs/backend): charging. Connector capabilities, the driver's cards, start (account and guest),
 * running estimates and durations, boost, stop, smart-charging settings of a running charge, tariffs, card and
 * auto-charge enrollment, and reservations. Operations the station carries out answer PENDING; the station's side
 * follows by websocket, as it would from a real charger.
 */
final class ChargeRoutes {

    private ChargeRoutes() {
    }

    static ObjectNode operation(String status, String errorType) {
        ObjectNode o = NODES.objectNode();
        o.put("operationStatus", status);
        if (errorType != null) {
            o.put("errorType", errorType);
            o.put("reason", errorType);
        }
        return o;
    }

    static void register(Backend b) {
        Store s = b.store;

        b.on("POST", "public/getStationCapabilitiesAndValidate", r -> {
            ObjectNode socket = s.sockets.get(r.l("stationSocketId"));
            ObjectNode station = s.stations.get(r.l("stationId"));
            if (socket == null || station == null || s.stationOf(socket) != station) return fail("SOCKET_NOT_FOUND");
            ObjectNode d = NODES.objectNode();
            String id = socket.get("id").asText();
            ArrayNode allowed = d.putObject("allowedSocketOperations").putArray(id);
            d.putObject("pendingSocketOperations").putArray(id);
            ArrayNode server = d.putObject("allowedStationServerSocketOperations").putArray(id);
            ArrayNode stationOps = d.putArray("allowedStationOperations");
            Charge charge = s.charges.get(socket.get("id").asLong());
            String status = Store.status(socket);
            ObjectNode reservation = s.activeReservation(socket);
            boolean mine = r.customer != null && reservation != null && reservation.get("customerDetailId").asLong() == r.customerId();
            if ("FAULTED".equals(status) || "UNAVAILABLE".equals(status)) d.put("errorType", "STATION_UNABLE_TO_PROCESS_REQUEST");
            if (charge == null && ("AVAILABLE".equals(status) || mine)) {
                allowed.add("START_CHARGE_FROM_SERVER");
                if (r.customer != null) allowed.add("AUTO_CHARGE_ENROLLMENT").add("CARD_ENROLLMENT");
            }
            if (charge != null && (r.customer != null && charge.customer != null && s.payingId(charge.customer) == s.payingId(r.customer)
                    || charge.uuid != null && charge.uuid.equals(r.s("uuid")))) {
                allowed.add("STOP_CHARGE_FROM_SERVER").add("CHARGE_FULL_SPEED").add("START_CHARGE_NOW");
            }
            if (r.customer != null) {
                if (reservation == null && charge == null && "AVAILABLE".equals(status)) server.add("RESERVE_SOCKET_NOW");
                server.add("RESERVE_SOCKET_BY_DATE").add("NOTIFY_ME_WHEN_STATION_AVAILABLE");
                if (mine) server.add("CANCEL_SOCKET_RESERVATION");
            }
            for (JsonNode op : allowed) stationOps.add(op.asText());
            return d;
        });
        b.onSecured("GET", "secured/sockets/{id}/cards", r -> {
            ObjectNode d = NODES.objectNode();
            ArrayNode out = d.putArray("cards");
            for (ObjectNode card : s.cards.values()) {
                if (card.get("customerDetailId").asLong() != r.customerId() || !"ACTIVE".equals(Json.text(card, "cardStatus"))) continue;
                ObjectNode c = out.addObject();
                c.put("number", Json.text(card, "cardNumber"));
                c.put("type", Json.text(card, "cardType"));
                ObjectNode payer = s.customers.get(s.payingId(r.customer));
                c.put("sponsorFirstName", Json.text(payer, "firstName"));
                c.put("sponsorLastName", Json.text(payer, "lastName"));
            }
            return d;
        });
        b.on("POST", "secured/approveStartCharge", r -> start(s, r, r.s("cardNumber")));
        b.on("POST", "secured/startChargeNow", r -> {
            Charge c = s.charges.get(r.l("stationSocketId"));
            if (c != null && c.customer != null && s.payingId(c.customer) == s.payingId(r.customer)) {
                c.settle();
                c.boost = true;
                return operation("PENDING", null);
            }
            return start(s, r, null);
        });
        b.on("POST", "secured/chargeFullSpeed", r -> {
            Charge c = s.charges.get(r.l("stationSocketId"));
            if (c == null || c.customer == null || s.payingId(c.customer) != s.payingId(r.customer)) return operation("REJECTED", "NO_ACTIVE_TRANSACTION");
            c.settle();
            c.boost = true;
            return operation("SUCCESS", null);
        });
        b.on("POST", "secured/stopCharge", r -> {
            Charge c = s.charges.get(r.l("stationSocketId"));
            if (c == null || c.customer == null || s.payingId(c.customer) != s.payingId(r.customer)) return operation("REJECTED", "NO_ACTIVE_TRANSACTION");
            s.stopCharge(c, r.s("chargeTransactionInitiator"));
            return operation("PENDING", null);
        });
        b.on("POST", "secured/findCurrentTransactionBillingChargingEstimation", r -> {
            Charge c = own(s, r);
            return c == null ? fail("NO_ACTIVE_TRANSACTION") : s.estimation(c);
        });
        b.on("POST", "secured/findCurrentTransactionStartTimeWithInfo", r -> {
            Charge c = own(s, r);
            return c == null ? fail("NO_ACTIVE_TRANSACTION") : s.durationInfo(c);
        });
        b.on("POST", "secured/findLastActiveChargeSocket", r -> {
            Charge c = s.chargeOf(r.customer);
            if (c == null) return null;
            // the app asks for the start time (and with it the smart-charging settings) on its own
            ObjectNode socket = s.socketDto(c.socket, r.customer, c.plan);
            socket.remove("chargeTransactionStartTime");
            return socket;
        });
        b.on("GET", "secured/grid/connector/{id}/is-allow-cost-optimization", r -> {
            ObjectNode socket = s.sockets.get(r.var(0));
            return socket != null && s.siteOf(s.stationOf(socket)).path("isManaged").asBoolean();
        });
        b.on("GET", "secured/activeChargingPreferences", r -> {
            Charge c = own(s, r);
            if (c == null) return fail("NO_ACTIVE_TRANSACTION");
            return c.preferences != null ? c.preferences : s.defaultChargingPreferences(r.customer, c.id);
        });
        b.on("PUT", "secured/activeChargingPreferences", r -> {
            Charge c = s.chargeOf(r.customer);
            if (c == null) return fail("NO_ACTIVE_TRANSACTION");
            String error = AccountRoutes.preferencesError(s, r, r.json());
            if (error != null) return fail(error);
            c.settle();
            ObjectNode p = c.preferences != null ? c.preferences : s.defaultChargingPreferences(r.customer, c.id);
            for (String f : new String[] {"batteryInitialSoc", "batteryMaxSoc", "departureHour", "departureMinute", "departureDate", "boostCharging", "customerCarId"}) {
                if (r.json().has(f)) p.set(f, r.json().get(f));
            }
            AccountRoutes.carCapacity(s, p);
            c.preferences = p;
            c.boost = false;
            return null;
        });
        b.on("GET", "v1/sockets/tariffs/{socketId}/{duration}", r -> tariffs(s, r, null));
        b.on("GET", "v1/sockets/tariffs/{socketId}/{duration}/{cardNumber}", r -> tariffs(s, r, r.vars[2]));

        b.onSecured("POST", "startRfidCardEnrollment", r -> enroll(s, r, "RFID"));
        b.on("POST", "secured/autoChargeEnrollment", r -> {
            boolean hasCar = false;
            for (ObjectNode car : s.cars.values()) hasCar |= car.get("customerDetailId").asLong() == r.customerId();
            if (!hasCar) {
                ObjectNode m = NODES.objectNode();
                m.put("customerDetailId", r.customerId());
                m.put("serviceProvider", 1);
                m.put("socketId", r.l("stationSocketId"));
                m.put("errorType", "VALIDATION_FAILED");
                b.later(300, () -> b.push("AutoChargeEnrollmentStatusRejectMessageImp", m, r.customerId(), null));
                return operation("REJECTED", "VALIDATION_FAILED");
            }
            return enroll(s, r, "VEHICLE_ID");
        });

        // ------------------------------------------------ guest (one-time payment) charging
        b.on("POST", "public/approveOneTimePaymentStartCharge", r -> guestStart(s, r, null));
        b.on("POST", "public/approveOneTimePaymentStartChargeWithUuid", r -> guestStart(s, r, Json.text(r.json(), "uuid")));
        b.on("POST", "public/oneTimePaymentStopCharge", r -> {
            Charge c = s.chargeByUuid(r.s("uuid"));
            if (c == null) return operation("REJECTED", "NO_ACTIVE_TRANSACTION");
            s.stopCharge(c, "MOBILE");
            return operation("PENDING", null);
        });
        b.on("POST", "public/findCurrentlyChargingSocketsForAnonymous", r -> {
            Charge c = s.chargeByUuid(r.s("uuid"));
            return c == null ? null : s.socketDto(c.socket, null, c.plan);
        });
        b.on("POST", "public/findCurrentAnonymousUserTransactionStartTimeWithInfo", r -> {
            Charge c = s.chargeByUuid(r.s("uuid"));
            return c == null ? fail("NO_ACTIVE_TRANSACTION") : s.durationInfo(c);
        });
        b.on("POST", "public/findCurrentAnonymousUserTransactionBillingChargingEstimation", r -> {
            Charge c = s.chargeByUuid(r.s("uuid"));
            return c == null ? fail("NO_ACTIVE_TRANSACTION") : s.estimation(c);
        });

        // ------------------------------------------------ reservations
        b.on("POST", "secured/findReserveNowTermsDtos", r -> {
            ObjectNode socket = s.sockets.get(r.l("stationSocketId"));
            if (socket == null) return fail("SOCKET_NOT_FOUND");
            ObjectNode plan = s.planOf(r.customer);
            ArrayNode out = NODES.arrayNode();
            if (!plan.path("allowReserveNow").asBoolean()) return out;
            for (JsonNode t : s.seed.get("reservationTerms")) out.add(terms(s, r, socket, plan, t));
            return out;
        });
        b.on("POST", "secured/reserveSocketNowNew", r -> {
            ObjectNode socket = s.sockets.get(r.l("stationSocketId"));
            JsonNode term = null;
            for (JsonNode t : s.seed.get("reservationTerms")) if (t.get("billingReservationTermsId").asLong() == r.l("billingReservationTermsId")) term = t;
            if (socket == null) return fail("SOCKET_NOT_FOUND");
            if (term == null) return fail("VALIDATION_FAILED");
            if (s.activeReservation(socket) != null || !"AVAILABLE".equals(Store.status(socket))) return fail("SOCKET_ALREADY_RESERVED");
            for (ObjectNode other : s.reservations.values()) {
                if (other.get("customerDetailId").asLong() == r.customerId() && "ACTIVE".equals(Json.text(other, "reservationStatus"))) return fail("OPERATION_NOT_ALLOWED");
            }
            ObjectNode plan = s.planOf(r.customer);
            long start = Store.now();
            ObjectNode res = s.reservationDto(socket, r.customer, start, start + term.get("reservationLength").asLong() * 60_000, "ACTIVE");
            res.put("reservationNowTermId", term.get("billingReservationTermsId").asLong());
            res.put("reservationNowTermHistoryId", term.get("billingReservationTermsHistoryId").asLong());
            res.put("reservationNowTermHistoryReservationFee", term.get("reservationFee").decimalValue());
            res.put("reservationNowTermHistoryNoShowFee", term.get("noShowFee").decimalValue());
            res.put("reservationNowTermHistoryReservationLength", term.get("reservationLength").floatValue());
            res.put("reservationNowTermBillingTariffCancellationFee", term.get("cancellationFee").decimalValue());
            res.put("reservationNowTermBillingTariffCurrency", Json.text(plan, "currency"));
            res.put("reservationNowTermBillingTariffCode", "RES-" + term.get("billingReservationTermsId").asText());
            res.put("_cancelFreeUntil", start + term.get("reservationCancellationAllowedMinutes").asLong() * 60_000);
            ObjectNode contract = s.activeContract(r.customer);
            if (contract != null) res.put("billingCustomerContractId", contract.get("id").asLong());
            s.billing(r.customer, s.customers.get(s.payingId(r.customer)), "RESERVATION_FEES", plan, null,
                    List.of(s.lineItem("RESERVATION_FEE", BigDecimal.ONE, term.get("reservationFee").decimalValue(), Json.text(plan, "currency"), r.customer, null, null)));
            s.setStatus(socket, "RESERVED", r.customerId());
            s.reservationMessage(res, false, false);
            return res;
        });
        b.on("POST", "secured/findReserveFutureTermDto", r -> {
            ObjectNode socket = s.sockets.get(r.l("stationSocketId"));
            if (socket == null) return fail("SOCKET_NOT_FOUND");
            ObjectNode plan = s.planOf(r.customer);
            if (!plan.path("allowReserveByDate").asBoolean()) return fail("OPERATION_NOT_ALLOWED");
            ObjectNode d = terms(s, r, socket, plan, s.seed.get("reservationTerms").get(0));
            d.put("reservationFee", s.seed.get("futureReservationFee").decimalValue());
            d.put("allowReserveNow", false);
            Long from = r.l("startReservationOn");
            Long to = r.l("stopReservationOn");
            if (from != null && to != null) {
                if (to <= from || from < Store.now()) return fail("INVALID_DATE_RANGE_FOR_REPORT");
                if (overlaps(s, socket, from, to)) return fail("SOCKET_ALREADY_RESERVED");
                d.put("startOn", from);
                d.put("endOn", to);
                d.put("duration", (float) ((to - from) / 60_000.0));
                d.put("reservationLength", (float) ((to - from) / 60_000.0));
            }
            return d;
        });
        b.on("POST", "secured/reserveSocket", r -> {
            ObjectNode socket = s.sockets.get(Json.lng(r.json(), "stationSocketId"));
            Long from = Json.lng(r.json(), "startDate");
            Long to = Json.lng(r.json(), "endDate");
            if (socket == null) return fail("SOCKET_NOT_FOUND");
            if (from == null || to == null || to <= from || to < Store.now()) return fail("INVALID_DATE_RANGE_FOR_REPORT");
            if (overlaps(s, socket, from, to)) return fail("SOCKET_ALREADY_RESERVED");
            ObjectNode plan = s.planOf(r.customer);
            if (!plan.path("allowReserveByDate").asBoolean()) return fail("OPERATION_NOT_ALLOWED");
            ObjectNode res = s.reservationDto(socket, r.customer, from, to, "FUTURE");
            res.put("futureReservationFee", s.seed.get("futureReservationFee").decimalValue());
            res.put("futureReservationCancellationFee", s.seed.at("/reservationTerms/0/cancellationFee").decimalValue());
            res.put("futureReservationNoShowFee", s.seed.at("/reservationTerms/0/noShowFee").decimalValue());
            res.put("_cancelFreeUntil", from - Store.HOUR);
            s.billing(r.customer, s.customers.get(s.payingId(r.customer)), "RESERVATION_FEES", plan, null,
                    List.of(s.lineItem("FUTURE_RESERVATION_FEE", BigDecimal.ONE, s.seed.get("futureReservationFee").decimalValue(), Json.text(plan, "currency"), r.customer, null, null)));
            return res;
        });
        b.on("POST", "secured/findReservationsBySocketId", r -> {
            ObjectNode socket = s.sockets.get(Json.lng(r.json(), "stationSocketId"));
            if (socket == null) return fail("SOCKET_NOT_FOUND");
            Long from = Json.lng(r.json(), "startDate");
            Long to = Json.lng(r.json(), "endDate");
            ObjectNode station = s.stationOf(socket);
            ObjectNode d = NODES.objectNode();
            d.put("stationId", station.get("id").asLong());
            d.put("stationIdentityKey", Json.text(station, "identityKey"));
            ObjectNode lite = d.putObject("stationSocketReservations").putObject(socket.get("id").asText());
            lite.put("stationSocketId", socket.get("id").asLong());
            lite.put("stationSocketIdentityKey", Json.text(socket, "identityKey"));
            lite.put("hasReservationNowTerm", s.planOf(r.customer).path("allowReserveNow").asBoolean());
            lite.put("reservationCancellationFee", s.seed.at("/reservationTerms/0/cancellationFee").decimalValue());
            ArrayNode ranges = lite.putArray("reservationDateRange");
            for (ObjectNode res : s.reservations.values()) {
                if (res.get("stationSocketId").asLong() != socket.get("id").asLong() || !List.of("ACTIVE", "FUTURE").contains(Json.text(res, "reservationStatus"))) continue;
                if (from != null && res.get("endOn").asLong() < from || to != null && res.get("startOn").asLong() > to) continue;
                ObjectNode range = ranges.addObject();
                range.put("id", res.get("id").asLong());
                range.put("startOn", res.get("startOn").asLong());
                range.put("endOn", res.get("endOn").asLong());
                range.put("customerDetailId", res.get("customerDetailId").asLong());
                range.put("customerFirstLastName", Json.text(res, "customerDetailFirstName") + " " + Json.text(res, "customerDetailLastName"));
            }
            return d;
        });
        b.on("POST", "secured/cancelSocketReservation", r -> {
            ObjectNode socket = s.sockets.get(r.l("stationSocketId"));
            ObjectNode res = socket == null ? null : s.activeReservation(socket);
            if (res == null || res.get("customerDetailId").asLong() != r.customerId()) return operation("REJECTED", "OPERATION_NOT_ALLOWED");
            return cancel(s, r, res);
        });
        b.on("POST", "secured/findCustomerReservations", r -> {
            ArrayNode out = NODES.arrayNode();
            for (ObjectNode res : s.reservations.values()) {
                if (res.get("customerDetailId").asLong() == r.customerId() && List.of("ACTIVE", "FUTURE").contains(Json.text(res, "reservationStatus"))) out.add(res);
            }
            return out;
        });
        b.on("POST", "secured/cancelCustomerReservation", r -> {
            ObjectNode res = s.reservations.get(r.l("stationReservationId"));
            if (res == null || res.get("customerDetailId").asLong() != r.customerId()
                    || !List.of("ACTIVE", "FUTURE").contains(Json.text(res, "reservationStatus"))) return operation("REJECTED", "OPERATION_NOT_ALLOWED");
            return cancel(s, r, res);
        });
    }

    /** The running charge of the caller's account on the asked socket (or the caller's own when none is asked). */
    static Charge own(Store s, Req r) {
        Long socketId = r.l("stationSocketId");
        Charge c = socketId != null ? s.charges.get(socketId) : s.chargeOf(r.customer);
        return c != null && c.customer != null && s.payingId(c.customer) == s.payingId(r.customer) ? c : null;
    }

    static Object start(Store s, Req r, String cardNumber) {
        if (r.customer.path("needToReApproveConsentTypes").asBoolean()) return fail("DRIVER_MUST_APPROVE_CONSENTS");
        ObjectNode socket = s.sockets.get(r.l("stationSocketId"));
        String error = s.startError(socket, r.customer);
        if (error != null) return operation("REJECTED", error);
        ObjectNode card = null;
        for (ObjectNode c : s.cards.values()) {
            if (c.get("customerDetailId").asLong() != r.customerId() || !"ACTIVE".equals(Json.text(c, "cardStatus"))) continue;
            if (cardNumber == null ? "VIRTUAL".equals(Json.text(c, "cardType")) : cardNumber.equals(Json.text(c, "cardNumber"))) card = c;
        }
        if (card == null) return operation("REJECTED", cardNumber == null ? "CARDS_NOT_FOUND" : "CARD_DOES_NOT_BELONG_TO_USER");
        s.startCharge(socket, r.customer, null, Json.text(card, "cardNumber"), Json.text(card, "cardType"), s.planOf(r.customer), null);
        return operation("PENDING", null);
    }

    /** A guest charge: a valid card (Luhn, not expired) or a gateway token, and an optional charging coupon. */
    static Object guestStart(Store s, Req r, String uuid) {
        JsonNode req = r.json();
        ObjectNode socket = s.sockets.get(Json.lng(req, "stationSocketId"));
        ObjectNode response = NODES.objectNode();
        String error = s.startError(socket, null);
        ObjectNode card = req.hasNonNull("billingCardDto") ? (ObjectNode) req.get("billingCardDto") : null;
        if (error == null && card == null) error = "NO_PAYMENT_METHOD_FOUND";
        if (error == null && card.path("token").asText("").isEmpty()) error = ClearingHouse.cardError(card);
        String coupon = Json.text(req, "couponCode");
        if (error == null && coupon != null) {
            String couponError = s.couponError(s.coupon(coupon), "CHARGING");
            if (couponError != null) return fail(couponError);
        }
        if (error != null) {
            response.set("operationResponse", operation("REJECTED", error));
            return response;
        }
        if (uuid == null) uuid = Store.token();
        String digits = String.valueOf(Json.text(card, "cardNumber")).replaceAll("\\D", "");
        String masked = digits.length() >= 4 ? "XXXX XXXX XXXX " + digits.substring(digits.length() - 4) : "XXXX XXXX XXXX XXXX";
        Charge c = s.startCharge(socket, null, uuid, masked, "ONE_TIME_PAYMENT", s.plans.get(s.seed.get("otpPlanId").asLong()), coupon);
        c.device = Json.text(card, "customerDetailUserDeviceToken");
        response.put("uuid", uuid);
        response.put("transactionSessionId", c.id);
        response.put("cardNumber", masked);
        response.set("operationResponse", operation("PENDING", null));
        return response;
    }

    /** SocketDurationTariffsDto: what a charge of the given duration (minutes, or HH:mm) costs on this socket for the card's plan. */
    static Object tariffs(Store s, Req r, String cardNumber) {
        ObjectNode socket = s.sockets.get(r.var(0));
        if (socket == null) return fail("SOCKET_NOT_FOUND");
        ObjectNode plan = s.planOf(r.customer);
        if (cardNumber != null) {
            for (ObjectNode c : s.cards.values()) if (cardNumber.equals(Json.text(c, "cardNumber"))) plan = s.planOf(s.customers.get(c.get("customerDetailId").asLong()));
        }
        String d = r.vars[1];
        double minutes = d.startsWith("PT") ? java.time.Duration.parse(d).toMinutes() : d.contains(":") ? Integer.parseInt(d.split(":")[0]) * 60 + Integer.parseInt(d.split(":")[1]) : Double.parseDouble(d);
        ObjectNode t = s.tariff(plan, s.speedOf(socket.get("maximumPower").asDouble()));
        double kw = Math.min(socket.get("maximumPower").asDouble(), Store.isDc(socket) ? 150 : s.seed.get("defaultCarPowerKw").asDouble());
        long start = Store.now();
        long end = start + (long) (minutes * 60_000);
        ObjectNode out = NODES.objectNode();
        out.put("currency", Json.text(plan, "currency"));
        out.put("maxChargeTime", plan.path("_maxChargeTime").floatValue());
        out.put("maxChargeKwh", (float) (kw * minutes / 60));
        out.put("maxPrice", Store.money(t.get("fee").asDouble() + kw * minutes / 60 * t.get("kwh").asDouble() + minutes * t.get("minute").asDouble()));
        out.put("overtimePenalty", Store.money(plan.path("_overtimePenalty").asDouble()));
        out.put("transactionFee", t.get("fee").decimalValue());
        out.put("fixedPrice", BigDecimal.ZERO);
        out.put("minimumFee", BigDecimal.ZERO);
        out.set("kwhRateTariffPeriods", periods(start, end, t.get("kwh").decimalValue(), null));
        out.set("timeBasedChargingTariffPeriods", periods(start, end, t.get("minute").decimalValue(), "MINUTELY"));
        out.set("timeBasedIdleTariffPeriods", periods(start, end, Store.money(plan.path("_overtimePenalty").asDouble()), "MINUTELY"));
        return out;
    }

    static ObjectNode periods(long start, long end, BigDecimal price, String type) {
        ObjectNode p = NODES.objectNode();
        p.put("minPrice", price);
        p.put("maxPrice", price);
        if (type != null) p.put("periodsType", type);
        ObjectNode period = p.putArray("periods").addObject();
        period.put("startTime", start);
        period.put("endTime", end);
        period.put("price", price);
        if (type != null) period.put("type", type);
        return p;
    }

    /** Card enrollment at a connector: the station reads the card and the card is the driver's a moment later. */
    static Object enroll(Store s, Req r, String cardType) {
        ObjectNode socket = s.sockets.get(r.l("stationSocketId"));
        if (socket == null) return operation("REJECTED", "SOCKET_NOT_FOUND");
        if (socket.path("_enrollmentFor").isNumber()) return operation("REJECTED", "OPERATION_NOT_ALLOWED");
        socket.put("_enrollmentFor", r.customerId());
        ObjectNode customer = r.customer;
        s.backend.later(1500, () -> {
            socket.remove("_enrollmentFor");
            ObjectNode card = NODES.objectNode();
            card.put("cardType", cardType);
            card.put("formFactor", "VEHICLE_ID".equals(cardType) ? "NONE" : "WALLET_SIZE");
            card.put("cardStatus", "ACTIVE");
            card.put("provisionOn", Store.now());
            s.addCard(customer, card);
            // CardEnrollmentMessage has no fields, but the app finds the type only when another field follows "@c"
            s.backend.push("AutoChargeEnrollmentMessage", NODES.objectNode().put("cardNumber", Json.text(card, "cardNumber")),
                    customer.get("id").asLong(), s.stationOf(socket).get("id").asLong());
        });
        return operation("PENDING", null);
    }

    static ObjectNode terms(Store s, Req r, ObjectNode socket, ObjectNode plan, JsonNode t) {
        ObjectNode d = NODES.objectNode();
        d.put("billingReservationTermsId", t.get("billingReservationTermsId").asLong());
        d.put("billingReservationTermsHistoryId", t.get("billingReservationTermsHistoryId").asLong());
        d.put("reservationLength", t.get("reservationLength").floatValue());
        d.put("duration", t.get("reservationLength").floatValue());
        d.put("reservationFee", t.get("reservationFee").decimalValue());
        d.put("cancellationFee", t.get("cancellationFee").decimalValue());
        d.put("noShowFee", t.get("noShowFee").decimalValue());
        d.put("reservationCancellationAllowedMinutes", t.get("reservationCancellationAllowedMinutes").asInt());
        d.put("chargeReservationPerMinute", t.get("chargeReservationPerMinute").asBoolean());
        d.put("billingPlanId", plan.get("id").asLong());
        d.put("billingPlanDisplayCode", Json.text(plan, "displayCode"));
        d.put("currency", Json.text(plan, "currency"));
        d.put("billingSpCurrencyId", plan.get("billingSpCurrencyId").asLong());
        d.put("customerDetailId", r.customerId());
        d.put("stationSocketId", socket.get("id").asLong());
        d.put("stationId", socket.get("_stationId").asLong());
        d.put("allowReserveNow", plan.path("allowReserveNow").asBoolean());
        d.put("allowReserveByDate", plan.path("allowReserveByDate").asBoolean());
        d.put("applicableAtStartTime", true);
        d.put("accountNumber", s.wallet(r.customer).get("accountNumber").asInt());
        d.put("driverCurrencySameAsStationCurrency", true);
        return d;
    }

    static boolean overlaps(Store s, ObjectNode socket, long from, long to) {
        for (ObjectNode res : s.reservations.values()) {
            if (res.get("stationSocketId").asLong() != socket.get("id").asLong() || !List.of("ACTIVE", "FUTURE").contains(Json.text(res, "reservationStatus"))) continue;
            if (res.get("startOn").asLong() < to && res.get("endOn").asLong() > from) return true;
        }
        return false;
    }

    /**
     * Cancels a reservation; past its free-cancellation time it costs the cancellation fee, which the driver must confirm
     * first: until then the answer is REQUIRES_PAYMENT with the fee as "amount:currency".
     */
    static Object cancel(Store s, Req r, ObjectNode res) {
        boolean fee = Store.now() > res.path("_cancelFreeUntil").asLong(Long.MAX_VALUE);
        BigDecimal amount = res.hasNonNull("reservationNowTermBillingTariffCancellationFee") ? res.get("reservationNowTermBillingTariffCancellationFee").decimalValue()
                : res.path("futureReservationCancellationFee").decimalValue();
        ObjectNode plan = s.planOf(r.customer);
        if (fee && !r.b("isConfirmed")) return new Backend.Fail("REQUIRES_PAYMENT", amount.toPlainString() + ":" + Json.text(plan, "currency"), null);
        if (fee) {
            s.billing(r.customer, s.customers.get(s.payingId(r.customer)), "RESERVATION_FEES", plan, null,
                    List.of(s.lineItem("RESERVATION_CANCELLATION_FEE", BigDecimal.ONE, amount, Json.text(plan, "currency"), r.customer, null, null)));
        }
        if ("ACTIVE".equals(Json.text(res, "reservationStatus"))) {
            s.endReservation(res, "CANCELLED", fee);
        } else {
            res.put("previousReservationStatus", Json.text(res, "reservationStatus"));
            res.put("reservationStatus", "CANCELLED");
            s.reservationMessage(res, true, fee);
        }
        return operation("SUCCESS", null);
    }
}
