package backend;

import static backend.Backend.NODES;
import static backend.Backend.fail;

import backend.Backend.Json;
import backend.Backend.Req;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Backend stand-in (stubs/backend): accounts. Login sessions, registration, activation and password reset, initial
 * server data, profile and consents, members, vehicles, RFID cards, wallet, plans and contracts, payment cards and the
 * clearing-house page, coupons, notification and smart-charging preferences, issues, and the reference lists.
 */
final class AccountRoutes {

    private AccountRoutes() {
    }

    static void register(Backend b) {
        Store s = b.store;

        // ------------------------------------------------ login, logout, consents, password reset
        b.on("POST", "j_spring_security_check_driver", r -> {
            ObjectNode c = s.customerByEmail(r.s("j_username"));
            if (c == null) return fail("USER_IS_NOT_REGISTERED");
            if (!Json.text(c, "_password").equals(r.s("j_password"))) return fail("INCORRECT_PASSWORD");
            String status = Json.text(c, "userUserStateUserStatus");
            if ("SUSPENDED".equals(status)) return fail("USER_IS_SUSPENDED");
            if (!"ACTIVE".equals(status)) return new Backend.Fail("USER_IS_NOT_ACTIVE", null, s.simpleUser(c));
            b.newSession(r, c.get("id").asLong());
            if (r.b("_spring_security_remember_me")) {
                String remember = Store.token();
                s.rememberTokens.put(remember, c.get("id").asLong());
                r.setCookies.add("SPRING_SECURITY_REMEMBER_ME_COOKIE=" + remember + "; Path=/apiServer; Max-Age=1209600; HttpOnly");
            }
            return s.simpleUser(c);
        });
        b.on("POST", "j_spring_security_logout", r -> {
            if (r.sessionId != null) s.sessions.remove(r.sessionId);
            if (r.customer != null) s.rememberTokens.values().removeIf(id -> id == r.customerId());
            r.setCookies.add("JSESSIONID=; Path=/apiServer; Max-Age=0");
            r.setCookies.add("SPRING_SECURITY_REMEMBER_ME_COOKIE=; Path=/apiServer; Max-Age=0");
            return null;
        });
        b.on("POST", "secured/getLoggedInCustomerDetailConsentData", r -> s.customerView(r.customer));
        b.on("POST", "secured/updatePendingConsent", r -> {
            for (String f : new String[] {"userAcceptedProfiling", "userAcceptedTermsAndConditions"}) {
                if (r.s(f) != null) {
                    r.customer.put(f, r.b(f));
                    r.customer.put(f.replace("Accepted", "Modified") + "Date", Store.now());
                }
            }
            if (r.s("userAcceptedMarketing") != null) r.customer.put("subscribeToEmailUpdates", r.b("userAcceptedMarketing"));
            r.customer.put("needToReApproveConsentTypes", !r.customer.path("userAcceptedTermsAndConditions").asBoolean(false));
            return s.customerView(r.customer);
        });
        b.on("POST", "public/sendForgotPasswordNotification", r -> {
            ObjectNode c = s.customerByEmail(r.s("email"));
            if (c == null) return fail("EMAIL_NOT_FOUND");
            c.put("_resetToken", Store.token());
            return null;
        });
        b.on("POST", "public/setPasswordForUserWhichForgotPassword", r -> {
            ObjectNode c = s.findCustomer("_resetToken", r.s("token"));
            if (c == null) return fail("TOKEN_NOT_FOUND");
            String error = passwordError(s, r.s("newPassword"));
            if (error != null) return fail(error);
            c.put("_password", r.s("newPassword"));
            c.remove("_resetToken");
            s.rememberTokens.values().removeIf(id -> id == c.get("id").asLong());
            return null;
        });
        b.on("POST", "secured/unregisterDeviceFromUser", r -> {
            if (r.s("tokenId") != null && r.s("tokenId").equals(Json.text(r.customer, "_deviceToken"))) r.customer.remove("_deviceToken");
            return null;
        });

        // ------------------------------------------------ start data
        b.on("POST", "public/getInitialServerData", r -> {
            ObjectNode d = NODES.objectNode();
            if (r.customer != null && r.s("deviceToken") != null) r.customer.put("_deviceToken", r.s("deviceToken"));
            long currency = r.customer != null ? r.customer.get("billingSpCurrencyId").asLong() : s.seed.at("/currencies/0/id").asLong();
            d.put("serverApiVersion", s.seed.get("serverApiVersion").asText());
            d.set("serviceProviderDto", s.seed.get("serviceProvider"));
            d.set("serverConfiguration", configuration(s));
            d.set("anonymousConfiguration", configuration(s));
            d.putArray("stationAccessLevels").add("PUBLIC").add("PRIVATE").add("USE_SITE");
            ArrayNode types = d.putArray("serviceProviderSocketTypeDtos");
            for (JsonNode t : s.seed.get("socketTypes")) types.addObject().put("serviceProviderId", 1).put("socketType", t.asText());
            d.set("serviceProviderChargingSpeedDtos", s.seed.get("chargingSpeeds"));
            d.set("billingSPGlobalProductPrices", s.globalPrices(currency));
            d.set("billingSPGlobalProductPricesList", s.seed.get("globalPrices"));
            d.set("serviceProviderLegalConsentDateDtos", s.seed.get("legalConsents"));
            d.set("b2bTaxCountries", s.seed.get("b2bTaxCountries"));
            d.put("hasSiteChargingQueue", false);
            if (r.customer != null) {
                d.set("customerDetail", s.customerView(r.customer));
                d.set("loggedInUser", s.simpleUser(r.customer));
                d.set("walletDto", s.wallet(r.customer));
                ArrayNode res = d.putArray("reservationDtos");
                for (ObjectNode rv : s.reservations.values()) {
                    if (rv.get("customerDetailId").asLong() == r.customerId() && List.of("ACTIVE", "FUTURE").contains(Json.text(rv, "reservationStatus"))) res.add(rv);
                }
                ArrayNode fav = d.putArray("favoriteStations");
                for (long siteId : s.favorites.getOrDefault(r.customerId(), java.util.Set.of())) {
                    for (ObjectNode st : s.stationsOf(s.sites.get(siteId))) fav.add(s.stationDto(st, r.customer, s.planOf(r.customer)));
                }
                boolean valid = s.hasValidPaymentMethod(r.customer);
                d.put("hasValidPaymentMethod", valid);
                d.put("requiredPaymentMethodOnLogin", !valid && "POST_PAID".equals(Json.text(s.planOf(r.customer), "balanceType")));
            }
            return d;
        });

        // ------------------------------------------------ registration and activation
        b.on("POST", "public/findAvailableCurrencies", r -> s.seed.get("currencies"));
        b.on("POST", "public/preRegisterCustomerDetail", r -> {
            ObjectNode c = s.customerByEmail(Json.text(r.json(), "email"));
            return c != null ? fail("EMAIL_ADDRESS_IS_ALREADY_BEING_USED") : null;
        });
        b.on("POST", "public/registerCustomer", r -> {
            ObjectNode form = r.json();
            ObjectNode detail = (ObjectNode) form.get("customerDetailDto");
            if (detail == null || Json.text(detail, "email") == null) return fail("VALIDATION_FAILED");
            if (s.customerByEmail(Json.text(detail, "email")) != null) return fail("EMAIL_ADDRESS_IS_ALREADY_BEING_USED");
            String error = passwordError(s, Json.text(detail, "userPassword"));
            if (error == null && form.hasNonNull("billingCardDto")) error = takeGatewayCard(s, (ObjectNode) form.get("billingCardDto"));
            if (error != null) return fail(error);
            ObjectNode plan = null;
            String planCode = Json.text(form, "billingPlanCode");
            for (ObjectNode p : s.plans.values()) if (p.get("planCode").asText().equals(planCode)) plan = p;
            if (plan == null) plan = s.plans.get(s.globalPrices(detail.path("billingSpCurrencyId").asLong(s.currencyId(Json.text(detail, "currency")))).get("defaultBillingPlanId").asLong());
            String coupon = Json.text(form, "couponCode");
            if (coupon != null && s.couponError(s.coupon(coupon), null) != null) return fail(s.couponError(s.coupon(coupon), null));
            if (!detail.hasNonNull("currency")) detail.put("currency", Json.text(plan, "currency"));
            detail.put("billingSpCurrencyId", plan.get("billingSpCurrencyId").asLong());
            boolean auto = configuration(s).at("/properties/APP_SERVER/automaticDriverActivationOnRegistration/value").asText().equals("true");
            ObjectNode c = s.createCustomer(detail, null, auto ? "ACTIVE" : "REGISTERED");
            if (form.hasNonNull("billingCardDto")) s.saveBillingCard(c, (ObjectNode) form.get("billingCardDto"));
            for (JsonNode car : detail.path("customerCars")) saveCar(s, car, c, NODES.objectNode());
            s.applyPlan(c, plan.get("id").asLong(), Json.text(form, "vinNumber"), coupon);
            BigDecimal topUp = form.hasNonNull("topUpAmount") ? form.get("topUpAmount").decimalValue() : null;
            if (topUp != null && topUp.signum() > 0) topUp(s, c, topUp);
            for (JsonNode order : form.path("orderCardDtos")) {
                for (int i = 0; i < order.path("quantity").asInt(1); i++) {
                    ObjectNode card = NODES.objectNode();
                    card.put("cardType", "RFID");
                    card.put("formFactor", order.path("formFactor").asText("WALLET_SIZE"));
                    card.put("cardStatus", "ORDERED");
                    s.addCard(c, card);
                }
            }
            if (form.hasNonNull("visibleCardNumber")) {
                ObjectNode card = NODES.objectNode();
                card.put("cardType", "RFID");
                card.put("formFactor", "WALLET_SIZE");
                card.put("cardStatus", "ACTIVE");
                card.put("visibleNumber", Json.text(form, "visibleCardNumber"));
                s.addCard(c, card);
            }
            ObjectNode out = Json.copy(form);
            out.set("customerDetailDto", s.customerView(c));
            return out;
        });
        b.on("POST", "public/activateCustomer", r -> {
            ObjectNode c = s.findCustomer("_activationCode", r.s("activationCode"));
            if (c == null || !"REGISTERED".equals(Json.text(c, "userUserStateUserStatus"))) return fail("TOKEN_NOT_FOUND");
            c.put("userUserStateUserStatus", "ACTIVE");
            c.remove("_activationCode");
            return true;
        });
        b.on("POST", "public/resendActivationKeyByGuid", r -> {
            ObjectNode c = s.findCustomer("guid", r.s("guid"));
            if (c == null || !"REGISTERED".equals(Json.text(c, "userUserStateUserStatus"))) return fail("CUSTOMER_ID_NOT_FOUND");
            c.put("_activationCode", String.format("%06d", Store.RANDOM.nextInt(1_000_000)));
            return true;
        });
        b.on("POST", "public/validateVINNumber", r -> vinValid(r.s("vinNumber")) ? null : fail("INVALID_PROPERTY_VALUE"));
        b.on("POST", "public/validatePlanEligibility", r -> {
            ObjectNode plan = s.plan(r.l("billingPlanId"));
            if (plan == null) return fail("NO_PLAN_WAS_FOUND");
            return plan.path("supportsEligibility").asBoolean(false) && r.s("customerEligibilityValue") == null ? fail("VALIDATION_FAILED") : null;
        });
        b.on("POST", "public/validateOemCardNumber", r -> {
            String number = Json.text(r.json(), "visibleCardNumber");
            return number == null || number.replaceAll("\\W", "").length() < 8 ? fail("INVALID_CARD_NUMBER") : null;
        });
        b.on("POST", "public/findInvitedMemberByToken", r -> {
            ObjectNode c = s.findCustomer("_inviteToken", r.s("token"));
            return c == null ? fail("TOKEN_NOT_FOUND") : s.customerView(c);
        });
        b.on("POST", "public/registerMemberWithToken", r -> {
            ObjectNode c = s.findCustomer("_inviteToken", Json.text(r.json(), "token"));
            if (c == null) return fail("TOKEN_NOT_FOUND");
            JsonNode detail = r.json().path("customerDetailDto");
            String error = passwordError(s, Json.text(detail, "userPassword"));
            if (error != null) return fail(error);
            for (String f : new String[] {"firstName", "lastName", "mobilePhone", "userLocale"}) if (detail.hasNonNull(f)) c.set(f, detail.get(f));
            c.put("_password", Json.text(detail, "userPassword"));
            c.put("userUserStateUserStatus", "ACTIVE");
            c.remove("_inviteToken");
            return s.customerView(c);
        });
        b.on("POST", "public/validateOtpPersonalDetails", r -> {
            ObjectNode d = r.json();
            return Json.text(d, "email") == null || !Json.text(d, "email").contains("@") ? fail("VALIDATION_FAILED") : null;
        });

        // ------------------------------------------------ reference lists
        b.on("POST", "public/findAllStates", r -> s.seed.get("states"));
        b.on("POST", "public/findTaxOfficeCodes", r -> {
            JsonNode offices = s.seed.path("taxOffices").get(r.s("countryIso3Code") == null ? "" : r.s("countryIso3Code"));
            return offices == null ? NODES.objectNode() : offices;
        });
        b.on("POST", "public/findAllCarModelManufacturers", r -> s.seed.get("carManufacturers"));

        // ------------------------------------------------ profile and members
        b.on("POST", "secured/findCustomerDetail", r -> s.customerView(r.customer));
        b.on("POST", "secured/updateProfile", r -> {
            ObjectNode form = r.json();
            String newPassword = Json.text(form, "newPassword");
            if (newPassword != null) {
                if (!Json.text(r.customer, "_password").equals(Json.text(form, "oldPassword"))) return fail("INCORRECT_PASSWORD");
                if (!newPassword.equals(Json.text(form, "newPasswordConfirmation"))) return fail("MISMATCH_BETWEEN_PASSWORD_AND_RETRY_PASSWORD");
                String error = passwordError(s, newPassword);
                if (error != null) return fail(error);
                r.customer.put("_password", newPassword);
            }
            JsonNode d = form.path("customerDetailDto");
            String email = Json.text(d, "email");
            if (email != null && !email.equalsIgnoreCase(Json.text(r.customer, "email")) && s.customerByEmail(email) != null) {
                return fail("EMAIL_ADDRESS_IS_ALREADY_BEING_USED");
            }
            copyEditable(d, r.customer);
            return s.customerView(r.customer);
        });
        b.on("POST", "secured/deleteUserByCustomerRequest", r -> {
            for (ObjectNode m : s.account(r.customer)) {
                if (m == r.customer || r.customer.path("manager").asBoolean()) m.put("userUserStateUserStatus", "DELETED");
            }
            s.sessions.values().removeIf(id -> !s.canLogIn(s.customers.get(id)));
            s.rememberTokens.values().removeIf(id -> !s.canLogIn(s.customers.get(id)));
            return null;
        });
        b.on("POST", "secured/findCustomerMembers", r -> Json.array(views(s, s.account(r.customer))));
        b.on("POST", "secured/createCustomerMember", r -> {
            if (!r.customer.path("manager").asBoolean()) return fail("NOT_ALLOWED_TO_ADD_MEMBER");
            ObjectNode d = r.json();
            if (s.customerByEmail(Json.text(d, "email")) != null) return fail("EMAIL_ADDRESS_IS_ALREADY_BEING_USED");
            d.put("currency", Json.text(r.customer, "currency"));
            d.put("billingSpCurrencyId", r.customer.get("billingSpCurrencyId").asLong());
            ObjectNode m = s.createCustomer(d, s.payingId(r.customer), "INVITED");
            m.put("_inviteToken", Store.token());
            return s.customerView(m);
        });
        b.on("POST", "secured/updateCustomerMember", r -> {
            ObjectNode m = member(s, r, Json.lng(r.json(), "id"));
            if (m == null) return fail("CUSTOMER_IS_NOT_A_MEMBER");
            copyEditable(r.json(), m);
            String status = Json.text(r.json(), "userUserStateUserStatus");
            if (status != null && List.of("ACTIVE", "SUSPENDED").contains(status) && !m.hasNonNull("_inviteToken")) m.put("userUserStateUserStatus", status);
            return s.customerView(m);
        });
        b.on("POST", "secured/deleteCustomerMember", r -> {
            ObjectNode m = member(s, r, r.l("customerDetailId"));
            if (m == null) return fail("CUSTOMER_IS_NOT_A_MEMBER");
            if (m == r.customer) return fail("USER_CANNOT_DELETE_HIMSELF");
            m.put("userUserStateUserStatus", "DELETED");
            return null;
        });
        b.on("POST", "secured/resendMemberInvitation", r -> {
            ObjectNode m = member(s, r, r.l("customerDetailId"));
            if (m == null || !m.hasNonNull("_inviteToken")) return fail("CUSTOMER_IS_NOT_A_MEMBER");
            m.put("_inviteToken", Store.token());
            return null;
        });

        // ------------------------------------------------ vehicles
        b.on("POST", "secured/findCustomerCars", r -> {
            List<ObjectNode> out = new ArrayList<>();
            for (ObjectNode car : s.cars.values()) if (car.get("customerDetailId").asLong() == r.customerId()) out.add(car);
            return Json.array(out);
        });
        b.on("POST", "secured/createCustomerCar", r -> {
            ObjectNode car = saveCar(s, r, NODES.objectNode());
            return car == null ? fail("VALIDATION_FAILED") : car;
        });
        b.on("POST", "secured/updateCustomerCar", r -> {
            ObjectNode car = s.cars.get(Json.lng(r.json(), "id"));
            if (car == null || car.get("customerDetailId").asLong() != r.customerId()) return fail("CAR_BELONGS_TO_OTHER_USER");
            ObjectNode saved = saveCar(s, r, car);
            return saved == null ? fail("VALIDATION_FAILED") : saved;
        });
        b.on("POST", "secured/deleteCustomerCar", r -> {
            ObjectNode car = s.cars.get(r.l("customerCarId"));
            if (car == null || car.get("customerDetailId").asLong() != r.customerId()) return fail("CAR_BELONGS_TO_OTHER_USER");
            s.cars.remove(car.get("id").asLong());
            return null;
        });

        // ------------------------------------------------ RFID cards
        b.on("POST", "secured/findCardsWithQueryInfo", r -> {
            JsonNode q = r.json();
            List<ObjectNode> out = new ArrayList<>();
            List<Long> account = new ArrayList<>();
            for (ObjectNode m : s.account(r.customer)) account.add(m.get("id").asLong());
            for (ObjectNode card : s.cards.values()) {
                long owner = card.get("customerDetailId").asLong();
                if (Store.isDeleted(card) || !account.contains(owner)) continue;
                if (!r.customer.path("manager").asBoolean() && owner != r.customerId()) continue;
                if (q.hasNonNull("filterByCustomerDetailId") && q.get("filterByCustomerDetailId").asLong() != owner) continue;
                if (q.hasNonNull("filterByMemberId") && q.get("filterByMemberId").asLong() != owner) continue;
                if (q.hasNonNull("filterByCardStatus") && !q.get("filterByCardStatus").asText().equals(Json.text(card, "cardStatus"))) continue;
                if (!Json.allows(q.get("filterByCardStatuses"), Json.text(card, "cardStatus"))) continue;
                if (Json.contains(q.get("filterByNotCardStatuses"), Json.text(card, "cardStatus"))) continue;
                if (!Json.allows(q.get("filterByCardType"), Json.text(card, "cardType"))) continue;
                out.add(card);
            }
            return Json.array(out);
        });
        b.on("POST", "secured/orderCard", r -> {
            ObjectNode owner = r.l("customerDetailId") == null ? r.customer : member(s, r, r.l("customerDetailId"));
            if (owner == null) return fail("CUSTOMER_IS_NOT_A_MEMBER");
            ObjectNode card = NODES.objectNode();
            card.put("cardType", "RFID");
            card.put("formFactor", r.s("formFactor") == null ? "WALLET_SIZE" : r.s("formFactor"));
            card.put("cardStatus", "ORDERED");
            if (r.l("billingCustomerContractId") != null) card.put("billingContractId", r.l("billingCustomerContractId"));
            card.put("shippingAddressAddress1", Json.text(owner, "billingAddressAddress1"));
            card.put("shippingAddressCity", Json.text(owner, "billingAddressCity"));
            card.put("shippingAddressZipCode", Json.text(owner, "billingAddressZipCode"));
            s.addCard(owner, card);
            s.billing(owner, s.customers.get(s.payingId(owner)), "CARDS", null, null,
                    List.of(s.lineItem("RFID_CARD_PURCHASE", BigDecimal.ONE, Store.money(99), Json.text(owner, "currency"), owner, null, null)));
            return card;
        });
        b.on("POST", "secured/activateCard", r -> {
            ObjectNode card = card(s, r, r.l("cardId"));
            if (card == null) return fail("CARD_NOT_FOUND");
            if (!List.of("ORDERED", "SENT", "PENDING").contains(Json.text(card, "cardStatus"))) return fail("CARD_STATUS_IS_NOT_ORDERED");
            String visible = r.s("visibleNumber");
            if (visible == null || !visible.equalsIgnoreCase(Json.text(card, "visibleNumber"))) return fail("INVALID_VISIBLE_CARD_NUMBER");
            card.put("cardStatus", "ACTIVE");
            card.put("provisionOn", Store.now());
            return card;
        });
        b.on("POST", "secured/reassignCard", r -> {
            ObjectNode card = card(s, r, r.l("cardId"));
            ObjectNode to = member(s, r, r.l("newCustomerDetailId"));
            if (card == null) return fail("CARD_NOT_FOUND");
            if (to == null) return fail("CUSTOMER_IS_NOT_A_MEMBER");
            card.put("reassignFromCustomerId", card.get("customerDetailId").asLong());
            card.put("customerDetailId", to.get("id").asLong());
            card.put("customerDetailMemberId", to.get("id").asLong());
            card.put("customerDetailFirstName", Json.text(to, "firstName"));
            card.put("customerDetailLastName", Json.text(to, "lastName"));
            return card;
        });
        b.on("POST", "secured/reportCard", r -> {
            ObjectNode card = card(s, r, r.l("cardId"));
            if (card == null) return fail("CARD_NOT_FOUND");
            card.put("cardStatus", r.s("cardStatus") == null ? "LOST" : r.s("cardStatus"));
            card.put("reportedInvalidOn", Store.now());
            card.put("_comments", r.s("comments"));
            return card;
        });
        b.on("POST", "secured/putMemberCardInSuspendStatus", r -> {
            ObjectNode card = card(s, r, r.l("cardId"));
            if (card == null) return fail("CARD_NOT_FOUND");
            if (!"ACTIVE".equals(Json.text(card, "cardStatus"))) return fail("CARD_STATUS_IS_NOT_ACTIVE");
            card.put("cardStatus", "SUSPENDED");
            card.put("_comments", r.s("comment"));
            return card;
        });
        b.on("POST", "secured/deleteByVehicleId", r -> {
            ObjectNode card = card(s, r, r.l("cardId"));
            if (card == null) return fail("CARD_NOT_FOUND");
            if (card.path("system").asBoolean()) return fail("CARD_CAN_NOT_BE_DELETED_HAS_WRONG_STATUS");
            card.put("deleted", true);
            card.put("cardStatus", "DELETED");
            return null;
        });
        b.on("POST", "secured/findCustomerHasActiveAutoChargeVehicleCards", r -> {
            for (ObjectNode card : s.cards.values()) {
                if (card.get("customerDetailId").asLong() == r.customerId() && "VEHICLE_ID".equals(Json.text(card, "cardType"))
                        && "ACTIVE".equals(Json.text(card, "cardStatus"))) return true;
            }
            return false;
        });

        // ------------------------------------------------ wallet and plans
        b.on("POST", "secured/findCustomerDetailWallet", r -> s.wallet(r.customer));
        b.on("POST", "secured/findCustomerBillingAccountData", r -> {
            ObjectNode d = NODES.objectNode();
            d.set("billingCustomerContracts", contractsOf(s, r.customer));
            d.set("customerWallet", s.wallet(r.customer));
            d.put("hasValidPaymentMethod", s.hasValidPaymentMethod(r.customer));
            return d;
        });
        b.on("POST", "secured/updateCustomerDetailWallet", r -> {
            ObjectNode w = s.wallet(r.customer);
            JsonNode in = r.json();
            for (String f : new String[] {"autoCharge", "autoChargeThreshold", "autoChargeValue", "monthlyCreditLimit"}) if (in.hasNonNull(f)) w.set(f, in.get(f));
            if (in.hasNonNull("newAnniversaryDay")) {
                int day = in.get("newAnniversaryDay").asInt();
                if (day < 1 || day > 28) return fail("VALUE_NOT_IN_RANGE");
                w.put("anniversaryDay", day);
            }
            return w;
        });
        b.on("POST", "secured/topUpCustomerDetailWallet", r -> {
            BigDecimal amount = r.s("amount") == null ? BigDecimal.ZERO : new BigDecimal(r.s("amount"));
            if (amount.signum() <= 0) return fail("VALUE_NOT_IN_RANGE");
            if (!s.hasValidPaymentMethod(r.customer)) return fail("NO_CREDIT_CARD_FOR_CUSTOMER");
            topUp(s, r.customer, amount);
            return s.wallet(r.customer).get("accountBalance").decimalValue();
        });
        b.on("POST", "public/findAnonymousBillingPlans", r -> visiblePlans(s, null, false));
        b.on("POST", "public/findBillingPlansByFilter", r -> visiblePlans(s, null, true));
        b.on("POST", "public/findBillingPlansByFilterBillingSpCurrencyId", r -> visiblePlans(s, r.l("billingSpCurrencyId"), true));
        b.on("POST", "secured/findAvailableBillingPlans", r -> {
            ObjectNode current = s.activeContract(r.customer);
            ArrayNode out = NODES.arrayNode();
            for (JsonNode p : visiblePlans(s, r.customer.get("billingSpCurrencyId").asLong(), true)) {
                if (current == null || current.get("billingPlanId").asLong() != p.get("id").asLong()) out.add(p);
            }
            return out;
        });
        b.on("POST", "secured/findBillingCustomerContracts", r -> contractsOf(s, r.customer));
        b.on("POST", "secured/applyPlanToCustomer", r -> {
            ObjectNode plan = s.plan(r.l("billingPlanId"));
            if (plan == null) return fail("NO_PLAN_WAS_FOUND");
            if (plan.path("requiresVin").asBoolean() && !vinValid(r.s("vinNumber"))) return fail("INVALID_PROPERTY_VALUE");
            String coupon = r.s("couponCode");
            if (coupon != null && s.couponError(s.coupon(coupon), "NEW_CONTRACT") != null) return fail(s.couponError(s.coupon(coupon), "NEW_CONTRACT"));
            ObjectNode current = s.activeContract(r.customer);
            if (current != null) {
                current.put("contractStatus", "CLOSED_AUTOSWAP");
                current.put("endDate", Store.now());
            }
            return s.applyPlan(r.customer, plan.get("id").asLong(), r.s("vinNumber"), coupon);
        });
        b.on("POST", "secured/swapBillingCustomerContract", r -> {
            ObjectNode old = s.contracts.get(r.l("oldContractId"));
            ObjectNode plan = s.plan(r.l("billingPlanId"));
            if (old == null || old.get("customerDetailId").asLong() != s.payingId(r.customer)) return fail("UNREGISTERED_CONTRACT");
            if (plan == null) return fail("NO_PLAN_WAS_FOUND");
            old.put("contractStatus", "CLOSED_AUTOSWAP");
            old.put("endDate", Store.now());
            return s.applyPlan(r.customer, plan.get("id").asLong(), r.s("vinNumber"), r.s("couponCode"));
        });
        b.on("POST", "secured/findEtfForContract", r -> {
            ObjectNode k = s.contracts.get(r.l("billingCustomerContractId"));
            if (k == null || k.get("customerDetailId").asLong() != s.payingId(r.customer)) return fail("UNREGISTERED_CONTRACT");
            return earlyTerminationFee(k);
        });
        b.on("POST", "secured/deleteBillingCustomerPlan", r -> {
            ObjectNode k = s.contracts.get(r.l("billingCustomerContractId"));
            if (k == null || k.get("customerDetailId").asLong() != s.payingId(r.customer)) return fail("UNREGISTERED_CONTRACT");
            BigDecimal fee = earlyTerminationFee(k);
            k.put("contractStatus", "CLOSED_BY_CUSTOMER");
            k.put("endDate", Store.now());
            if (fee.signum() > 0) {
                s.billing(r.customer, s.customers.get(s.payingId(r.customer)), "PENALTIES", s.plan(k.get("billingPlanId").asLong()), null,
                        List.of(s.lineItem("EARLY_TERMINATION_FEE", BigDecimal.ONE, fee, Json.text(r.customer, "currency"), r.customer, null, null)));
            }
            return fee;
        });

        // ------------------------------------------------ payment cards and gateways
        b.on("POST", "secured/findBillingCards", r -> Json.array(s.billingCardsOf(r.customer)));
        b.on("POST", "secured/setBillingCardAsDefault", r -> {
            ObjectNode card = billingCard(s, r, r.l("billingCardId"));
            if (card == null) return fail("CARD_NOT_FOUND");
            for (ObjectNode c : s.billingCardsOf(r.customer)) c.put("isDefault", c == card);
            return true;
        });
        b.on("POST", "secured/updateBillingCard", r -> {
            ObjectNode dto = r.json();
            Long id = Json.lng(dto, "id");
            if (id != null && billingCard(s, r, id) == null) return fail("CARD_NOT_FOUND");
            // the app names a card it edits by its token (it sends no id); a new card is the one its gateway took
            for (ObjectNode c : s.billingCardsOf(r.customer)) if (id == null && c.path("token").asText().equals(Json.text(dto, "token"))) id = c.get("id").asLong();
            String error = id != null ? null : takeGatewayCard(s, dto);
            if (error != null) return fail(error);
            if (id != null) dto.put("id", id);
            return s.saveBillingCard(r.customer, dto);
        });
        b.on("POST", "secured/deleteBillingCard", r -> {
            ObjectNode card = billingCard(s, r, r.l("billingCardId"));
            if (card == null) return fail("CARD_NOT_FOUND");
            card.put("deleted", true);
            card.put("isActive", false);
            if (card.path("isDefault").asBoolean()) {
                card.put("isDefault", false);
                List<ObjectNode> rest = s.billingCardsOf(r.customer);
                if (!rest.isEmpty()) rest.get(0).put("isDefault", true);
            }
            return true;
        });
        b.on("POST", "public/handle3dsRedirect", r -> {
            String reference = r.s("MD") != null ? r.s("MD") : r.s("paymentData");
            ObjectNode d = NODES.objectNode();
            d.put("paymentIdentification", reference != null ? reference : Store.token());
            ObjectNode card = reference == null ? null : s.clearingHouseCards.get(reference);
            if (card != null) d.set("billingCardDto", card);
            return d;
        });
        for (String gateway : new String[] {"ADYEN", "BRAIN_TREE", "STRIPE", "MONERIS"}) {
            b.on("POST", "clearingHouse/" + gateway + "/paymentMethods", r -> Backend.text("application/json", Backend.JSON.writeValueAsString(gatewaySession(s, r, gateway))));
        }
        b.on("POST", "clearingHouse/NETS_NETAXEPT/paymentMethods", r -> {
            ObjectNode d = NODES.objectNode();
            String id = Store.token();
            d.put("transactionId", id);
            d.put("merchantId", "EVD-MERCHANT");
            d.put("redirectUrl", "http://" + b.hostPort() + Backend.PREFIX + "nets/return?transactionId=" + id);
            s.netsTransactions.put(id, d);
            return Backend.text("application/json", Json.write(d));
        });
        b.on("POST", "clearingHouse/{gateway}/checkResponseToken", r -> {
            ObjectNode card = s.clearingHouseCards.get(r.s("guid"));
            if (card == null) return fail("TOKEN_NOT_FOUND");
            ObjectNode d = NODES.objectNode();
            d.set("billingCardDto", card);
            d.put("externalPaymentTransaction", r.s("guid"));
            return d;
        });
        b.on("GET", "clearingHouseIFrame", r -> Backend.text("text/html", ClearingHouse.page(r.s("uid"), r.s("currency"))));
        b.on("POST", "clearingHouseIFrame/form", r -> Backend.text("text/html", ClearingHouse.form(r.s("uid"))));
        b.on("POST", "clearingHouseIFrame/card", r -> {
            ObjectNode card = NODES.objectNode();
            card.put("cardNumber", r.s("cardNumber"));
            card.put("expiryMonth", r.i("expiryMonth"));
            card.put("expiryYear", r.i("expiryYear"));
            card.put("nameOnCard", r.s("nameOnCard"));
            String error = ClearingHouse.cardError(card);
            if (error == null) {
                String digits = r.s("cardNumber").replaceAll("\\D", "");
                card.put("cardNumber", "XXXX XXXX XXXX " + digits.substring(digits.length() - 4));
                card.put("cardType", digits.startsWith("4") ? "VISA" : digits.startsWith("5") ? "MASTERCARD" : "BANKCARD");
                card.put("token", "tok_" + r.s("uid"));
                card.put("managedByExternalGateway", true);
                s.clearingHouseCards.put(r.s("uid"), card);
            }
            return Backend.text("text/html", ClearingHouse.result(r.s("uid"), error));
        });

        // ------------------------------------------------ coupons
        b.on("GET", "public/coupon/validate/{code}/{couponType}/{billingSpCurrencyId}", r -> {
            ObjectNode coupon = s.coupon(r.vars[0]);
            String error = s.couponError(coupon, r.vars[1]);
            if (error == null && coupon.get("billingSpCurrencyId").asLong() != r.var(2)) error = "MISMATCH_CURRENCY";
            return error != null ? fail(error) : coupon;
        });
        b.on("PUT", "secured/coupon/external/{couponCode}", r -> {
            JsonNode value = s.seed.path("externalCoupons").get(r.vars[0].toUpperCase());
            String key = "external:" + r.vars[0].toUpperCase() + ":" + s.payingId(r.customer);
            if (value == null) return fail("COUPON_NOT_FOUND");
            if (s.couponUses.containsKey(key)) return fail("COUPON_EXCEED_MAX_USAGE");
            s.couponUses.put(key, 1);
            s.billing(r.customer, s.customers.get(s.payingId(r.customer)), "CREDITS_AND_DEBITS", null, null,
                    List.of(s.lineItem("AD_HOC_USAGE_CREDIT", BigDecimal.ONE, value.decimalValue().negate(), Json.text(r.customer, "currency"), r.customer, r.vars[0], null)));
            return true;
        });

        // ------------------------------------------------ notifications, smart-charging defaults, issues, landmarks
        b.on("POST", "secured/findUserRequestedEvents", r -> notificationPrefs(s, r.customer));
        b.on("POST", "secured/saveUserRequestedEvent", r -> {
            ArrayNode prefs = notificationPrefs(s, r.customer);
            for (JsonNode in : r.json().path("userRequestedEventDtos")) {
                for (JsonNode p : prefs) {
                    if (p.get("stationEventType").asText().equals(Json.text(in, "stationEventType"))) {
                        for (String f : new String[] {"isEmail", "isSms", "isCellApp"}) if (in.has(f)) ((ObjectNode) p).put(f, in.get(f).asBoolean());
                    }
                }
            }
            return prefs;
        });
        b.on("GET", "secured/defaultChargingPreferences", r -> {
            ObjectNode p = s.defaultPrefs.get(r.customerId());
            return p != null ? p : s.defaultChargingPreferences(r.customer, null);
        });
        b.on("POST", "secured/defaultChargingPreferences", r -> {
            ObjectNode p = s.defaultChargingPreferences(r.customer, null);
            String error = preferencesError(s, r, r.json());
            if (error != null) return fail(error);
            for (String f : new String[] {"batteryInitialSoc", "batteryMaxSoc", "departureHour", "departureMinute", "boostCharging", "customerCarId"}) {
                if (r.json().has(f)) p.set(f, r.json().get(f));
            }
            carCapacity(s, p);
            s.defaultPrefs.put(r.customerId(), p);
            return p;
        });
        b.on("POST", "public/saveIssueDto", r -> {
            ObjectNode issue = Json.copy(r.json());
            if (!issue.hasNonNull("issueType") || !issue.hasNonNull("description")) return fail("INVALID_ISSUE_TYPE");
            long id = s.id();
            issue.put("id", id);
            issue.put("ticketId", "T-" + id);
            issue.put("issueStatus", "NEW");
            issue.put("createdDate", Store.now());
            issue.put("updatedDate", Store.now());
            if (r.customer != null) {
                issue.put("reporterUserId", r.customerId());
                issue.put("reporterUserName", Json.text(r.customer, "email"));
                issue.put("reporterFirstAndLastName", Json.text(r.customer, "firstName") + " " + Json.text(r.customer, "lastName"));
            }
            ObjectNode station = issue.hasNonNull("stationId") ? s.stations.get(issue.get("stationId").asLong()) : null;
            if (station != null) {
                issue.put("stationCaption", Json.text(station, "caption"));
                issue.put("stationIdentityKey", Json.text(station, "identityKey"));
                issue.put("stationAddressAddress1", Store.address(s.siteOf(station)));
                issue.put("stationAddressCity", Json.text(s.siteOf(station), "addressCity"));
            }
            s.issues.put(id, issue);
            return issue;
        });
    }

    // ---------------------------------------------------------------- helpers

    static ObjectNode configuration(Store s) {
        ObjectNode out = NODES.objectNode();
        ObjectNode props = out.putObject("properties");
        Iterator<Map.Entry<String, JsonNode>> types = s.seed.get("configuration").fields();
        while (types.hasNext()) {
            Map.Entry<String, JsonNode> type = types.next();
            ObjectNode map = props.putObject(type.getKey());
            Iterator<Map.Entry<String, JsonNode>> values = type.getValue().fields();
            while (values.hasNext()) {
                Map.Entry<String, JsonNode> v = values.next();
                map.putObject(v.getKey()).put("value", v.getValue().asText()).put("showToDriver", true);
            }
        }
        return out;
    }

    static String passwordError(Store s, String password) {
        int min = s.seed.at("/configuration/APP_SERVER/minPasswordLength").asInt(8);
        if (password == null || password.isEmpty()) return "PASSWORD_IS_EMPTY";
        return password.length() < min ? "VALIDATION_FAILED" : null;
    }

    /** A VIN: 17 characters of digits and capitals without I, O and Q. */
    static boolean vinValid(String vin) {
        return vin != null && vin.matches("[A-HJ-NPR-Z0-9]{17}");
    }

    static final String[] EDITABLE = {"firstName", "lastName", "email", "mobilePhone", "phone1", "gender", "userLocale", "subscribeToEmailUpdates",
            "b2bAccountType", "customerName", "taxCountryId", "vatNumber", "taxOffice", "taxNumber", "profession", "identificationNumber", "externalRegistrationId",
            "billingAddressAddress1", "billingAddressAddress2", "billingAddressHouseNumber", "billingAddressCity", "billingAddressZipCode",
            "billingAddressRegion", "billingAddressMunicipality", "billingAddressCountryId", "billingAddressCountryIso2Code", "billingAddressUsaStateId",
            "billingAddressUsaStateCode", "shippingAddressSameAsBillingAddress", "shippingAddressAddress1", "shippingAddressAddress2",
            "shippingAddressHouseNumber", "shippingAddressCity", "shippingAddressZipCode", "shippingAddressRegion", "shippingAddressCountryId",
            "shippingAddressUsaStateId", "shippingAddressUsaStateCode", "profilePicture"};

    static void copyEditable(JsonNode from, ObjectNode to) {
        for (String f : EDITABLE) if (from.has(f)) to.set(f, from.get(f));
    }

    static List<ObjectNode> views(Store s, List<ObjectNode> customers) {
        List<ObjectNode> out = new ArrayList<>();
        for (ObjectNode c : customers) out.add(s.customerView(c));
        return out;
    }

    /** A customer of the caller's account that the caller may manage (itself, or anyone when it is the manager). */
    static ObjectNode member(Store s, Req r, Long id) {
        ObjectNode m = id == null ? null : s.customers.get(id);
        if (m == null || s.payingId(m) != s.payingId(r.customer) || "DELETED".equals(Json.text(m, "userUserStateUserStatus"))) return null;
        return m == r.customer || r.customer.path("manager").asBoolean() ? m : null;
    }

    static ObjectNode card(Store s, Req r, Long id) {
        ObjectNode card = id == null ? null : s.cards.get(id);
        if (card == null || Store.isDeleted(card)) return null;
        return member(s, r, card.get("customerDetailId").asLong()) != null ? card : null;
    }

    static ObjectNode billingCard(Store s, Req r, Long id) {
        ObjectNode card = id == null ? null : s.billingCards.get(id);
        return card != null && !Store.isDeleted(card) && card.get("customerDetailId").asLong() == s.payingId(r.customer) ? card : null;
    }

    static ObjectNode saveCar(Store s, Req r, ObjectNode car) {
        return saveCar(s, r.json(), r.customer, car);
    }

    static ObjectNode saveCar(Store s, JsonNode in, ObjectNode customer, ObjectNode car) {
        ObjectNode model = null;
        ObjectNode maker = null;
        for (JsonNode m : s.seed.get("carManufacturers")) {
            for (JsonNode cm : m.get("carModelDtos")) {
                if (cm.get("id").asLong() == in.path("carModelId").asLong(-1)) {
                    model = (ObjectNode) cm;
                    maker = (ObjectNode) m;
                }
            }
        }
        if (model == null) return null;
        if (!car.has("id")) {
            car.put("id", s.id());
            s.cars.put(car.get("id").asLong(), car);
        }
        car.put("carModelId", model.get("id").asLong());
        car.put("carModelName", Json.text(model, "name"));
        car.put("carModelManufacturerId", maker.get("id").asLong());
        car.put("carModelManufacturerName", Json.text(maker, "name"));
        car.set("carModelSocketTypes", model.get("socketTypes"));
        car.put("_batteryCapacity", model.path("batteryCapacity").asDouble(60));
        for (String f : new String[] {"carColor", "licensePlateNumber", "year", "description", "isMine", "loggerSerialNumber", "deliveryDate"}) {
            if (in.has(f)) car.set(f, in.get(f));
        }
        car.put("customerDetailId", customer.get("id").asLong());
        car.put("customerDetailFirstName", Json.text(customer, "firstName"));
        car.put("customerDetailLastName", Json.text(customer, "lastName"));
        car.put("memberId", customer.get("id").asLong());
        car.put("memberServiceProviderId", 1);
        return car;
    }

    static ArrayNode contractsOf(Store s, ObjectNode customer) {
        ArrayNode out = NODES.arrayNode();
        for (ObjectNode k : s.contracts.values()) if (k.get("customerDetailId").asLong() == s.payingId(customer)) out.add(k);
        return out;
    }

    /** Leaving a plan before its minimum term costs the plan's exit penalty. */
    static BigDecimal earlyTerminationFee(ObjectNode contract) {
        boolean early = contract.hasNonNull("minimumTermEndDate") && contract.get("minimumTermEndDate").asLong() > Store.now();
        return early ? contract.get("billingPlanExitFromPlanPenaltyAmount").decimalValue() : Store.money(0);
    }

    static ArrayNode visiblePlans(Store s, Long billingSpCurrencyId, boolean registration) {
        ArrayNode out = NODES.arrayNode();
        for (ObjectNode p : s.plans.values()) {
            if (p.path("hiddenFromDriver").asBoolean() || !p.path("active").asBoolean()) continue;
            if (billingSpCurrencyId != null && p.get("billingSpCurrencyId").asLong() != billingSpCurrencyId) continue;
            if (registration ? !p.path("showOnRegistration").asBoolean() : !p.path("showInFilterList").asBoolean()) continue;
            out.add(p);
        }
        return out;
    }

    static void topUp(Store s, ObjectNode customer, BigDecimal amount) {
        s.billing(customer, s.customers.get(s.payingId(customer)), "PAYMENTS_AND_REFUNDS", null, null,
                List.of(s.lineItem("PAYMENT_RECEIVED", BigDecimal.ONE, amount.negate(), Json.text(customer, "currency"), customer, null, null)));
    }

    static ArrayNode notificationPrefs(Store s, ObjectNode customer) {
        return s.notificationPrefs.computeIfAbsent(customer.get("id").asLong(), id -> {
            ArrayNode list = NODES.arrayNode();
            for (JsonNode type : s.seed.get("userRequestedEvents")) {
                ObjectNode e = list.addObject();
                e.put("id", s.id());
                e.put("stationEventType", type.asText());
                e.put("userId", id);
                // the app's mapper reads and writes the DTO's fields (isEmail ...), not bean names
                e.put("isEmail", true);
                e.put("isSms", false);
                e.put("isCellApp", true);
                e.put("isOperatorGui", false);
            }
            return list;
        });
    }

    /** Smart-charging settings: SoC 0..100 with the target above the start, departure a time of day, the car the driver's own. */
    static String preferencesError(Store s, Req r, JsonNode p) {
        int from = p.path("batteryInitialSoc").asInt(25);
        int to = p.path("batteryMaxSoc").asInt(90);
        if (from < 0 || to > 100 || from >= to) return "VALUE_NOT_IN_RANGE";
        if (p.path("departureHour").asInt(0) > 23 || p.path("departureMinute").asInt(0) > 59) return "VALUE_NOT_IN_RANGE";
        Long car = Json.lng(p, "customerCarId");
        if (car != null && (s.cars.get(car) == null || s.cars.get(car).get("customerDetailId").asLong() != r.customerId())) return "CAR_BELONGS_TO_OTHER_USER";
        return null;
    }

    static void carCapacity(Store s, ObjectNode prefs) {
        Long car = Json.lng(prefs, "customerCarId");
        if (car != null && s.cars.containsKey(car)) prefs.put("customerCarBatteryCapacity", s.cars.get(car).path("_batteryCapacity").asDouble(60) * 1000);
    }

    /**
     * A new card as its gateway's side took it, in place of the masked number the app sends: the card the Nets terminal
     * kept under the transaction that is the card's token, or the card that Adyen's drop-in sent as the API's "test_"
     * values (its token). The error that refuses the card (Luhn sum, expiry), or null.
     */
    static String takeGatewayCard(Store s, ObjectNode dto) throws java.io.IOException {
        String token = Json.text(dto, "token");
        ObjectNode card = token == null ? null : s.clearingHouseCards.get(token);
        JsonNode adyen = card == null && token != null && token.startsWith("{") ? Backend.JSON.readTree(token) : NODES.objectNode();
        if (adyen.has("encryptedCardNumber")) {
            String number = adyen.path("encryptedCardNumber").asText().replaceFirst("^test_", "").replaceAll("\\s", "");
            int month = Integer.parseInt("0" + adyen.path("encryptedExpiryMonth").asText().replaceAll("\\D", ""));
            int year = Integer.parseInt("0" + adyen.path("encryptedExpiryYear").asText().replaceAll("\\D", ""));
            if (!NetsTerminal.luhn(number)) return "INVALID_CREDIT_CARD_NUMBER";
            if (NetsTerminal.expired(month, year < 100 ? year + 2000 : year)) return "CREDIT_CARD_IS_EXPIRED";
            card = NODES.objectNode();
            card.put("cardNumber", number);
            card.put("expiryMonth", month);
            card.put("expiryYear", year < 100 ? year + 2000 : year);
        }
        for (String f : new String[] {"cardNumber", "cardType", "expiryMonth", "expiryYear"}) {
            if (card != null && card.hasNonNull(f)) dto.set(f, card.get(f));
        }
        return null;
    }

    /**
     * What the app hands to a gateway SDK: a session made by this server (the gateways' own servers are out of reach).
     * The app reads these replies as a JSON string, so they go out as one.
     */
    static String gatewaySession(Store s, Req r, String gateway) {
        String ref = Store.token();
        ObjectNode card = NODES.objectNode();
        card.put("cardNumber", "XXXX XXXX XXXX XXXX");
        card.put("token", gateway.toLowerCase() + "_" + ref);
        card.put("managedByExternalGateway", true);
        s.clearingHouseCards.put(ref, card);
        switch (gateway) {
            case "STRIPE":
                return "seti_" + ref + "_secret_" + ref.substring(0, 8) + "|cus_" + (r.customer == null ? "guest" : r.customer.get("id").asText()) + "|" + r.s("currency");
            case "ADYEN": {
                ObjectNode methods = NODES.objectNode();
                ObjectNode scheme = methods.putArray("paymentMethods").addObject();
                scheme.put("type", "scheme");
                scheme.put("name", "Cards");
                scheme.putArray("brands").add("visa").add("mc");
                return Json.write(methods);
            }
            case "BRAIN_TREE":
                return BraintreeGateway.clientToken(s.backend, ref);
            default:
                return ref;
        }
    }
}
