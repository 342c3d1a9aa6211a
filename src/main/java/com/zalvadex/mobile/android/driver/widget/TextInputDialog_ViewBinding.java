/*
 * Connects a TextInputDialog to its layout. It finds the title, content, input and two buttons in
 * the source view and assigns them to the dialog's fields. It then routes editor actions, text
 * changes and button clicks to the dialog's handler methods. The input view, the buttons and the
 * text watcher are kept on this binding.
 */
package com.zalvadex.mobile.android.driver.widget;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvadex.mobile.android.cez.driver.R;
import com.zalvadex.mobile.android.driver.view.material.Material3InputEditText;

public class TextInputDialog_ViewBinding implements Unbinder {

    public final View inputView;
    public final View negativeButton;
    public final View positiveButton;
    public TextWatcher inputTextWatcher;

    public TextInputDialog_ViewBinding(final TextInputDialog target,View source){
    target.tvTitle=Utils.findRequiredViewAsType(source,R.id.dialog_title,"field 'tvTitle'",TextView.class);
    target.tvContent=Utils.castView(Utils.findRequiredView(source,R.id.dialog_content,"field 'tvContent'"),R.id.dialog_content,"field 'tvContent'",TextView.class);

    // One lookup serves the field and both listeners. The description names all three so that a
    // missing view reports each use.
    View view=Utils.findRequiredView(source,R.id.dialog_input,"field 'etInput', method 'onEditorAction', and method 'onTextChanged'");
    target.etInput=Utils.castView(view,R.id.dialog_input,"field 'etInput'",Material3InputEditText.class);
    this.inputView=view;

    ((TextView)view).setOnEditorActionListener(new TextView.OnEditorActionListener(){
@Override
public boolean onEditorAction(TextView textView,int actionId,KeyEvent event){
        return target.onEditorAction(textView,actionId,event);
        }
        });
        // Only onTextChanged forwards to the dialog; the other two callbacks do nothing.
        this.inputTextWatcher=new TextWatcher(){

@Override
public void afterTextChanged(Editable editable){}

@Override
public void beforeTextChanged(CharSequence sequence,int start,int count,int after){}

@Override
public void onTextChanged(CharSequence sequence,int start,int before,int count){
        Editable editable=null;
        try{
// Editable.class.cast throws when the text is not an Editable, and the error is rethrown with its
// cause. An EditText's text is normally Editable.
editable=(Editable)(Editable.class.cast(sequence));
        }catch(ClassCastException e){
              throw new IllegalStateException("Parameter #"+1+" of method 'onTextChanged' was of the wrong type for parameter #"+1+" of method 'onTextChanged'. See cause for more info."
            ,e);
        }
        target.onTextChanged(editable);
        }
        };
        ((TextView)view).addTextChangedListener(this.inputTextWatcher);

        view=Utils.findRequiredView(source,R.id.dialog_negative,"field 'negativeButton' and method 'onNegativeClick'");
        target.negativeButton=Utils.castView(view,R.id.dialog_negative,"field 'negativeButton'",Button.class);
        this.negativeButton = view;

        // ButterKnife's debouncing listener filters rapid repeat clicks before calling doClick.
        view.setOnClickListener(new DebouncingOnClickListener(){
    @Override
    public void doClick(View v) {
        target.onNegativeClick();
        }
        });
        view = Utils.findRequiredView(source, R.id.dialog_positive, "field 'positiveButton' and method 'onPositiveClick'");
        target.positiveButton = Utils.castView(view, R.id.dialog_positive, "field 'positiveButton'", Button.class);
        this.positiveButton = view;

        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onPositiveClick();
            }
        });
    }

    /**
     * Does nothing, so the listeners and the watcher stay attached and the dialog's fields keep
     * their views.
     */
    @Override
    public void unbind() {
    }
}
