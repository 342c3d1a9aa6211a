package cardinput;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import eu.nets.pia.data.model.TokenCardInfo;

/** Pays with a saved card: only its security code is typed, when the terminal asks for it. */
public final class TokenizedCardFragment extends Fragment {
    public TokenCardInfo cardData;
    public EditText securityCodeInput;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        securityCodeInput = new EditText(requireContext());
        securityCodeInput.setVisibility(cardData != null && cardData.getCVCRequired() ? View.VISIBLE : View.GONE);
        return securityCodeInput;
    }
}
