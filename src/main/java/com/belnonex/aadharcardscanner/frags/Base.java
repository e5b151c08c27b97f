/*
 * Base fragment that holds the host activity, its context and a SessionManager, all set in
 * onAttach, plus toolbar views that ButterKnife fills when a subclass binds it.
 */
package com.belnonex.aadharcardscanner.frags;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.belnonex.aadharcardscanner.R;
import com.belnonex.aadharcardscanner.latest.ActivityMain;

public class Base extends Fragment {
    public ActivityMain mActivity;
    public Context mContext;
    public View mainView;
    @Nullable
    @Bind(R.id.toolbar)
    protected Toolbar toolbar;
    @Nullable
    @Bind(R.id.toolbar_tv_title)
    protected TextView tvTitle;
    public SessionManager session;

    public Base() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            // Only an Activity context is cast, and the cast assumes the host is ActivityMain; a
            // non-Activity context leaves mActivity null.
            mActivity = (ActivityMain) context;
        }
        mContext = context;
        session=new SessionManager(mContext);
    }

    /**
     * Returns false by default; subclasses can override it to return true.
     */
    public boolean onBackPressed() {
        return false;
    }

}
