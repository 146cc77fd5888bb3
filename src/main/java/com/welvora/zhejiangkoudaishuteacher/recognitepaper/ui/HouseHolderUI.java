/*
 * Screen with two ways to get paper images. Tapping the photo area asks for camera permission and
 * opens TakePhotoUI. Tapping the select area asks for both external-storage permissions and opens
 * SelectPhotoUI. Each tap builds a fresh AndPermissionUtils request: onGranted starts the next
 * activity, onDenied shows the permission-failure toast, and the rationale and settings callbacks
 * do nothing. The views come from Butter Knife bindings declared on the fields.
 */
package com.welvora.zhejiangkoudaishuteacher.recognitepaper.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.welvora.zhejiangkoudaishuteacher.MyApplication;
import com.welvora.zhejiangkoudaishuteacher.R;
import com.welvora.zhejiangkoudaishuteacher.ui.BaseUI;
import com.welvora.zhejiangkoudaishuteacher.utils.AndPermissionUtils;
import com.welvora.zhejiangkoudaishuteacher.utils.ToastUtils;
import com.yanzhenjie.permission.RequestExecutor;

import java.util.List;

public class HouseHolderUI extends BaseUI {
    public static final String CLS_NAME="HouseHolderUI";

    @BindView(R.id.rl_photo)
    RelativeLayout rlPhoto;

    @BindView(R.id.ll_select)
    LinearLayout llSelect;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_house_holder;
    }

    @Override
    protected void back() {
        finish();
    }

    @Override
    protected void setControlBasis() {
        // Registers this activity with the application under CLS_NAME so that it can be closed by
        // that name from elsewhere.
        MyApplication.getInstance().addDestoryActivity(this,CLS_NAME);
        setTitle("拍照上传");

        final String[] cameraPer = new String[]{"android.permission.CAMERA"};

        // Permission is requested on every tap rather than once at start, so a grant made in the
        // meantime is picked up on the next tap.
        rlPhoto.setOnClickListener(view -> {
            new AndPermissionUtils(HouseHolderUI.this).getPermission(cameraPer, new AndPermissionUtils.PermissionRequest() {
                @Override
                public void rationale(Context context, List<String> permissions, RequestExecutor executor) {

                }

                @Override
                public void onGranted(List<String> permissions) {
                    Intent intent = new Intent(HouseHolderUI.this, TakePhotoUI.class);
                    startActivity(intent);
                }

                @Override
                public void onDenied(List<String> permissions) {
                    ToastUtils.showToast(getString(R.string.permission_allow_fail));
                }

                @Override
                public void onSetting(List<String> permissons) {

                }
            });
        });

        llSelect.setOnClickListener(v -> {
            // Read and write storage are requested together in one call, so onGranted fires only
            // for the request as a whole.
            String[] storage = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE",
                    "android.permission.READ_EXTERNAL_STORAGE"};
            // SelectPhotoUI opens only from onGranted; on denial the user stays on this screen and
            // sees the same toast as in the camera branch.
            new AndPermissionUtils(HouseHolderUI.this).getPermission(storage, new AndPermissionUtils.PermissionRequest() {
                @Override
                public void rationale(Context context, List<String> permissions, RequestExecutor executor) {

                }

                @Override
                public void onGranted(List<String> permissions) {
                    Intent intent = new Intent(HouseHolderUI.this,SelectPhotoUI.class);
                    startActivity(intent);
                }

                @Override
                public void onDenied(List<String> permissions) {
                    ToastUtils.showToast(getString(R.string.permission_allow_fail));
                }

                @Override
                public void onSetting(List<String> permissons) {

                }
            });
        });
    }

    @Override
    protected void prepareData() {

    }

    @Override
    public void onLoadOver() {

    }
}
