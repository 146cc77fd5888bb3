/*
 * MultiType binder that renders an exam question item in a list and opens its detail page on tap.
 * The title is rendered from HTML, the type and difficulty codes map to fixed labels, and the
 * question's single knowledge point is shown as one tag in a TagFlowLayout. A click starts
 * ExamVideoDetailH5UI with the question id, its detail and explain URLs and a model value of 2.
 */
package com.welvora.zhejiangkoudaishuteacher.ui;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welvora.zhejiangkoudaishuteacher.R;
import com.welvora.zhejiangkoudaishuteacher.bean.ExamPointBean;
import com.welvora.zhejiangkoudaishuteacher.bean.ExamVideoBean;
import com.welvora.zhejiangkoudaishuteacher.ui.praxis.ExamVideoDetailH5UI;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

public class ExamVideoViewBinder extends ItemViewBinder<ExamVideoBean,ExamVideoViewBinder.ViewHolder>{

  /**
   * Taken from the bound item's view on each bind, and used by the tag adapter and the click
   * handler.
   */
  Context context;

  @NonNull
  @Override
  protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
    View view = layoutInflater.inflate(R.layout.item_exam_video,viewGroup,false);
    return new ViewHolder(view);
  }

  @Override
  protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull final ExamVideoBean item) {
    context = holder.itemView.getContext();
    String title = item.question.title;
    holder.tv_title.setText(Html.fromHtml(title));
    // Codes 0 to 4 map to single choice, multiple choice, true/false, fill-in and other; any other
    // code sets no text.
    switch (item.question_type_flag){
      case 0:
        holder.tv_type.setText("(单选)");
        break;
      case 1:
        holder.tv_type.setText("(多选)");
        break;
      case 2:
        holder.tv_type.setText("(判断)");
        break;
      case 3:
        holder.tv_type.setText("(填空)");
        break;
      case 4:
        holder.tv_type.setText("(其他)");
        break;
    }
    // Difficulty 0 to 2 maps to easy, medium and hard.
    switch (item.difficulty){
      case 0:
        holder.tv_diffcult.setText("简单");
        break;
      case 1:
        holder.tv_diffcult.setText("一般");
        break;
      case 2:
        holder.tv_diffcult.setText("难");
        break;
    }
    // The tag adapter takes a list, so the one point is wrapped in a single-element list; each
    // bind sets a new adapter.
    List<ExamPointBean> list = new ArrayList<>();
    list.add(item.point);
    holder.tl_point.setAdapter(new TagAdapter<ExamPointBean>(list) {
      @Override
      public View getView(FlowLayout parent, int position, ExamPointBean point) {
        TextView tv = (TextView) LayoutInflater.from(context).inflate(R.layout.item_exam_point, parent, false);
        tv.setText(point.third_point);
        return tv;
      }
    });
    holder.itemView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Intent intent = new Intent(context,ExamVideoDetailH5UI.class);
        intent.putExtra("question_id",item.id);
        intent.putExtra("url",item.detail_url);
        intent.putExtra("explain_url",item.explain_url);
        intent.putExtra("model",2);
        context.startActivity(intent);
      }
    });
  }

  /**
   * Holds the four views looked up once per inflated item.
   */
  static class ViewHolder extends RecyclerView.ViewHolder{
    TextView tv_title;
    TextView tv_type;
    TextView tv_diffcult;
    TagFlowLayout tl_point;

    public ViewHolder(View itemView) {
      super(itemView);
      tv_title = itemView.findViewById(R.id.tv_title);
      tv_type = itemView.findViewById(R.id.tv_type);
      tv_diffcult = itemView.findViewById(R.id.tv_diffcult);
      tl_point = itemView.findViewById(R.id.tl_point);
    }
  }
}
