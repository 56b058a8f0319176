/*
 * Shows an upload grid where row 0 is an add tile and each later row shows files[row − 1] with a
 * status label, a retry link, a project badge and a Glide image. The host fills it through
 * addFiles, prependFiles, clear and removeFinished, and hears about clicks, retries and lost
 * connectivity through UploadListener. Rows with status 100 or 200 draw their key directly and
 * cannot be opened. Other rows load a remote thumbnail with one retry on failure.
 */
package com.briravia.tweebr.feed.upload;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.briravia.tweebr.R;
import com.briravia.tweebr.model.photos.upload.AllContFilesResponseModel;
import com.briravia.tweebr.model.photos.upload.AllContFilesResponseModel.AllContFilesData;
import com.briravia.tweebr.util.NetworkUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class UploadAdapter extends RecyclerView.Adapter<UploadAdapter.UploadViewHolder> {

  /**
   * Looks up the four child views of item_rv_upload once, in the constructor, so binding does not
   * search the view tree again.
   */
  class UploadViewHolder extends RecyclerView.ViewHolder {

    private final ImageView imageView;
    private TextView statusView;
    private TextView retryView;
    private ImageView projectView;

    UploadViewHolder(View itemView) {
      super(itemView);
      imageView = itemView.findViewById(R.id.image_item_upload);
      statusView = itemView.findViewById(R.id.text_status);
      retryView = itemView.findViewById(R.id.text_retry);
      projectView = itemView.findViewById(R.id.image_project);
    }
  }

  private final UploadListener listener;
  private final Context context;
  /**
   * Null until the first addFiles or prependFiles, and null again after clear. When one of those
   * calls sets it, it is the caller's own list object, so later appends and removals change that
   * list too.
   */
  private List<AllContFilesData> files;
  private List<AllContFilesResponseModel.AllContFilesData> pendingFiles = new ArrayList<>();

  UploadAdapter(Context context, UploadListener listener) {
    this.context = context;
    this.listener = listener;
  }

  @Override
  public UploadAdapter.UploadViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return new UploadViewHolder(
        LayoutInflater.from(context).inflate(R.layout.item_rv_upload, parent, false));
  }

  /**
   * Every position gets its own view type; position 0 holds the add button.
   */
  @Override
  public int getItemViewType(int position) {
    return position;
  }

  @Override
  public int getItemCount() {
    // One extra row holds the add tile: 5 files give 6 rows, and a null list still gives 1.
    return files != null ? files.size() + 1 : 1;
  }

  @Override
  public void onBindViewHolder(UploadViewHolder holder, final int position) {
    if (position == 0) {
      addNewPhotoAction(holder);
    } else if (files != null) {
      // Undoes the 80 px padding that addNewPhotoAction puts on the same image view for the add
      // tile.
      holder.imageView.setPadding(0, 0, 0, 0);
      holder.statusView.setVisibility(View.VISIBLE);
      // Each known status sets the label and hides retry, except 200, which hides the label and
      // shows retry. A status outside these cases leaves the label visible with its old text.
      switch (files.get(position - 1).getStatus()) {
        case 100:
          holder.statusView.setText(context.getResources().getString(R.string.uploading));
          holder.retryView.setVisibility(View.GONE);
          break;
        case 200:
          holder.statusView.setVisibility(View.GONE);
          holder.retryView.setVisibility(View.VISIBLE);
          break;
        case 2:
          holder.statusView.setText(context.getResources().getString(R.string.approved));
          holder.retryView.setVisibility(View.GONE);
          break;
        case 0:
          holder.statusView.setText(context.getResources().getString(R.string.rejected));
          holder.retryView.setVisibility(View.GONE);
          break;
        case 1:
          holder.statusView.setText(context.getResources().getString(R.string.pending));
          holder.retryView.setVisibility(View.GONE);
          break;
        case 3:
          holder.statusView.setText(context.getResources().getString(R.string.free));
          holder.retryView.setVisibility(View.GONE);
          break;
        case 4:
          holder.statusView.setText(context.getResources().getString(R.string.paid));
          holder.retryView.setVisibility(View.GONE);
          break;
      }
      if (files.get(position - 1).getProject() != null) {
        holder.projectView.setVisibility(View.VISIBLE);
      } else {
        holder.projectView.setVisibility(View.GONE);
      }
      // Statuses 100 and 200 load the file's key as given, with the loader GIF as thumbnail. Other
      // statuses build a server thumbnail URL in loadThumbnail.
      if (files.get(position - 1).getStatus() == 100 || files.get(position - 1).getStatus() == 200)
        Glide.with(holder.imageView.getContext())
            .load(files.get(position - 1).getKey())
            .thumbnail(
                Glide.with(holder.imageView.getContext())
                    .load(R.drawable.image_gif_loader))
            .into(holder.imageView);
      else {
        loadThumbnail(holder, position, true);
      }
    }

    // The retry listener keeps the position it was bound with, while the image listener reads the
    // holder's current position at click time.
    holder.retryView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        retryUpload(position, v);
      }
    });
    holder.imageView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        handleItemClick(holder, v);
      }
    });
  }

  /**
   * Hands the file's new thumbnail to the listener, marks the file 100 and rebinds the row so it
   * shows the uploading label and hides retry. Offline, it only calls onNoConnection and leaves
   * the status unchanged.
   */
  private void retryUpload(int position, View v) {
    if (NetworkUtils.isConnected( context )) {
      listener.onThumbnailFetched(
          files.get(position - 1).getNewThumbnail());
      files.get(position - 1).setStatus(100);
      notifyItemChanged(position);
    } else {
      listener.onNoConnection();
    }
  }

  /**
   * getAdapterPosition is −1 while the holder has no laid-out position, so such clicks are
   * dropped. Row 0 asks for a new photo. Other rows open only when the status is 99 or lower, so
   * rows at 100 or 200 ignore taps.
   */
  private void handleItemClick(UploadViewHolder holder, View v) {
    if (holder.getAdapterPosition() >= 0) {
      if (holder.getAdapterPosition() == 0)
        listener.onAddClick();
      else if (files != null && files.get(holder.getAdapterPosition() - 1).getStatus() <= 99)
        listener.onFileClick(files, holder.getAdapterPosition() - 1);
    }
  }

  /**
   * The URL is the tweebr.thumbnails system property (or its default base), then "t/", then the
   * file key. retry is true on the first call and false on the retry, so a file gets at most two
   * attempts. Both listener methods return false, so Glide still sets the error or the image on
   * the target as usual.
   */
  private void loadThumbnail(final UploadViewHolder holder, final int position, final boolean retry) {
    Glide.with(holder.imageView.getContext())
        .load(System.getProperty("tweebr.thumbnails", "https://thumbnails.example/") + "t/" + files.get(position - 1).getKey())
        .placeholder(R.drawable.image_gif_loader)
        .listener(
            new RequestListener<Drawable>() {

              @Override
              public boolean onLoadFailed(
                  GlideException e,
                  Object model,
                  Target<Drawable> target,
                  boolean isFirstResource) {
                // Retry loading the thumbnail once on the main thread, if the holder still shows
                // the same row. The failed request is cleared first, or Glide would restart it with
                // this listener instead of the retry's.
                if (retry) {
                  new Handler(Looper.getMainLooper())
                      .post(() -> {
                        if (holder.getAdapterPosition() == position) {
                          Glide.with(holder.imageView.getContext()).clear(holder.imageView);
                          loadThumbnail(holder, position, false);
                        }
                      });
                }

                return false;
              }

              @Override
              public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                  DataSource dataSource, boolean isFirstResource) {
                return false;
              }
            })
        .thumbnail(
            Glide.with(holder.imageView.getContext())
                .load(R.drawable.image_gif_loader))
        .into(holder.imageView);
  }

  /**
   * Turns the holder into the add tile: white background, 80 px padding and the upload icon, with
   * the status label and project badge hidden.
   */
  private void addNewPhotoAction(final UploadViewHolder holder) {
    holder.imageView.setPadding(80, 80, 80, 80);
    holder.imageView.setBackgroundColor(Color.WHITE);
    Glide.with(holder.imageView.getContext())
        .load(R.drawable.ic_image_upload)
        .into(holder.imageView);
    holder.statusView.setVisibility(View.GONE);
    holder.projectView.setVisibility(View.GONE);
  }

  /**
   * For example, 3 existing files plus 2 new ones give a size of 5, so rows 4 and 5 are announced
   * as inserted.
   */
  void addFiles(List<AllContFilesData> files) {
    if (this.files != null) {
      this.files.addAll(files);
    } else {
      this.files = files;
    }
    // The size is read after the append, so the new files are taken off; the add tile is row 0.
    notifyItemRangeInserted(this.files.size() - files.size() + 1, files.size());
  }

  /**
   * Puts the new files before the existing ones and redraws everything, since every existing row's
   * position shifts.
   */
  public void prependFiles(List<AllContFilesData> files) {
    if (this.files != null) {
      this.files.addAll(0, files);
    } else {
      this.files = files;
    }
    notifyDataSetChanged();

  }


  void clear() {
    files = null;
    notifyDataSetChanged();

  }

  /**
   * Removes files with status 100 or 200, the rows showing the uploading label or the retry link.
   * Removing through the iterator avoids a ConcurrentModificationException, and the list must
   * support removal.
   */
  void removeFinished() {
    if (files != null) {
      Iterator<AllContFilesResponseModel.AllContFilesData> iter = files.iterator();
      while (iter.hasNext()) {
        AllContFilesResponseModel.AllContFilesData file = iter.next();
        if (file.getStatus() == 100 || file.getStatus() == 200) {
          iter.remove();
          Log.e("Removed", "Removed");
        }
      }

      notifyDataSetChanged();

    }
  }
  
  /**
   * onFileClick receives the whole list and a 0-based file index, and onThumbnailFetched receives
   * the thumbnail of a file being retried.
   */
  public interface UploadListener {
    void onAddClick();

    void onFileClick(List<AllContFilesData> files, int position);

    void onThumbnailFetched(String url);

    void onNoConnection();
  }
}
