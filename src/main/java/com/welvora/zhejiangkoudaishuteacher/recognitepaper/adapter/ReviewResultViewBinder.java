/*
 * Binds each PaperResult as a numbered question row with three mark buttons and a delete area. The
 * item's type decides which button shows the highlighted circle. Tapping a button writes the new
 * type into the item, reports the row's layout position and type to the listener, and
 * re-highlights the buttons at once without a rebind. Tapping delete reports type -1 instead.
 * setOnItemModifyListener must be called before any tap.
 */
package com.welvora.zhejiangkoudaishuteacher.recognitepaper.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvora.zhejiangkoudaishuteacher.R;
import com.welvora.zhejiangkoudaishuteacher.recognitepaper.bean.PaperResult;

import java.util.TreeMap;

import me.drakeet.multitype.ItemViewBinder;

public class ReviewResultViewBinder extends ItemViewBinder<PaperResult, ReviewResultViewBinder.ViewHolder> {

    private OnItemModifyListener onItemModifyListener;

    /**
     * Each time a holder is created, every current adapter position is put into this map with the
     * value 3. Later creations overwrite the same keys with the same value.
     */
    private TreeMap<Integer, Integer> treeMap = new TreeMap<>();

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_review_result, parent, false);
        for (int i = 0; i < getAdapter().getItemCount(); i++) {
            treeMap.put(i, 3);
        }
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull final ViewHolder holder, @NonNull final PaperResult reviewResult) {
        final Context context = holder.itemView.getContext();

        // The number comes from the layout position rather than from the item, so row 0 shows 第1题
        // and the numbers shift when rows above are removed.
        holder.tvNum.setText("第".concat(String.valueOf(holder.getLayoutPosition() + 1)).concat("题"));
        if (holder.getLayoutPosition() % 2 == 0) {
            holder.itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.c_f5));
        } else {
            holder.itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        }
        // Every bind sets all three backgrounds, because a recycled holder still carries the
        // highlight of the item it showed before.
        switch (reviewResult.getType()) {
            case 0:
                setClickBg(context, holder.btnRight, holder.btnError, holder.btnHalf);
                break;
            case 1:
                setClickBg(context, holder.btnError, holder.btnRight, holder.btnHalf);
                break;
            case 2:
                setClickBg(context, holder.btnHalf, holder.btnError, holder.btnRight);
                break;
            // Any other type, such as an unmarked item, leaves all three buttons plain.
            default:
                holder.btnRight.setBackground(ContextCompat.getDrawable(context, R.mipmap.circle));
                holder.btnError.setBackground(ContextCompat.getDrawable(context, R.mipmap.circle));
                holder.btnHalf.setBackground(ContextCompat.getDrawable(context, R.mipmap.circle));
                break;
        }

        holder.btnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The item is updated before the listener runs, so a listener that reads the item
                // already sees the new type.
                reviewResult.setType(0);
                // The position is read at tap time rather than captured at bind, so it stays right
                // after earlier rows move.
                onItemModifyListener.onItemModify(holder.getLayoutPosition(), 0);
                setClickBg(context, holder.btnRight, holder.btnError, holder.btnHalf);
            }
        });

        holder.btnError.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reviewResult.setType(1);
                onItemModifyListener.onItemModify(holder.getLayoutPosition(), 1);
                setClickBg(context, holder.btnError, holder.btnRight, holder.btnHalf);
            }
        });

        holder.btnHalf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reviewResult.setType(2);
                onItemModifyListener.onItemModify(holder.getLayoutPosition(), 2);
                setClickBg(context, holder.btnHalf, holder.btnError, holder.btnRight);
            }
        });

        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // -1 signals deletion; this binder removes nothing itself and leaves the list
                // change to the listener.
                onItemModifyListener.onItemModify(holder.getLayoutPosition(), -1);
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout delete;
        private TextView tvNum;
        private Button btnRight;
        private Button btnError;
        private Button btnHalf;

        ViewHolder(View itemView) {
            super(itemView);

            delete = itemView.findViewById(R.id.right_menu);
            tvNum = itemView.findViewById(R.id.tv_num);
            btnRight = itemView.findViewById(R.id.btn_right);
            btnError = itemView.findViewById(R.id.btn_error);
            btnHalf = itemView.findViewById(R.id.btn_half);
        }
    }

    public void setOnItemModifyListener(OnItemModifyListener l) {
        onItemModifyListener = l;
    }

    /**
     * index is the row's layout position; type is 0, 1 or 2 for the three marks, or -1 for delete.
     */
    public interface OnItemModifyListener {
        void onItemModify(int index, int type);
    }

    /**
     * The first button gets circle1 and the other two get circle. Callers must pass exactly three
     * buttons with the chosen one first, because the indexing assumes both.
     */
    private void setClickBg(Context context, Button... btn) {
        btn[0].setBackground(ContextCompat.getDrawable(context, R.mipmap.circle1));
        btn[1].setBackground(ContextCompat.getDrawable(context, R.mipmap.circle));
        btn[2].setBackground(ContextCompat.getDrawable(context, R.mipmap.circle));
    }
}
