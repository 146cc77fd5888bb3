/*
 * Shows exercise picture thumbnails from PathBean paths through Glide. Tapping a thumbnail passes
 * its raw path to showPic. The delete icon passes the path and the row's current position to
 * delPic, and it is hidden when type is 1. downloadImageAsyn is a separate helper that loads a URL
 * as a Bitmap on a background thread and reports the result through Callback.
 */
package com.welvora.zhejiangkoudaishuteacher.adapter.exercise;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.welvora.zhejiangkoudaishuteacher.R;
import com.welvora.zhejiangkoudaishuteacher.ui.exercise.ExercisePicListener;
import com.welvora.zhejiangkoudaishuteacher.ui.photo.PathBean;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import me.drakeet.multitype.ItemViewBinder;

public class ExercisePicViewBinder extends ItemViewBinder<PathBean, ExercisePicViewBinder.ViewHolder> {

    public ExercisePicListener listener;
    public int type;

    public void setListener(ExercisePicListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_exercise_pic, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull PathBean item) {
        String path;
        if (!item.getPath().contains("http")) {
            path = "file://" + item.getPath();

        } else {
            path =  item.getPath();
        }
        Glide.with(holder.itemView.getContext()).load(path).into(holder.iv_bg);
        holder.iv_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.showPic(item.getPath());
            }
        });
        // type is read on every bind: 1 hides the delete icon and any other value shows it, so set
        // it before the list binds.
        if(type ==1){
            holder.iv_del.setVisibility(View.GONE);
        }else{
            holder.iv_del.setVisibility(View.VISIBLE);
        }
        holder.iv_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getLayoutPosition is read at click time, so it gives the row's current place
                // even after earlier rows were removed.
                listener.delPic(item.getPath(), holder.getLayoutPosition());
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_bg;
        ImageView iv_del;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_bg = itemView.findViewById(R.id.iv_bg);
            iv_del = itemView.findViewById(R.id.iv_del);
        }
    }

    /**
     * success and fail run on the pool's worker thread, not the main thread, so UI work inside the
     * callback has to be posted back.
     */
    public void downloadImageAsyn(final Context context, final String url, final Callback callback) {

// 创建单线程池
        ThreadPoolExecutor singleThreadPool = new ThreadPoolExecutor(
                1,
                1,
                0L,
                TimeUnit.MILLISECONDS,
                new LinkedBlockingQueue<Runnable>(),
                new ThreadPoolExecutor.AbortPolicy()
        );

        // Each call builds its own one-thread pool with an unbounded queue; this task is the only
        // one it gets.
        singleThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    FutureTarget<Bitmap> future = Glide.with(context)
                            .asBitmap()
                            .load(url)
                            .submit();
                    // get() blocks the worker until Glide finishes or fails; blocking like this is
                    // why the work runs off the main thread.
                    Bitmap bmp = future.get();
                    callback.success(bmp);
                } catch (Exception e) {
                    // Load failures, interruption, and any exception thrown by success itself all
                    // end up in fail, so fail can follow a success call.
                    callback.fail(e);
                    e.printStackTrace();
                }
            }
        });
        // shutdown lets the already submitted task finish, refuses new work, and lets the thread
        // end once the task completes.
        singleThreadPool.shutdown();
    }

    public interface Callback {

        void success(Bitmap bmp);

        void fail(Exception e);
    }
}
