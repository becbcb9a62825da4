/*
 * Chooses the binding that follows a library list request. A result whose isOk is true becomes a
 * LibraryListBinding holding the list. Any other result becomes a DefaultFailModelBinding built
 * with the stored context.
 */
package com.galvenex.osta.http.library.libraryList;

import android.content.Context;
import android.os.Handler;

import com.garvolix.get.model.DefaultFailModelBinding;
import com.garvolix.get.model.IModelBinding;
import com.garvolix.get.model.RefreshUiRunnable;
import com.galvenex.osta.http.base.DefaultHttpComplete;
import com.galvenex.osta.http.model.BankLibrarieModel;

import java.util.List;

/**
 * 查询题库列表
 * @ClassName: LibraryListComplete
 * @Description: com.galvenex.osta.http.library.libraryList
 */
public class LibraryListComplete extends DefaultHttpComplete{
    private Context mContext;

    public LibraryListComplete(Context context, Handler handler,
        RefreshUiRunnable<IModelBinding<List<BankLibrarieModel>, ?>> success,
       RefreshUiRunnable<IModelBinding<String, ?>> fail) {
       super(context, handler, success, fail);
        // Kept only so that newIModelBinding can build the failure binding.
        mContext = context;
    }

    @Override
    protected IModelBinding<?, ?> newIModelBinding(Object result) {
        // Casts to the type that LibraryListCmd.getResultClass names; an object of any other type
        // throws ClassCastException.
        LibraryListResult entity = (LibraryListResult) result;
        return entity.isOk() ? new LibraryListBinding(entity) :
                new DefaultFailModelBinding(mContext, entity);
    }
}
