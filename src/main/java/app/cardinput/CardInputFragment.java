/*
 * Builds a vertical layout in code with one text field above one button. It forwards every
 * finished edit and each button click to a CardInputPresenter that was created with the fragment
 * as its view. The presenter is handed the fragment again on each resume and stopped on each stop,
 * and setCardValid stores the flag it is given in cardValid.
 */
package app.cardinput;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import eu.nets.pia.ui.custom.PiaButton;

/** Asks a card number alone; its presenter checks it on each edit and on submit. */
public final class CardInputFragment extends Fragment implements CardInputView {
    public EditText inputField;
    public PiaButton submitButton;
    public CardInputPresenter presenter;
    public boolean cardValid;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A new presenter is made on each view creation, so a recreated view gets a fresh
        // presenter rather than the earlier one.
        presenter = new CardInputPresenter(this);
        LinearLayout layout = new LinearLayout(requireContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        inputField = new EditText(requireContext());
        submitButton = new PiaButton(requireContext());
        layout.addView(inputField);
        layout.addView(submitButton);
        inputField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // Only afterTextChanged forwards, so the presenter sees the whole text once per edit,
            // after the change has been applied.
            @Override
            public void afterTextChanged(Editable s) {
                presenter.onTextChanged(s.toString());
            }
        });
        submitButton.setOnClickListener(view -> presenter.onSubmit());
        return layout;
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.resume(this);
    }

    @Override
    public void onStop() {
        // The presenter is stopped before the base onStop runs, the reverse of onResume, where the
        // base call comes first.
        presenter.stop();
        super.onStop();
    }

    public void setCardValid(boolean valid) {
        cardValid = valid;
    }
}
