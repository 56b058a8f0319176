/*
 * Shows the pages of a multi-page document as a three-column grid and lets the user add, remove
 * and pick pages, with touch gestures handed to PageTouchCallback. onCreate wires the adapter and
 * PagesViewModel, then asks for thumbnails; results come back through the PagesListener callbacks
 * onThumbnailsLoaded, onPageAdded, onPageDeleted and onPagesUpdated. The add and remove buttons
 * are made unclickable while their request runs and clickable again in the matching callback. Both
 * the done button and a back press pass the adapter's id pairs to updatePages, and onPagesUpdated
 * then closes the screen.
 */
package com.briravia.tweebr.edit.pages;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.briravia.tweebr.R;
import com.briravia.tweebr.database.MultiPageEntity;
import com.briravia.tweebr.database.PagesTuple;

import java.util.HashMap;
import java.util.List;

public final class PagesActivity extends AppCompatActivity implements PagesViewModel.PagesListener {

    public static final Companion companion = new Companion();
    /**
     * Lazily created map from view id to the view found for it, filled by findCachedView.
     */
    private HashMap viewCache;
    private PagesAdapter rvPagesAdapter;
    private RecyclerView rvPages;
    private PagesViewModel pagesViewModel;
    /**
     * Starts as the id passed in the intent and is matched against tuple page ids in
     * onThumbnailsLoaded, after which it holds the index of the matched tuple.
     */
    private int selectedId;

    @Override
    public void onPageAdded(MultiPageEntity multiPageEntity) {
        // New pages start unselected with empty thumbnail strings; page id and primary id are
        // appended together so both adapter lists keep the same length.
        rvPagesAdapter.getPages().add(new PageModel(multiPageEntity.getPageId(), "", "", false));
        rvPagesAdapter.getPrimaryIds().add(multiPageEntity.getId());
        // Announces one item at the last position, so a fourth page is inserted at index 3.
        rvPagesAdapter.notifyItemRangeInserted(rvPagesAdapter.getPages().size() - 1, 1);
        TextView textView = (TextView) findCachedView(R.id.text_add);
        textView.setClickable(true);
    }

    public final void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onThumbnailsLoaded(List<PagesTuple> list) {
        // Each tuple's thumbnail comes from the tuple found by indexOfPageId for its page id,
        // which is the first tuple when no id matches.
        PageModel[] arrayList = new PageModel[list.size()];
        int selectedIndex = 0;
        int size = list.size();
        for (int i = 0; i < size; i++) {
            int index = indexOfPageId(list, list.get(i).getPageId());
            int pageId = list.get(i).getPageId();
            String thumbnailUrl = list.get(index).getThumbnailUrl();
            String thumbnailData = list.get(index).getThumbnailData();
            boolean isSelected = false;
            // Only tuples whose page id equals selectedId are marked; with no match, selectedIndex
            // stays 0.
            if (list.get(i).getPageId() == selectedId) {
                isSelected = true;
                selectedIndex = i;
            }
            arrayList[i] = new PageModel(pageId, thumbnailUrl, thumbnailData, isSelected);
            rvPagesAdapter.getPages().add(arrayList[i]);
            rvPagesAdapter.getPrimaryIds().add(list.get(i).getId());
        }
        selectedId = selectedIndex;
        rvPagesAdapter.notifyDataSetChanged();
    }

    /**
     * Each id is looked up with findViewById on first use; a stored null counts as a miss, so that
     * id is looked up again.
     */
    public View findCachedView(int viewId) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View view = (View) viewCache.get(viewId);
        if (view == null) {
            view = findViewById(viewId);
            viewCache.put(viewId, view);
        }
        return view;
    }

    @Override
    public void onPagesUpdated() {
        finish();
    }

    @Override
    public void onBackPressed() {
        // A back press records a cancelled result and saves the id pairs; the screen closes later
        // in onPagesUpdated, not here.
        setResult(RESULT_CANCELED);
        pagesViewModel.updatePages(rvPagesAdapter.getIdPairs());
    }

    /**
     * Returns the index of the first tuple whose getId equals the given value, or 0 when none
     * does.
     */
    private int indexOfPageId(List<PagesTuple> list, int pageId) {
        int size = list.size();
        for (int i = 0; i < size; i++) {
            if (list.get(i).getId() == pageId) {
                return i;
            }
        }
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pages);
        pagesViewModel = new ViewModelProvider(this, new PagesViewModelFactory(getApplication(), this)).get(PagesViewModel.class);
        // Falls back to 1 when the caller passes no selection.
        selectedId = getIntent().getIntExtra("com.briravia.tweebr.extra.SELECTED_ID", 1);
        rvPages = findViewById(R.id.rv_pages);
        RecyclerView recyclerView = rvPages;
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        rvPagesAdapter = new PagesAdapter(this);
        RecyclerView recyclerView2 = rvPages;
        recyclerView2.setAdapter(rvPagesAdapter);
        // The gesture callback gets the adapter so it can act on the items directly.
        new ItemTouchHelper(new PageTouchCallback(rvPagesAdapter)).attachToRecyclerView(recyclerView);
        ((ImageView) findCachedView(R.id.image_close)).setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View it) {
                finish();
            }
        });
        ((TextView) findCachedView(R.id.text_add)).setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View it) {
                // The grid holds at most 15 pages; at that count the add request is refused with a
                // message.
                if (getAdapter(PagesActivity.this).getPages().size() == 15) {
                    String string = getResources().getString(R.string.max_page_limit);
                    showMessage(string);
                    return;
                }
                TextView textView = (TextView) findCachedView(R.id.text_add);
                // Stays unclickable until onPageAdded, so repeated taps cannot send several add
                // requests before the first is answered.
                textView.setClickable(false);
                int nextId = getAdapter(PagesActivity.this).getNextId();
                // The new entity uses the adapter's next id for its first two arguments and a
                // fixed string literal as its initial content.
                getViewModel(PagesActivity.this).addOneMorePage(new MultiPageEntity(nextId, nextId, "", "",
                        "eyJ2ZXJzaW9uIjoiMy4wLjAiLCJvYmplY3RzIjpbeyJ0eXBlIjoicmVjdCIsInZlcnNpb24iOiIzLjAuMCIsIm9yaWdpblgiOiJsZWZ0Iiwib3JpZ2luWSI6InRvcCIsImxlZnQiOjM3LjUyLCJ0b3AiOjE4OS40OCwid2lkdGgiOjg0MiwiaGVpZ2h0Ijo1OTUsImZpbGwiOiJ0cmFuc3BhcmVudCIsInN0cm9rZSI6ImJsYWNrIiwic3Ryb2tlV2lkdGgiOjIsInN0cm9rZURhc2hBcnJheSI6bnVsbCwic3Ryb2tlTGluZUNhcCI6ImJ1dHQiLCJzdHJva2VEYXNoT2Zmc2V0IjowLCJzdHJva2VMaW5lSm9pbiI6Im1pdGVyIiwic3Ryb2tlTWl0ZXJMaW1pdCI6NCwic2NhbGVYIjowLjM3LCJzY2FsZVkiOjAuMzcsImFuZ2xlIjowLCJmbGlwWCI6ZmFsc2UsImZsaXBZIjpmYWxzZSwib3BhY2l0eSI6MSwic2hhZG93IjpudWxsLCJ2aXNpYmxlIjp0cnVlLCJjbGlwVG8iOm51bGwsImJhY2tncm91bmRDb2xvciI6IiIsImZpbGxSdWxlIjoibm9uemVybyIsInBhaW50Rmlyc3QiOiJmaWxsIiwiZ2xvYmFsQ29tcG9zaXRlT3BlcmF0aW9uIjoic291cmNlLW92ZXIiLCJ0cmFuc2Zvcm1NYXRyaXgiOm51bGwsInNrZXdYIjowLCJza2V3WSI6MCwicngiOjAsInJ5IjowfV19",
                        ""));
            }
        });
        ((TextView) findCachedView(R.id.text_remove)).setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View it) {
                // At least one page must remain, so removal is refused when only one is left.
                if (getAdapter(PagesActivity.this).getPages().size() == 1) {
                    String string = PagesActivity.this.getResources().getString(R.string.min_one_page_required);
                    showMessage(string);
                    return;
                }
                TextView textView = (TextView) PagesActivity.this.findCachedView(R.id.text_remove);
                // Made clickable again in onPageDeleted once the view model reports the deletion.
                textView.setClickable(false);
                getViewModel(PagesActivity.this).deletePage(getAdapter(PagesActivity.this).getSelectedId());
            }
        });
        ((ImageView) findCachedView(R.id.image_done)).setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View it) {
                // The result uses the same extra key the intent was read with; the screen closes
                // only when updatePages reports back through onPagesUpdated.
                setResult(RESULT_OK, new Intent().putExtra("com.briravia.tweebr.extra.SELECTED_ID", getAdapter(PagesActivity.this).getSelectedId()));
                getViewModel(PagesActivity.this).updatePages(getAdapter(PagesActivity.this).getIdPairs());
            }
        });
        // The adapter is created above before this request, so onThumbnailsLoaded can fill it.
        pagesViewModel.getThumbnailUrls();
    }

    @Override
    protected void onDestroy() {
        rvPages.setAdapter(null);
        super.onDestroy();
    }

    @Override
    public void onPageDeleted() {
        // Drops the selected page from the adapter and re-enables the remove button disabled in
        // its click handler.
        rvPagesAdapter.removeSelected();
        TextView textView = (TextView) findCachedView(R.id.text_remove);
        textView.setClickable(true);
    }

    /**
     * Static accessors the anonymous click listeners use to reach the adapter and view model of
     * the given activity.
     */
    public static final PagesAdapter getAdapter(PagesActivity activity) {
        return activity.rvPagesAdapter;
    }

    public static final PagesViewModel getViewModel(PagesActivity activity) {
        return activity.pagesViewModel;
    }

    public static final class Companion {
        private Companion() {
        }

    }
}
