/*
 * Binds twenty-three views from the work fragment's layout onto its fields and releases them on
 * unbind. The views cover the type, difficulty and sort filter rows (each a text, icon and
 * container), a search box, a popup container, material and point labels, a chapter or point
 * selector, and an X5WebView. The constructor resolves each id under the root view. A missing or
 * mistyped id stops binding with an exception. unbind nulls exactly the same fields and refuses a
 * second call.
 */
package com.welvora.zhejiangkoudaishuteacher.ui.question;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvora.zhejiangkoudaishuteacher.R;
import com.welvora.zhejiangkoudaishuteacher.tbs.utils.X5WebView;

public class NewWorkFragment_ViewBinding implements Unbinder {
  /**
   * Non-null only while bound; unbind uses null as its already-cleared marker.
   */
  private NewWorkFragment target;

  @UiThread
  public NewWorkFragment_ViewBinding(NewWorkFragment target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the field if the layout lacks the id or the
    // view has another class.
    target.tv_type = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tv_type'", TextView.class);
    target.tv_nandu = Utils.findRequiredViewAsType(source, R.id.tv_nandu, "field 'tv_nandu'", TextView.class);
    target.tv_sort = Utils.findRequiredViewAsType(source, R.id.tv_sort, "field 'tv_sort'", TextView.class);
    target.iv_type = Utils.findRequiredViewAsType(source, R.id.iv_type, "field 'iv_type'", ImageView.class);
    target.iv_nandu = Utils.findRequiredViewAsType(source, R.id.iv_nandu, "field 'iv_nandu'", ImageView.class);
    target.iv_sort = Utils.findRequiredViewAsType(source, R.id.iv_sort, "field 'iv_sort'", ImageView.class);
    target.ll_type = Utils.findRequiredViewAsType(source, R.id.ll_type, "field 'll_type'", LinearLayout.class);
    target.ll_nandu = Utils.findRequiredViewAsType(source, R.id.ll_nandu, "field 'll_nandu'", LinearLayout.class);
    target.ll_sort = Utils.findRequiredViewAsType(source, R.id.ll_sort, "field 'll_sort'", LinearLayout.class);
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
    target.ll_popup = Utils.findRequiredViewAsType(source, R.id.ll_popup, "field 'll_popup'", LinearLayout.class);
    // Bound with findRequiredView, so it stays a plain View and needs no cast check.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.ll_point = Utils.findRequiredViewAsType(source, R.id.ll_point, "field 'll_point'", LinearLayout.class);
    target.ll_material = Utils.findRequiredViewAsType(source, R.id.ll_material, "field 'll_material'", LinearLayout.class);
    target.tv_material = Utils.findRequiredViewAsType(source, R.id.tv_material, "field 'tv_material'", TextView.class);
    target.tv_point = Utils.findRequiredViewAsType(source, R.id.tv_point, "field 'tv_point'", TextView.class);
    // Requires the layout to declare this id as an X5WebView; any other WebView class fails the
    // type check.
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", X5WebView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", RelativeLayout.class);
    target.tv_select_point = Utils.findRequiredViewAsType(source, R.id.tv_select_point, "field 'tv_select_point'", TextView.class);
    target.tv_select_chapter = Utils.findRequiredViewAsType(source, R.id.tv_select_chapter, "field 'tv_select_chapter'", TextView.class);
    target.tv_point_title = Utils.findRequiredViewAsType(source, R.id.tv_point_title, "field 'tv_point_title'", TextView.class);
    target.line_book = Utils.findRequiredViewAsType(source, R.id.line_book, "field 'line_book'", RelativeLayout.class);
    target.ll_show = Utils.findRequiredViewAsType(source, R.id.ll_show, "field 'll_show'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewWorkFragment target = this.target;
    // Prevents double unbinding, which would mean the binding's lifetime was tracked wrongly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields; the local variable still refers to the fragment for the lines
    // below.
    this.target = null;

    // Every field assigned in the constructor is nulled here, so adding a binding needs a matching
    // line in both places.
    target.tv_type = null;
    target.tv_nandu = null;
    target.tv_sort = null;
    target.iv_type = null;
    target.iv_nandu = null;
    target.iv_sort = null;
    target.ll_type = null;
    target.ll_nandu = null;
    target.ll_sort = null;
    target.et_search = null;
    target.ll_popup = null;
    target.line = null;
    target.ll_point = null;
    target.ll_material = null;
    target.tv_material = null;
    target.tv_point = null;
    target.webview = null;
    target.back = null;
    target.tv_select_point = null;
    target.tv_select_chapter = null;
    target.tv_point_title = null;
    target.line_book = null;
    target.ll_show = null;
  }
}
