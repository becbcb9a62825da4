/*
 * Lets the user pick a question library, either from the full list or from a keyword search, and
 * returns its id, name, profession and profession level to the caller as an activity result.
 * initData creates the list and adapter and, through initLoadingLayout, wraps the list view and
 * fires the full-list request; initBody wires the search field, the click handler and the adapter.
 * Both requests handle their responses the same way: a non-empty result replaces the contents of
 * bankLibraryModelList in place, so the list object the adapter and the click handler hold stays
 * the same. A null or empty result shows the empty view and leaves the previous rows in the list.
 */
package com.galvenex.osta.home.apply;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.garvolix.get.model.IModelBinding;
import com.galvenex.osta.R;
import com.galvenex.osta.base.TitleBarActivity;
import com.galvenex.osta.home.apply.adapter.SearchLibraryAdapter;
import com.galvenex.osta.http.base.UIListener;
import com.galvenex.osta.http.library.LibraryApiClient;
import com.galvenex.osta.http.library.getAll.GetAllLibraryModelBinding;
import com.galvenex.osta.http.model.BankLibrarieModel;
import com.galvenex.osta.util.StringUtil;
import com.galvenex.osta.util.ToastUtil;
import com.galvenex.osta.view.loading.LoadingLayout;

import java.util.ArrayList;
import java.util.List;

public class SearchLibraryActivity extends TitleBarActivity{
    private EditText et_search;//输入查询专业
    private ListView library_list_lv;
    private SearchLibraryAdapter searchLibraryAdapter;
    private LoadingLayout loadingLayout;
    /**
     * One list instance is kept for the activity's life; responses clear and refill it instead of
     * reassigning the field.
     */
    private List<BankLibrarieModel> bankLibraryModelList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_library);
    }

    @Override
    protected void reInitTitle() {
        setBackImg(R.drawable.arrow_back);
        setTitleName(R.string.apply_library);
        showOtherImage(false);
    }

    @Override
    protected void initData() {
        bankLibraryModelList = new ArrayList<>();
        searchLibraryAdapter = new SearchLibraryAdapter(this,bankLibraryModelList);
        initLoadingLayout();
    }

    private void initLoadingLayout() {
        if(loadingLayout == null){
            loadingLayout = LoadingLayout.wrap(findViewById(R.id.library_list_lv));
            loadingLayout.showLoading();
        }
        // This runs on every call, unlike the wrap above, so calling the method again requests the
        // full list again without showing the loading state.
        requestGetAllLibrary();
    }

    @Override
    protected void initBody() {
        et_search = (EditText) findViewById(R.id.et_search);
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Every editor action starts a request, and returning true consumes it. When
                // StringUtil.isEmpty reports the text empty, for example after a previous search
                // is cleared, the full list is reloaded; any other text is sent as the search
                // keyword.
                String keyWord = v.getText().toString();
                if(!StringUtil.isEmpty(keyWord)){
                    requestQueryLibrary(keyWord);
                }else{
                    requestGetAllLibrary();
                }
                return true;
            }
        });
        library_list_lv = (ListView) findViewById(R.id.library_list_lv);
        library_list_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes bankLibraryModelList directly, and the adapter is given
                // this same list object on each refresh, so the tapped row and the looked-up entry
                // match.
                if(bankLibraryModelList != null){
                    BankLibrarieModel bankLibrary = bankLibraryModelList.get(position);
                    // The caller's "result_code" extra, or 0 when it is absent, becomes the result
                    // code for the four library fields below.
                    int result_code = getIntent().getIntExtra("result_code", 0);
                    Intent intent = new Intent();
                    intent.putExtra("libraryid", bankLibrary.getId());
                    intent.putExtra("libraryName",bankLibrary.getName());
                    intent.putExtra("profession", bankLibrary.getProfession());
                    intent.putExtra("professionLevel", bankLibrary.getProfessionLevel());
                    setResult(result_code, intent);
                    finish();
                }
            }
        });
        // The adapter is attached only if initData has already created it.
        if(searchLibraryAdapter != null){
            library_list_lv.setAdapter(searchLibraryAdapter);
        }
    }

    /**
     * 请求(Get)试题库全部数据
     */
    private void requestGetAllLibrary() {
        LibraryApiClient.getInstance().GetAllLibrary(this, "1", "50", new UIListener() {
            @Override
            public void callBack(IModelBinding<?, ?> modelBinding, boolean isSuccess) {
                if (isSuccess) {
                    GetAllLibraryModelBinding binding = (GetAllLibraryModelBinding) modelBinding ;
                    List<BankLibrarieModel> displayData = binding.getDisplayData();
                    // Non-empty data hides the loading state, replaces the list's contents and
                    // redraws; null or empty data shows the empty view while the old rows stay in
                    // the list.
                    if (displayData != null && displayData.size() > 0) {
                        loadingLayout.hideLoading();
                        bankLibraryModelList.clear();
                        bankLibraryModelList.addAll(displayData);
                        searchLibraryAdapter.setBankLibrarieModelList(bankLibraryModelList);
                        searchLibraryAdapter.notifyDataSetChanged();
                    } else {
                        loadingLayout.showEmptyView();
                    }
                } else {
                    // On failure the binding's display data is shown as a toast first, then the
                    // layout switches to its click view.
                    ToastUtil.show(SearchLibraryActivity.this,modelBinding.getDisplayData().toString());
                    loadingLayout.showClickView();
                }
            }
        });
    }

    private void requestQueryLibrary(String keyword) {
        // The response is cast to the same binding type as the full-list request and handled
        // identically, so search results replace the shown rows.
        LibraryApiClient.getInstance().queryListLibrary(this, keyword, new UIListener() {
            @Override
            public void callBack(IModelBinding<?, ?> modelBinding, boolean isSuccess) {
                if (isSuccess) {
                    GetAllLibraryModelBinding binding = (GetAllLibraryModelBinding) modelBinding ;
                    List<BankLibrarieModel> displayData = binding.getDisplayData();
                    if (displayData != null && displayData.size() > 0) {
                        loadingLayout.hideLoading();
                        bankLibraryModelList.clear();
                        bankLibraryModelList.addAll(displayData);
                        searchLibraryAdapter.setBankLibrarieModelList(bankLibraryModelList);
                        searchLibraryAdapter.notifyDataSetChanged();
                    } else {
                        loadingLayout.showEmptyView();
                    }
                } else {
                    ToastUtil.show(SearchLibraryActivity.this,modelBinding.getDisplayData().toString());
                    loadingLayout.showClickView();
                }
            }
        });
    }
}
