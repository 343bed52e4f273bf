package com.galrazo.fora.ExpandableRecyclerView.viewholders;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * ViewHolder for the children of an expandable group in a {@link RecyclerView}.
 */
@SuppressWarnings({"WeakerAccess", "unused"})
public class ChildViewHolder extends RecyclerView.ViewHolder {
  // Holds a child row's view and adds nothing beyond the base view holder.
  public ChildViewHolder(View itemView) {
    super(itemView);
  }
}
