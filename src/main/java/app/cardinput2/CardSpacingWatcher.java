/*
 * Keeps a card-number EditText spaced to the detected CardType's pattern, places the cursor near
 * the edit and reports text and completion to the CardFieldListener. beforeTextChanged records the
 * replaced range and a first guess at the edit kind. afterTextChanged settles the kind, then
 * reformats an insertion, repairs a deletion, or puts back the previous text when the digits pass
 * the type's last group end. Each rewrite runs with the watcher detached.
 */
package app.cardinput2;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Range;
import android.view.KeyEvent;
import android.widget.EditText;

import app.cardinput.callbacks.CardFieldListener;
import app.cardinput.model.CardType;

import eu.nets.pia.utils.StringUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public final class CardSpacingWatcher implements TextWatcher {
    /**
     * Edit kind: 0 undecided, 1 insertion or replacement, 2 deletion, 3 too many digits.
     */
    public int deleting = 0;
    /**
     * Last text this watcher wrote; afterTextChanged skips edits equal to it and treats it as the
     * text before a deletion.
     */
    public String lastText = "";
    public Range<Integer> selectionRange;

    public CardSpacingWatcher(CardFieldListener listener, EditText editText) {
        if (listener == null) {
            throw new IllegalArgumentException("Listener must not be null");
        }
        if (editText == null) {
            throw new IllegalArgumentException("EditText must not be null");
        }
        editTextRef = new WeakReference<>(editText);
        this.listener = listener;
    }

    /**
     * Example: if the pattern prefix as long as str has its only space at index 4 and cleaning str
     * leaves 12345, the result is 1234 5. The indexes come from the pattern, so inserting them in
     * rising order already accounts for earlier spaces.
     */
    public static String formatWithSpaces(CardType cardType, String str) {
        String substring = cardType.pattern;
        if (str.length() <= cardType.pattern.length()) {
            substring = StringUtils.safeSubString(substring, 0, str.length());
        }
        List arrayList = new ArrayList();
        for (int i = 0; i < substring.length(); i++) {
            if (substring.charAt(i) == ' ') {
                arrayList.add(i);
            }
        }
        StringBuilder stringBuilder = new StringBuilder(StringUtils.cleanPatternFromContent(str));
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            stringBuilder.insert(((Integer) it.next()).intValue(), " ");
        }
        return stringBuilder.toString();
    }

    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        selectionRange = Range.create(start, start + count);
        // A replacement that inserts some characters, but fewer than it removes, counts as
        // insertion; every other edit is settled after the change.
        this.deleting = (after > 0 && after < count) ? 1 : 0;
    }

    public final void afterTextChanged(Editable editable) {
        EditText editText = (EditText) editTextRef.get();
        if (editText != null && !Objects.equals(lastText, editable.toString())) {
            CardType detect = CardType.detect(StringUtils.cleanPatternFromContent(editable.toString()));
            if (deleting == 0) {
                String text = editable.toString();
                String previousText = lastText;
                List groupEnds = detect.groupEnds;
                // 3 when the cleaned digits exceed the detected type's last group end; otherwise 1
                // if the text did not shrink and 2 if it did.
                deleting = ((Integer) groupEnds.get(groupEnds.size() - 1)).intValue() < StringUtils.cleanPatternFromContent(text).length() ? 3 : previousText.length() <= text.length() ? 1 : 2;
            }
            String previousText = lastText;
            String formatted = formatWithSpaces(detect, editable.toString());
            lastText = formatted;
            switch (deleting - 1) {
                case 0:
                    applyFormatting(editable, editText, formatted, true);
                    break;
                case 1:
                    int start = selectionRange.getLower().intValue();
                    int end = selectionRange.getUpper().intValue();
                    // Skips spaces at the start of the removed span in the old text; end then
                    // becomes start while start is below upper, otherwise upper minus one.
                    while (StringUtils.hasCharacterAtIndex(previousText, ' ', start)) {
                        start++;
                    }
                    int max = (selectionRange.getUpper().intValue() - start) - 1;
                    end = (end - 1) - Math.max(0, max);
                    // Example: a backspace on the space in 1234 5678 leaves 12345678, which is
                    // reformatted to 1234 5678 with the cursor at 4. The old text has a space at
                    // end 4, so one DEL removes the 4, 123 5678 becomes 1235 678, and the cursor
                    // ends at 3.
                    int extraDeletes = -1;
                    // removes one more character for each space that the deletion crossed
                    do {
                        extraDeletes++;
                        if (extraDeletes > 0) {
                            // The DEL runs with the watcher detached, so no afterTextChanged sees
                            // it and lastText is set by hand; the finally block reformats even if
                            // dispatching throws.
                            try {
                                ((EditText) editTextRef.get()).removeTextChangedListener(this);
                                editText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
                                lastText = editable.toString();
                                ((EditText) editTextRef.get()).addTextChangedListener(this);
                            } finally {
                                applyFormatting(editable, editText, editable.toString(), true);
                            }
                        } else {
                            applyFormatting(editable, editText, editable.toString(), true);
                        }
                    } while (StringUtils.hasCharacterAtIndex(previousText, ' ', end - extraDeletes));
                    do {
                        end--;
                    } while (StringUtils.hasCharacterAtIndex(previousText, ' ', end));
                    editText.setSelection(Math.min(Math.max(0, (end - extraDeletes) + 1), editText.length()));
                    break;
                case 2:
                    // Rewrites the pre-edit text, which drops the extra digit, and leaves the
                    // cursor one left of where the edit put it.
                    applyFormatting(editable, editText, previousText, false);
                    break;
                default:
                    break;
            }
        }
    }

    public final void applyFormatting(Editable editable, EditText editText, String str, boolean stepPastSpaces) {
        // Example: typing 5 after 1234 leaves the cursor at 5, so this is 4; the formatted 1234 5
        // has a space there, so stepping lands the cursor at 6.
        int selectionStart = editText.getSelectionStart() - 1;
        str = formatWithSpaces(CardType.detect(StringUtils.cleanPatternFromContent(str)), str);
        ((EditText) editTextRef.get()).removeTextChangedListener(this);
        editable.replace(0, editable.length(), str);
        lastText = str;
        ((EditText) editTextRef.get()).addTextChangedListener(this);
        listener.state = 0;
        listener.onTextChanged(str);
        int length = StringUtils.cleanPatternFromContent(str).length();
        List groupEnds = CardType.detect(StringUtils.cleanPatternFromContent(str)).groupEnds;
        if (length == ((Integer) groupEnds.get(groupEnds.size() - 1)).intValue()) {
            listener.onComplete();
        }
        // When stepPastSpaces is set, step past spaces at the cursor and then one more, landing
        // after the typed character.
        if (stepPastSpaces) {
            while (StringUtils.hasCharacterAtIndex(str, ' ', selectionStart)) {
                selectionStart++;
            }
            selectionStart++;
        }
        editText.setSelection(Math.min(Math.max(0, selectionStart), editText.length()));
    }

    public final WeakReference<EditText> editTextRef;

    public final CardFieldListener listener;

}
