/*
 * Shows a grid of photo thumbnails, optionally preceded by a camera tile at position 0, and tracks
 * which paths the user has ticked. Each PathBean carries its own selected flag, while
 * selectedPaths keeps the ticked paths in the order they were ticked. OnSelect and
 * notifyPreviewItemChanged update both together, report the new count to the select listener and
 * redraw the item. Because supportAdd shifts every photo down by one, any change that maps an
 * adapter position to a list index must subtract one when it is true. Listeners that have not been
 * set are skipped.
 */
package com.welvora.zhejiangkoudaishuteacher.ui.photo;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welvora.zhejiangkoudaishuteacher.R;
import com.welvora.zhejiangkoudaishuteacher.screencap.TDevice;
import com.welvora.zhejiangkoudaishuteacher.ui.photo.listener.OnPhotoPreviewClickListener;
import com.welvora.zhejiangkoudaishuteacher.ui.photo.listener.OnPhotoSelectBoundListener;
import com.welvora.zhejiangkoudaishuteacher.ui.photo.listener.OnPhotoSelectClickListener;
import com.welvora.zhejiangkoudaishuteacher.ui.photo.listener.OnTakePhotoClickListener;
import com.welvora.zhejiangkoudaishuteacher.utils.GlideUtil;

import java.util.ArrayList;
import java.util.List;

public class ThumbnailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_CAMERA = 0;

    private static final int TYPE_PHOTO = 1;

    private Context mContext;

    private OnPhotoSelectClickListener onPhotoSelectClickListener;

    private OnPhotoPreviewClickListener onPhotoPreviewClickListener;

    private OnPhotoSelectBoundListener onPhotoSelectBoundListener;

    private OnTakePhotoClickListener mTakePhotoClickListener;

    private List<PathBean> photoPaths;

    private List<String> selectedPaths;

    /**
     * Number of columns; each item's height is the screen width divided by this, so it must not be
     * zero.
     */
    private int count;

    /**
     * Count added to selectedPaths.size() when checking against bound, so already chosen photos
     * use up part of the limit.
     */
    private int size;

    /**
     * Upper limit on selected photos, including size.
     */
    private int bound = 9;

    /**
     * When true, position 0 is the camera tile and every photo sits one position later than its
     * list index.
     */
    private boolean supportAdd = true;

    /**
     * When false, each thumbnail's select button is hidden, so only preview clicks remain.
     */
    private boolean multiChoose = true;

    public ThumbnailAdapter(Context context, int count, int bound) {
        photoPaths = new ArrayList<>();
        selectedPaths = new ArrayList<>();
        mContext = context;
        this.count = count;
        this.bound = bound;
    }

    public ThumbnailAdapter(Context context, int count, int bound, boolean supportAdd, boolean multiChoose, int size) {
        photoPaths = new ArrayList<>();
        selectedPaths = new ArrayList<>();
        mContext = context;
        this.count = count;
        this.bound = bound;
        this.supportAdd = supportAdd;
        this.multiChoose = multiChoose;
        this.size = size;
    }

    public void setSupportAdd(boolean add) {
        supportAdd = add;
    }

    public int getBound() {
        return bound;
    }

    public void setBound(int bound) {
        this.bound = bound;
    }

    /**
     * Rebuilds the items from plain paths, each starting unselected; null gives an empty grid.
     */
    public void setPaths(List<String> paths) {
        photoPaths.clear();
        if (paths != null) {
            for (String path : paths) {
                photoPaths.add(new PathBean(path));
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Keeps the caller's list itself rather than a copy of it.
     */
    public void setPhotoPaths(List<PathBean> paths) {
        photoPaths = paths;
        notifyDataSetChanged();
    }

    /**
     * Stores the given list itself; selection changes are then made in that same list.
     */
    public void setSelectedPaths(List<String> paths) {
        selectedPaths = paths;
    }

    public List<String> getSelectedPaths() {
        return selectedPaths;
    }

    public void setOnPhotoSelectClickListener(OnPhotoSelectClickListener onPhotoSelectClickListener) {
        this.onPhotoSelectClickListener = onPhotoSelectClickListener;
    }

    public void setOnPhotoPreviewClickListener(OnPhotoPreviewClickListener onPhotoPreviewClickListener) {
        this.onPhotoPreviewClickListener = onPhotoPreviewClickListener;
    }

    public void setOnPhotoSelectBoundListener(OnPhotoSelectBoundListener onPhotoSelectBoundListener) {
        this.onPhotoSelectBoundListener = onPhotoSelectBoundListener;
    }

    public void setTakePhotoClickListener(OnTakePhotoClickListener takePhotoClickListener) {
        mTakePhotoClickListener = takePhotoClickListener;
    }

    /**
     * Takes an adapter position and toggles that photo's selection, keeping selectedPaths and the
     * PathBean flag in step.
     */
    public void notifyPreviewItemChanged(int position) {
        // Example: with supportAdd true, position 3 maps to photo index 2.
        PathBean pathBean = photoPaths.get(supportAdd ? position - 1 : position);
        if (pathBean.isSelected()) {
            if (selectedPaths.size() > 0 && selectedPaths.contains(pathBean.getPath())) {
                selectedPaths.remove(pathBean.getPath());
            }
        } else {
            selectedPaths.add(pathBean.getPath());
        }
        pathBean.setSelected(!pathBean.isSelected());
        if (onPhotoSelectClickListener != null) {
            onPhotoSelectClickListener.onPhotoSelectClick(selectedPaths.size());
        }
        notifyItemChanged(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == TYPE_CAMERA) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_thumbnail_camera, parent, false);
            // Example: a 1080-pixel-wide screen with count 4 gives each item a height of 270
            // pixels.
            view.getLayoutParams().height = TDevice.getScreenWidth(mContext) / count;
            holder = new CameraViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_thumbnail_layout, parent, false);
            view.getLayoutParams().height = TDevice.getScreenWidth(mContext) / count;
            holder = new ThumbnailViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CameraViewHolder) {
            ((CameraViewHolder) holder).camera.setOnClickListener(view -> {
                if (mTakePhotoClickListener != null) {
                    mTakePhotoClickListener.takePhoto();
                }
            });
        } else if (holder instanceof ThumbnailViewHolder) {
            // the camera item takes position 0 when adding is supported
            int index = supportAdd ? position - 1 : position;
            if (photoPaths != null && index < photoPaths.size()) {
                ((ThumbnailViewHolder) holder).pathBean = photoPaths.get(index);
                GlideUtil.loadImage(mContext, ((ThumbnailViewHolder) holder).mThumbnailImageView, ((ThumbnailViewHolder) holder).pathBean.getPath());
                ((ThumbnailViewHolder) holder).mSelectButton.setBackgroundResource(((ThumbnailViewHolder) holder).pathBean.isSelected() ? R.mipmap.icon_dot_box_chosed : R.mipmap.icon_dot_box);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 can be the camera tile, and only while supportAdd is true.
        return supportAdd && position == 0 ? TYPE_CAMERA : TYPE_PHOTO;
    }

    @Override
    public int getItemCount() {
        // One extra item for the camera tile when supportAdd is true.
        return supportAdd ? photoPaths.size() + 1 : photoPaths.size();
    }

    class ThumbnailViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.thumbnail_imageView)
        ImageView mThumbnailImageView;

        @BindView(R.id.select_button)
        ImageButton mSelectButton;

        /**
         * Set on each bind; the click handlers below read it to get the path and selected state.
         */
        PathBean pathBean;

        public ThumbnailViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // multiChoose is read only when the holder is created, so later changes do not affect
            // existing holders.
            mSelectButton.setVisibility(multiChoose ? View.VISIBLE : View.GONE);
        }

        @OnClick(R.id.thumbnail_imageView)
        void OnThumb(View view) {
            if (onPhotoPreviewClickListener != null) {
                // Passes the adapter position, which counts the camera tile when supportAdd is
                // true.
                onPhotoPreviewClickListener.onPhotoPreviewClick(getAdapterPosition(), pathBean.getPath(), pathBean.isSelected());
            }
        }

        @OnClick(R.id.select_button)
        void OnSelect(View view) {
            // Only adding a selection is limited; deselecting is always allowed. Example: bound 9,
            // size 2 and 7 selected gives 7 + 2 = 9, which is not below 9, so the tap is refused
            // and the bound listener fires.
            if (!pathBean.isSelected() && selectedPaths.size() + size >= bound) {
                if (onPhotoSelectBoundListener != null) {
                    onPhotoSelectBoundListener.onPhotoSelectBound(bound);
                }
            } else {
                if (pathBean.isSelected()) {
                    if (selectedPaths.size() > 0 && selectedPaths.contains(pathBean.getPath())) {
                        selectedPaths.remove(pathBean.getPath());
                    }
                } else {
                    selectedPaths.add(pathBean.getPath());
                }
                // The count passed on is the size of selectedPaths after the add or remove.
                if (onPhotoSelectClickListener != null) {
                    onPhotoSelectClickListener.onPhotoSelectClick(selectedPaths.size());
                }
                // The flag is flipped after selectedPaths changes, so the checks above see the
                // state from before the tap.
                pathBean.setSelected(!pathBean.isSelected());
                // Redraws this item so the select button's background matches the new flag.
                notifyItemChanged(getAdapterPosition());
            }
        }

    }

    /**
     * Holds the camera tile; its click listener is set in onBindViewHolder.
     */
    class CameraViewHolder extends RecyclerView.ViewHolder {

        FrameLayout camera;

        public CameraViewHolder(View itemView) {
            super(itemView);
            camera = (FrameLayout) itemView.findViewById(R.id.camera);
        }
    }

}
