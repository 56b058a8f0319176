/*
 * Lists closed projects page by page in a vertical RecyclerView. Page 1 loads when the view is
 * created, and further pages load as the endless scroll listener calls onLoadMore2.
 * WinnerPresenter hands each page to showWinners, which appends it and toggles the no-projects
 * placeholder. Tapping a row opens a full-screen dialog whose horizontal, snapping list previews
 * that project's winners; the dialog's adapter is dropped on dismiss. onDestroyView detaches the
 * list adapter and stops the pending request.
 */
package com.briravia.tweebr.feed.projects;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.briravia.tweebr.R;
import com.briravia.tweebr.pagination.LinearEndlessScrollListener;
import com.briravia.tweebr.pagination.LoadMoreListener;
import com.briravia.tweebr.feed.projects.adapters.ClosedProjectAdapter;
import com.briravia.tweebr.feed.projects.adapters.WinnerPreviewAdapter;
import com.briravia.tweebr.model.photos.projects.ClosedCampResponseModel;

import java.util.List;

public class WinnerFragment extends Fragment implements LoadMoreListener, WinnerPresenter.WinnerView {

    private Context context;
    private LinearLayout noDataLayout;
    private ImageView noDataImage;
    private ClosedProjectAdapter adapter;
    private RecyclerView recyclerView;
    /**
     * Created with the fragment, so it outlives each view and keeps this fragment as its view.
     */
    private final WinnerPresenter presenter = new WinnerPresenter(this);

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_winner, container, false);
        recyclerView = view.findViewById(R.id.rv_winner);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // The listener is not stored, so each onCreateView makes a new one for the new layout
        // manager.
        recyclerView.addOnScrollListener(new LinearEndlessScrollListener(layoutManager, this));
        noDataImage = (ImageView) view.findViewById(R.id.img_nodata);
        // A tapped row hands over its winner list to build the preview dialog.
        adapter = new ClosedProjectAdapter(context,
                winnerData -> showWinnerDialog(winnerData));
        recyclerView.setAdapter(adapter);
        // Looked up before the first request below, because showWinners toggles it.
        noDataLayout = (LinearLayout) view.findViewById(R.id.ll_nodata);
        presenter.loadWinnersPage(1);
        return view;
    }

    @Override
    public void onLoadMore2(int page, int totalItemsCount) {
        presenter.loadWinnersPage(page);
    }

    @Override
    public void onDestroyView() {
        if (null != recyclerView) recyclerView.setAdapter(null);
        // Runs while the views still exist, because showWinners uses the adapter and noDataLayout.
        presenter.loadWinners();
        super.onDestroyView();
    }

    @Override
    public void showWinners(List<ClosedCampResponseModel.ClosedCampData> winners) {
        // Appends, then tests the total count. An empty first page shows the placeholder, while an
        // empty later page keeps the loaded rows. The presenter drops onEmpty, so only a reply
        // that reaches here can show the placeholder.
        adapter.addProjects(winners);
        if (adapter.getItemCount() == 0) {
            noDataLayout.setVisibility(View.VISIBLE);
            Glide.with(context).load(context.getResources().getDrawable(R.drawable.image_no_projects))
                    .into(noDataImage);
        } else {
            noDataLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Copies the dialog window's current attributes and sets width and height to MATCH_PARENT so
     * the dialog fills the screen. It returns null when there is no window; showWinnerDialog only
     * calls it after checking for one.
     */
    private WindowManager.LayoutParams buildDialogParams(Dialog dialog) {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();

        if (null != dialog.getWindow()) {
            params.copyFrom(dialog.getWindow().getAttributes());
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.MATCH_PARENT;
            return params;
        }

        return null;
    }

    /**
     * Builds a new dialog on each tap. PagerSnapHelper makes the horizontal preview list settle on
     * one winner at a time.
     */
    private void showWinnerDialog(List<ClosedCampResponseModel.WinnerData> winners) {
        Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_winner_preview);
        ImageView imgClose = (ImageView) dialog.findViewById(R.id.image_close);
        imgClose.setOnClickListener(v -> dismissDialog(dialog, v));
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        RecyclerView rvPreview = (RecyclerView) dialog.findViewById(R.id.rv_winner_preview);
        rvPreview.setLayoutManager(layoutManager);
        RecyclerView.Adapter previewAdapter = new WinnerPreviewAdapter(context, winners);
        androidx.recyclerview.widget.PagerSnapHelper snapHelper = new androidx.recyclerview.widget.PagerSnapHelper();
        snapHelper.attachToRecyclerView(rvPreview);
        rvPreview.setAdapter(previewAdapter);
        dialog.show();
        Window window = dialog.getWindow();

        // Size and background are applied after show(). The transparent color replaces the
        // dialog's default window background.
        if (null != window) {
            WindowManager.LayoutParams params = buildDialogParams(dialog);
            window.setAttributes(params);
            window.setBackgroundDrawableResource(R.color.colorTransparentDialogBg);
        }

        // On dismiss the preview list releases its adapter, together with the winners list and
        // context that adapter holds.
        dialog.setOnDismissListener(dialogInterface -> clearAdapter(rvPreview, dialogInterface));
    }

    private static void dismissDialog(Dialog dialog, View view) {
        dialog.dismiss();
    }

    private static void clearAdapter(RecyclerView recyclerView, DialogInterface dialogInterface) {
        recyclerView.setAdapter(null);
    }
}
