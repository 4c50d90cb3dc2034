/*
 * Small working replacement for the AlertView library (not served by a registry): a real dialog
 * with the title, the message and one button per item. A button calls onItemClick(this, position)
 * with the item's place among the destructive items followed by the others, or -1 for cancel,
 * and closes the dialog.
 */
package com.bigkoo.alertview;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AlertView {
    public enum Style {
        ActionSheet, Alert
    }

    private final Dialog dialog;
    private final OnItemClickListener listener;

    /**
     * This stub ignores the style argument: Alert and ActionSheet both give this same dialog with
     * stacked buttons, whereas the library lays the two styles out differently.
     */
    public AlertView(String title, String msg, String cancel, String[] others, String[] destructive,
                     Context context, Style style, OnItemClickListener onItemClickListener) {
        listener = onItemClickListener;
        dialog = new Dialog(context);
        dialog.setTitle(title);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        TextView titleView = new TextView(context);
        titleView.setText(title);
        titleView.setTextSize(18);
        layout.addView(titleView);
        TextView messageView = new TextView(context);
        messageView.setText(msg);
        layout.addView(messageView);
        List<String> items = new ArrayList<>();
        if (destructive != null) {
            items.addAll(Arrays.asList(destructive));
        }
        if (others != null) {
            items.addAll(Arrays.asList(others));
        }
        for (int i = 0; i < items.size(); i++) {
            layout.addView(button(context, items.get(i), i));
        }
        if (cancel != null) {
            layout.addView(button(context, cancel, -1));
        }
        dialog.setContentView(layout);
    }

    private Button button(Context context, String text, final int position) {
        Button button = new Button(context);
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onItemClick(AlertView.this, position);
                }
            }
        });
        return button;
    }

    public AlertView setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return this;
    }

    public void show() {
        dialog.show();
    }
}
