/*
 * Assigns twelve TabActivity fields from views under a source view and nulls them on unbind.
 * Several field names differ from their ids, so the ids, not the field names, must match the
 * layout.
 */
package com.welvora.zhejiangkoudaishuteacher.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.flyco.tablayout.SlidingTabLayout;

import com.welvora.zhejiangkoudaishuteacher.R;

/**
 * Butter Knife binding for TabActivity. Each lookup throws if its view id is missing from the layout or
 * has a different type.
 */
public class TabActivity_ViewBinding implements Unbinder {
  private TabActivity target;

  @UiThread
  public TabActivity_ViewBinding(TabActivity target) {
    // The decor view as source lets lookups reach any view in the window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TabActivity_ViewBinding(TabActivity target, View source) {
    this.target = target;

    // SlidingTabLayout comes from the FlycoTabLayout library; the layout must use that class under
    // id tablayout.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tabLayout'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    target.msgIv = Utils.findRequiredViewAsType(source, R.id.msg_iv, "field 'msgIv'", ImageView.class);
    // Field contactC maps to id contact_container, and setC below maps to set_container.
    target.contactC = Utils.findRequiredViewAsType(source, R.id.contact_container, "field 'contactC'", LinearLayout.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", FrameLayout.class);
    target.setC = Utils.findRequiredViewAsType(source, R.id.set_container, "field 'setC'", LinearLayout.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
    // listView is bound from id id_draw_menu_item_list_select and must be a ListView.
    target.listView = Utils.findRequiredViewAsType(source, R.id.id_draw_menu_item_list_select, "field 'listView'", ListView.class);
    target.statusIv = Utils.findRequiredViewAsType(source, R.id.status_iv, "field 'statusIv'", ImageView.class);
    // status binds id status as a TextView, while statusIv binds status_iv as an ImageView.
    target.status = Utils.findRequiredViewAsType(source, R.id.status, "field 'status'", TextView.class);
    target.ll_container = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'll_container'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TabActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a second call throws before touching any field.
    this.target = null;

    // Nulling each field lets the views go once the binding is released.
    target.tabLayout = null;
    target.viewPager = null;
    target.msgIv = null;
    target.contactC = null;
    target.content = null;
    target.setC = null;
    target.userName = null;
    target.avatar = null;
    target.listView = null;
    target.statusIv = null;
    target.status = null;
    target.ll_container = null;
  }
}
