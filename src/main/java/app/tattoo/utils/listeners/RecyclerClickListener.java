/*
 * A callback pair for plain and long taps on RecyclerView items, reporting the tapped view and its
 * adapter position.
 */
package app.tattoo.utils.listeners;

import android.view.View;

/**
 * Taps on a RecyclerView item, with the item's view and adapter position.
 */
public interface RecyclerClickListener {

    void onClick(View view, int position);

    void onLongClick(View view, int position);
}
