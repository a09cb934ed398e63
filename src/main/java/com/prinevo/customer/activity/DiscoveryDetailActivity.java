/*
 * Hosts a discovery detail fragment for the item passed under "data", first logging a scene click
 * when a scene position was passed under "extra". Cart changes reported by the base class are
 * forwarded to the fragment so it can refresh its summary. The fragment can also recolour this
 * screen's toolbar.
 */
package com.prinevo.customer.activity;

import android.content.Intent;
import android.support.v7.widget.Toolbar;

import com.prinevo.customer.base.BaseCartPresenter;
import com.prinevo.customer.bean.bus_event.ShoppingCartChangeEvent;
import com.prinevo.customer.bean.discovery.DiscoveryBriefInfo;
import com.prinevo.customer.delegate.EmptyFrameSecondaryDelegate;
import com.prinevo.customer.enums.ScenePositionEnum;
import com.prinevo.customer.fragment.DiscoveryDetailFragment;
import com.prinevo.customer.util.StatEvents;

public class DiscoveryDetailActivity extends BaseCartPresenter<EmptyFrameSecondaryDelegate> {
    /**
     * Set in initViewData; onCartChanged uses it, so that handler must run after initViewData.
     */
    private DiscoveryDetailFragment presenter;

    @Override
    protected void onCartChanged(ShoppingCartChangeEvent event) {
        presenter.refreshCartSummary();
    }

    @Override
    protected Class<EmptyFrameSecondaryDelegate> getDelegateClass() {
        return EmptyFrameSecondaryDelegate.class;
    }

    @Override
    protected void initViewData() {
        super.initViewData();
        Intent intent = getIntent();

        DiscoveryBriefInfo info = intent.getParcelableExtra("data");
        ScenePositionEnum scenePosition = (ScenePositionEnum) getIntent().getSerializableExtra("extra");
        // Tracking is skipped when no scene position was given.
        if (scenePosition != null) {
            StatEvents.trackSceneClick(scenePosition, info.getId(), info.getName());
        }

        presenter = DiscoveryDetailFragment.attachTo(this, info);
    }

    public void setToolbarColor(int color) {
        Toolbar toolbar = viewDelegate.getToolbar();
        // Does nothing if the delegate has no toolbar.
        if (toolbar != null) {
            toolbar.setBackgroundColor(color);
        }
    }
}
