/*
 * Shows a list of address strings inside the shared dialog frame and reports which row the user
 * tapped. A caller fills an AddressListBuilder with the addresses and calls one of the show
 * methods, which store the builder in the fragment arguments. The base class later reads the
 * builder back and passes it to createContentView, which builds a vertical RecyclerView. A tap
 * dismisses the dialog and passes the row index to the target fragment or, failing that, the
 * activity. After the first layout pass the dialog posts a bus event that carries its positive
 * button, so other code can react once the list is on screen.
 */
package com.prinevo.customer.view.dialog;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prinevo.adk.util.RxRelayBus;
import com.prinevo.customer.R;
import com.prinevo.customer.bean.bus_event.AddressListDrawFinishEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * <p><b>描述：</b><p> 地址列表选择对话框
 *
 */
public class AddressListDialog extends BaseDialogFragment<AddressListDialog.AddressListBuilder> {
    /**
     * Set on the first layout pass so the draw-finished event is posted at most once per dialog
     * instance, even if another layout pass arrives before the listener is removed.
     */
    private boolean drawFinished;

    /**
     * Adds the address list to the common dialog settings, so the list travels with the builder in
     * the fragment arguments and is read back by the base class.
     */
    public static class AddressListBuilder extends DialogBuilder2 {

        public AddressListBuilder(String tag) {
            super(tag);
        }

        private ArrayList<String> addresses;

        public AddressListBuilder setAddresses(ArrayList<String> addresses) {
            this.addresses = addresses;
            return this;
        }

        public ArrayList<String> getAddresses() {
            return addresses;
        }
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup viewGroup, AddressListBuilder builder) {
        // The list is handed to the adapter as is, so positions reported to the listener are
        // indices into this same list.
        final ArrayList<String> addresses = builder.getAddresses();

        final RecyclerView recyclerView = new RecyclerView(getActivity());
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        // Turns off the overscroll glow so the list ends flush with the dialog frame.
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        final AddressAdapter addressAdapter = new AddressAdapter(addresses);
        addressAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The dialog is dismissed before any listener runs. If the target fragment
                // implements the listener it is the only one told, and the activity is skipped.
                dismissAllowingStateLoss();
                Fragment targetFragment = getTargetFragment();
                if (targetFragment != null && targetFragment instanceof OnAddressSelectedListener) {
                    ((OnAddressSelectedListener)targetFragment).onAddressSelected(position);
                    return;
                }
                FragmentActivity activity = getActivity();
                if (activity != null && activity instanceof OnAddressSelectedListener) {
                    ((OnAddressSelectedListener)activity).onAddressSelected(position);
                }
            }
        });
        recyclerView.setAdapter(addressAdapter);

        final ViewTreeObserver vto = recyclerView.getViewTreeObserver();
        // Layout listeners can fire on every layout pass, so the first call is used as the signal
        // that the list has been laid out.
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (!drawFinished) {
                    drawFinished = true;
                    // getPositiveButton is already set at this point, because the base class
                    // assigns it before it calls createContentView.
                    AddressListDrawFinishEvent addressListDrawFinishEvent = new AddressListDrawFinishEvent(getPositiveButton());
                    RxRelayBus.post(addressListDrawFinishEvent);
                    // The listener removes itself so later layout passes do no work.
                    recyclerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
            }
        });
        return recyclerView;
    }

    /**
     * 与Activity进行通信的接口
     */
    public interface OnAddressSelectedListener {
        void onAddressSelected(int position);
    }

    /**
     * Returns null and shows nothing when the activity is null or finishing. Otherwise it adds the
     * dialog under the builder's tag. commitAllowingStateLoss lets the commit go through even
     * after the activity has saved its state, but then the dialog may not be restored.
     */
    public static AddressListDialog show(FragmentActivity activity, DialogBuilder2 builder) {
        if (activity == null || activity.isFinishing())
            return null;
        AddressListDialog dialog = new AddressListDialog();
        Bundle bundle = new Bundle();
        // The key must equal the base class's BUILDER_KEY, because onCreateView reads the builder
        // back under that key.
        bundle.putSerializable("BUILDER", builder);
        dialog.setArguments(bundle);

        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        if (!dialog.isAdded()) {
            transaction.add(dialog, builder.getTag());
            transaction.commitAllowingStateLoss();
        }
        return dialog;
    }

    /**
     * Same as the activity variant, except the fragment becomes the target, so row clicks reach it
     * before the activity. The fragment's own activity supplies the fragment manager.
     */
    public static AddressListDialog show(Fragment fragment, DialogBuilder2 builder) {
        if (fragment == null)
            return null;
        AddressListDialog dialog = new AddressListDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("BUILDER", builder);
        dialog.setArguments(bundle);
        dialog.setTargetFragment(fragment, 0);

        FragmentTransaction transaction = fragment.getActivity().getSupportFragmentManager().beginTransaction();
        if (!dialog.isAdded()) {
            transaction.add(dialog, builder.getTag());
            transaction.commitAllowingStateLoss();
        }
        return dialog;
    }

    /**
     * Binds each address string into the item layout and hides the divider under the final row.
     */
    public static class AddressAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public AddressAdapter(List<String> data) {
            super(R.layout.dialog_list_address_item, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            // 设置文本
            TextView textView = (TextView) helper.getView(R.id.textView);
            textView.setText(item);

            // 是否是最后一行，确定分割线显示与否
            View divider = helper.getView(R.id.divider);
            // Each row sets its divider one way or the other because recycled view holders keep
            // their old visibility. For example, with 3 addresses, position 2 equals 3 - 1, so its
            // divider is GONE, while positions 0 and 1 stay VISIBLE.
            if (helper.getAdapterPosition() == getData().size() - 1) {
                divider.setVisibility(View.GONE);
            } else {
                divider.setVisibility(View.VISIBLE);
            }
        }
    }

}
