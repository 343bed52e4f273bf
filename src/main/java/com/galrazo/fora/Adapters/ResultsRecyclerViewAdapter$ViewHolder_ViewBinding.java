/*
 * Wires the five views of a results row into a ResultsRecyclerViewAdapter.ViewHolder, and later
 * releases them. The constructor finds each view by ID in the row and stores it in the matching
 * field of the holder. unbind must follow the constructor and may run only once: it nulls the same
 * fields and detaches the holder.
 */
package com.galrazo.fora.Adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galrazo.fora.fora.R;

public class ResultsRecyclerViewAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound. unbind sets this to null, which is how a second unbind call is detected.
   */
  private ResultsRecyclerViewAdapter.ViewHolder target;

  @UiThread
  public ResultsRecyclerViewAdapter$ViewHolder_ViewBinding(ResultsRecyclerViewAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // If an ID is missing or its view has another type, this lookup throws and names the field in
    // its message, so the row layout must match the holder.
    target.team1nameTxt = Utils.findRequiredViewAsType(source, R.id.team1name_txt, "field 'team1nameTxt'", TextView.class);
    target.team1ScoreTxt = Utils.findRequiredViewAsType(source, R.id.team1_score_txt, "field 'team1ScoreTxt'", TextView.class);
    target.team2NameTxt = Utils.findRequiredViewAsType(source, R.id.team2Name_txt, "field 'team2NameTxt'", TextView.class);
    target.team2ScoreTxt = Utils.findRequiredViewAsType(source, R.id.team2_score_txt, "field 'team2ScoreTxt'", TextView.class);
    target.deletImg = Utils.findRequiredViewAsType(source, R.id.delet_img, "field 'deletImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ResultsRecyclerViewAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.team1nameTxt = null;
    target.team1ScoreTxt = null;
    target.team2NameTxt = null;
    target.team2ScoreTxt = null;
    target.deletImg = null;
  }
}
