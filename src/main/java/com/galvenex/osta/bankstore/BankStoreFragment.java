/*
 * Requests the list of question banks from the server and shows them in a grid; tapping a cell
 * opens the detail screen with that model. onCreateView creates the loading dialog, runs initData
 * to build the list and adapter before initBody attaches the adapter, and only then starts the
 * request. list is shared: the adapter reads it and updateUI refills it in place. The callback
 * either fills the grid or toasts the error text, and it dismisses the dialog in both cases.
 */
package com.galvenex.osta.bankstore;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.garvolix.get.model.IModelBinding;
import com.galvenex.osta.R;
import com.galvenex.osta.base.BaseFragment;
import com.galvenex.osta.http.base.UIListener;
import com.galvenex.osta.http.library.LibraryApiClient;
import com.galvenex.osta.http.library.getAll.GetAllLibraryModelBinding;
import com.galvenex.osta.http.model.BankLibrarieModel;
import com.galvenex.osta.util.DialogUtil;
import com.galvenex.osta.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 题库商城主页面
 */
public class BankStoreFragment extends BaseFragment {

    private GridView gv;
    private BankStoreAdapter mAdapter;
    private ArrayList<BankLibrarieModel> list;

    private Dialog mDialog;

    public static BankStoreFragment instance() {
        return new BankStoreFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_bankstore, null);

        // The dialog must exist before requestHttpGetAllLibraryCmd calls show on it.
        mDialog = DialogUtil.showLoading(getActivity());

        initData();
        initBody(v);

        requestHttpGetAllLibraryCmd();
        return v;
    }

    @Override
    protected void initBody(View v) {
        gv = (GridView)v.findViewById(R.id.bankstore_gridview);
        gv.setAdapter(mAdapter);
        gv.setOnItemClickListener(gvLis);
    }

    @Override
    protected void initData() {
        list = new ArrayList<BankLibrarieModel>();
        mAdapter = new BankStoreAdapter(getActivity(), list);
    }

    private AdapterView.OnItemClickListener gvLis = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
            Intent intent = new Intent(getActivity(), BankStoreDetailActivity.class);
            // pos indexes list directly, which matches the adapter's position mapping.
            BankLibrarieModel bankLibrary = list.get(pos);
            intent.putExtra(BankStoreDetailFragment.KEY_BOOK_INFO, bankLibrary);
            getActivity().startActivity(intent);
        }

    };

    /**
     * Clears and then refills the same list the adapter holds, so the adapter sees the new rows
     * without being replaced. A null data would throw in addAll.
     */
    private void updateUI(List<BankLibrarieModel> data) {
        mDialog.dismiss();

        list.clear();
        list.addAll(data);
        mAdapter.notifyDataSetChanged();

    }

    private void requestHttpGetAllLibraryCmd() {
        mDialog.show();

        LibraryApiClient.getInstance().GetAllLibrary(getActivity(), "1", "100", new UIListener() {

            @Override
            public void callBack(IModelBinding<?, ?> modelBinding, boolean isSuccess) {
                if (isSuccess) {
                    GetAllLibraryModelBinding binding = (GetAllLibraryModelBinding)modelBinding;
                    List<BankLibrarieModel> data = binding.getDisplayData();
                    updateUI(data);

                } else {
                    // On failure, the binding's display data is cast to String as the error text;
                    // any other type would throw ClassCastException.
                    String desc = (String)modelBinding.getDisplayData();
                    ToastUtil.show(getActivity(), desc);
                    mDialog.dismiss();
                }
            }
        });
    }

}
