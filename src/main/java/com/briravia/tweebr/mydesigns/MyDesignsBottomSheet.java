/*
 * Shows a bottom sheet menu of seven design actions. Each row's click sends a local broadcast
 * carrying a fixed number from 1 to 7 under a single action string, then dismisses the sheet. A
 * registered receiver reads that number to decide what to do. The broadcast uses the context
 * stored in onAttach, so clicks work only once the fragment is attached.
 */
package com.briravia.tweebr.mydesigns;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.briravia.tweebr.R;

public class MyDesignsBottomSheet extends BottomSheetDialogFragment {

    private Context context;

    public static MyDesignsBottomSheet newInstance() {
        return new MyDesignsBottomSheet();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_designs_bottom_sheet, container, false);
        ((LinearLayout) view.findViewById(R.id.ll_edit)).setOnClickListener(this::onEditClick);
        ((LinearLayout) view.findViewById(R.id.ll_view)).setOnClickListener(this::onViewClick);
        ((LinearLayout) view.findViewById(R.id.ll_rename)).setOnClickListener(this::onRenameClick);
        ((LinearLayout) view.findViewById(R.id.ll_duplicate)).setOnClickListener(this::onDuplicateClick);
        ((LinearLayout) view.findViewById(R.id.ll_download)).setOnClickListener(this::onDownloadClick);
        ((LinearLayout) view.findViewById(R.id.ll_share)).setOnClickListener(this::onShareClick);
        ((LinearLayout) view.findViewById(R.id.ll_delete)).setOnClickListener(this::onDeleteClick);
        return view;
    }

    /**
     * The numbers follow the row order in onCreateView, from edit as 1 to delete as 7, and any
     * receiver must use the same mapping.
     */
    private void onEditClick(View view) {
        sendClickBroadcast(1);
    }

    private void onViewClick(View view) {
        sendClickBroadcast(2);
    }

    private void onRenameClick(View view) {
        sendClickBroadcast(3);
    }

    private void onDuplicateClick(View view) {
        sendClickBroadcast(4);
    }

    private void onDownloadClick(View view) {
        sendClickBroadcast(5);
    }

    private void onShareClick(View view) {
        sendClickBroadcast(6);
    }

    private void onDeleteClick(View view) {
        sendClickBroadcast(7);
    }

    // Broadcasts the chosen action's position locally, then closes the sheet.
    private void sendClickBroadcast(int pos) {
        // LocalBroadcastManager delivers only to receivers registered with it inside this app's
        // process, and it takes the number as an int extra.
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("com.briravia.tweebr.action.NOTIFY_CLICK").putExtra("com.briravia.tweebr.extra.CLICK_POS", pos));
        dismiss();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The stored context is the one sendClickBroadcast passes to
        // LocalBroadcastManager.getInstance.
        this.context = context;
    }
}
