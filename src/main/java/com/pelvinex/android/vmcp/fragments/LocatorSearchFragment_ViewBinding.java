/*
 * Binds the search field and clear button of a LocatorSearchFragment to views found under the
 * given source view. It forwards the search field's editor actions, focus changes and text changes
 * to the fragment's handler methods, and loads the "done" button text from resources. unbind()
 * reverses this and may run only once per binding; a second call throws IllegalStateException.
 */
package com.pelvinex.android.vmcp.fragments;

import android.content.Context;
import android.content.res.Resources;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.views.ValidatableEditText;

public class LocatorSearchFragment_ViewBinding implements Unbinder {
  private LocatorSearchFragment target;

  private View searchView;

  private TextWatcher searchViewTextWatcher;

  public LocatorSearchFragment_ViewBinding(final LocatorSearchFragment target, View source) {
    this.target = target;

    View view;
    // The description string names every binding served by this one view, so a missing view fails
    // with a message listing all of them.
    view = Utils.findRequiredView(source, R.id.etSearchView, "field 'etSearchView', method 'onSearchClicked', method 'onSearchViewFocusChange', and method 'onTextChanged'");
    target.etSearchView = Utils.castView(view, R.id.etSearchView, "field 'etSearchView'", ValidatableEditText.class);
    // Kept separately because unbind() nulls the fragment's field but still needs this view to
    // detach its listeners.
    searchView = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        // Only the action id is passed on; the handler's return value tells the TextView whether
        // the action was consumed.
        return target.onSearchClicked(actionId);
      }
    });
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onSearchViewFocusChange(hasFocus);
      }
    });
    // Held in a field because removeTextChangedListener needs the same watcher instance that was
    // added.
    searchViewTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onTextChanged(s);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(searchViewTextWatcher);
    target.clearBtn = Utils.findRequiredViewAsType(source, R.id.btClearText, "field 'clearBtn'", Button.class);
    Context context = source.getContext();
    Resources res = context.getResources();
    // Resolved once at bind time from the source view's context, so later configuration changes do
    // not update it.
    target.strCommonBtDone = res.getString(R.string.common_bt_done);
  }

  @Override
  public void unbind() {
    LocatorSearchFragment target = this.target;
    // A null target means unbind() already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSearchView = null;
    target.clearBtn = null;

    ((TextView) searchView).setOnEditorActionListener(null);
    searchView.setOnFocusChangeListener(null);
    ((TextView) searchView).removeTextChangedListener(searchViewTextWatcher);
    searchViewTextWatcher = null;
    searchView = null;
  }
}
