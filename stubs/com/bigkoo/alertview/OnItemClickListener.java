/*
 * Stand-in for the AlertView library's click listener (not served by a registry).
 */
package com.bigkoo.alertview;

public interface OnItemClickListener {
    void onItemClick(Object o, int position);
}
