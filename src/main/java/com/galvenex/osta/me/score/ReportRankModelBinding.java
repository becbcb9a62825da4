/*
 * Converts each report row of a ranking response into a RankEntity for display, building a fresh
 * list on each getDisplayData call.
 */
package com.galvenex.osta.me.score;

import com.garvolix.get.model.IModelBinding;
import com.galvenex.osta.http.ReportRankResult;
import com.galvenex.osta.http.entity.RankEntity;

import java.util.ArrayList;
import java.util.List;

public class ReportRankModelBinding implements IModelBinding<List<RankEntity>, ReportRankResult>  {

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
	
	private void bindData(List<RankEntity> data){
		List <ReportRankResult.Result.reportList> result = mResult.getResult().getReportList();
		// A null report list yields an empty list rather than an error.
		if(result != null){
			for (int i = 0; i < result.size(); i++) {
				RankEntity uiEntity = new RankEntity();
				uiEntity.setName(result.get(i).getMobileNum());
				// Score text must be a plain integer; anything else makes parseInt throw
				// NumberFormatException, which aborts the whole conversion.
				uiEntity.setScore(Integer.parseInt(result.get(i).getScore()));
				uiEntity.seTime(result.get(i).getDuration());
				uiEntity.setDate(result.get(i).getDate());
				data.add(uiEntity);
			}
		}
	}


	
}
