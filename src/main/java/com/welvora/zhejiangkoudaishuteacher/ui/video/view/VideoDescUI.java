/*
 * Edits a video description. The screen opens with the text passed in the "video_desc" extra, and
 * on save it starts AddVideoUI carrying the edited text. The static startActivity helper supplies
 * that extra.
 */
package com.welvora.zhejiangkoudaishuteacher.ui.video.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.welvora.zhejiangkoudaishuteacher.R;
import com.welvora.zhejiangkoudaishuteacher.ui.BaseUI;
import com.welvora.zhejiangkoudaishuteacher.ui.home.AddVideoUI;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_video_desc_ui)
public class VideoDescUI extends BaseUI implements View.OnClickListener {
    @Override
    protected void back() {
        finish();
    }

    @ViewInject(R.id.et)
    EditText et;

    @ViewInject(R.id.ll_right)
    LinearLayout llRight;

    @Override
    protected void setControlBasis() {
        setTitle("视频简介");
        rightVisible("保存");
        llRight.setOnClickListener(this);
        String video_desc = getIntent().getStringExtra("video_desc");
        // A missing extra leaves the field empty. The prompt string is treated the same way, so it
        // never appears in the field as if it were a real description.
        if (video_desc != null) {
            if(!"点击添加视频简介".equals(video_desc)){
                et.setText(video_desc);
            }

        }
    }

    @Override
    protected void prepareData() {

    }

    @Override
    public void onLoadOver() {

    }

    /**
     * Lets callers pass the current description without knowing the extra key. A null value
     * reaches setControlBasis as null and leaves the field empty.
     */
    public static void startActivity(Context context,String video_desc){
        Intent intent = new Intent(context,VideoDescUI.class);
        intent.putExtra("video_desc",video_desc);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Save starts AddVideoUI with the edited text and empty class_id and class_name, so
            // only the description is carried.
            case R.id.ll_right:
                Intent intent = new Intent(VideoDescUI.this,AddVideoUI.class);
                intent.putExtra("video_desc",et.getText().toString());
                intent.putExtra("class_id", "");
                intent.putExtra("class_name","");
                // finish is not called, so this screen stays on the back stack behind AddVideoUI.
                startActivity(intent);

                break;
        }
    }
}
