package choreographer;

import androidx.compose.ui.text.AnnotatedString;
import androidx.compose.ui.text.input.OffsetMapping;
import androidx.compose.ui.text.input.TransformedText;
import androidx.compose.ui.text.input.VisualTransformation;

/**
 * Passes the text through as given, paired with the offset mapping held in
 * OffsetMapping.Companion.getIdentity().
 */
public final class IdentityVisualTransformation implements VisualTransformation {
    @Override // androidx.compose.ui.text.input.VisualTransformation
    public final TransformedText filter(AnnotatedString text) {
        return new TransformedText(text, OffsetMapping.Companion.getIdentity());
    }
}
