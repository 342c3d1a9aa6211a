package backend;

import static backend.Backend.NODES;
import static backend.Backend.fail;

import backend.Backend.Json;
import backend.Backend.Req;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Backend stand-in (stubs/backend): history and billing, all computed from the charge and billing transactions the
 * server made. Charge history with its energy and price curves and savings, billing transactions with line items,
 * invoices (list, cost breakdown), monthly statements, and their PDFs.
 */
final class BillingRoutes {

    private BillingRoutes() {
    }

    static void register(Backend b) {
        Store s = b.store;

        b.on("POST", "secured/findDriverChargeTransactionLogByView", r -> {
            JsonNode q = r.json();
            List<ObjectNode> out = new ArrayList<>();
            for (ObjectNode t : s.transactions) {
                if (!s.owns(r.customer, t)) continue;
                Long member = q.hasNonNull("filterByMemberId") ? Json.lng(q, "filterByMemberId") : Json.lng(q, "filterByCustomerDetailId");
                if (member == null) member = Json.lng(q, "filterByStartCustomerDetailId");
                if (member != null && t.path("startCustomerDetailId").asLong(-1) != member) continue;
                if (!r.customer.path("manager").asBoolean() && t.path("startCustomerDetailId").asLong(-1) != r.customerId()) continue;
                long start = t.get("startOn").asLong();
                if (q.hasNonNull("filterByStartedOnFrom") && start < q.get("filterByStartedOnFrom").asLong()) continue;
                if (q.hasNonNull("filterByStartedOnTo") && start > q.get("filterByStartedOnTo").asLong()) continue;
                if (q.hasNonNull("filterByStationId") && t.get("stationId").asLong() != q.get("filterByStationId").asLong()) continue;
                out.add(0, t);
            }
            return Json.array(page(out, q));
        });
        b.on("GET", "secured/topologySite/transactions/{id}/energy-statistics", r -> {
            ObjectNode t = s.chargeTransaction(r.var(0));
            if (!s.owns(r.customer, t)) return fail("UNKNOWN_TRANSACTION");
            ObjectNode d = NODES.objectNode();
            ArrayNode points = d.putArray("chargeTransactionEnergyStatistics");
            long start = t.get("startOn").asLong();
            long stop = t.get("stoppedOn").asLong();
            long step = Math.max(60_000, (stop - start) / 30);
            double energy = t.get("totalEnergy").asDouble(); // Wh, as the charge log counts it
            double eco = t.path("_energyEco").asDouble() * 1000;
            for (long at = start; ; at = Math.min(stop, at + step)) {
                ObjectNode p = points.addObject();
                double part = stop == start ? 1 : (double) (at - start) / (stop - start);
                p.put("timestamp", at);
                p.put("suppliedEnergy", (float) (energy * part));
                p.put("energyMgmtPowerMode", eco > 0 && part < eco / Math.max(energy, 1e-9) ? "ECO" : "FULL_POWER");
                if (at == stop) break;
            }
            d.put("timeFrameInMinutes", step / 60_000);
            return d;
        });
        b.on("GET", "secured/billing/transactions/{id}/pricing-statistics", r -> {
            ObjectNode t = s.chargeTransaction(r.var(0));
            if (!s.owns(r.customer, t)) return fail("UNKNOWN_TRANSACTION");
            ObjectNode plan = s.plans.get(t.get("billingPlanId").asLong());
            double kwh = s.tariff(plan, s.speedOf(t.path("_powerKw").asDouble())).get("kwh").asDouble();
            ObjectNode d = NODES.objectNode();
            d.put("currency", Json.text(t, "currency"));
            ArrayNode data = d.putObject("chargeTransactionPriceGraph").putArray("data");
            long start = t.get("startOn").asLong();
            long stop = t.get("stoppedOn").asLong();
            long step = Math.max(60_000, (stop - start) / 30);
            for (long at = start; ; at = Math.min(stop, at + step)) {
                data.addObject().put("key", at).put("value", kwh);
                if (at == stop) break;
            }
            return d;
        });
        b.on("POST", "secured/calculateTransactionCostSavings", r -> {
            ObjectNode t = s.chargeTransaction(r.l("transactionId") == null ? -1 : r.l("transactionId"));
            if (!s.owns(r.customer, t)) return fail("UNKNOWN_TRANSACTION");
            ObjectNode plan = s.plans.get(t.get("billingPlanId").asLong());
            return Store.money(t.path("_energyEco").asDouble() * s.tariff(plan, s.speedOf(t.path("_powerKw").asDouble())).get("kwh").asDouble() * 0.2);
        });

        b.on("POST", "secured/findBillingTransactionCustomerView", r -> {
            JsonNode q = r.json();
            List<ObjectNode> out = new ArrayList<>();
            for (ObjectNode bt : visibleBilling(s, r.customer)) {
                long created = bt.get("createdOn").asLong();
                if (q.hasNonNull("filterByCreatedOnFrom") && created < q.get("filterByCreatedOnFrom").asLong()) continue;
                if (q.hasNonNull("filterByCreatedOnTo") && created > q.get("filterByCreatedOnTo").asLong()) continue;
                if (q.hasNonNull("filterByCustomerDetailId") && bt.path("_customerId").asLong(-1) != q.get("filterByCustomerDetailId").asLong()) continue;
                if (!Json.allows(q.get("filterByBillingProductCategoryTypes"), Json.text(bt, "billingProductCategoryType"))) continue;
                if (!q.path("filterByShowZeroCost").asBoolean(true) && bt.get("amount").decimalValue().signum() == 0) continue;
                out.add(0, bt);
            }
            return Json.array(page(out, q));
        });
        b.on("POST", "secured/findBillingTransactionsLineItemByBillingTransactionId", r -> {
            ObjectNode bt = billingTx(s, r, r.l("billingTransactionId"));
            return bt == null ? fail("BILLING_TRANSACTION_NOT_FOUND") : bt.get("_items");
        });
        b.on("POST", "secured/v1/billing/invoices/cost-breakdown/filter", r -> {
            List<ObjectNode> out = new ArrayList<>();
            for (ObjectNode bt : visibleBilling(s, r.customer)) out.add(0, invoiceListItem(s, bt));
            int size = r.i("pageSize") == null || r.i("pageSize") <= 0 ? out.size() : r.i("pageSize");
            int from = Math.min(out.size(), (r.i("pageNumber") == null ? 0 : r.i("pageNumber")) * size);
            return Json.array(out.subList(from, Math.min(out.size(), from + size)));
        });
        b.on("GET", "secured/v1/billing/invoices/{invoiceNumber}/cost-breakdown", r -> {
            ObjectNode bt = byInvoiceNumber(s, r, r.var(0));
            return bt == null ? fail("INVOICE_NOT_FOUND") : invoice(s, bt);
        });
        b.on("GET", "secured/renderCustomerInvoicePdf/{id}", r -> {
            ObjectNode bt = billingTx(s, r, r.var(0));
            if (bt == null) bt = byInvoiceNumber(s, r, r.var(0));
            return bt == null ? fail("INVOICE_NOT_FOUND") : Backend.bytes("application/pdf", Pdf.invoice(s, bt, invoice(s, bt)));
        });
        b.onSecured("GET", "v1/ev-transactions/{id}/cost-breakdown-pdf", r -> {
            ObjectNode t = s.chargeTransaction(r.var(0));
            if (!s.owns(r.customer, t)) return fail("UNKNOWN_TRANSACTION");
            return Backend.bytes("application/pdf", Pdf.chargeTransaction(s, t, s.billingTransactions.get(t.get("driverBillingTransactionId").asLong())));
        });

        b.on("POST", "secured/findAvailableBillingMonthlyStatementList", r -> {
            Set<Integer> months = new LinkedHashSet<>();
            for (ObjectNode bt : s.billingOf(r.customer)) months.add(yearMonth(bt.get("createdOn").asLong()));
            ArrayNode out = NODES.arrayNode();
            Calendar now = Calendar.getInstance();
            int current = now.get(Calendar.YEAR) * 100 + now.get(Calendar.MONTH) + 1;
            months.add(current);
            for (int ym : months) {
                // the month still running has no statement of its own yet: the app asks for it as the current month
                ObjectNode d = out.addObject();
                if (ym != current) {
                    d.put("billingTransactionMonthlyStatementId", statementId(s, r.customer, ym));
                    d.put("year", ym / 100);
                    d.put("month", ym % 100);
                }
                d.put("billingStatementType", "MONTHLY_STATEMENTS");
            }
            return out;
        });
        b.on("POST", "secured/findBillingCustomerTransactionMonthlyStatement/{id}", r -> {
            Integer ym = statementMonth(s, r, r.var(0));
            return ym == null ? fail("NODE_DOESNT_EXIST") : statement(s, r.customer, ym);
        });
        b.on("POST", "secured/findCurrentMonthBillingCustomerTransactionMonthlyStatement", r ->
                statement(s, r.customer, yearMonth(Store.now())));
        b.on("GET", "secured/renderDriverMonthlyStatementPdf/{id}", r -> {
            Integer ym = statementMonth(s, r, r.var(0));
            return ym == null ? fail("NODE_DOESNT_EXIST") : Backend.bytes("application/pdf", Pdf.statement(statement(s, r.customer, ym)));
        });
    }

    static List<ObjectNode> page(List<ObjectNode> all, JsonNode q) {
        int size = q.path("pageSize").asInt(0);
        int index = q.path("pageIndex").asInt(-1);
        if (size <= 0 || index < 0) return all;
        int from = Math.min(all.size(), index * size);
        return all.subList(from, Math.min(all.size(), from + size));
    }

    /** The billing transactions a customer sees: all of its account's when it manages the account, else its own. */
    static List<ObjectNode> visibleBilling(Store s, ObjectNode customer) {
        List<ObjectNode> out = new ArrayList<>();
        for (ObjectNode bt : s.billingOf(customer)) {
            if (customer.path("manager").asBoolean() || bt.path("_customerId").asLong(-1) == customer.get("id").asLong()) out.add(bt);
        }
        return out;
    }

    static ObjectNode billingTx(Store s, Req r, Long id) {
        ObjectNode bt = id == null ? null : s.billingTransactions.get(id);
        return bt != null && visibleBilling(s, r.customer).contains(bt) ? bt : null;
    }

    static ObjectNode byInvoiceNumber(Store s, Req r, long number) {
        for (ObjectNode bt : visibleBilling(s, r.customer)) if (bt.get("invoiceNumber").asLong() == number) return bt;
        return null;
    }

    static BigDecimal tax(ObjectNode bt) {
        BigDecimal tax = BigDecimal.ZERO;
        for (JsonNode i : bt.get("_items")) tax = tax.add(i.get("totalTaxAmount").decimalValue());
        return tax;
    }

    static ObjectNode invoiceListItem(Store s, ObjectNode bt) {
        ObjectNode payer = s.customers.get(bt.get("_payingId").asLong());
        String category = Json.text(bt, "billingProductCategoryType");
        double amount = bt.get("amount").asDouble();
        ObjectNode d = NODES.objectNode();
        d.put("invoiceNumber", bt.get("invoiceNumber").asLong());
        d.put("invoiceId", bt.get("invoiceId").asLong());
        d.put("issuedDate", bt.get("createdOn").asLong());
        d.put("customerName", Json.text(payer, "firstName") + " " + Json.text(payer, "lastName"));
        d.put("customerId", payer.get("id").asLong());
        d.put("totalCost", amount);
        d.put("chargingActivitiesCost", "CHARGING_FEES".equals(category) ? amount : 0);
        d.put("reservationFeesCost", "RESERVATION_FEES".equals(category) ? amount : 0);
        d.put("membershipActivitiesCost", List.of("SUBSCRIPTION_FEES", "CARDS").contains(category) ? amount : 0);
        d.put("adjustmentsCost", List.of("CHARGING_FEES", "RESERVATION_FEES", "SUBSCRIPTION_FEES", "CARDS").contains(category) ? 0 : amount);
        d.put("currency", Json.text(bt, "currency"));
        d.put("status", Json.text(bt, "billingPaymentStatus"));
        return d;
    }

    /** DetailedInvoiceDto: the invoice's cost split into charging, reservations, membership and adjustments. */
    static ObjectNode invoice(Store s, ObjectNode bt) {
        ObjectNode d = NODES.objectNode();
        String category = Json.text(bt, "billingProductCategoryType");
        d.put("invoiceId", bt.get("invoiceId").asLong());
        d.put("invoiceNumber", bt.get("invoiceNumber").asLong());
        d.put("currency", Json.text(bt, "currency"));
        d.put("createdOn", bt.get("createdOn").asLong());
        d.put("totalCost", bt.get("amount").decimalValue());
        d.put("totalTax", tax(bt));
        if ("CHARGING_FEES".equals(category)) {
            ObjectNode t = s.chargeTransaction(bt.get("_chargeTxId").asLong());
            ObjectNode a = d.putObject("chargingActivities");
            a.put("totalCost", bt.get("amount").decimalValue());
            a.put("totalTax", tax(bt));
            ObjectNode e = a.putArray("items").addObject();
            e.put("evTransactionId", t.get("id").asLong());
            e.put("date", t.get("startOn").asLong());
            e.putObject("site").put("id", s.stations.get(t.get("stationId").asLong()).get("_siteId").asLong()).put("name", Json.text(t, "siteName"));
            ObjectNode who = bt.hasNonNull("_customerId") ? s.customers.get(bt.get("_customerId").asLong()) : null;
            e.putObject("customer").put("id", who == null ? 0 : who.get("id").asLong())
                    .put("name", who == null ? "Guest" : Json.text(who, "firstName") + " " + Json.text(who, "lastName"));
            e.put("cardNumber", Json.text(t, "startCardCardNumber"));
            e.put("tax", tax(bt).doubleValue());
            e.put("totalCost", bt.get("amount").decimalValue());
            e.putObject("plan").put("id", t.get("billingPlanId").asLong()).put("name", Json.text(t, "billingPlanName"));
            e.put("sponsored", who != null && who.get("id").asLong() != bt.get("_payingId").asLong());
        } else {
            String key = "RESERVATION_FEES".equals(category) ? "reservationFees"
                    : List.of("SUBSCRIPTION_FEES", "CARDS").contains(category) ? "membershipActivities" : "adjustments";
            ObjectNode a = d.putObject(key);
            a.put("totalCost", bt.get("amount").decimalValue());
            a.put("totalTax", tax(bt));
            ArrayNode items = a.putArray("items");
            for (JsonNode i : bt.get("_items")) {
                ObjectNode x = items.addObject();
                x.put("type", Json.text(i, "billingProductType"));
                x.put("quantity", i.get("productQuantity").decimalValue().setScale(0, RoundingMode.UP).intValue());
                x.put("rate", i.get("unitPrice").decimalValue());
                x.put("tax", i.get("totalTaxAmount").decimalValue());
                x.put("totalCost", i.get("price").decimalValue());
                if (i.hasNonNull("couponDiscount")) x.put("discount", i.get("couponDiscount").asDouble());
            }
        }
        return d;
    }

    static int yearMonth(long millis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        return c.get(Calendar.YEAR) * 100 + c.get(Calendar.MONTH) + 1;
    }

    /** A statement id names the month and the paying customer: yyyymm * 1e6 + customer id. */
    static long statementId(Store s, ObjectNode customer, int yearMonth) {
        return yearMonth * 1_000_000L + s.payingId(customer);
    }

    static Integer statementMonth(Store s, Req r, long id) {
        return id % 1_000_000L == s.payingId(r.customer) ? (int) (id / 1_000_000L) : null;
    }

    /** BillingTransactionMonthlyStatementDto of one month of the account: balances, totals per category, energy and sessions. */
    static ObjectNode statement(Store s, ObjectNode customer, int ym) {
        ObjectNode payer = s.customers.get(s.payingId(customer));
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(ym / 100, ym % 100 - 1, 1);
        long start = c.getTimeInMillis();
        c.add(Calendar.MONTH, 1);
        long end = c.getTimeInMillis() - 1;
        BigDecimal before = BigDecimal.ZERO;
        BigDecimal usage = BigDecimal.ZERO;
        BigDecimal taxDue = BigDecimal.ZERO;
        BigDecimal paid = BigDecimal.ZERO;
        double kwh = 0;
        long chargeMs = 0;
        Set<Long> stations = new LinkedHashSet<>();
        Set<String> plans = new LinkedHashSet<>();
        int sessions = 0;
        Map<String, BigDecimal[]> byCategory = new LinkedHashMap<>();
        ArrayNode affected = NODES.arrayNode();
        boolean prepaid = "PRE_PAID".equals(Json.text(s.planOf(payer), "balanceType"));
        for (ObjectNode bt : s.billingOf(payer)) {
            long at = bt.get("createdOn").asLong();
            BigDecimal amount = bt.get("amount").decimalValue();
            boolean settled = prepaid || amount.signum() < 0 || "PAID".equals(Json.text(bt, "billingPaymentStatus"));
            if (at < start) {
                before = before.add(settled ? BigDecimal.ZERO : amount);
                continue;
            }
            if (at > end) continue;
            affected.add(bt.get("id").asLong());
            if (amount.signum() > 0) usage = usage.add(amount);
            if (settled && amount.signum() > 0) paid = paid.add(amount);
            taxDue = taxDue.add(tax(bt));
            if (bt.hasNonNull("_planId")) plans.add(Json.text(s.plans.get(bt.get("_planId").asLong()), "name"));
            BigDecimal[] sums = byCategory.computeIfAbsent(Json.text(bt, "billingProductCategoryType"), k -> new BigDecimal[] {BigDecimal.ZERO, BigDecimal.ZERO});
            sums[0] = sums[0].add(amount);
            sums[1] = sums[1].add(tax(bt));
            if (bt.hasNonNull("_chargeTxId")) {
                ObjectNode t = s.chargeTransaction(bt.get("_chargeTxId").asLong());
                sessions++;
                kwh += t.get("totalEnergy").asDouble() / 1000;
                chargeMs += t.get("stoppedOn").asLong() - t.get("startOn").asLong();
                stations.add(t.get("stationId").asLong());
            }
        }
        ObjectNode d = NODES.objectNode();
        long id = statementId(s, payer, ym);
        d.put("id", id);
        d.put("year", ym / 100);
        d.put("month", ym % 100);
        d.put("billingStatementType", "MONTHLY_STATEMENTS");
        d.put("startDate", start);
        d.put("endDate", end);
        d.put("createdOn", Math.min(Store.now(), end));
        d.put("accountNumber", s.wallet(payer).get("accountNumber").asInt());
        d.put("accountType", "PRIVATE");
        d.put("customerDetailId", payer.get("id").asLong());
        d.put("customerDetailFirstName", Json.text(payer, "firstName"));
        d.put("customerDetailLastName", Json.text(payer, "lastName"));
        d.put("address1", Json.text(payer, "billingAddressAddress1"));
        d.put("city", Json.text(payer, "billingAddressCity"));
        d.put("zipCode", Json.text(payer, "billingAddressZipCode"));
        d.put("countryIso2Code", Json.text(payer, "billingAddressCountryIso2Code"));
        d.put("currency", Json.text(payer, "currency"));
        d.put("serviceProviderId", 1);
        d.put("startBalance", before.negate());
        d.put("totalUsage", usage);
        d.put("paymentBalance", paid);
        d.put("endBalance", before.add(usage).subtract(paid).negate());
        d.put("totalTaxDue", taxDue);
        d.put("kWh", (float) kwh);
        d.put("totalChargeTime", BigDecimal.valueOf(chargeMs / 60_000.0).setScale(1, RoundingMode.HALF_UP));
        d.put("chargeSessionsStatistics", sessions);
        d.put("stationsStatistics", stations.size());
        d.put("isInvoiced", Store.now() > end);
        ArrayNode names = d.putArray("billingPlanNames");
        for (String p : plans) names.add(p);
        d.set("affectedBillingTransactions", affected);
        ArrayNode cats = d.putArray("billingTransProductCatMonthlyStmts");
        int order = 0;
        for (Map.Entry<String, BigDecimal[]> e : byCategory.entrySet()) {
            ObjectNode x = cats.addObject();
            x.put("billingTransactionMonthlyStatementId", id);
            x.put("billingProductCategoryType", e.getKey());
            x.put("amount", e.getValue()[0].subtract(e.getValue()[1]));
            x.put("totalTaxAmount", e.getValue()[1]);
            x.put("totalAmount", e.getValue()[0]);
            x.put("billingProductCategoryIsAccountActivity", true);
            x.put("billingProductCategoryOrderBy", order++);
        }
        return d;
    }
}
