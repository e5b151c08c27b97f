/*
 * Fills the toolbar and tvTitle fields of a Base fragment from a view hierarchy and clears them
 * again on unbind. Both lookups are optional, so a layout without either id leaves that field null
 * instead of failing.
 */
package com.belnonex.aadharcardscanner.frags;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belnonex.aadharcardscanner.R;

public class Base$$ViewBinder<T extends Base> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findOptionalView(source, R.id.toolbar, null);
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findOptionalView(source, R.id.toolbar_tv_title, null);
    target.tvTitle = finder.castView(view, R.id.toolbar_tv_title, "field 'tvTitle'");
  }

  @Override
  public void unbind(T target) {
    target.toolbar = null;
    target.tvTitle = null;
  }
}
