/*
 * Connects AddResultPopUpFragment to its layout. The constructor looks up each view by ID, stores
 * it in the fragment's fields, and wires the add, cancel and submit buttons to their handler
 * methods. unbind reverses this by nulling those fields and detaching the three click listeners.
 * The button views are kept in fields only so that unbind can reach them. A lookup that finds no
 * view with the ID fails, and its message names the field.
 */
package com.galrazo.fora.PopUpFragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galrazo.fora.fora.R;

public class AddResultPopUpFragment_ViewBinding implements Unbinder {
  private AddResultPopUpFragment target;

  private View addBtnView;

  private View btnCancelView;

  private View btnSubmitView;

  @UiThread
  public AddResultPopUpFragment_ViewBinding(final AddResultPopUpFragment target, View source) {
    this.target = target;

    View view;
    target.spSpinner = Utils.findRequiredViewAsType(source, R.id.sp_spinner, "field 'spSpinner'", Spinner.class);
    target.result1Txt = Utils.findRequiredViewAsType(source, R.id.result1_txt, "field 'result1Txt'", EditText.class);
    target.sp2Spinner = Utils.findRequiredViewAsType(source, R.id.sp2_spinner, "field 'sp2Spinner'", Spinner.class);
    target.result2Txt = Utils.findRequiredViewAsType(source, R.id.result2_txt, "field 'result2Txt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.add_btn, "field 'addBtn' and method 'onAddBtnClicked'");
    target.addBtn = Utils.castView(view, R.id.add_btn, "field 'addBtn'", Button.class);
    addBtnView = view;
    // DebouncingOnClickListener drops a second tap that arrives before the main thread has
    // finished handling the first, so a quick double tap calls onAddBtnClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddBtnClicked();
      }
    });
    target.resultsList = Utils.findRequiredViewAsType(source, R.id.results_list, "field 'resultsList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel' and method 'onBtnCancelClicked'");
    target.btnCancel = Utils.castView(view, R.id.btn_cancel, "field 'btnCancel'", Button.class);
    btnCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnCancelClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onBtnSubmitClicked'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    btnSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnSubmitClicked();
      }
    });
    target.cvCard = Utils.findRequiredViewAsType(source, R.id.cv_card, "field 'cvCard'", CardView.class);
    target.ivSuccess = Utils.findRequiredViewAsType(source, R.id.iv_success, "field 'ivSuccess'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing target first makes a second call fail with IllegalStateException instead of working
    // on fields that are already null.
    AddResultPopUpFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.spSpinner = null;
    target.result1Txt = null;
    target.sp2Spinner = null;
    target.result2Txt = null;
    target.addBtn = null;
    target.resultsList = null;
    target.btnCancel = null;
    target.btnSubmit = null;
    target.cvCard = null;
    target.ivSuccess = null;

    // The listeners are detached so the views no longer hold references back to the fragment.
    addBtnView.setOnClickListener(null);
    addBtnView = null;
    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
  }
}
