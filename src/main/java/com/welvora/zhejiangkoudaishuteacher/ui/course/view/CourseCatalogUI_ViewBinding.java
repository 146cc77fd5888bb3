/*
 * Binds six CourseCatalogUI fields, among them a design-library TabLayout and a ViewPager, and
 * nulls them on unbind.
 */
package com.welvora.zhejiangkoudaishuteacher.ui.course.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvora.zhejiangkoudaishuteacher.R;

/**
 * Butter Knife binding for CourseCatalogUI. Each lookup throws if its view id is missing from the layout or
 * has a different type.
 */
public class CourseCatalogUI_ViewBinding implements Unbinder {
  private CourseCatalogUI target;

  @UiThread
  public CourseCatalogUI_ViewBinding(CourseCatalogUI target) {
    // Searches from the window's decor view, so any view in the activity's content can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CourseCatalogUI_ViewBinding(CourseCatalogUI target, View source) {
    this.target = target;

    // Ids here use underscores while fields use camel case, e.g. back_iv into backIv.
    target.backIv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'backIv'", ImageView.class);
    target.deleteTv = Utils.findRequiredViewAsType(source, R.id.delete_tv, "field 'deleteTv'", TextView.class);
    target.editTv = Utils.findRequiredViewAsType(source, R.id.edit_tv, "field 'editTv'", TextView.class);
    // tab_layout must be the support design TabLayout, not the FlycoTabLayout SlidingTabLayout
    // that TabActivity binds.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.courseCover = Utils.findRequiredViewAsType(source, R.id.course_cover, "field 'courseCover'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseCatalogUI target = this.target;
    // A cleared target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be collected once unbound.
    target.backIv = null;
    target.deleteTv = null;
    target.editTv = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.courseCover = null;
  }
}
