/*
 * Shows the user's offline drafts followed by the saved designs in a two-column grid, and runs the
 * action picked for a tapped design. The saved designs are fetched page by page. onViewCreated
 * wires the ViewModel's LiveData to the adapter, registers the click receiver and starts both
 * loads. The scroll listener and onDesignsPage drive paging through nextPage, loadingPage and
 * lastPageReached. A tap stores the adapter's lists and position, and the bottom sheet's broadcast
 * then reaches onAction. The ViewModel's answers come back through the observers, which read
 * selectedOffline to choose the adapter list to change.
 */
package com.briravia.tweebr.mydesigns;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.briravia.tweebr.R;
import com.briravia.tweebr.database.OfflineSaveEntity;
import com.briravia.tweebr.edit.EditTemplateActivity;
import com.briravia.tweebr.network.MyDesignData;
import com.briravia.tweebr.pagination.LinearEndlessScrollListener;
import com.briravia.tweebr.util.NetworkUtils;
import com.briravia.tweebr.util.PreferenceStore;

import java.io.File;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Home's My designs tab: the designs saved offline (still waiting to upload) and the user's saved
 * designs, one grid, offline first. A tap opens MyDesignsBottomSheet, whose NOTIFY_CLICK broadcast
 * picks the action: 1 edit, 2 view, 3 rename, 4 duplicate, 5 download, 6 share, 7 delete.
 */
public class MyDesignsFragment extends Fragment implements MyDesignsAdapter.OnDesignActionListener {

    /**
     * Request code that onActivityResult checks to recognise the editor's answer.
     */
    private static final int REQUEST_EDIT = 1;
    /**
     * A page shorter than this is taken as the last one; a page of 7 designs stops further
     * loading.
     */
    private static final int PAGE_SIZE = 10;

    private MyDesignsViewModel viewModel;
    private MyDesignsAdapter adapter;
    private View emptyView;
    private View progressBar;
    private List<OfflineSaveEntity> offlineDesigns;
    private List<MyDesignData> myDesigns;
    /**
     * Index into the combined list, offline drafts first; it stays -1 until a design is tapped.
     */
    private int selectedPosition = -1;
    /** Whether the design the sheet acts on is an offline one; kept until its answer arrives. */
    private boolean selectedOffline;
    /**
     * Page number sent with the next request; it starts at 1 and grows by one for each page
     * received.
     */
    private int nextPage = 1;
    /**
     * Set while a request is out so repeated scroll callbacks do not send a second one;
     * onDesignsPage clears it.
     */
    private boolean loadingPage;
    /**
     * Set by a short page or by a missing network; once set, loadNextPage sends nothing more for
     * this view.
     */
    private boolean lastPageReached;
    /**
     * True once the first offline list arrives; until then updateEmptyView keeps the empty view
     * hidden.
     */
    private boolean offlineLoaded;
    /** Designs copied in this session: editing one tells the editor that it is a duplicate. */
    private final Set<Integer> duplicatedIds = new HashSet<>();

    /**
     * Receives the bottom sheet's choice. A broadcast without the CLICK_POS extra gives 0, which
     * matches no case in onAction.
     */
    private final BroadcastReceiver clickReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            onAction(intent.getIntExtra("com.briravia.tweebr.extra.CLICK_POS", 0));
        }
    };

    public MyDesignsFragment() {
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my_designs, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        emptyView = view.findViewById(R.id.ll_no_results);
        progressBar = view.findViewById(R.id.pb_loading);
        RecyclerView recyclerView = view.findViewById(R.id.rv_my_designs);
        GridLayoutManager layoutManager = new GridLayoutManager(requireContext(), 2);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new MyDesignsAdapter(this);
        recyclerView.setAdapter(adapter);
        // The listener's page and count are ignored, because the paging state lives in this
        // fragment's fields.
        recyclerView.addOnScrollListener(new LinearEndlessScrollListener(layoutManager, (page, count) -> loadNextPage()));

        // The AndroidViewModel factory hands the application to the ViewModel, which is scoped to
        // this fragment.
        viewModel = new ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(requireActivity().getApplication())).get(MyDesignsViewModel.class);
        viewModel.getListMyDesignsData().observe(getViewLifecycleOwner(), this::onDesignsPage);
        viewModel.getListOfflineDesigns().observe(getViewLifecycleOwner(), designs -> {
            offlineLoaded = true;
            adapter.appendOfflineDesigns(designs);
            updateEmptyView();
        });
        viewModel.getOfflineSaveEntity().observe(getViewLifecycleOwner(), design -> {
            if (design != null) {
                adapter.addOfflineDesign(design);
                updateEmptyView();
            }
        });
        viewModel.getUpdateSaveEntity().observe(getViewLifecycleOwner(), design -> {
            if (design != null) adapter.updateOfflineDesign(design);
        });
        // Recording the id makes openEditor send IS_DUPLICATE true when this copy is edited later.
        viewModel.getDupTemplateId().observe(getViewLifecycleOwner(), design -> {
            duplicatedIds.add(design.getId());
            adapter.addMyDesign(design);
        });
        viewModel.getRenameDesign().observe(getViewLifecycleOwner(), this::onRenamed);
        viewModel.getDeleteDesign().observe(getViewLifecycleOwner(), this::onDeleted);
        viewModel.getDownloadPath().observe(getViewLifecycleOwner(), path -> {
            if (path != null) showToast(getString(R.string.my_designs_downloaded, path));
            else showToast(getString(R.string.something_went_wrong));
        });
        viewModel.getSharePath().observe(getViewLifecycleOwner(), this::shareFile);

        // Unregistered in onDestroyView, so the receiver lives only as long as this view.
        LocalBroadcastManager.getInstance(requireContext())
                .registerReceiver(clickReceiver, new IntentFilter("com.briravia.tweebr.action.NOTIFY_CLICK"));

        // Both loads start together, and updateEmptyView waits for answers from both.
        viewModel.loadLocalDesigns();
        loadNextPage();
    }

    @Override
    public void onDestroyView() {
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(clickReceiver);
        super.onDestroyView();
    }

    /** Asks for the next page of saved designs, unless one is on its way or the last has come. */
    private void loadNextPage() {
        if (loadingPage || lastPageReached) return;
        // Without a network, paging is closed for this view and the progress bar hidden, so the
        // empty view can still appear when there are no drafts.
        if (!NetworkUtils.isNetworkAvailable(requireContext().getApplicationContext())) {
            lastPageReached = true;
            progressBar.setVisibility(View.GONE);
            showToast(getString(R.string.no_internet_connection));
            updateEmptyView();
            return;
        }
        loadingPage = true;
        // The page is requested for the stored user sub, and its answer arrives in onDesignsPage.
        viewModel.loadMyDesigns(nextPage, PreferenceStore.getCognitoSub(requireContext().getApplicationContext()));
    }

    private void onDesignsPage(List<MyDesignData> designs) {
        loadingPage = false;
        progressBar.setVisibility(View.GONE);
        // The counter advances even for an empty page, which also sets lastPageReached because 0 <
        // PAGE_SIZE.
        nextPage++;
        if (designs.size() < PAGE_SIZE) lastPageReached = true;
        adapter.appendMyDesigns(designs);
        updateEmptyView();
    }

    private void updateEmptyView() {
        // The list counts as empty only when nothing is listed, the offline list has arrived, and
        // a page answer came or paging ended. Example: 0 drafts loaded and a first page of 0
        // designs give nextPage 2 and lastPageReached true, so the empty view shows.
        boolean empty = adapter.getItemCount() == 0 && offlineLoaded && (lastPageReached || nextPage > 1);
        emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onEmpty() {
        // The adapter calls this; it shows the empty view without the checks that updateEmptyView
        // makes.
        emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDesignClicked(List<OfflineSaveEntity> offlineDesigns, List<MyDesignData> myDesigns, int position) {
        // The adapter's lists are kept so that onAction can map the combined position to one
        // design.
        this.offlineDesigns = offlineDesigns;
        this.myDesigns = myDesigns;
        this.selectedPosition = position;
        MyDesignsBottomSheet.newInstance().show(getChildFragmentManager(), "my_designs_actions");
    }

    private void onAction(int action) {
        // selectedPosition starts at -1, so a broadcast before any tap returns here before the
        // lists are read; positions beyond both lists are ignored too.
        if (selectedPosition < 0 || selectedPosition >= offlineDesigns.size() + myDesigns.size()) return;
        // Example: with 3 drafts and 5 saved designs, position 4 maps to saved design 1 (4 - 3).
        selectedOffline = selectedPosition < offlineDesigns.size();
        OfflineSaveEntity offline = selectedOffline ? offlineDesigns.get(selectedPosition) : null;
        MyDesignData saved = selectedOffline ? null : myDesigns.get(selectedPosition - offlineDesigns.size());
        switch (action) {
            case 1:
                openEditor(offline, saved);
                break;
            case 2:
                showPreview();
                break;
            case 3:
                showRenameDialog(offline, saved);
                break;
            case 4:
                if (saved != null) {
                    viewModel.duplicateTemplate(String.valueOf(saved.getId()), saved.getThumbnailImage(), saved.getDownloadImage(), saved.getTemplateName());
                } else {
                    showToast(getString(R.string.my_designs_not_uploaded));
                }
                break;
            case 5:
                // A saved design gives its download image and a draft its big thumbnail; the
                // result comes back through getDownloadPath.
                viewModel.downloadDesignImage(requireContext(), saved != null ? saved.getDownloadImage() : offline.getBigThumb());
                break;
            case 6:
                // The image is chosen the same way as for a download; the ViewModel answers with a
                // file path, which shareFile sends.
                viewModel.shareImage(requireContext(), saved != null ? saved.getDownloadImage() : offline.getBigThumb());
                break;
            case 7:
                confirmDelete(offline, saved);
                break;
            default:
                break;
        }
    }

    private void openEditor(OfflineSaveEntity offline, MyDesignData saved) {
        Intent intent = new Intent(requireContext(), EditTemplateActivity.class);
        if (offline != null) {
            // An offline draft is rebuilt from its row and JSON file.
            intent.putExtra("com.briravia.tweebr.extra.TEMPLATE_ID", offline.getId());
            intent.putExtra("com.briravia.tweebr.extra.IS_OFFLINE", true);
        } else {
            // Type 2: the editor loads the user's saved design by its id.
            intent.putExtra("com.briravia.tweebr.extra.TEMPLATE_ID", saved.getId());
            intent.putExtra("com.briravia.tweebr.extra.TEMPLATE_TYPE", 2);
            intent.putExtra("com.briravia.tweebr.extra.IS_OFFLINE", false);
            // duplicatedIds lives in this fragment instance, so only copies made during its life
            // are flagged.
            intent.putExtra("com.briravia.tweebr.extra.IS_DUPLICATE", duplicatedIds.contains(saved.getId()));
        }
        // The editor's answer is handled in onActivityResult under REQUEST_EDIT.
        startActivityForResult(intent, REQUEST_EDIT);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The editor answers each save with the offline row it wrote (DB_ID): a reopened draft is
        // refreshed in place, any other save is a new draft waiting to upload.
        if (requestCode == REQUEST_EDIT && resultCode == Activity.RESULT_OK && data != null) {
            int rowId = data.getIntExtra("com.briravia.tweebr.extra.DB_ID", -1);
            // A missing DB_ID reads as -1, and the answer is then ignored.
            if (rowId < 0) return;
            if (data.getBooleanExtra("com.briravia.tweebr.extra.IS_OFFLINE", false)) {
                viewModel.getUpdatedDesignById(rowId);
            } else {
                viewModel.getLocalDesignById(rowId);
            }
        }
    }

    private void showPreview() {
        Dialog dialog = new Dialog(requireContext(), android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(R.layout.dialog_my_designs_preview);
        RecyclerView recyclerView = dialog.findViewById(R.id.rv_designs);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false));
        // The preview pages through both lists, starting at the combined index that onAction used.
        recyclerView.setAdapter(new DesignPreviewAdapter(offlineDesigns, myDesigns));
        // The snap helper stops a swipe on one design at a time.
        new PagerSnapHelper().attachToRecyclerView(recyclerView);
        recyclerView.scrollToPosition(selectedPosition);
        dialog.show();
    }

    private void showRenameDialog(OfflineSaveEntity offline, MyDesignData saved) {
        EditText nameField = new EditText(requireContext());
        nameField.setId(R.id.edit_design_name);
        nameField.setSingleLine(true);
        nameField.setHint(R.string.my_designs_design_name);
        nameField.setText(offline != null ? offline.getTemplateName() : saved.getTemplateName());
        new AlertDialog.Builder(requireContext())
                .setTitle(R.string.my_designs_rename_title)
                .setView(nameField)
                .setPositiveButton(android.R.string.ok, (DialogInterface dialog, int which) -> {
                    // The name is trimmed, so a name of only spaces counts as empty and is refused
                    // with a toast.
                    String name = nameField.getText().toString().trim();
                    if (name.isEmpty()) {
                        showToast(getString(R.string.fields_cantbe_empty));
                    } else if (offline != null) {
                        viewModel.renameLocalDesign(offline.getId(), name);
                    } else {
                        viewModel.renameDesign(saved.getId(), name);
                    }
                })
                .setNegativeButton(R.string.cancal, null)
                .show();
    }

    /**
     * Answers both rename calls, and null means the rename failed. selectedOffline, set when
     * rename was picked, chooses which adapter list to update.
     */
    private void onRenamed(String name) {
        if (name == null) {
            showToast(getString(R.string.something_went_wrong));
        } else if (selectedOffline) {
            adapter.renameOfflineDesign(name);
        } else {
            adapter.renameMyDesign(name);
        }
    }

    private void confirmDelete(OfflineSaveEntity offline, MyDesignData saved) {
        new AlertDialog.Builder(requireContext())
                .setMessage(R.string.my_designs_delete_confirm)
                .setPositiveButton(R.string.my_designs_delete, (DialogInterface dialog, int which) -> {
                    if (offline != null) {
                        // A draft is deleted together with its JSON data and both thumbnail paths.
                        viewModel.deleteLocalDesign(offline.getId(), offline.getJsonData(), offline.getBigThumb(), offline.getSmallThumb());
                    } else {
                        viewModel.deleteDesign(saved.getId());
                    }
                })
                .setNegativeButton(R.string.cancal, null)
                .show();
    }

    /**
     * A null or false answer is reported as an error; on success the design is removed from the
     * list that selectedOffline names.
     */
    private void onDeleted(Boolean deleted) {
        if (deleted == null || !deleted) {
            showToast(getString(R.string.something_went_wrong));
        } else if (selectedOffline) {
            adapter.removeSelectedOfflineDesign();
        } else {
            adapter.removeSelectedMyDesign();
        }
    }

    private void shareFile(String path) {
        // The method also returns once the fragment is detached, where requireContext would throw.
        if (path == null || getContext() == null) return;
        // The authority, the package name plus ".provider", must match the FileProvider authority
        // declared for the app.
        Uri uri = FileProvider.getUriForFile(requireContext(), requireContext().getPackageName() + ".provider", new File(path));
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/*");
        share.putExtra(Intent.EXTRA_STREAM, uri);
        // The flag lets the chosen app read the content URI.
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(share, getString(R.string.share_image_using)));
    }

    private void showToast(String message) {
        // A toast after detachment is dropped instead of throwing.
        if (getContext() != null) Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }
}
