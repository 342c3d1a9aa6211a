/*
 * Formats strings for display by masking card numbers and turning legal-text markers or phrases
 * into HTML anchor tags. One linkify method rewrites bracketed markers; the other looks up
 * localized phrases through the given Context and wraps them.
 */
package com.zalvadex.mobile.core.util;

import android.content.Context;

import com.zalvadex.mobile.android.cez.driver.R;

import util.HtmlUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class StringUtil {

    // Masks an all-digit number, keeping only its last four digits visible
    public static String maskCardNumber(String number) {

        // Only plain spaces are removed, so "4111 1111 1111 1234" becomes "4111111111111234",
        // which masks to "************1234"; the prefix is always twelve asterisks whatever the
        // length.
        String cardNumber = number.replaceAll(" ", "");

        if (cardNumber.matches("^\\d{4,}$")) {
            return "************" + cardNumber.substring(cardNumber.length() - 4, cardNumber.length());
        }

        // Input with any non-digit, or fewer than four digits, comes back unmasked, minus its spaces.
        return cardNumber;
    }

    public static String linkifyTermsAndConditions(String text, String termsLink, String privacyLink) {

        if (text == null || text.isEmpty())
            return null;

        Pattern patternTnC = Pattern.compile("\\[ExternalTNC=\"(.*?)\"\\]");
        Pattern patternTOS = Pattern.compile("\\[ExternalTOS=\"(.*?)\"\\]");

        StringBuffer stringBuffer = new StringBuffer();
        Matcher matcherTnC = patternTnC.matcher(text);

        while (matcherTnC.find()) {
            String termsAndConditionsHtmlLink = "<a href='" + termsLink + "' >" + matcherTnC.group(1) + "</a>";
            // quoteReplacement stops any $ or backslash in the link or label from being read as a
            // group reference.
            matcherTnC.appendReplacement(stringBuffer, Matcher.quoteReplacement(termsAndConditionsHtmlLink));
        }
        matcherTnC.appendTail(stringBuffer);

        text = stringBuffer.toString();
        // The buffer is cleared and reused for a second pass over the already rewritten text; for
        // example, [ExternalTOS="Privacy"] becomes <a href='privacyLink' >Privacy</a>.
        stringBuffer.setLength(0);
        Matcher matcherTOS = patternTOS.matcher(text);

        while (matcherTOS.find()) {
            String termsOfServiceHtmlLink = "<a href='" + privacyLink + "' >" + matcherTOS.group(1) + "</a>";
            matcherTOS.appendReplacement(stringBuffer, Matcher.quoteReplacement(termsOfServiceHtmlLink));
        }
        matcherTOS.appendTail(stringBuffer);

        return stringBuffer.toString();
    }

    public static String linkifyLegalText(Context ctx, String text, String termsLink, String privacyPolicyLink) {

        if (text == null || text.isEmpty())
            return null;

        String termsOfUseType = ctx.getString(R.string.terms_and_conditions_title);
        String privacyType = ctx.getString(R.string.dialog_otp_privacy_text);

        // This check ignores case; when the first terms label is absent, the alternative terms
        // label is tried instead.
        if (!text.toLowerCase().contains(termsOfUseType.toLowerCase())) {
            termsOfUseType = ctx.getString(R.string.dialog_otp_terms_of_service_text);
        }

        if (text.toLowerCase().contains(termsOfUseType.toLowerCase())) {
            if (ObjUtil.isNotEmpty(termsLink)) {
                // String.replace matches exact case, so only occurrences spelled as in the
                // resource get wrapped; nothing changes when termsLink is null or empty.
                text = text.replace(termsOfUseType, HtmlUtil.concat("<a href='", termsLink, "'>", termsOfUseType, "</a>"));
            }
        }

        if (text.toLowerCase().contains(privacyType.toLowerCase())) {
            if (ObjUtil.isNotEmpty(privacyPolicyLink)) {
                text = text.replace(privacyType, HtmlUtil.concat("<a href='", privacyPolicyLink, "'>", privacyType, "</a>"));
            }
        }

        return text;
    }
}
