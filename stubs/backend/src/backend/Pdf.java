package backend;

import backend.Backend.Json;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.font.PDType0Font;

/**
 * Backend stand-in (stubs/backend): the PDFs the app downloads (invoice, charge cost breakdown, monthly statement),
 * written with PDFBox from the server's data, in the app's own font files (src/main/res/font).
 */
final class Pdf {

    private Pdf() {
    }

    static String date(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(millis));
    }

    static byte[] invoice(Store s, ObjectNode bt, ObjectNode invoice) throws IOException {
        ObjectNode payer = s.customers.get(bt.get("_payingId").asLong());
        List<String> lines = new ArrayList<>();
        lines.add("Invoice " + bt.get("invoiceNumber").asText());
        lines.add(s.seed.at("/serviceProvider/name").asText() + " - " + date(bt.get("createdOn").asLong()));
        lines.add("Customer: " + Json.text(payer, "firstName") + " " + Json.text(payer, "lastName") + ", account "
                + s.wallet(payer).get("accountNumber").asText());
        lines.add("");
        for (JsonNode i : bt.get("_items")) {
            lines.add(Json.text(i, "billingProductType") + ": " + i.get("productQuantity").asText() + " x " + i.get("unitPrice").asText()
                    + " = " + i.get("price").asText() + " " + Json.text(i, "billingTransactionCurrency"));
        }
        lines.add("");
        lines.add("Total: " + invoice.get("totalCost").asText() + " " + Json.text(invoice, "currency") + " (VAT " + invoice.get("totalTax").asText() + ")");
        lines.add("Status: " + Json.text(bt, "billingPaymentStatus"));
        return write(lines);
    }

    static byte[] chargeTransaction(Store s, ObjectNode t, ObjectNode bt) throws IOException {
        List<String> lines = new ArrayList<>();
        lines.add("Charging session " + t.get("id").asText());
        lines.add(Json.text(t, "siteName") + ", " + Json.text(t, "addressAddress1") + ", " + Json.text(t, "addressCity"));
        lines.add("Charger " + Json.text(t, "caption") + " (" + Json.text(t, "stationSocketIdentityKey") + "), " + Json.text(t, "socketType"));
        lines.add("From " + date(t.get("startOn").asLong()) + " to " + date(t.get("stoppedOn").asLong()) + ", " + Json.text(t, "duration"));
        lines.add("Energy: " + t.get("totalEnergy").decimalValue().movePointLeft(3).toPlainString() + " kWh, plan " + Json.text(t, "billingPlanName"));
        lines.add("");
        for (JsonNode i : bt.get("_items")) {
            lines.add(Json.text(i, "billingProductType") + ": " + i.get("productQuantity").asText() + " x " + i.get("unitPrice").asText()
                    + " = " + i.get("price").asText() + " " + Json.text(i, "billingTransactionCurrency"));
        }
        lines.add("");
        lines.add("Total: " + t.get("cost").asText() + " " + Json.text(t, "currency"));
        return write(lines);
    }

    static byte[] statement(ObjectNode st) throws IOException {
        List<String> lines = new ArrayList<>();
        lines.add(String.format("Monthly statement %d/%02d", st.get("year").asInt(), st.get("month").asInt()));
        lines.add(Json.text(st, "customerDetailFirstName") + " " + Json.text(st, "customerDetailLastName") + ", account " + st.get("accountNumber").asText());
        lines.add("Start balance: " + st.get("startBalance").asText() + " " + Json.text(st, "currency"));
        for (JsonNode c : st.get("billingTransProductCatMonthlyStmts")) {
            lines.add(Json.text(c, "billingProductCategoryType") + ": " + c.get("totalAmount").asText());
        }
        lines.add("Usage: " + st.get("totalUsage").asText() + ", paid: " + st.get("paymentBalance").asText() + ", VAT: " + st.get("totalTaxDue").asText());
        lines.add("End balance: " + st.get("endBalance").asText() + " " + Json.text(st, "currency"));
        lines.add("Sessions: " + st.get("chargeSessionsStatistics").asText() + ", energy: " + st.get("kWh").asText() + " kWh");
        return write(lines);
    }

    static byte[] write(List<String> lines) throws IOException {
        try (PDDocument doc = new PDDocument(); ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            PDPage page = new PDPage(PDRectangle.A4);
            doc.addPage(page);
            File fonts = new File(Store.seedFile().getParentFile().getParentFile().getParentFile(), "src/main/res/font");
            PDType0Font bold = PDType0Font.load(doc, new File(fonts, "lato_bold.ttf"));
            PDType0Font regular = PDType0Font.load(doc, new File(fonts, "lato.ttf"));
            try (PDPageContentStream text = new PDPageContentStream(doc, page)) {
                text.beginText();
                text.newLineAtOffset(50, 780);
                for (int i = 0; i < lines.size(); i++) {
                    text.setFont(i == 0 ? bold : regular, i == 0 ? 16 : 11);
                    text.showText(lines.get(i));
                    text.newLineAtOffset(0, i == 0 ? -24 : -16);
                }
                text.endText();
            }
            doc.save(out);
            return out.toByteArray();
        }
    }
}
