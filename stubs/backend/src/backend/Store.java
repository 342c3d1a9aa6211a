package backend;

import static backend.Backend.JSON;
import static backend.Backend.NODES;

import backend.Backend.Json;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * State of the backend stand-in (stubs/backend): the seed data, everything the app creates, and the rules the answers
 * are computed with (prices, running charges, transactions and their billing).
 */
final class Store {

    static final long HOUR = 3_600_000L;
    static final SecureRandom RANDOM = new SecureRandom();

    final Backend backend;
    final ObjectNode seed;
    long nextId = 100_000;
    long nextInvoiceNumber = 2025_000_001L;

    final Map<Long, ObjectNode> customers = new LinkedHashMap<>();
    final Map<String, Long> sessions = new HashMap<>();
    final Map<String, Long> rememberTokens = new HashMap<>();
    final Map<Long, ObjectNode> sites = new LinkedHashMap<>();
    final Map<Long, ObjectNode> stations = new LinkedHashMap<>();
    final Map<Long, ObjectNode> sockets = new LinkedHashMap<>();
    final Map<Long, ObjectNode> plans = new LinkedHashMap<>();
    final Map<Long, Charge> charges = new LinkedHashMap<>();
    final List<ObjectNode> transactions = new ArrayList<>();
    final Map<Long, ObjectNode> billingTransactions = new LinkedHashMap<>();
    final Map<Long, ObjectNode> cards = new LinkedHashMap<>();
    final Map<Long, ObjectNode> billingCards = new LinkedHashMap<>();
    final Map<Long, ObjectNode> cars = new LinkedHashMap<>();
    final Map<Long, ObjectNode> contracts = new LinkedHashMap<>();
    final Map<Long, ObjectNode> wallets = new HashMap<>();
    final Map<Long, ObjectNode> landmarks = new LinkedHashMap<>();
    final Map<Long, ObjectNode> reservations = new LinkedHashMap<>();
    final Map<Long, ObjectNode> issues = new LinkedHashMap<>();
    final Map<Long, Set<Long>> favorites = new HashMap<>();
    final Map<Long, LinkedList<Long>> recents = new HashMap<>();
    final Map<Long, ArrayNode> notificationPrefs = new HashMap<>();
    final Map<Long, ObjectNode> defaultPrefs = new HashMap<>();
    final Map<Long, Set<Long>> notifyMe = new HashMap<>();
    final Map<Long, Set<Long>> hiddenBanners = new HashMap<>();
    final Map<Long, List<int[]>> ratings = new HashMap<>();
    final Map<String, Integer> couponUses = new HashMap<>();
    final Map<String, ObjectNode> clearingHouseCards = new HashMap<>();
    /** Nets transactions registered for card tokenisation, by transaction id: merchant and return address. */
    final Map<String, ObjectNode> netsTransactions = new HashMap<>();

    Store(Backend backend) throws IOException {
        this.backend = backend;
        this.seed = (ObjectNode) JSON.readTree(seedFile());
        for (JsonNode p : seed.get("billingPlans")) plans.put(p.get("id").asLong(), (ObjectNode) p);
        for (JsonNode s : seed.get("sites")) {
            ObjectNode site = (ObjectNode) s;
            sites.put(site.get("siteId").asLong(), site);
            for (JsonNode st : site.get("stations")) {
                ObjectNode station = (ObjectNode) st;
                station.put("_siteId", site.get("siteId").asLong());
                stations.put(station.get("id").asLong(), station);
                for (JsonNode so : station.get("sockets")) {
                    ((ObjectNode) so).put("_stationId", station.get("id").asLong());
                    ((ObjectNode) so).put("_changedOn", System.currentTimeMillis());
                    sockets.put(so.get("id").asLong(), (ObjectNode) so);
                }
            }
        }
    }

    /** stubs/backend/seed.json, found from the working directory (the repo root or build/app) upwards. */
    static File seedFile() {
        for (File dir = new File(System.getProperty("user.dir")).getAbsoluteFile(); dir != null; dir = dir.getParentFile()) {
            File f = new File(dir, "stubs/backend/seed.json");
            if (f.isFile()) return f;
        }
        throw new IllegalStateException("stubs/backend/seed.json not found above " + System.getProperty("user.dir"));
    }

    long id() {
        return nextId++;
    }

    static long now() {
        return System.currentTimeMillis();
    }

    static BigDecimal money(double v) {
        return BigDecimal.valueOf(v).setScale(2, RoundingMode.HALF_UP);
    }

    static String token() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    // ---------------------------------------------------------------- customers

    ObjectNode customerByEmail(String email) {
        if (email == null) return null;
        for (ObjectNode c : customers.values()) {
            if (email.trim().equalsIgnoreCase(Json.text(c, "email")) && !"DELETED".equals(Json.text(c, "userUserStateUserStatus"))) {
                return c;
            }
        }
        return null;
    }

    ObjectNode findCustomer(String field, String value) {
        if (value == null) return null;
        for (ObjectNode c : customers.values()) if (value.equals(Json.text(c, field))) return c;
        return null;
    }

    boolean canLogIn(ObjectNode c) {
        return c != null && "ACTIVE".equals(Json.text(c, "userUserStateUserStatus"));
    }

    long payingId(ObjectNode c) {
        Long p = Json.lng(c, "payingCustomerId");
        return p != null ? p : c.get("id").asLong();
    }

    /** All customers of the account that pays for {@code c}: the paying customer and its members. */
    List<ObjectNode> account(ObjectNode c) {
        long paying = payingId(c);
        List<ObjectNode> out = new ArrayList<>();
        for (ObjectNode m : customers.values()) {
            if (payingId(m) == paying && !"DELETED".equals(Json.text(m, "userUserStateUserStatus"))) out.add(m);
        }
        return out;
    }

    /**
     * Creates a customer from a CustomerDetailDto (registration or member invitation): status, guid, activation
     * code, a virtual card for starting charges from the app, and consent dates.
     */
    ObjectNode createCustomer(ObjectNode detail, Long payingCustomerId, String status) {
        long id = id();
        ObjectNode c = Json.copy(detail);
        c.put("id", id);
        c.remove("userPassword");
        c.put("_password", Json.text(detail, "userPassword"));
        c.put("guid", token());
        c.put("memberId", id);
        if (payingCustomerId == null) {
            // An account holder pays for itself: the app reads a null paying customer id so (isNonPayingCustomer).
            c.remove("payingCustomerId");
            c.put("manager", true);
            c.put("memberRole", "PRIMARY_MEMBER");
        } else {
            c.put("payingCustomerId", payingCustomerId);
            c.put("manager", false);
            c.put("memberRole", "MEMBER");
        }
        c.put("userUserStateUserStatus", status);
        if (!c.hasNonNull("currency")) c.put("currency", "CZK");
        if (!c.hasNonNull("billingSpCurrencyId")) c.put("billingSpCurrencyId", currencyId(Json.text(c, "currency")));
        if (!c.hasNonNull("userLocale")) c.put("userLocale", "en");
        if (!c.hasNonNull("shippingAddressSameAsBillingAddress")) c.put("shippingAddressSameAsBillingAddress", true);
        c.put("userAcceptedTermsAndConditions", true);
        c.put("userModifiedTermsAndConditionsDate", now());
        c.put("needToReApproveConsentTypes", false);
        c.put("needToReApproveConsentByPayingEntity", false);
        c.put("_activationCode", String.format("%06d", RANDOM.nextInt(1_000_000)));
        c.put("_createdOn", now());
        customers.put(id, c);
        ObjectNode card = NODES.objectNode();
        card.put("cardType", "VIRTUAL");
        card.put("formFactor", "NONE");
        card.put("cardStatus", "ACTIVE");
        card.put("system", true);
        addCard(c, card);
        return c;
    }

    long currencyId(String currency) {
        for (JsonNode cur : seed.get("currencies")) if (cur.get("currency").asText().equals(currency)) return cur.get("id").asLong();
        return seed.get("currencies").get(0).get("id").asLong();
    }

    ObjectNode globalPrices(long billingSpCurrencyId) {
        for (JsonNode g : seed.get("globalPrices")) if (g.get("billingSpCurrencyId").asLong() == billingSpCurrencyId) return (ObjectNode) g;
        return (ObjectNode) seed.get("globalPrices").get(0);
    }

    /** A registered, active customer on the default plan with a default payment card (tests and the start). */
    ObjectNode seedCustomer(String email, String password) {
        return seedCustomer(email, password, "CZK");
    }

    /** A seeded customer paying in the given currency, on that currency's default plan. */
    ObjectNode seedCustomer(String email, String password, String currency) {
        ObjectNode detail = NODES.objectNode();
        detail.put("email", email);
        detail.put("currency", currency);
        detail.put("userPassword", password);
        detail.put("firstName", "Test");
        detail.put("lastName", "Driver");
        detail.put("mobilePhone", "+420600000000");
        detail.put("billingAddressAddress1", "Národní");
        detail.put("billingAddressHouseNumber", "10");
        detail.put("billingAddressCity", "Praha");
        detail.put("billingAddressZipCode", "11000");
        detail.put("billingAddressCountryId", 1);
        detail.put("billingAddressCountryIso2Code", "CZ");
        ObjectNode c = createCustomer(detail, null, "ACTIVE");
        applyPlan(c, globalPrices(c.get("billingSpCurrencyId").asLong()).get("defaultBillingPlanId").asLong(), null, null);
        ObjectNode card = NODES.objectNode();
        card.put("cardNumber", "4111111111111111");
        card.put("cardType", "VISA");
        card.put("expiryMonth", 12);
        card.put("expiryYear", Calendar.getInstance().get(Calendar.YEAR) + 3);
        card.put("nameOnCard", "Test Driver");
        saveBillingCard(c, card);
        return c;
    }

    /** CustomerDetailDto as the app reads it: the stored fields plus its cards and cars. */
    ObjectNode customerView(ObjectNode c) {
        ObjectNode v = Json.copy(c);
        long id = c.get("id").asLong();
        ArrayNode cs = v.putArray("cards");
        for (ObjectNode card : cards.values()) if (card.get("customerDetailId").asLong() == id && !isDeleted(card)) cs.add(card);
        ArrayNode cc = v.putArray("customerCars");
        for (ObjectNode car : cars.values()) if (car.get("customerDetailId").asLong() == id) cc.add(car);
        // a business account keeps the name saved for it; a person's is the first and last name
        if (!c.path("b2bAccountType").asBoolean()) v.put("customerName", Json.text(c, "firstName") + " " + Json.text(c, "lastName"));
        v.put("emailInvitationStatus", c.hasNonNull("_inviteToken") ? "WAITING_FOR_APPROVAL" : "APPROVAL");
        return v;
    }

    /** SimpleUserDto of a login. */
    ObjectNode simpleUser(ObjectNode c) {
        ObjectNode u = NODES.objectNode();
        u.put("id", c.get("id").asLong());
        u.put("name", Json.text(c, "email"));
        u.put("locale", Json.text(c, "userLocale"));
        u.put("serviceProviderId", 1);
        u.put("serviceProviderName", seed.at("/serviceProvider/name").asText());
        u.put("serviceProviderDefaultLocale", "en");
        u.put("confirmsReceiptEmail", true);
        u.putArray("roles").add("ROLE_DRIVER");
        u.set("businessModelDto", customerView(c));
        return u;
    }

    // ---------------------------------------------------------------- cards, cars, wallet, contracts

    static boolean isDeleted(ObjectNode n) {
        return n.path("deleted").asBoolean(false);
    }

    ObjectNode addCard(ObjectNode customer, ObjectNode card) {
        long id = id();
        card.put("id", id);
        if (!card.hasNonNull("cardNumber")) card.put("cardNumber", String.format("EVD%013d", id));
        if (!card.hasNonNull("visibleNumber")) card.put("visibleNumber", card.get("cardNumber").asText().substring(card.get("cardNumber").asText().length() - 8));
        card.put("customerDetailId", customer.get("id").asLong());
        card.put("customerDetailMemberId", customer.get("id").asLong());
        card.put("customerDetailFirstName", Json.text(customer, "firstName"));
        card.put("customerDetailLastName", Json.text(customer, "lastName"));
        card.put("serviceProviderId", 1);
        card.put("serviceProviderName", seed.at("/serviceProvider/name").asText());
        card.put("createdOn", now());
        cards.put(id, card);
        return card;
    }

    ObjectNode wallet(ObjectNode customer) {
        long paying = payingId(customer);
        ObjectNode w = wallets.get(paying);
        if (w == null) {
            ObjectNode payer = customers.get(paying);
            w = NODES.objectNode();
            w.put("id", id());
            w.put("accountNumber", (int) (paying % 1_000_000) + 1_000_000);
            w.put("currency", Json.text(payer, "currency"));
            w.put("billingSpCurrencyId", payer.get("billingSpCurrencyId").asLong());
            w.put("customerDetailId", paying);
            w.put("customerDetailFirstName", Json.text(payer, "firstName"));
            w.put("customerDetailLastName", Json.text(payer, "lastName"));
            w.put("customerDetailMobilePhone", Json.text(payer, "mobilePhone"));
            w.put("accountBalance", money(0));
            w.put("currentCreditOnAllAccount", money(0));
            w.put("autoCharge", false);
            w.put("anniversaryDay", Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
            ObjectNode prices = globalPrices(payer.get("billingSpCurrencyId").asLong());
            w.put("monthlyCreditLimit", money(prices.path("monthlyCreditLimitDefault").asDouble()));
            w.put("usedMonthlyCreditLimit", money(0));
            w.put("serviceProviderId", 1);
            w.put("createdOn", now());
            wallets.put(paying, w);
        }
        ObjectNode plan = planOf(customer);
        w.put("lastCalculatedBalanceType", Json.text(plan, "balanceType"));
        w.put("haveActiveMonthlyUsageContract", "SUBSCRIPTION_FEE".equals(plan.at("/billingPlanProducts/0/billingProductType").asText()));
        return w;
    }

    void changeBalance(ObjectNode customer, BigDecimal delta) {
        ObjectNode w = wallet(customer);
        w.put("accountBalance", w.get("accountBalance").decimalValue().add(delta).setScale(2, RoundingMode.HALF_UP));
        w.put("currentCreditOnAllAccount", w.get("accountBalance").decimalValue());
    }

    List<ObjectNode> billingCardsOf(ObjectNode customer) {
        long paying = payingId(customer);
        List<ObjectNode> out = new ArrayList<>();
        for (ObjectNode b : billingCards.values()) if (b.get("customerDetailId").asLong() == paying && !isDeleted(b)) out.add(b);
        return out;
    }

    boolean hasValidPaymentMethod(ObjectNode customer) {
        for (ObjectNode b : billingCardsOf(customer)) if (b.path("isActive").asBoolean(true) && !b.path("isExpired").asBoolean(false)) return true;
        return false;
    }

    /** Stores a payment card (only its last digits and a token are kept); the first card of an account is its default. */
    ObjectNode saveBillingCard(ObjectNode customer, ObjectNode dto) {
        long paying = payingId(customer);
        Long id = Json.lng(dto, "id");
        ObjectNode card = id != null ? billingCards.get(id) : null;
        if (card == null) {
            card = NODES.objectNode();
            card.put("id", id());
            card.put("createdOn", now());
            card.put("isDefault", billingCardsOf(customer).isEmpty());
            billingCards.put(card.get("id").asLong(), card);
        }
        for (String f : new String[] {"cardType", "expiryMonth", "expiryYear", "nameOnCard", "billingAddressAddress1", "billingAddressCity",
                "billingAddressZipCode", "billingAddressCountryIso2Code", "paymentMethodType", "managedByExternalGateway", "taxNumber", "vatNumber"}) {
            if (dto.hasNonNull(f)) card.set(f, dto.get(f));
        }
        String number = Json.text(dto, "cardNumber");
        if (number != null && number.replaceAll("\\D", "").length() >= 4) {
            String digits = number.replaceAll("\\D", "");
            card.put("cardNumber", "XXXX XXXX XXXX " + digits.substring(digits.length() - 4));
            if (!card.hasNonNull("cardType")) card.put("cardType", digits.startsWith("4") ? "VISA" : digits.startsWith("5") ? "MASTERCARD" : "BANKCARD");
        } else if (!card.hasNonNull("cardNumber")) {
            card.put("cardNumber", number != null ? number : "XXXX XXXX XXXX XXXX");
        }
        card.put("token", Json.text(dto, "token") != null ? Json.text(dto, "token") : "tok_" + card.get("id").asText());
        card.put("customerDetailId", paying);
        ObjectNode payer = customers.get(paying);
        card.put("customerDetailFirstName", Json.text(payer, "firstName"));
        card.put("customerDetailLastName", Json.text(payer, "lastName"));
        card.put("customerDetailEmail", Json.text(payer, "email"));
        card.put("isActive", true);
        int year = card.path("expiryYear").asInt(9999);
        int month = card.path("expiryMonth").asInt(12);
        Calendar cal = Calendar.getInstance();
        card.put("isExpired", year < cal.get(Calendar.YEAR) || (year == cal.get(Calendar.YEAR) && month < cal.get(Calendar.MONTH) + 1));
        card.put("activeDate", now());
        if (!card.hasNonNull("paymentMethodType")) card.put("paymentMethodType", "CREDIT_CARD");
        return card;
    }

    ObjectNode plan(Long id) {
        return id == null ? null : plans.get(id);
    }

    ObjectNode activeContract(ObjectNode customer) {
        if (customer == null) return null;
        long paying = payingId(customer);
        for (ObjectNode k : contracts.values()) {
            if (k.get("customerDetailId").asLong() == paying && "ACTIVE".equals(Json.text(k, "contractStatus"))) return k;
        }
        return null;
    }

    /** The plan a customer charges on: its active contract's, else its currency's default plan. */
    ObjectNode planOf(ObjectNode customer) {
        ObjectNode k = activeContract(customer);
        if (k != null) return plans.get(k.get("billingPlanId").asLong());
        long currency = customer == null ? seed.at("/currencies/0/id").asLong() : customer.get("billingSpCurrencyId").asLong();
        return plans.get(globalPrices(currency).get("defaultBillingPlanId").asLong());
    }

    /** Contracts the customer to a plan; a plan with a fee bills it at once. */
    ObjectNode applyPlan(ObjectNode customer, long planId, String vin, String couponCode) {
        ObjectNode plan = plans.get(planId);
        long paying = payingId(customer);
        ObjectNode k = NODES.objectNode();
        long id = id();
        k.put("id", id);
        k.put("customerDetailId", paying);
        k.put("contractId", "C-" + id);
        k.put("contractStatus", "ACTIVE");
        k.put("activationDate", now());
        if (plan.hasNonNull("planTerm")) k.put("minimumTermEndDate", now() + plan.get("planTerm").asLong() * 30 * 24 * HOUR);
        k.put("billingPlanId", planId);
        k.put("billingPlanDisplayCode", Json.text(plan, "displayCode"));
        k.put("billingPlanBalanceType", Json.text(plan, "balanceType"));
        k.put("billingPlanAllowSelectionWithoutPaymentMethod", plan.path("allowSelectionWithoutPaymentMethod").asBoolean());
        k.put("billingPlanExitFromPlanPenaltyAmount", money(plan.path("_exitPenalty").asDouble()));
        k.put("externalTermsAndConditionsURL", Json.text(plan, "termsAndConditionsMobileLink"));
        k.put("inherited", false);
        if (vin != null) k.put("vinVin", vin);
        if (couponCode != null) k.put("couponCode", couponCode);
        k.put("createdOn", now());
        ArrayNode products = k.putArray("billingCustomerContractProductDtos");
        for (JsonNode p : plan.get("billingPlanProducts")) {
            ObjectNode cp = products.addObject();
            cp.put("billingCustomerContractId", id);
            cp.put("billingPlanProductId", p.get("id").asLong());
            cp.put("billingPlanProductBillingProductType", Json.text(p, "billingProductType"));
            cp.put("billingPlanProductBillingPlanId", planId);
            cp.put("billingPlanProductPaymentTerm", "SUBSCRIPTION_FEE".equals(Json.text(p, "billingProductType")) ? "MONTHLY" : "EVERY_USAGE");
            cp.put("billingPlanProductPrice", p.get("price").decimalValue());
            cp.put("customerId", paying);
            cp.put("billingCustomerContractActivationDate", now());
            cp.put("nextBillingDate", now() + 30 * 24 * HOUR);
            if (couponCode != null) cp.put("couponCode", couponCode);
            cp.set("billingPlanProductTariffDtosMap", tariffMap(plan));
        }
        contracts.put(id, k);
        BigDecimal fee = BigDecimal.ZERO;
        for (JsonNode p : plan.get("billingPlanProducts")) fee = fee.add(p.get("price").decimalValue());
        if (fee.signum() > 0) {
            ObjectNode coupon = couponCode == null ? null : coupon(couponCode);
            BigDecimal discount = coupon == null ? BigDecimal.ZERO : discount(coupon, fee);
            billing(customers.get(paying), customers.get(paying), "SUBSCRIPTION_FEES", plan, null,
                    List.of(lineItem("SUBSCRIPTION_FEE", BigDecimal.ONE, fee, Json.text(plan, "currency"), customer, couponCode, discount)));
        }
        return k;
    }

    /** The contract's tariff map: keys are JSON BillingPlanProductTariffKey texts, as the app's key deserializer reads them. */
    ObjectNode tariffMap(ObjectNode plan) {
        ObjectNode map = NODES.objectNode();
        for (String type : iterable(seed.get("socketTypes"))) {
            for (JsonNode sp : seed.get("chargingSpeeds")) {
                String speed = sp.get("chargingSpeed").asText();
                ObjectNode t = tariff(plan, speed);
                ObjectNode d = NODES.objectNode();
                d.put("billingTariffCode", Json.text(plan, "planCode") + "-" + speed);
                d.put("billingTariffName", Json.text(plan, "name") + " " + speed);
                d.put("billingTariffCurrency", Json.text(plan, "currency"));
                d.put("billingTariffFirstLevelPeriodKWHRate", t.get("kwh").decimalValue());
                d.put("billingTariffFirstLevelPeriodMinuteRate", t.get("minute").decimalValue());
                d.put("billingTariffTransactionFee", t.get("fee").decimalValue());
                d.put("billingTariffOvertimePenalty", money(plan.path("_overtimePenalty").asDouble()));
                d.put("billingTariffMaxChargeTime", plan.path("_maxChargeTime").floatValue());
                d.put("chargingSpeed", speed);
                d.put("socketType", type);
                map.putArray("{\"chargingSpeed\":\"" + speed + "\",\"socketType\":\"" + type + "\"}").add(d);
            }
        }
        return map;
    }

    static List<String> iterable(JsonNode array) {
        List<String> out = new ArrayList<>();
        for (JsonNode n : array) out.add(n.asText());
        return out;
    }

    ObjectNode coupon(String code) {
        for (JsonNode c : seed.get("coupons")) if (c.get("code").asText().equalsIgnoreCase(code)) return (ObjectNode) c;
        return null;
    }

    /** Why a coupon can't be used (an ErrorType name), or null when it can. */
    String couponError(ObjectNode coupon, String type) {
        if (coupon == null || (type != null && !type.equals(Json.text(coupon, "couponType")))) return "COUPON_NOT_FOUND";
        if (coupon.path("expirationDate").asLong(Long.MAX_VALUE) < now()) return "COUPON_EXPIRED";
        if (couponUses.getOrDefault(coupon.get("code").asText(), 0) >= coupon.path("maxUsage").asInt(Integer.MAX_VALUE)) return "COUPON_EXCEED_MAX_USAGE";
        return null;
    }

    BigDecimal discount(ObjectNode coupon, BigDecimal amount) {
        BigDecimal d = "RATE".equals(Json.text(coupon, "couponDiscountType"))
                ? amount.multiply(coupon.get("discount").decimalValue()).divide(BigDecimal.valueOf(100), 2, RoundingMode.HALF_UP)
                : coupon.get("discount").decimalValue();
        couponUses.merge(coupon.get("code").asText(), 1, Integer::sum);
        return d.min(amount).setScale(2, RoundingMode.HALF_UP);
    }

    // ---------------------------------------------------------------- prices

    /** The plan's tariff for a charging speed: kwh, minute and fee rates. */
    ObjectNode tariff(ObjectNode plan, String speed) {
        JsonNode t = plan.path("_tariffs").get(speed);
        return (ObjectNode) (t != null ? t : plan.path("_tariffs").elements().next());
    }

    String speedOf(double kw) {
        String speed = "SLOW";
        for (JsonNode sp : seed.get("chargingSpeeds")) if (kw >= sp.get("minKwh").asDouble()) speed = sp.get("chargingSpeed").asText();
        return speed;
    }

    static boolean isDc(ObjectNode socket) {
        String type = Json.text(socket, "socketType");
        return type.contains("COMBO") || type.contains("CHADEMO") || type.equals("NACS");
    }

    boolean planAppliesTo(ObjectNode plan, ObjectNode station) {
        JsonNode owners = plan.get("_ownerIds");
        return owners == null || Json.allows(owners, sites.get(station.get("_siteId").asLong()).get("stationOwnerId").asText());
    }

    /** The plan whose prices a viewer sees: the one asked for, else the customer's. */
    ObjectNode viewPlan(Long planId, ObjectNode customer) {
        ObjectNode p = plan(planId);
        return p != null ? p : planOf(customer);
    }

    ObjectNode socketPrice(ObjectNode socket, ObjectNode plan) {
        ObjectNode t = tariff(plan, speedOf(socket.get("maximumPower").asDouble()));
        ObjectNode p = NODES.objectNode();
        p.put("id", socket.get("id").asLong() * 1000 + plan.get("id").asLong());
        p.put("stationSocketId", socket.get("id").asLong());
        p.put("stationId", socket.get("_stationId").asLong());
        p.put("billingPlanId", plan.get("id").asLong());
        p.put("currency", Json.text(plan, "currency"));
        p.put("billingSpCurrencyId", plan.get("billingSpCurrencyId").asLong());
        p.put("billingSpCurrencyCurrency", Json.text(plan, "currency"));
        p.put("chargingSpeed", speedOf(socket.get("maximumPower").asDouble()));
        p.put("socketType", Json.text(socket, "socketType"));
        p.put("kwhPrice", t.get("kwh").decimalValue());
        p.put("minutePrice", t.get("minute").decimalValue());
        p.put("hourlyPrice", t.get("minute").decimalValue().multiply(BigDecimal.valueOf(60)));
        p.put("transactionFee", t.get("fee").decimalValue());
        p.put("fixPrice", BigDecimal.ZERO);
        p.put("firstPeriodFreeTime", 0);
        p.put("futureReservationFee", seed.get("futureReservationFee").decimalValue());
        p.put("displayDescription", t.get("kwh").decimalValue() + " " + Json.text(plan, "currency") + "/kWh");
        return p;
    }

    // ---------------------------------------------------------------- stations and sites

    ObjectNode siteOf(ObjectNode station) {
        return sites.get(station.get("_siteId").asLong());
    }

    ObjectNode stationOf(ObjectNode socket) {
        return stations.get(socket.get("_stationId").asLong());
    }

    List<ObjectNode> socketsOf(ObjectNode station) {
        List<ObjectNode> out = new ArrayList<>();
        for (JsonNode s : station.get("sockets")) out.add((ObjectNode) s);
        return out;
    }

    List<ObjectNode> stationsOf(ObjectNode site) {
        List<ObjectNode> out = new ArrayList<>();
        for (JsonNode s : site.get("stations")) out.add((ObjectNode) s);
        return out;
    }

    static String status(ObjectNode socket) {
        return Json.text(socket, "status");
    }

    /** A station's status from its sockets: available if any is, else occupied if any is in use, else the first one's. */
    String stationStatus(ObjectNode station) {
        boolean inUse = false;
        for (ObjectNode s : socketsOf(station)) {
            if ("AVAILABLE".equals(status(s))) return "AVAILABLE";
            if (List.of("CHARGING", "RESERVED", "PREPARING", "FINISHING", "PAUSED").contains(status(s))) inUse = true;
        }
        return inUse ? "OCCUPIED" : status(socketsOf(station).get(0));
    }

    String siteStatus(ObjectNode site) {
        String out = null;
        for (ObjectNode st : stationsOf(site)) {
            String s = stationStatus(st);
            if (s.equals("AVAILABLE")) return s;
            if (out == null || s.equals("OCCUPIED")) out = s;
        }
        return out;
    }

    ObjectNode activeReservation(ObjectNode socket) {
        for (ObjectNode r : reservations.values()) {
            if (r.get("stationSocketId").asLong() == socket.get("id").asLong() && "ACTIVE".equals(Json.text(r, "reservationStatus"))) return r;
        }
        return null;
    }

    ObjectNode socketDto(ObjectNode socket, ObjectNode customer, ObjectNode plan) {
        ObjectNode station = stationOf(socket);
        ObjectNode site = siteOf(station);
        double kw = socket.get("maximumPower").asDouble();
        ObjectNode d = NODES.objectNode();
        d.put("id", socket.get("id").asLong());
        d.put("name", Json.text(socket, "name"));
        d.put("identityKey", Json.text(socket, "identityKey"));
        d.put("qrCode", Json.text(socket, "identityKey"));
        d.put("serialNumber", "SN-" + socket.get("id").asText());
        d.put("socketStatusId", status(socket));
        d.put("chargingSpeedId", speedOf(kw));
        d.put("calculatedChargingSpeed", speedOf(kw));
        d.put("maximumPower", (float) kw);
        d.put("maxCurrent", BigDecimal.valueOf(isDc(socket) ? 400 : 32));
        d.put("stationModelSocketId", socket.get("id").asLong());
        d.put("stationModelSocketMaximumPower", (float) kw);
        d.put("stationModelSocketSocketTypeId", Json.text(socket, "socketType"));
        d.put("stationModelSocketPlacement", Json.text(socket, "placement"));
        d.put("stationModelSocketChargingMode", isDc(socket) ? "MODE4" : "MODE3");
        d.put("hasTeslaAdapter", station.path("hasTeslaAdapter").asBoolean(false));
        boolean managed = site.path("isManaged").asBoolean();
        d.put("reservable", managed);
        d.put("reserveNow", managed && plan.path("allowReserveNow").asBoolean());
        d.put("futureReservation", managed && plan.path("allowReserveByDate").asBoolean());
        d.put("adHocReservation", managed);
        ObjectNode reservation = activeReservation(socket);
        d.put("reserved", reservation != null);
        if (reservation != null) d.put("reservedCustomerDetailId", reservation.get("customerDetailId").asLong());
        Charge charge = charges.get(socket.get("id").asLong());
        if (charge != null) {
            d.put("chargeTransactionStartTime", charge.start);
            d.put("customerIdentifier", charge.identifier());
        }
        d.put("inMaintenance", false);
        d.put("blocked", false);
        d.put("rfidCardEnrollmentPending", socket.path("_enrollmentFor").isNumber());
        if (socket.path("_enrollmentFor").isNumber()) d.put("rfidCardEnrollmentPendingCustomerId", socket.get("_enrollmentFor").asLong());
        d.put("showExternalCoupons", socket.path("showExternalCoupons").asBoolean());
        d.put("stationId", station.get("id").asLong());
        d.put("stationCaption", Json.text(station, "caption"));
        d.put("stationDescription", Json.text(station, "stationModelName"));
        d.put("stationIdentityKey", Json.text(station, "identityKey"));
        d.put("stationSerialNumber", "SN-" + station.get("id").asText());
        d.put("stationLatitude", site.get("latitude").decimalValue());
        d.put("stationLongitude", site.get("longitude").decimalValue());
        d.put("stationAddressAddress1", address(site));
        d.put("stationAddressCity", Json.text(site, "addressCity"));
        d.put("stationLocationTypeId", Json.text(site, "locationTypeId"));
        d.put("siteDisplayName", Json.text(site, "displayName"));
        d.put("stationIsManaged", managed);
        d.put("stationStationStatusId", stationStatus(station));
        d.put("stationStationAccessLevelId", Json.text(site, "siteAccessLevel"));
        d.put("stationOwnerId", site.get("stationOwnerId").asLong());
        d.put("stationOffline", false);
        d.put("stationDisabled", false);
        d.put("stationInMaintenance", false);
        d.put("stationAccessDoorStatusId", site.path("hasGate").asBoolean() ? "CLOSED" : "UNKNOWN");
        ObjectNode price = socketPrice(socket, plan);
        d.putArray("socketPrices").add(price);
        d.put("socketTariff", price.get("displayDescription").asText());
        return d;
    }

    static String address(ObjectNode site) {
        String house = Json.text(site, "houseNumber");
        return Json.text(site, "addressAddress1") + (house == null || house.isEmpty() ? "" : " " + house);
    }

    ObjectNode stationOwner(long id) {
        for (JsonNode o : seed.get("stationOwners")) if (o.get("id").asLong() == id) return (ObjectNode) o;
        return null;
    }

    ObjectNode stationDto(ObjectNode station, ObjectNode customer, ObjectNode plan) {
        ObjectNode site = siteOf(station);
        ObjectNode owner = stationOwner(site.get("stationOwnerId").asLong());
        long id = station.get("id").asLong();
        ObjectNode d = NODES.objectNode();
        d.put("id", id);
        d.put("caption", Json.text(station, "caption"));
        d.put("description", Json.text(station, "stationModelName") + ", " + Json.text(site, "displayName"));
        d.put("identityKey", Json.text(station, "identityKey"));
        d.put("qrCode", Json.text(station, "identityKey"));
        d.put("latitude", site.get("latitude").decimalValue());
        d.put("longitude", site.get("longitude").decimalValue());
        d.put("locationTypeId", Json.text(site, "locationTypeId"));
        d.put("isManaged", site.path("isManaged").asBoolean());
        d.put("stationStatusId", stationStatus(station));
        d.put("stationAccessLevelId", Json.text(site, "siteAccessLevel"));
        d.put("accessDoorStatusId", site.path("hasGate").asBoolean() ? "CLOSED" : "UNKNOWN");
        d.put("offline", false);
        d.put("inMaintenance", false);
        d.put("stationDoesNotCommunicate", false);
        for (String image : new String[] {"picture1", "picture2", "map1", "map2", "stationModelInstructionsVideoUrl"}) {
            if (station.hasNonNull(image)) d.put(image, Json.text(station, image));
        }
        d.put("notesForDriver", Json.text(station, "notesForDriver"));
        d.put("stationModelName", Json.text(station, "stationModelName"));
        d.put("addressAddress1", Json.text(site, "addressAddress1"));
        d.put("addressHouseNumber", Json.text(site, "houseNumber"));
        d.put("addressCity", Json.text(site, "addressCity"));
        d.put("addressZipCode", Json.text(site, "addressZipCode"));
        d.put("addressRegion", Json.text(site, "addressRegion"));
        d.put("addressCountryName", Json.text(site, "addressCountryName"));
        d.put("addressCountryIso2Code", Json.text(site, "addressCountryIso2Code"));
        d.put("siteId", site.get("siteId").asLong());
        if (station.has("propertyId")) d.put("propertyId", station.get("propertyId").asLong());
        d.put("siteName", Json.text(site, "displayName"));
        d.put("siteDisplayName", Json.text(site, "displayName"));
        d.put("siteStationAccessLevel", Json.text(site, "siteAccessLevel"));
        d.put("siteHasGate", site.path("hasGate").asBoolean());
        d.put("stationOwnerId", owner.get("id").asLong());
        d.put("stationOwnerName", Json.text(owner, "stationOwnerName"));
        d.put("stationOwnerDefaultDriverPlanId", owner.get("_defaultPlanId").asLong());
        d.put("chargerHostLogo", Json.text(owner, "_logo"));
        double top = 0;
        ArrayNode socks = d.putArray("stationSockets");
        boolean anyAvailable = false;
        for (ObjectNode s : socketsOf(station)) {
            socks.add(socketDto(s, customer, plan));
            top = Math.max(top, s.get("maximumPower").asDouble());
            anyAvailable |= "AVAILABLE".equals(status(s));
        }
        d.put("chargingSpeedId", speedOf(top));
        ArrayNode res = d.putArray("stationReservations");
        for (ObjectNode r : reservations.values()) {
            if (r.get("stationId").asLong() == id && List.of("ACTIVE", "FUTURE").contains(Json.text(r, "reservationStatus"))) res.add(r);
        }
        ArrayNode hours = d.putArray("openingTimes");
        if (!station.path("openAllDay").asBoolean(true)) {
            for (String day : List.of("MONDAY", "TUESDAY", "WEDNESDAY", "THURSDAY", "FRIDAY")) {
                ObjectNode h = hours.addObject();
                h.put("stationId", id);
                h.put("dayOfWeekId", day);
                h.put("startHour", 7 * HOUR - java.util.TimeZone.getDefault().getRawOffset());
                h.put("endHour", 20 * HOUR - java.util.TimeZone.getDefault().getRawOffset());
            }
        }
        Set<Long> subscribers = notifyMe.getOrDefault(id, Set.of());
        d.put("canRegisterForNotifyWhenAvailable", customer != null && !anyAvailable);
        d.put("subscribedForNotifyWhenAvailable", customer != null && subscribers.contains(customer.get("id").asLong()));
        List<int[]> rs = ratings.getOrDefault(id, List.of());
        d.put("chargerVoteCount", rs.size());
        if (!rs.isEmpty()) d.put("chargerAverageRating", (float) rs.stream().mapToInt(r -> r[0]).average().orElse(0));
        d.put("comingSoon", false);
        return d;
    }

    /** SiteMapDataDto: a map pin (the DTO's short JSON keys). */
    ObjectNode siteMapDto(ObjectNode site) {
        ObjectNode d = NODES.objectNode();
        long id = site.get("siteId").asLong();
        boolean fast = false;
        for (ObjectNode st : stationsOf(site)) for (ObjectNode s : socketsOf(st)) fast |= s.get("maximumPower").asDouble() >= 43;
        d.put("id", id);
        d.put("siteId", id);
        d.put("dn", Json.text(site, "displayName"));
        d.put("im", site.path("isManaged").asBoolean());
        d.put("isf", fast);
        d.put("isc", false);
        d.put("hg", site.path("hasGate").asBoolean());
        d.put("imn", false);
        d.put("irn", reservedNow(site));
        d.put("mfr", false);
        d.put("latitude", site.get("latitude").decimalValue());
        d.put("longitude", site.get("longitude").decimalValue());
        d.put("ns", site.get("stations").size());
        d.put("sal", Json.text(site, "siteAccessLevel"));
        d.put("ss", siteStatus(site));
        d.put("q", 1);
        return d;
    }

    boolean reservedNow(ObjectNode site) {
        for (ObjectNode st : stationsOf(site)) for (ObjectNode s : socketsOf(st)) if (activeReservation(s) != null) return true;
        return false;
    }

    /** SiteListDataDto (short JSON keys): a site in lists, its stations, and one entry per connector type with its price. */
    ObjectNode siteListDto(ObjectNode site, ObjectNode customer, ObjectNode plan) {
        ObjectNode d = NODES.objectNode();
        long id = site.get("siteId").asLong();
        d.put("siteId", id);
        d.put("dn", Json.text(site, "displayName"));
        d.put("adr1", Json.text(site, "addressAddress1"));
        d.put("ahn", Json.text(site, "houseNumber"));
        d.put("adrc", Json.text(site, "addressCity"));
        d.put("adrcin", Json.text(site, "addressCountryName"));
        d.put("hg", site.path("hasGate").asBoolean());
        d.put("imn", false);
        d.put("im", site.path("isManaged").asBoolean());
        d.put("irn", reservedNow(site));
        d.put("la", site.get("latitude").decimalValue());
        d.put("lo", site.get("longitude").decimalValue());
        d.put("ns", site.get("stations").size());
        d.put("sal", Json.text(site, "siteAccessLevel"));
        d.put("ss", siteStatus(site));
        d.put("saq", false);
        List<int[]> rs = new ArrayList<>();
        for (ObjectNode st : stationsOf(site)) rs.addAll(ratings.getOrDefault(st.get("id").asLong(), List.of()));
        d.put("svc", rs.size());
        if (!rs.isEmpty()) d.put("sar", (float) rs.stream().mapToInt(r -> r[1]).average().orElse(0));
        Map<String, ObjectNode> byType = new LinkedHashMap<>();
        ArrayNode siteStations = d.putArray("siteStations");
        for (ObjectNode st : stationsOf(site)) {
            siteStations.add(stationDto(st, customer, plan));
            for (ObjectNode s : socketsOf(st)) {
                String type = Json.text(s, "socketType");
                ObjectNode t = byType.get(type);
                if (t == null) {
                    ObjectNode price = socketPrice(s, plan);
                    t = NODES.objectNode();
                    t.put("id", id * 100 + byType.size());
                    t.put("kp", price.get("kwhPrice").decimalValue());
                    t.put("tf", price.get("transactionFee").decimalValue());
                    t.put("fp", price.get("fixPrice").decimalValue());
                    t.put("mp", price.get("minutePrice").decimalValue());
                    t.put("hp", price.get("hourlyPrice").decimalValue());
                    t.put("cur", Json.text(price, "currency"));
                    t.put("fpft", 0);
                    t.put("dds", Json.text(price, "displayDescription"));
                    t.put("frf", price.get("futureReservationFee").decimalValue());
                    t.put("imn", false);
                    t.put("irn", false);
                    t.put("sid", id);
                    t.put("smdid", id);
                    t.put("st", type);
                    t.put("hta", st.path("hasTeslaAdapter").asBoolean(false));
                    t.put("ss", status(s));
                    t.put("blocked", false);
                    t.put("sts", 0);
                    t.put("asts", 0);
                    t.put("im", site.path("isManaged").asBoolean());
                    t.put("mfr", false);
                    byType.put(type, t);
                }
                t.put("sts", t.get("sts").asInt() + 1);
                if ("AVAILABLE".equals(status(s))) {
                    t.put("asts", t.get("asts").asInt() + 1);
                    t.put("ss", "AVAILABLE");
                }
                t.put("irn", t.get("irn").asBoolean() || activeReservation(s) != null);
            }
        }
        d.set("smstdlst", Json.array(byType.values()));
        return d;
    }

    /** Whether a site passes the filters of a SiteMapDataQueryInfo / StationQueryInfo body (absent filters pass). */
    boolean siteMatches(ObjectNode site, JsonNode q) {
        if (q == null) return true;
        JsonNode b = q.get("filterByBounds");
        if (b != null && b.hasNonNull("northEastLat")) {
            double lat = site.get("latitude").asDouble();
            double lng = site.get("longitude").asDouble();
            if (lat > b.get("northEastLat").asDouble() || lat < b.get("southWestLat").asDouble()
                    || lng > b.get("northEastLng").asDouble() || lng < b.get("southWestLng").asDouble()) return false;
        }
        if (!Json.allows(q.get("filterBySiteAccessLevels"), Json.text(site, "siteAccessLevel"))) return false;
        if (q.hasNonNull("filterByIsManaged") && q.get("filterByIsManaged").asBoolean() != site.path("isManaged").asBoolean()) return false;
        if (!Json.allows(q.get("filterBySiteStatuses"), siteStatus(site))) return false;
        long siteId = site.get("siteId").asLong();
        if (q.hasNonNull("filterBySiteId") && q.get("filterBySiteId").asLong() != siteId) return false;
        if (!Json.allows(q.get("filterBySiteIds"), String.valueOf(siteId))) return false;
        String text = Json.text(q, "filterByFreeText");
        if (text != null && !matchesText(text, Json.text(site, "displayName"), address(site), Json.text(site, "addressCity"))) return false;
        for (ObjectNode st : stationsOf(site)) if (stationMatches(st, q)) return true;
        return false;
    }

    /** Station filters; a station passes when one of its sockets passes the socket filters. */
    boolean stationMatches(ObjectNode station, JsonNode q) {
        long id = station.get("id").asLong();
        if (!Json.allows(q.get("filterByIds"), String.valueOf(id))) return false;
        if (!Json.allows(q.get("filterByStationIds"), String.valueOf(id))) return false;
        if (!Json.allows(q.get("filterByIdentityKeys"), Json.text(station, "identityKey"))) return false;
        if (q.hasNonNull("filterByCaptionStrict") && !q.get("filterByCaptionStrict").asText().equalsIgnoreCase(Json.text(station, "caption"))) return false;
        if (!Json.allows(q.get("filterByStationStatuses"), stationStatus(station))) return false;
        if (q.hasNonNull("filterByHasTeslaAdapter") && q.get("filterByHasTeslaAdapter").asBoolean()
                && !station.path("hasTeslaAdapter").asBoolean() && !"NACS".equals(Json.text(station.at("/sockets/0"), "socketType"))) return false;
        JsonNode planIds = q.get("filterByBillingPlanIds");
        if (planIds != null && planIds.size() > 0) {
            boolean any = false;
            for (JsonNode p : planIds) any |= plans.containsKey(p.asLong()) && planAppliesTo(plans.get(p.asLong()), station);
            if (!any) return false;
        }
        for (ObjectNode s : socketsOf(station)) {
            if (!Json.allows(q.get("filterBySocketTypes"), Json.text(s, "socketType"))) continue;
            if (q.hasNonNull("filterBySocketType") && !q.get("filterBySocketType").asText().equals(Json.text(s, "socketType"))) continue;
            if (!Json.allows(q.get("filterByChargingSpeeds"), speedOf(s.get("maximumPower").asDouble()))) continue;
            if (!Json.allows(q.get("filterBySocketStatuses"), status(s))) continue;
            if (q.hasNonNull("filterByMinPower") && s.get("maximumPower").asDouble() < q.get("filterByMinPower").asDouble()) continue;
            if (q.hasNonNull("filterByMaxPower") && s.get("maximumPower").asDouble() > q.get("filterByMaxPower").asDouble()) continue;
            return true;
        }
        return false;
    }

    static boolean matchesText(String query, String... values) {
        String q = fold(query);
        for (String v : values) if (v != null && fold(v).contains(q)) return true;
        return false;
    }

    static String fold(String s) {
        return java.text.Normalizer.normalize(s, java.text.Normalizer.Form.NFD).replaceAll("\\p{M}", "").toLowerCase().trim();
    }

    static double distanceKm(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    void addRecent(ObjectNode customer, long siteId) {
        LinkedList<Long> list = recents.computeIfAbsent(customer.get("id").asLong(), k -> new LinkedList<>());
        list.remove(siteId);
        list.addFirst(siteId);
        while (list.size() > 10) list.removeLast();
    }

    // ---------------------------------------------------------------- status and websocket messages

    ObjectNode socketStatusDto(ObjectNode socket) {
        ObjectNode s = NODES.objectNode();
        s.put("socketStatus", status(socket));
        s.put("statusChangedOn", socket.path("_changedOn").asLong());
        s.put("statusEventDate", socket.path("_changedOn").asLong());
        s.put("inMaintenance", false);
        s.put("isStatusAffectedByBlocksCharging", false);
        s.putArray("pendingOperations");
        ObjectNode r = activeReservation(socket);
        if (r != null) s.put("reservationId", r.get("id").asLong());
        Charge c = charges.get(socket.get("id").asLong());
        if (c != null) s.put("startChargeCardNumber", c.cardNumber);
        return s;
    }

    /** Sets a socket's status and tells the app: a status summary to the station's subscribers and the customer, a site refresh to all. */
    void setStatus(ObjectNode socket, String newStatus, Long customerId) {
        setStatus(socket, newStatus, customerId, null);
    }

    /** As above, and to the device of a guest whose charge this is. */
    void setStatus(ObjectNode socket, String newStatus, Long customerId, String device) {
        String old = status(socket);
        socket.put("status", newStatus);
        socket.put("_changedOn", now());
        ObjectNode station = stationOf(socket);
        ObjectNode site = siteOf(station);
        ObjectNode m = NODES.objectNode();
        m.put("id", socket.get("id").asLong());
        m.put("stationId", station.get("id").asLong());
        m.put("stationIdentityKey", Json.text(station, "identityKey"));
        m.put("siteId", site.get("siteId").asLong());
        m.put("stationSocketId", socket.get("id").asLong());
        m.put("stationSocketIdentityKey", Json.text(socket, "identityKey"));
        m.put("stationAccessLevel", Json.text(site, "siteAccessLevel"));
        m.put("stationIsManaged", site.path("isManaged").asBoolean());
        m.put("stationIsHidden", false);
        m.put("stationExcluded", false);
        m.put("stationEffectiveProvision", true);
        m.put("serviceProviderId", 1);
        m.put("changedOn", now());
        m.put("statusEventDate", now());
        int free = 0;
        ObjectNode statuses = m.putObject("socketStatuses");
        ObjectNode keys = m.putObject("socketIdToIdentityKey");
        ObjectNode charging = m.putObject("chargingCustomerIdentifiers");
        for (ObjectNode s : socketsOf(station)) {
            statuses.set(s.get("id").asText(), socketStatusDto(s));
            keys.put(s.get("id").asText(), Json.text(s, "identityKey"));
            Charge c = charges.get(s.get("id").asLong());
            if (c != null) charging.put(s.get("id").asText(), c.identifier());
            if ("AVAILABLE".equals(status(s))) free++;
        }
        m.put("numberOfFreeSockets", free);
        ObjectNode stationStatus = m.putObject("stationStatusDto");
        stationStatus.put("stationStatus", stationStatus(station));
        stationStatus.putArray("pendingOperations");
        stationStatus.put("isConnectionAvailable", true);
        m.set("stationSocketStatusDto", socketStatusDto(socket));
        ObjectNode oldStatus = m.putObject("oldStationSocketStatusDto");
        oldStatus.put("socketStatus", old);
        oldStatus.putArray("pendingOperations");
        Charge c = charges.get(socket.get("id").asLong());
        if (c != null) m.put("stationChargeTransactionId", c.id);
        backend.push("StationStatusSummaryDtoImp", m, customerId, station.get("id").asLong(), device);
        ObjectNode refresh = NODES.objectNode();
        refresh.set("siteListDataDto", siteListDto(site, null, planOf(null)));
        backend.push("RefreshSiteMapDataDtoMessageImp", refresh, null, null);
    }

    // ---------------------------------------------------------------- charging

    /** A running charge: energy grows with its power (halved while smart charging, full when boosted) until the battery's target. */
    final class Charge {
        final long id = id();
        final ObjectNode socket;
        final ObjectNode customer;
        final String uuid;
        final String cardNumber;
        final String cardType;
        final ObjectNode plan;
        long start = now();
        final String txToken = token();
        final String couponCode;
        /** A guest's phone: the push token that its start request and its websocket carry. */
        String device;
        ObjectNode preferences;
        boolean boost;
        double energyFull;
        double energyEco;
        long settledAt = start;

        Charge(ObjectNode socket, ObjectNode customer, String uuid, String cardNumber, String cardType, ObjectNode plan, String couponCode) {
            this.socket = socket;
            this.customer = customer;
            this.uuid = uuid;
            this.cardNumber = cardNumber;
            this.cardType = cardType;
            this.plan = plan;
            this.couponCode = couponCode;
        }

        String identifier() {
            return customer != null ? customer.get("id").asText() : uuid;
        }

        double capacityKwh() {
            return preferences == null ? 60 : preferences.path("customerCarBatteryCapacity").asDouble(60_000) / 1000;
        }

        double initialSoc() {
            return preferences == null ? 25 : preferences.path("batteryInitialSoc").asDouble(25);
        }

        double targetSoc() {
            return preferences == null ? 100 : preferences.path("batteryMaxSoc").asDouble(100);
        }

        boolean smart() {
            return preferences != null && !boost && !preferences.path("boostCharging").asBoolean(true);
        }

        double fullPowerKw() {
            double kw = socket.get("maximumPower").asDouble();
            return Math.min(kw, isDc(socket) ? 150 : seed.get("defaultCarPowerKw").asDouble());
        }

        double powerKw() {
            if (soc() >= targetSoc()) return 0;
            return smart() ? fullPowerKw() / 2 : fullPowerKw();
        }

        double energy() {
            return energyFull + energyEco;
        }

        double soc() {
            return Math.min(100, initialSoc() + energy() / capacityKwh() * 100);
        }

        /** Books the energy delivered since the last call at the current power. */
        void settle() {
            long t = now();
            double room = Math.max(0, (targetSoc() - initialSoc()) / 100 * capacityKwh() - energy());
            double kwh = Math.min(room, powerKw() * (t - settledAt) / HOUR);
            if (smart()) energyEco += kwh;
            else energyFull += kwh;
            settledAt = t;
        }

        long durationMs() {
            return now() - start;
        }

        BigDecimal savings() {
            return money(energyEco * tariff(plan, speedOf(socket.get("maximumPower").asDouble())).get("kwh").asDouble() * 0.2);
        }

        /** Cost so far: fee + kWh (smart-charged kWh at 80 %) + minutes; an overtime penalty per minute past the plan's maximum time. */
        BigDecimal cost() {
            settle();
            ObjectNode t = tariff(plan, speedOf(socket.get("maximumPower").asDouble()));
            double minutes = durationMs() / 60_000.0;
            double cost = t.get("fee").asDouble() + energyFull * t.get("kwh").asDouble() + energyEco * t.get("kwh").asDouble() * 0.8
                    + minutes * t.get("minute").asDouble() + overtimeMinutes() * plan.path("_overtimePenalty").asDouble();
            return money(cost);
        }

        double overtimeMinutes() {
            return Math.max(0, durationMs() / 60_000.0 - plan.path("_maxChargeTime").asDouble(24) * 60);
        }
    }

    Charge chargeOf(ObjectNode customer) {
        if (customer == null) return null;
        for (Charge c : charges.values()) if (c.customer != null && c.customer.get("id").asLong() == customer.get("id").asLong()) return c;
        return null;
    }

    Charge chargeByUuid(String uuid) {
        for (Charge c : charges.values()) if (uuid != null && uuid.equals(c.uuid)) return c;
        return null;
    }

    /** Why the customer may not start on this socket (an ErrorType name), or null. */
    String startError(ObjectNode socket, ObjectNode customer) {
        if (socket == null) return "SOCKET_NOT_FOUND";
        ObjectNode reservation = activeReservation(socket);
        boolean reservedForMe = reservation != null && customer != null && reservation.get("customerDetailId").asLong() == customer.get("id").asLong();
        if (reservation != null && !reservedForMe) return "STATION_RESERVED_TO_OTHER_CUSTOMER";
        if (!"AVAILABLE".equals(status(socket)) && !reservedForMe || charges.containsKey(socket.get("id").asLong())) return "OPERATION_NOT_ALLOWED";
        if (customer == null) return null;
        if (chargeOf(customer) != null) return "OPERATION_NOT_ALLOWED";
        ObjectNode plan = planOf(customer);
        if ("POST_PAID".equals(Json.text(plan, "balanceType")) && !hasValidPaymentMethod(customer)) return "NO_CREDIT_CARD_FOR_CUSTOMER";
        if ("PRE_PAID".equals(Json.text(plan, "balanceType")) && wallet(customer).get("accountBalance").decimalValue().signum() <= 0) {
            return "CUSTOMER_HAVE_POTENTIAL_BALANCE_LIMITATIONS";
        }
        return null;
    }

    /** Starts a charge; the station confirms it (status CHARGING, estimates) a second later, and that reaches the app by websocket. */
    Charge startCharge(ObjectNode socket, ObjectNode customer, String uuid, String cardNumber, String cardType, ObjectNode plan, String coupon) {
        Charge c = new Charge(socket, customer, uuid, cardNumber, cardType, plan, coupon);
        if (customer != null) {
            ObjectNode prefs = defaultPrefs.get(customer.get("id").asLong());
            if (prefs != null) {
                c.preferences = Json.copy(prefs);
                c.preferences.put("stationChargeTransactionId", c.id);
            }
            addRecent(customer, stationOf(socket).get("_siteId").asLong());
        }
        ObjectNode reservation = activeReservation(socket);
        if (reservation != null) {
            reservation.put("reservationStatus", "FULLFIED");
            reservation.put("previousReservationStatus", "ACTIVE");
        }
        charges.put(socket.get("id").asLong(), c);
        Long customerId = customer == null ? null : customer.get("id").asLong();
        backend.later(1000, () -> {
            if (charges.get(socket.get("id").asLong()) != c) return;
            setStatus(socket, "CHARGING", customerId, c.device);
            if (customerId != null) chargeEvent(customerId, true);
            backend.push("BillingChargingEstimationMessageImp", estimation(c), customerId, stationOf(socket).get("id").asLong(), c.device);
        });
        return c;
    }

    void chargeEvent(long customerId, boolean charging) {
        ObjectNode e = NODES.objectNode();
        e.put("customerDetailId", customerId);
        e.put("serviceProviderId", 1);
        e.put("customerCurrentlyCharging", charging);
        backend.push("CustomerDetailChargeEventDtoImp", e, customerId, null);
    }

    /** BillingChargingEstimationDto of a running charge. */
    ObjectNode estimation(Charge c) {
        ObjectNode e = NODES.objectNode();
        BigDecimal cost = c.cost();
        e.put("stationChargeTransactionId", c.id);
        e.put("stationSocketId", c.socket.get("id").asLong());
        if (c.customer != null) {
            e.put("customerDetailId", c.customer.get("id").asLong());
            e.put("payingCustomerDetailId", payingId(c.customer));
            e.put("locale", Json.text(c.customer, "userLocale"));
        }
        e.put("serviceProviderId", 1);
        e.put("duration", c.durationMs());
        e.put("cost", cost);
        e.put("totalKw", (float) c.energy());
        e.put("rateEstimation", (float) c.powerKw());
        e.put("reportedSoc", (float) c.soc());
        e.put("currency", Json.text(c.plan, "currency"));
        e.put("billingPlanDisplayCode", Json.text(c.plan, "displayCode"));
        return e;
    }

    /** ChargeTransactionDurationAndBoostDto: duration in ms, and whether a boost can be asked for (while smart charging). */
    ObjectNode durationInfo(Charge c) {
        ObjectNode d = NODES.objectNode();
        d.put("transactionId", c.id);
        d.put("txToken", c.txToken);
        d.put("txDuration", c.durationMs());
        d.put("boostEnabled", c.smart());
        d.set("chargingPreferencesDto", c.preferences != null ? c.preferences : defaultChargingPreferences(c.customer, c.id));
        return d;
    }

    ObjectNode defaultChargingPreferences(ObjectNode customer, Long transactionId) {
        ObjectNode p = NODES.objectNode();
        p.put("departureHour", 7);
        p.put("departureMinute", 0);
        p.put("boostCharging", true);
        p.put("batteryInitialSoc", 25);
        p.put("batteryMaxSoc", 90);
        p.put("customerCarBatteryCapacity", 90000.0);
        p.put("serviceProviderId", 1);
        if (transactionId != null) p.put("stationChargeTransactionId", transactionId);
        if (customer != null) p.put("customerDetailId", customer.get("id").asLong());
        return p;
    }

    static String hms(long ms) {
        long s = ms / 1000;
        return String.format("%02d:%02d:%02d", s / 3600, (s / 60) % 60, s % 60);
    }

    /**
     * Ends a charge: the charge transaction (history), its billing transaction with line items (billing, invoices,
     * statements), the wallet, the socket back to available, and the stop summary to the app.
     */
    ObjectNode stopCharge(Charge c, String initiator) {
        c.settle();
        BigDecimal cost = c.cost();
        charges.remove(c.socket.get("id").asLong());
        ObjectNode station = stationOf(c.socket);
        ObjectNode site = siteOf(station);
        long stop = now();
        ObjectNode t = NODES.objectNode();
        t.put("id", c.id);
        t.put("accepted", true);
        t.put("addressAddress1", address(site));
        t.put("addressCity", Json.text(site, "addressCity"));
        t.put("addressCountryName", Json.text(site, "addressCountryName"));
        t.put("addressZipCode", Json.text(site, "addressZipCode"));
        t.put("caption", Json.text(station, "caption"));
        t.put("siteName", Json.text(site, "displayName"));
        t.put("stationId", station.get("id").asLong());
        t.put("stationIdentityKey", Json.text(station, "identityKey"));
        t.put("stationSocketIdentityKey", Json.text(c.socket, "identityKey"));
        t.put("socketType", Json.text(c.socket, "socketType"));
        t.put("startOn", c.start);
        t.put("stoppedOn", stop);
        t.put("billedStopOn", stop);
        t.put("duration", hms(stop - c.start));
        t.put("billedDuration", hms(stop - c.start));
        BigDecimal energy = BigDecimal.valueOf(c.energy()).setScale(3, RoundingMode.HALF_UP);
        // the charge log counts energy in Wh, the stop message in kWh
        t.put("totalEnergy", energy.movePointRight(3));
        double meterStart = 1_000_000 + c.socket.get("id").asLong() % 1000 * 1000;
        t.put("meterReadOnStart", meterStart);
        t.put("meterReadOnStop", meterStart + c.energy() * 1000);
        t.put("metersValid", true);
        t.put("isSmart", c.energyEco > 0);
        t.put("isDischarging", false);
        t.put("currency", Json.text(c.plan, "currency"));
        t.put("billingPlanId", c.plan.get("id").asLong());
        t.put("billingPlanName", Json.text(c.plan, "name"));
        t.put("billingPlanDisplayCode", Json.text(c.plan, "displayCode"));
        t.put("startCardCardNumber", c.cardNumber);
        t.put("startCardVisibleCardNumber", c.cardNumber);
        t.put("startCardCardType", c.cardType);
        t.put("stopCardCardNumber", c.cardNumber);
        t.put("startInitiator", "MOBILE");
        t.put("stopInitiator", initiator == null ? "MOBILE" : initiator);
        t.put("corruptedFlag", 0);
        t.put("_energyEco", c.energyEco);
        t.put("_energyFull", c.energyFull);
        t.put("_powerKw", c.fullPowerKw());
        if (c.customer != null) {
            t.put("startCustomerDetailId", c.customer.get("id").asLong());
            t.put("stopCustomerDetailId", c.customer.get("id").asLong());
            t.put("startCardFirstName", Json.text(c.customer, "firstName"));
            t.put("startCardLastNameFirstName", Json.text(c.customer, "lastName") + " " + Json.text(c.customer, "firstName"));
            t.put("startAccountNumber", wallet(c.customer).get("accountNumber").asInt());
            t.put("_payingId", payingId(c.customer));
        } else {
            t.put("_uuid", c.uuid);
        }
        ObjectNode tariff = tariff(c.plan, speedOf(c.socket.get("maximumPower").asDouble()));
        String currency = Json.text(c.plan, "currency");
        List<ObjectNode> items = new ArrayList<>();
        ObjectNode coupon = c.couponCode == null ? null : coupon(c.couponCode);
        BigDecimal discount = coupon == null ? BigDecimal.ZERO : discount(coupon, cost);
        if (tariff.get("fee").asDouble() > 0) items.add(lineItem("TRANSACTION_FEE", BigDecimal.ONE, tariff.get("fee").decimalValue(), currency, c.customer, null, null));
        items.add(lineItem("ENERGY_FEE", BigDecimal.valueOf(c.energyFull).setScale(3, RoundingMode.HALF_UP), tariff.get("kwh").decimalValue(), currency, c.customer, null, null));
        if (c.energyEco > 0) {
            items.add(lineItem("ENERGY_FEE", BigDecimal.valueOf(c.energyEco).setScale(3, RoundingMode.HALF_UP), money(tariff.get("kwh").asDouble() * 0.8), currency, c.customer, null, null));
        }
        if (tariff.get("minute").asDouble() > 0) {
            items.add(lineItem("MINUTE_FEE", BigDecimal.valueOf((stop - c.start) / 60_000.0).setScale(2, RoundingMode.HALF_UP), tariff.get("minute").decimalValue(), currency, c.customer, null, null));
        }
        if (c.overtimeMinutes() > 0) {
            items.add(lineItem("OVERTIME_PENALTY_FEE", BigDecimal.valueOf(c.overtimeMinutes()).setScale(2, RoundingMode.HALF_UP), money(c.plan.path("_overtimePenalty").asDouble()), currency, c.customer, null, null));
        }
        if (discount.signum() > 0) {
            ObjectNode first = items.get(0);
            first.put("couponCode", c.couponCode);
            first.put("couponDiscount", discount);
            first.put("couponDiscountType", Json.text(coupon, "couponDiscountType"));
            first.put("price", first.get("price").decimalValue().subtract(discount));
        }
        BigDecimal total = BigDecimal.ZERO;
        for (ObjectNode i : items) total = total.add(i.get("price").decimalValue());
        t.put("cost", total);
        ObjectNode payer = c.customer == null ? null : customers.get(payingId(c.customer));
        ObjectNode bt = billing(c.customer, payer, "CHARGING_FEES", c.plan, t, items);
        t.put("driverBillingTransactionId", bt.get("id").asLong());
        transactions.add(t);
        String type = c.customer != null ? "DriverBillingStopChargeDtoMessageImp" : "OtpBillingStopChargeDtoMessageImp";
        ObjectNode m = NODES.objectNode();
        m.put("id", bt.get("id").asLong());
        m.put("transactionId", c.id);
        m.put("stationId", station.get("id").asLong());
        m.put("stationSocketId", c.socket.get("id").asLong());
        m.put("chargeAmount", total);
        m.put("currency", currency);
        m.put("billingPlanName", Json.text(c.plan, "name"));
        m.put("startOn", c.start);
        m.put("stoppedOn", stop);
        m.put("createdOn", stop);
        m.put("totalEnergy", energy);
        m.put("duration", hms(stop - c.start));
        m.put("overtimePenalty", money(c.overtimeMinutes() * c.plan.path("_overtimePenalty").asDouble()));
        m.put("serviceProviderId", 1);
        m.put("sentToMobile", true);
        m.put("corruptedFlag", 0);
        Long customerId = null;
        if (c.customer != null) {
            customerId = c.customer.get("id").asLong();
            m.put("customerDetailId", customerId);
            m.put("payingCustomerDetailId", payingId(c.customer));
            m.put("entityId", customerId);
            ObjectNode w = wallet(c.customer);
            m.put("accountBalance", w.get("accountBalance").decimalValue());
            m.put("usedMonthlyCreditLimit", w.get("usedMonthlyCreditLimit").decimalValue());
            m.put("tormeVikSavings", c.savings());
        }
        Long pushTo = customerId;
        backend.later(300, () -> {
            setStatus(c.socket, "AVAILABLE", pushTo, c.device);
            backend.push(type, m, pushTo, station.get("id").asLong(), c.device);
            if (pushTo != null) chargeEvent(pushTo, false);
        });
        return t;
    }

    // ---------------------------------------------------------------- billing

    ObjectNode lineItem(String productType, BigDecimal quantity, BigDecimal unitPrice, String currency, ObjectNode customer, String couponCode, BigDecimal discount) {
        ObjectNode i = NODES.objectNode();
        BigDecimal price = quantity.multiply(unitPrice).setScale(2, RoundingMode.HALF_UP);
        if (discount != null && discount.signum() > 0) {
            i.put("couponCode", couponCode);
            i.put("couponDiscount", discount);
            price = price.subtract(discount);
        }
        double rate = seed.get("taxRate").asDouble();
        i.put("billingProductType", productType);
        i.put("productQuantity", quantity);
        i.put("unitPrice", unitPrice);
        i.put("grossUnitPrice", unitPrice);
        i.put("price", price);
        i.put("totalTaxAmount", money(price.doubleValue() * rate / (1 + rate)));
        i.put("billingTransactionCurrency", currency);
        i.put("discountRate", BigDecimal.ZERO);
        if (customer != null) {
            i.put("customerDetailId", customer.get("id").asLong());
            i.put("firstName", Json.text(customer, "firstName"));
            i.put("lastName", Json.text(customer, "lastName"));
        }
        return i;
    }

    static final Map<String, String> CATEGORY_OF_PRODUCT = Map.of("SUBSCRIPTION_FEE", "SUBSCRIPTION_FEES", "RESERVATION_FEE", "RESERVATION_FEES",
            "RESERVATION_CANCELLATION_FEE", "RESERVATION_FEES", "FUTURE_RESERVATION_FEE", "RESERVATION_FEES", "CREDIT_ON_ACCOUNT", "CREDITS_AND_DEBITS",
            "PAYMENT_RECEIVED", "PAYMENTS_AND_REFUNDS", "RFID_CARD_PURCHASE", "CARDS", "EARLY_TERMINATION_FEE", "PENALTIES");

    /**
     * A billing transaction (BillingTransactionCustomerGridListViewDto) with its line items and invoice number. Prepaid
     * accounts pay from the wallet; others are charged to the default card (paid) or stay unpaid without one.
     */
    ObjectNode billing(ObjectNode customer, ObjectNode payer, String category, ObjectNode plan, ObjectNode chargeTx, List<ObjectNode> items) {
        BigDecimal amount = BigDecimal.ZERO;
        for (ObjectNode i : items) amount = amount.add(i.get("price").decimalValue());
        ObjectNode b = NODES.objectNode();
        long id = id();
        b.put("id", id);
        b.put("amount", amount);
        b.put("currency", Json.text(items.get(0), "billingTransactionCurrency"));
        b.put("billingPlanDisplayCode", plan == null ? null : Json.text(plan, "displayCode"));
        b.put("billingProductCategoryType", category);
        b.put("firstLineItemBillingProductType", Json.text(items.get(0), "billingProductType"));
        b.put("createdOn", now());
        b.put("invoiceId", id);
        b.put("invoiceNumber", nextInvoiceNumber++);
        b.put("invoiceDueDate", now() + 14 * 24 * HOUR);
        b.put("multiInvoicePayment", false);
        b.put("provider", seed.at("/serviceProvider/name").asText());
        boolean credit = amount.signum() < 0;
        if (payer == null) {
            b.put("billingPaymentStatus", "PAID");
            b.put("paymentDate", now());
        } else if ("PRE_PAID".equals(Json.text(planOf(payer), "balanceType")) || credit) {
            changeBalance(payer, amount.negate());
            b.put("balance", wallet(payer).get("accountBalance").decimalValue());
            b.put("billingPaymentStatus", "PAID");
            b.put("paymentDate", now());
        } else if (hasValidPaymentMethod(payer)) {
            b.put("billingPaymentStatus", "PAID");
            b.put("paymentDate", now());
        } else {
            b.put("billingPaymentStatus", "NOT_PAID");
            ObjectNode w = wallet(payer);
            w.put("usedMonthlyCreditLimit", w.get("usedMonthlyCreditLimit").decimalValue().add(amount));
        }
        if (customer != null) b.put("_customerId", customer.get("id").asLong());
        if (payer != null) b.put("_payingId", payer.get("id").asLong());
        if (chargeTx != null) {
            b.put("_chargeTxId", chargeTx.get("id").asLong());
            if (chargeTx.hasNonNull("_uuid")) b.put("_uuid", Json.text(chargeTx, "_uuid"));
        }
        if (plan != null) b.put("_planId", plan.get("id").asLong());
        b.set("_items", Json.array(items));
        billingTransactions.put(id, b);
        return b;
    }

    List<ObjectNode> billingOf(ObjectNode customer) {
        long paying = payingId(customer);
        List<ObjectNode> out = new ArrayList<>();
        for (ObjectNode b : billingTransactions.values()) if (b.path("_payingId").asLong(-1) == paying) out.add(b);
        return out;
    }

    ObjectNode chargeTransaction(long id) {
        for (ObjectNode t : transactions) if (t.get("id").asLong() == id) return t;
        return null;
    }

    /** Whether the customer may see a charge transaction: its own, or one of its account's when it pays. */
    boolean owns(ObjectNode customer, ObjectNode t) {
        if (t == null || customer == null) return false;
        if (t.path("startCustomerDetailId").asLong(-1) == customer.get("id").asLong()) return true;
        return customer.path("manager").asBoolean() && t.path("_payingId").asLong(-1) == payingId(customer);
    }

    // ---------------------------------------------------------------- reservations

    ObjectNode reservationDto(ObjectNode socket, ObjectNode customer, long start, long end, String status) {
        ObjectNode station = stationOf(socket);
        ObjectNode site = siteOf(station);
        ObjectNode r = NODES.objectNode();
        r.put("id", id());
        r.put("stationSocketId", socket.get("id").asLong());
        r.put("stationSocketName", Json.text(socket, "name"));
        r.put("stationId", station.get("id").asLong());
        r.put("stationCaption", Json.text(station, "caption"));
        r.put("stationSiteDisplayName", Json.text(site, "displayName"));
        r.put("stationAddressAddress1", address(site));
        r.put("stationAddressCity", Json.text(site, "addressCity"));
        r.put("stationAddressZipCode", Json.text(site, "addressZipCode"));
        r.put("stationAddressCountryName", Json.text(site, "addressCountryName"));
        r.put("stationAddressTimezoneZoneId", "Europe/Prague");
        r.put("customerDetailId", customer.get("id").asLong());
        r.put("customerDetailFirstName", Json.text(customer, "firstName"));
        r.put("customerDetailLastName", Json.text(customer, "lastName"));
        r.put("startOn", start);
        r.put("endOn", end);
        r.put("reservationLength", (float) ((end - start) / 60_000.0));
        r.put("reservationStatus", status);
        r.put("approvedByStation", true);
        r.put("billingSpCurrencyId", customer.get("billingSpCurrencyId").asLong());
        reservations.put(r.get("id").asLong(), r);
        return r;
    }

    void reservationMessage(ObjectNode r, boolean canceled, boolean fee) {
        ObjectNode m = NODES.objectNode();
        m.put("serviceProviderId", 1);
        m.set("stationReservationDto", r);
        if (canceled) m.put("applyCancellationFee", fee);
        backend.push(canceled ? "SocketReservationCanceledDtoMessageImp" : "SocketReservationDtoMessageImp", m,
                r.get("customerDetailId").asLong(), r.get("stationId").asLong());
    }

    /** Ends an active reservation (canceled, expired or fulfilled) and frees its socket. */
    void endReservation(ObjectNode r, String status, boolean fee) {
        r.put("previousReservationStatus", Json.text(r, "reservationStatus"));
        r.put("reservationStatus", status);
        ObjectNode socket = sockets.get(r.get("stationSocketId").asLong());
        if ("RESERVED".equals(status(socket))) setStatus(socket, "AVAILABLE", r.get("customerDetailId").asLong());
        reservationMessage(r, true, fee);
    }

    /** Every few seconds: reservations start and expire, running charges send their estimates. */
    void tick() {
        long t = now();
        for (ObjectNode r : new ArrayList<>(reservations.values())) {
            String s = Json.text(r, "reservationStatus");
            if ("ACTIVE".equals(s) && r.get("endOn").asLong() < t) {
                endReservation(r, "EXPIRED", false);
            } else if ("FUTURE".equals(s) && r.get("startOn").asLong() <= t && r.get("endOn").asLong() > t) {
                ObjectNode socket = sockets.get(r.get("stationSocketId").asLong());
                if ("AVAILABLE".equals(status(socket))) {
                    r.put("previousReservationStatus", s);
                    r.put("reservationStatus", "ACTIVE");
                    setStatus(socket, "RESERVED", r.get("customerDetailId").asLong());
                    reservationMessage(r, false, false);
                }
            }
        }
        for (Charge c : charges.values()) {
            backend.push("BillingChargingEstimationMessageImp", estimation(c), c.customer == null ? null : c.customer.get("id").asLong(),
                    stationOf(c.socket).get("id").asLong(), c.device);
        }
    }

    static <T> List<T> list(Collection<T> c) {
        return new ArrayList<>(c);
    }

    Set<Long> set(Map<Long, Set<Long>> map, long key) {
        return map.computeIfAbsent(key, k -> new LinkedHashSet<>());
    }
}
