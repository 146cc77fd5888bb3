/*
 * Renders a divider-style row from a LineItem with two texts. The row gets the f5 background when
 * its text is 热门知识点 and white otherwise.
 */
package com.welvora.zhejiangkoudaishuteacher.adapter.practice;

import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvora.zhejiangkoudaishuteacher.R;
import com.welvora.zhejiangkoudaishuteacher.bean.practice.LineItem;

import me.drakeet.multitype.ItemViewBinder;

public class LineViewBinder extends ItemViewBinder<LineItem,LineViewBinder.LineHolder> {
    @NonNull
    @Override
    protected LineHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_line,parent,false);
        return new LineHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull LineHolder holder, @NonNull LineItem item) {
        holder.oneTv.setText(item.text);
        holder.twoTv.setText(item.line);
        // text must not be null, since equals is called on it. The match is exact, so any other
        // string, including one with extra spaces, gets white.
        if (item.text.equals("热门知识点")){
            holder.lineLl.setBackgroundColor(ContextCompat.getColor(holder.lineLl.getContext(),R.color.f5)) ;
        }else {
            // White is set explicitly so that a recycled holder which showed the heading does not
            // keep the f5 background.
            holder.lineLl.setBackgroundColor(ContextCompat.getColor(holder.lineLl.getContext(),R.color.white)) ;
        }
    }

    static class LineHolder extends RecyclerView.ViewHolder{
        private TextView oneTv;
        private TextView twoTv;
        private LinearLayout lineLl;
        public LineHolder(View itemView) {
            super(itemView);
            oneTv=itemView.findViewById(R.id.one_tv);
            twoTv=itemView.findViewById(R.id.two_tv);
            lineLl=itemView.findViewById(R.id.line_ll);

        }
    }

}
