package com.galvenex.osta.http;

import com.galvenex.osta.http.base.BaseHttpResult;

import java.util.List;

/**
 * 考试成绩列表 / 排行榜的返回
 */
public class ReportRankResult extends BaseHttpResult
{
    private Result result;

    public Result getResult()
    {
        return result;
    }

    public void setResult(Result result)
    {
        this.result = result;
    }

    public static class Result
    {
        private List<reportList> reportList;

        public List<reportList> getReportList()
        {
            return reportList;
        }

        public void setReportList(List<reportList> reportList)
        {
            this.reportList = reportList;
        }

        public static class reportList
        {
            private String mobileNum;

            private String score;

            private String duration;

            private String date;

            public String getMobileNum()
            {
                return mobileNum;
            }

            public void setMobileNum(String mobileNum)
            {
                this.mobileNum = mobileNum;
            }

            public String getScore()
            {
                return score;
            }

            public void setScore(String score)
            {
                this.score = score;
            }

            public String getDuration()
            {
                return duration;
            }

            public void setDuration(String duration)
            {
                this.duration = duration;
            }

            public String getDate()
            {
                return date;
            }

            public void setDate(String date)
            {
                this.date = date;
            }
        }
    }
}
