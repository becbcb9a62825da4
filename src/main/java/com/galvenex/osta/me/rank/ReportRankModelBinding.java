/*
 * Converts a ranking response into display entries. Each report-list item becomes a RankEntity
 * whose name is the mobile number, score is the parsed integer score, time is the duration, and
 * date is the date. getDisplayData builds a new list on every call, and a null report list yields
 * an empty list.
 */
package com.galvenex.osta.me.rank;

import com.garvolix.get.model.IModelBinding;
import com.galvenex.osta.http.ReportRankResult;
import com.galvenex.osta.http.entity.RankEntity;

import java.util.ArrayList;
import java.util.List;

public class ReportRankModelBinding implements IModelBinding<List<RankEntity>,
                ReportRankResult> {

    private ReportRankResult mResult;

    public ReportRankModelBinding(ReportRankResult result) {
        mResult = result;
    }

    @Override
    public List<RankEntity> getDisplayData() {
        List<RankEntity> data = new ArrayList<RankEntity>();
        bindData(data);
        return data;
    }

    private void bindData(List<RankEntity> data) {
        List<ReportRankResult.Result.reportList> result = mResult.getResult().getReportList();
        if (result != null) {
            for (int i = 0; i < result.size(); i++) {
                RankEntity uiEntity = new RankEntity();
                uiEntity.setName(result.get(i).getMobileNum());
                // Integer.parseInt throws NumberFormatException for a non-numeric score, which
                // ends the conversion.
                uiEntity.setScore(Integer.parseInt(result.get(i).getScore()));
                uiEntity.seTime(result.get(i).getDuration());
                uiEntity.setDate(result.get(i).getDate());
                data.add(uiEntity);
            }
        }
    }
}
