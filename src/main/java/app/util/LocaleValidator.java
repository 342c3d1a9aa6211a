/*
 * Checks that an optional locale string parses into a Locale. If it does not, it throws the
 * InvalidInputException from ErrorCodes.LOCALE; a null string is accepted.
 */
package app.util;

import com.adyen.threeds2.exception.InvalidInputException;

import java.util.Locale;

import atd.errors.ErrorCodes;
import atd.strings.StringDecoder;

public final class LocaleValidator {
   private static final String decodedValue = StringDecoder.decode(-898925119929444L);

   private static boolean isCompleteLocale(Locale locale) {
      boolean complete;
      // Locale's getLanguage and getCountry return empty strings rather than null, so this result
      // turns on whether parsing produced a Locale.
      if (locale != null && locale.getLanguage() != null && locale.getCountry() != null) {
         complete = true;
      } else {
         complete = false;
      }

      return complete;
   }

   private static Locale parseLocale(String value) {
      if (value == null) {
         return null;
      } else {
         // split treats the separator as a regular expression. One, two or three parts become
         // language, country and variant. Any other count gives null, including zero parts when
         // the value is only separators.
         String[] parts = value.split(StringDecoder.decode(-898916529994852L));
         int count = parts.length;
         if (count != 1) {
            if (count != 2) {
               return count != 3 ? null : new Locale(parts[0], parts[1], parts[2]);
            } else {
               return new Locale(parts[0], parts[1]);
            }
         } else {
            return new Locale(parts[0]);
         }
      }
   }

   public static void validateLocale(String value) throws InvalidInputException {
      if (value == null) {
         return;
      }

      Locale locale = parseLocale(value);
      if (!isCompleteLocale(locale)) {
         throw ErrorCodes.LOCALE.toException();
      }
   }
}
