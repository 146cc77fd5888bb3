/*
 * Lists sort or filter options in a popup, one text row each, and shows a check mark on the row
 * whose index matches the choice saved in ShareUtils under a key picked by the option's type.
 * getView looks up that saved index into the shared posi field and stores the row's ImageView in
 * iv. It then calls initSelectPosition, which reads both fields, so the lookup must run first.
 */
package com.welvora.zhejiangkoudaishuteacher.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvora.zhejiangkoudaishuteacher.R;
import com.welvora.zhejiangkoudaishuteacher.bean.Sortbean;
import com.welvora.zhejiangkoudaishuteacher.utils.ShareUtils;

import java.util.List;

public class PolicyPopAdapter extends BaseAdapter {

    private List<Sortbean> datas;
    private Context context;
    /**
     * Saved choice index for the row being drawn; it is overwritten per row and keeps the previous
     * row's value when the type matches none of the cases.
     */
    private int posi;
    /**
     * Check-mark view of the row most recently bound in getView; initSelectPosition acts on this
     * view.
     */
    private ImageView iv;

    public PolicyPopAdapter(List<Sortbean> datas, Context context) {
        this.datas = datas;
        this.context = context;
    }


    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        CommonViewHolder cvh = CommonViewHolder.createCVH(convertView, parent, R.layout.pop_select_item);
        TextView popPolicyTv = cvh.getTv(R.id.tv1);
        iv = cvh.getIv(R.id.select);
        if (datas.get(position) != null) {
            switch (datas.get(position).type) {
                case Sortbean.SORT_DEFAULT://排序
                    // Each type reads its own key with a default of 0, so with nothing saved the
                    // first row shows the check.
                    posi = ShareUtils.getInt("popup_sort_posi", 0);
                    break;
                case Sortbean.SORT_TYPE://评选分类的选择
                    posi = ShareUtils.getInt("position_type", 0);
                    break;
                case Sortbean.SORT_NANDU://policy难度
                    posi = ShareUtils.getInt("position_nandu", 0);
                    break;
                case Sortbean.SORT_SORT://policy排序
                    posi = ShareUtils.getInt("position_sort", 0);
                    break;
                case Sortbean.SORT_VIDEO_TYPE://videoline-视频分类-类型
                    posi = ShareUtils.getInt("posi_video_type", 0);
                    break;
                case Sortbean.SORT_VIDEO_STATUS://videoline-审核状态
                    posi = ShareUtils.getInt("posi_video_status", 0);
                    break;
            }
            initSelectPosition(position);
        }
        popPolicyTv.setText(datas.get(position).name);
        return cvh.convertView;
    }

    /**
     * Shows the check only when posi is non-negative and equals the row index, e.g. posi 2 checks
     * row 2 and hides it on rows 0, 1 and 3; a negative saved value hides it on every row.
     */
    public void initSelectPosition(int position) {
        if (posi >= 0) {
            //选择某一个item中的字体变成灰色并有钩
            if (position == posi) {
                iv.setVisibility(View.VISIBLE);
            } else {
                iv.setVisibility(View.GONE);
            }
        } else {
            iv.setVisibility(View.GONE);
        }
    }
}
