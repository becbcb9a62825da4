/*
 * Maps the score-list response: result.reportList holds one entry per record, each with a mobile
 * number, score, duration and date. Every value is a String, so a caller must parse the score or
 * duration before comparing them. The nested types have getters only and are filled by whatever
 * deserialises the response.
 */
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

    public static class Result
    {
        private List<reportList> reportList;

        public List<reportList> getReportList()
        {
            return reportList;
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

            public String getScore()
            {
                return score;
            }

            public String getDuration()
            {
                return duration;
            }

            public String getDate()
            {
                return date;
            }
        }
    }
}
