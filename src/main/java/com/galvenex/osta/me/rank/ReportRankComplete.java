/*
 * Turns a raw ranking response into a model binding. The object is cast to ReportRankResult; a
 * successful result gets a ReportRankModelBinding, and any other result gets a
 * DefaultFailModelBinding built with the stored context. The handler and both runnables are only
 * passed up to AbsBaseHttpComplete.
 */
package com.galvenex.osta.me.rank;

import android.content.Context;
import android.os.Handler;

import com.garvolix.get.model.AbsBaseHttpComplete;
import com.garvolix.get.model.DefaultFailModelBinding;
import com.garvolix.get.model.IModelBinding;
import com.garvolix.get.model.RefreshUiRunnable;
import com.galvenex.osta.http.ReportRankResult;
import com.galvenex.osta.http.entity.RankEntity;

public class ReportRankComplete extends AbsBaseHttpComplete {
    private Context mContext;

    public ReportRankComplete(Context context, Handler hander,
            RefreshUiRunnable<IModelBinding<RankEntity, ?>> successRnable,
            RefreshUiRunnable<IModelBinding<String, ?>> failRunnable) {
        super(context, hander, successRnable, failRunnable);
        mContext = context;
    }

    @Override
    protected IModelBinding<?, ?> newIModelBinding(Object object) {
        ReportRankResult result = (ReportRankResult) object;
        return result.isOk() ? new ReportRankModelBinding(
                result) : new DefaultFailModelBinding(mContext, result);
    }
}
