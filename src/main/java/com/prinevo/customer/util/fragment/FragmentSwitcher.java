/*
 * Switches which of a MainPresenterActivity.MainPagerAdapter's fragments is visible in one
 * container. Each call builds a FragmentTransaction and commits it with commit() or commitNow().
 * Fragments are found in the FragmentManager by the adapter's tag for their position, and taken
 * from the adapter when missing. currentPosition is -1 until setDefaultPosition, restoreState or a
 * switch sets it, and saveState stores it in a Bundle. switchTo shows the target and hides the
 * rest. The WithoutAnimation paths and hideAll remove every fragment before adding back at most
 * one.
 */
package com.prinevo.customer.util.fragment;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.prinevo.customer.activity.MainPresenterActivity;

public class FragmentSwitcher {

    private static final String KEY_CURRENT_POSITION = "extra_current_position";

    /**
     * -1 means nothing is selected yet. getCurrentFragment then asks the adapter for the tag of
     * position -1.
     */
    private int currentPosition = -1;
    private @IdRes
    int containerId;
    private FragmentManager fragmentManager;
    private MainPresenterActivity.MainPagerAdapter provider;
    private int defaultPosition;

    public FragmentSwitcher(FragmentManager fragmentManager, MainPresenterActivity.MainPagerAdapter provider, @IdRes int containerId) {
        this.fragmentManager = fragmentManager;
        this.provider = provider;
        this.containerId = containerId;
    }

    /**
     * A null bundle leaves currentPosition unchanged. A bundle without the key falls back to
     * defaultPosition, which is still 0 unless setDefaultPosition ran earlier, so call that first.
     */
    public void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            currentPosition = savedInstanceState.getInt(KEY_CURRENT_POSITION, defaultPosition);
        }
    }

    public void saveState(Bundle outState) {
        outState.putInt(KEY_CURRENT_POSITION, currentPosition);
    }

    /**
     * 显示指定位置的 Fragment 并提交事务。
     *
     * @param position 位置
     */
    public void select(int position) {
        // Commits asynchronously without rebuilding the target fragment.
        select(position, false);
    }

    /**
     * 显示指定位置的 Fragment 并提交事务。
     *
     * @param position  位置
     * @param backToTop 为 true 时先移除该位置的 Fragment 再重新添加，否则直接显示。
     */
    public void select(int position, boolean backToTop) {
        switchTo(position, backToTop, true);
    }

    /**
     * 显示指定位置的 Fragment，隐藏其他位置的 Fragment。
     *
     * @param position   位置
     * @param backToTop  为 true 时先移除该位置的 Fragment 再重新添加
     * @param asyncApply 为 true 时使用 commit() 提交，为 false 时使用 commitNow() 提交。
     */
    public void switchTo(int position, boolean backToTop, boolean asyncApply) {
        //无论当前的 currentPosition 与 position 相同还是不同，都要更新 currentPosition 以保持最新状态
        currentPosition = position;

        // With count 4 and position 2, the loop shows 2 (adding it when no fragment has its tag)
        // and hides 0, 1 and 3 where they exist. All of it goes into one transaction, so the
        // change applies at once.
        final FragmentTransaction transaction = fragmentManager.beginTransaction();
        int count = provider.getCount();
        for (int i = 0; i < count; i++) {
            if (position == i) {
                // The remove and the add share the transaction. The add only happens when the
                // adapter's fragment instance reports that it is not already added.
                if (backToTop) {
                    removeFragment(position, transaction);
                    addFragment(position, transaction);
                } else {
                    showFragment(i, transaction);
                }
            } else {
                hideFragment(i, transaction);
            }
        }
        // commit() queues the transaction to run later on the main thread. commitNow() applies it
        // before returning.
        if (asyncApply) {
            transaction.commit();
        } else {
            transaction.commitNow();
        }
    }

    /**
     * Re-applies the current position through the remove-all path. The fragments are removed and
     * the selected one is added again.
     */
    public void reselect() {
        selectWithoutAnimation(currentPosition);
    }

    public void selectWithoutAnimation(int position) {
        switchWithoutAnimation(position, false);
    }

    /**
     * Removes every fragment with a tag in the manager, then adds the one for position. Fragments
     * that are removed and not added back lose their view state.
     */
    public void switchWithoutAnimation(int position, boolean asyncApply) {
        currentPosition = position;

        final FragmentTransaction transaction = fragmentManager.beginTransaction();
        hideAllFragments(transaction);
        addFragment(position, transaction);
        if (asyncApply) {
            transaction.commit();
        } else {
            transaction.commitNow();
        }
    }

    public void hideAll() {
        // Removes all fragments, as hideAllFragments does, and commits with commitNow().
        commitHidden(false);
    }

    /**
     * Despite the name, this removes every tagged fragment rather than hiding it, the same as
     * hideAllFragments.
     */
    public void commitHidden(boolean asyncApply) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        hideAllFragments(transaction);
        if (asyncApply) {
            transaction.commit();
        } else {
            transaction.commitNow();
        }
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    /**
     * Returns null when no fragment with the current tag is in the manager.
     */
    public Fragment getCurrentFragment() {
        return getFragment(currentPosition);
    }

    public Fragment getFragment(int position) {
        String tag = provider.getTag(position);
        return fragmentManager.findFragmentByTag(tag);
    }

    /**
     * A position whose tag is not found yet is added rather than shown. The first switch to each
     * tab therefore creates it in the container.
     */
    private void showFragment(int position, FragmentTransaction transaction) {
        String tag = provider.getTag(position);
        Fragment fragment = fragmentManager.findFragmentByTag(tag);
        if (fragment == null) {
            addFragment(position, transaction);
        } else {
            transaction.show(fragment);
        }
    }

    private void hideFragment(int position, FragmentTransaction transaction) {
        String tag = provider.getTag(position);
        Fragment fragment = fragmentManager.findFragmentByTag(tag);
        if (fragment != null) {
            transaction.hide(fragment);
        }
    }

    /**
     * The adapter's fragment is added under its tag, so the tag lookups elsewhere can find it.
     * Nothing is added when that instance already reports isAdded().
     */
    private void addFragment(int position, FragmentTransaction transaction) {

        Fragment fragment = provider.getFragment(position);
        if (!fragment.isAdded()) {
            String tag = provider.getTag(position);
            if (!fragment.isAdded()) {
                transaction.add(containerId, fragment, tag);
            }
        }
    }

    /**
     * Walks every position and removes the fragment found for each tag. Positions with no fragment
     * are skipped.
     */
    private void hideAllFragments(FragmentTransaction transaction) {
        int count = provider.getCount();
        for (int index = 0; index < count; index++) {
            removeFragment(index, transaction);
        }
    }

    private void removeFragment(int position, FragmentTransaction transaction) {
        String tag = provider.getTag(position);
        Fragment fragment = fragmentManager.findFragmentByTag(tag);
        if (fragment != null) {
            transaction.remove(fragment);
        }
    }

    /**
     * Only replaces currentPosition while it is still -1, so it never overrides a restored or
     * already selected position.
     */
    public void setDefaultPosition(int defaultPosition) {
        this.defaultPosition = defaultPosition;
        if (currentPosition == -1) {
            currentPosition = defaultPosition;
        }
    }
}
